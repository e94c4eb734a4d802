/*
 * Stand-in for SQLCipher's SupportFactory (android-database-sqlcipher 4.5.4), the Room open-helper
 * factory that opens an encrypted database with a passphrase. SQLCipher's native part does not load
 * on the JVM, so this factory keeps the passphrase call (constructor, hook callbacks, clearing the
 * passphrase after the first open when asked) and opens the file with the framework's SQLite
 * (FrameworkSQLiteOpenHelperFactory): the file is NOT encrypted.
 */
package net.sqlcipher.database;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.Arrays;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private static final String TAG = "SQLCipherStandIn";
    private final byte[] passphrase;
    private final SQLiteDatabaseHook hook;
    private final boolean clearPassphrase;
    private final SupportSQLiteOpenHelper.Factory delegate = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase) {
        this(passphrase, null, true);
    }

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook) {
        this(passphrase, hook, true);
    }

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook, boolean clearPassphrase) {
        this.passphrase = passphrase;
        this.hook = hook;
        this.clearPassphrase = clearPassphrase;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper helper = delegate.create(configuration);
        return new SupportSQLiteOpenHelper() {
            private boolean keyed;

            private SupportSQLiteDatabase key(SupportSQLiteDatabase database) {
                if (!keyed) {
                    keyed = true;
                    if (hook != null) {
                        hook.preKey(null);
                        hook.postKey(null);
                    }
                    Log.i(TAG, "open " + configuration.name + " with a " + passphrase.length
                            + "-byte passphrase: stand-in, not encrypted");
                    if (clearPassphrase) {
                        Arrays.fill(passphrase, (byte) 0);
                    }
                }
                return database;
            }

            @Override
            public String getDatabaseName() {
                return helper.getDatabaseName();
            }

            @Override
            public void setWriteAheadLoggingEnabled(boolean enabled) {
                helper.setWriteAheadLoggingEnabled(enabled);
            }

            @NonNull
            @Override
            public SupportSQLiteDatabase getWritableDatabase() {
                return key(helper.getWritableDatabase());
            }

            @NonNull
            @Override
            public SupportSQLiteDatabase getReadableDatabase() {
                return key(helper.getReadableDatabase());
            }

            @Override
            public void close() {
                helper.close();
            }
        };
    }
}
