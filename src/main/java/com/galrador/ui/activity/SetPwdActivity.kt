/*
 * Sets the account's password, for the email being bound (SetPwdViewModel.setPwdForEmail) or for
 * the signed-in account (setPwdWithoutAccount): the password twice and confirm; the cloud's
 * refusal shows under the fields. A success closes this screen and the email binding.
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
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AppCompatActivity
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.SetPwdViewModel
import com.galrador.usermoudle.R

class SetPwdActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra keys that start writes and onCreate reads back.
         */
        const val EXTRA_EMAIL = "email"
        const val EXTRA_WITH_ACCOUNT = "withAccount"
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context, email: String?, withAccount: Boolean, from: Int) {
            // email may be null, and the tip line then shows nothing.
            context.startActivity(Intent(context, SetPwdActivity::class.java)
                .putExtra(EXTRA_EMAIL, email).putExtra(EXTRA_WITH_ACCOUNT, withAccount).putExtra(EXTRA_FROM, from))
        }
    }

    private val viewModel by lazy { ViewModelProvider(this).get(SetPwdViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_simple_form)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.device_user_signup_set_password).showBack().setOnBackListener { finish() }
        // Read once here; the same value goes to setPwdForEmail on each submit.
        val email = intent.getStringExtra(EXTRA_EMAIL)
        findViewById<TextView>(R.id.tvFormTip).text = email
        val first = findViewById<EditText>(R.id.etFirst)
        val second = findViewById<EditText>(R.id.etSecond)
        first.setHint(R.string.me_profile_new_password)
        second.setHint(R.string.me_profile_confirm_password)
        // Masks the first field, and the second copies its input type.
        first.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        second.inputType = first.inputType
        // Makes the confirm field visible on this form.
        second.visibility = View.VISIBLE
        val error = findViewById<TextView>(R.id.tvFormError)
        // A null or empty message hides the error line; any other message shows it.
        viewModel.errorMessage.observe(this) { error.showMessage(it) }
        findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            // A missing extra counts as true, so the email path is the default.
            if (intent.getBooleanExtra(EXTRA_WITH_ACCOUNT, true)) {
                // Both entries are passed untrimmed; checking and matching them is left to the
                // view model.
                viewModel.setPwdForEmail(email, first.text.toString(), second.text.toString())
            } else {
                // Uses the same two raw entries without the email.
                viewModel.setPwdWithoutAccount(first.text.toString(), second.text.toString())
            }
        }
    }
}
