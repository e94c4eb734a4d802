/*
 * The device list store of the signed-in account: reads and writes UsersDatabase's device_item rows
 * stamped with the account (UserInfoStore.getEmail), off the main thread. Screens reach it through
 * ServiceLocator under TAG. insertTcpData calls back on the main thread once the row is stored;
 * updateData renames a device and emits the number of rows changed.
 */
package com.galrador.common.room;

import com.galrador.base.utils.LogUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.utils.UserInfoStore;

import java.util.Collections;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class DeviceItemService {
    public static final String TAG = "DeviceItemService";

    /** Told when insertTcpData has stored the row. */
    public interface InsertCallback {
        void onInserted(DeviceListItemBean deviceItem);
    }

    private DeviceItemDao dao() {
        return UsersDatabase.Companion.getInstance().deviceItemDao();
    }

    private DeviceListItemBean stamp(DeviceListItemBean item) {
        item.setEmail(UserInfoStore.getEmail());
        return item;
    }

    /** Stores (or replaces) the device for the current account, with its add time. */
    public void insertData(DeviceListItemBean item, long addTime) {
        Completable.fromAction(() -> {
            DeviceListItemBean bean = stamp(item);
            bean.setAddTime(addTime);
            dao().insertDeviceItem(bean);
        }).subscribeOn(Schedulers.io()).subscribe(() -> LogUtils.d(TAG, "insertData " + item.getSn()),
                e -> LogUtils.e(TAG, "insertData error: " + e.getMessage()));
    }

    /** Stores (or replaces) the device with its add time, then calls back on the main thread. */
    public void insertData(DeviceListItemBean item, long addTime, InsertCallback callback) {
        Completable.fromAction(() -> {
            DeviceListItemBean bean = stamp(item);
            bean.setAddTime(addTime);
            dao().insertDeviceItem(bean);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> callback.onInserted(item),
                        e -> LogUtils.e(TAG, "insertData error: " + e.getMessage()));
    }

    /** Stores a device added over the device's Wi-Fi (TCP) setup, then calls back on the main thread. */
    public void insertTcpData(DeviceListItemBean item, InsertCallback callback) {
        Completable.fromAction(() -> dao().insertDeviceItem(stamp(item)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> callback.onInserted(item),
                        e -> LogUtils.e(TAG, "insertTcpData error: " + e.getMessage()));
    }

    /** Renames the device; emits 1 once stored. */
    public Observable<Integer> updateData(String sn, String deviceName) {
        return Observable.fromCallable(() -> {
            dao().updateDeviceName(sn, deviceName);
            return 1;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void updateDeviceUploadState(String sn, boolean isUpload) {
        Completable.fromAction(() -> dao().updateDeviceUploadState(sn, isUpload))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, e -> LogUtils.e(TAG, "updateDeviceUploadState error: " + e.getMessage()));
    }

    /** The current account's devices. */
    public Observable<List<DeviceListItemBean>> getDeviceList() {
        return Observable.fromCallable(() -> {
            List<DeviceListItemBean> list = dao().getDeviceItemList(UserInfoStore.getEmail());
            return list == null ? Collections.<DeviceListItemBean>emptyList() : list;
        }).subscribeOn(Schedulers.io());
    }

    /** The current account's device with this serial number, if stored. */
    public Observable<List<DeviceListItemBean>> getDeviceBySn(String sn) {
        return Observable.fromCallable(() -> {
            DeviceListItemBean bean = dao().getDeviceItemBySn(UserInfoStore.getEmail(), sn);
            return bean == null ? Collections.<DeviceListItemBean>emptyList() : Collections.singletonList(bean);
        }).subscribeOn(Schedulers.io());
    }
}
