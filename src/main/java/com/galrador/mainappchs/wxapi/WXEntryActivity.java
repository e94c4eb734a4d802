/*
 * Turns the result of a WeChat authorization into a login for this app. onCreate hands the
 * launching intent to the WeChat SDK, which calls back into onResp. On success, the auth code is
 * traded for an access token and openid, and then for the user's nickname and unionid, each
 * through an asynchronous OkHttp GET. The callbacks fill one shared WxInfoEvent in stages, so the
 * steps must run in this order. The backend then checks the unionid: an unknown account is sent to
 * BindPhoneActivity, while a known one is logged in and MainActivity is opened.
 */
package com.galrador.mainappchs.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.BindPhoneActivity;
import com.galrador.mainappchs.activity.MainActivity;
import com.galrador.mainappchs.bean.UserInfoBean;
import com.galrador.mainappchs.callback.EcoStringCallBack;
import com.galrador.mainappchs.eventBean.WxInfoEvent;
import com.galrador.mainappchs.manager.OkhttpManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description  微信登录相关
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getCanonicalName();
    private IWXAPI iwxapi;
    /**
     * Assigned only in createProgressDialog, so it stays null until an auth code arrives.
     */
    private WXEntryActivity mContext;
    /**
     * Created in getAccessToken. The network callbacks below dismiss it, so they depend on
     * getAccessToken having run first.
     */
    private ProgressDialog mProgressDialog;
    private String openid;
    private String unionid;
    /**
     * A single instance filled step by step: token and openid first, then nickname and unionid,
     * then read by wxLoginLogic.
     */
    private WxInfoEvent wxInfoEvent;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Must exist before handleIntent, because handleIntent can call onResp and start the chain
        // that writes into this object.
        wxInfoEvent = new WxInfoEvent();
        // The SDK parses the intent and calls onResp or onReq on this handler.
        iwxapi.handleIntent(this.getIntent(), this);
    }

    private void createProgressDialog() {
        mContext = this;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setTitle("提示");
        mProgressDialog.setMessage("登录中，请稍后");
        mProgressDialog.show();
    }

    /**
     * 回复结果
     * 下面就是第三步，登录成功之后，系统会跳转到该页面，同时onResp(BaseResp resp)中会返回一个具体的类型，并且返回一个错误码，当错误码为0的时可以获取授权码，并且使用授权码获取AccessToken
     * （1）BaseResp.ErrCode.ERR_AUTH_DENIED 用户拒绝授权    返回一个错误码
     * （2）BaseResp.ErrCode.ERR_OK 用户同意
     * （3）BaseResp.ErrCode.ERR_USER_CANCEL 用户取消    返回一个错误码
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(TAG, resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK://用户同意
                // The cast relies on the OK response coming from a SendAuth request.
                String code = ((SendAuth.Resp) resp).code;
                getAccessToken(code);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                finish();
                break;
            // Any other error code also just closes the activity, with no message to the user.
            default:
                finish();
                break;
        }
    }

    /**
     * 查询接口调用凭证
     * https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
     */
    private void getAccessToken(String code) {
        // Not cancelable, so the user cannot dismiss it while the chain of requests is running.
        createProgressDialog();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(SPUtils.getInstance().getString("SP_WX_API", "https://api.weixin.qq.com") + "/sns/oauth2/access_token")
                .append("?appid=").append("YOUR_WECHAT_APP_ID")
                .append("&secret=").append("YOUR_WECHAT_APP_SECRET")
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(stringBuffer.toString())
                .get()
                .build();
        // 3、将Request封装为Call
        Call call = client.newCall(request);
        // 4、执行Call，得到response
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(R.string.network_error);
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in res before parsing.
                final String res = response.body().string();
                LogUtils.d(TAG, "onResponse: " + response.code());
                String access_token = null;
                String openid = null;
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // org.json getString throws when a key is missing. An error reply without
                    // access_token or openid therefore goes to the catch block and ends the login.
                    access_token = jsonObject.getString("access_token");
                    openid = jsonObject.getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressDialog.dismiss();
                    ToastUtils.showShort(R.string.network_error);
                    finish();
                    return;
                }
                wxInfoEvent.setAccess_token(access_token);
                wxInfoEvent.setOpenid(openid);
                // The next request starts only after both values have been stored in wxInfoEvent.
                getUserInfo(access_token, openid);
            }
        });
    }

    private void getUserInfo(String access_token, String openid) {
        // Uses the same configurable base URL, with the token and openid returned by the previous
        // step.
        String url = SPUtils.getInstance().getString("SP_WX_API", "https://api.weixin.qq.com") + "/sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url)
                .get()
                .build();
        // 3、将Request封装为Call
        Call call = client.newCall(request);
        // 4、执行Call，得到response
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mProgressDialog.dismiss();
                ToastUtils.showShort(R.string.network_error);
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                LogUtils.d(TAG, "onResponse: " + info);
                // fastjson returns null for a missing key. A reply without unionid therefore
                // reaches wxLoginLogic with an empty unionid, and the flow stops there.
                String nickname = JSON.parseObject(info).getString("nickname");
                String unionid = JSON.parseObject(info).getString("unionid");
                wxInfoEvent.setName(nickname);
                wxInfoEvent.setUnionId(unionid);
                wxLoginLogic(wxInfoEvent);
            }
        });
    }

    /***
     *  微信登录的逻辑，传入参数在创建对象时已经塞进去，直接调用即可
     */
    private void wxLoginLogic(WxInfoEvent wxLoginEvent) {
        LogUtils.d(TAG, "onWechatLoginBack",wxLoginEvent.toString());
        // The backend lookup below is keyed on unionid, so without one there is nothing to check
        // and the activity closes.
        if (wxLoginEvent == null||TextUtils.isEmpty(wxLoginEvent.getUnionId())) {
            mProgressDialog.dismiss();
            finish();
            return;
        }
        LogUtils.d(TAG, "onWechatLoginBack");
        //验证微信账号
        OkhttpManager.getInstance(this).checkAcccountStatus(wxLoginEvent.getUnionId(), new EcoStringCallBack() {
            @Override
            public void onError(com.lzy.okgo.model.Response response) {
                mProgressDialog.dismiss();
                finish();
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response response) {
                String message = response.body().toString();
                LogUtils.d(TAG, "onWechatLoginBack",response.body().toString());
                com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(message);
                // The flag sits inside the "data" field, which is parsed again as its own object.
                String string = object.getString("data");
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(string);
                // Covers a missing data object or a missing isExist flag, so the unboxing below
                // cannot hit a null.
                if (jsonObject == null || jsonObject.getBoolean("isExist") == null) {
                    mProgressDialog.dismiss();
                    finish();
                    return;
                }
                boolean isExist = jsonObject.getBoolean("isExist");
                // No linked account: the collected WeChat values go to the phone-binding screen
                // under these extra keys.
                if (!isExist) {//未绑定，跳到绑定页面
                    //未绑定账号
                    Intent intent = new Intent();
                    intent.putExtra("unionId", wxLoginEvent.getUnionId());
                    intent.putExtra("access_token", wxLoginEvent.getAccess_token());
                    intent.putExtra("openid", wxLoginEvent.getOpenid());
                    intent.putExtra("name", wxLoginEvent.getName());
                    intent.setClass(WXEntryActivity.this, BindPhoneActivity.class);
                    startActivity(intent);
                    mProgressDialog.dismiss();
                    finish();
                    return;
                }

                // Third-party fields sent with the login. smsCode is left empty because this path
                // skips SMS verification.
                Map<String,Object> thrid=new HashMap<>();
                thrid.put("access_token",wxLoginEvent.getAccess_token());
                thrid.put("openid",wxLoginEvent.getOpenid());
                thrid.put("name",wxLoginEvent.getName());
                thrid.put("smsCode","");
                //登录
                OkhttpManager.getInstance(WXEntryActivity.this).getWechatLogin(wxLoginEvent.getUnionId(),
                        "","wechat_user", thrid, new EcoStringCallBack() {
                            @Override
                            public void onError(com.lzy.okgo.model.Response response) {
                                mProgressDialog.dismiss();
                                finish();
                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response response) {
                                if (!TextUtils.isEmpty(response.body().toString())) {
                                    LogUtils.d(TAG, "onSuccess",response.body().toString());
                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body().toString());
                                    Integer code = jsonObject.getInteger("code");
                                    // A non-zero code is treated as a failed login. It shows the
                                    // password error message and closes without saving anything.
                                    if (code != 0) {
                                        ToastUtils.showShort(getString(R.string.passworderro));
                                        mProgressDialog.dismiss();
                                        finish();
                                    } else {
                                        // The session token comes from the Authorization response
                                        // header, not the body, and is saved under SP_LOGIN_TOKEN.
                                        SPUtils.getInstance().put("SP_LOGIN_TOKEN", response.headers().get("Authorization"));
                                        com.alibaba.fastjson.JSONObject jsonObject2= JSON.parseObject(response.body().toString());
                                        UserInfoBean userInfoBeans = JSON.parseObject(jsonObject2.getString("data"), UserInfoBean.class);
                                        // These preference flags record the login type and the
                                        // logged-in state for other parts of the app.
                                        SPUtils.getInstance().put("SP_OAUTH_TYPE", "wechat_user");
                                        SPUtils.getInstance().put("SP_IS_FIRSTLOGIN",true);
                                        SPUtils.getInstance().put("SP_LOGIN_B",true);
                                        // The dialog is dismissed and this activity finished after
                                        // MainActivity is launched, so the user lands on the main
                                        // screen.
                                        ActivityUtils.startActivity(MainActivity.class);
                                        mProgressDialog.dismiss();
                                        finish();
                                    }
                                }
                            }
                        });

            }
        });
    }

    /**
     * 向微信发起的请求结果，这个回调一般不用去写逻辑
     *
     * @param req
     */
    @Override
    public void onReq(BaseReq req) {

    }

}
