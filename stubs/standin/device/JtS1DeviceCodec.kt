/*
 * The DeviceCodec of the stand-in S1 (JT303 home storage; a host, not the maker's firmware): its
 * protocol as the jtmodule code speaks it, JtS1Sys messages in command set 0x60. It keeps its timed
 * tasks (state "96/17", an EmsTimerTaskCfgList), its feed-in tasks ("96/21", the same) and its smart
 * plugs (state "96/48", a PlugList). A task setting (0x10, 0x14 for a feed-in task) adds, changes or
 * deletes a task of that kind and is acknowledged (sta 1 for a change of a task it does not hold); a
 * plug switch (0x31) switches a plug it holds and is acknowledged (result 1 for
 * an unknown plug), with its plug list after it; a plug list request (0x30) answers the module's
 * plugs; a task list request (0x11, or 0x15 and 0x16 for the feed-in tasks' list and detail) or a task's
 * detail (0x12) answers what it holds; a read answers every kept list. Its state report (state
 * "96/1", an EmsSysReport) takes the settings (0x20 SysParamSet, 0x21 SysBatChgDsgSet), which are
 * acknowledged with the new report after them; a report request (0x01) answers it. bleAnswer gives the answer to one BLE frame.
 * A DC303 (Dc303Sys in command set 0x70) keeps its report ("112/1", a DcSysReport) and components
 * ("112/48"); a power request (0x20) switches its report's power and is acknowledged, with the new
 * report after it. Its network module (command set 0x35: the Wi-Fi list 0x0c, the network settings
 * 0x0d) answers as the network-setup stand-in's (SyncDeviceCodec), from the same state.
 */
package standin.device

import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import com.galrador.jtmodule.s1.proto.JtS1Sys

class JtS1DeviceCodec(private val device: StandInDevice) : DeviceCodec {
    private val network = SyncDeviceCodec()

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body as? ByteArray ?: return emptyMap()
        return when (command.key) {
            SyncDeviceCodec.KEY_WIFI_LIST, SyncDeviceCodec.KEY_NETWORK -> network.decode(command)
            TIMER_SET, FEED_SET -> {
                val set = JtS1Sys.EmsTimerTaskCfgSet.parseFrom(body)
                val held = tasks(list = taskList(command.key))
                val tasks = held.filter { it.taskIndex != set.cfg.taskIndex }
                val next = when {
                    set.editType == EDIT_DELETE -> tasks
                    set.editType == EDIT_ADD || tasks.size < held.size -> tasks + set.cfg
                    else -> held
                }
                mapOf(taskList(command.key) to JtS1Sys.EmsTimerTaskCfgList.newBuilder().addAllCfg(next).build().toByteArray())
            }
            PARAM -> {
                val set = JtS1Sys.SysParamSet.parseFrom(body)
                val report = report().toBuilder()
                when (set.key) {
                    1 -> report.workMode = set.value
                    2 -> report.brightness = set.value
                    3 -> report.lowPower = set.value
                    4 -> report.smartControl = set.value
                    5 -> report.sysRun = set.value
                    else -> return emptyMap()
                }
                mapOf(REPORT to report.build().toByteArray())
            }
            CHG_DSG -> {
                val set = JtS1Sys.SysBatChgDsgSet.parseFrom(body)
                mapOf(REPORT to report().toBuilder().setBackupSoc(set.backupSoc).setChgLevel(set.chgLevel)
                    .setDsgLevel(set.dsgLevel).build().toByteArray())
            }
            DC_POWER -> mapOf(DC_REPORT to dcReport().toBuilder().setPowerOn(Dc303Sys.SysPowerSet.parseFrom(body).on).build().toByteArray())
            PLUG_SWITCH -> {
                val set = JtS1Sys.PlugSwitchSet.parseFrom(body)
                val plugs = plugs().map { if (it.sn == set.sn) it.toBuilder().setSwitchState(set.on).build() else it }
                mapOf(PLUG_LIST to JtS1Sys.PlugList.newBuilder().addAllPlug(plugs).build().toByteArray())
            }
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        val body = command.body as? ByteArray ?: ByteArray(0)
        return when (command.key) {
            "" -> state.filterValues { it is ByteArray }
            SyncDeviceCodec.KEY_WIFI_LIST, SyncDeviceCodec.KEY_NETWORK -> network.encode(command, state)
            TIMER_SET, FEED_SET -> {
                val cfg = JtS1Sys.EmsTimerTaskCfgSet.parseFrom(body)
                val held = tasks(state, taskList(command.key)).any { it.taskIndex == cfg.cfg.taskIndex }
                val done = if (cfg.editType == EDIT_DELETE) !held else held
                JtS1Sys.EmsTimerTaskCfgAck.newBuilder().setSta(if (done) 0 else 1)
                    .setTaskIndex(cfg.cfg.taskIndex).setType(cfg.cfg.type).build().toByteArray()
            }
            PLUG_SWITCH -> {
                val set = JtS1Sys.PlugSwitchSet.parseFrom(body)
                val ack = JtS1Sys.PlugSwitchAck.newBuilder().setSn(set.sn)
                    .setResult(if (plugs(state).any { it.sn == set.sn }) 0 else 1).build().toByteArray()
                linkedMapOf(PLUG_SWITCH to ack, PLUG_LIST to state[PLUG_LIST])
            }
            PARAM -> {
                val key = JtS1Sys.SysParamSet.parseFrom(body).key
                val ack = JtS1Sys.SysParamSetAck.newBuilder().setKey(key).setResult(if (key in 1..5) 0 else 1).build()
                linkedMapOf(PARAM to ack.toByteArray(), REPORT to state[REPORT])
            }
            DC_POWER -> linkedMapOf(DC_POWER to Dc303Sys.SysPowerAck.getDefaultInstance().toByteArray(), DC_REPORT to state[DC_REPORT])
            DC_REPORT, DC_COMPONENTS -> state[command.key] as? ByteArray ?: ByteArray(0)
            CHG_DSG -> linkedMapOf(CHG_DSG to JtS1Sys.SysBatChgDsgSetAck.getDefaultInstance().toByteArray(), REPORT to state[REPORT])
            REPORT -> state[REPORT] as? ByteArray ?: ByteArray(0)
            TIMER_LIST, FEED_LIST -> state[command.key] as? ByteArray ?: ByteArray(0)
            TIMER_GET, FEED_GET -> {
                val index = JtS1Sys.EmsTimerTaskGet.parseFrom(body).taskIndex
                tasks(state, taskList(command.key)).firstOrNull { it.taskIndex == index }?.toByteArray() ?: ByteArray(0)
            }
            PLUG_LIST -> {
                val module = JtS1Sys.PlugListGet.parseFrom(body).moduleAddr
                JtS1Sys.PlugList.newBuilder().addAllPlug(plugs(state).filter { it.moduleAddr == module }).build().toByteArray()
            }
            else -> null
        }
    }

