/*
 * Loads electricity fee data into LiveData and sends timed-task configuration to the current
 * device. Fee loading makes one or two ElectricFeeDataUtil requests, with the second only when
 * feed-in data is requested, and publishes the merged result to electricFeeData. Saving first
 * picks a command set by product type: S1, S1 Classic or DPU in one group, DC303 in the other.
 * Within each group it picks the transport: requestType 3 goes over Bluetooth with a callback that
 * parses the acknowledgement, and any other value goes over MQTT. The device field should be set
 * before saving, because a null device makes every product check run against type 0.
 */
package com.galrador.jtmodule.s1.setting.schedule

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.BaseDetailViewModel
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.dc.util.DcBleCmd
import com.galrador.jtmodule.dc.util.DcMqttCmd
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.util.ElectricFeeDataUtil
import com.galrador.jtmodule.s1.util.S1Cmd
import com.galrador.jtmodule.s1.util.S1MqttCmd
import bletask.BleCallback
import dchandler.DcAckHandler
import blecommand.CommandPacket
import device.DeviceModelChecker
import s1handler.S1AckHandler

class S1ScheduledTaskConfigViewModel(application: Application) :
    BaseDetailViewModel(application) {
    /**
     * Read on every save for its product type, transport and serial number, so changing it changes
     * where later commands go.
     */
    var device: DeviceListItemBean? = null
    private val logTag = "S1ScheduledTaskConfigViewModel"


    /**
     * Filled by ElectricFeeDataUtil.updateElectricFeeData. When no charge data exists and feed
     * data was not requested, it receives Triple(0, "", null).
     */
    val electricFeeData = MutableLiveData<Triple<Int, String, Map<Int, List<Double>>?>>()
    /**
     * With feedDataFlag true, chargeData is passed to the merge even when it is null. The null
     * check and the empty-result fallback apply only to the single-request path.
     */
    fun getElectricFeeList(sn: String, feedDataFlag: Boolean = false) {
        ElectricFeeDataUtil.getElectricFeeFlow(sn,
            scope = this, onLocalComplete = { chargeData ->
                if (feedDataFlag) {
                    // Nested inside the first request's completion callback, so both results exist
                    // when they are merged. Region 2 selects the second data set.
                    ElectricFeeDataUtil.getElectricFeeFlow(sn, electricFeeRegion = 2,
                        scope = this, onLocalComplete = { feedData ->
                            ElectricFeeDataUtil.updateElectricFeeData(chargeData, feedData, electricFeeData)
                        })
                } else {
                    if (chargeData != null) {
                        ElectricFeeDataUtil.updateElectricFeeData(chargeData, liveData = electricFeeData)
                    } else {
                        electricFeeData.value = Triple(0, "", null)
                    }
                }
            }
        )
    }

    /**
     * Optional arguments are passed through unchanged. taskRole is used only by the S1 group, and
     * block is called only on the Bluetooth paths.
     */
    fun saveTimingTaskData(taskRole: Int,
        taskId: Int,
        editType: Int,
        isEnable: Boolean = true,
        timeMode: Int? = null,
        timeModeParam: Int? = null,
        timingTaskType: Int? = null,
        timeBytes: List<Int>? = null,
        power: Int? = null,
        block: (() -> Unit)? = null,) {
        when {
            DeviceModelChecker.isS1Series(device?.productType ?: 0) ||
            (DeviceModelChecker.isS1ClassicSeries(device?.productType ?: 0)) ||
                    DeviceModelChecker.isDPUSeries(device?.productType?: 0) -> {
                // A requestType of 3 selects Bluetooth, and any other value, including a null
                // device, falls to MQTT.
                if (device?.requestType == 3) {
                    S1Cmd.saveTimingTaskData(
                        taskRole, taskId, editType, isEnable,
                        timingTaskType, power, timeMode, timeModeParam, timeBytes,
                        object : BleCallback.CommandResultCallback {
                            override fun onCommandResult(code: Int, packet: CommandPacket?) {
                                LogUtils.d(logTag, "saveTimingTaskData code=$code packet=$packet")
                                ThrowableUtils.tryCatch({
                                    // A null packet skips both the acknowledgement handler and
                                    // block.
                                    packet?.let {
                                        val dvrSysRspSet = JtS1Sys.EmsTimerTaskCfgAck.parseFrom(it.payload)
                                        S1AckHandler.onTimerTaskCfgAck(dvrSysRspSet, device?.sn)
                                        block?.invoke()
                                    }
                                })
                            }
                        })
                }else {
                    // The MQTT send takes no result callback, so block never runs on this path.
                    S1MqttCmd.saveTimingTaskData(
                        taskRole, taskId, editType, isEnable,
                        timingTaskType, power, timeMode, timeModeParam, timeBytes
                    )
                }
            }
            DeviceModelChecker.isDC303Series(device?.productType ?: 0) ->{
                if (device?.requestType == 3) {
                    // Same argument order as the S1 command, minus taskRole.
                    DcBleCmd.saveTimingTaskData(
                        taskId,
                        editType,
                        isEnable,
                        timingTaskType,
                        power,
                        timeMode,
                        timeModeParam,
                        timeBytes,
                        object : BleCallback.CommandResultCallback {
                            override fun onCommandResult(code: Int, packet: CommandPacket?) {
                                LogUtils.d(logTag, "saveTimingTaskData code=$code packet=$packet")
                                ThrowableUtils.tryCatch({
                                    packet?.let {
                                        val dvrSysRspSet =
                                            Dc303Sys.EmsTimerTaskCfgAck.parseFrom(it.payload)
                                        DcAckHandler.onTimerTaskCfgAck(dvrSysRspSet, device?.sn)
                                        block?.invoke()
                                    }
                                })
                            }
                        })
                }else {
                    DcMqttCmd.saveTimingTaskData(
                        taskId, editType, isEnable, timingTaskType,
                        power, timeMode, timeModeParam, timeBytes
                    )
                }
            }
        }
    }

}
