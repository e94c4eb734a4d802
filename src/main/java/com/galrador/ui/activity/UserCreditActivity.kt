/*
 * Shows the user's points home page. On each resume, if the network is up, it asks the view model
 * for the point total and the task list. Two observed live data streams then set the header
 * height, the pending-points text and the list adapter. The adapter is built on the first list
 * emission and refilled after that, and its child clicks route by item tag to login or
 * registration, account management or the warranty card screen. Network callbacks and the load
 * step share one helper that swaps between content and an offline view, and it keeps the content
 * once any items exist.
 */
package com.galrador.ui.activity

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.NetworkUtils
import com.galrador.RateDialogHelper
import com.galrador.adapter.IntegralItemAdapter
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.base.utils.RegionUtils
import com.galrador.bean.CreditHomeItemBean
import com.galrador.bean.UserPointDetailBean
import com.galrador.common.BaseActivity
import com.galrador.ui.viewmodel.UserCreditViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.UserModuleUserCreditLayoutBinding
import com.gyf.immersionbar.ImmersionBar
import event.PageJumpEvent
import org.greenrobot.eventbus.Subscribe
import navigation.DeviceNavigator
import com.alibaba.android.arouter.launcher.ARouter
import com.galrador.base.utils.DensityUtils
import org.greenrobot.eventbus.ThreadMode

/**
 * 用户积分主页。
 */
