/*
 * Feeds InitBannerBean pages to the banner. Each page is inflated into an InitPrepareViewHolder
 * and filled with the bean's image, title and description, and the page indicator is moved to the
 * page's position.
 */
package com.galrador.pd303.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galrador.pd303.bean.InitBannerBean
import com.galrador.smartpanalmoudle.R
import com.galrador.view.banner.adapter.BannerAdapter

class InitPrepareAdapter(val context: Context, data: MutableList<InitBannerBean>) :
    BannerAdapter<InitBannerBean, InitPrepareViewHolder>(data) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): InitPrepareViewHolder {
        // RecyclerView attaches the returned view itself, so it is not attached to the parent
        // here.
        val view = LayoutInflater.from(context).inflate(R.layout.ma100_init_banner_item_view, parent, false)
        return InitPrepareViewHolder(view)
    }

    override fun onBindView(holder: InitPrepareViewHolder?, data: InitBannerBean, position: Int, size: Int) {
        holder?.imageView?.setImageResource(data.imageRes)
        holder?.titleView?.text = data.title
        holder?.descView?.text = data.desc
        holder?.indicatorView?.setPosition(position)
    }
}
