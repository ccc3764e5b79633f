/*
 * Supplies a suspend lambda that starts two child coroutines in the given scope and waits for
 * both. It returns their timeline results together as a two-element list.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class QuMagiePhotoViewModelV2GetTimeLineFromDBClosure1x1x1(
    private val viewModel: QuMagiePhotoViewModelV2,
    private val fromAISearch: Boolean
) : suspend (CoroutineScope) -> List<TimeLineData?> {

    // Loads the month/day and the year timelines in parallel.
    override suspend fun invoke(scope: CoroutineScope): List<TimeLineData?> =
        listOf(
            scope.async {
                // Index 0 of the returned list is the month/day timeline and index 1 is the year
                // timeline, because awaitAll keeps input order. If either load fails, awaitAll
                // throws instead of returning a partial list.
                viewModel.getMonthDayTimeLineFromDB(fromAISearch)
            },
            scope.async {
                viewModel.getYearTimeLineFromDB()
            }
        ).awaitAll()
}
