/*
 * Drives a settings screen for standby timeouts, advanced charging options and resistor rows. The
 * loaders append LabFeatureItemBean rows to the featureItems LiveData. A row is shown only when
 * module and wifi firmware versions of DeviceDataRepository's current device pass
 * FirmwareVersionChecker, or when DeviceModelChecker.isMm305 matches. Current values come from the
 * device's data beans, mostly passed through CacheSettingUtils.getRecentValue. They are formatted
 * as row text or compared with candidates by the is...Selected and matches... methods. The refresh
 * methods patch rows an adapter already holds. Writes go to Mm100CommandSender for device series 3
 * and Mm100ControllerProxy for series 4; any other series sends nothing.
 */
package com.galrador.mm100.setting;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.AppContext;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.NumberUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.ListItemBean;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.efsettings.util.EFSettingHelper;
import com.galrador.efsettings.util.EFUnitLength;
import com.galrador.efsettings.util.EFUnitType;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.BbcInDataBean;
import com.galrador.mm100.bean.BbcOutDataBean;
import com.galrador.mm100.bean.BmsDataBean;
import com.galrador.mm100.bean.BmsTotalDataBean;
import com.galrador.mm100.bean.IcHighDataBean;
import com.galrador.mm100.bean.InvDataBean;
import com.galrador.mm100.bean.LabFeatureItemBean;
import com.galrador.mm100.bean.ModuleStateBean;
import com.galrador.mm100.bean.SccDataBean;
import com.galrador.mm100.bean.iot.IotWifiVersionBean;

import session.UserSession;

import device.DeviceModelChecker;
import device.LengthUnitManager;

import repository.DeviceDataRepository;

import java.util.ArrayList;
import java.util.List;

import protocol.CableLengthConverter;
import protocol.FirmwareVersionChecker;
import protocol.HideIconHelper;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;
import protocol.VoltageConverter;

/**
 * deviceSeries decides the route for most writes. setAltCableValue, setLengthValue,
 * setCableLengthWithUnit, setCableConfig and the can... checks instead read the series from
 * UserSession on every call.
 */
public class MM100LabFeatureViewModel extends BaseDetailViewModel {
    public static final String TAG = "MM100LabFeatureViewModel";

    /**
     * Standby flags. formatTimeoutText chooses its value source by these four strings.
     * refreshItemValue finds rows by comparing getItemFlag() with them using equals.
     */
    public static final String ITEM_FLAG_UNIT_TIMEOUT = "unit_timeout";
    public static final String ITEM_FLAG_AC_TIMEOUT = "ac_timeout";
    public static final String ITEM_FLAG_DC_TIMEOUT = "dc_timeout";
    public static final String ITEM_FLAG_SCREEN_TIMEOUT = "screen_timeout";

    /**
     * Of the advanced flags, refreshItemValues recomputes the text only for the AC frequency and
     * DC output voltage rows, and the switch state only for the reverse-charge row. Rows carrying
     * the other flags keep the values they were built with.
     */
    public static final String ITEM_FLAG_AC_FREQUENCY = "ac_freq";
    public static final String ITEM_FLAG_DC_OUTPUT_VOLTAGE = "dc_output_vol";
    public static final String ITEM_FLAG_MAINS_PRIORITY = "item_mains_priority_switch";
    public static final String ITEM_FLAG_DC_CHARGING_TYPE = "item_dc_charging_type";
    public static final String ITEM_FLAG_DC_VOLTAGE_SET = "dc_voltage_set";
    public static final String ITEM_FLAG_CABLE_SET = "cable_set";
    public static final String ITEM_FLAG_DC_REVERSE_CHARGE_SWITCH = "dc_reverse_charge_switch";

    /**
     * Flags for the rows built by loadTerminalResistorItems. No method here reads values back for
     * these flags.
     */
    public static final String ITEM_FLAG_TERMINAL_RESISTOR_SET = "terminal_resistor_set";
    public static final String ITEM_FLAG_BPS_TERMINAL_RESISTOR_SET = "bps_terminal_resistor_set";
    public static final String ITEM_FLAG_ECOLOGICAL_EXPANSION_RESISTOR_SET = "ecological_expansion_resistor_set";

    /**
     * Copied from UserSession once in the constructor. Methods that test this field keep using
     * that value even if the session's series changes later.
     */
    public int deviceSeries;
    /**
     * All three loaders share this list. Each takes the current list, appends rows and posts the
     * same list object back. Rows therefore accumulate across loaders, and calling a loader twice
     * adds its rows twice.
     */
    public MutableLiveData<List<LabFeatureItemBean>> featureItems = new MutableLiveData<>();

    public MM100LabFeatureViewModel(@NonNull Application application) {
        super(application);
        deviceSeries = UserSession.getInstance().getDeviceSeries();
    }

    /**
     * Adds the system, AC and DC standby rows. Each row appears when its can... check passes or
     * when isMm305 is true for the session's product type. The AC and DC texts are formatted
     * before that test, so both device reads happen even when a row is left out.
     */
    public void loadStandbyItems() {
        List<LabFeatureItemBean> list = featureItems.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        String unitValue = "";
        if (canSetUnitStandbyTime()
                || DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            // The system row's text is filled only while the device is online. Offline it is added
            // with an empty string, and refreshItemValue can fill it in later.
            if (UserSession.getInstance().isDeviceOnline()) {
                unitValue = formatTimeoutText(ITEM_FLAG_UNIT_TIMEOUT);
            }
            list.add(new LabFeatureItemBean(1, StringUtils.getString(R.string.device_setting_standby_system_title), unitValue, true, ITEM_FLAG_UNIT_TIMEOUT));
        }
        String acValue = formatTimeoutText(ITEM_FLAG_AC_TIMEOUT);
        LabFeatureItemBean acTimeoutItem = new LabFeatureItemBean(1, StringUtils.getString(R.string.device_setting_standby_ac_title), acValue, true, ITEM_FLAG_AC_TIMEOUT);
        if (canSetAcStandbyTime()
                || DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            list.add(acTimeoutItem);
        }
        String dcValue = formatTimeoutText(ITEM_FLAG_DC_TIMEOUT);
        LabFeatureItemBean dcTimeoutItem = new LabFeatureItemBean(1, StringUtils.getString(R.string.device_mm_standby_dc_title), dcValue, true, ITEM_FLAG_DC_TIMEOUT);
        if (canSetDcStandbyTime()
                || DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            list.add(dcTimeoutItem);
        }
        // LiveData.setValue must run on the main thread, so every loader has to be called from
        // there.
        featureItems.setValue(list);
    }

