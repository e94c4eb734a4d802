/*
 * The protocol layer's name for a key event a device reports.
 */
package bledevice

typealias BleKeyEvent = models.KeyEventData
