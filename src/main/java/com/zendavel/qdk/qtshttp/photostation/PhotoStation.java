/*
 * Talks to a NAS photo and video web API over HTTP. It logs in with a user name and password or
 * with a system session ID, stores the returned session ID and firmware version, and then sends
 * requests to PHP endpoints such as user.php, list.php, photo.php, video.php, dmc.php,
 * medialib.php and utility.php. Requests take one of two paths. Direct calls build a query with
 * PSRequestConfig, send it through QtsHttpConnection, turn transport failure codes into exceptions
 * and parse the body with Jackson or a tag reader; controller calls hand a listener to the shared
 * ResultController, and its callback copies results into a container that the method returns. The
 * constructor must run first, and login must succeed before any controller call, because those
 * calls pass the mConnectSession that login builds and skip the request unless the session
 * firmware passes the "4.0.0" check.
 */
package com.zendavel.qdk.qtshttp.photostation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServer;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.QtsHttpStationType;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpMediaLibraryDisabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpWrongFirewareVersionException;
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumData;
import com.zendavel.qdk.qtshttp.photostation.json.PSAlbumItem;
import com.zendavel.qdk.qtshttp.photostation.json.PSDataConvertHelper;
import com.zendavel.qdk.qtshttp.photostation.json.PSFaceAlbum;
import com.zendavel.qdk.qtshttp.photostation.json.PSItemInfoResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSUser;
import com.zendavel.qdk.qtshttp.photostation.json.PSVideoInstantUploadResponse;
import com.zendavel.qdk.qtshttp.photostation.json.PSWebSocketToken;
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem;
import com.zendavel.qdk.qtshttp.system.appcenter.SYSAppCenterQPKGEntry;
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig;
import com.zendavel.qdk.qtshttpapi.photostation.AlbumConfig;
import com.zendavel.qdk.qtshttpapi.photostation.FaceItem;
import com.zendavel.qdk.qtshttpapi.photostation.QTSHttpQphotoAPIResult;
import com.zendavel.qdk.qtshttpapi.photostation.RenderDevicelist;
import com.zendavel.qdk.qtshttpapi.photostation.ResultController;
import com.zendavel.qdk.qtshttpapi.photostation.XMLAlbumItem;
import com.zendavel.qdk.qtshttpapi.photostation.XMLFileItem;
import com.zendavel.qdk.qtshttpapi.photostation.XMLGetAlbumData;
import com.zendavel.qdk.qtshttpapi.photostation.XMLGetListData;
import com.zendavel.qdk.qtshttpapi.photostation.XMLGetTimelineListData;
import com.zendavel.qdk.qtshttpapi.photostation.XMLHandlerDmcPlayerStatus;
import com.zendavel.qdk.qtshttpapi.photostation.XMLTimelineItem;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.zendavel.qdk.util.ItemConvert;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.datastruct.multizone.QCL_PhotoPlayListItem;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Holds one connection's state, meaning the HTTP session, the server record and the post-login
 * connect session, and serves both interfaces from it. No method here synchronizes, so callers
 * that share one instance across threads must order calls themselves.
 */
public class PhotoStation implements PhotoStationInterface, ExtraStationInterface {
	public static final String MYQNAPCLOUD_LOWER_CASE = "myqnapcloud";
	/**
	 * Every direct request reads its host, ports, credentials, session ID, timeout and context
	 * from this session. Login writes the SID and firmware version into it, and later requests
	 * depend on both.
	 */
	private QtsHttpSession mSession = null;
	/**
	 * Stays null until login gets a response body. It is replaced on each login attempt, including
	 * attempts the server rejects, and then keeps the raw status from that response.
	 */
	private PhotoLoginInfo mLoginInfo = null;
	/**
	 * Static, so all instances share it. Each constructor call replaces it with the controller
	 * returned for its own context and sets the TV-remote flag from its own server. The instance
	 * built last therefore decides that flag for every instance.
	 */
	private static ResultController mController = null;
	
	/**
	 * Null until a login succeeds. setLoginInfo then builds it from the session host, port,
	 * firmware, SID and server ID, and every controller-backed method passes it along as the
	 * target of the call.
	 */
	private QCL_Session 	mConnectSession ;

	private int mRet = 0;

	/**
	 * Source of the host name, secure-mode flag, server ID, certificate flag and TV-remote flag.
	 * Login builds its URL from this host, while direct requests go through mSession.
	 */
	QtsHttpServerInfo mServer = null;
	
	/**
	 * Type names that some callers pass in. TYPE_VIDEO and TYPE_PHOTO pick between video.php and
	 * photo.php in the V2 edit methods and delete(), and they pick the "v" or "f" prefix in the
	 * four-argument getItemInfo.
	 */
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_DATA = "Data";
	public static final String TYPE_PHOTO = "photo";
	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_FOLDER = "folder";
	
	/**
	 * Integer result codes. S_OK is zero and each failure code is a distinct negative value from
	 * -1 to -7.
	 */
	public static final int S_OK=0;
	public static final int E_FAILED = -1;
	public static final int E_NO_CONSTRUCT = -2;
	public static final int E_PERMISSION_ERROR=-3;
	public static final int E_CONNECTION_FAIL=-4;
	public static final int E_NETWORK_DISCONNECTED=-5;
	public static final int E_PARAMETER_INVALID=-6;
	public static final int E_CANCELLED=-7;

	/**
	 * Copies every connection field of the server record into a new session. The ports come from
	 * the arguments, not from the server, and both are stored, so login can later pick one by
	 * secure mode. The server must not be null, because its getters are called with no check.
	 */
	public PhotoStation(QtsHttpServerInfo server, int httpPort, int httpsPort, String userAgent, int timeoutMilliseconds, Context context) {
		 mSession = new QtsHttpSession();
		 mSession.setHostName(server.getHostName());
		 mSession.setComputerName(server.getComputerName());
		 mSession.setUserName(server.getUserName());
		 mSession.setPassword(server.getPassword());
		 mSession.setSecureConnection(server.isSecureMode());
		 mSession.setPortNum(httpPort);
		 mSession.setSSLPortNum(httpsPort);
		 mSession.setAgentName(userAgent);
		 mSession.setTimeOutMilliseconds(timeoutMilliseconds);
		 mSession.setContext(context);
		 mSession.setServerID(server.getServerID());	 
		 mSession.setIsKeepCertificate(server.shouldKeepCertificate());
		 mSession.setIsRemember(server.isRemember()); 
		 mSession.setQtoken(server.getQtoken());
		 this.mServer = server;
		 // Replaces the static controller that all instances share, then sets its TV-remote flag
		 // from this server.
		 mController = PhotoStationResultController.getResultController(mSession.getContext());
		 mController.setTVRemoteServer(mServer.isTVRemote());
	}


	/**
	 * A non-empty system SID makes login send "a=login&ssid=..." instead of the user name and
	 * password. The null check only guards the session field, which the constructor always sets.
	 */
	public void setSystemSid(String systemSid) {
		if (mSession != null) {
			mSession.setSystemSid(systemSid);
		}
	}


	/**
	 * Passes a forwarded-IP value to the session. What QtsHttpConnection does with it is decided
	 * there.
	 */
	public void setXForwardIp(String xForwardsID) {
		if (mSession != null) {
			mSession.setXForwardIp(xForwardsID);
		}
	}

	/**
	 * Returns null before the first login attempt. After a rejected attempt it returns the object
	 * built from the rejection, which holds the raw status and nothing else.
	 */
	public PhotoLoginInfo getPhotoStaionLoginInfo() {
		return mLoginInfo;
	}

	/**
	 * Replaces the server record and refreshes the controller's TV-remote flag. It does not copy
	 * host, ports or credentials into mSession, so direct requests keep the session's values until
	 * updateHostNameAndPort or a new instance changes them.
	 */
	public void upadteServerInfo(QtsHttpServerInfo server)
	{
		mServer = server;
		if(mController != null)
			mController.setTVRemoteServer(mServer.isTVRemote());
	}

	/**
	 * URLEncoder encodes a space as '+', and this turns every '+' into "%20". A literal '+' in the
	 * input has already become "%2B", so only former spaces are affected. Example: "my photo"
	 * becomes "my+photo" and then "my%20photo". A null argument throws NullPointerException.
	 */
	public static String replaceBlank(String str) {
		if (str.contains("+")) {
			str = str.replace("+", "%20");
		}
		return str;
	}

