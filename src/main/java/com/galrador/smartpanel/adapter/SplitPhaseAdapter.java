/*
 * Binds split-phase pair beans through data binding and reports taps on the left half, the right
 * half and the icon as child clicks.
 */
package com.galrador.smartpanel.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.galrador.common.bean.device.smartpanel.SplitPhaseBean2;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcItemSplitPhaseBinding;

public class SplitPhaseAdapter extends BaseQuickAdapter<SplitPhaseBean2, BaseDataBindingHolder<BcItemSplitPhaseBinding>> {

    public SplitPhaseAdapter() {
        super(R.layout.bc_item_split_phase);
        // Registering these ids makes the base adapter forward their clicks to its child click
        // listener with the item position, so the host tells left from right by view id.
        addChildClickViewIds(R.id.cl_left,R.id.cl_right,R.id.iv);
    }

    /**
     * BRVAH wraps the footer in a LinearLayout of its own, which is no binding layout and which
     * BaseDataBindingHolder cannot bind: it binds as the footer's layout.
     */
    @NonNull
    @Override
    protected BaseDataBindingHolder<BcItemSplitPhaseBinding> createBaseViewHolder(@NonNull View view) {
        if (!(view.getTag() instanceof String)) {
            view.setTag("layout/bc_foot_split_phase_0");
        }
        return super.createBaseViewHolder(view);
    }

    @Override
    public void convert(@NonNull BaseDataBindingHolder<BcItemSplitPhaseBinding> baseDataBindingHolder, SplitPhaseBean2 splitPhaseBean) {
        BcItemSplitPhaseBinding dataBinding = baseDataBindingHolder.getDataBinding();
        if (dataBinding != null) {
            // executePendingBindings applies the bean immediately; a null binding leaves the row
            // unbound.
            dataBinding.setBean(splitPhaseBean);
            dataBinding.executePendingBindings();
        }
    }
}
