/*
 * The banner's pages: one image per banner, loaded from its image URL.
 */
package com.galrador.view.banner.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galrador.view.banner.BannerDataBean;

import java.util.List;

/**
 * Builds ImageView pages directly, with no layout inflation; the list is kept as passed, not
 * copied.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    private final List<BannerDataBean> items;

    public ImageAdapter(List<BannerDataBean> items) {
        this.items = items;
    }

    /**
     * BannerView uses this to pass on the tapped page's data; a position outside the list throws
     * from List.get.
     */
    public BannerDataBean getItem(int position) {
        return items.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // ViewPager2 needs each page to fill it, so width and height are MATCH_PARENT; CENTER_CROP
        // fills the page without distortion and crops any overflow.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Glide ties the load to the ImageView and replaces any earlier load into a recycled
        // holder, so a reused page shows its new banner.
        Glide.with(holder.image).load(items.get(position).getImageUrl()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
