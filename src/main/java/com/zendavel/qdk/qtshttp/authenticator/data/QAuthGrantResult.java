package com.zendavel.qdk.qtshttp.authenticator.data;

/**
 * The class contains the grant result from the authorization service.
 */
public class QAuthGrantResult {
    /**
     * The value of the grant from the server, the grant is needed in the binding service.
     */
    public String grant = "";
    /**
     * errorCode = -1 means no result was received.
     */
    public int errorCode = -1;

}
