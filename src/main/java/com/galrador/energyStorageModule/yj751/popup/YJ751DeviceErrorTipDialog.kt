/*
 * Shows a popup describing one device error code, with a single confirm button that routes to k().
 * showErrorCode fills the title and description. It first writes a numeric fallback title and then
 * replaces it with the result of looking the code up through DeviceErrorCodeParseUtils.
 */
package com.galrador.energyStorageModule.yj751.popup

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.TextView
import com.blankj.utilcode.util.m1_2
import com.galrador.bean.DeviceErrorBean
import com.galrador.common.utils.DeviceErrorCodeParseUtils
import com.galrador.energyStorageModule.R
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.c_2
import razerdp.util.animation.h

class YJ751DeviceErrorTipDialog(context: Context?) : BasePopupWindow(context) {
    var titleView: TextView? = null
    var descriptionView: TextView? = null
    var confirmButton: TextView? = null

    init {
        Q0(R.layout.mr330_module_r700_popup_error_tip)
    }

    override fun x0(contentView: View) {
        super.x0(contentView)
        E1(Gravity.BOTTOM)

        confirmButton = contentView.findViewById(R.id.tvOk)
        titleView = contentView.findViewById(R.id.title)
        descriptionView = contentView.findViewById(R.id.content)

        confirmButton?.setOnClickListener { v: View -> this.onConfirmClick(v) }
    }

    private fun onConfirmClick(v: View) {
        k()
    }

    override fun j0(): Animation? {
        return c_2.a().e(h.z).h()
    }

    override fun f0(): Animation? {
        return c_2.a().e(h.D).f()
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
            // Fallback title: the text m1_2.d returns for device_error_message_code, followed by
            // the number. For example, code 12 appends "12". This title stays only if the lookup
            // finds nothing.
            var title: String = m1_2.d(R.string.device_error_message_code) + errorCode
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
                descriptionText = m1_2.d(R.string.bc_err_unknown_solution)
            }
            descriptionView?.text = descriptionText
        }
    }
}
