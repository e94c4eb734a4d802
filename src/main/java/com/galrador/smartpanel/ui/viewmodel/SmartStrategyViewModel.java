/*
 * The smart-strategy list's model: the panel's built-in strategy (first, locked) and its scheduled
 * tasks from its heartbeat (the one kept in DeviceDataStore over Bluetooth, else the one the caller
 * hands in), each shown by its time windows, frequency and action. Deleting a task or switching it
 * on or off goes to the panel over Bluetooth (command set 0x0B, id 0x53: the task index; id 0x54:
 * the index and 1 on / 0 off); once the panel confirms (result byte 0) the list shows the change.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.bean.device.common.TimerBean;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.TimeTaskBean;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.bluetooth.protocol.BleCommand;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.SmartStrategyBean;

import java.util.ArrayList;
import java.util.List;

import bletask.BleCallback;
import callback.DeviceCallback;
import command.BleCommandFactory;
import paneldata.DeviceDataStore;

/**
 * Rows in strategyList carry index -1 for the built-in strategy and, for every other row, the
 * task's position in the heartbeat's task list; that index is the one sent to the panel.
 */
public class SmartStrategyViewModel extends BaseDetailViewModel {
    public static final int CMD_DELETE_TASK = 0x53;
    public static final int CMD_SWITCH_TASK = 0x54;
    /**
     * Indexed by the task's frequency (0 every day, 1 weekly, 2 monthly, 3 once); parseHeartbeat
     * caps the index at 3.
     */
    private static final int[] FREQUENCIES = {R.string.bc_strategy_edit_everyday, R.string.bc_strategy_edit_weekly,
            R.string.bc_strategy_edit_monthly, R.string.bc_strategy_edit_once};

    public final MutableLiveData<List<SmartStrategyBean>> strategyList = new MutableLiveData<>();
    /**
     * The heartbeat the list was last built from; deleteStrategy and toggleStrategy change its
     * task list and rebuild the rows from it.
     */
    public BcHeartbeatBean heartbeatBean;
    private DeviceCallback deviceCallback;

    public SmartStrategyViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public void loadStrategies() {
        parseHeartbeat(DeviceDataStore.getInstance().getHeartbeat());
    }

    public void refreshStrategies() {
        loadStrategies();
    }

    /**
     * A null heartbeat, or one without status, leaves both the list and heartbeatBean as they
     * were.
     */
    public void parseHeartbeat(BcHeartbeatBean heartbeat) {
        if (heartbeat == null || heartbeat.getStatus() == null) {
            return;
        }
        heartbeatBean = heartbeat;
        List<SmartStrategyBean> list = new ArrayList<>();
        SmartStrategyBean builtIn = new SmartStrategyBean();
        // Index -1 makes send return without sending, so the built-in row can be neither deleted
        // nor switched.
        builtIn.setIndex(-1);
        builtIn.setDrawable(R.drawable.bc_ic_control_icon_select_0);
        builtIn.setWhenTime(StringUtils.getString(R.string.bc_strategy_auto));
        builtIn.setOpen(true);
        list.add(builtIn);
        List<TimeTaskBean> tasks = heartbeat.getStatus().getTimeTaskInfo().getInfoList();
        // Loops by position rather than for-each, so each row keeps its slot index even when empty
        // (null) slots before it are skipped.
        for (int i = 0; i < tasks.size(); i++) {
            TimeTaskBean task = tasks.get(i);
            if (task == null) {
                continue;
            }
            SmartStrategyBean bean = new SmartStrategyBean();
            bean.setIndex(i);
            bean.setType(task.getType());
            bean.setDrawable(R.drawable.bc_ic_control_icon_select_1);
            List<String> windows = new ArrayList<>();
            for (TimerBean timer : task.getTimers()) {
                windows.add(TimeUtils.Companion.formatTwoDigits(timer.getStartHour()) + ":" + TimeUtils.Companion.formatTwoDigits(timer.getStartMin())
                        + "-" + TimeUtils.Companion.formatTwoDigits(timer.getEndHour()) + ":" + TimeUtils.Companion.formatTwoDigits(timer.getEndMin()));
            }
            // Each window reads start-end, with every hour and minute passed through
            // formatTwoDigits, and the windows are joined with ", ".
            bean.setWhenTime(String.join(", ", windows));
            // A frequency above 3 shows the once label.
            bean.setWhenDetail(StringUtils.getString(FREQUENCIES[Math.min(task.getFrequency(), 3)]));
            // Type 1 reads as charging; any other type reads as discharging.
            bean.setThenDetail(StringUtils.getString(task.getType() == 1 ? R.string.bc_strategy_edit_charge : R.string.bc_strategy_edit_then_discharging));
            bean.setOpen(task.isOpen());
            list.add(bean);
        }
        strategyList.setValue(list);
    }

    public void deleteStrategy(String bleAddress, SmartStrategyBean bean) {
        send(bleAddress, CMD_DELETE_TASK, new byte[]{(byte) bean.getIndex()}, () -> {
            List<TimeTaskBean> tasks = heartbeatBean.getStatus().getTimeTaskInfo().getInfoList();
            // The slot is set to null rather than removed, so later tasks keep their indices in
            // step with the panel's numbering; parseHeartbeat then skips the empty slot.
            tasks.set(bean.getIndex(), null);
        });
    }

    public void toggleStrategy(String bleAddress, SmartStrategyBean bean) {
        // The new state is the opposite of the row's shown one; it is sent as 1 or 0 and written
        // to the heartbeat's task only after the panel confirms.
        boolean open = !bean.isOpen();
        send(bleAddress, CMD_SWITCH_TASK, new byte[]{(byte) bean.getIndex(), (byte) (open ? 1 : 0)}, () -> {
            heartbeatBean.getStatus().getTimeTaskInfo().getInfoList().get(bean.getIndex()).setOpen(open);
        });
    }

    /** Sends the command; the panel's result byte 0 applies the change to the list. */
    private void send(String bleAddress, int cmdId, byte[] payload, Runnable change) {
        // Returns without sending when no heartbeat has been parsed yet or the index byte lies
        // outside the task list, which covers the built-in row's -1.
        if (heartbeatBean == null || payload[0] < 0 || payload[0] >= heartbeatBean.getStatus().getTimeTaskInfo().getInfoList().size()) {
            return;
        }
        BleCommand command = new BleCommand(BleCommandFactory.SRC_APP, BleCommandFactory.DST_PANEL, BleCommandFactory.CMD_SET, (byte) cmdId, payload);
        EFBleManager.Companion.sendCommand(bleAddress, new BleCallback<>(command, (code, reply) -> {
            // Any reply other than a success whose first payload byte is 0 leaves the list
            // unchanged, and nothing is reported.
            if (code == BleCallback.CODE_SUCCESS && reply != null && reply.getPayload().length > 0 && reply.getPayload()[0] == 0) {
                // The change and the rebuild run on the main thread, because parseHeartbeat sets
                // strategyList with setValue, which LiveData allows only there.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    change.run();
                    // Rebuilding from the changed heartbeat refreshes the rows shown.
                    parseHeartbeat(heartbeatBean);
                    postIdle();
                });
            }
        }));
    }
}
