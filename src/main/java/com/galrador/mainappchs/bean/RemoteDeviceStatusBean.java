/*
 * Holds one device's cloud-reported record as nested plain beans. The outer bean is keyed by
 * serial number and carries an online flag, the last StatusInfoBean and the two upgrade blocks,
 * each read through a getter and set through a setter. Nothing here parses, validates or derives a
 * value. Any block that was never set stays null, so readers must null-check at each level of the
 * tree.
 */
package com.galrador.mainappchs.bean;

import java.util.Date;

/**
 * A device as the cloud reports it (getDeviceData): whether it is online, its last status, and
 * while a firmware upgrade runs or has run, its progress and per-module results.
 */
public class RemoteDeviceStatusBean {
    private String sn;
    /**
     * A boxed Boolean rather than boolean, so an unset flag reads null instead of false. Unboxing
     * it straight into an if or a boolean throws a NullPointerException, so compare it with
     * Boolean.TRUE.equals instead.
     */
    private Boolean connected;
    private StatusInfoBean status;
    /**
     * Null until set, and kept apart from upgradeResult, so a record can carry either block, both
     * or neither.
     */
    private UpgradeStateBean upgradeState;
    private UpgradeResultBean upgradeResult;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public StatusInfoBean getStatus() {
        return status;
    }

    public void setStatus(StatusInfoBean status) {
        this.status = status;
    }

    public UpgradeStateBean getUpgradeState() {
        return upgradeState;
    }

    public void setUpgradeState(UpgradeStateBean upgradeState) {
        this.upgradeState = upgradeState;
    }

    public UpgradeResultBean getUpgradeResult() {
        return upgradeResult;
    }

    public void setUpgradeResult(UpgradeResultBean upgradeResult) {
        this.upgradeResult = upgradeResult;
    }

    /** A running upgrade: file curFileIdx of packFileCount, component curComponentName at step curIdx of total. */
    public static class UpgradeStateBean {
        /**
         * These primitive counters default to 0, so an UpgradeStateBean with nothing set reports 0
         * of 0. Check that total is not 0 before dividing curIdx by it for a progress share; for
         * example, curIdx 3 and total 12 give 25 percent.
         */
        private int total;
        private int curIdx;
        private String curComponentName;
        private int packFileCount;
        private int curFileIdx;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurIdx() {
            return curIdx;
        }

        public void setCurIdx(int curIdx) {
            this.curIdx = curIdx;
        }

        public String getCurComponentName() {
            return curComponentName;
        }

        public void setCurComponentName(String curComponentName) {
            this.curComponentName = curComponentName;
        }

        public int getPackFileCount() {
            return packFileCount;
        }

        public void setPackFileCount(int packFileCount) {
            this.packFileCount = packFileCount;
        }

        public int getCurFileIdx() {
            return curFileIdx;
        }

        public void setCurFileIdx(int curFileIdx) {
            this.curFileIdx = curFileIdx;
        }
    }

    /** The last upgrade: each upgraded module's result, and when it started and ended. */
    public static class UpgradeResultBean {
        /**
         * Five fixed module slots, one per field. A module that was never set stays null, so
         * null-check each getter before reading its versions or result.
         */
        private ModuleResultBean pd;
        private ModuleResultBean inv;
        private ModuleResultBean bms_m;
        private ModuleResultBean bms_s;
        private ModuleResultBean mppt;
        /**
         * getStartTime and getEndTime return the stored Date objects themselves, so calling
         * setTime on a returned Date also changes this bean.
         */
        private Date startTime;
        private Date endTime;

        public ModuleResultBean getPd() {
            return pd;
        }

        public void setPd(ModuleResultBean pd) {
            this.pd = pd;
        }

        public ModuleResultBean getInv() {
            return inv;
        }

        public void setInv(ModuleResultBean inv) {
            this.inv = inv;
        }

        public ModuleResultBean getBms_m() {
            return bms_m;
        }

        public void setBms_m(ModuleResultBean bms_m) {
            this.bms_m = bms_m;
        }

        public ModuleResultBean getBms_s() {
            return bms_s;
        }

        public void setBms_s(ModuleResultBean bms_s) {
            this.bms_s = bms_s;
        }

        public ModuleResultBean getMppt() {
            return mppt;
        }

        public void setMppt(ModuleResultBean mppt) {
            this.mppt = mppt;
        }

        public Date getStartTime() {
            return startTime;
        }

        public void setStartTime(Date startTime) {
            this.startTime = startTime;
        }

        public Date getEndTime() {
            return endTime;
        }

        public void setEndTime(Date endTime) {
            this.endTime = endTime;
        }
    }

    /** One module's upgrade: from curVer to newVer, result 0 for success. */
    public static class ModuleResultBean {
        private String curVer;
        private String newVer;
        /**
         * As an int it defaults to 0 when never set, which is the same value as success, so an
         * unset result cannot be told apart from a success here.
         */
        private int result;

        public String getCurVer() {
            return curVer;
        }

        public void setCurVer(String curVer) {
            this.curVer = curVer;
        }

        public String getNewVer() {
            return newVer;
        }

        public void setNewVer(String newVer) {
            this.newVer = newVer;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }
    }
}
