/*
 * The account's sign-in name, where the account page sends users who have no email bound (outside
 * region type 1): it shows the name (the phone, else the account) and sends a verification code to
 * it (AccountNameViewModel); the cloud's answer shows on the form.
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.galrador.bean.WeChatBean
import com.galrador.common.utils.UserInfoStore
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.AccountNameViewModel
import com.galrador.usermoudle.R

class AccountNameActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountNameActivity::class.java))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(AccountNameViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.me_account_name).showBack().setOnBackListener { finish() }
        val name = UserInfoStore.getPhone().ifEmpty { UserInfoStore.getEmail() }
        findViewById<TextView>(R.id.tvFormTip).text = name
        findViewById<View>(R.id.etFirst).visibility = View.GONE
        val result = findViewById<TextView>(R.id.tvFormError)
        val send = findViewById<Button>(R.id.btnSubmit)
        send.setText(R.string.me_account_name_send_code)
        viewModel.verifyResultLivedata.observe(this) {
            result.visibility = View.VISIBLE
            result.text = if (it.success) getString(R.string.me_account_name_code_sent, name) else it.message
        }
        send.setOnClickListener { viewModel.sendVerification(WeChatBean(false).apply { phone = name }) }
    }
}
