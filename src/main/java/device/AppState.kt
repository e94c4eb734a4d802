/*
 * The open MR521-family device's last known state: the display properties it reports
 * (StandardProtocolMr521.DisplayPropertyUpload, cmd_func 254 / cmd_id 21: in a Common header on its
 * MQTT property topic, or as a Bluetooth packet of that command), merged report by report, so a partial report keeps the fields it does not
 * carry. getDeviceData and getDisplayProperty are that one state under the names the screens use;
 * isDataValid tells whether a report has come since the last resetData. It listens from its first
 * reader or settings write on (again after the MQTT client is released at a logout); the answer to
 * a read (SettingsTracker.requestStatus) is taken the same way.
 */
package device

import blelistener.BlePacketListener
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.common.utils.UserInfoStore
import com.galrador.energyStorageModule.util.TimezoneHelper
import com.galrador.energyStorageModule.proto.StandardProtocolMr521.DisplayPropertyUpload
import org.eclipse.paho.client.mqttv3.MqttMessage
import protoparser.HeaderParser
import session.UserSession

object AppState {
    const val CMD_FUNC = 254
    const val CMD_DISPLAY_PROPERTY = 21

    @Volatile
    private var data: DisplayPropertyUpload = DisplayPropertyUpload.getDefaultInstance()

    @Volatile
    private var valid = false

    private val listener = object : MqttCallbackAdapter() {
        override fun messageArrived(topic: String?, message: MqttMessage?) {
            if (topic != null && (topic.startsWith("/app/device/property/") || topic.endsWith("/thing/property/get_reply"))) onFrame(message?.payload)
        }
    }

    private val packetListener = object : BlePacketListener() {
        override fun onEvent(eventType: Int, packet: BleCommand) {
            super.onEvent(eventType, packet)
            if ((packet.cmdSet.toInt() and 0xff) == CMD_FUNC && (packet.cmdId.toInt() and 0xff) == CMD_DISPLAY_PROPERTY) {
                update(DisplayPropertyUpload.parseFrom(packet.payload))
            }
        }
    }

    /**
     * Hears the device's reports from now on: MQTT, and Bluetooth while the session's device is
     * connected (the client and the device's protocol each keep one registration).
     */
    fun listen() {
        MqttClient.getInstance().addCallback(listener)
        val session = UserSession.getInstance()
        if (session.isBleMode()) EFBleManager.instance.getDevice(session.bleAddress)?.addEventListener(packetListener)
    }

    /** Takes the display-property headers of a device frame. */
    fun onFrame(frame: ByteArray?) {
        val headers = HeaderParser.parseHeaders(frame) ?: return
        for (header in headers) {
            if (header.cmdFunc == CMD_FUNC && header.cmdId == CMD_DISPLAY_PROPERTY) {
                update(DisplayPropertyUpload.parseFrom(header.pdata))
            }
        }
    }

    @Synchronized
    fun update(report: DisplayPropertyUpload) {
        data = data.toBuilder().mergeFrom(report).build()
        valid = true
    }

    fun getDeviceData(): DisplayPropertyUpload {
        listen()
        return data
    }

    fun getDisplayProperty(): DisplayPropertyUpload = getDeviceData()

    fun isDataValid(): Boolean = valid

    /** The link to the session's device is up: Bluetooth connected in BLE mode, else the device online. */
    fun isConnected(): Boolean {
        val session = UserSession.getInstance()
        return if (session.isBleMode()) EFBleManager.instance.isConnected(session.bleAddress) else session.isDeviceOnline()
    }

    /** Nothing has been reported since the last reset, so no setting can be shown or changed from it. */
    fun isReadOnly(): Boolean = !valid

    fun isPoweredOff(): Boolean = getDeviceData().devPowerOff

    /** The merged report as a cache: clearing it forgets every reported value. */
    fun getCache(): ReportCache = ReportCache

    /** The last report under the name the automation page is handed it by. */
    fun getDeviceInfo(): DisplayPropertyUpload = getDeviceData()

    /** The device's time zone as the cloud keeps it: its offset in hundredths of an hour, and whether it follows the phone. */
    class TimeZoneConfig(val utcTimezone: Int, val utcSetMode: Boolean)

    fun getTimeZoneConfig(): TimeZoneConfig {
        val zone = TimezoneHelper.getTimezoneInfo()
        val offset = java.util.TimeZone.getTimeZone(zone.timezoneId ?: "UTC").rawOffset
        return TimeZoneConfig(offset / 36000, zone.autoConfigZone ?: false)
    }

    fun getTimeZoneName(): String? = TimezoneHelper.getTimezoneInfo().timezoneId

    /** An accessory on one of the two accessory ports (4P8), by its product type. */
    private fun onPort(type: (Int) -> Boolean): Boolean {
        val d = getDeviceData()
        return (d.plugInInfo4P81InFlag != 0 && type(d.plugInInfo4P81Type)) || (d.plugInInfo4P82InFlag != 0 && type(d.plugInInfo4P82Type))
    }

    /** A home panel (the PD303 family) is on an accessory port. */
    fun isShpConnected(): Boolean = onPort { DeviceModelChecker.isPd303Device(it) }

    /** The report names no EV charger among the accessory ports' types, so none is ever seen on them. */
    fun isEvChargerConnected(): Boolean = false

    /** Another storage device (an extra battery box) is on an accessory port. */
    fun isBoxConnected(): Boolean = onPort { DeviceModelChecker.isE3Battery(it) || DeviceModelChecker.isE3BatteryV2(it) }

    /** The signed-in user's region, which decides the region-only settings. */
    fun getRegionCode(): Int = UserInfoStore.getRegionType()

    object ReportCache {
        fun clear() = resetData()
    }

    @Synchronized
    fun resetData() {
        data = DisplayPropertyUpload.getDefaultInstance()
        valid = false
    }
}
