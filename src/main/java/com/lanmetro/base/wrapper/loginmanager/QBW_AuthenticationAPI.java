/*
 * Declares the operations a login backend must provide: session login and logout, two-step and
 * security-login steps, station and web-server enabling, and status checks. Every method except
 * updateQDKServerInfo takes a QBW_CommandResultController alongside its inputs. Results come back
 * as a QCL_Session, a boolean, an int code, a String or a QBW_SecurityLoginInfo.
 */
package com.lanmetro.base.wrapper.loginmanager;

import android.os.Handler;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

public interface QBW_AuthenticationAPI {
    int getQsyncSid(QCL_Session session, QBW_CommandResultController controller);
    boolean verify(QCL_Session session, QBW_CommandResultController controller);
    /**
     * Returns a session from the given auth info; loginTwoStepVerification takes the same inputs
     * plus an int verification code.
     */
    QCL_Session login(final QBW_AuthInfo authInfo, final QBW_CommandResultController controller);
    QCL_Session loginTwoStepVerification(final QBW_AuthInfo authInfo, final QBW_CommandResultController controller, final int verifyCode);
    /**
     * Both security-login calls take the redirect error code and redirect server;
     * cancelSecurityLogin also takes an error message.
     */
    QBW_SecurityLoginInfo startSecurityLogin(final int redirectErrorCode, final QCL_Server redirectServerInfo, final QBW_CommandResultController controller);
    QBW_SecurityLoginInfo cancelSecurityLogin(final int redirectErrorCode, String errmsg, final QCL_Server redirectServerInfo, final QBW_CommandResultController controller);
    String getSecurityQuestion(final QCL_Server redirectServerInfo, final QBW_CommandResultController controller);
    int sendSecurityCodeByMail(final QCL_Server redirectServerInfo, final QBW_CommandResultController controller);
    QCL_Session loginWithSecurityLogin(final QBW_AuthInfo authInfo, final QBW_SecurityLoginInfo securityLoginInfo, final QBW_CommandResultController controller);
    QCL_Session loginWithSystemSession(QCL_Session session, final QBW_CommandResultController controller);
    boolean logout(QCL_Session session, final QBW_CommandResultController controller);
    boolean qsyncLogout(QCL_Session session, final QBW_CommandResultController controller);
    /**
     * The data manager is typed Object, so the interface fixes no type for it.
     */
    boolean enableWebServer(Object dataManager,final QBW_CommandResultController controller);
    /**
     * The two enableStation overloads differ only in how progress is reported: through an Android
     * Handler or through QBW_ProgressUpdateCallback. installStation is split the same way.
     */
    boolean enableStation(Object dataManager, final QBW_CommandResultController controller, final Handler handler);
    boolean enableStation(Object dataManager, final QBW_CommandResultController controller, final QBW_ProgressUpdateCallback progressUpdateCallback);
    boolean installStation(Object dataManager,String volumeName,final QBW_CommandResultController controller, final Handler handler);
    boolean installStation(Object dataManager,String volumeName,final QBW_CommandResultController controller, final QBW_ProgressUpdateCallback progressUpdateCallback);
    int getStationInstallStatus(final QBW_CommandResultController controller);
    boolean isInstallStationVolumeSelectable(final QBW_CommandResultController controller);
    boolean validateStationStatus(QCL_Session session,final QBW_CommandResultController controller);
    void updateQDKServerInfo(QCL_Session session);
}
