/*
 * Shows the battery information page for a list of batteries passed in the launching intent, with
 * one battery selected at a time. The selected serial number lives in the view model's
 * curSelectSn; setting it triggers an observer that either reuses cached details from
 * localBatteryInfoMap or fetches them. Fetched details, use-date writes and battery initialisation
 * all return through LiveData observers that update the cache and call showBatteryDetail. A
 * battery without a stored use date gets one written automatically, and the isAutoSettingUseDate
 * flag keeps that write from showing toasts. Tapping the detail row opens the detail screen only
 * after checks on the production date and activation time.
 */
package com.galrador.efsafety

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import batterysn.SnDateParser
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ClickUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.DateTimeUtils
import com.galrador.base.utils.LogUtils
import com.galrador.efbatterysafety.R
import com.galrador.efbatterysafety.databinding.EfactivityBatteryInfoBinding
import com.galrador.efsafety.bean.EFBatteryDetailInfoBean
import com.galrador.efsafety.bean.EFBatteryProductionDate
import com.galrador.efsafety.bean.EFBatterySimpleInfoBean
import com.galrador.efsafety.bean.EFSingleSelectBean
import com.galrador.efsafety.popup.NormalSelectListPopup
import com.galrador.widget.eftoast.EFToast
import com.gyf.immersionbar.ImmersionBar
import dialog.ConfirmDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import razerdp.basepopup.BasePopupWindow

class EFBatteryInfoActivity : BaseLifeActivity<EfactivityBatteryInfoBinding, BatteryInfoViewModel>(), View.OnClickListener {

    /**
     * Rebuilt on every showUseDatePicker call and kept here so the ivClose and ivCheck clicks
     * routed through onClick can reach the current instance.
     */
    private var datePickerView: TimePickerView? = null
    /**
     * Filled once from the intent in initData; its order decides which battery is selected first
     * and the order of entries in the SN popup.
     */
    private val batterySimpleInfoList = mutableListOf<EFBatterySimpleInfoBean>()
    @get:JvmName("lazyBatterySnListPopup")
    private val batterySnListPopup by lazy { NormalSelectListPopup(this) }
    /**
     * True while the app itself writes the use date, so the success and failure toasts stay
     * hidden. It is set to false only when the user confirms a date and back to true before each
     * automatic write.
     */
    private var isAutoSettingUseDate = true

    override fun inflateBinding() = EfactivityBatteryInfoBinding.inflate(layoutInflater)

    /**
     * Order matters: the time zone and the battery list must be in place before setCurrentSn fires
     * the curSelectSn observer, which reads both.
     */
    override fun initData() {
        super.initData()
        viewModel.getProductionDateList()
        viewModel.timezoneId = intent.getStringExtra("TIME_ZONE_ID")

        val list =
            intent.getParcelableArrayListExtra<EFBatterySimpleInfoBean>("BATTERY_SIMPLE_INFO_BEAN_LIST")?.also { batteryList ->
                batteryList.forEach {
                    // Null entries from the parcelable list are skipped, so batterySimpleInfoList
                    // holds only non-null beans.
                    if (it != null) {
                        LogUtils.d(logTag, "initData: batterySimpleInfoBean = $it")
                        batterySimpleInfoList.add(it)
                    }
                }
            }
        // Activation times are requested for every battery at once. The result is only read later,
        // when the detail row is tapped.
        viewModel.getBatteryActiveTimeBatch(list?.map { it.sn })

        // Each SN gets a bare detail bean so later map lookups find an entry.
        // alreadyGetBatteryInfoSnSet, not presence in this map, decides whether real details still
        // need fetching.
        batterySimpleInfoList.forEach {
            viewModel.localBatteryInfoMap[it.sn] = EFBatteryDetailInfoBean(it.sn)
        }
        // With no batteries, the scrolling content is replaced by the shared empty layout and no
        // SN is ever selected.
        if (batterySimpleInfoList.size == 0) {
            binding.svMain.visibility = View.GONE
            binding.layoutCommonEmpty.root.visibility = View.VISIBLE
        } else {
            setCurrentSn(batterySimpleInfoList[0].sn)
        }
    }

