/*
 * The setting commands of the PR708 family (command set 0x20), shared by its two links: on
 * Bluetooth each is a frame to one board (PD 2, EMS 3, MPPT 5) with this id and a little-endian
 * payload; over the cloud each is a JSON command with the same id whose fields are the properties
 * it sets, named as the device reports them (IOTDataBean).
 */
package com.galrador.energyStorageModule.util

object Pr708Commands {
    const val CMD_SET = 0x20
    const val APP = 0x20

    const val PD = 2
    const val EMS = 3
    const val MPPT = 5

    const val SCREEN_STANDBY = 0x21
    const val DEVICE_STANDBY = 0x22
    const val BEEP = 0x23
    const val AC_AUTO_OUT = 0x24
    const val AUTO_AC = 0x25
    const val BACKUP_RESERVE = 0x26
    const val DISABLE_AUTOMATION = 0x27
    const val RESET = 0x28
    const val CHARGE_UP_LIMIT = 0x31
    const val CHARGE_DOWN_LIMIT = 0x32
    const val OIL_OPEN_SOC = 0x33
    const val OIL_CLOSE_SOC = 0x34
    const val AC_CHARGE_POWER = 0x41
    const val CAR_CHARGE_CURRENT = 0x42
    const val DC_CHARGE_MODE = 0x43
    const val DC_STANDBY = 0x44
    const val AC_STANDBY = 0x45
    const val AC_FREQUENCY = 0x46
    const val X_BOOST = 0x47
    const val CAR_CHARGE_CURRENTS = 0x48
    const val GFCI = 0x49
    const val SCREEN_BRIGHTNESS = 0x29

    /** The board each command goes to. */
    fun boardOf(cmdId: Int): Int = when (cmdId) {
        in 0x31..0x3f -> EMS
        in 0x41..0x4f -> MPPT
        else -> PD
    }

    fun u16(value: Int): ByteArray = byteArrayOf((value and 0xff).toByte(), ((value shr 8) and 0xff).toByte())

    fun u8(value: Int): ByteArray = byteArrayOf(value.toByte())

    fun flag(enabled: Boolean): Int = if (enabled) 1 else 0
}
