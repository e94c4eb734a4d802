/*
 * Base Application of the IoT app (IotApplication extends it) and the process-wide way to reach the
 * application: every name the modules use (get, getInstance, getApp, getApplication, getContext,
 * getAppContext) returns the same object. It is known from attachBaseContext on; under another
 * Application class it is the one utilcode's Utils finds. initSdk starts the libraries every
 * process needs before anything else (utilcode's Utils).
 */
package com.galrador.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public class AppContext extends Application {
    private static Application sApp;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApp = this;
    }

    /** Starts the libraries that need no privacy agreement; subclasses call it first in onCreate. */
    protected void initSdk() {
        Utils.init(this);
    }

    public static Application getApp() {
        Application app = sApp;
        return app != null ? app : Utils.getApp();
    }

    public static Application get() {
        return getApp();
    }

    public static Application getInstance() {
        return getApp();
    }

    public static Application getApplication() {
        return getApp();
    }

    public static Context getContext() {
        return getApp();
    }

    public static Context getAppContext() {
        return getApp();
    }
}
