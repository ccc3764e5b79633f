/*
 * Defines integer codes for the state of a background transfer and for the actions a transfer row
 * can trigger, plus one size text. It also defines two source-only IntDef annotations, so that
 * lint can check int parameters against these sets.
 * QBU_BGTaskStringHelper.getTaskStatusByStatusCode switches on the literals 0 to 19, which match
 * the state codes here.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * QBU_BGTaskDefineValue is a define file.
 * This file will save the const of task constant.
 */

public class QBU_BGTaskDefineValue {

    /**
     * Plain text, not a byte count; it is substituted as the format argument of the message for
     * FAILED_FILE_SIZE_EXCEED_LIMIT.
     */
    public static final String UPLOAD_SIZE_LIMITATION = "8GB";

    public static final int WAITING = 0;

    /**
     * State codes run from 0 to 19, with 10 declared further down; renumbering one changes which
     * pair getTaskStatusByStatusCode returns for it.
     */
    public static final int UPLOADING = 1;
    public static final int DONE_SUCCESS = 2;
    public static final int DONE_FAILED = 3;
    public static final int DOWNLOADING = 4;
    public static final int STOPPED = 5;
    public static final int SKIPPED = 6;
    public static final int DONE_FAILED_WIFI_ONLY = 7;
    public static final int DONE_FAILED_PERMISSION_DENIED = 8;
    public static final int DONE_FAILED_AUTHENTICATION_FAILURE = 9;
    public static final int DELETED = 11;
    public static final int DONE_FAILED_SSLCERTIFICATE_FAILURE = 12;
    public static final int DONE_FAILED_OUT_OF_SPACE = 13;
    public static final int DONE_FAILED_TWO_STEP_VERIFY_FAILURE = 14;
    public static final int DONE_FAILED_REMOTEFOLDER_QUOTA_OR_PERMISSION_ERROR = 15;
    public static final int DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION = 16;
    public static final int PROCESSING = 10;
    public static final int DONE_FAILED_BATTERY_CHARGE_ONLY = 17;
    public static final int DONE_FAILED_FILE_NOT_FOUND = 18;
    public static final int DONE_FAILED_WRONG_PASSWORD = 19;

    /**
     * Action codes are a separate numbering from 1 to 9. ACTION_START (1) and ACTION_RETRY (4) are
     * also stored as the action field of QBU_BGTaskStatus, where they are read against that
     * class's action constants.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_PAUSE = 2;
    public static final int ACTION_RESUME = 3;
    public static final int ACTION_RETRY = 4;
    public static final int ACTION_CANCEL = 5;
    public static final int ACTION_REMOVE = 6;
    public static final int ACTION_OPEN = 7;
    public static final int ACTION_INFO = 8;
    public static final int ACTION_DETAIL = 9;

    /**
     * Source retention keeps the check to compile and lint time; nothing enforces the range at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({WAITING, UPLOADING, DOWNLOADING, STOPPED, DONE_SUCCESS, DONE_FAILED_WIFI_ONLY, DONE_FAILED_PERMISSION_DENIED,
            DONE_FAILED_AUTHENTICATION_FAILURE, DONE_FAILED_SSLCERTIFICATE_FAILURE, DONE_FAILED_OUT_OF_SPACE,
            DONE_FAILED_TWO_STEP_VERIFY_FAILURE, DONE_FAILED_REMOTEFOLDER_QUOTA_OR_PERMISSION_ERROR, PROCESSING, DELETED, SKIPPED, DONE_FAILED, DONE_FAILED_BATTERY_CHARGE_ONLY,
            DONE_FAILED_FILE_NOT_FOUND, DONE_FAILED_WRONG_PASSWORD})
    public @interface TransferStatus {
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_START, ACTION_PAUSE, ACTION_RESUME, ACTION_RETRY, ACTION_CANCEL, ACTION_REMOVE, ACTION_OPEN,
            ACTION_INFO, ACTION_DETAIL})
    public @interface TransferUIAction {
    }

}
