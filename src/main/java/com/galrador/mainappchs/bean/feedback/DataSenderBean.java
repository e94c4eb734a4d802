package com.galrador.mainappchs.bean.feedback;

/**
 * Who wrote a ticket message: the user or a member of the support staff.
 */
public class DataSenderBean {
    private long account;
    private String name;
    private String icon;

    public long getAccount() {
        return account;
    }

    public void setAccount(long account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
