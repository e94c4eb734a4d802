/*
 * A bottom popup with a header (a left icon that closes it, the title, a right icon the caller
 * wires) over the caller's own view. The setters chain; showPopupWindow shows it.
 */
package com.galrador.widget.efpopupwindow.factory

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.widget.efpopupwindow.enum_.IconType
import razerdp.basepopup.BasePopupWindow

class EFPopupWindowFactory(context: Context) : BasePopupWindow(context) {
    /**
     * The vertical root. Child 0 is always the header added in init, and anything after it is the
     * caller's view, which is the layout setCustomView relies on.
     */
    private val content = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
    }
    private val leftIcon = ImageView(context)
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.parseColor("#222222"))
        textSize = 16f
    }
    private val rightIcon = ImageView(context)

    init {
        // 48 dp converted to pixels by screen density. At density 3 this gives 144 px, used as
        // both sides of each square icon.
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val header = LinearLayout(context).apply { gravity = Gravity.CENTER_VERTICAL }
        header.addView(leftIcon, LinearLayout.LayoutParams(size, size))
        // The title has zero width and weight 1, so it fills the space between the two fixed-size
        // icons and is centred there.
        header.addView(titleView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(rightIcon, LinearLayout.LayoutParams(size, size))
        content.addView(header)
        // The left icon dismisses the popup whichever icon type it shows. No click listener is set
        // on the right icon here, so the caller wires it through getRightIconView.
        leftIcon.setOnClickListener { dismiss() }
        setContentView(content)
        popupGravity = Gravity.BOTTOM
    }

    fun setTitle(resId: Int): EFPopupWindowFactory {
        titleView.setText(resId)
        return this
    }

    /**
     * CANCEL maps to the platform close icon; any other value, such as BACK, maps to the revert
     * icon.
     */
    fun setLeftIcon(type: IconType.Left): EFPopupWindowFactory {
        leftIcon.setImageResource(
            if (type == IconType.Left.CANCEL) android.R.drawable.ic_menu_close_clear_cancel else android.R.drawable.ic_menu_revert
        )
        return this
    }

    fun setRightIcon(resId: Int): EFPopupWindowFactory {
        rightIcon.setImageResource(resId)
        return this
    }

    fun getRightIconView(): ImageView = rightIcon

    /** Puts view under the header, in place of an earlier one. */
    fun setCustomView(view: View): EFPopupWindowFactory {
        // Removes children from index 1 onward, keeping the header at 0, so repeated calls leave
        // exactly one custom view. For example, with the header and two views (childCount 3),
        // index 1 is removed twice.
        while (content.childCount > 1) {
            content.removeViewAt(1)
        }
        content.addView(view)
        return this
    }
}
