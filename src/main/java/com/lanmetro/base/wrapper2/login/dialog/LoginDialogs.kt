/*
 * Collects factory functions for the dialogs of the login, two-step verification, install and
 * logout flows. Every function builds a fresh QBU_DialogDestination from three things: a tag
 * string, the dialog class's fully qualified name taken from ::class.java.name, and either null or
 * a Bundle of arguments. Some calls also pass a fourth argument. The object keeps no state, so the
 * functions can be called in any order and as often as needed. The receiving dialog must read its
 * arguments under the same Bundle keys written here.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.core.os.bundleOf
import com.lanmetro.base.uiv2.fragment.QBU_DialogDestination
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper2.login.dialog.securitylogin.SecurityLoginFullScreenDialog
import com.lanmetro.base.wrapper2.login.dialog.twostep.LoginTwoStepByEmailDialog
import com.lanmetro.base.wrapper2.login.dialog.twostep.LoginTwoStepErrorDialog
import com.lanmetro.base.wrapper2.login.dialog.twostep.LoginTwoStepSecurityAnswerDialog
import com.lanmetro.base.wrapper2.login.dialog.twostep.LoginTwoStepSendEmailResultDialog
import com.lanmetro.base.wrapper2.login.dialog.twostep.LoginTwoStepVerificationDialog
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState

object LoginDialogs {

    /**
     * Passes null for the argument Bundle, so the progress dialog gets no launch arguments. The
     * dialog is identified only by its tag and class name.
     */
    fun progressDialog() = QBU_DialogDestination(
            "Login progress Dialog",
            LoginProgressDialog::class.java.name,
            null
    )

    /**
     * selectIdx comes before methods and has a default. A caller that leaves it out must therefore
     * pass methods by name, for example selectLoginConnectionTypeDialog(methods = list). In that
     * case -1 is stored under "Select Index". The list is turned into an array before it goes into
     * the Bundle, so the dialog reads an array, not a List.
     */
    fun selectLoginConnectionTypeDialog(
        selectIdx: Int = -1, methods: List<ConnectMethod>
    ) = QBU_DialogDestination(
        "LoginSelectConnectMethodDialog",
        LoginSelectConnectMethodDialog::class.java.name,
        bundleOf(
            "Select Index" to selectIdx,
            "Connection List" to methods.toTypedArray()
        )
    )

    fun sslRedirectDialog() = QBU_DialogDestination(
            "SSL redirect dialog",
            LoginSslRedirectDialog::class.java.name,
            null
    )

    fun sslCertificateNotTrustDialog() = QBU_DialogDestination(
            "LoginSSLCertificateIsNotTrustedDialog",
            LoginSslCertificateNotTrustDialog::class.java.name,
            null
    )
    
    fun twoStepVerifyDialog() = QBU_DialogDestination(
            "LoginTwoStepVerificationDialog",
                    LoginTwoStepVerificationDialog::class.java.name,
            null
    )

    /**
     * Unlike the three-argument calls above, this one passes an explicit null as a fourth argument
     * to QBU_DialogDestination.
     */
    fun twoStepVerifyErrorDialog() = QBU_DialogDestination(
            "LoginTowStepErrorDialog", LoginTwoStepErrorDialog::class.java.name, null, null
    )

    fun twoStepSecurityAnswerDialog() = QBU_DialogDestination(
            "LoginTwoStepSecurityAnswer",
            LoginTwoStepSecurityAnswerDialog::class.java.name,
            null, null
    )

    fun twoStepByEmailDialog() = QBU_DialogDestination(
        "LoginTwoStepByEmailDialog",
        LoginTwoStepByEmailDialog::class.java.name, null, null
    )

    /**
     * Stores resultCode under "Send email result code" as an Int. The dialog must read it back
     * with that exact key.
     */
    fun twoStepByEmailResultDialog(resultCode: Int) = QBU_DialogDestination(
        "LoginTwoStepSendEmailResultDialog",
        LoginTwoStepSendEmailResultDialog::class.java.name,
        bundleOf(
            "Send email result code" to resultCode
        ), null
    )

    /**
     * This overload shares the name of twoStepByEmailDialog() but takes a result code, uses the
     * send-result tag and opens LoginTwoStepSendEmailResultDialog. Overload resolution picks it
     * only when an Int argument is given.
     */
    fun twoStepByEmailDialog(resultCode: Int) = QBU_DialogDestination(
        "LoginTwoStepSendEmailResultDialog",
        LoginTwoStepSendEmailResultDialog::class.java.name,
        bundleOf(
            "Send email result code" to resultCode
        ), null
    )

    fun twoStepErrorDialog() = QBU_DialogDestination(
        "LoginTwoStepSecurityAnswer",
        LoginTwoStepSecurityAnswerDialog::class.java.name,
        null, null
    )


    fun simpleErrorMessageDialog() = QBU_DialogDestination(
            "LoginSimplerErrorMessageDialog",
                LoginSimplerErrorMessageDialog::class.java.name,
            null
    )

    fun regionMismatchDialog() = QBU_DialogDestination(
            "LoginRegionMismatchDialog",
                    LoginRegionMismatchDialog::class.java.name,
            null
    )

    fun suggestQidLoginDialog() = QBU_DialogDestination(
            "LoginWithQidSuggestionDialog",
                    LoginWithQidSuggestionDialog::class.java.name,
            null
    )

    fun qidTokenExpireDialog() = QBU_DialogDestination(
            "LoginQidTokenExpireDialog",
                LoginQidTokenExpireDialog::class.java.name,
            null
    )

    fun qidBiometricAuthentication() = QBU_DialogDestination(
            "LoginQidBiometricAuthenticationDialog",
                LoginQidBiometricAuthenticationDialog::class.java.name,
            null
    )

    fun qidDeviceLossBiometricCapability() = QBU_DialogDestination(
        "LoginQidDeviceLossBiometricCapabilityDialog",
        LoginQidDeviceLossBiometricCapabilityDialog::class.java.name,
        null
    )

    fun loginErrorDialog() = QBU_DialogDestination(
            "LoginFailDialog",
            LoginFailDialog2::class.java.name,
            null
    )

    /**
     * The solutions list is stored as a single Bundle value under "solution list". This
     * destination passes an empty string, not null, as its fourth argument.
     */
    fun loginHandleErrorDialog(solutions: List<SessionModel.Solution>) = QBU_DialogDestination(
        "LoginHandleFailDialog",
        LoginHandleFailDialog::class.java.name,
        bundleOf(
            "solution list" to solutions
        ), ""
    )

    fun logoutProgressDialog() = QBU_DialogDestination(
            "Logout Dialog",
                LogoutProgressDialog::class.java.name,
            null
    )

    /**
     * The Bundle flag is true only when state is SessionState.InputPassword. Every other
     * SessionState gives false. For example, passing SessionState.InputPassword stores true under
     * "Show input password".
     */
    fun securityLoginDialog(state: SessionState) = QBU_DialogDestination(
            "SecurityLoginFullScreenDialog",
                SecurityLoginFullScreenDialog::class.java.name,
            bundleOf(
                "Show input password" to (state is SessionState.InputPassword)
            )
    )

    /**
     * Uses the tag "LoginFailDialog", the same tag as loginErrorDialog, but opens
     * LoginAuthAccountOrPasswordErrorDialog.
     */
    fun loginAuthErrorWrongUsernameOrPasswordDialog() = QBU_DialogDestination(
        "LoginFailDialog",
        LoginAuthAccountOrPasswordErrorDialog::class.java.name,
        null
    )

    fun enableInstallConfirmDialog() = QBU_DialogDestination(
        "LoginEnableInstallConfirmDialog",
        LoginEnableInstallConfirmDialog::class.java.name,
        null
    )

    fun enableInstallProcessDialog() = QBU_DialogDestination(
        "LoginEnableInstallProcessDialog",
        LoginEnableInstallProcessDialog::class.java.name,
        null
    )

    fun installSelectVolumeDialog() = QBU_DialogDestination(
        "LoginInstallSelectVolumeDialog",
            LoginInstallSelectVolumeDialog::class.java.name,
        null
    )

    /**
     * messageRes and message go into the Bundle together under separate keys, so the dialog
     * receives both. message defaults to an empty string when omitted. Because its type is
     * String?, a caller may also pass null, which is then stored as a null value under
     * "FORCE_REMEMBER_MESSAGE".
     */
    fun forceKeepLoginDialog(messageRes: Int, message: String? = "") = QBU_DialogDestination(
        "Force keep login dialog",
        LoginForceKeepLoginDialog::class.java.name,
        bundleOf(
            "FORCE_REMEMBER_MESSAGE_RESOURCE" to messageRes,
            "FORCE_REMEMBER_MESSAGE" to message
        ),
    )

    /**
     * Builds a destination with no arguments. reportingProgressDialog below has the same shape,
     * with its own tag and class.
     */
    fun reportLoginFailDialog() = QBU_DialogDestination(
        "LoginReportConnectionFailDialog",
        LoginReportConnectionFailDialog::class.java.name, null
    )

    fun reportingProgressDialog() = QBU_DialogDestination(
        "LoginSendingLogProgressDialog",
        LoginSendingLogProgressDialog::class.java.name, null
    )

    /**
     * Builds a destination with no Bundle, keyed by the tag string given here and the class name
     * of LoginDetectMigrationDialog.
     */
    fun migrationDialog() = QBU_DialogDestination(
        "Login detect mirgration dialog",
        LoginDetectMigrationDialog::class.java.name, null
    )
}
