/*
 * Sends a YJ751 storage device's commands (request type, BLE address, serial number) through
 * command.DeviceController, over BLE (3) or MQTT (4): each setting is an APPParaSet (command 17 of
 * set 254) holding only the fields it changes, and the device answers with its reports; a read
 * (command 21) asks for the whole state, and command 40 for the time task list.
 */
package controller

import com.galrador.base.utils.LogUtils
import com.galrador.energyStorageModule.proto.Yj751Sys
import command.DeviceController

class DeviceOperateController(requestType: Int, bleAddress: String?, val sn: String) {

    companion object {
        private const val TAG = "DeviceOperateController"
        const val CMD_DEVICE_NODE = 23
        const val CMD_TIME_TASK_LIST = 40
    }

    private val link = DeviceController(requestType, bleAddress, sn)

    /** Asks for the whole state (the type of data is the screen's; the device reports it all). */
    fun requestBleData(type: Int) = link.requestAll()

    fun requestData(type: Int) = link.requestAll()

    fun stop() = link.stop()

    fun queryTimeTask() = requestTimeTask()

    /** Tells the device the serial numbers of the devices in its system. */
    fun postDeviceNode(node: Yj751Sys.SystemDeviceNode) = link.sendCommand(CMD_DEVICE_NODE, node.toByteArray())

    fun setUsbOutput(on: Int) = write { setUsbSwitch(on) }

    /** The time zone as hours × 100, and how it was set (1 by hand, 0 from the app). */
    fun setTimezone(timezone: Int, setType: Int) = write { setSysTimezone(timezone).setTimezoneSettype(setType) }

    fun setTimezoneId(timezoneId: String) = write { setSysTimezoneId(timezoneId) }

    /** Asks again for the state the start-up switch and work mode are read from. */
    fun checkSwitchStartWord() = link.requestAll()

    fun requestTimeTask() = link.sendCommand(CMD_TIME_TASK_LIST, ByteArray(0))

    fun setWireless4g(on: Int) = write { setWireless4GOn(on) }

    fun setBatteryHeating(on: Int) = write { setBatteryHeating(on) }

    fun setAutoAc(on: Int, minSoc: Int) = write { setAcOftenOpenFlg(on).setAcOftenOpenMinSoc(minSoc) }

    fun setEnergyManage(enable: Int, backupRatio: Int) = write { setEnergyMamageEnable(enable).setBackupRatio(backupRatio) }

    /** Either or both AC charge powers (watts); the one not given is left as it is. */
    fun setAcChargePower(chg5p8Watts: Int? = null, c20Watts: Int? = null) = write {
        chg5p8Watts?.let { setChg5P8SetWatts(it) }
        c20Watts?.let { setChgC20SetWatts(it) }
    }

    /** The AC output on (1) or off (0), and/or its frequency (Hz). */
    fun setAcOutput(enable: Int? = null, frequency: Int? = null) = write {
        enable?.let { setAcSwitch(it) }
        frequency?.let { setAcOutFreq(it) }
    }

    fun setDischargeMinSoc(soc: Int) = write { setDsgMinSoc(soc) }

    fun setChargeUpLimit(soc: Int) = write { setChgMaxSoc(soc) }

    fun setBackupSoc(soc: Int) = write { setSysBackupSoc(soc) }

    fun setDeviceName(name: String) = write { setDeviceName(name) }

    fun setAcStandbyTime(minutes: Int) = write { setAcStandbyMins(minutes) }

    fun setDcStandbyTime(minutes: Int) = write { setDcStandbyMins(minutes) }

    fun setScreenStandbyTime(seconds: Int) = write { setScreenStandbySec(seconds) }

    fun setDeviceStandbyTime(minutes: Int) = write { setPowerStandbyMins(minutes) }

    private fun write(fields: Yj751Sys.APPParaSet.Builder.() -> Unit) {
        val set = Yj751Sys.APPParaSet.newBuilder().apply(fields).build()
        LogUtils.d(TAG, "$sn paraSet: $set")
        link.sendCommand(DeviceController.CMD_CONFIG_WRITE, set.toByteArray())
    }
}
