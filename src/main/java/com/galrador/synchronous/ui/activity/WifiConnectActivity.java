/*
 * Walks the user through joining the device's Wi‑Fi and then confirms which device is on the other
 * end before moving on. On API 28 and below, or when the phone is a Huawei or Xiaomi, the user joins the
 * network in system settings and the check runs in onResume. Otherwise the app connects itself
 * through EventBusUtil and reports back through onAvailable, which schedules the check. All
 * delayed steps are messages on one main-thread Handler, handled in handleMessage: a serial-number
 * poll that leads to the reset guide or the add-device flow, and a CPU ID poll with a timeout that
 * leads to WifiSetUpActivity.
 */
package com.galrador.synchronous.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import callback.PermissionCallback;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.add.AddDeviceBean;
import com.galrador.common.helper.DeviceManager;
import com.galrador.common.helper.ConnectionManager;
import com.galrador.common.utils.DeviceIpChecker;
import com.galrador.common.utils.EventBusUtil;
import com.galrador.common.utils.SocketHelper;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.dialog.CommonDialog;
import com.galrador.synchronous.R;
import com.galrador.synchronous.databinding.ActWifiConnectBinding;
import com.galrador.synchronous.popup.WifiPwdPopup;
import com.galrador.synchronous.ui.viewmodel.ResetDeviceViewModel;
import com.galrador.synchronous.widget.LocationPermissionPopup;
import com.galrador.synchronous.widget.SyncTipPopup;

import device.DeviceModelChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppConfig;

import permission.PermissionHelper;

import device.DeviceHelper;

import navigation.DeviceNavigator;

/**
 * Wi‑Fi 配网界面
 */
public class WifiConnectActivity extends BaseLifeActivity<ActWifiConnectBinding, ResetDeviceViewModel> implements EventBusUtil.WifiListener, Handler.Callback {
    /**
     * Polls for the device serial after waitForSn has sent its request; handleMessage then checks
     * the result against the serial passed in the intent.
     */
    public static final int MSG_CHECK_SN = 0;
    /**
     * WLAN 可用后延时检测当前连接
     */
    public static final int MSG_WAIT_WIFI = 1;
    /**
     * 检测 CPU ID 是否存在
     */
    public static final int MSG_CPU_ID_CHECK = 2;
    /** 定时重试检测 CPU_ID 是否创建 */
    public static final int MSG_CPU_ID_RETRY = 3;
    /** 重试间隔短间隔 */
    public static final int DELAY_SHORT_MS = 1000;
    /** 重试间隔长间隔 */
    public static final int DELAY_LONG_MS = 3000;
    /** CPU ID 检测超时时长 */
    public static final int CPU_ID_TIMEOUT_MS = 6100;
    /** 设备序列号 */
    public String sn;
    /** 界面恢复时是否检测连接 */
    public boolean checkOnResume;
    /** 消息处理 */
    public Handler handler;
    /**
     * Counts MSG_CHECK_SN polls that found no serial. waitForSn resets it to 0 and so does the
     * error popup. With MAX_RETRY_COUNT 3, polls at counts 0 to 3 are each rescheduled, and the
     * fifth poll (count 4, about 15 s at DELAY_LONG_MS) shows the hotspot error.
     */
    public int retryCount;
    public static final int MAX_RETRY_COUNT = 3;
    /** 是否已打开系统 wifi 设置页面 */
    public boolean wifiSettingsOpened;
    /** 强制升级标记 */
    public boolean isForceUpgrade;
    /** 错误时弹窗 */
    public CommonDialog errorDialog;
    /** 传入的设备对象 */
    public DeviceListItemBean deviceItem;
    /** WLAN 是否已可用 */
    public boolean wifiAvailable;
    /**
     * Shown by onNextClick when NetworkUtils.getWifiEnabled() is false; built once in initView with the
     * wifi_turn_on message and its content view hidden.
     */
    public SyncTipPopup syncTipPopup;

