/*
 * The app's web pages (points centre, energy report, subscription agreement, the user's address,
 * the agreements, the live chat, ...), on the web host of the cloud the app talks to (ApiHost's base
 * URL): getFullUrl turns a page path into its URL.
 */
package com.galrador.common.config;

import config.ApiHost;

public final class AppUrlConfig {
    private static final AppUrlConfig INSTANCE = new AppUrlConfig();

    private AppUrlConfig() {
    }

    public static AppUrlConfig getInstance() {
        return INSTANCE;
    }

    /** e.g. "energy-report" -> "<base>h5/energy-report". */
    public String getFullUrl(String path) {
        String p = path == null ? "" : path.replaceFirst("^/", "");
        if (p.startsWith("http://") || p.startsWith("https://")) {
            return p;
        }
        return ApiHost.getBaseUrl() + "h5/" + p;
    }

    public String getUrl(String path) {
        return getFullUrl(path);
    }

    public String getPointCenterUrl() {
        return getFullUrl("points-center");
    }

    public String getEnergyReportUrl() {
        return getFullUrl("energy-report");
    }

    public String getAgreementUrl() {
        return getFullUrl("subscription-agreement");
    }

    /** A page's URL; a preloaded page (loaded before it is shown) is marked as such. */
    public String getUrl(String path, boolean isPreload) {
        String url = getFullUrl(path);
        return isPreload ? url + (url.contains("?") ? "&" : "?") + "preload=1" : url;
    }

    public String getAddressUrl() {
        return getFullUrl("address");
    }

    public String getUserAgreementUrl() {
        return getFullUrl("user-agreement");
    }

    public String getUserPrivacyUrl() {
        return getFullUrl("user-privacy");
    }

    public String getPrivacyPolicyUrl() {
        return getFullUrl("privacy-policy");
    }

    /** The subscription (space) page, where locked dashboard history is bought. */
    public String getSpaceWebUrl() {
        return getFullUrl("space");
    }
}
