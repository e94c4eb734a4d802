/*
 * Builds and refreshes the input rows of a device detail screen and sends the input-related
 * settings back to the device. buildInputItems first loads modelType and publishes a fixed,
 * ordered list of rows in inputItemsLiveData. The refresh methods then copy that list, update rows
 * by index or serial number from the DeviceDataRepository snapshot, and publish the copy again.
 * Totals go to totalPowerLiveData and totalLiveData; daily input energy comes from the network or,
 * offline, from cached hourly records. Every command picks its transport from deviceMode: 3 goes
 * through Mm100CommandSender, 4 through Mm100ControllerProxy, and any other value sends nothing.
 */
package com.galrador.mm100.input;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import power.PowerStore;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.FormatUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.common.utils.CacheSettingUtils;
import com.galrador.common.utils.NetworkUtils2;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.BaseDeviceDataBean;
import com.galrador.mm100.bean.BbcInDataBean;
import com.galrador.mm100.bean.BbcOutDataBean;
import com.galrador.mm100.bean.BmsDataBean;
import com.galrador.mm100.bean.DashboardDataReqParam;
import com.galrador.mm100.bean.DashboardExtraDataResp;
import com.galrador.mm100.bean.EnergyDataBean;
import com.galrador.mm100.bean.IcHighDataBean;
import com.galrador.mm100.bean.InputOutputItemBean;
import com.galrador.mm100.bean.InputOutputTotalDataBean;
import com.galrador.mm100.bean.InvDataBean;
import com.galrador.mm100.bean.ModuleStateBean;
import com.galrador.mm100.bean.OilPackDataBean;
import com.galrador.mm100.bean.PLHeartbeat;
import com.galrador.mm100.bean.SccDataBean;
import com.galrador.mm100.bean.iot.IotWifiVersionBean;
import com.galrador.mm100.dashboard.DashboardRepository;
import com.rxjava.rxlife.RxLife;

import session.UserSession;

import device.DeviceModelChecker;

import repository.DeviceDataRepository;

import blecommand.CommandPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;

import protocol.CableLengthConverter;
import core.DashboardRequestHelper;
import protocol.FirmwareVersionChecker;
import protocol.Mm100CommandSender;
import protocol.Mm100ControllerProxy;

import observer.ResponseObserver;

import timeutil.TimeUtils;

public class MM100InputViewModel extends BaseDetailViewModel {

    public static final String LOG_TAG = "MM100InputViewModel";
    /**
     * Reference value for the bypass and low-power flags in the closed-switch branch of
     * updateAcInputItem; the open branch compares with the literal 1, so changing this field
     * affects only the closed branch.
     */
    public int flagOn = 1;
    /**
     * Ordered input rows. buildInputItems lays out index 0 DC/alternator, 1 PV1, 2 PV2, 3
     * generator, 4 AC and 5 the 48V input. refreshInputItems and refreshOilPackItems depend on
     * these positions, so reordering the build breaks both.
     */
    public MutableLiveData<List<InputOutputItemBean>> inputItemsLiveData = new MutableLiveData<>();
    /**
     * Shared totals bean. refreshInputPowerTotal fills the power fields and the dashboard loaders
     * fill the daily-energy fields, each reusing the current value so that neither overwrites the
     * other's fields.
     */
    public MutableLiveData<InputOutputTotalDataBean> totalLiveData = new MutableLiveData<>();

    /**
     * Source of the summed input power and energy and of the heartbeat for the 48V connection.
     * refresh48VInputData, isAlt48VConnected and refreshHeartbeat all read it.
     */
    public PowerStore powerStore = new PowerStore();

    // 连接方式
    public int deviceMode = UserSession.getInstance().getConnectType();

    /**
     * Configuration type read by loadConfigState; it stays 0 until that runs and is -1 when
     * nothing is stored. Values 2 and 4 select one naming and layout branch throughout the class;
     * every other value, including -1, selects the other branch.
     */
    public int modelType;
    /**
     * Device this screen shows. The cable-link and AC-low-power model checks and both dashboard
     * loaders read it, so it must be set through setDeviceItem before loadDashboardOrRefresh or
     * any row update runs.
     */
    public DeviceListItemBean deviceItem;
    /**
     * Raw total input power in watts, published only when refreshTotalInputPower accepts the
     * reading.
     */
    public MutableLiveData<Integer> totalPowerLiveData = new MutableLiveData<>();

    // 缓存油发电机数据
    public ConcurrentHashMap<String, OilPackDataBean> oilPackMap = new ConcurrentHashMap<>();

    /**
     * Heartbeat snapshot that the 48V commands use. Only refreshHeartbeat assigns it
     * (get48VInputCurrent calls that), so set48VAlternatorSwitch and set48VInputCurrent do nothing
     * until one of those has run and found a connection.
     */
    public PLHeartbeat plHeartbeat;

    public boolean refreshEnabled = true;

    public MM100InputViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Callback for the direct-link 48V switch command. State 0 with a packet logs the first
     * payload byte as the acknowledgement result; any other state only logs the state.
     */
    public static void onSet48VAlternatorResult(int state, CommandPacket packet) {
        LogUtils.d(LOG_TAG, "set48VAlternatorSwitch: " + state);
        if (state == 0 && packet != null) {
            if (packet.getPayload().length > 0) {
                LogUtils.d(LOG_TAG, "set48VAlternatorSwitch: ack result: " + (int) packet.getPayload()[0]);
            } else {
                LogUtils.w(LOG_TAG, "set48VAlternatorSwitch: payLoad is null");
            }
        }
    }

    /**
     * Callback for the direct-link 48V current command. It logs the first payload byte only when
     * state is 0 and the payload is not empty.
     */
    public static void onSet48VInputCurrentResult(int state, CommandPacket packet) {
        LogUtils.d(LOG_TAG, "set48VInputCurrent: " + state);
        if (state == 0 && packet != null && packet.getPayload().length > 0) {
            Log.d(LOG_TAG, "set48VInputCurrent: ack result: " + (int) packet.getPayload()[0]);
        }
    }

    /**
     * True only when the BBC input data exists and its allow-discharge flag is exactly 1; missing
     * data counts as not allowed.
     */
    public boolean isAllowDsgOn() {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        return bbcInDataBean != null && bbcInDataBean.getAllowDsgOn() == 1;
    }

    /**
     * The charge-type rule applies only outside modelType 2 and 4, which always return false.
     * Otherwise a charge type of 0 or 1 enables input, while 2 and above, or missing BBC input
     * data, disables it.
     */
    public boolean isInputEnabledByChargeType() {
        if (modelType != 2 && modelType != 4) {
            BbcInDataBean bbcInDataData = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
            if (bbcInDataData == null) {
                return false;
            }
            return bbcInDataData.getChargeType() < 2;
        }
        return false;
    }

    /**
     * Readings above 500000 W are logged and dropped, so LiveData keeps its previous value. For
     * example, 600000 leaves the last total shown, while 1200 is published unchanged.
     */
    public void refreshTotalInputPower() {
        int powerWatt = powerStore.getTotalInputPower();
        if (powerWatt > 500000) {
            LogUtils.w(LOG_TAG, "输入总数据异常: " + powerWatt);
            return;
        }
        totalPowerLiveData.setValue(powerWatt);
    }

