/*
 * The account screen's cloud calls (ApiClient): the user's profile, third-party unbind and bind;
 * and the avatar file picked for upload, kept until the upload reads it. Replies are delivered on
 * the main thread.
 */
package com.galrador.ui.model;

import com.galrador.base.http.BaseResponse;
import com.galrador.common.bean.user.UnBindThird;
import com.galrador.common.bean.user.UserInfoResponse;
import com.galrador.common.bean.user.login.LoginRequestBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;

import java.io.File;

import io.reactivex.rxjava3.core.Observable;

public class AccountMgtModel {
    private File avatarFile;

    public Observable<BaseResponse<UserInfoResponse>> getUserInfo() {
        return ApiClient.getApi().getUserInfo().compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> unbindThird(UnBindThird body) {
        return ApiClient.getApi().unbindThird(body).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> bindAccount(LoginRequestBean body) {
        return ApiClient.getApi().bindAccount(body).compose(new RxTransformers.ResponseTransformer<>());
    }

    /** Keeps the picked file as the avatar to upload. */
    public void uploadAvatar(File file) {
        avatarFile = file;
    }

    public void setAvatarFile(File file) {
        avatarFile = file;
    }

    public File getAvatarFile() {
        return avatarFile;
    }
}
