/*
 * Shows the solar-generation dashboard for a space on top of the shared dashboard base. It
 * supplies the chart colour, the relabelled source title and header, the explanation sheet
 * contents and a single total title.
 */
package com.galrador.homemodule.fragment.dashboard

import com.blankj.utilcode.util.StringUtils
import com.galrador.homemodule.R
import com.galrador.homemodule.viewmodel.SpaceSolarDashboardViewModel
import description.DescriptionItem

internal class SolarDashboardFragment : SpaceBaseDashboardFragment<SpaceSolarDashboardViewModel>() {
    override fun getColorIds(): List<Int> {
        return listOf(R.color.color_fae15b)
    }

    /**
     * The labels are set after super.initViews so the base bindings already exist. Unlike the
     * consumption dashboard, the bottom bar keeps its default visibility here.
     */
    override fun initViews() {
        super.initViews()
        getSpaceBaseBinding().apply {
            tvSourceTitle.text = context?.getString(R.string.space_data_solar_generate_source)
            tableHeader.setTitle(StringUtils.getString(R.string.space_data_solar_generate_total))
        }
    }

    /**
     * Item 1 carries the item title string and item 2 its content string, paired with the sheet
     * title.
     */
    override fun getDescriptionPair(): Pair<List<DescriptionItem>, String> {
        val descriptionItems = mutableListOf<DescriptionItem>().apply {
            add(
                DescriptionItem(
                    StringUtils.getString(
                        R.string.space_data_solar_generate_source_desc_item_title
                    ), 1
                )
            )
            add(
                DescriptionItem(
                    StringUtils.getString(
                        R.string.space_data_solar_generate_source_desc_item_content
                    ), 2
                )
            )
        }
        val title = StringUtils.getString(R.string.space_data_solar_generate_source_desc_title)

        return Pair(descriptionItems, title)
    }

    override fun getTotalTitles(): List<String> {
        return listOf(
            StringUtils.getString(R.string.Total)
        )
    }
}
