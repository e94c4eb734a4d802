/*
 * The weekday toggles of the task editors (a timed task's repeat days): the tariff pages'
 * WeekViewPickerView under the name the task screens use.
 */
package com.galrador.automation

import android.content.Context
import android.util.AttributeSet
import com.galrador.electric.view.WeekViewPickerView

class WeekView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WeekViewPickerView(context, attrs)
