/*
 * Holds a lazily created LiveData for a protobuf acknowledgement message and a pending flag;
 * nothing in this class writes either.
 */
package com.galrador.pd303.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.galrador.base.BaseLifeViewModel
import com.google.protobuf.Message

class HomeSetViewModel(application: Application) : BaseLifeViewModel(application) {
    val ack: MutableLiveData<Message> by lazy { MutableLiveData() }
    var ackPending = false
}
