package com.zendavel.mobile.qumagieV2.ui

import com.zendavel.mobile.qumagieV2.viewmodel.settings.deriveAiToggleChecked

/**
 * The chat button shows only when logged in and the toggle derivation holds.
 */
fun deriveAiChatFabVisible(
    loggedIn: Boolean,
    available: Boolean,
    preference: Boolean,
    agreed: Boolean
): Boolean {
    // When not logged in, the toggle rule is never evaluated.
    return loggedIn && deriveAiToggleChecked(available, preference, agreed)
}
