/*
 * Abstract OkGo callback that also acts as its own EcoNetWorkCallback. convertResponse reads the
 * OkHttp body into a String and passes it to onEcoSuccess before returning it. onEcoSuccess checks
 * the JSON code for an expired token; on a match it clears the stored session, shows a toast, and
 * opens LoginActivity. Subclasses supply onSuccess and receive the same string afterwards, so the
 * token check always runs first. A static field keeps the callback that converted last, shared by
 * every instance.
 */
package com.galrador.mainappchs.callback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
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
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.dialogplus.DialogPlus;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

/**
 * Subclasses must supply onSuccess; every other hook has a default here.
 */
public abstract class EcoStringCallBack implements Callback<String>, EcoNetWorkCallback {

    private static final String TAG = EcoStringCallBack.class.getCanonicalName();
    /**
     * Because the field is static, it is shared by all instances, and each conversion overwrites
     * it with the callback that converted last.
     */
    private static EcoNetWorkCallback ecoNetWorkCallback;
    private DialogPlus dialog;

    @Override
    public void onStart(Request request) {
    }

    @Override
    public void onEcoSuccess(String ecoString) {
        Log.d("EcoStringCallBack", ecoString);
        // The context is fetched outside the try block, and only JSONException is caught below.
        // Any other exception thrown here leaves onEcoSuccess and so escapes convertResponse.
        Context baseContext = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
        try {
            //单点登录验证
            int code = JSON.parseObject(ecoString).getIntValue("code");
            String message = JSON.parseObject(ecoString).getString("message");
            // Only the expired-token code is handled here. Other nonzero codes get no toast from
            // this class and are left to the subclass's onSuccess.
            if (code == AppConstants.TOKEN_PAST_DUE) {

                if (!TextUtils.isEmpty(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT")))
                    try {
                        Integer.valueOf(SPUtils.getInstance().getString("SP_LOGIN_ACCOUNT"));
                    } catch (Exception exception) {

                    }

                //判断当前activity
                Activity ctx = EfActivityManager.getInstance().getCurrentActivity();
                // The session is wiped before the toast and the navigation: all default MMKV keys
                // are cleared, the saved token is blanked, and the login flag is set to false.
                MMKV kv = MMKV.defaultMMKV();
                kv.clearAll();
                SPUtils.getInstance().put("SP_LOGIN_TOKEN", "");
                SPUtils.getInstance().put("SP_LOGIN_B", false);

                ToastUtils.showShort(baseContext.getString(R.string.token_past_due));
                // The class-name check keeps an existing LoginActivity in place instead of
                // stacking another one and finishing it.
                if (!"com.galrador.mainappchs.activity.LoginActivity".equals(ctx.getClass().getCanonicalName())) {
                    ActivityUtils.startActivity(LoginActivity.class);
                    ctx.finish();
                }
            }
        } catch (JSONException jsonException) {
        }
    }

    /**
     * Empty default; subclasses may override it to react to failed responses.
     */
    @Override
    public void onEcoNetFail(okhttp3.Response response) {


    }


    @Override
    public void onError(Response<String> response) {

        ControlType controlType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType();
        if (controlType == ControlType.HTTP_CONTROL) {
            Context baseContext = EfActivityManager.getInstance().getCurrentActivity().getBaseContext();
        }
    }

    /**
     * Logs the headers of the raw OkHttp response behind the cached result.
     */
    @Override
    public void onCacheSuccess(Response response) {
        //打印缓存响应的headers
        LogUtils.d("1coStringCallBac1k", "onCacheSuccess", response.getRawResponse().headers().toString());


    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws IOException {
        /**
         * response !=null
         * onEcoSuccess 会回调 String
         */

        if (response.body() != null) {
            try {
                /**
                 * 直接转换为String
                 */
                String responseStr = response.body().string();
                // The static field is set just before the token check, so it holds this callback
                // while onEcoSuccess runs.
                ecoNetWorkCallback = this;
                // For an expired token, the logout and redirect happen here, during conversion,
                // before the subclass's onSuccess sees the string.
                onEcoSuccess(responseStr);

                return responseStr;
            } catch (IOException e) {
                LogUtils.d(TAG, "解析失败");
                // A body that fails to read fails the request (onError), as the sibling callbacks'
                // conversions do; onSuccess callers read the body without a null check.
                throw e;
            }
        }
        // Reached only when the body was null, so the success callback can receive null.
        return null;
    }

}
