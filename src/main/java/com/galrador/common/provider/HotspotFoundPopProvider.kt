/*
 * The provider (ARouter, "/SynchronousModule/HotspotFoundPopController") of the popup that offers a
 * found hotspot to a device reached over the cloud; the settings screen shows the popup it creates.
 */
package com.galrador.common.provider

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.galrador.common.bean.device.DeviceListItemBean
import razerdp.basepopup.BasePopupWindow

interface HotspotFoundPopProvider : IProvider {
    fun createPresenter(context: Context, device: DeviceListItemBean?): BasePopupWindow?
}
