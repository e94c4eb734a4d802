/*
 * Shows a device's energy dashboard as four pages (day, week, month, year), each a
 * DeltaProDashboardFragment, with a date label, previous and next arrows, a calendar popup and an
 * input/output dropdown. The view model holds the current type, the input/output mode, one
 * selected time per page and the subscription flag. After every change the activity reads these
 * values back to redraw the label and the arrow states. Date changes do not reach a fragment at
 * once: a MSG_REFRESH message is queued on the main-thread handler, and handleMessage later calls
 * refreshTime on the current page. Without a subscription, any action beyond the day view or on a
 * locked day opens the paid web page instead.
 */
package com.galrador.energyStorageModule.dashboard

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.View
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.DatePatterns
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TextStyleUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.config.AppUrlConfig
import com.galrador.common.utils.NetworkUtils2
import com.galrador.energyStorageModule.R
import com.galrador.energyStorageModule.adapter.DetailInOutAdapter
import com.galrador.energyStorageModule.databinding.MrActDeltaProDashboardBinding
import com.galrador.energyStorageModule.util.DateRangeUtils
import com.galrador.energyStorageModule.util.TimezoneHelper
import com.galrador.widget.efdashboard.dateselect.ui.EFDateSelectPopup
import com.galrador.widget.efdashboard.histogram.factory.HistogramType
import com.galrador.widget.efdropdown.factory.EFDropdownFactory
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.DefaultWebClient
import com.galrador.common.helper.ConnectionManager
import com.galrador.base.utils.DateTimeUtils
import datetime.TimeZoneStore
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.TimeZone
import navigation.DeviceNavigator
import razerdp.basepopup.BasePopupWindow
import router.Router
import com.galrador.base.utils.DensityUtils

/**
 * Also acts as its own Handler.Callback, so the handler field delivers MSG_REFRESH straight to
 * handleMessage on the main looper.
 */
