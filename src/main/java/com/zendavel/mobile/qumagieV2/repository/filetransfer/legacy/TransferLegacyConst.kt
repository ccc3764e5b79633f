/*
 * Holds constants for the legacy transfer database, mostly the status codes in upload_task_status
 * that the upgrade helper maps to TaskStatus and TransferError.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy

object TransferLegacyConst {

    const val TASK_AUTO_UPLOAD = "auto_upload"

    object AutoUpload{
        /**
         * ORIGINAL and WAITING share 0, so a stored 0 cannot tell them apart.
         */
        val ORIGINAL = 0
        val WAITING = 0
        val DONE_SUCCESS = 1
        val DONE_FAILED = 2
        val PROCESSING = 3
        val STOPPED = 4
        val SKIPPED = 5
        val DELETED = 6
        /**
         * List-type and rule values reuse numbers that are also status codes, so they form a
         * separate numbering.
         */
        val LIST_TYPE_INCOMPLETE_HEADER = 1
        val LIST_TYPE_COMPLETED_HEADER = 2
        val TASK_UPLOAD_RULE_BY_USER = 0
        /**
         * Codes 7 to 18 are specific failure reasons.
         */
        val DONE_FAILED_WIFI_ONLY = 7
        val DONE_FAILED_PERMISSION_DENIED = 8
        val DONE_FAILED_AUTHENTICATION_FAILURE = 9
        val DONE_FAILED_SSLCERTIFICATE_FAILURE = 10
        val DONE_FAILED_TWOSTEP_VERIFY_FAILURE = 11
        val DONE_FAILED_NOREMEMBER_PASSWORD_FAILURE = 12
        val DONE_FAILED_RENAMEFOLDER_FAILURE = 13
        val DONE_FAILED_REMOTEFOLDER_PERMISSION_ERROR = 14
        val DONE_FAILED_NO_SYSTEM_STORAGE_PERMISSION = 15
        val DONE_FAILED_NO_NETWORK = 16
        val DONE_FAILED_BATTERY_CHARGE_ONLY = 17
        val FILE_NOT_EXIST = 18
        val THUMBNAIL_100 = 100
        val THUMBNAIL_400 = 400
        val THUMBNAIL_800 = 800
        val LIST_TYPE_TASK = 0
        val TASK_AUTO_UPLOAD = "auto_upload"
        val TASK_UPLOAD_RULE_BY_RESUME_COMPARE = 1
        val ASK_MONITOR_FOLDER = "monitor_folder"
    }

}
