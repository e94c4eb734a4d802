/*
 * Base of the view models of the app's dynamic cards and widgets: a BaseLifeViewModel (loading
 * state, subscriptions ended with the model).
 */
package com.galrador.viewModel

import android.app.Application
import com.galrador.base.BaseLifeViewModel

open class BaseDynamicModel(application: Application) : BaseLifeViewModel(application)
