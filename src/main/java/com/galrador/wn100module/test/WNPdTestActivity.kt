/*
 * Test screen that exchanges protobuf messages over MQTT with two devices, identified by primarySn
 * and secondarySn. onCreate registers ActivityMqttCallback with the shared MqttClient, then either
 * subscribes to primarySn at once or connects and leaves the subscription to onActionSuccess. Each
 * button in onClick builds a payload, wraps it in a Common.Header inside a Send_Header_Msg, and
 * either publishes it to a property get topic or hands it to MqttCommandSender. Replies come back
 * through messageArrived. There HeaderParser splits each message into headers, and the topic
 * decides which protobuf type decodes each pdata and which text view shows it. hexToBytes and
 * hexCharToByte turn a hex string into bytes for the offline parsing button.
 */
package com.galrador.wn100module.test

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.proto.Wn511Sys
import com.galrador.common.utils.UserInfoStore
import com.galrador.corebiz.mqtt.MqttCallbackAdapter
import com.galrador.corebiz.mqtt.MqttClient
import com.galrador.corebiz.mqtt.MqttCommandSender
import com.galrador.corebiz.mqtt.MqttSubscribeUtil
import com.galrador.corebiz.mqtt.proto.Common
import com.galrador.wn100module.R
import com.galrador.wn100module.databinding.ActivityWnpdTestBinding
import com.galrador.wn100module.pb.Wn511SocketSys

import java.nio.charset.StandardCharsets
import java.util.Locale

import protoparser.HeaderParser

import org.eclipse.paho.client.mqttv3.IMqttToken
import org.eclipse.paho.client.mqttv3.MqttMessage

/**
 * Keeps no request state between clicks: every button rebuilds its header and payload from
 * scratch, so two clicks of the same button send identical bytes, including the same seq value.
 */
class WNPdTestActivity : AppCompatActivity() {
    companion object {
        /**
         * Log tag for most calls; a few calls pass the same text as a literal instead of this
         * constant.
         */
        const val TAG = "WNPdTestActivity"
    }

    /**
     * Supplies the text views that messageArrived writes decoded payloads into: tvIncrementalData,
     * tvPlugData and tvInverterData.
     */
    private lateinit var mBinding: ActivityWnpdTestBinding

    /**
     * This same instance is passed to MqttClient in onCreate. It is an inner class so its
     * callbacks can read primarySn, secondarySn and mBinding of this activity.
     */
    var mqttCallback: ActivityMqttCallback = ActivityMqttCallback()

    /**
     * Serial used for the subscription in both onCreate and onActionSuccess, as deviceSn of every
     * plug, brightness and current command, and to build the topics whose pdata is decoded as
     * plug_heartbeat_pack.
     */
    val primarySn = "HW52ZEH1RF110001"

    /**
     * Serial used for the topics whose pdata is decoded as inverter_heartbeat and for the cmdFunc
     * 20 commands; no subscription call in this file names it.
     */
    val secondarySn = "HW51ZEH1RF110001"

