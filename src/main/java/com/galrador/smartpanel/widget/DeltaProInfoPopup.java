/*
 * Shows a popup for one power station channel: onViewCreated looks up the views and wires the close icon and
 * the use switch, and updateInfo later pushes a DeltaProInfoBean into them, choosing between the
 * Delta Pro look and the Power Hub look. A switch click sends a channel control command over
 * Bluetooth or MQTT, using the serial and channel set earlier through setDeviceSn and setChannel.
 * The switchBusy flag is shared by the click handler and setSwitchChecked, so status updates that
 * arrive within ten seconds of a click cannot reset the switch. clearSwitchBusy ends that window
 * early.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.button.SwitchButton;
import com.galrador.common.bean.device.common.BatteryBean;
import com.galrador.common.utils.BatteryTimeUtils;
import com.galrador.common.view.BatteryView;
import com.galrador.corebiz.bluetooth.EFBleManager;
import com.galrador.corebiz.mqtt.MqttCommandSender;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.DeltaProInfoBean;

import session.AppSession;

import config.AppConfig;
import device.DeviceNameUtils;

import bletask.BleCallback;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

import command.BleCommandFactory;

import com.galrador.corebiz.bluetooth.protocol.BleCommand;

/**
 * Delta pro
 *
 */
public class DeltaProInfoPopup extends BasePopupWindow {
    public TextView nameText;
    public BatteryView deltaProBatteryView;
    public BCMM100BatteryView mm100BatteryView;
    public ConstraintLayout mm100BatteryLayout;
    public ImageView batteryElectIcon;
    public TextView batteryElectText;
    public TextView availableTipText;
    public TextView hourText;
    public TextView unitText;
    public TextView minuteText;
    public TextView unitMinuteText;
    public TextView singleSolarText;
    public TextView singleBatteryPackageText;
    public TextView singleGasPackageText;
    public SwitchButton useSwitch;
    public TextView inputValueText;
    public TextView outputValueText;
    public ConstraintLayout popupBgLayout;
    public LinearLayout externalDevicesLayout;
    /**
     * Serial used only by the Bluetooth send path. It stays null until setDeviceSn is called.
     */
    public String deviceSn;
    /**
     * Channel number written into both the Bluetooth command and the MQTT "ch" entry. It stays 0
     * until setChannel is called.
     */
    public int channel;

    //防止开关 频繁异常回弹而增加的标记位。
    public boolean switchBusy = false;

    private Runnable switchBusyReset;

    public DeltaProInfoPopup(Context context) {
        super(context);
        setContentView(R.layout.bc_popup_delta_pro_info);
    }

    /**
     * Runs with the inflated popup view and assigns every field that the setters and updateInfo
     * read, so none of them may be called before this runs.
     */
    @Override
    public void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        ImageView closeText = view.findViewById(R.id.iv_close);
        nameText = view.findViewById(R.id.tv_name);
        deltaProBatteryView = view.findViewById(R.id.delta_pro_battery_view);

        // Binds the battery-level and remaining-time views that updateInfo and setTimeText depend
        // on.
        bindBatteryViews(view);

        singleSolarText = view.findViewById(R.id.tv_sigle_solar);
        singleBatteryPackageText = view.findViewById(R.id.tv_sigle_battery_package);
        singleGasPackageText = view.findViewById(R.id.iv_sigle_gas_package);
        useSwitch = view.findViewById(R.id.sb_pro_info_use);
        inputValueText = view.findViewById(R.id.tv_input_value);
        outputValueText = view.findViewById(R.id.tv_output_value);
        popupBgLayout = view.findViewById(R.id.cl_popup_bg);
        externalDevicesLayout = view.findViewById(R.id.ll_external_devices);
        // Clicking the close icon runs dismiss() through onCloseClicked.
        closeText.setOnClickListener(this::onCloseClicked);

        // Builds the command from the switch's checked state at the moment of the click, not from
        // the state the device last reported.
        useSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开启时 sta 为 0x02、ctrlMode 为 0x01，关闭时均为 0x00
                int sta = useSwitch.isChecked() ? 0x02 : 0x00;
                int ctrlMode = useSwitch.isChecked() ? 0x01 : 0x00;

                // Set before sending, so any status update that arrives while the command is in
                // flight is ignored by setSwitchChecked instead of moving the switch back.
                switchBusy = true;
                sendControl(deviceSn, sta, ctrlMode);

