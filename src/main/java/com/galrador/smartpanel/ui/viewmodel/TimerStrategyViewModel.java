/*
 * The scheduled-task editor's model: the task's action (0 charge through the two ports, 1 switch
 * channels), its frequency (0 every day, 1 weekly, 2 monthly, 3 once), its dates, days and time
 * windows, and the charge level and power. The panel's channels and the task being edited come
 * from its heartbeat (the one kept in DeviceDataStore over Bluetooth, else the one the caller
 * hands in). A task goes to the
 * panel over Bluetooth (command set 0x0B, id 0x51 for a port task, 0x52 for a channel task) or
 * through the cloud's MQTT link (saveTask, the same fields as JSON); the panel's answer reaches the
 * screen's device callback as an acknowledgement of that command id.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.common.TimerBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam;
import com.galrador.common.bean.device.smartpanel.TimeTaskBean;
import com.galrador.common.bean.view.PickerViewData;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;
import com.galrador.corebiz.mqtt.MqttCommandSender;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.ChannelInfoBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bletask.BleCallback;
import callback.DeviceCallback;
import command.BleCommandFactory;
import event.CommandAck;
import paneldata.DeviceDataStore;
import session.AppSession;

public class TimerStrategyViewModel extends BaseDetailViewModel {
    public static final int CMD_CHARGE_TASK = 0x51;
    public static final int CMD_CHANNEL_TASK = 0x52;

    public final MutableLiveData<Integer> actionType = new MutableLiveData<>(1);
    public final MutableLiveData<Integer> frequency = new MutableLiveData<>(0);
    public final MutableLiveData<Date> startDate = new MutableLiveData<>();
    public final MutableLiveData<Date> endDate = new MutableLiveData<>();
    public final MutableLiveData<Date> onceDate = new MutableLiveData<>();
    public final MutableLiveData<List<Boolean>> selectedDays = new MutableLiveData<>();
    public final MutableLiveData<List<TimerBean>> timers = new MutableLiveData<>();
    public final MutableLiveData<Integer> chargeLevel = new MutableLiveData<>(100);
    public final MutableLiveData<Integer> lowerLevel = new MutableLiveData<>(95);
    public final MutableLiveData<Integer> chargePower = new MutableLiveData<>(1000);
    public final MutableLiveData<Boolean> port1Selected = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> port2Selected = new MutableLiveData<>(false);
    public int taskIndex;
    private BcHeartbeatBean heartbeat;
    private DeviceCallback deviceCallback;

    public TimerStrategyViewModel(@NonNull Application application) {
        super(application);
    }

    public void setHeartbeat(BcHeartbeatBean heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /** The panel's heartbeat kept while connected over Bluetooth. */
    public void queryLocalData() {
        parseHeartbeat(DeviceDataStore.getInstance().getHeartbeat(), taskIndex);
    }

    /** Keeps the panel's heartbeat as its last known one and shows the task at index, if it holds one. */
    public void parseHeartbeat(BcHeartbeatBean heartbeat, int index) {
        taskIndex = index;
        if (heartbeat == null) {
            return;
        }
        this.heartbeat = heartbeat;
        DeviceDataStore.getInstance().update(heartbeat);
        TimeTaskBean task = task(heartbeat, index);
        if (task == null) {
            return;
        }
        frequency.setValue(task.getFrequency());
        if (task.getFrequency() == 3) {
            onceDate.setValue(date(task.getStart()));
        } else {
            startDate.setValue(date(task.getStart()));
            endDate.setValue(date(task.getEnd()));
        }
        if (task.getFrequency() == 1 || task.getFrequency() == 2) {
            List<Boolean> days = new ArrayList<>();
            for (int i = 0; i < (task.getFrequency() == 1 ? 7 : 32); i++) {
                days.add((task.getDays() & (1 << i)) != 0);
            }
            selectedDays.setValue(days);
        }
        timers.setValue(new ArrayList<>(task.getTimers()));
        chargeLevel.setValue(task.getChargeLevel());
        lowerLevel.setValue(task.getChargeLevel() - 5);
        chargePower.setValue(task.getChargePower());
        port1Selected.setValue(task.getType() == 1 && (task.getMask() & 1) != 0);
        port2Selected.setValue(task.getType() == 1 && (task.getMask() & 2) != 0);
    }

    private static TimeTaskBean task(BcHeartbeatBean heartbeat, int index) {
        if (heartbeat == null || heartbeat.getStatus() == null) {
            return null;
        }
        List<TimeTaskBean> tasks = heartbeat.getStatus().getTimeTaskInfo().getInfoList();
        return index >= 0 && index < tasks.size() ? tasks.get(index) : null;
    }

    private static Date date(List<Integer> day) {
        if (day == null || day.size() < 3) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.get(0), day.get(1) - 1, day.get(2));
        return calendar.getTime();
    }

    public List<ChannelInfoBean> getLocalChannels(int index) {
        return channels(DeviceDataStore.getInstance().getChannelInfos(), task(DeviceDataStore.getInstance().getHeartbeat(), index));
    }

    /** The panel's channels, those the task at index switches selected. */
    public List<ChannelInfoBean> getChannels(BcHeartbeatBean heartbeat, int index) {
        if (heartbeat == null || heartbeat.getStatus() == null) {
            return new ArrayList<>();
        }
        return channels(heartbeat.getStatus().getLoadChInfo().getInfoList(), task(heartbeat, index));
    }

    private static List<ChannelInfoBean> channels(List<CmdChInfoParam> infos, TimeTaskBean task) {
        List<ChannelInfoBean> list = new ArrayList<>();
        for (int i = 0; i < infos.size(); i++) {
            byte[] bytes = infos.get(i).getCh_name();
            int end = 0;
            while (end < bytes.length && bytes[end] != 0) {
                end++;
            }
            String name = new String(bytes, 0, end, StandardCharsets.UTF_8).trim();
            ChannelInfoBean channel = new ChannelInfoBean(i, name.isEmpty() ? StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + (i + 1) : name);
            channel.setSelect(task != null && task.getType() == 2 && (task.getMask() & (1 << i)) != 0);
            list.add(channel);
        }
        return list;
    }

    public boolean isAllSelected(List<ChannelInfoBean> channels) {
        if (channels.isEmpty()) {
            return false;
        }
        for (ChannelInfoBean channel : channels) {
            if (!channel.isSelect()) {
                return false;
            }
        }
        return true;
    }

    /** The charge powers offered, 100 W to 1800 W. */
    public List<PickerViewData> getPowerOptions() {
        List<PickerViewData> options = new ArrayList<>();
        for (int watt = 100; watt <= 1800; watt += 100) {
            options.add(new PickerViewData(String.valueOf(watt), watt + StringUtils.getString(R.string.unit_watt)));
        }
        return options;
    }

    public void sendChargeTaskByBle(String bleAddress, int type, List<Boolean> days, boolean port1, boolean port2, List<TimerBean> timerList) {
        sendByBle(bleAddress, CMD_CHARGE_TASK, type, days, (port1 ? 1 : 0) | (port2 ? 2 : 0), timerList);
    }

    public void sendChannelTaskByBle(String bleAddress, int type, List<Boolean> days, List<ChannelInfoBean> channels, List<TimerBean> timerList) {
        sendByBle(bleAddress, CMD_CHANNEL_TASK, type, days, channelMask(channels), timerList);
    }

    /** Through the cloud: the port task (action 0) or the channel task, as JSON fields. */
    public void saveTask(List<Boolean> days, boolean port1, boolean port2, List<ChannelInfoBean> channels, List<TimerBean> timerList) {
        boolean portTask = actionType.getValue() == null || actionType.getValue() == 0;
        List<int[]> windows = new ArrayList<>();
        for (TimerBean timer : realTimers(timerList)) {
            windows.add(new int[]{timer.getStartHour(), timer.getStartMin(), timer.getEndHour(), timer.getEndMin()});
        }
        sendTask(slot(), portTask ? 1 : 2, frequency.getValue(), dates(), dayMask(days),
                portTask ? (port1 ? 1 : 0) | (port2 ? 2 : 0) : channelMask(channels), chargeLevel.getValue(), chargePower.getValue(), windows);
    }

    /**
     * A task to the open panel through the cloud's MQTT link: type 1 charges through the ports, 2
     * switches channels; dates are start and end year, month, day; windows start and end hour and minute.
     */
    public static void sendTask(int taskIndex, int type, Integer frequency, int[] dates, int days, int mask,
                                Integer chargeLevel, Integer chargePower, List<int[]> windows) {
        Map<String, Object> params = new HashMap<>();
        params.put("cmdSet", 11);
        params.put("id", type == 1 ? CMD_CHARGE_TASK : CMD_CHANNEL_TASK);
        params.put("taskIndex", taskIndex);
        params.put("type", type);
        params.put("frequency", frequency);
        params.put("start", new int[]{dates[0], dates[1], dates[2]});
        params.put("end", new int[]{dates[3], dates[4], dates[5]});
        params.put("days", days);
        params.put("mask", mask);
        params.put("chargeLevel", chargeLevel);
        params.put("chargePower", chargePower);
        params.put("timers", windows);
        MqttCommandSender.getInstance().send(params, AppSession.getInstance().getDeviceSn());
    }

    /**
     * The payload: task index, type, frequency, start and end date (year - 2000, month, day), the
     * day flags (32 bits), the ports or channels (16 bits), charge level, charge power (16 bits),
     * then the number of time windows and each window's start and end hour and minute.
     */
    private void sendByBle(String bleAddress, int cmdId, int type, List<Boolean> days, int mask, List<TimerBean> timerList) {
        List<TimerBean> windows = realTimers(timerList);
        byte[] payload = new byte[20 + 4 * windows.size()];
        int[] dates = dates();
        int dayMask = dayMask(days);
        int power = chargePower.getValue() == null ? 0 : chargePower.getValue();
        int[] head = {slot(), type, frequency.getValue(), dates[0] - 2000, dates[1], dates[2], dates[3] - 2000, dates[4], dates[5],
                dayMask & 0xFF, (dayMask >> 8) & 0xFF, (dayMask >> 16) & 0xFF, (dayMask >>> 24), mask & 0xFF, (mask >> 8) & 0xFF,
                chargeLevel.getValue() == null ? 0 : chargeLevel.getValue(), power & 0xFF, (power >> 8) & 0xFF, windows.size()};
        for (int i = 0; i < head.length; i++) {
            payload[i] = (byte) head[i];
        }
        for (int i = 0; i < windows.size(); i++) {
            TimerBean timer = windows.get(i);
            payload[19 + 4 * i] = (byte) timer.getStartHour();
            payload[20 + 4 * i] = (byte) timer.getStartMin();
            payload[21 + 4 * i] = (byte) timer.getEndHour();
            payload[22 + 4 * i] = (byte) timer.getEndMin();
        }
        BleCommand command = new BleCommand(BleCommandFactory.SRC_APP, BleCommandFactory.DST_PANEL, BleCommandFactory.CMD_SET, (byte) cmdId, payload);
        EFBleManager.Companion.sendCommand(bleAddress, new BleCallback<>(command, (code, reply) -> {
            // the panel's result byte 0: the task is kept
            if (code == BleCallback.CODE_SUCCESS && reply != null && reply.getPayload().length > 0 && reply.getPayload()[0] == 0) {
                CommandAck ack = new CommandAck();
                ack.setSource(reply.getSource());
                ack.setCmdSet(reply.getCmdSet());
                ack.setCmdId(cmdId);
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (deviceCallback != null) {
                        deviceCallback.onAck(ack);
                    }
                });
            }
        }));
    }

    /** The task's index; a new task (index -1) takes the panel's first free slot. */
    private int slot() {
        if (taskIndex >= 0) {
            return taskIndex;
        }
        return freeSlot(heartbeat != null ? heartbeat : DeviceDataStore.getInstance().getHeartbeat());
    }

    /** The panel's first free task slot, as its heartbeat lists them (after the last when none is free). */
    public static int freeSlot(BcHeartbeatBean known) {
        List<TimeTaskBean> tasks = known == null || known.getStatus() == null || known.getStatus().getTimeTaskInfo() == null
                || known.getStatus().getTimeTaskInfo().getInfoList() == null
                ? new ArrayList<>() : known.getStatus().getTimeTaskInfo().getInfoList();
        int free = tasks.indexOf(null);
        return free >= 0 ? free : tasks.size();
    }

    /** Start and end as year, month, day; a once task runs on its one date. */
    private int[] dates() {
        boolean once = frequency.getValue() != null && frequency.getValue() == 3;
        Date start = once ? onceDate.getValue() : startDate.getValue();
        Date end = once ? onceDate.getValue() : endDate.getValue();
        int[] result = new int[6];
        Date[] both = {start, end};
        for (int i = 0; i < 2; i++) {
            Calendar calendar = Calendar.getInstance();
            if (both[i] != null) {
                calendar.setTime(both[i]);
            }
            result[3 * i] = calendar.get(Calendar.YEAR);
            result[3 * i + 1] = calendar.get(Calendar.MONTH) + 1;
            result[3 * i + 2] = calendar.get(Calendar.DAY_OF_MONTH);
        }
        return result;
    }

    private static int dayMask(List<Boolean> days) {
        int mask = 0;
        for (int i = 0; days != null && i < days.size() && i < 32; i++) {
            if (Boolean.TRUE.equals(days.get(i))) {
                mask |= 1 << i;
            }
        }
        return mask;
    }

    private static int channelMask(List<ChannelInfoBean> channels) {
        int mask = 0;
        for (ChannelInfoBean channel : channels) {
            if (channel.isSelect()) {
                mask |= 1 << channel.getPosition();
            }
        }
        return mask;
    }

    /** The time windows without the list's add entry. */
    private static List<TimerBean> realTimers(List<TimerBean> timerList) {
        List<TimerBean> windows = new ArrayList<>();
        for (TimerBean timer : timerList) {
            if (!timer.isAddItem()) {
                windows.add(timer);
            }
        }
        return windows;
    }
}
