/*
 * Converts the repository's Labs enums and changelog entries into the base UI library's row,
 * feature-definition and changelog-item types, and maps keys back to enums. definitionOf builds
 * each destination row through destinationRowOf, and changelogItemOf reuses changelogTypeOf. Row
 * keys and changelog target keys are enum constant names, which lets destinationOf reverse them.
 * The SavedStateHandle helpers all go through featureOf(handle), which reads the constant name
 * stored under "labs_feature".
 */
package com.zendavel.mobile.qumagieV2.ui.labs

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.repository.labs.LabsChangelogEntry
import com.zendavel.mobile.qumagieV2.repository.labs.LabsChangelogType
import com.zendavel.mobile.qumagieV2.repository.labs.LabsDestination
import com.zendavel.mobile.qumagieV2.repository.labs.LabsFeature
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogItem
import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogType
import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationRow
import com.lanmetro.base.wrapper2.labs.QBW_LabsApplyHandler
import com.lanmetro.base.wrapper2.labs.QBW_LabsFeatureDefinition

object LabsUiMapper {
    /**
     * The when has no else branch and is used as a value, so a new LabsDestination constant will
     * not compile until it gets a row here.
     */
    fun destinationRowOf(destination: LabsDestination) = when (destination) {
        // Only this destination gets an action button; key is the enum name, which
        // destinationOf maps back.
        LabsDestination.BACKUP_FILE_NAMING -> QBU_LabsDestinationRow(
            key = destination.name,
            labelRes = destination.labelRes,
            tagRes = destination.tagRes,
            setupActionRes = R.string.str_labs_set_up_backup,
        )
        // This row gets a subtitle colour instead of a setup action.
        LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> QBU_LabsDestinationRow(
            key = destination.name,
            labelRes = destination.labelRes,
            tagRes = destination.tagRes,
            subtitleColorRes = R.color.qbu_labs_text_secondary,
        )
    }

    /**
     * Destination rows keep the feature's order, and applyHandler is passed through unchanged,
     * including null.
     */
    fun definitionOf(
        feature: LabsFeature,
        applyHandler: QBW_LabsApplyHandler?,
    ) = QBW_LabsFeatureDefinition(
        id = feature.id,
        titleRes = feature.titleRes,
        descRes = feature.descRes,
        destinations = feature.destinations.map { destinationRowOf(it) },
        defaultEnabled = feature.defaultEnabled,
        applyHandler = applyHandler,
    )

    /**
     * One-to-one mapping without an else, so a new repository type must be added here before it
     * compiles.
     */
    fun changelogTypeOf(type: LabsChangelogType) = when (type) {
        LabsChangelogType.GRADUATED -> QBU_LabsChangelogType.GRADUATED
        LabsChangelogType.RETIRED -> QBU_LabsChangelogType.RETIRED
    }

    /**
     * targetKey is the target's enum name, or null when the entry has no target, so destinationOf
     * can resolve it later.
     */
    fun changelogItemOf(entry: LabsChangelogEntry) = QBU_LabsChangelogItem(
        featureId = entry.featureId,
        nameRes = entry.nameRes,
        version = entry.version,
        departedMonth = entry.departedMonth,
        type = changelogTypeOf(entry.type),
        isNavigable = entry.isNavigable(),
        targetKey = entry.target?.name,
    )

    /**
     * Reverses the row key by enum name; a null or unknown key returns null rather than throwing.
     */
    fun destinationOf(key: String?): LabsDestination? =
        LabsDestination.entries.find { it.name == key }

    /**
     * Matches on id, not on enum name; first throws NoSuchElementException when no feature has
     * that id, unlike the null-returning destinationOf.
     */
    fun featureOf(featureId: String) = LabsFeature.entries.first { it.id == featureId }

    // The saved state holds the enum constant name of the feature.
    fun featureOf(handle: SavedStateHandle) =
        LabsFeature.valueOf(requireNotNull(handle.get<String>("labs_feature")) { "missing labs_feature" })

    /**
     * Each helper reads and parses the handle again, and each throws IllegalArgumentException when
     * the key is missing or is not a constant name.
     */
    fun featureIdOf(handle: SavedStateHandle) = featureOf(handle).id
    @StringRes fun titleResOf(handle: SavedStateHandle) = featureOf(handle).titleRes

    /**
     * The base library's title string is formatted with the app name as its argument.
     */
    fun labsTitle(context: Context) = context.getString(
        com.lanmetro.base.uiv2.R.string.qbu_labs_title,
        context.getString(com.zendavel.media.R.string.app_name),
    )
}
