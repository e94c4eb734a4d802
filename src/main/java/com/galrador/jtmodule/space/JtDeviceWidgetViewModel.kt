/*
 * An empty view model whose behaviour all comes from BaseDynamicModel.
 */
package com.galrador.jtmodule.space

import android.app.Application

import com.galrador.viewModel.BaseDynamicModel

class JtDeviceWidgetViewModel(application: Application) : BaseDynamicModel(application) {

}
