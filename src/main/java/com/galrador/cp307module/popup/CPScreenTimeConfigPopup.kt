/*
 * The charger screen's timeout choice: the shared single-choice list (DisplayTimeSettingPopup) of
 * the timeouts in minutes, the current one checked; confirm hands the chosen minutes on.
 */
package com.galrador.cp307module.popup

import android.content.Context
import com.galrador.common.bean.device.common.ListItemBean
import com.galrador.common.view.popup.DisplayTimeSettingPopup
import com.galrador.cp307module.R

class CPScreenTimeConfigPopup(context: Context, currentMinutes: Int) : DisplayTimeSettingPopup(context) {
    init {
        setTitle(context.getString(R.string.cp_screen_timeout))
        setItems(TIMEOUTS.map {
            ListItemBean("$it " + context.getString(R.string.unit_minute_long), it.toString(), it == currentMinutes)
        })
    }

    fun setOnTimeSelectedListener(listener: (Int) -> Unit) {
        setOnItemSelectListener { item -> item?.itemValue?.toIntOrNull()?.let(listener) }
    }

    companion object {
        val TIMEOUTS = listOf(1, 3, 5, 10, 30)
    }
}
