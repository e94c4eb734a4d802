/*
 * The smart panel's last known channel data, kept for the panel's screens while the app runs: each
 * channel's name and icon, whether it is in use and its current rating, taken from the panel's
 * heartbeats (a confirmed current change is kept at once), with its main-board version and its last
 * self-test over Bluetooth or MQTT.
 */
package paneldata;

import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam;
import com.galrador.common.bean.device.smartpanel.MasterVersionBean;
import com.galrador.common.bean.device.smartpanel.SelfTestIot;

import java.util.ArrayList;
import java.util.List;

import selftest.SelfTestInfo;

public final class DeviceDataStore {
    private static final DeviceDataStore INSTANCE = new DeviceDataStore();

    private final List<CmdChInfoParam> channelInfos = new ArrayList<>();
    private final List<Boolean> channelEnableStates = new ArrayList<>();
    private final List<Integer> channelCurrents = new ArrayList<>();
    private BcHeartbeatBean heartbeat;
    private final MasterVersionBean masterVersion = new MasterVersionBean();
    private SelfTestInfo selfTestInfo;
    private SelfTestIot selfTestIot;

    private DeviceDataStore() {
    }

    public static DeviceDataStore getInstance() {
        return INSTANCE;
    }

    /** The last heartbeat kept, or null. */
    public synchronized BcHeartbeatBean getHeartbeat() {
        return heartbeat;
    }

    public synchronized List<CmdChInfoParam> getChannelInfos() {
        return new ArrayList<>(channelInfos);
    }

    public synchronized List<Boolean> getChannelEnableStates() {
        return new ArrayList<>(channelEnableStates);
    }

    public synchronized List<Integer> getChannelCurrents() {
        return new ArrayList<>(channelCurrents);
    }

    /** Keeps a current rating the panel confirmed for channel (from 0). */
    public synchronized void setChannelCurrent(int channel, int current) {
        if (channel >= 0 && channel < channelCurrents.size()) {
            channelCurrents.set(channel, current);
        }
    }

    public synchronized MasterVersionBean getMasterVersion() {
        return masterVersion;
    }

    public synchronized SelfTestInfo getSelfTestInfo() {
        return selfTestInfo;
    }

    public synchronized SelfTestIot getSelfTestIot() {
        return selfTestIot;
    }

    /** Keeps the channels of a heartbeat that carries a status. */
    public synchronized void update(BcHeartbeatBean heartbeat) {
        if (heartbeat == null || heartbeat.getStatus() == null) {
            return;
        }
        this.heartbeat = heartbeat;
        BcHeartbeatBean.Status status = heartbeat.getStatus();
        channelInfos.clear();
        channelInfos.addAll(status.getLoadChInfo().getInfoList());
        channelEnableStates.clear();
        for (Integer use : status.getChUseInfo().getInfoList()) {
            channelEnableStates.add(use != null && use == 1);
        }
        channelCurrents.clear();
        channelCurrents.addAll(status.getChCurInfo().getInfoList());
    }

    public synchronized void clear() {
        heartbeat = null;
        channelInfos.clear();
        channelEnableStates.clear();
        channelCurrents.clear();
    }
}
