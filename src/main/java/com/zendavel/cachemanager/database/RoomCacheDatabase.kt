/*
 * Declares the Room database at schema version 2 with CacheData as its only entity; Room supplies
 * the implementation and cacheTable returns the DAO.
 */
package com.zendavel.cachemanager.database

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * 使用 Room 資料庫管理快取資料
 *
 */
@Database(
    version = 2,
    entities = [CacheData::class],
    autoMigrations = [],
    exportSchema = true                             //模式記錄檔輸出控制
)
abstract class RoomCacheDatabase: RoomDatabase() {
    companion object {
        const val DATABASE_NAME = "Cache_Database"
    }

    /**
     * 取得快取資料表的 DAO
     */
    abstract fun cacheTable(): CacheDAO
}
