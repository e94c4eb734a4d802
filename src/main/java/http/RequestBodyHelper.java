/*
 * A JSON request body from its text.
 */
package http;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Wraps JSON text in an OkHttp request body whose media type, application/json with UTF-8, is
 * built once and shared.
 */
public final class RequestBodyHelper {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private RequestBodyHelper() {
    }

    public static RequestBody create(String json) {
        return RequestBody.create(json, JSON);
    }
}
