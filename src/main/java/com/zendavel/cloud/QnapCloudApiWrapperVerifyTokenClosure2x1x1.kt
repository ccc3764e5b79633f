package com.zendavel.cloud

import java.util.concurrent.CancellationException
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Verifies the token and, if the access token was invalid, refreshes it and updates the
 * wrapper's state.
 *
 * A refresh that is already running is shared through
 * [QnapCloudApiWrapper.tokenRefreshDeferred] instead of starting a second one.
 */
internal class QnapCloudApiWrapperVerifyTokenClosure2x1x1(
    private val wrapper: QnapCloudApiWrapper,
    private val forceRefresh: Boolean
) : suspend (CoroutineScope) -> CloudState {

    override suspend fun invoke(scope: CoroutineScope): CloudState {
        wrapper._state.value = CloudState.Verifying(wrapper.qid)

        val firstTimeVerifyState = wrapper.verifyTokenInternal()

        if (firstTimeVerifyState !is CloudState.InvalidToken) {
            wrapper._state.value = firstTimeVerifyState
            return firstTimeVerifyState
        } else {
            // Drops the rejected access token before any refresh attempt, so it is not reused even
            // when no refresh follows.
            wrapper.credentialModel.invalidateAccessToken(wrapper.qid)
        }

        // Only refresh when forced or when the stored credential can be refreshed directly.
        if (!forceRefresh && !wrapper.credentialModel.getCredential(wrapper.qid).canDirectlyRefreshToken()) {
            wrapper._state.value = firstTimeVerifyState
            return firstTimeVerifyState
        }

        // Only the lookup of a running refresh is done under the read lock; awaiting it happens
        // after the lock is released.
        val refreshState = wrapper.refreshLock.read {
            wrapper.tokenRefreshDeferred?.takeIf { it.isActive }
        }?.await()

        // A null here means no refresh was active, so this caller starts one.
        if (refreshState != null) {
            wrapper._state.value = refreshState
            return refreshState
        }

        with(scope) {
            // The check for a running refresh and the start of a new one share one write lock, so
            // concurrent callers share a single refresh.
            val refreshDeferred = wrapper.refreshLock.write {
                wrapper.tokenRefreshDeferred?.takeIf { it.isActive } ?: async {
                    wrapper.refreshToken().also { wrapper._state.value = it }
                }.also { wrapper.tokenRefreshDeferred = it }
            }

            refreshDeferred.invokeOnCompletion {
                // A cancelled refresh leaves the state as an Error instead of Verifying, unless an
                // Error is already set.
                if (it is CancellationException &&
                    wrapper._state.value !is CloudState.Error
                ) {
                    wrapper._state.value = CloudState.Error(wrapper.qid)
                }

                // Clearing the shared deferred lets the next call start a new refresh.
                wrapper.refreshLock.write {
                    if (wrapper.tokenRefreshDeferred === refreshDeferred) wrapper.tokenRefreshDeferred = null
                }
            }

            return refreshDeferred.await().also {
                wrapper._state.value = it
            }
        }
    }
}
