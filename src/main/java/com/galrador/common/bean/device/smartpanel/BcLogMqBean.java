/*
 * One page of a smart panel's energy log; nextToken asks for the next page while hasNext is set.
 */
package com.galrador.common.bean.device.smartpanel;

import java.util.List;

public class BcLogMqBean {
    private boolean hasNext;
    private String nextToken;
    private List<Object> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getNextToken() {
        return nextToken;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public List<Object> getList() {
        return list;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }
}
