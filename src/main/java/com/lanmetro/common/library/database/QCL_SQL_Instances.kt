/*
 * Keeps one QCL_SQLiteDatabaseManager per class, database name and version, built by reflection
 * against the application context. getInstance looks up a string key from generateKey and creates
 * and caches a manager on a miss. clearInstance and clearAllInstances close and drop cached
 * managers, so a later getInstance builds a fresh one. Each of these three methods changes the map
 * only while holding a lock on the map itself, and the named getters are shortcuts that use each
 * class's default key.
 */
package com.lanmetro.common.library.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.util.concurrent.ConcurrentHashMap

object QCL_SQL_Instances {

    /**
     * Values may be any subclass, so getInstance casts on the way out.
     */
    internal val instances = ConcurrentHashMap<String, QCL_SQLiteDatabaseManager>()

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : QCL_SQLiteDatabaseManager> getInstance(
        clazz: Class<T>,
        context: Context,
        databaseName: String? = null,
        factory: SQLiteDatabase.CursorFactory? = null,
        version: Int? = null
    ): T {
        // The application context is what gets passed to the constructor, so a cached manager does
        // not keep the caller's own context.
        val applicationContext = context.applicationContext
        val key = generateKey(clazz, databaseName, version)
        // Lookup and insert share one lock, so two callers of this method never both construct a
        // manager for the same key; the result is cast to T.
        return synchronized(instances) {
            instances[key] ?: run {
                val newInstance = createInstance(clazz, applicationContext, databaseName, factory, version)
                instances.putIfAbsent(key, newInstance) ?: newInstance
            }
        } as T
    }

    @JvmStatic
    fun <T : QCL_SQLiteDatabaseManager> clearInstance(
        clazz: Class<T>,
        databaseName: String? = null,
        version: Int? = null
    ) {
        val key = generateKey(clazz, databaseName, version)
        synchronized(instances) {
            // The manager is closed before it is removed; an absent key does nothing.
            instances[key]?.close()
            instances.remove(key)
        }
    }

    @JvmStatic
    fun clearAllInstances() {
        synchronized(instances) {
            // Every cached manager is closed before the map is emptied.
            instances.values.forEach { it.close() }
            instances.clear()
        }
    }

    /**
     * Nulls become "default" and only the class's simple name is used, e.g. class X with name
     * "a.db" and version 3 gives "X_a.db_3", and with both null gives "X_default_default".
     */
    internal fun generateKey(clazz: Class<*>, databaseName: String?, version: Int?): String =
        "${clazz.simpleName}_${databaseName ?: "default"}_${version ?: "default"}"

    private fun <T : QCL_SQLiteDatabaseManager> createInstance(
        clazz: Class<T>,
        context: Context,
        databaseName: String?,
        factory: SQLiteDatabase.CursorFactory?,
        version: Int?
    ): T {
        // The constructor is picked by which arguments are given; when only one of name and
        // version is set, the other is filled from QCL_SQLiteDatabaseManager's defaults for the
        // context.
        return try {
            when {
                databaseName == null && version == null -> {
                    clazz.getConstructor(Context::class.java).newInstance(context)
                }
                databaseName != null && version != null -> {
                    // Int::class.java is the primitive int class, so the target constructor must
                    // take int, not Integer.
                    clazz.getConstructor(
                        Context::class.java,
                        String::class.java,
                        SQLiteDatabase.CursorFactory::class.java,
                        Int::class.java
                    ).newInstance(context, databaseName, factory, version)
                }
                // Name given, version null: the default database version for the context is used.
                databaseName != null -> {
                    clazz.getConstructor(
                        Context::class.java,
                        String::class.java,
                        SQLiteDatabase.CursorFactory::class.java,
                        Int::class.java
                    ).newInstance(context, databaseName, factory, QCL_SQLiteDatabaseManager.getDefaultDatabaseVersion(context))
                }
                else -> {
                    // Version given, name null: the default database name for the context is used.
                    clazz.getConstructor(
                        Context::class.java,
                        String::class.java,
                        SQLiteDatabase.CursorFactory::class.java,
                        Int::class.java
                    ).newInstance(context, QCL_SQLiteDatabaseManager.getDefaultDatabaseName(context), factory, version)
                }
            }
        } catch (e: Exception) {
            // A failure with an explicit name or version is rethrown; otherwise the Context
            // constructor is tried once more.
            if (databaseName != null || version != null) {
                // The reflection error is kept as the cause.
                throw RuntimeException("Failed to create instance of ${clazz.simpleName} with the requested database name or version.", e)
            }
            try {
                clazz.getConstructor(Context::class.java).newInstance(context)
            } catch (e2: Exception) {
                throw RuntimeException("Failed to create instance of ${clazz.simpleName}. Make sure the class has either a (Context) constructor or (Context, String, CursorFactory, int) constructor.", e2)
            }
        }
    }

    /**
     * The getters below pass only the class, so each shares the "_default_default" key, and thus
     * the same instance, with getInstance called for that class without name or version.
     */
    @JvmStatic
    fun getServerListDatabaseManager(context: Context): QCL_ServerListDatabaseManager {
        return getInstance(QCL_ServerListDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getGlobalValueDatabaseManager(context: Context): QCL_GlobalValueDatabaseManager {
        return getInstance(QCL_GlobalValueDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getDownloadDatabaseManager(context: Context): QCL_DownloadDatabaseManager {
        return getInstance(QCL_DownloadDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getUploadDatabaseManager(context: Context): QCL_UploadDatabaseManager {
        return getInstance(QCL_UploadDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getAutoUploadDatabaseManager(context: Context): QCL_AutoUploadDatabaseManager {
        return getInstance(QCL_AutoUploadDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getQsyncServerDatabaseManager(context: Context): QCL_QsyncServerDatabaseManager {
        return getInstance(QCL_QsyncServerDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getHistoryListDatabaseManager(context: Context): QCL_HistoryListDatabaseManager {
        return getInstance(QCL_HistoryListDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getServerProfileListDatabaseManager(context: Context): QCL_ServerProfileListDatabaseManager {
        return getInstance(QCL_ServerProfileListDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getMonitorServerDatabaseManager(context: Context): QCL_MonitorServerDatabaseManager {
        return getInstance(QCL_MonitorServerDatabaseManager::class.java, context)
    }

    @JvmStatic
    fun getQidInfoDatabaseManager(context: Context): QCL_QidInfoDatabaseManager {
        return getInstance(QCL_QidInfoDatabaseManager::class.java, context)
    }
}
