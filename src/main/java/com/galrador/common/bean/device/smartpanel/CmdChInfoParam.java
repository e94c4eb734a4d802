/*
 * One load channel of the smart panel as the device reports it: its name (ch_name, up to 64 bytes
 * of UTF-8, zero padded) and its icon number.
 */
package com.galrador.common.bean.device.smartpanel;

public class CmdChInfoParam implements java.io.Serializable {
    private byte[] ch_name = new byte[0];
    private int icon_num;

    public CmdChInfoParam() {
    }

    public CmdChInfoParam(byte[] chName, int iconNum) {
        this.ch_name = chName;
        this.icon_num = iconNum;
    }

    public byte[] getCh_name() {
        return ch_name;
    }

    public void setCh_name(byte[] ch_name) {
        this.ch_name = ch_name;
    }

    public int getIcon_num() {
        return icon_num;
    }

    public void setIcon_num(int icon_num) {
        this.icon_num = icon_num;
    }
}
