/*
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabase (android-database-sqlcipher 4.5.4),
 * whose native library does not load on the JVM. Only the two static members the app calls:
 * loadLibs, which has no native library to load here (it only logs that the database will be plain
 * SQLite), and getBytes, which turns the passphrase into the UTF-8 bytes SQLCipher would key with.
 * Instances are only handed to SQLiteDatabaseHook callbacks, as null.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    private static final String TAG = "SQLCipherStandIn";

    public static void loadLibs(Context context) {
        Log.i(TAG, "loadLibs: stand-in, no native SQLCipher; databases open through the framework's SQLite unencrypted");
    }

    public static byte[] getBytes(char[] passphrase) {
        if (passphrase == null || passphrase.length == 0) {
            return new byte[0];
        }
        ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(passphrase));
        return Arrays.copyOf(buffer.array(), buffer.limit());
    }
}
