/*
 * Formats raw device readings (power in watts, energy in watt-hours, temperature, voltage,
 * current, prices and durations in seconds or minutes) into display strings, or into value objects
 * whose fields hold numbers and unit labels. Most methods follow one pattern: pick a branch from a
 * threshold or flag, round through FormatUtils, then append a unit string from resources. Watt and
 * watt-hour values switch to kilo units at 1000, by dividing by 1000 and keeping two decimals. The
 * only mutable state is tempUnit, which every temperature method reads, so setTempUnit must run
 * before those conversions for the chosen unit to apply.
 */
package com.galrador.jtmodule.util

import com.blankj.utilcode.util.StringUtils
import com.galrador.base.utils.FormatUtils
import com.galrador.jtmodule.R
import com.galrador.jtmodule.bean.MinTimeValue
import com.galrador.jtmodule.dc.util.PriceParser
import com.galrador.jtmodule.s1.bean.BackUpTimeFormatValue
import com.galrador.jtmodule.s1.bean.JtFormatDateTimeValue
import com.galrador.widgetbase.utils.StringUtil
import units.LengthUnitManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 单位转换工具类
 */
object UnitCastUtil {
    /**
     * Temperature unit code shared by every caller of this singleton; it stays 0 until setTempUnit
     * replaces it, and LengthUnitManager turns it into the flag that the temperature methods test.
     */
    private var tempUnit: Int = 0

    //精度 1位小数
    fun formatDecimalScale(value: Double, decimalScale: Int = 1): String {
        // formatDecimal rounds to decimalScale digits first, and the result is then passed with
        // the same scale to decimalScaleAndIntZeroString, so both steps must agree on the scale.
        return FormatUtils.decimalScaleAndIntZeroString(
            decimalScale, FormatUtils.formatDecimal(decimalScale, value)
        )
    }

    fun formatFloatDecimalScale(value: Float, decimalScale: Int = 1): String {
        return formatDecimalScale(value.toDouble(), decimalScale)
    }

    fun getDecimalSeparator(): String {
        // Reads the default locale each time it is called, so a locale change takes effect on the
        // next call without any restart.
        val symbols = DecimalFormatSymbols.getInstance()
        return symbols.decimalSeparator.toString()
    }

    /**
     * 时间格式转换 返回时分秒数值
     */
    fun splitTimeToValue(remainingTime: Int?): JtFormatDateTimeValue {
        // Fills only the largest units that apply, and leaves any zero or dropped part unset:
        // minutes-range input keeps seconds, the hour range drops seconds, and the day range keeps
        // hours and minutes. A null or negative input returns the value with nothing set.
        val value = JtFormatDateTimeValue()
        if (remainingTime == null) {
            return value
        } else {
            if (remainingTime < 60) { //秒
                // A negative count falls into this branch because it is below 60, and this check
                // is what leaves it empty.
                if (remainingTime >= 0) {
                    value.sec = remainingTime.toString()
                }
            } else if (remainingTime >= 60 && remainingTime < (60 * 60)) { //分钟
                val min = remainingTime / 60
                val sec = remainingTime % 60
                value.min = min.toString()
                if (sec > 0) {
                    value.sec = sec.toString()
                }
            } else if (remainingTime >= (60 * 60) && remainingTime < (60 * 60 * 24)) { //小时
                val hour = remainingTime / (60 * 60)
                // Here min holds the leftover seconds, not minutes. For 3725 that gives hour 1 and
                // min 125, which is shown as 2 minutes; the 5 seconds are dropped.
                val min = remainingTime % (60 * 60)
                value.hour = hour.toString()
                if (min >= 60) {
                    value.min = (min / 60).toString()
                }
            } else {  //天
                // Example 90061: day 1 and remainder 3661, which is at least 3600, so hour 1; the
                // remainder then becomes 61, giving 1 minute, and the last second is dropped.
                val day = remainingTime / (60 * 60 * 24)
                var dayHour = remainingTime % (60 * 60 * 24)
                value.day = day.toString()
                // When the part left over after whole days is under an hour, hour stays unset and
                // only a non-zero minute count is written.
                if (dayHour < 60 * 60) {
                    var min = dayHour / 60
                    if (min > 0) {
                        value.min = min.toString()
                    }
                } else {
                    val hour = dayHour / (60 * 60)
                    dayHour %= (60 * 60)
                    value.hour = hour.toString()
                    if (dayHour >= 60) {
                        value.min = (dayHour / 60).toString()
                    }
                }
            }
            return value
        }
    }

