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

public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {
    private final static String TAG = "[QNAP-QDK]---";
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

    private int[] degreeValue = new int[]{ -1, 90, 180, 270, 360};
    private int[] transCodeBitMask = new int[]{1,2,4,8,16,32};
    private String[] transCodeMaskValue = new String[]{"240P", "360P", "480P", "720P", "1080P", "original"};
    private VSStationInfo stationInfo;
    private boolean isGetListWithoutThumbIndex = false;
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
    public String getSid() {
        return sid;
    }
    private int mTimeout;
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

    protected VideoStation(Parcel in) {
        this.degreeValue = in.createIntArray();
        this.transCodeBitMask = in.createIntArray();
        this.transCodeMaskValue = in.createStringArray();
        this.sid = in.readString();
        this.stationInfo = in.readParcelable(VSStationInfo.class.getClassLoader());
        this.isGetListWithoutThumbIndex = in.readByte() != 0;
        this.mTimeout = in.readInt();
    }

    private QtsHttpSession mSession;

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
        mTimeout = timeoutValue;
        mSession.setContext(context);
        mSession.setServerID(serverInfo.getServerID());
        mSession.setIsKeepCertificate(serverInfo.shouldKeepCertificate());
        mSession.setIsRemember(serverInfo.isRemember());
        mSession.setQtoken(serverInfo.getQtoken());
    }

    public void setSystemSid(String sid) {
        if (mSession != null) {
            mSession.setSystemSid(sid);
        }
    }

    public void setXForwardIp(String xForwardIp) {
        if (mSession != null) {
            mSession.setXForwardIp(xForwardIp);
        }
    }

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

    private ObjectMapper getConfiguredObjectMapper() {
        ObjectMapper objectMapper = new ObjectMapper();

        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        objectMapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);

        return objectMapper;
    }

    @Override
    public void updateHostNameAndPort(String hostName, boolean isSecure, int port) {
        mSession.setHostName(hostName);

        if (isSecure) {
            mSession.setSSLPortNum(port);
        } else {
            mSession.setPortNum(port);
        }
    }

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

        strUserName = URLEncoder.encode(mSession.getUserName(), "UTF-8");
        strUserName = StringTranslator.replaceBlank(strUserName);
        String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        Base64 encoder = new Base64();
        String pass = URLEncoder.encode(new String(encoder.encode(mSession.getPassword().getBytes("UTF-8"))),"UTF-8");

        strPassword = pass;

        String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);
        boolean isSystemSidLogin = false;
        String param;
        if(!TextUtils.isEmpty(mSession.getSystemSid())) {
            param = String.format("a=login&ssid=%s", mSession.getSystemSid());
            isSystemSidLogin = true;
        }else {
            param = String.format("a=login&u=%s&p=%s", strUserName, strPassword);
        }
        strURL = String.format("%s/video/api/user.php?", domain);

        // the login parameters carry credentials and are kept out of the log
        DebugLog.log(TAG + "------[QNAP-Video] login destUrl:" + strURL);

        strURL += param;

        QtsHttpResponse qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, cancelController);

        DebugLog.log(TAG + "------[QNAP-Video] login getResponseCode:" + qtsHttpResponse.getResponseCode());

        if (qtsHttpResponse.getResponseCode() == 84) {
            throw new QtsHttpNetworkTimeoutException();
        } else if (qtsHttpResponse.getResponseCode() == 96) {
            throw new QtsHttpStationNotEnabledException();
        } else if (qtsHttpResponse.getResponseCode() == 105) {
            throw new QtsHttpException();
        } else if (qtsHttpResponse.getResponseCode() == 112) {
            // content of a forced SSL redirect is "ip:port"
            QtsHttpForceSSLRedirectException exceptionObject = new QtsHttpForceSSLRedirectException();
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
            if(TextUtils.isEmpty(status)) {
                throw new QtsHttpAuthorizationFailedException();
            }
            String msg = common.getTagValue("msg");
            if(!TextUtils.isEmpty(msg) && msg.toLowerCase().startsWith("authentication failed") &&
                    isSystemSidLogin) {
                mSession.setSystemSid("");
                login(cancelController);
                return;
            }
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
            String SID = common.getTagValue("sid");
            if(SID.isEmpty()) {
                throw new QtsHttpAuthorizationFailedException();
            }
            
            mSession.setSID(SID);
            setSid(SID);
            String firmwareVersion = common.getTagValue("builtinFirmwareVersion");
            mSession.setFiremwareVersion(firmwareVersion);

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
            stationInfo.setMSP_license(!common.getTagValue("MSP_license").equals("") ? Integer.parseInt(common.getTagValue("MSP_license")) : -1);
            stationInfo.setCreate_share(!common.getTagValue("create_share").equals("") ? Integer.parseInt(common.getTagValue("create_share")) : 0);
            stationInfo.setSystemModelName(common.getTagValue("systemModelName"));
            stationInfo.setDisplayModelName(common.getTagValue("displayModelName"));
            stationInfo.setCuid(common.getTagValue("cuid"));
        }
    }

    private void getPrivilegeSetting(final QtsHttpCancelController cancelController) throws Exception {
        final String METHOD_GET_USERS_MT_SETTING = "a=get_users_mt_setting&sid=%s&type=local&p=%s&c=%s";

        String strURL;
        String param;
        String pre = (mSession.isSecureConnection() ? SSLON : SSLOFF);
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String domain = String.format("%s%s:%s", pre, mSession.getHostName(), portNum);

        param = String.format(METHOD_GET_USERS_MT_SETTING, mSession.getSID(), 1, 1000);
        strURL = String.format("%s/video/api/user.php?", domain);
        strURL += param;

        QtsHttpResponse qtsHttpResponse;

        DebugLog.log(TAG + "------[QNAP-Video] getPrivilegeSetting destUrl:" + strURL);

        qtsHttpResponse = QtsHttpConnection.setRequest(mSession, strURL, cancelController);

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

                xmlResult = VSXmlPrivilegeParser.getXMLData();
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

                    stationInfo.setFuncBits(!common.getTagValue("func_bits").equals("") ? Long.parseLong(common.getTagValue("func_bits")) : 0);
                    stationInfo.setQdmsFuncBits(!common.getTagValue("qdms_func_bits").equals("") ? Long.parseLong(common.getTagValue("qdms_func_bits")) : 0);
                    stationInfo.setMSP_license(!common.getTagValue("MSP_license").equals("") ? Integer.parseInt(common.getTagValue("MSP_license")) : -1);
                }
            } catch (Exception e) {
            }
        }
    }
}
