/*
 * Base for dashboard fragments that share one activity-scoped FTDashboardViewModel and receive
 * date selections. A selection that arrives while the fragment is not visible is kept and replayed
 * in onResume.
 */
package com.galrador.ft308module.ui.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.galrador.base.AppContext
import com.galrador.base.BaseLifeFragment
import com.galrador.ft308module.ui.viewmodel.FTDashboardViewModel

abstract class DashBaseBoardFragment<T : ViewBinding> : BaseLifeFragment<T, FTDashboardViewModel>(),
    OnDateTimeSelectedListener {
    // 不可见时暂存的时间更新，在 onResume 时执行
    @JvmField
    var pendingAction: Runnable? = null

    override fun getViewModel(): FTDashboardViewModel? {
        if (mViewModel == null) {
            // The view model is created lazily and scoped to the activity, so all fragments in the
            // same activity get the same instance.
            val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(AppContext.getApplication())
            mViewModel = ViewModelProvider(requireActivity(), factory).get(FTDashboardViewModel::class.java)
        }
        return mViewModel
    }

    override fun onResume() {
        super.onResume()
        pendingAction?.run()
        // Cleared after running, so a resume without a new selection does not apply the old one
        // again.
        pendingAction = null
    }

    open fun onTimeChanged(timeType: Int, year: Int, month: Int, day: Int) {}

    override fun onDateTimeSelected(timeType: Int, year: Int, month: Int, day: Int) {
        if (isVisible) {
            onTimeChanged(timeType, year, month, day)
        } else {
            // While hidden, the call is deferred and runs on the next onResume.
            pendingAction = Runnable { onTimeChanged(timeType, year, month, day) }
        }
    }
}
