/*
 * Binds strategy rows, each with number, icon, name, priority, enabled mark and, for split items,
 * a position badge. Implementing DraggableModule lets the base library attach drag reordering. The
 * list passed to the constructor becomes the initial data.
 */
package com.galrador.smartpanel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.StrategyItemBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class StrategyAdapter extends BaseQuickAdapter<StrategyItemBean, BaseViewHolder> implements DraggableModule {

    public StrategyAdapter(@Nullable List<StrategyItemBean> items) {
        super(R.layout.bc_strategy_item_layout, items);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, StrategyItemBean bean) {

        TextView num = baseViewHolder.findView(R.id.num);
        ImageView img = baseViewHolder.findView(R.id.img);
        TextView name = baseViewHolder.findView(R.id.name);
        TextView handleNum = baseViewHolder.findView(R.id.handle_num);
        TextView autoState = baseViewHolder.findView(R.id.tvModeAutoState);
        ImageView select = baseViewHolder.findView(R.id.select);

        num.setText(bean.getNum() + "");
        if (bean.isSplit()) {
            // setGone(false) shows the badge; non-split rows set it back to gone, since views are
            // recycled.
            baseViewHolder.setGone(R.id.split_position, false);
            // Split position is shown one-based: a stored 0 reads "1".
            baseViewHolder.setText(R.id.split_position, (bean.getSplitPosition() + 1) + "");
        } else {
            baseViewHolder.setGone(R.id.split_position, true);
        }

        img.setImageResource(bean.getDrawId());
        name.setText(bean.getName());
        handleNum.setText(bean.getPriority() + "");

        // Only 1 counts as enabled; every other value gets the unselected icon.
        if (bean.getIsEnable() == 1) {
            select.setImageResource(R.drawable.bc_ic_control_icon_select_1);
        } else {
            select.setImageResource(R.drawable.bc_ic_control_icon_select_0);
        }
        // findView yields null when the inflated layout has no such view, so the auto-mode label
        // is touched only where it exists.
        if (autoState != null) {
            if (bean.isAutoMode()) {
                autoState.setVisibility(View.VISIBLE);
            } else {
                autoState.setVisibility(View.GONE);
            }
        }

    }
}
