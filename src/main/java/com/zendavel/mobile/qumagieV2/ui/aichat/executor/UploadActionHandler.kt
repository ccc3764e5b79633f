package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.FileUploadController
import com.zendavel.mobile.qumagieV2.api.GetAlbumAPIV3
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.util.HomePathPolicy
import com.zendavel.mobile.qumagieV2.util.MatchUtils
import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import com.lanmetro.base.wrapper2.localmedia.QBW_LocalMediaFilter
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.debugtools.DebugLog
import java.net.URLEncoder
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.zendavel.mobile.qumagie.network.model.folder.FolderList
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.RequestFuture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles `action = "upload"` tool calls from the LLM.
 *
 * Two-phase design:
 *
 * ```
 * 1. Intent handler calls buildConfirmationDetail(params) -> scans files, returns count text
 * 2. UI shows confirmation card built from buildConfirmationExtras(params)
 * 3. User taps Confirm -> engine calls execute(params) -> enqueues background upload tasks
 * ```
 */
class UploadActionHandler(
    private val context: Context,
    private val scopeType: String,
    private val scopeValue: String?,
    private val scopeName: String? = null
) {

    companion object {
        private const val TAG = "UploadActionHandler"
        private val DCIM_FOLDERS = listOf("/DCIM")
    }

    private val localMediaFilter by lazy { QBW_LocalMediaFilter(context) }

    /** Cached scan results from buildConfirmationDetail, consumed by execute(). */
    private var cachedScanResults: List<QCL_DeviceAlbumItem>? = null
    /** Param-set signature (time|location|type) for which `cachedScanResults` was populated.
     *  The cache is dropped when it changes between calls. */
    private var lastSearchKey: String? = null

    /** Resolved album info set during buildConfirmationDetail when album title matches. */
    @Volatile private var pendingAlbumResolution: ResolvedAlbum? = null

    /** Album name (or id) whose write permission was denied at build time. */
    private var permissionDeniedAlbum: String? = null

    /**
     * Build-time album write-check failure marker. Set inside
     * [applyBuildTimeAlbumWriteCheck] when the resolved album denies write
     * permission; read and cleared by [takeAndClearAlbumWriteWarningPrefix].
     */
    @Volatile private var pendingAlbumWriteWarning: Boolean = false
    /** Album name that triggered the warning. Used in the warning description. */
    @Volatile private var pendingAlbumWriteWarningAlbumName: String? = null
    /**
     * Build-time home-folder warning marker. Set inside
     * [applyBuildTimeHomeFolderCheck] when the resolved album is owned by another
     * user and the upload destination (resolved via [resolveRemotePath]) is a
     * home path; read and cleared by [takeAndClearHomeWarningPrefix].
     */
    @Volatile private var pendingHomeWarning: Boolean = false
    /** Pending bubble state when build-time resolution yields 0 or 2+ candidates. */
    @Volatile private var pendingBubbleSpec: BubbleSpec? = null

    /**
     * Maps the scope and the LLM's `type` param to a media filter type.
     * Video scope forces video regardless of the LLM params.
     */
    private fun resolveMediaType(type: String?): String? =
        resolveMediaTypeForScope(scopeType, type)

    /**
     * The video scope wins over the type param, so type="photo" inside a video scope still filters
     * to video here; buildConfirmationDetail stops that combination before scanning.
     */
    private fun resolveMediaTypeForScope(scopeType: String?, type: String?): String? = when {
        scopeType == "video" -> "video"
        type == "photo" -> "photo"
        type == "video" -> "video"
        else -> null  // null = no type filter = photo+video
    }

    /**
     * Resolves the remote upload destination path.
     * Folder scope uses its folder path; other scopes use the configured upload setting.
     */
    private fun resolveRemotePath(): String {
        // A blank folder scope falls back to the configured destination rather than uploading to
        // an empty path.
        if (scopeType == "folder" && !scopeValue.isNullOrBlank()) {
            return scopeValue
        }
        return SystemConfig.getUploadDestinationPath(context)
    }

    /**
     * When scopeType=="album" and scopeValue carries an album ID, the scope already
     * pins the destination unless the LLM named another album: a blank `album`
     * param or `album="?"` auto-selects the scoped album.
     */
    private fun shouldAutoSelectScopedAlbum(albumParamValue: String?): Boolean {
        return scopeType == "album" &&
            !scopeValue.isNullOrBlank() &&
            (albumParamValue.isNullOrBlank() || albumParamValue == "?")
    }

    /**
     * Normalize the LLM's `album` parameter semantics:
     * - empty/null -> null (caller decides fallback)
     * - "?" -> null
     * - other values -> keep as-is
     */
    private fun sanitizeAlbumId(albumId: String?): String? {
        if (albumId.isNullOrBlank()) return null
        if (albumId == "?") return null
        return albumId
    }

    /**
     * Checks write permission on the scoped album. On deny, remembers the album
     * name (or id) so execute() can report it.
     */
    private suspend fun hasWritablePermission(albumId: String, albumTitle: String?): Boolean {
        if (GetAlbumAPIV3.hasAlbumWritePermission(albumId)) return true
        permissionDeniedAlbum = albumTitle ?: albumId
        return false
    }

    /**
     * Build-time check mirror of [applyBuildTimeHomeFolderCheck]: verifies the
     * current user has write permission on this album. Returns true to allow
     * the per-branch caller to seed [pendingAlbumResolution]; false to short-circuit.
     */
    private suspend fun applyBuildTimeAlbumWriteCheck(albumId: String, albumTitle: String?): Boolean {
        val hasPerm = GetAlbumAPIV3.hasAlbumWritePermission(albumId)
        if (hasPerm) return true
        pendingAlbumWriteWarning = true
        pendingAlbumWriteWarningAlbumName = albumTitle
        DebugLog.log("$TAG: build-time deny → drop album, flag album_write_warning for '$albumTitle'")
        return false
    }

    /**
     * If the resolved album is owned by another user and the upload destination
     * is a home path, flag the home-folder warning and drop the album.
     *
     * Returns true to allow the per-branch caller to seed [pendingAlbumResolution]
     * (owner unknown, owner is the current user, current user unknown, or the
     * destination is not a home path). Returns false when the warning fires.
     */
    private fun applyBuildTimeHomeFolderCheck(albumOwner: String): Boolean {
        // An unknown owner is treated as no conflict, so the album is kept.
        if (albumOwner.isBlank()) return true
        val currentUser = HomePathPolicy.currentUserId().orEmpty()
        if (currentUser.isBlank() || albumOwner == currentUser) return true
        val explicitDest = resolveRemotePath()
        // Only home destinations trigger the warning; an album owned by another user with a shared
        // destination passes.
        if (!HomePathPolicy.isHomePath(explicitDest)) return true
        pendingHomeWarning = true
        DebugLog.log("$TAG: build-time home-folder warning → drop album, " +
            "albumOwner='$albumOwner' currentUser='$currentUser' remotePath='$explicitDest'")
        return false
    }

    /**
     * Returns a localized confirmation summary line (e.g. "Found 258 files").
     * As a side effect, executes the local scan and caches results for execute().
     *
     * Scan params always come from the current `params` map. Cached results
     * are only reused when the searchKey (time|location|type) matches the
     * prior call.
     */
    suspend fun buildConfirmationDetail(params: Map<String, String>): String {
        // Reset pending state from previous calls, keeping the previous resolution for reuse
        val previousResolution = pendingAlbumResolution
        // The pending flags must be cleared before any early return below, otherwise a warning or
        // bubble from an earlier call could leak into this confirmation. previousResolution is
        // read first so a matching album title can be restored without a new album query.
        pendingAlbumResolution = null
        pendingAlbumWriteWarning = false
        pendingAlbumWriteWarningAlbumName = null
        pendingHomeWarning = false
        pendingBubbleSpec = null
        deniedFolderMessageRes = null
        permissionDeniedAlbum = null
        // Invalidate stale scan cache when any scan-affecting param changes.
        // sleep_mode is intentionally excluded — it doesn't influence "which files".
        val searchKey = "${params["time"]}|${params["location"]}|${params["type"]}"
        // Only time, location and type feed the scan, so any other param (album,
        // enable_sleep_mode) can change between calls and the previous scan is still reused. Note
        // that a missing key renders as "null", so an absent param and the literal text "null"
        // produce the same key.
        if (searchKey != lastSearchKey) {
            cachedScanResults = null
        }
        lastSearchKey = searchKey
        val time = params["time"]
        val location = params["location"]
        val type = params["type"]
        val mediaType = resolveMediaType(type)
        val albumParamValue = params["album"]

        val hasTimeFilter = !time.isNullOrBlank()
        val hasLocationFilter = !location.isNullOrBlank()

        // No time/location filter → nothing to scan
        if (!hasTimeFilter && !hasLocationFilter) {
            cachedScanResults = null
            return ""
        }

        // Video scope + explicit type=photo contradiction short-circuit
        if (scopeType == "video" && type == "photo") {
            cachedScanResults = emptyList()
            return ""
        }

        // Pre-flight: check if files will land in a writable folder
        val preflightRemotePath = resolveRemotePath()
        val writable = checkFolderWritable(preflightRemotePath)
        if (!writable.canBeDestination) {
            cachedScanResults = null
            // deniedFolderMessageRes is reset at the start of this method, so it stays set
            // until execute() consumes it or a later call replaces it.
            deniedFolderMessageRes = writable.refusalMessageRes
            return ""
        }

        return try {
            val effectiveDcimFolders = DCIM_FOLDERS
            // A cached list is reused even when it is empty, because the elvis operator only falls
            // through on null; the early returns that set emptyList() therefore suppress a rescan
            // until the key changes.
            val results = cachedScanResults ?: localMediaFilter.query(
                if (hasLocationFilter) location else null,
                if (hasTimeFilter) time else null,
                mediaType,
                effectiveDcimFolders
            )
            DebugLog.log("$TAG: scan found ${results.size} files (cached=${cachedScanResults != null})")
            cachedScanResults = results
            if (results.isEmpty()) return ""

            val countText = context.getString(R.string.aichat_upload_found_count, results.size)

            // Album scope + selected album: auto-select (even when LLM passes album="?")
            if (shouldAutoSelectScopedAlbum(albumParamValue)) {
                // The double-bang cannot throw here: shouldAutoSelectScopedAlbum returned true
                // only because scopeValue is non-null and non-blank.
                val albumId = scopeValue!! // shouldAutoSelectScopedAlbum ensures non-blank
                // This path uses hasWritablePermission, not the build-time check, so a deny is
                // stored in permissionDeniedAlbum and execute() returns the no-permission text
                // instead of showing a warning prefix. The scan results stay cached, but execute()
                // returns before reaching them.
                if (!hasWritablePermission(albumId, scopeName)) return ""
                // Resolve destination immediately so confirmation card can show album name.
                val albumOwner = queryAllAlbums().firstOrNull { it.albumId == albumId }?.albumOwner.orEmpty()
                // When the owner lookup finds no album, albumOwner is empty and the check passes,
                // so the scoped album is still selected.
                if (applyBuildTimeHomeFolderCheck(albumOwner)) {
                    pendingAlbumResolution = ResolvedAlbum(albumId, albumTitle = scopeName, albumOwner = albumOwner)
                }
                return countText
            }

            // No album requested → upload without album
            if (albumParamValue.isNullOrBlank()) {
                return countText
            }

            // Special sentinel "?" -> always show full album bubble and let user pick destination.
            if (albumParamValue == "?") {
                val allAlbums = queryAllAlbums()
                pendingBubbleSpec = BubbleSpec(
                    chips = buildAlbumChips(allAlbums),
                    pickerFullList = buildAlbumChips(allAlbums),
                    titleRes = R.string.aichat_album_destination_not_found
                )
                return ""
            }

            // Reuse already resolved destination if title matches.
            previousResolution?.let { resolved ->
                if (resolved.albumTitle.equals(albumParamValue, ignoreCase = true)) {
                    // A write deny leaves pendingAlbumResolution null, so execute() uploads
                    // without an album and the warning prefix explains why; countText is still
                    // returned so the confirmation card appears.
                    val writeOk = applyBuildTimeAlbumWriteCheck(resolved.albumId, resolved.albumTitle)
                    if (writeOk && applyBuildTimeHomeFolderCheck(resolved.albumOwner)) {
                        pendingAlbumResolution = resolved  // restore the previous resolution
                    }
                    return countText
                }
            }

            val matched = queryAllMatchingAlbums(albumParamValue)
            when {
                // Exactly one match: lock as destination immediately.
                matched.size == 1 -> {
                    val one = matched[0]
                    val writeOk = applyBuildTimeAlbumWriteCheck(one.albumId, one.albumTitle)
                    if (writeOk && applyBuildTimeHomeFolderCheck(one.albumOwner)) {
                        pendingAlbumResolution = ResolvedAlbum(one.albumId, one.albumTitle, one.albumOwner)
                    }
                    return countText
                }
                // Multiple matched candidates: show those candidates only.
                matched.size >= 2 -> {
                    pendingBubbleSpec = BubbleSpec(
                        chips = buildAlbumChips(matched),
                        pickerFullList = buildAlbumChips(matched),
                        titleRes = R.string.aichat_album_destination_multi_match
                    )
                    return ""
                }
                // No match: show full album list.
                else -> {
                    val allAlbums = queryAllAlbums()
                    pendingBubbleSpec = BubbleSpec(
                        chips = buildAlbumChips(allAlbums),
                        pickerFullList = buildAlbumChips(allAlbums),
                        titleRes = R.string.aichat_album_destination_not_found
                    )
                    return ""
                }
            }
        } catch (e: Exception) {
            DebugLog.log("$TAG: scan failed: ${e.message}")
            // Dropping the cache after a failure means execute() reports no matching files rather
            // than uploading a partial result.
            cachedScanResults = null
            ""
        }
    }

    /**
     * Returns structured extras for rich confirmation card rendering.
     * Includes media paths for cassette photos and destination info.
     */
    fun buildConfirmationExtras(params: Map<String, String>): Map<String, Any> {
        // Null means nothing was scanned and an empty list means the scan found nothing; in both
        // cases there is no card to render.
        val mediaResults = cachedScanResults ?: return emptyMap()
        if (mediaResults.isEmpty()) return emptyMap()

        val extras = mutableMapOf<String, Any>()

        val mediaPaths = mutableListOf<String>()
        val isVideoFlags = mutableListOf<Boolean>()
        val mediaDurations = mutableListOf<String>()
        for (item in mediaResults) {
            // Items without a path are skipped, so the three lists stay the same length and keep
            // the same index alignment.
            val path = item.fullPath ?: continue
            mediaPaths.add(path)
            // Item type 2 marks a video
            val isVideo = item.itemType == 2
            isVideoFlags.add(isVideo)
            mediaDurations.add(if (isVideo) formatDuration(item.duration) else "")
        }
        extras["mediaPaths"] = mediaPaths
        extras["isVideoFlags"] = isVideoFlags
        extras["mediaDurations"] = mediaDurations

        // Show `resolveRemotePath()` so scope=folder never falls back to config.
        val remotePath = resolveRemotePath()

        extras["extraInfo"] = context.getString(R.string.aichat_upload_destination)
        extras["extraInfoIconRes"] = R.drawable.ic_aichat_folder
        extras["extraInfoBold"] = remotePath

        // When buildConfirmationDetail resolved an album, include album name for confirmation card
        val resolved = pendingAlbumResolution
        if (resolved != null && !resolved.albumTitle.isNullOrBlank()) {
            extras["secondaryInfo"] = context.getString(R.string.aichat_confirm_album_name)
            extras["secondaryInfoBold"] = resolved.albumTitle
        }

        // ── noteInfo: note lines under the table rows, joined with newlines ──
        val enableSleepMode = params["enable_sleep_mode"] == "true"
        // This mirrors the secondaryInfo condition so the note about adding to an album only
        // appears when the album name is shown.
        val willAddToAlbum = resolved != null &&
            !resolved.albumTitle.isNullOrBlank()
        extras["noteInfo"] = UploadConfirmNotes
            .composeResIds(enableSleepMode, willAddToAlbum)
            .joinToString("\n") { context.getString(it) }

        return extras
    }

    private fun formatDuration(durationMs: String?): String {
        val ms = durationMs?.toLongOrNull() ?: return ""
        // Integer division truncates, for example 125999 ms gives 125 s, shown as "02:05". Minutes
        // are not wrapped into hours, so 3725000 ms shows as "62:05".
        val totalSeconds = ms / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // String.format without a Locale uses the default locale, which may render digits other
        // than ASCII.
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * Called when the user taps Confirm. Enqueues background upload tasks.
     * Reuses cached scan results from buildConfirmationDetail when available.
     */
    suspend fun execute(params: Map<String, String>): QBU_CommandResult {
        // Pre-flight: folder-not-writable
        deniedFolderMessageRes?.let { msgRes ->
            deniedFolderMessageRes = null
            return QBU_CommandResult.Text(context.getString(msgRes))
        }
        // Pre-flight: selected album write permission denied.
        permissionDeniedAlbum?.let { albumName ->
            permissionDeniedAlbum = null
            return QBU_CommandResult.Text(
                context.getString(R.string.aichat_error_no_permission, albumName)
            )
        }

        // Bubble branch: emit candidate_bubble instead of enqueueing.
        pendingBubbleSpec?.let { spec ->
            pendingBubbleSpec = null
            // The bubble path leaves cachedScanResults intact, so after applyBubbleConfirm a later
            // execute() can upload the same scan into the picked album.
            return buildCandidateBubble(spec, params)
        }

        val resolved = pendingAlbumResolution
        // The resolution is consumed here so a second execute() without a new build does not
        // re-target the same album.
        pendingAlbumResolution = null
        if (resolved != null) {
            return executeUpload(params, resolved.albumId)
        }

        cachedScanResults?.let { results ->
            if (results.isNotEmpty()) {
                return executeUpload(params, null)
            }
        }

        // This is reached when the cache is null or empty; it is reset here so stale state cannot
        // survive.
        cachedScanResults = null
        return QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
    }

    /** Refusal message from the pre-flight folder check, reported by execute(). */
    private var deniedFolderMessageRes: Int? = null

    /**
     * Build a candidate_bubble payload from a pre-resolved spec. The chips come
     * straight from the build-time query result: matched candidates, or all
     * albums when no match.
     *
     * Returns the bubble payload as a Custom command result.
     */
    private fun buildCandidateBubble(
        spec: BubbleSpec,
        params: Map<String, String>,
    ): QBU_CommandResult {
        val customType = "candidate_bubble"
        val command = QBU_CommandResult.Custom(
            customType,
            buildMap<String, Any> {
                put("customType", customType)
                put("textSummary", "")
                put("candidateTitle", context.getString(spec.titleRes))
                put(
                    "candidateConfirmLabel",
                    context.getString(com.zendavel.media.R.string.confirm)
                )
                put("candidateCancelLabel", context.getString(R.string.str_btn_cancel))
                put("candidateField", "destination_upload")
                put("candidateChips", spec.chips)
                put("candidateInitialChips", spec.chips)
                put("candidatePickerFullList", spec.pickerFullList)
                put("candidateShowPicker", false)
                put("candidateResumeAction", "upload")
                // A copy of params is stored so the resumed "upload" action replays the same
                // filters after the pick, and later changes to the caller's map do not affect it.
                put("candidateResumeParams", HashMap(params))
                put("candidateShowAddAlbum", true)
            }
        )
        return command
    }

    /** Build a candidate-bubble chip list from a list of albums. */
    private fun buildAlbumChips(
        albums: List<AlbumMatch>,
    ): ArrayList<HashMap<String, String>> {
        return ArrayList<HashMap<String, String>>(albums.size).apply {
            for (a in albums) {
                add(
                    hashMapOf(
                        "id" to a.albumId,
                        "label" to a.albumTitle,
                        "albumOwner" to a.albumOwner,
                    )
                )
            }
        }
    }

    /**
     * Apply the user's confirm-bubble pick: stash the resolved album so the
     * next execute() uploads into it.
     */
    fun applyBubbleConfirm(albumId: String, albumTitle: String, albumOwner: String) {
        // This only stores the pick; the write-permission and home-folder checks are not re-run
        // for a user-picked album.
        pendingAlbumResolution = ResolvedAlbum(albumId, albumTitle, albumOwner)
    }

    /**
     * The bubble was dismissed without a pick. Reset pending bubble and album state.
     */
    fun clearBubblePending() {
        pendingBubbleSpec = null
        pendingAlbumResolution = null
    }

    private suspend fun executeUpload(
        params: Map<String, String>,
        resolvedAlbumId: String? = null
    ): QBU_CommandResult {
        val mediaResults = cachedScanResults
        if (mediaResults != null && mediaResults.isNotEmpty()) {
            // The cache is cleared before enqueueing, so a repeated confirm cannot enqueue the
            // same files twice, even if the session lookup below then fails.
            cachedScanResults = null

            // Get the active NAS connection
            val session = CommonResource.getSelectedSession()
                ?: return QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            val uniqueId = session.server?.uniqueID
                ?: return QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            val remotePath = resolveRemotePath()
            // This turns a blank or "?" id into null so it never reaches the task as an album id.
            val effectiveAlbumId = sanitizeAlbumId(resolvedAlbumId)

            var enqueued = 0
            for (item in mediaResults) {
                val path = item.fullPath ?: continue
                // Files the controller cannot resolve are skipped silently and are not counted in
                // enqueued.
                val cellData = FileUploadController.getGalleryMediaFileItem(path) ?: continue
                try {
                    // Enqueue a background upload task
                    val config = UploadTaskConfig(
                        uniqueId,
                        cellData.name,
                        cellData.path,
                        remotePath,
                        effectiveAlbumId,
                        "",
                        0L,
                        1
                    )
                    UploadTaskUtil.addTask(context, config)
                    enqueued++
                } catch (e: Exception) {
                    DebugLog.log("$TAG: failed to enqueue $path: ${e.message}")
                }
            }
            DebugLog.log("$TAG: enqueued $enqueued/${mediaResults.size} files")
            if (enqueued == 0) {
                return QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
            }

            // Publish album refresh signals so active album-detail pages update immediately.
            if (effectiveAlbumId != null) {
                // Always notify list refresh (album cover/thumbnail may change).
                AlbumChangeNotifier.publish(
                    AlbumChangeEvent.ListChanged()
                )
                // Additionally notify content refresh for matching album detail.
                if (scopeType == "album" && scopeValue == effectiveAlbumId) {
                    AlbumChangeNotifier.publish(
                        AlbumChangeEvent.ContentChanged(effectiveAlbumId)
                    )
                }
            }

            val enableSleepMode = params["enable_sleep_mode"] == "true"
            // Sleep mode replaces the background-tasks button with a silent jump to settings,
            // carrying the enqueued count.
            if (enableSleepMode) {
                return QBU_CommandResult.SilentNavigation(
                    "SLEEP_MODE_SETTINGS",
                    mapOf("upload_enqueued" to enqueued)
                )
            }
            return QBU_CommandResult.ShowNavigation(
                QBU_CommandResult.NavigationButton(
                    context.getString(R.string.aichat_btn_view_background_tasks),
                    "BACKGROUND_TASKS"
                ),
                context.getString(R.string.aichat_upload_enqueued)
            )
        }

        // Reset and return error
        cachedScanResults = null
        return QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
    }

    /**
     * Build-time album entry: id, title and owner.
     * Caller must NOT assume the list is sorted or unique.
     */
    private data class AlbumMatch(
        val albumId: String,
        val albumTitle: String,
        val albumOwner: String
    )

    /**
     * Bubble seed for the build-time "pick the upload destination" branch.
     * Generated by [buildConfirmationDetail], consumed by [execute], cleared by
     * [clearBubblePending]. The chosen album becomes [pendingAlbumResolution]
     * via applyBubbleConfirm.
     */
    private data class BubbleSpec(
        val chips: ArrayList<HashMap<String, String>>,
        val pickerFullList: ArrayList<HashMap<String, String>>,
        val titleRes: Int,
    )

    /**
     * Cached destination resolution.
     * - execute() uses `albumId` directly when present.
     */
    private data class ResolvedAlbum(
        val albumId: String,
        val albumTitle: String? = null,
        val albumOwner: String = ""
    )

    /**
     * Query every album (no client-side filtering).
     * Runs on an IO dispatcher since the query blocks.
     */
    private suspend fun queryAllAlbums(): List<AlbumMatch> =
        withContext(Dispatchers.IO) {
            /**
             * The result is mapped as returned, with no sorting or de-duplication, so callers must
             * not rely on order.
             */
            AlbumQueryHelper.queryAllAlbums().map { item ->
                AlbumMatch(
                    albumId = item.albumId,
                    albumTitle = item.title,
                    albumOwner = item.albumOwner
                )
            }
        }

    /**
     * Loose-match helper used by [buildConfirmationDetail]'s branch decision:
     * filters [queryAllAlbums]'s titles by [MatchUtils.matchesLoose].
     */
    private suspend fun queryAllMatchingAlbums(albumTitle: String): List<AlbumMatch> {
        val all = queryAllAlbums()
        // The LLM's text is passed as the first argument and each album title as the second; the
        // argument order may matter if matchesLoose is not symmetric.
        return all.filter { MatchUtils.matchesLoose(albumTitle, it.albumTitle) }
    }

    /**
     * Pre-flight: check if the destination folder can be an upload destination.
     * Runs on an IO dispatcher since the check blocks.
     */
    private suspend fun checkFolderWritable(folderPath: String): Utils.PathWritableResult =
        withContext(Dispatchers.IO) {
            try {
                val session = CommonResource.getSelectedSession() ?: run {
                    DebugLog.log("UploadActionHandler: checkFolderWritable has no selected session")
                    return@withContext Utils.PathWritableResult.UNDETERMINED
                }
                // Assumes folderPath ends with "/". For example, "/A/B/" splits to ["", "A", "B", ""], and
                // dropping two gives "/A/". A top-level "/B/" gives "/".
                val parentPath = folderPath.split("/").dropLast(2).joinToString("/") + "/"
                // For the root, no folder parameter is sent rather than an encoded "/".
                val rootPath = parentPath == "/"
                val folderUrl = GetFolderAPI.getFolderUrl(
                    "1", "10000",
                    if (rootPath) null else CommonResource.replaceBlank(
                        URLEncoder.encode(parentPath, "UTF-8")
                    ),
                    "name", "asc"
                )
                val future = RequestFuture.newFuture<FolderList?>()
                GetFolderAPI.getFolder(session, folderUrl, future)
                // This blocks until the response arrives. A null response is reported as UNDETERMINED, not
                // as unwritable.
                val folderListData = future.get() ?: run {
                    DebugLog.log("UploadActionHandler: checkFolderWritable got no folder list for $parentPath")
                    return@withContext Utils.PathWritableResult.UNDETERMINED
                }
                val entry: QCL_MediaEntry? = folderListData.folderDataList
                    ?.map { it.fileItem }
                    ?.firstOrNull { it.prefix == folderPath }
                // If no listed child has a prefix equal to folderPath, "1" is passed as the writable
                // value.
                return@withContext Utils.checkPathWritable(folderPath, entry?.writable ?: "1")
            } catch (e: Exception) {
                DebugLog.log("UploadActionHandler: checkFolderWritable failed: ${e.message}")
                return@withContext Utils.PathWritableResult.UNDETERMINED
            }
        }

    /**
     * If an album write-deny warning was flagged during the last
     * [buildConfirmationDetail], return a prefix carrying the warning text;
     * null when the flag is unset. Clears the flag so it shows at most once.
     */
    fun takeAndClearAlbumWriteWarningPrefix(): ChatItemPrefix? {
        val was = pendingAlbumWriteWarning
        val albumName = pendingAlbumWriteWarningAlbumName
        // Both fields are cleared before the check, so the name never outlives its flag.
        pendingAlbumWriteWarning = false
        pendingAlbumWriteWarningAlbumName = null
        if (!was) return null
        return ChatItemPrefix(
            "album_write_warning",
            mapOf(
                "warningDesc" to context.getString(
                    R.string.aichat_album_write_warning_desc,
                    albumName.orEmpty()
                )
            )
        )
    }

    /**
     * Surface the home-folder warning once.
     * Symmetric with [takeAndClearAlbumWriteWarningPrefix]; reads + clears the
     * [pendingHomeWarning] flag and builds the prefix through
     * [HomePathPolicy.buildHomeWarningPrefix].
     */
    fun takeAndClearHomeWarningPrefix(): ChatItemPrefix? {
        val active = pendingHomeWarning
        pendingHomeWarning = false
        if (!active) return null
        return HomePathPolicy.buildHomeWarningPrefix(context)
    }
}
