/*
 * The smart panel's heartbeat: its status, with each load channel's name and icon (loadChInfo),
 * whether each channel is in use (chUseInfo, 1 = on) and each channel's current rating in amperes
 * (chCurInfo), channel by channel in index order, and the split-phase pairs of channels
 * (splitPhaseInfo), and its scheduled tasks by task index (timeTaskInfo, null for a free slot). It
 * travels in Intents as a Serializable.
 */
package com.galrador.common.bean.device.smartpanel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BcHeartbeatBean implements Serializable {
    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status implements Serializable {
        private InfoList<CmdChInfoParam> loadChInfo = new InfoList<>();
        private InfoList<Integer> chUseInfo = new InfoList<>();
        private InfoList<Integer> chCurInfo = new InfoList<>();
        private InfoList<SplitPhaseBean2> splitPhaseInfo = new InfoList<>();
        private InfoList<TimeTaskBean> timeTaskInfo = new InfoList<>();

        public InfoList<TimeTaskBean> getTimeTaskInfo() {
            return timeTaskInfo;
        }

        public void setTimeTaskInfo(InfoList<TimeTaskBean> timeTaskInfo) {
            this.timeTaskInfo = timeTaskInfo;
        }

        public InfoList<SplitPhaseBean2> getSplitPhaseInfo() {
            return splitPhaseInfo;
        }

        public void setSplitPhaseInfo(InfoList<SplitPhaseBean2> splitPhaseInfo) {
            this.splitPhaseInfo = splitPhaseInfo;
        }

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
    public static class InfoList<T> implements Serializable {
        private List<T> infoList = new ArrayList<>();

        public List<T> getInfoList() {
            return infoList;
        }

        public void setInfoList(List<T> infoList) {
            this.infoList = infoList;
        }
    }
}
