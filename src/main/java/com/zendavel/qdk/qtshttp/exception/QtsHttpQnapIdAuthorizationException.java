/*
 * Exception whose only state is a string fixed at construction and returned unchanged by
 * getAccessTokenRet. It has no setter, and its message stays null.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpQnapIdAuthorizationException extends QtsHttpException{
    private String accessTokenRet;

    public QtsHttpQnapIdAuthorizationException(String accessTokenRet) {
        this.accessTokenRet = accessTokenRet;
    }

    public String getAccessTokenRet () {
        return accessTokenRet;
    }
}
