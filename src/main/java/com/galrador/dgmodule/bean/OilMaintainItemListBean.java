/*
 * The generator's service record as the cloud keeps it: the engine hours now (total_time, in
 * seconds) and, per part, the engine hours and time (ms) of its last service.
 */
package com.galrador.dgmodule.bean;

public class OilMaintainItemListBean {
    private long total_time;
    private Record oil;
    private Record element_replace;
    private Record element_clean;
    private Record bowl;
    private Record plug;
    private Record arrester;
    private Record speed;
    private Record clearance;
    private Record filter;
    private Record pipe;
    private Record pistpn;

    /** A part's last service: the engine hours (seconds) and the time (ms) it was done. */
    public static class Record {
        private long total_time;
        private long update_time;

        public long getTotal_time() {
            return total_time;
        }

        public long getUpdate_time() {
            return update_time;
        }
    }

    public long getTotal_time() {
        return total_time;
    }

    public Record getOil() {
        return oil;
    }

    public Record getElement_replace() {
        return element_replace;
    }

    public Record getElement_clean() {
        return element_clean;
    }

    public Record getBowl() {
        return bowl;
    }

    public Record getPlug() {
        return plug;
    }

    public Record getArrester() {
        return arrester;
    }

    public Record getSpeed() {
        return speed;
    }

    public Record getClearance() {
        return clearance;
    }

    public Record getFilter() {
        return filter;
    }

    public Record getPipe() {
        return pipe;
    }

    public Record getPistpn() {
        return pistpn;
    }
}
