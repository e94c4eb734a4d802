/*
 * The dashboard's period tabs: a TabLayout that, while intercepting, keeps its tab and hands a tap
 * on another tab to the intercept listener instead (the locked periods).
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class InterceptTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs) {
    private var intercept = false
    private var interceptListener: ((Tab?) -> Unit)? = null

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    fun setInterceptListener(listener: (Tab?) -> Unit) {
        interceptListener = listener
    }

    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        val current = getTabAt(selectedTabPosition)
        if (intercept && current != null && tab != null && tab != current) {
            interceptListener?.invoke(tab)
            return
        }
        super.selectTab(tab, updateIndicator)
    }
}
