/*
 * Receives a file download into a folder under a name (ConnectionService.get(url).execute): the
 * progress as it arrives, then onSuccess with the saved file or onError, on the main thread.
 */
package download;

import com.lzy.okgo.model.Progress;

import java.io.File;

import response.ApiResponse;

public abstract class FileDownloadCallback {
    private final String destDir;
    private final String destName;

    protected FileDownloadCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    public File destination() {
        return new File(destDir, destName);
    }

    public abstract void onSuccess(ApiResponse<File> response);

    public void onError(ApiResponse<File> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}
