/*
 * Shows and controls one power station: a header with input and output power and a product image,
 * a block with temperature, charge and remaining time, three output switches, light modes, usage
 * times and a list that opens settings fragments. Outside TCP control, a runnable polls the device
 * over HTTP every 5 s. refreshStatus parses each reply and posts the bean to the main-thread
 * handler, which stores it in CurrentDeviceStatusHelper and redraws the views. Under TCP control,
 * TcpEvent posts queue the same redraw straight from the helper. REFRESH_BOOLEAN gates every
 * redraw between onStart and onStop, while refreshBoolean holds back switch redraws after a tap. A
 * separate request looks for firmware packets and can lead to UpdateActivity.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.adapter.BaseNormalTextAdapter;
import com.galrador.mainappchs.adapter.UpdateInfoViewPagerAdapter;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.ControlModuleTitleBean;
import com.galrador.mainappchs.bean.InvInfoBean;
import com.galrador.mainappchs.bean.MpptInfoBean;
import com.galrador.mainappchs.bean.PdInfoBean;
import com.galrador.mainappchs.bean.RemoteDeviceStatusBean;
import com.galrador.mainappchs.bean.TcpEvent;
import com.galrador.mainappchs.bean.TcpInfoEvent;
import com.galrador.mainappchs.bean.UpgradeInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.eventBean.ControlFragmentEvent;
import com.galrador.mainappchs.eventBean.ManuallyRefreshEvent;
import com.galrador.mainappchs.eventBean.RefreshDeviceinfoEvent;
import com.galrador.mainappchs.eventBean.RefreshTpEvent;
import com.galrador.mainappchs.fragment.ACSettingFragment;
import com.galrador.mainappchs.fragment.BatterySettingFragment;
import com.galrador.mainappchs.fragment.DeltaACSettingFragment;
import com.galrador.mainappchs.fragment.ModuleKitFragment;
import com.galrador.mainappchs.fragment.ModuleSettingFragment;
import com.galrador.mainappchs.fragment.SystemSettingFragment;
import com.galrador.mainappchs.global.AppConstants;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.global.ModuleType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfig;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.throwble.EcoException;
import com.galrador.mainappchs.throwble.EcoExceptionMessage;
import com.galrador.mainappchs.utils.DeviceInfoUtils;
import com.galrador.mainappchs.utils.TemperatureUtils;
import com.galrador.mainappchs.utils.TimeFormatUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.galrador.mainappchs.view.LoadingView;
import com.github.iielse.switchbutton.SwitchView;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tmall.ultraviewpager.UltraViewPager;
import com.vilyever.contextholder.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every value drawn comes from the CurrentDeviceStatusHelper singleton. The one exception is
 * remoteDeviceStatusBean, which keeps the last HTTP reply so its connected flag can decide whether
 * power values, the red dot and the upgrade label are shown.
 */
public class ControlActivity extends BaseActivity {

