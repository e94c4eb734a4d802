/*
 * One system of a space (its number, name and online state).
 */
package com.galrador.common.bean.common.space;

public class SystemItemBean {
    private String systemNo;
    private String systemName;
    /**
     * online is a boxed Integer, so it stays null when no value is set. Unboxing it into an int
     * without a null check throws a NullPointerException.
     */
    private Integer online;

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public Integer getOnline() {
        return online;
    }

    public void setOnline(Integer online) {
        this.online = online;
    }
}
