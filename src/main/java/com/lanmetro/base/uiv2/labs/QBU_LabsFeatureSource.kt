package com.lanmetro.base.uiv2.labs

/**
 * Interface for the data layer behind the Labs screen.
 *
 * Semantics:
 * - [loadFeatures] returns all known features regardless of enabled/disabled state.
 * - [setEnabled] writes the new on/off state in the module's own preference store.
 * - [isEnabled] reflects the current state synchronously.
 */
interface QBU_LabsFeatureSource {

    /** Load all Labs features known to this module; includes disabled ones. */
    suspend fun loadFeatures(): List<QBU_LabsFeatureItem>

    /** List destination statuses for one feature. */
    suspend fun destinationStatuses(featureId: String): Map<String, QBU_LabsDestinationStatus>

    /**
     * Returns the set of featureIds that are new since the last call and
     * **clears** that set.
     */
    fun consumeNewFeatureIds(): Set<String>

    /**
     * String resource of the confirmation message to show before disabling [featureId].
     * Null means no dialog is shown.
     */
    suspend fun disableConfirmMessage(featureId: String): Int?

    /** Returns true when the feature is currently enabled. */
    fun isEnabled(featureId: String): Boolean

    /** Write the new enabled state for [featureId]. */
    suspend fun setEnabled(featureId: String, enabled: Boolean)

    /** True when the feedback button should be available on this device at all. */
    fun isFeedbackAvailable(): Boolean
}
