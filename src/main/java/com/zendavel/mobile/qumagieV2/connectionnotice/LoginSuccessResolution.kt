package com.zendavel.mobile.qumagieV2.connectionnotice

/** 登入成功後的處置：要發出的成功事件，以及可能的恢復結果（無則 null）。 */
data class LoginSuccessResolution(
    val event: SuccessEvent,
    val recovery: RecoveryOutcome?,
)
