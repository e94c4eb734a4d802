/*
 * Shows a settings popup with two sliders, one for each input, on which the user picks a
 * whole-number current from minAmp to maxAmp. onViewCreated looks up the views first. Then
 * setupViews sets each slider's range and labels, and bindSeekBarListeners attaches the drag
 * handlers. setPvVisibility and setAmps depend on those lateinit views, so they must not be called
 * before that. While the user drags, each slider snaps to a whole amp, and when the touch ends the
 * snapped value goes to the CarChargeListener stored by setListener.
 */
package com.galrador.energyStorageModule.pd335.popup

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galrador.base.utils.LogUtils
import com.galrador.energyStorageModule.R
import com.galrador.rangeseekbar.RangeSeekBar
import com.galrador.toolbar.EcoToolbar
import seekbar.OnRangeChangedListener
import kotlin.math.roundToInt

class CarChargePopupWindow(context: Context) : PD335CommonSettingPopupWindow(context) {

    /**
     * 车充充电电流监听
     */
    interface CarChargeListener {
        /**
         * Gets the value for the first slider once per finished drag, already snapped and clamped
         * to the 4 to 8 range.
         */
        fun onPvOneAmpChanged(ampForPvOne: Int)
        /**
         * Same as above, for the second slider.
         */
        fun onPvTwoAmpChanged(ampForPvTwo: Int)
    }

    private val logTag: String = "CarChargePopupWindow"

    /**
     * 最小电流
     */
    private val minAmp: Int = 4

    /**
     * 最大电流
     */
    private val maxAmp: Int = 8

    private lateinit var titleBar: EcoToolbar

    private lateinit var pvOneTitle: TextView
    private lateinit var pvOneTitleLineView: View
    private lateinit var pvOneSeekbarLayout: ViewGroup
    private lateinit var pvOneSeekbar: RangeSeekBar
    private lateinit var pvOneMinTv: TextView
    private lateinit var pvOneMaxTv: TextView

    private lateinit var pvTwoTitle: TextView
    private lateinit var pvTwoTitleLineView: View
    private lateinit var pvTwoSeekbarLayout: ViewGroup
    private lateinit var pvTwoSeekbar: RangeSeekBar
    private lateinit var pvTwoMinTv: TextView
    private lateinit var pvTwoMaxTv: TextView

    /**
     * Stays null until setListener is called, and until then finished drags are dropped by the
     * safe call.
     */
    private var listener: CarChargeListener? = null

    init {
        setContentView(R.layout.mr330_module_pd335_popup_car_charge)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        setOutSideDismiss(false)

        // These lookups must finish before setupViews and bindSeekBarListeners run, because both
        // read these lateinit fields.
        titleBar = findViewById(R.id.titleBar)

        pvOneTitle = findViewById(R.id.tvVoltagePvOneTitle)
        pvOneTitleLineView = findViewById(R.id.vVoltagePvOneTitleLine)
        pvOneSeekbarLayout = findViewById(R.id.voltagePvOneSeekbar)
        // Both slider blocks reuse the ids seekBar, tvMin and tvMax, so each is looked up inside
        // its own container; a lookup on the popup could resolve both to the same views.
        pvOneSeekbar = pvOneSeekbarLayout.findViewById(R.id.seekBar)
        pvOneMinTv = pvOneSeekbarLayout.findViewById(R.id.tvMin)
        pvOneMaxTv = pvOneSeekbarLayout.findViewById(R.id.tvMax)

        pvTwoTitle = findViewById(R.id.tvVoltagePvTwoTitle)
        pvTwoTitleLineView = findViewById(R.id.vVoltagePvTwoTitleLine)
        pvTwoSeekbarLayout = findViewById(R.id.voltagePvTwoSeekbar)
        pvTwoSeekbar = pvTwoSeekbarLayout.findViewById(R.id.seekBar)
        pvTwoMinTv = pvTwoSeekbarLayout.findViewById(R.id.tvMin)
        pvTwoMaxTv = pvTwoSeekbarLayout.findViewById(R.id.tvMax)

        setupViews()

        bindSeekBarListeners()
    }

    /**
     * 设置电流的可见性
     */
    fun setPvVisibility(
        pvOneVisible: Boolean,
        pvTwoVisible: Boolean
    ) {
        // Hidden inputs use GONE so their title, divider and slider take up no space. Calling this
        // before onViewCreated throws, since the fields are lateinit.
        pvOneTitle.setVisibility(if (pvOneVisible) View.VISIBLE else View.GONE)
        pvOneTitleLineView.setVisibility(if (pvOneVisible) View.VISIBLE else View.GONE)
        pvOneSeekbarLayout.setVisibility(if (pvOneVisible) View.VISIBLE else View.GONE)

        pvTwoTitle.setVisibility(if (pvTwoVisible) View.VISIBLE else View.GONE)
        pvTwoTitleLineView.setVisibility(if (pvTwoVisible) View.VISIBLE else View.GONE)
        pvTwoSeekbarLayout.setVisibility(if (pvTwoVisible) View.VISIBLE else View.GONE)
    }

