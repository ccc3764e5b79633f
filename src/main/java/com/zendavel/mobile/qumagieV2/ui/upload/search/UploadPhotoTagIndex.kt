/*
 * Keeps an in-memory map from photo path to tags, filled from Room rows or from AI inference, and
 * uses it for a blocking search and for tag-frequency suggestions. Paths wait in a deque guarded
 * by queueLock, with queuedPaths stopping duplicates. ensureWorkers starts up to two coroutines on
 * an IO scope; each takes paths from the front, reuses Room tags when the file mtime matches, and
 * otherwise infers through consentGuard and upserts. runFullDeviceScan compares MediaStore with
 * Room, purges deleted rows, enqueues new or changed paths, waits until idle and saves the
 * MediaStore fingerprint only if every path got tags. A separate set of NAS-uploaded paths is
 * rebuilt from transfer history and mirrored into Room flags.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import android.content.Context
import android.os.Build
import android.provider.MediaStore
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiRecognizer
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Background AI tag builder + in-memory search index for device photos.
 *
 * - Tag store: [PhotoTagIndexDao].
 * - MediaStore is re-queried on each scan.
 */
object UploadPhotoTagIndex {
    private const val TAG = "UploadPhotoTagIndex"

    /** Log prefix for search-index messages. */
    const val UPLOAD_SEARCH_TIMING_TAG = "[UploadSearchIndex]"

    /**
     * ensureWorkers keeps launching while fewer than two jobs exist and the queue is non-empty at
     * each check, so a single queued path can start two workers; the second finds nothing and
     * ends.
     */
    private const val MAX_WORKERS = 2
    /**
     * Shared poll period for awaitIndexed and awaitIdle.
     */
    private val IDLE_POLL_INTERVAL_MS = 500L
    /**
     * runWorker logs progress whenever its done count is a multiple of this, e.g. at 50 and 100.
     */
    private val LOG_INTERVAL = 50
    /**
     * Deleted paths go to deleteByPaths in slices: 1,201 paths become three calls of 500, 500 and
     * 201.
     */
    private const val DELETE_CHUNK_SIZE = 500

    /**
     * SupervisorJob means one failing worker or DB write does not cancel the other children or the
     * scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Having a key here is the "indexed" signal read by isReadyFor, isIndexed, the enqueue skips
     * and the scan's completion check.
     */
    private val tagCache = ConcurrentHashMap<String, List<String>>()

    /** Cloud-description cache, keyed by path. */
    private val descCache = ConcurrentHashMap<String, String>()

    /** Paths already uploaded to NAS (from autoUploadToNas/backUpToNas or markUploadedToNas). */
    internal val uploadedToNasCache = ConcurrentHashMap.newKeySet<String>()
    /**
     * Plain ArrayDeque; every access goes through queueLock.
     */
    private val pendingDeque = ArrayDeque<String>()
    /**
     * A path stays here from enqueue until runWorker's finally block, including while it is being
     * processed, so buildAsync cannot queue it twice. It is a concurrent set because that removal
     * happens outside queueLock.
     */
    private val queuedPaths = ConcurrentHashMap.newKeySet<String>()
    private val queueLock = Any()
    /**
     * Guarded by synchronizing on the list itself, not on queueLock.
     */
    private val workerJobs = mutableListOf<Job>()
    // Inferred tags are only written while AI terms are agreed.
    private val consentGuard = TagIndexConsentGuard(
        { AiTermsConsentRepository.generation },
        { AiTermsConsentRepository.isAgreedForBackground(it) },
    )

    /**
     * Logs carry the file hash code rather than the path.
     */
    private fun logId(path: String): String = PhotoUtils.getFileHashCode(path).toString()

    internal fun photoTagIndexDao(context: Context): PhotoTagIndexDao =
        QuMagieDatabase.getBackgroundThreadInstance(context.applicationContext).photoTagIndexDao()

    /**
     * Schedule background indexing for photos not yet in the tag cache.
     */
    fun buildAsync(context: Context, imagePaths: List<String>) {
        var added = 0
        // Already-indexed paths are skipped. queuedPaths.add returns false for a path already
        // waiting or in progress, so each path enters the deque once, at the back.
        synchronized(queueLock) {
            for (path in imagePaths) {
                if (tagCache.containsKey(path)) continue
                if (queuedPaths.add(path)) {
                    pendingDeque.addLast(path)
                    added++
                }
            }
        }
        // Nothing new means no log and no worker start; workers that are already running keep
        // draining.
        if (added == 0) return

        DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG enqueue=$added queue=${queueSize()}")
        val appContext = context.applicationContext
        ensureWorkers(appContext)
    }

