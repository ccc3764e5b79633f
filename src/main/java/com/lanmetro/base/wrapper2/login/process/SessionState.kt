/*
 * Models each step of a login and session flow as a closed set of states that a UI can match on
 * exhaustively, because SessionState is sealed. States with no data are singleton objects, and
 * states with data are classes that carry what a screen needs to render. Most interactive states
 * also hold a callback (cb) that the UI calls to move the flow on by confirming, retrying,
 * choosing an option or cancelling. Every Handle interface, and ChangeConnection, extends Cancel,
 * so any state whose callback uses one of them can abort the current flow. Confirm is a separate
 * single-method contract that some handlers mix in alongside Cancel.
 */
package com.lanmetro.base.wrapper2.login.process

import androidx.annotation.StringRes
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo
import kotlinx.coroutines.flow.Flow

/**
 * 狀態
 * 跟 UI 有關係的 data 跟 callback 都只存在這裡
 */
sealed class SessionState {
    object None : SessionState()
    /**
     * Cancel is the base contract for the handler interfaces in this class, so a UI holding any of
     * those handlers can always call cancel().
     */
    interface Cancel {
        /**
         * 取消這次流程
         */
        fun cancel()
    }

    object NoNetwork : SessionState()

    /**
     * Every parameter has a default, so Processing() with no arguments is valid. status is an
     * optional stream of progress text the UI can collect while the step runs.
     */
    class Processing(val serverName: String = "", val status: Flow<String>? = null,
                     val cb: ChangeConnection? = null, val allowChangeConnection: Boolean = false):SessionState()

    /**
     * serverID and connectionMethod must be given, while isFinishing defaults to false.
     */
    class HasValidSid(val serverID: String, val isFinishing: Boolean = false, val connectionMethod: String): SessionState()

    object NoSid: SessionState()
    /**
     * The server plus the lists of reasons and solutions are the data to show. When cb is null, no
     * retry, edit or report actions are wired to this state.
     */
    class LoginError(val server: QCL_Server, val failReasons: List<SessionModel.FailReason>,
                     val solutions: List<SessionModel.Solution>,
                     val cb: HandleLoginFail? = null): SessionState()

    /**
     * retryLogin defaults withCloudLink to false, so a plain retryLogin() call repeats the login
     * without that option.
     */
    interface HandleLoginFail: Cancel {
        fun showEditConnectionPage()

        /**
         * 重試上面的登入
         */
        fun retryLogin(withCloudLink: Boolean = false)

        fun report()
        fun udpSearchLogin()
    }

    /**
     * isFirstShow is a var, so it can be changed on the same instance after the state is emitted.
     * loginOption defaults to null.
     */
    class InputPassword(val cb: HandleInputPassword, val server: QCL_Server, val loginOption: SessionModel.LoginOption? = null,
                        var isFirstShow: Boolean): SessionState()

    interface HandleInputPassword: Cancel {
        fun doLogin()
    }

    /**
     * Title and message can each come from a String or from a string resource. A resource id of 0
     * is the default and is never a valid Android resource id, so it marks that no resource was
     * supplied.
     */
    class UnknownError(val cb: HandleUnknownError? = null,
                       val exception: Exception? = null,
                       val title: String? = null,
                       @StringRes val titleRes: Int = 0,
                       val message:String? = null,
                       @StringRes val messageRes: Int = 0): SessionState()

    /**
     * HandleUnknownError only combines Cancel and Confirm, so its actions are cancel() and
     * onConfirm().
     */
    interface HandleUnknownError: Cancel, Confirm {

    }

    /**
    支援login頁面的unknown error
     */
    class ForceKeepLogin(val cb: HandleForceKeepLogin? = null,
                         val message:String? = null,
                         @StringRes val messageRes: Int = 0): SessionState()

    interface HandleForceKeepLogin: Cancel {
        fun onConfirm()
    }

    object ErrorNotRememberPassword: SessionState()

    /**
     * The Int, String and Boolean of each Triple match, in order, the type, address and isRemember
     * parameters of selectMethod.
     */
    class SelectConnectionMethod(val methods:List<Triple<Int, String, Boolean>>, val cb: HandleSelectConnectionMethods? = null): SessionState()

    interface ChangeConnection: Cancel {
        fun changeConnectType()
    }

    interface HandleSelectConnectionMethods: Cancel {
        fun selectMethod(type: Int, address: String, isRemember: Boolean)
    }

    class DetectMigration(val migrationMsg: QBU_AndroidResourceString, val cb: HandleMigration? = null):SessionState()

    interface HandleMigration: Cancel {
        fun onConfirm()
    }

    /**
     * isReportSuccess is nullable and defaults to null, giving it a third value besides true and
     * false.
     */
    class ReportingConnectionFail(val cb: Cancel?, val isLogginIn: Boolean, val isSendingLog: Boolean, val isReportSuccess: Boolean? = null):SessionState()

    /**
     * Unlike most states, this one requires a non-null handler, so it can always pass the user's
     * feedback to report().
     */
    class ReportConnectionFail(val cb: HandleReportConnectionError):SessionState()

    interface HandleReportConnectionError: Cancel {
        fun report(userFeedback: String)
    }
    /**
     * onConfirm receives whether to go to server editing. showEditServerOption is a separate flag
     * passed with the state.
     */
    class AuthFailAccountOrPasswordError(val cb: HandleAuthenticationPasswordOrAccountFail? = null,
                                         val showEditServerOption: Boolean, val serverID: String):SessionState()

