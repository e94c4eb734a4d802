/*
 * Shows selectable circuit icons, drawing a stroked oval behind each entry whose selected flag is
 * set and a plain oval otherwise.
 */
package com.galrador.pd303.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.pd303.bean.CircuitIconIdBean
import com.galrador.smartpanalmoudle.R

class IconItemSelectAdapter(dataList: MutableList<CircuitIconIdBean>) :
    BaseQuickAdapter<CircuitIconIdBean, BaseViewHolder>(R.layout.device_adapter_select_icon_item, dataList) {

    override fun convert(holder: BaseViewHolder, item: CircuitIconIdBean) {
        holder.setImageResource(R.id.ivIconItem, item.imgId)
        // Both branches set a background, so a recycled view never keeps the ring from another
        // item.
        holder.setBackgroundResource(
            R.id.ivIconItem,
            if (item.selected) R.drawable.shape_oval_black_stroke_396fe5_width_2 else R.drawable.shape_oval_black,
        )
    }

}
