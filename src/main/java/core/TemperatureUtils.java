/*
 * Shows a temperature the device reports in °C, in the unit the user chose for the device
 * (EFSettingHelper's temperature unit: 0 Celsius, 1 Fahrenheit).
 */
package core;

import com.galrador.common.bean.device.DeviceListItemBean;
import com.galrador.efsettings.util.EFSettingHelper;
import com.galrador.efsettings.util.EFUnitType;

public final class TemperatureUtils {
    private TemperatureUtils() {
    }

    private static boolean fahrenheit(DeviceListItemBean device) {
        return EFSettingHelper.INSTANCE.getUnit(EFUnitType.UNIT_TYPE_TEMPERATURE, device) == 1;
    }

    public static String formatTemperature(int celsius) {
        return String.valueOf(celsius);
    }

    public static String formatTemperature(int celsius, DeviceListItemBean device) {
        return String.valueOf(fahrenheit(device) ? Math.round(celsius * 9 / 5f + 32) : celsius);
    }

    public static String getTemperatureUnit() {
        return "°C";
    }

    /** A temperature (°C) in the unit the app shows. */
    public static int convertTemp(int celsius) {
        return fahrenheit(null) ? Math.round(celsius * 9 / 5f + 32) : celsius;
    }

    public static String getTempUnit() {
        return getTemperatureUnit(null);
    }

    public static String getUnit() {
        return getTemperatureUnit();
    }

    public static String getTemperatureUnit(DeviceListItemBean device) {
        return fahrenheit(device) ? "°F" : "°C";
    }
}
