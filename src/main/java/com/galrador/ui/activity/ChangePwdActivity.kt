/*
 * Changes the signed-in user's password: the old, new and confirmed password (MineChangePwdActivity
 * binding with ChangePwdViewModel); the eye boxes show or hide each field, finish submits, and the
 * view model's errors show under the fields or above finish (the cloud's refusal included).
 */
package com.galrador.ui.activity

import android.content.Context
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import com.galrador.base.BaseLifeActivity
import com.galrador.ui.viewmodel.ChangePwdViewModel
import com.galrador.usermoudle.R
import com.galrador.usermoudle.databinding.MineChangePwdActivityBinding

class ChangePwdActivity : BaseLifeActivity<MineChangePwdActivityBinding, ChangePwdViewModel>() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, ChangePwdActivity::class.java))
        }
    }

    override fun createBinding(): MineChangePwdActivityBinding = MineChangePwdActivityBinding.inflate(layoutInflater)

    override fun initView() {
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        binding.toolbar.setTitleRes(R.string.me_profile_change_pwd).showBack().setOnBackListener { finish() }
        showWith(binding.cbCheckPwd, binding.etPwd)
        showWith(binding.cbCheckNewPwd, binding.etNewPwd)
        showWith(binding.cbCheckConfirmPwd, binding.etConfirmPwd)
    }

    private fun showWith(box: CheckBox, field: EditText) {
        box.setOnCheckedChangeListener { _, shown ->
            field.transformationMethod = if (shown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        }
    }

    override fun initListener() {
        binding.tvFinishBtn.setOnClickListener {
            viewModel.submitChangePassword(
                binding.etPwd.text.toString(), binding.etNewPwd.text.toString(), binding.etConfirmPwd.text.toString()
            )
        }
    }

    override fun initData() {
        viewModel.errorState.observe(this) { error -> binding.tvPwdError.showMessage(error?.second) }
    }
}
