package com.zendavel.mobile.qumagieV2.util

import java.util.concurrent.atomic.AtomicLong

/**
 * Typed events that describe what kind of album data changed.
 *
 * Each event carries a monotonically-increasing [version] so that
 * successive events differ even when the payload (e.g. albumId) is
 * identical.
 */
sealed class AlbumChangeEvent {

    /** The set of albums changed. */
    data class ListChanged(
        override val version: Long = nextVersion()
    ) : AlbumChangeEvent()

    /** A single album's content changed. */
    data class ContentChanged(
        val albumId: String,
        override val version: Long = nextVersion()
    ) : AlbumChangeEvent()

    /** Monotonic version so events stay distinct even for identical payloads. */
    abstract val version: Long

    companion object {
        /**
         * Shared by every event subtype, so versions are unique across both ListChanged and
         * ContentChanged.
         */
        private val versionCounter = AtomicLong(0)
        /**
         * incrementAndGet starts at 1 and stays distinct under concurrent construction; two
         * ContentChanged("a") events compare unequal because their versions differ.
         */
        internal fun nextVersion(): Long = versionCounter.incrementAndGet()
    }
}
