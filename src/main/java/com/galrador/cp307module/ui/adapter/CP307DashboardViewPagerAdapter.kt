/*
 * Feeds a fixed list of prebuilt fragments to a ViewPager2, returning the same instances rather
 * than creating new ones.
 */
package com.galrador.cp307module.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class CP307DashboardViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val fragmentLists: List<Fragment>,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Holds the hash codes of fragments handed out by createFragment. containsItem answers from
     * this list, so FragmentStateAdapter treats an item id as present only after its fragment has
     * been created once. getItemId uses the same hash code so the two agree.
     */
    private val fragmentIds = mutableListOf<Int>()

    override fun createFragment(position: Int): Fragment {
        if (!fragmentIds.contains(fragmentLists[position].hashCode())) {
            fragmentIds.add(fragmentLists[position].hashCode())
        }
        return fragmentLists[position]
    }

    override fun getItemCount(): Int {
        return fragmentLists.size
    }

    override fun getItemId(position: Int): Long {
        return fragmentLists[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentIds.contains(itemId.toInt())
    }

}
