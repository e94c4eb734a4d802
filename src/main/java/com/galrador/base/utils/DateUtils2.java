/*
 * Text checks used by input screens: empty, numeric, email and phone formats, and names (length in
 * characters, where a CJK character counts twice, and the characters a device name may hold).
 */
package com.galrador.base.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class DateUtils2 {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUMERIC = Pattern.compile("^-?\\d+(\\.\\d+)?$");
    private static final Pattern ILLEGAL_NAME = Pattern.compile("[<>\"'\\\\/|?*:%&;]");

    private DateUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** A mainland-China mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isNumber(String text) {
        return isNumeric(text);
    }

    /** Non-blank and free of the characters a name may not hold. */
    public static boolean isLegalName(String name) {
        return name != null && !name.trim().isEmpty() && !ILLEGAL_NAME.matcher(name).find();
    }

    /** Length where a CJK (non-Latin-1) character counts as 2. */
    public static int getCharCount(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return count;
    }

    /** The longest prefix whose getCharCount is at most max. */
    public static String cutToCharCount(String text, int max) {
        if (text == null) {
            return "";
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += text.charAt(i) > 0xFF ? 2 : 1;
            if (count > max) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    public static String limitLength(String text, int max) {
        return cutToCharCount(text, max);
    }
}
