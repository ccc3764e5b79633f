/*
 * Immutable form state whose derived flags control submission and input while a send is in
 * progress.
 */
package com.lanmetro.base.uiv2.labs

data class QBU_LabsRatingUiState(
    val rating: Int = 0,
    val retention: QBU_LabsRetention? = null,
    val comment: String = "",
    val isSending: Boolean = false,
) {
    /**
     * The default rating of 0 is below MIN_RATING, so a fresh state cannot submit until a rating
     * and a retention are chosen.
     */
    val canSubmit: Boolean
        get() = rating in MIN_RATING..MAX_RATING && retention != null && !isSending

    val isInputEnabled: Boolean
        get() = !isSending

    companion object {
        const val MIN_RATING = 1
        const val MAX_RATING = 5
    }
}
