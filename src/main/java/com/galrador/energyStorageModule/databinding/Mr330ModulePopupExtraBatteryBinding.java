/*
 * The binding of mr330_module_popup_extra_battery.xml: the device name and close button, and for
 * the main battery and the two extra batteries each a battery view, level, remaining-time icon and
 * hours and minutes with their units, temperature and its icon (the extra batteries in sections
 * that show only when connected). Its fields are named after the view ids.
 */
package com.galrador.energyStorageModule.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galrador.battery.ExtraBatteryView;
import com.galrador.energyStorageModule.R;

public class Mr330ModulePopupExtraBatteryBinding extends ViewDataBinding {
    /** Device name; close button. */
    public final TextView tvExtraBatteryDeviceName;
    public final View ivExtraBatteryClose;
    /** Battery views: main, first extra, second extra. */
    public final ExtraBatteryView batteryMain;
    public final ExtraBatteryView batteryExtraOne;
    public final ExtraBatteryView batteryExtraTwo;
    /** Remaining-time icons: main, first extra, second extra. */
    public final ImageView ivMainTime;
    public final ImageView ivExtraOneTime;
    public final ImageView ivExtraTwoTime;
    /** Temperature icons: first extra, second extra, main. */
    public final ImageView ivExtraOneTemp;
    public final ImageView ivExtraTwoTemp;
    public final ImageView ivMainTemp;
    /** The two extra batteries' sections. */
    public final View layoutExtraOne;
    public final View layoutExtraTwo;
    /** Main battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView tvMainHour;
    public final TextView tvMainMinute;
    public final TextView tvMainSoc;
    public final TextView tvMainTemp;
    public final TextView tvMainHourUnit;
    public final TextView tvMainMinuteUnit;
    /** First extra battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView tvExtraOneHour;
    public final TextView tvExtraOneMinute;
    public final TextView tvExtraOneSoc;
    public final TextView tvExtraOneTemp;
    public final TextView tvExtraOneHourUnit;
    public final TextView tvExtraOneMinuteUnit;
    /** Second extra battery: hours, minutes, level, temperature, hour unit, minute unit. */
    public final TextView tvExtraTwoHour;
    public final TextView tvExtraTwoMinute;
    public final TextView tvExtraTwoSoc;
    public final TextView tvExtraTwoTemp;
    public final TextView tvExtraTwoHourUnit;
    public final TextView tvExtraTwoMinuteUnit;

    public Mr330ModulePopupExtraBatteryBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tvExtraBatteryDeviceName = root.findViewById(R.id.tv_extra_battery_device_name);
        ivExtraBatteryClose = root.findViewById(R.id.iv_extra_battery_close);
        batteryMain = root.findViewById(R.id.battery_main);
        batteryExtraOne = root.findViewById(R.id.battery_extra_one);
        batteryExtraTwo = root.findViewById(R.id.battery_extra_two);
        ivMainTime = root.findViewById(R.id.iv_main_time);
        ivExtraOneTime = root.findViewById(R.id.iv_extra_one_time);
        ivExtraTwoTime = root.findViewById(R.id.iv_extra_two_time);
        ivExtraOneTemp = root.findViewById(R.id.iv_extra_one_temp);
        ivExtraTwoTemp = root.findViewById(R.id.iv_extra_two_temp);
        ivMainTemp = root.findViewById(R.id.iv_main_temp);
        layoutExtraOne = root.findViewById(R.id.layout_extra_one);
        layoutExtraTwo = root.findViewById(R.id.layout_extra_two);
        tvMainHour = root.findViewById(R.id.tv_main_hour);
        tvMainMinute = root.findViewById(R.id.tv_main_minute);
        tvMainSoc = root.findViewById(R.id.tv_main_soc);
        tvMainTemp = root.findViewById(R.id.tv_main_temp);
        tvMainHourUnit = root.findViewById(R.id.tv_main_hour_unit);
        tvMainMinuteUnit = root.findViewById(R.id.tv_main_minute_unit);
        tvExtraOneHour = root.findViewById(R.id.tv_extra_one_hour);
        tvExtraOneMinute = root.findViewById(R.id.tv_extra_one_minute);
        tvExtraOneSoc = root.findViewById(R.id.tv_extra_one_soc);
        tvExtraOneTemp = root.findViewById(R.id.tv_extra_one_temp);
        tvExtraOneHourUnit = root.findViewById(R.id.tv_extra_one_hour_unit);
        tvExtraOneMinuteUnit = root.findViewById(R.id.tv_extra_one_minute_unit);
        tvExtraTwoHour = root.findViewById(R.id.tv_extra_two_hour);
        tvExtraTwoMinute = root.findViewById(R.id.tv_extra_two_minute);
        tvExtraTwoSoc = root.findViewById(R.id.tv_extra_two_soc);
        tvExtraTwoTemp = root.findViewById(R.id.tv_extra_two_temp);
        tvExtraTwoHourUnit = root.findViewById(R.id.tv_extra_two_hour_unit);
        tvExtraTwoMinuteUnit = root.findViewById(R.id.tv_extra_two_minute_unit);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
