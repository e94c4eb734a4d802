/*
 * Shows a run-mode schedule detail screen: hourly battery charge or discharge rows, a chart, tips
 * for CT and PV faults, and an error panel. initData passes intent extras to the view model and
 * picks a model. It then binds the view model's LiveData to the callback, starts loading and
 * refreshing, and arms a 15 second timeout message. A raw schedule response is converted through
 * Gson and stored in GlobalRunModeModelCache, and the view model is asked to refresh. The
 * resulting detailList fills the list and shows the content, which cancels the timeout. An error
 * code, or the timeout firing, shows the error panel instead. mHandler is lateinit and set in
 * createHandler, so every method that touches it relies on createHandler having run first.
 */
package com.galrador.efrunmode

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.TimeUtils
import com.galrador.base.utils.extra
import com.galrador.efrunmode.bean.EFRunModeIntelligentResult
import com.galrador.efrunmode.bean.IntelligentData
import com.galrador.efrunmode.popup.EFRunModeDetailPopup
import com.galrador.efrunmode.view.EFRunModeDetailLineLayout
import com.galrador.runmode.R
import com.galrador.runmode.databinding.EfRunModeDetailLayoutBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.gyf.immersionbar.ImmersionBar
import h9.EnergyFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * The activity is its own Handler.Callback, so the timeout message posted on mHandler comes back
 * to handleMessage here on the main thread.
 */
