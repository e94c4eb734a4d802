/*
 * Takes one packet a YJ751 device sent (command set 254) and keeps what it reports in
 * BleDeviceCache under the device's serial number. handleData's result says what the packet was:
 * 1 a show report (cmd 21), 3 a parameter report (cmd 22), 0 anything else (left alone). The four
 * header values between the serial number and the command are the packet's addressing and
 * versions, which the reports don't depend on.
 */
package device

import com.galrador.base.utils.LogUtils
import com.galrador.energyStorageModule.proto.Yj751Sys
import com.google.protobuf.InvalidProtocolBufferException

object AutomationCommandSender {
    private const val TAG = "AutomationCommandSender"
    const val CMD_SET = 254
    const val CMD_SHOW_REPORT = 21
    const val CMD_PARA_REPORT = 22
    const val RESULT_NONE = 0
    const val RESULT_SHOW = 1
    const val RESULT_PARA = 3

    /** Keeps a level (%) the app already knows for the device (a cached detail) in its show report. */
    @JvmStatic
    fun updateSoc(sn: String, soc: Int, isCharge: Boolean) {
        val data = BleDeviceCache.getDeviceData(sn)
        data.showReport = data.showReport.toBuilder().setSoc(soc).build()
        LogUtils.d(TAG, "$sn soc $soc, charging $isCharge")
    }

    @JvmStatic
    fun handleData(
        sn: String?, version: Int, src: Int, dest: Int, seq: Int, cmdSet: Int, cmdId: Int, payload: ByteArray?
    ): Int {
        if (sn.isNullOrEmpty() || payload == null || cmdSet != CMD_SET) return RESULT_NONE
        val data = BleDeviceCache.getDeviceData(sn)
        return try {
            when (cmdId) {
                CMD_SHOW_REPORT -> {
                    data.showReport = Yj751Sys.APPShowHeartbeatReport.parseFrom(payload)
                    RESULT_SHOW
                }
                CMD_PARA_REPORT -> {
                    data.paraReport = Yj751Sys.APPParaHeartbeatReport.parseFrom(payload)
                    RESULT_PARA
                }
                else -> RESULT_NONE
            }
        } catch (e: InvalidProtocolBufferException) {
            LogUtils.e(TAG, "$sn cmd $cmdId: ${e.message}")
            RESULT_NONE
        }
    }
}
