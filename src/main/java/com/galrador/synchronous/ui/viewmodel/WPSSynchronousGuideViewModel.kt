/*
 * Guide-screen view model that adds nothing to BaseLifeViewModel.
 */
package com.galrador.synchronous.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class WPSSynchronousGuideViewModel(application: Application) : BaseLifeViewModel(application)
