/*
 * The systems of a space as the cloud lists them (and as they are cached per user).
 */
package com.galrador.common.bean.common.space;

import java.util.List;

public class SystemListResponseBean {
    /**
     * success is kept apart from systemList, so a true success can still come with a null or empty
     * list.
     */
    private boolean success;
    private List<SystemItemBean> systemList;
    private String spaceId;

    /**
     * Leaves success false and both references null, so a bean built this way reads as a failure
     * until its setters are called.
     */
    public SystemListResponseBean() {
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show through
     * getSystemList.
     */
    public SystemListResponseBean(boolean success, List<SystemItemBean> systemList, String spaceId) {
        this.success = success;
        this.systemList = systemList;
        this.spaceId = spaceId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<SystemItemBean> getSystemList() {
        return systemList;
    }

    public void setSystemList(List<SystemItemBean> systemList) {
        this.systemList = systemList;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }
}
