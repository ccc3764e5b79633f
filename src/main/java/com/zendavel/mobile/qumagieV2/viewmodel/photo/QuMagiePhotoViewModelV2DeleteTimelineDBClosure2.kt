/*
 * Suspend function object that deletes the cached timeline database for the given uid and cache
 * key. It ignores the coroutine scope it receives.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePhotoViewModelV2DeleteTimelineDBClosure2(
    private val uid: String,
    private val cacheKey: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        QuMagieCacheUtil.deleteTimelineDB(uid, cacheKey)
    }
}
