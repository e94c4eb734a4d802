/*
 * Builds one page per upgrade package for a ViewPager. Each page is inflated when the pager asks
 * for its position and removed when the pager drops it.
 */
package com.galrador.mainappchs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galrador.mainappchs.R;
import com.galrador.mainappchs.bean.UpgradeInfoBean;

import java.util.List;

/**
 * The pages of the firmware-upgrade dialog: one per package offered, with its version and what
 * it changes.
 */
public class UpdateInfoViewPagerAdapter extends PagerAdapter {

    /**
     * The list given to the constructor, kept as it is. It may be null, which means no pages.
     */
    private final List<UpgradeInfoBean> packages;

    public UpdateInfoViewPagerAdapter(List<UpgradeInfoBean> packages) {
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages == null ? 0 : packages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view is its own key, since instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added to the container just below, so the page is added
        // only once.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.chs_item_update_info, container, false);
        UpgradeInfoBean info = packages.get(position);
        ((TextView) page.findViewById(R.id.chs_tv_update_version)).setText(info.getVersion());
        ((TextView) page.findViewById(R.id.chs_tv_update_description)).setText(info.getDescription());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
