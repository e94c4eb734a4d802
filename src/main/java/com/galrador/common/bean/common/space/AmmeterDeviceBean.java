/*
 * The electricity meters of a space, as the cloud lists them: each one's serial number and name.
 * isExist says whether the space has any.
 */
package com.galrador.common.bean.common.space;

import java.util.ArrayList;
import java.util.List;

public class AmmeterDeviceBean {
    private List<Ammeter> ammeterList;

    public List<Ammeter> getAmmeterList() {
        return ammeterList == null ? new ArrayList<>() : ammeterList;
    }

    public boolean isExist() {
        return !getAmmeterList().isEmpty();
    }

    public static class Ammeter {
        private String sn;
        private String deviceName;

        public String getSn() {
            return sn;
        }

        public String getDeviceName() {
            return deviceName;
        }
    }
}
