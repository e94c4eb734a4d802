/*
 * A popup list of single-choice rows (SingleChoiceAdapter): a tap hands the row's index to the
 * listener and closes the popup; the listener hears when it closes.
 */
package com.galrador.pd303.popup

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrador.pd303.adapter.SingleChoiceAdapter
import com.galrador.pd303.bean.SingleChoiceData
import razerdp.basepopup.BasePopupWindow

class SingleChoicePopupWindow(context: Context) : BasePopupWindow(context) {

    interface OnItemSelectListener {
        fun onItemSelect(index: Int)

        /**
         * Has an empty default, so a listener only needs onItemSelect.
         */
        fun onDismiss() {}
    }

    private val adapter = SingleChoiceAdapter(mutableListOf())
    private var listener: OnItemSelectListener? = null

    init {
        setContentView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        })
        // The listener is read at tap time, so one set after construction still hears taps;
        // position is the row's index in the list last given to setOptions.
        adapter.setOnItemClickListener { _, _, position ->
            listener?.onItemSelect(position)
            // Dismissing after the callback also triggers onDismissListener below, so every
            // selection is followed by the listener's onDismiss.
            dismiss()
        }
        onDismissListener = object : OnDismissListener() {
            override fun onDismiss() {
                listener?.onDismiss()
            }
        }
    }

    fun setOptions(options: List<SingleChoiceData>) {
        // Replaces the whole row list rather than appending to it.
        adapter.setList(options)
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }
}
