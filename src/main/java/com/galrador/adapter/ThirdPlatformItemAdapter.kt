/*
 * Lists third-party platforms, each with a logo loaded through ImageLoader2, the platform name and
 * a status icon. The icon is shown only when bindStatus equals 1. For any other value it is GONE,
 * so it takes no space in those rows.
 */
package com.galrador.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bean.ThirdPlatformBean
import com.galrador.usermoudle.R
import image.ImageLoader2

class ThirdPlatformItemAdapter :
    BaseQuickAdapter<ThirdPlatformBean, BaseViewHolder>(R.layout.item_third_platfrom) {
    override fun convert(holder: BaseViewHolder, item: ThirdPlatformBean) {
        val itemView = holder.itemView
        val logo = itemView.findViewById<ImageView>(R.id.logo)
        ImageLoader2.loadImage(context,item.logoUrl,logo);
        val name = itemView.findViewById<TextView>(R.id.name)
        name.text = item.thirdPlatformName

        // Both branches set visibility because a recycled row would otherwise keep the previous
        // item's icon state.
        if (item.bindStatus == 1) {
            itemView.findViewById<ImageView>(R.id.statusIv).visibility=View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.statusIv).visibility=View.GONE
        }
    }
}
