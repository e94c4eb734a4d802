/*
 * The smart panel's last known channel data, kept for the panel's screens while the app runs: each
 * channel's name and icon, whether it is in use and its current rating, taken from the panel's
 * heartbeats.
 */
package paneldata;

import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam;

import java.util.ArrayList;
import java.util.List;

public final class DeviceDataStore {
    private static final DeviceDataStore INSTANCE = new DeviceDataStore();

    private final List<CmdChInfoParam> channelInfos = new ArrayList<>();
    private final List<Boolean> channelEnableStates = new ArrayList<>();
    private final List<Integer> channelCurrents = new ArrayList<>();
    private BcHeartbeatBean heartbeat;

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
