/*
 * Binds channel info beans to rows through data binding, with taps on the check view reported as
 * child clicks carrying the row position.
 */
package com.galrador.smartpanel.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;
import com.galrador.smartpanalmoudle.databinding.BcItemTimerChannelBinding;
import com.galrador.smartpanel.bean.ChannelInfoBean;

import org.jetbrains.annotations.NotNull;

public class TimerChannelAdapter extends BaseQuickAdapter<ChannelInfoBean, BaseViewHolder> {
    public TimerChannelAdapter() {
        super(R.layout.bc_item_timer_channel);
        addChildClickViewIds(R.id.channel_check);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, ChannelInfoBean channelInfoBean) {
        // bind reuses the view's existing binding or creates one; a null result leaves the row
        // unbound, and executePendingBindings pushes the bean to the views at once.
        BcItemTimerChannelBinding dataBinding = DataBindingUtil.bind(baseViewHolder.itemView);
        if (dataBinding != null) {
            dataBinding.setBean(channelInfoBean);
            dataBinding.executePendingBindings();
        }
    }
}
