/*
 * Maps a one-byte Ethernet error code from the device to a user-facing message, and routes a
 * device's BLE command stream into multiLiveData. getErrorMessage is a pure lookup over string
 * resources. Observers of multiLiveData get data only after initMultiLiveData has run with a
 * non-null SystemDeviceBean.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.pro.SystemDeviceBean
import com.galrador.common.databus.MultiConnectManager
import com.galrador.synchronous.R

import com.galrador.corebiz.bluetooth.protocol.BleCommand

class EthernetSynchronousViewModel(application: Application) : SynchronousViewModel(application) {
    private val tag = "EthernetSynchronousView"

    /**
     * Receives BleCommand values once initMultiLiveData has bound it; nothing in this class posts
     * to it directly.
     */
    val multiLiveData = MutableLiveData<BleCommand>()

    /**
     * 获取以太网错误消息
     *
     * @param errorCode
     * @return
     */
    fun getErrorMessage(errorCode: Byte): String {
        var stringId = ""
        // Several codes share one message: 1 and 2 share one, and 3 to 5 share another. Code 10
        // and anything above 15 fall to the else branch.
        when (errorCode.toInt()) {
            1 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_try_some_methods)
            }

            2 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_try_some_methods)
            }

            3 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_check_network)
            }

            4 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_check_network)
            }

            5 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_check_network)
            }

            6 -> {
                // 网线没有插好
                stringId = StringUtils.getString(R.string.network_cable_not_connect)
            }

            7 -> {
                // 路由器未开启DHCP功能
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_support_dhcp)
            }

            8 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_network_works_well)
            }

            9 -> {
                // 网关地址与设备地址不在同一地址区间
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_different_address_gateway)
            }

            11 -> {
                // IP地址不规范
                stringId = StringUtils.getString(R.string.ethernet_err_invalid_ip)
            }

            12 -> {
                // 网关地址不规范
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_invalid_gateway)
            }

            13 -> {
                // 子网掩码不规范
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_invalid_netmask)
            }

            14 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_try_later)
            }

            15 -> {
                stringId = StringUtils.getString(R.string.jt303_ethernet_err_same_ip_gateway)
            }

            else -> {
                // Unknown codes show as the signed byte value in parentheses, so 10 gives "(10)"
                // and a byte of 0xFF gives "(-1)".
                stringId = "($errorCode)"
            }
        }
        return stringId
    }

    /**
     * A null bean is ignored and leaves multiLiveData unbound; otherwise the bean's
     * bleDeviceItemBean and multiLiveData go to MultiConnectManager.bindMultiLiveData.
     */
    fun initMultiLiveData(systemDeviceBean: SystemDeviceBean?) {
        LogUtils.d(tag, "initS1MultiLiveData: systemDeviceBean = $systemDeviceBean")
        if (systemDeviceBean != null) {
            MultiConnectManager.bindMultiLiveData(systemDeviceBean.bleDeviceItemBean, multiLiveData)
        }
    }
}
