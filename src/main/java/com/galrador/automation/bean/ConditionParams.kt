/*
 * What the device-config screen is handed when the picked device becomes a condition of an
 * automation.
 */
package com.galrador.automation.bean

import android.os.Parcel
import android.os.Parcelable

data class ConditionParams(
    val conditionType: Int,
    val sn: String?,
    val deviceName: String?,
    val deviceStatus: Int,
    val iconUrl: String?,
) : Parcelable {
    /**
     * conditionType goes first, then the device fields, and createFromParcel reads them in this
     * same order (int, three strings, int, string), so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(conditionType)
        parcel.writeString(sn)
        parcel.writeString(deviceName)
        parcel.writeInt(deviceStatus)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConditionParams> {
            // deviceName is nullable here, so a null written comes back null.
            override fun createFromParcel(parcel: Parcel) = ConditionParams(
                parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString()
            )

            override fun newArray(size: Int): Array<ConditionParams?> = arrayOfNulls(size)
        }
    }
}
