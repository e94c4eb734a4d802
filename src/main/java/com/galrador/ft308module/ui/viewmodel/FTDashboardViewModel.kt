/*
 * The view model the FT308 dashboard's pages share (DashBaseBoardFragment): one per screen, with
 * the loading state.
 */
package com.galrador.ft308module.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class FTDashboardViewModel(application: Application) : BaseLifeViewModel(application)
