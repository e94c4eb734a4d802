/*
 * Keeps a weak reference to the last Activity passed in, so callers can fetch it from anywhere
 * without keeping that Activity alive.
 */
package com.galrador.mainappchs.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class EfActivityManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static EfActivityManager sInstance = new EfActivityManager();
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private EfActivityManager() {

    }

    public static EfActivityManager getInstance() {
        return sInstance;
    }

    /**
     * 获取当前Activity（最后一次记录的）
     */
    public Activity getCurrentActivity() {
        // Returns null before any activity is recorded and after the recorded one has been
        // garbage-collected.
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    /**
     * 记录当前Activity
     */
    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
