/*
 * The request body of the single-device energy dashboard: the device, input or output, the period's
 * kind (0 day, 1 week, 2 month, 3 year), its bounds [beginTime, endTime) in milliseconds and the
 * time zone its parts (hours of a day, days of a week or month, months of a year) are counted in.
 */
package com.galrador.common.bean.device.mr330;

public class Mr500SingleRequestBean {
    private final String sn;
    private final String dataType;
    private final int kind;
    private final long beginTime;
    private final long endTime;
    private final String timeZone;

    public Mr500SingleRequestBean(String sn, String dataType, int kind, long beginTime, long endTime, String timeZone) {
        this.sn = sn;
        this.dataType = dataType;
        this.kind = kind;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.timeZone = timeZone;
    }
}
