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
 * The dashboard's data (DeviceInfoServiceImpl): POST app/system/meters and app/system/plugs
 * {"systemNo"} answer the system's devices that are meters (the BK port units) and smart plugs (by
 * SN, device.DeviceModelChecker), a meter ticked when it is the one POST app/system/meter-status
 * {"meterStatus" "1", "sn", "systemNo"} chose; POST app/bk/solar-power [{"sn", "pv1Input".."pv4Input"}]
 * keeps each device's PV inputs, and GET app/bk/solar-power?sn&systemNo answers the system's BK
 * devices that take solar (or the asked one alone) with the inputs kept for them.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import device.DeviceModelChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BkCloudHandler implements CloudHandler {
    static final String DEVICES = "app/system/device-manage";
    static final String DISCONNECT = "app/system/device/disconnect";
    static final String PRODUCTS = "app/system/connect-products";
    static final String METERS = "app/system/meters";
    static final String PLUGS = "app/system/plugs";
    static final String METER_STATUS = "app/system/meter-status";
    static final String SOLAR_POWER = "app/bk/solar-power";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && (DEVICES.equals(path) || SOLAR_POWER.equals(path)))
                || ("POST".equals(method) && (DISCONNECT.equals(path) || PRODUCTS.equals(path) || METERS.equals(path)
                || PLUGS.equals(path) || METER_STATUS.equals(path) || SOLAR_POWER.equals(path)));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject answer = new JsonObject();
        if (SOLAR_POWER.equals(request.path)) {
            return solarPower(request, store);
        }
        if (DEVICES.equals(request.path)) {
            JsonArray list = new JsonArray();
            for (JsonObject device : systemDevices(store, request.param("systemNo"))) {
                JsonObject row = new JsonObject();
                row.addProperty("sn", DeviceCloudHandler.string(device, "sn"));
                row.addProperty("deviceName", DeviceCloudHandler.string(device, "deviceName"));
                row.addProperty("logoUrl", DeviceCloudHandler.string(device, "logoUrl"));
                row.addProperty("connectStatus", 1);
                row.addProperty("deviceStatus", device.has("deviceStatus") ? device.get("deviceStatus").getAsInt() : 0);
                list.add(row);
            }
            answer.add("systemDeviceList", list);
            return answer;
        }
        JsonObject body = request.json();
        if (DISCONNECT.equals(request.path)) {
            JsonObject device = DeviceCloudHandler.devices(store, "bound").get(DeviceCloudHandler.string(body, "sn"));
            boolean inSystem = device != null && !DeviceCloudHandler.string(body, "systemNo").isEmpty()
                    && DeviceCloudHandler.string(body, "systemNo").equals(DeviceCloudHandler.string(device, "systemNo"));
            if (inSystem) {
                device.remove("systemNo");
            }
            answer.addProperty("result", inSystem);
            return answer;
        }
        if (METERS.equals(request.path) || PLUGS.equals(request.path) || METER_STATUS.equals(request.path)) {
            return meters(request.path, body, store);
        }
        if (!body.has("systemType")) {
            throw new CloudError(400, "systemType missing");
        }
        String connectSupport = body.has("connectSupport") ? DeviceCloudHandler.string(body, "connectSupport") : "0";
        JsonArray list = new JsonArray();
        List<JsonObject> products = store.get("bk.products", new ArrayList<>());
        for (JsonObject product : products) {
            boolean ofSystem = DeviceCloudHandler.string(product, "systemType").equals(DeviceCloudHandler.string(body, "systemType"));
            if (ofSystem && ("0".equals(connectSupport) || connectSupport.equals(DeviceCloudHandler.string(product, "connectDeviceType")))) {
                list.add(product);
            }
        }
        answer.add("systemConnectProductList", list);
        return answer;
    }

    /** The bound devices of a system (its systemNo), by SN. */
    private static List<JsonObject> systemDevices(CloudStore store, String systemNo) throws CloudError {
        if (systemNo.isEmpty()) {
            throw new CloudError(400, "systemNo missing");
        }
        List<JsonObject> devices = new ArrayList<>();
        for (JsonObject device : DeviceCloudHandler.devices(store, "bound").values()) {
            if (systemNo.equals(DeviceCloudHandler.string(device, "systemNo"))) {
                devices.add(device);
            }
        }
        return devices;
    }

    private static Object meters(String path, JsonObject body, CloudStore store) throws CloudError {
        String systemNo = DeviceCloudHandler.string(body, "systemNo");
        Map<String, String> chosen = store.get("bk.meter", new HashMap<>());
        store.put("bk.meter", chosen);
        JsonArray list = new JsonArray();
        for (JsonObject device : systemDevices(store, systemNo)) {
            String sn = DeviceCloudHandler.string(device, "sn");
            boolean meter = DeviceModelChecker.getProductType(sn) == DeviceModelChecker.BK_PORT;
            if (METER_STATUS.equals(path) && meter && sn.equals(DeviceCloudHandler.string(body, "sn"))) {
                if ("1".equals(DeviceCloudHandler.string(body, "meterStatus"))) {
                    chosen.put(systemNo, sn);
                } else {
                    chosen.remove(systemNo, sn);
                }
                return true;
            }
            if (METERS.equals(path) ? meter : DeviceModelChecker.isSocket(sn)) {
                JsonObject row = new JsonObject();
                row.addProperty("sn", sn);
                row.addProperty("name", DeviceCloudHandler.string(device, "deviceName"));
                row.addProperty("logoUrl", DeviceCloudHandler.string(device, "logoUrl"));
                row.addProperty("isCheck", sn.equals(chosen.get(systemNo)));
                list.add(row);
            }
        }
        if (METER_STATUS.equals(path)) {
            throw new CloudError(400, "no such meter in the system");
        }
        JsonObject answer = new JsonObject();
        answer.add(METERS.equals(path) ? "meterList" : "plugList", list);
        return answer;
    }

    private static Object solarPower(CloudRequest request, CloudStore store) throws CloudError {
        Map<String, JsonObject> inputs = store.get("bk.solar", new HashMap<>());
        store.put("bk.solar", inputs);
        if ("POST".equals(request.method)) {
            for (JsonElement element : JsonParser.parseString(request.body).getAsJsonArray()) {
                inputs.put(DeviceCloudHandler.string(element.getAsJsonObject(), "sn"), element.getAsJsonObject());
            }
            return true;
        }
        String sn = request.param("sn");
        List<JsonObject> devices = new ArrayList<>();
        if (request.param("systemNo").isEmpty()) {
            JsonObject device = DeviceCloudHandler.devices(store, "bound").get(sn);
            if (device == null) {
                throw new CloudError(400, "no such device");
            }
            devices.add(device);
        } else {
            devices = systemDevices(store, request.param("systemNo"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject device : devices) {
            String deviceSn = DeviceCloudHandler.string(device, "sn");
            int productType = DeviceModelChecker.getProductType(deviceSn);
            if (productType == 0 || productType == DeviceModelChecker.BK_PORT) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("sn", deviceSn);
            row.addProperty("deviceName", DeviceCloudHandler.string(device, "deviceName"));
            JsonObject kept = inputs.get(deviceSn);
            for (int i = 1; i <= 4; i++) {
                String key = "pv" + i + "Input";
                if (kept != null && kept.has(key) && !kept.get(key).isJsonNull()) {
                    row.add(key, kept.get(key));
                }
            }
            list.add(row);
        }
        return list;
    }
}
