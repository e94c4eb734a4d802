/*
 * Base of a dashboard tab: a row of period choices over a pager of content pages, one per
 * FragmentPage. Each page is made from its class name and gets the tab's arguments (space_data)
 * and its date type (date_type); a choice shows its page.
 */
package com.galrador.homemodule.fragment.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType

/** One page of a dashboard tab: the content fragment's class name and the period it covers. */
data class FragmentPage(val className: String, val dateType: EFDateType)

abstract class BaseContainerDashboardFragment : Fragment() {
    abstract fun getFragmentPages(): List<FragmentPage>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val pages = getFragmentPages()
        val tabArguments = requireArguments()
        val pager = ViewPager2(context).apply {
            id = View.generateViewId()
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@BaseContainerDashboardFragment) {
                override fun getItemCount() = pages.size
                override fun createFragment(position: Int): Fragment =
                    childFragmentManager.fragmentFactory.instantiate(context.classLoader, pages[position].className).apply {
                        arguments = Bundle(tabArguments).apply { putSerializable("date_type", pages[position].dateType) }
                    }
            }
        }
        val choices = LinearLayout(context)
        pages.forEachIndexed { i, page ->
            choices.addView(TextView(context).apply {
                text = page.dateType.name.lowercase().replaceFirstChar { it.uppercase() }
                setPadding(32, 16, 32, 16)
                setOnClickListener { pager.setCurrentItem(i, false) }
            })
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(choices)
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }
}
