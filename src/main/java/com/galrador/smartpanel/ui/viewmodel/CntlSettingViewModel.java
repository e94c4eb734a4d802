/*
 * Backs the smart panel settings screen. It reads the current configuration from a shared
 * SettingData and turns it into a flat list of section titles and setting beans, posted through
 * settingItems. It also answers the option and index lookups that the screen's pickers need.
 * Country and state lists come from stored JSON, with bundled files as the fallback. Channel
 * currents come from DeviceDataStore over Bluetooth and from the last heartbeat otherwise.
 * setDeviceListItem must run before buildSettings or loadDeviceData, and checkUpdate or
 * setUpgradeBean should run before buildSettings because the charge-limit row reads upgradeBean.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.galrador.base.AppContext;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.common.location.States;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.setting.SettingWithButtonBean;
import com.galrador.common.bean.device.common.setting.SettingWithDialogBean;
import com.galrador.common.bean.device.common.setting.SettingWithJumpBean;
import com.galrador.common.bean.device.common.setting.SettingWithSwitchBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.MasterVersionBean;
import com.galrador.common.bean.device.smartpanel.SelfTestIot;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.DeviceSpaceHelper;
import com.galrador.common.utils.RxTransformers;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.Countries;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import session.AppSession;
import session.UserSession;

import device.DeviceNameUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import observer.ResponseObserver;

import paneldata.DeviceDataStore;

import selftest.SelfTestInfo;

import setting.SettingData;

import callback.DeviceCallback;

public class CntlSettingViewModel extends BaseDetailViewModel {

    public static final String TAG = CntlSettingViewModel.class.getSimpleName();
    /**
     * Single holder for country, region, phase, limits, heartbeat and heartbeat callback. Every
     * getter below reads through it, so values are only as fresh as whoever last wrote into it.
     */
    public final SettingData settingData = new SettingData();
    public DeviceListItemBean deviceListItem;
    public UpgradeBean upgradeBean;
    /**
     * 是否有升级信息
     */
    public boolean hasUpdate = false;

    /**
     * Carries the list built by buildSettings, which mixes plain title strings with setting beans
     * in display order.
     */
    public MutableLiveData<List<Object>> settingItems = new MutableLiveData<>();
    /**
     * Posted only after a successful update check, so an observer hears nothing when the request
     * fails.
     */
    public MutableLiveData<Boolean> updateAvailable = new MutableLiveData<>();
    /**
     * Handed to DeviceSpaceHelper in loadDeviceData as its result target; it starts at 0.
     */
    public MutableLiveData<Integer> mode = new MutableLiveData<>(0);

    public CntlSettingViewModel(@NonNull Application application) {
        super(application);
    }

    public int getDischargeLevel() {
        return settingData.getDischargeLevel();
    }

    public String getCountryValue() {
        return settingData.getCountry();
    }

    /**
     * Resolves the selected country to its numeric id by position. The country's index in
     * settingData.getCountries() is used directly as an index into the countries JSON list, so
     * both lists must be in the same order. The JSON comes from the "bc_countries_info" preference
     * and falls back to ResourceUtils.readAssets2String("countries.json") when that preference is empty.
     */
    public final int getCountryId() {
        List<Countries> countriesList = settingData.getCountryList();

        //根据国家获取其id
        int pos = getCountryIndex();
        // The bound check covers indexOf returning -1 for an unknown country and also a names list
        // longer than the JSON list; both cases give -1.
        if (pos >= 0 && pos < countriesList.size()) {
            return countriesList.get(pos).getId();
        }
        return -1;
    }

    public int getCountryIndex() {
        String countryValue = settingData.getCountry();
        return settingData.getCountries().indexOf(countryValue);
    }

    public List<String> getCurrentOptions() {
        String country = settingData.getCountry();
        String region = settingData.getRegion();
        int phase = settingData.getPhaseMode();

        List<String> options = new ArrayList<>();

        // Split-phase setups get 15/20/30 A choices and the others get 13/16/20 A. The strings are
        // built the same way as in getChannelCurrentIndex, so indexOf can match them exactly.
        if (DeviceNameUtils.isSpecial(country, region, phase)) {
            options.add("15" + StringUtils.getString(R.string.unit_amp));
            options.add("20" + StringUtils.getString(R.string.unit_amp));
            options.add("30" + StringUtils.getString(R.string.unit_amp));
        } else {
            options.add("13" + StringUtils.getString(R.string.unit_amp));
            options.add("16" + StringUtils.getString(R.string.unit_amp));
            options.add("20" + StringUtils.getString(R.string.unit_amp));
        }
        return options;
    }

    /**
     * Maps the stored current of the channel at index to its position in getCurrentOptions.
     * Example: in split phase a stored 20 becomes "20" plus the amp unit, which sits at position
     * 1. A value not among the three options gives -1, and missing data gives 0, the first option.
     */
    public int getChannelCurrentIndex(int index) {
        // 蓝牙连接，直接读取 DeviceDataStore 的 12 路电流数组
        if (AppSession.getInstance().getConnectType() == 3) {
            List<Integer> channelCurrents = DeviceDataStore.getInstance().getChannelCurrents();
            // The Bluetooth array is used only when it holds exactly 12 entries, one per channel;
            // otherwise the method falls through to 0.
            if ((channelCurrents != null) && (channelCurrents.size() == 12)) {
                Integer channelCurrent = channelCurrents.get(index);
                List<String> currentOptions = getCurrentOptions();
                return currentOptions.indexOf(channelCurrent + StringUtils.getString(R.string.unit_amp));
            }
        } else {
            // 其他连接方式，读取心跳中的通道电流信息
            BcHeartbeatBean heartbeatBean = settingData.getHeartbeatBean();
            // Any missing level of the heartbeat falls back to the first option rather than -1.
            if ((heartbeatBean == null) || (heartbeatBean.getStatus() == null) || (heartbeatBean.getStatus().getChCurInfo() == null)) {
                return 0;
            }
            List<Integer> channelCurrents = heartbeatBean.getStatus().getChCurInfo().getInfoList();
            if (CollectionUtils.isNotEmpty(channelCurrents)) {
                Integer channelCurrent = channelCurrents.get(index);
                List<String> currentOptions = getCurrentOptions();
                return currentOptions.indexOf(channelCurrent + StringUtils.getString(R.string.unit_amp));
            }
        }


        return 0;
    }


    public int getSettingIndex() {
        return settingData.getSettingIndex();
    }

    public BcHeartbeatBean getHeartbeatBean() {
        return settingData.getHeartbeatBean();
    }

    public String getCountry() {
        return settingData.getCountry();
    }

    public String getRegion() {
        return settingData.getRegion();
    }

    /**
     * Filters the states JSON down to the names whose country_id equals getCountryId(). The JSON
     * comes from the "bc_states_info" preference, or from ResourceUtils.readAssets2String("states.json") when the
     * preference is empty. With an unknown country the id is -1, so only states carrying that id
     * match. Names keep the JSON order, which getStateIndex relies on.
     */
    public List<String> getStateNames() {
        String statesInfo = SpUtils.getInstance().getString("bc_states_info", "");
        String statesJson = TextUtils.isEmpty(statesInfo) ? ResourceUtils.readAssets2String("states.json") : statesInfo;
        Gson gson = new Gson();
        List<States> states = gson.fromJson(statesJson, new TypeToken<ArrayList<States>>() {
        }.getType());
        List<String> stateNames = new ArrayList<>();
        int countryId = getCountryId();
        for (int i = 0; i < states.size(); i++) {
            if (states.get(i).getCountry_id() == countryId) {
                stateNames.add(states.get(i).getName());
            }
        }
        return stateNames;
    }

    /**
     * Returns -1 when the stored state is not among the current country's states.
     */
    public int getStateIndex() {
        String state = settingData.getState();
        return getStateNames().indexOf(state);
    }

    public int getChargeLimit() {
        return settingData.getChargeLimit();
    }

    /**
     * Asks the device info service for upgrade data for the session's device SN. On failure
     * upgradeBean is left untouched and hasUpdate is cleared without posting updateAvailable. A
     * non-success response changes nothing.
     */
    public void checkUpdate() {
        ((DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG)).getUpdateInfo(AppSession.getInstance().getDeviceSn())
                .compose(new RxTransformers.ResponseTransformer<>())
                .subscribe(new ResponseObserver<UpgradeBean>() {
                    @Override
                    public void onResponse(BaseResponse<UpgradeBean> response) {
                        super.onResponse(response);
                        if (response.isSuccess()) {
                            // An update counts as available when the data has either a Wi-Fi
                            // package or a latest package list. The bean is stored even when
                            // neither is present, because isChargeLimitGone reads its CPackInfo.
                            hasUpdate = response.getData() != null && (response.getData().getWifiPack() != null || response.getData().getLatestPackList() != null);
                            upgradeBean = response.getData();
                            updateAvailable.postValue(hasUpdate);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hasUpdate = false;
                    }
                });
    }

    public int getPhaseMode() {
        return settingData.getPhaseMode();
    }

    /**
     * Rebuilds the whole list on each call and posts it, so it can run off the main thread.
     * Optional rows depend on the login role (4 adds device sharing), a split-phase region,
     * isChargeLimitGone, hasSelfTest and whether the device is shared (shared devices get no
     * unbind button).
     */
    public void buildSettings() {
        List<Object> items = new ArrayList<>();
        // Plain strings in the list act as section titles between groups of setting rows.
        items.add(StringUtils.getString(R.string.device_setting_general));
        items.add(new SettingWithJumpBean(R.drawable.ic_modify, StringUtils.getString(R.string.device_setting_general_modify_devicename_title)));
        if (UserSession.getInstance().isLogin()) {
            int userId = UserSession.getInstance().getRole();
            if (userId == 4) {
                items.add(new SettingWithJumpBean(R.drawable.icon_setting_device_share_24, AppContext.getContext().getString(R.string.device_share)));
            }
        }
        // deviceListItem is dereferenced here without a check, so setDeviceListItem must have been
        // called first.
        String spaceName = deviceListItem.getSpaceName();
        items.add(new SettingWithJumpBean(R.drawable.ic_space_set, AppContext.getApplication().getResources().getString(R.string.device_space_setting_title), spaceName));
        items.add(new SettingWithDialogBean(R.drawable.ic_location, StringUtils.getString(R.string.bc_userguide_stepone_country), settingData.getCountry(), 0, 8));
        items.add(new SettingWithDialogBean(R.drawable.ic_location, StringUtils.getString(R.string.bc_userguide_stepone_states), settingData.getState(), 0, 8));
        items.add(new SettingWithDialogBean(R.drawable.bc_ic_voltage, StringUtils.getString(R.string.bc_userguide_stepone_voltage), settingData.getVoltage(), 0, 8));
        items.add(new SettingWithDialogBean(R.drawable.ic_hz, StringUtils.getString(R.string.device_detail_ac_freq_title), settingData.getFrequency(), 0, 8));

        if (DeviceNameUtils.isSpecial(settingData.getCountry(), settingData.getRegion(), settingData.getPhaseMode())) {
            items.add(new SettingWithDialogBean(R.drawable.ic_icons_split_phase, StringUtils.getString(R.string.bc_setting_splitphase), "", 0, 8));
        }

        items.add(new SettingWithJumpBean(R.drawable.ic_icons_display_setting_channel, StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault)));

        items.add(StringUtils.getString(R.string.bc_detail_powerstation));
        if (!isChargeLimitGone()) {
            items.add(new SettingWithDialogBean(R.drawable.icons_display_setting_max_charge, StringUtils.getString(R.string.device_setting_general_smart_protection_charge), getChargeLimit() + "%", 0, 8));
        }


        items.add(new SettingWithDialogBean(R.drawable.icons_display_setting_min_discharge, StringUtils.getString(R.string.device_setting_general_discharge_level), getDischargeLevel() + "%", 0, 8));
        items.add(new SettingWithDialogBean(R.drawable.ic_current, StringUtils.getString(R.string.bc_setting_maxcurrentone), settingData.getMaxCurrentOne(), 0, 8));

        items.add(new SettingWithDialogBean(R.drawable.ic_current, StringUtils.getString(R.string.bc_setting_maxcurrenttwo), settingData.getMaxCurrentTwo(), 0, 8));

        items.add(new SettingWithSwitchBean(R.drawable.ic_esp_mode, StringUtils.getString(R.string.bc_userguide_stepthree_eps), settingData.getEpsState()));

        items.add(StringUtils.getString(R.string.device_setting_other));
        // hasUpdate is read as it stands. Building before checkUpdate returns shows the firmware
        // row without the update mark, so the list has to be rebuilt once updateAvailable fires.
        items.add(new SettingWithJumpBean(R.drawable.ic_firmware, StringUtils.getString(R.string.device_setting_header_firmware), hasUpdate));

        if (hasSelfTest()) {
            items.add(new SettingWithJumpBean(R.drawable.bc_ic_icon_self_testing, StringUtils.getString(R.string.bc_userguide_stepfive_title)));
        }

        items.add(new SettingWithJumpBean(R.drawable.ic_feedback, StringUtils.getString(R.string.profile_help_and_feedback)));
        items.add(new SettingWithJumpBean(R.drawable.ic_about, StringUtils.getString(R.string.device_setting_header_about)));

        if (!AppSession.getInstance().isSharedDevice()) {
            items.add(new SettingWithButtonBean(StringUtils.getString(R.string.device_setting_unbind_title), 0));
        }
        settingItems.postValue(items);
    }

    public final boolean isChargeLimitGone() {


        int deviceType = AppSession.getInstance().getConnectType();
        boolean goneSettingCharge = true;
        if (deviceType == 4) {
            if (upgradeBean == null || upgradeBean.getCPackInfo() == null) {
                LogUtils.error(TAG, "isDisplayChargeUpperLimit mqtt upgradeBean null");
            } else {
                String version = upgradeBean.getCPackInfo().getVersion();
                LogUtils.info(TAG, "isDisplayChargeUpperLimit mqtt version: " + version);
                // When StringUtils.isEmpty(version) holds, the row is shown instead.
                if (!StringUtils.isEmpty(version)) {
                    String[] split = version.split(Pattern.quote("."));
                    try {
                        if (split.length >= 4) {
                            StringBuilder versionStr = new StringBuilder();
                            for (String strVal : split) {
                                versionStr.append(String.format("%03d", Integer.valueOf(strVal)));
                            }
                            LogUtils.debug(TAG, "isDisplayChargeUpperLimit versionStr: " + versionStr);
                            return Long.parseLong(String.valueOf(versionStr)) < 6000000013L;
                        } else {
                            return true;
                        }
                    } catch (Exception e) {
                        LogUtils.error(TAG, "isDisplayChargeUpperLimit error: " + ThrowableUtils.getStackTrace(e));
                    }
                } else {
                    goneSettingCharge = false;
                }
            }
        } else if (AppSession.getInstance().getConnectType() == 3) {
            MasterVersionBean deviceVersion = DeviceDataStore.getInstance().getMasterVersion();
            LogUtils.info(TAG, "isDisplayChargeUpperLimit bluetooth version: " + deviceVersion.toString());
            // Over Bluetooth the row is shown only when appTestVer is above 2, or equals 2 with
            // appDbgVer at least 14. Every other connect type always shows it.
            goneSettingCharge = !(deviceVersion.getAppTestVer() > 2 || (deviceVersion.getAppTestVer() == 2 && deviceVersion.getAppDbgVer() >= 14));

        } else {
            goneSettingCharge = false;
        }
        LogUtils.debug(TAG, "isDisplayChargeUpperLimit goneSettingCharge: " + goneSettingCharge);
        return goneSettingCharge;
    }


    public void trackEvent(String itemTitle) {
        TrackingManager.getInstance().trackClick("setting_click", itemTitle);
    }

    /**
     * Updates the bound device item in place and rebuilds, so the space row shows the new name.
     */
    public void updateSpace(String spaceId, String spaceName) {
        deviceListItem.setSpaceId(spaceId);
        deviceListItem.setSpaceName(spaceName);
        buildSettings();
    }

    public void setUpgradeBean(UpgradeBean bean) {
        this.upgradeBean = bean;
    }

    /**
     * Over Bluetooth, any self-test info with a result counts. Otherwise the IoT result must be
     * present and not -1. This decides whether buildSettings adds the self-test row.
     */
    public final boolean hasSelfTest() {
        if (AppSession.getInstance().getConnectType() == 3) {
            SelfTestInfo selfTestInfo = DeviceDataStore.getInstance().getSelfTestInfo();
            return selfTestInfo != null && selfTestInfo.getResult() != null;
        } else {
            SelfTestIot selfTestIot = DeviceDataStore.getInstance().getSelfTestIot();
            return selfTestIot != null && selfTestIot.getParams() != null && (selfTestIot.getParams().getResult() != -1);
        }
    }

    /**
     * Needs a deviceListItem with a non-empty SN and does nothing otherwise. It subscribes MQTT
     * for that SN, then starts a DeviceSpaceHelper that posts loading and idle state around its
     * work and writes its result into mode.
     */
    public void loadDeviceData() {
        if (deviceListItem == null || TextUtils.isEmpty(deviceListItem.getSn())) {
            return;
        }

        String sn = deviceListItem.getSn();
        MqttSubscribeUtil.INSTANCE.subscribe(sn);
        new DeviceSpaceHelper.Builder()
                .setSn(sn)
                .setOnStart(() -> {
                    postLoading();
                    return null;
                })
                .setOnFinish(() -> {
                    postIdle();
                    return null;
                })
                .setViewModel(this)
                .setShowLoading(true)
                .setResultData(mode)
                .build().start();
    }

    public void setDeviceListItem(DeviceListItemBean bean) {
        this.deviceListItem = bean;
    }

    /**
     * Toggles the loading indicator of one dialog row in the adapter and redraws only that row.
     * Rows of other types are just set again and redrawn. Any failure, such as a position outside
     * the adapter data, is logged and ignored.
     */
    public void updateItemLoading(int position, int isLoading, BaseBinderAdapter adapter) {
        List<Object> items = adapter.getData();
        try {
            Object item = items.get(position);
            if (item instanceof SettingWithDialogBean) {
                ((SettingWithDialogBean) item).setLoadVisible(isLoading);
            }
            // 更新并刷新
            adapter.setData(position, item);
            adapter.notifyItemChanged(position);
        } catch (Exception e) {
            LogUtils.error(TAG, "updateData error: " + ThrowableUtils.getStackTrace(e));
        }
    }

    public void setHeartbeatListener(DeviceCallback heartbeatListener) {
        // Stored in settingData, which owns the heartbeat callback for this screen.
        settingData.setCallback(heartbeatListener);
    }

    public void setHeartbeatBean(BcHeartbeatBean heartbeatBean) {
        // Feeds getHeartbeatBean and the non-Bluetooth branch of getChannelCurrentIndex.
        settingData.setHeartbeatBean(heartbeatBean);
    }
}
