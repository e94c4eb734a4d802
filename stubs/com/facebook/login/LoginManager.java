/*
 * Stand-in for the Facebook SDK's sign-in (see com.facebook.FacebookSdk). Signing in opens the
 * Facebook sign-in for a result (an Intent with ACTION_LOGIN and the permissions asked, request
 * code REQUEST_CODE); whoever plays Facebook answers it with RESULT_OK and the extra
 * access_token, or RESULT_CANCELED, or an "error" extra. The answer reaches the
 * callback registered for the Activity's CallbackManager. retrieveLoginStatus gives the token of
 * the last sign-in, if there was one.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.LoginStatusCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {

    public static final String ACTION_LOGIN = "com.facebook.login.STAND_IN_LOGIN";
    public static final int REQUEST_CODE = 64206;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken last = AccessToken.getCurrentAccessToken();
        if (last != null) callback.onCompleted(last);
        else callback.onFailure();
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, (resultCode, data) -> {
            String error = data == null ? null : data.getStringExtra("error");
            if (error != null) {
                callback.onError(new FacebookException(error));
            } else if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null) {
                callback.onCancel();
            } else {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
