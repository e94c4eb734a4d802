/*
 * One battery's details as the cloud gives them: its SN, the use date it was first put to work
 * (fixBmsLaunchDate, seconds; null when none is stored), and whether its use date may be changed
 * and the battery initialised.
 */
package com.galrador.efsafety.bean

import android.os.Parcel
import android.os.Parcelable

data class EFBatteryDetailInfoBean(
    val sn: String,
    var fixBmsLaunchDate: Long? = null,
    var supportSetUseDate: Boolean = false,
    var supportInit: Boolean = false,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sn)
        dest.writeValue(fixBmsLaunchDate)
        dest.writeInt(if (supportSetUseDate) 1 else 0)
        dest.writeInt(if (supportInit) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EFBatteryDetailInfoBean> {
            override fun createFromParcel(source: Parcel) = EFBatteryDetailInfoBean(
                source.readString() ?: "",
                source.readValue(Long::class.java.classLoader) as Long?,
                source.readInt() == 1,
                source.readInt() == 1,
            )
            override fun newArray(size: Int) = arrayOfNulls<EFBatteryDetailInfoBean>(size)
        }
    }
}
