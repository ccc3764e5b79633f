/*
 * Logs an account in to the NAS File Station and holds the session id until logout. The
 * constructor copies host, credentials, ports, timeout and security settings from the server info
 * into one private session, and every request goes through that session. login() stores the sid
 * from the authLogin.cgi answer, isLogin() reports whether a sid is held, and logout() sends
 * authLogout.cgi and then clears the sid. Until a login has succeeded, logout does nothing.
 */
package com.zendavel.qdk.qtshttp.filestation;

import android.text.TextUtils;

import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttpapi.nassystem.PasswordEncode;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.net.URLEncoder;

/**
 * File Station of a NAS: logs in with the account through authLogin.cgi and keeps the sid
 * until logout.
 */
public class QtsHttpFileStation implements IQtsHttpFileStation {
    /**
     * Only this object holds the session, and the sid inside it is the login state that isLogin
     * reads.
     */
    private final QtsHttpSession mSession = new QtsHttpSession();

    public QtsHttpFileStation(QtsHttpServerInfo serverInfo, int portNum, int sslPortNum, String agentName, int timeOutMilliseconds) {
        mSession.setHostName(serverInfo.getHostName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(portNum);
        mSession.setSSLPortNum(sslPortNum);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeOutMilliseconds);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
    }

    public void setXForwardIp(String xForwardIp) {
        mSession.setXForwardIp(xForwardIp);
    }

    private String getBaseUrl() {
        if (mSession.isSecureConnection())
            return "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum() + "/";
        return "http://" + mSession.getHostName() + ":" + mSession.getPortNum() + "/";
    }

    public void login() throws Exception {
        String url = getBaseUrl() + "cgi-bin/authLogin.cgi?user=" + URLEncoder.encode(mSession.getUserName(), "UTF-8")
                + "&pwd=" + URLEncoder.encode(PasswordEncode.ezEncode(mSession.getPassword()), "UTF-8") + "&service=1";
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, url, null);
        // An empty body means there is no usable answer, so the HTTP code is put in the message.
        if (TextUtils.isEmpty(response.getContent()))
            throw new QtsHttpException("no answer, code " + response.getResponseCode());
        QCL_CommonFunctions xml = new QCL_CommonFunctions(response.getContent());
        // Only the exact tag value "1" counts as passed, so a missing tag or any other value
        // fails.
        if (!"1".equals(xml.getTagValue("authPassed")))
            throw new QtsHttpAuthorizationFailedException();
        mSession.setSID(xml.getTagValue("authSid"));
    }

    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(mSession.getSID());
    }

    public void logout() {
        if (!isLogin())
            return;
        try {
            QtsHttpConnection.setRequest(mSession, getBaseUrl() + "cgi-bin/authLogout.cgi?sid=" + mSession.getSID() + "&logout=1", null);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // The sid is cleared even when the request failed, so isLogin turns false however logout
        // ends.
        mSession.setSID("");
    }
}
