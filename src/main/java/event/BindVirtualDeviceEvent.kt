/*
 * EventBus event: a demo-device QR code was scanned; its text goes to the Me tab to bind the device.
 */
package event

class BindVirtualDeviceEvent(val qrContent: String?)
