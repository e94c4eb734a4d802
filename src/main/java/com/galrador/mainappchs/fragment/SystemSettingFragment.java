/*
 * Shows a device's system settings and sends changes back to it: standby and screen-off sliders,
 * QC and beep switches, a DC input mode sheet, temperature unit, factory restore, module versions
 * and firmware upgrade. Widgets are filled from the cached status snapshot in
 * CurrentDeviceStatusHelper, or asked of the device when the snapshot lacks the value. Every
 * change goes through the DeviceConfig from DeviceConfigFactory and is dropped when that is null.
 * One Handler runs a one-second polling task and carries the upgrade flow: package list, pick,
 * confirmation, then the upgrade request. Two maps translate slider positions 1 to 6 into device
 * values.
 */
package com.galrador.mainappchs.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.UpdateActivity;
import com.galrador.mainappchs.adapter.UpdateInfoViewPagerAdapter;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.base.BaseFragment;
import com.galrador.mainappchs.bean.Bms_mInfoBean;
import com.galrador.mainappchs.bean.Bms_sInfoBean;
import com.galrador.mainappchs.bean.InvInfoBean;
import com.galrador.mainappchs.bean.MpptInfoBean;
import com.galrador.mainappchs.bean.PdInfoBean;
import com.galrador.mainappchs.bean.StatusInfoBean;
import com.galrador.mainappchs.bean.UpgradeInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.eventBean.ControlFragmentEvent;
import com.galrador.mainappchs.eventBean.ManuallyRefreshEvent;
import com.galrador.mainappchs.eventBean.RefreshDeviceinfoEvent;
import com.galrador.mainappchs.eventBean.RefreshTpEvent;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.global.DeviceConstants;
import com.galrador.mainappchs.global.ModuleType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.DeviceConfig;
import com.galrador.mainappchs.manager.DeviceConfigFactory;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.DeviceInfoUtils;
import com.galrador.mainappchs.view.DialogManager;
import com.galrador.mainappchs.view.LoadingView;
import com.facebook.FacebookSdk;
import com.github.iielse.switchbutton.SwitchView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.okgo.model.Response;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.tmall.ultraviewpager.UltraViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemSettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message code sent after a package is picked in the upgrade dialog; the handler then builds
     * and shows the confirmation dialog, and message.obj carries the picked package id.
     */
    private final static int REQUEST_CONFIRM_UP = 0x001;
    /**
     * Message code sent after the user confirms; the handler then posts the upgrade request for
     * the package id found in message.obj.
     */
    private final static int REQUEST_UP_YES = 0x002;

    /**
     * Bottom sheet for choosing the DC input mode; built once in initDialog and reopened each time
     * ll_dc_selected is tapped, unless the Delta lock in onViewClicked applies.
     */
    private Dialog bottomDialog;
    private TextView tv_cancelDialog;
    /**
     * These reuse ids from an ambient-light layout, so as onClick and initDialogData map them,
     * rb_al_off means auto (0), rb_al_on means MPPT (1) and rb_al_nlight means adapter (2).
     */
    private RadioButton rb_dcAuto;
    private RadioButton rb_dcMptt;
    private RadioButton rb_dcAdapter;

    /**
     * Pairs slider position 1 to 6 with the standby value the device takes; filled in initData and
     * read in both directions through getMapValue and getMapKey.
     */
    private Map<Integer, Integer> standTimeMap;

    private DialogPlus dialogSystemInfo;

    private DialogPlus confirmDialog;
    private DialogPlus mBeepDialog;
    private DialogPlus mQCDialog;
    private DialogPlus mDC_Dialog;
    private DialogPlus mLCD_Dialog;
    private DialogPlus mSystemStand_Dialog;

    /**
     * Same position-to-value pairing for the screen-off slider, filled in initData.
     */
    private Map<Integer, Integer> lcdTimeMap;

    private UpdateInfoViewPagerAdapter uPgradeadapter;
    private UltraViewPager upgradeViewPager;
    /**
     * Page index of the upgrade pager; onPageSelected keeps it in step, the arrows, the OK button
     * and the confirm button read it to pick a package, and it is reset to 0 whenever the upgrade
     * dialog is built.
     */
    private int updateCurrentIndex;
    /**
     * Packages from the last getLastPacket reply, replaced on every successful reply and indexed
     * by updateCurrentIndex.
     */
    private List<UpgradeInfoBean> upgradeInfoBeanList;

    /**
     * Rebuilt by initRestoreDialog on every tap of bt_restore.
     */
    private DialogPlus restoreDialog;

    @BindView(R.id.iv_qt_beep)
    ImageView ivQtBeep;
    @BindView(R.id.iv_qt_dc)
    ImageView ivQtDc;
    @BindView(R.id.iv_qt_qc)
    ImageView ivQtQc;
    @BindView(R.id.iv_qt_lcd)
    ImageView ivQtLcd;
    @BindView(R.id.bt_system_version)
    Button btSystemVersion;
    @BindView(R.id.bt_system_upgrade)
    Button btSystemUpgrade;
    @BindView(R.id.bt_restore)
    Button btRestore;
    @BindView(R.id.tv_dc_selected)
    TextView tvDcSelected;
    @BindView(R.id.ll_dc_selected)
    LinearLayout llDcSelected;
    private RelativeLayout ll_ac_title;
    @BindView(R.id.seekbar_standytime)
    RangeSeekBar seekbarStandytime;
    @BindView(R.id.seekbar_lst)
    RangeSeekBar seekbarLst;
    @BindView(R.id.sb_qc)
    SwitchView sbQc;
    @BindView(R.id.sb_beep)
    SwitchView sbBeep;
    @BindView(R.id.iv_qt_systemstand)
    ImageView ivQtSystemstand;
    @BindView(R.id.rb_degrees)
    RadioButton rbDegrees;
    @BindView(R.id.rb_fahrenheit)
    RadioButton rbFahrenheit;
    @BindView(R.id.rl_qc_layout)
    RelativeLayout rlQcLayout;
    private LoadingView loadingView;
    private TextView tv_title;
    private static String TAG = SystemSettingFragment.class.getCanonicalName();
    private DialogPlus dialogUpgrade;
    private View view;

    public SystemSettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_system_setting, container, false);
        // Binding has to run before initView, which reads the bound views such as the sliders,
        // switches and radio buttons.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {

        // Starts the polling task; it reschedules itself every second until onDestroy removes it
        // from the handler.
        handler.post(task);
        updateCurrentIndex = 0;
        // The title bar is looked up by hand, not bound; tapping it posts a ControlFragmentEvent
        // with 0 and ModuleType.SYSTEM for whoever listens.
        ll_ac_title = (RelativeLayout) view.findViewById(R.id.ll_ft_title);
        ImageView ivBack = (ImageView) ll_ac_title.findViewById(R.id.iv_back_fuctionitem);
        tv_title = ((TextView) ll_ac_title.findViewById(R.id.tv_module_title));
        tv_title.setText(getString(R.string.system));

        ll_ac_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ControlFragmentEvent(0, ModuleType.SYSTEM));
            }
        });

        loadingView = new LoadingView(getContext(), R.style.MyDialogStyle);
        // Order matters: initData builds the maps used by the sliders and by refreshRemoteData
        // below, and initDialog creates the DC radio buttons that initDialogData checks.
        initData();
        initSeekBar();
        initDialog();
        initDialogData();
        initQuestionDialog();
        initSystemInfoDialog();

        LogUtils.d(TAG, "TEMPERATURE_TYPE",
            SPUtils.getInstance().getInt("TEMPERATURE_TYPE"));

        // SPUtils returns -1 for a key that was never stored, so Celsius is checked both for a
        // stored 0 and for no stored choice, and Fahrenheit only for a stored 1.
        int temperatureType = SPUtils.getInstance().getInt("TEMPERATURE_TYPE");

        rbDegrees.setChecked(
            temperatureType == 0 || temperatureType == -1);
        rbFahrenheit.setChecked(
            SPUtils.getInstance().getInt("TEMPERATURE_TYPE") == 1);

        // Moves the sliders and switches to match the cached status snapshot before any reply from
        // the device arrives.
        refreshRemoteData(CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo());

        ivQtLcd.setVisibility(View.INVISIBLE);
        ivQtSystemstand.setVisibility(View.INVISIBLE);

        // Delta-series products hide the whole QC row.
        if (DeviceInfoUtils.IsDeltaSeries(
            CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                .getCurrentProductType())) {
            rlQcLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Both sliders take positions 1 to 6 and start at 1. Only onStopTrackingTouch sends anything,
     * so the setProgress calls made by refreshRemoteData and getLcdTime move the thumbs without
     * sending a command to the device.
     */
    private void initSeekBar() {
        seekbarStandytime.setRange(1, 6);
        seekbarStandytime.setProgress(1, 1);
        seekbarStandytime.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
                boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.d(TAG, view.getRightSeekBar().getProgress());
                DeviceConfig deviceConfig =
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();
                if (deviceConfig == null) {
                    return;
                }
                // The right thumb's float position is cast to int and mapped; for example position
                // 3 sends 120 through setStandMode.
                deviceConfig.setStandMode(
                    getMapValue((int) view.getRightSeekBar().getProgress(), standTimeMap));
            }
        });

        seekbarLst.setRange(1, 6);
        seekbarLst.setProgress(1, 1);
        seekbarLst.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue,
                boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                LogUtils.d(TAG, view.getRightSeekBar().getProgress());
                DeviceConfig deviceConfig =
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();
                if (deviceConfig == null) {
                    return;
                }
                // For example position 4 sends 300 through setLcdTime, and position 6 sends 0.
                deviceConfig.setLcdTime(
                    getMapValue((int) view.getRightSeekBar().getProgress(), lcdTimeMap));
            }
        });
    }

    /**
     * Expects a non-null status. pd may be missing on either path, and its values then read as 0.
     */
    private void refreshRemoteData(StatusInfoBean statusInfoBean) {

        // productType is read once for the standby and QC branches; the LCD branches further down
        // ask the helper again.
        int productType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
            .getCurrentProductType();
        PdInfoBean pd = statusInfoBean.getPd();

        //MR310
        if (DeviceInfoUtils.IsDeltaSeries(productType)) {

            // On Delta series the standby value is read from pd, or 0 when pd is missing.
            int standbyMode = pd != null ? pd.getStandby_mode() : 0;
            // getMapKey falls back to position 1 when the value is not in the map, so a standby
            // value of 45 shows position 1.
            seekbarStandytime.setProgress(1, getMapKey(standbyMode, standTimeMap));

        } else {
            int cfgStandbyMode = 0;

            if (pd != null) {

                cfgStandbyMode = statusInfoBean.getPd().getStandby_mode();
            }
            seekbarStandytime.setProgress(1, getMapKey(cfgStandbyMode, standTimeMap));
        }

        int beep = 0;
        if (pd != null) {
            beep = pd.getBeep();

        }
        // The switch shows opened for any beep value except 1, so a missing pd, read as 0, also
        // shows it opened.
        sbBeep.setOpened(beep != 1);

        // Without an inv section the QC switch keeps its state. Delta series test the configured
        // AC work mode, others the current work mode; in both cases only 1 opens the switch.
        if (statusInfoBean.getInv() != null) {

            // 如果是MR310, getWorkMode的取值需要使用cfgACWorkMode
            if (DeviceInfoUtils.IsDeltaSeries(productType)) {
                sbQc.setOpened(statusInfoBean.getInv().getCfg_ac_work_mode() == 1);
            } else {
                sbQc.setOpened(statusInfoBean.getInv().getWork_mode() == 1);
            }

        }

        // Under TCP control the upgrade button is hidden and the LCD time needs no request: Delta
        // products read pd, others take the value cached in the helper.
        if (CurrentDeviceStatusHelper.getInstance(
            FacebookSdk.getApplicationContext()).getControlType().equals(ControlType.TCP_CONTROL)) {
            btSystemUpgrade.setVisibility(View.GONE);

            if (DeviceInfoUtils.IsDeltaSeries(
                CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                    .getCurrentProductType())) {
                seekbarLst.setProgress(1, getMapKey(pd != null ? pd.getLcd_off_sec() : 0,
                    lcdTimeMap));

            } else {
                seekbarLst.setProgress(1, getMapKey(
                    CurrentDeviceStatusHelper.getInstance(getContext()).getLcdTime(), lcdTimeMap));

            }
        } else {

            // Otherwise Delta products still read pd, while other products fetch the LCD time from
            // the device asynchronously through getLcdTime.
            if (DeviceInfoUtils.IsDeltaSeries(
                CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                    .getCurrentProductType())) {

                LogUtils.d(TAG, "statusInfoBean.getPd().getLcd_off_sec()",
                    pd != null ? pd.getLcd_off_sec() : 0);

                seekbarLst.setProgress(1,
                    getMapKey(pd != null ? pd.getLcd_off_sec() : 0, lcdTimeMap));
            } else {
                getLcdTime();
            }

        }

    }

    /**
     * Asks the device for its screen-off value and moves the LCD slider when the reply has code 0;
     * without a DeviceConfig, on error, or on a non-zero code the slider keeps its position.
     */
    private void getLcdTime() {
        DeviceConfig deviceConfig =
            DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();
        if (deviceConfig == null) {
            return;
        }
        deviceConfig.getLcdTime(new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, response.body().toString());
                JSONObject jsonObject = JSONObject.parseObject(response.body().toString());
                if (jsonObject.getInteger("code") != 0) {
                    return;
                }

                int lcdTimeNum = 0;
                // The test searches the whole serialized object for the text "data"; without it
                // lcdTimeNum stays 0, which getMapKey maps to position 6.
                if (jsonObject.toString().contains("data")) {
                    lcdTimeNum = jsonObject.getInteger("data");
                }

                seekbarLst.setProgress(1, getMapKey(lcdTimeNum, lcdTimeMap));
            }

            @Override
            public void onError(Response<String> response) {

            }
        });
    }

    private void initData() {

        // Position 6 is paired with 0 in both maps, so a device value of 0 puts the slider on its
        // last stop, and moving to the last stop sends 0.
        standTimeMap = new HashMap<>();
        lcdTimeMap = new HashMap<>();

        standTimeMap.put(1, 30);
        standTimeMap.put(2, 60);
        standTimeMap.put(3, 120);
        standTimeMap.put(4, 360);
        standTimeMap.put(5, 720);
        standTimeMap.put(6, 0);

        lcdTimeMap.put(1, 10);
        lcdTimeMap.put(2, 30);
        lcdTimeMap.put(3, 60);
        lcdTimeMap.put(4, 300);
        lcdTimeMap.put(5, 1800);
        lcdTimeMap.put(6, 0);

        PdInfoBean pd =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getPd();
        if (pd != null) {
            ConvertVersionCode(pd.getSys_ver());
        }
    }

    /**
     * Builds and shows the upgrade picker over upgradeInfoBeanList. getUpdateInfo calls it only
     * with a filled, non-empty list, which the OK button relies on when it reads the entry at
     * updateCurrentIndex.
     */
    private void initUpgradeDialog() {
        updateCurrentIndex = 0;
        dialogUpgrade = DialogPlus.newDialog(getContext())
            .setContentHolder(new ViewHolder(R.layout.dialog_updates))
            .setGravity(Gravity.CENTER)

            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)

            .setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {

                    switch (view.getId()) {
                        case R.id.iv_vp_left:

                            // The left arrow does nothing on the first page.
                            if (updateCurrentIndex == 0) {
                                return;
                            }

                            upgradeViewPager.setCurrentItem(updateCurrentIndex - 1);

                            break;
                        case R.id.iv_vp_right:

                            // The right arrow stops at the last page; with 3 packages and index 2
                            // the test 3 <= 2 fails and the pager stays put.
                            if (updateCurrentIndex + 1 <= upgradeInfoBeanList.size() - 1) {
                                upgradeViewPager.setCurrentItem(updateCurrentIndex + 1);
                            }
                            break;

                        case R.id.bt_cancel_update:
                            dialogUpgrade.dismiss();
                            break;

                        case R.id.bt_ok_update:
                            LogUtils.d(TAG, "bt_ok_update");
                            dialogUpgrade.dismiss();

                            // The picked package id rides in the message, and the handler builds
                            // the confirmation dialog from it 500 ms later.
                            Message message = new Message();
                            message.what = REQUEST_CONFIRM_UP;
                            message.obj = upgradeInfoBeanList.get(updateCurrentIndex).getId();
                            handler.sendMessageDelayed(message, 500);
                            break;

                    }
                }
            })
            .setCancelable(false)
            .setContentBackgroundResource(R.drawable.shape_item_5dp)
            .setExpanded(false)
            .create();

        // With a single package the arrows are hidden; initUpdateInfoViewPager likewise skips the
        // page indicator.
        if (upgradeInfoBeanList.size() <= 1) {

            ImageView iv_vpleft = (ImageView) dialogUpgrade.findViewById(R.id.iv_vp_left);
            ImageView iv_vpright = (ImageView) dialogUpgrade.findViewById(R.id.iv_vp_right);
            iv_vpleft.setVisibility(View.GONE);
            iv_vpright.setVisibility(View.GONE);
        }

        // The pager is looked up through dialogUpgrade, so this call has to come after create()
        // above.
        initUpdateInfoViewPager();
        dialogUpgrade.show();

    }

    /**
     * get value by key
     */
    private int getMapValue(int key, Map<Integer, Integer> sourceMap) {
        int index = 0;
        for (int i : sourceMap.keySet()) {
            if (i == key) {
                index = sourceMap.get(i);
            }
        }
        return index;
    }

    /**
     * get key by value
     */
    private int getMapKey(int value, Map<Integer, Integer> sourceMap) {
        // Returns the first key whose value equals value, or 1 when none matches; 1800 in
        // lcdTimeMap gives 5. All values within each map are distinct, so the result does not
        // depend on iteration order, and the Integer is unboxed before comparing.
        for (int i : sourceMap.keySet()) {

            LogUtils.d("key= " + i + " and value= " + sourceMap.get(i));
            if (sourceMap.get(i) == value) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Builds the module version dialog from the current snapshot. For each of pd, inv, bms_m,
     * bms_s and mppt, the row shows the dotted version, and both label and value are hidden when
     * that section is null or its version is 0. It runs at start and again on each version tap, so
     * the rows follow the latest snapshot.
     */
    private void initSystemInfoDialog() {
        dialogSystemInfo = DialogPlus.newDialog(getContext())
            .setContentHolder(new ViewHolder(R.layout.dialog_system_info))
            .setGravity(Gravity.CENTER)
            .setInAnimation(R.anim.bottom_in)
            .setOutAnimation(R.anim.bottom_out)
            .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(DialogPlus dialog, View view) {

                    switch (view.getId()) {
                        case R.id.bt_system_ok:
                            dialogSystemInfo.dismiss();
                            break;
                    }
                }
            })
            .setCancelable(false)
            .setContentBackgroundResource(R.drawable.shape_item_5dp)
            .setExpanded(false)
            .create();

        TextView tvKbms_sKey = (TextView) dialogSystemInfo.findViewById(R.id.tv_key_bms_s);
        TextView tvPdKey = (TextView) dialogSystemInfo.findViewById(R.id.tv_key_pd);
        TextView tvMbmsKey = (TextView) dialogSystemInfo.findViewById(R.id.tv_key_bms_m);
        TextView tvInvKey = (TextView) dialogSystemInfo.findViewById(R.id.tv_key_inv);

        TextView tvBmsS = (TextView) dialogSystemInfo.findViewById(R.id.tv_system_bms_s);
        TextView tvPd = (TextView) dialogSystemInfo.findViewById(R.id.tv_system_pd);
        TextView tvBmsM = (TextView) dialogSystemInfo.findViewById(R.id.tv_system_bms_m);
        TextView tvInv = (TextView) dialogSystemInfo.findViewById(R.id.tv_system_inv);
        TextView tvMpptKey = (TextView) dialogSystemInfo.findViewById(R.id.tv_key_mppt);
        TextView tvMppt = (TextView) dialogSystemInfo.findViewById(R.id.tv_system_mppt);

        PdInfoBean pdInfoBean =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getPd();
        InvInfoBean invInfoBean =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getInv();

        Bms_mInfoBean bms_mInfoBean =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getBms_m();
        Bms_sInfoBean bms_sInfoBean =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getBms_s();

        MpptInfoBean mpptInfoBean =
            CurrentDeviceStatusHelper.getInstance(getContext()).getStastusInfo().getMpptInfoBean();

        if (pdInfoBean != null && pdInfoBean.getSys_ver() != 0) {
            tvPd.setText(ConvertVersionCode(pdInfoBean.getSys_ver()));
        } else {
            tvPdKey.setVisibility(View.GONE);
            tvPd.setVisibility(View.GONE);
        }

        if (invInfoBean != null && invInfoBean.getSys_ver() != 0) {
            tvInv.setText(ConvertVersionCode(invInfoBean.getSys_ver()));
        } else {

            tvInvKey.setVisibility(View.GONE);
            tvInv.setVisibility(View.GONE);
        }

        if (bms_mInfoBean != null && bms_mInfoBean.getSys_ver() != 0) {
            tvBmsM.setText(ConvertVersionCode(bms_mInfoBean.getSys_ver()));
        } else {

            tvMbmsKey.setVisibility(View.GONE);
            tvBmsM.setVisibility(View.GONE);
        }

        if (bms_sInfoBean != null && bms_sInfoBean.getSys_ver() != 0) {
            tvBmsS.setText(ConvertVersionCode(bms_sInfoBean.getSys_ver()));
        } else {
            tvKbms_sKey.setVisibility(View.GONE);
            tvBmsS.setVisibility(View.GONE);
        }

        if (mpptInfoBean != null && mpptInfoBean.getSys_ver() != 0) {
            tvMppt.setText(ConvertVersionCode(mpptInfoBean.getSys_ver()));
        } else {
            tvMpptKey.setVisibility(View.GONE);
            tvMppt.setVisibility(View.GONE);
        }
    }

    private void initQuestionDialog() {
        // Help dialogs behind the question-mark icons; each is built once here and only shown when
        // its icon is tapped.
        mQCDialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
            getContext(),
            getString(R.string.tv_qc),
            getString(R.string.qc_question_content), "");

        mBeepDialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
            getContext(),
            getString(R.string.tv_beep),
            getString(R.string.beep_title), "");

        mDC_Dialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
            getContext(),
            getString(R.string.text_dc_mode),
            getString(R.string.dc_question_content), "");

        mSystemStand_Dialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
            getContext(),
            getString(R.string.text_sst),
            getString(R.string.sst_question_content), "");

        // The screen-off help has its own Japanese body text; for other languages the title string
        // doubles as the body.
        if (OkhttpManager.getInstance(getContext()).getLangType().contains("ja")) {

            mLCD_Dialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
                getContext(),
                getString(R.string.text_lst),
                getString(R.string.text_lst_jp), "");
        } else {
            mLCD_Dialog = DialogManager.getInstance(getContext()).createQuestionConfirmDialog(
                getContext(),
                getString(R.string.text_lst),
                getString(R.string.text_lst), "");
        }

    }

    /**
     * Builds the DC mode bottom sheet; its three radio buttons route to this fragment's onClick,
     * and Cancel only dismisses it.
     */
    private void initDialog() {
        bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView =
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_ambientlight_mode, null);

        TextView tv_bottomDialogTitle =
            (TextView) contentView.findViewById(R.id.tv_bottomdialogTitle);

        rb_dcAuto = ((RadioButton) contentView.findViewById(R.id.rb_al_off));
        rb_dcMptt = ((RadioButton) contentView.findViewById(R.id.rb_al_on));
        rb_dcAdapter = ((RadioButton) contentView.findViewById(R.id.rb_al_nlight));

        rb_dcAuto.setText(getString(R.string.auto));
        rb_dcMptt.setText(getString(R.string.mppt));
        rb_dcAdapter.setText(getString(R.string.adapter));

        tv_cancelDialog = ((TextView) contentView.findViewById(R.id.tv_canceldialog));

        tv_bottomDialogTitle.setText(getString(R.string.text_dc_mode));

        rb_dcAuto.setOnClickListener(this);
        rb_dcMptt.setOnClickListener(this);
        rb_dcAdapter.setOnClickListener(this);
        tv_cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        bottomDialog.setContentView(contentView);
        Window window = bottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获得窗口参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural height, which
        // then becomes the window height; the width is the full screen width.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f;
        window.setAttributes(lp);
    }

    /**
     * Marks the current DC mode in the sheet and sets its label. Under TCP control the value is
     * read synchronously from the helper; otherwise it is requested from the device and applied
     * when the reply arrives.
     */
    private void initDialogData() {
        if (CurrentDeviceStatusHelper.getInstance(getContext()).getControlType()
            == ControlType.TCP_CONTROL) {
            int workMode = CurrentDeviceStatusHelper.getInstance(getContext()).getDcMpttWorkMode();

            if (DeviceInfoUtils.IsDeltaSeries(
                CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                    .getCurrentProductType())) {

                MpptInfoBean mpptInfoBean =
                    CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                        .getStastusInfo().getMpptInfoBean();

                if (mpptInfoBean != null) {

                    // On Delta series a non-zero xt60_chg_type wins over chg_type_cfg: xt60 2
                    // gives 2, while xt60 0 with cfg 1 gives 1. The same non-zero xt60 value keeps
                    // the sheet from opening in onViewClicked.
                    workMode = (mpptInfoBean.getXt60_chg_type() == 0) ?
                        mpptInfoBean.getChg_type_cfg() :
                        mpptInfoBean.getXt60_chg_type();
                }

            }

            LogUtils.d(TAG, "initDialogData", workMode);
            // Only 0, 1 and 2 are handled here; any other value leaves the radios and the label as
            // they were.
            switch (workMode) {

                case 1:
                    rb_dcMptt.setChecked(true);
                    tvDcSelected.setText(getString(R.string.mppt));
                    break;

                case 2:
                    rb_dcAdapter.setChecked(true);
                    tvDcSelected.setText(getString(R.string.adapter));
                    break;

                case 0:
                    rb_dcAuto.setChecked(true);
                    tvDcSelected.setText(getString(R.string.auto));
                    break;
            }
        } else {

            DeviceConfig deviceConfig =
                DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();
            if (deviceConfig == null) {
                return;
            }
            deviceConfig.getDCWorkMode(new EcoStringCallBack() {

                @Override
                public void onSuccess(Response<String> response) {
                    // An empty body changes nothing.
                    if (TextUtils.isEmpty(response.body().toString())) {
                        return;
                    }

                    JSONObject jsonObject = JSONObject.parseObject(response.body().toString());

                    if (jsonObject.getInteger("code") != 0) {
                        return;
                    }
                    int data = 0;
                    if (jsonObject.toString().contains("data")) {
                        data = jsonObject.getInteger("data");
                    }
                    // Unlike the TCP branch, any value other than 1 or 2 shows auto here.
                    switch (data) {

                        case 1:

                            // The reply can arrive after the fragment has left its activity, and
                            // getString needs an attached fragment, so each case checks isAdded
                            // first.
                            if (!isAdded()) {
                                return;
                            }
                            rb_dcMptt.setChecked(true);
                            tvDcSelected.setText(getString(R.string.mppt));
                            break;

                        case 2:

                            if (!isAdded()) {
                                return;
                            }
                            rb_dcAdapter.setChecked(true);
                            tvDcSelected.setText(getString(R.string.adapter));
                            break;

                        case 0:
                        default:

                            if (!isAdded()) {
                                return;
                            }
                            rb_dcAuto.setChecked(true);
                            tvDcSelected.setText(getString(R.string.auto));
                            break;
                    }
                }

                @Override
                public void onError(Response<String> response) {

                }
            });
        }
    }

    @OnClick({
        R.id.bt_system_upgrade, R.id.iv_qt_lcd, R.id.bt_restore, R.id.sb_qc, R.id.sb_beep,
        R.id.ll_dc_selected,
        R.id.iv_qt_qc, R.id.iv_qt_dc, R.id.iv_qt_beep, R.id.iv_qt_systemstand,
        R.id.bt_system_version, R.id.rb_degrees, R.id.rb_fahrenheit
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.bt_restore:
                // The restore dialog is rebuilt on every tap, and its yes handler is attached to
                // that new instance.
                initRestoreDialog();
                restoreDialog.show();
                break;
            case R.id.bt_system_upgrade:
                getUpdateInfo();
                break;

            case R.id.bt_system_version:
                // Posts a ManuallyRefreshEvent with 3, then rebuilds the version dialog from the
                // snapshot as it stands at this moment.
                EventBus.getDefault().post(new ManuallyRefreshEvent(3));
                initSystemInfoDialog();
                dialogSystemInfo.show();
                break;

            case R.id.sb_qc:

                if (DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig() == null) {
                    break;
                }
                // QC sends ENABLE_ON when the switch reads opened and ENABLE_OFF otherwise;
                // without a DeviceConfig nothing is sent.
                DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                    .setWorkMode(sbQc.isOpened() ? DeviceConstants.ENABLE_ON
                        : DeviceConstants.ENABLE_OFF);
                break;

            case R.id.sb_beep:
                if (DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig() == null) {
                    break;
                }
                // Beep maps the opposite way to QC: opened sends ENABLE_OFF and closed sends
                // ENABLE_ON.
                DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                    .setBeepMode(sbBeep.isOpened() ? DeviceConstants.ENABLE_OFF
                        : DeviceConstants.ENABLE_ON);
                break;

            case R.id.iv_qt_qc:
                mQCDialog.show();
                break;
            case R.id.iv_qt_beep:
                mBeepDialog.show();
                break;

            case R.id.iv_qt_dc:
                mDC_Dialog.show();
                break;

            case R.id.iv_qt_lcd:
                mLCD_Dialog.show();
                break;
            case R.id.iv_qt_systemstand:
                mSystemStand_Dialog.show();
                break;

            case R.id.ll_dc_selected:
                // 如果是MR310, 直流接口设置为allways时， 不响应点击事件

                if (DeviceInfoUtils.IsDeltaSeries(
                    CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                        .getCurrentProductType())) {
                    // When the MPPT section reports a non-zero xt60_chg_type the sheet stays
                    // closed; without that section it opens as it does for other products.
                    MpptInfoBean mpptInfoBean =
                        CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                            .getStastusInfo().getMpptInfoBean();
                    if (mpptInfoBean != null) {

                        if ((mpptInfoBean.getXt60_chg_type() != 0)) {
                            return;
                        }
                    }
                }
                bottomDialog.show();
                break;

            case R.id.rb_degrees:
                // The unit is stored under TEMPERATURE_TYPE, which initView reads back, and
                // broadcast as a RefreshTpEvent carrying the same number, 0 here and 1 for
                // Fahrenheit.
                SPUtils.getInstance()
                    .put("TEMPERATURE_TYPE", 0);
                EventBus.getDefault().post(new RefreshTpEvent(0));
                break;

            case R.id.rb_fahrenheit:

                SPUtils.getInstance().put("TEMPERATURE_TYPE",
                    1);

                EventBus.getDefault()
                        .post(new RefreshTpEvent(1));
                break;
        }
    }

    /**
     * The yes button sends the restore command when a DeviceConfig exists and closes the dialog
     * either way.
     */
    private void initRestoreDialog() {

        restoreDialog = DialogManager.getInstance(getContext()).createConfirmDialog(getContext(),
            getString(R.string.confirm),
            getString(R.string.restore_dialog_text));

        Button bt_restore = ((Button) restoreDialog.findViewById(R.id.bt_cdialog_yes));

        bt_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DeviceConfig deviceConfig =
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();
                if (deviceConfig != null) {
                    deviceConfig.setRestoreDevices();
                }
                restoreDialog.dismiss();
            }
        });
    }

    private String ConvertVersionCode(long code) {
        byte[] buffer = new byte[4];

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (code >> (i * 8));
        }

        return Long.parseLong(Integer.toHexString(buffer[3] & 0xff), 16)
            + "."
            + Long.parseLong(Integer.toHexString(buffer[2] & 0xff), 16)
            + "."
            + Long.parseLong(Integer.toHexString(buffer[1] & 0xff), 16)
            + "."
            + Long.parseLong(Integer.toHexString(buffer[0] & 0xff), 16);
    }

    /**
     * Fetches the latest packages for the current serial number, then opens the picker when there
     * are any, or shows a no-result toast.
     */
    private void getUpdateInfo() {
        // A showing loading dialog means a request is in flight, so repeated taps are ignored
        // until onFinish closes it.
        if (loadingView.isShowing()) {
            return;
        }
        loadingView.show();

        OkhttpManager.getInstance(getContext())
            .getLastPacket(CurrentDeviceStatusHelper.getInstance(getContext()).getCurrentSn(),
                new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The list is replaced on each reply, so the picker works only on this
                        // reply's packages.
                        upgradeInfoBeanList = new ArrayList<>();
                        LogUtils.d(TAG, "getLastPacket", response.body().toString());

                        JSONObject jsonObject = JSONObject.parseObject(response.body().toString());

                        String packetInfo = jsonObject.getString("data");

                        // "data" can be one object or an array. Type 0 adds the single parsed
                        // package, type 1 takes the whole array, and any other leading character
                        // leaves the list empty, which ends in the toast.
                        if (getJSONType(packetInfo)
                            == 0) {
                            UpgradeInfoBean infoBean =
                                JSONObject.parseObject(packetInfo, UpgradeInfoBean.class);
                            if (infoBean != null) {
                                upgradeInfoBeanList.add(infoBean);
                            }
                        } else if (getJSONType(packetInfo)
                            == 1) {
                            upgradeInfoBeanList = JSONArray.parseArray(packetInfo, UpgradeInfoBean.class);
                        }

                        // getString and the dialog builders below need an attached fragment, hence
                        // the isAdded guard.
                        if (!isAdded()) {
                            return;
                        }
                        int listSize = upgradeInfoBeanList.size();
                        LogUtils.d("getUpdateInfo", listSize);
                        if (listSize == 0) {
                            Toasty.normal(getContext(), getString(R.string.no_result_found_str))
                                .show();
                        } else {

                            initUpgradeDialog();
                        }
                    }

                    @Override
                    public void onFinish() {

                        // Closes the loading dialog once the request ends, so further taps can
                        // start a new request.
                        loadingView.dismiss();
                        super.onFinish();
                    }
                });
    }

    /**
     * Attaches an adapter over upgradeInfoBeanList to the pager inside dialogUpgrade. A page
     * indicator is added only for more than one package, and updateCurrentIndex follows the
     * selected page.
     */
    private void initUpdateInfoViewPager() {

        View layout = dialogUpgrade.findViewById(R.id.update_viewpager);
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
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                    getResources().getDisplayMetrics()));

            upgradeViewPager.getIndicator().setGravity(Gravity.CENTER | Gravity.BOTTOM);
            upgradeViewPager.getIndicator().build();
        }

        upgradeViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Apart from the resets to 0, this is the only place that moves
                // updateCurrentIndex, so the arrows and the OK button act on the page in view.
                updateCurrentIndex = position;
                LogUtils.d(TAG, "onPageSelected", position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Handles the three DC mode radio buttons: sends the mode to the device, sets the label at
     * once without waiting for a reply, and closes the sheet. Nothing happens without a
     * DeviceConfig.
     */
    @Override
    public void onClick(View v) {
        if (DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig() == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rb_al_on:

                // Delta series use setDCWorkModeByMr310 and other products setDCworkMode, both
                // with the same numbers 0, 1 and 2.
                if (DeviceInfoUtils.IsDeltaSeries(
                    CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                        .getCurrentProductType())) {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCWorkModeByMr310(1);
                } else {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCworkMode(1);
                }

                tvDcSelected.setText(getString(R.string.mppt));
                bottomDialog.dismiss();
                break;
            case R.id.rb_al_off:

                if (DeviceInfoUtils.IsDeltaSeries(
                    CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                        .getCurrentProductType())) {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCWorkModeByMr310(0);
                } else {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCworkMode(0);
                }

                tvDcSelected.setText(getString(R.string.auto));
                bottomDialog.dismiss();
                break;
            case R.id.rb_al_nlight:

                if (DeviceInfoUtils.IsDeltaSeries(
                    CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                        .getCurrentProductType())) {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCWorkModeByMr310(2);
                } else {
                    DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig()
                        .setDCworkMode(2);
                }
                tvDcSelected.setText(getString(R.string.adapter));
                bottomDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the final upgrade confirmation; its yes button sends REQUEST_UP_YES with the id of
     * the package at updateCurrentIndex 1000 ms later, then closes the dialog.
     */
    private void initConfirmUpDialog() {

        confirmDialog = DialogManager.getInstance(getContext()).createConfirmDialog(getContext(),
            getString(R.string.confirm),
            getString(R.string.update_text));

        Button btn_confirm_change = ((Button) confirmDialog.findViewById(R.id.bt_cdialog_yes));

        btn_confirm_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Message message = new Message();
                message.what = REQUEST_UP_YES;
                message.obj = upgradeInfoBeanList.get(updateCurrentIndex).getId();

                handler.sendMessageDelayed(message, 1000);
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the fragment. It runs the polling task and handles the two upgrade steps, REQUEST_CONFIRM_UP
     * followed by REQUEST_UP_YES.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_CONFIRM_UP:
                    initConfirmUpDialog();
                    confirmDialog.show();
                    break;

                case REQUEST_UP_YES:
                    // msg.obj holds the package id set in initConfirmUpDialog. On code 0 the app
                    // opens UpdateActivity and finishes the host activity; otherwise the server's
                    // message is shown as a short toast.
                    OkhttpManager.getInstance(getActivity())
                        .getUpgradeDevices(CurrentDeviceStatusHelper.getInstance(
                            FacebookSdk.getApplicationContext()).getCurrentSn(),
                            (Integer) msg.obj,
                            new EcoStringCallBack() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    LogUtils.d(TAG, "onSuccess",
                                        response.body().toString());
                                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                    if (0 != jsonObject.getInteger("code")) {
                                        String message = jsonObject.getString("message");
                                        ToastUtils.showShort(message);
                                    } else {

                                        Intent intent =
                                            new Intent(getActivity(), UpdateActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                }
                            });
                    break;
            }
        }
    };

    /**
     * Reposts itself before anything else, so it keeps ticking every second even while no
     * DeviceConfig exists. It then asks for the DC work mode and, for non-Delta products only, the
     * LCD time.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            DeviceConfig deviceConfig =
                DeviceConfigFactory.getInstance(getContext()).getmDeviceConfig();

            if (deviceConfig == null) {
                return;
            }

            deviceConfig.getDcWorkMode();

            if (!DeviceInfoUtils.IsDeltaSeries(
                CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance())
                    .getCurrentProductType())) {
                deviceConfig.getLcdTime();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration spans onStart to onStop, so the main-thread subscriber below receives
        // events only in that window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceRefresh(RefreshDeviceinfoEvent event) {
    }

    @Override
    public void onDestroy() {
        // Removing task ends the one-second poll that initView started.
        handler.removeCallbacks(task); //停止timer

        super.onDestroy();
    }

    /**
     * 判断字符串是JSONObject还是JSONArray
     *
     * @param data 字符串
     * @return 0代表JSONObject，1代表JSONArray，2代表非合法字符串
     */
    public static int getJSONType(String data) {
        char strChar;
        try {
            strChar = data.substring(0, 1).toCharArray()[0];
        } catch (Exception e) {
            return 0;
        }
        if (strChar == '{') {
            return 0;
        } else if (strChar == '[') {
            return 1;
        }
        return 2;
    }
}
