/*
 * Abstract OkGo string callback without the JSON or token handling that EcoStringCallBack adds.
 * convertResponse reads the OkHttp body once into a String, and subclasses receive that string
 * through their own onSuccess. onCacheSuccess logs the raw response headers, onError looks up the
 * current control type, and the start, finish and progress hooks do nothing.
 */
package com.galrador.mainappchs.callback;

import com.blankj.utilcode.util.LogUtils;
import com.galrador.mainappchs.appcation.BaseApplication;
import com.galrador.mainappchs.global.ControlType;
import com.galrador.mainappchs.helper.CurrentDeviceStatusHelper;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.dialogplus.DialogPlus;

public abstract class RootEcoStringCallback implements Callback<String> {

    private DialogPlus dialog;

    @Override
    public void onStart(Request request) {
    }


    @Override
    public void onError(Response<String> response) {

        // The control type is read from CurrentDeviceStatusHelper on each failure. Only in
        // HTTP_CONTROL mode is the current activity's base context fetched.
        ControlType controlType = CurrentDeviceStatusHelper.getInstance(BaseApplication.getInstance()).getControlType();
        if (controlType == ControlType.HTTP_CONTROL) {
            EfActivityManager.getInstance().getCurrentActivity().getBaseContext();




        }


    }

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
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // A single string() call consumes the body, which OkHttp allows only once.
        return response.body().string();
    }
}
