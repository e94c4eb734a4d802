package com.galrador.mainappchs.bean.deviceevent;

/**
 * One entry of the cloud's event catalogue: a message id and its description in Chinese, English
 * and Japanese, used to describe the entries of the device log.
 */
public class DeviceEventBean {
    private int msgId;
    private DescBean desc;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public DescBean getDesc() {
        return desc;
    }

    public void setDesc(DescBean desc) {
        this.desc = desc;
    }

    public static class DescBean {
        private String zh;
        private String en;
        private String ja;

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getJa() {
            return ja;
        }

        public void setJa(String ja) {
            this.ja = ja;
        }
    }
}
