package com.zendavel.mobile.qumagieV2.common

import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import com.zendavel.mobile.qumagie.R

/** The values of the upload settings kept in shared preferences, and their labels. */
object QuMagieSharedPreferenceDefine {

    /**
     * How an uploaded file is named: 0 the modified time (older backups), 1 the original name,
     * 2 the time taken, 3 the time taken then the original name.
     */
    object NamingRule {
        const val MODIFIED_TIME = 0
        const val ORIGINAL_NAME = 1
        const val TAKEN_TIME = 2
        const val TAKEN_TIME_AND_ORIGINAL_NAME = 3

        @JvmStatic
        fun isValid(rule: Int): Boolean = rule in MODIFIED_TIME..TAKEN_TIME_AND_ORIGINAL_NAME

        /** Manual uploads offer no modified-time naming; a rule they don't know keeps the original name. */
        @JvmStatic
        fun normalizeForManualUpload(rule: Int): Int =
            if (rule == TAKEN_TIME || rule == TAKEN_TIME_AND_ORIGINAL_NAME) rule else ORIGINAL_NAME

        @JvmStatic
        @StringRes
        fun getNamingRuleString(rule: Int): Int = when (rule) {
            MODIFIED_TIME -> R.string.str_naming_by_modified_time
            TAKEN_TIME -> R.string.str_naming_by_create_time
            TAKEN_TIME_AND_ORIGINAL_NAME -> R.string.str_naming_by_create_time_and_original_file_name
            else -> R.string.str_naming_by_original_file_name
        }
    }

    /** How a HEIF photo is uploaded: 0 as a JPG copy, 1 as the original, 2 both. */
    object HEIF {
        const val JPG_ONLY = 0
        const val ORIGINAL_ONLY = 1
        const val JPG_AND_ORIGINAL = 2

        private val MODES = listOf(JPG_ONLY, ORIGINAL_ONLY, JPG_AND_ORIGINAL)

        /** The phone makes HEIF photos (and decodes them) from Android 9 on. */
        @JvmStatic
        fun showHeifUploadSetting(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        @JvmStatic
        @StringRes
        fun getHeifModeString(mode: Int): Int = when (mode) {
            JPG_ONLY -> R.string.str_heif_upload_jpg
            ORIGINAL_ONLY -> R.string.str_heif_upload_original
            else -> R.string.str_heif_upload_jpg_and_original
        }

        @JvmStatic
        fun getHeifModeList(context: Context?): List<String> =
            MODES.map { context?.getString(getHeifModeString(it)) ?: "" }
    }
}
