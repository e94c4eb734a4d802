/*
 * Backs a device settings screen: it builds the rows of settingItems from live device state and
 * sends each setting change to the device. Reads branch on deviceType. Type 3 takes binary fields
 * from HeartbeatManager or DeviceManager and converts them with BitUtils. Type 4 takes fields from
 * iotDataBean. Each read then goes through CacheSettingUtils.getRecentValue under the same key
 * that the matching setter writes with putValue. A few paths branch on UserSession.isNewProtocol
 * instead and send through EnergyStorageHelper or EnergyStorageCommands. buildSettingList runs again
 * whenever telemetry, space, manual, battery or upgrade data changes, and it needs deviceItem to
 * be set first.
 */
package com.galrador.energyStorageModule.pd306;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.AppContext;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.ListItemBean;
import com.galrador.common.bean.device.common.UserManualRepBean;
import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack;
import com.galrador.common.bean.device.common.ems.DirectEmsHeartbeatPack;
import com.galrador.common.bean.device.mr330.IOTDataBean;
import com.galrador.common.bean.device.mr330.SettingItemBean;
import com.galrador.common.helper.DeviceManager;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.IUserManualService;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.common.utils.DeviceSpaceHelper;
import com.galrador.common.utils.BatteryInfoCache;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.galrador.efsafety.api.BatterySafetyService;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.AutomationBean;
import com.galrador.energyStorageModule.setting.SettingStore;
import com.galrador.energyStorageModule.util.EnergyStorageCommands;
import com.galrador.energyStorageModule.util.EnergyStorageHelper;
import com.rxjava.rxlife.RxLife;

import api.ApiManager;

import session.UserSession;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import observer.ResponseObserver;

