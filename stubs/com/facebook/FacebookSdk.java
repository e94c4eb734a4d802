/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service that isn't rebuilt: the served
 * SDK asks its Graph API at a fixed https://graph.facebook.com, which nothing here can answer,
 * so the sign-in and the Graph request it makes are plain stand-ins (login.LoginManager,
 * GraphRequest). This class hands out the running app's context (the SDK's own start-up
 * provider gives it the same) and keeps the Graph API's address, a setting that runs and tests
 * point at a local stand-in.
 */
package com.facebook;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class FacebookSdk {

    private static volatile String graphUrlBase = "https://graph.facebook.com";

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return Utils.getApp();
    }

    public static String getGraphUrlBase() {
        return graphUrlBase;
    }

    public static void setGraphUrlBase(String base) {
        graphUrlBase = base;
    }
}