    /**
     * Adds the advanced rows. The charging-type row appears only for isMm305. The
     * alternator-voltage and cable rows appear when their can... check passes or isMm305 is true.
     * For isMm305 the three rows take styles 1, 2 and 3 in order. On other products a shown
     * alternator row takes style 1 and the cable row style 3.
     */
    public void loadAdvancedItems() {
        List<LabFeatureItemBean> list = featureItems.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        String acFrequencyValue = getAcFrequencyText();
        LabFeatureItemBean acFrequencyItem = new LabFeatureItemBean(1, StringUtils.getString(R.string.device_setting_general_ac_freq), acFrequencyValue, true, ITEM_FLAG_AC_FREQUENCY);
        acFrequencyItem.setHideRightIcon(HideIconHelper.shouldHide());
        String dcOutputVolValue = getDcOutputVoltageText();
        LabFeatureItemBean dcOutputVolItem = new LabFeatureItemBean(1, StringUtils.getString(R.string.device_mm_dc_output_voltage), dcOutputVolValue, true, ITEM_FLAG_DC_OUTPUT_VOLTAGE);
        dcOutputVolItem.setHideRightIcon(HideIconHelper.shouldHide());
        if (canSetMainsPriority() && !HideIconHelper.shouldHide()) {
            LabFeatureItemBean mainsPriorityItem = new LabFeatureItemBean(
                    3,
                    StringUtils.getString(R.string.device_mm100_setting_item_advance_mains_priority),
                    "",
                    false,
                    ITEM_FLAG_MAINS_PRIORITY);
            mainsPriorityItem.setSwitchItemState(isMainsPriorityEnabled());
        }
        
        //mm305 DC充方式
        if (DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            LabFeatureItemBean DCChargingTypeItem = new LabFeatureItemBean(
                    1,
                    StringUtils.getString(R.string.device_mm305_setting_item_DCchargingtype), "", true,
                    ITEM_FLAG_DC_CHARGING_TYPE);
            // Style 1 here pairs with style 2 on the alternator row and style 3 on the cable row.
            // All three are added together whenever isMm305 is true.
            DCChargingTypeItem.setItemStyle(1);
            list.add(DCChargingTypeItem);
        }

        if (canSetAlternatorVoltage()
                || DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            LabFeatureItemBean dcVoltageItem = new LabFeatureItemBean(
                    1,
                    StringUtils.getString(R.string.device_mm_setting_item_Alternator_Charger_Down_Voltage),
                    "",
                    true,
                    ITEM_FLAG_DC_VOLTAGE_SET);
            // The alternator row takes style 2 only under the same isMm305 test that added the
            // charging-type row above it. Otherwise it opens the group with style 1.
            if (DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
                dcVoltageItem.setItemStyle(2);
            } else {
                dcVoltageItem.setItemStyle(1);
            }
            list.add(dcVoltageItem);
        }
        if (canSetCableLength()
                || DeviceModelChecker.isMm305(UserSession.getInstance().getProductType())) {
            LabFeatureItemBean cableSetItem = new LabFeatureItemBean(
                    1,
                    StringUtils.getString(R.string.device_mm_cable_length_setting_name),
                    "",
                    true,
                    ITEM_FLAG_CABLE_SET);
            cableSetItem.setItemStyle(3);
            list.add(cableSetItem);
        }

        featureItems.setValue(list);
    }

    //mm305 终端电阻
    public void loadTerminalResistorItems() {
        // Builds up to three resistor rows. hasModule55 adds the first and third rows and
        // hasModule18 adds the second. With both modules present the rows keep styles 1, 2 and 3.
        List<LabFeatureItemBean> list = featureItems.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        LabFeatureItemBean theTerminalResistor = new LabFeatureItemBean(
                1,
                StringUtils.getString(R.string.device_mm305_setting_advanced_setting_item_terminal_accresistor),
                "",
                true,
                ITEM_FLAG_TERMINAL_RESISTOR_SET);
        theTerminalResistor.setItemStyle(1);
        if (hasModule55()) {
            list.add(theTerminalResistor);
        }
        LabFeatureItemBean theBpsTerminalResistor = new LabFeatureItemBean(
                1,
                StringUtils.getString(R.string.device_mm305_setting_advanced_setting_item_terminal_BPSresistor),
                "",
                true,
                ITEM_FLAG_BPS_TERMINAL_RESISTOR_SET);
        theBpsTerminalResistor.setItemStyle(2);
        if (hasModule18()) {
            list.add(theBpsTerminalResistor);
        }
        LabFeatureItemBean ecologicalExpansionResistor = new LabFeatureItemBean(
                1,
                StringUtils.getString(R.string.device_mm305_setting_advanced_setting_item_terminal_expand_resistor),
                "",
                true,
                ITEM_FLAG_ECOLOGICAL_EXPANSION_RESISTOR_SET);
        ecologicalExpansionResistor.setItemStyle(3);
        if (hasModule55()) {
            list.add(ecologicalExpansionResistor);
        }
        // With fewer than three rows the styles are renumbered: a lone row gets 4 and a pair gets
        // 1 then 3. Example: only module 18 present gives one row, restyled from 2 to 4. Only
        // module 55 gives two rows already styled 1 and 3, so nothing changes. The size counts the
        // whole list, so rows added earlier by another loader take part in this renumbering.
        if (list.size() > 0 && list.size() < 3) {
            if (list.size() == 1) {
                list.get(0).setItemStyle(4);
            } else {
                list.get(0).setItemStyle(1);
                list.get(1).setItemStyle(3);
            }
        }
        featureItems.setValue(list);
    }

