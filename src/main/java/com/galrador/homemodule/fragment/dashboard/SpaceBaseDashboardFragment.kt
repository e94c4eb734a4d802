/*
 * Base of a space dashboard page: one period (date_type) of one space (space_data: the space id
 * and time zone id). The page's view model is the one its subclass names; on each resume it asks
 * the cloud for the period's figures, shown as the header's total and one row per source, ended
 * by the total row (getTotalTitles, in the page's colour from getColorIds). The header's info icon
 * opens the page's explanation (getDescriptionPair).
 */
package com.galrador.homemodule.fragment.dashboard

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.GsonUtils
import com.galrador.base.BaseLifeFragment
import com.galrador.common.bean.common.space.SpaceDashboardBean
import com.galrador.homemodule.R
import com.galrador.homemodule.databinding.DashboardBaseChildFragmentBinding
import com.galrador.homemodule.databinding.SpaceBaseFragmentBinding
import com.galrador.homemodule.viewmodel.SpaceBaseDashboardViewModel
import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType
import com.galrador.widget.efdashboard.tableheader.ui.EFDashboardTableHeaderSingle
import description.DescriptionItem
import dialog.ConfirmDialog
import java.lang.reflect.ParameterizedType

/**
 * Each subclass names its view-model class as this class's type argument, as
 * SpaceIncomeDashboardViewModel is for IncomeContentDashboardFragment, and getViewModel reads that
 * argument by reflection. A subclass must therefore extend this class directly with a concrete
 * class there.
 */
abstract class SpaceBaseDashboardFragment<VM : SpaceBaseDashboardViewModel> :
    BaseLifeFragment<DashboardBaseChildFragmentBinding, VM>() {
    /**
     * This is set only in getViewBinding, so getSpaceBaseBinding throws if called before the view
     * is inflated.
     */
    private var spaceBaseBinding: SpaceBaseFragmentBinding? = null

    /**
     * Only the first colour is used, and only to tint the total row; an empty list leaves that row
     * in its default colour.
     */
    open fun getColorIds(): List<Int> = emptyList()

    /**
     * Returning null keeps the info icon hidden; otherwise the title heads a dialog listing each
     * item's text on its own line.
     */
    open fun getDescriptionPair(): Pair<List<DescriptionItem>, String>? = null

    /**
     * Only the first title is used; an empty list means no total row is added.
     */
    open fun getTotalTitles(): List<String> = emptyList()

    fun getSpaceBaseBinding(): SpaceBaseFragmentBinding = spaceBaseBinding!!

    override fun getViewBinding(): DashboardBaseChildFragmentBinding =
        DashboardBaseChildFragmentBinding.inflate(layoutInflater, null, false).also {
            // The page's own layout is attached inside the outer layout's dashboardContent, so
            // both bindings share one view tree.
            spaceBaseBinding = SpaceBaseFragmentBinding.inflate(layoutInflater, it.dashboardContent, true)
        }

    @Suppress("UNCHECKED_CAST")
    override fun getViewModel(): VM {
        if (mViewModel == null) {
            // The view model comes from a provider scoped to this fragment, so each page instance
            // gets its own.
            val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
            mViewModel = ViewModelProvider(this).get(type)
        }
        return mViewModel
    }

    override fun initViews() {
        val args = GsonUtils.fromJson<Map<String, String>>(requireArguments().getString("space_data"), Map::class.java)
        // A missing date_type, or one that is not an EFDateType, falls back to DAY.
        val dateType = requireArguments().getSerializable("date_type") as? EFDateType ?: EFDateType.DAY
        mViewModel.init(args?.get("space_id"), args?.get("space_time_zone_id"), dateType)
        getDescriptionPair()?.let { (items, title) ->
            getSpaceBaseBinding().tableHeader.setInfoIconVisible(true)
            getSpaceBaseBinding().tableHeader.setInfoIconOnClickListener(object : EFDashboardTableHeaderSingle.InfoIconClickListener {
                override fun onClick(view: android.view.View?) {
                    ConfirmDialog.CommonDialogBuilder(context).setTitle(title)
                        .setContent(items.joinToString("\n") { it.text })
                        .setPositiveButton(R.string.button_ok) { it?.dismiss() }.build().show()
                }
            })
        }
        // Figures arrive only through this observer; it follows the view's lifecycle, so results
        // after the view is destroyed are not drawn.
        mViewModel.getDashboardLiveData().observe(viewLifecycleOwner) { showDashboard(it) }
    }

    override fun onResume() {
        super.onResume()
        // The request runs on every resume, so coming back to the page fetches fresh figures.
        mViewModel.requestDashboard()
    }

    private fun showDashboard(data: SpaceDashboardBean) {
        getSpaceBaseBinding().tableHeader.setValue(listOf(format(data.total), data.unit))
        val rows = getSpaceBaseBinding().llSource
        // Old rows are cleared first, so each new response replaces the list instead of adding to
        // it.
        rows.removeAllViews()
        data.sources.forEach { rows.addView(row(it.name, it.value, data.unit)) }
        // The total row repeats data.total under the first total title, after all source rows.
        getTotalTitles().firstOrNull()?.let { title ->
            rows.addView(row(title, data.total, data.unit).apply {
                getColorIds().firstOrNull()?.let { setTextColor(ContextCompat.getColor(context, it)) }
            })
        }
    }

    private fun row(name: String?, value: Double, unit: String) = TextView(context).apply {
        // For example, name "Grid", value 1.5 and unit "kWh" give "Grid  1.50 kWh"; a null name
        // prints "null".
        text = "$name  ${format(value)} $unit"
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the device's language; 3.456 becomes
     * "3.46".
     */
    private fun format(value: Double) = String.format(java.util.Locale.US, "%.2f", value)
}