import pack.DevicePack;
import pack.HeartbeatPack;
import pack.Mr330Pack;
import pack.HeartbeatManager;
import pack.PowerPack;
import pack.PdPack;
import pack.PdPackV2;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class Pd306SettingViewModel extends BaseLifeViewModel {

    /**
     * Log tag used by every LogUtils call in this class.
     */
    public static final String TAG = "EnergyStorageSettingViewModel";
    /**
     * Delegate that holds the power-off memory, bypass, screen light, status and flag logic; most
     * of its readers take the current iotDataBean.
     */
    public final SettingStore settingStore = new SettingStore();
    /**
     * Read once when the view model is created, so a later change to the session's device type is
     * not seen here; getOpenOilSoc, getCloseOilSoc and the share-row check read UserSession
     * directly instead.
     */
    public final int deviceType = UserSession.getInstance().getDeviceType();
    /**
     * Replaced whole with setValue by buildSettingList, so every rebuild must run on the main
     * thread, as LiveData.setValue requires.
     */
    public MutableLiveData<List<SettingItemBean>> settingItems = new MutableLiveData<>();
    /**
     * Starts at 0 and is handed to DeviceSpaceHelper in refreshDeviceState, which drives it from
     * there.
     */
    public MutableLiveData<Integer> loadingState = new MutableLiveData<>(0);
    /**
     * Set only by loadBatteryShow; it decides whether the battery information row is added.
     */
    public boolean batteryShown = false;
    /**
     * Must be set before buildSettingList or setSpaceInfo runs, because both dereference it
     * without a null check.
     */
    public DeviceListItemBean deviceItem;
    /**
     * Latest telemetry for the type 4 and old-protocol paths; most getters fall back to a default
     * when it is null.
     */
    public IOTDataBean iotDataBean;
    /**
     * The user manual row is listed only when this is non-null and getEnable() is true.
     */
    public UserManualRepBean userManual;
    /**
     * Feeds the highlight flag of the firmware row, which takes effect only for owners.
     */
    public boolean upgradeAvailable;
    /**
     * Set to true after a reset and after some standby writes; nothing in this class sets it back
     * to false.
     */
    public MutableLiveData<Boolean> resetDone = new MutableLiveData<>(false);

    public Pd306SettingViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Type 4 reads the beep state from telemetry. Type 3 reads it only for the owner, from the
     * Mr330Pack when the base is one and from the HeartbeatPack otherwise. Any other case keeps 0. A
     * recent value of 0 means muted, which matches setBeep caching 0 for muted.
     */
    private boolean isBeepMuted() {
        int beepState = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                beepState = iotDataBean.getMpptbeepState();
            }
        } else if (deviceType == 3 && UserSession.getInstance().isOwner()) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (base instanceof Mr330Pack) {
                beepState = BitUtils.toInt(((Mr330Pack) base).getBeepState());
            } else {
                beepState = BitUtils.toInt(pdDevice.getBeepMode());
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("beep", beepState) == 0;
    }

    /**
     * The value is shown in thousands when it reaches at least 1000, truncated by integer
     * division: 6500 gives "6" plus the amp unit, while a cached 500 is shown as "500".
     */
    private String getDcCurrentText() {
        int dcCurrent = getDcCurrent();
        return (dcCurrent / 1000 == 0 ? dcCurrent : dcCurrent / 1000) + StringUtils.getString(R.string.unit_amp);
    }

    /**
     * Passed as the onSuccess callback of DeviceSpaceHelper; the Unit return type lets the method
     * reference fit the Kotlin function type, and the value returned carries nothing.
     */
    private Unit onLoading() {
        postLoading();
        return null;
    }

    /**
     * Passed as the onFailure callback; it posts the idle state.
     */
    private Unit onIdle() {
        postIdle();
        return null;
    }

    /**
     * The value is in seconds. Below 60 it is shown in seconds, otherwise in whole minutes
     * truncated, so 90 gives "1" minute and 300 gives "5". Zero or a negative value is shown as
     * never.
     */
    private String getScreenStandbyText() {
        int screenStandbyTime = getScreenStandbyTime();
        if (screenStandbyTime > 0) {
            return screenStandbyTime < 60 ? screenStandbyTime + " " + AppContext.getInstance().getResources().getString(R.string.unit_second) : screenStandbyTime / 60 + " " + AppContext.getInstance().getResources().getString(R.string.unit_minute_long);
        } else {
            return AppContext.getInstance().getResources().getString(R.string.device_setting_standby_system_never);
        }
    }

    /**
     * The value is in minutes. Below 60 it is shown in minutes, otherwise in whole hours
     * truncated, so 90 gives "1" hour and 120 gives "2". Zero or below shows the never text.
     */
    private String getDeviceStandbyText() {
        int deviceStandbyMin = getDeviceStandbyMin();
        LogUtils.i(TAG, "" + deviceStandbyMin);
        if (deviceStandbyMin > 0) {
            return deviceStandbyMin < 60 ? deviceStandbyMin + " " + AppContext.getInstance().getResources().getString(R.string.unit_minute_long) : deviceStandbyMin / 60 + " " + AppContext.getInstance().getResources().getString(R.string.unit_hour_long);
        } else {
            return AppContext.getInstance().getResources().getString(R.string.device_setting_standby_system_never);
        }
    }

    /**
     * Type 3 reads the state only when the base device is a Mr330Pack; otherwise, and for type 4
     * with no telemetry, it stays 0. The switch is on only when the recent "x-boost" value is
     * exactly 1, the value setXboost caches for on.
     */
    private boolean isXboostOn() {
        int xboostState = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                xboostState = iotDataBean.getMpptcfgAcXboost();
            }
        } else if (deviceType == 3) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof Mr330Pack) {
                Mr330Pack device = (Mr330Pack) base;
                xboostState = BitUtils.toInt(device.getXboost());
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("x-boost", xboostState) == 1;
    }

    /**
     * Same minutes-then-hours formatting as the device standby text, fed by getAcStandbyTime; 180
     * gives "3" hours.
     */
    private String getAcStandbyText() {
        int acStandbyTime = getAcStandbyTime();
        if (acStandbyTime > 0) {
            return acStandbyTime < 60 ? acStandbyTime + " " + AppContext.getInstance().getResources().getString(R.string.unit_minute_long) : acStandbyTime / 60 + " " + AppContext.getInstance().getResources().getString(R.string.unit_hour_long);
        } else {
            return AppContext.getInstance().getResources().getString(R.string.device_setting_standby_system_never);
        }
    }

    /**
     * Unlike the standby texts, no space is put between the number and the watt unit.
     */
    private String getAcChargeWattText() {
        return getAcChargeWatts() + StringUtils.getString(R.string.unit_watt);
    }

    private boolean isFlagSet() {
        return HeartbeatManager.getInstance().isEnergyManageEnabled();
    }

    /**
     * The default is 4. On the new protocol it decodes four little-endian bytes from a
     * PowerPack, so bytes 40 1F 00 00 give 8000; ByteBuffer.getInt throws if fewer than four
     * bytes are present. The value is capped at 8000 with no lower bound, unlike getDcCurrent, and
     * is then looked up under "car_charge_current2", the key setCarCurrents writes.
     */
    public int getCarChargeCurrent2() {
        int current = 4;
        if (UserSession.getInstance().isNewProtocol()) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof PowerPack) {
                PowerPack device = (PowerPack) base;
                current = ByteBuffer.wrap(device.getCarChargeBytes()).order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
        } else if (iotDataBean != null) {
            current = iotDataBean.getMpptpv2DcChgCurrent();
        }
        current = Math.min(8000, current);
        return CacheSettingUtils.INSTANCE.getRecentValue("car_charge_current2", current);
    }

    /**
     * Rows are added in display order. The first constructor argument is 0 for section titles, 1
     * for rows that are given switch state and 2 for the other rows. Value texts are computed only
     * when isOwner is true, so other users see blank values and no device reads happen for them.
     */
    public void buildSettingList() {
        List<SettingItemBean> list = new ArrayList<>();
        list.add(new SettingItemBean(0, AppContext.getInstance().getResources().getString(R.string.device_setting_general)));
        // isEditable requires both ownership and HeartbeatManager.isRemoteOnly() being false, so
        // isOwner here is narrower than UserSession.isOwner().
        boolean isOwner = isEditable();
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_general_modify_devicename_title), "modifyName", isOwner, false, true, UserSession.getInstance().getDeviceName()));
        // This throws a NullPointerException if deviceItem has not been assigned yet.
        String spaceName = deviceItem.getSpaceName();
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_space_setting_title), "tag_space_management", true, false, true, spaceName));
        // The sharing row needs sharing enabled, an editable state and a session device type of 4,
        // read live from UserSession rather than from the deviceType field.
        if (UserSession.getInstance().isShareEnabled() && isOwner && UserSession.getInstance().getDeviceType() == 4) {
            list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_share), "device_sharing", UserSession.getInstance().isOwner()));
        }
        // isBeepMuted is called twice, once for the constructor and once for setSwitchChecked;
        // both calls read the same sources.
        SettingItemBean beeBean = new SettingItemBean(1, AppContext.getInstance().getResources().getString(R.string.device_setting_general_beep_title), "beep", isBeepMuted());
        beeBean.setSwitchChecked(isBeepMuted());
        list.add(beeBean);
        list.add(new SettingItemBean(2, StringUtils.getString(R.string.device_ssid_detail_pagetitle), "wifi_follow", isOwner, false));
        list.add(new SettingItemBean(0, AppContext.getInstance().getResources().getString(R.string.device_setting_input)));
        String acSpeedText = isOwner ? getAcChargeWattText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_general_ac_charging_speed), "ac_charging_speed", isOwner, false, true, acSpeedText));
        String carInputText = isOwner ? getDcCurrentText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_general_max_car_input_title), "car_charge", isOwner, false, true, carInputText));
        // Shown to every user, as open then close, so an open of 20 and a close of 80 give
        // "20%-80%".
        String oilText = getOpenOilSoc() + "%" + "-" + getCloseOilSoc() + "%";
        list.add(new SettingItemBean(2, StringUtils.getString(R.string.device_setting_general_gas_autostart_title), "oil", isOwner, false, true, oilText));
        list.add(new SettingItemBean(0, AppContext.getInstance().getResources().getString(R.string.device_setting_output)));
        SettingItemBean xboostBean = new SettingItemBean(1, AppContext.getInstance().getResources().getString(R.string.device_detail_output_xboost), "xboost", isXboostOn());
        xboostBean.setTipText(AppContext.getInstance().getString(R.string.device_detail_output_xboost_confirm_content));
        xboostBean.setSwitchChecked(isXboostOn());
        list.add(xboostBean);
        String sn = UserSession.getInstance().getDeviceSn();
        // The AC frequency item is only offered for serials with 'J' at index 5
        if (!StringUtils.isEmpty(sn) && sn.length() > 6) {
            char flag = sn.charAt(5);
            if (flag == 'J') {
                String acFreqText = isOwner ? getAcFreqText() : "";
                list.add(new SettingItemBean(2, StringUtils.getString(R.string.device_setting_general_ac_freq), "freq", isOwner, false, true, acFreqText));
            }
        }
        // isOnlyOutput holds the power-off memory state that settingStore derives from the current
        // telemetry.
        boolean isOnlyOutput = settingStore.isPowerOffMemory(iotDataBean);
        SettingItemBean powerOffMemoryBean = new SettingItemBean(1, StringUtils.getString(R.string.device_setting_power_off_memory), "power_off_memory", isOnlyOutput);
        powerOffMemoryBean.setSwitchChecked(isOnlyOutput);
        powerOffMemoryBean.setTipText(AppContext.getInstance().getString(R.string.device_setting_power_off_memory_dialog_description));
        list.add(powerOffMemoryBean);
        boolean isDisableBypass = isBypassDisabled();
        SettingItemBean disableBypassBean = new SettingItemBean(1, AppContext.getInstance().getString(R.string.device_setting_output_unbypass), "disable_fat_bypass", isDisableBypass);
        disableBypassBean.setSwitchChecked(isDisableBypass);
        disableBypassBean.setTipText(AppContext.getInstance().getString(R.string.device_setting_output_unbypass_description));
        list.add(disableBypassBean);
        list.add(new SettingItemBean(0, AppContext.getInstance().getResources().getString(R.string.device_setting_standby)));
        String deviceStandbyText = isOwner ? getDeviceStandbyText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_standby_system_title), "unit_time_out", isOwner, false, true, deviceStandbyText));
        String screenStandbyText = isOwner ? getScreenStandbyText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_standby_screen_title), "display", isOwner, false, true, screenStandbyText));
        String acStandbyText = isOwner ? getAcStandbyText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_standby_ac_title), "ac_time_out", isOwner, false, true, acStandbyText));
        String dcStandbyText = isOwner ? getDcStandbyText() : "";
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_standby_dc_title), "dc_time_out", isOwner, false, true, dcStandbyText));
        list.add(new SettingItemBean(0, AppContext.getInstance().getString(R.string.device_setting_energy_strategy)));
        list.add(new SettingItemBean(2, StringUtils.getString(R.string.general_module_timing_title), "tag_automation", isOwner, false));
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.setting_energy_management), "tag_energy_manage", isOwner, false, false, ""));
        list.add(new SettingItemBean(0, AppContext.getInstance().getResources().getString(R.string.device_setting_other)));

        // The last argument marks an available upgrade and is true only when the user is an owner
        // and upgradeAvailable is set.
        SettingItemBean upgradeBean = new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_header_firmware), "upgrade_firmware", isOwner, isOwner && upgradeAvailable);
        list.add(upgradeBean);
        SettingItemBean userManualBean = new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_set_user_manual), "tag_user_manual", true, false);
        UserManualRepBean userManualRepBean = userManual;
        // The manual bean is created every time but added only when a manual is present and
        // enabled.
        if (userManualRepBean != null && userManualRepBean.getEnable()) {
            list.add(userManualBean);
        }
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.profile_help_and_feedback), "help_center", true, false));
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_header_about), "specification", true, false));
        // Visibility depends on batteryShown, and the enabled flag uses UserSession.isOwner()
        // directly rather than isEditable.
        SettingItemBean bean = new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.device_setting_battery_information), "tag_battery_info", UserSession.getInstance().isOwner(), false);
        if (batteryShown) {
            list.add(bean);
        }

        // The style is stored per serial number; a stored 2 selects the energy-flow label and
        // every other value selects the standard label.
        int deviceCurrentStyle = SpUtils.getInstance().getInt("device_current_style_" + UserSession.getInstance().getDeviceSn());
        String energyStyle = deviceCurrentStyle == 2 ? StringUtils.getString(R.string.setting_homepage_style_energy_flow) : StringUtils.getString(R.string.setting_homepage_style_standard);
        list.add(new SettingItemBean(2, AppContext.getInstance().getResources().getString(R.string.setting_homepage_style), "tag_energy_manage_style", isOwner, false, true, energyStyle));
        list.add(new SettingItemBean(2, StringUtils.getString(R.string.device_clear_date_title), "tag_reset_device", isOwner, false));
        // The unlink-and-reset row, type 3 with an empty title, is added only when
        // ThrowableUtils.isSupportUnlink() returns false.
        if (!ThrowableUtils.isSupportUnlink()) {
            list.add(new SettingItemBean(3, "", "unlink_and_reset"));
        }
        // Callers reach this from the main thread: loadBatteryShow observes on
        // AndroidSchedulers.mainThread and fetchUpgradeInfo uses RxLife.toMain.
        settingItems.setValue(list);
    }

    /**
     * Type 3 reads the maximum charge SOC from the EMS pack when one exists; type 4 reads it from
     * telemetry. It defaults to 0 and uses the "charge_up_limit" key that setChargeUpLimit writes.
     */
    public int getChargeUpLimit() {
        int chargeUpLimit = 0;
        if (deviceType == 3) {
            DirectEmsDeltaHeartbeatPack emsPack = HeartbeatManager.getInstance().getEmsDeltaPack();
            if (emsPack != null) {
                chargeUpLimit = BitUtils.toInt(emsPack.getMax_charge_soc());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) chargeUpLimit = iotDataBean.getBmsEmsStatusmaxChargeSoc();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("charge_up_limit", chargeUpLimit);
    }

    /**
     * Forwards the code to TrackingManager unchanged.
     */
    public void reportTracking(String code) {
        TrackingManager.getInstance().trackEvent(code);
    }

    /**
     * Type 4 logs a warning and keeps 0 when telemetry is missing. The device value is clamped to
     * [4000, 8000] before the cache lookup: 0 becomes 4000 and 9000 becomes 8000. A value cached
     * by setCarChargeCurrent or setCarCurrents is returned as it is.
     */
    public int getDcCurrent() {
        int current = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                current = iotDataBean.getMpptdcChgCurrent();
            } else {
                LogUtils.w(TAG, "getDcCurrent mr330IOTDataBean null");
            }
        } else if (deviceType == 3) {
            DevicePack deviceBase = HeartbeatManager.getInstance().getDevicePack();
            current = BitUtils.toInt(deviceBase.getDcChargeCurrent());
        }
        LogUtils.d(TAG, "DC电流" + current);
        // The clamp runs after the log, so the log shows the raw device value.
        current = Math.max(4000, Math.min(8000, current));
        return CacheSettingUtils.INSTANCE.getRecentValue("car_charge_current", current);
    }

    /**
     * The command is sent and resetDone is raised only for types 3 and 4. Clearing every cached
     * value afterwards makes all getters fall back to device data. The automation list is cleared
     * in place, so any other holder of that list sees it empty.
     */
    public void resetDevice(DeviceListItemBean deviceListItemBean) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().resetSettings();
            resetDone.setValue(true);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().resetSettings();
            resetDone.setValue(true);
        }
        CacheSettingUtils.INSTANCE.clearAll();
        settingStore.resetSettings(deviceListItemBean);
        HeartbeatManager.getInstance().getAutomations().clear();
    }

    /**
     * The argument goes to setBeepEnabled as it is, while the cache stores 0 for true and 1 for
     * false, which is the encoding isBeepMuted reads back.
     */
    public void setBeep(boolean isMuted) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setBeepEnabled(isMuted);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setBeepEnabled(isMuted);
        }
        CacheSettingUtils.INSTANCE.putValue("beep", isMuted ? 0 : 1);
    }

    /**
     * It returns 0, 1 or 2 for the three modes listed by getDcModeItems, defaulting to 0, and uses
     * the "dc_charge_mode" key that setDcChargeMode writes.
     */
    public int getDcChargeMode() {
        int chgMode = 0;
        if (deviceType == 3) {
            DevicePack deviceBase = HeartbeatManager.getInstance().getDevicePack();
            chgMode = BitUtils.toInt(deviceBase.getDcChargeMode());
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                chgMode = iotDataBean.getMpptcfgChgType();
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("dc_charge_mode", chgMode);
    }

    /**
     * The AC level is sent plus 5, so level 10 goes out as 15. An empty array or a first byte
     * other than 1 sends nothing.
     */
    public final void sendPdAutoOut(byte[] autoOutConfig, int acLevel) {
        if (autoOutConfig.length > 0 && autoOutConfig[0] == 1) {
            EnergyStorageHelper.getInstance().setAutoOnFlag(true, acLevel + 5);
        }
    }

    /**
     * Item values are the mode numbers as strings, "0", "1" and "2". An item is checked when it
     * equals the current mode, so a mode outside 0 to 2 leaves all three unchecked.
     */
    public List<ListItemBean> getDcModeItems() {
        ArrayList<ListItemBean> items = new ArrayList<>();
        int currentMode = getDcChargeMode();
        ListItemBean auto = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_auto), "0", currentMode == 0);
        ListItemBean mppt = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_mppt), "1", currentMode == 1);
        ListItemBean car = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_car), "2", currentMode == 2);
        items.add(auto);
        items.add(mppt);
        items.add(car);
        return items;
    }

    /**
     * The mode number is sent and cached unchanged under the same key getDcChargeMode reads.
     */
    public void setDcChargeMode(int mode) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setDcChargeMode(mode);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setDcChargeMode(mode);
        }
        CacheSettingUtils.INSTANCE.putValue("dc_charge_mode", mode);
    }

    /**
     * Minutes are shown below 60. Above that the hours are truncated and capped at 24, so 1500
     * minutes (25 hours) is shown as 24 hours.
     */
    public final String getDcStandbyText() {
        int standbyTime = getDcStandbyTime();
        String dcStandbyTime;
        if (standbyTime > 0) {
            dcStandbyTime = standbyTime < 60 ? standbyTime + " " + AppContext.getInstance().getResources().getString(R.string.unit_minute_long) : Math.min(standbyTime / 60, 24) + " " + AppContext.getInstance().getResources().getString(R.string.unit_hour_long);
        } else {
            dcStandbyTime = AppContext.getInstance().getResources().getString(R.string.device_setting_standby_system_never);
        }
        return dcStandbyTime;
    }

    /**
     * Turning the bypass disable on also caches the backup switch as off; setBackupSwitch does the
     * reverse. The list is rebuilt at once so the switch rows show the new cached states.
     */
    public void setDisableBypass(boolean isDisableBypass) {
        settingStore.setDisableBypass(isDisableBypass);
        CacheSettingUtils.INSTANCE.putValue("disable_bypass", isDisableBypass ? 1 : 0);
        if (isDisableBypass) {
            CacheSettingUtils.INSTANCE.putValue("backup_switch", 0);
        }
        buildSettingList();
    }

    /**
     * Type 3 reads the value only from a Mr330Pack; it defaults to 0, which the text shows as
     * never, and uses the "dc_standby_time" key that setDcStandbyTime writes.
     */
    public int getDcStandbyTime() {
        int dcTimeout = 0;
        if (deviceType == 3) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof Mr330Pack) {
                Mr330Pack acDevice = (Mr330Pack) base;
                dcTimeout = BitUtils.toInt(acDevice.getDcStandbyMin());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) dcTimeout = iotDataBean.getMpptcarStandbyMin();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("dc_standby_time", dcTimeout);
    }

    /**
     * Returns early when both the switch and the SOC already match the current values. Otherwise
     * it first sends setAutomation(1, 0) for each enabled, configured automation of type 0 or
     * 1, once per match, and then sends the backup config. Opening the backup caches the bypass
     * disable as off.
     */
    public void setBackupSwitch(boolean isOpen, int backupSoc) {
        if (isOpen == isBackupSwitchOn() && backupSoc == getBackupSoc()) {
            return;
        }
        List<AutomationBean> automations = HeartbeatManager.getInstance().getAutomations();
        for (AutomationBean automationBean : automations) {
            // The two halves together mean: type 0 or 1, enabled and configured, the same filter
            // hasEnabledAutomation uses.
            if ((automationBean.getType() == 1 && automationBean.isEnable() && automationBean.isCfg())
                    || automationBean.getType() == 0 && automationBean.isEnable() && automationBean.isCfg()) {
                if (UserSession.getInstance().isNewProtocol()) {
                    EnergyStorageHelper.getInstance().setAutomation(1, 0);
                } else {
                    EnergyStorageCommands.getInstance().setAutomation(1, 0);
                }
            }
        }
        if (UserSession.getInstance().isNewProtocol()) {
            EnergyStorageHelper.getInstance().setEnergyManage(isOpen, backupSoc);
        } else {
            EnergyStorageCommands.getInstance().setEnergyManage(isOpen, backupSoc);
        }
        CacheSettingUtils.INSTANCE.putValue("backup_switch", isOpen ? 1 : 0);
        CacheSettingUtils.INSTANCE.putValue("back_up_soc", backupSoc);
        if (isOpen) CacheSettingUtils.INSTANCE.putValue("disable_bypass", 0);
    }

    /**
     * The result is derived by settingStore from the current telemetry.
     */
    public boolean isBypassDisabled() {
        return settingStore.isBypassDisabledValue(iotDataBean);
    }

    /**
     * Code 1 is cached as 50 and every other code as 60, so the cache holds hertz while the device
     * receives the code; this matches the "1" and "2" values of getAcFreqItems.
     */
    public void setAcFrequency(int frequency) {
        if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setAcFrequency(frequency);
        } else if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcFrequency(frequency);
        }
        CacheSettingUtils.INSTANCE.putValue("ac_frequency", frequency == 1 ? 50 : 60);
    }

    /**
     * Mirrors getChargeUpLimit but for the minimum discharge SOC, under the "charge_down_limit"
     * key.
     */
    public int getChargeDownLimit() {
        int chargeDownLimit = 0;
        if (deviceType == 3) {
            DirectEmsDeltaHeartbeatPack emsPack = HeartbeatManager.getInstance().getEmsDeltaPack();
            if (emsPack != null) {
                chargeDownLimit = BitUtils.toInt(emsPack.getMin_dsg_soc());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) chargeDownLimit = iotDataBean.getBmsEmsStatusminDsgSoc();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("charge_down_limit", chargeDownLimit);
    }

    /**
     * Every telemetry update rebuilds the whole list, so buildSettingList must be called from the
     * thread that calls this method.
     */
    public void setIotData(IOTDataBean iotDataBean) {
        this.iotDataBean = iotDataBean;
        buildSettingList();
    }

    /**
     * The value is in seconds, matching getScreenStandbyText. Type 3 reads it from the HeartbeatPack
     * when one is present.
     */
    public int getScreenStandbyTime() {
        int standbyTime = 0;
        if (deviceType == 3) {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice != null) {
                standbyTime = BitUtils.toInt(pdDevice.getLcdOffSec());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) standbyTime = iotDataBean.getPdlcdOffSec();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("screen_standby_time", standbyTime);
    }

    /**
     * Only the limits that differ from the current values are sent. Type 3 sends the open limit at
     * once, caches the close limit at once, and sends the close command 100 ms later on an IO
     * thread; RxLife disposes that send when the view model's lifecycle ends. Type 4 sends both at
     * once. The "oli_open" and "oil_close" keys are spelled as the getters read them.
     */
    public void setOilLimits(int closeOilSoc, int openOilSoc) {
        int oldCloseOilSoc = getCloseOilSoc();
        int oldOpenOilSoc = getOpenOilSoc();
        if (3 == deviceType) {
            if (oldOpenOilSoc != openOilSoc) {
                EnergyStorageHelper.getInstance().setOliOpen(openOilSoc);
                CacheSettingUtils.INSTANCE.putValue("oli_open", openOilSoc);
            }
            if (oldCloseOilSoc != closeOilSoc) {
                CacheSettingUtils.INSTANCE.putValue("oil_close", closeOilSoc);
                // The emitted 0 is unused; the delay only makes the close command go out at least
                // 100 ms after this call.
                Observable.just(Integer.valueOf(0)).delay(100, TimeUnit.MILLISECONDS).
                        subscribeOn(Schedulers.io()).
                        to(RxLife.to(this)).
                        subscribe(integer -> setCloseOilSoc(closeOilSoc, integer), e -> ignoreError(e));
            }
        } else if (4 == deviceType) {
            if (oldOpenOilSoc != openOilSoc) {
                EnergyStorageCommands.getInstance().setOliOpen(openOilSoc);
                CacheSettingUtils.INSTANCE.putValue("oli_open", openOilSoc);
            }
            if (oldCloseOilSoc != closeOilSoc) {
                EnergyStorageCommands.getInstance().setOilCloseSoc(closeOilSoc);
                CacheSettingUtils.INSTANCE.putValue("oil_close", closeOilSoc);
            }
        }
    }

    /**
     * The key is spelled "power_off_momory"; any reader of this cache entry must use that exact
     * spelling.
     */
    public void setPowerOffMemory(boolean isOnlyOutput) {
        settingStore.setPowerOffMemory(isOnlyOutput);
        CacheSettingUtils.INSTANCE.putValue("power_off_momory", isOnlyOutput ? 1 : 0);
        buildSettingList();
    }

    /**
     * The device code 1 maps to 50 and 2 maps to 60; any other code passes through unchanged. The
     * cache holds hertz, so a value set by setAcFrequency comes back as 50 or 60. Type 3 reads
     * element 0 of the Mr330Pack frequency array.
     */
    public int getAcFrequency() {
        int frequency = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) frequency = iotDataBean.getMpptcfgAcOutFreq();
        } else if (deviceType == 3) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof Mr330Pack) {
                Mr330Pack acDevice = (Mr330Pack) base;
                frequency = acDevice.getAcOutFreq()[0];
            }
        }
        if (frequency == 1) {
            frequency = 50;
        } else if (frequency == 2) {
            frequency = 60;
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_frequency", frequency);
    }

    /**
     * The level is handed to settingStore and cached under the "screen_light" key that
     * getScreenLight reads.
     */
    public void setScreenLight(int screenLight) {
        settingStore.setScreenLight(screenLight);
        CacheSettingUtils.INSTANCE.putValue("screen_light", screenLight);
    }

    /**
     * Selection compares hertz while item values carry device codes "1" and "2", so a current 50
     * checks the first item and the chosen value goes straight to setAcFrequency.
     */
    public List<ListItemBean> getAcFreqItems() {
        ArrayList<ListItemBean> items = new ArrayList<>();
        int currentFreq = getAcFrequency();
        ListItemBean fifty = new ListItemBean("50" + StringUtils.getString(R.string.unit_freq), "1", currentFreq == 50);
        ListItemBean sixty = new ListItemBean("60" + StringUtils.getString(R.string.unit_freq), "2", currentFreq == 60);
        items.add(fifty);
        items.add(sixty);
        return items;
    }

    /**
     * Mutates the shared deviceItem in place and then rebuilds so the space row shows the new
     * name.
     */
    public void setSpaceInfo(String spaceId, String spaceName) {
        deviceItem.setSpaceId(spaceId);
        deviceItem.setSpaceName(spaceName);
        buildSettingList();
    }

    /**
     * Any value other than 50 or 60, such as 0 when no data has arrived, is shown as 60 with the
     * frequency unit.
     */
    public String getAcFreqText() {
        int frequency = getAcFrequency();
        if (frequency == 50 || frequency == 60) {
            return frequency + StringUtils.getString(R.string.unit_freq);
        } else {
            return 60 + StringUtils.getString(R.string.unit_freq);
        }
    }

    /**
     * The cache stores 1 for on and 0 for off, the values isXboostOn compares against.
     */
    public void setXboost(boolean isOpen) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setXBoostEnabled(isOpen);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setXBoostEnabled(isOpen);
        }
        CacheSettingUtils.INSTANCE.putValue("x-boost", isOpen ? 1 : 0);
    }

    /**
     * True only for BMS models 2, 3, 4, 8 and 9. Type 4 with no telemetry, or any other device
     * type, gives model 0 and returns false.
     */
    public boolean isBmsModelSpecial() {
        int bmsModel = 0;
        if (deviceType == 4 && iotDataBean != null) {
            bmsModel = iotDataBean.getBmsEmsStatusbmsModel();
        } else if (deviceType == 3 && HeartbeatManager.getInstance().getEmsDeltaPack() != null) {
            bmsModel = BitUtils.toInt(HeartbeatManager.getInstance().getEmsDeltaPack().getBms_model());
        }
        switch (bmsModel) {
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
                return true;
            default:
                return false;
        }
    }

    /**
     * Does nothing without a serial. Otherwise it subscribes MQTT for the serial, then starts a
     * non-silent DeviceSpaceHelper that updates loadingState and is bound to this view model as
     * its owner.
     */
    public void refreshDeviceState() {
        String sn = UserSession.getInstance().getDeviceSn();
        if (sn == null) {
            return;
        }
        MqttSubscribeUtil.INSTANCE.subscribe(sn);
        new DeviceSpaceHelper.Builder()
                .setDeviceSn(sn)
                .onSuccess(this::onLoading)
                .onFailure(this::onIdle)
                .setOwner(this)
                .setLoadingState(loadingState)
                .setSilent(false)
                .build()
                .start();
    }

    /**
     * The request runs on IO and results arrive on the main thread. A successful response stores
     * the flag per key in BatteryInfoCache and rebuilds. An error restores the last cached flag
     * and rebuilds. A response that is not successful changes nothing.
     */
    public void loadBatteryShow(final String sn) {
        ApiManager.create(BatterySafetyService.class)
                .getBatteryIsShow(sn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Boolean>() {
                    public void onResponse(BaseResponse<Boolean> baseResponse) {
                        super.onResponse(baseResponse);
                        if (baseResponse.isSuccess()) {
                            batteryShown = baseResponse.getData().booleanValue();
                            BatteryInfoCache.INSTANCE.putBoolean(sn, batteryShown);
                            buildSettingList();
                        }
                    }

                    public void onError(Throwable e) {
                        super.onError(e);
                        batteryShown = BatteryInfoCache.INSTANCE.getBoolean(sn);
                        buildSettingList();
                    }
                });
    }

    /**
     * Type 4 sends only when telemetry reports an auto-out config of 1. Every other type goes
     * through sendPdAutoOut when the HeartbeatPack is a PdPack; other device classes only log.
     */
    public void setPdAutoOut(int acLevel) {
        if (deviceType == 4) {
            if (iotDataBean != null && iotDataBean.getPdacAutoOutConfig() == 1) {
                EnergyStorageCommands.getInstance().setAutoOnFlag(true, acLevel + 5);
            }
        } else {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice instanceof PdPack) {
                PdPack extDevice = (PdPack) pdDevice;
                sendPdAutoOut(extDevice.getAutoOnBytes(), acLevel);
            } else {
                LogUtils.d(TAG, "不支持不需要设置");
            }
        }
    }

    /**
     * On the old protocol the result is true whenever the priority field is present, whatever its
     * value.
     */
    public boolean isPriorityEnabled() {
        if (UserSession.getInstance().isNewProtocol()) {
            return HeartbeatManager.getInstance().isEnergyManageEnabled();
        }
        return iotDataBean != null && iotDataBean.getPdpvChgPrioSet() != null;
    }

    /**
     * Cached under "ac_charge_power", the key getAcChargeWatts reads.
     */
    public void setAcChargePower(int newValue) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcChargePower(newValue);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setAcChargePower(newValue);
        }
        CacheSettingUtils.INSTANCE.putValue("ac_charge_power", newValue);
        LogUtils.d(TAG, "savePower: " + newValue);
    }

    /**
     * An empty string is ignored, but a non-numeric one makes Integer.parseInt throw
     * NumberFormatException. resetDone is raised after the command for type 4 and before it for
     * type 3.
     */
    public void setAcStandbyTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        int tempTime = Integer.parseInt(time);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcStandbyTime(tempTime);
            resetDone.setValue(true);
        } else if (deviceType == 3) {
            resetDone.setValue(true);
            EnergyStorageHelper.getInstance().setAcStandbyTime(tempTime);
        }
        CacheSettingUtils.INSTANCE.putValue("ac_standby_time", tempTime);
    }

    /**
     * Returns the held telemetry reference itself, which may be null.
     */
    public IOTDataBean getIotData() {
        return iotDataBean;
    }

    /**
     * Same parsing rules as the other string setters. The value is sent and cached without the
     * [4000, 8000] clamp that getDcCurrent applies to device values.
     */
    public void setCarChargeCurrent(String newValue) {
        if (TextUtils.isEmpty(newValue)) {
            return;
        }
        int newCurrent = Integer.parseInt(newValue);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setCarChargeCurrent(newCurrent);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setCarChargeCurrent(newCurrent);
        }
        CacheSettingUtils.INSTANCE.putValue("car_charge_current", newCurrent);
    }

    /**
     * Defaults to 100 when no delta heartbeat or telemetry is available. The result is capped at
     * 100 after the cache lookup, so a cached 120 is returned as 100.
     */
    public int getCloseOilSoc() {
        int oilSoc = 100;
        if (UserSession.getInstance().getDeviceType() == 3) {
            DirectEmsHeartbeatPack emsHeartbeat = DeviceManager.getInstance().getEmsHeartbeat();
            if (emsHeartbeat instanceof DirectEmsDeltaHeartbeatPack) {
                oilSoc = BitUtils.toInt(((DirectEmsDeltaHeartbeatPack) emsHeartbeat).getClose_oil_eb_soc());
            }

        } else if (UserSession.getInstance().getDeviceType() == 4) {
            if (iotDataBean != null) {
                oilSoc = iotDataBean.getBmsEmsStatusmaxCloseOilEb();
            }
        }
        oilSoc = CacheSettingUtils.INSTANCE.getRecentValue("oil_close", oilSoc);
        return Math.min(oilSoc, 100);
    }

    /**
     * Both currents always go out together, power first. With inputModeIndex 1, a current of 6000
     * and a stored MPPT current of 8000, the call sends (6000, 8000). Any other index replaces the
     * MPPT current and keeps the value from getDcCurrent. Both are then cached.
     */
    public void setCarCurrents(int inputModeIndex, int current) {
        int mpptCurrent;
        int powerCurrent;
        if (inputModeIndex == 1) {
            mpptCurrent = getCarChargeCurrent2();
            powerCurrent = current;
        } else {
            mpptCurrent = current;
            powerCurrent = getDcCurrent();
        }

        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setCarChargeCurrents(powerCurrent, mpptCurrent);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setCarChargeCurrents(powerCurrent, mpptCurrent);
        }

        CacheSettingUtils utils = CacheSettingUtils.INSTANCE;
        utils.putValue("car_charge_current2", mpptCurrent);
        utils.putValue("car_charge_current", powerCurrent);
    }

    /**
     * Defaults to 0 and is floored at 0 after the cache lookup, so a cached -5 is returned as 0.
     */
    public int getOpenOilSoc() {
        int oilSoc = 0;
        if (UserSession.getInstance().getDeviceType() == 3) {
            DirectEmsHeartbeatPack emsHeartbeat = DeviceManager.getInstance().getEmsHeartbeat();
            if (emsHeartbeat instanceof DirectEmsDeltaHeartbeatPack) {
                oilSoc = BitUtils.toInt(((DirectEmsDeltaHeartbeatPack) emsHeartbeat).getOpen_oil_eb_soc());
            }
        } else if (UserSession.getInstance().getDeviceType() == 4) {
            if (iotDataBean != null) oilSoc = iotDataBean.getBmsEmsStatusminOpenOilEb();
        }
        oilSoc = CacheSettingUtils.INSTANCE.getRecentValue("oli_open", oilSoc);
        return Math.max(oilSoc, 0);
    }

    /**
     * The limit goes to the device and into the "charge_up_limit" cache entry that
     * getChargeUpLimit reads.
     */
    public void setChargeUpLimit(int limit) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setChargeUpLimit(limit);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setChargeUpLimit(limit);
        }
        CacheSettingUtils.INSTANCE.putValue("charge_up_limit", limit);
    }

    /**
     * The new protocol uses settingStore's maximum level and ignores telemetry; both cases then
     * use the "screen_light" cache entry.
     */
    public int getScreenLight() {
        int level = UserSession.getInstance().isNewProtocol() ? settingStore.getMaxScreenLight() : settingStore.getScreenLightValue(iotDataBean);
        return CacheSettingUtils.INSTANCE.getRecentValue("screen_light", level);
    }

    /**
     * Same parsing rules as setAcStandbyTime, without raising resetDone.
     */
    public void setDcStandbyTime(String value) {
        if (TextUtils.isEmpty(value)) return;
        int standbyTime = Integer.parseInt(value);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setDcStandbyTime(standbyTime);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setDcStandbyTime(standbyTime);
        }
        CacheSettingUtils.INSTANCE.putValue("dc_standby_time", standbyTime);
    }

    /**
     * The value is derived by settingStore from the current telemetry.
     */
    public float getFloatValue() {
        return settingStore.getFloatValue(iotDataBean);
    }

    /**
     * The limit goes to the device and into the "charge_down_limit" cache entry.
     */
    public void setChargeDownLimit(int limit) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setChargeDownLimit(limit);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setChargeDownLimit(limit);
        }
        CacheSettingUtils.INSTANCE.putValue("charge_down_limit", limit);
    }

    /**
     * The string is parsed again for each command; the type 3 command also carries the session
     * user id, and both device paths raise resetDone.
     */
    public void setScreenStandbyTime(String newValue) {
        if (TextUtils.isEmpty(newValue)) return;
        int newTimeout = Integer.parseInt(newValue);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setScreenStandbyTime(Integer.parseInt(newValue));
            resetDone.setValue(true);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setScreenStandbyTime(Integer.parseInt(newValue), UserSession.getInstance().getProductType());
            resetDone.setValue(true);
        }
        CacheSettingUtils.INSTANCE.putValue("screen_standby_time", newTimeout);
    }

    /**
     * Minutes are sent and cached under "device_standby_time", the key getDeviceStandbyMin reads.
     */
    public void setDeviceStandbyTime(String time) {
        if (TextUtils.isEmpty(time)) return;
        int value = Integer.parseInt(time);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setDeviceStandbyTime(value);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setDeviceStandbyTime(value);
        }
        CacheSettingUtils.INSTANCE.putValue("device_standby_time", value);
    }

    /**
     * The value is in minutes and defaults to 0, which the text shows as never.
     */
    public int getDeviceStandbyMin() {
        int device = 0;
        if (deviceType == 3) {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice != null) device = BitUtils.toInt(pdDevice.getStandbyMin());
        } else if (deviceType == 4) {
            if (iotDataBean != null) device = iotDataBean.getPdstandbyMin();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("device_standby_time", device);
    }

    /**
     * The service is cast to DeviceInfoServiceImpl, so a different registered implementation would
     * throw ClassCastException. An upgrade counts as available when either package field is
     * non-null, including an empty list. Failure clears the flag but does not rebuild, so the row
     * keeps its old state until the next rebuild.
     */
    public void fetchUpgradeInfo() {
        DeviceInfoServiceImpl service = (DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG);
        service.getUpdateInfo()
                .subscribeOn(Schedulers.io())
                .to(RxLife.toMain(this))
                .subscribe(new ResponseObserver<UpgradeBean>() {

                    @Override
                    public void onResponse(BaseResponse<UpgradeBean> baseResponse) {
                        super.onResponse(baseResponse);
                        if (baseResponse.isSuccess()) {
                            upgradeAvailable = baseResponse.getData() != null
                                    && (baseResponse.getData().getWifiPack() != null || baseResponse.getData().getLatestPackList() != null);
                            buildSettingList();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        upgradeAvailable = false;
                    }
                });
    }

    /**
     * The result arrives through setUserManual, which rebuilds the list.
     */
    public void fetchUserManual(LifecycleOwner lifecycleOwner, String productKey) {
        ((IUserManualService) ServiceLocator.getInstance().getService(IUserManualService.Companion.getTag()))
                .getUserManualInfo(lifecycleOwner, productKey, this::setUserManual);
    }

    /**
     * The new protocol reads the first auto-out flag byte of a PdPack, and the old protocol
     * reads the auto-out config from telemetry; no cache value is consulted.
     */
    public boolean isXboostOnFlag() {
        if (UserSession.getInstance().isNewProtocol()) {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice instanceof PdPack) {
                PdPack extDevice = (PdPack) pdDevice;
                return extDevice.getAutoOnBytes()[0] == 1;
            }
        } else {
            if (iotDataBean != null) return iotDataBean.getPdacAutoOutConfig() == 1;
        }
        return false;
    }

    /**
     * Delegates to settingStore with the current telemetry, as do the other isPdFlag methods.
     */
    public boolean isPdFlagA() {
        return settingStore.isPdFlagA(iotDataBean);
    }

    public boolean isPdFlagB() {
        return settingStore.isPdFlagB(iotDataBean);
    }

    /**
     * Both protocols share the "ac_switch" cache key; the new protocol returns false unless the
     * base device is a Mr330Pack.
     */
    public boolean isAcSwitchOn() {
        if (UserSession.getInstance().isNewProtocol()) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof Mr330Pack) {
                Mr330Pack acDevice = (Mr330Pack) base;
                int acState = BitUtils.toInt(acDevice.getAcEnabled());
                return CacheSettingUtils.INSTANCE.getRecentValue("ac_switch", acState) == 1;
            }
            return false;
        } else {
            if (iotDataBean == null) return false;
            int currentState = iotDataBean.getMpptcfgAcEnabled();
            return CacheSettingUtils.INSTANCE.getRecentValue("ac_switch", currentState) == 1;
        }
    }

    /**
     * Compares the item's string value with the decimal form of the current value, so "30" against
     * 30 is unchanged while "030" counts as changed. A null item is never a change.
     */
    public boolean isAcStandbyChanged(ListItemBean newTimeout) {
        int currentTimeout = getAcStandbyTime();
        if (newTimeout != null) {
            return !newTimeout.getItemValue().equals(String.valueOf(currentTimeout));
        } else return false;
    }

    /**
     * Delegates to settingStore.
     */
    public boolean isStatusReady() {
        return settingStore.isStatusReady();
    }

    /**
     * Compares against getDcCurrent, which is clamped and cache-aware, using the same string rule
     * as the standby checks.
     */
    public boolean isDcCurrentChanged(ListItemBean newCurrent) {
        return newCurrent != null && !newCurrent.getItemValue().equals(String.valueOf(getDcCurrent()));
    }

    /**
     * The switch is on only when the device reports exactly 1; missing data counts as off. The
     * result then goes through the "backup_switch" cache entry, which setBackupSwitch and
     * setDisableBypass both write.
     */
    public boolean isBackupSwitchOn() {
        int switchState = 0;
        if (UserSession.getInstance().isNewProtocol()) {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice instanceof PdPack) {
                PdPack extDevice = (PdPack) pdDevice;
                if (BitUtils.toInt(extDevice.getWatchIsConfig()) == 1) {
                    switchState = 1;
                }
            }
        } else {
            if (iotDataBean != null && iotDataBean.getPdwatchIsConfig() != null) {
                if (iotDataBean.getPdwatchIsConfig() == 1) {
                    switchState = 1;
                } else {
                    switchState = 0;
                }
            } else {
                switchState = 0;
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("backup_switch", switchState) == 1;
    }

    /**
     * Delegates to settingStore with the current telemetry.
     */
    public boolean isDisableBypassDevice() {
        return settingStore.isDisableBypassFlag(iotDataBean);
    }

    public boolean isPdFlagC() {
        return settingStore.isPdFlagC(iotDataBean);
    }

    /**
     * Every enabled, configured type 0 automation is disabled in the shared list, but only the
     * last match is sent through setAutomation(type, 0). setAutomation(1, 0) is sent even when
     * nothing matched.
     */
    public void disableAutomation() {
        List<AutomationBean> automations = HeartbeatManager.getInstance().getAutomations();
        AutomationBean disableBean = null;
        for (AutomationBean automationBean : automations) {
            if (automationBean.getType() == 0 && automationBean.isEnable() && automationBean.isCfg()) {
                automationBean.setEnable(false);
                disableBean = automationBean;
            }
        }
        if (UserSession.getInstance().isNewProtocol()) {
            if (disableBean != null) {
                EnergyStorageHelper.getInstance().setAutomation(disableBean.getType(), 0);
            }
            EnergyStorageHelper.getInstance().setAutomation(1, 0);
        } else {
            if (disableBean != null) {
                EnergyStorageCommands.getInstance().setAutomation(disableBean.getType(), 0);
            }
            EnergyStorageCommands.getInstance().setAutomation(1, 0);
        }
    }

    /**
     * Returns true only when the session user is the owner and HeartbeatManager.isRemoteOnly()
     * is false.
     */
    public boolean isEditable() {
        return !HeartbeatManager.getInstance().isRemoteOnly() && UserSession.getInstance().isOwner();
    }

    /**
     * Uses the same filter as setBackupSwitch, so it tells whether that method will send
     * automation commands.
     */
    public boolean hasEnabledAutomation() {
        List<AutomationBean> automationBeans = HeartbeatManager.getInstance().getAutomations();
        for (AutomationBean automationBean : automationBeans) {
            if (automationBean.isCfg()
                    && automationBean.isEnable()
                    && (automationBean.getType() == 0 || automationBean.getType() == 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same comparison rule as isAcStandbyChanged, against getDcStandbyTime.
     */
    public boolean isDcStandbyChanged(ListItemBean newTimeout) {
        int currentTimeout = getDcStandbyTime();
        if (newTimeout != null) {
            return !newTimeout.getItemValue().equals(String.valueOf(currentTimeout));
        } else return false;
    }

    /**
     * Same comparison rule, against getScreenStandbyTime in seconds.
     */
    public boolean isScreenStandbyChanged(ListItemBean newTimeout) {
        int currentTimeout = getScreenStandbyTime();
        if (newTimeout != null) {
            return !newTimeout.getItemValue().equals(String.valueOf(currentTimeout));
        } else return false;
    }

    /**
     * Type 3 reads the watts only from a Mr330Pack; the default is 0.
     */
    public int getAcChargeWatts() {
        int watts = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) watts = iotDataBean.getMpptcfgChgWatts();
        } else if (deviceType == 3) {
            DevicePack base = HeartbeatManager.getInstance().getDevicePack();
            if (base instanceof Mr330Pack) {
                Mr330Pack acDevice = (Mr330Pack) base;
                watts = BitUtils.toInt(acDevice.getSlowChgWatts());
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_charge_power", watts);
    }

    /**
     * The new protocol uses settingStore's global flag; the old protocol derives the flag from
     * telemetry.
     */
    public boolean isXboostFlag() {
        if (UserSession.getInstance().isNewProtocol()) {
            return settingStore.isXboostGlobal();
        } else {
            return settingStore.isXboostFlagValue(iotDataBean);
        }
    }

    /**
     * The source is chosen by protocol in the same way as isXboostFlag.
     */
    public int getDcChargeLimit() {
        if (UserSession.getInstance().isNewProtocol()) {
            return settingStore.getDcLimitGlobal();
        } else {
            return settingStore.getDcLimitValue(iotDataBean);
        }
    }

    /**
     * Same comparison rule, against getDeviceStandbyMin.
     */
    public boolean isDeviceStandbyChanged(ListItemBean newTimeout) {
        int currentTimeout = getDeviceStandbyMin();
        if (newTimeout != null) {
            return !newTimeout.getItemValue().equals(String.valueOf(currentTimeout));
        } else return false;
    }

    /**
     * Used as the callback of fetchUserManual; every response rebuilds the list, even a null one.
     */
    public final void setUserManual(UserManualRepBean response) {
        userManual = response;
        buildSettingList();
    }

    /**
     * For type 4 with telemetry, the telemetry value is the fallback for the
     * "ac_standby_time" cache entry, as on the type 3 path.
     */
    public int getAcStandbyTime() {
        int acStandbyTime = 0;
        if (deviceType == 3) {
            DevicePack deviceBase = HeartbeatManager.getInstance().getDevicePack();
            if (deviceBase instanceof Mr330Pack) {
                Mr330Pack acDevice = (Mr330Pack) deviceBase;
                acStandbyTime = BitUtils.toInt(acDevice.getAcStandbyMin());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) acStandbyTime = iotDataBean.getMpptacStandbyMins();
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_standby_time", acStandbyTime);
    }

    /**
     * Narrower than hasEnabledAutomation: it matches type 0 only, the same set disableAutomation
     * turns off.
     */
    public boolean hasEnabledTimer() {
        List<AutomationBean> automationBeans = HeartbeatManager.getInstance().getAutomations();
        for (AutomationBean automationBean : automationBeans) {
            if (automationBean.getType() == 0 && automationBean.isEnable() && automationBean.isCfg()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 20 when no source provides a value. No cache lookup happens, so the early-return
     * check in setBackupSwitch compares against the device's value.
     */
    public int getBackupSoc() {
        if (UserSession.getInstance().isNewProtocol()) {
            HeartbeatPack pdDevice = HeartbeatManager.getInstance().getHeartbeatPack();
            if (pdDevice instanceof PdPack) {
                PdPack extDevice = (PdPack) pdDevice;
                return BitUtils.toInt(extDevice.getPowerSocValue());
            } else if (pdDevice instanceof PdPackV2) {
                PdPackV2 pdBpDevice = (PdPackV2) pdDevice;
                return BitUtils.toInt(pdBpDevice.getPowerSocValue());
            }
        } else {
            if (iotDataBean != null && iotDataBean.getPdbpPowerSoc() != null)
                return iotDataBean.getPdbpPowerSoc();
        }
        return 20;
    }

    /**
     * Shaped as an Rx consumer: the Integer argument is the emitted 0 and is ignored, and only
     * closeOilSoc is sent through EnergyStorageHelper.
     */
    public static void setCloseOilSoc(int closeOilSoc,Integer v) throws Throwable {
        EnergyStorageHelper.getInstance().setOilCloseSoc(closeOilSoc);
    }

    /**
     * Error consumer for the delayed close-limit send; the throwable is discarded.
     */
    public static void ignoreError(Throwable e) throws Throwable {

    }
}
