/*
 * What DeviceLogViewModel knows of one device's event log: the device (its SN, set by the screen
 * that shows the log), the events loaded so far and the total the cloud last gave.
 */
package com.galrador.common.devicelog

import com.galrador.common.devicelog.bean.DeviceLogResponseBean

class DeviceLogModel {
    private var sn: String? = null
    private var total = 0
    private val logContents: MutableList<DeviceLogResponseBean.Content> = mutableListOf()

    fun getSn(): String? = sn

    fun setSn(sn: String?) {
        this.sn = sn
    }

    fun getTotal(): Int = total

    fun getLogContents(): MutableList<DeviceLogResponseBean.Content> = logContents

    fun updateResponse(response: DeviceLogResponseBean) {
        total = response.total
    }
}
