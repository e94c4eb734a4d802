/*
 * Holds no state; the view model type Bx100SensorManagerActivity requires.
 */
package com.galrador.device.ui.activity

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class SensorManagerViewModule(application: Application) : BaseLifeViewModel(application)
