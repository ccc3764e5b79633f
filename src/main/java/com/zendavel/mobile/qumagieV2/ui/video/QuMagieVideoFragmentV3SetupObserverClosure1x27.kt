/*
 * LiveData observer that opens the media player's detail view for a play request.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import androidx.lifecycle.Observer

import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData

/**
 *observer for playing data
 */
class QuMagieVideoFragmentV3SetupObserverClosure1x27 internal constructor() : Observer<Event<PlayData>> {
    override fun onChanged(value: Event<PlayData>) {
        // The detail view opens only when getContentIfNotHandled returns non-null, using the
        // PlayData playlist and position.
        val playData = value.getContentIfNotHandled()
        if (playData != null)
             MediaPlayerManagerV2.instance.openDetailInfo(playData.playlist, playData.position)
    }
}
