/*
 * Writes the MR521 family's settings to the open device: each setter sends one
 * StandardProtocolMr521.ConfigWrite holding just that setting (cmd_func 254 / cmd_id 17) over the
 * session's link, Bluetooth for request type 3, else the cloud's MQTT in a Common header for the
 * device's serial number. The device answers with its display properties, which AppState takes.
 * Power on/off (cmd_id 3) and the factory reset (cmd_id 5) go the same way as commands of their
 * own, which the device acks (ConnectionMonitor); requestStatus asks for the whole report.
 */
package device

import bletask.BleCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.ConfigWrite
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DevicePowerSet
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PV_CHG_VOL_SPEC
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.PvDcChgSetting
import com.google.protobuf.ByteString
import session.UserSession

object SettingsTracker {
    const val CMD_CONFIG_WRITE = 17
    const val CMD_POWER = 3
    const val CMD_RESET = 5
    private const val APP_ADDRESS = 0x20
    private const val DEVICE_ADDRESS = 0x02

    fun setAtsMode(mode: Int) = write { cfgAtsAcOutSet = mode }

    fun setAcHighVolEnabled(enabled: Boolean) = write { cfgAcHvOutOpen = enabled }

    fun setAcLowVolEnabled(enabled: Boolean) = write { cfgAcLvOutOpen = enabled }

    fun setDcEnabled(enabled: Boolean) = write { cfgDcOutOpen = enabled }

    fun disableWeakLight() = write { cfgPvLvWeakLight = false }

    /** The auto timeouts: system, AC, DC and Bluetooth in minutes, the screen's in seconds; 0 is never. */
    fun setSystemTimeout(minutes: Int) = write { cfgDevStandbyTime = minutes }

    fun setScreenTimeout(seconds: Int) = write { cfgScreenOffTime = seconds }

    fun setAcTimeout(minutes: Int) = write { cfgAcStandbyTime = minutes }

    fun setDcTimeout(minutes: Int) = write { cfgDcStandbyTime = minutes }

    fun setBluetoothTimeout(minutes: Int) = write { cfgBleStandbyTime = minutes }

    fun setBatteryMode(mode: Int) = write { cfgMultiBpChgDsgMode = mode }

    /** The car (DC) charge currents in amps: the low-voltage PV input, its 24 V class, the high-voltage input. */
    fun setCarChargeCurrent(amps: Int) = write { cfgPlugInInfoPvLDcAmpMax = amps }

    fun setCarChargeCurrent24v(amps: Int) = write {
        cfgPvDcChgSetting = PvDcChgSetting.newBuilder().setPvChgVolSpec(PV_CHG_VOL_SPEC.PV_CHG_VOL_SPEC_24V).setPvChgAmpLimit(amps).build()
    }

    fun setCarChargeCurrent2(amps: Int) = write { cfgPlugInInfoPvHDcAmpMax = amps }

    /** The AC charge powers in watts: the AC input and the 5P8 port. */
    fun setAcChargePower(watts: Int) = write { cfgPlugInInfoAcInChgPowMax = watts }

    fun setAc5p8ChargePower(watts: Int) = write { cfgPlugInInfo5P8ChgPowMax = watts }

    fun setAcFrequency(hertz: Int) = write { cfgAcOutFreq = hertz }

    fun setChargeUpLimit(soc: Int) = write { cfgMaxChgSoc = soc }

    fun setChargeDownLimit(soc: Int) = write { cfgMinDsgSoc = soc }

    fun setBeep(on: Boolean) = write { cfgBeepEn = on }

    fun setGfci(on: Boolean) = write { cfgLlcGFCIFlag = on }

    fun setCareMode(enable: Boolean, startTime: Int) = write {
        cfgGeneratorCareModeOpen = enable
        cfgGeneratorCareModeStartTime = startTime
    }

    fun setBackup(enable: Boolean, soc: Int) = write {
        cfgEnergyBackupEn = enable
        cfgEnergyBackupStartSoc = soc
    }

