package com.zendavel.mobile.qumagieV2.model.session

import kotlinx.coroutines.CoroutineScope

// runs the cancel callback, if any, inside a coroutine
internal class ConnectionsDoConnectionSuspendClosure2x9(
	private val runOnCancelled: (()->Unit)?
) : suspend (CoroutineScope) -> Unit? {

	/**
	 * Returns null when no callback was given, and otherwise runs the callback and returns its
	 * Unit result.
	 */
	override suspend fun invoke(scope: CoroutineScope): Unit? {
		return runOnCancelled?.invoke()
	}
}
