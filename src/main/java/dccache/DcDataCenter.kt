/*
 * What the app knows of each DC303 system, per serial number, as it reports it (DcDataParser,
 * DcAckHandler): its state, components and the last acknowledgements. setCurrentSn picks the
 * system getDeviceData answers for and takes its MQTT messages; listeners hear each change with its
 * message type.
 */
package dccache

import android.os.Handler
import android.os.Looper
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.jtmodule.dc.proto.sys.Dc303Sys
import dataparse.MqttParseListener
import dcparse.DcDataParser
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object DcDataCenter {

    class DeviceData(val sn: String) {
        @Volatile var report: Dc303Sys.DcSysReport = Dc303Sys.DcSysReport.getDefaultInstance()
        @get:JvmName("componentInfoValue") @Volatile var componentInfo: Dc303Sys.ComponentInfo = Dc303Sys.ComponentInfo.getDefaultInstance()
        @Volatile var timerTaskAck: Dc303Sys.EmsTimerTaskCfgAck = Dc303Sys.EmsTimerTaskCfgAck.getDefaultInstance()
        /** The result of the last power request: 0 done, another value failed, -1 none yet. */
        @get:JvmName("sysPowerAckValue") @Volatile var sysPowerAck: Int = -1
        @Volatile var hasReport = false

        fun getSysPowerAck(): Int = sysPowerAck

        fun getComponentInfo(): Dc303Sys.ComponentInfo = componentInfo
    }

    fun interface Listener {
        fun onDeviceData(sn: String, type: Int)
    }

    private val devices = ConcurrentHashMap<String, DeviceData>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())
    @Volatile private var currentSn = ""
    private var mqttCallback: MqttParseListener? = null

    fun setCurrentSn(sn: String) {
        currentSn = sn
        if (sn.isEmpty()) return
        // The same system keeps its listener; it is added again, as the client may have been
        // released (sign-out) and made anew since.
        val callback = mqttCallback?.takeIf { it.sn == sn } ?: MqttParseListener(sn, DcDataParser(sn))
        mqttCallback?.takeIf { it !== callback }?.let { MqttClient.getInstance().removeCallback(it) }
        mqttCallback = callback
        MqttClient.getInstance().addCallback(callback)
        MqttSubscribeUtil.subscribeDevice(sn)
    }

    fun getCurrentSn(): String = currentSn

    fun getDeviceData(): DeviceData = getDeviceData(currentSn)

    fun getDeviceData(sn: String): DeviceData = devices.getOrPut(sn) { DeviceData(sn) }

    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    fun notifyChanged(sn: String, type: Int) {
        val tell = Runnable { for (listener in listeners) listener.onDeviceData(sn, type) }
        if (Looper.myLooper() == Looper.getMainLooper()) tell.run() else mainHandler.post(tell)
    }
}
