/*
 * Holds a background task's state as two public ints, action and status, together with the
 * constants each may take and source-only IntDef annotations. Action and status constants share
 * one number space, so values coincide: UPLOAD and WAITING are both 2, AUTO_UPLOAD and PROCESSING
 * both 3, DOWNLOAD and SKIPPED both 4, and DELETE and FAILED_UNKNOWN_FAILURE both 6. A number
 * means something only together with the field it sits in. Switches that test one field with
 * constants from the other set still match by value.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * QBU_BGTaskStatus is a status helper class.
 * This class will save action and status of background task.
 */

public class QBU_BGTaskStatus {
    /**
     * 0 is also the default of an int field, so a status built with the no-argument constructor
     * reads as UNKNOWN_STATUS.
     */
    public static final int UNKNOWN_STATUS = 0;

    public static final int ACTION_START_VALUE = 0;

    public static final int BG_TASK_STATUS_START_VALUE = 0;

    public static final int DONE_SUCCESS = 1;
    public static final int UPLOAD = 2;
    public static final int PROCESSING = 3;
    public static final int SKIPPED = 4;
    public static final int RENAME = 5;
    public static final int DELETE = 6;
    public static final int MOVE = 7;
    public static final int AUTO_UPLOAD = 3;
    public static final int DOWNLOAD = 4;
    public static final int FAILED_UNKNOWN_FAILURE = 6;
    public static final int FAILED_PERMISSION_DENIED = 9;
    public static final int FAILED_AUTHENTICATION_FAILURE = 8;
    public static final int FAILED_SSL_CERTIFICATE_FAILURE = 12;
    public static final int GENERATING_THUMBNAIL = 24;
    public static final int FAILED_OUT_OF_SPACE = 14;
    public static final int FAILED_TWO_STEP_VERIFY_FAILURE = 11;
    public static final int FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR = 25;
    public static final int FAILED_TARGET_ITEM_NOT_EXIST = 15;
    public static final int WAITING = 2;
    public static final int LOADING = 21;
    public static final int CAMERA_UPLOAD = 8;
    public static final int FAILED_NO_NETWORK = 16;
    public static final int STOPPED = 5;
    public static final int FAILED_WIFI_ONLY = 10;
    public static final int COPY = 9;
    public static final int FAILED_OVER_LIMITATION = 19;
    public static final int MERGING = 22;
    public static final int DONE_SUCCESS_WAITING_RESULT_CONFIRM = 26;
    public static final int FAILED_NO_SYSTEM_STORAGE_PERMISSION = 27;
    public static final int FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION = 23;
    public static final int FAILED_CONNECTION_CLOSE = 17;
    public static final int FAILED_FILE_DELETE = 18;
    public static final int FAILED_RENAME_FOLDER = 20;
    public static final int FAILED_BATTERY_CHARGE_ONLY = 28;
    public static final int FAILED_WRONG_PASSWORD = 29;
    public static final int FAILED_NO_REMEMBER_PASSWORD = 13;
    /**
     * UNSPECIFIC_ACTION is 1, the same value as DONE_SUCCESS and as
     * QBU_BGTaskDefineValue.ACTION_START, which getTaskStatusByStatusCode stores as the action for
     * most codes.
     */
    public static final int UNSPECIFIC_ACTION = 1;
    public static final int ZIP = 10;
    public static final int UNZIP = 11;
    public static final int FAILED_FILE_NOT_SUPPORTED = 30;
    public static final int FAILED_FILE_TOO_SMALL = 31;
    public static final int PAUSED = 32;
    public static final int QENC_ENCRYPT = 12;
    public static final int QENC_DECRYPT = 13;
    public static final int FAILED_FILE_SIZE_EXCEED_LIMIT = 33;
    public static final int FAILED_FOLDER_NOT_CONTENT_SOURCE = 34;

    /**
     * Leaves both fields at 0; they are public, so callers assign them directly.
     */
    public QBU_BGTaskStatus() {
    }

    /**
     * The argument order is action first, then status; swapping them still compiles, since both
     * are ints.
     */
    public QBU_BGTaskStatus(int action, int status) {
        this.action = action;
        this.status = status;
    }

    /**
     * Lists both status and action constants; because values are shared, lint accepts any int from
     * either set.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNKNOWN_STATUS, DONE_SUCCESS, UPLOAD, PROCESSING, SKIPPED, RENAME, DELETE, MOVE, AUTO_UPLOAD, STOPPED,
            DOWNLOAD, FAILED_UNKNOWN_FAILURE, FAILED_PERMISSION_DENIED, CAMERA_UPLOAD, COPY, FAILED_AUTHENTICATION_FAILURE,
            FAILED_WIFI_ONLY, FAILED_TWO_STEP_VERIFY_FAILURE, FAILED_SSL_CERTIFICATE_FAILURE, FAILED_NO_REMEMBER_PASSWORD,
            FAILED_OUT_OF_SPACE, FAILED_TARGET_ITEM_NOT_EXIST, FAILED_NO_NETWORK, FAILED_CONNECTION_CLOSE, FAILED_FILE_DELETE,
            FAILED_OVER_LIMITATION, FAILED_RENAME_FOLDER, LOADING, MERGING, FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION,
            GENERATING_THUMBNAIL, FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR, DONE_SUCCESS_WAITING_RESULT_CONFIRM,
            FAILED_NO_SYSTEM_STORAGE_PERMISSION, FAILED_BATTERY_CHARGE_ONLY, FAILED_WRONG_PASSWORD, ZIP, UNZIP,
            FAILED_FILE_NOT_SUPPORTED, FAILED_FILE_TOO_SMALL, PAUSED, FAILED_FILE_SIZE_EXCEED_LIMIT, FAILED_FOLDER_NOT_CONTENT_SOURCE })
    public @interface Status {
    }

    /**
     * DONE_SUCCESS appears here as action value 1, the same number that ACTION_START and
     * UNSPECIFIC_ACTION use.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DONE_SUCCESS, UPLOAD, DOWNLOAD, RENAME, DELETE, MOVE, AUTO_UPLOAD, CAMERA_UPLOAD, COPY})
    public @interface Action {
    }

    /**
     * Nothing checks values on assignment; the helpers fall to a default or leave the resource id
     * at 0 for values they don't list.
     */
    public int status;
    public int action;
}
