/*
 * What the device-config screen is handed when the picked device becomes an action of a scene.
 */
package com.galrador.automation.bean

import android.os.Parcel
import android.os.Parcelable

data class ActionParams(
    val sn: String?,
    val deviceName: String,
    val deviceStatus: Int,
    val iconUrl: String?,
) : Parcelable {
    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so a field added or moved must change in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sn)
        parcel.writeString(deviceName)
        parcel.writeInt(deviceStatus)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionParams> {
            // deviceName is non-null here, so a null read back becomes an empty string, while sn
            // and iconUrl stay null.
            override fun createFromParcel(parcel: Parcel) = ActionParams(
                parcel.readString(), parcel.readString().orEmpty(), parcel.readInt(), parcel.readString()
            )

            override fun newArray(size: Int): Array<ActionParams?> = arrayOfNulls(size)
        }
    }
}
