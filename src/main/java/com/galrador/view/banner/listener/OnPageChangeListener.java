/*
 * Told when the banner scrolls to, or settles on, a page.
 */
package com.galrador.view.banner.listener;

public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
