package com.zendavel.cloud

import kotlinx.coroutines.CoroutineScope

/** Runs [QnapCloudApiWrapper.refreshToken] and publishes its result to the wrapper's state. */
internal class QnapCloudApiWrapperEnsureValidTokenDeferredClosure2x2x1(
    private val wrapper: QnapCloudApiWrapper
) : suspend (CoroutineScope) -> CloudState {

    /**
     * The scope parameter is not used; the refresh runs in the caller's coroutine and its result
     * is both stored and returned.
     */
    override suspend fun invoke(scope: CoroutineScope): CloudState {
        return wrapper.refreshToken().also { wrapper._state.value = it }
    }
}
