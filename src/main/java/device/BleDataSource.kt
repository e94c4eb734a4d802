/*
 * The latest reports of one YJ751 storage device (by serial number): its show report (live values,
 * flags, 4G card) and its parameter report (settings), as AutomationCommandSender last decoded
 * them, and its time tasks as AutomationListParser last read them; empty until the device reports. getFlag reads one bit of a flag word; the
 * bits' places are kept here.
 */
package device

import com.galrador.energyStorageModule.proto.Yj751Sys
import com.galrador.energyStorageModule.yj751.bean.TimeTask

class BleDataSource(val sn: String) {

    @Volatile
    var showReport: Yj751Sys.APPShowHeartbeatReport = Yj751Sys.APPShowHeartbeatReport.getDefaultInstance()

    @Volatile
    var paraReport: Yj751Sys.APPParaHeartbeatReport = Yj751Sys.APPParaHeartbeatReport.getDefaultInstance()

    @Volatile
    var timeTasks: List<TimeTask> = emptyList()

    /** The parameter report under the name the detail screen reads it by. */
    fun getSettingReport(): Yj751Sys.APPParaHeartbeatReport = paraReport

    /** The bit at place bit of value (0 or 1). */
    fun getFlag(value: Int, bit: Int): Int = (value shr bit) and 1

    object AccessType {
        object Bits {
            /** access_type: the device has been set up (accessed) by the app. */
            @JvmStatic
            fun getAccessBit(): Int = 0
        }
    }

    companion object {
        /** show_flag: AC output on. */
        @JvmStatic
        fun getAcSwitchBit(): Int = 0

        /** show_flag: the display is on. */
        @JvmStatic
        fun getDisplayFlagOnBit(): Int = 1

        /** show_flag: the display is set to turn off (0 while it may turn off). */
        @JvmStatic
        fun getDisplayFlagOffBit(): Int = 2

        /** show_flag: the main power switch is on (the grid feeds the loads). */
        const val POWER_SWITCH_BIT = 3

        /** show_flag: the device is in backup mode. */
        const val BACKUP_MODE_BIT = 4

        /** show_flag: USB output on. */
        const val USB_SWITCH_BIT = 5

        /** show_flag: charging allowed. */
        const val CHARGE_ENABLED_BIT = 6

        /** show_flag: the backup switch is on. */
        const val BACKUP_SWITCH_BIT = 7

        /** bms_mode_set: battery heating on. */
        @JvmStatic
        fun getBatteryHeatingBit(): Int = 0
    }
}
