/*
 * Binds the lab-feature settings list, where each bean's item type picks one of four row layouts
 * and its item style picks the row background and divider. convert first applies the background
 * and title shared by every row, then fills the type-specific parts: a value tip with an optional
 * arrow for type 1, a switch with enabled state and dimming for type 2, and a bare switch for type
 * 3. Taps on the registered child views reach listeners through the base adapter's child-click
 * mechanism.
 */
package com.galrador.mm100.setting.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.LabFeatureItemBean;

import java.util.List;

public class LabFeatureItemAdapter extends BaseMultiItemQuickAdapter<LabFeatureItemBean, BaseViewHolder> {

    public LabFeatureItemAdapter(List<LabFeatureItemBean> list) {
        super(list);
        // Type 0 gets only the shared background and title steps in convert; no branch below
        // handles it.
        addItemType(0, R.layout.mm100_module_lab_feature_item_title);
        addItemType(1, R.layout.mm100_module_lab_feature_item_layout);
        addItemType(2, R.layout.mm100_module_lab_feature_dc_reverse_charge_item_layout);
        addItemType(3, R.layout.mm100_module_lab_feature_mains_priority_item_layout);

        // These child views report taps as child clicks rather than row clicks; the checkbox of
        // type 3 is not in the list, its registered tap target is viewFeatureMainPrioritySwitch.
        addChildClickViewIds(R.id.cbFeatureItemSwitch, R.id.ivFeatureItemFAQ, R.id.viewFeatureMainPrioritySwitch);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LabFeatureItemBean featureItemBean) {
        int itemType = featureItemBean.getItemType();

        applyItemBackground(holder, featureItemBean.getItemStyle());

        holder.setText(R.id.tvFeatureItemName, featureItemBean.getItemTitle());
        // The tip is shown only when isShowValue is true; otherwise setGone removes it from the
        // layout so it takes no space.
        if (itemType == 1) {
            if (featureItemBean.isShowValue()) {
                holder.setVisible(R.id.tvFeatureItemTip, true);
                holder.setText(R.id.tvFeatureItemTip, featureItemBean.getItemValueTxt());
            } else {
                holder.setGone(R.id.tvFeatureItemTip, true);
            }
            final TextView tvTip = holder.getView(R.id.tvFeatureItemTip);
            // Only the ac_freq and dc_output_vol rows honour isHideRightIcon; every other type 1
            // row always gets the next arrow, which also replaces any drawable left from a
            // recycled row.
            if ("ac_freq".equals(featureItemBean.getItemFlag())
                    || "dc_output_vol".equals(featureItemBean.getItemFlag())) {
                if (featureItemBean.isHideRightIcon()) {
                    tvTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    tvTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                }
            } else {
                tvTip.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
            }
        } else if (itemType == 2) {
            final View llFeatureItemLayout = (LinearLayout) holder.getView(R.id.llFeatureItemLayout);
            final View tvFeatureItemTip = (TextView) holder.getView(R.id.tvFeatureItemSwitchTip);
            final CheckBox cbFeatureItemSwitch = holder.getView(R.id.cbFeatureItemSwitch);
            cbFeatureItemSwitch.setChecked(featureItemBean.isSwitchItemState());
            cbFeatureItemSwitch.setEnabled(featureItemBean.isCanOperateSwitch());
            // When the switch cannot be operated, the label area and its tip drop to 30% opacity
            // along with the disabled checkbox, and return to full opacity otherwise so recycled
            // rows do not stay dimmed.
            if (featureItemBean.isCanOperateSwitch()) {
                llFeatureItemLayout.setAlpha(1f);
                tvFeatureItemTip.setAlpha(1f);
            } else {
                llFeatureItemLayout.setAlpha(0.3f);
                tvFeatureItemTip.setAlpha(0.3f);
            }
        } else if (itemType == 3) {
            final CheckBox cbFeatureMainPrioritySwitch = holder.getView(R.id.cbFeatureMainPrioritySwitch);
            cbFeatureMainPrioritySwitch.setChecked(featureItemBean.isSwitchItemState());
        }
    }

    /**
     * Divider below the row is shown for styles 1 and 2 and hidden for 3 and 4; any other style
     * value changes nothing, so the view keeps whatever background and divider it last had.
     */
    private void applyItemBackground(BaseViewHolder holder, int itemStyle) {
        if (itemStyle == 1) {
            // 第一个item
            holder.setBackgroundResource(R.id.mm_ll_setting_item, R.drawable.shape_bg_1d1d1f_corner_12_top);
            holder.setVisible(R.id.labViewBottomLine, true);
        } else if (itemStyle == 2) {
            // 非开始、结束的item
            holder.setBackgroundResource(R.id.mm_ll_setting_item, R.drawable.mm_shape_bg_1d1d1f);
            holder.setVisible(R.id.labViewBottomLine, true);
        } else if (itemStyle == 3) {
            // 结束的item
            holder.setBackgroundResource(R.id.mm_ll_setting_item, R.drawable.shape_bg_1d1d1f_corner_12_bottom);
            holder.setVisible(R.id.labViewBottomLine, false);
        } else if (itemStyle == 4) {
            // 单独一个item
            holder.setBackgroundResource(R.id.mm_ll_setting_item, R.drawable.shape_bg_1d1d1f_corner_12);
            holder.setVisible(R.id.labViewBottomLine, false);
        }
    }
}