    /**
     * Fills the 48V row from the heartbeat that PowerStore reports for the 48V connection. Without
     * a heartbeat, the row is shown disconnected with all readings formatted from 0 and the
     * function returns early, leaving the serial, open and switchable flags as they were.
     */
    public void refresh48VInputData(InputOutputItemBean item) {
        LogUtils.d(LOG_TAG, "refresh48VInputData: input: " + item);
        PLHeartbeat connect48VPL = powerStore.getConnect48VPL();
        if (connect48VPL == null) {
            LogUtils.w(LOG_TAG, "refresh48VInputData: 符合条件的plHeartbeat is null");
            item.setConnected(false);
            item.setItemPower(CableLengthConverter.getInstance().formatPower(0));
            item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(0));
            item.setItemVol(CableLengthConverter.getInstance().formatVoltage(0));
            item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(0));
            return;
        }

        boolean isOnline = isAlt48VConnected();
        LogUtils.d(LOG_TAG, "refresh48VInputData: online: " + isOnline);
        item.setConnected(isOnline);
        item.setItemSn(connect48VPL.getSn());

        // The device's alternator charge-enable value goes through CacheSettingUtils under the
        // alternator_48v_input_switch key, and the row is open only when the returned value, cast
        // to a byte, equals 1.
        boolean isOpen = (byte) CacheSettingUtils.INSTANCE.getRecentValue("alternator_48v_input_switch",
                connect48VPL.getAltChgEnable()) == 1;
        item.setOpen(isOpen);

        // Whether the switch is usable depends on the firmware of the module at source address 55
        // with the same serial number, and over connect type 4 also on the Wi-Fi version.
        boolean canSwitch = isCanSwitch48V(connect48VPL);
        item.setCanSwitch(canSwitch);

        int current = connect48VPL.getAltCurrentCur();
        int voltage = connect48VPL.getAltVoltageCur();
        int power = connect48VPL.getAltPowerCur();
        LogUtils.d(LOG_TAG, "refresh48VInputData: altCurrent: " + current + " vol: " + voltage + " power: " + power);

        item.setItemPower(CableLengthConverter.getInstance().formatPower(power));
        item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(power));

        item.setItemVol(CableLengthConverter.getInstance().formatVoltage(voltage));
        item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(current));
    }

    // 刷新总数据
    public void refreshInputPowerTotal() {
        int powerWatt = powerStore.getTotalInputPower();
        if (powerWatt > 500000) {
            LogUtils.w(LOG_TAG, "输入总数据异常: " + powerWatt);
            return;
        }
        String total = String.valueOf(powerWatt);
        String unit = StringUtils.getString(R.string.unit_watt);
        // Values of 1000 W or more are shown in kW. For example, 1500 becomes 1.5 before
        // FormatUtils.round and stripZeros, with the unit switched to unit_kw, while 999 stays
        // "999" with unit_watt.
        if (powerWatt >= 1000) {
            total = String.valueOf(FormatUtils.round((powerWatt * 1.0f / 1000)));
            total = FormatUtils.stripZeros(total);
            unit = StringUtils.getString(R.string.unit_kw);
        }
        CableLengthConverter.getInstance().formatEnergy(powerStore.getTotalInputEnergy());
        CableLengthConverter.getInstance().getEnergyUnit(powerStore.getTotalInputEnergy());
        // Reusing the current bean keeps the daily-energy fields written by the dashboard loaders;
        // only the two power fields are replaced here.
        InputOutputTotalDataBean data = currentTotals();
        data.setInputPower(total);
        data.setInputPowerUnit(unit);

        totalLiveData.setValue(data);
    }

    /** The totals bean being shown, or a new one before the first: its other fields are kept. */
    private InputOutputTotalDataBean currentTotals() {
        InputOutputTotalDataBean data = totalLiveData.getValue();
        return data != null ? data : new InputOutputTotalDataBean();
    }


    /**
     * Publishes a fresh six-row list, discarding any per-row state kept by earlier refreshes, such
     * as pending acknowledgement flags or extra generator rows. Rows are built with labels and
     * icons only; the refresh methods fill in readings afterwards.
     */
    public void buildInputItems() {

        InputOutputItemBean item;

        // modelType must be reloaded before the branch below, because every naming decision in
        // this class reads it.
        loadConfigState();

        BbcInDataBean bbcInData = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        SccDataBean sccModule5 = DeviceDataRepository.getInstance().getMm100Data().getSccData();
        List<InputOutputItemBean> inputList = new ArrayList<>();
        boolean isVip = UserSession.getInstance().isVip();

        // Outside modelType 2 and 4, hardware type 0 or 2 produces the alternator row and any
        // other type, or missing data, produces a solar 01 row. Both checkInverterVersion outcomes
        // lead to that same choice. Inside modelType 2 and 4 the mapping is reversed: hardware
        // type 1 or 2 gives solar 01 and everything else gives the alternator.
        if (modelType != 2 && modelType != 4) {
            if (checkInverterVersion()) {
                if (bbcInData != null && (bbcInData.getInHwType() == 2 || bbcInData.getInHwType() == 0)) {
                    item = createAlternatorItem();
                    inputList.add(item);

                } else {
                    item = new InputOutputItemBean(4,
                            R.drawable.mm100_module_icon_spec_solar_selector,
                            StringUtils.getString(R.string.device_setting_about_input_solar) + " 01",
                            isVip);
                    item.setItemId("item_alt_pv");
                    item.setHasSwitch(true);
                    inputList.add(item);
                }
            } else {
                if (bbcInData != null && (bbcInData.getInHwType() == 0 || bbcInData.getInHwType() == 2)) {
                    item = createAlternatorItem();
                    inputList.add(item);
                } else {
                    item = new InputOutputItemBean(4,
                            R.drawable.mm100_module_icon_spec_solar_selector,
                            StringUtils.getString(R.string.device_setting_about_input_solar) + " 01",
                            isVip);
                    item.setItemId("item_alt_pv");
                    item.setHasSwitch(true);
                    inputList.add(item);
                }
            }
            // A PV port whose work mode is 2 is drawn with the alternator icon but keeps its solar
            // label; the numbers 02 and 03 are fixed by position.
            if (sccModule5 != null && sccModule5.getPv1WorkMode() == 2) {
                item = new InputOutputItemBean(4,
                        R.drawable.mm305_ic_input_alternator,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 02",
                        isVip);
                item.setItemId("item_pv1");
                item.setHasSwitch(true);
                inputList.add(item);
            } else {
                item = new InputOutputItemBean(4,
                        R.drawable.mm100_module_icon_spec_solar_selector,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 02",
                        isVip);
                item.setItemId("item_pv1");
                item.setHasSwitch(true);
                inputList.add(item);
            }

            if (sccModule5 != null && sccModule5.getPv2WorkMode() == 2) {
                item = new InputOutputItemBean(4,
                        R.drawable.mm305_ic_input_alternator,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 03",
                        isVip);
                item.setItemId("item_pv2");
                item.setHasSwitch(true);
                inputList.add(item);
            } else {
                item = new InputOutputItemBean(4,
                        R.drawable.mm100_module_icon_spec_solar_selector,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 03",
                        isVip);
                item.setItemId("item_pv2");
                item.setHasSwitch(true);
                inputList.add(item);
            }
        } else {
            if (bbcInData != null && (bbcInData.getInHwType() == 1 || bbcInData.getInHwType() == 2)) {
                item = new InputOutputItemBean(4,
                        R.drawable.mm100_module_icon_spec_solar_selector,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 01",
                        isVip);
                item.setItemId("item_alt_pv");
                item.setHasSwitch(true);
                inputList.add(item);
            } else {
                item = new InputOutputItemBean(4,
                        R.drawable.mm305_ic_input_alternator,
                        StringUtils.getString(R.string.device_mm_alternator),
                        isVip);
                item.setItemId("item_alt");
                item.setHasSwitch(true);
                inputList.add(item);
            }

            if (sccModule5 != null && sccModule5.getPv1WorkMode() == 2) {
                item = new InputOutputItemBean(4,
                        R.drawable.mm305_ic_input_alternator,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 02",
                        isVip);
                item.setItemId("item_pv1");
                item.setHasSwitch(true);
                inputList.add(item);
            } else {
                item = new InputOutputItemBean(4,
                        R.drawable.mm100_module_icon_spec_solar_selector,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 02",
                        isVip);
                item.setItemId("item_pv1");
                item.setHasSwitch(true);
                inputList.add(item);
            }

            if (sccModule5 != null && sccModule5.getPv2WorkMode() == 2) {
                item = new InputOutputItemBean(4,
                        R.drawable.mm305_ic_input_alternator,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 03",
                        isVip);
                item.setItemId("item_pv2");
                item.setHasSwitch(true);
                inputList.add(item);
            } else {
                item = new InputOutputItemBean(4,
                        R.drawable.mm100_module_icon_spec_solar_selector,
                        StringUtils.getString(R.string.device_setting_about_input_solar) + " 03",
                        isVip);
                item.setItemId("item_pv2");
                item.setHasSwitch(true);
                inputList.add(item);
            }
        }


        // Generator placeholder at index 3. refreshOilPackItems later fills it, or adds more
        // generator rows after it.
        item = new InputOutputItemBean(5,
                R.drawable.mm305_ic_input_oil,
                StringUtils.getString(R.string.device_detail_input_smart_generator),
                isVip);
        item.setItemId("item_oil");
        item.setHasSwitch(true);
        inputList.add(item);

        item = new InputOutputItemBean(10,
                R.drawable.mm305_ic_ac_input_charging,
                StringUtils.getString(R.string.device_detail_input_ac),
                isVip);
        item.setItemId("item_ac");
        // The AC row's switch is hidden when any module reports source address 11;
        // updateAcInputItem applies the same rule on each refresh.
        item.setHasSwitch(!hasModuleSrc11());
        inputList.add(item);

        // The fourth constructor argument here is the live 48V connection state rather than the
        // VIP flag used by the other rows. The row never shows a switch; refresh48VInputData fills
        // its readings.
        item = new InputOutputItemBean(11,
                R.drawable.mm305_ic_input_alternator,
                StringUtils.getString(R.string.device_mm305_input_label_DC48Vin),
                this.isAlt48VConnected());
        item.setItemId("item_id_48v_input");
        item.setHasSwitch(false);
        inputList.add(item);

        // setValue must run on the main thread; loaders that run off it use postValue instead.
        inputItemsLiveData.setValue(inputList);
    }

    /**
     * Collects the serial numbers of every module entry whose source address is 8, in list order.
     * Duplicates are kept, and the list is empty when there is no module list.
     */
    public final List<String> getOilModuleSnList() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 8;
        List<String> snList = new ArrayList<>();
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    snList.add(bean.getSn());
                }
            }
        }
        return snList;

    }

    /**
     * Scans a copied snapshot of the module list for source address 11 and stops at the first hit.
     */
    private boolean hasModuleSrc11() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        boolean hasSrc11 = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean moduleStateBean : new ArrayList<>(moduleStateList)) {
                if (moduleStateBean.getSrcAddr() == 11) {
                    hasSrc11 = true;
                    break;
                }
            }
        }
        return hasSrc11;
    }

    /**
     * Keeps one generator row per serial number cached in oilPackMap. Rows for serials that no
     * longer appear at source address 8 are removed, and missing rows are inserted from index 3
     * onward. When no generator module is present, the list is cut back to six rows and index 3 is
     * reset to a disconnected placeholder.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void refreshOilPackItems() {
        BaseDeviceDataBean oilPackModule = DeviceDataRepository.getInstance().getMm100Data().getOilPackData();
        if (oilPackModule != null && !TextUtils.isEmpty(oilPackModule.getSn())) {
            ((Map) oilPackMap).put(oilPackModule.getSn(), oilPackModule);
        }
        if (inputItemsLiveData.getValue() == null) {
            return;
        }
        // Works on a copy and publishes it at the end, so observers never see a half-edited list.
        List<InputOutputItemBean> datas = new ArrayList<>(inputItemsLiveData.getValue());

        InputOutputItemBean item;
        boolean oilConnect = hasOilModule();
        LogUtils.print("oil_connect=" + oilConnect);
        if (oilConnect) {
            final List<String> moduleSnList = getOilModuleSnList();
            List<String> disconnectSnList = new ArrayList<>();
            // A cached serial that is missing from the current source-address-8 list counts as
            // disconnected. It is removed from the cache and its row, matched by item serial, is
            // removed from the list.
            for (String sn : oilPackMap.keySet()) {
                boolean isOnline = false;
                for (String snFromModule : moduleSnList) {
                    if (sn.equals(snFromModule)) {
                        isOnline = true;
                        break;
                    }
                }
                if (!isOnline) {
                    disconnectSnList.add(sn);
                }
            }
            if (!disconnectSnList.isEmpty()) {
                for (String disconnectSn : disconnectSnList) {
                    oilPackMap.remove(disconnectSn);
                }
                if (!datas.isEmpty()) {
                    // 删除Map无数据的item
                    final Iterator<InputOutputItemBean> iterator = datas.iterator();
                    while (iterator.hasNext()) {
                        InputOutputItemBean itemBean = iterator.next();
                        for (String sn : disconnectSnList) {
                            if (!TextUtils.isEmpty(itemBean.getItemSn()) && itemBean.getItemSn().equals(sn)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // After removals, a list of 2 to 5 rows gets a fresh generator row two places
                    // before the end. For example, removing the only generator from six rows
                    // leaves five, and the new row goes back to index 3, ahead of the AC and 48V
                    // rows.
                    if (datas.size() < 6 && datas.size() >= 2) {
                        datas.add(datas.size() - 2, createOilItem());
                    }
                }
            }
            // Each cached generator maps to position 3 + its iteration index. ConcurrentHashMap
            // does not keep insertion order, so the order of several generators follows the map's
            // iteration order.
            if (!oilPackMap.isEmpty() && !datas.isEmpty()) {
                int index = 0;
                for (Map.Entry<String, OilPackDataBean> entry : oilPackMap.entrySet()) {
                    OilPackDataBean bean = entry.getValue();
                    int position = 3 + index;
                    // Positions past size - 3 are inserted rather than updated. With six rows,
                    // index 0 reuses row 3 (3 is not greater than 3), and index 1 inserts a new
                    // row at 4, pushing AC and 48V down.
                    if (position > datas.size() - 3) {
                        item = createOilItem();
                        // 仅设置必要参数
                        item.setItemSn(bean.getSn());
                        item.setConnected(true);
                        if (bean.getMotorState() == 1) {
                            item.setOpen(true);
                            item.setHasSwitch(true);
                            item.setItemDrawableId(R.drawable.mm305_ic_input_oil);
                            item.setItemPower(CableLengthConverter.getInstance().formatPower(bean.getDcOutputPower()));
                            item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(bean.getDcOutputPower()));
                            item.setItemVol(CableLengthConverter.getInstance().formatVoltage(bean.getDcVol()));
                            item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(bean.getDcCur()));
                        } else if (bean.getMotorState() == 0) {
                            item.setOpen(false);
                            item.setVolError(false);
                            item.setCurError(false);
                            item.setHasSwitch(true);
                            item.setItemDrawableId(R.drawable.mm305_ic_input_oil);
                            item.setItemPower(CableLengthConverter.getInstance().formatPower(bean.getDcOutputPower()));
                            item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(bean.getDcOutputPower()));
                            item.setItemVol(CableLengthConverter.getInstance().formatVoltage(bean.getDcVol()));
                            item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(bean.getDcCur()));
                        }
                        datas.add(position, item);
                    } else {
                        item = datas.get(position);
                        item.setItemSn(bean.getSn());
                        item.setConnected(true);
                        byte motorState = bean.getMotorState();
                        // Existing rows take their open state from the oil_input_switch cache
                        // value, seeded with the motor state. Newly inserted rows above use the
                        // raw motor state, and a value other than 0 or 1 leaves most fields unset.
                        byte recentValue = (byte) CacheSettingUtils.INSTANCE.getRecentValue("oil_input_switch", motorState);
                        if (recentValue == 1) {
                            // While an acknowledgement is pending (flag 1), curSwitchState is left
                            // alone, because it records the state from before the toggle.
                            if (item.getSetAckFlag() != 1) {
                                item.setCurSwitchState(1);
                            }
                            item.setOpen(true);
                            item.setHasSwitch(true);
                            item.setItemDrawableId(R.drawable.mm305_ic_input_oil);
                            item.setItemPower(CableLengthConverter.getInstance().formatPower(bean.getDcOutputPower()));
                            item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(bean.getDcOutputPower()));
                            item.setItemVol(CableLengthConverter.getInstance().formatVoltage(bean.getDcVol()));
                            item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(bean.getDcCur()));
                        } else if (recentValue == 0) {
                            if (item.getSetAckFlag() != 1) {
                                item.setCurSwitchState(2);
                            }
                            item.setOpen(false);
                            item.setVolError(false);
                            item.setCurError(false);
                            item.setHasSwitch(true);
                            item.setItemDrawableId(R.drawable.mm305_ic_input_oil);
                            item.setItemPower(CableLengthConverter.getInstance().formatPower(bean.getDcOutputPower()));
                            item.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(bean.getDcOutputPower()));
                            item.setItemVol(CableLengthConverter.getInstance().formatVoltage(bean.getDcVol()));
                            item.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(bean.getDcCur()));
                        }
                    }
                    index++;
                }
            }
        } else {
            // With no generator module reported, the whole cache is cleared.
            oilPackMap.clear();
            if (!datas.isEmpty()) {
                // Removes the entry at index 4 size - 6 times, which drops the extra generator rows
                // and brings the list back to six rows. For example, eight rows lose the entry at
                // index 4 twice.
                if (datas.size() > 6) {
                    for (int i = 0, size = datas.size() - 6; i < size; i++) {
                        datas.remove(4);
                    }
                }
                // Index 3 is then reset to a disconnected placeholder with zero readings; this
                // assumes the list has at least four rows.
                item = datas.get(3);
                // 默认设置为不在线
                item.setConnected(false);
                item.setVolError(false);
                item.setCurError(false);
                item.setHasSwitch(true);
                item.setItemDrawableId(R.drawable.mm305_ic_input_oil);
                item.setItemPower("0");
                item.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
                item.setItemVol("0" + StringUtils.getString(R.string.unit_volt));
                item.setItemCurrent("0" + StringUtils.getString(R.string.unit_amp));
            }
        }
        inputItemsLiveData.setValue(datas);
    }

    /**
     * True when BBC output data exists and bit 3 of its cable-connection value, read as a byte, is
     * 0. The AC row shows live readings only when this is true and shows dashes otherwise.
     */
    public final boolean isBypassCableIdle() {
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcOutData();
        return bbcOutDataBean != null && BitUtils.getByteBit((byte) bbcOutDataBean.getCableConnet(), 3) == 0;
    }

    /**
     * Updates the DC, PV and AC rows and the 48V row in a copy of the list and republishes it. It
     * does nothing before buildInputItems has published a list. If fewer than four rows remain
     * after the optional prepend, it returns without publishing.
     */
    public void refreshInputItems() {
        if (inputItemsLiveData.getValue() == null) {
            return;
        }
        List<InputOutputItemBean> datas = new ArrayList<>(inputItemsLiveData.getValue());

        if (!datas.isEmpty()) {
            // A list shorter than six gets a new alternator row at index 0, so the DC update below
            // always has a row to work on.
            if (datas.size() < 6) {
                datas.add(0, createAlternatorItem());
            }
            InputOutputItemBean dcInputItem = datas.get(0);
            updateDcInputItem(dcInputItem);

            if (datas.size() >= 4) {
                InputOutputItemBean itemPv1 = datas.get(1);
                updatePv1Item(itemPv1);
                InputOutputItemBean itemPv2 = datas.get(2);
                updatePv2Item(itemPv2);
            } else {
                return;
            }
            // AC is taken from the second-to-last row (at least index 4) when the list has more
            // than four rows, otherwise from index 3.
            InputOutputItemBean acInputItem = datas.get(3);
            if (datas.size() > 4) {
                acInputItem = datas.get(Math.max(4, datas.size() - 2));
            }
            updateAcInputItem(acInputItem);
            // The 48V data goes to the last row (at least index 5) when it exists. With five or
            // fewer rows, refresh48VInputData writes into the same object as the AC row.
            int item48VIndex = Math.max(5, datas.size() - 1);
            InputOutputItemBean item48VInput = acInputItem;
            if (datas.size() > item48VIndex) {
                item48VInput = datas.get(item48VIndex);
            }
            refresh48VInputData(item48VInput);
            inputItemsLiveData.setValue(datas);
        }
    }

    /**
     * Sets the DC row's switch state, readings, weak-light and reverse tips from the BBC input
     * data, then chooses its name and icon. For cable-link models whose bypass master bit is
     * clear, naming is handed to updateDcInputItemName. Otherwise, hardware types other than 0 and
     * 2 give a solar row and types 0 and 2 give an alternator row. The 01 suffix is added when the
     * other PV ports are in the matching work mode.
     */
    public final void updateDcInputItem(InputOutputItemBean itemDc) {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        SccDataBean sccModule5 = DeviceDataRepository.getInstance().getMm100Data().getSccData();

        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcOutData();
        boolean bypassMaster = false;
        boolean bypassSlave = false;
        boolean bypassConnect = false;
        // Bits 0, 1 and 2 of the cable-connection value become the master, slave and connect
        // flags. All three stay false when BBC output data is missing.
        if (bbcOutDataBean != null) {
            int status = bbcOutDataBean.getCableConnet();
            bypassMaster = BitUtils.getBit(status, 0) == 1;
            bypassSlave = BitUtils.getBit(status, 1) == 1;
            bypassConnect = BitUtils.getBit(status, 2) == 1;
        }

        if (bbcInDataBean != null) {
            byte chargePause = bbcInDataBean.getChargePause();
            // The DC row is open when the cached charge-pause value is 0, which is the opposite of
            // the PV rows, where 1 means open.
            byte recentValue = (byte) CacheSettingUtils.INSTANCE.getRecentValue("alt_input_switch", chargePause);
            boolean open = recentValue == 0;
            // 等待开关应答时显示目标状态,超过5次刷新后按设备数据显示
            if (itemDc.getSetAckFlag() == 1) {
                // Example: after a toggle from open, curSwitchState is 1 and the count is 0. The
                // next five refreshes show the row closed while the count rises to 5. On the sixth
                // refresh the flag and count reset, and the device value decides again.
                if (itemDc.getCurSwitchState() == 1) {
                    if (itemDc.getRefreshCount() < 5) {
                        itemDc.setRefreshCount(itemDc.getRefreshCount() + 1);
                        open = false;
                    } else {
                        itemDc.setSetAckFlag(0);
                        itemDc.setRefreshCount(0);
                    }
                } else if (itemDc.getCurSwitchState() == 2) {
                    if (itemDc.getRefreshCount() < 5) {
                        itemDc.setRefreshCount(itemDc.getRefreshCount() + 1);
                        open = true;
                    } else {
                        itemDc.setSetAckFlag(0);
                        itemDc.setRefreshCount(0);
                    }
                }
            }
            // When no acknowledgement is pending, curSwitchState follows the displayed state (1
            // open, 2 closed), so a later toggle knows which target to show.
            if (open) {
                if (itemDc.getSetAckFlag() != 1) {
                    itemDc.setCurSwitchState(1);
                }
                itemDc.setOpen(true);
                itemDc.setHasSwitch(true);
            } else {
                if (itemDc.getSetAckFlag() != 1) {
                    itemDc.setCurSwitchState(2);
                }
                itemDc.setOpen(false);
                itemDc.setVolError(false);
                itemDc.setCurError(false);
                itemDc.setHasSwitch(true);
            }
            itemDc.setItemPower(CableLengthConverter.getInstance().formatPower(bbcInDataBean.getDcInputWatt()));
            itemDc.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(bbcInDataBean.getDcInputWatt()));
            itemDc.setItemVol(CableLengthConverter.getInstance().formatVoltage(bbcInDataBean.getDcInputVol()));
            itemDc.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(bbcInDataBean.getDcInputCur()));
            itemDc.setShowWeakLight(bbcInDataBean.getWeakLight() == 1);
            itemDc.setShowReverseTip(isReverseTip());

            // A cable-link model that is not bypass master uses the shared name rules and returns
            // before the hardware-type naming below.
            if (!bypassMaster && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updateDcInputItemName(itemDc, bypassSlave, bypassConnect, sccModule5);
                return;
            }
            // Example outside cable link: hardware type 1 with PV1 in work mode 1 gives the solar
            // name with 01. With neither PV port in mode 1, the name is plain solar.
            if (bbcInDataBean.getInHwType() != 0 && bbcInDataBean.getInHwType() != 2) {
                itemDc.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                if (DeviceModelChecker.isCableLinkModel(deviceItem)) {
                    if ((bypassSlave && sccModule5 != null && sccModule5.getPv1WorkMode() == 1)
                            || (bypassConnect && sccModule5 != null && sccModule5.getPv2WorkMode() == 1)) {
                        itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                        return;
                    }
                    if (!bypassSlave || !bypassConnect) {
                        itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                        return;
                    }
                }
                if (sccModule5 != null && (sccModule5.getPv1WorkMode() == 1 || sccModule5.getPv2WorkMode() == 1)) {
                    itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                }
            } else {
                itemDc.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                if (DeviceModelChecker.isCableLinkModel(deviceItem)) {
                    itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                    if ((bypassSlave && sccModule5 != null && sccModule5.getPv1WorkMode() == 2)
                            || (bypassConnect && sccModule5 != null && sccModule5.getPv2WorkMode() == 2)) {
                        itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
                    }
                    return;
                }
                if (sccModule5 != null && (sccModule5.getPv1WorkMode() == 2 || sccModule5.getPv2WorkMode() == 2)) {
                    itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
                } else {
                    itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                }
            }
        } else {
            // With no BBC input data, the row is shown closed with zero readings and no tips, and
            // curSwitchState is forced to 2 even if an acknowledgement is pending.
            itemDc.setOpen(false);
            itemDc.setVolError(false);
            itemDc.setCurError(false);
            itemDc.setHasSwitch(true);
            // 默认设置为不在线
            itemDc.setCurSwitchState(2);
            itemDc.setItemPower("0");
            itemDc.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
            itemDc.setItemVol("0" + StringUtils.getString(R.string.unit_volt));
            itemDc.setItemCurrent("0" + StringUtils.getString(R.string.unit_amp));
            itemDc.setShowWeakLight(false);
            itemDc.setShowReverseTip(false);
            if (!bypassMaster && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updateDcInputItemName(itemDc, bypassSlave, bypassConnect, sccModule5);
                return;
            }
            itemDc.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
            itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator));
            if (sccModule5 != null && (sccModule5.getPv1WorkMode() == 2 || sccModule5.getPv2WorkMode() == 2)) {
                itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
            }
        }
    }

    /**
     * Chooses the DC row's icon and name for cable-link models that are not bypass master. Outside
     * modelType 2 and 4, the row is always an alternator, with suffix 01 when a PV port on an
     * active bypass link is in work mode 2. Inside 2 and 4, the row is solar.
     */
    public final void updateDcInputItemName(InputOutputItemBean itemDc, boolean bypassSlave, boolean bypassConnect,
                                            SccDataBean sccModule5) {
        if (modelType != 2 && modelType != 4) {
            itemDc.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
            if (sccModule5 != null && (bypassSlave && sccModule5.getPv1WorkMode() == 2
                    || bypassConnect && sccModule5.getPv2WorkMode() == 2)) {
                itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
            } else {
                itemDc.setItemName(StringUtils.getString(R.string.device_mm_alternator));
            }
        } else {
            itemDc.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
            itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
            // Because && binds tighter than ||, suffix 01 is added when either bypass bit is clear
            // or when a PV port is in work mode 1. The plain name remains only when both bits are
            // set and neither port is in mode 1.
            if (!bypassSlave || !bypassConnect || sccModule5 != null
                    && (sccModule5.getPv1WorkMode() == 1 || sccModule5.getPv2WorkMode() == 1)) {
                itemDc.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
            }
        }
    }

    /**
     * Mirrors updateDcInputItem for PV1, using the SCC data and the pv1_input_switch cache key.
     * The name and icon depend on cable-link model, the bypass bits, hardware type and both PV
     * work modes. Without BBC input data, the SCC branch leaves the name and icon unchanged from
     * the previous refresh.
     */
    public final void updatePv1Item(InputOutputItemBean itemPv1) {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        SccDataBean sccModule5 = DeviceDataRepository.getInstance().getMm100Data().getSccData();
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcOutData();
        boolean bypassMaster = false;
        boolean bypassSlave = false;
        boolean bypassConnect = false;
        if (bbcOutDataBean != null) {
            int status = bbcOutDataBean.getCableConnet();
            bypassMaster = BitUtils.getBit(status, 0) == 1;
            bypassSlave = BitUtils.getBit(status, 1) == 1;
            bypassConnect = BitUtils.getBit(status, 2) == 1;
        }
        if (sccModule5 != null) {
            short mppt1SwitchState = sccModule5.getMppt1SwitchState();
            short recentValue = (short) CacheSettingUtils.INSTANCE.getRecentValue("pv1_input_switch", mppt1SwitchState);
            // The cached MPPT1 value decides the state: 1 is open and anything else is closed.
            boolean open = recentValue == 1;
            // 等待开关应答时显示目标状态,超过5次刷新后按设备数据显示
            if (itemPv1.getSetAckFlag() == 1) {
                if (itemPv1.getCurSwitchState() == 1) {
                    if (itemPv1.getRefreshCount() < 5) {
                        itemPv1.setRefreshCount(itemPv1.getRefreshCount() + 1);
                        open = false;
                    } else {
                        itemPv1.setSetAckFlag(0);
                        itemPv1.setRefreshCount(0);
                    }
                } else if (itemPv1.getCurSwitchState() == 2) {
                    if (itemPv1.getRefreshCount() < 5) {
                        itemPv1.setRefreshCount(itemPv1.getRefreshCount() + 1);
                        open = true;
                    } else {
                        itemPv1.setSetAckFlag(0);
                        itemPv1.setRefreshCount(0);
                    }
                }
            }
            if (open) {
                if (itemPv1.getSetAckFlag() != 1) {
                    itemPv1.setCurSwitchState(1);
                }
                itemPv1.setOpen(true);
                itemPv1.setHasSwitch(true);
            } else {
                if (itemPv1.getSetAckFlag() != 1) {
                    itemPv1.setCurSwitchState(2);
                }
                itemPv1.setOpen(false);
                itemPv1.setVolError(false);
                itemPv1.setCurError(false);
                itemPv1.setHasSwitch(true);
            }
            itemPv1.setItemPower(CableLengthConverter.getInstance().formatPower(sccModule5.getPv1InWatt()));
            itemPv1.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(sccModule5.getPv1InWatt()));
            itemPv1.setItemVol(CableLengthConverter.getInstance().formatVoltage(sccModule5.getPv1InVol()));
            itemPv1.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(sccModule5.getPv1InCur()));
            itemPv1.setShowWeakLight(sccModule5.getPv1WeakLight() == 1);

            // A cable-link model whose bypass slave bit is clear hands naming to
            // updatePv1ItemName.
            if (!bypassSlave && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updatePv1ItemName(itemPv1, bypassMaster, bypassConnect, bbcInDataBean, sccModule5);
                return;
            }
            // Example outside cable link: hardware type 0, PV1 in work mode 1 and PV2 in work mode
            // 2 give the solar icon with the plain solar name. With PV2 in mode 1 instead, the
            // name is solar 01.
            if (bbcInDataBean != null) {
                if (DeviceModelChecker.isCableLinkModel(deviceItem)) {
                    if (!bypassMaster) {
                        if (modelType != 2 && modelType != 4) {
                            if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                                itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                            } else {
                                itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                                if (!bypassConnect) {
                                    itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                                } else if (sccModule5.getPv2WorkMode() == 2) {
                                    itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                                } else {
                                    itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                                }
                            }
                        } else if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                            if (!bypassConnect) {
                                itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            } else if (sccModule5.getPv2WorkMode() == 2) {
                                itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
                            } else {
                                itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            }
                        } else {
                            itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                            itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                        }
                        return;
                    }
                    if (!bypassConnect) {
                        if (bbcInDataBean.getInHwType() == 1) {
                            if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                                itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            } else {
                                itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                                itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                            }
                        } else if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                            itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                        } else {
                            itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                            itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                        }
                        return;
                    }
                }
                // Hardware type 1 moves PV1 to the 02 solar slot. When PV1 runs in work mode 2, it
                // becomes the alternator, with 01 only if PV2 is also in mode 2.
                if (bbcInDataBean.getInHwType() == 1) {
                    if (sccModule5.getPv1WorkMode() == 2) {
                        itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                        if (sccModule5.getPv2WorkMode() == 2) {
                            itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 01");
                        } else {
                            itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                        }
                    } else {
                        itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                        itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                    }
                } else if (sccModule5.getPv1WorkMode() == 2) {
                    itemPv1.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                    itemPv1.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                } else {
                    itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                    if (sccModule5.getPv2WorkMode() == 2) {
                        itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                    } else {
                        itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
                    }
                }
            }
        } else {
            // Without SCC data, PV1 shows closed with zero readings. Naming then falls back to
            // solar 01, or solar 02 for hardware type 1, unless the cable-link rule applies.
            itemPv1.setOpen(false);
            itemPv1.setCurSwitchState(2);
            itemPv1.setVolError(false);
            itemPv1.setCurError(false);
            itemPv1.setHasSwitch(true);
            itemPv1.setItemPower("0");
            itemPv1.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
            itemPv1.setItemVol("0" + StringUtils.getString(R.string.unit_volt));
            itemPv1.setItemCurrent("0" + StringUtils.getString(R.string.unit_amp));
            itemPv1.setShowWeakLight(false);
            if (!bypassSlave && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updatePv1ItemName(itemPv1, bypassMaster, bypassConnect, bbcInDataBean, sccModule5);
                return;
            }
            itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
            itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
            if (bbcInDataBean != null && bbcInDataBean.getInHwType() == 1) {
                itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            }
        }
    }

    /**
     * Same structure as updatePv1Item, but for PV2, the pv2_input_switch key and the bypass
     * connect bit. The name depends on PV2's own work mode, PV1's work mode, hardware type,
     * modelType and the bypass bits.
     */
    public final void updatePv2Item(InputOutputItemBean itemPv2) {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        SccDataBean sccModule5 = DeviceDataRepository.getInstance().getMm100Data().getSccData();
        BbcOutDataBean bbcOutDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcOutData();
        boolean bypassMaster = false;
        boolean bypassSlave = false;
        boolean bypassConnect = false;
        if (bbcOutDataBean != null) {
            int status = bbcOutDataBean.getCableConnet();
            bypassMaster = BitUtils.getBit(status, 0) == 1;
            bypassSlave = BitUtils.getBit(status, 1) == 1;
            bypassConnect = BitUtils.getBit(status, 2) == 1;
        }
        if (sccModule5 != null) {
            short mppt2SwitchState = sccModule5.getMppt2SwitchState();
            short recentValue = (short) CacheSettingUtils.INSTANCE.getRecentValue("pv2_input_switch", mppt2SwitchState);
            boolean open = recentValue == 1;
            // 等待开关应答时显示目标状态,超过5次刷新后按设备数据显示
            if (itemPv2.getSetAckFlag() == 1) {
                if (itemPv2.getCurSwitchState() == 1) {
                    if (itemPv2.getRefreshCount() < 5) {
                        itemPv2.setRefreshCount(itemPv2.getRefreshCount() + 1);
                        open = false;
                    } else {
                        itemPv2.setSetAckFlag(0);
                        itemPv2.setRefreshCount(0);
                    }
                } else if (itemPv2.getCurSwitchState() == 2) {
                    if (itemPv2.getRefreshCount() < 5) {
                        itemPv2.setRefreshCount(itemPv2.getRefreshCount() + 1);
                        open = true;
                    } else {
                        itemPv2.setSetAckFlag(0);
                        itemPv2.setRefreshCount(0);
                    }
                }
            }
            if (open) {
                if (itemPv2.getSetAckFlag() != 1) {
                    itemPv2.setCurSwitchState(1);
                }
                itemPv2.setOpen(true);
                itemPv2.setHasSwitch(true);
            } else {
                if (itemPv2.getSetAckFlag() != 1) {
                    itemPv2.setCurSwitchState(2);
                }
                itemPv2.setOpen(false);
                itemPv2.setVolError(false);
                itemPv2.setCurError(false);
                itemPv2.setHasSwitch(true);
            }
            itemPv2.setItemPower(CableLengthConverter.getInstance().formatPower(sccModule5.getPv2InWatt()));
            itemPv2.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(sccModule5.getPv2InWatt()));
            itemPv2.setItemVol(CableLengthConverter.getInstance().formatVoltage(sccModule5.getPv2InVol()));
            itemPv2.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(sccModule5.getPv2InCur()));
            itemPv2.setShowWeakLight(sccModule5.getPv2WeakLight() == 1);

            // A cable-link model whose bypass connect bit is clear hands naming to
            // updatePv2ItemName.
            if (!bypassConnect && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updatePv2ItemName(itemPv2, bypassMaster, bypassSlave, bbcInDataBean, sccModule5);
                return;
            }
            if (bbcInDataBean != null) {
                if (DeviceModelChecker.isCableLinkModel(deviceItem)) {
                    // In cable-link models, PV2 in work mode 2 is shown as an alternator whose
                    // number rises by one when PV1 is also an alternator on an active slave link.
                    // For example, with modelType 0, master clear, slave set and PV1 in mode 2,
                    // the name is alternator 03.
                    if (sccModule5.getPv2WorkMode() == 2) {
                        itemPv2.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                        if (modelType != 2 && modelType != 4) {
                            if (!bypassMaster) {
                                if (!bypassSlave) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                                } else if (sccModule5.getPv1WorkMode() == 2) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 03");
                                } else {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                                }
                            } else if (bbcInDataBean.getInHwType() == 1) {
                                if (!bypassSlave) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                                } else if (sccModule5.getPv1WorkMode() == 2) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                                } else {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                                }
                            } else if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 03");
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                            }
                        } else if (!bypassMaster) {
                            if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            }
                        } else if (bbcInDataBean.getInHwType() == 1) {
                            if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                            }
                        } else if (!bypassSlave) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                        } else if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 03");
                        } else {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                        }
                    } else {
                        itemPv2.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                        if (modelType != 2 && modelType != 4) {
                            if (!bypassMaster) {
                                if (!bypassSlave) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                                } else if (sccModule5.getPv1WorkMode() == 2) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                                } else {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                                }
                            } else if (bbcInDataBean.getInHwType() == 1) {
                                if (!bypassSlave) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                                } else if (sccModule5.getPv1WorkMode() == 2) {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                                } else {
                                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                                }
                            } else if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                            }
                        } else if (!bypassMaster) {
                            if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                            }
                        } else if (bbcInDataBean.getInHwType() == 1) {
                            if (!bypassSlave) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                            } else if (sccModule5.getPv1WorkMode() == 2) {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                            } else {
                                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                            }
                        } else if (!bypassSlave) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                        } else if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                        } else {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                        }
                    }
                    return;
                }
                // Example outside cable link: hardware type 0 with both PV ports in work mode 2
                // gives alternator 03, and PV2 alone in mode 2 gives alternator 02. Hardware type
                // 1 lowers these to 02 and plain alternator.
                if (bbcInDataBean.getInHwType() == 1) {
                    if (sccModule5.getPv2WorkMode() == 2) {
                        itemPv2.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                        if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                        } else {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator));
                        }
                    } else {
                        itemPv2.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                        if (sccModule5.getPv1WorkMode() == 2) {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                        } else {
                            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                        }
                    }
                } else if (sccModule5.getPv2WorkMode() == 2) {
                    itemPv2.setItemDrawableId(R.drawable.mm305_ic_input_alternator);
                    if (sccModule5.getPv1WorkMode() == 2) {
                        itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 03");
                    } else {
                        itemPv2.setItemName(StringUtils.getString(R.string.device_mm_alternator) + " 02");
                    }
                } else {
                    itemPv2.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
                    if (sccModule5.getPv1WorkMode() == 2) {
                        itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
                    } else {
                        itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                    }
                }
            }
        } else {
            // Without SCC data, PV2 shows closed with zero readings and is named solar 02, or
            // solar 03 for hardware type 1, unless the cable-link rule applies.
            itemPv2.setOpen(false);
            itemPv2.setVolError(false);
            itemPv2.setCurError(false);
            itemPv2.setHasSwitch(true);
            itemPv2.setCurSwitchState(2);
            itemPv2.setItemPower("0");
            itemPv2.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
            itemPv2.setItemVol("0" + StringUtils.getString(R.string.unit_volt));
            itemPv2.setItemCurrent("0" + StringUtils.getString(R.string.unit_amp));
            itemPv2.setShowWeakLight(false);
            if (!bypassConnect && DeviceModelChecker.isCableLinkModel(deviceItem)) {
                updatePv2ItemName(itemPv2, bypassMaster, bypassSlave, bbcInDataBean, sccModule5);
                return;
            }
            itemPv2.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
            itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            if (bbcInDataBean != null && bbcInDataBean.getInHwType() == 1) {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
            }
        }
    }

    /**
     * Cable-link naming for PV1 when the bypass slave bit is clear. It starts from the solar icon
     * and the plain solar name, returns early with suffix 02 in the cases below, and otherwise
     * adds 01 when the connect bit is clear or PV2 is in work mode 1.
     */
    public final void updatePv1ItemName(InputOutputItemBean itemPv1, boolean bypassMaster, boolean bypassConnect,
                                        BbcInDataBean bbcInDataBean, SccDataBean sccModule5) {
        itemPv1.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
        itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
        if (modelType != 2 && modelType != 4) {
            if (bypassMaster && bbcInDataBean != null && bbcInDataBean.getInHwType() == 1) {
                itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                return;
            }
        } else if (!bypassMaster || bbcInDataBean != null && bbcInDataBean.getInHwType() == 1) {
            itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            return;
        }
        if (!bypassConnect || sccModule5 != null && sccModule5.getPv2WorkMode() == 1) {
            itemPv1.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 01");
        }
    }

    /**
     * Cable-link naming for PV2 when the bypass connect bit is clear. The icon is always solar.
     * The suffix rises to 03 when PV2 follows two earlier solar slots, and stays 02 or plain
     * otherwise.
     */
    public final void updatePv2ItemName(InputOutputItemBean itemPv2, boolean bypassMaster, boolean bypassSlave,
                                        BbcInDataBean bbcInDataBean, SccDataBean sccModule5) {
        itemPv2.setItemDrawableId(R.drawable.mm100_module_icon_spec_solar_selector);
        itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar));
        if (modelType != 2 && modelType != 4) {
            // Outside modelType 2 and 4, bypass master with missing BBC data or hardware type
            // other than 0 gives 02. This becomes 03 when SCC data exists and either the slave bit
            // is clear or PV1 is in work mode 1.
            if (bypassMaster && (bbcInDataBean == null || bbcInDataBean.getInHwType() != 0)) {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
                if (sccModule5 != null && (!bypassSlave || sccModule5.getPv1WorkMode() == 1)) {
                    itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
                }
            } else if (sccModule5 != null && (!bypassSlave || sccModule5.getPv1WorkMode() == 1)) {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            }
        } else if (bypassMaster && (bbcInDataBean == null || bbcInDataBean.getInHwType() != 1)) {
            if (sccModule5 != null && (!bypassSlave || sccModule5.getPv1WorkMode() == 1)) {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            }
        } else if (sccModule5 != null) {
            if (bypassSlave && sccModule5.getPv1WorkMode() != 1) {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 02");
            } else {
                itemPv2.setItemName(StringUtils.getString(R.string.device_setting_about_input_solar) + " 03");
            }
        }
    }

    /**
     * Updates the AC row from the IC config and readings. The switch state comes from the
     * ac_input_switch cache value, the switch is hidden when a source-address-11 module exists,
     * and readings appear only when the bypass cable is idle.
     */
    public final void updateAcInputItem(InputOutputItemBean itemAc) {
        IcHighDataBean mcuInData = DeviceDataRepository.getInstance().getMm100Data().getIcHighData();
        InvDataBean invData = DeviceDataRepository.getInstance().getMm100Data().getInvData();

        // Low-power models never show the AC charging power. Other models show it when the
        // source-address-4 firmware, and over connect type 4 the Wi-Fi version, pass the check.
        if (DeviceModelChecker.isAcLowPowerModel(deviceItem)) {
            itemAc.setShowAcChargingPower(false);
        } else {
            itemAc.setShowAcChargingPower(isAcChargingVersionOk());
        }
        boolean hasSrc11 = hasModuleSrc11();

        if (mcuInData != null && mcuInData.getAppToICCfg() != null) {
            byte acChgDisable = mcuInData.getAppToICCfg().getAcChgDisable();
            // The low-power flag forces the device value to 1, closed, before the cache lookup, so
            // only a cached value can show the row open.
            if (isLowPowerFlag()) {
                acChgDisable = 1;
            }
            byte recentValue = (byte) CacheSettingUtils.INSTANCE.getRecentValue("ac_input_switch", acChgDisable);
            // 0 means open here, following the disable flag: acChgDisable 0 shows the row open and
            // 1 shows it closed.
            boolean open = recentValue == 0;
            // 等待开关应答时显示目标状态,超过5次刷新后按设备数据显示
            if (itemAc.getSetAckFlag() == 1) {
                if (itemAc.getCurSwitchState() == 1) {
                    if (itemAc.getRefreshCount() < 5) {
                        itemAc.setRefreshCount(itemAc.getRefreshCount() + 1);
                        open = false;
                    } else {
                        itemAc.setSetAckFlag(0);
                        itemAc.setRefreshCount(0);
                    }
                } else if (itemAc.getCurSwitchState() == 2) {
                    if (itemAc.getRefreshCount() < 5) {
                        itemAc.setRefreshCount(itemAc.getRefreshCount() + 1);
                        open = true;
                    } else {
                        itemAc.setSetAckFlag(0);
                        itemAc.setRefreshCount(0);
                    }
                }
            }
            if (open) {
                if (itemAc.getSetAckFlag() != 1) {
                    itemAc.setCurSwitchState(1);
                }
                itemAc.setOpen(true);
                itemAc.setHasSwitch(!hasSrc11);
                // When the bypass cable is idle, live readings, charging power, the bypass tip
                // and, on low-power models, the low-power tip are shown. Otherwise every reading
                // is replaced by a dash with its unit and both tips are hidden.
                if (isBypassCableIdle()) {
                    itemAc.setItemPower(CableLengthConverter.getInstance().formatPower(mcuInData.getInWatt()));
                    itemAc.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(mcuInData.getInWatt()));
                    itemAc.setItemVol(CableLengthConverter.getInstance().formatVoltage(mcuInData.getInVol()));
                    itemAc.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(mcuInData.getInCur()));

                    itemAc.setItemAcChargingPower(CableLengthConverter.getInstance().formatPower(mcuInData.getChgWatts()));
                    itemAc.setItemAcChargingPowerUnit(CableLengthConverter.getInstance().getPowerUnit(mcuInData.getChgWatts()));
                    itemAc.setShowBypass(mcuInData.getPassByFlag() == 1);
                    if (DeviceModelChecker.isAcLowPowerModel(deviceItem)) {
                        itemAc.setShowACLowPower(invData != null && invData.getLowPowerFlag() == 1);
                    }
                } else {
                    itemAc.setItemPower("-");
                    itemAc.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
                    itemAc.setItemVol("-" + StringUtils.getString(R.string.unit_volt));
                    itemAc.setItemCurrent("-" + StringUtils.getString(R.string.unit_amp));

                    itemAc.setItemAcChargingPower("-");
                    itemAc.setItemAcChargingPowerUnit(StringUtils.getString(R.string.unit_watt));
                    itemAc.setShowBypass(false);
                    itemAc.setShowACLowPower(false);
                }
            } else {
                if (itemAc.getSetAckFlag() != 1) {
                    itemAc.setCurSwitchState(2);
                }
                itemAc.setOpen(false);
                itemAc.setVolError(false);
                itemAc.setCurError(false);
                itemAc.setHasSwitch(!hasSrc11);
                if (isBypassCableIdle()) {
                    itemAc.setItemPower(CableLengthConverter.getInstance().formatPower(mcuInData.getInWatt()));
                    itemAc.setItemPowerUnit(CableLengthConverter.getInstance().getPowerUnit(mcuInData.getInWatt()));
                    itemAc.setItemVol(CableLengthConverter.getInstance().formatVoltage(mcuInData.getInVol()));
                    itemAc.setItemCurrent(CableLengthConverter.getInstance().formatCurrent(mcuInData.getInCur()));

                    itemAc.setItemAcChargingPower(CableLengthConverter.getInstance().formatPower(mcuInData.getChgWatts()));
                    itemAc.setItemAcChargingPowerUnit(CableLengthConverter.getInstance().getPowerUnit(mcuInData.getChgWatts()));
                    itemAc.setShowBypass(mcuInData.getPassByFlag() == flagOn);
                    if (DeviceModelChecker.isAcLowPowerModel(deviceItem)) {
                        itemAc.setShowACLowPower(invData != null && invData.getLowPowerFlag() == flagOn);
                    }
                } else {
                    itemAc.setItemPower("-");
                    itemAc.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
                    itemAc.setItemVol("-" + StringUtils.getString(R.string.unit_volt));
                    itemAc.setItemCurrent("-" + StringUtils.getString(R.string.unit_amp));

                    itemAc.setItemAcChargingPower("-");
                    itemAc.setItemAcChargingPowerUnit(StringUtils.getString(R.string.unit_watt));
                    itemAc.setShowBypass(false);
                    itemAc.setShowACLowPower(false);
                }
            }
        } else {
            // Without the IC config, the row shows closed and curSwitchState is forced to 2.
            // Readings are zeros when the bypass cable is idle and dashes otherwise.
            itemAc.setOpen(false);
            itemAc.setCurSwitchState(2);
            itemAc.setVolError(false);
            itemAc.setCurError(false);
            itemAc.setHasSwitch(!hasSrc11);
            if (isBypassCableIdle()) {
                itemAc.setItemPower("0");
                itemAc.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
                itemAc.setItemVol("0" + StringUtils.getString(R.string.unit_volt));
                itemAc.setItemCurrent("0" + StringUtils.getString(R.string.unit_amp));

                itemAc.setItemAcChargingPower("0");
                itemAc.setItemAcChargingPowerUnit(StringUtils.getString(R.string.unit_watt));
                itemAc.setShowBypass(false);
                itemAc.setShowACLowPower(false);
            } else {
                itemAc.setItemPower("-");
                itemAc.setItemPowerUnit(StringUtils.getString(R.string.unit_watt));
                itemAc.setItemVol("-" + StringUtils.getString(R.string.unit_volt));
                itemAc.setItemCurrent("-" + StringUtils.getString(R.string.unit_amp));

                itemAc.setItemAcChargingPower("-");
                itemAc.setItemAcChargingPowerUnit(StringUtils.getString(R.string.unit_watt));
                itemAc.setShowBypass(false);
                itemAc.setShowACLowPower(false);
            }
        }
    }


    /**
     * Uses the first module at source address 80 to run the Dbg firmware check; false when there
     * is none.
     */
    public boolean checkDbgInverter() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 80;
        boolean checkMode = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    checkMode = FirmwareVersionChecker.getInstance().isSrc80DbgVersionOk(bean.getAppDbgVer(), bean.getAppTestVer());
                    break;
                }
            }
        }
        return checkMode;
    }

    /**
     * This loop has no break, so when several entries have source address 80, the last one's
     * version check decides the result.
     */
    public final boolean checkInverterVersion() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 80;
        boolean checkMode = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    checkMode = FirmwareVersionChecker.getInstance().isSrc80VersionOk(bean.getAppDbgVer(), bean.getAppTestVer());
                }
            }
        }
        return checkMode;
    }

    /**
     * Over connect type 4, the Wi-Fi version must pass the source-address-80 check before the
     * inverter version is checked; other connect types check the inverter version directly.
     */
    public boolean isSolarVersionOk() {
        if (UserSession.getInstance().getConnectType() == 4) {
            if (checkWifiDbg()) {
                return checkInverterVersion();
            }
            return false;
        }
        return checkInverterVersion();
    }

    /**
     * True as soon as any module reports source address 3.
     */
    public final boolean hasModuleSrc3() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 3;
        boolean hasSrc3 = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    hasSrc3 = true;
                    break;
                }
            }
        }
        return hasSrc3;
    }

    /**
     * Runs the version check for the first module at source address 4; false when there is none.
     */
    public final boolean checkSrc4Version() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 4;
        boolean checkMode = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    checkMode = FirmwareVersionChecker.getInstance().isSrc4VersionOk(bean.getAppDbgVer(), bean.getAppTestVer());
                    break;
                }
            }
        }
        return checkMode;
    }

    /**
     * Over connect type 4, the Wi-Fi version must be the latest before the source-address-4
     * firmware is checked.
     */
    public boolean isAcChargingVersionOk() {
        if (UserSession.getInstance().getConnectType() == 4) {
            if (checkWifiLatest()) {
                return checkSrc4Version();
            }
            return false;
        }
        return checkSrc4Version();
    }

    /**
     * Both module scans always run; true only when source addresses 8 and 3 are both present.
     */
    public boolean isOilAndSrc3() {
        boolean hasOil = hasOilModule();
        boolean hasSrc3 = hasModuleSrc3();
        return hasOil && hasSrc3;
    }

    /**
     * Presence of source address 8 is what refreshOilPackItems uses to decide between keeping
     * generator rows and falling back to the placeholder.
     */
    public final boolean hasOilModule() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 8;
        boolean hasSrc8 = false;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    hasSrc8 = true;
                    break;
                }
            }
        }
        return hasSrc8;
    }

    /**
     * Finds the module at source address 55 whose serial number matches the heartbeat, then checks
     * its firmware. False for a null heartbeat or when no module matches.
     */
    public final boolean check48VVersion(PLHeartbeat connect48VPL) {
        if (connect48VPL == null) {
            LogUtils.d(LOG_TAG, "plHeartbeat is null !!!");
            return false;
        }
        boolean checkMode = false;
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 55;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr && bean.getSn().equals(connect48VPL.getSn())) {
                    checkMode = FirmwareVersionChecker.getInstance().isSrc55VersionOk(bean.getAppDbgVer(), bean.getAppTestVer());
                    break;
                }
            }
        }
        return checkMode;
    }

    /**
     * Over connect type 4, the Wi-Fi firmware must be the latest before the 48V module version is
     * checked.
     */
    public final boolean isCanSwitch48V(PLHeartbeat connect48VPL) {
        if (UserSession.getInstance().getConnectType() == 4) {
            if (checkWifiLatestAlt()) {
                return check48VVersion(connect48VPL);
            }
            return false;
        }
        return check48VVersion(connect48VPL);
    }

    /**
     * The reverse tip shows only when workMode2 is 1 and charging is not paused (chargePause 0).
     */
    public boolean isReverseTip() {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        return bbcInDataBean != null && bbcInDataBean.getWorkMode2() == 1 && bbcInDataBean.getChargePause() == 0;
    }

    /**
     * Returns the version check of the first source-address-2 module; false when none exists.
     */
    private boolean checkAppVersion() {
        List<ModuleStateBean> moduleStateList = DeviceDataRepository.getInstance().getMm100Data().getModuleStateList();
        int srcAddr = 2;
        if (moduleStateList != null && !moduleStateList.isEmpty()) {
            for (ModuleStateBean bean : moduleStateList) {
                if (bean.getSrcAddr() == srcAddr) {
                    return FirmwareVersionChecker.getInstance().isSrc2VersionOk(bean.getAppDbgVer(), bean.getAppTestVer());
                }
            }
        }
        return false;
    }

    /**
     * Wi-Fi version gate used by isAltDbgActive; false without Wi-Fi version data.
     */
    private boolean checkWifiVersion() {
        IotWifiVersionBean iotWifiVersion = DeviceDataRepository.getInstance().getMm100Data().getIotWifiVersion();
        boolean checkMode = false;
        if (iotWifiVersion != null) {
            checkMode = FirmwareVersionChecker.getInstance().isWifiVersionOkForSrc2(iotWifiVersion.getWifiDbgVer(), iotWifiVersion.getWifiTestVer());
        }
        return checkMode;
    }

    /**
     * Wi-Fi version gate for the source-address-80 checks; false without Wi-Fi version data.
     */
    public final boolean checkWifiDbg() {
        IotWifiVersionBean iotWifiVersion = DeviceDataRepository.getInstance().getMm100Data().getIotWifiVersion();
        boolean checkMode = false;
        if (iotWifiVersion != null) {
            checkMode = FirmwareVersionChecker.getInstance().isWifiVersionOkForSrc80(iotWifiVersion.getWifiDbgVer(), iotWifiVersion.getWifiTestVer());
        }
        return checkMode;
    }

    /**
     * Latest-Wi-Fi gate for the AC charging power; false without Wi-Fi version data.
     */
    public final boolean checkWifiLatest() {
        IotWifiVersionBean iotWifiVersion = DeviceDataRepository.getInstance().getMm100Data().getIotWifiVersion();
        boolean checkMode = false;
        if (iotWifiVersion != null) {
            checkMode = FirmwareVersionChecker.getInstance().isWifiLatestVersion(iotWifiVersion.getWifiDbgVer(), iotWifiVersion.getWifiTestVer());
        }
        return checkMode;
    }

    /**
     * Same latest-Wi-Fi check, used as the gate for the 48V switch.
     */
    public final boolean checkWifiLatestAlt() {
        IotWifiVersionBean iotWifiVersion = DeviceDataRepository.getInstance().getMm100Data().getIotWifiVersion();
        boolean checkMode = false;
        if (iotWifiVersion != null) {
            checkMode = FirmwareVersionChecker.getInstance().isWifiLatestVersion(iotWifiVersion.getWifiDbgVer(), iotWifiVersion.getWifiTestVer());
        }
        return checkMode;
    }

    /**
     * Connected means the heartbeat exists and bit 0 of its altConnected value, read as a byte, is
     * 1.
     */
    public boolean isAlt48VConnected() {
        PLHeartbeat connect48VPL = powerStore.getConnect48VPL();
        if (connect48VPL == null) {
            return false;
        }
        return BitUtils.getByteBit((byte) connect48VPL.getAltConnected(), 0) == 1;
    }

    /**
     * True only when inverter data exists and its low-power flag is exactly 1.
     */
    public boolean isLowPowerFlag() {
        boolean isAcLowPowerFlag = false;
        InvDataBean invData = DeviceDataRepository.getInstance().getMm100Data().getInvData();
        if (invData == null) {
            return false;
        }
        isAcLowPowerFlag = invData.getLowPowerFlag() == 1;
        return isAcLowPowerFlag;
    }

    /**
     * Always false for modelType 2 and 4. Otherwise true when either PV port runs in work mode 2.
     */
    public boolean isSolarWorking() {
        if (modelType != 2 && modelType != 4) {
            SccDataBean sccModule5 = DeviceDataRepository.getInstance().getMm100Data().getSccData();
            if (sccModule5 == null) {
                return false;
            }
            return sccModule5.getPv1WorkMode() == 2 || sccModule5.getPv2WorkMode() == 2;
        }
        return false;
    }

    /**
     * Alternator row with id item_alt and a switch. refreshInputItems also prepends this row to
     * lists shorter than six.
     */
    public final InputOutputItemBean createAlternatorItem() {
        boolean isVip = UserSession.getInstance().isVip();
        InputOutputItemBean item = new InputOutputItemBean(4,
                R.drawable.mm305_ic_input_alternator,
                StringUtils.getString(R.string.device_mm_alternator),
                isVip);
        item.setItemId("item_alt");
        item.setHasSwitch(true);
        return item;
    }

    /**
     * Unlike buildInputItems, this always passes true as the fourth constructor argument instead
     * of the user's VIP flag.
     */
    public final InputOutputItemBean createOilItem() {
        InputOutputItemBean itemOil = new InputOutputItemBean(5,
                R.drawable.mm305_ic_input_oil, StringUtils.getString(R.string.device_detail_input_smart_generator),
                true);
        itemOil.setItemId("item_oil");
        itemOil.setHasSwitch(true);
        return itemOil;
    }

    /**
     * Refreshes the heartbeat field first, so the 48V commands use the same connection. Returns 50
     * when there is no heartbeat or it is not connected; otherwise altCurrentSet / 1000,
     * truncated, so 30500 gives 30.
     */
    public int get48VInputCurrent() {
        refreshHeartbeat();
        PLHeartbeat heartbeat = plHeartbeat;
        if (heartbeat == null) {
            LogUtils.w(LOG_TAG, "get48VInputCurrent: plHeartbeat is null");
            return 50;
        }
        if (BitUtils.getByteBit((byte) heartbeat.getAltConnected(), 0) == 1) {
            return plHeartbeat.getAltCurrentSet() / 1000;
        }
        return 50;
    }

    /**
     * The 48V setters read only this snapshot, so call this (or get48VInputCurrent) before them.
     */
    public void refreshHeartbeat() {
        plHeartbeat = powerStore.getConnect48VPL();
    }

    /**
     * The key is the fixed prefix plus the session serial number. A missing entry gives -1, which
     * falls into the non-2/4 branches everywhere.
     */
    public void loadConfigState() {
        String key = "m10_key_cfg_sta" + UserSession.getInstance().getSn();
        modelType = SpUtils.getInstance().getInt(key, -1);
    }

    /**
     * Addresses the command with the heartbeat's dSrc and dDst over direct link (mode 3), or with
     * its serial number over mode 4. Only the direct-link path reports back, through
     * onSet48VAlternatorResult.
     */
    public void set48VAlternatorSwitch(boolean setState) {
        if (plHeartbeat == null) {
            LogUtils.w(LOG_TAG, "set48VAlternatorSwitch: connect48VPL is null");
            return;
        }
        LogUtils.d(LOG_TAG, "set48VAlternatorSwitch setState=" + setState);
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().set48VAlternatorSwitch(
                    plHeartbeat.getdSrc(),
                    plHeartbeat.getdDst(),
                    setState,
                    MM100InputViewModel::onSet48VAlternatorResult);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().set48VAlternatorSwitch(setState, plHeartbeat.getSn());
        }
    }

    // 修改alt48vInput的值
    public void set48VInputCurrent(int amp) {
        if (plHeartbeat == null) {
            LogUtils.w(LOG_TAG, "set48VInputCurrent: connect48VPL is null");
            return;
        }
        // The amp value is sent multiplied by 1000, so 30 becomes 30000, the inverse of the
        // division in get48VInputCurrent. Only mode 3 reports back, through
        // onSet48VInputCurrentResult.
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().set48VInputCurrent(
                    plHeartbeat.getdSrc(),
                    plHeartbeat.getdDst(),
                    amp * 1000,
                    MM100InputViewModel::onSet48VInputCurrentResult);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().set48VInputCurrent(amp * 1000, plHeartbeat.getSn());
        }
    }

    /**
     * Forwards param and value unchanged to the transport chosen by deviceMode.
     */
    public void setInputParam(int param, int value) {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setInputParam(param, value);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setInputParam(param, value);
        }
    }

    /**
     * Mode 4 passes true to the proxy; mode 3 takes no argument.
     */
    public void triggerInputAction() {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().triggerInputAction();
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().triggerInputAction(true);
        }
    }

    /**
     * Stored charge current divided by 1000 and truncated, for example 40000 gives 40; 0 without
     * BBC input data.
     */
    public int getMaxChargeCurrent() {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        if (bbcInDataBean != null) {
            return bbcInDataBean.getMaxConfigChargeCur() / 1000;
        }
        return 0;
    }


    /**
     * Returned as stored, with no scaling; 0 when the IC config is missing.
     */
    public int getMaxAcCurrent() {
        IcHighDataBean mcuInData = DeviceDataRepository.getInstance().getMm100Data().getIcHighData();
        int acCurrMax = 0;
        if (mcuInData != null && mcuInData.getAppToICCfg() != null) {
            acCurrMax = mcuInData.getAppToICCfg().getAcCurrMaxSet();
        }
        return acCurrMax;
    }

    /**
     * Exact comparison with the stored AC maximum, so any value matches 0 when the config is
     * missing.
     */
    public boolean isMaxAcCurrent(int current) {
        return current == getMaxAcCurrent();
    }

    public boolean isChargeCurrentMax(int current) {
        return current == getMaxChargeCurrent();
    }

    /**
     * Sends mAmp times 1000, matching the division in getMaxChargeCurrent, so a value read there
     * and set here round-trips.
     */
    public void setChargeCurrentMax(int mAmp) {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setChargeCurrentMax(mAmp * 1000);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setChargeCurrentMax(mAmp * 1000);
        }
    }

    /**
     * Sends the requested state as given; it is not read from any row.
     */
    public void setAltReverse(boolean setState) {
        LogUtils.d(LOG_TAG, "switchAltReverse setState=" + setState);
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setAltReverse(setState);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setAltReverse(setState);
        }
    }

    public int getBbcCfgValue() {
        return DeviceDataRepository.getInstance().getMm100Data().getBbcCfgValue();
    }

    public int getChgCfgValue() {
        return DeviceDataRepository.getInstance().getMm100Data().getChgCfgValue();
    }

    /**
     * Returned unscaled; 0 when the IC config is missing.
     */
    public int getPassByCurMax() {
        IcHighDataBean mcuInData = DeviceDataRepository.getInstance().getMm100Data().getIcHighData();
        int passByCurMax = 0;
        if (mcuInData != null && mcuInData.getAppToICCfg() != null) {
            passByCurMax = mcuInData.getAppToICCfg().getPassByCurMax();
        }
        return passByCurMax;
    }

    public boolean isPassByCurrentMax(int current) {
        return current == getPassByCurMax();
    }

    /**
     * True only when BBC input data exists and its shake-disable flag is exactly 1.
     */
    public boolean isCfgShakeDisabled() {
        BbcInDataBean bbcInDataBean = DeviceDataRepository.getInstance().getMm100Data().getBbcInData();
        if (bbcInDataBean == null){
            return false;
        }
        return bbcInDataBean.getCfgShakeDisable() == 1;
    }

    /**
     * True when the requested state already equals the device's current flag, with missing data
     * counting as not disabled.
     */
    public boolean matchesCfgShakeDisabled(boolean disabled) {
        return disabled == isCfgShakeDisabled();
    }

    /**
     * Sends the flag as given through the transport chosen by deviceMode.
     */
    public void setDcShakeControl(boolean value) {
        LogUtils.d(LOG_TAG, "setDcShakeControl: " + value);
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setDcShakeControl(value);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setDcShakeControl(value);
        }
    }

    /**
     * Watt value is forwarded without scaling through the transport chosen by deviceMode.
     */
    public void setAcChargeLimit(int watt) {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setAcChargeLimit(watt);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setAcChargeLimit(watt);
        }
    }

    /**
     * Watt value is forwarded without scaling through the transport chosen by deviceMode.
     */
    public void setPowerLimit(int watt) {
        if (deviceMode == 3) {
            Mm100CommandSender.getInstance().setPowerLimit(watt);
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setPowerLimit(watt);
        }

    }

    public int getMaxOutputCfg() {
        return DeviceDataRepository.getInstance().getMm100Data().getMaxOutputCfg();
    }

    /**
     * A stop value of 0 from the oil data falls back to the BMS stop value; it stays 0 when BMS
     * data is missing too.
     */
    public int getOilChgStopSoc() {
        int oilChgStopSoc = DeviceDataRepository.getInstance().getMm100Data().getOilData().getOilChgStopSoc();
        if (oilChgStopSoc == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getMm100Data().getBmsData();
            if (bmsDataBean != null) {
                oilChgStopSoc = bmsDataBean.getOilStopSoc();
            }
        }
        return oilChgStopSoc;
    }

    /**
     * A start value of 0 from the oil data falls back to the BMS start value, as in
     * getOilChgStopSoc.
     */
    public int getOilChgStartSoc() {
        int oilChgStartSoc = DeviceDataRepository.getInstance().getMm100Data().getOilData().getOilChgStartSoc();
        if (oilChgStartSoc == 0) {
            BmsDataBean bmsDataBean = DeviceDataRepository.getInstance().getMm100Data().getBmsData();
            if (bmsDataBean != null) {
                oilChgStartSoc = bmsDataBean.getOilStartSoc();
            }
        }
        return oilChgStartSoc;
    }

    /**
     * Sends the opposite of the row's current open state for the row's id, after recording a
     * tracking event. Null items and empty ids return with nothing sent.
     */
    public void toggleInputSwitch(InputOutputItemBean item, int position) {
        if (item == null || TextUtils.isEmpty(item.getItemId())) {
            return;
        }
        String itemId = item.getItemId();
        // item_alt_pv and item_alt both send the alternator switch. Ids without a case, such as
        // item_oil and item_id_48v_input, send nothing.
        switch (itemId) {
            case "item_alt_pv":
                trackEvent("input_alt_switch");
                if (deviceMode == 3) {
                    Mm100CommandSender.getInstance().setAltSwitch(!item.isOpen());
                } else if (deviceMode == 4) {
                    Mm100ControllerProxy.getInstance().setAltSwitch(!item.isOpen());
                }
                break;

            case "item_alt":
                trackEvent("input_alt_switch");
                if (deviceMode == 3) {
                    Mm100CommandSender.getInstance().setAltSwitch(!item.isOpen());
                } else if (deviceMode == 4) {
                    Mm100ControllerProxy.getInstance().setAltSwitch(!item.isOpen());
                }
                break;
            case "item_pv1":
                trackEvent("input_solar_switch");
                if (deviceMode == 3) {
                    Mm100CommandSender.getInstance().setPv1Switch(!item.isOpen());
                } else if (deviceMode == 4) {
                    Mm100ControllerProxy.getInstance().setPv1Switch(!item.isOpen());
                }
                break;
            case "item_pv2":
                trackEvent("input_solar_switch");
                if (deviceMode == 3) {
                    Mm100CommandSender.getInstance().setPv2Switch(!item.isOpen());
                } else if (deviceMode == 4) {
                    Mm100ControllerProxy.getInstance().setPv2Switch(!item.isOpen());
                }
                break;
            case "item_ac":
                trackEvent("input_ac_switch");
                if (deviceMode == 3) {
                    Mm100CommandSender.getInstance().setAcSwitch(!item.isOpen());
                } else if (deviceMode == 4) {
                    Mm100ControllerProxy.getInstance().setAcSwitch(!item.isOpen());
                }
                break;
        }
    }

    /**
     * The tracking event is always recorded. Over mode 3, the command is addressed with the
     * current oil-pack data's dSrc and dDst and is skipped when that data is missing; mode 4 needs
     * no addressing.
     */
    public void toggleGenSwitch(InputOutputItemBean item, int position) {
        trackEvent("input_gen_switch");
        if (deviceMode == 3) {
            BaseDeviceDataBean oilPackModule = DeviceDataRepository.getInstance().getMm100Data().getOilPackData();
            if (oilPackModule != null) {
                Mm100CommandSender.getInstance().setGenSwitch(oilPackModule.getdSrc(), oilPackModule.getdDst(), !item.isOpen());
            }
        } else if (deviceMode == 4) {
            Mm100ControllerProxy.getInstance().setGenSwitch(!item.isOpen());
        }
    }

    public void trackEvent(String eventName) {
        TrackingManager.getInstance().track(eventName);
    }

    public DeviceListItemBean getDeviceItem() {
        return deviceItem;
    }

    public void setDeviceItem(DeviceListItemBean mm100Item) {
        deviceItem = mm100Item;
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public boolean isAltDbgActive() {
        if (UserSession.getInstance().getConnectType() == 4) {
            if (checkWifiVersion()) {
                return checkAppVersion();
            }
            return false;
        }
        return checkAppVersion();
    }

    /**
     * Request type 3 without a network computes today's input energy from cached hourly records on
     * a background executor; every other case asks the server.
     */
    public void loadDashboardOrRefresh() {
        if (deviceItem.getRequestType() == 3 && !NetworkUtils2.isNetworkConnected()) {
            ThreadUtils.getIoPool().execute(this::loadEnergyDataAsync);
        } else {
            loadDashboardTotals();
        }
    }

    /**
     * Repository for the server's extra dashboard data used by loadDashboardTotals.
     */
    public DashboardRepository dashboardRepo = new DashboardRepository();

    /**
     * Requests today's extra dashboard data for deviceItem, from day offset 0 relative to now, and
     * writes the input-total value into totalLiveData.
     */
    public final void loadDashboardTotals() {
        // 网络
        Pair<Long, Long> range = DashboardRequestHelper.INSTANCE.getDayRange(0, System.currentTimeMillis());
        String startTimeString = TimeUtils.formatTime(range.getFirst());
        String endTimeString = TimeUtils.formatTime(range.getSecond());
        DashboardDataReqParam param = DashboardRequestHelper.INSTANCE.buildReqParam(0, 0, 1, startTimeString, endTimeString, deviceItem);
        // The subscription is passed through RxLife.to(this) before the observer is attached.
        dashboardRepo.getExtraData(param).to(RxLife.to(this))
                .subscribe(new ResponseObserver<List<DashboardExtraDataResp>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DashboardExtraDataResp>> objectBaseResponse) {
                        super.onSuccess(objectBaseResponse);
                        // Failed, empty or null responses leave totalLiveData unchanged.
                        if (objectBaseResponse != null && objectBaseResponse.isSuccess() && objectBaseResponse.getData() != null) {
                            List<DashboardExtraDataResp> dashboards = objectBaseResponse.getData();
                            if (dashboards == null || dashboards.size() <= 0) {
                                return;
                            }
                            for (int i = 0; i < dashboards.size(); i++) {
                                DashboardExtraDataResp data = dashboards.get(i);
                                // Only entries named input-total with a non-null value are used.
                                // Each match is posted, so with several matches the last posted
                                // value is what observers finally see.
                                if (!"input-total".equals(data.getIndexName())) {
                                    continue;
                                }
                                if (data.getIndexValue() == null) {
                                    continue;
                                }
                                InputOutputTotalDataBean bean = currentTotals();
                                String dailyEnergy = CableLengthConverter.getInstance().formatEnergy(data.getIndexValue().intValue());
                                String dailyEnergyUnit = CableLengthConverter.getInstance().getEnergyUnit(data.getIndexValue().intValue());
                                bean.setInputDailyEnergy(dailyEnergy);
                                bean.setInputDailyEnergyUnit(dailyEnergyUnit);
                                // postValue is used because the callback thread is not guaranteed
                                // to be the main thread.
                                totalLiveData.postValue(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Offline fallback that runs on a background thread. It sums the hourly values of today's
     * cached energy records and posts the daily input energy; nothing is posted when the cache is
     * empty.
     */
    public final void loadEnergyDataAsync() {
        Pair<Long, Long> range = DashboardRequestHelper.INSTANCE.getDayRange(0, System.currentTimeMillis());
        String startTimeString = TimeUtils.formatTime(range.getFirst());
        TimeUtils.formatTime(range.getSecond());
        String timeZoneId = DashboardRequestHelper.INSTANCE.getTimeZoneId();
        long startMillis = DashboardRequestHelper.INSTANCE.parseTimeMillis(startTimeString, timeZoneId);
        LogUtils.d(LOG_TAG, "startTimeString: " + startTimeString + " timeZoneId " + timeZoneId);

        // 缓存
        List<EnergyDataBean> energyData = DeviceDataRepository.getInstance().getMm100DataBySn(deviceItem.getSn()).getEnergyDataList();
        // 当天每小时的时间点
        Map<String, Integer> timePoints = new HashMap<>();

        // Builds the day's hour labels, from startMillis an hour apart up to the day's end (23 to
        // 25 hours on a daylight-saving change), formatted in the dashboard time zone. These labels
        // define which hours count as today.
        for (long hour = startMillis; hour <= range.getSecond(); hour += 3600 * 1000L) {
            timePoints.put(DashboardRequestHelper.INSTANCE.formatHour(hour, timeZoneId), 0);
        }
        // 说明有缓存
        if (energyData != null && energyData.size() > 0) {
            // Sums only records of the listed watt types and ignores all other types.
            int inputEnergy = 0;
            for (int i = 0; i < energyData.size(); i++) {
                EnergyDataBean item = energyData.get(i);
                // rtc is in seconds and is scaled to milliseconds. Hour j of a record is then rtc
                // * 1000 + j * 3600000, and it counts only if its formatted label is one of
                // today's labels.
                long itemMillis = item.getRtc() * 1000L;
                int[] values = item.gethWatt();
                if (item.getWattType() == 0 || item.getWattType() == 2 || item.getWattType() == 1
                        || item.getWattType() == 3 || item.getWattType() == 64 || item.getWattType() == 32
                        || item.getWattType() == 0 || item.getWattType() == 146 || item.getWattType() == 33) {
                    for (int j = 0; j < values.length; j++) {
                        long milliseconds = j * 3600 * 1000L + itemMillis;
                        if (timePoints.containsKey(DashboardRequestHelper.INSTANCE.formatHour(milliseconds,
                                timeZoneId))) {
                            inputEnergy += values[j];
                        }
                    }
                }
            }
            String dailyEnergy = CableLengthConverter.getInstance().formatEnergy(inputEnergy);
            String dailyEnergyUnit = CableLengthConverter.getInstance().getEnergyUnit(inputEnergy);

            // Reuses the totals bean so the power fields are kept, and updates it on the main
            // thread, where refreshInputPowerTotal also writes it.
            ThreadUtils.runOnUiThread(() -> {
                InputOutputTotalDataBean bean = currentTotals();
                bean.setInputDailyEnergy(dailyEnergy);
                bean.setInputDailyEnergyUnit(dailyEnergyUnit);
                totalLiveData.setValue(bean);
            });
        }
    }

}
