/*
 * The account flows' request: a phone or email account with its area code, a verification code or
 * human-machine token, and, for WeChat, the WeChat code; flags say whether it is a WeChat bind and
 * whether it serves the forgot-password flow.
 */
package com.galrador.bean;

import java.io.Serializable;

public class WeChatBean implements Serializable {
    private boolean weChat;
    private boolean forgetpassword;
    private String phone;
    private String email;
    private String areaCode;
    private String code;
    private String verificationCode;
    private String humanMachineToken;
    private String password;

    public WeChatBean(boolean weChat) {
        this.weChat = weChat;
    }

    public boolean isWeChat() { return weChat; }

    public void setWeChat(boolean weChat) { this.weChat = weChat; }

    public boolean isForgetpassword() { return forgetpassword; }

    public void setForgetpassword(boolean forgetpassword) { this.forgetpassword = forgetpassword; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getAreaCode() { return areaCode; }

    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getVerificationCode() { return verificationCode; }

    public void setVerificationCode(String verificationCode) { this.verificationCode = verificationCode; }

    public String getHumanMachineToken() { return humanMachineToken; }

    public void setHumanMachineToken(String humanMachineToken) { this.humanMachineToken = humanMachineToken; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }
}
