/*
 * One optional Me-tab entry as the cloud reports it: which function, whether to show it and whether
 * it carries a red dot.
 */
package com.galrador.bean;

public class FunctionEntranceItemBean {
    private String functionId;
    private Boolean showEntrance;
    private Boolean redDot;

    public String getFunctionId() { return functionId; }

    public Boolean getShowEntrance() { return showEntrance; }

    public Boolean getRedDot() { return redDot; }
}
