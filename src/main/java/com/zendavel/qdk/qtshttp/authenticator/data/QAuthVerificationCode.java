/*
 * Holds an encrypted verification code with its session, remain value and errorCode.
 */
package com.zendavel.qdk.qtshttp.authenticator.data;

public class QAuthVerificationCode {
    public int remain = -1;
    public String encryptVerifyCode = "";
    public String session = "";
    public int errorCode = -1;
}
