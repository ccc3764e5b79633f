/*
 * Start hook for the volume-change flow: it logs, refreshes the helper's map from the context,
 * then adds one to the shared collector count that the completion hook decrements before clearing
 * cached state.
 */
package com.lanmetro.common.library.sdcard

import android.content.Context
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.flow.FlowCollector

internal class QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure2(
    private val ctx: Context
) : suspend (FlowCollector<QCL_VolumeChangeHelper.VolumeChangeInfo>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<QCL_VolumeChangeHelper.VolumeChangeInfo>) {
        DebugLog.log("volumeChangeBroadCastReceiverFlow start!!")
        QCL_VolumeChangeHelper.updateMap(ctx)
        QCL_VolumeChangeHelper.collector.incrementAndGet()
    }
}
