/*
 * The sign-up, sign-in and binding flows' account calls (ApiClient): sending a code to the account,
 * binding WeChat, whether an account exists or is bound elsewhere, WeChat sign-in; and the local
 * format check of a phone number or email for the region. Replies are delivered on the main
 * thread.
 */
package com.galrador.ui.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.galrador.base.http.BaseResponse;
import com.galrador.base.utils.DateUtils2;
import com.galrador.base.utils.RegionUtils;
import com.galrador.bean.WeChatBean;
import com.galrador.common.utils.RxTransformers;
import com.galrador.http.ApiClient;
import com.galrador.usermoudle.R;

import io.reactivex.rxjava3.core.Observable;

public class AccountRepository {

    public Observable<BaseResponse<Object>> sendVerificationCode(WeChatBean bean) {
        return ApiClient.getApi().sendAccountCode(bean).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> bindThirdParty(WeChatBean bean) {
        return ApiClient.getApi().bindWeChat(bean).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> hasExistAccount(String account) {
        return ApiClient.getApi().hasExistAccount(account).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> checkAccountBind(String account, String code) {
        return ApiClient.getApi().checkAccountBind(account, code).compose(new RxTransformers.ResponseTransformer<>());
    }

    public Observable<BaseResponse<Object>> loginWithWeChat(WeChatBean bean) {
        return ApiClient.getApi().loginWithWeChat(bean).compose(new RxTransformers.ResponseTransformer<>());
    }

    /**
     * The format error for the account ("" when it passes): a phone number in phone regions (or
     * when an area code is given for China, +86), an email elsewhere.
     */
    public String checkAccount(String account, String countryCode, String areaCode) {
        boolean phone = RegionUtils.isPhoneRegion() || "86".equals(areaCode) || "+86".equals(areaCode);
        if (phone) {
            if (TextUtils.isEmpty(account) || !DateUtils2.isValidPhone(account.trim())) {
                return StringUtils.getString(R.string.device_user_login_err_phone_format);
            }
        } else if (TextUtils.isEmpty(account) || !DateUtils2.isValidEmail(account.trim())) {
            return StringUtils.getString(R.string.device_user_login_err_email_format);
        }
        return "";
    }
}
