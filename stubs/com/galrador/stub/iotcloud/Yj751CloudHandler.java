/*
 * Part of the stand-in cloud (IotCloudServer): what a YJ751 storage device's screens ask of the
 * cloud, kept in the store's map "yj751.devices" (one JsonObject per SN; a run or test seeds it).
 * GET app/device/sunnova/status?sn answers {"sunnovaFlag", "bpInfoList"} (not enrolled: false, []);
 * GET app/wireless/sim/traffic?endPointId answers that endpoint's {"quotaPerMonth",
 * "dataTotalUsage": {"totalVolume"}} from "yj751.traffic"; GET app/wireless/subscribe/tips?sn
 * answers the device's {"closeFlag", "tipType"} and POST .../tips/close {"sn", "tipType"} closes
 * it; POST app/battery/healthy/permission {"sn", "agree"} keeps the answer; GET
 * app/battery/healthy/warning?sn answers the device's warning text (none: null).
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Yj751CloudHandler implements CloudHandler {

    @Override
    public boolean handles(String method, String path) {
        return path.equals("app/device/sunnova/status") || path.equals("app/wireless/sim/traffic")
                || path.startsWith("app/wireless/subscribe/tips") || path.startsWith("app/battery/healthy/");
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        switch (request.method + " " + request.path) {
            case "GET app/device/sunnova/status": {
                JsonObject device = device(store, request.param("sn"));
                JsonObject answer = new JsonObject();
                answer.addProperty("sunnovaFlag", device.has("sunnovaFlag") && device.get("sunnovaFlag").getAsBoolean());
                answer.add("bpInfoList", device.has("bpInfoList") ? device.get("bpInfoList") : new JsonArray());
                return answer;
            }
            case "GET app/wireless/sim/traffic": {
                JsonObject traffic = map(store, "yj751.traffic").get(request.param("endPointId"));
                if (traffic == null) {
                    throw new CloudError(404, "no such endpoint");
                }
                return traffic;
            }
            case "GET app/wireless/subscribe/tips": {
                JsonObject device = device(store, request.param("sn"));
                JsonObject tip = new JsonObject();
                tip.addProperty("closeFlag", device.has("closeFlag") ? device.get("closeFlag").getAsInt() : 1);
                if (device.has("tipType")) {
                    tip.add("tipType", device.get("tipType"));
                }
                return tip;
            }
            case "POST app/wireless/subscribe/tips/close": {
                JsonObject body = request.json();
                device(store, body.get("sn").getAsString()).addProperty("closeFlag", 1);
                return true;
            }
            case "POST app/battery/healthy/permission": {
                JsonObject body = request.json();
                device(store, body.get("sn").getAsString()).add("agree", body.get("agree"));
                return true;
            }
            case "GET app/battery/healthy/warning": {
                JsonObject device = device(store, request.param("sn"));
                return device.has("warning") ? device.get("warning").getAsString() : null;
            }
            default:
                throw new CloudError(404, "no such path");
        }
    }

    /** The device's entry (made empty on first use). */
    public static JsonObject device(CloudStore store, String sn) {
        return map(store, "yj751.devices").computeIfAbsent(sn == null ? "" : sn, k -> new JsonObject());
    }

    private static Map<String, JsonObject> map(CloudStore store, String key) {
        Map<String, JsonObject> map = store.get(key, null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put(key, map);
        }
        return map;
    }
}
