/*
 * Binds a system settings list made of title rows (type 0) and navigation rows (type 2). Every row
 * gets its label. Navigation rows also hide both tip icons, show the arrow only when the bean is
 * visible, and show the extend text whenever the bean has extend data, with no filter by tag.
 */
package com.galrador.energyStorageModule.yj751.system.setting;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.common.bean.device.mr330.SettingItemBean;
import com.galrador.energyStorageModule.R;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class YJ751SystemSettingItemAdapter extends BaseMultiItemQuickAdapter<SettingItemBean, BaseViewHolder> {

    public YJ751SystemSettingItemAdapter() {
        this(Collections.emptyList());
    }

    public YJ751SystemSettingItemAdapter(List<SettingItemBean> data) {
        super(data);
        // Only types 0 and 2 have layouts, so the type 3 check in convert never excludes a
        // registered row.
        addItemType(0, R.layout.mr330_module_setting_item_title);
        addItemType(2, R.layout.mr330_module_setting_item_navi);
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, SettingItemBean item) {
        int type = item.getItemType();
        if (type != 3) {
            helper.setText(R.id.tv_setting_item, item.getItemText());

                if (type == 2) {
                    helper.setGone(R.id.iv_setting_item_tip, true);
                    helper.setGone(R.id.iv_upgrade_tip, true);
                    TextView tvNext = (TextView) helper.getView(R.id.tv_item_next);

                    if (item.isVisible()) {
                        tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_black_next, 0);
                    } else {
                        tvNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    if (item.isHasExtend()) {
                        tvNext.setText(item.getItemExtendText());
                    } else {
                        // An empty string is set when there is no extend data, so a recycled row
                        // does not keep the previous row's text.
                        tvNext.setText("");
                    }
                }

        }
    }

}
