/*
 * The popup that asks the user to confirm redeeming a coupon for points: a title, the text, cancel
 * and confirm (which tells the choose listener, then closes).
 */
package com.galrador.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galrador.usermoudle.R
import razerdp.basepopup.BasePopupWindow

class RedeemConfirmPopup(context: Context) : BasePopupWindow(context) {
    /** Told when the user confirms. */
    interface OnChooseListener {
        fun onConfirm()
    }

    private lateinit var titleText: TextView
    private lateinit var contentText: TextView
    private var listener: OnChooseListener? = null

    init {
        setContentView(R.layout.user_module_text_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        titleText = contentView.findViewById(R.id.tvPopupTitle)
        contentText = contentView.findViewById(R.id.tvPopupContent)
        contentView.findViewById<View>(R.id.btnPopupCancel).setOnClickListener { dismiss() }
        contentView.findViewById<View>(R.id.btnPopupConfirm).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }

    fun setContentText(text: String) {
        contentText.text = text
    }

    fun setOnChooseListener(listener: OnChooseListener) {
        this.listener = listener
    }
}
