/*
 * Shows the settings list for a smart panel device and turns taps on its rows into BLE commands,
 * popups or navigation. initView builds a multi-type adapter, and initData seeds the view model
 * from the session, the intent's device and an optional heartbeat. initObserver then pushes each
 * rebuilt list into the adapter through a diff. The shared deviceCallback receives heartbeats,
 * config changes and command acks, and calls buildSettings, so any device change redraws the list.
 * Pending work is tracked with delayed handler messages: a row spinner times out after 3 s, an EPS
 * toggle after 5 s, and a frequency change waits for an ack or config change that schedules the
 * restart page.
 */
package com.galrador.smartpanel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import event.DeviceUnitChangeEvent;
import event.SpaceChangedEvent;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.setting.SettingWithButtonBean;
import com.galrador.common.bean.device.common.setting.SettingWithDialogBean;
import com.galrador.common.bean.device.common.setting.SettingWithJumpBean;
import com.galrador.common.bean.device.common.setting.SettingWithSwitchBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.DeviceSpaceHelper;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.common.view.popup.NormalSettingWithDialogPopup;
import com.galrador.common.view.popup.TipPopup;
import com.galrador.common.view.popup.UnBindDevicePopup;
import com.galrador.common.view.popup.bc.BackupChaDiscPopup;
import com.galrador.dialog.CommonDialog;
import com.galrador.popup.WarnPopup;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcActCntlSettingBinding;
import com.galrador.smartpanel.binder.BcSettingWithButtonBinder;
import com.galrador.smartpanel.binder.BcSettingWithDialogBinder;
import com.galrador.smartpanel.binder.BcSettingWithJumpBinder;
import com.galrador.smartpanel.binder.BcSettingWithSwitchBinder;
import com.galrador.smartpanel.ui.viewmodel.CntlSettingViewModel;
import com.galrador.smartpanel.widget.BcModifyNamePopup;
import com.gyf.immersionbar.ImmersionBar;

import session.AppSession;
import session.UserSession;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;

import binder.TipSettingBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import protocol.MainsAck;

import callback.DeviceCallback;

import navigation.DeviceNavigator;

/**
 * The device comes from the "data" extra and is used by most BLE calls below without a null check,
 * so callers are expected to start this activity through launch or with that extra set.
 */
public class CntlSettingActivity extends BcBaseActivity<BcActCntlSettingBinding, CntlSettingViewModel> {

    /**
     * Request code for the space setting screen opened from the space row; onActivityResult only
     * acts on results carrying this code.
     */
    public static final int REQUEST_CODE_SPACE = 1001;
    /**
     * Holds plain strings and several bean types in one list. Each type is drawn by the binder
     * registered for it in initView, and the per-type Differ objects let setDiffNewData update
     * only the rows that changed.
     */
    public BaseBinderAdapter adapter;
    /**
     * Voltage choices shown by the last voltage dialog. This is a field because onVoltageSelected
     * maps the tapped index back into this same list, and showVoltageDialog clears and refills it
     * each time it runs.
     */
    public List<String> voltageOptions;
    /**
     * Remaining attempts for the config command. Each failed ack for command 7 decrements it and
     * resends while it stays above zero, and confirming a country change resets it to 3. Starting
     * from 3, two failures cause two resends, and the third failure stops the loop at 0.
     */
    public int retryCount = 3;

    @Override
    public int getLayoutId() {
        return R.layout.bc_act_cntl_setting;
    }

    @Override
    public DeviceCallback getDeviceCallback() {
        return deviceCallback;
    }

    @Override
    public void initIntent() {
        // Read under the same "data" key that launch writes; it stays null if the extra is
        // missing.
        device = getIntent().getParcelableExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        ImmersionBar.with(this)
            .init();
        // The loading state stays until updateItems posts idle once the first built list arrives.
        viewModel.postLoading();
        // 创建适配器并注册多种数据类型的绑定器
        adapter = new BaseBinderAdapter();
        // Strings are drawn as tip rows, and each bean type gets its own binder and Differ, so the
        // view model can mix all of them in one list in any order.
        adapter
                .addItemBinder(String.class, new TipSettingBinder())
                .addItemBinder(SettingWithButtonBean.class, new BcSettingWithButtonBinder(), new BcSettingWithButtonBinder.Differ())
                .addItemBinder(SettingWithDialogBean.class, new BcSettingWithDialogBinder(), new BcSettingWithDialogBinder.Differ())
                .addItemBinder(SettingWithJumpBean.class, new BcSettingWithJumpBinder(), new BcSettingWithJumpBinder.Differ())
                .addItemBinder(SettingWithSwitchBean.class, new BcSettingWithSwitchBinder(), new BcSettingWithSwitchBinder.Differ());
        binding.recyclerView.setAdapter(adapter);
        // With a zero change duration, rows rebound on every heartbeat update in place instead of
        // cross-fading.
        binding.recyclerView.getItemAnimator().setChangeDuration(0);
        // Clicks on these child view ids go to onItemChildClick; other taps on a row go to
        // onItemClick.
        adapter.addChildClickViewIds(R.id.help_icon);
        adapter.addChildClickViewIds(R.id.switch_btn);
        adapter.addChildClickViewIds(R.id.delete_name);
    }

