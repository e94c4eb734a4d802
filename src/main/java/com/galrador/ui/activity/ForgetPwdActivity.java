/*
 * Drives the forgot-password entry screen. In the China region the user types a phone number;
 * elsewhere the user types an email and must also choose a region. Next asks the view model to
 * check and verify the account. initData observes validPhone, which holds error text or an empty
 * string, and humanMachineVerification, which decides whether a challenge dialog runs before
 * sendVerificationCode. A true nextStep value opens ForgetCheckProtocolActivity with the trimmed
 * account. A chosen region comes back through onActivityResult and is written to SpUtils, and
 * onResume re-applies the stored region to tvRegion each time the screen returns.
 */
package com.galrador.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.BaseLifeActivity;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.TextStyleUtils;
import com.galrador.base.utils.RegionUtils;
import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;
import com.galrador.base.utils.OnSingleClickListener;
import com.galrador.bean.HumanMachineVerificationBean;
import com.galrador.bean.WeChatBean;
import com.galrador.common.tracking.TrackingManager;
import com.galrador.ui.viewmodel.ForgetPwdViewModel;
import com.galrador.usermoudle.R;
import com.galrador.usermoudle.databinding.LoginForgetPwdActivityBinding;
import com.galrador.utils.HumanMachineDialog;
import com.gyf.immersionbar.ImmersionBar;
import config.ApiHost;

/**
 * 忘记密码页面
 */
@Route(path = "/UserModule/ForgetPwdActivity")
public class ForgetPwdActivity extends BaseLifeActivity<LoginForgetPwdActivityBinding, ForgetPwdViewModel> {

    /**
     * Character range handed to TextStyleUtils.applyStyledText for tvRegion. onActivityResult and
     * onResume both use these bounds, so changing them changes the styling on both paths.
     */
    public final int highlightStart = 16;
    public final int highlightEnd = 19;

