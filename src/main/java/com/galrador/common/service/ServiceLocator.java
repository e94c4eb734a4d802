/*
 * Finds the app's shared services by name. Nothing registers them by hand: the first getService for
 * a known name creates the service (SERVICES maps each name the modules ask for to its class) and
 * keeps it; removeService drops it, so the next lookup makes a fresh one (e.g. the device store
 * after the user changes). An unknown name gives null.
 */
package com.galrador.common.service;

import com.galrador.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLocator {
    private static final String TAG = "ServiceLocator";
    private static final ServiceLocator INSTANCE = new ServiceLocator();
    /** Service name -> implementation class (created with its no-argument constructor). */
    private static final Map<String, String> SERVICES = new HashMap<>();

    static {
        SERVICES.put("DeviceItemService", "com.galrador.common.room.DeviceItemService");
        SERVICES.put("DeviceInfoServiceImpl", "com.galrador.common.service.DeviceInfoServiceImpl");
        SERVICES.put("IUserManualService", "com.galrador.common.service.UserManualServiceImpl");
        SERVICES.put("LogService", "com.galrador.common.service.LogService");
        SERVICES.put("IHomeDeviceService", "com.galrador.iot.IotHomeDeviceService");
        SERVICES.put("IShareDeviceService", "com.galrador.impl.ShareDeviceService");
        SERVICES.put("UserServiceImpl", "com.galrador.http.UserServiceImpl");
        SERVICES.put("AppServiceImpl", "com.galrador.common.service.AppServiceImpl");
        SERVICES.put("BKServiceImpl", "com.galrador.bkseriesmodule.service.BKServiceImpl");
        SERVICES.put("IBatteryHealthyService", "com.galrador.common.service.BatteryHealthyServiceImpl");
        SERVICES.put("IDevice4GSubscribeService", "com.galrador.common.service.Device4GSubscribeServiceImpl");
    }

    private final Map<String, Object> services = new HashMap<>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator get() {
        return INSTANCE;
    }

    public static ServiceLocator instance() {
        return INSTANCE;
    }

    public synchronized Object getService(String name) {
        Object service = services.get(name);
        if (service == null) {
            String className = SERVICES.get(name);
            if (className == null) {
                LogUtils.w(TAG, "getService: no service named " + name);
                return null;
            }
            try {
                service = Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ServiceLocator cannot create " + className, e);
            }
            services.put(name, service);
        }
        return service;
    }

    public Object get(String name) {
        return getService(name);
    }

    public synchronized void removeService(String name) {
        services.remove(name);
    }
}
