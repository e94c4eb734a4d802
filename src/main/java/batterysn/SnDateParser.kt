/*
 * Reads a battery's creation date from its SN: after the four-character product prefix the SN
 * carries the day it was made as six digits, year, month and day (yyMMdd), then its serial
 * ("HJ32240615000123" was made on 2024-06-15). parseCreateDate gives the date as "yyyy-MM-dd" with
 * its start in milliseconds (the phone's time zone), or ("", 0) when the SN holds no valid date.
 */
package batterysn

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object SnDateParser {
    private const val PREFIX_LENGTH = 4

    @JvmStatic
    fun parseCreateDate(sn: String?): Pair<String, Long> {
        val code = sn?.takeIf { it.length >= PREFIX_LENGTH + 6 }?.substring(PREFIX_LENGTH, PREFIX_LENGTH + 6)
        if (code == null || !code.all { it.isDigit() }) {
            return Pair("", 0L)
        }
        val format = SimpleDateFormat("yyMMdd", Locale.US).apply { isLenient = false }
        return try {
            val date = format.parse(code) ?: return Pair("", 0L)
            Pair(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date), date.time)
        } catch (e: ParseException) {
            Pair("", 0L)
        }
    }
}
