/*
 * A generator reached directly over its own Wi-Fi (request type 1; the hotspot link,
 * ConnectionManager): its switches (the output, the engine and the AC output) sent as the oil
 * engine's commands, {"action": "oilCommand", "cmdSet", "id", "<switch>": state}, and its
 * heartbeats ({"action": "oilHeartbeat", "data": the pack in hex}, sent without being asked)
 * kept in DeviceManager for the detail page.
 */
package oilcontrol;

import com.blankj.utilcode.util.ConvertUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.oil.DirectOilHeartbeatPack;
import com.galrador.common.helper.ConnectionManager;
import com.galrador.common.helper.DeviceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiResponse;
import callback.ResponseCallback;
import dgcore.DgDeviceController;

public class DeviceSessionManager {
    private static final String TAG = "DeviceSessionManager";
    public static final String ACTION_COMMAND = "oilCommand";
    public static final String ACTION_HEARTBEAT = "oilHeartbeat";

    private final ConnectionManager.PushListener heartbeats = message -> {
        if (message.has("action") && message.has("data") && ACTION_HEARTBEAT.equals(message.get("action").getAsString())) {
            DeviceManager.getInstance().setOilHeartbeat(
                    new DirectOilHeartbeatPack(ConvertUtils.hexString2Bytes(message.get("data").getAsString())));
        }
    };

    public DeviceSessionManager() {
        ConnectionManager.getInstance().addPushListener(heartbeats);
        ConnectionManager.getInstance().connect();
    }

    public void sendSwitch(int state) {
        send(DgDeviceController.ID_SWITCH, "start_state", state);
    }

    public void setMotorState(int state) {
        send(DgDeviceController.ID_MOTOR, "motor_state", state);
    }

    public void setAcPower(int state) {
        send(DgDeviceController.ID_AC, "ac_state", state);
    }

    /** Stops taking heartbeats (the page closed). */
    public void release() {
        ConnectionManager.getInstance().removePushListener(heartbeats);
    }

    private void send(int id, String key, int state) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("cmdSet", DgDeviceController.CMD_SET);
        params.put("id", id);
        params.put(key, state);
        ConnectionManager.getInstance().request(ACTION_COMMAND, params, new ResponseCallback() {
            @Override
            public void onError(ApiResponse<?> response) {
                LogUtils.e(TAG, key + " not sent: " + response.getMsg());
            }
        });
    }
}
