/*
 * The app's status toasts: show puts a waiting indicator over the top screen until dismiss (or the
 * timeout); showSuccess, showInfo and showFail tell an outcome in a short toast.
 */
package com.galrador.widget.eftoast

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ProgressBar
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.galrador.common.utils.ToastUtil

object EFToast {
    private val main = Handler(Looper.getMainLooper())
    private var waiting: Dialog? = null

    @JvmStatic
    @JvmOverloads
    fun show(context: Context? = null, timeout: Long = 30000L) {
        val host = context ?: ActivityUtils.getTopActivity() ?: return
        dismiss()
        waiting = Dialog(host).apply {
            setContentView(ProgressBar(host))
            setCancelable(false)
            show()
        }
        main.postDelayed(::dismiss, timeout)
    }

    @JvmStatic
    fun dismiss() {
        main.removeCallbacksAndMessages(null)
        waiting?.let { if (it.isShowing) it.dismiss() }
        waiting = null
    }

    @JvmStatic
    fun showSuccess(context: Context, text: CharSequence?) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    /** An outcome toast that shows its icon beside its text (ToastUtil.showWithIcon). */
    @JvmStatic
    fun showWithIcon(context: Context, text: CharSequence?, iconRes: Int) {
        ToastUtil.showWithIcon(text, iconRes)
    }

    @JvmStatic
    fun showInfo(context: Context, textRes: Int) {
        Toast.makeText(context.applicationContext, textRes, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showFail(context: Context, text: CharSequence?) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
