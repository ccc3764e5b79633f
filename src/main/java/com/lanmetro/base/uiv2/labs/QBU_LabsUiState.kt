package com.lanmetro.base.uiv2.labs

/**
 * UI state of the Labs feature list: either empty or showing content.
 */
sealed interface QBU_LabsUiState {
    /**
     * Chosen when there are no feature items to show, in place of a Content with an empty list.
     */
    data object Empty : QBU_LabsUiState

    /**
     * @param items the feature items to show.
     */
    data class Content(val items: List<QBU_LabsFeatureItem>) : QBU_LabsUiState
}
