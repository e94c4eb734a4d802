/*
 * What the panel dashboard last learned of a device's electricity prices (the detail text and the
 * price state's name) and the date the dashboard shows, kept for the dashboard's pages.
 */
package store

import java.util.Date

object ElectricCache {
    class DeviceData {
        var deviceElectricDetail: String = ""
        var deviceElectricState: String = ""
    }

    private val deviceData = DeviceData()
    private var dashboardDate = Date()

    fun getDeviceData(): DeviceData = deviceData

    fun setDashboardDate(date: Date) {
        dashboardDate = date
    }

    fun getDashboardDate(): Date = dashboardDate
}
