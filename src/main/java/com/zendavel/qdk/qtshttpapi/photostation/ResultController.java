package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;

import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import java.io.StringReader;
import javax.xml.parsers.SAXParser;
import org.apache.commons.codec.binary.Base64;
import java.util.Collections;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import android.os.SystemClock;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Each request method builds its own URL, parser and result object per call. The instance fields
 * read during a call are the context, given to every sender, and isTVRemoteServer, which is read
 * while each URL is built. Set the TV remote flag before starting requests that should use it.
 */
public class ResultController {

    /**
     * Public HTTP header names, paired with the private HEADER_TYPE_SET values below: a text
     * content type with a UTF-8 charset, and an XML accept type.
     */
    public static final String HEADER_TYPE = "Content-Type";
    public static final String HEADER_TYPE_2 = "Accept";
    /**
     * Character set name used with URLEncoder.encode in searchFile, createAlbum and
     * createShareLinkAlbum. The other methods pass the literal "UTF-8", which is the same value.
     */
    private static final String ENC = "UTF-8";
    private static final String HEADER_TYPE_SET = "application/text; charset=utf-8";
    private static final String HEADER_TYPE_SET_2 = "application/xml";
    /**
     * Connection method ids for the four-argument setRequest. In this class only
     * METHOD_TUTK_TUNNEL and METHOD_TUTK_TUNNEL_RETRY change behaviour there: they raise the
     * connect and read timeouts to 120000 ms.
     */
    public static final int METHOD_HOST = 0;
    public static final int METHOD_LOCAL = 1;
    public static final int METHOD_MYCLOUDNAS = 2;
    public static final int METHOD_DDNS = 3;
    public static final int METHOD_EXTERNAL = 4;
    public static final int METHOD_TUTK_TUNNEL = 5;
    public static final int METHOD_TUTK_TUNNEL_RETRY = 6;
    /**
     * Default timeout of 30000 ms (30 s). setRequest passes it to setConnectTimeout and
     * setReadTimeout for non-tunnel methods, and most request methods pass it to
     * Command_Execution. getAlbumListXML and getDmcPlaybackStatus choose their own value in some
     * cases.
     */
    public static final int TIMEOUT = 30000;
    public static final int TIMEOUT_SOCKET = 3600000;
    public static final int TIMEOUT_CONECTION = 3600000;
    public static final int TIMEOUT_PHOTO_STATION = 300000;
    /**
     * The state values 1, 2, 4 and 8 are distinct powers of two, so several can be OR-ed into one
     * int without overlapping bits.
     */
    public static final int STATE_PRECONDITION_PASS = 1;
    public static final int STATE_HOSTIP_INVALID = 2;
    public static final int STATE_USERID_INVALID = 4;
    public static final int STATE_USERPWD_INVALID = 8;
    public static final String KEY_SORT_ORDER = "SortOrder";
    public static final String KEY_SORT_ITEM = "SortItem";
    private String session_id;
    private long time_getsid = 0;
    private Command command;
    private Command_SSL commandSSL;
    private Context context;
    private String serverUserId = "";
    private static final int USER_ACCOUNT_SYSTEM = 1;
    private static final int USER_ACCOUNT_STATION = 2;
    private int loginAccountSetting = USER_ACCOUNT_SYSTEM;
    /**
     * When true, many list queries get "&show_all=1" appended. Every request also passes true as
     * its remote flag when the session host equals QCL_Server.QTS_HOST.
     */
    private boolean isTVRemoteServer = false;
    /**
     * Static, so one value is shared by every ResultController. getFolderViewListXML reads it to
     * choose between folderPhotos and folderItems when a folder name is given.
     */
    private static boolean isCmdExecutedOnBoxDevices = false;

    /**
     * Takes effect for URLs built after the call. A request already past its URL-building step
     * keeps the URL it made.
     */
    public void setTVRemoteServer(boolean isTVRemoteServer) {
        this.isTVRemoteServer = isTVRemoteServer;
    }

    /**
     * Writes the static field, so the choice applies to all instances at once, including ones
     * created earlier.
     */
    public static void setExecuteOnBoxDevices(boolean isCmdExecutedOnBoxDevices) {
        ResultController.isCmdExecutedOnBoxDevices = isCmdExecutedOnBoxDevices;
    }

