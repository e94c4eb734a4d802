/*
 * Drives a device's Wi‑Fi pairing screen: it connects to the device, sends it the target network
 * credentials plus a TCP server host and port, waits for the device to join that network and reach
 * the server, waits for the phone to regain internet, polls until the device is online, then binds
 * it to the user. Each stage sets the shared step field, and every failure path ends in stopStep,
 * which maps step to the error shown. Timeouts and retries are delayed messages on one Handler
 * whose callback is handleMessage. Device progress arrives both through view-model LiveData and
 * through a SynchronousManager status callback.
 */
package com.galrador.synchronous.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.ReportCrashDelegate;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.utils.AppLogger;
import com.galrador.base.utils.PrefsManager;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.common.bean.common.network.SSIDBean;
import com.galrador.common.bean.core.synchronous.ConnectStatus;
import com.galrador.common.bean.core.synchronous.SynchronousStatusBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.BindDeviceResultBean;
import com.galrador.common.bean.device.common.DeviceStatusBean;
import com.galrador.common.helper.ConnectionManager;
import com.galrador.common.helper.DeviceManager;
import com.galrador.common.helper.DeviceVersionHelper;
import com.galrador.common.helper.SynchronousManager;
import com.galrador.common.room.DeviceItemService;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.ConnectionHelper;
import com.galrador.common.utils.EventBusUtil;
import com.galrador.common.utils.NetworkBroadcastReceiver;
import com.galrador.dialog.CommonDialog;
import com.galrador.synchronous.R;
import com.galrador.synchronous.databinding.ActCongifgDeviceJtBinding;
import com.galrador.synchronous.ui.viewmodel.TcpSynchronousViewModel;
import com.galrador.synchronous.utils.SynchronousUtils;

import session.UserSession;

import api.ApiResponse;

import device.DeviceModelChecker;
import device.DeviceNameUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import callback.ResponseCallback;

import navigation.DeviceNavigator;

import api.ApiManager;

import connection.ConnectionService;

/**
 * Implements Handler.Callback so the handler built in initData routes every delayed message to
 * handleMessage; the listener interfaces only update the Wi‑Fi icon. Message codes in use: 1 and 2
 * from connectivity polling, 7 for success, 21 for device-connection retries, 23 and 24 for
 * resending the config, and 25, 26 and 27 for the Wi‑Fi, server and network-check timeouts.
 */
