/*
 * Part of the stand-in cloud (IotCloudServer): what it keeps for generators. GET
 * iot-devices/oil/maintain/items?sn answers the generator's service record ("oil.maintain.<sn>": a
 * JSON object {"total_time", and per part {"total_time", "update_time"}}, as the device's owner
 * recorded it), or an empty record (no engine hours) for a generator it holds none for.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

public final class DgCloudHandler implements CloudHandler {
    static final String MAINTAIN_ITEMS = "iot-devices/oil/maintain/items";

    @Override
    public boolean handles(String method, String path) {
        return "GET".equals(method) && MAINTAIN_ITEMS.equals(path);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        String sn = null;
        for (String pair : request.query == null ? new String[0] : request.query.split("&")) {
            if (pair.startsWith("sn=")) {
                sn = pair.substring(3);
            }
        }
        if (sn == null || sn.isEmpty()) {
            throw new CloudError(400, "sn missing");
        }
        return store.get("oil.maintain." + sn, new JsonObject());
    }
}