    @Override
    public void initView() {
        com.gyf.immersionbar.ImmersionBar.with(this).init();
        // This API/ROM condition recurs throughout the class and picks the in-app connection path
        // (listener callbacks) over the system-settings path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !RomUtils.isHuawei() && !RomUtils.isXiaomi()) {
            EventBusUtil.wifiListener = this;
        }
        syncTipPopup = new SyncTipPopup(this);
        syncTipPopup.setMessage(StringUtils.getString(R.string.wifi_turn_on));
        syncTipPopup.setGravity(Gravity.CENTER);
        syncTipPopup.getTipContentView().setVisibility(View.GONE);
        // Runs on the main looper with this class as the callback, so every delayed check is
        // handled on the UI thread; it must exist before any click can schedule a message.
        handler = new Handler(getMainLooper(), this);
        bindClickListeners();
    }

    @Override
    public void initData() {
        super.initData();
        // startWithSn supplies all three extras; startWithBean supplies only deviceListItemBean,
        // so sn stays null and isForceUpgrade false.
        sn = getIntent().getStringExtra("sn");
        isForceUpgrade = getIntent().getBooleanExtra("isForceUpgrade", false);
        deviceItem = getIntent().getParcelableExtra("deviceListItemBean");
        if (deviceItem != null && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
            binding.title.setText(R.string.jt303_internet_direct_connection);
            binding.connectImage.setImageResource(R.drawable.bg_jt303_connect_wifi);
        }
    }

    private void bindClickListeners() {
        binding.back.setOnClickListener(this::onBackClick);
        binding.next.setOnClickListener(this::onNextClick);
        binding.help.setOnClickListener(this::onHelpClick);
    }

    /** 返回点击事件 */
    private void onBackClick(View view) {
        finish();
    }

    /** 下一步点击事件 */
    private void onNextClick(View view) {
        // Nothing is attempted when NetworkUtils.getWifiEnabled() is false; the tip popup is shown instead.
        if (!NetworkUtils.getWifiEnabled()) {
            syncTipPopup.show();
            return;
        }
        // Choosing Continue on the VPN warning leads to the same checkLocationPermission call as
        // the no‑VPN branch.
        if (NetworkUtils2.isVpnConnected(this)) {
            new CommonDialog.Builder(this)
                    .setTitle(R.string.pop_title_notice)
                    .setMessage(R.string.network_set_up_vpn)
                    .setNegativeButton(R.string.button_cancel, dialog -> dialog.dismiss())
                    .setPositiveButton(R.string.button_continue, this::onVpnConfirmClick)
                    .create().show();
        } else {
            checkLocationPermission();
        }
    }

    /** 帮助点击事件 */
    private void onHelpClick(View view) {
        DeviceNavigator.startHelp(0, "", false, deviceItem.getProductType(), deviceItem.getModel());
    }

    /**
     * Copies only the product type and model into a new DeviceListItemBean; with a null bean the
     * activity starts with no device item.
     */
    public static void startWithBean(Context context, AddDeviceBean bean) {
        Intent starter = new Intent(context, WifiConnectActivity.class);
        if (bean != null) {
            DeviceListItemBean itemBean = new DeviceListItemBean();
            itemBean.setProductType(bean.getProductType());
            itemBean.setModel(bean.getModel());
            starter.putExtra("deviceListItemBean", itemBean);
        }
        context.startActivity(starter);
    }

    public static void startWithSn(Context context, String sn, boolean isForceUpgrade, AddDeviceBean bean) {
        Intent starter = new Intent(context, WifiConnectActivity.class);
        starter.putExtra("sn", sn);
        starter.putExtra("isForceUpgrade", isForceUpgrade);
        if (bean != null) {
            DeviceListItemBean itemBean = new DeviceListItemBean();
            itemBean.setProductType(bean.getProductType());
            itemBean.setModel(bean.getModel());
            starter.putExtra("deviceListItemBean", itemBean);
        }
        context.startActivity(starter);
    }

    @Override
    public ActWifiConnectBinding inflateBinding() {
        return ActWifiConnectBinding.inflate(getLayoutInflater());
    }

    @RequiresPermission("android.permission.ACCESS_WIFI_STATE")
    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading state left behind, for example from before the user went to system
        // settings.
        loader.postIdle();
        // This check is armed by checkLocationPermission or the MSG_WAIT_WIFI fallback
        // (checkOnResume) and runs on the settings path, or after the MSG_WAIT_WIFI fallback set
        // wifiSettingsOpened. JT303 in direct-connect mode is always checked; other devices only
        // when isDeviceWifiConnected holds.
        if ((Build.VERSION.SDK_INT <= Build.VERSION_CODES.P || RomUtils.isHuawei() || RomUtils.isXiaomi() || wifiSettingsOpened) && checkOnResume) {
            if (deviceItem != null && AppConfig.INSTANCE.isDirectConnectMode() && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
                checkConnectionState();
            } else if (NetworkUtils2.isDeviceWifiConnected()) {
                checkConnectionState();
            }
        }
        // Registers again because onPause may have cleared the static listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !RomUtils.isHuawei() && !RomUtils.isXiaomi()) {
            EventBusUtil.wifiListener = this;
        }
        String ipAddressByWifi = NetworkUtils2.getIpAddressByWifi();
        LogUtils.d(TAG, "onResume: ipAddressByWifi = " + ipAddressByWifi);
        // On an armed resume, help is shown when the Wi‑Fi IP does not contain "192.168.4."
        // and the product supports help.
        if (checkOnResume && !ipAddressByWifi.contains("192.168.4.") && deviceItem != null
                && DeviceModelChecker.isHelpSupported(deviceItem.getProductType())) {
            binding.help.setVisibility(View.VISIBLE);
        }
        // Disarms the check so later resumes do nothing until it is armed again.
        checkOnResume = false;
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public void onAvailable() {
        String ipAddressByWifi = NetworkUtils2.getIpAddressByWifi();
        LogUtils.d(TAG, "onAvailable ipAddress: " + ipAddressByWifi);
        // The API condition means this only ever acts on the in-app path. wifiAvailable tells
        // onPause to drop the listener.
        if ((NetworkUtils2.isDeviceWifiConnected() || AppConfig.INSTANCE.isDirectConnectMode()
                || DeviceIpChecker.INSTANCE.isDeviceIp(ipAddressByWifi)) && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            wifiAvailable = true;
            loader.postLoading();
            // Repeated callbacks within 3000 ms schedule only one MSG_WAIT_WIFI, because a new
            // message is sent only when none is pending.
            if (!handler.hasMessages(MSG_WAIT_WIFI)) {
                handler.sendEmptyMessageDelayed(MSG_WAIT_WIFI, DELAY_LONG_MS);
            }

        }
    }

    @Override
    public void onLost() {
    }

    @Override
    public void onUnavailable() {
        // Posted with runOnUiThread because it touches the binding.
        runOnUiThread(this::updateHelpVisibility);
    }

    /** 根据产品机型，帮助是否展示 */
    public final void updateHelpVisibility() {
        if (deviceItem != null && DeviceModelChecker.isHelpSupported(deviceItem.getProductType())) {
            binding.help.setVisibility(View.VISIBLE);
        }
    }

    /** 使用输入的密码连接设备热点 */
    public final void saveSnAndBind(String newSn) {
        // A null value is ignored. The entered value is passed to connectWithPassword together
        // with the fixed name "PowerOcean"; nothing is stored in sn here.
        if (newSn != null) {
            EventBusUtil.connectWithPassword(this, "PowerOcean", newSn);
        }
    }

    /**
     * 检测连接状态
     */
    @SuppressLint({"MissingPermission"})
    public final void checkConnectionState() {
        // Branches on StringUtils.isEmpty(sn), where sn comes from the intent. When it holds and the device is
        // JT303 in direct mode, the serial is fetched. Otherwise the stored DEVICE_TCP_CPU_ID
        // decides between discovery and going straight on. When it does not hold, waitForSn
        // fetches the serial for comparison.
        if (StringUtils.isEmpty(sn)) {
            if (deviceItem != null && AppConfig.INSTANCE.isDirectConnectMode() && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
                // handler 获取 sn
                waitForSn();
            } else {
                String cpuId = SpUtils.getInstance().getString("DEVICE_TCP_CPU_ID");
                if (StringUtils.isEmpty(cpuId)) {
                    checkCpuIdAndDiscover();
                    // Sets an overall deadline of 6100 ms for the CPU ID. On the in-app path,
                    // checkCpuIdAndDiscover has just queued another check at 3000 ms, so two
                    // checks are pending; the first to run drops the other.
                    handler.sendEmptyMessageDelayed(MSG_CPU_ID_CHECK, CPU_ID_TIMEOUT_MS);
                } else {
                    // cpu id 存在，直接进入下一步
                    WifiSetUpActivity.start(this, NetworkUtils.getSSID(), deviceItem);
                }
            }
        } else {
            // handler 获取 sn
            waitForSn();
        }
    }

    /** VPN 警告弹窗确认点击事件 */
    public final void onVpnConfirmClick(CommonDialog dialog) {
        // Starts the permission check, then dismisses the VPN dialog.
        checkLocationPermission();
        dialog.dismiss();
    }

    /** 检测位置权限，如果没有权限需要进行申请 */
    public final void checkLocationPermission() {
        // Sets checkOnResume so the next onResume runs the connection check. wifiSettingsOpened is
        // set to false so that, on the in-app path, onResume only checks after the MSG_WAIT_WIFI
        // fallback sets it again.
        wifiSettingsOpened = false;
        checkOnResume = true;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !RomUtils.isHuawei() && !RomUtils.isXiaomi()) {
            // Drops any earlier in-app connection before a new one is requested.
            EventBusUtil.disconnect();
            PermissionHelper.requestLocationPermission(this, new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // JT303 asks for a password before connecting; other products connect at once.
                    // Success arrives later through onAvailable.
                    if (deviceItem != null && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
                        showPwdPopup();
                    } else {
                        EventBusUtil.connect(WifiConnectActivity.this);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // When permission is denied, only the explanation popup is shown and no
                    // connection is attempted.
                    new LocationPermissionPopup(WifiConnectActivity.this).show();
                }
            });
        } else {
            // The settings path: the user joins the network by hand and onResume carries out the
            // check.
            openWifiSettings();
        }
    }

    /** 去连接系统 wifi 设置页面 */
    public final void openWifiSettings() {
        loader.postIdle();
        Intent goWiFiSettings = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(goWiFiSettings);
    }

    /** 等待获取设备 sn */
    public final void waitForSn() {
        LogUtils.d(TAG, "waitGetSn: 1");
        // Creates the handler if initView has not run yet, so the message calls below have one to
        // use.
        if (handler == null) {
            handler = new Handler(getMainLooper(), this);
        }
        if (!ActivityUtils.isActivityAlive(this)) { // 如果界面关闭时
            return;
        }
        LogUtils.d(TAG, "waitGetSn: 2");
        loader.postLoading();
        retryCount = 0;
        // Clears every pending message, including Wi‑Fi and CPU ID checks, so that only this
        // serial poll chain runs.
        handler.removeCallbacksAndMessages(null);
        if (deviceItem != null && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
            // The source asked here must match the one handleMessage reads: DeviceHelper for
            // JT303, DeviceManager's current device otherwise.
            DeviceHelper.INSTANCE.requestSn();
        } else {
            ConnectionManager.getInstance().querySn();
        }
        if ( !handler.hasMessages(MSG_CHECK_SN)) {
            handler.sendEmptyMessageDelayed(MSG_CHECK_SN, DELAY_LONG_MS);
        }
    }

    /** 发送 discoveryDevice 指令以获取 CPU ID */
    public final void checkCpuIdAndDiscover() {
        // On the in-app path no discovery packet is sent. Any pending MSG_CPU_ID_CHECK is replaced
        // by one due in 3000 ms.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P /***Android 9***/
                && !RomUtils.isHuawei() && !RomUtils.isXiaomi()) {
            handler.removeMessages(MSG_CPU_ID_CHECK);
            handler.sendEmptyMessageDelayed(MSG_CPU_ID_CHECK, DELAY_LONG_MS);
            return;
        }
        // A one-entry map with action discoveryDevice is turned into JSON and sent through
        // SocketHelper to port 6099.
        Map<String, Object> param = new HashMap<>();
        param.put("action", "discoveryDevice");
        try {
            // 发送一条发现设备指令，以获取 CPU ID
            handler.sendEmptyMessageDelayed(MSG_CPU_ID_RETRY, DELAY_SHORT_MS);
            SocketHelper.send(GsonUtils.toJson(param), 6099, true);
        } catch (Exception e) {
            LogUtils.error(TAG, "checkCpuIdValid error: " + ThrowableUtils.getStackTrace(e));
        }
    }

    /** 显示密码输入弹窗 */
    public final void showPwdPopup() {
        WifiPwdPopup wifiPwdPopup = new WifiPwdPopup(this);
        showPopup(wifiPwdPopup, Gravity.CENTER);
        // The listener is attached after the popup is shown; the saved value goes to
        // saveSnAndBind.
        wifiPwdPopup.setSaveListener(this::saveSnAndBind);
    }

    /** 热点错误提示弹窗 */
    public final void showHotspotError() {
        // Clears loading and builds a new popup on each call, separate from the syncTipPopup
        // field.
        loader.postIdle();
        SyncTipPopup syncTipPopup = new SyncTipPopup(this);
        syncTipPopup.setGravity(Gravity.CENTER);
        syncTipPopup.setTitle(getResources().getString(R.string.pop_title_notice));
        syncTipPopup.setMessage(getResources().getString(R.string.firmware_upgrade_hotspot_incorrect));
        syncTipPopup.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The static listener is cleared only if onAvailable fired since the last pause; onResume
        // registers it again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && !RomUtils.isHuawei() && !RomUtils.isXiaomi() && wifiAvailable) {
            EventBusUtil.wifiListener = null;
        }
        wifiAvailable = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放持有引用
        EventBusUtil.wifiListener = null;
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        if (handler != null) {
            // Removes every pending check so handleMessage cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Each branch handles one message type; the method always returns false.
        if (msg.what == MSG_CHECK_SN) {
            String productSn;
            if (deviceItem != null && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
                  productSn = DeviceHelper.INSTANCE.getSn();
            } else {
                productSn =  DeviceManager.getInstance().getCurrentDevice().getParseSn();
            }
            // No serial yet: reschedule in 3000 ms until the retry limit is passed, then show the
            // hotspot error and reset the count.
            if (StringUtils.isEmpty(productSn)) {
                if (retryCount > MAX_RETRY_COUNT) {
                    showHotspotError();
                    retryCount = 0;
                    return false;
                }
                retryCount++;
                handler.sendEmptyMessageDelayed(MSG_CHECK_SN, DELAY_LONG_MS);
                return false;
            } else {
                loader.postIdle();
                if (deviceItem != null && DeviceModelChecker.isJt303(deviceItem.getProductType())) {
                    // JT303 uses the serial it read, marked with request type 1, to open the
                    // add-device flow; this screen stays open.
                    deviceItem.setRequestType(1);
                    deviceItem.setSn(productSn);
                    DeviceNavigator.startDeviceAdd(deviceItem);
                } else {
                    // When the intent sn equals the serial read back, the reset guide
                    // (ResetDeviceGuideActivity) is closed and this screen closes; otherwise the
                    // hotspot error is shown.
                    if (StringUtils.equals(this.sn, productSn)) {
                        ActivityUtils.finishActivity(ResetDeviceGuideActivity.class);
                        finish();
                    } else {
                        showHotspotError();
                        return false;
                    }
                }
            }
        } else if (msg.what == MSG_WAIT_WIFI) {
            // Runs 3000 ms after onAvailable. If the device network is not confirmed, it
            // disconnects, sets wifiSettingsOpened and checkOnResume and sends the user to settings,
            // so the onResume check picks up from there.
            String ipAddressByWifi = NetworkUtils2.getIpAddressByWifi();
            if (NetworkUtils2.isDeviceWifiConnected() || DeviceIpChecker.INSTANCE.isDeviceIp(ipAddressByWifi)) {
                checkConnectionState();
            } else {
                EventBusUtil.disconnect();
                wifiSettingsOpened = true;
                checkOnResume = true;
                openWifiSettings();
            }
        } else if (msg.what == MSG_CPU_ID_CHECK) {
            // The CPU ID deadline. It stops any other pending check and the 1000 ms poll. Without
            // an ID an error dialog is shown, kept in errorDialog so onDestroy can dismiss it. With
            // an ID the flow moves on.
            String cpuId = SpUtils.getInstance().getString("DEVICE_TCP_CPU_ID");
            loader.postIdle();
            handler.removeMessages(MSG_CPU_ID_CHECK);
            handler.removeMessages(MSG_CPU_ID_RETRY);
            if (StringUtils.isEmpty(cpuId)) {
                errorDialog = new CommonDialog.Builder(this)
                        .setTitle(R.string.error_paring_obtain_sn_title)
                        .setMessage(R.string.error_paring_obtain_sn_content)
                        .setPositiveButton(R.string.button_ok, CommonDialog::dismiss).create();
                if (!isFinishing()) {
                    errorDialog.show();
                }
            } else {
                // cpu id 存在，直接进入下一步
                WifiSetUpActivity.start(this, NetworkUtils.getSSID(), deviceItem);
            }
        } else if (msg.what == MSG_CPU_ID_RETRY) {
            // Polls every 1000 ms and stops rescheduling once DEVICE_TCP_CPU_ID no longer
            // is empty, moving on to WifiSetUpActivity.
            String cpuId = SpUtils.getInstance().getString("DEVICE_TCP_CPU_ID");
            if (!StringUtils.isEmpty(cpuId)) {
                handler.removeMessages(MSG_CPU_ID_CHECK);
                // cpu id 存在，直接进入下一步
                WifiSetUpActivity.start(this, NetworkUtils.getSSID(), deviceItem);
            } else {
                handler.sendEmptyMessageDelayed(MSG_CPU_ID_RETRY, DELAY_SHORT_MS);
            }
        }
        return false;
    }
}
