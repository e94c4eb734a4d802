/*
 * The code check after a code went to the account the caller passes (the WeChatBean extra "bean";
 * the type: 2 after the forgot-password entry, TYPE_SIGN_UP after the overseas sign-up). The user
 * types the code (VerifyCodeViewModel checks it; a wrong or expired one shows under the form, and
 * Resend sends a new one through BaseVerificationViewModel); then the password is set at the cloud
 * (SetPwdViewModel): a new one typed twice after a forgotten password, the one the sign-up page
 * took for a new account. A set password ends at the sign-in screen.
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
import com.blankj.utilcode.util.ToastUtils
import com.galrador.bean.WeChatBean
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.SetPwdViewModel
import com.galrador.ui.viewmodel.VerifyCodeViewModel
import com.galrador.usermoudle.R

class ForgetCheckProtocolActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_BEAN = "bean"
        const val EXTRA_TYPE = "type"
        const val TYPE_SIGN_UP = 1

        @JvmStatic
        fun start(context: Context, bean: WeChatBean, type: Int) {
            context.startActivity(Intent(context, ForgetCheckProtocolActivity::class.java)
                .putExtra(EXTRA_BEAN, bean).putExtra(EXTRA_TYPE, type))
        }
    }

    private val codeModel by lazy { ViewModelProvider(this).get(VerifyCodeViewModel::class.java) }
    private val passwordModel by lazy { ViewModelProvider(this).get(SetPwdViewModel::class.java) }
    private var passwordSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.me_page_forget_check).showBack().setOnBackListener { finish() }
        val bean = intent.getSerializableExtra(EXTRA_BEAN) as WeChatBean
        val account = if (bean.phone.isNullOrEmpty()) bean.email else bean.phone
        val tip = findViewById<TextView>(R.id.tvFormTip)
        val first = findViewById<EditText>(R.id.etFirst)
        val second = findViewById<EditText>(R.id.etSecond)
        val resend = findViewById<TextView>(R.id.tvSecondary)
        val error = findViewById<TextView>(R.id.tvFormError)
        val submit = findViewById<Button>(R.id.btnSubmit)
        tip.text = getString(R.string.me_page_forget_check_code, account)
        first.setHint(R.string.device_user_signup_code_hint)
        resend.visibility = View.VISIBLE
        resend.setText(R.string.device_user_signup_resend)
        resend.setOnClickListener { passwordModel.sendVerification(bean) }
        passwordModel.verifyResultLivedata.observe(this) { error.showMessage(it.message) }
        codeModel.errorMessage.observe(this) { error.showMessage(it) }
        passwordModel.errorMessage.observe(this) { error.showMessage(it) }
        submit.setOnClickListener { codeModel.verifyCode(account, first.text.toString().trim()) }
        codeModel.verifySuccess.observe(this) { valid ->
            if (valid != true) {
                return@observe
            }
            if (intent.getIntExtra(EXTRA_TYPE, 0) == TYPE_SIGN_UP) {
                setPassword(account, bean.password, bean.password)
                return@observe
            }
            tip.text = getString(R.string.me_page_forget_check_password, account)
            resend.visibility = View.GONE
            first.setText("")
            first.setHint(R.string.me_profile_new_password)
            first.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            second.visibility = View.VISIBLE
            second.setHint(R.string.me_profile_confirm_password)
            second.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            submit.setOnClickListener { setPassword(account, first.text.toString(), second.text.toString()) }
        }
        passwordModel.loading.observe(this) { busy ->
            submit.isEnabled = !busy
            if (!busy && passwordSent && passwordModel.errorMessage.value.isNullOrEmpty()) {
                ToastUtils.showShort(R.string.me_page_forget_check_done)
                LoginForZhActivity.start(this)
                finish()
            }
        }
    }

    /** The password is set once loading ends with no error message. */
    private fun setPassword(account: String?, password: String?, confirm: String?) {
        passwordSent = true
        passwordModel.errorMessage.value = ""
        passwordModel.setPwdForEmail(account, password, confirm)
    }
}
