/*
 * One bar of the circuit's energy chart: filled up to its value's share of the chart's largest
 * value, in the select colour when tapped (the tap goes to the chart's listener), else the
 * unselect colour; a week chart's leading Sunday or second-place Monday gets a marker line.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.galrador.smartpanel.bean.BcBarChartItemBean;

import chart.BarChartListener;

public class BcBarChartItemView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BcBarChartItemBean bean;
    private BarChartListener listener;
    private boolean firstAndSunday;
    private boolean secondAndMonday;
    private int selectColor = Color.parseColor("#FF484644");
    private int unSelectColor = Color.parseColor("#33000000");

    public BcBarChartItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setSelected(true);
            if (listener != null && bean != null) {
                listener.onItemSelected(bean);
            }
        });
    }

    public void setBcBarChartItemBean(BcBarChartItemBean bean) {
        this.bean = bean;
        invalidate();
    }

    public void setListener(BarChartListener listener) {
        this.listener = listener;
    }

    public void setFirstAndSunday(boolean firstAndSunday) {
        this.firstAndSunday = firstAndSunday;
    }

    public void setSecondAndMonday(boolean secondAndMonday) {
        this.secondAndMonday = secondAndMonday;
    }

    public void setSelectColorString(String color) {
        selectColor = Color.parseColor(color);
    }

    public void setUnSelectColorString(String color) {
        unSelectColor = Color.parseColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bean == null) {
            return;
        }
        float share = bean.getMaxValue() > 0 ? Math.min(1f, bean.getValue() / bean.getMaxValue()) : 0f;
        paint.setColor(isSelected() ? selectColor : unSelectColor);
        canvas.drawRect(getWidth() * 0.2f, getHeight() * (1 - share), getWidth() * 0.8f, getHeight(), paint);
        if (firstAndSunday || secondAndMonday) {
            canvas.drawLine(0, 0, 0, getHeight(), paint);
        }
    }
}