    /** Move a path already in the queue to the front. */
    fun prioritize(context: Context, path: String) {
        if (tagCache.containsKey(path)) return
        synchronized(queueLock) {
            // A path that a worker has already taken is still in queuedPaths but no longer in the
            // deque, so remove returns false and nothing moves.
            if (!queuedPaths.contains(path)) return
            if (pendingDeque.remove(path)) pendingDeque.addFirst(path)
        }
        val appContext = context.applicationContext
        ensureWorkers(appContext)
    }

    /** Enqueue paths missing from cache, with the visible page at the front of the queue. */
    fun buildAsyncPrioritized(context: Context, paths: List<String>) {
        var added = 0
        var promoted = 0
        synchronized(queueLock) {
            // Walking backwards with addFirst leaves the list at the front in its own order: [a,
            // b, c] pushes c, then b, then a, giving a, b, c ahead of older entries.
            for (path in paths.asReversed()) {
                if (tagCache.containsKey(path)) continue
                if (queuedPaths.add(path)) {
                    pendingDeque.addFirst(path)
                    added++
                } else if (pendingDeque.remove(path)) {
                    pendingDeque.addFirst(path)
                    promoted++
                }
            }
        }
        // Unlike buildAsync, this logs and calls ensureWorkers even when nothing was added or
        // promoted.
        DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG backfill enqueue=$added promoted=$promoted queue=${queueSize()}")
        ensureWorkers(context.applicationContext)
    }

    /** Suspend until every [paths] entry is in [tagCache]. */
    suspend fun awaitIndexed(paths: List<String>) {
        // Returns only once every path has a tagCache entry; the only exit otherwise is
        // cancellation of the caller at delay.
        while (!isReadyFor(paths)) {
            delay(IDLE_POLL_INTERVAL_MS)
        }
    }

    fun isReadyFor(imagePaths: List<String>): Boolean {
        if (imagePaths.isEmpty()) return true
        return imagePaths.all { tagCache.containsKey(it) }
    }

    fun isIndexed(path: String): Boolean = tagCache.containsKey(path)

    fun tagsOf(path: String): List<String>? = tagCache[path]

    /**
     * Return the cached description, loading it from Room when the file's mtime still matches
     * the stored description mtime.
     */
    fun restoreDescription(context: Context, path: String): String? {
        // The memory cache wins, so a description from cacheDescription is seen before its DB
        // write lands.
        descCache[path]?.let { return it }
        val entity = try {
            val dao = photoTagIndexDao(context.applicationContext)
            // A DAO error yields null and leaves the memory cache unchanged.
            dao.get(path)
        } catch (e: Exception) {
            DebugLog.log(e)
            return null
        }
        if (entity == null) return null
        val currentMtime = File(path).lastModified()
        // A description is stale once the file changed after it was stored. File.lastModified
        // returns 0 for a missing file, so such a file only matches a row whose descMtime is 0.
        if (entity.descMtime != currentMtime) return null
        val restored = entity.descriptionEn
        if (restored != null) {
            descCache[path] = restored
        }
        return restored
    }

    /**
     * Store a cloud description (English) for [path]. The DB write happens on [scope].
     */
    fun cacheDescription(context: Context, path: String, descriptionEn: String) {
        // Blank descriptions are ignored entirely, in memory and in Room.
        if (descriptionEn.isBlank()) return
        descCache[path] = descriptionEn
        val appContext = context.applicationContext
        scope.launch(block = UploadPhotoTagIndexCacheDescriptionClosure(appContext, path, descriptionEn))
    }

    // --- Sync search ---

    /** Blocking scan — caller should run off the main thread. */
    fun search(
        context: Context,
        query: String,
        imagePaths: List<String>,
    ): Set<String> {
        // A whitespace-only query trims to empty and matches nothing.
        val normalized = query.trim()
        if (normalized.isEmpty()) return emptySet()

        val matches = HashSet<String>()
        for (path in imagePaths) {
            // Paths not yet indexed are skipped, so results grow as workers progress.
            val tags = tagCache[path] ?: continue
            // One tag that UploadAiTagLocalizer.matches accepts is enough to include the photo.
            if (tags.any { UploadAiTagLocalizer.matches(context, it, normalized) }) {
                matches.add(path)
            }
        }
        return matches
    }

