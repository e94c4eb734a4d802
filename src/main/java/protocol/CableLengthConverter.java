/*
 * Formats the MM100's readings for the pages, and converts cable lengths between metres and feet.
 * The device reports power in W, energy in Wh, voltage in mV and current in mA: power of 1000 W
 * or more shows in kW and energy of 1000 Wh or more in kWh (two decimals at most), voltage and
 * current show in V and A with one decimal and their unit.
 */
package protocol;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.utils.FormatUtils;
import com.galrador.mm100.R;

import java.util.Locale;

public class CableLengthConverter {
    private static final CableLengthConverter INSTANCE = new CableLengthConverter();
    private static final double FEET_PER_METRE = 3.28084;

    public static CableLengthConverter getInstance() {
        return INSTANCE;
    }

    private static String thousands(int value) {
        if (Math.abs(value) < 1000) {
            return String.valueOf(value);
        }
        return FormatUtils.stripZeros(String.format(Locale.US, "%.2f", value / 1000f));
    }

    public String formatPower(int watt) {
        return thousands(watt);
    }

    public String formatPower(String watt) {
        return formatPower(parse(watt));
    }

    public String getPowerUnit(int watt) {
        return StringUtils.getString(Math.abs(watt) >= 1000 ? R.string.unit_kw : R.string.unit_watt);
    }

    public String getPowerUnit(String watt) {
        return getPowerUnit(parse(watt));
    }

    public String formatEnergy(int wattHour) {
        return thousands(wattHour);
    }

    public String getEnergyUnit(int wattHour) {
        return Math.abs(wattHour) >= 1000 ? StringUtils.getString(R.string.unit_kwh_2) : "Wh";
    }

    public String formatVoltage(int milliVolt) {
        return String.format(Locale.US, "%.1f", milliVolt / 1000f) + StringUtils.getString(R.string.unit_volt);
    }

    public String formatCurrent(int milliAmp) {
        return String.format(Locale.US, "%.1f", milliAmp / 1000f) + StringUtils.getString(R.string.unit_amp);
    }

    public int metersToFeet(int metres) {
        return (int) Math.round(metres * FEET_PER_METRE);
    }

    public int feetToMeters(int feet) {
        return (int) Math.round(feet / FEET_PER_METRE);
    }

    /** A length in metres, in feet. */
    public int convertFromMetric(int metres) {
        return metersToFeet(metres);
    }

    /** A length in feet, in metres. */
    public int convertFromImperial(int feet) {
        return feetToMeters(feet);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
