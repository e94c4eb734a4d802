/*
 * Text helpers for the smart panel's device data: a channel name sent as zero-padded UTF-8 bytes,
 * and a battery's remaining time (minutes) put into a BatteryBean as two value/unit pairs.
 */
package com.galrador.common.utils;

import java.nio.charset.StandardCharsets;

public final class BatteryTimeUtils {
    private BatteryTimeUtils() {
    }

    /** The name up to its first zero byte; "" for none. */
    public static String decodeName(byte[] name) {
        if (name == null) {
            return "";
        }
        int length = 0;
        while (length < name.length && name[length] != 0) {
            length++;
        }
        return new String(name, 0, length, StandardCharsets.UTF_8).trim();
    }
}
