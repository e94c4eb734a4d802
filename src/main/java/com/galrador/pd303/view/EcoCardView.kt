/*
 * One card of the panel's detail page, filled from an EcoCardBean: the title, then by its type a
 * value with its unit and tip (VALUE, SAVING; a tap on the value opens the price setting when the
 * card has one), a time interval, two energies as bars scaled to the larger, or the environment
 * figure under its picture. An offline card is dimmed.
 */
package com.galrador.pd303.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galrador.pd303.bean.EcoCardBean

class EcoCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class CardType { VALUE, SAVING, TIME_INTERVAL, DOUBLE_ENERGY, ENV }

    private val titleView = TextView(context)
    private val valueView = TextView(context)
    private val tipsView = TextView(context)
    private val bar1 = HorizontalProgressBar(context)
    private val bar2 = HorizontalProgressBar(context)

    init {
        orientation = VERTICAL
        listOf(titleView, valueView, tipsView).forEach { addView(it) }
        listOf(bar1, bar2).forEach { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, (24 * resources.displayMetrics.density).toInt())) }
    }

    fun setData(bean: EcoCardBean) {
        alpha = if (bean.onLine) 1f else 0.5f
        titleView.text = bean.title
        titleView.setCompoundDrawablesWithIntrinsicBounds(bean.icon, 0, 0, 0)
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        valueView.setOnClickListener(null)
        tipsView.text = ""
        bar1.visibility = GONE
        bar2.visibility = GONE
        when (bean.type) {
            CardType.VALUE, CardType.SAVING -> bean.itemValue?.let { item ->
                valueView.text = item.value + item.unit
                tipsView.text = item.tips
                bean.setElectricListener?.let { listener -> valueView.setOnClickListener { listener() } }
            }
            CardType.TIME_INTERVAL -> bean.itemTimeInterval?.let { item ->
                valueView.text = "${item.start} - ${item.end}"
                tipsView.text = item.tips
            }
            CardType.DOUBLE_ENERGY -> bean.itemDoubleEnergy?.let { item ->
                valueView.text = ""
                showBar(bar1, item.label1, item.value1, item.unit1, item.percent1, item.color1)
                showBar(bar2, item.label2, item.value2, item.unit2, item.percent2, item.color2)
            }
            CardType.ENV -> bean.itemEnv?.let { item ->
                valueView.text = item.value
                valueView.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0)
            }
        }
    }

    private fun showBar(bar: HorizontalProgressBar, label: String, value: String, unit: String, percent: Int, colorRes: Int) {
        bar.visibility = VISIBLE
        bar.reset()
        bar.setLineColor(ContextCompat.getColor(context, colorRes))
        bar.setUnit(unit)
        bar.setProgress(percent.toFloat(), "$label $value")
        bar.contentDescription = "$label $value$unit"
    }
}
