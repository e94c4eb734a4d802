/*
 * Runs a phone-number sign-up screen. Text watchers and the agreement checkbox switch the submit
 * button, the send-code link and the warning labels on or off, and they keep two flags that
 * fastSign reads. The send-code link asks the server for an SMS code and, on success, starts a
 * 60-second resend countdown. fastSign checks every field, calls registerAccount, and on a zero
 * result code chains into fastLogin, which saves the token and account in SPUtils and opens
 * MainActivity. Each request path shows the loading dialog first and relies on a callback or an
 * early return to dismiss it.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.UserInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.global.URL;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.hbb20.CountryCodePicker;
import com.lzy.okgo.model.Response;

/**
 * 注册页面
 */
public class SignActivity extends BaseActivity {
    /**
     * Log tag passed to every LogUtils call in this class.
     */
    private static final String TAG = SignActivity.class.getCanonicalName();
    @BindView(R.id.et_sg_country)
    EditText etSgCountry;
    @BindView(R.id.bt_fg_submit)
    Button btFgSubmit;
    @BindView(R.id.et_sg_name)
    LoginStyleInputView etSgName;
    @BindView(R.id.et_sg_pwd)
    LoginStyleInputView etSgPwd;
    @BindView(R.id.et_sg_repwd)
    LoginStyleInputView etSgRepwd;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.tv_termsofuser)
    TextView tvTermsofuser;
    @BindView(R.id.tv_pp)
    TextView tvPp;
    @BindView(R.id.tv_password_warm)
    TextView tvPasswordWarm;
    @BindView(R.id.et_sg_account)
    LoginStyleInputView etSgAccount;
    @BindView(R.id.ck_sgsubmit)
    CheckBox ckSgsubmit;
    @BindView(R.id.et_vertify)
    LoginStyleInputView etVertify;
    @BindView(R.id.tv_label_country)
    TextView tvLabelCountry;
    @BindView(R.id.tv_sendcode)
    TextView tvSendcode;
    @BindView(R.id.tv_phone_warm)
    TextView tvPhoneWarm;
    /**
     * Modal progress dialog, created in initViews and shown while a request runs.
     */
    private LoadingView loadingView;
    /**
     * Resend countdown for the send-code link; it stays null until a code request succeeds, and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * True only when the last edit of either password field left both fields equal; fastSign needs
     * it before it registers.
     */
    private boolean isPassWordVerify;
    /**
     * Set by the account watcher to whether the text matches RegexUtils.isMobileExact; fastSign
     * needs it true before it registers.
     */
    private boolean isEmailVerity;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign);
        // Binding must follow setContentView because the bound views are looked up in the layout
        // just set; initData attaches watchers to these fields and so needs this step to have run.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Listeners are attached here rather than in initViews, so they depend on the bound fields
        // being ready.
        initEditTextWatcher();
    }
    @Override
    protected void initViews() {
        // Must exist before any click, since every send-code and sign-up path calls
        // loadingView.show() on it.
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
    }

    private void initEditTextWatcher() {
        // Greys out the submit button and makes it unclickable while the agreement box is
        // unchecked. fastSign still checks isChecked itself, because the Enter key on the
        // repeat-password field calls it directly.
        ckSgsubmit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    btFgSubmit.setBackground(getResources().getDrawable(R.drawable.shape_login_background_gray));
                } else {
                    btFgSubmit.setBackground(getResources().getDrawable(R.drawable.shape_login_background));
                }
                // setClickable only blocks taps; the Enter key path below ignores this state.
                btFgSubmit.setClickable(isChecked);
            }
        });
        etSgAccount.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The account is trimmed here but not in fastSign or the send-code click, so
                // trailing spaces pass this check and can still fail the later ones.
                if (RegexUtils.isMobileExact(editable.toString().trim())) {
                    tvPhoneWarm.setVisibility(View.GONE);
                    isEmailVerity = true;
                    tvSendcode.setBackground(getResources().getDrawable(R.drawable.shape_send_code_bg));
                    tvSendcode.setTextColor(getResources().getColor(R.color.white));
                    // Enables the send-code link only for a matching number; the click handler
                    // checks the number again before it sends.
                    tvSendcode.setClickable(true);
                } else {
                    tvPhoneWarm.setVisibility(View.VISIBLE);
                    isEmailVerity = false;
                    tvSendcode.setBackground(getResources().getDrawable(R.drawable.shape_sendcode_unbg));
                    tvSendcode.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tvSendcode.setClickable(false);
                }
            }
        });
        etSgPwd.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Compares against the other field's current text, so typing a matching password
                // into either field clears the warning.
                if (!editable.toString().equals(etSgRepwd.getEditText())) {
                    tvPasswordWarm.setVisibility(View.VISIBLE);
                    isPassWordVerify = false;
                } else{
                    tvPasswordWarm.setVisibility(View.GONE);
                    isPassWordVerify = true;
                }

            }
        });
        etSgRepwd.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirror of the check on etSgPwd, so the flag reflects the last edit in either
                // field.
                if (!editable.toString().equals(etSgPwd.getEditText())) {
                    tvPasswordWarm.setVisibility(View.VISIBLE);
                    isPassWordVerify = false;
                } else {
                    tvPasswordWarm.setVisibility(View.GONE);
                    isPassWordVerify = true;
                }

            }
        });
        // Pressing Enter on the repeat-password field hides the keyboard and submits, without
        // going through the submit button.
        etSgRepwd.setCustomOnKeyLinstener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                LogUtils.d(TAG,"keyCode",keyCode);
                // Checking ACTION_DOWN stops one key press from submitting twice, since the
                // listener also gets the ACTION_UP event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SignActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    fastSign();
                }
                // Returning false lets the field go on handling the key as usual.
                return false;
            }
        });
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, such as a browser.
     */
    private void goWeb(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating tvSendcode after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * One handler for five views, bound by the binding class; the branch is chosen by view id.
     */
    @OnClick({R.id.et_sg_country, R.id.bt_fg_submit, R.id.tv_pp, R.id.tv_termsofuser, R.id.tv_sendcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_sg_country:
                // The listener is set again on each tap before the dialog opens, so the last one
                // set fills etSgCountry.
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected() {
                        // Shows the selected country's name followed by getSelectedCountryCode() in
                        // brackets, and fastSign sends this whole text as the country.
                        etSgCountry.setText(ccp.getSelectedCountryName() + "(" + ccp.getSelectedCountryCode() + ")");

                    }
                });
                ccp.launchCountrySelectionDialog();
                break;
            case R.id.bt_fg_submit:
                fastSign();
                break;
            case R.id.tv_pp:
                goWeb(URL.URI_PRIVACY_POLICY);
                break;
            case R.id.tv_termsofuser:
                goWeb(URL.URI_TERM_OF_USERS);
                break;
            case R.id.tv_sendcode:
                // Same pattern as the account watcher, so a tap that slips through with a
                // non-matching number does nothing.
                if (!RegexUtils.isMobileExact(etSgAccount.getEditText())) {
                    return;
                }
                // Dismissed in onFinish, which runs after either onSuccess or onError.
                loadingView.show();
                OkhttpManager.getInstance(getApplicationContext()).getVertifyMessage(etSgAccount.getEditText(), 1, new EcoStringCallBack() {


                    @Override
                    public void onFinish() {
                        loadingView.dismiss();
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d(TAG, response.body().toString());
                        // A body without a "code" field would make getInteger return null and fail
                        // on unboxing.
                        int code = JSON.parseObject(response.body().toString()).getInteger("code");
                        String message = JSON.parseObject(response.body().toString()).getString("message");
                        if (code == 0) {
                            // Counts 60000 ms in 1000 ms steps. For example, with 45500 ms left
                            // the label reads 45500 / 1000 = "45S", and onFinish restores the
                            // send-code text and makes the link clickable again.
                            countDownTimer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvSendcode.setClickable(false);
                                    // Integer division drops the fraction, so the label shows
                                    // whole seconds remaining.
                                    tvSendcode.setText((millisUntilFinished / 1000) + "S");
                                }

                                @Override
                                public void onFinish() {
                                    tvSendcode.setClickable(true);
                                    tvSendcode.setText(getString(R.string.sendcode));
                                }
                            }.start();
                        } else {
                            // A server message that contains "url" in any case is swapped for the
                            // localized too-busy text; any other message is shown as it is.
                            if (message.toLowerCase().contains("url")) {
                                ToastUtils.showShort(getString(R.string.vcode_tobusy));
                            } else {
                                ToastUtils.showShort(message);
                            }

                        }


                    }

                    // Network errors show a message; the loading dialog is still closed by
                    // onFinish above.
                    @Override
                    public void onError(Response response) {
                        ToastUtils.showShort(getString(R.string.network_error));
                    }
                });
                break;
        }
    }

    /**
     * 快速注册
     */
    private void fastSign() {
        // Shown before validation, so every early return below must dismiss it.
        loadingView.show();
        String accountStr = etSgAccount.getEditText();
        String nameStr = etSgName.getEditText();
        String passWordStr = etSgPwd.getEditText();
        String rePassWordStr = etSgRepwd.getEditText();
        String countryStr = etSgCountry.getText().toString();
        String vertifyCodeStr = etVertify.getEditText();

        /*验证各个数据的合法性*/
        if (!ckSgsubmit.isChecked()) {
            //请勾选用户协议
            loadingView.dismiss();
            return;
        }
        // Checks run in a fixed order: name, account, code, password, repeat password, number
        // format, match, length. Only the first failure is shown.
        if (TextUtils.isEmpty(nameStr)) {
            ToastUtils.showShort(getString(R.string.name_must_input));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(accountStr)) {
            ToastUtils.showShort(R.string.phone_must_input);
            loadingView.dismiss();
            return;
        }

        if (TextUtils.isEmpty(vertifyCodeStr)) {
            ToastUtils.showShort(getString(R.string.please_input_vertifycode));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(passWordStr)) {
            ToastUtils.showShort(getString(R.string.please_input_password));
            loadingView.dismiss();
            return;
        }
        if (TextUtils.isEmpty(rePassWordStr)) {
            ToastUtils.showShort(getString(R.string.please_input_repassword));
            loadingView.dismiss();
            return;
        }
        // Unlike the watcher, this checks the untrimmed account text.
        if (!RegexUtils.isMobileExact(accountStr)) {
            ToastUtils.showShort(getString(R.string.phoneillegal));
            loadingView.dismiss();
            return;
        }
        // Checked again here rather than only trusting the watcher flag, so the toast names the
        // exact problem.
        if (!passWordStr.equals(rePassWordStr)) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.password_warm));
            return;
        }
        // Accepts 6 to 32 characters. For example, a length of 5 or 33 is rejected, while 6 or 32
        // passes.
        if (passWordStr.length() > 32 || passWordStr.length() < 6) {
            loadingView.dismiss();
            ToastUtils.showShort(getString(R.string.password_length_warm));
            return;
        }

        // Both watcher flags must be true; if either is false, no request is sent.
        if (isPassWordVerify && isEmailVerity) {
            /*请求注册账号*/
            OkhttpManager.getInstance(this).registerAccount(accountStr, "", passWordStr, vertifyCodeStr, nameStr, "phone", countryStr, "", "", new EcoStringCallBack() {


                @Override
                public void onSuccess(Response response) {
                    LogUtils.d(TAG, "onSuccess", response.body().toString());
                    JSONObject jsonObject = JSON.parseObject(response.body().toString());
                    int code = jsonObject.getInteger("code");
                    String message = jsonObject.getString("message");
                    // Code 1024 maps to the verification-code error text and 0 means registered;
                    // any other code shows the server's message.
                    switch (code) {
                        case 1024:
                            loadingView.dismiss();
                            ToastUtils.showShort(getString(R.string.vertifycode_error));
                            break;
                        case 0:
                            /*自动登录*/
                            fastLogin(accountStr, passWordStr);
                            break;
                        default:
                            ToastUtils.showShort(message);
                            loadingView.dismiss();
                            break;
                    }
                }

                @Override
                public void onFinish() {
                    // The dialog is dismissed per branch in onSuccess and in onError, not here, so
                    // on success it stays up through fastLogin.
                    super.onFinish();

                }


                @Override
                public void onError(Response response) {
                    loadingView.dismiss();
                    ToastUtils.showShort(getString(R.string.network_error));
                }
            });
        }


    }

    /*快速登录*/
    private void fastLogin(String accountStr, String passWordStr) {
        // The password bytes come from the platform's default charset and are Base64-encoded
        // before being sent to getLogin.
        String passBase64Str = EncodeUtils.base64Encode2String(passWordStr.getBytes());
        /*请求登录*/
        OkhttpManager.getInstance(this).getLogin(accountStr, passBase64Str, "galrador_user", "", new EcoStringCallBack() {
            @Override
            public void onError(Response response) {
                // Only a response code of -1 shows the network-error toast; other errors end
                // silently, with the dialog closed in onFinish.
                if (response.code() == -1) {
                    ToastUtils.showShort(getString(R.string.network_error));
                }
            }

            @Override
            public void onFinish() {
                // Closes the dialog left open by fastSign's success branch.
                loadingView.dismiss();
                super.onFinish();
            }

            @Override
            public void onSuccess(Response response) {
                LogUtils.d(TAG, "onSuccess", response.body().toString());
                // An empty body ends here without a toast; onFinish still closes the dialog.
                if (TextUtils.isEmpty(response.body().toString())) {
                    return;
                }
                JSONObject object = JSON.parseObject(response.body().toString());
                int code = object.getInteger("code");
                if (code == 0) {
                    // Saves the Authorization response header as the login token, then reads the
                    // account from the "data" object.
                    SPUtils.getInstance().put("SP_LOGIN_TOKEN", response.headers().get("Authorization"));
                    String data = JSON.parseObject(response.body().toString()).getString("data");
                    LogUtils.d(TAG, "newjson" + data);
                    String account = JSONObject.parseObject(data).getString("account");
                    UserInfoBean userinfo = JSON.parseObject(data, UserInfoBean.class);
                    // Marks a first login so later screens can tell that the user has just signed
                    // up.
                    SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
                    SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", account);
                    /*跳转主页面*/
                    Intent intent = new Intent(SignActivity.this, MainActivity.class);
                    // The "sign" extra tells MainActivity that it was opened after sign-up.
                    intent.putExtra("type", "sign");
                    startActivity(intent);
                    // Finishing removes the sign-up screen from the back stack.
                    finish();
                } else {
                    ToastUtils.showShort(getString(R.string.passworderro));
                }

            }
        });
    }

}
