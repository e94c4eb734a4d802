/*
 * The latest app version the cloud offers: its name and code, the release notes, and whether the
 * update is forced.
 */
package com.galrador.common.bean.common;

public class AppVersionBean {
    private String versionName;
    private int versionCode;
    private String content;
    private boolean forceUpdate;

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
