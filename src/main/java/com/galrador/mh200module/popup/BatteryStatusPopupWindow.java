/*
 * Shows a bottom-anchored battery panel filled from a DevicePowerStatusDataBean, and measures how
 * long the panel stays open. onViewCreated binds the views from the inflated layout and wires the close
 * button. updateStatus is then given each status snapshot and writes the watt figures, charge
 * state, level and remaining time. It also sets a product title from the shared DeviceManager
 * device data. onBeforeShow stamps showStartMillis and onDismiss stamps dismissMillis, and the gap between
 * them is reported to TrackingManager under "battery_pop" in whole seconds.
 */
package com.galrador.mh200module.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.DensityUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.mh200module.R;
import com.galrador.mh200module.bean.DeviceDataBean;
import com.galrador.mh200module.bean.DevicePowerStatusDataBean;
import com.galrador.mh200module.view.ExtraBatteryView;

import device.DeviceManager;

import mapping.BatteryIconProvider;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class BatteryStatusPopupWindow extends BasePopupWindow {

    public static final String TAG = "BatteryStatusPopupWindow";

    public TextView chargingStatusView;
    public TextView batteryPercentView;
    public TextView dischargeTimeView;
    public TextView inputWattView;
    public TextView outputWattView;
    public ImageView closeButton;
    public TextView titleView;
    public ImageView chargingIcon;
    public ExtraBatteryView extraBatteryView;
    /**
     * Set in onBeforeShow and read by computeDisplayedSeconds; it stays 0 if onBeforeShow never ran before dismissal.
     */
    public long showStartMillis = 0;
    public long dismissMillis = 0;

    public BatteryStatusPopupWindow(Context context) {
        super(context);
        setContentView(R.layout.mh200_module_popup_battery_status);
    }

    @Override
    public boolean onBeforeShow() {
        showStartMillis = System.currentTimeMillis();
        return super.onBeforeShow();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        chargingStatusView = contentView.findViewById(R.id.battery_charging_status);
        batteryPercentView = contentView.findViewById(R.id.battery_percent);
        dischargeTimeView = contentView.findViewById(R.id.battery_discharge_time);
        inputWattView = contentView.findViewById(R.id.battery_status_popup_input_watt);
        outputWattView = contentView.findViewById(R.id.battery_status_popup_output_watt);
        titleView = contentView.findViewById(R.id.batteryTitle);
        chargingIcon = contentView.findViewById(R.id.battery_if_charging);
        extraBatteryView = contentView.findViewById(R.id.extra_battery);
        closeButton = contentView.findViewById(R.id.battery_status_popup_button_close);
        closeButton.setOnClickListener(this::onCloseClick);

        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    /**
     * Needs onViewCreated to have bound the views. A null snapshot calls dismiss() and returns without touching any
     * view. The title is rewritten only when the device data, its status bean and a positive BMS
     * pid are all present; otherwise the earlier title stays.
     */
    @SuppressLint("SetTextI18n")
    public void updateStatus(DevicePowerStatusDataBean dataBean) {
        DeviceManager deviceManager = DeviceManager.getInstance();
        DeviceDataBean deviceDataBean = deviceManager.getDeviceData();

        if (dataBean == null) {
            dismiss();
            return;
        }

        String wattUnit = getContext().getString(R.string.unit_watt);

        // a negative battery power means the battery is being charged
        if (dataBean.getBatteryWatt() < 0) {
            extraBatteryView.setCharging(true);
            // The sign is dropped for display, so a reading of -120 shows input "120" plus the
            // unit and output "0". A reading of exactly 0 takes the else branch, so an idle
            // battery appears as discharging at 0.
            inputWattView.setText(Math.abs(dataBean.getBatteryWatt()) + wattUnit);
            outputWattView.setText("0" + wattUnit);
            chargingStatusView.setVisibility(View.VISIBLE);
        } else {
            extraBatteryView.setCharging(false);
            inputWattView.setText("0" + wattUnit);
            outputWattView.setText(dataBean.getBatteryWatt() + wattUnit);
            chargingStatusView.setVisibility(View.GONE);
        }

        // One unclamped SoC value drives the icon lookup, the battery drawing and the percent
        // text.
        int soc = dataBean.getBatterySoc();
        int imageRes = BatteryIconProvider.Companion.getIconRes(soc);
        chargingIcon.setImageResource(imageRes);

        extraBatteryView.setLevel(soc);
        batteryPercentView.setText(String.valueOf(soc));

        updateDischargeTime(dataBean);

        if (deviceDataBean == null) {
            return;
        }
        if (deviceDataBean.getStatusDataBean() == null) {
            return;
        }

        int bmsPid = deviceDataBean.getStatusDataBean().getBmsPid();
        if (bmsPid <= 0) {
            return;
        }
        // The hex form has no leading zeros, so cutting its last two characters leaves bmsPid >>
        // 8. For example, 0x0E01 gives "e01", then "e", then 14. A pid below 0x10 gives one
        // character, so productTypeLength is negative and the generic title is used.
        String pidHexString = Integer.toHexString(bmsPid);
        int productTypeLength = pidHexString.length() - 2;
        if (productTypeLength < 0) {
            titleView.setText(getContext().getString(R.string.device_mh_header_bat_state));
            return;
        }

        // the product type is the pid without its lowest byte
        String productTypeHex = pidHexString.substring(0, productTypeLength);
        try {

            int productType = Integer.parseInt(productTypeHex, 16);
            LogUtils.logWithTag(TAG, productType + "");
            if (productType == 0x0e) {
                titleView.setText(getContext().getString(R.string.devicename_DELTA_PRO));
            } else if (productType == 0x0d) {
                titleView.setText(getContext().getString(R.string.devicename_DELTA_MAX));
            } else {
                titleView.setText(getContext().getString(R.string.device_mh_header_bat_state));
            }
        } catch (NumberFormatException e) {
            // Any parse failure falls back to the generic battery-state title.
            LogUtils.logWithTag(TAG, "" + e.getMessage());
            titleView.setText(getContext().getString(R.string.device_mh_header_bat_state));
        }
    }

    /**
     * At 1440 minutes or more, the unit text switches from hour to day. The spans expect two
     * digits, then the unit string, then two digits, then the rest. With a one-character unit the
     * ranges are [0,2) at 20dp, [2,3) at 14dp, [3,5) at 20dp and [5,end) at 14dp.
     */
    public final void updateDischargeTime(DevicePowerStatusDataBean dataBean) {
        dataBean.getBatteryChargeTime();
        int dischargeMinutes = dataBean.getBatteryDisChargeTime();

        String timeText = TimeUtils.formatMinutes(dischargeMinutes);
        String hourText;
        if (dischargeMinutes >= 60 * 24) {
            hourText = StringUtils.getString(com.galrador.common.R.string.unit_day);
        } else {
            hourText = StringUtils.getString(com.galrador.common.R.string.unit_hour);
        }

        SpannableString styledTime = new SpannableString(timeText);
        styledTime.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 20.0F)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTime.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 14.0F)), 2, 2 + hourText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTime.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 20.0F)), 2 + hourText.length(), 4 + hourText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledTime.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 14.0F)), 4 + hourText.length(), timeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dischargeTimeView.setText(styledTime);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The end time is taken after the base class handles dismissal, then the elapsed seconds
        // go to the tracker.
        dismissMillis = System.currentTimeMillis();
        TrackingManager.getInstance().reportDuration("battery_pop", computeDisplayedSeconds());
    }

    /**
     * Integer division truncates: shown at 1000 ms and dismissed at 3500 ms reports 2. A negative
     * gap, as when the clock moves back, is clamped to 0.
     */
    private long computeDisplayedSeconds() {
        return Math.max((dismissMillis - showStartMillis) / 1000, 0);
    }

    private void onCloseClick(View closeButton) {
        dismiss();
    }
}
