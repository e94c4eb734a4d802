/*
 * The AC charge power limit of the storage families whose limit is not fixed in the charge popup:
 * the most watts they take from the grid.
 */
package ra

class PowerConfig private constructor() {

    /** The family's most AC charge watts. */
    fun maxPower(): Int = DEFAULT_MAX_POWER

    companion object {
        private const val DEFAULT_MAX_POWER = 800
        private val INSTANCE = PowerConfig()

        @JvmStatic
        fun instance(): PowerConfig = INSTANCE
    }
}