    /** Top translated display names for empty-state suggestions (frequency across cached photos). */
    fun availableTags(
        context: Context,
        imagePaths: List<String>,
        limit: Int,
    ): List<String> {
        // Counts are keyed by lowercase, so "Dog" and "dog" add to one entry.
        val counts = HashMap<String, Int>()   // canonical (lowercase)
        val display = HashMap<String, String>()
        for (path in imagePaths) {
            val tags = tagCache[path] ?: continue
            for (tag in tags) {
                val canonical = tag.lowercase()
                counts[canonical] = (counts[canonical] ?: 0) + 1
                // The display name comes from the casing seen first for that canonical key.
                display.putIfAbsent(canonical, UploadAiTagLocalizer.localize(context, tag))
            }
        }
        // Entries are ordered by the comparator that
        // UploadPhotoTagIndexAvailableTagsInlinedThenByClosure builds around
        // UploadPhotoTagIndexAvailableTagsInlinedCompareByDescendingClosure, then cut to limit
        // before mapping to display names.
        return counts.entries
            .sortedWith(
                UploadPhotoTagIndexAvailableTagsInlinedThenByClosure<MutableMap.MutableEntry<String, Int>>(
                    UploadPhotoTagIndexAvailableTagsInlinedCompareByDescendingClosure<MutableMap.MutableEntry<String, Int>>(),
                ),
            )
            .take(limit)
            .mapNotNull { display[it.key] }
    }

    /** Percentage of MediaStore images that have an index row. */
    fun indexProgressPercent(context: Context): Int {
        // Integer math truncates: 1,234 rows over 2,000 images gives 123400 / 2000 = 61. When Room
        // holds more rows than MediaStore images, coerceIn caps the result at 100. An empty
        // MediaStore or any failure also reports 100.
        return try {
            val total = queryMediaStoreImagePaths(context).size
            if (total == 0) {
                return 100
            }
            (photoTagIndexDao(context).count() * 100 / total).coerceIn(0, 100)
        } catch (e: Exception) {
            DebugLog.log(e)
            100
        }
    }

    // --- NAS backup state ---

    fun isUploadedToNas(path: String): Boolean = path in uploadedToNasCache

    /** Mark [path] as uploaded to NAS; the DB write happens on [scope]. */
    fun markUploadedToNas(context: Context, path: String) {
        // A path already in the set triggers no DB write.
        if (!uploadedToNasCache.add(path)) return
        val appContext = context.applicationContext
        scope.launch(block = UploadPhotoTagIndexMarkUploadedToNasClosure(appContext, path))
    }

