/*
 * A bottom list of single choices (the battery page's SN picker): setSelectList fills it with the
 * choices and the chosen one marked; tapping a row hands it to the listener and closes the list.
 */
package com.galrador.efsafety.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.efbatterysafety.R
import com.galrador.efsafety.bean.EFSingleSelectBean
import razerdp.basepopup.BasePopupWindow

class NormalSelectListPopup(context: Context) : BasePopupWindow(context) {
    interface OnItemSelectListener {
        fun onItemSelect(singleSelectBean: EFSingleSelectBean?)
    }

    /**
     * The adapter reads this list. setSelectList copies the list, but the beans themselves are
     * shared, so a tap changes isSelected on the caller's beans too.
     */
    private val items = mutableListOf<EFSingleSelectBean>()
    private var listener: OnItemSelectListener? = null

    /**
     * The content view must be set before findViewById can find the RecyclerView. The adapter is
     * attached here once and reused.
     */
    init {
        setContentView(R.layout.efsafety_popup_select_list)
        findViewById<RecyclerView>(R.id.rvSelectList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SelectAdapter()
        }
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }

    /**
     * Replaces all choices and rebinds every row; the marks follow each bean's isSelected as
     * passed in.
     */
    fun setSelectList(list: List<EFSingleSelectBean>) {
        items.clear()
        items.addAll(list)
        findViewById<RecyclerView>(R.id.rvSelectList).adapter?.notifyDataSetChanged()
    }

    private inner class SelectAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.efsafety_item_select, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(R.id.tvSelectContent).text = item.content
            // INVISIBLE rather than GONE keeps the mark's space, so unmarked rows keep the same
            // layout.
            holder.itemView.findViewById<View>(R.id.ivSelectMark).visibility =
                if (item.isSelected) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener {
                // Marks only the tapped bean, compared by identity, so an equal data-class copy
                // elsewhere in the list is not also marked. The rows are not redrawn, because the
                // popup closes right after.
                items.forEach { it.isSelected = it === item }
                // Hands the tapped bean to the listener, if one is set; the popup closes either
                // way.
                listener?.onItemSelect(item)
                dismiss()
            }
        }

        override fun getItemCount() = items.size
    }
}
