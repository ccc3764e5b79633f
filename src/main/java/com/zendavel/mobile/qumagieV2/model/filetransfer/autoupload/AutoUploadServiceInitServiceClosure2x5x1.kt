/*
 * Reacts to login state changes for upload servers. When a server logs out, its upload jobs are
 * cancelled and its Waiting and Running tasks are set to Paused with a ServerLoggedOut error. When
 * a server logs in, its tasks with any of the listed errors are passed to
 * enqueueTasksByServerAndError, and then triggerCheck is called. A null state, or any other state,
 * does nothing.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError
import com.lanmetro.base.wrapper2.login.process.LoginState
import kotlinx.coroutines.runBlocking

internal class AutoUploadServiceInitServiceClosure2x5x1(
    private val service: AutoUploadService,
) : suspend (LoginState?) -> Unit {
    override suspend fun invoke(loginState: LoginState?) {
        if (loginState is LoginState.LoggedOut) {
            service.log("Server ${loginState.serverId} loggedOut, cancel tasks")
            val serverId = loginState.serverId
            // Only jobs whose task belongs to the logged-out server are cancelled, so uploads to
            // other servers keep running.
            service.autoUploadJobs.cancelJobs(
                cancelLogReason = "Cancel By login State Change",
                function = {
                    it.task.serverId == loginState.serverId
                },
                postDoBlock = {
                    // Pause the server's pending tasks once its jobs are cancelled
                    runBlocking {
                        // Tasks in other states, such as Failed or Success, keep their status. The
                        // ServerLoggedOut error recorded here is also in the error list of the
                        // login branch, so these paused tasks are picked up again when the server
                        // logs back in.
                        service.autoUploadTable.updateStatusByServerIdAndStatusGroup(
                            serverUid = serverId,
                            statusGroup = arrayOf(TaskStatus.Waiting, TaskStatus.Running), status = TaskStatus.Paused,
                            TransferError.ServerLoggedOut
                        )
                    }
                }
            )


        } else if (loginState is LoginState.LoggedIn) {
            service.log("Server ${loginState.serverId} logined, retry relative tasks")
            val serverId = loginState.serverId
            // The server's tasks with any of these errors are passed on together with
            // TransferError.None as the replacement error.
            service.enqueueTasksByServerAndError(
                serverId,
                arrayOf(
                    TransferError.NoNetwork,
                    TransferError.ServerNotRememberPassword,
                    TransferError.SslCertificateFail,
                    TransferError.TwoStepVerifyFail,
                    TransferError.AuthenticationFail,
                    TransferError.Unknown,
                    TransferError.ConnectionFail,
                    TransferError.NoNetwork,
                    TransferError.ServerLoggedOut
                ), TransferError.None
            )
            // Called only after the enqueue call for this server returns.
            service.triggerCheck()
        }
    }
}
