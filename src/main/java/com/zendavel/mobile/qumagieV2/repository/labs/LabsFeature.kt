package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import com.zendavel.mobile.qumagie.R

/**
 * A client-defined QuMagie Labs feature.
 *
 * [destinations] are the pages this feature lives on. [dcsFuncName] is its DCS function name.
 */
enum class LabsFeature(
    val id: String,
    val titleRes: Int,
    val descRes: Int,
    val destinations: List<LabsDestination>,
    val dcsFuncName: String,
    // Default OFF (opt-in).
    val defaultEnabled: Boolean = false,
) {

    /**
     * id and dcsFuncName carry the same string, but they are separate fields and can diverge.
     */
    UPLOAD_NAMING_CREATE_TIME_ORIGINAL(
        id = "upload_naming_create_time_original_filename",
        titleRes = R.string.str_naming_by_create_time_and_original_file_name,
        descRes = R.string.str_labs_feature_upload_naming_desc,
        destinations = listOf(
            LabsDestination.SETTINGS_UPLOAD_FILE_NAME,
            LabsDestination.BACKUP_FILE_NAMING,
        ),
        dcsFuncName = "upload_naming_create_time_original_filename",
    );

    /**
     * entries keeps declaration order, and LinkedHashSet in currentIds preserves that order.
     */
    companion object {
        /** Ids of every feature in the current build. */
        fun currentIds(): Set<String> = entries.mapTo(LinkedHashSet()) { it.id }

        /** The features for this build, or [] when the debug
         *  "Explicitly let QuMagie Labs list show no features" option is on. */
        fun available(context: Context): List<LabsFeature> =
                if (LabsDebugOptions.isEmptyListOn(context)) emptyList() else entries
    }
}