    /**
     * Receives connection events and messages from MqttClient; only onActionSuccess and
     * messageArrived act, the other callbacks just log.
     */
    inner class ActivityMqttCallback : MqttCallbackAdapter() {
        override fun connectionLost(cause: Throwable?) {
            // Only logs the cause; nothing here reconnects or subscribes again after a lost
            // connection.
            LogUtils.d(TAG, "connectionLost cause:${cause?.message}")
        }

        override fun onActionSuccess(action: Int, asyncActionToken: IMqttToken?) {
            LogUtils.d(TAG, "onActionSuccess action:$action")
            // Action 16 is the only action that leads to a subscription. onCreate relies on this
            // path when the client was not yet connected and it called connect instead of
            // subscribing.
            if (action == 16) {
                // The bean only carries the serial; item.sn is all that reaches subscribeDevice.
                val item = DeviceListItemBean()
                item.setOnline(1)
                item.sn = primarySn
                MqttSubscribeUtil.subscribeDevice(item.sn)
            }
        }

        /**
         * A failed action is only logged, so a failed connect leaves the screen with no
         * subscription and no retry.
         */
        override fun onActionFailure(action: Int, asyncActionToken: IMqttToken?, exception: Throwable?) {
            LogUtils.d(TAG, "onActionFailure action:$action exception:${exception?.message}")
        }

        override fun messageArrived(topic: String?, message: MqttMessage?) {
            // A null message gives null here; otherwise its payload is read as UTF-8 text.
            val receivedNewResponse = message?.payload?.let {
                String(it, StandardCharsets.UTF_8)
            }
            // Prints the received topic beside the two get_reply topics it is later compared with,
            // which shows in the log why a message matched no branch.
            LogUtils.d(
                "WNPdTestActivity",
                "messageArrived " +
                        "topic:$topic" + "\n" +
                        "allTopic:${
                            java.lang.String.format(
                                "/app/%s/%s/thing/property/get_reply",
                                UserInfoStore.getUserId(),
                                primarySn
                            )
                        }" + "\n" +
                        "allWnTopic:${
                            java.lang.String.format(
                                "/app/%s/%s/thing/property/get_reply",
                                UserInfoStore.getUserId(),
                                secondarySn
                            )
                        }"
            )
            // A null or empty header list skips all decoding, so such a message changes no view.
            val allPdataList: List<Common.Header>? = HeaderParser.parseHeaders(message?.payload)
            if (!allPdataList.isNullOrEmpty()) {
                for (header in allPdataList) {
                    // Status codes are compared as strings. A "-1" or "-2" header is logged but
                    // still goes through the topic checks below.
                    if (header.code == "-2" || header.code == "-1") {
                        LogUtils.d("deviceStatusCode:${header.code}")
                    }
                    LogUtils.d(
                        TAG,
                        "transferData: src=${header.src}, cmdSet=${header.cmdFunc}, cmdId=${header.cmdId} moduleSn:${header.moduleSn} deviceSn:${header.deviceSn}"
                    )
                    // The same pdata bytes go to whichever topic branch matches. The topics
                    // differ, so at most one branch decodes each header.
                    val pDataValue: ByteArray = header.pdata.toByteArray()
                    // Incremental topic for primarySn, for example
                    // "/app/device/property/HW52ZEH1RF110001"; it contains no user id, unlike the
                    // get_reply topics below.
                    val pDataFullTopic =
                        String.format("/app/device/property/%s", this@WNPdTestActivity.primarySn)
                    val wnPdataFullTopic =
                        String.format("/app/device/property/%s", this@WNPdTestActivity.secondarySn)
                    // topic is nullable. Kotlin's equals on a null receiver returns true only for
                    // a null argument, so a null topic matches none of the four branches. With
                    // several headers in one message, each one overwrites the same view and the
                    // last header stays shown.
                    if (topic.equals(pDataFullTopic)) {
                        // parseFrom throws InvalidProtocolBufferException on bytes that are not a
                        // valid message; nothing in this method catches it, so the exception
                        // leaves messageArrived.
                        val parsedPdata = Wn511SocketSys.plug_heartbeat_pack.parseFrom(pDataValue)
                        mBinding.tvIncrementalData.text = "插座增量数据：$parsedPdata"
                        LogUtils.d("插座增量数据：$parsedPdata")
                    }
                    // Incremental pushes for secondarySn are decoded as
                    // Wn511Sys.inverter_heartbeat and share tvIncrementalData with the primarySn
                    // pushes, so whichever arrived last is shown.
                    if (topic.equals(wnPdataFullTopic)) {
                        val parsedWnPdata = Wn511Sys.inverter_heartbeat.parseFrom(pDataValue)
                        mBinding.tvIncrementalData.text = "微逆增量数据：$parsedWnPdata"
                        LogUtils.d("WN增量数据：$parsedWnPdata")
                    }
                    // Full-data reply topic for primarySn. It includes the current user id, for
                    // example "/app/<userId>/HW52ZEH1RF110001/thing/property/get_reply", and
                    // answers the get_all_data request.
                    val allTopic = String.format(
                        "/app/%s/%s/thing/property/get_reply",
                        UserInfoStore.getUserId(),
                        primarySn
                    )
                    // Full replies go to tvPlugData rather than tvIncrementalData, so a full
                    // snapshot and later incremental pushes stay on screen side by side.
                    if (topic.equals(allTopic)) {
                        val parsedPdata = Wn511SocketSys.plug_heartbeat_pack.parseFrom(pDataValue)
                        LogUtils.d("全量数据：$parsedPdata")
                        mBinding.tvPlugData.text = "插座数据：$parsedPdata"
                    }
                    // Reply topic for the get_wn_all_data request, built the same way with
                    // secondarySn.
                    val allWnTopic = String.format(
                        "/app/%s/%s/thing/property/get_reply",
                        UserInfoStore.getUserId(),
                        secondarySn
                    )
                    if (topic.equals(allWnTopic)) {
                        val parsedWnPdata = Wn511Sys.inverter_heartbeat.parseFrom(pDataValue)
                        mBinding.tvInverterData.text = "微逆数据：$parsedWnPdata"
                        LogUtils.d("全量数据：$parsedWnPdata")
                        mBinding.tvInverterData.text = "WN数据：$parsedWnPdata"
                    }
                }
            }
        }
    }

    /**
     * Connection and subscription setup only; the three result views are filled later by
     * messageArrived.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityWnpdTestBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // The callback is registered before connect is called, so the success event for action 16
        // reaches onActionSuccess and the subscription still happens.
        MqttClient.getInstance().addCallback(mqttCallback)
        // Either branch ends in subscribing primarySn: at once here when already connected, or
        // through onActionSuccess after the connect below.
        if (MqttClient.getInstance().isConnected()) {
            LogUtils.d("WNPdTestActivity", "已链接")
            val item = DeviceListItemBean()
            item.setOnline(1)
            item.sn = primarySn
            MqttSubscribeUtil.subscribeDevice(item.sn)
        } else {
            LogUtils.d("WNPdTestActivity", "未链接")
            // Connects with the stored user id. The same id is embedded in the get and get_reply
            // topics, so requests and replies must use the same logged-in user.
            MqttClient.getInstance().connect(UserInfoStore.getUserCode())
        }

    }

    /**
     * Dispatches on the clicked view's id. The when has no else branch, so an id that is not
     * listed does nothing.
     */
    fun onClick(view: View) {

        when (view.id) {
            R.id.get_all_data -> {
                // Request topic for a full property read of primarySn; the answer arrives on the
                // matching get_reply topic and fills tvPlugData in messageArrived.
                val topic = String.format(
                    "/app/%s/%s/thing/property/get",
                    UserInfoStore.getUserId(),
                    primarySn
                )
                // A read request carries only src, dest, seq and from; it sets no cmdFunc, cmdId
                // or pdata, unlike the command headers below.
                val header = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(32)
                    .setSeq(4660)
                    .setFrom("app")
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(header)
                    .build()
                // Read requests go straight through MqttClient.publish with an explicit topic,
                // while commands go through MqttCommandSender with just the serial.
                MqttClient.getInstance().publish(primarySn, topic, cmdPack.toByteArray())
            }

            R.id.send_switch_open -> {
                // The switch command payload is a single flag; send_switch_close below builds the
                // same message with false.
                val data1 = Wn511SocketSys.plug_switch_message.newBuilder()
                    .setPlugSwitch(true)
                    .build()
                // dataLen is taken from the serialized size of the same message placed in pdata,
                // so the two always agree.
                val length = data1.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                // Command header for primarySn. cmdFunc 2 with cmdId 129 carries the switch state;
                // brightness uses cmdId 130 and maximum current cmdId 131 under the same cmdFunc,
                // src, dest and seq.
                val cmd1 = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(129)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(data1.toByteString())
                    .build()
                // Every command is wrapped as a one-element Send_Header_Msg. This is the same
                // wrapper the read requests use and that HeaderParser reads back from replies.
                val cmdPack1 = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd1)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack1.toByteArray())
            }

            // Identical to send_switch_open except that the flag is false.
            R.id.send_switch_close -> {
                val data2 = Wn511SocketSys.plug_switch_message.newBuilder()
                    .setPlugSwitch(false)
                    .build()
                val length = data2.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd2 = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(129)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(data2.toByteString())
                    .build()
                val cmdPack2 = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd2)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack2.toByteArray())
            }

            // Brightness commands use cmdId 130. The three buttons differ only in the value sent:
            // 0, 500 or 1023.
            R.id.send_brightness_0 -> {
                val brightnessData = Wn511SocketSys.brightness_pack.newBuilder()
                    .setBrightness(0)
                    .build()
                val length = brightnessData.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(130)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(brightnessData.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack.toByteArray())
            }

            R.id.send_brightness_500 -> {
                val brightnessData = Wn511SocketSys.brightness_pack.newBuilder()
                    .setBrightness(500)
                    .build()
                val length = brightnessData.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(130)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(brightnessData.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack.toByteArray())
            }

            R.id.send_brightness_1023 -> {
                val brightnessData = Wn511SocketSys.brightness_pack.newBuilder()
                    .setBrightness(1023)
                    .build()
                val length = brightnessData.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(130)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(brightnessData.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack.toByteArray())
            }

            // Maximum current commands use cmdId 131. The two buttons send 10 or 16 in
            // max_cur_pack.
            R.id.send_current_10 -> {
                val currentData = Wn511SocketSys.max_cur_pack.newBuilder()
                    .setMaxCur(10)
                    .build()
                val length = currentData.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(131)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(currentData.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack.toByteArray())
            }

            R.id.send_current_16 -> {
                val currentData = Wn511SocketSys.max_cur_pack.newBuilder()
                    .setMaxCur(16)
                    .build()
                val length = currentData.toByteString().size()
                LogUtils.d(TAG, "发送指令:$length")
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(2)
                    .setCmdId(131)
                    .setDeviceSn(primarySn)
                    .setDataLen(length)
                    .setPdata(currentData.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(primarySn, cmdPack.toByteArray())
            }


            // Same read header as get_all_data, but the topic is built from secondarySn. The reply
            // is matched by allWnTopic in messageArrived and shown in tvInverterData.
            R.id.get_wn_all_data -> {
                val topic = String.format(
                    "/app/%s/%s/thing/property/get",
                    UserInfoStore.getUserId(),
                    secondarySn
                )
                val header = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(32)
                    .setSeq(4660)
                    .setFrom("app")
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(header)
                    .build()
                MqttClient.getInstance().publish(primarySn, topic, cmdPack.toByteArray())
            }

            // Commands for secondarySn use cmdFunc 20, set deviceSn to secondarySn and are sent
            // under secondarySn. dataLen and pdata are both taken from the same serialized
            // message.
            R.id.send_normal_power_0 -> {
                val permanentWatts = Wn511Sys.permanent_watts_pack.newBuilder()
                    .setPermanentWatts(0)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(129)
                    .setDeviceSn(secondarySn)
                    .setDataLen(permanentWatts.toByteString().size())
                    .setPdata(permanentWatts.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            // Same permanent_watts_pack command with the value 50, sent under cmdId 129.
            R.id.send_normal_power_50 -> {
                val permanentWatts = Wn511Sys.permanent_watts_pack.newBuilder()
                    .setPermanentWatts(50)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(129)
                    .setDeviceSn(secondarySn)
                    .setDataLen(permanentWatts.toByteString().size())
                    .setPdata(permanentWatts.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            // Same permanent_watts_pack command with the value 100, sent under cmdId 129.
            R.id.send_normal_power_100 -> {
                val permanentWatts = Wn511Sys.permanent_watts_pack.newBuilder()
                    .setPermanentWatts(100)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(129)
                    .setDeviceSn(secondarySn)
                    .setDataLen(permanentWatts.toByteString().size())
                    .setPdata(permanentWatts.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            // Supply priority commands use cmdId 130 under cmdFunc 20; the two buttons send 0 or
            // 1.
            R.id.send_supply_0 -> {
                val supplyPriority = Wn511Sys.supply_priority_pack.newBuilder()
                    .setSupplyPriority(0)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(130)
                    .setDeviceSn(secondarySn)
                    .setDataLen(supplyPriority.toByteString().size())
                    .setPdata(supplyPriority.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            R.id.send_supply_1 -> {
                val supplyPriority = Wn511Sys.supply_priority_pack.newBuilder()
                    .setSupplyPriority(1)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(130)
                    .setDeviceSn(secondarySn)
                    .setDataLen(supplyPriority.toByteString().size())
                    .setPdata(supplyPriority.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            // Battery lower-limit commands use cmdId 132 and send 1 or 30 in bat_lower_pack.
            R.id.send_lower_limit_1 -> {
                val lowerLimit = Wn511Sys.bat_lower_pack.newBuilder()
                    .setLowerLimit(1)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(132)
                    .setDeviceSn(secondarySn)
                    .setDataLen(lowerLimit.toByteString().size())
                    .setPdata(lowerLimit.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            R.id.send_lower_limit_30 -> {
                val lowerLimit = Wn511Sys.bat_lower_pack.newBuilder()
                    .setLowerLimit(30)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(132)
                    .setDeviceSn(secondarySn)
                    .setDataLen(lowerLimit.toByteString().size())
                    .setPdata(lowerLimit.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            // These two buttons send cmdId 133 under cmdFunc 20 with the values 100 and 70.
            R.id.send_upper_100 -> {
                val upperLimit = Wn511Sys.bat_lower_pack.newBuilder()
                    .setLowerLimit(100)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(133)
                    .setDeviceSn(secondarySn)
                    .setDataLen(upperLimit.toByteString().size())
                    .setPdata(upperLimit.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            R.id.send_upper_70 -> {
                val upperLimit = Wn511Sys.bat_lower_pack.newBuilder()
                    .setLowerLimit(70)
                    .build()
                val cmd = Common.Header.newBuilder()
                    .setSrc(32)
                    .setDest(53)
                    .setSeq(291)
                    .setNeedAck(1)
                    .setCmdFunc(20)
                    .setCmdId(133)
                    .setDeviceSn(secondarySn)
                    .setDataLen(upperLimit.toByteString().size())
                    .setPdata(upperLimit.toByteString())
                    .build()
                val cmdPack = Common.Send_Header_Msg.newBuilder()
                    .addMsg(cmd)
                    .build()
                MqttCommandSender.getInstance().sendCommand(secondarySn, cmdPack.toByteArray())
            }

            R.id.pd -> {
                // Parses a fixed sample payload and logs the decoded headers
                val pd = "0a3d0a1808001000180020002800300038004000480050005800600010351820200128014035480150185801ca01104d3130394141424243434646303030330a3d0a1808001000200018002800300038004000480050005800600010351820200128014035480150185801ca01104d313039414142424343464630303031"

                // The sample bytes go through the same HeaderParser path as live messages. Without
                // a topic, nothing below chooses a protobuf type, so the headers are only logged.
                val allPdataList: List<Common.Header>? =
                    HeaderParser.parseHeaders(hexToBytes(pd))
                if (!allPdataList.isNullOrEmpty()) {
                    for (header in allPdataList) {
                        if (header.code == "-2" || header.code == "-1") {
                            LogUtils.d("deviceStatusCode:${header.code}")
                        }
                        LogUtils.d(
                            TAG,
                            "transferData: src=${header.src}, cmdSet=${header.cmdFunc}, cmdId=${header.cmdId} moduleSn:${header.moduleSn} deviceSn:${header.deviceSn}"
                        )
                        val pDataValue: ByteArray = header.pdata.toByteArray()

                    }
                }
            }
        }
    }

    /**
     * Converts a hex string into bytes, two characters per byte, for the parsing test in the pd
     * branch.
     */
    fun hexToBytes(hexString: String?): ByteArray {
        // Null or empty input does not produce an empty array: it returns a one-byte array holding
        // 0.
        if (hexString == null || hexString == "") {
            return ByteArray(1)
        }

        // Integer division drops a trailing odd character; "ABC" gives length 1 and only "AB" is
        // converted.
        val length: Int = hexString.uppercase(Locale.getDefault()).length / 2
        // Uppercasing lets lowercase digits match the uppercase table in hexCharToByte.
        val hexChars = hexString.uppercase(Locale.getDefault()).toCharArray()
        val bytes = ByteArray(length)

        for (i in 0 until length) {
            val pos = i * 2
            // shl and or are infix calls with equal precedence, evaluated left to right, so this
            // is (high shl 4) or low. For example "1f" becomes '1'→1 and 'F'→15, then (1 shl 4) or
            // 15 = 31. Values above 127 wrap when converted to Byte, so "FF" gives -1.
            bytes[i] = (hexCharToByte(hexChars[pos]).toInt() shl 4 or hexCharToByte(
                hexChars[pos + 1]
            ).toInt()).toByte()
        }

        return bytes
    }

    /**
     * Returns the position of ch in the uppercase digit table, 0 through 15. Any other character
     * gives -1. In hexToBytes a low digit of -1 turns the whole byte into -1, because or with -1
     * sets every bit.
     */
    fun hexCharToByte(ch: Char): Byte {
        return "0123456789ABCDEF".indexOf(ch).toByte()
    }
}
