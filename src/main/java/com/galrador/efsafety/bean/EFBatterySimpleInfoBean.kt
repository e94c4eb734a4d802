/*
 * A battery of the device as the battery information page's caller lists it
 * ("BATTERY_SIMPLE_INFO_BEAN_LIST"): its SN.
 */
package com.galrador.efsafety.bean

import android.os.Parcel
import android.os.Parcelable

data class EFBatterySimpleInfoBean(val sn: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(sn)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EFBatterySimpleInfoBean> {
            override fun createFromParcel(source: Parcel) = EFBatterySimpleInfoBean(source.readString() ?: "")
            override fun newArray(size: Int) = arrayOfNulls<EFBatterySimpleInfoBean>(size)
        }
    }
}
