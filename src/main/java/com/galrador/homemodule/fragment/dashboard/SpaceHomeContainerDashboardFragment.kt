/*
 * The electricity-consumption tab: day, week, month and year pages of HomeDashboardFragment.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType

internal class SpaceHomeContainerDashboardFragment : BaseContainerDashboardFragment() {
    override fun getFragmentPages(): List<FragmentPage> =
        EFDateType.values().map { FragmentPage(HomeDashboardFragment::class.java.name, it) }
}