    private static final String TAG = ControlActivity.class.getCanonicalName();
    /**
     * Handler message codes. The four refresh codes also serve as the type argument of
     * refreshStatus, so a reply is posted back under the same code that asked for it, and the
     * handler chooses its path from that code.
     */
    private static final int REFREESH_BYTCP = 2;
    private static final int REFRESH_BYREMOTE = 1;
    private static final int REFRESH_IOT_BY_MANUALLY = 3;
    private static final int REFRESH_TCP_BY_MANUALLY = 4;
    /**
     * Delivered 5 s after a switch tap to let the switch block redraw again;
     * SendDelayRefreshMessage schedules it and restarts the wait on every tap.
     */
    private static final int MSG_REFRESH_DELAY = 0x378;
    /**
     * Sent 1 s after onStart under TCP control to close the loading view that was shown there.
     */
    private static final int MSG_CLOSE_DIALOG = 0x309;
    /**
     * REQUEST_CONFIRM is sent 500 ms after the upgrade dialog's OK and opens the confirm dialog.
     * REQUEST_YES is sent 1 s after that dialog's confirm and carries the packet id for the
     * upgrade request.
     */
    private static final int REQUEST_CONFIRM = 10;
    private static final int REQUEST_YES = 11;
    @BindView(R.id.sr_deviceinfo)
    SmartRefreshLayout srDeviceinfo;
    @BindView(R.id.rv_dcmodule)
    RecyclerView rvDcmodule;
    @BindView(R.id.iv_debugparams)
    ImageView ivDebugparams;
    @BindView(R.id.ll_debugddata)
    LinearLayout llDebugddata;
    @BindView(R.id.iv_dc_back)
    ImageView ivDcBack;
    @BindView(R.id.tv_title_dcname)
    TextView tvTitleDcname;
    @BindView(R.id.iv_dcfeedback)
    ImageView ivDcfeedback;
    @BindView(R.id.iv_dcmessage)
    ImageView ivDcmessage;
    @BindView(R.id.iv_dc_reddot)
    ImageView ivDcReddot;
    @BindView(R.id.tv_needupgrade)
    TextView tvNeedupgrade;
    @BindView(R.id.tv_offline)
    TextView tvOffline;
    @BindView(R.id.tv_powerin)
    TextView tvPowerin;
    @BindView(R.id.tv_powerintext)
    TextView tvPowerintext;
    @BindView(R.id.tv_powerout)
    TextView tvPowerout;
    @BindView(R.id.tv_powerouttext)
    TextView tvPowerouttext;
    @BindView(R.id.tv_mptt_usedtime)
    TextView tvMpttUsedtime;
    @BindView(R.id.tv_dcin_usedtime)
    TextView tvDcinUsedtime;
    @BindView(R.id.tv_inv_usedtime)
    TextView tvInvUsedtime;
    @BindView(R.id.tv_car_usedtime)
    TextView tvCarUsedtime;
    @BindView(R.id.tv_typec_usedtime)
    TextView tvTypecUsedtime;
    @BindView(R.id.tv_usbqc_usedtime)
    TextView tvUsbqcUsedtime;
    @BindView(R.id.tv_usb_usedtime)
    TextView tvUsbUsedtime;
    @BindView(R.id.sb_car_charge)
    SwitchView sbCarCharge;
    @BindView(R.id.tv_high_voltage)
    TextView tvHighVoltage;
    @BindView(R.id.tv_low_voltage)
    TextView tvLowVoltage;
    @BindView(R.id.tv_chg_sunpower)
    TextView tvChgSunpower;
    @BindView(R.id.sb_parse_accharge)
    SwitchView sbParseAccharge;
    @BindView(R.id.tv_runtime_sn)
    TextView tvRuntimeSn;
    @BindView(R.id.rb_light_sos)
    RadioButton rbLightSos;
    @BindView(R.id.rb_light_high)
    RadioButton rbLightHigh;
    @BindView(R.id.rb_light_low)
    RadioButton rbLightLow;
    @BindView(R.id.ns_control)
    NestedScrollView nsControl;
    @BindView(R.id.ll_light_module)
    LinearLayout llLightModule;
    private RelativeLayout rl_item_mainicon;
    private ImageView ivItemMainicon;
    private TextView tv_dcProductName;
    private ImageView ivInputType;
    private ImageView ivOutType;
    /**
     * These fields keep the fragment each module-list tap last added, so onFragmentEvent can
     * remove that same instance. Every tap creates a new fragment and overwrites the field.
     */
    private ModuleSettingFragment moduleSettingFragment;
    private ModuleKitFragment moduleKitFragment;
    private ACSettingFragment acSettingFragment;
    private BatterySettingFragment batterySettingFragment;
    private SystemSettingFragment systemSettingFragment;
    private DeltaACSettingFragment deltaACSettingFragment;
    /**
     * Created in onCreate. It is shown by the first poll, by a manual upgrade check and for 1 s
     * under TCP control. It is dismissed when a request finishes or when MSG_CLOSE_DIALOG arrives.
     */
    private LoadingView loadingView;
    /**
     * Built by the no-argument constructor during activity creation, so it runs on the main
     * thread's looper and every case may touch views. The redraw cases read all values from
     * CurrentDeviceStatusHelper, which AutoRefreshByRemote updates just before drawing for the
     * HTTP codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Read once per message. The TCP cases use it to skip the light module for
            // Delta-series and River mini devices, which have no light radio buttons in their
            // switch layout.
            int deviceType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
            switch (msg.what) {
                // Result of the regular 5-s poll: blink the dot, store and draw the bean in
                // msg.obj, then post the fresh status so other listeners such as open fragments
                // can update.
                case REFRESH_BYREMOTE:
                    inttReddotAnimation(500);
                    AutoRefreshByRemote(msg, false);
                    EventBus.getDefault().post(new RefreshDeviceinfoEvent(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getStastusInfo()));
                    break;

                // A TCP push carries no bean. The helper already holds the new data, so the redraw
                // works straight from it and nothing is stored here.
                case REFREESH_BYTCP:
                    inttReddotAnimation(500);
                    if (REFRESH_BOOLEAN) {
                        initFirstViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        initSencondViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        switchThreeViewDataInsert();
                        if (!DeviceInfoUtils.IsDeltaSeries(deviceType) && DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI != deviceType) {
                            reFreshLightModule(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        }
                        //刷新灯板
                        refreshRuntimeData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                    }
                    // fall through: refresh again and notify listeners
                case REFRESH_TCP_BY_MANUALLY:
                    // Reached both by REFRESH_TCP_BY_MANUALLY and by falling through from
                    // REFREESH_BYTCP. A single TCP push therefore redraws the views twice and
                    // posts RefreshDeviceinfoEvent once.
                    inttReddotAnimation(500);
                    if (REFRESH_BOOLEAN) {
                        initFirstViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        initSencondViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        switchThreeViewDataInsert();
                        if (!DeviceInfoUtils.IsDeltaSeries(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType()) && DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI != deviceType) {
                            reFreshLightModule(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                        }
                        refreshRuntimeData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                    }
                    EventBus.getDefault().post(new RefreshDeviceinfoEvent(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getStastusInfo()));
                    break;
                // Same store-and-draw path as the poll case, but the dot does not blink.
                // Pull-to-refresh, module-list taps and ManuallyRefreshEvent all request this
                // code.
                case REFRESH_IOT_BY_MANUALLY:
                    AutoRefreshByRemote(msg, false);
                    EventBus.getDefault().post(new RefreshDeviceinfoEvent(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getStastusInfo()));
                    break;
                // The 5-s hold after a switch tap ends here; the next redraw may set the switches
                // from device data again.
                case MSG_REFRESH_DELAY:
                    refreshBoolean = true;
                    break;
                // refreshStatus sends this right after the data message when the reply contains
                // inLoader. Because both go through the same queue, AutoRefreshByRemote has
                // already set remoteDeviceStatusBean by now. The upgrade label appears only for a
                // connected device under HTTP control and is hidden when the device is offline.
                case NEED_UPGRADE_DEVICES:
                    if (remoteDeviceStatusBean.getConnected()) {
                        if (CurrentDeviceStatusHelper.getInstance(ContextHolder.getContext()).getControlType() == ControlType.HTTP_CONTROL){
                            tvNeedupgrade.setVisibility(View.VISIBLE);
                        }

                    } else {
                        tvNeedupgrade.setVisibility(View.GONE);
                    }
                    // Stores the reply's status in the helper once more. The views are not redrawn
                    // in this case; the preceding data message already drew them.
                    CurrentDeviceStatusHelper.getInstance(ContextHolder.getContext()).setStastusInfo(remoteDeviceStatusBean.getStatus());

                    if (remoteDeviceStatusBean.getConnected()) {
                        inttReddotAnimation(500);
                    }
                    LogUtils.d(TAG, "设备升级坏了");
                    break;
                // Stores and draws msg.obj with refreshAfterUpdate set, which hides the upgrade
                // label first, then posts the fresh status to listeners.
                case NEED_UPGRADE_DEVICE_GET_DATA:
                    AutoRefreshByRemote(msg, true);
                    EventBus.getDefault().post(new RefreshDeviceinfoEvent(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getStastusInfo()));
                    break;
                // Any exception thrown while dismissing the loading view is swallowed so the
                // handler keeps running.
                case MSG_CLOSE_DIALOG:
                    try {
                        if (loadingView != null) {
                            loadingView.dismiss();
                        }
                    } catch (Exception e) {

                    }
                    break;
                // msg.obj is not read here. The confirm dialog looks up the selected packet again
                // through updateCurrentIndex when its button is pressed.
                case REQUEST_CONFIRM:
                    initConfirmDialog();
                    confirmDialog.show();
                    break;
                // msg.obj is the packet id, cast to Integer. On reply code 0 the activity opens
                // UpdateActivity and finishes. Any other code shows the reply's message as a
                // toast. onError does nothing, so a failed request leaves the screen as it is.
                case REQUEST_YES:
                    OkhttpManager.getInstance(BaseApplication.getInstance()).getUpgradeDevices(CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn(), (Integer) msg.obj, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response response) {
                            LogUtils.d(TAG, "onSuccess", response.body().toString());
                            if (JSON.parseObject(response.body().toString()).getInteger("code") != 0) {
                                ToastUtils.showShort(JSON.parseObject(response.body().toString()).getString("message"));
                            } else {
                                Intent intent = new Intent(BaseApplication.getInstance(), UpdateActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Response response) {

                        }
                    });
                    break;
            }
        }
    };
    /**
     * Last HTTP reply, set only in AutoRefreshByRemote. It stays null until the first reply is
     * handled, so code that reads it under HTTP control depends on a reply having been stored
     * first.
     */
    private RemoteDeviceStatusBean remoteDeviceStatusBean;
    /**
     * SN taken from the devicesn intent extra, used only by refreshStatus for polling. Other calls
     * use the helper's current SN, which AutoRefreshByRemote overwrites with the SN in each reply.
     */
    private String mSn;
    private RelativeLayout ll_dc_tp;
    private RelativeLayout ll_dc_ca;
    private RelativeLayout ll_dc_tte;
    private TextView tv_ttText;
    private TextView tv_ttValue;
    private TextView tv_caText;
    private TextView tv_caValue;
    private TextView tv_tteText;
    private TextView tv_tteValue;
    /**
     * Three generic control rows built from one item layout. Their titles, icons and commands
     * depend on the parse type; see initThirdView and initThirdViewByDelta.
     */
    private LinearLayout ll_lightControl;
    private LinearLayout ll_dcControl;
    private LinearLayout ll_acControl;
    private TextView tv_lightText;
    private ImageView iv_lightIcon;
    private SwitchView sb_lightSControl;
    private TextView tv_acText;
    private ImageView iv_acIcon;
    private SwitchView sb_acControl;
    private TextView tv_dcText;
    private ImageView iv_dcIcon;
    private SwitchView sb_dcSControl;
    /**
     * True from onStart to onStop. While it is false, replies are still stored in the helper, but
     * no view is redrawn.
     */
    private boolean REFRESH_BOOLEAN = true;
    private AlphaAnimation reddotAnimation;
    private DialogPlus upTipsDialog;
    /**
     * False while the car-charge debug switch is pressed and for 5 s after any control-row tap.
     * During that time a poll cannot flip a switch back to the device's old state. Only the two
     * switch-block updaters check it.
     */
    private boolean refreshBoolean;
    /**
     * Debug popup choices loaded from string arrays in refreshDebugMr310Dada. When one is picked,
     * its text is parsed as an integer wattage.
     */
    private List<String> low_voltage_list;
    private List<String> high_voltage_list;
    private PopupWindow mPopupWindow;
    private BaseNormalTextAdapter baseNormalTextAdapter;
    private DialogPlus dialogUpgrade;
    /**
     * Firmware packets from the last getUpdateInfo reply. The entry at updateCurrentIndex is the
     * page chosen in the upgrade dialog.
     */
    private List<UpgradeInfoBean> upgradeInfoBeanList;
    private UltraViewPager upgradeViewPager;
    private UpdateInfoViewPagerAdapter uPgradeadapter;
    private int updateCurrentIndex;
    /**
     * Version of the first packet. The tip dialog's confirm stores it for the current SN so that
     * the same version does not prompt again.
     */
    private String upgrade_Version;
    /**
     * Set on the first run of task so the loading view appears only for the first poll of this
     * activity instance; it is never reset.
     */
    private boolean isFirstLoading = false;
    private String deviceName;
    /**
     * Rebuilt every time REQUEST_CONFIRM is handled, with a new click listener each time.
     */
    private DialogPlus confirmDialog;
    /**
     * Polling loop. It reposts itself before doing any work, so the 5-s cadence continues whatever
     * refreshStatus does. onStop removes it and onStart posts it again.
     */
    private Runnable task = new Runnable() {
        public void run() {
            handler.postDelayed(this, 5 * 1000);//设置延迟时间，此处是5秒绑定一次
            if(!isFirstLoading){
                loadingView.show();
            }
            isFirstLoading=true;
            refreshStatus(REFRESH_BYREMOTE);
        }

    };

