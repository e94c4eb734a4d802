/*
 * The circuit's energy chart: its bars side by side (BcBarChartAdapter); the chart shown is kept
 * (getBarChartBean) so a new one can be compared with it, and a tapped bar goes to the listener.
 */
package com.galrador.smartpanel.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrador.smartpanel.adapter.BcBarChartAdapter;
import com.galrador.smartpanel.bean.BcBarChartBean;

import chart.BarChartListener;

public class BcBarChart extends RecyclerView {
    private BarChartListener listener;
    private BcBarChartBean barChartBean;
    private final BcBarChartAdapter adapter = new BcBarChartAdapter(item -> {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    });

    public BcBarChart(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setBcBarCharListener(BarChartListener listener) {
        this.listener = listener;
    }

    public BcBarChartBean getBarChartBean() {
        return barChartBean;
    }

    public void setBarChartBean(BcBarChartBean barChartBean) {
        this.barChartBean = barChartBean;
        adapter.setList(barChartBean.getBarChartItemBeans());
    }
}
