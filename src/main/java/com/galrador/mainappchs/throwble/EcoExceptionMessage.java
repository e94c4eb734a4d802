package com.galrador.mainappchs.throwble;

/**
 * The description an EcoException carries: either a plain text, or the state of a pairing step
 * (type, device SN, server, Wi-Fi name, password as given and what happened).
 */
public class EcoExceptionMessage {
    private int type;
    private String sn;
    private String baseIp;
    private String ssid;
    private String password;
    private String message;

    public EcoExceptionMessage(String message) {
        this.message = message;
    }

    public EcoExceptionMessage(int type, String sn, String baseIp, String ssid, String password, String message) {
        this.type = type;
        this.sn = sn;
        this.baseIp = baseIp;
        this.ssid = ssid;
        this.password = password;
        this.message = message;
    }

    public String getString() {
        return message;
    }

    @Override
    public String toString() {
        if (sn == null && baseIp == null && ssid == null && password == null) {
            return message;
        }
        return "type=" + type + ", sn=" + sn + ", baseIp=" + baseIp + ", ssid=" + ssid
                + ", password=" + password + ", message=" + message;
    }
}
