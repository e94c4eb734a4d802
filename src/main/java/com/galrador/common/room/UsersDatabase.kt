/*
 * Builds and caches the app's single Room database of device rows, stored under the app databases
 * directory at a path made from the saved data center code and the current user id. The first
 * build moves a legacy top-level file into that per-user folder. It then reads the file header to
 * decide whether to open it through SQLCipher, and registers the migration chain up to version 12.
 * cleanDatabaseInstance closes the instance and clears the cached path, so the next getInstance
 * rebuilds it for whichever user is current.
 */
package com.galrador.common.room

import android.text.TextUtils

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.blankj.utilcode.util.ThreadUtils
import com.galrador.base.AppContext
import com.galrador.base.utils.FileUtils
import com.galrador.base.utils.LogUtils
import com.galrador.base.utils.SpUtils
import com.galrador.base.utils.ThrowableUtils
import com.galrador.common.bean.device.DeviceListItemBean
import com.galrador.common.utils.UserInfoStore

import java.io.File
import java.util.Locale

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteDatabaseHook
import net.sqlcipher.database.SupportFactory

/**
 * Raising version needs a matching migration added in buildDatabase, or Room fails to open an
 * older file.
 */
@Database(entities = [DeviceListItemBean::class], version = 12)
abstract class UsersDatabase : RoomDatabase() {
    abstract fun deviceItemDao(): DeviceItemDao

