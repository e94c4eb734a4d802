/*
 * Before the account is deleted: the user confirms the account's password (VerifyPwdViewModel); the
 * cloud's refusal shows on the form, a confirmed password ends the check (RESULT_OK).
 */
package com.galrador.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.galrador.common.utils.UserInfoStore
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.VerifyPwdViewModel
import com.galrador.usermoudle.R

class VerifyPwdActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, VerifyPwdActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(VerifyPwdViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.privacy_cancel_account).showBack().setOnBackListener { finish() }
        findViewById<TextView>(R.id.tvFormTip).text = UserInfoStore.getEmail()
        val password = findViewById<EditText>(R.id.etFirst)
        password.setHint(R.string.me_profile_password)
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val error = findViewById<TextView>(R.id.tvFormError)
        viewModel.errorMessage.observe(this) {
            error.text = it
            error.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.verifyResult.observe(this) { result ->
            if (result != null && result.isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { viewModel.verifyPassword(password.text.toString()) }
    }
}
