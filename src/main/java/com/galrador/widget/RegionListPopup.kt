/*
 * The bottom popup that lists the shop sites coupons belong to; the chosen one is marked, and
 * picking one tells the item-select listener and closes the popup.
 */
package com.galrador.widget

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.bean.WebSiteBean
import com.galrador.usermoudle.R
import razerdp.basepopup.BasePopupWindow

class RegionListPopup(context: Context, private val websites: List<WebSiteBean>) : BasePopupWindow(context) {
    /** Told which site the user picked. */
    interface OnItemSelectListener {
        fun onItemSelect(bean: WebSiteBean)
    }

    private lateinit var list: LinearLayout
    /**
     * A null passed to setSelectedWebsite is stored as an empty string, so the comparison in
     * refreshList needs no null check.
     */
    private var selectedWebsite = ""
    private var listener: OnItemSelectListener? = null

    init {
        setContentView(R.layout.user_module_region_list_popup)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        list = contentView.findViewById(R.id.llWebsites)
    }

    fun setSelectedWebsite(website: String?) {
        selectedWebsite = website ?: ""
    }

    /**
     * Rows are rebuilt from scratch on each call, so call this after setSelectedWebsite for the
     * mark to show; the list must already exist from onViewCreated.
     */
    fun refreshList() {
        list.removeAllViews()
        websites.forEach { bean ->
            val row = TextView(context)
            row.text = bean.website
            row.textSize = 15f
            // 16 dp is truncated to whole pixels, with half of it used above and below; at density
            // 2.625 that is 42 px at the sides and 21 px at the top and bottom.
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            row.setPadding(pad, pad / 2, pad, pad / 2)
            // Only a row whose name exactly matches the selected site is coloured blue.
            row.setTextColor(if (bean.website == selectedWebsite) Color.parseColor("#396FE5") else Color.parseColor("#222222"))
            row.setOnClickListener {
                // The listener is read at tap time, so it may be set after the rows are built.
                listener?.onItemSelect(bean)
                dismiss()
            }
            list.addView(row)
        }
    }

    fun setOnItemSelectListener(listener: OnItemSelectListener) {
        this.listener = listener
    }
}
