package com.lanmetro.base.uiv2.labs

import androidx.annotation.StringRes

/**
 * A single Labs feature as displayed on the list screen.
 *
 * @param titleRes String resource for the feature name shown as card heading.
 * @param descRes String resource for the feature description.
 * @param destinations Module's own list of places this feature is installed; may be empty.
 * @param isEnabled True when the user has opted-in to this feature.
 * @param destinationStatuses Per-destination statuses for this feature.
 * @param isNew True when the feature should be marked as new.
 */
data class QBU_LabsFeatureItem(
    val featureId: String,
    @StringRes val titleRes: Int,
    @StringRes val descRes: Int,
    val destinations: List<QBU_LabsDestinationRow>,
    val isEnabled: Boolean,
    val destinationStatuses: Map<String, QBU_LabsDestinationStatus> = emptyMap(),
    val isNew: Boolean = false,
    /**
     * Whether to show the feedback rating button for this feature.
     * Defaults to false.
     */
    val showRating: Boolean = false,
)
