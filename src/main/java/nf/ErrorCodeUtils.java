/*
 * What a battery pack's error code says: bit 0 a voltage fault, bit 1 a current fault.
 */
package nf;

public final class ErrorCodeUtils {
    private ErrorCodeUtils() {
    }

    public static boolean isVoltageError(int errCode) {
        return (errCode & 1) != 0;
    }

    public static boolean isCurrentError(int errCode) {
        return (errCode & 2) != 0;
    }
}
