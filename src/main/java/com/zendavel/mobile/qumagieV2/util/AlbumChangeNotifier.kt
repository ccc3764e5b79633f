package com.zendavel.mobile.qumagieV2.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Single source of truth for album-related change events, published
 * through typed [SharedFlow]s.
 */
object AlbumChangeNotifier {

    /**
     * Replay 1 hands the latest event to late subscribers; with DROP_OLDEST the buffer never
     * blocks, so slow collectors lose older events instead.
     */
    private val _listChangedFlow = MutableSharedFlow<AlbumChangeEvent.ListChanged>(
        replay = 1,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Emits when the album list changes. */
    val listChangedFlow: SharedFlow<AlbumChangeEvent.ListChanged> = _listChangedFlow.asSharedFlow()

    /**
     * Same policy as the list flow, so a burst of content changes for different albums may drop
     * all but the newest ten.
     */
    private val _contentChangedFlow = MutableSharedFlow<AlbumChangeEvent.ContentChanged>(
        replay = 1,
        extraBufferCapacity = 8,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /** Emits when a specific album's content changes. */
    val contentChangedFlow: SharedFlow<AlbumChangeEvent.ContentChanged> = _contentChangedFlow.asSharedFlow()

    /**
     * Non-suspending publish: tryEmit always succeeds under DROP_OLDEST, so its result is not
     * checked.
     */
    fun publish(event: AlbumChangeEvent) {
        when (event) {
            is AlbumChangeEvent.ListChanged -> _listChangedFlow.tryEmit(event)
            is AlbumChangeEvent.ContentChanged -> _contentChangedFlow.tryEmit(event)
        }
    }
}
