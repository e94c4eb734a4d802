/*
 * Draws a section title of a settings list (a plain string in the list).
 */
package binder;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.smartpanalmoudle.R;

public class TipSettingBinder extends QuickItemBinder<String> {
    @Override
    public int getLayoutId() {
        return R.layout.bc_item_setting_title;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String data) {
        holder.setText(R.id.tv_title, data);
    }
}
