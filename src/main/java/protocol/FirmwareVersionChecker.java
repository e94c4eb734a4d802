/*
 * Whether an MM100 module's (or its Wi-Fi module's) firmware has a feature, from the version it
 * reports: the debug and test parts of its version (the main and sub parts too for a battery).
 * Every feature the app asks about came with the first debug release (MIN_DBG_VERSION), so a
 * module supports it from that release on.
 */
package protocol;

/**
 * Answers feature questions from the version a module reports, through the one instance
 * getInstance returns, and keeps no state, so the answers never change between calls. Every check
 * except isBatteryVersionSupported passes its debug and test parts straight to atLeast, so they
 * all agree: a version that passes one passes them all.
 */
public class FirmwareVersionChecker {
    private static final FirmwareVersionChecker INSTANCE = new FirmwareVersionChecker();
    /**
     * The lowest debug part that counts as having the features; every check goes through atLeast,
     * so changing it moves all of them at once.
     */
    public static final int MIN_DBG_VERSION = 1;

    public static FirmwareVersionChecker getInstance() {
        return INSTANCE;
    }

    /** The version dbg.test is at least MIN_DBG_VERSION.0. */
    public boolean atLeast(int dbgVer, int testVer) {
        // Only the debug part is compared with MIN_DBG_VERSION, and the test part only has to be
        // non-negative: 1.0 and 3.7 pass, 0.9 fails on its debug part, and 2.-1 fails on its test
        // part.
        return dbgVer >= MIN_DBG_VERSION && testVer >= 0;
    }

    public boolean isBatteryVersionSupported(int mainVer, int subVer, int dbgVer, int testVer) {
        return mainVer > 0 || subVer > 0 || atLeast(dbgVer, testVer);
    }

    /**
     * With main and sub both at 0 or below, this gives the same answer as the full battery check.
     */
    public boolean isBatteryDebugVersionSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isIotWifiVersionSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * Each Src module check answers exactly as atLeast does for the same two parts.
     */
    public boolean isSrc2VersionOk(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isSrc4VersionOk(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isSrc55VersionOk(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isSrc80DbgVersionOk(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isSrc80VersionOk(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * The Wi-Fi checks apply the same rule as the module checks, so they only tell the Wi-Fi
     * module apart if the caller passes the Wi-Fi module's own debug and test parts.
     */
    public boolean isWifiLatestVersion(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiVersionOkForSrc2(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiVersionOkForSrc80(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiVersionSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * The standby, alternate voltage, cable length, lab feature and mains priority checks all
     * reduce to atLeast. A debug part of 0 therefore turns every one of these settings off at
     * once.
     */
    public boolean supportsAcStandby(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsAltVoltageOnModule5(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsAltVoltageOnModule80(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsAltVoltageOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsCableLengthOnModule5(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsCableLengthOnModule80(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsCableLengthOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsDcStandby(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsLabFeatureOnModule80(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsLabFeatureOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsMainsPriorityOnModule2(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsMainsPriorityOnModule4(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsMainsPriorityOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsStandbyTimeOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsUnitStandby(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean supportsUnitStandbyOnWifi(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * These are true for exactly the versions that supportsAcStandby and supportsDcStandby accept.
     */
    public boolean isAcStandbyTimeSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isDcStandbyTimeSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * Whatever module is named, every module check returns true with dbg 1 and test 0, and false
     * with dbg 0.
     */
    public boolean isModule2DoubleSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule2DualSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule2Supported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule3Supported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule4DoubleSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule4DualSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule80Supported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isModule81Supported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiAcCustomSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiDoubleModuleSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiDualModuleSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    /**
     * These checks follow the same rule, so a negative test part makes them all false even with a
     * high debug part.
     */
    public boolean isWifiMainPowerSupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }

    public boolean isWifiStandbySupported(int dbgVer, int testVer) {
        return atLeast(dbgVer, testVer);
    }
}
