/*
 * Renders a row of bill indicators. Each BillItem gets a colour swatch, a triangle pointer in the
 * same colour and a label made of its prefix and amount. When an item's colours are null, the
 * adapter-wide defaults are used instead. Those defaults are read at bind time, so changing them
 * affects only rows bound later. TriangleDrawable is the nested shape used as the pointer
 * background.
 */
package com.galrador.widget.efdashboard.dateselect.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.efdashboard.R

import bill.BillItem
import util.parseColor

class EFIncomeIndicatorAdapter(dates: MutableList<BillItem?>) :
    BaseQuickAdapter<BillItem?, BaseViewHolder>(R.layout.ef_income_indicator_item_view, dates) {

    /**
     * Used as the swatch and triangle fill whenever an item's color is null.
     */
    private var defaultColor: String = "#FFFFFF"
    private var defaultTextColor: String = "#FF4A4A4E"

    public fun getDefaultColor(): String = defaultColor

    public fun getDefaultTextColor(): String = defaultTextColor

    public fun setDefaultColor(value: String) {
        defaultColor = value
    }

    public fun setDefaultTextColor(value: String) {
        defaultTextColor = value
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: BillItem?) {
        item?.let {
            val bg = it.color
            val txt = it.prefix + " " + it.amount
            val color = it.textColor
            val colorIntValue = parseColor(bg ?: defaultColor)
            // Each view is looked up with getViewOrNull and skipped if absent, so a layout missing
            // the swatch, pointer or label still binds the rest.
            val colorView = holder.getViewOrNull<View>(R.id.colorView)
            if (colorView != null) {
                colorView.setBackgroundColor(colorIntValue)
            }
            // A new drawable on each bind gives every row its own pointer instance, since the
            // drawable's colour is mutable.
            val triangleDrawable = TriangleDrawable(colorIntValue)
            val triangleView = holder.getViewOrNull<View>(R.id.triangleView)
            if (triangleView != null) {
                triangleView.background = triangleDrawable
            }
            val tvBill = holder.getViewOrNull(R.id.tvBill) as TextView?
            if (tvBill != null) {
                tvBill.text = txt
                val textColor = parseColor(color ?: defaultTextColor)
                tvBill.setTextColor(textColor)
            }
        }
    }

    companion object {
        private val TAG = EFIncomeIndicatorAdapter::class.java.simpleName
    }

    /**
     * Fills an isosceles triangle with its apex at the top centre of its bounds and its base along
     * the bottom edge, so it points upward as a view background.
     */
    class TriangleDrawable(color: Int) : Drawable() {
        // 填充颜色
        var color: Int = color
            set(value) {
                field = value
                invalidateSelf() // 当颜色改变时，重绘
            }

        private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }

        private var drawAlpha: Int = 255

        override fun draw(canvas: Canvas) {
            paint.color = color // 使用类属性颜色
            paint.alpha = (color ushr 24) * drawAlpha / 255
            // Coordinates start at 0,0 rather than bounds.left and bounds.top. For 20x10 bounds
            // the points are (10,0), (0,10) and (20,10).
            val path = Path()
            path.moveTo(bounds.width() / 2f, 0f) // 从顶点开始
            path.lineTo(0f, bounds.height().toFloat()) // 底边左端点
            path.lineTo(bounds.width().toFloat(), bounds.height().toFloat()) // 底边右端点
            path.close() // 闭合路径

            canvas.drawPath(path, paint)
        }

        override fun getOpacity(): Int {
            // Reported as translucent because the area outside the triangle is left undrawn.
            return PixelFormat.TRANSLUCENT
        }

        override fun setAlpha(alpha: Int) {
            drawAlpha = alpha
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }
    }
}
