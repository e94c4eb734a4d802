/*
 * Runs once per process at start. It sets up the shared tools and storage and seeds the server
 * addresses on a first run. Through lifecycle callbacks it keeps EfActivityManager's current
 * activity up to date.
 */
package com.galrador.mainappchs.appcation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.galrador.mainappchs.global.URL;
import com.galrador.mainappchs.manager.EfActivityManager;
import com.tencent.mmkv.MMKV;

/**
 * The old app's Application: keeps the instance that getInstance() hands out, starts the
 * utilities and the key-value store, applies the stored cloud server (the overseas one until
 * ServerSettingActivity picks another) and records the Activity in front for
 * EfActivityManager.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() returns null before then.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code run by the steps below can already reach the instance.
        instance = this;
        Utils.init(this);
        MMKV.initialize(this);
        // Both addresses are written only when SP_BASE_IP is empty, so a server picked earlier
        // survives restarts. SP_BASE_IP_WIFI is not checked on its own.
        if (TextUtils.isEmpty(SPUtils.getInstance().getString("SP_BASE_IP"))) {
            SPUtils.getInstance().put("SP_BASE_IP", URL.BASE_IP_OVERSEA);
            SPUtils.getInstance().put("SP_BASE_IP_WIFI", URL.BASE_IP_WIFI_OVERSEA);
        }
        // Runs after the defaults are written, so on a first run they are already stored when it
        // runs.
        URL.getInstance(this).resfreshUrl();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The activity is recorded on both create and resume, so going back to an earlier
                // activity makes it current again.
                EfActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                EfActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Nothing is cleared here, so the recorded activity stays until another one is created
            // or resumed.
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
