package com.galrador.mainappchs.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * The row of pictures (or the one video) attached to a ticket message: each thumbnail opens a
 * preview and has a delete button.
 */
public class ImageViewBaseAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ImageViewBaseAdapter(int layoutResId) {
        super(layoutResId, null);
        addChildClickViewIds(R.id.iv_item_pre, R.id.iv_item_delete);
    }

    /**
     * As BaseQuickAdapter 2.x's setNewData, which the screens call: shows the given list itself
     * and redraws, also when it is the list already shown (3.x would skip that).
     */
    @Override
    public void setNewData(List<LocalMedia> data) {
        super.setNewData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView preview = helper.getView(R.id.iv_item_pre);
        Glide.with(getContext()).load(item.getPath()).centerCrop().into(preview);
    }
}
