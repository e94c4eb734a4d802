/*
 * Loads a system's devices from the BK service and republishes them in deviceList as one flat list
 * of label rows followed by devices, grouped by status. disconnectDevice asks the service to
 * detach one device and, on success, reloads the list for the same system. disconnectResult
 * carries the outcome of that request.
 */
package com.galrador.bkseriesmodule.setting.model

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.AppLogger
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.AdapterLabelBean
import com.galrador.bkseriesmodule.service.BKServiceImpl
import com.galrador.common.service.ServiceLocator
import com.galrador.common.utils.applyRequestScheduler
import com.galrador.common.utils.applyRequestTransformer
import com.rxjava.rxlife.RxLife

class BKDevicesManagementViewModel(application: Application) : BaseLifeViewModel(application)  {
    private val tag = "BKDevicesManagementViewModel"

    private val service = ServiceLocator.getInstance().getService(BKServiceImpl.TAG) as BKServiceImpl

    val deviceList = MutableLiveData<List<MultiItemEntity>>()

    /**
     * loading starts as false, and nothing in this class changes it.
     */
    val loading = MutableLiveData<Boolean>(false)

    val disconnectResult = MutableLiveData<Boolean>()

    fun disconnectDevice(systemNo: String, sn: String) {
        service.disConnectDevice(systemNo, sn).applyRequestTransformer(this).to(RxLife.to(this)).subscribe({
            // Success needs both the response flag and data.result to be true, and the reload is
            // requested before true is posted.
            if (it.isSuccess && it.data.result) {
                loadManageDeviceList(systemNo)
                disconnectResult.value = true
            }else {
                disconnectResult.value = false
            }
        },{
            // A thrown error counts as a failure, so false is posted and the message is logged.
            disconnectResult.value = false
            AppLogger.logError(tag, "disconnectDevice: ${it.message}")
        })
    }

    fun loadManageDeviceList(systemNo: String) {
        service.getManageDevice(systemNo).applyRequestScheduler(this, true)
            .to(RxLife.to(this)).subscribe ({
            if (it.isSuccess) {
                if (it.data == null || it.data.systemDeviceList.isEmpty()) {
                    deviceList.value = arrayListOf()
                    return@subscribe
                }
                // Grouping keeps each device's original order within its status, and devices whose
                // status is neither 0 nor 1 never reach the list.
                val tempDeviceList = ArrayList<MultiItemEntity>()
                // 设备按状态分组
                val groupedDevices = it.data.systemDeviceList.groupBy { dev ->
                    dev.deviceStatus
                }
                // 正常设备状态
                val normalDevices = groupedDevices[0]
                // A label is added only when a status has devices. For example, statuses [1, 0, 1]
                // give [normal label, dev2, abnormal label, dev1, dev3].
                if (normalDevices != null) {
                    val labelName = StringUtils.getString(R.string.bk621_settings_system_equipment_management_device_status_normal)
                    tempDeviceList.add(
                        AdapterLabelBean(labelName)
                    )
                    tempDeviceList.addAll(normalDevices)
                }

                // 异常设备状态
                val abnormalDevices = groupedDevices[1]
                if (abnormalDevices != null) {
                    val labelName = StringUtils.getString(R.string.bk621_settings_system_equipment_management_device_status_abnormal)
                    tempDeviceList.add(
                        AdapterLabelBean(labelName)
                    )
                    tempDeviceList.addAll(abnormalDevices)
                }
                deviceList.value = (tempDeviceList)
            }
        },{
            // On error deviceList keeps its previous value, and only a log entry is written.
            AppLogger.logError(tag, "getManageDeviceList: ${it.message}")
        })
    }
}
