/*
 * One period of a timed task: its start and end (hour and minute). A list of periods may end with
 * an "add" entry (addItem) that stands for the button adding one more.
 */
package com.galrador.common.bean.device.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * All five fields are primitives, so default Java serialization writes them all; hours and minutes
 * are not range-checked, so a value such as 25 or -1 is kept as given.
 */
public class TimerBean implements Serializable {
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * Neither constructor sets it, so it stays false unless setAddItem(true) is called; the
     * four-argument constructor always builds an ordinary period.
     */
    private boolean addItem;

    public TimerBean() {
    }

    public TimerBean(int startHour, int startMin, int endHour, int endMin) {
        this.startHour = startHour;
        this.startMin = startMin;
        this.endHour = endHour;
        this.endMin = endMin;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }

    public boolean isAddItem() {
        return addItem;
    }

    public void setAddItem(boolean addItem) {
        this.addItem = addItem;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate null
        // check.
        if (!(o instanceof TimerBean)) {
            return false;
        }
        TimerBean other = (TimerBean) o;
        // All five fields count, so an add entry with zero times never equals a real 00:00 to
        // 00:00 period, whose addItem is false.
        return startHour == other.startHour && startMin == other.startMin && endHour == other.endHour
                && endMin == other.endMin && addItem == other.addItem;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal periods hash alike; changing
        // a field of a period already held in a HashSet or HashMap changes its hash, and it is
        // then no longer found.
        return Objects.hash(startHour, startMin, endHour, endMin, addItem);
    }
}