class UserCreditActivity : BaseActivity<UserModuleUserCreditLayoutBinding, UserCreditViewModel>(),
    NetworkUtils.OnNetworkStatusChangedListener{

    /**
     * Null until the first list emission. setItems creates it then and reuses it afterwards, and
     * setNetworkViewVisible reads its size to decide whether the offline view may replace content.
     */
    private var integralAdapter: IntegralItemAdapter? = null

    /**
     * Stays true until a load runs while online, so the first request made with a connection
     * passes true even if earlier resumes happened offline.
     */
    private var firstLoad = true

    override fun getLayoutId(): Int {
        return R.layout.user_module_user_credit_layout
    }

    override fun getToolbarId(): Int {
        return 0
    }

    override fun initView() {
        super.initView()
        // Paired with the unregistration in onDestroy, which runs before super so callbacks stop
        // before teardown.
        NetworkUtils.registerNetworkStatusChangedListener(this)
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .fitsSystemWindows(true)
            .init()
        binding.rvTask.itemAnimator = null
    }

    override fun initListener() {
        super.initListener()
        binding.ivBack.setOnClickListener { finish() }
        binding.ivErrorBack.setOnClickListener { finish() }
        binding.tvPointsRule.setOnClickListener(UserCreditClickListener())
        binding.llPointsDetail.setOnClickListener {
            openActivity(UserCreditDetailActivity::class.java) }

        // Unit 0 is the pixel unit, so the dimension, already resolved to pixels, is applied
        // without being scaled a second time.
        binding.layoutNetworkError.tvRetry.setTextSize(0, resources.getDimensionPixelSize(
            R.dimen.dp_14).toFloat())
        // The retry tap reruns the same load path as onResume.
        binding.layoutNetworkError.tvRetry.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                loadData()
            }
        })
    }



    /**
     * Reconnecting loads nothing by itself; data refreshes on the next resume or a retry tap.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
    }

    override fun onDestroy() {
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    /**
     * Losing the network shows the offline view only if no items have been loaded yet.
     */
    override fun onDisconnected() {
        setNetworkViewVisible(false)
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume refreshes points and tasks whenever the user returns, including
        // from screens opened from the list.
        loadData()
    }

    private fun loadData(){
        if (NetworkUtils.isConnected()){
            viewModel.requestUserPoints()
            viewModel.requestCreditList(firstLoad, "")
            if (firstLoad){
                firstLoad = false
            }
        } else {
            // With no connection no request is sent, so firstLoad stays true for the next attempt.
            setNetworkViewVisible(false)
        }
    }

    /**
     * true shows the content with the blue background. false shows the offline view with a black
     * background, unless the adapter already holds items; then it only writes a log line and the
     * content stays.
     */
    private fun setNetworkViewVisible(visibility: Boolean){
        if (visibility){
            binding.clRoot.setBackgroundColor(resources.getColor(R.color.color_396FE5))
            binding.flNetworkError.visibility = View.GONE
            binding.llContent.visibility = View.VISIBLE
        } else {
            val tempAdapter = integralAdapter
            if (tempAdapter != null && tempAdapter.data.size > 0){
                LogUtils.log(TAG, "showNetWorkEnable gone, dataSize: ${tempAdapter.data.size}")
            } else {
                binding.clRoot.setBackgroundColor(resources.getColor(R.color.black))
                binding.llContent.visibility = View.GONE
                binding.flNetworkError.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRateDialog(event: PageJumpEvent?){
        LogUtils.d(TAG, "onShowRateDialog event: $event")
        // Only events whose from value is "0401", the value this screen passes to account
        // management and the warranty card, can open the rate dialog, and only if the following
        // check passes.
        if (event != null && event.page == "0401"){
            if (com.blankj.utilcode.util.ActivityUtils.isActivityAlive(this)){
                RateDialogHelper.showRateDialog(this, this, "0401")
            }
        }
    }

    fun updateFrozenPoints(points: String?){
        val layoutParams = binding.clHeader.layoutParams
        // Null, empty or "0" means nothing is pending: the header shrinks to 152dp and the pending
        // text keeps its earlier value. Any other value, such as "30", gives 172dp and formats
        // "30" into the text.
        if (TextUtils.isEmpty(points) || TextUtils.equals("0", points)) {
            layoutParams.height = DensityUtils.dp2px(applicationContext, 152f)
        } else {
            layoutParams.height = DensityUtils.dp2px(applicationContext, 172f)
            var strFrozen = resources.getString(R.string.point_coming)
            // points is a String, so a %d placeholder would make String.format throw; switching it
            // to %s passes the raw string through.
            if (strFrozen.contains("%d")){
                strFrozen = strFrozen.replace("%d", "%s")
            }
            binding.tvFrozenPoints.text = String.format(strFrozen, points)
        }
        binding.clHeader.layoutParams = layoutParams
    }

    override fun observeData() {
        super.observeData()
        // Every list emission switches back to content, so a successful request clears an earlier
        // offline view.
        viewModel.getCreditListLiveData().observe(this, Observer { items ->
            binding.llTaskList.visibility = View.VISIBLE
            setNetworkViewVisible(true)
            setItems(items)
        })
        viewModel.getPointDetailLiveData().observe(this, Observer { creditDetailBean: UserPointDetailBean ->
            updateFrozenPoints(creditDetailBean.frozenPoints)
        })
    }

    /**
     * The first call creates and attaches the adapter with its click routing; later calls only
     * replace its data, so the listener is set once.
     */
    fun setItems(items: List<CreditHomeItemBean>) {
        val tempAdapter = integralAdapter
        if (tempAdapter == null) {
            integralAdapter = IntegralItemAdapter(items.toMutableList())
            integralAdapter?.setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.tv_task_go -> {
                        val itemBean = (adapter.getItem(position) as CreditHomeItemBean)
                            .integralItemBean
                        // Items without a tag, and tags not matched below, do nothing when tapped.
                        if (itemBean != null && !TextUtils.isEmpty(itemBean.itemTag)) {
                            when (itemBean.itemTag) {
                                "REGISTER" -> {
                                    //登录/注册
                                    openLoginOrRegister()
                                }

                                "ACCOUNT_ICON",
                                "ACCOUNT_NICKNAME" -> {
                                    AccountMgtActivity.launch(
                                        this@UserCreditActivity,
                                        viewModel.getAccountInfo(), "0401"
                                    )
                                }

                                "WARRANTY" -> {
                                    // The warranty task's point value travels with the route, so
                                    // the target screen receives it along with the from value.
                                    val task = viewModel.getWarrantyTaskPoint()
                                    ARouter.getInstance()
                                        .build("/UserModule/WarrantyCardActivity")
                                        .withString("from", "0401")
                                        .withString("taskPoint", task)
                                        .navigation()
                                }
                            }
                        }
                    }

                    R.id.ll_coupon_layout -> openActivity(UserCouponActivity::class.java)
                    else -> {}
                }
            }
            binding.rvTask.adapter = integralAdapter
        } else {
            tempAdapter.setList(items)
        }
    }

    fun openLoginOrRegister() {
        // Users in the Chinese region go to the login screen; everyone else goes to overseas
        // registration.
        if (RegionUtils.isChineseRegion()) {
            openActivity(LoginForZhActivity::class.java)
        } else {
            openActivity(RegisterForOverseasActivity::class.java)
        }
    }


    /**
     * Holds no state; each tap goes straight to DeviceNavigator.navigate.
     */
    class UserCreditClickListener(): OnSingleClickListener(){
        override fun onSingleClick(v: View?) {
            DeviceNavigator.navigate()
        }
    }
}
