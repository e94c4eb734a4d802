/*
 * Serves a fixed fragment list to a ViewPager2 and identifies each page by its fragment's hash
 * code. createFragment records each id, so containsItem reports only the pages created so far.
 */
package com.galrador.wn100module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class WnVpFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    fragmentLists: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    @JvmField
    val fragments: List<Fragment> = fragmentLists

    @JvmField
    val itemIds: MutableList<Int> = mutableListOf()

    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int): Fragment {
        if (!itemIds.contains(fragments[position].hashCode())) {
            itemIds.add(fragments[position].hashCode())
        }
        return fragments[position]
    }

    /**
     * The Long id narrows back to the same Int in containsItem, so the two methods agree.
     */
    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun containsItem(itemId: Long) = itemIds.contains(itemId.toInt())

}
