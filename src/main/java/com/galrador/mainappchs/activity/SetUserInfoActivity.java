/*
 * Edits one user profile value, chosen by the "type" intent extra: name, address or password.
 * setContentView reveals only the matching input and focuses it. The save icon, or Enter in the
 * confirm-password field, leads to fastEdit, which validates the input and sends it through
 * OkhttpManager. Both request helpers read the reply's code and message: on code 0 they toast
 * success and finish the screen, otherwise they toast the message. The loading dialog shown by
 * fastEdit is dismissed either on a failed check or in the request's onFinish.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;

public class SetUserInfoActivity extends BaseActivity {
    @BindView(R.id.iv_actionbarback)
    ImageView ivActionbarback;
    @BindView(R.id.tv_topbartitle)
    TextView tvTopbartitle;
    @BindView(R.id.iv_actionbaradd)
    ImageView ivActionbaradd;
    @BindView(R.id.et_editname)
    LoginStyleInputView etEditname;
    @BindView(R.id.et_address)
    LoginStyleInputView etAddress;
    @BindView(R.id.et_pw_old)
    LoginStyleInputView etPwOld;
    @BindView(R.id.et_pw_new)
    LoginStyleInputView etPwNew;
    @BindView(R.id.et_pw_confirm)
    LoginStyleInputView etPwConfirm;
    @BindView(R.id.ll_password)
    LinearLayout llPassword;
    private static final String TAG = SetUserInfoActivity.class.getCanonicalName();

    /**
     * Taken from the launching intent; it decides both which input is shown and which branch
     * fastEdit runs, so the intent is expected to supply it.
     */
    private String type;
    /**
     * Shown at the start of fastEdit and dismissed on any validation failure or when a request
     * finishes.
     */
    private LoadingView loadingView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setuserinfo);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
        ButterKnife.bind(this);
        // Title and icon setup is repeated in initViews, which also assigns a new LoadingView over
        // the one created here.
        tvTopbartitle.setText(getString(R.string.editinfo));
        Glide.with(getBaseContext()).load(R.drawable.account_edit).into(ivActionbaradd);
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        type = getIntent().getStringExtra("type");
        // Only the input for the requested type is made visible and given focus; the others are
        // left as the layout defines them.
        if (type.equals("name")) {
            etEditname.setVisibility(View.VISIBLE);
            etEditname.EdittextRequestFocus(this);
        } else if (type.equals("address")) {
            etAddress.setVisibility(View.VISIBLE);
            etAddress.EdittextRequestFocus(this);
        } else if (type.equals("password")) {
            llPassword.setVisibility(View.VISIBLE);
            etPwOld.EdittextRequestFocus(this);
        }
    }

    @Override
    protected void initViews() {
        tvTopbartitle.setText(R.string.editinfo);
        Glide.with(getBaseContext()).load(R.drawable.account_edit).into(ivActionbaradd);
        loadingView = new LoadingView(this, R.style.MyDialogStyle);
        // Lets Enter in the confirm field submit through fastEdit without tapping the save icon.
        etPwConfirm.setCustomOnKeyLinstener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "keyCode", keyCode);
                // Enter on key down in the confirm field submits the form.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // The keyboard is hidden using the focused view's window token before the
                    // request starts.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    //点击了回车键
                    fastEdit();
                }
                // Returning false lets the key still reach the field.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 更新信息
     */
    private void editUserPassword(String oldPassword, String newPassword) {
        EcoStringCallBack stringCallback = new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, response.body().toString());
                // The reply body is parsed as JSON twice, once for the integer code and once for
                // the message. Code 0 means success; any other code shows the server's message.
                Integer code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                String meaasge = JSONObject.parseObject(response.body().toString()).getString("message");
                if (code != 0) {
                    ToastUtils.showShort(meaasge);
                } else {
                    ToastUtils.showShort(getString(R.string.password_edit_success));
                    // The screen closes only on success, so the entered passwords stay on screen
                    // after a rejected change.
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort(getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                // onFinish runs after either success or error, so the dialog shown in fastEdit is
                // dismissed on both paths.
                loadingView.dismiss();
                super.onFinish();
            }
        };
        OkhttpManager.getInstance(this).editUserInfoPassword(oldPassword, newPassword, stringCallback);
    }

    /**
     * 更新信息
     */
    private void EditUserInfo(String key, String value) {
        EcoStringCallBack stringCallback = new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.d(TAG, response.body().toString());
                Integer code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                String meaasge = JSONObject.parseObject(response.body().toString()).getString("message");
                if (code != 0) {
                    ToastUtils.showShort(meaasge);
                } else {
                    ToastUtils.showShort(getString(R.string.success));
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The error text is resolved through the activity manager's current activity
                // rather than this one.
                ToastUtils.showShort(EfActivityManager.getInstance().getCurrentActivity().getBaseContext().getString(R.string.network_error));
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
                super.onFinish();
            }
        };
        // key is the profile field sent to the server, "name" or "address" as passed from
        // fastEdit.
        OkhttpManager.getInstance(this).editUserInfo(key, value, stringCallback);
    }

    /**
     * The save icon submits through fastEdit after hiding the keyboard; back closes without
     * saving.
     */
    @OnClick({R.id.iv_actionbarback, R.id.iv_actionbaradd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbaradd:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                fastEdit();
                break;
            case R.id.iv_actionbarback:
                finish();
                break;
        }
    }

    /**
     * Shows the loading dialog first, then runs the branch for type. Each failed check dismisses
     * the dialog again, while a sent request leaves the dismissal to the callback's onFinish.
     */
    private void fastEdit() {
        loadingView.show();
        if (type.equals("name")) {
            // An empty name or address is dropped without a message and the dialog is simply
            // closed.
            if (!TextUtils.isEmpty(etEditname.getEditText())) {
                EditUserInfo("name", etEditname.getEditText());
            } else {
                loadingView.dismiss();
            }
        }

        if (type.equals("address")) {
            if (!TextUtils.isEmpty(etAddress.getEditText())) {
                EditUserInfo("address", etAddress.getEditText());
            } else {
                loadingView.dismiss();
            }
        }

        // Password checks run in order and stop at the first failure with its own toast: old
        // password present, new present, confirmation present, confirmation equal to new, then
        // length.
        if (type.equals("password")) {
            if (TextUtils.isEmpty(etPwOld.getEditText())) {
                ToastUtils.showShort(getString(R.string.please_input_password));
                loadingView.dismiss();
                return;
            }

            if (TextUtils.isEmpty(etPwNew.getEditText())) {
                ToastUtils.showShort(getString(R.string.please_input_newpassword));
                loadingView.dismiss();
                return;
            }

            if (TextUtils.isEmpty(etPwConfirm.getEditText())) {
                ToastUtils.showShort(getString(R.string.please_input_repassword));
                loadingView.dismiss();
                return;
            }

            if (!etPwConfirm.getEditText().equals(etPwNew.getEditText())) {
                ToastUtils.showShort(getString(R.string.password_warm));
                loadingView.dismiss();
                return;
            }

            // Length is checked on the confirmation, which by now equals the new password. 6 to 32
            // characters pass, so 5 or 33 characters are rejected.
            if (etPwConfirm.getEditText().length() > 32 || etPwConfirm.getEditText().length() < 6) {
                ToastUtils.showShort(getString(R.string.password_length_warm));
                loadingView.dismiss();
                return;
            }
            // The confirmation is sent as the new password; the two are already known to be equal.
            editUserPassword(etPwOld.getEditText(), etPwConfirm.getEditText());
        }
    }
}
