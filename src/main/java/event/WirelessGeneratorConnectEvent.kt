/*
 * Posted on EventBus when a PD335's wireless smart generator (its device id) got paired
 * (isConnected) or unpaired.
 */
package event

class WirelessGeneratorConnectEvent(val deviceId: String, val isConnected: Boolean)
