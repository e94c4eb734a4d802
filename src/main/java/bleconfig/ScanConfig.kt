/*
 * How BLE scans run: Android's scan mode and match mode (ScanSettings values) and how long a scan
 * lasts before it stops by itself (0 = until stopScan).
 */
package bleconfig

class ScanConfig private constructor(
    private val scanMode: Int,
    private val matchMode: Int,
    private val scanTimeout: Long,
) {
    fun scanMode(): Int = scanMode

    fun matchMode(): Int = matchMode

    fun scanTimeout(): Long = scanTimeout

    class Builder {
        private var scanMode = android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
        private var matchMode = android.bluetooth.le.ScanSettings.MATCH_MODE_AGGRESSIVE
        private var scanTimeout = 0L

        fun setScanMode(scanMode: Int) = apply { this.scanMode = scanMode }

        fun setMatchMode(matchMode: Int) = apply { this.matchMode = matchMode }

        fun setScanTimeout(scanTimeout: Long) = apply { this.scanTimeout = scanTimeout }

        fun build() = ScanConfig(scanMode, matchMode, scanTimeout)
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): ScanConfig = Builder().build()
    }
}
