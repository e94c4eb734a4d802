/*
 * A small power curve: the samples (setListData) drawn as one line across maxSize slots, scaled to
 * the highest sample, with a label under each end (setXLeftString, setXRightString). With
 * convertItem the curve is drawn for a list row (no padding kept for axes).
 */
package com.galrador.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

class SecondPowerLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * Samples as last given to setListData. Their elements are copied into this list, so later
     * changes to the caller's list show only after it is set again.
     */
    private val values = mutableListOf<Float>()
    /**
     * Number of slots spread across the width. If fewer samples arrive, the curve covers only the
     * left part: with maxSize 96 and 48 samples, the last point sits at 47/95 of the drawable
     * width, about half.
     */
    private var maxSize = 0
    private var convertItem = false
    private var xLeft = ""
    private var xRight = ""
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00D15C")
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#99FFFFFF")
        textSize = 10 * resources.displayMetrics.scaledDensity
    }

    /**
     * Each setter stores its value and calls invalidate, so the view redraws with it.
     */
    fun setConvertItem(convert: Boolean) {
        convertItem = convert
        invalidate()
    }

    fun setXLeftString(text: String) {
        xLeft = text
        invalidate()
    }

    fun setXRightString(text: String) {
        xRight = text
        invalidate()
    }

    fun setMaxSize(size: Int) {
        maxSize = size
        invalidate()
    }

    fun setListData(list: List<Float>) {
        values.clear()
        values.addAll(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Unless convertItem is set, one text height is kept as a margin on the left, right and
        // top and under the labels. bottom is the curve's zero line, one text height above the
        // label baseline.
        val pad = if (convertItem) 0f else textPaint.textSize
        val bottom = height - textPaint.textSize - pad
        // The end labels are drawn before the sample checks, so they show even when no curve can
        // be drawn.
        canvas.drawText(xLeft, pad, height.toFloat() - pad, textPaint)
        canvas.drawText(xRight, width - textPaint.measureText(xRight) - pad, height.toFloat() - pad, textPaint)
        val slots = maxOf(maxSize, values.size)
        // Draws no curve when there are no samples, when there are fewer than two slots, or when
        // the highest sample is 0 or below, since nothing could be scaled.
        val top = values.maxOrNull() ?: return
        if (slots < 2 || top <= 0f) return
        val step = (width - 2 * pad) / (slots - 1)
        val path = Path()
        values.forEachIndexed { i, v ->
            val x = pad + i * step
            // Scales each sample against the highest one: the highest touches the top margin and 0
            // lies on bottom. For example, with top 10 a sample of 5 lands halfway between bottom
            // and pad.
            val y = bottom - v / top * (bottom - pad)
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, linePaint)
    }
}
