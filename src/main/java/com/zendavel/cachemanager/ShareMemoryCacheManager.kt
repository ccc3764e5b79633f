package com.zendavel.cachemanager

import android.content.Context
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendavel.cachemanager.util.CacheUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Manages cache data with three additional features compared with Room.
 * 1. Observes cache on demand, listen and update UI when data change, even if cache was invalidated (still show invalidated cache data to let user know cache is out of date).
 * 2. Decouple data presenting and updating. No matter how complicated and frequently data updates, data is always consistent and updated.
 * 3. Controller class can attach life cycle, cancel, invalidate and clear cache in every life cycle level. (Like view model)
 *
 * ## Basic usage
 * 1. Sync data from server as soon as UI observe a refreshing component.
 * 2. Show cache data if exist and invalidate it.
 */
abstract class ShareMemoryCacheManager<Key : ICacheKey, Data, FailInfo>(
    /**
     * Android context instance.
     */
    private val ctx: Context,
    /**
     * A given coroutineScope manages cache jobs.
     *
     * You can use [TestScope] to manage jobs in unit test.
     */
    scope: CoroutineScope? = null,
    /**
     * Cache source for app restart.
     */
    cacheSource: ICacheSource? = null,
) {
    companion object {
        /**
         * Log tag.
         */
        const val TAG = "CacheManager"
    }

    /**
     * Exception handler of the default [mScope].
     */
    private val mExceptionHandler: CoroutineExceptionHandler =
        ShareMemoryCacheManagerSpecialInlinedCoroutineExceptionHandlerClosure(CoroutineExceptionHandler.Key)

    /**
     * A map to contain all cache instances.
     */
    private val mGroupCacheMap =
        LinkedHashMap<String, MutableMap<String, CacheDispatcher<CacheContent<Key, Data>>>>()

    /**
     * Mutex to lock [mGroupCacheMap]
     */
    private val mAccessCacheMutex = Mutex()

    /**
     * Contains all [FetchJob] for concurrency control.
     */
    internal val mFetchJobs = LinkedHashMap<Pair<String, String>, FetchJob>()

    /**
     * Mutex to lock [mFetchJobs]
     */
    internal val mFetchJobMutex = Mutex()

    /**
     * Listener for fetch failed event in [notifyFailEvent].
     */
    private val failEventListeners = ArrayList<FailEventListener<FailInfo>>()

    /**
     * Used for [save], [updateCache], [FetchJob] operations.
     */
    private val mScope: CoroutineScope = scope
        ?: CoroutineScope(Dispatchers.IO + SupervisorJob() + mExceptionHandler)

    /**
     * Persistent cache source.
     */
    private val mCacheSource: ICacheSource = cacheSource ?: CacheUtil.getDefaultCacheDatabase(ctx).cacheTable()

    /**
     * [CacheContent] Async API by using Flow.
     *
     * Note, call [clear] before release cache.
     */
    fun getList(groupId: String, key: Key): Flow<CacheContent<Key, Data>> {
        // runBlocking blocks the calling thread until the access lock is free. It may also wait
        // for a cache-source read when the key is not in memory yet.
        return runBlocking {
            mAccessCacheMutex.withLock {
                ensureGroupMapExist(groupId)
                ensureCacheContentExist(groupId, key)

                mGroupCacheMap[groupId]!![key.key]!!.cacheFlow
            }
        }
    }

    /**
     * Get [CacheDataSource] from RecyclerView or other list-likes view.
     *
     * Do DO set [CacheDataSource] on UI scope instead of Dispatchers.IO scope.
     */
    fun getPageSource(
        groupId: String,
        key: Key,
    ): CacheDataSource<CacheContent<Key, Data>> {
        // The dispatcher is created on first request, so listen() can be called before any data
        // has been fetched.
        return runBlocking {
            mAccessCacheMutex.withLock {
                ensureCacheContentExist(groupId, key)

                mGroupCacheMap[groupId]!![key.key]!!
            }
        }
    }

    /**
     * Invalidate cache and load it from server.
     *
     * Use it when cache is something you can see, or refresh operation that makes data out of date .
     *
     * Do DO make comment block on why you need invalidate it, or whats happened in this point.
     *
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     */
    fun invalidate(groupId: String, cacheKey: Key) {
        mScope.launch {
            launchInvalidateFetchJob(groupId, cacheKey)
        }
    }

    /**
     * Load more data from server.
     *
     * Use this for getting more from GET APIs of pagination feature. This function will call [fetchData] without invalidate cache.
     *
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     */
    fun loadMore(groupId: String, cacheKey: Key) {
        mScope.launch {
            launchLoadMoreJob(groupId, cacheKey)
        }
    }

    /**
     * Clear cache for certain key.
     *
     * Use it when data makes invalidate by POST APIs and no need to load data from server when observing it.
     *
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     * @param clearRelated Enable it to remove all related keys by [isRelatedKey]
     */
    fun clear(groupId: String, cacheKey: Key, clearRelated: Boolean) {
        mScope.launch {
            clearCacheData(groupId, cacheKey, clearRelated)
        }
    }

    /**
     * Clear cache for certain [groupId].
     */
    fun clear(groupId: String) {
        mScope.launch {
            clearCacheData(groupId)
        }
    }

    /**
     * Save certain data, no fetch send to server.
     *
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     * @param newData Data to be saved
     */
    fun save(groupId: String, cacheKey: Key, newData: Data) {
        mScope.launch {
            saveCacheData(groupId, cacheKey, newData)
        }
    }

    /**
     * Cancel fetch job for [cacheKey].
     *
     * It may cancel a invalidate job incorrectly, it doesn't revert [invalidate] job had done.
     *
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     */
    fun cancel(groupId: String, cacheKey: Key) {
        mScope.launch {
            cancelJob(groupId, cacheKey)
        }
    }

    /**
     * Release [mGroupCacheMap] data by ignore object release timeout. Only [CacheDispatcher] has no listener will be removed.
     */
    fun releaseUnusedCache() {
        mScope.launch {
            release(true)
        }
    }

    /**
     * Release certain cache.
     */
    fun release(groupId: String, cacheKey: Key, ignoreActive: Boolean) {
        mScope.launch {
            releaseByKey(groupId, cacheKey, ignoreActive)
        }
    }

    /**
     * Release groups of cache.
     */
    fun release(groupId: String) {
        mScope.launch {
            releaseByGroup(groupId)
        }
    }

    /**
     * Cancel or skip invalidate job and update cache data when job done.
     */
    private suspend fun launchInvalidateFetchJob(
        groupId: String,
        cacheKey: Key,
    ) {
        // invalidate cache can only be overwrite to avoid duplicate query.
        // Check current fetching first
        mFetchJobMutex.withLock {
            val job = mFetchJobs[Pair(groupId, cacheKey.key)]

            // Cancel other jobs.
            if (job != null) {
                // Skip the same job
                if (job.isInvalidate && !job.job.isCompleted) {
                    return
                } else if (!job.job.isCompleted) {
                    // Cancel and overwrite normal fetch job
                    job.job.cancel()
                }
            }

            // No active job exist. Launch invalidate job
            mAccessCacheMutex.withLock {
                ensureCacheContentExist(groupId, cacheKey)
                // Need old data in memory cache
                val prevData = mGroupCacheMap[groupId]!![cacheKey.key]!!.cacheContent.data
                launchFetchJob(groupId, cacheKey, true, prevData)
            }
        }
    }

    /**
     * Cancel or skip fetch job and update cache data when job done.
     */
    private suspend fun launchLoadMoreJob(
        groupId: String,
        cacheKey: Key,
    ) {
        mFetchJobMutex.withLock {
            val job = mFetchJobs[Pair(groupId, cacheKey.key)]

            // Only leaves this lock block; the active job is checked again below.
            if (job != null && !job.job.isCompleted) {
                return@withLock
            }
        }

        mFetchJobMutex.withLock {
            mAccessCacheMutex.withLock {
                ensureCacheContentExist(groupId, cacheKey)
                val prevContent = mGroupCacheMap[groupId]!![cacheKey.key]!!.cacheContent

                // Skip fetch job if cache never be initial fetch.
                // User should call [invalidate] first.
                if (prevContent.data == null) {
                    // Loading more needs existing data to extend. A key with no cached or restored
                    // data is skipped until an invalidate fills it.
                    return
                }

                // No active job exist. Launch fetch more job
                val job = mFetchJobs[Pair(groupId, cacheKey.key)]

                // Double check job active since [ensureCacheContentExist] may blocking for a while
                if (job == null || job.job.isCompleted) {
                    launchFetchJob(groupId, cacheKey, false, prevContent.data)
                }
            }
        }
    }

    private suspend fun saveCacheData(groupId: String, cacheKey: Key, newData: Data) {
        mAccessCacheMutex.withLock {
            ensureGroupMapExist(groupId)
            val groupMap = mGroupCacheMap[groupId]!!
            val now = System.currentTimeMillis()
            // Write in memory cacheDispatcher
            val cacheContent: CacheContent<Key, Data> =
                CacheContent(groupId, cacheKey, newData, now, now, CacheContent.CacheState.Cached)
            // Save to db
            mCacheSource.insertOrUpdate(groupId, cacheKey.key, getTypeName(), serializeData(newData), cacheContent.createTimeMs)

            // An existing dispatcher is updated in place so that its listeners and flow collectors
            // are kept.
            if (groupMap[cacheKey.key] == null) {
                groupMap[cacheKey.key] = CacheDispatcher(cacheContent)
            } else {
                groupMap[cacheKey.key]!!.updateCacheData(cacheContent)
            }
        }
    }

    /**
     * Launch a fetch job, register it in [mFetchJobs] and update cache with its result.
     */
    internal suspend fun launchFetchJob(
        groupId: String,
        cacheKey: Key,
        invalidate: Boolean,
        previousData: Data? = null,
    ) {
        // Both callers hold mFetchJobMutex here, so the write to mFetchJobs below is guarded. The
        // job is launched before it is registered. A fetch that completes at once still finds its
        // entry in place, because the completion handler is attached afterwards and fires
        // immediately on a finished job.
        val job = mScope.launch {
            val result = fetchData(groupId, cacheKey, invalidate, previousData)
            updateCache(groupId, cacheKey, result)
        }
        // This overwrites any earlier entry for the same (group, key) pair, so at most one job is
        // tracked per key.
        mFetchJobs[Pair(groupId, cacheKey.key)] = FetchJob(invalidate, job)
        job.invokeOnCompletion {
            // The completion handler blocks its thread on the given closure. It runs after the job
            // finishes or is cancelled, so follow-up work on the job entry sees the final state of
            // the job.
            runBlocking(block = ShareMemoryCacheManagerLaunchFetchJobClosure4x1(this@ShareMemoryCacheManager, groupId, cacheKey))
        }
    }

    private suspend fun cancelJob(groupId: String, cacheKey: Key) {
        mFetchJobMutex.withLock {
            val pair = Pair(groupId, cacheKey.key)
            // The entry is removed as well as cancelled, so the next invalidate or load-more call
            // starts a fresh job without checking completion.
            if (mFetchJobs.containsKey(pair)) {
                mFetchJobs[pair]?.job?.cancel()
                mFetchJobs.remove(pair)
            }
        }
    }

    /**
     * This function will clear cache data by [cacheKey] or related keys.
     *
     * Note that clearing should use "invalidate" or "updateCacheData" instead of direct remove cacheDispatcher in [mGroupCacheMap]. Otherwise, objects during in clear call will lost their cachePageListener.
     */
    private suspend fun clearCacheData(groupId: String, cacheKey: Key, clearRelated: Boolean) {
        val removeCacheKeys = ArrayList<String>()

        mAccessCacheMutex.withLock {
            val groundCacheContent = mGroupCacheMap[groupId]
            if (groundCacheContent != null) {
                /**
                 * Find all related keys to clear cache.
                 */
                val targetCacheKey = cacheKey.key
                // The in-memory scan takes the target key, and related keys by isRelatedKey only
                // when clearRelated is set, matching the cache-source delete below.
                groundCacheContent.keys.forEach {
                    if (it == targetCacheKey || (clearRelated && isRelatedKey(targetCacheKey, it))) {
                        removeCacheKeys.add(it)
                    }
                }

                for (key in removeCacheKeys) {
                    // Each matching dispatcher is reset to empty content instead of being removed,
                    // so current observers receive the cleared state and keep listening.
                    groundCacheContent[key]?.let { dispatcher ->
                        dispatcher.updateCacheData(CacheContent(groupId, dispatcher.cacheContent.key, createTimeMs = System.currentTimeMillis()))
                    }
                }
            }

            mCacheSource.deleteKey(groupId, cacheKey.key, clearRelated)
        }
    }

    /**
     * Clear all in memory cache data by [groupId]
     */
    private suspend fun clearCacheData(groupId: String) {
        val removeCacheKeys = ArrayList<String>()

        mAccessCacheMutex.withLock {
            // Each dispatcher of the group is reset to empty content instead of being removed,
            // so current observers receive the cleared state and keep listening.
            mGroupCacheMap[groupId]?.values?.forEach { dispatcher ->
                dispatcher.updateCacheData(CacheContent(groupId, dispatcher.cacheContent.key, createTimeMs = System.currentTimeMillis()))
            }
            mCacheSource.deleteAll(groupId)
        }
    }

    /**
     * @param groupId Cache group
     * @param cacheKey Cache key that defines a cacheable object.
     * @param fetchResult Fetch data from server.
     */
    private suspend fun updateCache(
        groupId: String,
        cacheKey: Key,
        fetchResult: FetchResult<Data, FailInfo>?,
    ) {
        mAccessCacheMutex.withLock {
            ensureCacheContentExist(groupId, cacheKey)
            val cacheDispatcher = mGroupCacheMap[groupId]!![cacheKey.key]!!
            lateinit var newCacheContent: CacheContent<Key, Data>

            // Handle fetch fail case first.
            if (fetchResult == null) {
                // Keep prev cache and display it. Send fail event to listener
                newCacheContent =
                    cacheDispatcher.cacheContent.copy(
                        createTimeMs = System.currentTimeMillis(),
                        fetchState = CacheContent.FetchState.FetchFail,
                    )

                // Notify listeners with empty body
                notifyFailEvent(groupId, cacheKey.key, null)
            } else {
                // Success Case
                val newData = fetchResult.data
                // Only a Success that carries non-null data is persisted and marked Cached. A
                // Success with null data falls through to the copy branch below.
                if (fetchResult.fetchState == CacheContent.FetchState.Success && newData != null) {
                    val now = System.currentTimeMillis()
                    mCacheSource.insertOrUpdate(groupId, cacheKey.key, getTypeName(), serializeData(newData), now)
                    // Directly replace new cache content.
                    newCacheContent =
                        CacheContent(
                            group = groupId,
                            key = cacheKey,
                            data = newData,
                            createTimeMs = now,
                            cacheTimeMs = now,
                            state = CacheContent.CacheState.Cached,
                            fetchState = CacheContent.FetchState.Success,
                        )
                } else if (fetchResult.fetchState == CacheContent.FetchState.None) {
                    // Do nothing
                    return
                } else {
                    // Load more fetch job update fetchState only.
                    newCacheContent =
                        cacheDispatcher.cacheContent.copy(
                            data = newData ?: cacheDispatcher.cacheContent.data,
                            createTimeMs = System.currentTimeMillis(),
                            fetchState = fetchResult.fetchState,
                        )
                }

                // Notify listeners if it fails and finish.
                if (fetchResult.failInfo != null) {
                    // Notify listeners with failInfo.
                    notifyFailEvent(groupId, cacheKey.key, failInfo = fetchResult.failInfo)
                }
            }

            // Let StateFlow and LiveData to be updated.
            cacheDispatcher.updateCacheData(newCacheContent)
        }
    }

    private fun notifyFailEvent(
        groupId: String,
        cacheKey: String,
        failInfo: FailInfo?,
    ) {
        // Launch simple job to avoid block cacheAccessMutex.
        mScope.launch(Dispatchers.IO) {
            // The listener list is locked for the whole loop. addFailEventLister and
            // removeFailEventListener wait until every listener has been called.
            synchronized(failEventListeners) {
                for (listener in failEventListeners) {
                    // One throwing listener is caught and logged, so the remaining listeners are
                    // still notified.
                    try {
                        listener.onFetchFail(groupId, cacheKey, failInfo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun addFailEventLister(listener: FailEventListener<FailInfo>) {
        synchronized(failEventListeners) {
            // The same listener is added at most once, so it receives each fail event only once.
            if (!failEventListeners.contains(listener)) {
                failEventListeners.add(listener)
            }
        }
    }

    fun removeFailEventListener(listener: FailEventListener<FailInfo>): Boolean {
        synchronized(failEventListeners) {
            return failEventListeners.remove(listener)
        }
    }

    /**
     * Creates the group map if it is missing.
     */
    private fun ensureGroupMapExist(groupId: String) {
        if (mGroupCacheMap[groupId] == null) {
            mGroupCacheMap[groupId] = mutableMapOf()
        }
    }

    /**
     * This function is a suspend wrapper for checking and read cache from db.
     */
    private suspend fun ensureCacheContentExist(groupId: String, cacheKey: Key) {
        ensureGroupMapExist(groupId)
        val groupMap = mGroupCacheMap[groupId]!!
        if (groupMap[cacheKey.key] == null) {
            // An entry is added only when the key is missing. Content restored from the cache
            // source never overwrites a live dispatcher.
            val cacheDispatcher = CacheDispatcher(createInitialCacheContent(groupId, cacheKey))
            groupMap[cacheKey.key] = cacheDispatcher
        }
    }

    private suspend fun createInitialCacheContent(
        groupId: String,
        cacheKey: Key,
    ): CacheContent<Key, Data> {
        val cacheEntity = mCacheSource.getData(groupId, cacheKey.key)

        // Nothing stored yet, start with empty content
        if (cacheEntity == null) {
            // With no stored entry, data is null, and launchLoadMoreJob refuses to run until data
            // exists.
            return CacheContent(groupId, cacheKey, null, System.currentTimeMillis())
        }

        return CacheContent(
            group = groupId,
            key = cacheKey,
            data = deserializeContent(cacheEntity.content),
            createTimeMs = System.currentTimeMillis(),
            cacheTimeMs = cacheEntity.cacheTimeMs,
            state = CacheContent.CacheState.Cached,
        )
    }

    private suspend fun release(ignoreActive: Boolean) {
        mAccessCacheMutex.withLock {
            for (itemMap in mGroupCacheMap.values) {
                // With ignoreActive true, only dispatchers that have no page listener and no flow
                // subscriber are removed, and the timeout is skipped. With false, every dispatcher
                // in each group is dropped, but the group maps themselves are kept.
                if (ignoreActive) {
                    val iterator = itemMap.iterator()
                    while (iterator.hasNext()) {
                        val (_, cacheDispatcher) = iterator.next()
                        if (!cacheDispatcher.isLivingDispatcher(true)) {
                            iterator.remove()
                        }
                    }
                } else {
                    itemMap.clear()
                }
            }
        }
    }

    private suspend fun releaseByKey(
        groupId: String,
        cacheKey: Key,
        ignoreActive: Boolean,
    ) {
        mAccessCacheMutex.withLock {
            val itemKey = cacheKey.key
            val groupMap = mGroupCacheMap[groupId]
            val cacheDispatcher = groupMap?.get(itemKey)

            if (cacheDispatcher != null) {
                // When ignoreActive is false the dispatcher is removed even if it still has
                // observers.
                if (!ignoreActive || !cacheDispatcher.isLivingDispatcher(true)) {
                    groupMap.remove(itemKey)
                }
            }
        }
    }

    private suspend fun releaseByGroup(groupId: String) {
        mAccessCacheMutex.withLock {
            mGroupCacheMap.remove(groupId)
        }
    }

    private fun log(msg: String) {
        Log.d(TAG, msg)
    }

    /**
     * Restores data from its serialized form.
     */
    protected abstract fun deserializeContent(content: String): Data

    /**
     * Fetches data for [cacheKey]. A null result is treated as a failed fetch.
     */
    protected abstract suspend fun fetchData(
        groupId: String,
        cacheKey: Key,
        invalidate: Boolean,
        previousData: Data?,
    ): FetchResult<Data, FailInfo>?

    /**
     * Type name stored with the cache entry.
     */
    protected abstract fun getTypeName(): String

    /**
     * Whether [toBeCheckedKey] is related to [key] and gets cleared with it.
     */
    protected abstract fun isRelatedKey(key: String, toBeCheckedKey: String): Boolean

    /**
     * Serializes data for the cache source.
     */
    protected abstract fun serializeData(data: Data): String

    /**
     * Listen basic metadata for cache data from [CacheContent]. Use it to check if it should update UI.
     */
    interface CacheDataSource<CacheContentType> {
        fun listen(lifecycle: Lifecycle, listener: CachePageListener<CacheContentType>)
    }

    interface CachePageListener<CacheContentType> {
        fun onCacheDataUpdate(cacheContent: CacheContentType)
    }

    /**
     * Listen fetch fail message for all cache data.
     */
    interface FailEventListener<FailInfo> {
        /**
         * This function will be call on IO thread, do not comment any UI blocks in function.
         */
        fun onFetchFail(group: String, key: String, failInfo: FailInfo?)
    }

    /**
     * There are two kinds of layer here.
     * 1. Keep content in memory cache for multiple access.
     * 2. Keep listeners in memory under an active live feed lifecycle, and detect if object can be release.
     */
    private class CacheDispatcher<CacheContentType>(content: CacheContentType) : CacheDataSource<CacheContentType> {
        companion object {
            /**
             * Missing "detach", use timeout for releasing.
             */
            const val KEEP_IN_MEMORY_TIMEOUT = (2 * 60 * 1000)
        }

        /**
         * This field will be updated when changing state.
         */
        @Volatile
        var releaseCheckTimeMs = 0L

        /**
         * Used [javaListeners] for adding/removing listeners in lifecycle layer.
         */
        val javaListeners = mutableListOf<CachePageListener<CacheContentType>>()

        /**
         * This filed do notify [javaListeners].
         */
        var cacheContent = content

        /**
         * Data source layer for sync function.
         */
        val cacheFlow: MutableStateFlow<CacheContentType> = MutableStateFlow(content)

        init {
            // The listener list is always empty during init, so this call only stamps
            // releaseCheckTimeMs with the creation time.
            notifyListener()
        }

        fun updateCacheData(newContent: CacheContentType) {
            cacheContent = newContent
            // The StateFlow is set before listeners are called. StateFlow skips values equal to
            // the current one, while the listeners are called on every update.
            cacheFlow.value = cacheContent
            notifyListener()
        }

        fun notifyListener() {
            synchronized(javaListeners) {
                releaseCheckTimeMs = System.currentTimeMillis()
                for (listener in javaListeners) {
                    listener.onCacheDataUpdate(cacheContent)
                }
            }
        }

        fun isLivingDispatcher(ignoreTimeCheck: Boolean): Boolean {
            val hasListeners = synchronized(javaListeners) { javaListeners.size > 0 }
            return if (hasListeners || cacheFlow.subscriptionCount.value > 0) {
                // Always return true in active state.
                releaseCheckTimeMs = System.currentTimeMillis()
                true
            } else {
                if (ignoreTimeCheck) {
                    false
                } else {
                    // A true result here means the dispatcher has been idle longer than the
                    // timeout.
                    System.currentTimeMillis() - releaseCheckTimeMs > KEEP_IN_MEMORY_TIMEOUT
                }
            }
        }

        /**
         * Listen basic metadata for cache data from [cacheContent].
         *
         * Use it to check if it should update UI.
         */
        override fun listen(lifecycle: Lifecycle, listener: CachePageListener<CacheContentType>) {
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                // The listener is registered on resume and removed only on destroy, so it keeps
                // receiving updates while paused or stopped.
                override fun onResume(owner: LifecycleOwner) {
                    synchronized(javaListeners) {
                        if (!javaListeners.contains(listener)) {
                            javaListeners.add(listener)
                        }
                    }
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    synchronized(javaListeners) {
                        javaListeners.remove(listener)
                    }
                }
            })
        }
    }

    /**
     * Wrapper for fetchJob mFetchJobs.
     */
    internal data class FetchJob(
        /**
         * Indicate that this job is invalidate job.
         */
        val isInvalidate: Boolean = false,
        /**
         * Fetch job.
         */
        val job: Job,
    )

    data class FetchResult<Data, FailInfo>(
        val fetchState: CacheContent.FetchState,
        val data: Data? = null,
        val failInfo: FailInfo? = null,
    )
}
