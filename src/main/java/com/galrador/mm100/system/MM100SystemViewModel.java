/*
 * Backs a battery-system screen for one device. It turns BMS records and module-state records from
 * DeviceDataRepository into a fixed list of battery slots and a system summary, and publishes both
 * through LiveData. updateBmsHeartBeat copies BMS records into mBmsDataMap, then calls
 * updateBatterList through updatePtcState. updateBatterList matches each record to a module with
 * source address 3, picks a slot from that module's custom field, fills the slot's display values,
 * and marks slots whose module has vanished as disconnected. Setting and rename commands go to
 * Mm100CommandSender when deviceType is 3 and to Mm100ControllerProxy when it is 4.
 * initDefaultBatters must run first, because slots are fetched by fixed index.
 */
package com.galrador.mm100.system;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.bean.device.common.ListItemBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.BatterInfoBean;
import com.galrador.mm100.bean.BmsDataBean;
import com.galrador.mm100.bean.BmsTotalDataBean;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.ModuleStateBean;
import com.galrador.mm100.bean.SystemBatterBean;
import com.galrador.mm100.bean.TopologyBean;
import com.galrador.mm100.bean.iot.IotWifiVersionBean;

import session.UserSession;
import core.TemperatureUtils;

import device.DeviceNameUtils;
import device.DeviceModelChecker;

import gf.BmsNameStore;
import repository.DeviceDataRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import blecommand.CommandPacket;
import bletask.BleCallback;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;

import nf.BatteryResUtils;
import nf.ErrorCodeUtils;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;
import nf.EnergyFormatter;
import protocol.FirmwareVersionChecker;
import protocol.CableLengthConverter;

/**
 * Most updates publish with MutableLiveData.setValue, which LiveData allows only on the main
 * thread, so the refresh and update methods must be called from it. The rename read-back callback
 * is the one place that uses postValue.
 */
public class MM100SystemViewModel extends BaseDetailViewModel {
    public static final String TAG = "MM100SystemViewModel";
    /**
     * May be null. updateBatterList fills it lazily from the current device. It selects the
     * channel map, the temperature format and the request type checked in canEditBatteryName.
     */
    public DeviceListItemBean mItem;
    /**
     * Created lazily by either updateBmsHeartBeat or updateRemainTime. Both write into this same
     * instance and republish it through batterLiveData, so each keeps the fields the other set.
     */
    public SystemBatterBean mSystemBatter;
    public MutableLiveData<List<BatterInfoBean>> batterListLiveData = new MutableLiveData<>();
    /**
     * Slot list indexed 0 to 8, filled by initDefaultBatters. updateBatterList writes into these
     * beans in place rather than replacing them, so the same list object is republished each time.
     */
    public List<BatterInfoBean> mBatterList = new ArrayList<>();
    public MutableLiveData<SystemBatterBean> batterLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> ptcAllowLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> busyLiveData = new MutableLiveData<>();
    /**
     * Keyed by BMS serial number. updateBmsHeartBeat adds and overwrites entries, updateBatterList
     * removes entries whose module is gone, and updatePtcState reads it. The concurrent map lets
     * updateBatterList remove entries while iterating.
     */
    public ConcurrentHashMap<String, BmsDataBean> mBmsDataMap = new ConcurrentHashMap<>();
    /**
     * True when the two time fields of mSystemBatter hold days and hours; false when they hold
     * hours and minutes.
     */
    public MutableLiveData<Boolean> remainDaysLiveData = new MutableLiveData<>();
    /**
     * Starts as FALSE so that updatePtcState can unbox getValue() without a null check.
     */
    public MutableLiveData<Boolean> ptcHeatingLiveData = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<Boolean> bindResultLiveData = new MutableLiveData<>();
    public MutableLiveData<TopologyBean> topologyLiveData = new MutableLiveData<>(new TopologyBean());
    /**
     * Read once at construction, so later session changes are not seen. Only 3 and 4 trigger any
     * command below; other values make those methods do nothing.
     */
    public int deviceType = UserSession.getInstance().getDeviceType();
    /**
     * Monitor for updateBmsHeartBeat. updateBatterList synchronizes on the view model itself
     * instead, which is a different monitor.
     */
    public final Object lock = new Object();
    /**
     * Static, so the first nonzero heating remain time seen for each BMS serial is kept across
     * view model instances. Entries are added only while heating time is nonzero and are not
     * removed here. This value is the baseline for the heating progress percentage.
     */
    public static HashMap<String, Integer> ptcRemainTimeMap = new HashMap<>();

