/*
 * Sets up a container dashboard with a monthly and a yearly page, each backed by
 * IncomeContentDashboardFragment, identified by class name and given its date type.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.widget.efdashboard.dashboard.process.enum_.EFDateType

internal class IncomeContainerDashboardFragment : BaseContainerDashboardFragment() {
    override fun getFragmentPages(): List<FragmentPage> {
        return listOf(
            FragmentPage(
                IncomeContentDashboardFragment::class.java.name,
                EFDateType.MONTH
            ),
            FragmentPage(
                IncomeContentDashboardFragment::class.java.name,
                EFDateType.YEAR
            ),
        )
    }
}
