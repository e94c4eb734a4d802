/*
 * Binds device rows for a multi-select list, each row showing an icon, a display name and a
 * checkbox that mirrors the item's selectState.
 */
package com.galrador.synchronous.adapter

import android.text.TextUtils
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.common.bean.core.synchronous.MultipleDeviceSelectItemBean
import com.galrador.synchronous.R
import device.DeviceNameUtils
import device.DeviceIconUtils

class MultipleSelectAdapter :
    BaseMultiItemQuickAdapter<MultipleDeviceSelectItemBean, BaseViewHolder>() {
    init {
        // Only view type 1 is registered, so every item must report that type. Taps on
        // device_select reach the adapter's child click listener.
        addItemType(1, R.layout.multiple_device_item_layout)
        addChildClickViewIds(R.id.device_select)
    }

    override fun convert(holder: BaseViewHolder, item: MultipleDeviceSelectItemBean) {
        holder.setImageResource(
            R.id.iv_device,
            DeviceIconUtils.getIconRes(item.device.productType, item.device.model, item.device.sn)
        )
        // An empty device name falls back to DeviceNameUtils.getDefaultName, built from product
        // type, model and serial number.
        holder.setText(
            R.id.tv_device_name,
            if (TextUtils.isEmpty(item.device.deviceName)) DeviceNameUtils.getDefaultName(item.device.productType, item.device.model, item.device.sn)!! else item.device.deviceName!!
        )
        val checkbox = holder.getView<CheckBox>(R.id.device_select)
        checkbox.isChecked = item.selectState
    }
}
