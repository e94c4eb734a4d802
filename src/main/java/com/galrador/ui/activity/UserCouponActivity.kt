/*
 * Shows the user's coupon list with a sticky header, a country picker, rule and redeem popups, and
 * a network error view. Loading starts in initData, where loadCoupons restores the last chosen
 * site from SpUtils (or falls back to "1") and asks the view model for the list. The coupon
 * LiveData then either binds the list or shows the error view. The field siteValue and the view
 * model's site-selected flag are shared by the header callback, the adapter, the region popup and
 * the redeem request. Picking a region updates all of them and the stored key, and a success
 * message from redeeming reloads the list.
 */
package com.galrador.ui.activity

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.galrador.adapter.CouponItemAdapter
import com.galrador.adapter.decoration.StickyItemDecoration
import com.galrador.adapter.header.StickyHeaderContainer
import com.galrador.base.utils.ClipboardUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.OnSingleClickListener
import com.galrador.base.utils.SpUtils
import com.galrador.bean.CouponItemBean
import com.galrador.bean.WebSiteBean
import com.galrador.common.BaseActivity
import com.galrador.common.utils.ToastUtil
import com.galrador.ui.viewmodel.UserCouponViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.UserModuleUserCouponLayoutBinding
import com.galrador.widget.CouponRulePopup
import com.galrador.widget.RedeemConfirmPopup
import com.galrador.widget.RegionListPopup
import com.gyf.immersionbar.ImmersionBar

