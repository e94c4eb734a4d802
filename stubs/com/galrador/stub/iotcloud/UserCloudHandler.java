/*
 * Part of the stand-in cloud (IotCloudServer): the account API (com.galrador.http.UserApiService).
 * What the Me tab loads comes from the store, where a run or test seeds it ("me.center",
 * "me.banners", "me.entrances", "me.smartEntrance", "me.subscription", "me.reportSeen",
 * "me.thirdPartyBound"); what the app sends (properties, profile updates, rating, red-dot closes,
 * demo-device binds, energy-report marks) is kept in the store under "user.*" keys. A path it does
 * not know gets an error answer.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserCloudHandler implements CloudHandler {
    /** What the app only reports: kept under "user." + path. */
    private static final List<String> KEPT = Arrays.asList("POST user/info/update", "POST user/app-score/praise",
            "POST user/app-score/rating", "POST user/app-score/score", "POST user/app-score/show", "POST user/red-dot/close",
            "POST user/energy-report/shown", "POST user/energy-report/point/clear", "POST user/virtual-device/bind");

    @Override
    public boolean handles(String method, String path) {
        return path.startsWith("user/");
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        String key = request.method + " " + request.path;
        switch (key) {
            case "GET user/me/center":
                return store.get("me.center", Collections.emptyMap());
            case "GET user/me/banners":
                return store.get("me.banners", Collections.emptyList());
            case "GET user/me/function-entrances":
                return store.get("me.entrances", Collections.emptyList());
            case "GET user/me/smart-entrance":
                return store.get("me.smartEntrance", false);
            case "GET user/subscription/status":
                return store.get("me.subscription", Collections.emptyMap());
            case "GET user/energy-report/seen":
                return store.get("me.reportSeen", true);
            case "GET user/third-party/bind-status":
                return store.get("me.thirdPartyBound", false);
            case "GET user/red-dot/messages":
                return store.get("me.redDots", Collections.emptyList());
            case "GET user/app-score/tasks":
                return store.get("me.scoreTasks", Collections.emptyList());
            case "GET user/property": {
                Map<String, String> properties = store.get("user.properties", new HashMap<>());
                String name = request.param("name");
                if (!properties.containsKey(name)) {
                    throw new CloudError(404, "no property " + name);
                }
                Map<String, String> property = new HashMap<>();
                property.put("propertyName", name);
                property.put("propertyValue", properties.get(name));
                return property;
            }
            case "POST user/property": {
                JsonObject body = request.json();
                Map<String, String> properties = store.get("user.properties", new HashMap<>());
                properties.put(body.get("propertyName").getAsString(), body.get("propertyValue").getAsString());
                store.put("user.properties", properties);
                return true;
            }
            default:
                if (KEPT.contains(key)) {
                    List<String> sent = store.get("user." + request.path, new ArrayList<>());
                    sent.add(request.body);
                    store.put("user." + request.path, sent);
                    return true;
                }
                throw new CloudError(404, "no such path: " + request.path);
        }
    }
}
