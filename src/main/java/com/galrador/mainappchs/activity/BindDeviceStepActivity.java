/*
 * Runs a five-step device binding flow on one screen, where a row list shows each step's state.
 * Requests go out in turn to the device, the phone's Wi-Fi and the server. Each step marks its row
 * done and the next row in progress, then starts the next step from its success callback: name the
 * device, send Wi-Fi credentials, get the phone back on a network, poll until the server sees the
 * device online, then bind. stepStatusList is the shared state; each step changes its beans and
 * pushes the same list to the adapter. Timer tasks report outcomes as messages to the handler,
 * which turns them into row changes, dialogs or the jump to MainActivity.
 */
package com.galrador.mainappchs.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.appcation.GlideApp;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.StepStatusBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.callback.RootEcoStringCallback;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.throwble.EcoException;
import com.galrador.mainappchs.throwble.EcoExceptionMessage;
import com.galrador.mainappchs.utils.WifiUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BindDeviceStepActivity extends BaseActivity {

    private static final String TAG = BindDeviceStepActivity.class.getCanonicalName();
    /**
     * Row status codes as the adapter draws them: STATUS_OK hides the icon (not started),
     * STATUS_ERROR spins the run icon (in progress), STATUS_ALL_OK shows the ok icon and
     * STATUS_ERROR_NOCONNECT the error icon. The same values also serve as handler message codes,
     * where each one triggers a different action.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_ERROR = 1;
    private static final int STATUS_ALL_OK = 2;
    private static final int STATUS_ERROR_NOCONNECT = 3;
    /**
     * These two codes appear only as handler messages; both mark row 3 failed, but each opens a
     * different dialog.
     */
    private static final int STATUS_WIFI_ERROR = 4;
    private static final int STATUS_WIFI_NO_CONNECT = 5;
    /**
     * Kept outside 0 to 5 so the handler can tell the delayed start of step two apart from the
     * status messages.
     */
    private static final int WAIT_REFRESH = 333;
    /**
     * Tick counter for netWorkChecked; it is only ever incremented, so it counts ticks over this
     * activity instance.
     */
    private int times = 0;

    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.rv_stepstatus)
    RecyclerView rvStepstatus;
    @BindView(R.id.iv_router)
    ImageView ivRouter;
    @BindView(R.id.tv_bind_sn)
    TextView tvBindSn;
    private String nativeDeviceName;
    private String nativeDeviceSn;
    private Integer model;
    private Animation mAnimation;
    /**
     * Built with the no-argument constructor while the activity is created, so handleMessage runs
     * on that thread's looper. Timer tasks post codes here so that view changes are made on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAIT_REFRESH :
                    startStep2();
                    break;
                case STATUS_ERROR:
                    stopStep();
                    break;
                case STATUS_ALL_OK:
                    // Bind succeeded: row 4 shows done, then MainActivity opens and this screen
                    // closes.
                    stepStatusList.get(4).setStatus_Code(STATUS_ALL_OK);
                    stepStatusList.get(4).setStatus_Name(getString(R.string.step_05_registerdevice_success));
                    stepBaseAdapter.setList(stepStatusList);
                    btFinishbind.setClickable(true);
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                    break;
                case STATUS_ERROR_NOCONNECT:
                    // The bind reply had a non-zero code: row 4 shows failed and the finish button
                    // becomes usable.
                    stepStatusList.get(4).setStatus_Code(STATUS_ERROR_NOCONNECT);
                    stepStatusList.get(4).setStatus_Name(getString(R.string.step_05_registerdevice_fail));
                    stepBaseAdapter.setList(stepStatusList);
                    btFinishbind.setClickable(true);
                    break;
                case STATUS_WIFI_ERROR:
                    // The device was not reported online within the poll limit; row 3 shows failed
                    // and the first dialog opens.
                    stepStatusList.get(3).setStatus_Code(STATUS_ERROR_NOCONNECT);
                    stepStatusList.get(3).setStatus_Name(getString(R.string.step_04_registerdevice_fail));
                    stepBaseAdapter.setList(stepStatusList);
                    btFinishbind.setClickable(true);
                    errorDialog0.show();
                    break;
                case STATUS_WIFI_NO_CONNECT:
                    // The phone got no network within the Wi-Fi ticks; row 3 changes in the same
                    // way, but the second dialog opens.
                    stepStatusList.get(3).setStatus_Code(STATUS_ERROR_NOCONNECT);
                    stepStatusList.get(3).setStatus_Name(getString(R.string.step_04_registerdevice_fail));
                    stepBaseAdapter.setList(stepStatusList);
                    btFinishbind.setClickable(true);
                    errorDialog1.show();
                    break;
                case STATUS_OK:
                     // The phone has a network again, so polling the server for the device can
                     // begin.
                     startCheckDevicesStatus();
                    break;
            }
        }
    };
    private StepBaseAdapter stepBaseAdapter;
    private ArrayList<StepStatusBean> stepStatusList;
    private Button btFinishbind;
    private DialogPlus errorDialog0;
    private TimerTask testOnlineTask;
    private Timer testOnlineTimer;
    /**
     * Attempt counter for device-status polling; startCheckDevicesStatus resets it to 0.
     */
    private int testTime;
    private AnimationDrawable animationDrawable;
    private DialogPlus errorDialog1;
    /**
     * Held in fields so onDestroy can cancel them; each task also keeps its own reference and
     * cancels its timer from inside.
     */
    private Timer netCheckTimer;
    private Timer bindTimer;
    /**
     * Set by the first online reply and by onDestroy. Status requests already in flight can still
     * return after their timer is cancelled, so this flag keeps a later reply from starting
     * binding again.
     */
    private boolean stopChecking;

    @Override
    protected void setContentView() {
        // ButterKnife binds after the layout is set so the @BindView fields resolve; initAnimation
        // reads ivRouter, so it must come after the bind.
        setContentView(R.layout.activity_adddevice_stemp);
        ImmersionBar.with(BindDeviceStepActivity.this).fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
        ButterKnife.bind(BindDeviceStepActivity.this);
        initBtFinishedView();
        initAnimation();
    }

    private void initAnimation() {
        // The cast needs the layout to give ivRouter an AnimationDrawable background; it keeps
        // running until onDestroy stops it.
        animationDrawable = (AnimationDrawable) ivRouter.getBackground();
        animationDrawable.start();
    }

    @Override
    protected void initData() {
        setDeviceIot();
        initStatusData();
        startStep1();
    }

    /**
     * Sends the device the port and the Wi-Fi base IP saved in preferences; an error reply is
     * ignored.
     */
    private void setDeviceIot() {
        SPUtils spUtils = SPUtils.getInstance();
        //6500 端口号
        OkhttpManager.getInstance(BindDeviceStepActivity.this).setDeviceIotByWifi(6500, spUtils.getString("SP_BASE_IP_WIFI"), new RootEcoStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, "setDeviceIotByWifi", response.body().toString());
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    private void initBtFinishedView() {
        btFinishbind = findViewById(R.id.bt_finishbind);
        btFinishbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stays disabled until the flow ends in success, failure or timeout; the back arrow can
        // still finish the screen at any time.
        btFinishbind.setClickable(false);
    }

    private void initStatusData() {
        // One row per step, indexed 0 to 4 in flow order. startStep1 rewrites rows 0, 1, 3 and 4
        // before the list is first given to the adapter.
        stepStatusList = new ArrayList<>();
        stepStatusList.add(new StepStatusBean(STATUS_ALL_OK, getString(R.string.step_01_coneectsuc))); //连接设备成功
        stepStatusList.add(new StepStatusBean(STATUS_ERROR, getString(R.string.step_02_running))); //添加设备信息
        stepStatusList.add(new StepStatusBean(STATUS_OK, "")); //设置WIFI
        stepStatusList.add(new StepStatusBean(STATUS_OK, getString(R.string.step_04_registerdevice_runing))); //连接WIFI
        stepStatusList.add(new StepStatusBean(STATUS_OK, getString(R.string.step_05_registerdevice))); //添加设备
        // One rotation Animation is shared by every in-progress row; the linear interpolator keeps
        // the spin at a constant speed.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.circle_360);
        LinearInterpolator lin = new LinearInterpolator();
        mAnimation.setInterpolator(lin);
    }

    @Override
    protected void initViews() {
        initErrorDialog0();
        initErrorDialog1();
        ivActionbaradd.setVisibility(View.GONE);
        tvTopbartitle.setText(getString(R.string.adddevices));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStepstatus.setLayoutManager(linearLayoutManager);
        // Built without data; each step later calls setList with the same stepStatusList after
        // changing its beans.
        stepBaseAdapter = new StepBaseAdapter(R.layout.item_rv_stepstatus);
        rvStepstatus.setAdapter(stepBaseAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(BindDeviceStepActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The timers and pending handler messages are cancelled here. The animation is stopped
        // only if it is still running.
        stopChecking = true;
        if (testOnlineTimer != null) {
            testOnlineTimer.cancel();
        }
        if (netCheckTimer != null) {
            netCheckTimer.cancel();
        }
        if (bindTimer != null) {
            bindTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        super.onDestroy();
    }

    /**
     * 设备离线提示弹框
     */
    private void initErrorDialog0() {
        // Only the confirm button is kept, and it just dismisses. The handler shows this dialog
        // when the device stays offline.
        errorDialog0 = DialogManager.getInstance(BaseApplication.getInstance()).createConfirmDialog(BindDeviceStepActivity.this
                , getString(R.string.confirm), getString(R.string.bind_error_tips_01));
        Button yesButton = (Button) errorDialog0.findViewById(R.id.bt_cdialog_yes);
        Button noButton = (Button) errorDialog0.findViewById(R.id.bt_cdialog_no);
        noButton.setVisibility(View.GONE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog0.dismiss();
            }
        });
    }

    /**
     * 注册设备失败
     */
    private void initErrorDialog1() {
        // The handler shows this dialog when the phone cannot get a network after step four.
        errorDialog1 = DialogManager.getInstance(BaseApplication.getInstance()).createConfirmDialog(BindDeviceStepActivity.this
                , getString(R.string.confirm), getString(R.string.bind_error_tips_02));
        Button yesButton = (Button) errorDialog1.findViewById(R.id.bt_cdialog_yes);
        Button noButton = (Button) errorDialog1.findViewById(R.id.bt_cdialog_no);
        noButton.setVisibility(View.GONE);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog1.dismiss();
            }
        });
    }

    /**
     * 开始步骤一
     */
    private void startStep1() {
        // Row 0 done, row 1 in progress, and rows 3 and 4 emptied so that only started steps show
        // text.
        stepStatusList.get(0).setStatus_Code(STATUS_ALL_OK);
        stepStatusList.get(1).setStatus_Code(STATUS_ERROR);
        stepStatusList.get(1).setStatus_Name(getString(R.string.step_02_running));
        stepStatusList.get(3).setStatus_Name("");
        stepStatusList.get(4).setStatus_Name("");
        stepBaseAdapter.setList(stepStatusList);
        Message message = new Message();
        message.what = WAIT_REFRESH;
        // Step two starts 3000 ms later through WAIT_REFRESH on the handler, whatever the Wi-Fi
        // check below finds.
        handler.sendMessageDelayed(message, 3000);
        // If the phone is off Wi-Fi or its gateway is not the fixed device address, only a
        // caught-exception report is posted and the flow goes on. The password field is masked in
        // this report and in every other report in this class.
        if (!NetworkUtils.isWifiConnected() || !NetworkUtils.getServerAddressByWifi().equals("192.168.4.1")) {
            EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn()
                    , SPUtils.getInstance().getString("SP_BASE_IP")
                    , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_第一步失败" + NetworkUtils.isWifiConnected() + NetworkUtils.getServerAddressByWifi());
            CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
        }
    }

    /**
     * 开始步骤二,发送设备信息
     */
    private void startStep2() {
        LogUtils.d(TAG,"开始步骤2,给设备设置wifi");
        String currentSn = CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn();
        LogUtils.d(TAG, "ZHUANHUANHOU1", currentSn);
        // The full SN is shown before it is trimmed.
        tvBindSn.setText("SN/"+currentSn);
        // Example: a 12-character SN "SN0012345678" becomes substring(6, 12) = "345678"; an SN of
        // 6 characters or fewer is kept whole.
        if (currentSn != null && currentSn.length() > 6) {
            currentSn = currentSn.substring(currentSn.length() - 6, currentSn.length());
        }
        // The trimmed SN becomes the name only when no name is set yet, so an existing name is
        // kept.
        if (TextUtils.isEmpty(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCustom_deviceName())) {
            //初始化给设备取个名字，sn码后6位
            CurrentDeviceStatusHelper.getInstance(getApplicationContext()).setCustom_deviceName(currentSn);
        }
        setDeviceName();
    }

    private void setDeviceName() {
        // An empty name skips the device request and goes straight to Wi-Fi setup.
        if (TextUtils.isEmpty(CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getCustom_deviceName())) {
           startStep3();
        } else {
            OkhttpManager.getInstance(BindDeviceStepActivity.this).setDeviceInfoByWifi(CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getCustom_deviceName(), new RootEcoStringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Any reply whose body contains "error" counts as failure and ends the flow;
                    // any other reply moves on to step three.
                    if (response.body().toString().contains("error")) {
                        stopStep();
                        LogUtils.d(TAG, "配网流程_设置设备名称_失败");
                        EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                                , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_设置设备名称_失败" + response.body().toString());
                        CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                    } else {
                        startStep3();
                        LogUtils.d(TAG, "配网流程_设置设备名称_成功");
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    stopStep();
                    EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                            , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_设置设备名称_失败_网络问题");
                    CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                }
            });
        }

    }

    /**
     * Ends the flow by turning every in-progress row (STATUS_ERROR) into STATUS_ERROR_NOCONNECT,
     * so the adapter shows that row as failed.
     */
    private void stopStep() {
        // Failure callbacks call this, so each of those failures leaves the finish button usable.
        btFinishbind.setClickable(true);
        for (StepStatusBean stepStatusBean : stepStatusList) {
            if (stepStatusBean.getStatus_Code() == STATUS_ERROR) {
                stepStatusBean.setStatus_Code(STATUS_ERROR_NOCONNECT);
            }
        }
        stepBaseAdapter.setList(stepStatusList);
    }

    /**
     * 开始步骤3
     */
    private void startStep3() {
        // Row 1 done, row 2 in progress.
        stepStatusList.get(1).setStatus_Name(getString(R.string.step_02_deviceinfo));
        stepStatusList.get(1).setStatus_Code(STATUS_ALL_OK);
        stepStatusList.get(2).setStatus_Name(getString(R.string.step_03_running));
        stepStatusList.get(2).setStatus_Code(STATUS_ERROR);
        stepBaseAdapter.setList(stepStatusList);
        String deviceWifiSSID = CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getDevice_SSID_NAME();
        String deviceWifiPWD = CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getDevice_SSID_PWD();
        // Sends the device the Wi-Fi SSID and password held by the helper.
        OkhttpManager.getInstance(BindDeviceStepActivity.this).setDeviceWifiConifg(deviceWifiSSID, deviceWifiPWD, new RootEcoStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Success needs the body to contain "success"; any other reply ends the flow
                // through stopStep.
                if (response.body().toString().contains("success")) {
                    LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_成功");
                    LogUtils.d(TAG, response.body().toString());
                    startStep4();
                } else {
                    stopStep();
                    EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                            , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_设置设备的WIFI信息_失败");
                    CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()+response.body().toString()));
                    LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_失败" );
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error the flow ends through stopStep, as on a failed reply.
                stopStep();
                EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                        , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_设置设备的WIFI信息_失败");
                CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                LogUtils.d(TAG, "配网流程_设置设备的WIFI信息_失败_网络错误");
            }
        });
    }

    private void startStep4() {
        // Row 2 done, row 3 in progress. The phone is then asked to join the same network the
        // device was given, and netWorkChecked waits for it.
        stepStatusList.get(2).setStatus_Name(getString(R.string.step_03_networkset));
        stepStatusList.get(2).setStatus_Code(STATUS_ALL_OK);
        stepStatusList.get(3).setStatus_Code(STATUS_ERROR);
        stepStatusList.get(3).setStatus_Name(getString(R.string.step_04_registerdevice_runing));
        stepBaseAdapter.setList(stepStatusList);
        String deviceWifiSSID = CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getDevice_SSID_NAME();
        String deviceWifiPWD = CurrentDeviceStatusHelper.getInstance(BindDeviceStepActivity.this).getDevice_SSID_PWD();
        WifiUtils.getInstance(BindDeviceStepActivity.this).connectWifiPws(deviceWifiSSID, deviceWifiPWD);
        netWorkChecked();
    }

    /**
     * 判断网络连接是否ok
     */
    private void netWorkChecked() {
        // A final local copy lets the task cancel its own Timer; the field copy lets onDestroy
        // cancel it too.
        final Timer timer = new Timer();
        netCheckTimer = timer;
        // The first tick comes after 8000 ms, then one every 5000 ms. Ticks 1 to 10, from 8 s to
        // 53 s, check the network; the 11th tick at 58 s gives up with STATUS_WIFI_NO_CONNECT.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (times < 10) {
                    times++;
                    LogUtils.d(TAG, "times", times);
                    LogUtils.d(TAG,"netWorkChecked开始");
                    // Any available network ends the wait.
                    if (NetworkUtils.isAvailable()) {
                        LogUtils.d(TAG, "配网流程_手机连接上了网络");
                        handler.sendEmptyMessage(STATUS_OK);
                        // timer.cancel() here stops the whole Timer. It runs on the timer thread, so
                        // the UI change goes through the handler.
                        timer.cancel();
                    } else {
                        // Each failed tick repeats the join request, but only while Wi-Fi is
                        // switched on.
                        if (NetworkUtils.getWifiEnabled()) {
                            WifiUtils.getInstance(getApplicationContext()).connectWifiPws(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_PWD());
                        }
                    }
                } else {
                    // Reached once times has reached 10.
                    handler.sendEmptyMessage(STATUS_WIFI_NO_CONNECT);
                    timer.cancel();
                    EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                            , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_连接不上WIFI");
                    CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                    LogUtils.d(TAG, "配网流程_连接不上WIFI" );
                }
            }
        }, 8000, 5000);
    }

    /**
     * Row 3 is marked done before polling begins. The adapter is only refreshed by the next
     * setList call.
     */
    private void startCheckDevicesStatus() {
        stepStatusList.get(3).setStatus_Code(STATUS_ALL_OK);
        stepStatusList.get(3).setStatus_Name(getString(R.string.step_04_serverconnecet));
        // The counter restarts so each polling run gets its full 20 attempts.
        testTime = 0;
        testOnlineTimer = new Timer();
        testOnlineTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks come after 1000 ms and then every 5000 ms. Attempts 1 to 20 ask the server
                // between 1 s and 96 s; the 21st tick at 101 s reports the device offline.
                testTime++;
                LogUtils.d(TAG, "配网流程_判断设备是否在线，次数" + testTime + "次");
                if (testTime > 20) {
                    LogUtils.d(TAG, "配网流程_判断设备现在状态_离线");
                    handler.sendEmptyMessage(STATUS_WIFI_ERROR);
                    testOnlineTimer.cancel();
                    btFinishbind.setClickable(true);
                    EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                            , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_判断设备现在状态_离线_超过20次_100秒");
                    CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                } else {
                    // Each attempt is asynchronous, so several replies may be in flight at once;
                    // that is why the online check below also tests stopChecking.
                    OkhttpManager.getInstance(getApplicationContext()).getDeviceStatus(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            LogUtils.d(TAG, "startCheckDevicesStatus",response.body().toString());
                            // A reply counts only when its code is 0 and data.connected is true;
                            // any other reply, or an error, just waits for the next tick.
                            int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                            if (code == 0) {
                                boolean online = JSONObject.parseObject(JSONObject.parseObject(response.body().toString()).getString("data")).getBoolean("connected");
                                if (online && !stopChecking) {
                                    // The flag is set before startStep5 so that replies still in
                                    // flight skip this branch.
                                    stopChecking = true;
                                    LogUtils.d(TAG, "配网流程_判断设备现在状态_在线");
                                    startStep5();
                                    testOnlineTimer.cancel();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {

                        }
                    });
                }
            }
        };
        testOnlineTimer.schedule(testOnlineTask, 1000, 5000);
    }

    private void startStep5() {
        // Row 4 in progress.
        stepStatusList.get(4).setStatus_Code(STATUS_ERROR);
        stepStatusList.get(4).setStatus_Name(getString(R.string.step_05_registerdevice));
        stepBaseAdapter.setList(stepStatusList);
        final Timer timer = new Timer();
        bindTimer = timer;
        // One-shot task after 10000 ms. Cancelling inside run makes this the timer's last
        // execution, so its thread can end.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                OkhttpManager.getInstance(getApplicationContext()).bindDevice(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCustom_deviceName(), new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d(TAG, "配网流程_绑定设备", response.code());
                        LogUtils.d(TAG, response.body().toString());
                        // Code 0 means bound and leads through the handler to MainActivity; any
                        // other code marks row 4 failed.
                        int code = JSON.parseObject(response.body().toString()).getInteger("code");
                        if (code != 0) {
                            LogUtils.d(TAG, "配网流程_绑定设备_失败");
                            handler.sendEmptyMessage(STATUS_ERROR_NOCONNECT);
                            EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                                    , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_绑定设备_失败");
                            CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                        } else {
                            LogUtils.d(TAG, "配网流程_绑定设备_成功");
                            handler.sendEmptyMessage(STATUS_ALL_OK);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        LogUtils.d(TAG, "配网流程_绑定设备_结果未知_网络错误");
                        // After a network error the bind result is unknown; stopStep turns row 4,
                        // still in progress, into a failed row.
                        stopStep();
                        EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage(1, CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), SPUtils.getInstance().getString("SP_BASE_IP")
                                , CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getDevice_SSID_NAME(), "******", "配网流程_绑定设备_结果未知_网络错误");
                        CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.toString()));
                    }
                });
            }
        }, 10000);
    }

    /**
     * Only the back arrow is bound here. It can leave the flow at any step, and onDestroy then
     * cancels the timers.
     */
    @OnClick({R.id.iv_actionbarback})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_actionbarback) {
            finish();
        }
    }


    /**
     * Draws each row as its name plus an icon chosen by its status code, and applies the
     * activity's shared mAnimation to in-progress rows.
     */
    private class StepBaseAdapter extends BaseQuickAdapter<StepStatusBean, BaseViewHolder> {

        /**
         * This constructor takes the initial data. The activity uses the layout-only constructor
         * and fills the list later with setList.
         */
        public StepBaseAdapter(int layoutResId, List<StepStatusBean> data) {
            super(layoutResId, data);
        }

        public StepBaseAdapter(int layoutResId) {
            super(layoutResId, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, StepStatusBean item) {
            // Rows whose name was emptied show blank text.
            helper.setText(R.id.tv_stepstatusText, item.getStatus_Name());
            ImageView imageView = helper.getView(R.id.iv_stepstatus_Icon);
            switch (item.getStatus_Code()) {
                // Not started: the icon is loaded but INVISIBLE, so the row keeps its height.
                case STATUS_OK:
                    Glide.with(getContext()).load(getResources().getDrawable(R.drawable.run_icon)).into(imageView);
                    imageView.setVisibility(View.INVISIBLE);
                    break;
                case STATUS_ERROR:
                    // In progress: the run icon is visible and spins with the shared animation.
                    imageView.setVisibility(View.VISIBLE);
                    GlideApp.with(getContext()).load(getResources().getDrawable(R.drawable.run_icon)).placeholder(R.drawable.run_icon).into(imageView);
                    imageView.startAnimation(mAnimation);
                    break;
                case STATUS_ALL_OK:
                    imageView.setVisibility(View.VISIBLE);
                    // clearAnimation stops a spin left over from the in-progress state, because
                    // view holders are reused.
                    imageView.clearAnimation();
                    Glide.with(getContext()).load(getResources().getDrawable(R.drawable.ok_icon)).into(imageView);
                    break;
                case STATUS_ERROR_NOCONNECT:
                    imageView.setVisibility(View.VISIBLE);
                    imageView.clearAnimation();
                    GlideApp.with(getContext()).load(getResources().getDrawable(R.drawable.error_icon)).into(imageView);
                    break;
            }
        }
    }
}
