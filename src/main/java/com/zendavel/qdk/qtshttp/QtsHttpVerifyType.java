package com.zendavel.qdk.qtshttp;

/**
 * What the second step of a two-step login sends: the code from the authenticator app or mail,
 * or the answer to the security question.
 */
public enum QtsHttpVerifyType {
    QTS_HTTP_VERIFY_TYPE_CODE
    , QTS_HTTP_VERIFY_TYPE_ANSWER
}
