package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.content.Context
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoDescription
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagieV2.ui.upload.search.TagListCodec
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadAiTagLocalizer
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.TimeUnit

/**
 * Persistent holder for pre-saved AI tag / description edits of files being uploaded.
 *
 * Entries are keyed by the local path and stored in the database, so they survive process
 * death. Once the upload has produced a server fileId, [consume] writes the stored values
 * back to the NAS via `GetSearchAPI.setPhotoTags` / `setVideoTags` and
 * `GetPhotoAPI.setMediaComment`.
 */
object UploadAiPendingEditStore {

    private const val TAG = "UploadAiPendingEditStore"

    /** Maximum time to wait for an AI web write API call before treating it as failed. */
    private const val WRITE_API_TIMEOUT_MS = 20_000L

    /** Max total attempts (1 initial + (MAX-1) retries) for a write-back of a single item. */
    internal const val MAX_WRITE_ATTEMPTS = 3

    /** Pending edits are auto-purged after this age (uploads that never complete). */
    private val PENDING_EDIT_TTL_MS = TimeUnit.DAYS.toMillis(7)

    /** Items eligible for NAS write-back. */
    enum class WriteBackItem { TAGS, DESCRIPTION }

    data class PendingEdit(
        val recognized: Boolean,
        val tags: List<String>,
        val description: String?
    )

    private fun dao(context: Context): UploadAiPendingEditDao =
        QuMagieDatabase.getBackgroundThreadInstance(context.applicationContext)
            .uploadAiPendingEditDao()

    /** Persists the current suggestion + form values keyed by [localPath]. */
    fun register(context: Context, localPath: String, edit: PendingEdit) {
        /**
         * Storage errors are only logged, so a failed register leaves no pending edit and later
         * write-back reports failure.
         */
        try {
            // Upsert keyed by localPath: registering the same path again replaces the earlier edit
            // and resets createdAt, which restarts its 7-day TTL.
            dao(context).upsert(
                UploadAiPendingEditEntity(
                    localPath = localPath,
                    recognized = edit.recognized,
                    tags = TagListCodec.encode(edit.tags),
                    description = edit.description,
                    createdAt = System.currentTimeMillis()
                )
            )
            DebugLog.log(
                "UploadAiPendingEditStore: registered pending edit for ${logId(localPath)} " +
                    "(recognized=${edit.recognized})"
            )
        } catch (e: Exception) {
            DebugLog.log("UploadAiPendingEditStore: register failed for ${logId(localPath)}")
            DebugLog.log(e)
        }
    }

