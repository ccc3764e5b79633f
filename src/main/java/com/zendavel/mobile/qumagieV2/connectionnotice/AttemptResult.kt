/*
 * Six possible outcomes. NOT_STARTED is the one that arms ConnectingResetAfterReplay.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

enum class AttemptResult {
    SUCCESS,
    FAILED,
    USER_CANCELLED,
    NOT_STARTED,
    REPLACED,
    RECREATED
}
