/*
 * Captures a user id, a cache key and a timeline so that the timeline cache write can run later in
 * whichever coroutine invokes it.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2InsertOrUpdateTimelineDBClosure2(
    private val uid: String,
    private val cacheKey: String,
    private val cacheContent: TimeLineData
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is unused. Nothing here catches errors, so any exception from the
        // write reaches the caller.
        QuMagieCacheUtil.insertOrUpdateTimelineDB(uid, cacheKey, cacheContent)
    }
}
