/*
 * Posted on EventBus when a PD335's wireless smart generator link changed without the app asking
 * (the generator dropped or refused the link).
 */
package event

class WirelessGeneratorChangeEvent(val deviceId: String? = null)
