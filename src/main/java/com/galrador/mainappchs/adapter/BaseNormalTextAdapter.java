package com.galrador.mainappchs.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;

import java.util.List;

/**
 * A plain list of texts to pick one from (the dashboard's charge-power choices).
 */
public class BaseNormalTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BaseNormalTextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.chs_tv_select_text, item);
    }
}
