/*
 * Feeds a fixed list of fragments to a ViewPager2 and uses each fragment's hash code as its stable
 * item id. createFragment records that id so that containsItem later reports the fragment as
 * present.
 */
package com.galrador.jtmodule.s1.setting.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentItemAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle, val fragments: List<Fragment>) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val itemIds: MutableList<Int> = mutableListOf()

    /**
     * Returns false for any id whose fragment has not yet been created through createFragment.
     */
    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId.toInt())
    }

    override fun createFragment(position: Int): Fragment {
        if (!itemIds.contains(fragments[position].hashCode())) {
            itemIds.add(fragments[position].hashCode())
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
