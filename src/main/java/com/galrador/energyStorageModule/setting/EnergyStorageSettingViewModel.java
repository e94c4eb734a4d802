/*
 * Builds and keeps current the list of setting rows for one energy storage device, and turns user
 * choices into device commands. Each getter reads a raw value from one of two sources, chosen by
 * deviceType: the heartbeat packs held by HeartbeatManager and DeviceManager, or the iotDataBean
 * pushed in by the caller. It then passes the value through CacheSettingUtils.getRecentValue under
 * a string key. The matching setter sends the command through EnergyStorageHelper or
 * EnergyStorageCommands and writes the same key with putValue. buildSettingItems reads all these
 * getters and posts the result to settingItems, and it runs again whenever new IoT data, the
 * manual, battery info, an upgrade result or a space change arrives.
 */
package com.galrador.energyStorageModule.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeViewModel;
import com.galrador.base.AppContext;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.ThrowableUtils;
import com.galrador.base.utils.PrefsManager;
import com.galrador.common.bean.core.upgrade.UpgradeBean;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.ListItemBean;
import com.galrador.common.bean.device.common.UserManualRepBean;
import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack;
import com.galrador.common.bean.device.common.ems.DirectEmsHeartbeatPack;
import com.galrador.common.bean.device.common.inv.DirectInvHeartbeatPack;
import com.galrador.common.bean.device.mr330.ExtraInfoBean;
import com.galrador.common.bean.device.mr330.IOTDataBean;
import com.galrador.common.bean.device.mr330.SettingItemBean;
import com.galrador.common.helper.DeviceManager;
import com.galrador.common.service.DeviceInfoServiceImpl;
import com.galrador.common.service.IUserManualService;
import com.galrador.common.service.ServiceLocator;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.BatteryTimeUtils;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.common.utils.FileLogger;
import com.galrador.common.utils.DeviceSpaceHelper;
import com.galrador.common.utils.BatteryInfoCache;
import com.galrador.corebiz.mqtt.MqttSubscribeUtil;
import com.galrador.efsafety.api.BatterySafetyService;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.AutomationBean;
import com.galrador.energyStorageModule.util.EnergyStorageCommands;
import com.galrador.energyStorageModule.util.EnergyStorageHelper;
import com.galrador.energyStorageModule.util.ProductTypeUtils;
import com.rxjava.rxlife.RxLife;

import api.ApiManager;

import session.UserSession;

import device.DeviceModelChecker;

import observer.ResponseObserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import pack.DevicePack;
import pack.HeartbeatManager;
import pack.HeartbeatPack;
import pack.Mr330Pack;
import pack.PdPack;
import pack.PdPackV2;
import pack.PowerPack;
import pack.ProductItem;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Uses postLoading and postIdle from BaseLifeViewModel in the refresh callbacks, and passes itself
 * into the Rx chains below so their subscriptions follow this view model.
 */
public class EnergyStorageSettingViewModel extends BaseLifeViewModel {

    public static final String TAG = "EnergyStorageSettingViewModel";
    /**
     * Screen brightness values at or above this are shown as the auto text rather than a
     * percentage, so 128 or 200 both read as auto while 75 reads as "75%".
     */
    public static final int AUTO_BRIGHTNESS_THRESHOLD = 128;

    /**
     * Holds the GFCI, brightness, fast-charge, reset and output checks that this class delegates
     * to, most of them taking iotDataBean as input.
     */
    public final DeviceCapability deviceCapability = new DeviceCapability();
    /**
     * Read once from UserSession.getConnectionType in the constructor and never updated, so a
     * later change of connection type is not seen by the getters and setters that branch on it.
     * Values other than 3 and 4 make most getters fall back to their defaults and most setters
     * send nothing.
     */
    public final int deviceType;
    /**
     * Must be set before buildSettingItems or setSpaceInfo runs, because both dereference it
     * without a null check.
     */
    public DeviceListItemBean deviceBean;
    /**
     * Replaced by setIotDataBean, which does not rebuild the rows, or by updateIotDataBean, which
     * does; many getters treat null as "no data" and fall back to their defaults.
     */
    public IOTDataBean iotDataBean;
    public UserManualRepBean userManualBean;

    /**
     * Receives a new list on every buildSettingItems call; setValue requires the main thread, so
     * rebuilds must run there.
     */
    public MutableLiveData<List<SettingItemBean>> settingItems = new MutableLiveData<>();
    /**
     * Starts at 0 and is handed to the DeviceSpaceHelper built in refreshDeviceState, which owns
     * any later updates.
     */
    public MutableLiveData<Integer> refreshCount = new MutableLiveData<>(0);
    /**
     * Set to true by the screen standby, AC standby and reset setters when a command is sent;
     * nothing here sets it back to false.
     */
    public MutableLiveData<Boolean> settingChanged = new MutableLiveData<>(false);
    /**
     * Written only through setHasUpgrade from fetchUpgradeInfo; the firmware row uses it only when
     * the device is also editable.
     */
    public boolean hasUpgrade;
    /**
     * Gates the battery information row; fetchBatteryInfoVisibility sets it from the server or, on
     * error, from BatteryInfoCache.
     */
    public boolean batteryInfoShown = false;

    /**
     * The connection type is sampled here, so the view model must be created after UserSession
     * holds the current device.
     */
    public EnergyStorageSettingViewModel(@NonNull Application application) {
        super(application);
        deviceType = UserSession.getInstance().getConnectionType();
    }

    /**
     * Returns an empty list for a null bean; otherwise the first map always holds sn, product type
     * and model, and addExtraInfo appends one map per visible extra item.
     */
    public List<Map<String, Object>> buildDeviceInfoMaps(DeviceListItemBean deviceBean) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (deviceBean == null) {
            return result;
        }

        Map<String, Object> baseInfo = new HashMap<>();
        baseInfo.put("snCode", deviceBean.getSn());
        baseInfo.put("productType", deviceBean.getProductType());
        baseInfo.put("model", deviceBean.getModel());
        result.add(baseInfo);

