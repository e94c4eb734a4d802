/*
 * The smart-generator screen's analytics: its page's start and end and the taps on its controls,
 * reported through EFEventTrackManager.
 */
package tracking

import com.galrador.common.tracking.EFEventTrackManager

object SmartGeneratorTracker {
    private const val PAGE = "pd335_sg_start_stop_set_page"

    private fun click(target: String, params: Map<String, Any?> = emptyMap()) =
        EFEventTrackManager.getInstance().trackButtonClick(PAGE, mapOf("target" to target) + params)

    fun trackPageStart(page: String) = EFEventTrackManager.getInstance().trackPageStart(page, null)

    fun trackPageEnd(page: String) = EFEventTrackManager.getInstance().trackPageEnd(page)

    fun trackAutoSwitch(on: Boolean) = click("auto_switch", mapOf("state" to if (on) 1 else 0))

    fun trackConnectClick() = click("connect")

    fun trackScanClick() = click("scan")

    fun trackGuideClick() = click("guide")

    fun trackTypeSelectClick() = click("type_select")
}