    /**
     * The context is handed unchanged to every Command, Command_SSL and HelperFunction call made
     * by this instance.
     */
    public ResultController(Context context) {
        super();

        // A null context is simply not stored, so the field stays null and null is what the
        // request helpers receive.
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Returns true only for the exact string "1". Null, "", "0" and any other text give false.
     * tranferGetsetlistToFileItemList starts each resolution flag at "0", so an absent list also
     * yields false.
     */
    private boolean hasVideoResolution(String resolutionTag) {
        if (resolutionTag != null && !resolutionTag.isEmpty()
                && resolutionTag.equals("1")) {
            return true;
        }
        return false;
    }
    
    /**
     * Fetches strURL with GET and returns the body, with each line terminated by "\n". isHttp
     * false takes the HttpsURLConnection branch and true takes HttpURLConnection. It returns ""
     * when cancelled during the read or when a failure strikes before the StringBuilder exists.
     * When a controller is given, it holds the open connection for the duration of the call and is
     * reset to null in finally. It receives error code 2 for a timeout or other IO error and 4 for
     * EOF, but only when it is not already cancelled.
     */
    public String setRequest(String strURL, boolean isHttp, int method, QBW_CommandResultController qbw_CommandResultController) {
        URL url;
        HttpURLConnection httpURLConnection = null;
        HttpsURLConnection httpsURLConnection = null;
        BufferedReader buffer = null;
        StringBuilder xpr = null;
        if (!isHttp) {
            try {
                url = new URL(strURL);
                // In this branch strURL must use the https scheme: an http URL opens a plain
                // HttpURLConnection, and the cast throws ClassCastException, which no catch here
                // handles.
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDoOutput(false);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setRequestMethod("GET");
                // Both tunnel method values get 120000 ms (2 minutes) for connecting and for each
                // read. Any other method value, including METHOD_HOST or an unknown number, uses
                // TIMEOUT, 30000 ms.
                if (method == METHOD_TUTK_TUNNEL || method == METHOD_TUTK_TUNNEL_RETRY) {
                    DebugLog.log("loginMethod: " + method);
                    httpsURLConnection.setConnectTimeout(120000);
                    httpsURLConnection.setReadTimeout(120000);
                } else {
                    httpsURLConnection.setConnectTimeout(TIMEOUT);
                    httpsURLConnection.setReadTimeout(TIMEOUT);
                }
                // The connection is handed to the controller before connect, so the controller
                // already holds it while connect or a read is blocked.
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(httpsURLConnection);
                }
                httpsURLConnection.connect();
                // InputStreamReader is created without a charset, so the bytes are decoded with
                // the platform default charset.
                buffer = new BufferedReader(new InputStreamReader(
                        httpsURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;

                // readLine strips each line terminator, and one "\n" is appended back per line.
                // For example, a body "a\r\nb" comes back as "a\nb\n", gaining a final newline.
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    // Cancellation is checked after every line. On cancel the connection is
                    // dropped, xpr is set to null so the method returns "", and the loop ends.
                    // Lines already read are discarded.
                    if (qbw_CommandResultController != null && qbw_CommandResultController.isCancelled()) {
                        httpsURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }

                // Closing here and nulling buffer marks a normal finish, so finally skips its own
                // close and disconnect on the success path.
                buffer.close();
                buffer = null;
            } catch (SocketTimeoutException e1) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }
                e1.printStackTrace();
            } catch (EOFException e1) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(4);
                }
                e1.printStackTrace();
            } catch (IOException e1) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }
                e1.printStackTrace();
            } finally {
                // buffer is non-null here only when an exception occurred after the reader was
                // opened. In that case the reader is closed, ignoring a close error, and the
                // connection is disconnected.
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException ignored) {
                    }
                    httpsURLConnection.disconnect();
                }
                // The controller stops holding the connection whatever the outcome, including
                // after an exception.
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(null);
                }
            }
        } else {
            // Same sequence as the HTTPS branch. HttpsURLConnection extends HttpURLConnection, so
            // this cast also succeeds for an https URL.
            try {
                url = new URL(strURL);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");
                // Tunnel methods get the same 120000 ms connect and read limits here as in the
                // HTTPS branch.
                if (method == METHOD_TUTK_TUNNEL || method == METHOD_TUTK_TUNNEL_RETRY) {
                    DebugLog.log("loginMethod: " + method);
                    httpURLConnection.setConnectTimeout(120000);
                    httpURLConnection.setReadTimeout(120000);
                } else {
                    httpURLConnection.setConnectTimeout(TIMEOUT);
                    httpURLConnection.setReadTimeout(TIMEOUT);
                }
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(httpURLConnection);
                }
                httpURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;

                // Cancellation during the read behaves as in the HTTPS branch: the connection is
                // dropped and the method returns "".
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultController != null && qbw_CommandResultController.isCancelled()) {
                        httpURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }

                buffer.close();
                buffer = null;
            } catch (SocketTimeoutException e) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }
                e.printStackTrace();
            } catch (EOFException e) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(4);
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }
                e.printStackTrace();
            } finally {
                // This cleanup runs only after a failure part-way through reading, as in the HTTPS
                // branch.
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException ignored) {
                    }
                    httpURLConnection.disconnect();
                }
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(null);
                }
            }
        }
        // A null xpr (cancelled, or failed before reading began) becomes ""; otherwise the
        // collected text is returned, possibly partial after an IO error.
        return xpr != null ? xpr.toString() : "";
    }
    
    /**
     * Variant with fixed timeouts: 10000 ms to connect and 15000 ms per read, with no method
     * switch and no separate EOF code. isHttp true takes plain HTTP in the first branch here. A
     * timeout nulls any partial text, so a timeout, a cancel during reading, or a failure before
     * reading all return the empty xml_temp.
     */
    public String setRequest(String strURL, boolean isHttp, QBW_CommandResultController qbw_CommandResultController) {
        URL url = null;
        HttpURLConnection httpURLConnection = null;
        HttpsURLConnection httpsURLConnection = null;
        BufferedReader buffer = null;
        StringBuilder xpr = null;
        // Fallback return value. It is never reassigned, so every path that leaves xpr null
        // returns "".
        String xml_temp = "";
        if (isHttp) {
            try {
                url = new URL(strURL);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");        
                // Ten seconds to connect and fifteen seconds per read, fixed for both schemes,
                // unlike the method-based limits of the other overload.
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(15000);
                // As in the other overload, the controller holds the connection only between this
                // point and the finally block.
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(httpURLConnection);            
                }                
                httpURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;
                
                // Lines are collected with "\n" terminators and cancellation is checked after each
                // one, exactly as in the four-argument overload.
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultController != null && qbw_CommandResultController.isCancelled()) {
                        httpURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }
                
                buffer.close();
                buffer = null;
            } catch(SocketTimeoutException e1) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }                
                e1.printStackTrace();
                // a timeout discards any partially read response
                xpr = null;
            } catch (IOException e) {     
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }                
                e.printStackTrace();
            } finally {        
                // Reached with a non-null buffer only when reading failed; the reader is closed
                // and the connection disconnected.
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException ignored) {
                    }
                    httpURLConnection.disconnect();
                }
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(null);
                }                
            }
        } else {
                // HTTPS branch. strURL must carry the https scheme, or the cast to
                // HttpsURLConnection throws ClassCastException, which is not caught here.
                try {
                url = new URL(strURL);
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDoOutput(false);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setRequestMethod("GET");        
                // Same 10000 ms connect and 15000 ms read limits as the HTTP branch.
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(15000);
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(httpsURLConnection);            
                }                
                httpsURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpsURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;
                
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultController != null && qbw_CommandResultController.isCancelled()) {
                        httpsURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }
                
                buffer.close();
                buffer = null;
            } catch(SocketTimeoutException e1) {
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }                
                e1.printStackTrace();
                // a timeout discards any partially read response
                xpr = null;
            } catch (IOException e) {     
                if (qbw_CommandResultController != null && !qbw_CommandResultController.isCancelled()) {
                    qbw_CommandResultController.setErrorCode(2);
                }                
                e.printStackTrace();
            } finally {        
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException ignored) {
                    }
                    httpsURLConnection.disconnect();
                }
                if (qbw_CommandResultController != null) {
                    qbw_CommandResultController.setHttpUrlConnection(null);
                }                
            }
        }
        // Returns the text read, or the empty fallback when xpr was nulled by a cancel or a
        // timeout, or never created.
        return xpr != null ? xpr.toString() : xml_temp;
    }  
    
    /**
     * Lists page pageNo for type "photo" (t=photos), "video" (t=videos) or any other type
     * (t=albums), 99 items per page, and reports 1 with an XMLGetListData. type is compared with
     * equals, so a null type throws and the outer catch reports 8. CreateDate and policy must not
     * be null.
     */
    @Deprecated
    public void searchFile(QCL_Session session,
            ResultEventObjectListener eventObjListener, String type, String sortBy,
            String sortDirection, int pageNo, String CreateDate,
            String policy, QBW_CommandResultController qbw_CommandResultController) {
        
        // A cancelled controller ends the call silently, with no listener callback; every later
        // cancel check in this method does the same.
        if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled())
            return;

        try {
            // CreateDate is URL-encoded and then passed through replaceBlank, and the result is
            // placed directly after "c=99" in the query. A null CreateDate throws inside the try
            // and is reported as 8.
            CreateDate = URLEncoder.encode(CreateDate, ENC);
            CreateDate = replaceBlank(CreateDate);
            boolean isHttps = session.getSSL().equals("https://");
            String CommandStr = "";
            if (type.equals("photo")) {
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=photos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s", 
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                sortBy, sortDirection, pageNo, CreateDate, policy);
            } else if (type.equals("video")) {
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=videos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s", 
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                sortBy, sortDirection, pageNo, CreateDate, policy);
            } else {
                // The albums form passes 99 through %d, producing the same "c=99" text as the
                // literal in the other two forms.
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=albums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s",  
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                sortBy, sortDirection, pageNo, 99, CreateDate, policy);
            }   

            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
        		return;
            }

            // The TV remote server gets show_all=1 appended after the h parameter.
            if(isTVRemoteServer) {
            	CommandStr += "&show_all=1"; 
            }
         
            // The final argument is true only when the session host equals QCL_Server.QTS_HOST and
            // the TV remote flag is set; otherwise the request is not marked remote.
            String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            // Checked again after the request, because a cancel during the network call must
            // suppress the callback as well.
            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
            	return;
            }            
            // A null result array from Command_Execution reports 8 before the controller is
            // consulted.
            if (commandPlace != null) {
                // The body is used only when the controller's error code is 81; any other code
                // reports 8. getErrorCode is called directly, so a null controller throws here and
                // the outer catch reports 8.
                if (qbw_CommandResultController.getErrorCode() == 81) {

                    // A missing body or one without the text "QDocRoot" reports 7 without any
                    // parsing.
                    if ((commandPlace[0] == null || !commandPlace[0]
                            .contains("QDocRoot"))) {
                        eventObjListener.executeFinished(7, null);
                       return;
                    } else {

                        // getBytes without a charset encodes with the platform default. The parser
                        // then reads the encoding from the byte stream itself.
                        ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(
                                commandPlace[0].getBytes());

						XMLGetListData XMLListData = new XMLGetListData();
                        XMLHandlerListV3 XMLListHandler = new XMLHandlerListV3();

                        try {
                            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                                    .getXMLReader();
                            // A null reader reports 6 and returns before any handler is set.
                            if (xmlReader == null) {
                                eventObjListener.executeFinished(6, null);
                                return;
                            }
                            try {
                                // With both external entity features off, the parser does not load
                                // files or URLs named in a DTD from the server reply.
                                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (SAXException e) {
                                // the parser does not support these features; parse with its defaults
                            }
                            xmlReader.setContentHandler(XMLListHandler);

                            InputSource inStream = new InputSource();
                            inStream.setByteStream(xmlInputStream);

                            // XMLListHandler collects the status and items as the reply is parsed;
                            // it is then read directly from the same instance.
                            xmlReader.parse(inStream);
                                                        
						  // Any status other than "0" reports 9 and returns before any items are
						  // copied.
						  if(XMLListHandler.getStatus().equals("0") == false) {
							  eventObjListener.executeFinished(9, null);
							  return;								
						  }  
						 // Copies the handler's items into the result object that the listener
						 // receives.
						 XMLListData.fillItemWith(XMLListHandler); 

                        } catch (ParserConfigurationException e) {                            
                            e.printStackTrace();
                        } catch (SAXException e) {                            
                            e.printStackTrace();
                        } catch (IOException e) {                            
                            e.printStackTrace();
                        }

                        // Reached on a successful parse or after a printed parse error; the
                        // listener cannot tell these apart from the code alone.
                        eventObjListener.executeFinished(1, XMLListData);

                    }
                } else {
                    eventObjListener.executeFinished(8, null);
                    return;
                }
            } else {
                eventObjListener.executeFinished(8, null);
                return;
            }
        } catch (Exception e) {
        	DebugLog.log(e);
            eventObjListener.executeFinished(8, null);
            return;
        }

    }
    
    /**
     * URLEncoder.encode writes a space as "+" and a literal plus as "%2B", so after encoding every
     * "+" stands for a space. This turns each one into "%20". Example: "My Trip" encodes to
     * "My+Trip" and leaves as "My%20Trip". input must not be null, or contains throws.
     */
    public static String replaceBlank(String input) {
        String output = input;
        if (output.contains("+"))
                output = output.replace("+", "%20");
        return output;
    }    
    
    /**
     * Creates an album and reports 1 with an XMLGetAlbumData holding one XMLAlbumItem, whose album
     * id is the reply's "output" tag value. A reply without QDocRoot reports 11; a null result, a
     * code other than 81 or any exception reports 8.
     */
    public void createAlbum(QCL_Session session,
            ResultEventObjectListener eventObjListener,AlbumConfig albumCfg,
            QBW_CommandResultController qbw_CommandResultController) {	

        if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled())
            return;
        try
        {
             // Name and expiry are encoded and blank-fixed before formatting. Either getter
             // returning null throws inside the try and is reported as 8.
             String AlbumName = URLEncoder.encode(albumCfg.getAlbumName(),ENC);
             AlbumName = replaceBlank(AlbumName);
             String ExpireDate = URLEncoder.encode(albumCfg.getExpire(), ENC);
             ExpireDate = replaceBlank(ExpireDate);
             boolean isHttps =  session.getSSL().equals("https://");
                
             String CommandStr = "";
             String version = session.getFirmwareVersion();
             
             // Firmware accepted by validNASFWversion for "4.1.0" gets the full form with
             // type=default and the shared, opened, qtsWall and expire settings.
             if(QCL_FirmwareParserUtil.validNASFWversion("4.1.0", version))
             {
            	 CommandStr = String.format("://%s:%s/photo/api/album.php?a=createAlbum&sid=%s&type=default&name=%s&shared=%s&opened=%s&qtsWall=%s&expire=%s&from=gphone&h=%s", 
                         session.getServerHost(),  
                         session.getPortInt(), 
                         session.getSid(),
                         AlbumName,
                         albumCfg.getShared(),
                         albumCfg.getOpened(),
                         albumCfg.getQtsWall(),
                         ExpireDate,
                         albumCfg.getH());
        
             }
             else{
            	 // The other form sends type=public with only name and h. The shared, opened,
            	 // qtsWall and expiry settings are not sent.
            	 CommandStr = String.format("://%s:%s/photo/api/album.php?a=createAlbum&sid=%s&type=public&name=%s&h=%s&from=gphone", 
	                        session.getServerHost(), 
	                        session.getPortInt(), 
	                        session.getSid(),
	                        AlbumName,
	                        albumCfg.getH()
	                        );
             }

             if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
             }
                                        
             // The final argument marks the request remote only for the QTS_HOST host with the TV
             // remote flag set.
             String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
             
             if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
             }

             if(commandPlace!=null)
             {
                // The controller is read directly here; a null controller throws and the catch
                // reports 8.
                if(qbw_CommandResultController.getErrorCode() == 81)
                {
                	// A reply without QDocRoot reports 11 for album creation, where list methods
                	// report 7.
                	if (commandPlace[0] == null || !commandPlace[0].contains("QDocRoot")) {
                        eventObjListener.executeFinished(11, null);
                        return;
                     }
                	else{
						XMLGetAlbumData XMLAlbumData = new XMLGetAlbumData();
						// The id is read with QCL_CommonFunctions from the raw reply text. No SAX
						// parse or status check runs for album creation, so any reply containing
						// QDocRoot is reported as 1.
						QCL_CommonFunctions functions = new QCL_CommonFunctions(commandPlace[0]);
						String sharedAlbumId = functions.getTagValue("output");
						
						XMLAlbumItem item = new XMLAlbumItem();
						item.setiPhotoAlbumId(sharedAlbumId);
						XMLAlbumData.setAlbumList(item);
                		eventObjListener.executeFinished(1, XMLAlbumData);
                        return;
                	}
                	
                }else{                    
                     eventObjListener.executeFinished(8, null);
                     return;
                }
             }
             else
             {                 
                 eventObjListener.executeFinished(8, null);
                 return;
             }
          
        }catch(Exception e)
        {
            e.printStackTrace();            
            eventObjListener.executeFinished(8, null);
            return;
        }            
    }
	
	/**
	 * Requests a shared link for a new album using the same parameter set as createAlbum's newer
	 * form, and reports the reply's output tag value in an XMLGetAlbumData, just as createAlbum
	 * does.
	 */
	public void createShareLinkAlbum(QCL_Session session, ResultEventObjectListener eventObjListener, AlbumConfig albumConfig, QBW_CommandResultController qbw_CommandResultController) {

        if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled())
            return;
        try {
            // Album name and expiry date are encoded, then passed through replaceBlank, before
            // they go into the query.
            String AlbumName = URLEncoder.encode(albumConfig.getAlbumName(),ENC);
            AlbumName = replaceBlank(AlbumName);
            String ExpireDate = URLEncoder.encode(albumConfig.getExpire(), ENC);
            ExpireDate = replaceBlank(ExpireDate);
            boolean isHttps = session.getSSL().equals("https://");

            String CommandStr = "";
            String version = session.getFirmwareVersion();

            // Only firmware accepted by validNASFWversion for "4.2.0" gets the createLink query
            // built here.
            if(QCL_FirmwareParserUtil.validNASFWversion("4.2.0", version))
            {
                CommandStr = String.format("://%s:%s/photo/api/album.php?a=createLink&sid=%s&type=default&name=%s&shared=%s&opened=%s&qtsWall=%s&expire=%s&from=gphone&h=%s",
                        session.getServerHost(),
                        session.getPortInt(),
                        session.getSid(),
                        AlbumName,
                        albumConfig.getShared(),
                        albumConfig.getOpened(),
                        albumConfig.getQtsWall(),
                        ExpireDate,
                        albumConfig.getH()
                        );
            }

            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            // Sent through HelperFunction with the whole URL, like createAlbum.
            String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);


            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
                if(qbw_CommandResultController.getErrorCode() == 81)
                {
                    // The result codes follow createAlbum: 11 without QDocRoot, 1 with the output
                    // id, 8 for transport or code failures.
                    if (commandPlace[0] == null || !commandPlace[0].contains("QDocRoot")) {
                        eventObjListener.executeFinished(11, null);
                        return;
                    }
                    else{
                        XMLGetAlbumData XMLAlbumData = new XMLGetAlbumData();
                        QCL_CommonFunctions functions = new QCL_CommonFunctions(commandPlace[0]);
                        String sharedAlbumId = functions.getTagValue("output");

                        XMLAlbumItem item = new XMLAlbumItem();
                        item.setiPhotoAlbumId(sharedAlbumId);
                        XMLAlbumData.setAlbumList(item);
                        eventObjListener.executeFinished(1, XMLAlbumData);
                        return;
                    }

                }else{
                    eventObjListener.executeFinished(8, null);
                    return;
                }
            }
            else
            {
                eventObjListener.executeFinished(8, null);
                return;
            }

        }catch(Exception e)
        {
            e.printStackTrace();
            eventObjListener.executeFinished(8, null);
            return;
        }
    }
       
	/**
	 * Adds the photos in mediaConfig to album getAlbumId() and reports 1 with no data on success.
	 * Unlike the other album edits, it sends the request through this class's seven-argument
	 * Command_Execution, with the query split off from the path.
	 */
	public void addPhotosToAlbum(QCL_Session session,ResultEventObjectListener eventObjListener,
			AddMediaToAlbumConfig mediaConfig, String policy,
			QBW_CommandResultController qbw_CommandResultController) {
        if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled())
            return;
        try
        {
        	boolean isHttps =  session.getSSL().equals("https://");
            // The URL stays "" when the photo list is empty. The split below then yields one
            // element, reading index 1 throws, and the outer catch reports 8.
            String commandUrl = "";
            // A single photo is sent as f=<id>. Several photos are sent as repeated &f[]=<id>
            // pairs appended after the h parameter, for example "&f[]=3&f[]=7".
            if(mediaConfig.getPhotoList().size() == 1)
            {
               // The single id goes through a StringBuilder, which String.format renders with its
               // toString.
               StringBuilder fileIdbStr = new StringBuilder();
               fileIdbStr.append(mediaConfig.getPhotoList().get(0).getId());
                          
               commandUrl = String.format("://%s:%s/photo/api/photo.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", 
            		        session.getServerHost(), 
                     	    session.getPortInt(), 
                     	    session.getSid(),
                            mediaConfig.getAlbumId(),
                            fileIdbStr,
                            policy                            
                     	  );        
            }else if(mediaConfig.getPhotoList().size() > 1) {
            	StringBuilder fileIdbStr = new StringBuilder();
                // One "&f[]=<id>" pair is appended per photo, in list order.
                for(int i=0; i< mediaConfig.getPhotoList().size(); i++) {
                	fileIdbStr.append(String.format("&f[]=%s", mediaConfig.getPhotoList().get(i).getId()));
                }
              
            	commandUrl = String.format("://%s:%s/photo/api/photo.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s", 
         		        session.getServerHost(), 
                 	    session.getPortInt(), 
                 	    session.getSid(),
                 	    mediaConfig.getAlbumId(),                         
                         policy,
                         fileIdbStr
                 	  );        
            }

            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            // Splitting on "?" separates path from query. Example:
            // "://h:80/photo/api/photo.php?a=addToAlbum&sid=s" yields
            // "://h:80/photo/api/photo.php" and "a=addToAlbum&sid=s". A "?" inside an id or the
            // policy would add more parts, and only the first two are used.
            String[] commandUrlArray = commandUrl.split("\\?");
            String url = (commandUrlArray[0] != null)? commandUrlArray[0] : "";
            String param = (commandUrlArray[1] != null)?commandUrlArray[1] : ""; 
            
            // The query travels as the second argument of Command_Execution. HTTPS goes through
            // Command_SSL with the session's server, and HTTP through Command; both call execute
            // with "POST", the remote flag and the controller.
            String commandPlace[] = Command_Execution(url, param, TIMEOUT, qbw_CommandResultController, isHttps, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            
            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
            	// The controller must be non-null here, because getErrorCode is called on it
            	// directly.
            	if(qbw_CommandResultController.getErrorCode() == 81)
                {
                	// 11 for a reply without QDocRoot; 1 with no result object when the marker is
                	// present.
                	if (commandPlace[0] == null || !commandPlace[0].contains("QDocRoot")) {
                        eventObjListener.executeFinished(11, null);
                        return;
                     }
                	else{
                		eventObjListener.executeFinished(1, null);
                        return;
                	}
                	
                }else{                    
                     eventObjListener.executeFinished(8, null);
                     return;
                }
                 
            }
            else
            {
                eventObjListener.executeFinished(8, null);
                return;
            }
            
        }catch(Exception e)
        {
            e.printStackTrace();
            eventObjListener.executeFinished(8, null);
            return;
        }
	}
	
	/**
	 * Video counterpart of addPhotosToAlbum against video.php. It sends the whole URL with
	 * HelperFunction.Command_Execution instead of splitting off the query.
	 */
	public void addVideosToAlbum(QCL_Session session,ResultEventObjectListener eventObjListener,
			AddMediaToAlbumConfig mediaConfig, String policy,
			QBW_CommandResultController qbw_CommandResultController) {
        if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled())
            return;
        try
        {
        	boolean isHttps =  session.getSSL().equals("https://");
            String commandUrl = "";
            // With an empty video list neither branch runs, and commandUrl stays "".
            if(mediaConfig.getVideoList().size() == 1)
            {
            	String fileIdbStr = mediaConfig.getVideoList().get(0).getId();
                                          
            	commandUrl = String.format("://%s:%s/photo/api/video.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", 
            		        session.getServerHost(), 
                     	    session.getPortInt(), 
                     	    session.getSid(),
                     	    mediaConfig.getAlbumId(),                         
                     	    fileIdbStr,
                     	    policy
                     	  );        
            }else if(mediaConfig.getVideoList().size() > 1) {
            	// Builds the repeated pairs by string concatenation, one per video in list order.
            	String fileIdbStr = "";
                for(int i=0; i< mediaConfig.getVideoList().size(); i++) {
                	// The ids are concatenated as repeated &f[]=<id> pairs that follow the h
                	// parameter.
                	fileIdbStr += String.format("&f[]=%s", mediaConfig.getVideoList().get(i).getId());
                }
              
            	// With ids 4 and 8 the query ends "...&from=gphone&h=<policy>&f[]=4&f[]=8". There
            	// is no single f parameter in this form.
            	commandUrl = String.format("://%s:%s/photo/api/video.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s", 
         		        session.getServerHost(), 
                 	    session.getPortInt(), 
                 	    session.getSid(),
                 	    mediaConfig.getAlbumId(),                         
                         policy,
                         fileIdbStr
                 	  );        
            }

            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            // Sent as one complete URL, with the remote flag set only for QTS_HOST with the TV
            // remote flag on.
            String commandPlace[] = HelperFunction.Command_Execution(commandUrl, isHttps, context, TIMEOUT, qbw_CommandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            
            if(qbw_CommandResultController!=null && qbw_CommandResultController.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
            	if(qbw_CommandResultController.getErrorCode() == 81)
                {
                	// Same outcome mapping as addPhotosToAlbum: 11 without QDocRoot, 1 with it, 8
                	// for other codes or a null result.
                	if (commandPlace[0] == null || !commandPlace[0].contains("QDocRoot")) {
                        eventObjListener.executeFinished(11, null);
                        return;
                     }
                	else{
                		eventObjListener.executeFinished(1, null);
                        return;
                	}
                	
                }else{                    
                     eventObjListener.executeFinished(8, null);
                     return;
                }
                 
            }
            else
            {
                eventObjListener.executeFinished(8, null);
                return;
            }
            
        }catch(Exception e)
        {
            e.printStackTrace();
            eventObjListener.executeFinished(8, null);
            return;
        }
	}

    /**
     * Removes the photos in config from the album config.getAlbumId(). policy is appended unencoded
     * as the h parameter.
     */
    public void deletePhotosFromAlbum (QCL_Session session, ResultEventObjectListener listener, AddMediaToAlbumConfig config, String policy, QBW_CommandResultController commandResultController) {
        // A cancelled controller ends the call without any callback, here and at each later cancel
        // check.
        if (commandResultController != null && commandResultController.isCancelled()) return;
        try
        {
            boolean isSecureLogin = session.getSSL().equals("https://");
            String url = "";
            // One photo uses a single f parameter; an empty list matches neither branch, so url
            // stays "".
            if (config.getPhotoList().size() == 1)
                url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), config.getPhotoList().get(0).getId(), policy);
            else if (config.getPhotoList().size() > 1)
            {
                // url first collects the "&f[]=" pairs, then is overwritten by the full command
                // that embeds them as the last format argument.
                for (int i = 0; i < config.getPhotoList().size(); i ++)
                    url += String.format("&f[]=%s", config.getPhotoList().get(i).getId());
                // The collected "&f[]=" pairs go last, after h. For ids 5 and 9 the query ends
                // "...&h=<policy>&f[]=5&f[]=9". This form has no single f parameter, unlike the
                // one-photo branch.
                url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), policy, url);
            }

            if (commandResultController != null && commandResultController.isCancelled()) return;
            // Sent with the remote flag true only for QTS_HOST with the TV remote flag on.
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                // Success needs code 81 and QDocRoot. A reply without the marker reports 11, as in
                // the other album-membership calls, while the single-file edit methods below
                // report 8 for that case.
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(11, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            listener.executeFinished(8, null);
        }
    }

    /**
     * Video counterpart of deletePhotosFromAlbum against video.php, with the same URL forms and
     * result codes: 1, 11 for a reply without QDocRoot, and 8 otherwise.
     */
    public void deleteVideosFromAlbum (QCL_Session session, ResultEventObjectListener listener, AddMediaToAlbumConfig config, String policy, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        try
        {
            boolean isSecureLogin = session.getSSL().equals("https://");
            String url = "";
            // A single video uses f=<id>; an empty list leaves url as "".
            if (config.getVideoList().size() == 1)
                url = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), config.getVideoList().get(0).getId(), policy);
            else if (config.getVideoList().size() > 1)
            {
                // Several videos become "&f[]=<id>" pairs placed after h, built in url and then
                // wrapped into the full command. For ids 2 and 6 the query ends
                // "&h=<policy>&f[]=2&f[]=6".
                for (int i = 0; i < config.getVideoList().size(); i ++)
                    url += String.format("&f[]=%s", config.getVideoList().get(i).getId());
                url = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&album=%s&from=gphone&h=%s%s", session.getServerHost(), session.getPortInt(), session.getSid(), config.getAlbumId(), policy, url);
            }

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                // getErrorCode is called directly, so a null controller throws and is reported as
                // 8 by the catch.
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(11, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sets the rating of one file: type 0 targets photo.php and any other value targets video.php.
     * file_id, rating and policy go into the query unencoded. Reports 1 for code 81 with QDocRoot,
     * and 8 in every other reported case; there is no 7 or 11 here.
     */
    @Deprecated
    public void editRating(QCL_Session session, ResultEventObjectListener listener, String file_id, String rating, int type, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        // getSSL is read before the try, so a null session or SSL value throws to the caller
        // instead of being reported as 8.
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // Example: type 0, file "12", rating "5" gives
            // "...photo.php?a=setRatings&sid=<sid>&f=12&rating=5&from=gphone&h=<policy>".
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, rating, policy);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setRatings&sid=%s&f=%s&rating=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, rating, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            // Same sender and remote-flag rule as the other edit methods.
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    // A reply without QDocRoot reports 8 here, unlike the album-membership calls,
                    // which report 11.
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Stores a comment text on one file through the setComment action; type 0 targets photo.php,
     * any other value video.php. Result codes match editRating: 1 on code 81 with QDocRoot,
     * otherwise 8.
     */
    @Deprecated
    public void editDescription(QCL_Session session, ResultEventObjectListener listener, String file_id, String description, int type, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        // Read outside the try, so a null session throws to the caller rather than reaching the
        // listener.
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The description is percent-encoded as UTF-8 and then passed through replaceBlank
            // before it is inserted into the query. The other arguments, file_id and policy, are
            // inserted as given.
            description = URLEncoder.encode(description, "UTF-8");
            // For example, "nice view" is encoded as "nice+view" by URLEncoder and then becomes
            // "nice%20view".
            description = replaceBlank(description);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, description, policy);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setComment&sid=%s&f=%s&comment=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, description, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            // The encoded description rides in the comment parameter of a single GET-style URL
            // sent through HelperFunction.
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    // Code 81 plus QDocRoot reports 1, and anything else reports 8.
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sets the keyword of one file through setKeyword; type 0 targets photo.php, any other value
     * video.php. Only keyword is encoded; file_id and policy are inserted as given.
     */
    @Deprecated
    public void editTag(QCL_Session session, ResultEventObjectListener listener, String file_id, String keyword, int type, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        // Evaluated before the try, so a null session propagates to the caller.
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // Example: "red car" is encoded by URLEncoder as "red+car", and replaceBlank turns
            // that into "red%20car". A null keyword throws inside the try and is reported as 8.
            keyword = URLEncoder.encode(keyword, "UTF-8");
            keyword = replaceBlank(keyword);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, keyword, policy);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setKeyword&sid=%s&f=%s&keyword=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, keyword, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    // Success needs both code 81 and the QDocRoot marker; otherwise 8.
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sets the color label of one file through setColorLabel; type 0 targets photo.php, any other
     * value video.php. color is inserted unencoded, so it must already be safe for a query string.
     */
    @Deprecated
    public void editColorLabel(QCL_Session session, ResultEventObjectListener listener, String file_id, String color, int type, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        // Outside the try, so a null session is thrown to the caller.
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, color, policy);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setColorLabel&sid=%s&f=%s&color=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, color, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                // The result mapping is the same as editRating: 1 on code 81 with QDocRoot, and 8
                // otherwise.
                if  (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sets the title of one file through setTitle; type 0 targets photo.php, any other value
     * video.php. The title is encoded like the description in editDescription.
     */
    @Deprecated
    public void editTitle(QCL_Session session, ResultEventObjectListener listener, String file_id, String title, int type, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // A null title throws NullPointerException inside the try, which is reported as 8.
            title = URLEncoder.encode(title, "UTF-8");
            title = replaceBlank(title);
            if (type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, title, policy);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=setTitle&sid=%s&f=%s&title=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, title, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                // getErrorCode is called without a null check, so a null controller ends in 8
                // through the catch.
                if  (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    //start trash 1 file for photo
    public void deleteFile(QCL_Session session, ResultEventObjectListener listener, String file_id, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        // Read before the try, so a null session reaches the caller as an exception.
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // file_id and policy are inserted unencoded.
            url = String.format("://%s:%s/photo/api/photo.php?a=trash&sid=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

    }
    //end trash 1 file for photo

    //start trash 1 file for video
    public void deleteVideo(QCL_Session session, ResultEventObjectListener listener, String file_id, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // Same query shape as deleteFile, but against video.php.
            url = String.format("://%s:%s/photo/api/video.php?a=trash&sid=%s&f=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), file_id, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }
    //end trash 1 file for video

    public void cleanFile(QCL_Session session, ResultEventObjectListener listener, int media_type, String photoId, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // Example: media_type 0 and id "31" give
            // "...photo.php?a=cleanFile&sid=<sid>&f=31&from=gphone".
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=cleanFile&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=cleanFile&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sends the recover action for one id; media_type 0 targets photo.php and any other value
     * video.php. No h parameter is sent, and the result codes match cleanFile.
     */
    public void recoverFile(QCL_Session session, ResultEventObjectListener listener, int media_type, String photoId, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // photoId is inserted unencoded for both media types.
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=recover&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);
            else
                url = String.format("://%s:%s/photo/api/video.php?a=recover&sid=%s&f=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), photoId);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Sends cleanAll for one media type, with no file id and no h parameter; media_type 0 targets
     * photo.php and any other value video.php. Result codes match cleanFile.
     */
    public void cleanAllFile(QCL_Session session, ResultEventObjectListener listener, int media_type, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The only value that varies in the query is the endpoint chosen by media_type.
            if (media_type == 0)
                url = String.format("://%s:%s/photo/api/photo.php?a=cleanAll&sid=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid());
            else
                url = String.format("://%s:%s/photo/api/video.php?a=cleanAll&sid=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid());

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                {
                    listener.executeFinished(8, null);
                }
            }
            else
            {
                listener.executeFinished(8, null);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }

    /**
     * Removes one photo from an album with removeFromAlbum on photo.php, sending f, album and h
     * unencoded. A reply without QDocRoot reports 8 here, not the 11 used by
     * deletePhotosFromAlbum.
     */
    public void removeFileFromAlbum(QCL_Session session, ResultEventObjectListener listener, String id, String album, String policy, QBW_CommandResultController commandResultController)
    {
        if (commandResultController != null && commandResultController.isCancelled()) return;
        boolean isSecureLogin = session.getSSL().equals("https://");
        String url = "";
        try
        {
            // The f parameter comes before album here, the reverse of the order used in
            // deletePhotosFromAlbum.
            url = String.format("://%s:%s/photo/api/photo.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), session.getSid(), id, album, policy);

            if (commandResultController != null && commandResultController.isCancelled()) return;
            String[] result = HelperFunction.Command_Execution(url, isSecureLogin, context, TIMEOUT, commandResultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (commandResultController != null && commandResultController.isCancelled()) return;
            String responseText = "";
            if (result != null)
            {
                // A null controller passes the cancel checks but throws here, and the catch
                // reports 8.
                if (commandResultController.getErrorCode() == 81)
                {
                    responseText = result[0];
                    if (responseText != null && responseText.contains("QDocRoot"))
                        listener.executeFinished(1, null);
                    else
                        listener.executeFinished(8, null);
                }
                else
                    listener.executeFinished(8, null);
            }
            else
                listener.executeFinished(8, null);
        }
        catch(Exception e)
        {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
    }
	
	/**
	 * Video counterpart of removeFileFromAlbum against video.php. The nested checks mean that a
	 * controller found cancelled at any of the three points ends the call with no callback.
	 */
	public void removeVideoFromAlbum(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String fileId, String albumId, String policy, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			try{
				// fileId, albumId and policy are inserted unencoded.
				String destUrl = String.format("://%s:%s/photo/api/video.php?a=removeFromAlbum&sid=%s&f=%s&album=%s&from=gphone&h=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), fileId, albumId, policy);
				
				if(finishByUserController == null || !finishByUserController.isCancelled()){
					String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
					
					if(finishByUserController == null || !finishByUserController.isCancelled()){
						if(dataSequence != null){
							// A null controller passes every cancel check but throws here, and the
							// catch reports 8.
							if(finishByUserController.getErrorCode() == 81){
								if(dataSequence[0] != null && dataSequence[0].contains("QDocRoot")){
									resultEventObjectListener.executeFinished(1,null);
								}else{
									resultEventObjectListener.executeFinished(8,null);	
								}
							}else{
								resultEventObjectListener.executeFinished(8,null);
							}
						}else{
							resultEventObjectListener.executeFinished(8,null);
						}
					}
				}
			}catch(Exception e){
				DebugLog.log(e);
				resultEventObjectListener.executeFinished(8,null);				
			}
		}
	}

	/**
	 * Deletes an album. An albumType of exactly "faces" sends removeFace without from or h; any
	 * other value, including null, sends removeAlbum with h. Result codes: 1 on code 81 with
	 * QDocRoot, and 8 otherwise.
	 */
	public void removeAlbum(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String album, String albumType, String policy, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			try{
				String destUrl;
				// Calling equals on the literal means a null albumType selects removeAlbum instead
				// of throwing.
				if("faces".equals(albumType)){
					destUrl = String.format("://%s:%s/photo/api/album.php?a=removeFace&sid=%s&f=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), album);
				}else{
					destUrl = String.format("://%s:%s/photo/api/album.php?a=removeAlbum&sid=%s&f=%s&from=gphone&h=%s",
						session.getServerHost(),session.getPortInt(), session.getSid(), album, policy);
				}
				
				if(finishByUserController == null || !finishByUserController.isCancelled()){
					// Sent with the usual remote-flag rule for QTS_HOST with the TV remote flag
					// on.
					String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
					
					if(finishByUserController == null || !finishByUserController.isCancelled()){
						if(dataSequence != null){
							// A null controller throws here, and the catch reports 8.
							if(finishByUserController.getErrorCode() == 81){
								if(dataSequence[0] != null && dataSequence[0].contains("QDocRoot")){
									resultEventObjectListener.executeFinished(1,null);
								}else{
									resultEventObjectListener.executeFinished(8,null);	
								}
							}else{
								resultEventObjectListener.executeFinished(8,null);
							}
						}else{
							resultEventObjectListener.executeFinished(8,null);
						}
					}
				}
			}catch(Exception e){
				DebugLog.log(e);
				resultEventObjectListener.executeFinished(8,null);				
			}
		}
	}
	
	/**
	 * Lists page pageindex of videos, 99 per page. photoFilter is inserted right after
	 * "from=gphone" and before "&h", so it must be empty or start with "&". Reports 1 with parsed
	 * data, 7 when the controller is absent, the code is not 81 or the body is null, 9 for a
	 * non-"0" status, and 6 when there is no reader.
	 */
	@Deprecated
	public void getAllVideoListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener,String sort, String sortDirection,  String photoFilter, String policy,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, photoFilter, policy);
			
			// String.replace masks each "sid=<value>&" occurrence as "sid=***&" in the logged copy
			// only; the URL that is sent keeps the real sid.
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			// show_all is appended after the log line, so the logged URL never shows it.
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			// No try surrounds this part, so an exception from the request or from URL building
			// propagates to the caller instead of being reported.
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);

			if(finishByUserController == null || !finishByUserController.isCancelled()){
				// A null result reports 8, before the controller is checked.
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				// Parsing needs a non-null controller with code 81 and a non-null body. Failing
				// any of these reports 7 rather than 8, and this family does not check for
				// QDocRoot.
				if(finishByUserController != null && finishByUserController.getErrorCode() == 81 && dataSequence[0] != null){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							// Items are copied only when the status is exactly "0"; otherwise 9 is
							// reported.
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}

	}
	
	/**
	 * Same flow and result codes as getAllVideoListXML, but lists all media with t=allMedia, 99
	 * per page. photoFilter must likewise be empty or start with "&".
	 */
	@Deprecated
	public void getAllMediaListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener,String sort, String sortDirection,  String photoFilter, String policy,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, photoFilter, policy);
			
			// The logged copy masks the sid the same way as in getAllVideoListXML.
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			// No try protects the request, so exceptions reach the caller.
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				// A missing controller, a code other than 81, or a null body reports 7.
				if(finishByUserController != null && finishByUserController.getErrorCode() == 81 && dataSequence[0] != null){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}

	}

	/**
	 * Lists one album page sorted as requested, with pageCount items per page. fileType 0 asks for
	 * albumPhotos, 1 for albumVideos and any other value for allMedia within the album.
	 * photoFilter sits after "from=gphone" and must be empty or start with "&". Unlike the other
	 * list methods here, it logs nothing.
	 */
	@Deprecated
	public void getAllRecentlyListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener, int fileType, String albumId, String sort, String sortDirection,  String photoFilter, 
			String policy,int pageindex,int pageCount, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			String destUrl;
			if(fileType == 0){
				// albumId is inserted unencoded in all three forms.
				destUrl = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), albumId, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, policy);
			}else if(fileType == 1){
				destUrl = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), albumId, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, policy);
			}else{
				destUrl = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=%d&from=gphone%s&h=%s",
						session.getServerHost(),session.getPortInt(), albumId, pageindex, session.getSid(), sort, sortDirection, pageCount, photoFilter, policy);
			}
			
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			// No try wraps the request, so exceptions propagate to the caller.
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				// Same gate as the other deprecated list methods: a null controller, a non-81 code
				// or a null body reports 7.
				if(finishByUserController != null && finishByUserController.getErrorCode() == 81 && dataSequence[0] != null){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							xr.parse(insrc);
							
							// A status other than "0" reports 9; otherwise the handler's items are
							// copied into xmlData.
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}
	}
	
	/**
	 * Lists page pageindex of the trash, 99 per page, sorted by sort and sortDirection. filter
	 * goes right after "from=gphone", so it must be empty or start with "&". Result codes match
	 * getAllVideoListXML.
	 */
	@Deprecated
	public void getTrashListXML(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String sortDirection, String filter, String policy,int pageindex, QBW_CommandResultController finishByUserController){
		if(finishByUserController == null || !finishByUserController.isCancelled()){
			boolean ssl = false;
			if(session.getSSL().equals("https://")){
				ssl = true;
			}
			
			String destUrl = String.format("://%s:%s/photo/api/list.php?t=trash&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s",
					session.getServerHost(),session.getPortInt(), pageindex, session.getSid(), sort, sortDirection, filter, policy);
			
			// The log line masks the sid, and show_all is added after logging.
			DebugLog.log("getVideoListXML destUrl:" + destUrl.replace("sid=" + session.getSid() + "&", "sid=***&"));
			if(isTVRemoteServer)
				destUrl = destUrl + "&show_all=1";
			
			String dataSequence[] = HelperFunction.Command_Execution(destUrl, ssl, context, TIMEOUT, finishByUserController, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
			
			if(finishByUserController == null || !finishByUserController.isCancelled()){
				if(dataSequence == null){
					resultEventObjectListener.executeFinished(8,null);
					return;
				}
				
				// A null controller, a non-81 code or a null body reports 7 rather than 8.
				if(finishByUserController != null && finishByUserController.getErrorCode() == 81 && dataSequence[0] != null){
					ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence[0].getBytes());
					XMLGetListData xmlData = new XMLGetListData();
					XMLHandlerListV3 handler = new XMLHandlerListV3();
					SAXParserFactory spf = SAXParserFactory.newInstance();
					try {
						SAXParser sp = spf.newSAXParser();
						XMLReader xr = sp.getXMLReader();
						if (xr != null) {
							xr.setContentHandler(handler);
							// never resolve external entities
							xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							InputSource insrc = new InputSource();
							insrc.setByteStream(bais);
							// The handler gathers the trash items and the status, which is checked
							// next.
							xr.parse(insrc);
							
							if(handler.getStatus().equals("0")){
								xmlData.fillItemWith(handler);
							}else{
								resultEventObjectListener.executeFinished(9, null);
								return;
							}
						}else{
							resultEventObjectListener.executeFinished(6, null);
							return;
						}
					} catch (ParserConfigurationException e1) {
						e1.printStackTrace();
					} catch (SAXException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					resultEventObjectListener.executeFinished(1,xmlData);
				}else{
					resultEventObjectListener.executeFinished(7,null);
				}
			}
		}
	}

	/**
	 * Queries auth_api.php without a session id and returns the first auth value from the reply.
	 * It returns "0" when the reply parses to data with no auth entries, and "1" on cancellation,
	 * a null result, a null body, a missing reader, a parse error or any exception.
	 */
	public String getFW3Auth(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "1";
		}
		
		try{
			Base64 base64 = new Base64();
			String encodedPassword = new String(base64.encode(serverInfo.getPassword().getBytes("UTF-8")));
			
			boolean sslEnable = false;
			// SSL is taken from serverInfo.getSSL() equal to "1", and only when serverHost is
			// non-empty; an empty host forces plain HTTP. A null serverHost throws and ends in "1"
			// through the catch.
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/photostation/api/auth_api.php?&from=gphone", 
					serverHost, port);
			// Uses the six-argument HelperFunction variant that takes the server but no remote
			// flag.
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, TIMEOUT, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "1";
			}
			
			// A null result returns "1" at once. A null first element skips parsing and also falls
			// through to "1".
			if(dataSequence1 == null){
				return "1";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						// The data is read through the static XMLHandlerAuthLogin.getXMLData, not
						// from myHander. A null return falls through to the final "1".
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							// Example: a reply whose auth list is ["2"] returns "2"; an empty list
							// returns "0".
							if(xmlData.getAuth().size() > 0){
								return xmlData.getAuth().get(0);
							}
							
							return "0";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	
	/**
	 * Logs in through authLogin.cgi with the user name and an encoded password, then returns the
	 * first isAdmin value. It returns "0" when the parsed data has no isAdmin entries, and "1" for
	 * cancellation, transport failure, a null body, a missing reader, parse errors or exceptions.
	 */
	public String isAdminUser(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "1";
		}
		
		try{
			Base64 base64 = new Base64();
			// The password's UTF-8 bytes are Base64-encoded, and the resulting text is placed in
			// the pwd parameter as produced; the user name is inserted as given.
			String encodedPassword = new String(base64.encode(serverInfo.getPassword().getBytes("UTF-8")));
			
			boolean sslEnable = false;
			// As in getFW3Auth, SSL follows serverInfo.getSSL() equal to "1" only when the host is
			// non-empty.
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?user=%s&pwd=%s&from=gphone", 
					serverHost, port, serverInfo.getUsername(),encodedPassword);
			// Sent without a remote flag, through the overload that takes the server.
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, TIMEOUT, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "1";
			}
			
			if(dataSequence1 == null){
				return "1";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						// Read through the static accessor; a null result falls through to "1".
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							// The first isAdmin entry is returned as text, for example "1" or "0",
							// exactly as the reply gave it.
							if(xmlData.getIsAdmin().size() > 0){
								return xmlData.getIsAdmin().get(0);
							}
							
							return "0";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	
	/**
	 * Reads the firmware version from an authLogin.cgi reply fetched without credentials, and
	 * returns its first fwVersion entry. It returns "" for cancellation, failure, an empty version
	 * list, parse errors and exceptions. flag_ssl "1" selects HTTPS when serverHost is non-empty.
	 */
	public String getFWVersion(String serverHost, String port, String flag_ssl, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "";
		}
		
		try{
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				// A null flag_ssl throws here; with a non-empty host, that ends in "" through the
				// catch.
				sslEnable = flag_ssl.equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?&from=gphone", 
					serverHost, port);
			// Uses the five-argument HelperFunction variant, with no server object and no remote
			// flag.
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, TIMEOUT, finishByUserController);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "";
			}
			
			if(dataSequence1 == null){
				return "";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						// Read through the static XMLHandlerAuthLogin.getXMLData. If it returns
						// null, the method ends with "".
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						if(xmlData != null){
							if(xmlData.getFwVersion().size() > 0){
								return xmlData.getFwVersion().get(0);
							}
							
							return "";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Same as the flag_ssl overload, but the SSL choice comes from serverInfo.getSSL() equal to
	 * "1", and the server object is passed on to the request.
	 */
	public String getFWVersion(QCL_Server serverInfo, String serverHost, String port, QBW_CommandResultController finishByUserController){
		if(finishByUserController != null && finishByUserController.isCancelled()){
			return "";
		}
		
		try{
			boolean sslEnable = false;
			if(!serverHost.equals("")){
				sslEnable = serverInfo.getSSL().equals("1");
			}
			
			String destUrl1 = String.format("://%s:%s/cgi-bin/authLogin.cgi?&from=gphone", 
					serverHost, port);
			// The server is passed to HelperFunction, unlike the string-flag overload.
			String dataSequence1[] = HelperFunction.Command_Execution(destUrl1, sslEnable, context, TIMEOUT, finishByUserController,serverInfo);
			
			if(finishByUserController != null && finishByUserController.isCancelled()){
				return "";
			}
			
			if(dataSequence1 == null){
				return "";
			}else if(dataSequence1[0] != null){
				ByteArrayInputStream bais = new ByteArrayInputStream(dataSequence1[0].getBytes());
				
				try {
					SAXParserFactory spf = SAXParserFactory.newInstance();
					SAXParser sp = spf.newSAXParser();
					XMLReader xr = sp.getXMLReader();
					
					if(xr != null){
						XMLHandlerAuthLogin myHander = new XMLHandlerAuthLogin();
						xr.setContentHandler(myHander);
						// never resolve external entities
						xr.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
						InputSource is = new InputSource();
						is.setByteStream(bais);
						xr.parse(is);
						
						XMLGettersSettersAuthLogin xmlData = XMLHandlerAuthLogin.getXMLData();
						// The first fwVersion entry is returned; an empty list gives "".
						if(xmlData != null){
							if(xmlData.getFwVersion().size() > 0){
								return xmlData.getFwVersion().get(0);
							}
							
							return "";
						}
					}
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				} catch (SAXException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "";
	}
    
    /**
     * Lists the items of one folder, sorted by sortBy in direction sortDirection, asking for up to
     * 10000 entries on page 1.
     */
    @Deprecated
    public void getFileListXML(QCL_Session qcl_session, ResultEventObjectListener listener, String sortBy, String sortDirection, String dir, String policy, QBW_CommandResultController controller) {
        // A cancelled controller returns without a callback; the same holds at the two later
        // cancel checks.
        if (controller != null && controller.isCancelled())
            return;
        try {
            String xmlURL = "";

            // dir is encoded and blank-fixed before it goes into the dir parameter; a null dir
            // throws and is reported as 8.
            xmlURL = replaceBlank(URLEncoder.encode(dir, "UTF-8")); 

            boolean isSSL;
            if (qcl_session.getSSL().equals("https://")) {
                isSSL = true;
            } else {
                isSSL = false;
            }

            // p=1 with c=10000 asks for up to 10000 folder entries in one request; c comes last,
            // after h.
            xmlURL = String.format("://%s:%s/photo/api/list.php?t=folderItems&sid=%s&s=%s&sd=%s&p=1&dir=%s&from=gphone&h=%s&c=10000",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),sortBy,sortDirection,xmlURL,policy);
            if (controller != null && controller.isCancelled())
                return;

            // show_all is appended after c, so it is the final parameter when the TV remote flag
            // is on.
            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }

            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, TIMEOUT, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;
            if (body != null) {
                // A null controller throws at getErrorCode and ends in 8; a non-81 code reports 8
                // directly.
                if (controller.getErrorCode() == 81) 
                    strXML = body[0];
                else {
                    listener.executeFinished(8, null);
                    return;
                }
            } else {
                listener.executeFinished(8, null);
                return;
            }
            
            // A null body or one without QDocRoot reports 7.
            if ((strXML == null) || !strXML.contains("QDocRoot")){
                listener.executeFinished(7, null);
                return;
            }
            
            // body[0] is the same string as strXML, already checked for null.
            ByteArrayInputStream bais = new ByteArrayInputStream(body[0].getBytes());

            SAXParserFactory factory;
            SAXParser parser;
            XMLReader xmlreader;

            XMLGetListData MyXMLData = new XMLGetListData();

            XMLHandlerListV3 MyXMLHandler = new XMLHandlerListV3();

            try {
                factory = SAXParserFactory.newInstance();
                parser = factory.newSAXParser();
                xmlreader = parser.getXMLReader();
                if (xmlreader == null) {
                    listener.executeFinished(6, null);
                    return;
                }
                // Do not resolve external entities in the server response
                try {
                    // Turning both features off stops the parser from fetching external entities.
                    // A parser that rejects the feature names throws SAXException, which is
                    // swallowed below.
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);

                xmlreader.parse(MyXMLSource);

                String result_code = MyXMLHandler.getStatus();
                
                // A status other than "0" reports 9 before the items are copied.
                if (! result_code.equals("0")) {
                    listener.executeFinished(9, null);
                    return;
                }
                MyXMLData.fillItemWith(MyXMLHandler);
                

            } catch (ParserConfigurationException pce) {
                pce.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Also reached after a printed parse error, with MyXMLData unfilled.
            listener.executeFinished(1, MyXMLData);             
            return;

        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

        return;
    }
    
    /**
     * Fetches the month groups for the timeline. A non-empty nodeId takes priority over fileType and
     * albumId; otherwise fileType 0 selects photos, 1 videos, and any other value all media.
     */
    public void getTimelineCountListXML(QCL_Session qcl_session, ResultEventObjectListener listener, int fileType, String albumId, String nodeId, String policy, QBW_CommandResultController controller) {
        // nodeId, and albumId when nodeId is empty, must not be null: isEmpty is called on them,
        // and a null value throws and is reported as 8.
        if (controller != null && controller.isCancelled())
            return;        
        try {
            String xmlURL = "";

            boolean isSSL;
            if (qcl_session.getSSL().equals("https://")) {
                isSSL = true;
            } else {
                isSSL = false;
            }
            // A non-empty nodeId sends faceTimeline and ignores fileType and albumId.
            if(!nodeId.isEmpty()){
                xmlURL = String.format("://%s:%s/photo/api/list.php?t=faceTimeline&sid=%s&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), nodeId, policy);
            } else {
                // For photos, an empty albumId asks for the whole photo timeline with h.
                if ( fileType == 0 ) {
                    if(albumId.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), policy);
                    } else if (albumId.equals("-2")){
                        // The albumId values "-2" and "-3" use fixed album queries that carry no h
                        // parameter; the trailing "%s" is filled with an empty string.
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import-p&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", qcl_session.getFirmwareVersion())) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), albumId, policy);
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), albumId, policy);
                    }
                } else if ( fileType == 1 ) {
                    // The video branches mirror the photo ones with timeline-v, except that no
                    // firmware test applies.
                    if(albumId.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), policy);
                    } else if (albumId.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import-v&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), albumId, policy);
                    }
                } else {
                    // Any fileType other than 0 or 1 uses the combined timeline types, with the
                    // same albumId cases as the photo and video branches.
                    if(albumId.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), policy);
                    } else if (albumId.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), albumId, policy);
                    }
                }
            }
            
            if (controller != null && controller.isCancelled())
                return;

            // show_all is appended last, after h or after the empty trailing "%s".
            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }

            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, TIMEOUT, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;
            if (body != null) {
                // getErrorCode is called directly; a null controller throws and ends in 8.
                if (controller.getErrorCode() == 81) 
                    strXML = body[0];
                else {
                    listener.executeFinished(8, null);
                    return;
                }
            } else {
                listener.executeFinished(8, null);
                return;
            }
            
            // A body that is null or lacks QDocRoot reports 7.
            if ((strXML == null) || !strXML.contains("QDocRoot")){
                listener.executeFinished(7, null);
                return;
            }
            
            ByteArrayInputStream bais = new ByteArrayInputStream(body[0].getBytes());

            SAXParserFactory factory;
            SAXParser parser;
            XMLReader xmlreader;

            XMLGetTimelineListData MyXMLData = new XMLGetTimelineListData();

            XMLHandlerTimelineList MyXMLHandler = new XMLHandlerTimelineList();

            try {
                factory = SAXParserFactory.newInstance();
                parser = factory.newSAXParser();
                xmlreader = parser.getXMLReader();
                if (xmlreader == null) {
                    listener.executeFinished(6, null);
                    return;
                }
                // Do not resolve external entities in the server response
                try {
                    // External entity loading is switched off before parsing; parsers that reject
                    // the feature names continue with their defaults.
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);
                xmlreader.parse(MyXMLSource);

                // The parsed timeline comes from the static XMLHandlerTimelineList.getXMLData, not
                // from MyXMLHandler.
                XMLGettersSettersTimelineList xmlList = XMLHandlerTimelineList.getXMLData();
                String status = xmlList.getStatus();
                // Any status other than "0" reports 9.
                if (! status.equals("0")) {
                    listener.executeFinished(9, null);
                    return;
                }
                // Groups are kept only when year and month are non-blank. Each kept group has its
                // dates sorted descending before it is added.
                int count = xmlList.getTimelinelist().size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        if((controller != null) && controller.isCancelled()){
                        }
                        XMLTimelineItem empty_item = new XMLTimelineItem();
                        empty_item.clean();
                        XMLTimelineItem item = xmlList.getTimeline(i);
                        // In fileType 2 each group's list is reversed before it is sorted by date
                        // below.
                        if ( fileType == 2 ) {
                            // Reversal happens before sortDateListDsc, so the final date order
                            // inside a group is still descending.
                            item.reverseList();
                        }
                        // Spaces are stripped only for the emptiness test. For example, a year of
                        // " " counts as empty, and the group is dropped; the item keeps its own
                        // year and month text.
                        String year = item.getYear().replace(" ","");
                        String month = item.getMonth().replace(" ","");
                        if ( !year.equals("") && !month.equals("") ) {
                            item.sortDateListDsc();
                            MyXMLData.setList(item);
                        }
                    }
                    // Collections.reverseOrder sorts the kept groups in descending natural order,
                    // which requires the timeline item type to be Comparable.
                    Collections.sort(MyXMLData.getTimelineList(), Collections.reverseOrder());
                }
            } catch (ParserConfigurationException pce) {
                pce.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Reached after success or after a printed parse error; in the latter case MyXMLData
            // may be empty or partly filled.
            listener.executeFinished(1, MyXMLData);                
            return;

        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

        return;
    }
    
    /**
     * Fetches one page of timeline items, 99 per page, newest first. A non-empty nodeId selects
     * face photos; otherwise fileType and albumId choose the query as in getTimelineCountListXML, and a
     * non-empty dateInfo adds a d filter.
     */
    public void getTimelineItemListXML(QCL_Session qcl_session, ResultEventObjectListener listener, int pageNo, int fileType, String albumId, String nodeId, String dateInfo, String policy, QBW_CommandResultController controller) {
        
        // Returns without a callback when already cancelled, as do the two checks around the
        // request.
        if (controller != null && controller.isCancelled())
            return;
        
        try {
            String xmlURL = "";

            boolean isSSL;
            if (qcl_session.getSSL().equals("https://")) {
                isSSL = true;
            } else {
                isSSL = false;
            }
            String tmp_dir="";
            
            // tmp_dir stays empty when dateInfo is empty; every branch that uses it first checks dateInfo,
            // so an empty d parameter is never sent.
            if(!dateInfo.isEmpty()){
                // Encoded once here and reused by every branch that sends d. Example: "2023-05 01"
                // becomes "2023-05%2001".
                tmp_dir = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
            }
            // A non-empty nodeId sends facePhotos; fileType and albumId are then ignored, and d is
            // added only when dateInfo is set.
            if (!nodeId.equals("")){
                if(dateInfo.isEmpty()){
                    xmlURL = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), nodeId, policy);
                } else {
                    xmlURL = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&d=%s&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), tmp_dir, nodeId, policy); 
                }
            } else {
                // Photos. An empty albumId lists all photos on the timeline, with d when dateInfo
                // is set.
                if ( fileType == 0 ) {
                    if(albumId.isEmpty()){
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), tmp_dir, policy);
                        }        
                    } else if (albumId.equals("-2")){
                        // Album "-2" is sorted by dbtime and "-3" by timeline. Both ignore
                        // dateInfo, and the trailing "%s" receives "".
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", qcl_session.getFirmwareVersion())) {
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, tmp_dir, policy);
                        }
                    } else {
                        // With other firmware, the album is listed through allMedia instead of
                        // albumPhotos.
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, tmp_dir, policy);
                        }
                    }

                } else if ( fileType == 1 ) {
                    if(albumId.isEmpty()){
                        if(dateInfo.isEmpty()){
                            // FileType 1 without an album lists videos only; with an album it uses
                            // albumVideos.
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), tmp_dir, policy);
                        }
                    } else if (albumId.equals("-2")){
                        // The "-2" and "-3" video albums follow the photo pattern: dbtime and
                        // timeline sorting, with no date filter.
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else {
                        // Other video albums use albumVideos, with d only when dateInfo is set,
                        // and no firmware test.
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, tmp_dir, policy);
                        }
                    }
                } else {
                    // Any fileType other than 0 or 1 queries allMedia in every branch, changing only
                    // the a, s and d parameters.
                    if(albumId.isEmpty()){
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), tmp_dir, policy);
                        }
                    } else if (albumId.equals("-2")){
                        // The "-2" and "-3" cases for mixed media use the same sort keys as the
                        // photo and video branches.
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else if (albumId.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), policy,"");
                    } else {
                        if(dateInfo.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, policy);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), pageNo, qcl_session.getSid(), albumId, tmp_dir, policy);
                        }
                    }
                }
            }
            
            // A cancel that arrives while the URL is being chosen still stops the call before
            // sending.
            if (controller != null && controller.isCancelled())
                return;

            // show_all is appended after h, so it is the last parameter.
            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }
                
            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, TIMEOUT, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;  
            if (body != null) {
                // A null controller throws here and ends in 8 through the catch.
                if (controller.getErrorCode() == 81) 
                    strXML = body[0];
                else {
                    listener.executeFinished(8, null);
                    return;
                }
            } else {
                listener.executeFinished(8, null);
                return;
            }
            
            // A null body or one without QDocRoot reports 7.
            if ((strXML == null) || !strXML.contains("QDocRoot")) {
                listener.executeFinished(7, null);
                return;
            }
            
            ByteArrayInputStream bais = new ByteArrayInputStream(body[0].getBytes());

            SAXParserFactory factory;
            SAXParser parser;
            XMLReader xmlreader;

            XMLGetListData MyXMLData = new XMLGetListData();

            XMLHandlerListV3 MyXMLHandler = new XMLHandlerListV3();

            try {
                factory = SAXParserFactory.newInstance();
                parser = factory.newSAXParser();
                xmlreader = parser.getXMLReader();
                if (xmlreader == null) {
                    listener.executeFinished(6, null);
                    return;
                }
                // Do not resolve external entities in the server response
                try {
                    // External entities stay unresolved; a parser that rejects these features is
                    // used with its defaults.
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);
                xmlreader.parse(MyXMLSource);

                String result_code = MyXMLHandler.getStatus();
                        
                // A status other than "0" reports 9; otherwise the handler's items are copied.
                if (! result_code.equals("0")) {
                    listener.executeFinished(9, null);
                    return;
                }
                MyXMLData.fillItemWith(MyXMLHandler);
            } catch (ParserConfigurationException pce) {
                pce.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // Reported after a successful parse and also after a printed parse error, with the
            // data unfilled in the latter case.
            listener.executeFinished(1, MyXMLData);                
            return;
        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
        return;
    }

    /**
     * Picks the same timeline-count query as getTimelineCountListXML, then appends extraParams
     * unchanged and, for the TV remote server, show_all. Post-processing differs: groups with an
     * empty year or month are skipped without stripping spaces, dates inside a group are not
     * re-sorted, and the groups are sorted ascending and then reversed.
     */
    public void searchTimelineCountListXML(
            QCL_Session session,
            ResultEventObjectListener resultListener,
            int fileType,
            String extraParams,
            String albumId,
            String nodeId,
            String policy,
            QBW_CommandResultController resultController
    ) {
        String serverName;
        boolean isHttps;
        // Returns with no callback when the controller is already cancelled.
        if (resultController != null && resultController.isCancelled())
            return;

        try {
            serverName = session.getServerHost();
            isHttps = session.getSSL().equals("https://");

            String service_command;
            // A non-empty nodeId selects faceTimeline and ignores fileType and albumId; a null
            // nodeId throws and is reported as 8.
            if (!nodeId.isEmpty()) {
                service_command = String.format("://%s:%s/photo/api/list.php?t=faceTimeline&sid=%s&nid=%s&from=gphone&h=%s",
                        serverName, session.getPortInt(), session.getSid(), nodeId, policy);
            } else {
                if (fileType == 0) {        // photos
                    if (albumId.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), policy);
                    } else if (albumId.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import-p&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (albumId.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if( QCL_FirmwareParserUtil.validNASFWversion("4.1.0",session.getFirmwareVersion()) )
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), albumId, policy);
                    else
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), albumId, policy);
                } else if (fileType == 1) {        // videos
                    if (albumId.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), policy);
                    } else if (albumId.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import-v&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (albumId.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), albumId, policy);
                    }
                } else {    // photos and videos
                    if (albumId.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), policy);
                    } else if (albumId.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (albumId.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), albumId, policy);
                    }
                }
            }
            // extraParams is appended raw after the chosen query, so it must be empty or start
            // with "&". A null value throws and is reported as 8.
            if (!extraParams.isEmpty()) {
                final String endSubCommand;
                endSubCommand = service_command + extraParams;
                service_command = endSubCommand;
            }

            // show_all comes after extraParams, so it is always the final parameter.
            if (isTVRemoteServer) {
                String subCommand;
                subCommand = service_command + "&show_all=1";
                service_command = subCommand;
            }

            if (resultController != null && resultController.isCancelled())
                return;

            final String[] response_data = HelperFunction.Command_Execution(service_command, isHttps, context, TIMEOUT, resultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (resultController != null && resultController.isCancelled())
                return;
            if (response_data != null) {
                // A null controller throws at getErrorCode and is reported as 8.
                if (resultController.getErrorCode() == 81) {
                    // Parsing runs only for a non-null body containing QDocRoot; any other body
                    // reports 7.
                    if (response_data[0] != null && response_data[0].contains("QDocRoot")) {
                        XMLGetTimelineListData photolistdata = null;
                        XMLHandlerTimelineList xmlhandler_timelinelist = null;
                        SAXParserFactory spf = null;
                        SAXParser sp = null;
                        XMLReader xr = null;
                        ByteArrayInputStream instr = null;
                        InputSource is = null;
                        String status = null;
                        XMLGettersSettersTimelineList xmlgettersetters = null;

                        instr = new ByteArrayInputStream(response_data[0].getBytes());
                        photolistdata = new XMLGetTimelineListData();
                        try {
                            spf = SAXParserFactory.newInstance();
                            sp = spf.newSAXParser();
                            xr = sp.getXMLReader();
                            if (xr != null) {
                                xmlhandler_timelinelist = new XMLHandlerTimelineList();
                                xr.setContentHandler(xmlhandler_timelinelist);
                                is = new InputSource();
                                is.setByteStream(instr);
                                xr.parse(is);
                                // Results come through the static
                                // XMLHandlerTimelineList.getXMLData rather than the handler
                                // instance.
                                xmlgettersetters = XMLHandlerTimelineList.getXMLData();
                                status = xmlgettersetters.getStatus();
                                // Only status "0" goes on to collect groups; any other status
                                // reports 9.
                                if (status.equals("0")) {
                                    int photolist_size = xmlgettersetters.getTimelinelist().size();
                                    XMLTimelineItem photoitem = null;
                                    if (photolist_size > 0) {
                                        for (int i = 0; i < photolist_size; i++) {
                                            if (resultController != null)
                                                resultController.isCancelled();
                                            XMLTimelineItem tempPhotoItem = new XMLTimelineItem();
                                            tempPhotoItem.clean();
                                            photoitem = xmlgettersetters.getTimeline(i);
                                            // For mixed media, each group's date list is reversed
                                            // as it is read.
                                            if (fileType == 2)
                                                photoitem.reverseList();
                                            if (!photoitem.getYear().equals("") && !photoitem.getMonth().equals(""))        //ignore xml items whose year or month is empty
                                                photolistdata.setList(photoitem);
                                        }
                                        // Sorting ascending and then reversing gives descending
                                        // order. Groups that compare equal end up in the reverse
                                        // of their stable ascending order.
                                        Collections.sort(photolistdata.getTimelineList());
                                        Collections.reverse(photolistdata.getTimelineList());
                                    }
                                } else {
                                    resultListener.executeFinished(9, null);
                                    return;
                                }
                            } else {
                                resultListener.executeFinished(6, null);
                                return;
                            }
                        } catch (ParserConfigurationException ee) {
                            ee.printStackTrace();
                        } catch (SAXException ee) {
                            ee.printStackTrace();
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }

                        // Reported after parsing or after a printed parse exception; the data may
                        // be empty in the latter case.
                        resultListener.executeFinished(1, photolistdata);
                    } else
                        resultListener.executeFinished(7, null);
                } else
                    resultListener.executeFinished(8, null);
            } else
                resultListener.executeFinished(8, null);
        } catch (Exception ex) {
            DebugLog.log(ex);
            resultListener.executeFinished(8, null);
        }
    }

    /**
     * Picks the same page query as getTimelineItemListXML, 99 items per page and newest first,
     * encoding dateInfo separately in each branch that uses it. It then appends extraParams
     * unchanged and, for the TV remote server, show_all. Result codes: 1, 6, 7, 8 and 9, as in the
     * other list methods.
     */
    @Deprecated
    public void searchTimelineItemListXML(
            QCL_Session session,
            ResultEventObjectListener resultListener,
            int pageNo,
            int fileType,
            String extraParams,
            String albumId,
            String nodeId,
            String dateInfo,
            String policy,
            QBW_CommandResultController resultController
    ) {
        String serverName;
        boolean isHttps;
        if (resultController != null && resultController.isCancelled())
            return;

        try {
            serverName = session.getServerHost();
            isHttps = session.getSSL().equals("https://");

            String service_command;
            // A non-empty nodeId sends facePhotos, with d only when dateInfo is set.
            if (!nodeId.isEmpty()) {
                if (dateInfo.isEmpty()) {
                    service_command = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&nid=%s&from=gphone&h=%s",
                            serverName, session.getPortInt(), pageNo, session.getSid(), nodeId, policy);
                } else {
                    final String utf8dateInfo;
                    // Each branch encodes dateInfo itself with URLEncoder and replaceBlank, so a
                    // space becomes "%20".
                    utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                    service_command = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&d=%s&nid=%s&from=gphone&h=%s",
                            serverName, session.getPortInt(), pageNo, session.getSid(), utf8dateInfo, nodeId, policy);
                }
            } else {
                if (fileType == 0) {
                    if (albumId.isEmpty()) {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), utf8dateInfo, policy);
                        }
                    } else {
                        // Photo albums "-2" and "-3" use fixed sort keys and no d filter; the
                        // trailing "%s" is filled with "".
                        if (albumId.equals("-2")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                        } else if (albumId.equals("-3")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                        } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, policy);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, utf8dateInfo, policy);
                            }
                        } else {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, policy);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, utf8dateInfo, policy);
                            }
                        }
                    }
                } else if (fileType == 1) {
                    if (albumId.isEmpty()) {
                        // With no album and no date, all videos are listed on the timeline.
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy);
                        } else {
                            if (albumId.equals("-2")) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                            } else if (albumId.equals("-3")) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                            } else {
                                // With no album and a date, the request lists videos with the
                                // encoded d filter.
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), utf8dateInfo, policy);
                            }
                        }
                    } else {
                        // Named video albums use albumVideos, with d only when dateInfo is set.
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), albumId, policy);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), albumId, utf8dateInfo, policy);
                        }
                    }
                } else {        // photos and videos
                    // Mixed media without an album lists allMedia, with d when dateInfo is set.
                    if (albumId.isEmpty()) {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), utf8dateInfo, policy);
                        }
                    } else {
                        // Mixed-media albums "-2" and "-3" use dbtime and timeline sorting without
                        // a date filter.
                        if (albumId.equals("-2")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                        } else if (albumId.equals("-3")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), pageNo, session.getSid(), policy, "");
                        } else {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, policy);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), pageNo, session.getSid(), albumId, utf8dateInfo, policy);
                            }
                        }
                    }
                }
            }

            // extraParams must be empty or begin with "&", because it is concatenated directly
            // onto the query.
            if (!extraParams.isEmpty()) {
                final String endSubCommand;
                endSubCommand = service_command + extraParams;
                service_command = endSubCommand;
            }

            // show_all follows extraParams.
            if (isTVRemoteServer) {
                String subCommand;
                subCommand = service_command + "&show_all=1";
                service_command = subCommand;
            }

            if (resultController != null && resultController.isCancelled())
                return;

            final String[] response_data = HelperFunction.Command_Execution(service_command, isHttps, context, TIMEOUT, resultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (resultController != null && resultController.isCancelled())
                return;
            if (response_data != null) {
                // The controller is called directly; if it is null, the catch reports 8.
                if (resultController.getErrorCode() == 81) {
                    if (response_data[0] != null && response_data[0].contains("QDocRoot")) {
                        //----------Parse xml data----------------
                        String status = null;
                        XMLGetListData photolistdata = null;
                        XMLHandlerListV3 xmlhandler_newlist = null;
                        SAXParserFactory spf = null;
                        SAXParser sp = null;
                        XMLReader xr = null;
                        ByteArrayInputStream instr = null;
                        InputSource is = null;

                        instr = new ByteArrayInputStream(response_data[0].getBytes());
                        photolistdata = new XMLGetListData();
                        xmlhandler_newlist = new XMLHandlerListV3();
                        try {
                            spf = SAXParserFactory.newInstance();
                            sp = spf.newSAXParser();
                            xr = sp.getXMLReader();
                            if (xr != null) {
                                xr.setContentHandler(xmlhandler_newlist);
                                is = new InputSource();
                                is.setByteStream(instr);
                                xr.parse(is);
                                // The status is read from the handler instance used for the parse.
                                status = xmlhandler_newlist.getStatus();
                                // Status "0" copies the items; any other status reports 9.
                                if (status.equals("0")) {
                                    photolistdata.fillItemWith(xmlhandler_newlist);
                                } else {
                                    resultListener.executeFinished(9, null);
                                    return;
                                }
                            } else {
                                resultListener.executeFinished(6, null);
                                return;
                            }
                        } catch (ParserConfigurationException ee) {
                            ee.printStackTrace();
                        } catch (SAXException ee) {
                            ee.printStackTrace();
                        } catch (IOException ee) {
                            ee.printStackTrace();
                        }

                        resultListener.executeFinished(1, photolistdata);
                    } else
                        resultListener.executeFinished(7, null);
                } else
                    resultListener.executeFinished(8, null);
            } else
                resultListener.executeFinished(8, null);
        } catch (Exception ex) {
            DebugLog.log(ex);
            resultListener.executeFinished(8, null);
        }
    }

    /**
     * Lists one page of a folder view, 99 per page. A non-empty mediaType adds "&mt=<mediaType>"
     * after h. With no folder name, firmware decides between folderItems and folders. With a
     * folder name, the static box-device flag decides between folderPhotos and folderItems.
     */
    @Deprecated
    public void getFolderViewListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String folderName, String sortBy, String sortAcs, String policy, int pageNo, String mediaType, QBW_CommandResultController mcr) {
        // Runs only when there is no controller or it is not cancelled; otherwise the method ends
        // with no callback.
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;

                boolean isSSL = session.getSSL().equals("https://");
                String mediaTypeViewString = "";
                ByteArrayInputStream inputStream = null;
                // mediaType must not be null, because isEmpty is called on it; a null value throws
                // and is reported as 8.
                if (!mediaType.isEmpty()) {
                    mediaTypeViewString = "&mt=" + mediaType;
                }


                String CmdString;
                String directoryEncodeUTF8;                                       //Folder name need to encode.
                String commandString;                                             //String of command.


                // An empty folder name lists from the top level, with no dir parameter.
                if (folderName.isEmpty()) {
                    // Firmware accepted by validNASFWversion for "4.1.0" uses folderItems; other
                    // firmware uses the older folders listing.
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) { //"4.1.0" or next one.
                        commandString = "://%s:%s/photo/api/list.php?t=folderItems&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=folders&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    }
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), sortBy, sortAcs, policy);
                } else {
                    // The folder name is encoded and blank-fixed, so "Summer Trip" is sent as
                    // "Summer%20Trip".
                    directoryEncodeUTF8 = URLEncoder.encode(folderName, "UTF-8");
                    directoryEncodeUTF8 = replaceBlank(directoryEncodeUTF8);
                    // The static flag shared by all instances picks folderPhotos for box devices
                    // and folderItems otherwise.
                    if (isCmdExecutedOnBoxDevices) {
                        commandString = "://%s:%s/photo/api/list.php?t=folderPhotos&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=folderItems&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    }

                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), directoryEncodeUTF8, pageNo, session.getSid(), sortBy, sortAcs, policy);
                }

                // The media type goes after h and before show_all.
                CmdString += mediaTypeViewString;
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, TIMEOUT, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {

                    // A null controller throws here and ends in 8. A code other than 81 reports 8.
                    // A null body, or one without QDocRoot, then reports 7.
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }
                    String tempStr = result[0];
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    } else if (!tempStr.contains("QDocRoot")) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }

                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    tempData = new XMLGetListData();
                    //Use the try...catch to use the handler we define.
                    handler = new XMLHandlerListV3();
                    try {
                        // No external-entity settings are applied before this parse; the reader
                        // runs with its defaults.
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader xmlreader = saxParser.getXMLReader();

                        if (xmlreader == null) {
                            resultEventObj.executeFinished(6, null);
                            return;
                        }
                        xmlreader.setContentHandler(handler);
                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(inputStream);
                        xmlreader.parse(inputSource);

                        // A status other than "0" reports 9 before the items are copied.
                        if (!handler.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }
                        tempData.fillItemWith(handler);
                    } catch (ParserConfigurationException e1) {
                        //Error handling
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        //Error handling
                        e.printStackTrace();
                    } catch (IOException e) {
                        //Error handling
                        e.printStackTrace();
                    }
                    // Also reached after a printed parse exception, with tempData unfilled.
                    resultEventObj.executeFinished(1, tempData);
                } else {
                    resultEventObj.executeFinished(8, null);
                }
            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObj.executeFinished(8, null);
            }
        }
    }

    /**
     * Lists one page of photos, 99 per page, sorted by sortBy and sortAcs. mediaType is inserted
     * right after "from=gphone" and before "&h", so it must be empty or start with "&".
     */
    @Deprecated
    public void getAllPhotoListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String sortBy, String sortAcs, String mediaType, String policy, int pageNo, QBW_CommandResultController mcr) {
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");
                ByteArrayInputStream inputStream = null;
                String commandString = "://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
                // Only the page number goes through %d; the sort values, mediaType and policy are
                // inserted unencoded.
                CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(),  pageNo, session.getSid(), sortBy, sortAcs, mediaType, policy);

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                // show_all follows h when the TV remote flag is set.
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, TIMEOUT, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {

                    // Same gate as getFolderViewListXML: a non-81 code reports 8, and a missing
                    // QDocRoot reports 7.
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }
                    String tempStr = result[0];
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    } else if (!tempStr.contains("QDocRoot")) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }

                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    tempData = new XMLGetListData();
                    //Use the try...catch to use the handler we define.
                    handler = new XMLHandlerListV3();
                    try {
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader xmlreader = saxParser.getXMLReader();

                        if (xmlreader == null) {
                            resultEventObj.executeFinished(6, null);
                            return;
                        }
                        xmlreader.setContentHandler(handler);
                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(inputStream);
                        xmlreader.parse(inputSource);

                        // Only status "0" fills tempData; any other status reports 9.
                        if (!handler.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }
                        tempData.fillItemWith(handler);
                    } catch (ParserConfigurationException e1) {
                        //Error handling
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        //Error handling
                        e.printStackTrace();
                    } catch (IOException e) {
                        //Error handling
                        e.printStackTrace();
                    }
                    resultEventObj.executeFinished(1, tempData);
                } else {
                    resultEventObj.executeFinished(8, null);
                }
            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObj.executeFinished(8, null);
            }
        }
    }

    /**
     * Chooses the list type by input. A non-empty nodeId gives face photos. Otherwise fileType 0
     * gives album photos, 1 gives album videos, and any other value gives all media of the album.
     * Result codes are the same as the folder listing.
     */
    @Deprecated
    public void getAlbumPhotoVideoListXML(QCL_Session session, ResultEventObjectListener resultEventObj, int pageNo, int fileType, String albumId, String nodeId, String sortBy, String sortAcs, String mediaTypeViewString, String policy, QBW_CommandResultController mcr) {
        // Logs albumId before the cancellation check, so even a call that is cancelled on entry is
        // logged.
        DebugLog.log("getAlbumPhotoVideoListXML:" + albumId);
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");
                ByteArrayInputStream inputStream = null;

                String commandString;


                // For a face query, nodeId goes into nid and fileType and albumId are ignored;
                // mediaTypeViewString is placed right after "from=gphone".
                if (!nodeId.isEmpty()) {
                    commandString = "://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&nid=%s&c=99&s=%s&sd=%s&from=gphone%s&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), nodeId, sortBy, sortAcs, mediaTypeViewString, policy);
                } else {
                    // fileType 0 lists album photos, 1 album videos, and anything else all media
                    // in the album. The parameter order differs between the forms, but each
                    // carries a, p, c=99, sid, s, sd, the media-type text and h.
                    if (fileType == 0) {
                        commandString = "://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, policy);
                    } else if (fileType == 1) {
                        commandString = "://%s:%s/photo/api/list.php?t=albumVideos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, policy);
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, policy);
                    }

                    // This pre-send cancel check sits inside the album branch; a face query goes
                    // straight on to sending.
                    if (mcr != null && mcr.isCancelled()) {
                        return;
                    }
                }

                // show_all is appended after h for the TV remote server.
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, TIMEOUT, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
                    // A null controller throws here and the catch reports 8; a code other than 81
                    // reports 8.
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }
                    // A null body or one without QDocRoot reports 7.
                    String tempStr = result[0];
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    } else if (!tempStr.contains("QDocRoot")) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }

                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    tempData = new XMLGetListData();
                    //Use the try...catch to use the handler we define.
                    handler = new XMLHandlerListV3();
                    try {
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader xmlreader = saxParser.getXMLReader();

                        if (xmlreader == null) {
                            resultEventObj.executeFinished(6, null);
                            return;
                        }
                        xmlreader.setContentHandler(handler);
                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(inputStream);
                        xmlreader.parse(inputSource);

                        // Only status "0" copies items; any other status reports 9.
                        if (!handler.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }
                        tempData.fillItemWith(handler);
                    } catch (ParserConfigurationException e1) {
                        //Error handling
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        //Error handling
                        e.printStackTrace();
                    } catch (IOException e) {
                        //Error handling
                        e.printStackTrace();
                    }
                    resultEventObj.executeFinished(1, tempData);
                } else {
                    resultEventObj.executeFinished(8, null);
                }
            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObj.executeFinished(8, null);
            }
        }
    }

    /**
     * Lists one album's photos, 99 per request, with sort values but no p and no h parameter.
     * Result codes match getAlbumPhotoVideoListXML.
     */
    @Deprecated
    public void getAlbumPhotoListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String albumId, String sortBy, String sortAcs, QBW_CommandResultController mcr) {

        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");
                ByteArrayInputStream inputStream = null;

                String commandString;

                commandString = "://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&c=99&sid=%s&s=%s&sd=%s&from=gphone";
                // albumId, sortBy and sortAcs are inserted unencoded.
                CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, session.getSid(), sortBy, sortAcs);

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                // Adds show_all for the TV remote server, after "from=gphone".
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, TIMEOUT, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
                    // getErrorCode is called directly; a null controller ends in 8 through the
                    // catch.
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }
                    String tempStr = result[0];
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    } else if (!tempStr.contains("QDocRoot")) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }

                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    tempData = new XMLGetListData();
                    //Use the try...catch to use the handler we define.
                    handler = new XMLHandlerListV3();
                    try {
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader xmlreader = saxParser.getXMLReader();

                        if (xmlreader == null) {
                            resultEventObj.executeFinished(6, null);
                            return;
                        }
                        xmlreader.setContentHandler(handler);
                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(inputStream);
                        xmlreader.parse(inputSource);

                        // A status other than "0" reports 9.
                        if (!handler.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }
                        tempData.fillItemWith(handler);
                    } catch (ParserConfigurationException e1) {
                        //Error handling
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        //Error handling
                        e.printStackTrace();
                    } catch (IOException e) {
                        //Error handling
                        e.printStackTrace();
                    }
                    resultEventObj.executeFinished(1, tempData);
                } else {
                    resultEventObj.executeFinished(8, null);
                }
            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObj.executeFinished(8, null);
            }
        }
    }



    /**
     * Lists albums (t=albums) or smart albums (t=smartAlbums) with paging. extraParams sits right
     * after c and before "&from", so it must be empty or start with "&". There is no QDocRoot
     * check, and no show_all is added. Non-smart lists keep only items whose type is "album" or
     * "palbum".
     */
    public void searchAlbumListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String searchString, String sortBy, String sortAcs, int pageNo, int nCountPerPage, String extraParams, boolean isSmartAlbum, String policy, QBW_CommandResultController mcr) {
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerAlbum handler;
                XMLGetAlbumData tempData = null;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");

                String commandString;
                if (isSmartAlbum) {
                    // The page and per-page count go through %d; every other value is inserted
                    // unencoded.
                    commandString = "://%s:%s/photo/api/list.php?t=smartAlbums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), session.getSid(), sortBy, sortAcs, pageNo, nCountPerPage, extraParams, policy);
                } else {
                    commandString = "://%s:%s/photo/api/list.php?t=albums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), session.getSid(), sortBy, sortAcs, pageNo, nCountPerPage, extraParams, policy);
                }

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, TIMEOUT, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
                    ByteArrayInputStream inputStream = null;
                    // A null controller throws here and ends in 8; a code other than 81 reports 8.
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }

                    String tempStr = result[0];
                    // Only a null body reports 7; a body without QDocRoot still goes to the
                    // parser.
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }


                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    tempData = new XMLGetAlbumData();
                    //Use the try...catch to use the handler we define.
                    handler = new XMLHandlerAlbum();
                    try {
                        SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                        XMLReader xmlreader = saxParser.getXMLReader();

                        if (xmlreader == null) {
                            resultEventObj.executeFinished(6, null);
                            return;
                        }
                        xmlreader.setContentHandler(handler);
                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(inputStream);
                        xmlreader.parse(inputSource);


                        // Album data is read through the static XMLHandlerAlbum.getXMLData, not
                        // from handler.
                        XMLGettersSettersAlbum XMLObj = XMLHandlerAlbum.getXMLData();
                        // A status other than "0" reports 9.
                        if (!XMLObj.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }

                        // nCount drives the loop; zero or a negative count adds nothing, and the
                        // empty tempData is still reported with 1.
                        int nCount = XMLObj.getDataCount();

                        if (nCount > 0) {
                            for (int i = 0; i < nCount; i++) {
                                if (mcr != null) {
                                    mcr.isCancelled();
                                }

                                String iPhotoAlbumId = "";
                                String cAlbumTitleStr = "";
                                String dateCreatedStr = "";
                                String dateModifiedStr = "";
                                String albumTypeStr = "";
                                String iAlbumCoverStr = "";
                                String configStr = "";
                                String invalidFlagStr = "";
                                String protectionStatusStr = "";
                                String coverTypeStr = "";
                                String ownerStr = "";
                                String expirationStr = "";
                                String PhotoCountStr = "";
                                String videoCountStr = "";

                                // A field is read at index i only when its list is non-empty;
                                // otherwise "" is kept. A non-empty list with fewer than nCount
                                // entries throws, and the outer catch reports 8.
                                if (XMLObj.getiPhotoAlbumId().size() > 0)
                                    iPhotoAlbumId = XMLObj.getiPhotoAlbumId().get(i);
                                if (XMLObj.getcAlbumTitle().size() > 0)
                                    cAlbumTitleStr = XMLObj.getcAlbumTitle().get(i);
                                if (XMLObj.getDateCreated().size() > 0)
                                    dateCreatedStr = XMLObj.getDateCreated().get(i);
                                if (XMLObj.getDateModified().size() > 0)
                                    dateModifiedStr = XMLObj.getDateModified().get(i);
                                if (XMLObj.getAlbumType().size() > 0)
                                    albumTypeStr = XMLObj.getAlbumType().get(i);
                                if (XMLObj.getiAlbumCover().size() > 0)
                                    iAlbumCoverStr = XMLObj.getiAlbumCover().get(i);
                                if (XMLObj.getConfig().size() > 0)
                                    configStr = XMLObj.getConfig().get(i);
                                if (XMLObj.getInvalidFlag().size() > 0)
                                    invalidFlagStr = XMLObj.getInvalidFlag().get(i);
                                if (XMLObj.getProtectionStatus().size() > 0)
                                    protectionStatusStr = XMLObj.getProtectionStatus().get(i);
                                if (XMLObj.getOwner().size() > 0)
                                    ownerStr = XMLObj.getOwner().get(i);
                                if (XMLObj.getExpiration().size() > 0)
                                    expirationStr = XMLObj.getExpiration().get(i);
                                if (XMLObj.getPhotoCount().size() > 0)
                                    PhotoCountStr = XMLObj.getPhotoCount().get(i);
                                if (XMLObj.getVideoCount().size() > 0)
                                    videoCountStr = XMLObj.getVideoCount().get(i);
                                if (XMLObj.getCoverType().size() > 0)
                                    coverTypeStr = XMLObj.getCoverType().get(i);

                                XMLAlbumItem XMLAlbumItemObj = new XMLAlbumItem();
                                XMLAlbumItemObj.setiPhotoAlbumId(iPhotoAlbumId);
                                XMLAlbumItemObj.setcAlbumTitle(cAlbumTitleStr);
                                XMLAlbumItemObj.setDateCreated(dateCreatedStr);
                                XMLAlbumItemObj.setDateModified(dateModifiedStr);
                                XMLAlbumItemObj.setAlbumType(albumTypeStr);
                                XMLAlbumItemObj.setiAlbumCover(iAlbumCoverStr);
                                XMLAlbumItemObj.setConfig(configStr);
                                XMLAlbumItemObj.setInvalidFlag(invalidFlagStr);
                                XMLAlbumItemObj.setProtectionStatus(protectionStatusStr);
                                XMLAlbumItemObj.setOwner(ownerStr);
                                XMLAlbumItemObj.setExpiration(expirationStr);
                                XMLAlbumItemObj.setPhotoCount(PhotoCountStr);
                                XMLAlbumItemObj.setVideoCount(videoCountStr);
                                XMLAlbumItemObj.setCoverType(coverTypeStr);

                                boolean result_check = false;

                                // Regular album lists drop every type other than "album" and
                                // "palbum"; smart album lists keep every item.
                                if (!isSmartAlbum) {

                                    if (XMLAlbumItemObj.getAlbumType().equals("album") || XMLAlbumItemObj.getAlbumType().equals("palbum")) {
                                        result_check = true;
                                    }
                                } else {
                                    result_check = true;
                                }
                                if (result_check) {
                                    tempData.setAlbumList(XMLAlbumItemObj);
                                }

                            }
                        }


                    } catch (ParserConfigurationException e1) {
                        //Error handling
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        //Error handling
                        e.printStackTrace();
                    } catch (IOException e) {
                        //Error handling
                        e.printStackTrace();
                    }
                    // Also reached after a printed parse exception, with tempData holding whatever
                    // was added before the failure.
                    resultEventObj.executeFinished(1, tempData);
                } else {
                    resultEventObj.executeFinished(8, null);
                }
            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObj.executeFinished(8, null);
            }
        }
    }

    /**
     * Delegates to the overload with an empty sort direction, keeping the other arguments as given.
     */
    @Deprecated
    public void getAlbumListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String policy, int pageNo, int nCountPerPage, boolean isSmartAlbum, boolean isAlbumInFaces, QBW_CommandResultController mcr) {
        // The empty direction makes the target method send "sd=ASC".
        getAlbumListXML(session, resultEventObj, "", policy, pageNo, nCountPerPage, isSmartAlbum, isAlbumInFaces, mcr);
    }

    /**
     * Requests the face, album or smart album list as XML and reports the parsed albums to the listener.
     */
    @Deprecated
    public void getAlbumListXML (QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, String SortDirection, String policy, int iPageIndex, int iItemCount, boolean isSmartAlbum, boolean isAlbumInFaces, QBW_CommandResultController qbw_commandResultController){
        // The timeout starts at TIMEOUT, 30000 ms.
        int iTimeOut = TIMEOUT;
        String destUrl = "";
        // Smart albums start with 300000 ms (5 minutes), but the HTTPS check below resets this to
        // 30000. Only smart albums over HTTP keep the longer wait.
        if (isSmartAlbum)
            iTimeOut = 300000;
        // Equivalent to: no controller, or a controller that is not cancelled.
        if(qbw_commandResultController==null || (qbw_commandResultController!=null && !qbw_commandResultController.isCancelled())){
            try {
                boolean thisisSSL = false;
                if(qcl_session.getSSL().equals("https://"))
                    thisisSSL = true;
                if (thisisSSL)
                    iTimeOut = TIMEOUT;


                // The URL is built without a scheme and starts at "://"; Command_Execution
                // receives the SSL flag separately. The face list takes priority over the
                // isSmartAlbum choice.
                if (isAlbumInFaces) {
                    // The face list takes priority over isSmartAlbum. All three forms send the
                    // page index and item count through %d.
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=faces&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, policy);
                } else if (!isSmartAlbum) {
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=albums&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, policy);
                } else {
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=smartAlbums&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, policy);
                }

                // the face list is not sorted by name
                if(!isAlbumInFaces && destUrl != null && destUrl.length()>0){
                    destUrl +="&s=name";
                }

                // destUrl is non-empty after every branch, so an sd parameter is always added. It
                // carries the given direction, or ASC when the direction is null or empty.
                // Example: a face list with page 1 and 50 items ends
                // "...&c=50&from=gphone&h=<policy>&sd=ASC".
                if(destUrl != null && destUrl.length()>0){
                    if(SortDirection!=null && SortDirection.length()>0){
                        destUrl +="&sd="+SortDirection;
                    }else{
                        destUrl +="&sd=ASC";
                    }
                }

                if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;

                String[] result = null;
                XMLGetAlbumData xmlGetAlbumData = new XMLGetAlbumData();

                // Both calls differ only in the remote flag, which is true only for QTS_HOST with
                // the TV remote flag on.
                if(qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer){
                    result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), true);
                }else {
                    result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), false);
                }
                if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;

                // A null result reports 8 before the controller is read.
                if(result == null){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                // getErrorCode is called directly, so a null controller throws here and the catch
                // reports 8.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                // Parsing runs only for a non-null body containing QDocRoot; otherwise 7 is
                // reported.
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();

                        if (xmlReader != null) {
                            XMLHandlerAlbum myXMLHandler = new XMLHandlerAlbum();
                            xmlReader.setContentHandler(myXMLHandler);

                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);

                            // Results come from the static XMLHandlerAlbum.getXMLData rather than
                            // myXMLHandler.
                            XMLGettersSettersAlbum xmlGetterSetter = XMLHandlerAlbum.getXMLData();
                            String mainStatus = xmlGetterSetter.getStatus();
                            if(mainStatus.equals("0")){
                                int iDataCount = xmlGetterSetter.getDataCount();
                                // A zero count skips the loop and reports 1 with an empty
                                // XMLGetAlbumData.
                                if(iDataCount > 0){
                                    for(int i=0; i<iDataCount; i++){
                                        if(qbw_commandResultController!=null)
                                            qbw_commandResultController.isCancelled();
                                        XMLAlbumItem xmlAlbumItem = new XMLAlbumItem();

                                        // retrieve the data from the getters and setters class
                                        String iPhotoAlbumId = "";
                                        // Each field is read at index i only when its list is
                                        // non-empty. A non-empty list shorter than iDataCount
                                        // throws, and the outer catch reports 8.
                                        if(xmlGetterSetter.getiPhotoAlbumId().size() > 0)
                                            iPhotoAlbumId = xmlGetterSetter.getiPhotoAlbumId().get(i);
                                        String cAlbumTitle = "";
                                        if(xmlGetterSetter.getcAlbumTitle().size() > 0)
                                            cAlbumTitle = xmlGetterSetter.getcAlbumTitle().get(i);
                                        String DateCreated = "";
                                        if(xmlGetterSetter.getDateCreated().size() > 0)
                                            DateCreated = xmlGetterSetter.getDateCreated().get(i);
                                        String DateModified = "";
                                        if(xmlGetterSetter.getDateModified().size() > 0)
                                            DateModified = xmlGetterSetter.getDateModified().get(i);
                                        String AlbumType = "";
                                        if(xmlGetterSetter.getAlbumType().size() > 0)
                                            AlbumType = xmlGetterSetter.getAlbumType().get(i);
                                        String iAlbumCover = "";
                                        if(xmlGetterSetter.getiAlbumCover().size() > 0)
                                            iAlbumCover = xmlGetterSetter.getiAlbumCover().get(i);
                                        String Config= "";
                                        if(xmlGetterSetter.getConfig().size() > 0)
                                            Config = xmlGetterSetter.getConfig().get(i);
                                        String InvalidFlag = "";
                                        if(xmlGetterSetter.getInvalidFlag().size() > 0)
                                            InvalidFlag = xmlGetterSetter.getInvalidFlag().get(i);
                                        String ProtectionStatus = "";
                                        if(xmlGetterSetter.getProtectionStatus().size() > 0)
                                            ProtectionStatus = xmlGetterSetter.getProtectionStatus().get(i);
                                        String Owner = "";
                                        if(xmlGetterSetter.getOwner().size() > 0)
                                            Owner = xmlGetterSetter.getOwner().get(i);
                                        String Expiration = "";
                                        if(xmlGetterSetter.getExpiration().size() > 0)
                                            Expiration = xmlGetterSetter.getExpiration().get(i);
                                        String PhotoCount = "";
                                        if(xmlGetterSetter.getPhotoCount().size() > 0)
                                            PhotoCount = xmlGetterSetter.getPhotoCount().get(i);
                                        String VideoCount = "";
                                        if(xmlGetterSetter.getVideoCount().size() > 0)
                                            VideoCount = xmlGetterSetter.getVideoCount().get(i);

                                        String CoverType = "";
                                        if(xmlGetterSetter.getCoverType().size() > 0)
                                            CoverType = xmlGetterSetter.getCoverType().get(i);
                                        // Name and name id are read here but not in
                                        // searchAlbumListXML; they carry face entries' labels.
                                        String Name = "";
                                        if(xmlGetterSetter.getName().size() > 0)
                                            Name = xmlGetterSetter.getName().get(i);
                                        String NameId = "";
                                        if(xmlGetterSetter.getNameId().size() > 0)
                                            NameId = xmlGetterSetter.getNameId().get(i);

                                        // set the data to getters and setters class
                                        xmlAlbumItem.setiPhotoAlbumId(iPhotoAlbumId);
                                        xmlAlbumItem.setcAlbumTitle(cAlbumTitle);
                                        xmlAlbumItem.setDateCreated(DateCreated);
                                        xmlAlbumItem.setDateModified(DateModified);
                                        xmlAlbumItem.setAlbumType(AlbumType);
                                        xmlAlbumItem.setiAlbumCover(iAlbumCover);
                                        xmlAlbumItem.setConfig(Config);
                                        xmlAlbumItem.setInvalidFlag(InvalidFlag);
                                        xmlAlbumItem.setProtectionStatus(ProtectionStatus);
                                        xmlAlbumItem.setOwner(Owner);
                                        xmlAlbumItem.setExpiration(Expiration);
                                        xmlAlbumItem.setPhotoCount(PhotoCount);
                                        xmlAlbumItem.setVideoCount(VideoCount);
                                        xmlAlbumItem.setCoverType(CoverType);
                                        xmlAlbumItem.setName(Name);
                                        xmlAlbumItem.setNameId(NameId);

                                        // Smart lists keep every item. Otherwise "album" and
                                        // "palbum" items are kept, and for face lists any other
                                        // type is kept too, so a face list keeps every item.
                                        if(isSmartAlbum)
                                            xmlGetAlbumData.setAlbumList(xmlAlbumItem);
                                        else if((xmlAlbumItem.getAlbumType().equals("album")) || (xmlAlbumItem.getAlbumType().equals("palbum"))){
                                            xmlGetAlbumData.setAlbumList(xmlAlbumItem);
                                        }else if (isAlbumInFaces) {
                                            xmlGetAlbumData.setAlbumList(xmlAlbumItem);
                                        }
                                    }
                                }
                            }else{
                                resultEventObjectListener.executeFinished(9, null);
                                return;
                            }
                        }else{
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }

                // Reached after a successful parse or after a printed parse exception.
                resultEventObjectListener.executeFinished(1, xmlGetAlbumData);

            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObjectListener.executeFinished(8, null);
            }

        }
    }

    /**
     * Lists renderers through dmc.php's listRenderers, sending no from or h parameter. There is no
     * cancel check before sending, and the URL is written to the debug log. Reports 1 with a
     * RenderDevicelist, 7 without QDocRoot, 6 without a reader, and 8 for a null result, a code
     * other than 81 or an exception.
     */
    public void getDmcRenderList(QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = TIMEOUT;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            if (qcl_session.getSSL().equals("https://"))
                thisisSSL = true;

            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=listRenderers&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid());
            DebugLog.log("getDmcRenderList DestUrl+" + destUrl);
            String[] result = null;
            if(qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer){
                // The remote flag is true only for QTS_HOST with the TV remote flag on; otherwise
                // the same request is sent with false.
                result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), true);
            }else {
                result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), false);
            }
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                // A null controller passes the cancel check above but throws here, and the catch
                // reports 8.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    RenderDevicelist xmlDmcRendererList = new RenderDevicelist();
                    XMLHandlerDmcRenderlist xmlHandlerDmcRenderlist = new XMLHandlerDmcRenderlist();
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(xmlHandlerDmcRenderlist);
                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);
                            // The list starts as a new empty RenderDevicelist and is replaced by
                            // the handler's list after parsing. If parsing throws, the empty list
                            // is reported with 1.
                            xmlDmcRendererList = xmlHandlerDmcRenderlist.getDeviceList();
                        }
                        else{
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resultEventObjectListener.executeFinished(1, xmlDmcRendererList);
                }
                else{
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        }catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }

    /**
     * Fetches the player status of one renderer through getPlayerStatus and reports it with 1 as a
     * QCL_DmcPlayerStatus. The timeout is 30000 ms over HTTPS and 40000 ms over HTTP.
     */
    public void getDmcPlaybackStatus(String renderDeviceID, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = TIMEOUT;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            if (qcl_session.getSSL().equals("https://")){
                thisisSSL = true;
                iTimeOut = TIMEOUT;
            }else{
                iTimeOut = 40000;
            }
            // renderDeviceID goes into d unencoded.
            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=getPlayerStatus&d=%s&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), renderDeviceID, qcl_session.getSid());
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                // A null controller throws at getErrorCode and ends in 8.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    QCL_DmcPlayerStatus playerStatus = new QCL_DmcPlayerStatus();
                    XMLHandlerDmcPlayerStatus handlerDmcPlayerStatus = new XMLHandlerDmcPlayerStatus();
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(handlerDmcPlayerStatus);
                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);
                            // The status object is replaced by the handler's result only after a
                            // successful parse; a parse exception reports the default instance.
                            playerStatus = handlerDmcPlayerStatus.getPlayerStatus();
                        }
                        else{
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resultEventObjectListener.executeFinished(1, playerStatus);
                }
                else{
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        }catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }

    /**
     * Lists one page of a renderer playlist through listContents. QMediaPlayContenttype goes into
     * t unencoded, and the page index and item count go into p and c. The parsed content is
     * wrapped in a QTSHttpQphotoAPIResult.
     */
    public void getDmcPlayList(String QMediaPlayContenttype, int piPageIndex, int piItemCount, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = TIMEOUT;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            if (qcl_session.getSSL().equals("https://"))
                thisisSSL = true;
            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=listContents&t=%s&p=%d&c=%d&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), QMediaPlayContenttype, piPageIndex, piItemCount, qcl_session.getSid());
            // Sent with the usual remote-flag rule and TIMEOUT.
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                // The controller must be non-null, or this call throws and the catch reports 8.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());
                    XMLReader xmlReader = null;
                    QTSHttpQphotoAPIResult qtsHttpQphotoAPIResult = new QTSHttpQphotoAPIResult();
                    XMLHandlerDmcPlayListCotent handlerDmcPlayListCotent = new XMLHandlerDmcPlayListCotent();
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(handlerDmcPlayListCotent);
                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);
                            // The handler's data is stored through setDMCListContent only when
                            // parsing succeeds; otherwise the result object is reported without
                            // it.
                            qtsHttpQphotoAPIResult.setDMCListContent(handlerDmcPlayListCotent.getData());
                        }
                        else{
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resultEventObjectListener.executeFinished(1, qtsHttpQphotoAPIResult);
                }
                else{
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        }catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }



    /**
     * Shared sender for the player commands below. It reports 1 only for code 81 with QDocRoot and
     * 8 otherwise, with no cancellation checks and no parsing of the reply.
     */
    void DmcControllCommandExecute(String destUrl, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        boolean thisisSSL = false;
        // getSSL is read before the try, so a null session throws to the caller.
        if (qcl_session.getSSL().equals("https://"))
            thisisSSL = true;
        try{
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, TIMEOUT, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if(result != null){
                // A null controller throws here and ends in 8 through the catch.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                // A reply without QDocRoot reports 8 here, not 7 as in the list methods.
                if(result[0] != null && result[0].contains("QDocRoot")){
                    resultEventObjectListener.executeFinished(1, null);
                }
                else{
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
            }else{
                resultEventObjectListener.executeFinished(8, null);
                return;
            }
        }catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }

    /**
     * Asks a renderer to play the given paths, starting from playIndex, and reports the returned
     * player status with 1. Each path becomes an "&f[]=" pair after t. Example: paths {"a","b"}
     * and index 0 end "...&t=0&f[]=a&f[]=b".
     */
    public void dmcSetPlayContent(String renderingDeviceID, String[] willPlayPath, int playIndex, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        boolean thisisSSL = false;
        String destUrl = "";
        if (qcl_session.getSSL().equals("https://"))
            thisisSSL = true;
        // This loop and the getSSL call run outside the try, so a null willPlayPath or session
        // throws to the caller. The paths are inserted unencoded.
        StringBuffer strbuf = new StringBuffer();
        for(int tmpI=0;tmpI<willPlayPath.length;tmpI++){
            strbuf.append("&f[]="+willPlayPath[tmpI]);
        }
        destUrl = String.format("://%s:%s/photo/api/dmc.php?a=playItems&d=%s&sid=%s&t=%d%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), renderingDeviceID, qcl_session.getSid(),playIndex,strbuf.toString());

        try{
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, TIMEOUT, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                // A null controller throws here and is reported as 8.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    QCL_DmcPlayerStatus playerStatus = new QCL_DmcPlayerStatus();
                    XMLHandlerDmcPlayerStatus handlerDmcPlayerStatus = new XMLHandlerDmcPlayerStatus();
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(handlerDmcPlayerStatus);
                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);
                            // Replaced only after a successful parse; otherwise the default status
                            // is reported.
                            playerStatus = handlerDmcPlayerStatus.getPlayerStatus();
                        }
                        else{
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    resultEventObjectListener.executeFinished(1, playerStatus);
                }else{
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        }catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }

    /**
     * Sends the play action for device guid through DmcControllCommandExecute, which reports 1 or
     * 8.
     */
    public void dmcPlay(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=play&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * Sends the stop action for device guid.
     */
    public void dmcStop(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=stop&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * Sends the pause action for device guid.
     */
    public void dmcPause(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=pause&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * Sends the next action for device guid.
     */
    public void dmcNext(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=next&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * Sends the prev action for device guid.
     */
    public void dmcPrevious(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=prev&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * seekPoint is a long formatted with %d into the s parameter, for example s=90.
     */
    public void dmcSeek(String guid, long seekPoint, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=seek&d=%s&s=%d&sid=%s", session.getServerHost(), session.getPortInt(), guid, seekPoint, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * SkipPhotoNum goes into the o parameter, ahead of d.
     */
    public void dmcJump(String guid, int SkipPhotoNum, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=jump&o=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), SkipPhotoNum, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcPlayMode(String guid, int mode, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=play&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * volume is sent as v, for example "a=setVolume&v=30&d=<guid>".
     */
    public void dmcVolume(String guid, int volume, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=setVolume&v=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), volume, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * Here guid fills the t parameter rather than d.
     */
    public void dmcRemovePlayList(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=removePlaylist&t=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * The interval is sent in the i parameter as a whole number formatted with %d, for example
     * i=5000.
     */
    public void dmcSetSlideShowInterval(String guid, long milliseconds, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=setSlideshowInterval&i=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), milliseconds, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }

    /**
     * Sends url_Str through Command_SSL when isHttps, which also receives server, or through
     * Command otherwise. Both call execute with "POST" and the controller, and the returned array
     * is passed through unchanged. The method argument is handed to the constructors as it is;
     * addPhotosToAlbum fills it with the query string.
     */
    public String[] Command_Execution(String url_Str, String method, int tiemout, QBW_CommandResultController commandResultController, boolean isHttps, QCL_Server server) {
        String[] xml_Response_Result;
        if (isHttps) {
            xml_Response_Result = new Command_SSL(context, url_Str, method, tiemout, server).execute("POST", commandResultController);
        } else {
            xml_Response_Result = new Command(context, url_Str, method, tiemout).execute("POST", commandResultController);
        }
        return xml_Response_Result;
    }

    /**
     * Same as the six-argument version, but execute also receives isRemoteServer.
     */
    public String[] Command_Execution(String url_Str, String method, int tiemout, QBW_CommandResultController commandResultController, boolean isHttps, QCL_Server server, boolean isRemoteServer) {
        String[] xml_Response_Result;
        if (isHttps) {
            xml_Response_Result = new Command_SSL(context, url_Str, method, tiemout, server).execute("POST", isRemoteServer, commandResultController);
        } else {
            xml_Response_Result = new Command(context, url_Str, method, tiemout).execute("POST", isRemoteServer, commandResultController);
        }
        return xml_Response_Result;
    }

    /**
     * Reads the folder settings and reports 1 with a QTSHttpQphotoAPIResult listing the names of
     * folders whose rights contain "W". There is no cancel check before sending. Reports 6 without
     * a reader, 7 without QDocRoot, 9 for any status other than "1", and 8 for a null result, a
     * code other than 81 or an exception.
     */
    public void getFolderSetting(QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        try {
            String url_Str;
            String[] xml_Response_Result = null;
            String xml_String = null;

            boolean isHttpsUrl = session.getSSL().equals("https://");
            url_Str = String.format("://%s:%s/photo/api/user.php?a=getFolderSettings&from=gphone&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());

            // The local copy holds the same value as the field.
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, isHttpsUrl, context, TIMEOUT, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled())
                return;

            if (xml_Response_Result == null) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }
            // A null controller throws at getErrorCode and the catch reports 8.
            if (commandResultController.getErrorCode() != 81) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }

            xml_String = xml_Response_Result[0];

            if (xml_String == null || !xml_String.contains("QDocRoot")) {
                resultEventObjectListener.executeFinished(7, null);
                return;
            }

            InputStream is = new ByteArrayInputStream(xml_Response_Result[0].getBytes());

            QTSHttpQphotoAPIResult result = new QTSHttpQphotoAPIResult();
            XMLHandlerFolderSetting QphotoListV2Handler = new XMLHandlerFolderSetting();
            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {
                SAXParser sp = spf.newSAXParser();
                XMLReader xr = sp.getXMLReader();

                if (xr == null) {
                    resultEventObjectListener.executeFinished(6, null);
                    return;
                }
                xr.setContentHandler(QphotoListV2Handler);
                InputSource inputsource = new InputSource();
                inputsource.setByteStream(is);
                xr.parse(inputsource);

                // Status "1" counts as success for this reply, unlike the "0" used by the list
                // parsers.
                if (QphotoListV2Handler.getStatus().equals("1")) {
                    // only folders the user may write to
                    ArrayList<String> fileList = new ArrayList<>();
                    ArrayList<XMLSettingFolderItem> xml_FileList = QphotoListV2Handler.getDataList();
                    for (int i = 0; i < xml_FileList.size(); i++) {
                        // getRights must be non-null for each item, or contains throws and the
                        // outer catch reports 8.
                        if (xml_FileList.get(i).getRights().contains("W")) {
                            fileList.add(xml_FileList.get(i).getName());
                        }
                    }
                    result.setXmlFileList(fileList);
                } else {
                    resultEventObjectListener.executeFinished(9, null);
                    return;
                }

            } catch (ParserConfigurationException | SAXException | IOException e) {
                e.printStackTrace();
            }
            // Reached after a successful parse or after a printed parse exception; in the latter
            // case the result holds no file list.
            resultEventObjectListener.executeFinished(1, result);
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }

    }

    @Deprecated
    public void getAllPhotoListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String asc, String mediaType, String policy, int pageNo, QBW_CommandResultController commandResultController) {
        // Returns with no callback when the controller is already cancelled.
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean isHttpsUrl;
            isHttpsUrl = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            String url_Str;
            // mediaType is appended directly after "from=gphone", so it must be either empty or
            // start with "&". Only the sort and paging values are formatted in; none are
            // URL-encoded here.
            url_Str = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s", session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), sort, asc, mediaType, policy);
            xml_Response_Result = null;
            xml_String = null;

            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            // Sent with the remote flag true only for QTS_HOST with the TV remote flag on.
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, isHttpsUrl, context, TIMEOUT, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
                // getErrorCode is called directly; a null controller ends in 8.
                if (commandResultController.getErrorCode() == 81) {
                    xml_String = xml_Response_Result[0];
                } else {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
            } else {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }


            // Parsing needs a non-null body containing QDocRoot; otherwise 7 is reported.
            if (xml_String != null && xml_String.contains("QDocRoot")) {
                InputStream is = new ByteArrayInputStream(xml_Response_Result[0].getBytes());

                XMLGetListData result = new XMLGetListData();
                XMLHandlerListV3 QphotoListV2Handler = new XMLHandlerListV3();
                SAXParserFactory spf = SAXParserFactory.newInstance();

                try {
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();

                    if (xr == null) {
                        resultEventObjectListener.executeFinished(6, null);
                        return;
                    }
                    xr.setContentHandler(QphotoListV2Handler);

                    InputSource inputsource = new InputSource();
                    inputsource.setByteStream(is);

                    xr.parse(inputsource);

                    // Any status other than "0" reports 9.
                    if (!QphotoListV2Handler.getStatus().equals("0")) {
                        resultEventObjectListener.executeFinished(9, null);
                        return;
                    } else {
                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // count. The multi-catch below does not cover it, so the outer catch
                        // reports 8.
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
                        // A zero data count is replaced by the sum of the three counts. Example: 2
                        // folders, 5 photos and 1 video with count 0 give 8.
                        if (dataCount == 0) {
                            result.setDataCount(folderCount + photoCount + videoCount);
                        } else {
                            result.setDataCount(dataCount);
                        }
                        // The handler's file list becomes the result's items.
                        result.setAllItem(QphotoListV2Handler.getXMLFilelist());
                    }
                } catch (ParserConfigurationException | SAXException | IOException e) {
                    e.printStackTrace();
                }
                resultEventObjectListener.executeFinished(1, result);
            }
            // Response is not QDocRoot
            else {
                resultEventObjectListener.executeFinished(7, null);
                return;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }

    }

    /**
     * Lists up to 10000 entries of one folder on page 1 and reports 1 with an XMLGetListData
     * carrying folder, photo, video and total counts plus the items. path is encoded and
     * blank-fixed, and a null path throws and is reported as 8.
     */
    @Deprecated
    public void getFileListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String asc, String path, String policy, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean isHttpsUrl;
            path = URLEncoder.encode(path, "UTF-8");
            path = replaceBlank(path);
            isHttpsUrl = session.getSSL().equals("https://");
            String url_Str;
            // c=10000 comes after h, as in getFileListXML. No show_all is added in this version.
            url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&sid=%s&s=%s&sd=%s&p=1&dir=%s&from=gphone&h=%s&c=10000", session.getServerHost(), session.getPortInt(), session.getSid(), sort, asc, path, policy);
            String[] xml_Response_Result = null;
            String xml_String = null;
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, isHttpsUrl, context, TIMEOUT, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
                // A null controller throws here; a code other than 81 reports 8.
                if (commandResultController.getErrorCode() == 81) {
                    xml_String = xml_Response_Result[0];
                } else {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
            } else {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }

            if (xml_String != null && xml_String.contains("QDocRoot")) {
                InputStream is = new ByteArrayInputStream(xml_Response_Result[0].getBytes());
                XMLGetListData result = new XMLGetListData();
                XMLHandlerListV3 QphotoListV2Handler = new XMLHandlerListV3();
                SAXParserFactory spf = SAXParserFactory.newInstance();

                try {
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    if (xr == null) {
                        resultEventObjectListener.executeFinished(6, null);
                        return;
                    }
                    xr.setContentHandler(QphotoListV2Handler);
                    InputSource inputsource = new InputSource();
                    inputsource.setByteStream(is);
                    xr.parse(inputsource);

                    if (!QphotoListV2Handler.getStatus().equals("0")) {
                        resultEventObjectListener.executeFinished(9, null);
                        return;
                    } else {
                        // Non-numeric counts throw NumberFormatException, which the outer catch
                        // reports as 8.
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
                        // A zero data count is replaced by the sum of the folder, photo and video
                        // counts.
                        if (dataCount == 0) {
                            result.setDataCount(folderCount + photoCount + videoCount);
                        } else {
                            result.setDataCount(dataCount);
                        }
                        result.setAllItem(QphotoListV2Handler.getXMLFilelist());
                    }
                } catch (ParserConfigurationException | SAXException | IOException e) {
                    e.printStackTrace();
                }
                resultEventObjectListener.executeFinished(1, result);

            } else {
                resultEventObjectListener.executeFinished(7, null);
                return;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }

    }

    /**
     * Same folder-view query choice as getFolderViewListXML for an empty path, but a given path
     * always uses folderItems, regardless of the box-device flag. A non-empty photoOrVideo adds
     * "&mt=<value>" at the end, and no show_all is added. The reply is parsed with counts, as in
     * getFileListXML_V2.
     */
    @Deprecated
    public void getFolderViewListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String path, String sort, String asc, String policy, int pageNo, String photoOrVideo, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean isHttpsUrl;
            isHttpsUrl = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            String url_Str;
            String type = "";
            // photoOrVideo must not be null, since isEmpty is called on it.
            if (!photoOrVideo.isEmpty()) {
                type = "&mt=" + photoOrVideo;
            }
            xml_Response_Result = null;
            xml_String = null;
            // With no path, firmware 4.1.0 and later uses folderItems, and older firmware uses the
            // folders listing. Both are paged by pageNo.
            if (path.isEmpty()) {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) {
                    url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), sort, asc, policy);
                } else {
                    url_Str = String.format("://%s:%s/photo/api/list.php?t=folders&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), sort, asc, policy);
                }
            } else {
                // A non-empty path is encoded and blank-fixed, so "My Photos" is sent as
                // "My%20Photos".
                path = URLEncoder.encode(path, "UTF-8");
                path = replaceBlank(path);
                url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), path, pageNo, session.getSid(), sort, asc, policy);
            }

            // The media type goes after h, at the end of every form.
            url_Str += type;
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, isHttpsUrl, context, TIMEOUT, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
                // getErrorCode is called directly; a null controller ends in 8.
                if (commandResultController.getErrorCode() == 81) {
                    xml_String = xml_Response_Result[0];
                } else {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
            } else {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }

            if (xml_String != null && xml_String.contains("QDocRoot")) {
                InputStream is = new ByteArrayInputStream(xml_Response_Result[0].getBytes());

                XMLGetListData result = new XMLGetListData();
                XMLHandlerListV3 QphotoListV2Handler = new XMLHandlerListV3();
                SAXParserFactory spf = SAXParserFactory.newInstance();

                try {
                    SAXParser sp = spf.newSAXParser();
                    XMLReader xr = sp.getXMLReader();
                    if (xr == null) {
                        resultEventObjectListener.executeFinished(6, null);
                        return;
                    }
                    xr.setContentHandler(QphotoListV2Handler);
                    InputSource inputsource = new InputSource();
                    inputsource.setByteStream(is);
                    SystemClock.uptimeMillis();

                    xr.parse(inputsource);

                    // Any status other than "0" reports 9.
                    if (!QphotoListV2Handler.getStatus().equals("0")) {
                        resultEventObjectListener.executeFinished(9, null);
                        return;
                    } else {
                        // Counts that are not numeric throw NumberFormatException, which is not
                        // among the caught types and ends in 8.
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
                        // A zero data count is replaced by folder plus photo plus video counts,
                        // for example 0 + 10 + 3 = 13.
                        if (dataCount == 0) {
                            result.setDataCount(folderCount + photoCount + videoCount);
                        } else {
                            result.setDataCount(dataCount);
                        }
                        result.setAllItem(QphotoListV2Handler.getXMLFilelist());
                    }

                } catch (ParserConfigurationException | SAXException | IOException e) {
                    e.printStackTrace();
                }
                resultEventObjectListener.executeFinished(1, result);
            }
            // Response is not QDocRoot
            else {
                resultEventObjectListener.executeFinished(7, null);
                return;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }

    }

    /**
     * Reads the face entries detected in one photo and reports 1 with them in a
     * QTSHttpQphotoAPIResult. Unlike most methods here, there is no cancel check after the
     * request, and a parse exception reports 8 instead of 1.
     */
    public void getFaceInPhoto(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String clickFileID, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean isHttpsUrl;
            isHttpsUrl = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            xml_String = null;
            String url_Str;
            // clickFileID goes into f unencoded, and the query carries no from or h.
            url_Str = String.format("://%s:%s/photo/api/photo.php?a=getFaceInfo&f=%s&sid=%s", session.getServerHost(), session.getPortInt(), clickFileID, session.getSid());

            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, isHttpsUrl, context, TIMEOUT, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));

            if (xml_Response_Result == null) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }
            // A null controller throws at getErrorCode and the catch reports 8.
            if (commandResultController.getErrorCode() != 81) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }

            xml_String = xml_Response_Result[0];
            if (xml_String == null || !xml_String.contains("QDocRoot")) {
                resultEventObjectListener.executeFinished(7, null);
                return;
            }

            InputStream is = new ByteArrayInputStream(xml_Response_Result[0].getBytes());
            QTSHttpQphotoAPIResult result = new QTSHttpQphotoAPIResult();
            XMLHandlerFaceList QphotoListV2Handler = new XMLHandlerFaceList();

            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {
                SAXParser sp = spf.newSAXParser();

                XMLReader xr = sp.getXMLReader();
                if (xr == null) {
                    resultEventObjectListener.executeFinished(6, null);
                    return;
                }
                xr.setContentHandler(QphotoListV2Handler);
                InputSource inputsource = new InputSource();
                inputsource.setByteStream(is);
                SystemClock.uptimeMillis();
                xr.parse(inputsource);

                // A status other than "0" reports 9.
                if (!QphotoListV2Handler.getStatus().equals("0")) {
                    resultEventObjectListener.executeFinished(9, null);
                    return;
                }
                result.setXmlFaceItemList(QphotoListV2Handler.getDataList());
                resultEventObjectListener.executeFinished(1, result);
                return;
            } catch (ParserConfigurationException | SAXException | IOException e) {
                e.printStackTrace();
            }
            // Reached only after a parse exception, because the success path returns above.
            resultEventObjectListener.executeFinished(8, null);
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }

    /**
     * Copies the first index entries of the parallel lists in xmlgsList into new XMLFileItem
     * objects, appended to xmlGetListData in order. An empty list leaves its field at "" or at the
     * default set below. A non-empty list shorter than index throws IndexOutOfBoundsException to
     * the caller.
     */
    private void tranferGetsetlistToFileItemList(int index, XMLGettersSettersListV2 xmlgsList, XMLGetListData xmlGetListData) {
        for (int j = 0; j < index; j++) {
            String id = "", fileName = "", pictureTitle = "", fileSize = "", width = "", height = "", yearMonth = "", yearMonthDay = "", duration = "", dateTime = "", dateCreated = "", dateModified = "";
            String addToDbTime = "", colorLevel = "", orientation = "", protectionStatus = "", longitude = "", latitude = "", maker = "", model = "", focalLength = "";
            String lensInfo = "", aperture = "", exposure = "", iso = "", whiteBalance = "", flashFiring = "", meteringMode = "", prefix = "", mediaType = "", uid = "";
            String importYearMonthDay = "", mime = "", keywords = "", comment = "", rating = "";
            String codeString = "", dimension = "", realPath = "";
            String scannedString = "";
            // Resolution flags start at "0", which hasVideoResolution turns into false when the
            // reply has no such list.
            String v1080 = "0", v720 = "0", v480 = "0", v360 = "0", v240 = "0";

            if (xmlgsList.getId().size() > 0) {
                id = xmlgsList.getId().get(j);
            }

            if (xmlgsList.getFileName().size() > 0) {
                fileName = xmlgsList.getFileName().get(j);
            }

            if (xmlgsList.getPictureTitle().size() > 0) {
                pictureTitle = xmlgsList.getPictureTitle().get(j);
            }

            if (xmlgsList.getFileSize().size() > 0) {
                fileSize = xmlgsList.getFileSize().get(j);
            }

            if (xmlgsList.getWidth().size() > 0) {
                width = xmlgsList.getWidth().get(j);
            }

            if (xmlgsList.getHeight().size() > 0) {
                height = xmlgsList.getHeight().get(j);
            }

            if (xmlgsList.getYearMonth().size() > 0) {
                yearMonth = xmlgsList.getYearMonth().get(j);
            }

            if (xmlgsList.getYearMonthDay().size() > 0) {
                yearMonthDay = xmlgsList.getYearMonthDay().get(j);
            }

            if (xmlgsList.getDuration().size() > 0) {
                duration = xmlgsList.getDuration().get(j);
            }

            if (xmlgsList.getDateTime().size() > 0) {
                dateTime = xmlgsList.getDateTime().get(j);
            }

            if (xmlgsList.getDateCreated().size() > 0) {
                dateCreated = xmlgsList.getDateCreated().get(j);
            }

            if (xmlgsList.getDateModified().size() > 0) {
                dateModified = xmlgsList.getDateModified().get(j);
            }

            if (xmlgsList.getAddToDbTime().size() > 0) {
                addToDbTime = xmlgsList.getAddToDbTime().get(j);
            }

            if (xmlgsList.getColorLevel().size() > 0) {
                colorLevel = xmlgsList.getColorLevel().get(j);
            }

            if (xmlgsList.getOrientation().size() > 0) {
                orientation = xmlgsList.getOrientation().get(j);
            }

            if (xmlgsList.getProtectionStatus().size() > 0) {
                protectionStatus = xmlgsList.getProtectionStatus().get(j);
            }

            if (xmlgsList.getLongitude().size() > 0) {
                longitude = xmlgsList.getLongitude().get(j);
            }

            if (xmlgsList.getLatitude().size() > 0) {
                latitude = xmlgsList.getLatitude().get(j);
            }

            if (xmlgsList.getLensInfo().size() > 0) {
                lensInfo = xmlgsList.getLensInfo().get(j);
            }

            if (xmlgsList.getMaker().size() > 0) {
                maker = xmlgsList.getMaker().get(j);
            }

            if (xmlgsList.getModel().size() > 0) {
                model = xmlgsList.getModel().get(j);
            }

            if (xmlgsList.getFocalLength().size() > 0) {
                focalLength = xmlgsList.getFocalLength().get(j);
            }

            if (xmlgsList.getAperture().size() > 0) {
                aperture = xmlgsList.getAperture().get(j);
            }

            if (xmlgsList.getExposure().size() > 0) {
                exposure = xmlgsList.getExposure().get(j);
            }

            if (xmlgsList.getISO().size() > 0) {
                iso = xmlgsList.getISO().get(j);
            }

            if (xmlgsList.getWhiteBalance().size() > 0) {
                whiteBalance = xmlgsList.getWhiteBalance().get(j);
            }

            if (xmlgsList.getFlashFiring().size() > 0) {
                flashFiring = xmlgsList.getFlashFiring().get(j);
            }

            if (xmlgsList.getMeteringMode().size() > 0) {
                meteringMode = xmlgsList.getMeteringMode().get(j);
            }

            if (xmlgsList.getPrefix().size() > 0) {
                prefix = xmlgsList.getPrefix().get(j);
            }

            if (xmlgsList.getMediaType().size() > 0) {
                mediaType = xmlgsList.getMediaType().get(j);
            }

            if (xmlgsList.getUid().size() > 0) {
                uid = xmlgsList.getUid().get(j);
            }

            if (xmlgsList.getImportYearMonthDay().size() > 0) {
                importYearMonthDay = xmlgsList.getImportYearMonthDay().get(j);
            }

            if (xmlgsList.getMime().size() > 0) {
                mime = xmlgsList.getMime().get(j);
            }

            if (xmlgsList.getKeywords().size() > 0) {
                keywords = xmlgsList.getKeywords().get(j);
            }

            if (xmlgsList.getColorLevel().size() > 0) {
                colorLevel = xmlgsList.getColorLevel().get(j);
            }

            if (xmlgsList.getComment().size() > 0) {
                comment = xmlgsList.getComment().get(j);
            }

            if (xmlgsList.getRating().size() > 0) {
                rating = xmlgsList.getRating().get(j);
            }

            if (xmlgsList.getV1080P().size() > 0) {
                v1080 = xmlgsList.getV1080P().get(j);
            }

            if (xmlgsList.getV720P().size() > 0) {
                v720 = xmlgsList.getV720P().get(j);
            }

            if (xmlgsList.getV480P().size() > 0) {
                v480 = xmlgsList.getV480P().get(j);
            }

            if (xmlgsList.getV360P().size() > 0) {
                v360 = xmlgsList.getV360P().get(j);
            }

            if (xmlgsList.getV240P().size() > 0) {
                v240 = xmlgsList.getV240P().get(j);
            }

            if (xmlgsList.getCode().size() > 0) {
                codeString = xmlgsList.getCode().get(j);
            }

            scannedString = "1"; // default is scanned
            if (xmlgsList.getScanned().size() > 0) {
                scannedString = xmlgsList.getScanned().get(j);
            }

            if (xmlgsList.getDimension().size() > 0) {
                dimension = xmlgsList.getDimension().get(j);
            }

            if (xmlgsList.getRealPath().size() > 0) {
                realPath = xmlgsList.getRealPath().get(j);
            }

            XMLFileItem xmlFileItem = new XMLFileItem();
            xmlFileItem.setId(id);
            xmlFileItem.setFileName(fileName);
            xmlFileItem.setPictureTitle(pictureTitle);
            xmlFileItem.setFileSize(fileSize);
            xmlFileItem.setWidth(width);
            xmlFileItem.setHeight(height);
            xmlFileItem.setYearMonth(yearMonth);
            xmlFileItem.setYearMonthDay(yearMonthDay);
            xmlFileItem.setDuration(duration);
            xmlFileItem.setDateTime(dateTime);
            xmlFileItem.setDateCreated(dateCreated);
            xmlFileItem.setDateModified(dateModified);
            xmlFileItem.setAddToDbTime(addToDbTime);
            xmlFileItem.setColorLevel(colorLevel);
            xmlFileItem.setOrientation(orientation);
            xmlFileItem.setProtectionStatus(protectionStatus);
            xmlFileItem.setLongitude(longitude);
            xmlFileItem.setLatitude(latitude);
            xmlFileItem.setMaker(maker);
            xmlFileItem.setModel(model);
            xmlFileItem.setFocalLength(focalLength);
            xmlFileItem.setLensInfo(lensInfo);
            xmlFileItem.setAperture(aperture);
            xmlFileItem.setExposure(exposure);
            xmlFileItem.setISO(iso);
            xmlFileItem.setFlashFiring(flashFiring);
            xmlFileItem.setMeteringMode(meteringMode);
            xmlFileItem.setWhiteBalance(whiteBalance);
            xmlFileItem.setPrefix(prefix);
            xmlFileItem.setMediaType(mediaType);
            xmlFileItem.setUid(uid);
            xmlFileItem.setImportYearMonthDay(importYearMonthDay);
            xmlFileItem.setMime(mime);
            xmlFileItem.setKeywords(keywords);
            xmlFileItem.setColorLevel(colorLevel);
            xmlFileItem.setComment(comment);
            xmlFileItem.setRating(rating);
            xmlFileItem.setV1080P(hasVideoResolution(v1080));
            xmlFileItem.setV720P(hasVideoResolution(v720));
            xmlFileItem.setV480P(hasVideoResolution(v480));
            xmlFileItem.setV360P(hasVideoResolution(v360));
            xmlFileItem.setV240P(hasVideoResolution(v240));
            xmlFileItem.setCode(codeString);
            // A missing scanned list keeps the default "1"; a null entry or "1" marks the item
            // scanned, and any other value marks it unscanned.
            if (scannedString == null || scannedString.equals("1")) {
                xmlFileItem.setScanned(true);
            } else {
                xmlFileItem.setScanned(false);
            }
            xmlFileItem.setDimension(dimension);
            xmlFileItem.setRealPath(realPath);

            // A folder row takes its display title as the file name, replacing the fileName value
            // set above.
            if (mediaType.equals("folder")) {
                xmlFileItem.setFileName(pictureTitle);
            }

            // Items are appended in reply order, one per index.
            xmlGetListData.setList(xmlFileItem);

        }
    }

    /**
     * Lists camera makers with t=maker and reports 1 with the names in a QTSHttpQphotoAPIResult.
     * Every path that does not report 1, 6, 7 or 9, and does not return on cancellation, falls
     * through to 8 at the end, including a null result and any exception.
     */
    public void getCameraBrand(QCL_Session qshSession, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController resultController) {
        if (resultController != null && resultController.isCancelled()) {
            return;
        }


        try {
            boolean useSSL = false;
            if (qshSession.getSSL().equals("https://")) {
                useSSL = true;
            }

            String cgiString = String.format("://%s:%s/photo/api/list.php?t=maker&sid=%s", qshSession.getServerHost(), qshSession.getPortInt(), qshSession.getSid());
            if (resultController != null && resultController.isCancelled()) {
                return;
            }

            // There is no cancel check after the request, so a reply is still reported after a
            // cancel during the call.
            String[] cmdResult = HelperFunction.Command_Execution(cgiString, useSSL, context, TIMEOUT, resultController, qshSession.getServer(), (qshSession.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer));
            if (cmdResult != null) {
                // A null controller throws here; the exception is logged and the method ends in 8.
                if (resultController.getErrorCode() != 81) {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                if (cmdResult[0] != null && cmdResult[0].contains("QDocRoot")) {
                    InputStream mInputStream = new ByteArrayInputStream(cmdResult[0].getBytes());
                    QTSHttpQphotoAPIResult qtsQphotoAPIResult = new QTSHttpQphotoAPIResult();
                    XMLHandlerCameraBrand xmlHandlerCameraBrand = new XMLHandlerCameraBrand();
                    try {
                        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(xmlHandlerCameraBrand);
                        } else {
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                        try {
                            // the response needs no external entities
                            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (SAXException ignored) {
                        }

                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(mInputStream);
                        SystemClock.uptimeMillis();
                        xmlReader.parse(inputSource);

                        // A status other than "0" reports 9.
                        if (!xmlHandlerCameraBrand.getStatus().equals("0")) {
                            resultEventObjectListener.executeFinished(9, null);
                            return;
                        }
                        ArrayList<String> arrayList_xmlCameraBrandItem = xmlHandlerCameraBrand.getDataList();
                        qtsQphotoAPIResult.setXmlCameraBrandList(arrayList_xmlCameraBrandItem);
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // Also reached after a printed parse exception, with no maker list set on the
                    // result.
                    resultEventObjectListener.executeFinished(1, qtsQphotoAPIResult);
                    return;
                } else {
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Shared exit for a null result array and for exceptions caught above.
        resultEventObjectListener.executeFinished(8, null);
        return;
    }

    public boolean logout(QCL_Session qshSession, QBW_CommandResultController resultController) {
        return false;
    }

    /**
     * Lists keywords with t=keywords and reports 1 with the keyword names in a
     * QTSHttpQphotoAPIResult. Like getCameraBrand, any path that does not report 1, 6, 7 or 9, and
     * does not return on cancellation, ends in 8.
     */
    public void getTagList(QCL_Session qshSession, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController resultController) {
        if (resultController != null && resultController.isCancelled()) {
            return;
        }

        try {
            boolean useSSL = false;
            if (qshSession.getSSL().equals("https://")) {
                useSSL = true;
            }

            String cgiString = String.format("://%s:%s/photo/api/list.php?t=keywords&sid=%s", qshSession.getServerHost(), qshSession.getPortInt(), qshSession.getSid());
            if (resultController != null && resultController.isCancelled()) {
                return;
            }

            // There is no cancel check after this call, so the reply is still reported after a
            // cancel during the request.
            String[] cmdResult = HelperFunction.Command_Execution(cgiString, useSSL, context, TIMEOUT, resultController, qshSession.getServer(), (qshSession.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer));
            if (cmdResult != null) {
                // A null controller throws at getErrorCode and ends in 8 at the bottom.
                if (resultController.getErrorCode() != 81) {
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                if (cmdResult[0] != null && cmdResult[0].contains("QDocRoot")) {
                    InputStream mInputStream = new ByteArrayInputStream(cmdResult[0].getBytes());
                    QTSHttpQphotoAPIResult qtsQphotoAPIResult = new QTSHttpQphotoAPIResult();
                    XMLHandleTagList xmlHandlerTagList = new XMLHandleTagList();
                    try {
                        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
                        if (xmlReader != null) {
                            xmlReader.setContentHandler(xmlHandlerTagList);
                        } else {
                            resultEventObjectListener.executeFinished(6, null);
                            return;
                        }
                        try {
                            // the response needs no external entities
                            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (SAXException ignored) {
                        }

                        InputSource inputSource = new InputSource();
                        inputSource.setByteStream(mInputStream);
                        SystemClock.uptimeMillis();
                        xmlReader.parse(inputSource);

                        // A status other than "0" reports 9.
                        if (!xmlHandlerTagList.getStatus().equals("0")) {
                            resultEventObjectListener.executeFinished(9, null);
                            return;
                        }
                        ArrayList<String> tagNameList = new ArrayList<String>();
                        ArrayList<XMLHandleTagList.TagItem> tagItems = xmlHandlerTagList.getTagList();
                        // Keeps only the keyword text of each TagItem, in reply order.
                        for (XMLHandleTagList.TagItem tagItem : tagItems) {
                            tagNameList.add(tagItem.getKeyword());
                        }
                        qtsQphotoAPIResult.setXmlTagList(tagNameList);
                    } catch (ParserConfigurationException e1) {
                        e1.printStackTrace();
                    } catch (SAXException e1) {
                        e1.printStackTrace();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    resultEventObjectListener.executeFinished(1, qtsQphotoAPIResult);
                    return;
                } else {
                    resultEventObjectListener.executeFinished(7, null);
                    return;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        // Common exit for a null result array and for logged exceptions.
        resultEventObjectListener.executeFinished(8, null);
        return;
    }
}
