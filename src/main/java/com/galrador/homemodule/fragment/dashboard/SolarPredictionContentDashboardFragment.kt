/*
 * One period (day or week) of the solar forecast tab: the generation forecast for the space.
 */
package com.galrador.homemodule.fragment.dashboard

import com.galrador.homemodule.viewmodel.SpaceSolarPredictionDashboardViewModel

internal class SolarPredictionContentDashboardFragment : SpaceBaseDashboardFragment<SpaceSolarPredictionDashboardViewModel>()
