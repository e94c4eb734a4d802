/*
 * The protocol layer's name for the answer of a device-ready handler (0 = ready).
 */
package bleready

typealias DeviceReadyListener = readyhandle.ReadyHandleCallback
