package com.galrador.mainappchs.callback;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Listener for the three outcomes of a Facebook SDK login attempt.
 */
public interface OnLoginSuccessListener {
    void onSuccess(LoginResult loginResult);
    void onCancel();
    void onError(FacebookException exception);
}
