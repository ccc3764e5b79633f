/*
 * A suspend job that hands the session from a success result, together with its info, to the
 * success callback.
 */
package com.lanmetro.base.wrapper2.login.process

import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.CoroutineScope

internal class ServerConnectionTriggerSuccessJobClosure1x1(
    private val onSuccess: suspend (QCL_Session, SessionModel.OnSuccessInfo) -> Unit,
    private val successResult: SessionModel.SessionResult,
    private val info: SessionModel.OnSuccessInfo
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Throws if the result holds no session, so this job is only meant for results that carry
        // one.
        val session = successResult.session!!
        onSuccess(session, info)
    }
}
