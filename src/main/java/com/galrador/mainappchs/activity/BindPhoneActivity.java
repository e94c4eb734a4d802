/*
 * Lets a user attach a phone number to the account identifiers passed in the Intent, then either
 * go on to registration or log in directly. Typing a valid mobile number enables the send-code
 * control; a successful getVertifyMessage call starts a 60-second countdown that keeps the control
 * disabled. Submit checks the fields locally, then calls getCheckVcode. A valid code makes
 * judgeAccount call checkAcccountStatus, which opens SetpwActivity for a new number or calls
 * getWechatLogin for a known one. loadingView is shown at submit and dismissed on the failure and
 * result branches, and the timer field is shared by the text watcher, the send callback and
 * onDestroy.
 */
package com.galrador.mainappchs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.UserInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class BindPhoneActivity extends BaseActivity {
    private static final String TAG = BindPhoneActivity.class.getCanonicalName();

    @BindView(R.id.et_bp_phone)
    LoginStyleInputView etBpPhone;
    @BindView(R.id.et_fg_vertify)
    LoginStyleInputView etFgVertify;
    @BindView(R.id.tv_fg_sendcode)
    TextView tvFgSendcode;
    @BindView(R.id.bt_fg_submit)
    Button btFgSubmit;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;
    @BindView(R.id.tv_phone_warm)
    TextView tvPhoneWarm;

    /**
     * Progress dialog created in initViews; every click handler below shows or dismisses it, so it
     * must exist before any click arrives.
     */
    private LoadingView loadingView;
    /**
     * The four Intent extras are copied in setContentView; getStringExtra gives null for any extra
     * the caller did not put.
     */
    private String mUnionId;
    private String mName;
    private String mAccess_token;
    private String mOpenId;
    /**
     * Non-null only while the resend countdown runs; the phone watcher reads it to keep the send
     * control disabled, the timer's onFinish sets it back to null, and onDestroy cancels it.
     */
    private CountDownTimer timer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        // The extras are kept in fields so the submit flow can put them into the options map and
        // into the Intent for SetpwActivity.
        Intent intent = getIntent();
        mUnionId = intent.getStringExtra("unionId");
        mName = intent.getStringExtra("name");
        mOpenId = intent.getStringExtra("openid");
        mAccess_token = intent.getStringExtra("access_token");

    }

    /**
     * optionMap is the map built in submit (token, openid, name, SMS code); it is forwarded
     * unchanged to getWechatLogin, and only when the number already has an account.
     */
    private void judgeAccount(Map optionMap) {
        //先查询是否存在
        OkhttpManager.getInstance(this).checkAcccountStatus(etBpPhone.getEditText(), new EcoStringCallBack() {
            @Override
            public void onSuccess(Response response) {
                // Dismissed as soon as any success response arrives, before parsing, so the
                // follow-up login request in the else branch runs with no dialog showing.
                loadingView.dismiss();
                LogUtils.d(TAG, "onWechatLoginBack", response.body().toString());

                JSONObject object = JSONObject.parseObject(response.body().toString());
                // The result sits under data, which is read as a string and parsed a second time
                // to get isExist.
                JSONObject data = JSONObject.parseObject(object.getString("data"));
                boolean isExist = data.getBoolean("isExist");
                //如果不存在就直接走注册，存在就走直接登录
                if (!isExist) {
                    Intent intent = new Intent();
                    // SetpwActivity receives the phone, the code under smms and the three account
                    // values under m-prefixed keys, so it must read these exact keys; finish
                    // removes this screen from the back stack.
                    intent.putExtra("phone", etBpPhone.getEditText());
                    intent.putExtra("smms", etFgVertify.getEditText());
                    intent.putExtra("mName", mName);
                    intent.putExtra("mOpenId", mOpenId);
                    intent.putExtra("mAccess_token", mAccess_token);
                    intent.setClass(BindPhoneActivity.this, SetpwActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    //这里主要调用用户一键登录
                    OkhttpManager.getInstance(BindPhoneActivity.this).getWechatLogin(etBpPhone.getEditText(), "", "wechat_user", optionMap, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response response1) {
                            // An empty body ends here with no toast; the dialog was already
                            // dismissed by the outer callback.
                            if (TextUtils.isEmpty(response1.body().toString())) {
                                return;
                            }
                            LogUtils.d(TAG, "onSuccess", response1.body().toString());
                            // The body is parsed once for each field that is read; the Integer
                            // code is unboxed to an int for the switch.
                            int code = JSON.parseObject(response1.body().toString()).getInteger("code");
                            String message = JSON.parseObject(response1.body().toString()).getString("message");
                            loadingView.dismiss();
                            switch (code) {
                                case 0:
                                    // Code 0 is success: the Authorization response header becomes
                                    // the stored login token, and the flags below are written
                                    // before MainActivity is opened and this screen finishes.
                                    SPUtils.getInstance().put("SP_LOGIN_TOKEN", response1.headers().get("Authorization"));
                                    String newuserinfo = JSON.parseObject(response1.body().toString()).getString("data");
                                    UserInfoBean userInfoBean = JSON.parseObject(newuserinfo, UserInfoBean.class);

                                    SPUtils.getInstance().put("SP_OAUTH_TYPE", "wechat_user");
                                    SPUtils.getInstance().put("SP_LOGIN_B", true);
                                    SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
                                    ActivityUtils.startActivity(MainActivity.class);
                                    finish();
                                    break;

                                // 1002 shows the server's own message, while 1024 shows the local
                                // verification-code error text instead.
                                case 1002:
                                    ToastUtils.showShort(message);
                                    break;

                                case 1024:
                                    ToastUtils.showShort(getString(R.string.vertifycode_error));
                                    break;

                            }
                            // This check runs after the switch and covers only the codes the
                            // switch does not handle.
                            if (code != 0 && code != 1002 && code != 1024) {
                                loadingView.dismiss();
                                ToastUtils.showShort(getString(R.string.error));

                            }

                        }

                        @Override
                        public void onError(Response response) {
                            // A failed login request only shows the network error; the user stays
                            // on this screen and can submit again.
                            loadingView.dismiss();
                            ToastUtils.showShort(getString(R.string.network_error));
                        }
                    });
                }
            }

            @Override
            public void onError(Response response) {
                loadingView.dismiss();
                ToastUtils.showShort(getString(R.string.network_error));
            }
        });

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        etBpPhone.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. A number that passes isMobileExact hides the warning and
                // styles the send control as active, but it becomes clickable only when no
                // countdown is running, so editing during a countdown does not re-enable it.
                if (RegexUtils.isMobileExact(etBpPhone.getEditText())) {
                    tvPhoneWarm.setVisibility(View.GONE);
                    tvFgSendcode.setBackground(getResources().getDrawable(R.drawable.shape_send_code_bg));
                    tvFgSendcode.setTextColor(getResources().getColor(R.color.white));
                    tvFgSendcode.setClickable(timer == null);
                } else {
                    // An invalid or half-typed number shows the warning and disables the send
                    // control.
                    tvPhoneWarm.setVisibility(View.VISIBLE);
                    tvFgSendcode.setBackground(getResources().getDrawable(R.drawable.shape_sendcode_unbg));
                    tvFgSendcode.setTextColor(getResources().getColor(R.color.color_aaaaaa));
                    tvFgSendcode.setClickable(false);
                }
            }
        });

        //发送验证码
        tvFgSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checked again on click so that a tap can never send a request for a number that
                // fails the regex.
                if (!RegexUtils.isMobileExact(etBpPhone.getEditText())) {
                    ToastUtils.showShort(getString(R.string.phoneillegal));
                    return;
                }

                loadingView.show();
                // The same 5 is passed as the second argument to getCheckVcode in submit.
                OkhttpManager.getInstance(getApplicationContext()).getVertifyMessage(etBpPhone.getEditText(), 5, new EcoStringCallBack() {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadingView.dismiss();
                    }

                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d("TAG", response.body().toString());
                        int code = JSON.parseObject(response.body().toString()).getInteger("code");
                        String message = JSON.parseObject(response.body().toString()).getString("message");
                        if (code != 0) {
                            // For a non-zero code, a message containing url (any case) is replaced
                            // by the vcode_tobusy text; any other message is shown as the server
                            // sent it.
                            if (message.toLowerCase().contains("url")) {
                                ToastUtils.showShort(getString(R.string.vcode_tobusy));
                            } else {
                                ToastUtils.showShort(message);
                            }

                        } else {
                            // 60000 ms in total with 1000 ms ticks; a tick at 59500 ms left shows
                            // 59S because the long division drops the fraction. Each tick also
                            // keeps the control unclickable.
                            timer = new CountDownTimer(60000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    tvFgSendcode.setClickable(false);
                                    tvFgSendcode.setText(millisUntilFinished / 1000 + "S");
                                }

                                @Override
                                public void onFinish() {
                                    // Clearing the field lets the phone watcher enable the control
                                    // again after later edits.
                                    timer = null;
                                    tvFgSendcode.setClickable(true);
                                    tvFgSendcode.setText(getString(R.string.sendcode));
                                }
                            };
                            timer.start();
                        }
                    }

                    @Override
                    public void onError(Response response) {
                        // No countdown starts on a network error, so the user can request a code
                        // again right away.
                        ToastUtils.showShort(getString(R.string.network_error));
                    }
                });
            }
        });
        // setOnClickListener makes a view clickable, so clicking is turned off again here until a
        // valid number is typed.
        tvFgSendcode.setClickable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.bt_fg_submit, R.id.tv_back_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.bt_fg_submit:
                // Shown before the local checks, so each early return has to dismiss it.
                loadingView.show();
                if (TextUtils.isEmpty(etBpPhone.getEditText())) {
                    ToastUtils.showShort(getString(R.string.phone_must_input));
                    loadingView.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(etFgVertify.getEditText())) {
                    ToastUtils.showShort(getString(R.string.please_input_vertifycode));
                    loadingView.dismiss();
                    return;
                }
                if (!RegexUtils.isMobileExact(etBpPhone.getEditText())) {
                    ToastUtils.showShort(getString(R.string.phoneillegal));
                    loadingView.dismiss();
                    return;
                }
                // Codes shorter than 6 characters are rejected before any request; for example
                // 12345 gets the error toast with no network call.
                if (etFgVertify.getEditText().length() < 6) {
                    ToastUtils.showShort(getString(R.string.vertifycode_error));
                    loadingView.dismiss();
                    return;
                }

                String phone = etBpPhone.getEditText();
                String code = etFgVertify.getEditText();

                OkhttpManager.getInstance(getApplicationContext()).getCheckVcode(phone, 5, code, new EcoStringCallBack() {
                    @Override
                    public void onSuccess(Response response) {
                        LogUtils.d(TAG, response.body().toString());
                        Integer integer = JSONObject.parseObject(response.body().toString()).getInteger("code");
                        // Any non-zero code shows the server message and ends the flow.
                        if (integer != 0) {
                            loadingView.dismiss();
                            ToastUtils.showShort(JSONObject.parseObject(response.body().toString()).getString("message"));
                        } else {
                            JSONObject object = JSONObject.parseObject(response.body().toString());
                            JSONObject data = JSONObject.parseObject(object.getString("data"));
                            // Only a code the server marks valid continues; otherwise the local
                            // verification-code error is shown.
                            boolean isValidity = data.getBoolean("isValidity");
                            //判断验证码是否正确
                            if (isValidity) {

                                // The options collect the token, openid, name and the checked
                                // code, which judgeAccount passes to the login request.
                                Map<String, String> options = new HashMap<>();
                                LogUtils.d(TAG, "openid", mOpenId);
                                LogUtils.d(TAG, "name", mName);

                                options.put("access_token", mAccess_token);
                                options.put("openid", mOpenId);
                                options.put("name ", mName);
                                options.put("smsCode", code);
                                JSON.toJSONString(options);

                                // The dialog stays visible while judgeAccount runs its request.
                                judgeAccount(options);

                            } else {
                                loadingView.dismiss();
                                ToastUtils.showShort(getString(R.string.vertifycode_error));
                            }


                        }
                    }

                    @Override
                    public void onError(Response response) {
                        loadingView.dismiss();
                        ToastUtils.showShort(getString(R.string.network_error));
                    }

                });


                break;
            case R.id.tv_back_login:
                // Going back to login just closes this screen; nothing is sent.
                finish();
                break;
        }
    }

}
