/*
 * Sends the PR708 family's setting commands to the device open over Bluetooth (the session's
 * Bluetooth address), one frame each through EFBleManager's command queue; the device answers each
 * with an ack and reports the boards' new status packs on its own.
 */
package com.galrador.energyStorageModule.util

import bletask.BleCallback
import com.galrador.base.utils.LogUtils
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.energyStorageModule.util.Pr708Commands.flag
import com.galrador.energyStorageModule.util.Pr708Commands.u16
import com.galrador.energyStorageModule.util.Pr708Commands.u8
import session.UserSession

/**
 * A single shared sender with one private path, send, behind every setter. Each setter only picks
 * a command id and packs its arguments into the payload. Nothing is returned to the caller, and a
 * failed command only writes a warning to the log. The device's reply never reaches the screen
 * through this class.
 */
class BleCommandUtil private constructor() {

    /**
     * The target board comes from the command id through Pr708Commands.boardOf. The frame's bytes
     * are APP, then that board, then CMD_SET, then the id and the payload. toByte keeps only the
     * low 8 bits, so ids and boards above 255 wrap.
     */
    private fun send(cmdId: Int, payload: ByteArray) {
        val board = Pr708Commands.boardOf(cmdId)
        val command = BleCommand(
            Pr708Commands.APP.toByte(), board.toByte(), Pr708Commands.CMD_SET.toByte(), cmdId.toByte(), payload
        )
        // The Bluetooth address is read at send time, so the command goes to whichever device the
        // session holds then. A non-success code is logged and not retried.
        EFBleManager.sendCommand(UserSession.getInstance().getBleAddress(), BleCallback(command, { code, _ ->
            if (code != BleCallback.CODE_SUCCESS) LogUtils.w(TAG, "command $cmdId failed: $code")
        }))
    }

    fun setScreenStandbyTime(seconds: Int, productType: Int) {
        // productType is only logged; the payload is the same for every product type.
        LogUtils.d(TAG, "setScreenStandbyTime $seconds ($productType)")
        send(Pr708Commands.SCREEN_STANDBY, u16(seconds))
    }

    fun setDeviceStandbyTime(minutes: Int) = send(Pr708Commands.DEVICE_STANDBY, u16(minutes))

    /** The device keeps a quiet flag: 0 beeps, 1 is silent. */
    fun setBeep(enabled: Boolean) = send(Pr708Commands.BEEP, u8(if (enabled) 0 else 1))

    /**
     * The payload is two bytes, the flag and then the low byte of minSoc, so a value above 255
     * wraps. setAutoAc and setBackupReserve pack their payloads the same way.
     */
    fun setAcAutoOut(enabled: Boolean, minSoc: Int) = send(Pr708Commands.AC_AUTO_OUT, byteArrayOf(flag(enabled).toByte(), minSoc.toByte()))

    fun setAutoAc(enabled: Boolean, minSoc: Int) = send(Pr708Commands.AUTO_AC, byteArrayOf(flag(enabled).toByte(), minSoc.toByte()))

    fun setBackupReserve(enabled: Boolean, soc: Int) = send(Pr708Commands.BACKUP_RESERVE, byteArrayOf(flag(enabled).toByte(), soc.toByte()))

    @JvmOverloads
    fun disableAutomation(type: Int, enable: Int = 0) = send(Pr708Commands.DISABLE_AUTOMATION, byteArrayOf(type.toByte(), enable.toByte()))

    /**
     * The reset carries an empty payload.
     */
    fun resetDevice() = send(Pr708Commands.RESET, ByteArray(0))

    fun setChargeUpLimit(soc: Int) = send(Pr708Commands.CHARGE_UP_LIMIT, u8(soc))

    fun setChargeDownLimit(soc: Int) = send(Pr708Commands.CHARGE_DOWN_LIMIT, u8(soc))

    fun setOilOpenSoc(soc: Int) = send(Pr708Commands.OIL_OPEN_SOC, u8(soc))

    fun setOilCloseSoc(soc: Int) = send(Pr708Commands.OIL_CLOSE_SOC, u8(soc))

    fun setAcChargePower(watts: Int) = send(Pr708Commands.AC_CHARGE_POWER, u16(watts))

    fun setCarChargeCurrent(milliAmps: Int) = send(Pr708Commands.CAR_CHARGE_CURRENT, u16(milliAmps))

    /** Both car inputs' charge currents: the DC input's, then the second input's. */
    fun setCarChargeCurrents(dcMilliAmps: Int, secondMilliAmps: Int) =
        send(Pr708Commands.CAR_CHARGE_CURRENTS, u16(dcMilliAmps) + u16(secondMilliAmps))

    fun setGfci(enabled: Boolean) = send(Pr708Commands.GFCI, u8(flag(enabled)))

    fun setScreenBrightness(percent: Int) = send(Pr708Commands.SCREEN_BRIGHTNESS, u8(percent))

    fun setDcChargeMode(mode: Int) = send(Pr708Commands.DC_CHARGE_MODE, u8(mode))

    fun setDcStandbyTime(minutes: Int) = send(Pr708Commands.DC_STANDBY, u16(minutes))

    fun setAcStandbyTime(minutes: Int) = send(Pr708Commands.AC_STANDBY, u16(minutes))

    /** The frequency code: 1 is 50 Hz, 2 is 60 Hz. */
    fun setAcFrequency(code: Int) = send(Pr708Commands.AC_FREQUENCY, u8(code))

    fun setXBoost(enabled: Boolean) = send(Pr708Commands.X_BOOST, u8(flag(enabled)))

    companion object {
        private const val TAG = "BleCommandUtil"
        // Created eagerly when the companion loads; every caller shares this one sender.
        private val INSTANCE = BleCommandUtil()

        @JvmStatic
        fun getInstance(): BleCommandUtil = INSTANCE
    }
}
