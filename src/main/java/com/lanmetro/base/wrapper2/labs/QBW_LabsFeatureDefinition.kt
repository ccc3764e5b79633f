package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationRow

/**
 * One labs flag plus the data the framework needs to render it.
 *
 * Apps that need destination rows supply [destinations]; apps that need
 * a self-pushing UI action supply [applyHandler].
 */
data class QBW_LabsFeatureDefinition(
    /** Stable identifier of the flag. */
    val id: String,
    val titleRes: Int,
    val descRes: Int,
    /** Destination rows belonging to this flag. May be empty. */
    val destinations: List<QBU_LabsDestinationRow>,
    /** Default state of the flag. */
    val defaultEnabled: Boolean = false,
    /** Optional callback for when the user toggles this flag. */
    val applyHandler: QBW_LabsApplyHandler? = null
)
