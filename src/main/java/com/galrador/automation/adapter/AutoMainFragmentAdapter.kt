/*
 * Supplies ViewPager2 pages by building each class in params through its no-argument constructor.
 * Instances are cached by position in a SparseArray; a cached instance is returned again only while
 * it is still added, otherwise a new one is built and cached. If building a page fails, the error
 * is logged and a new AutoCustomizeFragment is returned; it is not cached, so the next call tries
 * again.
 */
package com.galrador.automation.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.galrador.automation.fragment.AutoCustomizeFragment
import com.galrador.base.utils.LogUtils

class AutoMainFragmentAdapter(
    activity: FragmentActivity,
    private val params: List<Class<*>>
) : FragmentStateAdapter(activity) {

    companion object{
        const val LOG_TAG = "AutoMainFragmentAdapter"
    }

    private val fragments = SparseArray<Fragment>()

    override fun getItemCount(): Int = params.size

    override fun createFragment(position: Int): Fragment {
        return if (fragments.indexOfKey(position) >= 0 && fragments[position].isAdded) {
            fragments[position]
        } else {
            try {
                val fragmentClass = params[position]
                // The class needs a no-argument constructor and must extend Fragment; failing
                // either way throws an exception, which the catch below handles.
                val fragment = fragmentClass.getDeclaredConstructor().newInstance() as Fragment
                fragments.put(position, fragment)
                fragment
            } catch (e: Exception) {
                LogUtils.error("AutoMain", "createFragment: ${e.stackTraceToString()}")
                //兜底逻辑
                AutoCustomizeFragment()
            }

        }
    }

}
