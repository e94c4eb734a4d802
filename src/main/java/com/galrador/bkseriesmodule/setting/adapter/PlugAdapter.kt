/*
 * Binds a selectable plug row. The icon is a bundled resource picked from the model type and
 * series derived from the serial number. The label shows the plug name, and isCheck switches the
 * card background and the checkbox image.
 */
package com.galrador.bkseriesmodule.setting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R
import com.galrador.common.bean.SystemEnergyPlug
import com.galrador.common.helper.DeviceIconHelper
import device.DeviceModelChecker

class PlugAdapter : BaseQuickAdapter<SystemEnergyPlug, BaseViewHolder>(R.layout.bk_item_select_device) {

    override fun convert(holder: BaseViewHolder, item: SystemEnergyPlug) {

        val model = DeviceModelChecker.getProductType(item.sn)
        val series = DeviceModelChecker.getModelBySn(item.sn)
        val iconResId = DeviceIconHelper.getDeviceIconRes(item.sn, model, series)
        val iv = holder.getView<ImageView>(R.id.ivLogo)

        // The resource is set directly on the ImageView, with no URL loading as in the meter list.
        iv.setImageResource(iconResId)
        holder.setText(R.id.tvName, item.name)
        holder.setBackgroundResource(R.id.root, if (item.isCheck) R.drawable.bk_shape_39fee5_2a2a2e_12 else R.drawable.bk_bg_corner_2a2a2e_12)
        holder.setImageResource(R.id.ivSelect, if (item.isCheck) R.drawable.bk_checkbox_check else R.drawable.bk_checkbox_uncheck)
    }
}
