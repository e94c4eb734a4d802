/*
 * The log the device keeps itself (reported over the local link): its entries.
 */
package com.galrador.mm100.bean;

import java.util.List;

public class LogDataBean {
    private List<LogItemDataBean> logItemDataBeanList;

    public List<LogItemDataBean> getLogItemDataBeanList() {
        return logItemDataBeanList;
    }
}
