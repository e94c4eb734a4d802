/*
 * The resend button's state while a code's countdown runs: enabled or not, and its text.
 */
package com.galrador.bean;

public class SendCodeBean {
    private boolean enable;
    private String str;

    public SendCodeBean(boolean enable, String str) {
        this.enable = enable;
        this.str = str;
    }

    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public String getStr() { return str; }

    public void setStr(String str) { this.str = str; }
}