    override fun initViews() {
        ImmersionBar.with(this).init()
        binding.toolbar.builder()
            .setTitle(R.string.device_setting_battery_information)
            .setOnBackClickListener { finish() }
        binding.tvTips.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvTips.setOnClickListener {
            // The %ProductDate placeholder takes the production date configured for the selected
            // SN's prefix, or "-" when no prefix matches.
            val noticeStr = getString(R.string.battery_information_notice_third)
                .replace("%ProductDate", findProductionDate()?.productionDate ?: "-")
            showNoticeDialog(
                "${getString(R.string.battery_information_notice_first)}\n\n" +
                        "${getString(R.string.battery_information_notice_second)}\n\n" +
                        "$noticeStr\n\n" +
                        getString(
                            R.string.battery_information_notice_fourth
                        )
            )
        }
        getBatterySnListPopup().setOnItemSelectListener(object : NormalSelectListPopup.OnItemSelectListener {
            override fun onItemSelect(singleSelectBean: com.galrador.efsafety.bean.EFSingleSelectBean?) {
                singleSelectBean?.run {
                    // Re-picking the SN already shown does nothing, which avoids a redundant reset
                    // and fetch.
                    if (binding.tvSN.text != singleSelectBean.content) {
                        setCurrentSn(singleSelectBean.content)
                    }
                }
            }
        })
        getBatterySnListPopup().setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                // Restores the SN arrow that showSnSelectPopup changed when it opened the popup.
                ArrowViewUtils.updateArrow(binding.ivSnFlag, true, true)
            }
        })
        bindClickListeners()

        viewModel.run {
            initObservers()
        }
    }

    private fun bindClickListeners() {
        ClickUtils.applySingleDebouncing(
            arrayOf<View>(
                binding.llBatteryInfoDetail,
                binding.btnInitBattery,
                binding.tvSN,
                binding.ivSnFlag,
                binding.ivSnTip,
                binding.tvUseDate,
                binding.ivUseDateRight
            ),
            this
        )
    }

    private fun BatteryInfoViewModel.initObservers() {
        // Runs on every SN change. The use-date views are cleared first so values from the
        // previous battery are not shown while new details load.
        curSelectSn.observe(this@EFBatteryInfoActivity) { sn ->
            sn ?: return@observe
            isSupportInit(sn)
            resetUseDateViews()
            // Only an SN whose details came back from a fetch or write is served from the cache;
            // the placeholder beans from initData always lead to a fetch.
            if (alreadyGetBatteryInfoSnSet.contains(sn)) {
                val existDetailInfo = localBatteryInfoMap[sn]
                existDetailInfo?.run {
                    showBatteryDetail(this)
                }
            } else {
                LogUtils.d(logTag, "onTabSelected: getBatteryDetailInfo sn = $sn")
                getBatteryDetailInfo(sn)
            }
        }
        getBatteryDetailInfoLiveData.observe(this@EFBatteryInfoActivity) { batteryDetailInfo ->
            LogUtils.d(logTag, "initObserver: batteryDetailInfo = $batteryDetailInfo")
            postIdle()
            // A null result means the fetch failed. The cache is left unchanged, so the next
            // selection of this SN tries again.
            if (batteryDetailInfo != null) {
                alreadyGetBatteryInfoSnSet.add(batteryDetailInfo.sn)
                localBatteryInfoMap[batteryDetailInfo.sn] = batteryDetailInfo
                if (batteryDetailInfo.sn == curSelectSn.value) {
                    showBatteryDetail(batteryDetailInfo)
                }
            } else {
                LogUtils.d(logTag, "initObserver: 获取失败")
            }
        }
        // A null value counts as unsupported and hides the initialise button.
        isSupportInitLiveData.observe(this@EFBatteryInfoActivity) { supportInit ->
            binding.btnInitBattery.setVisibility(if (supportInit == true) View.VISIBLE else View.GONE)
        }
        // The result pair holds a success flag and the updated detail bean. On success the
        // returned bean replaces the cached one and is shown again.
        setBatteryUseDateLiveData.observe(this@EFBatteryInfoActivity) { result ->
            LogUtils.d(
                logTag,
                "initObserver: setBatteryUseDateLiveData result = ${result.first} batteryDetailInfo = ${result.second}"
            )
            if (result.first) {
                if (!isAutoSettingUseDate) {
                    EFToast.showSuccess(
                        this@EFBatteryInfoActivity,
                        getString(R.string.toast_settings_succeeded)
                    )
                }
                result.second?.run {
                    alreadyGetBatteryInfoSnSet.add(sn)
                    localBatteryInfoMap[sn] = this
                    showBatteryDetail(this)
                }
            } else {
                if (!isAutoSettingUseDate) {
                    EFToast.showFail(this@EFBatteryInfoActivity, getString(R.string.toast_settings_failed))
                }
            }
        }
        // Follows the same pattern as the use-date result, except that toasts are always shown
        // because initialisation is only started by the user.
        initBatteryLiveData.observe(this@EFBatteryInfoActivity) { result ->
            LogUtils.d(
                logTag,
                "initObserver: initBatteryLiveData result = ${result.first} batteryDetailInfo = ${result.second}"
            )
            if (result.first) {
                EFToast.showSuccess(this@EFBatteryInfoActivity, getString(R.string.toast_settings_succeeded))
                result.second?.run {
                    alreadyGetBatteryInfoSnSet.add(sn)
                    localBatteryInfoMap[sn] = this
                    showBatteryDetail(this)
                }
            } else {
                EFToast.showFail(this@EFBatteryInfoActivity, getString(R.string.toast_settings_failed))
            }
        }
        batteryActiveTimeBatchListLiveData.observe(this@EFBatteryInfoActivity) { result ->
            LogUtils.d(logTag, "initObserver: getBatteryActiveTimeBatchLiveData = $result")
        }
    }

    /**
     * Takes the SN from the tvSN text rather than from curSelectSn, so tvSN must already show the
     * target battery. showBatteryDetail sets it before calling this method.
     */
    fun saveBatteryUseDate(date: Date, isAppAutoSet: Boolean) {
        viewModel.setBatteryUseDate(
            binding.tvSN.text.toString(),
            date.time,
            isAppAutoSet
        )
    }

    @SuppressLint("SimpleDateFormat")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llBatteryInfoDetail -> {
                // The lookup may return a placeholder bean from initData when details have not
                // been fetched yet.
                val batteryDetailInfo = viewModel.localBatteryInfoMap[viewModel.curSelectSn.value]
                val productionDateBean = findProductionDate()
                val createDateResult = SnDateParser.parseCreateDate(batteryDetailInfo?.sn)
                val createDate = createDateResult.second
                // The detail screen is blocked with a generic notice if the battery, its prefix's
                // configured production date or a readable creation date from the SN is missing.
                if (batteryDetailInfo == null || productionDateBean == null || createDateResult.first.isEmpty()) {
                    showNoticeDialog(
                        getString(R.string.battery_information_battery_date_notice_first)
                    )
                    return
                }
                val startDateStr = productionDateBean.productionDate
                // The configured date is parsed as a "yyyy-MM-dd" date at midnight in the device's
                // default time zone. It is then compared in milliseconds with the creation date
                // parsed from the SN.
                val startDate = SimpleDateFormat("yyyy-MM-dd").parse(startDateStr)
                LogUtils.d(
                    logTag,
                    "onClick: createDate = $createDate configDate = ${startDate.time}"
                )

                // A battery created before its prefix's production date is normally blocked with a
                // notice that names that date. Only SNs accepted by isExcludedSnPrefix go on to
                // the activation-time check.
                if (createDate < startDate.time) {
                    if (!isExcludedSnPrefix(batteryDetailInfo.sn)) {
                        val noticeStr = getString(R.string.battery_information_battery_date_notice_second)
                            .replace("%ProductDate", productionDateBean.productionDate)
                        showNoticeDialog(noticeStr)
                        return
                    }

                    val activeTimeBatch = viewModel.batteryActiveTimeBatchListLiveData.value?.firstOrNull {
                        it.bpSn == batteryDetailInfo.sn
                    }
                    // Cut-off 2024-08-12 00:00 UTC (month is zero-based), in seconds
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                    calendar.set(2024, 7, 12, 0, 0, 0)
                    val specialTime = calendar.time.time/1000
                    LogUtils.d(logTag, "onClick: specialTime = $specialTime activeTime= ${activeTimeBatch?.activeTime}")
                    // activeTime is compared with a value in seconds. A missing activation record
                    // or an activation before the cut-off shows the regional notice and stops.
                    if (activeTimeBatch == null || activeTimeBatch.activeTime < specialTime) {
                        showNoticeDialog(
                            getString(R.string.battery_information_battery_date_notice_second_EU)
                        )
                        return
                    }
                }

                // Passes the cached bean and the time zone id received at launch on to the detail
                // screen.
                Intent(this, EFBatteryDetailInfoActivity::class.java).run {
                    putExtra("batteryDetailInfoBean", batteryDetailInfo)
                    putExtra("timezoneId", viewModel.timezoneId)
                    startActivity(this)
                }
            }

            R.id.btnInitBattery -> {
                val batteryDetailInfo = viewModel.localBatteryInfoMap[viewModel.curSelectSn.value]
                if (batteryDetailInfo == null) {
                    return
                }
                showBatteryInitDialog(batteryDetailInfo)
            }

            R.id.tvSN, R.id.ivSnFlag -> {
                showSnSelectPopup()
            }

            R.id.ivSnTip -> {
                showSnNoticeDialog()
            }

            R.id.tvUseDate, R.id.ivUseDateRight -> {
                // The picker opens only for SNs that the view model allows to change the use date.
                if (viewModel.isSupportSetUseDate(binding.tvSN.text.toString())) {
                    showUseDatePicker()
                }
            }

            R.id.ivClose -> {
                datePickerView?.dismiss()
            }

            R.id.ivCheck -> {
                datePickerView?.returnData()
                datePickerView?.dismiss()
            }
        }
    }

    private fun showSnSelectPopup() {
        getBatterySnListPopup().setPopupGravity(Gravity.BOTTOM)
        // The guard prevents attaching a popup window to an activity that is finishing or
        // destroyed, which Android would reject.
        if (isFinishing || isPageInactive() || isDestroyed) {
            return
        }
        ArrowViewUtils.updateArrow(binding.ivSnFlag, false, true)
        getBatterySnListPopup().showPopupWindow(binding.clSN)
        val curSn = binding.tvSN.text.toString()
        // Rebuilds the selection list on every open, with the battery currently shown in tvSN
        // marked as selected.
        getBatterySnListPopup().setSelectList(mutableListOf<EFSingleSelectBean>().apply {
            batterySimpleInfoList.forEach { add(EFSingleSelectBean(it.sn, it.sn == curSn)) }
        })
    }

    private fun showUseDateConfirmDialog(date: Date) {
        ConfirmDialog.CommonDialogBuilder(this)
            .setMessageRes(R.string.battery_information_bms_launch_date_modify)
            .setPositiveButton(R.string.button_confirm) {
                it?.dismiss()
                // The flag is cleared before saving so the result observer shows a toast for this
                // user-driven change.
                isAutoSettingUseDate = false
                saveBatteryUseDate(date, false)
            }
            .setNegativeButton(R.string.button_cancel) {
                it?.dismiss()
            }.build().show()
    }

    private fun showUseDatePicker() {
        // calendarEnd takes the creation date parsed from the SN. If the SN cannot be parsed, it
        // falls back to the current time minus a fixed offset. calendarStart is the current
        // moment.
        val createDateResult = SnDateParser.parseCreateDate(binding.tvSN.text.toString())
        val createDate = createDateResult.second
        val calendarEnd = Calendar.getInstance()
        if (createDateResult.first.isEmpty()) {
            calendarEnd.timeInMillis = System.currentTimeMillis() - 864000000
        } else {
            calendarEnd.timeInMillis = createDate
        }
        val calendarStart = Calendar.getInstance()
        datePickerView = TimePickerBuilder(this) { date, _ ->
            LogUtils.d(logTag, "onTimeSelect: date = $date")
            date ?: return@TimePickerBuilder
            showUseDateConfirmDialog(date)
        }.setLayoutRes(R.layout.battery_popup_date_picker) { view ->
            view.findViewById<View>(R.id.ivClose).setOnClickListener(this@EFBatteryInfoActivity)
            view.findViewById<View>(R.id.ivCheck).setOnClickListener(this@EFBatteryInfoActivity)
        }.isDialog(true)
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setTextColorCenter(Color.parseColor("#578CFF"))
            .setRangDate(calendarEnd, calendarStart)
            .setDate(calendarStart)
            .setBgColor(0)
            .setDividerColor(0)
            .setOutSideColor(0)
            .setOutSideCancelable(true)
            .setItemVisibleCount(5)
            .build()
        // When a dialog window is available, it is anchored to the bottom and made as wide as the
        // root view. The side margins of the content layout are zeroed when it uses FrameLayout
        // parameters.
        val dialog = datePickerView?.dialog
        dialog?.window?.apply {
            attributes.gravity = Gravity.BOTTOM
            attributes.width = binding.root.width
        }
        (datePickerView?.dialogContainerLayout?.layoutParams as? FrameLayout.LayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
        }
        datePickerView?.show()
    }

    private fun showBatteryInitDialog(batteryDetailInfo: EFBatteryDetailInfoBean) {
        ConfirmDialog.CommonDialogBuilder(this)
            .setTitle(R.string.battery_information_battery_initialization)
            .setMessageRes(R.string.battery_information_battery_initialization_notice)
            .setPositiveButton(R.string.button_reset) {
                it?.dismiss()
                // The current wall-clock time in milliseconds is sent along with the SN. The
                // outcome arrives through initBatteryLiveData.
                viewModel.initBattery(batteryDetailInfo.sn, System.currentTimeMillis())
            }
            .setNegativeButton(R.string.button_cancel) {
                it?.dismiss()
            }.build().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called after the base class teardown each time this activity is destroyed.
        EFSafetyManager.release()
    }

    /**
     * Used only in the detail-row check, to decide which batteries created before the configured
     * date may still pass on their activation time.
     */
    private fun isExcludedSnPrefix(sn: String): Boolean {
        return sn.startsWith("HJ32") || sn.startsWith("HJ3A")
    }

    /**
     * The initialise button is hidden here as well. isSupportInitLiveData shows it again once the
     * new SN's support is known.
     */
    private fun resetUseDateViews() {
        binding.ivUseDateQuestion.visibility = View.INVISIBLE
        binding.ivUseDateRight.visibility = View.GONE
        binding.tvUseDate.text = "-"
        binding.btnInitBattery.visibility = View.GONE
    }

    private fun showSnNoticeDialog() {
        if (isFinishing || isPageInactive() || isDestroyed) {
            return
        }
        ConfirmDialog.CommonDialogBuilder(this)
            .setMessage(getString(R.string.battery_information_sn_notice))
            .setPositiveButton(R.string.button_ok) {
                it?.dismiss()
            }.build().show()
    }

    private fun showDateNoticeDialog() {
        if (isFinishing || isPageInactive() || isDestroyed) {
            return
        }
        ConfirmDialog.CommonDialogBuilder(this)
            .setMessage(getString(R.string.battery_information_bms_launch_date_notice))
            .setPositiveButton(R.string.button_ok) {
                it?.dismiss()
            }.build().show()
    }

    private fun showNoticeDialog(noticeMessage: String) {
        // Skips the dialog when the activity can no longer host a window. adjustLayout runs after
        // show so the layout is adjusted once the dialog's views exist.
        if (isFinishing || isPageInactive() || isDestroyed) {
            return
        }
        ConfirmDialog.CommonDialogBuilder(this)
            .setMessage(noticeMessage)
            .setPositiveButton(R.string.button_ok) {
                it?.dismiss()
            }.build().apply {
                show()
                adjustLayout()
            }
    }

    private fun getBatterySnListPopup(): NormalSelectListPopup {
        return batterySnListPopup
    }

    /**
     * Updates the SN and creation-date text at once. Assigning curSelectSn then runs the observer
     * that loads or shows the details.
     */
    fun setCurrentSn(sn: String) {
        binding.tvSN.text = sn
        val createDesc = SnDateParser.parseCreateDate(sn)
        val createDate = if (createDesc.first.isEmpty()) {
            "-"
        } else {
            createDesc.first
        }
        binding.tvCreateDate.text = createDate
        viewModel.curSelectSn.value = sn
    }

    fun showBatteryDetail(batteryDetailInfo: EFBatteryDetailInfoBean) {
        // The question icon stays INVISIBLE rather than GONE so the layout keeps its space, while
        // the arrow is removed entirely.
        if (viewModel.isSupportSetUseDate(batteryDetailInfo.sn)) {
            binding.ivUseDateQuestion.visibility = View.VISIBLE
            binding.ivUseDateRight.visibility = View.VISIBLE
        } else {
            binding.ivUseDateQuestion.visibility = View.INVISIBLE
            binding.ivUseDateRight.visibility = View.GONE
        }
        // The listener is replaced on every call and captures this bean's SN, so it always checks
        // the battery currently shown.
        binding.ivUseDateQuestion.setOnClickListener {
            if (viewModel.isSupportSetUseDate(batteryDetailInfo.sn)) {
                showDateNoticeDialog()
            }
        }
        binding.tvSN.text = batteryDetailInfo.sn
        val createDesc = SnDateParser.parseCreateDate(batteryDetailInfo.sn)
        val createDate = if (createDesc.first.isEmpty()) {
            "-"
        } else {
            createDesc.first
        }
        binding.tvCreateDate.text = createDate
        // fixBmsLaunchDate is in seconds and is multiplied by 1000 for the millisecond formatter.
        // For example, 1700000000 becomes 1700000000000.
        if (batteryDetailInfo.fixBmsLaunchDate != null) {
            binding.tvUseDate.text =
                formatUseDateStr(batteryDetailInfo.fixBmsLaunchDate!!.toLong() * 1000, true)
        } else {
            binding.tvUseDate.text = "-"
            // When no use date is stored, today's date is written automatically. tvSN was already
            // set above, so saveBatteryUseDate targets this battery.
            isAutoSettingUseDate = true
            saveBatteryUseDate(Date(), true)
        }

        viewModel.isSupportInit(batteryDetailInfo.sn)
    }

    private fun findProductionDate(): EFBatteryProductionDate? {
        // Every configured entry is checked, so when several prefixes match the SN, the last
        // matching entry in the list wins. The list used depends on the view model's isInstallApp
        // flag.
        val batteryDetailInfo = viewModel.localBatteryInfoMap[viewModel.curSelectSn.value]
        var productionDateBean: EFBatteryProductionDate? = null
        (if (viewModel.isInstallApp) {
            viewModel.batteryModel.installAppProductionDates()
        } else {
            viewModel.batteryModel.defaultProductionDates()
        }).forEach {
            if ((batteryDetailInfo?.sn ?: "").startsWith(it.snPrefix)) {
                productionDateBean = it
            }
        }
        return productionDateBean
    }

    private fun formatUseDateStr(useDateTimestamp: Long, isShowUTC: Boolean): String {
        // A blank or missing time zone id from the intent falls back to the device's default zone.
        val timeZoneId = viewModel.timezoneId.takeIf { !it.isNullOrEmpty() }
            ?: TimeZone.getDefault().id
        val timeZone = TimeZone.getTimeZone(timeZoneId)
        // The offset is the zone's total offset at the use date, in hours as a float. For
        // example, an offset of 28800000 gives 8.0 and "(UTC+8.0)". For a negative
        // offset such as -5.0, the minus sign comes from the number itself and gives "(UTC-5.0)".
        // A zero offset gives "(UTC0.0)".
        val hours = timeZone.getOffset(useDateTimestamp) / (1000 * 60 * 60.0f)
        val launchDateStr = DateTimeUtils.formatWithTimeZone(timeZoneId, 1, useDateTimestamp)
        val resultStr = if (hours > 0) {
            "$launchDateStr(UTC+$hours)"
        } else {
            "$launchDateStr(UTC$hours)"
        }
        LogUtils.d(
            logTag,
            "getShowUseDateStr: resultStr = $resultStr- launchDateStr = $launchDateStr hours = $hours"
        )
        return resultStr
    }
}
