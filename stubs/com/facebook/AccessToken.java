/*
 * Stand-in for the Facebook SDK's access token (see FacebookSdk): the token a sign-in gave, and
 * the one of the last sign-in.
 */
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    /** As the SDK's Parcelable token answers. */
    public int describeContents() {
        return 0;
    }
}
