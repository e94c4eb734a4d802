/*
 * Reads the JSON payloads that devices and the cloud send over MQTT. A reply carries "code"
 * ("0" success, "-1" the device is no longer bound to this user, "-2" offline), "message" and,
 * for a full read, the device's data under "data"; a status message carries "status" ("0"
 * offline, "1" online).
 */
package mqttutil;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import event.CommandAck;
import mqtt.IncomingMessage;

public final class MqttJsonUtils {
    private static final String TAG = "MqttJsonUtils";

    private MqttJsonUtils() {
    }

    /** Hands the parsed object to handler; a payload that is not a JSON object is logged and dropped. */
    public static void parseJson(String payload, Consumer<JSONObject> handler) {
        JSONObject object;
        try {
            object = new JSONObject(payload);
        } catch (JSONException | NullPointerException e) {
            Log.w(TAG, "not a JSON object: " + payload);
            return;
        }
        handler.accept(object);
    }

    public static boolean isSuccess(JSONObject object) {
        return "0".equals(object.optString("code"));
    }

    public static boolean hasAllData(JSONObject object) {
        return object.optJSONObject("data") != null;
    }

    public static String getStatus(JSONObject object) {
        return object.optString("status");
    }

    /** The reply read as a CommandAck (code and message), or null when it is not JSON. */
    public static Object parseAck(IncomingMessage message) {
        try {
            JSONObject object = new JSONObject(new String(message.getPayload(), StandardCharsets.UTF_8));
            CommandAck ack = new CommandAck();
            ack.setCode(object.optString("code"));
            ack.setMessage(object.optString("message"));
            return ack;
        } catch (JSONException e) {
            Log.w(TAG, "parseAck: " + e.getMessage());
            return null;
        }
    }
}
