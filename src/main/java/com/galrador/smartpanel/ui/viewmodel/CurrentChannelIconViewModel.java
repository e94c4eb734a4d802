/*
 * Edits one load channel of the smart panel, chosen by channelIndex. loadChannelInfo seeds name,
 * icon, current and enable state from DeviceDataStore, and updateFromHeartbeat keeps them current
 * while publishing only changes. The set methods send the edited values as Bluetooth commands for
 * connect type 3 or as MQTT maps for connect type 4. Bluetooth replies with result 0 become
 * CommandAck objects passed to deviceCallback, so setDeviceCallback must be called first for acks
 * to reach anyone.
 */
package com.galrador.smartpanel.ui.viewmodel;

import android.app.Application;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.common.BaseDetailViewModel;
import com.galrador.common.R;
import com.galrador.common.bean.device.smartpanel.BcHeartbeatBean;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;
import com.galrador.common.bean.device.smartpanel.CmdChInfoParam;
import com.galrador.common.bean.device.smartpanel.MqChannelInfoBean;
import com.galrador.common.utils.BatteryTimeUtils;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.mqtt.MqttCommandSender;

import session.AppSession;
import session.ListFactory;

import blecommand.CommandPacket;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import paneldata.CommandFactory;
import paneldata.DeviceDataStore;

import event.CommandAck;

import command.BleCommandFactory;
import callback.DeviceCallback;

import bletask.BleCallback;

import com.galrador.corebiz.bluetooth.protocol.BleCommand;

public class CurrentChannelIconViewModel extends BaseDetailViewModel {
    public String tag = CurrentChannelIconViewModel.class.getSimpleName();
    /**
     * Read once at construction, so later changes to the session's connect type do not reach this
     * instance.
     */
    public final int deviceType = AppSession.getInstance().getConnectType();
    // 通道名称
    public MutableLiveData<String> channelName = new MutableLiveData<>();
    // 通道图标
    public MutableLiveData<Integer> channelIcon = new MutableLiveData<>(27);
    //当前电流
    public MutableLiveData<Integer> channelCurrent = new MutableLiveData<>(0);
    //图标列表
    public MutableLiveData<List<ChannelIconBean>> iconList = new MutableLiveData<>();
    //使能状态
    public MutableLiveData<Boolean> channelEnabled = new MutableLiveData<>();

    /**
     * Zero-based channel that every read and command targets. It must be set before
     * loadChannelInfo, updateFromHeartbeat or any set call.
     */
    public int channelIndex;
    public DeviceCallback deviceCallback;

