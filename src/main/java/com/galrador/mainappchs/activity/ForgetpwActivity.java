/*
 * Drives a password-reset screen. The user enters a mobile-number account, requests a verification
 * code, types the new password twice and the code, then submits. Text watchers keep two flags
 * current: isEmailVerity follows the account pattern and isPassWordSame compares the two password
 * fields, and submitFg reads both. OkhttpManager sends the code request and the reset request
 * asynchronously. Their callbacks parse the JSON body's "code" and "message" and treat code 0 as
 * success. A loading dialog is shown before each request and hidden in the callback's onFinish or
 * on an early validation exit.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.lzy.okgo.model.Response;

public class ForgetpwActivity extends BaseActivity {
    private final static String TAG = ForgetpwActivity.class.getCanonicalName();
    @BindView(R.id.et_fg_account)
    LoginStyleInputView etFgAccount;
    @BindView(R.id.et_fg_pwd)
    LoginStyleInputView etFgPwd;
    @BindView(R.id.et_fg_cp)
    LoginStyleInputView etFgCp;
    @BindView(R.id.et_fg_vertify)
    LoginStyleInputView etFgVertify;
    @BindView(R.id.tv_fg_sendcode)
    TextView tvFgSendcode;
    @BindView(R.id.bt_fg_submit)
    Button btFgSubmit;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;

    /**
     * True only while the trimmed account text passes RegexUtils.isMobileExact. It also controls
     * whether the send-code text is clickable, and submitFg sends no reset request while it is
     * false.
     */
    private boolean isEmailVerity;
    /**
     * Recomputed by whichever password field changed last, against the other field's text. It
     * starts false, so an untouched form fails the match check.
     */
    private boolean isPassWordSame;

    /**
     * The running resend countdown, or null when none is running.
     */
    private CountDownTimer countDownTimer;

    private LoadingView loadingView;
    @BindView(R.id.tv_fg_pwwarm)
    TextView tvFgPwwarm;
    @BindView(R.id.tv_phone_warm)
    TextView tvPhoneWarm;
    @BindView(R.id.iv_fg_bg)
    ImageView ivFgBg;

    @Override
    protected void setContentView() {

        // Views are bound right after the layout is inflated, because ButterKnife.bind needs them
        // to exist.
        setContentView(R.layout.activity_forgetpw);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        initEditText();
        // One dialog instance, shown and hidden by both the send-code flow and the reset flow.
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
    }

    private void initEditText() {
        //账号输入框的监听
        etFgAccount.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the flag, the warning and the send-code text's look and
                // clickability always match the current account text. Text that fails the mobile
                // pattern, including empty text, shows the warning.
                if (RegexUtils.isMobileExact(s.toString().trim())) {
                    tvPhoneWarm.setVisibility(View.GONE);
                    isEmailVerity = true;
                    //设置获取验证码为可点击
                    tvFgSendcode.setBackground(getResources().getDrawable(R.drawable.shape_send_code_bg));
                    tvFgSendcode.setTextColor(getResources().getColor(R.color.white));
                    tvFgSendcode.setClickable(countDownTimer == null);
                } else {
                    tvPhoneWarm.setVisibility(View.VISIBLE);
                    isEmailVerity = false;
                    tvFgSendcode.setBackground(getResources().getDrawable(R.drawable.shape_sendcode_unbg));
                    tvFgSendcode.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tvFgSendcode.setClickable(false);

                }
            }
        });
        //新密码和确认密码的监听
        etFgPwd.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Compares the new password with the confirm field's current text. For example,
                // "abc123" against "abc12" gives false and shows tvFgPwwarm; typing the final "3"
                // into the confirm field flips it back through the other watcher.
                if (s.toString().equals(etFgCp.getEditText())) {
                    isPassWordSame = true;
                } else {
                    isPassWordSame = false;
                }
                tvFgPwwarm.setVisibility(isPassWordSame ? View.GONE : View.VISIBLE);
            }
        });
        etFgCp.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the new-password watcher, so the flag is right whichever field is edited
                // last.
                if (s.toString().equals(etFgPwd.getEditText())) {
                    isPassWordSame = true;
                } else {
                    isPassWordSame = false;
                }
                tvFgPwwarm.setVisibility(isPassWordSame ? View.GONE : View.VISIBLE);
            }
        });
        // Lets a key press on the verification-code field submit the form without tapping the
        // button.
        etFgVertify.setCustomOnKeyLinstener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG,"keyCode",keyCode);
                // Acts only on ACTION_DOWN for key code 66, so the matching key-up does not submit
                // a second time.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // 如果完成
                    submitFg();
                }
                // Returning false leaves the event unconsumed, so the field's normal key handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.bt_fg_submit, R.id.tv_back_login,
            R.id.tv_fg_sendcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fg_sendcode:
                // Rechecks the account pattern at click time and stops with a toast before any
                // dialog is shown or request is sent.
                if (!RegexUtils.isMobileExact(etFgAccount.getEditText().trim())) {
                    ToastUtils.showShort(getString(R.string.phoneillegal));
                    return;
                }
                loadingView.show();
                // Requests a code for the trimmed account, passing 3 as the second argument. The
                // callback runs later.
                OkhttpManager.getInstance(getApplicationContext()).getVertifyMessage(etFgAccount.getEditText().trim(), 3, new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtils.d(TAG, response.body().toString());
                        // The body is parsed twice, once for the integer code and once for the
                        // message.
                        int code = com.alibaba.fastjson.JSON.parseObject(response.body().toString()).getInteger("code");
                        String message = JSON.parseObject(response.body().toString()).getString("message");
                        if (code == 0) {
                            //success
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvFgSendcode.setClickable(false);
                                    tvFgSendcode.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    // When the countdown ends, the text becomes clickable again
                                    // and shows its normal label, so another code can be
                                    // requested.
                                    countDownTimer = null;
                                    tvFgSendcode.setClickable(true);
                                    tvFgSendcode.setText(getString(R.string.sendcode));
                                }
                            };
                            countDownTimer.start();
                        } else {
                            // A failure message that contains "url" in any letter case is replaced
                            // with a fixed busy string; any other server message is shown as it
                            // is.
                            if (message.toLowerCase().contains("url")) {
                                ToastUtils.showShort(getString(R.string.vcode_tobusy));

                            } else {
                                ToastUtils.showShort(message);

                            }
                            //fail
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort(getString(R.string.network_error));
                    }

                    @Override
                    public void onFinish() {
                        // Runs after onSuccess or onError, so the dialog is hidden whatever the
                        // outcome.
                        loadingView.dismiss();
                        super.onFinish();
                    }
                });

                break;
            case R.id.bt_fg_submit:
                submitFg();
                break;
            case R.id.tv_back_login:
                finish();
                break;

        }

    }

    /**
     * Validates in a fixed order and stops at the first failure with its own toast: empty account,
     * empty password, empty confirmation, empty code, bad account pattern, unmatched passwords,
     * then length.
     */
    private void submitFg() {
        // The dialog is shown before validation, so every early return below dismisses it.
        loadingView.show();
        String password = etFgPwd.getEditText();
        String confirmPassword = etFgCp.getEditText().toString();
        String verifyCode = etFgVertify.getEditText();
        String account = etFgAccount.getEditText().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getString(R.string.phone_must_input));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.please_input_password));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtils.showShort(getString(R.string.please_input_repassword));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(getString(R.string.please_input_vertifycode));
            loadingView.dismiss();
            return;
        }
        if (!RegexUtils.isMobileExact(account)) {
            ToastUtils.showShort(getString(R.string.phoneillegal));
            loadingView.dismiss();
            return;
        }
        if (!isPassWordSame) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.password_warm));
            return;
        }
        // The bounds are inclusive: 6 to 32 characters pass, so "abc12" (5 characters) and any
        // 33-character password are rejected.
        if (password.length() > 32 || password.length() < 6) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.password_length_warm));
            return;

        }
        // Repeats the emptiness checks made above and adds the isEmailVerity gate; the reset
        // request is sent only when all of them hold.
        if (isEmailVerity && password !=null && !password.isEmpty()&& confirmPassword !=null && !confirmPassword.isEmpty()&& verifyCode!=null&& !verifyCode.isEmpty()&&account!=null&&!account.isEmpty()) {
        // 重置密码
            OkhttpManager.getInstance(this).getResetpassWord(1, account, verifyCode, password, new EcoStringCallBack() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d(TAG, response.body().toString());
                    if (response.body().toString() == null) {
                        return;
                    }
                    int code = JSON.parseObject(response.body().toString()).getInteger("code");
                    String message = JSON.parseObject(response.body().toString()).getString("message");
                    // On code 0 the screen sets a result Intent whose extra "result" is "success"
                    // and closes. Any other code shows the server message and keeps the form open.
                    if (code == 0) {
                        //返回登录页
                        Intent intent = new Intent();
                        intent.putExtra("result", "success");
                        setResult(0, intent);
                        finish();
                    } else {
                        ToastUtils.showShort(message);
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    // On a network failure it shows a generic error instead of any server message.
                    loadingView.dismiss();
                    ToastUtils.showShort(getString(R.string.network_error));
                }

                @Override
                public void onFinish() {
                    loadingView.dismiss();
                    super.onFinish();
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
