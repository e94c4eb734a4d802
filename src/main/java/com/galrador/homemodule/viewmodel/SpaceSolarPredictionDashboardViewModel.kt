/*
 * The solar forecast dashboard's view model: the generation forecast for the space per period.
 */
package com.galrador.homemodule.viewmodel

import android.app.Application

class SpaceSolarPredictionDashboardViewModel(application: Application) : SpaceBaseDashboardViewModel(application) {
    override val kind = "forecast"
}
