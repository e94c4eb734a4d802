/*
 * The three steps of a network setup as the sync screens show them (1 = the phone reaches the
 * device, 2 = the device joins the network and the cloud, 3 = the device is bound), each with its
 * title and state (0 = under way, 1 = done, 2 = failed; a failed step shows the error's title), and
 * an explanation line under them. The screens name the calls in several ways; each group below is
 * one call.
 */
package com.galrador.synchronous.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.galrador.synchronous.R

class ConfigLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val titles = intArrayOf(R.string.sync_step_1, R.string.sync_step_2, R.string.sync_step_3)
    private val rows = titles.map { newText(it) }
    private val explain = newText(0)

    init {
        orientation = VERTICAL
        rows.forEach { addView(it) }
        addView(explain)
        reset()
    }

    private fun newText(title: Int) = TextView(context).apply {
        if (title != 0) setText(title)
        setPadding(0, 8, 0, 8)
    }

    /** step 1 to 3; state 0 under way, 1 done, 2 failed. */
    fun setStepState(step: Int, state: Int) {
        val row = rows.getOrNull(step - 1) ?: return
        row.setTextColor(when (state) {
            0 -> Color.rgb(0x1E, 0x88, 0xE5)
            1 -> Color.rgb(0x2E, 0x7D, 0x32)
            2 -> Color.rgb(0xD3, 0x2F, 0x2F)
            else -> Color.GRAY
        })
    }

    fun updateStep(step: Int, state: Int) = setStepState(step, state)

    fun setStepStatus(step: Int, state: Int) = setStepState(step, state)

    /** The title a failed step shows. */
    fun setStepTitle(step: Int, title: String?) {
        rows.getOrNull(step - 1)?.text = title
    }

    fun setStepMessage(step: Int, title: String?) = setStepTitle(step, title)

    fun setStepError(step: Int, title: String?) = setStepTitle(step, title)

    fun setStepErrorTitle(step: Int, title: String?) = setStepTitle(step, title)

    fun setExplainText(text: String?) {
        explain.text = text
        explain.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** Back to the start: every step waiting with its own title, no explanation. */
    fun reset() {
        rows.forEachIndexed { i, row ->
            row.setText(titles[i])
            setStepState(i + 1, -1)
        }
        setExplainText(null)
    }
}
