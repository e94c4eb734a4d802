/*
 * Reads an S1 system's messages (command set 0x60, JtS1Sys) into DeviceManager: its state report
 * (whose battery modules it keeps in ModuleInfoUtil),
 * the acknowledgements of its settings and tasks, its task lists and details and its smart plugs.
 * Each stored message tells DeviceManager's listeners its type (TYPE_*); listeners added here hear
 * the types of this system only.
 */
package parser

import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.util.ModuleInfoUtil
import com.galrador.jtmodule.s1.util.S1Cmd
import dataparse.DataParse
import device.DeviceManager
import java.util.concurrent.ConcurrentHashMap

class S1DataParser(private val sn: String) : DataParse {

    /**
     * Returns -1 for another command set, an unknown command id or a payload that throws while
     * parsing; otherwise it stores the message on the device's data and returns its TYPE_*. Each
     * branch parses before it assigns, so a payload that fails to parse leaves the stored field as
     * it was.
     */
    override fun parse(cmdSet: Int, cmdId: Int, payload: ByteArray): Int {
        if (cmdSet != S1Cmd.CMD_SET) return -1
        val data = DeviceManager.getDevice(sn)
        val type = try {
            when (cmdId) {
                S1Cmd.CMD_REPORT -> {
                    data.report = JtS1Sys.EmsSysReport.parseFrom(payload)
                    data.hasReport = true
                    // Keeps one serial per module, in the order the report lists them, duplicates
                    // included.
                    ModuleInfoUtil.setModuleSns(data.report.modulesList.map { it.moduleSn })
                    TYPE_EMS
                }
                S1Cmd.CMD_PARAM -> {
                    data.paramAck = JtS1Sys.SysParamSetAck.parseFrom(payload)
                    TYPE_PARAM_ACK
                }
                S1Cmd.CMD_CHG_DSG -> {
                    data.chgDsgSetAck = JtS1Sys.SysBatChgDsgSetAck.parseFrom(payload)
                    TYPE_CHG_DSG_ACK
                }
                S1Cmd.CMD_TIMER_SET -> {
                    data.timerTaskAck = JtS1Sys.EmsTimerTaskCfgAck.parseFrom(payload)
                    TYPE_TIMER_ACK
                }
                S1Cmd.CMD_TIMER_LIST -> {
                    // A list message replaces the whole kept task list.
                    data.timerTasks = JtS1Sys.EmsTimerTaskCfgList.parseFrom(payload).cfgList
                    TYPE_TIMER_LIST
                }
                S1Cmd.CMD_TIMER_GET -> {
                    // A detail replaces only the tasks of its index and moves it to the end. Kept
                    // indexes 0, 1, 2 and a detail for 1 give 0, 2, then the new 1. An unknown
                    // index just joins the list.
                    data.timerTasks = replace(data.timerTasks, JtS1Sys.EmsTimerTaskCfg.parseFrom(payload))
                    TYPE_TIMER_DETAIL
                }
                S1Cmd.CMD_FEED_SET -> {
                    data.feedTaskAck = JtS1Sys.EmsTimerTaskCfgAck.parseFrom(payload)
                    TYPE_FEED_ACK
                }
                S1Cmd.CMD_FEED_LIST -> {
                    data.feedTasks = JtS1Sys.EmsTimerTaskCfgList.parseFrom(payload).cfgList
                    TYPE_FEED_LIST
                }
                S1Cmd.CMD_FEED_GET -> {
                    data.feedTasks = replace(data.feedTasks, JtS1Sys.EmsTimerTaskCfg.parseFrom(payload))
                    TYPE_FEED_DETAIL
                }
                S1Cmd.CMD_PLUG_LIST -> {
                    val plugs = JtS1Sys.PlugList.parseFrom(payload).plugList
                    // Only the module addresses present in this message get a new plug list; other
                    // addresses keep theirs. Kept {1:[a], 2:[b]} and plugs x (address 2) and y
                    // (address 3) give {1:[a], 2:[x], 3:[y]}.
                    plugs.groupBy { it.moduleAddr }.forEach { (addr, list) -> data.plugs[addr] = list }
                    TYPE_PLUGS
                }
                S1Cmd.CMD_PLUG_SWITCH -> {
                    data.plugSwitchAck = JtS1Sys.PlugSwitchAck.parseFrom(payload)
                    TYPE_PLUG_ACK
                }
                else -> -1
            }
        } catch (e: Exception) {
            -1
        }
        // Listeners hear only messages that were stored, never a -1.
        if (type >= 0) DeviceManager.notifyChanged(sn, type)
        return type
    }

    /** The list with the task of the same index replaced by (or joined by) the detail. */
    private fun replace(tasks: List<JtS1Sys.EmsTimerTaskCfg>, detail: JtS1Sys.EmsTimerTaskCfg) =
        tasks.filter { it.taskIndex != detail.taskIndex } + detail

    /**
     * The key is the pair of serial and listener. Adding the same function value again for this
     * serial first drops its earlier wrapper, so it is called once per message. Under two serials
     * it keeps two wrappers.
     */
    override fun addListener(listener: (Int) -> Unit) {
        val own = DeviceManager.Listener { from, type -> if (from == sn) listener(type) }
        LISTENERS.put(sn to listener, own)?.let { DeviceManager.removeListener(it) }
        DeviceManager.addListener(own)
    }

    /**
     * Needs the same function value that was added; a different lambda with the same body finds no
     * entry and does nothing.
     */
    override fun removeListener(listener: (Int) -> Unit) {
        LISTENERS.remove(sn to listener)?.let { DeviceManager.removeListener(it) }
    }

    companion object {
        /** A plug or parameter row changed. */
        const val TYPE_DATA = 1
        const val TYPE_EMS = 17
        const val TYPE_MODULE = 18
        const val TYPE_PARAM_ACK = 40
        const val TYPE_CHG_DSG_ACK = 61
        const val TYPE_TIMER_ACK = 10
        const val TYPE_TIMER_LIST = 11
        const val TYPE_TIMER_DETAIL = 12
        const val TYPE_FEED_ACK = 14
        const val TYPE_FEED_LIST = 15
        const val TYPE_FEED_DETAIL = 16
        const val TYPE_PLUGS = 30
        const val TYPE_PLUG_ACK = 31

        /**
         * Lives in the companion, so it is shared by every parser instance. Two parsers of the
         * same serial therefore find each other's wrappers.
         */
        private val LISTENERS = ConcurrentHashMap<Pair<String, (Int) -> Unit>, DeviceManager.Listener>()
    }
}
