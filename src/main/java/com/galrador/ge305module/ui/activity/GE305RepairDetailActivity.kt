/*
 * Shows the maintenance detail for one maintenance item of a generator device and lets the user
 * reset that item's maintenance time. The device and the item arrive as intent extras. setupViews
 * then picks the image and passes the item to bindItemData. bindItemData chooses per-item limits
 * and draws a disabled range seek bar as a read-only gauge of the hours or months used since the
 * last maintenance. Confirming the reset dialog sends the device serial number and item flag to
 * the view model. Its boolean result either closes the page or shows a timeout toast.
 */
package com.galrador.ge305module.ui.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeActivity
import com.galrador.base.utils.LogUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.ToastUtil
import com.galrador.common.utils.ViewUtil
import com.galrador.ge305module.R
import com.galrador.ge305module.bean.OilMaintainItemBean
import com.galrador.ge305module.databinding.Ge305SettingRepairDetailActivityBinding
import com.galrador.ge305module.ui.viewmodel.GE305RepairDetailViewModel
import com.galrador.ge305module.utils.DataFormatUtil
import com.galrador.ge305module.utils.GE305EventTrackUtil
import com.gyf.immersionbar.ImmersionBar
import device.DeviceModelChecker
import dialog.ConfirmDialog
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.floor

/**
 * 305、307保养详情界面
 */
@Route(path = "/GE305Module/GE305RepairDetailActivity")
class GE305RepairDetailActivity : BaseLifeActivity<Ge305SettingRepairDetailActivityBinding, GE305RepairDetailViewModel>() {

    /**
     * Read from EXTRA_DATA and possibly null; its sn is sent on reset, and its productType chooses
     * the default image.
     */
    private var deviceItem: DeviceListItemBean? = null
    /**
     * The item shown on this page; when it is null, bindItemData only logs, and the reset call
     * receives a null flag.
     */
    private var oilItem: OilMaintainItemBean? = null

    override fun inflateBinding(): Ge305SettingRepairDetailActivityBinding {
        return Ge305SettingRepairDetailActivityBinding.inflate(layoutInflater)
    }

    /**
     * Turns the seek bar into a fixed gauge from start to end in steps of 1, with tick labels only
     * at the two ends. The labels are built from the Int-truncated bounds plus the unit. The bar
     * is disabled so the user cannot drag it.
     */
    private fun configureRange(
        binding: Ge305SettingRepairDetailActivityBinding,
        start: Float,
        end: Float,
        unit: String
    ) {
        binding.rangeSeekBar.apply {
            setIndicatorTextDecimalFormat("0")
            setIndicatorTextStringFormat("%s")
            setRange(start, end, 1f)

            setSeekBarMode(1)

            setTypeface(ResourcesCompat.getFont(this.context, R.font.manrope_regular))

            val startText = DataFormatUtil.formatValueWithScale(start.toInt(), 0) + unit
            val endText = DataFormatUtil.formatValueWithScale(end.toInt(), 0) + unit

            setTickMarkTextArray(arrayOf<CharSequence>(startText, endText))
            isEnabled = false
        }
    }

    /**
     * Moves the thumb to progress and picks the colour set; updateProgress is called after
     * configureRange, which sets the range it works within.
     */
    private fun updateProgress(
        binding: Ge305SettingRepairDetailActivityBinding,
        progress: Float,
        isOver: Boolean
    ) {
        binding.rangeSeekBar.run {
            setIndicatorTextDecimalFormat("0")
            setIndicatorTextStringFormat("%s")
            if (isOver) {
                // Raises the maximum just past the progress so that an over-limit value still fits
                // on the bar; for example, 60 hours on a 50-hour bar makes the maximum 61.
                setMaxProgress(progress + 1f)
            }
            setProgress(progress)
            // Over-limit items get a single highlight colour for both the bar and the indicator
            // plus a matching arrow; other items get the neutral colours and the white arrow.
            if (isOver) {
                setProgressColor(ColorUtils.getColor(R.color.color_FFA400))
                setProgressDefaultColor(ColorUtils.getColor(R.color.color_FFA400))
                leftSeekBar.setIndicatorBackgroundColor(ColorUtils.getColor(R.color.color_FFA400))
                leftSeekBar.setIndicatorDrawableId(R.drawable.ic_ge305_maintenance_below_arrow)
            } else {
                setProgressColor(ColorUtils.getColor(R.color.color_ffffff))
                setProgressDefaultColor(ColorUtils.getColor(R.color.color_64646d))
                leftSeekBar.setIndicatorBackgroundColor(ColorUtils.getColor(R.color.color_d8d8d8))
                leftSeekBar.setIndicatorDrawableId(R.drawable.ic_ge305_maintenance_below_white_arrow)
            }
        }
    }

