/*
 * Downloads the app's update (the APK) to a file over HTTP (OkHttp), one download at a time, and
 * reports its progress (percent), completion, failure or cancellation to the listener on the main
 * thread. The setting "apk_download_host" (SpUtils), when set, replaces the download URL's host
 * (runs and tests point it at this machine).
 */
package download;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A single shared instance; start and cancel are synchronized on it, so a new start always cancels
 * the running call before replacing it.
 */
public final class ApkUpdateManager {
    private static final String TAG = "ApkUpdateManager";
    /**
     * The stored value is parsed as a full URL, so it needs a scheme; if HttpUrl.parse rejects it
     * the original URL is used unchanged.
     */
    public static final String KEY_DOWNLOAD_HOST = "apk_download_host";
    private static final ApkUpdateManager INSTANCE = new ApkUpdateManager();

    /** What the download reports. */
    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete();

        void onError();

        void onCancel();
    }

    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build();
    /**
     * Every listener call is posted through this handler, so the listener always runs on the main
     * thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;
    private DownloadListener listener;

    private ApkUpdateManager() {
    }

    public static ApkUpdateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start(String url, String path, DownloadListener downloadListener) {
        // An earlier download is cancelled first; its failure then reaches the earlier listener as
        // onCancel, because each callback captures the listener it was started with.
        cancel();
        listener = downloadListener;
        HttpUrl parsed = HttpUrl.parse(url);
        String host = SpUtils.getInstance().getString(KEY_DOWNLOAD_HOST);
        if (parsed != null && !TextUtils.isEmpty(host)) {
            HttpUrl override = HttpUrl.parse(host);
            if (override != null) {
                // Only scheme, host and port are replaced, path and query are kept; with no port
                // given HttpUrl supplies the scheme's default, e.g. 80 for http.
                parsed = parsed.newBuilder().scheme(override.scheme()).host(override.host()).port(override.port()).build();
            }
        }
        if (parsed == null) {
            // Posted rather than called, so even this immediate failure arrives after start
            // returns and on the main thread.
            main.post(downloadListener::onError);
            return;
        }
        Call current = client.newCall(new Request.Builder().url(parsed).build());
        // Stored so cancel can reach it.
        call = current;
        current.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                LogUtils.e(TAG, "download failed: " + e.getMessage());
                // Cancelling makes OkHttp fail the call with isCanceled() true, which is reported
                // as onCancel instead of onError.
                main.post(c.isCanceled() ? downloadListener::onCancel : downloadListener::onError);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // The body is closed on every path out of this block.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        main.post(downloadListener::onError);
                        return;
                    }
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    // OkHttp returns -1 when the length is unknown.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The product is taken in long to avoid overflow, e.g. done 1,000,000
                            // of total 2,000,000 gives 50; with an unknown length the value stays
                            // 0.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Only a change is posted, so a known length gives at most 101 posts
                            // and an unknown one a single onProgress(0).
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                int p = percent;
                                main.post(() -> downloadListener.onProgress(p));
                            }
                        }
                    }
                    // Posted only after both streams are closed, so the file is complete when the
                    // listener hears of it.
                    main.post(downloadListener::onComplete);
                } catch (IOException e) {
                    LogUtils.e(TAG, "download failed: " + e.getMessage());
                    // A cancel during reading surfaces here as an IOException and is likewise
                    // reported as onCancel.
                    main.post(c.isCanceled() ? downloadListener::onCancel : downloadListener::onError);
                }
            }
        });
    }

    public synchronized void cancel() {
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
        // Cleared so a later cancel does nothing.
        call = null;
    }
}
