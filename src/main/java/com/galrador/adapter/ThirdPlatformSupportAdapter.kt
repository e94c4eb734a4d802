/*
 * Lists supported devices using the item_third_platfrom_link layout shared with
 * ThirdPlatformLinkItemAdapter. It fills only the logo and the product name, and leaves the status
 * icon as the layout defines it.
 */
package com.galrador.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.ThirdPlatformSupportBean
import com.galrador.usermoudle.R
import image.ImageLoader2

/**
 * 支持的第三方控制设备
 */
class ThirdPlatformSupportAdapter :
    BaseQuickAdapter<ThirdPlatformSupportBean, BaseViewHolder>(R.layout.item_third_platfrom_link) {
    override fun convert(holder: BaseViewHolder, item: ThirdPlatformSupportBean) {
        val itemView = holder.itemView
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        ImageLoader2.loadImage(context,item.logoUrl,logo);
        val name = itemView.findViewById<TextView>(R.id.name)
        name.text = item.productName
    }
}
