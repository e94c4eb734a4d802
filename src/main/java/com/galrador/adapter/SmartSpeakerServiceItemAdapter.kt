/*
 * Shows each smart speaker service as a logo and a name. The logo comes from ImageLoader2 using
 * the adapter's context. Both views are looked up in the row on every bind rather than cached in
 * the holder.
 */
package com.galrador.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.SmartSpeakerServiceBean
import com.galrador.usermoudle.R
import image.ImageLoader2

class SmartSpeakerServiceItemAdapter :
    BaseQuickAdapter<SmartSpeakerServiceBean, BaseViewHolder>(R.layout.item_smart_speaker_service_select) {

    override fun convert(holder: BaseViewHolder, item: SmartSpeakerServiceBean) {
        val itemView = holder.itemView
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        ImageLoader2.loadImage(context, item.logo,logo);
        val tv = itemView.findViewById<TextView>(R.id.tv)
        tv.text = item.name

    }
}
