/*
 * Binds each energy-log detail bean to its row through the row layout's data binding.
 */
package com.galrador.smartpanel.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcItemOutagesRangedBinding;
import com.galrador.smartpanel.bean.HomeEnergyLogDetailBean;

import org.jetbrains.annotations.NotNull;

public class OutagesRangedAdapter extends BaseQuickAdapter<HomeEnergyLogDetailBean, BaseViewHolder> {
    public OutagesRangedAdapter() {
        super(R.layout.bc_item_outages_ranged);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, HomeEnergyLogDetailBean homeEnergyLogDetailBean) {
        // bind returns the binding already attached to the view or creates one; a null result
        // means the layout is not a data-binding layout, and the row is then left unbound.
        BcItemOutagesRangedBinding bind = DataBindingUtil.bind(baseViewHolder.itemView);
        if (bind != null) {
            bind.setBean(homeEnergyLogDetailBean);
            // Applies the new bean at once so a recycled row does not show the previous item's
            // values until the next frame.
            bind.executePendingBindings();
        }
    }
}
