/*
 * The older tracking calls (page views, clicks, named events), handed to analytics
 * (ReportDataDelegate) as events with their attributes.
 */
package com.galrador.common.tracking;

import com.galrador.ReportDataDelegate;

import java.util.HashMap;
import java.util.Map;

public final class TrackingManager {
    private static final TrackingManager INSTANCE = new TrackingManager();

    private TrackingManager() {
    }

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void trackPage(String pageId) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", pageId);
        ReportDataDelegate.Companion.getInstance().trackEvent("page_view", data);
    }

    public void trackClick(String eventId, String targetId) {
        Map<String, Object> data = new HashMap<>();
        data.put("target", targetId);
        ReportDataDelegate.Companion.getInstance().trackEvent(eventId, data);
    }

    public void onEvent(String eventId, String value) {
        trackClick(eventId, value);
    }

    /** Tells analytics the app's language changed. */
    public void updateLanguage() {
        Map<String, Object> data = new HashMap<>();
        data.put("language", com.galrador.base.utils.LanguageUtils.getCurrentLanguage().toLanguageTag());
        ReportDataDelegate.Companion.getInstance().trackEvent("language_change", data);
    }

    /** A tap on a control, with no target. */
    public void trackClick(String eventId) {
        trackClick(eventId, "");
    }

    /** Leaving a page: its id and how long it was open, from the time it was entered. */
    public void trackPageLeave(String pageId, long enterTime) {
        Map<String, Object> data = new HashMap<>();
        data.put("page_id", pageId);
        data.put("duration", System.currentTimeMillis() - enterTime);
        ReportDataDelegate.Companion.getInstance().trackEvent("page_leave", data);
    }

    /** A named event with no attributes. */
    public void track(String eventId) {
        trackClick(eventId, "");
    }

    public void trackEvent(String eventId) {
        track(eventId);
    }
}
