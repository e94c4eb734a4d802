/*
 * Posted on the EventBus when the cloud (MQTT) reported the open device's current state.
 */
package event;

import com.galrador.common.bean.device.common.DeviceCurBean;

public class CloudDataEvent {
    private final DeviceCurBean deviceCur;

    public CloudDataEvent(DeviceCurBean deviceCur) {
        this.deviceCur = deviceCur;
    }

    public DeviceCurBean getDeviceCur() {
        return deviceCur;
    }

    public DeviceCurBean getDeviceCurBean() {
        return deviceCur;
    }
}
