/*
 * Hands every protobuf message one device sends on the app's MQTT connection (its reports and the
 * answers to the app's reads and commands) to that device's parser, header by header.
 */
package dataparse

import mqtt.IncomingMessage
import mqtt.MqttDeviceCallbackBase
import protoparser.HeaderParser

class MqttParseListener(sn: String, private val parser: DataParse) : MqttDeviceCallbackBase(sn) {

    override fun onOnlineStatus(topic: String?, onLine: Boolean) {
    }

    override fun onDeviceMessage(topic: String, message: IncomingMessage) {
        val headers = HeaderParser.parseHeaders(message.payload) ?: return
        for (header in headers) {
            parser.parse(header.cmdFunc, header.cmdId, header.pdata.toByteArray())
        }
    }
}
