/*
 * Implements the NAS management calls of QtsHttpSystem against HTTP endpoints such as /qne/...,
 * /qulog/v1, /nc/channel, /service/ssh, /system/v1/host and /qvs. Each method takes the scheme and
 * port from the shared mSession, builds a URL, sends it through a QtsHttpConnection helper, and
 * parses the XML or JSON reply into qm_* objects with the QneHelpUtils or QtsNCHelper mappers.
 * Results are either returned directly or flattened into a HashMap handed to
 * ResultEventListener.executeFinished, where success paths send status 1. Container calls depend
 * on containerLoginInfo, which loginContainerStation fills. Virtual machine control depends on
 * cookies saved by getVirtualizationStationList, so those calls must run first.
 */
package com.zendavel.qdk.qtshttp.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpResponseHasCookie;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.backgroundextratask.ExtraTask;
import com.zendavel.qdk.qtshttp.backgroundextratask.ExtraTaskDatas;
import com.zendavel.qdk.qtshttp.system.containerstation.ContainerHelper;
import com.zendavel.qdk.qtshttp.system.dashboard.BandwidthInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.HardwareInfo;
import com.zendavel.qdk.qtshttp.system.dashboard.SYSSystemUptime;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemInformation;
import com.zendavel.qdk.qtshttp.system.dashboard.SystemUsage;
import com.zendavel.qdk.qtshttp.system.notificationcenter.QtsNCHelper;
import com.zendavel.qdk.qtshttp.system.privilege.SYSXmlPrivilegeSettingUserListResult;
import com.zendavel.qdk.qtshttp.system.qne.QneHelpUtils;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.backgroundtask.qm_backgroundtask_extra;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_list_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_container_login_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_control_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.containerstation.qm_translation_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1.qm_configuration;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1.qm_configuration_enable_only;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.ftp.v1.qm_configuration_share_folder;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cloud_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_cm_list_remote_mount;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.hybridmount.qm_resources_remote;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.nc.channel.qm_receiver;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.networkmanager.qm_ddns;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.cloud.qm_cloud_info;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver.qm_notify;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver.qm_notify_delete;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.notificationcenter.channel.receiver.qm_notify_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qm_generalPostClass;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.local.access.logs.qm_accesslog;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.local.event.logs.qm_eventlog;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.qulog.v1.online.qm_oline_user;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.resource.storage.qm_usage;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.security.password.qm_info_password;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_list;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.disk.qm_disk_smart_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.storage.qm_volume_usage;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_all_app;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_app_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_install;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_remove;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.app.qm_stop;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.dpkg.install.qm_package;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_check;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_firmware_status;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.firmware.qm_liveupdate;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.power.qm_power;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.qm_dpkg;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.v1.host.qm_echo;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.system.v1.host.qm_echo_put;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_general_response;
import com.zendavel.qdk.qtshttp.system.v2.jsonTypeRef.virtualization.qm_response_overview_list;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user.qm_user;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user.qm_user_edit;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.privilege.user.qm_user_password_edit;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.qm_postResponse;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource.qm_bandwidth;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource.qm_process_data;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.resource.qm_sysmonitor;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.service.ssh.qm_tel_ssh;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.appstore.app.qm_info;
import com.zendavel.qdk.qtshttp.system.v2.xmlTypeRef.system.qm_system_info;
import com.zendavel.qdk.qtshttp.system.virtualizationstation.VirtualizationHelper;
import com.zendavel.qdk.qtshttpapi.nassystem.HTTPRequestConfigDataStructure;
import com.zendavel.qdk.qtshttpapi.nassystem.PasswordEncode;
import com.zendavel.qdk.qtshttpapi.nassystem.ResultEventListener;
import com.zendavel.qdk.qtshttpapi.nassystem.SysHealthEntry;
import com.zendavel.qdk.qtshttpapi.nassystem.SysHealthInfo;
import com.zendavel.qdk.util.HelpUtil;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request methods read their host, ports, credentials and timeout from the inherited mSession. The
 * only state this subclass adds is the cookies field, which getVirtualizationStationList writes
 * and controlVirtualizationStation reads.
 */
public class QtsHttpSystemQne extends QtsHttpSystem{
	private static final String TAG = "[QNAP-QNE]---";
	/**
	 * Holds the cookies for the session host from the last successful virtual machine list call.
	 * It is null until getVirtualizationStationList succeeds and is replaced on each later
	 * success.
	 */
	private List<Cookie> cookies;
	/**
	 * Passes every argument unchanged to QtsHttpSystem, which holds the session and system info
	 * that the methods below use.
	 */
	public QtsHttpSystemQne(QtsHttpServerInfo serverInfo, int portNum, int sslPortNum, String serverAPILevel, int myPID, Context context) {
		super(serverInfo, portNum, sslPortNum, serverAPILevel,myPID, context);
	}
	
