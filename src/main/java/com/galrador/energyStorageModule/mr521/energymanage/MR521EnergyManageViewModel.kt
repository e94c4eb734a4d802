/*
 * An empty ViewModel that adds nothing to BaseLifeViewModel.
 */
package com.galrador.energyStorageModule.mr521.energymanage

import android.app.Application
import com.galrador.base.BaseLifeViewModel

class MR521EnergyManageViewModel(application: Application) : BaseLifeViewModel(application)
