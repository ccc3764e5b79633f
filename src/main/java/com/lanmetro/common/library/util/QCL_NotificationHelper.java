/*
 * Checks whether the app or a single notification channel may post notifications, and opens the
 * system's per-app notification settings page. Each public static method creates a stateless
 * private helper for the call and delegates to it. When the context is an Activity, the settings
 * page is started for a result under NOTIFICATION_SYSTEM_CONFIG_REQUEST_CODE. Any other context
 * starts it as a new task.
 */
package com.lanmetro.common.library.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

public class QCL_NotificationHelper {

    /**
     * Request code passed to startActivityForResult when the settings page is opened from an
     * Activity; onActivityResult receives this code back.
     */
    public static final int NOTIFICATION_SYSTEM_CONFIG_REQUEST_CODE = 20501;

    /**
     * True only when the channel exists, its importance is not NONE and app-level notifications
     * are enabled. An empty id or an unknown channel falls back to the app-level setting.
     */
    public static boolean isNotificationChannelEnabled(Context context, String channelId) {
        return new GenerateIntent<>().isNotificationChannelEnabled(context, channelId);
    }
    public static boolean isNotificationPermissionEnable(Context context) {
        return new GenerateIntent<>().isNotificationPermissionEnable(context);
    }

    public static void gotoNotificationSettingPage(Context context) {
        new GenerateIntent<>().gotoNotificationSettingPage(context);
    }

    /**
     * Builds an intent for the app's notification settings screen, naming this package through an
     * extra. It returns null only if building the intent throws.
     */
    public static Intent getNotificationSettingIntent(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Holds no state; the type parameter only requires a Context.
     */
    private static class GenerateIntent<T extends Context> {
        boolean isNotificationChannelEnabled(T context, String channelId) {
            try {
                // a channel with importance none counts as disabled
                if (!TextUtils.isEmpty(channelId)) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null){
                        NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                        if (channel != null) {
                            return (channel.getImportance() != NotificationManager.IMPORTANCE_NONE && NotificationManagerCompat.from(context).areNotificationsEnabled());
                        }
                    }
                }
                // no channel found: fall back to the app-level notification setting
                return NotificationManagerCompat.from(context).areNotificationsEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When the check throws, notifications are treated as enabled.
            return true;
        }

        /**
         * If the NotificationManager cannot be obtained, notifications are treated as enabled.
         */
        boolean isNotificationPermissionEnable(T context){
            NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null)
                return manager.areNotificationsEnabled();
            else
                return true;
        }
        void gotoNotificationSettingPage(T context) {
            try {
                Intent intent = getNotificationSettingIntent(context);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; an Activity can instead receive a result tagged with the
                // request code.
                if (context instanceof Activity)
                    ((Activity)context).startActivityForResult(intent, NOTIFICATION_SYSTEM_CONFIG_REQUEST_CODE);
                else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
