package com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks

import com.zendavel.media.R
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask
import com.zendavel.mobile.qumagieV2.repository.filetransfer.isCompleted

/**
 * Immutable row model for a transfer list. statusStringRes and statusColor hold resource ids, with
 * -1 when unset. attached keeps the source task for callers that need it.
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
         * Builds a list row from a TransferTask whose status and action are raw Ints. Text and
         * colour come from two separate tables keyed on status and must be kept in step by hand.
         */
        fun mapTaskData(task: TransferTask): TaskData {
            // getServerInfo returns a pair: the server name first, then whether that server is
            // logged out.
            val serverInfo = ServerConnectionManager.getServerInfo(task.serverID)
            val serverName = serverInfo.first
            val isLoggedOut = serverInfo.second

            // task.action: 1 upload, 2 download, 5 rename
            var statusStrRes: Any = R.string.str_download_failed_waiting_for_retry
            when (task.status) {
                30 -> {
                    statusStrRes = R.string.check_chromecast_format_waring
                }
                31 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.file_is_too_small
                }
                33 -> {
                    statusStrRes = R.string.str_file_size_exceed_limit
                }
                34 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_failed_destination_not_content_source
                }
                0 -> {
                    statusStrRes = R.string.str_unknown_error
                }
                2 -> {
                    statusStrRes = R.string.wating
                }
                3 -> {
                    statusStrRes = if (task.action == 1)
                            R.string.uploading
                        else if (task.action == 2)
                            R.string.downloading
                        else
                            R.string.dialogProcessing
                }
                4 -> {
                    statusStrRes = if (task.action == 2)
                            R.string.str_download_skipped
                        else if (task.action == 1)
                            R.string.str_upload_skipped
                        else
                            -1
                }
                5 -> {
                    statusStrRes = R.string.str_stopped
                }
                6 -> {
                    statusStrRes = if (task.action == 2)
                            R.string.str_download_failed_waiting_for_retry
                        else if (task.action == 1)
                            R.string.str_upload_failed_waiting_for_retry
                        else
                            R.string.error_app_launch_failed
                }
                1,
                26 -> {
                    statusStrRes = if (task.action == 1)
                            R.string.uploaded
                        else if (task.action == 2)
                            R.string.downloaded
                        else if (task.action == 5)
                            R.string.renameSuccessful
                        else
                            R.string.str_message_succeeded
                }
                8 -> {
                    statusStrRes = R.string.str_failed_authentication_failure
                }
                9 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_folder_no_permission_or_not_content_source
                }
                10 -> {
                    statusStrRes = R.string.str_paused_wifi_only
                }
                11 -> {
                    statusStrRes = R.string.str_failed_two_step_failure
                }
                12 -> {
                    statusStrRes = R.string.str_failed_sslcertificate_failure
                }
                13 -> {
                    statusStrRes = R.string.str_failed_authentication_no_remember_password_failure
                }
                14 -> {
                    statusStrRes = R.string.no_space_left_on_device
                }
                15 -> {
                    statusStrRes = R.string.error_file_does_not_exists
                }
                16 -> {
                    statusStrRes = R.string.noNetwork
                }
                22 -> {
                    statusStrRes = R.string.dialogProcessing
                }
                23 -> {
                    statusStrRes = R.string.str_out_of_space
                }
                24 -> {
                    statusStrRes = R.string.str_generating_thumbnail
                }
                25,
                27 -> {
                    statusStrRes = R.string.str_permission_denied
                }
                28 -> {
                    statusStrRes = R.string.str_paused_charge_only
                }
                100 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_recognizing
                }
                101 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_tag_status
                }
                102 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_desc_status
                }
                103,
                104,
                105 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_write_both_status
                }
                106 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_tag_write_failed
                }
                107 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_desc_write_failed
                }
                108 -> {
                    statusStrRes = com.zendavel.mobile.qumagie.R.string.str_upload_ai_uploaded_both_write_failed
                }
                109 -> {
                    statusStrRes = R.string.noNetwork
                }
            }

            // Colour is decided independently of the text: for example, status 28 reads as a
            // charge-only pause yet uses the failed colour, while 10 (Wi-Fi-only pause) uses the
            // stopped colour.
            val color: Int =
                when (task.status) {
                    30,
                    31,
                    33,
                    34 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                    }
                    2 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting
                    }
                    // 26 shares success text with 1 but is coloured as transferring; 104 and 105
                    // share "writing both" text with 103 but are coloured as failed.
                    3,
                    22,
                    24,
                    26,
                    100,
                    101,
                    102,
                    103 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering
                    }
                    4,
                    5,
                    10 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped
                    }
                    0 -> {
                        R.color.text_color_status
                    }
                    6,
                    8,
                    9,
                    11,
                    12,
                    13,
                    14,
                    15,
                    16,
                    18,
                    19,
                    20,
                    23,
                    25,
                    27,
                    28,
                    29,
                    104,
                    105,
                    106,
                    107,
                    108,
                    109 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                    }
                    1 -> {
                        com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
                    }
                    else -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
                }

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
         * Builds a list row from an AutoUploadTask. The error text is picked first, then status
         * decides whether to keep it, so the order of the two whens matters.
         */
        fun mapTaskData(task: AutoUploadTask): TaskData {
            val serverInfo = ServerConnectionManager.getServerInfo(task.serverId)
            val serverName = serverInfo.first
            val isLoggedOut = serverInfo.second
            // Completed tasks show the parent folder of the full destination path; unfinished ones
            // show the destination root, since the final path only applies once the file has been
            // placed.
            val contentMessage = if (task.status.isCompleted) task.fullDestDisplayPath().parentPath() else task.destRootDisplay

            // Placeholder only: every branch of the when below, including else, replaces it.
            var statusStrRes = R.string.str_download_skipped // initial with whatever error. This would not happen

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

            // Status overrides the error text for every state except Failed, so the error text
            // survives only for Failed, and for Paused or Stopped when the error is WifiOnly or
            // BatteryChargingOnly.
            when (task.status) {
                TaskStatus.Waiting -> statusStrRes = R.string.wating
                TaskStatus.Running -> statusStrRes = R.string.str_uploading
                // Keeps the Wi-Fi-only or charge-only text chosen above, so the row explains why
                // it is paused instead of a bare "paused".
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
                // Skipped ignores the error text above and uses only two labels: download-skipped
                // for SourceInDownloadFolder, upload-skipped for anything else.
                TaskStatus.Skipped -> statusStrRes = when (task.error) {
                    TransferError.SourceInDownloadFolder -> R.string.str_download_skipped
                    else -> R.string.str_upload_skipped
                }
                // Failed is the one status whose text comes entirely from the error mapping,
                // including the retry fallback when no listed error matches.
                TaskStatus.Failed -> statusStrRes = statusStrRes
                TaskStatus.Success -> statusStrRes = R.string.uploaded
            }

            // This when lists every TaskStatus the mapping above handles and has no else, so
            // adding a TaskStatus value makes this expression fail to compile until it is handled.
            val statusColor = when (task.status) {
                TaskStatus.Waiting -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_waitting
                TaskStatus.Paused, TaskStatus.Stopped, TaskStatus.Skipped -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_stopped
                TaskStatus.Failed -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_failed
                TaskStatus.Running -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_transfering
                TaskStatus.Success -> com.zendavel.mobile.qumagie.R.color.qbu_color_transfer_status_completed
            }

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