class DeltaProDashboardActivity :
    BaseLifeActivity<MrActDeltaProDashboardBinding, DeltaProDashboardViewModel>(),
    Handler.Callback {

    companion object {
        /**
         * 日历选择后，刷新 Fragment 数据。
         * 这里不直接网络请求，而是发消息给 Handler，再由 handleMessage() 调 refreshFragmentTime()。
         */
        const val MSG_REFRESH: Int = 1
        /**
         * Delay before the queued refresh runs. Each new date change removes the pending message
         * first, so several taps within 400 ms end in one refreshTime call with the last selected
         * time.
         */
        const val DELAY_MILLIS: Long = 400

        /**
         * Resource names sent to the paid web page; openSpaceWeb picks the one that matches the
         * current input/output mode.
         */
        const val INPUT_RESOURCE: String = "battery_dashboard_input"
        const val OUTPUT_RESOURCE: String = "battery_dashboard_output"

        /**
         * 携带参数启动当前页面。
         */
        @JvmStatic
        fun start(
            context: Context,
            deviceListItemBean: DeviceListItemBean,
            type: String,
            isSubscribe: Boolean
        ) {
            // These extra keys must match the ones initViews reads back: "EXTRA_ITEM" for the
            // device, "TYPE" for the input/output mode and "IS_SUBSCRIBE" for the subscription
            // flag.
            val intent = Intent(
                context,
                DeltaProDashboardActivity::class.java
            )
                .putExtra("EXTRA_ITEM", deviceListItemBean)
                .putExtra("IS_SUBSCRIBE", isSubscribe)
                .putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }

    /**
     * 弹窗工厂（输入/输出筛选）
     */
    private val popupFactory: EFDropdownFactory by lazy {
        // Created on first use, which happens in bindClicks when the dismiss listener is attached;
        // the same instance is then reused every time the dropdown opens.
        EFDropdownFactory(this)
    }

    /**
     * 页面 Handler
     */
    private val handler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Filled once in setupPages in the order DAY, WEEK, MONTH, YEAR. The list index equals both
     * the tab position and the view model's current type, and refreshFragmentTime casts the entry
     * at that index.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private var adapter: DetailInOutAdapter? = null
    private var device: DeviceListItemBean? = null
    /**
     * Tag for the entry point that last tried a gated action, which openSpaceWeb puts into the
     * URL. It keeps its last value until another gated entry point sets it.
     */
    private var clickSource: String = ""
    /**
     * 页面刷新回调
     */
    override fun handleMessage(msg: Message): Boolean {
        // Other message codes are ignored. Returning false lets the Handler run its own
        // handleMessage as well, which does nothing for a plain Handler.
        if (msg.what == MSG_REFRESH) {
            refreshFragmentTime()
        }
        return false
    }

    override fun inflateBinding(): MrActDeltaProDashboardBinding {
        return MrActDeltaProDashboardBinding.inflate(layoutInflater)
    }

    /**
     * Resets TimeZoneStore to the phone's default zone, undoing the device zone set in initData,
     * so the store no longer holds this device's zone once the page is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        val originalTimeZone = TimeZone.getDefault()
        TimeZoneStore.setTimeZone(originalTimeZone)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the page, including the first display that follows initData's
        // loadData.
        viewModel.refresh()
    }

    override fun initData() {
        super.initData()
        // Must run before loadData and updateDateLabel, so that anything reading TimeZoneStore
        // during the first load already sees the device zone.
        TimeZoneStore.setTimeZone(resolveTimeZone())
        viewModel.loadData()
        // Labels the current page's selected time; selectTimes() is indexed by the current type,
        // so with type 0 this shows the day page's date.
        updateDateLabel(viewModel.selectTimes()[viewModel.currentType()].toLong())
    }

    override fun initViews() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_1C1C1E)
            .init()
        // Null when the extra is missing. In that case setupPages passes an empty sn to every
        // fragment and openDeviceSettings does nothing.
        device = intent.getParcelableExtra<DeviceListItemBean>("EXTRA_ITEM")
        val type = intent.getStringExtra("TYPE")
        // With no "TYPE" extra, the view model keeps its own default mode and tvType keeps its
        // layout text.
        if (type != null) {
            viewModel.setDataType(type)
            binding.tvType.text = if (viewModel.isInput()) getString(R.string.data_input) else getString(
                R.string.output
            )
        }
        // setValue applies the value at once, so getValue() calls in the rest of initViews,
        // including the dispatchType call in setupPages, already see it.
        viewModel.subscribeLiveData().setValue(intent.getBooleanExtra("IS_SUBSCRIBE", false))

        setupPages()

        // Shows the offline or setup banner on entry; after that, the banner only changes when the
        // retry button is pressed.
        refreshNetworkBanner()

        bindClicks()

        observeSubscription()
    }

    /**
     * 刷新当前 Fragment 的时间
     */
    private fun refreshFragmentTime() {
        // The page receives the time stored for the current type at the moment the delayed message
        // fires, not the moment it was queued.
        val fragment = fragments[viewModel.currentType()] as DeltaProDashboardFragment
        fragment.refreshTime(viewModel.selectTimes()[viewModel.currentType()].toLong())
    }

    private fun updateDateLabel(date: Long) {
        DateRangeUtils.formatTime(date)
        // 当前日期
        val displayDate = when (viewModel.currentType()) {
            HistogramType.DAY.type -> {
                val timeZone = resolveTimeZone()
                DatePatterns.formatInZone(Date(date), 2, timeZone)
            }

            HistogramType.WEEK.type -> {
                val timeZone = resolveTimeZone()
                val sunday = DateTimeUtils.getWeekStart(date)
                val startTime = DatePatterns.formatInZone(Date(sunday), 2, timeZone)
                val saturday = DateTimeUtils.getWeekEnd(date)
                val endTime = DatePatterns.formatInZone(Date(saturday), 2, timeZone)
                LogUtils.d(tag, "BASE_TYPE_WEEK startTime:$startTime endTime:$endTime")
                String.format("%s - %s", startTime, endTime)
            }

            HistogramType.MONTH.type -> {
                val timeZone = resolveTimeZone()
                DatePatterns.formatInZone(Date(date), 8, timeZone)
            }

            HistogramType.YEAR.type -> {
                val timeZone = resolveTimeZone()
                DatePatterns.formatInZone(Date(date), 13, timeZone)
            }

            else -> ""
        }
        TextStyleUtils.setSpanText(
            binding.tvDate,
            8, 16,
            displayDate
        )

        // 上一个按钮是否可用
        val isLastPeriod = viewModel.canSwitchLast()
        // Both arrows follow the view model's limits for their enabled state and for the light or
        // dark icon, so the icon always matches whether the arrow responds.
        binding.ivLast.setEnabled(isLastPeriod)
        if (isLastPeriod) {
            binding.ivLast.setImageResource(R.drawable.mr_icon_arrow_switch_light)
        } else {
            binding.ivLast.setImageResource(R.drawable.mr_icon_arrow_switch_dark)
        }

        // 下一个按钮是否可用
        val isCurrentPeriod = viewModel.canSwitchNext()
        binding.ivNext.isEnabled = isCurrentPeriod
        if (isCurrentPeriod) {
            binding.ivNext.setImageResource(R.drawable.mr_icon_arrow_switch_light)
        } else {
            binding.ivNext.setImageResource(R.drawable.mr_icon_arrow_switch_dark)
        }
    }

    /**
     * 优先使用设备时区，没有设备时区时退回手机默认时区。
     */
    private fun resolveTimeZone(): TimeZone {
        // A null or empty zone id falls back to the phone default. Otherwise the id is read again
        // and passed to TimeZone.getTimeZone, which returns GMT for ids it does not recognise.
        val zoneId = TimezoneHelper.getDeviceInfo().timezoneId
        return if (zoneId.isNullOrEmpty()) {
            TimeZone.getTimeZone(TimeZone.getDefault().id)
        } else {
            TimeZone.getTimeZone(TimezoneHelper.getDeviceInfo().timezoneId)
        }
    }

    /**
     * 绑定页面点击事件。
     */
    private fun bindClicks() {
        // 网络提示的重试按钮：重新检测网络
        binding.layoutNetwork.btnRetry.setOnClickListener { onTitleClick() }
        // The banner's close icon finishes the whole activity, just as the back arrow does.
        binding.layoutNetwork.ivClose.setOnClickListener { onCloseClick() }
        // 网络提示的配网按钮：跳转设备页面
        binding.layoutNetwork.btnSetup.setOnClickListener { onNetworkSetupClick() }
        // 返回按钮，点击关闭页面
        binding.ivBack.setOnClickListener { onBackButtonClick() }
        // 右侧按钮，点击打开日历
        binding.ivCalendar.setOnClickListener { onDateRightClick() }
        // 中间时间按钮，点击打开日历
        binding.tvDate.setOnClickListener { onDateMiddleClick() }
        // 下拉按钮，点击打开输入/输出选择框
        binding.layoutDropdown.setOnClickListener { onDropdownClick() }
        // 上一个按钮
        binding.ivLast.setOnClickListener { onPeriodLastClick() }
        // 下一个按钮
        binding.ivNext.setOnClickListener { onRefreshRangeClick() }

        // 下拉弹窗关闭回调
        popupFactory.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Restores the down arrow whenever the popup closes, because showDropdown switched
                // it to the up arrow.
                binding.ivDropdown.setImageResource(R.drawable.mr_ic_dashboard_down) // 上下切换下拉按钮
            }
        })
    }

    /**
     * 点击：下拉按钮 -> 显示输入/输出选择框
     */
    private fun onDropdownClick() {
        showDropdown()
    }

    /**
     * 点击：上一个按钮
     */
    private fun onPeriodLastClick() {
        // Without a subscription, only the day page may step back, and only when the previous day
        // is not locked. Other pages and locked days open the paid page and leave the selection
        // unchanged. For example, getPreviousDay on selectTimes()[0] gives the day before, and
        // isLocked on that day decides.
        clickSource = "period_last"
        // 订阅 subscribe == true 可以点击
        if (viewModel.subscribeLiveData().getValue() != true) {
            // type != day 不可以点击
            if (viewModel.currentType() != 0) {
                openSpaceWeb()
                return
            }
            // 点击上一个时间。判断是否可以点击
            val calendar = Calendar.getInstance()
            calendar.setTimeZone(calendar.getTimeZone())
            calendar.setTimeInMillis(DateRangeUtils.getPreviousDay(viewModel.selectTimes()[0].toLong()))
            if (viewModel.isLocked(calendar.getTime())) {
                openSpaceWeb()
                return
            }
        }
        // The label is redrawn at once, while the fragment's refresh waits for the delayed
        // message.
        viewModel.switchLast()
        handler.removeMessages(MSG_REFRESH)
        handler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MILLIS)
        updateDateLabel(viewModel.selectTimes()[viewModel.currentType()].toLong())
    }

    /**
     * 点击：下一个按钮
     */
    private fun onRefreshRangeClick() {
        // Stepping forward is not gated by subscription. The only limit is canSwitchNext, which
        // disables ivNext in updateDateLabel so it stops receiving clicks.
        viewModel.switchNext()
        handler.removeMessages(MSG_REFRESH)
        handler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MILLIS)
        updateDateLabel(viewModel.selectTimes()[viewModel.currentType()].toLong())
    }

    /**
     * 点击：网络提示的重试按钮
     */
    private fun onTitleClick() {
        // Re-checks connectivity for the banner only; it does not reload any dashboard data.
        refreshNetworkBanner()
    }

    /**
     * 点击：顶部关闭按钮
     */
    private fun onCloseClick() {
        finish()
    }

    /**
     * 点击：跳转设备页面回调
     */
    private fun onNetworkSetupClick() {
        openDeviceSettings()
    }

    /**
     * 点击：返回按钮
     */
    private fun onBackButtonClick() {
        finish()
    }

    /**
     * 点击：右侧日历按钮
     */
    private fun onDateRightClick() {
        // Without a subscription, the calendar still opens on the day page with no lock check
        // here. The lock check happens after a date is picked in showDatePicker.
        clickSource = "date_right"
        // 订阅 subscribe == true 可以点击
        if (viewModel.subscribeLiveData().getValue() != true) {
            // type != day 不可以点击
            if (viewModel.currentType() > 0) {
                openSpaceWeb()
                return
            }
        }
        showDatePicker()
    }

    /**
     * 点击：中间日历时间按钮
     */
    private fun onDateMiddleClick() {
        // Same gate as the calendar icon; the only difference is the clickSource tag sent to the
        // paid page.
        clickSource = "date_middle"
        // 订阅 subscribe == true 可以点击
        if (viewModel.subscribeLiveData().getValue() != true) {
            // type != day 不可以点击
            if (viewModel.currentType() > 0) {
                openSpaceWeb()
                return
            }
        }
        showDatePicker()
    }

    /**
     * 观察订阅状态，未订阅时拦截选项卡切换。
     */
    private fun observeSubscription() {
        // The observer fires with the current value on registration and on every later change.
        // While unsubscribed, the tab layout intercepts tab taps and reports them through the
        // listener set in setupPages.
        viewModel.subscribeLiveData().observe(
            this,
        ) { subscribe: Boolean ->
            binding.tabLayout.setIntercept(!subscribe)
        }
    }

    /**
     * 初始化页面，绑定 Fragment 和 Tab 指示器
     */
    private fun setupPages() {
        // The order must stay DAY, WEEK, MONTH, YEAR, because tab positions,
        // viewModel.currentType() and the selectTimes() indexes all depend on it.
        fragments.add(
            DeltaProDashboardFragment.newInstance(
                HistogramType.DAY,
                device?.sn ?: ""
            )
        )
        fragments.add(
            DeltaProDashboardFragment.newInstance(
                HistogramType.WEEK,
                device?.sn ?: ""
            )
        ) // 周视图
        fragments.add(
            DeltaProDashboardFragment.newInstance(
                HistogramType.MONTH,
                device?.sn ?: ""
            )
        ) // 月视图
        fragments.add(
            DeltaProDashboardFragment.newInstance(
                HistogramType.YEAR,
                device?.sn ?: ""
            )
        ) // 年视图
        // Tells every page the input/output mode before the pages are attached to the pager.
        dispatchType(viewModel.dataType())

        adapter = DetailInOutAdapter(
            supportFragmentManager,
            this.lifecycle,
            fragments
        )
        binding.viewPager.setAdapter(adapter)
        // 禁止滑动
        binding.viewPager.setUserInputEnabled(false)

        val titles = arrayOf(
            resources.getString(R.string.time_day),
            resources.getString(R.string.time_week),
            resources.getString(R.string.time_month),
            resources.getString(R.string.time_year)
        )
        // 关联TabLayout和ViewPager2
        TabLayoutMediator(
            binding.tabLayout, binding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            configureTab(
                titles,
                tab,
                position
            )
        }.attach()

        // 选项卡点击被拦截时的回调
        binding.tabLayout.setInterceptListener { tab: TabLayout.Tab? ->
            if (tab != null) {
                // Tags intercepted taps on the month or year tab; a day or week tab gives an empty
                // tag.
                clickSource = if (tab.getPosition() == HistogramType.MONTH.type) {
                    "month"
                } else if (tab.getPosition() == HistogramType.YEAR.type) {
                    "year"
                } else {
                    ""
                }
                openSpaceWeb()
            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tab position becomes the current type directly. The label is then
                    // redrawn for that page's stored time, and the mode is dispatched again with
                    // the current subscription flag.
                    viewModel.setCurrentType(tab.getPosition())
                    updateDateLabel(viewModel.selectTimes()[viewModel.currentType()].toLong())
                    dispatchType(viewModel.dataType())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 设置title
     */
    private fun configureTab(title: Array<String>, tab: TabLayout.Tab, position: Int) {
        // title must hold an entry for every position the mediator asks for; the four titles match
        // the four fragments.
        tab.setText(title[position])
    }

    /**
     * 打开日历显示
     */
    private fun showDatePicker() {
        // Passed as the popup's second constructor argument; it is true only on the week page.
        val isSelectOneDay = viewModel.currentType() == HistogramType.WEEK.type
        val dateSelectPopup = EFDateSelectPopup(
            this, isSelectOneDay,
            DateRangeUtils.toDate(viewModel.selectTimes()[viewModel.currentType()].toLong())
        )
        dateSelectPopup.setTimeZone(resolveTimeZone())

        // 设置日期格式化器
        dateSelectPopup.setDateFormatter(DateFormatter())

        // 设置日期选择监听
        dateSelectPopup.setOnDateSelectListener { dates, selectResultDate ->
            LogUtils.d(tag, "list.size:" + dates.size)
            // An empty selection skips the date update, but the refresh is still queued and the
            // label is still redrawn.
            if (dates.size >= 1) {
                val date = dates[dates.size - 1]
                // On the week page (type 1), the popup's result date is used when it is present;
                // otherwise the last date in the list is used.
                val info = if (selectResultDate != null && viewModel.currentType() == 1) {
                    selectResultDate
                } else {
                    date
                }
                val timeInMillis = info!!.getTime()
                LogUtils.d(tag, "timeInMillis:" + DateRangeUtils.formatDateTime(timeInMillis))
                // 订阅 subscribe == true 可以点击
                if (viewModel.subscribeLiveData().getValue() != true) {
                    // type != day 不可以点击
                    if (viewModel.currentType() != 0) {
                        // Unsubscribed users go to the paid page for any non-day page, and on the
                        // day page for a locked date. The early return also skips the queued
                        // refresh and the label redraw.
                        openSpaceWeb()
                        return@setOnDateSelectListener
                    }
                    // 日历的周。判断是否可以点击
                    if (viewModel.isLocked(info)) {
                        openSpaceWeb()
                        return@setOnDateSelectListener
                    }
                }
                // Only the year, month and day of the picked time, as read by DateTimeUtils, are
                // handed to the view model.
                viewModel.setSelectedDate(
                    DateTimeUtils.getYear(timeInMillis),
                    DateTimeUtils.getMonth(timeInMillis),
                    DateTimeUtils.getDay(timeInMillis)
                )
            }
            handler.removeMessages(MSG_REFRESH)
            handler.sendEmptyMessageDelayed(MSG_REFRESH, DELAY_MILLIS)
            updateDateLabel(viewModel.selectTimes()[viewModel.currentType()].toLong())
        }

        // The popup opens with the view model's selected dates marked and showing the current
        // page's selected time; week mode is on only for type 1.
        dateSelectPopup.setSelectedDates(viewModel.selectedDates())
        dateSelectPopup.setWeekMode(viewModel.currentType() == 1)
        // 显示日历
        dateSelectPopup.setCurrentDate(DateRangeUtils.toDate(viewModel.selectTimes()[viewModel.currentType()].toLong()))
        dateSelectPopup.showPopupWindow()
    }

    /**
     * 输入输出选择框点击回调
     */
    private fun onDropdownItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Position 0 is input and any other position is output, matching the order in which
        // showDropdown adds the items.
        if (position == 0) {
            dispatchType("input")
            binding.tvType.text = getString(R.string.data_input)
            viewModel.setDataType("input")
        } else {
            dispatchType("output")
            binding.tvType.text = getString(R.string.output)
            viewModel.setDataType("output")
        }
        binding.ivDropdown.setImageResource(R.drawable.mr_ic_dashboard_down)
        dismissDropdown()
    }

    var webOpened: Boolean = false

    /**
     * 打开付费入口
     */
    private fun openSpaceWeb() {
        webOpened = true
        // For example, in input mode with clickSource "period_last", the URL is the
        // getSpaceWebUrl() base followed by "?resource=battery_dashboard_input={period_last}".
        val resource = if (viewModel.isInput()) INPUT_RESOURCE else OUTPUT_RESOURCE
        val repUrl = AppUrlConfig.getInstance().getSpaceWebUrl() + "?resource=" + resource + "={" + clickSource + "}"
        val extra = HashMap<String?, Any>()
        extra.put("subscriptionFrom", "dashboard")
        // Opens the web page through the router with its title bar off and hash mode on; the extra
        // map carries "subscriptionFrom" set to "dashboard".
        Router.getInstance().build("/WebModule/SpaceWebActivity")
            .withString("url", repUrl)
            .withBoolean("showTitle", false)
            .withBoolean("isSupportHashMode", true)
            .withInt(
                "openOtherPageWays",
                DefaultWebClient.OpenOtherPageWays.ASK.ordinal
            )
            .withSerializable("extraData", extra)
            .navigation()
    }

    /**
     * App内跳转设备页面
     */
    private fun openDeviceSettings() {
        // Does nothing when the intent carried no device. Otherwise it calls setBleModel(1) on the
        // device bean before opening that device's page.
        device?.apply {
            this.setBleModel(1)
            DeviceNavigator.startDevicePage(this, false)
        }
    }

    /**
     * 格式化日历时间显示文本
     */
    class DateFormatter : EFDateSelectPopup.Formatter {
        /**
         * Delegates straight to DatePatterns.format with whatever style number the popup passes
         * in.
         */
        override fun formatDate(date: Date?, dateFormatStyle: Int): String {
            return DatePatterns.format(date, dateFormatStyle)
        }
    }

    /**
     * 通知所有 Fragment 刷新入口/出口模式
     */
    private fun dispatchType(type: String) {
        for (fragment in fragments) {
            if (fragment is DeltaProDashboardFragment) {
                // Read once per fragment; a LiveData that has no value yet counts as not
                // subscribed.
                val isSubscribe = viewModel.subscribeLiveData().getValue() ?: false
                fragment.updateType(type, isSubscribe)
            }
        }
    }

    /**
     * 刷新顶部网络提示
     */
    private fun refreshNetworkBanner() {
        // Three banner states: when the phone is offline, the banner shows retry; when it is
        // online but ConnectionManager reports that network setup is needed, it shows the setup
        // button; otherwise the banner is hidden.
        val isConnected = NetworkUtils2.isNetworkConnected()
        if (!isConnected) {
            binding.layoutNetwork.root.visibility = View.VISIBLE
            binding.layoutNetwork.btnRetry.visibility = View.VISIBLE
            binding.layoutNetwork.btnSetup.visibility = View.GONE
            binding.layoutNetwork.tvNetworkTip.text = getString(R.string.device_mr500_dashboard_phone_no_network)
        } else {
            val isConnect: Boolean = ConnectionManager.getInstance().needSetupNetwork()
            if (isConnect) {
                binding.layoutNetwork.root.visibility = View.VISIBLE
                binding.layoutNetwork.btnRetry.visibility = View.GONE
                binding.layoutNetwork.btnSetup.visibility = View.VISIBLE
                binding.layoutNetwork.tvNetworkTip.text = getString(R.string.device_mr500_dashboard_setup_network)
            } else {
                binding.layoutNetwork.root.visibility = View.GONE
            }
        }
    }

    private fun showDropdown() {
        // The dropdown never opens while the network banner is showing.
        if (binding.layoutNetwork.root.getVisibility() == View.VISIBLE) {
            return
        }
        binding.ivDropdown.setImageResource(R.drawable.mr_ic_dashboard_up) // 上下切换下拉按钮

        // Two items in a fixed order, input then output; the first argument is true only for the
        // current mode.
        val list: MutableList<DropdownItem> = ArrayList()
        list.add(
            DropdownItem(
                viewModel.isInput(),
                getString(R.string.data_input)
            )
        )
        list.add(
            DropdownItem(
                !viewModel.isInput(),
                getString(R.string.output)
            )
        )
        popupFactory.setData(list)
        // 设置点击监听器
        popupFactory.setItemOnClickListener { adapter, view, position ->
            onDropdownItemClick(adapter, view, position)
        }
        // Anchored below layoutDropdown and centred on it, 180 dp wide, converted to pixels for
        // this screen.
        popupFactory.setWidth(DensityUtils.dp2px(this, 180f))
        popupFactory.setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        popupFactory.showPopupWindow(binding.layoutDropdown) // 使用当前View作为锚点
    }

    /**
     * 隐藏输入/输出选择下拉框
     */
    private fun dismissDropdown() {
        // Called after a choice is made. The dismiss listener then resets the arrow icon, which
        // onDropdownItemClick has also already done directly.
        popupFactory.dismiss()
    }
}
