/*
 * Stand-in for the Facebook SDK's callback of an earlier sign-in's lookup (see FacebookSdk).
 */
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
