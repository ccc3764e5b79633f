/*
 * Groups plain integer codes into four sets: app-center package types, app-center package states,
 * volume status, and choices for placing a package on a volume. The first three sets use -1 for
 * none or unknown. All sets count up from 0.
 */
package com.zendavel.qdk.qtshttp.system;

@SuppressWarnings("unused")
public class SYSDefineValue
{
    /**
     * Type codes run from 0 to 11, with -1 meaning none. They are plain ints, so nothing stops a
     * caller from passing a value outside this range.
     */
    public static final int APP_CENTER_QPKG_TYPE_NONE = -1;
    public static final int APP_CENTER_QPKG_TYPE_VIDEO_STATION = 0;
    public static final int APP_CENTER_QPKG_TYPE_PHOTO_STATION = 1;
    public static final int APP_CENTER_QPKG_TYPE_MUSIC_STATION = 2;
    public static final int APP_CENTER_QPKG_TYPE_DOWNLOAD_STATION = 3;
    public static final int APP_CENTER_QPKG_TYPE_QMAIL_AGENT = 4;
    public static final int APP_CENTER_QPKG_TYPE_QVRPRO_BETA = 5;
    public static final int APP_CENTER_QPKG_TYPE_QVRPRO_OFFICIAL = 6;
    public static final int APP_CENTER_QPKG_TYPE_QSYNC_STATION = 7;
    public static final int APP_CENTER_QPKG_TYPE_QVRPRO_GUARD = 8;
    public static final int APP_CENTER_QPKG_TYPE_QVR_ELITE = 9;
    public static final int APP_CENTER_QPKG_TYPE_MMC = 10;
    public static final int APP_CENTER_QPKG_TYPE_QUMAGIE_STATION = 11;
    /**
     * State codes run from 0 to 6, with -1 meaning unknown. Compare them only by value.
     */
    public static final int APP_CENTER_QPKG_STATUS_UNKNOWN = -1;
    public static final int APP_CENTER_QPKG_STATUS_QUEUE = 0;
    public static final int APP_CENTER_QPKG_STATUS_DOWNLOAD = 1;
    public static final int APP_CENTER_QPKG_STATUS_DOWNLOAD_COMPLETE = 2;
    public static final int APP_CENTER_QPKG_STATUS_INSTALL = 3;
    public static final int APP_CENTER_QPKG_STATUS_NULL = 4;
    public static final int APP_CENTER_QPKG_STATUS_COMPLETE = 5;
    public static final int APP_CENTER_QPKG_STATUS_ENABLE = 6;

    public static final int VOLUME_STATUS_UNKNOWN = -1;
    public static final int VOLUME_STATUS_READY = 0;
    /**
     * These choices have no -1 entry. INSTALL_MIGRATE is the bitwise OR of INSTALL and MIGRATE (1
     * | 2 = 3).
     */
    public static final int QPKG_TO_VOLUME_CHOOSE_TO_DEFAULT_ONLY = 0;
    public static final int QPKG_TO_VOLUME_CHOOSE_TO_INSTALL = 1;
    public static final int QPKG_TO_VOLUME_CHOOSE_TO_MIGRATE = 2;
    public static final int QPKG_TO_VOLUME_CHOOSE_TO_INSTALL_MIGRATE = 3;

    /**
     * All members are static, so an instance holds no state.
     */
    public SYSDefineValue(){

    }
}
