/*
 * Requests one page of people albums for the selected session and emits the returned data list
 * into the receiving collector.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<ArrayList<PeopleDataList>>.emitPeopleAlbums(
    page: Int,
    count: String
) {
    val peopleListFuture = RequestFuture.newFuture<PeopleList>()
    // The offset uses ALBUMAPI_MAX_COUNT rather than count, so page 2 starts at 2 ×
    // ALBUMAPI_MAX_COUNT whatever size count asks for.
    val start =
        (page * Constants.ALBUMAPI_MAX_COUNT).toString()

    GetAlbumAPI.getPeopleAlbum(
        CommonResource.getSelectedSession(),
        start,
        count,
        peopleListFuture
    )
    // Emits only after the future yields its result; any exception from get() is not caught here
    // and reaches the caller.
    emit(peopleListFuture.get().getDataList())
}
