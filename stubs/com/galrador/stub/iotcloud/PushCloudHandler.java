/*
 * Part of the stand-in cloud (IotCloudServer): push registration. POST app/push/registration keeps
 * the phone's push registration id and type for the signed-in token ("push.registration.<token>").
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;

public final class PushCloudHandler implements CloudHandler {
    @Override
    public boolean handles(String method, String path) {
        return "POST".equals(method) && "app/push/registration".equals(path);
    }

    @Override
    public Object handle(CloudRequest request, CloudStore store) throws CloudError {
        JsonObject body = request.json();
        if (!body.has("registrationId") || body.get("registrationId").getAsString().isEmpty()) {
            throw new CloudError(400, "registrationId missing");
        }
        store.put("push.registration." + request.authorization, body);
        return true;
    }
}
