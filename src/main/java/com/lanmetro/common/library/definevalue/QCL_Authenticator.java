/*
 * Shared string keys and activity class names for hand-off between apps during sign-in
 * verification, plus integer codes for authentication types.
 */
package com.lanmetro.common.library.definevalue;

public class QCL_Authenticator {
    /**
     * Fully qualified activity class names in a separate authenticator package; they must match
     * that package's classes exactly.
     */
    public final static String QNAP_AUTHENTICATOR_OTP_PAGE = "com.zendavel.qnapauthenticator.OTP.ui.OTPActivity";
    public final static String QNAP_AUTHENTICATOR_VERIFY_PAGE = "com.zendavel.qnapauthenticator.otherapp.VerifyOtherAppActivity";
    public final static String OTP_SECURITY_KEY = "QNAP authenticator copied data";

    /**
     * Plain strings that must match exactly, including spaces and case, wherever they are used as
     * keys.
     */
    public final static String OPEN_FROM_OTHER_APP = "Open from other app";
    public final static String VERIFY_CODE_RESULT = "Verify Code Result";
    public final static String SEND_CUID_KEY = "Cuid";
    public final static String SEND_USERNAME_KEY ="Username";
    public final static String SEND_VERIFY_TYPE_KEY = "Verify Type";
    public final static String SEND_QR_CODE_BYTE = "QrCodeByte";
    public final static String SEND_SECURITY_CODE_EMAIL_WITH_PASSWORD = "send security code email with password";

    public final static String QID_2SV_USER_ID = "userid";
    public final static String QID_2SV_VERIFY_TYPE = "verifytype";
    public final static String QID_2SV_QRCODE_URL = "qrcodeurl";

    /**
     * Values 0x1 to 0x80 each set one bit. 0xA0 sets the bits of 0x80 and 0x20, and 0xF0 those of
     * 0x80, 0x40, 0x20 and 0x10. Those two can therefore be told apart only by equality, not by a
     * bitwise AND test.
     */
    public final static int AUTH_TYPE_NONE = 0x0;
    public final static int AUTH_TYPE_2STEP_TOTP = 0x1; //One-Time Password
    public final static int AUTH_TYPE_2STEP_QRCODE = 0x2;
    public final static int AUTH_TYPE_2STEP_APPROVE = 0x4;
    public final static int AUTH_TYPE_2STEP_VERIFY_CODE = 0x8;
    public final static int AUTH_TYPE_PASSWORD_LESS_QRCODE = 0x10;
    public final static int AUTH_TYPE_PASSWORD_LESS_APPROVE = 0x20;
    public final static int AUTH_TYPE_2STEP_EMAIL = 0x40;
    public final static int AUTH_TYPE_PASSWORD_LESS_EMAIL = 0x80;
    public final static int AUTH_TYPE_2STEP_QUESTION_ANSWER = 0xA0;
    public final static int AUTH_TYPE_PASSWORD_LESS_ENTER_PASSWORD = 0xF0;
}