    interface HandleAuthenticationPasswordOrAccountFail: Cancel {
        /**
         * 要繼續當前連線
         */
        fun onConfirm(goToEditServer: Boolean)
    }


    /**
     * cb, securityLoginPrepare and resultCtrl are required. isFirstShow is mutable, as in
     * InputPassword, and showProgressDialogOnSuccess defaults to false.
     */
    class SecurityLogin(val cb: HandleSecurityLogin, val server: QCL_Server,
                        val securityLoginPrepare: QBW_SecurityLoginPrepare,
                        var isFirstShow: Boolean,
                        val securityLoginItem: QCL_IPInfoItem?,
                        val resultCtrl: QBW_CommandResultController,
                        val showProgressDialogOnSuccess:Boolean = false):SessionState()

    interface HandleSecurityLogin: Cancel {
        fun doLogin()
        fun onVerifySuccess(session: QCL_Session?)
    }

    class Auth2StepByEmail(val cb: Handle2StepByEmail? = null):SessionState()
    interface Handle2StepByEmail: Cancel {
        fun process2StepByEmail()
    }

    class Auth2StepSecurityAnswer(val cb: Handle2StepSecurityAnswer? = null, val securityQuestion:String):SessionState()
    interface Handle2StepSecurityAnswer: Cancel {
        fun process2StepSecurityAnswer(userInput: String?)
        fun backTo2StepError()
    }

    /**
     * result is a raw Int code, shown until the user calls userConfirmSendEmailResult().
     */
    class Auth2StepEmailSendResult(val result:Int, val cb: Handle2StepEmailSendResult? = null):SessionState()
    interface Handle2StepEmailSendResult: Cancel {
        fun userConfirmSendEmailResult()
    }

    /**
     * All three display flags default to true, so a bare Auth2StepError() enables password saving,
     * the other verification path and server editing.
     */
    class Auth2StepError(val cb: HandleAuth2Step? = null, val savePassword: Boolean = true,
                         val showVerifyAnotherWay: Boolean = true,
                         val showEditServer:Boolean = true):SessionState()
    interface HandleAuth2Step: Cancel {
        fun choseAuthQuestion()
        fun gotoLogin(code: String?)
    }

    class Auth2StepLoginResultError(val cb: Handle2StepLoginError? = null,
                                    val message: String):SessionState()

    interface Handle2StepLoginError: Cancel, Confirm {

    }

    /**
     * authFailed defaults to false, and refreshBehavior may be null.
     */
    class QidTokenExpired(val qid: String,
                          val refreshBehavior: String?,
                          val authFailed: Boolean = false,
                          val cb: HandleQidTokenExpired? = null):SessionState()
    interface HandleQidTokenExpired: Cancel {
        fun onQidLoginSuccess()
    }
    class NeedLoginQid(val cb: HandleQidLogin? = null,
                       val currentServerId:String):SessionState()
    interface HandleQidLogin: Cancel {
        fun onQidLoginSuccess()
    }

    class QidNeedBiometricAuthentication(val qid: String,
                                         val cb: HandleBiometricRefreshToken? = null):SessionState()
    interface HandleBiometricRefreshToken: Cancel {
        fun onAuthenticationSucceeded()
    }
    /**
     * errorCode is required. titleRes and messageRes use 0 to mean no resource, as in
     * UnknownError.
     */
    class LoginByQnapIdError(val errorCode: Int,
                             @StringRes val titleRes: Int = 0,
                             @StringRes val messageRes: Int = 0,
                             val cb: HandleQidLoginError? = null
                             ):SessionState()

    interface HandleQidLoginError: Cancel, Confirm {

    }

    class QidDeviceLoseBiometricCapability(val qid: String,
                                           val server: QCL_Server?,
                                           val cb: HandleDeviceLoseBiometricCapability? = null
    ):SessionState()
    interface HandleDeviceLoseBiometricCapability: Cancel {
        fun onQidLoginSuccess()
    }

    class SSLRedirect(val cb: HandleSSLRedirect? = null):SessionState()
    interface HandleSSLRedirect: Cancel {
        fun forceSslLogin()
    }

    class SSLCertificateError(val cb: HandleCertificate? = null):SessionState()
    interface HandleCertificate: Cancel {
        fun acceptSSLCert()
    }

    object AuthenticationFail : SessionState()

    /**
     * Confirm is not a Cancel subtype. Handlers that need both list the two interfaces.
     */
    interface Confirm {
        /**
         * 繼續
         */
        fun onConfirm()
    }

    class LoginRegionMismatchError(val cb: HandleRegionMismatchError? = null):SessionState()

    interface HandleRegionMismatchError: Cancel, Confirm{

    }

    /**
     * The handler is non-null here, so the confirmation can always be acted on.
     */
    class EnableInstallConfirm(val cb: HandleEnableInstall, val message:String? = null):SessionState()
    interface HandleEnableInstall: Cancel {
        fun onConfirm()
    }

    /**
     * This state has no callback. It only carries optional texts to display while installation
     * runs.
     */
    class EnableInstallProcess(val connectName: String? = null, val message:String? = null, val status: String? = null):SessionState()

    /**
     * The chosen volume is passed back to onConfirm as a String volume number.
     */
    class InstallSelectVolume(val cb: HandleSelectVolume, val title: String, val volumeList: List<QCL_VolumeInfo>):SessionState()
    interface HandleSelectVolume: Cancel {
        fun onConfirm(volumeNo: String)
    }

    /**
     * cb is nullable, so this search state may offer no way to cancel.
     */
    class UdpSearching(val cuid: String, val cb: Cancel?):SessionState()
}
