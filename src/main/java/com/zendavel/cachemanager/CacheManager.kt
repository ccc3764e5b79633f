/*
 * Stores typed values in a database table addressed by a group and a key string, converting each
 * value through a serializer and deserializer pair registered for its type. Registration fills a
 * map keyed by the type's name, and both getCache and saveCache look up that entry first,
 * returning null or -1 when none exists. getCache reads the stored row, checks that its recorded
 * type name matches, and deserializes it. On a miss it runs an optional fetcher, stores the
 * serialized result and returns it. Both reads and writes switch to the IO dispatcher.
 */
package com.zendavel.cachemanager

import android.content.Context
import android.util.Log

import com.zendavel.cachemanager.type.TypeReference
import com.zendavel.cachemanager.type.TypedCacheDataRegistry
import com.zendavel.cachemanager.type.getTypeNameCompat
import com.zendavel.cachemanager.util.CacheUtil

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class CacheManager(ctx: Context, scope: CoroutineScope? = null) : ICacheManager {

    private val mScope: CoroutineScope
    private val mCacheSource: ICacheSource
    override val cacheSource: ICacheSource
        get() = mCacheSource

    private val mExceptionHandler = CoroutineExceptionHandler { _, exception ->
        exception.printStackTrace()
        Log.d(TAG, "Encounter error with coroutine exception !")
    }

    /**
     * Keyed by the type name from getTypeNameCompat, so registering the same type twice replaces
     * the earlier pair. Every access synchronizes on this map.
     */
    private val mTypedSerDesMap: MutableMap<String, TypedCacheDataRegistry<*>> = mutableMapOf()

    init {
        // With SupervisorJob, a failing child does not cancel its siblings. The handler logs any
        // exception that no caller catches.
        mScope = scope ?: CoroutineScope(Dispatchers.IO + SupervisorJob() + mExceptionHandler)
        mCacheSource = CacheUtil.getDefaultCacheDatabase(ctx).cacheTable()
    }

    /**
     * Returns null with a warning when the type was never registered. The cast is unchecked
     * because the map holds registries of any type, so it relies on registration having stored a
     * registry for T under this name.
     */
    private fun <T> getTypeInfo(typeRef: TypeReference<T>): TypedCacheDataRegistry<T>? {
        synchronized(mTypedSerDesMap) {
            val typeName = typeRef.type.getTypeNameCompat()
            var result = mTypedSerDesMap[typeName] as? TypedCacheDataRegistry<T>?
            if (result == null) {
                Log.w(TAG, "Not registered SerDes with given type: $typeName ")
            }
            return result
        }
    }

    /**
     * Register Cache data Serializer/Deserializer type
     * Most of use-case register once in application init, other place just use it.
     *
     * @param serializer
     * @param deserializer
     * @param typeAlias
     * @param T data type
     */
    inline fun <reified T> registerTypeSerDes(
        serializer: CacheInterface.Serializer<in T>,
        deserializer: CacheInterface.Deserializer<T>,
        typeAlias: String? = null
    ) {
        // The anonymous TypeReference subclass carries T, reified at this call site, into the
        // non-inline overload.
        registerTypeSerDes(
            typeAlias, object : TypeReference<T>() {},
            serializer, deserializer
        )
    }

    override fun <T> registerTypeSerDes(
        typeAlias: String?,
        typeInfo: TypeReference<T>,
        serializer: CacheInterface.Serializer<in T>,
        deserializer: CacheInterface.Deserializer<T>
    ) {
        synchronized(mTypedSerDesMap) {
            //key type
            val dataTypeName = typeInfo.type.getTypeNameCompat()
            // The alias and the TypeReference go into the registry along with the pair. getCache
            // and saveCache later read databaseTypeName from it.
            mTypedSerDesMap[dataTypeName] =
                TypedCacheDataRegistry<T>(typeAlias, typeInfo, serializer, deserializer)
        }
    }

    /**
     * Get type-related cache with T
     * @param group Group to filter
     * @param cacheKey key of data at database table
     * @param fetcher function to fetch the cache if not existed
     * Or you can directly call [saveCache] to save cache at the given key
     */
    suspend inline fun <reified T> getCache(
        group: String,
        cacheKey: Any,
        fetcher: CacheInterface.RefreshFetcher<T>? = null
    ): CacheResult<T>? {
        return getCache(group, cacheKey, object : TypeReference<T>() {}, fetcher)
    }

    override suspend fun <T> getCache(
        group: String,
        cacheKey: Any,
        typeInfo: TypeReference<T>,
        fetcher: CacheInterface.RefreshFetcher<T>?
    ): CacheResult<T>? {
        return withContext(Dispatchers.IO) {
            // An ICacheKey supplies its own string, and any other key uses toString, so the key 42
            // and the key "42" address the same row.
            val dataId = getProperCacheKey(cacheKey)
            //check type first
            val typeReference = getTypeInfo(typeInfo) ?: return@withContext null
            //Get data
            val cachedData = mCacheSource.getData(group, dataId)
            val result: T? = if (cachedData == null) {
                Log.w(TAG, "No data found with given group:$group, key: $dataId")
                //fetch data
                if (fetcher == null) {
                    Log.w(TAG, "No fetcher provided, $group, key: $dataId")
                    return@withContext null
                }
                //Run interruptible for every data fetching
                //It supports more seamless usage of coroutine's cancellation
                //NOTE: You should make sure the fetcher does make the coroutine-related task can be got cancel if VM/screen destroyed!
                val refreshData: Deferred<T?> = async {
                    runInterruptible { fetcher.fetchData(group, dataId) }
                }
                val data = try {
                    // block here for await, but release thread if jobs be cancelled
                    refreshData.await()
                } catch (e: CancellationException) {
                    Log.w(TAG, "Fetching $group, key: $dataId,  got cancelled!")
                    return@withContext null
                }
                if (data == null) {
                    Log.w(TAG, "Fetching $group, key: $dataId, Failed!")
                    return@withContext null
                }
                // 2. save data
                val serialized = typeReference.serializer.serialize(data)
                // Only a non-empty serialized string is stored. An empty one yields null, and
                // nothing is written.
                if (serialized.isNotEmpty()) {
                    val cacheTime = System.currentTimeMillis()
                    val ids = mCacheSource.insertOrUpdate(
                        group,
                        dataId,
                        typeReference.databaseTypeName,
                        serialized,
                        cacheTime
                    )
                    // 3. Reflect the data with result object
                    return@withContext CacheResult<T>(ids.first(), group, dataId, data, cacheTime)
                } else {
                    return@withContext null
                }
            } else {
                // A row saved under a different type name for the same group and key counts as a
                // mismatch. The result is null, and the fetcher is not run.
                if (cachedData.type != typeReference.databaseTypeName) {
                    //unmatched type
                    return@withContext null
                }
                // A deserializer returning null reaches the check below and gives a null result.
                getTypeInfo(typeInfo)?.deserializer?.deserialize(cachedData.content)
            }
            if (result == null) {
                Log.w(TAG, "Deserialize error?")
                return@withContext null
            }
            // Id, group, key and time come from the stored row, not from the arguments.
            return@withContext CacheResult(
                cachedData.id,
                cachedData.groupId,
                cachedData.cacheKey,
                result,
                cachedData.cacheTimeMs
            )
        }
    }

    suspend inline fun <reified T> saveCache(group: String, cacheKey: Any, data: T): Long {
        return saveCache(group, cacheKey, data, object : TypeReference<T>() {})
    }

    override suspend fun <T> saveCache(
        group: String,
        cacheKey: Any,
        data: T,
        typeInfo: TypeReference<T>
    ): Long {
        return withContext(Dispatchers.IO) {
            val dataId = getProperCacheKey(cacheKey)
            //check type first
            val typeReference = getTypeInfo(typeInfo) ?: return@withContext -1
            // A null from the serializer gives -1 without writing to the database.
            val serializedString = typeReference.serializer.serialize(data) ?: return@withContext -1
            val time = System.currentTimeMillis()
            val ids = cacheSource.insertOrUpdate(
                group,
                dataId,
                typeReference.databaseTypeName,
                serializedString,
                time
            )
            if (ids.isNotEmpty()) {
                log("Save Cache Success, $group, $dataId, ids: $ids")
            }
            // -1 means the type was not registered, serialization gave null, or insertOrUpdate
            // returned no ids.
            return@withContext ids.firstOrNull() ?: -1
        }
    }

    private fun getProperCacheKey(key: Any): String {
        return if (key is ICacheKey) key.key else key.toString()
    }

    private fun log(msg: String) {
        Log.i(TAG, msg)
    }

    companion object {
        const val TAG = "CacheManager"
    }
}
