/*
 * Part of the stand-in cloud (IotCloudServer): the battery information of battery safety, kept in
 * the store. "battery.details" holds each battery by SN ({"sn", "fixBmsLaunchDate" (seconds, absent
 * when none is stored), "supportSetUseDate", "supportInit"}), "battery.activeTimes" the activation
 * time of each SN (seconds) and "battery.productionDates" the production-date configuration
 * ({"snPrefix", "productionDate", "installApp"}); a run or test seeds what exists.
 * GET iot-devices/battery/info/show?sn says whether the SN's battery is known;
 * GET .../info/detail?sn answers its details; POST .../info/use-date {"sn", "useDate" (ms),
 * "appAutoSet"} stores the use date - the app may set a missing one, the user only where the
 * battery allows it - and answers the details; POST .../info/init {"sn", "initTime" (ms)} starts
 * the use date again where the battery allows it; POST iot-devices/battery/active-time/batch
 * {"sns"} answers [{"bpSn", "activeTime"}] for the SNs it knows; GET
 * iot-devices/battery/production-date answers the configuration.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BatteryCloudHandler implements CloudHandler {
    /** Code of a change the battery doesn't allow. */
    public static final int NOT_ALLOWED = 1003;
    private static final String BASE = "iot-devices/battery/";

    @Override
    public boolean handles(String method, String path) {
        return path.startsWith(BASE);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        String what = request.path.substring(BASE.length());
        switch (request.method + " " + what) {
            case "GET info/show":
                return details(store).containsKey(request.param("sn"));
            case "GET info/detail":
                return battery(store, request.param("sn"));
            case "POST info/use-date": {
                JsonObject body = request.json();
                JsonObject battery = battery(store, body.get("sn").getAsString());
                boolean auto = body.has("appAutoSet") && body.get("appAutoSet").getAsBoolean();
                boolean allowed = auto ? !battery.has("fixBmsLaunchDate") : flag(battery, "supportSetUseDate");
                if (!allowed) {
                    throw new CloudError(NOT_ALLOWED, "the use date of this battery can't be changed");
                }
                battery.addProperty("fixBmsLaunchDate", body.get("useDate").getAsLong() / 1000);
                return battery;
            }
            case "POST info/init": {
                JsonObject body = request.json();
                JsonObject battery = battery(store, body.get("sn").getAsString());
                if (!flag(battery, "supportInit")) {
                    throw new CloudError(NOT_ALLOWED, "this battery can't be initialised");
                }
                battery.addProperty("fixBmsLaunchDate", body.get("initTime").getAsLong() / 1000);
                return battery;
            }
            case "POST active-time/batch": {
                JsonArray answer = new JsonArray();
                JsonObject body = request.json();
                for (JsonElement sn : body.has("sns") ? body.getAsJsonArray("sns") : new JsonArray()) {
                    Long time = activeTimes(store).get(sn.getAsString());
                    if (time != null) {
                        JsonObject item = new JsonObject();
                        item.addProperty("bpSn", sn.getAsString());
                        item.addProperty("activeTime", time);
                        answer.add(item);
                    }
                }
                return answer;
            }
            case "GET production-date":
                return productionDates(store);
            default:
                throw new CloudError(404, "no such path " + request.path);
        }
    }

    /** The batteries by SN. */
    public static Map<String, JsonObject> details(CloudStore store) {
        Map<String, JsonObject> map = store.get("battery.details", null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put("battery.details", map);
        }
        return map;
    }

    /** The activation times (seconds) by SN. */
    public static Map<String, Long> activeTimes(CloudStore store) {
        Map<String, Long> map = store.get("battery.activeTimes", null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put("battery.activeTimes", map);
        }
        return map;
    }

    /** The production-date configuration. */
    public static JsonArray productionDates(CloudStore store) {
        JsonArray list = store.get("battery.productionDates", null);
        if (list == null) {
            list = new JsonArray();
            store.put("battery.productionDates", list);
        }
        return list;
    }

    private static JsonObject battery(CloudStore store, String sn) throws CloudError {
        JsonObject battery = details(store).get(sn);
        if (battery == null) {
            throw new CloudError(404, "no battery " + sn);
        }
        return battery;
    }

    private static boolean flag(JsonObject battery, String name) {
        return battery.has(name) && battery.get(name).getAsBoolean();
    }
}
