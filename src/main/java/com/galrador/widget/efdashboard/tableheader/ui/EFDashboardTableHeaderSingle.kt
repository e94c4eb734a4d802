/*
 * A dashboard header view that inflates one layout and binds its title, value, tips, info icon,
 * ratio row and pop row so that callers can fill them through setters. The value text comes from a
 * list that alternates value and unit strings, and these are merged into one styled string. After
 * each rebuild, a one-shot pre-draw listener measures the text. If the text is wider than the
 * view, the listener lowers the value size in 6 sp steps down to 28 sp, scales the unit size by
 * the same ratio and rebuilds again. setValue resets the sizes to 48/16 first, so each new list
 * starts shrinking from full size.
 */
package com.galrador.widget.efdashboard.tableheader.ui

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.galrador.efdashboard.R
import com.galrador.widget.efdashboard.tableheader.enum_.EFHeadUnitType
import com.galrador.widget.efdashboard.tableheader.enum_.HeaderType
import com.galrador.widget.efdashboard.tableheader.enum_.RatioStatus
import listener.ViewClickListener
import com.galrador.base.utils.DensityUtils

class EFDashboardTableHeaderSingle : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun init(context: Context) {
        initView(context, null)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Inflates into this view as parent; bindViews must run right after, since every setter
        // reads lateinit fields that stay unset until then.
        View.inflate(context, R.layout.dashboard_table_header, this)