    /**
     * maxHour sets the gauge's end and, when it equals 24, switches the gauge to months.
     * limitMonth and limitHour only feed the description text, where -1 is shown as "--".
     */
    private fun bindItemData(item: OilMaintainItemBean?, binding: Ge305SettingRepairDetailActivityBinding) {
        if (item == null) {
            LogUtils.f(TAG, "showItemUpdateData item null")
            return
        }
        val now = System.currentTimeMillis()
        // Ninety days in milliseconds, compared against the time since update_time, so update_time
        // is treated as epoch milliseconds.
        val INT_THREE_MONTH = 24 * 3600 * 90 * 1000L
        // device use time is counted in seconds
        val INT_ONE_HOUR = 3600L
        var maxHour = 20
        var limitMonth = 3
        var limitHour = 50
        val isOil = TextUtils.equals(item.itemFlagContent, "OIL")
        // OIL moves to the 50-hour interval once total_time is non-zero, or once a recorded update
        // is at least 90 days old or 50 hours of use have passed. Otherwise it keeps the first
        // interval: a 20-hour bar with 1 month and 20 hours in the text. A fresh item with both
        // times at 0 therefore gets the first interval.
        if (isOil) {
            val sinceUpdate: Long = now - item.update_time
            val usedTime: Long = item.deviceUseTime - item.total_time
            if (item.total_time != 0L ||
                ((sinceUpdate >= INT_THREE_MONTH || usedTime >= 50 * INT_ONE_HOUR) && item.update_time != 0L)) {
                maxHour = 50
            } else {
                limitMonth = 1
                limitHour = 20
            }
        } else if (item.itemFlagContent == "ELEMENT_CLEAN") {
            limitMonth = 1
            limitHour = 20
        } else if (item.itemFlagContent == "ELEMENT_REPLACE") {
            limitMonth = 3
            limitHour = 50
            maxHour = 50
        } else if (item.itemFlagContent == "BOWL" || item.itemFlagContent == "PLUG"
            || item.itemFlagContent == "SPEED" || item.itemFlagContent == "CLEARANCE" ||
            item.itemFlagContent == "FILTER") {
            limitMonth = 12
            limitHour = 100
            maxHour = 100
        } else if (item.itemFlagContent == "ARRESTER") {
            limitMonth = 3
            limitHour = 50
            maxHour = 50
        } else if (item.itemFlagContent == "PROPANE") {
            limitMonth = 24
            limitHour = -1
            maxHour = 24
        } else if (item.itemFlagContent == "PISTPN") {
            limitMonth = -1
            limitHour = 300
            maxHour = 300
        } else if (item.itemFlagContent == "PIPE") {
            limitMonth = 24
            limitHour = -1
            maxHour = 24
        } else {
            // Unknown flags zero every limit, which gives a 0-to-0 gauge and 0 in the text.
            limitMonth = 0
            limitHour = 0
            maxHour = 0
        }

        // Only PROPANE and PIPE set maxHour to 24, so they are the items measured in months.
        if (maxHour == 24) {
            binding.tvAccumulatedTime.text = "${StringUtils.getString(R.string.device_sg_setting_maintenance_accumulatd_time)}(${StringUtils.getString(R.string.unit_month)})"
            configureRange(binding, 0f, maxHour.toFloat(), StringUtils.getString(R.string.unit_month))
            // Whole units elapsed, computed as floor(elapsed ms / 2.6352E9); for example, 7.9E9 ms
            // gives 2.
            val alreadyTime: Int = floor(((now - item.update_time) / 2.6352E9.toFloat())).toInt()
            val isOver = alreadyTime >= maxHour
            val unUpDateFlag = item.update_time == 0L
            // An update_time of 0 would make the elapsed time equal to the whole epoch, so
            // never-updated items count as 0.
            val realUse = if (unUpDateFlag) 0 else alreadyTime
            if (realUse <= 0) {
                updateProgress(binding, 0f, false)
            } else {
                updateProgress(binding, realUse.toFloat(), isOver)
            }
        } else {
            binding.tvAccumulatedTime.text =
                "${StringUtils.getString(R.string.device_sg_setting_maintenance_accumulatd_time)}(${StringUtils.getString(R.string.unit_hour)})"
            configureRange(binding, 0f, maxHour.toFloat(), StringUtils.getString(R.string.unit_hour))
            LogUtils.d(TAG, "deviceUseTime:" + item.deviceUseTime + " item.total_time:" + item.total_time)
            // Use seconds since the last reset, floored to hours. For example, 190000 minus 10000
            // gives 50, which is over on a 50-hour bar and raises the maximum to 51.
            val alreadyTime: Int = floor((item.deviceUseTime - item.total_time).toFloat() / 60 / 60).toInt()
            val isOver = alreadyTime >= maxHour
            // Zero or negative usage, as when total_time exceeds deviceUseTime, shows an empty,
            // not-over gauge.
            if (alreadyTime <= 0) {
                updateProgress(binding, 0f, false)
            } else {
                updateProgress(binding, alreadyTime.toFloat(), isOver)
            }
        }
        val builder = StringBuffer()
        // Index 9 and 10 get month-only text, index 11 gets hour-only text, and the rest get both,
        // with hours passed before months.
        when(item.index) {
            9, 10 -> {
                val month : String = if(limitMonth ==-1) "--" else limitMonth.toString()
                builder.append(StringUtils.getString(R.string.ge_set_maintenance_page_repair_writing_month_android, month))
            }

            11 -> {
                val hour : String = if(limitHour ==-1) "--" else limitHour.toString()

                builder.append(StringUtils.getString(R.string.ge_set_maintenance_page_repair_writing_hour_android, hour))
            }

            else -> {
                val hour : String = if(limitHour ==-1) "--" else limitHour.toString()
                val month : String = if(limitMonth ==-1) "--" else limitMonth.toString()
                builder.append(StringUtils.getString(R.string.ge_set_maintenance_page_repair_writing2, hour,month))
            }
        }

        // Items with an index above 5 get one extra line appended after the interval text.
        if (item.index > 5) {
            builder.append("\n").append(StringUtils.getString(R.string.device_sg_setting_maintenance_connect))
        }
        binding.tvRepairDesc.text = builder.toString()
        val updateTime = item.update_time
        LogUtils.d(TAG, "showItemUpdateData updateTime: $updateTime")
        // A missing or non-positive update_time is shown as "--" instead of a formatted date.
        if (updateTime > 0) {
            binding.tvUpdateTime.text = this.formatTime(updateTime)
            ViewUtil.updateView(binding.tvUpdateTime)
        } else {
            binding.tvUpdateTime.text = "--"
            ViewUtil.updateView(binding.tvUpdateTime)
        }
    }

