/*
 * The work mode popup of the S1 settings: the modes (0 self-use, 1 backup) as a single choice with
 * the current one checked; choosing another hands it to the listener and closes the popup.
 */
package com.galrador.jtmodule.popup

import android.content.Context
import android.widget.RadioButton
import android.widget.RadioGroup
import com.galrador.jtmodule.R
import razerdp.basepopup.BasePopupWindow

class WorkModeSetPopup(context: Context, private val proModel: Boolean) : BasePopupWindow(context) {
    private val group = RadioGroup(context)
    private var listener: OnModeChangeListener? = null

    init {
        listOf(R.string.jt303_work_mode_self_use, R.string.jt303_work_mode_backup).forEachIndexed { mode, title ->
            group.addView(RadioButton(context).apply {
                id = mode + 1
                setText(title)
                setTextColor(0xFFFFFFFF.toInt())
            })
        }
        group.setBackgroundColor(0xFF1D1D1F.toInt())
        setContentView(group)
    }

    fun setCurrentMode(mode: Int) {
        group.setOnCheckedChangeListener(null)
        group.check(mode + 1)
        group.setOnCheckedChangeListener { _, checkedId ->
            dismiss()
            listener?.onModeChange(checkedId - 1)
        }
    }

    fun setOnModeChangeListener(listener: OnModeChangeListener) {
        this.listener = listener
    }

    interface OnModeChangeListener {
        fun onModeChange(mode: Int)
    }
}
