/*
 * The overseas sign-up (RegisterForOverseasViewModel), opened from the points page's sign-in task:
 * the email and the password, with the agreement accepted. Signing up asks the cloud whether the
 * email is free (a used one shows under the form), then sends a code to it and opens the code check
 * (ForgetCheckProtocolActivity), which creates the account with this password.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import com.galrador.bean.WeChatBean
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.RegisterForOverseasViewModel
import com.galrador.usermoudle.R

class RegisterForOverseasActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RegisterForOverseasActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(RegisterForOverseasViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_register_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.me_page_register).showBack().setOnBackListener { finish() }
        val email = findViewById<EditText>(R.id.etRegisterEmail)
        val password = findViewById<EditText>(R.id.etRegisterPassword)
        val agree = findViewById<CheckBox>(R.id.cbRegisterAgree)
        val error = findViewById<TextView>(R.id.tvRegisterError)
        val submit = findViewById<Button>(R.id.btnRegister)
        // Copies the form into the view model and recomputes submitEnabled. The email is trimmed,
        // but the password is kept exactly as typed. The !! reads are of values set just above.
        val update = {
            viewModel.email.value = email.text.toString().trim()
            viewModel.password.value = password.text.toString()
            viewModel.agreeChecked.value = agree.isChecked
            viewModel.submitEnabled.value = viewModel.email.value!!.isNotEmpty() && viewModel.password.value!!.isNotEmpty() && agree.isChecked
        }
        email.doAfterTextChanged { update() }
        password.doAfterTextChanged { update() }
        agree.setOnCheckedChangeListener { _, _ -> update() }
        // Runs once, so the view model holds the form from the start and the button starts
        // disabled while a field is empty.
        update()
        // The button needs submitEnabled and no request in flight. Each of these two observers
        // reads the other's current value, so a change to either one re-decides the button.
        viewModel.submitEnabled.observe(this) { submit.isEnabled = it == true && viewModel.loading.value != true }
        viewModel.loading.observe(this) { submit.isEnabled = it != true && viewModel.submitEnabled.value == true }
        // Second step of sign-up: a free email clears the message and asks for a code, sending the
        // email and password in a WeChatBean. A used email shows the cloud's message.
        viewModel.checkResult.observe(this) { result ->
            if (result.isSuccess) {
                error.showMessage("")
                viewModel.sendVerification(WeChatBean(false).apply {
                    this.email = viewModel.email.value
                    this.password = viewModel.password.value
                })
            } else {
                error.showMessage(result.message)
            }
        }
        viewModel.verifyResultLivedata.observe(this) { result ->
            viewModel.codeSent.value = result.success
            if (result.success) {
                // Third step: the view model's weChatBean must be set by now, or the !! throws.
                // The code check receives it along with TYPE_SIGN_UP.
                ForgetCheckProtocolActivity.start(this, viewModel.weChatBean!!, ForgetCheckProtocolActivity.TYPE_SIGN_UP)
            } else {
                error.showMessage(result.message)
            }
        }
        // First step: asks whether the email already held in the view model is free. The answer
        // arrives in checkResult.
        submit.setOnClickListener { viewModel.checkEmailExists(viewModel.email.value) }
    }
}
