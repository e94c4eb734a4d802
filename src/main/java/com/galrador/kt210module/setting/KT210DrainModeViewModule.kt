/*
 * Holds no state; it only passes the application on to BaseLifeViewModel.
 */
package com.galrador.kt210module.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class KT210DrainModeViewModule(application: Application) :
    BaseLifeViewModel(application) {

}
