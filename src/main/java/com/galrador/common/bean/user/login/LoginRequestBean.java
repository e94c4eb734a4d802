/*
 * A sign-in (or third-party bind) request: the account kind (userType: FACEBOOK, GOOGLE, WECHAT or
 * a password account), the third party's token or code and user id, the email and name it gave, and
 * a password for password sign-in.
 */
package com.galrador.common.bean.user.login;

public class LoginRequestBean {
    private String userType;
    private String email;
    private String password;
    private String token;
    private String thirdUserId;
    private String name;

    public String getUserType() { return userType; }

    public void setUserType(String userType) { this.userType = userType; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getThirdUserId() { return thirdUserId; }

    public void setThirdUserId(String thirdUserId) { this.thirdUserId = thirdUserId; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
