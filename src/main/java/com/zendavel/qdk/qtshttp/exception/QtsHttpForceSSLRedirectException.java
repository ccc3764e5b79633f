/*
 * Exception carrying a redirect target's address and port as strings; both start empty rather than
 * null, so an unset field reads back as empty.
 */
package com.zendavel.qdk.qtshttp.exception;

public class QtsHttpForceSSLRedirectException extends QtsHttpException
{
	private String redirectIPAddress = "";
	/**
	 * Kept as a string, so no numeric range is checked.
	 */
	private String redirectPort = "";
	
	
	public String getRedirectIPAddress() {
		return redirectIPAddress;
	}


	public void setRedirectIPAddress(String redirectIPAddress) {
		this.redirectIPAddress = redirectIPAddress;
	}


	public String getRedirectPort() {
		return redirectPort;
	}


	public void setRedirectPort(String redirectPort) {
		this.redirectPort = redirectPort;
	}
	
}
