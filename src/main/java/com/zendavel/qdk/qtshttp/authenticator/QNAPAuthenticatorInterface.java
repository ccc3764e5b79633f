/*
 * Defines the client contract for a QTS authenticator: binding a device by approval, manual
 * registration, QR code or verify code, approving or cancelling logins, and reading or changing
 * login settings. Every method takes a QtsHttpCancelController and declares Exception, so callers
 * must handle failure and can cancel. Most operations take a server session string. Cancels and
 * setLoginSetting return an int status, while the other calls return result objects from the data
 * package.
 */
package com.zendavel.qdk.qtshttp.authenticator;

import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthBindingResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthGrantResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthLoginResult;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthLoginSetting;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthPushNotification;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthServerInfo;
import com.zendavel.qdk.qtshttp.authenticator.data.QAuthVerificationCode;
import com.lanmetro.common.library.login.QCL_NASRelatedInfo;

public interface QNAPAuthenticatorInterface {

    QAuthServerInfo getServerInfo(String session,QtsHttpCancelController cancelController) throws Exception;
    /**
     * Returns a type from the shared login library rather than an authenticator data class, and
     * takes no session.
     */
    QCL_NASRelatedInfo getNasInfo(QtsHttpCancelController cancelController) throws Exception;
    /**
     * Approval binding takes a secCode, while the manual variant below takes a register id
     * instead.
     */
    QAuthBindingResult bindingApprove(String session, String publicKey, String secCode, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult bindingApproveManually(String session, String publicKey, String registerId, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult registerApprove(String session,String publicKey,String registerId, QtsHttpCancelController cancelController) throws Exception;
    QAuthPushNotification getApproveBindingPushNotification(String session, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Returns an int status rather than a result object, as the other cancel methods also do.
     */
    int cancelBindingByApprove(String session,QtsHttpCancelController cancelController) throws Exception;
    /**
     * Returns only true or false for the removal; any error details surface as thrown exceptions.
     */
    boolean removeAuthenticatorFromQTS(QtsHttpCancelController cancelController) throws Exception;
    /**
     * Also takes the base64-encoded password, which getLoginSetting does not need.
     */
    int setLoginSetting(QAuthLoginSetting loginSetting,String base64Password, QtsHttpCancelController cancelController) throws Exception;
    QAuthLoginSetting getLoginSetting(QtsHttpCancelController cancelController) throws Exception;
    /**
     * secCode is sent as the verify code when it is not empty.
     */
    QAuthLoginResult acceptLoginByApprove(String session,String secCode, QtsHttpCancelController cancelController) throws Exception;
    int cancelLoginByApprove(String session,QtsHttpCancelController cancelController) throws Exception;
    /**
     * Keyed by sid rather than by session, unlike the binding push-notification methods.
     */
    QAuthPushNotification getLoginPushNotification(String sid,QtsHttpCancelController cancelController) throws Exception;
    QAuthVerificationCode getVerificationCode(String session,QtsHttpCancelController cancelController) throws Exception;
    int cancelLoginByVerificationCode(String session,QtsHttpCancelController cancelController) throws Exception;
    /**
     * QR-code binding; status is then followed by polling with
     * pollingBindingVerifyCodeStatus using the returned session.
     */
    QAuthBindingResult bindingQrcode(String session,String publicKey, String registerId, QtsHttpCancelController cancelController) throws Exception;
    QAuthPushNotification getVerificationCodeBindingPushNotification(String session, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult registerVerifyCode(String session,String publicKey,String registerId, QtsHttpCancelController cancelController) throws Exception;
    int cancelBindingByVerificationCode(String session, QtsHttpCancelController qtsHttpCancelController) throws Exception;
    /**
     * Takes the raw password, unlike setLoginSetting, which takes it base64-encoded.
     */
    QAuthGrantResult getWritePermission(String rawPassword, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Completes a QR-code login for the given session; no verify code is sent.
     */
    QAuthLoginResult acceptLoginByQrcode(String session, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Takes only the session, with no public key or register id, so the session alone identifies
     * the binding being checked.
     */
    QAuthBindingResult pollingBindingVerifyCodeStatus(String session, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Returns nothing, so failure can only be reported by throwing; verify below answers with a
     * boolean instead.
     */
    void login(QtsHttpCancelController cancelController) throws Exception;
    boolean verify(QtsHttpCancelController cancelController) throws Exception;
}