public class JT303TcpSynchronousActivity extends BaseLifeActivity<ActCongifgDeviceJtBinding, TcpSynchronousViewModel>
        implements Handler.Callback, EventBusUtil.WifiListener, NetworkBroadcastReceiver.NetworkStatusListener, NetworkBroadcastReceiver.NetworkTypeListener {

    public static final int DELAY_1S_MS = 1000; // 延迟时间
    /**
     * Posted one second after a successful bind; handleMessage then opens the success screen.
     */
    public static final int MSG_SUCCESS = 7; // 成功
    /**
     * Credentials the device is told to join, read from the launching intent; also used to
     * reconnect the phone on API levels 28 and below.
     */
    public String ssid;
    public String password;
    /**
     * Network the phone must be on for Retry to restart pairing and for the Wi‑Fi icon to show;
     * always compared with NetworkUtils.getSSID().
     */
    public String connectSsid;
    /**
     * Passed through unchanged to every postWifiLog call.
     */
    public String wifiVersion;

    /**
     * step holds the current stage (1 to 10) and selects the error text in stopStep; queryCount
     * caps online queries at 15, checkCount caps network re-checks at 2 and retryCount caps bind
     * retries at 2, and all three are zeroed in showErrorState.
     */
    public int parseModel, productType, step, queryCount, checkCount, retryCount;
    /**
     * Collects per-attempt failure codes: 1 for a missed device connection, 2 for a failed
     * request, or a code returned by the server. Cleared whenever a stage succeeds and sent with
     * the failure log.
     */
    public List<Integer> errorCodes;
    /**
     * Overwritten by every LiveData and callback result; for steps 3 to 9 the failure log sends
     * this last value, while steps 1, 2 and 10 replace it in showErrorState.
     */
    public SynchronousStatusBean syncStatus;
    /**
     * configuring swallows the back key and makes the back button do nothing while a run is
     * active. awaitingServerLink is set once the device is told to switch mode; it makes message 2
     * show the no-internet dialog instead of failing, and makes onResume recheck connectivity
     * once.
     */
    public boolean configuring, awaitingServerLink = false;
    /**
     * Besides delivering delays, hasMessages on this handler records which timeout stage is
     * active, and handlerStatusChange relies on that.
     */
    public Handler handler;
    public CommonDialog.Builder dialog;

    public ArrayList<SSIDBean> ssidBeans;
    /**
     * Set by startConnectivityPolling and cleared by cancelPollTimer or cancelled in onRelease.
     */
    public Timer pollTimer;

    /**
     * Holds the activity through a WeakReference, so registering it with SynchronousManager does
     * not by itself keep a finished activity reachable. Once the activity is collected, or when
     * status is null, an event is only logged.
     */
    public static class WeakStatusCallback implements SynchronousManager.StatusCallback {
        public final WeakReference<JT303TcpSynchronousActivity> activityRef;
        public static final String TAG = JT303TcpSynchronousActivity.class.getSimpleName();

        public WeakStatusCallback(JT303TcpSynchronousActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStatusChanged(SynchronousStatusBean status) {
            JT303TcpSynchronousActivity activity = activityRef.get();
            if (activity == null || status == null) {
                AppLogger.record(TAG, "params invalid " + (activity == null));
                return;
            }
            activity.handlerStatusChange(status);
        }
    }

    /**
     * Created once by scheduleTimeoutStep and reused, so every registration passes the same
     * callback instance.
     */
    public SynchronousManager.StatusCallback statusListener;

    /**
     * Puts the four strings as extras that initData reads back under the same keys; no ssidBeans
     * extra is added here.
     */
    public static void start(Context mContext, String ssid, String password,
            String connectSsid, String wifiVersion) {
        Intent intent = new Intent(mContext, JT303TcpSynchronousActivity.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("connectSsid", connectSsid);
        intent.putExtra("wifiVersion", wifiVersion);
        mContext.startActivity(intent);
    }

    /**
     * Makes this activity the static EventBusUtil listener and registers it with the
     * NetworkBroadcastReceiver singleton; onDestroy undoes all three.
     */
    private void bindListeners() {
        binding.btnBack.setOnClickListener(this::onCancelClicked);
        binding.btnRetry.setOnClickListener(this::onNextClicked);
        EventBusUtil.listener = this;
        NetworkBroadcastReceiver.getInstance().registerNetworkStatusListener(this);
        NetworkBroadcastReceiver.getInstance().setNetworkTypeListener(this);
    }

    /**
     * commandStatus and pollStatus both deliver ConnectStatus but go to different handlers:
     * onConnectStatusA ends a stage or arms the next timeout, while onConnectStatusB keeps
     * re-requesting until it sees success.
     */
    private void observeViewModel() {
        viewModel.deviceStatus.observe(this, this::onDeviceStatus);
        viewModel.bindResult.observe(this, this::onBindResult);
        viewModel.commandStatus.observe(this, this::onConnectStatusA);
        viewModel.pollStatus.observe(this, this::onConnectStatusB);
    }

    /**
     * Ignored while configuring. When NetworkUtils.getSSID() differs from connectSsid, WifiSetUpActivity
     * and WifiConnectActivity are closed (ActivityUtils.finishActivity) before this screen finishes.
     */
    private void onCancelClicked(View button) {
        if (configuring) return;
        if (!connectSsid.equals(NetworkUtils.getSSID())) {
            ActivityUtils.finishActivity(WifiSetUpActivity.class);
            ActivityUtils.finishActivity(WifiConnectActivity.class);
        }
        finish();
    }

    /**
     * On connectSsid, the step-3 failure text (the device reported Wi‑Fi status 1) makes Retry
     * only close the screen, while any other error resets the UI and restarts from step 1. Off
     * that network, Retry opens the pairing guide for the parsed model instead.
     */
    private void onNextClicked(View button) {
        if (connectSsid.equals(NetworkUtils.getSSID())) {
            if (StringUtils.getString(R.string.error_paring_step2_content_ap_new_2).equals(binding.tvErrorContent.getText().toString())) {
                finish();
            } else {
                binding.stepView.reset();
                binding.layoutError.setVisibility(View.GONE);
                binding.btnRetry.setVisibility(View.GONE);
                binding.tvErrorContent.setText("");
                beginPairing();
            }
            return;
        }
        DeviceNavigator.openPairingGuide(productType, parseModel, null);
    }

    /**
     * configuring is set before the first stage so back presses are swallowed until stopStep or
     * the success message clears it.
     */
    private void beginPairing() {
        configuring = true;
        binding.stepView.setStepState(1, 0);
        startStep1();
    }

    public final void clearDeviceImage() {
        binding.ivWifi.setImageResource(0);
    }

    /**
     * Entered from message 1 or from onResume once the phone has internet, and re-entered every 3
     * s by onDeviceStatus. The 16th call exceeds the limit of 15 and stops at step 9, giving the
     * device about 45 seconds to appear online; any exception also ends the run at step 9.
     */
    public void queryDeviceStatus() {
        AppLogger.trace(TAG, "queryDeviceStatus");
        step = 9;
        try {
            queryCount++;
            AppLogger.record(TAG, "queryDeviceStatus 配网流程_判断设备是否在线，次数" + queryCount + "次");
            if (queryCount > 15) {
                AppLogger.record(TAG, "queryDeviceStatus offline 配网流程_判断设备现在状态_离线");
                stopStep();
                return;
            }
            viewModel.prepareQuery();
            viewModel.queryDeviceStatus(viewModel.getSn(), true);
        } catch (Exception e) {
            AppLogger.record(TAG, "exception:" + e.getMessage());
            stopStep();
        }
    }

    /**
     * Re-entered from message 21, so each time it runs it can again store the device locally with
     * a fresh add time. connectCount is set to 1 here, so message 21 allows two more connection
     * attempts, 2 s apart, before stopping at step 1.
     */
    public final void startStep1() {
        AppLogger.trace(TAG, "startStep1_1");
        step = 1;
        binding.btnRetry.setVisibility(View.GONE);
        binding.btnBack.setEnabled(false);
        binding.tvErrorContent.setText("");
        DeviceListItemBean bean = viewModel.getDevice();
        if (!TextUtils.isEmpty(bean.getCpuId())) {
            DeviceItemService deviceItemService = (DeviceItemService) ServiceLocator.getInstance()
                    .getService(DeviceItemService.TAG);
            bean.setAddTime(System.currentTimeMillis());
            // The sync runs inside the insert callback, so it starts only after the device row has
            // been stored.
            deviceItemService.insertTcpData(bean, deviceItem -> {
                SynchronousUtils.syncDevice(bean, null);

            });
        }
        viewModel.setConnectCount(1L);
        if (ConnectionManager.getInstance().isConnected()) {
            startStep2();
        } else {
            viewModel.connectDeviceWifi();
            this.handler.sendEmptyMessageDelayed(21, 2000L);
        }
    }

    /**
     * Resolves host and port, arms message 23 as a 12 s watchdog, starts SynchronousManager and
     * sends the TCP config. On success it clears errors, stores the Wi‑Fi version and swaps the
     * watchdog for the 20 s Wi‑Fi timeout (25) while requesting the Wi‑Fi status. On an error, or
     * a result without "success", it pushes the watchdog back 12 s so message 23 decides whether
     * to resend.
     */
    @SuppressLint("MissingPermission")
    public final void startStep2() {
        AppLogger.trace(TAG, "startStep1_2");
        step = 2;
        int port = 6500;
        // Scheme prefixes are stripped first so the later split on ':' only separates host from
        // port.
        String url = PrefsManager.getInstance().get("wifi_config").replaceAll("https://|http://", "");
        String host;

        // A stored "host:port" overrides the default server
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split(":");
            if (split.length > 1) {
                host = split[0];
                port = Integer.parseInt(split[1]);
            } else {
                host = split[0];
            }
        } else {
            // With nothing stored, the host depends on RegionUtils.isChinaRegion() and the port
            // stays 6500.
            host = RegionUtils.isChinaRegion() ? "iot-tcp-cn.galrador.com" : "tcp.galrador.com";
        }

        // Also removes a ":8086" suffix from whichever host was chosen; the port variable is not
        // touched.
        host = host.replaceAll("https://|http://|:8086", "");

        ConnectionManager.getInstance().prepare();
        this.handler.sendEmptyMessageDelayed(23, 12000L);
        SynchronousManager.getInstance().reset();
        // A one-element array lets the anonymous callback append error details to the log text;
        // the password never goes into it.
        final String[] a = new String[1];
        a[0] = "port: " + port + ", host: " + host + ", ssid: " + this.ssid + ", password: ***";
        AppLogger.d(TAG, "startStep1: " + a[0]);
        ApiManager.sendTcpConfig(port, host, this.ssid,
                this.password, new ResponseCallback() {
                    @Override
                    public void onError(ApiResponse apiResponse) {
                        handler.removeMessages(23);
                        // Restarting the 12 s watchdog means a failed send is retried by message
                        // 23 later, not immediately.
                        handler.sendEmptyMessageDelayed(23, 12000L);
                        errorCodes.add(2);
                        ReportCrashDelegate.Companion companion = ReportCrashDelegate.Companion;

                        if (apiResponse != null) {
                            a[0] = a[0] + ", errorInfo: " + ThrowableUtils.describe(apiResponse.getError());
                        }
                        companion.getInstance().reportError("配网  设置url失败 newTcp " + a[0]);
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Only a result whose string form contains "success" counts; anything else
                        // is handled like an error below.
                        if (apiResponse != null && apiResponse.getData() != null && apiResponse.getData().toString().contains("success")) {
                            errorCodes.clear();
                            binding.stepView.setStepState(2, 0);
                            binding.stepView.setExplainText(JT303TcpSynchronousActivity.this.getString(R.string.pairing_step_1_explain));
                            // Every 'V' is removed before saving, so "V1.2" is stored as "1.2".
                            String version = PrefsManager.getInstance().getString("WIFI_VERSION", "").replaceAll("V", "");
                            DeviceVersionHelper.getInstance().saveVersion(viewModel.getSn(), version, true);
                            handler.removeMessages(23);
                            // From here message 25 is the pending timeout, and handlerStatusChange
                            // accepts step-1 pushes only while it is pending.
                            scheduleTimeoutStep(25, 20000);
                            viewModel.requestStatus("getWifiConnectStatus");
                            return;
                        }
                        errorCodes.add(2);
                        handler.removeMessages(23);
                        handler.sendEmptyMessageDelayed(23, 12000L);
                    }
                });
    }

    /**
     * Posts the timeout message and registers the weak status callback again, so push updates
     * reach handlerStatusChange for the stage whose message is now pending.
     */
    public final void scheduleTimeoutStep(int message, int delay) {
        AppLogger.trace(TAG, "startStep2_1");
        handler.sendEmptyMessageDelayed(message, delay);

        if (statusListener == null) statusListener = new WeakStatusCallback(this);

        SynchronousManager.getInstance().setStatusCallback(statusListener);
    }

    /**
     * Entered once the device reports a server connection. It sends setStaMode and sets step 8.
     * Above API 28 it calls EventBusUtil.release(); below that it reconnects the phone with ssid
     * and password. It then starts polling the phone's connectivity: message 1 leads to
     * queryDeviceStatus and message 2 to the no-internet dialog.
     */
    public final void startStep2_2() {
        AppLogger.record(TAG, "startStep2_2");
        viewModel.sendCommand("setStaMode", 2);
        binding.stepView.setExplainText(getString(R.string.pairing_step_2_explain));
        step = 8;
        if (Build.VERSION.SDK_INT > 28) {
            EventBusUtil.release();
        } else {
            ConnectionHelper.getInstance().connect(ssid, password);
        }
        awaitingServerLink = true;
        startConnectivityPolling();
    }

    /**
     * Binds with the stored CPU id and the user id; the outcome arrives in onBindResult.
     */
    public final void startStep3() {
        AppLogger.record(TAG, "startStep3");
        step = 10;
        binding.stepView.setStepState(3, 0);
        String cpuId = PrefsManager.getInstance().getString("DEVICE_TCP_CPU_ID", "");
        viewModel.bindDevice(viewModel.getSn(),
                UserSession.getInstance().getUserId(), cpuId, true);
    }

    /**
     * Ends the run at the current step. It picks a title, message and event type (default 10,
     * which steps 5 and 6 keep). It updates the view and log through showErrorState, then reports
     * a failed add with code -1. For steps 1 and 2, ConnectionManager.isConnected() chooses
     * between the connected and disconnected texts.
     */
    public final void stopStep() {
        String errText;
        String message;
        int eventType = 10;
        AppLogger.d(TAG, "stopStep");
        configuring = false;
        switch (step) {
            case 1:
            case 2:

                if (ConnectionManager.getInstance().isConnected()) {
                    errText = StringUtils.getString(R.string.error_paring_step1_title);
                    message = StringUtils.getString(R.string.error_paring_step1_content);
                } else {
                    errText = getString(R.string.pairing_step_2_err_disconnect);
                    message = getString(R.string.error_paring_disconnect_content);
                    EventBusUtil.release();
                }
                eventType = 7;
                break;
            case 3:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_2);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_2);
                eventType = 8;
                break;
            case 4:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_1);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_3);
                eventType = 8;
                break;
            case 5:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_1);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_1);
                break;
            case 6:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_5);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_6);
                break;
            case 7:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_4);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_5);
                eventType = 9;
                break;
            case 8:
                errText = getString(R.string.pairing_step_2_err_iot_connect_title);
                message = getString(R.string.pairing_step_2_err_iot_connect_phone);
                eventType = 11;
                break;
            case 9:
                errText = StringUtils.getString(R.string.error_paring_step2_title_ap_new_6);
                message = StringUtils.getString(R.string.error_paring_step2_content_ap_new_6);
                eventType = 3;
                break;
            case 10:
                errText = StringUtils.getString(R.string.error_paring_step3_title);
                message = StringUtils.getString(R.string.error_paring_step3_content);
                eventType = 4;
                break;
            default:
                eventType = 0;
                errText = "";
                message = "";
                break;
        }

        showErrorState(errText, message, eventType);
        int reportCode = -1;
        reportTracking(false, reportCode, message);
    }

    /**
     * The step picks which step-view row turns to error state 2: steps 1 to 2 use row 1, steps 3
     * to 9 use row 2 and step 10 uses row 3. Rows 1 and 3 put errorCodes into a new status bean,
     * while row 2 keeps the last received status. Counters and view-model counts are zeroed so a
     * retry starts fresh.
     */
    private void showErrorState(String errText, String message, int eventType) {

        if (step <= 2) {
            binding.stepView.setStepState(1, 2);
            binding.stepView.setStepError(1, errText);
            syncStatus = new SynchronousStatusBean(eventType, errorCodes);
        } else if (step < 10) {
            binding.stepView.setStepState(2, 2);
            binding.stepView.setStepError(2, errText);
        } else if (step == 10) {
            binding.stepView.setStepState(3, 2);
            binding.stepView.setStepError(3, errText);
            syncStatus = new SynchronousStatusBean(eventType, errorCodes);
        }
        binding.btnRetry.setVisibility(View.VISIBLE);
        binding.tvErrorContent.setText(message);
        binding.btnBack.setEnabled(true);
        viewModel.setConnectCount(0L);
        viewModel.setConfigCount(0L);

        checkCount = 0;
        retryCount = 0;
        queryCount = 0;
        AppLogger.trace(TAG, "stopStepHandle postWifiLog 配网停止：发送日志");
        viewModel.postWifiLog(ssidBeans, ssid, viewModel.getSn(), eventType, syncStatus,
                wifiVersion, TimeUtils.AppConfig.getCurrent());
    }

    /**
     * Nothing is tracked when the view model has no device; the first argument is true unless
     * addState is 5.
     */
    private void reportTracking(boolean success, int eventType, String message) {
        DeviceListItemBean deviceListItemBean = viewModel.getDevice();
        if (deviceListItemBean != null) {
            TrackingManager.getInstance().trackAddDevice(deviceListItemBean.getAddState() != 5,
                    1, success, deviceListItemBean, eventType, message);
        }
    }

    /**
     * A null bean or an offline value reschedules queryDeviceStatus 3 s later and records the
     * cause, 2 for null and otherwise the online value. Only online == 1 clears the codes and
     * moves on to binding.
     */
    public final void onDeviceStatus(DeviceStatusBean deviceStatusBean) {
        AppLogger.e("deviceStatusBean:" + deviceStatusBean);
        if (deviceStatusBean == null) {
            handler.postDelayed(this::queryDeviceStatus, 3000L);
            errorCodes.add(2);
            return;
        }
        AppLogger.log("deviceStatusBean.getData():" + deviceStatusBean.getCode() + ", message: " + deviceStatusBean.getMessage() + ", online: " + deviceStatusBean.getData().getOnline());
        if (deviceStatusBean.getData().getOnline() == 1) {
            errorCodes.clear();
            startStep3();
        } else {
            handler.postDelayed(this::queryDeviceStatus, 3000L);
            errorCodes.add(deviceStatusBean.getData().getOnline());
        }
    }

    /**
     * Failure means a null bean or a code other than "0". retryCount reaches 3 on the third
     * failure and stops at step 10, so binding is tried three times in all. Code "-1" records 2,
     * other numeric codes record themselves and unparseable ones record nothing. Retries pass
     * getAccountId and false instead of getUserId and true.
     */
    public final void onBindResult(BindDeviceResultBean bindDeviceResultBean) {
        if (bindDeviceResultBean == null || !"0".equals(bindDeviceResultBean.getCode())) {
            int attempts = retryCount + 1;
            retryCount = attempts;
            if (attempts > 2) {
                AppLogger.trace(TAG, "config network failed try three times 配网失败，重试了3次");
                stopStep();
                return;
            }
            if (bindDeviceResultBean != null && bindDeviceResultBean.getCode().equals("-1")) {
                errorCodes.add(2);
            } else if (bindDeviceResultBean != null) {
                try {
                    errorCodes.add(Integer.parseInt(bindDeviceResultBean.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String cpuId = PrefsManager.getInstance().getString("DEVICE_TCP_CPU_ID", "");
            viewModel.bindDevice(viewModel.getSn(),
                    UserSession.getInstance().getAccountId(), cpuId, false);
            return;
        }
        AppLogger.trace(TAG, "initObserver config network success 配网成功");
        errorCodes.clear();
        // Success logs with event type 0 and no status bean, marks row 3 done and posts message 7
        // one second later.
        viewModel.postWifiLog(ssidBeans, ssid, viewModel.getSn(), 0, null, wifiVersion, TimeUtils.AppConfig.getCurrent());
        binding.stepView.setStepState(3, 1);
        this.handler.sendEmptyMessageDelayed(MSG_SUCCESS, DELAY_1S_MS);
    }

    /**
     * Handles results of actively sent commands. A failed server check arms the network-check
     * timeout (27, 6 s), and a server success moves to startStep2_2. For Wi‑Fi, a failed request
     * ends at step 5, status 0 arms the server timeout (26, 20 s), status 1 ends at step 3 and any
     * other status ends at step 4.
     */
    public final void onConnectStatusA(ConnectStatus connectStatus) {
        this.syncStatus = viewModel.toStatusBean(connectStatus);
        String action = connectStatus.getAction();
        switch (action) {
            case "getServerConnectStatus":
                if (!connectStatus.isSuccess() || connectStatus.getData().getStatus() != 0) {
                    AppLogger.d(TAG, "initObserver get connecting state of server failed 获取设备连接服务器状态失败 " + connectStatus);
                    scheduleTimeoutStep(27, 6000);
                    return;
                }
                startStep2_2();
                return;
            case "getWifiConnectStatus":
                if (!connectStatus.isSuccess()) {
                    AppLogger.d(TAG, "initObserver get connecting state of wifi failed 获取WIFI连接状态失败 " + connectStatus);
                    step = 5;
                    stopStep();
                    return;
                } else if (connectStatus.getData().getStatus() == 0) {
                    scheduleTimeoutStep(26, 20000);
                    return;
                } else {
                    if (connectStatus.getData().getStatus() == 1) {
                        step = 3;
                    } else {
                        step = 4;
                    }
                    stopStep();
                    return;
                }
            case "checkNetStatus":
                AppLogger.d(TAG, "initObserver get network state 获取到网络诊断 " + connectStatus);
                // Statuses above 2 are re-checked up to two more times
                if (connectStatus.getData().getStatus() <= 2 || this.checkCount >= 2) {
                    if (connectStatus.isSuccess()) {
                        if (connectStatus.getData().getStatus() == 0) {
                            step = 7;
                        } else {
                            step = 6;
                        }
                    } else {
                        step = 5;
                    }
                    stopStep();
                    return;
                } else {
                    this.checkCount++;
                    viewModel.sendCommand("checkNetStatus", 0);
                    return;
                }
            default:
                return;
        }

    }

    /**
     * Acts as a polling loop: any failure or nonzero status re-requests the same action at once
     * with no count limit, and only the pending timeout interrupts it. Wi‑Fi status 0 re-arms
     * message 25 for 20 s and moves on to the server status. Server status 0 removes 26 and
     * advances to startStep2_2.
     */
    public final void onConnectStatusB(ConnectStatus connectStatus) {
        syncStatus = viewModel.toStatusBean(connectStatus);
        String action = connectStatus.getAction();
        if (action.equals("getServerConnectStatus")) {
            if (!connectStatus.isSuccess() || connectStatus.getData().getStatus() != 0) {
                viewModel.requestStatus("getServerConnectStatus");
            } else {
                handler.removeMessages(26);
                handler.removeMessages(25);
                startStep2_2();
            }
        } else if (action.equals("getWifiConnectStatus")) {
            if (!connectStatus.isSuccess() || connectStatus.getData().getStatus() != 0) {
                viewModel.requestStatus("getWifiConnectStatus");
            } else {
                handler.removeMessages(25);
                scheduleTimeoutStep(25, 20000);
                viewModel.requestStatus("getServerConnectStatus");
            }
        }
    }

    /**
     * A pushed result counts only while its stage's timeout message is pending. A push that
     * arrives after that timeout fired, or a repeat after the first was handled, falls through to
     * the final log. Step 1 with status 1 ends at step 3, and other nonzero statuses end at step
     * 4. With status 0, timeout 25 is swapped for 26. A step-2 failure arms 27. A checkNetStatus
     * result gives step 7 for status 0 and step 6 otherwise.
     */
    public final void handlerStatusChange(SynchronousStatusBean synchronousStatusBean) {
        AppLogger.d(TAG, "handlerStatusChange thread: " + Thread.currentThread());
        syncStatus = synchronousStatusBean;
        if (synchronousStatusBean.getStep() == 1 && handler.hasMessages(25)) {
            handler.removeMessages(25);
            viewModel.cancelRequest();
            if (synchronousStatusBean.getStatus() != 0) {
                AppLogger.d(TAG, "handlerStatusChange connect to wifi failed 设备连接WIFI失败" + synchronousStatusBean.getStatus() + ", " + synchronousStatusBean.getErrCodeList());
                if (synchronousStatusBean.getStatus() == 1) {
                    step = 3;
                } else {
                    step = 4;
                }
                stopStep();
                SynchronousManager.getInstance().release();
                return;
            }
            AppLogger.d(TAG, "handlerStatusChange connect wifi success 设备连接WIFI成功" + synchronousStatusBean.getStatus());
            if (!handler.hasMessages(26)) {
                handler.sendEmptyMessageDelayed(26, 20000L);
            }
        } else if (synchronousStatusBean.getStep() == 2 && handler.hasMessages(26)) {
            handler.removeMessages(26);
            viewModel.cancelRequest();
            if (synchronousStatusBean.getStatus() != 0) {
                AppLogger.d(TAG, "handlerStatusChange connect server failed 设备连接服务器失败" + synchronousStatusBean.getStatus());
                if (!handler.hasMessages(27)) {
                    handler.sendEmptyMessageDelayed(27, 6000L);
                }
            } else {
                AppLogger.d(TAG, "handlerStatusChange connect server success 设备连接服务器成功");
                startStep2_2();
            }
        } else if (synchronousStatusBean.getAction().equals("checkNetStatus") && handler.hasMessages(27)) {
            handler.removeMessages(27);
            AppLogger.d(TAG, "handlerStatusChange detect network result 设备网络检测结果" + synchronousStatusBean.getStatus());
            if (synchronousStatusBean.getStatus() == 0) {
                step = 7;
            } else {
                step = 6;
            }
            stopStep();
        } else {
            AppLogger.d(TAG, "handlerStatusChange else: " + synchronousStatusBean.getAction() + ", step: " + synchronousStatusBean.getStep());
        }
    }

    /**
     * Clears all pending messages and the poll timer so no stage fires after teardown.
     * EventBusUtil.release() is skipped when the step-3 failure text is shown, the same marker
     * onNextClicked checks.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        Timer timer = this.pollTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (!StringUtils.getString(R.string.error_paring_step2_content_ap_new_2).equals(binding.tvErrorContent.getText().toString())) {
            EventBusUtil.release();
        }
        SynchronousManager.getInstance().release();
    }

    /**
     * Undoes bindListeners and dismisses the dialog if it is visible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.listener = null;
        NetworkBroadcastReceiver.getInstance().unregisterListener(this);
        NetworkBroadcastReceiver.getInstance().setNetworkTypeListener(null);
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.getDialog().isShowing()) {
            this.dialog.getDialog().dismiss();
        }
    }

    // Checks the phone's internet every 8 seconds, at most four times
    @SuppressLint("MissingPermission")
    private void startConnectivityPolling() {
        // Each call creates a new Timer. The counter sits in a one-element array because the
        // anonymous TimerTask cannot assign a captured local.
        cancelPollTimer();
        this.pollTimer = new Timer();
        final int[] pollCounter = {0};

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                int[] counter = pollCounter;
                // Runs on the Timer's thread. At 0, 8, 16 and 24 s the counter goes from 1 to 4
                // and a check starts, and the run at 32 s sees 4 and posts message 2. Sending
                // messages moves the outcome back onto the handler's looper.
                if (counter[0] >= 4) {
                    cancelPollTimer();
                    handler.sendEmptyMessage(2);
                    AppLogger.log("phone have no  internet");
                    return;
                }
                int next = counter[0] + 1;
                counter[0] = next;
                NetworkUtils.isAvailableByPingAsync(connected -> onConnectionChecked(counter, connected));

            }


            // A true result posts message 1, which leads to queryDeviceStatus, and stops the
            // timer. A false result repeats the reconnect step of startStep2_2 and waits for the
            // next run.
            private void onConnectionChecked(int[] counter, Boolean connected) {
                if (connected) {
                    AppLogger.log("phone is connected");
                    handler.sendEmptyMessage(1);
                    cancelPollTimer();
                } else {
                    AppLogger.log("phone is disconnected:" + counter[0]);
                    if (Build.VERSION.SDK_INT > 28) {
                        EventBusUtil.release();
                    } else {
                        ConnectionHelper.getInstance().connect(ssid,
                                password);
                    }
                }
            }
        };
        this.pollTimer.schedule(task, 0, 8000);

    }

    /**
     * Setting the field to null makes a second call do nothing; purge removes cancelled tasks from
     * the timer's queue.
     */
    public final void cancelPollTimer() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer.purge();
            this.pollTimer = null;
        }
    }

    @Override
    public void onDisconnect() {
        runOnUiThread(this::clearDeviceImage);
    }

    @Override
    public void onLost() {
        runOnUiThread(this::clearDeviceImage);
    }

    /**
     * The icon is restored only when NetworkUtils.getSSID() matches connectSsid, while the lost and
     * unavailable callbacks clear it unconditionally through runOnUiThread.
     */
    @Override
    public void onAvailable() {
        if (connectSsid.equals(NetworkUtils.getSSID())) {
            runOnUiThread(this::setWifiIcon);
        }
    }

    @Override
    public void onUnavailable() {
        runOnUiThread(this::clearWifiIconOnUnavailable);
    }

    /**
     * Reuses one builder and resets its content, icon and confirm action on each call. The dialog
     * is shown only if it is not already visible and the page is not destroyed. Confirm opens
     * Wi‑Fi settings, and onResume rechecks connectivity when the user returns.
     */
    public final void showNoInternetDialog() {
        if (this.dialog == null) {
            this.dialog = new CommonDialog.Builder(this);
        }
        dialog.setMessage(getString(R.string.pairing_step_2_phone_no_internet));
        dialog.setIcon(R.drawable.ic_dialog_error);
        dialog.setConfirmButton(getString(R.string.common_yes), ignored -> openWifiSettings(ignored));
        if (dialog.getDialog().isShowing() || isDestroyedOrFinished()) {
            return;
        }
        dialog.getDialog().show();
    }

    public final void openWifiSettings(CommonDialog ignored) {
        // This is the platform's Wi‑Fi settings action.
        startActivity(new Intent("android.settings.WIFI_SETTINGS"));
        ignored.dismiss();
    }

    /**
     * Sends the system back action through the same handler as the on-screen button, so it also
     * does nothing while configuring.
     */
    @Override
    public void onBackPressed() {
        binding.btnBack.performClick();
    }

    /**
     * Dispatches on message.what. 1 queries the device status. 2 shows the dialog while
     * awaitingServerLink and otherwise stops the run. 7 finishes with success, 21 retries the
     * device connection, and 23 to 27 run the resend and timeout logic below. It always returns
     * false.
     */
    @Override
    public boolean handleMessage(@NonNull Message message) {
        int what = message.what;
        if (what != 1) {
            if (what != 2) {
                if (what != 7) {
                    if (what != 21) {
                        switch (what) {
                            case 23:
                                // Retries sending the network config up to five times
                                long count = viewModel.getConfigCount();
                                // After showErrorState zeroes configCount, counts 0 to 4 each lead
                                // to a resend; the first message 23 that finds 5 stops at the
                                // current step and cancels the pending setNetConfigInfo request.
                                if (count < 5) {
                                    viewModel.setConfigCount(count + 1);
                                    if (!ConnectionManager.getInstance().isConnected()) {
                                        // When the phone is not connected to the device and
                                        // EventBusUtil.isActive() is true, it reconnects and
                                        // resends at once. Otherwise it calls EventBusUtil.connect
                                        // and waits 3 s before resending.
                                        if (EventBusUtil.isActive()) {
                                            viewModel.connectDeviceWifi();
                                            this.handler.sendEmptyMessage(24);
                                            return false;
                                        }
                                        EventBusUtil.connect(this.ssid, this);
                                        this.handler.sendEmptyMessageDelayed(24, 3000L);
                                        return false;
                                    }
                                    this.handler.sendEmptyMessage(24);
                                    return false;
                                }
                                stopStep();
                                ConnectionService.getInstance().cancel("setNetConfigInfo");
                                return false;
                            case 24:
                                // startStep2 re-arms the 12 s watchdog, so resends repeat until a
                                // success or the count limit.
                                startStep2();
                                break;
                            case 25:
                                AppLogger.d(TAG, "handleMessage 获取设备连接WIFI状态超时，开始主动获取");
                                // After this timeout the device is asked directly, and pushes for
                                // this stage are no longer accepted because 25 is no longer
                                // pending.
                                viewModel.cancelRequest();
                                viewModel.sendCommand("getWifiConnectStatus", 2);
                                return false;
                            case 26:
                                AppLogger.d(TAG, "handleMessage 获取设备连接服务器状态超时，开始主动获取");
                                viewModel.cancelRequest();
                                viewModel.sendCommand("getServerConnectStatus", 2);
                                return false;
                            case 27:
                                AppLogger.d(TAG, "handleMessage 获取设备网络诊断状态超时，开始主动获取");
                                viewModel.sendCommand("checkNetStatus", 0);
                                return false;
                        }
                    } else if (ConnectionManager.getInstance().isConnected()) {
                        this.errorCodes.clear();
                        startStep1();
                    } else if (this.viewModel.getConnectCount() < 3) {
                        this.viewModel.setConnectCount(this.viewModel.getConnectCount() + 1);
                        this.viewModel.connectDeviceWifi();
                        this.handler.sendEmptyMessageDelayed(21, 2000L);
                        this.errorCodes.add(1);
                    } else {
                        stopStep();
                    }
                } else {
                    // Clears configuring, records a successful add, sets request type 4 on the
                    // device and hands it, with the displayed name, to SynchronousSuccessActivity.
                    this.configuring = false;
                    reportTracking(true, 0, "success");
                    DeviceListItemBean deviceListItemBean = this.viewModel.getDevice();
                    deviceListItemBean.setRequestType(4);
                    SynchronousSuccessActivity.start(this, deviceListItemBean, this.binding.tvDeviceName.getText().toString());
                }
            } else if (this.awaitingServerLink) {
                showNoInternetDialog();
            } else {
                stopStep();
            }
        } else {
            queryDeviceStatus();
        }
        return false;
    }

    @Override
    public ActCongifgDeviceJtBinding createBinding() {
        return ActCongifgDeviceJtBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's back key; it is consumed while a run is active.
        if (keyCode == 4 && configuring) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void setWifiIcon() {
        binding.ivWifi.setImageResource(R.drawable.ic_config_wifi);
    }

    public final void clearWifiIconOnUnavailable() {
        binding.ivWifi.setImageResource(0);
    }

    @Override
    public void onDisconnected() {
        binding.ivWifi.setImageResource(0);
    }

    /**
     * A valid SN is saved under "SN" plus the stored CPU id, and any open dialog is closed.
     * Otherwise the NetworkUtils.J result may close the dialog and return home. If
     * awaitingServerLink is still set, for example after a visit to Wi‑Fi settings, it is cleared.
     * One check then either resumes status queries or restarts polling.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onResume() {
        super.onResume();
        String sn = viewModel.getSn();
        if (DeviceModelChecker.isValidSn(sn)) {
            PrefsManager.getInstance().put("SN" + PrefsManager.getInstance().get("DEVICE_TCP_CPU_ID"), sn);
            if (dialog != null && dialog.getDialog().isShowing()) {
                this.dialog.getDialog().dismiss();
            }
        } else {
            NetworkUtils.isAvailableByPingAsync(connected -> onWifiDialogResult(connected));
        }

        if (awaitingServerLink) {
            awaitingServerLink = false;
            NetworkUtils.isAvailableByPingAsync(connected -> onNetworkCheckResult(connected));
        }


    }

    /**
     * Acts only when the result is true and the dialog is visible: it navigates home, finishes,
     * then dismisses.
     */
    public final void onWifiDialogResult(Boolean connected) {
        if (connected && dialog != null && dialog.getDialog().isShowing()) {
            DeviceNavigator.backToHome();
            finish();
            this.dialog.getDialog().dismiss();
        }
    }

    public final void onNetworkCheckResult(Boolean connected) {
        if (connected) {
            queryDeviceStatus();
        } else {
            startConnectivityPolling();
        }
    }

    /**
     * Order matters: the handler and errorCodes must exist and the observers must be attached
     * before beginPairing, since startStep1 may post message 21 or call startStep2 at once. The
     * current SN in UserSession is cleared first.
     */
    @Override
    public void initData() {
        super.initData();
        ssid = getIntent().getStringExtra("ssid");
        password = getIntent().getStringExtra("password");
        connectSsid = getIntent().getStringExtra("connectSsid");
        ssidBeans = getIntent().getParcelableArrayListExtra("ssidBeans");
        wifiVersion = getIntent().getStringExtra("wifiVersion");
        viewModel.init();
        handler = new Handler(Looper.myLooper(), this);
        UserSession.getInstance().setCurrentSn("");
        errorCodes = new ArrayList<>();
        observeViewModel();
        beginPairing();
    }

    /**
     * Device name and SN come from DeviceManager's parse info; the SN line is set only when
     * StringUtils.isEmpty(sn) is false.
     */
    @Override
    public void initView() {
        TrackingManager.getInstance().trackEvent("connect_device-internet_setup");
        parseModel = DeviceManager.getInstance().getParseInfo().getParseModel();
        productType = DeviceManager.getInstance().getParseInfo().getParseProductType();
        String sn = DeviceManager.getInstance().getParseInfo().getParseSn();
        binding.tvDeviceName.setText(DeviceNameUtils.getDeviceName(productType, parseModel));
        binding.ivWifi.setImageResource(R.drawable.ic_config_wifi);
        if (!StringUtils.isEmpty(sn)) {
            binding.tvSn.setText(String.format("%s: %s", StringUtils.getString(R.string.device_setting_help_center_sn), sn));
        }
        bindListeners();
    }

    @Override
    public void onNetworkTypeChanged(NetworkUtils.NetworkType networkType) {
        String ssid = this.connectSsid;
        // A null connectSsid always clears the icon.
        if (ssid != null && TextUtils.equals(ssid, NetworkUtils.getSSID())) {
            this.binding.ivWifi.setImageResource(R.drawable.ic_config_wifi);
        } else {
            this.binding.ivWifi.setImageResource(0);
        }
    }
}
