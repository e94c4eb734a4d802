/*
 * The network-setup commands the app sends a device's network module over BLE (from the app,
 * address 0x21, to the module and command set 0x35): the cloud's certification URL (0x0d, a
 * network_message with https_url, and with the router and its password for a Wi-Fi setup) and the
 * wired settings (0x11, a net_config_message). The module
 * answers each with one byte, 0 = taken. parseNetConfig reads the settings a module reports.
 */
package com.galrador.synchronous.utils

import bletask.BleCallback
import com.galrador.common.bean.common.network.CommonNetConfig
import com.galrador.common.bean.pro.NetworkConfig
import com.galrador.common.proto.WnSynchronous
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand

object SyncCommandSender {
    const val APP: Byte = 0x21
    const val NET_MODULE: Byte = 0x35
    const val CMD_NETWORK: Byte = 0x0d
    const val CMD_ETHERNET: Byte = 0x11
    const val CMD_NET_STATE: Byte = 0x20
    private const val RETRIES = 2
    private const val TIMEOUT = 5000L

    /** Sends the certification URL the device is to reach the cloud through. */
    fun setUrl(mac: String?, url: String, callback: BleCallback.CommandResultCallback) {
        val payload = WnSynchronous.network_message.newBuilder().setHttpsUrl(url).build().toByteArray()
        send(mac, CMD_NETWORK, payload, TIMEOUT, callback)
    }

    fun setCertificationUrl(mac: String?, url: String, callback: BleCallback.CommandResultCallback) =
        setUrl(mac, url, callback)

    /** Sends the router the device is to join, its password, and the certification URL. */
    fun setWifiConfig(mac: String?, ssid: String, password: String, url: String, callback: BleCallback.CommandResultCallback) {
        val payload = WnSynchronous.network_message.newBuilder().setRouterSsid(ssid).setRouterPwd(password).setHttpsUrl(url).build().toByteArray()
        send(mac, CMD_NETWORK, payload, TIMEOUT, callback)
    }

    /** Sends the wired settings to the device the last URL went to. */
    fun setEthernetConfig(config: NetworkConfig, timeout: Long, callback: BleCallback.CommandResultCallback) {
        val payload = WnSynchronous.net_config_message.newBuilder()
            .setNetMode(config.netMode)
            .setIp(config.ip)
            .setNetMask(config.netMask)
            .setGateway(config.gateway)
            .setDns1(config.dns1)
            .setDns2(config.dns2)
            .build().toByteArray()
        send(lastMac, CMD_ETHERNET, payload, timeout, callback)
    }

    /** The settings a device reports (a net_config_message). */
    fun parseNetConfig(bytes: ByteArray): CommonNetConfig {
        val m = WnSynchronous.net_config_message.parseFrom(bytes)
        return CommonNetConfig(m.netMode, m.ip, m.netMask, m.gateway, m.dns1, m.dns2, m.iccid, m.errCode)
    }

    private var lastMac: String? = null

    private fun send(mac: String?, cmdId: Byte, payload: ByteArray, timeout: Long, callback: BleCallback.CommandResultCallback) {
        lastMac = mac
        val command = BleCommand(APP, NET_MODULE, NET_MODULE, cmdId, payload)
        EFBleManager.instance.sendCommand(mac, BleCallback(command, callback, RETRIES, timeout))
    }
}
