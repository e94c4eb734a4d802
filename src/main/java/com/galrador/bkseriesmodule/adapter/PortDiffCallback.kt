/*
 * Tells DiffUtil how to compare BK622 port rows: a port is the same row by its name, and unchanged
 * when all its readings are equal.
 */
package com.galrador.bkseriesmodule.adapter

import androidx.recyclerview.widget.DiffUtil
import com.galrador.bkseriesmodule.bean.Bk622PortBean

object PortDiffCallback : DiffUtil.ItemCallback<Bk622PortBean>() {
    override fun areItemsTheSame(oldItem: Bk622PortBean, newItem: Bk622PortBean): Boolean = oldItem.name == newItem.name

    override fun areContentsTheSame(oldItem: Bk622PortBean, newItem: Bk622PortBean): Boolean = oldItem == newItem
}
