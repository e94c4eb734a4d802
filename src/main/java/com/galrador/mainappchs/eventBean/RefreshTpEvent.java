package com.galrador.mainappchs.eventBean;

/**
 * Posted when the temperature unit changes (0 Celsius, 1 Fahrenheit) so the dashboard redraws.
 */
public class RefreshTpEvent {

    private int type;

    public RefreshTpEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
