package com.lanmetro.base.wrapper2.labs

/**
 * App-owned feature registry (single source of truth for "what features exist").
 */
interface QBW_LabsRegistry {

    /** All registered features, not filtered by availability. */
    fun allFeatures(): List<QBW_LabsFeatureDefinition>

    /** Only the features available on this app + runtime. */
    fun availableFeatures(): List<QBW_LabsFeatureDefinition>
}
