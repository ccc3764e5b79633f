/*
 * Opens the player's detail info at the event's playlist position.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import androidx.lifecycle.Observer
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData

class QuMagieAlbumPhotoFragmentV3SetupObserverClosure1x36 internal constructor() : Observer<Event<PlayData>> {

    override fun onChanged(value: Event<PlayData>) {
        // The block runs only when getContentIfNotHandled returns non-null content.
        value.getContentIfNotHandled()?.apply {
            MediaPlayerManagerV2.instance.openDetailInfo(playlist, position)
        }
    }
}