	/**
	 * Sends the login request, throws a typed exception for each transport or server-side failure,
	 * and on success fills mLoginInfo and the session SID and firmware, then builds
	 * mConnectSession. A system-SID login the server rejects as "authentication failed" is retried
	 * once with the user name and password.
	 */
	public void login(final QtsHttpCancelController cancel) throws Exception {
		// Records whether this attempt used the system SID. It picks the log labels in the finally
		// block and allows the one-time fallback to a password login.
		boolean change_sid_log = false;
		try {
			// The user name is URL-encoded as UTF-8 and its spaces become "%20", so "a b" is sent
			// as "a%20b".
			String userStr = replaceBlank(URLEncoder.encode(mSession.getUserName(), "UTF-8"));
			String passwordStr = mSession.getPassword();
			// The password bytes use the platform default charset and are Base64-encoded without
			// line breaks. The result is URL-encoded because Base64 output can hold '+', '/' and
			// '='. Example: "ab" encodes to "YWI=" and is sent as "YWI%3D".
			passwordStr = URLEncoder.encode(new String(Base64.encode(passwordStr.getBytes(), Base64.NO_WRAP)), "UTF-8");

			// The port follows the server's secure flag: the SSL port when secure, the plain port
			// otherwise. It must agree with the scheme chosen just below.
			String portStr = Integer.valueOf(mServer.isSecureMode() ? mSession.getSSLPortNum() : mSession.getPortNum()).toString();
			if (TextUtils.isEmpty(mSession.getSystemSid())) {
				DebugLog.logLoginTimeStart(String.format("QPKG Login %s", mServer.getHostName()));
			} else {
				DebugLog.logLoginTimeStart(String.format("QPKG Login Change Sid %s", mServer.getHostName()));
				change_sid_log = true;
			}
			String destURL;
			// The host comes from mServer, not from mSession, so a host changed through
			// updateHostNameAndPort does not reach this URL.
			if (mServer.isSecureMode()) {
				destURL = "https" + String.format("://%s:%s/photo/api/user.php", mServer.getHostName(), portStr);
			} else {
				destURL = "http"+ String.format("://%s:%s/photo/api/user.php", mServer.getHostName(), portStr);
			}
			// Logged without the query so that credentials and session ids stay out of the log
			String logURL = destURL;
			QtsHttpResponse result;
			// An empty system SID selects the credential query "?u=...&p=...&a=login". Otherwise
			// only the action and the ssid are sent.
			if (TextUtils.isEmpty(mSession.getSystemSid())) {
				String method = "";
				method = String.format("?u=%s&p=%s&a=%s", userStr, passwordStr, "login");
				destURL = destURL + method;
			} else {
				String method = "?" + String.format("a=%s&ssid=%s" , "login", mSession.getSystemSid());
				destURL = destURL + method;
			}
			try {
				DebugLog.log("==== login  start ==");
				DebugLog.log("==== destUrl:" + logURL);
				DebugLog.log("==== timeout:" + mSession.getTimeOutMilliseconds());
				// The connection layer reports transport problems as numeric response codes, and
				// the chain below turns each code into its own exception type. Any other code
				// falls through and the body is parsed as a login response.
				result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
				int fail_code = result.getResponseCode();
				// Code 84 becomes a network-timeout exception.
				if(fail_code == 84){
					throw (new QtsHttpNetworkTimeoutException());
				} else if(fail_code == 96){
					if (result.getContent().startsWith("Unable to resolve host")) {
						throw (new QtsHttpServerNotExistException());
					} else {
						throw (new QtsHttpStationNotEnabledException());
					}
				} else if(fail_code == 105){
						throw (new QtsHttpException());
				} else if (fail_code == 112) {
					QtsHttpForceSSLRedirectException httpException = new QtsHttpForceSSLRedirectException();
					String[] redirect_port_ip = result.getContent().split(":");
					if (redirect_port_ip.length == 2) {
						httpException.setRedirectIPAddress(redirect_port_ip[0]);
						httpException.setRedirectPort(redirect_port_ip[1]);
					}
					throw httpException;
				}else if(fail_code == 101){
						throw (new QtsHttpServerNotExistException());
				}else if(fail_code == 102){
						throw (new QtsHttpSSLCertificateException());
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			if (result == null) {
				throw (new QtsHttpException());
			}
			String xmlString = result.getContent();
			DebugLog.log("==== xmlstring:" + xmlString);
			// A new PhotoLoginInfo is made before the status is checked, so even a rejected login
			// replaces the previous one.
			mLoginInfo = new PhotoLoginInfo();
			// The response is read as tagged text through QCL_CommonFunctions, one tag per field.
			QCL_CommonFunctions common = new QCL_CommonFunctions(xmlString.toString());
			String status = common.getTagValue("status");
			mLoginInfo.setStatus(status);
			// An empty status is treated as "0", a rejection, so the msg tag below decides the
			// exception. The stored status keeps the empty value.
			if (status.isEmpty()) {
				status = "0";
			}
			// status 1: login succeeded, 0: rejected with a message
			if (Integer.parseInt(status) == 1) {
				boolean isAdmin = false;
				String isAdminString = common.getTagValue("is_admin");
				// Only the exact string "1" marks the user as admin. Any other value, including
				// "true", leaves the flag false.
				if (isAdminString.equals("1")) {
					isAdmin = true;
				}
				mLoginInfo.setIsAdmin(isAdmin);

				// The SID goes into both the session, which later requests use, and the login info
				// returned to callers.
				String sid = common.getTagValue("sid");
				mSession.setSID(sid);
				mLoginInfo.setSid(sid);
				String fw = common.getTagValue("builtinFirmwareVersion");
				mLoginInfo.setBuiltinFirmwareVersion(fw);
				mSession.setFiremwareVersion(fw);

				// The reported firmware must pass the check against "4.0.0". If it does not,
				// logout is called and a wrong-firmware exception is thrown before any further
				// fields are read.
				if(!QCL_FirmwareParserUtil.validNASFWversion("4.0.0", fw)){
					logout();
					throw (new QtsHttpWrongFirewareVersionException());
				}
				String usr_home = common.getTagValue("usr_home");
				mLoginInfo.setUserHome(usr_home);
				String usr_name = common.getTagValue("usr_name");
				mLoginInfo.setUserName(usr_name);
				String qsyncString = common.getTagValue("qsync");
				mLoginInfo.setQsync(qsyncString);
				String writableString = common.getTagValue("writable");
				mLoginInfo.setWritable(writableString);
				String readonlyString = common.getTagValue("readonly");
				mLoginInfo.setReadonly(readonlyString);
				String usr_id = common.getTagValue("usr_id");
				mLoginInfo.setUserId(usr_id);
				String rt_transcode = common.getTagValue("rt_transcode");
				mLoginInfo.setRtTranscode(rt_transcode);
				String appVer = common.getTagValue("appVersion");
				mLoginInfo.setAppVersion(appVer);
				String qfaceReg = common.getTagValue("qfacerecog");
				mLoginInfo.setQfaceReg(qfaceReg);
				String defaultUpload = common.getTagValue("defaultUpload");
				mLoginInfo.setDefaultUpload(defaultUpload);
				String startMode = common.getTagValue("startMode");
				mLoginInfo.setStartMode(startMode);
				String defaultNode = common.getTagValue("defaultNode");
				mLoginInfo.setDefaultNode(defaultNode);
				// The build number is read here but stored only after the numeric parse below
				// succeeds.
				String appBuildNum = common.getTagValue("appBuildNum");
				String usrHomePath = common.getTagValue("usr_home_path");
				mLoginInfo.setUserHomePath(usrHomePath);
				String photoShares = common.getTagValue("photoShares");
				mLoginInfo.setPhotoShares(photoShares);
				String systemModelName = common.getTagValue("systemModelName");
				mLoginInfo.setSystemModelName(systemModelName);
				String displayModelName = common.getTagValue("displayModelName");
				mLoginInfo.setDisplayModelName(displayModelName);
				String cuid = common.getTagValue("cuid");
				mLoginInfo.setCuid(cuid);

				// An empty or non-numeric build number is ignored, so the login info keeps its
				// default build number.
				try {
					mLoginInfo.setAppBuildNum(Long.parseLong(appBuildNum));
				}
				catch (NumberFormatException e) {}

				// Width and height are parsed in one try block. A bad width throws before the
				// height is parsed, so the height is lost as well; for example a width of "abc"
				// leaves both at their defaults. An empty value is skipped without an error.
				String minPhotoWidthStr = common.getTagValue("minPhotoWidth");
				String minPhotoHeightStr = common.getTagValue("minPhotoHeight");
				try {
					if (minPhotoWidthStr != null && !minPhotoWidthStr.isEmpty()) {
						mLoginInfo.setMinPhotoWidth(Integer.parseInt(minPhotoWidthStr));
					}
					
					if (minPhotoHeightStr != null && !minPhotoHeightStr.isEmpty()) {
						mLoginInfo.setMinPhotoHeight(Integer.parseInt(minPhotoHeightStr));
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				
				// The feature bits are parsed as a decimal int. An empty value is skipped, and a
				// value that cannot be parsed is logged and ignored.
				String funcBitsString = common.getTagValue("func_bits");
				if (funcBitsString != null && !funcBitsString.isEmpty()) {
					try {
						mLoginInfo.setFuncBits(Integer.parseInt(funcBitsString));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Built last, after the SID and firmware are stored in the session. The
				// controller-backed methods need this object, and it exists only after this point.
				mConnectSession = setLoginInfo(mSession.getHostName(), mSession.getPortNum(), mServer.isSecureMode(),
						mSession.getFiremwareVersion(), mSession.getSID(), mServer.getServerID(),
						mServer.shouldKeepCertificate());
			} else if (Integer.parseInt(status) != 0) {
				throw (new QtsHttpException());
			} else {
				// For status 0 the msg tag text decides the exception type. All comparisons are
				// exact and case-sensitive, except the SID case, which matches on a prefix.
				String msg = "";
				msg = common.getTagValue("msg");
				DebugLog.log("====msg :" + msg);
				// The fallback can happen only once. Clearing the system SID makes the nested
				// login use credentials, and that call has change_sid_log false, so it cannot
				// retry again. The nested call's exceptions propagate through this one.
				if (change_sid_log && msg.startsWith("authentication failed")) {
					DebugLog.log("==== loginBySystemSid && authentication failed): reset and login again by pw");
					mSession.setSystemSid("");
					this.login(cancel);
				} else if (msg.equals("photo station is disabled")) {
					throw (new QtsHttpStationNotEnabledException());
				} else if (msg.equals("media library is disabled")) {
					throw (new QtsHttpMediaLibraryDisabledException());
				} else if (msg.equals("application privilege failed.")) {
					throw (new QtsHttpPermissionDeniedException());
				} else {
					// Any message not matched above, including an empty one, is reported as failed
					// authorization.
					throw (new QtsHttpAuthorizationFailedException());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (!change_sid_log) {
				DebugLog.logLoginTimeEnd(String.format("QPKG Login %s", mSession.getHostName()));
			} else {
				DebugLog.logLoginTimeEnd(String.format("QPKG Login Change Sid %s", mSession.getHostName()));
			}
		}
	}
	private QCL_Session setLoginInfo(String hostName, int port, boolean ssl, String builtinFirmwareVersion, String sid, String serverID, boolean keepCertificate){

		QCL_Session session = new QCL_Session();
		session.setServerHost(hostName);
		session.setPortInt(port);
		session.setSid(sid);
		session.setFirmwareVersion(builtinFirmwareVersion);

		QCL_Server server = new QCL_Server();
		server.setUniqueID(serverID);
		server.setSslCertificatePass(keepCertificate);

		session.setServer(server);

		if(ssl) {
			session.setSSL("https://");
		}else {
			session.setSSL("http://");
		}

		return session;
	}
	/**
	 * Sends user.php with no extra query and maps the XML body straight onto a new PhotoLoginInfo.
	 * The stored mLoginInfo is not changed. An empty body returns null, and a body the XML mapper
	 * cannot read throws.
	 */
	@Override
	public PhotoLoginInfo getStationInformation(
			QtsHttpCancelController cancel) throws Exception {
		PhotoLoginInfo stationInformation = null;

		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "user.php", "", true, false);

		DebugLog.log("ContentValues---[Nimbus-photo] getStationInformation :" + destURL);

		QtsHttpResponse result = null;
		result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		// Shared failure mapping used by the direct requests: codes 84 and 96 become a generic
		// QtsHttpException, 101 becomes server-not-exist and 102 becomes an SSL-certificate
		// exception. Any other code falls through and the body is read as a normal response.
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}

		String responseStr = result.getContent();
		if (!TextUtils.isEmpty(responseStr)) {
			ObjectMapper mapper = getXmlObjectMapper();
			// The lenient XML mapper ignores unknown elements and matches names without regard to
			// case, so extra server fields do not cause a failure.
			stationInformation = mapper.readValue(responseStr, PhotoLoginInfo.class);
			DebugLog.log(responseStr);
		} else {
			DebugLog.log(responseStr);
		}
		return stationInformation;
	}

	/**
	 * True only when the session SID is non-null and contains something other than whitespace. A
	 * SID of "   " counts as logged out.
	 */
	public boolean isLogin() {
		boolean result = false;
		String sid = mSession.getSID();
		if (sid != null) {
			if(sid.trim().length() != 0)
				result = true;
		}
		return result;
	}

	/**
	 * Builds a listener, hands it to the controller, and returns the container that the listener
	 * fills. The container is filled on return only if the controller calls the listener before
	 * its own call returns. With no controller, or a firmware that fails the "4.0.0" check, it
	 * comes back empty.
	 */
	@Override
	public PhotoAlbumData createNewAlbum(AlbumConfig albumConfig, final QtsHttpCancelController cancel) throws Exception {
		final PhotoAlbumData getData = new PhotoAlbumData();
		if (mController != null) {
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					// The raw state is written to the caller's command result controller before
					// anything else. That is how a failure reaches the caller, because the
					// exceptions below are caught inside the callback.
					cancel.getCommandResultController().setErrorCode(state);
					switch(state){
					case 1:
						// State 1 means success. Only the album ID of each returned item is
						// copied; the other fields stay at their defaults.
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							PhotoAlbumEntry album = new PhotoAlbumEntry();
							album.setPhotoAlbumId(item.getiPhotoAlbumId());
							getData.setAlbumList(album);
						}
						break;
					// State 11 is reported as an invalid parameter. Like the default case, the
					// exception is printed and swallowed here, so it never reaches the caller of
					// createNewAlbum.
					case 11:
						throw (new QtsHttpParameterInvalidException());
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			// The request is sent only when the session firmware passes the check against "4.0.0".
			// The session firmware is set by a successful login.
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.createAlbum(mConnectSession, event, albumConfig, commandResultController);
			}
		}
		return getData;
	}
	
	/**
	 * Same flow as createNewAlbum, including the error code written to the caller's result
	 * controller and the ID-only copy. The request goes to the controller's share-link album call
	 * instead.
	 */
	public PhotoAlbumData createShareLinkAlbum(AlbumConfig albumConfig, final QtsHttpCancelController cancel) throws Exception {
		final PhotoAlbumData getData = new PhotoAlbumData();
		if (mController != null) {
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					cancel.getCommandResultController().setErrorCode(state);
					switch(state){
					case 1:
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							PhotoAlbumEntry album = new PhotoAlbumEntry();
							album.setPhotoAlbumId(item.getiPhotoAlbumId());
							getData.setAlbumList(album);
						}
						break;
					case 11:
						throw (new QtsHttpParameterInvalidException());
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.createShareLinkAlbum(mConnectSession, event, albumConfig, commandResultController);
			}
		}
		return getData;
	}


	/**
	 * Hands the add request to the controller with a listener that ignores success and only prints
	 * a stack trace for any other state. Nothing is returned, and the caller sees no exception
	 * when the server reports a failure.
	 */
	@Override
	public void addPhotosToAlbum(AddMediaToAlbumConfig addMediaToAlbumConfig,
			String policy, final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.addPhotosToAlbum(mConnectSession, event, addMediaToAlbumConfig, policy, commandResultController);
			}
		}

	}

	/**
	 * Adds videos through the controller. It uses the same listener pattern as addPhotosToAlbum,
	 * so failures are only printed.
	 */
	@Override
	public void addVideosToAlbum(AddMediaToAlbumConfig addMediaToAlbumConfig,
			String policy, final QtsHttpCancelController cancel) throws Exception {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.addVideosToAlbum(mConnectSession, event, addMediaToAlbumConfig, policy, commandResultController);
			}
		}
	}


