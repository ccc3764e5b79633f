/*
 * Turns legacy media broadcasts into VolumeChangeInfo events on the producer scope of the pre-API
 * 30 callback flow. Below API 30, uuidPathMap is keyed by path with the uuid as value, so each
 * intent's data path is used to look up the uuid. On a mount, the map is rebuilt before the
 * lookup. On any unmount-type action, the entry is removed only after the event is sent, so the
 * event still carries the uuid.
 */
package com.lanmetro.common.library.sdcard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanmetro.common.library.sdcard.QCL_VolumeChangeHelper.VolumeChangeInfo
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.channels.ProducerScope

// Forwards media mount/unmount broadcasts into the callback flow (pre-API 30)
class QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowVolumeChangeReceiverClosure1x1 internal constructor(
    private val scope: ProducerScope<VolumeChangeInfo>,
    private val ctx: Context
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        // The four removal-type actions fold into UNMOUNTED. Any other action is logged and
        // dropped without emitting anything.
        val mediaUnmounted = when (intent.action) {
            Intent.ACTION_MEDIA_EJECT,
            Intent.ACTION_MEDIA_UNMOUNTED,
            Intent.ACTION_MEDIA_REMOVED,
            Intent.ACTION_MEDIA_BAD_REMOVAL
                -> VolumeChangeInfo.UNMOUNTED
            Intent.ACTION_MEDIA_MOUNTED
                -> VolumeChangeInfo.MOUNTED
            else -> {
                DebugLog.log("Un handle intent action, which shouldn't happen")
                return
            }
        }

        // An intent with no data URI yields an empty path, which usually finds no map entry and so
        // gives an empty uuid.
        val path = intent.data?.path ?: ""

        if (mediaUnmounted == VolumeChangeInfo.MOUNTED) {
            // Refreshing first lets a newly inserted volume's uuid be found in the lookup below.
            QCL_VolumeChangeHelper.updateMap(ctx)
        }

        val uuid = synchronized(QCL_VolumeChangeHelper.uuidLock) {
            QCL_VolumeChangeHelper.uuidPathMap[path]
        } ?: ""
        DebugLog.log("volumeChangeBroadCastReceiverFlow intent: ${intent.action} , path: $path, uuid: $uuid")
        // trySend does not suspend; if the channel cannot take the event, it is lost rather than
        // blocking the receiver.
        scope.trySend(VolumeChangeInfo(uuid,path,mediaUnmounted))


        if (mediaUnmounted != VolumeChangeInfo.MOUNTED) {
            synchronized(QCL_VolumeChangeHelper.uuidLock){
                QCL_VolumeChangeHelper.uuidPathMap.remove(path)
            }
        }
    }

}
