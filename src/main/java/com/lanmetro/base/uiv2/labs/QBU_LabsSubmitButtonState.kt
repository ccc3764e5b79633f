/*
 * Turns a rating UI state into submit-button flags, checking sending first, then whether the form
 * can be submitted, and otherwise falling back to a disabled button.
 */
package com.lanmetro.base.uiv2.labs

data class QBU_LabsSubmitButtonState(
    val isEnabled: Boolean,
    val isClickable: Boolean,
    val showProgressIcon: Boolean,
    val announceProcessing: Boolean,
) {
    companion object {
        fun of(state: QBU_LabsRatingUiState): QBU_LabsSubmitButtonState =
            when {
                // This branch must stay first: canSubmit is false whenever isSending is true, so a
                // sending state would otherwise fall to the disabled branch and lose the progress
                // icon.
                state.isSending -> {
                    // Enabled but not clickable: the only case where those two flags differ.
                    QBU_LabsSubmitButtonState(
                        isEnabled = true,
                        isClickable = false,
                        showProgressIcon = true,
                        announceProcessing = true,
                    )
                }

                state.canSubmit -> {
                    QBU_LabsSubmitButtonState(
                        isEnabled = true,
                        isClickable = true,
                        showProgressIcon = false,
                        announceProcessing = false,
                    )
                }

                else -> {
                    // Example: rating 3 with a null retention lands here, because canSubmit also
                    // needs a retention.
                    QBU_LabsSubmitButtonState(
                        isEnabled = false,
                        isClickable = false,
                        showProgressIcon = false,
                        announceProcessing = false,
                    )
                }
            }
    }
}
