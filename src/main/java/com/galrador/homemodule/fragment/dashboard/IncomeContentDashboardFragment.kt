/*
 * One period (month or year) of the earnings tab: the space's earnings and their sources.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.homemodule.viewmodel.SpaceIncomeDashboardViewModel

internal class IncomeContentDashboardFragment : SpaceBaseDashboardFragment<SpaceIncomeDashboardViewModel>()
