/*
 * Asks the server for the selected session's index progress and reports whether face indexing is
 * still running.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress

internal suspend fun isPeopleIndexBusy(): Boolean {
    val isBusyPeople = RequestFuture.newFuture<AlbumIndexProgress>()
    GetAlbumAPI.getIndexProgress(
        CommonResource.getSelectedSession(),
        isBusyPeople
    )
    return try {
        // Only the face status "update_index" or "busy" counts as busy; any other status yields
        // false.
        when (isBusyPeople.get().result.face.status) {
            "update_index",
            "busy" -> true
            else -> false
        }
    } catch (e: Exception) {
        // Any exception while waiting for or reading the response is reported as not busy, so
        // callers never see a failure from this check.
        false
    }
}
