/*
 * Text helpers for device data: a storage device's DC charge mode by name; a channel name sent as zero-padded UTF-8 bytes,
 * and a battery's remaining time (minutes) put into a BatteryBean as two value/unit pairs.
 */
package com.galrador.common.utils;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.common.R;
import com.galrador.common.bean.device.common.BatteryBean;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class BatteryTimeUtils {
    private BatteryTimeUtils() {
    }

    /** A storage device's DC charge mode by name: 0 automatic, 1 solar (MPPT), 2 car; else the number. */
    public static String format(int dcChargeMode) {
        switch (dcChargeMode) {
            case 0:
                return StringUtils.getString(R.string.device_setting_general_dc_mode_auto);
            case 1:
                return StringUtils.getString(R.string.device_setting_general_dc_mode_mppt);
            case 2:
                return StringUtils.getString(R.string.device_setting_general_dc_mode_car);
            default:
                return String.valueOf(dcChargeMode);
        }
    }

    /** The name up to its first zero byte; "" for none. */
    public static String decodeName(byte[] name) {
        if (name == null) {
            return "";
        }
        int length = 0;
        while (length < name.length && name[length] != 0) {
            length++;
        }
        return new String(name, 0, length, StandardCharsets.UTF_8).trim();
    }

    /** Puts the remaining minutes into the bean: days and hours, hours and minutes, or minutes. */
    public static void applyRemainTime(BatteryBean bean, int minutes) {
        int first;
        int second;
        int firstUnit;
        int secondUnit;
        if (minutes > 24 * 60) {
            first = minutes / (24 * 60);
            second = minutes % (24 * 60) / 60;
            firstUnit = R.string.unit_day;
            secondUnit = R.string.unit_hour;
        } else {
            first = minutes / 60;
            second = minutes % 60;
            firstUnit = R.string.unit_hour;
            secondUnit = R.string.unit_minute;
        }
        bean.setFirstText(String.format(Locale.ROOT, "%02d", first));
        bean.setFirstUnit(StringUtils.getString(firstUnit));
        bean.setSecondText(String.format(Locale.ROOT, "%02d", second));
        bean.setSecondUnit(StringUtils.getString(secondUnit));
    }
}
