/*
 * The resend button's state while a code's countdown runs: enabled or not, and its text.
 */
package com.galrador.bean;

public class SendCodeBean {
    private boolean enable;
    private String text;

    public SendCodeBean(boolean enable, String text) {
        this.enable = enable;
        this.text = text;
    }

    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
