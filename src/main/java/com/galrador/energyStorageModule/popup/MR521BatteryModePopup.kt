/*
 * The MR521's battery mode when extra batteries are attached: a single-choice list
 * (NormalSettingWithDialogPopup) of compatibility mode (0) and priority mode (1). Choosing one
 * reports its mode and closes the list.
 */
package com.galrador.energyStorageModule.popup

import android.content.Context
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.old.settings.popup.NormalSettingWithDialogPopup

class MR521BatteryModePopup(context: Context) : NormalSettingWithDialogPopup(
    context,
    mutableListOf(
        context.getString(R.string.mr521_battery_mode_compatibility),
        context.getString(R.string.mr521_battery_mode_priority)
    )
) {
    private var onModeSelect: ((Int) -> Unit)? = null

    init {
        setOnItemClickListener { _, _, position ->
            setSelectMode(position)
            dismiss()
            onModeSelect?.invoke(position)
        }
    }

    fun setSelectMode(mode: Int) = setSelectedPosition(mode)

    /** Follows a mode the device reports while the list is open. */
    fun refreshMode(mode: Int, notify: Boolean) {
        if (notify) setSelectMode(mode) else adapter.selectedPosition = mode
    }

    fun setOnModeSelectListener(listener: (Int) -> Unit) {
        onModeSelect = listener
    }
}
