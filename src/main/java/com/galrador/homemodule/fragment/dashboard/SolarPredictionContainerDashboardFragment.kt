/*
 * Sets up a container dashboard with a daily and a weekly page, both showing
 * SolarPredictionContentDashboardFragment, named by class and told which date type to use.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType

internal class SolarPredictionContainerDashboardFragment : BaseContainerDashboardFragment() {
    override fun getFragmentPages(): List<FragmentPage> {
        return listOf(
            FragmentPage(
                SolarPredictionContentDashboardFragment::class.java.name,
                EFDateType.DAY
            ),
            FragmentPage(
                SolarPredictionContentDashboardFragment::class.java.name,
                EFDateType.WEEK
            ),
        )
    }
}
