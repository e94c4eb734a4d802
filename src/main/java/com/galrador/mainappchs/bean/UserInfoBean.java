/*
 * Carries the signed-in user's profile as five string fields with plain getters and setters.
 * Nothing is checked or derived, and each field stays null until its setter is called, so a screen
 * that shows the name, email, phone or icon must handle null.
 */
package com.galrador.mainappchs.bean;

/**
 * The signed-in user as the login answer's data carries it.
 */
public class UserInfoBean {
    private String account;
    private String name;
    private String email;
    private String phone;
    private String icon;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
