/*
 * Bottom-anchored battery detail panel that re-reads the shared KT210DeviceStatus.INSTANCE
 * snapshot on every refresh. updateBatteryInfo sets the title, the clamped charge percent and the
 * AC, DC and solar source icons. It then decides whether the battery is charging and calls
 * updateChargeState, which fills the drawing, the watt figures and the remaining time through
 * updateRemainTime. Each stage returns early when a field it needs is null, so later views keep
 * their previous values. The views are bound in onViewCreated and must exist before refresh.
 */
package com.galrador.mh200module.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.BitUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.kt210module.bean.KT210DeviceStatus;
import com.galrador.kt210module.bean.KT210SACBean;
import com.galrador.mh200module.R;
import com.galrador.mh200module.view.KT210BatteryDetailView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class KT210BatteryDetailPopup extends BasePopupWindow {
    public ImageView remainTimeIcon;
    public TextView batteryPercentView;
    public TextView inputWattView;
    public TextView outputWattView;
    public ImageView closeButton;
    public TextView hourView;
    public TextView minuteView;
    public KT210BatteryDetailView batteryDetailView;
    public TextView titleView;
    public TextView acChargingIcon;
    public TextView dcChargingIcon;
    public TextView solarChargingIcon;
    /**
     * These unit labels sit beside hourView and minuteView; updateRemainTime switches them between
     * hour/minute and day/hour.
     */
    public TextView hourUnitView;
    public TextView minuteUnitView;

    public KT210BatteryDetailPopup(Context context) {
        super(context);
        setContentView(R.layout.kt210_module_popup_battery_detail);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        remainTimeIcon = contentView.findViewById(R.id.iv_battery_remain_time);
        batteryDetailView = contentView.findViewById(R.id.extraBattery);
        batteryPercentView = contentView.findViewById(R.id.battery_percent);
        hourView = contentView.findViewById(R.id.tv_battery_hour);
        minuteView = contentView.findViewById(R.id.tv_battery_minute);
        inputWattView = contentView.findViewById(R.id.battery_status_popup_input_watt);
        outputWattView = contentView.findViewById(R.id.battery_status_popup_output_watt);
        acChargingIcon = contentView.findViewById(R.id.chargingAcImg);
        dcChargingIcon = contentView.findViewById(R.id.chargingDcImg);
        solarChargingIcon = contentView.findViewById(R.id.chargingSolarImg);
        hourUnitView = contentView.findViewById(R.id.tvHourUnit);
        minuteUnitView = contentView.findViewById(R.id.tvMinuteUnit);
        titleView = contentView.findViewById(R.id.batteryTitle);
        closeButton = contentView.findViewById(R.id.battery_status_popup_button_close);
        closeButton.setOnClickListener(this::onCloseClick);

        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    private void onCloseClick(View closeButton) {
        dismiss();
    }

    /**
     * The popup stores no battery data itself; each call reads the shared status again.
     */
    public void refresh() {
        updateBatteryInfo();
    }

    private void updateBatteryInfo() {
        KT210DeviceStatus deviceStatus = KT210DeviceStatus.INSTANCE;
        KT210SACBean kT210SACBean = deviceStatus.getSac();


        // Without the SAC bean nothing is updated, not even the title.
        if (kT210SACBean == null) {
            return;
        }


        // This runs before the SoC and watt checks, so the title can change even when those fields
        // are null.
        updateDeviceName();

        if (kT210SACBean.getBatSoc() == null || kT210SACBean.getBatPwrWatt() == null) {
            return;
        }

        LogUtils.log("batPwrWatt: kT210SACBean " + kT210SACBean.getBatPwrWatt());


        // SoC is clamped to 0..100 for the percent text, so 104 shows 100 and -3 shows 0.
        int powerValue = kT210SACBean.getBatSoc();
        if (powerValue < 0) {
            powerValue = 0;
        } else if (powerValue > 100) {
            powerValue = 100;
        }

        batteryPercentView.setText(String.valueOf(powerValue));

        if (kT210SACBean.getPowerSrc() == null) {
            return;
        }
        // Only bit 0 of powerSrc's low byte is read; a 1 shows the AC icon.
        int acChargingStatus = BitUtils.getBit(kT210SACBean.getPowerSrc().byteValue(), 0);
        acChargingIcon.setVisibility(acChargingStatus == 1 ? View.VISIBLE : View.GONE);

        if (kT210SACBean.getMpptWork() == null) {
            return;
        }
        // A value of 1 shows the DC icon, 2 shows the solar icon, and any other value hides both.
        int solarAndDcChargingStatus = kT210SACBean.getMpptWork();
        dcChargingIcon.setVisibility(solarAndDcChargingStatus == 1 ? View.VISIBLE : View.GONE);
        solarChargingIcon.setVisibility(solarAndDcChargingStatus == 2 ? View.VISIBLE : View.GONE);


        if (kT210SACBean.getBatChgStatus() == null || kT210SACBean.getBatPwrWatt() == null) {
            return;
        }

        // Status 2 always counts as charging. Status 0 falls back to the watt sign, where a
        // negative reading such as -80 means charging. Any other status is treated as discharging.
        int chargeState = kT210SACBean.getBatChgStatus();
        if (chargeState == 0) {
            if (kT210SACBean.getBatPwrWatt() < 0) {
                updateChargeState(kT210SACBean, true);
            } else {
                updateChargeState(kT210SACBean, false);

            }
        } else if (chargeState == 2) {
            updateChargeState(kT210SACBean, true);
        } else {
            updateChargeState(kT210SACBean, false);
        }
    }


    /**
     * Clamps SoC again, then picks the drawing state, icon, watt texts and remaining-time source
     * by direction. Watts appear as absolute values on one side and "0" on the other, so -80 while
     * charging gives input 80 and output 0. Any exception is printed, and the rest of that call's
     * updates are skipped.
     */
    @SuppressLint("SetTextI18n")
    public final void updateChargeState(KT210SACBean bean, boolean isCharging) {
        try {

            int bsoc = bean.getBatSoc();
            if (bsoc < 0) {
                bsoc = 0;
            } else if (bsoc > 100) {
                bsoc = 100;
            }

            if (isCharging) {
                batteryDetailView.setBatteryState(bsoc, true);
                remainTimeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_battery_charging_detail_popup));
                // Remaining time is updated only when the matching charge or discharge field
                // exists; otherwise the earlier time stays.
                if (bean.getBatChgRemainTime() != null) {
                    updateRemainTime(bean.getBatChgRemainTime());
                }
                inputWattView.setText(Math.abs(bean.getBatPwrWatt()) + StringUtils.getString(R.string.unit_watt));
                outputWattView.setText("0" + StringUtils.getString(R.string.unit_watt));
            } else {
                inputWattView.setText("0" + StringUtils.getString(R.string.unit_watt));
                outputWattView.setText(Math.abs(bean.getBatPwrWatt()) + StringUtils.getString(R.string.unit_watt));
                batteryDetailView.setBatteryState(bsoc, false);
                remainTimeIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_battery_discharge_detail_popup));
                if (bean.getBatDsgRemainTime() != null) {
                    updateRemainTime(bean.getBatDsgRemainTime());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits minutes into zero-padded hour and minute parts, and above 24 hours shows day and hour
     * instead. 45 gives 00 hour 45 minute. 1530 gives hour 25, so it shows 01 day 01 hour and the
     * 30 minutes are not shown. 1440 to 1499 minutes still show as 24 hour plus minutes.
     */
    public final void updateRemainTime(int totalMin) {
        String hourStr;
        String minuteStr;
        int hour = 0;
        int minute = 0;

        if (totalMin < 60) {
            hour = 0;
            minute = totalMin;
        } else {
            hour = totalMin / 60;
            minute = totalMin % 60;
        }

        hourStr = String.valueOf(hour);
        minuteStr = String.valueOf(minute);

        if (hour < 10) {
            hourStr = "0" + hour;
        }
        if (minute < 10) {
            minuteStr = "0" + minute;
        }

        // 当时间超过24小时，以天和小时的方式计算。
        if (hour > 24) {
            int day = hour / 24;
            int newHour = hour % 24;

            String dayStr = String.valueOf(day);
            if (day < 10) {
                dayStr = "0" + day;
            }

            String newHourStr = String.valueOf(newHour);
            if (newHour < 10) {
                newHourStr = "0" + newHour;
            }
            hourUnitView.setText(StringUtils.getString(R.string.unit_day));
            minuteUnitView.setText(StringUtils.getString(R.string.unit_hour));
            hourView.setText(dayStr);
            minuteView.setText(newHourStr);
        } else {
            hourUnitView.setText(StringUtils.getString(R.string.unit_hour));
            minuteUnitView.setText(StringUtils.getString(R.string.unit_minute));
            hourView.setText(hourStr);
            minuteView.setText(minuteStr);
        }
    }

    /**
     * Expects getSac() to be non-null, which updateBatteryInfo checks before calling. A null pid
     * leaves the title unchanged.
     */
    public final void updateDeviceName() {
        KT210DeviceStatus deviceStatus = KT210DeviceStatus.INSTANCE;
        KT210SACBean kT210SACBean = deviceStatus.getSac();

        if (kT210SACBean.getBmsPid() == null) {
            return;
        }

        // Narrowing to short keeps the low 16 bits. A pid with bit 15 set becomes negative and
        // gets the generic title, just as zero does.
        short bmsPid = kT210SACBean.getBmsPid().shortValue();
        if (bmsPid <= 0) {
            titleView.setText(StringUtils.getString(R.string.device_mh_header_bat_state));
            return;
        }

        // high byte is the product type, low byte the model
        int productType = (bmsPid >> 8) & 0xff;
        // For example, 0x3C0B gives product type 0x3C and model 0x0B, which selects the 2 kWh LFP
        // title.
        int model = (bmsPid) & 0xff;
        LogUtils.print("productType: " + productType + " model: " + model);

        if (productType == 0x0d) {
            titleView.setText(StringUtils.getString(R.string.devicename_DELTA_MAX));
        } else if (productType == 0x0e) {
            titleView.setText(StringUtils.getString(R.string.devicename_DELTA_PRO));
        } else if (productType == 0x50) {
            titleView.setText(StringUtils.getString(R.string.devicename_DELTA1000));
        } else if (productType == 0x51) {
            titleView.setText(StringUtils.getString(R.string.devicename_DELTA2_MAX_EFD350));
        } else if (productType == 0x52) {
            titleView.setText(StringUtils.getString(R.string.devicename_DELTA_PRO));
        } else if (productType == 0x3c) {
            // Under product type 0x3C only models 0x0B and 0x01 set a title; any other model
            // leaves the earlier one.
            if (model == 0x0b) {
                titleView.setText(StringUtils.getString(R.string.devicename_2KWH_LFP_BATTERY));
            }
            if (model == 0x01) {
                titleView.setText(StringUtils.getString(R.string.devicename_5KWH_LFP_BATTERY));
            }
        } else if (productType == 0x19) { // 25
            titleView.setText(StringUtils.getString(R.string.devicename_dg200));
        } else { // 其他情况/未知设备默认显示“电池状态”
            titleView.setText(StringUtils.getString(R.string.device_mh_header_bat_state));
        }
    }
}
