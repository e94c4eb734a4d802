/*
 * Part of the stand-in cloud (IotCloudServer): the scenes and automations area (iot-scene/...).
 * It keeps the user's scenes as it is sent them (or as a run puts them in with addScene), answers
 * the list, one scene, create, modify, delete, enable and try, and the devices a scene may use;
 * running a scene counts its runs. A scene that isn't there, running an automation (only one-click
 * scenes run on request), running a disabled scene and trying a scene without actions are refused.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SceneCloudHandler implements CloudHandler {
    /** Code of a request the scene doesn't allow. */
    public static final int NOT_ALLOWED = 1003;
    private static final String BASE = "iot-scene/";

    @Override
    public boolean handles(String method, String path) {
        return path.startsWith(BASE);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        String what = request.path.substring(BASE.length());
        switch (request.method + " " + what) {
            case "GET scenes": {
                JsonArray list = new JsonArray();
                for (JsonObject scene : scenes(store).values()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", scene.get("sceneId").getAsString());
                    row.add("sceneName", scene.get("sceneName"));
                    row.addProperty("sceneType", scene.has("sceneType") ? scene.get("sceneType").getAsInt() : 1);
                    row.addProperty("enable", !scene.has("enable") || scene.get("enable").getAsBoolean());
                    row.add("conditions", scene.get("conditions"));
                    row.add("actions", scene.get("actions"));
                    list.add(row);
                }
                return list;
            }
            case "GET scene":
                return scene(store, request.param("sceneId"));
            case "POST scene/create": {
                JsonObject scene = request.json();
                String id = "scene-" + (scenes(store).size() + 1);
                scene.addProperty("sceneId", id);
                scenes(store).put(id, scene);
                return id;
            }
            case "POST scene/modify": {
                String id = scene(store, request.param("sceneId")).get("sceneId").getAsString();
                JsonObject scene = request.json();
                scene.addProperty("sceneId", id);
                scenes(store).put(id, scene);
                return null;
            }
            case "POST scene/delete":
                scenes(store).remove(scene(store, request.param("sceneId")).get("sceneId").getAsString());
                return null;
            case "POST scene/enable": {
                JsonObject body = request.json();
                scene(store, body.get("sceneId").getAsString()).addProperty("enable", body.get("enable").getAsBoolean());
                return null;
            }
            case "POST scene/try": {
                JsonObject scene = request.json();
                if (!scene.has("actions") || scene.getAsJsonArray("actions").size() == 0) {
                    throw new CloudError(NOT_ALLOWED, "a scene needs an action");
                }
                return null;
            }
            case "POST scene/execute": {
                JsonObject scene = scene(store, request.param("sceneId"));
                if (scene.has("sceneType") && scene.get("sceneType").getAsInt() != 0) {
                    throw new CloudError(NOT_ALLOWED, "an automation runs on its conditions");
                }
                if (scene.has("enable") && !scene.get("enable").getAsBoolean()) {
                    throw new CloudError(NOT_ALLOWED, "the scene is disabled");
                }
                scene.addProperty("runs", scene.has("runs") ? scene.get("runs").getAsInt() + 1 : 1);
                return null;
            }
            case "GET devices":
                return devices(store);
            default:
                throw new CloudError(404, "no such path " + request.path);
        }
    }

    /** The scenes by id. */
    public static Map<String, JsonObject> scenes(CloudStore store) {
        Map<String, JsonObject> map = store.get("scene.scenes", null);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            store.put("scene.scenes", map);
        }
        return map;
    }

    /** Puts a scene in (its sceneId set), as the user made it elsewhere. */
    public static void addScene(CloudStore store, JsonObject scene) {
        scenes(store).put(scene.get("sceneId").getAsString(), scene);
    }

    /** The devices a scene may use. */
    public static JsonArray devices(CloudStore store) {
        JsonArray list = store.get("scene.devices", null);
        if (list == null) {
            list = new JsonArray();
            store.put("scene.devices", list);
        }
        return list;
    }

    private static JsonObject scene(CloudStore store, String id) throws CloudError {
        JsonObject scene = scenes(store).get(id);
        if (scene == null) {
            throw new CloudError(404, "no scene " + id);
        }
        return scene;
    }
}
