/*
 * The protocol layer's names for the base layer's listeners: connection state per device, and a
 * scan listener that hears every scan result.
 */
package blelistener

typealias BleDeviceCallback = listeners.BleDeviceCallback

typealias BleListener = callbacks.ScanCallback
