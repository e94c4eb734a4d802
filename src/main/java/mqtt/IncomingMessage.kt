/*
 * One message that arrived for a device on the app's MQTT connection: its topic and raw payload.
 */
package mqtt

class IncomingMessage(val topic: String, val payload: ByteArray)
