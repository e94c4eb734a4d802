/*
 * Base of the work-order view models: the app's view model base (subscriptions and loading state)
 * under the name the work-order screens share.
 */
package com.galrador.workorder.viewmodel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

open class WorkOrderBaseViewModel(application: Application) : BaseLifeViewModel(application)
