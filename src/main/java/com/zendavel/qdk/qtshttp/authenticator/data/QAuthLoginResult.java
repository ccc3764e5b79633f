package com.zendavel.qdk.qtshttp.authenticator.data;

/**
 * The class contains the login result from the authorization service.
 */
public class QAuthLoginResult {
    /**
     * If the value is true, it means that authorization is passed.  
     */
    public boolean isAuthPass = false;
    
    /**
     * -1: the service is not called.
     */
    public int errorCode = -1;
    
    /**
     * The check app. 
     */
    public String checkApp = "";
    
    
    /**
     * The username for authorization. 
     */
    public String username = "";
    
    /**
     * If the value is true, it means that the permission is denied.
     */
    public boolean isPermissionDeny = false;
   

}
