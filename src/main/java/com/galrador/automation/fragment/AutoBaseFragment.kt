/*
 * Base of the automation pages: a view-binding fragment (BaseLifeFragment) with the view model of
 * its page's second type argument. It listens to the automation events while it lives, loads its
 * data once its views are set up (initData), and shows its network error or its content as its
 * view model's last request failed or succeeded.
 */
package com.galrador.automation.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.galrador.base.BaseLifeFragment
import com.galrador.base.BaseLifeViewModel
import event.AutoFinishEvent
import event.DeviceFinishEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class AutoBaseFragment<VB : ViewBinding, VM : ViewModel> : BaseLifeFragment<VB, VM>() {
    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (mViewModel as? BaseLifeViewModel)?.errorLiveData?.observe(viewLifecycleOwner) { error ->
            if (error) showErrorView() else showSuccessView()
        }
        initData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun initData() {
    }

    open fun showErrorView() {
    }

    open fun showSuccessView() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAutoFinish(event: AutoFinishEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onDeviceFinish(event: DeviceFinishEvent) {
    }
}
