/*
 * Settings sent to a storage device over its own Wi-Fi hotspot (the direct link, connection type 1):
 * each is a request on ConnectionManager's line protocol; the device's answer, when it accepts,
 * is kept as the state it now has (lastState), which the screens read back.
 */
package direct;

import com.galrador.base.utils.LogUtils;
import com.galrador.common.helper.ConnectionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.ApiResponse;
import callback.ResponseCallback;

public final class DirectCommandSender {
    private static final String TAG = "DirectCommandSender";
    /** What the device answered it now has, field by field. */
    private static final Map<String, Object> lastState = new ConcurrentHashMap<>();

    private DirectCommandSender() {
    }

    /** AC output stays on (1) or follows the device's own rule (0). */
    public static void setAcAlwaysOn(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("enabled", status);
        send("setAcAlwaysOn", params);
    }

    /** AC output starts on its own (1) or not (0), with no lower battery limit (255). */
    public static void setAcAutoOutConfig(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("acautooutConfig", status);
        params.put("minAcoutSoc", 255);
        send("setAcAutoOutConfig", params);
    }

    /** The value the device last answered for the field, or null. */
    public static Object getState(String field) {
        return lastState.get(field);
    }

    /** One setting request: the action and its fields. */
    public static void send(String action, Map<String, Object> params) {
        ConnectionManager.getInstance().request(action, params, new ResponseCallback() {
            @Override
            public void onSuccess(ApiResponse<?> response) {
                if (!response.isSuccess()) {
                    LogUtils.e(TAG, action + " refused: " + response.getMsg());
                    return;
                }
                if (response.getData() instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) response.getData()).entrySet()) {
                        if (entry.getValue() != null) {
                            lastState.put(String.valueOf(entry.getKey()), entry.getValue());
                        }
                    }
                } else {
                    lastState.putAll(params);
                }
            }

            @Override
            public void onError(ApiResponse<?> response) {
                LogUtils.e(TAG, action + " failed: " + response.getMsg());
            }
        });
    }
}