        bindViews()
    }

    private fun bindViews() {
        title = findViewById(R.id.title)
        value = findViewById(R.id.value)
        valueUnit = findViewById(R.id.valueUnit)
        valueLeftUnit = findViewById(R.id.valueLeftUnit)
        tips = findViewById(R.id.tips)
        info = findViewById(R.id.info)
        ratioLayout = findViewById(R.id.ratio)
        ratioStatus = findViewById(R.id.ratioStatus)
        ratioText = findViewById(R.id.ratioText)
        popLayout = findViewById(R.id.popLayout)
        popLeft = findViewById(R.id.popLeft)
        popText = findViewById(R.id.popText)
        popRight = findViewById(R.id.popRight)
    }

    private lateinit var title: TextView
    private lateinit var value: TextView
    private lateinit var valueUnit: TextView
    private lateinit var valueLeftUnit: TextView
    private lateinit var tips: TextView
    private lateinit var info: ImageView
    private lateinit var ratioLayout: RelativeLayout
    private lateinit var ratioStatus: ImageView
    private lateinit var ratioText: TextView
    private lateinit var popLayout: ConstraintLayout
    private lateinit var popLeft: ImageView
    private lateinit var popText: TextView
    private lateinit var popRight: ImageView

    private var infoIconClickListener: InfoIconClickListener? = null
    private var popLayoutClickListener: PopLayoutClickListener? = null

    private var headerType = HeaderType.BIG
    private var headerUnitType = EFHeadUnitType.RIGHT

    /**
     * Current value text size in sp; starts at 48 and is lowered by PreDrawAdjuster while the text
     * overflows.
     */
    private var valueSize = 48f
    /**
     * Lower bound for valueSize; shrinking stops once valueSize reaches it.
     */
    private val valueSizeSmall = 28f
    /**
     * Unit text size in sp, kept in the same ratio to valueSize while shrinking.
     */
    private var unitSize = 16f
    /**
     * Amount in sp that valueSize drops per overflow pass.
     */
    private val gapSize = 6f

    /**
     * Two empty entries by default, so a re-render before any setValue produces an empty value
     * text.
     */
    private var valueList: List<String> = arrayListOf("", "")



    private fun resetSizes() {
        valueSize = 48f
        unitSize = 16f
    }

    /**
     * Returns the bound view itself; calling it before construction finishes would hit an unset
     * lateinit.
     */
    fun getPopLayout(): ConstraintLayout {
        return popLayout
    }

    fun setHeaderType(type: HeaderType) {
        headerType = type
    }

    fun setHeaderUnitType(type: EFHeadUnitType) {
        headerUnitType = type
        // Re-renders the current list through setValue, which also resets sizes to full before
        // fitting again.
        setValue(valueList)
    }

    fun setPopLayoutVisible(isShow: Boolean) {
        if (isShow) {
            popLayout.visibility = View.VISIBLE
        } else {
            popLayout.visibility = View.GONE
        }
    }

    fun setPopLayoutOnClickListener(listener: PopLayoutClickListener) {
        this.popLayoutClickListener = listener
        popLayout.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                popLayoutClickListener?.onClick(v)
            }
        })
    }

    fun setPopLeftImage(image: Drawable) {
        popLeft.setImageDrawable(image)
        popLeft.visibility = View.VISIBLE
        invalidate()
    }

    fun setPopLeftImage(resId: Int) {
        popLeft.setImageDrawable(context.getDrawable(resId))
        popLeft.visibility = View.VISIBLE
        invalidate()
    }

    fun setPopRightImage(image: Drawable) {
        popRight.setImageDrawable(image)
        invalidate()
    }

    fun setPopRightImage(resId: Int) {
        popRight.setImageDrawable(context.getDrawable(resId))
        invalidate()
    }

    fun setPopText(text: String) {
        popText.text = text
        invalidate()
    }

    fun setRatioLayoutVisible(isShow: Boolean) {
        if (isShow) {
            ratioLayout.visibility = View.VISIBLE
        } else {
            ratioLayout.visibility = View.GONE
        }
    }

    /**
     * Only UP and DOWN swap the drawable; any other status leaves the current image in place.
     */
    fun setRatioStatus(type: RatioStatus) {
        if (type == RatioStatus.UP) {
            ratioStatus.setImageDrawable(context.getDrawable(R.drawable.ratio_up))
        }
        if (type == RatioStatus.DOWN) {
            ratioStatus.setImageDrawable(context.getDrawable(R.drawable.ratio_down))
        }
        invalidate()
    }

    fun setRatioStatusVisible(isShow: Boolean) {
        if (isShow) {
            ratioStatus.visibility = View.VISIBLE
        } else {
            ratioStatus.visibility = View.GONE
            // The cast assumes ratioText sits directly in a RelativeLayout; the 2 dp start margin
            // is applied only in this hidden branch.
            val layoutParams = ratioText.layoutParams as RelativeLayout.LayoutParams
            layoutParams.marginStart = DensityUtils.dp2px(context, 2f)
            ratioText.layoutParams = layoutParams
        }
    }

    fun setRatioStatusImage(image: Drawable) {
        ratioStatus.setImageDrawable(image)
        invalidate()
    }

    fun setRatioStatusImage(resId: Int) {
        ratioStatus.setImageDrawable(context.getDrawable(resId))
        invalidate()
    }

    fun setRatioText(value: String) {
        ratioText.text = value
    }

    fun setRatioText(resId: Int) {
        ratioText.text = StringUtils.getString(resId)
        invalidate()
    }

    fun setTips(tips: String) {
        this.tips.text = tips
        // Tests the TextView's stored text after assignment, so an empty string hides the tips
        // line.
        if (this.tips.text.isNullOrEmpty()) {
            this.tips.visibility = View.GONE
        } else {
            this.tips.visibility = View.VISIBLE
        }
        invalidate()
    }

    fun setTips(resId: Int) {
        this.tips.text = StringUtils.getString(resId)
        if (this.tips.text.isNullOrEmpty()) {
            this.tips.visibility = View.GONE
        } else {
            this.tips.visibility = View.VISIBLE
        }
        invalidate()
    }

    fun setTitle(title: String) {
        this.title.text = title
        invalidate()
    }

    fun setTitle(resId: Int) {
        this.title.text = StringUtils.getString(resId)
        invalidate()
    }

    fun setValue(valueList: List<String>) {
        // Resetting first keeps a shrink left from a previous, longer value from carrying over to
        // this one.
        resetSizes()
        this.valueList = valueList
        updateValueText()
    }

    fun setInfoIconOnClickListener(listener: InfoIconClickListener) {
        this.infoIconClickListener = listener
    }

    fun setInfoIconVisible(isShow: Boolean) {
        if (isShow) {
            info.visibility = View.VISIBLE
            // The wrapper reads infoIconClickListener at click time, so a listener set after this
            // call is still used.
            info.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View?) {
                    infoIconClickListener?.onClick(v)
                }
            })
        } else {
            info.visibility = View.GONE
        }
    }

    /**
     * Each call adds a new listener, and that listener removes itself on its first pre-draw.
     */
    fun addPreDrawAdjuster(textView: TextView) {
        textView.viewTreeObserver.addOnPreDrawListener(
            PreDrawAdjuster(textView,this)
        )
    }

    // Even entries are values (bold, value size), odd entries are units (normal, unit size)
    fun updateValueText() {
        val builder = SpannableStringBuilder()
        // For example, ["12.5", "kWh"] gives "12.5" bold at 48 sp followed by "kWh" normal at 16
        // sp; a list with an odd length ends on a value that has no unit.
        for (i in 0 until valueList.size) {
            if (i % 2 == 0) {
                val snippet = SpannableString(valueList[i])
                // sp2px turns the sp size into pixels because AbsoluteSizeSpan is given a pixel
                // size here.
                snippet.setSpan(
                    AbsoluteSizeSpan(DensityUtils.sp2px(context, valueSize)),
                    0,
                    valueList[i].length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                snippet.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    valueList[i].length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(snippet)
            } else {
                val snippet = SpannableString(valueList[i])
                snippet.setSpan(
                    AbsoluteSizeSpan(DensityUtils.sp2px(context, unitSize)),
                    0,
                    valueList[i].length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                snippet.setSpan(
                    StyleSpan(Typeface.NORMAL),
                    0,
                    valueList[i].length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                builder.append(snippet)
            }
        }

        this.value.text = builder

        // Measurement waits for the next pre-draw, when the new text has been laid out against the
        // view's measured width.
        addPreDrawAdjuster(this.value)
        invalidate()
    }

    /**
     * Called with the clicked view when the info icon is tapped, once setInfoIconVisible(true) has
     * attached the click handler.
     */
    interface InfoIconClickListener {
        fun onClick(view: View?)
    }

    interface PopLayoutClickListener {
        fun onClick(view: View?)
    }

    /**
     * One-shot fit check for the value text that steps the header's sizes down one notch per pass
     * and redraws until the text fits or reaches the floor.
     */
    class PreDrawAdjuster constructor(textView: TextView,header: EFDashboardTableHeaderSingle) : ViewTreeObserver.OnPreDrawListener {

        private val tv = textView
        private val mHeader = header

        override fun onPreDraw(): Boolean {
            // Removing first makes each registration run once; the updateValueText call below
            // registers a fresh adjuster for the next pass.
            tv.viewTreeObserver.removeOnPreDrawListener(this)
            // Shrink value and unit sizes step by step while the text is wider than the view
            val availableWidth = tv.measuredWidth - tv.paddingLeft - tv.paddingRight
            val textWidth = Layout.getDesiredWidth(tv.text, tv.paint)
            // availableWidth > 0 skips the check before the view has a measured width. Trace from
            // 48/16: 42/14, then 36/12, then 30/10, then max(24, 28) = 28 with unit 10*28/30 ≈
            // 9.33, and after that no further steps.
            if (availableWidth > 0 && textWidth > availableWidth && mHeader.valueSize > mHeader.valueSizeSmall) {
                val newValueSize = maxOf(mHeader.valueSize - mHeader.gapSize, mHeader.valueSizeSmall)
                // Uses the old valueSize as the divisor, so this must run before valueSize is
                // overwritten.
                mHeader.unitSize = mHeader.unitSize * newValueSize / mHeader.valueSize
                mHeader.valueSize = newValueSize
                mHeader.updateValueText()
                // Returning false cancels this frame's draw, so the overflowing text is never
                // shown before the smaller text is measured.
                return false
            }
            // The text fits, the view is not yet measured, or the size is already at the floor, so
            // drawing goes ahead.
            return true
        }
    }
}