    override fun loadIntentExtras() {
        super.loadIntentExtras()
        // These keys match the ones start() writes; getParcelableExtra returns null when an extra
        // is absent.
        deviceItem = intent.getParcelableExtra<DeviceListItemBean>(EXTRA_DATA)
        oilItem = intent.getParcelableExtra<OilMaintainItemBean>(EXTRA_OIL)
    }

    override fun setupViews() {
        ImmersionBar.with(this).init()

        // The item's itemContent becomes the title, or an empty title when there is no item.
        mViewDataBinding.titleBar.setup().setTitle(oilItem?.itemContent ?: "").setOnBackClickListener {
            onBackPressed()
        }

        // A missing device falls back to product type 0 for the model check that picks the default
        // image.
        val isIsAirFilter = DeviceModelChecker.isGe307(deviceItem?.productType ?: 0)
        if (oilItem != null) {
            // These four flags hide the image. Other items use itemDescImg, or the per-model
            // default when it is null.
            if (oilItem?.itemFlagContent == "PISTPN" ||
                oilItem?.itemFlagContent == "CLEARANCE" ||
                oilItem?.itemFlagContent == "PROPANE" ||
                oilItem?.itemFlagContent == "FILTER") {
                mViewDataBinding.ivRepairImage.visibility = View.GONE
            } else {
                val itemImg = oilItem?.itemDescImg
                val imgId = itemImg
                    ?: (if (isIsAirFilter) R.drawable.ic_repair_detail_air_filter_ge307 else R.drawable.ic_repair_detail_air_filter)
                mViewDataBinding.ivRepairImage.setImageResource(imgId)
            }
        } else {
            mViewDataBinding.ivRepairImage.visibility = View.VISIBLE
            mViewDataBinding.ivRepairImage.setImageResource(
                if (isIsAirFilter) R.drawable.ic_repair_detail_air_filter_ge307 else R.drawable.ic_repair_detail_air_filter
            )
        }

        // Fills the gauge and text from the item, then wires the reset button and the result
        // observer.
        bindItemData(oilItem, mViewDataBinding)

        setClickListeners()
        observeResetResult()
    }

