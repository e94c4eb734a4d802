/*
 * A request for an MM100's dashboard figures: the device, the figures' dimension, the kind of
 * period and its grain, the time range ("yyyy-MM-dd HH:mm:ss") and the time zone it is in.
 */
package com.galrador.mm100.bean;

public class DashboardDataReqParam {
    private final String sn;
    private final int dimension;
    private final int periodType;
    private final int grain;
    private final String startTime;
    private final String endTime;
    private final String timeZone;

    public DashboardDataReqParam(String sn, int dimension, int periodType, int grain, String startTime, String endTime,
                                 String timeZone) {
        this.sn = sn;
        this.dimension = dimension;
        this.periodType = periodType;
        this.grain = grain;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeZone = timeZone;
    }

    public String getSn() {
        return sn;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
