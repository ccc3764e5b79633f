/*
 * Turns each cloud verification state from the view model's cloud API into one CloudVerifyResult,
 * sent through the view model's emitResult. Error, NoNetwork and Valid map straight across.
 * InvalidToken and TokenExpired first read the stored credential for the state's qid to choose
 * between a biometric result and a plain expired-token result. InvalidToken also checks whether
 * the device can still do strong biometric authentication. NotVerified and Verifying emit nothing.
 * The scope passed to invoke is also used to launch the sign-out work.
 */
package com.zendavel.mobile.qumagieV2.ui.cloud

import androidx.biometric.BiometricManager
import com.zendavel.cloud.CloudState
import com.zendavel.cloud.QnapCloud
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the cloud verification states and emits the matching [CloudVerifyResult].
 */
internal class CloudConnectProgressDialogCloudConnectVmVerifyCloudTokenClosure2x1(
    private val vm: CloudConnectProgressDialog.CloudConnectVm
) : suspend (CoroutineScope) -> Unit {

    /**
     * Runs until the state flow ends or the caller's scope is cancelled; collectLatest cancels the
     * handling of an older state when a newer one arrives, so a branch still working on an old
     * state may stop before it emits.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        vm.cloudApi.state.collectLatest { state ->
            when (state) {
                is CloudState.Error -> {
                    vm.emitResult(CloudVerifyResult.Error(state.qid))
                }

                is CloudState.InvalidToken -> {
                    val cred = QnapCloud.getCredentialModel(vm.ctx).getCredential(state.qid)
                    val qidAccount = QCL_RoomMigrationUtil.getQidAccount(vm.ctx, state.qid) ?: ""

                    // The biometric path needs both a non-empty refresh token and refreshBehavior
                    // equal to "biometric"; if either fails, the result is a two-argument
                    // TokenExpired.
                    if (cred.refreshToken.isNotEmpty() && cred.refreshBehavior == "biometric") {

                        val biometricManager = androidx.biometric.BiometricManager.from(vm.ctx)
                        val capability = biometricManager.canAuthenticate(
                            androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
                        )

                        // Only BIOMETRIC_SUCCESS counts as capable; any other capability code
                        // sends the flow to the sign-out branch.
                        if (capability == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS) {
                            vm.emitResult(CloudVerifyResult.BiometricAuthRequired(state.qid))
                        } else {
                            // Biometric capability is gone: sign out and drop the stored credential
                            scope.async {
                                val vlinkController = VlinkController1_1(vm.ctx)
                                val cloudInfo = QCL_CloudInfo("", vm.qid, "")
                                vlinkController.signOutQid(cloudInfo, false)
                                QnapCloud.getCredentialModel(vm.ctx).invalidateCloudCredential(vm.qid)
                            }
                            // Emitted right after the async block is launched, without awaiting
                            // it, so sign-out and credential invalidation may still be running;
                            // the true third argument sets this result apart from the plain
                            // expired-token result.
                            vm.emitResult(
                                CloudVerifyResult.TokenExpired(
                                    state.qid,
                                    qidAccount,
                                    true
                                )
                            )
                        }

                    } else {
                        vm.emitResult(CloudVerifyResult.TokenExpired(state.qid, qidAccount))
                    }
                }

                is CloudState.TokenExpired -> {
                    val cred = QnapCloud.getCredentialModel(vm.ctx).getCredential(state.qid)

                    // Unlike the InvalidToken branch, this one checks refreshBehavior alone, with
                    // no refresh-token or device-capability check, and passes the view model's
                    // forceRefresh along.
                    if (cred.refreshBehavior == "biometric") {
                        vm.emitResult(CloudVerifyResult.BiometricTokenExpired(state.qid, vm.forceRefresh))
                    } else {
                        val qidAccount = QCL_RoomMigrationUtil.getQidAccount(vm.ctx, state.qid) ?: ""
                        vm.emitResult(CloudVerifyResult.TokenExpired(state.qid, qidAccount))
                    }
                }

                is CloudState.NoNetwork -> {
                    vm.emitResult(CloudVerifyResult.NoNetwork(state.qid))
                }

                is CloudState.Valid -> {
                    vm.emitResult(CloudVerifyResult.Success(state.qid))
                }

                is CloudState.NotVerified -> {}
                is CloudState.Verifying -> {}
            }
        }
    }
}
