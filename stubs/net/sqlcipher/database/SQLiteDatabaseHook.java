/*
 * Stand-in for SQLCipher's SQLiteDatabaseHook: the callbacks SQLCipher runs before and after it keys
 * a database. SupportFactory (stand-in) calls both around opening, with no cipher database (null).
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
