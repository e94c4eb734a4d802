/*
 * The app's page and button tracking. getTracker (also reached as INSTANCE / getInstance) records
 * page spans (trackPageStart / onPageStart / startPageTrack and their ends), clicks and content
 * events and hands each to analytics (ReportDataDelegate) as one event with its attributes; an
 * event may name the area it belongs to.
 */
package com.galrador.common.tracking

import com.galrador.ReportDataDelegate

class EFEventTrackManager private constructor() {
    companion object {
        @JvmField
        val INSTANCE = EFEventTrackManager()

        @JvmStatic
        fun getInstance(): EFEventTrackManager = INSTANCE
    }

    val tracker: EFEventTrackManager
        get() = this

    private fun send(eventId: String, attributes: Map<String, Any?>) {
        val data = HashMap<String, Any>()
        attributes.forEach { (key, value) -> if (value != null) data[key] = value }
        ReportDataDelegate.getInstance().trackEvent(eventId, data)
    }

    fun trackPageStart(page: String, params: Map<String, Any?>?) = send("page_start", mapOf("page" to page) + (params ?: emptyMap()))

    fun trackPageEnd(page: String) = send("page_end", mapOf("page" to page))

    fun trackButtonClick(page: String, params: Map<String, Any?>) = send("button_click", mapOf("page" to page) + params)

    fun trackContentEvent(page: String, action: String, params: Map<String, Any?>) =
        send("content_$action", mapOf("page" to page) + params)

    fun trackClick(event: String, target: String) = send("click", mapOf("event" to event, "target" to target))

    fun trackEvent(event: String, params: Map<String, Any?>) = send(event, params)

    /** An event and what was done (e.g. "scan_sn", "enter_matter_code"). */
    fun trackEvent(event: String, action: String) = send(event, mapOf("action" to action))

    /** An event of an area (e.g. "pp"), its name and attributes. */
    fun trackEvent(area: String, event: String, params: Map<String, Any?>) = send(event, mapOf("area" to area) + params)

    fun onPageStart(page: String, params: Map<String, Any?>?) = trackPageStart(page, params)

    fun onPageEnd(page: String) = trackPageEnd(page)

    fun startPageTrack(page: String, params: Map<String, Any?>?) = trackPageStart(page, params)

    fun stopPageTrack(page: String) = trackPageEnd(page)

    /** An event of a kind (type) under a label, e.g. a result of a setup flow. */
    fun trackLabelEvent(type: String, event: String, params: Map<String, Any?>) =
        send(event, mapOf("event_type" to type) + params)

    fun trackEventWithType(type: String, event: String, params: Map<String, Any?>) = trackLabelEvent(type, event, params)

    private val started = java.util.concurrent.ConcurrentHashMap<String, Long>()

    private val startParams = java.util.concurrent.ConcurrentHashMap<String, Map<String, Any?>>()

    fun startTimedEvent(event: String, params: Map<String, Any?>?) {
        if (params != null) startParams[event] = params else startParams.remove(event)
        started[event] = System.currentTimeMillis()
    }

    fun endTimedEvent(event: String, params: Map<String, Any?>?) {
        val startAttributes = startParams.remove(event)
        val start = started.remove(event) ?: return
        send(event, mapOf("duration" to System.currentTimeMillis() - start) + (startAttributes ?: emptyMap()) + (params ?: emptyMap()))
    }

    fun startDurationEvent(event: String, params: Map<String, Any?>?) = startTimedEvent(event, params)

    fun endDurationEvent(event: String) = endTimedEvent(event, null)
}
