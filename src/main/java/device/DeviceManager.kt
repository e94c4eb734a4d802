/*
 * What the app knows of each S1 system (JT303 home storage), kept per serial number as the systems
 * report it over BLE or MQTT (S1DataParser, S1AckHandler): the state report, the timed and feed
 * tasks, the last acknowledgement of each kind of setting and the smart plugs of each plug module.
 * startListen(sn) makes a system the current one (getInstance's answers) and takes its MQTT
 * messages; screens read a system's data with getDevice(sn) and hear of each change through
 * addListener, with the parser's message type (S1DataParser.TYPE_*). deviceData is the open
 * MH200's device data, which its detail screen sets as the device reports it and the MH200 popups
 * read.
 */
package device

import android.os.Handler
import android.os.Looper
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.jtmodule.s1.proto.JtS1Sys
import com.galrador.jtmodule.s1.util.S1MqttCmd
import dataparse.MqttParseListener
import parser.S1DataParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object DeviceManager {

    /** One system's data, as last reported. */
    class DeviceData(val sn: String) {
        @Volatile var report: JtS1Sys.EmsSysReport = JtS1Sys.EmsSysReport.getDefaultInstance()
        @Volatile var timerTasks: List<JtS1Sys.EmsTimerTaskCfg> = emptyList()
        @Volatile var feedTasks: List<JtS1Sys.EmsTimerTaskCfg> = emptyList()
        @get:JvmName("timerTaskAckValue") @Volatile var timerTaskAck: JtS1Sys.EmsTimerTaskCfgAck = JtS1Sys.EmsTimerTaskCfgAck.getDefaultInstance()
        @Volatile var feedTaskAck: JtS1Sys.EmsTimerTaskCfgAck = JtS1Sys.EmsTimerTaskCfgAck.getDefaultInstance()
        @get:JvmName("chgDsgSetAckValue") @Volatile var chgDsgSetAck: JtS1Sys.SysBatChgDsgSetAck = JtS1Sys.SysBatChgDsgSetAck.getDefaultInstance()
        @Volatile var paramAck: JtS1Sys.SysParamSetAck = JtS1Sys.SysParamSetAck.getDefaultInstance()
        @Volatile var plugSwitchAck: JtS1Sys.PlugSwitchAck = JtS1Sys.PlugSwitchAck.getDefaultInstance()
        /** Whether the system has reported its state at all. */
        @Volatile var hasReport = false
        val plugs: MutableMap<Int, List<JtS1Sys.PlugInfo>> = ConcurrentHashMap()

        fun getTaskList(): List<JtS1Sys.EmsTimerTaskCfg> = timerTasks

        fun getTimerTaskConfigs(): List<JtS1Sys.EmsTimerTaskCfg> = timerTasks

        fun getTimerTaskAck(): JtS1Sys.EmsTimerTaskCfgAck = timerTaskAck

        fun getChgDsgSetAck(): JtS1Sys.SysBatChgDsgSetAck = chgDsgSetAck
    }

    /** Hears each change of a system's data: its serial and the parser's message type. */
    fun interface Listener {
        fun onDeviceData(sn: String, type: Int)
    }

    private val devices = ConcurrentHashMap<String, DeviceData>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile private var currentSn = ""
    @Volatile private var syncing = false
    private var mqttCallback: MqttParseListener? = null

    @JvmStatic
    fun getInstance(): DeviceManager = this

    @JvmStatic
    fun getDevice(sn: String): DeviceData = devices.getOrPut(sn) { DeviceData(sn) }

    @Volatile
    var deviceData: com.galrador.mh200module.bean.DeviceDataBean? = null

    /** Makes the system the current one and takes its messages on the app's MQTT connection. */
    @JvmStatic
    fun startListen(sn: String) {
        if (sn.isEmpty()) return
        currentSn = sn
        // The same system keeps its listener; it is added again, as the client may have been
        // released (sign-out) and made anew since.
        val callback = mqttCallback?.takeIf { it.sn == sn } ?: MqttParseListener(sn, S1DataParser(sn))
        mqttCallback?.takeIf { it !== callback }?.let { MqttClient.getInstance().removeCallback(it) }
        mqttCallback = callback
        MqttClient.getInstance().addCallback(callback)
        MqttSubscribeUtil.subscribeDevice(sn)
    }

    fun getCurrentSn(): String = currentSn

    fun getTimerTaskCfgList(): List<JtS1Sys.EmsTimerTaskCfg> = getDevice(currentSn).timerTasks

    fun getChgDsgSetAck(): JtS1Sys.SysBatChgDsgSetAck = getDevice(currentSn).chgDsgSetAck

    /** Asks the current system for its state over MQTT; its report comes back through the parser. */
    fun startSync() {
        syncing = true
        if (currentSn.isNotEmpty()) S1MqttCmd.requestReport(currentSn)
    }

    fun stopSync() {
        syncing = false
    }

    fun isSyncing(): Boolean = syncing

    /** Forgets the current system's data. */
    fun clear() {
        devices.remove(currentSn)
    }

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Tells the listeners, on the main thread, that the system's data of this type changed. */
    fun notifyChanged(sn: String, type: Int) {
        val tell = Runnable { for (listener in listeners) listener.onDeviceData(sn, type) }
        if (Looper.myLooper() == Looper.getMainLooper()) tell.run() else mainHandler.post(tell)
    }
}
