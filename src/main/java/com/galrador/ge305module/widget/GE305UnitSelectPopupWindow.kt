/*
 * Shows a popup where the user picks a fuel unit for one of two fuel types, and reports the choice
 * to a listener. The constructor shows either the LPG row group (fuelType 1) or the NG row group
 * (fuelType 2) and sets the title. It then calls the select method that matches the starting
 * fuelUnitType. Each row tap calls a select method, which swaps check icons within its group and
 * writes a unit code 1–10 into fuelUnitType. Only the confirm button passes fuelType and that code
 * to the UnitSelectListener; cancel calls dismiss() without notifying it.
 */
package com.galrador.ge305module.widget

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.StringUtils
import com.galrador.ge305module.R

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import razerdp.util.animation.TranslationConfig

/**
 * The constructor arguments are copied into the mutable fields of the same names in init. Both
 * default to 1, so a bare constructor opens the LPG group with the lb row checked.
 */
class GE305UnitSelectPopupWindow(context: Context, fuelType: Int = 1, fuelUnitType: Int = 1) :
    BasePopupWindow(context) {

    private lateinit var titleCancel: ImageView
    private lateinit var titleText: TextView
    private lateinit var titleConfirm: ImageView
    private lateinit var lpgLayout: RelativeLayout
    private lateinit var lbLayout: RelativeLayout
    private lateinit var lbRightIv: ImageView
    private lateinit var kgLayout: RelativeLayout
    private lateinit var kgRightIv: ImageView
    private lateinit var gLayout: RelativeLayout
    private lateinit var gRightIv: ImageView
    private lateinit var lphLayout: RelativeLayout
    private lateinit var lphRightIv: ImageView
    private lateinit var lpmLayout: RelativeLayout
    private lateinit var lpmRightIv: ImageView
    private lateinit var galhLayout: RelativeLayout
    private lateinit var galhRightIv: ImageView
    private lateinit var galmLayout: RelativeLayout
    private lateinit var galmRightIv: ImageView
    private lateinit var ngLayout: RelativeLayout
    private lateinit var ccfLayout: RelativeLayout
    private lateinit var ccfRightIv: ImageView
    private lateinit var m3Layout: RelativeLayout
    private lateinit var m3RightIv: ImageView
    private lateinit var in3Layout: RelativeLayout
    private lateinit var in3RightIv: ImageView
    /**
     * Stays null until setUnitSelectListener is called. A confirm before then reports nothing,
     * because the call is made with ?.
     */
    private var unitSelectListener: UnitSelectListener? = null
    /**
     * Assigned only in init and never changed afterwards, so confirm always reports the value
     * given to the constructor.
     */
    private var fuelType = 1

    /**
     * Holds the currently checked unit code. Codes 1, 2, 6, 7, 8, 9 and 10 belong to the LPG rows
     * (lb, kg, g, lph, lpm, galh, galm), and 3, 4 and 5 belong to the NG rows (ccf, m3, in3). Each
     * select method writes its code last, after updating the icons.
     */
    private var fuelUnitType = 1


    /**
     * The when blocks below read lateinit views, so they rely on bindViews having run by the time
     * setContentView returns. Reading an unbound field throws UninitializedPropertyAccessException.
     */
    init {
        // Inflates the layout; views are bound in onViewCreated()
        setContentView(R.layout.ge305_unit_select_popup_window_layout)
        this.fuelType = fuelType
        this.fuelUnitType = fuelUnitType
        // A fuelType other than 1 or 2 matches no branch. Both groups then keep the visibility set
        // in the layout, and the title is not set here.
        when (fuelType) {
            1 -> {
                lpgLayout.visibility = View.VISIBLE
                ngLayout.visibility = View.GONE
                titleText.text = StringUtils.getString(R.string.ge_fuel_propane)
            }

            2 -> {
                lpgLayout.visibility = View.GONE
                ngLayout.visibility = View.VISIBLE
                titleText.text = StringUtils.getString(R.string.ge_fuel_ng)
            }
        }
        // Maps the starting code to its select method. For example, fuelUnitType 4 calls selectM3,
        // which checks the m3 row and stores 4 again. A code outside 1..10 checks no row but stays
        // in the field from the assignment above, so confirm would report it. Nothing here checks
        // that the code belongs to the group shown for fuelType.
        when (fuelUnitType) {
            1 -> {
                selectLb()
            }

            2 -> {
                selectKg()
            }

            3 -> {
                selectCcf()
            }

            4 -> {
                selectM3()
            }

            5 -> {
                selectIn3()
            }

            6 -> {
                selectG()
            }


            7 -> {
                selectLph()
            }

            8 -> {
                selectLpm()
            }

            9 -> {
                selectGalh()
            }

            10 -> {
                selectGalm()
            }
        }
    }


    /**
     * Looks up every view in the inflated content. Each lateinit field must be set here before the
     * init block, a select method or bindClickListeners touches it. The galh check icon is read
     * from the glhRightIv id.
     */
    private fun bindViews(contentView: View) {
        titleCancel = contentView.findViewById(R.id.title_cancel)
        titleText = contentView.findViewById(R.id.title)
        titleConfirm = contentView.findViewById(R.id.title_confirm)
        lpgLayout = contentView.findViewById(R.id.lpgLayout)
        lbLayout = contentView.findViewById(R.id.lbLayout)
        lbRightIv = contentView.findViewById(R.id.lbRightIv)
        kgLayout = contentView.findViewById(R.id.kgLayout)
        kgRightIv = contentView.findViewById(R.id.kgRightIv)
        gLayout = contentView.findViewById(R.id.gLayout)
        gRightIv = contentView.findViewById(R.id.gRightIv)
        lphLayout = contentView.findViewById(R.id.lphLayout)
        lphRightIv = contentView.findViewById(R.id.lphRightIv)
        lpmLayout = contentView.findViewById(R.id.lpmLayout)
        lpmRightIv = contentView.findViewById(R.id.lpmRightIv)
        galhLayout = contentView.findViewById(R.id.galhLayout)
        galhRightIv = contentView.findViewById(R.id.glhRightIv)
        galmLayout = contentView.findViewById(R.id.galmLayout)
        galmRightIv = contentView.findViewById(R.id.galmRightIv)
        ngLayout = contentView.findViewById(R.id.ngLayout)
        ccfLayout = contentView.findViewById(R.id.ccfLayout)
        ccfRightIv = contentView.findViewById(R.id.ccfRightIv)
        m3Layout = contentView.findViewById(R.id.m3Layout)
        m3RightIv = contentView.findViewById(R.id.m3RightIv)
        in3Layout = contentView.findViewById(R.id.in3Layout)
        in3RightIv = contentView.findViewById(R.id.in3RightIv)
    }

    /**
     * Must run after bindViews, because it attaches listeners to the fields that call fills. The
     * title icons cancel or confirm. Each row layout forwards to its select method, so a row tap
     * changes only the pending choice and notifies no one.
     */
    private fun bindClickListeners() {
        titleCancel.setOnClickListener { onTitleCancelClick(it) }
        titleConfirm.setOnClickListener { onTitleConfirmClick(it) }
        lbLayout.setOnClickListener { onLbLayoutClick(it) }
        kgLayout.setOnClickListener { onKgLayoutClick(it) }
        gLayout.setOnClickListener { onGLayoutClick(it) }
        lphLayout.setOnClickListener { onLphLayoutClick(it) }
        lpmLayout.setOnClickListener { onLpmLayoutClick(it) }
        galhLayout.setOnClickListener { onGalhLayoutClick(it) }
        galmLayout.setOnClickListener { onGalmLayoutClick(it) }
        ccfLayout.setOnClickListener { onCcfLayoutClick(it) }
        m3Layout.setOnClickListener { onM3LayoutClick(it) }
        in3Layout.setOnClickListener { onIn3LayoutClick(it) }
    }

    /**
     * Calls dismiss() without touching the listener. The caller never learns of the choice, although
     * fuelUnitType still holds it inside this instance.
     */
    private fun onTitleCancelClick(view: View) {
        dismiss()
    }


    /**
     * Notifies first, then calls dismiss(), so the listener receives the pair before dismiss() runs. For
     * example, the LPG group with the kg row tapped reports (1, 2).
     */
    private fun onTitleConfirmClick(view: View) {
        unitSelectListener?.onUnitSelected(fuelType, fuelUnitType)
        dismiss()
    }


    private fun onM3LayoutClick(view: View) {
        selectM3()
    }


    /**
     * Checks ccf and clears only m3 and in3; the LPG icons are left as they were, so each group
     * keeps its own check marks. Every call reloads the drawables through
     * ContextCompat.getDrawable, with context as the context.
     */
    fun selectCcf() {
        ccfRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        m3RightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        in3RightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        fuelUnitType = 3
    }


    /**
     * Follows the same pattern for the LPG group: g gets the yes icon and the other six LPG icons
     * get the no icon, then code 6 is stored. The NG icons are not touched.
     */
    fun selectG() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_yes))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))

        fuelUnitType = 6
    }


    /**
     * Checks galh among the seven LPG rows and stores code 9. The icon it sets is the one bound
     * from the glhRightIv id.
     */
    fun selectGalh() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))

        fuelUnitType = 9
    }


    fun selectGalm() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        fuelUnitType = 10
    }


    /**
     * Checks in3 and clears ccf and m3, then stores code 5. It leaves the LPG icons unchanged.
     */
    fun selectIn3() {

        ccfRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        m3RightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        in3RightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        fuelUnitType = 5
    }


    /**
     * Checks kg among the LPG rows and stores code 2. This is reached from the kg row tap or from
     * init when the starting code is 2.
     */
    fun selectKg() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        fuelUnitType = 2
    }


    fun selectLb() {
        lbRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))

        fuelUnitType = 1
    }


    fun selectLph() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        lpmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        fuelUnitType = 7
    }


    fun selectLpm() {
        lbRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        kgRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        gRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lphRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        lpmRightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        galhRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        galmRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        fuelUnitType = 8
    }


    /**
     * Checks m3 and clears ccf and in3, then stores code 4. This is reached from the m3 row tap or
     * from init when the starting code is 4.
     */
    fun selectM3() {
        ccfRightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        m3RightIv.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_cell_single_check_yes
            )
        )
        in3RightIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_cell_single_check_no))
        fuelUnitType = 4
    }

    /**
     * Overrides a base popup hook with an Animation built from an AnimationHelper chain: a slide out to the bottom.
     */
    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()

    }


    /**
     * Overrides a second base hook with an Animation built from an AnimationHelper chain: a
     * 200 ms scale, the only number set in either chain.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.BOTTOM_TO_TOP.duration(200L)).toShow()
    }

    /**
     * Calls dismiss() and then returns whatever super.onBackPressed() returns, so the base result is kept and dismiss()
     * always runs first.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return super.onBackPressed()
    }

    /**
     * Receives the content view. Binding comes before listener setup because bindClickListeners
     * reads the fields that bindViews assigns.
     */
    override fun onViewCreated(contentView: View) {
        bindViews(contentView)
        bindClickListeners()
    }

    /**
     * Each row handler below ignores the tapped view and only forwards to its select method.
     */
    private fun onLbLayoutClick(view: View) {
        selectLb()
    }


    private fun onKgLayoutClick(view: View) {
        selectKg()
    }

    private fun onGLayoutClick(view: View) {
        selectG()
    }

    private fun onLphLayoutClick(view: View) {
        selectLph()
    }

    private fun onLpmLayoutClick(view: View) {
        selectLpm()
    }

    private fun onGalhLayoutClick(view: View) {
        selectGalh()
    }

    private fun onGalmLayoutClick(view: View) {
        selectGalm()
    }

    private fun onCcfLayoutClick(view: View) {
        selectCcf()
    }

    private fun onIn3LayoutClick(view: View) {
        selectIn3()
    }

    /**
     * Both bodies are empty, so calling either has no effect.
     */
    fun noOpFirst() {}
    fun noOpSecond() {}
    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setUnitSelectListener(listener: UnitSelectListener) {
        unitSelectListener = listener
    }

    /**
     * Receives fuelType as passed to the constructor, along with the unit code last stored by a
     * select method or given to the constructor.
     */
    interface UnitSelectListener {
        fun onUnitSelected(fuelType: Int, fuelUnitType: Int)
    }
}
