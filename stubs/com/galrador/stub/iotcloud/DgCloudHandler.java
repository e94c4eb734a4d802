/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps for generators. GET
 * iot-devices/oil/maintain/items?sn answers the generator's service record ("oil.maintain.<sn>": a
 * JSON object {"total_time", and per part {"total_time", "update_time"}}, as the device's owner
 * recorded it), or an empty record (no engine hours) for a generator it holds none for. POST
 * iot-devices/oil/link-time {"sn", "createTime", "totalTime"} keeps an engine run-time record
 * ("oil.linktime.<sn>", oldest first). POST iot-devices/oil/maintain/reset {"sn", "item"} marks
 * the part named by the item's flag ("OIL" keeps it under "oil") as maintained now: its
 * "total_time" becomes the record's engine hours and its "update_time" the current time. GET iot-auth/mqtt/certificate?userId answers the user's
 * MQTT login certificate, "cert-<userId>".
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DgCloudHandler implements CloudHandler {
    static final String MAINTAIN_ITEMS = "iot-devices/oil/maintain/items";
    static final String LINK_TIME = "iot-devices/oil/link-time";
    static final String MAINTAIN_RESET = "iot-devices/oil/maintain/reset";
    static final String CERTIFICATE = "iot-auth/mqtt/certificate";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && (MAINTAIN_ITEMS.equals(path) || CERTIFICATE.equals(path)))
                || ("POST".equals(method) && (LINK_TIME.equals(path) || MAINTAIN_RESET.equals(path)));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        if (LINK_TIME.equals(request.path)) {
            JsonObject body = request.json();
            String sn = body.has("sn") ? body.get("sn").getAsString() : "";
            if (sn.isEmpty() || !body.has("totalTime")) {
                throw new CloudError(400, "sn or totalTime missing");
            }
            synchronized (store) {
                List<JsonObject> records = new ArrayList<>(store.get("oil.linktime." + sn, Collections.<JsonObject>emptyList()));
                records.add(body);
                store.put("oil.linktime." + sn, records);
            }
            return true;
        }
        if (MAINTAIN_RESET.equals(request.path)) {
            JsonObject body = request.json();
            String sn = body.has("sn") && !body.get("sn").isJsonNull() ? body.get("sn").getAsString() : "";
            String item = body.has("item") && !body.get("item").isJsonNull() ? body.get("item").getAsString() : "";
            if (sn.isEmpty() || item.isEmpty()) {
                throw new CloudError(400, "sn or item missing");
            }
            synchronized (store) {
                JsonObject record = store.get("oil.maintain." + sn, new JsonObject()).deepCopy();
                JsonObject part = new JsonObject();
                part.addProperty("total_time", record.has("total_time") ? record.get("total_time").getAsLong() : 0L);
                part.addProperty("update_time", System.currentTimeMillis());
                record.add(item.toLowerCase(java.util.Locale.ROOT), part);
                store.put("oil.maintain." + sn, record);
            }
            return true;
        }
        String key = CERTIFICATE.equals(request.path) ? "userId" : "sn";
        String value = null;
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            if (pair.startsWith(key + "=")) {
                value = pair.substring(key.length() + 1);
            }
        }
        if (value == null || value.isEmpty()) {
            throw new CloudError(400, key + " missing");
        }
        if (CERTIFICATE.equals(request.path)) {
            return "cert-" + value;
        }
        return store.get("oil.maintain." + value, new JsonObject());
    }
}
