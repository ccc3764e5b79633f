/*
 * Turns each login session state into a change on the progress dialog. Processing and UdpSearching
 * update the dialog's bindings and cancel callbacks in place. Processing also starts a job that
 * mirrors the state's status flow into the status text while the view is resumed. Most other
 * states open a follow-up dialog from LoginDialogs through the dialog host. Connection selection
 * and any unlisted state also cancel the collecting scope, and unlisted states close the dialog as
 * well.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.common.ext.findDialogHost
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper2.R
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class LoginStateCollector(
    private val dialog: LoginProgressDialog,
    private val scope: CoroutineScope,
) : FlowCollector<SessionState> {
    /**
     * Each state is handled fully before the next one arrives. Branches that only navigate leave
     * the scope running, so later states still reach this dialog.
     */
    override suspend fun emit(state: SessionState) {
        when (state) {
            is SessionState.Processing -> {
                dialog.cb = state.cb
                dialog.binding.showSelectConnectionMethods = dialog.cb != null
                // A Processing state without a callback leaves nothing to cancel.
                dialog.cancelCb = state.cb as? SessionState.Cancel
                // The binding is updated on the main thread, because emit may run on whatever
                // dispatcher the flow is collected on.
                withContext(Dispatchers.Main) {
                    state.applyProcessingState(dialog)
                }
                // The previous status job is cancelled so that only the newest Processing state's
                // status flow writes the status text.
                dialog.progressStatusJob?.cancel()
                // This job runs in the view's lifecycle scope rather than in scope. It ends when
                // the view is destroyed, even if collection continues.
                dialog.progressStatusJob = dialog.viewLifecycleOwner.lifecycleScope.launch {
                    state.collectProgressStatus(dialog)
                }
            }

            is SessionState.UdpSearching -> {
                // The searching step clears the server name and hides method switching. It keeps
                // the state's callback so the search can be cancelled.
                dialog.cancelCb = state.cb
                dialog.binding.showSelectConnectionMethods = false
                dialog.binding.connectName = ""
                dialog.binding.status = dialog.getString(R.string.dialogSearching)
            }

            is SessionState.SelectConnectionMethod -> {
                // idx is the position of the first method whose third element is true, or -1 when
                // none is.
                val idx = state.methods.indexOfFirst {
                    it.third
                }
                val connectMethods = state.methods.map {
                    (method, address, _) ->
                    ConnectMethod(method, address)
                }
                // When no dialog host is found, nothing is shown. The scope is still cancelled
                // below.
                dialog.findDialogHost()?.navigateTo(
                    LoginDialogs.selectLoginConnectionTypeDialog(idx, connectMethods)
                )
                // Collection stops here, so no further states reach this dialog after the
                // selection dialog takes over.
                scope.cancel()
            }

            is SessionState.SSLCertificateError -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.sslCertificateNotTrustDialog())
            }

            is SessionState.SSLRedirect -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.sslRedirectDialog())
            }

            is SessionState.Auth2StepError -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.twoStepVerifyDialog())
            }

            is SessionState.Auth2StepSecurityAnswer -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.twoStepSecurityAnswerDialog())
            }

            is SessionState.Auth2StepByEmail -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.twoStepByEmailDialog())
            }

            is SessionState.Auth2StepEmailSendResult -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.twoStepByEmailResultDialog(state.result))
            }

            is SessionState.Auth2StepLoginResultError -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.twoStepVerifyErrorDialog())
            }

            is SessionState.ErrorNotRememberPassword,
            is SessionState.UnknownError,
            is SessionState.LoginByQnapIdError
            -> {
                // These three error states share one generic error dialog.
                dialog.findDialogHost()?.navigateTo(LoginDialogs.simpleErrorMessageDialog())
            }

            is SessionState.LoginRegionMismatchError -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.regionMismatchDialog())
            }

            is SessionState.NeedLoginQid -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.suggestQidLoginDialog())
            }

            is SessionState.QidTokenExpired -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.qidTokenExpireDialog())
            }

            is SessionState.QidNeedBiometricAuthentication -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.qidBiometricAuthentication())
            }

            is SessionState.QidDeviceLoseBiometricCapability -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.qidDeviceLossBiometricCapability())
            }

            is SessionState.InputPassword -> {
                // isFirstShow is cleared on the state object itself, so the same instance emitted
                // again does not open the dialog twice. The flag is cleared even when no host was
                // found.
                if (state.isFirstShow) {
                    dialog.findDialogHost()?.navigateTo(LoginDialogs.securityLoginDialog(state))
                    state.isFirstShow = false
                }
            }

            is SessionState.SecurityLogin -> {
                if (state.isFirstShow) {
                    dialog.findDialogHost()?.navigateTo(LoginDialogs.securityLoginDialog(state))
                    state.isFirstShow = false
                }
            }

            is SessionState.HasValidSid -> {
                // While finishing, the dialog stays open and shows the success view with the
                // connection method as its message. Otherwise it closes at once.
                if (state.isFinishing) {
                    dialog.binding.showLoginSuccess = true
                    dialog.binding.successMessage = state.connectionMethod
                } else {
                    dialog.dismiss()
                }
            }

            is SessionState.NoSid -> {
            }

            is SessionState.LoginError -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.loginErrorDialog())
            }

            is SessionState.AuthFailAccountOrPasswordError -> {
                dialog.findDialogHost()?.navigateTo(
                    LoginDialogs.loginAuthErrorWrongUsernameOrPasswordDialog()
                )
            }

            is SessionState.EnableInstallConfirm -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.enableInstallConfirmDialog())
            }

            is SessionState.EnableInstallProcess -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.enableInstallProcessDialog())
            }

            is SessionState.ForceKeepLogin -> {
                dialog.findDialogHost()?.navigateTo(
                    LoginDialogs.forceKeepLoginDialog(
                        state.messageRes,
                        state.message
                    )
                )
            }

            is SessionState.DetectMigration -> {
                dialog.findDialogHost()?.navigateTo(LoginDialogs.migrationDialog())
            }

            else -> {
                // Any state not listed above ends collection first and then closes the dialog.
                scope.cancel()
                dialog.dismiss()
            }
        }
    }
}

/**
 * Shows which NAS is being connected to, and whether the connection method can be changed.
 */
private fun SessionState.Processing.applyProcessingState(dialog: LoginProgressDialog) {
    // serverName is formatted into the connect_to string. executePendingBindings applies the new
    // values immediately instead of on the next frame.
    dialog.binding.connectName = dialog.getString(R.string.connect_to, serverName)
    dialog.binding.showSelectConnectionMethods = allowChangeConnection
    dialog.binding.executePendingBindings()
}

/**
 * Shows the progress text of the login while the dialog is resumed; cloud link steps read as one
 * localized message and an empty status as the preparing text.
 */
private suspend fun SessionState.Processing.collectProgressStatus(dialog: LoginProgressDialog) {
    // The block starts each time the view reaches RESUMED and is cancelled when it drops below
    // that state. If status is null, no text is set.
    dialog.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        status?.collectLatest { statusString ->
            withContext(Dispatchers.Main) {
                dialog.binding.status = statusString.takeIf { it.isNotEmpty() }?.let {
                    if (it.contains("127.0.0.1") || it.contains("my_qnap_cloud_link")) {
                        dialog.getString(R.string.str_connect_via_cloudlink)
                    } else {
                        it
                    }
                } ?: dialog.getString(R.string.preparing)
            }
        }
    }
}
