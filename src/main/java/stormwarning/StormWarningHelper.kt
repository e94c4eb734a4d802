/*
 * The storm-warning switch's side effects beyond the device command: the change is recorded as a
 * tracking event (on or off).
 */
package stormwarning

import com.galrador.common.tracking.TrackingManager

object StormWarningHelper {
    const val EVENT_STORM_SWITCH = "storm_warning_switch"

    @JvmStatic
    fun onStormSwitchChanged(enabled: Boolean) {
        TrackingManager.getInstance().trackClick(EVENT_STORM_SWITCH, if (enabled) "on" else "off")
    }
}
