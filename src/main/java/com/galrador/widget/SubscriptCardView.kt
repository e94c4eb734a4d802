/*
 * Displays a subscription card inflated from subscript_card_view into this ConstraintLayout. It
 * has text slots for the title, thanks message, error, current plan, validity period, renewal
 * date, supported devices and advantages. Every constructor ends in inflateLayout, which inflates
 * the layout and then binds the child views, so all setters work as soon as the view is
 * constructed. Each text slot has a String setter and an Int overload that first resolves a string
 * resource. The error block is shown or collapsed on its own, and the action button is exposed
 * read-only so callers can attach their own handlers.
 */
package com.galrador.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.StringUtils
import com.galrador.usermoudle.R
import com.galrador.widget.efbutton.EFButton

/**
 *description: 订阅卡片
 */
class SubscriptCardView : ConstraintLayout {
    private lateinit var titleText: TextView
    private lateinit var thanksText: TextView
    private lateinit var errorLayout: RelativeLayout
    private lateinit var errorText: TextView
    private lateinit var currentPlanText: TextView
    private lateinit var validityPeriodText: TextView
    private lateinit var renewsOnText: TextView
    private lateinit var supportDeviceText: TextView
    private lateinit var advantagesText: TextView
    /**
     * Readable from outside so callers can configure the button and its clicks, but only bindViews
     * assigns it.
     */
    lateinit var button: EFButton
        private set

    /**
     * Must run after inflation, because findViewById searches the children just added; reading any
     * lateinit field before this runs throws UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        thanksText = findViewById(R.id.thanksText)
        titleText = findViewById(R.id.title)
        errorLayout = findViewById(R.id.errorLayout)
        errorText = findViewById(R.id.errorText)
        currentPlanText = findViewById(R.id.currentPlanText)
        validityPeriodText = findViewById(R.id.validityPeriodText)
        renewsOnText = findViewById(R.id.renewsOnText)
        supportDeviceText = findViewById(R.id.supportDeviceText)
        advantagesText = findViewById(R.id.advantagesText)
        button = findViewById(R.id.button)
    }

    /**
     * A card created in code has no attributes, so setup forwards null to inflateLayout and shares
     * the same inflation path as the XML constructors.
     */
    constructor(context: Context) : super(context) {
        setup(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs)
    }

    private fun setup(context: Context){
        inflateLayout(context, null)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?){
        // Passing this as the root attaches the inflated children directly to the card.
        inflate(context, R.layout.subscript_card_view, this)
        bindViews()
    }

    /**
     * 控制是否显示错误提示
     * @param isShow Boolean
     */
    fun setErrorLayoutVisible(isShow: Boolean){
        if (isShow) {
            errorLayout.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden error block also gives up its space and
            // the constraints below it close the gap.
            errorLayout.visibility = View.GONE
        }
    }

    fun setAdvantagesText(text: String) {
        advantagesText.text = text
        // Asks for a redraw of the card after the text changes; every setter follows this same
        // set-then-invalidate pattern.
        invalidate()
    }

    fun setCurrentPlanText(text: String) {
        currentPlanText.text = text
        invalidate()
    }

    fun setErrorText(text: String) {
        errorText.text = text
        invalidate()
    }

    fun setRenewsOnText(text: String) {
        renewsOnText.text = text
        invalidate()
    }

    fun setSupportDeviceText(text: String) {
        supportDeviceText.text = text
        invalidate()
    }

    fun setThanksText(text: String) {
        thanksText.text = text
        invalidate()
    }

    fun setTitle(text: String) {
        titleText.text = text
        invalidate()
    }

    fun setValidityPeriodText(text: String) {
        validityPeriodText.text = text
        invalidate()
    }

    fun setAdvantagesText(resId: Int) {
        // Passing a resource id such as an R.string value picks this Int overload.
        // StringUtils.getString turns the id into text, and the rest matches the String version.
        val text = StringUtils.getString(resId)
        advantagesText.text = text
        invalidate()
    }

    fun setCurrentPlanText(resId: Int) {
        val text = StringUtils.getString(resId)
        currentPlanText.text = text
        invalidate()
    }

    fun setErrorText(resId: Int) {
        val text = StringUtils.getString(resId)
        errorText.text = text
        invalidate()
    }

    fun setRenewsOnText(resId: Int) {
        val text = StringUtils.getString(resId)
        renewsOnText.text = text
        invalidate()
    }

    fun setSupportDeviceText(resId: Int) {
        val text = StringUtils.getString(resId)
        supportDeviceText.text = text
        invalidate()
    }

    fun setThanksText(resId: Int) {
        val text = StringUtils.getString(resId)
        thanksText.text = text
        invalidate()
    }

    fun setTitle(resId: Int) {
        val text = StringUtils.getString(resId)
        titleText.text = text
        invalidate()
    }

    fun setValidityPeriodText(resId: Int) {
        val text = StringUtils.getString(resId)
        validityPeriodText.text = text
        invalidate()
    }
}
