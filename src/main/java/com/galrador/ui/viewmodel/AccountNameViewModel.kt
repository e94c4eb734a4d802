/*
 * Adds nothing to BaseVerificationViewModel beyond a private tag built from its class name.
 */
package com.galrador.ui.viewmodel

import android.app.Application

class AccountNameViewModel(application: Application) : BaseVerificationViewModel(application) {


    companion object {
        private val TAG: String = AccountNameViewModel::class.java.simpleName
    }
}
