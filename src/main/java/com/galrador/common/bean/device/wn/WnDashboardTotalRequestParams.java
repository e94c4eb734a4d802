/*
 * The request body of a group's dashboard total (the group).
 */
package com.galrador.common.bean.device.wn;

public class WnDashboardTotalRequestParams {
    private int groupId;

    public WnDashboardTotalRequestParams(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
