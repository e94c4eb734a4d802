/*
 * Stand-in for JPush's cn.jpush.android.service.JCommonService (JPush is not served): the service the
 * SDK keeps alive in the app's process. Here it does nothing and cannot be bound.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
