package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

/**
 * Completion callback for sign-out that deliberately does nothing with its result.
 */
internal class QidSettingsViewModelSignOutQidClosure1x1x1 : suspend (Boolean) -> Unit {

    // The reported value is not used.
    override suspend fun invoke(value: Boolean) {
    }
}
