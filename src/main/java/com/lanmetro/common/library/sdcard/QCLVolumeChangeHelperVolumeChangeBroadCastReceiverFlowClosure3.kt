package com.lanmetro.common.library.sdcard

import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.flow.FlowCollector

internal class QCLVolumeChangeHelperVolumeChangeBroadCastReceiverFlowClosure3 :
    suspend (FlowCollector<QCL_VolumeChangeHelper.VolumeChangeInfo>, Throwable?) -> Unit {

    /**
     * Runs on completion, normal or exceptional: counts one collector less and, once the last
     * collector finishes, drops the cached flow and empties the UUID-path map under its lock.
     */
    override suspend fun invoke(
        collector: FlowCollector<QCL_VolumeChangeHelper.VolumeChangeInfo>,
        e: Throwable?
    ) {
        if (QCL_VolumeChangeHelper.collector.decrementAndGet() == 0) {
            QCL_VolumeChangeHelper._collectStorageFlow = null
            synchronized(QCL_VolumeChangeHelper.uuidLock) {
                QCL_VolumeChangeHelper.uuidPathMap.clear()
            }
        }
        DebugLog.log("volumeChangeBroadCastReceiverFlow Finished!!")
    }
}
