/*
 * Lets the user pick a discharge power on a range seek bar, and pick a separate upper limit
 * through a dialog that is drawn on screen as a dashed line with a label. initViews binds the
 * device to the view model, sets up the bar from the view model's minLimit, maxLimit and
 * defaultLimit, and restores a saved power from the "ScheduledTaskPower" argument. A limit chosen
 * in the dialog goes into the view model and then through postLimitLabelUpdate, which defers
 * updateLimitLabel until after layout. That method places the line, clamps the bar's progress to
 * the limit and queues TvLimitLayoutRunnable, which picks the label's side once the label's width
 * is measured.
 */
package com.galrador.bkseriesmodule.setting.energy_scheduling

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.OneShotPreDrawListener
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.galrador.base.BaseLifeFragment
import com.galrador.base.utils.BundleDelegates
import com.galrador.base.utils.LogUtils
import com.galrador.bkseriesmodule.R
import com.galrador.bkseriesmodule.bean.ScheduledTaskPowerBean
import com.galrador.bkseriesmodule.databinding.BkFragmentStandardPowerSettingBinding
import com.galrador.bkseriesmodule.setting.model.BKStandardPowerSettingViewModel
import com.galrador.bkseriesmodule.view.popup.MaxPowerDialog
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.rangeseekbar.RangeSeekBar
import seekbar.OnRangeChangedListener
import kotlin.math.roundToInt