    /**
     * Both two-decimal helpers round first and then pass the rounded string to
     * decimalTwoAndIntZeroString; the Float overload only widens to Double.
     */
    fun formatTwoDecimals(value: Double) =
        FormatUtils.decimalTwoAndIntZeroString(
            FormatUtils.roundToTwoDecimalString(value)
        )

    fun formatFloatTwoDecimals(value: Float) =
        FormatUtils.decimalTwoAndIntZeroString(
            FormatUtils.roundToTwoDecimalString(value.toDouble())
        )

    fun formatNumericString(value: String): String {
        return if (StringUtil.isDecimal(value) || StringUtil.isInteger(value)) {
            FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value.toDouble())
            )
        } else {
            value
        }
    }


    /**
     * 单位百分比 2位小数
     */
    fun formatPercent(value: Float): String {
        var result: String = FormatUtils.decimalTwoString(
            FormatUtils.roundToTwoDecimalString(value.toDouble())
        )
        // Values whose magnitude is exactly 0 or 100 use the IntZero variant, while every other
        // value uses decimalTwoString. The test compares the raw Float, so 99.999 takes the
        // general path even though it rounds to 100.
        if (abs(value).compareTo(100f) == 0 || abs(value).compareTo(0f) == 0) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value.toDouble())
            )
        }
        return result
    }

    /**
     * 功率显示字符串  单位 2位小数
     */
    fun formatPowerWatts(power: Double): String {
        var result =
            FormatUtils.formatDecimal(0, power).plus(StringUtils.getString(R.string.unit_watt))
        // Below 1000 the value is rounded to zero decimals and given the watt label. From 1000 up
        // it is divided by 1000: for example 1500 becomes 1.5, formatted with two decimals and the
        // kW label. Negative values never reach the kilo branch.
        if (power >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        }
        return result
    }

    fun formatPowerWattsFloat(power: Float): String {
        var result =
            FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power.toDouble())
            ).plus(StringUtils.getString(R.string.unit_watt))
        // Unlike formatPowerWatts, the watt branch here keeps two decimals instead of rounding to
        // a whole number.
        if (power >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        }
        return result
    }

    fun formatPowerTransfer(power: Float, isShowF: Boolean): String {
        var tempTxt = ""
        // The caller's flag alone picks the unit, with no threshold: 500 with isShowF true is
        // shown as 0.5 in kW.
        tempTxt = if (isShowF) {
            FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        } else {
            FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power.toDouble())
            ).plus(StringUtils.getString(R.string.unit_watt))
        }
        return tempTxt
    }

    fun formatIntPower(power: Int): String {
        // Plain Int text is used below 1000, so no rounding step is needed in the watt branch.
        var result: String = power.toString().plus(StringUtils.getString(R.string.unit_watt))
        if (power >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        }
        return result
    }

    fun formatPowerFloat(power: Float, isTranSfer: Boolean): String {
        var tempTxt = FormatUtils.formatDecimal(0, power.toDouble())
            .plus(StringUtils.getString(R.string.unit_watt))
        // isTranSfer overrides the whole-watt text with the kilowatt form whatever the magnitude;
        // nothing is compared with 1000 here.
        if (isTranSfer) {
            tempTxt = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        }
        return tempTxt
    }

    /**
     * 协程异步返回
     */
    fun showPowerDiffAsync(power: Float, isTranSfer: Boolean, callback: (String) -> Unit) {
        // 在 Dispatchers.Default 中计算，结果切回 Main 线程回调
        CoroutineScope(Dispatchers.Default).launch {
            // Does the same computation as formatPowerFloat on Dispatchers.Default. A new scope is
            // created for each call and no Job is returned to the caller.
            var tempTxt = FormatUtils.formatDecimal(0, power.toDouble())
                .plus(StringUtils.getString(R.string.unit_watt))
            if (isTranSfer) {
                tempTxt = FormatUtils.decimalTwoAndIntZeroString(
                    FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
                ).plus(StringUtils.getString(R.string.unit_kw))
            }
            // Switching back to Main before invoking callback lets the callback update views
            // directly.
            withContext(Dispatchers.Main) {
                callback(tempTxt)
            }
        }
    }

    /**
     * 功率数值
     */
    fun formatPowerValue(power: Float, isTranSfer: Boolean) =
        run {
            // Same branching as formatPowerFloat but with no unit appended, so the caller adds the
            // W or kW label that matches isTranSfer.
            var tempTxt = FormatUtils.formatDecimal(0, power.toDouble())
            if (isTranSfer) {
                tempTxt = FormatUtils.decimalTwoAndIntZeroString(
                    FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
                )
            }
            tempTxt
        }

    /**
     * 功率数值 一位小数
     */
    fun formatPowerDecimalOne(power: Float, isTranSfer: Boolean): String {
        // The watt branch rounds to one decimal through formatDecimal and then applies the scale-1
        // IntZero formatting; the kilowatt branch still uses two decimals.
        var tempTxt = FormatUtils.decimalScaleAndIntZeroString(
            1, FormatUtils.formatDecimal(1, power.toDouble())
        ).plus(StringUtils.getString(R.string.unit_watt))
        if (isTranSfer) {
            tempTxt = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kw))
        }
        return tempTxt
    }

    /**
     * 功率单位 Filer
     */
    fun formatPowerKiloAuto(power: Double): String {
        // Number-only form whose threshold of 1000 matches getPowerUnit and getPowerUnitFloat, so
        // pairing them gives a consistent value and label.
        var result = FormatUtils.formatDecimal(0, power)
        if (power >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            )
        }
        return result
    }

    fun formatPowerIntKilo(power: Int): String {
        // Int input below 1000 is shown as-is with no rounding.
        var result = power.toString()
        if (power >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(power * 1.0 / 1000)
            )
        }
        return result
    }

    /**
     * Pair<String, Boolean> => first:功率 value
     *                         second:单位是否变化
     */
    fun splitPowerAndFlag(value: Float): Pair<String, Boolean> {
        // The threshold here is strictly greater than 1000, so exactly 1000 stays as "1000" with
        // the flag false, while getPowerUnitFloat already returns the kW label for 1000.
        val isKilo = value > 1000
        var result = FormatUtils.formatDecimal(0, value.toDouble())
        if (isKilo) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value * 1.0 / 1000)
            )
        }
        return Pair(first = result, second = isKilo)
    }

    /**
     * 获取功率单位
     */
    fun getPowerUnitFloat(value: Float): String {
        var result = StringUtils.getString(R.string.unit_watt)
        // Uses the same >= 1000 rule as the kilo formatters, so its label matches the number they
        // produce.
        if (value >= 1000) {
            result = StringUtils.getString(R.string.unit_kw)
        }
        return result
    }

    /**
     * 获取功率单位
     */
    fun getPowerUnit(value: Int): String {
        var result = StringUtils.getString(R.string.unit_watt)
        if (value >= 1000) {
            result = StringUtils.getString(R.string.unit_kw)
        }
        return result
    }

    /**
     * 获取温度单位
     */
    fun getTempUnit() = tempUnit

    /**
     * 获取温度单位
     */
    fun getTempUnitString() = LengthUnitManager.getInstance().getDeviceTempUnitString(tempUnit)

    /**
     * 电压格式化
     */
    fun formatVoltage(voltage: Float): String {
        return FormatUtils.decimalScaleAndIntZeroString(
            1, voltage.toDouble().toString()
        )
    }

    fun parsePrice(input: String): Double {
        // The locale separator is swapped for "." only when it differs from "." and appears in the
        // input; under a comma locale "12,5" is handed on as "12.5".
        val decimalSeparator = getDecimalSeparator()
        val formattedInput = if (input.contains(decimalSeparator) &&
            decimalSeparator != "."
        ) {
            input.replace(decimalSeparator, ".")
        } else {
            input
        }

        return PriceParser.parsePrice(formattedInput)
    }

    fun multiplyValues(v1: Any?, v2: Any?): BigDecimal {
        return try {
            // A blank or literal "null" string counts as "0", and so does a null value. Any other
            // type contributes its toString text.
            val str1 = when (v1) {
                is String -> v1.takeIf { it.trim().isNotEmpty() && it.trim() != "null" } ?: "0"
                else -> v1?.toString() ?: "0"
            }

            val str2 = when (v2) {
                is String -> v2.takeIf { it.trim().isNotEmpty() && it.trim() != "null" } ?: "0"
                else -> v2?.toString() ?: "0"
            }

            // Built from decimal strings, so a Double passed in multiplies by its toString digits
            // rather than by its exact binary value.
            BigDecimal(str1).multiply(BigDecimal(str2))
        } catch (e: Exception) {
            // Text that BigDecimal cannot parse, such as "1,5", throws, and the method then
            // returns 0 instead of propagating the error.
            BigDecimal(0)
        }
    }

    /**
     * 传入温度转换
     */
    fun toDisplayTemp(value: Float): Float {
        // When the flag is 0 the value passes through; otherwise it is converted Celsius to
        // Fahrenheit. Either way it is rounded HALF_UP to a whole number, so 25 becomes 77 in
        // Fahrenheit mode and 21.6 becomes 22 in Celsius mode.
        return if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
            value
        } else {
            value * 1.8f + 32
        }.toDouble().formatScaleHalfUp(0).toFloat()
    }

    fun setTempUnit(unit: Int) {
        // Affects every later temperature call from any caller, since the field belongs to the
        // singleton object.
        tempUnit = unit
    }

    fun Double.formatScaleHalfUp(scale: Int): String {
        return BigDecimal(this)
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString()
    }

    /**
     * 格式化时间: 传入时间是剩余时间的形式，单位：秒
     */
    fun formatDurationText(timeLen: Int?): String {
        // A null or negative length yields an empty string; a negative value falls into the
        // under-60 branch and appends nothing.
        if (timeLen == null) {
            return ""
        }
        val resultBuilder = StringBuffer()
        if (timeLen < 60) { //秒
            if (timeLen >= 0) {
                val sec = timeLen
                resultBuilder.append(sec.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_second))
            }
        } else if (timeLen >= 60 && timeLen < (60 * 60)) { //分
            val min = timeLen / 60
            val sec = timeLen % 60

            resultBuilder.append(min.toString())
            resultBuilder.append(StringUtils.getString(R.string.unit_minute_long))

            if (sec > 0) {
                resultBuilder.append(" ").append(sec.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_second))
            }
        } else if (timeLen >= (60 * 60) && timeLen < (60 * 60 * 24)) { //小时
            val hour = timeLen / (60 * 60)
            // Here min holds the leftover seconds within the hour. For 3725 it is 125, which gives
            // "1" hour, " 2" minutes and " 5" seconds.
            val min = timeLen % (60 * 60)
            resultBuilder.append(hour.toString())
            resultBuilder.append(StringUtils.getString(R.string.unit_hour_long))
            // A remainder under 60 seconds is appended after the hour, even when it is 0.
            if (min < 60) {
                resultBuilder.append(" ").append(min.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_second))
            } else {
                val sec = min / 60
                val min2 = min % 60
                resultBuilder.append(" ").append(sec.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_minute_long))
                if (min2 > 0) {
                    resultBuilder.append(" ").append(min2.toString())
                    resultBuilder.append(StringUtils.getString(R.string.unit_second))
                }
            }
        } else { //天
            // Past a day seconds are never shown. For 90061 the remainder is 3661, giving "1" day,
            // " 1" hour and " 1" minute. A remainder under an hour always appends the minute
            // count, even when it is 0.
            val day = timeLen / (60 * 60 * 24)
            val min = timeLen % (60 * 60 * 24)
            resultBuilder.append(day.toString())
            resultBuilder.append(StringUtils.getString(R.string.unit_day_long))
            if (min < 60 * 60) { //分
                val sec = min / 60
                resultBuilder.append(" ").append(sec.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_minute_long))
            } else {
                val hour = min / (60 * 60)
                val sec = min % (60 * 60)
                resultBuilder.append(" ").append(hour.toString())
                resultBuilder.append(StringUtils.getString(R.string.unit_hour_long))
                if (sec >= 60) {
                    val min2 = sec / 60
                    resultBuilder.append(" ").append(min2.toString())
                    resultBuilder.append(StringUtils.getString(R.string.unit_minute_long))
                }
            }
        }
        return resultBuilder.toString()
    }

    /**
     * 传出温度转换
     */
    fun toCelsius(value: Double): Double {
        // This is the inverse of toDisplayTemp: in Fahrenheit mode 77.0 becomes 25.0, rounded to a
        // whole degree, while in Celsius mode the value is returned unrounded.
        return if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
            value
        } else {
            ((value - 32) / 1.8).formatScaleHalfUp(0).toDouble()
        }
    }

    // 温度
    fun formatTempDouble(value: Double, isZeroPoint: Boolean): String {
        // Unlike toDisplayTemp, conversion and rounding happen on Double, and isZeroPoint picks
        // between 0 and 1 decimals. Example in Fahrenheit mode: 21.35 becomes about 70.43 and is
        // formatted as "70.4".
        val temp = if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
            value
        } else {
            value * 1.8 + 32
        }
        return FormatUtils.decimalOrIntString(
            temp.formatScaleHalfUp(if (isZeroPoint) 0 else 1)
        )
    }

    fun divideValues(v1: Any?, v2: Any?, scale: Int?, round: Boolean = true): BigDecimal {
        return try {
            // Empty, "null" or null operands follow the same rules as multiplyValues, except that
            // a missing divisor becomes "1", so divideValues("8", null, 0) returns 8.
            val str1 = when (v1) {
                is String -> v1.takeIf { it.trim().isNotEmpty() && it.trim() != "null" } ?: "0"
                else -> v1?.toString() ?: "0"
            }

            val str2 = when (v2) {
                is String -> v2.takeIf { it.trim().isNotEmpty() && it.trim() != "null" } ?: "1"
                else -> v2?.toString() ?: "1"
            }

            val num1 = BigDecimal(str1)
            val num2 = BigDecimal(str2)
            // A null scale means 0 decimals, and coerceAtLeast turns any negative scale into 0
            // before dividing.
            val scaleValue = scale ?: 0 // 默认保留0位小数
            val roundMode = if (round) RoundingMode.HALF_UP else RoundingMode.DOWN

            // Example: "10" / "3" with scale 2 gives 3.33; "2" / "3" with scale 0 gives 1 under
            // HALF_UP and 0 under DOWN. Division by zero throws ArithmeticException, which the
            // catch turns into 0.
            num1.divide(num2, scaleValue.coerceAtLeast(0), roundMode)
        } catch (e: Exception) {
            BigDecimal(0)
        }
    }

    fun formatTempOneDecimal(value: Float): String {
        // The Fahrenheit conversion is done in Float before widening, so the digits fed to the
        // rounding can differ slightly from the Double path in formatTempDouble.
        val temp =
            if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
                value
            } else {
                value * 1.8f + 32
            }.toDouble().formatScaleHalfUp(1)

        return FormatUtils.decimalOrIntString(temp)
    }

    fun formatTempFloat(value: Float, isZeroPoint: Boolean): String {
        // Same as formatTempOneDecimal, except that isZeroPoint can drop the result to whole
        // degrees.
        val temp =
            if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
                value
            } else {
                value * 1.8f + 32
            }.toDouble().formatScaleHalfUp(if (isZeroPoint) 0 else 1)

        return FormatUtils.decimalOrIntString(temp)
    }

    /**
     * 电池放完时间，单位：秒
     * 1. 负数或者0, 各字段返回 "-1"
     * 2. 小于60, 返回xx秒
     * 3. 大于等于60小于3600, 返回xx分xx秒
     * 4. 大于等于3600小于一天, 返回xx小时xx分xx秒
     * 5. 大于等于一天, 返回xx天xx小时xx分
     */
    fun formatBackupTime(time: Int): BackUpTimeFormatValue {
        val backupTime = BackUpTimeFormatValue()
        // Zero and negative times mark every field "-1", the sentinel used throughout this value
        // for "no part here". A value from 1 to 59 fills only the first pair.
        if (time < 60) {
            if (time > 0) {
                backupTime.timeFirst = time.toString()
                backupTime.timeFirstUnit = StringUtils.getString(R.string.unit_second)
            } else {
                backupTime.timeFirst = "-1"
                backupTime.timeFirstUnit = "-1"
            }
            backupTime.timeSecond = "-1"
            backupTime.timeSecondUnit = "-1"
            backupTime.timeThird = "-1"
            backupTime.timeThirdUnit = "-1"
        }
        else if (time >= 60 && time < 60 * 60) {
            val min = time / 60
            val sec = time % 60

            backupTime.timeFirst = min.toString()
            backupTime.timeFirstUnit = StringUtils.getString(R.string.unit_minute_long)
            if (sec > 0) {
                backupTime.timeSecond = sec.toString()
                backupTime.timeSecondUnit = StringUtils.getString(R.string.unit_second)
                backupTime.timeThird = "-1"
                backupTime.timeThirdUnit = "-1"
            } else {
                backupTime.timeSecond = "-1"
                backupTime.timeSecondUnit = "-1"
                backupTime.timeThird = "-1"
                backupTime.timeThirdUnit = "-1"
            }
        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {
            val hour = time / (60 * 60)
            // min holds the leftover seconds. For exactly 3600 it is 0, so timeSecond is "0" with
            // the second label, while any remainder of 60 or more becomes minutes plus optional
            // seconds.
            val min = time % (60 * 60)

            backupTime.timeFirst = hour.toString()
            backupTime.timeFirstUnit = StringUtils.getString(R.string.unit_hour_long)
            if (min < 60) {
                backupTime.timeSecond = min.toString()
                backupTime.timeSecondUnit = StringUtils.getString(R.string.unit_second)
                backupTime.timeThird = "-1"
                backupTime.timeThirdUnit = "-1"
            } else {
                val sec = min / 60
                val min2 = min % 60

                backupTime.timeSecond = sec.toString()
                backupTime.timeSecondUnit = StringUtils.getString(R.string.unit_minute_long)
                if (min2 > 0) {
                    backupTime.timeThird = min2.toString()
                    backupTime.timeThirdUnit = StringUtils.getString(R.string.unit_second)
                } else {
                    backupTime.timeThird = "-1"
                    backupTime.timeThirdUnit = "-1"
                }
            }
        } else {
            val day = time / (60 * 60 * 24)
            // In the day range seconds are always dropped. Example 90000: day 1, remainder 3600
            // gives hour 1 and a third part of "-1"; with a remainder under an hour, the second
            // pair holds whole minutes, even 0.
            val min = time % (60 * 60 * 24)

            backupTime.timeFirst = day.toString()
            backupTime.timeFirstUnit = StringUtils.getString(R.string.unit_day_long)
            if (min < 60 * 60) {
                backupTime.timeSecond = (min / 60).toString()
                backupTime.timeSecondUnit = StringUtils.getString(R.string.unit_minute_long)
                backupTime.timeThird = "-1"
                backupTime.timeThirdUnit = "-1"
            } else {
                val hour = min / (60 * 60)
                val min2 = min % (60 * 60)
                backupTime.timeSecond = hour.toString()
                backupTime.timeSecondUnit = StringUtils.getString(R.string.unit_hour_long)
                if (min2 < 60) {
                    backupTime.timeThird = "-1"
                    backupTime.timeThirdUnit = "-1"
                } else {
                    backupTime.timeThird = (min2 / 60).toString()
                    backupTime.timeThirdUnit = StringUtils.getString(R.string.unit_minute_long)
                }
            }
        }
        return backupTime
    }

    // 秒数拆分为小时和分钟
    fun splitHoursMinutes(timeInSeconds: Int): Pair<String, String> {
        // Anything under a minute, negative values included, returns an empty hour and "0"
        // minutes.
        if (timeInSeconds < 60) {
            return Pair("", "0")
        }
        val hour = timeInSeconds / 60 / 60
        // Example: 5400 gives hour 1 and min 30, so ("1", "30"); 3600 gives ("1", ""); 600 gives
        // ("", "10"). Seconds are truncated.
        val min = (timeInSeconds - hour * 60 * 60) / 60
        return if (hour > 0) {
            if (min == 0) {
                Pair(hour.toString(), "")
            } else {
                Pair(hour.toString(), min.toString())
            }
        } else {
            Pair("", min.toString())
        }
    }

    /**
     * 分钟时间格式化
     */
    fun formatMinTime(time: Int): MinTimeValue {
        // Input is in minutes, not seconds. Negative input gives "-1" in the first pair, and every
        // unused pair is also "-1".
        val minTimeValue = MinTimeValue()
        if (time < 60) {
            if (time >= 0) {
                minTimeValue.timeFirst = time.toString()
                minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                minTimeValue.timeFirst = "-1"
                minTimeValue.timeFirstUnit = "-1"
            }
            minTimeValue.timeSecond = "-1"
            minTimeValue.timeSecondUnit = "-1"
        } else if (time >= 60 && time < 60 * 24) {
            val hour = time / 60
            val minutes = time % 60
            minTimeValue.timeFirst = hour.toString()
            minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_hour)
            if (minutes > 0) {
                minTimeValue.timeSecond = minutes.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                minTimeValue.timeSecond = "-1"
                minTimeValue.timeSecondUnit = "-1"
            }
        } else {
            val day = time / (60 * 24)
            // hour holds the minutes left over after whole days. Example 1445 gives 1 day and 5
            // minutes; 1500 gives 1 day and 1 hour, and any minutes beyond whole hours are
            // dropped.
            val hour = time % (60 * 24)
            minTimeValue.timeFirst = day.toString()
            minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_day)
            if (hour < 60) {
                minTimeValue.timeSecond = hour.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                val hourHour = hour / 60
                minTimeValue.timeSecond = hourHour.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_hour)
            }
        }
        return minTimeValue
    }

    fun Float.formatScaleDOWN(scale: Int): String {
        return BigDecimal(this.toDouble())
            .setScale(scale, RoundingMode.DOWN)
            .toPlainString()
    }

    fun Float.formatScaleHalfUp(scale: Int): String {
        return BigDecimal(this.toDouble())
            .setScale(scale, RoundingMode.HALF_UP)
            .toPlainString()
    }

    fun Float.formatScaleUp(scale: Int): String {
        // RoundingMode.UP rounds away from zero, so any non-zero digit beyond the scale raises the
        // last kept digit, for negative values as well.
        return BigDecimal(this.toDouble())
            .setScale(scale, RoundingMode.UP)
            .toPlainString()
    }

    // Pattern = 0.####，四舍五入,最多显示四位小数，末尾无 0
    fun Double.formatDecimalPattern(): String {
        // The pattern keeps up to four decimals and no trailing zeros, and the separator comes
        // from the default locale, so a comma locale prints "1,5".
        val format = NumberFormat.getInstance(Locale.getDefault()) as DecimalFormat
        format.applyPattern("0.####")
        format.roundingMode = RoundingMode.HALF_UP
        // Going through toString gives the shortest decimal text of the Double, so HALF_UP acts on
        // the digits a person sees: 1.23455 becomes "1.2346".
        return format.format(BigDecimal(this.toString()))
    }

    /**
     * 温度显示
     * 1. 摄氏度: 四舍五入保留一位小数
     * 2. 华氏度: 直接显示传入值
     */
    fun formatTempDisplay(temp: Float): String {
        // Only the Celsius branch is rounded to one decimal; in Fahrenheit mode the Float's own
        // toString is formatted without conversion or rounding.
        return if (LengthUnitManager.getInstance().getTempUnitFlag(tempUnit) == 0) {
            FormatUtils.decimalOrIntString(temp.toDouble().formatScaleHalfUp(1))
        } else {
            FormatUtils.decimalOrIntString(temp.toString())
        }
    }

    fun formatTimeValue(value: Float): String {
        // FormatUtils.roundFloat is applied first, and its result is then given the scale-1
        // formatting.
        return FormatUtils.decimalScaleAndIntZeroString(
            1, FormatUtils.roundFloat(value).toString()
        )
    }

    // 分钟时间格式化，不足两位补 0
    fun formatMinTimePadded(time: Int): MinTimeValue {
        val minTimeValue = MinTimeValue()
        if (time < 60) {
            if (time >= 0) {
                // Each field below 10 gets a leading "0", so 5 gives "05" and 65 gives "01" hour
                // and "05" minutes. The "-1" sentinel is never padded, and the branches match
                // formatMinTime.
                if (time < 10) {
                    minTimeValue.timeFirst = "0$time"
                } else {
                    minTimeValue.timeFirst = time.toString()
                }
                minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                minTimeValue.timeFirst = "-1"
                minTimeValue.timeFirstUnit = "-1"
            }
            minTimeValue.timeSecond = "-1"
            minTimeValue.timeSecondUnit = "-1"
        } else if (time >= 60 && time < 60 * 24) {
            val hour = time / 60
            val minutes = time % 60
            if (hour < 10) minTimeValue.timeFirst = "0$hour"
            else minTimeValue.timeFirst = hour.toString()
            minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_hour)
            if (minutes > 0) {
                if (minutes < 10) minTimeValue.timeSecond = "0$minutes"
                else minTimeValue.timeSecond = minutes.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                minTimeValue.timeSecond = "-1"
                minTimeValue.timeSecondUnit = "-1"
            }
        } else {
            val day = time / (60 * 24)
            val hour = time % (60 * 24)
            if (day < 10) minTimeValue.timeFirst = "0$day"
            else minTimeValue.timeFirst = day.toString()
            minTimeValue.timeFirstUnit = StringUtils.getString(R.string.unit_day)
            if (hour < 60) {
                if (hour < 10) minTimeValue.timeSecond = "0$hour"
                else minTimeValue.timeSecond = hour.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_minute)
            } else {
                val hourHour = hour / 60
                if (hourHour < 10) minTimeValue.timeSecond = "0$hourHour"
                else minTimeValue.timeSecond = hourHour.toString()
                minTimeValue.timeSecondUnit = StringUtils.getString(R.string.unit_hour)
            }
        }
        return minTimeValue
    }

    fun formatCurrent(value: Float): String {
        // Like formatVoltage, this passes the widened Float's full Double text, such as
        // "0.10000000149011612" for 0.1f, for scale-1 formatting.
        return FormatUtils.decimalScaleAndIntZeroString(
            1, value.toDouble().toString()
        )
    }

    /**
     * 能量格式化
     */
    fun formatEnergyFloat(value: Float, isTranSfer: Boolean): String {
        var energyTxt: String =
            FormatUtils.decimalTwoAndIntZeroString(value.toString()).plus(
                StringUtils.getString(R.string.unit_wh)
            )
        if (isTranSfer) {
            // In kilo mode a value strictly between 0 and 10 is raised to 10, so it appears as
            // 0.01 instead of a two-decimal rounding of something like 0.004. Zero and negative
            // values are left as they are.
            val energyDisplay = if (value < 10 && value > 0) 10f else value
            energyTxt =
                FormatUtils.decimalTwoAndIntZeroString(
                    FormatUtils.roundToTwoDecimalString(energyDisplay * 1.0 / 1000)
                ).plus(StringUtils.getString(R.string.unit_kwh_2))
        }
        return energyTxt
    }

    /**
     * 能量格式化 处理传入Int
     */
    fun formatEnergyInt(value: Int): String {
        // Int values under 1000 are shown as-is in Wh; from 1000 up the unit_kwh label is used,
        // while formatEnergyFloat's kilo branch uses unit_kwh_2.
        var result: String =
            value.toString().plus(StringUtils.getString(R.string.unit_wh))
        if (value >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value * 1.0 / 1000)
            ).plus(StringUtils.getString(R.string.unit_kwh))
        }
        return result
    }

    fun formatEnergyTransfer(value: Int, isShowF: Boolean): String {
        var energyTxt: String =
            FormatUtils.decimalTwoAndIntZeroString(value.toString()).plus(
                StringUtils.getString(R.string.unit_wh)
            )
        if (isShowF) {
            // The same minimum-of-10 rule as formatEnergyFloat applies in Int form, so 3 Wh in
            // kilo mode is shown as 0.01 with unit_kwh.
            val energyDisplay = if (value < 10 && value > 0) 10 else value
            energyTxt =
                FormatUtils.decimalTwoAndIntZeroString(
                    FormatUtils.roundToTwoDecimalString(energyDisplay * 1.0 / 1000)
                ).plus(StringUtils.getString(R.string.unit_kwh))
        }
        return energyTxt
    }

    /**
     * Pair<String, Boolean> => first:能量 value
     *                         second:单位是否变化
     */
    fun splitEnergyAndFlag(value: Int): Pair<String, Boolean> {
        // Unlike splitPowerAndFlag, this uses >= 1000, so exactly 1000 reports the flag true with
        // value "1".
        val isKiloWatt = value >= 1000
        var result = FormatUtils.decimalTwoAndIntZeroString(value.toString())
        if (isKiloWatt) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value * 1.0 / 1000)
            )
        }
        return Pair(first = result, second = isKiloWatt)
    }

    /**
     * 能量数值 filter
     */
    fun formatEnergyKilo(value: Float): String {
        // Number-only form whose threshold matches getEnergyUnitFloat, so the two give a
        // consistent value and label.
        var result = FormatUtils.decimalTwoAndIntZeroString(value.toString())
        if (value >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value * 1.0 / 1000)
            )
        }
        return result
    }

    fun formatEnergyTransferFloat(value: Float, isShowF: Boolean): String {
        var result = FormatUtils.decimalTwoAndIntZeroString(value.toString())
        if (isShowF) {
            // The caller's flag alone picks kilo mode, and small positive values still get the
            // minimum of 10 before dividing.
            val amount = if (value < 10.0 && value > 0) 10f else value
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(amount * 1.0 / 1000)
            )
        }
        return result
    }

    fun formatEnergyKiloInt(value: Int): String {
        // Int input below 1000 is returned as plain text with no formatting step.
        var result = value.toString()
        if (value >= 1000) {
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(value * 1.0 / 1000)
            )
        }
        return result
    }

    fun formatEnergyTransferInt(value: Int, isShowF: Boolean): String {
        var result = FormatUtils.decimalTwoAndIntZeroString(value.toString())
        if (isShowF) {
            // This is the number-only counterpart of formatEnergyTransfer, with the same
            // raise-to-10 rule for values from 1 to 9.
            val amount = if (value < 10 && value > 0) 10 else value
            result = FormatUtils.decimalTwoAndIntZeroString(
                FormatUtils.roundToTwoDecimalString(amount * 1.0 / 1000)
            )
        }
        return result
    }

    /**
     * 获取能量单位
     */
    fun getEnergyUnitFloat(value: Float): String {
        var result = StringUtils.getString(R.string.unit_wh)
        // The Float version returns unit_kwh at 1000 and above.
        if (value >= 1000) {
            result = StringUtils.getString(R.string.unit_kwh)
        }
        return result
    }

    /**
     * 获取能量单位
     */
    fun getEnergyUnit(value: Int): String {
        var result = StringUtils.getString(R.string.unit_wh)
        if (value >= 1000) {
            // The Int version returns unit_kwh_2 at 1000 and above, which is the label
            // formatEnergyFloat appends in kilo mode.
            result = StringUtils.getString(R.string.unit_kwh_2)
        }
        return result
    }
}
