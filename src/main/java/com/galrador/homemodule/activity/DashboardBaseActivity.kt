/*
 * Serves as the base screen for dashboards. Subclasses supply tab descriptions and a starting
 * index, and initView turns each tab into a container fragment shown in a ViewPager2 with swiping
 * turned off. Pages change only through the type-select popup, and its choice updates the title,
 * the view model's current index and the pager together. getTabs is called again and again, for
 * popup items, for selection handling and for building fragments, so a subclass must return the
 * same tabs in the same order every time.
 */
package com.galrador.homemodule.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.homemodule.databinding.ActivityDashboardBaseBinding
import com.galrador.homemodule.fragment.dashboard.BaseContainerDashboardFragment
import com.galrador.homemodule.fragment.dashboard.SpaceDashboardTypeSelectPopup
import com.galrador.homemodule.viewmodel.ActivityDashboardViewModel
import popup.PopupItem

abstract class DashboardBaseActivity : BaseLifeActivity<ActivityDashboardBaseBinding, ActivityDashboardViewModel>() {
    /**
     * ViewPager 中的 fragment 列表
     */
    var fragments: List<Fragment> = mutableListOf()

    /**
     * pop menu 类型选择弹窗
     */
    val typeSelectPopup by lazy { SpaceDashboardTypeSelectPopup(this, tabsOf(this)) }

    companion object {
        private fun tabsOf(activity: DashboardBaseActivity): List<PopupItem> = activity.buildPopupItems()

        private fun fragmentsOf(activity: DashboardBaseActivity): List<Fragment> = activity.fragments

        private fun onTabSwitcherClick(view: View) {
            (view.context as? DashboardBaseActivity)?.typeSelectPopup?.showPopupWindow(view)
        }

        /**
         * Positions at or past the tab count are ignored; a valid choice switches the pager
         * without animation and keeps the view model index in step with it.
         */
        private fun onTypeSelected(activity: DashboardBaseActivity, binding: ActivityDashboardBaseBinding, pos: Int) {
            if (pos >= activity.getTabs().size) return
            binding.tvTitle.text = activity.getTabs()[pos].title
            binding.ivArrow.isSelected = false
            activity.viewModel.setCurrentIndex(pos)
            binding.viewPager.setCurrentItem(pos, false)
        }

        private fun onCloseClick(activity: DashboardBaseActivity, view: View) {
            activity.finish()
        }
    }

    /**
     * 暴露给子类的接口
     */
    abstract fun getCurrentIndex(): Int

    /**
     * 暴露给子类的接口
     */
    abstract fun getTabs(): List<DashboardTab>

    /**
     * 按tab生成弹窗选项，默认选中第一项
     */
    fun buildPopupItems() = getTabs().mapIndexed { i, it ->
        PopupItem(it.title, i == 0)
    }

    /**
     * 全部View的 Click
     */
    private fun bindListeners() {
        with(binding){
            this.tabSwitcher.setOnClickListener{ onTabSwitcherClick(it) }
            // This is the first use of the lazy popup, which builds its items from getTabs here,
            // before any fragments exist.
            typeSelectPopup.setOnTypeSelectListener {
                onTypeSelected(this@DashboardBaseActivity, this, it)
            }
            typeSelectPopup.setPopupListener(PageChangeListener(this))
            this.ivBack.setOnClickListener { onCloseClick(this@DashboardBaseActivity, it) }

        }
    }


    /**
     * ViewPager2 的 adapter
     */
    inner class DashboardPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * The adapter reads the activity's fragments list each time it is called, so it returns
         * the instances built in initView rather than new ones; before initView the count is 0.
         */
        override fun getItemCount() = fragmentsOf(this@DashboardBaseActivity).size
        override fun createFragment(pos: Int) = fragmentsOf(this@DashboardBaseActivity)[pos]
    }

    override fun createBinding(): ActivityDashboardBaseBinding = ActivityDashboardBaseBinding.inflate(layoutInflater)

    final override fun initView() {
        bindListeners()

        // Each fragmentClass needs a no-argument constructor and must extend
        // BaseContainerDashboardFragment, or the cast throws.
        fragments = getTabs().map { tab ->
            (tab.fragmentClass.newInstance() as BaseContainerDashboardFragment).apply {
                arguments = Bundle().apply {
                    // The tab's args map is passed through GsonUtils.toJson and stored under the single key
                    // space_data.
                    putString("space_data", GsonUtils.toJson(tab.args))
                }
            }
        }

        with(binding.viewPager) {
            // The adapter is set only after fragments is assigned, so its first count already
            // covers every tab.
            adapter = DashboardPagerAdapter(this@DashboardBaseActivity)
            isUserInputEnabled = false
        }

        // The subclass's starting index goes to the view model first, and the popup's selection is
        // then read back from it, replacing the default first-item selection from buildPopupItems;
        // the title and pager then show that tab.
        viewModel.setCurrentIndex(getCurrentIndex())
        typeSelectPopup.setSelectedIndex(viewModel.getCurrentIndex())
        onTypeSelected(this, binding, viewModel.getCurrentIndex())
    }

}
