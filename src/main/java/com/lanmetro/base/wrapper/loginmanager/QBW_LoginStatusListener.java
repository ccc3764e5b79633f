/*
 * Callback contract through which login code reports progress and results: start and end of a NAS
 * login, two-step prompts, forced SSL, text, battery and connection-type updates, and a final
 * error code with session and controller.
 */
package com.lanmetro.base.wrapper.loginmanager;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

public interface QBW_LoginStatusListener {
    /**
     * Interface fields are implicitly public static final, so this is the constant key string
     * "login_status_listener".
     */
    String EXTRA_INFO_KEY_NAME = "login_status_listener";
    void notifyTwoStepVerification(boolean b);
    void notifyOnNasLoginStart(QCL_Server server, QCL_IPInfoItem qclipInfoItem);
    void notifyOnNasLoginEnd(QCL_Server server, QCL_IPInfoItem qclipInfoItem);
    void updateServerAsForceSSL(QCL_Server qclServer);
    void sendInformation(String sendText);
    void notifyBatteryInfo(String showText, String percentage);
    void notifyConnectionTypeChange(String ipString);
    void loginFinished(int errorCode, QCL_Session session, final QBW_CommandResultController controller);
}
