/*
 * A screen for exercising a Bluetooth device: it scans, lists the results, connects to a tapped
 * entry and exchanges protobuf-encoded commands to list Wi-Fi networks, set up the network and
 * read network status. Scan results flow through startBleScan into TestAdapter. A tap in
 * onItemClick stores selectedAddress, starts the connection and attaches ConnectionListener and
 * EventCallback for that device. Button handlers in onClick send BleCommands to selectedAddress;
 * replies come back through ResultCallback, and packets the protocol reports as events reach
 * EventCallback. A row must be tapped before any command is sent, and until then the sending
 * branches do nothing.
 */
package com.galrador.wn100module.test

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import callback.PermissionCallback
import codec.PacketEncoder
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.galrador.base.utils.BitUtils
import com.galrador.base.utils.LogUtils
import com.galrador.common.proto.WnSynchronous
import com.galrador.common.utils.LocationHelper
import com.galrador.common.utils.ToastUtil
import com.galrador.corebiz.bluetooth.EFBleManager
import com.galrador.corebiz.bluetooth.protocol.BleCommand
import com.galrador.corebiz.bluetooth.protocol.EcoProtocol
import com.galrador.corebiz.bluetooth.protocol.ProtocolEventListener
import com.galrador.wn100module.R
import com.galrador.wn100module.WnDeviceActivity
import com.galrador.wn100module.databinding.WnActivityTestBinding
import com.google.protobuf.ByteString
import bletask.BleCallback
import blelistener.BleDeviceCallback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import permission.PermissionHelper
import blecommand.CommandPacket
import blecallback.BleScanCallback
import java.util.HashMap

