/*
 * EventBus event: the BLE link to the device with this address ended.
 */
package event

data class BleDisconnectEvent(val address: String?) {
    fun mac(): String? = address
}
