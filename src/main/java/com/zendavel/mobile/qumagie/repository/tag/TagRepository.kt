/*
 * Applies tag edits and searches tags through the server's search API for the selected session.
 * applyTagChanges moves the work onto Dispatchers.Default and hands the three lists and this
 * repository to a closure object. setTags and removeTags build form parameters, choose the photo
 * or video endpoint and await the response. Errors become TagApiOutcome values, while cancellation
 * is rethrown.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.ApplyState
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.network.APICancelException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.await
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog

import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TagRepository @Inject constructor() {

    suspend fun applyTagChanges(
        entries: List<TagEditEntry>,
        addedTags: List<String>,
        removedTags: List<String>
    ): ApplyState = withContext(
        Dispatchers.Default,
        TagRepositoryApplyTagChangesClosure2(entries, addedTags, removedTags, this)
    )

    /**
     * Outcome of one tag API call: Failure holds the caught error and Result holds the server
     * response, which the type allows to be null.
     */
    internal sealed class TagApiOutcome {
        data class Failure(val error: Throwable) : TagApiOutcome()
        data class Result(val value: Generic?) : TagApiOutcome()
    }

    /**
     * Runs block and wraps its return value in Result. Any error other than cancellation is logged
     * under apiName and returned as Failure instead of being thrown.
     */
    private suspend fun safeCall(
        apiName: String,
        block: suspend () -> Generic
    ): TagApiOutcome =
        try {
            TagApiOutcome.Result(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            DebugLog.log("[TagRepository] $apiName failed: ${e.message}")
            TagApiOutcome.Failure(e)
        }

    // Walks the cause chain looking for a timeout or cancelled API call.
    internal fun isTimeoutException(t: Throwable?): Boolean {
        var current = t
        while (current != null) {
            // SocketTimeoutException is itself an InterruptedIOException. For example, an
            // IOException whose cause is a SocketTimeoutException returns true on the second step,
            // and a null input returns false.
            if (current is SocketTimeoutException ||
                current is InterruptedIOException ||
                current is APICancelException
            ) {
                return true
            }
            current = current.cause
        }
        return false
    }

    suspend fun searchTags(
        keyword: String
    ): SearchResult {
        // Suspends until the callback object holding this continuation resumes it with the search
        // result.
        return suspendCancellableCoroutine { continuation ->
            GetSearchAPI.getPhotoTags(
                CommonResource.getSelectedSession(),
                keyword,
                TagRepositorySearchTagsClosure2x1(continuation)
            )
        }
    }

    internal suspend fun setTags(fileIds: String, keyword: String, isPhoto: Boolean): Generic {
        val selectedSession = CommonResource.getSelectedSession()
        val sid = selectedSession.sid
        val params = HashMap<String, String>()
        params["f"] = fileIds
        params["keyword"] = keyword
        // Sent as the string "1"; removeTags sends no such field.
        params["append"] = 1.toString()

        val api = RetrofitManager.getInstance().searchAPI

        return if (isPhoto) {
            // sid!! throws NullPointerException when the session has no sid, and the closures that
            // call this report that error as a Failure.
            api.setPhotoTags(params, sid!!).await()
        } else {
            api.setVideoTags(params, sid!!).await()
        }
    }

    internal suspend fun removeTags(fileIds: String, keyword: String, isPhoto: Boolean): Generic {
        val selectedSession = CommonResource.getSelectedSession()
        val sid = selectedSession.sid
        val params = HashMap<String, String>()
        params["f"] = fileIds
        params["keyword"] = keyword

        val api = RetrofitManager.getInstance().searchAPI

        return if (isPhoto) {
            api.removePhotoTags(params, sid!!).await()
        } else {
            api.removeVideoTags(params, sid!!).await()
        }
    }
}
