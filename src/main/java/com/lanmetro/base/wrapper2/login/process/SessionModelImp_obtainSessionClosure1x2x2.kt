/*
 * A suspend job that deletes the connection for one server id through the session model.
 */
package com.lanmetro.base.wrapper2.login.process

import kotlinx.coroutines.CoroutineScope

internal class SessionModelImp_obtainSessionClosure1x2x2(
    private val model: SessionModelImp,
    private val serverUid: String?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if serverUid is null.
        model.deleteConnection(serverUid!!)
    }
}
