/*
 * Mutable holder for an SSID name and a password string. The no-argument constructor leaves both
 * fields null until the setters fill them, while the two-argument constructor sets both at once.
 */
package com.galrador.mainappchs.bean.wifibean;

public class MySsidBean {
    private String ssidName;

    private String passWord;

    public MySsidBean(String ssidName, String passWord) {
        this.ssidName = ssidName;
        this.passWord = passWord;
    }

    public MySsidBean() {
    }

    public String getSsidName() {
        return ssidName;
    }

    public void setSsidName(String ssidName) {
        this.ssidName = ssidName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
