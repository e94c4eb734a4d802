/*
 * Stand-in for the Facebook SDK's Graph API request (see FacebookSdk): newMeRequest asks
 * <graph>/me for the signed-in user with the token and the parameters set, on a worker thread,
 * and hands the answer's JSON object (null on an error) to the callback on the main thread.
 */
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String path;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String path, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.path = path;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject object = null;
            try {
                Uri.Builder uri = Uri.parse(FacebookSdk.getGraphUrlBase() + "/" + path).buildUpon();
                for (String key : parameters.keySet()) uri.appendQueryParameter(key, String.valueOf(parameters.get(key)));
                if (accessToken != null) uri.appendQueryParameter("access_token", accessToken.getToken());
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
                JSONObject answer = new JSONObject(read(connection.getResponseCode() < 400
                        ? connection.getInputStream() : connection.getErrorStream()));
                if (!answer.has("error")) object = answer;
            } catch (Exception e) {
                // no answer: the callback gets no object, as the SDK's does
            }
            final GraphResponse response = new GraphResponse(object);
            main.post(() -> callback.onCompleted(response.getJSONObject(), response));
        }, "facebook-graph-stand-in").start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }
}
