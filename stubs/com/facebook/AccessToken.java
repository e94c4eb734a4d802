/*
 * Stand-in for the Facebook SDK's access token (see FacebookSdk): the token a sign-in gave, the
 * user it belongs to, and the one of the last sign-in.
 */
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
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

    public String getUserId() {
        return userId;
    }

    /** As the SDK's Parcelable token answers. */
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + "}";
    }
}
