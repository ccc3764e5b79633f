package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import com.zendavel.tutkcontroller.VlinkController1_1
import com.zendavel.tutkcontroller.definevalue.CloudDeviceConnectionInfo
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import kotlin.coroutines.resume

/*
 * 底层实现的连线类，负责真正的处理连线
 */
class ServerConnection(val ctx: Context) {

    companion object {
        fun setLoginPerfListener(listener: LoginPerfListener?) {
            loginPerfListener = listener
        }
    }

    private suspend fun handleTwoStepOverErrorCountByAnswer(afterTwoStepLogin: Boolean, resultCtrl: QBW_CommandResultController) : Boolean{
        return suspendForUserDialog { continuation ->

            var tryCount = 0
            // Both values are parsed inside one try. If the count parses but the limit does not,
            // tryCount keeps the parsed value and tryLimit becomes 99. If the count fails,
            // tryCount stays 0.
            val tryLimit = try {
                val emergencyTryCount = resultCtrl.emergencyTryCount
                tryCount = Integer.parseInt(emergencyTryCount)
                val emergencyTryLimit = resultCtrl.emergencyTryLimit
                Integer.parseInt(emergencyTryLimit)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                // unparsable limit falls back to a high value
                99
            }
            log("try count:$tryCount")
            log("try limit:$tryLimit")

            // The limit check runs before the afterTwoStepLogin check, so reaching the limit
            // always shows the maximum message, even after a wrong answer. Example: count "5" and
            // limit "5" give the maximum message.
            val message = if (tryCount >= tryLimit) {
                ctx.resources.getString(R.string.have_reached_maximum)
            } else if (afterTwoStepLogin) {
                ctx.resources.getString(R.string.incorrect_answer)
            } else {
                ""
            }

            // An empty message means no dialog is shown. The suspension then resumes at once with
            // false, and no callback is created.
            if (message.isNotEmpty()) {
                val callback = ServerConnectionHandleTwoStepOverErrorCountByAnswerCbMessageClosure2x1(continuation)
                notifySessionState(SessionState.Auth2StepLoginResultError(callback, message))
            } else {
                // The isActive check keeps a cancelled suspension from being resumed.
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }
    }

    /**
     * Each handler suspends until the callback built from its continuation is invoked by the
     * user's dialog choice.
     */
    private suspend fun handleTwoStepFailByCode() = suspendForUserDialog<Boolean> { continuation ->
        val callback = ServerConnectionHandleTwoStepFailByCodeCbMessageClosure2x1(continuation)
        val message = ctx.resources.getString(R.string.incorrect_security_code_please_try_again)
        notifySessionState(SessionState.Auth2StepLoginResultError(callback, message))
    }

    private suspend fun handleTwoStepByEmail() = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.Auth2StepByEmail(ServerConnectionHandleTwoStepByEmailCbByEmailClosure2x1(continuation)))
    }

    private suspend fun handleTwoStepEmailSendResult(result : Int) = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.Auth2StepEmailSendResult(result, ServerConnectionHandleTwoStepEmailSendResultCbByEmailClosure2x1(continuation)))
    }

    private suspend fun handleTwoStepError(server: QCL_Server, cmdResultCtrl : QBW_CommandResultController) = suspendForUserDialog<VerifyAction> { continuation ->
        val callback = ServerConnectionHandleTwoStepErrorCbTwoStepClosure2x1(continuation)
        val rememberPassword = isRememberPassword(server)
        // Lost phone values 1 and 2 both enable the lost phone path in the dialog. Any other value
        // disables it.
        val lostPhone = cmdResultCtrl.lostPhone == 1 || cmdResultCtrl.lostPhone == 2
        notifySessionState(SessionState.Auth2StepError(callback, rememberPassword, lostPhone))
    }

    private suspend fun handleQidLoginError(serverId : String) = suspendForUserDialog<Boolean> { continuation ->
        notifySessionState(SessionState.NeedLoginQid(ServerConnectionHandleQidLoginErrorCbClosure2x1(continuation), serverId))
    }

    private suspend fun handleQidTokenExpiredError(qid : String, behavior : String, bioAuthFailed : Boolean = false): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidTokenExpired(qid, behavior, bioAuthFailed, ServerConnectionHandleQidTokenExpiredErrorCbClosure2x1(continuation)))
    }

    private suspend fun handleBiometricRefreshToken(qid: String): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidNeedBiometricAuthentication(qid, ServerConnectionHandleBiometricRefreshTokenCbClosure2x1(continuation)))
    }

    private suspend fun handleDeviceLossBiometricCapability(qid: String,currentServer: QCL_Server): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.QidDeviceLoseBiometricCapability(qid, currentServer,ServerConnectionHandleDeviceLossBiometricCapabilityCbClosure2x1(continuation)))
    }

    /**
     * The result Triple comes from the selection callback. The available methods, with their
     * selection info, are computed before the state is sent.
     */
    private suspend fun handleUserSelectConnectionMethod(server: QCL_Server) = suspendForUserDialog<Triple<Int, String, Boolean>> { continuation ->
        val callback = ServerConnectionHandleUserSelectConnectionMethodCbClosure2x1(continuation)
        val selectMethods = getConnectMethodsWithSelectInfo(server)
        notifySessionState(SessionState.SelectConnectionMethod(selectMethods, callback))
    }

    /**
     * showEditServerOption is not read here. Edit options depend only on server.isNewServer.
     */
    private suspend fun handleLoginFail(
            server: QCL_Server,
            vlinkcontroller: VlinkController1_1?,
            showEditServerOption: Boolean) = suspendForUserDialog<Int> { continuation ->
        val callback = ServerConnectionHandleLoginFailCbClosure2x1(continuation)
        val tutkInfo: CloudDeviceConnectionInfo? = vlinkcontroller?.cloudDeviceConnectionInfo
        // noPortAssign is true when the cloud info reports at least one port other than -1, so
        // useVportFromLND holds only when that info is absent or every port is -1.
        val noPortAssign = tutkInfo != null && (tutkInfo.internalPort != -1 || tutkInfo.internalSslPort != -1
                || tutkInfo.externalPort != -1 || tutkInfo.externalSslPort != -1)
        val useVportFromLND = !noPortAssign
        val qid = QCL_QNAPCommonResource.getDeviceNameFromServer(server)
        // The SSO sign-in option is offered only when a device name comes from the server, the
        // server has no qid yet, and no explicit ports were reported.
        val showSSOLogin = qid.isNotEmpty() && server.qid.isEmpty() && useVportFromLND

        val loginFailReasons = ArrayList<SessionModel.FailReason>()
        val loginFailSolutions = ArrayList<SessionModel.Solution>()

        // Mode 1 picks reasons and solutions from the host type: a device name, a LAN or known
        // local address, or anything else. Mode 0 uses the qid and cuid checks instead.
        when (server.connectMode) {
            1 -> {
                // A host that is a device name is treated as a cloud-link failure, and the LAN and
                // DDNS checks are skipped.
                if (QCL_QNAPCommonResource.checkIsDeviceName(server.host)) {
                    loginFailReasons.add(
                            SessionModel.FailReason(
                                    SessionModel.FailReason.Reason.WRONG_MYQNAP_CLOUD_SETTING,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_myqnapcloud_link_issues)
                            )
                    )

                    if(showSSOLogin) {
                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.SignInQid,
                                        QBU_AndroidResourceString.create(R.string.connect_via_myqnapcloud_link)
                                )
                        )
                    }

                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.Retry,
                                    QBU_AndroidResourceString.create(R.string.verify_myqnapcloud_link_app_and_its_configuration_on_qnap_device)
                            )
                    )

                    // Edit options are never offered for a new server, in every branch.
                    if (!server.isNewServer) {
                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.EditConfig,
                                        QBU_AndroidResourceString.create(R.string.configure_myqnapcloud_name_and_port)
                                )
                        )
                    }

                } else {
                    val ipAndDdnsList = server.localIP
                    // The host counts as local if it matches any value in server.localIP or passes
                    // the LAN IP check. A null localIP map falls through to the LAN IP check
                    // alone.
                    if ((ipAndDdnsList != null && ipAndDdnsList.values.contains(server.host)) ||
                            QCL_QNAPCommonResource.checkIsLanIP(server.host)) {
                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.DEVICES_NOT_UNDER_SAME_NETWORK,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_devices_on_different_local_networks)
                                )
                        )

                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.Retry,
                                        QBU_AndroidResourceString.create(R.string.verify_devices_on_same_network)
                                )
                        )

                        // A local network search is offered only when the server has a cuid to
                        // match results against.
                        if(server.cuid.isNotEmpty()) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.SearchLocalNetwork,
                                            QBU_AndroidResourceString.create(R.string.udp_search_server)))
                        }

                        if (!server.isNewServer) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.EditConfig,
                                            QBU_AndroidResourceString.create(R.string.configure_ip_and_port)))
                        }
                    } else {
                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.WRONG_PORT_FORWAR_SETTING,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_port_forwarding_on_your_network_not_well_configured)
                                )
                        )

                        loginFailReasons.add(
                                SessionModel.FailReason(
                                        SessionModel.FailReason.Reason.WRONG_DDNS_SETTING,
                                        QBU_AndroidResourceString.create(R.string.fail_reason_ddns_not_well_configured)
                                )
                        )

                        loginFailSolutions.add(
                                SessionModel.Solution(
                                        SessionModel.Solution.Action.Retry,
                                        QBU_AndroidResourceString.create(R.string.verify_ddns_and_port_forwarding_settings)
                                )
                        )

                        if (!server.isNewServer) {
                            loginFailSolutions.add(
                                    SessionModel.Solution(
                                            SessionModel.Solution.Action.EditConfig,
                                            QBU_AndroidResourceString.create(R.string.configure_ip_and_port)
                                    )
                            )
                        }
                    }
                }

                // The wrong IP or port reason is added last in mode 1, whichever branch ran, so it
                // always follows the branch-specific reasons.
                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_IP_OR_PORT,
                                QBU_AndroidResourceString.createBuilder()
                                        .append(ctx, R.string.fail_reason_wrong_ip_or_port_used, R.string.app_name)
                                        .build()
                        )
                )
            }
            0 -> {
                if(showSSOLogin) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.SignInQid,
                                    QBU_AndroidResourceString.create(R.string.connect_via_myqnapcloud_link)
                            )
                    )
                }

                // This shares the qid and port condition with showSSOLogin but does not require
                // server.qid to be empty. The cloud-link reason can therefore appear without the
                // SSO solution.
                if (qid.isNotEmpty() && useVportFromLND) {
                    loginFailReasons.add(
                            SessionModel.FailReason(
                                    SessionModel.FailReason.Reason.WRONG_MYQNAP_CLOUD_SETTING,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_myqnapcloud_link_issues)
                            )
                    )

                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.Retry,
                                    QBU_AndroidResourceString.create(R.string.verify_myqnapcloud_link_app_and_its_configuration_on_qnap_device)
                            )
                    )
                }

                if (!server.isNewServer) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.EditConfig,
                                    QBU_AndroidResourceString.create(R.string.edit_this_connect)
                            )
                    )
                }

                if(server.cuid.isNotEmpty()) {
                    loginFailSolutions.add(
                            SessionModel.Solution(
                                    SessionModel.Solution.Action.SearchLocalNetwork,
                                    QBU_AndroidResourceString.create(R.string.udp_search_server)))
                }

                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_NAS_CONFIG,
                                QBU_AndroidResourceString.create(R.string.fail_reason_incorrect_qnap_device_settings)
                        )
                )
                loginFailReasons.add(
                        SessionModel.FailReason(
                                SessionModel.FailReason.Reason.WRONG_DEVICE_CONFIG,
                                    QBU_AndroidResourceString.create(R.string.fail_reason_incorrect_connection_settings_on_mobile_device)
                        )
                )
            }
            // other connect modes report no reasons or solutions
            else -> {}
        }

        // The server is passed as a new QCL_Server built from it, so the state does not hold the
        // caller's instance.
        notifySessionState(SessionState.LoginError(QCL_Server(server), loginFailReasons, loginFailSolutions, callback))
    }

    private suspend fun handleAuthAccountOrPasswordError(showEditServerOption: Boolean, serverId: String): Boolean = suspendForUserDialog { continuation ->
        notifySessionState(SessionState.AuthFailAccountOrPasswordError(ServerConnectionHandleAuthAccountOrPasswordErrorCbAuthenticationFailClosure2x1(continuation), showEditServerOption, serverId))
    }
}