class UserCouponActivity : BaseActivity<UserModuleUserCouponLayoutBinding, UserCouponViewModel>(),
    NetworkUtils.OnNetworkStatusChangedListener {

    companion object {
        /**
         * SharedPreferences key for the appid of the last region picked; loadCoupons treats a
         * missing or empty value as "no site selected yet".
         */
        const val LAST_SELECTED_SITE_KEY = "last_selected_SiteValue"// 上一次选中的站点
        const val DEFAULT_PAGE = 1
    }

    /**
     * Appid of the current site, sent with list and redeem requests and handed to the adapter.
     * loadCoupons sets it to "1" when nothing is stored, and the header treats "1" plus no
     * selection as the prompt state.
     */
    var siteValue: String = ""
    var adapter: CouponItemAdapter? = null
    /**
     * Backing list given to the adapter's constructor and to setList; bindCoupons refills it with
     * each non-empty result.
     */
    var coupons: MutableList<CouponItemBean> = mutableListOf()

    override fun initView() {
        // The listener is registered here and unregistered in onDestroy, so onDisconnected only
        // fires while the activity exists.
        super.initView()
        // 注册网络状态监听
        NetworkUtils.registerNetworkStatusChangedListener(this)
        // 初始化状态栏
        ImmersionBar.with(this).statusBarDarkFont(false).init()
    }

    override fun initData() {
        super.initData()
        // First fetch; later fetches come from the retry button, a region switch or a successful
        // redeem.
        loadCoupons()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_module_user_coupon_layout
    }

    override fun initListener() {
        super.initListener()
        mBinding.titleBar.setTitleRes(R.string.my_coupon).showBack().setOnBackClickListener { finish() }
        // The size is set in raw pixels from a dimension resource, so TypedValue does no second
        // scaling.
        mBinding.layoutNetworkError.tvRetry.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.dp_14).toFloat()
        )
        mBinding.layoutNetworkError.tvRetry.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                loadCoupons()
            }
        })
    }

    override fun onDestroy() {
        // 反注册网络状态监听
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        super.onDestroy()
    }

    /**
     * 初始化adapter
     */
    private fun bindCoupons(list: List<CouponItemBean>) {
        if (list.isNotEmpty()) {
            coupons.clear()
            coupons.addAll(list)
        }

        val container = mBinding.shcHeader
        val mTitleView: TextView = container.findViewById(R.id.tv_coupon_title_ext)
        val mregionView: TextView = container.findViewById(R.id.tv_website_list)
        container.setDataCallback(object : StickyHeaderContainer.DataCallback {
            // Called with the adapter position now under the sticky header. Its title and region
            // text are copied into the header. For example, siteValue "1" with no selection shows
            // the "select country" prompt instead of the item's country text.
            override fun onDataChange(Pos: Int) {
                val item: CouponItemBean? = adapter?.getItem(Pos)
                LogUtils.d(
                    TAG,
                    "showList onDataChange pos: " + Pos + ", item: " + item
                )
                if (null != item) {
                    mTitleView.text = item.itemTitle
                    val isShowCountry = item.isShowCountry
                    if (isShowCountry) {
                        mregionView.visibility = View.VISIBLE
                        if (siteValue == "1" && !mViewModel.isSiteSelected()) { // 默认站点并且未选择站点
                            mregionView.text = resources.getString(R.string.select_country)
                        } else {
                            mregionView.text = item.couponCountryText
                        }
                    } else {
                        mregionView.visibility = View.GONE
                    }
                }
            }
        })

        // 点击选择国家
        mregionView.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                showRegionPopup()
            }
        })


        if (adapter == null) {
            // The decoration pins rows into the container; StickyChangeListener scrolls, resets,
            // shows or hides the container as the sticky state changes.
            val itemDecoration = StickyItemDecoration(container, 1)
            itemDecoration.setOnStickyChangeListener(StickyChangeListener(container))
            mBinding.rvCoupon.addItemDecoration(itemDecoration)
            adapter = CouponItemAdapter(coupons)
            mBinding.rvCoupon.adapter = adapter
            /**
             * 条目子控件点击
             */
            adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
                // One listener serves all child views, dispatching on view id. The redeem button
                // opens the confirm popup only when the bean allows redeeming. The copy toast is
                // shown even when couponCodeText is null.
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
                    val bean = adapter.getItem(pos) as CouponItemBean
                    val clickId = view.id// 点击的id
                    if (clickId == R.id.tv_coupon_redeem) {// 兑换
                        if (bean.isCanRedeem!!) {
                            showRedeemConfirm(bean)
                        }
                    } else if (clickId == R.id.tv_coupon_code_text) {// 复制券码
                        val code = bean.couponCodeText
                        if (code != null) {
                            ClipboardUtils.copyText(code)
                        }
                        val s = StringUtils.getString(R.string.coupon_code_copy)
                        showToast(s)
                    } else if (clickId == R.id.tv_website_list) {
                        // 点击了选择国家
                        showRegionPopup()
                    } else if (clickId == R.id.ll_coupon_rule) {
                        // 点击查看规则
                        showRulePopup(bean)
                    }
                }
            })
        } else {
            adapter?.setList(coupons)
        }
        // 设置是否已选择站点
        adapter?.setSiteSelected(mViewModel.isSiteSelected())
        adapter?.setSiteValue(siteValue)
    }

    /**
     * 显示没有网络
     *
     */
    private fun showEmptyView(enable: Boolean) {
        if (enable) {
            mBinding.layoutNetworkError.llNetworkError.setVisibility(View.GONE)
        } else {
            if (adapter == null || adapter!!.data.size <= 0) {// 数据小于等于0
                mBinding.layoutNetworkError.llNetworkError.setVisibility(View.VISIBLE)
            } else {
                LogUtils.log(
                    TAG,
                    "showNetWorkEnable gone, dataSize: " + adapter!!.data.size
                )
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // A null or empty result is treated as a load failure: the error layout appears if nothing
        // is shown yet.
        mViewModel.getCouponLiveData().observe(this, {
            if (null != it && it.isNotEmpty()) {
                showEmptyView(true)
                bindCoupons(it)
            } else {
                showEmptyView(false)
            }
        })

        mViewModel.getMessageLiveData().observe(this, {
            showToast(it)
            // 如果兑换成功了将会刷新券码
            if (it == StringUtils.getString(R.string.redeem_successfully)) {
                mViewModel.requestCouponList(siteValue, false)
            }
        })
    }

    /**
     * 展示选择国家
     */
    private fun showRegionPopup() {
        val popup = RegionListPopup(this, mViewModel.getWebsiteList())
        popup.setPopupGravity(Gravity.BOTTOM)
        popup.showPopupWindow()
        // The popup highlights the stored website only after a site has been chosen; otherwise an
        // empty string is passed.
        val isAccountUs = if (mViewModel.isSiteSelected()) mViewModel.getSelectedWebsite().website else ""
        popup.setSelectedWebsite(isAccountUs)
        popup.refreshList()
        popup.setOnItemSelectListener(object : RegionListPopup.OnItemSelectListener {
            // The chosen appid is written to siteValue, the view model and the adapter, then
            // persisted, so the next loadCoupons starts from this site.
            override fun onItemSelect(bean: WebSiteBean) {
                // 记录选中的站点值
                siteValue = bean.appid!!
                // 设置选中的站点
                mViewModel.setSelectedWebsite(bean)
                // 标记已选择站点
                mViewModel.setSiteSelected(true)
                // 切换站点
                mViewModel.switchSite(bean.appid!!)
                // 通知adapter切换站点
                adapter?.setSiteValue(siteValue)
                // 上次选中的站点
                SpUtils.getInstance().putString(LAST_SELECTED_SITE_KEY, bean.appid)
            }
        })
    }

    /**
     * 判断是否展示购买规则
     */
    fun isPurchaseRuleApplicable(itemBean: CouponItemBean): Boolean {
        val isDiscountTypeApplicable = "fixed_amount" == itemBean.discountType
        if (!isDiscountTypeApplicable) return false
        if ("QUANTITY" == itemBean.prerequisite) return true
        val minPurchase: Long = mViewModel.parseAmount(itemBean.prerequisiteRange)
        if (minPurchase == 0L) return true
        return mViewModel.parseAmount(itemBean.couponValue) > minPurchase
    }

    /**
     * 加载优惠券
     */
    fun loadCoupons() {
        // When NetworkUtils.isConnected() returns false, no request is made and only the error view logic
        // runs.
        if (NetworkUtils.isConnected()) {
            val lastSiteValue = SpUtils.getInstance().getString(LAST_SELECTED_SITE_KEY)
            if (lastSiteValue.isNullOrEmpty()) {
                (false).also { mViewModel.setSiteSelected(it) }
                siteValue = "1"
            } else {
                mViewModel.setSiteSelected(true)
                siteValue = SpUtils.getInstance()
                    .getString(LAST_SELECTED_SITE_KEY)!!
            }
            // 获取优惠券列表
            mViewModel.requestCouponList(siteValue, true)
        } else {
            showEmptyView(false)
        }
    }

    /**
     * 展示优惠券使用规则
     */
    fun showRulePopup(itemBean: CouponItemBean) {
        val ruleDialog = CouponRulePopup(this)
        ruleDialog.showPopupWindow()
        val title = StringUtils.getString(R.string.coupon_rule)
        ruleDialog.setTitleText(title)
        var count = 1
        val ruleText = StringBuffer()
        ruleText.append("${count++}.")
        val rule1 =
            String.format(StringUtils.getString(R.string.coupon_rule_store), itemBean.website)
        ruleText.append(rule1).append("\n")
        ruleText.append("${count++}.").append(StringUtils.getString(R.string.coupon_rule_one_code))
            .append("\n")
        if (!TextUtils.isEmpty(itemBean.goodsId)) {
            ruleText.append("${count++}.")
            val rule2 = String.format(
                StringUtils.getString(R.string.coupon_rule_product), itemBean.goodsTitle
            )
            ruleText.append(rule2).append("\n")
        }

        if (isPurchaseRuleApplicable(itemBean)) {
            ruleText.append("${count++}.")
                .append(StringUtils.getString(R.string.coupon_rule_purchase_item)).append("\n")
        }
        if (!TextUtils.isEmpty(itemBean.expiredTip)) {
            ruleText.append("${count++}.").append(itemBean.expiredTip).append("\n")
        }
        if (!TextUtils.isEmpty(itemBean.limitPurchaseTip)) {
            ruleText.append("${count++}.").append(itemBean.limitPurchaseTip).append("\n")
        }
        ruleDialog.setContentText(ruleText.toString())
    }

    /**
     * 展示兑换操作的弹窗
     */
    fun showRedeemConfirm(b: CouponItemBean) {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.show(
                StringUtils.getString(
                    R.string.device_setting_help_center_send_fail_network
                )
            )
            return
        }
        val popup = RedeemConfirmPopup(this)
        popup.showPopupWindow()
        val redeemTitle = StringUtils.getString(R.string.redeem_coupon_title)
        popup.setTitleText(redeemTitle)
        var str = StringUtils.getString(R.string.redeem_coupon_text)
        // Swapping %d for %s lets couponPoint be formatted whatever its type, because %s accepts
        // any argument while %d throws for a non-integer one.
        if (str.contains("%d")) {
            str = str.replace("%d", "%s")
        }
        val s = String.format(str, b.couponPoint)
        popup.setContentText(s)
        popup.setOnChooseListener(object : RedeemConfirmPopup.OnChooseListener {
            // The request uses siteValue as it is at confirm time, plus the bean's rule id and
            // both rule versions.
            override fun onConfirm() {
                mViewModel.redeemCoupon(
                    b.ruleId!!, siteValue, b.ruleVersion!!, b.ruleSiteVersion!!
                )
            }
        })
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {

    }

    override fun onDisconnected() {
        // Because showEmptyView(false) keeps a loaded list on screen, losing the network only
        // shows the error layout when no coupons are displayed.
        showEmptyView(false)
    }

    /**
     * Inflates a custom layout and shows it as a centred toast instead of the default toast style.
     */
    fun showToast(text: String) {
        val t: ToastUtils = ToastUtils.make()
        t.setGravity(Gravity.CENTER, 0, 0)
        val v: View = LayoutInflater.from(this)
            .inflate(R.layout.user_module_credit_toast_layout, null)
        val msgToast: TextView = v.findViewById(R.id.tv_toast)
        msgToast.text = text
        t.show(v)
    }

    override fun getToolbarId(): Int {
        return 0
    }
}
