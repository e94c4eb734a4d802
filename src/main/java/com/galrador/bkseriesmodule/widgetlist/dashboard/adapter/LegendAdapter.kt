/*
 * Binds legend entries, each pairing a color value with a label, into a row of text and colored
 * swatch.
 */
package com.galrador.bkseriesmodule.widgetlist.dashboard.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.bkseriesmodule.R

import kotlin.Pair

import androidx.core.content.ContextCompat

class LegendAdapter : BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(R.layout.bk_item_legend) {
    /**
     * item.first is resolved through ContextCompat.getColor with the adapter's context before it is applied
     * as the swatch background.
     */
    override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
        holder.setText(R.id.tvName, item.second)
            .setBackgroundColor(
                R.id.view, ContextCompat.getColor(context, item.first)
            )
    }
}
