/*
 * The date heading of the device log list (MM100LogDateBean): its title (today, yesterday or the
 * day) and the date.
 */
package binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mm100.R;
import com.galrador.mm100.bean.MM100LogDateBean;

public class LogDateBinder extends QuickItemBinder<MM100LogDateBean> {
    @Override
    public int getLayoutId() {
        return R.layout.mm100_item_log_date;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MM100LogDateBean data) {
        holder.setText(R.id.tvLogDateTitle, data.getTitle());
        holder.setText(R.id.tvLogDate, data.getDate());
    }
}
