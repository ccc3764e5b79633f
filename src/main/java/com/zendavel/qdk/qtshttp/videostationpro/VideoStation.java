/*
 * Client for a network storage server's video HTTP API, covering sign-in, browsing and searching
 * videos, folders, timelines, collections, TV shows, the trash can and subtitles, and remote
 * control of playback devices. The constructor copies server details into a QtsHttpSession, and
 * login stores the server's session id there; later calls mostly check isLogin and put that id
 * into every URL. Each request builds a query string for one of the video/api scripts, sends it
 * through QtsHttpConnection.setRequest, turns transport codes 84, 96, 101 and 102 into exceptions,
 * then parses the XML or JSON body into entry objects. Many list and count calls share a few
 * private URL builders and parsers. Device-control calls raise the session timeout for one request
 * and restore the saved value afterwards.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpServerInfo;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpAuthorizationFailedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpForceSSLRedirectException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNetworkTimeoutException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpStationNotEnabledException;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.codec.binary.Base64;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import java.util.ArrayList;
import org.xml.sax.SAXException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPlayOnAirplayException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpRenderNotFoundException;
import com.zendavel.qdk.qtshttp.IQtsHttpTransferedProgressListener;
import com.lanmetro.common.library.sdcard.QCL_File;
import java.io.File;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkInfo;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkResponse;

/**
 * Besides the two station interfaces, the class is Parcelable, but only the fields written in
 * writeToParcel travel through a parcel. The connection session in mSession is neither written nor
 * read, so an instance rebuilt from a parcel has no session.
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {
    /**
     * Prefix used by the log lines of login, the privilege query, logout and the station-info
     * refresh; the other methods write their own literal prefix with the same leading text.
     */
    private final static String TAG = "[QNAP-QDK]---";
    /**
     * Every URL builder picks one of these two schemes from the session's secure flag and pairs it
     * with the matching port: the SSL port for https and the plain port for http.
     */
    private final static String SSLON = "https://";
    private final static String SSLOFF = "http://";
    private final static String GET_SHARE_FILE_URL = "http://%s:%s/video/play.php?a=%s";
    private final static String GET_SECURE_SHARE_FILE_URL = "http://%s:%s/video/play.php?a=%s";
    private final static int MEDIA_TO_COLLECTION_ADD = 0x0;
    private final static int MEDIA_TO_COLLECTION_REMOVE = 0x1;
    private final static int TV_SHOW_TO_COLLECTION_ADD = 0x2;
    private final static int GET_COLLECTION_COUNT = 0x0;
    private final static int GET_COLLECTION_LIST = 0x1;
    private static final String FW4_2_0 = "4.2.0";
    /**
     * Same value as the literal 80000 and 80 * 1000 that the device-control methods put on the
     * session while their request runs.
     */
    private static final int DMC_COMMAND_EXTEND_TIMEOUT = 80000;

    private final static int API_VIEW_MODE_TIMELINE = 0;
    private final static int API_VIEW_MODE_FOLDER = 1;
    private final static int API_VIEW_MODE_LIST = 2;
    private final static int API_COLLECTION_TYPE_PUBLIC = 0;
    private final static int API_COLLECTION_TYPE_PRIVATE = 1;
    private final static int API_COLLECTION_TYPE_QSYNC = 2;
    private final static int API_COLLECTION_TYPE_COLLECTION = 3;
    private final static int API_COLLECTION_TYPE_TRASHCAN = 4;
    private final static int API_COLLECTION_TYPE_CLASSIFICATION = 5;
    private final static int API_COLLECTION_TYPE_TV_VIDEO = 6;

    /**
     * Rotation values indexed by the degreeIndex argument of addVideoTranscode: index 0 sends -1,
     * index 1 sends 90, and so on up to index 4, which sends 360. An index outside 0 to 4 throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    private int[] degreeValue = new int[]{ -1, 90, 180, 270, 360};
    /**
     * Paired with transCodeMaskValue by position: each bit set in the transCodeIndex argument
     * selects the label at the same index. Bit 1 selects 240P, bit 8 selects 720P and bit 32
     * selects original, so 1 + 8 = 9 produces "240P|720P".
     */
    private int[] transCodeBitMask = new int[]{1,2,4,8,16,32};
    private String[] transCodeMaskValue = new String[]{"240P", "360P", "480P", "720P", "1080P", "original"};
    /**
     * Filled by login, partly refreshed by updateStationInfo, and extended with privilege entries
     * by getPrivilegeSetting; it stays null until a login reaches the parsing branch. It is the
     * object returned by the no-argument getStationInformation.
     */
    private VSStationInfo stationInfo;
    /**
     * When true, every media, collection, timeline and TV-show list request gets "&show_all=1"
     * appended.
     */
    private boolean isGetListWithoutThumbIndex = false;
    /**
     * Copy of the server session id that login stores through setSid. The URL-only helpers (file,
     * thumbnail, poster, cover and HLS links) read this field, while request methods read
     * mSession.getSID(); it is also written to and read back from the parcel.
     */
    private String sid;

    /**
     * Changes only this field; the session's SID and therefore isLogin are unaffected, so the URL
     * helpers can carry an id while request methods still see no login.
     */
    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getSid() {
        return sid;
    }
    /**
     * Timeout given to the constructor. The device-control methods raise the session timeout
     * temporarily and put this value back in their finally blocks.
     */
    private int mTimeout;
    /**
     * Parcel factory: createFromParcel hands the parcel to the protected constructor, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<VideoStation> CREATOR = new Creator<VideoStation>() {
        @Override
        public VideoStation createFromParcel(Parcel in) {
            return new VideoStation(in);
        }

        @Override
        public VideoStation[] newArray(int size) {
            return new VideoStation[size];
        }
    };

    /**
     * Reads the fields in the same order writeToParcel writes them (both int arrays, the string
     * array, sid, stationInfo, the flag as a byte, the timeout); changing either side alone
     * misaligns every later value. mSession is not restored here.
     */
    protected VideoStation(Parcel in) {
        this.degreeValue = in.createIntArray();
        this.transCodeBitMask = in.createIntArray();
        this.transCodeMaskValue = in.createStringArray();
        this.sid = in.readString();
        this.stationInfo = in.readParcelable(VSStationInfo.class.getClassLoader());
        // The flag travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        this.isGetListWithoutThumbIndex = in.readByte() != 0;
        this.mTimeout = in.readInt();
    }

    /**
     * Shared by every request: it holds host, both ports, the secure flag, credentials, the server
     * session id, the optional system sid and the current timeout, and is handed to each
     * QtsHttpConnection call.
     */
    private QtsHttpSession mSession;

    /**
     * Builds a fresh session from the server info and the given ports, agent name, timeout and
     * context. Both ports are stored; each request chooses one from the secure flag taken from
     * serverInfo.isSecureMode().
     */
    public VideoStation(QtsHttpServerInfo serverInfo, int portNum, int SSLportNum, String agentName, int timeoutValue, Context context) {
        mSession = new QtsHttpSession();
        mSession.setHostName(serverInfo.getHostName());
        mSession.setComputerName(serverInfo.getComputerName());
        mSession.setUserName(serverInfo.getUserName());
        mSession.setPassword(serverInfo.getPassword());
        mSession.setSecureConnection(serverInfo.isSecureMode());
        mSession.setPortNum(portNum);
        mSession.setSSLPortNum(SSLportNum);
        mSession.setAgentName(agentName);
        mSession.setTimeOutMilliseconds(timeoutValue);
        // Kept separately because several device-control requests overwrite the session timeout
        // and need the original value to put back.
        mTimeout = timeoutValue;
        mSession.setContext(context);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
        mSession.setIsRemember(serverInfo.isRemember());
        mSession.setQtoken(serverInfo.getQtoken());
    }

    /**
     * A non-empty value makes login send it as the ssid parameter instead of user name and
     * password; the null check covers an instance with no session.
     */
    public void setSystemSid(String sid) {
        if (mSession != null) {
            mSession.setSystemSid(sid);
        }
    }

    /**
     * Stored on the session only; how it is sent is left to the connection code.
     */
    public void setXForwardIp(String xForwardIp) {
        if (mSession != null) {
            mSession.setXForwardIp(xForwardIp);
        }
    }

    /**
     * Logged in means the session SID is non-null and has at least one non-blank character after
     * trimming, so null, "" and "   " all count as logged out. login sets the SID only after the
     * server returns a non-empty sid.
     */
    public boolean isLogin() {
        if(mSession.getSID()!=null) {
            if(mSession.getSID().trim().length()!=0)
                return true;
            else
                return false;
        }else {
            return false;
        }
    }

    /**
     * A new mapper is built per call. Unknown JSON properties are ignored and property names match
     * case-insensitively, so extra or differently cased fields in the share-link, volume and
     * share-folder replies do not fail the read.
     */
    private ObjectMapper getConfiguredObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();

        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        return objectMapper;
    }

    /**
     * Replaces the host and only one port: the SSL port when isSecure is true, otherwise the plain
     * port. The session's secure flag is not changed, so which port is used next still depends on
     * the earlier setting.
     */
    @Override
    public void updateHostNameAndPort(String hostName, boolean isSecure, int port) {
        mSession.setHostName(hostName);

        if (isSecure) {
            mSession.setSSLPortNum(port);
        } else {
            mSession.setPortNum(port);
        }
    }

    /**
     * Signs in and, on success, stores the session id and firmware version in the session and
     * rebuilds stationInfo from the same reply. A reply that ends in an authentication failure
     * while a system sid was used clears that sid and repeats the login with user name and
     * password.
     */
    @Override
    public void login(final QtsHttpCancelController cancelController) throws Exception {
        String strUserName = "";
        String strPassword = "";
        String strURL = "";

        /** check session */
        if (mSession == null) {
            DebugLog.log(TAG + "QCL_Session can't be null");
            return;
        }

        // The user name is URL-encoded and then passed through StringTranslator.replaceBlank
        // before it is placed in the query string.
        strUserName = URLEncoder.encode(mSession.getUserName(), "UTF-8");
        strUserName = StringTranslator.replaceBlank(strUserName);
        String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        Base64 encoder = new Base64();
        // The password is Base64-encoded from its UTF-8 bytes and then URL-encoded, because Base64
        // output can contain '+', '/' and '='. For example "ab" becomes "YWI=" and then "YWI%3D".
        String pass = URLEncoder.encode(new String(encoder.encode(mSession.getPassword().getBytes("UTF-8"))),"UTF-8");

        strPassword = pass;

        String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);
        boolean isSystemSidLogin = false;
        String param;
        // A stored system sid takes priority over the credentials; isSystemSidLogin records which
        // form was sent so the failure handling below knows whether a retry with credentials is
        // possible.
        if(!TextUtils.isEmpty(mSession.getSystemSid())) {
            param = String.format("a=login&ssid=%s", mSession.getSystemSid());
            isSystemSidLogin = true;
        }else {
            param = String.format("a=login&u=%s&p=%s", strUserName, strPassword);
        }
        // Endpoint is video/api/user.php on the chosen scheme, host and port; the parameters are
        // appended after the log line so they stay out of it.
        strURL = String.format("%s/video/api/user.php?", domain);

        // the login parameters carry credentials and are kept out of the log
        DebugLog.log(TAG + "------[QNAP-Video] login destUrl:" + strURL);

        strURL += param;

        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, cancelController);

        DebugLog.log(TAG + "------[QNAP-Video] login getResponseCode:" + qtsHttpResponse.getResponseCode());

        // Transport codes map as follows: 84 throws the timeout exception, 96 the
        // station-not-enabled exception, 105 a generic exception, 112 a forced-SSL redirect, 101
        // server-not-exist and 102 the certificate exception. Any other code means a body to
        // parse.
        if (qtsHttpResponse.getResponseCode() == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (qtsHttpResponse.getResponseCode() == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (qtsHttpResponse.getResponseCode() == 105) {
            throw new QtsHttpException();
        } else if (qtsHttpResponse.getResponseCode() == 112) {
            // content of a forced SSL redirect is "ip:port"
            QtsHttpForceSSLRedirectException exceptionObject = new QtsHttpForceSSLRedirectException();
            // The redirect target is read from the body as "address:port". Only a split into
            // exactly two parts sets both values on the exception; otherwise it is thrown without
            // a target, as with an IPv6 address that contains more colons.
            String ipAndPortString = qtsHttpResponse.getContent();
            String[] ipAndPort = ipAndPortString.split(":");
            if (ipAndPort != null && ipAndPort.length == 2) {
                String ipAddress = ipAndPort[0];
                String port = ipAndPort[1];

                exceptionObject.setRedirectIPAddress(ipAddress);
                exceptionObject.setRedirectPort(port);
            }
            throw exceptionObject;
        } else if (qtsHttpResponse.getResponseCode() == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (qtsHttpResponse.getResponseCode() == 102) {
            throw new QtsHttpSSLCertificateException();
        } else {
            String tempString = qtsHttpResponse.getContent();
            DebugLog.log(TAG + "------[QNAP-Video] login xmlstring:" + tempString);

            QCL_CommonFunctions common = new QCL_CommonFunctions(tempString);
            String status = common.getTagValue("status");
            // A reply with no status tag is treated as a failed authorization before any other tag
            // is read.
            if(TextUtils.isEmpty(status)) {
                throw new QtsHttpAuthorizationFailedException();
            }
            String msg = common.getTagValue("msg");
            // When the system sid was rejected, the sid is cleared and login runs again. The
            // second call sees an empty system sid and takes the credential path, so the recursion
            // goes at most one level deep.
            if(!TextUtils.isEmpty(msg) && msg.toLowerCase().startsWith("authentication failed") &&
                    isSystemSidLogin) {
                mSession.setSystemSid("");
                login(cancelController);
                return;
            }
            // Status "95" throws the permission exception. Status "94" is a failed authorization
            // for a credential login but triggers the same clear-and-retry for a system-sid login.
            if (status.equalsIgnoreCase("95")) {
                throw new QtsHttpPermissionDeniedException();
            } else if(status.equalsIgnoreCase("94")) {
                if(!isSystemSidLogin) {
                    throw new QtsHttpAuthorizationFailedException();
                } else {
                    mSession.setSystemSid("");
                    login(cancelController);
                    return;
                }
            }
            // Without a sid the login counts as failed even when the status passed the earlier
            // checks.
            String SID = common.getTagValue("sid");
            if(SID.isEmpty()) {
                throw new QtsHttpAuthorizationFailedException();
            }
            
            // The id goes both to the session, which request methods and isLogin read, and to the
            // sid field, which the URL helpers read.
            mSession.setSID(SID);
            setSid(SID);
            // This firmware string is what compareNASFWversion later compares with "4.2.0" when a
            // list request chooses between the albumVideos and videos list types.
            String firmwareVersion = common.getTagValue("builtinFirmwareVersion");
            mSession.setFiremwareVersion(firmwareVersion);

            // stationInfo is replaced rather than updated. Each numeric tag that is empty falls
            // back to a default (0 for most fields, 1 for x_multizone, -1 for MSP_license), and a
            // non-numeric value makes parseInt throw NumberFormatException out of login after the
            // SID has already been stored.
            stationInfo = new VSStationInfo();
            stationInfo.setStatus(!common.getTagValue("status").equals("") ? Integer.parseInt(common.getTagValue("status")) : 0);
            stationInfo.setIsAdmin(!common.getTagValue("is_admin").equals("") ? Integer.parseInt(common.getTagValue("is_admin")) : 0);
            stationInfo.setSid(common.getTagValue("sid"));
            stationInfo.setUserId(common.getTagValue("usr_id"));
            stationInfo.setUserName(common.getTagValue("usr_name"));
            stationInfo.setUserIp(common.getTagValue("usr_ip"));
            stationInfo.setUserEmail(common.getTagValue("usr_email"));
            stationInfo.setUserHome(common.getTagValue("usr_home"));
            stationInfo.setUserRecycle(common.getTagValue("usr_recycle"));
            stationInfo.setRtTranscode(common.getTagValue("rt_transcode"));
            stationInfo.setQsync(common.getTagValue("qsync"));
            stationInfo.setTranscodeServer(common.getTagValue("transcodeServer"));
            stationInfo.setNotification(common.getTagValue("notification"));
            stationInfo.setLastLogin(!common.getTagValue("last_login").equals("") ? Long.parseLong(common.getTagValue("last_login")) : 0);
            stationInfo.setLoginCount(!common.getTagValue("login_count").equals("") ? Integer.parseInt(common.getTagValue("login_count")) : 0);
            stationInfo.setWritable(common.getTagValue("writable"));
            stationInfo.setReadonly(common.getTagValue("readonly"));
            stationInfo.setDeny(common.getTagValue("deny"));
            stationInfo.setPhotoShares(common.getTagValue("photoShares"));
            stationInfo.setVideoShares(common.getTagValue("videoShares"));
            stationInfo.setMultimedia(common.getTagValue("multimedia"));
            stationInfo.setDoubleConfirm(common.getTagValue("doubleConfirm"));
            stationInfo.setQuickGuide(common.getTagValue("quickGuide"));
            stationInfo.setXSearch(!common.getTagValue("x_search").equals("") ? Integer.parseInt(common.getTagValue("x_search")) : 0);
            stationInfo.setXDownload(!common.getTagValue("x_download").equals("") ? Integer.parseInt(common.getTagValue("x_download")) : 0);
            stationInfo.setXTranscode(!common.getTagValue("x_transcode").equals("") ? Integer.parseInt(common.getTagValue("x_transcode")) : 0);
            stationInfo.setXRtt(!common.getTagValue("x_rtt").equals("") ? Integer.parseInt(common.getTagValue("x_rtt")) : 0);
            // Unlike the other capability flags, a missing x_multizone defaults to 1 rather than
            // 0.
            stationInfo.setXMultizone(!common.getTagValue("x_multizone").equals("") ? Integer.parseInt(common.getTagValue("x_multizone")) : 1);
            stationInfo.setIsMobile(common.getTagValue("is_mobile"));
            stationInfo.setStartTime(!common.getTagValue("s_start_time").equals("") ? Long.parseLong(common.getTagValue("s_start_time")) : 0);
            stationInfo.setLastVisit(!common.getTagValue("s_last_visit").equals("") ? Long.parseLong(common.getTagValue("s_last_visit")) : 0);
            stationInfo.setDefaultLat(common.getTagValue("defaultLat"));
            stationInfo.setDefaultLon(common.getTagValue("defaultLon"));
            stationInfo.setAuthBy(common.getTagValue("auth_by"));
            stationInfo.setCredential(common.getTagValue("credential"));
            stationInfo.setBuiltinFirmwareVersion(common.getTagValue("builtinFirmwareVersion"));
            stationInfo.setAppVersion(common.getTagValue("appVersion"));
            stationInfo.setAppBuildNum(!common.getTagValue("appBuildNum").equals("") ? Long.parseLong(common.getTagValue("appBuildNum")) : 0);
            stationInfo.setAuth(!common.getTagValue("auth").equals("") ? Integer.parseInt(common.getTagValue("auth")) : 0);
            stationInfo.setSharedVideosDefaultUpload(common.getTagValue("defaultUpload"));
            stationInfo.setFuncBits(!common.getTagValue("func_bits").equals("") ? Long.parseLong(common.getTagValue("func_bits")) : 0);
           
            stationInfo.setQdmsFuncBits(!common.getTagValue("qdms_func_bits").equals("") ? Long.parseLong(common.getTagValue("qdms_func_bits")) : 0);
            stationInfo.setUserHomePath(common.getTagValue("usr_home_path"));
            // A missing MSP_license becomes -1, the same default updateStationInfo and
            // getStationInformation use.
            stationInfo.setMSP_license(!common.getTagValue("MSP_license").equals("") ? Integer.parseInt(common.getTagValue("MSP_license")) : -1);
            stationInfo.setCreate_share(!common.getTagValue("create_share").equals("") ? Integer.parseInt(common.getTagValue("create_share")) : 0);
            stationInfo.setSystemModelName(common.getTagValue("systemModelName"));
            stationInfo.setDisplayModelName(common.getTagValue("displayModelName"));
            stationInfo.setCuid(common.getTagValue("cuid"));
        }
    }

    /**
     * Fetches the local users' settings from user.php, page 1 with up to 1000 rows, and appends
     * one privilege entry per user to stationInfo. stationInfo must already exist, as it does
     * after a successful login.
     */
    private void getPrivilegeSetting(final QtsHttpCancelController cancelController) throws Exception {
        final String METHOD_GET_USERS_MT_SETTING = "a=get_users_mt_setting&sid=%s&type=local&p=%s&c=%s";

        String strURL;
        String param;
        String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);

        // The session id fills the first placeholder and the literals 1 and 1000 fill p and c,
        // giving "a=get_users_mt_setting&sid=<id>&type=local&p=1&c=1000".
        param = String.format(METHOD_GET_USERS_MT_SETTING, mSession.getSID(), 1, 1000);
        strURL = String.format("%s/video/api/user.php?", domain);
        strURL += param;

        QtsHttpResponse qtsHttpResponse;

        DebugLog.log(TAG + "------[QNAP-Video] getPrivilegeSetting destUrl:" + strURL);

        qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, cancelController);

        // Here 84 and 96 both become the generic exception, unlike login, which distinguishes
        // them.
        if (qtsHttpResponse.getResponseCode() == 84 ||
                qtsHttpResponse.getResponseCode() == 96) {
            throw new QtsHttpException();
        } else if (qtsHttpResponse.getResponseCode() == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (qtsHttpResponse.getResponseCode() == 102) {
            throw new QtsHttpSSLCertificateException();
        } else {
            String tempString = qtsHttpResponse.getContent();

            DebugLog.log(TAG + "------[QNAP-Video] getPrivilegeSetting xmlstring:" + tempString);

            InputStream inputStream = new ByteArrayInputStream(tempString.getBytes());
            SAXParserFactory spf = null;
            SAXParser sp = null;
            XMLReader xr = null;
            VSXmlPrivilegeParser myXMLHandler = null;
            VSXmlPrivilegeResult xmlResult = null;

            spf = SAXParserFactory.newInstance();
            sp = spf.newSAXParser();
            xr = sp.getXMLReader();
            if (xr != null) {
                myXMLHandler = new VSXmlPrivilegeParser();
                xr.setContentHandler(myXMLHandler);

                InputSource is = new InputSource();
                is.setByteStream(inputStream);

                xr.parse(is);

                // The parsed result is read through a static accessor on the parser class, not
                // through the handler instance created above.
                xmlResult = VSXmlPrivilegeParser.getXMLData();
                // Status "1" marks success. Each row i takes its id, name and both rights from
                // four parallel lists; a right is granted only when its value is exactly "1".
                if (xmlResult.getStatus().equals("1")) {
                    for (int i = 0; i < xmlResult.getItemCount(); i++) {
                        VSPrivilegeEntry item = new VSPrivilegeEntry();
                        item.setUserId(xmlResult.getUserId().get(i));
                        item.setUserName(xmlResult.getUserName().get(i));
                        item.setHasRealTimeTranscodeRight(xmlResult.getHasRTT().get(i).equals("1"));
                        item.setHasMultizoneRight(xmlResult.getHasMultizone().get(i).equals("1"));
                        stationInfo.setPrivilegeList(item);
                    }
                }
            }
        }
    }

    /**
     * Ends the server session through user.php with a=logout. The call uses a new cancel
     * controller, so it cannot be cancelled from outside, and the body is only logged, not
     * checked. The stored SID is not cleared, so isLogin still returns true afterwards.
     */
    @Override
    public void logout() throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);

        String param = "a=logout";
        String strURL = String.format("%s/video/api/user.php?", domain);
        strURL += param;

        param = String.format("&sid=%s", mSession.getSID());
        strURL += param;

        DebugLog.log(TAG + "------[QNAP-Video] logout destUrl:" + strURL);

        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, new QtsHttpCancelController());

        if (qtsHttpResponse.getResponseCode() == 84 ||
                qtsHttpResponse.getResponseCode() == 96) {
            throw new QtsHttpException();
        } else if (qtsHttpResponse.getResponseCode() == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (qtsHttpResponse.getResponseCode() == 102) {
            throw new QtsHttpSSLCertificateException();
        } else {
            String tempString = qtsHttpResponse.getContent();

            DebugLog.log(TAG + "------[QNAP-Video] logout xmlstring:" + tempString);
        }
    }

    /**
     * Re-reads func_bits, qdms_func_bits and MSP_license from user.php into the existing
     * stationInfo. Does nothing when stationInfo is null; createPlaylistOnDMCPlayer calls it
     * before sending a playlist.
     */
    private void updateStationInfo(QtsHttpCancelController cancelController) {
        if (stationInfo != null) {
            try {
                String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
                int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
                String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);
                String param = String.format("sid=%s", mSession.getSID());
                String strURL = String.format("%s/video/api/user.php?", domain);
                strURL += param;

                DebugLog.log(TAG + "------[QNAP-Video] updateStationInfo destUrl:" + strURL);

                QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, cancelController);

                if (qtsHttpResponse.getResponseCode() == 84 ||
                        qtsHttpResponse.getResponseCode() == 96 ||
                        qtsHttpResponse.getResponseCode() == 101 ||
                        qtsHttpResponse.getResponseCode() == 102) {
                    // error responses leave the station info unchanged
                } else {
                    String tempString = qtsHttpResponse.getContent();

                    DebugLog.log(TAG + "------[QNAP-Video] updateStationInfo xmlstring:" + tempString);

                    QCL_CommonFunctions common = new QCL_CommonFunctions(tempString);

                    // The three fields are set one after another, so a non-numeric value stops the
                    // update partway and leaves the fields already set in place.
                    stationInfo.setFuncBits(!common.getTagValue("func_bits").equals("") ? Long.parseLong(common.getTagValue("func_bits")) : 0);
                    stationInfo.setQdmsFuncBits(!common.getTagValue("qdms_func_bits").equals("") ? Long.parseLong(common.getTagValue("qdms_func_bits")) : 0);
                    stationInfo.setMSP_license(!common.getTagValue("MSP_license").equals("") ? Integer.parseInt(common.getTagValue("MSP_license")) : -1);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public VSStationInfo getStationInformation() {
        return stationInfo;
    }

    /**
     * Fetches a fresh copy of a few user settings into a new VSStationInfo. It does not replace
     * the stationInfo field. Success is status 1; any other number throws the invalid-parameter
     * exception, and a non-numeric status throws NumberFormatException.
     */
    @Override
    public VSStationInfo getStationInformation(QtsHttpCancelController mTaskCtrl) throws Exception {
        String qtsUrlString = "";
        QtsHttpResponse httpResonse;

        if (mSession.isSecureConnection()) {
            qtsUrlString = "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum();
        } else {
            qtsUrlString = "http://" + mSession.getHostName() + ":" + mSession.getPortNum();
        }

        String destUrlString = "";
        String destParam = "";

        destUrlString = String.format("%s/video/api/user.php?", qtsUrlString);
        destParam = String.format("sid=%s", mSession.getSID());
        destUrlString += destParam;

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getStationInformation destUrl:" + destUrlString);
        httpResonse = QtsHttpConnection.setRequest(mSession, destUrlString, mTaskCtrl);
        int responseCode = httpResonse.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        }
        if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        }
        if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getStationInformation xmlstring:" + xmlstring);
        QCL_CommonFunctions xmlTagResult = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(xmlTagResult.getTagValue("status"));
        VSStationInfo videoStationInfo = new VSStationInfo();

        // Only seven fields are filled: writable, readonly, default upload, MSP_license (default
        // -1), qsync, home and video shares; everything else in the returned object stays at its
        // defaults.
        if(status == 1) {
            videoStationInfo.setWritable(xmlTagResult.getTagValue("writable"));
            videoStationInfo.setReadonly(xmlTagResult.getTagValue("readonly"));
            videoStationInfo.setSharedVideosDefaultUpload(xmlTagResult.getTagValue("defaultUpload"));
            videoStationInfo.setMSP_license(!xmlTagResult.getTagValue("MSP_license").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("MSP_license")) : -1);
            videoStationInfo.setQsync(xmlTagResult.getTagValue("qsync"));
            videoStationInfo.setUserHome(xmlTagResult.getTagValue("usr_home"));
            videoStationInfo.setVideoShares(xmlTagResult.getTagValue("videoShares"));
            return videoStationInfo;
        }
        else{
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Builds the display URL for a video without contacting the server. Media type 2 gets
     * "<scheme><host>:<port>/video/api/video.php?a=display&sid=<sid>&f=<id>"; any other type, a
     * null entry, an empty id or no login gives "".
     */
    @Override
    public String getMediaFileUrl(VSMediaEntry mediaEntry) {
        if(isLogin() && mediaEntry != null && !mediaEntry.getMediaId().isEmpty()) {
            if (mediaEntry.getMediaType() == 2) {
                return String.format("%s%s:%s/video/api/%s.php?a=display&sid=%s&f=%s",
                        mSession.isSecureConnection() ? "https://" : "http://",
                        mSession.getHostName(),
                        mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                        "video",
                        sid,
                        mediaEntry.getMediaId());
            } else {
                return "";
            }
        }else {
            return "";
        }
    }

    @Override
    public String getMediaThumbUrl(VSMediaEntry mediaEntry, int thumbSize) {
        if (isLogin() && mediaEntry != null && !mediaEntry.getMediaId().isEmpty()) {
            // Videos (type 2) get "&t=video" appended; every other type uses the same thumbnail
            // URL without it. thumbSize fills the s parameter unchanged.
            if(mediaEntry.getMediaType() == 2) {
                return String.format("%s%s:%s/video/api/thumb.php?s=%s&sid=%s&m=display&f=%s&t=video",
                        mSession.isSecureConnection() ? "https://" : "http://",
                        mSession.getHostName(),
                        mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                        thumbSize,
                        sid,
                        mediaEntry.getMediaId());
            } else {
                return String.format("%s%s:%s/video/api/thumb.php?s=%s&sid=%s&m=display&f=%s",
                        mSession.isSecureConnection() ? "https://" : "http://",
                        mSession.getHostName(),
                        mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                        thumbSize,
                        sid,
                        mediaEntry.getMediaId());
            }
        }else {
            return "";
        }
    }

    /**
     * Only videos get a poster URL, and the f parameter is the entry's poster path, not its media
     * id. The media id is not checked here, unlike the other URL helpers.
     */
    @Override
    public String getPosterUrl(VSMediaEntry mediaEntry) {
        if(isLogin() && mediaEntry != null && mediaEntry.getMediaType() == 2) {
            return String.format("%s%s:%s/video/api/thumb.php?sid=%s&m=display&f=%s&t=poster",
                    mSession.isSecureConnection() ? "https://" : "http://",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                    sid,
                    mediaEntry.getPosterPath());
        }else {
            return "";
        }
    }

    /**
     * The cover id stored in the collection entry is requested as a video thumbnail, so a
     * collection cover uses the same thumb.php form as a video's thumbnail.
     */
    @Override
    public String getCollectionCoverThumbUrl(VSCollectionEntry collectionEntry, int thumbSize) {
        if(isLogin() && collectionEntry != null && !collectionEntry.getCollecionId().isEmpty()) {
            return String.format("%s%s:%s/video/api/thumb.php?s=%s&sid=%s&m=display&f=%s&t=video",
                    mSession.isSecureConnection() ? "https://" : "http://",
                    mSession.getHostName(),
                    mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                    thumbSize,
                    sid,
                    collectionEntry.getCollectionCover());
        }else {
            return "";
        }
    }
    /**
     * Builds the HLS playlist URL without checking login or the entry. For media id "abc", track 3
     * and resolution "720P" it ends in "/video/abc.m3u8?sid=<sid>&tid=3&s=720P"; a null entry
     * throws NullPointerException.
     */
    @Override
    public String getHlsPlayUrl(VSMediaEntry mediaEntry, String streamResolution, long audioTrackID){
        return String.format("%s%s:%s/video/%s.m3u8?sid=%s&tid=%s&s=%s",
                mSession.isSecureConnection() ? "https://" : "http://",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                mediaEntry.getMediaId(),
                sid,
                audioTrackID,
                streamResolution);
    }

    /**
     * Builds share-link variants for one collection from the access info: each address family
     * yields an http link on the HTTP port and an https link on the HTTPS port. Returns null when
     * not logged in or the collection id is empty.
     */
    @Override
    public VSMediaShareUrlList getCollectionShareUrl(VSCollectionEntry collectionEntry, VSNasInfo nasInfo) {
        if(isLogin() && collectionEntry != null && !collectionEntry.getCollecionId().isEmpty()) {
            VSMediaShareUrlList shareUrlList = new VSMediaShareUrlList();
            // LAN addresses pair with the internal ports, while the external address, DDNS names
            // and cloud name use the external ports; for an id "7" each link ends in
            // "/video/play.php?a=7".
            if(!nasInfo.getNasLocalIP().isEmpty()) {
                shareUrlList.setNasLocalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                        nasInfo.getNasLocalIP(),
                        nasInfo.getInternalHttpPort(),
                        collectionEntry.getCollecionId()));
                shareUrlList.setSecureNasLocalIPUrl(String.format("https://" + "%s:%s/video/play.php?a=%s",
                        nasInfo.getNasLocalIP(),
                        nasInfo.getInternalHttpsPort(),
                        collectionEntry.getCollecionId()));
            }
            if(!nasInfo.getNasExternalIP().isEmpty()) {
                    shareUrlList.setNasExternalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getNasExternalIP(),
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId()));
                    shareUrlList.setSecureNasExternalIPUrl(String.format("https://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getNasExternalIP(),
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId()));
            }
            // Each DDNS name adds one http and one https link, kept in two lists with matching
            // positions.
            if(nasInfo.getDdnsList() != null) {
                ArrayList<String> ddnsUrlList = new ArrayList<>();
                ArrayList<String> securDdnsUrlList = new ArrayList<>();
                for(String ddns : nasInfo.getDdnsList()) {
                    String ddnsUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
                            ddns,
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId());
                    String securDdnsUrl = String.format("https://" + "%s:%s/video/play.php?a=%s",
                            ddns,
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId());
                    ddnsUrlList.add(ddnsUrl);
                    securDdnsUrlList.add(securDdnsUrl);
                }
                shareUrlList.setNasDDNSUrlList(ddnsUrlList);
                shareUrlList.setSecureNasDDNSUrlList(securDdnsUrlList);
            }
            if(!nasInfo.getMyCloudNasName().isEmpty()) {
                    shareUrlList.setMyCloudNasNameUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getMyCloudNasName(),
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId()));
                    shareUrlList.setSecureMyCloudNasNameUrl(String.format("https://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getMyCloudNasName(),
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId()));
            }
            // Every address in the LAN list adds its own pair, in addition to the single LAN
            // address handled above.
            if(nasInfo.getNasLocalIPList() != null) {
                ArrayList<String> internalUrlList = new ArrayList<>();
                ArrayList<String> securInternalUrlList = new ArrayList<>();
                for(String internalIP : nasInfo.getNasLocalIPList()) {
                    String internalUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
                            internalIP,
                            nasInfo.getInternalHttpPort(),
                            collectionEntry.getCollecionId());
                    String securInternalUrl = String.format("https://" + "%s:%s/video/play.php?a=%s",
                            internalIP,
                            nasInfo.getInternalHttpsPort(),
                            collectionEntry.getCollecionId());
                    internalUrlList.add(internalUrl);
                    securInternalUrlList.add(securInternalUrl);
                }
                shareUrlList.setNasLocalIPUrlList(internalUrlList);
                shareUrlList.setSecureNasLocalIPUrlList(securInternalUrlList);
            }

            return shareUrlList;
        }else {
            return null;
        }
    }

    /**
     * Reads one video's details through video.php?a=getInfo. Success here is status 0, unlike
     * user.php, where 1 means success; any other number throws the invalid-parameter exception.
     */
    @Override
    public VSMediaEntry getMediaInfo(VSMediaEntry mediaEntry, QtsHttpCancelController mTaskCtrl) throws Exception {
        QtsHttpResponse httpResonse;
        String qtsUrlString = "";
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }

        if (mSession.isSecureConnection()) {
            qtsUrlString = "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum();
        } else {
            qtsUrlString = "http://" + mSession.getHostName() + ":" + mSession.getPortNum();
        }

        String destUrlString;
        String destParam;

        destUrlString = String.format("%s/video/api/video.php?", qtsUrlString);
        destParam = String.format("a=getInfo&sid=%s&f=%s", mSession.getSID(), mediaEntry.getMediaId());

        destUrlString += destParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMediaInfo destUrl:" + destUrlString);
        httpResonse = QtsHttpConnection.setRequest(mSession, destUrlString, mTaskCtrl);
        int responseCode = httpResonse.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        }
        if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        }
        if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMediaInfo xmlstring:" + xmlstring);
        QCL_CommonFunctions xmlTagResult = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(xmlTagResult.getTagValue("status"));
        VSMediaEntry tempMediaEntry = new VSMediaEntry();
        // Each numeric tag falls back to 0 when empty; a non-numeric value throws
        // NumberFormatException.
        if(status == 0) {
            tempMediaEntry.setAddToDbTime(xmlTagResult.getTagValue("AddToDbTime"));
            tempMediaEntry.setColorLevel(!xmlTagResult.getTagValue("ColorLevel").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("ColorLevel")) : 0);
            tempMediaEntry.setComment(xmlTagResult.getTagValue("comment"));
            tempMediaEntry.setDateCreated(xmlTagResult.getTagValue("DateCreated"));
            tempMediaEntry.setDateModified(xmlTagResult.getTagValue("DateModified"));
            tempMediaEntry.setDateTime(xmlTagResult.getTagValue("dateTime"));
            tempMediaEntry.setDuration(xmlTagResult.getTagValue("Duration"));
            tempMediaEntry.setFilename(xmlTagResult.getTagValue("cFilename"));
            tempMediaEntry.setFileSize(!xmlTagResult.getTagValue("iFileSize").equals("") ? Long.parseLong(xmlTagResult.getTagValue("iFileSize")) : 0);
            tempMediaEntry.setHeight(!xmlTagResult.getTagValue("iHeight").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("iHeight")) : 0);
            tempMediaEntry.setMediaId(xmlTagResult.getTagValue("id"));
            tempMediaEntry.setImportYearMonthDay(xmlTagResult.getTagValue("ImportYearMonthDay"));
            tempMediaEntry.setKeywords(xmlTagResult.getTagValue("keywords"));
            // "folder" maps to media type 1 and "video" to 2; any other value leaves the type as
            // the new entry holds it.
            if(xmlTagResult.getTagValue("MediaType").equals("folder")) {
                tempMediaEntry.setMediaType(1);
            } else if (xmlTagResult.getTagValue("MediaType").equals("video")) {
                tempMediaEntry.setMediaType(2);
            }
            tempMediaEntry.setMime(xmlTagResult.getTagValue("mime"));
            tempMediaEntry.setOrientation(xmlTagResult.getTagValue("Orientation"));
            tempMediaEntry.setMask(!xmlTagResult.getTagValue("mask").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("mask")) : 0);
            // The path joins prefix and file name with no separator added, so prefix "/Movies/"
            // and name "a.mp4" give "/Movies/a.mp4".
            tempMediaEntry.setPath(xmlTagResult.getTagValue("prefix") + xmlTagResult.getTagValue("cFilename"));
            tempMediaEntry.setPictureTitle(xmlTagResult.getTagValue("cPictureTitle"));
            tempMediaEntry.setPrefix(xmlTagResult.getTagValue("prefix"));
            tempMediaEntry.setRating(!xmlTagResult.getTagValue("rating").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("rating")) : 0);
            tempMediaEntry.setUid(xmlTagResult.getTagValue("uid"));
            tempMediaEntry.setWidth(!xmlTagResult.getTagValue("iWidth").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("iWidth")) : 0);
            tempMediaEntry.setYearMonth(xmlTagResult.getTagValue("YearMonth"));
            tempMediaEntry.setYearMonthDay(xmlTagResult.getTagValue("YearMonthDay"));
            // A resolution flag is false only when its tag is exactly "0"; an empty tag counts as
            // available. So V720P "1" or "" gives true and "0" gives false. ProjectionType uses
            // the same rule.
            tempMediaEntry.setHasV240p(xmlTagResult.getTagValue("V240P").equals("") || !xmlTagResult.getTagValue("V240P").equals("0"));
            tempMediaEntry.setHasV360p(xmlTagResult.getTagValue("V360P").equals("") || !xmlTagResult.getTagValue("V360P").equals("0"));
            tempMediaEntry.setHasV480p(xmlTagResult.getTagValue("V480P").equals("") || !xmlTagResult.getTagValue("V480P").equals("0"));
            tempMediaEntry.setHasV720p(xmlTagResult.getTagValue("V720P").equals("") || !xmlTagResult.getTagValue("V720P").equals("0"));
            tempMediaEntry.setHasV1080p(xmlTagResult.getTagValue("V1080P").equals("") || !xmlTagResult.getTagValue("V1080P").equals("0"));
            tempMediaEntry.setHasVoriginalRTT(xmlTagResult.getTagValue("Voriginal").equals("") || !xmlTagResult.getTagValue("Voriginal").equals("0"));
            tempMediaEntry.setRealPath(xmlTagResult.getTagValue("realpath"));
            tempMediaEntry.setProjectionType(xmlTagResult.getTagValue("ProjectionType").equals("") || !xmlTagResult.getTagValue("ProjectionType").equals("0"));
            return tempMediaEntry;
        }
        else {
            throw new QtsHttpParameterInvalidException();
        }

    }

    @Override
    public boolean isGettingListWithoutThumbIndex() {
        return isGetListWithoutThumbIndex;
    }

    @Override
    public void setIsGettingListWithoutThumbIndex(boolean isGetListWithoutThumbIndex) {
        this.isGetListWithoutThumbIndex = isGetListWithoutThumbIndex;
    }

    /**
     * Asks the file-manager CGI, not the video API, for the server's first MAC address, with the
     * encoded user name as the only parameter. The JSON value of MAC0 is returned, or "" when the
     * body is null.
     */
    @Override
    public String getMacAddress0(QtsHttpCancelController httpCancelController) throws Exception{
        QtsHttpResponse httpResonse;
        String encodedUserName = StringTranslator.replaceBlank(URLEncoder.encode(mSession.getUserName(), "UTF-8"));
        String baseUrlString = mSession.isSecureConnection() ? "https" : "http";
        // The plain port is the default and is replaced by the SSL port only for secure sessions,
        // the same choice the other methods make in one expression.
        int port = mSession.getPortNum();
        if (mSession.isSecureConnection()) {
            port = mSession.getSSLPortNum();
        }
        String destUrlString = String.format("%s://%s:%s/cgi-bin/filemanager/qsyncPrepare.cgi?user=%s",
                baseUrlString,
                mSession.getHostName(),
                String.valueOf(port),
                encodedUserName);

        DebugLog.log("[QNAP-QDK]---getMacAddress0 destUrl:"+destUrlString);
        httpResonse = QtsHttpConnection.setRequest(mSession, destUrlString, httpCancelController);
        int responseCode = httpResonse.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        }
        if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        }
        if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String jsonString = httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]---getMacAddress0 jsonString:"+jsonString);
        if (jsonString != null) {
            QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
            return jsonParser.getTagValue("MAC0");
        }else {
            return "";
        }
    }

    /**
     * Lists keywords matching tagKeyword from list.php?t=keywords. The keyword is inserted without
     * URL encoding. Returns the parsed keyword list on status "0", and null on any other status or
     * when no XML reader is available.
     */
    @Override
    public ArrayList<String> getTagList(String tagKeyword, QtsHttpCancelController mTaskCtrl) throws Exception {
        String qtsUrlString = "";
        QtsHttpResponse httpResonse;
        if (mSession.isSecureConnection()) {
            qtsUrlString = "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum();
        } else {
            qtsUrlString = "http://" + mSession.getHostName() + ":" + mSession.getPortNum();
        }

        String destUrlString = "";
        String destParam = "";

        destUrlString = String.format("%s/video/api/list.php?", qtsUrlString);
        destParam = String.format("t=keywords&sid=%s&q=%s", mSession.getSID(), tagKeyword);

        destUrlString += destParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getTagList destUrl:" + destUrlString);
        httpResonse = QtsHttpConnection.setRequest(mSession, destUrlString, mTaskCtrl);
        int responseCode = httpResonse.getResponseCode();
        if(responseCode == 84 || responseCode == 96)
            throw new QtsHttpException();
        if(responseCode == 101)
            throw new QtsHttpServerNotExistException();
        if(responseCode == 102)
            throw new QtsHttpSSLCertificateException();
        String xmlstring=httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getTagList xmlstring:" + xmlstring);
        InputStream inputStream = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory mSF = SAXParserFactory.newInstance();
        SAXParser mSP = mSF.newSAXParser();
        XMLReader mXR = mSP.getXMLReader();
        if(mXR == null)
            return null;
        // Keep external entities in the server response from being resolved, where the parser allows it
        try {
            mXR.setFeature("http://xml.org/sax/features/external-general-entities", false);
            mXR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
        }
        VSXmlTagListParser mXH = new VSXmlTagListParser();
        mXR.setContentHandler(mXH);

        InputSource mIS  = new InputSource();
        mIS.setByteStream(inputStream);
        mXR.parse(mIS);
        VSXmlTagListResult result = VSXmlTagListParser.getXMLData();
        // Status "0" means success for list.php, in contrast with user.php.
        if(result.getStatus().equals("0")) {
            return result.getKeyword();
        }
        else {
            return null;
        }
    }

    /**
     * Creates folderName under parentFolder through utility.php; both names are URL-encoded. Only
     * transport errors throw: the body is logged but its status is never checked, so a server-side
     * refusal passes silently.
     */
    @Override
    public void addFolder(String parentFolder, String folderName, QtsHttpCancelController mTaskCtrl) throws Exception{
        QtsHttpResponse httpResonse;
        String qtsUrlString = "";

        if (mSession.isSecureConnection()) {
            qtsUrlString = "https://" + mSession.getHostName() + ":" + mSession.getSSLPortNum();
        } else {
            qtsUrlString = "http://" + mSession.getHostName() + ":" + mSession.getPortNum();
        }

        String destUrlString = "";
        String destParam = "";

        destUrlString = String.format("%s/video/api/utility.php?", qtsUrlString);
        destParam = String.format("a=create_subfolder&sid=%s&pf=%s&st=%s", mSession.getSID(), URLEncoder.encode(parentFolder, "UTF-8"), URLEncoder.encode(folderName, "UTF-8"));

        destUrlString += destParam;

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] addFolder destUrl:" + destUrlString);
        httpResonse = QtsHttpConnection.setRequest(mSession, destUrlString, mTaskCtrl);
        int responseCode = httpResonse.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        }
        if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        }
        if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] addFolder xmlstring:" + xmlstring);
    }

    /**
     * Reads quota usage for the device serial number through user.php. Success is status 1; used
     * and limit each default to -1 when their tag is null or empty.
     */
    @Override
    public VSUserQuota getUserQuota(String serialNumber, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String userQuotaUrl = "%s/video/api/user.php?";
        String formatString = "a=query_user_quota&sid=%s&sn=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), serialNumber);
        String destUrl = String.format("%s%s", String.format(userQuotaUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getUserQuota destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getUserQuota xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        VSUserQuota object = new VSUserQuota();

        if (status == 1) {
            object.setQuotaUsed(commonFunctions.getTagValue("quota_used") != null && !commonFunctions.getTagValue("quota_used").equals("") ? Integer.parseInt(commonFunctions.getTagValue("quota_used")) : -1);
            object.setQuotaLimit(commonFunctions.getTagValue("quota_limit") != null && !commonFunctions.getTagValue("quota_limit").equals("") ? Integer.parseInt(commonFunctions.getTagValue("quota_limit")) : -1);
        } else
            throw new QtsHttpParameterInvalidException();

        return object;
    }

    /**
     * Sets a video's title through video.php?a=setTitle with the title URL-encoded. Any status
     * other than 0 throws the invalid-parameter exception.
     */
    @Override
    public void setTitle(VSMediaEntry mediaEntry, String title, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setTitle&sid=%s&f=%s&title=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(title, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setTitle destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setTitle xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    /**
     * Same pattern as setTitle with a=setRatings, but the rating string is inserted without
     * encoding, so it must already be URL-safe.
     */
    @Override
    public void setRating(VSMediaEntry mediaEntry, String rating, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setRatings&sid=%s&f=%s&rating=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), rating);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setRating destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setRating xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    /**
     * Sets the comment through a=setComment with the text URL-encoded; success is status 0.
     */
    @Override
    public void setComment(VSMediaEntry mediaEntry, String comment, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setComment&sid=%s&f=%s&comment=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(comment, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setComment destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setComment xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    /**
     * Sets keywords through a=setKeyword, URL-encoding the keyword string; success is status 0.
     */
    @Override
    public void setKeyword(VSMediaEntry mediaEntry, String keyword, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setKeyword&sid=%s&f=%s&keyword=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(keyword, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setKeyword destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setKeyword xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    /**
     * Sends the colour index as the color parameter of a=setColorLabel exactly as given; success
     * is status 0.
     */
    @Override
    public void setColorLabel(VSMediaEntry mediaEntry, int colorLabelIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setColorLabel&sid=%s&f=%s&color=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), colorLabelIndex);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setColorLabel destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setColorLabel xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    /**
     * Sends the classification index as vt to a=setvideotype; success is status 0.
     */
    @Override
    public void setClassification(VSMediaEntry vsMediaEntry, int classificationIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setvideotype&sid=%s&f=%s&vt=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), classificationIndex);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setClassification destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setClassification xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    /**
     * Requests transcoding of a video at one rotation and one or more resolutions. degreeIndex
     * picks from degreeValue and transCodeIndex is a bit set over transCodeBitMask.
     */
    @Override
    public void addVideoTranscode(VSMediaEntry vsMediaEntry, int degreeIndex, int transCodeIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);

        // degreeIndex 0 sends -1 and 2 sends 180; an index outside 0 to 4 throws before the
        // request.
        int degreeMask = degreeValue[degreeIndex];

        StringBuilder transCodeMask = new StringBuilder();
        // Example: transCodeIndex 5 has bits 1 and 4, giving "240P|480P|" before trimming. At
        // least one of the low six bits must be set; with none, the builder stays empty and
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        for (int i = 0; i < transCodeBitMask.length; i++) {
            if ((transCodeBitMask[i] & transCodeIndex) > 0)
                transCodeMask.append(transCodeMaskValue[i] + "|");
        }
        // remove the last "|"
        transCodeMask.deleteCharAt(transCodeMask.length() - 1);

        String formatString = "a=transcode&sid=%s&f=%s&degree=%s&mask=%s";
        // The mask joins labels with '|' without URL encoding.
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), degreeMask, transCodeMask.toString());
        String destUrl = String.format(videoUrl, baseUrl) + parameter;

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] videoTransCode destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] videoTransCode xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    /**
     * Asks the server which second playback can start at for a requested seek, through
     * a=get_start_second. Success is status 0; the second tag is then parsed.
     */
    @Override
    public long getSeekStartTime(VSMediaEntry vsMediaEntry, long seekSecond, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=get_start_second&sid=%s&f=%s&ss=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), seekSecond);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSeekStartTime destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSeekStartTime xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));
        if (status != 0)
            throw new QtsHttpParameterInvalidException();

        String secondString = commonFunctions.getTagValue("second");
        // A fractional value is rounded to the nearest whole second, so "12.6" gives 13 and "12.4"
        // gives 12; a whole value such as "12" is parsed as a long directly.
        if (secondString.contains("."))
            return Math.round(Float.parseFloat(secondString));
        else
            return Long.parseLong(secondString);
    }

    /**
     * Fetches the full list of classification subtypes from utility.php. Entries with an empty id
     * are skipped. Returns null when no reader is available or the status is not "0".
     */
    @Override
    public ArrayList<VSClassificationEntry> getClassificationList(QtsHttpCancelController cancelController) throws Exception {

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/utility.php?";
        String formatString = "a=get_full_subtype_list&sid=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID());
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getClassificationList destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getClassificationList xmlstring:" + xmlString);

        InputStream stream = new ByteArrayInputStream(xmlString.getBytes());

        SAXParserFactory sx = SAXParserFactory.newInstance();
        SAXParser sp = sx.newSAXParser();
        XMLReader xr = sp.getXMLReader();

        VSXmlClassificationListParser xmlHandler;
        VSXmlClassificationListResult xmlData;

        if (xr != null) {
            xmlHandler = new VSXmlClassificationListParser();
            xr.setContentHandler(xmlHandler);
            InputSource data = new InputSource();
            data.setByteStream(stream);
            xr.parse(data);
        } else
            return null;

        xmlData = VSXmlClassificationListParser.getXMLData();
        if (xmlData.getStatus().equals("0")) {
            int arrayItemCount = xmlData.getItemCount();
            ArrayList<VSClassificationEntry> vsCollarArrayList = new ArrayList<>();
            for (int i = 0; i < arrayItemCount; i++) {
                VSClassificationEntry object = new VSClassificationEntry();
                // Each list is read only when non-empty; the id list must hold at least as many
                // entries as the item count, because its element is read before any size check.
                if (!xmlData.getId().get(i).isEmpty()) {

                    object.setId(xmlData.getId().size() > 0 ? xmlData.getId().get(i) : "");
                    object.setName(xmlData.getName().size() > 0 ? xmlData.getName().get(i) : "");
                    object.setDisplayOrder(xmlData.getDisplayOrder().size() > 0 ? xmlData.getDisplayOrder().get(i) : "");
                    object.setIsHidden(xmlData.getIsHidden().size() > 0 ? xmlData.getIsHidden().get(i) : "");
                    object.setDbSource(xmlData.getDbSource().size() > 0 ? xmlData.getDbSource().get(i) : "");
                    object.setDbLang(xmlData.getDbLang().size() > 0 ? xmlData.getDbLang().get(i) : "");
                    object.setInternalSubType(xmlData.getInternalSubType().size() > 0 ? xmlData.getInternalSubType().get(i) : "");

                    vsCollarArrayList.add(object);
                }
            }
            return vsCollarArrayList;
        }
        return null;
    }

    /**
     * Compares two firmware versions.
     * 1) If the firmware version of the NAS is lower than the one we want to check, return -1.
     * 2) If they have the same firmware version, return 0.
     * 3) If the firmware version of the NAS is higher than the one we want to check, return 1.
     * 4) If input variables are wrong, It will return -2.
     *
     * @param FWVersionCheck The firmware version that we want to check. ex: "2.3"
     * @param FWVersionNAS The firmware version that retrieve from the NAS
     * @return the comparison result described above
     */
    public static int compareNASFWversion(String FWVersionCheck, String FWVersionNAS) {
        try {
            // Both strings are reduced to at most three numeric parts before comparison, so build
            // suffixes and fourth parts are ignored.
            String extractCheckFWvalue = extractNumericNASFirmwareVersion(FWVersionCheck);
            String extractNasFWvalue = extractNumericNASFirmwareVersion(FWVersionNAS);
            DebugLog.log("extracted Check FW: " + extractCheckFWvalue);
            DebugLog.log("extracted Nas FW: " + extractNasFWvalue);

            // If either side reduces to nothing, for example null, "" or a string starting with a
            // non-number such as "abc", the result is -2 without comparing.
            if (extractCheckFWvalue.equals("") || extractNasFWvalue.equals(""))
                return -2;

            // The NAS value is passed first and the value to check second; callers in this class
            // test the result with ">= 0".
            return QCL_CommonFunctions.compareVersion(extractNasFWvalue, extractCheckFWvalue);
        } catch (Exception e) {
            DebugLog.log(e);
            // Any exception from extraction or comparison is logged and turned into -2.
            return -2;
        }
    }

    /**
     * This function will extract the first three numeric parts from the String value.
     * It stops at the first part that is not a number.
     * For example: It will get "2.3.10" from "2.3.10.1"
     *
     * @param FWVersion The firmware version that obtaining from the NAS or from the input value
     * @return the version value (ex. "2.3.1")
     */
    private static String extractNumericNASFirmwareVersion(String FWVersion) {
        // Returns "" for null or empty input, otherwise up to three dot-separated numbers joined
        // again with dots.
        String FWValue = "";
        if (FWVersion == null || FWVersion.equals(""))
            return FWValue;

        String tempFWValue[] = FWVersion.replaceAll("-.*", "").split("\\.");
        // A dot follows each of the first two accepted parts even when no part comes next, so
        // "4.2" yields "4.2." and "4" yields "4.".
        for (int i = 0; i < 3; i++) {
            try {
                if (i < tempFWValue.length && Integer.valueOf(tempFWValue[i]) > -1) {
                    FWValue = FWValue + tempFWValue[i];
                    if (i < 2)
                        FWValue = FWValue + ".";
                }
            } catch (Exception nbe) {
                DebugLog.log(nbe);
                break;
            }
        }
        return FWValue;
    }

    /**
     * Builds and sends the list.php request shared by all media lists and counts and returns the
     * raw body. The request type comes from dataType and listMode, then optional sort, filter,
     * genre, year, director and actor parts, and always p and c. For example dataType 0, listMode
     * 2, sort option 1, descending 1, page 1, size 50 gives
     * "...list.php?sid=<id>&t=videos&h=0&s=name&sd=DESC&p=1&c=50".
     */
    private String getGeneralMediaListCountResponse(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType,String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, String genre, String year, String director, String actor, String sn, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        String protocol = "http://";
        int portnum=mSession.getPortNum();
        if (mSession.isSecureConnection())
        {
            protocol = "https://";
            portnum = mSession.getSSLPortNum();
        }
        String xmlString;
        String destUrl = String.format("%s%s:%s", protocol, mSession.getHostName(), portnum);
        destUrl = String.format("%s/video/api/list.php?",destUrl);
        destUrl = destUrl + "sid=" + mSession.getSID();

        // data type 4: trash list
        if(dataType==4)
        {
            // The trash list takes only "&t=trash" and skips both the list-type choice and the h/a
            // switch below.
            destUrl += "&t=trash";
        }
        else
        {
            // list mode 1: folder view
            if (listMode == 1)
                destUrl += "&t=folderItems";
            else {
                // album ids -2 and -3 are built-in albums
                if(image_type.equals((Integer.toString(-2))) || image_type.equals((Integer.toString(-3))))
                {
                    // The built-in album ids "-2" and "-3" use the albumVideos list type only when
                    // the stored firmware compares at or above 4.2.0; on older firmware, or when
                    // comparison fails with -2, they fall back to videos.
                    if(compareNASFWversion("4.2.0", mSession.getFiremwareVersion()) >= 0)
                    {
                        destUrl += "&t=albumVideos";
                    }
                    else
                    {
                        destUrl += "&t=videos";
                    }
                }
                else
                {
                    destUrl += "&t=videos";
                }

            }

            // dataType 0 to 2 become h=0 to 2; 3 adds the album id in a; 5 sends h=3 with vt; 6
            // adds e and sn as well; other values add nothing here.
            switch (dataType) {
                case 0:
                    destUrl += "&h=0";
                    break;
                case 1:
                    destUrl += "&h=1";
                    break;
                case 2:
                    destUrl += "&h=2";
                    break;
                case 3:
                    // For the built-in album ids the request stays on h=0 and adds a only when
                    // firmware is 4.2.0 or later; other album ids always add a.
                    if(image_type.equals((Integer.toString(-2))) || image_type.equals((Integer.toString(-3))))
                    {
                        destUrl += "&h=0";
                        if(compareNASFWversion("4.2.0", mSession.getFiremwareVersion()) >= 0)
                        {
                            destUrl += "&a=" + image_type;
                        }
                    }
                    else
                    {
                        destUrl += "&a=" + image_type;
                    }
                    break;
                case 5:
                    destUrl += "&h=3";
                    // videoType and the later view_mode and sn values are appended without URL
                    // encoding.
                    destUrl += "&vt=" + videoType;
                    break;
                case 6:
                    destUrl += "&h=3";
                    destUrl += "&vt=" + videoType;
                    destUrl += "&e=" + view_mode;
                    destUrl += "&sn=" + sn;
                    break;
                default:
                    break;
            }
        }

        // Folder view (listMode 1) sends the encoded folder path as dir; listMode 0 sends
        // onedrive_id unencoded as d; listMode 2 sends neither.
        if (listMode == 1) {
            destUrl += "&dir=" + URLEncoder.encode(onedrivePath,"UTF-8");
        } else if (listMode == 0) {
            destUrl += "&d=" + onedrive_id;
        }

        if (sort) {
            /* &s= */
            switch (sort_option) {
                case 0:
                    destUrl += "&s=time";
                    break;
                case 1:
                    destUrl += "&s=name";
                    break;
                case 2:
                    destUrl += "&s=dbtime";
                    break;
                case 3:
                    destUrl += "&s=create";
                    break;
                case 4:
                    destUrl += "&s=modify";
                    break;
                case 5:
                    destUrl += "&s=color";
                    break;
                case 6:
                    destUrl += "&s=rating";
                    break;
                case 7:
                    destUrl += "&s=timeline";
                    break;
                case 8:
                    destUrl += "&s=filesize";
                    break;
                case 9:
                    destUrl += "&s=mime";
                    break;
                case 10:
                    destUrl += "&s=custom";
                    break;
                case 11:
                    destUrl += "&s=duration";
                    break;
                case 12:
                    destUrl += "&s=dimensions";
                    break;
                case 13:
                    destUrl += "&s=tv_episodeOrder";
                    break;
                case 14:
                    destUrl += "&s=watch";
                    break;
                case 15:
                    destUrl += "&s=air_date";
                    break;
                case 16:
                    destUrl += "&s=classification";
                    break;
                case 17:
                    destUrl += "&s=path";
                    break;
                case 18:
                    destUrl += "&s=random";
                    break;
                default:
                    break;
            }

            // The TV episode-order sort takes no sort direction
            if (sort_option != 13) {
                /* &sd= */
                switch (descending) {
                    case 0:
                        destUrl += "&sd=ASC";
                        break;
                    case 1:
                        destUrl += "&sd=DESC";
                        break;
                    default:
                        break;
                }
            }

        }

        if (filter) {
            /* filter */
            switch (filter_option) {
                case 1:
                    destUrl += "&mt=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 2:
                    destUrl += "&r=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 4:
                    destUrl += "&m=" + mediaType;
                    break;
                case 3:
                    destUrl += "&k=" + mediaType;
                    break;
                case 5:
                    destUrl += "&l=" + mediaType;
                    break;
                default:
                    break;
            }
        }

        // Each of these four filters is added only when non-empty and is always URL-encoded; a
        // null string throws NullPointerException from isEmpty.
        if (genre.isEmpty() == false) {
            destUrl += "&genre=" + URLEncoder.encode(genre,"UTF-8");
        }

        if (year.isEmpty() == false) {
            destUrl += "&year=" + URLEncoder.encode(year,"UTF-8");
        }

        if (director.isEmpty() == false) {
            destUrl += "&director=" + URLEncoder.encode(director,"UTF-8");
        }

        if (actor.isEmpty() == false) {
            destUrl += "&actor=" + URLEncoder.encode(actor,"UTF-8");
        }

        // Page index and page size are always sent, even by the count wrappers, which pass 1 and
        // 1.
        destUrl += "&p=" + page_index;
        destUrl += "&c=" + page_size;
        if(isGetListWithoutThumbIndex){
            destUrl += "&show_all=1";
        }
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralMediaListCountResponse destUrl:" + destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, CancelObject);
        int errorCode = response.getResponseCode();
        // Only codes 84, 96, 101 and 102 throw; every other code returns the body, so callers
        // check the status inside the XML.
        if(errorCode == 84 || errorCode == 96)
        {
            throw (new QtsHttpException());
        }
        else if(errorCode == 101)
        {
            throw (new QtsHttpServerNotExistException());
        }
        else if(errorCode == 102)
        {
            throw (new QtsHttpSSLCertificateException());
        }
        xmlString = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralMediaListCountResponse xmlstring:" + xmlString);
        return xmlString;
    }

    /**
     * Counts videos and folders for the same request forms as the lists, reading only the
     * videoCount and folderCount tags. Throws when not logged in; genre and the other extra
     * filters are sent empty.
     */
    private VSMediaCount getGeneralMediaCount(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType, String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        VSMediaCount Media_Count;
        String xmlstring;
        if (!isLogin()) {
            throw (new QtsHttpNotAuthorizedException());
        }
        xmlstring = getGeneralMediaListCountResponse(dataType, listMode, sort, filter, view_mode,videoType, image_type, onedrive_id,onedrivePath, sort_option, descending, filter_option, mediaType, "","","","","",page_index,page_size,CancelObject);
        QCL_CommonFunctions cf = new QCL_CommonFunctions(xmlstring);
        Media_Count = new VSMediaCount();
        String videoCount = cf.getTagValue("videoCount");
        String folderCount = cf.getTagValue("folderCount");
        // Each count is set only when its tag is non-empty; otherwise the field keeps the value
        // VSMediaCount starts with. A non-numeric value throws NumberFormatException.
        if(videoCount.isEmpty() == false)
            Media_Count.setVideoCount(Integer.parseInt(cf.getTagValue("videoCount")));
        if(folderCount.isEmpty() == false)
        Media_Count.setFolderCount(Integer.parseInt(cf.getTagValue("folderCount")));
        return Media_Count;
    }

    /**
     * Builds the list.php request for collections: listMode 0 gives albums, 1 gives smartAlbums,
     * and any other value gives no t. Sort options 0 to 10 map to s values; filters follow the
     * same raw-or-encoded rules as the media builder.
     */
    private String getGeneralCollectionResponse(int dataType, int listMode, boolean sort, boolean filter, int sort_option, int descending, int filter_option, String mediaType,int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        String protocol = "http://";
        String xmlString;
        int portnum=mSession.getPortNum();
        if(mSession.isSecureConnection()==true){
            protocol = "https://";
            portnum = mSession.getSSLPortNum();
        }
        String destUrl = String.format("%s%s:%s", protocol, mSession.getHostName(), portnum);
        destUrl = String.format("%s/video/api/list.php?",destUrl);
        destUrl = destUrl + "sid=" + mSession.getSID();

        switch(listMode) {
            case 0:
                destUrl += "&t=albums";
                break;
            case 1:
                destUrl += "&t=smartAlbums";
                break;
            default:
                break;
        }

        if (sort) {
            /* &s= */
            switch (sort_option) {
                case 0:
                    destUrl += "&s=time";
                    break;
                case 1:
                    destUrl += "&s=name";
                    break;
                case 2:
                    destUrl += "&s=dbtime";
                    break;
                case 3:
                    destUrl += "&s=create";
                    break;
                case 4:
                    destUrl += "&s=modify";
                    break;
                case 5:
                    destUrl += "&s=color";
                    break;
                case 6:
                    destUrl += "&s=rating";
                    break;
                case 7:
                    destUrl += "&s=timeline";
                    break;
                case 8:
                    destUrl += "&s=filesize";
                    break;
                case 9:
                    destUrl += "&s=mime";
                    break;
                case 10:
                    destUrl += "&s=custom";
                    break;
                default:
                    break;
            }

            /* &sd= */
            switch(descending) {
                case 0:
                    destUrl += "&sd=ASC";
                    break;
                case 1:
                    destUrl += "&sd=DESC";
                    break;
                default:
                    break;
            }

        }

        if (filter) {
            /* filter */
            switch (filter_option) {
                case 1:
                    destUrl += "&mt=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 2:
                    destUrl += "&r=" + URLEncoder.encode(mediaType,"UTF-8");
                    break;
                case 4:
                    destUrl += "&m=" + mediaType;
                    break;
                case 3:
                    destUrl += "&k=" + mediaType;
                    break;
                case 5:
                    destUrl += "&l=" + mediaType;
                    break;
                default:
                    break;
            }
        }

        // data type 0 lists without paging
        if(dataType!=0){
            destUrl += "&p=" + page_index;
            destUrl += "&c=" + page_size;
        }
        if(isGetListWithoutThumbIndex){
            destUrl += "&show_all=1";
        }
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralCollectionResponse destUrl:" + destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, CancelObject);
        int errorCode = response.getResponseCode();
        if(errorCode == 84 || errorCode == 96)
        {
            throw (new QtsHttpException());
        }
        else if(errorCode == 101)
        {
            throw (new QtsHttpServerNotExistException());
        }
        else if(errorCode == 102)
        {
            throw (new QtsHttpSSLCertificateException());
        }
        xmlString = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralCollectionResponse xmlstring:" + xmlString);
        return xmlString;
    }

    /**
     * Fetches one page of media through the shared builder and turns the SAX result into
     * VSMediaInfo. On status "0" the folder and video totals are set and each item becomes a
     * VSMediaEntry; any other status returns an info object without counts or list.
     */
    private VSMediaInfo getGeneralMediaList(int dataType, int listMode, boolean sort, boolean filter, String view_mode, String videoType, String image_type, String onedrive_id,String onedrivePath, int sort_option, int descending, int filter_option, String mediaType, String genre, String year,String director,String actor,String sn, int page_index, int page_size, QtsHttpCancelController CancelObject) throws Exception
    {
        VSMediaInfo Videos_entries;
        VSMediaCount Media_Count;
        String xmlstring;
        if (!isLogin()) {
            throw (new QtsHttpNotAuthorizedException());
        }
        Videos_entries = new VSMediaInfo();
        xmlstring = getGeneralMediaListCountResponse(dataType, listMode, sort, filter, view_mode,videoType, image_type, onedrive_id,onedrivePath, sort_option, descending, filter_option, mediaType, genre, year, director, actor, sn, page_index, page_size,CancelObject);
        ByteArrayInputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr;
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        xr = parser.getXMLReader();
        // Without a reader the empty info object is returned with no counts.
        if (xr == null)
            return Videos_entries;
        VSXmlMediaListParser VS_MediaParser = new VSXmlMediaListParser();
        xr.setContentHandler(VS_MediaParser);
        InputSource is2 = new InputSource();
        is2.setByteStream(is);
        xr.parse(is2);
        VSXmlMediaListResult Result = VS_MediaParser.getXMLData();
        if (Result.getStatus().equals("0")) {
            int entry_size = Result.getItemCount();
            Media_Count = new VSMediaCount();
            // Totals come from the first element of each count list, defaulting to 0 when the list
            // is empty or its first value is empty.
            Media_Count.setFolderCount((Result.getFolderCount().size() > 0 && !Result.getFolderCount().get(0).equals(""))?Integer.parseInt(Result.getFolderCount().get(0)):0); // Fetch Media Entry Count for Folders
            Media_Count.setVideoCount((Result.getVideoCount().size() > 0 && !Result.getVideoCount().get(0).equals(""))?Integer.parseInt(Result.getVideoCount().get(0)):0); // Fetch Media Entry Count for Videos
            Videos_entries.setMediaCount(Media_Count);
            if (entry_size > 0) {
                ArrayList<VSMediaEntry> entry_list = new ArrayList<VSMediaEntry>();
                int index = 0;
                while (index < entry_size) {
                    // Every field list is either empty, in which case the default is used, or must
                    // hold at least entry_size values; a shorter non-empty list throws
                    // IndexOutOfBoundsException.
                    VSMediaEntry mediaentry = new VSMediaEntry();
                    mediaentry.setAddToDbTime((Result.getAddToDbTime().size() > 0) ? Result.getAddToDbTime().get(index) :"");
                    mediaentry.setColorLevel((Result.getColorLevel().size() > 0 && !Result.getColorLevel().get(index).equals("")) ? Integer.parseInt(Result.getColorLevel().get(index)) : 0);
                    mediaentry.setComment((Result.getComment().size() > 0) ? Result.getComment().get(index) : "");
                    mediaentry.setDateCreated((Result.getDateCreated().size() > 0) ? Result.getDateCreated().get(index) : "");
                    mediaentry.setDateModified((Result.getDateModified().size() > 0) ? Result.getDateModified().get(index) : "");
                    mediaentry.setDateTime((Result.getDateTime().size() > 0) ? Result.getDateTime().get(index) : "");
                    mediaentry.setDuration((Result.getDuration().size() > 0) ? Result.getDuration().get(index) : "");
                    mediaentry.setFilename((Result.getFileName().size() > 0) ? Result.getFileName().get(index) : "");
                    mediaentry.setFileSize((Result.getFileSize().size() > 0 && !Result.getFileSize().get(index).equals(""))?Long.parseLong(Result.getFileSize().get(index)):0);
                    mediaentry.setHeight((Result.getHeight().size() > 0 && !Result.getHeight().get(index).equals(""))?Integer.parseInt(Result.getHeight().get(index)):0);
                    mediaentry.setMediaId((Result.getId().size() > 0) ? Result.getId().get(index) : "");
                    mediaentry.setImportYearMonthDay((Result.getImportYearMonthDay().size() > 0) ? Result.getImportYearMonthDay().get(index) : "");
                    mediaentry.setKeywords((Result.getKeywords().size() > 0) ? Result.getKeywords().get(index) : "");
                    // media type 1: folder, 2: video
                    if (Result.getMediaType().size() > 0 &&  Result.getMediaType().get(index).equals("folder"))
                        mediaentry.setMediaType(1);
                    else if (Result.getMediaType().size() > 0 && Result.getMediaType().get(index).equals("video"))
                        mediaentry.setMediaType(2);
                    mediaentry.setMime((Result.getMime().size() > 0) ? Result.getMime().get(index) : "");
                    mediaentry.setOrientation((Result.getOrientation().size() > 0) ? Result.getOrientation().get(index) : "");
                    mediaentry.setMask((Result.getMask().size() > 0 && !Result.getMask().get(index).equals("")) ? Integer.parseInt(Result.getMask().get(index)) : 0);
                    // The path is set only when both prefix and file name lists are present and
                    // joins them with nothing between.
                    mediaentry.setPath((Result.getPrefix().size() > 0 && Result.getFileName().size() > 0) ? (Result.getPrefix().get(index) + Result.getFileName().get(index)) : "");
                    mediaentry.setPictureTitle((Result.getPictureTitle().size() > 0) ? Result.getPictureTitle().get(index) : "");
                    mediaentry.setPrefix((Result.getPrefix().size() > 0) ? Result.getPrefix().get(index) : "");
                    mediaentry.setRating((Result.getRating().size() > 0 && !Result.getRating().get(index).equals("")) ? Integer.parseInt(Result.getRating().get(index)) : 0);
                    mediaentry.setUid((Result.getUid().size() > 0) ? Result.getUid().get(index) : "");
                    mediaentry.setWidth((Result.getWidth().size() > 0 && !Result.getWidth().get(index).equals("")) ? Integer.parseInt(Result.getWidth().get(index)) : 0);
                    mediaentry.setYearMonth((Result.getYearMonth().size() > 0) ? Result.getYearMonth().get(index) : "");
                    mediaentry.setYearMonthDay((Result.getYearMonthDay().size() > 0) ? Result.getYearMonthDay().get(index) : "");
                    // An empty list or any value other than "0" counts as available, so a server
                    // that omits the resolution fields reports every resolution as present.
                    mediaentry.setHasV240p((Result.getV240P().size() <= 0 || !Result.getV240P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV360p((Result.getV360P().size() <= 0 || !Result.getV360P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV480p((Result.getV480P().size() <= 0 || !Result.getV480P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV720p((Result.getV720P().size() <= 0 || !Result.getV720P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasV1080p((Result.getV1080P().size() <= 0 || !Result.getV1080P().get(index).equals("0")) ? true : false);
                    mediaentry.setHasVoriginalRTT((Result.getVoriginalRTT().size() <= 0 || !Result.getVoriginalRTT().get(index).equals("0")) ? true : false);
                    mediaentry.setRealPath((Result.getRealPath().size() > 0) ? Result.getRealPath().get(index) : "");
                    mediaentry.setPosterPath((Result.getPosterPath().size() > 0) ? Result.getPosterPath().get(index) : "");
                    mediaentry.setVideoCodec((Result.getVideoCodec().size() > 0) ? Result.getVideoCodec().get(index) : "");
                    mediaentry.setAudioCodec((Result.getAudioCodec().size() > 0) ? Result.getAudioCodec().get(index) : "");
                    mediaentry.setEpisodeOrder((Result.getEpisodeOrder().size() > 0 && !Result.getEpisodeOrder().get(index).equals("")) ? Integer.parseInt(Result.getEpisodeOrder().get(index)) : 0);
                    // Season defaults to -1 when absent or empty, while episode order defaults to
                    // 0.
                    mediaentry.setExtSeason((Result.getExtSeason().size() > 0 && !Result.getExtSeason().get(index).equals("")) ? Integer.parseInt(Result.getExtSeason().get(index)) : -1);
                    mediaentry.setProjectionType((Result.getProjectionType().size() <= 0 || !Result.getProjectionType().get(index).equals("0")) ? true : false);
                    mediaentry.setExtYear((Result.getExtYear().size() > 0) ? Result.getExtYear().get(index) : "");
                    mediaentry.setExtOutline((Result.getExtOutline().size() > 0) ? Result.getExtOutline().get(index) : "");
                    mediaentry.setExtRating((Result.getExtRating().size() > 0) ? Result.getExtRating().get(index) : "");


                    entry_list.add(mediaentry);
                    index++;
                }
                Videos_entries.setList(entry_list);
            }
        }
        return Videos_entries;
    }
    
    /**
     * Counts collections with one unpaged request. The arguments are passed on in order as
     * listMode, sort flag, filter flag, sort option, direction, filter option, filter value, page
     * index and page size, with dataType 0 so no paging is sent.
     */
    private VSMediaCount getGeneralCollectionCount(int collectionType, boolean getAll, boolean isPrivate, int sortType, int sortDirection, int searchType, String searchValue, int pageSize, int pageIndex, QtsHttpCancelController cancelController) throws Exception {
        if (isLogin()) {
            String xmlstring = "";
            VSXmlCollectionResult collectionResult;
            VSMediaCount recordCount = new VSMediaCount();
            xmlstring = getGeneralCollectionResponse( 0,  collectionType,  getAll,  isPrivate,  sortType,  sortDirection,  searchType,  searchValue,  pageSize,  pageIndex ,cancelController);
            ByteArrayInputStream is = new ByteArrayInputStream(xmlstring.getBytes());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            if(reader != null) {
                // These setFeature calls are not guarded, so a reader that does not support
                // external-entity features makes the method throw a SAX exception instead of
                // parsing.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setContentHandler(new VSXmlCollectionParser());
                InputSource inputSource = new InputSource();
                inputSource.setByteStream(is);
                reader.parse(inputSource);
            } else {
                return recordCount;
            }


            collectionResult = VSXmlCollectionParser.getXMLData();
            // Any status other than "0" throws the invalid-parameter exception; on success only
            // the data count is kept.
            if(collectionResult.getStatus().equals("0") == false) {
                throw new QtsHttpParameterInvalidException();
            }

            recordCount.setCollectionCount(collectionResult.getDataCount());

            return recordCount;


        } else {
            throw new QtsHttpNotAuthorizedException();
        }

    }
    /**
     * Fetches one page of collections (dataType 1, so p and c are sent) and turns each into a
     * VSCollectionEntry. Throws when not logged in or when the status is not "0"; returns an empty
     * list when no reader is available.
     */
    private ArrayList<VSCollectionEntry> getGeneralCollectionList(int collectionType, boolean getAll, boolean isPrivate, int sortType, int sortDirection, int searchType, String searchValue, int pageSize, int pageIndex, QtsHttpCancelController cancelController) throws Exception {
        if(isLogin()) {
            String xmlstring = "";
            VSXmlCollectionResult collectionResult;
            ArrayList<VSCollectionEntry> collectionList = new ArrayList<VSCollectionEntry>();
            xmlstring = getGeneralCollectionResponse(1 , collectionType,  getAll,  isPrivate,  sortType,  sortDirection,  searchType,  searchValue,  pageSize,  pageIndex ,cancelController);
            ByteArrayInputStream is = new ByteArrayInputStream(xmlstring.getBytes());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            if(reader != null) {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setContentHandler(new VSXmlCollectionParser());
                InputSource inputSource = new InputSource();
                inputSource.setByteStream(is);
                reader.parse(inputSource);
            } else {
                return collectionList;
            }


            collectionResult = VSXmlCollectionParser.getXMLData();
            if(collectionResult.getStatus().equals("0") == false) {
                throw new QtsHttpParameterInvalidException();
            }

            int collectionCount = collectionResult.getDataCount();
            if(collectionCount > 0) {
                for(int index =0; index < collectionCount; index++) {
                    VSCollectionEntry collectionItem = new VSCollectionEntry();

                    collectionItem.setCollecionId(collectionResult.getiVideoAlbumId().size() > 0 ? collectionResult.getiVideoAlbumId().get(index) : "");
                    collectionItem.setCollectionTitle(collectionResult.getcAlbumTitle().size() > 0 ? collectionResult.getcAlbumTitle().get(index) : "");
                    collectionItem.setDateCreated(collectionResult.getDateCreated().size() > 0 ? collectionResult.getDateCreated().get(index) : "");
                    collectionItem.setDateModified(collectionResult.getDateModified().size() > 0 ? collectionResult.getDateModified().get(index) : "");

                    // "album" gives type 0 and any value containing "smart" gives 1; anything else
                    // leaves the type unset.
                    if(collectionResult.getAlbumType().size() > 0 && collectionResult.getAlbumType().get(index).equals("album")) {
                        collectionItem.setCollectionType(0);
                    } else if(collectionResult.getAlbumType().size() > 0 && collectionResult.getAlbumType().get(index).contains("smart")) {
                        collectionItem.setCollectionType(1);
                    }

                    collectionItem.setCollectionCover(collectionResult.getiAlbumCover().size() > 0 ? collectionResult.getiAlbumCover().get(index) : "");
                    collectionItem.setInvalidFlag(collectionResult.getInvalidFlag().size() > 0 ? collectionResult.getInvalidFlag().get(index) : "");
                    collectionItem.setProtectionStatus(collectionResult.getProtectionStatus().size() > 0 ? collectionResult.getProtectionStatus().get(index) : "");
                    collectionItem.setOwner(collectionResult.getOwner().size() > 0 ? collectionResult.getOwner().get(index) : "");
                    collectionItem.setExpiration(collectionResult.getExpiration().size() > 0 ? collectionResult.getExpiration().get(index) : "");
                    collectionItem.setVideoCount(collectionResult.getVideoCount().size() > 0 && collectionResult.getVideoCount().get(index).equals("") == false ? Integer.parseInt(collectionResult.getVideoCount().get(index)) : 0);
                    collectionItem.setCoverWidth(collectionResult.getCoverWidth().size() > 0 && collectionResult.getCoverWidth().get(index).equals("") == false ? Integer.parseInt(collectionResult.getCoverWidth().get(index)) : 0);
                    collectionItem.setCoverHeight(collectionResult.getCoverHeight().size() > 0 && collectionResult.getCoverHeight().get(index).equals("") == false ? Integer.parseInt(collectionResult.getCoverHeight().get(index)) : 0);
                    collectionItem.setCoverCode(collectionResult.getCoverCode().size() > 0 ? collectionResult.getCoverCode().get(index) : "");
                    // Qts, shared and opened are true unless the value is empty, "0" or "false";
                    // editbyo is false only for empty or "0".
                    collectionItem.setIsQtsWall(collectionResult.getQts().size() > 0 && collectionResult.getQts().get(index).equals("") == false && collectionResult.getQts().get(index).equals("0") == false && collectionResult.getQts().get(index).equals("false") == false  ? true : false);
                    collectionItem.setIsShared(collectionResult.getShared().size() > 0 && collectionResult.getShared().get(index).equals("") == false && collectionResult.getShared().get(index).equals("0") == false && collectionResult.getShared().get(index).equals("false") == false ? true : false);
                    collectionItem.setIsOpened(collectionResult.getOpened().size() > 0 && collectionResult.getOpened().get(index).equals("") == false && collectionResult.getOpened().get(index).equals("0") == false && collectionResult.getOpened().get(index).equals("false") == false ? true : false);
                    collectionItem.setHasEditRightByOwner(collectionResult.getEditbyo().size() > 0 && collectionResult.getEditbyo().get(index).equals("") == false && collectionResult.getEditbyo().get(index).equals("0") == false ? true : false);

                    // Config is read by index without a size check, so the config list must hold
                    // an element for every collection.
                    if(collectionResult.getConfig().get(index) != null && collectionResult.getConfig().get(index).isEmpty() == false) {

                        QCL_JsonParser jsonParser = new QCL_JsonParser(collectionResult.getConfig().get(index));
                        // The JSON config fills the entry's config object only for the keys
                        // present: displayMode "poster" gives 1 and any other value gives 0, while
                        // type, rating, ColorLevel and w are read as integers.
                        if(jsonParser.hasTagValue("displayMode")) {
                            String displayMode = jsonParser.getTagValue("displayMode");
                            if(displayMode.equals("thumb")) {
                                collectionItem.getConfig().setDisplayMode(0);
                            } else if(displayMode.equals("poster")) {
                                collectionItem.getConfig().setDisplayMode(1);
                            } else {
                                collectionItem.getConfig().setDisplayMode(0);
                            }
                        }
                        if(jsonParser.hasTagValue("type")) {
                            int type_value = jsonParser.getTagIntegerValue("type");
                            collectionItem.getConfig().setVideoClassification(type_value);
                        }
                        if(jsonParser.hasTagValue("rating")) {
                            int rating_value = jsonParser.getTagIntegerValue("rating");
                            collectionItem.getConfig().setRating(rating_value);
                        }
                        if(jsonParser.hasTagValue("ColorLevel")) {
                            int ColorLevel_value = jsonParser.getTagIntegerValue("ColorLevel");
                            collectionItem.getConfig().setColorLabel(ColorLevel_value);
                        }
                        if(jsonParser.hasTagValue("keywords")) {
                            String keywords = jsonParser.getTagValue("keywords");
                            collectionItem.getConfig().setTag(keywords);
                        }
                        if(jsonParser.hasTagValue("time")) {
                            String time = jsonParser.getTagValue("time");
                            collectionItem.getConfig().setDateTaken(time);
                        }
                        if(jsonParser.hasTagValue("w")) {
                            int watched = jsonParser.getTagIntegerValue("w");
                            collectionItem.getConfig().setWatched(watched);
                        }
                        if(jsonParser.hasTagValue("fh")) {
                            String resolution = jsonParser.getTagValue("fh");
                            collectionItem.getConfig().setResolution(resolution);
                        }
                        if(jsonParser.hasTagValue("dur")) {
                            String duration = jsonParser.getTagValue("dur");
                            collectionItem.getConfig().setDuration(duration);
                        }
                    }
                    collectionList.add(collectionItem);
                }
            }



            return collectionList;
        } else {
            throw new QtsHttpNotAuthorizedException();
        }
    }
    /**
     * Builds and sends a list.php timeline request and returns the raw body. For the year argument
     * "-2" the list type is timeline-import-v, otherwise timeline-v; type 0 to 2 sets h, and type
     * 3 passes year as the album id a.
     */
    private String getGeneralTimelineListResponse(int type, boolean getAll, String year, int sortDirection, int searchType, String searchValue, QtsHttpCancelController cancelController) throws Exception {
        String xmlString = "";
        String protocolString;
        if(mSession.isSecureConnection())
            protocolString = "https";
        else
            protocolString = "http";
        int targetPort;
        if(mSession.isSecureConnection())
            targetPort = mSession.getSSLPortNum();
        else
            targetPort = mSession.getPortNum();

        String head = String.format("%s://%s:%s", protocolString, mSession.getHostName(), targetPort);
        String srcUrl = head +"/video/api/list.php?";

        srcUrl = srcUrl+"sid=" + mSession.getSID();
        if(year.equals(Integer.toString(-2))) {
            srcUrl = srcUrl + "&t=timeline-import-v";
        } else {
            srcUrl = srcUrl+"&t=timeline-v";
        }
        switch (type) {
            case 0:
                srcUrl = srcUrl+"&h=0";
                break;
            case 1:
                srcUrl = srcUrl+"&h=1";
                break;
            case 2:
                srcUrl = srcUrl+"&h=2";
                break;
            case 3:
                srcUrl = srcUrl+"&a="+year;
                break;
            default:
                break;
        }
        // Direction 0 is ASC and 1 is DESC; other values omit sd.
        switch(sortDirection){
            case 0:
                srcUrl = srcUrl+"&sd=ASC";
                break;
            case 1:
                srcUrl = srcUrl+"&sd=DESC";
                break;
            default:
                break;
        }
        // Search parameters are added only when getAll is true. Types 1 to 3 are URL-encoded into
        // mt, r and k; types 4 and 5 are inserted raw into m and l.
        if(getAll){
            switch(searchType){
                case 1:
                    srcUrl = srcUrl+"&mt=" +URLEncoder.encode(searchValue, "UTF-8");
                    break;
                case 2:
                    srcUrl = srcUrl+"&r=" +URLEncoder.encode(searchValue, "UTF-8");
                    break;
                case 3:
                    srcUrl = srcUrl+"&k=" +URLEncoder.encode(searchValue, "UTF-8");
                    break;
                case 4:
                    srcUrl = srcUrl+"&m=" +searchValue;
                    break;
                case 5:
                    srcUrl = srcUrl+"&l=" +searchValue;
                    break;
                default:
                    break;
            }
        }

        if (isGetListWithoutThumbIndex){
            srcUrl = srcUrl + "&show_all=1";
        }


        // The sid value is masked with a regular expression before logging.
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTimelineListResponse destUrl:"+srcUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse httpResponse = QtsHttpConnection.setRequest(mSession, srcUrl,cancelController);
        int responseCode = httpResponse.getResponseCode();
        if (responseCode == 84 ||responseCode == 96)
            throw new QtsHttpException();
        else if(responseCode == 101)
            throw new QtsHttpServerNotExistException();
        else if(responseCode == 102)
            throw new QtsHttpSSLCertificateException();

        xmlString = httpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTimelineListResponse xmlstring:"+xmlString);
        return xmlString;
    }

    /**
     * Parses the timeline response into month entries with nested day entries. Throws when not
     * logged in or when the status is not "0".
     */
    private ArrayList<VSTimeLineEntry> getGeneralTimelineList(int type ,boolean getAll, String year,  int sortDirection, int searchType, String searchValue, QtsHttpCancelController cancelController) throws Exception {
        if (isLogin()) {
            String xmlstring = "";
            VSXmlTimelineListResult timelineListResult;
            ArrayList<VSTimeLineEntry> timeLineList = new ArrayList<VSTimeLineEntry>();
            xmlstring = getGeneralTimelineListResponse(type, getAll,  year, sortDirection,searchType, searchValue,cancelController);
            ByteArrayInputStream is = new ByteArrayInputStream(xmlstring.getBytes());
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            if(reader != null) {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setContentHandler(new VSXmlTimelineListParser());
                InputSource inputSource = new InputSource();
                inputSource.setByteStream(is);
                reader.parse(inputSource);
            } else {
                return timeLineList;
            }


            timelineListResult = VSXmlTimelineListParser.getXMLData();
            if(timelineListResult.getStatus().equals("0") == false) {
                throw new QtsHttpParameterInvalidException();
            }

            int count = timelineListResult.getTimelinelist().size();
            if (count > 0 ){
                for (int index =0 ; index< count ; index++){
                    VSTimeLineEntry item = new VSTimeLineEntry();
                    // Count and month default to 0 when empty; a non-numeric value throws
                    // NumberFormatException.
                    item.setCount(timelineListResult.getTimelinelist().size() > 0 && timelineListResult.getTimelinelist().get(index).getCount().equals("") == false ? Integer.parseInt(timelineListResult.getTimelinelist().get(index).getCount()) :0);
                    item.setMonth(timelineListResult.getTimelinelist().size() > 0 && timelineListResult.getTimelinelist().get(index).getMonth().equals("") == false ? Integer.parseInt(timelineListResult.getTimelinelist().get(index).getMonth()) :0);
                    item.setYear(timelineListResult.getTimelinelist().size() > 0 ?timelineListResult.getTimelinelist().get(index).getYear():"");
                    item.setYearMonth(timelineListResult.getTimelinelist().size() >0 ? timelineListResult.getTimelinelist().get(index).getYearMonth():"");
                    ArrayList<VSTimeLineDateEntry> dateList = new ArrayList<VSTimeLineDateEntry>();
                    // Each month carries its own date list; an entry with no dates gets an empty
                    // list, not null.
                    int dateCount = timelineListResult.getTimelinelist().get(index).getList().size();
                    for (int number =0 ; number < dateCount ; number++) {
                        VSTimeLineDateEntry dataItem = new VSTimeLineDateEntry();
                        dataItem.setCount(timelineListResult.getTimelinelist().get(index).getList().size() >0 && timelineListResult.getTimelinelist().get(index).getList().get(number).getCount().equals("") == false ? Integer.parseInt(timelineListResult.getTimelinelist().get(index).getList().get(number).getCount()) : 0);
                        dataItem.setDate(timelineListResult.getTimelinelist().get(index).getList().size()>0 ? timelineListResult.getTimelinelist().get(index).getList().get(number).getDate():"");
                        dateList.add(dataItem);
                    }
                    item.setDateList(dateList);
                    timeLineList.add(item);
                }
            }
            return timeLineList;
        } else {
            throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Sends one add, remove or add-TV request for a whole batch. Action 0 gives addToAlbum, 1
     * removeFromAlbum and 2 add_TV_to_album; other values send no a. TV ids go out as e[] and
     * media ids as f[], each joined with '&'.
     */
    private void generalAddRemoveMediaToCollection(int action, VSCollectionEntry collection, ArrayList<VSMediaEntry> mediaList, ArrayList<VSTVshowEntry> tvList,QtsHttpCancelController cancelController) throws Exception {
        if(isLogin()){
            String xmlString = "";
            String protocolString;
            if(mSession.isSecureConnection())
                protocolString = "https";
            else
                protocolString = "http";
            int targetPort;
            if(mSession.isSecureConnection())
                targetPort = mSession.getSSLPortNum();
            else
                targetPort = mSession.getPortNum();

            String head = String.format("%s://%s:%s", protocolString, mSession.getHostName(), targetPort);
            String srcUrl = head +"/video/api/video.php?";

            srcUrl = srcUrl+"sid=" + mSession.getSID();
            if(action == 0){
                srcUrl = srcUrl+"&a=addToAlbum";
            } else if(action == 1) {
                srcUrl = srcUrl+"&a=removeFromAlbum";
            } else if(action == 2){
                srcUrl = srcUrl+"&a=add_TV_to_album";
            }

            srcUrl = srcUrl +"&album="+collection.getCollecionId();
            String split = "";
            int mediaCount = 0;
            // Action 2 reads only tvList and the other actions only mediaList; the unused list may
            // be null. Ids "11" and "12" give "&f[]=11&f[]=12".
            if(action == 2) {
                for (int i =0 ; i< tvList.size() ; i++){
                    mediaCount++;
                    if(mediaCount == tvList.size())
                        split = split+"e[]="+tvList.get(i).getTvId();
                    else
                        split = split+"e[]="+tvList.get(i).getTvId()+"&";
                }
                srcUrl = srcUrl + "&"+split;
            } else {
                for (int i =0 ; i< mediaList.size() ; i++){
                    mediaCount++;
                    if(mediaCount == mediaList.size())
                        split = split+"f[]="+mediaList.get(i).getMediaId();
                    else
                        split = split+"f[]="+mediaList.get(i).getMediaId()+"&";
                }
                srcUrl = srcUrl + "&"+split;
            }

            DebugLog.log("[QNAP-QDK]------[QNAP-Video] generalAddRemoveMediaToCollection destUrl:"+srcUrl.replaceAll("sid=[^&]*", "sid=***"));
            QtsHttpResponse httpResponse = QtsHttpConnection.setRequest(mSession, srcUrl,cancelController);
            int responseCode = httpResponse.getResponseCode();
            if (responseCode == 84 ||responseCode == 96)
                throw new QtsHttpException();
            else if(responseCode == 101)
                throw new QtsHttpServerNotExistException();
            else if(responseCode == 102)
                throw new QtsHttpSSLCertificateException();

            xmlString = httpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] generalAddRemoveMediaToCollection xmlstring:"+xmlString);

            QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlString);
            int collectionStatus = Integer.parseInt(commonFunc.getTagValue("status"));
            // Status 0 returns normally, -202 throws the permission exception, any other number
            // the invalid-parameter exception.
            switch (collectionStatus){
                case 0:
                    return;
                case -202:
                    throw new QtsHttpPermissionDeniedException();
                default:
                    throw new QtsHttpParameterInvalidException();
            }

        }else {
            throw new QtsHttpNotAuthorizedException();
        }

    }

    /**
     * Shared by getPlayerStatusOnDMCPlayer and createPlaylistOnDMCPlayer: requests the device's
     * player status with an 80-second timeout and returns the raw body.
     */
    private String getPlayerStatusOnDMCPlayerResponse(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception{
        String xmlString = "";
        if(isLogin()){
            try{
                String protocolString;
                if(mSession.isSecureConnection())
                    protocolString = "https";
                else
                    protocolString = "http";
                int targetPort;
                if(mSession.isSecureConnection())
                    targetPort = mSession.getSSLPortNum();
                else
                    targetPort = mSession.getPortNum();

                String head = String.format("%s://%s:%s", protocolString, mSession.getHostName(), targetPort);
                String srcUrl = head +"/video/api/dmc.php?";

                srcUrl = srcUrl+"sid=" + mSession.getSID();
                srcUrl = srcUrl+"&a=getPlayerStatus";
                srcUrl = srcUrl+"&d="+dmcEntry.getDeviceID();

                DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayerStatueOnDMCPlayerResposne destUrl:"+srcUrl.replaceAll("sid=[^&]*", "sid=***"));

                // The timeout is a session setting, so the finally block restores mTimeout whether
                // the request returns or throws.
                mSession.setTimeOutMilliseconds(80000);
                QtsHttpResponse httpResponse = QtsHttpConnection.setRequest(mSession, srcUrl,cancelController);
                int responseCode = httpResponse.getResponseCode();
                if (responseCode == 84 ||responseCode == 96)
                    throw new QtsHttpException();
                else if(responseCode == 101)
                    throw new QtsHttpServerNotExistException();
                else if(responseCode == 102)
                    throw new QtsHttpSSLCertificateException();

                xmlString = httpResponse.getContent();
                DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayerStatueOnDMCPlayerResposne xmlstring:"+xmlString);
            } catch (Exception e){
                throw e;
            } finally {
                mSession.setTimeOutMilliseconds(mTimeout);
            }
        } else {
            throw new QtsHttpNotAuthorizedException();
        }

        return xmlString;
    }

    /**
     * Maps timelineType 0 to 2 unchanged and rejects any other value before a request is made. The
     * call lists with timeline sort (option 7), sortDirection as the direction, timelineParameter
     * as d, pageSize as p and pageIndex as c.
     */
    @Override
    public VSMediaInfo getSystemCollectionMediaListByTimeline(int timelineType, String timelineParameter, int sortDirection, int pageSize, int pageIndex, QtsHttpCancelController cancelController) throws Exception {
        int type = 0;
        switch (timelineType) {
            case 0 :
                type = 0;
                break;
            case 1 :
                type = 1;
                break;
            case 2 :
                type = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }

        return getGeneralMediaList(type, 0, true, false, "", "", "", timelineParameter, "", 7, sortDirection, 0, "", "", "", "", "", "", pageSize, pageIndex, cancelController);
    }

    /**
     * Same type mapping as the list variant; the count request sends timeline sort, DESC and
     * p=1&c=1, and reads only the totals.
     */
    @Override
    public VSMediaCount getSystemCollectionMediaCountByTimeline(int timelineType, String timelineParameter, QtsHttpCancelController cancelController) throws Exception {
        int type = 0;
        switch (timelineType) {
            case 0 :
                type = 0;
                break;
            case 1 :
                type = 1;
                break;
            case 2 :
                type = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }

        return getGeneralMediaCount(type, 0, true, false, "", "", "", timelineParameter, "", 7, 1, 0, "", 1, 1, cancelController);
    }

    /**
     * of 0 to 2 passes through as the timeline type and anything else throws; lang is passed as
     * the sort direction, with no search parameters.
     */
    @Override
    public ArrayList<VSTimeLineEntry> getSystemCollectionTimelineList(int of, int lang, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralTimelineList(ct, false, "", lang, 0, "", qtsHttpCancelController);
    }

    /**
     * Like the timeline list but with filtering on: cl is passed as the sort direction, sb as the
     * filter option and keyword as its value; shift and offset fill p and c.
     */
    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByTimeline(int of, String tl, int cl, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct ;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 0, true, true, "", "", "", tl, "", 7, cl, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    /**
     * Counts the filtered timeline view: sb and keyword become filter option and value, and paging
     * is fixed at 1 and 1.
     */
    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByTimeline(int of, String tl, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 0, true, true, "", "", "", tl, "", 7, 1, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    /**
     * Search form of the timeline list: sb becomes the sort direction, lang the search type and
     * keyword the search value, sent because getAll is true.
     */
    @Override
    public ArrayList<VSTimeLineEntry> getSystemCollectionSearchTimelineList(int of, int sb, int lang, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralTimelineList(ct, true, "", sb, lang, keyword, qtsHttpCancelController);
    }

    /**
     * Folder view (listMode 1): nid becomes the folder path sent as dir, lo and lso the sort
     * option and direction, shift and offset fill p and c.
     */
    @Override
    public VSMediaInfo getSystemCollectionMediaListByFolderView(int of, String nid, int lo, int lso, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 1, true, false, "", "", "", "", nid, lo, lso, 0, "", "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    /**
     * Counts a folder's contents with name sort, ASC and no filter.
     */
    @Override
    public VSMediaCount getSystemCollectionMediaCountByFolderView(int of, String nid, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 1, true, false, "", "", "", "", nid, 1, 0, 0, "", 1, 1, qtsHttpCancelController);
    }

    /**
     * Filtered folder view: sb and keyword become filter option and value on top of the sort and
     * paging taken from lo, lso, shift and offset.
     */
    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByFolderView(int of, String nid, int lo, int lso, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 1, true, true, "", "", "", "", nid, lo, lso, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    /**
     * Counts a folder's filtered contents with the same fixed name sort and ASC as the unfiltered
     * count.
     */
    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByFolderView(int of, String nid, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 1, true, true, "", "", "", "", nid, 1, 0, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    /**
     * Grid view (listMode 2) sends neither d nor dir; lo and lso become sort option and direction,
     * shift and offset fill p and c.
     */
    @Override
    public VSMediaInfo getSystemCollectionMediaListByGridListView(int of, int lo, int lso, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 2, true, false, "", "", "", "", "", lo, lso, 0, "", "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    /**
     * Counts the whole grid view for the chosen h with name sort and ASC.
     */
    @Override
    public VSMediaCount getSystemCollectionMediaCountByGridListView(int of, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 2, true, false, "", "", "", "", "", 1, 0, 0, "", 1, 1, qtsHttpCancelController);
    }

    /**
     * Filtered grid list: sb chooses the filter parameter and keyword is its value.
     */
    @Override
    public VSMediaInfo getSystemCollectionSearchMediaListByGridListView(int of, int lo, int lso, int sb, String keyword, int shift, int offset, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaList(ct, 2, true, true, "", "", "", "", "", lo, lso, sb, keyword, "", "", "", "", "", shift, offset, qtsHttpCancelController);
    }

    /**
     * Counts the filtered grid view; paging is fixed at p=1&c=1.
     */
    @Override
    public VSMediaCount getSystemCollectionSearchMediaCountByGridListView(int of, int sb, String keyword, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        int ct;
        switch(of){
            case 0:
                ct = 0;
                break;
            case 1:
                ct = 1;
                break;
            case 2:
                ct = 2;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
        return getGeneralMediaCount(ct, 2, true, true, "", "", "", "", "", 1, 0, sb, keyword, 1, 1, qtsHttpCancelController);
    }

    /**
     * Builds a videos list request from every set field of the advanced-search entry. Text fields
     * are added only when non-empty and are URL-encoded; numeric fields are added only when not
     * -1. A source of -1 still sends h=3.
     */
    @Override
    public VSMediaInfo getAdvancedSearchMediaListByGridListView(int sort, int order, int shift, int offset, VSAdvancedSearchEntry advancedsearchEntry, QtsHttpCancelController qtsHttpCancelController) throws Exception {
        if(!isLogin()){
            throw new QtsHttpNotAuthorizedException();
        }

        VSMediaInfo vsMediaInfo = new VSMediaInfo();
        String preAddress =  "http://";

        if (mSession.isSecureConnection()) {
            preAddress = "https://";
        }
        int portNumber = mSession.getPortNum();

        if (mSession.isSecureConnection()) {
            portNumber = mSession.getSSLPortNum();
        }

        String ipAddress = String.format("%s%s:%s", preAddress, mSession.getHostName(), portNumber);
        String timeLineAPI = String.format("%s/video/api/list.php?", ipAddress);
        String getSessionParam = "sid" + "=" + mSession.getSID();
        String getURL = timeLineAPI + getSessionParam;
        getURL += "&t=videos";
        
        //mt (media title)
        if(!advancedsearchEntry.getTitle().isEmpty()){
            getURL +="&mt="+URLEncoder.encode(advancedsearchEntry.getTitle(), "UTF-8");
        }
        //md (media description)
        if(!advancedsearchEntry.getDescription().isEmpty()){
            getURL +="&md="+URLEncoder.encode(advancedsearchEntry.getDescription(), "UTF-8");
        }
        //h (source)
        if(advancedsearchEntry.getSource()!=-1){
            getURL +="&h="+advancedsearchEntry.getSource();
        }else{
            getURL +="&h=3";
        }
        //vt (classification)
        if(advancedsearchEntry.getClassification()!=-1){
            getURL +="&vt="+advancedsearchEntry.getClassification();
        }
        //r (date taken)
        if(!advancedsearchEntry.getDateTaken().isEmpty()){
            getURL +="&r="+URLEncoder.encode(advancedsearchEntry.getDateTaken(), "UTF-8");
        }
        //fh (resolution)
        if(!advancedsearchEntry.getResolution().isEmpty()){
            getURL +="&fh="+URLEncoder.encode(advancedsearchEntry.getResolution(), "UTF-8");
        }
        //dur (duration)
        if(!advancedsearchEntry.getDuration().isEmpty()){
            getURL +="&dur="+URLEncoder.encode(advancedsearchEntry.getDuration(), "UTF-8");
        }
        //fs (file size)
        if(!advancedsearchEntry.getFileSize().isEmpty()){
            getURL +="&fs="+URLEncoder.encode(advancedsearchEntry.getFileSize(), "UTF-8");
        }
        //l (color label)
        if(advancedsearchEntry.getColorLabel()!=-1){
            getURL +="&l="+advancedsearchEntry.getColorLabel();
        }

        //m (rating)
        if(advancedsearchEntry.getRating()!=-1){
            getURL +="&m="+advancedsearchEntry.getRating();
        }

        //w (watched)
        if(advancedsearchEntry.getWatched()!=-1){
            getURL +="&w="+advancedsearchEntry.getWatched();
        }
        //tag
        tag:
        switch (advancedsearchEntry.getTagType()){
            case 0:
                getURL +="&k="+URLEncoder.encode("//tagged", "UTF-8");
                break;
            case 1:
                getURL +="&k="+URLEncoder.encode("//untagged", "UTF-8");
                break;
            case 2:
                switch (advancedsearchEntry.getTagMatchType()){
                    case 0:
                        getURL +="&km=OR";
                        break;
                    case 1:
                        getURL +="&km=AND";
                        break;
                    default:
                        // an unknown match type sends no tags
                        break tag;
                }

                if(!advancedsearchEntry.getTags().isEmpty()){
                    getURL +="&k="+URLEncoder.encode(advancedsearchEntry.getTags(), "UTF-8");
                }
                break;
        }

        //sort
        switch (sort){
            case 1:
                getURL +="&s=name";
                break;
            case 0:
                getURL +="&s=time";
                break;
            case 2:
                getURL +="&s=dbtime";
                break;
            case 3:
                getURL +="&s=create";
                break;
            case 7:
                getURL +="&s=timeline";
                break;
            case 4:
                getURL +="&s=modify";
                break;
            case 16:
                getURL +="&s=classification";
                break;
            case 11:
                getURL +="&s=duration";
                break;
            case 12:
                getURL +="&s=dimensions";
                break;
            case 8:
                getURL +="&s=filesize";
                break;
            case 5:
                getURL +="&s=color";
                break;
            case 6:
                getURL +="&s=rating";
                break;
            case 14:
                getURL +="&s=watch";
                break;
            case 9:
                getURL +="&s=mime";
                break;
            case 17:
                getURL +="&s=path";
                break;
            case 15:
                getURL +="&s=air_date";
                break;
            case 13:
                getURL +="&s=tv_episodeOrder";
                break;
            case 10:
                getURL +="&s=custom";
        }
        //order
        if(sort != 13) {
            switch (order) {
                case 0:
                    getURL += "&sd=ASC";
                    break;
                case 1:
                    getURL += "&sd=DESC";
                    break;
            }
        }
        //p (page)
        getURL +="&p="+shift;
        //c (count)
        getURL +="&c="+offset;

        if(isGetListWithoutThumbIndex){
            getURL +="&show_all=1";
        }

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getAdvancedSearchMediaListByGridListView destUrl:"+getURL);
        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, getURL, qtsHttpCancelController);
        int status = qtsHttpResponse.getResponseCode();
        if ((status == 84) || (status == 96)) {
            throw new QtsHttpException();
        } else if (status == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (status == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getAdvancedSearchMediaListByGridListView xmlstring:" + xmlstring);

        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();

        XMLReader xr = sp.getXMLReader();
        if(xr != null) {
            // the server response must not pull in external entities
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                // parser without these features
            }
            VSXmlMediaListParser xmlParser = new VSXmlMediaListParser();
            xr.setContentHandler(xmlParser);
            InputSource tempParserSource = new InputSource();
            tempParserSource.setByteStream(is);
            xr.parse(tempParserSource);
            VSXmlMediaListResult xmlResult = xmlParser.getXMLData();
            String resultStatus = xmlResult.getStatus();
            // On status "0" the counts and entries are built as in getGeneralMediaList, except
            // that the external year, outline and rating fields are not read; any other status
            // returns the info object empty.
            if (resultStatus.equals("0")) {
                int itemCount = xmlResult.getItemCount();

                VSMediaCount mediaCount = new VSMediaCount();
                mediaCount.setFolderCount(xmlResult.getFolderCount().size() > 0 && !xmlResult.getFolderCount().get(0).equals("") ? Integer.parseInt(xmlResult.getFolderCount().get(0)) : 0);
                mediaCount.setVideoCount(xmlResult.getVideoCount().size() > 0 && !xmlResult.getVideoCount().get(0).equals("") ? Integer.parseInt(xmlResult.getVideoCount().get(0)) : 0);
                vsMediaInfo.setMediaCount(mediaCount);

                if (itemCount > 0) {
                    ArrayList<VSMediaEntry> vsMediaEntryArrayList = new ArrayList<>();

                    for (int i = 0; i < itemCount; i++) {
                        VSMediaEntry vsMediaEntry = new VSMediaEntry();
                        vsMediaEntry.setAddToDbTime(xmlResult.getAddToDbTime().size() > 0 ? xmlResult.getAddToDbTime().get(i) : "");
                        vsMediaEntry.setColorLevel(xmlResult.getColorLevel().size() > 0 && !xmlResult.getColorLevel().get(i).equals("") ? Integer.parseInt(xmlResult.getColorLevel().get(i)) : 0);
                        vsMediaEntry.setComment(xmlResult.getComment().size() > 0 ? xmlResult.getComment().get(i) : "");
                        vsMediaEntry.setDateCreated(xmlResult.getDateCreated().size() > 0 ? xmlResult.getDateCreated().get(i) : "");
                        vsMediaEntry.setDateModified(xmlResult.getDateModified().size() > 0 ? xmlResult.getDateModified().get(i) : "");
                        vsMediaEntry.setDateTime(xmlResult.getDateTime().size() > 0 ? xmlResult.getDateTime().get(i) : "");
                        vsMediaEntry.setDuration(xmlResult.getDuration().size() > 0 ? xmlResult.getDuration().get(i) : "");
                        vsMediaEntry.setFilename(xmlResult.getFileName().size() > 0 ? xmlResult.getFileName().get(i) : "");
                        vsMediaEntry.setFileSize(xmlResult.getFileSize().size() > 0 && !xmlResult.getFileSize().get(i).equals("") ? Long.parseLong(xmlResult.getFileSize().get(i)) : 0);
                        vsMediaEntry.setHeight(xmlResult.getHeight().size() > 0 && !xmlResult.getHeight().get(i).equals("") ? Integer.parseInt(xmlResult.getHeight().get(i)) : 0);
                        vsMediaEntry.setMediaId(xmlResult.getId().size() > 0 ? xmlResult.getId().get(i) : "");
                        vsMediaEntry.setImportYearMonthDay(xmlResult.getImportYearMonthDay().size() > 0 ? xmlResult.getImportYearMonthDay().get(i) : "");
                        vsMediaEntry.setKeywords(xmlResult.getKeywords().size() > 0 ? xmlResult.getKeywords().get(i) : "");

                        if(xmlResult.getMediaType().size() > 0 && xmlResult.getMediaType().get(i).equals("folder")){
                            vsMediaEntry.setMediaType(1);
                        }else if(xmlResult.getMediaType().size() > 0 && xmlResult.getMediaType().get(i).equals("video")){
                            vsMediaEntry.setMediaType(2);
                        }

                        vsMediaEntry.setMime(xmlResult.getMime().size() > 0 ? xmlResult.getMime().get(i) : "");
                        vsMediaEntry.setOrientation(xmlResult.getOrientation().size() > 0 ? xmlResult.getOrientation().get(i) : "");
                        vsMediaEntry.setMask(xmlResult.getMask().size() > 0 && !xmlResult.getMask().get(i).equals("") ? Integer.parseInt(xmlResult.getMask().get(i)) : 0);
                        vsMediaEntry.setPath(xmlResult.getPrefix().size() > 0 && xmlResult.getFileName().size() > 0 ? xmlResult.getPrefix().get(i) + xmlResult.getFileName().get(i) : "");
                        vsMediaEntry.setPictureTitle(xmlResult.getPictureTitle().size() > 0 ? xmlResult.getPictureTitle().get(i) : "");
                        vsMediaEntry.setPrefix(xmlResult.getPrefix().size() > 0 ? xmlResult.getPrefix().get(i) : "");
                        vsMediaEntry.setRating(xmlResult.getRating().size() > 0 && !xmlResult.getRating().get(i).equals("") ? Integer.parseInt(xmlResult.getRating().get(i)) : 0);
                        vsMediaEntry.setUid(xmlResult.getUid().size() > 0 ? xmlResult.getUid().get(i) : "");
                        vsMediaEntry.setWidth(xmlResult.getWidth().size() > 0 && !xmlResult.getWidth().get(i).equals("") ? Integer.parseInt(xmlResult.getWidth().get(i)) : 0);
                        vsMediaEntry.setYearMonth(xmlResult.getYearMonth().size() > 0 ? xmlResult.getYearMonth().get(i) : "");
                        vsMediaEntry.setYearMonthDay(xmlResult.getYearMonthDay().size() > 0 ? xmlResult.getYearMonthDay().get(i) : "");
                        vsMediaEntry.setHasV240p(xmlResult.getV240P().size() <= 0 || !xmlResult.getV240P().get(i).equals("0"));
                        vsMediaEntry.setHasV360p(xmlResult.getV360P().size() <= 0 || !xmlResult.getV360P().get(i).equals("0"));
                        vsMediaEntry.setHasV480p(xmlResult.getV480P().size() <= 0 || !xmlResult.getV480P().get(i).equals("0"));
                        vsMediaEntry.setHasV720p(xmlResult.getV720P().size() <= 0 || !xmlResult.getV720P().get(i).equals("0"));
                        vsMediaEntry.setHasV1080p(xmlResult.getV1080P().size() <= 0 || !xmlResult.getV1080P().get(i).equals("0"));
                        vsMediaEntry.setHasVoriginalRTT(xmlResult.getVoriginalRTT().size() <= 0 || !xmlResult.getVoriginalRTT().get(i).equals("0"));
                        vsMediaEntry.setRealPath(xmlResult.getRealPath().size() > 0 ? xmlResult.getRealPath().get(i) : "");
                        vsMediaEntry.setPosterPath(xmlResult.getPosterPath().size() > 0 ? xmlResult.getPosterPath().get(i) : "");
                        vsMediaEntry.setVideoCodec(xmlResult.getVideoCodec().size() > 0 ? xmlResult.getVideoCodec().get(i) : "");
                        vsMediaEntry.setAudioCodec(xmlResult.getAudioCodec().size() > 0 ? xmlResult.getAudioCodec().get(i) : "");
                        vsMediaEntry.setEpisodeOrder(xmlResult.getEpisodeOrder().size() > 0 && !xmlResult.getEpisodeOrder().get(i).equals("") ? Integer.parseInt(xmlResult.getEpisodeOrder().get(i)) : 0);
                        vsMediaEntry.setExtSeason(xmlResult.getExtSeason().size() > 0 && !xmlResult.getExtSeason().get(i).equals("") ? Integer.parseInt(xmlResult.getExtSeason().get(i)) : -1);
                        vsMediaEntry.setProjectionType(xmlResult.getProjectionType().size() <= 0 || !xmlResult.getProjectionType().get(i).equals("0"));

                        vsMediaEntryArrayList.add(vsMediaEntry);
                    }
                    vsMediaInfo.setList(vsMediaEntryArrayList);
                }
            }
        }
        return vsMediaInfo;
    }
	//====================================collection===================================

    @Override
	public ArrayList<VSCollectionEntry> getCollectionList(int type, int page, int pageSize, int offset, int limit, QtsHttpCancelController controller) throws Exception {
        // The arguments are passed on in order: page as the sort option, pageSize as the
        // direction, search option 0 with an empty value (filtering is off), and offset and limit
        // as p and c.
        return getGeneralCollectionList(type, true, false, page, pageSize, 0, "", offset, limit, controller);
    }

    /**
     * Reads collection totals from list.php?t=summary. Type 0 returns the album count and 1 the
     * smart-collection count; other types return a count object with the collection count unset. A
     * status other than "0" returns null.
     */
    @Override
    public VSMediaCount getCollectionCount(int type, QtsHttpCancelController controller) throws Exception {
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/list.php?", hostUrl);

        String serverParam = String.format("t=summary&sid=%s", mSession.getSID());

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getCollectionCount destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getCollectionCount xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatus = tempClass.getTagValue("status");
        if(reltStatus.equals("0"))
        {
            VSMediaCount info = new VSMediaCount();
            // type 0 counts albums, type 1 smart collections
            if(type == 0){
                // An absent or empty tag counts as 0.
                info.setCollectionCount(tempClass.getTagValue("album") == null || tempClass.getTagValue("album").equals("") ? 0 : Integer.parseInt(tempClass.getTagValue("album")));
            }else if(type == 1){
                info.setCollectionCount(tempClass.getTagValue("smart") == null || tempClass.getTagValue("smart").equals("") ? 0 : Integer.parseInt(tempClass.getTagValue("smart")));
            }
            return info;
        }
        else
            return null;
    }

    @Override
	public ArrayList<VSCollectionEntry> getSearchCollectionList(int type, int page, int pageSize, int sortBy, String keyword, int offset, int limit, QtsHttpCancelController controller) throws Exception {
        // Same mapping as getCollectionList but with filtering on: sortBy becomes the filter
        // option and keyword its value.
        return getGeneralCollectionList(type, true, true, page, pageSize, sortBy, keyword, offset, limit, controller);
    }

    @Override
    public VSMediaCount getSearchCollectionCount(int type, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
        // Count form of the collection search: sorting is off, sortBy and keyword become filter
        // option and value, and dataType 0 omits paging.
        return getGeneralCollectionCount(type, false, true, 1, 1, sortBy, keyword, 1, 1, controller);
    }

    /**
     * Creates a default (type 0) or smart (type 1) collection through album.php?a=createAlbum; any
     * other type throws before a request is made. The three flags are sent as 1 or 0, and name and
     * expiration are URL-encoded.
     */
    @Override
	public VSCollectionEntry createCollection(VSCollectionConfig Config, QtsHttpCancelController controller) throws Exception {
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

		if(Config.getCollectionType() == 0){
            serverParam = String.format("a=createAlbum&sid=%s&type=%s&name=%s&editbyo=%s&shared=%s&opened=%s&expire=%s",
                    mSession.getSID(),
                    "default",
                    URLEncoder.encode(Config.getCollectionName(),"UTF-8"),
                    Config.isHasEditRightByOwner() ? 1 : 0,
                    Config.isShared() ? 1 : 0,
                    Config.isOpened() ? 1 : 0 ,
                    URLEncoder.encode(Config.getExpire(),"UTF-8"));
        }else if(Config.getCollectionType() == 1){
            serverParam = String.format("a=createAlbum&sid=%s&type=%s&name=%s&editbyo=%s&shared=%s&opened=%s&expire=%s",
                    mSession.getSID(),
                    "smart",
                    URLEncoder.encode(Config.getCollectionName(),"UTF-8"),
                    Config.isHasEditRightByOwner() ? 1 : 0,
                    Config.isShared() ? 1 : 0,
                    Config.isOpened() ? 1 : 0 ,
                    URLEncoder.encode(Config.getExpire(),"UTF-8"));
        }
        else{
            throw new QtsHttpParameterInvalidException();
        }

        // The config string is appended only when it is non-null and non-empty, again URL-encoded.
        if(Config.getConfig() != null && !Config.getConfig().isEmpty()){
            serverParam = serverParam + "&config=" + URLEncoder.encode(Config.getConfig(),"UTF-8");
        }

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] createCollection destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] createCollection xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        // Success is status 0; the returned entry then carries only the new id read from the
        // output tag.
        int reltStatus = Integer.parseInt(reltStatusStr);

        VSCollectionEntry AlbumEntry = new VSCollectionEntry();
        if(reltStatus == 0)
        {
            AlbumEntry.setCollecionId(tempClass.getTagValue("output"));
        }
        else
        {
            throw new QtsHttpParameterInvalidException();
        }
		return AlbumEntry;
	}

    /**
     * Renames the collection through album.php?a=setAlbumName with the name URL-encoded and the id
     * inserted as given; success is status 0.
     */
    private void upgradeCollectionName(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumName";
        serverParam +="&f=" + AlbumId;
        serverParam +="&name=" + URLEncoder.encode(Config.getCollectionName(),"UTF-8");

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionName destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionName xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sets the expiration through a=setExpiration, URL-encoding the value; success is status 0.
     */
    private void upgradeCollectionExpiration(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setExpiration";
        serverParam +="&f=" + AlbumId;
        serverParam +="&expire=" + URLEncoder.encode(Config.getExpire(),"UTF-8");

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionExpiration destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionExpiration xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends a=setAlbumType with type default or smart and the shared and opened flags as 1 or 0; a
     * type other than 0 or 1 sends no type field.
     */
    private void upgradeCollectionType(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumType";
        serverParam +="&f=" + AlbumId;
        if(Config.getCollectionType() == 0){
            serverParam +="&type=default";
        }else if(Config.getCollectionType() == 1){
            serverParam +="&type=smart";
        }
        if(Config.isShared()){
            serverParam +="&shared=1";
        }else{
            serverParam +="&shared=0";
        }
        if(Config.isOpened()){
            serverParam +="&opened=1";
        }else{
            serverParam +="&opened=0";
        }
        // editbyo is sent only when the collection is shared or opened, so a private collection
        // keeps whatever the server holds.
        if(Config.isShared() || Config.isOpened()){
            if(Config.isHasEditRightByOwner()){
                serverParam +="&editbyo=1";
            }else{
                serverParam +="&editbyo=0";
            }

        }

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionType destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionType xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }

    }

    /**
     * Replaces the collection's JSON config through a=setAlbumConfig with the config URL-encoded;
     * success is status 0.
     */
    private void upgradeCollectionConfig(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller)throws Exception
    {
        if( this.isLogin() == false ){
            throw new QtsHttpNotAuthorizedException();
        }
        String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

        String destUrl;
        destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=setAlbumConfig";
        serverParam +="&f=" + AlbumId;
        serverParam +="&config=" + URLEncoder.encode(Config.getConfig(),"UTF-8") ;

        destUrl += serverParam;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionConfig destUrl:" + destUrl);

        QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
        int altStatusCode = altResponse.getResponseCode();
        if(altStatusCode == 84 || altStatusCode == 96){
            throw new QtsHttpException();
        }else if(altStatusCode == 101){
            throw new QtsHttpServerNotExistException();
        }else if(altStatusCode == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = altResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] upgradeCollectionConfig xmlstring:" + xmlstring);
        QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

	/**
	 * Applies a full settings change as up to four requests in a fixed order: name, expiration
	 * (only when non-empty), type and flags, then config. Each step throws on failure, so a failed
	 * step stops the rest and leaves the earlier steps applied.
	 */
	@Override
    public void upgradeCollectionSetting(String AlbumId, VSCollectionConfig Config, QtsHttpCancelController controller) throws Exception {
        upgradeCollectionName(AlbumId, Config, controller);
        if(Config != null && !Config.getExpire().isEmpty()) {
            upgradeCollectionExpiration(AlbumId, Config, controller);
        }
        upgradeCollectionType(AlbumId, Config, controller);
        upgradeCollectionConfig(AlbumId, Config, controller);
    }

	@Override
	public void addMediasToCollection(VSCollectionEntry albumEntry, ArrayList<VSMediaEntry> mediaEntry, QtsHttpCancelController controller) throws Exception {
        // Action 0 adds the given media to the collection; no TV list is needed.
        generalAddRemoveMediaToCollection(0, albumEntry, mediaEntry, null, controller);
    }

    @Override
    public void addTVshowToCollection(VSCollectionEntry albumEntry, ArrayList<VSTVshowEntry> vstvshowEntry, QtsHttpCancelController controller) throws Exception {
        // Action 2 sends TV-show ids as e[] instead of media ids.
        generalAddRemoveMediaToCollection(2, albumEntry, null, vstvshowEntry, controller);
    }

    @Override
	public void removeMediasFromCollection(VSCollectionEntry albumEntry, ArrayList<VSMediaEntry> mediaEntry, QtsHttpCancelController controller) throws Exception {
        // Action 1 removes the given media, with the same f[] encoding as adding.
        generalAddRemoveMediaToCollection(1, albumEntry, mediaEntry, null, controller);
    }

	/**
	 * Deletes the collection with album.php?a=removeAlbum; the id is inserted without encoding and
	 * success is status 0.
	 */
	@Override
	public void removeCollection(String AlbumId, QtsHttpCancelController controller) throws Exception {
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/album.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=removeAlbum";
        serverParam +="&f=" + AlbumId;

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] removeCollection destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] removeCollection xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
		{
			throw new QtsHttpParameterInvalidException();
		}
	}

    // collection id -2 is queried in section 2, every other collection in section 7
    @Override
    public VSMediaInfo getCollectionMediaListByTimeline(String collectionId, String timelineType, int page, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
        // The arguments map onto the shared builder as dataType 3 with collectionId as the album
        // id, timelineType as d, the sort option 2 (dbtime) for collection "-2" and 7 (timeline)
        // for others, page as the direction, and startIndex and endIndex as p and c.
        return getGeneralMediaList(3, 0, true, false, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                page,
                0,
                "","","","","","",
                startIndex, endIndex, controller);
    }

    @Override
    public VSMediaCount getCollectionMediaCountByTimeline(String collectionId, String timelineType, QtsHttpCancelController controller) throws Exception {
        // Count form of the collection timeline: direction 1 (DESC) and paging 1 and 1.
        return getGeneralMediaCount(3, 0, true, false, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                1, 0,
                "", 1, 1, controller);
    }

    @Override
    public ArrayList<VSTimeLineEntry> getCollectionTimelineList(String collectionId, int limit, QtsHttpCancelController controller) throws Exception {
        // Timeline type 3 passes collectionId as the album id a; limit becomes the sort direction.
        return getGeneralTimelineList(3, false, collectionId, limit, 0, "", controller);
    }

    @Override
    public VSMediaInfo getCollectionSearchMediaListByTimeline(String collectionId, String timelineType, int page, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
        // Same as the collection timeline list but with filtering on, sortBy selecting the filter
        // parameter and keyword its value.
        return getGeneralMediaList(3, 0, true, true, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                page,
                sortBy, keyword,
                "","","","","",
                startIndex, endIndex, controller);
    }

    @Override
    public VSMediaCount getCollectionSearchMediaCountByTimeline(String collectionId, String timelineType, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
        // Counts filtered media of a collection for one timeline value, with direction DESC and
        // paging 1 and 1.
        return getGeneralMediaCount(3, 0, true, true, "", "", collectionId,
                timelineType,
                "", (Integer.toString(-2).equals(collectionId) ? 2 : 7),
                1,
                sortBy, keyword, 1, 1, controller);
    }

    @Override
    public ArrayList<VSTimeLineEntry> getCollectionSearchTimelineList(String collectionId, int startIndex, int endIndex, String keyword, QtsHttpCancelController controller) throws Exception {
        // Search form of the collection timeline: startIndex becomes the sort direction and
        // endIndex the search type, with keyword as the search value.
        return getGeneralTimelineList(3, true, collectionId, startIndex, endIndex, keyword, controller);
    }

    @Override
	public VSMediaInfo getCollectionMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
		// Grid view of a collection: gridviewThreshold and minColumnCount fill the sort option and
		// direction, and startIndex and endIndex fill p and c.
		return getGeneralMediaList(3, 2, true, false, "", "", collectionId, "", "", gridviewThreshold, minColumnCount,
									0,"","","","","","",
						 			startIndex, endIndex, controller);
	}

    @Override
	public VSMediaCount getCollectionMediaCountByGridListView(String collectionId, QtsHttpCancelController controller) throws Exception {
		// Counts a collection's grid view with name sort and ASC.
		return getGeneralMediaCount(3, 2, true, false, "", "", collectionId, "", "", 1, 0, 0, "", 1, 1, controller);
	}

    @Override
	public VSMediaInfo getCollectionSearchMediaListByGridListView(String collectionId, int gridviewThreshold, int minColumnCount, int sortBy, String keyword, int startIndex, int endIndex, QtsHttpCancelController controller) throws Exception {
		// Filtered grid view of a collection: sortBy chooses the filter parameter and keyword is
		// its value.
		return getGeneralMediaList(3, 2, true, true, "", "", collectionId, "", "", gridviewThreshold, minColumnCount,
				sortBy, keyword,"","","","","", startIndex, endIndex, controller);
	}

    @Override
	public VSMediaCount getCollectionSearchMediaCountByGridListView(String collectionId, int sortBy, String keyword, QtsHttpCancelController controller) throws Exception {
		// Counts filtered media in a collection's grid view.
		return getGeneralMediaCount(3, 2, true, true, "", "", collectionId, "", "", 1, 0, sortBy, keyword, 1, 1, controller);
	}

	/**
	 * Moves the listed media to the trash with video.php?a=trash and one f[] per id. Success is
	 * status 0; an empty list sends only a trailing "&".
	 */
	@Override
	public void deleteMediaToTrashCan(ArrayList<VSMediaEntry> medias, QtsHttpCancelController controller) throws Exception {
		if( this.isLogin() == false ){
			throw new QtsHttpNotAuthorizedException();
		}

		String scheme = mSession.isSecureConnection() ? "https://" : "http://";
        int port = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String hostUrl = String.format("%s%s:%s", scheme, mSession.getHostName(), port);

		String destUrl;
		destUrl = String.format("%s/video/api/video.php?", hostUrl);

        String serverParam;

        serverParam = "sid=" + mSession.getSID();
        serverParam +="&a=trash";
        int indexTemp=0;
        String fileId="";
        for(int i =0; i < medias.size(); i++)
        {
            indexTemp++;
            if(indexTemp != medias.size())
                fileId+="f[]="+medias.get(i).getMediaId()+"&";
            else
                fileId+="f[]="+medias.get(i).getMediaId();
        }
        serverParam +="&" + fileId;

        destUrl += serverParam;
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] deleteMediaToTrashCan destUrl:" + destUrl);

		QtsHttpResponse altResponse = QtsHttpConnection.setRequest(mSession, destUrl, controller);
		int altStatusCode = altResponse.getResponseCode();
		if(altStatusCode == 84 || altStatusCode == 96){
			throw new QtsHttpException();
		}else if(altStatusCode == 101){
			throw new QtsHttpServerNotExistException();
		}else if(altStatusCode == 102){
			throw new QtsHttpSSLCertificateException();
		}
		String xmlstring = altResponse.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] deleteMediaToTrashCan xmlstring:" + xmlstring);
		QCL_CommonFunctions tempClass = new QCL_CommonFunctions(xmlstring);
        String reltStatusStr = tempClass.getTagValue("status");
        int reltStatus = Integer.parseInt(reltStatusStr);

        if(reltStatus != 0)
		{
			throw new QtsHttpParameterInvalidException();
		}
	}

    /**
     * Empties the whole trash with a=cleanAll; success is status 0.
     */
    @Override
    public void cleanTrashCan(QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, method, protocol;
        int portNum;
        method = "cleanAll";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Permanently removes the listed media from the trash with a=cleanFile, one f[] per id;
     * success is status 0.
     */
    @Override
    public void cleanMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, protocol;
        int portNum;
        String method = "cleanFile";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        String fString = "";
        int counter = 0;
        for(int i=0;i<list.size();i++)
        {
            counter++;
            if(counter == list.size())
                fString += "f[]="+list.get(i).getMediaId();
            else
                fString += "f[]="+list.get(i).getMediaId()+"&";
        }
        destURL += "&"+fString;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanMediaFromTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] cleanMediaFromTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Restores the listed media from the trash with a=recover; the id list is built the same way
     * as for cleanFile.
     */
    @Override
    public void recoverMediaFromTrashCan(ArrayList<VSMediaEntry> list, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String destURL, protocol;
        int portNum;
        String method = "recover";
        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/video.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID();
        destURL += "&a="+method;
        String fString = "";
        int counter = 0;
        for(int i=0;i<list.size();i++)
        {
            counter++;
            if(counter == list.size())
                fString += "f[]="+list.get(i).getMediaId();
            else
                fString += "f[]="+list.get(i).getMediaId()+"&";
        }
        destURL += "&"+fString;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] recoverMediaFromTrashCan destUrl:"+destURL);

        QtsHttpResponse response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();
        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] recoverMediaFromTrashCan xmlstring:" + xmlstring);
        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        if(status != 0)
        {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public VSMediaInfo getTrashCanMediaList(int listType, int pageIndex, int sortType, int sortOrder, QtsHttpCancelController cancelController) throws Exception {
        // dataType 4 makes the request a trash list. listType is passed as the sort option,
        // pageIndex as the direction, and sortType and sortOrder fill p and c.
        return getGeneralMediaList(4, 2, true, false, "", "", "", "", "", listType, pageIndex, 0, "", "", "", "", "", "", sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaCount getTrashCanMediaCount(QtsHttpCancelController cancelController) throws Exception {
        // Counts trash items with paging 1 and 1 and no filter.
        return getGeneralMediaCount(4, 2, true, false, "", "", "", "", "", 1, 0, 0, "", 1, 1, cancelController);
    }

    @Override
    public VSMediaInfo getTrashCanSearchMediaList(int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, QtsHttpCancelController cancelController) throws Exception {
        // Filtered trash list: searchType picks the filter parameter and searchValue is its value.
        return getGeneralMediaList(4, 2, true, true, "", "", "", "", "", listType, pageIndex, searchType, searchValue, "", "", "", "", "", sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaCount getTrashCanSearchMediaCount(int searchType, String searchValue, QtsHttpCancelController cancelController) throws Exception {
        // Counts filtered trash items.
        return getGeneralMediaCount(4, 2, true, true, "", "", "", "", "", 1, 0, searchType, searchValue, 1, 1, cancelController);
    }

    @Override
    public VSMediaCount getClassificationMediaCountByGridListView(String classType, String classValue, QtsHttpCancelController cancelController) throws Exception {
        // dataType 5 sends h=3 with classValue as vt; classType fills the view_mode slot, which
        // dataType 5 does not send.
        return getGeneralMediaCount(5, 2, true, false, classType, classValue, "", "", "", 1, 0, 0, "", 1, 1, cancelController);
    }

    /**
     * Chooses between two request forms: without a session id it uses dataType 5; with one it uses
     * dataType 6, which adds classType as e and sessionId as sn.
     */
    @Override
    public VSMediaInfo getClassificationMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController cancelController) throws Exception {
        int list_type;
        if(sessionId == null)
            list_type = 5;
        else
        {
            // The session form forces the sort option to 13 (tv_episodeOrder), which also
            // suppresses the direction parameter.
            listType = 13;
            list_type = 6;
        }

        return getGeneralMediaList(list_type, 2, true, false, classType, classValue, "", "", "", listType, pageIndex, 0, "", genre, year, director, actor, sessionId, sortType, sortOrder, cancelController);
    }

    @Override
    public VSMediaInfo getClassificationSearchMediaListByGridListView(String classType, String classValue, int listType, int pageIndex, int searchType, String searchValue, int sortType, int sortOrder, String genre, String year, String director, String actor, String sessionId, QtsHttpCancelController cancelController) throws Exception {
        int list_type;

        // Unlike the non-search variant, an empty session id is treated the same as null here.
        if(sessionId == null || sessionId.isEmpty())
            list_type = 5;
        else
        {
            listType = 13;
            list_type = 6;
        }

        //get classification media list
        return getGeneralMediaList(list_type, 2, true, true, classType, classValue, "", "", "", listType, pageIndex, searchType, searchValue, genre, year, director, actor, sessionId, sortType, sortOrder, cancelController);
    }


    /**
     * Builds, sends and parses the TV-show list request. A non-empty tvShowId is sent as vt, sort
     * and keyword parts are added when enabled, and listType and pageIndex fill p and c. A status
     * other than "0" returns an empty info object instead of throwing.
     */
    private VSTVshowInfo getGeneralTVshowList(String tvShowId, boolean isSortFormula, boolean isKeyword, int sortType, int sortOrder, int keywordType, String keywordValue, String genre, String year, String director, String actor, int listType, int pageIndex, QtsHttpCancelController cancelController) throws Exception{
        VSTVshowInfo info = new VSTVshowInfo();
        QtsHttpResponse response;
        String xmlstring = "";
        String destURL = "";
        String param = "&t=TV_shows";
        String protocol;
        int portNum;
        if(tvShowId != null)
        if(!tvShowId.isEmpty()) param += "&vt="+ tvShowId;

        protocol = mSession.isSecureConnection() ? "https://" : "http://";
        portNum = mSession.isSecureConnection() ?
                mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/list.php?",
                String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        destURL += "sid="+mSession.getSID()+param;

        if(isSortFormula)
        {
            // Sort values map to the same names as the media builder; values not listed (11 to 13,
            // 16 and 17) add no s field.
            switch(sortType)
            {
                case 0:
                    destURL+="&s=time";
                    break;
                case 1:
                    destURL+="&s=name";
                    break;
                case 3:
                    destURL+="&s=create";
                    break;
                case 2:
                    destURL+="&s=dbtime";
                    break;
                case 4:
                    destURL+="&s=modify";
                    break;
                case 8:
                    destURL+="&s=filesize";
                    break;
                case 7:
                    destURL+="&s=timeline";
                    break;
                case 14:
                    destURL+="&s=watch";
                    break;
                case 9:
                    destURL+="&s=mime";
                    break;
                case 6:
                    destURL+="&s=rating";
                    break;
                case 18:
                    destURL+="&s=random";
                    break;
                case 5:
                    destURL+="&s=color";
                    break;
                case 15:
                    destURL+="&s=air_date";
                    break;
                case 10:
                    destURL+="&s=custom";
                    break;
            }

            switch(sortOrder)
            {
                case 0:
                    destURL+="&sd=ASC";
                    break;
                case 1:
                    destURL+="&sd=DESC";
                    break;
            }
        }



        if(isKeyword)
        {
            // Keyword types 3, 4 and 5 insert the value raw into k, m and l; types 2 and 1
            // URL-encode it into r and mt.
            switch(keywordType)
            {
                case 3:
                    destURL+="&k="+keywordValue;
                    break;
                case 4:
                    destURL+="&m="+keywordValue;
                    break;
                case 5:
                    destURL+="&l="+keywordValue;
                    break;
                case 2:
                    destURL+="&r="+ URLEncoder.encode(keywordValue,"UTF-8");
                    break;
                case 1:
                    destURL+="&mt="+URLEncoder.encode(keywordValue,"UTF-8");
                    break;
            }
        }

        // The four extra filters must be non-null; each is sent URL-encoded only when non-empty.
        if(!genre.isEmpty())
        {
            destURL+="&genre="+URLEncoder.encode(genre,"UTF-8");
        }

        if(!year.isEmpty())
        {
            destURL+="&year="+URLEncoder.encode(year,"UTF-8");
        }

        if(!director.isEmpty())
        {
            destURL+="&director="+URLEncoder.encode(director,"UTF-8");
        }

        if(!actor.isEmpty())
        {
            destURL+="&actor="+URLEncoder.encode(actor,"UTF-8");
        }

        destURL += "&p="+listType;
        destURL += "&c="+pageIndex;
        if(isGetListWithoutThumbIndex == true)
            destURL += "&show_all=1";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTVshowList destUrl:"+destURL);
        response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();

        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTVshowList xmlstring:" + xmlstring);


        ByteArrayInputStream bai = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory spf = SAXParserFactory.newInstance();
        javax.xml.parsers.SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        if(xr == null) return info;
        VSXmlTVshowListParser handler = new VSXmlTVshowListParser();
        xr.setContentHandler(handler);
        InputSource is = new InputSource();
        is.setByteStream(bai);
        xr.parse(is);
        VSXmlTVshowListResult dataObject = VSXmlTVshowListParser.getXMLData();
        String checkStatus = dataObject.getStatus();
        if(!checkStatus.equals("0"))
            return info;
        int tvShowCount = dataObject.getItemCount();
        // The total comes from the first value of the count list, with 0 for empty.
        info.setTvShowCount(dataObject.getTVshowCount().size() > 0 ? (dataObject.getTVshowCount().get(0).equals("") ? 0 : Integer.parseInt(dataObject.getTVshowCount().get(0))) : 0);
        if(tvShowCount > 0)
        {
            ArrayList<VSTVshowEntry> list = new ArrayList<>();
            for(int i=0;i<tvShowCount;i++)
            {
                VSTVshowEntry entry = new VSTVshowEntry();
                // Every TV-show entry gets media type 3, separate from the 1 and 2 that folders
                // and videos use.
                entry.setMediaType(3);
                entry.setTvName(dataObject.getTVname().size() > 0 ? dataObject.getTVname().get(i) : "");
                entry.setTvId(dataObject.getId().size() > 0 ? dataObject.getId().get(i) : "");
                if(dataObject.getSeasonList().size() > 0)
                {
                    // The season field is a comma-separated string; setSeasonList is called once
                    // per piece, so "1,2,3" makes three calls.
                    String seasonlist[] = dataObject.getSeasonList().get(i).split(",");
                    for(int j=0;j<seasonlist.length;j++)
                    {
                        entry.setSeasonList(seasonlist[j]);
                    }
                }
                entry.setImdbId(dataObject.getImdbId().size() > 0 ? dataObject.getImdbId().get(i) : "");
                entry.setOutline(dataObject.getOutline().size() > 0 ? dataObject.getOutline().get(i) : "");
                entry.setActors(dataObject.getActors().size() > 0 ? dataObject.getActors().get(i) : "");
                entry.setGenre(dataObject.getGenre().size() > 0 ? dataObject.getGenre().get(i) : "");
                entry.setCreators(dataObject.getCreators().size() > 0 ? dataObject.getCreators().get(i) : "");
                entry.setRating(dataObject.getRating().size() > 0 ? dataObject.getRating().get(i) : "");
                entry.setMaxSeason(dataObject.getMaxSeason().size() > 0 ? (dataObject.getMaxSeason().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getMaxSeason().get(i))) : 0);
                entry.setFirstVideoMediaId(dataObject.getFirstVideoMediaId().size() > 0 ? dataObject.getFirstVideoMediaId().get(i) : "");
                entry.setRecentlyPlayMediaId(dataObject.getRecentlyPlayMediaId().size() > 0 ? dataObject.getRecentlyPlayMediaId().get(i) : "");
                entry.setRecentlyPlaySeason(dataObject.getRecentlyPlaySeason().size() > 0 ? (dataObject.getRecentlyPlaySeason().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getRecentlyPlaySeason().get(i))) : 0);
                entry.setRecentlyPlaySeasonOrder(dataObject.getRecentlyPlaySeasonOrder().size() > 0 ? (dataObject.getRecentlyPlaySeasonOrder().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getRecentlyPlaySeasonOrder().get(i))) : 0);
                // The recent play progress is parsed as a float, and the other numeric fields
                // default to 0 when empty.
                entry.setRecentlyPlayProgress(dataObject.getRecentlyPlayProgress().size() > 0 ? (dataObject.getRecentlyPlayProgress().get(i).equals("") ? 0 : Float.parseFloat(dataObject.getRecentlyPlayProgress().get(i))) : 0);
                entry.setRecentlyPlayLastUpdate(dataObject.getRecentlyPlayLastUpdate().size() > 0 ? dataObject.getRecentlyPlayLastUpdate().get(i) : "");
                entry.setVideoCount(dataObject.getVideoCount().size() > 0 ? (dataObject.getVideoCount().get(i).equals("") ? 0 : Integer.parseInt(dataObject.getVideoCount().get(i))) : 0);
                entry.setPosterPath(dataObject.getPosterPath().size() > 0 ? dataObject.getPosterPath().get(i) : "");
                entry.setAirDate(dataObject.getAirDate().size() > 0 ? dataObject.getAirDate().get(i) : "");
                list.add(entry);
            }
            info.setList(list);
        }
        return info;
    }

    @Override
    public VSTVshowInfo getTVshowListByGridListView(String tvShowId, int sortType, int sortOrder, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String keywordValue = "";
        int keywordType = 0;

        // Plain listing: sorting on, keyword search off, so the keyword type and value are unused.
        return getGeneralTVshowList(tvShowId, true, false, sortType, sortOrder, keywordType, keywordValue, genre, year, director, actor, listType, pageIndex, cancelController);
    }

    @Override
    public VSTVshowInfo getTVshowSearchListByGridListView(String tvShowId, int sortType, int sortOrder, int keywordType, String keywordValue, int listType, int pageIndex, String genre, String year, String director, String actor, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        // Same as the plain listing, with the keyword part enabled.
        return getGeneralTVshowList(tvShowId, true, true, sortType, sortOrder, keywordType, keywordValue, genre, year, director, actor, listType, pageIndex, cancelController);
    }

    /**
     * Fetches movie details for one video from utility.php with the get_imdb_info action. Success
     * is status 0; Year defaults to 0 when empty, and the Director tag fills the creators field.
     */
    @Override
    public VSMovieImdbInfo getMovieImdbInfo(VSMediaEntry entry, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        QtsHttpResponse response;
        String xmlstring = "";
        String destURL = "";
        String param = "";
        String method = "get_imdb_info";
        String protocol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ?  mSession.getSSLPortNum() : mSession.getPortNum();
        destURL = String.format("%s/video/api/utility.php?", String.format("%s%s:%s", protocol, mSession.getHostName(), portNum));
        param = String.format("a=%s&sid=%s&v=%s", method, mSession.getSID(), entry.getMediaId());
        destURL += param;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMovieImdbInfo destUrl:"+destURL);
        response = QtsHttpConnection.setRequest(this.mSession, destURL, cancelController);
        int iResponse = response.getResponseCode();

        if(iResponse == 84
                || iResponse == 96)
        {
            throw new QtsHttpException();
        }
        else if(iResponse == 101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iResponse == 102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getMovieImdbInfo xmlstring:" + xmlstring);

        QCL_CommonFunctions myXmlParseModel = new QCL_CommonFunctions(xmlstring);
        int status = Integer.parseInt(myXmlParseModel.getTagValue("status"));
        VSMovieImdbInfo info = new VSMovieImdbInfo();
        if(status == 0)
        {
            info.setMediaId(myXmlParseModel.getTagValue("id"));
            info.setPrefix(myXmlParseModel.getTagValue("prefix"));
            info.setFilename(myXmlParseModel.getTagValue("cFilename"));
            info.setTitle(myXmlParseModel.getTagValue("Title"));
            info.setRating(myXmlParseModel.getTagValue("Rating"));
            info.setYear(!myXmlParseModel.getTagValue("Year").equals("") ? Integer.parseInt(myXmlParseModel.getTagValue("Year")) : 0);
            info.setImdbId(myXmlParseModel.getTagValue("IDBId"));
            info.setCreators(myXmlParseModel.getTagValue("Director"));
            info.setGenre(myXmlParseModel.getTagValue("Genre"));
            info.setActors(myXmlParseModel.getTagValue("Actor"));
            info.setOutline(myXmlParseModel.getTagValue("Outline"));
        }
        else
        {
            throw new QtsHttpParameterInvalidException();
        }
        return info;
    }

    /**
     * Loads the genre, year, actor and director filter choices for movies (data_source 0, movie-v)
     * or TV shows (1, TV-v); any other source throws before the request.
     */
    @Override
    public VSFilterInfo getFilterInfo(int data_source, QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        String typeString;
        // 0: movies, 1: TV shows
        if(data_source == 0){
            typeString = "movie-v";
        }else if(data_source == 1){
            typeString = "TV-v";
        }else{
            throw new QtsHttpParameterInvalidException();
        }
        String para = String.format("t=%s&sid=%s", typeString, mSession.getSID());
        destUrl = String.format("%s/%s/api/list.php?", destUrl, "video") + para;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getFilterInfo destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getFilterInfo xmlstring:"+xmlstring);
        VSFilterInfo object = new VSFilterInfo();
        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        if (xr != null) {
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features; keep its defaults
            }
            // create handler and set into reader
            VSXmlFilterParser dataparser = new VSXmlFilterParser();
            xr.setContentHandler(dataparser);
            InputSource st = new InputSource();
            // load xml stream
            st.setByteStream(is);
            xr.parse(st);
            VSXmlFilterResult object_VSXmlFilterResult = dataparser.getXMLData();
            if (object_VSXmlFilterResult.getStatus().equals("0")) {
                int iTemp = 0;
                // Each category pairs an id list with a name list by position, so both must be the
                // same length.
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getGenreIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getGenreIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getGenreNameList().get(iTemp));
                    object.setGenreList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getYearIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getYearIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getYearNameList().get(iTemp));
                    object.setYearList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getActorIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getActorIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getActorNameList().get(iTemp));
                    object.setActorList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getDirectorIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getDirectorIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getDirectorNameList().get(iTemp));
                    object.setDirectorList(object_VSFilterEntry);
                }

            }

        }
        return object;
    }

    /**
     * Reads the server's access addresses from utility.php?a=getAccessList: external and LAN
     * addresses, cloud name, link, address lists and four ports. A status other than 0 throws the
     * invalid-parameter exception.
     */
    @Override
    public VSNasInfo getDomainIPList(QtsHttpCancelController cancelcontroller) throws Exception{
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        String para = String.format("a=getAccessList&sid=%s&from=gphone", mSession.getSID());
        destUrl = String.format("%s/%s/api/utility.php?", destUrl, "video") + para;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDomainIPList destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDomainIPList xmlstring:"+xmlstring);
        QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
        String status = object_QCL_CommonFunctions.getTagValue("status");
        int result = Integer.parseInt(status);
        VSNasInfo object = new VSNasInfo();
        if (result == 0) {
            object.setNasExternalIP(object_QCL_CommonFunctions.getTagValue("EXTIP"));
            object.setNasLocalIP(object_QCL_CommonFunctions.getTagValue("LANIP"));
            object.setMyCloudNasName(object_QCL_CommonFunctions.getTagValue("MyCloudNAS"));
            object.setSmartShareLink(object_QCL_CommonFunctions.getTagValue("CloudLink"));
            String targetStr = object_QCL_CommonFunctions.getTagValue("LANIP_LIST");
            // The comma-separated LAN list becomes one string per piece, so "a,b" gives two
            // entries; an empty tag leaves the list unset.
            if(targetStr.isEmpty()==false){
                ArrayList<String> list_String = new ArrayList<>();
                String[] string_List = targetStr.split(",");
                for (String string_Temp : string_List) {
                    list_String.add(string_Temp);
                }
                object.setNasLocalIPList(list_String);
            }
            // DDNS_LIST takes priority; only when it is empty is the single DDNS tag added, and
            // only if non-empty.
            targetStr = object_QCL_CommonFunctions.getTagValue("DDNS_LIST");
            if(targetStr.isEmpty()==false){
                String[] string_List = targetStr.split(",");
                for (String string_Temp : string_List) {
                    object.addDdnsToList(string_Temp);
                }
            }else{
                targetStr = object_QCL_CommonFunctions.getTagValue("DDNS");
                if(targetStr!=null && targetStr.isEmpty()==false){
                    object.addDdnsToList(targetStr);
                }
            }
            // Each port defaults to 0 when its tag is empty.
            object.setExternalHttpPort(object_QCL_CommonFunctions.getTagValue("EXTPORT").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("EXTPORT")));
            object.setExternalHttpsPort(object_QCL_CommonFunctions.getTagValue("EXTPORT_SSL").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("EXTPORT_SSL")));
            object.setInternalHttpPort(object_QCL_CommonFunctions.getTagValue("INNERPORT").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("INNERPORT")));
            object.setInternalHttpsPort(object_QCL_CommonFunctions.getTagValue("INNERPORT_SSL").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("INNERPORT_SSL")));
        } else {
            throw new QtsHttpParameterInvalidException();
        }
        return object;
    }

    /**
     * Lists the playback renderers known to the server through dmc.php?a=listRenderers. A status
     * other than "0" throws; a missing reader returns an empty list.
     */
    @Override
    public ArrayList<VSDMCEntry> getDMCRemoteDeviceList(QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
        destUrl += "sid="+mSession.getSID();
        destUrl += "&a=listRenderers";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDMCRemoteDeviceList destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDMCRemoteDeviceList xmlstring:"+xmlstring);
        ArrayList<VSDMCEntry> deviceList = new ArrayList<>();

        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        if (xr != null) {
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features; keep its defaults
            }
            // create handler and set into reader
            VSXmlDmcRenderListParser dataparser = new VSXmlDmcRenderListParser();
            xr.setContentHandler(dataparser);
            InputSource st = new InputSource();
            // load xml stream
            st.setByteStream(is);
            xr.parse(st);
            VSXmlDmcRenderListResult obj = dataparser.getDeviceList();
            if (obj.getStatus().equals("0")){
                int deviceCount = 0;
                // The device count comes from its own tag, and the device list must hold at least
                // that many elements.
                if(!obj.getDeviceCount().equals("")){
                    deviceCount = Integer.parseInt(obj.getDeviceCount());
                }
                for(int i=0 ; i<deviceCount ; i++){
                    VSDMCEntry object_VSDMCEntry = new VSDMCEntry();
                    object_VSDMCEntry.setDeviceID(obj.getDeviceList().get(i).getDeviceID());
                    object_VSDMCEntry.setDeviceName(obj.getDeviceList().get(i).getDeviceName());
                    object_VSDMCEntry.setDeviceType(obj.getDeviceList().get(i).getDeviceType());
                    object_VSDMCEntry.setIp(obj.getDeviceList().get(i).getIp());
                    object_VSDMCEntry.setMac(obj.getDeviceList().get(i).getMac());
                    object_VSDMCEntry.setMaxVolume(obj.getDeviceList().get(i).getMaxVolume());
                    object_VSDMCEntry.setModel(obj.getDeviceList().get(i).getModel());
                    object_VSDMCEntry.setAuthMethod(obj.getDeviceList().get(i).getAuthMethod());
                    String typeStringTemp = obj.getDeviceList().get(i).getType();
                    String[] typesArrayTemp;
                    // The comma-separated type string sets one support flag per known value, so
                    // "video,audio" enables video and music support; unknown values are ignored.
                    if(!typeStringTemp.isEmpty()){
                        typesArrayTemp = typeStringTemp.split(",");
                        for(String type : typesArrayTemp){
                            if(type.equals("video")){
                                object_VSDMCEntry.setIsVideoSupported(true);
                            }else if(type.equals("photo")){
                                object_VSDMCEntry.setIsPhotoSupported(true);
                            }else if(type.equals("audio")){
                                object_VSDMCEntry.setIsMusicSupported(true);
                            }
                        }
                    }
                    if(obj.getDeviceList().get(i).getActive().equals("true")){
                        object_VSDMCEntry.setIsActive(true);
                    }else{
                        object_VSDMCEntry.setIsActive(false);
                    }
                    if(obj.getDeviceList().get(i).getInstalled().equals("true")){
                        object_VSDMCEntry.setInstalled(true);
                    }else{
                        object_VSDMCEntry.setInstalled(false);
                    }
                    // Player status is copied only for active devices; inactive ones keep no
                    // status entry.
                    if(obj.getDeviceList().get(i).getActive().equals("true")){
                        VSDMCPlayerStatusEntry object_VSDMCPlayerStatusEntry = new VSDMCPlayerStatusEntry();
                        object_VSDMCPlayerStatusEntry.setDeviceName(obj.getDeviceList().get(i).getDmcPlayerStatus().getDeviceName());
                        object_VSDMCPlayerStatusEntry.setPlayerType(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayerType());
                        String playerStateTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayerState();
                        // player state: 0 play, 1 stop, 2 pause
                        if(playerStateTemp.toLowerCase().equals("play")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(0);
                        }else if(playerStateTemp.toLowerCase().equals("stop")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(1);
                        }else if(playerStateTemp.toLowerCase().equals("pause")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(2);
                        }
                        String playModeTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayMode();
                        // play mode: 0 normal, 1 repeat
                        if(playModeTemp.toLowerCase().equals("normal")){
                            object_VSDMCPlayerStatusEntry.setPlayMode(0);
                        }else if(playModeTemp.toLowerCase().equals("repeat")){
                            object_VSDMCPlayerStatusEntry.setPlayMode(1);
                        }
                        object_VSDMCPlayerStatusEntry.setPlaylistTitle(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlaylistTitle());
                        object_VSDMCPlayerStatusEntry.setAppType(obj.getDeviceList().get(i).getDmcPlayerStatus().getAppType());
                        object_VSDMCPlayerStatusEntry.setTrackType(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackType());
                        object_VSDMCPlayerStatusEntry.setTrackContent(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackContent());
                        object_VSDMCPlayerStatusEntry.setTrackContentType(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackContentType());
                        object_VSDMCPlayerStatusEntry.setCurrTrack(obj.getDeviceList().get(i).getDmcPlayerStatus().getCurrTrack());
                        object_VSDMCPlayerStatusEntry.setTotalTracks(obj.getDeviceList().get(i).getDmcPlayerStatus().getTotalTracks());
                        object_VSDMCPlayerStatusEntry.setCurrentTime(obj.getDeviceList().get(i).getDmcPlayerStatus().getCurrTime());
                        object_VSDMCPlayerStatusEntry.setTotalTime(obj.getDeviceList().get(i).getDmcPlayerStatus().getTotalTime());
                        object_VSDMCPlayerStatusEntry.setPlaylistOwner(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayListOwner());
                        object_VSDMCPlayerStatusEntry.setPlaylistTag(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayListTag());
                        object_VSDMCPlayerStatusEntry.setVolume(obj.getDeviceList().get(i).getDmcPlayerStatus().getVolume());
                        String muteTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getMute();
                        // Mute is true for "on" and false for "off", compared case-insensitively;
                        // any other value leaves it as the new entry holds it.
                        if(muteTemp.toLowerCase().equals("on")){
                            object_VSDMCPlayerStatusEntry.setIsMute(true);
                        }else if(muteTemp.toLowerCase().equals("off")){
                            object_VSDMCPlayerStatusEntry.setIsMute(false);
                        }
                        object_VSDMCEntry.setPlayerStatusEntry(object_VSDMCPlayerStatusEntry);
                    }
                    deviceList.add(object_VSDMCEntry);
                }
            }else{
                throw new QtsHttpParameterInvalidException();
            }
        }
        return deviceList;
    }

    /**
     * Creates a playlist of the listed videos on a device and returns its title. The request runs
     * under an 80-second timeout. On success the title is read from a follow-up player-status
     * request; station info is refreshed first.
     */
    @Override
    public String createPlaylistOnDMCPlayer(VSDMCEntry dmcdeviceentry , ArrayList<VSMediaEntry> mediaList, int startPosition, QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        try {
            updateStationInfo(cancelcontroller);
            String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
            int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
            String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
            destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
            destUrl += "sid=" + mSession.getSID();
            destUrl += "&a=playItems";
            destUrl += "&d=" + dmcdeviceentry.getDeviceID();
            String destUrlExtra = "";
            int iTemp = 0;
            String fileStrTemp;
            // Only media type 2 is added, as "f[]=video|<id>". Two videos "5" and "6" give
            // "f[]=video|5&f[]=video|6".
            for (int i = 0; i < mediaList.size(); i++) {
                iTemp++;
                // media type 2: video
                if (mediaList.get(i).getMediaType() == 2) {
                    // ex:  f[]=video|<media id>

                    if (iTemp == mediaList.size()) { // final
                        fileStrTemp = String.format("f[]=%s|%s", "video", mediaList.get(i).getMediaId());
                    } else {
                        fileStrTemp = String.format("f[]=%s|%s&", "video", mediaList.get(i).getMediaId());
                    }
                    destUrlExtra += fileStrTemp;
                }
            }
            destUrl+="&"+destUrlExtra;
            // A start position of 0 or more is sent as t; a negative value sends no start
            // position.
            if( startPosition >= 0 ){
                destUrl += "&t=" + startPosition;
            }
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createPlaylistOnDMCPlayer destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
            // longer timeout for this request; restored in finally
            mSession.setTimeOutMilliseconds(80 * 1000);
            QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
            if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
                throw new QtsHttpException();
            else if (response.getResponseCode() == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (response.getResponseCode() == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String xmlstring = response.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createPlaylistOnDMCPlayer xmlstring:" + xmlstring);
            QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
            String status = object_QCL_CommonFunctions.getTagValue("status");
            int result = Integer.parseInt(status);
            if (result == 0) { //success;
                xmlstring = getPlayerStatusOnDMCPlayerResponse(dmcdeviceentry, cancelcontroller);
                object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
                result = Integer.parseInt(object_QCL_CommonFunctions.getTagValue("status"));
                if (result != 0) {
                    throw new QtsHttpParameterInvalidException();
                } else {
                    return object_QCL_CommonFunctions.getTagValue("playlistTitle");
                }
            } else {
                // statuses -28 to -22 are passed on as they are, any other failure becomes -1
                if (result >= -28 && result <= -22) {
                    throw new QtsHttpPlayOnAirplayException(result);
                }
                throw new QtsHttpPlayOnAirplayException(-1);
            }
        }catch(Exception e){
            throw e;
        }finally {
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }


    /**
     * Deletes a playlist by title through dmc.php; the title is inserted without URL encoding, and
     * success is status 0.
     */
    @Override
    public void removePlaylistOnDMCPlayer(String play_list_title, QtsHttpCancelController cancelcontroller) throws Exception{
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
        destUrl += "sid="+mSession.getSID();
        destUrl += "&a=removePlaylist";
        destUrl += "&t=" + play_list_title;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] removePlaylistOnDMCPlayer destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] removePlaylistOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
        String status = object_QCL_CommonFunctions.getTagValue("status");
        int result = Integer.parseInt(status);
        if(result!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Appends videos to an existing playlist with batch_append_video; only type 2 entries are
     * sent. Success is status 0.
     */
    @Override
    public void addPlaylistItemOnDMCPlayer(String playlistTag, ArrayList<VSMediaEntry> itemList, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "batch_append_video";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        String addContentParams = "";
        int counter = 0;
        for (int i = 0; i < itemList.size(); i++) {
            counter++;
            // only video items (media type 2) are appended
            if (itemList.get(i).getMediaType() == 2) {
                // The separator choice uses the position in the whole list, so the joined string
                // is correct only when the last item is a video.
                if (counter != itemList.size()) {
                    addContentParams += "f[]=video|" + itemList.get(i).getMediaId() + "&";
                } else {
                    addContentParams += "f[]=video|" + itemList.get(i).getMediaId();
                }
            }
        }
        destUrl += "&" + addContentParams;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "addPlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "addPlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Removes the item at the given index from the playlist with removeVideoFromPlaylist; success
     * is status 0.
     */
    @Override
    public void removePlaylistItemOnDMCPlayer(String playlistTag, int index, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "removeVideoFromPlaylist";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        destUrl = destUrl + "&p=" + index;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "removePlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "removePlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Moves a playlist item from oldIndex to newIndex (op and np) with reOrderContentPos; success
     * is status 0.
     */
    @Override
    public void reorderPlaylistItemOnDMCPlayer(String playlistTag, int oldIndex, int newIndex, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "reOrderContentPos";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        destUrl = destUrl + "&op=" + oldIndex;
        destUrl = destUrl + "&np=" + newIndex;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "reorderPlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "reorderPlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Reads a page of a device playlist with list_contents_detail (p is startIndex, c is
     * itemCount) and returns the entries. Any status other than "0" gives an empty list.
     */
    @Override
    public ArrayList<VSMediaEntry> getPlaylistOnDMCPlayer(String playlistTag, int startIndex, int itemCount, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "list_contents_detail";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        destUrl = destUrl + "&p=" + startIndex;
        destUrl = destUrl + "&c=" + itemCount;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "getPlaylistOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "getPlaylistOnDMCPlayer xmlstring:" + xmlStringDetail);
        ByteArrayInputStream is = new ByteArrayInputStream(xmlStringDetail.getBytes());
        javax.xml.parsers.SAXParserFactory factory = null;
        javax.xml.parsers.SAXParser parser;
        org.xml.sax.XMLReader xmlreader;
        factory = javax.xml.parsers.SAXParserFactory.newInstance();
        parser = factory.newSAXParser();
        xmlreader = parser.getXMLReader();
        ArrayList<VSMediaEntry> mediaEntryList = new ArrayList<VSMediaEntry>();
        if (xmlreader != null) {
            // do not resolve external entities from the server response
            try {
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (org.xml.sax.SAXException ignored) {
            }
            VSXmlMediaListParser mediaListParser = new VSXmlMediaListParser();
            xmlreader.setContentHandler(mediaListParser);
            org.xml.sax.InputSource is1 = new org.xml.sax.InputSource();
            is1.setByteStream(is);
            xmlreader.parse(is1);
            VSXmlMediaListResult maniXmlData = mediaListParser.getXMLData();
            if (maniXmlData.getStatus().equals("0")) {
                int nSize = maniXmlData.getItemCount();
                if (nSize > 0) {
                    for (int idx = 0; idx < nSize; idx++) {
                        VSMediaEntry entry = new VSMediaEntry();
                        entry.setAddToDbTime(maniXmlData.getAddToDbTime().size() > 0 ? maniXmlData.getAddToDbTime().get(idx) : "");
                        // Unlike the other list parsers, colour level, file size, height and width
                        // are parsed without an empty-string check, so an empty value throws
                        // NumberFormatException.
                        entry.setColorLevel(maniXmlData.getColorLevel().size() > 0 ? Integer.parseInt(maniXmlData.getColorLevel().get(idx)) : 0);
                        entry.setComment(maniXmlData.getComment().size() > 0 ? maniXmlData.getComment().get(idx) : "");
                        entry.setDateCreated(maniXmlData.getDateCreated().size() > 0 ? maniXmlData.getDateCreated().get(idx) : "");
                        entry.setDateModified(maniXmlData.getDateModified().size() > 0 ? maniXmlData.getDateModified().get(idx) : "");
                        entry.setDateTime(maniXmlData.getDateTime().size() > 0 ? maniXmlData.getDateTime().get(idx) : "");
                        entry.setDuration(maniXmlData.getDuration().size() > 0 ? maniXmlData.getDuration().get(idx) : "");
                        entry.setFilename(maniXmlData.getFileName().size() > 0 ? maniXmlData.getFileName().get(idx) : "");
                        entry.setFileSize(maniXmlData.getFileSize().size() > 0 ? Long.parseLong(maniXmlData.getFileSize().get(idx)) : 0);
                        entry.setHeight(maniXmlData.getHeight().size() > 0 ? Integer.parseInt(maniXmlData.getHeight().get(idx)) : 0);
                        entry.setMediaId(maniXmlData.getId().size() > 0 ? maniXmlData.getId().get(idx) : "");
                        entry.setImportYearMonthDay(maniXmlData.getImportYearMonthDay().size() > 0 ? maniXmlData.getImportYearMonthDay().get(idx) : "");
                        entry.setKeywords(maniXmlData.getKeywords().size() > 0 ? maniXmlData.getKeywords().get(idx) : "");
                        if (maniXmlData.getMediaType().size() > 0 && maniXmlData.getMediaType().get(idx).equals("folder")) {
                            entry.setMediaType(1);
                        } else if (maniXmlData.getMediaType().size() > 0 && maniXmlData.getMediaType().get(idx).equals("video")) {
                            entry.setMediaType(2);
                        }

                        entry.setMime(maniXmlData.getMime().size() > 0 ? maniXmlData.getMime().get(idx) : "");
                        entry.setOrientation(maniXmlData.getOrientation().size() > 0 ? maniXmlData.getOrientation().get(idx) : "");
                        entry.setPath((maniXmlData.getPrefix().size() > 0 && maniXmlData.getFileName().size() > 0) ? (maniXmlData.getPrefix().get(idx) + maniXmlData.getFileName().get(idx)) : "");
                        entry.setPictureTitle(maniXmlData.getPictureTitle().size() > 0 ? maniXmlData.getPictureTitle().get(idx) : "");
                        entry.setPrefix(maniXmlData.getPrefix().size() > 0 ? maniXmlData.getPrefix().get(idx) : "");
                        entry.setRating(maniXmlData.getRating().size() > 0 && !maniXmlData.getRating().get(idx).equals("") ? Integer.parseInt(maniXmlData.getRating().get(idx)) : 0);
                        entry.setUid(maniXmlData.getUid().size() > 0 ? maniXmlData.getUid().get(idx) : "");
                        entry.setWidth(maniXmlData.getWidth().size() > 0 ? Integer.parseInt(maniXmlData.getWidth().get(idx)) : 0);
                        entry.setYearMonth(maniXmlData.getYearMonth().size() > 0 ? maniXmlData.getYearMonth().get(idx) : "");
                        entry.setYearMonthDay(maniXmlData.getYearMonthDay().size() > 0 ? maniXmlData.getYearMonthDay().get(idx) : "");
                        entry.setHasV240p(maniXmlData.getV240P().size() <= 0 || !maniXmlData.getV240P().get(idx).equals("0"));
                        entry.setHasV360p(maniXmlData.getV360P().size() <= 0 || !maniXmlData.getV360P().get(idx).equals("0"));
                        entry.setHasV480p(maniXmlData.getV480P().size() <= 0 || !maniXmlData.getV480P().get(idx).equals("0"));
                        entry.setHasV720p(maniXmlData.getV720P().size() <= 0 || !maniXmlData.getV720P().get(idx).equals("0"));
                        entry.setHasV1080p(maniXmlData.getV1080P().size() <= 0 || !maniXmlData.getV1080P().get(idx).equals("0"));
                        entry.setRealPath(maniXmlData.getRealPath().size() > 0 ? maniXmlData.getRealPath().get(idx) : "");
                        // The projection flag is false only when a value is present and equals
                        // "0", matching the rule used elsewhere.
                        entry.setProjectionType(!(maniXmlData.getProjectionType().size() > 0 && maniXmlData.getProjectionType().get(idx).equals("0")));
                        mediaEntryList.add(entry);
                    }
                }
            }
        }
        return mediaEntryList;
    }

    /**
     * Returns the device's current player state parsed from getPlayerStatusOnDMCPlayerResponse.
     * Status -4 throws the render-not-found exception, any other non-zero status the
     * invalid-parameter exception.
     */
    @Override
    public VSDMCPlayerStatusEntry getPlayerStatusOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        VSDMCPlayerStatusEntry endEntry = new VSDMCPlayerStatusEntry();
        String xmlStringDetail = getPlayerStatusOnDMCPlayerResponse(dmcEntry, cancelController);
        QCL_CommonFunctions rspXml = null;
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status == -4) {
            throw new QtsHttpRenderNotFoundException();
        }
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
        endEntry.setDeviceName(rspXml.getTagValue("deviceName"));
        endEntry.setPlayerType(rspXml.getTagValue("playerType"));
        String playerState = rspXml.getTagValue("playerState");
        // Player state "play" gives 0, "stop" 1 and "pause" 2, compared case-insensitively; play
        // mode "normal" gives 0 and "repeat" 1.
        if (playerState.toLowerCase().equals("play")) {
            endEntry.setPlayerState(0);
        } else if (playerState.toLowerCase().equals("stop")) {
            endEntry.setPlayerState(1);
        } else if (playerState.toLowerCase().equals("pause")) {
            endEntry.setPlayerState(2);
        }
        String playMode = rspXml.getTagValue("playMode");
        if (playMode.toLowerCase().equals("normal")) {
            endEntry.setPlayMode(0);
        } else if (playMode.toLowerCase().equals("repeat")) {
            endEntry.setPlayMode(1);
        }
        endEntry.setPlaylistTitle(rspXml.getTagValue("playlistTitle"));
        endEntry.setAppType(rspXml.getTagValue("appType"));
        endEntry.setTrackType(rspXml.getTagValue("trackType"));
        endEntry.setTrackContent(rspXml.getTagValue("trackContent"));
        endEntry.setTrackContentType(rspXml.getTagValue("trackContentType"));
        endEntry.setCurrTrack(rspXml.getTagValue("currTrack"));
        endEntry.setTotalTracks(rspXml.getTagValue("totalTracks"));
        endEntry.setCurrentTime(rspXml.getTagValue("currTime"));
        endEntry.setTotalTime(rspXml.getTagValue("totalTime"));
        endEntry.setPlaylistOwner(rspXml.getTagValue("playlistOwner"));
        endEntry.setPlaylistTag(rspXml.getTagValue("playlistTag"));
        endEntry.setVolume(rspXml.getTagValue("volume"));
        String mute = rspXml.getTagValue("mute");
        if (mute.toLowerCase().equals("on")) {
            endEntry.setIsMute(true);
        } else if (mute.toLowerCase().equals("off")) {
            endEntry.setIsMute(false);
        }
        endEntry.setCurrentExtSubtitle(rspXml.getTagValue("currentExternalSubtitle"));
        endEntry.setCurrentAutoSubtitle(rspXml.getTagValue("currentAutoSubtitle"));
        String subtitleSize = rspXml.getTagValue("subtitleSize");
        // Subtitle size and seek are parsed only when present and non-empty, so absent values keep
        // their defaults.
        if (subtitleSize != null && !subtitleSize.isEmpty()) {
            endEntry.setSubtitleSize(Integer.parseInt(subtitleSize));
        }
        endEntry.setSubtitleColor(rspXml.getTagValue("subtitleColor"));
        endEntry.setSubtitleEncoding(rspXml.getTagValue("subtitleEncoding"));
        String subtitleSeek = rspXml.getTagValue("subtitleSeek");
        if (subtitleSeek != null && !subtitleSeek.isEmpty()) {
            endEntry.setSubtitleSeek(Integer.parseInt(subtitleSeek));
        }
        return endEntry;
    }

    /**
     * Stops playback on the device with a=stop; success is status 0.
     */
    @Override
    public void stopOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "stop";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&d=" + dmcEntry.getDeviceID();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "stopOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "stopOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Pauses playback on the device with a=pause; success is status 0.
     */
    @Override
    public void pauseOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "pause";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&d=" + dmcEntry.getDeviceID();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "pauseOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "pauseOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Resumes or starts playback on the device with a=play; success is status 0.
     */
    @Override
    public void playOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=play";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        // the session id is masked in the log
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Jumps to the playlist item at index, sent as o; success is status 0.
     */
    @Override
    public void jumpToMediaOnDMCPlayer(VSDMCEntry vsDMCEntry, int index, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=jump";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&o=" + String.valueOf(index);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] jumpToMediaOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] jumpToMediaOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Seeks the device to the given position, sent as s; success is status 0.
     */
    @Override
    public void playSeekOnDMCPlayer(VSDMCEntry vsDMCEntry, int seek, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=seek";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&s=" + String.valueOf(seek);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playSeekOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playSeekOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sets the device volume, sent as v without range checking; success is status 0.
     */
    @Override
    public void setVolumeOnDMCPlayer(VSDMCEntry vsDMCEntry, int volume, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setVolume";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&v=" + String.valueOf(volume);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setVolumeOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setVolumeOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends m=on or m=off from the boolean; success is status 0.
     */
    @Override
    public void setMuteOnDMCPlayer(VSDMCEntry vsDMCEntry, boolean isMute, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setMute";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        if(isMute)
            destUrl += "&m=on";
        else
            destUrl += "&m=off";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMuteOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMuteOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends REPEAT for playMode 1 and NORMAL for any other value, so an unknown mode falls back to
     * normal.
     */
    @Override
    public void setPlayModeOnDMCPlayer(VSDMCEntry vsDMCEntry, int playMode, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setPlayMode";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        // play mode 1 is repeat, anything else is normal
        if(playMode == 1)
            destUrl += "&m=REPEAT";
        else
            destUrl += "&m=NORMAL";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayModeOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayModeOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Skips to the next item with a=next; success is status 0.
     */
    @Override
    public void playNextOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=next";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playNextOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playNextOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Returns to the previous item with a=prev; success is status 0.
     */
    @Override
    public void playPreviousOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=prev";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playPreviousOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playPreviousOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Asks the device to show a pairing passcode through start_pairing_airplay; success is status
     * 0.
     */
    @Override
    public void showPasscodeOnAirPlay(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=start_pairing_airplay";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] showPasscodeOnAirPlay destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] showPasscodeOnAirPlay xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Sends the code the user read from the device to pairing_airplay; the code is inserted
     * without encoding, and success is status 0.
     */
    @Override
    public void verifyPasscodeOnAirPlay(VSDMCEntry vsDMCEntry, String randCode, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=pairing_airplay";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&code=" + randCode;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] verifyPasscodeOnAirPlay destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] verifyPasscodeOnAirPlay xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Switches automatic captions on or off for a subtitle track with set_auto_caption, under the
     * 80-second timeout restored in finally.
     */
    @Override
    public void setAutoSubtitleOnDMCPlayer(VSDMCEntry entry, int trackIndex, boolean isEnableAutoSubtitle, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        try{
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=set_auto_caption";
        destUrl += "&d=" + String.valueOf(entry.getDeviceID());
        destUrl += "&s=" + trackIndex;
        if(isEnableAutoSubtitle)
            destUrl += "&auto_caption=1";
        else
            destUrl += "&auto_caption=0";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setAutoSubtitleOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        mSession.setTimeOutMilliseconds(80000);
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setAutoSubtitleOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
        }
        catch(Exception e){
            throw e;
        }
        finally {
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }

    /**
     * Loads a subtitle file onto the device with set_caption under the extended timeout. Only the
     * file name is URL-encoded; the value passed as subtitlePosition is sent as the subtitle_color
     * parameter.
     */
    @Override
    public void setSubtitleOnDMCPlayer(VSDMCEntry entry, VSMediaEntry mediaEntry ,VSSubtitleEntry subtitle, int trackIndex, int entryIndex, String encodingText, int subtitleSize, String subtitlePosition, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        try{
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=set_caption";
        destUrl += "&d=" + String.valueOf(entry.getDeviceID());
        destUrl += "&s=" + trackIndex;
        destUrl += "&f=" + mediaEntry.getMediaId();
        destUrl += "&filename=" + URLEncoder.encode(subtitle.getFileName(),"UTF-8");
        destUrl += "&ss=" + entryIndex;
        destUrl += "&e=" + encodingText;
        destUrl += "&subtitle_size=" + subtitleSize;
        destUrl += "&subtitle_color=" + subtitlePosition;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setSubtitleOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        mSession.setTimeOutMilliseconds(80000);
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setSubtitleOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
        }
        catch(Exception e){
            throw e;
        }
        finally {
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }

	/**
	 * Lists subtitle files and tracks available for a video through a=captionexist. Entries
	 * without a file name are skipped; null is returned when the status is not "0" or no reader is
	 * available.
	 */
	@Override
	public ArrayList<VSSubtitleEntry> getSubtitleInfoList(VSMediaEntry entry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=captionexist&sid=%s&f=%s";
		// This local shadows the sid field; the request uses the session's id.
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, entry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSubtitleInfoList destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSubtitleInfoList xmlstring:"+xmlstring);
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSubtitleInfoListParser mParser = new VSXmlSubtitleInfoListParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSubtitleInfoListResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				ArrayList<VSSubtitleEntry>mSubtitleList = new ArrayList<VSSubtitleEntry>();
				int count = result.getItemCount();
				for(int i=0;i<count;i++){
					if(result.getFileName().get(i)==null || result.getFileName().get(i).isEmpty()){
						continue;
					}
					VSSubtitleEntry tmpEntry=new VSSubtitleEntry();
					tmpEntry.setFileName((result.getFileName().size()>0?result.getFileName().get(i):""));
					// Missing lists default to subtitle status "1", track id 0 and empty language
					// and codec.
					tmpEntry.setSubtitleStatus((result.getSubtitleStatus().size()>0?result.getSubtitleStatus().get(i):"1"));
					tmpEntry.setTrackId((result.getTrackId().size()>0?result.getTrackId().get(i):0));
					tmpEntry.setTrackLang((result.getTrackLang().size()>0?result.getTrackLang().get(i):""));
					tmpEntry.setTrackCodec((result.getTrackCodec().size()>0?result.getTrackCodec().get(i):""));
					if(result.getType().size()>0){
						// Source strings map to numeric types: same_folder 0, download 1, import
						// 2, embedded 100; anything else, or no type list, gives -1.
						switch(result.getType().get(i)){
						case "same_folder":
							tmpEntry.setType(0);
							break;
						case "download":
							tmpEntry.setType(1);
							break;
						case "import":
							tmpEntry.setType(2);
							break;
						case "embedded":
							tmpEntry.setType(100);
							break;
						default:
							tmpEntry.setType(-1);
							break;
						}
					}else{
						tmpEntry.setType(-1);
					}
					mSubtitleList.add(tmpEntry);
				}
				return mSubtitleList;
			}	
        }
		return null;
	}

	/**
	 * Builds the SRT download URL for one subtitle without a request. Returns "" when not logged
	 * in, when either entry is null, or when building throws.
	 */
	@Override
	public String getDownloadSubtitleUrl(VSMediaEntry entry,VSSubtitleEntry subEntry,long subtitleIndex, String ffmpegVersion) {
		if(!isLogin() || entry==null || subEntry==null)
			return "";
		
		String url = "";
		try{
			String qtsRequestFormat = "a=caption&mode=dl&vt=srt&sid=%s&ss=%s&f=%s&filename=%s&from=gphone&e=%s";
			String sid = mSession.getSID();
			String query = String.format(qtsRequestFormat, sid, subtitleIndex, entry.getMediaId(), 
					URLEncoder.encode(subEntry.getFileName(), "UTF-8"),ffmpegVersion);
			String protocol = (mSession.isSecureConnection() ? "https://" : "http://");
			int port = (mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
			url = String.format("%s%s:%s/video/api/video.php?", protocol, mSession.getHostName(), port);
			url = String.format("%s%s", url, query);
		}catch(Exception e){
			return "";
		}
		return url;
	}

	/**
	 * Downloads a subtitle to destPath through QtsHttpConnection.doDownloadFile and returns the
	 * file handle. destPath must contain a path separator, or substring throws
	 * StringIndexOutOfBoundsException.
	 */
	@Override
	public File downloadSubtitle(VSMediaEntry entry,
			VSSubtitleEntry subEntry, String destPath, long subtitleIndex,
			String ffmpegVersion, QtsHttpCancelController monitor)
			throws Exception {
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSubtitle destPath:"+destPath);
		
		String parentPath = destPath.substring(0, destPath.lastIndexOf(File.separatorChar));
		
		QCL_File downloadFile = new QCL_File(mSession.getContext(), destPath);
		QCL_File parentFile = new QCL_File(mSession.getContext(), parentPath);
		// An existing file is deleted first; otherwise the parent directories are created.
		if(downloadFile.exists()){
			downloadFile.delete();
		}else{
			parentFile.mkdirs();
		}
		
		// The download runs only when a new file could be created; if creation fails, the handle
		// is returned without downloading.
		if(downloadFile.createNewFile()){
			String paramsData = String.format("a=caption&mode=dl&vt=srt&sid=%s&ss=%s&f=%s&filename=%s&from=gphone&e=%s", 
						mSession.getSID(), 
						subtitleIndex, 
						entry.getMediaId(), 
				        URLEncoder.encode(subEntry.getFileName(), "UTF-8"),
					    ffmpegVersion);
			DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSubtitle paramsData:"+paramsData);
			// Progress updates are received and ignored.
			QtsHttpConnection.doDownloadFile(mSession, destPath,"video/api/video.php", paramsData, monitor,new IQtsHttpTransferedProgressListener() {
		        @Override
		        public void onProgress(long transferedData) {
		        }
		    });
		}
		return downloadFile;
	}

	/**
	 * Searches online subtitle sources for a video through a=search_caption. The search text is
	 * added as k only when non-empty, and null is returned when the status is not "0".
	 */
	@Override
	public ArrayList<VSSearchSubtitleEntry> getSearchSubtitleInfoList(
			VSMediaEntry entry, String searchStr,
			QtsHttpCancelController monitor) throws Exception {
		
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=search_caption&sid=%s&f=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, entry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);
		if(!searchStr.equals("")){
			destUrl += "&k="+URLEncoder.encode(searchStr, "UTF-8");
		}
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleInfoList destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleInfoList xmlstring:"+xmlstring);
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSearchSubtitleInfoListParser mParser = new VSXmlSearchSubtitleInfoListParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSearchSubtitleInfoListResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				ArrayList<VSSearchSubtitleEntry>mSubtitleList = new ArrayList<VSSearchSubtitleEntry>();
				int count = result.getItemCount();
				for(int i=0;i<count;i++){
					VSSearchSubtitleEntry tmpEntry=new VSSearchSubtitleEntry();
					tmpEntry.setFileName((result.getMovieName().size()>0?result.getMovieName().get(i):""));
					tmpEntry.setType((result.getType().size()>0?result.getType().get(i):""));
					tmpEntry.setLanguage((result.getLanguage().size()>0?result.getLanguage().get(i):""));
					tmpEntry.setSites((result.getSites().size()>0?result.getSites().get(i):""));
					tmpEntry.setUrl((result.getUrl().size()>0?result.getUrl().get(i):""));
					
					mSubtitleList.add(tmpEntry);
				}
				return mSubtitleList;
			}	
        }
		return null;
	}

	/**
	 * Asks the server to download a found subtitle through a=download_caption. The result URL is
	 * inserted without encoding, and success is status 0.
	 */
	@Override
	public void downloadSearchSubtitle(VSMediaEntry entry,
			VSSearchSubtitleEntry subEntry, QtsHttpCancelController monitor)
			throws Exception {
		String protocol = (mSession.isSecureConnection() ? "https://" : "http://");
		int port = (mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
				
		String qtsRequestFormat = "%s/video/api/video.php?";
		String paramFmt = "a=download_caption&sid=%s&f=%s&url=%s";
				
		Object[] hostnameInfo = {
				String.format("%s%s:%s", protocol, mSession.getHostName(), port)
		};
		String paramUrl = String.format(paramFmt, 
				mSession.getSID(), 
				entry.getMediaId(),
				subEntry.getUrl());
		String destUrl = String.format(qtsRequestFormat, hostnameInfo) + paramUrl;
		
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSearchSubtitle destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
			
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] downloadSearchSubtitle xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		String statusStr = function.getTagValue("status");
		
		int status = Integer.parseInt(statusStr);
		if(status!=0){
			throw new QtsHttpParameterInvalidException();
		}
		
		return;
	}
	
	/**
	 * Reads the subtitle-search settings, including enable flag, login flag, account id, password
	 * and languages. Returns null when the status is not "0" or no reader is available.
	 */
	@Override
	public VSSearchSubtitleSetting getSearchSubtitleSettings(
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=get_subtitle_config&sid=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat, sid);
		String destUrl = String.format("%s%s", String.format("%s/video/api/utility.php?", hostnameInfo), query);

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleSettings destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();

		byte[] xmlData = null;
		
		String xmlstring = response.getContent();
		// the response holds the subtitle account password, so only its length is logged
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSearchSubtitleSettings xmlstring length:"+xmlstring.length());
		xmlData=xmlstring.getBytes();
		
		//读取xml响应结果数据
        ByteArrayInputStream xmlDataInputStream = new ByteArrayInputStream(xmlData);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        XMLReader xmlReader = parser.getXMLReader();
        if (xmlReader!=null){
        	// do not resolve external entities from the server response
        	try{
        		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        	}catch(SAXException e){
        	}
        	VSXmlSearchSubtitleSettingParser mParser = new VSXmlSearchSubtitleSettingParser();
			xmlReader.setContentHandler(mParser);
			InputSource mInputSource = new InputSource();
			mInputSource.setByteStream(xmlDataInputStream);
			xmlReader.parse(mInputSource);
			
			VSXmlSearchSubtitleSettingResult result = mParser.getXMLData();
			if(result.getStatus().equals("0")){
				VSSearchSubtitleSetting setting = new VSSearchSubtitleSetting();
				// Enable and login are true only for "1".
				setting.setSearchEnable(result.getEnable().equals("1")?true:false);
				setting.setLoginAccount(result.getLogin().equals("1")?true:false);
				setting.setLoginId(result.getId());
				setting.setPassword(result.getPw());
				for(int i=0;i<result.getLangs().size();i++){
					setting.setLangs(result.getLangs().get(i));
				}
				return setting;
			}	
        }
		return null;
	}

	/**
	 * Reads the saved playback position, subtitle and encoding for a video. Success is status 0;
	 * an empty progress becomes 0.
	 */
	@Override
	public VSPlayProgressEntry getPlayProgress(VSMediaEntry mMediaEntry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String qtsRequestFormat="a=recall_play_progress&sid=%s&f=%s";
		String sid = mSession.getSID();
		String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId());
		String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayProgress destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] getPlayProgress xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		String statusStr = function.getTagValue("status");
		
		int status = Integer.parseInt(statusStr);
		VSPlayProgressEntry playProgressEntry = new VSPlayProgressEntry();
		if(status == 0){
			playProgressEntry.setProgress(function.getTagValue("progress").equals("")?0:Float.parseFloat(function.getTagValue("progress")));
			playProgressEntry.setSubtitle((function.getTagValue("subtitle")));
			playProgressEntry.setEncoding((function.getTagValue("encoding")));
			return playProgressEntry;
		}else{
			throw new QtsHttpParameterInvalidException();
		}
	}

	/**
	 * Saves playback progress, subtitle file and encoding for a video; a negative progress is sent
	 * as 0.
	 */
	@Override
	public void setPlayProgress(VSMediaEntry entry, VSPlayProgressEntry playProgressEntry,
			QtsHttpCancelController monitor) throws Exception {
		String protocol = (mSession.isSecureConnection() ? 
				"https://" : "http://");
		int port = (mSession.isSecureConnection() ? 
				mSession.getSSLPortNum() : mSession.getPortNum());
		
		String qtsRequestFormat="%s/video/api/video.php?";
		Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
		String paramUrl=String.format("a=save_play_progress&sid=%s&f=%s&filename=%s&ss=%s&e=%s", 
				mSession.getSID(), 
				entry.getMediaId(), 
				URLEncoder.encode(playProgressEntry.getSubtitle(), "UTF-8"),
				(playProgressEntry.getProgress()<0?0:playProgressEntry.getProgress()), 
				playProgressEntry.getEncoding());
		String destUrl = String.format(qtsRequestFormat, hostnameInfo) + paramUrl;

		DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayProgress destUrl:"+destUrl);
		QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
		
		int statusCode = response.getResponseCode();
		if(statusCode==84 ||
				statusCode == 96)
			throw new QtsHttpException();
		else if (statusCode==101)
			throw new QtsHttpServerNotExistException();
		else if (statusCode==102)
			throw new QtsHttpSSLCertificateException();
		
		String xmlstring = response.getContent();
		DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayProgress xmlstring:"+xmlstring);
		QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
		String statusStr = function.getTagValue("status");
		int status = Integer.parseInt(statusStr);
		// Success needs status 0 and save_progress equal to 1; a missing or non-numeric
		// save_progress throws NumberFormatException.
		int saveProgress = Integer.parseInt(function.getTagValue("save_progress"));
		if(status != 0 || saveProgress != 1){
			throw new QtsHttpParameterInvalidException();
		}
	}

    /**
     * Keeps an HLS session alive by sending display with vt=keep_HLS_alive and the session id as
     * tid; success is status 0.
     */
    @Override
    public void keepHlsAlive(VSMediaEntry mMediaEntry,long hlsSession, QtsHttpCancelController monitor) throws Exception {
        String protocol = (mSession.isSecureConnection() ? 
                "https://" : "http://");
        int port = (mSession.isSecureConnection() ? 
                mSession.getSSLPortNum() : mSession.getPortNum());
        
        Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
        String qtsRequestFormat="a=display&sid=%s&vt=keep_HLS_alive&f=%s&tid=%s";
        String sid = mSession.getSID();
        String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId(),hlsSession);
        String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] keepHlsAlive destUrl:"+destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
        
        int statusCode = response.getResponseCode();
        if(statusCode==84 ||
                statusCode == 96)
            throw new QtsHttpException();
        else if (statusCode==101)
            throw new QtsHttpServerNotExistException();
        else if (statusCode==102)
            throw new QtsHttpSSLCertificateException();
        
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] keepHlsAlive xmlstring:"+xmlstring);
        QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
        String statusStr = function.getTagValue("status");
        
        int status = Integer.parseInt(statusStr);
        if(status!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }
    /**
     * Ends an HLS session with vt=INTERRUPT_HLS; same request form and status rule as
     * keepHlsAlive.
     */
    @Override
    public void stopHlsAlive(VSMediaEntry mMediaEntry,long hlsSession, QtsHttpCancelController monitor) throws Exception {
        String protocol = (mSession.isSecureConnection() ? 
                "https://" : "http://");
        int port = (mSession.isSecureConnection() ? 
                mSession.getSSLPortNum() : mSession.getPortNum());
        
        Object[] hostnameInfo= {String.format("%s%s:%s", protocol, mSession.getHostName(), port)};
        String qtsRequestFormat="a=display&sid=%s&vt=INTERRUPT_HLS&f=%s&tid=%s";
        String sid = mSession.getSID();
        String query = String.format(qtsRequestFormat,sid, mMediaEntry.getMediaId(),hlsSession);
        String destUrl = String.format("%s%s", String.format("%s/video/api/video.php?", hostnameInfo), query);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] stopHlsAlive destUrl:"+destUrl);
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession,destUrl,monitor);
        
        int statusCode = response.getResponseCode();
        if(statusCode==84 ||
                statusCode == 96)
            throw new QtsHttpException();
        else if (statusCode==101)
            throw new QtsHttpServerNotExistException();
        else if (statusCode==102)
            throw new QtsHttpSSLCertificateException();
        
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] stopHlsAlive xmlstring:"+xmlstring);
        QCL_CommonFunctions function = new QCL_CommonFunctions(xmlstring);
        String statusStr = function.getTagValue("status");
        
        int status = Integer.parseInt(statusStr);
        if(status!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Creates a share folder through utility.php, asking for JSON. An empty name returns false
     * without a request; otherwise true is returned only when the JSON status is "0".
     */
    @Override
    public boolean addShareFolder(String folderName, boolean isCreateOnNAS, int volumeIdOrPoolId, QtsHttpCancelController cancelController) throws Exception {
        if (TextUtils.isEmpty(folderName)) {
            return false;
        } else {
            // Ids below 1 are raised to 1, so 0 or -3 are sent as 1.
            if (volumeIdOrPoolId < 1){
                // set volumeIdOrPoolId to 1 if under 1
                volumeIdOrPoolId=1;
            }
            QtsHttpResponse qsHttpResponse = null;
            boolean isCreateShareFolderSuccess = false;
            String urlPrefix = null;

            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            folderName = URLEncoder.encode(folderName, "UTF-8");
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder nsfn:" + folderName);
            String params = String.format("a=create_share_folder&sid=%s&nsfn=%s&json=1", mSession.getSID(), folderName);
            // The id goes out as volumeValue when isCreateOnNAS is true, otherwise as poolID.
            if (isCreateOnNAS) {
                params += String.format("&volumeValue=%d", volumeIdOrPoolId);
            } else {
                params += String.format("&poolID=%d", volumeIdOrPoolId);
            }
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder jsonString:" + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
                if (jsonParser.hasTagValue("status")) {
                    if (jsonParser.getTagValue("status").equals("0")) {
                        isCreateShareFolderSuccess = true;
                    }
                }
            }
            return isCreateShareFolderSuccess;
        }
    }

    /**
     * Adds a folder as a media source with a=add_mf (vt=0, aa=1, JSON reply). An empty path
     * returns false without a request; true only for JSON status "0".
     */
    @Override
    public boolean setMMCSource(String filePath, QtsHttpCancelController cancelController) throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            QtsHttpResponse qsHttpResponse = null;
            boolean isSetMMCSourceSuccess = false;
            String urlPrefix = null;

            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            filePath = URLEncoder.encode(filePath, "UTF-8");
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource fp:" + filePath);
            String params = String.format("a=add_mf&sid=%s", mSession.getSID());
            params += String.format("&fp=%s&vt=0&aa=1&json=1", filePath);
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource jsonString:" + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
                if (jsonParser.hasTagValue("status")) {
                    if (jsonParser.getTagValue("status").equals("0")) {
                        isSetMMCSourceSuccess = true;
                    }
                }
            }
            return isSetMMCSourceSuccess;
        }
    }

    /**
     * Creates a share link through album.php with JSON output; only the name is URL-encoded.
     * Transport errors are rethrown, while a body that does not parse is logged and null is
     * returned.
     */
    @Override
    public VSSharelinkResponse createShareLink(VSSharelinkInfo shareLinkInfo, QtsHttpCancelController cancelController) throws Exception {
        VSSharelinkResponse vsSharelinkResponse = null;
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;

        try {
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            String shareLinkName = URLEncoder.encode(shareLinkInfo.getName(), "UTF-8");
            String params = String.format("a=createLink&sid=%s&json=1&name=%s&expire=%s&config=%s",
                    mSession.getSID(), shareLinkName, shareLinkInfo.getExpire(), shareLinkInfo.getConfig());
            String destFullUrl = urlWithoutParam + "/video/api/" + "album.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }

            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }

            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    // The configured mapper tolerates unknown and differently cased properties, so
                    // only malformed JSON or type mismatches reach the inner catch.
                    vsSharelinkResponse = getConfiguredObjectMapper().readValue(jsonString, VSSharelinkResponse.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink vsSharelinkResponse:" + vsSharelinkResponse);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return vsSharelinkResponse;
    }

    /**
     * Reads the storage volume list as JSON into VSVolumeInfo. A parse failure returns null;
     * transport errors are rethrown.
     */
    @Override
    public VSVolumeInfo getVolumeList(QtsHttpCancelController cancelController) throws Exception {
        VSVolumeInfo vsVolumeInfo = null;
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;

        try {
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            String params = String.format("a=get_volume_info&sid=%s&json=1", mSession.getSID());
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }

            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }

            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    vsVolumeInfo = getConfiguredObjectMapper().readValue(jsonString, VSVolumeInfo.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList vsVolumeInfo:" + vsVolumeInfo);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return vsVolumeInfo;
    }

    /**
     * Reads the top-level share folders (empty dir) as JSON into VSShareFolderInfo. A parse
     * failure is logged and gives null; transport errors are logged and rethrown.
     */
    @Override
    public VSShareFolderInfo getShareFolderList(QtsHttpCancelController cancelController) throws Exception {
        VSShareFolderInfo vsShareFolderInfo = null;
        QtsHttpResponse qsHttpResponse = null;

        try {
            String urlPrefix = null;
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            String params = String.format("a=get_af&sid=%s&dir=&json=1", mSession.getSID());
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    vsShareFolderInfo = getConfiguredObjectMapper().readValue(jsonString, VSShareFolderInfo.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList vsShareFolderInfo:" + vsShareFolderInfo);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(e);
            throw e;
        }

        return vsShareFolderInfo;
    }

    /**
     * Writes the fields in the order the parcel constructor reads them. The session and its
     * credentials are not written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(degreeValue);
        out.writeIntArray(transCodeBitMask);
        out.writeStringArray(transCodeMaskValue);
        out.writeString(sid);
        out.writeParcelable(stationInfo, flags);
        out.writeByte((byte) (isGetListWithoutThumbIndex ? 1 : 0));
        out.writeInt(mTimeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists a video's bookmarks through a=get_bookmark. Each entry takes id, position as a float
     * and name, with defaults when a list is empty; null is returned on a non-"0" status or when
     * no reader is available.
     */
    @Override
    public ArrayList<VSBookmarkEntry> getBookmarkList(VSMediaEntry parentFilter, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;
        if (mSession.isSecureConnection()) {
            urlPrefix = "https://";
        } else {
            urlPrefix = "http://";
        }
        String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
        String params = String.format("a=get_bookmark&sid=%s&f=%s", mSession.getSID(), parentFilter.getMediaId());
        String destFullUrl = urlWithoutParam + "/video/api/" + "video.php?" + params;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getBookmarkList destUrl:" + destFullUrl);
        qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
        int ret = qsHttpResponse.getResponseCode();

        if (ret == 84 || ret == 96) {
            throw new QtsHttpException();
        }

        if (ret == 101) {
            throw new QtsHttpServerNotExistException();
        }

        if (ret == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlstring = qsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getBookmarkList xmlstring:" + xmlstring);
        ByteArrayInputStream input = new ByteArrayInputStream(xmlstring.getBytes());
        VSXmlBookmarkListParser mTitleParser = null;
        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        if (xmlReader != null) {
            // do not resolve external entities from the server response
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            mTitleParser = new VSXmlBookmarkListParser();
            xmlReader.setContentHandler(mTitleParser);
            InputSource is = new InputSource();
            is.setByteStream(input);
            xmlReader.parse(is);
            VSXmlBookmarkListResult xmlResult = VSXmlBookmarkListParser.getXMLData();

            if (xmlResult.getStatus().equals("0")) {
                ArrayList<VSBookmarkEntry> bookmarkItemSet = new ArrayList<>();
                int xmlItemCount = xmlResult.getItemCount();
                for (int i = 0; i < xmlItemCount; i++) {
                    VSBookmarkEntry bookmarkEntry = new VSBookmarkEntry();
                    bookmarkEntry.setBid(xmlResult.getBid().size() > 0 ? xmlResult.getBid().get(i) : "");
                    bookmarkEntry.setPosition(xmlResult.getPosition().size() > 0 ? xmlResult.getPosition().get(i).floatValue() : 0.0F);
                    bookmarkEntry.setMarkName(xmlResult.getMarkName().size() > 0 ? xmlResult.getMarkName().get(i) : "");
                    bookmarkItemSet.add(bookmarkEntry);
                }
                return bookmarkItemSet;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