    /**
     * Re-formats the standby text for one flag and writes it into the first row whose flag matches
     * and whose text differs. Only that position is notified. Every adapter element is cast to
     * LabFeatureItemBean, so the adapter must hold nothing else. A matching row's
     * getItemValueTxt() must be non-null for the equals call. A null adapter or empty data does
     * nothing.
     */
    public void refreshItemValue(BaseQuickAdapter adapter, String itemFlag) {
        String timeoutText = formatTimeoutText(itemFlag);
        if (adapter != null) {
            List list = adapter.getData();
            if (list.isEmpty()) {
                return;
            }
            for (int position = 0; position < list.size(); position++) {
                LabFeatureItemBean item = (LabFeatureItemBean) list.get(position);
                if (TextUtils.isEmpty(item.getItemFlag())) {
                    continue;
                }
                if (item.getItemFlag().equals(itemFlag)) {
                    // A matching row whose text is already current is skipped and the scan goes
                    // on. The first real change ends the call.
                    if (!item.getItemValueTxt().equals(timeoutText)) {
                        item.setItemValueTxt(timeoutText);
                        adapter.notifyItemChanged(position);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Brings the first out-of-date row among the AC frequency, DC output voltage and
     * reverse-charge rows up to date, then returns. Example: if both the frequency and the voltage
     * text changed, this call updates whichever row comes first and the next call updates the
     * other. Each compared row's getItemValueTxt() must be non-null.
     */
    public void refreshItemValues(BaseQuickAdapter<LabFeatureItemBean, BaseViewHolder> adapter) {
        if (adapter != null) {
            List<LabFeatureItemBean> list = adapter.getData();
            if (list.isEmpty()) {
                return;
            }
            for (int position = 0; position < list.size(); position++) {
                LabFeatureItemBean item = list.get(position);
                if (TextUtils.isEmpty(item.getItemFlag())) {
                    continue;
                }

                // 1.AC 输出频率
                if (item.getItemFlag().equals(ITEM_FLAG_AC_FREQUENCY)) {
                    String acFrequencyText = getAcFrequencyText();
                    if (!item.getItemValueTxt().equals(acFrequencyText)) {
                        item.setItemValueTxt(acFrequencyText);
                        adapter.notifyItemChanged(position);
                        return;
                    }
                }
                // 2.DC 输出电压值
                else if (item.getItemFlag().equals(ITEM_FLAG_DC_OUTPUT_VOLTAGE)) {
                    String dcOutputVolText = getDcOutputVoltageText();
                    if (!item.getItemValueTxt().equals(dcOutputVolText)) {
                        item.setItemValueTxt(dcOutputVolText);
                        adapter.notifyItemChanged(position);
                        return;
                    }
                }
                // 3.DC 反向充电开关
                else if (item.getItemFlag().equals(ITEM_FLAG_DC_REVERSE_CHARGE_SWITCH)) {
                    // The reverse-charge row tracks two values. Its switch position comes from
                    // isAltReverseCharge, and whether the user may toggle it comes from
                    // isAllowDischargeOn. changed is computed before either setter runs, so it
                    // reflects the row's old state.
                    boolean isAltReverseCharge = isAltReverseCharge();
                    boolean isAllowDischargeOn = isAllowDischargeOn();
                    boolean changed = isAltReverseCharge != item.isSwitchItemState()
                            || isAllowDischargeOn != item.isCanOperateSwitch();
                    if (isAltReverseCharge != item.isSwitchItemState()) {
                        item.setSwitchItemState(isAltReverseCharge);
                    }
                    if (isAllowDischargeOn != item.isCanOperateSwitch()) {
                        item.setCanOperateSwitch(isAllowDischargeOn);
                    }
                    if (changed) {
                        adapter.notifyItemChanged(position);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Each standby getter returns 0 when its data bean is missing. Otherwise it passes the
     * device-reported value through getRecentValue under its own key. getCurrentDevice() must be
     * non-null. formatTimeoutText shows 0 as the never text.
     */
    public int getAcStandbyTime() {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        int standByTime = 0;
        if (icHighData != null) {
            standByTime = icHighData.getStandByTime();
            standByTime = CacheSettingUtils.INSTANCE.getRecentValue("ac_time_out", standByTime);
        }
        return standByTime;
    }

    /**
     * Same pattern as getAcStandbyTime, reading BbcOutData's getStandbyTime under the
     * "dc_time_out" key.
     */
    public int getDcStandbyTime() {
        BbcOutDataBean bbcOutData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcOutData();
        int standByTime = 0;
        if (bbcOutData != null) {
            standByTime = bbcOutData.getStandbyTime();
            standByTime = CacheSettingUtils.INSTANCE.getRecentValue("dc_time_out", standByTime);
        }
        return standByTime;
    }

    /**
     * System-level standby time. It fills the unit-timeout row and is also the starting value in
     * formatTimeoutText.
     */
    public int getBpStandbyTime() {
        BmsTotalDataBean bmsTotalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        int standByTime = 0;
        if (bmsTotalData != null) {
            standByTime = bmsTotalData.getBpStandByTime();
            standByTime = CacheSettingUtils.INSTANCE.getRecentValue("bp_standby_time", standByTime);
        }
        return standByTime;
    }

    /**
     * The screen timeout source depends on BmsTotalData. When both getBmsChgStopSoc and
     * getBmsDsgStopSoc are 0, the value comes from BmsData.getLcdStandbyMin; otherwise from
     * getLcdOffConfirmS. Both results are cast to int, and a missing bean gives 0.
     */
    public int getLcdStandbyMinutes() {
        BmsTotalDataBean bmsTotalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        if (bmsTotalData != null) {
            if (bmsTotalData.getBmsChgStopSoc() == 0 && bmsTotalData.getBmsDsgStopSoc() == 0) {
                BmsDataBean bmsData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsData();
                if (bmsData == null) {
                    return 0;
                }
                return bmsData.getLcdStandbyMin();
            }
            return bmsTotalData.getLcdOffConfirmS();
        }
        return 0;
    }

    /**
     * Turns a standby value into display text. Example: AC timeout 30 gives "30 " plus the minutes
     * string. 90 gives 90 / 60 = 1, so "1 " plus the hours string, with the remaining 30 dropped.
     * For the screen flag, 45 gives "45 " plus the seconds string and 120 gives "2 " plus the
     * minutes string. Zero or a negative value gives the never string.
     */
    private String formatTimeoutText(String itemFlag) {
        String text = "";
        // An unrecognised flag falls through every branch and is formatted with the system standby
        // value read here.
        int timeout = getBpStandbyTime();
        if (itemFlag.equals(ITEM_FLAG_UNIT_TIMEOUT)) {
            timeout = getBpStandbyTime();
        } else if (itemFlag.equals(ITEM_FLAG_AC_TIMEOUT)) {
            timeout = getAcStandbyTime();
        } else if (itemFlag.equals(ITEM_FLAG_DC_TIMEOUT)) {
            timeout = getDcStandbyTime();
        } else if (itemFlag.equals(ITEM_FLAG_SCREEN_TIMEOUT)) {
            // The screen value goes through getRecentValue under "bp_screen_time", with
            // getLcdStandbyMinutes() as the value handed in.
            timeout = CacheSettingUtils.INSTANCE.getRecentValue("bp_screen_time", getLcdStandbyMinutes());
        }
        if (timeout > 0) {
            if (timeout < 60) {
                text = AppContext.getApplication().getResources().getString(R.string.device_mm_standby_mins);
                if (itemFlag.equals(ITEM_FLAG_SCREEN_TIMEOUT)) {
                    text = AppContext.getApplication().getResources().getString(R.string.unit_second);
                }
                text = timeout + " " + text;
            } else {
                text = AppContext.getApplication().getResources().getString(R.string.device_mm_standby_hours);
                if (itemFlag.equals(ITEM_FLAG_SCREEN_TIMEOUT)) {
                    text = AppContext.getApplication().getResources().getString(R.string.device_mm_standby_mins);
                }
                // Integer division drops any remainder, so 119 shows the same as 60.
                text = (timeout / 60) + " " + text;
            }
        } else {
            text = AppContext.getApplication().getResources().getString(R.string.device_mm_standby_system_never);
        }
        return text;
    }

    /**
     * Returns the frequency followed by the unit_freq string. With no IcHighData or no
     * getAppToICCfg() the number stays 0, so the text is "0" plus the unit rather than empty.
     */
    public String getAcFrequencyText() {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        int acFrequency = 0;
        if (icHighData != null && icHighData.getAppToICCfg() != null) {
            acFrequency = icHighData.getAppToICCfg().getAcFrequencySet();
            acFrequency = CacheSettingUtils.INSTANCE.getRecentValue("ac_output_freq", acFrequency);
        }
        return acFrequency + StringUtils.getString(R.string.unit_freq);
    }

    /**
     * Same read as getAcFrequencyText, without formatting. isAcFrequencySelected compares a
     * candidate with this number, so with no data only a candidate of 0 matches.
     */
    public int getAcFrequency() {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        int acFrequency = 0;
        if (icHighData != null && icHighData.getAppToICCfg() != null) {
            acFrequency = icHighData.getAppToICCfg().getAcFrequencySet();
            acFrequency = CacheSettingUtils.INSTANCE.getRecentValue("ac_output_freq", acFrequency);
        }
        return acFrequency;
    }

    /**
     * Tag 0 gives "12" plus the volt unit and tag 1 gives "24" plus the volt unit. Any other tag,
     * or a missing BbcOutData, gives an empty string, which refreshItemValues then writes into the
     * row.
     */
    public String getDcOutputVoltageText() {
        BbcOutDataBean bbcOutData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcOutData();
        if (bbcOutData != null) {
            int voltageTag = bbcOutData.getDcOutputVolTag();
            voltageTag = CacheSettingUtils.INSTANCE.getRecentValue("dc_output_vol", voltageTag);
            if (voltageTag == 0) {
                return "12" + StringUtils.getString(R.string.unit_volt);
            }
            if (voltageTag == 1) {
                return "24" + StringUtils.getString(R.string.unit_volt);
            }
        }
        return "";
    }

    /**
     * Raw tag behind getDcOutputVoltageText, read through the same "dc_output_vol" key. A missing
     * BbcOutData returns 0, which isDcVoltageSelected treats exactly like a device reporting tag
     * 0.
     */
    public int getDcOutputVoltageTag() {
        BbcOutDataBean bbcOutData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcOutData();
        int voltageTag = 0;
        if (bbcOutData != null) {
            voltageTag = bbcOutData.getDcOutputVolTag();
            voltageTag = CacheSettingUtils.INSTANCE.getRecentValue("dc_output_vol", voltageTag);
        }
        return voltageTag;
    }

    /**
     * Reads as on only when getPowerOn(), after passing through getRecentValue under
     * "ac_output_switch", equals 1. Any other value, or missing config, reads as off.
     */
    public boolean isAcOutputOn() {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        if (icHighData != null && icHighData.getAppToICCfg() != null) {
            int acOutputPowerOnSet = icHighData.getAppToICCfg().getPowerOn();
            return CacheSettingUtils.INSTANCE.getRecentValue("ac_output_switch", acOutputPowerOnSet) == 1;
        }
        return false;
    }

    /**
     * Turns the live reverse-charge state into 1 or 0 so it can pass through getRecentValue under
     * "alt_reverse_charge". Only a result of 1 counts as on.
     */
    public boolean isAltReverseCharge() {
        int isAltReverseCharging = isAltReverseCharging() ? 1 : 0;
        isAltReverseCharging = CacheSettingUtils.INSTANCE.getRecentValue("alt_reverse_charge", isAltReverseCharging);
        return isAltReverseCharging == 1;
    }

    /**
     * Read straight from BbcInData, with no cache lookup. Only getAllowDsgOn() == 1 counts as
     * allowed, and missing data means not allowed.
     */
    public boolean isAllowDischargeOn() {
        BbcInDataBean bbcInData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcInData();
        int allowDsgOn = 0;
        if (bbcInData != null) {
            allowDsgOn = bbcInData.getAllowDsgOn();
        }
        return allowDsgOn == 1;
    }

    /**
     * True only when getWorkMode2() is 1 and getChargePause() is 0. Example: work mode 1 with
     * charge pause 1 reads as not reverse charging.
     */
    private boolean isAltReverseCharging() {
        boolean isAltReverseCharging = false;
        BbcInDataBean bbcInData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcInData();
        if (bbcInData != null) {
            int workMode = bbcInData.getWorkMode2();
            int chargePause = bbcInData.getChargePause();
            if (workMode == 1 && chargePause == 0) {
                isAltReverseCharging = true;
            }
        }
        return isAltReverseCharging;
    }

    /**
     * The candidate is compared with the length after getCableLength's unit conversion. It must
     * therefore be given in the resolved length unit, not the device's stored unit.
     */
    public boolean isCableLengthSelected(int type, int length) {
        return length == getCableLength(type);
    }

    /**
     * Returns the cable length for type 1, 2 or 3. A missing bean or a stored 0 becomes 6, and any
     * other type keeps 6 with unit flag 0. Resolving the length unit below can write
     * EFSettingHelper and reset the LengthUnitManager entry, so this getter has side effects.
     */
    public int getCableLength(int type) {
        int cableLength = 6;
        int cableLengthUnit = 0;
        if (type == 1) {  // 交流发电机线缆长度
            BbcInDataBean bbcInData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcInData();
            if (bbcInData != null) {
                cableLengthUnit = bbcInData.getLengthUnitFlag();
                cableLength = bbcInData.getAltCableLength();
            }
            if (cableLength == 0) {
                cableLength = 6;
            }
        } else if (type == 2) {  // PV1线缆长度
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentDevice().getSccData();
            if (sccData != null) {
                cableLengthUnit = sccData.getPv1LenUnitFlag();
                cableLength = sccData.getPv1CableLength();
            }
            if (cableLength == 0) {
                cableLength = 6;
            }
        } else if (type == 3) {  // PV2线缆长度
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentDevice().getSccData();
            if (sccData != null) {
                cableLengthUnit = sccData.getPv2LenUnitFlag();
                cableLength = sccData.getPv2CableLength();
            }
            if (cableLength == 0) {
                cableLength = 6;
            }
        }

        // Resolves the length unit; setLengthValue and setCableLengthWithUnit repeat this step.
        // When LengthUnitManager holds -1 for the device's product type, the unit comes from
        // EFSettingHelper, with feet as 0 and anything else as 1. Otherwise the LengthUnitManager
        // value is copied into EFSettingHelper (0 as feet, anything else as metres) and the stored
        // entry is reset to -1. Every later call then takes the first branch.
        int lengthUnit = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getProductType());
        // getDeviceListItem() must be non-null. Its product type keys the stored unit, while the
        // initial lengthUnit above used the session's product type.
        DeviceListItemBean deviceListItemBean = DeviceDataRepository.getInstance().getCurrentDevice().getDeviceListItem();
        int productUnit = LengthUnitManager.getInstance().getStoredLengthUnit(deviceListItemBean.getProductType());
        if (productUnit == -1) {
            lengthUnit = EFSettingHelper.INSTANCE.getUnit(EFUnitType.UNIT_TYPE_LENGTH, deviceListItemBean) == EFUnitLength.UNIT_FT ? 0 : 1;
        } else {
            if (lengthUnit == 0) {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_FT, deviceListItemBean.getProductType());
            } else {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_M, deviceListItemBean.getProductType());
            }
            LengthUnitManager.getInstance().setStoredLengthUnit(deviceListItemBean.getProductType(), -1);
        }

        // The device flag and the resolved unit number the two systems in opposite ways: flag 0 is
        // converted with metersToFeet, while the resolved unit puts feet at 0. So conversion
        // happens when the two numbers are equal. Example: 6 stored with flag 0 and a resolved
        // unit of 0 returns metersToFeet(6). Unequal pairs and unknown flags return the stored
        // number unchanged.
        if (cableLengthUnit == 0) {
            // 米制
            if (lengthUnit == 0) {
                // 英制
                // 米转英尺
                cableLength = CableLengthConverter.getInstance().metersToFeet(cableLength);
            }
        } else if (cableLengthUnit == 1) {
            // 英制
            if (lengthUnit == 1) {
                // 米制
                // 英尺转米
                cableLength = CableLengthConverter.getInstance().feetToMeters(cableLength);
            }
        }
        return cableLength;
    }

    /**
     * getVoltageLimit returns 0 for an unknown type or missing data. A candidate of 0 therefore
     * matches in those cases.
     */
    public boolean isVoltageLimitSelected(int type, int voltage) {
        return voltage == getVoltageLimit(type);
    }

    /**
     * Each type's raw limit goes through VoltageConverter.toVolts first, then through
     * getRecentValue under its own key. The value handed to the cache is therefore already
     * converted. An unknown type or a missing bean returns 0.
     */
    public int getVoltageLimit(int type) {
        if (type == 1) {  // 交流发电机限压
            BbcInDataBean bbcInData = DeviceDataRepository.getInstance().getCurrentDevice().getBbcInData();
            if (bbcInData != null) {
                int limitVol = VoltageConverter.toVolts(bbcInData.getAltLimitVol());
                return CacheSettingUtils.INSTANCE.getRecentValue("alt_limit_vol", limitVol);
            }
        } else if (type == 2) {  // PV1限压
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentDevice().getSccData();
            if (sccData != null) {
                int limitVol = VoltageConverter.toVolts(sccData.getPv1VolLimit());
                return CacheSettingUtils.INSTANCE.getRecentValue("pv1_limit_vol", limitVol);
            }
        } else if (type == 3) {  // PV2限压
            SccDataBean sccData = DeviceDataRepository.getInstance().getCurrentDevice().getSccData();
            if (sccData != null) {
                int limitVol = VoltageConverter.toVolts(sccData.getPv2VolLimit());
                return CacheSettingUtils.INSTANCE.getRecentValue("pv2_limit_vol", limitVol);
            }
        }
        return 0;
    }

    public boolean isDcVoltageSelected(int voltage) {
        return voltage == getDcOutputVoltageTag();
    }

    public boolean isAcFrequencySelected(int frequency) {
        return frequency == getAcFrequency();
    }

    /**
     * Compare a requested switch state with the current one. matchesAllowDischarge uses the
     * uncached device value, while matchesAltReverseCharge uses the value passed through the cache
     * key.
     */
    public boolean matchesAllowDischarge(boolean state) {
        return isAllowDischargeOn() == state;
    }

    public boolean matchesAltReverseCharge(boolean state) {
        return isAltReverseCharge() == state;
    }

    /**
     * Reads getPassByModeEn() through "mains_priority_enable". Only 1 means enabled, so the 2 that
     * setMainsPriority(false) records reads as off.
     */
    public boolean isMainsPriorityEnabled() {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        if (icHighData != null) {
            int passByModeEn = icHighData.getPassByModeEn();
            int recentValue = CacheSettingUtils.INSTANCE.getRecentValue("mains_priority_enable", passByModeEn);
            return recentValue == 1;
        }
        return false;
    }

    /**
     * Only getLowPowerFlag() == 1 means low-power mode, and no cache lookup is made.
     */
    public boolean isLowPowerMode() {
        InvDataBean invData = DeviceDataRepository.getInstance().getCurrentDevice().getInvData();
        if (invData != null) {
            int lowPowerFlag = invData.getLowPowerFlag();
            return lowPowerFlag == 1;
        }
        return false;
    }

    /**
     * Routing used by the setters below: deviceSeries 3 goes to Mm100CommandSender and 4 to
     * Mm100ControllerProxy. Any other value sends nothing and raises no error.
     */
    public void setUnitValue(int value) {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setUnitValue(value);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setUnitValue(value);
        }
    }

    /**
     * Sends only after the device has reported a non-zero AC voltage setting, passing that current
     * voltage along with the new value. With no IcHighData or config, the call is dropped without
     * notice.
     */
    public void setAcVoltage(int value) {
        IcHighDataBean icHighData = DeviceDataRepository.getInstance().getCurrentDevice().getIcHighData();
        short acVoltage = 0;
        if (icHighData != null && icHighData.getAppToICCfg() != null) {
            acVoltage = icHighData.getAppToICCfg().getAcVoltageSet();
        }
        if (acVoltage != 0) {
            if (deviceSeries == 3) {
                Mm100CommandSender.getInstance().setAcVoltage(acVoltage, value);
            } else if (deviceSeries == 4) {
                Mm100ControllerProxy.getInstance().setAcVoltage(acVoltage, value);
            }
        }
    }

    public void setDcOutputVoltageValue(int value) {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setDcOutputVoltage(value);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setDcOutputVoltage(value);
        }
    }

    public void setNamedValue(String name, int value) {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setNamedValue(name, value);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setNamedValue(name, value);
        }
    }

    /**
     * The choice is recorded as 1 or 2 before the series check, so it is stored even when
     * deviceSeries matches neither route.
     */
    public void setMainsPriority(boolean enable) {
        CacheSettingUtils.INSTANCE.setRecentValue("mains_priority_enable", enable ? 1 : 2);
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setMainsPriority(enable);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setMainsPriority(enable);
        }
    }

    /**
     * Series 3 receives both the id and the setting string. Series 4 receives only the id.
     */
    public void setDeviceSetting(int setId, String setting) {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setDeviceSetting(setId, setting);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setDeviceSetting(setId);
        }
    }

    /**
     * The standby setters take the value as a string and send nothing when it is empty or
     * NumberUtils.isNumeric rejects it. A numeric string outside int range would make
     * Integer.parseInt throw NumberFormatException.
     */
    public void setUnitStandbyTime(String value) {
        if (deviceSeries == 3) {
            if (!TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
                Mm100CommandSender.getInstance().setUnitStandbyTime(Integer.parseInt(value));
            }
        } else if (deviceSeries == 4 && !TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
            Mm100ControllerProxy.getInstance().setUnitStandbyTime(Integer.parseInt(value));
        }
    }

    public void setAcStandbyTime(String value) {
        if (deviceSeries == 3) {
            if (!TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
                Mm100CommandSender.getInstance().setAcStandbyTime(Integer.parseInt(value));
            }
        } else if (deviceSeries == 4 && !TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
            Mm100ControllerProxy.getInstance().setAcStandbyTime(Integer.parseInt(value));
        }
    }

    public void setDcStandbyTime(String value) {
        if (deviceSeries == 3) {
            if (!TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
                Mm100CommandSender.getInstance().setDcStandbyTime(Integer.parseInt(value));
            }
        } else if (deviceSeries == 4 && !TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
            Mm100ControllerProxy.getInstance().setDcStandbyTime(Integer.parseInt(value));
        }
    }

    public void setScreenStandbyTime(String value) {
        if (deviceSeries == 3) {
            if (!TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
                Mm100CommandSender.getInstance().setScreenStandbyTime(Integer.parseInt(value));
            }
        } else if (deviceSeries == 4 && !TextUtils.isEmpty(value) && NumberUtils.isNumeric(value)) {
            Mm100ControllerProxy.getInstance().setScreenStandbyTime(Integer.parseInt(value));
        }
    }

    /**
     * Routes by the series read from UserSession on each call, not by the deviceSeries field.
     */
    public void setAltCableValue(int value) {
        if (UserSession.getInstance().getDeviceSeries() == 3) {
            Mm100CommandSender.getInstance().setAltCableValue(value);
        } else if (UserSession.getInstance().getDeviceSeries() == 4) {
            Mm100ControllerProxy.getInstance().setAltCableValue(value);
        }
    }

    /**
     * Sends a length together with a unit mode taken from the resolved length unit. Resolving the
     * unit here makes the same EFSettingHelper and LengthUnitManager writes as getCableLength.
     */
    public void setLengthValue(int value) {
        int lengthUnitTag = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getProductType());
        DeviceListItemBean deviceListItemBean = DeviceDataRepository.getInstance().getCurrentDevice().getDeviceListItem();
        int productUnit = LengthUnitManager.getInstance().getStoredLengthUnit(deviceListItemBean.getProductType());
        if (productUnit == -1) {
            lengthUnitTag = EFSettingHelper.INSTANCE.getUnit(EFUnitType.UNIT_TYPE_LENGTH, deviceListItemBean) == EFUnitLength.UNIT_FT ? 0 : 1;
        } else {
            if (lengthUnitTag == 0) {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_FT, deviceListItemBean.getProductType());
            } else {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_M, deviceListItemBean.getProductType());
            }
            LengthUnitManager.getInstance().setStoredLengthUnit(deviceListItemBean.getProductType(), -1);
        }

