/*
 * The China sign-in (LoginForZhViewModel): a phone number with a password, or with a code sent to
 * it (the mode switch). The phone and the password are checked on the form first; the cloud's
 * refusal shows under the form, and a signed-in account goes on as the view model routes it (the
 * home screen, or the page of an account waiting to be deleted). Opened from the points page's
 * sign-in task and, by the sign-in route, after a sign-out or an expired session.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.base.http.BaseResponse
import com.galrador.bean.WeChatBean
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.LoginForZhViewModel
import com.galrador.usermoudle.R
import observer.ResponseObserver

@Route(path = "/UserModule/LoginActivity")
class LoginForZhActivity : AppCompatActivity() {
    companion object {
        /** loginMode's value while the code is asked for instead of the password. */
        const val MODE_CODE = 1

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginForZhActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(LoginForZhViewModel::class.java) }
    private lateinit var error: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_login_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.me_page_login)
        val phone = findViewById<EditText>(R.id.etLoginPhone)
        val secret = findViewById<EditText>(R.id.etLoginSecret)
        val sendCode = findViewById<TextView>(R.id.tvLoginSendCode)
        val mode = findViewById<TextView>(R.id.tvLoginMode)
        val submit = findViewById<Button>(R.id.btnLogin)
        error = findViewById(R.id.tvLoginError)
        viewModel.loginMode.observe(this) {
            val byCode = it == MODE_CODE
            secret.setText("")
            secret.setHint(if (byCode) R.string.device_user_signup_code_hint else R.string.me_profile_password)
            secret.inputType = if (byCode) InputType.TYPE_CLASS_NUMBER
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            sendCode.visibility = if (byCode) View.VISIBLE else View.GONE
            mode.setText(if (byCode) R.string.me_login_by_password else R.string.me_login_by_code)
        }
        viewModel.errorInfo.observe(this) { error.showMessage(it.second) }
        viewModel.loading.observe(this) { submit.isEnabled = it != true }
        mode.setOnClickListener {
            error.showMessage("")
            viewModel.loginMode.value = if (viewModel.loginMode.value == MODE_CODE) 0 else MODE_CODE
        }
        sendCode.setOnClickListener {
            val number = phone.text.toString().trim()
            if (error.showMessage(viewModel.checkPhone(number))) {
                sendCode(number)
            }
        }
        submit.setOnClickListener {
            val number = phone.text.toString().trim()
            val typed = secret.text.toString().trim()
            if (!error.showMessage(viewModel.checkPhone(number))) {
                return@setOnClickListener
            }
            if (viewModel.loginMode.value == MODE_CODE) {
                if (error.showMessage(if (typed.isEmpty()) getString(R.string.me_login_err_code_empty) else "")) {
                    viewModel.loginWithVerification(number, "86", typed)
                }
            } else if (error.showMessage(if (viewModel.checkPassword(typed)) "" else getString(R.string.me_login_err_password_short))) {
                viewModel.loginWithPassword(number, typed, "86")
            }
        }
    }

    private fun sendCode(number: String) {
        viewModel.accountRepository.sendVerificationCode(WeChatBean(false).apply {
            phone = number
            areaCode = "86"
        }).subscribe(object : ResponseObserver<Any>() {
            override fun onResponse(response: BaseResponse<Any>) {
                error.showMessage(if (response.isSuccess) getString(R.string.me_login_code_sent) else response.message)
            }

            override fun onFailure(throwable: Throwable) {
                error.showMessage(getString(R.string.device_user_login_err_network_error))
            }
        })
    }
}