    public MM100SystemViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Applies user channel names from the current device's channel map to the slot list. It
     * returns without publishing when the map is null or empty, or when the slot list is empty.
     */
    public void refreshBmsName() {
        HashMap<String, ChannelInfo> channelMap = DeviceDataRepository.getInstance().getCurrentDevice().getChannelInfoMap();
        if (channelMap == null) {
            return;
        }
        if (channelMap.size() == 0) {
            return;
        }
        List<BatterInfoBean> list = this.mBatterList;
        if (list != null && !list.isEmpty()) {
            for (Map.Entry<String, ChannelInfo> entry : channelMap.entrySet()) {
                ChannelInfo value = entry.getValue();
                for (int i = 0; i < this.mBatterList.size(); i++) {
                    BatterInfoBean batterInfoBean = this.mBatterList.get(i);
                    String batterSn = batterInfoBean.getBatterSn();
                    // Placeholder slots carry the serial "-1", which has only two characters, so
                    // they are skipped. Only real serials longer than four characters get a label.
                    if (batterSn.length() > 4) {
                        // Default label is the last four characters: a serial ending in "3456"
                        // shows "3456" until a channel name replaces it.
                        String shortSn = "" + batterSn.substring(batterSn.length() - 4);
                        if (TextUtils.isEmpty(batterInfoBean.getShowSn())) {
                            batterInfoBean.setShowSn(shortSn);
                        }
                        // A null channel entry ends the whole method at this point, before
                        // batterListLiveData is republished.
                        if (value == null) {
                            return;
                        }
                        // A channel name wins only when that channel's serial equals the slot's
                        // serial. With several channels, each one is checked against every slot.
                        if (value.getLdSn().equals(batterSn) && !TextUtils.isEmpty(value.getChName())) {
                            LogUtils.d(TAG, "refreshBmsName 名字: " + value.getChName());
                            batterInfoBean.setShowSn(value.getChName());
                        }
                    }
                }
            }
            // Republishes the same list object, so observers receive the in-place edits.
            this.batterListLiveData.setValue(this.mBatterList);
        }
    }

