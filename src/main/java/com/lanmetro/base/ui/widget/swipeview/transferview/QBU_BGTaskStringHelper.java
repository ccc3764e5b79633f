/*
 * Turns task state into display resources. A raw state code becomes a QBU_BGTaskStatus pair, the
 * pair selects a string resource, and that string is loaded and formatted through a Context. The
 * color lookup reads only the status field. Both resource lookups return 0 for unlisted cases, and
 * getStatusStringByTaskStatus turns that 0 into an empty string instead of calling getString.
 * Every method is static, and the class holds no state.
 */
package com.lanmetro.base.ui.widget.swipeview.transferview;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.lanmetro.base.ui.widget.swipeview.R;

public class QBU_BGTaskStringHelper {

    /**
     * Maps a transfer status code to its action/status pair; unknown codes give null.
     */
    public static QBU_BGTaskStatus getTaskStatusByStatusCode(int statusCode) {
        // Cases follow QBU_BGTaskDefineValue's state numbering, and each branch builds a new
        // object with the constructor order (action, status).
        switch (statusCode) {
            case 0:
                // WAITING is 2, equal to UPLOAD, so getStringIDByTaskStatus takes its UPLOAD
                // branch and returns the wating string.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.WAITING);
            case 1:
                return new QBU_BGTaskStatus(QBU_BGTaskStatus.UPLOAD, QBU_BGTaskStatus.PROCESSING);
            case 2:
                // Action 1 matches none of the specific action cases under DONE_SUCCESS, so this
                // shows str_message_succeeded.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.DONE_SUCCESS);
            case 3:
                // With action 1, the unknown-failure branch picks neither retry text and gives
                // error_app_launch_failed.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE);
            case 4:
                // ACTION_RETRY is 4, the same value as QBU_BGTaskStatus.DOWNLOAD, so the
                // PROCESSING branch resolves this pair to the downloading string.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_RETRY, QBU_BGTaskStatus.PROCESSING);
            case 5:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.STOPPED);
            case 6:
                // With action 1, the SKIPPED branch matches neither DOWNLOAD nor UPLOAD, so the id
                // stays 0 and the status text is empty.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.SKIPPED);
            case 7:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_WIFI_ONLY);
            case 8:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_PERMISSION_DENIED);
            case 9:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE);
            case 10:
                // Processing with action 1 falls to the inner default and gets dialogProcessing.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.PROCESSING);
            case 11:
                // DELETED (11) gets the same pair as DONE_FAILED (3), so the two show the same
                // text and color.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE);
            case 12:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE);
            case 13:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_OUT_OF_SPACE);
            case 14:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE);
            case 15:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR);
            case 16:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION);
            case 17:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY);
            case 18:
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST);
            case 19:
                // FAILED_WRONG_PASSWORD has no case in getStringIDByTaskStatus, so this pair gives
                // an empty text while still getting the failed color.
                return new QBU_BGTaskStatus(QBU_BGTaskDefineValue.ACTION_START, QBU_BGTaskStatus.FAILED_WRONG_PASSWORD);
            // A null result must be checked before it reaches the @NonNull helpers, whose first
            // step reads status.
            default:
                return null;
        }
    }

    /**
     * Chooses a string resource from status, and also from action for processing, skipped, success
     * and unknown failure. Statuses without a case, such as LOADING, FAILED_CONNECTION_CLOSE or
     * FAILED_OVER_LIMITATION, leave the result at 0.
     */
    public static int getStringIDByTaskStatus(@NonNull QBU_BGTaskStatus taskStatus) {
        int statusID = 0;
        switch (taskStatus.status) {
            // UPLOAD is 2, the same value as WAITING, so this case is the one a waiting status
            // matches.
            case QBU_BGTaskStatus.UPLOAD:
                statusID = R.string.wating;
                break;
            case QBU_BGTaskStatus.PROCESSING:
                // CAMERA_UPLOAD (8) counts as an upload here; any other action takes the generic
                // processing text.
                switch (taskStatus.action) {
                    case QBU_BGTaskStatus.UPLOAD:
                    case QBU_BGTaskStatus.CAMERA_UPLOAD:
                        statusID = R.string.uploading;
                        break;
                    case QBU_BGTaskStatus.DOWNLOAD:
                        statusID = R.string.downloading;
                        break;
                    default:
                        statusID = R.string.dialogProcessing;
                        break;
                }
                break;
            case QBU_BGTaskStatus.MERGING:
                statusID = R.string.dialogProcessing;
                break;
            // Only the DOWNLOAD and UPLOAD actions get text; any other action leaves 0.
            case QBU_BGTaskStatus.SKIPPED:
                if (taskStatus.action == QBU_BGTaskStatus.DOWNLOAD) {
                    statusID = R.string.str_download_skipped;
                } else if (taskStatus.action == QBU_BGTaskStatus.UPLOAD) {
                    statusID = R.string.str_upload_skipped;
                }
                break;
            case QBU_BGTaskStatus.DONE_SUCCESS:
            // Awaiting confirmation shares the finished text, though its color is the in-progress
            // one.
            case QBU_BGTaskStatus.DONE_SUCCESS_WAITING_RESULT_CONFIRM:
                switch (taskStatus.action) {
                    case QBU_BGTaskStatus.DOWNLOAD:
                        statusID = R.string.downloaded;
                        break;
                    case QBU_BGTaskStatus.UPLOAD:
                    case QBU_BGTaskStatus.CAMERA_UPLOAD:
                        statusID = R.string.uploaded;
                        break;
                    case QBU_BGTaskStatus.RENAME:
                        statusID = R.string.renameSuccessful;
                        break;
                    default:
                        statusID = R.string.str_message_succeeded;
                }
                break;
            case QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE:
                if (taskStatus.action == QBU_BGTaskStatus.DOWNLOAD) {
                    statusID = R.string.str_download_failed_waiting_for_retry;
                } else if (taskStatus.action == QBU_BGTaskStatus.UPLOAD) {
                    statusID = R.string.str_upload_failed_waiting_for_retry;
                } else {
                    statusID = R.string.error_app_launch_failed;
                }
                break;
            case QBU_BGTaskStatus.FAILED_PERMISSION_DENIED:
                statusID = R.string.str_permission_denied;
                break;
            case QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE:
                statusID = R.string.str_failed_authentication_failure;
                break;
            case QBU_BGTaskStatus.FAILED_NO_REMEMBER_PASSWORD:
                statusID = R.string.str_failed_authentication_no_remember_password_failure;
                break;
            case QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE:
                statusID = R.string.str_failed_sslcertificate_failure;
                break;
            case QBU_BGTaskStatus.FAILED_OUT_OF_SPACE:
                statusID = R.string.no_space_left_on_device;
                break;
            case QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE:
                statusID = R.string.str_failed_two_step_failure;
                break;
            // Quota or permission errors on the remote folder reuse the plain permission-denied
            // text, as does the missing system storage permission below.
            case QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR:
                statusID = R.string.str_permission_denied;
                break;
            case QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST:
                statusID = R.string.error_file_does_not_exists;
                break;
            case QBU_BGTaskStatus.FAILED_NO_NETWORK:
                statusID = R.string.noNetwork;
                break;
            case QBU_BGTaskStatus.STOPPED:
                statusID = R.string.str_stopped;
                break;
            case QBU_BGTaskStatus.FAILED_WIFI_ONLY:
                statusID = R.string.str_paused_wifi_only;
                break;
            // Reaching the download folder size limit uses str_out_of_space, not the
            // no_space_left_on_device text used for FAILED_OUT_OF_SPACE.
            case QBU_BGTaskStatus.FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION:
                statusID = R.string.str_out_of_space;
                break;
            case QBU_BGTaskStatus.GENERATING_THUMBNAIL:
                statusID = R.string.str_generating_thumbnail;
                break;
            case QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION:
                statusID = R.string.str_permission_denied;
                break;
            case QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY:
                statusID = R.string.str_paused_charge_only;
                break;
            case QBU_BGTaskStatus.FAILED_FILE_SIZE_EXCEED_LIMIT:
                statusID = R.string.str_file_size_exceed_limit;
                break;
            case QBU_BGTaskStatus.PAUSED:
                statusID = R.string.str_paused;
                break;

        }
        // Android never assigns 0 as a resource id, so 0 serves as the no-text marker that
        // getStatusStringByTaskStatus checks.
        return statusID;
    }

    /**
     * @param taskStatus it contain status code and action code
     * @param context    context used to load the string resources
     * @return the formatted status text, or an empty string when the status has no text
     */
    public static String getStatusStringByTaskStatus(@NonNull QBU_BGTaskStatus taskStatus, @NonNull Context context) {
        int resID = QBU_BGTaskStringHelper.getStringIDByTaskStatus(taskStatus);
        // Checking for 0 first avoids calling getString with an id that names no resource, which
        // would throw.
        if (resID != 0) {
            // This status text takes the size limit as its argument; every other text gets the app
            // name.
            if (taskStatus.status == QBU_BGTaskStatus.FAILED_FILE_SIZE_EXCEED_LIMIT) {
                return String.format(context.getString(resID), QBU_BGTaskDefineValue.UPLOAD_SIZE_LIMITATION);
            }
            // String.format ignores surplus arguments, so a text without a placeholder comes back
            // unchanged.
            return String.format(context.getString(resID), context.getString(R.string.app_name));
        }
        return "";
    }

    /**
     * Chooses a color resource from status alone and never reads action. Unlisted statuses such as
     * LOADING, PAUSED, FAILED_CONNECTION_CLOSE and FAILED_FILE_SIZE_EXCEED_LIMIT return 0. A null
     * argument fails on the first field read.
     */
    public static @ColorRes
    int getStatusColorByStatus(QBU_BGTaskStatus taskStatus) {
        int resID = 0;
        switch (taskStatus.status) {
            // UNKNOWN_STATUS (0) is also what a default-constructed status carries.
            case QBU_BGTaskStatus.UNKNOWN_STATUS:
                resID = R.color.text_color_status;
                break;
            case QBU_BGTaskStatus.WAITING:
                resID = R.color.qbu_color_transfer_status_waitting;
                break;
            case QBU_BGTaskStatus.PROCESSING:
            case QBU_BGTaskStatus.MERGING:
            case QBU_BGTaskStatus.GENERATING_THUMBNAIL:
            // Success awaiting confirmation still counts as in progress for its color.
            case QBU_BGTaskStatus.DONE_SUCCESS_WAITING_RESULT_CONFIRM:
                resID = R.color.qbu_color_transfer_status_transfering;
                break;
            case QBU_BGTaskStatus.DONE_SUCCESS:
            // Skipped shares the completed color with success.
            case QBU_BGTaskStatus.SKIPPED:
                resID = R.color.qbu_color_transfer_status_completed;
                break;
            case QBU_BGTaskStatus.STOPPED:
                resID = R.color.qbu_color_transfer_status_stopped;
                break;
            case QBU_BGTaskStatus.FAILED_PERMISSION_DENIED:
            case QBU_BGTaskStatus.FAILED_RENAME_FOLDER:
            case QBU_BGTaskStatus.FAILED_FILE_DELETE:
            case QBU_BGTaskStatus.FAILED_NO_NETWORK:
            case QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE:
            case QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE:
            // Wi-Fi-only and charge-only are colored as failures, although their strings are
            // str_paused_wifi_only and str_paused_charge_only.
            case QBU_BGTaskStatus.FAILED_WIFI_ONLY:
            case QBU_BGTaskStatus.FAILED_NO_REMEMBER_PASSWORD:
            case QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE:
            case QBU_BGTaskStatus.FAILED_OUT_OF_SPACE:
            case QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE:
            case QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR:
            case QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST:
            case QBU_BGTaskStatus.FAILED_OVER_LIMITATION:
            case QBU_BGTaskStatus.FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION:
            case QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION:
            case QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY:
            case QBU_BGTaskStatus.FAILED_WRONG_PASSWORD:
                resID = R.color.qbu_color_transfer_status_failed;
                break;

        }
        return resID;
    }

}
