/*
 * Sends the PD335's commands to one device (request type, BLE address, serial number), over the
 * link its request type names: Bluetooth LE (3) as a frame through EFBleManager, the cloud (4) as
 * a protobuf Common frame through MqttCommandSender. Each setting is a ConfigWrite (command 17 of
 * set 254) holding the fields it changes; the device answers with its new state, which the screen
 * hears through its ConnectionObserver. start / flush / sendOperateModeRequest ask for the whole
 * state (command 21); resetDevice sends the factory reset (command 19).
 */
package command

import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.energyStorageModule.pd335.device.proto.Pd335Sys
import com.google.protobuf.ByteString
import java.util.concurrent.atomic.AtomicInteger

class DeviceController(private val requestType: Int, private val bleAddress: String?, val sn: String) {

    companion object {
        private const val TAG = "DeviceController"
        const val APP_ADDRESS = 0x20
        const val DEVICE_ADDRESS = 0x02
        const val CMD_SET = 254
        const val CMD_CONFIG_WRITE = 17
        const val CMD_FACTORY_RESET = 19
        const val CMD_PROPERTY_GET = 21
        private val seq = AtomicInteger()
    }

    @Volatile
    private var running = false

    /** Starts talking to the device: it asks for the whole state. */
    fun start() {
        running = true
        requestAll()
    }

    fun stop() {
        running = false
    }

    /** Asks again for the whole state. */
    fun flush() = requestAll()

    fun sendOperateModeRequest() = requestAll()

    fun requestAll() {
        if (requestType == 3) {
            send(CMD_PROPERTY_GET, ByteArray(0))
        } else {
            MqttClient.getInstance().publish(sn, MqttSubscribeUtil.thingTopic(sn, "get"), frame(CMD_PROPERTY_GET, ByteArray(0)))
        }
    }

    fun resetDevice() = send(CMD_FACTORY_RESET, Pd335Sys.FactoryReset.newBuilder().setReset(true).build().toByteArray())

    fun powerOff() = write { setPowerOff(true) }

    fun setAcSwitch(on: Boolean) = write { setAcOutOpen(on) }

    fun setDcSwitch(on: Boolean) = write { setDcOutOpen(on) }

    fun setUsbSwitch(on: Boolean) = write { setUsbOutOpen(on) }

    fun setBeep(on: Boolean) = write { setBeepOn(on) }

    fun setXboost(on: Boolean) = write { setXboostOn(on) }

    fun setOutputUnbypass(on: Boolean) = write { setOutputUnbypass(on) }

    fun setBypassRelease(on: Boolean) = write { setBypassRelease(on) }

    fun setAcCharge(mode: Int, power: Int) = write { setAcChargeMode(mode).setAcChargeWatts(power) }

    fun setCarChargePvOne(amp: Int) = write { setCarChargeCurrent(amp) }

    fun setCarChargePvTwo(amp: Int) = write { setCarChargeCurrent2(amp) }

    /** The upper charge limit goes with the backup SOC and both generators' stop SOC. */
    fun setChargeUpLimit(soc: Int, backupSoc: Int, generatorOffSoc: Int, wirelessGeneratorOffSoc: Int) = write {
        setChargeUpLimit(soc).setBackupSoc(backupSoc).setGeneratorOffSoc(generatorOffSoc)
            .setWirelessGenOffSoc(wirelessGeneratorOffSoc)
    }

    /** The lower discharge limit goes with the backup SOC and both generators' start SOC. */
    fun setChargeDownLimit(soc: Int, backupSoc: Int, generatorOnSoc: Int, wirelessGeneratorOnSoc: Int) = write {
        setChargeDownLimit(soc).setBackupSoc(backupSoc).setGeneratorOnSoc(generatorOnSoc)
            .setWirelessGenOnSoc(wirelessGeneratorOnSoc)
    }

    fun setGeneratorSoc(onSoc: Int, offSoc: Int) = write { setGeneratorOnSoc(onSoc).setGeneratorOffSoc(offSoc) }

