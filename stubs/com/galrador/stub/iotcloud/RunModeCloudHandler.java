/*
 * Part of the stand-in cloud (IotCloudServer): the run-mode schedules of devices, kept by SN in the
 * store's map "runmode.schedules" (each {"code", "ctState", "pvState", "data": [{"index", "time",
 * "battery", "feed", "deviceDetailList"}]}; a run or test seeds the schedules that exist).
 * GET app/run-mode/intelligent/schedule?sn answers the device's schedule, or code 404 when it has
 * none.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RunModeCloudHandler implements CloudHandler {
    @Override
    public boolean handles(String method, String path) {
        return "GET".equals(method) && "app/run-mode/intelligent/schedule".equals(path);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        String sn = "";
        if (request.query != null) {
            for (String pair : request.query.split("&")) {
                String[] kv = pair.split("=", 2);
                if ("sn".equals(kv[0]) && kv.length > 1) {
                    sn = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
                }
            }
        }
        JsonObject schedule = schedules(store).get(sn);
        if (schedule == null) {
            throw new CloudError(404, "no schedule for " + sn);
        }
        return schedule;
    }

    /** The schedules by SN. */
    public static Map<String, JsonObject> schedules(CloudStore store) {
        Map<String, JsonObject> map = store.get("runmode.schedules", null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put("runmode.schedules", map);
        }
        return map;
    }
}
