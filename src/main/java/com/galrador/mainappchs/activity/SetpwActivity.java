/*
 * Final step of a WeChat login flow: the user enters and confirms a password, which is sent
 * together with the WeChat credentials and SMS code carried in by the launching intent. initData
 * reads those extras, and initViews adds watchers that show a mismatch warning while the user
 * types. onViewClicked validates the input and posts the request. On a success code the session
 * token, account and login flags are saved to shared preferences, then MainActivity opens and this
 * screen closes; other codes show a toast.
 */
package com.galrador.mainappchs.activity;

import android.os.Bundle;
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

public class SetpwActivity extends BaseActivity {
    private static final String TAG = SetpwActivity.class.getCanonicalName();
    @BindView(R.id.et_bp_pwd)
    LoginStyleInputView etBpPwd;
    @BindView(R.id.et_bp_cp)
    LoginStyleInputView etBpCp;
    @BindView(R.id.tv_fg_pwwarm)
    TextView tvFgPwwarm;
    @BindView(R.id.bt_fg_submit)
    Button btFgSubmit;
    @BindView(R.id.tv_back_login)
    TextView tvBackLogin;
    private LoadingView loadingView;
    private String options;
    private String mName;
    private String mUnionId;
    private String mOpenId;
    private String mAccess_token;
    private String mVertirycode;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setContentView() {
        // Binding must follow setContentView, because the generated binder searches the decor view
        // for this layout's ids.
        setContentView(R.layout.activity_setpw);
        ButterKnife.bind(SetpwActivity.this);
    }

    @Override
    protected void initData() {
        // Extras are read as they are, and any that were not supplied stay null. The SMS code
        // arrives under the key "smms", and the phone number is later passed as a separate
        // argument rather than in the parameter map.
        mName = getIntent().getStringExtra("mName");
        mOpenId = getIntent().getStringExtra("mOpenId");
        mAccess_token = getIntent().getStringExtra("mAccess_token");
        mVertirycode = getIntent().getStringExtra("smms");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void initViews() {
        // Created once here and reused; the validation and response branches below call dismiss on
        // it.
        loadingView = new LoadingView(this,R.style.MyDialogStyle);
        etBpPwd.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the password and compares its full text with the
                // confirmation. For example, "abc123" against "abc12" shows the warning, and
                // typing the final "3" into the confirmation hides it again.
                if (etBpPwd.getEditText().equals(etBpCp.getEditText())) {
                    tvFgPwwarm.setVisibility(View.GONE);
                } else {
                    tvFgPwwarm.setVisibility(View.VISIBLE);
                }
            }
        });

        etBpCp.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the password watcher, so the warning reflects the latest pair whichever
                // field was edited last.
                if (etBpCp.getEditText().equals(etBpPwd.getEditText())) {
                    tvFgPwwarm.setVisibility(View.GONE);

                } else {
                    tvFgPwwarm.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @OnClick({R.id.bt_fg_submit, R.id.tv_back_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_login:
                SetpwActivity.this.finish();
                break;
            case R.id.bt_fg_submit:
                // Checks run in order and stop at the first failure: empty password, then empty
                // confirmation, then length.
                if (TextUtils.isEmpty(etBpPwd.getEditText())) {
                    ToastUtils.showShort(R.string.please_input_password);
                    loadingView.dismiss();
                    return;
                }
                if (TextUtils.isEmpty(etBpCp.getEditText())) {
                    ToastUtils.showShort(R.string.please_input_repassword);
                    loadingView.dismiss();
                    return;
                }
                // Accepted length is 6 to 32 characters inclusive: 5 or 33 characters show the
                // length toast, while 6 and 32 pass.
                if (etBpPwd.getEditText().length() > 32 || etBpPwd.getEditText().length() < 6) {
                    loadingView.dismiss();
                    ToastUtils.showShort(getString(R.string.password_length_warm));
                    return;
                }
                // A mismatched pair falls through to the break with no request and no toast; the
                // warning label set by the watchers is the only signal. The length test repeats
                // the one above and always holds here.
                if (etBpPwd.getEditText().equals(etBpCp.getEditText()) && etBpPwd.getEditText().toString().length() >= 6) {
                    String pw = etBpPwd.getEditText();
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("access_token", mAccess_token);
                    params.put("openid", mOpenId);
                    params.put("name", mName);
                    params.put("smsCode", mVertirycode);
                    // Sends the phone and password as separate arguments with the "wechat_user"
                    // type, together with the map of token, openid, name and code.
                    OkhttpManager.getInstance(SetpwActivity.this).getWechatLogin(phone, pw, "wechat_user", params, new EcoStringCallBack() {
                        @Override
                        public void onSuccess(Response response) {
                            // An empty body ends handling without any message and leaves the
                            // screen as it is.
                            if(TextUtils.isEmpty(response.body().toString())){
                                return;
                            }
                            LogUtils.d(TAG, "onSuccess", response.body().toString());
                            // The body is parsed as JSON, and its integer "code" field picks the
                            // outcome: 0 means success, 1024 means a rejected verification code,
                            // and any other value means a password error.
                            int code = JSON.parseObject(response.body().toString()).getInteger("code");
                            switch (code) {
                                case 0:
                                    // The session token is read from the Authorization response
                                    // header, not from the body.
                                    SPUtils.getInstance().put("SP_LOGIN_TOKEN",response.headers().get("Authorization"));
                                    // The "data" object is parsed twice: once to read its account
                                    // string and once into a UserInfoBean.
                                    String userInfo = JSON.parseObject(response.body().toString()).getString("data");
                                    String account = JSONObject.parseObject(userInfo).getString("account");
                                    UserInfoBean userInfoBean = JSON.parseObject(userInfo, UserInfoBean.class);
                                    // Records the login type, the account, the logged-in flag and
                                    // the first-login flag, all before MainActivity starts.
                                    SPUtils.getInstance().put("SP_OAUTH_TYPE", "wechat_user");
                                    SPUtils.getInstance().put("SP_LOGIN_ACCOUNT",account);
                                    SPUtils.getInstance().put("SP_LOGIN_B", true);
                                    SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
                                    ActivityUtils.startActivity(MainActivity.class);
                                    // Finishing removes this form from the back stack, so pressing
                                    // back in MainActivity does not return to it.
                                    SetpwActivity.this.finish();
                                    break;
                                case 1024:
                                    loadingView.dismiss();
                                    ToastUtils.showShort(getString(R.string.vertifycode_error));
                                    break;
                            default:
                                loadingView.dismiss();
                                ToastUtils.showShort(getString(R.string.passworderro));
                                break;

                            }
                        }

                        @Override
                        public void onError(Response response) {
                            // Any transport-level failure shows a generic network error and leaves
                            // the entered values in place, so the user can retry.
                            loadingView.dismiss();
                            ToastUtils.showShort(getString(R.string.network_error));
                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
