/*
 * One period of a space's dashboard, as the cloud sums it: the total, its unit, and each source's
 * share of it.
 */
package com.galrador.common.bean.common.space;

import java.util.ArrayList;
import java.util.List;

public class SpaceDashboardBean {
    private double total;
    private String unit;
    private List<Source> sources;

    public double getTotal() {
        return total;
    }

    public String getUnit() {
        return unit == null ? "" : unit;
    }

    public List<Source> getSources() {
        return sources == null ? new ArrayList<>() : sources;
    }

    public static class Source {
        private String name;
        private double value;

        public String getName() {
            return name;
        }

        public double getValue() {
            return value;
        }
    }
}
