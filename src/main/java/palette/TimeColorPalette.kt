/*
 * The swatch colours of the timed power periods, one per period by position.
 */
package palette

import com.galrador.bkseriesmodule.R

object TimeColorPalette {
    @JvmStatic
    fun colors(): IntArray = intArrayOf(
        R.color.bk_period_1, R.color.bk_period_2, R.color.bk_period_3, R.color.bk_period_4, R.color.bk_period_5
    )
}
