/*
 * The network-setup protocol of the stand-in device (a host's behaviour, not the maker's firmware),
 * for StandInDevice: what the device does with the app's setup commands, over its hotspot
 * (TcpStandInDevice, JSON actions) and over BLE (its network module, command set 0x35: the
 * access-point scan 0x0c, the network settings 0x0d, the wired settings 0x11).
 *
 * State it reads: "sn", "productType", "model", "cpuId" (who it is), "router.ssid" and
 * "router.password" (the Wi-Fi that exists around it), "aps" (the networks it sees: maps of ssid,
 * rssi, bssid, channel). State it keeps: what it was told ("wifi.ssid", "wifi.password", "host",
 * "port", "url", "ethernet", "staMode", "token"). It joins the router only with its name and
 * password, and reaches the server once it has a host. progress is what it reports on its own
 * once it has a router to join (step 1, joining it; step 2, reaching the server; status 0 = done).
 * Over BLE, once it has its wired settings and the server's URL, or a router with the URL, its
 * network module reports its link's stages on its own (moduleProgress: router, MQTT secret, MQTT
 * server; status 0, or the router's status when it cannot join it).
 */
package standin.device

import com.galrador.common.proto.WnSynchronous
import com.google.protobuf.ByteString

class SyncDeviceCodec : DeviceCodec {

    override fun decode(command: DeviceCommand): Map<String, Any?> {
        val body = command.body
        if (body is ByteArray) {
            return when (command.key) {
                KEY_NETWORK -> WnSynchronous.network_message.parseFrom(body).let {
                    if (it.routerSsid.isEmpty()) mapOf("url" to it.httpsUrl)
                    else mapOf("url" to it.httpsUrl, "wifi.ssid" to it.routerSsid, "wifi.password" to it.routerPwd)
                }
                KEY_ETHERNET -> WnSynchronous.net_config_message.parseFrom(body).let {
                    mapOf("ethernet" to mapOf("netMode" to it.netMode, "ip" to it.ip, "netMask" to it.netMask, "gateway" to it.gateway))
                }
                else -> emptyMap()
            }
        }
        val p = body as? Map<*, *> ?: emptyMap<String, Any?>()
        return when (command.key) {
            "prepareDeviceConfig" -> mapOf("token" to p["token"])
            "setHost" -> mapOf("host" to p["host"], "port" to p["port"])
            "setWifiConfig" -> mapOf("wifi.ssid" to p["ssid"], "wifi.password" to p["password"])
            "setNetConfigInfo" -> mapOf("host" to p["host"], "port" to p["port"], "wifi.ssid" to p["ssid"], "wifi.password" to p["password"])
            "setStaMode" -> mapOf("staMode" to p["value"])
            else -> emptyMap()
        }
    }

    override fun encode(command: DeviceCommand, state: Map<String, Any?>): Any? {
        if (command.body is ByteArray) {
            return when (command.key) {
                KEY_WIFI_LIST -> apList(state)
                KEY_NETWORK -> byteArrayOf(if ((state["url"] as? String).isNullOrEmpty()) 1 else 0)
                KEY_ETHERNET -> byteArrayOf(0)
                else -> null
            }
        }
        return when (command.key) {
            "getDeviceInfo" -> ok(mapOf("sn" to state["sn"], "productType" to state["productType"], "model" to state["model"], "cpuId" to state["cpuId"]))
            "prepareDeviceConfig", "setHost", "setStaMode" -> ok("success")
            "setWifiConfig", "setNetConfigInfo" ->
                if ((state["wifi.ssid"] as? String).isNullOrEmpty()) mapOf("code" to 1, "msg" to "ssid expected", "data" to "error") else ok("success")
            "getWifiConnectStatus" -> ok(mapOf("status" to wifiStatus(state)))
            "getServerConnectStatus" -> ok(mapOf("status" to if (wifiStatus(state) == 0 && state["host"] != null) 0 else 1))
            "checkNetStatus" -> ok(mapOf("status" to if (wifiStatus(state) == 0) 0 else 3))
            else -> mapOf("code" to 404, "msg" to "unknown action ${command.key}", "data" to null)
        }
    }

    /** The progress reports the device sends after a command (for TcpStandInDevice.followUps). */
    fun progress(command: DeviceCommand, state: Map<String, Any?>): List<Map<String, Any?>> {
        if (command.key != "setNetConfigInfo" && command.key != "setWifiConfig") return emptyList()
        val joined = wifiStatus(state)
        val reports = mutableListOf<Map<String, Any?>>(mapOf("action" to "syncStatus", "step" to 1, "status" to joined))
        if (joined == 0 && state["host"] != null) reports += mapOf("action" to "syncStatus", "step" to 2, "status" to 0)
        return reports
    }

    private fun ok(data: Any?) = mapOf("code" to 0, "msg" to "success", "data" to data)

    private fun apList(state: Map<String, Any?>): ByteArray {
        val list = WnSynchronous.ap_list_message.newBuilder()
        (state["aps"] as? List<*>)?.forEach { ap ->
            val m = ap as Map<*, *>
            val bssid = (m["bssid"] as String).split(":").map { it.toInt(16).toByte() }.toByteArray()
            list.addApList(WnSynchronous.ap_message.newBuilder()
                .setRouterSsid(m["ssid"] as String)
                .setRouterRssi((m["rssi"] as Number).toInt())
                .setRouterBssid(ByteString.copyFrom(bssid))
                .setRouterChannel((m["channel"] as Number).toInt()))
        }
        return list.build().toByteArray()
    }

    companion object {
        /** The network-state reports (stage, status) the module sends after this BLE command, from the state after it. */
        fun moduleProgress(cmdId: Byte, state: Map<String, Any?>): List<ByteArray> = when {
            (state["url"] as? String).isNullOrEmpty() -> emptyList()
            cmdId.toInt() == 0x11 && state["ethernet"] != null -> (1..3).map { byteArrayOf(it.toByte(), 0) }
            cmdId.toInt() == 0x0d && state["wifi.ssid"] != null -> wifiStatus(state).let { joined ->
                if (joined != 0) listOf(byteArrayOf(1, joined.toByte())) else (1..3).map { byteArrayOf(it.toByte(), 0) }
            }
            else -> emptyList()
        }

        /** 0 joined; 1 the router refuses the password; 2 no such router around. */
        private fun wifiStatus(state: Map<String, Any?>): Int = when {
            state["wifi.ssid"] == null || state["wifi.ssid"] != state["router.ssid"] -> 2
            state["wifi.password"] != state["router.password"] -> 1
            else -> 0
        }

        const val KEY_WIFI_LIST = "53/12"
        const val KEY_NETWORK = "53/13"
        const val KEY_ETHERNET = "53/17"

        /** The key of a BLE command to the network module: "<cmdSet>/<cmdId>". */
        fun key(cmdSet: Byte, cmdId: Byte) = "${cmdSet.toInt() and 0xFF}/${cmdId.toInt() and 0xFF}"
    }
}
