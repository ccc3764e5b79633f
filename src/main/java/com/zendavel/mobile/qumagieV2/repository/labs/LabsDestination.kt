package com.zendavel.mobile.qumagieV2.repository.labs

import com.zendavel.mobile.qumagie.R

/**
 * The Labs pages a changelog entry can navigate to.
 *
 * [labelRes]: localized name of the destination.
 * [tagRes] / [pageKey]: navigation targets.
 */
enum class LabsDestination(
    val labelRes: Int,
    val tagRes: Int,
    val pageKey: String,
) {
    /**
     * labelRes names the Labs page; tagRes and pageKey identify where navigation goes.
     */
    BACKUP_FILE_NAMING(
        R.string.str_backup_file_naming,
        com.zendavel.media.R.string.str_backup,
        "backup",
    ),
    /**
     * pageKey values must stay unique, since they identify the target page.
     */
    SETTINGS_UPLOAD_FILE_NAME(
        R.string.str_uploaded_file_name,
        com.zendavel.media.R.string.settings,
        "upload",
    );

    /**
     * Whether this destination is currently available for navigation; always true for now.
     * [LabsChangelogEntry.isNavigable] uses it as its default availability check.
     */
    fun isAvailable(): Boolean = true
}
