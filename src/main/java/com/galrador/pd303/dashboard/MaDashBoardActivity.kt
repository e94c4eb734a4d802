/*
 * Shows the energy dashboard for one device. The launch intent supplies the device and a starting
 * energy type, and a four-page pager of DashBoardMainFragment instances, driven by tabs, picks the
 * time granularity. Tab changes, the previous and next arrows, the date popup and the energy popup
 * all write the new selection into MaDashBoardViewModel first and then call refreshData, which
 * reloads every data set for the current serial, time type and energy type. initView and initData
 * read device, energyType and backupHistoryViewModel, so they rely on initParams having set them.
 * The tvTime label and the arrow states are always redrawn from viewModel.timeMillisList indexed
 * by timeType.
 */
package com.galrador.pd303.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.DatePatterns
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.electric.repositories.EleSettingProviderImp
import com.galrador.ge305module.adapter.GE305VpFragmentAdapter as ViewPagerFragmentAdapter
import com.galrador.pd303.popup.SingleChoicePopupWindow
import com.galrador.pd303.util.SHPCommonUtil
import com.galrador.common.tracking.TrackingHelper as Tracker
import com.galrador.pd303.viewmodel.BackupHistoryViewModel
import com.galrador.pd303.viewmodel.MaDashBoardViewModel
import com.galrador.smartpanalmoudle.R
import com.galrador.smartpanalmoudle.databinding.Ma100DashboardLayoutBinding
import com.galrador.widget.efdashboard.dateselect.ui.EFDateSelectPopup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import razerdp.basepopup.BasePopupWindow
import store.ElectricCache
import timeutil.DateHelper
import java.util.Date

class MaDashBoardActivity : BaseLifeActivity<Ma100DashboardLayoutBinding, MaDashBoardViewModel>() {

    /**
     * Read from the "data" extra. When it is null, initData skips the history and electric
     * queries, and the view model gets an empty serial.
     */
    var device: DeviceListItemBean? = null
    /**
     * Rebuilt on every open, so it always reflects the current time type and selected date.
     */
    var datePopup: EFDateSelectPopup? = null
    lateinit var backupHistoryViewModel: BackupHistoryViewModel
    /**
     * setupViewPager fills this with pages 0 to 3, and each page index is the same value the tabs
     * pass to viewModel.setTimeType.
     */
    var fragments = mutableListOf<Fragment>()
    private lateinit var adapter: ViewPagerFragmentAdapter
    /**
     * Defaults to 2 both here and when the intent has no "energyType" extra. It indexes
     * energyTypeNames only after viewModel.changeEnergyType has seen it.
     */
    var energyType: Int = 2

    private val electricSetting: EleSettingProviderImp by lazy { EleSettingProviderImp() }
    /**
     * One popup instance is reused across opens; showPeriodPopup replaces its options and listener
     * each time.
     */
    private val periodSetSingleChoicePopupWindow: SingleChoicePopupWindow by lazy {
        SingleChoicePopupWindow(this)
    }

    /**
     * Adapts DatePatterns.format to the popup's formatter interface, passing the style code
     * through unchanged.
     */
    class DateFormatter : EFDateSelectPopup.Formatter {
        override fun formatDate(date: Date?, dateFormatStyle: Int): String {
            return DatePatterns.format(date, dateFormatStyle)
        }
    }

    override fun createBinding(): Ma100DashboardLayoutBinding {
        return Ma100DashboardLayoutBinding.inflate(layoutInflater)
    }