class BKStandardPowerSettingFragment : BaseLifeFragment<
    BkFragmentStandardPowerSettingBinding,
    BKStandardPowerSettingViewModel,
    >() {

    /**
     * newInstance puts no keys into its Bundle, so "extra_item" and the optional
     * "ScheduledTaskPower" must be added by the caller before initViews runs.
     */
    private val itemData by BundleDelegates.extraArg<DeviceListItemBean>("extra_item")

    /**
     * Created on the first showPowerDialog call and reused afterwards, so its listener is attached
     * only once.
     */
    private var powerDialog: MaxPowerDialog? = null
    /**
     * Stays null when no saved task was passed, and then the bar keeps its initial progress.
     */
    private var scheduledTask: ScheduledTaskPowerBean? = null
    private val screenWidth = ScreenUtils.getScreenWidth() // 屏幕宽度
    /**
     * The progress is truncated toward zero, while onStopTrackingTouch rounds it.
     */
    val leftProgress: Int
        get() = mViewDataBinding.rsSetDischarge.getLeftSeekBar().getProgress().toInt()

    companion object {
        fun newInstance(): BKStandardPowerSettingFragment {
            return BKStandardPowerSettingFragment().apply {
                arguments = Bundle()
            }
        }
    }

    override fun getViewBinding(): BkFragmentStandardPowerSettingBinding {
        return BkFragmentStandardPowerSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        mViewModel.bindDevice(itemData)
        // A missing key yields null, but a value of another type makes this cast throw
        // ClassCastException.
        scheduledTask = arguments?.getSerializable("ScheduledTaskPower") as ScheduledTaskPowerBean?
        mViewDataBinding.rsSetDischarge.setRange(mViewModel.minLimit, mViewModel.maxLimit)
        mViewDataBinding.tvMinPower.text =
            "${mViewModel.minLimit}${StringUtils.getString(R.string.unit_watt)}"
        mViewDataBinding.tvMaxPower.text =
            "${mViewModel.maxLimit}${StringUtils.getString(R.string.unit_watt)}"
        mViewDataBinding.rsSetDischarge.setIndicatorTextDecimalFormat("0")
        mViewDataBinding.rsSetDischarge.setIndicatorTextStringFormat(
            "%s${
                StringUtils.getString(R.string.unit_watt)
            }"
        )
        mViewDataBinding.rsSetDischarge.setSteps((mViewModel.maxLimit - mViewModel.minLimit) / 10)
        mViewDataBinding.rsSetDischarge.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(
                view: RangeSeekBar?,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean,
            ) {
                if (isFromUser) {
                    // Only user drags are snapped to the view model's step, so progress that code
                    // sets is left as given.
                    val roundToStep = mViewModel.roundToStep(leftValue.toInt())
                    mViewDataBinding.rsSetDischarge.setProgressSafely(roundToStep)
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val progress = view.getLeftSeekBar().getProgress().roundToInt()
                LogUtils.d(TAG, "onStopTrackingTouch progress: $progress")
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }
        })
        mViewDataBinding.vMaxPowerSetting.setOnClickListener(object :
            ClickUtils.OnDebouncingClickListener() {
            override fun onDebouncingClick(v: View?) {
                //选择
                showPowerDialog()
            }

        })
        // Places the dashed line and label for the starting limit before the user has chosen any
        // limit.
        postLimitLabelUpdate(mViewModel.defaultLimit)

        scheduledTask?.let {
            val selectPower = it.getSelectPower()
            // Posted so that the bar is laid out before the saved power is applied.
            mViewDataBinding.rsSetDischarge.post {
                mViewDataBinding.rsSetDischarge.setProgressSafely(selectPower)
            }
        }
    }

    private fun applyLimit(curLimit: Int) {
        mViewModel.defaultLimit = curLimit
        postLimitLabelUpdate(curLimit)
    }

    private fun showPowerDialog() {
        if (powerDialog == null) {
            powerDialog = MaxPowerDialog(requireContext())
            powerDialog?.setMaxPowerSettingListener(object :
                MaxPowerDialog.MaxPowerSettingListener {
                override fun onLimitSelected(curLimit: Int) {
                    // The limit is stored in the view model and the label is repositioned before
                    // the dialog closes.
                    mViewModel.applyCurLimit(curLimit)
                    applyLimit(curLimit)
                    powerDialog?.dismiss()
                }
            })
        }
        // Range and default are reset on every show, so a reopened dialog reflects the latest
        // defaultLimit.
        powerDialog?.setRange(mViewModel.minLimit, mViewModel.maxLimit)
        powerDialog?.setDefaultValue(mViewModel.defaultLimit)
        powerDialog?.show()
    }


    /**
     * 更新上限标签
     */
    fun postLimitLabelUpdate(curLimit: Int) {
        // 确保在布局完成后再设置位置
        mViewDataBinding.rsSetDischarge.post {
            updateLimitLabel(curLimit)
        }
    }

    /**
     * 根据上限值更新虚线和上限标签的位置
     */
    private fun updateLimitLabel(curLimit: Int) {
        // minWidth is horizontal space that the dashed line never travels into; the line moves
        // only across the rest of the screen width.
        val tvLimitWidthTmp = requireActivity().resources.getDimensionPixelSize(R.dimen.dp_24)
        val minWidth =
            mViewDataBinding.rsSetDischarge.layoutParams.let { (it as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0 } +
                    mViewDataBinding.rsSetDischarge.layoutParams.let { (it as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0 } +
                    tvLimitWidthTmp
        val limitText = "${curLimit}${StringUtils.getString(R.string.unit_watt)}"

        // Calculate the marginStart
        val limitOffsetRate: Float = curLimit.toFloat() / mViewModel.maxLimit
        // Example: with a screen width of 1080, minWidth 120, maxLimit 2000 and curLimit 500, the
        // rate is 0.25 and the offset is 960 × 0.25 = 240, so the line's start margin is 240 + 60
        // = 300.
        val limitOffset = ((screenWidth - minWidth) * limitOffsetRate)

        // A zero limit puts the line at half of minWidth, which is the same place the formula
        // gives for zero.
        val tvLimitWidth = if (curLimit == 0) {
            minWidth / 2
        } else
            limitOffset.toInt() + minWidth / 2
        mViewDataBinding.vDashedLine.layoutParams.let { layoutParams ->
            (layoutParams as ConstraintLayout.LayoutParams).setMargins(
                tvLimitWidth,
                requireActivity().resources.getDimensionPixelSize(R.dimen.dp_13),
                0,
                0
            )
        }
        mViewDataBinding.tvLimit.text = limitText

        // 在布局稳定后再次确保位置正确
        mViewDataBinding.tvLimit.let {
            // Runs once just before the next draw, when tvLimit has been measured with its new
            // text.
            OneShotPreDrawListener.add(
                it,
                TvLimitLayoutRunnable(it, this, screenWidth - minWidth, limitOffset)
            )
        }

        // 更新进度条最大值
        mViewDataBinding.rsSetDischarge.setMaxProgress(mViewModel.maxLimit)
        // 如果当前进度大于上限，更新进度
        if (leftProgress > curLimit) {
            mViewDataBinding.rsSetDischarge.setProgressSafely(curLimit.toFloat())
        }
    }

    /**
     * limit is the track width the line can move across and offset is the line's position in it,
     * so limit − offset is the space to the right of the line.
     */
    private class TvLimitLayoutRunnable(
        private val view: View,
        private val fragment: BKStandardPowerSettingFragment,
        private val limit: Int,
        private val offset: Float
    ) : Runnable {
        override fun run() {
            val tvLimitWidth = view.width
            val constraintSet = ConstraintSet().apply {
                clone(fragment.mViewDataBinding.clContainer)

                // 虚线右侧空间足够放下tvLimit时，tvLimit放在虚线右侧；否则放在左侧
                if (limit - offset > tvLimitWidth + fragment.requireActivity().resources.getDimension(R.dimen.dp_5)) {
                    connect(R.id.tvLimit, ConstraintSet.START, R.id.vDashedLine, ConstraintSet.END, 0)
                    clear(R.id.tvLimit, ConstraintSet.END)
                } else {
                    connect(R.id.tvLimit, ConstraintSet.END, R.id.vDashedLine, ConstraintSet.START, 0)
                    clear(R.id.tvLimit, ConstraintSet.START)
                }

                // In both cases the label's top is aligned with the top of the dashed line.
                connect(R.id.tvLimit, ConstraintSet.TOP, R.id.vDashedLine, ConstraintSet.TOP)
            }

            // 应用新约束
            constraintSet.applyTo(fragment.mViewDataBinding.clContainer)
        }
    }
}
