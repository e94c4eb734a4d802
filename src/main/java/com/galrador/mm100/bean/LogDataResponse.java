/*
 * One page of a device's log from the cloud: its entries (event number and time) and whether
 * another page follows.
 */
package com.galrador.mm100.bean;

import java.util.List;

public class LogDataResponse {
    private boolean hasNext;
    private List<LogDataItem> list;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<LogDataItem> getList() {
        return list;
    }

    public static class LogDataItem {
        private String eventId;
        private String time;

        public String getEventId() {
            return eventId;
        }

        public String getTime() {
            return time;
        }
    }
}
