/*
 * A centred confirmation popup of the S1 and DC303 screens: a title, a text and two buttons. The
 * left button reports false and the right one true to the listener; either closes the popup.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import razerdp.basepopup.BasePopupWindow

class JtConfirmSetPopup(context: Context) : BasePopupWindow(context) {
    private val title = TextView(context)
    private val content = TextView(context)
    private val leftButton = TextView(context)
    private val rightButton = TextView(context)
    private var listener: OnItemClickListener? = null

    init {
        val buttons = LinearLayout(context).apply {
            addView(leftButton, LinearLayout.LayoutParams(0, -2, 1f))
            addView(rightButton, LinearLayout.LayoutParams(0, -2, 1f))
        }
        setContentView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFF1D1D1F.toInt())
            listOf(title, content, leftButton, rightButton).forEach { it.setTextColor(0xFFFFFFFF.toInt()); it.setPadding(24, 24, 24, 24) }
            addView(title)
            addView(content)
            addView(buttons)
        })
        leftButton.setOnClickListener { dismiss(); listener?.onItemClick(false) }
        rightButton.setOnClickListener { dismiss(); listener?.onItemClick(true) }
    }

    fun setTitleText(text: String?) {
        title.text = text
    }

    fun setContentText(text: String?) {
        content.text = text
    }

    fun setLeftText(text: String?) {
        leftButton.text = text
    }

    fun setRightText(text: String?) {
        rightButton.text = text
    }

    /** The confirming (left) button's word. */
    fun setConfirmText(text: String?) = setLeftText(text)

    fun setCancelText(text: String?) = setRightText(text)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(isConfirm: Boolean)
    }
}
