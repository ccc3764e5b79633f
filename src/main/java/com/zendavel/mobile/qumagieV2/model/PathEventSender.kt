/*
 * Process-wide broadcast of path events that carry a path with optional album and file IDs.
 * Senders call tryEmit and collectors read event. With no replay, only collectors already
 * subscribed receive an event. PathEvent is Parcelable so it can travel in an Intent or Bundle.
 */
package com.zendavel.mobile.qumagieV2.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object PathEventSender {

    /**
     * albumID defaults to an empty string and may also be null, but the other three strings are
     * non-null.
     */
    data class PathEvent(val path: String, val albumID: String? = "", val newFileID:String = "", val originFileID:String = ""):Parcelable {
        /**
         * Reads fields in the same order writeToParcel writes them. A null path, newFileID or
         * originFileID in the parcel throws at the !! here.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!
        ) {
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(path)
            dest.writeString(albumID)
            dest.writeString(newFileID)
            dest.writeString(originFileID)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PathEvent> {
            override fun createFromParcel(parcel: Parcel): PathEvent {
                return PathEvent(parcel)
            }

            override fun newArray(size: Int): Array<PathEvent?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Keeps at most 10 undelivered events for a slow collector and drops the oldest beyond that,
     * so emitting never blocks the caller.
     */
    private val _event = MutableSharedFlow<PathEvent>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val event: SharedFlow<PathEvent> = _event.asSharedFlow()

    fun tryEmit(event: PathEvent) {
        _event.tryEmit(event)
    }
}
