/*
 * Lazily builds the Room database Cache_Database with its 1-to-2 migration, then reuses that
 * instance afterwards.
 */
package com.zendavel.cachemanager.util

import android.content.Context

import androidx.room.Room

import com.zendavel.cachemanager.database.CacheDatabaseMigration
import com.zendavel.cachemanager.database.RoomCacheDatabase

object CacheUtil {
    var defaultCacheDb: RoomCacheDatabase? = null

    fun getDefaultCacheDatabase(ctx: Context): RoomCacheDatabase {
        // Synchronized, so threads racing here share a single database
        // instance.
        return synchronized(this) {
            // The field is null only before the first build; `also` stores the new instance before
            // it is returned.
            defaultCacheDb
                ?: Room.databaseBuilder(ctx, RoomCacheDatabase::class.java, "Cache_Database")
                    .addMigrations(CacheDatabaseMigration.MIGRATION_1_2).build().also { defaultCacheDb = it }
        }
    }
}
