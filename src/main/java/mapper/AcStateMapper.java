/*
 * Reads the lab's AC switch (AC always on / AC auto-out) from what a storage device reports: over
 * the direct Wi-Fi link, the state the device last answered; over the cloud, its main board's
 * acautooutConfig.
 */
package mapper;

import com.galrador.common.bean.device.common.DeviceCurBean;

import direct.DirectCommandSender;

public class AcStateMapper {
    public Boolean fromDirectConnection() {
        Object autoOut = DirectCommandSender.getState("acautooutConfig");
        Object value = autoOut != null ? autoOut : DirectCommandSender.getState("enabled");
        return value instanceof Number && ((Number) value).intValue() == 1;
    }

    public Boolean fromDeviceBean(DeviceCurBean data) {
        return data != null && data.getStatus() != null && data.getStatus().getPd() != null
                && data.getStatus().getPd().acautooutConfig == 1;
    }
}
