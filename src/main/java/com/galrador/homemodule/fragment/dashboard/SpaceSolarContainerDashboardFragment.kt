/*
 * The solar-generation tab: day, week, month and year pages of SolarDashboardFragment.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType

internal class SpaceSolarContainerDashboardFragment : BaseContainerDashboardFragment() {
    override fun getFragmentPages(): List<FragmentPage> =
        EFDateType.values().map { FragmentPage(SolarDashboardFragment::class.java.name, it) }
}
