/*
 * Plain holder for a device's identity and the location, agent and time of a login notice, with
 * errorCode starting at -1 and status at 0.
 */
package com.zendavel.qdk.qtshttp.authenticator.data;

public class QAuthServerInfo {
	public String username = "";
    public String hostNmae = "";
    public String cuid = "";
    public String suid = "";
    public String mac0 = "";
    public String noticeGeo = ""; 			// Login location
    public String noticeAgent = ""; 		// Login system
    public String noticeTime = ""; 			// Login time
    public int remain = 0;

    public int errorCode = -1;
    public int status = 0;
    
    
    
}
