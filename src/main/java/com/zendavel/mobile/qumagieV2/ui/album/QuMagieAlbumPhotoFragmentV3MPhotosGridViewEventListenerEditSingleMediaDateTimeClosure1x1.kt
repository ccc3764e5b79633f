/*
 * Receives the date and time picked for a single media item and passes it, with the item captured
 * at construction, to the album view model's editMediaDateTime.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3

class QuMagieAlbumPhotoFragmentV3MPhotosGridViewEventListenerEditSingleMediaDateTimeClosure1x1 internal constructor(
    private val fragment: QuMagieAlbumPhotoFragmentV3,
    private val simpleMediaData: SimpleMediaData,
) : QuMagiePhotoFragmentV3.OnDateTimeSelectListener {

    override fun selectDateTime(time: Long) {
        fragment.mAlbumPhotoViewModel.editMediaDateTime(simpleMediaData, time)
    }
}