    private fun setClickListeners() {
        mViewDataBinding.btnReset.setOnClickListener {
            showResetDialog()
        }
    }

    private fun showResetDialog() {
        // The click event is recorded when the dialog opens, before the user either confirms or
        // cancels.
        GE305EventTrackUtil.recordPageClickEvent("ge_device_set", "maintenance_update")
        ConfirmDialog.CommonDialogBuilder(this)
            .setTitle(StringUtils.getString(R.string.ge_set_maintenance_reset_time_pop_tittle))
            .setMessage(StringUtils.getString(R.string.ge_set_maintenance_reset_time_pop_des))
            .setNegativeButton(StringUtils.getString(R.string.button_cancel)) {
                it?.dismiss()
            }
            .setPositiveButton(StringUtils.getString(R.string.button_confirm)) {
                // Confirming sends the serial number and the item flag to the view model. The
                // dialog is then dismissed, and the outcome arrives later through
                // observeResetResult.
                viewModel.resetMaintainTime(deviceItem?.sn, oilItem?.itemFlagContent)
                it?.dismiss()
            }
            .create().show()
    }

    private fun observeResetResult() {
        // The observer is bound to this activity's lifecycle. A true result closes the page; a
        // false result keeps it open and shows the timeout toast.
        viewModel.getResetResult().observe(this) {
            if (it) {
                finish()
            } else {
                ToastUtil.showToast(R.string.automation_execution_timeout)
            }
        }
    }


    /**
     * A new SimpleDateFormat is built on each call with the pattern year.month.day hour:minute. It
     * uses the default locale and time zone.
     */
    fun formatTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("yyyy.MM.dd HH:mm")
        val date = Date(timestamp)
        return sdf.format(date)
    }

    companion object {
        const val EXTRA_DATA: String = "data"
        const val EXTRA_STATUS: String = "status"
        const val EXTRA_OIL: String = "oil"


        @JvmStatic
        fun start(context: Context, data: DeviceListItemBean?, oilItemBean: OilMaintainItemBean) {
            val intent = Intent(context, GE305RepairDetailActivity::class.java)
            intent.putExtra(EXTRA_DATA, data)
            intent.putExtra(EXTRA_OIL, oilItemBean)
            context.startActivity(intent)
        }


    }
}
