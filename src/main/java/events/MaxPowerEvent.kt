/*
 * EventBus event: device sn now has maxPower (watts) as its max power; the period editing screen
 * of that device takes it as its chart's scale.
 */
package events

class MaxPowerEvent(val sn: String?, val maxPower: Int)
