/*
 * Part of the stand-in cloud (IotCloudServer): the device, system and energy API that
 * DeviceInfoServiceImpl wraps (api.ApiService). The user's devices live in the store as four maps
 * by SN ("device.bound", "device.share", "device.matter", "device.third"; a run or test may seed
 * them): the binds add to "device.bound" (the legacy and add-to-user binds send their request
 * AES-encrypted with the key that GET app/security/dynamic hands out, and get code 7060 when it does
 * not decrypt), the unbinds remove, a rename renames, the list and a device's state read them. A
 * device's firmware information is "upgrade.<sn>", its event log "eventlog.<sn>" (paged, cleared). Every other path of the API answers from what it
 * has been sent: a POST keeps its body under "device.sent.<path>" and answers true, a GET answers
 * the value seeded under "device.answer.<path>" (none: no data). A device that has reached the cloud
 * but is bound to nobody yet is in "device.online" (a run or test puts it there); its state is
 * found there too.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceCloudHandler implements CloudHandler {
    /** The cloud's answer when an encrypted request does not decrypt with the key in force. */
    public static final int KEY_EXPIRED = 7060;
    private static final Set<String> PATHS = new HashSet<>(Arrays.asList(
            "POST app/device/bind/ble-auth",
            "POST app/device/bind/new-server",
            "POST app/device/bind",
            "POST app/system/devices",
            "POST app/device/user-devices",
            "POST app/device/user-devices/v2",
            "POST app/common/record",
            "POST app/mr500/dashboard/multi",
            "POST app/mr500/dashboard/single-main",
            "POST app/mr500/dashboard/single-impact",
            "GET app/wn/config",
            "GET app/wn/forecast/check",
            "POST app/wn/forecast/feedback",
            "POST app/wn/forecast/policy",
            "GET app/wn/forecast/policy",
            "POST app/wn/forecast/close",
            "GET app/wn/forecast/weather",
            "POST app/wn/init",
            "GET app/system/upgrade",
            "GET app/mesh/ap",
            "POST app/device/name",
            "GET app/wn/location/device",
            "GET app/wn/location/system",
            "POST app/wn/location",
            "POST app/wn/location/v2",
            "GET app/wn/bind-type",
            "POST app/wn/bind-type",
            "GET app/wn/meter",
            "GET app/wn/forecast/status",
            "GET app/group",
            "DELETE app/group",
            "GET app/group/upgrade",
            "POST app/group/upgrade",
            "POST app/group/line",
            "POST app/energy/savings",
            "GET app/group/summary",
            "GET app/group/pack",
            "GET app/security/dynamic",
            "GET app/device/summary",
            "POST app/device/line",
            "GET app/group/electric-charge",
            "POST app/subscription/status",
            "POST app/device/info-correction",
            "GET app/device/location",
            "GET app/device/status",
            "GET app/device/energy",
            "GET app/device/power",
            "GET app/device/power/date",
            "GET app/device/list",
            "POST app/device/unbind",
            "POST app/device/unbind/third",
            "POST app/device/unbind/monitor",
            "POST app/device/unbind/matter",
            "POST app/wn/forecast/line",
            "POST app/wn/dashboard/total",
            "POST app/wn/dashboard/head",
            "POST app/wn/dashboard/line",
            "POST app/system/name",
            "POST app/mesh/lite-ap",
            "POST app/system/unbind",
            "GET app/device/main-account",
            "GET app/group/power",
            "GET app/group/power/date",
            "GET app/group/energy/range",
            "GET app/group/energy",
            "GET app/device/energy/product-type",
            "GET app/device/energy/summary",
            "GET app/space/info",
            "POST app/feedback/score",
            "POST app/coupon/unread",
            "POST app/mesh/new-id",
            "POST app/mesh/associate",
            "GET app/subscription/user-status",
            "GET app/timezone/dst-offset",
            "GET app/ocpp/url",
            "GET app/wifi/config",
            "GET app/device/upgrade",
            "GET app/device/upgrade/pro",
            "POST app/device/version",
            "GET app/device/backup/total",
            "GET app/device/backup/history",
            "GET app/system/appliances",
            "POST app/system/appliances",
            "POST app/device/timezone",
            "POST app/tou/savings/summary",
            "POST app/tou/savings/money",
            "POST app/tou/savings/dashboard",
            "POST app/mr521/dashboard",
            "POST app/bk/dashboard",
            "POST app/device/extra-bind-info",
            "GET app/device/upgrade/status",
            "GET app/device/upgrade/progress",
            "GET app/device/upgrade/pack-url",
            "GET app/device/manual",
            "POST app/device/iot-version",
            "POST app/device/upgrade-log",
            "POST app/device/control-log",
            "POST app/device/wifi-log",
            "GET app/device/event-log",
            "POST app/device/event-log/clear"));

    @Override
    public boolean handles(String method, String path) {
        return PATHS.contains(method + " " + path);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.json();
        switch (request.path) {
            case "app/security/dynamic": {
                JsonObject security = new JsonObject();
                security.addProperty("key", request.param("key"));
                security.addProperty("value", securityKey(store));
                return security;
            }
            case "app/device/bind/ble-auth":
            case "app/device/bind/new-server":
                return bind(store, body);
            case "app/device/bind":
                return bind(store, JsonParser.parseString(decrypt(store, body)).getAsJsonObject());
            case "app/device/user-devices": {
                List<String> added = new ArrayList<>();
                for (JsonElement device : JsonParser.parseString(decrypt(store, body)).getAsJsonArray()) {
                    bind(store, device.getAsJsonObject());
                    added.add(device.getAsJsonObject().get("sn").getAsString());
                }
                return added;
            }
            case "app/device/user-devices/v2": {
                List<String> added = new ArrayList<>();
                for (JsonElement device : JsonParser.parseString(request.body).getAsJsonArray()) {
                    bind(store, device.getAsJsonObject());
                    added.add(device.getAsJsonObject().get("sn").getAsString());
                }
                return added;
            }
            case "app/device/list": {
                JsonObject lists = new JsonObject();
                for (String list : new String[]{"bound", "share", "matter", "third"}) {
                    JsonObject devices = new JsonObject();
                    for (Map.Entry<String, JsonObject> entry : devices(store, list).entrySet()) {
                        devices.add(entry.getKey(), entry.getValue());
                    }
                    lists.add(list, devices);
                }
                return lists;
            }
            case "app/device/unbind":
            case "app/device/unbind/monitor":
                return unbind(store, "bound", string(body, "sn"));
            case "app/device/unbind/third":
                return unbind(store, "third", string(body, "sn"));
            case "app/device/unbind/matter":
                return unbind(store, "matter", string(body, "nodeId"));
            case "app/device/name": {
                JsonObject device = find(store, string(body, "sn"));
                device.addProperty("deviceName", string(body, "name"));
                return true;
            }
            case "app/device/status": {
                JsonObject device = find(store, request.param("sn"));
                JsonObject status = new JsonObject();
                status.addProperty("online", device.has("online") ? device.get("online").getAsInt() : 0);
                return status;
            }
            case "app/device/event-log": {
                List<JsonObject> events = eventLog(store, request.param("sn"));
                int page = Integer.parseInt(request.param("page"));
                int size = Integer.parseInt(request.param("size"));
                JsonObject answer = new JsonObject();
                answer.addProperty("total", events.size());
                com.google.gson.JsonArray content = new com.google.gson.JsonArray();
                for (int i = (page - 1) * size; i < Math.min(events.size(), page * size); i++) {
                    content.add(events.get(i));
                }
                answer.add("content", content);
                return answer;
            }
            case "app/device/event-log/clear":
                eventLog(store, string(body, "sn")).clear();
                return true;
            case "app/device/upgrade":
            case "app/device/upgrade/pro":
                return store.get("upgrade." + request.param("sn"), null);
            default:
                if ("GET".equals(request.method)) {
                    return store.get("device.answer." + request.path, null);
                }
                List<String> sent = store.get("device.sent." + request.path, new ArrayList<>());
                sent.add(request.body);
                store.put("device.sent." + request.path, sent);
                return true;
        }
    }

    /** One of the user's device maps by SN ("bound", "share", "matter", "third"), kept in the store. */
    public static Map<String, JsonObject> devices(CloudStore store, String list) {
        Map<String, JsonObject> devices = store.get("device." + list, null);
        if (devices == null) {
            devices = new LinkedHashMap<>();
            store.put("device." + list, devices);
        }
        return devices;
    }

    /** A device's event log, newest first ({"timestamp", "eventName"}), kept in the store ("eventlog.<sn>"). */
    public static List<JsonObject> eventLog(CloudStore store, String sn) {
        List<JsonObject> events = store.get("eventlog." + sn, null);
        if (events == null) {
            events = new ArrayList<>();
            store.put("eventlog." + sn, events);
        }
        return events;
    }

    /** The key the legacy binds are encrypted with (made on first use; "security.key" may seed it). */
    public static String securityKey(CloudStore store) {
        String key = store.get("security.key", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            store.put("security.key", key);
        }
        return key;
    }

    private static Object bind(CloudStore store, JsonObject request) throws CloudError {
        String sn = string(request, "sn");
        if (sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        JsonObject device = devices(store, "bound").getOrDefault(sn, new JsonObject());
        device.addProperty("sn", sn);
        if (request.has("deviceName")) {
            device.add("deviceName", request.get("deviceName"));
        }
        if (!device.has("online")) {
            device.addProperty("online", 1);
        }
        devices(store, "bound").put(sn, device);
        return sn;
    }

    private static Object unbind(CloudStore store, String list, String sn) throws CloudError {
        if (devices(store, list).remove(sn) == null) {
            throw new CloudError(404, "no device " + sn);
        }
        return true;
    }

    private static JsonObject find(CloudStore store, String sn) throws CloudError {
        for (String list : new String[]{"bound", "share", "matter", "third", "online"}) {
            JsonObject device = devices(store, list).get(sn);
            if (device != null) {
                return device;
            }
        }
        throw new CloudError(404, "no device " + sn);
    }

    private static String decrypt(CloudStore store, JsonObject body) throws CloudError {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(securityKey(store).getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = new String(cipher.doFinal(Base64.getDecoder().decode(string(body, "data"))), StandardCharsets.UTF_8);
            JsonElement parsed = JsonParser.parseString(plain);
            if (parsed.isJsonObject() || parsed.isJsonArray()) {
                return plain;
            }
            throw new CloudError(KEY_EXPIRED, "security key expired");
        } catch (Exception e) {
            throw new CloudError(KEY_EXPIRED, "security key expired");
        }
    }

    static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
