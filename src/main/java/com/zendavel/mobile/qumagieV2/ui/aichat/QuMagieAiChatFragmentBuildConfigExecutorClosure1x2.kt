/*
 * Suspending no-argument function that casts its receiver to QuMagieAiChatFragment and returns
 * that fragment's checkStoragePermission() result; any other receiver type throws
 * ClassCastException.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat

internal class QuMagieAiChatFragmentBuildConfigExecutorClosure1x2(private val receiver: Any?) :
    suspend () -> Boolean {
    override suspend fun invoke(): Boolean =
        (receiver as QuMagieAiChatFragment).checkStoragePermission()
}
