/*
 * Builds TaskData, a flat record used to display one transfer row, from either a TransferTask or
 * an AutoUploadTask through the two companion factories. Each factory looks up the server's name
 * and logged-out flag through ServerConnectionManager. It then picks a string resource for the
 * status text and a colour resource for the status colour, and keeps the source task in attached.
 * Text and colour are chosen separately, so two statuses can share a text but differ in colour.
 * mapTime records when the mapping ran.
 */
package com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks

import com.lanmetro.base.ui.widget.swipeview.transferview.QBU_BGTaskStatus
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.isCompleted

/**
 * statusStringRes and statusColor hold resource ids, and -1 in either means none was chosen. Since
 * this is a data class, equality covers every field, mapTime included. Two mappings of an
 * unchanged task are therefore unequal unless both ran in the same millisecond.
 */
data class TaskData(
    val id: Long,
    val title: String = "",
    val isFolder: Boolean = false,
    val connectionName: String = "",
    val isLoggedOut: Boolean = false,
    val contentMessage: String,
    val action: String? = null,
    val status: String = "",
    val statusStringRes: Int = -1,
    val statusColor: Int = -1,
    val attached: Any? = null,
    val mapTime: Long? = null
) {
    companion object {
        /**
         * Maps a manual transfer by matching task.status against both QBU_BGTaskStatus and
         * TransferTask.STATUS_* constants in one when, so both sets share one value space. The
         * text is picked first, then the colour, and both go into a new TaskData together with the
         * server info.
         */
        fun mapTaskData(task: TransferTask): TaskData {
            // The pair's first component is used as the connection name and its second as the
            // logged-out flag.
            val serverInfo = ServerConnectionManager.getServerInfo(task.serverID)
            val serverName = serverInfo.first
            val isLoggedOut = serverInfo.second

            // task.action: 1 upload, 2 download, 5 rename
            var statusStrRes: Any = R.string.str_download_failed_waiting_for_retry
            when (task.status) {
                QBU_BGTaskStatus.FAILED_FILE_NOT_SUPPORTED -> {
                    statusStrRes = R.string.check_chromecast_format_waring
                }
                QBU_BGTaskStatus.FAILED_FILE_TOO_SMALL -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.file_is_too_small
                }
                QBU_BGTaskStatus.FAILED_FILE_SIZE_EXCEED_LIMIT -> {
                    statusStrRes = R.string.str_file_size_exceed_limit
                }
                QBU_BGTaskStatus.FAILED_FOLDER_NOT_CONTENT_SOURCE -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_failed_destination_not_content_source
                }
                QBU_BGTaskStatus.UNKNOWN_STATUS -> {
                    statusStrRes = R.string.str_unknown_error
                }
                QBU_BGTaskStatus.WAITING -> {
                    statusStrRes = R.string.wating
                }
                QBU_BGTaskStatus.PROCESSING -> {
                    // The text depends on the action: action 1 shows uploading, 2 shows
                    // downloading, and any other action, such as 5, shows the generic processing
                    // text.
                    statusStrRes = if (task.action == 1)
                            R.string.uploading
                        else if (task.action == 2)
                            R.string.downloading
                        else
                            R.string.dialogProcessing
                }
                QBU_BGTaskStatus.SKIPPED -> {
                    // For any action other than 1 or 2, the status resource is -1, the same value
                    // as the constructor default for no text.
                    statusStrRes = if (task.action == 2)
                            R.string.str_download_skipped
                        else if (task.action == 1)
                            R.string.str_upload_skipped
                        else
                            -1
                }
                QBU_BGTaskStatus.STOPPED -> {
                    statusStrRes = R.string.str_stopped
                }
                QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE -> {
                    // A failed action 2 gets the download-retry text and a failed action 1 gets
                    // the upload-retry text. Any other action falls to the app-launch-failed
                    // string.
                    statusStrRes = if (task.action == 2)
                            R.string.str_download_failed_waiting_for_retry
                        else if (task.action == 1)
                            R.string.str_upload_failed_waiting_for_retry
                        else
                            R.string.error_app_launch_failed
                }
                // Both success statuses share one text. They differ only in colour, set in the
                // colour when below.
                QBU_BGTaskStatus.DONE_SUCCESS,
                QBU_BGTaskStatus.DONE_SUCCESS_WAITING_RESULT_CONFIRM -> {
                    // With action 5 the result is the rename-successful text; any action other
                    // than 1, 2 or 5 gets the generic succeeded text.
                    statusStrRes = if (task.action == 1)
                            R.string.uploaded
                        else if (task.action == 2)
                            R.string.downloaded
                        else if (task.action == 5)
                            R.string.renameSuccessful
                        else
                            R.string.str_message_succeeded
                }
                QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE -> {
                    statusStrRes = R.string.str_failed_authentication_failure
                }
                QBU_BGTaskStatus.FAILED_PERMISSION_DENIED -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_folder_no_permission_or_not_content_source
                }
                QBU_BGTaskStatus.FAILED_WIFI_ONLY -> {
                    statusStrRes = R.string.str_paused_wifi_only
                }
                QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE -> {
                    statusStrRes = R.string.str_failed_two_step_failure
                }
                QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE -> {
                    statusStrRes = R.string.str_failed_sslcertificate_failure
                }
                QBU_BGTaskStatus.FAILED_NO_REMEMBER_PASSWORD -> {
                    statusStrRes = R.string.str_failed_authentication_no_remember_password_failure
                }
                QBU_BGTaskStatus.FAILED_OUT_OF_SPACE -> {
                    statusStrRes = R.string.no_space_left_on_device
                }
                QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST -> {
                    statusStrRes = R.string.error_file_does_not_exists
                }
                QBU_BGTaskStatus.FAILED_NO_NETWORK -> {
                    statusStrRes = R.string.noNetwork
                }
                QBU_BGTaskStatus.MERGING -> {
                    statusStrRes = R.string.dialogProcessing
                }
                // This status and FAILED_OUT_OF_SPACE show different strings but share the failed
                // colour.
                QBU_BGTaskStatus.FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION -> {
                    statusStrRes = R.string.str_out_of_space
                }
                QBU_BGTaskStatus.GENERATING_THUMBNAIL -> {
                    statusStrRes = R.string.str_generating_thumbnail
                }
                QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR,
                QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION -> {
                    statusStrRes = R.string.str_permission_denied
                }
                QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY -> {
                    statusStrRes = R.string.str_paused_charge_only
                }
                // From here the branches match TransferTask's own AI-tagging statuses instead of
                // QBU_BGTaskStatus values.
                TransferTask.STATUS_EDITING_AI_TAG -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_recognizing
                }
                TransferTask.STATUS_SETTING_AI_TAG -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_tag_status
                }
                TransferTask.STATUS_SETTING_AI_DESC -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_desc_status
                }
                // Three statuses share the "writing both" text: both still writing, tag failed
                // while the description is writing, and the reverse.
                TransferTask.STATUS_SETTING_AI_BOTH,
                TransferTask.STATUS_AI_TAG_FAILED_DESC_WRITING,
                TransferTask.STATUS_AI_DESC_FAILED_TAG_WRITING -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_both_status
                }
                TransferTask.STATUS_UPLOADED_AI_TAG_WRITE_FAILED -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_tag_write_failed
                }
                TransferTask.STATUS_UPLOADED_AI_DESC_WRITE_FAILED -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_desc_write_failed
                }
                TransferTask.STATUS_UPLOADED_AI_BOTH_WRITE_FAILED -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_both_write_failed
                }
                // Shares the plain no-network text with FAILED_NO_NETWORK; both also get the
                // failed colour.
                TransferTask.STATUS_UPLOADED_AI_WRITE_NO_NETWORK -> {
                    statusStrRes = R.string.noNetwork
                }
            }

            // Colour is decided independently of the text: for example, the charge-only status reads
            // as a pause yet uses the failed colour, while the Wi-Fi-only pause uses the stopped
            // colour.
            val color: Int =
                when (task.status) {
                    // Client-side file rejections (unsupported format, too small, too large,
                    // folder not a content source) all use the failed colour.
                    QBU_BGTaskStatus.FAILED_FILE_NOT_SUPPORTED,
                    QBU_BGTaskStatus.FAILED_FILE_TOO_SMALL,
                    QBU_BGTaskStatus.FAILED_FILE_SIZE_EXCEED_LIMIT,
                    QBU_BGTaskStatus.FAILED_FOLDER_NOT_CONTENT_SOURCE -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                    }
                    QBU_BGTaskStatus.WAITING -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting
                    }
                    // Success waiting for confirmation shares the success text but is coloured as
                    // transferring; the two partly failed AI writes share the "writing both" text
                    // but are coloured as failed.
                    QBU_BGTaskStatus.PROCESSING,
                    QBU_BGTaskStatus.MERGING,
                    QBU_BGTaskStatus.GENERATING_THUMBNAIL,
                    QBU_BGTaskStatus.DONE_SUCCESS_WAITING_RESULT_CONFIRM,
                    TransferTask.STATUS_EDITING_AI_TAG,
                    TransferTask.STATUS_SETTING_AI_TAG,
                    TransferTask.STATUS_SETTING_AI_DESC,
                    TransferTask.STATUS_SETTING_AI_BOTH -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering
                    }
                    QBU_BGTaskStatus.SKIPPED,
                    QBU_BGTaskStatus.STOPPED,
                    QBU_BGTaskStatus.FAILED_WIFI_ONLY -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped
                    }
                    // The unknown status is the only case that uses the media module's text colour
                    // instead of the transfer-status palette.
                    QBU_BGTaskStatus.UNKNOWN_STATUS -> {
                        R.color.text_color_status
                    }
                    // The failed colour also covers statuses that have no text branch above, such
                    // as FAILED_FILE_DELETE, FAILED_OVER_LIMITATION, FAILED_RENAME_FOLDER and
                    // FAILED_WRONG_PASSWORD.
                    QBU_BGTaskStatus.FAILED_UNKNOWN_FAILURE,
                    QBU_BGTaskStatus.FAILED_AUTHENTICATION_FAILURE,
                    QBU_BGTaskStatus.FAILED_PERMISSION_DENIED,
                    QBU_BGTaskStatus.FAILED_TWO_STEP_VERIFY_FAILURE,
                    QBU_BGTaskStatus.FAILED_SSL_CERTIFICATE_FAILURE,
                    QBU_BGTaskStatus.FAILED_NO_REMEMBER_PASSWORD,
                    QBU_BGTaskStatus.FAILED_OUT_OF_SPACE,
                    QBU_BGTaskStatus.FAILED_TARGET_ITEM_NOT_EXIST,
                    QBU_BGTaskStatus.FAILED_NO_NETWORK,
                    QBU_BGTaskStatus.FAILED_FILE_DELETE,
                    QBU_BGTaskStatus.FAILED_OVER_LIMITATION,
                    QBU_BGTaskStatus.FAILED_RENAME_FOLDER,
                    QBU_BGTaskStatus.FAILED_DOWNLOAD_FOLDER_REACH_SIZE_LIMITATION,
                    QBU_BGTaskStatus.FAILED_REMOTE_FOLDER_QUOTA_OR_PERMISSION_ERROR,
                    QBU_BGTaskStatus.FAILED_NO_SYSTEM_STORAGE_PERMISSION,
                    QBU_BGTaskStatus.FAILED_BATTERY_CHARGE_ONLY,
                    QBU_BGTaskStatus.FAILED_WRONG_PASSWORD,
                    TransferTask.STATUS_AI_TAG_FAILED_DESC_WRITING,
                    TransferTask.STATUS_AI_DESC_FAILED_TAG_WRITING,
                    TransferTask.STATUS_UPLOADED_AI_TAG_WRITE_FAILED,
                    TransferTask.STATUS_UPLOADED_AI_DESC_WRITE_FAILED,
                    TransferTask.STATUS_UPLOADED_AI_BOTH_WRITE_FAILED,
                    TransferTask.STATUS_UPLOADED_AI_WRITE_NO_NETWORK -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                    }
                    // Any status not listed above falls through to the else and gets the same
                    // completed colour as DONE_SUCCESS.
                    QBU_BGTaskStatus.DONE_SUCCESS -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
                    }
                    else -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
                }

            // task.name and task.remoteFilePath are force-unwrapped, so a task missing either
            // throws NullPointerException here. isFolder is always false for this mapper, and
            // status is the raw status value turned into text.
            return TaskData(
                id = task.uid.toLong(),
                title = task.name!!,
                isFolder = false,
                connectionName = serverName,
                isLoggedOut = isLoggedOut,
                contentMessage = task.remoteFilePath!!,
                status = task.status.toString(),
                statusStringRes = statusStrRes as Int,
                statusColor = color,
                mapTime = System.currentTimeMillis(),
                attached = task
            )
        }

        /**
         * Maps an auto-upload task in two passes: the error picks a text, then the status either
         * keeps that text or replaces it. The colour comes from the status alone.
         */
        fun mapTaskData(task: AutoUploadTask): TaskData {
            val serverInfo = ServerConnectionManager.getServerInfo(task.serverId)
            val serverName = serverInfo.first
            val isLoggedOut = serverInfo.second
            // A completed task shows the parent folder of its full destination path. Any other
            // task shows the destination root.
            val contentMessage = if (task.status.isCompleted) task.fullDestDisplayPath().parentPath() else task.destRootDisplay

            // The error when below has an else branch, so this value is replaced on every path.
            var statusStrRes = R.string.str_download_skipped // initial with whatever error. This would not happen

            // Any error not listed, including a missing one, maps to the
            // upload-failed-waiting-for-retry text. SizeOverLimit shows the out-of-space text, not
            // the file-size-exceed text, which FileSizeExceedLimit uses.
            when (task.error) {
                TransferError.WifiOnly -> statusStrRes = R.string.str_paused_wifi_only
                TransferError.BatteryChargingOnly -> statusStrRes = R.string.str_paused_charge_only
                TransferError.PermissionDenied -> statusStrRes = com.zendavel.mobile.qumagie.R.string.str_folder_permission_denied
                TransferError.AuthenticationFail -> statusStrRes = R.string.str_failed_authentication_failure
                TransferError.ServerNotRememberPassword -> statusStrRes = R.string.str_failed_authentication_no_remember_password_failure
                TransferError.TwoStepVerifyFail -> statusStrRes = R.string.str_failed_two_step_failure
                TransferError.SslCertificateFail -> statusStrRes = R.string.str_failed_sslcertificate_failure
                TransferError.NoSpace -> statusStrRes = R.string.no_space_left_on_device
                TransferError.SizeOverLimit -> statusStrRes = R.string.str_out_of_space
                TransferError.NoNetwork -> statusStrRes = R.string.noNetwork
                TransferError.SourceDeleted -> statusStrRes = R.string.error_file_does_not_exists
                TransferError.AutoUploadDestPathDisappeared -> statusStrRes = com.zendavel.mobile.qumagie.R.string.transfer_error_no_auto_upload_destination_status
                TransferError.ConnectionFail -> statusStrRes = R.string.qbu_can_not_connect_to_server_try_again
                TransferError.DestinationAlreadyExist -> statusStrRes = R.string.str_upload_skipped
                TransferError.SourceInDownloadFolder -> statusStrRes = R.string.str_download_skipped
                TransferError.FileExtensionExcludeError -> statusStrRes = R.string.check_chromecast_format_waring
                TransferError.FileTooSmallError -> statusStrRes = com.zendavel.mobile.qumagie.R.string.file_is_too_small
                TransferError.FileSizeExceedLimit -> statusStrRes = R.string.str_file_size_exceed_limit
                TransferError.DestinationNotWritable -> statusStrRes = com.zendavel.mobile.qumagie.R.string.str_folder_no_permission_or_not_content_source
                TransferError.NoManageAllFilePermission -> statusStrRes = R.string.need_manage_external_storage_permission
                TransferError.StoragePermissionDenied,
                TransferError.NoSafPermission,
                TransferError.RemoteFolderNoPermission -> statusStrRes = R.string.str_permission_denied
                TransferError.RemoteFolderQuotaOrPermissionError -> statusStrRes = R.string.you_do_not_have_the_correct_permission_storage_full
                else -> statusStrRes = R.string.str_upload_failed_waiting_for_retry
            }

            // The status decides whether the error text survives. Waiting, Running and Success
            // ignore the error, while Failed keeps it. Paused and Stopped keep it only for the
            // Wi-Fi-only and charging-only errors.
            when (task.status) {
                TaskStatus.Waiting -> statusStrRes = R.string.wating
                TaskStatus.Running -> statusStrRes = R.string.str_uploading
                // Example: Paused with WifiOnly keeps the paused-Wi-Fi-only text, while Paused
                // with NoNetwork becomes the plain paused text.
                TaskStatus.Paused -> statusStrRes =
                    when(task.error) {
                        TransferError.WifiOnly,
                        TransferError.BatteryChargingOnly -> statusStrRes
                        else -> R.string.str_paused
                    }
                TaskStatus.Stopped -> statusStrRes =
                    when(task.error) {
                        TransferError.WifiOnly,
                        TransferError.BatteryChargingOnly -> statusStrRes
                        else -> R.string.str_stopped
                    }
                // Only SourceInDownloadFolder gives the download-skipped text. Every other error,
                // such as DestinationAlreadyExist, gives the upload-skipped text.
                TaskStatus.Skipped -> statusStrRes = when (task.error) {
                    TransferError.SourceInDownloadFolder -> R.string.str_download_skipped
                    else -> R.string.str_upload_skipped
                }
                // This self-assignment keeps the text derived from the error above.
                TaskStatus.Failed -> statusStrRes = statusStrRes
                TaskStatus.Success -> statusStrRes = R.string.uploaded
            }

            // This when is used as a value and has no else branch, so adding a TaskStatus constant
            // stops it compiling until a colour is given. The same holds for the status when
            // above.
            val statusColor = when (task.status) {
                TaskStatus.Waiting -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting
                TaskStatus.Paused, TaskStatus.Stopped, TaskStatus.Skipped -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped
                TaskStatus.Failed -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                TaskStatus.Running -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering
                TaskStatus.Success -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
            }

            // task.uid is used as the id directly. isFolder is true only when sourceType equals
            // "Folder". status holds the TaskStatus constant's name rather than a number.
            return TaskData(
                id = task.uid,
                title = task.name,
                isFolder = task.sourceType == "Folder",
                connectionName = serverName,
                isLoggedOut = isLoggedOut,
                contentMessage = contentMessage,
                status = task.status.name,
                statusStringRes = statusStrRes,
                statusColor = statusColor,
                mapTime = System.currentTimeMillis(),
                attached = task
            )
        }
    }

}
