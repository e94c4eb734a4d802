/*
 * Shows a panel's circuits in a multi-type list, picking one of four layouts per item from its
 * view type: 1 a single circuit, 2 a split-phase pair, and 3 and 6 the not-setting layouts for
 * each. Each bind fills the name, a single number or left and right numbers, the voltage with the
 * volt unit, and an icon looked up by index in channelIcons. The icon list is assigned from
 * outside and must hold every icon index the items carry before they are bound.
 */
package com.galrador.smartpanel.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.smartpanel.ChannelIconBean;
import com.galrador.common.bean.device.smartpanel.ItemCircuitInfo;
import com.galrador.smartpanalmoudle.R;

import session.ListFactory;

import java.util.List;

public class CircuitInfoAdapter extends BaseMultiItemQuickAdapter<ItemCircuitInfo, BaseViewHolder> {
    /**
     * Starts empty, so any bind that indexes it before it is replaced throws
     * IndexOutOfBoundsException; indexes come straight from item.getIconNum().
     */
    public List<ChannelIconBean> channelIcons = ListFactory.emptyList();

    public CircuitInfoAdapter(List<ItemCircuitInfo> data) {
        super(data);
        // These type codes are the same numbers convert switches on; only these four have a branch
        // there.
        addItemType(1, R.layout.bc_layout_circuit_normal);
        addItemType(2, R.layout.bc_layout_circuit_split_phase);
        addItemType(3, R.layout.bc_layout_circuit_not_setting);
        addItemType(6, R.layout.bc_layout_circuit_not_setting_split);
    }

    @Override
    public int getDefItemViewType(int position) {
        // An empty data list reports type 1 without consulting any item; otherwise the base class
        // takes the type from the item at that position.
        return getData().isEmpty() ? 1 : super.getDefItemViewType(position);
    }


    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, ItemCircuitInfo item) {
        switch (baseViewHolder.getItemViewType()) {

            case 1: {
                // Status 4 draws the circuit as off: the voltage text becomes the off label and
                // the name, voltage and background switch to the dimmed resources; any other
                // status shows the voltage in volts with white text.
                if (item.getCircuitStatus() == 4) {
                    baseViewHolder.setText(R.id.tv_item_circuit_normal_voltage, StringUtils.getString(com.galrador.smartpanalmoudle.R.string.bc_list_off));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_normal_name, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.color_9da1a9));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_normal_voltage, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.color_fa6400));
                    baseViewHolder.setBackgroundResource(R.id.cl_circuit_normal, R.drawable.bg_solid_20_505867);
                } else {
                    baseViewHolder.setText(R.id.tv_item_circuit_normal_voltage, item.getCircuitVoltage() + " " + StringUtils.getString(com.galrador.smartpanalmoudle.R.string.unit_volt));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_normal_name, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.white));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_normal_voltage, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.white));
                    baseViewHolder.setBackgroundResource(R.id.cl_circuit_normal, R.drawable.bg_solid_20_697286);

                }
                // Name and number are set after the branch, so they appear whatever the status.
                baseViewHolder.setText(R.id.tv_item_circuit_normal_name, item.getCircuitName());
                baseViewHolder.setText(R.id.tv_item_circuit_num, item.getCircuitNum() + "");

                // Icon index -1 falls back to the generic circuit drawable; any other value is a
                // position in channelIcons, e.g. 2 picks the third entry.
                if (item.getIconNum() == -1) {
                    baseViewHolder.setImageResource(R.id.iv_icon_circuit_normal, R.drawable.bc_ic_circuits);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_icon_circuit_normal, channelIcons.get(item.getIconNum()).getIconRes());
                }

                break;
            }

            case 2: {
                if (item.getCircuitStatus() == 4) {
                    baseViewHolder.setText(R.id.tv_item_circuit_noltage, StringUtils.getString(R.string.bc_list_off));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_name, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.color_9da1a9));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_noltage, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.color_fa6400));
                    baseViewHolder.setBackgroundResource(R.id.cl_circuit_split_phase, R.drawable.bg_solid_20_505867);

                } else {
                    baseViewHolder.setText(R.id.tv_item_circuit_noltage, item.getCircuitVoltage() + " " + StringUtils.getString(R.string.unit_volt));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_name, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.white));
                    baseViewHolder.setTextColor(R.id.tv_item_circuit_noltage, ContextCompat.getColor(getContext(), com.galrador.smartpanalmoudle.R.color.white));
                    baseViewHolder.setBackgroundResource(R.id.cl_circuit_split_phase, R.drawable.bg_solid_20_697286);

                }
                baseViewHolder.setText(R.id.tv_item_circuit_name, item.getCircuitName());
                // Split-phase rows show the pair's two numbers in left and right views instead of
                // a single circuit number.
                baseViewHolder.setText(R.id.tv_item_circuit_left, item.getSplitPhaseLeftNum() + "");
                baseViewHolder.setText(R.id.tv_item_circuit_right, item.getSplitPhaseRightNum() + "");


                if (item.getIconNum() == -1) {
                    baseViewHolder.setImageResource(R.id.iv_icon_circuit, R.drawable.bc_ic_circuits);
                } else {
                    baseViewHolder.setImageResource(R.id.iv_icon_circuit, channelIcons.get(item.getIconNum()).getIconRes());
                }
                break;
            }

            // Not-setting rows have no off state and no -1 fallback, so their icon index must
            // always be a valid position in channelIcons.
            case 3: {
                baseViewHolder.setText(R.id.tv_item_circuit_not_setting_name, item.getCircuitName());
                baseViewHolder.setText(R.id.tv_item_circuit_not_setting_num, item.getCircuitNum() + "");
                baseViewHolder.setText(R.id.tv_item_circuit_not_setting_voltage, item.getCircuitVoltage() + " " + StringUtils.getString(R.string.unit_volt));
                baseViewHolder.setImageResource(R.id.iv_icon_circuit_not_setting, channelIcons.get(item.getIconNum()).getIconRes());
                break;
            }

            case 6: {
                // Same fields as type 3, but with the left and right numbers of a split pair.
                baseViewHolder.setText(R.id.tv_item_not_setting_split_noltage, item.getCircuitVoltage() + " " + StringUtils.getString(R.string.unit_volt));
                baseViewHolder.setText(R.id.tv_item_not_setting_split_name, item.getCircuitName());
                baseViewHolder.setText(R.id.tv_item_not_setting_split_left, item.getSplitPhaseLeftNum() + "");
                baseViewHolder.setText(R.id.tv_item_not_setting_split_right, item.getSplitPhaseRightNum() + "");
                baseViewHolder.setImageResource(R.id.iv_icon_not_setting_split, channelIcons.get(item.getIconNum()).getIconRes());
                break;
            }

        }
    }
}
