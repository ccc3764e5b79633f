/*
 * Serializable holder of login-related values: session identifiers, integer status values, token
 * and verification strings, two flags, client details, a question string and QR code bytes.
 * Callers set the fields one by one and read them back. There is no validation and no derived
 * state. Because the class implements Serializable, the whole object, byte array included, can be
 * written with Java serialization.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct;

import java.io.Serializable;

public class QBW_SecurityLoginInfo implements Serializable{
    private String sessionId = "";
    private int remain = 0;
    private int errorCode = 0;
    private int authPass = 0;
    /**
     * Unlike the other fields, this one has no initializer, so it starts at Java's int default of
     * 0.
     */
    private int verifyType;
    private String qToken = "";
    private boolean pwExpire = false;
    private String verifyCode = "";
    private String sid = "";
    private String checkApp = "";
    private boolean permissionDeny = false;
    private String clientId = "";
    private String clientAgent = "";
    /**
     * Stays null until setQrCodeBytes is called. The setter and getter pass the same array
     * reference, so changing the array's contents changes what this object holds.
     */
    private byte[] qrCodeBytes;
    private String question = "";

    public byte[] getQrCodeBytes() {return qrCodeBytes;}

    public void setQrCodeBytes(byte[] qrCodeBytes) {
        this.qrCodeBytes = qrCodeBytes;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getRemain() {
        return remain;
    }

    public void setRemain(int remain) {
        this.remain = remain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getAuthPass() {
        return authPass;
    }

    public void setAuthPass(int authPass) {
        this.authPass = authPass;
    }

    public String getQtoken() {
        return qToken;
    }

    public void setQtoken(String qToken) {
        this.qToken = qToken;
    }

    public boolean isPwExpire() {
        return pwExpire;
    }

    public void setPwExpire(boolean pwExpire) {
        this.pwExpire = pwExpire;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCheckApp() {
        return checkApp;
    }

    public void setCheckApp(String checkApp) {
        this.checkApp = checkApp;
    }

    public boolean isPermissionDeny() {
        return permissionDeny;
    }

    public void setPermissionDeny(boolean permissionDeny) {
        this.permissionDeny = permissionDeny;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientAgent() {
        return clientAgent;
    }

    public void setClientAgent(String clientAgent) {
        this.clientAgent = clientAgent;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
}
