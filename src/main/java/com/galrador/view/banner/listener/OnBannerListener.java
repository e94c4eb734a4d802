/*
 * Told when a banner page is tapped, with its data and position.
 */
package com.galrador.view.banner.listener;

public interface OnBannerListener<T> {
    void onBannerClick(T data, int position);
}