    /**
     * Draws the time label first, then, only when a device is present, starts history page 1,
     * hands the device to the view model and sends the electric detail and state results into
     * ElectricCache. Observers are registered afterwards, and the pager is built last.
     */
    override fun initData() {
        super.initData()
        updateTimeDisplay(viewModel.timeMillisList[viewModel.timeType])

        device?.let {
            backupHistoryViewModel.loadHistory(1, it.sn)
            viewModel.apply {
                setDevice(it)
                sn = it.sn
                SHPCommonUtil.saveEleSetting(viewModel, electricSetting, it.sn)
                electricSetting.queryElectricDetail(
                    mViewModel,
                    it.sn,
                    1
                ) { value ->
                    if (value.isNullOrEmpty()) {
                        // Null and empty results both become an empty string, so this path never
                        // writes null into the cache.
                        ElectricCache.getDeviceData().deviceElectricDetail = ""
                    } else {
                        ElectricCache.getDeviceData().deviceElectricDetail = value
                    }
                }
                electricSetting.queryElectricState(
                    viewModel,
                    it.sn,
                    1
                ) { chargeState ->
                    ElectricCache.getDeviceData().deviceElectricState = chargeState.name
                }
            }
        }

        // Each change in the history count republishes the full item list, so observers of
        // backupHistoryLiveData get items rather than a count.
        backupHistoryViewModel.historyCountLiveData.observe(this) {
            viewModel.backupHistoryLiveData.postValue(backupHistoryViewModel.getHistoryItems())
        }
        // Only a true value triggers a reload; false is ignored.
        viewModel.refreshTriggerLiveData.observe(this) {
            if (it) {
                refreshData()
            }
        }
        // Every initData resets the dashboard date to now; a date chosen in the popup overwrites
        // it later.
        ElectricCache.setDashboardDate(Date())
        setupViewPager()
    }

