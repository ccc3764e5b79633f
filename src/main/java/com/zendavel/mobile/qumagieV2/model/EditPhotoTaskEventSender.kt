/*
 * Process-wide broadcast of photo-edit task status codes. Senders call tryEmit and collectors read
 * event. With no replay, a collector sees only events emitted after it subscribes, and events sent
 * with no collector are lost. TaskEvent is Parcelable so the status can travel in an Intent or
 * Bundle.
 */
package com.zendavel.mobile.qumagieV2.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object EditPhotoTaskEventSender {

    data class TaskEvent(val status:Int) : Parcelable {
        constructor(parcel: Parcel) : this(parcel.readInt()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(status)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TaskEvent> {
            override fun createFromParcel(parcel: Parcel): TaskEvent {
                return TaskEvent(parcel)
            }

            override fun newArray(size: Int): Array<TaskEvent?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Buffers up to 10 undelivered events for a slow collector, then drops the oldest, so tryEmit
     * never suspends or reports failure.
     */
    private val _event = MutableSharedFlow<TaskEvent>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val event: SharedFlow<TaskEvent> = _event.asSharedFlow()

    fun tryEmit(event: TaskEvent) {
        _event.tryEmit(event)
    }
}