	/**
	 * Removes photos from an album through the controller. The config type shared with the add
	 * methods carries which items and which album.
	 */
	@Override
	public void deletePhotosFromAlbum(AddMediaToAlbumConfig deletePhotosFromAlbumConfig,
			String policy, final QtsHttpCancelController cancel) throws Exception {


		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.deletePhotosFromAlbum(mConnectSession, event, deletePhotosFromAlbumConfig, policy, commandResultController);
			}
		}

	}


	/**
	 * Video counterpart of deletePhotosFromAlbum, sent through the controller's video call.
	 */
	@Override
	public void deleteVideosFromAlbum(AddMediaToAlbumConfig deleteVideosFromAlbumConfig,
			String policy, final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.deleteVideosFromAlbum(mConnectSession, event, deleteVideosFromAlbumConfig, policy, commandResultController);
			}
		}

	}

	/**
	 * Deletes one file by ID through the controller. The V2 and delete methods below build the
	 * request directly instead.
	 */
	@Override
	@Deprecated
	public void deleteFile(String fileId, String policy, final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.deleteFile(mConnectSession,event,fileId,policy,commandResultController);
			}

		}
	}


	/**
	 * Sets a title through the controller. photoOrVideo is passed through unchanged to tell the
	 * controller which media kind the ID refers to.
	 */
	@Override
	@Deprecated
	public  void editTitle(String fileId, String title, int photoOrVideo, String policy, final QtsHttpCancelController cancel) throws Exception  {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.editTitle(mConnectSession,event,fileId,title,photoOrVideo,policy,commandResultController);
			}
		}
	}


	/**
	 * Sets a rating through the controller. The rating is passed as a string; editRatingV2 is the
	 * direct-request form.
	 */
	@Override
	@Deprecated
	public void editRating(String fileId, String rating, int photoOrVideo, String policy, final QtsHttpCancelController cancel) throws Exception  {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.editRating(mConnectSession,event,fileId,rating,photoOrVideo,policy,commandResultController);
			}
		}
	}


	/**
	 * Sets a description through the controller. editDescriptionV2 sends the same change directly
	 * and URL-encodes the text.
	 */
	@Override
	@Deprecated
	public void editDescription(String fileId, String description, int photoOrVideo, String policy, final QtsHttpCancelController cancel) throws Exception  {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.editDescription(mConnectSession,event,fileId,description,photoOrVideo,policy,commandResultController);
			}
		}
	}


	/**
	 * Sets keywords through the controller. Unlike editTagV2, it has no flag to append rather than
	 * replace.
	 */
	@Override
	@Deprecated
	public void editTag(String fileId, String keyword, int photoOrVideo, String policy, final QtsHttpCancelController cancel) throws Exception  {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.editTag(mConnectSession,event,fileId,keyword,photoOrVideo,policy,commandResultController);
			}
		}
	}


	/**
	 * Sets a color label through the controller. The color string is passed through unchanged.
	 */
	@Override
	@Deprecated
	public void editColorLabel(String fileId, String color, int photoOrVideo, String policy, final QtsHttpCancelController cancel) throws Exception  {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.editColorLabel(mConnectSession,event,fileId,color,photoOrVideo,policy,commandResultController);
			}
		}
	}
	/**
	 * Removes one video from one album through the controller, with the same print-only failure
	 * handling.
	 */
	@Override
	public void removeVideoFromAlbum(String fileId,String albumId, String policy,final QtsHttpCancelController cancel) throws Exception  {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.removeVideoFromAlbum(mConnectSession,event,fileId,albumId,policy,commandResultController);
			}
		}
	}


	/**
	 * Removes one file from one album through the controller.
	 */
	@Override
	public void removeFileFromAlbum(String fileId,String albumId,String policy, final QtsHttpCancelController cancel) throws Exception  {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.removeFileFromAlbum(mConnectSession,event,fileId,albumId,policy,commandResultController);
			}
		}


	}


	/**
	 * Removes an album through the controller. albumType is passed through so that the controller
	 * can tell album kinds apart.
	 */
	@Override
	public void removeAlbum(String albumId,String albumType,String policy, final QtsHttpCancelController cancel) throws Exception  {

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.removeAlbum(mConnectSession,event,albumId,albumType,policy,commandResultController);
			}
		}
	}


	/**
	 * Deletes a video by ID through the controller.
	 */
	@Override
	@Deprecated
	public void deleteVideo(String fileId,String policy,final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.deleteVideo(mConnectSession,event,fileId,policy,commandResultController);
			}
		}
	}


	/**
	 * Clears one entry by type and ID through the controller. Both values are passed through as
	 * given.
	 */
	@Override
	@Deprecated
	public void cleanFile(int cleanType, String cleanID, final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.cleanFile(mConnectSession, event, cleanType, cleanID, commandResultController);
			}
		}
	}


	/**
	 * Clears all entries of one type through the controller, with no ID to narrow the request.
	 */
	@Override
	public void cleanAllFile(int cleanType, final QtsHttpCancelController cancel) throws Exception {
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					switch(state){
					case 1:
						break;
					default:
						try{
							throw (new QtsHttpException());
						}catch(QtsHttpException e){
							e.printStackTrace();
						}
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.cleanAllFile(mConnectSession, event, cleanType, commandResultController);
			}
		}
	}


	/**
	 * Restores an entry by type and ID through the controller. It uses the same listener pattern,
	 * so a failed restore is only printed.
	 */
	@Override
	public void recoverFile(int reCoverType, String reCoverID, final QtsHttpCancelController cancel) throws Exception {
			if(mController != null){
				ResultEventObjectListener event = new ResultEventObjectListener(){
					@Override
					public void executeFinished(int state, Object object) {
						switch(state){
						case 1:
							break;
						default:
							try{
								throw (new QtsHttpException());
							}catch(QtsHttpException e){
								e.printStackTrace();
							}
						}
					}
				};
				QBW_CommandResultController commandResultController = cancel.getCommandResultController();
				if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
					mController.recoverFile(mConnectSession, event, reCoverType, reCoverID , commandResultController);
				}
			}
	}


	/**
	 * Searches through the controller and returns a list container. The listener copies the
	 * folder, photo and video counts and converts each XML item into an entry, in server order.
	 * Any state other than 1 leaves the container empty.
	 */
	public PhotoListData searchFile(String type, String sortBy, String sortDirection, int pageNo, String filterEditor, String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetListData data = (XMLGetListData) object;
						getData.setFolderCount(data.getFolderCount());
						getData.setPhotoCount(data.getPhotoCount());
						getData.setVideoCount(data.getVideoCount());
						for (int i = 0; i < data.getList().size(); i++) {
							XMLFileItem item = data.getList().get(i);							
							getData.setList(ItemConvert.convertDataToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.searchFile(mConnectSession, event, type, sortBy, sortDirection, pageNo, filterEditor, policy, commandResultController);
			}
		}
		return getData;
	}


	/**
	 * Registers a folder path as a media-library source through medialib.php. It returns true only
	 * when the status tag equals PS_STATUS_SUCCESS. An empty path returns false without a request,
	 * and a missing body or missing status also gives false.
	 */
	@Override
	public boolean setMMCSource(String path, QtsHttpCancelController cancel) throws Exception {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		try {
			String method = "";
			method += String.format("&a=%s", "addFolder");
			// The path is URL-encoded so that names with special characters survive the request
			String URL_ENCODED_MMC_ARGUMENT = URLEncoder.encode(path, "UTF-8");
			DebugLog.log("ContentValues---[Nimbus-Photo] setMMCSource fp:" + URL_ENCODED_MMC_ARGUMENT);
			// The array-style parameters path[] and mask[] send one path with one mask. "ALL" is
			// sent as a literal value.
			method += String.format("&path[]=%s", URL_ENCODED_MMC_ARGUMENT);
			method += "&mask[]=ALL";

			String destURL = PSRequestConfig.formatHttpRequestString(mSession, "medialib.php", method, true, false);
			DebugLog.log("ContentValues---[Nimbus-Photo] setMMCSource destUrl:" + destURL);

			QtsHttpResponse result = null;
			result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
			int fail_code = result.getResponseCode();
			if (fail_code == 84 || fail_code == 96) {
				throw (new QtsHttpException());
			} else if (fail_code == 101) {
				throw (new QtsHttpServerNotExistException());
			} else if (fail_code == 102) {
				throw (new QtsHttpSSLCertificateException());
			}

			String xmlString = result.getContent();
			if (!TextUtils.isEmpty(xmlString)) {
				QCL_CommonFunctions common = new QCL_CommonFunctions(xmlString.toString());
				String status = common.getTagValue("status");
				if (!TextUtils.isEmpty(status)) {
					if (status.equals(PSDefineValue.PS_STATUS_SUCCESS)) {
						return true;
					} else {
						return false;
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}
		return false;
	}

	/**
	 * Creates a share folder through utility.php and returns true only on a success status. Unlike
	 * setMMCSource, every exception here is printed and turned into false, so callers cannot tell
	 * a network failure from a rejection.
	 */
	@Override
	public boolean addShareFolder(String shareName,boolean isStaticVolume,int volumeIdOrPoolId, QtsHttpCancelController cancel) throws Exception {
		String URL_ENCODED_ARGUMENT = "";
		try {
			if (TextUtils.isEmpty(shareName)) {
				return false;
			}

			// IDs below 1 are raised to 1, so 0 and -5 are both sent as 1.
			if (volumeIdOrPoolId < 1) {
				volumeIdOrPoolId = 1;
			}

			String method = "";
			method += String.format("&a=%s", "create_share_folder");
			// The name is URL-encoded without replaceBlank, so a space goes out as '+': "my share"
			// is sent as "my+share".
			URL_ENCODED_ARGUMENT = URLEncoder.encode(shareName, "UTF-8");
			DebugLog.log("ContentValues---[Nimbus-photo] addShareFolder nsfn:" + URL_ENCODED_ARGUMENT);
			method += String.format("&nsfn=%s", URL_ENCODED_ARGUMENT);
			// A static volume sends its ID as volumeValue. Otherwise the same number is sent as
			// poolID.
			if (isStaticVolume) {
				method += String.format("&volumeValue=%d", volumeIdOrPoolId);
			} else {
				method += String.format("&poolID=%d", volumeIdOrPoolId);
			}

			 String destURL = PSRequestConfig.formatHttpRequestString(mSession, "utility.php", method, true, false);

			DebugLog.log("ContentValues---[Nimbus-photo] addShareFolder :" + destURL);

			QtsHttpResponse result = null;
			result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
			int fail_code = result.getResponseCode();
			if (fail_code == 84 || fail_code == 96) {
				throw (new QtsHttpException());
			} else if (fail_code == 101) {
				throw (new QtsHttpServerNotExistException());
			} else if (fail_code == 102) {
				throw (new QtsHttpSSLCertificateException());

			}
			String xmlString = result.getContent();
			if (!TextUtils.isEmpty(xmlString)) {
				QCL_CommonFunctions common = new QCL_CommonFunctions(xmlString.toString());
				String status = common.getTagValue("status");
				if (!TextUtils.isEmpty(status)) {
					if (status.equals(PSDefineValue.PS_STATUS_SUCCESS)) {
						return true;
					} else {
						return false;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}

	/**
	 * Requests volume information from utility.php and maps the XML body onto PSVolumeInfo. An
	 * empty body returns null. Parse and transport exceptions are printed and rethrown.
	 */
	@Override
	public PSVolumeInfo getVolumeList(QtsHttpCancelController cancel) throws Exception {
		PSVolumeInfo volumeInfo = null;
		try{
			String method = "";
			method = String.format("&a=%s", "get_volume_info");
			String destURL = PSRequestConfig.formatHttpRequestString(mSession, "utility.php", method, true, false);

			DebugLog.log("ContentValues---[Nimbus-photo] getVolumeList :" + destURL);

			QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
			int fail_code = result.getResponseCode();
			if (fail_code == 84 || fail_code == 96) {
				throw (new QtsHttpException());
			} else if (fail_code == 101) {
				throw (new QtsHttpServerNotExistException());
			} else if (fail_code == 102) {
				throw (new QtsHttpSSLCertificateException());

			}

			String responseStr = result.getContent();
			if (!TextUtils.isEmpty(responseStr)) {
				ObjectMapper mapper = getXmlObjectMapper();
				volumeInfo = mapper.readValue(responseStr, PSVolumeInfo.class);
				DebugLog.log(responseStr);
			} else {
				return null;
			}

		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}

		return volumeInfo;
	}

	/**
	 * Lists share folders through medialib.php by browsing with an empty dir value, which sends
	 * "&dir=" with nothing after it. The XML body is mapped onto PSShareFolderInfo, and an empty
	 * body returns null.
	 */
	@Override
	public PSShareFolderInfo getShareFolderList(QtsHttpCancelController cancel) throws Exception {
		PSShareFolderInfo shareFolderInfo = null;
		String method = "";
		method += String.format("&a=%s", "browse");
		method += String.format("&dir=%s", "");
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "medialib.php", method, true, false);

		DebugLog.log("ContentValues---[Nimbus-photo] getShareFolderList :" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();

		if (!TextUtils.isEmpty(responseStr)) {
			ObjectMapper mapper = getXmlObjectMapper();
			shareFolderInfo = mapper.readValue(responseStr, PSShareFolderInfo.class);
			DebugLog.log(responseStr);
		} else {
			return null;
		}

		return shareFolderInfo;
	}
	/**
	 * Searches albums through the controller. On state 1 the listener copies four separate lists,
	 * namely albums, palbums, slideshows and public albums, converting each item. Each list keeps
	 * the server's order.
	 */
	@Override
	public PhotoAlbumData searchAlbumListXML(String searchString ,String sortBy, String sortAcs, int pageNo, int nCountPerPage, String extraParams, Boolean isSmartAlbum, String policy, final QtsHttpCancelController cancel ) throws Exception {

		final PhotoAlbumData getData = new PhotoAlbumData();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							getData.setAlbumList(ItemConvert.convertAlbumToEntry(item));
						}
						for (int i = 0; i < data.getPalbumList().size(); i++) {
							XMLAlbumItem item = data.getPalbumList().get(i);
							getData.setPalbumList(ItemConvert.convertAlbumToEntry(item));
						}
						for (int i = 0; i < data.getSlideshowList().size(); i++) {
							XMLAlbumItem item = data.getSlideshowList().get(i);
							getData.setSlideshowList(ItemConvert.convertAlbumToEntry(item));
						}
						for (int i = 0; i < data.getPublicList().size(); i++) {
							XMLAlbumItem item = data.getPublicList().get(i);
							getData.setPublicList(ItemConvert.convertAlbumToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
			mController.searchAlbumListXML(mConnectSession, event, searchString, sortBy, sortAcs, pageNo, nCountPerPage, extraParams, isSmartAlbum, policy, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Lists a directory through the controller. It copies the folder, photo and video counts but,
	 * unlike the other list methods, not the data count.
	 */
	public PhotoListData getFileListXML(String sortBy,String sortDirection,String dir,String policy ,final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					try{
						switch (state) {
							case 1:
								XMLGetListData data = (XMLGetListData) object;
								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getFileListXML(mConnectSession, event, sortBy, sortDirection, dir, policy, commandResultController);
			}
		}
		return getData;

	}

	/**
	 * Lists the items of one album or node through the controller, one page at a time, filtered by
	 * fileType and the media type string. Counts and items are copied on state 1.
	 */
	@Override
	public PhotoListData getAlbumPhotoVideoListXML(int pageNo,int fileType,String albumId,String nodeId,String sortBy,String sortAcs,String mediaTypeViewString,String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								XMLGetListData data = (XMLGetListData) object;
								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}
					}catch (QtsHttpException e) {
						e.printStackTrace();
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAlbumPhotoVideoListXML(mConnectSession, event, pageNo, fileType, albumId, nodeId, sortBy, sortAcs, mediaTypeViewString, policy, commandResultController);
			}
		}

		return getData;
	}

	/**
	 * Lists a folder through the controller and copies all four counts, including the data count.
	 */
	@Override
	public PhotoListData getFolderViewListXML(String folderName,String sortBy,String sortAcs,String policy,int pageNo ,String mediaType,final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								XMLGetListData data = (XMLGetListData) object;
								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());
								getData.setDataCount(data.getDataCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}
					} catch (QtsHttpException e) {
						e.printStackTrace();
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getFolderViewListXML(mConnectSession, event, folderName, sortBy, sortAcs, policy, pageNo, mediaType, commandResultController);
			}
		}

		return getData;
	}

	/**
	 * Lists all photos through the controller. Apart from the controller method it calls, it
	 * matches getAllPhotoListXML_V2.
	 */
	@Override
	@Deprecated
	public PhotoListData getAllPhotoListXML(String sortBy,String sortAcs,String mediaType,String policy,int pageNo,final QtsHttpCancelController cancel ) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								XMLGetListData data = (XMLGetListData) object;
								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());
								getData.setDataCount(data.getDataCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}

					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAllPhotoListXML(mConnectSession, event, sortBy, sortAcs, mediaType, policy, pageNo, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Same listener and arguments as getAllPhotoListXML, sent to the controller's V2 call.
	 */
	public PhotoListData getAllPhotoListXML_V2(String sortBy, String sortAcs, String mediaType, String policy, int pageNo, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								XMLGetListData data = (XMLGetListData) object;
								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());
								getData.setDataCount(data.getDataCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}

					}catch(QtsHttpException e){
						e.printStackTrace();
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAllPhotoListXML_V2(mConnectSession, event, sortBy, sortAcs, mediaType, policy, pageNo, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Gets per-date counts through the controller. Each XML timeline item is converted into an
	 * entry in server order.
	 */
	@Override
	public PhotoTimelineListData getTimelineCountListXML(int fileType, String albumId, String nodeId, String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoTimelineListData getData = new PhotoTimelineListData();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								XMLGetTimelineListData data = (XMLGetTimelineListData) object;
								for (int i = 0; i < data.getTimelineList().size(); i++) {
									XMLTimelineItem item = data.getTimelineList().get(i);
									getData.setList(ItemConvert.convertTimelineToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}

					} catch (QtsHttpException e) {
						e.printStackTrace();
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getTimelineCountListXML(mConnectSession, event, fileType, albumId, nodeId, policy, commandResultController);
			}
			
		}
		return getData;
	}

	/**
	 * Lists the items for one timeline date through the controller. dateInfo picks the date, and
	 * the four counts are copied along with the items.
	 */
	@Override
	public PhotoListData getTimelineItemListXML(int pageNo,int fileType,String albumId, String nodeId, String dateInfo, String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try{
						switch(state){
						case 1:
							XMLGetListData data = (XMLGetListData) object;
							getData.setFolderCount(data.getFolderCount());
							getData.setPhotoCount(data.getPhotoCount());
							getData.setVideoCount(data.getVideoCount());
							getData.setDataCount(data.getDataCount());

							for (int i = 0; i < data.getList().size(); i++) {
								XMLFileItem item = data.getList().get(i);
								getData.setList(ItemConvert.convertDataToEntry(item));
							}
							break;
						default:
							throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){

				mController.getTimelineItemListXML(mConnectSession, event, pageNo, fileType, albumId, nodeId, dateInfo, policy, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Search form of getTimelineCountListXML. extraParams is passed through to narrow the counts.
	 */
	@Override
	public PhotoTimelineListData searchTimelineCountListXML(int fileType, String extraParams,String albumId,String nodeId,String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoTimelineListData getData = new PhotoTimelineListData();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try{

						switch(state){
							case 1:
								XMLGetTimelineListData data = (XMLGetTimelineListData) object;
								for (int i = 0; i < data.getTimelineList().size(); i++) {
									XMLTimelineItem item = data.getTimelineList().get(i);
									getData.setList(ItemConvert.convertTimelineToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.searchTimelineCountListXML(mConnectSession, event, fileType, extraParams, albumId, nodeId, policy, commandResultController);
			}

		}
		return getData;
	}

	/**
	 * Search form of getTimelineItemListXML, with extraParams passed through.
	 */
	@Override
	public PhotoListData searchTimelineItemListXML(int pageNo,int fileType, String extraParams,String albumId,String nodeId,String dateInfo,String policy, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try{

						switch(state){
							case 1:
								XMLGetListData data = (XMLGetListData) object;

								getData.setFolderCount(data.getFolderCount());
								getData.setPhotoCount(data.getPhotoCount());
								getData.setVideoCount(data.getVideoCount());
								getData.setDataCount(data.getDataCount());

								for (int i = 0; i < data.getList().size(); i++) {
									XMLFileItem item = data.getList().get(i);
									getData.setList(ItemConvert.convertDataToEntry(item));
								}
								break;
							default:
								throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};

			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.searchTimelineItemListXML(mConnectSession, event, pageNo, fileType, extraParams, albumId, nodeId, dateInfo, policy, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Lists albums through the controller with paging. Only the main album list is copied; the
	 * palbum, slideshow and public lists that searchAlbumListXML reads are ignored here.
	 */
	@Override
	public PhotoAlbumData getAlbumListXML(String policy,int pageNo,int count ,boolean isSmartAlbum,boolean isAlbumInFaces, final QtsHttpCancelController cancel) throws Exception {
		final PhotoAlbumData getData = new PhotoAlbumData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							PhotoAlbumEntry album = new PhotoAlbumEntry();
							getData.setAlbumList(ItemConvert.convertAlbumToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAlbumListXML(mConnectSession, event, policy,pageNo, count, isSmartAlbum, isAlbumInFaces, commandResultController);
			}
		}
		return getData;
	}
	
	/**
	 * Overload that also passes a sort direction to the controller. It otherwise matches the paged
	 * getAlbumListXML.
	 */
	public PhotoAlbumData getAlbumListXML(String sortDirection, String policy,int pageNo ,int count,boolean isSmartAlbum, boolean isAlbumInFaces, final QtsHttpCancelController cancel) throws Exception {
		final PhotoAlbumData getData = new PhotoAlbumData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							getData.setAlbumList(ItemConvert.convertAlbumToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAlbumListXML(mConnectSession, event, sortDirection, policy, pageNo, count, isSmartAlbum, isAlbumInFaces, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Unpaged overload. It passes 0 for both page number and count and false for isAlbumInFaces.
	 */
	@Override
	public PhotoAlbumData getAlbumListXML(String policy,boolean isSmartAlbum, final QtsHttpCancelController cancel) throws Exception {
		final PhotoAlbumData getData = new PhotoAlbumData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetAlbumData data = (XMLGetAlbumData) object;
						for (int i = 0; i < data.getAlbumList().size(); i++) {
							XMLAlbumItem item = data.getAlbumList().get(i);
							PhotoAlbumEntry album = new PhotoAlbumEntry();
							getData.setAlbumList(ItemConvert.convertAlbumToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAlbumListXML(mConnectSession, event, policy, 0, 0, isSmartAlbum, false, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Lists all videos through the controller and copies the four counts and the converted items.
	 */
	@Override
	public PhotoListData getAllVideoListXML(String sort,String sortDirection,String photoFilter,String policy,int pageindex, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetListData data = (XMLGetListData) object;
						getData.setFolderCount(data.getFolderCount());
						getData.setPhotoCount(data.getPhotoCount());
						getData.setVideoCount(data.getVideoCount());
						getData.setDataCount(data.getDataCount());

						for (int i = 0; i < data.getList().size(); i++) {
							XMLFileItem item = data.getList().get(i);
							getData.setList(ItemConvert.convertDataToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAllVideoListXML(mConnectSession, event, sort, sortDirection,photoFilter,policy,pageindex,commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Lists all media through the controller. It has the same shape as getAllVideoListXML, with a
	 * different controller call.
	 */
	@Override
	public PhotoListData getAllMediaListXML(String sort,String sortDirection,String photoFilter,String policy,int pageindex, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetListData data = (XMLGetListData) object;
						getData.setFolderCount(data.getFolderCount());
						getData.setPhotoCount(data.getPhotoCount());
						getData.setVideoCount(data.getVideoCount());
						getData.setDataCount(data.getDataCount());

						for (int i = 0; i < data.getList().size(); i++) {
							XMLFileItem item = data.getList().get(i);
							getData.setList(ItemConvert.convertDataToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAllMediaListXML(mConnectSession, event, sort, sortDirection, photoFilter, policy, pageindex, commandResultController);
			}
		}
		return getData;
	}


	/**
	 * Lists recent items through the controller, narrowed by fileType and albumId and paged by
	 * pageindex and pageCount.
	 */
	@Override
	public PhotoListData getAllRecentlyListXML(int fileType, String albumId,String sort,String sortDirection,String photoFilter,String policy, int pageindex, int pageCount, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetListData data = (XMLGetListData) object;
						getData.setFolderCount(data.getFolderCount());
						getData.setPhotoCount(data.getPhotoCount());
						getData.setVideoCount(data.getVideoCount());
						getData.setDataCount(data.getDataCount());

						for (int i = 0; i < data.getList().size(); i++) {
							XMLFileItem item = data.getList().get(i);
							getData.setList(ItemConvert.convertDataToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getAllRecentlyListXML(mConnectSession, event, fileType, albumId, sort, sortDirection, photoFilter, policy, pageindex, pageCount, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Lists trash contents through the controller. getTrashListContent below is the direct JSON
	 * form.
	 */
	@Override
	public PhotoListData getTrashListXML(String sort,String sortDirection,String filter,String policy,int pageindex, final QtsHttpCancelController cancel) throws Exception {
		final PhotoListData getData = new PhotoListData();

		if(mController != null){

			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						XMLGetListData data = (XMLGetListData) object;
						getData.setFolderCount(data.getFolderCount());
						getData.setPhotoCount(data.getPhotoCount());
						getData.setVideoCount(data.getVideoCount());
						getData.setDataCount(data.getDataCount());

						for (int i = 0; i < data.getList().size(); i++) {
							XMLFileItem item = data.getList().get(i);
							getData.setList(ItemConvert.convertDataToEntry(item));
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getTrashListXML(mConnectSession, event, sort, sortDirection, filter, policy, pageindex, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Gets render devices through the controller. The listener copies status, count and devices
	 * into a local holder, but only the device list is returned. Without a controller, or with a
	 * firmware that fails the check, the list is empty.
	 */
	@Override
	public ArrayList<QCL_RenderDeviceInfo> getDmcRenderList(final QtsHttpCancelController cancel) throws Exception {
		final RenderDevicelist getData = new RenderDevicelist();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						RenderDevicelist data = (RenderDevicelist) object;
						getData.setStatus(data.getStatus());
						getData.setDeviceCount(data.getDeviceCount());
						getData.getDeviceList().addAll(data.getDeviceList());
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getDmcRenderList(mConnectSession, event, commandResultController);
			}
		}

		return getData.getDeviceList();
	}


	/**
	 * Gets one device's playback status through the controller. The listener copies the result
	 * into the object made here, and that object is returned even when no result arrived.
	 */
	@Override
	public QCL_DmcPlayerStatus getDmcPlaybackStatus(String device_uuid ,final QtsHttpCancelController cancel) throws Exception {
		final QCL_DmcPlayerStatus resultData = new QCL_DmcPlayerStatus();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						QCL_DmcPlayerStatus data = (QCL_DmcPlayerStatus) object;
						resultData.setDmcPlayerStatus(data);
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getDmcPlaybackStatus(device_uuid, mConnectSession, event, commandResultController);
			}
		}
		return resultData;
	}


	/**
	 * Gets a playlist page through the controller and keeps only the media entry of each item, in
	 * order. A null playlist in the result leaves the list empty.
	 */
	@Override
	public ArrayList<QCL_MediaEntry> getDmcPlayList(String playlistTitle , int pageIndex, int itemCount ,final QtsHttpCancelController cancel) throws Exception {
		final ArrayList<QCL_MediaEntry> resultData = new ArrayList<QCL_MediaEntry>();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						QTSHttpQphotoAPIResult apiResult = (QTSHttpQphotoAPIResult) object;
						ArrayList<QCL_PhotoPlayListItem> dmcPlayList = apiResult.getDMCListContent();
						if(dmcPlayList != null){
							for( int i=0 ; i<dmcPlayList.size() ; i++){
								resultData.add(dmcPlayList.get(i).getMediaEntry());
							}
						}
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getDmcPlayList(playlistTitle, pageIndex, itemCount, mConnectSession, event, commandResultController);
			}
		}

		return resultData;
	}

	/**
	 * Starts playback on a device by POSTing to dmc.php directly, then reads the player status
	 * from the XML reply with a SAX handler. On any parse failure the method still returns the
	 * empty status created here.
	 */
	@Override
	public QCL_DmcPlayerStatus dmcSetPlayContent(String device_uuid, String[] item_uuid, int start_offset,QtsHttpCancelController cancel) throws Exception {

		String xmlString = null;
		QCL_DmcPlayerStatus status = new QCL_DmcPlayerStatus();
		StringBuilder builder = new StringBuilder();
		// Each item ID is appended as its own f[] parameter with no URL encoding. Example: IDs
		// {"x","y"} with device "d" and offset 5 give "&a=playItems&d=d&t=5&f[]=x&f[]=y".
		for (int i=0; i<item_uuid.length; i++) {
			builder.append("&f[]="+item_uuid[i]);
		}
		String dataString = String.format("&a=%s&d=%s&t=%d", "playItems", device_uuid, start_offset)+builder.toString();
		DebugLog.log("dmcSetPlayContent dataString+"+dataString);

		// The returned array is used as a pair: index 0 is passed to doPost as the URL and index 1
		// as the request body.
		String[] requestURL = PSRequestConfig.formatHttpPostRequestString(mSession, "dmc.php", dataString, true, false);
		DebugLog.log("dmcSetPlayContent requestURL[0]:"+requestURL[0]);
		DebugLog.log("dmcSetPlayContent requestURL[1]:"+requestURL[1]);


		QtsHttpResponse response = QtsHttpConnection.doPost(mSession, requestURL[0], requestURL[1], cancel);
		int fail_code = response.getResponseCode();

		if(fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		xmlString = response.getContent();

		if( xmlString != null ) {
			// The reply is turned into bytes with the platform default charset before parsing.
			ByteArrayInputStream inStream = new ByteArrayInputStream(xmlString.getBytes());

			XMLHandlerDmcPlayerStatus xmlHandler = new XMLHandlerDmcPlayerStatus();
			try {
				SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
				SAXParser saxParser = saxParserFactory.newSAXParser();
				XMLReader xmlReader = saxParser.getXMLReader();
				if( xmlReader != null ) {
					// External entities in the server response are not resolved
					try {
						// If the parser does not support these features, the error is printed and
						// parsing goes on with the parser defaults.
						xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
						xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					} catch (SAXException e) {
						e.printStackTrace();
					}
					xmlReader.setContentHandler(xmlHandler);
					InputSource inSource = new InputSource();
					inSource.setByteStream(inStream);
					xmlReader.parse(inSource);
					// The status is replaced only after a complete parse. Errors in the three
					// catch blocks below are printed and leave the empty status in place.
					status= xmlHandler.getPlayerStatus();
				}
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return status;
	}

	/**
	 * Adds items to a device's queue by POSTing to dmc.php. The device ID goes in "t" here, while
	 * dmcSetPlayContent sends it in "d". Example: device "d" and IDs {"x"} give
	 * "&a=addContent&t=d&f[]=x". Only failure codes are checked; the reply body is read and
	 * discarded.
	 */
	@Override
	public void dmcAddPlayContent(String device_uuid, String[] item_uuid,QtsHttpCancelController cancel) throws Exception {
	    StringBuilder builder = new StringBuilder();
	    for (int i=0; i<item_uuid.length; i++) {
			builder.append("&f[]="+item_uuid[i]);
		}
		String dataString = String.format("&a=%s&t=%s", "addContent", device_uuid) + builder.toString();
		String[] requestURL = PSRequestConfig.formatHttpPostRequestString(mSession, "dmc.php", dataString, true, false);
		
		DebugLog.log("dmcAddPlayContent requestURL[0]:"+requestURL[0]);
		DebugLog.log("dmcAddPlayContent requestURL[1]:"+requestURL[1]);
		
		QtsHttpResponse response = QtsHttpConnection.doPost(mSession, requestURL[0], requestURL[1], cancel);
		int fail_code = response.getResponseCode();
		
		if(fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		response.getContent();			
	}

	/**
	 * Stops playback through the controller. An anonymous class cannot assign a local variable, so
	 * the listener writes to a one-element array. That value is copied right after the controller
	 * call, so the result is true only if the listener ran with state 1 before the call returned.
	 */
	@Override
	public boolean dmcStop(String device_uuid ,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcStop(device_uuid, mConnectSession, event, commandResultController);
				// False is returned as well when there is no controller or the firmware check
				// fails, because the request is never sent.
				resultFlag = succeeded[0];
			}
		}
	return resultFlag;  
	}

	/**
	 * Pauses playback. It uses the same one-element flag pattern as dmcStop.
	 */
	@Override
	public boolean dmcPause(String device_uuid, final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};

		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcPause(device_uuid, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;
	}

	/**
	 * Skips to the next item. It returns true only when the listener reported state 1 before the
	 * controller call returned.
	 */
	@Override
	public boolean dmcNext(String device_uuid, final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcNext(device_uuid, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;  
	}

	/**
	 * Goes back to the previous item, with the same flag handling as dmcNext.
	 */
	@Override
	public boolean dmcPrevious(String device_uuid,final QtsHttpCancelController cancel) throws Exception {

		boolean resultFlag = false;
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcPrevious(device_uuid, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;  
	}
	/**
	 * Seeks to seek_time on the device. The value is passed through unchanged, and its unit is
	 * decided by the controller.
	 */
	@Override
	public boolean dmcSeek(String device_uuid, long seek_time, final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcSeek(device_uuid, seek_time, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;  
	}

	/**
	 * Jumps to track_no in the device queue.
	 */
	@Override
	public boolean dmcJump(String device_uuid, int track_no,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcJump(device_uuid, track_no, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;  
	}

	/**
	 * Sets the play mode. Note that the controller method is named dmcPlayMode, not
	 * dmcSetPlayMode.
	 */
	@Override
	public boolean dmcSetPlayMode(String device_uuid, int play_mode,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcPlayMode(device_uuid, play_mode, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;  
	}

	/**
	 * Sets the device volume to value, passed through unchanged.
	 */
	@Override
	public boolean dmcVolume(String device_uuid, int value,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcVolume(device_uuid, value, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;    
	}

	/**
	 * Clears the device's playlist through the controller.
	 */
	@Override
	public boolean dmcRemovePlayList(String device_uuid,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcRemovePlayList(device_uuid, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;    
	}	

	/**
	 * Sets the slideshow interval. interval_time is passed through as a long.
	 */
	@Override
	public boolean dmcSetSlideShowInterval(String device_uuid, long interval_time,final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;  
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch (state) {
					case 1:
						succeeded[0] = true;
						break;
					default:
						throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcSetSlideShowInterval(device_uuid, interval_time, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;     
	}
	
	/**
	 * Resumes or starts playback on the device, with the same flag handling as the other dmc
	 * controller calls.
	 */
	@Override
	public boolean dmcPlay(String device_uuid, final QtsHttpCancelController cancel) throws Exception {
		boolean resultFlag = false;
		final boolean[] succeeded = {false};
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener(){
				@Override
				public void executeFinished(int state, Object object) {
				try{
					switch(state){
					case 1:
						succeeded[0] = true;
						break;
					default:throw (new QtsHttpException());
					}
				}catch(QtsHttpException e){
					e.printStackTrace();
				}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.dmcPlay(device_uuid, mConnectSession, event, commandResultController);
				resultFlag = succeeded[0];
			}
		}
		return resultFlag;
	}

	/**
	 * Gets the folder setting strings through the controller and copies the whole list from the
	 * result on state 1.
	 */
	@Override
	public ArrayList<String> getFolderSetting(final QtsHttpCancelController cancel) throws Exception {
		final ArrayList<String> getData = new ArrayList<>();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								QTSHttpQphotoAPIResult data = (QTSHttpQphotoAPIResult) object;
								getData.addAll(data.getXmlFodlerSettingList());
								break;
							default:
								throw (new QtsHttpException());
						}

					}catch(QtsHttpException e){
						e.printStackTrace();
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getFolderSetting(mConnectSession, event, commandResultController);
			}
		}

		return getData;
	}
	/**
	 * Gets the faces found in one photo. Like createNewAlbum, it writes the raw state to the
	 * caller's result controller, so a failure can be read there even though the exception stays
	 * inside the callback.
	 */
	@Override
	public ArrayList<FaceItem> getFaceInPhoto(String photoID,final QtsHttpCancelController cancel) throws Exception {
		final ArrayList<FaceItem> getData = new ArrayList<FaceItem>();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					cancel.getCommandResultController().setErrorCode(state);
					try {
						switch(state){
						case 1:
							QTSHttpQphotoAPIResult data = (QTSHttpQphotoAPIResult) object;
							getData.addAll(data.getXmlFaceItemList());
							break;
						default:
							throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
					
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getFaceInPhoto(mConnectSession, event, photoID, commandResultController);
			}
		}
		
		return getData;
	}

	/**
	 * Gets camera brand names through the controller. The list is empty unless state 1 arrives.
	 */
	@Override
	public ArrayList<String> getCameraBrand(final QtsHttpCancelController cancel) throws Exception {
		final ArrayList<String> getData = new ArrayList<>();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
							case 1:
								QTSHttpQphotoAPIResult data = (QTSHttpQphotoAPIResult) object;
								getData.addAll(data.getXmlCameraBrandList());
								break;
							default:
								throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}
				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getCameraBrand(mConnectSession, event, commandResultController);
			}
		}
		return getData;
	}
	/**
	 * Gets all tag strings through the controller.
	 */
	@Override
	public ArrayList<String> getTagList(final QtsHttpCancelController cancel) throws Exception{
		final ArrayList<String> getData = new ArrayList<>();
		if(mController != null){
			ResultEventObjectListener event = new ResultEventObjectListener() {
				@Override
				public void executeFinished(int state, Object object) {
					try {
						switch(state){
						case 1:
							QTSHttpQphotoAPIResult data = (QTSHttpQphotoAPIResult) object;
							getData.addAll(data.getXmlTagList());
							break;
						default:
							throw (new QtsHttpException());
						}
					}catch(QtsHttpException e){
						e.printStackTrace();
					}

				}
			};
			QBW_CommandResultController commandResultController = cancel.getCommandResultController();
			if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFiremwareVersion())){
				mController.getTagList(mConnectSession, event, commandResultController);
			}
		}
		return getData;
	}

	/**
	 * Requests a token from user.php with a getToken action and maps the JSON reply onto
	 * PSWebSocketToken. There is no empty-body check, so an empty reply makes Jackson throw.
	 */
	@Override
	public PSWebSocketToken getWebSocketToken(QtsHttpCancelController cancel) throws Exception {
		String method = "";
		method = String.format("&a=%s", "getToken");
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "user.php", method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] getWebSocketToken destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		ObjectMapper mapper = getConfiguredObjectMapper();
		return mapper.readValue(responseStr, PSWebSocketToken.class);
	}

	/**
	 * Asks stream.php for the status of the given token. The token is inserted without URL
	 * encoding, so it must already be valid query text.
	 */
	@Override
	public PSVideoInstantUploadResponse checkVideoInstantUploadStatus(String token, QtsHttpCancelController cancel) throws Exception {
		String method = "";
		method = String.format("&a=%s&token=%s", "status", token);
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "stream.php", method, true, false);

		DebugLog.log("ContentValues---[Nimbus-photo] checkVideoInstantUploadStatus destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		ObjectMapper mapper = getConfiguredObjectMapper();
		return mapper.readValue(responseStr, PSVideoInstantUploadResponse.class);
	}

	/**
	 * The first character of itemId selects the endpoint and the rest is the ID. Example: "f123"
	 * queries photo.php with f=123, and "v9" queries video.php with f=9. Other prefixes leave the
	 * endpoint empty. An empty itemId throws from substring. A reply that cannot be parsed is
	 * printed and gives null.
	 */
	@Override
	public PSItemInfoResponse getItemInfo(String itemId, String accessCode, QtsHttpCancelController cancel) throws Exception{
		String serviceExtension = "";
		if (itemId.startsWith("f")) {
			serviceExtension = "photo.php";
		} else if (itemId.startsWith("v")) {
			serviceExtension = "video.php";
		}

		String method = "";
		method = String.format("&a=%s&f=%s", "getInfo", itemId.substring(1, itemId.length()));
		// The access code is added only when it is non-empty, and it is inserted without URL
		// encoding.
		if (accessCode != null && !accessCode.isEmpty()) {
			method += String.format("&ac=%s", accessCode);
		}
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] getItemInfo destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		PSItemInfoResponse psItemInfoResponse = null;
		try {
			ObjectMapper mapper = getConfiguredObjectMapper();
			psItemInfoResponse = mapper.readValue(responseStr, PSItemInfoResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return psItemInfoResponse;
	}

	/**
	 * Adds the "v" or "f" prefix for the given type and delegates to the two-argument getItemInfo.
	 * Example: ("123", "video") queries "v123". Any other type returns null without a request, and
	 * a null type throws from the string switch.
	 */
	@Override
	public PSItemInfoResponse getItemInfo(String photoPrivateId, String photoType, String accessCode, QtsHttpCancelController cancel) throws Exception {
		String standardJSONPhotoId = new String(photoPrivateId);
		PSItemInfoResponse item = null;
		switch (photoType) {
			case TYPE_VIDEO:
				standardJSONPhotoId = "v" + standardJSONPhotoId;
				return getItemInfo(standardJSONPhotoId, accessCode, cancel);

			case TYPE_PHOTO:
				standardJSONPhotoId = "f" + standardJSONPhotoId;
				return getItemInfo(standardJSONPhotoId, accessCode, cancel);

			default:
				break;
		}
		return item;
	}

	/**
	 * A new JSON mapper is made on each call. It ignores unknown properties, matches names without
	 * regard to case, and accepts a single value where an array is expected, so a lone object
	 * still fills a list field.
	 */
	private ObjectMapper getConfiguredObjectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		return mapper;
	}

	/**
	 * XML counterpart, with the same leniency on unknown and differently cased names but without
	 * the single-value-as-array option.
	 */
	private ObjectMapper getXmlObjectMapper() {
		ObjectMapper mapper = new XmlMapper();
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
		return mapper;
	}

	/**
	 * Tells video.php to keep an HLS stream alive for the given photo and token. It uses the
	 * overload that takes an explicit URL template under /video/api/, and only the failure codes
	 * are checked; the body is not read.
	 */
	@Override
	public void keepHLSAlive(String photoId, String token, QtsHttpCancelController cancel) throws Exception {
		String method = "";
		method = String.format("&a=%s&f=%s&tid=%s&vt=%s", "display", photoId, token, "keep_HLS_alive");
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "%s://%s:%s/video/api/%s?", "video.php", method, true, false);

		DebugLog.log("ContentValues---[Nimbus-photo] keepHLSAlive destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
	}

	/**
	 * Same request shape as keepHLSAlive, but the vt value asks video.php to interrupt the stream.
	 */
	@Override
	public void stopHLSStream(String photoId, String token, QtsHttpCancelController cancel) throws Exception {
		String method = "";
		method = String.format("&a=%s&f=%s&tid=%s&vt=%s", "display", photoId, token, "INTERRUPT_HLS");
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "%s://%s:%s/video/api/%s?", "video.php", method, true, false);

		DebugLog.log("ContentValues---[Nimbus-photo] stopHLSStream destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
	}

	/**
	 * Changes only the session host and the one port that matches isHttps; the other port keeps
	 * its value. mServer is not changed.
	 */
	@Override
	public void updateHostNameAndPort(String hostName, boolean isHttps, int port) {
		mSession.setHostName(hostName);
		if (isHttps) {
			mSession.setSSLPortNum(port);
		} else {
			mSession.setPortNum(port);
		}
	}

	/**
	 * Requests one page of albums from list.php as JSON. Example:
	 * ("albums","DESC","name",null,0,50) sends "&t=albums&sd=DESC&s=name&p=0&c=50". The returned
	 * object is never null, and its list stays empty for an empty body or an unhandled album type.
	 */
	@Override
	public PSAlbumData getAlbumList(String albumType, String sortDirection, String sortBy, String subfolder, int offset, int count, QtsHttpCancelController cancel) throws Exception {
		PSAlbumData psAlbumData = new PSAlbumData();

		String method = "";
		method = String.format("&t=%s&sd=%s&s=%s&p=%d&c=%d", albumType, sortDirection, sortBy, offset, count);
		if (subfolder != null && !subfolder.isEmpty()) {
			// subfolder is appended raw, so it must bring its own leading '&' and encoding.
			method += subfolder;
		}
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "list.php", method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] getAlbumList destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}

		String responseStr = result.getContent();

		if (responseStr != null && !responseStr.isEmpty()) {

			ObjectMapper mapper = getConfiguredObjectMapper();

			switch (albumType) {
				// Four album kinds share one response shape. Each wrapper's content is cast to
				// PSAlbumItem, and the total comes from dataCount.
				case "albums":
				case "smartAlbums":
				case "timelapseAlbums":
				case "burstAlbums":
					PSResponse.AlbumListResponse albumListResponse = mapper.readValue(responseStr, PSResponse.AlbumListResponse.class);
					psAlbumData.status = albumListResponse.status;
					for (PSResponse.Wrapper wrapper: albumListResponse.data) {
						PSAlbumItem item = (PSAlbumItem)wrapper.content;
						psAlbumData.data.add(PSAlbumData.transferTo(item));
					}
					psAlbumData.count = albumListResponse.dataCount;
					break;
				// Face albums use their own response type, and each item is converted with the
				// album type. The count is not set in this branch.
				case "faces":
					PSResponse.FaceAlbumResponse faceAlbumResponse = mapper.readValue(responseStr, PSResponse.FaceAlbumResponse.class);
					psAlbumData.status = faceAlbumResponse.status;
					for (PSResponse.Wrapper wrapper: faceAlbumResponse.data) {
						PSFaceAlbum item = (PSFaceAlbum)wrapper.content;
						psAlbumData.data.add(PSAlbumData.transferTo(item, albumType));
					}
					break;
			}
		}

		return psAlbumData;
	}

	/**
	 * Maps the album type to a tree request and returns that tree's dataCount. Types outside the
	 * three listed return -1 without a request, and an empty reply also leaves -1.
	 */
	@Override
	public int getAlbumCount(String albumType, QtsHttpCancelController cancel) throws Exception {
        int count = -1;
		String requestParam = "";
		switch (albumType) {
			case "albums":
				requestParam = "albumTree";
				break;
			case "smartAlbums":
				requestParam = "smartAlbumTree";
				break;
			case "faces":
				requestParam = "faceTree";
				break;
		}

		if (requestParam.isEmpty()) {
            return count;
		} else {
			String method = "";
			method = String.format("&t=%s", requestParam);
			String destURL = PSRequestConfig.formatHttpRequestString(mSession, "list.php", method, true, true);

			DebugLog.log("ContentValues---[Nimbus-photo] getAlbumList destUrl:" + destURL);

			QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
			int fail_code = result.getResponseCode();
			if (fail_code == 84 || fail_code == 96) {
				throw (new QtsHttpException());
			} else if (fail_code == 101) {
				throw (new QtsHttpServerNotExistException());
			} else if (fail_code == 102) {
				throw (new QtsHttpSSLCertificateException());
			}

			String responseStr = result.getContent();

			if (responseStr != null && !responseStr.isEmpty()) {
				ObjectMapper mapper = getConfiguredObjectMapper();

				PSResponse.AlbumTreeResponse albumTreeResponse = mapper.readValue(responseStr, PSResponse.AlbumTreeResponse.class);

				count = albumTreeResponse.dataCount;
			}
		}
		return count;
	}

	/**
	 * Checks whether the server can transcode video.
	 * @return 1 if video can be transcoded, otherwise:
	 * -1: CAYIN licence invalid
	 * -2: CAYIN station not enabled
	 * -3: Video Station not enabled
	 * -4: Video Station not enabled and firmware older than 4.5.1
	 * @throws Exception
	 */
	@Override
	public int isCanVideoTranscode(QCL_Server server, QtsHttpCancelController cancel) throws Exception {
		// The firmware check against "4.5.1" decides which branch below applies. The session
		// firmware comes from login.
		boolean greaterFW451 = QCL_FirmwareParserUtil.validNASFWversion("4.5.1", mSession.getFiremwareVersion());
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "user.php", "", true, true);

		// POSTs to user.php with an empty body and reads the reply as JSON. A null response or an
		// empty body leaves psUser null, and the branches below handle that case.
		QtsHttpResponse response = QtsHttpConnection.doPost(mSession, destURL, "", cancel);

		PSUser psUser = null;
		if (response != null) {
			String jsonStr = response.getContent();

			if (jsonStr != null && !jsonStr.isEmpty()) {
				DebugLog.log("jsonStr: " + jsonStr);

				ObjectMapper mapper = getConfiguredObjectMapper();

				psUser = mapper.readValue(jsonStr, PSUser.class);
			} else {
				DebugLog.log("210312 - jsonStr is invalid, jsonStr:" + jsonStr);
			}
		} else {
			DebugLog.log("210312 - qtsHttpResponse is null");
		}

		// With the firmware check passing, the flags are checked in order: videostation, then msp,
		// then msp_license. The first one that is not 1 decides the code. Example: 1, 1, 0 returns
		// -1, and 1, 0 returns -2 without looking at the licence.
		if (greaterFW451) {
			// 4.5.1 up
			if (psUser != null) {
				// check Video Station
				if (psUser.videostation == 1) {
					// check CAYIN
					if (psUser.msp == 1) {
						// check CAYIN licence
						if (psUser.msp_license == 1) {
							// ready for video transcode
						} else {
							// CAYIN licence invalid
							DebugLog.log("210312 - isCanVideoTranscode fail by CAYIN licence invalid");
							return -1;
						}
					} else {
						// CAYIN station invalid
						DebugLog.log("210312 - isCanVideoTranscode fail by CAYIN station invalid");
						return -2;
					}
				} else {
					// Video Station invalid
					DebugLog.log("210312 - isCanVideoTranscode fail by Video Station not enabled");
					return -3;
				}
			} else {
				// abnormal case, but still can transcode
				return 1;
			}
		} else if (psUser != null) {
			// Video Station invalid
			if (psUser.videostation == 0) {
				// 4.5.1 under
				DebugLog.log("210312 - isCanVideoTranscode fail by Video Station not enabled and FW < 4.5.1");
				return -4;
			} else if (psUser.videostation == -1) {
				// 4.5.1 under, and Photo station not return Video Station enabled status, check again
				if (server != null) {
					// Logs into the system station as a separate connection, built from the given
					// server's last address, credentials and certificate flag. Its exceptions
					// propagate to the caller.
					Context context = mSession.getContext();
					QtsHttpServerInfo info = new QtsHttpServerInfo(QCL_BoxServerUtil.transferHostNameToIP(server.getLastConnectAddr()), server.getUsername(), server.getPassword(), server.isSSL(), server.getName(), server.getUniqueID(), server.isSslCertificatePass());
					QtsHttpServer qtsHttpServer = new QtsHttpServer(info, context);
					qtsHttpServer.login(QtsHttpStationType.QTS_HTTP_STATION_TYPE_SYSTEM, cancel);
					QtsHttpSystem qtsHttpSystem = (QtsHttpSystem) qtsHttpServer.openSystem();
					if (qtsHttpSystem != null) {
						// The package status is read only for an admin ("1"). A non-admin user
						// skips the check and gets 1.
						if (qtsHttpSystem.getIsAdmin().equals("1")) {
							SYSAppCenterQPKGEntry entry = new SYSAppCenterQPKGEntry();
							// QPKG type 0: Video Station
							entry.setQpkgType(0);
							entry = qtsHttpSystem.getQPKGStatus(entry, cancel);
							String videoStationVer = entry.getVersion();
							boolean isEnabled = entry.isEnabled();

							if (!isEnabled) {
								DebugLog.log("210312 - isCanVideoTranscode fail by Video Station not enabled and FW < 4.5.1, videoStationVer:" + videoStationVer);
								return -4;
							}
						}
					}
				}
			}
		}
		return 1; // can transcode
	}
	
	/**
	 * Sets keywords directly on photo.php or video.php. Only TYPE_VIDEO selects video.php; every
	 * other type, including unknown ones, uses photo.php. The keyword is sent with spaces as
	 * "%20", so "sea side" becomes "sea%20side", and append is sent as "1" or "0". It returns true
	 * whenever no exception is thrown; the body is only logged.
	 */
	public boolean editTagV2(String photoID ,String type ,String keyword , boolean append, final QtsHttpCancelController cancel) throws Exception {
		String serviceExtension = "";
		switch (type) {
			case TYPE_VIDEO:
				serviceExtension = "video.php";
				break;
				
			case TYPE_PHOTO:
			default:
				serviceExtension = "photo.php";
				break;
		}

		String method = "";
		method = String.format("&f=%s&a=%s&keyword=%s&append=%s", photoID, "setKeyword", replaceBlank(URLEncoder.encode(keyword, "UTF-8")), append ? "1" : "0");
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] editTagV2 destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		return true;

	}
	
	/**
	 * Sets a color label directly. The color value is inserted without URL encoding. It returns
	 * true whenever the transport succeeds.
	 */
	public boolean editColorLabelV2(String photoID, String type, String keyword, final QtsHttpCancelController cancel) throws Exception {
		String serviceExtension = "";
		switch (type) {
			case TYPE_VIDEO:
				serviceExtension = "video.php";
				break;

			case TYPE_PHOTO:
			default:
				serviceExtension = "photo.php";
				break;
		}

		String method = "";
		method = String.format("&f=%s&a=%s&color=%s", photoID, "setColorLabel", keyword);
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] editColorLabelV2 destUrl:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		return true;
	}
	
	/**
	 * Sets a rating through the setRatings action. The value passed as keyword goes into the
	 * rating parameter without encoding.
	 */
	public boolean editRatingV2(String photoID, String type, String keyword ,final QtsHttpCancelController cancel) throws Exception {
		String serviceExtension = "";
		switch (type) {
			case TYPE_VIDEO:
				serviceExtension = "video.php";
				break;

			case TYPE_PHOTO:
			default:
				serviceExtension = "photo.php";
				break;
		}
		
		String method = "";
		method = String.format("&f=%s&a=%s&rating=%s", photoID, "setRatings", keyword);
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] editColorLabelV2 editRatingV2:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		return true;

	}
	
	/**
	 * Sets the description through the setComment action. The text is URL-encoded with spaces as
	 * "%20".
	 */
	public boolean editDescriptionV2(String photoID, String type, String keyword, final QtsHttpCancelController cancel) throws Exception {
		String serviceExtension = "";
		switch (type) {
			case TYPE_VIDEO:
				serviceExtension = "video.php";
				break;

			case TYPE_PHOTO:
			default:
				serviceExtension = "photo.php";
				break;
		}

		String method = "";
		method = String.format("&f=%s&a=%s&comment=%s", photoID, "setComment", replaceBlank(URLEncoder.encode(keyword, "UTF-8")));
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] editColorLabelV2 editRatingV2:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		return true;
	}
	
	/**
	 * Sets the title through the setTitle action. Encoding and endpoint choice match
	 * editDescriptionV2.
	 */
	public boolean editTitleV2(String photoID, String type, String keyword, final QtsHttpCancelController cancel) throws Exception {
		String serviceExtension = "";
		switch (type) {
			case TYPE_VIDEO:
				serviceExtension = "video.php";
				break;

			case TYPE_PHOTO:
			default:
				serviceExtension = "photo.php";
				break;
		}

		String method = "";
		method = String.format("&f=%s&a=%s&title=%s", photoID, "setTitle", replaceBlank(URLEncoder.encode(keyword, "UTF-8")));
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] editColorLabelV2 editRatingV2:" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
		return true;
	}
	 
	/**
	 * Runs a list.php query built by the callers below and maps the JSON reply onto a general list
	 * response, then converts it with PSDataConvertHelper. requestParam must already be encoded
	 * query text starting with '&'. An empty reply makes Jackson throw.
	 */
	public PhotoListData getList(String requestParam, QtsHttpCancelController cancel) throws Exception
	{
		PhotoListData psData = null;
		String method  = requestParam;
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "list.php", method, true, true);
		// For a TV-remote server, show_all=1 is appended after the rest of the query.
		if(mServer.isTVRemote())
		    destURL +="&show_all=1";
		DebugLog.log("ContentValues---[Nimbus-photo] getList :" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();

		ObjectMapper mapper = getConfiguredObjectMapper();
		PSResponse.GeneralListResponse listResponse = mapper.readValue(responseStr, PSResponse.GeneralListResponse.class);
		if (listResponse != null) {
			psData = PSDataConvertHelper.convertResponseToRealData(listResponse);
		}
		DebugLog.log(responseStr);
		return psData;
	}

	/**
	 * Runs a list.php timeline query and converts the per-date counts. The converter's reverse
	 * flag is true only when sortDirection is exactly "ASC". "asc" counts as descending, and a
	 * null direction throws.
	 */
	public PhotoTimelineListData getTimelineCountList(String requestParam, String sortDirection, QtsHttpCancelController cancel) throws Exception
	{
		PhotoTimelineListData psData = null;
		String method  = requestParam;
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, "list.php", method, true, true);
		DebugLog.log("ContentValues---[Nimbus-photo] getTimelineCountList :" + destURL);

		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();

		ObjectMapper mapper = getConfiguredObjectMapper();
		PSResponse.TimelineDateCountResponse listResponse = mapper.readValue(responseStr, PSResponse.TimelineDateCountResponse.class);
		boolean reverse = false;
		if (sortDirection.equals("ASC")) {
			reverse = true;
		}
		if (listResponse != null) {
			psData = PSDataConvertHelper.convertResponseToRealData(listResponse, reverse);
		}
		DebugLog.log(responseStr);
		return psData;
	}

	/**
	 * Locale.US keeps %d output in ASCII digits whatever the device locale. Example: offset 0,
	 * count 100 and a null subfolder end the query with "&p=0&c=100". contentType and filter are
	 * inserted without encoding.
	 */
	public PhotoListData getListContent(String contentType, String filter, String sortBy, String sortDirection, String subfolder, int offset, int count, QtsHttpCancelController cancel) throws Exception
	{
		String method = String.format(Locale.US, "&t=%s&h=%s&s=%s&sd=%s&p=%d&c=%d%s", contentType, filter, sortBy, sortDirection, offset, count, (subfolder == null? "": subfolder));
		return getList(method, cancel);
	}

	/**
	 * Fixes the type to "trash" and sends no filter parameter. Otherwise it builds the same query
	 * as getListContent.
	 */
	public PhotoListData getTrashListContent(String sortBy, String sortDirection, String subfolder, int offset, int count, QtsHttpCancelController cancel) throws Exception
	{
		String method = String.format(Locale.US, "&t=%s&s=%s&sd=%s&p=%d&c=%d%s", "trash", sortBy, sortDirection, offset, count, (subfolder == null? "": subfolder));
		return getList(method, cancel);
	}

	/**
	 * Face photo lists identify the album with nid; every other type uses a. Example:
	 * ("facePhotos","7",...) sends "&t=facePhotos&nid=7&...".
	 */
	public PhotoListData getAlbumContentList(String albumType, String albumId, String sortBy, String sortDirection, String subfolder, int offset, int count, QtsHttpCancelController cancel) throws Exception
	{
		String albumIdParam = "a";
		switch (albumType) {
			case "facePhotos":
				albumIdParam = "nid";
				break;
		}
		String method = String.format(Locale.US, "&t=%s&"+ albumIdParam +"=%s&s=%s&sd=%s&p=%d&c=%d%s", albumType, albumId, sortBy, sortDirection, offset, count, (subfolder == null? "": subfolder));
		return getList(method, cancel);
	}

	/**
	 * A TV-remote server asks for folderPhotos, and others ask for folderItems. The path is fully
	 * encoded with spaces as "%20", so "/Pics/My Trip" becomes "%2FPics%2FMy%20Trip".
	 */
	public PhotoListData getFolderList(String path, String filter, String sortBy, String sortDirection, String subfolder, int offset, int count, QtsHttpCancelController cancel) throws Exception
	{
		String typeParam = mServer.isTVRemote() ? "folderPhotos" : "folderItems";

		String method = String.format(Locale.US, "&t=%s&dir=%s&s=%s&sd=%s&p=%d&c=%d%s", typeParam, replaceBlank(URLEncoder.encode(path, "UTF-8")), sortBy, sortDirection, offset, count, (subfolder == null? "": subfolder));
		return getList(method, cancel);
	}

	/**
	 * Builds a timeline query with type, filter and direction and passes the direction on, so the
	 * count converter can order the dates.
	 */
	public PhotoTimelineListData getTimelineCountList(String contentType, String filter, String sortDirection, String subfolder, QtsHttpCancelController cancel) throws Exception
	{

		String method = String.format(Locale.US, "&t=%s&h=%s&sd=%s%s", contentType, filter, sortDirection, (subfolder == null? "": subfolder));

		return getTimelineCountList(method, sortDirection, cancel);
	}

	/**
	 * Face timelines identify the album with nid; every other type uses a. Example:
	 * ("faceTimeline","3","DESC",null) sends "&t=faceTimeline&nid=3&sd=DESC".
	 */
	public PhotoTimelineListData getAlbumTimelineCountList(String albumType, String albumId, String sortDirection, String subfolder, QtsHttpCancelController cancel) throws Exception
	{
		String albumIdParam = "a";
		switch (albumType) {
			case "faceTimeline":
				albumIdParam = "nid";
				break;
		}
		String method = String.format(Locale.US, "&t=%s&"+ albumIdParam +"=%s&sd=%s%s", albumType, albumId, sortDirection, (subfolder == null? "": subfolder));
		return getTimelineCountList(method, sortDirection, cancel);
	}

	/**
	 * Sends the action in param with each entry of filePaths as an f[] value, to video.php for
	 * TS_VIDEO and to photo.php otherwise. Example: ("video","x",{"1","2"}) sends
	 * "&a=x&f[]=1&f[]=2". Values are not encoded, and the body is only logged.
	 */
	public void delete(String type, String param, String[] filePaths, QtsHttpCancelController cancel) throws Exception
	{
		String serviceExtension = "";
		
		switch (type) {
			case TYPE_VIDEO:{
				serviceExtension = "video.php";
			}
			break;
				
			case TYPE_PHOTO:
			default:{
				serviceExtension = "photo.php";
			}
			break;

		}
		
		StringBuilder builder = new StringBuilder();
		for (int i=0; i< filePaths.length; i++) {
			builder.append("&f[]="+filePaths[i]);
		}
		String method = String.format("&a=%s%s", param, builder.toString());
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] delete:" + destURL);
		
		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
	}
	
	/**
	 * Rotates a photo on photo.php. degree is inserted as given, and only failure codes are
	 * checked.
	 */
	public void rotatePhoto(String photoID, String degree, QtsHttpCancelController cancel) throws Exception
	{
		String serviceExtension = "photo.php";
		String method = String.format("&a=%s&f=%s&degree=%s", "rotate", photoID, degree);
		String destURL = PSRequestConfig.formatHttpRequestString(mSession, serviceExtension, method, true, true);

		DebugLog.log("ContentValues---[Nimbus-photo] rotatePhoto:" + destURL);
		
		QtsHttpResponse result = QtsHttpConnection.setRequest(mSession, destURL, cancel);
		int fail_code = result.getResponseCode();
		if (fail_code == 84 || fail_code == 96) {
			throw (new QtsHttpException());
		} else if (fail_code == 101) {
			throw (new QtsHttpServerNotExistException());
		} else if (fail_code == 102) {
			throw (new QtsHttpSSLCertificateException());
		}
		String responseStr = result.getContent();
		DebugLog.log(responseStr);
	}

	public void logout() {
	}

}
