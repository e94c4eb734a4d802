/*
 * Empty view model that the electricity settings screen passes to each settings text fetch.
 */
package com.galrador.cp307module.ui.setting

import android.app.Application

import com.galrador.cp307module.ui.base.CPBaseViewModel

class CPElectricitySetViewModel(application: Application) : CPBaseViewModel(application)
