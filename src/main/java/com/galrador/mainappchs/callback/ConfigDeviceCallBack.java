/*
 * Handles the responses to OkGo string requests. convertResponse reads the OkHttp body into one
 * String, and onSuccess parses that String as JSON carrying a numeric code and a message. A
 * token-expired code wipes the stored session and sends the user to LoginActivity. Any other
 * nonzero code shows the server's message as a toast. onError reports the failure to Bugly, and
 * the remaining hooks only log or do nothing.
 */
package com.galrador.mainappchs.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrador.mainappchs.R;
import com.galrador.mainappchs.activity.LoginActivity;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.global.AppConstants;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.galrador.mainappchs.throwble.EcoException;
import com.galrador.mainappchs.throwble.EcoExceptionMessage;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

public class ConfigDeviceCallBack implements Callback<String> {

    private static final String TAG = ConfigDeviceCallBack.class.getCanonicalName();
    private DialogPlus dialog;

    @Override
    public void onStart(Request request) {
        LogUtils.d("1coStringCallBac1k", "onStart");


    }

    @Override
    public void onError(Response response) {

        // onError shows nothing to the user; it only posts a caught exception with a fixed message
        // to Bugly's crash report.
        EcoExceptionMessage message = new EcoExceptionMessage("设备没有响应onError") ;
        //上报一个异常
        CrashReport.postCatchedException(new EcoException(message.getString()));
        ControlType controlType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType();



    }

    @Override
    public void onSuccess(final Response response) {
        LogUtils.d(TAG, response.body().toString());
        // The context is fetched outside the try block, so an exception thrown here is not handled
        // by the catch below and leaves onSuccess.
        Context baseContext = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
        //响应值为空
        if (TextUtils.isEmpty(response.body().toString())) {
            ToastUtils.showShort(R.string.set_error);
            return;
        } else {
            try {
                // getInteger returns an Integer, and unboxing it to int throws when "code" is
                // missing; the catch below logs that and shows an error toast.
                int code = JSONObject.parseObject(response.body().toString()).getInteger("code");
                // The body is parsed once for each field. If the message field is absent, message
                // is null.
                String message = JSONObject.parseObject(response.body().toString()).getString("message");
                //单点登录验证
                if (code == AppConstants.TOKEN_PAST_DUE) {
                    if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT")))
                        try {
                            Integer.valueOf(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
                        } catch (Exception exception) {

                        }
                    //判断当前activity
                    Activity ctx = EfActivityManager.getInstance().getCurrentActivity();

                    LogUtils.e(TAG, "deleteAlias");
                    // The whole default MMKV store is cleared, then the saved token is blanked and
                    // the login flag is set to false in SPUtils. All of this happens before the
                    // toast and the navigation.
                    MMKV kv = MMKV.defaultMMKV();
                    kv.clearAll();
                    SPUtils.getInstance().put("SP_LOGIN_TOKEN", "");
                    SPUtils.getInstance().put("SP_LOGIN_B", false);


                    ToastUtils.showShort(baseContext.getString(R.string.token_past_due));
                    // The class name is compared as a string so that a user already on
                    // LoginActivity only sees the toast, instead of getting a second login screen
                    // and losing the current one.
                    if (!"com.galrador.mainappchs.activity.LoginActivity".equals(ctx.getClass().getCanonicalName())) {
                        ActivityUtils.startActivity(LoginActivity.class);
                        ctx.finish();
                    }
                    return;
                }


                // Code 0 counts as success and stays silent. For example, a body of {"code":0}
                // shows no toast, while any other code shows the server's message.
                if (code != 0 && code != AppConstants.TOKEN_PAST_DUE) {
                    ToastUtils.showShort(message);
                }

            } catch (Exception exception) {
                LogUtils.e(TAG, exception);
                ToastUtils.showShort(R.string.set_error);
            }
        }
    }

    @Override
    public void onCacheSuccess(Response response) {
        LogUtils.d("1coStringCallBac1k", "onCacheSuccess");


    }

    @Override
    public void onFinish() {
        LogUtils.d("1coStringCallBac1k", "onFinish");


    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // An OkHttp body can be read only once, so this single string() call is the only copy of
        // the payload that the other callbacks receive.
        return response.body().string();
    }
}
