/*
 * The BLE identity of a device a screen connects to (its serial number and MAC address): the BLE
 * core's BleDeviceItemBean under the name the energy-storage screens use.
 */
package connect

typealias BleDeviceInfo = com.galrador.corebiz.bluetooth.bean.BleDeviceItemBean
