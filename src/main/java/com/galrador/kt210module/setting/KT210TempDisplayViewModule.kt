/*
 * Empty ViewModel type that the temperature display screen requires.
 */
package com.galrador.kt210module.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class KT210TempDisplayViewModule(application: Application) : BaseLifeViewModel(application)
