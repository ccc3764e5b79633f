/*
 * Observes single-use PlayData events and opens the media player's detail view at the event's
 * playlist and position.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import androidx.lifecycle.Observer

import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData

class QuMagieFolderFragmentV2SetupObserverClosure1x23 : Observer<Event<PlayData>> {
    override fun onChanged(value: Event<PlayData>) {
        // Only content that getContentIfNotHandled returns non-null is acted on.
        value.getContentIfNotHandled()?.let {
            MediaPlayerManagerV2.instance.openDetailInfo(it.playlist, it.position)
        }
    }
}
