/*
 * Shows a device's backup history as a paged list, along with an event count and a three-part
 * duration summary. The launching intent carries the device, a count string and a time value, and
 * the count and time are shown right away. initData then hands the device's sn and request type to
 * the view model and asks it for the first page and the summary. The view model's LiveData feeds
 * the list, count and time views. Refresh and load-more both change pageIndex and request again,
 * and showList reads pageIndex to decide whether new rows replace or extend historyList.
 */
package com.galrador.jtmodule.s1.dashboard.backup

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.utils.TimeUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.jtmodule.R
import com.galrador.jtmodule.databinding.JtS1BackupHistoryLayoutBinding
import com.galrador.jtmodule.s1.S1BaseActivity
import com.galrador.jtmodule.s1.bean.BackUpHistoryValue
import com.galrador.jtmodule.s1.bean.BackUpTimeFormatValue
import com.galrador.jtmodule.util.UnitCastUtil
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.api.RefreshLayout
import binding.BindingIds

class BackUpHistoryActivity: S1BaseActivity<JtS1BackupHistoryLayoutBinding, BackUpHistoryViewModel>(){

    private var adapter: BaseQuickAdapter<BackUpHistoryValue, BaseViewHolder>? = null
    /**
     * Holds the only paging state. Refresh resets it to 1, load-more increments it, and showList
     * reads it when deciding whether to replace rows.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * Passed to the adapter when it is built and again through setList, so it holds every row on
     * screen across pages.
     */
    private var historyList =  mutableListOf<BackUpHistoryValue>()

    override fun initData() {
        super.initData()
        // The device must be saved before getDeviceBean reads it back. If the extra is absent, sn
        // falls back to "" and the request type to 0.
        saveDeviceBean(intent.getParcelableExtra("data"))
        val deviceBean = getDeviceBean()
        mViewModel.updateDeviceSn(deviceBean?.sn ?: "")
        mViewModel.updateRequestType(deviceBean?.requestType ?: 0)
        initIntentData()
        // The sn and request type are handed to the view model above before this first load of
        // page 1 with 20 rows.
        mViewModel.loadHistory(pageIndex, pageSize)
        mViewModel.loadBackupSummary()
    }

    override fun getLayoutId() = R.layout.jt_s1_backup_history_layout

    override fun getVariableId() = BindingIds.variableId