    companion object {
        val TAG: String = UsersDatabase::class.java.getSimpleName()
        private const val DB_NAME = "GalraDor.db"
        private const val CIPHER_KEY = ""

        /**
         * Volatile so the unlocked read in getInstance sees an instance fully built by another
         * thread.
         */
        @Volatile
        private var instance: UsersDatabase? = null
        /**
         * Computed once per instance lifetime, so it keeps the user id read at first build until
         * cleanDatabaseInstance resets it.
         */
        private var databaseFilePath: String = ""
        fun getInstance(): UsersDatabase {
            // Double-checked locking: the fast path skips the lock, and the second check stops two
            // threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                if (instance == null) {
                    instance = buildDatabase()
                }
                instance!!
            }
        }

        @JvmStatic
        @Synchronized
        fun cleanDatabaseInstance() {
            if (instance != null) {
                instance?.close()
                instance = null
                LogUtils.i(TAG, "cleanDatabaseInstance instance")
            }
            // Resetting the path makes the next build read the data center code and user id again.
            if (databaseFilePath.length > 0) {
                databaseFilePath = ""
                LogUtils.i(TAG, "cleanDatabaseInstance databaseFilePath")
            }
        }

        /**
         * Order matters: the legacy file is moved first so isEncrypted inspects the relocated
         * file, and the native libraries load before SupportFactory is used.
         */
        private fun buildDatabase(): UsersDatabase {
            val startTime = System.currentTimeMillis()
            migrateDatabaseFile()
            LogUtils.d(TAG, "migrateDatabaseFile cost: " + (System.currentTimeMillis() - startTime))
            // 加载SQLCipher动态库
            SQLiteDatabase.loadLibs(AppContext.getAppContext())
            val builder = Room.databaseBuilder(
                AppContext.getAppContext(), UsersDatabase::class.java,
                getNewDatabasePath()
            )

            // 设置SQLCipher数据库加密的密码
            if (isEncrypted()) {
                val password = "DATABASE_CIPHER_KEY_PLACEHOLDER".toCharArray()
                // With clearPassphrase true, SupportFactory clears the passphrase bytes after
                // opening; the hooks here only log.
                builder.openHelperFactory(
                    SupportFactory(SQLiteDatabase.getBytes(password), object : SQLiteDatabaseHook {
                        override fun preKey(database: SQLiteDatabase?) {
                            LogUtils.d(TAG, "preKey")
                        }

                        override fun postKey(database: SQLiteDatabase?) {
                            LogUtils.d(TAG, "postKey")
                        }
                    }, true)
                )
            }

            // 新版本升级
            builder
                .addMigrations(
                    DatabaseMigration.MIGRATION_1_2,
                    DatabaseMigration.MIGRATION_2_3,
                    DatabaseMigration.MIGRATION_3_4,
                    DatabaseMigration.MIGRATION_4_5,
                    DatabaseMigration.MIGRATION_5_6,
                    DatabaseMigration.MIGRATION_6_7,
                    DatabaseMigration.MIGRATION_7_8,
                    DatabaseMigration.MIGRATION_8_9,
                    DatabaseMigration.MIGRATION_9_10,
                    DatabaseMigration.MIGRATION_10_11,
                    DatabaseMigration.MIGRATION_11_12
                )

            // Query logging is attached only on debuggable builds and runs on a single-thread
            // pool, so log lines keep the order of the queries.
            if (ThrowableUtils.isDebuggable()) {
                val queryExecutor = ThreadUtils.getSinglePool()
                builder.setQueryCallback({ sqlQuery, bindArgs ->
                    if (ThrowableUtils.isLogDisabled()) {
                        return@setQueryCallback
                    } else {
                        LogUtils.d(TAG, "onQuery $sqlQuery, $bindArgs")
                    }
                }, queryExecutor)
            }

            LogUtils.d(TAG, "getInstance dbPath: " + instance?.openHelper?.readableDatabase?.path)
            return builder.build()
        }

        /**
         * 获取数据库文件路径
         * @return 数据库文件路径，如："/us/1/GalraDor.db"
         */
        private fun getDatabaseFilePath(): String {
            // Example: data_center_code "eu" and user id 42 give "/eu/42/GalraDor.db"; a missing or
            // empty code falls back to "us".
            if (databaseFilePath.length == 0) {
                val spUtils = SpUtils.getInstance()
                var dataCenterCode = spUtils.getString("data_center_code")
                if (dataCenterCode.isNullOrEmpty()) {
                    dataCenterCode = "us"
                }
                databaseFilePath = "/" + dataCenterCode + "/" + UserInfoStore.getUserId() + "/" + DB_NAME
            }
            return databaseFilePath
        }

        // 获取新版本数据库存储的目标路径
        private fun getNewDatabasePath(): String {
            val oldDatabasePath = AppContext.getApplication().getDatabasePath(DB_NAME)
            val newDatabaseFile = assembleNewDatabaseFile(oldDatabasePath)
            LogUtils.d(TAG, "getNewDatabasePath newDatabaseFile: " + newDatabaseFile.absolutePath)
            return newDatabaseFile.absolutePath
        }

        // 从旧数据库文件路径拼接新的数据库文件路径
        private fun assembleNewDatabaseFile(oldDatabasePath: File): File {
            // Example: an old path /data/data/pkg/databases/GalraDor.db with "/us/1/GalraDor.db"
            // yields dir /data/data/pkg/databases/us/1 and name "/GalraDor.db", so the file is
            // /data/data/pkg/databases/us/1/GalraDor.db.
            val oldDatabaseDir = oldDatabasePath.absolutePath.substring(
                0,
                oldDatabasePath.absolutePath.lastIndexOf(File.separatorChar)
            )
            val databaseFilePath = getDatabaseFilePath()
            val dataCenterFolder = databaseFilePath.substring(0, databaseFilePath.lastIndexOf(File.separatorChar))
            val newDatabaseDir = oldDatabaseDir + dataCenterFolder
            val dbName = databaseFilePath.substring(databaseFilePath.lastIndexOf(File.separatorChar))
            val dir = File(newDatabaseDir)
            // A failed mkdirs is only logged; the file object is still returned and used.
            if (!dir.exists() && !dir.mkdirs()) {
                LogUtils.e(TAG, "assembleNewDatabaseFile mkdirs failed")
            }
            return File(newDatabaseDir, dbName)
        }

        /**
         * 将旧版本数据库文件迁移到新的路径，如：将 /data/.../databases/GalraDor.db 文件迁移到
         * /data/.../databases/us/1/GalraDor.db
         */
        private fun migrateDatabaseFile() {
            val oldDatabasePath = AppContext.getApplication().getDatabasePath(DB_NAME)
            // No legacy file means there is nothing to move.
            if (!oldDatabasePath.exists()) {
                LogUtils.d(TAG, "migrateDatabaseFile oldDatabase file not exists")
                return
            }
            val newDatabaseFile = assembleNewDatabaseFile(oldDatabasePath)
            // An existing per-user file always wins, so the legacy file is never written over it;
            // the legacy file is also left in place.
            if (newDatabaseFile.exists()) {
                LogUtils.i(TAG, "migrateDatabaseFile newDatabase file exists: " + newDatabaseFile.absolutePath)
                return
            }
            // The result is only logged; whatever it is, buildDatabase goes on to open the new
            // path.
            val copyResult = com.blankj.utilcode.util.FileUtils.copy(oldDatabasePath, newDatabaseFile)
            LogUtils.i(
                TAG, ("migrateDatabaseFile copy result: " + copyResult + ", oldDatabasePath:" + oldDatabasePath
                    .absolutePath)
                        + ", newDatabaseFile: " + newDatabaseFile.absolutePath
            )
        }

        /**
         * 由于未加密的 Sqlite 头部前 16 个字节为以 "SQLite" 开头的固定字符串，而加密后的文件内容为乱码。
         * 此函数读取文件头 16 字节，来实现简单的数据库文件是否加密判断。
         */
        private fun isEncrypted(): Boolean {
            // A missing file returns true, so a new database is always created encrypted. Only a
            // header starting with "sqlite", ignoring case, opens the file as plain; an empty or
            // unreadable header counts as encrypted.
            val encryptedFilePath = getNewDatabasePath()
            if (!File(encryptedFilePath).exists()) {
                return true
            }
            val headerString = FileUtils.readFileHeader(encryptedFilePath, 16)
            if (!TextUtils.isEmpty(headerString)) {
                if (headerString!!.lowercase(Locale.ROOT).startsWith("sqlite")) {
                    return false
                }
            }
            return true
        }
    }
}