    /**
     * Rebuilds channel entries for battery modules from SharedPreferences-style storage. Any
     * exception from the lookup, parsing or a null map is logged and ends the loop.
     */
    public void initBmsName() {
        List<ModuleStateBean> moduleStates = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStates();
        if (moduleStates != null && !moduleStates.isEmpty() && this.mItem != null) {
            try {
                HashMap<String, ChannelInfo> channelMap = DeviceDataRepository.getInstance().getDevice(this.mItem.getSn()).getChannelInfoMap();
                for (int i = 0; i < moduleStates.size(); i++) {
                    ModuleStateBean moduleStateBean = moduleStates.get(i);
                    // Source address 3 marks battery modules here, matching the filter used in
                    // updateBatterList.
                    if (moduleStateBean.getSrcAddr() == 3) {
                        String sn = moduleStateBean.getSn();
                        // The storage key is the device serial, an underscore and the module
                        // serial. Whatever GsonUtils parses is stored under the module serial,
                        // replacing any existing entry.
                        channelMap.put(sn, (ChannelInfo) GsonUtils.fromJson(SpUtils.getInstance().getString(this.mItem.getSn() + "_" + sn + ""), ChannelInfo.class));
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "initBmsName e: " + e);
            }
        }
    }

    public int getTemperatureColor(int temperature) {
        return BatteryResUtils.getTemperatureColor(temperature);
    }

    public int getBatterIcon(int value) {
        return BatteryResUtils.getBatteryIcon(value);
    }

    /**
     * Refreshes the slots first, then derives the heater flags from every BMS record. Runs inside
     * updateBmsHeartBeat's lock.
     */
    private void updatePtcState() {
        updateBatterList();
        if (this.mBmsDataMap != null && this.mBmsDataMap.size() > 0) {
            Iterator<Map.Entry<String, BmsDataBean>> it = this.mBmsDataMap.entrySet().iterator();
            boolean ptcAllowed = false;
            boolean ptcHeating = false;
            while (it.hasNext()) {
                BmsDataBean value = it.next().getValue();
                // Heating is allowed when any BMS has allow flag 1, touch flag 0 and heating state
                // 0. One qualifying record is enough.
                if (value.getPtcAllowFlag() == 1 && value.getPtcTouchFlag() == 0 && value.getPtcHeatingState() == 0) {
                    ptcAllowed = true;
                }
                // a touch flag of 2 marks heating and also sets the allow state
                if (value.getPtcTouchFlag() == 2) {
                    ptcHeating = true;
                    ptcAllowed = true;
                }
            }
            // Sets the value only on a change, because setValue notifies observers even when the
            // value is equal.
            if (this.ptcHeatingLiveData.getValue().booleanValue() != ptcHeating) {
                this.ptcHeatingLiveData.setValue(ptcHeating);
            }
            // Updated only when the map has entries. With an empty map, both heater flags keep
            // their previous values, while the slot list below is still republished.
            this.ptcAllowLiveData.setValue(Boolean.valueOf(ptcAllowed));
        }
        this.batterListLiveData.setValue(this.mBatterList);
    }

    /**
     * Merges mBmsDataMap with the current module states into mBatterList. Any exception, including
     * an index outside the nine slots, is logged and ends the pass, leaving the beans already
     * updated as they are.
     */
    public final void updateBatterList() {
        try {
            CopyOnWriteArrayList<ModuleStateBean> moduleStates = DeviceDataRepository.getInstance().getCurrentDevice().getModuleStates();
            // Holds the view model's monitor so two refreshes do not interleave their writes to
            // the shared slot beans.
            synchronized (this) {
                HashMap<String, ChannelInfo> channelMap = (this.mItem == null ? DeviceDataRepository.getInstance().getCurrentDevice() : DeviceDataRepository.getInstance().getDevice(this.mItem.getSn())).getChannelInfoMap();
                // With no modules or no BMS records, nothing changes. Disconnects are detected
                // only when both are present.
                if (moduleStates.size() > 0 && this.mBmsDataMap != null && this.mBmsDataMap.size() > 0) {
                    for (Map.Entry<String, BmsDataBean> entry : this.mBmsDataMap.entrySet()) {
                        String key = entry.getKey();
                        BmsDataBean value = entry.getValue();
                        boolean moduleFound = false;
                        for (int i = 0; i < moduleStates.size(); i++) {
                            ModuleStateBean moduleStateBean = moduleStates.get(i);
                            // A BMS record matches only a battery module (source address 3) whose
                            // serial equals the map key. moduleFound records whether any such
                            // module exists.
                            if (moduleStateBean != null && moduleStateBean.getSrcAddr() == 3) {
                                String sn = moduleStateBean.getSn();
                                if (!TextUtils.isEmpty(sn) && sn.equals(key)) {
                                    LogUtils.i(TAG, "module 存在: " + value.toString());
                                    BatterInfoBean batterInfoBean = null;
                                    int custom = moduleStateBean.getCustom();
                                    // The custom field packs a group in its high byte and a
                                    // position in its low byte. For example, 515 (0x0203) gives
                                    // group 2, position 3.
                                    int customHighByte = (custom >> 8) & 255;
                                    int customLowByte = custom & 255;
                                    LogUtils.i(TAG, "The second last byte is: " + customHighByte);
                                    LogUtils.i(TAG, "The last byte is: " + customLowByte);
                                    // Group 0 selects index 1, 4 or 7 and sets custom to 1, 4 or
                                    // 7. Low byte 1 picks the first, 2 the second, and any other
                                    // value the third.
                                    if (customHighByte == 0) {
                                        if (customLowByte == 1) {
                                            batterInfoBean = this.mBatterList.get(1);
                                            batterInfoBean.setCustom(1);
                                        } else if (customLowByte == 2) {
                                            batterInfoBean = this.mBatterList.get(4);
                                            batterInfoBean.setCustom(4);
                                        } else {
                                            batterInfoBean = this.mBatterList.get(7);
                                            batterInfoBean.setCustom(7);
                                        }
                                        batterInfoBean.setAbnormalCustom(false);
                                    } else if (customHighByte == 1) {
                                        batterInfoBean = this.mBatterList.get(customLowByte - 1);
                                        batterInfoBean.setAbnormalCustom(false);
                                        batterInfoBean.setCustom(customLowByte);
                                    } else if (customHighByte == 2) {
                                        batterInfoBean = this.mBatterList.get(customLowByte + 2);
                                        batterInfoBean.setAbnormalCustom(false);
                                        batterInfoBean.setCustom(customLowByte + 3);
                                    } else if (customHighByte == 3) {
                                        batterInfoBean = this.mBatterList.get(customLowByte + 5);
                                        batterInfoBean.setAbnormalCustom(false);
                                        batterInfoBean.setCustom(customLowByte + 6);
                                    }
                                    // Any other group leaves the bean null. A detached bean is
                                    // created and filled below, but it is not added to
                                    // mBatterList, so it is not shown.
                                    if (batterInfoBean == null) {
                                        LogUtils.i(TAG, "The bean is null");
                                        batterInfoBean = new BatterInfoBean();
                                        batterInfoBean.setAbnormalCustom(true);
                                    }
                                    // Label priority is: a non-empty channel name, then the last
                                    // four serial characters. Without a channel entry, an existing
                                    // label is kept.
                                    if (key.length() > 4) {
                                        String shortSn = "" + key.substring(key.length() - 4);
                                        ChannelInfo channelInfo = channelMap.get(key);
                                        if (channelInfo != null) {
                                            if (TextUtils.isEmpty(channelInfo.getChName())) {
                                                batterInfoBean.setShowSn(shortSn);
                                            } else {
                                                batterInfoBean.setShowSn(channelInfo.getChName());
                                            }
                                        } else if (TextUtils.isEmpty(batterInfoBean.getShowSn())) {
                                            batterInfoBean.setShowSn(shortSn);
                                        }
                                    } else {
                                        LogUtils.e(TAG, "" + key);
                                        batterInfoBean.setShowSn(StringUtils.getString(R.string.device_mm305_battery_labeltitle_battery_default));
                                    }
                                    // Stores the serial and the BMS source and destination
                                    // addresses that changeBmsName and requestBmsName later send.
                                    batterInfoBean.setBatterSn(key);
                                    batterInfoBean.setdSrc(value.getdSrc());
                                    batterInfoBean.setdDst(value.getdDst());
                                    // Type 0 is shown as 5 kWh with value 5000 and type 1 as 2 kWh
                                    // with value 2000. changeBmsName and requestBmsName use the
                                    // 2000 value to choose their target code.
                                    if (value.getBmsType() == 0) {
                                        batterInfoBean.setBatterCapacity("5" + StringUtils.getString(R.string.unit_kwh_2));
                                        batterInfoBean.setThird(false);
                                        batterInfoBean.setBatterCapacityValue(5000);
                                        batterInfoBean.setDeviceIcon(R.drawable.mm100_item_battery);
                                        batterInfoBean.setCanEditName(canEditBatteryName(moduleStateBean));
                                    } else if (value.getBmsType() == 1) {
                                        batterInfoBean.setBatterCapacity("2" + StringUtils.getString(R.string.unit_kwh_2));
                                        batterInfoBean.setThird(false);
                                        batterInfoBean.setBatterCapacityValue(2000);
                                        batterInfoBean.setDeviceIcon(R.drawable.mm100_item_battery);
                                        batterInfoBean.setCanEditName(canEditBatteryName(moduleStateBean));
                                    } else if (BitUtils.toUnsigned(value.getBmsType()) == 171) {
                                        batterInfoBean.setThird(true);
                                        if (key.length() > 4) {
                                            batterInfoBean.setExtraBatterySn(StringUtils.getString(R.string.devicename_EXTRA_BATTERY) + " " + key.substring(key.length() - 4));
                                        } else {
                                            LogUtils.e(TAG, "" + key);
                                            batterInfoBean.setExtraBatterySn(StringUtils.getString(R.string.device_mm305_battery_labeltitle_battery_default));
                                        }
                                        byte productType = moduleStateBean.getProductType();
                                        if (productType == 80 || productType == 81 || productType == 14 || productType == 82 || productType == 28 || key.startsWith("") || key.startsWith("") || key.startsWith("") || key.startsWith("") || key.startsWith("")) {
                                            batterInfoBean.setShowSn(DeviceNameUtils.getDeviceName(productType, DeviceModelChecker.getModelBySn(key)).toString());
                                            if (key.startsWith("")) {
                                                batterInfoBean.setShowSn(StringUtils.getString(R.string.devicename_DELTA1000));
                                            }
                                            if (key.startsWith("")) {
                                                batterInfoBean.setShowSn(StringUtils.getString(R.string.devicename_DELTA2_MAX_EFD350));
                                            }
                                            if (key.startsWith("") || key.startsWith("")) {
                                                batterInfoBean.setShowSn(StringUtils.getString(R.string.devicename_DELTA_PRO));
                                            }
                                            if (key.startsWith("")) {
                                                batterInfoBean.setShowSn(StringUtils.getString(R.string.devicename_mr521));
                                            }
                                            // The display text is the design energy divided by
                                            // 1000 through EnergyFormatter, with a unit chosen
                                            // from the raw value. The raw value becomes the
                                            // capacity value.
                                            int designEnergy = value.getDesignEnergy();
                                            batterInfoBean.setBatterCapacity(EnergyFormatter.INSTANCE.formatValue(designEnergy / 1000.0d) + EnergyFormatter.INSTANCE.getEnergyUnit((double) designEnergy));
                                            batterInfoBean.setBatterCapacityValue(designEnergy);
                                            if (productType == 80 || key.startsWith("")) {
                                                batterInfoBean.setDeviceIcon(R.drawable.mm305_device_delta2);
                                            } else if (productType == 81 || key.startsWith("")) {
                                                batterInfoBean.setDeviceIcon(R.drawable.mm305_device_delta2_max);
                                            } else if (productType == 82 || key.startsWith("") || productType == 14 || key.startsWith("")) {
                                                batterInfoBean.setDeviceIcon(R.drawable.mm305_device_delta_pro);
                                            } else if (productType == 28 || key.startsWith("")) {
                                                batterInfoBean.setDeviceIcon(R.drawable.mm305_device_delta_pro3);
                                            }
                                        } else {
                                            LogUtils.d(TAG, "不是接的电池 productType: " + ((int) productType));
                                            // A capacity value of -100 marks a module of this BMS
                                            // type whose product type matched none of the listed
                                            // checks.
                                            batterInfoBean.setBatterCapacityValue(-100);
                                        }
                                    } else {
                                        LogUtils.d(TAG, "" + value);
                                        batterInfoBean.setShowSn(StringUtils.getString(R.string.device_mm305_battery_labeltitle_battery_default));
                                        batterInfoBean.setBatterCapacity("");
                                    }
                                    // Reaching here means the module exists, so a slot marked
                                    // disconnected earlier becomes connected again.
                                    batterInfoBean.setDisConnected(false);
                                    batterInfoBean.setBatterIcon(getBatterIcon(value.getSoc()));
                                    // Charge state 2 replaces the state-of-charge icon with the
                                    // charging icon, index -1, and also sets the in-charge flag.
                                    if (value.getChargeState() == 2) {
                                        batterInfoBean.setBatterIcon(getBatterIcon(-1));
                                    }
                                    batterInfoBean.setInCharge(value.getChargeState() == 2);
                                    batterInfoBean.setVoltageError(ErrorCodeUtils.isVoltageError(value.getErrCode()));
                                    batterInfoBean.setCurrentError(ErrorCodeUtils.isCurrentError(value.getErrCode()));
                                    batterInfoBean.setBatterElectricity("" + value.getSoc());
                                    batterInfoBean.setVoltage(CableLengthConverter.getInstance().formatVoltage(value.getVol()));
                                    batterInfoBean.setCurrent(CableLengthConverter.getInstance().formatCurrent(value.getAmp()));
                                    batterInfoBean.setTemperatureColor(getTemperatureColor(value.getTemp()));
                                    // Filled lazily so that the temperature below can use the
                                    // device item's formatting. Without an item, the format
                                    // without an item is used.
                                    if (this.mItem == null) {
                                        this.mItem = DeviceDataRepository.getInstance().getCurrentDevice().getDeviceItem();
                                    }
                                    if (this.mItem == null) {
                                        batterInfoBean.setTemperatureValue(TemperatureUtils.formatTemperature(value.getTemp()) + TemperatureUtils.getTemperatureUnit());
                                    } else {
                                        batterInfoBean.setTemperatureValue(TemperatureUtils.formatTemperature(value.getTemp(), this.mItem) + TemperatureUtils.getTemperatureUnit(this.mItem));
                                    }
                                    batterInfoBean.setHottingState(value.getPtcHeatingState());
                                    // Remain time splits into value/60 and value%60, with only the
                                    // second part zero-padded. For example, 125 becomes "2:05".
                                    int ptcRemainTime = value.getPtcRemainTime();
                                    int i4 = ptcRemainTime / 60;
                                    int i5 = ptcRemainTime % 60;
                                    String valueOf = String.valueOf(i4);
                                    String valueOf2 = String.valueOf(i5);
                                    if (i4 < 10) {
                                        valueOf = "" + i4;
                                    }
                                    if (i5 < 10) {
                                        valueOf2 = "0" + i5;
                                    }
                                    batterInfoBean.setRemainHottingTime(valueOf + ":" + valueOf2);
                                    // Heater power is shown as vol times 5 divided by 1000,
                                    // rounded. For example, vol 52000 gives "(260" plus the watt
                                    // unit and ")".
                                    batterInfoBean.setHottingWattValue("(" + Math.round((value.getVol() * 5) / 1000.0f) + StringUtils.getString(R.string.unit_watt) + ")");
                                    Integer firstRemainTime = ptcRemainTimeMap.get(key);
                                    // Progress is the drop from the first recorded time as a
                                    // percentage. With a first value of 300 and a current value of
                                    // 120, |300-120|/300*100 gives 60. A zero time resets progress
                                    // to 0 but keeps the stored baseline.
                                    if (ptcRemainTime != 0) {
                                        if (firstRemainTime == null) {
                                            ptcRemainTimeMap.put(key, Integer.valueOf(ptcRemainTime));
                                            firstRemainTime = Integer.valueOf(ptcRemainTime);
                                        }
                                        batterInfoBean.setHottingProgress((int) (((float) Math.abs(firstRemainTime.intValue() - ptcRemainTime) / firstRemainTime.intValue()) * 100.0f));
                                    } else {
                                        batterInfoBean.setHottingProgress(0);
                                    }
                                    batterInfoBean.setAllowCaleFlag(value.getPtcAllowFlag());
                                    moduleFound = true;
                                }
                            }
                        }
                        // A BMS record without a live battery module marks its slot disconnected
                        // and is dropped from the map. A later heartbeat can add it back.
                        if (!moduleFound) {
                            for (int i = 0; i < this.mBatterList.size(); i++) {
                                BatterInfoBean batterInfoBean2 = this.mBatterList.get(i);
                                if (key.equals(batterInfoBean2.getBatterSn())) {
                                    LogUtils.e(TAG, "" + key);
                                    batterInfoBean2.setDisConnected(true);
                                    this.mBmsDataMap.remove(key);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e);
        }
    }

    /**
     * Appends nine placeholder slots with custom 1 to 9 and numbers "01" to "09". The list is not
     * cleared first, so the fixed slot indices in updateBatterList assume one call on an empty
     * list.
     */
    public void initDefaultBatters() {
        for (int i = 1; i < 10; i++) {
            BatterInfoBean batterInfoBean = new BatterInfoBean();
            batterInfoBean.setBatterSn("-1");
            batterInfoBean.setCustom(i);
            batterInfoBean.setBatterNum("0" + i);
            batterInfoBean.setDisConnected(true);
            batterInfoBean.setAbnormalCustom(true);
            batterInfoBean.setBatterElectricity("0");
            batterInfoBean.setTemperatureColor(getTemperatureColor(10));
            batterInfoBean.setTemperatureValue("0");
            // Icon index -2 is the placeholder icon, distinct from -1 for charging and from
            // state-of-charge values.
            batterInfoBean.setBatterIcon(getBatterIcon(-2));
            batterInfoBean.setVoltageError(false);
            batterInfoBean.setCurrentError(false);
            batterInfoBean.setVoltage("0" + StringUtils.getString(R.string.unit_volt));
            batterInfoBean.setCurrent("0" + StringUtils.getString(R.string.unit_amp));
            this.mBatterList.add(batterInfoBean);
        }
        this.batterListLiveData.setValue(this.mBatterList);
    }

    /**
     * Copies the device's BMS list into mBmsDataMap under the lock, then refreshes the summary's
     * SOC limits and the slots. Exceptions are logged and dropped.
     */
    public void updateBmsHeartBeat() {
        BmsDataBean bmsDataBean;
        try {
            CopyOnWriteArrayList<BmsDataBean> bmsList = DeviceDataRepository.getInstance().getCurrentDevice().getBmsDataList();
            synchronized (this.lock) {
                if (!bmsList.isEmpty()) {
                    bmsDataBean = null;
                    // Records with a null or empty serial are skipped for the map, but bmsDataBean
                    // still ends as the last list element.
                    for (int i = 0; i < bmsList.size(); i++) {
                        bmsDataBean = bmsList.get(i);
                        if (bmsDataBean != null && !TextUtils.isEmpty(bmsDataBean.getSn())) {
                            this.mBmsDataMap.put(bmsDataBean.getSn(), bmsDataBean);
                        }
                    }
                } else {
                    bmsDataBean = null;
                }
                // An empty list, or a null last element, returns before the summary and slots are
                // touched.
                if (bmsDataBean == null) {
                    return;
                }
                if (this.mSystemBatter == null) {
                    this.mSystemBatter = new SystemBatterBean();
                }
                // The discharge and charge limits come from the last BMS record in the list only.
                this.mSystemBatter.setDischargeElectricity(bmsDataBean.getDsgSetSoc());
                this.mSystemBatter.setChargeElectricity(bmsDataBean.getChgSetSoc());
                this.batterLiveData.setValue(this.mSystemBatter);
                updatePtcState();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "updateBmsHeartBeat e: " + e);
        }
    }

    /**
     * Fills the summary from the total BMS data; with none, nothing changes. The remain time is in
     * minutes and is shown as hours and minutes, or as days and hours once it reaches 24 hours.
     */
    public void updateRemainTime() {
        BmsTotalDataBean totalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        if (totalData == null) {
            return;
        }
        if (this.mSystemBatter == null) {
            this.mSystemBatter = new SystemBatterBean();
        }
        int totalRemainTime = totalData.getTotalRemainTime();
        int hours = totalRemainTime / 60;
        int days = 0;
        // For example, 1565 minutes gives 26 hours, which becomes 1 day and 2 hours, with 5
        // minutes.
        if (hours > 23) {
            days = hours / 24;
            hours %= 24;
        }
        int minutes = totalRemainTime % 60;
        String daysText = String.valueOf(days);
        String hoursText = String.valueOf(hours);
        String minutesText = String.valueOf(minutes);
        if (days < 10) {
            daysText = "" + days;
        }
        if (hours < 10) {
            hoursText = "0" + hours;
        }
        if (minutes < 10) {
            minutesText = "0" + minutes;
        }
        // With days, the hour field holds days ("1") and the minute field holds padded hours
        // ("02"). Otherwise, 125 minutes shows "02" and "05".
        if (days == 0) {
            this.remainDaysLiveData.setValue(Boolean.FALSE);
            this.mSystemBatter.setBatteryTimeHour(hoursText);
            this.mSystemBatter.setBatteryTimeMin(minutesText);
        } else {
            this.remainDaysLiveData.setValue(Boolean.TRUE);
            this.mSystemBatter.setBatteryTimeHour(daysText);
            this.mSystemBatter.setBatteryTimeMin(hoursText);
        }
        // Total charge/discharge state 2 means charging, which also switches the icon to index -1
        // below.
        this.mSystemBatter.setCharging(totalData.getTotalChgDsgState() == 2);
        this.mSystemBatter.setElectricity(totalData.getTotalSoc());
        // Low charge is a total SOC below 10, so 9 is low and 10 is not.
        this.mSystemBatter.setLowElec(totalData.getTotalSoc() < 10);
        this.mSystemBatter.setBatterIcon(getBatterIcon(totalData.getTotalSoc()));
        if (totalData.getTotalChgDsgState() == 2) {
            this.mSystemBatter.setBatterIcon(getBatterIcon(-1));
        }
        this.batterLiveData.setValue(this.mSystemBatter);
    }

    /**
     * Returns the total data's discharge stop SOC. Only when both the charge and discharge stop
     * values are zero does it fall back to the single BMS record's discharge setting. Missing data
     * gives 0.
     */
    public int getDsgStopSoc() {
        BmsTotalDataBean totalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        if (totalData == null) {
            return 0;
        }
        int bmsDsgStopSoc = totalData.getBmsDsgStopSoc();
        int bmsChgStopSoc = totalData.getBmsChgStopSoc();
        BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentDevice().getBmsData();
        return (bmsDsgStopSoc == 0 && bmsChgStopSoc == 0) ? (bmsDataBean == null ? 0 : bmsDataBean.getDsgSetSoc()) : bmsDsgStopSoc;
    }

    /**
     * Mirrors getDsgStopSoc for the charge limit: both total stop values being zero selects the
     * single BMS record's charge setting.
     */
    public int getChgStopSoc() {
        BmsTotalDataBean totalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        if (totalData != null && totalData.getBmsChgStopSoc() == 0 && totalData.getBmsDsgStopSoc() == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentDevice().getBmsData();
            if (bmsDataBean == null) {
                return 0;
            }
            return bmsDataBean.getChgSetSoc();
        }
        if (totalData == null) {
            return 0;
        }
        return totalData.getBmsChgStopSoc();
    }

    /**
     * Uses the same both-zero test as the stop-SOC getters. The fallback returns the BMS record's
     * standby minutes; otherwise it returns the total data's LCD-off-confirm value.
     */
    public int getLcdStandbyMin() {
        BmsTotalDataBean totalData = DeviceDataRepository.getInstance().getCurrentDevice().getBmsTotalData();
        if (totalData != null && totalData.getBmsChgStopSoc() == 0 && totalData.getBmsDsgStopSoc() == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getCurrentDevice().getBmsData();
            if (bmsDataBean == null) {
                return 0;
            }
            return bmsDataBean.getLcdStandbyMin();
        } else if (totalData == null) {
            return 0;
        } else {
            return totalData.getLcdOffConfirmS();
        }
    }

    public int getCycleCount() {
        return DeviceDataRepository.getInstance().getCurrentDevice().getCycleCount();
    }

    public int getChargeLimit() {
        return DeviceDataRepository.getInstance().getCurrentDevice().getChargeLimit();
    }

    public int getDischargeLimit() {
        return DeviceDataRepository.getInstance().getCurrentDevice().getDischargeLimit();
    }

    /**
     * Only a non-empty string that passes DateUtils2.isNumber is parsed and sent. Anything else is
     * ignored without feedback.
     */
    public void setSettingValue(String value) {
        int type = this.deviceType;
        if (type == 3) {
            if (!TextUtils.isEmpty(value) && DateUtils2.isNumber(value)) {
                Mm100CommandSender.getInstance().setSettingValue(Integer.parseInt(value));
            }
        } else if (type == 4 && !TextUtils.isEmpty(value) && DateUtils2.isNumber(value)) {
            Mm100ControllerProxy.getInstance().setSettingValue(Integer.parseInt(value));
        }
    }

    /**
     * Routing matches every command method here: deviceType 3 goes to Mm100CommandSender, 4 goes
     * to Mm100ControllerProxy, and any other type sends nothing.
     */
    public void setDeviceSetting(int setting) {
        int type = this.deviceType;
        if (type == 3) {
            Mm100CommandSender.getInstance().setDeviceSetting(setting);
        } else if (type == 4) {
            Mm100ControllerProxy.getInstance().setDeviceSetting(setting);
        }
    }

    public void setDeviceParameter(int parameter) {
        int type = this.deviceType;
        if (type == 3) {
            Mm100CommandSender.getInstance().setDeviceParameter(parameter);
        } else if (type == 4) {
            Mm100ControllerProxy.getInstance().setDeviceParameter(parameter);
        }
    }

    public void setDeviceFlag(boolean flag) {
        int type = this.deviceType;
        if (type == 3) {
            Mm100CommandSender.getInstance().setDeviceFlag(flag);
        } else if (type == 4) {
            Mm100ControllerProxy.getInstance().setDeviceFlag(flag);
        }
    }

    /**
     * A null item reports no change. Otherwise the item's text is compared with the decimal string
     * of getLcdStandbyMin, so "5" against 5 is unchanged and "05" against 5 counts as changed.
     */
    public boolean isLcdStandbyChanged(ListItemBean listItemBean) {
        boolean changed = false;
        int lcdStandbyMin = getLcdStandbyMin();
        if (listItemBean != null) {
            changed = false;
            if (!listItemBean.getItemValue().equals(String.valueOf(lcdStandbyMin))) {
                changed = true;
            }
        }
        return changed;
    }

    public void trackEvent(String eventName) {
        TrackingManager.getInstance().trackEvent(eventName);
    }

    /**
     * Only battery modules (source address 3) can pass. Product detail 11 checks all four version
     * parts, product detail 1 checks only the debug and test parts, and anything else returns
     * false.
     */
    public final boolean checkModuleFirmware(ModuleStateBean moduleStateBean) {
        if (moduleStateBean.getSrcAddr() == 3 && moduleStateBean.getProductDetail() == 11) {
            return FirmwareVersionChecker.getInstance().isBatteryVersionSupported(moduleStateBean.getAppMainVer(), moduleStateBean.getAppSubVer(), moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
        }
        if (moduleStateBean.getSrcAddr() == 3 && moduleStateBean.getProductDetail() == 1) {
            return FirmwareVersionChecker.getInstance().isBatteryDebugVersionSupported(moduleStateBean.getAppDbgVer(), moduleStateBean.getAppTestVer());
        }
        return false;
    }

    /**
     * With no Wi-Fi version reported it returns false. Otherwise the device model picks which of
     * two supported-version checks runs.
     */
    public final boolean checkWifiFirmware() {
        boolean supported;
        IotWifiVersionBean iotWifiVersionBean = DeviceDataRepository.getInstance().getCurrentDevice().getIotWifiVersion();
        if (iotWifiVersionBean != null) {
            if (DeviceModelChecker.isTargetModel(this.mItem)) {
                supported = FirmwareVersionChecker.getInstance().isWifiVersionSupported(iotWifiVersionBean.getWifiDbgVer(), iotWifiVersionBean.getWifiTestVer());
            } else {
                supported = FirmwareVersionChecker.getInstance().isIotWifiVersionSupported(iotWifiVersionBean.getWifiDbgVer(), iotWifiVersionBean.getWifiTestVer());
            }
            return supported;
        }
        return false;
    }

    /**
     * For request type 4, the Wi-Fi firmware must pass as well as the module firmware. Every other
     * case, including a null item, checks only the module.
     */
    public boolean canEditBatteryName(ModuleStateBean moduleStateBean) {
        DeviceListItemBean deviceListItemBean = this.mItem;
        if (deviceListItemBean != null && deviceListItemBean.getRequestType() == 4) {
            if (!checkWifiFirmware()) {
                return false;
            }
            return checkModuleFirmware(moduleStateBean);
        }
        return checkModuleFirmware(moduleStateBean);
    }

    /**
     * On deviceType 3 the rename goes to the BMS addresses stored in the bean, and a successful
     * ack triggers a read-back through onChangeBmsNameAck. On deviceType 4 it is sent by serial
     * with no callback here.
     */
    public void changeBmsName(String name, BatterInfoBean bean) {
        Log.d(TAG, "changeBmsName: name: " + name + " bean: " + bean);
        int type = this.deviceType;
        if (type == 3) {
            Mm100CommandSender.getInstance().setBmsName(name, bean.getdSrc(), bean.getdDst(), new BleCallback.CommandResultCallback() {
                @Override
                public void onCommandResult(int code, CommandPacket commandPacket) {
                    MM100SystemViewModel.this.onChangeBmsNameAck(bean, code, commandPacket);
                }
            });
        } else if (type == 4) {
            // Beans with capacity value 2000, set for BMS type 1 in updateBatterList, use the
            // first target code. All others, including the 5000 and design-energy cases, use the
            // second.
            if (bean.getBatterCapacityValue() == 2000) {
                Mm100ControllerProxy.getInstance().setBmsName(name, bean.getBatterSn(), 15371);
            } else {
                Mm100ControllerProxy.getInstance().setBmsName(name, bean.getBatterSn(), 15361);
            }
        }
    }

    /**
     * Reads the name back only when the transport code is 0 and the first payload byte is 0. Any
     * other result is only logged.
     */
    public final void onChangeBmsNameAck(BatterInfoBean bean, int code, CommandPacket commandPacket) {
        Log.d(TAG, "changeBmsName: ack: " + code);
        if (code == 0 && commandPacket != null) {
            byte result = commandPacket.getPayload()[0];
            Log.d(TAG, "changeBmsName: ack result: " + ((int) result));
            if (result == 0) {
                requestBmsName(bean);
            }
        }
    }

    /**
     * On deviceType 3 the read-back reply is matched to the BMS record by its address pair and
     * saved under the device and BMS serials. Each match posts TRUE to bindResultLiveData.
     */
    public void requestBmsName(BatterInfoBean batterInfoBean) {
        int type = this.deviceType;
        if (type == 3) {
            Mm100CommandSender.getInstance().getBmsName(batterInfoBean.getdSrc(), batterInfoBean.getdDst(), new BleCallback.CommandResultCallback() {
                @Override
                public void onCommandResult(int code, @Nullable CommandPacket commandPacket) {
                    LogUtils.d(MM100SystemViewModel.TAG, "getBmsName: " + code);
                    if (commandPacket == null) {
                        LogUtils.e(MM100SystemViewModel.TAG, "packet: is null");
                        return;
                    }
                    // The reply's source and destination are compared directly with each record's
                    // stored source and destination fields.
                    BleCommand bleCommand = (BleCommand) commandPacket;
                    byte dst = bleCommand.getDst();
                    byte src = bleCommand.getSrc();
                    List<BmsDataBean> bmsList = DeviceDataRepository.getInstance().getCurrentDevice().getBmsDataList();
                    for (int i = 0; i < bmsList.size(); i++) {
                        BmsDataBean bmsDataBean = bmsList.get(i);
                        if (dst == bmsDataBean.getdDst() && src == bmsDataBean.getdSrc()) {
                            BmsNameStore.getInstance().saveBmsName(commandPacket.getPayload(), UserSession.getInstance().getDeviceSn(), bmsDataBean.getSn());
                            // postValue is used because this callback may run off the main thread.
                            // Several matching records post more than once.
                            MM100SystemViewModel.this.bindResultLiveData.postValue(Boolean.TRUE);
                        }
                    }
                }
            });
        } else if (type == 4) {
            // Uses the same capacity-value test as changeBmsName to pick the target code for the
            // name query.
            if (batterInfoBean.getBatterCapacityValue() == 2000) {
                Mm100ControllerProxy.getInstance().getBmsName(batterInfoBean.getBatterSn(), 15371);
            } else {
                Mm100ControllerProxy.getInstance().getBmsName(batterInfoBean.getBatterSn(), 15361);
            }
        }
    }
}
