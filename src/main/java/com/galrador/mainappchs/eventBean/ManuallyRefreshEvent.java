/*
 * Event object that carries a single integer refresh type, set at construction or later through
 * the setter.
 */
package com.galrador.mainappchs.eventBean;

public class ManuallyRefreshEvent {

    private int refresh_Type;


    public ManuallyRefreshEvent(int refresh_Type) {
        this.refresh_Type = refresh_Type;
    }

    public int getRefresh_Type() {
        return refresh_Type;
    }

    public void setRefresh_Type(int refresh_Type) {
        this.refresh_Type = refresh_Type;
    }
}
