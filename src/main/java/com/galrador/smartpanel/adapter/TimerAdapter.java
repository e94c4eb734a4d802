/*
 * Shows timer periods as start and end times, with one item flagged as the add entry that shows
 * only the add button. Taps on delete and add are reported as child clicks for the host to handle.
 */
package com.galrador.smartpanel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.base.utils.TimeUtils;
import com.galrador.common.bean.device.common.TimerBean;
import com.galrador.smartpanalmoudle.R;

import org.jetbrains.annotations.NotNull;

public class TimerAdapter extends BaseQuickAdapter<TimerBean, BaseViewHolder> {

    public TimerAdapter() {
        super(R.layout.bc_item_timer);
        addChildClickViewIds(R.id.iv_delete, R.id.iv_add);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TimerBean timerBean) {
        // Regular items show the time row and hide the add button, and the add entry does the
        // reverse, so a recycled view is reset either way.
        if (!timerBean.isAddItem()) {
            baseViewHolder.setVisible(R.id.cl_item, true);
            baseViewHolder.setGone(R.id.iv_add, true);
            TimeUtils.Companion companion = TimeUtils.Companion;
            // Hour and minute each go through formatTwoDigits and are joined by a colon, for both
            // start and end.
            String stringBuilderBegin = companion.formatTwoDigits(timerBean.getStartHour()) + ":" + companion.formatTwoDigits(timerBean.getStartMin());
            String stringBuilderEnd = companion.formatTwoDigits(timerBean.getEndHour()) + ":" + companion.formatTwoDigits(timerBean.getEndMin());
            baseViewHolder.setText(R.id.tv_start, stringBuilderBegin).setText(R.id.tv_end, stringBuilderEnd);
        } else {
            baseViewHolder.setGone(R.id.cl_item, true);
            baseViewHolder.setVisible(R.id.iv_add, true);
        }
    }
}
