/*
 * The space dashboard's type choice: one row per tab, the chosen one marked. A tapped row becomes
 * the chosen one, goes to the type-select listener and closes the popup; the popup listener hears
 * when the popup opens and closes.
 */
package com.galrador.homemodule.fragment.dashboard

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import popup.PopupItem
import razerdp.basepopup.BasePopupWindow

class SpaceDashboardTypeSelectPopup(context: Context, private val items: List<PopupItem>) : BasePopupWindow(context) {

    interface PopupListener {
        fun onShow()
        fun onDismiss()
    }

    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var onTypeSelect: ((Int) -> Unit)? = null

    init {
        items.forEachIndexed { i, item ->
            rows.addView(TextView(context).apply {
                text = item.title
                setPadding(48, 32, 48, 32)
                setOnClickListener {
                    setSelectedIndex(i)
                    onTypeSelect?.invoke(i)
                    dismiss()
                }
            })
        }
        setContentView(rows)
    }

    fun setOnTypeSelectListener(listener: (Int) -> Unit) {
        onTypeSelect = listener
    }

    fun setPopupListener(listener: PopupListener) {
        setOnPopupWindowShowListener { listener.onShow() }
        setOnDismissListener(object : OnDismissListener() {
            override fun onDismiss() = listener.onDismiss()
        })
    }

    fun setSelectedIndex(index: Int) {
        items.forEachIndexed { i, item ->
            item.selected = i == index
            rows.getChildAt(i).isSelected = item.selected
        }
    }
}
