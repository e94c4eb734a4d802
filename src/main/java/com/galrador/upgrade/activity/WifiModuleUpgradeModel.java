/*
 * Runs a Wi-Fi module firmware upgrade from a view model. It builds the firmware paths from
 * bundled assets or downloaded files, splits the image into 240-byte packs and sends one pack per
 * sendPack call through WifiOtaManager commands. fileSize, packCount and packIndex are shared
 * state: calcBlockSize must run after filePath and fromAssets are set and before sendPack or
 * calcProgress. calcProgress reports a percentage and then moves packIndex forward. Separate calls
 * download two firmware files with combined progress, end the upgrade, mark the device in the
 * local database, save a per-user upgrade log and report the result to event tracking.
 */
package com.galrador.upgrade.activity;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import event.DeviceStateChangedEvent;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.AppContext;
import com.galrador.base.utils.FileUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.common.network.WifiUpgradeLogBean;
import com.galrador.common.bean.core.upgrade.DataBean;
import com.galrador.common.helper.DeviceVersionHelper;
import com.galrador.common.room.UsersDatabase;
import com.galrador.common.tracking.EFEventTrackManager;
import com.galrador.common.utils.RxTransformers;
import com.galrador.common.utils.UserInfoStore;
import com.galrador.upgrade.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Progress;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import response.ApiResponse;

import io.reactivex.rxjava3.core.Observable;

import network.ConnectionService;

import download.FileDownloadCallback;

import ota.WifiOtaManager;

public class WifiModuleUpgradeModel extends BaseLifeViewModel {
    public static final String TAG = "WifiModuleUpgradeModel";
    /**
     * Percentage of packs sent; calcProgress posts to it and resetPackIndex sets it back to 0.
     */
    public final MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * 数据块大小: 240
     */
    public final int PACK_SIZE = 240;

    /**
     * A path inside the app assets when fromAssets is true, otherwise a filesystem path; both
     * calcBlockSize and sendPack open it.
     */
    public String filePath;

    /**
     * 当前数据块序号
     */
    public int packIndex;

    /**
     * 固件文件大小(Byte)
     */
    public int fileSize;

    /**
     * 需要传的包数量
     */
    public int packCount;

    /**
     * Picks the source for filePath and the naming in initFirmwarePaths, and decides whether
     * finishUpgrade deletes the firmware files.
     */
    public boolean fromAssets;
    public String firmwarePath1;
    public String firmwarePath2;

    /**
     * Download progress across both firmware files: the first covers 0–50, the second 50–100, and
     * -1 marks a failed download.
     */
    public MutableLiveData<Integer> uploadProgress = new MutableLiveData<>();
    public MutableLiveData<DataBean> dataBeanLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> isUpgrading = new MutableLiveData<>(false);

    public WifiModuleUpgradeModel(@NonNull Application application) {
        super(application);
    }

    public void resetPackIndex() {
        this.packIndex = 0;
        // setValue must run on the main thread, unlike the postValue that calcProgress uses.
        progressLiveData.setValue(0);
    }

