/*
 * Feeds a ViewPager2 from a caller-supplied list of ready-made fragments, using each fragment's
 * hashCode as its item id. getItemId derives that id on demand, while createFragment records it in
 * itemIds, so containsItem reports true only for fragments the pager has already asked for.
 */
package com.galrador.mm100.setting.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceItemFragmentAdapter extends FragmentStateAdapter {

    public List<Fragment> fragments;

    public FragmentManager fragmentManager;

    // hash codes of the fragments created so far, used as item ids
    public List<Integer> itemIds = new ArrayList<>();

    public DeviceItemFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public boolean containsItem(long itemId) {
        // getItemId widens an int hash to long, so casting back to int recovers it exactly; for
        // example a hash of -5 becomes -5L and matches -5 here again.
        return itemIds.contains((int)itemId);
    }

    @NonNull
    @NotNull
    @Override
    public Fragment createFragment(int position) {
        if(itemIds == null) {
            itemIds = new ArrayList<>();
        }
        // Duplicate hashes are skipped, so each created fragment's id is held once even when the
        // pager recreates the same position.
        if (!itemIds.contains(fragments.get(position).hashCode())) {
            itemIds.add(fragments.get(position).hashCode());
        }

        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }


}