                //触发自动回弹 保护机制。
                useSwitch.removeCallbacks(switchBusyReset);
                useSwitch.postDelayed(switchBusyReset = new Runnable() {
                    @Override
                    public void run() {
                        switchBusy = false;
                    }
                }, 10000);

            }
        });
    }

    /**
     * Chooses the transport from the session's connect mode. Mode 3 builds a Bluetooth channel
     * control command and sends it to sn, and any other mode sends an MQTT parameter map. Both
     * paths carry the same channel, sta and ctrlMode values.
     */
    public final void sendControl(String sn, int sta, int ctrlMode) {
        if (3 == AppSession.getInstance().getConnectMode()) {
            //蓝牙
            BleCommand command = BleCommandFactory.getInstance().createChannelControlCommand(channel, sta, ctrlMode);
            BleCallback callback = new BleCallback(command, null);
            EFBleManager.instance.sendCommand(sn, callback);
        } else {
            // The MQTT path sends to the session's current device rather than to sn. The map holds
            // the command set, the id, the channel and both state values.
            Map<Object, Object> param = new HashMap<>();
            param.put("cmdSet", 11);
            param.put("id", 17);
            param.put("ch", channel);
            param.put("ctrlMode", ctrlMode);
            param.put("sta", sta);
            MqttCommandSender.getInstance().send(param, AppSession.getInstance().getCurrentDevice());
        }
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    /**
     * Lets callers end the busy window before the 10 s timeout, so the next setSwitchChecked
     * applies the reported state.
     */
    public void clearSwitchBusy() {
        switchBusy = false;
    }


    /**
     * Looks these views up under the given root. onViewCreated calls it with the popup view before any data
     * is shown.
     */
    public final void bindBatteryViews(View root) {
        mm100BatteryView = root.findViewById(R.id.mm100_battery_view);
        mm100BatteryLayout = root.findViewById(R.id.cl_mm100_battery_view);

        batteryElectIcon = root.findViewById(R.id.iv_battery_elect);
        batteryElectText = root.findViewById(R.id.tv_battery_elect);
        availableTipText = root.findViewById(R.id.tv_available_tip);
        hourText = root.findViewById(R.id.tv_hour);
        unitText = root.findViewById(R.id.tv_colon);
        minuteText = root.findViewById(R.id.tv_minute);
        unitMinuteText = root.findViewById(R.id.tv_unit_minute);
    }

    /**
     * time is counted in minutes. Above one day it shows days and leftover hours, and from one
     * hour it shows hours and minutes. Otherwise it shows 00 hours and the minutes. Each number
     * below 10 is padded with a leading zero.
     */
    public final void setTimeText(int time) {
        if (time > 24 * 60) {
            // 时长转成天，向下取整
            var day = time / (24 * 60);
            hourText.setText(String.valueOf(day >= 10 ? day : "0" + day));
            unitText.setText(StringUtils.getString(com.galrador.common.R.string.unit_day));
            // 剩下的与天 不满一天的，转成小时，向下取整
            var hour = time % (24 * 60) / 60;
            minuteText.setText(String.valueOf(hour >= 10 ? hour : "0" + hour));
            unitMinuteText.setText(StringUtils.getString(com.galrador.common.R.string.unit_hour));
        } else if (time >= 60) {
            // 大于一个小时，分钟转成小时
            var hour = time / 60;
            hourText.setText(String.valueOf(hour >= 10 ? hour : "0" + hour));
            unitText.setText(StringUtils.getString(com.galrador.common.R.string.unit_hour));
            // 剩下的转成分钟
            var minute = time % (60);
            minuteText.setText(String.valueOf(minute >= 10 ? minute : "0" + minute));
            unitMinuteText.setText(StringUtils.getString(com.galrador.common.R.string.unit_minute));
        } else {
            // For example, 45 shows "00" hours and "45" minutes, and 7 shows "07" minutes.
            hourText.setText("00");
            unitText.setText(StringUtils.getString(com.galrador.common.R.string.unit_hour));
            minuteText.setText(String.valueOf(time >= 10 ? time : "0" + time));
            unitMinuteText.setText(StringUtils.getString(com.galrador.common.R.string.unit_minute));
        }
    }

    public final void setBatteryBean(BatteryBean batteryBean) {
        deltaProBatteryView.setBatteryBean(batteryBean);
    }

    public final void setNameText(String name) {
        nameText.setText(name);
    }

    public final void setSolarVisible(boolean visible, int num) {
        singleSolarText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setBatteryPackVisible(boolean visible, int num) {
        singleBatteryPackageText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setGasPackVisible(boolean visible, int num) {
        singleGasPackageText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * While switchBusy is set, the reported state is dropped rather than queued. The switch
     * follows the device again only on the first update after the flag clears.
     */
    public final void setSwitchChecked(boolean checked) {
        if (!switchBusy) {
            useSwitch.setChecked(checked);
        }
    }

    /**
     * The float is truncated toward zero, so 12.9 shows as 12.
     */
    public final void setInputValue(float value) {
        inputValueText.setText(String.valueOf((int) value));
    }

    public final void setOutputValue(float value) {
        outputValueText.setText(String.valueOf((int) value));
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Must be called after onViewCreated. A null bean is ignored and leaves the previous values on screen.
     * Each call fills a new BatteryBean and hands it to the Delta Pro battery view, so nothing
     * from an earlier call carries over.
     */
    public void updateInfo(DeltaProInfoBean deltaProInfoBean) {
        if (deltaProInfoBean == null) {
            return;
        }
        BatteryBean batteryBean = new BatteryBean();
        // Goes through setSwitchChecked, so this step is skipped while a switch click is still
        // busy.
        setSwitchChecked(deltaProInfoBean.isCharge());
        // The switch is enabled only when the device is connected and AppConfig.controlEnabled is
        // true. A disconnected device also has its battery bean marked offline.
        if (deltaProInfoBean.isConnect()) {
            useSwitch.setEnabled(AppConfig.controlEnabled);
            batteryBean.setOffline(false);
        } else {
            useSwitch.setEnabled(false);
            batteryBean.setOffline(true);
        }
        setInputValue(deltaProInfoBean.getInput());
        setOutputValue(deltaProInfoBean.getOutput());
        setGasPackVisible(deltaProInfoBean.isConnectOilPack(), deltaProInfoBean.getOilPackNum());
        setBatteryPackVisible(deltaProInfoBean.isConnectBatteryPack(), deltaProInfoBean.getBatteryNum());
        setSolarVisible(deltaProInfoBean.isConnectSunEnergy(), deltaProInfoBean.getSunEnergyNum());
        batteryBean.setCharege(deltaProInfoBean.isEmsChgFlag());
        // soc may arrive with or without a percent sign. With one, for example "85%", the bean and
        // the icon use 85.0, the MM100 view gets "85" and the text keeps "85%". Float.parseFloat
        // throws NumberFormatException if what is left is not a number.
        if (deltaProInfoBean.getSoc().contains("%")) {
            var soc = deltaProInfoBean.getSoc().replace("%", "");
            batteryBean.setSoc(Float.parseFloat(soc));

            // While the EMS charge flag is set, the icon is chosen with -1f instead of the charge
            // level, and the tip shows the recharging-time text.
            if (deltaProInfoBean.isEmsChgFlag()) {
                batteryElectIcon.setImageResource(DeviceNameUtils.getBatteryIconRes(-1f));
                availableTipText.setText(StringUtils.getString(R.string.device_battery_recharging_time));
            } else {
                batteryElectIcon.setImageResource(DeviceNameUtils.getBatteryIconRes(Float.parseFloat(soc)));
                availableTipText.setText(StringUtils.getString(R.string.device_battery_available_time));
            }

            batteryElectText.setText(deltaProInfoBean.getSoc());
            mm100BatteryView.setElectricity(soc);
        } else {
            // Without a percent sign, the same string, for example "85", is parsed for the bean
            // and the icon and shown unchanged in both the text and the MM100 view.
            batteryBean.setSoc(Float.parseFloat(deltaProInfoBean.getSoc()));

            if (deltaProInfoBean.isEmsChgFlag()) {
                batteryElectIcon.setImageResource(DeviceNameUtils.getBatteryIconRes(-1f));
                availableTipText.setText(StringUtils.getString(R.string.device_battery_recharging_time));
            } else {
                batteryElectIcon.setImageResource(DeviceNameUtils.getBatteryIconRes(Float.parseFloat(deltaProInfoBean.getSoc())));
                availableTipText.setText(StringUtils.getString(R.string.device_battery_available_time));
            }

            batteryElectText.setText(deltaProInfoBean.getSoc());
            mm100BatteryView.setElectricity(deltaProInfoBean.getSoc());
        }
        batteryBean.setTemp(deltaProInfoBean.getTemp());
        // The same time value goes to BatteryTimeUtils for the bean and is also shown in the
        // popup's own hour and minute fields by setTimeText.
        BatteryTimeUtils.applyRemainTime(batteryBean, deltaProInfoBean.getTime());
        setBatteryBean(batteryBean);
        setTimeText(deltaProInfoBean.getTime());

        //当设备的 energyStorageType 为 66 的时候显示 POWER_HUB 的界面样式
        if (deltaProInfoBean.getEnergyStorageType() == 66) {
            // The Power Hub style swaps the Delta Pro battery view for the MM100 one, sets the
            // Power Hub name and background, and hides the external device row while keeping its
            // space.
            if (mm100BatteryView != null) {
                deltaProBatteryView.setVisibility(View.GONE);
                mm100BatteryView.setVisibility(View.VISIBLE);
                mm100BatteryLayout.setVisibility(View.VISIBLE);
            }
            setNameText(StringUtils.getString(R.string.devicename_POWER_HUB));
            popupBgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_delta_popu_bg));
            externalDevicesLayout.setVisibility(View.INVISIBLE);
        } else {
            // Any other storage type restores the Delta Pro battery view, name and background and
            // shows the external device row again. This undoes an earlier Power Hub update on the
            // same popup.
            if (deltaProBatteryView != null) {
                deltaProBatteryView.setVisibility(View.VISIBLE);
                mm100BatteryView.setVisibility(View.GONE);
                mm100BatteryLayout.setVisibility(View.GONE);
            }
            setNameText(StringUtils.getString(R.string.devicename_DELTA_PRO));
            popupBgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_delta_pro_info_popu_bg));
            externalDevicesLayout.setVisibility(View.VISIBLE);
        }
    }

}
