/*
 * Part of the stand-in cloud (IotCloudServer): a space's dashboard figures and its electricity
 * meters. The store's map "space.records" keeps by space id the readings the space's devices
 * report (each {"kind": solar|consume|income|forecast, "source", "time" in ms, "value", "unit"});
 * "space.ammeters" keeps by space id its meters ({"sn", "deviceName"}). A run or test seeds them.
 * GET iot-space/space/dashboard?spaceId&kind&beginTime&endTime sums the readings of that kind in
 * [beginTime, endTime): the total, the unit, and each source's sum in the order first seen.
 * GET iot-space/space/ammeters?spaceId lists the space's meters.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SpaceCloudHandler implements CloudHandler {
    @Override
    public boolean handles(String method, String path) {
        return "GET".equals(method)
                && ("iot-space/space/dashboard".equals(path) || "iot-space/space/ammeters".equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) {
        String spaceId = request.param("spaceId");
        if (request.path.endsWith("ammeters")) {
            JsonObject answer = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject meter : list(store, "space.ammeters", spaceId)) {
                list.add(meter);
            }
            answer.add("ammeterList", list);
            return answer;
        }
        String kind = request.param("kind");
        long begin = Long.parseLong(request.param("beginTime"));
        long end = Long.parseLong(request.param("endTime"));
        Map<String, Double> bySource = new LinkedHashMap<>();
        double total = 0;
        String unit = "";
        for (JsonObject record : list(store, "space.records", spaceId)) {
            long time = record.get("time").getAsLong();
            if (!kind.equals(record.get("kind").getAsString()) || time < begin || time >= end) {
                continue;
            }
            double value = record.get("value").getAsDouble();
            bySource.merge(record.get("source").getAsString(), value, Double::sum);
            total += value;
            unit = record.get("unit").getAsString();
        }
        JsonArray sources = new JsonArray();
        bySource.forEach((name, value) -> {
            JsonObject source = new JsonObject();
            source.addProperty("name", name);
            source.addProperty("value", value);
            sources.add(source);
        });
        JsonObject answer = new JsonObject();
        answer.addProperty("total", total);
        answer.addProperty("unit", unit);
        answer.add("sources", sources);
        return answer;
    }

    /** The space's entries under that key of the store (readings or meters), seeded by a run or test. */
    public static List<JsonObject> list(CloudStore store, String key, String spaceId) {
        Map<String, List<JsonObject>> map = store.get(key, null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put(key, map);
        }
        return map.computeIfAbsent(spaceId, id -> new CopyOnWriteArrayList<>());
    }
}
