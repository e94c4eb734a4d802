/*
 * A power in watts as the device pages show it: up to 999 W in watts ("850" and "W"), from 1000 W
 * in kilowatts with one decimal ("1.2" and "kW"); an energy in watt-hours the same way ("850" "Wh",
 * "1.2" "kWh").
 */
package com.galrador.common.utils;

import java.util.Locale;

public final class PowerFormatUtils {
    private PowerFormatUtils() {
    }

    public static String formatNumber(int watts) {
        if (Math.abs(watts) < 1000) {
            return String.valueOf(watts);
        }
        return String.format(Locale.US, "%.1f", watts / 1000f);
    }

    public static String getUnit(int watts) {
        return Math.abs(watts) < 1000 ? "W" : "kW";
    }

    public static String getPowerValue(int watts) {
        return formatNumber(watts);
    }

    public static String getPowerUnit(int watts) {
        return getUnit(watts);
    }

    public static String formatPower(int watts) {
        return formatNumber(watts) + getUnit(watts);
    }

    /** A battery level (%): with one decimal while charging, whole otherwise ("42.6%", "43%"). */
    public static String format(boolean charging, float soc) {
        return charging ? String.format(Locale.US, "%.1f%%", soc) : Math.round(soc) + "%";
    }

    public static String formatEnergyValue(int wattHours) {
        return formatNumber(wattHours);
    }

    public static String formatEnergyUnit(int wattHours) {
        return getUnit(wattHours) + "h";
    }
}
