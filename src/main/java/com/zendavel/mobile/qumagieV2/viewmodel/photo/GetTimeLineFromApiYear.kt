/*
 * Fetches the year timeline through the view model; the result may be null.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData

internal suspend fun getTimeLineFromApiYear(
    vm: QuMagiePhotoViewModelV2,
): TimeLineData? = vm.getYearTimeLineFromAPI()
