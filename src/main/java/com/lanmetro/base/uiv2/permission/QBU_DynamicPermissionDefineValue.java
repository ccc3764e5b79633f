/*
 * Integer codes shared across the permission UI: one request code and one type code per permission
 * group, with variants numbered next to their group's base (camera 130 and QR scanning 131;
 * Bluetooth 260 to 262).
 */
package com.lanmetro.base.uiv2.permission;

public class QBU_DynamicPermissionDefineValue
{
    /**
     * Kept apart from the TYPE_ codes; all values in this class are distinct.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    public static final int TYPE_CALENDAR = 120;
    public static final int TYPE_CAMERA = 130;
    public static final int TYPE_CAMERA_SCAN_QR_CODE = 131;
    public static final int TYPE_CONTACTS_READ = 140;
    public static final int TYPE_LOCATION = 150;
    public static final int TYPE_MICROPHONE = 160;
    public static final int TYPE_PHONE = 170;
    public static final int TYPE_SENSORS = 180;
    public static final int TYPE_SMS = 190;
    public static final int TYPE_STORAGE = 200;

    public static final int TYPE_MEDIA_LOCATION = 210;

    public static final int TYPE_PUSH_NOTIFICATION = 220;

    public static final int TYPE_MUSIC = 230;
    public static final int TYPE_PHOTOS = 240;
    public static final int TYPE_VIDEOS = 250;

    public static final int TYPE_BLUETOOTH_SCAN = 260;
    public static final int TYPE_BLUETOOTH_CONNECT = 261;
    public static final int TYPE_BLUETOOTH_ADMIN = 262;
}
