/*
 * Runs the login screen, which signs a user in with a phone number and password or hands off to
 * WeChat, Google or Facebook sign-in. The phone path goes from a button or the Enter key through
 * fastLogin to getLogin. The Google path starts an intent with RC_SIGN_IN, and onActivityResult
 * passes the result to handleSignInResult. The Facebook path runs registerFacebookLogin, whose
 * callbackManager is fed from onActivityResult, then a Graph "me" request. Google and Facebook
 * both post to the server through getLoginFacebook. On code 0 the token from the Authorization
 * header goes into SPUtils and MainActivity replaces this screen, while loadingView is shared by
 * every flow and dismissed on failure paths.
 */
package com.galrador.mainappchs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.base.BaseActivity;
import com.galrador.mainappchs.bean.LanguageType;
import com.galrador.mainappchs.bean.UserInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.eventBean.WxInfoEvent;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.galrador.mainappchs.utils.LanguageUtils;
import com.galrador.mainappchs.view.LoadingView;
import com.galrador.mainappchs.view.LoginStyleInputView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_sign;
    private LoginStyleInputView et_input_account;
    private LoginStyleInputView et_input_pwd;
    private TextView tv_fg_pw;
    private Button bt_login;
    private LinearLayout ll_ck_keeplogin;
    private CheckBox ck_keepLogin;
    private ImageView iv_visable;
    private LoadingView loadingView;
    /**
     * Stays null until the Facebook icon is tapped; onActivityResult checks for null before
     * forwarding results to it.
     */
    private CallbackManager callbackManager;
    /**
     * Created and registered in regToWx from initData, and read by the WeChat branch of
     * onViewClicked.
     */
    private IWXAPI api;
    private ImmersionBar mImmersionBar;
    private GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;
    private OkhttpManager okHttpManager;


    private static final String TAG = LoginActivity.class.getCanonicalName();
    /**
     * Request code that marks the Google sign-in result in onActivityResult, keeping it apart from
     * request code 0 used for the forgot-password screen.
     */
    private static final int RC_SIGN_IN = 9001;
    @BindView(R.id.iv_wechatlogin)
    ImageView ivWechatlogin;
    @BindView(R.id.iv_googlelogin)
    ImageView ivGooglelogin;
    @BindView(R.id.iv_facebooklogin)
    ImageView ivFacebooklogin;
    @BindView(R.id.ck_seepw)
    CheckBox ckSeepw;
    @BindView(R.id.bt_serversetting)
    Button btServersetting;
    @BindView(R.id.iv_debug_server)
    ImageView ivDebugServer;
    /**
     * Counts taps on the debug server icon and is reset to 0 in setContentView. Because the test
     * is "> 5", taps one to five do nothing and the sixth shows the server setting button.
     */
    private int showServerSetting;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
        // Binding here, right after the layout is set, fills the @BindView fields such as ckSeepw,
        // which initViews uses directly.
        ButterKnife.bind(this);

        showServerSetting = 0;

        // Requests an ID token for the configured web client id plus the email; handleSignInResult
        // later sends that token to the server as identityToken.
        mGoogleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build());

    }


    @Override
    protected void initData() {
        regToWx();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration made in onCreate and closes the loading dialog so it
        // does not outlive the activity's window.
        EventBus.getDefault().unregister(this);
        if (loadingView != null) {
            loadingView.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        // On first run, when no language is saved, the AUTO language is stored as the default.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("SP_LANGUAGE"))) {
            SPUtils.getInstance().put("SP_LANGUAGE", LanguageType.AUTO.getLanguage());
        }

        // With a saved token, the current language is sent to the server. If the reply carries an
        // Authorization header that differs from the stored token, the stored token is replaced;
        // an empty header or any exception leaves it unchanged.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_LOGIN_TOKEN"))) {
            OkhttpManager.getInstance(getBaseContext()).putUserLanguage(OkhttpManager.getInstance(getBaseContext()).getLangType(), new EcoStringCallBack() {
                @Override
                public void onSuccess(Response response) {
                    try {
                        String token = response.headers().get("Authorization");
                        if (TextUtils.isEmpty(token)) {
                            return;
                        } else {
                            if (!SPUtils.getInstance().getString("SP_LOGIN_TOKEN").equals(token)) {
                                SPUtils.getInstance().put("SP_LOGIN_TOKEN", token);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

        LanguageUtils.getCurrentLanguage(this);

        loadingView = new LoadingView(LoginActivity.this, R.style.MyDialogStyle);
        bt_login = (Button) getView(R.id.bt_login);
        bt_sign = (Button) getView(R.id.bt_sign);
        et_input_account = (LoginStyleInputView) getView(R.id.et_input_account);
        et_input_pwd = (LoginStyleInputView) getView(R.id.et_input_pwd);
        tv_fg_pw = (TextView) getView(R.id.tv_fgpw);
        bt_login.setOnClickListener(this);
        bt_sign.setOnClickListener(this);
        tv_fg_pw.setOnClickListener(this);
        ckSeepw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    et_input_pwd.setPassWordInVisible();
                } else {
                    et_input_pwd.setPassWordVisible();
                }
            }
        });
        // The custom key listener lets the Enter key submit the password field.
        et_input_pwd.setCustomOnKeyLinstener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtils.d(TAG, "keyCode", keyCode);
                // Only ACTION_DOWN is acted on, so one Enter press starts one login instead of two
                // (down and up). Returning false leaves the key free for the view's own handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // hidden the keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    fastLogin();
                }
                return false;
            }
        });


        // Account text that fastLogin saved on an earlier attempt; it is written back into the
        // field at the end of this method.
        String spEmail = SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT_INPUT");


        // set listener
        et_input_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_input_account.EdittextRequestFocus(EfActivityManager.getInstance().getCurrentActivity());
            }
        });

        // Any change to the account text clears the password field, so a password typed for one
        // account is not sent with another.
        et_input_account.setNewTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                et_input_pwd.setText("");
            }
        });


        // The watcher is already installed here, so restoring the saved account also fires
        // afterTextChanged and clears the password field.
        if (!TextUtils.isEmpty(spEmail)) {
            et_input_account.setText(spEmail);
        }
    }


    /**
     * Must run before onViewClicked calls isWXAppInstalled or sendReq on api, which stays null
     * until then.
     */
    private void regToWx() {
        //获取IWXAPI的实例，并赋值
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        //将应用的appId注册到微信
        api.registerApp("WX_APP_ID_PLACEHOLDER");
    }


    /**
     * Shows the loading dialog, creates a fresh CallbackManager, checks for an existing login and
     * starts a read-permission login for email and public_profile. The login result comes back
     * through onActivityResult, which forwards it to callbackManager and so to the callback
     * registered below.
     */
    private void registerFacebookLogin() {
        loadingView.show();
        callbackManager = CallbackManager.Factory.create();

        // A completed status check only logs the token. Failure and error close the dialog, and an
        // error is also shown as a toast.
        LoginManager.getInstance().retrieveLoginStatus(this, new LoginStatusCallback() {
            @Override
            public void onCompleted(AccessToken accessToken) {
                LogUtils.d(TAG, "onCompleted");
                LogUtils.d(accessToken.describeContents());
            }

            @Override
            public void onFailure() {
                // No access token could be retrieved for the user
                loadingView.dismiss();
                LogUtils.d(TAG, "onFailure");
            }

            @Override
            public void onError(Exception exception) {
                // An error occurred
                loadingView.dismiss();
                ToastUtils.showShort(exception.toString());
                LogUtils.d(TAG, "onError", exception.toString());
            }
        });


        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        LogUtils.d(TAG, loginResult.getAccessToken());
                        // Asks the Graph API for the current user with the fields set below; the
                        // callback builds the request map for the server.
                        final GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(final JSONObject object, GraphResponse response) {
                                        if (object != null) {
                                            LogUtils.d(TAG, "touxiang", response.getJSONObject().toString());
                                            String facebookId = object.optString("id");
                                            String name = object.optString("name");
                                            String gender = object.optString("gender");
                                            String email = object.optString("email");
                                            String imgUrl = object.optString("picture");
                                            com.alibaba.fastjson.JSONObject newJsonObj = JSON.parseObject(imgUrl);
                                            imgUrl = newJsonObj.getJSONObject("data").getString("url");

                                            Map map = new HashMap();
                                            map.put("access_token", loginResult.getAccessToken().getToken());
                                            map.put("facebookId", facebookId);
                                            map.put("name", name);
                                            map.put("avatar", "https://graph.facebook.com/" + facebookId + "/picture?type=square");

                                            LogUtils.d(TAG, "onCompleted", facebookId);

                                            // Account and password are empty; the user is
                                            // identified by the access token and facebookId in the
                                            // map.
                                            getLoginFacebook("", "", "facebook_user", map);
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        loadingView.dismiss();
                        LogUtils.d(TAG, "onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        loadingView.dismiss();
                        LogUtils.d(TAG, "onError", e.toString());
                    }
                });

        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));

    }

    /**
     * Posts a social login through OkhttpManager.getLoginFaceBook for both Facebook and Google
     * users. The reply JSON holds code, message and data. Code 0 stores the token and flags and
     * opens MainActivity, 1003 shows the account-not-found message, and any other code shows the
     * server's message.
     */
    private void getLoginFacebook(String account, String password, String type, Map map) {
        OkhttpManager.getInstance(this).getLoginFaceBook(account, password, type, map, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                // An empty body does nothing, so the loading dialog stays open.
                if (TextUtils.isEmpty(response.body().toString())) {

                } else {
                    LogUtils.d(TAG, "onSuccess", response.body().toString());
                    int code = JSON.parseObject(response.body().toString()).getInteger("code");
                    String message = JSON.parseObject(response.body().toString()).getString("message");
                    switch (code) {
                        case 0:

                            // Token comes from the response header, not the body; later requests
                            // depend on SP_LOGIN_TOKEN.
                            SPUtils.getInstance().put("SP_LOGIN_TOKEN", response.headers().get("Authorization"));

                            String newjson = JSON.parseObject(response.body().toString()).getString("data");
                            // The stored account is the one the server returns in data.account,
                            // not the one the caller passed.
                            String account2 = com.alibaba.fastjson.JSONObject.parseObject(newjson).getString("account");


                            LogUtils.d(TAG, "newjson" + newjson);
                            UserInfoBean userinfo = JSON.parseObject(newjson, UserInfoBean.class);


                            // Only Facebook logins record an SP_OAUTH_TYPE; a google_user login
                            // stores none.
                            if (type.equals("facebook_user")) {
                                SPUtils.getInstance().put("SP_OAUTH_TYPE", "facebook_user");
                            }
                            SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
                            // SP_LOGIN_B is set on this social path only; getLogin does not set
                            // it.
                            SPUtils.getInstance().put("SP_LOGIN_B", true);
                            SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", account2);
                            ActivityUtils.startActivity(MainActivity.class);
                            // finish() runs without dismissing the dialog here; onDestroy
                            // dismisses it when the activity is torn down.
                            finish();

                            break;
                        case 1003:
                            loadingView.dismiss();
                            ToastUtils.showShort(getString(R.string.accountnotexists));
                            break;

                        default:
                            ToastUtils.showShort(message);
                            loadingView.dismiss();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // Only code -1 shows the network error toast; other failure codes close the dialog
                // without a message.
                if (response.code() == -1) {
                    ToastUtils.showShort(R.string.network_error);
                }
                loadingView.dismiss();
            }
        });
    }


    /**
     * Phone and password login. Unlike getLoginFacebook it shows the loading dialog itself, and
     * the reply is handled the same way except that SP_LOGIN_B is not written.
     */
    private void getLogin(String account, String password, String type, String smsCode) {
        loadingView.show();
        OkhttpManager.getInstance(this).getLogin(account, password, type, smsCode, new EcoStringCallBack() {
            @Override
            public void onSuccess(Response<String> response) {
                if (TextUtils.isEmpty(response.body().toString())) {

                } else {
                    LogUtils.d(TAG, "onSuccess", response.body().toString());
                    int code = JSON.parseObject(response.body().toString()).getInteger("code");
                    String message = JSON.parseObject(response.body().toString()).getString("message");
                    switch (code) {
                        case 0:

                            SPUtils.getInstance().put("SP_LOGIN_TOKEN", response.headers().get("Authorization"));

                            String newjson = JSON.parseObject(response.body().toString()).getString("data");
                            String account2 = com.alibaba.fastjson.JSONObject.parseObject(newjson).getString("account");


                            LogUtils.d(TAG, "newjson" + newjson);
                            UserInfoBean userinfo = JSON.parseObject(newjson, UserInfoBean.class);


                            if (type.equals("facebook_user")) {
                                SPUtils.getInstance().put("SP_OAUTH_TYPE", "facebook_user");
                            }
                            SPUtils.getInstance().put("SP_IS_FIRSTLOGIN", true);
                            SPUtils.getInstance().put("SP_LOGIN_ACCOUNT", account2);
                            ActivityUtils.startActivity(MainActivity.class);
                            finish();

                            break;
                        case 1003:
                            loadingView.dismiss();
                            ToastUtils.showShort(getString(R.string.accountnotexists));
                            break;

                        default:
                            ToastUtils.showShort(message);
                            loadingView.dismiss();
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                if (response.code() == -1) {
                    ToastUtils.showShort(R.string.network_error);
                }
                loadingView.dismiss();
            }
        });
    }

    /**
     * getResult throws ApiException when sign-in failed, and that is caught and logged with its
     * status code. On success the profile is read from getLastSignedInAccount rather than from the
     * returned account. Email is sent as the account, the ID token, user id, name and photo URL go
     * in the map, and the type is google_user.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);


            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
            if (acct != null) {
                String personName = acct.getDisplayName();
                String personGivenName = acct.getGivenName();
                String personFamilyName = acct.getFamilyName();
                String email = acct.getEmail();
                String personId = acct.getId();
                Uri personPhoto = acct.getPhotoUrl();
                String idToken = acct.getIdToken();

                LogUtils.d(TAG, "handleSignInResult", email, personName, personPhoto.toString());

                Map map = new HashMap();
                map.put("identityToken", idToken);
                map.put("userID", personId);
                map.put("name", personName);
                map.put("avatar", personPhoto.toString());

                getLoginFacebook(email, "", "google_user", map);


            }

        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
        }
    }


    /**
     * Checks run in order: empty account, then empty password, then whether the account is a valid
     * mobile number. Each failure shows one toast and stops, so the request is sent only when all
     * three pass.
     */
    private void fastLogin() {
        String account = et_input_account.getEditText().trim();
        String pwd = et_input_pwd.getEditText().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(getString(R.string.phone_must_input));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(getString(R.string.please_input_password));
            return;
        }
        if (!RegexUtils.isMobileExact(et_input_account.getEditText())) {
            ToastUtils.showShort(getString(R.string.phoneillegal));
            return;
        }

        if (!TextUtils.isEmpty(et_input_account.getEditText())) {
            // Saves the raw account input so initViews can fill it in on the next visit, even if
            // the server rejects the login.
            SPUtils.getInstance().put("SP_LOGIN_ACCOUNT_INPUT", et_input_account.getEditText().toString());
        }
        // The trimmed password is sent Base64-encoded, so "abc" becomes "YWJj".
        String encodePwd = EncodeUtils.base64Encode2String(pwd.getBytes());
        getLogin(account, encodePwd, "galrador_user", "");
    }


    @Override
    public void onClick(View v) {
        // Handles the views wired with setOnClickListener in initViews; the social icons go
        // through the ButterKnife handler onViewClicked instead.
        switch (v.getId()) {
            case R.id.bt_sign:
                ActivityUtils.startActivity(SignActivity.class);
                break;
            case R.id.bt_login:
                fastLogin();
                break;
            case R.id.tv_fgpw:
                Intent intent = new Intent(LoginActivity.this, ForgetpwActivity.class);
                intent.putExtra("type", 0);
                // Opens the forgot-password screen with type 0 and request code 0; its "result"
                // extra is checked in onActivityResult.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results must reach callbackManager, or the FacebookCallback registered in
        // registerFacebookLogin never runs.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        LogUtils.d(TAG, "onActivityResult", requestCode);

        // resultCode 0 is Activity.RESULT_CANCELED. A returned "result" extra equal to "success"
        // shows the password-reset toast, and a null intent returns early, which also skips the
        // Google branch below.
        if (resultCode == 0) {
            if (data == null) {
                return;
            }

            String result = data.getStringExtra("result");

            if (!TextUtils.isEmpty(result)) {
                if (result.equals("success")) {
                    ToastUtils.showShort(getString(R.string.pw_reset_success));
                }
            }
        }

        // The Google result is handled whatever the resultCode, and a cancelled sign-in ends up as
        // the ApiException caught in handleSignInResult.
        if (requestCode == RC_SIGN_IN) {
            LogUtils.d(TAG, "RC_SIGN_IN");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginBack(WxInfoEvent event) {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }

    @OnClick({R.id.iv_wechatlogin, R.id.iv_googlelogin, R.id.iv_facebooklogin, R.id.iv_debug_server, R.id.bt_serversetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wechatlogin:
                LogUtils.d(TAG, "开始微信登录!");
                // Without the WeChat app a toast is shown. Otherwise an auth request with scope
                // snsapi_userinfo is sent, and its state string comes back with WeChat's reply.
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(this, "您的设备未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    api.sendReq(req);
                }
                break;
            case R.id.iv_googlelogin:
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.iv_facebooklogin:
                registerFacebookLogin();
                break;
            case R.id.iv_debug_server:
                // the server setting button appears after more than five taps
                showServerSetting++;
                // SP_SERVER_SETTING is saved as true, so the setting stays recorded after the
                // screen closes.
                if (showServerSetting > 5) {
                    btServersetting.setVisibility(View.VISIBLE);
                    btServersetting.requestFocus();
                    SPUtils.getInstance().put("SP_SERVER_SETTING", true);
                }
                break;
            case R.id.bt_serversetting:
                ActivityUtils.startActivity(ServerSettingActivity.class);
                break;
        }
    }

    @OnClick(2131296524)
    public void onViewClicked() {

    }


    /**
     * Reads "responseInfo" from the "userInfo" preferences, parses nickname and headimgurl, and
     * then clears the whole file whether or not parsing worked. Each stored reply is therefore
     * handled at most once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String info = sp.getString("responseInfo", "");
        if (!info.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                String nickname = jsonObject.getString("nickname");
                String headImgUrl = jsonObject.getString("headimgurl");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.d(TAG, "成功了");
            SharedPreferences.Editor editor = getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
            editor.clear();
            // commit() writes synchronously, so the file is empty before onResume returns and the
            // next resume finds nothing.
            editor.commit();

        }
    }
}