    @Override
    public void initData() {
        super.initData();
        // When the session reports connection state 3, the BLE helper is asked to connect. In
        // every other state, the heartbeat carried in the intent is used further down instead.
        if (AppSession.getInstance().getConnectState() == 3) {
            getBleHelper().connect();
        }
        UpgradeBean bean = AppSession.getInstance().getUpgradeBean();
        if (bean != null) {
            viewModel.setUpgradeBean(bean);
        }
        // The same callback object that getDeviceCallback returns is registered here, so
        // heartbeats from the view model reach this activity through one listener.
        viewModel.setHeartbeatListener(deviceCallback);
        viewModel.setDeviceListItem(device);
        // The list is built once from session data before any heartbeat exists. If the intent
        // holds a heartbeat with a status, the list is built again with those values, so the last
        // known readings show before a live heartbeat arrives.
        viewModel.buildSettings();
        if (AppSession.getInstance().getConnectState() != 3) {
            BcHeartbeatBean bcHeartbeatBean = (BcHeartbeatBean) getIntent().getSerializableExtra("bcHeartbeatBean");
            // A heartbeat without a status is skipped, the same rule onHeartbeat applies.
            if (bcHeartbeatBean != null && bcHeartbeatBean.getStatus() != null) {
                // 更新界面数据
                    viewModel.setHeartbeatBean(bcHeartbeatBean);
                    viewModel.buildSettings();

            }
        }
        voltageOptions = new ArrayList<>();
    }

    /**
     * Shared by the view model and getDeviceCallback. Every data, state, info, status, connection
     * and config notification ends in buildSettings, and the new list reaches the adapter through
     * the settingItems observer.
     */
    public final DeviceCallback deviceCallback = new DeviceCallback() {
        @Override
        public void onHeartbeat(BcHeartbeatBean bcHeartbeatBean) {
            // Heartbeats with a null status are dropped, so the view model keeps the previous
            // heartbeat and the list is not rebuilt.
            if (bcHeartbeatBean == null || bcHeartbeatBean.getStatus() == null) {
                return;
            }
            viewModel.setHeartbeatBean(bcHeartbeatBean);
            viewModel.buildSettings();
        }

        @Override
        public void onMainsAck(MainsAck ack) {
            LogUtils.d(tag, "onMainsAck: " + ack.getResult());
            // Once the restart page is queued, later acks are ignored, so it is never queued
            // twice.
            if (handler.hasMessages(MSG_RESTART_PAGE)) {
                return;
            }
            // A queued MSG_FREQUENCY_TIMEOUT means a frequency change sent by onFrequencySelected
            // is still waiting. That message is removed, and unless the ack reports a failure
            // (result 2 or 3) the restart page opens 500 ms later. The switch in handleMessage has
            // no case for MSG_FREQUENCY_TIMEOUT, so the queued message acts only as this marker.
            if (handler.hasMessages(MSG_FREQUENCY_TIMEOUT)) {
                handler.removeMessages(MSG_FREQUENCY_TIMEOUT);
                if (ack.getResult() != 2 && ack.getResult() != 3) {
                    handler.sendEmptyMessageDelayed(MSG_RESTART_PAGE, 500);
                    LogUtils.d(tag, "修改频率成功!!!,进入重启页面");
                }
            }

            // Result 2 shows the allowed ranges as fixed text, 100-250 V and 50-60 Hz. Result 3
            // shows the voltage and frequency carried by the ack. Any other result shows nothing.
            // The popups are posted with runOnUiThread.
            if (ack.getResult() == 2) {
                String format = String.format(StringUtils.getString(R.string.bc_userguide_stepone_volterrorpop), "100-250" + StringUtils.getString(R.string.unit_volt), "50-60" + StringUtils.getString(R.string.unit_freq));
                runOnUiThread(() -> showRangeErrorTip(format));
            } else if (ack.getResult() == 3) {
                String format = String.format(StringUtils.getString(R.string.bc_userguide_stepone_volterrorpop), ack.getVoltage(), ack.getFrequency());
                runOnUiThread(() -> showValueErrorTip(format));
            }
        }

        // Both helpers build the same centered tip with the voltage-error title; they differ only
        // in the message the caller formatted.
        public final void showRangeErrorTip(String message) {
            TipPopup tipPopup = new TipPopup(CntlSettingActivity.this);
            tipPopup.setPopupGravity(Gravity.CENTER);
            tipPopup.setTitleAndContent(StringUtils.getString(R.string.bc_userguide_stepone_volterror), message);
            tipPopup.showPopupWindow();
        }

        public final void showValueErrorTip(String message) {
            TipPopup tipPopup = new TipPopup(CntlSettingActivity.this);
            tipPopup.setPopupGravity(Gravity.CENTER);
            tipPopup.setTitleAndContent(StringUtils.getString(R.string.bc_userguide_stepone_volterror), message);
            tipPopup.showPopupWindow();
        }

        @Override
        public void onCommandAck(event.CommandAck commandAck) {
            // Cancels the 5 s MSG_ESP_TIMEOUT that handleSwitchClick queues and sends message 101.
            // A nonzero result then sends MSG_ESP_TIMEOUT at once, so the idle state and the list
            // redraw in handleMessage run without waiting.
            if (commandAck.getCommand() == 24) {
                if (handler != null) {
                    handler.removeMessages(MSG_ESP_TIMEOUT);
                    handler.sendEmptyMessage(101);
                }
                if (commandAck.getResult() != 0) {
                    handler.sendEmptyMessage(MSG_ESP_TIMEOUT);
                }
            } else if (commandAck.getCommand() == 7) {
                // On success, message 101 is sent and MSG_GUIDE_FINISH is queued after removing
                // any earlier copy, so the guide ends only once. The early return leaves
                // retryCount untouched.
                LogUtils.log(tag, "设置配置ack: " + commandAck.getResult());
                if (commandAck.getResult() == 0 && handler != null) {
                    handler.sendEmptyMessage(101);
                    handler.removeMessages(MSG_GUIDE_FINISH);
                    handler.sendEmptyMessage(MSG_GUIDE_FINISH);
                    return;
                }
                // On failure, retryCount decides whether the config is sent again to the same BLE
                // address.
                retryCount--;
                if (retryCount > 0) {
                    getBleHelper().sendConfig(device.getBleAddress(), 0);
                }
            } else if (commandAck.getCommand() == 112) {
                // Only logged; nothing else changes for this command.
                LogUtils.log(tag, "IOT自检ack: " + commandAck.getResult());

            }
        }

        @Override
        public void onConfigChanged() {
            // The list is rebuilt first. The frequency handling after it matches onMainsAck, so
            // either a mains ack or a config change completes a pending frequency change.
            viewModel.buildSettings();
            if (handler.hasMessages(MSG_RESTART_PAGE)) {
                return;
            }
            if (handler.hasMessages(MSG_FREQUENCY_TIMEOUT)) {
                handler.removeMessages(MSG_FREQUENCY_TIMEOUT);
                handler.sendEmptyMessageDelayed(MSG_RESTART_PAGE, 500);
                LogUtils.d(tag, "修改频率成功!!!,进入重启页面");
            }
        }

        @Override
        public void onDataChanged() {
            viewModel.buildSettings();
        }

        @Override
        public void onStateChanged() {
            viewModel.buildSettings();
        }

        @Override
        public void onInfoChanged() {
            viewModel.buildSettings();
        }

        @Override
        public void onConnectionChanged(int conn) {
            // The connection value is not read; any change just rebuilds the list.
            viewModel.buildSettings();
        }

        @Override
        public void onStatusChanged() {
            viewModel.buildSettings();
        }
    };

