/*
 * One maintenance item of a generator, as its detail page (GE305RepairDetailActivity) receives it in
 * its intent: the item's name and flag, its picture (null for the model's default), its index in
 * the maintenance list, the device's run time recorded at its last maintenance (total_time, in
 * seconds), when that was (update_time, epoch milliseconds) and the device's run time now
 * (deviceUseTime, in seconds).
 */
package com.galrador.ge305module.bean

import android.os.Parcel
import android.os.Parcelable

class OilMaintainItemBean(
    var itemContent: String? = null,
    var itemFlagContent: String? = null,
    var itemDescImg: Int? = null,
    var index: Int = 0,
    var total_time: Long = 0,
    var update_time: Long = 0,
    var deviceUseTime: Long = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemContent)
        dest.writeString(itemFlagContent)
        dest.writeValue(itemDescImg)
        dest.writeInt(index)
        dest.writeLong(total_time)
        dest.writeLong(update_time)
        dest.writeLong(deviceUseTime)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OilMaintainItemBean> {
            override fun createFromParcel(source: Parcel) = OilMaintainItemBean(
                source.readString(),
                source.readString(),
                source.readValue(Int::class.java.classLoader) as Int?,
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong()
            )

            override fun newArray(size: Int): Array<OilMaintainItemBean?> = arrayOfNulls(size)
        }
    }
}
