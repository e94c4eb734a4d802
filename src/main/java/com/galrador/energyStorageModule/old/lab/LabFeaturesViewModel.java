/*
 * Holds the AC switch state and sends changes to the device over one of three transports, chosen
 * by the session's connection type. Incoming state from a direct connection or a cloud
 * DeviceCurBean is mapped by AcStateMapper and posted to acEnabled. lastUpdateTime is shared by
 * the send and refresh paths: each send stamps it, and both refresh paths drop updates that arrive
 * within 5 s of that stamp.
 */
package com.galrador.energyStorageModule.old.lab;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import bletask.BleCallback;

import com.galrador.base.BaseLifeViewModel;
import com.galrador.common.bean.device.common.DeviceCurBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.mqtt.MqttCommandSender;
import com.galrador.energyStorageModule.util.FeatureSwitches;

import com.galrador.corebiz.bluetooth.protocol.BleCommand;

import direct.DirectCommandSender;

import java.util.HashMap;

import mapper.AcStateMapper;

import blecommand.CommandPacket;

import session.UserSession;

public class LabFeaturesViewModel extends BaseLifeViewModel {
    /**
     * No sources are ever added, so it acts as a plain MutableLiveData. The UI writes it with
     * setValue and the refresh paths with postValue.
     */
    public MutableLiveData<Boolean> acEnabled = new MediatorLiveData<>();

    public AcStateMapper dataMapper = new AcStateMapper();

    /**
     * 0 means nothing has been sent yet, so the first refresh always passes the 5 s check.
     */
    public long lastUpdateTime = 0;

    public LabFeaturesViewModel(@NonNull Application application) {
        super(application);
    }

    public void trackEvent(String action) {
        TrackingManager.getInstance().track(action);
    }

    public void setAcEnabled(int status) {
        // The stamp is taken before sending, so refreshes are held off for 5 s even if the send
        // fails.
        lastUpdateTime = System.currentTimeMillis();

        // Type 3 sends over Bluetooth, type 1 directly, anything else over MQTT.
        if (UserSession.getInstance().getConnectionType() == 3) {
            // The status, 0 or 1 from the activity, goes as a one-byte payload.
            byte[] data = new byte[]{(byte) status};
            BleCommand command = new BleCommand(
                    (byte) 0x20,
                    (byte) 0x04,
                    (byte) 0x20,
                    (byte) 0x54,
                    data
            );

            BleCallback<CommandPacket> callback = new BleCallback<>(command, LabFeaturesViewModel::onBleResponse);
            EFBleManager.INSTANCE.sendCommand(UserSession.getInstance().getBleAddress(), callback);
        } else if (UserSession.getInstance().getConnectionType() == 1) {
            // Device type and model choose between the auto-out config command and the always-on
            // command; the MQTT branch below makes the same choice.
            if (FeatureSwitches.INSTANCE.supportsAcAutoOutConfig(UserSession.getInstance().getDeviceType(), UserSession.getInstance().getDeviceModel())) {
                DirectCommandSender.setAcAutoOutConfig(status);
            } else {
                DirectCommandSender.setAcAlwaysOn(status);
            }
        } else {
            // Each MQTT map carries an id plus the fields for the chosen command, and is addressed
            // by the session's device serial number.
            HashMap<Object, Object> map = new HashMap<>();
            if (FeatureSwitches.INSTANCE.supportsAcAutoOutConfig(UserSession.getInstance().getDeviceType(), UserSession.getInstance().getDeviceModel())) {
                map.put("id", 95);
                map.put("acautooutConfig", status);
                map.put("minAcoutSoc", 255);
            } else {
                map.put("id", 84);
                map.put("enabled", status);
            }

            MqttCommandSender.getInstance().send(map, UserSession.getInstance().getDeviceSn());
        }
    }

    // Device updates are ignored for 5 s after a local change so they don't overwrite it.
    public void refreshState() {
        long now = System.currentTimeMillis();
        // Example: a local change at t = 10000 ms suppresses a refresh at 13000 ms (a 3000 ms gap)
        // but applies one at 15001 ms (a 5001 ms gap).
        if (now - lastUpdateTime > 5000) {
            acEnabled.postValue(dataMapper.fromDirectConnection());
        }
    }

    /**
     * Cloud updates use the same 5 s guard as refreshState.
     */
    public void updateDeviceState(DeviceCurBean data) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime > 5000) {
            acEnabled.postValue(dataMapper.fromDeviceBean(data));
        }
    }

    public static void onBleResponse(int errorCode, CommandPacket response) {
    }
}