    @Override
    public int initVariableId() {
        return 0;
    }

    /**
     * How long a row spinner may stay visible before MSG_UPDATE_ITEM_FINISH hides it;
     * showUpdateLoading schedules that message.
     */
    public static final int LOADING_TIMEOUT_MS = 3000;
    /**
     * super.handleMessage sees each message first, so any id it consumes never reaches the switch
     * below.
     */
    public static final int MSG_GUIDE_FINISH = 0;
    public static final int MSG_UPDATE_ITEM_FINISH = 1;
    public static final int MSG_ESP_TIMEOUT = 4;
    public static final int MSG_RESTART_PAGE = 5;
    public static final int MSG_FREQUENCY_TIMEOUT = 6;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Id 101, sent from several places in this class, has no case in the switch and is left to
        // the base class call here.
        if (super.handleMessage(msg)) {
            return true;
        }
        switch (msg.what) {
            //结束指引页
            case MSG_GUIDE_FINISH:
                // The per-serial guide flag is stored before navigating, so the guide is marked
                // finished for this device even though this activity closes.
                SpUtils.getInstance().put("sp_key_first_panel_guide" + device.getSn(), Boolean.TRUE);
                AreaGuideActivity.launch(this, device, true);
                ActivityUtils.finishActivity(NewHomeEnergyActivity.class);
                finish();
                break;
            case MSG_UPDATE_ITEM_FINISH:
                hideItemLoadingView(msg.arg1);
                break;
            case MSG_ESP_TIMEOUT:
                viewModel.postIdle();
                LogUtils.d(tag, "bc_userguide_error_msg: ");
                // Runs both after the 5 s EPS wait and when command 24 fails. postIdle ends the
                // loading state either way.
                if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        Object item = adapter.getItem(i);
                        if (item instanceof SettingWithSwitchBean) {
                            SettingWithSwitchBean switchBean = (SettingWithSwitchBean) item;
                            if (switchBean.getResId() == R.drawable.ic_esp_mode) {
                                boolean epsValue = switchBean.getValue();
                                switchBean.setValue(epsValue);
                            }
                        }
                    }
                    // The full redraw rebinds every row from its bean. handleSwitchClick never
                    // changes the bean, so the EPS switch again shows the value from the last
                    // built list.
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_RESTART_PAGE:
                // Reached 500 ms after a frequency change is confirmed by onMainsAck or
                // onConfigChanged; this page closes behind the restart page.
                RestartingGuideActivity.launch(this, device, true);
                finish();
                break;
        }
        // Returns false both for ids handled above and for ids no case matches.
        return false;
    }

    public final void hideItemLoadingView(int position) {
        try {
            LogUtils.d(tag, "hideItemLoadingView UPDATE_ITEM_FINISH");
            // The list may be replaced by a diff during the 3 s wait, so a position past the end
            // is ignored.
            if (position >= adapter.getData().size()) {
                return;
            }
            // Only dialog rows have their spinner cleared, and only while a load view is found for
            // that row and is visible. Otherwise nothing is hidden.
            boolean isDialogItem = adapter.getData().get(position) instanceof SettingWithDialogBean;
            View loadView = adapter.getViewByPosition(position, R.id.load);
            if (isDialogItem && loadView != null && loadView.getVisibility() == View.VISIBLE) {
                LogUtils.d(tag, "hideItemLoadingView 取消loading");
                viewModel.updateItemLoading(position, View.GONE, adapter);
            }
        } catch (Exception e) {
            // Any failure is logged with its stack trace, so a stale position cannot end the timer
            // callback with an exception.
            LogUtils.error(tag, "hideItemLoadingView error: " + ThrowableUtils.getStackTrace(e));
        }
    }

    @Override
    public void initObserver() {
        // settingItems carries each rebuilt list, updateAvailable the firmware badge state, and
        // mode a space id that closes this page.
        super.initObserver();
        // 观察数据变化并更新适配器
        viewModel.settingItems.observe(this, this::updateItems);
        viewModel.updateAvailable.observe(this,  this::updateFirmwareVersionShow);
        viewModel.mode.observe(this,  this::handleSpaceIdChanged);
    }

    private void handleSpaceIdChanged(Integer spaceId) {
        // Zero means no space change. Any other id sends the navigator back to "from" and reports
        // the change with the serial and old space id, using empty strings when device is null,
        // before finishing.
        if (spaceId == 0) {
            return;
        }
        DeviceNavigator.finishPages("from");
        DeviceSpaceHelper.onSpaceChanged(device != null ? device.getSn() : "", spaceId, device != null ? device.getSpaceId() : "");
        finish();
    }

    private void updateFirmwareVersionShow(Boolean updateAvailable) {
        // The firmware row is found by position: it must be third from the end, and its name must
        // equal the firmware header string, or nothing changes.
        List<Object> data = adapter.getData();
        try {
            if (CollectionUtils.isNotEmpty(data)) {
                // With fewer than three items the index is negative, and the resulting exception
                // is caught and printed.
                Object obj = data.get(data.size() - 3);
                if (obj instanceof SettingWithJumpBean) {
                    if (((SettingWithJumpBean) obj).getName().equals(StringUtils.getString(R.string.device_setting_header_firmware))) {
                        ((SettingWithJumpBean) obj).setVersionShow(updateAvailable);
                        adapter.notifyItemChanged(data.size() - 3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateItems(List<Object> objects) {
        // The registered Differ objects decide which rows changed. postIdle then ends the loading
        // state started in initView or by a BLE action.
        adapter.setDiffNewData(objects);
        viewModel.postIdle();
    }


    @Override
    public void initListener() {
        super.initListener();
        adapter.addChildClickViewIds(R.id.help_icon);
        adapter.addChildClickViewIds(R.id.switch_btn);
        // 注册返回按钮点击事件
        binding.back.setOnClickListener(this::onBackClick);
        // 注册内容项点击监听器
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads the item from this activity's adapter field, which is the adapter this listener
        // was registered on.
        handleItemClick(this.adapter.getItem(position), position);
    }

    public final void handleItemClick(Object item, int position) {
        // Jump rows navigate or open popups, and dialog rows edit device values. Other row types
        // do nothing on a plain tap.
        if (item instanceof SettingWithJumpBean) {
            handleJumpItemClick((SettingWithJumpBean) item);
        } else if (item instanceof SettingWithDialogBean) {
            handleDialogItemClick((SettingWithDialogBean) item, position);
        }
    }

    /**
     * Rows are told apart only by their icon resource id, so changing an icon in the view model
     * changes which branch runs. The tracked value is "0" when the session is not connected, "1"
     * when connected in local mode and "2" when connected otherwise.
     */
    public final void handleJumpItemClick(SettingWithJumpBean item) {
        if (item.getResId() == R.drawable.ic_modify) {
            // 修改设备名称
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("device_name", "0");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("device_name", "1");
            } else {
                TrackingManager.getInstance().track("device_name", "2");
            }

            viewModel.trackEvent("device_name");
            // Renaming is blocked without a connection; the popup is given the device's BLE
            // address.
            BcModifyNamePopup pop = new BcModifyNamePopup(this, device.getBleAddress());
            showPopup(pop, Gravity.CENTER);
        } else if (item.getResId() == R.drawable.ic_space_set) {
            // 跳转到空间设置页面
            if (device != null) {
                // The chosen space comes back through onActivityResult under REQUEST_CODE_SPACE.
                DeviceNavigator.toSpaceManagement(this, device, device.getSn(), 2, REQUEST_CODE_SPACE);
            }
        } else if (item.getResId() == R.drawable.icon_setting_device_share_24) {
            // 设备分享
            if (!UserSession.getInstance().isOnline()) {
                // Sharing uses the user session's current device rather than this page's device.
                // An offline user gets a toast only when the network is also down; otherwise the
                // tap does nothing.
                if(!NetworkUtils2.isConnected()) {
                    ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network);
                }
                return;
            }
            DeviceNavigator.toDeviceSharing(UserSession.getInstance().getCurrentDevice());
        } else if (item.getResId() == R.drawable.ic_firmware) {
            //固件升级
            if (!AppSession.getInstance().isConnected()) {
                // Firmware upgrade is blocked without a connection, with the same network-toast
                // rule as sharing.
                TrackingManager.getInstance().track("firmware", "0");
                if(!NetworkUtils2.isConnected()) {
                    ToastUtils.showShort(R.string.device_user_signup_get_code_err_no_network);
                }
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("firmware", "1");
            } else {
                TrackingManager.getInstance().track("firmware", "2");
            }
            viewModel.trackEvent("firmware");
            DeviceNavigator.toFirmwareUpgrade(device);
        } else if (item.getResId() == R.drawable.ic_feedback) {
            //帮助中心
            viewModel.trackEvent("help_center");
            // Help center and specs open in every state; the connection only changes the tracked
            // value.
            if (AppSession.getInstance().isConnected()) {
                if (AppConfig.isLocalMode) {
                    TrackingManager.getInstance().track("help_center", "1");
                } else {
                    TrackingManager.getInstance().track("help_center", "2");
                }
            } else {
                TrackingManager.getInstance().track("help_center", "0");
            }
            DeviceNavigator.openHelpPage(device.getProductType(), device.getModel(), "setting");
        } else if (item.getResId() == R.drawable.ic_about) {
            //规格说明
            viewModel.trackEvent("specs");
            if (AppSession.getInstance().isConnected()) {
                if (AppConfig.isLocalMode) {
                    TrackingManager.getInstance().track("specs", "1");
                } else {
                    TrackingManager.getInstance().track("specs", "2");
                }
            } else {
                TrackingManager.getInstance().track("specs", "0");
            }
            DeviceNavigator.toSpecification();
        } else if (item.getResId() == R.drawable.bc_ic_icon_self_testing) {
            //设备自检
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/SmartPanelModule/DeviceSelfTestActivity")
                    .withParcelable("data", device)
                    .navigation();
        } else if (item.getResId() == R.drawable.ic_icons_display_setting_channel) {
            //回路设置
            if (!AppSession.getInstance().isConnected()) {
                return;
            }
            // Circuit setting receives the latest heartbeat held by the view model together with
            // the device, and only opens while connected.
            CircuitSettingActivity.launch(this, viewModel.getHeartbeatBean(), device);
        } else if (item.getResId() == R.drawable.ic_temperature) {
            //设备单位设置
            if (!AppSession.getInstance().isConnected()) {
                return;
            }
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/EnergyStorageModule/DeviceUnitSetActivity").navigation();
        }
    }

    public final void handleDialogItemClick(SettingWithDialogBean item, int position) {
        // Country and state rows both use the location icon, so the branch also depends on the row
        // name and the country or state string.
        if (item.getResId() == R.drawable.ic_location && StringUtils.equals(item.getName(), StringUtils.getString(R.string.bc_userguide_stepone_country))) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_country", "0");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("set_country", "1");
            } else {
                TrackingManager.getInstance().track("set_country", "2");
            }
            WarnPopup warnPopup = new WarnPopup(CntlSettingActivity.this);
            warnPopup.setPopupGravity(android.view.Gravity.CENTER);
            warnPopup.setContent("", StringUtils.getString(R.string.bc_setting_countrychange));
            warnPopup.setListener(new WarnPopup.OnActionListener() {
                @Override
                public void confirm() {
                    // Nothing is sent if the serial or BLE address is missing. Otherwise the
                    // stored config state for this serial is set to 0, the config is sent, and
                    // retryCount goes back to 3 so failures in onCommandAck get the full attempts.
                    // Message 101 is queued for 10 s later.
                    if (device != null && device.getSn() != null && device.getBleAddress() != null) {
                        viewModel.postLoading();
                        SpUtils.getInstance().put("sp_key_cfg_sta" + device.getSn(), 0);
                        getBleHelper().sendConfig(device.getBleAddress(), 0);
                        retryCount = 3;
                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(101, 10000);
                        }

                    }
                }

                @Override
                public void cancel() {
                }
            });
            warnPopup.showPopupWindow();
        } else if (item.getResId() == R.drawable.ic_location && StringUtils.equals(item.getName(), StringUtils.getString(R.string.bc_userguide_stepone_states))) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_state", "0");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("set_state", "1");
            } else {
                TrackingManager.getInstance().track("set_state", "2");
            }
            // The state names and the current index come from the view model. onLevelSelected
            // sends a region command only when a different index is tapped.
            List<String> stateNames = viewModel.getStateNames();
            NormalSettingWithDialogPopup pop = new NormalSettingWithDialogPopup(this, stateNames);
            pop.setListMode();
            pop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            int current = viewModel.getStateIndex();
            pop.setSelectedIndex(current);
            pop.setOnItemClickListener((adapter, view, i) -> onLevelSelected(current, stateNames, position, pop, adapter, view, i));
            pop.showPopupWindow();
        } else if (StringUtils.equals(item.getName(), StringUtils.getString(R.string.bc_setting_maxcurrentone))) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_deltapro_max_current", "0");
                LogUtils.d(tag, "itemJumpHandleDialog battery disconnect");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("set_deltapro_max_current", "1");
            } else {
                TrackingManager.getInstance().track("set_deltapro_max_current", "2");
            }
            List<String> options = viewModel.getCurrentOptions();
            NormalSettingWithDialogPopup pop = new NormalSettingWithDialogPopup(this, options);
            pop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            int current = viewModel.getChannelCurrentIndex(10);
            pop.setSelectedIndex(current);
            pop.setOnItemClickListener((adapter, view, i) -> onMaxCurrentOneSelected(current, options, position, pop, adapter, view, i));
            pop.showPopupWindow();
        } else if (StringUtils.equals(item.getName(), StringUtils.getString(R.string.bc_setting_maxcurrenttwo))) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_deltapro_max_current", "0");
                LogUtils.d(tag, "itemJumpHandleDialog battery2 disconnect");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("set_deltapro_max_current", "1");
            } else {
                TrackingManager.getInstance().track("set_deltapro_max_current", "2");
            }
            List<String> options = viewModel.getCurrentOptions();
            NormalSettingWithDialogPopup pop = new NormalSettingWithDialogPopup(this, options);
            pop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            int current = viewModel.getChannelCurrentIndex(11);
            pop.setSelectedIndex(current);
            pop.setOnItemClickListener((adapter, view, i) -> onMaxCurrentTwoSelected(current, options, position, pop, adapter, view, i));
            pop.showPopupWindow();
        } else if (item.getResId() == R.drawable.bc_ic_voltage) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_voltage", "0");
                return;
            }
            if (AppConfig.isLocalMode) {
                TrackingManager.getInstance().track("set_voltage", "1");
            } else {
                TrackingManager.getInstance().track("set_voltage", "2");
            }
            showVoltageDialog(position);
        } else if (item.getResId() == R.drawable.ic_hz) {
            if (!AppSession.getInstance().isConnected()) {
                TrackingManager.getInstance().track("set_frequency", "0");
                return;
            }
            showFrequencyConfirm(position);
        } else if (item.getResId() == R.drawable.ic_icons_split_phase) {
            //拆相设置

            if (!UserSession.getInstance().isOnline()) {
                return;
            }
            // Split phase and the two charge-limit rows check the user session's online state, not
            // the BLE connection.
            SplitPhaseSettingActivity.launch(this, device);
        } else if (item.getResId() == R.drawable.icons_display_setting_max_charge) {
            //设好最大充电量

            if (!UserSession.getInstance().isOnline()) {
                LogUtils.d(tag, "itemJumpHandleDialog settingMaxCharge not connected");
                return;
            }
            BackupChaDiscPopup popup = new BackupChaDiscPopup(this);
            popup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            popup.setTitle(StringUtils.getString(R.string.device_setting_general_smart_protection_charge));
            popup.setNote(StringUtils.getString(R.string.device_setting_general_charge_level_note));
            popup.setRange(50, 101, 1);
            // The popup starts at the stored charge limit. On selection the discharge level is
            // read back from the view model, so only the edited half of the pair sent to the
            // device changes.
            popup.setValue(viewModel.getChargeLimit());
            popup.setOnLevelSelectListener(new BackupChaDiscPopup.OnLevelSelectListener() {
                @Override
                public void onLevelSelected(int currentIndex) {
                    getBleHelper().setChargeLimits(device.getBleAddress(), currentIndex, viewModel.getDischargeLevel());
                }
            });
            popup.showPopupWindow();
        } else if (item.getResId() == R.drawable.icons_display_setting_min_discharge) {
            //设置最小放电量

            if (!UserSession.getInstance().isOnline()) {
                LogUtils.d(tag, "itemJumpHandleDialog settingMinCharge not connected");
                return;
            }

            BackupChaDiscPopup popup = new BackupChaDiscPopup(this);
            popup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            popup.setTitle(StringUtils.getString(R.string.device_setting_general_discharge_level));
            popup.setNote(StringUtils.getString(R.string.device_setting_general_discharge_level_note));
            popup.setRange(0, 31, 1);
            // Same pairing as the charge limit: the new discharge level is sent with the view
            // model's current charge limit.
            popup.setValue(viewModel.getDischargeLevel());
            popup.setOnLevelSelectListener(new BackupChaDiscPopup.OnLevelSelectListener() {
                @Override
                public void onLevelSelected(int currentIndex) {
                    getBleHelper().setChargeLimits(device.getBleAddress(), viewModel.getChargeLimit(), currentIndex);
                }
            });
            popup.showPopupWindow();
        }
    }

    public final void onLevelSelected(int current, List<String> stateNames, int position, NormalSettingWithDialogPopup pop,
                                 BaseQuickAdapter<?, ?> adapter, View view, int selectedIndex) {
        // Tapping the already selected state sends nothing. The region command pairs the view
        // model's country with the chosen state name, and the row spinner shows until its 3 s
        // timeout.
        if (current != selectedIndex) {
            String selectedState = stateNames.get(selectedIndex);
            getBleHelper().setRegion(device.getBleAddress(), viewModel.getCountry(), selectedState);
            showUpdateLoading(position);
        }
        pop.dismiss();
    }

    public final void onMaxCurrentOneSelected(int current, List<String> options, int position, NormalSettingWithDialogPopup pop,
                                        BaseQuickAdapter<?, ?> adapter, View view, int selectedIndex) {
        if (current != selectedIndex) {
            // The option text is split on the amp unit string and the part before it is parsed;
            // for example, "20" followed by the unit gives 20. split treats the unit as a regular
            // expression, and text not starting with digits makes parseInt throw.
            int maxCurrent = Integer.parseInt(options.get(selectedIndex).split(StringUtils.getString(R.string.unit_amp))[0]);
            getBleHelper().setMaxCurrent(device.getBleAddress(), 10, maxCurrent);
            showUpdateLoading(position);
        }
        pop.dismiss();
    }

    public final void onMaxCurrentTwoSelected(int current, List<String> options, int position, NormalSettingWithDialogPopup pop,
                                        BaseQuickAdapter<?, ?> adapter, View view, int selectedIndex) {
        if (current != selectedIndex) {
            // Same parsing as channel 10, sent for channel 11.
            int maxCurrent = Integer.parseInt(options.get(selectedIndex).split(StringUtils.getString(R.string.unit_amp))[0]);
            getBleHelper().setMaxCurrent(device.getBleAddress(), 11, maxCurrent);
            showUpdateLoading(position);
        }
        pop.dismiss();
    }

    public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Object item = this.adapter.getItem(position);
        // A child click on a button row opens the unbind confirmation whichever view was tapped,
        // and the id checks below still run for the same click.
        if (item instanceof SettingWithButtonBean) {
            UnBindDevicePopup pop = new UnBindDevicePopup(this);
            pop.setContent(getResources().getString(R.string.device_setting_unbind_title), getResources().getString(R.string.device_setting_unbind_tip));
            showPopup(pop, Gravity.CENTER);
            pop.setOnConfirmListener(view1 -> onUnbindConfirmed(pop, view1));
        }
        // help_icon on a switch row shows the EPS tip; on any other row it shows the split-phase
        // tip.
        if (view.getId() == R.id.help_icon) {
            showEpsTip(item);
        } else if (view.getId() == R.id.switch_btn) {
            handleSwitchClick(item, position);
        }
    }

    public final void handleSwitchClick(Object item, int position) {
        // Taps on non-switch rows are tracked as "0" and ignored.
        if (!(item instanceof SettingWithSwitchBean)) {
            TrackingManager.getInstance().track("set_eps", "0");
            return;
        }
        if (AppConfig.isLocalMode) {
            TrackingManager.getInstance().track("set_eps", "1");
        } else {
            TrackingManager.getInstance().track("set_eps", "2");
        }
        SettingWithSwitchBean switchBean = (SettingWithSwitchBean) item;
        // 处理开关项点击
        if (switchBean.getResId() == R.drawable.ic_esp_mode) {
            // Only the EPS switch sends a command. The bean is not changed here, so the list keeps
            // the old value until a rebuild or the MSG_ESP_TIMEOUT redraw. The command 24 ack in
            // deviceCallback cancels the 5 s message.
            boolean currentValue = switchBean.getValue();
            boolean newValue = !currentValue;
            //先更新EPS的开关状态
            getBleHelper().setEpsMode(device.getBleAddress(), newValue);
            //loading状态
            viewModel.postLoading();
            //启动 5s倒计时
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_ESP_TIMEOUT, 5000);
            }
        }
    }

    public final void showEpsTip(Object item) {
        TipPopup tipPopup = new TipPopup(CntlSettingActivity.this);
        tipPopup.setPopupGravity(android.view.Gravity.CENTER);
        if (item instanceof SettingWithSwitchBean) {
            tipPopup.setTitleAndContent(StringUtils.getString(R.string.bc_userguide_stepthree_eps), StringUtils.getString(R.string.bc_userguide_stepthree_epscontent));
        } else {
            tipPopup.setTitleAndContent(StringUtils.getString(R.string.bc_userguide_stepone_split), StringUtils.getString(R.string.bc_userguide_stepone_splitpopup));
        }
        tipPopup.showPopupWindow();
    }

    public final void onUnbindConfirmed(UnBindDevicePopup pop, View view1) {
        // Confirming unbind asks the view model to load device data.
        viewModel.loadDeviceData();
        pop.dismiss();
    }


    private void onBackClick(View view) {
        finish();
    }

    public final void showFrequencyConfirm(int position) {
        // The frequency picker opens only after the user accepts this notice; cancel only
        // dismisses the dialog.
        new CommonDialog.Builder(this)
                .setTitle(StringUtils.getString(R.string.device_setting_notice))
                .setMessage(StringUtils.getString(R.string.setting_frequency_confirm))
                .setPositiveButton(StringUtils.getString(R.string.common_confirm), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        showFrequencyDialog(position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(StringUtils.getString(R.string.common_cancel), new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    public final void showFrequencyDialog(int position) {
        TrackingManager.getInstance().track("set_frequency", AppConfig.isLocalMode ? "1" : "2");
        List<String> options = new ArrayList<>();
        // Russia and Belarus get only 50 Hz, and other countries get 50 and 60. The current index
        // is 0 when getSettingIndex returns 50 and 1 otherwise; for example, 60 maps to the second
        // option.
        if ("Russia".equals(viewModel.getCountryValue()) || "Belarus".equals(viewModel.getCountryValue())) {
            //俄罗斯、白俄罗斯50HZ
            options.add("50");
        } else {
            options.add("50");
            options.add("60");
        }
        NormalSettingWithDialogPopup pop = new NormalSettingWithDialogPopup(this, options);
        pop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pop.setValueMode();
        int current = viewModel.getSettingIndex() == 50 ? 0 : 1;
        pop.setSelectedIndex(current);
        pop.setOnItemClickListener((adapter, view, i) -> onFrequencySelected(current, options, position, pop, adapter, view, i));
        pop.showPopupWindow();
    }

    public final void onFrequencySelected(int current, List<String> options, int position, NormalSettingWithDialogPopup pop,
                                     BaseQuickAdapter<?, ?> adapter, View view, int selectedIndex) {
        if (current != selectedIndex) {
            // getPhaseMode supplies the voltage and the chosen option supplies the frequency, the
            // same argument order onVoltageSelected uses. The queued MSG_FREQUENCY_TIMEOUT marks
            // the change as pending for onMainsAck and onConfigChanged, which replace it with the
            // restart page.
            int freq = Integer.parseInt(options.get(selectedIndex));
            int volt = viewModel.getPhaseMode();
            getBleHelper().setMains(device, volt, freq);
            handler.sendEmptyMessageDelayed(MSG_FREQUENCY_TIMEOUT, 5000);
            showUpdateLoading(position);
        }
        pop.dismiss();
    }

    public final void showVoltageDialog(int position) {
        // 初始化电压选项列表
        if (voltageOptions == null) {
            voltageOptions = new ArrayList<>();
        }
        // Options depend on the country, and for China also on the region. For example, "Japan"
        // gives 100 and 110, "Brazil" gives 110, 127 and 220, and a country not listed gets 220,
        // 230 and 240.
        voltageOptions.clear();
        // 日本：100V，110V
        if ("Japan".equals(viewModel.getCountryValue())) {
            voltageOptions.add("100");
            voltageOptions.add("110");
        } else if ("The British Virgin Islands".equals(viewModel.getCountryValue())) {
            voltageOptions.add("110");
        } else if ("Mexico".equals(viewModel.getCountryValue())) {
            voltageOptions.add("127");
        } else if ("China".equals(viewModel.getCountryValue())) {
            voltageOptions.add("220");
            if ("Taiwan".equals(viewModel.getRegion())) {
                voltageOptions.add("110");
            } else if ("Hong Kong".equals(viewModel.getRegion())) {
                voltageOptions.add(0, "200");
            }
        } else if ("Brazil".equals(viewModel.getCountryValue())) {
            voltageOptions.add("110");
            voltageOptions.add("127");
            voltageOptions.add("220");
        } else if ("United States".equals(viewModel.getCountryValue()) || "Bermuda".equals(viewModel.getCountryValue()) || "Venezuela".equals(viewModel.getCountryValue())) {
            LogUtils.i("countriesName: United States");
            voltageOptions.add("120");
        } else if ("Russia".equals(viewModel.getCountryValue()) || "Belarus".equals(viewModel.getCountryValue())) {
            //俄罗斯、白俄罗斯220V
            voltageOptions.add("220");
        } else {
            voltageOptions.add("220");
            voltageOptions.add("230");
            voltageOptions.add("240");
        }

        NormalSettingWithDialogPopup pop = new NormalSettingWithDialogPopup(this, voltageOptions);
        pop.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pop.setValueMode();
        // getPhaseMode gives the stored voltage, which is mapped to an option index below; current
        // is what onVoltageSelected compares against. For the default list 220, 230, 240, a stored
        // 230 keeps current at 1 and 240 gives 2. In Brazil, 127 gives 1; in the United States,
        // 120 gives 0.
        int voltage = viewModel.getPhaseMode();
        // 选中项下标，默认第二项
        int current = 1;
        if (!"China".equals(viewModel.getCountryValue())) {
            if (!"Brazil".equals(viewModel.getCountryValue()) && !"The British Virgin Islands".equals(viewModel.getCountryValue())) {
                if (voltage == 100 || voltage == 220 || voltage == 120) {
                    pop.setSelectedIndex(0);
                    current = 0;
                } else if (voltage == 110 || voltage == 230) {
                    pop.setSelectedIndex(1);
                } else if (voltage == 127) {
                    pop.setSelectedIndex(0);
                    current = 0;
                } else {
                    pop.setSelectedIndex(2);
                    current = 2;
                }
            } else if (voltage == 110) {
                pop.setSelectedIndex(0);
                current = 0;
            } else if (voltage == 127) {
                pop.setSelectedIndex(1);
            } else {
                pop.setSelectedIndex(2);
                current = 2;
            }
        } else if ("Taiwan".equals(viewModel.getRegion())) {
            if (voltage == 110) {
                pop.setSelectedIndex(1);
            } else {
                current = 0;
            }
        } else if ("Hong Kong".equals(viewModel.getRegion())) {
            if (voltage == 200) {
                pop.setSelectedIndex(0);
                current = 0;
            } else if (voltage == 220) {
                pop.setSelectedIndex(1);
            } else {
                current = 0;
            }
        } else {
            pop.setSelectedIndex(0);
            current = 0;
        }
        // Copied into an effectively final local so the lambda can capture it.
        int finalCurrent = current;
        pop.setOnItemClickListener((adapter, view, i) -> onVoltageSelected(finalCurrent, position, pop, adapter, view, i));
        pop.showPopupWindow();
    }

    public final void onVoltageSelected(int current, int position, NormalSettingWithDialogPopup pop,
                                   BaseQuickAdapter<?, ?> adapter, View view, int selectedIndex) {
        if (current != selectedIndex) {
            // getSettingIndex is passed in the frequency position, so only the voltage changes.
            String selectedVoltage = voltageOptions.get(selectedIndex);
            int phase = viewModel.getSettingIndex();
            int volt = Integer.parseInt(selectedVoltage);
            getBleHelper().setMains(device, volt, phase);
            showUpdateLoading(position);
        }
        pop.dismiss();
    }

    public final void showUpdateLoading(int position) {
        LogUtils.d(tag, "showUpdateLoading position: " + position);
        // The spinner shows at once and MSG_UPDATE_ITEM_FINISH hides it after LOADING_TIMEOUT_MS,
        // with the row position in arg1. With a null handler, no timeout is queued here.
        viewModel.updateItemLoading(position, View.VISIBLE, adapter);
        Message message = Message.obtain();
        message.what = MSG_UPDATE_ITEM_FINISH;
        message.arg1 = position;
        if (handler != null) {
            handler.sendMessageDelayed(message, LOADING_TIMEOUT_MS);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deviceUnitEvent(DeviceUnitChangeEvent event) {
        // A unit change rebuilds the list so values shown with units refresh; the subscription
        // runs on the main thread.
        LogUtils.e("切换设备单位刷新");
        viewModel.buildSettings();
    }

    /**
     * The extra keys must match initIntent ("data") and initData ("bcHeartbeatBean"). The
     * heartbeat may be null, in which case initData skips it.
     */
    public static void launch(Context context, DeviceListItemBean data, BcHeartbeatBean bcHeartbeatBean) {
        Intent intent = new Intent(context, CntlSettingActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("bcHeartbeatBean", bcHeartbeatBean);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page time is tracked on every pause, not only when the page closes.
        TrackingManager.getInstance().trackPageEnd("setting_page", getPageStartTime());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The update check runs each time the page starts; its result arrives through the
        // updateAvailable observer.
        viewModel.checkUpdate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the space screen carrying both spaceId and spaceName is applied;
        // anything else leaves the page unchanged.
        if (requestCode == REQUEST_CODE_SPACE && resultCode == RESULT_OK && data != null) {
            // 获取空间信息
            String spaceId = data.getStringExtra("spaceId");
            String spaceName = data.getStringExtra("spaceName");
            // The view model, the local device copy and the SpaceChangedEvent all get the same id
            // and name; the event also carries the device's system number.
            if (spaceId != null && spaceName != null && device != null) {
                // 更新ViewModel中的空间信息
                viewModel.updateSpace(spaceId, spaceName);
                // 更新当前设备信息
                device.setSpaceId(spaceId);
                device.setSpaceName(spaceName);
                org.greenrobot.eventbus.EventBus.getDefault().post(new SpaceChangedEvent(spaceId, spaceName, device.getSystemNo()));
            }
        }
    }
}
