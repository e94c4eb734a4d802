/*
 * One entry of the device log list (MM100LogDetailBean): its time, title and description.
 */
package binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.MM100LogDetailBean;

/**
 * Binds MM100LogDetailBean rows, each to a layout with three text views.
 */
public class LogDetailBinder extends QuickItemBinder<MM100LogDetailBean> {
    @Override
    public int getLayoutId() {
        return R.layout.mm100_item_log_detail;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MM100LogDetailBean data) {
        // Sets time, title and description straight from the bean's getters, so any formatting has
        // to happen in the bean.
        holder.setText(R.id.tvLogTime, data.getTime());
        holder.setText(R.id.tvLogTitle, data.getTitle());
        holder.setText(R.id.tvLogDescription, data.getDescription());
    }
}
