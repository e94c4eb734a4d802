/*
 * One bar of a circuit's energy chart: its date (year, month, day as text), its key (the hour, on
 * a day's 24 bars), its energy value, the chart's largest value (the bar's full height) and how
 * many bars the chart shows.
 */
package com.galrador.smartpanel.bean;

import java.util.Objects;

public class BcBarChartItemBean {
    private final String year;
    private final String month;
    private final String day;
    private final int key;
    private final float value;
    private final float maxValue;
    private final int showNum;

    public BcBarChartItemBean(String year, String month, String day, int key, float value, float maxValue, int showNum) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.key = key;
        this.value = value;
        this.maxValue = maxValue;
        this.showNum = showNum;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public int getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getShowNum() {
        return showNum;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BcBarChartItemBean)) {
            return false;
        }
        BcBarChartItemBean other = (BcBarChartItemBean) o;
        return key == other.key && value == other.value && showNum == other.showNum && Objects.equals(year, other.year)
                && Objects.equals(month, other.month) && Objects.equals(day, other.day);
    }

    @Override
    public int hashCode() {
        return Objects.hash(year, month, day, key, value, showNum);
    }
}