    fun setWirelessGeneratorSoc(onSoc: Int, offSoc: Int) = write { setWirelessGenOnSoc(onSoc).setWirelessGenOffSoc(offSoc) }

    fun setWirelessGeneratorAuto(on: Boolean) = write { setWirelessGenAuto(on) }

    fun setWiredGeneratorAuto(on: Boolean) = write { setWiredGenAuto(on) }

    /** Pairs (true) or unpairs the wireless generator with this id. */
    fun setWirelessGeneratorConnect(deviceId: String, connect: Boolean) =
        write { setWirelessGenDeviceId(deviceId).setWirelessGenConnected(connect) }

    fun setFrequency(freq: Int) = write { setAcFrequency(freq) }

    /** The display's mode above the low 7 bits, its brightness in them. */
    fun setScreenBright(value: Int) = write { setScreenBright(value) }

    fun setAcStandbyTime(minutes: Int) = write { setAcStandbyMin(minutes) }

    fun setDcStandbyTime(minutes: Int) = write { setDcStandbyMin(minutes) }

    fun setScreenStandbyTime(seconds: Int) = write { setScreenStandbySec(seconds) }

    fun setUnitStandbyTime(minutes: Int) = write { setDeviceStandbyMin(minutes) }

    fun setStormMode(enable: Boolean, open: Boolean, endTime: Int) =
        write { setStormPatternEnable(enable).setStormPatternOpenFlag(open).setStormPatternEndTime(endTime) }

    fun setBackupSoc(soc: Int) = write { setBackupSoc(soc) }

    /** Operate mode: AC first (time of use) or the backup reserve applied (self-powered). */
    fun setUpsMode(acPrior: Boolean, apply: Boolean) = write { setUpsAcPrior(acPrior).setUpsApply(apply) }

    /** A timezone the app worked out for the device (hundredths of an hour, and its id). */
    fun setTimezone(timezone: Int, timezoneId: String) = syncTimezone(false, timezone, timezoneId)

    fun syncTimezone(setMode: Boolean, timezone: Int, timezoneId: String) =
        write { setUtcSetMode(setMode).setUtcTimezone(timezone).setUtcTimezoneId(timezoneId) }

    /** A command of set 254 with the payload as given, on this device's link. */
    fun sendCommand(cmdId: Int, payload: ByteArray) = send(cmdId, payload)

    private fun write(fields: Pd335Sys.ConfigWrite.Builder.() -> Unit) {
        val config = Pd335Sys.ConfigWrite.newBuilder().apply(fields).build()
        LogUtils.d(TAG, "$sn configWrite: $config")
        send(CMD_CONFIG_WRITE, config.toByteArray())
    }

    private fun send(cmdId: Int, payload: ByteArray) {
        if (requestType == 3) {
            val command = BleCommand(APP_ADDRESS.toByte(), DEVICE_ADDRESS.toByte(), CMD_SET.toByte(), cmdId.toByte(), payload)
            EFBleManager.sendCommand(bleAddress, BleCallback(command, { code, _ ->
                if (code != BleCallback.CODE_SUCCESS) LogUtils.d(TAG, "$sn command $cmdId: $code")
            }))
        } else {
            MqttCommandSender.getInstance().sendCommand(sn, frame(cmdId, payload))
        }
    }

    private fun frame(cmdId: Int, payload: ByteArray): ByteArray {
        val header = Common.Header.newBuilder()
            .setPdata(ByteString.copyFrom(payload))
            .setSrc(APP_ADDRESS)
            .setDest(DEVICE_ADDRESS)
            .setCmdFunc(CMD_SET)
            .setCmdId(cmdId)
            .setDataLen(payload.size)
            .setNeedAck(1)
            .setSeq(seq.incrementAndGet())
            .setFrom("Android")
            .setDeviceSn(sn)
            .build()
        return Common.Send_Header_Msg.newBuilder().addMsg(header).build().toByteArray()
    }
}
