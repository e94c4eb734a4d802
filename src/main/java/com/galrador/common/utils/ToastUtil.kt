/*
 * The app's toasts: a short text toast (show / showToast / showText / showShort / showRes, from a
 * text or a string resource), one with an icon (showWithIcon, and the success / failure / warning
 * kinds), at the gravity last set with setGravity (bottom by default).
 */
package com.galrador.common.utils

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.galrador.base.AppContext

/**
 * Every entry point ends in the private toast method, which builds a short toast on the
 * application context. Any Context argument is ignored, and resource ids are resolved through the
 * application. The placement set by setGravity is shared state that every later toast uses until
 * it is changed. The success, failure, error and warning variants show plain text with no icon.
 */
object ToastUtil {
    private var gravity = Gravity.BOTTOM
    private var xOffset = 0
    private var yOffset = 0

    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
        this.xOffset = xOffset
        this.yOffset = yOffset
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        toast(text, 0)
    }

    @JvmStatic
    fun show(context: Context?, text: CharSequence?) = show(text)

    @JvmStatic
    fun show(context: Context?, resId: Int) = showToast(resId)

    @JvmStatic
    fun showToast(text: CharSequence?) = show(text)

    @JvmStatic
    fun showToast(resId: Int) = show(AppContext.getApp().getString(resId))

    @JvmStatic
    fun showText(text: CharSequence?) = show(text)

    @JvmStatic
    fun showShort(resId: Int) = showToast(resId)

    @JvmStatic
    fun showRes(resId: Int) = showToast(resId)

    @JvmStatic
    fun showWithIcon(text: CharSequence?, iconRes: Int) = toast(text, iconRes)

    @JvmStatic
    fun showToast(text: CharSequence?, iconRes: Int) = toast(text, iconRes)

    @JvmStatic
    fun showToast(context: Context?, text: CharSequence?, iconRes: Int) = toast(text, iconRes)

    @JvmStatic
    fun showIconToast(text: CharSequence?, iconRes: Int) = toast(text, iconRes)

    @JvmStatic
    fun showSuccess(text: CharSequence?) = show(text)

    @JvmStatic
    fun showSuccess(context: Context?, text: CharSequence?) = show(text)

    @JvmStatic
    fun showFailed(context: Context?, text: CharSequence?) = show(text)

    @JvmStatic
    fun showError(context: Context?, text: CharSequence?) = show(text)

    @JvmStatic
    fun showWarning(text: CharSequence?) = show(text)

    /**
     * An iconRes of 0 gives a plain text toast. Any other value replaces the toast's view with a
     * horizontal row that shows the icon first and then the text.
     */
    private fun toast(text: CharSequence?, iconRes: Int) {
        val app = AppContext.getApp()
        val toast = Toast.makeText(app, text, Toast.LENGTH_SHORT)
        if (iconRes != 0) {
            val content = LinearLayout(app).apply {
                orientation = LinearLayout.HORIZONTAL
                addView(ImageView(app).apply { setImageResource(iconRes) })
                addView(TextView(app).apply { this.text = text }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            @Suppress("DEPRECATION")
            toast.view = content
        }
        // Gravity is applied only when it differs from bottom. For example,
        // setGravity(Gravity.BOTTOM, 0, 200) keeps the system's own placement, and the 200 offset
        // is never used.
        if (gravity != Gravity.BOTTOM) {
            toast.setGravity(gravity, xOffset, yOffset)
        }
        toast.show()
    }
}
