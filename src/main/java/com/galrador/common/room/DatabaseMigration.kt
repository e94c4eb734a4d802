/*
 * The device_item table's migrations from schema version 1 up to 12. The tree holds only the
 * current schema (DeviceListItemBean), not the older ones, so every step brings the table to the
 * current columns the same way: each column of the entity that the file lacks is added with its
 * type and a neutral default. A step on an already current table changes nothing.
 */
package com.galrador.common.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigration {
    /** Current columns of device_item besides the key (email, sn), with their SQL definitions. */
    private val COLUMNS = linkedMapOf(
        "ble_address" to "TEXT",
        "product_type" to "INTEGER NOT NULL DEFAULT 0",
        "model" to "INTEGER NOT NULL DEFAULT 0",
        "device_name" to "TEXT",
        "online" to "INTEGER NOT NULL DEFAULT 0",
        "add_state" to "INTEGER NOT NULL DEFAULT 0",
        "is_upload" to "INTEGER NOT NULL DEFAULT 0",
        "record_time" to "INTEGER NOT NULL DEFAULT 0",
        "add_time" to "INTEGER NOT NULL DEFAULT 0",
        "is_share_device" to "INTEGER NOT NULL DEFAULT 0",
        "config_state" to "INTEGER NOT NULL DEFAULT 0",
        "request_type" to "INTEGER NOT NULL DEFAULT 0"
    )

    private fun step(from: Int) = object : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) {
            val existing = HashSet<String>()
            db.query("PRAGMA table_info(`device_item`)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex))
                }
            }
            for ((name, definition) in COLUMNS) {
                if (name !in existing) {
                    db.execSQL("ALTER TABLE `device_item` ADD COLUMN `$name` $definition")
                }
            }
        }
    }

    @JvmField val MIGRATION_1_2 = step(1)
    @JvmField val MIGRATION_2_3 = step(2)
    @JvmField val MIGRATION_3_4 = step(3)
    @JvmField val MIGRATION_4_5 = step(4)
    @JvmField val MIGRATION_5_6 = step(5)
    @JvmField val MIGRATION_6_7 = step(6)
    @JvmField val MIGRATION_7_8 = step(7)
    @JvmField val MIGRATION_8_9 = step(8)
    @JvmField val MIGRATION_9_10 = step(9)
    @JvmField val MIGRATION_10_11 = step(10)
    @JvmField val MIGRATION_11_12 = step(11)
}
