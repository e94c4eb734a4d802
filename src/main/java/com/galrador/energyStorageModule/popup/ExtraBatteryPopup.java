/*
 * Popup listing the main battery and up to two extra batteries with charge level, charging state,
 * remaining time and temperature. onViewCreated binds the layout and sets the device name. bindBattery fills
 * the main section, and bindExtraBattery fills the first extra section and always passes the same
 * bean on to bindSecondBattery for the second. Each extra section is shown only when its battery
 * is connected and the product is not type I. Times appear as zero-padded hours and minutes, or go
 * through setTimeTexts on models for which showTimeText holds.
 */
package com.galrador.energyStorageModule.popup;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.TimeUtils;
import com.galrador.common.bean.device.mr330.EnergyStorageDetailBean;
import com.galrador.common.utils.PowerFormatUtils;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.ExtraBatteryBean;
import com.galrador.energyStorageModule.databinding.Mr330ModulePopupExtraBatteryBinding;

import core.TemperatureUtils;

import session.UserSession;

import device.DeviceModelChecker;
import device.DeviceNameUtils;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class ExtraBatteryPopup extends BasePopupWindow {
    /**
     * Stays null until onViewCreated binds it, and every bind method below writes through it.
     */
    public Mr330ModulePopupExtraBatteryBinding binding;


    public ExtraBatteryPopup(Context context) {
        super(context);
        setContentView(R.layout.mr330_module_popup_extra_battery);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }


    @Override
    public Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow();
    }

    @Override
    public Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss();
    }


    public void bindBattery(EnergyStorageDetailBean bean) {
        // Defaults used for a null bean: zero level, not charging, 00 hours, 00 minutes and a zero
        // temperature.
        float soc = 0;
        boolean isCharge = false;
        String hour = "00";
        String minute = "00";
        String temp = "0" + TemperatureUtils.getUnit();
        if (bean != null) {
            // With extra packs attached, the main level comes from getBmsSoc, otherwise from
            // getSoc.
            if (bean.getExtraNum() > 0) {
                soc = bean.getBmsSoc();
            } else {
                soc = bean.getSoc();
            }

            isCharge = bean.isCharge();
            hour = String.valueOf(bean.getHour());
            // Single digits get a leading zero, so 7 becomes 07; these padded strings are shown
            // only when showTimeText does not hold or the bean is null.
            if (bean.getHour() < 10) {
                hour = "0" + hour;
            }
            minute = String.valueOf(bean.getMinute());
            if (bean.getMinute() < 10) {
                minute = "0" + minute;
            }
            temp = TemperatureUtils.formatTemperature(bean.getTemp()) + TemperatureUtils.getUnit();
            // The temperature color tints both the temperature text and its icon the same way.
            int color = getTempColor(bean.getTemp());
            binding.tvMainTemp.setTextColor(color);
            binding.ivMainTemp.setImageTintList(ColorStateList.valueOf(color));
        }

        if (binding != null) {
            binding.batteryMain.setCharging(isCharge);
            binding.tvMainSoc.setText(PowerFormatUtils.format(isCharge, soc));
            // While charging the fractional level is kept; otherwise it is rounded, so 42.6
            // becomes 43.
            if (isCharge) {
                binding.batteryMain.setLevel(soc);
                binding.ivMainTime.setImageResource(R.drawable.mr330_module_charge_remain_time);
            } else {
                binding.batteryMain.setLevel(Math.round(soc));
                binding.ivMainTime.setImageResource(R.drawable.mr330_module_discharge_time);
            }
            // The raw hour and minute go to setTimeTexts only when a bean is present; otherwise
            // the padded strings are used.
            if (DeviceModelChecker.showTimeText(UserSession.current().getProductType())&&bean!=null) {
                int rawHour = bean.getHour();
                int rawMinute = bean.getMinute();
                setTimeTexts(rawHour, rawMinute, binding.tvMainHour, binding.tvMainHourUnit, binding.tvMainMinute, binding.tvMainMinuteUnit);
            } else {
                binding.tvMainHour.setText(hour);
                binding.tvMainMinute.setText(minute);
            }
            binding.tvMainTemp.setText(temp);

        }
    }

    // Shows days and hours when the hour count exceeds two digits, else hours and minutes
    public final void setTimeTexts(int hour, int minute, TextView unitOne, TextView unitTwo, TextView minuteOne, TextView minuteTwo) {
        // Above 99 hours the slots switch to days and leftover hours and the minute is dropped:
        // 130 hours gives 5 days and 10 hours, while 99 hours stays as 99 hours plus minutes.
        if (hour > 99) {
            unitOne.setText(TimeUtils.Companion.twoDigits(hour / 24));
            unitTwo.setText(StringUtils.getString(R.string.unit_day));
            minuteOne.setText(TimeUtils.Companion.twoDigits(hour % 24));
            minuteTwo.setText(StringUtils.getString(R.string.unit_hour));
        } else {
            unitOne.setText(TimeUtils.Companion.twoDigits(hour));
            unitTwo.setText(StringUtils.getString(R.string.unit_hour));
            minuteOne.setText(TimeUtils.Companion.twoDigits(minute));
            minuteTwo.setText(StringUtils.getString(R.string.unit_minute));
        }
    }


    private int getTempColor(int temp) {
        // Both ends are inclusive: 0 and below get the first color, 50 and above the second, and
        // everything between the third.
        if (temp <= 0) {
            return ColorUtils.getColor(R.color.color_0A63FF);
        }
        if (temp >= 50) {
            return ColorUtils.getColor(R.color.color_FF3D00);
        }
        return ColorUtils.getColor(R.color.color_ffffff_65);
    }


    public void bindExtraBattery(ExtraBatteryBean bean) {
        boolean isConnectExtra = false;
        float soc = 0;
        boolean isCharge = false;
        String hour = "00";
        String minute = "00";
        String temp = "0" + TemperatureUtils.getUnit();
        if (bean != null) {
            isConnectExtra = bean.isConnectExtra();
            soc = bean.getSoc();
            isCharge = bean.isCharge();
            hour = String.valueOf(bean.getHour());
            if (bean.getHour() < 10) {
                hour = "0" + hour;
            }
            minute = String.valueOf(bean.getMinute());
            if (bean.getMinute() < 10) {
                minute = "0" + minute;
            }
            temp = TemperatureUtils.formatTemperature(bean.getTemp()) + TemperatureUtils.getUnit();


        }
        if (binding != null) {
            if (isConnectExtra&&!DeviceModelChecker.isTypeI(UserSession.current().getProductType())) {
                binding.layoutExtraOne.setVisibility(View.VISIBLE);
                binding.batteryExtraOne.setLevel(soc);
                binding.batteryExtraOne.setCharging(isCharge);
                if (isCharge) {
                    binding.ivExtraOneTime.setImageResource(R.drawable.mr330_module_charge_remain_time);
                } else {
                    binding.ivExtraOneTime.setImageResource(R.drawable.mr330_module_discharge_time);
                }
                binding.tvExtraOneSoc.setText(PowerFormatUtils.format(isCharge, soc));
                binding.tvExtraOneTemp.setText(temp);
                int color = getTempColor(bean.getTemp());
                binding.tvExtraOneTemp.setTextColor(color);
                binding.ivExtraOneTemp.setImageTintList(ColorStateList.valueOf(color));
                if (DeviceModelChecker.showTimeText(UserSession.current().getProductType())) {
                    int rawHour = bean.getHour();
                    int rawMinute = bean.getMinute();
                    setTimeTexts(rawHour, rawMinute, binding.tvExtraOneHour, binding.tvExtraOneHourUnit, binding.tvExtraOneMinute, binding.tvExtraOneMinuteUnit);
                } else {
                    binding.tvExtraOneHour.setText(hour);
                    binding.tvExtraOneMinute.setText(minute);
                }
            }

            else {
                binding.layoutExtraOne.setVisibility(View.GONE);
            }
            // The second battery is updated whether or not the first extra section is shown.
            bindSecondBattery(bean);
        }
    }

    public void bindSecondBattery(ExtraBatteryBean bean) {
        // A null bean returns early, leaving the second section's visibility as it was.
        if(bean==null){
            return;
        }
         // Same flow as the first extra section, fed from the getters ending in 2; binding is used
         // without a check because this is reached only after bindExtraBattery has confirmed it is
         // non-null.
         boolean isConnectExtra = bean.isConnectExtra2();
        float soc=bean.getSoc2();
         boolean isCharge=bean.isCharge2();
        String hour = String.valueOf(bean.getHour2());
        if (bean.getHour2() < 10) {
            hour = "0" + hour;
        }
        String minute = String.valueOf(bean.getMinute2());
        if (bean.getMinute2() < 10) {
             minute = "0" + minute;
        }
        String temp = TemperatureUtils.formatTemperature(bean.getTemp2()) + TemperatureUtils.getUnit();

        if (isConnectExtra&&!DeviceModelChecker.isTypeI(UserSession.current().getProductType())) {
            binding.layoutExtraTwo.setVisibility(View.VISIBLE);
                binding.batteryExtraTwo.setLevel(soc);
                binding.batteryExtraTwo.setCharging(isCharge);
                if (isCharge) {
                    binding.ivExtraTwoTime.setImageResource(R.drawable.mr330_module_charge_remain_time);
                } else {
                    binding.ivExtraTwoTime.setImageResource(R.drawable.mr330_module_discharge_time);
                }
                binding.tvExtraTwoSoc.setText(PowerFormatUtils.format(isCharge, soc));
                if (DeviceModelChecker.showTimeText(UserSession.current().getProductType())) {
                    int rawHour = bean.getHour2();
                    int rawMinute =bean.getMinute2();
                    setTimeTexts(rawHour, rawMinute, binding.tvExtraTwoHour, binding.tvExtraTwoHourUnit, binding.tvExtraTwoMinute, binding.tvExtraTwoMinuteUnit);
                } else {
                    binding.tvExtraTwoHour.setText(hour);
                    binding.tvExtraTwoMinute.setText(minute);
                }
                binding.tvExtraTwoTemp.setText(temp);
                int color = getTempColor(bean.getTemp2());
                binding.tvExtraTwoTemp.setTextColor(color);
                binding.ivExtraTwoTemp.setImageTintList(ColorStateList.valueOf(color));

            }

        else {
            binding.layoutExtraTwo.setVisibility(View.GONE);
        }

    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // Every bind method depends on this binding; the close listener and device name are set
        // only when it is non-null.
        binding = DataBindingUtil.bind(contentView);
        if (binding != null) {
            binding.ivExtraBatteryClose.setOnClickListener(view -> onCloseClicked(view));
            binding.tvExtraBatteryDeviceName.setText(DeviceNameUtils.getDeviceName(UserSession.current().getProductType(),UserSession.current().getProductModel()));
        }
        setPopupGravity(Gravity.BOTTOM);

    }
}
