/*
 * Stand-in for OkGo's request (com.lzy.okgo.request.base.Request): collects the method, URL,
 * headers, query or form parameters, a JSON body or files, then runs the call on OkHttp's
 * dispatcher and delivers the result to a Callback on the main thread.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request<T> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String method;
    private final String url;
    private final Headers.Builder headers = new Headers.Builder();
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, List<File>> files = new LinkedHashMap<>();
    private String json;

    public Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public Request<T> headers(String key, String value) {
        if (value != null) headers.set(key, value);
        return this;
    }

    /** A query parameter for GET and DELETE, a form or multipart field otherwise. */
    public Request<T> params(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public Request<T> addFileParams(String key, List<File> list) {
        files.computeIfAbsent(key, k -> new ArrayList<>()).addAll(list);
        return this;
    }

    public Request<T> upJson(String body) {
        json = body;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    okhttp3.Request build() {
        HttpUrl parsed = HttpUrl.get(url);
        RequestBody body = null;
        if ("GET".equals(method) || "DELETE".equals(method) && json == null) {
            HttpUrl.Builder b = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) b.addQueryParameter(e.getKey(), e.getValue());
            parsed = b.build();
        } else if (json != null) {
            body = RequestBody.create(json, JSON);
        } else if (!files.isEmpty()) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) b.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, List<File>> e : files.entrySet())
                for (File f : e.getValue())
                    b.addFormDataPart(e.getKey(), f.getName(), RequestBody.create(f, MediaType.parse("application/octet-stream")));
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) b.add(e.getKey(), e.getValue());
            body = b.build();
        }
        return new okhttp3.Request.Builder().url(parsed).headers(headers.build()).method(method, body).build();
    }

    /**
     * Runs the call. The callback's convertResponse reads the body on the network thread;
     * onSuccess (any answer below 500 but 404, which the callers judge by its code) or onError
     * (no answer, 404, 5xx or a failed conversion), then onFinish, run on the main thread.
     */
    public void execute(final Callback<T> callback) {
        // Unlike OkGo, this stub reads no cache and does not wrap the body to count the bytes
        // sent, so onCacheSuccess and uploadProgress are never called here.
        callback.onStart(this);
        okhttp3.Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            deliver(callback, Response.<T>error(null, e));
            return;
        }
        OkGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(null, e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                if (raw.code() == 404 || raw.code() >= 500) {
                    // The failure here is a plain IOException naming the code, whereas OkGo
                    // reports a 404 or 5xx through its own HttpException.
                    deliver(callback, Response.<T>error(raw, new IOException("HTTP " + raw.code())));
                    return;
                }
                try {
                    deliver(callback, Response.success(callback.convertResponse(raw), raw));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(raw, t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
