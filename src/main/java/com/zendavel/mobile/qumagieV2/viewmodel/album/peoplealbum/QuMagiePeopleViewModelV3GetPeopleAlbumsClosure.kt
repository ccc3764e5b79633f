/*
 * Fetches one page of people albums for the selected session as a suspend function value that
 * emits a single PeopleList into the given flow collector.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.album.peoplealbum

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleList

import kotlinx.coroutines.flow.FlowCollector

internal class QuMagiePeopleViewModelV3GetPeopleAlbumsClosure(
    private val page: Int,
    private val count: String
) : suspend (FlowCollector<PeopleList>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PeopleList>) {
        val future = RequestFuture.newFuture<PeopleList>()
        // The offset scales with ALBUMAPI_MAX_COUNT rather than count, so page 2 starts at 2 *
        // ALBUMAPI_MAX_COUNT.
        val start = (page * Constants.ALBUMAPI_MAX_COUNT).toString()
        GetAlbumAPI.getPeopleAlbum(
            CommonResource.getSelectedSession(),
            start, count, future
        )
        // The future is handed to the API call first and read afterwards, so the emitted value is
        // that request's result.
        collector.emit(future.get())
    }
}
