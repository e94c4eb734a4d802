/*
 * Shows a bottom-aligned popup reporting a failed connection, with a fixed title, a close action,
 * and an image and message that the caller fills in. The views are nullable fields found in
 * onViewCreated. Because the setters use safe calls, calling them before the views exist does
 * nothing instead of throwing.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import com.galrador.energyStorageModule.R
import com.galrador.widget.eftoolbar.EFToolbar
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class GeneratorConnectFailTipPopup(context: Context) : BasePopupWindow(context) {

    private var titleBar: EFToolbar? = null
    private var tipImageView: ImageView? = null
    private var messageView: TextView? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_generator_connect_fail)
        // Gravity is set in init, before the popup can be shown, so the popup is anchored to the
        // bottom edge that the slide animations below move from and to.
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        titleBar = contentView.findViewById(R.id.titlebar)
        titleBar?.let {
            it.setTitleRes(R.string.device_setting_sg_ble_connect_status_fail_description)
            it.setActionIcon(R.drawable.ic_mr330_pd335_dialog_close)
            it.setOnActionClickListener { dismiss() }
        }
        messageView = contentView.findViewById(R.id.tvMessage)
        tipImageView = contentView.findViewById(R.id.ivTip)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    fun setTipImageResource(imgResId: Int) {
        // If the image view was not found, the safe call ignores the resource id.
        this.tipImageView?.setImageResource(imgResId)
    }

    fun setMessage(message: String) {
        // As with the image, the text is dropped if onViewCreated has not run or the view is
        // missing.
        this.messageView?.text = message
    }
}
