/*
 * Shows the user's automation rules in a list and reloads them from the activity-shared
 * AutomationViewModel. Reloads happen on the first data load, on every resume, on a pull, on a
 * retry tap, and after delete or save events that arrive on the main thread. Every reload lands in
 * one LiveData observer, which builds the adapter and its empty view the first time and afterwards
 * only swaps the list. refreshPending links a save event to a later list delivery, so the
 * page-jump event is posted at most once per save. The error and success callbacks toggle the
 * network-error overlay.
 */
package com.galrador.automation.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import autoevent.AutomationDeleteEvent
import autoevent.AutomationInfoChangedEvent
import com.galrador.automation.R
import com.galrador.automation.adapter.AutoRuleListAdapter
import com.galrador.automation.databinding.AutoFragmentCustomizeBinding
import com.galrador.automation.viewModel.AutomationViewModel
import com.galrador.base.AppContext
import com.galrador.base.utils.LogUtils
import com.galrador.common.tracking.EFEventTrackManager
import com.galrador.common.utils.ToastUtil
import event.PageJumpEvent
import navigation.DeviceNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.ComponentStyleRegistry

class AutoCustomizeFragment :
    AutoBaseFragment<AutoFragmentCustomizeBinding, AutomationViewModel>() {

    /**
     * Set only by a save event and cleared only when the jump event is posted, so it stays true
     * across deliveries whose size is not two.
     */
    private var refreshPending = false

    /**
     * Created on the first list delivery, and its non-null state tells the observer to reuse it
     * rather than rebuild.
     */
    private var ruleAdapter: AutoRuleListAdapter? = null
    /**
     * Kept from the inflated empty view so later deliveries can set its image without inflating
     * again.
     */
    private var emptyImage: ImageView? = null
    override fun getViewBinding(): AutoFragmentCustomizeBinding {
        return AutoFragmentCustomizeBinding.inflate(layoutInflater)
    }

    override fun getViewModel(): AutomationViewModel? {
        // The instance is cached in mViewModel, so later calls return the same object without
        // going back to the provider.
        if (mViewModel == null) {
            // Shared with the host activity so sibling fragments see the same data
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication())
            mViewModel = ViewModelProvider(requireActivity(), factory)[AutomationViewModel::class.java]
        }
        return mViewModel
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun automationDeleteSuccess(event: AutomationDeleteEvent) {
        LogUtils.d(TAG, "AutomationInfoChanged  $event")
        ToastUtil.showToast(
            getString(R.string.automation_delete_success),
            R.drawable.auto_ic_success
        )
        // The reload goes through the same observer as every other refresh, so the deleted rule
        // drops out when the new list arrives.
        mViewModel.requestRuleList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun automationInfoChanged(event: AutomationInfoChangedEvent) {
        LogUtils.d(TAG, "AutomationInfoChanged  $event")
        ToastUtil.showToast(
            getString(R.string.automation_save_succeed),
            R.drawable.auto_ic_success
        )
        // Set before the request so the delivery that this request triggers is one that checks the
        // flag.
        refreshPending = true
        mViewModel.requestRuleList()
    }

    override fun initData() {
        super.initData()
        mViewModel.requestRuleList()
    }

    override fun initViews() {
        mViewDataBinding.refreshLayout.setOnRefreshListener {
            mViewModel.requestRuleList()
            LogUtils.d(TAG, "refresh data : $it")
        }

        mViewDataBinding.netError.btn.setOnClickListener {
            mViewModel.requestRuleList()
        }

        mViewModel.getRuleList().observe(this) {
            mViewDataBinding.refreshLayout.finishRefresh()
            if (ruleAdapter == null) {
                // Only the first list is handed to the constructor; later lists go through
                // setList.
                ruleAdapter = AutoRuleListAdapter(it, mViewModel)
                mViewDataBinding.listView.setAdapter(ruleAdapter)
                mViewDataBinding.listView.setLayoutManager(LinearLayoutManager(mContext))
                val view = LayoutInflater.from(mContext)
                    .inflate(R.layout.auto_view_rule_empty, mViewDataBinding.listView, false)
                view.findViewById<View>(R.id.btn).setOnClickListener {
                    EFEventTrackManager.getInstance().trackEvent("automation_list", "creation_automation")
                    // The empty-view button records a tracking event, then opens the rule-creation
                    // route with no arguments.
                    DeviceNavigator.navigate(ComponentStyleRegistry.getCreateRulePath(), null)
                }
                emptyImage = view.findViewById(R.id.ivDesc)
                // The empty image is set only when the current delivery is empty.
                if (it.isEmpty()) {
                    emptyImage?.setImageResource(R.drawable.auto_rule_empty)
                }
                ruleAdapter?.setEmptyView(view)

            } else {
                if (it.isEmpty()) {
                    emptyImage?.setImageResource(R.drawable.auto_rule_empty)
                }
                ruleAdapter?.setList(it)

            }
            // Example: after a save, a refreshed list of exactly two rules posts the jump once and
            // clears the flag, while a list of one or three rules leaves the flag set for a later
            // delivery.
            if (it.size == 2 && refreshPending) {
                refreshPending = false
                EventBus.getDefault().post(PageJumpEvent("0501"))
            }
        }

    }

    override fun onPause() {
        // The page end is recorded before super.onPause and the page start after super.onResume,
        // so tracking brackets the time the page is visible.
        EFEventTrackManager.getInstance().trackPageEnd("automation_list")
        super.onPause()

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every return to the page, so rules changed elsewhere show up without a pull.
        mViewModel.requestRuleList()
        EFEventTrackManager.getInstance().trackPageStart("automation_list", null)

    }

    override fun showErrorView() {
        super.showErrorView()
        // This overlay holds the retry button wired in initViews.
        mViewDataBinding.netError.root.visibility = View.VISIBLE
    }

    override fun showSuccessView() {
        super.showSuccessView()
        mViewDataBinding.netError.root.visibility = View.GONE
    }

}
