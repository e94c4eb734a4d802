/*
 * Lists linked devices in the success layout, showing each one's logo loaded through ImageLoader2,
 * its device name and, on the type line, its product name. Every bind sets all three views, so
 * recycled rows never show old values.
 */
package com.galrador.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.ThirdPlatformLinkBean
import com.galrador.usermoudle.R
import image.ImageLoader2

class ThirdPlatformLinkSuccessAdapter :
    BaseQuickAdapter<ThirdPlatformLinkBean, BaseViewHolder>(R.layout.item_third_platfrom_link_success) {
    override fun convert(holder: BaseViewHolder, item: ThirdPlatformLinkBean) {
        val itemView = holder.itemView
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        ImageLoader2.loadImage(context,item.logoUrl,logo);
        val name = itemView.findViewById<TextView>(R.id.name)
        name.text = item.deviceName

        val type = itemView.findViewById<TextView>(R.id.type)
        type.text = item.productName
    }
}
