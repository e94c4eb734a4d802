/*
 * The earnings dashboard's view model: the space's earnings per period.
 */
package com.galrador.homemodule.viewmodel

import android.app.Application

class SpaceIncomeDashboardViewModel(application: Application) : SpaceBaseDashboardViewModel(application) {
    override val kind = "income"
}
