/*
 * Request that binds an email and sets the account's password (both password fields encrypted).
 */
package com.galrador.bean;

public class SetPwdBean {
    private String email;
    private String password2;
    private String confirmPassword2;

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getPassword2() { return password2; }

    public void setPassword2(String password2) { this.password2 = password2; }

    public String getConfirmPassword2() { return confirmPassword2; }

    public void setConfirmPassword2(String confirmPassword2) { this.confirmPassword2 = confirmPassword2; }
}
