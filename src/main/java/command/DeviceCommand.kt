/*
 * The BX100's commands (a fridge with an ice maker), to the open device (UserSession): each is a
 * JSON object of the command's parameters, addressed by the BX100's command set and the command's
 * id, sent over Bluetooth (request type 3, DeviceCommandManager) or over MQTT
 * (DeviceCommandSender). The device answers with a report of what changed, which Bx100DeviceStatus
 * takes.
 */
package command

import com.galrador.device.bean.protocol.Bx100DeviceStatus
import session.UserSession

object DeviceCommand {
    /** The command set of the BX100's main board (pd). */
    const val CMD_SET = 0x44
    const val ID_CAR_BATTERY_PROTECTION = 1
    const val ID_SCREEN_STANDBY = 2
    const val ID_TEMPERATURE_UNIT = 3
    const val ID_SENSOR_ADV = 4

    /** Car-battery protection: on (1) or off (0), and its level (0 low, 1 middle, 2 high). */
    fun setCarBatteryProtection(state: Int, level: Int) =
        send(ID_CAR_BATTERY_PROTECTION, mapOf("powerPbState" to state, "powerPbLevel" to level))

    fun setScreenStandbyTime(seconds: Int) = send(ID_SCREEN_STANDBY, mapOf("screenTimeout" to seconds))

    /** 0 Celsius, 1 Fahrenheit. */
    fun setTemperatureUnit(unit: Int) = send(ID_TEMPERATURE_UNIT, mapOf("tmpUnit" to unit))

    /** The ice maker's sensor checks: bit 1 basket, bit 2 water level, bit 4 water temperature; a 0 bit is a check on. */
    fun setSensorAdv(mask: Int) = send(ID_SENSOR_ADV, mapOf("sensorAdv" to mask))

    private fun send(id: Int, params: Map<String, Any>) {
        val session = UserSession.getInstance()
        if (session.deviceType == 3) {
            DeviceCommandManager.getInstance().send(CMD_SET, id, params) { Bx100DeviceStatus.update(it) }
        } else {
            Bx100DeviceStatus.follow(session.currentSn)
            DeviceCommandSender.getInstance().send(CMD_SET, id, params)
        }
    }
}
