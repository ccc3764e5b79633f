/*
 * Callback for an add-to-album request. On success it either chains the video step or publishes
 * albumId as a one-shot Event on mMyAlbumAddedTo.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData

class MyAlbumAddViewModelAddToAlbumClosure internal constructor(
    private val mediaType: String,
    private val model: MyAlbumAddViewModel,
    private val albumId: String
) : ApiCallback<StatusData> {

    override fun onSuccess(result: StatusData) {
        if (mediaType == "photo") {
            // A photo result with queued video ids hands off to addVideoToAlbum instead of
            // signalling completion here.
            if (model.mVideoIdList.isNotEmpty()) {
                model.addVideoToAlbum(albumId)
            } else {
                model.mMyAlbumAddedTo.value = Event(albumId)
            }
        } else {
            model.mMyAlbumAddedTo.value = Event(albumId)
        }
    }

    /**
     * Errors are swallowed, so observers of mMyAlbumAddedTo receive no event for a failed request.
     */
    override fun onError(error: ApiErrorException) = Unit
}
