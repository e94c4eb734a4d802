/*
 * Reads a DC303 system's messages (command set 0x70, Dc303Sys) into DcDataCenter: its state report
 * (type 19), its components (type 2), the power acknowledgement (type 20) and the timed-task
 * acknowledgement (type 10). Listeners added here hear this system's types only.
 */
package dcparse

import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.dc.util.DcBleCmd
import dataparse.DataParse
import dccache.DcDataCenter
import java.util.concurrent.ConcurrentHashMap

/**
 * Each parser serves one serial number; every message it reads is stored on that system's entry in
 * DcDataCenter, which getDeviceData creates on first use.
 */
class DcDataParser(private val sn: String) : DataParse {

    override fun parse(cmdSet: Int, cmdId: Int, payload: ByteArray): Int {
        // A message from another command set is answered -1 before the store is touched.
        if (cmdSet != DcBleCmd.CMD_SET) return -1
        val data = DcDataCenter.getDeviceData(sn)
        // A payload that does not parse leaves the stored value as it was and yields -1.
        val type = try {
            when (cmdId) {
                DcBleCmd.CMD_REPORT -> {
                    data.report = Dc303Sys.DcSysReport.parseFrom(payload)
                    // Set only after the report has parsed, so hasReport stays false until a
                    // report has been read.
                    data.hasReport = true
                    TYPE_REPORT
                }
                DcBleCmd.CMD_COMPONENTS -> {
                    data.componentInfo = Dc303Sys.ComponentInfo.parseFrom(payload)
                    TYPE_COMPONENTS
                }
                DcBleCmd.CMD_POWER -> {
                    data.sysPowerAck = Dc303Sys.SysPowerAck.parseFrom(payload).result
                    TYPE_POWER_ACK
                }
                DcBleCmd.CMD_TIMER_SET -> {
                    data.timerTaskAck = Dc303Sys.EmsTimerTaskCfgAck.parseFrom(payload)
                    TYPE_TIMER_ACK
                }
                else -> -1
            }
        } catch (e: Exception) {
            -1
        }
        // Listeners are told only of messages that were read and stored; an unknown id or a failed
        // parse sends nothing.
        if (type >= 0) DcDataCenter.notifyChanged(sn, type)
        return type
    }

    override fun addListener(listener: (Int) -> Unit) {
        // The wrapper lets through only this system's changes, so a page never hears about another
        // serial number.
        val own = DcDataCenter.Listener { from, type -> if (from == sn) listener(type) }
        // Keyed by serial number and the function object, so adding the same function again
        // replaces its earlier wrapper in DcDataCenter and each change is heard once.
        LISTENERS.put(sn to listener, own)?.let { DcDataCenter.removeListener(it) }
        DcDataCenter.addListener(own)
    }

    override fun removeListener(listener: (Int) -> Unit) {
        LISTENERS.remove(sn to listener)?.let { DcDataCenter.removeListener(it) }
    }

    companion object {
        const val TYPE_COMPONENTS = 2
        const val TYPE_TIMER_ACK = 10
        const val TYPE_REPORT = 19
        const val TYPE_POWER_ACK = 20

        /**
         * Shared by every parser, so removeListener works from any parser made for the same serial
         * number, not only the one that added it.
         */
        private val LISTENERS = ConcurrentHashMap<Pair<String, (Int) -> Unit>, DcDataCenter.Listener>()
    }
}
