/*
 * Hears the phone's Bluetooth adapter being switched on or off.
 */
package listeners

interface AdapterStateListener {
    fun onBluetoothOn() {}

    fun onBluetoothTurningOn() {}

    fun onBluetoothOff() {}

    fun onBluetoothTurningOff() {}
}
