package com.galrador.mainappchs.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrador.mainappchs.R;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * The row of pictures (or the one video) attached to a ticket message: each thumbnail opens a
 * preview and has a delete button.
 */
public class ImageViewBaseAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public ImageViewBaseAdapter(int layoutResId) {
        super(layoutResId, null);
        addChildClickViewIds(R.id.iv_item_pre, R.id.iv_item_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        ImageView preview = helper.getView(R.id.iv_item_pre);
        Glide.with(getContext()).load(item.getPath()).centerCrop().into(preview);
    }
}
