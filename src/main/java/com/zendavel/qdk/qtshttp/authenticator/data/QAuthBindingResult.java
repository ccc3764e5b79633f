package com.zendavel.qdk.qtshttp.authenticator.data;

/**
 * The class contains the result of the device binding service.
 */
public class QAuthBindingResult {
    /**
     *  The binding result.
     */
    public int isBinded = 0;
    /**
     *  The token used for the binding.
     */
    public String qtoken = "";
    /**
     *  The sid is given by the server.
     */
    public String authSid = "";
    /**
     *  Error code -1 means that the service is not called.
     */
    public int errorCode = -1;
    /**
     *  The status code of the binding server.
     */
    public int status = 0;
}
