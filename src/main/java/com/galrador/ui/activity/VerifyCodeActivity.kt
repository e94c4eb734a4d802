/*
 * Before the account is deleted (China): sends a verification code to the user's phone and checks
 * the code the user types (VerifyCodeViewModel); the resend countdown, the cloud's refusal and the
 * result show on the form. A valid code ends the check (RESULT_OK), and the account page goes on
 * with the deletion.
 */
package com.galrador.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.utils.UserInfoStore
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.VerifyCodeViewModel
import com.galrador.usermoudle.R

class VerifyCodeActivity : AppCompatActivity() {
    companion object {
        /** The request code the account page opens the check with; RESULT_OK means it passed. */
        const val REQUEST_CODE = 32

        @JvmStatic
        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, VerifyCodeActivity::class.java), REQUEST_CODE)
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(VerifyCodeViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.privacy_cancel_account).showBack().setOnBackListener { finish() }
        val account = UserInfoStore.getPhone()
        findViewById<TextView>(R.id.tvFormTip).text = account
        val code = findViewById<EditText>(R.id.etFirst)
        code.setHint(R.string.device_user_signup_code_hint)
        val resend = findViewById<TextView>(R.id.tvSecondary)
        resend.visibility = View.VISIBLE
        resend.setText(R.string.device_user_signup_resend)
        resend.setOnClickListener { viewModel.sendCode(account) }
        val error = findViewById<TextView>(R.id.tvFormError)
        viewModel.errorMessage.observe(this) { error.showMessage(it) }
        viewModel.countdownState.observe(this) {
            resend.text = it.text
            resend.isEnabled = it.isEnable
        }
        viewModel.verifySuccess.observe(this) { valid ->
            if (valid == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { viewModel.verifyCode(account, code.text.toString().trim()) }
        viewModel.sendCode(account)
    }
}
