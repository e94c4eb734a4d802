/*
 * Base of the charger screens: a BaseLifeActivity whose view model is the screen's second type
 * argument and whose current device is handed to that view model. onCreate runs onCreateHook,
 * readDeviceFromIntent, the view hooks, initData, then observeViewModel, loadDefault and
 * requestData.
 */
package com.galrador.cp307module.ui.base

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.galrador.base.BaseLifeActivity
import com.galrador.common.bean.device.DeviceListItemBean
import java.lang.reflect.ParameterizedType

abstract class CPBaseActivity<VB : ViewBinding, VM : CPBaseViewModel> : BaseLifeActivity<VB, VM>() {
    private var curDevice: DeviceListItemBean? = null

    open fun onCreateHook() {
    }

    open fun readDeviceFromIntent() {
    }

    open fun observeViewModel() {
    }

    open fun loadDefault() {
    }

    open fun requestData() {
    }

    fun getCurDevice(): DeviceListItemBean? = curDevice

    fun setCurDevice(device: DeviceListItemBean?) {
        curDevice = device
        mViewModel.deviceBean = device
    }

    fun setDeviceBean(device: DeviceListItemBean?) = setCurDevice(device)

    @Suppress("UNCHECKED_CAST")
    override fun initInject() {
        super.initInject()
        var type: Class<*> = javaClass
        while (type.superclass != CPBaseActivity::class.java) type = type.superclass
        val vmClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        viewModel = ViewModelProvider(this)[vmClass]
        mViewModel = viewModel
        onCreateHook()
    }

    override fun initPrepare() {
        super.initPrepare()
        readDeviceFromIntent()
    }

    override fun onInitData() {
        super.onInitData()
        observeViewModel()
        loadDefault()
        requestData()
    }
}
