/*
 * A dropdown list popup: one row per item, the chosen one marked; a tap on a row goes to the item
 * click listener. Shown under an anchor view at the popup's gravity and width.
 */
package com.galrador.widget.efdropdown.factory

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import razerdp.basepopup.BasePopupWindow

class EFDropdownFactory(context: Context) : BasePopupWindow(context) {

    /** A row of the dropdown: its text and whether it is the current choice. */
    interface Item {
        val isChecked: Boolean
        val title: String
    }

    private val adapter = object : BaseQuickAdapter<Item, BaseViewHolder>(0) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val row = TextView(parent.context)
            val pad = (12 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(pad, pad, pad, pad)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return createBaseViewHolder(row)
        }

        override fun convert(holder: BaseViewHolder, item: Item) {
            val row = holder.itemView as TextView
            row.text = item.title
            row.setTypeface(null, if (item.isChecked) Typeface.BOLD else Typeface.NORMAL)
            row.isSelected = item.isChecked
        }
    }

    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        setContentView(list)
    }

    fun setData(items: List<Item>) {
        adapter.setList(items)
    }

    fun setItemOnClickListener(listener: OnItemClickListener) {
        adapter.setOnItemClickListener(listener)
    }
}
