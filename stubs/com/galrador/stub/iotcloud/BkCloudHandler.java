/*
 * Part of the stand-in cloud (IotCloudServer): the BK series' device management (BKServiceImpl).
 * A system's devices are the user's bound devices (DeviceCloudHandler's "device.bound") whose
 * "systemNo" is that system; a device's "deviceStatus" (0 normal, 1 abnormal) is what was stored
 * for it, 0 when nothing was. GET app/system/device-manage?systemNo lists them; POST
 * app/system/device/disconnect {"systemNo", "sn"} takes the device out of the system (result false
 * when it was not in it). The products that can be connected are "bk.products" (a run or test seeds
 * them: {"productType", "model", "skuName", "logoUrl", "connectDeviceType", "systemType"});
 * POST app/system/connect-products {"systemType", "connectSupport"} answers those of the system type,
 * of the asked connection type unless connectSupport is "0".
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class BkCloudHandler implements CloudHandler {
    static final String DEVICES = "app/system/device-manage";
    static final String DISCONNECT = "app/system/device/disconnect";
    static final String PRODUCTS = "app/system/connect-products";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && DEVICES.equals(path))
                || ("POST".equals(method) && (DISCONNECT.equals(path) || PRODUCTS.equals(path)));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject answer = new JsonObject();
        if (DEVICES.equals(request.path)) {
            String systemNo = request.param("systemNo");
            if (systemNo.isEmpty()) {
                throw new CloudError(400, "systemNo missing");
            }
            JsonArray list = new JsonArray();
            for (JsonObject device : DeviceCloudHandler.devices(store, "bound").values()) {
                if (systemNo.equals(string(device, "systemNo"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("sn", string(device, "sn"));
                    row.addProperty("deviceName", string(device, "deviceName"));
                    row.addProperty("logoUrl", string(device, "logoUrl"));
                    row.addProperty("connectStatus", 1);
                    row.addProperty("deviceStatus", device.has("deviceStatus") ? device.get("deviceStatus").getAsInt() : 0);
                    list.add(row);
                }
            }
            answer.add("systemDeviceList", list);
            return answer;
        }
        JsonObject body = request.json();
        if (DISCONNECT.equals(request.path)) {
            JsonObject device = DeviceCloudHandler.devices(store, "bound").get(string(body, "sn"));
            boolean inSystem = device != null && !string(body, "systemNo").isEmpty()
                    && string(body, "systemNo").equals(string(device, "systemNo"));
            if (inSystem) {
                device.remove("systemNo");
            }
            answer.addProperty("result", inSystem);
            return answer;
        }
        if (!body.has("systemType")) {
            throw new CloudError(400, "systemType missing");
        }
        String connectSupport = body.has("connectSupport") ? string(body, "connectSupport") : "0";
        JsonArray list = new JsonArray();
        List<JsonObject> products = store.get("bk.products", new ArrayList<>());
        for (JsonObject product : products) {
            boolean ofSystem = string(product, "systemType").equals(string(body, "systemType"));
            if (ofSystem && ("0".equals(connectSupport) || connectSupport.equals(string(product, "connectDeviceType")))) {
                list.add(product);
            }
        }
        answer.add("systemConnectProductList", list);
        return answer;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }
}
