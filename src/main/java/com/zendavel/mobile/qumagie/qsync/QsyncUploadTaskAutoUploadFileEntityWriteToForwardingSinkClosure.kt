/*
 * Wraps an upload sink so that every write also updates the task's transferred bytes and average
 * speed, using atomic counters the caller must seed first, since each is read with a non-null
 * assertion. The speed is also saved through CommonResource when an update period has passed.
 */
package com.zendavel.mobile.qumagie.qsync

import android.os.SystemClock
import com.zendavel.mobile.qumagie.common.CommonResource
import java.util.concurrent.atomic.AtomicReference
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink

class QsyncUploadTaskAutoUploadFileEntityWriteToForwardingSinkClosure internal constructor(
    sink: BufferedSink,
    private val currentLength: AtomicReference<Long?>,
    private val task: QsyncUploadTask,
    private val entity: QsyncUploadTask.AutoUploadFileEntity,
    private val elapseTimeInSeconds: AtomicReference<Float?>,
    private val startPeriod: Long,
    private val periodElapseStart: AtomicReference<Long?>
) : ForwardingSink(sink)
{
    override fun write(source: Buffer, byteCount: Long) {
        // Bytes go downstream first, so a write that throws leaves the counters unchanged.
        super.write(source, byteCount)
        // 目前進度
        var updatePeriodElapse = SystemClock.uptimeMillis()
        currentLength.set(currentLength.get()!! + byteCount)
        // Capped so reported progress never exceeds the content length.
        task.mTransferedFileLengthInBytes = if ((currentLength.get()!! > entity.contentLength())) entity.contentLength() else currentLength.get()!!
        elapseTimeInSeconds.set((updatePeriodElapse-startPeriod) / 1000f)

        // Example: 300,000 bytes after 0.4 s is clamped to 1 s and gives 300,000 B/s rather than
        // 750,000 B/s, which also avoids dividing by zero at the start.
        if (elapseTimeInSeconds.get()!! < 1) {
            // 在一秒鐘以內要能看到速度
            elapseTimeInSeconds.set(1.0f)
        }

        // 更新速度
        task.mAverageTransferSpeedInBytesPerSecond = currentLength.get()!! / elapseTimeInSeconds.get()!!
        // A start of -1 forces the first save, and reaching the total length forces one too.
        if (periodElapseStart.get() == -1L ||
            currentLength.get() == task.mTotalFileLengthInBytes ||
            ((updatePeriodElapse - periodElapseStart.get()!!) > task.UPDATE_PERIOD_MILLIS)) {
            // 上傳狀況改變時儲存平均速度
            periodElapseStart.set(updatePeriodElapse)
            CommonResource.setAutoPhotoUploadAverageSpeed(
                task.mAverageTransferSpeedInBytesPerSecond,
                task.itemId
            )
        }
    }
}
