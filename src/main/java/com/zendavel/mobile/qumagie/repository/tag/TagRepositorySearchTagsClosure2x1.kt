/*
 * Both callbacks resume the continuation normally, with the keyword list on success and an Error
 * carrying the message on failure, so the suspended caller gets a SearchResult instead of an
 * exception.
 */
package com.zendavel.mobile.qumagie.repository.tag

import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchTag
import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Bridges the callback-based search API to a suspend call. */
class TagRepositorySearchTagsClosure2x1 internal constructor(
    private val cont: CancellableContinuation<SearchResult>
) : ApiCallback<SearchTag> {
    override fun onSuccess(result: SearchTag) {
        // A null or empty dataList gives no keywords; entries lacking "item" or a keyword are
        // dropped.
        val keywords = result.dataList
            ?.takeIf { it.isNotEmpty() }
            ?.mapNotNull { it["item"]?.keyword }
            ?: emptyList()
        cont.resume(SearchResult.Success(keywords))
    }

    override fun onError(error: ApiErrorException) {
        DebugLog.log("[TagRepository] searchTags error: ${error.message}")
        cont.resume(SearchResult.Error(error.message))
    }
}
