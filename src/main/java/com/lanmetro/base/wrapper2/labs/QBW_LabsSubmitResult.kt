package com.lanmetro.base.wrapper2.labs

/** Result of a single Labs feedback submit attempt. */
sealed interface QBW_LabsSubmitResult {
    /**
     * Each outcome is a distinct case, so a when over the result can cover every case without an
     * else branch.
     */
    data object Success : QBW_LabsSubmitResult
    data object NoNasProfile : QBW_LabsSubmitResult
    data object NoNetwork : QBW_LabsSubmitResult
    /**
     * Reason carries a free-text explanation of why the attempt failed.
     */
    data class Failed(val reason: String) : QBW_LabsSubmitResult
}
