package com.zendavel.qdk.qtshttp.authenticator.data;

import java.util.Date;

public class QAuthPushNotification {
	public String host = "";    				// NAS name
    public String cuid = "";    				// NAS device identify
    public String mac0 = "";    				// MAC
    public String userName = "";
    public String sessionId = "";
    public String op = "";
    public String verifyCode = "";
    public int authType = -1;
    
	public String myqnapcloud = "";  
	public String myqnapcloudDeviceName = "";
	public String extIpList = "";	 			// The NAS external IP
	public String localIpList = ""; 			// NAS's private IP
    public int port = 0;      					// HTTP port
    public int sslPort = 0;   					// HTTPS port
    public int extPort = 0;     				// external HTTP port
    public int extSslPort = 0;     				// external HTTPS port
    public String geo = ""; 					// Login location
    public String webApp = "";         			// Login system
    public int remain = -1;
    public int errorCode = -1;
    
    public Date receivedTime;
    
    /**
     * Error codes 0, 4 and 14 count as no error; the default -1 and every other value count as an
     * error.
     */
    public boolean hasPnError() {
    	if ( (errorCode==0) || (errorCode==4) || (errorCode==14) ) {
    		return false;
    	} else {
    		return true;
    	}
    }
    
}
