/*
 * A centred notice popup of the S1 screens (an offline device, a setting's explanation): a title,
 * a text and a confirm and a cancel button that the screen shows or hides; both close it.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.jtmodule.R
import razerdp.basepopup.BasePopupWindow

class DeviceOffLinePopup(context: Context) : BasePopupWindow(context) {
    private val title = TextView(context)
    private val content = TextView(context)
    private val confirm = TextView(context).apply { setText(R.string.button_ok) }
    private val cancel = TextView(context).apply { setText(R.string.button_cancel) }

    init {
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF1D1D1F.toInt())
            listOf(title, content, confirm, cancel).forEach {
                it.setTextColor(0xFFFFFFFF.toInt())
                it.setPadding(24, 24, 24, 24)
                addView(it)
            }
        })
        confirm.setOnClickListener { dismiss() }
        cancel.setOnClickListener { dismiss() }
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setContentText(text: String?) {
        content.text = text
    }

    fun setConfirmVisible(visible: Boolean) {
        confirm.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCancelVisible(visible: Boolean) {
        cancel.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
