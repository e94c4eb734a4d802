/*
 * Part of the stand-in cloud (IotCloudServer): one request as received, kept in memory so a run or
 * test can see what the app sent. json parses the body as a JSON object (empty when there is none).
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class CloudRequest {
    public final String method;
    public final String path;
    public final String query;
    public final String authorization;
    public final String body;

    CloudRequest(String method, String path, String query, String authorization, String body) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.authorization = authorization;
        this.body = body;
    }

    public JsonObject json() {
        if (body == null || body.trim().isEmpty() || !body.trim().startsWith("{")) {
            return new JsonObject();
        }
        return JsonParser.parseString(body).getAsJsonObject();
    }

    @Override
    public String toString() {
        return method + " /" + path + (query == null ? "" : "?" + query) + " " + body;
    }
}
