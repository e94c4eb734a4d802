/*
 * A centred tip during a network setup: a title, a message, a further explanation (its tip content)
 * and a confirm button, which closes the tip unless a caller gives it another action.
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galrador.synchronous.R
import razerdp.basepopup.BasePopupWindow

class SyncTipPopup(context: Context) : BasePopupWindow(context) {
    private lateinit var titleView: TextView
    private lateinit var messageView: TextView
    private lateinit var tipContentView: TextView
    private lateinit var confirmButton: Button

    init {
        setContentView(R.layout.popup_sync_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        titleView = findViewById(R.id.tvTipTitle)
        messageView = findViewById(R.id.tvTipMessage)
        tipContentView = findViewById(R.id.tvTipContent)
        confirmButton = findViewById(R.id.btnTipConfirm)
        confirmButton.setOnClickListener { dismiss() }
    }

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTipTitle(title: String?) = setTitle(title)

    fun setMessage(message: String?) {
        messageView.text = message
    }

    fun setTipContent(content: String?) {
        tipContentView.text = content
    }

    /** The further explanation under the message. */
    fun getTipContentView(): TextView = tipContentView

    fun getConfirmButton(): Button = confirmButton

    fun setGravity(gravity: Int) {
        popupGravity = gravity
    }

    fun show() = showPopupWindow()
}
