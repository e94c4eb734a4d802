/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps of a device's electricity prices
 * (electric module). GET app/electric/setting?sn answers the prices kept for the device
 * ("electric.setting.<sn>": {"sn", "purchasePrice", "feedInPrice", "unit"}), or no data; POST
 * app/electric/setting/price {"sn", "type" (1 purchase, 2 feed-in), "price"} keeps that price.
 * A request without an sn, or a price of another type, is refused with code 400.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ElectricCloudHandler implements CloudHandler {
    static final String SETTING = "app/electric/setting";
    static final String PRICE = "app/electric/setting/price";

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && SETTING.equals(path)) || ("POST".equals(method) && PRICE.equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        if (SETTING.equals(request.path)) {
            String sn = null;
            for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
                if (pair.startsWith("sn=")) {
                    sn = pair.substring(3);
                }
            }
            if (sn == null || sn.isEmpty()) {
                throw new CloudError(400, "sn missing");
            }
            return store.get("electric.setting." + sn, null);
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String sn = body.has("sn") ? body.get("sn").getAsString() : "";
        int type = body.has("type") ? body.get("type").getAsInt() : 0;
        if (sn.isEmpty() || (type != 1 && type != 2)) {
            throw new CloudError(400, "sn or type missing");
        }
        synchronized (store) {
            Map<String, Object> setting = new LinkedHashMap<>(store.get("electric.setting." + sn, new LinkedHashMap<String, Object>()));
            setting.put("sn", sn);
            setting.put(type == 1 ? "purchasePrice" : "feedInPrice", body.get("price").getAsString());
            store.put("electric.setting." + sn, setting);
        }
        return null;
    }
}