        // 0 与 1 互换，其余原样下发
        int unitMode = 0;
        // Example: a resolved unit of 0, which the mapping above uses for feet, is sent as 1. A
        // unit of 1 is sent as 0, and a value such as 2 passes through as 2.
        if (lengthUnitTag == 0) {
            unitMode = 1;
        } else if (lengthUnitTag != 1) {
            unitMode = lengthUnitTag;
        }
        if (UserSession.getInstance().getDeviceSeries() == 3) {
            Mm100CommandSender.getInstance().setLength(value, unitMode);
        } else if (UserSession.getInstance().getDeviceSeries() == 4) {
            Mm100ControllerProxy.getInstance().setLength(value, unitMode);
        }
    }

    /**
     * Same unit resolution and mode mapping as setLengthValue, sent with the cable type. Unlike
     * setCableLengthValue, the type is passed unchanged.
     */
    public void setCableLengthWithUnit(int value, int type) {
        int lengthUnitTag = LengthUnitManager.getInstance().getLengthUnit(UserSession.getInstance().getProductType());
        DeviceListItemBean deviceListItemBean = DeviceDataRepository.getInstance().getCurrentDevice().getDeviceListItem();
        int productUnit = LengthUnitManager.getInstance().getStoredLengthUnit(deviceListItemBean.getProductType());
        if (productUnit == -1) {
            lengthUnitTag = EFSettingHelper.INSTANCE.getUnit(EFUnitType.UNIT_TYPE_LENGTH, deviceListItemBean) == EFUnitLength.UNIT_FT ? 0 : 1;
        } else {
            if (lengthUnitTag == 0) {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_FT, deviceListItemBean.getProductType());
            } else {
                EFSettingHelper.INSTANCE.setUnit(EFUnitType.UNIT_TYPE_LENGTH, EFUnitLength.UNIT_M, deviceListItemBean.getProductType());
            }
            LengthUnitManager.getInstance().setStoredLengthUnit(deviceListItemBean.getProductType(), -1);
        }

        // 0 与 1 互换，其余原样下发
        int unitMode = 0;
        if (lengthUnitTag == 0) {
            unitMode = 1;
        } else if (lengthUnitTag != 1) {
            unitMode = lengthUnitTag;
        }

        if (UserSession.getInstance().getDeviceSeries() == 3) {
            Mm100CommandSender.getInstance().setCableLengthWithUnit(value, type, unitMode);
        } else if (UserSession.getInstance().getDeviceSeries() == 4) {
            Mm100ControllerProxy.getInstance().setCableLengthWithUnit(value, type, unitMode);
        }
    }

    /**
     * Shifts the type down by one before sending, so type 1 is sent as 0. No unit mode is
     * attached.
     */
    public void setCableLengthValue(int value, int type) {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setCableLength(value, type - 1);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setCableLength(value, type - 1);
        }
    }

    /**
     * Forwards all four arguments unchanged, routed by the series read from UserSession.
     */
    public void setCableConfig(int value, int type, boolean alreadyUpdate, boolean ratedMaxPower) {
        if (UserSession.getInstance().getDeviceSeries() == 3) {
            Mm100CommandSender.getInstance().setCableConfig(value, type, alreadyUpdate, ratedMaxPower);
        } else if (UserSession.getInstance().getDeviceSeries() == 4) {
            Mm100ControllerProxy.getInstance().setCableConfig(value, type, alreadyUpdate, ratedMaxPower);
        }
    }

    /**
     * Always sends true; no method here sends false for this feature.
     */
    public void enableAltFeature() {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setAltFeatureEnabled(true);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setAltFeatureEnabled(true);
        }
    }

    public void setAltReverseEnabled(boolean state) {
        // Logged before routing, so the line appears even when deviceSeries matches neither route.
        LogUtils.d(TAG, "switchAltReverse setState=" + state);
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().setAltReverseEnabled(state);
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().setAltReverseEnabled(state);
        }
    }

    /**
     * Each wifi check returns false until the current device has an IotWifiVersion. Otherwise it
     * hands getWifiDbgVer() and getWifiTestVer() to the matching FirmwareVersionChecker test.
     */
    private boolean supportsCableLengthOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsCableLengthOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    private boolean supportsLabFeatureOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsLabFeatureOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    private boolean supportsMainsPriorityOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsMainsPriorityOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    public final boolean supportsStandbyTimeOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsStandbyTimeOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    public final boolean supportsUnitStandbyOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsUnitStandbyOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    public final boolean supportsAltVoltageOnWifi() {
        IotWifiVersionBean wifiInfo = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (wifiInfo != null) {
            return FirmwareVersionChecker.getInstance().supportsAltVoltageOnWifi(wifiInfo.getWifiDbgVer(), wifiInfo.getWifiTestVer());
        }
        return false;
    }

    /**
     * Every entry with source address 3 must pass supportsUnitStandby, and the first failure
     * returns false. With no such entry, or a null or empty list, the result is false because
     * moduleFlag starts false. Example: two address-3 entries, the first passing and the second
     * failing, give false.
     */
    public final boolean isModule3Supported() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        boolean moduleFlag = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() != 3) {
                    continue;
                }

                moduleFlag = FirmwareVersionChecker.getInstance().supportsUnitStandby(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                if (!moduleFlag) {
                    return false;
                }
            }
        }
        return moduleFlag;
    }

    /**
     * Presence only: returns true at the first entry with source address 18, with no version
     * check. hasModule55 works the same way for address 55.
     */
    public final boolean hasModule18() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 18) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both an address-5 and an address-80 entry must be present and pass their cable-length
     * checks. If an address appears more than once, the last entry's result wins, because each
     * match overwrites the flag.
     */
    private boolean isModule5And80Compatible() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            boolean module5Flag = false;
            boolean module80Flag = false;
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 5) {
                    module5Flag = FirmwareVersionChecker.getInstance().supportsCableLengthOnModule5(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                } else if (moduleStateBean.getSrcAddr() == 80) {
                    module80Flag = FirmwareVersionChecker.getInstance().supportsCableLengthOnModule80(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                }
            }
            return module5Flag && module80Flag;
        }
        return false;
    }

    /**
     * Only the last address-80 entry decides the result. No such entry, or an empty list, gives
     * false.
     */
    private boolean isModule80Valid() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            boolean moduleFlag = false;
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 80) {
                    moduleFlag = FirmwareVersionChecker.getInstance().supportsLabFeatureOnModule80(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                }
            }
            return moduleFlag;
        }
        return false;
    }

    /**
     * Same shape as isModule5And80Compatible but with the alternator-voltage checks.
     * canSetAlternatorVoltage adds a wifi check on top of it for series 4.
     */
    public final boolean isModule5And80Enabled() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            boolean module5Flag = false;
            boolean module80Flag = false;
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 5) {
                    module5Flag = FirmwareVersionChecker.getInstance().supportsAltVoltageOnModule5(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                } else if (moduleStateBean.getSrcAddr() == 80) {
                    module80Flag = FirmwareVersionChecker.getInstance().supportsAltVoltageOnModule80(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                }
            }
            return module5Flag && module80Flag;
        }
        return false;
    }

    /**
     * Mains-priority support needs both an address-4 and an address-2 entry to pass their checks.
     * As in the other pair checks, the last duplicate of an address wins.
     */
    private boolean isModule4And2Supported() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            boolean module4Flag = false;
            boolean module2Flag = false;
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 4) {
                    module4Flag = FirmwareVersionChecker.getInstance().supportsMainsPriorityOnModule4(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                } else if (moduleStateBean.getSrcAddr() == 2) {
                    module2Flag = FirmwareVersionChecker.getInstance().supportsMainsPriorityOnModule2(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                }
            }
            return module4Flag && module2Flag;
        }
        return false;
    }

    public final boolean hasModule55() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() == 55) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For series 4, every address-2 entry must pass supportsAcStandby, and the loop stops at the
     * first failure. The wifi firmware must also support standby time, and no address-2 entry
     * leaves acFlag false. Other series check getSysVer() of the device found by the session's
     * serial number. Element 1 goes where the module checks pass the debug version and element 0
     * where they pass the test version. getInvData() must be non-null and the array at least two
     * long.
     */
    public final boolean canSetAcStandbyTime() {
        boolean acFlag = false;
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
            if (moduleStateList == null || moduleStateList.isEmpty()) {
                return false;
            }
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr() != 2) {
                    continue;
                }
                acFlag = FirmwareVersionChecker.getInstance().supportsAcStandby(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                if (!acFlag) {
                    break;
                }
            }
            LogUtils.d(TAG, "canSetACStandbyTime acFlag: " + acFlag);
            if (acFlag == false || !supportsStandbyTimeOnWifi()) {
                return false;
            }
        } else {
            String deviceSn = UserSession.getInstance().getDeviceSn();
            int[] invSysVer = DeviceDataRepository.getInstance().getDevice(deviceSn).getInvData().getSysVer();
            return FirmwareVersionChecker.getInstance().supportsAcStandby(invSysVer[1], invSysVer[0]);
        }
        return acFlag;
    }

    /**
     * Same rules as canSetAcStandbyTime, but using address-81 entries with supportsDcStandby for
     * series 4, and BbcOutData's getSysVer() for other series.
     */
    public final boolean canSetDcStandbyTime() {
        boolean dcFlag = false;
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStateList();
            if (moduleStateList == null || moduleStateList.isEmpty()) {
                return false;
            }
            for (ModuleStateBean moduleStateBean : moduleStateList) {
                if (moduleStateBean.getSrcAddr()
                        != 81) {
                    continue;
                }
                dcFlag = FirmwareVersionChecker.getInstance().supportsDcStandby(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
                if (!dcFlag) {
                    break;
                }
            }
            LogUtils.d(TAG, "canSetDCStandbyTime dcFlag: " + dcFlag);
            if (dcFlag == false || !supportsStandbyTimeOnWifi()) {
                return false;
            }
        } else {
            String deviceSn = UserSession.getInstance().getDeviceSn();
            int[] bbcOutSysVer = DeviceDataRepository.getInstance().getDevice(deviceSn).getBbcOutData().getSysVer();
            return FirmwareVersionChecker.getInstance().supportsDcStandby(bbcOutSysVer[1], bbcOutSysVer[0]);
        }
        return dcFlag;
    }

    /**
     * For series 4 the wifi firmware check must pass first; every series then needs
     * isModule3Supported. canSetMainsPriority, canSetAlternatorVoltage, canSetCableLength and
     * isLabFeatureSupported follow the same two-step pattern with their own checks.
     */
    public final boolean canSetUnitStandbyTime() {
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            if (supportsUnitStandbyOnWifi()) {
                return isModule3Supported();
            }
            return false;
        }
        return isModule3Supported();
    }

    public boolean canSetMainsPriority() {
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            if (supportsMainsPriorityOnWifi()) {
                return isModule4And2Supported();
            }
            return false;
        }
        return isModule4And2Supported();
    }

    public boolean canSetAlternatorVoltage() { // 交流发电机电压
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            if (supportsAltVoltageOnWifi()) {
                return isModule5And80Enabled();
            }
            return false;
        }
        return isModule5And80Enabled();
    }

    public boolean canSetCableLength() { // 线缆长度
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            if (supportsCableLengthOnWifi()) {
                return isModule5And80Compatible();
            }
            return false;
        }
        return isModule5And80Compatible();
    }

    /**
     * Routed by deviceSeries like the setters; the method only sends and returns nothing.
     */
    public void requestSettings() {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().requestSettings();
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().requestSettings();
        }
    }

    public void refreshLabState() {
        if (deviceSeries == 3) {
            Mm100CommandSender.getInstance().refreshLabState();
        } else if (deviceSeries == 4) {
            Mm100ControllerProxy.getInstance().refreshLabState();
        }
    }

    /**
     * Lab features need a passing address-80 entry in isModule80Valid, with the extra wifi
     * firmware check for series 4.
     */
    public boolean isLabFeatureSupported() {
        if (UserSession.getInstance().getDeviceSeries() == 4) {
            if (supportsLabFeatureOnWifi()) {
                return isModule80Valid();
            }
            return false;
        }
        return isModule80Valid();
    }

    /**
     * Compares the item's value string with the system standby time written in decimal. The time
     * goes through getRecentValue under "bp_standby_time" once inside getBpStandbyTime and once
     * more here. Example: a time of 30 against "30" is unchanged, while "030" counts as changed. A
     * null item returns false, and getItemValue() must be non-null.
     */
    public boolean isBpStandbyChanged(ListItemBean item) {
        int bpStandby = getBpStandbyTime();
        bpStandby = CacheSettingUtils.INSTANCE.getRecentValue("bp_standby_time", bpStandby);
        if (item != null) {
            return !item.getItemValue().equals(String.valueOf(bpStandby));
        }
        return false;
    }
}
