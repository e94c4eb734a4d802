/*
 * A duration split for display into up to three number/unit pairs (e.g. days, hours, minutes);
 * "-1" marks a pair that is not used. formatTime joins the pairs in use ("2 h 5 min").
 */
package com.galrador.jtmodule.s1.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable is written by hand. The parcel constructor reads the six fields in the same order
 * that writeToParcel writes them, so the two must always change together.
 */
class BackUpTimeFormatValue() : Parcelable {
    var timeFirst: String? = null
    var timeFirstUnit: String? = null
    var timeSecond: String? = null
    var timeSecondUnit: String? = null
    var timeThird: String? = null
    var timeThirdUnit: String? = null

    /**
     * A pair is skipped when its number is null, empty or "-1". A null unit is dropped but its
     * number is kept. Each number and its unit are joined with no space, so the units carry their
     * own spacing: ("2"," h"), ("-1",…), ("5"," min") gives "2 h 5 min". When no pair is in use,
     * the result is an empty string.
     */
    val formatTime: String
        get() = listOf(timeFirst to timeFirstUnit, timeSecond to timeSecondUnit, timeThird to timeThirdUnit)
            .filter { !it.first.isNullOrEmpty() && it.first != "-1" }
            .joinToString(" ") { "${it.first}${it.second ?: ""}" }

    private constructor(parcel: Parcel) : this() {
        timeFirst = parcel.readString()
        timeFirstUnit = parcel.readString()
        timeSecond = parcel.readString()
        timeSecondUnit = parcel.readString()
        timeThird = parcel.readString()
        timeThirdUnit = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(timeFirst)
        dest.writeString(timeFirstUnit)
        dest.writeString(timeSecond)
        dest.writeString(timeSecondUnit)
        dest.writeString(timeThird)
        dest.writeString(timeThirdUnit)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackUpTimeFormatValue> {
            override fun createFromParcel(parcel: Parcel) = BackUpTimeFormatValue(parcel)
            override fun newArray(size: Int) = arrayOfNulls<BackUpTimeFormatValue>(size)
        }
    }
}
