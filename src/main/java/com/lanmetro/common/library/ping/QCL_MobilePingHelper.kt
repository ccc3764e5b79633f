/*
 * Starts the ping only when a log-reporting setting read through the given Context is enabled.
 */
package com.lanmetro.common.library.ping

import android.content.Context
import com.lanmetro.debugtools.LogReporter

class QCL_MobilePingHelper {
    companion object {
        // Pings only when log reporting is enabled
        @JvmStatic
        fun doPing(context: Context){
            if(LogReporter.getLogReorterEnabled(context)){
                // Returns without waiting, because the ping runs on a separate thread.
                QCL_MobileNetworkCheckController.getInstance().startPingGoogle()
            }
        }
    }
}
