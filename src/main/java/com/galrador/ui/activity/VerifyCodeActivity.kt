/*
 * Before the account is deleted (China): sends a verification code to the user's phone and checks
 * the code the user types (VerifyCodeViewModel); the resend countdown, the cloud's refusal and the
 * result show on the form. A valid code ends the check (RESULT_OK).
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
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VerifyCodeActivity::class.java))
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
        viewModel.errorMessage.observe(this) {
            error.text = it
            error.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.countdownState.observe(this) {
            resend.text = it.str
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
