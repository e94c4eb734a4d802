/*
 * Singleton that creates the active DeviceConfig subclass and remembers it as the current one.
 * createConfigHelper builds the requested class by reflection and stores it. After that,
 * getmDeviceConfig returns it to any caller; before that, it returns null.
 */
package com.galrador.mainappchs.manager;

import android.content.Context;

public class DeviceConfigFactory {
    private Context mContext;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built factory.
     */
    private static volatile DeviceConfigFactory mInstance;
    public static final String TAG = DeviceConfigFactory.class.getSimpleName();
    public DeviceConfig mDeviceConfig;

    public DeviceConfigFactory(Context context) {
        this.mContext = context;
    }

    public static DeviceConfigFactory getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DeviceConfigFactory.class) {
                if (mInstance == null) {
                    mInstance = new DeviceConfigFactory(context);
                }
            }
        }
        return mInstance;
    }

    public DeviceConfig getmDeviceConfig() {
        if (mDeviceConfig != null)
            return mDeviceConfig;
        return null;
    }

    public void setmDeviceConfig(DeviceConfig mDeviceConfig) {
        this.mDeviceConfig = mDeviceConfig;
    }

    /**
     * Needs a public no-argument constructor for the reflective call. If creation throws, the
     * stack trace is printed, and a RemoteConfigHelper is built when that class was requested,
     * otherwise a TCPConfigHelper. Each call replaces the stored config, so the last helper
     * created is the current one.
     */
    public <T extends DeviceConfig> T createConfigHelper(Class<T> cls) {
        DeviceConfig deviceConfig=null;
        try {
            deviceConfig = (DeviceConfig) Class.forName(cls.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            if (cls.getName().equals(RemoteConfigHelper.class.getName())) {
                deviceConfig = new RemoteConfigHelper();
            } else {
                deviceConfig = new TCPConfigHelper();
            }
        }
        setmDeviceConfig(deviceConfig);
        return (T) deviceConfig;
    }
}
