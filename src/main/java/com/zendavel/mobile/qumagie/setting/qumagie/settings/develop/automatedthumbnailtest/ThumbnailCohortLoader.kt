/*
 * Builds thumbnail-test inputs by listing media from either a folder listing or the all-photos
 * gallery listing, page by page, and handing usability snapshots to ThumbnailCohortMapper.
 * discover and refresh both go through fetchInputs, which calls fetchPage on the IO dispatcher
 * until shouldFetchNextPage is satisfied or paging stops making progress. The mapper's outcome is
 * then translated into a LoadedCohortResult or RefreshedCohortResult. Any error except
 * cancellation becomes a failure result. Cancellation is rethrown so coroutine cancellation still
 * propagates. The loader keeps no state between calls.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class ThumbnailCohortLoader {
    suspend fun discover(
        config: AutomatedThumbnailTestConfig,
        session: QCL_Session
    ): LoadedCohortResult {
        // An empty requiredIds set makes paging stop on count alone, so discovery pages only until
        // sampleCount usable ids have been seen.
        return try {
            val inputs = fetchInputs(
                config = config,
                targetCount = config.sampleCount,
                requiredIds = emptySet(),
                session = session
            )
            when (
                val result = ThumbnailCohortMapper.discover(
                    inputs = inputs.snapshots(),
                    sampleCount = config.sampleCount
                )
            ) {
                is CohortDiscoveryResult.Success -> LoadedCohortResult.Success(result.cohort)
                CohortDiscoveryResult.InsufficientMedia -> LoadedCohortResult.InsufficientMedia
            }
        } catch (throwable: Throwable) {
            // Catching Throwable would otherwise swallow coroutine cancellation and report it as a
            // failed load, so cancellation is rethrown before mapping the error.
            if (throwable is CancellationException) {
                throw throwable
            }
            LoadedCohortResult.Failed(throwable)
        }
    }

    suspend fun refresh(
        config: AutomatedThumbnailTestConfig,
        cohort: List<ThumbnailCohortItem>,
        requestedMode: ThumbnailRouteMode,
        session: QCL_Session
    ): RefreshedCohortResult {
        return try {
            // requiredIds holds every cohort stableId, so paging continues until each existing
            // member reappears rather than until sampleCount is reached. An empty cohort gives an
            // empty set and falls back to the count rule.
            val inputs = fetchInputs(
                config = config,
                targetCount = config.sampleCount,
                requiredIds = cohort.mapTo(hashSetOf()) { it.stableId },
                session = session
            )
            when (
                val result = ThumbnailCohortMapper.refresh(
                    cohort = cohort,
                    inputs = inputs.snapshots(),
                    requireThumbnailToken = requestedMode == ThumbnailRouteMode.JWT
                )
            ) {
                is CohortRefreshResult.Success -> {
                    // The snapshots keep the same order and length as inputs, so the mapper's
                    // indexes point straight back into inputs. The returned list follows the
                    // mapper's order, not the server's.
                    RefreshedCohortResult.Success(
                        inputs = result.orderedInputIndexes.map { index -> inputs[index] }
                    )
                }
                CohortRefreshResult.RoundInputRefreshFailed -> {
                    RefreshedCohortResult.RoundInputRefreshFailed
                }
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) {
                throw throwable
            }
            RefreshedCohortResult.RoundInputRefreshFailed
        }
    }

    private suspend fun fetchInputs(
        config: AutomatedThumbnailTestConfig,
        targetCount: Int,
        requiredIds: Set<String>,
        session: QCL_Session
    ): List<TransientThumbnailInput> = withContext(Dispatchers.IO) {
        val entries = mutableListOf<QCL_MediaEntry>()
        // Server pages are numbered from 1.
        var index = 1
        // Keep paging while more ids are needed, the page was full and the last page added usable ids.
        do {
            // The usable count is taken before the page is added. If a full page brings no new
            // usable id, the loop ends instead of paging indefinitely. Example: target 10, page 1
            // returns 500 entries with 4 usable ids; 4 > 0 and the page was full, so page 2 is
            // fetched.
            val beforeCount = entries.usableStableIds().size
            val pageEntries = fetchPage(config, index, PAGE_SIZE, session)
            entries.addAll(pageEntries)
            index += 1
        } while (
            shouldFetchNextPage(entries, targetCount, requiredIds) &&
            pageEntries.size == PAGE_SIZE &&
            entries.usableStableIds().size > beforeCount
        )

        // Entries with a null or empty uid are dropped here. Unusable entries are kept and marked
        // through isUsable in their snapshot. Repeated uids are not merged.
        entries.mapNotNull { entry ->
            val id = entry.uid?.takeIf { it.isNotEmpty() } ?: return@mapNotNull null
            TransientThumbnailInput(mediaEntry = entry, stableId = id)
        }
    }

    private fun shouldFetchNextPage(
        entries: List<QCL_MediaEntry>,
        targetCount: Int,
        requiredIds: Set<String>
    ): Boolean {
        val usableIds = entries.usableStableIds()
        return if (requiredIds.isEmpty()) {
            usableIds.size < targetCount
        } else {
            // In refresh mode the target count is ignored; only presence of every required id
            // matters.
            !usableIds.containsAll(requiredIds)
        }
    }

    /**
     * A set is returned so that a uid repeated across pages counts once toward the target.
     */
    private fun List<QCL_MediaEntry>.usableStableIds(): HashSet<String> {
        return asSequence()
            .filter(::isEntryUsable)
            .mapNotNull { it.uid?.takeIf { stableId -> stableId.isNotEmpty() } }
            .toHashSet()
    }

    private suspend fun fetchPage(
        config: AutomatedThumbnailTestConfig,
        page: Int,
        count: Int,
        session: QCL_Session
    ): List<QCL_MediaEntry> {
        val future = RequestFuture.newFuture<PhotoList>()
        // Folder listings are sorted by name ascending using the URL-encoded folderPath. Gallery
        // listings cover all photos by time descending with stacking off.
        when (config.page) {
            ThumbnailTestPage.FOLDER -> {
                GetFolderAPI.getFile(
                    session,
                    GetFolderAPI.getFileListUrl(
                        page.toString(),
                        count.toString(),
                        CommonResource.replaceBlank(
                            URLEncoder.encode(
                                config.folderPath,
                                Charsets.UTF_8.name()
                            )
                        ),
                        "name",
                        "asc"
                    ),
                    future
                )
            }
            ThumbnailTestPage.GALLERY -> {
                GetPhotoAPI.getPhoto(
                    qcl_session = session,
                    page = page.toString(),
                    count = count.toString(),
                    photoFolder = Constants.PhotoFolder.ALL_PHOTOS,
                    option = "time",
                    order = "desc",
                    stack = SHOW_STACK_OFF,
                    future = future
                )
            }
        }
        // runInterruptible lets coroutine cancellation interrupt the blocking get. A 60-second
        // timeout throws, and the caller turns that into a failure result.
        val response = runInterruptible(Dispatchers.IO) {
            future.get(LIST_TIMEOUT_SECONDS, TimeUnit.SECONDS) as PhotoList
        }
        // Only status "0" counts as success. Anything else throws IllegalStateException, which
        // callers convert into a failure result.
        check(response.status == "0") { "List request failed" }
        return response.dataList.map { it.fileItem }
    }

    private fun List<TransientThumbnailInput>.snapshots(): List<ThumbnailInputSnapshot> = map { input ->
        ThumbnailInputSnapshot(
            stableId = input.stableId,
            hasThumbnailToken = !input.mediaEntry.thumbToken.isNullOrEmpty(),
            isUsable = isEntryUsable(input.mediaEntry)
        )
    }

    /**
     * An entry is usable only if id and mediaType are non-empty and width and height parse to
     * positive integers. For example, width "0" or "abc" makes it unusable. Paging progress and
     * snapshots both use this test.
     */
    fun isEntryUsable(entry: QCL_MediaEntry): Boolean {
        return entry.id?.isNotEmpty() == true &&
            entry.mediaType?.isNotEmpty() == true &&
            entry.width?.toIntOrNull()?.takeIf { it > 0 } != null &&
            entry.height?.toIntOrNull()?.takeIf { it > 0 } != null
    }

    companion object {
        private const val SHOW_STACK_OFF = "0"
        /**
         * Also serves as the full-page test. A shorter page means the listing is exhausted.
         */
        private const val PAGE_SIZE = 500
        private const val LIST_TIMEOUT_SECONDS = 60L
    }
}
