/*
 * A device's firmware update information: the Wi-Fi module's package, the latest packages of its boards and the control board's package (cPackInfo). A null package means none is newer.
 */
package com.galrador.common.bean.core.upgrade;

import java.util.List;

public class UpgradeBean {
    private PackInfo wifiPack;
    private List<PackInfo> latestPackList;
    private PackInfo cPackInfo;

    public PackInfo getWifiPack() {
        return wifiPack;
    }

    public void setWifiPack(PackInfo wifiPack) {
        this.wifiPack = wifiPack;
    }

    public List<PackInfo> getLatestPackList() {
        return latestPackList;
    }

    public void setLatestPackList(List<PackInfo> latestPackList) {
        this.latestPackList = latestPackList;
    }

    public PackInfo getCPackInfo() {
        return cPackInfo;
    }

    public void setCPackInfo(PackInfo cPackInfo) {
        this.cPackInfo = cPackInfo;
    }

    /** One firmware package: its id, the board it is for, its version, where to download it, and its notes. */
    public static class PackInfo {
        private long id;
        private int moduleType;
        private String version;
        private String url;
        private String description;

        public long getId() {
            return id;
        }

        public int getModuleType() {
            return moduleType;
        }

        public String getVersion() {
            return version;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
