/*
 * Hosts a multi-step automation editor. It reads the intent's config and optional automation data,
 * hands them to the view model, and shows a stack of fragments in main_layout for the condition,
 * schedule and repeat screens. The view model's pageIndex drives navigation: each emitted number
 * goes to showFragment, which hides the visible fragment, then shows the target or creates it by
 * reflection, and records each step on the back stack. Back presses and page numbers 0 and 1 pop
 * that stack and finish the activity once only one entry remains. Every back stack change makes
 * the newly exposed fragment run onResume again.
 */
package com.galrador.pd303.automation

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.AppLogger
import com.galrador.pd303.bean.AutoSetData
import com.galrador.pd303.bean.AutomationConfig
import com.galrador.pd303.viewmodel.AutomationConfigViewModel
import com.galrador.smartpanalmoudle.databinding.AutomationConfigLayoutBinding
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/SmartPanelModule/AutomationConfigActivity")
class AutomationConfigActivity :
    BaseLifeActivity<AutomationConfigLayoutBinding, AutomationConfigViewModel>() {
    private var fragmentManager: FragmentManager? = null
    /**
     * Fragment last shown or added by showOrAddFragment, or exposed again by a back stack change;
     * the next showFragment call hides it
     * before revealing another page.
     */
    private var currentFragment: Fragment? = null
    private var config: AutomationConfig? = null
    /**
     * Optional; stays null when the intent carries no automation extra, and bindData then leaves
     * the view model's autoSetData untouched.
     */
    private var autoSetData: AutoSetData<Any>? = null


    fun getConfig(): AutomationConfig? = config

    fun setConfig(config: AutomationConfig?) {
        this.config = config
    }

    override fun createViewBinding(): AutomationConfigLayoutBinding {
        return AutomationConfigLayoutBinding.inflate(layoutInflater)
    }

    override fun bindData() {
        super.bindData()
        // Only non-null values are pushed, so absent data never overwrites what the view model
        // already holds.
        autoSetData?.let {
            viewModel.autoSetData.value = it
        }
        config?.let {
            viewModel.setConfig(it)
        }
    }

    override fun readIntentExtras() {
        super.readIntentExtras()
        // The config extra must be present, because a missing extra makes this non-null cast
        // throw, while the automation extra below is optional.
        config = intent.getSerializableExtra("config") as AutomationConfig
        intent.getSerializableExtra("automation")?.let {
            autoSetData = it as AutoSetData<Any>
        }
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false).init()
        // Page 2, the condition screen, is the first entry and goes onto the back stack like every
        // later page, which is why popFragment treats a count of one as the root.
        showFragment(2)
        observeViewModel()
        // Registered with this activity as owner so it follows the activity lifecycle; a press
        // pops one page instead of closing the whole screen.
        backPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                popFragment()
            }
        })
    }

    fun createBackStackListener(): FragmentManager.OnBackStackChangedListener {
        return FragmentManager.OnBackStackChangedListener {
            val top = supportFragmentManager.backStackEntryCount - 1
            if (top >= 0) {
                supportFragmentManager.getBackStackEntryAt(top).name?.let {
                    currentFragment = supportFragmentManager.findFragmentByTag(it)
                }
            }
            notifyTopFragmentResume()
        }
    }

    private fun observeViewModel() {
        viewModel.pageIndex.observe(this) { tag ->
            showFragment(tag)
        }
    }

    fun hideCurrentFragment(transaction: FragmentTransaction?) {
        if (currentFragment != null) {
            transaction?.hide(currentFragment!!)
        }
    }


    fun getAutoSetData(): AutoSetData<Any>? = autoSetData
    fun setAutoSetData(autoSetData: AutoSetData<Any>?) {
        this.autoSetData = autoSetData
    }

    fun showFragment(tag: Int) {
        // 初始化时添加BackStackChangedListener
        if (fragmentManager == null) {
            // fragmentManager stays set after the first call, so the back stack listener is added
            // only once.
            fragmentManager = supportFragmentManager
            // 在此处添加监听器，使用当前Activity实例
            fragmentManager?.addOnBackStackChangedListener(createBackStackListener())
        }

        // Cleared by pages 0 and 1, whose begun transaction is then dropped without commit, since
        // popping already changes the screen.
        var flag = true
        val mTransaction = fragmentManager?.beginTransaction()
        // 动画切换
        mTransaction?.setCustomAnimations(
            com.galrador.smartpanalmoudle.R.anim.ma_fragment_enter_anim,
            com.galrador.smartpanalmoudle.R.anim.ma_fragment_exit_anim,
            com.galrador.smartpanalmoudle.R.anim.ma_fragment_pop_enter_anim,
            com.galrador.smartpanalmoudle.R.anim.ma_fragment_pop_exit_anim
        )
        hideCurrentFragment(mTransaction)
        var className: String? = null
        when (tag) {
            -1 -> {
                finish()
            }

            // 选择定时时间
            3 -> {
                className = AutomationScheduleFragment::class.java.name
                showOrAddFragment(fragmentManager, mTransaction, className)
            }

            // 重复
            4 -> {
                className = AutomationRepeatFragment::class.java.name
                showOrAddFragment(fragmentManager, mTransaction, className)

            }

            // 条件设置
            2 -> {
                className = AutomationConditionSetFragment::class.java.name
                showOrAddFragment(fragmentManager, mTransaction, className)
            }

            1, 0 -> {
                popFragment()
                flag = false
            }
        }
        if (!flag) {
            return
        }
        // The class name serves as both back stack name and fragment tag, so reopening a page
        // finds its existing instance.
        mTransaction?.addToBackStack(className)
        // Allowing state loss lets a page change go through even after the activity state has been
        // saved.
        mTransaction?.commitAllowingStateLoss()
    }

    private val backPressedDispatcherLazy = lazy {
        onBackPressedDispatcher
    }

    private val backPressedDispatcher: OnBackPressedDispatcher
        get() = backPressedDispatcherLazy.value
    fun popFragment() {
        AppLogger.d(TAG, "fragment count:${supportFragmentManager.backStackEntryCount}")
        // Example: condition then schedule gives two entries; back pops to condition, leaving one,
        // and the next back finishes the activity.
        if (supportFragmentManager.backStackEntryCount <= 1) {
            finish()
        } else {
            try {
                // Failures are only logged, which leaves the current page on screen.
                supportFragmentManager.popBackStack()
            } catch (e: Exception) {
                AppLogger.d(TAG, "fragment catch:${e.message}")
            }
        }
    }


    /**
     * Called from the back stack listener after each pop or commit. It looks up the fragment the
     * manager reports for main_layout and calls its onResume directly, so that page can refresh
     * its view.
     */
    fun notifyTopFragmentResume() {
        // 获取当前显示的Fragment
        val currentFragment =
            this.supportFragmentManager.findFragmentById(com.galrador.smartpanalmoudle.R.id.main_layout)

        // 通知Fragment它再次可见
        currentFragment?.onResume()
    }

    fun showOrAddFragment(
        mFragmentManager: FragmentManager?,
        mTransaction: FragmentTransaction?,
        className: String
    ) {

        AppLogger.d(className, "fragment cur:${mFragmentManager?.findFragmentByTag(className)}")
        // 目标是否添加过到framgentManager上，添加过则显示
        if (mFragmentManager?.findFragmentByTag(className) != null) {
            currentFragment = mFragmentManager.findFragmentByTag(className)
            // The condition screen always gets a fresh Bundle holding the current config, whether
            // it is reused or new, so it sees a config replaced through setConfig.
            if (className == AutomationConditionSetFragment::class.java.name) {
                val bundle = Bundle()
                bundle.putSerializable("config", config)
                currentFragment?.arguments = bundle
            }
            currentFragment?.let { mTransaction?.show(it) }
        } else {// 没添加反射实例化添加到fragmentManager
            try {
                val c: Class<*> = Class.forName(className)
                // Reflection needs a public no-argument constructor. If creation fails, the trace
                // is printed and nothing is added, though showFragment still commits the
                // transaction.
                currentFragment = c.newInstance() as Fragment
                if (className == AutomationConditionSetFragment::class.java.name) {
                    val bundle = Bundle()
                    bundle.putSerializable("config", config)
                    currentFragment?.arguments = bundle
                }
                mTransaction?.add(
                    com.galrador.smartpanalmoudle.R.id.main_layout,
                    currentFragment as Fragment,
                    className
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
