/*
 * Builds an HTML bullet list of readable permission-group labels from the permissions this app's
 * own package requests. getPermissionStrings is the public entry point. It calls
 * getPrivacyPermissionContents, which reads the requested permission names from PackageManager,
 * maps each known name to one PermissionGroup and keeps one localized label per group in a TreeMap
 * keyed by the group's ordinal. Because of that key, labels come out in PermissionGroup
 * declaration order, not manifest order. Several permissions in the same group produce a single
 * label, and names that no case matches are dropped.
 */
package com.lanmetro.common.library.startupwizard;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanmetro.common.library.R;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class QCL_ChinaPrivacyUtil {
    /**
     * Each constant is matched as an exact string in the switch below, so a requested name spelled
     * any other way reaches the default branch and produces no label.
     */
    private static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    private static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    private static final String ACCESS_MEDIA_LOCATION = "android.permission.ACCESS_MEDIA_LOCATION";
    private static final String ACCESS_NETWORK_STATE = "android.permission.ACCESS_NETWORK_STATE";
    private static final String ACCESS_WIFI_STATE = "android.permission.ACCESS_WIFI_STATE";
    private static final String BLUETOOTH = "android.permission.BLUETOOTH";
    private static final String BLUETOOTH_ADMIN = "android.permission.BLUETOOTH_ADMIN";
    private static final String BLUETOOTH_ADVERTISE = "android.permission.BLUETOOTH_ADVERTISE";
    private static final String BLUETOOTH_CONNECT = "android.permission.BLUETOOTH_CONNECT";
    private static final String BLUETOOTH_SCAN = "android.permission.BLUETOOTH_SCAN";
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String CHANGE_NETWORK_STATE = "android.permission.CHANGE_NETWORK_STATE";
    private static final String CHANGE_WIFI_MULTICAST_STATE = "android.permission.CHANGE_WIFI_MULTICAST_STATE";
    /**
     * This is the one constant outside the android.permission namespace, and it shares the
     * NOTIFICATION label with POST_NOTIFICATIONS.
     */
    private static final String FIREBASE_MESSAGING = "com.google.android.c2dm.permission.RECEIVE";
    private static final String FOREGROUND_SERVICE = "android.permission.FOREGROUND_SERVICE";
    private static final String INTERNET = "android.permission.INTERNET";
    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String MODIFY_AUDIO_SETTINGS = "android.permission.MODIFY_AUDIO_SETTINGS";
    private static final String MOUNT_UNMOUNT_FILESYSTEMS = "android.permission.MOUNT_UNMOUNT_FILESYSTEMS";
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    private static final String READ_CONTACTS = "android.permission.READ_CONTACTS";
    private static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    private static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private static final String RECEIVE_BOOT_COMPLETED = "android.permission.RECEIVE_BOOT_COMPLETED";
    private static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    private static final String USE_BIOMETRIC = "android.permission.USE_BIOMETRIC";
    private static final String USE_FINGERPRINT = "android.permission.USE_FINGERPRINT";
    private static final String VIBRATE = "android.permission.VIBRATE";
    private static final String WAKE_LOCK = "android.permission.WAKE_LOCK";
    private static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Declaration order is display order, because getPrivacyPermissionContents uses ordinal() as
     * the sort key. Reordering, inserting or removing a constant moves labels in the output. For
     * example, CAMERA (ordinal 5) is listed after STORAGE_READ (ordinal 0) even when the manifest
     * requests CAMERA first.
     */
    public enum PermissionGroup {
        STORAGE_READ,
        STORAGE_WRITE,
        MEDIA_PHOTO_VIDEO,
        MEDIA_AUDIO,
        MEDIA_MODIFY_AUDIO,
        CAMERA,
        MICROPHONE,
        CONTACT,
        GPS_LOCATION,
        GPS_MEDIA_LOCATION,
        NETWORK_WIFI,
        NOTIFICATION,
        BIOMETRIC,
        WAKE_LOCK,
        FOREGROUND_SERVICE,
        BOOT_COMPLETED,
        BLUETOOTH_PAIR,
        BLUETOOTH_ACCESS,
        VIBRATE
    }

    /**
     * Returns one localized label per distinct group, in enum order. It returns null, not an empty
     * list, when context is null, the package lookup or a string lookup throws, nothing is
     * requested, or no requested name matches a group.
     */
    private static ArrayList<String> getPrivacyPermissionContents(Context context) {
        if (context == null) {
            return null;
        }
        try {
            // GET_PERMISSIONS is what makes requestedPermissions populated on the returned
            // PackageInfo, and the lookup targets this app's own package.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String requestedPermissions[] = info.requestedPermissions;
            // When the array is null or empty, the method skips straight to the final null return.
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                // Don't use HashMap, because it will not keep data as our required sequence.
                TreeMap<Integer, String> permissionMap = new TreeMap<>();
                // Each name maps to at most one group, and put overwrites the value under an
                // existing key, so duplicates still leave one entry. For example, requesting
                // INTERNET, ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE writes key 10 three times
                // and yields a single network label.
                for (String str : requestedPermissions) {
                    switch (str) {
                        case READ_EXTERNAL_STORAGE:
                            permissionMap.put(PermissionGroup.STORAGE_READ.ordinal(), context.getString(R.string.permission_group_storage_read));
                            break;
                        case WRITE_EXTERNAL_STORAGE:
                        // The mount and all-files permissions are reported under the same
                        // write-storage label as WRITE_EXTERNAL_STORAGE.
                        case MOUNT_UNMOUNT_FILESYSTEMS:
                        case MANAGE_EXTERNAL_STORAGE:
                            permissionMap.put(PermissionGroup.STORAGE_WRITE.ordinal(), context.getString(R.string.permission_group_storage_write));
                            break;
                        case READ_MEDIA_IMAGES:
                        case READ_MEDIA_VIDEO:
                            permissionMap.put(PermissionGroup.MEDIA_PHOTO_VIDEO.ordinal(), context.getString(R.string.permission_group_media_photo_video));
                            break;
                        case READ_MEDIA_AUDIO:
                            permissionMap.put(PermissionGroup.MEDIA_AUDIO.ordinal(), context.getString(R.string.permission_group_media_audio));
                            break;
                        case MODIFY_AUDIO_SETTINGS:
                            permissionMap.put(PermissionGroup.MEDIA_MODIFY_AUDIO.ordinal(), context.getString(R.string.permission_group_media_modify_audio));
                            break;
                        case CAMERA:
                            permissionMap.put(PermissionGroup.CAMERA.ordinal(), context.getString(R.string.permission_group_camera));
                            break;
                        case RECORD_AUDIO:
                            permissionMap.put(PermissionGroup.MICROPHONE.ordinal(), context.getString(R.string.permission_group_microphone));
                            break;
                        case READ_CONTACTS:
                            permissionMap.put(PermissionGroup.CONTACT.ordinal(), context.getString(R.string.permission_group_contact));
                            break;
                        case ACCESS_FINE_LOCATION:
                        case ACCESS_COARSE_LOCATION:
                            permissionMap.put(PermissionGroup.GPS_LOCATION.ordinal(), context.getString(R.string.permission_group_gps_location));
                            break;
                        // Media location is its own group, separate from fine and coarse location,
                        // so requesting both kinds yields two labels, under keys 8 and 9.
                        case ACCESS_MEDIA_LOCATION:
                            permissionMap.put(PermissionGroup.GPS_MEDIA_LOCATION.ordinal(), context.getString(R.string.permission_group_gps_media_location));
                            break;
                        case INTERNET:
                        case ACCESS_NETWORK_STATE:
                        case CHANGE_NETWORK_STATE:
                        case ACCESS_WIFI_STATE:
                        case CHANGE_WIFI_MULTICAST_STATE:
                            permissionMap.put(PermissionGroup.NETWORK_WIFI.ordinal(), context.getString(R.string.permission_group_network_wifi));
                            break;
                        case POST_NOTIFICATIONS:
                        case FIREBASE_MESSAGING:
                            permissionMap.put(PermissionGroup.NOTIFICATION.ordinal(), context.getString(R.string.permission_group_notification));
                            break;
                        case USE_BIOMETRIC:
                        case USE_FINGERPRINT:
                            permissionMap.put(PermissionGroup.BIOMETRIC.ordinal(), context.getString(R.string.permission_group_biometric));
                            break;
                        case WAKE_LOCK:
                            permissionMap.put(PermissionGroup.WAKE_LOCK.ordinal(), context.getString(R.string.permission_group_wake_lock));
                            break;
                        case FOREGROUND_SERVICE:
                            permissionMap.put(PermissionGroup.FOREGROUND_SERVICE.ordinal(), context.getString(R.string.permission_group_foreground_service));
                            break;
                        case RECEIVE_BOOT_COMPLETED:
                            permissionMap.put(PermissionGroup.BOOT_COMPLETED.ordinal(), context.getString(R.string.permission_group_boot_completed));
                            break;
                        // Plain BLUETOOTH gets the pairing label, while the admin, advertise,
                        // connect and scan permissions below share the access label.
                        case BLUETOOTH:
                            permissionMap.put(PermissionGroup.BLUETOOTH_PAIR.ordinal(), context.getString(R.string.permission_group_bluetooth_pair));
                            break;
                        case BLUETOOTH_ADMIN:
                        case BLUETOOTH_ADVERTISE:
                        case BLUETOOTH_CONNECT:
                        case BLUETOOTH_SCAN:
                            permissionMap.put(PermissionGroup.BLUETOOTH_ACCESS.ordinal(), context.getString(R.string.permission_group_bluetooth_access));
                            break;
                        case VIBRATE:
                            permissionMap.put(PermissionGroup.VIBRATE.ordinal(), context.getString(R.string.permission_group_vibrate));
                            break;
                        // Supporting a new permission group takes three things: an enum constant,
                        // a string resource and a case here. Without the case the permission is
                        // skipped.
                        default:
                            break;
                    }
                }
                // entrySet of a TreeMap iterates in ascending key order, which is what puts the
                // copied labels in enum order.
                if (permissionMap.size() > 0) {
                    ArrayList<String> permissionStrings = new ArrayList<>();
                    for (Map.Entry<Integer, String> entry : permissionMap.entrySet()) {
                        permissionStrings.add(entry.getValue());
                    }
                    return permissionStrings;
                }
            }
        } catch (Exception e) {
            // Exceptions from the package lookup (including a name-not-found error) and from a
            // missing string resource are logged here, and control falls through to return null.
            DebugLog.log(e);
        }
        return null;
    }

    /**
     * Returns an HTML fragment rather than plain text, meant for a view that renders HTML. It
     * returns an empty string when context is null or no label was found; the result is never
     * null.
     */
    public static String getPermissionStrings(Context context) {
        if (context == null) {
            return "";
        }

        ArrayList<String> entries = getPrivacyPermissionContents(context);
        StringBuilder permissionStringBuilder = new StringBuilder();
        if (entries != null) {
            for (String entry : entries) {
                // Each label is preceded by a line break, two non-breaking spaces, a bullet entity
                // and two more spaces, so the fragment always begins with a break. For example,
                // labels Camera and Microphone become two bulleted lines, each starting with <br>.
                permissionStringBuilder.append("<br>&nbsp;&nbsp;&#8226;&nbsp;&nbsp;");
                permissionStringBuilder.append(entry);
            }
        }

        return permissionStringBuilder.toString();
    }
}
