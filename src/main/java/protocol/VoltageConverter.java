/*
 * A voltage the device reports in mV, in whole volts.
 */
package protocol;

public final class VoltageConverter {
    private VoltageConverter() {
    }

    public static int toVolts(int milliVolt) {
        return Math.round(milliVolt / 1000f);
    }
}
