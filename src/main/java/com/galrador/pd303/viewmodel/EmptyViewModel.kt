/*
 * Holds no state or methods beyond what BaseLifeViewModel provides.
 */
package com.galrador.pd303.viewmodel

import android.app.Application

import com.galrador.base.BaseLifeViewModel

class EmptyViewModel(application: Application) : BaseLifeViewModel(application) {

}