    private fun tasks(state: Map<String, Any?> = device.state, list: String = TIMER_LIST): List<JtS1Sys.EmsTimerTaskCfg> =
        (state[list] as? ByteArray)?.let { JtS1Sys.EmsTimerTaskCfgList.parseFrom(it).cfgList } ?: emptyList()

    /** The list a task command acts on: the feed-in tasks' for 96/20 and 96/22, else the timed tasks'. */
    private fun taskList(key: String) = if (key == FEED_SET || key == FEED_GET) FEED_LIST else TIMER_LIST

    private fun report(state: Map<String, Any?> = device.state): JtS1Sys.EmsSysReport =
        (state[REPORT] as? ByteArray)?.let { JtS1Sys.EmsSysReport.parseFrom(it) } ?: JtS1Sys.EmsSysReport.getDefaultInstance()

    private fun dcReport(): Dc303Sys.DcSysReport =
        (device.state[DC_REPORT] as? ByteArray)?.let { Dc303Sys.DcSysReport.parseFrom(it) } ?: Dc303Sys.DcSysReport.getDefaultInstance()

    private fun plugs(state: Map<String, Any?> = device.state): List<JtS1Sys.PlugInfo> =
        (state[PLUG_LIST] as? ByteArray)?.let { JtS1Sys.PlugList.parseFrom(it).plugList } ?: emptyList()

    companion object {
        const val REPORT = "96/1"
        const val PARAM = "96/32"
        const val CHG_DSG = "96/33"
        const val TIMER_SET = "96/16"
        const val TIMER_LIST = "96/17"
        const val TIMER_GET = "96/18"
        const val FEED_SET = "96/20"
        const val FEED_LIST = "96/21"
        const val FEED_GET = "96/22"
        const val PLUG_LIST = "96/48"
        const val PLUG_SWITCH = "96/49"
        const val DC_REPORT = "112/1"
        const val DC_POWER = "112/32"
        const val DC_COMPONENTS = "112/48"
        private const val EDIT_ADD = 1
        private const val EDIT_DELETE = 3

        /** The device's answer to one BLE frame (the command's own answer when it gives several). */
        fun bleAnswer(device: StandInDevice, cmdSet: Int, cmdId: Int, payload: ByteArray): ByteArray? {
            val key = "$cmdSet/$cmdId"
            return when (val answer = device.handle(DeviceCommand(key, payload))) {
                is Map<*, *> -> answer[key] as? ByteArray
                else -> answer as? ByteArray
            }
        }
    }
}
