/*
 * Queries the NAS over HTTP for system settings and turns the replies into SystemInfo objects.
 * getIsSslStatus calls a CGI that answers in XML and reads the SSL flags through parseSslStatus.
 * getSystemStatus calls another CGI that answers in JSON and copies whichever fields are present.
 * Both build the address from the session's scheme prefix, host and port, and both log failures
 * instead of throwing, returning a SystemInfo with default values. parseFirmwareVersion is a
 * standalone XML helper that reads the firmware version.
 */
package com.zendavel.mobile.qumagie.controller.autoupload;

import com.zendavel.mobile.qumagie.common.CommonFunctions;
import com.zendavel.mobile.qumagie.common.component.autoupload.SystemInfo;
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SystemController {

	/**
	 * SSL values are read only when the authPassed tag parses to 1. A non-numeric value throws
	 * NumberFormatException, which the catch below turns into a default SystemInfo.
	 */
	public static SystemInfo getIsSslStatus(QCL_Session session) {
		SystemInfo sysInfo = new SystemInfo();
		
		try {
			// Uses the session's getSid value, whereas getSystemStatus uses the getQsyncSid value.
			String httpURL = session.getSSL()+session.getServerHost()+session.getPort()+"/cgi-bin/sys/sysRequest.cgi?subfunc=sys_setting&sid="+session.getSid();
			// the session id is left out of the log
			DebugLog.log("httpURL: "+httpURL.substring(0, httpURL.indexOf("&sid=")));
			
			String response = HttpRequestHelper.get(httpURL, session);
	
			if(response!=null&&response.length()>0) {
				DebugLog.log("response: "+response);
				CommonFunctions commonFunctions = new CommonFunctions(response.toString());
			
				String authPassed = commonFunctions.getTagValue("authPassed");
				
				if(authPassed!=null&&(Integer.parseInt(authPassed)==1)) {
					// Each flag is stored as 1 or 0 from the boolean that parseSslStatus returns,
					// so a missing element is recorded as 0.
					sysInfo.setSSLForce((parseSslStatus(commonFunctions.getDoc(), "SSLForce")?1:0));
					sysInfo.setSSL((parseSslStatus(commonFunctions.getDoc(), "SSL")?1:0));
				}
			}
		}catch(Exception ex) {
			DebugLog.log(ex);
		}
		
		return sysInfo;
	}
	
	public static SystemInfo getSystemStatus(QCL_Session session)
	{
		SystemInfo sysInfo = new SystemInfo();
		try {
			// Each key is optional, and an absent key leaves the SystemInfo default. A present key
			// of the wrong type throws and stops the copy at that point, leaving the fields copied
			// before it set.
			String httpURL = session.getSSL()+session.getServerHost()+session.getPort()+"/cgi-bin/filemanager/utilRequest.cgi?func=get_sys_setting&sid="+session.getQsyncSid();
			
			String response = HttpRequestHelper.get(httpURL, session);
	
			if(response!=null&&response.length()>0)
			{
                JSONObject obj = new JSONObject(response);
                if(obj.has("cloud_link_enable"))
                    sysInfo.setCloud_link_enable(obj.getInt("cloud_link_enable"));
                if(obj.has("SSL"))
                    sysInfo.setSSL(obj.getInt("SSL"));
                if(obj.has("SSLForce")) {
                    sysInfo.setSSLForce(obj.getInt("SSLForce"));
                }
                if(obj.has("rtt_support")) {
                    sysInfo.setRtt_support(obj.getInt("rtt_support"));
                }
                if(obj.has("show_qsync")) {
                    sysInfo.setShow_qsync(obj.getInt("show_qsync"));
                }
                if(obj.has("qsync_version"))
                    sysInfo.setQsync_version(obj.getString("qsync_version"));
                if(obj.has("qsirch_enable"))
                    sysInfo.setQsirch_enable(obj.getString("qsirch_enable"));
                if(obj.has("transcode_server_status"))
                    sysInfo.setTranscode_server_status(obj.getInt("transcode_server_status"));
                if(obj.has("video_enable"))
                    sysInfo.setVideoEnable(obj.getInt("video_enable"));
                if(obj.has("video_version"))
                    sysInfo.setVideoVersion(obj.getString("video_version"));
                if(obj.has("func_bits"))
                    sysInfo.setFuncBits(obj.getLong("func_bits"));
			}
		}catch(Exception ex) {
			DebugLog.log(ex);
		}
		
		return sysInfo;
	}
	
	/**
	 * Use this to parse the value of firmware version
	 */
	public static String parseFirmwareVersion(Document doc) {
		// Follows the first firmware element to its first version descendant and returns that
		// element's first child node value, trimmed. Returns "" when any step along the way is
		// missing.
		String version = "";
		
		if(doc!=null) {
			// normalize the document
			doc.getDocumentElement().normalize();
	 
			// Normalizing first merges adjacent text nodes, so the first child read below holds
			// the whole value rather than a fragment.
			DebugLog.log("Xml document root: "+doc.getDocumentElement().getNodeName());			
				
			// getElementsByTagName searches all descendants, not only direct children, so a tag
			// nested deeper also matches.
			NodeList firmwareNodeList = doc.getElementsByTagName("firmware");
			
			if(firmwareNodeList!=null) {
				Element firmwareElement = (Element) firmwareNodeList.item(0);
				
				if(firmwareElement!=null) {						
					if(firmwareElement.hasChildNodes()) {
						NodeList versionNodeList = firmwareElement.getElementsByTagName("version");
					
						if(versionNodeList!=null) {
							Element versionNode = (Element) versionNodeList.item(0);
						
							if(versionNode!=null) {						
								NodeList versionNodeList2 = versionNode.getChildNodes();
								
								if(versionNodeList2!=null&&versionNodeList2.item(0)!=null) {
									version = versionNodeList2.item(0).getNodeValue();
									
									DebugLog.log("Firmware Version: "+version);
									if(version!=null) {
										version = version.trim();
									}else{
										version = "";
									}
								}
								else
								{
									DebugLog.log("versionNodeList or versionNodeList.item(0) is null! wth!?");
									version = "";
								}
							}
							else
							{
								DebugLog.log("versionNode is null! wth!?");
								version = "";
							}
						}
						else
						{
							DebugLog.log("versionNodeList is null! wth!?");
						}
					}
				}
			}
		}
		else
		{
			DebugLog.log("doc is null! wth!?");
		}
		return version;
	}
	
	/**
	 * Follows the first func, ownContent and system elements down to the first element named by
	 * the second argument. Returns true only when that element's first child value is exactly "1";
	 * " 1" or "true" give false, as does any missing step.
	 */
	public static boolean parseSslStatus(Document doc, String sslForce) {
		boolean isSslEnabled = false;
		
		if(doc!=null) {
			// normalize the document
			doc.getDocumentElement().normalize();
	 
			DebugLog.log("Xml document root: "+doc.getDocumentElement().getNodeName());			
				
			NodeList firmwareNodeList = doc.getElementsByTagName("func");
			
			if(firmwareNodeList!=null) {
				Element funcElement = (Element) firmwareNodeList.item(0);
				
				if(funcElement!=null) {						
					if(funcElement.hasChildNodes()) {
						NodeList ownContentNodeList = funcElement.getElementsByTagName("ownContent");
					
						if(ownContentNodeList!=null) {
							Element ownContentElement = (Element) ownContentNodeList.item(0);
						
							if(ownContentElement!=null&&ownContentElement.hasChildNodes()) {						
								NodeList systemNodeList = ownContentElement.getElementsByTagName("system");
								
								if(systemNodeList!=null) {
									Element systemElement = (Element) systemNodeList.item(0);
								
									if(systemElement!=null&&systemElement.hasChildNodes()) {						
										// The tag name comes from the caller, so the same walk
										// serves both "SSLForce" and "SSL".
										NodeList sslForceNodeList = systemElement.getElementsByTagName(sslForce);
										
										if(sslForceNodeList!=null) {
											Element sslForceElement = (Element) sslForceNodeList.item(0);
										
											if(sslForceElement!=null) {						
												NodeList sslForceNodeList2 = sslForceElement.getChildNodes();
												
												if(sslForceNodeList2!=null&&sslForceNodeList2.item(0)!=null) {
													String sslForceString = sslForceNodeList2.item(0).getNodeValue();
													
													DebugLog.log("sslForce: "+sslForceString);
													if(sslForceString!=null)
														isSslEnabled = sslForceString.equals("1")?true:false;
												}
											}
										}
									}
								}
								else
								{
									DebugLog.log("systemNodeList or versionNodeList.item(0) is null! wth!?");
								}
							}
							else
							{
								DebugLog.log("ownContentElement is null! wth!?");
							}
						}
						else
						{
							DebugLog.log("ownContentNodeList is null! wth!?");
						}
					}
				}
			}
		}
		else
		{
			DebugLog.log("doc is null! wth!?");
		}
		
		return isSslEnabled;
	}
}
