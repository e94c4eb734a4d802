/*
 * The look of a battery pack on the system page: its icon for its charge (empty below 10 %, low
 * below 30 %, else full) and the colour of its temperature (blue below 0 °C, red above 45 °C).
 */
package nf;

import android.graphics.Color;

import com.galrador.mm100.R;

public final class BatteryResUtils {
    private BatteryResUtils() {
    }

    public static int getBatteryIcon(int soc) {
        if (soc < 10) {
            return R.drawable.mm305_ic_no_bms;
        }
        return soc < 30 ? R.drawable.mm305_ic_signal_1 : R.drawable.mm100_item_battery;
    }

    public static int getTemperatureColor(int celsius) {
        if (celsius < 0) {
            return Color.parseColor("#396FE5");
        }
        return celsius > 45 ? Color.parseColor("#FF3D00") : Color.WHITE;
    }
}
