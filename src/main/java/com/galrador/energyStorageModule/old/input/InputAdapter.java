/*
 * Binds each InputBean to an item_input row through data binding, then sets the row's visibility
 * and its connected or greyed look. Rows 2 and 3 take their look from the item's own isConnected
 * flag, and every other row takes it from the session-wide connection flag in UserSession. When a
 * row is greyed, its icon and name use color_9da1a9 and its power and unit texts are hidden. Row 1
 * is collapsed entirely when its item has no first drawable.
 */
package com.galrador.energyStorageModule.old.input;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.galrador.energyStorageModule.R;
import com.galrador.energyStorageModule.bean.InputBean;
import com.galrador.energyStorageModule.databinding.ItemInputBinding;

import androidx.annotation.NonNull;

import session.UserSession;

public class InputAdapter extends BaseQuickAdapter<InputBean, BaseDataBindingHolder<ItemInputBinding>> {
    
    /**
     * Only the row layout is given, so the adapter starts with an empty list until data is
     * supplied to it.
     */
    public InputAdapter() {
        super(R.layout.item_input);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<ItemInputBinding> helper, InputBean item) {
        ItemInputBinding binding = helper.getDataBinding();
        // Binding is skipped when the holder has no data binding, but the visibility and colour
        // logic below still runs. executePendingBindings applies the new item at once, so a
        // recycled row never shows the previous item's values.
        if (binding != null) {
            binding.setItem(item);
            binding.executePendingBindings();
        }

        // A drawable id of 0 means no icon; only the row at position 1 collapses on that, and the
        // else branch resets recycled holders to VISIBLE.
        if (item.getFirstDrawable() == 0 && helper.getLayoutPosition() == 1) {
            helper.itemView.setVisibility(View.GONE);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
        }

        // Rows 2 and 3 follow their own connection state, the others follow the device's.
        ImageView imageView = helper.getView(R.id.iv_first);
        if (helper.getLayoutPosition() == 2 || helper.getLayoutPosition() == 3) {
            if (item.isConnected()) {
                imageView.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_e3e3e3)));
                helper.setTextColor(R.id.tv_name_item_input, ColorUtils.getColor(R.color.color_e3e3e3));
                helper.setVisible(R.id.tv_power_item_input, true);
                helper.setVisible(R.id.tv_unit_item_input, true);
            } else {
                imageView.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_9da1a9)));
                helper.setTextColor(R.id.tv_name_item_input, ColorUtils.getColor(R.color.color_9da1a9));
                helper.setVisible(R.id.tv_power_item_input, false);
                helper.setVisible(R.id.tv_unit_item_input, false);
            }
        } else {
            // UserSession is a single shared instance, so all rows except 2 and 3 switch together
            // and ignore their item's own isConnected.
            if (UserSession.getInstance().isConnected()) {
                imageView.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_e3e3e3)));
                helper.setTextColor(R.id.tv_name_item_input, ColorUtils.getColor(R.color.color_e3e3e3));
                helper.setVisible(R.id.tv_power_item_input, true);
                helper.setVisible(R.id.tv_unit_item_input, true);
            } else {
                imageView.setImageTintList(ColorStateList.valueOf(ColorUtils.getColor(R.color.color_9da1a9)));
                helper.setTextColor(R.id.tv_name_item_input, ColorUtils.getColor(R.color.color_9da1a9));
                helper.setVisible(R.id.tv_power_item_input, false);
                helper.setVisible(R.id.tv_unit_item_input, false);
            }
        }
    }
}
