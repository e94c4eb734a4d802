/*
 * The rows of the MM100's input and output lists (inputs, AC and DC circuits): each shows its
 * icon, its name and, where it has one, its power with the unit.
 */
package com.galrador.mm100.output.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.InputOutputItemBean;

import java.util.List;

public class InputOutputItemAdapter extends BaseQuickAdapter<InputOutputItemBean, BaseViewHolder> {

    public InputOutputItemAdapter(List<InputOutputItemBean> data) {
        super(R.layout.mm100_item_input_output, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, InputOutputItemBean item) {
        holder.setText(R.id.tvItemName, item.getItemName());
        if (item.getItemDrawableId() != 0) {
            holder.setImageResource(R.id.ivItemIcon, item.getItemDrawableId());
        } else {
            holder.setImageDrawable(R.id.ivItemIcon, null);
        }
        String power = item.getItemPower();
        holder.setText(R.id.tvItemPower, power == null ? "" : power + (item.getItemPowerUnit() == null ? "" : item.getItemPowerUnit()));
    }
}
