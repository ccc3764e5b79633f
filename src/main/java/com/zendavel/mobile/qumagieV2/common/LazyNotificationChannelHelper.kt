/*
 * Registers notification channels with the system NotificationManager, each with vibration and
 * sound turned off. The auto-upload channel is registered on the first read of
 * createAutoUploadChannel, and lazy keeps later reads from registering it again.
 */
package com.zendavel.mobile.qumagieV2.common

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R

object LazyNotificationChannelHelper {
    /**
     * Read this property only for its side effect: the stored true just marks that creation ran.
     */
    val createAutoUploadChannel by lazy {
        createChannel(
            "QuMagie_AutoUpload",
            QuMagieApp.context.getString(R.string.str_autoupload_task_channel)
        )

        true
    }

    fun createChannel(
        channelId: String,
        channelName: String,
        importanceLevel: Int = NotificationManager.IMPORTANCE_DEFAULT
    ) {

        val channel = NotificationChannel(channelId, channelName, importanceLevel)
        channel.enableVibration(false)
        channel.setSound(null, null)

        // Get an instance of the Notification manager
        val manager: NotificationManager =
            QuMagieApp.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Create the channel for the notification
        manager.createNotificationChannel(channel)
    }
}
