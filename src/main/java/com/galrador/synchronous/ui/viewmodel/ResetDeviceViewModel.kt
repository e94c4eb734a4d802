/*
 * The view model of the screen that joins a device's hotspot (WifiConnectActivity); the screen
 * keeps its own state.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class ResetDeviceViewModel(application: Application) : BaseLifeViewModel(application)
