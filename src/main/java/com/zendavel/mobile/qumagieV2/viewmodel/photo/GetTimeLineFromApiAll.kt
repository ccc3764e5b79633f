/*
 * Runs the month-day and year timeline fetches concurrently and returns both results in that
 * order; if either throws, coroutineScope cancels the other and rethrows.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun getTimeLineFromApiAll(
    vm: QuMagiePhotoViewModelV2,
    fromAISearch: Boolean,
): List<TimeLineData?> = coroutineScope {
    listOf(
        async { getTimeLineFromApiMonthDay(vm, fromAISearch) },
        async { getTimeLineFromApiYear(vm) }
    ).awaitAll()
}
