/*
 * Four sources fix USER and two fix BACKGROUND. OTHER alone has a null fixedLevel.
 */
package com.zendavel.mobile.qumagieV2.connectionnotice

enum class AttemptSource(val fixedLevel: AttemptLevel?) {
    RETRY(AttemptLevel.USER),
    PULL_TO_REFRESH(AttemptLevel.USER),
    TRANSIENT_RETRY(AttemptLevel.USER),
    MENU_RECONNECT(AttemptLevel.USER),
    RESUME(AttemptLevel.BACKGROUND),
    NETWORK_RECOVERY(AttemptLevel.BACKGROUND),
    OTHER(null)
}
