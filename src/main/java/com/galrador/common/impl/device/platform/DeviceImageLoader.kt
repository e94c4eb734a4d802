/*
 * Puts a device's picture into an image view, from its serial number, product type and model (the
 * device icons of DeviceIconHelper; the app has one picture per product, of any size and kind).
 */
package com.galrador.common.impl.device.platform

import android.content.Context
import android.widget.ImageView
import com.galrador.common.bean.platform.PlatformDeviceInfo
import com.galrador.common.helper.DeviceIconHelper

object DeviceImageLoader {
    fun loadDeviceIcon(
        context: Context,
        info: PlatformDeviceInfo,
        small: Boolean,
        imageView: ImageView,
        iconType: PlatformDeviceIcons.IconType
    ) {
        imageView.setImageResource(DeviceIconHelper.getDeviceIconRes(info.sn, info.productType, info.model))
    }
}
