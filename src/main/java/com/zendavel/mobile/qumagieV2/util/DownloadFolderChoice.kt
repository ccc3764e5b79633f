package com.zendavel.mobile.qumagieV2.util

import android.app.Activity

/**
 * Interprets the result of a folder-picker activity.
 *
 * The three outcomes:
 *  - [Accepted]: a real folder was selected — caller should proceed with the download.
 *  - [Cancelled]: the user backed out of the picker.
 *  - [Invalid]: the picker reported success but produced no usable path.
 */
sealed class DownloadFolderChoice {

    /** Selected folder path, normalized to end with `/`. */
    data class Accepted(val path: String) : DownloadFolderChoice()

    /** User cancelled the picker. */
    object Cancelled : DownloadFolderChoice()

    /** Picker indicated success but the path was missing/null. */
    object Invalid : DownloadFolderChoice()

    companion object {
        /**
         * Resolves the picker result.
         *
         * @param resultCode the activity result code from `onActivityResult`
         * @param chosenPath the chosen folder path (null if none was returned)
         */
        @JvmStatic
        fun resolve(resultCode: Int, chosenPath: String?): DownloadFolderChoice =
            when {
                // Any non-OK result counts as cancelled, whatever path was returned.
                resultCode != Activity.RESULT_OK -> Cancelled
                // Success with a null or empty path is reported separately so callers can tell it
                // from a user cancel.
                chosenPath.isNullOrEmpty() -> Invalid
                else -> Accepted(
                    if (chosenPath.endsWith("/")) chosenPath else "$chosenPath/"
                )
            }
    }
}
