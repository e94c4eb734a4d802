/*
 * The base of a banner's page adapters: holds the pages' data; a subclass makes a page's holder
 * (onCreateHolder) and fills it with its data, its position and the page count (onBindView).
 */
package com.galrador.view.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<T> datas;

    public BannerAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindView(holder, datas.get(position), position, datas.size());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
