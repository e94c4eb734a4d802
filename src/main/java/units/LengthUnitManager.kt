/*
 * The units a device shows its values in. A device's temperature unit code (what its settings
 * keep: 0 Celsius, 1 Fahrenheit) gives the flag the formatters test (0 Celsius, anything else
 * Fahrenheit) and the unit's text.
 */
package units

class LengthUnitManager private constructor() {

    fun getTempUnitFlag(tempUnit: Int): Int = if (tempUnit == FAHRENHEIT) FAHRENHEIT else CELSIUS

    fun getDeviceTempUnitString(tempUnit: Int): String = if (getTempUnitFlag(tempUnit) == CELSIUS) "°C" else "°F"

    companion object {
        const val CELSIUS = 0
        const val FAHRENHEIT = 1
        private val INSTANCE = LengthUnitManager()

        @JvmStatic
        fun getInstance(): LengthUnitManager = INSTANCE
    }
}
