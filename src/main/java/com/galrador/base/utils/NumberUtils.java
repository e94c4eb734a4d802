/*
 * Whether text is a (whole or decimal, possibly negative) number.
 */
package com.galrador.base.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static boolean isNumeric(String text) {
        return DateUtils2.isNumeric(text);
    }
}
