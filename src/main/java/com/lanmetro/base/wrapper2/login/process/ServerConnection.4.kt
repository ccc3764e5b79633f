package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_ProgressUpdateCallback
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class ServerConnection(internal val ctx: Context, private val manager: ProcessManager): SessionModel.ServerConnectionProcessHandler {

    /**
     * This holds the total time spent waiting on user dialogs across every prompt on this
     * connection. It is only ever added to, so it grows with each dialog shown.
     */
    private val userDialogWaitMs = AtomicLong()

    // Suspends until the user answers the dialog and records how long the wait took.
    private suspend fun <T> suspendForUserDialog(
        mark: String = "User Dialog",
        getOutcome: () -> String? = ServerConnectionSuspendForUserDialogClosure2,
        block: (CancellableContinuation<T>) -> Unit
    ): T {
        // The wait time is measured around the suspension. The finally block records it even when
        // the coroutine is cancelled or the dialog callback throws.
        val started = System.currentTimeMillis()
        DebugLog.logLoginTimeStart(mark)
        try {
            return suspendCancellableCoroutine(block)
        } finally {
            userDialogWaitMs.addAndGet(System.currentTimeMillis() - started)
            // The outcome is read after the dialog resolves, so the callback's write to its
            // AtomicReference is visible. A null outcome is logged as an empty string.
            DebugLog.logLoginTimeEnd(mark, getOutcome() ?: "")
        }
    }

    private val progressUpdateCallback = object : QBW_ProgressUpdateCallback {
        override fun onProgressUpdate(progress: Int) {
            DebugLog.log("onProgressUpdate: $progress]")
            this@ServerConnection.onProgressUpdate(progress)
        }

    }

    private suspend fun handleSslCertificationError(): Boolean {
        // Suspends until the user accepts or rejects the certificate error. The Boolean comes from
        // the callback that resumes the continuation.
        return suspendForUserDialog { continuation ->
            val ch = ServerConnectionHandleSslCertificationErrorCbClosure2x1(continuation)
            notifySessionState(SessionState.SSLCertificateError(ch))
        }
    }

    private suspend fun handleSslRedirect(): Boolean {
        return suspendForUserDialog { continuation ->
            val ch = ServerConnectionHandleSslRedirectCbClosure2x1(continuation)
            notifySessionState(SessionState.SSLRedirect(ch))
        }
    }

    private suspend fun showInputPasswordPage(
        server: QCL_Server?,
        firstTime: Boolean,
        loginOption: SessionModel.LoginOption
    ): Boolean {
        // Defaults to "cancelled" so that a dialog abandoned without any answer still logs a
        // meaningful outcome. The callback overwrites it on a real answer.
        val inputPasswordOutcome = AtomicReference<String?>("cancelled")
        return suspendForUserDialog(mark = "Input Password", getOutcome = { inputPasswordOutcome.get() }) { continuation ->
            val ch = ServerConnectionShowInputPasswordPageCbClosure3x1(continuation, inputPasswordOutcome)
            val state = SessionState.InputPassword(ch, server, loginOption, firstTime)
            notifySessionState(state)
        }
    }

    /**
     * Shows the security-login dialog. Returns null when no session is produced, for example when
     * the dialog is cancelled or no session is provided.
     */
    private suspend fun showSecurityLoginPage(
        server: QCL_Server,
        firstTime: Boolean,
        securityLoginPrepare: QBW_SecurityLoginPrepare,
        securityLoginItem: QCL_IPInfoItem,
        commandResultController: QBW_CommandResultController,
        showProgressOnSuccess: Boolean = false
    ): QCL_Session? {
        // As with the password page, "cancelled" remains the logged outcome unless the callback
        // records another.
        val securityLoginOutcome = AtomicReference<String?>("cancelled")
        return suspendForUserDialog(mark = "Security Verify", getOutcome = { securityLoginOutcome.get() }) { continuation ->
            val ch = ServerConnectionShowSecurityLoginPageCbClosure3x1(continuation, securityLoginOutcome)
            val state = SessionState.SecurityLogin(
                ch,
                server,
                securityLoginPrepare,
                firstTime,
                securityLoginItem,
                commandResultController,
                showProgressOnSuccess
            )
            notifySessionState(state)
        }
    }

    /**
     * A titleResId/messageResId together with a title/message string are both passed on. Which one
     * is shown is decided by the state's consumer.
     */
    private suspend fun showErrorMessageByCase(titleResId: Int = R.string.connection_failed, title: String = "", messageResId: Int = 0, message: String = ""): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowErrorMessageByCaseCbClosure2x1(continuation, this)
            val state = SessionState.UnknownError(ch, null, title, titleResId, message, messageResId)
            notifySessionState(state)
        }
    }

    private suspend fun showQidLoginErrorMessage(errorCode: Int, titleResId: Int = R.string.unable_to_login, messageResId: Int): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowQidLoginErrorMessageCbClosure2x1(continuation, this)
            val state = SessionState.LoginByQnapIdError(errorCode, titleResId, messageResId, ch)
            notifySessionState(state)
        }
    }

    private suspend fun showRegionMismatchErrorMessage(): Any? {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowRegionMismatchErrorMessageCbClosure2x1(continuation, this)
            val state = SessionState.LoginRegionMismatchError(ch)
            notifySessionState(state)
        }
    }

    private suspend fun showEnableInstallConfirmDialog(summary: String = ""): Boolean {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowEnableInstallConfirmDialogCbClosure2x1(continuation, this)
            val state = SessionState.EnableInstallConfirm(ch, summary)
            notifySessionState(state)
        }
    }

    private suspend fun showInstallSelectVolumeDialog(title: String, validVolumeList: List<QCL_VolumeInfo>): String {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionShowInstallSelectVolumeDialogCbClosure2x1(continuation, this)
            val state = SessionState.InstallSelectVolume(ch, title, validVolumeList)
            notifySessionState(state)
        }
    }

    /**
     * Waits out an in-progress package install by polling every 2 s. Returns true only when the
     * status reaches 5. A -1 status means the caller has no status yet, so it is fetched first. If
     * cancelled, or if the status stops counting as installing, it returns false.
     */
    private suspend fun queryInstallStatus(qpkgStatus: Int, cmdResultCtrl: QBW_CommandResultController): Boolean {
        var status = qpkgStatus
        var installed = false
        // -1 is the value that tells this method to fetch the current status itself.
        if (status == -1) {
            status = authController.getStationInstallStatus(cmdResultCtrl)
        }
        while (isQpkgInstalling(status)) {
            DebugLog.log("queryInstallStatus() current status: $status")
            // Status 5 and cancellation are checked inside the loop because isQpkgInstalling may
            // still report 5 as installing. Without this check the loop would keep polling after
            // success or after the user cancels.
            if (status == 5 || cmdResultCtrl.isCancelled) {
                installed = status == 5
                break
            }

            // A failure to build or send the progress state is only logged. The status is still
            // re-read below, so one bad poll does not end the wait.
            try {
                val installOfQts = String.format(ctx.resources.getString(R.string.str_installing), getStationName())
                val installOfSys = String.format(ctx.resources.getString(R.string.installing_station), getStationName())
                val installStatus = LoginHelper.getQPKGInstallingStatus(ctx, cmdResultCtrl)
                notifySessionState(SessionState.EnableInstallProcess(installOfQts, installOfSys, installStatus))
                // The 2000 ms delay sets the polling interval. Because delay is a suspension
                // point, cancelling the coroutine ends the loop here, not only through
                // cmdResultCtrl.
                delay(2000)
            } catch (e: Exception) {
                DebugLog.log(e)
            }
            status = authController.getStationInstallStatus(cmdResultCtrl)
        }
        return installed
    }

    /**
     * Blocking call, not suspending. Install progress is reported through progressUpdateCallback.
     */
    private fun installStation(volumeNum: String, cmdResultCtrl: QBW_CommandResultController): Boolean {
        return authController.installStation(null, volumeNum, cmdResultCtrl, progressUpdateCallback)
    }

    private suspend fun handleTwoStepByUserAnswer(securityQuestion: String): VerifyByAnswerAction {
        return suspendForUserDialog {continuation ->
            val ch = ServerConnectionHandleTwoStepByUserAnswerCbClosure2x1(continuation)
            val state = SessionState.Auth2StepSecurityAnswer(ch, securityQuestion)
            notifySessionState(state)
        }
    }

}
