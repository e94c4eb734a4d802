/*
 * Backs the circuit screen (ChannelInfoActivity). channelInfo is the circuit at position as the
 * panel's last heartbeat describes it: its name, its split-phase partner (item type 5), whether a
 * scheduled task switches it, and its power source. barChartData is its energy chart for the
 * chosen statistics type (0 a day of 24 hourly bars, 1 a week of 7 days, 2 a month of 30 days)
 * and period, moved back by decrease and forward (never past today) by increase once applyAdjust
 * runs. The panel reports no energy history here, so every bar of the period is 0. A power source
 * (0 mains, 1 power station, 2 off) goes to the panel over Bluetooth (command set 0x0B, id 0x10:
 * channel, source); once the panel confirms it, it is kept and shown, and the acknowledgement
 * reaches the device callback.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam;
import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2;
import com.galrador.common.bean.device.smartpanel.TimeTaskBean;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.BcBarChartBean;
import com.galrador.smartpanel.bean.BcBarChartItemBean;
import com.galrador.smartpanel.bean.ChannelInfoBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bletask.BleCallback;
import callback.DeviceCallback;
import command.BleCommandFactory;
import paneldata.CommandFactory;
import paneldata.DeviceDataStore;

public class ChannelInfoViewModel extends BaseDetailViewModel {
    public static final byte CMD_SET_SOURCE = 0x10;
    public static final int SOURCE_OFF = 2;

    /** Cleared while a switch waits for the panel; updates are not applied meanwhile. */
    public boolean canRefresh = true;
    /** The circuit shown (0-based channel). */
    public int position;
    /** The power station's own input types that cannot power a circuit (AC, solar). */
    public final int acType = 1;
    public final int solarType = 2;

    public final MutableLiveData<BcBarChartBean> barChartData = new MutableLiveData<>();
    public final MutableLiveData<ChannelInfoBean> channelInfo = new MutableLiveData<>();

    private final Map<Integer, Integer> sources = new HashMap<>();
    private DeviceCallback deviceCallback;
    private BcHeartbeatBean heartbeat;
    private int sourceType;
    private int statisticsType;
    private int selectedIndex = -1;
    private int periodOffset;
    private int pendingSteps;

    public ChannelInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public void setHeartbeatData(BcHeartbeatBean heartbeat) {
        if (heartbeat != null) {
            this.heartbeat = heartbeat;
        }
    }

    /** The panel's last heartbeat kept by DeviceDataStore. */
    public void requestHeartbeat() {
        setHeartbeatData(DeviceDataStore.getInstance().getHeartbeat());
        updateChannelData(heartbeat);
    }

    public void refreshModule() {
        updateChannelData(heartbeat);
    }

    public void refreshCircuit() {
        updateChannelData(heartbeat);
    }

    /** Describes the circuit at position from the heartbeat. */
    public void updateChannelData(BcHeartbeatBean heartbeatBean) {
        if (heartbeatBean == null || heartbeatBean.getStatus() == null) {
            return;
        }
        BcHeartbeatBean.Status status = heartbeatBean.getStatus();
        List<CmdChInfoParam> channels = status.getLoadChInfo().getInfoList();
        String name = position < channels.size() ? new String(channels.get(position).getCh_name(), StandardCharsets.UTF_8).trim() : "";
        ChannelInfoBean info = new ChannelInfoBean(position, name.isEmpty() ? StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + (position + 1) : name);
        for (SplitPhaseBean2 pair : status.getSplitPhaseInfo().getInfoList()) {
            if (pair.getLeft() == position + 1 || pair.getRight() == position + 1) {
                info.setItemType(5);
                info.setSplitPhasePosition((pair.getLeft() == position + 1 ? pair.getRight() : pair.getLeft()) - 1);
            }
        }
        for (TimeTaskBean task : status.getTimeTaskInfo().getInfoList()) {
            if (task != null && task.isOpen() && (task.getMask() & (1 << position)) != 0) {
                info.setIsAutomation(true);
            }
        }
        Integer source = sources.get(position);
        info.setSource(source == null ? 0 : source);
        channelInfo.postValue(info);
    }

    public void requestChannelInfo() {
        updateChannelData(heartbeat);
        barChartData.postValue(buildChart());
    }

    /** The period's bars, dated from the period's start (today moved by periodOffset periods). */
    private BcBarChartBean buildChart() {
        int bars = statisticsType == 0 ? 24 : statisticsType == 1 ? 7 : 30;
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, statisticsType == 0 ? periodOffset : periodOffset * bars - bars + 1);
        List<BcBarChartItemBean> items = new ArrayList<>();
        for (int i = 0; i < bars; i++) {
            items.add(new BcBarChartItemBean(String.valueOf(day.get(Calendar.YEAR)), String.valueOf(day.get(Calendar.MONTH) + 1),
                    String.valueOf(day.get(Calendar.DAY_OF_MONTH)), statisticsType == 0 ? i : 0, 0f, 0f, bars));
            if (statisticsType != 0) {
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        return new BcBarChartBean(items, 0f);
    }

    public boolean isChartChanged(BcBarChartBean shown, BcBarChartBean received) {
        return received != null && !received.equals(shown);
    }

    public int getStatisticsType() {
        return statisticsType;
    }

    public void setStatisticsType(int statisticsType) {
        this.statisticsType = statisticsType;
        periodOffset = 0;
        selectedIndex = -1;
        requestChannelInfo();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void increase() {
        pendingSteps++;
    }

    public void decrease() {
        pendingSteps--;
    }

    /** Moves the chart by the steps gathered since the last call. */
    public void applyAdjust() {
        periodOffset = Math.min(0, periodOffset + pendingSteps);
        pendingSteps = 0;
        selectedIndex = -1;
        requestChannelInfo();
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isChannelOn() {
        ChannelInfoBean info = channelInfo.getValue();
        return info != null && info.getSource() != SOURCE_OFF;
    }

    /** Turns the circuit off, or on again from the mains. */
    public void switchChannel(String bleAddress) {
        setPowerSource(bleAddress, isChannelOn() ? SOURCE_OFF : 0);
    }

    public void setPowerSource(String bleAddress, int source) {
        int channel = position;
        BleCommand command = BleCommandFactory.command(CMD_SET_SOURCE, new byte[]{(byte) channel, (byte) source});
        EFBleManager.Companion.sendCommand(bleAddress, new BleCallback<>(command, (code, reply) -> {
            int result = reply != null && reply.getPayload().length > 0 ? reply.getPayload()[0] : -1;
            if (code != BleCallback.CODE_SUCCESS || result != 0) {
                return;
            }
            sources.put(channel, source);
            updateChannelData(heartbeat);
            if (deviceCallback != null) {
                deviceCallback.onAck(CommandFactory.createAck(reply, CMD_SET_SOURCE));
            }
        }));
    }
}
