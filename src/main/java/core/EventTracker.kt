/*
 * Hands the app's tracking events (e.g. the BLE core's connection results) to analytics: the event
 * name with the device's MAC and the event's values as its attributes.
 */
package core

import com.galrador.ReportDataDelegate
import event.EventBean

object EventTracker {
    @JvmStatic
    fun track(key: String, eventBean: EventBean) {
        val attributes = HashMap<String, Any>()
        eventBean.mac?.let { attributes["mac"] = it }
        eventBean.params.forEach { (name, value) -> if (value != null) attributes[name] = value }
        ReportDataDelegate.getInstance().trackEvent(key, attributes)
    }
}
