/*
 * The solar-generation dashboard's view model: the space's generation per period.
 */
package com.galrador.homemodule.viewmodel

import android.app.Application

class SpaceSolarDashboardViewModel(application: Application) : SpaceBaseDashboardViewModel(application) {
    override val kind = "solar"
}
