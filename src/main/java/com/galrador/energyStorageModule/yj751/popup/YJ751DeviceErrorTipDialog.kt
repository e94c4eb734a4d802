/*
 * Shows a popup describing one device error code, with a single confirm button that routes to dismiss().
 * showErrorCode fills the title and description. It first writes a numeric fallback title and then
 * replaces it with the result of looking the code up through DeviceErrorCodeParseUtils.
 */
package com.galrador.energyStorageModule.yj751.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.galrador.bean.DeviceErrorBean
import com.galrador.common.utils.DeviceErrorCodeParseUtils
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

class YJ751DeviceErrorTipDialog(context: Context?) : BasePopupWindow(context) {
    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var confirmButton: TextView? = null

    init {
        setContentView(R.layout.mr330_module_r700_popup_error_tip)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setPopupGravity(Gravity.BOTTOM)

        confirmButton = contentView.findViewById(R.id.tvOk)
        titleView = contentView.findViewById(R.id.title)
        descriptionView = contentView.findViewById(R.id.content)

        confirmButton?.setOnClickListener { v: View -> this.onConfirmClick(v) }
    }

    private fun onConfirmClick(v: View) {
        dismiss()
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    fun setTitle(title: String) {
        titleView?.text = title
    }

    /**
     * Same as showErrorCode; it only forwards the code.
     */
    fun setErrorCode(errorCode: Int) {
        showErrorCode(errorCode)
    }

    fun showErrorCode(errorCode: Int) {
        // Zero and negative codes leave both text views untouched, including any title given
        // through setTitle.
        if (errorCode > 0) {
            // Fallback title: the text StringUtils.getString returns for device_error_message_code, followed by
            // the number. For example, code 12 appends "12". This title stays only if the lookup
            // finds nothing.
            var title: String = StringUtils.getString(R.string.device_error_message_code) + errorCode
            titleView?.text = title
            var descriptionText: String
            val errorList: List<*> = DeviceErrorCodeParseUtils.parseErrorCodes(
                intArrayOf(errorCode),
                29,
                1
            )
            // The first parsed DeviceErrorBean supplies both the title and the description. With
            // no match, the title keeps the numeric fallback and the description uses
            // bc_err_unknown_solution.
            if (errorList.size > 0) {
                title = (errorList[0] as DeviceErrorBean).errorTitle
                titleView?.text = title
                descriptionText = (errorList[0] as DeviceErrorBean).errorDesc
            } else {
                descriptionText = StringUtils.getString(R.string.bc_err_unknown_solution)
            }
            descriptionView?.text = descriptionText
        }
    }
}
