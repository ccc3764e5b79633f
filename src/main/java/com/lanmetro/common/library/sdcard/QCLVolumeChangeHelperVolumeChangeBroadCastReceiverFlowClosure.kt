/*
 * Turns storage mount, eject and bad-removal broadcasts into a callback flow: the producer
 * registers a receiver built from the producer scope and context, then suspends until the flow's
 * channel closes, and only then unregisters that receiver.
 */
package com.lanmetro.common.library.sdcard

import android.content.Context
import android.content.IntentFilter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure(
    private val ctx: Context
) : suspend (ProducerScope<QCL_VolumeChangeHelper.VolumeChangeInfo>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<QCL_VolumeChangeHelper.VolumeChangeInfo>) {
        val intentFilter = IntentFilter().apply {
            addAction("android.intent.action.MEDIA_EJECT")
            addAction("android.intent.action.MEDIA_MOUNTED")
            //ACTION_MEDIA_BAD_REMOVAL 某個 storage 被拔掉的通知
            addAction("android.intent.action.MEDIA_BAD_REMOVAL")
            // Media broadcasts carry a file URI as their data, so a filter without this scheme
            // would not match them.
            addDataScheme("file")
        }
        val volumeChangeReceiver =
            QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowVolumeChangeReceiverClosure1x1(scope, ctx)
        ctx.registerReceiver(volumeChangeReceiver, intentFilter)

        scope.awaitClose {
            ctx.unregisterReceiver(volumeChangeReceiver)
        }
    }
}
