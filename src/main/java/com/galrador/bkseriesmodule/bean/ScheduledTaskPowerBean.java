/*
 * The power chosen for one scheduled period in the power setting dialog, handed between the
 * period list and the dialog (as the "ScheduledTaskPower" argument).
 */
package com.galrador.bkseriesmodule.bean;

import java.io.Serializable;

public class ScheduledTaskPowerBean implements Serializable {
    private int selectPower;

    public ScheduledTaskPowerBean() {
    }

    public ScheduledTaskPowerBean(int selectPower) {
        this.selectPower = selectPower;
    }

    public int getSelectPower() { return selectPower; }

    public void setSelectPower(int selectPower) { this.selectPower = selectPower; }
}
