/*
 * Part of the stand-in cloud (IotCloudServer): the 4G SIMs of devices set up with a 4G link, kept
 * by ICCID in the store's map "wireless.sims" (each {"endPointId", "simStatus"}; a run or test seeds
 * the SIMs that exist, sims() gives the map). GET app/wireless/sim/status?iccid= answers the SIM;
 * POST app/wireless/sim/activate {"endPointId"} makes that SIM "Active" and answers its activation
 * status, 2507 (active).
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SyncCloudHandler implements CloudHandler {
    public static final int ACTIVATED = 2507;

    @Override
    public boolean handles(String method, String path) {
        return ("GET".equals(method) && "app/wireless/sim/status".equals(path))
                || ("POST".equals(method) && "app/wireless/sim/activate".equals(path));
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        if ("GET".equals(request.method)) {
            JsonObject sim = sims(store).get(request.param("iccid"));
            if (sim == null) {
                throw new CloudError(404, "no such SIM");
            }
            return sim;
        }
        JsonObject body = request.json();
        String endPointId = body.has("endPointId") ? body.get("endPointId").getAsString() : "";
        for (JsonObject sim : sims(store).values()) {
            if (endPointId.equals(sim.get("endPointId").getAsString())) {
                sim.addProperty("simStatus", "Active");
                JsonObject answer = new JsonObject();
                answer.addProperty("activateStatus", ACTIVATED);
                return answer;
            }
        }
        throw new CloudError(404, "no SIM with endpoint " + endPointId);
    }

    /** The SIMs that exist, by ICCID. */
    public static Map<String, JsonObject> sims(CloudStore store) {
        Map<String, JsonObject> sims = store.get("wireless.sims", null);
        if (sims == null) {
            sims = new ConcurrentHashMap<>();
            store.put("wireless.sims", sims);
        }
        return sims;
    }
}
