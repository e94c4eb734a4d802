/*
 * The PD335 settings screen's choice list (standby times, AC frequency): the app's
 * CommonSettingListPopup without a confirm button, so a tap reports the choice at once. With
 * auto-select off the check mark does not follow the tap (the screen moves it with
 * setSelectedPosition once the choice is confirmed or allowed).
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galrador.common.R
import com.galrador.common.view.popup.CommonSettingListPopup

open class PD335CommonSettingListPopup(context: Context) : CommonSettingListPopup(context) {

    interface OnItemSelectListener : CommonSettingListPopup.OnItemSelectListener

    init {
        setConfirmVisible(false)
    }

    fun setPopupTitle(title: String) = setTitle(title)

    fun setPopupNote(note: String) {
        findViewById<TextView>(R.id.tv_note)?.apply {
            text = note
            visibility = View.VISIBLE
        }
    }

    /** Whether a tap moves the check mark (choices are greyed while it does not). */
    fun setAutoSelect(autoSelect: Boolean) = setItemsEnabled(autoSelect)

    /** The tip under the title is the note. */
    fun setTipVisible(visible: Boolean) = setNoteVisible(visible)
}
