/*
 * Fills each legend row from one UpgradeDesBean: an icon and its text.
 */
package com.galrador.mainappchs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.bean.upgradedes.UpgradeDesBean;

import java.util.List;

/**
 * The legend under an upgrade result: each status icon with what it means.
 */
public class UpgradeDesAdapter extends BaseQuickAdapter<UpgradeDesBean, BaseViewHolder> {

    public UpgradeDesAdapter(int layoutResId, List<UpgradeDesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpgradeDesBean item) {
        // getImageviewRes must return a drawable resource id, because it is set as the image
        // resource on chs_iv_des.
        helper.setImageResource(R.id.chs_iv_des, item.getImageviewRes());
        helper.setText(R.id.chs_tv_des, item.getDes());
    }
}
