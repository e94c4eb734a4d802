/*
 * The popup that shows a coupon's rules: a title and the numbered rules, closed by its button.
 */
package com.galrador.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galrador.usermoudle.R
import razerdp.basepopup.BasePopupWindow

/**
 * Uses the two-button text popup layout but shows only the confirm button, and that button just
 * closes the popup.
 */
class CouponRulePopup(context: Context) : BasePopupWindow(context) {
    private lateinit var titleText: TextView
    private lateinit var contentText: TextView

    init {
        setContentView(R.layout.user_module_text_popup)
    }

    /**
     * The lateinit views are set here, so setTitleText and setContentText work only after this has
     * run; earlier calls throw.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        titleText = contentView.findViewById(R.id.tvPopupTitle)
        contentText = contentView.findViewById(R.id.tvPopupContent)
        // With cancel hidden, confirm is the only button left to close the rules.
        contentView.findViewById<View>(R.id.btnPopupCancel).visibility = View.GONE
        contentView.findViewById<View>(R.id.btnPopupConfirm).setOnClickListener { dismiss() }
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }

    fun setContentText(text: String) {
        contentText.text = text
    }
}
