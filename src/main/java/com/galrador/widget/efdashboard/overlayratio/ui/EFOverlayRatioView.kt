/*
 * The dashboards' overlay ratio block: its layout (dashboard_overlay_ratio) inflated into this
 * view (the screens that fill it are not in the tree).
 */
package com.galrador.widget.efdashboard.overlayratio.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.galrador.efdashboard.databinding.DashboardOverlayRatioBinding

class EFOverlayRatioView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        DashboardOverlayRatioBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
