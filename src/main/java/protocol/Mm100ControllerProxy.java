/*
 * Sends MM100 commands over MQTT (connect type 4) through the cloud's broker: a command is a JSON
 * object {"id", "cmdSet", "op", "values"} on the device's set topic (MqttCommandSender), a read an
 * empty object on its get topic. Before each command it makes sure it hears the device (its
 * callback registered with MqttClient and the device's topics subscribed, which a logout's
 * release forgets), and the device's answers (set_reply and get_reply, whose "data" is its report)
 * and its own reports (the property topic) go to DeviceDataRepository.
 */
package protocol;

import com.galrador.corebiz.mqtt.MqttCallbackAdapter;
import com.galrador.corebiz.mqtt.MqttClient;
import com.galrador.corebiz.mqtt.MqttCommandSender;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttMessage;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import repository.DeviceDataRepository;
import session.UserSession;

public class Mm100ControllerProxy extends Mm100Commands {
    private static final Mm100ControllerProxy INSTANCE = new Mm100ControllerProxy();
    public static final int CMD_SET = 15360;
    private static final String PROPERTY_PREFIX = "/app/device/property/";

    private final AtomicInteger sequence = new AtomicInteger();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private final MqttCallbackAdapter replies = new MqttCallbackAdapter() {
        @Override
        public void messageArrived(String topic, MqttMessage message) {
            onMessage(topic, message);
        }
    };

    private Mm100ControllerProxy() {
    }

    public static Mm100ControllerProxy getInstance() {
        return INSTANCE;
    }

    @Override
    protected void send(String op, JsonObject values) {
        send(UserSession.getInstance().getCurrentSn(), CMD_SET, op, values);
    }

    private void send(String sn, int cmdSet, String op, JsonObject values) {
        if (sn == null || sn.isEmpty()) {
            return;
        }
        subscribed.add(sn);
        MqttClient.getInstance().addCallback(replies);
        MqttSubscribeUtil.INSTANCE.subscribeDevice(sn);
        if (OP_GET_ALL.equals(op)) {
            MqttClient.getInstance().publish(sn, MqttSubscribeUtil.INSTANCE.thingTopic(sn, "get"),
                    "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> command = new HashMap<>();
        command.put("id", sequence.incrementAndGet());
        command.put("cmdSet", cmdSet);
        command.put("op", op);
        command.put("values", values);
        MqttCommandSender.getInstance().send(command, sn);
    }

    /** A reply's data, or a property report, of an MM100 goes to the repository. */
    private void onMessage(String topic, MqttMessage message) {
        if (topic == null || message == null) {
            return;
        }
        String sn = null;
        boolean reply = topic.endsWith("/thing/property/set_reply") || topic.endsWith("/thing/property/get_reply");
        if (reply) {
            String[] parts = topic.split("/");
            sn = parts.length > 3 ? parts[3] : null;
        } else if (topic.startsWith(PROPERTY_PREFIX)) {
            sn = topic.substring(PROPERTY_PREFIX.length());
        }
        if (sn == null || !subscribed.contains(sn)) {
            return;
        }
        try {
            JsonElement json = JsonParser.parseString(new String(message.getPayload(), StandardCharsets.UTF_8));
            if (!json.isJsonObject()) {
                return;
            }
            JsonObject report = json.getAsJsonObject();
            if (reply) {
                JsonElement data = report.get("data");
                if (data == null || !data.isJsonObject()) {
                    return;
                }
                report = data.getAsJsonObject();
            }
            DeviceDataRepository.getInstance().applyReport(sn, report);
        } catch (RuntimeException e) {
            // not a JSON report (another device family's protobuf frame)
        }
    }

    public void triggerInputAction(boolean action) {
        send(OP_SET, values("bbcInData.inputAction", action));
    }

    /** Renames the battery pack with this serial (cmdSet names its kind). */
    public void setBmsName(String name, String bmsSn, int cmdSet) {
        send(UserSession.getInstance().getCurrentSn(), cmdSet, OP_SET_BMS_NAME, values("bmsSn", bmsSn, "name", name));
    }

    public void getBmsName(String bmsSn, int cmdSet) {
        send(UserSession.getInstance().getCurrentSn(), cmdSet, OP_GET_BMS_NAME, values("bmsSn", bmsSn));
    }

    public void setGenSwitch(boolean open) {
        send(OP_SET, values("oilPackData.motorState", open));
    }

    public void set48VAlternatorSwitch(boolean open, String moduleSn) {
        send(OP_SET, values("plHeartbeat.altChgEnable", open));
    }

    public void set48VInputCurrent(int milliAmp, String moduleSn) {
        send(OP_SET, values("plHeartbeat.altCurrentSet", milliAmp));
    }
}
