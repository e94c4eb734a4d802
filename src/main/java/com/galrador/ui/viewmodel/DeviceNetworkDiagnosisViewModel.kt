package com.galrador.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

/**
 * 设备网络诊断ViewModel
 */
class DeviceNetworkDiagnosisViewModel(application: Application) : BaseLifeViewModel(application) {
}
