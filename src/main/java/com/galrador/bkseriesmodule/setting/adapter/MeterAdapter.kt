/*
 * Binds a selectable energy-meter row. The icon comes from the meter's logo URL or from a bundled
 * icon. The name and serial number fill the two labels, and isCheck switches both the card
 * background and the selection icon.
 */
package com.galrador.bkseriesmodule.setting.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R
import com.galrador.common.bean.SystemEnergyMeter
import com.galrador.common.helper.DeviceIconHelper
import device.DeviceModelChecker

class MeterAdapter : BaseQuickAdapter<SystemEnergyMeter, BaseViewHolder>(R.layout.bk_item_meter_select) {

    override fun convert(holder: BaseViewHolder, item: SystemEnergyMeter) {

        val iv = holder.getView<ImageView>(R.id.ivMeter)
        // A non-empty logoUrl wins. Otherwise an icon resource is picked from the model type and
        // series derived from the serial number. Both branches load through Glide, so a recycled
        // view's pending load is replaced.
        if (item.logoUrl.isNotEmpty()) {
            Glide.with(iv)
                .load(item.logoUrl)
                .into(iv)
        } else {
            val model = DeviceModelChecker.getProductType(item.sn)
            val series = DeviceModelChecker.getModelBySn(item.sn)
            val iconResId = DeviceIconHelper.getDeviceIconRes(item.sn, model, series)
            Glide.with(iv)
                .load(iconResId)
                .into(iv)
        }
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvPlatform, item.sn)
        holder.setBackgroundResource(R.id.root, if (item.isCheck) R.drawable.bk_shape_39fee5_2a2a2e_12 else R.drawable.bk_bg_corner_2a2a2e_12)
        holder.setImageResource(R.id.ivSelect, if (item.isCheck) R.drawable.bk_icon_mode_select_check else R.drawable.bk_ic_checkbox_unselected)
    }
}
