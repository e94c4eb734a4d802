/*
 * Uploads a file (the user's avatar) to the cloud's file storage (POST app/upload, multipart, with
 * its type and name) and hands the stored file's URL to the callback on the main thread, or null
 * when the upload failed.
 */
package upload;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.http.ApiClient;

import java.io.File;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CosUploader {
    private static final String TAG = "CosUploader";

    /** Receives the stored file's URL, or null. */
    public interface Callback {
        void onResult(@Nullable String url);
    }

    private final Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CosUploader(Callback callback) {
        this.callback = callback;
    }

    public void upload(String fileName, String path, String type) {
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                RequestBody.create(file, MediaType.parse("application/octet-stream")));
        ApiClient.getApi().upload(RequestBody.create(type, MediaType.parse("text/plain")), part)
                .subscribeOn(Schedulers.io())
                .subscribe((BaseResponse<String> response) -> deliver(response.isSuccess() ? response.getData() : null),
                        error -> {
                            LogUtils.e(TAG, "upload failed: " + error);
                            deliver(null);
                        });
    }

    private void deliver(String url) {
        main.post(() -> callback.onResult(url));
    }
}