    /**
     * Returns the live mSession reference itself, so anything a caller changes on it, such as the
     * timeout, affects later requests made by this object. Callers in a non-debuggable build get
     * null and must handle it.
     */
    public QtsHttpSession getHttpSession(Context context) {
		// only debuggable builds get the session
        if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0){
        	return mSession;
        }else{
        	return null;
        }		
	}
    /**
     * Delegates to getPrivilegeUserList with showAdminLocalUser false and tabType 0. It therefore
     * makes the same single user-list request and returns that converted result, or null.
     */
    @Override
	public SYSXmlPrivilegeSettingUserListResult getLocalUserList(QtsHttpCancelController cancelController) throws Exception{
		return this.getPrivilegeUserList(false, 0, cancelController);
	}

	@Override
	public SYSXmlPrivilegeSettingUserListResult getPrivilegeUserList(boolean showAdminLocalUser,int tabType,QtsHttpCancelController cancelController) throws Exception {
		// This scheme and port choice is repeated in nearly every method below. A secure session
		// uses https with getSSLPortNum; otherwise the method uses http with getPortNum. The port
		// is turned into text with String.valueOf before it is formatted into the URL.
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		
		// Asks for the user list with lower 0 and upper 9999 in one call, so this code does no
		// paging. The 9999 goes in through the %d placeholder, and the host and port go in through
		// %s.
		String destUrl = protocolType+String.format("://%s:%s/qne/privilege/user?subfunc=user&count=0&getdata=1&type=0&refresh=0&filter=&lower=0&upper=%d&sort=13",
				mSession.getHostName(),
				String.valueOf(protocolPortNum),
				9999);

		QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession,destUrl,cancelController);
		String xmlstring = qtsHttpResponse.getContent();
		
		// The reply is XML. A null body means there is no usable answer, and the method returns
		// null without throwing.
		if(xmlstring != null) {
			// Parsed with the XML mapper into qm_user; convertOld then builds the
			// SYSXmlPrivilegeSettingUserListResult that the interface returns. A parse failure
			// throws out of the method, because this method has no catch.
			qm_user ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_user.class);
			return ret.convertOld();
		}
		return null;
	}
	
	/**
	 * Lists shared folders as JSON. Every failure, including a parse error, is caught and printed,
	 * and the method then returns false without calling the listener, so a caller gets a callback
	 * only on success.
	 */
	@Override
	public boolean getShareFolderList(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
		try {
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if (mSession.isSecureConnection()) {
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			// Asks for count 200 starting at index 0, so one call requests at most the first 200
			// shared folders.
			String destUrl = protocolType
					+ String.format("://%s:%s/qne/sharedfolder/v1/configuration?count=%s&index=%s",
					mSession.getHostName(), String.valueOf(protocolPortNum), 200, 0);

			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,
					controller);
			String jsonData = qtsHttpResponse.getContent();
			HashMap hash = new HashMap();
			if (jsonData != null) {
				qm_configuration_share_folder ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,
						qm_configuration_share_folder.class);
				// Only the data part of the parsed reply is passed on, under the key
				// send_data_to_callback_general_key, together with status 1.
				hash.put("send_data_to_callback_general_key", ret.data);
				callbackMsgListener.executeFinished(1, hash);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Requests /qne/security/password/info and returns the parsed qm_info_password as an Object. A
	 * null body, or any exception (they are caught and printed here), yields null.
	 */
	@Override
	public Object getPasswordStrength(QtsHttpCancelController controller) throws Exception {
		try {
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if (mSession.isSecureConnection()) {
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			String destUrl = protocolType + String.format("://%s:%s/qne/security/password/info",
					mSession.getHostName(), String.valueOf(protocolPortNum));
			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,
					controller);
			String jsonData = qtsHttpResponse.getContent();
			if (jsonData != null) {
				qm_info_password ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,
						qm_info_password.class);
				return ret;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the whole password change in the query string. The user name is URL-encoded and then
	 * passed through StringTranslator.replaceBlank. Both passwords go through
	 * PasswordEncode.ezEncode, and requireOldPassword becomes need_check as given. If encoding
	 * throws, userName keeps its raw value, because the assignment never completes.
	 */
	@Override
	public boolean changeUserPassword(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, String userName, String userPassWord,
			String oldPassWord, String requireOldPassword) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        try {
        	userName = URLEncoder.encode(userName, "UTF-8");
			userName = StringTranslator.replaceBlank(userName);
        } catch (Exception e) {
			e.printStackTrace();
		}
        destUrl = protocolType + String.format("://%s:%s/qne/privilege/user?wiz_func=user_password_edit&count=0&action=user_password_edit&username=%s&password=%s&old_password=%s&need_check=%s",
                		mSession.getHostName(),
                        String.valueOf(protocolPortNum),
                        userName,
                        PasswordEncode.ezEncode(userPassWord),
                        PasswordEncode.ezEncode(oldPassWord),
                        requireOldPassword
                        );
        
        DebugLog.log(TAG + "changeUserPassword username:" + userName);
        
        // Sets a two-minute timeout (120000 ms) on the shared session object rather than on this
        // one request, so it stays in force for later requests through mSession unless something
        // sets it again.
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "changeUserPassword xmlstring:" + xmlstring);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(xmlstring != null){
        	
         	qm_user_password_edit ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_user_password_edit.class);
	    	// authPassed is compared with "1" outside any catch. If the XML has no authPassed
	    	// value, this line throws NullPointerException out of the method.
	    	String authPassed = ret.authPassed;
        	hash.put("authPassed", authPassed);
        	if(authPassed.equals("1")){
        		// On success, the nested map userPasswordEdit carries the server's passwordCheck
        		// and passwordChange strings from func.userPasswordEdit.
        		HashMap<String, String> hash2 = new HashMap<String, String>();
        		String passwordCheck = ret.func.userPasswordEdit.passwordCheck;
            	String passwordChange = ret.func.userPasswordEdit.passwordChange;
		    	hash2.put("passwordCheck", passwordCheck);
		    	hash2.put("passwordChange", passwordChange);
		    	hash.put("userPasswordEdit", hash2);	
		    } else {

			    String errorValue = ret.errorValue;
			    // Clearing first means the failure map holds only authPassed and errorValue, so
			    // listeners can tell the outcomes apart by the keys present.
			    hash.clear();
			    hash.put("authPassed", authPassed);
			    hash.put("errorValue", errorValue);
			}
		
        	// Status 1 is sent whenever a body was parsed, including when authPassed is not "1".
        	// Listeners must check authPassed and errorValue to learn whether the change was
        	// accepted.
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "changeUserPassword hash = " + hash);
        	return true;
        }else{
        	// A null body is the only case that sends status 6 here; the method then returns
        	// false.
        	callbackMsgListener.executeFinished(6, null);
			DebugLog.log("changeUserPassword xmlstring is null");
        }
		return false;
	}

	/**
	 * Loads one user's profile. The name is URL-encoded and blank-replaced before it goes into
	 * userName. If encoding fails, the raw checkUserName is used, because encodeCheckUserName
	 * starts out as that value.
	 */
	@Override
	public boolean getUserAccountProfile(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, String checkUserName) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        String encodeCheckUserName = checkUserName;
        try {
        	encodeCheckUserName = URLEncoder.encode(checkUserName, "UTF-8");
			encodeCheckUserName = StringTranslator.replaceBlank(encodeCheckUserName);
        } catch (Exception e) {
			e.printStackTrace();
		}
        destUrl = protocolType + String.format("://%s:%s/qne/privilege/user?wiz_func=user_edit&userName=%s",
                		mSession.getHostName(),
                        String.valueOf(protocolPortNum),
                        encodeCheckUserName);
        
        DebugLog.log(TAG + "getUserAccountProfile destUrl:" + destUrl);
        
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "getUserAccountProfile xmlstring:" + xmlstring);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        // With a null body the method returns false without calling the listener. The
        // missing-userInfo and parse-error paths below do send status 6.
        if(xmlstring != null){
        	qm_user_edit  ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_user_edit.class);
			try {
				if(ret.userInfo != null) {
		    		String authPassed = ret.authPassed;
		        	hash.put("authPassed", authPassed);
		        	if(authPassed.equals("1")){
		        		// The eleven profile fields are copied as strings from userInfo, and the
		        		// map is stored under the key quotaInfo. The expiry date arrives as
		        		// separate year, month and day strings.
		        		HashMap<String, String> hash2 = new HashMap<String, String>();
		        		qm_user_edit.UserInfo userInfo = ret.userInfo;
				    	String email = userInfo.email;	
				    	String description = userInfo.description;
				    	String tel = userInfo.tel;	
				    	String chk_disable = userInfo.chk_disable;
				    	String radio_account_expire = userInfo.radio_account_expire;	
				    	String year = userInfo.year;
				    	String month = userInfo.month;	
				    	String day = userInfo.day;
				    	String second_sv_support = userInfo.second_sv_support;	
				    	String second_sv_status = userInfo.second_sv_status;
				    	String force_change_pw = userInfo.force_change_pw;	
				    	hash2.put("email", email);
				    	hash2.put("description", description);
				    	hash2.put("tel", tel);
				    	hash2.put("chk_disable", chk_disable);
				    	hash2.put("radio_account_expire", radio_account_expire);
				    	hash2.put("year", year);
				    	hash2.put("month", month);
				    	hash2.put("day", day);
				    	hash2.put("second_sv_support", second_sv_support);
				    	hash2.put("second_sv_status", second_sv_status);
				    	hash2.put("force_change_pw", force_change_pw);
				    	hash.put("quotaInfo", hash2);
		        	} else {
					    String errorValue = ret.errorValue;
					    hash.clear();
					    hash.put("authPassed", authPassed);
					    hash.put("errorValue", errorValue);
					}
				} else {
					// After status 6 the method returns false, so status 1 is not sent for this
					// request.
					callbackMsgListener.executeFinished(6, null);
					return false;
				}
	        } catch (Exception e) {
				// A parse error inside the profile block is reported as status 6; the method
				// then returns false.
				callbackMsgListener.executeFinished(6, null);
				return false;
			}
			
        	// Status 1 covers both authPassed outcomes. When authPassed is not "1", the map holds
        	// only authPassed and errorValue.
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "getUserAccountProfile hash = " + hash);
        	return true;
        }
		return false;
	}

	/**
	 * Builds one query for /qne/privilege/user with wiz_func=user_edit and action=account_edit.
	 * The format arguments fill the nine placeholders strictly in the order listed, so reordering
	 * parameters changes which query key each value lands in. quotaValue is encoded outside any
	 * try, so a null quotaValue throws out of the method.
	 */
	@Override
	public boolean setUserAccountProfile(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, String checkUserName, String description, String passWord,
			int passWordSize, int quotaType, String quotaValue, int quotaEnable,
			String chkAccountExpire, boolean radioAccountExpire, String userExpire,
			int year, int month, int day, boolean radioPasswordChange,
			String changePassWord) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        // Both encodings share one try. If the first throws, the second is skipped, and both
        // variables keep their raw values.
        String encodeCheckUserName = checkUserName;
        String encodeDescription = description;
        try {
        	encodeCheckUserName = URLEncoder.encode(checkUserName, "UTF-8");
			encodeCheckUserName = StringTranslator.replaceBlank(encodeCheckUserName);
			
			encodeDescription = URLEncoder.encode(description, "UTF-8");
			encodeDescription = StringTranslator.replaceBlank(encodeDescription);
        } catch (Exception e) {
			e.printStackTrace();
		}
        destUrl = protocolType + String.format("://%s:%s/qne/privilege/user?wiz_func=user_edit&action=account_edit&username=%s&a_description=%s&a_email=%s&setSize=%s&type=%s&a_tel=%s&a_enable=%s",
								mSession.getHostName(),
                        String.valueOf(protocolPortNum),
                        encodeCheckUserName,
                        encodeDescription,
                        passWord,
                        passWordSize,
                        quotaType,
                        URLEncoder.encode(quotaValue, "UTF-8"),
                        quotaEnable
                        );
        try {
	        // Adds the expiry keys only when radioAccountExpire is true. year, month and day are
	        // integers formatted with %d, and userExpire goes in unencoded.
	        if(radioAccountExpire) {
	        	destUrl += String.format("&a_expire=%s&year=%d&month=%d&day=%d",
	        			userExpire,
	        			year,
	        			month,
	        			day
	                    );
	        }
	        	    
	        // Adds pw_change only when radioPasswordChange is true, carrying changePassWord
	        // unencoded.
	        if(radioPasswordChange){
	        	destUrl += String.format("&pw_change=%s",
	        			changePassWord
                    );
	        }
        } catch (Exception e) {
			DebugLog.log(e);
		}
        DebugLog.log(TAG + "setUserAccountProfile destUrl:" + destUrl);

    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "setUserAccountProfile xmlstring:" + xmlstring);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(xmlstring != null){
        	// The parsed qm_user_edit is used only to decide the outcome. No reply fields are
        	// copied, so the map sent with status 1 at the end stays empty.
        	qm_user_edit ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_user_edit.class);
			try {
				// The success branch is empty; failure sends status 6 and returns false, so
				// status 1 is sent only on success.
				if(ret != null && ret.authPassed.equals("1")){
					
		    	} else {
					callbackMsgListener.executeFinished(6, null);
					return false;
				}
	        } catch (Exception e) {
				callbackMsgListener.executeFinished(6, null);
				return false;
			}
			
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "setUserAccountProfile hash = " + hash);
        	return true;
        }
		return false;
	}

	/**
	 * Deletes users named in usernameList. The list is URL-encoded as one string, so any separator
	 * characters inside it are percent-encoded too. del_cnt is fixed at 1 in the URL.
	 */
	@Override
	public boolean deleteUser(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, String usernameList, String delUserHome) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        try {
        	usernameList = URLEncoder.encode(usernameList, "UTF-8");
        	usernameList = StringTranslator.replaceBlank(usernameList);
        } catch (Exception e) {
			e.printStackTrace();
		}
        destUrl = protocolType + String.format("://%s:%s/qne/privilege/user?subfunc=user&apply=1&del_cnt=1&user_list=%s&delete_userhome=%s",
        				mSession.getHostName(),
                        String.valueOf(protocolPortNum),
                        usernameList,
                        delUserHome);
        DebugLog.log(TAG + "deleteUser destUrl:" + destUrl);
        
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "deleteUser xmlstring:" + xmlstring);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(xmlstring != null){
        	// Success requires a parsed qm_user whose authPassed is "1". A null authPassed throws
        	// inside the try below and is reported as status 6 with a false return.
        	qm_user ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_user.class);
			try {
				if(ret != null && ret.authPassed.equals("1")){
					
		    	} else {
					callbackMsgListener.executeFinished(6, null);
					return false;
				}
	        } catch (Exception e) {
				callbackMsgListener.executeFinished(6, null);
				return false;
			}
			
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "deleteUser hash = " + hash);
        	return true;
        }
		return false;
	}

	/**
	 * Creates a user with a form-style POST to /qne/privilege/user. The body starts with wiz_func
	 * and action, followed by the indexed group and folder parameters, then the remaining fields
	 * from getQuery. Every indexed entry ends in '&', so the pieces join without extra separators.
	 */
	@Override
	public boolean createUser(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, HTTPRequestConfigDataStructure.CreateUserCTX praseCreateUser) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        String destParam = "";
        String addGroupName = "";
        String encodeAddGroupName = addGroupName;
        // Groups become gp0, gp1, and so on, with URL-encoded names. For example, GroupName
        // ["staff", "dev"] with GroupCount 2 yields gp0=staff&gp1=dev&. GroupCount drives the
        // loop, so it must not exceed the size of the name list.
        for(int i = 0;i<praseCreateUser.GroupCount; i++){
        	try {
        		encodeAddGroupName = URLEncoder.encode(praseCreateUser.GroupName.get(i), "UTF-8");
        		encodeAddGroupName = StringTranslator.replaceBlank(encodeAddGroupName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	addGroupName = String.format("%s%s",addGroupName,String.format("gp%d=%s&",i, encodeAddGroupName));
        }

        // HideSharedFolder equal to 1 sends hidden=yes; any other value sends no.
        String hideSharedFolder = "no";
        if(praseCreateUser.HideSharedFolder==1){
        	hideSharedFolder ="yes";
        }

        String deny_folder = "";
        String encodeDenyFolder = deny_folder;
        // Folders denied to the user become no_share0, no_share1, and so on, using the same
        // indexed pattern and trailing '&' as the groups.
        for(int i = 0;i<praseCreateUser.NoShareCount; i++){
        	try {
        		
        		encodeDenyFolder = URLEncoder.encode(praseCreateUser.NoShareName.get(i), "UTF-8");
        		encodeDenyFolder = StringTranslator.replaceBlank(encodeDenyFolder);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	deny_folder = String.format("%s%s",deny_folder ,String.format("no_share%d=%s&",i ,encodeDenyFolder));
        }

        String readOnlyFolderName = "";
        String encodeReadOnlyFolderName = readOnlyFolderName;
        // Read-only folders become rd_share0, rd_share1, and so on, with the same encoding and
        // trailing '&'.
        for(int i = 0;i<praseCreateUser.ReadOnlyShareFolderCount; i++){
        	try {
        		encodeReadOnlyFolderName = URLEncoder.encode(praseCreateUser.ReadOnlyShareFolderName.get(i), "UTF-8");;
        		encodeReadOnlyFolderName = StringTranslator.replaceBlank(encodeReadOnlyFolderName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	readOnlyFolderName = String.format("%s%s",readOnlyFolderName ,String.format("rd_share%d=%s&",i ,encodeReadOnlyFolderName));
        }

        String readAndWriteFolderName = "";
        String encodeReadAndWriteFolderName = readAndWriteFolderName;
        // Read-write folders become rw_share0, rw_share1, and so on, in the same way.
        for(int i = 0;i<praseCreateUser.ReadWriteShareFolderCount; i++){
        	try {
        		encodeReadAndWriteFolderName = URLEncoder.encode(praseCreateUser.ReadWriteShareFolderName.get(i), "UTF-8");
        		encodeReadAndWriteFolderName = StringTranslator.replaceBlank(encodeReadAndWriteFolderName);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        	readAndWriteFolderName = String.format("%s%s",readAndWriteFolderName ,String.format("rw_share%d=%s&",i ,encodeReadAndWriteFolderName));
        }

        try {
        	// The comment is encoded in place on the caller's CreateUserCTX, so the caller's
        	// object holds the encoded text afterwards.
        	praseCreateUser.Comment = URLEncoder.encode(praseCreateUser.Comment, "UTF-8");
        	praseCreateUser.Comment = StringTranslator.replaceBlank(praseCreateUser.Comment);
        } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        destUrl = protocolType + String.format("://%s:%s/qne/privilege/user",
                		mSession.getHostName(),
                        String.valueOf(protocolPortNum));
        
        try {
            // The inherited getQuery turns these pairs into the tail of the body. If building them
            // throws, the error is logged and destParam stays empty, so the post would go out
            // without these fields.
            List<BasicNameValuePair> nvp = new ArrayList<BasicNameValuePair>();
            nvp.add(new BasicNameValuePair("set_application_privilege", String.valueOf(praseCreateUser.SetApplicationPrivilege)));
            nvp.add(new BasicNameValuePair("hidden", hideSharedFolder));
            nvp.add(new BasicNameValuePair("oplocks", String.valueOf(praseCreateUser.OplocksSupport)));
            nvp.add(new BasicNameValuePair("create_priv", String.valueOf(praseCreateUser.PrivSharedFolder)));
            nvp.add(new BasicNameValuePair("comment", praseCreateUser.Comment));
            nvp.add(new BasicNameValuePair("vol_no", String.valueOf(praseCreateUser.ShareFolderDiskVolumeNum)));
            nvp.add(new BasicNameValuePair("a_username", praseCreateUser.UserName));
            nvp.add(new BasicNameValuePair("a_fullname", praseCreateUser.FullName));
            // The password is encoded with PasswordEncode.ezEncode, the same encoding
            // changeUserPassword applies to both passwords.
            nvp.add(new BasicNameValuePair("a_passwd", PasswordEncode.ezEncode(praseCreateUser.PWD)));
            nvp.add(new BasicNameValuePair("a_tel", praseCreateUser.UserTel));
            nvp.add(new BasicNameValuePair("a_email", praseCreateUser.UserEMail));
            nvp.add(new BasicNameValuePair("a_description", praseCreateUser.UserDescription));
            nvp.add(new BasicNameValuePair("send_mail", String.valueOf(praseCreateUser.SendMail)));
            // gp_len carries GroupCount, which matches the number of gpN entries built above.
            nvp.add(new BasicNameValuePair("gp_len", String.valueOf(praseCreateUser.GroupCount)));
            nvp.add(new BasicNameValuePair("recycle_bin", String.valueOf(praseCreateUser.recycle_bin)));
            nvp.add(new BasicNameValuePair("recycle_bin_administrators_only", String.valueOf(praseCreateUser.recycle_bin_administrators_only)));

            destParam = getQuery(nvp);
        } catch (Exception e) {
			DebugLog.log(e);
		}
        DebugLog.log(TAG + "createUser destUrl:" + destUrl);
        
        mSession.setTimeOutMilliseconds(120000);
        // The body is assembled in this order: the fixed action prefix, group entries, denied
        // folders, read-only folders, read-write folders, then the getQuery pairs.
        String postData = "wiz_func=user_create&action=add_user&";
    	postData += addGroupName + deny_folder + readOnlyFolderName + readAndWriteFolderName;
    	postData += destParam;
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQne(mSession, destUrl, postData,controller);
    	String xmlstring = qtsHttpResponse.getContent();
    	DebugLog.log(TAG + "createUser xmlstring:" + xmlstring);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(xmlstring != null){
        	// The reply is parsed as the generic qm_postResponse, and only its authPassed decides
        	// the outcome.
        	qm_postResponse ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_postResponse.class);
			try {
				if(ret != null && ret.authPassed.equals("1")){
					
		    	} else {
					callbackMsgListener.executeFinished(6, null);
					return false;
				}
	        } catch (Exception e) {
				callbackMsgListener.executeFinished(6, null);
				return false;
			}
			
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "createUser hash = " + hash);
        	return true;
        }
		return false;
	}

	/**
	 * Collects a dashboard snapshot. It makes one sysinfo XML request, then a disk-list request
	 * plus one SMART request per disk, and flattens everything into one map sent with status 1.
	 * Exceptions outside the disk section are logged and rethrown. A null sysinfo body returns
	 * false with no callback.
	 */
	@Override
	public boolean System_information(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller) throws Exception {
        HashMap<String, Object> hash = new HashMap<String, Object>();
		try{
			String destUrl = "";
	        String protocolType = "http";
	        int protocolPortNum = mSession.getPortNum();
	        if(mSession.isSecureConnection()){
	                protocolType = "https";
	                protocolPortNum = mSession.getSSLPortNum();
	        }
	        
	        destUrl = protocolType + String.format("://%s:%s/qne/system/info?subfunc=sysinfo&multi_cpu=1&timeFlag=5",
	                		mSession.getHostName(),
	                        String.valueOf(protocolPortNum)
	                        );
	        
	    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
	    	String xmlstring = qtsHttpResponse.getContent();
			if(xmlstring != null){
				qm_system_info ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_system_info.class);

				hash.put("authPassed", ret.authPassed);
				// The model names and the firmware version and build come from the inherited
				// mSystemInfo, not from this reply, so they show whatever that object already
				// holds.
				hash.put("modelName", mSystemInfo.getModelName());
				hash.put("displayModelName", mSystemInfo.getDisplayModelName());
				hash.put("version", mSystemInfo.getFirmwareVersion());
				hash.put("build", mSystemInfo.getFirmwareBuild());
				hash.put("cpu_usage", ret.func.ownContent.root.cpu_usage);
				hash.put("total_memory", String.valueOf(ret.func.ownContent.root.total_memory));
				hash.put("free_memory", String.valueOf(ret.func.ownContent.root.free_memory));
				hash.put("uptime_day", ret.func.ownContent.root.uptime_day);
				hash.put("uptime_hour", ret.func.ownContent.root.uptime_hour);
				hash.put("uptime_min", ret.func.ownContent.root.uptime_min);
				hash.put("cpu_tempc", ret.func.ownContent.root.cpu_tempc);
				hash.put("cpu_tempf", ret.func.ownContent.root.cpu_tempf);
				hash.put("sys_tempc", ret.func.ownContent.root.sys_tempc);
				hash.put("sys_tempf", ret.func.ownContent.root.sys_tempf);
				hash.put("serial_number", ret.func.ownContent.root.serial_number);
				hash.put("server_name", ret.func.ownContent.root.server_name);
				
				// The same XML is also read as a JsonNode tree, because the NIC, fan and
				// temperature entries use numbered element names that the fixed fields of
				// qm_system_info do not cover. A path to an absent element yields a missing node
				// whose asText() is an empty string.
				ObjectMapper jacksonmapper = QneHelpUtils.getXmlObjectMapper();
				JsonNode rootNode = jacksonmapper.readTree(xmlstring);
				
				String nicCnt = ret.func.ownContent.root.nic_cnt;
				// nic_cnt must parse as an integer; a null or non-numeric value throws, and the
				// outer catch rethrows it. Element names are 1-based while the array is 0-based.
				// With nic_cnt "2", dname1 fills eth_info[0] and dname2 fills eth_info[1].
				HashMap<String, String>[] eth_info = new HashMap[Integer.valueOf(nicCnt).intValue()];
				for(int i=0 ; i < Integer.valueOf(nicCnt).intValue() ; i++){
					String dname = rootNode.at("/func/ownContent/root/dname"+String.valueOf(i+1)).asText();
					String rx_packet = rootNode.at("/func/ownContent/root/rx_packet"+String.valueOf(i+1)).asText();
					String tx_packet = rootNode.at("/func/ownContent/root/tx_packet"+String.valueOf(i+1)).asText();
					String err_packet = rootNode.at("/func/ownContent/root/err_packet"+String.valueOf(i+1)).asText();
					String eth_status = rootNode.at("/func/ownContent/root/eth_status"+String.valueOf(i+1)).asText();
					String eth_mac = rootNode.at("/func/ownContent/root/eth_mac"+String.valueOf(i+1)).asText();
					String eth_ip = rootNode.at("/func/ownContent/root/eth_ip"+String.valueOf(i+1)).asText();
					
					eth_info[i] = new HashMap<String, String>();
					eth_info[i].put("dname", dname);
					eth_info[i].put("rx_packet", rx_packet);
					eth_info[i].put("tx_packet", tx_packet);
					eth_info[i].put("err_packet", err_packet);
					eth_info[i].put("eth_status", eth_status);
					eth_info[i].put("eth_mac", eth_mac);
					eth_info[i].put("eth_ip", eth_ip);
				}
				
				hash.put("nic_cnt", nicCnt);
				hash.put("eth_info", eth_info);
				
				// The disk section has its own catch. A failed disk or SMART request only leaves
				// disk_temp and disk_num out, and the fan, M.2, SSD and PCIe parts still run.
				try {
					qm_disk_list diskList = this.getDiskList(controller);
					if (diskList != null && diskList.disks != null) {
						if (diskList.disks.size() > 0) {
							// eth_info_1 holds one map per disk. It gets hd_pd_alias when the
							// alias is non-empty, and tempc and tempf when the SMART status
							// carries a temperature.
							HashMap<String, Object>[] eth_info_1 = new HashMap[diskList.disks.size()];
							for (int i = 0; i < diskList.disks.size(); i++) {
								eth_info_1[i] = new HashMap<String, Object>();
								if (!TextUtils.isEmpty(diskList.disks.get(i).hd_alias)) {
									eth_info_1[i].put("hd_pd_alias", diskList.disks.get(i).hd_alias);
								}
								// Each disk costs one SMART request, so a NAS with 8 disks adds 8
								// round trips to this call. hd_no identifies the disk in the
								// request path.
								qm_disk_smart_status smartStatus = this.getDiskSmartStatus(diskList.disks.get(i).hd_no, controller);
								if (smartStatus != null && smartStatus.status != null && smartStatus.status.temperature != null) {
									eth_info_1[i].put("tempc", smartStatus.status.temperature.c);
									eth_info_1[i].put("tempf", smartStatus.status.temperature.f);
								}
							}
							hash.put("disk_temp", eth_info_1);
						}
						// disk_num is stored even for an empty list, as "0". disk_temp is stored
						// only when at least one disk exists.
						hash.put("disk_num", String.valueOf(diskList.disks.size()));
					}
				} catch (Exception e) {
					DebugLog.log(e);
				}
				// Counts fans by probing sysfan1, sysfan2, and so on until a path yields empty
				// text. The counter stops one past the last fan, hence the decrement after the
				// loop. With sysfan1 and sysfan2 present, the loop breaks at 3 and sysfanNum
				// becomes 2. An empty sysfan1 gives 0.
				int sysfanNum = 1;
				while (true) {
					String sysfanStr = rootNode.at("/func/ownContent/root/sysfan" + String.valueOf(sysfanNum)).asText();
					if (sysfanStr.length() == 0) {
						break;
					}
					sysfanNum++;
				}
				sysfanNum--;
				hash.put("sysfan_num", String.valueOf(sysfanNum));
				
				// With zero fans, sysfan_list stays null and the sysfan_list key is still stored,
				// so readers get null rather than an empty array.
				HashMap<String, String>[] sysfan_list = null;
				if(sysfanNum > 0){
					sysfan_list = new HashMap[sysfanNum];
					for (int i = 0; i < sysfanNum; i++) {
						String sysfan_value = rootNode.at("/func/ownContent/root/sysfan" + String.valueOf(i + 1)).asText();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("sysfan_name", "sysfan"+String.valueOf(i+1));
						map.put("sysfan_value", sysfan_value);
						sysfan_list[i] = map;
					}
				}
				
				hash.put("sysfan_list", sysfan_list);
				
				
				// asInt() returns 0 for a missing or non-numeric node, so absent M.2 data skips
				// both temperature lists.
				int m2diskNum = rootNode.at("/func/ownContent/root/m2_disk_num").asInt();
				
				if (m2diskNum > 0) {
					ArrayList<String> m2_disk_tempc_list = new ArrayList<String>();
					ArrayList<String> m2_disk_tempf_list = new ArrayList<String>();
					
					for (int i = 0; i < m2diskNum; i++) {
						String m2_disk_tempc = rootNode.at("/func/ownContent/root/m2_disk_tempc" + String.valueOf(i + 1)).asText();
						String m2_disk_tempf = rootNode.at("/func/ownContent/root/m2_disk_tempf" + String.valueOf(i + 1)).asText();
						m2_disk_tempc_list.add(m2_disk_tempc);
						m2_disk_tempf_list.add(m2_disk_tempf);
					}
					
					hash.put("m2_disk_tempc_list", m2_disk_tempc_list);
					hash.put("m2_disk_tempf_list", m2_disk_tempf_list);
				}
				
				// Builds the SSD lists unconditionally but stores them only when ssd_disk_num is
				// positive. The keys used are ssd_tempc_list and ssd_tempf_list.
				ArrayList<String> ssd_disk_tempc_list = new ArrayList<String>();
				ArrayList<String> ssd_disk_tempf_list = new ArrayList<String>();
				
				int ssdDiskNum = rootNode.at("/func/ownContent/root/ssd_disk_num").asInt();
				for (int i = 0; i < ssdDiskNum; i++) {
					String ssd_disk_tempc = rootNode.at("/func/ownContent/root/ssd_tempc" + String.valueOf(i + 1)).asText();
					String ssd_disk_tempf = rootNode.at("/func/ownContent/root/ssd_tempf" + String.valueOf(i + 1)).asText();
					ssd_disk_tempc_list.add(ssd_disk_tempc);
					ssd_disk_tempf_list.add(ssd_disk_tempf);
				}
				
				if (ssdDiskNum > 0) {
					hash.put("ssd_tempc_list", ssd_disk_tempc_list);
					hash.put("ssd_tempf_list", ssd_disk_tempf_list);
				}
				
				// PCIe_enc_list is a comma-separated list of integers, and only its largest value
				// is kept: for "1,3,2", pcie_enc_num becomes 3. A non-integer entry stops the scan
				// with the maximum found so far. The value is stored as an Integer, and only when
				// it is above 0.
				int pcie_enc_num = 0;
				String PCIe_enc_list = rootNode.at("/func/ownContent/root/PCIe_enc_list").asText();
				if(PCIe_enc_list != null && !PCIe_enc_list.isEmpty()){
					String[] enc_array = PCIe_enc_list.split(",");
					try {
						for (int i = 0; i < enc_array.length; i++) {
							if (Integer.parseInt(enc_array[i]) > pcie_enc_num) {
								pcie_enc_num = Integer.parseInt(enc_array[i]);
							}
						}
					} catch (Exception e) {
						DebugLog.log(e);
					}
					if(pcie_enc_num > 0) {
						hash.put("PCIe_enc_list", pcie_enc_num);
					}
				}
		        callbackMsgListener.executeFinished(1, hash);
		        return true;
			}
			return false;
        } catch (Exception e) {
    		DebugLog.log(TAG + e);
            // The exception is logged with TAG and rethrown, so callers see the original exception
            // and no callback is sent.
            throw e;
        }
	}

	/**
	 * Requests up to 500 local event log entries (page 1, offset 0, limit 500), filtered by the
	 * level2s string that HelpUtil derives from filterType. Each entry is then mapped to the key
	 * set the listener reads.
	 */
	@Override
	public boolean getSystemEventLogList(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, int filterType) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        // level2s is joined onto the format string by concatenation rather than through a
        // placeholder, so this method does not URL-encode it.
        String level2s = HelpUtil.convertFilterTypeToLevel2s(filterType);

        destUrl = protocolType + String.format("://%s:%s/qulog/v1/local/event/logs?id=local_event&date_begin=-0&date_end=-0&page=1&offset=0&limit=500&level2s="+level2s,
		mSession.getHostName(),
        String.valueOf(protocolPortNum)
        );
        
        DebugLog.log(TAG + "getSystemEventLogList destUrl:" + destUrl);
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String jsonData = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "deleteUser jsonData:" + jsonData);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        // A parsed body with null or empty data still sends status 1, just without the eventlist
        // key. Only a null body returns false without a callback.
        if(jsonData != null){
        	qm_eventlog ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_eventlog.class);
			if(ret != null && ret.data != null){
				List<qm_eventlog.EventLogInfo> list = ret.data;
				
				int count = list.size();
				if(count > 0){
					HashMap<String, Object>[] eventlist = new HashMap[count];
					for(int i=0 ; i < count ; i++){
						qm_eventlog.EventLogInfo eventLog = list.get(i);
						
						eventlist[i] = new HashMap<String, Object>();
						// The level is translated by QneHelpUtils.convertQNELogTypeToQTSType. comp
						// has no source in this reply and is always the empty string.
						eventlist[i].put("type", QneHelpUtils.convertQNELogTypeToQTSType(eventLog.getLevel()));
						eventlist[i].put("date", eventLog.getDate());
						eventlist[i].put("time", eventLog.getTime());
						eventlist[i].put("user", eventLog.getUser());
						eventlist[i].put("ip", eventLog.getIp());
						eventlist[i].put("comp", "");
						eventlist[i].put("desc", eventLog.getMessage());
						eventlist[i].put("clientApp", eventLog.getClient_app());
						eventlist[i].put("category", eventLog.getCategory());
						eventlist[i].put("clientAgent", eventLog.getClient_agent());
						eventlist[i].put("service", eventLog.getApplication());
					}
					hash.put("eventlist", eventlist);
				}
	    	}
			
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "deleteUser hash = " + hash);
        	return true;
        }
		return false;
	}
	
	/**
	 * Same request shape as the event log, but against /qulog/v1/local/access/logs and without an
	 * id parameter. Entries are stored under connlist instead of eventlist.
	 */
	@Override
	public boolean getSystemConnectionLogList(ResultEventListener callbackMsgListener,
			QtsHttpCancelController controller, int filterType) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
	   
        String level2s = HelpUtil.convertFilterTypeToLevel2s(filterType);
        
    	destUrl = protocolType + String.format("://%s:%s/qulog/v1/local/access/logs?date_begin=-0&date_end=-0&page=1&offset=0&limit=500&level2s="+level2s,
    			mSession.getHostName(),
		            String.valueOf(protocolPortNum)
		            );
        DebugLog.log(TAG + "getSystemEventLogList destUrl:" + destUrl);
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String jsonData = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "deleteUser jsonData:" + jsonData);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(jsonData != null){
        	qm_accesslog ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_accesslog.class);
			if(ret != null && ret.data != null){
				List<qm_accesslog.AccessLoginfo> list = ret.data;
				int count = list.size();
				if(count > 0){
					HashMap<String, Object>[] accesslist = new HashMap[count];
					for(int i=0 ; i < count ; i++){
						qm_accesslog.AccessLoginfo accessLog = list.get(i);
						
						accesslist[i] = new HashMap<String, Object>();
						
						accesslist[i].put("type", QneHelpUtils.convertQNELogTypeToQTSType(accessLog.getLevel()));
						accesslist[i].put("date", accessLog.getDate());
						accesslist[i].put("time", accessLog.getTime());
						accesslist[i].put("user", accessLog.getUser());
						accesslist[i].put("ip", accessLog.getIp());
						accesslist[i].put("comp", "");
						accesslist[i].put("res", accessLog.getResource());
						// Service and action arrive as bit values. The result of the inherited
						// convertPowerOf2ToPowerValue, plus one, is looked up with
						// getQulogServTypeByMapping or getQulogActionMapping, and the resulting
						// enum is stored in the map.
						IQtsHttpSystem.QULOG_SERV_TYPE serv = getQulogServTypeByMapping(convertPowerOf2ToPowerValue(accessLog.getService()) + 1L);
						accesslist[i].put("serv", serv);

						IQtsHttpSystem.QULOG_ACTION_TYPE action = getQulogActionMapping(convertPowerOf2ToPowerValue(accessLog.getAction()) + 1L);
						accesslist[i].put("action", action);
						accesslist[i].put("clientApp", accessLog.getClient_app());
						accesslist[i].put("category", accessLog.getCategory());
						accesslist[i].put("clientAgent", accessLog.getClient_agent());
					}
					hash.put("connlist", accesslist);
				}
	    	}
			
        	callbackMsgListener.executeFinished(1, hash);
        	DebugLog.log(TAG + "deleteUser hash = " + hash);
        	return true;
        }
		return false;
	}

	/**
	 * Lists processes from the sysmonitor resource, sorted by CPU use, and sends them with status
	 * 1. A null body, a null parse result, or a null or empty list returns false with no callback.
	 * Other exceptions are logged and rethrown.
	 */
	@Override
	public boolean Process(ResultEventListener callbackMsgListener, QtsHttpCancelController controller)
			throws Exception {
        HashMap<String, Object> hash = new HashMap<String, Object>();
		try{
			String destUrl = "";
	        String protocolType = "http";
	        int protocolPortNum = mSession.getPortNum();
	        if(mSession.isSecureConnection()){
	                protocolType = "https";
	                protocolPortNum = mSession.getSSLPortNum();
	        }
	        
	        destUrl = protocolType + String.format("://%s:%s/qne/resource?subfunc=sysmonitor&processlist=1",
	                		mSession.getHostName(),
	                        String.valueOf(protocolPortNum)
	                        );
	        
	    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
	    	String xmlstring = qtsHttpResponse.getContent();
			if(xmlstring != null){
				qm_process_data ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_process_data.class);
				
				if(ret == null){
					return false;
				}
				List<qm_process_data.Iterm> list = ret.func.ownContent.processInfo.Iterm;
				
				if(list != null && list.size() > 0) {
					try {
						// Sorts in descending order of cpu_us: a larger value returns -1 and sorts
						// first, so entries with 12.5 and 3.0 come out as 12.5 then 3.0. A sort
						// failure is only logged, and the list is used in server order.
						Collections.sort(list,new Comparator<qm_process_data.Iterm>(){
							@Override
							public int compare(qm_process_data.Iterm item1, qm_process_data.Iterm item2){
								if(item1.cpu_us>item2.cpu_us){
									return -1;
								}else if(item1.cpu_us<item2.cpu_us){
									return 1;
								}else{
									return 0;
								}
							}
						});
					} catch (Exception e) {
						DebugLog.log(e);
					}
					
					HashMap<String, Object>[] iterm = null;
					iterm = new HashMap[list.size()];
					for(int i=0 ; i < list.size() ; i++){
						iterm[i] = new HashMap<String, Object>();
						iterm[i].put("proc_name", list.get(i).proc_name);
						iterm[i].put("user", list.get(i).user);
						iterm[i].put("pid", list.get(i).pid);
						// cpu_us is numeric in the model and is converted to text here; the other
						// fields are copied as they are.
						iterm[i].put("cpu_us", String.valueOf(list.get(i).cpu_us));
						iterm[i].put("mem_us", list.get(i).mem_us);
					}
					hash.put("Iterm", iterm);
					callbackMsgListener.executeFinished(1, hash);
					return true;
				}
	        }
        } catch (Exception e) {
    		DebugLog.log(TAG + e);
            throw e;
        }
		return false;
	}

	/**
	 * Reads per-core usage from the same sysinfo XML that System_information uses. The server's
	 * core_count sets the array size, and core.get(i) is read for each index, so a core list
	 * shorter than core_count throws; the exception is logged and rethrown.
	 */
	@Override
	public void Cpu_Usage(ResultEventListener callbackMsgListener, QtsHttpCancelController controller)
			throws Exception {
        HashMap<String, Object> hash = new HashMap<String, Object>();
		try{
			String destUrl = "";
	        String protocolType = "http";
	        int protocolPortNum = mSession.getPortNum();
	        if(mSession.isSecureConnection()){
	                protocolType = "https";
	                protocolPortNum = mSession.getSSLPortNum();
	        }
	        
	        destUrl = protocolType + String.format("://%s:%s/qne/system/info?subfunc=sysinfo&multi_cpu=1&timeFlag=5",
	                		mSession.getHostName(),
	                        String.valueOf(protocolPortNum)
	                        );
	        
	    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
	    	String xmlstring = qtsHttpResponse.getContent();
			if(xmlstring != null){
				qm_system_info ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_system_info.class);
				String cpu_count = ret.func.ownContent.root.cpu.core_count;
				// cpu_count is stored even when it is 0, while the iterm array is added only for a
				// positive count. A non-numeric count throws NumberFormatException.
				hash.put("cpu_count", cpu_count);
				if(Integer.parseInt(cpu_count) > 0) {
					
					HashMap<String, String>[] Iterm = null;
					Iterm = new HashMap[Integer.parseInt(cpu_count)];
					for(int i=0 ; i < Integer.parseInt(cpu_count) ; i++){
						String cpuId = ret.func.ownContent.root.cpu.core.get(i).core_id;
						String usage = ret.func.ownContent.root.cpu.core.get(i).core_usage;
						
						Iterm[i] = new HashMap<String, String>();
						Iterm[i].put("cpuId", cpuId);
						Iterm[i].put("usage", usage);
					}
					hash.put("iterm", Iterm);
				}
				callbackMsgListener.executeFinished(1, hash);
	        } else {
				// Status 6 is sent only for a null body; parse failures throw instead.
				callbackMsgListener.executeFinished(6, null);
			}
        } catch (Exception e) {
    		DebugLog.log(TAG + e);
            throw e;
        }
	}

	/**
	 * Requests the sysmonitor resource with memory figures and sends the memory and swap totals,
	 * used and free values as strings with status 1. A null body or a null parse result sends
	 * status 6; other exceptions are rethrown.
	 */
	@Override
	public void Memory_Usage(ResultEventListener callbackMsgListener, QtsHttpCancelController controller)
			throws Exception {
        HashMap<String, Object> hash = new HashMap<String, Object>();
		try{
			String destUrl = "";
	        String protocolType = "http";
	        int protocolPortNum = mSession.getPortNum();
	        if(mSession.isSecureConnection()){
	                protocolType = "https";
	                protocolPortNum = mSession.getSSLPortNum();
	        }

	        destUrl = protocolType + String.format("://%s:%s/qne/resource?subfunc=sysmonitor&sys_cpu_use_v2=1&sys_memory_use=1&processlist=1",
					mSession.getHostName(),
	                String.valueOf(protocolPortNum));

	    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
	    	String xmlstring = qtsHttpResponse.getContent();
			if(xmlstring != null){
				qm_sysmonitor ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_sysmonitor.class);
				if(ret == null) {
					callbackMsgListener.executeFinished(6, null);
					return;
				}
				long memTotal = ret.func.ownContent.sys_memory_info.mem_total;
				long memFree = ret.func.ownContent.sys_memory_info.mem_free;
				long memUsed = ret.func.ownContent.sys_memory_info.mem_used;
				hash.put("mem_total", String.valueOf(memTotal));
				hash.put("mem_used", String.valueOf(memUsed));
				hash.put("mem_free", String.valueOf(memFree));
				
				long swapTotal = ret.func.ownContent.sys_memory_info.swap_total;
				long swapUsed = ret.func.ownContent.sys_memory_info.swap_used;
				long swapFree = ret.func.ownContent.sys_memory_info.swap_free;
				hash.put("swap_total", String.valueOf(swapTotal));
				hash.put("swap_used", String.valueOf(swapUsed));
				hash.put("swap_free", String.valueOf(swapFree));
				callbackMsgListener.executeFinished(1, hash);
	        } else {
				callbackMsgListener.executeFinished(6, null);
			}
        } catch (Exception e) {
    		DebugLog.log(TAG + e);
            throw e;
        }
	}

	/**
	 * Sends the whole parsed qm_usage object under diskinfo without flattening it, so listeners
	 * must cast it back. A null body or a null result falls through to status 6.
	 */
	@Override
	public void Disk_Info(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
		try {
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			String destUrl = protocolType+String.format("://%s:%s/qne/resource/storage/usage",
					mSession.getHostName(),
					String.valueOf(protocolPortNum));

			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession,destUrl,controller);
			String jsonData = qtsHttpResponse.getContent();
			DebugLog.log(TAG+"Disk_Info jsonString:"+jsonData);
			HashMap<String, Object>hash = new HashMap<String, Object>();
			if(jsonData != null){
				qm_usage diskinfo = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_usage.class);
				if(diskinfo != null) {
					hash.put("diskinfo", diskinfo);
					callbackMsgListener.executeFinished(1, hash);
					return;
				}
			}
			callbackMsgListener.executeFinished(6, null);
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
	}

	/**
	 * Requests the bandwidth chart XML and converts each interface entry with covertOld into the
	 * BandwidthInfo list the caller expects. A null body returns null; parse and navigation errors
	 * propagate.
	 */
	@Override
	public ArrayList<BandwidthInfo> getBandwidthUsageQSM40(
			QtsHttpCancelController cancelController) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        destUrl = protocolType + String.format("://%s:%s/qne/resource?chart_func=bandwidth",
		        		mSession.getHostName(),
		        		String.valueOf(protocolPortNum)
		                );
        
        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,cancelController);
        String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "getBandwidthUsageQSM40 xmlstring:" + xmlstring);
        if(xmlstring != null){
            	qm_bandwidth bandWidth = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring, qm_bandwidth.class);
			    ArrayList<BandwidthInfo> arrayList = new ArrayList<BandwidthInfo>();
				List<qm_bandwidth.If_info> tempList = bandWidth.func.ownContent.bandwidth_info.if_info;
 				for(int i=0; i < tempList.size(); i++){
 				    arrayList.add(tempList.get(i).covertOld());
			    }
				DebugLog.log("arrayList = "+ arrayList);
				return arrayList;
		}
		return null;
	}

	/**
	 * Delegates to the inherited qulog-based implementation and makes no request of its own.
	 */
	@Override
	public void Online_User_Info(ResultEventListener callbackMsgListener, QtsHttpCancelController controller)
			throws Exception {
		Online_User_Info_Use_Qulog(callbackMsgListener,controller);
		
	}
	
	/**
	 * Reads the FTP configuration for the fixed id extModel1630-1. Whenever no exception is
	 * thrown, it sends status 1 and returns true, even for a null body or null data; in that case
	 * the map is empty.
	 */
	@Override
	public boolean getSystemService(ResultEventListener callbackMsgListener, QtsHttpCancelController controller)
			throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        destUrl = protocolType + String.format("://%s:%s/qne/ftp/v1/configuration?id=extModel1630-1",
                		mSession.getHostName(),
                        String.valueOf(protocolPortNum)
                        );
        
        DebugLog.log(TAG + "getSystemService destUrl:" + destUrl);
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String jsonData = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "getSystemService jsonData:" + jsonData);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(jsonData != null){
        	qm_configuration ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_configuration.class);
			if(ret != null && ret.data != null){
				hash.put("ftpEnabled", ret.data.getEnable());
				// port and max_instance are numeric in the model and are converted with
				// String.valueOf; the enable flag comes from getEnable().
				hash.put("ftpPort", String.valueOf(ret.data.port));
				hash.put("ftpMaxinstances", String.valueOf(ret.data.max_instance));
	    	}
        }
    	callbackMsgListener.executeFinished(1, hash);
    	DebugLog.log(TAG + "getSystemService hash = " + hash);
    	return true;
	}

	/**
	 * Reads the SSH state as XML from /service/ssh, outside the /qne prefix. Like
	 * getSystemService, it sends status 1 and returns true whenever no exception occurs, and a
	 * null body leaves the map empty.
	 */
	@Override
	public boolean getSSHStatus(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        destUrl = protocolType + String.format("://%s:%s/service/ssh?subfunc=tel_ssh",
		mSession.getHostName(),
        String.valueOf(protocolPortNum)
        );
        
        DebugLog.log(TAG + "getSSHStatus destUrl:" + destUrl);
        mSession.setTimeOutMilliseconds(120000);
    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
    	String xmlData = qtsHttpResponse.getContent();
        DebugLog.log(TAG + "getSSHStatus jsonData:" + xmlData);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        if(xmlData != null){
        	qm_tel_ssh ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlData,qm_tel_ssh.class);
			if(ret != null){
				hash.put("authPassed", ret.authPassed);
				hash.put("sshEnabled", ret.func.ownContent.sshEnabled);
				hash.put("sshPort", ret.func.ownContent.sshPort);
	    	}
        }
    	callbackMsgListener.executeFinished(1, hash);
    	DebugLog.log(TAG + "getSSHStatus hash = " + hash);
    	return true;
	}

	/**
	 * Builds SystemInformation from the sysinfo XML. The body must contain QDocRoot; otherwise the
	 * method returns null without parsing, which screens out bodies that are not the expected
	 * document.
	 */
	@Override
	public SystemInformation getSysInfo(QtsHttpCancelController cancelController) throws Exception {
		SystemInformation systemInfo = new SystemInformation();
		String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
        }
        
        destUrl = protocolType + String.format("://%s:%s/qne/system/info?subfunc=sysinfo&multi_cpu=1&timeFlag=5",
                		mSession.getHostName(),
                        String.valueOf(protocolPortNum)
                        );
        
       	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,cancelController);
       	String xmlstring = qtsHttpResponse.getContent();
        
		if( xmlstring != null && xmlstring.contains("QDocRoot")){
			qm_system_info ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_system_info.class);
			SystemUsage usage = new SystemUsage();
			// cpu_usage is text whose first space-separated token is the number: "12.5 %" gives
			// 12.5. A token that does not parse is logged, and CPU usage is left unset.
			String[] cpuUsageParts = ret.func.ownContent.root.cpu_usage.split(" ");
			if(cpuUsageParts != null && cpuUsageParts.length > 0) {
				try {
					float cpuUsage = Float.parseFloat(cpuUsageParts[0]);
					usage.setCpuUsage(cpuUsage);				
				} catch (Exception e) {
					DebugLog.log(e);
				}
			}	
			
			float dimmSizeTotal = 0;
			// When free memory is not below total and slot data exist, the DIMM sizes are summed
			// into dimmSizeTotal.
			if(ret.func.ownContent.root.free_memory >= ret.func.ownContent.root.total_memory && ret.func.ownContent.root.mem_max_slots != null && ret.func.ownContent.root.mem_max_slots.length()>0) {
				for(int i=0; i<ret.func.ownContent.root.mem_slot_info.size(); i++){
					dimmSizeTotal += ret.func.ownContent.root.mem_slot_info.get(i).mem_dimm_size;
				}
			}
						
			// Memory usage is (total - free) / total * 100, so a total of 8000 and free of 2000
			// give 75.0. A total of 0 or less yields 0 instead of a division by zero.
			float totalMemory = ret.func.ownContent.root.total_memory;
			float freeMemory = ret.func.ownContent.root.free_memory;
			usage.setMemoryUsage(totalMemory > 0 ? (totalMemory-freeMemory)/totalMemory*100 : 0);
				
			systemInfo.systemUsage = usage;

			SYSSystemUptime uptime = new SYSSystemUptime();
			uptime.setUptime_sec(ret.func.ownContent.root.uptime_sec);
			uptime.setUptime_min(ret.func.ownContent.root.uptime_min);
			uptime.setUptime_hour(ret.func.ownContent.root.uptime_hour);
			uptime.setUptime_day(ret.func.ownContent.root.uptime_day);
			systemInfo.systemUptime = uptime;
			return systemInfo;
		}
		return null;
	}

	/**
	 * Each call triggers a full getSysInfo request and returns only the usage part, or null when
	 * getSysInfo returns null.
	 */
	@Override
	public SystemUsage getSystemUsage(QtsHttpCancelController cancelController) throws Exception {
		SystemInformation sysInfo = this.getSysInfo(cancelController);
		return sysInfo != null ? sysInfo.systemUsage : null;
	}

	/**
	 * Fills one SysHealthInfo from three requests, in order: hardware events, per-disk SMART
	 * status, then volume usage. Each helper catches and logs its own exceptions, so a failure in
	 * one leaves only its own part unfilled.
	 */
	@Override
	public SysHealthInfo getSystemHealth(QtsHttpCancelController controller) throws Exception {
		SysHealthInfo healthInfo = new SysHealthInfo();
		try {
			this.getHardwareHealth(healthInfo,controller);
			this.getDiskHealth(healthInfo,controller);
			this.getVolumeHealth(healthInfo,controller);
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return healthInfo;
	}

	
	/**
	 * Always returns null; its result is the entries it adds to healthInfo. It queries sysinfo
	 * with hd=no and requires the QDocRoot marker before parsing.
	 */
	public String getHardwareHealth(SysHealthInfo healthInfo,QtsHttpCancelController controller){
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/info?subfunc=sysinfo&hd=no&multi_cpu=1",
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String xmlstring = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getSystemHealth xmlstring:" + xmlstring);

			if( xmlstring != null && xmlstring.contains("QDocRoot")){
				qm_system_info ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_system_info.class);
				if(ret.func.ownContent.root.health_event_list != null){
					List<qm_system_info.Item> list = ret.func.ownContent.root.health_event_list.item;
					// For each event, an entry is added and setSysHealthStatus is called with that
					// event's type, in list order.
					for(int i=0;i<list.size();i++){
						SysHealthEntry entry = new SysHealthEntry();
						entry.setType(list.get(i).type);
						entry.setEventID(list.get(i).eventID);
						qm_system_info.Detail detail = list.get(i).detail; //maybe detail is null
						// Without a detail, the fan, host, HDD and power numbers stay unset on the
						// entry.
						if(detail != null){
							entry.setFanNO(detail.fanNO);
							entry.setHostNO(detail.hostNO);
							entry.setHddNO(detail.hddNO);
							entry.setPowerNO(detail.powerNO);
						}
						healthInfo.addSysHealthEntry(entry);
						healthInfo.setSysHealthStatus(list.get(i).type);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return null;
	}

	/**
	 * Fetches the disk list itself rather than through getDiskList, then one SMART status per
	 * disk, and stores them in a new diskSmartStatusList. Always returns null.
	 */
	public String getDiskHealth(SysHealthInfo healthInfo,QtsHttpCancelController controller){
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		qm_disk_list diskList = null;
		try{
			String destUrl = protocolType + String.format("://%s:%s/qne/storage/disk",
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			QtsHttpResponse	qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String getDiskIdListString = qtsHttpResponse.getContent();
			// A null or empty body leaves diskList null, so diskSmartStatusList is not replaced at
			// all.
			if(!TextUtils.isEmpty(getDiskIdListString)) {
				diskList = QneHelpUtils.getJsonObjectMapper().readValue(getDiskIdListString,qm_disk_list.class);
			}else{
				diskList = null;
			}
			DebugLog.log(TAG + "getDiskHealth getDiskIdListString:" + getDiskIdListString);
		}catch(Exception e){
			DebugLog.log(e);
		}
		if(diskList != null){
			try {
				healthInfo.diskSmartStatusList = new ArrayList<>();
				// A failure on any disk ends the loop, and statuses already added are kept. Each
				// stored status receives the hd_alias from the disk list entry.
				for (qm_disk_list.Disks disk : diskList.disks) {
					String destUrl = protocolType + String.format("://%s:%s/qne/storage/disk/"+disk.hd_no+"/smart/status",
							mSession.getHostName(),
							String.valueOf(protocolPortNum)
							);
					DebugLog.log("getDiskNoStatus = " + destUrl);
					QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
					String jsonData = qtsHttpResponse.getContent();

					if(!TextUtils.isEmpty(jsonData)){
						qm_disk_smart_status ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_disk_smart_status.class);
						if(ret != null) {
							ret.hd_alias = disk.hd_alias;
							healthInfo.diskSmartStatusList.add(ret);
					    }
					}
				}
			}catch(Exception e){
				DebugLog.log(e);
			}
		}
		return null;
	}

	/**
	 * Requests /storage/volume/usage without the /qne prefix and stores the parsed qm_volume_usage
	 * on healthInfo. Empty bodies and errors leave volumeUsage untouched. Always returns null.
	 */
	public String getVolumeHealth(SysHealthInfo healthInfo,QtsHttpCancelController controller){
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}

		try {
			String destUrl = protocolType + String.format("://%s:%s/storage/volume/usage",
										mSession.getHostName(),
										String.valueOf(protocolPortNum)
										);
			DebugLog.log(TAG + "getVolumeHealth url :" + destUrl);
			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession,destUrl,controller);
			String jsonData = qtsHttpResponse.getContent();

			if(!TextUtils.isEmpty(jsonData)) {
				qm_volume_usage volumeUsage = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_volume_usage.class);
				if(volumeUsage == null) {
					return null;
				}
				healthInfo.volumeUsage = volumeUsage;
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}

		return null;
	}

	/**
	 * Builds HardwareInfo from the sysinfo XML. Temperatures and thresholds come from fixed
	 * fields, and fan readings come from numbered elements read through a JsonNode tree. Returns
	 * null when the QDocRoot marker is absent; exceptions are logged and rethrown.
	 */
	@Override
	public HardwareInfo getHardwareInfo(QtsHttpCancelController cancelController) throws Exception {
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/info?subfunc=sysinfo&hd=no&multi_cpu=1",
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);


			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,cancelController);
			String xmlstring = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getHardwareInfo xmlstring:" + xmlstring);

			if( xmlstring != null && xmlstring.contains("QDocRoot")){
				qm_system_info ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_system_info.class);
				HardwareInfo hardwareInfo = new HardwareInfo();

				hardwareInfo.setSys_tempc(ret.func.ownContent.root.sys_tempc);
				hardwareInfo.setSys_tempf(ret.func.ownContent.root.sys_tempf);
				hardwareInfo.setSysTempErrT(ret.func.ownContent.root.SysTempErrT);
				hardwareInfo.setSysTempWarnT(ret.func.ownContent.root.SysTempWarnT);
				hardwareInfo.setCpu_tempc(ret.func.ownContent.root.cpu_tempc);
				hardwareInfo.setCpu_tempf(ret.func.ownContent.root.cpu_tempf);
				hardwareInfo.setCPUTempWarnT(ret.func.ownContent.root.CPUTempWarnT);
				hardwareInfo.setCPUTempErrT(ret.func.ownContent.root.CPUTempErrT);

				ArrayList<String> cpu_fan_list = new ArrayList<String>();
				ArrayList<String> cpu_fan_fail_list = new ArrayList<String>();
				ObjectMapper jacksonmapper = QneHelpUtils.getXmlObjectMapper();
				JsonNode rootNode = jacksonmapper.readTree(xmlstring);

				// cpufan_count drives a 1-based loop: with a count of 2, cpufan1 and fan_fail1,
				// then cpufan2 and fan_fail2, are read. A missing count gives 0 and empty lists.
				int cpufan_count = rootNode.at("/func/ownContent/root/cpufan_count").asInt();
				for (int i = 1; i <= cpufan_count; i++) {
					String cpu_fan = rootNode.at("/func/ownContent/root/cpufan"+ i).asText();
					String cpu_fan_fail = rootNode.at("/func/ownContent/root/fan_fail"+i).asText();
					cpu_fan_list.add(cpu_fan);
					cpu_fan_fail_list.add(cpu_fan_fail);
				}
				hardwareInfo.setCpuFanCount(cpufan_count);
				hardwareInfo.setCpuFanList(cpu_fan_list);
				hardwareInfo.setCpuFanFailList(cpu_fan_fail_list);

				ArrayList<String> sysfan_list = new ArrayList<String>();
				ArrayList<String> sysfan_fail_list = new ArrayList<String>();
				ArrayList<String> sysfan_stat_list = new ArrayList<String>();
				int sysfan_count = rootNode.at("/func/ownContent/root/sysfan_count").asInt();
				for (int i = 1; i <= sysfan_count; i++) {
					String sys_fan = rootNode.at("/func/ownContent/root/sysfan"+ i).asText();
					String sys_fan_fail = rootNode.at("/func/ownContent/root/sysfan_fail"+i).asText();
					// The status element names carry the index in the middle, so sysfan2_stat is
					// built with String.format rather than by appending the number.
					String sys_fan_stat = rootNode.at("/func/ownContent/root/"+String.format("sysfan%d_stat",i)).asText();
					sysfan_list.add(sys_fan);
					sysfan_fail_list.add(sys_fan_fail);
					sysfan_stat_list.add(sys_fan_stat);
				}
				// A negative count is stored as "0"; otherwise the count is stored as text.
				hardwareInfo.setSysfan_count(sysfan_count<0?"0":String.valueOf(sysfan_count));
				hardwareInfo.setSysFanList(sysfan_list);
				hardwareInfo.setSysFanFailList(sysfan_fail_list);
				hardwareInfo.setSysFanStatList(sysfan_stat_list);
		        return hardwareInfo;
	        } else {
				return null;
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
	}
	
	/**
	 * Only isEnableSSH and sshPort affect the request; the other three arguments are only logged.
	 * The settings travel in the query string of a POST with an empty body.
	 */
	@Override
	public boolean enableOrDisableSSH(ResultEventListener callbackMsgListener,
			boolean noUsed1, boolean isEnableSSH, boolean noUsed2, String noUsed3, String sshPort ,QtsHttpCancelController controller) 
					throws Exception{
		try {
	
			DebugLog.log("isEnableTelnet = " + noUsed1);
			DebugLog.log("isEnableSSH = " + isEnableSSH);
			DebugLog.log("isEnableSFTPH = " + noUsed2);
			DebugLog.log("telnetPort = " + noUsed3);
			DebugLog.log("isEnableSFTPH = " + sshPort);
	        String destUrl = "";
	        String protocolType = "http";
	        int protocolPortNum = mSession.getPortNum();
	        if(mSession.isSecureConnection()){
	                protocolType = "https";
	                protocolPortNum = mSession.getSSLPortNum();
	        }
	        destUrl = protocolType + String.format("://%s:%s/service/ssh?subfunc=tel_ssh&apply=1",
							mSession.getHostName(),
	                        String.valueOf(protocolPortNum)
	                        );
	        
	        // Enabling adds chk_ssh=1 and txt_ssh with the port as given. Disabling sends apply=1
	        // without any SSH keys.
	        if(isEnableSSH) {
				String sshStr = "&chk_ssh=1&txt_ssh=" + sshPort;
				destUrl += sshStr;
			}
	        DebugLog.log(TAG + "enableOrDisableSSH destUrl:" + destUrl);
	        mSession.setTimeOutMilliseconds(120000);
	    	QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQne(mSession, destUrl, "",controller);
	    	String xmlstring = qtsHttpResponse.getContent();
	        DebugLog.log(TAG + "enableOrDisableSSH xmlstring:" + xmlstring);
	        HashMap<String, Object> hash = new HashMap<String, Object>();
	        if(xmlstring != null){
	        	qm_tel_ssh ret = QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_tel_ssh.class);
				// The reply carries the resulting SSH state, which is passed on with status 1
				// whenever a body arrived, even if ret is null and the map is empty.
				if(ret != null){
					hash.put("authPassed", ret.authPassed);
					hash.put("sshEnabled", ret.func.ownContent.sshEnabled);
					hash.put("sshPort", ret.func.ownContent.sshPort);
		    	}
				
	        	callbackMsgListener.executeFinished(1, hash);
	        	DebugLog.log(TAG + "enableOrDisableSSH hash = " + hash);
	        	return true;
	        }
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return false;
	}

	/**
	 * Returns the package list filtered by Qne:*, parsed as qm_dpkg, or null for a null or empty
	 * body; errors propagate.
	 */
	@Override
	public qm_dpkg getQneDpkgAllList(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/system/dpkg?type=all&filter=Qne:*",
								mSession.getHostName(),
								String.valueOf(protocolPortNum)
		);

		DebugLog.log(TAG + "getQneDpkgAllList destUrl:" + destUrl);
		mSession.setTimeOutMilliseconds(120000);
		QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "getQneDpkgAllList jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			return QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_dpkg.class);
		}
		return null;
	}
	/**
	 * Returns the installed apps parsed as qm_all_app, with firmwareVersion set from the inherited
	 * mSystemInfo. Returns null for a null or empty body.
	 */
	@Override
	public qm_all_app getQneAppInstalledList(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}

		destUrl = protocolType + String.format("://%s:%s/qne/system/app",
				mSession.getHostName(),
				String.valueOf(protocolPortNum)
		);

		DebugLog.log(TAG + "getQneAppInstalledList destUrl:" + destUrl);
		mSession.setTimeOutMilliseconds(120000);
		QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "getQneAppInstalledList jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			qm_all_app ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_all_app.class);
			ret.firmwareVersion = mSystemInfo.getFirmwareVersion();
			return ret;
		}
		return null;
	}

	/**
	 * Rejects a null or empty name with false before any request. Otherwise it posts JSON to
	 * /qne/system/app/start, built from qm_stop with type app and a package array holding the
	 * given name plus qne-application. Only a reply code of 200 counts as success.
	 */
	@Override
	public boolean enableQpkg(String qname, QtsHttpCancelController controller) throws Exception {
		if(qname == null || qname.isEmpty()){
			DebugLog.log("enableQpkg qname error:" + qname);
			return false;
		}
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}

		destUrl = protocolType + String.format("://%s:%s/qne/system/app/start",
				mSession.getHostName(),
				String.valueOf(protocolPortNum)
		);
		DebugLog.log(TAG + "enableQpkg destUrl:" + destUrl);

		// A fresh ObjectMapper with a pretty printer serializes the request, so the JSON field
		// names come from qm_stop's own Jackson mapping.
		ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
		qm_stop appStart = new qm_stop();
		appStart.type = "app";
		String[] packages = new String[]{qname,"qne-application"};
		appStart.package1 = packages;
		String postData = objWriter.writeValueAsString(appStart);

		mSession.setTimeOutMilliseconds(120000);

		QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, postData,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "enableQpkg jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			qm_app_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_app_response.class);
			if(ret != null && ret.code == 200) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts the same body as enableQpkg to /qne/system/app/stop. Exceptions propagate to the
	 * caller, unlike in qneInstallApp and qneRemoveApp.
	 */
	@Override
	public boolean disableQpkg(String qname, QtsHttpCancelController controller) throws Exception {
		if(qname == null || qname.isEmpty()){
			DebugLog.log("disableQpkg qname error:" + qname);
			return false;
		}
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}

		destUrl = protocolType + String.format("://%s:%s/qne/system/app/stop",
				mSession.getHostName(),
				String.valueOf(protocolPortNum)
		);
		DebugLog.log(TAG + "disableQpkg destUrl:" + destUrl);

		ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
		qm_stop appStop = new qm_stop();
		appStop.type = "app";
		String[] packages = new String[]{qname,"qne-application"};
		appStop.package1 = packages;
		String postData = objWriter.writeValueAsString(appStop);

		mSession.setTimeOutMilliseconds(120000);

		QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, postData,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "disableQpkg jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			qm_app_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_app_response.class);
			if(ret != null && ret.code == 200) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Installs through /qne/system/app/install with a qm_install body of type app and packages
	 * [qname, qne-application]. Any exception is logged and turned into false, so callers cannot
	 * tell a network error from a rejected install.
	 */
	public boolean qneInstallApp(String qname, QtsHttpCancelController controller) throws Exception {
		if(qname == null || qname.isEmpty()){
			DebugLog.log("installQpkg qname error:" + qname);
			return false;
		}
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if (mSession.isSecureConnection()) {
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			destUrl = protocolType + String.format("://%s:%s/qne/system/app/install",
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			DebugLog.log(TAG + "installQpkg destUrl:" + destUrl);

			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			qm_install appinstall = new qm_install();
			appinstall.type = "app";
			String[] packages = new String[]{qname, "qne-application"};
			appinstall.package1 = packages;
			String postData = objWriter.writeValueAsString(appinstall);

			mSession.setTimeOutMilliseconds(120000);

			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, postData, controller);
			String jsonData = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "installQpkg jsonData:" + jsonData);
			if (!TextUtils.isEmpty(jsonData)) {
				qm_app_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData, qm_app_response.class);
				if (ret != null && ret.code == 200) {
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return false;
	}

	/**
	 * Removal counterpart of qneInstallApp, using qm_remove and /qne/system/app/remove. Success
	 * again means code 200, and exceptions become false.
	 */
	public boolean qneRemoveApp(String qname, QtsHttpCancelController controller) throws Exception {
		if(qname == null || qname.isEmpty()){
			DebugLog.log("removeQpkg qname error:" + qname);
			return false;
		}
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if (mSession.isSecureConnection()) {
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			destUrl = protocolType + String.format("://%s:%s/qne/system/app/remove",
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			DebugLog.log(TAG + "disableQpkg destUrl:" + destUrl);

			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			qm_remove appstop = new qm_remove();
			appstop.type = "app";
			String[] packages = new String[]{qname, "qne-application"};
			appstop.package1 = packages;
			String postData = objWriter.writeValueAsString(appstop);

			mSession.setTimeOutMilliseconds(120000);

			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, postData, controller);
			String jsonData = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "removeQpkg jsonData:" + jsonData);
			if (!TextUtils.isEmpty(jsonData)) {
				qm_app_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonData, qm_app_response.class);
				if (ret != null && ret.code == 200) {
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return false;
	}
	/**
	 * Like getSystemUsage, each call performs a full sysinfo request and returns only the uptime
	 * part.
	 */
	@Override
	public SYSSystemUptime getSystemUptime(
			QtsHttpCancelController cancelController) throws Exception {
		SystemInformation sysInfo =  this.getSysInfo(cancelController);
		return sysInfo != null ? sysInfo.systemUptime : null;
	}
	
	/**
	 * Posts an empty body to /qne/system/power/shutdown. Only code 200 sends status 1 with an
	 * empty map and returns true. Any other code returns false without a callback, and exceptions
	 * are rethrown.
	 */
	@Override
	public boolean shutdownSystem(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/power/shutdown", 
															mSession.getHostName(),
				                                            String.valueOf(protocolPortNum)
															);
			DebugLog.log(TAG + "shutdownSystem = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPostQne(mSession, destUrl, "",controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "shutdownSystem jsonString:" + jsonString);
			if(jsonString != null) {
				qm_power ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_power.class);
				if(ret.code == 200) {
					HashMap<String, Object> hash = new HashMap<String, Object>();
					callbackMsgListener.executeFinished(1, hash);
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return false;
	}
	
	/**
	 * Reboot counterpart of shutdownSystem at /qne/system/power/reboot, with the same outcome
	 * rules.
	 */
	@Override
	public boolean restartSystem(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/power/reboot", 
															mSession.getHostName(),
				                                            String.valueOf(protocolPortNum)
															);
			
			DebugLog.log(TAG + "restartSystem = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPostQne(mSession, destUrl, "",controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "restartSystem jsonString:" + jsonString);
			if(jsonString != null) {
				qm_power ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_power.class);
				if(ret.code == 200) {
					HashMap<String, Object> hash = new HashMap<String, Object>();
					callbackMsgListener.executeFinished(1, hash);
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return false;
	}
	
	/**
	 * Passes the parsed qm_check object on unchanged under the key firmware, with status 1. A null
	 * body or a null parse result returns false with no callback.
	 */
	@Override
	public boolean getNewFirmwareVersion(ResultEventListener callbackMsgListener, QtsHttpCancelController controller,
			String firmwareName) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/firmware/check", 
															mSession.getHostName(),
				                                            String.valueOf(protocolPortNum)
															);
			
			DebugLog.log(TAG + "getNewFirmwareVersion = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getNewFirmwareVersion jsonString:" + jsonString);
			if(jsonString != null) {
				qm_check ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_check.class);
				if(ret != null) {
					HashMap<String, Object> hash = new HashMap<String, Object>();
					hash.put("firmware", ret);
					callbackMsgListener.executeFinished(1, hash);
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return false;
	}
	
	/**
	 * Starts a live update by posting an empty JSON body. On code 200 it reports authPassed "1"
	 * with status 1, the same key the XML-based methods report.
	 */
	@Override
	public boolean updateFirmwareVersion(ResultEventListener callbackMsgListener, QtsHttpCancelController controller, String iamge) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/qne/system/firmware/liveupdate", 
			mSession.getHostName(),
            String.valueOf(protocolPortNum)
            );
			DebugLog.log(TAG + "updateFirmwareVersion = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, "",controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "updateFirmwareVersion jsonString:" + jsonString);
			if(jsonString != null) {
				qm_liveupdate ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_liveupdate.class);
				if(ret != null && ret.code == 200) {
					HashMap<String, Object> hash = new HashMap<String, Object>();
					hash.put("authPassed", "1");
					callbackMsgListener.executeFinished(1, hash);
					return true;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return false;
	}
	
	/**
	 * Registers a notification receiver by posting a qm_notify that holds one Receiver built from
	 * the arguments. If serialization fails, the empty string is still posted. Returns the parsed
	 * qm_notify_response, or null for a null body.
	 */
	@Override
	public qm_notify_response addPushNotificationPair(String regID, String deviceName, String deviceOS,String appID, String appVersion,
			String deviceType, String deviceOSVersion, String locale,
			boolean enabled, String receiver_user_id, String receiver_user_type, String receiver_app_name, String receiver_app_display_name,
			QtsHttpCancelController controller) throws Exception {
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/nc/channel/receiver/notify", 
											mSession.getHostName(),
											String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "createPair = " + destUrl);
			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			qm_notify notify = new qm_notify();
			qm_notify.Receiver rcv = new qm_notify.Receiver();
			rcv.receiver_app_id = appID;
			rcv.receiver_reg_id = regID;
			rcv.receiver_app_version = appVersion;
			rcv.receiver_device_type = deviceType;
			rcv.receiver_device_name = deviceName;
			rcv.receiver_os_type = deviceOS;
			rcv.receiver_os_version = deviceOSVersion;
			rcv.receiver_locale = locale;
			rcv.enabled = true;
			rcv.receiver_user_id = receiver_user_id;
			rcv.receiver_user_type = receiver_user_type;
			rcv.receiver_app_name = receiver_app_name;
			rcv.receiver_app_display_name = receiver_app_display_name;
			notify.receiver = new ArrayList<qm_notify.Receiver>();
			notify.receiver.add(rcv);
			String postData = "";
			try {
				postData =  objWriter.writeValueAsString(notify);
				DebugLog.log(TAG + "createPair postData:" + postData);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}
			
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPostQneJson(mSession, destUrl, postData,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "createPair jsonString:" + jsonString);
			if(jsonString != null) {
				qm_notify_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_notify_response.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}

	/**
	 * Reports whether the locate echo is active as locate_status "1" or "0", with status 1.
	 * Because isOnEcho catches its own errors, a failed query also reads as "0".
	 */
	@Override
    public boolean locateNasGetStatus(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
        boolean isSuccess = false;
        HashMap<String, Object> hash = new HashMap<String, Object>();
        try{
            isSuccess = isOnEcho(callbackMsgListener,controller);
            String locate_status = (isSuccess) ? "1" : "0";
            hash.put("locate_status", locate_status);
            callbackMsgListener.executeFinished(1, hash);
        }catch (Exception e){
            callbackMsgListener.executeFinished(6, null);
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * The booleans become 1 or 0 for beep and light, and duration must parse as an integer.
     * Integer.valueOf runs before the try, so a non-numeric duration throws without any callback.
     * A rejected or failed echo request sends status 3.
     */
    @Override
    public boolean locateNasStart(ResultEventListener callbackMsgListener, boolean enableBeep, boolean enableLight, String duration, QtsHttpCancelController controller) throws Exception {
        boolean isSuccess = setEcho((enableBeep?1:0), (enableLight?1:0), Integer.valueOf(duration),callbackMsgListener,controller);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        try{
            if(isSuccess){
                callbackMsgListener.executeFinished(1, hash);
            }else {
                callbackMsgListener.executeFinished(3, hash);
            }
        }catch (Exception e){
            callbackMsgListener.executeFinished(6, null);
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Stops locating by sending beep 0, LED 0 and duration 1, which passes setEcho's 0-to-3 range
     * check.
     */
    @Override
    public boolean locateNasStop(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception {
        boolean isSuccess = setEcho(0, 0, 1,callbackMsgListener,controller);
        HashMap<String, Object> hash = new HashMap<String, Object>();
        try{
            if(isSuccess){
                callbackMsgListener.executeFinished(1, hash);
            }else {
                callbackMsgListener.executeFinished(3, hash);
            }
        }catch (Exception e){
            callbackMsgListener.executeFinished(6, null);
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Returns true only when the echo endpoint answers with error_code 0 and echo_status true. Any
     * exception, including one from a missing data object, yields false.
     */
    private boolean isOnEcho(ResultEventListener callbackMsgListener, QtsHttpCancelController controller){
        try {
            String destUrl = "";
            String protocolType = "http";
            int protocolPortNum = mSession.getPortNum();
            if(mSession.isSecureConnection()){
                protocolType = "https";
                protocolPortNum = mSession.getSSLPortNum();
            }
            destUrl = protocolType + String.format("://%s:%s/system/v1/host/echo",
                            mSession.getHostName(),
                            String.valueOf(protocolPortNum)
            );
            DebugLog.log(TAG + "getEcho = " + destUrl);

            QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
            String jsonString = qtsHttpResponse.getContent();
            DebugLog.log(TAG + "getEcho jsonString:" + jsonString);
            if(jsonString != null) {
                qm_echo ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_echo.class);
                if(ret.error_code == 0 && ret.data.echo_status == true) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets the locate echo with a JSON PUT to /system/v1/host/echo. Durations outside 0 to 3 are
     * rejected before any request; for example, 5 returns false at once.
     */
    private boolean setEcho(int beepType, int ledStatus, int duration,ResultEventListener callbackMsgListener, QtsHttpCancelController controller){
        if(duration > 3 || duration < 0) {
            DebugLog.log("setEcho duration type error:" + duration);
            return false;
        }

        String destUrl = "";
        String protocolType = "http";
        int protocolPortNum = mSession.getPortNum();
        if(mSession.isSecureConnection()){
            protocolType = "https";
            protocolPortNum = mSession.getSSLPortNum();
        }
        destUrl = protocolType + String.format("://%s:%s/system/v1/host/echo",
                mSession.getHostName(),
                String.valueOf(protocolPortNum)
        );
        
        ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
        String postData = "";
        // The constructor order is beep type, LED status, duration; locateNasStart passes the
        // beep flag first and the light flag second.
        qm_echo_put echo_put = new qm_echo_put(beepType,ledStatus,duration);
        try {
            postData =  objWriter.writeValueAsString(echo_put);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // Request errors are caught, so qtsHttpResponse stays null and the method falls through to
        // false. Success requires a parsed error_code of 0.
        QtsHttpResponse qtsHttpResponse = null;
        try {
            qtsHttpResponse = QtsHttpConnection.doPutQneJson(mSession, destUrl, postData,controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonString = qtsHttpResponse != null ? qtsHttpResponse.getContent() : null;
        DebugLog.log("jsonString:" + jsonString);
        if(jsonString != null) {
            try {
                qm_echo ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_echo.class);
                if(ret.error_code == 0) {
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return false;
    }
    
	/**
	 * Returns the parsed app status list, or null when the body is null or empty; errors
	 * propagate.
	 */
	@Override
	public qm_status getQneAllAppStatus(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/system/app/status", 
								mSession.getHostName(),
								String.valueOf(protocolPortNum)
								);
		DebugLog.log(TAG + "getQneAllAppStatus destUrl:" + destUrl);
		mSession.setTimeOutMilliseconds(120000);
		QtsHttpResponse	qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "getQneAllAppStatus jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			return QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_status.class);
        }
		return null;
	}
	/**
	 * The base URL ends in '?', so the language parameter from QneHelpUtils.getLanguageMapping can
	 * be appended directly. The reply is XML, parsed into qm_info.
	 */
	@Override
	public qm_info getQneAppStoreInfo(ResultEventListener callbackMsgListener, QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/system/appstore/app/info?",
										mSession.getHostName(),
											String.valueOf(protocolPortNum)
											);
		destUrl += "language="+QneHelpUtils.getLanguageMapping();
		DebugLog.log(TAG + "getQneAppStoreInfo destUrl:" + destUrl);
		mSession.setTimeOutMilliseconds(120000);
		QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
		String xmlstring = qtsHttpResponse.getContent();
		if(!TextUtils.isEmpty(xmlstring)) {
			return QneHelpUtils.getXmlObjectMapper().readValue(xmlstring,qm_info.class);
        }
		return null;
	}
	/**
	 * commandCgi is a path relative to the NAS root, placed into the format string after the host
	 * and port. A result is returned only when result is positive and datas.tasks exists;
	 * otherwise the method returns null.
	 */
	@Override
	public ExtraTaskDatas getBackgroundExtraTask(String commandCgi, QtsHttpCancelController controller) throws Exception{
		ExtraTaskDatas extra_tasks = new ExtraTaskDatas();
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/"+commandCgi,
											mSession.getHostName(),
											String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "getBackgroundExtraTask = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getBackgroundExtraTask jsonString:" + jsonString);
			if(jsonString != null) {
				qm_backgroundtask_extra ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_backgroundtask_extra.class);
				if(ret != null && ret.result > 0 && ret.datas != null && ret.datas.tasks != null) {
					extra_tasks.setResult(ret.result);
					extra_tasks.setMsg(ret.msg);
					DebugLog.log("getBackgroundExtraTask qmBackgroundtaskExtra.lang_js"+ret.lang_js);
					extra_tasks.setLang_js(ret.lang_js);
					if(ret.datas != null && ret.datas.tasks != null){
						String langTable = "";
						// When the reply names a language path, that translation table is fetched
						// first so each task's type_name can be translated. Without one, langTable
						// stays empty and is still passed to getTranslationByTag.
						if(!TextUtils.isEmpty(ret.datas.lang_js)){
							langTable = this.getQneExtraTaskTranslationTable(ret.datas.lang_js,controller);
						}
						List<qm_backgroundtask_extra.Task> list = ret.datas.tasks;
						ArrayList<ExtraTask> tasks = new ArrayList<ExtraTask>();
						if(list.size() > 0){
							for(int i=0;i<list.size();i++){
								ExtraTask task = new ExtraTask();
								task.setStatus(list.get(i).status);
								task.setTask_name(list.get(i).task_name);
								task.setType_name(list.get(i).type_name);
								task.setTask_id(list.get(i).task_id);
								task.setProgress(list.get(i).progress);
								task.setAct_stop(list.get(i).act_stop);
								task.setIcon(list.get(i).icon);
								// typeNameTranslate is looked up by tag in the raw table text, and
								// the untranslated type_name is kept as well.
								task.typeNameTranslate = QneHelpUtils.getTranslationByTag(list.get(i).type_name,langTable);
								tasks.add(task);
							}
						}
						extra_tasks.setTasks(tasks);
					}
					return extra_tasks;
		    }
			return null;
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}

	/**
	 * Fetches langPath + /lang_ + code + .json, where the code comes from
	 * QneHelpUtils.getBackgroundTaskTransLangMapping, and returns the raw body text. Errors are
	 * logged and give an empty string; a null body gives null.
	 */
	public String getQneExtraTaskTranslationTable(String langPath,QtsHttpCancelController controller){
		String langTable = "";
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/"+langPath+"/lang_"+QneHelpUtils.getBackgroundTaskTransLangMapping()+".json",
											mSession.getHostName(),
											String.valueOf(protocolPortNum)
											);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl, controller);
			langTable = qtsHttpResponse.getContent();
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return langTable;
	}

	/**
	 * Pages the receiver list with type 12 and the given offset and limit. Errors are swallowed
	 * and give null, as does a null body.
	 */
	@Override
	public List<qm_receiver.receiverItem> getNotifyList(int offset, int limit,ResultEventListener callbackMsgListener, QtsHttpCancelController controller) {
		List<qm_receiver.receiverItem> ret = null;
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/nc/channel/receiver?type=12&offset="+offset+"&limit="+limit,
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			DebugLog.log(TAG + "getEcho = " + destUrl);

			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();

			DebugLog.log(TAG + "getEcho jsonString:" + jsonString);
			if(jsonString != null) {
				qm_receiver qm_rec = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_receiver.class);
				if(qm_rec != null) {
					ret = qm_rec.data;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Returns the current package install queue, parsed as qm_package, or null for a null or empty
	 * body.
	 */
	@Override
	public qm_package getQneDpkgInstallQueue(QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/system/dpkg/install",
				mSession.getHostName(),
				String.valueOf(protocolPortNum)
				);
		DebugLog.log(TAG + "getQneDpkgInstallQueue destUrl:" + destUrl);
		mSession.setTimeOutMilliseconds(120000);
		QtsHttpResponse	qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
		String jsonData = qtsHttpResponse.getContent();
		DebugLog.log(TAG + "getQneDpkgInstallQueue jsonData:" + jsonData);
		if(!TextUtils.isEmpty(jsonData)) {
			return QneHelpUtils.getJsonObjectMapper().readValue(jsonData,qm_package.class);
		}
		return null;
	}

	/**
	 * Posts an empty body to the commandCgi path. ml_srv_delay is appended with '&', so commandCgi
	 * must already contain a query string when sevId is positive. Any non-null body counts as
	 * success; its content is not inspected.
	 */
	@Override
	public boolean commandBackgroundExtraTask(String commandCgi, QtsHttpCancelController controller, long sevId) throws Exception {
		String destUrl = "";
		try {
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if (mSession.isSecureConnection()) {
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			destUrl = protocolType + String.format("://%s:%s/" + commandCgi,
					mSession.getHostName(),
					String.valueOf(protocolPortNum)
			);
			if (sevId > 0) {
				destUrl += "&ml_srv_delay=" + sevId;
			}

			DebugLog.log(TAG + "commandBackgroundExtraTask = " + destUrl);
			QtsHttpResponse qtsHttpResponse = QtsHttpConnection.doPostQne(mSession, destUrl, "", controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "commandBackgroundExtraTask jsonString:" + jsonString);
			if (jsonString != null) {
				return true;
			}
		}catch(Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return false;
	}

	/**
	 * Sends a JSON DELETE whose body is a qm_notify_delete holding a single id, targetSessionID,
	 * to the same receiver/notify path that addPushNotificationPair posts to.
	 */
	@Override
	public qm_notify_response deletePushNotificationPair(long targetSessionID, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/nc/channel/receiver/notify", 
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "deletePair = " + destUrl);
			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			qm_notify_delete del = new qm_notify_delete();
			del.id = new ArrayList<Long>();
			del.id.add(targetSessionID);
			String postData = "";
			try {
				postData =  objWriter.writeValueAsString(del);
				DebugLog.log(TAG + "deletePair postData:" + postData);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			} 
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doDeleteQneJson(mSession, destUrl, postData,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "deletePair jsonString:" + jsonString);
			if(jsonString != null) {
				qm_notify_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_notify_response.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}

	/**
	 * Wraps updateObj in a one-element data list and sends it as a JSON PUT to the receiver/notify
	 * path used by add and delete.
	 */
	@Override
	public qm_notify_response updatePushNotificationPair(qm_receiver.receiverItem updateObj, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/nc/channel/receiver/notify", 
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "updatePair = " + destUrl);
			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			qm_generalPostClass.qm_receiver_post  post = new qm_generalPostClass.qm_receiver_post ();
			post.data = new ArrayList<qm_receiver.receiverItem>();
			post.data.add(updateObj);
			String postData = "";
			try {
				postData =  objWriter.writeValueAsString(post);
				DebugLog.log(TAG + "updatePair postData:" + postData);
			} catch (JsonProcessingException e) {
				e.printStackTrace();
			} 
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPutQneJson(mSession, destUrl, postData,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "updatePair jsonString:" + jsonString);
			if(jsonString != null) {
				qm_notify_response ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_notify_response.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * appName and osType are appended to the query as given, without URL encoding, so they must
	 * already be safe in a query string.
	 */
	@Override
	public qm_cloud_info getPushPairBasicInfo(String appName, String osType, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/nc/channel/cloud/info",
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			destUrl += "?app_name="+appName+"&os_type="+osType;
			DebugLog.log(TAG + "getPushPairBasicInfo = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getPushPairBasicInfo jsonString:" + jsonString);
			if(jsonString != null) {
				qm_cloud_info ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_cloud_info.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}

	/**
	 * Only builds the icon URL for appName under /icons/apps/scalable with an .svg suffix. No
	 * request is made, and appName is not encoded.
	 */
	public String getAppInstalledAppIconUrl(String appName){
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/icons/apps/scalable/%s.svg",
								mSession.getHostName(),
									String.valueOf(protocolPortNum),
									appName
									);
		return destUrl;
	}

	/**
	 * Sends a JSON PATCH carrying an explicit Authorization header from getOauthSid, the session
	 * timeout and the serialized Data object. Returns the parsed qm_configuration_enable_only
	 * reply, or null.
	 */
	@Override
	public qm_configuration_enable_only updateFTPConfiguration(qm_configuration_enable_only.Data data, QtsHttpCancelController controller) throws Exception {
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/qne/ftp/v1/configuration",
											mSession.getHostName(),
											String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "updateFTPConfiguration = " + destUrl);
			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			HashMap<String,String> header = new HashMap<>();
			header.put("Authorization",mSession.getOauthSid());
			String postData = "";
			try {
				postData =  objWriter.writeValueAsString(data);
				DebugLog.log(TAG + "updateFTPConfiguration postData:" + postData);
			} catch (JsonProcessingException e) { 
				DebugLog.log(e);
			} 
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doPatch(mSession, destUrl,postData,null,header,"application/json",mSession.getTimeOutMilliseconds(),controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "updateFTPConfiguration jsonString:" + jsonString);
			if(jsonString != null) {
				qm_configuration_enable_only ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_configuration_enable_only.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Returns the parsed disk list that System_information uses for per-disk temperatures;
	 * exceptions are logged and rethrown.
	 */
	@Override
	public qm_disk_list getDiskList(QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/qne/storage/disk",
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			DebugLog.log(TAG + "getDiskList = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getDiskList jsonString:" + jsonString);
			if(jsonString != null) {
				qm_disk_list ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_disk_list.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Returns one disk's SMART status; diskId selects the disk in the path. Exceptions are logged
	 * and rethrown.
	 */
	@Override
	public qm_disk_smart_status getDiskSmartStatus(int diskId, QtsHttpCancelController controller) throws Exception{
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/qne/storage/disk",
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			// The disk number goes into the path with a trailing '?': for diskId 3, the URL ends
			// in /storage/disk/3/smart/status?.
			destUrl += String.format("/%d/smart/status?",diskId);
			DebugLog.log(TAG + "getDiskSmartStatus = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getDiskSmartStatus jsonString:" + jsonString);
			if(jsonString != null) {
				qm_disk_smart_status ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_disk_smart_status.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	/**
	 * Serializes target as the body of a JSON DELETE to /qulog/v1/online/user and returns the
	 * parsed reply, or null.
	 */
	@Override
	public qm_oline_user disconnectOnlineUser(qm_oline_user target, QtsHttpCancelController controller) throws Exception {
		try {
			String destUrl = "";
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
		    if(mSession.isSecureConnection()){
		            protocolType = "https";
		            protocolPortNum = mSession.getSSLPortNum();
		    }
			destUrl = protocolType + String.format("://%s:%s/qulog/v1/online",
											mSession.getHostName(),
				                            String.valueOf(protocolPortNum)
											);
			destUrl += "/user";
			DebugLog.log(TAG + "disconnectOnlineUser = " + destUrl);
			ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
			
			String postData = "";
			try {
				postData =  objWriter.writeValueAsString(target);
				DebugLog.log(TAG + "disconnectOnlineUser postData:" + postData);
			} catch (JsonProcessingException e) { 
				DebugLog.log(TAG + e);
			} 
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.doDeleteQneJson(mSession, destUrl,postData,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "disconnectOnlineUser jsonString:" + jsonString);
			if(jsonString != null) {
				qm_oline_user ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_oline_user.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	/**
	 * Reads the DDNS settings from /qne-qs-network/v1/ddns/ and returns the parsed qm_ddns, or
	 * null.
	 */
	@Override
	public qm_ddns getQneDdnsInfo(QtsHttpCancelController controller) throws Exception {
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne-qs-network/v1/ddns/",
				mSession.getHostName(),
				String.valueOf(protocolPortNum) );
		try {
			DebugLog.log(TAG + "getQneDdnsInfo = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getQneDdnsInfo jsonString:" + jsonString);
			if(jsonString != null) {
				qm_ddns ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_ddns.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	
	/**
	 * The remote.json body is a JSON object keyed by resource name. It is read into a Map and
	 * wrapped in a new qm_resources_remote.
	 */
	@Override
	public qm_resources_remote getQneHybridmountResourcesRemote(QtsHttpCancelController controller) throws Exception {
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/apps/hybridmount/resources/",
				mSession.getHostName(),
				String.valueOf(protocolPortNum) );
		destUrl += "remote.json?";
		try {
			DebugLog.log(TAG + "getQneHybridmountResourcesRemote = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getQneHybridmountResourcesRemote jsonString:" + jsonString);
			if(jsonString != null) {
				Map<String,qm_resources_remote.Item> ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,new TypeReference<Map<String,qm_resources_remote.Item>>() {});
				if(ret != null) {

					Collection<qm_resources_remote.Item> collection = ret.values();
					// icon paths are relative to the NAS, prefix them with the host
					for (qm_resources_remote.Item item : collection) {
						// Each relative icon path gets the scheme, host and port as a prefix. An
						// icon of /img/a.png becomes the scheme, host and port followed by
						// /img/a.png. The items are changed in place inside the returned map.
						destUrl = protocolType + String.format("://%s:%s", mSession.getHostName(), protocolPortNum);
						item.icon = destUrl+item.icon;
					}
					qm_resources_remote is = new qm_resources_remote();
					is.data = ret;
					return is;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	/**
	 * Applies the same icon prefixing as the remote-resources call to icon, icon_16 and icon_50. A
	 * reply without data returns null.
	 */
	@Override
	public qm_cloud_list getQneHybridmountCloudList(QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/hybridmount/v1?",
				mSession.getHostName(),
				String.valueOf(protocolPortNum) );
		destUrl += "func=get_cloud_list";
		try {
			DebugLog.log(TAG + "getQneHybridmountCloudList = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getQneHybridmountCloudList jsonString:" + jsonString);
			if(jsonString != null) {
				qm_cloud_list ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_cloud_list.class);

				if(ret != null && ret.data != null) {
					Collection<qm_cloud_list.Item> collection = ret.data.values();
					// icon paths are relative to the NAS, prefix them with the host
					for (qm_cloud_list.Item item : collection) {
						destUrl = protocolType + String.format("://%s:%s", mSession.getHostName(), protocolPortNum);
						item.icon = destUrl+item.icon;
						item.icon_16 = destUrl+item.icon_16;
						item.icon_50 = destUrl+item.icon_50;
					}
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	/**
	 * Returns the firmware status only when its code is 200; any other code is treated like no
	 * reply and gives null.
	 */
	@Override
	public qm_firmware_status getQneFirmwareStatus(QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		destUrl = protocolType + String.format("://%s:%s/qne/system/firmware/status",
				mSession.getHostName(),
				String.valueOf(protocolPortNum) );
		try {
			DebugLog.log(TAG + "getQneFirmwareStatus = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getQneFirmwareStatus jsonString:" + jsonString);
			if(jsonString != null) {
				qm_firmware_status ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_firmware_status.class);
				if(ret != null && ret.code== 200) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}
		return null;
	}
	/**
	 * Lists remote mounts through the hybridmount v1 endpoint with func=get_share.
	 */
	@Override
	public qm_cm_list_remote_mount getRemoteConnectionList(QtsHttpCancelController controller) throws Exception{
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrl= protocolType + String.format("://%s:%s/qne/hybridmount/v1?",
												mSession.getHostName(),
													String.valueOf(protocolPortNum)
												);
		destUrl += "func=get_share";
		try {
			DebugLog.log(TAG + "getRemoteConnectionList = " + destUrl);
			QtsHttpResponse  qtsHttpResponse = QtsHttpConnection.setRequestByAuthorization(mSession, destUrl,controller);
			String jsonString = qtsHttpResponse.getContent();
			DebugLog.log(TAG + "getRemoteConnectionList jsonString:" + jsonString);
			if(jsonString != null) {
				qm_cm_list_remote_mount ret = QneHelpUtils.getJsonObjectMapper().readValue(jsonString,qm_cm_list_remote_mount.class);
				if(ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(TAG + e);
			throw e;
		}			
		return null;
	}
	
	/**
	 * Logs into the container service with the session's user name and password in a JSON body,
	 * and the OAuth sid as a token header. On success it saves the host's cookies and qpkgVersion
	 * in the inherited containerLoginInfo. getContainerAppList, getContainerList and
	 * controlContainer read that object afterwards, so this call must come first.
	 */
	@Override
	public qm_container_login_info loginContainerStation(String qpkgVersion, QtsHttpCancelController controller) throws Exception {
		
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrl = protocolType + String.format("://%s:%s", mSession.getHostName(), String.valueOf(protocolPortNum));
		destUrl = ContainerHelper.generateQNEUrl("", destUrl, "/login?");
		try {
			DebugLog.log(TAG + "loginContainerStation destUrl = " + destUrl);
			HashMap<String,String> header = new HashMap<String,String>();	
			String temp = mSession.getOauthSid();
			header.put("token",temp);
			
			JSONObject postData = new JSONObject();
			postData.put("username", mSession.getUserName());
			postData.put("type", "account");
			postData.put("password", mSession.getPassword());
			QtsHttpResponseHasCookie httpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(mSession,
					destUrl, 1,
					postData.toString(), null,
					header, "application/json",
					true, mSession.getTimeOutMilliseconds(), controller);
			String jsonString = httpResponseHasCookie.getContent();
			
			DebugLog.log(TAG + "loginContainerStation jsonString:" + jsonString);
			if (jsonString != null) {
				qm_container_login_info ret = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_container_login_info.class);
				DebugLog.log("loginResponse = " + ret);
				if (ret != null) {
					// Only the cookies keyed by the session host name are kept; cookies stored
					// under other hosts are not.
					ret.cookies = httpResponseHasCookie.getCookies().get(mSession.getHostName());
					containerLoginInfo = ret;
					containerLoginInfo.qpkgVersion = qpkgVersion;
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Fetches UI strings from a fixed external translation service rather than from the NAS,
	 * without NAS authorization. The language comes from ContainerHelper.getLanguage.
	 */
	@Override
	public qm_translation_response getContainerTranslation(QtsHttpCancelController controller) throws Exception{
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrl = protocolType + "://i18n.vendor.example/api/v1/project/locales-data/json/container-station-ui/";
		destUrl += ContainerHelper.getLanguage();
		try {
			DebugLog.log(TAG + "getContainerTranslation destUrl = " + destUrl);

			QtsHttpResponse httpResponseHasCookie = QtsHttpConnection.setRequest(mSession,destUrl,controller);
			String jsonString = httpResponseHasCookie.getContent();

			DebugLog.log(TAG + "getContainerTranslation jsonString:" + jsonString);
			if (jsonString != null) {
				qm_translation_response ret = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_translation_response.class);
				if (ret != null) {
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Builds headers from the stored container cookies and the OAuth sid. The cast to HashMap
	 * works because Jackson's default Map implementation is LinkedHashMap, a subclass of HashMap.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Object> getContainerAppList(QtsHttpCancelController controller) throws Exception{
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrl = protocolType + String.format("://%s:%s", mSession.getHostName(), String.valueOf(protocolPortNum));
		destUrl = ContainerHelper.generateQNEUrl("", destUrl, "/apps?");
		try {
			DebugLog.log(TAG + "getContainerAppList destUrl = " + destUrl);
			
			HashMap<String,String> header = ContainerHelper.generateRequestHeaderQne(containerLoginInfo.cookies, mSession.getOauthSid());
			QtsHttpResponse httpResponseHasCookie = QtsHttpConnection.setRequest(
					mSession,destUrl,header,controller);
			String jsonString = httpResponseHasCookie.getContent();
			
			if (jsonString != null) {
				HashMap<String, Object> hash;
				TypeReference typeRef = new TypeReference<Map<String, Object>>() {};
				hash = (HashMap<String, Object>) QtsNCHelper.getJsonObjectMapper().readValue(jsonString, typeRef);
				DebugLog.log("getContainerAppList applist "+hash);
				return hash;
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * The body is a JSON array, parsed as Container[] and copied into a new list on a fresh
	 * qm_container_list_response.
	 */
	@Override
	public qm_container_list_response getContainerList(QtsHttpCancelController controller) throws Exception{
		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrl = protocolType + String.format("://%s:%s", mSession.getHostName(), String.valueOf(protocolPortNum));
		destUrl = ContainerHelper.generateQNEUrl("", destUrl, "/container?");
		try {
			DebugLog.log(TAG + "getContainerList destUrl = " + destUrl);
			
			HashMap<String,String> header = ContainerHelper.generateRequestHeaderQne(containerLoginInfo.cookies, mSession.getOauthSid());
			QtsHttpResponse httpResponseHasCookie = QtsHttpConnection.setRequest(
					mSession,destUrl,header,controller);
			String jsonString = httpResponseHasCookie.getContent();
			
			if (jsonString != null) {
				qm_container_list_response.Container[] ret = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_container_list_response.Container[].class);
				if (ret != null) {
					qm_container_list_response listResponse = new qm_container_list_response();
					listResponse.list = new ArrayList<>();
					listResponse.list.addAll(Arrays.asList(ret));
					return listResponse;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Chooses one of four URL-and-body shapes, then appends command to the URL. The v3 API is used
	 * when ContainerHelper.useCSV3 accepts the command and the stored qpkgVersion compares at
	 * least 3.0.0. A type of "apps", in any letter case, selects the app forms.
	 */
	@Override
	public qm_control_response controlContainer(String command, String type, String Id, QtsHttpCancelController controller) throws Exception{
		String destUrl = "";

		String protocolType = "http";
		int protocolPortNum = mSession.getPortNum();
		if(mSession.isSecureConnection()){
			protocolType = "https";
			protocolPortNum = mSession.getSSLPortNum();
		}
		String destUrlPuffix = protocolType + String.format("://%s:%s", mSession.getHostName(), String.valueOf(protocolPortNum));
		
		String postData = "";
		try
		{
			boolean isApp = type.equalsIgnoreCase("apps");
			boolean useV3 = ContainerHelper.useCSV3(command)
					&& QCL_CommonFunctions.compareVersion(containerLoginInfo.qpkgVersion, "3.0.0") >= 0;

			DebugLog.log(TAG + "controlContainer action = " + command);
			DebugLog.log(TAG + "controlContainer CS Version = " + containerLoginInfo.qpkgVersion);
			DebugLog.log(TAG + "controlContainer useV3 = " + useV3);

			if (isApp)
			{
				// v3 app form: the URL ends in /api/v3/<type>/, and the body maps type to a
				// one-element array of Id, e.g. {"apps":["web"]} for Id web. The legacy app form
				// puts type and Id in the /containerstation/api/v2 path and sends an empty body.
				if (useV3)
				{
					destUrl = destUrlPuffix + String.format("/container-station/api/v3/%s/", type);

					JSONArray itemsArray = new JSONArray();
					itemsArray.put(Id);
					JSONObject dataObject = new JSONObject();
					dataObject.put(type, itemsArray);
					postData = dataObject.toString();
				}
				else
					destUrl = destUrlPuffix + String.format("/containerstation/api/v2/%s/%s/", type, Id);
			}
			else
			{
				// v3 container form: a fixed containers path with the body {data:{items:[{cid:Id,
				// ctype:type}]}}. The legacy container form passes container/<type>/<Id>/ through
				// ContainerHelper.generateQNEUrl and sends an empty body.
				if (useV3)
				{
					destUrl = destUrlPuffix + String.format("/container-station/api/v3/%s/", "containers");
					JSONArray itemsArray = new JSONArray();
					itemsArray.put(new JSONObject().put("cid", Id).put("ctype", type));
					JSONObject dataObject = new JSONObject();
					dataObject.put("data", new JSONObject().put("items", itemsArray));
					DebugLog.log(TAG + "controlContainer jsonData.toString() = " + dataObject.toString());
					postData = dataObject.toString();
				}
				else
					destUrl = ContainerHelper.generateQNEUrl("", destUrlPuffix, String.format("/container/%s/%s/", type, Id));
			}
			// command is appended last in every form. For example, the legacy app form with type
			// apps, Id web and command start ends in /containerstation/api/v2/apps/web/start.
			destUrl += command;

			DebugLog.log(TAG + "controlContainer destUrl = " + destUrl);
			DebugLog.log(TAG + "controlContainer postData = " + postData);
			
			HashMap<String,String> header = ContainerHelper.generateRequestHeaderQne(containerLoginInfo.cookies, mSession.getOauthSid());
			QtsHttpResponseHasCookie httpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(mSession,
					destUrl, 2,
					postData, null,
					header, "application/json",
					true, mSession.getTimeOutMilliseconds(), controller);
			String jsonString = httpResponseHasCookie.getContent();

			DebugLog.log(TAG + "controlContainer jsonString:" + jsonString);
			if (jsonString != null) {
				// Any body containing the text error is parsed as qm_control_response and
				// returned. Any other non-null body is reported as a new response with success set
				// to true.
				if(jsonString.contains("error")) {
					qm_control_response ret = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_control_response.class);
					DebugLog.log("controlContainer controlResponse = "+ ret);
					if (ret != null) {
						return ret;
					}
				}else{
					qm_control_response ret = new qm_control_response();
					ret.success = true;
					return ret;
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
			throw e;
		}
		return null;
	}
	/**
	 * Lists virtual machines from /qvs/vms with headers from VirtualizationHelper. Only a parsed
	 * list with status 0 is returned, and that call also stores the host's cookies in the cookies
	 * field for controlVirtualizationStation. Parse errors are logged and give null instead of
	 * being thrown.
	 */
	@Override
	public qm_response_overview_list getVirtualizationStationList(QtsHttpCancelController controller) throws Exception{
		try {
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}
			String destUrl = protocolType + String.format("://%s:%s/qvs/vms", mSession.getHostName(), String.valueOf(protocolPortNum));
			DebugLog.log(TAG + "[VirtualizationHelper]----getVirtualizationStationList destUrl = " + destUrl);

			HashMap<String,String> header = VirtualizationHelper.generateRequestHeaderQne(mSession);
			String param = "";
			QtsHttpResponseHasCookie httpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(mSession,
					destUrl, 0,
					param, null, header, "application/json",
					true, mSession.getTimeOutMilliseconds(), controller);
			String jsonString = httpResponseHasCookie.getContent();
			DebugLog.log(TAG + "[VirtualizationHelper]----getVirtualizationStationList jsonString = " + jsonString);

			if (jsonString != null) {
				try {
					qm_response_overview_list list = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_response_overview_list.class);
					if(list != null && list.status == 0){
						list.cookies = httpResponseHasCookie.getCookies().get(mSession.getHostName());
						cookies = httpResponseHasCookie.getCookies().get(mSession.getHostName());
						DebugLog.log(TAG + "[VirtualizationHelper]----list.cookies = " + list.cookies);
						return list;
					}
				}catch(Exception e){
					DebugLog.log(TAG + "[VirtualizationHelper]----" + e);
				}
			}

		} catch (Exception e) {
			DebugLog.log(TAG + "[VirtualizationHelper]----" + e);
			throw e;
		}
		return null;
	}
	/**
	 * Sends action to /qvs/vms/<vmId>/<action>; for example, vmId 7 and action start give
	 * /qvs/vms/7/start. The headers use the cookies saved by the last successful
	 * getVirtualizationStationList; before that call, the field is still null.
	 */
	@Override
	public qm_general_response controlVirtualizationStation(String action,long vmId,String sync_time,boolean isSyncTime, QtsHttpCancelController controller) throws Exception{
		String destUrl = "";
		String postData = "";
		try
		{
			String protocolType = "http";
			int protocolPortNum = mSession.getPortNum();
			if(mSession.isSecureConnection()){
				protocolType = "https";
				protocolPortNum = mSession.getSSLPortNum();
			}

			destUrl = protocolType + String.format("://%s:%s/qvs/vms/%d/%s",
					mSession.getHostName(),
					String.valueOf(protocolPortNum),
					vmId,
					action);
			DebugLog.log(TAG + "[VirtualizationHelper]----controlVirtualizationStation destUrl = " + destUrl);
			postData = "";
			try {
				// Only resume gets a body: {"sync_time":"true"} or {"sync_time":"false"}, with the
				// value as a string chosen by isSyncTime. Other actions send an empty body.
				if(action.equalsIgnoreCase("resume")){
					ObjectWriter objWriter = new ObjectMapper().writer(new DefaultPrettyPrinter());
					HashMap<String,String> nv = new HashMap<String,String>();
					if(isSyncTime){
						nv.put("sync_time","true");
					}else{
						nv.put("sync_time","false");
					}
					postData =  objWriter.writeValueAsString(nv);
				}
			} catch (Exception e) {
				DebugLog.log(TAG + "[VirtualizationHelper]----" + e);
			}

			DebugLog.log("[VirtualizationHelper]----controlVirtualizationStation postData = " + postData);

			HashMap<String,String> header = VirtualizationHelper.generateRequestHeaderQne(mSession,cookies);
			QtsHttpResponseHasCookie httpResponseHasCookie = QtsHttpConnection.doOkHttpByCookie(mSession,
					destUrl, 1,
					postData, null, header, "application/json",
					true, mSession.getTimeOutMilliseconds(), controller);
			String jsonString = httpResponseHasCookie.getContent();
			DebugLog.log(TAG + "[VirtualizationHelper]----controlVirtualizationStation jsonString:" + jsonString);
			if (jsonString != null) {
				qm_general_response ret = QtsNCHelper.getJsonObjectMapper().readValue(jsonString,qm_general_response.class);
				if (ret != null) {
					return ret;
				}
			}
		}catch(Exception e) {
			DebugLog.log(TAG + "[VirtualizationHelper]----" + e);
			throw e;
		}			
		return null;
	}

    /**
     * Returns false without sending any request.
     */
    @Override
    public boolean stopBackgroundTaskScrubbingPOOL(String taskId, QtsHttpCancelController controller) throws Exception {
        return false;
    }

    /**
     * Returns false without sending any request, like the pool variant above.
     */
    @Override
    public boolean stopBackgroundTaskScrubbingRAID(String taskId, QtsHttpCancelController controller) throws Exception {
        return false;
    }
}
