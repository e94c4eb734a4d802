/*
 * What happens when the backend host (the "service_host" setting) is about to change: the
 * sign-in token was issued by the old host, so it is dropped; the API client follows the new host
 * on its next call.
 */
package com.galrador.common.utils;

import com.galrador.base.utils.LogUtils;
import com.galrador.base.utils.SpUtils;

import api.ApiManager;

public final class ServiceHostHelper {
    private static final String TAG = "ServiceHostHelper";

    private ServiceHostHelper() {
    }

    public static void onHostChanged() {
        LogUtils.i(TAG, "host changes: the sign-in token is dropped");
        SpUtils.getInstance().remove(ApiManager.KEY_LOGIN_TOKEN);
    }
}
