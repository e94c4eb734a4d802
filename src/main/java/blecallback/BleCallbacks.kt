/*
 * The protocol layer's names for the callbacks of the BLE base layer, which they are.
 */
package blecallback

typealias BleConnectCallback = callbacks.BleConnectCallback

typealias BleOperationCallback = callbacks.BleOperationCallback

typealias BleWriteCallback = callbacks.WriteCallback

typealias BleNotifyCallback = callbacks.NotifyCallback

typealias MtuRequestCallback = callbacks.MtuCallback

typealias BleScanCallback = callbacks.ScanCallback
