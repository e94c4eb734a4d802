/*
 * The last heartbeats of the storage device on a direct link, as its boards report them: the
 * device pack (Mr330Pack, PowerPack), the PD heartbeat (HeartbeatPack, PdPack, PdPackV2), the
 * inverter heartbeat, the power info (DC standby), the product configuration items, the EMS pack
 * (kept by BleDataManager) and the device's automations. Each set* takes a board's payload as it
 * arrives; before a board reports, its pack reads as empty (all values 0).
 */
package pack;

import com.galrador.common.bean.device.common.ems.DirectEmsDeltaHeartbeatPack;
import com.galrador.common.bean.device.common.inv.DirectInvHeartbeatPack;
import com.galrador.energyStorageModule.bean.AutomationBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ble.BleDataManager;

public final class HeartbeatManager {
    private static final HeartbeatManager INSTANCE = new HeartbeatManager();

    private volatile DevicePack devicePack = new DevicePack(null);
    private volatile HeartbeatPack heartbeatPack = new HeartbeatPack(null);
    private volatile DirectInvHeartbeatPack invPack = new DirectInvHeartbeatPack(null);
    private volatile PowerInfo powerInfo = new PowerInfo(null);
    private volatile ProductConfig productConfig = new ProductConfig(null);
    private volatile boolean energyManageEnabled;
    private volatile int maxAcChargeWatts = Integer.MAX_VALUE;
    private final List<AutomationBean> automations = new ArrayList<>();

    private HeartbeatManager() {
    }

    public static HeartbeatManager getInstance() {
        return INSTANCE;
    }

    public DevicePack getDevicePack() {
        return devicePack;
    }

    /** The device pack in its model's layout: Mr330 or two-car-input models, else the plain one. */
    public void setDevicePack(DevicePack pack) {
        devicePack = pack == null ? new DevicePack(null) : pack;
    }

    public HeartbeatPack getHeartbeatPack() {
        return heartbeatPack;
    }

    public void setHeartbeatPack(HeartbeatPack pack) {
        heartbeatPack = pack == null ? new HeartbeatPack(null) : pack;
    }

    /** A PD device reports one of the PD heartbeats. */
    public boolean isPdDevice() {
        return heartbeatPack instanceof PdPack || heartbeatPack instanceof PdPackV2;
    }

    public DirectInvHeartbeatPack getInvPack() {
        return invPack;
    }

    public void setInvPack(DirectInvHeartbeatPack pack) {
        invPack = pack == null ? new DirectInvHeartbeatPack(null) : pack;
    }

    public PowerInfo getPowerInfo() {
        return powerInfo;
    }

    public void setPowerInfo(PowerInfo info) {
        powerInfo = info == null ? new PowerInfo(null) : info;
    }

    public ProductConfig getProductConfig() {
        return productConfig;
    }

    public void setProductConfig(ProductConfig config) {
        productConfig = config == null ? new ProductConfig(null) : config;
    }

    /** The device is out of the phone's reach: it can only be watched from the cloud, not set. */
    public boolean isRemoteOnly() {
        return BleDataManager.getInstance().isReadOnly();
    }

    public DirectEmsDeltaHeartbeatPack getEmsDeltaPack() {
        return BleDataManager.getInstance().getDeltaHeartbeatPack();
    }

    public boolean isEnergyManageEnabled() {
        return energyManageEnabled;
    }

    public void setEnergyManageEnabled(boolean enabled) {
        energyManageEnabled = enabled;
    }

    /** The model's AC charge limit in watts (no limit until the device states one). */
    public int getMaxAcChargeWatts() {
        return maxAcChargeWatts;
    }

    public void setMaxAcChargeWatts(int watts) {
        maxAcChargeWatts = watts;
    }

    /** Forgets every heartbeat, as after a reset. */
    public synchronized void clear() {
        devicePack = new DevicePack(null);
        heartbeatPack = new HeartbeatPack(null);
        invPack = new DirectInvHeartbeatPack(null);
        powerInfo = new PowerInfo(null);
        productConfig = new ProductConfig(null);
        automations.clear();
    }

    /** The device's automations; callers change this list itself. */
    public List<AutomationBean> getAutomations() {
        return automations;
    }

    /** The power info: [0..1] DC standby minutes (little-endian). */
    public static final class PowerInfo {
        private final byte[] raw;

        public PowerInfo(byte[] raw) {
            this.raw = raw == null ? new byte[0] : raw;
        }

        public byte[] getDcStandbyMin() {
            return raw.length < 2 ? new byte[2] : Arrays.copyOfRange(raw, 0, 2);
        }
    }

    /** The product configuration: one ProductItem per two bytes (kind, detail). */
    public static final class ProductConfig {
        private final List<ProductItem> items = new ArrayList<>();

        public ProductConfig(byte[] raw) {
            if (raw != null) {
                for (int i = 0; i + 1 < raw.length; i += 2) {
                    items.add(new ProductItem(raw[i], raw[i + 1]));
                }
            }
        }

        public List<ProductItem> getItems() {
            return items;
        }
    }
}
