/*
 * Holds no state; it only hands the application to BaseLifeViewModel.
 */
package com.galrador.kt210module.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class ChoseItemViewModule(application: Application) :
    BaseLifeViewModel(application) {

}
