/*
 * What the panel dashboard last learned of a device's electricity prices (the detail text and the
 * price state's name), kept for the dashboard's pages. setDashboardDate keeps nothing: no page reads
 * the dashboard's date back.
 */
package store

import java.util.Date

object ElectricCache {
    class DeviceData {
        var deviceElectricDetail: String = ""
        var deviceElectricState: String = ""
    }

    private val deviceData = DeviceData()

    fun getDeviceData(): DeviceData = deviceData

    @Suppress("UNUSED_PARAMETER")
    fun setDashboardDate(date: Date) {
    }
}