    public CurrentChannelIconViewModel(@NonNull Application application) {
        super(application);
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    /**
     * The ack uses the fixed command id 0x14, the same id the MQTT path sends for a current
     * change, while the enable and name acks reuse the packet's own command id. Nothing is
     * reported when result is non-zero or no packet came back.
     */
    public final void sendCurrentResult(int result, CommandPacket commandPacket
    ) {
        if (deviceCallback != null && result == 0 && commandPacket != null) {
            CommandAck commandAck = CommandFactory.createAck(commandPacket.getSource(), 33, (byte) 0x0B, (byte) 0x14);
            deviceCallback.onAck(commandAck);
        }
    }

    /*使能状态*/

    public final void sendEnableResult(int result, CommandPacket commandPacket
    ) {
        if (deviceCallback != null && result == 0 && commandPacket != null) {
            CommandAck commandAck = CommandFactory.createAck(commandPacket.getSource(), 11, (byte) 0x0B, commandPacket.getCmdId());
            deviceCallback.onAck(commandAck);
        }
    }

    /*通道名称*/

    public final void sendNameResult(int result, CommandPacket commandPacket) {
        if (deviceCallback != null && result == 0 && commandPacket != null) {
            CommandAck commandAck = CommandFactory.createAck(commandPacket.getSource(), 11, (byte) 0x0B, commandPacket.getCmdId());
            deviceCallback.onAck(commandAck);
        }
    }

    /**
     * A current of 0 is dropped without sending. The MQTT branch addresses the session's device
     * SN, not the deviceSn argument, and connect types other than 3 and 4 send nothing.
     */
    public void setChannelCurrent(String deviceSn, int chNum, int current) {
        LogUtils.info(tag, "----setChannelCurrent chNum: " + chNum + " current: " + current);
        if (current == 0) return;
        if (3 == deviceType) {
            BleCommand bleCommand = BleCommandFactory.getInstance().buildSetCurrent(chNum, current);
            BleCallback bleCallback = new BleCallback<>(bleCommand, this::sendCurrentResult);
            EFBleManager.Companion.sendCommand(deviceSn, bleCallback);
        } else if (4 == deviceType) {
            HashMap<Object, Object> currentMap = new HashMap<>();
            currentMap.put("cmdSet", 11);
            currentMap.put("id", 0x14);
            currentMap.put("chNum", chNum);
            currentMap.put("cur", current);
            MqttCommandSender.getInstance().send(currentMap, AppSession.getInstance().getDeviceSn());
        }
    }


    /*使能状态*/

    public void setChannelEnableState(String deviceSn) {
        if (3 == deviceType) {
            //显示当前使能状态
            LogUtils.info(tag, "setChannelEnableState position: " + channelIndex + " useDate: " + channelEnabled.getValue());
            BleCommand bleCommand = BleCommandFactory.getInstance().buildSetEnable(channelIndex, channelEnabled.getValue());
            BleCallback bleCallback = new BleCallback<>(bleCommand, this::sendEnableResult);
            EFBleManager.Companion.sendCommand(deviceSn, bleCallback);
        } else if (4 == deviceType) {
            HashMap<Object, Object> battleMap = new HashMap<>();
            battleMap.put("cmdSet", 11);
            battleMap.put("id", 0x1a);
            battleMap.put("chNum", channelIndex);
            battleMap.put("isEnable", channelEnabled.getValue() ? 1 : 0);
            MqttCommandSender.getInstance().send(battleMap, AppSession.getInstance().getDeviceSn());
        }
    }

    /*通道名称*/

    public void setChannelName(String deviceSn) {
        String channelNm = channelName.getValue();
        LogUtils.info(tag, "----setChannelName name: " + channelNm);
        byte[] channelNmBytes = new byte[64];
        if (!StringUtils.isEmpty(channelNm)) {
            byte[] nameBytes = channelNm.getBytes(StandardCharsets.UTF_8);
            int copyLength = Math.min(nameBytes.length, 64);
            System.arraycopy(nameBytes, 0, channelNmBytes, 0, copyLength);
            if (nameBytes.length < 64) {
                Arrays.fill(channelNmBytes, nameBytes.length, 64, (byte) 0);
            }
        } else {
            Arrays.fill(channelNmBytes, 0, 64, (byte) 0);
        }

        if (3 == deviceType) {
            BleCommand bleCommand = BleCommandFactory.getInstance().buildSetName(channelIndex, channelIcon.getValue(), channelNmBytes);
            BleCallback bleCallback = new BleCallback<>(bleCommand, this::sendNameResult);
            EFBleManager.Companion.sendCommand(deviceSn, bleCallback);
        } else if (4 == deviceType) {
            HashMap<Object, Object> nmMap = new HashMap<>();
            nmMap.put("id", 0x20);
            nmMap.put("cmdSet", 11);
            nmMap.put("chNum", channelIndex);
            MqChannelInfoBean chInfoBean = new MqChannelInfoBean();
            chInfoBean.setChName(channelNm);
            chInfoBean.setIconNum(channelIcon.getValue());
            nmMap.put("info", chInfoBean);
            MqttCommandSender.getInstance().send(nmMap, AppSession.getInstance().getDeviceSn());
        }
    }

    /**
     * Bluetooth only, and it has no result handler, so no ack ever reaches deviceCallback.
     */
    public void requestAllChannels(String deviceSn) {
        BleCommand bleCommand = BleCommandFactory.getInstance().buildGetAllChannels();
        BleCallback bleCallback = new BleCallback<>(bleCommand, null);
        EFBleManager.Companion.sendCommand(deviceSn, bleCallback);
    }

    /**
     * Uses setValue for icon and current, so it must run on the main thread. Enable state defaults
     * to true when the store has none. An empty decoded name becomes the circuit default label
     * plus the 1-based channel number, so channelIndex 2 gets the suffix 3. Without channel info,
     * the line label, a space and that number are used together with icon 27.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void loadChannelInfo() {
        iconList.postValue(ListFactory.createChannelIcons());
        if (DeviceDataStore.getInstance().getChannelEnableStates().size() > 0) {
            channelEnabled.postValue(DeviceDataStore.getInstance().getChannelEnableStates().get(channelIndex));
        } else {
            channelEnabled.postValue(true);
        }

        List<CmdChInfoParam> chInfoParams = DeviceDataStore.getInstance().getChannelInfos();
        if (ObjectUtils.isNotEmpty(chInfoParams)) {
            CmdChInfoParam paramBean = chInfoParams.get(channelIndex);
            int chIcon = BitUtils.toInt(paramBean.getIcon_num());
            // Icon numbers above 27 are replaced with 0 so the value stays within the icon range
            // the screen uses.
            channelIcon.setValue(chIcon > 27 ? 0 : chIcon);
            String chName = BatteryTimeUtils.decodeName(paramBean.getCh_name());
            if (StringUtils.isEmpty(chName)) {
                channelName.postValue(StringUtils.getString(R.string.bc_userguide_stepone_circuitdefault) + (channelIndex + 1));
            } else {
                channelName.postValue(chName);
            }
        } else {
            channelName.postValue(StringUtils.getString(R.string.bc_list_line) + " " + (channelIndex + 1));
            channelIcon.setValue(27);
        }

        // The current falls back to 0 when the ObjectUtils.isEmpty check on the stored currents holds.
        if (ObjectUtils.isEmpty(DeviceDataStore.getInstance().getChannelCurrents())) {
            channelCurrent.setValue(0);
        } else {
            channelCurrent.setValue(DeviceDataStore.getInstance().getChannelCurrents().get(channelIndex));
        }
    }

    /**
     * Last values seen from heartbeats. The starting values -1 and "" make the first heartbeat
     * publish every field, except a name that decodes to empty.
     */
    public int lastUseState = -1;
    public String lastChannelName = "";
    public int lastIconNum = -1;
    public int lastCurrent = -1;

    /**
     * Compares each heartbeat field for channelIndex with its cached value and publishes only what
     * changed, so repeated identical heartbeats cause no LiveData updates. A use value of 1 means
     * enabled. Icon and current use setValue, so this must be called on the main thread.
     */
    public void updateFromHeartbeat(BcHeartbeatBean bcHeartbeatBean) {
        if (lastUseState != bcHeartbeatBean.getStatus().getChUseInfo().getInfoList().get(channelIndex)) {
            channelEnabled.postValue(bcHeartbeatBean.getStatus().getChUseInfo().getInfoList().get(channelIndex) == 1);
            lastUseState = bcHeartbeatBean.getStatus().getChUseInfo().getInfoList().get(channelIndex);
        }
        String chName = BatteryTimeUtils.decodeName(bcHeartbeatBean.getStatus().getLoadChInfo().getInfoList().get(channelIndex).getCh_name());
        if (!lastChannelName.equals(chName)) {
            channelName.postValue(chName);
            lastChannelName = chName;
        }
        if (lastIconNum != bcHeartbeatBean.getStatus().getLoadChInfo().getInfoList().get(channelIndex).getIcon_num()) {
            channelIcon.setValue(bcHeartbeatBean.getStatus().getLoadChInfo().getInfoList().get(channelIndex).getIcon_num());
            lastIconNum = bcHeartbeatBean.getStatus().getLoadChInfo().getInfoList().get(channelIndex).getIcon_num();
        }
        if (lastCurrent != bcHeartbeatBean.getStatus().getChCurInfo().getInfoList().get(channelIndex)) {
            channelCurrent.setValue(bcHeartbeatBean.getStatus().getChCurInfo().getInfoList().get(channelIndex));
            lastCurrent = bcHeartbeatBean.getStatus().getChCurInfo().getInfoList().get(channelIndex);
        }
    }

}
