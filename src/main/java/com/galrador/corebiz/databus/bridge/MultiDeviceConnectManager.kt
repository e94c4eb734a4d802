/*
 * Keeps the links of the devices the open pages show: each device's BLE link (connected through
 * EFBleManager with the device protocol when a page asks, unless connecting is switched off for it)
 * and its online state over MQTT (the device's status topic), and tells the listeners each
 * device's ConnectStatus when either changes.
 */
package com.galrador.corebiz.databus.bridge

import android.bluetooth.BluetoothDevice
import blecallback.BleConnectCallback
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.databus.bean.ConnectStatus
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import mqtt.MqttDeviceCallbackBase
import listener.ConnectListener
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object MultiDeviceConnectManager {

    fun interface Listener {
        fun onConnectChanged(sn: String, status: ConnectStatus)
    }

    private class Entry(val bean: BleDeviceItemBean) {
        @Volatile var ble = false
        @Volatile var mqtt = false
        @Volatile var enabled = true
        var mqttCallback: MqttDeviceCallbackBase? = null
    }

    private val entries = ConcurrentHashMap<String, Entry>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val connectListeners = CopyOnWriteArrayList<Pair<String, ConnectListener>>()

    @JvmStatic
    fun addListener(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Tells the listener the ConnectStatus of device sn alone, each time it changes. */
    @JvmStatic
    fun addConnectListener(sn: String?, listener: ConnectListener) {
        if (sn.isNullOrEmpty()) return
        connectListeners.addIfAbsent(sn to listener)
    }

    @JvmStatic
    fun removeConnectListener(sn: String?, listener: ConnectListener) {
        connectListeners.remove(sn to listener)
    }

    /** Makes the device known (its SN, BLE address and encryption) and follows its online state. */
    @JvmStatic
    fun register(bean: BleDeviceItemBean?) {
        if (bean == null || bean.sn.isEmpty() || entries.containsKey(bean.sn)) return
        val entry = Entry(bean)
        entries[bean.sn] = entry
        val callback = object : MqttDeviceCallbackBase(bean.sn) {
            override fun onOnlineStatus(topic: String?, onLine: Boolean) {
                entry.mqtt = onLine
                changed(bean.sn)
            }
        }
        entry.mqttCallback = callback
        MqttClient.getInstance().addCallback(callback)
        MqttSubscribeUtil.subscribeDevice(bean.sn)
    }

    @JvmStatic
    fun getConnectStatus(sn: String?): ConnectStatus {
        val entry = sn?.let { entries[it] } ?: return ConnectStatus(false, false)
        return ConnectStatus(entry.ble && EFBleManager.isConnected(entry.bean.bleAddress), entry.mqtt)
    }

    /** Connects the device's BLE link, unless it is already up or connecting is switched off. */
    @JvmStatic
    fun connect(sn: String?) {
        val entry = sn?.let { entries[it] } ?: return
        val mac = entry.bean.bleAddress
        if (!entry.enabled || mac.isNullOrEmpty()) return
        if (EFBleManager.isConnected(mac)) {
            entry.ble = true
            changed(entry.bean.sn)
            return
        }
        EFBleManager.connectWithProtocol(entry.bean, EcoProtocol(), object : BleConnectCallback {
            override fun onSuccess(device: BluetoothDevice) {
                entry.ble = true
                changed(entry.bean.sn)
            }

            override fun onFailed(device: BluetoothDevice?, status: Int, msg: String) {
                entry.ble = false
                changed(entry.bean.sn)
            }
        })
    }

    /** Switches automatic BLE connecting for the device on or off (a setup screen takes the link). */
    @JvmStatic
    fun setAutoConnect(sn: String?, enabled: Boolean) {
        sn?.let { entries[it] }?.enabled = enabled
    }

    @JvmStatic
    fun setDeviceEnabled(sn: String?, enabled: Boolean) = setAutoConnect(sn, enabled)

    /** Forgets the device: its BLE link is closed and its online state no longer followed. */
    @JvmStatic
    fun removeDevice(sn: String?) {
        val entry = sn?.let { entries.remove(it) } ?: return
        entry.mqttCallback?.let { MqttClient.getInstance().removeCallback(it) }
        if (entry.ble) EFBleManager.disconnect(entry.bean.bleAddress)
        entry.ble = false
        entry.mqtt = false
        for (listener in listeners) listener.onConnectChanged(sn, ConnectStatus(false, false))
        for ((key, listener) in connectListeners) if (key == sn) listener.onConnectChanged(ConnectStatus(false, false))
    }

    private fun changed(sn: String) {
        val status = getConnectStatus(sn)
        for (listener in listeners) listener.onConnectChanged(sn, status)
        for ((key, listener) in connectListeners) if (key == sn) listener.onConnectChanged(status)
    }
}
