/*
 * The smart panel's heartbeat: its status, with each load channel's name and icon (loadChInfo),
 * whether each channel is in use (chUseInfo, 1 = on) and each channel's current rating in amperes
 * (chCurInfo), channel by channel in index order.
 */
package com.galrador.common.bean.device.smartpanel;

import java.util.ArrayList;
import java.util.List;

public class BcHeartbeatBean {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {
        private InfoList<CmdChInfoParam> loadChInfo = new InfoList<>();
        private InfoList<Integer> chUseInfo = new InfoList<>();
        private InfoList<Integer> chCurInfo = new InfoList<>();

        public InfoList<CmdChInfoParam> getLoadChInfo() {
            return loadChInfo;
        }

        public void setLoadChInfo(InfoList<CmdChInfoParam> loadChInfo) {
            this.loadChInfo = loadChInfo;
        }

        public InfoList<Integer> getChUseInfo() {
            return chUseInfo;
        }

        public void setChUseInfo(InfoList<Integer> chUseInfo) {
            this.chUseInfo = chUseInfo;
        }

        public InfoList<Integer> getChCurInfo() {
            return chCurInfo;
        }

        public void setChCurInfo(InfoList<Integer> chCurInfo) {
            this.chCurInfo = chCurInfo;
        }
    }

    /** One value per channel. */
    public static class InfoList<T> {
        private List<T> infoList = new ArrayList<>();

        public List<T> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<T> infoList) {
            this.infoList = infoList;
        }
    }
}
