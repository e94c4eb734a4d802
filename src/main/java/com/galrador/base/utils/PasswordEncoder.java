/*
 * The password encoding under the name older code uses: PasswordEncryptor's.
 */
package com.galrador.base.utils;

public final class PasswordEncoder {
    private PasswordEncoder() {
    }

    public static String encode(String password) {
        return PasswordEncryptor.INSTANCE.encrypt(password);
    }
}
