/*
 * Fetches the month-day timeline through the view model, passing the AI-search flag along.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

internal suspend fun getTimeLineFromApiMonthDay(
    vm: QuMagiePhotoViewModelV2,
    fromAISearch: Boolean,
): TimeLineData = vm.getMonthDayTimeLineFromAPI(fromAISearch)