    /**
     * 发送数据包
     */
    public void sendPack() {
        // Each call opens a new stream and skips from the start, so any pack can be sent or resent
        // without keeping a stream open between calls.
        try {
            InputStream in;
            if (fromAssets) {
                in = AppContext.getApp().getAssets().open(filePath);
            } else {
                in = new FileInputStream(filePath);
            }
            try {
                // Every pack before the last is a full 240 bytes and goes with command 2; the last
                // pack holds the remainder and goes with command 9. Example: fileSize 1000 gives
                // packCount 5, packs 0–3 carry 240 bytes each and pack 4 carries 1000 - 960 = 40
                // bytes.
                if (packIndex < packCount - 1) {
                    //读取前packCount-1个数据块, 其大小为[PACK_SIZE]字节
                    byte[] buf = new byte[PACK_SIZE];
                    //先跳过packIndex个文件内容
                    in.skip((long) packIndex * PACK_SIZE);
                    //读取本次的PACK_SIZE个字节
                    in.read(buf);
                    //发送文件内容
                    WifiOtaManager.getInstance().sendCommand(2, packIndex, buf);
                } else {
                    //读取第packCount个数据块, 其大小为[fileSize - PACK_SIZE * (packCount - 1)]字节
                    byte[] buf = new byte[fileSize - PACK_SIZE * packIndex];
                    //先跳过packIndex个文件内容
                    in.skip((long) packIndex * PACK_SIZE);
                    //读取剩余size个字节
                    in.read(buf);
                    //发送文件内容
                    WifiOtaManager.getInstance().sendCommand(9, packIndex, buf);
                }
                // The logged pack number is one-based, while packIndex is zero-based.
                LogUtils.f(TAG, ("sendPack:正在发送第" + (packIndex + 1) + "个数据包" +
                        ",总数据包个数" + packCount));
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any exception, I/O included, is only logged here and is not rethrown to the caller.
            LogUtils.f(TAG, ("sendPack error: " + ThrowableUtils.getStackTrace(e)));
        }
    }

    /**
     * 查询Slot
     */
    public void sendQuerySlot () {
        WifiOtaManager.getInstance().sendCommand(5, 0, null);
        LogUtils.f(TAG, "发送查询Slot命令");
    }

    /**
     * 发送进入升级指令
     */
    public void sendEnterOtaMode() {
        WifiOtaManager.getInstance().sendCommand(1, 0, null);
        LogUtils.f(TAG, "发送进入OTA模式命令");
    }

    /**
     * 更新相应的数据库信息
     */
    public void updateDatabase () {

        // Nothing is written to the database until device data is loaded.
        if (null == dataBeanLiveData.getValue()) {
            LogUtils.f(TAG, "updateDateBase dataBeanValue null");
            return;
        }

        // Sets the add state of the current serial number to 5, then posts DeviceStateChangedEvent
        // so listeners can refresh; the error handler does nothing.
        Observable.create(emitter -> {
            UsersDatabase.Companion.getInstance().deviceItemDao().updateAddState(dataBeanLiveData.getValue().getSn(),
                    5);
            emitter.onNext("success");
            emitter.onComplete();
        }).compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(o -> EventBus.getDefault().post(new DeviceStateChangedEvent()),
                        throwable -> {
                        });
    }

    /**
     * 结束升级
     */
    public void finishUpgrade() {
        // Command 3 is sent even without device data; the version refresh needs a serial number,
        // and only downloaded files are deleted, on the IO pool so the caller is not blocked.
        WifiOtaManager.getInstance().sendCommand(3, 0, null);
        if (null != dataBeanLiveData.getValue()) {
            DeviceVersionHelper.getInstance().refreshVersion(dataBeanLiveData.getValue().getSn());
        }
        if (!fromAssets) {
            ThreadUtils.getIoPool().execute(this::deleteFirmwareFiles);
        }
    }

    /**
     * Logs are stored as a JSON list in SpUtils under the user id plus "WIFI", with one entry per
     * serial number.
     */
    public void saveUpgradeLog(WifiUpgradeLogBean logBean) {
        if (null == logBean) {
            return;
        }
        // The end time is stamped first, but nothing is saved if no device data is loaded.
        logBean.setEnd_time(new Date());
        String wifiUpgradeLogs = SpUtils.getInstance().getString(UserInfoStore.INSTANCE.getUserId() + "WIFI", "");
        List<WifiUpgradeLogBean> wifiUpgradeLogBeans;
        if (StringUtils.isEmpty(wifiUpgradeLogs)) {
            wifiUpgradeLogBeans = new ArrayList<>();
        } else {
            wifiUpgradeLogBeans = new Gson().fromJson(wifiUpgradeLogs, new TypeToken<List<WifiUpgradeLogBean>>() {
            }.getType());
        }

        DataBean dataBeanValue = dataBeanLiveData.getValue();
        if (dataBeanValue == null) {
            LogUtils.f(TAG, "uploadWifiVersion dataBeanValue null");
            return;
        }
        // Every "V" is removed from the versions, so "V1.2.3" is stored as "1.2.3"; a missing
        // current version is stored as "0.0.0".
        logBean.setLatest_version(dataBeanValue.getVersion().replaceAll("V", ""));

        String oldVersion = dataBeanValue.getCurrentVersion();
        if (StringUtils.isEmpty(oldVersion)) {
            oldVersion = "0.0.0";
        }
        logBean.setOld_version(oldVersion.replaceAll("V", ""));
        logBean.setSn(dataBeanValue.getSn());
        logBean.setProduct_type(dataBeanValue.getProductType());

        // The first entry with the same serial number is replaced; blankj StringUtils.equals also
        // counts two nulls as equal, otherwise the log is appended.
        boolean update = false;
        for (int i = 0; i < wifiUpgradeLogBeans.size(); i++) {
            WifiUpgradeLogBean wifiUpgradeLogBean = wifiUpgradeLogBeans.get(i);
            if (StringUtils.equals(wifiUpgradeLogBean.getSn(), logBean.getSn())) {
                wifiUpgradeLogBeans.set(i, logBean);
                update = true;
                break;
            }
        }
        if (!update) {
            wifiUpgradeLogBeans.add(logBean);
        }

        // The whole list is serialized again and overwrites the stored value on each save.
        SpUtils.getInstance().put(UserInfoStore.INSTANCE.getUserId() + "WIFI", new Gson().toJson(wifiUpgradeLogBeans));
    }

    /**
     * 计算数据包个数
     */
    public void calcBlockSize(){
        try {
            InputStream in;
            if (fromAssets) {
                in = AppContext.getApp().getAssets().open(filePath);
            } else {
                in = new FileInputStream(filePath);
            }
            try {
                //获取文件大小
                fileSize = in.available();
                // Rounds up: 480 bytes give 2 packs, 481 give 3 and 0 gives 0.
                packCount = fileSize / PACK_SIZE + (fileSize % PACK_SIZE > 0 ? 1 : 0);
                LogUtils.d(TAG, "calcBlockSize: " + fileSize + " " + packCount);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException e) {
            // If opening fails, fileSize and packCount keep their previous values.
            LogUtils.d(TAG, "calcBlockSize error: " + ThrowableUtils.getStackTrace(e));
        }
    }

    /**
     * 计算进度
     */
    public void calcProgress() {
        // Guards the division below when calcBlockSize has produced no packs.
        if (packCount <= 0) {
            LogUtils.f(TAG, "calcProgress error: " + packCount);
            return;
        }
        // Uses the index before the increment, so with 5 packs, index 2 posts 40. packIndex stops
        // at packCount - 1, so the highest value posted here is 80.
        int process = packIndex * 100 / packCount;
        progressLiveData.postValue(process);

        if (packIndex < packCount - 1) {
            packIndex++;
        }
    }


    /**
     * Downloads files[index] into the download dir as serial + (index + 1) + ".bin", matching the
     * non-asset names from initFirmwarePaths; an index outside the list, or no files, returns
     * quietly.
     */
    public void downloadFirmware(int index) {
        DataBean value = dataBeanLiveData.getValue();
        if (value == null || CollectionUtils.isEmpty(value.getFiles())) {
            return;
        }
        if (value.getFiles().size() <= index) {
            return;
        }
        ConnectionService.get(value.getFiles().get(index))
                .execute(new FileDownloadCallback(
                FileUtils.getDownloadDir(AppContext.getApp()),
                dataBeanLiveData.getValue().getSn() + (index + 1) + ".bin") {
            @Override
            public void onError(ApiResponse<File> response) {
                super.onError(response);
                uploadProgress.postValue(-1);
                ToastUtils.showShort(R.string.device_setting_upgrade_fail_download_tip);
            }

            @Override
            public void onSuccess(ApiResponse<File> response) {
                // A successful first file chains the download of the second; any other index ends
                // with 100.
                if (index == 0) {
                    downloadFirmware(1);
                } else {
                    uploadProgress.postValue(100);
                }

            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                LogUtils.d(TAG, "downloadProgress: " + progress);
                if (index == 0) {
                    // Each file counts as half. Three quarters of the second file gives 37 + 50 =
                    // 87. The 50L makes the multiply a long, so large sizes do not overflow an
                    // int.
                    uploadProgress.postValue((int) (progress.currentSize * 50L / progress.totalSize));
                } else {
                    uploadProgress.postValue((int) (progress.currentSize * 50L / progress.totalSize + 50L));
                }
            }
        });
    }

    /**
     * 上报WIFI模块升级结果到埋点系统
     *
     * @param isUpgradeSuccess 升级是否成功
     * @param errorCode        升级失败时的错误码
     */
    public void trackUpgradeResult(boolean isUpgradeSuccess, int errorCode) {
        // A failure also records the error code, mapped by mapErrorCode.
        Map<String, Object> params = new HashMap<>();
        if (isUpgradeSuccess) {
            params.put("fw_upgrade_result", "success");
        } else {
            params.put("fw_upgrade_result", "failure");
            params.put("fw_upgrade_error", mapErrorCode(errorCode));
        }
        params.put("firmware_method", "ap_upgrade");
        params.put("firmware_type", "wifi");
        EFEventTrackManager.Companion.getInstance().trackEvent("pp", "fw_upgrade", params);
    }

    /**
     * 将代码逻辑中的错误码转换为埋点埋点上报的错误码
     *
     * @param errorCode 升级失败的错误码
     */
    public final int mapErrorCode(int errorCode) {
        // Internal codes 1, 2, 4 and 3 map to 102, 103, 104 and 105; any other value, 0 included,
        // maps to 101.
        switch (errorCode) {
            case 1:
                return 102;
            case 2:
                return 103;
            case 4:
                return 104;
            case 3:
                return 105;
            default:
                return 101;
        }
    }

    /**
     * 删除下载的固件文件
     */
    public final void deleteFirmwareFiles() {
        // The paths must first be set by initFirmwarePaths, since new File(null) throws
        // NullPointerException; the delete results are not checked.
        new File(firmwarePath1).delete();
        new File(firmwarePath2).delete();
    }

    /**
     * Assets use two fixed names; otherwise the names are built in the download dir from the
     * serial number of the loaded device data, and the sn argument is used only when no data is
     * loaded.
     */
    public void initFirmwarePaths(String sn) {
        if (fromAssets) {
            firmwarePath1 = "Galrador_MR310.app1.bin";
            firmwarePath2 = "Galrador_MR310.app2.bin";
        } else {
            if (dataBeanLiveData.getValue() == null) {
                firmwarePath1 = FileUtils.getDownloadDir(AppContext.getApp()) + sn + "1.bin";
                firmwarePath2 = FileUtils.getDownloadDir(AppContext.getApp()) + sn + "2.bin";
            } else {
                firmwarePath1 = FileUtils.getDownloadDir(AppContext.getApp()) + dataBeanLiveData.getValue().getSn() + "1.bin";
                firmwarePath2 = FileUtils.getDownloadDir(AppContext.getApp()) + dataBeanLiveData.getValue().getSn() + "2.bin";
            }
        }
    }
}
