/*
 * What an MM100 reports, kept per device: one DeviceData for each serial number, holding the
 * modules' data (inverter, BBC in/out, solar charger, batteries, oil pack, 48 V heartbeat), the
 * distribution box's circuits and state, the device log and its settings. The current device is
 * the session's. A report (from a BLE reply or an MQTT message) is a JSON object whose members are
 * named as DeviceData's fields; applyReport replaces each member it holds and tells the listeners
 * which ones changed, so the open page can refresh.
 */
package repository;

import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.mm100.bean.BbcInDataBean;
import com.galrador.mm100.bean.BbcOutDataBean;
import com.galrador.mm100.bean.BmsDataBean;
import com.galrador.mm100.bean.BmsTotalDataBean;
import com.galrador.mm100.bean.ChannelInfo;
import com.galrador.mm100.bean.EnergyDataBean;
import com.galrador.mm100.bean.IcHighDataBean;
import com.galrador.mm100.bean.InvDataBean;
import com.galrador.mm100.bean.LogDataBean;
import com.galrador.mm100.bean.ModuleStateBean;
import com.galrador.mm100.bean.OilPackDataBean;
import com.galrador.mm100.bean.PLHeartbeat;
import com.galrador.mm100.bean.RtcBean;
import com.galrador.mm100.bean.SccDataBean;
import com.galrador.mm100.bean.iot.IotWifiVersionBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import session.UserSession;

public class DeviceDataRepository {
    private static final DeviceDataRepository INSTANCE = new DeviceDataRepository();

    /** Told which members of a device's data a report changed. */
    public interface Listener {
        void onReport(String sn, Set<String> changed);
    }

    private final Map<String, DeviceData> devices = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    public static DeviceDataRepository getInstance() {
        return INSTANCE;
    }

    /** The data of the device with this serial (empty until it reports). */
    public DeviceData getDevice(String sn) {
        String key = sn == null ? "" : sn;
        DeviceData data = devices.get(key);
        if (data == null) {
            data = new DeviceData();
            DeviceData old = devices.putIfAbsent(key, data);
            if (old != null) {
                data = old;
            }
        }
        return data;
    }

    /** The data of the session's device. */
    public DeviceData getCurrentDevice() {
        return getDevice(UserSession.getInstance().getCurrentSn());
    }

    public DeviceData getCurrentData() {
        return getCurrentDevice();
    }

    public DeviceData getDeviceData() {
        return getCurrentDevice();
    }

    public DeviceData getMm100Data() {
        return getCurrentDevice();
    }

    public DeviceData getData() {
        return getCurrentDevice();
    }

    public DeviceData getData(String sn) {
        return getDevice(sn);
    }

