/*
 * The request body of adding devices to a system (the system and the SNs related to it).
 */
package com.galrador.common.bean.device.wn;

import java.util.List;

public class GroupBoundBean {
    private String systemNo;
    private String name;
    private List<String> relationSnList;

    public String getSystemNo() {
        return systemNo;
    }

    public void setSystemNo(String systemNo) {
        this.systemNo = systemNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRelationSnList() {
        return relationSnList;
    }

    public void setRelationSnList(List<String> relationSnList) {
        this.relationSnList = relationSnList;
    }
}
