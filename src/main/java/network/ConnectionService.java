/*
 * The app's plain HTTP requests outside the cloud API (firmware files): get(url) makes a request
 * whose execute downloads the answer into the callback's file (OkHttp), reporting progress, then
 * the saved file or the failure, on the main thread.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import download.FileDownloadCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import response.ApiResponse;

public final class ConnectionService {
    /**
     * One client is shared by every instance. Only the connect timeout is set, to 15 seconds; read
     * and write timeouts keep OkHttp's defaults.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
    /**
     * Every callback method is posted through this main-looper handler, so callers can update
     * views directly from onError, downloadProgress and onSuccess.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;

    private ConnectionService(String url) {
        this.url = url;
    }

    public static ConnectionService get(String url) {
        return new ConnectionService(url);
    }

    public void execute(FileDownloadCallback callback) {
        okhttp3.Request request;
        try {
            // Builder.url throws IllegalArgumentException for a URL it cannot parse, such as one
            // with no http or https scheme. The failure goes to onError with code -1 and does not
            // throw on the caller's thread.
            request = new okhttp3.Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            MAIN.post(() -> callback.onError(new ApiResponse<>(null, -1, e)));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure has no HTTP status, so the response carries -1 as its code.
                MAIN.post(() -> callback.onError(new ApiResponse<>(null, -1, e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                // The try-with-resources closes the body on every path, including the early return
                // for an unsuccessful status.
                try (ResponseBody body = response.body()) {
                    // For example, a 404 reaches onError with code 404 and the message "HTTP 404",
                    // and callback.destination() is never called.
                    if (!response.isSuccessful() || body == null) {
                        IOException e = new IOException("HTTP " + code);
                        MAIN.post(() -> callback.onError(new ApiResponse<>(null, code, e)));
                        return;
                    }
                    File file = callback.destination();
                    File parent = file.getParentFile();
                    // Missing parent directories are created first so that FileOutputStream can
                    // open the destination file.
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    Progress progress = new Progress();
                    // contentLength is -1 when the server sends no length, and every step then
                    // reports -1 as its total.
                    progress.totalSize = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            // Each chunk gets a new Progress because the posted lambda runs later,
                            // and sharing one object would let later chunks change earlier
                            // reports. If each read fills the buffer, a 20000-byte body posts
                            // currentSize 8192, 16384 and then 20000.
                            Progress step = new Progress();
                            step.totalSize = progress.totalSize;
                            step.currentSize = progress.currentSize += n;
                            MAIN.post(() -> callback.downloadProgress(step));
                        }
                    }
                    // The inner try has already closed the streams, so the file is complete when
                    // onSuccess runs. The handler runs posts in order, so every progress post
                    // comes before this one.
                    MAIN.post(() -> callback.onSuccess(new ApiResponse<>(file, code, null)));
                } catch (IOException e) {
                    MAIN.post(() -> callback.onError(new ApiResponse<>(null, code, e)));
                }
            }
        });
    }
}
