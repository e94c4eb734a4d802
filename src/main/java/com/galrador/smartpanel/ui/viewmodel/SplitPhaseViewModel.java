/*
 * The split-phase screen's model: the panel's split-phase pairs (up to five pairs of channels, each
 * feeding one 240 V circuit), from its last heartbeat, edited on screen (add, remove, choose a
 * side's channel among those no other pair uses) and saved to the panel over Bluetooth (command
 * set 0x0B, id 0x12: the number of pairs, then each pair's two channels). The panel's answer (its
 * result byte) reaches the screen's device callback as an acknowledgement of command 18.
 * Heartbeats replace the list only until the user edits it.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;

import java.util.ArrayList;
import java.util.List;

import bletask.BleCallback;
import callback.DeviceCallback;
import command.BleCommandFactory;
import event.CommandAck;
import paneldata.DeviceDataStore;

public class SplitPhaseViewModel extends BaseDetailViewModel {
    public static final int CMD_SAVE_SPLIT_PHASE = 0x12;
    /** Channels a panel has when no heartbeat told its channels yet. */
    public static final int DEFAULT_CHANNELS = 10;

    public final MutableLiveData<List<SplitPhaseBean2>> splitPhaseList = new MutableLiveData<>();
    public boolean saveSuccess = false;
    private final List<SplitPhaseBean2> pairs = new ArrayList<>();
    private DeviceCallback deviceCallback;
    private boolean edited = false;
    private int editPosition = -1;
    private boolean editLeft = true;

    public SplitPhaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /** The pairs of the panel's last heartbeat. */
    public void loadSplitPhases() {
        BcHeartbeatBean heartbeat = DeviceDataStore.getInstance().getHeartbeat();
        showPairs(heartbeat == null || heartbeat.getStatus() == null ? new ArrayList<>() : heartbeat.getStatus().getSplitPhaseInfo().getInfoList());
    }

    public void refreshData() {
        if (!edited) {
            loadSplitPhases();
        }
    }

    public void updateHeartbeat(BcHeartbeatBean heartbeat) {
        DeviceDataStore.getInstance().update(heartbeat);
        if (!edited) {
            showPairs(heartbeat.getStatus().getSplitPhaseInfo().getInfoList());
        }
    }

    private void showPairs(List<SplitPhaseBean2> source) {
        pairs.clear();
        for (SplitPhaseBean2 pair : source) {
            pairs.add(new SplitPhaseBean2(pair.getLeft(), pair.getRight()));
        }
        publish();
    }

    private void publish() {
        splitPhaseList.setValue(new ArrayList<>(pairs));
    }

    public void addSplitPhase() {
        edited = true;
        pairs.add(new SplitPhaseBean2());
        publish();
    }

    public void removeSplitPhase(SplitPhaseBean2 bean) {
        edited = true;
        pairs.remove(bean);
        publish();
    }

    /** The side of the pair at position the next chosen option goes to. */
    public void selectSide(int position, boolean left) {
        editPosition = position;
        editLeft = left;
    }

    public List<Integer> getLeftOptions() {
        return freeChannels();
    }

    public List<Integer> getRightOptions() {
        return freeChannels();
    }

    /** The channels no pair uses. */
    private List<Integer> freeChannels() {
        int count = DeviceDataStore.getInstance().getChannelInfos().size();
        if (count == 0) {
            count = DEFAULT_CHANNELS;
        }
        List<Integer> used = new ArrayList<>();
        for (SplitPhaseBean2 pair : pairs) {
            used.add(pair.getLeft());
            used.add(pair.getRight());
        }
        List<Integer> free = new ArrayList<>();
        for (int channel = 1; channel <= count; channel++) {
            if (!used.contains(channel)) {
                free.add(channel);
            }
        }
        return free;
    }

    public void selectOption(Integer channel) {
        if (editPosition < 0 || editPosition >= pairs.size()) {
            return;
        }
        edited = true;
        SplitPhaseBean2 pair = pairs.get(editPosition);
        if (editLeft) {
            pair.setLeft(channel);
        } else {
            pair.setRight(channel);
        }
        publish();
    }

    /** Sends the complete pairs to the panel at the Bluetooth address. */
    public void saveSplitPhase(String bleAddress) {
        List<SplitPhaseBean2> complete = new ArrayList<>();
        for (SplitPhaseBean2 pair : pairs) {
            if (pair.isComplete()) {
                complete.add(pair);
            }
        }
        byte[] payload = new byte[1 + 2 * complete.size()];
        payload[0] = (byte) complete.size();
        for (int i = 0; i < complete.size(); i++) {
            payload[1 + 2 * i] = (byte) complete.get(i).getLeft();
            payload[2 + 2 * i] = (byte) complete.get(i).getRight();
        }
        BleCommand command = new BleCommand(BleCommandFactory.SRC_APP, BleCommandFactory.DST_PANEL, BleCommandFactory.CMD_SET, (byte) CMD_SAVE_SPLIT_PHASE, payload);
        EFBleManager.Companion.sendCommand(bleAddress, new BleCallback<>(command, (code, reply) -> {
            if (code == BleCallback.CODE_SUCCESS && reply != null && deviceCallback != null) {
                CommandAck ack = new CommandAck();
                ack.setSource(reply.getSource());
                ack.setCmdSet(reply.getCmdSet());
                ack.setCmdId(CMD_SAVE_SPLIT_PHASE);
                ack.setResult(reply.getPayload().length > 0 ? reply.getPayload()[0] : 0);
                deviceCallback.onAck(ack);
            }
        }));
    }
}
