/*
 * Binds each bar-chart data item to a bar item view in a horizontal list. On every bind the item
 * view gets the bean, the shared listener, flags for a leading Sunday or a Monday in second place,
 * a width that divides the screen among the number of bars shown, and the select and unselect
 * colors. The colors live on the adapter and are read on every bind, so a change through the
 * setters shows only on items bound afterwards.
 */
package com.galrador.smartpanel.adapter;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.galrador.base.utils.DensityUtils;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcBarChartItemLayoutBinding;
import com.galrador.smartpanel.bean.BcBarChartItemBean;

import org.jetbrains.annotations.NotNull;

import chart.BarChartListener;

public class BcBarChartAdapter extends BaseQuickAdapter<BcBarChartItemBean, BaseDataBindingHolder<BcBarChartItemLayoutBinding>> {
    /**
     * Shared by every item view; when it is null the item view's setListener is never called.
     */
    public final BarChartListener listener;
    public String selectColor;
    public String unSelectColor;
    public BcBarChartAdapter(BarChartListener lovelistener) {
        super(R.layout.bc_bar_chart_item_layout);
        listener = lovelistener;
    }


    @Override
    public void convert(@NotNull BaseDataBindingHolder<BcBarChartItemLayoutBinding> holder, BcBarChartItemBean bcBarChartItemBean) {
        BcBarChartItemLayoutBinding dataBinding = holder.getDataBinding();
        dataBinding.barChartItemView.setBcBarChartItemBean(bcBarChartItemBean);
        if (listener != null) {
            dataBinding.barChartItemView.setListener(listener);
        }
        // Year, month and day are joined with slashes and no zero padding, and this string is what
        // the Sunday and Monday checks parse.
        String date = bcBarChartItemBean.getYear() + "/" + bcBarChartItemBean.getMonth() + "/" + bcBarChartItemBean.getDay();
        // Only layout position 0 can be flagged as Sunday, and only position 1 as Monday; every
        // other item gets false for both.
        dataBinding.barChartItemView.setFirstAndSunday(holder.getLayoutPosition() == 0 && com.galrador.base.utils.StringUtils.isSunday(date));
        dataBinding.barChartItemView.setSecondAndMonday(holder.getLayoutPosition() == 1 && com.galrador.base.utils.StringUtils.isMonday(date));
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Screen width minus three 17dp gaps, divided by the bean's show count; e.g. 1080 px wide
        // with 17dp at 51 px and 7 bars gives (1080 - 153) / 7, about 132 px per bar.
        float itemWidth = (displayMetrics.widthPixels - DensityUtils.dp2px(getContext(), 17f) * 3) / bcBarChartItemBean.getShowNum();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.itemView.setLayoutParams(layoutParams);
        // When StringUtils.isEmpty returns true for the stored color, a fixed default string is passed
        // instead; the unselect color below follows the same rule.
        if (StringUtils.isEmpty(selectColor)) {
            dataBinding.barChartItemView.setSelectColorString("#FF484644");
        } else {
            dataBinding.barChartItemView.setSelectColorString(selectColor);
        }

        if (StringUtils.isEmpty(unSelectColor)) {
            dataBinding.barChartItemView.setUnSelectColorString("#33000000");
        } else {
            dataBinding.barChartItemView.setUnSelectColorString(unSelectColor);
        }


    }

    public void setSelectColor(String color) {
        this.selectColor = color;

    }

    public void setUnSelectColor(String color) {
        this.unSelectColor = color;

    }

}