    override fun initListener() {
        super.initListener()
        binding.ivBack.setOnClickListener { onBackClick(it) }
        binding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    override fun initObserver() {
        super.initObserver()
        mViewModel.historyListData.observe(this){ onLogListChanged(it) }
        mViewModel.eventCountData.observe(this){ onEventCountChanged(it) }
        mViewModel.eventTimeData.observe(this){ onTimeFormatChanged(it) }
    }

    override fun onPause() {
        pauseTasks()
        super.onPause()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRefresh(it: RefreshLayout) {
        pageIndex = 1
        mViewModel.loadHistory(pageIndex, pageSize)
    }

    private fun onLoadMore(it: RefreshLayout) {
        // After the first page, this asks for page 2 with the same 20-row size.
        pageIndex++
        mViewModel.loadHistory(pageIndex, pageSize)
    }

    private fun onLogListChanged(logList: List<BackUpHistoryValue>) {
        showList(logList)
    }

    private fun onEventCountChanged(count: Int?) {
        binding.tvEventCount.setText(StringUtils.getString(R.string.data_backup_events)+ ": " + "$count")
    }

    private fun onTimeFormatChanged(value: BackUpTimeFormatValue) {
        showTime(value)
    }

    private fun showList(logList: List<BackUpHistoryValue>) {
        if (logList.isNotEmpty()) {
            // Only a non-empty page-1 result replaces the rows. For example, with pages 1 and 2
            // loaded (40 rows), a refresh returning 20 rows leaves 20 rows. An empty result keeps
            // the old rows on any page.
            if (pageIndex == 1 && historyList.isNotEmpty()) {
                historyList.clear()
            }
            historyList.addAll(logList)
        }
        // The adapter is built on the first result only, and later results reuse it through
        // setList.
        if (null == adapter) {
            adapter =
                object : BaseQuickAdapter<BackUpHistoryValue, BaseViewHolder>(R.layout.jt_s1_backup_history_item_layout, historyList) {
                    override fun convert(holder: BaseViewHolder, item: BackUpHistoryValue) {
                        // eventTimestamp is in seconds and is scaled to milliseconds for
                        // formatting, so 90 becomes 90000.
                        val backupDate = item.eventTimestamp.let { TimeUtils.formatDateTime(it * 1000L) }
                        holder.setText(R.id.tvBackupDate, backupDate)
                        val backupPeriod = UnitCastUtil.formatBackupTime(item.eventDuration)
                        holder.setText(R.id.tvBackupPeriod, backupPeriod.formatTime)
                    }
                }
            binding.rvHistory.adapter = adapter
        } else {
            adapter?.setList(historyList)
        }

        // This runs after the list is updated, and the view model's isLastPage decides which of
        // the two refresh-layout calls is made.
        if (mViewModel.isLastPage) {
            binding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshLayout.finishLoadMore()
        }
        // Only page-1 results reach this call, so load-more results skip it.
        if (pageIndex == 1){
            binding.refreshLayout.finishRefresh()
        }
    }

    override fun initView() {
        super.initView()
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
    }

    override fun onReconnect() {
        super.onReconnect()
    }

    fun initIntentData() {
        val  eventCount = intent.getStringExtra("eCount")
        val eventTime = intent.getParcelableExtra<BackUpTimeFormatValue>("eTime")
        // An empty or missing intent count leaves the label untouched until eventCountData
        // delivers a value.
        if (!TextUtils.isEmpty(eventCount)) {
            binding.tvEventCount.setText(StringUtils.getString(R.string.data_backup_events)+ ": " + "$eventCount")
        }
        if (null != eventTime) {
            showTime(eventTime)
        }
    }

    /**
     * Each of the three slots follows the same rule. A null value or empty text shows "- -" with
     * the default unit (day, hour or minute). "-1" blanks both number and unit. Any other text
     * shows the value with its own unit. For example, timeFirst "-1" and timeSecond "3" leave the
     * first slot blank and show "3" in the second.
     */
    fun showTime(value :BackUpTimeFormatValue?) {
        if (value == null){
            binding.tvTimeFirst.setText("- -")
            binding.tvTimeFirstUnit.setText(StringUtils.getString(R.string.unit_day_long))
            binding.tvTimeSecond.setText("- -")
            binding.tvTimeSecondUnit.setText(StringUtils.getString(R.string.unit_hour_long))
            binding.tvTimeThird.setText("- -")
            binding.tvTimeThirdUnit.setText(StringUtils.getString(R.string.unit_minute_long))
        }else{
            if (TextUtils.isEmpty(value.timeFirst)){
                binding.tvTimeFirst.setText("- -")
                binding.tvTimeFirstUnit.setText(StringUtils.getString(R.string.unit_day_long))
            }else if (value.timeFirst == "-1"){
                binding.tvTimeFirst.setText("")
                binding.tvTimeFirstUnit.setText("")
            }else{
                binding.tvTimeFirst.setText(value.timeFirst)
                binding.tvTimeFirstUnit.setText(value.timeFirstUnit)
            }

            if (TextUtils.isEmpty(value.timeSecond)){
                binding.tvTimeSecond.setText("- -")
                binding.tvTimeSecondUnit.setText(StringUtils.getString(R.string.unit_hour_long))
            }else if (value.timeSecond == "-1"){
                binding.tvTimeSecond.setText("")
                binding.tvTimeSecondUnit.setText("")
            }else{
                binding.tvTimeSecond.setText(value.timeSecond)
                binding.tvTimeSecondUnit.setText(value.timeSecondUnit)
            }

            if (TextUtils.isEmpty(value.timeThird)){
                binding.tvTimeThird.setText("- -")
                binding.tvTimeThirdUnit.setText(StringUtils.getString(R.string.unit_minute_long))
            }else if (value.timeThird == "-1"){
                binding.tvTimeThird.setText("")
                binding.tvTimeThirdUnit.setText("")
            }else{
                binding.tvTimeThird.setText(value.timeThird)
                binding.tvTimeThirdUnit.setText(value.timeThirdUnit)
            }
        }

    }

    companion object{
        /**
         * These extra keys must match the ones read in initData and initIntentData, or the screen
         * opens without the device, count or time.
         */
        fun start(context: Context, deviceListItemBean: DeviceListItemBean, eventCount: String, eventTime: BackUpTimeFormatValue){
            val intent = Intent(context, BackUpHistoryActivity::class.java)
            intent.putExtra("data", deviceListItemBean)
            intent.putExtra("eCount", eventCount)
            intent.putExtra("eTime", eventTime)
            context.startActivity(intent)
        }
    }
}
