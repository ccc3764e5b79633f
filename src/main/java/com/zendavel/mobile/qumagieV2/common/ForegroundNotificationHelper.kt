/*
 * Posts notifications and moves the context in and out of foreground state when it is a Service.
 * The isForeground flag records whether startForeground was called, so the first foreground update
 * promotes and later ones only notify, while a background update or a cancel demotes. Each public
 * method first calls lazyCreateChannelCb so a channel exists before posting.
 */
package com.zendavel.mobile.qumagieV2.common

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

open class ForegroundNotificationHelper (open val ctx: Context, val lazyCreateChannelCb: () -> Boolean) {
    var isForeground: Boolean = false
    protected val notificationManager:NotificationManager by lazy {
        ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @SuppressLint("MissingPermission")
    suspend fun updateNotification(notificationId:Int, notification:Notification, foreground:Boolean) {
        withContext(Dispatchers.Main) {
            lazyCreateChannelCb()
            if(foreground) {
                if(!isForeground) {
                    (ctx as? Service)?.startForeground(notificationId, notification)
                    // Set even when ctx is not a Service and startForeground was skipped.
                    isForeground = true
                } else {
                    notificationManager.notify(notificationId, notification)
                }
            } else {
                //In this case, we can send the background notification, or stop the foreground notification
                //delay 1 second before releasing the foreground notification
                delay(1000)
                // Posting before stopForeground(false) leaves this notification visible after
                // demotion; the call runs on Main after a one-second wait.
                notificationManager.notify(notificationId, notification)
                if(isForeground) {
                    (ctx as? Service)?.stopForeground(false)
                    isForeground = false
                }
            }
        }
    }

    /**
     * Never touches isForeground, so it does not promote or demote, and it posts from the IO
     * dispatcher.
     */
    @SuppressLint("MissingPermission")
    suspend fun updateNotification(notificationId:Int, notification:Notification, delayMs:Long = 0) {
        withContext(Dispatchers.IO) {
            lazyCreateChannelCb()
            if(delayMs>0) {
                kotlinx.coroutines.delay(delayMs)
            }
            notificationManager.notify(notificationId, notification)
        }
    }

    open fun cancelNotification(notificationId:Int) {
        lazyCreateChannelCb()
        // While foreground, stopForeground(true) removes the notification and notificationId is
        // unused; otherwise cancel failures are only logged.
        if(isForeground) {
            (ctx as? Service)?.stopForeground(true)
            isForeground = false
        } else {
            try {
                notificationManager.cancel(notificationId)
            } catch (e:Exception) {
                DebugLog.log(e)
            }
        }
    }
}
