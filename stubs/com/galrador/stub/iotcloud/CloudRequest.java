/*
 * Part of the stand-in cloud (IotCloudServer): one request as received, kept in memory so a run or
 * test can see what the app sent. json parses the body as a JSON object (empty when there is none);
 * param reads one query parameter.
 */
package com.galrador.stub.iotcloud;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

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

    /** The query parameter of that name, decoded; "" when it is not there. */
    public String param(String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return "";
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
