/*
 * Stand-in for React Native's com.facebook.react.ReactNativeHost: what an app declares for its React
 * Native instance (packages, JS module, developer support). React Native's engine cannot run on the
 * JVM (see ReactApplication), so no instance is ever created: hasInstance stays false.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected final Application getApplication() {
        return application;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public boolean hasInstance() {
        return false;
    }
}
