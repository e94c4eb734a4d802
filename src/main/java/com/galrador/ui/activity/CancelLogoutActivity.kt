/*
 * The page of an account waiting to be deleted, which the China sign-in opens by its route (with
 * the session token, LOGIN_TOKEN) instead of entering the app: keeping the account takes the
 * deletion back at the cloud (CancelLogoutViewModel, with that token), which then sends the user to
 * sign in again; a refusal shows as a toast.
 */
package com.galrador.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.common.utils.UserInfoStore
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.CancelLogoutViewModel
import com.galrador.usermoudle.R

@Route(path = "/UserModule/CancelLogoutActivity")
class CancelLogoutActivity : AppCompatActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(CancelLogoutViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.privacy_cancel_account).showBack().setOnBackListener { finish() }
        findViewById<TextView>(R.id.tvFormTip).text = getString(R.string.me_cancel_logout_tip) + "\n" + UserInfoStore.getEmail()
        findViewById<View>(R.id.etFirst).visibility = View.GONE
        val keep = findViewById<Button>(R.id.btnSubmit)
        keep.setText(R.string.me_cancel_logout_keep)
        viewModel.isLoading.observe(this) { keep.isEnabled = it != true }
        viewModel.logoutRepository.token = intent.getStringExtra("LOGIN_TOKEN")
        keep.setOnClickListener { viewModel.cancelLogout() }
    }
}
