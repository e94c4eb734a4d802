/*
 * The BLE settings applied together: how scans run and how connections are made.
 */
package bleconfig

class BleConfig(
    var scanConfig: ScanConfig = ScanConfig.defaultConfig(),
    var connectConfig: ConnectConfig = ConnectConfig.defaultConfig(),
) {
    companion object {
        @JvmStatic
        fun default(): BleConfig = BleConfig()
    }
}
