/*
 * Stand-in for the Facebook SDK (com.facebook), a sign-in service that isn't rebuilt: the served
 * SDK asks its Graph API at a fixed https://graph.facebook.com, which nothing here can answer,
 * so the sign-in and the Graph request it makes are plain stand-ins (login.LoginManager,
 * GraphRequest). This class keeps the application context (set at start by
 * internal.FacebookInitProvider, as the SDK's own provider does) and the Graph API's address,
 * a setting that runs and tests point at a local stand-in.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static volatile Context applicationContext;
    private static volatile String graphUrlBase = "https://graph.facebook.com";

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) throw new FacebookException("The SDK has not been initialized");
        return applicationContext;
    }

    public static String getGraphUrlBase() {
        return graphUrlBase;
    }

    public static void setGraphUrlBase(String base) {
        graphUrlBase = base;
    }
}
