/*
 * The text of a sunrise (time condition type 2) or sunset (type 3) condition and its offset in
 * minutes: "Sunrise", "Sunrise, 30 min after", "Sunset, 15 min before".
 */
package text

import com.blankj.utilcode.util.StringUtils
import com.galrador.automation.R
import kotlin.math.abs

object DelayText {
    fun getDelayText(sunrise: Boolean, delayMinute: Int): String {
        val event = StringUtils.getString(if (sunrise) R.string.automation_time_sunrise else R.string.automation_time_sunset)
        return when {
            delayMinute > 0 -> StringUtils.getString(R.string.automation_time_after, event, delayMinute)
            delayMinute < 0 -> StringUtils.getString(R.string.automation_time_before, event, abs(delayMinute))
            else -> event
        }
    }
}