    /** The generator's self-start and the SOCs it starts and stops at. */
    fun setOilEnable(enable: Boolean) = write { cfgCmsOilSelfStart = enable }

    fun setOilOpen(soc: Int) = write { cfgCmsOilOnSoc = soc }

    fun setOilClose(soc: Int) = write { cfgCmsOilOffSoc = soc }

    fun setAcSaveEnergyMode(enable: Boolean) = write { cfgAcEnergySavingOpen = enable }

    /** AC always-on for the low- or high-voltage output, kept on down to minSoc. */
    fun setAutoAc(enable: Boolean, minSoc: Int) = write {
        cfgAcLvAlwaysOn = enable
        cfgAcAlwaysOnMiniSoc = minSoc
    }

    fun setAutoAcHv(enable: Boolean, minSoc: Int) = write {
        cfgAcHvAlwaysOn = enable
        cfgAcAlwaysOnMiniSoc = minSoc
    }

    fun setXBoost(enable: Boolean) = write { cfgXboostEn = enable }

    fun setScreenLight(light: Int) = write { cfgLcdLight = light }

    fun setPowerOffMemory(on: Boolean) = write { cfgOutputPowerOffMemory = on }

    fun setHybridMode(socMax: Int, open: Boolean) = write {
        cfgGeneratorPvHybridModeOpen = open
        cfgGeneratorPvHybridModeSocMax = socMax
    }

    fun startWorkMode() = write { cfgWorkModeOpen = true }

    fun stopWorkMode() = write { cfgWorkModeOpen = false }

    fun powerOn() = send(CMD_POWER, DevicePowerSet.newBuilder().setPowerOff(false).build().toByteArray())

    fun powerOff() = send(CMD_POWER, DevicePowerSet.newBuilder().setPowerOff(true).build().toByteArray())

    /** The device's factory reset; it acks under CMD_RESET. */
    fun startReset() = send(CMD_RESET, ByteArray(0))

    fun restoreSettings() = startReset()

    /** Asks the device for its whole display-property report (a read). */
    fun requestStatus() {
        val session = UserSession.getInstance()
        AppState.listen()
        if (session.isBleMode()) {
            send(AppState.CMD_DISPLAY_PROPERTY, ByteArray(0))
            return
        }
        val sn = session.deviceSn ?: return
        MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), frame(sn, AppState.CMD_DISPLAY_PROPERTY, ByteArray(0)))
    }

    fun requestDeviceActive() = requestStatus()

    private fun write(fill: ConfigWrite.Builder.() -> Unit) =
        send(CMD_CONFIG_WRITE, ConfigWrite.newBuilder().apply(fill).build().toByteArray())

    private fun frame(sn: String, cmdId: Int, pdata: ByteArray): ByteArray {
        val header = Common.Header.newBuilder()
            .setSrc(APP_ADDRESS)
            .setDest(DEVICE_ADDRESS)
            .setCmdFunc(AppState.CMD_FUNC)
            .setCmdId(cmdId)
            .setNeedAck(1)
            .setDataLen(pdata.size)
            .setPdata(ByteString.copyFrom(pdata))
            .setDeviceSn(sn)
            .setFrom("Android")
            .build()
        return Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray()
    }

    private fun send(cmdId: Int, pdata: ByteArray) {
        AppState.listen()
        ConnectionMonitor.listen()
        val session = UserSession.getInstance()
        if (session.isBleMode()) {
            val command = BleCommand(APP_ADDRESS.toByte(), DEVICE_ADDRESS.toByte(), AppState.CMD_FUNC.toByte(), cmdId.toByte(), pdata)
            EFBleManager.instance.sendCommand(session.bleAddress, BleCallback(command))
            return
        }
        val sn = session.deviceSn ?: return
        MqttCommandSender.getInstance().sendCommand(sn, frame(sn, cmdId, pdata))
    }
}
