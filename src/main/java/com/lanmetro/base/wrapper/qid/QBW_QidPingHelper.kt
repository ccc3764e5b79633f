/*
 * Starts two background geo-info probes, one with the China flag and one without, and applies the
 * region from the first probe that succeeds. pingGeoApi claims both thread slots under the
 * instance lock, so a call made while probes are still running returns at once. Each thread
 * decrements the count when it finishes. The shared hasResponse flag, read and written under the
 * same lock, lets only one success reach updateInfo. updateInfo writes the region to the database
 * and resets the cloud side only when that region differs from the stored one. init must run
 * before getInstance.
 */
package com.lanmetro.base.wrapper.qid

import android.content.Context

import com.zendavel.qnapcloudlinkp2p.CloudAPIController
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.debugtools.DebugLog

class QBW_QidPingHelper(private val ctx: Context) {
    @Volatile
    var pingThreadCount = 0

    @Volatile
    var hasResponse = false

    fun pingGeoApi() {
        synchronized(this) {
            if (pingThreadCount > 0) {
                return
            }
            // Set to the number of threads started below before any of them runs, so a concurrent
            // call already sees the probes as in flight.
            pingThreadCount = 2
            hasResponse = false
        }

        try {
            for (i in 0..1) {
                Thread {
                    DebugLog.log("updateInfo() i: $i")

                    DebugLog.log("updateInfo() 1 pingThreadCount: $pingThreadCount")
                    // Thread 0 probes with isChina false and thread 1 with isChina true.
                    val isChina = if (i == 1) true else false
                    val isGetGeoInfoSuccess = VlinkController1_1(ctx.applicationContext).getGeoInfo(
                        isChina,
                        3000
                    )
                    synchronized(this@QBW_QidPingHelper) {
                        if (isGetGeoInfoSuccess && !hasResponse) {
                            hasResponse = true
                            updateInfo(isChina)
                        } else {
                            hasResponse = false
                        }
                        pingThreadCount--
                    }
                    DebugLog.log("updateInfo() 2 pingThreadCount: $pingThreadCount")
                }.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateInfo(isInChina: Boolean) {
        DebugLog.log("updateInfo() isInChina: $isInChina")
        DebugLog.log("updateInfo() getCurrentRegion: ${QCL_RegionUtil.getCurrentRegion(ctx)}")
        // A matching stored region skips the write; otherwise the region is stored as 1 for China
        // and 0 otherwise.
        if (QCL_RegionUtil.isInChina(ctx) != isInChina) {
            DebugLog.log("updateInfo() side change! update db and QUTK!!!")
            QCL_RegionUtil.setCurrentSelectRegionToDB(
                ctx,
                if (isInChina) 1 else 0
            )
            CloudAPIController.getInstance().SetSide(ctx)
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: QBW_QidPingHelper? = null

        fun getInstance(): QBW_QidPingHelper {
            synchronized(this) {
                // Throws until init has created the instance.
                return INSTANCE ?: throw RuntimeException("error")
            }
        }

        fun init(ctx: Context) {
            synchronized(this) {
                // Later init calls keep the first instance and its context.
                if (INSTANCE == null) {
                    INSTANCE = QBW_QidPingHelper(ctx)
                }
            }
        }
    }
}