class WNTestActivity : AppCompatActivity(),View.OnClickListener,OnItemClickListener {
    val tag = "TestActivity"
    private lateinit var binding: WnActivityTestBinding
    /**
     * Backs deviceList, and its data list is the only store of scan results; the clear button
     * empties it.
     */
    private val adapter = TestAdapter()
    /**
     * Starts as a fresh EcoProtocol; each connect gets its own new instance.
     * onItemClick then replaces it with the instance the manager returns for the selected address.
     */
    private var protocol: EcoProtocol = EcoProtocol()
    /**
     * Despite its name, this is the connection listener registered for each tapped device, and it
     * appends to statusText.
     */
    private val testData = ConnectionListener();
    private val eventCallback = EventCallback();
    private val resultCallback = ResultCallback();
    /**
     * Accumulated connection log for the current selection, reset on each tap and extended by
     * ConnectionListener.
     */
    private var statusText = ""
    private var lastMessage: String = ""
    /**
     * Empty until a list row is tapped. Every command-sending branch checks it and sends nothing
     * while it is empty.
     */
    private var selectedAddress: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WnActivityTestBinding.inflate((layoutInflater))
        setContentView(binding.root)
        // deviceList and adapter are wired once here, and taps on rows arrive in onItemClick
        // through the listener set below.
        binding.deviceList.layoutManager = LinearLayoutManager(this@WNTestActivity)
        binding.deviceList.adapter = adapter
        adapter.setOnItemClickListener(this)
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        LogUtils.d(tag, "开始点击：${position}")
        // adapter.data holds the TestData rows added by startBleScan, which the cast below relies
        // on.
        val testData = adapter.data[position]
        statusText = ""
        selectedAddress = (testData as TestData).device.address
        // Connects only when the device is not already connected. Either way the listeners below
        // are attached, so tapping the same device again repeats the registration.
        if (!EFBleManager.instance.isConnected(selectedAddress)) {
            LogUtils.d(tag, "开始链接")
            statusText = selectedAddress + "开始链接"
            binding.connectStatusText.text = statusText
            EFBleManager.instance.connect(selectedAddress, EcoProtocol(), null);
        } else {
            statusText = selectedAddress + "已链接"
            binding.connectStatusText.text = statusText
            LogUtils.d(tag, "已链接")
        }
        EFBleManager.instance.addConnectionListener(selectedAddress, this@WNTestActivity.testData)
        // The cast throws ClassCastException if the manager holds a protocol of another type. The
        // event listener goes on the instance returned for this address, not on the one created
        // with the field.
        protocol = EFBleManager.instance.getProtocol(selectedAddress) as EcoProtocol
        protocol.addEventListener(eventCallback)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.scan_device -> {
                LogUtils.d(tag, "scan_device")
                // Scanning starts only when Bluetooth and GPS are on and the granted list includes
                // fine location, Bluetooth connect and Bluetooth scan. If any of the three is
                // missing, nothing happens and no toast is shown.
                PermissionHelper.request(this, object :
                    PermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        all: Boolean
                    ) {
                        if (EFBleManager.instance.isBluetoothEnabled()) {
                            if(LocationHelper.instance.isGpsEnabled) {
                                if(permissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION) &&
                                    permissions.contains(android.Manifest.permission.BLUETOOTH_CONNECT) &&
                                    permissions.contains(android.Manifest.permission.BLUETOOTH_SCAN)) {
                                    startBleScan();
                                }
                            } else {
                                ToastUtil.showToast("打开GPS")
                            }
                        } else {
                            ToastUtil.showToast("打开蓝牙")
                        }
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        never: Boolean
                    ) {
                        ToastUtil.showToast("打开权限")
                    }

                })
            }

            R.id.stop_scan_device -> {//停止扫描
                LogUtils.d(tag, "stopScan")
                EFBleManager.instance.stopScan();
            }

            R.id.clear_device -> {//清除数据
                LogUtils.d(tag, "clear_device")
                // The backing list is cleared in place, so the whole list is redrawn with
                // notifyDataSetChanged. apListText and connectStatusText keep their contents.
                adapter.data.clear()
                adapter.notifyDataSetChanged()
                binding.networkStatusText.text = ""
                binding.bssidText.text = ""
                binding.resultText.text = ""
            }

            R.id.disconnect_device -> {///断开链接
                LogUtils.d(tag, "disconnect_device")
                // Drops every connection, not only the selected one, and selectedAddress stays
                // set.
                EFBleManager.instance.disconnectAll()
            }

            R.id.pd_text -> {
                startActivity(Intent(this, WNPdTestActivity::class.java))
            }

            R.id.ui_text -> {
                startActivity(Intent(this, WnDeviceActivity::class.java))
            }

            R.id.get_wifi -> {//获取WiFi列表
                // The BleCommand is what gets sent; the PacketEncoder bytes below only feed the
                // hex log line.
                val getWifiListCommand = BleCommand(33, 0x35, 0x35, 0x0c, ByteArray(0), 1, 1, 3)
                val protoData = PacketEncoder.encode(null, 33, 0x35, 1, 1, 0x35, 0x0c)
                if (!TextUtils.isEmpty(selectedAddress)) {
                    LogUtils.d(tag, "BleCommand getWifiListCommand:" + BitUtils.toHexString(protoData))

                    val bleCallback: BleCallback<BleCommand> =
                        BleCallback(getWifiListCommand, resultCallback, 2, 3000, true)
                    EFBleManager.instance.sendCommand(selectedAddress, bleCallback)
                }
            }

            R.id.to_server -> {//配置网络
                // The network message is built and encoded before the address check, so it is
                // produced even when no device is selected.
                val byteArray = buildNetworkMessage();
                val setNetworkMessageCommand =
                    BleCommand(33, 0x35, 0x35, 0x0d, byteArray, 1, 1);
                val protoData = PacketEncoder.encode(byteArray,33, 0x35, 1, 1, 0x35, 0x0d);
                LogUtils.d(
                    tag,
                    "设置WiFi配置信息:" + BitUtils.toHexString(protoData)
                )
                if (!TextUtils.isEmpty(selectedAddress)) {
                    val bleCallback: BleCallback<BleCommand> =
                        BleCallback(setNetworkMessageCommand, resultCallback, 2, 3000, true)
                    EFBleManager.instance.sendCommand(selectedAddress, bleCallback)
                }
            }

            R.id.get_mesh_id -> {
                val params : MutableMap<String, String> = HashMap();
                params["productType"] = "75";
                RequestBody.create("application/json".toMediaTypeOrNull(), GsonUtils.toJson(params).toString())
            }

            R.id.multiple_device_select -> {//选中多个设备操作

            }
            else -> {

            }
        }
    }

    private fun startBleScan() {
        EFBleManager.instance.startScan(object : BleScanCallback {
            override fun onScanFailed(failedCode: Int, failedMsg: String) {
                LogUtils.d(tag, "onScanFailed")
            }

            override fun onScanResult(
                device: BluetoothDevice,
                rssi: Int,
                scanRecord: ByteArray?
            ) {
                LogUtils.d(tag, "onScanResult:" + device.address)
                // A new TestData is created per result, so contains below skips a repeat only if
                // TestData equality compares content. Otherwise the same device is added once per
                // scan callback.
                var testData: TestData = TestData()
                testData.device = device
                testData.rssi = rssi;
                if (!adapter.data.contains(testData)) {
                    LogUtils.d(tag, "onScanResult:add")
                    adapter.addData(testData)
                }
            }

        }, null)
    }

    // Serialized router credentials, mesh id and certification URL sent to the device
    fun buildNetworkMessage() : ByteArray {
        // toByteArray yields the protobuf wire bytes that the to_server branch sends as the
        // command payload.
        return  WnSynchronous.network_message.newBuilder()
            .setRouterSsid("TestRouter")
            .setRouterPwd("<ROUTER_PASSWORD>")
            .setMeshId(ByteString.copyFrom(byteArrayOf(23, 55, 35, 39, 39, 39)))
            .setHttpsUrl("http://203.0.113.82:9000/iot-auth/device/certification")
            .build().toByteArray();
    }


    /**
     * Receives connection callbacks for each tapped device. Each callback appends one line to
     * statusText and redisplays it, so the view shows the history since the last tap.
     */
    inner class ConnectionListener : BleDeviceCallback {
        override fun onDeviceConnected(device: BluetoothDevice) {
            super.onDeviceConnected(device)
            LogUtils.d(tag, "connectSuccess:" + device.address + "#02:00:00:00:00:01");
            statusText += "\n" + device.address + "connectSuccess"
            binding.connectStatusText.text = statusText
        }

        override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
            LogUtils.d(tag, "disconnected:" + reason);
            statusText += "\n" + device.address + "disconnected:" + reason
            binding.connectStatusText.text = statusText
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            LogUtils.d(tag, "onConnectFail:" + reason);
            statusText += "\n" + device.address + "onConnectFail:" + reason
            binding.connectStatusText.text = statusText
        }

        override fun onDeviceReady(device: BluetoothDevice) {
        }
    }

    /**
     * Registered on the selected device's protocol in onItemClick. Every event is logged, but only
     * cmdId 0x0e is acted on.
     */
    inner class EventCallback : ProtocolEventListener {
        override fun onEvent(eventType: Int, packet: BleCommand) {
            LogUtils.d(
                tag,
                "DataCallback:eventType:" + eventType +
                        " packet.dSrc:" + packet.dSrc +
                        " packet.dDst：" + packet.dDst +
                        " packet.src：" + packet.src +
                        " packet.dst：" + packet.dst +
                        " packet.cmdSet：" + packet.cmdSet +
                        " packet.cmdId：" + packet.cmdId
            )
            // cmdId!! throws NullPointerException for a packet without a cmdId.
            when(packet.cmdId!!.toInt()) {
                0x0e ->{
                    // parseFrom throws InvalidProtocolBufferException if the payload does not
                    // decode as a network_sta_message.
                    val network_sta_message = WnSynchronous.network_sta_message.parseFrom(packet.payload)
                    LogUtils.d(tag, "0x0d" + "parseFrom:" + network_sta_message)
                    // Views must be updated on the main thread, hence runOnUiThread for the status
                    // text.
                    runOnUiThread {
                        binding.networkStatusText.text = network_sta_message.toString()
                    }
                    // After each 0x0e event, an empty 0x0e request goes to the selected device.
                    // Its reply is routed to resultCallback, which has no 0x0e branch.
                    val getNetworkStaMessageCommand = BleCommand(33, 0x35, 0x35, 0x0e, ByteArray(0), 1, 1, 3)
                    val protoData = PacketEncoder.encode(null, 33, 0x35, 1, 1, 0x35, 0x0e)
                    if (!TextUtils.isEmpty(selectedAddress)) {
                        LogUtils.d(tag, "BleCommand getWifiListCommand:" + BitUtils.toHexString(protoData))

                        val bleCallback: BleCallback<BleCommand> =
                            BleCallback(
                                getNetworkStaMessageCommand,
                                resultCallback,
                                2,
                                3000,
                                true
                            )
                        EFBleManager.instance.sendCommand(selectedAddress, bleCallback)
                    }
                }
            }
        }
    }


    inner class ResultCallback : BleCallback.CommandResultCallback{
        override fun onCommandResult(code: Int, packet: CommandPacket?) {
            LogUtils.d(tag, "DataResult:code:$code packet.cmdId：${packet?.cmdId}")
            // code is only logged; the branch depends on cmdId alone. A null packet, or any cmdId
            // other than 0x0c, falls to else.
            when(packet?.cmdId?.toInt()) {
                0x0c -> {
                    val data = packet?.payload
                    val ap_list_message = WnSynchronous.ap_list_message.parseFrom(data)
                    val ap_messageList = ap_list_message.apListList
                    // The first access point supplies the BSSID for the log line; a reply with no
                    // entries only updates apListText.
                    if (ap_messageList.isEmpty()) { binding.apListText.text = ap_list_message.toString(); return }
                    val routerBssid = ap_messageList[0].routerBssid
                    val sb = java.lang.StringBuilder()

                    // Each byte is formatted with %02X, and a Byte is printed as unsigned, so byte
                    // -1 gives FF and byte 10 gives 0A. Only the first four BSSID bytes are shown.
                    sb.append("0x0c")
                        .append("parseFrom:").append(ap_list_message)
                        .append(" bssiid:").append(String.format("%02X", routerBssid.byteAt(0))).append(" :")
                        .append(String.format("%02X", routerBssid.byteAt(1))).append(" :")
                        .append(String.format("%02X", routerBssid.byteAt(2))).append(" :")
                        .append(String.format("%02X", routerBssid.byteAt(3)))
                        .toString()
                    LogUtils.d(tag,sb.toString())
                    binding.apListText.text = ap_list_message.toString()
                    // The loop variable shadows the list's name and stands for each entry.
                    // bssidText is appended to rather than replaced, so entries pile up across
                    // replies until the clear button empties it.
                    for (ap_messageList in ap_messageList) {
                        binding.bssidText.text = "${binding.bssidText.text}" +
                                "\nbssid:${String.format("%02X", ap_messageList.routerBssid.byteAt(0))}" +
                                ":${String.format("%02X", ap_messageList.routerBssid.byteAt(1))}" +
                                ":${String.format("%02X", ap_messageList.routerBssid.byteAt(2))}" +
                                ":${String.format("%02X", ap_messageList.routerBssid.byteAt(3))}"
                    }
                }
                else -> {

                }
            }
        }

    }

}
