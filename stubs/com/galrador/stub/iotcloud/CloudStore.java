/*
 * Part of the stand-in cloud (IotCloudServer): what the cloud keeps between requests, in memory, as
 * named values. Handlers read what earlier requests stored (and a run or test may seed values).
 */
package com.galrador.stub.iotcloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudStore {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }
}
