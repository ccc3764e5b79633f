/*
 * Integer codes that QBU_DynamicPermission accepts as permission types, plus the request code it
 * passes to its own result handlers. Every type lies between 120 and 250, the range the class
 * checks before mapping, and codes 130 and 131 both map to CAMERA.
 */
package com.lanmetro.base.ui.widget.permission;

public class QBU_DynamicPermissionDefineValue {

    public static final int PERMISSION_REQUEST_CODE = 100;

    public static final int TYPE_CALENDAR = 120;
    public static final int TYPE_CAMERA = 130;
    public static final int TYPE_CAMERA_SCAN_QR_CODE = 131;
    public static final int TYPE_CONTACTS_READ = 140;
    public static final int TYPE_LOCATION = 150;
    public static final int TYPE_MEDIA_LOCATION = 210;
    public static final int TYPE_MICROPHONE = 160;
    public static final int TYPE_PHONE = 170;
    public static final int TYPE_SENSORS = 180;
    public static final int TYPE_SMS = 190;
    public static final int TYPE_STORAGE = 200;
    public static final int TYPE_PUSH_NOTIFICATION = 220;
    public static final int TYPE_MUSIC = 230;
    public static final int TYPE_PHOTOS = 240;
    public static final int TYPE_VIDEOS = 250;
}
