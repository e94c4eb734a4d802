/*
 * Before the account is deleted: the user confirms the account's password (VerifyPwdViewModel); the
 * cloud's refusal shows on the form, a confirmed password ends the check (RESULT_OK), and the
 * account page goes on with the deletion.
 */
package com.galrador.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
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
        /** The request code the account page opens the check with; RESULT_OK means it passed. */
        const val REQUEST_CODE = 31

        @JvmStatic
        fun start(context: Activity) {
            context.startActivityForResult(Intent(context, VerifyPwdActivity::class.java), REQUEST_CODE)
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
        viewModel.errorMessage.observe(this) { error.showMessage(it) }
        viewModel.verifyResult.observe(this) { result ->
            if (result != null && result.isSuccess) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener { viewModel.verifyPassword(password.text.toString()) }
    }
}
