/*
 * The time spans of a tariff period's weekdays, one line each ("07:00-11:00"), in a week row
 * (ele_item_week_edit).
 */
package com.galrador.electric.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.electric.R
import com.galrador.electric.bean.TimeRange
import com.galrador.electric.viewModel.EleSettingSeasonViewModel

class EleTimeSpanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    /**
     * Vertical, so the TextView of each span stacks as its own line.
     */
    init {
        orientation = VERTICAL
    }

    fun bindData(timeRange: TimeRange, viewModel: EleSettingSeasonViewModel?) {
        // Clears the old lines first, so each call shows only this group's spans instead of
        // appending to the last ones.
        removeAllViews()
        timeRange.times.forEach {
            addView(TextView(context).apply {
                // One line per Time, built from its start and end only. An empty times list leaves
                // the view blank.
                text = context.getString(R.string.ele_time_span, it.startTime, it.endTime)
                setTextColor(Color.WHITE)
            })
        }
    }
}
