/*
 * Maps a background task's status code to the Android color resource id its status text should
 * use. The one static method reads the status field and groups shared base statuses and
 * transfer-specific AI tag and description statuses into five color buckets: failed, in progress,
 * completed, stopped and waiting. Most colors come from the qumagie resources.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.backgroundtask;

import com.zendavel.media.R;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus;
import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStringHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;

public class QuMagieBGTaskStringHelper extends QBU_BGTaskStringHelper {

    /**
     * The argument must be non-null, since reading its status field throws NullPointerException
     * otherwise. For example, a task in FAILED_WIFI_ONLY gets the stopped color rather than the
     * failed one.
     */
    public static int getStatusColorByStatus(QBU_BGTaskStatus sts) {
        // Stays 0 for any status no case names, so an unlisted code returns 0, which Android
        // treats as no resource.
        int result = 0;
        int status = sts.status;
        int action = sts.action;
        switch (status) {
            case QBU_BGTaskStatus.UNKNOWN_STATUS:
                // The unknown status alone uses the media package's resource; every other color comes from
                // the qumagie package.
                result = R.color.text_color_status;
                break;
            case QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE:
            case QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE:
            case QBU_BGTaskStatus.FAILED_PERMISSION_DENIED:
            case QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE:
            case QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE:
            case QBU_BGTaskStatus.FAILED_NO_REMEMBER_PASSWORD:
            case QBU_BGTaskStatus.FAILED_OUT_OF_SPACE:
            case QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST:
            case QBU_BGTaskStatus.FAILED_NO_NETWORK:
            case QBU_BGTaskStatus.FAILED_FILE_DELETE:
            case QBU_BGTaskStatus.FAILED_OVER_LIMITATION:
            case QBU_BGTaskStatus.FAILED_RENAME_FOLDER:
            case QBU_BGTaskStatus.FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION:
            case QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR:
            case QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION:
            case QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY:
            case QBU_BGTaskStatus.FAILED_WRONG_PASSWORD:
            case QBU_BGTaskStatus.FAILED_FILE_SIZE_EXCEED_LIMIT:
            case QBU_BGTaskStatus.FAILED_FOLDER_NOT_CONTENT_SOURCE:
            // The transfer task's own AI statuses share this switch with the base constants. Their
            // values must differ from every base status value, or the switch fails to compile with
            // a duplicate case label.
            case TransferTask.STATUS_AI_TAG_FAILED_DESC_WRITING:
            case TransferTask.STATUS_AI_DESC_FAILED_TAG_WRITING:
            case TransferTask.STATUS_UPLOADED_AI_TAG_WRITE_FAILED:
            case TransferTask.STATUS_UPLOADED_AI_DESC_WRITE_FAILED:
            case TransferTask.STATUS_UPLOADED_AI_BOTH_WRITE_FAILED:
            case TransferTask.STATUS_UPLOADED_AI_WRITE_NO_NETWORK:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed;
                break;
            // Work that follows the transfer itself, such as merging, thumbnail generation and AI
            // tag or description writing, is shown as still in progress.
            case QBU_BGTaskStatus.MERGING:
            case QBU_BGTaskStatus.GENERATING_THUMBNAIL:
            case QBU_BGTaskStatus.DONE_SUCCESS_WAITING_RESULT_CONFIRM:
            case TransferTask.STATUS_EDITING_AI_TAG:
            case TransferTask.STATUS_SETTING_AI_TAG:
            case TransferTask.STATUS_SETTING_AI_DESC:
            case TransferTask.STATUS_SETTING_AI_BOTH:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering;
                break;
            // Skipped tasks count as completed rather than stopped or failed.
            case QBU_BGTaskStatus.DONE_SUCCESS:
            case QBU_BGTaskStatus.SKIPPED:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed;
                break;
            // Processing shares the transferring color with the merging, thumbnail, confirm and AI
            // writing statuses above.
            case QBU_BGTaskStatus.PROCESSING:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering;
                break;
            // The Wi-Fi-only failure is grouped with stopped and paused, so it does not get the
            // failed color.
            case QBU_BGTaskStatus.STOPPED:
            case QBU_BGTaskStatus.FAILED_WIFI_ONLY:
            case QBU_BGTaskStatus.PAUSED:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped;
                break;
            case QBU_BGTaskStatus.WAITING:
                result = com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting;
                break;
        }

        // This is a resource id, not a resolved color value, so callers must look it up through
        // their resources before applying it.
        return result;
    }
}
