/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager2, using each fragment's hash code as its
 * stable item id and remembering which ids have been handed out so saved pages can be matched
 * back.
 */
package com.galrador.bkseriesmodule.widgetlist.dashboard.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BKFragmentAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        fragmentLists:List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    // Item ids are the fragments' hash codes; this records the ones already created
    val addedItemIds = mutableListOf<Int>()

    val fragments: List<Fragment> = fragmentLists

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each hash is recorded once, so creating the same page again leaves a single entry.
        if (!addedItemIds.contains(fragments[position].hashCode())) {
            addedItemIds.add(fragments[position].hashCode())
        }
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

    /**
     * Only ids recorded by createFragment count as present. Converting back to Int is exact
     * because every id came from an Int hash code.
     */
    override fun containsItem(itemId: Long): Boolean {
        return addedItemIds.contains(itemId.toInt())
    }
}
