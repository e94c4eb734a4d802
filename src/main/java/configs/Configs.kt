/*
 * The base layer's names for the BLE settings, which are the bleconfig classes the app configures.
 */
package configs

typealias BleConfig = bleconfig.BleConfig

typealias ConnectionOptions = bleconfig.ConnectConfig

typealias ScanFilterConfig = bleconfig.ScanFilter
