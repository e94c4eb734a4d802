/*
 * View model of the overseas sign-in: the sign-in repository and the human-machine check of
 * LoginRegisterBaseViewModel, nothing of its own.
 */
package com.galrador.ui.viewmodel

import android.app.Application

class LoginForOverseasViewModel(application: Application) : LoginRegisterBaseViewModel(application)
