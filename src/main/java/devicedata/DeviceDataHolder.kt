/*
 * A YJ751 device's latest reports, under the name the detail screen uses: device.BleDataSource.
 */
package devicedata

typealias DeviceDataHolder = device.BleDataSource
