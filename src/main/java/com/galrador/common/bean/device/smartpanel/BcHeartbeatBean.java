/*
 * The smart panel's heartbeat: its status, with each load channel's name and icon (loadChInfo),
 * whether each channel is in use (chUseInfo, 1 = on) and each channel's current rating in amperes
 * (chCurInfo), channel by channel in index order, and the split-phase pairs of channels
 * (splitPhaseInfo), and its scheduled tasks by task index (timeTaskInfo, null for a free slot), and
 * its setup: country and state, mains voltage and frequency, the power stations' charge limit and
 * discharge level (%) and whether EPS is on. It travels in Intents as a Serializable.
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
        private String country = "";
        private String state = "";
        private int voltage;
        private int frequency;
        private int chargeLimit;
        private int dischargeLevel;
        private boolean eps;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getVoltage() {
            return voltage;
        }

        public void setVoltage(int voltage) {
            this.voltage = voltage;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public int getChargeLimit() {
            return chargeLimit;
        }

        public void setChargeLimit(int chargeLimit) {
            this.chargeLimit = chargeLimit;
        }

        public int getDischargeLevel() {
            return dischargeLevel;
        }

        public void setDischargeLevel(int dischargeLevel) {
            this.dischargeLevel = dischargeLevel;
        }

        public boolean isEps() {
            return eps;
        }

        public void setEps(boolean eps) {
            this.eps = eps;
        }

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
