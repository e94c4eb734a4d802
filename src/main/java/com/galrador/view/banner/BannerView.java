/*
 * The Me tab's banner: swipeable image pages (ViewPager2) with page dots, reporting page changes and
 * taps on a page. Tied to a lifecycle so it stops listening when that lifecycle is destroyed.
 */
package com.galrador.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.galrador.view.banner.adapter.ImageAdapter;
import com.galrador.view.banner.indicator.CircleIndicator;
import com.galrador.view.banner.listener.OnBannerListener;
import com.galrador.view.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages and taps both go through one ViewPager2 that fills the frame; the indicator, once set, is
 * laid over its bottom edge.
 */
public class BannerView extends FrameLayout {
    private final ViewPager2 pager;
    private final GestureDetector tapDetector;
    /**
     * For each of the pager's three callbacks, listeners are called in the order they were added;
     * the list is emptied when the tied lifecycle is destroyed.
     */
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    private CircleIndicator indicator;
    private ImageAdapter adapter;
    private OnBannerListener<BannerDataBean> bannerListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        // A single tap anywhere on the banner counts as a click on whichever page is current.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performBannerClick();
                return true;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are redrawn for each selected page, but only once both an indicator and
                // an adapter have been set.
                if (indicator != null && adapter != null) {
                    indicator.update(adapter.getItemCount(), position);
                }
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (OnPageChangeListener l : pageListeners) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * On the owner's destroy, both the page listeners and the tap listener are dropped, so later
     * events reach no caller; the adapter and indicator stay.
     */
    public void addBannerLifecycleObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner source) {
                pageListeners.clear();
                bannerListener = null;
            }
        });
    }

    public void setIndicator(CircleIndicator indicator) {
        // Only one indicator is kept: a previous one is removed before the new one is added.
        if (this.indicator != null) {
            removeView(this.indicator);
        }
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Places it 8 dp above the bottom edge, rounded to pixels; at density 3 that is 24 px.
        params.bottomMargin = Math.round(8 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
    }

    public void setAdapter(ImageAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        if (indicator != null) {
            // Draws dots for the new page count right away, so they match without waiting for a
            // page change; e.g. three pages at item 0 give three dots with the first lit.
            indicator.update(adapter.getItemCount(), pager.getCurrentItem());
        }
    }

    public void setOnBannerListener(OnBannerListener<BannerDataBean> listener) {
        this.bannerListener = listener;
        setOnClickListener(v -> performBannerClick());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the tap detector before normal dispatch, so a tap is seen even when
        // the pages take the touch; the detector's result does not change what is returned.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** A tap on the current page. */
    public void performBannerClick() {
        // Does nothing when there is no listener, no adapter or no pages; otherwise it passes the
        // current page's item and its position.
        if (bannerListener != null && adapter != null && adapter.getItemCount() > 0) {
            int position = pager.getCurrentItem();
            bannerListener.onBannerClick(adapter.getItem(position), position);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }
}