    /**
     * Chooses the switch-block updater by parse type. RIVERMINI shares the Delta updater, which
     * then branches on the product type. Any other parse type leaves the switches unchanged.
     */
    private void switchThreeViewDataInsert() {
        switch (DeviceInfoUtils.switchParseType(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType())) {
            case DeviceConstants.PARSETYPE_RIVER:
                //显示input output status等   包括ac dc 灯
                initThirdViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                break;
            case DeviceConstants.PARSETYPE_DELTA:
                initThirdViewDataByDelta(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                break;
            case DeviceConstants.PARSETYPE_RIVERMINI:
                initThirdViewDataByDelta(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
                break;
        }
    }

    /**
     * NEED_UPGRADE_DEVICES follows a data message when the reply contains inLoader.
     * NEED_UPGRADE_DEVICE_GET_DATA draws a bean with the upgrade label hidden.
     */
    private static final int NEED_UPGRADE_DEVICES = 5;
    private static final int NEED_UPGRADE_DEVICE_GET_DATA = 6;

    /**
     * Mirrors pd.led_state onto the light radio buttons. Without pd the state counts as 0, which
     * hides the light module. Any non-zero state that is not one of the three known modes also
     * selects low.
     */
    private void reFreshLightModule(CurrentDeviceStatusHelper deviceStatusHelper) {
        int ledState = 0;
        PdInfoBean pd = deviceStatusHelper.getStastusInfo().getPd();
        if (pd != null) {
            ledState = pd.getLed_state();
        }
        LogUtils.d(TAG, "reFreshLightModule", ledState);
        llLightModule.setVisibility(ledState>0?View.VISIBLE:View.GONE);
        switch (ledState) {
            case DeviceConstants.LED_STATES_OPEN:
                rbLightLow.setChecked(true);
                break;
            case DeviceConstants.LED_STATES_OPEN_HIGH:
                rbLightHigh.setChecked(true);
                break;
            case DeviceConstants.LED_STATES_SOS:
                rbLightSos.setChecked(true);
                break;
            default:
                rbLightLow.setChecked(true);
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_control);
        //状态栏透明和间距处理
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }
    /**
     * Builds the static parts first, then fills the runtime rows from whatever the helper holds
     * before any reply of this screen arrives. The switch rows must be bound here because the
     * updaters expect the row fields to be set.
     */
    @Override
    protected void initViews() {
        updateCurrentIndex = 0;
        initUpTipsDialog();
        initFirstView();
        initSecondView();
        inttReddotAnimation(500);
        refreshRuntimeData(CurrentDeviceStatusHelper.getInstance(this));
        initRuntimeView();
        int deviceType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
        // Uses the same parse-type choice as switchThreeViewDataInsert, so the rows are bound with
        // the layout that the later updater expects.
        switch (DeviceInfoUtils.switchParseType(deviceType)) {
            case DeviceConstants.PARSETYPE_RIVER:
                initThirdView();
                break;
            case DeviceConstants.PARSETYPE_DELTA:
                initThirdViewByDelta(deviceType);
                break;
            case DeviceConstants.PARSETYPE_RIVERMINI:
                initThirdViewByDelta(deviceType);
                break;
        }
    }

    /**
     * Builds a new full-width popup on every call and stores it in mPopupWindow so the item
     * listener can dismiss it. The list is vertical and the popup appears 3 dp below the anchor
     * view.
     */
    private void intPopWindow(View view, List<String> dataList, com.chad.library.adapter.base.listener.OnItemClickListener onItemClickListener) {
        View popView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_normal, null);
        mPopupWindow = new PopupWindow(popView);
        RecyclerView recy_popwindow = popView.findViewById(R.id.rv_select_text);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        baseNormalTextAdapter = new BaseNormalTextAdapter(R.layout.item_select_text, dataList);
        baseNormalTextAdapter.setOnItemClickListener(onItemClickListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recy_popwindow.setLayoutManager(linearLayoutManager);
        recy_popwindow.setAdapter(baseNormalTextAdapter);
        mPopupWindow.update();
        mPopupWindow.showAsDropDown(view, 0, ConvertUtils.dp2px(3));
    }

    /**
     * Values are read from pd, inv and mppt only for DELTA_MAX. Any other type shows 0w, 0w and
     * 0wh with both switches off. A flag equal to 1 opens its switch; for example, chg_pause_flag
     * 1 opens the pause-AC-charge switch.
     */
    private void refreshDebugMr310Dada(CurrentDeviceStatusHelper deviceStatusHelper) {
        int deviceType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
        low_voltage_list = Arrays.asList(getResources().getStringArray(R.array.low_power_arrays));
        high_voltage_list = Arrays.asList(getResources().getStringArray(R.array.high_power_arrays));
        long chgSunpower = 0;
        int chargerType = 0;
        int highpower = 0;
        int carCharge = 0;
        int lowpower = 0;
        if (deviceType == DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MAX) {
            PdInfoBean pdStatus = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getPd();
            if (pdStatus != null) {
                chgSunpower = pdStatus.getChgSunPower();
            }

            InvInfoBean invInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getInv();
            if (invInfoBean != null) {
                chargerType = invInfoBean.getChg_pause_flag();
                highpower = invInfoBean.getCfg_fast_chg_watts();
                lowpower = invInfoBean.getCfg_slow_chg_watts();
            }
            MpptInfoBean mpptInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getMpptInfoBean();
            if (mpptInfoBean != null) {
                carCharge = mpptInfoBean.getCar_state();
            }

        }
        tvHighVoltage.setText(highpower + "w");
        tvLowVoltage.setText(lowpower + "w");
        tvChgSunpower.setText(chgSunpower + "wh");
        sbParseAccharge.setOpened(chargerType == 1 ? true : false);
        sbCarCharge.setOpened(carCharge == 1 ? true : false);
    }

    /**
     * Wires the debug controls. Picking from the wattage lists sends the slow or fast AC charge
     * power. The two switches send the car-charge and pause-AC-charge commands, each only when a
     * device config exists.
     */
    private void initDebugView() {
        tvLowVoltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intPopWindow(tvLowVoltage, low_voltage_list, new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The picked text must parse as an integer; for example, "400" sends 400.
                        // Text that does not parse throws NumberFormatException from
                        // Integer.valueOf.
                        DeviceConfigFactory.getInstance(ContextHolder.getContext()).getmDeviceConfig().setAcSlowChargePower(Integer.valueOf(adapter.getData().get(position).toString()));
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        tvHighVoltage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intPopWindow(tvHighVoltage, high_voltage_list, new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        DeviceConfigFactory.getInstance(ContextHolder.getContext()).getmDeviceConfig().setAcFastChargePower(Integer.valueOf(adapter.getData().get(position).toString()));
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
        // Holds back switch redraws while the finger is down and resumes them on ACTION_UP.
        // Returning false lets the click listener still run.
        sbCarCharge.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    refreshBoolean = true;
                    LogUtils.d(TAG, "refreshBoolean", "设置继续刷新了");
                } else {
                    refreshBoolean = false;
                    LogUtils.d(TAG, "refreshBoolean", "设置停止刷新了");
                }
                return false;
            }
        });
        sbCarCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.d(TAG, "sbCarCharge");
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setMppt_Car_Enable(sbCarCharge.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
        sbParseAccharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().PauseAcCharge(sbParseAccharge.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
    }

    /**
     * One-button tip about new firmware. Confirm stores upgrade_Version under the current SN in
     * the MMKV key SP_UPGRADE_VERSION_CODE_MAP, which holds a JSON object. For example, a stored
     * {"A":"1.0"} with current SN B becomes {"A":"1.0","B":<version>}. With no version known, the
     * map is left unchanged. getUpdateInfo reads this map to decide whether to show the tip.
     */
    private void initUpTipsDialog() {
        upTipsDialog = DialogManager.getInstance(BaseApplication.getInstance()).createConfirmDialog(this, getString(R.string.confirm), getString(R.string.upgrade_new_tips));
        Button btDialogConfirm = (Button) upTipsDialog.findViewById(R.id.bt_cdialog_yes);
        Button btDialogCancel = (Button) upTipsDialog.findViewById(R.id.bt_cdialog_no);
        btDialogCancel.setVisibility(View.GONE);
        btDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MMKV mmkv = MMKV.defaultMMKV();
                if (!TextUtils.isEmpty(upgrade_Version)) {
                    Map<String, Object> map = new HashMap<>();
                    String verison_map = mmkv.decodeString("SP_UPGRADE_VERSION_CODE_MAP");
                    if (!TextUtils.isEmpty(verison_map)) {
                        map = JSONObject.parseObject(verison_map);
                    }
                    map.put(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentSn(), upgrade_Version);
                    mmkv.encode("SP_UPGRADE_VERSION_CODE_MAP", JSON.toJSONString(map));
                    LogUtils.d(TAG, "SP_UPGRADE_VERSION_CODE", JSON.toJSONString(map));
                }
                upTipsDialog.dismiss();
            }
        });
    }

    /**
     * The debug data panel is visible only when the int debugDeviceData equals 1 and
     * SP_HAS_PERMISSIONS is true. Any other combination hides it.
     */
    private void initRuntimeView() {
        LogUtils.d(TAG, "initRuntimeView", SPUtils.getInstance().getInt("debugDeviceData"));
        LogUtils.d(TAG, "initRuntimeView", SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS"));
        if (SPUtils.getInstance().getInt("debugDeviceData") == 1) {
            if (SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS")) {
                llDebugddata.setVisibility(View.VISIBLE);
            } else {
                llDebugddata.setVisibility(View.GONE);
            }
        } else {
            llDebugddata.setVisibility(View.GONE);
        }
    }

    /**
     * Blinks the red dot on each refresh. Under HTTP control with no reply yet, or with a
     * disconnected device, it hides the dot and returns early. Exceptions from that check are
     * ignored and the blink goes ahead. The return value is always 0.
     */
    private int inttReddotAnimation(int durationMillis) {
        try {
            if (ControlType.HTTP_CONTROL == CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType()) {
                if (remoteDeviceStatusBean == null || !remoteDeviceStatusBean.getConnected()) {
                    ivDcReddot.setVisibility(View.GONE);
                    return 0;
                }
            }
        } catch (Exception e) {
        }
        // Fades from full to 10 % alpha, played twice (repeat count 1). With durationMillis = 500
        // the blink lasts about 1000 ms.
        reddotAnimation = new AlphaAnimation(1, 0.1f);
        reddotAnimation.setDuration(durationMillis);
        reddotAnimation.setRepeatCount(1);
        reddotAnimation.setRepeatMode(Animation.RESTART);
        ivDcReddot.setAlpha(1f);
        ivDcReddot.setVisibility(View.VISIBLE);
        ivDcReddot.setAnimation(reddotAnimation);
        reddotAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Leaves the dot almost transparent between blinks instead of hiding it, so its
                // space in the layout stays.
                ivDcReddot.setAlpha(0.01f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivDcReddot.startAnimation(reddotAnimation);
        return 0;
    }

    /**
     * 此处显示DC的具体信息包括出入功率，实物图，产品名称，SN
     */
    private void initFirstView() {
        rl_item_mainicon = (RelativeLayout) getView(R.id.rl_item_mainicon);
        ivItemMainicon = rl_item_mainicon.findViewById(R.id.iv_item_mainicon);
        tv_dcProductName = rl_item_mainicon.findViewById(R.id.tv_dc_productname);
        ivInputType = rl_item_mainicon.findViewById(R.id.iv_input_type);
        ivOutType = rl_item_mainicon.findViewById(R.id.iv_output_type);
        // Under HTTP control a pull starts a manual fetch. The spinner closes at once, not when
        // the reply arrives. Under TCP control the pull only closes.
        srDeviceinfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL) {
                    refreshStatus(REFRESH_IOT_BY_MANUALLY);
                }
                srDeviceinfo.finishRefresh();
            }
        });
        // skipMemoryCache makes Glide skip its in-memory cache for this load.
        Glide.with(this).load(DeviceInfoUtils.getDeviceImage(CurrentDeviceStatusHelper.getInstance(this).getCurrentModel(), CurrentDeviceStatusHelper.getInstance(this).getCurrentProductType(), CurrentDeviceStatusHelper.getInstance(this).getCurrentSn())).skipMemoryCache(true).into(ivItemMainicon);
        tv_dcProductName.setText(DeviceInfoUtils.getDeviceName(CurrentDeviceStatusHelper.getInstance(this).getCurrentProductType(), CurrentDeviceStatusHelper.getInstance(this).getCurrentModel(), CurrentDeviceStatusHelper.getInstance(this).getCurrentSn()));
    }

    /**
     * 此处显示DC的具体信息包括温度，电量，剩余时间
     */
    private void initSecondView() {
        // The three tiles share one item layout, so each label and value view is looked up inside
        // its own container by the same ids.
        ll_dc_tp = (RelativeLayout) getView(R.id.ll_dc_temperature);
        ll_dc_ca = (RelativeLayout) getView(R.id.ll_dc_capacity);
        ll_dc_tte = (RelativeLayout) getView(R.id.ll_dc_tte);
        tv_ttText = ll_dc_tp.findViewById(R.id.tv_dc_itemtext);
        tv_ttValue = ll_dc_tp.findViewById(R.id.tv_dc_itemvalue);
        tv_caText = ll_dc_ca.findViewById(R.id.tv_dc_itemtext);
        tv_caValue = ll_dc_ca.findViewById(R.id.tv_dc_itemvalue);
        tv_tteText = ll_dc_tte.findViewById(R.id.tv_dc_itemtext);
        tv_tteValue = ll_dc_tte.findViewById(R.id.tv_dc_itemvalue);
        tv_ttText.setText(getString(R.string.temperature));
        tv_caText.setText(getString(R.string.capacity));
        tv_tteText.setText(getString(R.string.tte));
        tv_caValue.setTextColor(getResources().getColor(R.color.color_16AAAA));
        tv_ttValue.setText("0℃");
        tv_caValue.setText("0%");
        tv_tteValue.setText("0h0m");
    }

    /**
     * @param deviceType 当前设备类型，决定开关的显示和文案
     */
    private void initThirdViewByDelta(int deviceType) {
        // Starts true so the first reply may set the switches.
        refreshBoolean = true;
        ll_lightControl = (LinearLayout) getView(R.id.ll_light_control);
        ll_dcControl = (LinearLayout) getView(R.id.ll_dc_control);
        ll_acControl = (LinearLayout) getView(R.id.ll_ac_control);

        tv_lightText = ll_lightControl.findViewById(R.id.tv_item_controltitle);
        iv_lightIcon = ll_lightControl.findViewById(R.id.iv_item_controlicon);
        sb_lightSControl = ll_lightControl.findViewById(R.id.sb_item_control);

        // For DELTA_MINI and DELTA_PRO, the row that holds DC output is hidden. Its views are
        // still bound and still updated by initThirdViewDataByDelta.
        if (deviceType==DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MINI||deviceType==DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_PRO){
            ll_acControl.setVisibility(View.GONE);
        }
        tv_acText = ll_acControl.findViewById(R.id.tv_item_controltitle);
        iv_acIcon = ll_acControl.findViewById(R.id.iv_item_controlicon);
        sb_acControl = ll_acControl.findViewById(R.id.sb_item_control);

        tv_dcText = ll_dcControl.findViewById(R.id.tv_item_controltitle);
        iv_dcIcon = ll_dcControl.findViewById(R.id.iv_item_controlicon);
        sb_dcSControl = ll_dcControl.findViewById(R.id.sb_item_control);

        // The row fields keep River names, but here the light row is AC output, the ac row is DC
        // output and the dc row is car charging. The dc row is labelled car_charge on River mini.
        tv_lightText.setText(getResources().getString(R.string.ac));
        tv_acText.setText(getResources().getString(R.string.dc));
        if (deviceType == DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI) {
            tv_dcText.setText(getResources().getString(R.string.car_charge));
        } else {
            tv_dcText.setText(getResources().getString(R.string.car_text));
        }

        Glide.with(this).load(R.drawable.ac_img).into(iv_lightIcon);
        Glide.with(this).load(R.drawable.delta_dc).into(iv_acIcon);
        Glide.with(this).load(R.drawable.dc).into(iv_dcIcon);

        // Each tap starts the 5-s hold before sending the command, so a poll arriving in that
        // window leaves the switch as the user set it. Nothing is sent without a device config.
        sb_lightSControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    SendDelayRefreshMessage();
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setACEnable(sb_lightSControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
        sb_acControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    SendDelayRefreshMessage();
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setDCEnable(sb_acControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
        sb_dcSControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    SendDelayRefreshMessage();
                    // River mini sends setCarEnable; every other device type sends
                    // setMppt_Car_Enable.
                    if (deviceType == DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI) {
                        MpptInfoBean mpptInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getMpptInfoBean();
                        DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setCarEnable(sb_dcSControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                    } else {
                        MpptInfoBean mpptInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getMpptInfoBean();
                        DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setMppt_Car_Enable(sb_dcSControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                    }
                }
            }
        });

    }

    /**
     * 此处显示DC的开关
     */
    private void initThirdView() {
        // River layout: light, AC and DC rows with their own titles and icons. refreshBoolean
        // starts true so the first reply may set the switches.
        refreshBoolean = true;
        ll_lightControl = (LinearLayout) getView(R.id.ll_light_control);
        ll_dcControl = (LinearLayout) getView(R.id.ll_dc_control);
        ll_acControl = (LinearLayout) getView(R.id.ll_ac_control);

        tv_lightText = ll_lightControl.findViewById(R.id.tv_item_controltitle);
        iv_lightIcon = ll_lightControl.findViewById(R.id.iv_item_controlicon);
        sb_lightSControl = ll_lightControl.findViewById(R.id.sb_item_control);

        tv_acText = ll_acControl.findViewById(R.id.tv_item_controltitle);
        iv_acIcon = ll_acControl.findViewById(R.id.iv_item_controlicon);
        sb_acControl = ll_acControl.findViewById(R.id.sb_item_control);

        tv_dcText = ll_dcControl.findViewById(R.id.tv_item_controltitle);
        iv_dcIcon = ll_dcControl.findViewById(R.id.iv_item_controlicon);
        sb_dcSControl = ll_dcControl.findViewById(R.id.sb_item_control);

        tv_lightText.setText(getResources().getString(R.string.light));
        tv_acText.setText(getResources().getString(R.string.ac));
        tv_dcText.setText(getResources().getString(R.string.dc));

        Glide.with(this).load(R.drawable.light).into(iv_lightIcon);
        Glide.with(this).load(R.drawable.ac_img).into(iv_acIcon);
        Glide.with(this).load(R.drawable.dc).into(iv_dcIcon);
        // A light tap updates the light module at once: opening shows it with low mode selected,
        // closing hides it. Unlike the other rows, the hold starts even when no device config
        // exists.
        sb_lightSControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendDelayRefreshMessage();
                if (DeviceConfigFactory.getInstance(getBaseContext()).getmDeviceConfig() != null) {
                    DeviceConfigFactory.getInstance(getBaseContext()).getmDeviceConfig().setLightStates(sb_lightSControl.isOpened() ? DeviceConstants.LED_STATES_OPEN : DeviceConstants.LED_STATES_CLOSE);
                }
                llLightModule.setVisibility(sb_lightSControl.isOpened() ? View.VISIBLE : View.GONE);
                if (sb_lightSControl.isOpened()) {
                    rbLightLow.setChecked(true);
                }
            }
        });
        sb_acControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    SendDelayRefreshMessage();
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setACEnable(sb_acControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
        sb_dcSControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig() != null) {
                    SendDelayRefreshMessage();
                    DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setDCEnable(sb_dcSControl.isOpened() ? DeviceConstants.ENABLE_ON : DeviceConstants.ENABLE_OFF);
                }
            }
        });
    }

    /**
     * Clears refreshBoolean and schedules it back in 5 s. Removing the pending message first
     * restarts the wait: taps at 0 s and 3 s resume redraws at 8 s, not at 5 s.
     */
    private void SendDelayRefreshMessage() {
        Message message = new Message();
        message.what = MSG_REFRESH_DELAY;
        refreshBoolean = false;
        handler.removeMessages(MSG_REFRESH_DELAY);
        handler.sendMessageDelayed(message, 5000);
    }

    /**
     * Returns 1 when skipped during the hold and 0 after setting the switches. Each switch changes
     * only when its source block is present: AC from inv.cfg_ac_enabled, DC from pd.dc_out_state,
     * and car charging from mppt.car_state for the Delta series (0 when mppt is missing) or from
     * pd.car_state for River mini. Only the value 1 counts as on.
     */
    private int initThirdViewDataByDelta(CurrentDeviceStatusHelper deviceStatusHelper) {
        if (!refreshBoolean) {
            return 1;
        }
        //是否开启交流输出
        if (deviceStatusHelper.getStastusInfo().getInv() != null) {
            LogUtils.d(TAG, "initThirdViewDataByDelta");
            sb_lightSControl.setOpened(deviceStatusHelper.getStastusInfo().getInv().getCfg_ac_enabled() == 1 ? true : false);
        }
        //是否开启直流输出
        PdInfoBean pdStatus = deviceStatusHelper.getStastusInfo().getPd();
        if (pdStatus != null) {
            sb_acControl.setOpened(pdStatus.getDc_out_state() == 1 ? true : false);
        }
        int deviceType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType();
        if (DeviceInfoUtils.IsDeltaSeries(deviceType)) {
            //是否开启车充
            MpptInfoBean mpptInfoBean = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getStastusInfo().getMpptInfoBean();
            int car_charge_enable = 0;
            if (mpptInfoBean != null) {
                car_charge_enable = mpptInfoBean.getCar_state();
            } else {
                LogUtils.d(TAG, "car_charge_enable", mpptInfoBean);
            }
            sb_dcSControl.setOpened(car_charge_enable == 1 ? true : false);
        } else if (deviceType==DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI){
            LogUtils.d(TAG, "car_charge_enable1", 0);
            if (pdStatus!=null){
                sb_dcSControl.setOpened(deviceStatusHelper.getStastusInfo().getPd().getCar_state() == 1 ? true : false);
            }

        }
        return 0;
    }

    /**
     * River version. The light switch is on for any led_state above 0. AC comes from
     * cfg_ac_enabled on DELTA_MAX and from inv_switch otherwise. The DC row uses pd.dc_out_state
     * on DELTA_MAX and pd.car_switch otherwise. Returns 1 when skipped during the hold, else 0.
     */
    private int initThirdViewData(CurrentDeviceStatusHelper deviceStatusHelper) {
        if (!refreshBoolean) {
            return 1;
        }
        int ledState = 0;
        PdInfoBean pd = deviceStatusHelper.getStastusInfo().getPd();
        if (pd != null) {
            ledState = pd.getLed_state();
        }
        sb_lightSControl.setOpened(ledState > 0 ? true : false);
        llLightModule.setVisibility(sb_lightSControl.isOpened()?View.VISIBLE:View.GONE);
        // Forces low mode here. reFreshLightModule, which each redraw calls after this method,
        // then selects the mode the device actually reports, so the two calls must keep this
        // order.
        if (sb_lightSControl.isOpened()) {
            rbLightLow.setChecked(true);
        }
        if (deviceStatusHelper.getStastusInfo().getInv() != null) {
            if (deviceStatusHelper.getCurrentProductType() == DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MAX) {
                sb_acControl.setOpened(deviceStatusHelper.getStastusInfo().getInv().getCfg_ac_enabled() == 1 ? true : false);
            } else {
                sb_acControl.setOpened(deviceStatusHelper.getStastusInfo().getInv().getInv_switch() == 1 ? true : false);
            }
        }
        if (deviceStatusHelper.getCurrentProductType() == DeviceConstants.DEVICE_PRODUCTTYPE_DELTA_MAX && pd != null) {
            sb_dcSControl.setOpened(deviceStatusHelper.getStastusInfo().getPd().getDc_out_state() == 1 ? true : false);
        } else {
            if (pd != null) {
                sb_dcSControl.setOpened(deviceStatusHelper.getStastusInfo().getPd().getCar_switch() == 1 ? true : false);
            }
        }
        return 0;
    }

    /**
     * 此处显示DC的具体信息包括温度，电量，剩余时间
     */
    private void initSencondViewData(CurrentDeviceStatusHelper deviceStatusHelper) {
        // Fills temperature, charge and remaining time. A missing pd shows 0 % and a zero time,
        // and a missing BMS or inverter block counts as 0 °C.
        int temp = 0;
        int wattsInsum = 0;
        int wattsOutsum = 0;
        int soc = 0;
        int time = 0;
        switch (DeviceInfoUtils.switchParseType(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentProductType())) {
            case DeviceConstants.PARSETYPE_RIVER:
            case DeviceConstants.PARSETYPE_DELTA:
                int bmssTemp = 0;
                if (deviceStatusHelper.getStastusInfo().getBms_s() == null) {
                    bmssTemp = 0;
                } else {
                    bmssTemp = deviceStatusHelper.getStastusInfo().getBms_s().getTemp();
                }
                int bmspTemp = 0;
                if (deviceStatusHelper.getStastusInfo().getBms_m() == null) {
                    bmspTemp = 0;
                } else {
                    bmspTemp = deviceStatusHelper.getStastusInfo().getBms_m().getTemp();
                }
                // Combines the two BMS temperatures. If both are below 25 and one is 0 (for
                // example, a missing pack), the other is shown: 20 and 0 give 20. If both are
                // below 25 and non-zero, the lower one is shown: 20 and 18 give 18. Otherwise the
                // higher one is shown: 30 and 18 give 30.
                if (bmssTemp < 25 && bmspTemp < 25) {
                    if (bmssTemp == 0 || bmspTemp == 0) {
                        temp = Math.max(bmssTemp, bmspTemp);
                    } else {
                        temp = Math.min(bmssTemp, bmspTemp);
                    }
                } else {
                    temp = Math.max(bmssTemp, bmspTemp);
                }
                break;
            case DeviceConstants.PARSETYPE_RIVERMINI:
                // River mini reads the inverter temperature, or 0 when inv is missing.
                if (deviceStatusHelper.getStastusInfo().getInv() != null) {
                    temp = deviceStatusHelper.getStastusInfo().getInv().getTemp();
                } else {
                    temp = 0;
                }
                break;
        }

        if (deviceStatusHelper.getStastusInfo().getPd() != null) {
            wattsInsum = deviceStatusHelper.getStastusInfo().getPd().getWatts_in_sum();
            wattsOutsum = deviceStatusHelper.getStastusInfo().getPd().getWatts_out_sum();
        }
        if (deviceStatusHelper.getStastusInfo().getPd() != null) {
            soc = deviceStatusHelper.getStastusInfo().getPd().getSoc_sum();
            time = deviceStatusHelper.getStastusInfo().getPd().getRemain_time();
        }
        // A TEMPERATURE_TYPE of 1 shows Fahrenheit, truncated to an int after conversion. Any
        // other value, including an unset key, shows the Celsius number as stored.
        int t_type = SPUtils.getInstance().getInt("TEMPERATURE_TYPE");
        if (t_type != 1) {
            tv_ttValue.setText(String.format(getString(R.string.t_text), temp));
        } else {
            tv_ttValue.setText(String.format(getString(R.string.f_text), (int) TemperatureUtils.FahrenheitdegreeConvert(Double.valueOf(temp))));
        }
        //计算剩余时间出入功率来设置文本
        if (wattsOutsum >= wattsInsum) {
            // Time-to-empty label when output is at least input, including 0 in and 0 out. For
            // example, 200 W in and 50 W out shows time to full.
            tv_tteText.setText(getString(R.string.tte));
        } else {
            tv_tteText.setText(getString(R.string.time_to_full));
        }
        tv_caValue.setText(soc + "%");
        tv_tteValue.setText(TimeFormatUtils.getDcTime(time));
    }

    /**
     * 此处显示DC的具体信息包括出入功率，实物图，产品名称，SN
     */
    private void initFirstViewData(CurrentDeviceStatusHelper deviceStatusHelper) {
        // Under HTTP control the title is the custom name from the helper; otherwise it is built
        // from product type, model and SN.
        if (CurrentDeviceStatusHelper.getInstance(ContextHolder.getContext()).getControlType() == ControlType.HTTP_CONTROL){
            tvTitleDcname.setText(CurrentDeviceStatusHelper.getInstance(this).getCustom_deviceName());
        }else {
            tvTitleDcname.setText(DeviceInfoUtils.getDeviceName(CurrentDeviceStatusHelper.getInstance(this).getCurrentProductType(), CurrentDeviceStatusHelper.getInstance(this).getCurrentModel(), CurrentDeviceStatusHelper.getInstance(this).getCurrentSn()));

        }
        Glide.with(this).load(DeviceInfoUtils.getDeviceImage(deviceStatusHelper.getCurrentModel(), deviceStatusHelper.getCurrentProductType(), deviceStatusHelper.getCurrentSn())).into(ivItemMainicon);
        int wattsInsum = 0;
        int wattsOutsum = 0;
        if (deviceStatusHelper.getStastusInfo().getPd() != null) {
            wattsInsum = deviceStatusHelper.getStastusInfo().getPd().getWatts_in_sum();
            wattsOutsum = deviceStatusHelper.getStastusInfo().getPd().getWatts_out_sum();
        }
        //只有http链接的设备才需要判断，设备未连接时功率显示为0
        if (CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType() == ControlType.HTTP_CONTROL) {
            boolean isConnect = remoteDeviceStatusBean.getConnected();
            if (!isConnect) {
                LogUtils.d(TAG, "isConnect", isConnect);
                wattsInsum = 0;
                wattsOutsum = 0;
            }
        }
        tvPowerin.setTextColor(wattsInsum > 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_aaaaaa));
        tvPowerout.setTextColor(wattsOutsum > 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_aaaaaa));
        tvPowerintext.setTextColor(wattsInsum > 0 ? getResources().getColor(R.color.color_16AAAA) : getResources().getColor(R.color.color_aaaaaa));
        tvPowerouttext.setTextColor(wattsOutsum > 0 ? getResources().getColor(R.color.color_16AAAA) : getResources().getColor(R.color.color_aaaaaa));
        //获取输入输出方式
        int chargerType = deviceStatusHelper.getStastusInfo().getInv() == null?0:deviceStatusHelper.getStastusInfo().getInv().getCharger_type();
        // Input icon by charger type when power is flowing in: 0 shows uncharge, 1 and 2 show AC,
        // and 3 shows solar. Any other type leaves the previous icon. With no input power the icon
        // is always uncharge.
        if (wattsInsum > 0) {
            switch (chargerType) {
                case 0:
                    Glide.with(this).load(R.drawable.uncharge).into(ivInputType);
                    break;
                case 1:
                    Glide.with(this).load(R.drawable.ac_charge).into(ivInputType);
                    break;
                case 2:
                    Glide.with(this).load(R.drawable.ac_charge).into(ivInputType);
                    break;
                case 3:
                    Glide.with(this).load(R.drawable.solar_charge).into(ivInputType);
                    break;
            }
        } else {
            Glide.with(this).load(R.drawable.uncharge).into(ivInputType);
        }


        // The output icon depends only on whether output power is zero, including the zero forced
        // for a disconnected HTTP device.
        if (wattsOutsum == 0) {
            Glide.with(this).load(R.drawable.nocharging).into(ivOutType);
        } else {
            Glide.with(this).load(R.drawable.charging).into(ivOutType);
        }
        tvPowerin.setText(String.format(getString(R.string.power_w), wattsInsum));
        tvPowerout.setText(String.format(getString(R.string.power_w), wattsOutsum));

        tv_dcProductName.setText(DeviceInfoUtils.getDeviceName(deviceStatusHelper.getCurrentProductType(), deviceStatusHelper.getCurrentModel(), deviceStatusHelper.getCurrentSn()));
    }

    /**
     * 根据当前设备的型号生成模块列表，点击后用对应的fragment替换
     * fragment通过ControlFragmentEvent回调当前activity使其将fragment移除
     */
    private void initModuleData() {
        // Builds the module list in a fixed order: AC, battery, optional module page, system.
        // Delta-series devices get the Delta AC page. For example, a non-Delta device with model 2
        // gets AC, Battery, Module and System.
        int deviceModel = CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentModel();
        int deviceType = CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentProductType();
        List<ControlModuleTitleBean> controlModuleTitleBeans = new ArrayList<>();
        if (DeviceInfoUtils.IsDeltaSeries(deviceType)) {
            LogUtils.d(TAG, "到了这里了");
            controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.ac), R.drawable.selector_ac_icon, ModuleType.DELTA_AC));
        } else {
            LogUtils.d(TAG, "到了ac了");
            controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.ac), R.drawable.selector_ac_icon, ModuleType.AC));
        }
        controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.battery), R.drawable.selector_battery_icon, ModuleType.BATTERY));
        // Model 2 adds the module page except on R600_PRO. Model 5 adds the module kit page. Other
        // models add neither.
        if (deviceModel == 2 && deviceType != DeviceConstants.DEVICE_PRODUCTTYPE_R600_PRO) {
            controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.module), R.drawable.selector_module_icon, ModuleType.MODULE));
        }
        if (deviceModel == 5) {
            controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.module), R.drawable.selector_module_icon, ModuleType.MODULE_KIT));

        }
        controlModuleTitleBeans.add(new ControlModuleTitleBean(getString(R.string.system), R.drawable.selector_setting_icon, ModuleType.SYSTEM));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDcmodule.setLayoutManager(linearLayoutManager);
        ModuletitleAdapter moduletitleAdapter = new ModuletitleAdapter(R.layout.layout_dc_bigitem, controlModuleTitleBeans);
        moduletitleAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Under HTTP control, opening a page also starts a fresh fetch of device data.
                if (ControlType.HTTP_CONTROL == CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType()) {
                    refreshStatus(REFRESH_IOT_BY_MANUALLY);
                }
                //通过ModuleType选择具体fragment替换
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                switch (controlModuleTitleBeans.get(position).getType()) {
                    case MODULE:
                        moduleSettingFragment = new ModuleSettingFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, moduleSettingFragment);
                        fragmentTransaction.commit();
                        break;
                    case AC:
                        acSettingFragment = new ACSettingFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, acSettingFragment, "AC");
                        fragmentTransaction.commit();
                        break;
                    case BATTERY:
                        batterySettingFragment = new BatterySettingFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, batterySettingFragment, "Battery");
                        fragmentTransaction.commit();
                        break;
                    case SYSTEM:
                        systemSettingFragment = new SystemSettingFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, systemSettingFragment);
                        fragmentTransaction.commit();
                        break;
                    case MODULE_KIT:
                        moduleKitFragment = new ModuleKitFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, moduleKitFragment);
                        fragmentTransaction.commit();
                        break;
                    case DELTA_AC:
                        deltaACSettingFragment = new DeltaACSettingFragment();
                        fragmentTransaction.replace(R.id.fl_dc_module, deltaACSettingFragment);
                        fragmentTransaction.commit();
                        break;
                }
                // INVISIBLE keeps the list's space while the fragment sits in fl_dc_module.
                // onFragmentEvent makes the list visible again.
                rvDcmodule.setVisibility(View.INVISIBLE);
            }
        });

        rvDcmodule.setAdapter(moduletitleAdapter);
    }

    /**
     * Reads the SN and display name from the intent, sets the title, starts HTTP polling unless
     * TCP control is active, and builds the module list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mSn = intent.getStringExtra("devicesn");
        deviceName = intent.getStringExtra("deviceName");
        LogUtils.d(TAG, "SN===" + mSn);
        if (TextUtils.isEmpty(deviceName)) {
            tvTitleDcname.setText(DeviceInfoUtils.getDeviceName(CurrentDeviceStatusHelper.getInstance(this).getCurrentProductType(), CurrentDeviceStatusHelper.getInstance(this).getCurrentModel(), CurrentDeviceStatusHelper.getInstance(this).getCurrentSn()));
        } else {
            tvTitleDcname.setText(deviceName);
        }
        // A null, empty or blank name leaves the SN as the title.
        if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceName.trim())){
            tvTitleDcname.setText(mSn);
        }
        // Must exist before task is posted, because task shows it on its first run.
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        // HTTP polling is posted here and again in onStart. TCP control relies on pushed events
        // instead.
        if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() != ControlType.TCP_CONTROL) {
            handler.post(task);
        }
        initModuleData();
        nsControl.scrollTo(0,0);
    }


    /**
     * Runs on every return to the screen: re-enables redraws and either restarts polling with a
     * quiet upgrade check or, under TCP control, shows the spinner for 1 s.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d(TAG, "onStart");
        // Guarded because onStart can run many times while unregistering happens only in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {

            EventBus.getDefault().register(this);
        }
        MMKV.defaultMMKV();
        REFRESH_BOOLEAN = true;
        if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() != ControlType.TCP_CONTROL) {
            handler.post(task);
            // true means a quiet check: no spinner and no "no result" toast, and the tip dialog is
            // the only thing that may appear.
            getUpdateInfo(true);
        } else {
            // Under TCP control the spinner shows for 1 s and MSG_CLOSE_DIALOG closes it.
            // Exceptions are ignored.
            try {
                loadingView.show();
                Message message = Message.obtain();
                message.what = MSG_CLOSE_DIALOG;
                handler.sendMessageDelayed(message, 1000);
            } catch (Exception e) {

            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Replies that still arrive after this point are stored, but nothing is drawn.
        REFRESH_BOOLEAN = false;
        // Handler.removeMessages with an object removes only REFRESH_BYREMOTE messages whose obj
        // is that exact bean. REFREESH_BYTCP and REFRESH_IOT_BY_MANUALLY are removed whatever
        // their payload.
        handler.removeMessages(REFRESH_BYREMOTE, remoteDeviceStatusBean);
        handler.removeMessages(REFREESH_BYTCP);
        handler.removeMessages(REFRESH_IOT_BY_MANUALLY);
        // Stops polling until onStart posts task again.
        handler.removeCallbacks(task);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        // Unregistered only here, which matches the registration guard in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the toolbar buttons, the upgrade label and the light mode radio buttons.
     */
    @OnClick({R.id.iv_dc_back, R.id.tv_needupgrade, R.id.iv_dcfeedback, R.id.iv_dcmessage, R.id.rb_light_high, R.id.rb_light_low, R.id.rb_light_sos})
    public void onViewClicked(View view) {
        LogUtils.d(TAG, "onViewClicked");
        switch (view.getId()) {
            case R.id.iv_dc_back:
                finish();
                break;
            case R.id.iv_dcfeedback:
                Intent intent = new Intent(BaseApplication.getInstance(), FeedBackActivity.class);
                // The feedback and message screens receive the helper's current SN under the extra
                // sn.
                intent.putExtra("sn", CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn());
                startActivity(intent);
                break;
            case R.id.iv_dcmessage:
                intent = new Intent(BaseApplication.getInstance(), MessageActivity.class);
                intent.putExtra("sn", CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentSn());
                startActivity(intent);
                break;
            // The light radio buttons send the mode directly. reFreshLightModule later sets the
            // buttons from the state the device reports.
            case R.id.rb_light_high:
                DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setLightStates(DeviceConstants.LED_STATES_OPEN_HIGH);
                break;
            case R.id.rb_light_low:
                DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setLightStates(DeviceConstants.LED_STATES_OPEN);
                break;
            case R.id.rb_light_sos:
                DeviceConfigFactory.getInstance(getApplicationContext()).getmDeviceConfig().setLightStates(DeviceConstants.LED_STATES_SOS);
                break;
            // Manual check: shows the spinner and, if packets exist, the upgrade dialog.
            case R.id.tv_needupgrade:
                getUpdateInfo(false);
                break;
        }
    }

    /**
     * Each TCP push queues one REFREESH_BYTCP, and the handler redraws from the helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpEvent(TcpEvent event) {
        LogUtils.d(TAG, "onTcpEvent");
        handler.sendEmptyMessage(REFREESH_BYTCP);

    }

    /**
     * Redraws only the temperature, charge and time block.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTpEvent(RefreshTpEvent event) {
        initSencondViewData(CurrentDeviceStatusHelper.getInstance(this));
    }

    /**
     * On a TCP disconnect message the screen shows a toast and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTpEvent(TcpInfoEvent event) {
        if (event.getMessage() == AppConstants.TCP_MESSAGE_DISCONNECT) {
            LogUtils.d(TAG, "TCP_MESSAGE_DISCONNECT");
            ToastUtils.showShort(getString(R.string.device_tcp_disconnect));
            finish();
        }
    }

    /**
     * Runs off the main thread. Under TCP control it asks the device for its LCD time and DC work
     * mode, and does nothing without a device config. Under HTTP control the event's refresh type
     * becomes the handler code for the reply.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onManuallyRefreshEvent(ManuallyRefreshEvent event) {
        if (CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.TCP_CONTROL) {
            DeviceConfig deviceConfig = DeviceConfigFactory.getInstance(ContextHolder.getContext()).getmDeviceConfig();
            if (deviceConfig == null) {
                return;
            }
            deviceConfig.getLcdTime();
            deviceConfig.getDcWorkMode();
        } else {
            refreshStatus(event.getRefresh_Type());
        }
    }

    /**
     * 接收fragment的事件，并且移除对应的fragment
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentEvent(ControlFragmentEvent fragmentEvent) {
        // The list is shown again even if no case matches. A type whose fragment was never created
        // commits nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        rvDcmodule.setVisibility(View.VISIBLE);
        switch (fragmentEvent.getType()) {
            case AC:
                if (acSettingFragment != null) {
                    fragmentTransaction.remove(acSettingFragment);
                    fragmentTransaction.commit();
                }
                break;
            case BATTERY:
                if (batterySettingFragment != null) {
                    fragmentTransaction.remove(batterySettingFragment);
                    fragmentTransaction.commit();
                }
                break;
            case MODULE:
                if (moduleSettingFragment != null) {
                    fragmentTransaction.remove(moduleSettingFragment);
                    fragmentTransaction.commit();
                }
                break;
            case SYSTEM:
                if (systemSettingFragment != null) {
                    fragmentTransaction.remove(systemSettingFragment);
                    fragmentTransaction.commit();
                }
                break;
            case MODULE_KIT:
                if (moduleKitFragment != null) {
                    fragmentTransaction.remove(moduleKitFragment);
                    fragmentTransaction.commit();
                }
                break;
            case DELTA_AC:
                if (deltaACSettingFragment != null) {
                    fragmentTransaction.remove(deltaACSettingFragment);
                    fragmentTransaction.commit();
                }
                break;
        }


    }

    /**
     * Fetches device data for mSn and posts the parsed bean to the handler under type. An upgrade
     * in progress switches to UpdateActivity instead.
     */
    private void refreshStatus(int type) {
        OkhttpManager.getInstance(this).getDeviceData(mSn, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                JSONObject rsp = JSONObject.parseObject(response.body().toString());
                // A non-zero code is dropped without any message. onFinish still closes the
                // loading view.
                int code = rsp.getInteger("code");
                String message = rsp.getString("message");
                if (code == 0) {
                    try {
                        JSONObject dataOb = (JSONObject) rsp.get("data");
                        String data = JSON.parseObject(response.body().toString()).getString("data");
                        String status = JSON.parseObject(data).getString("status");
                        // The mppt block is parsed on its own from data.status.mppt and attached
                        // to the status below. An absent block becomes an empty MpptInfoBean.
                        String mpptByStatus = JSON.parseObject(status).getString("mppt");
                        MpptInfoBean mpptInfoBean = new MpptInfoBean();
                        mpptInfoBean = JSONObject.parseObject(mpptByStatus, MpptInfoBean.class);
                        if (mpptInfoBean == null) {
                            mpptInfoBean = new MpptInfoBean();
                        }
                        RemoteDeviceStatusBean remoteDeviceStatusBean = JSONObject.parseObject(data, RemoteDeviceStatusBean.class);
                        // Any non-null upgradeState sends the user to UpdateActivity and ends this
                        // screen.
                        if (remoteDeviceStatusBean.getUpgradeState() != null) {
                            //如果正在升级跳转到升级界面
                            Intent intent = new Intent(BaseApplication.getInstance(), UpdateActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // inLoader is matched anywhere in the data JSON text. This branch does
                            // not attach the mppt bean, and the data message is followed by
                            // NEED_UPGRADE_DEVICES in queue order.
                            if (dataOb.toString().contains("inLoader")) {
                                RemoteDeviceStatusBean remoteDeviceStatusBean1 = JSONObject.parseObject(dataOb.toJSONString(), RemoteDeviceStatusBean.class);
                                handler.obtainMessage(type, remoteDeviceStatusBean1).sendToTarget();
                                handler.sendEmptyMessage(NEED_UPGRADE_DEVICES);
                            } else {
                                RemoteDeviceStatusBean remoteDeviceStatusBean1 = JSONObject.parseObject(dataOb.toJSONString(), RemoteDeviceStatusBean.class);
                                remoteDeviceStatusBean1.getStatus().setMpptInfoBean(mpptInfoBean);
                                Message message2 = Message.obtain();
                                message2.obj = remoteDeviceStatusBean1;
                                message2.what = type;
                                // Posts the bean under the code passed in; for example, task
                                // passes REFRESH_BYREMOTE.
                                handler.obtainMessage(type, remoteDeviceStatusBean1).sendToTarget();
                            }
                        }
                    } catch (Exception e) {

                        LogUtils.d(TAG, "Exception", e.getMessage().toString());
                        // After a parse error it reads data.connected again and shows the offline
                        // label when the value is false.
                        boolean connected = JSON.parseObject(JSON.parseObject(response.body().toString()).getString("data")).getBoolean("connected");

                        if (!connected) {
                            tvOffline.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response response) {
                // Network errors show a toast only under HTTP control.
                if ( CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getControlType() == ControlType.HTTP_CONTROL){
                    ToastUtils.showShort(getString(R.string.network_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading view after every reply, whether or not it succeeded.
                if (loadingView != null) {
                    loadingView.dismiss();
                }
            }
        });
    }

    /**
     * Stores the reply in the field and in the helper, updates the offline label, and redraws
     * every block when redraws are allowed. It runs on the handler thread.
     */
    private void AutoRefreshByRemote(Message msg, boolean refreshAfterUpdate) {
        if (refreshAfterUpdate) {
            tvNeedupgrade.setVisibility(View.GONE);
        }
        remoteDeviceStatusBean = (RemoteDeviceStatusBean) msg.obj;
        // Overwrites the helper's SN with the reply's SN, so later getCurrentSn calls return the
        // SN the server sent.
        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).setCurrentSn(remoteDeviceStatusBean.getSn());
        //设置deviceinfostatus
        CurrentDeviceStatusHelper.getInstance(getApplicationContext()).setStastusInfo(remoteDeviceStatusBean.getStatus());
        int deviceType = CurrentDeviceStatusHelper.getInstance(getApplicationContext()).getCurrentProductType();
        boolean isConnecte = remoteDeviceStatusBean.getConnected();
        //如果设备没有连接
        if (!isConnecte) {
            // An offline device also hides the upgrade label.
            tvOffline.setVisibility(View.VISIBLE);
            tvNeedupgrade.setVisibility(View.GONE);
        } else {
            tvOffline.setVisibility(View.GONE);
        }
        if (REFRESH_BOOLEAN) {
            initFirstViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
            initSencondViewData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
            switchThreeViewDataInsert();
            if (!DeviceInfoUtils.IsDeltaSeries(deviceType) && DeviceConstants.DEVICE_PRODUCTTYPE_RIVER_MINI != deviceType) {
                reFreshLightModule(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
            }
            refreshRuntimeData(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()));
        }
    }

    private void refreshRuntimeData(CurrentDeviceStatusHelper currentDeviceStatusHelper) {
        // The time texts are formatted with the context of EfActivityManager's current activity,
        // not with this activity's context.
        Context ct = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();

        PdInfoBean pdInfoBean = currentDeviceStatusHelper.getStastusInfo().getPd();
        tvRuntimeSn.setText(String.format(getString(R.string.runtime_sn), currentDeviceStatusHelper.getCurrentSn()));
        if (pdInfoBean != null) {
            tvUsbUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getUsb_used_time()));
            tvUsbqcUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getUsbqc_used_time()));
            tvTypecUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getTypec_used_time()));
            tvCarUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getCar_used_time()));
            tvInvUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getInv_used_time()));
            tvDcinUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getDc_in_used_time()));
            tvMpttUsedtime.setText(TimeFormatUtils.secondToTime(ct, currentDeviceStatusHelper.getStastusInfo().getPd().getMppt_used_time()));
        }
    }


    /**
     * Multiplies by 1000 because SimpleDateFormat.format takes milliseconds; for example, 90
     * becomes 90000. The pattern comes from time_format_hhmmss and the default time zone applies.
     */
    private String convertTime(long time) {
        LogUtils.d(TAG, "convertTime", time);
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.time_format_hhmmss));
        return format.format(time * 1000);
    }

    /**
     * 遍历recyclerview 绘制item
     */
    public class ModuletitleAdapter extends BaseQuickAdapter<ControlModuleTitleBean, BaseViewHolder> {

        public ModuletitleAdapter(int layoutResId, @Nullable List<ControlModuleTitleBean> data) {
            super(layoutResId, data);
        }

        /**
         * Each row uses the item's selector drawable as the background of iv_itembig and shows its
         * name.
         */
        @Override
        protected void convert(BaseViewHolder helper, ControlModuleTitleBean item) {
            ImageView ivBigitem = helper.getView(R.id.iv_itembig);
            ivBigitem.setBackground(getResources().getDrawable(item.getImageViewResouce()));
            helper.setText(R.id.tv_itembig, item.getName());

        }
    }

    /**
     * The parameter hides the field of the same name that task uses; inside the callback,
     * isFirstLoading is this parameter. true means a quiet automatic check, and false means a
     * manual one with a spinner and toasts.
     */
    private void getUpdateInfo(boolean isFirstLoading) {
        if (!isFirstLoading){
            // A manual check is ignored while the spinner is already showing, including during the
            // first poll.
            if (loadingView.isShowing()){
                return;
            }
            loadingView.show();
        }
        OkhttpManager.getInstance(this).getLastPacket(CurrentDeviceStatusHelper.getInstance(this).getCurrentSn(), new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                upgradeInfoBeanList = new ArrayList<>();
                LogUtils.d(TAG, "getLastPacket", response.body().toString());
                String rsp = response.body().toString();
                // An empty body returns early; onFinish still closes the spinner.
                if (TextUtils.isEmpty(rsp.toString())) {
                    return;
                }
                try {
                    JSONObject json = JSONObject.parseObject(rsp);
                    String datastring = json.getString("data");
                    // data may be a single packet object or an array. Anything else leaves the
                    // list empty. Parse errors, including null or empty data, are reported through
                    // CrashReport and also leave the list empty.
                    if (getJSONType(datastring) == 0) {
                        UpgradeInfoBean upgradeInfoBean = JSONObject.parseObject(datastring, UpgradeInfoBean.class);
                        upgradeInfoBeanList.add(upgradeInfoBean);
                    } else if (getJSONType(datastring) == 1) {
                        upgradeInfoBeanList = JSONArray.parseArray(datastring, UpgradeInfoBean.class);
                    }
                }catch (Exception e){
                    EcoExceptionMessage ecoExceptionMessage = new EcoExceptionMessage("getUpdateInfo--"+e.toString());
                    CrashReport.postCatchedException(new EcoException(ecoExceptionMessage.getString()));
                }


                LogUtils.d("getUpdateInfo",upgradeInfoBeanList.size());
                // A manual check with no packets shows a toast; an automatic check stays silent.
                if (upgradeInfoBeanList.size() == 0) {
                    if (!isFirstLoading){
                        ToastUtils.showShort(getString(R.string.no_result_found_str));
                    }
                } else {
                    //取出第一个固件信息
                    upgrade_Version = upgradeInfoBeanList.get(0).getVersion();
                    MMKV mmkv = MMKV.defaultMMKV();
                    // A manual check opens the upgrade dialog. An automatic check compares the
                    // stored map and may show the tip instead.
                    if (!isFirstLoading){
                        initUpgradeDialog();
                    }else {
                        //获取sp内已经存在的版本map
                        String sn_upgradeVersion = mmkv.decodeString("SP_UPGRADE_VERSION_CODE_MAP");
                        // The tip shows when no map is stored, when the map has no entry for this
                        // SN, or when the stored version differs from upgrade_Version. For
                        // example, with {"A":"1.2"} stored and SN A, a latest version of 1.3 shows
                        // the tip and 1.2 does not.
                        if (TextUtils.isEmpty(sn_upgradeVersion)) {
                            upTipsDialog.show();
                        } else {
                            Map<String, Object> snVersionMap = JSONObject.parseObject(sn_upgradeVersion);
                            if (!snVersionMap.containsKey(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentSn())) {
                                upTipsDialog.show();
                                return;
                            }
                            for (Map.Entry<String, Object> entry : snVersionMap.entrySet()) {
                                //找到sn 为当前sn的数据 判断版本是否与sp内相同
                                if (entry.getKey().equals(CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getCurrentSn())) {
                                    //不相同则弹窗
                                    if (!entry.getValue().toString().equals(upgrade_Version)) {
                                        upTipsDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // Closes the spinner in both modes, including one shown by the first poll.
                loadingView.dismiss();
                super.onFinish();
            }
        });

    }

    /**
     * dialog初始化，内含upgradeViewpager
     */
    private void initUpgradeDialog() {
        // The dialog starts on page 0 and cannot be cancelled by touching outside it; OK leads to
        // the confirm dialog and Cancel simply closes it.
        updateCurrentIndex = 0;
        dialogUpgrade = DialogPlus.newDialog(this).
                setContentHolder(new ViewHolder(R.layout.dialog_updates)).
                setGravity(Gravity.CENTER).setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT).
                setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.bt_ok_update:
                                LogUtils.d(TAG, "bt_ok_update");
                                dialogUpgrade.dismiss();
                                Message message = new Message();
                                message.what = REQUEST_CONFIRM;
                                // The id is attached, but the REQUEST_CONFIRM case ignores it; the
                                // confirm dialog reads the list again at updateCurrentIndex.
                                message.obj = upgradeInfoBeanList.get(updateCurrentIndex).getId();
                                handler.sendMessageDelayed(message,500);
                                break;
                            case R.id.bt_cancel_update:
                                dialogUpgrade.dismiss();
                                break;


                            case R.id.iv_vp_left:
                                // The arrows stop at the ends. With 3 packets, left at index 0 and
                                // right at index 2 do nothing.
                                if (updateCurrentIndex == 0) {
                                    break;
                                }
                                upgradeViewPager.setCurrentItem(updateCurrentIndex - 1);
                                break;
                            case R.id.iv_vp_right:
                                if (updateCurrentIndex + 1 > upgradeInfoBeanList.size() - 1) {
                                    break;
                                }
                                upgradeViewPager.setCurrentItem(updateCurrentIndex + 1);
                                break;
                        }
                    }
                }).setCancelable(false).
                        setContentBackgroundResource(R.drawable.shape_item_5dp).
                        setExpanded(false).
                        create();
        // With one packet or fewer the arrows are hidden, and the pager also gets no indicator.
        if (upgradeInfoBeanList.size() <= 1) {
            ImageView iv_vpLeft = (ImageView) dialogUpgrade.findViewById(R.id.iv_vp_left);
            ImageView iv_vpRight = (ImageView) dialogUpgrade.findViewById(R.id.iv_vp_right);
            iv_vpLeft.setVisibility(View.GONE);
            iv_vpRight.setVisibility(View.GONE);
        }
        initUpdateInfoViewPager();
        dialogUpgrade.show();
    }

    /**
     * Binds the packet list to the pager. The indicator is built only for more than one packet,
     * with 5-dp dots centred at the bottom.
     */
    private void initUpdateInfoViewPager() {
        View root = dialogUpgrade.findViewById(R.id.update_viewpager);
        upgradeViewPager = (UltraViewPager) dialogUpgrade.findViewById(R.id.update_viewpager);
        upgradeViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        uPgradeadapter = new UpdateInfoViewPagerAdapter(upgradeInfoBeanList);
        upgradeViewPager.setAdapter(uPgradeadapter);
        if (upgradeInfoBeanList.size() > 1) {
            upgradeViewPager.initIndicator();
            upgradeViewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(getResources().getColor(R.color.color_16AAAA))
                    .setNormalColor(getResources().getColor(R.color.color_aaaaaa))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));

            upgradeViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            upgradeViewPager.getIndicator().build();
        }
        //添加页面切换的监听器
        upgradeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected page in updateCurrentIndex, which the arrows, the OK button
                // and the confirm dialog all read.
                updateCurrentIndex = position;
                LogUtils.d(TAG, "onPageSelected", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * 判断当前字符串为什么格式：0为对象，1为数组，2为其他
     */
    private int getJSONType(String text) {
        // Looks only at the first character; for example, "[{...}]" gives 1 and " {…}" with a
        // leading space gives 2. Empty text throws from substring and null throws
        // NullPointerException. The only caller catches both.
        final String tag = text.substring(0, 1);
        char first = tag.toCharArray()[0];
        if (first == '{') {
            return 0;
        } else if (first == '[') {
            return 1;
        } else {
            return 2;

        }
    }

    /**
     * The confirm dialog is built again on each request, and its confirm button schedules the
     * upgrade request.
     */
    private void initConfirmDialog() {
        confirmDialog = DialogManager.getInstance(this).createConfirmDialog(this, getString(R.string.confirm), getString(R.string.update_text));
        Button btDialogConfirm = (Button) confirmDialog.findViewById(R.id.bt_cdialog_yes);
        btDialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                message.what = REQUEST_YES;
                // Reads the selected packet's id when confirm is pressed; the handler later casts
                // it to Integer.
                message.obj = upgradeInfoBeanList.get(updateCurrentIndex).getId();
                handler.sendMessageDelayed(message,1000);
                confirmDialog.dismiss();
            }
        });
    }
    /**
     * Opens the device parameters screen only when debugParams equals 1 and SP_HAS_PERMISSIONS is
     * true. Otherwise the tap does nothing.
     */
    @OnClick(R.id.iv_debugparams)
    public void onViewClicked() {
        if (SPUtils.getInstance().getInt("debugParams")==1&&SPUtils.getInstance().getBoolean("SP_HAS_PERMISSIONS")){
            ActivityUtils.startActivity(DeviceParamsActivity.class);
        }
    }
}
