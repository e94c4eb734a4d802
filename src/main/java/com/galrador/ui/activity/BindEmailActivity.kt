/*
 * Binds an email to the account (MineBindEmailActivity binding with BindEmailViewModel): the user
 * types the email, next checks its format and asks the cloud whether it is free; a free email goes
 * on to setting the account's password (SetPwdActivity). from says who opened it (the Me tab's
 * prompt 1, the account page 0).
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import com.galrador.base.BaseLifeActivity
import com.galrador.ui.viewmodel.BindEmailViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.MineBindEmailActivityBinding

class BindEmailActivity : BaseLifeActivity<MineBindEmailActivityBinding, BindEmailViewModel>() {
    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context?, from: Int) {
            context ?: return
            context.startActivity(Intent(context, BindEmailActivity::class.java).putExtra(EXTRA_FROM, from))
        }
    }

    override fun createBinding(): MineBindEmailActivityBinding = MineBindEmailActivityBinding.inflate(layoutInflater)

    override fun initView() {
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.toolbar.setTitleRes(R.string.me_page_bind_email).showBack().setOnBackListener { finish() }
        binding.ivLoginCancel.setOnClickListener { binding.etEmail.setText("") }
    }

    override fun initListener() {
        binding.tvConfirm.setOnClickListener {
            val email = binding.etEmail.text.toString().trim()
            val error = viewModel.getEmailError(email)
            if (error.isNotEmpty()) {
                viewModel.errorMessage.value = error
            } else {
                viewModel.errorMessage.value = ""
                viewModel.checkEmailExists(email)
            }
        }
    }

    override fun initData() {
        viewModel.emailAvailable.observe(this) { available ->
            if (available == true) {
                viewModel.emailAvailable.value = false
                SetPwdActivity.start(this, binding.etEmail.text.toString().trim(), true, intent.getIntExtra(EXTRA_FROM, 0))
            }
        }
    }
}
