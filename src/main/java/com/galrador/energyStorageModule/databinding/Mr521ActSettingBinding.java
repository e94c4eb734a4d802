/*
 * View binding of mr521_act_setting.xml (what the view-binding compiler generates): the title bar, the
 * device state banner, the settings rows with their dividers, and the power and unlink buttons.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.view.DeviceStateView;
import com.galrador.energyStorageModule.view.SettingSwitchItemView;
import com.galrador.energyStorageModule.view.SettingValueItemView;
import com.galrador.toolbar.EcoToolbar;

/**
 * Gives typed access to the device settings screen under a LinearLayout root: a title bar, a
 * device state view, setting rows of two kinds (value rows and switch rows), plain-View line
 * fields, and the power and unlink buttons. bind casts the root and passes it to the private
 * constructor, which resolves all 45 views through find. The first missing id throws, so no partly
 * filled instance is ever returned. inflate only adds the inflation step before bind.
 */
public final class Mr521ActSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EcoToolbar titleBar;

    @NonNull
    public final DeviceStateView deviceStateView;

    @NonNull
    public final SettingValueItemView itemDeviceName;

    @NonNull
    public final SettingValueItemView itemSpace;

    /**
     * Switch rows are typed SettingSwitchItemView and value rows SettingValueItemView; if the
     * layout uses a different class for one of these ids, the cast inserted at that constructor
     * assignment throws ClassCastException.
     */
    @NonNull
    public final SettingSwitchItemView itemSwitch;

    @NonNull
    public final SettingValueItemView itemShare;

    /**
     * The line fields are typed as plain View, so whatever widget carries these ids satisfies the
     * lookup with no narrower cast.
     */
    @NonNull
    public final View lineShare;

    @NonNull
    public final SettingValueItemView itemTimeSetting;

    @NonNull
    public final SettingValueItemView itemAcCharge;

    @NonNull
    public final SettingValueItemView itemDcCurrent;

    @NonNull
    public final SettingSwitchItemView itemGfci;

    @NonNull
    public final SettingSwitchItemView itemXboost;

    @NonNull
    public final SettingValueItemView itemAcFrequency;

    @NonNull
    public final View lineAcFrequency;

    @NonNull
    public final SettingValueItemView itemAutomation;

    @NonNull
    public final SettingValueItemView itemEnergyManage;

    /**
     * Both AC switch rows are required ids, so the layout must contain each of them, whatever
     * visibility it gives them.
     */
    @NonNull
    public final SettingSwitchItemView itemAcAlwaysOn120v;

    @NonNull
    public final SettingSwitchItemView itemAcAlwaysOn;

    @NonNull
    public final SettingValueItemView itemWifi;

    @NonNull
    public final SettingValueItemView itemHelp;

    @NonNull
    public final SettingValueItemView itemFirmware;

    @NonNull
    public final SettingValueItemView itemDeviceDetail;

    @NonNull
    public final SettingValueItemView itemUnit;

    @NonNull
    public final View lineUnit;

    @NonNull
    public final SettingValueItemView itemScreenBrightness;

    @NonNull
    public final SettingSwitchItemView itemEnergySaving;

    @NonNull
    public final View lineEnergySaving;

    @NonNull
    public final SettingValueItemView itemBatteryMode;

    @NonNull
    public final SettingValueItemView itemOilEnergy;

    @NonNull
    public final SettingSwitchItemView itemPowerOffMemory;

    @NonNull
    public final SettingValueItemView itemTimeZone;

    @NonNull
    public final View lineTimeZone;

    @NonNull
    public final SettingValueItemView itemUserManual;

    @NonNull
    public final View lineUserManual;

    @NonNull
    public final SettingValueItemView itemBatteryInfo;

    @NonNull
    public final View lineBatteryInfo;

    @NonNull
    public final SettingValueItemView itemBatteryPack;

    @NonNull
    public final SettingValueItemView itemChargeLimit;

    @NonNull
    public final SettingValueItemView itemOperation;

    @NonNull
    public final SettingValueItemView itemAts;

    @NonNull
    public final SettingValueItemView itemRegionFeature;

    @NonNull
    public final View lineRegionFeature;

    @NonNull
    public final SettingValueItemView itemClearData;

    /**
     * Typed as TextView, so the widgets with these ids may be a TextView or any subclass of it,
     * such as Button.
     */
    @NonNull
    public final TextView btnPower;

    @NonNull
    public final TextView btnUnlink;

    /**
     * Every row, line and button is required: the 45 find calls run in field order, and the first
     * id that is absent aborts construction with its resource name in the message.
     */
    private Mr521ActSettingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = find(rootView, R.id.title_bar);
        this.deviceStateView = find(rootView, R.id.device_state_view);
        this.itemDeviceName = find(rootView, R.id.item_device_name);
        this.itemSpace = find(rootView, R.id.item_space);
        this.itemSwitch = find(rootView, R.id.item_switch);
        this.itemShare = find(rootView, R.id.item_share);
        this.lineShare = find(rootView, R.id.line_share);
        this.itemTimeSetting = find(rootView, R.id.item_time_setting);
        this.itemAcCharge = find(rootView, R.id.item_ac_charge);
        this.itemDcCurrent = find(rootView, R.id.item_dc_current);
        this.itemGfci = find(rootView, R.id.item_gfci);
        this.itemXboost = find(rootView, R.id.item_xboost);
        this.itemAcFrequency = find(rootView, R.id.item_ac_frequency);
        this.lineAcFrequency = find(rootView, R.id.line_ac_frequency);
        this.itemAutomation = find(rootView, R.id.item_automation);
        this.itemEnergyManage = find(rootView, R.id.item_energy_manage);
        this.itemAcAlwaysOn120v = find(rootView, R.id.item_ac_always_on_120v);
        this.itemAcAlwaysOn = find(rootView, R.id.item_ac_always_on);
        this.itemWifi = find(rootView, R.id.item_wifi);
        this.itemHelp = find(rootView, R.id.item_help);
        this.itemFirmware = find(rootView, R.id.item_firmware);
        this.itemDeviceDetail = find(rootView, R.id.item_device_detail);
        this.itemUnit = find(rootView, R.id.item_unit);
        this.lineUnit = find(rootView, R.id.line_unit);
        this.itemScreenBrightness = find(rootView, R.id.item_screen_brightness);
        this.itemEnergySaving = find(rootView, R.id.item_energy_saving);
        this.lineEnergySaving = find(rootView, R.id.line_energy_saving);
        this.itemBatteryMode = find(rootView, R.id.item_battery_mode);
        this.itemOilEnergy = find(rootView, R.id.item_oil_energy);
        this.itemPowerOffMemory = find(rootView, R.id.item_power_off_memory);
        this.itemTimeZone = find(rootView, R.id.item_time_zone);
        this.lineTimeZone = find(rootView, R.id.line_time_zone);
        this.itemUserManual = find(rootView, R.id.item_user_manual);
        this.lineUserManual = find(rootView, R.id.line_user_manual);
        this.itemBatteryInfo = find(rootView, R.id.item_battery_info);
        this.lineBatteryInfo = find(rootView, R.id.line_battery_info);
        this.itemBatteryPack = find(rootView, R.id.item_battery_pack);
        this.itemChargeLimit = find(rootView, R.id.item_charge_limit);
        this.itemOperation = find(rootView, R.id.item_operation);
        this.itemAts = find(rootView, R.id.item_ats);
        this.itemRegionFeature = find(rootView, R.id.item_region_feature);
        this.lineRegionFeature = find(rootView, R.id.line_region_feature);
        this.itemClearData = find(rootView, R.id.item_clear_data);
        this.btnPower = find(rootView, R.id.btn_power);
        this.btnUnlink = find(rootView, R.id.btn_unlink);
    }

    /**
     * Each field's type is inferred for T, so the actual type check happens at the assignment in
     * the constructor, not inside this method.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Mr521ActSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Mr521ActSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching keeps the returned view the LinearLayout
        // root that bind expects.
        View root = inflater.inflate(R.layout.mr521_act_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Mr521ActSettingBinding bind(@NonNull View rootView) {
        // Throws ClassCastException before any lookup if the root is not a LinearLayout.
        return new Mr521ActSettingBinding((LinearLayout) rootView);
    }
}