    /**
     * Reconcile [uploadedToNasCache] with the auto-upload and backup-to-NAS history of the current NAS.
     *
     * @return true when any path was added or removed.
     */
    fun refreshUploadedToNas(context: Context): Boolean {
        val appContext = context.applicationContext
        // The selected session's server id is used first, then the stored server id.
        val currentNasUuid = CommonResource.getSelectedSession()?.server?.uniqueID
            ?: SystemConfig.getServerID(appContext)
        // Without a NAS id the cache is left untouched and false is returned.
        if (currentNasUuid.isNullOrEmpty()) {
            return false
        }

        val paths = HashSet<String>()
        try {
            val fileTransferDB = FileTransferDB.getInstance(appContext)
            val columns = arrayOf("from_path")

            fileTransferDB.autoUploadToNas().query(currentNasUuid, null, columns)?.use { cursor ->
                val index = cursor.getColumnIndex("from_path")
                while (cursor.moveToNext()) {
                    // If the from_path column is missing, the rows are walked but nothing is
                    // added.
                    if (index != -1) {
                        val path = cursor.getString(index)
                        if (!path.isNullOrEmpty()) {
                            paths.add(path)
                        }
                    }
                }
            }

            fileTransferDB.backUpToNas().query(currentNasUuid, null, columns)?.use { cursor ->
                val index = cursor.getColumnIndex("from_path")
                while (cursor.moveToNext()) {
                    if (index != -1) {
                        val path = cursor.getString(index)
                        if (!path.isNullOrEmpty()) {
                            paths.add(path)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // A failed query returns false and leaves the cache as it was.
            DebugLog.log("UploadPhotoTagIndex: refreshUploadedToNas query failed")
            DebugLog.log(e)
            return false
        }

        // The diff is taken before the cache is overwritten. Cache {a, b} and history {b, c} give
        // added {c} and removed {a}, so the method returns true.
        val addedToCache = paths - uploadedToNasCache
        val removedFromCache = uploadedToNasCache - paths

        // Room flag updates are best effort; the in-memory set is replaced even if they fail.
        try {
            val dao = photoTagIndexDao(appContext)
            for (path in addedToCache) {
                dao.updateUploadedToNas(path, true)
            }
            for (path in removedFromCache) {
                dao.updateUploadedToNas(path, false)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }

        // The set becomes exactly the history, so paths marked only through markUploadedToNas and
        // absent from history are dropped.
        uploadedToNasCache.clear()
        uploadedToNasCache.addAll(paths)
        DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG uploadedToNas refreshed size=${paths.size}")
        return addedToCache.isNotEmpty() || removedFromCache.isNotEmpty()
    }

    // --- Background worker (suspend) ---

    /**
     * Walk the device MediaStore, diff with Room, incrementally AI-infer new/changed photos.
     */
    suspend fun runFullDeviceScan(context: Context) {
        val appContext = context.applicationContext
        val dao = photoTagIndexDao(appContext)
        val settings = Settings()
        val startedAt = System.currentTimeMillis()
        // The fingerprint is null below Android R or when it fails, and then this skip branch
        // never runs.
        val generation = mediaStoreFingerprint(appContext)
        if (generation != null && generation == settings.photoTagIndexMediaFingerprint) {
            // Device unchanged since last full scan — hydrate tags from Room and reconcile NAS flags.
            restoreCacheFromRoom(dao)
            refreshUploadedToNas(appContext)
            DebugLog.log(
                "$UPLOAD_SEARCH_TIMING_TAG scan skipped (MediaStore generation unchanged) " +
                    "elapsed=${System.currentTimeMillis() - startedAt}ms",
            )
            return
        }
        // If reading Room fails it is treated as empty, so every MediaStore path gets enqueued.
        val storedRows = try {
            dao.getAll()
        } catch (e: Exception) {
            DebugLog.log(e)
            emptyList()
        }

        // queryMediaStoreImagePaths has already logged and rethrown, so the scan just ends here.
        val currentPaths = try {
            queryMediaStoreImagePaths(appContext)
        } catch (e: Exception) {
            return
        }
        val deletedPaths = ArrayList<String>()
        val pathsToInfer = ArrayList<String>()
        val storedByPath = HashSet<String>(storedRows.size)

        // Each stored row ends up in one of three cases: gone from the device goes to
        // deletedPaths, same mtime is restored into the caches, and a changed mtime goes to
        // pathsToInfer.
        for (row in storedRows) {
            storedByPath.add(row.path)
            if (row.path !in currentPaths) {
                deletedPaths.add(row.path)
                continue
            }
            val currentMtime = File(row.path).lastModified()
            if (currentMtime == row.mtime) {
                tagCache[row.path] = TagListCodec.decode(row.tags)
                if (row.uploadedToNas) {
                    uploadedToNasCache.add(row.path)
                }
            } else {
                pathsToInfer.add(row.path)
            }
        }
        // Device paths that have no Room row are inferred as well.
        for (path in currentPaths) {
            if (path !in storedByPath) {
                pathsToInfer.add(path)
            }
        }

        // Purge deleted files + their cache entries; new/changed photos are built by AI below.
        if (deletedPaths.isNotEmpty()) {
            // A failed delete is only logged; the in-memory entries below are still removed.
            try {
                for (chunk in deletedPaths.chunked(DELETE_CHUNK_SIZE)) {
                    dao.deleteByPaths(chunk)
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
            for (path in deletedPaths) {
                tagCache.remove(path)
                descCache.remove(path)
                uploadedToNasCache.remove(path)
            }
        }

        DebugLog.log(
            "$UPLOAD_SEARCH_TIMING_TAG scan device=${currentPaths.size} room=${storedRows.size} " +
                "new/changed=${pathsToInfer.size} deleted=${deletedPaths.size}",
        )

        // NAS flags are reconciled before inference, so writeInferredTags reads the current
        // uploadedToNas state.
        refreshUploadedToNas(appContext)
        val afterTagRestore = System.currentTimeMillis()
        if (pathsToInfer.isNotEmpty()) {
            buildAsync(appContext, pathsToInfer)
        }
        // awaitIdle waits for the whole queue, including paths that other callers enqueued.
        awaitIdle()

        // Saving the fingerprint only when every new or changed path got tags makes the next scan
        // do a full diff again after any miss.
        val scanCompleted = generation != null && pathsToInfer.all { tagCache.containsKey(it) }
        if (generation != null && scanCompleted) {
            settings.photoTagIndexMediaFingerprint = generation
        }
        val finishedAt = System.currentTimeMillis()
        DebugLog.log(
            "$UPLOAD_SEARCH_TIMING_TAG scan round end scanned=${currentPaths.size} " +
                "scanElapsed=${afterTagRestore - startedAt}ms inferred=${pathsToInfer.size} " +
                "inferElapsed=${finishedAt - afterTagRestore}ms " +
                "deleted=${deletedPaths.size} completed=$scanCompleted " +
                "total=${finishedAt - startedAt}ms",
        )
    }

    /**
     * Fills only paths missing from tagCache. It never overwrites or removes entries, so entries
     * from this session stay as they are.
     */
    private fun restoreCacheFromRoom(dao: PhotoTagIndexDao) {
        val rows = try {
            dao.getAll()
        } catch (e: Exception) {
            DebugLog.log(e)
            return
        }
        for (row in rows) {
            // Skip rows stored with mtime -1.
            if (row.mtime == -1L) continue
            if (!tagCache.containsKey(row.path)) {
                tagCache[row.path] = TagListCodec.decode(row.tags)
                if (row.uploadedToNas) {
                    uploadedToNasCache.add(row.path)
                }
            }
        }
    }

    /** MediaStore catalog generation; changes when images are added/removed. */
    private fun mediaStoreFingerprint(context: Context): String? {
        // getExternalVolumeNames, getVersion and getGeneration are used only from API level R.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        return try {
            // Sorting the volume names keeps the string independent of the order they are listed
            // in, so it changes only when a volume's version or generation changes.
            MediaStore.getExternalVolumeNames(context)
                .sorted()
                .joinToString(";") { volume ->
                    "$volume=${MediaStore.getVersion(context, volume)}:${MediaStore.getGeneration(context, volume)}"
                }
        } catch (e: Exception) {
            DebugLog.log("UploadPhotoTagIndex: mediaStoreFingerprint failed")
            DebugLog.log(e)
            null
        }
    }

    /**
     * Stop in-memory workers and clear the queue (does not delete Room rows).
     */
    fun stop() {
        // Room rows, tagCache and the NAS set stay intact; only pending work is dropped.
        synchronized(queueLock) {
            pendingDeque.clear()
            queuedPaths.clear()
        }
        synchronized(workerJobs) {
            for (job in workerJobs) {
                job.cancel()
            }
            workerJobs.clear()
        }
        DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG stopped")
    }

    private fun queueSize(): Int = synchronized(queueLock) { pendingDeque.size }

    private fun pollNext(): String? = synchronized(queueLock) { pendingDeque.removeFirstOrNull() }

    private fun ensureWorkers(appContext: Context) {
        synchronized(workerJobs) {
            // Finished jobs are pruned first so they do not count toward MAX_WORKERS.
            workerJobs.removeAll { !it.isActive }
            while (workerJobs.size < MAX_WORKERS && queueSize() > 0) {
                workerJobs.add(scope.launch(block = UploadPhotoTagIndexEnsureWorkersClosure1x2(appContext)))
            }
        }
    }

    /**
     * The queue can be empty while a worker is still processing the last path it took, so both
     * conditions must hold before returning.
     */
    private suspend fun awaitIdle() {
        while (true) {
            if (queueSize() <= 0) {
                val anyActive = synchronized(workerJobs) {
                    workerJobs.any { it.isActive }
                }
                if (!anyActive) return
            }
            delay(IDLE_POLL_INTERVAL_MS)
        }
    }

    /** Worker loop launched by [ensureWorkers]; drains the queue, then unregisters itself. */
    internal suspend fun runWorker(appContext: Context) {
        val dao = photoTagIndexDao(appContext)
        // Each worker owns its recognizer and closes it in the finally block below.
        val recognizer = UploadAiRecognizer(appContext)
        var indexed = 0
        var restored = 0
        val startedAt = System.currentTimeMillis()

        try {
            while (true) {
                // The loop ends as soon as the queue is empty.
                val path = pollNext() ?: break
                try {
                    if (processPath(appContext, dao, recognizer, path)) {
                        indexed++
                    } else {
                        restored++
                    }
                } catch (e: Exception) {
                    DebugLog.log("UploadPhotoTagIndex: index failed for ${logId(path)}")
                    DebugLog.log(e)
                } finally {
                    // Runs even when processing throws, so a failed path can be enqueued again
                    // later.
                    queuedPaths.remove(path)
                }
                // Failed paths count toward neither total.
                val done = restored + indexed
                if (done % LOG_INTERVAL == 0) {
                    DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG progress done=$done restored=$restored inferred=$indexed queue=${queueSize()}")
                }
            }
        } finally {
            recognizer.close()
            DebugLog.log(
                "$UPLOAD_SEARCH_TIMING_TAG worker end restored=$restored inferred=$indexed " +
                    "elapsed=${System.currentTimeMillis() - startedAt}ms",
            )
        }

        // The worker removes itself and then calls ensureWorkers. A path enqueued after this
        // worker saw an empty queue may have been skipped by ensureWorkers while this job still
        // looked active; this call picks it up.
        val current = coroutineContext[Job]
        synchronized(workerJobs) {
            workerJobs.remove(current)
        }
        ensureWorkers(appContext)
    }

    /**
     * Ensure Room tags for path. Reuses valid persisted tags when mtime matches;
     * AI-infers only when missing or file changed.
     * @return true when inferred tags were written.
     */
    private suspend fun processPath(
        appContext: Context,
        dao: PhotoTagIndexDao,
        recognizer: UploadAiRecognizer,
        path: String,
    ): Boolean {
        // mtime is read once and later stored with the inferred tags, so the row records the file
        // state that was read.
        val mtime = File(path).lastModified()
        val row = try {
            dao.get(path)
        } catch (e: Exception) {
            DebugLog.log(e)
            null
        }

        // A row with matching mtime is reused without inference, and runWorker counts it as
        // restored.
        if (row != null && row.mtime == mtime) {
            tagCache[path] = TagListCodec.decode(row.tags)
            if (row.uploadedToNas) uploadedToNasCache.add(path)
            DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG tags(restored) ${logId(path)} -> ${tagCache[path]?.size ?: 0} tag(s)")
            return false
        }

        val outcome = consentGuard.inferAndWrite(
            appContext,
            UploadPhotoTagIndexProcessPathOutcomeClosure(recognizer, path),
        ) { tags ->
            writeInferredTags(dao, path, mtime, row, tags)
        }
        // Any outcome other than WRITTEN is logged and reported as false, which runWorker counts
        // under restored.
        if (outcome != TagIndexConsentGuard.Outcome.WRITTEN) {
            DebugLog.log("$UPLOAD_SEARCH_TIMING_TAG tags $outcome ${logId(path)} (AI terms not agreed)")
            return false
        }
        return true
    }

    private fun writeInferredTags(
        dao: PhotoTagIndexDao,
        path: String,
        mtime: Long,
        existingRow: PhotoTagIndexEntity?,
        tags: List<String>,
    ) {
        tagCache[path] = tags
        // The old description survives only if its descMtime equals the new mtime. Otherwise it
        // leaves memory and is stored as null with descMtime 0.
        val existingDesc = existingRow?.takeIf { it.descMtime == mtime }?.descriptionEn
        if (existingDesc == null) {
            descCache.remove(path)
        }
        try {
            // tagCache is already updated, so a failed upsert leaves memory ahead of Room until a
            // later write succeeds.
            dao.upsert(
                PhotoTagIndexEntity(
                    path = path,
                    mtime = mtime,
                    tags = TagListCodec.encode(tags),
                    uploadedToNas = uploadedToNasCache.contains(path),
                    descriptionEn = existingDesc,
                    descMtime = if (existingDesc != null) mtime else 0L,
                ),
            )
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Reads the _data column of external images into a set, which removes duplicates. It rethrows
     * after logging, so indexProgressPercent falls back to 100 and runFullDeviceScan returns
     * early.
     */
    private fun queryMediaStoreImagePaths(context: Context): Set<String> {
        val paths = HashSet<String>()
        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf("_data"),
                null,
                null,
                null,
            )?.use { cursor ->
                val index = cursor.getColumnIndex("_data")
                while (cursor.moveToNext()) {
                    if (index != -1) {
                        val path = cursor.getString(index)
                        if (!path.isNullOrEmpty()) {
                            paths.add(path)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            DebugLog.log("UploadPhotoTagIndex: MediaStore query failed")
            DebugLog.log(e)
            throw e
        }
        return paths
    }
}
