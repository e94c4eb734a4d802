/*
 * Checks the server for the latest app version and downloads the update package, reporting both
 * through LiveData for the UI to observe. checkVersion asks the app service for version info and
 * publishes it in versionInfo, or null when the check fails. downloadUpdate picks a package URL
 * from the stored service host and the region. It hands that URL and a local target path to the
 * shared ApkUpdateManager and turns the manager's callbacks into downloadProgress and
 * downloadSuccess updates. When a download finishes, the file's MD5 is saved in shared
 * preferences; when it fails, the saved update keys are reset.
 */
package com.galrador.ui.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;


import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.FileUtils;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.common.AppVersionBean;
import com.galrador.common.service.AppServiceImpl;
import com.galrador.common.service.ServiceLocator;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.schedulers.Schedulers;

import config.ApiHost;

import download.ApkUpdateManager;

import observer.ResponseObserver;

/**
 * 版本更新 viewModel
 */
public class NewVersionViewModel extends BaseLifeViewModel {
    private static final String TAG = NewVersionViewModel.class.getSimpleName();
    /**
     * Holds the latest version info; null means the request errored or the server reported no
     * success, so observers must handle null.
     */
    public MutableLiveData<AppVersionBean> versionInfo = new MutableLiveData<>();

    /**
     * Download percentage passed on from the manager's progress callback; set to 100 once the
     * download completes.
     */
    public MutableLiveData<Integer> downloadProgress = new MutableLiveData<>();
    /**
     * True after a completed download whose hash has been saved, false after an error; a cancelled
     * download posts nothing here.
     */
    public MutableLiveData<Boolean> downloadSuccess = new MutableLiveData<>();

    public NewVersionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Cancels through the shared ApkUpdateManager instance; the listener below only logs on
     * cancel, so downloadSuccess keeps its last value.
     */
    public void cancelDownload() {
        ApkUpdateManager.getInstance().cancel();
    }

    public void downloadUpdate() {
        String downloadPath = FileUtils.getUpdateApkPath();
        ApkUpdateManager.getInstance().start(getDownloadUrl(), downloadPath, new ApkUpdateManager.DownloadListener() {
            /**
             * 下载进度更新
             */
            @Override
            public void onProgress(int progress) {
                // postValue may be called from any thread, so this callback does not need to run
                // on the main thread.
                downloadProgress.postValue(progress);
            }

            /**
             * 下载完成
             */
            @Override
            public void onComplete() {
                Log.d(TAG, "onDownloadComplete:");
                downloadProgress.postValue(100);
                // The MD5 is computed from the same path given to start() and stored under
                // update_app_file_hash before downloadSuccess is posted, so observers reacting to
                // true can already read it.
                String hash = com.blankj.utilcode.util.FileUtils.getFileMD5ToString(downloadPath);

                SpUtils.getInstance().put("update_app_file_hash", hash);

                downloadSuccess.postValue(true);
            }

            /**
             * 下载异常
             */
            @Override
            public void onError() {
                Log.e(TAG, "onDownloadError: ");
                // Resets the stored version code to 0 and clears the stored hash, so nothing from
                // this failed download stays recorded.
                SpUtils.getInstance().put("update_app_version_code", 0);
                SpUtils.getInstance().put("update_app_file_hash", "");
                downloadSuccess.postValue(false);
            }

            /**
             * 下载取消
             */
            @Override
            public void onCancel() {
                Log.d(TAG, "onDownloadCancel: ");
            }
        });

    }

    /**
     * Chooses the package URL: the stored service host is compared with two fixed test hosts, each
     * mapping to its own test package. Any other host falls back to a region check, with one
     * release package for China and another for everywhere else.
     */
    private String getDownloadUrl() {
        String host = SpUtils.getInstance().getString(ApiHost.KEY_SERVICE_HOST);
        if (host.equals("https://api-sit.vendor.example")) {
            return "https://iot-test.storage.example/apk/test_update/test/app-debug.apk";
        }else if(host.equals("https://api-uat2.vendor.example")){
            return "https://iot-test.storage.example/apk/test_update/uat/app-debug.apk";
        }else {
            //判断是中国 还是海外
            if (RegionUtils.isChina()) {
                return "https://service-cn-cdn.vendor.example/apk/app-release-zh.apk";
            } else {
                return "https://service-us-cdn.vendor.example/apk/app-release.apk";
            }
        }
    }

    /**
     * 请求服务器最新版本信息
     */
    public void checkVersion() {
        // Looks up the app service by its registered name; the cast assumes the locator returns an
        // AppServiceImpl for that name.
        AppServiceImpl service =
                (AppServiceImpl) ServiceLocator.getInstance().getService(AppServiceImpl.Companion.getServiceName());
        // Runs the request on the IO scheduler and binds it to this view model through RxLife, so
        // the subscription ends when that scope ends.
        service.checkAppVersion()
                .subscribeOn(Schedulers.io())
                .to(RxLife.to(this)).subscribe(new ResponseObserver<AppVersionBean>() {
                    @Override
                    public void onResult(BaseResponse<AppVersionBean> response) {
                        super.onResult(response);
                        if (response.isSuccess()) {
                            // A successful response with no data only logs the message and leaves
                            // versionInfo unchanged, unlike the failure branch, which publishes
                            // null.
                            if (response.getData() != null) {
                                versionInfo.setValue(response.getData());
                            } else {
                                LogUtils.log(TAG, response.getMessage() + "");
                            }
                        } else {
                            versionInfo.setValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e(TAG, "checkAppVersion error:" + t.getMessage());
                        versionInfo.setValue(null);
                    }
                });
    }
}
