/*
 * Runs a two-step condition search: a count query first, then, only when that count is above zero,
 * a full query whose page size equals the count. The outcome becomes a SearchFetchResult. A null
 * response, a status other than "0", a zero count or an empty filtered list each give Empty. A
 * missing session or any non-cancellation exception gives Error, and only a non-empty list of file
 * items gives Success. Coroutine cancellation is rethrown rather than reported.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.APICancelException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList
import com.zendavel.mobile.qumagieV2.api.ConditionSearchApi
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Condition search for ChainActionHandler.
 *
 * This phase performs:
 * 1) count-only search to decide early return path
 * 2) full search with page size = returned count
 * 3) bucket output as SearchFetchResult
 */
internal class ChainActionHandlerCallConditionSearchApiClosure2(
    private val request: ConditionSearchRequest
) : suspend (CoroutineScope) -> ChainActionHandler.SearchFetchResult {
    override suspend fun invoke(scope: CoroutineScope): ChainActionHandler.SearchFetchResult = try {
        val responseFuture = RequestFuture.newFuture<PhotoList>()

        // Phase 1: count-only call to decide early return path (avoid unnecessary full call)
        ConditionSearchApi.getCount(request, responseFuture)
        val countResponse: PhotoList? = responseFuture.get()
        if (countResponse == null) {
            ChainActionHandler.SearchFetchResult.Empty
        } else if (countResponse.status != "0") {
            ChainActionHandler.SearchFetchResult.Empty
        } else {
            // Photo and video counts are summed, and a count that does not parse counts as 0, so
            // "12" and "x" give 12.
            val returnedCount = (
                (countResponse.photoCount.toIntOrNull() ?: 0) +
                    (countResponse.videoCount.toIntOrNull() ?: 0)
                )
            if (returnedCount == 0) {
                DebugLog.log("ChainActionHandler: condition search count=0, skip result call")
                ChainActionHandler.SearchFetchResult.Empty
            } else {
                // If the scope was cancelled while the count call ran, this throws
                // CancellationException before the second request is sent, and the catch block
                // rethrows it.
                scope.ensureActive()
                // Phase 2: full search with page size = returnedCount (from phase 1)
                val fullBody = request.body.copy(
                    p = "1",
                    c = returnedCount.toString()
                )
                // Asking for page 1 with a page size equal to the count lets one page hold every
                // counted item. A count of 40 sends page (p) "1" and count (c) "40".
                val listFuture = RequestFuture.newFuture<PhotoList>()
                val sid = CommonResource.getSelectedSession()?.sid
                // With no selected session the full request cannot be built, so this returns Error
                // wrapping an APICancelException without logging it.
                if (sid == null) {
                    ChainActionHandler.SearchFetchResult.Error(
                        APICancelException("Session unavailable")
                    )
                } else {
                    // Unlike phase 1, this request is built through RetrofitManager with the
                    // copied body and the session id. It is then enqueued with a RetrofitCallback
                    // that completes listFuture.
                    val call = RetrofitManager.getInstance().searchAPI.conditionSearchResultJson(
                        "desc",
                        "takenDate",
                        Constants.API_COLS,
                        fullBody,
                        sid
                    )
                    call.enqueue(RetrofitCallback(listFuture))
                    // Waits for the callback to fill listFuture, and any exception thrown here
                    // falls into the catch below.
                    val response = listFuture.get()

                    if (response == null) {
                        ChainActionHandler.SearchFetchResult.Empty
                    } else if (response.status != "0") {
                        ChainActionHandler.SearchFetchResult.Empty
                    } else {
                        // Entries with no fileItem, or with a null or blank id, are dropped, so
                        // the kept list can be shorter than the count: a count of 40 with 3 blank
                        // ids keeps 37 items.
                        val mediaEntries = response.dataList
                            .mapNotNull { it.fileItem }
                            .filter { !it.id.isNullOrBlank() }
                        DebugLog.log("ChainActionHandler: condition search count=$returnedCount returned ${mediaEntries.size} items")
                        if (mediaEntries.isEmpty()) {
                            ChainActionHandler.SearchFetchResult.Empty
                        } else {
                            ChainActionHandler.SearchFetchResult.Success(mediaEntries)
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
        // Cancellation, including the one from ensureActive, has to propagate so the coroutine
        // stops, rather than being turned into an Error result.
        if (e is CancellationException) throw e
        // Only the log message differs here; an APICancelException and any other failure both end
        // in Error(e).
        if (e is APICancelException) {
            DebugLog.log("ChainActionHandler: condition search cancelled: NAS disconnected")
        } else {
            DebugLog.log("ChainActionHandler: condition search failed: ${e.message}")
        }
        ChainActionHandler.SearchFetchResult.Error(e)
    }
}
