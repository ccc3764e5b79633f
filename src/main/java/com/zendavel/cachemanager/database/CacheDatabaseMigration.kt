/*
 * Holds the Room migration from schema version 1 to 2. It adds the part column and replaces the
 * group-and-key index with a unique index on group, key and part.
 */
package com.zendavel.cachemanager.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 資料庫版本升級轉移物件
 */
object CacheDatabaseMigration {

    /**
     * 從版本1升級為版本2的轉移方法
     * 主要改動增加分頁(part)欄位及聯合唯一鍵
     */
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.run {
                // DEFAULT 0 gives every existing row part 0, which marks an unsplit record.
                execSQL("ALTER TABLE `${CacheData.TABLE_NAME}` ADD COLUMN part INTEGER NOT NULL DEFAULT 0")
                execSQL("DROP INDEX IF EXISTS `index_${CacheData.TABLE_NAME}_groupId_cacheKey`")
                execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_${CacheData.TABLE_NAME}_groupId_cacheKey_part` " +
                        "ON `${CacheData.TABLE_NAME}` (`groupId`, `cacheKey`, `part`)")
            }
        }
    }

}