    private fun setupViews() {
        titleBar.setTitle(context.getString(R.string.device_setting_input_car_charging))
            .showBackIcon()
            .setOnBackClickListener { dismiss() }
        // Pattern "0" shows the drag indicator with no decimal places, which matches the whole-amp
        // snapping in the drag handlers.
        pvOneSeekbar.setIndicatorTextDecimalFormat("0")
        pvOneSeekbar.setRange(minAmp.toFloat(), maxAmp.toFloat())
        // The indicator text is the formatted number followed by the amp unit string.
        pvOneSeekbar.setIndicatorTextStringFormat("%s" + context.getString(R.string.unit_amp))
        pvOneMinTv.setText(minAmp.toString() + context.getString(R.string.unit_amp))
        pvOneMaxTv.setText(maxAmp.toString() + context.getString(R.string.unit_amp))
        pvTwoSeekbar.setIndicatorTextDecimalFormat("0")
        pvTwoSeekbar.setRange(minAmp.toFloat(), maxAmp.toFloat())
        pvTwoSeekbar.setIndicatorTextStringFormat("%s" + context.getString(R.string.unit_amp))
        pvTwoMinTv.setText(minAmp.toString() + context.getString(R.string.unit_amp))
        pvTwoMaxTv.setText(maxAmp.toString() + context.getString(R.string.unit_amp))
    }

    /**
     * 取整并负责在适当范围内
     */
    private fun Float.toAmp(): Int {
        // toInt cuts off the fraction, and the next line rounds up only when the fraction is
        // strictly above 0.5. A tie rounds down, so 5.5 gives 5 while 5.6 gives 6.
        val intAmp = toInt()
        val amp = if (this - intAmp > 0.5) intAmp + 1 else intAmp


        // Clamping keeps the result within minAmp..maxAmp, so 3.2 becomes 3 and then 4, and 8.7
        // becomes 9 and then 8.
        return amp.coerceAtLeast(minAmp).coerceAtMost(maxAmp)
    }

    /**
     * 处理电流的拖动监听绑定
     */
    private fun bindSeekBarListeners() {
        pvOneSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                // The snap runs only when isFromUser is true: the left thumb value is rounded and
                // clamped by toAmp and written back, so a drag to 6.7 settles on 7.
                if (isFromUser) {
                    val currentAmp = leftValue.toAmp()
                    pvOneSeekbar.setProgress(currentAmp)
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                // Once snapped, the left thumb holds a whole number, so roundToInt only strips
                // float noise. The listener is called only from these stop handlers, which means
                // setAmps never reports to it.
                val max = view.leftSeekBar.progress.roundToInt()
                LogUtils.d(logTag, "onStopTrackingTouch $max")
                listener?.onPvOneAmpChanged(max)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
            }

        })
        // Follows the same flow as the first slider, but the result goes to onPvTwoAmpChanged.
        pvTwoSeekbar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                if (isFromUser) {
                    val currentAmp = leftValue.toAmp()
                    pvTwoSeekbar.setProgress(currentAmp)
                }
            }

            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                val max = view.leftSeekBar.progress.roundToInt()
                LogUtils.d(logTag, "onStopTrackingTouch $max")
                listener?.onPvTwoAmpChanged(max)
            }

            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {

            }
        })
    }

    /**
     * 设置电流
     */
    fun setAmps(ampForPvOne: Int, ampForPvTwo: Int) {
        // Out-of-range inputs are clamped, not rejected, so 2 shows as 4 and 12 shows as 8. No
        // rounding is needed because the input is already an Int.
        val amp1 = when {
            ampForPvOne < minAmp -> minAmp
            ampForPvOne > maxAmp -> maxAmp
            else -> ampForPvOne
        }
        pvOneSeekbar.setProgress(amp1)


        val amp2 = when {
            ampForPvTwo < minAmp -> minAmp
            ampForPvTwo > maxAmp -> maxAmp
            else -> ampForPvTwo
        }
        pvTwoSeekbar.setProgress(amp2)
    }

    /**
     * Replaces any earlier listener, so only one receiver gets the drag results.
     */
    fun setListener(listener: CarChargeListener) {
        this.listener = listener
    }

}
