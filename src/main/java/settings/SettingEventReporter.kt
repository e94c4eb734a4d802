/*
 * Reports the storage settings screen's taps to analytics: the bypass and output-unbypass switches
 * with their new state, and the power-off button.
 */
package settings

import com.galrador.common.tracking.TrackingManager

object SettingEventReporter {
    @JvmStatic
    fun reportBypassSwitch(on: Boolean) = TrackingManager.getInstance().onEvent("setting_bypass_release", on.toString())

    @JvmStatic
    fun reportOutputUnbypassSwitch(on: Boolean) = TrackingManager.getInstance().onEvent("setting_output_unbypass", on.toString())

    @JvmStatic
    fun reportPowerOff() = TrackingManager.getInstance().trackEvent("setting_power_off")
}
