/*
 * PLACEHOLDER until branch iot-core's SpUtils is merged (mqtt-core calls only these members).
 */
package com.galrador.base.utils;

import java.util.concurrent.ConcurrentHashMap;

public final class SpUtils {
    private static final SpUtils INSTANCE = new SpUtils();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static SpUtils getInstance() { return INSTANCE; }

    public String getString(String key) { return values.get(key); }

    public String getString(String key, String defaultValue) { return values.getOrDefault(key, defaultValue); }

    public void putString(String key, String value) { values.put(key, value); }
}