    public DeviceData getMm100DataBySn(String sn) {
        return getDevice(sn);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Forgets what the device reported. */
    public void clear(String sn) {
        devices.remove(sn == null ? "" : sn);
    }

    /** Takes a device's report: each member replaces the field of the same name. */
    public void applyReport(String sn, JsonObject report) {
        DeviceData data = getDevice(sn);
        DeviceData parsed = gson.fromJson(report, DeviceData.class);
        Set<String> changed = new java.util.LinkedHashSet<>();
        for (String key : report.keySet()) {
            try {
                Field field = DeviceData.class.getDeclaredField(key);
                field.setAccessible(true);
                field.set(data, field.get(parsed));
                changed.add(key);
            } catch (NoSuchFieldException | IllegalAccessException ignored) {
                // a member this app does not keep
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onReport(sn, changed);
        }
    }

    /** Whether the distribution box's AC and DC sides are connected. */
    public static class DistributeBoxState {
        private int distributeBoxAcConnect;
        private int distributeBoxDcConnect;

        public boolean isDistributeBoxAcConnect() {
            return distributeBoxAcConnect == 1;
        }

        public boolean isDistributeBoxDcConnect() {
            return distributeBoxDcConnect == 1;
        }
    }

    /** Everything one device reported. */
    public static class DeviceData {
        private DeviceListItemBean deviceListItem;
        private CopyOnWriteArrayList<ModuleStateBean> moduleStateList = new CopyOnWriteArrayList<>();
        private IotWifiVersionBean iotWifiVersion;
        private IcHighDataBean icHighData;
        private BmsTotalDataBean bmsTotalData;
        private BbcInDataBean bbcInData;
        private BbcOutDataBean bbcOutData;
        private BmsDataBean bmsData;
        private CopyOnWriteArrayList<BmsDataBean> bmsDataList = new CopyOnWriteArrayList<>();
        private SccDataBean sccData;
        private InvDataBean invData;
        private RtcBean rtcData;
        private OilPackDataBean oilPackData;
        private PLHeartbeat plHeartbeat;
        private LogDataBean logData;
        private List<EnergyDataBean> energyDataList;
        private DistributeBoxState distributeBoxState = new DistributeBoxState();
        private CopyOnWriteArrayList<ChannelInfo> channelList;
        private HashMap<String, ChannelInfo> channelInfoMap = new HashMap<>();
        private int channelSetResult = -1;
        private int totalInputPower;
        private int totalInputEnergy;
        private int chargeLimit;
        private int dischargeLimit;
        private int cycleCount;
        private int deviceMode;
        private int deviceMin;
        private int deviceMax;
        private int bbcCfgValue;
        private int chgCfgValue;
        private int maxOutputCfg;

        public DeviceListItemBean getDeviceListItem() {
            return deviceListItem;
        }

        public DeviceListItemBean getDeviceItem() {
            return deviceListItem;
        }

        public void setDeviceListItem(DeviceListItemBean deviceListItem) {
            this.deviceListItem = deviceListItem;
        }

        public CopyOnWriteArrayList<ModuleStateBean> getModuleStateList() {
            return moduleStateList;
        }

        public CopyOnWriteArrayList<ModuleStateBean> getModuleStates() {
            return moduleStateList;
        }

        public IotWifiVersionBean getIotWifiVersion() {
            return iotWifiVersion;
        }

        public IcHighDataBean getIcHighData() {
            return icHighData;
        }

        public BmsTotalDataBean getBmsTotalData() {
            return bmsTotalData;
        }

        /** The oil pack's charge thresholds, which the battery totals carry. */
        public BmsTotalDataBean getOilData() {
            return bmsTotalData;
        }

        public BbcInDataBean getBbcInData() {
            return bbcInData;
        }

        public BbcOutDataBean getBbcOutData() {
            return bbcOutData;
        }

        public BmsDataBean getBmsData() {
            return bmsData;
        }

        public CopyOnWriteArrayList<BmsDataBean> getBmsDataList() {
            return bmsDataList;
        }

        public SccDataBean getSccData() {
            return sccData;
        }

        public InvDataBean getInvData() {
            return invData;
        }

        public RtcBean getRtcData() {
            return rtcData;
        }

        public void setRtcData(RtcBean rtcData) {
            this.rtcData = rtcData;
        }

        public OilPackDataBean getOilPackData() {
            return oilPackData;
        }

        public PLHeartbeat getPlHeartbeat() {
            return plHeartbeat;
        }

        public LogDataBean getLogData() {
            return logData;
        }

        /** The device's hourly energy records, kept for when the cloud cannot be reached. */
        public List<EnergyDataBean> getEnergyDataList() {
            return energyDataList;
        }

        public DistributeBoxState getDistributeBoxState() {
            return distributeBoxState;
        }

        public CopyOnWriteArrayList<ChannelInfo> getChannelList() {
            return channelList;
        }

        public void setChannelList(CopyOnWriteArrayList<ChannelInfo> channelList) {
            this.channelList = channelList;
        }

        public HashMap<String, ChannelInfo> getChannelInfoMap() {
            return channelInfoMap;
        }

        /** The device's answer to the last circuit change: 0 accepted, anything else refused. */
        public int getChannelSetResult() {
            return channelSetResult;
        }

        public int getTotalInputPower() {
            return totalInputPower;
        }

        public int getTotalInputEnergy() {
            return totalInputEnergy;
        }

        public int getChargeLimit() {
            return chargeLimit;
        }

        public int getDischargeLimit() {
            return dischargeLimit;
        }

        public int getCycleCount() {
            return cycleCount;
        }

        public int getDeviceMode() {
            return deviceMode;
        }

        public int getDeviceMin() {
            return deviceMin;
        }

        public int getDeviceMax() {
            return deviceMax;
        }

        public int getBbcCfgValue() {
            return bbcCfgValue;
        }

        public int getChgCfgValue() {
            return chgCfgValue;
        }

        public int getMaxOutputCfg() {
            return maxOutputCfg;
        }
    }
}
