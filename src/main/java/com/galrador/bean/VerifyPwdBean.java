/*
 * Request that checks the signed-in user's password (encrypted) before the account is deleted.
 */
package com.galrador.bean;

public class VerifyPwdBean {
    private String password2;

    public String getPassword2() { return password2; }

    public void setPassword2(String password2) { this.password2 = password2; }
}
