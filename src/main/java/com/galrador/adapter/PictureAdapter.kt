/*
 * A strip of picked pictures (thumbnails loaded from each LocalMedia's path); each has a delete
 * mark that takes it off the strip, hidden when the strip only previews them.
 */
package com.galrador.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.usermoudle.R
import com.luck.picture.lib.entity.LocalMedia

class PictureAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_warranty_picture) {
    private var previewOnly = false

    fun setPreviewOnly(previewOnly: Boolean) {
        this.previewOnly = previewOnly
    }

    override fun convert(holder: BaseViewHolder, item: LocalMedia) {
        Glide.with(context).load(item.path).centerCrop().into(holder.getView<ImageView>(R.id.ivPicture))
        holder.setGone(R.id.ivDelete, previewOnly)
        holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) removeAt(position)
        }
    }
}
