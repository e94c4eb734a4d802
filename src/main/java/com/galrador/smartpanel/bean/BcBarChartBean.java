/*
 * A circuit's energy chart: its bars, oldest first, and the period's total.
 */
package com.galrador.smartpanel.bean;

import java.util.List;
import java.util.Objects;

/**
 * Both fields are final, so a chart's contents are fixed at construction; equality depends on the
 * totals and on each bar's own equals.
 */
public class BcBarChartBean {
    private final List<BcBarChartItemBean> barChartItemBeans;
    private final float totalPower;

    public BcBarChartBean(List<BcBarChartItemBean> barChartItemBeans, float totalPower) {
        this.barChartItemBeans = barChartItemBeans;
        this.totalPower = totalPower;
    }

    public List<BcBarChartItemBean> getBarChartItemBeans() {
        return barChartItemBeans;
    }

    public float getTotalPower() {
        return totalPower;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals on the lists compares the bars in order and treats two null lists as
        // equal; the float totals must match exactly.
        return o instanceof BcBarChartBean && totalPower == ((BcBarChartBean) o).totalPower
                && Objects.equals(barChartItemBeans, ((BcBarChartBean) o).barChartItemBeans);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(barChartItemBeans, totalPower);
    }
}
