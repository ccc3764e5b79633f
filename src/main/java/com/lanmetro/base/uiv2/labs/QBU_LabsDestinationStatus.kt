package com.lanmetro.base.uiv2.labs

/** How an optional destination presents on the home screen. */
sealed interface QBU_LabsDestinationStatus {
    /** Shown with its current value text. */
    data class Current(val valueText: String) : QBU_LabsDestinationStatus

    /** Shown, but still needs setup. */
    data object NeedsSetup : QBU_LabsDestinationStatus

    /** Not shown. */
    data object Hidden : QBU_LabsDestinationStatus
}
