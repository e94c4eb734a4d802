/*
 * The band over a storage device's settings that says the device can't be reached: a spinner while
 * the app still tries to connect, the offline notice once it gave up.
 */
package com.galrador.energyStorageModule.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.galrador.energyStorageModule.R

class ConnectStateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val text = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        setBackgroundColor(0xFF3A2A2A.toInt())
        text.setTextColor(0xFFFFFFFF.toInt())
        text.setText(R.string.device_detail_offline)
        addView(progress, LayoutParams(48, 48))
        addView(text)
        setLoading(false)
    }

    fun startLoading() = setLoading(true)

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        text.setText(if (loading) R.string.device_detail_connecting else R.string.device_detail_offline)
    }

    fun isLoading(): Boolean = progress.visibility == View.VISIBLE
}
