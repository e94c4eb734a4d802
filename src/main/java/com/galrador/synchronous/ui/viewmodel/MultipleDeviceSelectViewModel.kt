/*
 * Turns a parcelled device array into selection items, with only the first one marked selected,
 * and counts how many devices the selection should use.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import android.os.Parcelable

import androidx.lifecycle.MutableLiveData

import com.galrador.base.BaseLifeViewModel
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.core.synchronous.MultipleDeviceSelectItemBean
import com.galrador.common.bean.device.DeviceListItemBean

class MultipleDeviceSelectViewModel(application: Application) : BaseLifeViewModel(application) {
    var useDeviceNum = 1
    var useDeviceNumLiveData = MutableLiveData(0)

    fun parseDevices(data: Array<Parcelable?>?): Collection<MultipleDeviceSelectItemBean> {
        val list: MutableList<MultipleDeviceSelectItemBean>? =
            ArrayList<MultipleDeviceSelectItemBean>()
        if (data != null) {
            for (i in data.indices) {
                // Every element must be a DeviceListItemBean; a null or any other type makes the
                // cast throw.
                var deviceListItemBean: DeviceListItemBean = data[i] as DeviceListItemBean
                val multipleDeviceSelectItemBean = MultipleDeviceSelectItemBean(
                    1,
                    deviceListItemBean,
                    i == 0
                )
                list?.add(multipleDeviceSelectItemBean)

                // useDeviceNum starts at 1 and grows by one for each unverified device after the
                // first. For example, three devices with the last two unverified give 1 + 2 = 3.
                if (!deviceListItemBean.isVerified && i != 0) {
                    useDeviceNum ++
                }
            }
        }
        // Capped at the array size, so an empty array brings it down to 0.
        if (data != null && useDeviceNum > data.size) {
            useDeviceNum = data.size
        }

        LogUtils.debug("useDeviceNum:$useDeviceNum")
        return list!!
    }
}
