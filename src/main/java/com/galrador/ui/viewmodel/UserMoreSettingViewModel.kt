/*
 * View model of the more-settings screen. The screen reads and saves its one cloud setting (the
 * temperature unit) through UserPropertyLoader / UserPropertyManager itself, so there is no state
 * here.
 */
package com.galrador.ui.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class UserMoreSettingViewModel(application: Application) : BaseLifeViewModel(application)