    /** Removes edits older than [PENDING_EDIT_TTL_MS]. */
    fun purgeExpired(context: Context) {
        try {
            // The cutoff is now minus 7 days; rows with createdAt before it are deleted, for
            // example an edit registered 8 days ago.
            dao(context).deleteCreatedBefore(System.currentTimeMillis() - PENDING_EDIT_TTL_MS)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    // Logs a hash of the path instead of the path itself.
    private fun logId(localPath: String): String =
        if (localPath.isEmpty()) "(empty)" else PhotoUtils.getFileHashCode(localPath).toString()

    /** Returns the pending edits for [localPath] without removing them, or null. */
    fun peek(context: Context, localPath: String): PendingEdit? {
        return try {
            dao(context).get(localPath)?.let { entity ->
                PendingEdit(
                    recognized = entity.recognized,
                    tags = TagListCodec.decode(entity.tags),
                    description = entity.description?.takeIf { it.isNotEmpty() }
                )
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            // A storage error looks the same as having no edit, so consume then reports every
            // requested item as failed.
            null
        }
    }

    /** Discards the pending edits for [localPath]. */
    fun remove(context: Context, localPath: String) {
        try {
            dao(context).delete(localPath)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /** Whether a pre-saved edit exists for [localPath]. */
    fun hasPending(context: Context, localPath: String): Boolean {
        return try {
            dao(context).exists(localPath)
        } catch (e: Exception) {
            DebugLog.log(e)
            // On a storage error this reports that no edit is pending.
            false
        }
    }

    /**
     * Items eligible for NAS write-back: a stored pending edit exists AND the matching Settings
     * toggle is on AND the value is non-empty (tags non-empty / description non-empty).
     */
    fun pendingWriteItems(context: Context, localPath: String): Set<WriteBackItem> {
        // With no stored edit, nothing is eligible and the empty set is returned.
        val edit = peek(context, localPath) ?: return emptySet()
        val settings = Settings()
        // LinkedHashSet keeps TAGS before DESCRIPTION in iteration order.
        val items = LinkedHashSet<WriteBackItem>()
        if (settings.isUploadAiTagEnabled && edit.tags.isNotEmpty()) {
            items.add(WriteBackItem.TAGS)
        }
        if (settings.isUploadAiDescEnabled && !edit.description.isNullOrEmpty()) {
            items.add(WriteBackItem.DESCRIPTION)
        }
        return items
    }

    /**
     * Writes the requested [items] of the pending edits for [localPath] back to the NAS using
     * [fileId] / [session]. Each item is written independently, bounded-retried via
     * [writeWithRetry], and reported through [onItemResult]. When no pending edit, fileId or
     * session is available, every requested item is reported as failed. Must be called off the
     * main thread (the web writes block on the network).
     */
    fun consume(
        context: Context,
        localPath: String,
        fileId: String,
        session: QCL_Session?,
        items: Set<WriteBackItem>,
        onItemResult: (item: WriteBackItem, success: Boolean) -> Unit
    ) {
        // With no items requested, nothing is written and no callback is made.
        if (items.isEmpty()) return
        val edit = peek(context, localPath)
        // Every requested item is still reported, as false, so a caller waiting on one result per
        // item is never left waiting.
        if (edit == null || fileId.isEmpty() || session == null) {
            DebugLog.log(
                "UploadAiPendingEditStore: skip write-back, pending/fileId/session unavailable " +
                    "for ${logId(localPath)}"
            )
            for (item in items) onItemResult(item, false)
            return
        }

        // The MIME type from the local path picks the video or photo endpoint for both tags and
        // description; an unknown type falls back to photo.
        val isVideo = MimeHelper.getMimeType(localPath)?.startsWith("video") == true

        // Tags and description are written and reported independently; a failed tag write does not
        // stop the description write.
        if (items.contains(WriteBackItem.TAGS)) {
            // Tags are localized at write time, not when stored, so the stored list keeps its
            // original form and a later locale change affects only what is sent.
            val tags = edit.tags.map { UploadAiTagLocalizer.localize(context, it) }
            // Never write a blank keyword list; an empty list is reported as success.
            val tagsOk = if (tags.isEmpty()) {
                true
            } else {
                writeWithRetry("tags", WriteBackItem.TAGS) {
                    writeTags(session, fileId, tags, isVideo)
                }
            }
            DebugLog.log("UploadAiPendingEditStore: tags write-back finished for fileId=$fileId success=$tagsOk")
            onItemResult(WriteBackItem.TAGS, tagsOk)
        }

        if (items.contains(WriteBackItem.DESCRIPTION)) {
            // peek already maps an empty stored description to null, so an absent description and
            // an empty one both skip the write and report success.
            val desc = edit.description ?: ""
            var descOk = true
            if (desc.isNotEmpty()) {
                descOk = writeWithRetry("description", WriteBackItem.DESCRIPTION) {
                    writeDescription(session, fileId, desc, isVideo)
                }
            }
            DebugLog.log("UploadAiPendingEditStore: description write-back finished for fileId=$fileId success=$descOk")
            onItemResult(WriteBackItem.DESCRIPTION, descOk)
        }
    }

    /**
     * Runs [call] with bounded retry: up to [MAX_WRITE_ATTEMPTS] total attempts. The first
     * successful attempt returns `true`; a failure classified as terminal, or exhausting the
     * bound, returns `false`.
     *
     * When [item] is non-null, [UploadAiWriteDebugFailure.throwIfInjected] is consulted before
     * each attempt so a synthetic failure can be injected for that item/attempt.
     */
    internal fun writeWithRetry(
        label: String,
        item: WriteBackItem? = null,
        call: () -> Unit
    ): Boolean {
        // Counts total attempts, so with MAX_WRITE_ATTEMPTS = 3 a call that keeps failing
        // retryably runs three times: attempts 1 and 2 loop again, and attempt 3 returns false.
        var attempt = 0
        while (true) {
            attempt++
            try {
                // Runs inside the try so an injected failure goes through the same classification
                // and retry path as a real one.
                if (item != null) UploadAiWriteDebugFailure.throwIfInjected(item, attempt)
                call()
                return true
            } catch (e: Exception) {
                val kind = UploadAiWriteBackClassifier.classifyWriteFailure(e)
                DebugLog.log("UploadAiPendingEditStore: $label write failed (attempt $attempt/$MAX_WRITE_ATTEMPTS, kind=$kind)")
                DebugLog.log(e)
                // A terminal failure stops at once, even on attempt 1, so non-retryable errors
                // never use up the remaining attempts.
                if (kind == WriteFailureKind.TERMINAL) return false
                if (attempt >= MAX_WRITE_ATTEMPTS) return false
            }
        }
    }

    // Blocks (with timeout) until the AI web write call delivers its response, then checks the
    // response status via throwIfApiStatusFailed.
    @Suppress("SwallowedException")
    private fun writeTags(session: QCL_Session, fileId: String, tags: List<String>, isVideo: Boolean) {
        val future = RequestFuture.newFuture<Generic>()
        val param = HashMap<String, String>()
        param["f"] = fileId
        // Keywords are sent as one semicolon-joined string, e.g. ["cat", "beach"] becomes
        // "cat;beach".
        param["keyword"] = tags.joinToString(";")
        // append=1 adds to the file's existing keywords instead of replacing them.
        param["append"] = "1"
        if (isVideo) {
            GetSearchAPI.setVideoTags(session, param, future)
        } else {
            GetSearchAPI.setPhotoTags(session, param, future)
        }
        // Blocks the calling thread for up to 20 seconds, which is why consume must run off the
        // main thread; a timeout throws here and is classified by writeWithRetry.
        val result = future.get(WRITE_API_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        throwIfApiStatusFailed(result != null, result?.status)
    }

    @Suppress("SwallowedException")
    private fun writeDescription(session: QCL_Session, fileId: String, desc: String, isVideo: Boolean) {
        // The description write uses the fileId and a media type string; no other media fields are
        // set here.
        val mediaEntry = QCL_MediaEntry().apply {
            id = fileId
            mediaType = if (isVideo) "video" else "photo"
        }
        val future = RequestFuture.newFuture<PhotoDescription>()
        GetPhotoAPI.setMediaComment(session, mediaEntry, desc, future)
        val result = future.get(WRITE_API_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        throwIfApiStatusFailed(result != null, result?.status)
    }

    /** Shared `Generic.getStatus()` / `PhotoDescription.getStatus()` check used by both writers. */
    private fun throwIfApiStatusFailed(hasResponse: Boolean, apiStatus: String?) {
        // A null result, with no body at all, is thrown as RETRYABLE, so writeWithRetry tries it
        // again up to the attempt bound.
        if (!hasResponse) {
            DebugLog.log("UploadAiPendingEditStore: write API returned no response body, treated as retryable failure")
            throw UploadAiWriteApiStatusException(apiStatus = null, kind = WriteFailureKind.RETRYABLE)
        }
        // A response body with a missing or blank status counts as success, not a failure; only a
        // status the classifier maps to a kind throws.
        if (apiStatus.isNullOrBlank()) {
            DebugLog.log("UploadAiPendingEditStore: write API returned no status field, treated as success")
            return
        }
        val kind = UploadAiWriteBackClassifier.classifyApiStatus(apiStatus)
        if (kind != null) {
            throw UploadAiWriteApiStatusException(apiStatus = apiStatus, kind = kind)
        }
        // Status not classified as a failure: success.
    }
}