        // Extra maps are appended after the base map, so callers can rely on index 0 being the
        // base info.
        addExtraInfo(deviceBean, result);
        return result;
    }

    /**
     * Chooses the data source from the bean's request type: 4 reads the BMS kit list from
     * iotDataBean, anything else reads the product config items from HeartbeatManager.
     */
    private void addExtraInfo(DeviceListItemBean deviceBean, List<Map<String, Object>> result) {
        // Returns with nothing added when iotDataBean or its kit list is null, leaving only the
        // base map.
        if (deviceBean.getRequestType() == 4) {
            if (iotDataBean == null || iotDataBean.getBmsKitInfowatts() == null) return;
            List<ExtraInfoBean> extraInfoList = iotDataBean.getBmsKitInfowatts();
            for (int index = 0; index < extraInfoList.size(); index++) {
                ProductTypeUtils utils = ProductTypeUtils.INSTANCE;
                int productType = deviceBean.getProductType();
                // Visibility is asked with a 1-based position, so list index 0 is checked as item
                // 1.
                if (utils.isExtraInfoVisible(productType, iotDataBean, index + 1)) {
                    ExtraInfoBean extraInfo = extraInfoList.get(index);
                    Map<String, Object> infoMap = utils.buildInfoMap(extraInfo.getType(), extraInfo.getDetail());
                    // Maps that buildInfoMap returns empty are dropped, so the result only holds
                    // entries with content.
                    if (!infoMap.isEmpty()) {
                        result.add(infoMap);
                    }
                }
            }
        } else {
            // Each element is cast to ProductItem below; an element of another type would throw
            // ClassCastException.
            List<?> items = HeartbeatManager.getInstance().getProductConfig().getItems();
            for (int index = 0; index < items.size(); index++) {
                ProductTypeUtils utils = ProductTypeUtils.INSTANCE;
                if (utils.isItemVisible(index + 1, deviceBean.getProductType())) {
                    // Type and detail arrive as raw fields and are converted with BitUtils.toInt
                    // before building the map.
                    ProductItem item = (ProductItem) items.get(index);
                    Map<String, Object> infoMap = utils.buildInfoMap(BitUtils.toInt(item.getType()),
                            BitUtils.toInt(item.getDetail()));
                    if (!infoMap.isEmpty()) {
                        result.add(infoMap);
                    }
                }
            }
        }
    }

    /**
     * Stores new data without rebuilding the rows; use updateIotDataBean when the list must also
     * refresh.
     */
    public void setIotDataBean(IOTDataBean bean) {
        this.iotDataBean = bean;
    }

    public IOTDataBean getIotDataBean() {
        return iotDataBean;
    }

    /**
     * Looks up the manual service by tag and passes setUserManualBean as the callback, so the rows
     * rebuild once the answer arrives.
     */
    public void fetchUserManual(LifecycleOwner owner, String sn) {
        ((IUserManualService) ServiceLocator.getInstance().getService(IUserManualService.Companion.getTag()))
                .getUserManualInfo(owner, sn, this::setUserManualBean);
    }

    /**
     * Rebuilding here lets the user manual row appear as soon as the bean reports it is enabled.
     */
    private void setUserManualBean(UserManualRepBean repBean) {
        userManualBean = repBean;
        buildSettingItems();
    }

    /**
     * Builds the whole list from scratch on every call; the order of adds is the order of rows
     * posted to settingItems. Rows built with 0 and a title open each group, and the rest carry a
     * string tag that names the row. When the device is not editable, most value texts are left
     * empty rather than read.
     */
    public void buildSettingItems() {
        List<SettingItemBean> items = new ArrayList<>();

        // Every group opens with one of these title-only rows, here the general group.
        items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_general)));

        // Computed once so every row in this pass agrees on editability, even if the online state
        // changes while the list is built.
        boolean isEditable = isEditable();
        String deviceName = UserSession.getInstance().getDeviceName();
        items.add(new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_general_modify_devicename_title),
                "modifyName", isEditable, false, true, deviceName));

        // Dereferences deviceBean directly; a null bean throws here, which is why deviceBean must
        // be assigned first.
        String spaceName = deviceBean.getSpaceName();
        items.add(new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_space_setting_title),
                "tag_space_management", true, false, true, spaceName));

        // The share row needs both share permission and connection type 4, read live from
        // UserSession rather than from the deviceType field.
        if (UserSession.getInstance().canShare() && UserSession.getInstance().getConnectionType() == 4) {
            items.add(new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.device_share), "device_sharing",
                    UserSession.getInstance().isOnline()));
        }

        int productType = UserSession.getInstance().getProductType();
        // This local shadows the deviceType field and holds the model from UserSession, so the
        // isPdModel and hasHomepageStyle calls below receive the model, not the connection type.
        int deviceType = UserSession.getInstance().getModel();
        // The beep switch is added only for PD or inverter models; the checked state comes from
        // isBeepOn, which reads the cached "beep" value.
        if (DeviceModelChecker.isPdModel(productType, deviceType) || DeviceModelChecker.isInverterModel(productType)) {
            SettingItemBean beepSwitch = new SettingItemBean(
                    1, AppContext.get().getResources().getString(R.string.device_setting_general_beep_title),
                    "beep", isBeepOn());
            beepSwitch.setSwitchChecked(isBeepOn());
            items.add(beepSwitch);
        }

        // The energy management row needs a PD device that is also online.
        boolean isPdDevice = HeartbeatManager.getInstance().isPdDevice();
        if (isPdDevice && UserSession.getInstance().isOnline()) {
            items.add(new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.setting_energy_management),
                    "tag_energy_manage", isEditable, false, false, ""));
        }

        if (DeviceModelChecker.hasScreenBrightness(productType)) {
            int brightness = getScreenBrightness();
            // Shows the auto text at or above the threshold, otherwise the number with a percent
            // sign: 128 gives the auto text, 60 gives "60%".
            String brightnessText = brightness >= AUTO_BRIGHTNESS_THRESHOLD ?
                    StringUtils.getString(R.string.screen_brighteness_auto) :
                    brightness + "%";
            SettingItemBean screenLight = new SettingItemBean(
                    2, StringUtils.getString(R.string.device_setting_general_screen_brightness_title),
                    "screen_light", isEditable, false, true, brightnessText);
            items.add(screenLight);
        }

        items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_input)));

        // The speed text is only read when editable, so offline devices show an empty value.
        String acChargeSpeed = isEditable ? getAcChargeSpeedText() : "";
        SettingItemBean acChargingSpeed = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_general_ac_charging_speed),
                "ac_charging_speed", isEditable, false, true, acChargeSpeed);

        if (DeviceModelChecker.isInverterModel(productType) && isEditable) {
            // For editable inverters the row hides only when AC boost is supported on a model
            // without screen brightness; every other case keeps it visible.
            acChargingSpeed.setVisible(!isAcBoostSupported() || DeviceModelChecker.hasScreenBrightness(productType));
            // With boost on, models with screen brightness show a fixed fast-charge label, others
            // show getInputPower followed by the watt unit.
            if (isAcBoostSupported()) {
                if (DeviceModelChecker.hasScreenBrightness(productType)) {
                    acChargingSpeed.setItemExtendText(AppContext.get().getString(R.string.device_setting_input_ac_charging_speed_ac20_fast_item));
                } else {
                    acChargingSpeed.setItemExtendText(getInputPower() + StringUtils.getString(R.string.unit_watt));
                }
            }
        }
        items.add(acChargingSpeed);

        // Formatting lives in getCarCurrentText, which converts milliamps to amps and appends a
        // second current for dual car input models.
        String carInputText = isEditable ? getCarCurrentText() : "";
        SettingItemBean carInput = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_general_max_car_input_title),
                "car_charge", isEditable, false, true, carInputText);
        items.add(carInput);

        if (DeviceModelChecker.isPdModel(productType, deviceType) || DeviceModelChecker.isInverterModel(productType)) {
            // Reads as open SOC then close SOC, for example 20 and 90 give "20%-90%".
            String gasInputText = getOpenOilSoc() + "%-" + getCloseOilSoc() + "%";
            SettingItemBean gasAutostart = new SettingItemBean(
                    2, StringUtils.getString(R.string.device_setting_general_gas_autostart_title),
                    "oil", isEditable, false, true, gasInputText);
            items.add(gasAutostart);
        }

        // The DC mode row appears when any one of the three model checks holds.
        if (DeviceModelChecker.hasDcModeSetting(productType) || DeviceModelChecker.hasDcModeOption(productType) ||
                DeviceModelChecker.hasAcPowerLimit(productType)) {
            // The numeric mode from getDcChargeMode is turned into text by
            // BatteryTimeUtils.format.
            String dcMode = BatteryTimeUtils.format(getDcChargeMode());
            SettingItemBean dcModeItem = new SettingItemBean(
                    2, StringUtils.getString(R.string.device_setting_general_dc_mode_title),
                    "dc_mode", isEditable, false, true, dcMode);
            items.add(dcModeItem);
        }

        items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_output)));
        // The XBoost switch has no model gate; it is always added, with a confirmation tip, and
        // its checked state follows isXBoostEnabled.
        SettingItemBean xboost = new SettingItemBean(
                1, AppContext.get().getResources().getString(R.string.device_detail_output_xboost), "xboost",
                isXBoostEnabled());
        xboost.setTipText(AppContext.get().getString(R.string.device_detail_output_xboost_confirm_content));
        xboost.setSwitchChecked(isXBoostEnabled());
        items.add(xboost);

        // GFCI needs screen brightness support, a capability check against iotDataBean and an
        // online device.
        if (DeviceModelChecker.hasScreenBrightness(productType) && deviceCapability.isGfciSupported(iotDataBean)
                && UserSession.getInstance().isOnline()) {
            SettingItemBean gfci = new SettingItemBean(
                    1, AppContext.get().getResources().getString(R.string.device_ac_GFCI), "tag_gfci", isGfciEnabled());
            gfci.setTipText(AppContext.get().getString(R.string.device_ac_GFCI_describe));
            gfci.setSwitchChecked(isGfciEnabled());
            items.add(gfci);
        }

        String sn = UserSession.getInstance().getSn();
        // The frequency row is shown only when the serial number is at least seven characters and
        // its sixth character, at index 5, is 'J'.
        if (!StringUtils.isEmpty(sn)) {
            if (sn.length() > 6) {
                char acCode = sn.charAt(5);
                if (acCode == 'J') {
                    String freqText = isEditable ? getAcFrequencyText() : "";
                    SettingItemBean ac = new SettingItemBean(
                            2, StringUtils.getString(R.string.device_setting_general_ac_freq), "freq",
                            isEditable, false, true, freqText);
                    items.add(ac);
                }
            }
        }

        // The battery group and its charge limit row are left out for PD devices.
        if (!HeartbeatManager.getInstance().isPdDevice()) {
            items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_battery)));
            String chargeLevel = isEditable ? getChargeLevelText() : "";
            SettingItemBean chargeLimit = new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.device_setting_general_smart_protection_title),
                    "charge_level", isEditable, false, true, chargeLevel);
            items.add(chargeLimit);
        }

        items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_standby)));

        // Each standby text helper returns "never" for zero or negative values and splits minutes
        // into hours at 60.
        String standbyTime = isEditable ? getStandbyTimeText() : "";
        SettingItemBean unitTimeout = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_standby_system_title),
                "unit_time_out", isEditable, false, true, standbyTime);
        items.add(unitTimeout);

        String screenStandby = isEditable ? getScreenStandbyText() : "";
        SettingItemBean display = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_standby_screen_title),
                "display", isEditable, false, true, screenStandby);
        items.add(display);

        String acStandby = isEditable ? getAcTimeoutText() : "";
        SettingItemBean acTimeout = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_standby_ac_title),
                "ac_time_out", isEditable, false, true, acStandby);
        items.add(acTimeout);

        // The DC standby row needs a PD model, dual car input or screen brightness, the same model
        // test the standby getters use to pick their source.
        if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), deviceType) ||
                DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
            String dcStandby = isEditable ? getDcTimeoutText() : "";
            SettingItemBean dcTimeout = new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.device_setting_standby_dc_title),
                    "dc_time_out", isEditable, false, true, dcStandby);
            items.add(dcTimeout);
        }

        items.add(new SettingItemBean(0, AppContext.get().getResources().getString(R.string.device_setting_other)));
        // The fifth argument marks an available upgrade, but only when the device is also
        // editable.
        SettingItemBean firmware = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_header_firmware),
                "upgrade_firmware", isEditable, hasUpgrade && isEditable);
        items.add(firmware);

        // Lab features appear for PD models with energy management active, for PD devices with lab
        // features, or for any inverter model.
        if ((DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), deviceType) && isEnergyManageActive()) ||
                (DeviceModelChecker.hasLabFeatures(productType) && HeartbeatManager.getInstance().isPdDevice()) ||
                DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
            SettingItemBean labFeature = new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.device_setting_header_lab_features),
                    "lab_feature", UserSession.getInstance().isOnline(), false);
            items.add(labFeature);
        }

        SettingItemBean userManual = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_set_user_manual),
                "tag_user_manual", true, false);
        // The manual row is built every time but added only once the fetched manual bean exists
        // and reports enabled.
        if (userManualBean != null && userManualBean.getEnable()) {
            items.add(userManual);
        }

        SettingItemBean helpCenter = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.profile_help_and_feedback),
                "help_center", true, false);
        items.add(helpCenter);

        SettingItemBean about = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_header_about),
                "specification", true, false);
        items.add(about);

        SettingItemBean battery = new SettingItemBean(
                2, AppContext.get().getResources().getString(R.string.device_setting_battery_information),
                "tag_battery_info", UserSession.getInstance().isOnline(), false);
        // The battery row stays hidden until fetchBatteryInfoVisibility has set the flag.
        if (this.batteryInfoShown) {
            items.add(battery);
        }

        if (DeviceModelChecker.hasHomepageStyle(productType, deviceType)) {
            PrefsManager prefs = PrefsManager.getInstance();
            // The homepage style is stored per device under a key that ends with the serial
            // number.
            String keyType = "device_current_style_" + UserSession.getInstance().getSn();
            int currentType = prefs.getInt(keyType);
            // A stored value of 2 shows the energy flow label; any other value, including an unset
            // key, shows the standard label.
            String styleText = (currentType == 2) ?
                    StringUtils.getString(R.string.setting_homepage_style_energy_flow) :
                    StringUtils.getString(R.string.setting_homepage_style_standard);
            SettingItemBean style = new SettingItemBean(
                    2, AppContext.get().getResources().getString(R.string.setting_homepage_style),
                    "tag_energy_manage_style", isEditable, false, true, styleText);
            items.add(style);
        }

        // The reset row depends on the capability check against iotDataBean and the device being
        // online.
        if (deviceCapability.isResetSupported(iotDataBean) && UserSession.getInstance().isOnline()) {
            SettingItemBean clearData = new SettingItemBean(
                    2, StringUtils.getString(R.string.device_clear_date_title), "tag_reset_device", true, false);
            items.add(clearData);
        }

        // The unlink row carries an empty title and is always added last, unless ThrowableUtils
        // hides it.
        if (!ThrowableUtils.isUnlinkHidden()) {
            SettingItemBean logoutAndReset = new SettingItemBean(3, "", "unlink_and_reset");
            items.add(logoutAndReset);
        }

        // Posting the complete list in one call means observers never see a partly built list.
        settingItems.setValue(items);
    }

    /**
     * Joins the two limits with a dash: a lower limit of 10 and an upper of 90 give "10%-90%",
     * since the lower text already ends in a percent sign.
     */
    private String getChargeLevelText() {
        return getChargeDownLimitText() + "-" + getChargeUpLimit() + "%";
    }

    private String getCarCurrentText() {
        int dcCurrent = getDcChargeCurrent();
        StringBuilder currentTextBuilder = new StringBuilder();
        // Divides by 1000 to show amps, but falls back to the raw value when the quotient is 0:
        // 6000 gives "6", while 500 gives "500".
        currentTextBuilder.append(dcCurrent / 1000 != 0 ? dcCurrent / 1000 : dcCurrent)
                .append(StringUtils.getString(R.string.unit_amp));
        String currentText = currentTextBuilder.toString();

        // Dual car input models append a second current in the same format after a comma, for
        // example "6A,8A".
        if (DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType())) {
            int carCurrent2 = getCarChargeCurrent2();
            currentText = currentText +
                    "," +
                    (carCurrent2 / 1000 != 0 ? carCurrent2 / 1000 : carCurrent2) +
                    StringUtils.getString(R.string.unit_amp);
        }
        return currentText;
    }

    /**
     * Values under 60 are shown as minutes; from 60 up they are shown as whole hours capped at 24,
     * so 90 gives 1 hour and 1500 gives 24 hours.
     */
    private String getDcTimeoutText() {
        int dcStandby = getDcStandbyTime();
        if (dcStandby <= 0) {
            return AppContext.get().getResources().getString(R.string.device_setting_standby_system_never);
        } else if (dcStandby < 60) {
            return dcStandby + " " + AppContext.get().getResources().getString(R.string.unit_minute_long);
        } else {
            return Math.min(dcStandby / 60, 24) + " " + AppContext.get().getResources().getString(R.string.unit_hour_long);
        }
    }

    /**
     * Here the raw value is in seconds: 30 gives "30" with the second unit, 300 gives 5 minutes,
     * and 90 rounds down to 1 minute.
     */
    private String getScreenStandbyText() {
        int screenStandby = getScreenStandbyTime();
        if (screenStandby <= 0) {
            return AppContext.get().getResources().getString(R.string.device_setting_standby_system_never);
        } else if (screenStandby < 60) {
            return screenStandby + " " + AppContext.get().getResources().getString(R.string.unit_second);
        } else {
            return screenStandby / 60 + " " + AppContext.get().getResources().getString(R.string.unit_minute_long);
        }
    }

    /**
     * Minutes under 60 are shown as minutes, larger values as whole hours without a cap, so 150
     * gives 2 hours.
     */
    private String getAcTimeoutText() {
        int acTimeoutMinutes = getAcTimeout();
        if (acTimeoutMinutes <= 0) {
            return AppContext.get().getResources().getString(R.string.device_setting_standby_system_never);
        } else if (acTimeoutMinutes < 60) {
            return acTimeoutMinutes + " " + AppContext.get().getResources().getString(R.string.unit_minute_long);
        } else {
            return acTimeoutMinutes / 60 + " " + AppContext.get().getResources().getString(R.string.unit_hour_long);
        }
    }

    /**
     * Logs the raw value, then formats it like the AC timeout: 0 gives "never", 45 gives minutes,
     * 120 gives 2 hours.
     */
    private String getStandbyTimeText() {
        int deviceStandbyTime = getDeviceStandbyTime();
        LogUtils.logInfo(TAG, deviceStandbyTime + "");
        if (deviceStandbyTime <= 0) {
            return AppContext.get().getResources().getString(R.string.device_setting_standby_system_never);
        } else if (deviceStandbyTime < 60) {
            return deviceStandbyTime + " " + AppContext.get().getResources().getString(R.string.unit_minute_long);
        } else {
            return deviceStandbyTime / 60 + " " + AppContext.get().getResources().getString(R.string.unit_hour_long);
        }
    }

    /**
     * Appends the watt unit to getAcChargePower, which already applies any model power cap and the
     * cached value.
     */
    private String getAcChargeSpeedText() {
        return getAcChargePower() + StringUtils.getString(R.string.unit_watt);
    }

    /**
     * Shows 50 or 60 as read; any other value, such as 0 when no data has arrived, is shown as 60.
     */
    public String getAcFrequencyText() {
        int frequency = getAcFrequency();
        if (frequency == 50 || frequency == 60) {
            return frequency + StringUtils.getString(R.string.unit_freq);
        } else {
            return 60 + StringUtils.getString(R.string.unit_freq);
        }
    }

    /**
     * Used as the error callback of the delayed close-SOC send, so any failure there is dropped
     * without logging.
     */
    private static void ignoreError(Throwable e) throws Throwable {
    }

    /**
     * The emitted integer is ignored; only the captured SOC is sent through EnergyStorageHelper.
     */
    private static void applyOilCloseSoc(int soc, Integer integer) throws Throwable {
        EnergyStorageHelper.getInstance().setOilCloseSoc(soc);
    }

    private String getChargeDownLimitText() {
        return getChargeDownLimit() + "%";
    }

    /**
     * Returns true when the resolved beep value is 0, so 0 means the beep is on; setBeepEnabled
     * stores the inverse of the switch to match.
     */
    private boolean isBeepOn() {
        int value = 0;
        // For type 4, MPPT beep state is read first and replaced by the PD beep mode on dual car
        // input or screen brightness models; with no IoT data the value stays 0.
        if (deviceType == 4) {
            if (iotDataBean != null) {
                value = iotDataBean.getMpptbeepState();
                int productType = UserSession.getInstance().getProductType();
                if (DeviceModelChecker.hasDualCarInput(productType) || DeviceModelChecker.hasScreenBrightness(productType)) {
                    value = iotDataBean.getPdbeepMode();
                }
            }
        } else if (deviceType == 3 && UserSession.getInstance().isOnline()) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
            // For type 3 the value is read only when online; Mr330 packs expose their own beep
            // field, other devices use the heartbeat pack's beep mode.
            if (devicePack instanceof Mr330Pack) {
                value = BitUtils.toInt(((Mr330Pack) devicePack).getBeepState());
            } else {
                value = BitUtils.toInt(heartbeatPack.getBeepMode());
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("beep", value) == 0;
    }

    public void trackEvent(String key) {
        TrackingManager.getInstance().trackEvent(key);
    }

    /**
     * Stores the new data and rebuilds every row, so each push from the device refreshes the whole
     * list.
     */
    public void updateIotDataBean(IOTDataBean newIotDataBean) {
        this.iotDataBean = newIotDataBean;
        buildSettingItems();
    }

    /**
     * Returns null as the Unit result so it can serve as a Kotlin function callback for
     * DeviceSpaceHelper.
     */
    private Unit showLoadingState() {
        postLoading();
        return null;
    }

    private Unit showIdleState() {
        postIdle();
        return null;
    }

    /**
     * Read live from HeartbeatManager each time it is asked.
     */
    private boolean isEnergyManageActive() {
        return HeartbeatManager.getInstance().isEnergyManageEnabled();
    }

    /**
     * Type 3 reads the mode from the device pack, type 4 from the IoT MPPT charge type; the result
     * is 0 when no data exists.
     */
    public int getDcChargeMode() {
        int dcMode = 0;
        if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            dcMode = BitUtils.toInt(devicePack.getDcChargeMode());
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                dcMode = iotDataBean.getMpptcfgChgType();
            }
        }
        // Passed through the "dc_charge_mode" key that setDcChargeMode writes, so a value just set
        // is what the getter hands back.
        return CacheSettingUtils.INSTANCE.getRecentValue("dc_charge_mode", dcMode);
    }

    /**
     * Caches the mode even when deviceType is neither 3 nor 4 and no command is sent.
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
     * For type 4, screen brightness and dual car input models use the inverter slow charge watts
     * instead of the MPPT value; for type 3, Mr330 packs use their own field and others the
     * inverter pack.
     */
    public int getAcChargePower() {
        int chargeWatts = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                chargeWatts = iotDataBean.getMpptcfgChgWatts();
                int productType = UserSession.getInstance().getProductType();
                if (DeviceModelChecker.hasScreenBrightness(productType) || DeviceModelChecker.hasDualCarInput(productType)) {
                    chargeWatts = iotDataBean.getInvSlowChgWatts();
                }
            }
        } else if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            if (devicePack instanceof Mr330Pack) {
                chargeWatts = BitUtils.toInt(((Mr330Pack) devicePack).getSlowChgWatts());
            } else {
                chargeWatts = BitUtils.toInt(HeartbeatManager.getInstance().getInvPack().getCfgSlowChgWatts());
            }
        }
        // On models with an AC power limit the value is capped at HeartbeatManager's maximum, for
        // example 1800 W with a 1500 W maximum gives 1500.
        int limitedWatts = DeviceModelChecker.hasAcPowerLimit(UserSession.getInstance().getProductType())
                ? Math.min(chargeWatts, HeartbeatManager.getInstance().getMaxAcChargeWatts()) : chargeWatts;
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_charge_power", limitedWatts);
    }

    /**
     * Writes the "ac_charge_power" key read by getAcChargePower, then logs the value.
     */
    public void setAcChargePower(int power) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcChargePower(power);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setAcChargePower(power);
        }
        CacheSettingUtils.INSTANCE.putValue("ac_charge_power", power);
        LogUtils.logDebug(TAG, "savePower: " + power);
    }

    /**
     * Starts at 4 and keeps it when no source supplies a value; the direct path needs a PowerPack,
     * and the byte array must hold at least four bytes or getInt throws BufferUnderflowException.
     */
    public int getCarChargeCurrent2() {
        int currentValue = 4;
        if (UserSession.getInstance().isDirectConnection()) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            if (devicePack instanceof PowerPack) {
                // The pack carries the current as little-endian bytes
                currentValue = ByteBuffer.wrap(((PowerPack) devicePack).getCarChargeBytes())
                        .order(ByteOrder.LITTLE_ENDIAN).getInt();
            }
        } else {
            if (iotDataBean != null) {
                currentValue = iotDataBean.getMpptpv2DcChgCurrent();
            }
        }
        // Only an upper cap of 8000 applies here, so 9000 gives 8000 while 4 stays 4; the DC
        // current getter also applies a floor.
        int clampedCurrent = Math.min(8000, currentValue);
        return CacheSettingUtils.INSTANCE.getRecentValue("car_charge_current2", clampedCurrent);
    }

    /**
     * The model test picks between the heartbeat pack's LCD off seconds and the Mr330 screen
     * standby field for type 3, and between the matching IoT fields for type 4.
     */
    public int getScreenStandbyTime() {
        int screenStandbyTime = 0;
        if (deviceType == 3) {
            if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel()) ||
                    DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                    DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
                if (heartbeatPack != null) {
                    screenStandbyTime = BitUtils.toInt(heartbeatPack.getLcdOffSec());
                }
            } else {
                DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
                if (devicePack instanceof Mr330Pack) {
                    screenStandbyTime = BitUtils.toInt(((Mr330Pack) devicePack).getScreenStandbyMin());
                }
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel()) ||
                        DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                        DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                    // With IoT data present these returns skip getRecentValue, so the
                    // "screen_standby_time" cache only affects type 3 and the no-data case.
                    return iotDataBean.getPdlcdOffSec();
                } else {
                    return iotDataBean.getMpptscrStandbyMin();
                }
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("screen_standby_time", screenStandbyTime);
    }

    /**
     * Empty input is ignored; non-numeric input makes Integer.parseInt throw NumberFormatException
     * before any command is sent.
     */
    public void setScreenStandbyTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        // Type 3 also passes the product type so the helper can pick the right command for the
        // model.
        int time = Integer.parseInt(timeStr);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setScreenStandbyTime(Integer.parseInt(timeStr));
            settingChanged.setValue(true);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setScreenStandbyTime(
                    Integer.parseInt(timeStr), UserSession.getInstance().getProductType());
            settingChanged.setValue(true);
        }
        CacheSettingUtils.INSTANCE.putValue("screen_standby_time", time);
    }

    /**
     * Type 3 picks Mr330, then PowerPack on dual car input models, then the power info standby;
     * type 4 uses the DC output field on screen brightness models and the MPPT car field
     * otherwise.
     */
    public int getDcStandbyTime() {
        int dcStandbyTime = 0;
        if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            if (devicePack instanceof Mr330Pack) {
                dcStandbyTime = BitUtils.toInt(((Mr330Pack) devicePack).getDcStandbyMin());
            } else if (devicePack instanceof PowerPack && DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType())) {
                dcStandbyTime = BitUtils.toInt(((PowerPack) devicePack).getCarStandbyMin());
            } else {
                dcStandbyTime = BitUtils.toInt(HeartbeatManager.getInstance().getPowerInfo().getDcStandbyMin());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                if (DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                    dcStandbyTime = iotDataBean.getDcOutCfgcarstandbyMin();
                } else {
                    dcStandbyTime = iotDataBean.getMpptcarStandbyMin();
                }
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("dc_standby_time", dcStandbyTime);
    }

    /**
     * Parses and sends like the other standby setters, then writes "dc_standby_time" for
     * getDcStandbyTime.
     */
    public void setDcStandbyTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        int time = Integer.parseInt(timeStr);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setDcStandbyTime(time);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setDcStandbyTime(time);
        }
        CacheSettingUtils.INSTANCE.putValue("dc_standby_time", time);
    }

    /**
     * Writes "device_standby_time", the key getDeviceStandbyTime reads, so the new value shows
     * before the device reports it.
     */
    public void setDeviceStandbyTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        int time = Integer.parseInt(timeStr);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setDeviceStandbyTime(time);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setDeviceStandbyTime(time);
        }
        CacheSettingUtils.INSTANCE.putValue("device_standby_time", time);
    }

    /**
     * Uses the same model test as getScreenStandbyTime to choose between heartbeat or PD standby
     * minutes and the Mr330 or MPPT power standby minutes.
     */
    public int getDeviceStandbyTime() {
        int standbyTime = 0;
        if (deviceType == 3) {
            if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel()) ||
                    DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                    DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
                if (heartbeatPack != null) {
                    standbyTime = BitUtils.toInt(heartbeatPack.getStandbyMin());
                }
            } else {
                DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
                if (devicePack instanceof Mr330Pack) {
                    standbyTime = BitUtils.toInt(((Mr330Pack) devicePack).getPowerStandbyMin());
                }
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel()) ||
                        DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                        DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                    standbyTime = iotDataBean.getPdstandbyMin();
                } else {
                    standbyTime = iotDataBean.getMpptpowStandbyMin();
                }
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("device_standby_time", standbyTime);
    }

    /**
     * Starts at 100; type 3 reads only Delta EMS heartbeat packs and type 4 reads the IoT maximum
     * close value.
     */
    public int getCloseOilSoc() {
        int closeOilSoc = 100;
        if (UserSession.getInstance().getConnectionType() == 3) {
            DirectEmsHeartbeatPack emsHeartbeatPack = DeviceManager.getInstance().getEmsHeartbeat();
            if (emsHeartbeatPack instanceof DirectEmsDeltaHeartbeatPack) {
                closeOilSoc = BitUtils.toInt(((DirectEmsDeltaHeartbeatPack) emsHeartbeatPack).getClose_oil_eb_soc());
            }
        } else if (UserSession.getInstance().getConnectionType() == 4) {
            if (iotDataBean != null) {
                closeOilSoc = iotDataBean.getBmsEmsStatusmaxCloseOilEb();
            }
        }
        // The cached value is capped at 100, so a stored 120 still returns 100.
        return Math.min(CacheSettingUtils.INSTANCE.getRecentValue("oil_close", closeOilSoc), 100);
    }

    /**
     * Starts at 0 and reads the same two sources as getCloseOilSoc, using their open fields.
     */
    public int getOpenOilSoc() {
        int openOilSoc = 0;
        if (UserSession.getInstance().getConnectionType() == 3) {
            DirectEmsHeartbeatPack emsHeartbeatPack = DeviceManager.getInstance().getEmsHeartbeat();
            if (emsHeartbeatPack instanceof DirectEmsDeltaHeartbeatPack) {
                openOilSoc = BitUtils.toInt(((DirectEmsDeltaHeartbeatPack) emsHeartbeatPack).getOpen_oil_eb_soc());
            }
        } else if (UserSession.getInstance().getConnectionType() == 4) {
            if (iotDataBean != null) {
                openOilSoc = iotDataBean.getBmsEmsStatusminOpenOilEb();
            }
        }
        // The cache key is "oli_open", the same spelling setOilSocRange writes, and the result is
        // never below 0.
        return Math.max(CacheSettingUtils.INSTANCE.getRecentValue("oli_open", openOilSoc), 0);
    }

    /**
     * Reads the current pair first so only values that differ from the device are sent; calling
     * with the current values sends nothing.
     */
    public void setOilSocRange(int closeOilSoc, int openOilSoc) {
        int currentCloseOilSoc = getCloseOilSoc();
        int currentOpenOilSoc = getOpenOilSoc();

        // Despite its name this local holds the connection type from the deviceType field.
        int productType = deviceType;
        if (3 == productType) {
            // For type 3 the open SOC is sent at once and cached under "oli_open".
            if (currentOpenOilSoc != openOilSoc) {
                EnergyStorageHelper.getInstance().setOliOpen(openOilSoc);
                CacheSettingUtils cacheSettings = CacheSettingUtils.INSTANCE;
                cacheSettings.putValue("oli_open", openOilSoc);
            }
            // The close value is cached immediately, while the command itself goes out on a
            // delayed Rx chain.
            if (currentCloseOilSoc != closeOilSoc) {
                CacheSettingUtils cacheSettings = CacheSettingUtils.INSTANCE;
                cacheSettings.putValue("oil_close", closeOilSoc);
                // The close SOC command is sent after a short delay
                Observable.just(Integer.valueOf(0)).delay(100L, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).to(RxLife.toMain(this))
                        .subscribe(integer -> applyOilCloseSoc(closeOilSoc, integer), error -> ignoreError(error));
            }
        } else if (4 == productType) {
            // For type 4 both commands go out at once through EnergyStorageCommands, each followed
            // by its cache write.
            if (currentOpenOilSoc != openOilSoc) {
                EnergyStorageCommands.getInstance().setOliOpen(openOilSoc);
                CacheSettingUtils cacheSettings = CacheSettingUtils.INSTANCE;
                cacheSettings.putValue("oli_open", openOilSoc);
            }
            if (currentCloseOilSoc != closeOilSoc) {
                EnergyStorageCommands.getInstance().setOilCloseSoc(closeOilSoc);
                CacheSettingUtils cacheSettings = CacheSettingUtils.INSTANCE;
                cacheSettings.putValue("oil_close", closeOilSoc);
            }
        }
    }

    /**
     * Direct connections ask the capability object without data; other connections pass
     * iotDataBean.
     */
    public int getInputPower() {
        return UserSession.getInstance().isDirectConnection() ?
                deviceCapability.getDirectFastChargeWatts() :
                deviceCapability.getFastChargeWatts(iotDataBean);
    }

    public float getSocRatio() {
        return deviceCapability.getSocRatio(iotDataBean);
    }

    /**
     * Direct connections check byte 0 of the PD heartbeat auto-on field for 1; other connections
     * read an IoT field chosen by inverter model, PD device, or the default.
     */
    public boolean isAutoOnEnabled() {
        if (UserSession.getInstance().isDirectConnection()) {
            HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
            if (heartbeatPack instanceof PdPackV2) {
                PdPackV2 pack = (PdPackV2) heartbeatPack;
                // Indexing [0] assumes a non-empty array; an empty one throws
                // ArrayIndexOutOfBoundsException.
                return pack.getAutoOnStatus()[0] == 1;
            } else if (heartbeatPack instanceof PdPack) {
                PdPack pack = (PdPack) heartbeatPack;
                return pack.getAutoOnBytes()[0] == 1;
            }
        } else if (iotDataBean != null) {
            if (DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
                return iotDataBean.getPdnewAcAutoOnCfg() == 1;
            } else if (HeartbeatManager.getInstance().isPdDevice()) {
                return iotDataBean.getPdacAutoOutConfig() == 1;
            }
            return iotDataBean.getPdacAutoOnCfg() == 1;
        }
        return false;
    }

    /**
     * Only re-sends auto-on when it is already enabled, raising the threshold 5 above the given
     * low power, so 20 becomes 25.
     */
    public void applyAutoOnConfig(int lowPower) {
        if (deviceType == 4) {
            if (DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
                if (iotDataBean != null) {
                    if (iotDataBean.getPdnewAcAutoOnCfg() == 1) {
                        // Inverter models use the new AC auto-on config, PD devices the auto-out
                        // config; with no IoT data nothing is sent.
                        EnergyStorageCommands.getInstance().setAutoOnFlag(true, lowPower + 5);
                    }
                }
            } else if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel()) &&
                    HeartbeatManager.getInstance().isPdDevice()) {
                if (iotDataBean != null) {
                    if (iotDataBean.getPdacAutoOutConfig() == 1) {
                        EnergyStorageCommands.getInstance().setAutoOnFlag(true, lowPower + 5);
                    }
                }
            }
        } else {
            HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
            if (heartbeatPack instanceof PdPack) {
                PdPack pack = (PdPack) heartbeatPack;
                applyAutoOnFlag(pack.getAutoOnBytes(), lowPower);
            } else if (heartbeatPack instanceof PdPackV2 && HeartbeatManager.getInstance().isPdDevice()) {
                PdPackV2 v2 = (PdPackV2) heartbeatPack;
                applyAutoOnFlag(v2.getAutoOnBytes(), lowPower);
            } else {
                LogUtils.logDebug(TAG, "不支持不需要设置");
            }
        }
    }

    /**
     * An empty array sends nothing, and only a first byte of 1 triggers the command.
     */
    private void applyAutoOnFlag(byte[] autoOnBytes, int lowPower) {
        if (autoOnBytes.length > 0) {
            if (autoOnBytes[0] == 1) {
                EnergyStorageHelper.getInstance().setAutoOnFlag(true, lowPower + 5);
            }
        }
    }

    /**
     * For type 4, screen brightness or dual car input models use the inverter XBoost field instead
     * of the MPPT one; for type 3, Mr330 packs use their own field and others the inverter pack.
     */
    private boolean isXBoostEnabled() {
        int xBoostState = 0;

        if (deviceType == 4) {
            if (iotDataBean != null) {
                xBoostState = iotDataBean.getMpptcfgAcXboost();
                int productType = UserSession.getInstance().getProductType();
                if (DeviceModelChecker.hasScreenBrightness(productType) || DeviceModelChecker.hasDualCarInput(productType)) {
                    xBoostState = iotDataBean.getInvcfgAcXboost();
                }
            }
        } else if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            DirectInvHeartbeatPack invPack = HeartbeatManager.getInstance().getInvPack();
            if (devicePack instanceof Mr330Pack) {
                xBoostState = BitUtils.toInt(((Mr330Pack) devicePack).getXboost());
                LogUtils.log("xBoost:Mr330:" + xBoostState);
            } else {
                xBoostState = BitUtils.toInt(invPack.getCfgAcXboost());
                LogUtils.log("xBoost:Mr530:" + xBoostState);
            }
        }

        return CacheSettingUtils.INSTANCE.getRecentValue("x-boost", xBoostState) == 1;
    }

    /**
     * Writes 1 or 0 under "x-boost", matching the == 1 test in isXBoostEnabled.
     */
    public void setXBoostEnabled(boolean state) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setXBoostEnabled(state);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setXBoostEnabled(state);
        }
        CacheSettingUtils.INSTANCE.putValue("x-boost", state ? 1 : 0);
    }

    public boolean isGfciEnabled() {
        return deviceCapability.isGfciEnabled(iotDataBean);
    }

    /**
     * Rebuilds right away so the GFCI switch reflects the change without waiting for new device
     * data.
     */
    public void setGfciEnabled(boolean state) {
        deviceCapability.setGfciEnabled(state);
        CacheSettingUtils.INSTANCE.putValue("gfci", state ? 1 : 0);
        buildSettingItems();
    }

    /**
     * Type 3 reads the Delta EMS pack's maximum charge SOC and type 4 the IoT status field; 0 when
     * no data exists.
     */
    public int getChargeUpLimit() {
        int chargeUpLimit = 0;
        if (deviceType == 3) {
            DirectEmsDeltaHeartbeatPack deltaPack = HeartbeatManager.getInstance().getEmsDeltaPack();
            if (deltaPack != null) {
                chargeUpLimit = BitUtils.toInt(deltaPack.getMax_charge_soc());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                chargeUpLimit = iotDataBean.getBmsEmsStatusmaxChargeSoc();
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("charge_up_limit", chargeUpLimit);
    }

    /**
     * Skips everything when both the switch and the SOC equal what the device reports, so repeated
     * taps send no commands.
     */
    public void setEnergyManage(boolean isChecked, int soc) {
        if (isChecked == isEnergyManageOn() && soc == getPowerSocLimit()) {
            return;
        }

        // Each enabled automation of type 0 or 1 triggers one disable command before energy
        // management changes, so two such automations send it twice.
        for (AutomationBean bean : HeartbeatManager.getInstance().getAutomations()) {
            if (bean.getType() == 1 && bean.isEnable() ||
                    bean.getType() == 0 && bean.isEnable()) {
                if (UserSession.getInstance().isDirectConnection()) {
                    EnergyStorageHelper.getInstance().setAutomation(1, 0);
                } else {
                    EnergyStorageCommands.getInstance().setAutomation(1, 0);
                }
            }
        }

        // The message is written to the file log and the info log before the command goes out.
        String logMessage = UserSession.getInstance().isDirectConnection() + " setEnergyManage isChecked: " + isChecked +
                ", soc: " + soc + ", sn: " + UserSession.getInstance().getSn();
        FileLogger.writeLog(TAG, logMessage);

        LogUtils.logInfo(TAG, logMessage);
        // Direct connections use EnergyStorageHelper, others EnergyStorageCommands.
        if (UserSession.getInstance().isDirectConnection()) {
            EnergyStorageHelper.getInstance().setEnergyManage(isChecked, soc);
        } else {
            EnergyStorageCommands.getInstance().setEnergyManage(isChecked, soc);
        }
    }

    /**
     * Option values "0", "1" and "2" match the mode numbers, and the one equal to getDcChargeMode
     * is marked selected.
     */
    public List<ListItemBean> getDcModeOptions() {
        List<ListItemBean> options = new ArrayList<>();
        int currentMode = getDcChargeMode();

        ListItemBean autoOption = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_auto), "0", currentMode == 0);
        ListItemBean mpptOption = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_mppt), "1", currentMode == 1);
        ListItemBean carOption = new ListItemBean(StringUtils.getString(R.string.device_setting_general_dc_mode_car), "2", currentMode == 2);

        options.add(autoOption);
        options.add(mpptOption);
        options.add(carOption);
        return options;
    }

    /**
     * Supported when the BMS model is 2, 3, 4, 8 or 9; a type 4 device with no IoT data, or any
     * other type, stays at 0 and is unsupported.
     */
    public boolean isBmsModelSupported() {
        int bmsModel = 0;
        if (deviceType == 4 && iotDataBean != null) {
            bmsModel = iotDataBean.getBmsEmsStatusbmsModel();
        } else if (deviceType == 3 && HeartbeatManager.getInstance().getEmsDeltaPack() != null) {
            bmsModel = BitUtils.toInt(HeartbeatManager.getInstance().getEmsDeltaPack().getBms_model());
        }
        return bmsModel == 2 || bmsModel == 3 || bmsModel == 4 || bmsModel == 8 || bmsModel == 9;
    }

    /**
     * Updates the bean in place and rebuilds, so the space row shows the new name at once.
     */
    public void setSpaceInfo(String spaceId, String spaceName) {
        deviceBean.setSpaceId(spaceId);
        deviceBean.setSpaceName(spaceName);
        buildSettingItems();
    }

    public boolean isSettingSupported() {
        return deviceCapability.isSettingSupported();
    }

    public boolean hasAutomation() {
        return hasEnabledAutomation();
    }

    /**
     * Does nothing without a serial number; otherwise subscribes the device topic before the
     * helper starts polling.
     */
    public void refreshDeviceState() {
        String sn = UserSession.getInstance().getSn();
        if (sn == null) {
            return;
        }

        MqttSubscribeUtil.INSTANCE.subscribeDevice(sn);
        // The loading and idle callbacks drive the base view model's state, and refreshCount is
        // handed over for the helper to update.
        new DeviceSpaceHelper.Builder()
                .setSn(sn)
                .onLoading(() -> showLoadingState())
                .onIdle(() -> showIdleState())
                .bindTo(this)
                .setRefreshCount(refreshCount)
                .setEnabled(false)
                .build()
                .start();
    }

    /**
     * Sends the reset for type 3 or 4 and marks settingChanged, then clears local state whatever
     * the type.
     */
    public void resetDeviceSettings(DeviceListItemBean deviceBean) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().resetSettings();
            settingChanged.setValue(true);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().resetSettings();
            settingChanged.setValue(true);
        }
        // Clearing the cache drops all cached values, so every getter falls back to device data
        // until a setter writes again.
        CacheSettingUtils.INSTANCE.clearAll();
        deviceCapability.resetDevice(deviceBean);
        // Clears HeartbeatManager's own automation list, which hasEnabledAutomation and
        // setEnergyManage read.
        HeartbeatManager.getInstance().getAutomations().clear();
    }

    public void setBeepEnabled(boolean isChecked) {
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setBeepEnabled(isChecked);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setBeepEnabled(isChecked);
        }
        // Stores 0 for on and 1 for off, matching isBeepOn's == 0 test.
        CacheSettingUtils.INSTANCE.putValue("beep", !isChecked ? 1 : 0);
    }

    /**
     * True when any automation is configured, enabled, and of type 0 or 1; an empty list gives
     * false.
     */
    public boolean hasEnabledAutomation() {
        List<AutomationBean> automations = HeartbeatManager.getInstance().getAutomations();
        for (AutomationBean bean : automations) {
            if (bean.isCfg() && bean.isEnable() &&
                    (bean.getType() == 0 || bean.getType() == 1)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Direct connections read the watch config byte from either PD heartbeat pack; other
     * connections need a non-null IoT field equal to 1.
     */
    public boolean isEnergyManageOn() {
        if (UserSession.getInstance().isDirectConnection()) {
            HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
            if (heartbeatPack instanceof PdPackV2) {
                return BitUtils.toInt(((PdPackV2) heartbeatPack).getWatchIsConfig()) == 1;
            } else if (heartbeatPack instanceof PdPack) {
                return BitUtils.toInt(((PdPack) heartbeatPack).getWatchIsConfig()) == 1;
            }
        } else if (iotDataBean != null && iotDataBean.getPdwatchIsConfig() != null
                && iotDataBean.getPdwatchIsConfig().intValue() == 1) {
            return true;
        }
        return false;
    }

    public void setAcFrequency(int freq) {
        if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setAcFrequency(freq);
        } else if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcFrequency(freq);
        }
        // The argument is an option value, 1 or 2 as in getAcFrequencyOptions, while the cache
        // stores hertz: 1 caches 50, anything else caches 60.
        CacheSettingUtils.INSTANCE.putValue("ac_frequency", freq == 1 ? 50 : 60);
    }

    /**
     * The source depends on the connection; the result goes through the "screen_light" key that
     * setScreenBrightness writes.
     */
    public int getScreenBrightness() {
        int brightness = UserSession.getInstance().isDirectConnection() ?
                deviceCapability.getDirectScreenBrightness() :
                deviceCapability.getScreenBrightness(iotDataBean);
        return CacheSettingUtils.INSTANCE.getRecentValue("screen_light", brightness);
    }

    /**
     * The capability object sends the value and the cache then holds it for getScreenBrightness.
     */
    public void setScreenBrightness(int brightness) {
        deviceCapability.setScreenBrightness(brightness);
        CacheSettingUtils.INSTANCE.putValue("screen_light", brightness);
    }

    /**
     * Same parsing rules as the other standby setters; writes "ac_standby_time", the key
     * getAcTimeout reads.
     */
    public void setAcStandbyTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }
        int time = Integer.parseInt(timeStr);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setAcStandbyTime(time);
            settingChanged.setValue(true);
        } else if (deviceType == 3) {
            settingChanged.setValue(true);
            EnergyStorageHelper.getInstance().setAcStandbyTime(time);
        }
        CacheSettingUtils.INSTANCE.putValue("ac_standby_time", time);
    }

    /**
     * Logs to file and at warn level before sending, then caches "charge_down_limit" for
     * getChargeDownLimit.
     */
    public void updateDischargeDownLimit(int newValue) {
        FileLogger logger = FileLogger.INSTANCE;
        StringBuilder logBuilder = new StringBuilder();
        String message = logBuilder.append(UserSession.getInstance().isDirectConnection()).append(" updateDischargeDownLimit soc: ")
                .append(newValue).append(", sn: ").append(UserSession.getInstance().getSn()).toString();
        FileLogger.writeLog(TAG, message);
        LogUtils.logWarn(TAG, message);

        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setChargeDownLimit(newValue);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setChargeDownLimit(newValue);
        }
        CacheSettingUtils.INSTANCE.putValue("charge_down_limit", newValue);
    }

    /**
     * Type 3 reads Mr330 AC standby or the inverter pack; type 4 the IoT inverter or MPPT field.
     * That value then goes through the "ac_standby_time" cache lookup.
     */
    public int getAcTimeout() {
        int acTimeout = 0;
        if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            if (devicePack instanceof Mr330Pack) {
                acTimeout = BitUtils.toInt(((Mr330Pack) devicePack).getAcStandbyMin());
                LogUtils.log("AcTimeout mr330:" + acTimeout);
            } else {
                acTimeout = BitUtils.toInt(HeartbeatManager.getInstance().getInvPack().getStandby_mins());
                LogUtils.log("AcTimeout :" + acTimeout);
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                if (DeviceModelChecker.hasDualCarInput(UserSession.getInstance().getProductType()) ||
                        DeviceModelChecker.hasScreenBrightness(UserSession.getInstance().getProductType())) {
                    acTimeout = iotDataBean.getInvstandbyMin();
                } else {
                    acTimeout = iotDataBean.getMpptacStandbyMins();
                }
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_standby_time", acTimeout);
    }

    /**
     * Mirrors updateDischargeDownLimit for the upper limit and caches "charge_up_limit" for
     * getChargeUpLimit.
     */
    public void updateChargeUpLimit(int newValue) {
        FileLogger logger = FileLogger.INSTANCE;
        StringBuilder logBuilder = new StringBuilder();
        String message = logBuilder.append(UserSession.getInstance().isDirectConnection()).append(" updateChargeUpLimit soc: ")
                .append(newValue).append(", sn: ").append(UserSession.getInstance().getSn()).toString();
        FileLogger.writeLog(TAG, message);
        LogUtils.logWarn(TAG, message);

        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setChargeUpLimit(newValue);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setChargeUpLimit(newValue);
        }
        CacheSettingUtils.INSTANCE.putValue("charge_up_limit", newValue);
    }

    /**
     * PD models use the PD check, inverter models the inverter check; any other model gives false.
     */
    public boolean isPowerSettingAvailable() {
        boolean isAvailable = false;
        if (DeviceModelChecker.isPdModel(UserSession.getInstance().getProductType(), UserSession.getInstance().getModel())) {
            isAvailable = deviceCapability.isPowerSettingAvailable(iotDataBean);
        } else if (DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
            isAvailable = deviceCapability.isInverterPowerSettingAvailable(iotDataBean);
        }
        return isAvailable;
    }

    /**
     * Frames carry a code in byte 0 and IoT fields may carry the same code; both are mapped to
     * hertz below.
     */
    public int getAcFrequency() {
        int frequency = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                if (DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
                    frequency = iotDataBean.getInvcfgAcOutFreq();
                } else {
                    frequency = iotDataBean.getMpptcfgAcOutFreq();
                }
            }
        } else if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            if (devicePack instanceof Mr330Pack) {
                frequency = ((Mr330Pack) devicePack).getAcOutFreq()[0];
            } else {
                frequency = HeartbeatManager.getInstance().getInvPack().getCfgAcOutFreq()[0];
            }
        }

        // Code 1 becomes 50 and code 2 becomes 60; other values pass through unchanged, so a
        // stored 60 stays 60.
        if (frequency == 1) {
            frequency = 50;
        } else if (frequency == 2) {
            frequency = 60;
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_frequency", frequency);
    }

    /**
     * Options carry the codes "1" and "2" as values, and the one whose hertz equals getAcFrequency
     * is marked selected.
     */
    public List<ListItemBean> getAcFrequencyOptions() {
        List<ListItemBean> options = new ArrayList<>();
        int currentFreq = getAcFrequency();

        ListItemBean fiftyHzOption = new ListItemBean("50" + StringUtils.getString(R.string.unit_freq), "1", currentFreq == 50);
        ListItemBean sixtyHzOption = new ListItemBean("60" + StringUtils.getString(R.string.unit_freq), "2", currentFreq == 60);

        options.add(fiftyHzOption);
        options.add(sixtyHzOption);
        return options;
    }

    /**
     * Parses the current and caches it under "car_charge_current", the key getDcChargeCurrent
     * reads.
     */
    public void setCarChargeCurrent(String currentStr) {
        if (TextUtils.isEmpty(currentStr)) {
            return;
        }
        int current = Integer.parseInt(currentStr);
        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setCarChargeCurrent(current);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setCarChargeCurrent(current);
        }
        CacheSettingUtils.INSTANCE.putValue("car_charge_current", current);
    }

    /**
     * Direct connections reuse the energy management flag; for IoT data only the presence of the
     * PV priority field counts, not its value.
     */
    public boolean hasPvPriority() {
        boolean hasPriority = false;
        if (UserSession.getInstance().isDirectConnection()) {
            hasPriority = HeartbeatManager.getInstance().isEnergyManageEnabled();
        } else if (iotDataBean != null) {
            hasPriority = iotDataBean.getPdpvChgPrioSet() != null;
        }
        return hasPriority;
    }

    /**
     * Type 3 reads the Delta EMS minimum discharge SOC and type 4 the IoT field; 0 when no data
     * exists.
     */
    public int getChargeDownLimit() {
        int chargeDownLimit = 0;
        if (deviceType == 3) {
            DirectEmsDeltaHeartbeatPack deltaPack = HeartbeatManager.getInstance().getEmsDeltaPack();
            if (deltaPack != null) {
                chargeDownLimit = BitUtils.toInt(deltaPack.getMin_dsg_soc());
            }
        } else if (deviceType == 4) {
            if (iotDataBean != null) {
                chargeDownLimit = iotDataBean.getBmsEmsStatusminDsgSoc();
            }
        }
        return CacheSettingUtils.INSTANCE.getRecentValue("charge_down_limit", chargeDownLimit);
    }

    /**
     * Reads the same minimum discharge SOC by live connection type and adds 5, so 10 becomes 15
     * and no data gives 5.
     */
    private int getMinDischargeSocWithMargin() {
        int connectionType = UserSession.getInstance().getConnectionType();
        int minDischargeSoc = 0;
        if (connectionType == 3) {
            DirectEmsDeltaHeartbeatPack deltaPack = HeartbeatManager.getInstance().getEmsDeltaPack();
            if (deltaPack != null) {
                minDischargeSoc = BitUtils.toInt(deltaPack.getMin_dsg_soc());
            }
        } else if (connectionType == 4) {
            if (iotDataBean != null) {
                minDischargeSoc = iotDataBean.getBmsEmsStatusminDsgSoc();
            }
        }
        minDischargeSoc += 5;
        return minDischargeSoc;
    }

    public boolean isDcOutputEnabled() {
        return deviceCapability.isDcOutputEnabled(iotDataBean);
    }

    /**
     * With enable 1 the new value replaces the first current and the second keeps its current
     * value; otherwise the first is kept and the second replaced.
     */
    public void setCarChargeCurrents(int enable, int newCurrent) {
        int dcCurrent, avCurrent;

        // For example enable 1 with 6000 sends 6000 and the current second value, while enable 0
        // with 6000 sends the current first value and 6000.
        if (enable == 1) {
            dcCurrent = newCurrent;
            avCurrent = getCarChargeCurrent2();
        } else {
            dcCurrent = getDcChargeCurrent();
            avCurrent = newCurrent;
        }

        if (deviceType == 4) {
            EnergyStorageCommands.getInstance().setCarChargeCurrents(dcCurrent, avCurrent);
        } else if (deviceType == 3) {
            EnergyStorageHelper.getInstance().setCarChargeCurrents(dcCurrent, avCurrent);
        }
        CacheSettingUtils.INSTANCE.putValue("car_charge_current2", avCurrent);
        CacheSettingUtils.INSTANCE.putValue("car_charge_current", dcCurrent);
    }

    /**
     * Type 4 reads the MPPT DC charge current and logs a warning when IoT data is missing; type 3
     * reads the device pack.
     */
    public int getDcChargeCurrent() {
        int chargeCurrent = 0;
        if (deviceType == 4) {
            if (iotDataBean != null) {
                chargeCurrent = iotDataBean.getMpptdcChgCurrent();
            } else {
                LogUtils.logWarn(TAG, "getDcCurrent mr330IOTDataBean null");
            }
        } else if (deviceType == 3) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            chargeCurrent = BitUtils.toInt(devicePack.getDcChargeCurrent());
        }

        LogUtils.logDebug(TAG, "DC电流" + chargeCurrent);
        // The value is held between 4000 and 8000, so 3000 gives 4000, 9000 gives 8000 and 0 gives
        // 4000.
        int clampedCurrent = Math.max(4000, Math.min(8000, chargeCurrent));
        return CacheSettingUtils.INSTANCE.getRecentValue("car_charge_current", clampedCurrent);
    }

    public boolean isEcoModeEnabled() {
        return deviceCapability.isEcoModeEnabled(iotDataBean);
    }

    /**
     * False for a null bean; otherwise compares the bean's value string with the current DC
     * current, so "6000" against 6000 is unchanged.
     */
    public boolean isCarCurrentChanged(ListItemBean bean) {
        int originalCurrent = getDcChargeCurrent();
        return bean != null && !bean.getItemValue().equals(String.valueOf(originalCurrent));
    }

    /**
     * Direct connections handle Mr330 and inverter models and give false otherwise; other
     * connections read the inverter or MPPT AC enabled field, all through the "ac_switch" key.
     */
    public boolean isAcEnabled() {
        if (UserSession.getInstance().isDirectConnection()) {
            DevicePack devicePack = HeartbeatManager.getInstance().getDevicePack();
            DirectInvHeartbeatPack invPack = HeartbeatManager.getInstance().getInvPack();
            if (devicePack instanceof Mr330Pack) {
                int enable = BitUtils.toInt(((Mr330Pack) devicePack).getAcEnabled());
                return CacheSettingUtils.INSTANCE.getRecentValue("ac_switch", enable) == 1;
            } else if (DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType())) {
                int enable = BitUtils.toInt(invPack.getCfgAcEnabled());
                return CacheSettingUtils.INSTANCE.getRecentValue("ac_switch", enable) == 1;
            }
            return false;
        } else if (iotDataBean == null) {
            return false;
        }

        int value = DeviceModelChecker.isInverterModel(UserSession.getInstance().getProductType()) ?
                iotDataBean.getInvcfgAcEnabled() :
                iotDataBean.getMpptcfgAcEnabled();
        return CacheSettingUtils.INSTANCE.getRecentValue("ac_switch", value) == 1;
    }

    /**
     * Compares the bean's value with getAcTimeout as strings; a null bean counts as unchanged.
     */
    public boolean isAcTimeoutChanged(ListItemBean bean) {
        int acTimeout = getAcTimeout();
        return bean != null && !bean.getItemValue().equals(String.valueOf(acTimeout));
    }

    public boolean isScreenStandbyChanged(ListItemBean bean) {
        int screenStandbyTime = getScreenStandbyTime();
        return bean != null && !bean.getItemValue().equals(String.valueOf(screenStandbyTime));
    }

    public boolean isDcStandbyChanged(ListItemBean bean) {
        int dcStandbyTime = getDcStandbyTime();
        return bean != null && !bean.getItemValue().equals(String.valueOf(dcStandbyTime));
    }

    public boolean isDeviceStandbyChanged(ListItemBean bean) {
        int deviceStandbyTime = getDeviceStandbyTime();
        return bean != null && !bean.getItemValue().equals(String.valueOf(deviceStandbyTime));
    }

    /**
     * Direct connections read the power SOC byte from either PD pack, others the IoT field; 20 is
     * returned when no source has a value.
     */
    public int getPowerSocLimit() {
        if (UserSession.getInstance().isDirectConnection()) {
            HeartbeatPack heartbeatPack = HeartbeatManager.getInstance().getHeartbeatPack();
            if (heartbeatPack instanceof PdPackV2) {
                PdPackV2 pack = (PdPackV2) heartbeatPack;
                return BitUtils.toInt(pack.getPowerSocValue());
            } else if (heartbeatPack instanceof PdPack) {
                PdPack pack = (PdPack) heartbeatPack;
                return BitUtils.toInt(pack.getPowerSocValue());
            }
        } else if (iotDataBean != null) {
            if (iotDataBean.getPdbpPowerSoc() != null) {
                return iotDataBean.getPdbpPowerSoc();
            }
        }
        return 20;
    }

    /**
     * Editable only when the device is online and not limited to remote use; most row texts stay
     * empty when this is false.
     */
    public boolean isEditable() {
        return !HeartbeatManager.getInstance().isRemoteOnly() && UserSession.getInstance().isOnline();
    }

    public boolean isAcOutputConfigured() {
        return deviceCapability.isAcOutputConfigured(iotDataBean);
    }

    /**
     * Direct connections ask without data, others pass iotDataBean, like getInputPower.
     */
    public boolean isAcBoostSupported() {
        return UserSession.getInstance().isDirectConnection() ?
                deviceCapability.isDirectFastChargeOn() :
                deviceCapability.isFastChargeOn(iotDataBean);
    }

    /**
     * Requests the flag off the main thread and handles the result on the main thread, where
     * buildSettingItems may post to LiveData.
     */
    public void fetchBatteryInfoVisibility(String sn) {
        ApiManager.create(BatterySafetyService.class)
                .getBatteryIsShow(sn)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .to(RxLife.toMain(this))
                .subscribe(new ResponseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResponse<Boolean> response) {
                        super.onSuccess(response);
                        // A response that is not a success leaves the flag and cache untouched and
                        // does not rebuild.
                        if (response.isSuccess()) {
                            batteryInfoShown = response.getData();
                            BatteryInfoCache.INSTANCE.setBatteryInfoShown(sn, batteryInfoShown);
                            buildSettingItems();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a network error the last value cached for this serial number is used
                        // so the row still reflects prior knowledge.
                        batteryInfoShown = BatteryInfoCache.INSTANCE.getBatteryInfoShown(sn);
                        buildSettingItems();
                    }
                });
    }

    /**
     * Fetches upgrade data through DeviceInfoServiceImpl and sets hasUpgrade, the flag that marks
     * the firmware row.
     */
    public void fetchUpgradeInfo() {
        ((DeviceInfoServiceImpl) ServiceLocator.getInstance().getService(DeviceInfoServiceImpl.TAG))
                .getUpdateInfo()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .to(RxLife.toMain(this))
                .subscribe(new ResponseObserver<UpgradeBean>() {
                    @Override
                    public void onSuccess(BaseResponse<UpgradeBean> response) {
                        super.onSuccess(response);
                        if (response.isSuccess()) {
                            // An upgrade counts as available when the data has either a WiFi pack
                            // or a latest pack list.
                            setHasUpgrade(EnergyStorageSettingViewModel.this, response.getData() != null &&
                                    (response.getData().getWifiPack() != null ||
                                            response.getData().getLatestPackList() != null));
                            buildSettingItems();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        // A failure clears the flag but does not rebuild, so the list keeps its
                        // previous firmware row until the next rebuild.
                        setHasUpgrade(EnergyStorageSettingViewModel.this, false);
                    }
                });
    }

    /**
     * Static setter taking the target view model, used from the anonymous observer above.
     */
    public static void setHasUpgrade(EnergyStorageSettingViewModel viewModel, boolean hasUpgrade) {
        viewModel.hasUpgrade = hasUpgrade;
    }
}
