/*
 * A horizontal bar drawn from the left over progress percent (0-100) of the width left beside
 * its label, in the line colour, followed by the label (value text and unit) in the text colour.
 */
package com.galrador.pd303.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

class HorizontalProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progress = 0f
    private var text = ""
    private var unit = ""

    init {
        reset()
    }

    /**
     * Puts progress, label, unit, colours and text size back to their defaults (white, 24px);
     * EcoCardView calls this before each fill so nothing from the previous card remains.
     */
    fun reset() {
        progress = 0f
        text = ""
        unit = ""
        linePaint.color = Color.WHITE
        textPaint.color = Color.WHITE
        textPaint.textSize = 24f
        invalidate()
    }

    fun setUnit(unit: String) {
        this.unit = unit
        invalidate()
    }

    fun setLineColor(color: Int) {
        linePaint.color = color
        invalidate()
    }

    fun setTextSize(size: Int) {
        textPaint.textSize = size.toFloat()
        invalidate()
    }

    /**
     * Takes a colour resource and resolves it, unlike setLineColor, which takes a ready colour
     * value.
     */
    fun setTextColor(colorRes: Int) {
        textPaint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    fun setProgress(progress: Float, text: String) {
        // Values outside 0-100 are clamped, e.g. 150 draws as 100.
        this.progress = progress.coerceIn(0f, 100f)
        this.text = text
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val label = text + unit
        val labelWidth = textPaint.measureText(label)
        // With width 300, a 92px label and progress 50: (300 - 92 - 8) * 50 / 100 = 100px; a label
        // wider than the view leaves no bar.
        val barWidth = (width - labelWidth - 8f).coerceAtLeast(0f) * progress / 100f
        canvas.drawRect(0f, 0f, barWidth, height.toFloat(), linePaint)
        // The label starts 8px after the bar's end; since ascent is negative, this baseline
        // centres the text vertically.
        canvas.drawText(label, barWidth + 8f, (height - textPaint.ascent() - textPaint.descent()) / 2f, textPaint)
    }
}
