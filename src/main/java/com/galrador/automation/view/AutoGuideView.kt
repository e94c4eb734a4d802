/*
 * The guide shown in place of an empty list in the scene editor: a line telling the user to add
 * a condition or an action, by the type it is given.
 */
package com.galrador.automation.view

import android.content.Context
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.galrador.automation.R

class AutoGuideView(context: Context) : AppCompatTextView(context) {

    enum class AutoType { CONDITION, ACTION }

    init {
        gravity = Gravity.CENTER
    }

    fun setType(type: AutoType) {
        setText(if (type == AutoType.ACTION) R.string.automation_guide_add_action else R.string.automation_guide_add_condition)
    }
}
