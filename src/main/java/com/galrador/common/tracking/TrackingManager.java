/*
 * The older tracking calls (page views, clicks, named events, the outcome of sign-ins and account
 * deletion, leaving a page), handed to analytics (ReportDataDelegate) as events with their attributes;
 * refreshUserProperties sends the user's current properties (account, name, language).
 */
package com.galrador.common.tracking;

import com.galrador.ReportDataDelegate;
import com.galrador.common.bean.device.DeviceListItemBean;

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

    /** A page left: its id and how long it was shown since startTime (ms). */
    public void trackPageEnd(String pageId, long startTime) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", pageId);
        data.put("duration", System.currentTimeMillis() - startTime);
        ReportDataDelegate.Companion.getInstance().trackEvent("page_end", data);
    }

    /** A page shown, with the page's own name (e.g. "setting_page" of a device's settings screen). */
    public void trackPage(String pageId, String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put("page", pageId);
        data.put("name", pageName);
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

    public void trackEvent(String eventId) {
        ReportDataDelegate.Companion.getInstance().trackEvent(eventId, new HashMap<>());
    }

    /**
     * The outcome of adding a device (or setting up its network): whether it is a new device, how
     * it was added (1 = over its hotspot, 0 = over BLE), success, the device, and the error code
     * and message of a failure. The sync screens name it in several ways.
     */
    public void trackAddDevice(boolean isNew, int method, boolean success, DeviceListItemBean device, int code, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("new_device", isNew);
        data.put("method", method);
        data.put("success", success);
        if (device != null) {
            data.put("sn", device.getSn());
            data.put("product_type", device.getProductType());
        }
        data.put("code", code);
        data.put("message", message == null ? "" : message);
        ReportDataDelegate.Companion.getInstance().trackEvent("add_device_result", data);
    }

    public void trackSyncResult(boolean isNew, int method, boolean success, DeviceListItemBean device, int code, String message) {
        trackAddDevice(isNew, method, success, device, code, message);
    }

    public void trackNetConfigResult(boolean isNew, int method, boolean success, DeviceListItemBean device, int code, String message) {
        trackAddDevice(isNew, method, success, device, code, message);
    }

    public void trackSetupResult(boolean isNew, int method, boolean success, DeviceListItemBean device, int code, String message) {
        trackAddDevice(isNew, method, success, device, code, message);
    }

    /** Tells analytics the app's language changed. */
    public void updateLanguage() {
        Map<String, Object> data = new HashMap<>();
        data.put("language", com.galrador.base.utils.LanguageUtils.getCurrentLanguage().toLanguageTag());
        ReportDataDelegate.Companion.getInstance().trackEvent("language_change", data);
    }

    public void trackEvent(String eventId, String value) {
        onEvent(eventId, value);
    }

    /** The outcome of a sign-in of one kind (e.g. "facebook_account"): success, code, message. */
    public void trackLogin(String type, boolean success, String code, String message) {
        reportResult(type, success, code, message);
    }

    public void trackAccountCancellation(boolean success, String code, String message) {
        reportResult("account_cancellation", success, code, message);
    }

    public void reportResult(String type, boolean success, String code, String message) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("success", success);
        data.put("code", code);
        data.put("message", message);
        ReportDataDelegate.Companion.getInstance().trackEvent("result", data);
    }

    public void refreshUserProperties() {
        Map<String, Object> data = new HashMap<>();
        data.put("account", com.galrador.common.utils.UserInfoStore.getEmail());
        data.put("name", com.galrador.base.utils.SpUtils.getInstance().getString("name"));
        data.put("language", com.galrador.base.utils.LanguageUtils.getCurrentLanguage().toLanguageTag());
        ReportDataDelegate.Companion.getInstance().trackEvent("user_properties", data);
    }

    /** A shown panel and how long (seconds) it stayed open. */
    public void track(String eventId, long seconds) {
        Map<String, Object> data = new HashMap<>();
        data.put("duration", seconds);
        ReportDataDelegate.Companion.getInstance().trackEvent(eventId, data);
    }

    public void reportDuration(String eventId, long seconds) {
        track(eventId, seconds);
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

    /** A named event with one value (e.g. how a setting was reached: "0" offline, "1" local, "2" cloud). */
    public void track(String eventId, String value) {
        trackEvent(eventId, value);
    }
}
