/*
 * The battery icon for a charge level: low (below 20 %), middle (below 60 %) or high.
 */
package mapping

import com.galrador.mh200module.R

class BatteryIconProvider {
    companion object {
        fun getIconRes(soc: Int): Int = when {
            soc < 20 -> R.drawable.mh200_ic_battery_low
            soc < 60 -> R.drawable.mh200_ic_battery_middle
            else -> R.drawable.mh200_ic_battery_high
        }
    }
}
