/*
 * Fetches the people album count for the selected session and emits it into the receiving flow
 * collector.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleCount

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<PeopleCount>.emitPeopleAlbumCount() {
    val peopleCountFuture = RequestFuture.newFuture<PeopleCount>()
    GetAlbumAPI.getPeopleAlbumCount(
        CommonResource.getSelectedSession(),
        peopleCountFuture
    )
    // Waits on the future's result and emits it; any exception from get() is not caught here and
    // reaches the caller.
    emit(peopleCountFuture.get())
}
