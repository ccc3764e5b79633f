package com.zendavel.mobile.qumagieV2.model.filetransfer

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.zendavel.mobile.qumagie.R

/**
 * The notifications of one kind of transfer ([transferType], 2 for auto upload) on one channel:
 * the running count of remaining, failed and completed tasks, and the foreground notice of the
 * worker that runs them. The channel is made by [createChannel] on first use, or at once with
 * [autoCreate].
 */
class TransferNotificationHelper(
    val transferType: Int,
    context: Context,
    private val channelId: String,
    private val channelName: String,
    autoCreate: Boolean = true,
    private val createChannel: () -> Any? = {},
) {
    private val appContext = context.applicationContext
    private val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val shownIds = HashSet<Int>()
    private var lastCounts: Triple<Int, Int, Int>? = null
    private var channelReady = false

    init {
        if (autoCreate) {
            manager.createNotificationChannel(
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
            )
            channelReady = true
        }
    }

    private fun ensureChannel() {
        if (!channelReady) {
            createChannel()
            channelReady = true
        }
    }

    private fun build(text: String, ongoing: Boolean): Notification {
        ensureChannel()
        val launch = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)
        return NotificationCompat.Builder(appContext, channelId)
            .setSmallIcon(R.drawable.view_upload)
            .setContentTitle(channelName)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(ongoing)
            .apply {
                if (launch != null) {
                    setContentIntent(
                        PendingIntent.getActivity(appContext, transferType, launch, PendingIntent.FLAG_IMMUTABLE)
                    )
                }
            }
            .build()
    }

    private fun countText(remain: Int, fail: Int, complete: Int): String =
        appContext.getString(R.string.remaining_auto_upload_files_template, remain.toString()) +
            " · " + appContext.getString(R.string.str_failed) + " " + fail +
            " · " + appContext.getString(R.string.complete) + " " + complete

    /** Shows the counts under [notificationId]; the same counts again are not re-posted. */
    @Synchronized
    fun updateCountInfo(notificationId: Int, remain: Int, fail: Int, complete: Int) {
        val counts = Triple(remain, fail, complete)
        if (counts == lastCounts && notificationId in shownIds) return
        lastCounts = counts
        shownIds.add(notificationId)
        manager.notify(notificationId, build(countText(remain, fail, complete), ongoing = remain > 0))
    }

    /** The notice a foreground worker shows while it runs, with the last counts known. */
    fun createForegroundInfo(notificationId: Int): ForegroundInfo {
        val (remain, fail, complete) = lastCounts ?: Triple(0, 0, 0)
        val notification = build(countText(remain, fail, complete), ongoing = true)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(notificationId, notification)
        }
    }

    @Synchronized
    fun cancelNotification(notificationId: Int) {
        shownIds.remove(notificationId)
        manager.cancel(notificationId)
    }

    @Synchronized
    fun cancelAllNotification() {
        shownIds.forEach { manager.cancel(it) }
        shownIds.clear()
        lastCounts = null
    }

    /** Forgets the last counts, so the next update is shown whatever it holds. */
    @Synchronized
    fun reset() {
        lastCounts = null
    }
}
