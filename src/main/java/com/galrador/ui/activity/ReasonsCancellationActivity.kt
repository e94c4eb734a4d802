/*
 * The consumer app's account deletion, opened by its route once the password or code check passed:
 * the user ticks the reasons, may write a remark and agrees; Confirm is on while a reason and the
 * agreement are ticked (ReasonsCancellationViewModel's fields), and sends the deletion, after which
 * the view model takes the user to the sign-in screen (a refusal shows as a toast).
 */
package com.galrador.ui.activity

import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrador.bean.AccountCancellationRequest
import com.galrador.toolbar.EcoToolbar
import com.galrador.ui.viewmodel.ReasonsCancellationViewModel
import com.galrador.usermoudle.R

@Route(path = "/UserModule/ReasonsCancellationActivity")
class ReasonsCancellationActivity : AppCompatActivity() {
    private val viewModel by lazy { ViewModelProvider(this).get(ReasonsCancellationViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_module_reasons_cancellation)
        findViewById<EcoToolbar>(R.id.toolbar).setTitleRes(R.string.privacy_cancel_account).showBack().setOnBackListener { finish() }
        val list = findViewById<LinearLayout>(R.id.llReasons)
        val reasons = resources.getStringArray(R.array.privacy_cancel_reasons).map { reason ->
            CheckBox(this).also { it.text = reason; list.addView(it) }
        }
        val agree = findViewById<CheckBox>(R.id.cbAgree)
        val remark = findViewById<EditText>(R.id.etRemark)
        val confirm = findViewById<Button>(R.id.btnConfirm)
        val ticked = {
            viewModel.reasonChecked.value = reasons.any { it.isChecked }
            viewModel.agreeChecked.value = agree.isChecked
            viewModel.confirmEnabled.value = viewModel.reasonChecked.value == true && viewModel.agreeChecked.value == true
        }
        reasons.forEach { it.setOnCheckedChangeListener { _, _ -> ticked() } }
        agree.setOnCheckedChangeListener { _, _ -> ticked() }
        val refresh = { confirm.isEnabled = viewModel.confirmEnabled.value == true && viewModel.loading.value != true }
        viewModel.confirmEnabled.observe(this) { refresh() }
        viewModel.loading.observe(this) { refresh() }
        confirm.setOnClickListener {
            val chosen = reasons.filter { it.isChecked }.map { it.text.toString() }
            viewModel.cancelAccount(AccountCancellationRequest(chosen, remark.text.toString().trim()), this)
        }
    }
}