    @Override
    public void initData() {
        super.initData();
        // Empty text hides tvError and any other text is shown as-is. An error is cleared by
        // setting validPhone to an empty string, as the text watcher does on every edit.
        viewModel.validPhone.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String error) {
                if (TextUtils.isEmpty(error)) {
                    binding.tvError.setVisibility(View.GONE);
                } else {
                    binding.tvError.setVisibility(View.VISIBLE);
                    binding.tvError.setText(error);
                }
            }
        });
        // The emitted bean decides between showing the challenge dialog and sending the code
        // straight away.
        viewModel.humanMachineVerification.observe(this, this::onHumanMachineVerification);
    }

    @Override
    public void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // In China the account is a phone number: the field is capped at 11 characters, uses the
        // phone input type and hides the region picker, and onNextClick skips the region check
        // there. Elsewhere the field keeps its layout settings for email entry and the region
        // picker stays visible.
        if (RegionUtils.isChina()) {
            binding.etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            binding.etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            binding.etAccount.setHint(R.string.device_user_forget_pwd_enter_phone);
            binding.tvRegion.setVisibility(View.GONE);
            TrackingManager.getInstance().trackPage("account-forget_password_enter_phone_number");
        } else {
            TrackingManager.getInstance().trackPage("account-forget_password_enter_email");
        }
        // Next starts disabled; only the text watcher and updateNextButton turn it on.
        binding.btnNext.setEnabled(false);
        initListeners();
    }

    private void initListeners() {
        binding.titleBar.getLeftView().onClick(this::onBackClick);
        binding.ivClear.setOnClickListener(this::onClearClick);
        binding.tvRegion.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@Nullable View v) {
                SelectRegionActivity.startForResult(ForgetPwdActivity.this, false);
            }
        });
        binding.btnNext.setOnClickListener(this::onNextClick);
        binding.etAccount.setOnFocusChangeListener(this::onPhoneFocusChange);

        binding.etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This enables Next for any non-blank text, but afterTextChanged runs after it for
                // the same edit and applies the stricter regional rule. The button's final state
                // therefore comes from afterTextChanged.
                if (s.toString().trim().length() == 0) {
                    binding.ivClear.setVisibility(View.GONE);
                    binding.btnNext.setEnabled(false);
                } else {
                    binding.ivClear.setVisibility(View.VISIBLE);
                    binding.btnNext.setEnabled(true);
                }
                // Any edit clears a shown error, and the validPhone observer then hides tvError.
                if (viewModel.validPhone.getValue().length() > 0) {
                    viewModel.validPhone.setValue("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (RegionUtils.isChina()) {
                    // In China Next needs at least 11 trimmed characters, and with the length
                    // filter that means exactly 11. Ten digits leave it disabled; the eleventh
                    // enables it.
                    if (s.toString().trim().length() >= 11) {
                        binding.btnNext.setEnabled(true);
                    } else {
                        binding.btnNext.setEnabled(false);
                    }
                } else {
                    // Outside China Next is enabled only while the trimmed text passes
                    // DateUtils2.isEmail.
                    if (DateUtils2.isEmail(s.toString().trim())) {
                        binding.btnNext.setEnabled(true);
                    } else {
                        binding.btnNext.setEnabled(false);
                    }
                }
            }
        });

        viewModel.nextStep.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean next) {
                // Only a true value navigates. The account is read again from the field at this
                // moment, the bean is flagged for forgot-password, and 2 is passed as the start
                // argument.
                if (next) {
                    WeChatBean weChatBean = new WeChatBean(false);
                    weChatBean.setForgetpassword(true);
                    weChatBean.setPhone(binding.etAccount.getText().toString().trim());
                    ForgetCheckProtocolActivity.start(ForgetPwdActivity.this, weChatBean, 2);
                }
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        // The button and icon are reset explicitly, so the result does not depend on the watcher
        // reacting to the empty text.
        binding.etAccount.setText("");
        binding.ivClear.setVisibility(View.GONE);
        binding.btnNext.setEnabled(false);
    }

    private void onNextClick(View view) {
        // A non-empty result from checkAccount is treated as error text; an empty result means the
        // account passed the local check.
        String originalPhone = binding.etAccount.getText().toString().trim();
        String phone = viewModel.checkAccount(originalPhone);
        boolean emptyRegion = TextUtils.isEmpty(binding.tvRegion.getText().toString());
        // The region check comes first, so outside China a blank region shows tvRegionTip and
        // returns before any check result is used.
        if (!RegionUtils.isChina() && emptyRegion) {
            binding.tvRegionTip.setVisibility(View.VISIBLE);
            return;
        }

        // Only an empty check result reaches verifyAccount, which receives the re-read trimmed
        // text.
        if (TextUtils.isEmpty(phone)) {
            viewModel.verifyAccount(binding.etAccount.getText().toString().trim());
        } else {
            // The message appears through the validPhone observer, and Next stays off until the
            // next edit re-evaluates it.
            viewModel.validPhone.setValue(phone);
            binding.btnNext.setEnabled(false);
        }


    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(starter);
    }

    /**
     * Called after a region is picked. Outside China it enables Next once both the region text and
     * the account are non-empty. It never disables the button, and in China it does nothing.
     */
    public final void updateNextButton() {
        boolean isRegionEmpty = TextUtils.isEmpty(binding.tvRegion.getText().toString());
        boolean isPhoneEmpty = TextUtils.isEmpty(binding.etAccount.getText().toString());
        if (!RegionUtils.isChina()) {
            if (!isRegionEmpty && !isPhoneEmpty) {
                binding.btnNext.setEnabled(true);
            }
        }
    }

    @Override
    public LoginForgetPwdActivityBinding createViewBinding() {
        return LoginForgetPwdActivityBinding.inflate(getLayoutInflater());
    }

    public final void onHumanMachineResult(String homanMachineToken, int realVerificationCode) {
        // Callback from the challenge dialog: the returned token is sent with the account as it is
        // in the field now.
        String phone = binding.etAccount.getText().toString().trim();
        viewModel.sendVerificationCode(phone, homanMachineToken);
    }

    public final void onHumanMachineVerification(HumanMachineVerificationBean verificationBean) {
        // A null bean is logged and ignored, so no code is sent.
        if (verificationBean == null) {
            LogUtils.e(tag, "showHumanMachineDialogLiveData verificationBean null");
            return;
        }
        // When the bean asks for the popup, sending waits for the dialog callback. Otherwise the
        // code is sent at once with an empty token.
        if (verificationBean.isShowHumanMachinePopup()) {
            HumanMachineDialog.show(
                    ForgetPwdActivity.this,
                    0,
                    (token, verificationCode) -> onHumanMachineResult(token, verificationCode));
        } else {
            String phone = binding.etAccount.getText().toString().trim();
            viewModel.sendVerificationCode(phone, "");
        }
    }

    public final void onPhoneFocusChange(View v, boolean hasFocus) {
        // Gaining focus on an empty field animates tvAccountLabel in and clears the hint, so the
        // label takes the hint's place. With text present, the clear icon is shown instead.
        if (hasFocus) {
            if (binding.etAccount.getText().toString().trim().length() == 0) {
                showHintAnimation();
                binding.etAccount.setHint("");
                binding.ivClear.setVisibility(View.GONE);
            } else {
                binding.ivClear.setVisibility(View.VISIBLE);
            }
        } else {
            // Losing focus while empty hides the label with alpha 0 and restores the regional
            // hint. The clear icon is hidden on every focus loss, so it shows only while the field
            // is focused and non-empty.
            if (binding.etAccount.getText().toString().trim().length() == 0) {
                binding.tvAccountLabel.setAlpha(0f);
                if (RegionUtils.isChina()) {
                    binding.etAccount.setHint(StringUtils.getString(R.string.phone_enter_prompt));
                } else {
                    binding.etAccount.setHint(StringUtils.getString(R.string.email_enter_prompt));
                }
            }
            binding.ivClear.setVisibility(View.GONE);
        }
    }

    public final void showHintAnimation() {
        // The label fades from alpha 0 to 1 while it slides up from 50 pixels below its resting
        // place. Both animations run together over 100 ms.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(binding.tvAccountLabel, "alpha", 0f, 1f);
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(binding.tvAccountLabel, "translationY", 50, 0);
        AnimatorSet animatorSetUp = new AnimatorSet();
        animatorSetUp.playTogether(fadeAnim, slideAnim);
        animatorSetUp.setDuration(100);
        animatorSetUp.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for SelectRegionActivity's request code are handled, and a null data intent
        // changes nothing.
        if (requestCode == SelectRegionActivity.Companion.getRequestCode()) {
            if (null != data) {
                String region = data.getStringExtra("region");
                TextStyleUtils.applyStyledText(
                        binding.tvRegion,
                        highlightStart,
                        highlightEnd,
                        region
                );
                String service_host = data.getStringExtra("data_center_domain");
                String service_host_backup = data.getStringExtra("data_center_domain_backup");
                String country_code = data.getStringExtra("country_code");
                // The country code, both service hosts and the data-center code of the chosen
                // region are written to SpUtils under fixed keys, replacing earlier values.
                SpUtils.getInstance().put("country_code", country_code);
                SpUtils.getInstance().put(ApiHost.KEY_SERVICE_HOST, service_host);
                SpUtils.getInstance().put("service_host_backup", service_host_backup);

                String data_center_code = data.getStringExtra("data_center_code");
                SpUtils.getInstance().put(RegionUtils.KEY_DATA_CENTER_CODE, data_center_code);

                binding.tvRegionLabel.setVisibility(View.VISIBLE);
                // With tvRegion filled, this can enable Next outside China once an account has
                // been typed.
                updateNextButton();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after onActivityResult. The region stored
        // under "region" is restyled into tvRegion, and the label is only ever made visible here,
        // never hidden.
        String region = SpUtils.getInstance().getString("region");
        TextStyleUtils.applyStyledText(
                binding.tvRegion,
                highlightStart,
                highlightEnd,
                region
        );
        if (!TextUtils.isEmpty(region)) {
            binding.tvRegionLabel.setVisibility(View.VISIBLE);
        }
    }
}