class EFRunModeDetailActivity : BaseLifeActivity<EfRunModeDetailLayoutBinding, EFRunModeDetailViewModel>(),
    Handler.Callback {

    /**
     * Each code from 101 to 106, each from 201 to 205, and -1 has its own text in errCodeMap.
     * ERROR_CODE_1000 is not a key there, so it and any other unknown code get the generic
     * error_1000 text in showErrorMessage.
     */
    companion object {
        private const val ERROR_CODE_101 = 101
        private const val ERROR_CODE_102 = 102
        private const val ERROR_CODE_103 = 103
        private const val ERROR_CODE_104 = 104
        private const val ERROR_CODE_105 = 105
        private const val ERROR_CODE_106 = 106

        private const val ERROR_CODE_201 = 201
        private const val ERROR_CODE_202 = 202
        private const val ERROR_CODE_203 = 203
        private const val ERROR_CODE_204 = 204
        private const val ERROR_CODE_205 = 205
        private const val ERROR_CODE_1000 = 1000

        /**
         * The same -1 code is used both for a failed request and for the 15 second timeout, so
         * both show the same message.
         */
        private const val ERROR_CODE_REQUEST_FAILED = -1
        private const val MSG_TIMEOUT_CHECK = 10
        private const val TIMEOUT_MILLIS = 15000L

        /**
         * These are the keys of stateErrors. StateOrderComparator also uses them to order the
         * tips.
         */
        private const val STATE_CT_ERROR = 1
        private const val STATE_PV_ERROR = 2

        /**
         * The extra keys written here must match those read in initData and by the extra delegates
         * below. showDetailItem decides whether tapping a row opens the detail popup.
         */
        fun start(
            context: Context,
            sn: String?,
            timezone: String?,
            showDetailItem: Boolean,
            modelClass: String?,
            initARgs: Bundle?,
        ) {
            val intent = Intent(context, EFRunModeDetailActivity::class.java).apply {
                putExtra("DEVICE_SN", sn)
                putExtra("TIME_ZONE_ID", timezone)
                putExtra("device_energy_detail_item", showDetailItem)
                putExtra("RUN_MODEL_CLASS", modelClass)
                putExtra("RUN_MODEL_CLASS_ARGS", initARgs)
            }
            context.startActivity(intent)
        }
    }

    private var listAdapter: BaseQuickAdapter<IntelligentData, BaseViewHolder>? = null
    /**
     * Stays true unless initData reads false from the intent. The extra also defaults to true when
     * it is absent.
     */
    private var showDetailFlag = true
    /**
     * Maps a state type to its tip text while that fault is active. A key is present exactly while
     * its tip should be shown.
     */
    private val stateErrors = mutableMapOf<Int, String>()
    private lateinit var mHandler: Handler
    private val initARgs: Bundle? by extra<Bundle>("RUN_MODEL_CLASS_ARGS")
    private val modelClass: String by extra<String>("RUN_MODEL_CLASS")
    /**
     * Built on first use, so the string lookups run only once an error is actually shown.
     */
    private val errCodeMap by lazy {
        mapOf(
            ERROR_CODE_101 to getString(R.string.ai_mode_card_toggle_on_no_tariff),
            ERROR_CODE_102 to getString(R.string.ai_ditail_page_error_102),
            ERROR_CODE_103 to getString(R.string.ai_ditail_page_error_103),
            ERROR_CODE_104 to getString(R.string.ai_ditail_page_error_104),
            ERROR_CODE_105 to getString(R.string.ai_ditail_page_error_105),
            ERROR_CODE_106 to getString(R.string.ai_ditail_page_error_106),
            ERROR_CODE_201 to getString(R.string.ai_ditail_page_error_201),
            ERROR_CODE_202 to getString(R.string.ai_ditail_page_error_202),
            ERROR_CODE_203 to getString(R.string.ai_ditail_page_error_203),
            ERROR_CODE_204 to getString(R.string.ai_ditail_page_error_204),
            ERROR_CODE_205 to getString(R.string.ai_ditail_page_error_205),
            ERROR_CODE_REQUEST_FAILED to getString(R.string.device_clear_date_fail_toast_request),
        )
    }
    /**
     * The handler uses the main looper with this activity as its callback, so handleMessage runs
     * on the UI thread.
     */
    override fun createHandler() {
        super.createHandler()
        mHandler = Handler(mainLooper, this)
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarDarkFont(false)
            .init()
        binding.toolbar.setTitle(getString(R.string.ai_ditail_page_page_title))
            .setLeftIcon(R.drawable.ef_toolbar_icon_cancel)
            .setOnLeftClickListener {
                finish()
            }
        setLineClickListener()
        observeViewModel()
    }
    private fun observeViewModel() {
        mViewModel.voidFlag.observe(this) { _ ->
        }

        mViewModel.scheduleResult.observe(this) { result ->
            postIntelligentScheduleResponse(result)
        }

        // A true ctState means the CT is fine. The value is negated so the tip appears only when
        // the state is false.
        mViewModel.ctState.observe(this) { ctState ->
            updateStateTips(STATE_CT_ERROR, !ctState)
        }

        mViewModel.pvState.observe(this) { pvState ->
            updateStateTips(STATE_PV_ERROR, !pvState)
        }

        // Zero means success and is skipped. Any other code replaces the loading state with the
        // error panel and cancels the timeout.
        mViewModel.errorCode.observe(this) { error ->
            if (error != null && error != 0) {
                showErrorMessage(error!!)
            }
        }

        // Any detailList emission counts as data arrived. showContent runs and cancels the timeout
        // even for a null or empty list, which showDetailListData then ignores.
        mViewModel.detailList.observe(this) { detailList ->
            showDetailListData(detailList)
            showContent()
        }
        // chartData carries a Triple whose three parts are handed to the chart in order.
        mViewModel.chartData.observe(this) { result->
            binding.lineLayout.setChartData(result.first,result.second,result.third)
        }
    }

    override fun initData() {
        super.initData()
        // Missing extras become empty strings rather than null before they reach the view model.
        mViewModel.setSn(intent.getStringExtra("DEVICE_SN").orEmpty())
        mViewModel.setTimeZoneId(intent.getStringExtra("TIME_ZONE_ID").orEmpty())
        showDetailFlag =
            intent.getBooleanExtra("device_energy_detail_item", true)
        // A model already held in GlobalRunModeModelCache wins. Only when there is none is one
        // built from the class name and argument bundle in the intent.
        mViewModel.setModel(GlobalRunModeModelCache.getModel() ?: EnergyFormatter.createModel(modelClass, initARgs))
        // When getCallback returns null nothing is bound, and only loadData and startRefresh run.
        // pvState is not handed to the callback here.
        mViewModel.getCallback()?.run {
            bindVoidFlag(mViewModel.voidFlag)
            bindSchedule(mViewModel.scheduleResult)
            bindCtState(mViewModel.ctState)
        }
        mViewModel.loadData()
        mViewModel.startRefresh()
        // The timeout is armed after the requests start. If neither showContent nor
        // showErrorMessage removes it within 15000 ms, handleMessage shows the request-failed
        // error.
        mHandler.sendEmptyMessageDelayed(MSG_TIMEOUT_CHECK, TIMEOUT_MILLIS)
    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == MSG_TIMEOUT_CHECK) {
            showErrorMessage(ERROR_CODE_REQUEST_FAILED)
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false
    }

    private fun showErrorMessage(errorCode: Int) {
        // The pending timeout is removed first so it cannot later overwrite the error already on
        // screen. For example, error 102 arriving at 3 s cancels the check due at 15 s.
        mHandler.removeMessages(MSG_TIMEOUT_CHECK)
        // For example, 104 shows the error_104 text, -1 shows the request-failed text, and 999
        // shows the generic error_1000 text.
        val errorMes = if (errCodeMap.containsKey(errorCode)) {
            errCodeMap[errorCode].orEmpty()
        } else {
            getString(R.string.ai_ditail_page_error_1000)
        }
        binding.lavLoaing.visibility = View.GONE
        binding.ivDetailError.visibility = View.VISIBLE
        binding.tvDetailErrorTitle.text = getString(R.string.ai_ditail_page_error)
        binding.tvDetailErrorMsg.text = errorMes
    }

    private fun postIntelligentScheduleResponse(data: Any? = null) {
        LogUtils.debug(TAG, "mqttScheduleResponse: rsp = $data")
        // The work runs in the view model's scope, so its lifetime follows the view model rather
        // than this activity.
        mViewModel.viewModelScope.launch(Dispatchers.Main) {
            val result: EFRunModeIntelligentResult? = withContext(Dispatchers.IO) {
                if (data != null) {
                    try {
                        // The round trip through JSON turns whatever object arrived into
                        // EFRunModeIntelligentResult by matching field names. Malformed JSON is
                        // logged and yields null, and so does null input.
                        Gson().fromJson(
                            Gson().toJson(data),
                            EFRunModeIntelligentResult::class.java
                        )
                    } catch (e: JsonSyntaxException) {
                        LogUtils.error(TAG, e.message.orEmpty())
                        null
                    }
                } else null
            }
            LogUtils.debug(TAG, "result = ${result ?: "data null"}")
            // The cache is updated, even with null, before refreshDetail is called.
            GlobalRunModeModelCache.setResult(result)
            mViewModel.refreshDetail(this@EFRunModeDetailActivity)
        }
    }

    private fun showContent() {
        mHandler.removeMessages(MSG_TIMEOUT_CHECK)
        binding.llDetailLoading.visibility = View.GONE
        binding.nsvContent.visibility = View.VISIBLE
    }

    /**
     * A null or empty list leaves any rows already shown unchanged.
     */
    private fun showDetailListData(dataList: List<IntelligentData>?) {
        if (!dataList.isNullOrEmpty()) {
            // curHour is the index of the current scheduling time.
            val timeZoneId = mViewModel.timeZone
            // curHour is compared with each item's index in bindDetailItem to split rows into
            // past, current and future.
            val curHour = TimeUtils.AppConfig.getCurrentHour(timeZoneId)
            LogUtils.debug(TAG, "showDetailListData curHour=$curHour")
            // The adapter is created once with the first list, and later lists replace its data
            // through setList.
            if (listAdapter == null) {
                listAdapter =
                    object : BaseQuickAdapter<IntelligentData, BaseViewHolder>(R.layout.ef_run_mode_detail_item_layout, dataList.toMutableList()) {
                        override fun convert(holder: BaseViewHolder, item: IntelligentData) {
                            item.time.orEmpty().let {
                                var mItemData = it
                                // For example, "10:00-11:00" becomes "10:00-" and "11:00" on two
                                // lines.
                                if (mItemData.isNotEmpty() && mItemData.contains("-")) {
                                    // reset text into 2 lines
                                    mItemData = mItemData.replace("-", "-\n")
                                }
                                holder.setText(R.id.tvModeDetailTimeText, mItemData)
                            }
                            (0 + (item.battery ?: 0)).let { batEnergy ->
                                var mItemData = EnergyFormatter.formatEnergy(abs(batEnergy))
                                mItemData += EnergyFormatter.formatPower(abs(batEnergy.toDouble()))
                                holder.setText(R.id.tvModeDetailEnergy, mItemData)
                                mItemData = when {
                                    batEnergy > 0 -> context.getString(R.string.ai_mode_card_toggle_on_Battery_Charging)
                                    batEnergy < 0 -> context.getString(R.string.ai_mode_card_toggle_on_Battery_Discharging)
                                    else -> context.getString(R.string.ai_mode_card_toggle_on_Idle)
                                }
                                holder.setText(R.id.tvModeDetailTypeText, mItemData)
                                (0 + (item.feed ?: 0)).let { extraEnergy ->
                                    holder.getView<TextView>(R.id.tvModeDetailEnergyExtra).apply {
                                        // Visibility is set on every bind because holders are
                                        // recycled. A feed of 0 or less hides the view, and text
                                        // is written only when the feed is positive.
                                        visibility = if (extraEnergy > 0) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                        if (extraEnergy > 0) {
                                            var extraText = ""
                                            extraText += "("
                                            extraText += getString(R.string.ai_ditail_page_Feed_In)
                                            extraText += EnergyFormatter.formatEnergy(abs(extraEnergy))
                                            extraText += EnergyFormatter.formatPower(abs(extraEnergy.toDouble()))
                                            extraText += ")"
                                            text = extraText
                                        }
                                    }
                                }
                                // A null index is treated as 0, which puts the row in the past
                                // whenever curHour is above 0.
                                bindDetailItem(holder, batEnergy, item.index ?: 0, curHour)
                            }
                        }
                    }.apply {
                        setOnItemClickListener { adapter, view, position ->
                            if (!showDetailFlag) return@setOnItemClickListener
                            LogUtils.debug(TAG, "setOnItemClickListener showDetailFlag=$showDetailFlag")
                            showDetailPopup(adapter.getItem(position) as IntelligentData)
                        }
                        binding.recyclerView.adapter = this
                    }
            } else {
                listAdapter?.setList(dataList)
            }
        }
    }

    /**
     * Styles a row by where its index sits relative to curIndex. With curIndex 14, index 13 is
     * dimmed with disabled icons, 14 gets the highlighted colours, and 15 uses normal colours.
     */
    private fun bindDetailItem(
        holder: BaseViewHolder,
        itemEnergy:Int,
        itemIndex: Int,
        curIndex: Int
    ) {
        val overviewTextColor = ContextCompat.getColor(
            this@EFRunModeDetailActivity,
            R.color.color_FFFFFF_34
        )
        val overviewSubTextColor = ContextCompat.getColor(
            this@EFRunModeDetailActivity,
            R.color.color_ffffff_65
        )
        val mainTextColor = ContextCompat.getColor(
            this@EFRunModeDetailActivity,
            R.color.color_ffffff
        )
        val greenTextColor =
            ContextCompat.getColor(
                this@EFRunModeDetailActivity,
                R.color.color_00D15C
            )
        val yellowTextColor = Color.parseColor("#FAE15B")

        // These hold drawable resource ids, not colours. Past rows get the ffffff_3 shape, and the
        // current and later rows get the alpha8 shape.
        val overviewBgColor = R.drawable.ef_runmode_shape_ffffff_alpha8_12
        val selectBgColor = R.drawable.ef_runmode_shape_ffffff_3_12

        when {
            // History Data
            itemIndex < curIndex -> {
                holder.setTextColor(R.id.tvModeDetailTimeText, overviewTextColor)
                // typeText
                holder.setTextColor(R.id.tvModeDetailTypeText, overviewSubTextColor)
                // energyText
                holder.setTextColor(R.id.tvModeDetailEnergy, overviewSubTextColor)
                holder.setBackgroundResource(R.id.clModeDetailEnergy, selectBgColor)
                // typeImage
                val resId = when {
                    itemEnergy > 0 -> R.drawable.ef_run_mode_bat_chg_disable_18
                    itemEnergy < 0 -> R.drawable.ef_run_mode_bat_dsg_disable_18
                    else -> R.drawable.ef_run_mode_icon_bat_line_disable_18
                }
                holder.setImageResource(R.id.ivModeDetailType, resId)
            }

            // Current Data
            itemIndex == curIndex -> {
                // timeText
                holder.setTextColor(R.id.tvModeDetailTimeText, mainTextColor)
                // typeText
                val textColor = when {
                    // Only the current row colours its type label: green when charging, yellow
                    // when discharging, and white when idle.
                    itemEnergy > 0 -> greenTextColor
                    itemEnergy < 0 -> yellowTextColor
                    else -> mainTextColor
                }
                holder.setTextColor(R.id.tvModeDetailTypeText, textColor)
                // energyText
                holder.setTextColor(R.id.tvModeDetailEnergy, mainTextColor)
                holder.setBackgroundResource(R.id.clModeDetailEnergy, overviewBgColor)
                // typeImage
                val resId = when {
                    itemEnergy > 0 -> R.drawable.ef_run_mode_icon_bat_line_chg_18
                    itemEnergy < 0 -> R.drawable.ef_run_mode_icon_bat_line_dsg_18
                    else -> R.drawable.ef_run_mode_icon_bat_line_18
                }
                holder.setImageResource(R.id.ivModeDetailType, resId)
            }

            // Following Modified Data
            else -> {
                // timeText
                holder.setTextColor(R.id.tvModeDetailTimeText, overviewSubTextColor)
                // typeText
                holder.setTextColor(R.id.tvModeDetailTypeText, mainTextColor)
                // energyText
                holder.setTextColor(R.id.tvModeDetailEnergy, mainTextColor)
                holder.setBackgroundResource(R.id.clModeDetailEnergy, overviewBgColor)
                // typeImage
                val resId = when {
                    itemEnergy > 0 -> R.drawable.ef_run_mode_icon_bat_line_chg_18
                    itemEnergy < 0 -> R.drawable.ef_run_mode_icon_bat_line_dsg_18
                    else -> R.drawable.ef_run_mode_icon_bat_line_18
                }
                holder.setImageResource(R.id.ivModeDetailType, resId)
            }
        }
    }
    private fun setLineClickListener(){
        // A tap on the chart is forwarded to the callback's openLine. Nothing happens when
        // getCallback returns null.
        binding.lineLayout.setOnClickItemListener(object : EFRunModeDetailLineLayout.OnClickItemListener{
            override fun onClickItem() {
                mViewModel.getCallback()?.openLine(this@EFRunModeDetailActivity)
            }
        })
    }
    /**
     * Adds or removes one tip, then pushes the whole list sorted with CT before PV. For example, a
     * PV fault followed by a CT fault shows the CT tip first, and clearing both sends an empty
     * list so the tips are cleared.
     */
    private fun updateStateTips(stateType: Int, showItem: Boolean) {
        if (showItem) {
            val tips: String = when (stateType) {
                STATE_CT_ERROR -> getString(R.string.ai_ditail_page_tip_ct_error)
                STATE_PV_ERROR -> getString(R.string.ai_ditail_page_tip_pv_error)
                else -> ""
            }
            stateErrors[stateType] = tips
        } else {
            stateErrors.remove(stateType)
        }
        if (stateErrors.isNotEmpty()) {
            val mData = stateErrors.toSortedMap(StateOrderComparator()).values.toList()
            binding.stateTips.setData(mData)
        } else {
            binding.stateTips.setData(ArrayList())
        }
    }

    private fun showDetailPopup(itemData: IntelligentData?) {
        // Returns early rather than showing a popup on an activity that is finishing, destroyed or
        // has no valid view, or when there is no item.
        if (isFinishing || isViewInvalid() || isDestroyed || null == itemData) return
        // A non-null deviceDetailList is copied into a new list, and a null one passes through as
        // null. The popup is shown before its list is set.
        itemData.deviceDetailList?.toList().let {
            val mPopup = EFRunModeDetailPopup(this@EFRunModeDetailActivity, itemData.time)

            mPopup.show()

            mPopup.setDetailList(it)
        }
    }
    /**
     * Accepts only STATE_CT_ERROR and STATE_PV_ERROR. Any other key makes checkNotNull throw
     * IllegalStateException while sorting.
     */
    private class StateOrderComparator : Comparator<Int> {
        private val orderMap =
            mapOf(STATE_CT_ERROR to 1, STATE_PV_ERROR to 2)

        override fun compare(obj1: Int, obj2: Int): Int {
            val num1: Int = checkNotNull(orderMap[obj1])
            val num2: Int = checkNotNull(orderMap[obj2])
            return num1 - num2
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending timeout so it cannot fire against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun finish() {
        super.finish()
        // No enter animation is played, and the closing screen leaves with bottom_out.
        overridePendingTransition(0, R.anim.bottom_out)
    }

    override fun inflateBinding(): EfRunModeDetailLayoutBinding {
        return EfRunModeDetailLayoutBinding.inflate(layoutInflater)
    }
}
