/*
 * Empty ViewModel type that the drain mode screen requires.
 */
package com.galrador.kt210module.setting

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class KT210OldDrainModeViewModule(application: Application) : BaseLifeViewModel(application)
