/*
 * Feeds a fixed list of fragment instances to ViewPager2, using each fragment's hash code as its
 * stable item id so FragmentStateAdapter can tell whether a fragment still exists.
 */
package com.galrador.ge305module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class GE305VpFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, fragmentLists: List<Fragment>) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val fragments = fragmentLists

    /**
     * Holds ids only of fragments already created, so containsItem returns false for a fragment
     * never shown.
     */
    val fragmentIds = mutableListOf<Int>()

    override fun containsItem(itemId: Long): Boolean {
        return fragmentIds.contains(itemId.toInt())
    }

    override fun createFragment(position: Int): Fragment {
        if (!fragmentIds.contains(fragments[position].hashCode())) {
            fragmentIds.add(fragments[position].hashCode())
        }
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun getItemId(position: Int): Long {
        return fragments[position].hashCode().toLong()
    }

}
