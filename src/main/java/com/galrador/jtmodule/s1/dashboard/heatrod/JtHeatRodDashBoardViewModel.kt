/*
 * Declares a view model that only passes its Application to BaseLifeViewModel and adds no members
 * of its own.
 */
package com.galrador.jtmodule.s1.dashboard.heatrod

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class JtHeatRodDashBoardViewModel(application: Application) : BaseLifeViewModel(application)
