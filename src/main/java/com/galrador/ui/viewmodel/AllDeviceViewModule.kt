/*
 * Empty ViewModel that adds nothing to BaseLifeViewModel.
 */
package com.galrador.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class AllDeviceViewModule(application: Application) : BaseLifeViewModel(application) {

}
