/*
 * Shows a bottom-aligned popup with a fixed reset title, a close action and one image chosen by
 * the caller at construction. The resource id is kept in resetImageResId and applied when
 * onViewCreated runs. The popup slides in from the bottom and out to it.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.galrador.energyStorageModule.R
import com.galrador.widget.eftoolbar.EFToolbar
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class GeneratorResetPopup(context: Context, @DrawableRes val resetImageResId: Int) :
    BasePopupWindow(context) {

    private lateinit var titleBar: EFToolbar

    private lateinit var resetImageView: AppCompatImageView

    init {
        setContentView(R.layout.mr330_module_pd335_popup_generator_reset)
        setPopupGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        titleBar = contentView.findViewById(R.id.titlebar)
        resetImageView = contentView.findViewById(R.id.ivReset)
        // run chains the toolbar builder calls, and the close action only dismisses the popup.
        titleBar.run {
            setTitleRes(R.string.device_setting_sg_ble_connect_status_ble_connect_pop_up_reset_title)
                .setActionIcon(R.drawable.ic_mr330_pd335_dialog_close)
                .setOnActionClickListener { dismiss() }
        }
        resetImageView.setImageResource(resetImageResId)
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
}
