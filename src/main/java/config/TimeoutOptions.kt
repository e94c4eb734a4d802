/*
 * The choices a power station's settings offer: auto-timeouts of the whole unit, the AC and the
 * DC 12 V outputs (minutes, 0 = never) and of the screen (seconds, 0 = never), and the AC output
 * frequencies (Hz). The settings screen lists them; its view model falls back to one of them when
 * the device reports a value that is none.
 */
package config

object TimeoutOptions {
    private val UNIT = listOf(30, 60, 120, 240, 360, 720, 1440, 0)
    private val SCREEN = listOf(10, 30, 60, 300, 1800, 0)
    private val AC = listOf(30, 60, 120, 240, 360, 720, 1440, 0)
    private val DC = listOf(30, 60, 120, 240, 360, 720, 1440, 0)
    private val FREQUENCIES = listOf(50, 60)

    fun getUnitTimeoutOptions(): List<Int> = UNIT

    fun getScreenTimeoutOptions(): List<Int> = SCREEN

    fun getAcTimeoutOptions(): List<Int> = AC

    fun getDcTimeoutOptions(): List<Int> = DC

    fun getFrequencyOptions(): List<Int> = FREQUENCIES

    fun unitTimeouts(): List<Int> = UNIT

    fun screenTimeouts(): List<Int> = SCREEN

    fun acTimeouts(): List<Int> = AC

    fun dcTimeouts(): List<Int> = DC

    fun frequencies(): List<Int> = FREQUENCIES
}
