/*
 * Date-time callback bound to a single media item: the dialog returns a timestamp and this class
 * forwards it, together with the captured SimpleMediaData, to the view model.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3

/**
 * Edits the date time of a single media
 */
class QuMagieVideoFragmentV3MPhotosGridViewEventListenerEditSingleMediaDateTimeClosure1x1 internal constructor(
    private val fragment: QuMagieVideoFragmentV3,
    private val simpleMediaData: SimpleMediaData
) : QuMagiePhotoFragmentV3.OnDateTimeSelectListener {
    /**
     * Only the captured item is edited, whatever the selection is at that moment.
     */
    override fun selectDateTime(dateTimeTS: Long) {
        fragment.mAlbumPhotoViewModel.editMediaDateTime(simpleMediaData, dateTimeTS)
    }
}
