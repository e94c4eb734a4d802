/*
 * Fills each meter row with product and device names and swaps the selection image by isSelect;
 * selection lives in the bean, so rows change only when rebound.
 */
package com.galrador.wn100module.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.wn100module.R
import com.galrador.wn100module.bean.WnPowerMeterMeterItemBean

class WnPowerMeterMeterAdapter : BaseQuickAdapter<WnPowerMeterMeterItemBean, BaseViewHolder>(
    R.layout.item_meter_layout
) {
    public override fun convert(holder: BaseViewHolder, item: WnPowerMeterMeterItemBean) {
        holder.setText(R.id.tvProductName, item.productName)
        holder.setText(R.id.tvDeviceName, item.deviceName)
        if (item.isSelect) {
            holder.setImageResource(R.id.selectImg, R.drawable.wn_meter_selected)
        } else {
            holder.setImageResource(R.id.selectImg, R.drawable.wn_meter_select_normal)
        }
    }
}
