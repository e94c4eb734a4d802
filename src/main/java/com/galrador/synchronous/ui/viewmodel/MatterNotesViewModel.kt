package com.galrador.synchronous.ui.viewmodel

import android.app.Application

import com.galrador.base.BaseLifeViewModel

class MatterNotesViewModel (application: Application) : BaseLifeViewModel(application) {

}
