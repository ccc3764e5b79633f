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

/**
 * Client operations for QTS authenticator binding, login approval and settings. Every call takes a
 * cancel controller so a pending request can be aborted, and every call may throw on transport or
 * parse failure.
 */
public interface QNAPAuthenticatorInterface {

    QAuthServerInfo getServerInfo(String clientId,QtsHttpCancelController cancelController) throws Exception;
    QCL_NASRelatedInfo getNasInfo(QtsHttpCancelController cancelController) throws Exception;
    /**
     * Approve-style binding; the session it returns is what registerApprove,
     * getApproveBindingPushNotification and cancelBindingByApprove expect.
     */
    QAuthBindingResult bindingApprove(String appId, String publicKey, String appVersion, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult bindingApproveManually(String registerId, String publicKey, String appVersion, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult registerApprove(String session,String registerId,String appVersion, QtsHttpCancelController cancelController) throws Exception;
    QAuthPushNotification getApproveBindingPushNotification(String session, QtsHttpCancelController cancelController) throws Exception;
    int cancelBindingByApprove(String session,QtsHttpCancelController cancelController) throws Exception;
    boolean removeAuthenticatorFromQTS(QtsHttpCancelController cancelController) throws Exception;
    /**
     * Takes an explicit SID, whereas getLoginSetting takes none, so callers must supply a valid
     * session id here.
     */
    int setLoginSetting(QAuthLoginSetting setting,String SID, QtsHttpCancelController cancelController) throws Exception;
    QAuthLoginSetting getLoginSetting(QtsHttpCancelController cancelController) throws Exception;
    /**
     * channelId identifies the push channel for approving a pending login session.
     */
    QAuthLoginResult acceptLoginByApprove(String session,String channelId, QtsHttpCancelController cancelController) throws Exception;
    int cancelLoginByApprove(String session,QtsHttpCancelController cancelController) throws Exception;
    QAuthPushNotification getLoginPushNotification(String session,QtsHttpCancelController cancelController) throws Exception;
    QAuthVerificationCode getVerificationCode(String sid,QtsHttpCancelController cancelController) throws Exception;
    int cancelLoginByVerificationCode(String sid,QtsHttpCancelController cancelController) throws Exception;
    /**
     * QR-code binding against serverHost; status is then followed by polling with
     * pollingBindingVerifyCodeStatus using the returned session.
     */
    QAuthBindingResult bindingQrcode(String serverHost,String clientId, String appVersion, QtsHttpCancelController cancelController) throws Exception;
    QAuthPushNotification getVerificationCodeBindingPushNotification(String sid, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult registerVerifyCode(String session,String registerId,String appVersion, QtsHttpCancelController cancelController) throws Exception;
    int cancelBindingByVerificationCode(String session, QtsHttpCancelController qtsHttpCancelController) throws Exception;
    QAuthGrantResult getWritePermission(String SID, QtsHttpCancelController cancelController) throws Exception;
    /**
     * Completes a QR-code login with the scanned verification code rather than with a session id.
     */
    QAuthLoginResult acceptLoginByQrcode(String verifyCode, QtsHttpCancelController cancelController) throws Exception;
    QAuthBindingResult pollingBindingVerifyCodeStatus(String session, QtsHttpCancelController cancelController) throws Exception;
    void login(QtsHttpCancelController cancelController) throws Exception;
    boolean verify(QtsHttpCancelController cancelController) throws Exception;
}
