/*
 * Shows a single lab switch that turns an AC setting on or off, backed by the acEnabled LiveData
 * in LabFeaturesViewModel. start passes the initial state as the "labEnable" extra, initView seeds
 * acEnabled from it, and an observer mirrors every acEnabled change into the switch. Turning the
 * switch off takes effect immediately, while turning it on first needs confirmation in a popup.
 * Event-bus handlers run on the main thread and forward direct-connection and cloud updates to the
 * view model. A cloud update that reports a disconnect also shows an offline banner.
 */
package com.galrador.energyStorageModule.old.lab;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import binding.BindingVariables;

import com.galrador.base.AppContext;
import com.galrador.base.popup.TopPopup;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.BaseActivity;
import com.galrador.common.bean.device.common.DeviceCurBean;
import com.galrador.common.view.popup.CommonPopup;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.databinding.ActivityLabFeaturesBinding;
import com.gyf.immersionbar.ImmersionBar;

import event.CloudDataEvent;
import event.DeviceInfoEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import session.UserSession;

public class LabFeaturesActivity extends BaseActivity<ActivityLabFeaturesBinding, LabFeaturesViewModel> implements View.OnClickListener {

    /**
     * Both popups are created on first use and reused for later clicks.
     */
    public TipPopup tipPopup;
    public CommonPopup commonPopup;

    /**
     * The "labEnable" key must match the one read in initView.
     */
    public static void start(Context context, boolean labEnabled) {
        Intent intent = new Intent(context, LabFeaturesActivity.class);
        intent.putExtra("labEnable", labEnabled);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();

        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();

        // A missing extra defaults to false; setting the LiveData lets the observer put the switch
        // into its starting state.
        mViewModel.acEnabled.setValue(getIntent().getBooleanExtra("labEnable", false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lab_features;
    }

    @Override
    public void initClickListeners() {
        super.initClickListeners();

        mBinding.back.setOnClickListener(this);
        mBinding.helpIcon.setOnClickListener(this);
        mBinding.switchBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.help_icon) {
            if (tipPopup == null) {
                tipPopup = new TipPopup(this);
            }

            tipPopup.setTitleAndContent(getString(R.string.device_setting_lab_acon), getString(R.string.device_setting_lab_acon_note));
            tipPopup.setConfirmText(getString(R.string.common_confirm));
            tipPopup.setPopupGravity(Gravity.CENTER);
            tipPopup.showPopupWindow();
        } else if (v.getId() == R.id.switch_btn) {
            // A tap has already toggled the switch, so its checked state is reset to the view
            // model's value first. The branch below then decides on the state before the tap.
            // Example: acEnabled is true, so the switch is set back to checked, isChecked is true,
            // and the off path runs. If the value is null, the toggled state is used instead.
            Boolean currentChecked = mViewModel.acEnabled.getValue();
            if (currentChecked != null) {
                mBinding.switchBtn.setChecked(currentChecked);
            }

            // Tracked on every tap, including enable attempts that are later cancelled.
            mViewModel.trackEvent("ac_always_on");

            if (mBinding.switchBtn.isChecked()) {
                // 当前为开启状态，关闭时无需确认。
                mViewModel.acEnabled.setValue(false);
                mViewModel.setAcEnabled(0);
            } else {
                // Enabling waits for confirmation, and the switch stays off until
                // onEnableConfirmClick sets acEnabled to true.
                if (commonPopup == null) {
                    commonPopup = new CommonPopup(this);
                }

                commonPopup.getTitleText().setText(getString(R.string.device_setting_lab_acon));
                commonPopup.getContentText().setText(getString(R.string.device_setting_lab_acon_note));
                commonPopup.setPopupGravity(Gravity.CENTER);
                // The listeners are set again on every show, so a reused popup always calls back
                // into this activity.
                commonPopup.getConfirmButton().setOnClickListener(this::onEnableConfirmClick);
                commonPopup.getCancelButton().setOnClickListener(this::onEnableCancelClick);
                commonPopup.showPopupWindow();
            }
        }
    }

    /**
     * Setting acEnabled first updates the switch through the observer. setAcEnabled(1) then sends
     * the command and starts the view model's 5 s guard.
     */
    private void onEnableConfirmClick(View v) {
        commonPopup.dismiss();

        mViewModel.acEnabled.setValue(true);
        mViewModel.setAcEnabled(1);
    }

    /**
     * Cancel leaves acEnabled untouched, so the switch stays at its earlier state.
     */
    private void onEnableCancelClick(View v) {
        commonPopup.dismiss();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();

        // Local changes and device refreshes both come through here, so the switch has a single
        // source of truth.
        mViewModel.acEnabled.observe(this, value -> mBinding.switchBtn.setChecked(value));
    }

    @Override
    public int getTitleRes() {
        return BindingVariables.viewModel;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceInfo(DeviceInfoEvent event) {
        LogUtils.log("直连数据更新");
        mViewModel.refreshState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeviceInfo(CloudDataEvent event) {
        DeviceCurBean bean = event.getDeviceCurBean();
        if (!bean.isConnected() && UserSession.getInstance().isConnected()) {
            TopPopup topPopup = new TopPopup(this);
            topPopup.showTip("#bf3a2c", AppContext.get().getResources().getString(R.string.device_list_offline));
            showPopup(topPopup, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        }
        UserSession.getInstance().setConnected(bean.isConnected());
        mViewModel.updateDeviceState(bean);
    }
}
