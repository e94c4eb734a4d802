/*
 * Renders strategy cards with the condition time and detail, the action detail, an image, an
 * action-type icon and an on/off toggle. Strategies of type 0 are shown locked with no toggle or
 * delete area; every other type gets both and no lock.
 */
package com.galrador.smartpanel.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanel.bean.SmartStrategyBean;

import org.jetbrains.annotations.NotNull;

public class SmartStrategyAdapter extends BaseQuickAdapter<SmartStrategyBean, BaseViewHolder> {
    public SmartStrategyAdapter() {
        super(R.layout.bc_item_smart_strategy);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, SmartStrategyBean smartStrategyBean) {
        ImageView lockImageView = baseViewHolder.findView(R.id.lock);
        ImageView img = baseViewHolder.findView(R.id.iv);
        ImageView ivType = baseViewHolder.findView(R.id.iv_type);

        TextView whenTv = baseViewHolder.findView(R.id.tv_when_text);
        TextView whenDetailTv = baseViewHolder.findView(R.id.tv_when_detail);
        TextView thenDetailTv = baseViewHolder.findView(R.id.tv_then_detail);
        ImageView open = baseViewHolder.findView(R.id.open);
        RelativeLayout deleteLayout = baseViewHolder.findView(R.id.delete_layout);

        // Visibility is set in both branches because views are recycled and would otherwise keep
        // the previous card's state.
        if (smartStrategyBean.getType() == 0) {
            lockImageView.setVisibility(View.VISIBLE);
            open.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            lockImageView.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);

        }
        lockImageView.setImageResource(R.drawable.bc_ic_lock);
        img.setImageResource(smartStrategyBean.getDrawable());
        whenTv.setText(smartStrategyBean.getWhenTime());
        whenDetailTv.setText(smartStrategyBean.getWhenDetail());
        thenDetailTv.setText(smartStrategyBean.getThenDetail());


        // The action icon is chosen by comparing the then-detail text with the localized
        // discharging string, so it depends on the bean holding exactly that text in the current
        // language; any other text, null included, gets the charge icon.
        if (StringUtils.getString(R.string.bc_strategy_edit_then_discharging).equals(smartStrategyBean.getThenDetail())) {
            ivType.setImageResource(R.drawable.bc_ic_resource_switch);
        } else {
            ivType.setImageResource(R.drawable.ic_bc_charge_battery);

        }

        // The toggle image follows isOpen and is set even when the toggle is hidden for type 0.
        if (smartStrategyBean.isOpen()) {
            open.setImageResource(R.drawable.ic_power_on);
        } else {
            open.setImageResource(R.drawable.ic_power_off);

        }


    }
}