    override fun initParams() {
        super.initParams()
        // These keys match the ones written by Launcher.start.
        device = intent.getParcelableExtra("data")
        energyType = intent.getIntExtra("energyType", 2)
        backupHistoryViewModel = ViewModelProvider(this)[BackupHistoryViewModel::class.java]
    }

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        viewModel.setDeviceSn(device?.sn ?: "")
        viewModel.changeEnergyType(energyType)
        // The label is looked up after changeEnergyType, so it follows the type the view model
        // actually holds.
        binding.tvEnergyType.text = viewModel.energyTypeNames[viewModel.energyType]
        binding.ivBack.setOnClickListener { finish() }
        binding.tvTime.setOnClickListener {
            Tracker.track("data_page", "dashboard_time")
            showDatePopup()
        }
        binding.ivDateSelect.setOnClickListener { showDatePopup() }
        // The period moves first, then data reloads, and the label and arrow states are redrawn
        // from the new timestamp.
        binding.ivPrevious.setOnClickListener {
            viewModel.previousPeriod()
            refreshData()
            updateTimeDisplay(viewModel.timeMillisList[viewModel.timeType])
        }
        binding.ivNext.setOnClickListener {
            viewModel.nextPeriod()
            refreshData()
            updateTimeDisplay(viewModel.timeMillisList[viewModel.timeType])
        }
        binding.tvEnergyType.setOnClickListener { showPeriodPopup() }
        binding.ivEnergyArrow.setOnClickListener { showPeriodPopup() }
    }

    /**
     * Example: a stored 550 gives 5.5 hours, and with an app offset of 8 the result is -2.5 hours,
     * or -9,000,000 ms. A missing key reads as 0, leaving just the negated app offset.
     */
    private fun updateTimeDisplay(time: Long) {
        // Device time zone is stored as hours x 100; offset to the app's time zone in hours
        val offset =
            SpUtils.getInstance()
                .getInt("pd303_device_timezone_" + device?.sn, 0) / 100F - TimeUtils.getTimeZoneOffset()
        // The hour offset is a float, so half-hour zones keep their fraction until toLong
        // truncates the final millisecond value. The result is passed to the formatter as the
        // device-local reference for "now".
        val timestamp = (System.currentTimeMillis() + offset * 60 * 60 * 1000L).toLong()

        val time = TimeFormatter.formatTimeLabel(
            time, viewModel.timeType, false, timestamp
        )

        binding.tvTime.text = time

        // Enabled state and tint come from the same flag: the light colour means the arrow can be
        // used, the dark colour means it cannot.
        val previous  =viewModel.canGoPrevious
        binding.ivPrevious.isEnabled = previous
        val leftDrawable = ContextCompat.getDrawable(this, R.drawable.pd_dashboard_control_left_enable)
        leftDrawable?.let {
            DrawableCompat.setTint(
                it,
                if (previous) {
                    ContextCompat.getColor(this, R.color.color_EFEFEF)
                } else {
                    ContextCompat.getColor(this, R.color.color_64646d)
                }
            )
            binding.ivPrevious.setImageDrawable(it)
        }

        val next  =viewModel.canGoNext
        binding.ivNext.isEnabled = next
        // The same drawable is loaded whatever the state, so only the tint and isEnabled show
        // whether the next period is reachable.
        val rightDrawable = ContextCompat.getDrawable(this, R.drawable.pd_dashboard_control_right_disable)
        rightDrawable?.let {
            DrawableCompat.setTint(
                it,
                if (next) {
                    ContextCompat.getColor(this, R.color.color_EFEFEF)
                } else {
                    ContextCompat.getColor(this, R.color.color_64646d)
                }
            )
            binding.ivNext.setImageDrawable(it)
        }
    }

    /**
     * Any existing popup is dismissed before a fresh one replaces it, and the flag and
     * selected date are set before it is shown.
     */
    private fun showDatePopup() {
        if (datePopup != null) {
            datePopup?.dismiss()
        }

        createDatePopup().also { datePopup = it }
        datePopup?.setDateFlag(viewModel.dateFlag)
        datePopup?.setSelectedDate(DateHelper.toDate(viewModel.timeMillisList[viewModel.timeType]))
        datePopup?.showPopupWindow()
    }

    /**
     * The second constructor argument is true only in week mode, timeType 1.
     */
    private fun createDatePopup(): EFDateSelectPopup {
        return EFDateSelectPopup(
            this,
            viewModel.timeType == 1,
            DateHelper.toDate(viewModel.timeMillisList[viewModel.timeType])
        ).apply {
            setPopupFlag(viewModel.popupFlag)
            setOnDateSelectListener { list: List<Date>, date: Date? ->
                LogUtils.d(tag, "list.size:${list.size}")
                // An empty selection changes no date and loads nothing, but the label is still
                // redrawn below.
                if (list.size >= 1) {
                    val lastDate = list[list.size - 1]
                    // The picked date only counts in week mode; otherwise the last date of the range is used
                    val safeDate = if (date == null || viewModel.timeType != 1) lastDate else date
                    val timeInMillis = safeDate.time

                    LogUtils.d(tag, "timeInMillis:${DateHelper.describe(timeInMillis)}")
                    // Only year, month and day reach the view model, so the time of day is dropped
                    // there, while ElectricCache keeps the full Date.
                    viewModel.setDate(
                        DateHelper.year(timeInMillis),
                        DateHelper.month(timeInMillis),
                        DateHelper.day(timeInMillis)
                    )

                    ElectricCache.setDashboardDate(safeDate)
                    refreshData()
                }
                updateTimeDisplay(viewModel.timeMillisList[viewModel.timeType])
            }
            setDateFormatter(DateFormatter())
        }
    }

    /**
     * Swiping is disabled, so pages change only through tabs, whose listener keeps
     * viewModel.timeType in step with the visible page.
     */
    private fun setupViewPager() {
        fragments.add(DashBoardMainFragment.newInstance(0))
        fragments.add(DashBoardMainFragment.newInstance(1))
        fragments.add(DashBoardMainFragment.newInstance(2))
        fragments.add(DashBoardMainFragment.newInstance(3))

        binding.viewPager.isUserInputEnabled = false
        adapter = ViewPagerFragmentAdapter(supportFragmentManager, lifecycle, fragments)
        binding.viewPager.adapter = adapter
        binding.viewPager.offscreenPageLimit = 1

        // Child 0 of a ViewPager2 is its internal RecyclerView, which is where overscroll has to
        // be turned off.
        binding.viewPager.getChildAt(0).overScrollMode =
            View.OVER_SCROLL_NEVER

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager
        ) { tab: TabLayout.Tab, i: Int ->
            tab.text = getTimeLabels()[i]
        }.attach()

        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // The tab position is used directly as the time type: 0 day, 1 week, 2 month,
                    // 3 year, matching the label and tracking arrays.
                    viewModel.setTimeType(tab.position)
                    updateTimeDisplay(viewModel.timeMillisList[viewModel.timeType])
                    trackTimePage(tab.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun showPeriodPopup() {

        // Options are built from the label currently shown, and a picked index maps back to an
        // energy type through options[index].value.
        val options = viewModel.buildEnergyOptions(binding.tvEnergyType.text.toString())

        periodSetSingleChoicePopupWindow.setPopupGravity(
            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, 1
        )
        periodSetSingleChoicePopupWindow.setOptions(options)

        val listener =
            object : SingleChoicePopupWindow.OnItemSelectListener {
                override fun onItemSelect(index: Int) {
                    selectEnergyType(options[index].value)
                }

                override fun onDismiss() {
                    super.onDismiss()
                    binding.ivEnergyArrow.rotation = 0f
                }
            }
        periodSetSingleChoicePopupWindow.setOnItemSelectListener(listener)
        periodSetSingleChoicePopupWindow.showPopupWindow(binding.llEnergyType)
        // The arrow points up while the popup is open; onDismiss turns it back to 0.
        binding.ivEnergyArrow.rotation = 180f
    }

    /**
     * Picking the type already active returns early, with no tracking and no reload. Otherwise old
     * data is reset before the type changes, and energyChangedLiveData is posted after the reload
     * starts.
     */
    fun selectEnergyType(energyType: Int) {
        if (energyType == viewModel.energyType) return
        trackEnergyPage(energyType)
        viewModel.resetEnergyData()
        viewModel.changeEnergyType(energyType)
        binding.tvEnergyType.text = viewModel.energyTypeNames[viewModel.energyType]
        refreshData()
        viewModel.energyChangedLiveData.postValue(true)
    }

    private fun trackEnergyPage(energyType: Int) {
        // Types above 4 are not tracked; 0 to 4 map in order, so type 3 sends "dashboard_battery".
        if (energyType > 4) return
        val energyTrackAry = arrayOf(
            "shp_save_dashboard",
            "dashboard_home",
            "dashboard_grid",
            "dashboard_battery",
            "dashboard_oil"
        )
        Tracker.track("2_data_page", energyTrackAry[energyType])
    }

    private fun trackTimePage(timeType: Int) {
        // The tab position picks the event, so position 2 sends "dashboard_month".
        val arr = arrayOf(
            "dashboard_day",
            "dashboard_week",
            "dashboard_month",
            "dashboard_year"
        )
        Tracker.track("data_page", arr[timeType])
    }

    fun refreshData() {
        // The serial comes from the device set in initData through setDevice, and nothing loads
        // without it.
        val deviceSn = viewModel.currentDevice?.sn ?: return
        viewModel.loadDeviceSummary(deviceSn, viewModel.timeType, viewModel.energyType)
        viewModel.loadEnergyRecords(deviceSn, viewModel.timeType, viewModel.energyType)
        viewModel.loadTrend(deviceSn, viewModel.timeType, viewModel.energyType)
        viewModel.loadDistribution(deviceSn, viewModel.timeType, viewModel.energyType)
        viewModel.loadStatistics(deviceSn, viewModel.timeType, viewModel.energyType)
        // Battery data is the only load that takes no time type, so it does not change with the
        // period.
        viewModel.loadBattery(deviceSn, viewModel.energyType)
        viewModel.loadPowerDetail(deviceSn, viewModel.timeType, viewModel.energyType)
    }

    /**
     * A new array is built on each call, and its order must match the fragment indices and
     * trackTimePage.
     */
    fun getTimeLabels(): Array<String> {
        return arrayOf(
            getString(R.string.time_day),
            getString(R.string.time_week),
            getString(R.string.time_month),
            getString(R.string.time_year)
        )
    }

    companion object Launcher {
        /**
         * JvmStatic lets Java callers write MaDashBoardActivity.start. The energy type is always
         * written explicitly, so the default of 2 in initParams applies only to intents built
         * elsewhere.
         */
        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, energyType: Int) {
            val intent = Intent(context, MaDashBoardActivity::class.java)
            intent.putExtra("data", data)
            intent.putExtra("energyType", energyType)
            context.startActivity(intent)
        }

    }
}
