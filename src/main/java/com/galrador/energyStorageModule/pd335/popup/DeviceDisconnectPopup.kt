/*
 * Shows an offline notice that slides up from the bottom of the screen. It has a close action in
 * the toolbar and a scrollable text area, whose content the caller sets through setErrorMessage
 * after the views are created.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.galrador.energyStorageModule.R
import com.galrador.toolbar.EcoToolbar
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

open class DeviceDisconnectPopup(context: Context?) : BasePopupWindow(context) {

    private lateinit var titleBar: EcoToolbar
    private lateinit var errorMessageView: TextView

    init {
        setContentView(R.layout.mr330_module_pd335_popup_device_disconnect)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        setPopupGravity(Gravity.BOTTOM)

        titleBar = findViewById(R.id.titleBar)
        errorMessageView = findViewById(R.id.tvErrorMsg)
        // ScrollingMovementMethod lets a long error text scroll inside the TextView instead of
        // being cut off at its bounds.
        errorMessageView.movementMethod = ScrollingMovementMethod.getInstance()

        with(titleBar) {
            setActionIcon(R.drawable.ic_close_white)
                .setTitleRes(R.string.device_detail_offline)
                .setOnActionClickListener { dismiss() }
        }
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    fun setErrorMessage(errorMsg: String?) {
        // onViewCreated must have run first because errorMessageView is lateinit. A null message
        // leaves the text empty.
        errorMessageView.text = errorMsg
    }
}
