/*
 * Shows each linked device with its logo, its device name and a status icon. The icon's image
 * depends on online: 1 uses the link drawable, and any other value uses the unlink drawable.
 */
package com.galrador.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.ThirdPlatformLinkBean
import com.galrador.usermoudle.R
import image.ImageLoader2

class ThirdPlatformLinkItemAdapter :
    BaseQuickAdapter<ThirdPlatformLinkBean, BaseViewHolder>(R.layout.item_third_platfrom_link) {
    override fun convert(holder: BaseViewHolder, item: ThirdPlatformLinkBean) {
        val itemView = holder.itemView
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        ImageLoader2.loadImage(context,item.logoUrl,logo);
        val name = itemView.findViewById<TextView>(R.id.name)
        name.text = item.deviceName

        val statusIv = itemView.findViewById<ImageView>(R.id.statusIv)
        if (item.online == 1) {
            statusIv.setImageResource(R.drawable.ic_third_platform_link)
        } else {
            statusIv.setImageResource(R.drawable.ic_third_platform_unlink)
        }
        // The icon is made visible on every bind. ThirdPlatformSupportAdapter inflates the same
        // layout but never sets this view, so there its state comes from the layout.
        statusIv.visibility = View.VISIBLE
    }
}
