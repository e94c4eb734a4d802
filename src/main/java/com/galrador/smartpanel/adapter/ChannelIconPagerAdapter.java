/*
 * The channel screen's icon pages (one fragment per icon group) for its ViewPager2.
 */
package com.galrador.smartpanel.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class ChannelIconPagerAdapter extends FragmentStateAdapter {
    /**
     * Held by reference, not copied, so changes to the caller's list need a notify call before the
     * pager sees them.
     */
    private final List<Fragment> pages;

    public ChannelIconPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own fragment instance for each position rather than building a new
        // one.
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
