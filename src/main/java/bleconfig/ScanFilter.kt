/*
 * One rule a scanned device may match to be reported: a manufacturer id in its advertising data,
 * an advertised service UUID or its exact name. Unset parts match anything; a scan reports a
 * device that matches any one of its filters.
 */
package bleconfig

import android.os.ParcelUuid

data class ScanFilter(
    val manufacturerId: Int?,
    val serviceUuid: ParcelUuid?,
    val deviceName: String?,
) {
    /** Android's own filter for the scanner, so matching is done by the platform. */
    fun toPlatformFilter(): android.bluetooth.le.ScanFilter {
        val builder = android.bluetooth.le.ScanFilter.Builder()
        manufacturerId?.let { builder.setManufacturerData(it, ByteArray(0)) }
        serviceUuid?.let { builder.setServiceUuid(it) }
        deviceName?.let { builder.setDeviceName(it) }
        return builder.build()
    }

    class Builder {
        private var manufacturerId: Int? = null
        private var serviceUuid: ParcelUuid? = null
        private var deviceName: String? = null

        fun setManufacturerId(manufacturerId: Int) = apply { this.manufacturerId = manufacturerId }

        fun setServiceUuid(serviceUuid: ParcelUuid) = apply { this.serviceUuid = serviceUuid }

        fun setDeviceName(deviceName: String) = apply { this.deviceName = deviceName }

        fun build() = ScanFilter(manufacturerId, serviceUuid, deviceName)
    }
}
