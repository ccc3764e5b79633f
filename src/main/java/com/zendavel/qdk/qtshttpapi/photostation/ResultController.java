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

/**
 * Issues Photo Station API requests over HTTP or HTTPS and reports each outcome to a
 * ResultEventObjectListener as an integer code plus an optional data object.
 */
public class ResultController {

    public static final String HEADER_TYPE = "Content-Type";
    public static final String HEADER_TYPE_2 = "Accept";
    private static final String ENC = "UTF-8";
    private static final String HEADER_TYPE_SET = "application/text; charset=utf-8";
    private static final String HEADER_TYPE_SET_2 = "application/xml";
    public static final int METHOD_HOST = 0;
    public static final int METHOD_LOCAL = 1;
    public static final int METHOD_MYCLOUDNAS = 2;
    public static final int METHOD_DDNS = 3;
    public static final int METHOD_EXTERNAL = 4;
    public static final int METHOD_TUTK_TUNNEL = 5;
    public static final int METHOD_TUTK_TUNNEL_RETRY = 6;
    public static final int TIMEOUT = 30000;
    public static final int TIMEOUT_SOCKET = 3600000;
    public static final int TIMEOUT_CONECTION = 3600000;
    public static final int TIMEOUT_PHOTO_STATION = 300000;
    /**
     * These states are distinct powers of two, so they can be OR-ed into one bitmask. For example,
     * an invalid user id and an invalid password give 4 | 8 = 12.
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
    private boolean isTVRemoteServer = false;
    /**
     * This flag is static, so setting it through any instance changes it for every
     * ResultController in the process.
     */
    private static boolean isCmdExecutedOnBoxDevices = false;

    public void setTVRemoteServer(boolean isTVRemoteServer) {
        this.isTVRemoteServer = isTVRemoteServer;
    }

    public static void setExecuteOnBoxDevices(boolean isCmdExecutedOnBoxDevices) {
        ResultController.isCmdExecutedOnBoxDevices = isCmdExecutedOnBoxDevices;
    }

    /**
     * A null context is ignored, which leaves the field null. The context is later passed to
     * HelperFunction.Command_Execution as-is.
     */
    public ResultController(Context context) {
        super();

        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Returns true only for the exact string "1". A null tag, an empty tag or any other value
     * gives false.
     */
    private boolean hasVideoResolution(String resolutionTag) {
        if (resolutionTag != null && !resolutionTag.isEmpty()
                && resolutionTag.equals("1")) {
            return true;
        }
        return false;
    }
    
    /**
     * Performs a GET and returns the body with every line ended by "\n". On failure or
     * cancellation it returns "", never null.
     */
    public String setRequest(String strURL, boolean isHttp, int method, QBW_CommandResultController qbw_CommandResultColtroller) {
        URL url;
        HttpURLConnection httpURLConnection = null;
        HttpsURLConnection httpsURLConnection = null;
        BufferedReader buffer;
        StringBuilder xpr = null;
        // Note the inverted flag: a false isHttp selects the HttpsURLConnection branch.
        if (!isHttp) {
            try {
                url = new URL(strURL);
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDoOutput(false);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setRequestMethod("GET");
                // Both tunnel methods get 120000 ms for connect and for read. Every other method
                // uses TIMEOUT, which is 30000 ms.
                if (method == METHOD_TUTK_TUNNEL || method == METHOD_TUTK_TUNNEL_RETRY) {
                    DebugLog.log("loginMethod: " + method);
                    httpsURLConnection.setConnectTimeout(120000);
                    httpsURLConnection.setReadTimeout(120000);
                } else {
                    httpsURLConnection.setConnectTimeout(TIMEOUT);
                    httpsURLConnection.setReadTimeout(TIMEOUT);
                }
                // The connection is handed to the controller before connect(), so the controller
                // can reach it while the request is running. The finally block clears it again on
                // every path.
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(httpsURLConnection);
                }
                httpsURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpsURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;

                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    // Cancellation is checked after each line is read. A cancel disconnects and
                    // discards the partial body, so the caller gets "".
                    if (qbw_CommandResultColtroller != null && qbw_CommandResultColtroller.isCancelled()) {
                        httpsURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }

                buffer.close();
            } catch (SocketTimeoutException e1) {
                // No error code is set once the request is cancelled, so a code from a cancel is
                // never overwritten by a timeout code.
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }
                e1.printStackTrace();
            } catch (EOFException e1) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(4);
                }
                e1.printStackTrace();
            } catch (IOException e1) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }
                e1.printStackTrace();
            } finally {
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(null);
                }
            }
        } else {
            // The HTTP branch mirrors the HTTPS branch above, including the timeouts, cancel
            // handling and error codes.
            try {
                url = new URL(strURL);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");
                if (method == METHOD_TUTK_TUNNEL || method == METHOD_TUTK_TUNNEL_RETRY) {
                    DebugLog.log("loginMethod: " + method);
                    httpURLConnection.setConnectTimeout(120000);
                    httpURLConnection.setReadTimeout(120000);
                } else {
                    httpURLConnection.setConnectTimeout(TIMEOUT);
                    httpURLConnection.setReadTimeout(TIMEOUT);
                }
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(httpURLConnection);
                }
                httpURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;

                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultColtroller != null && qbw_CommandResultColtroller.isCancelled()) {
                        httpURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }

                buffer.close();
            } catch (SocketTimeoutException e) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }
                e.printStackTrace();
            } catch (EOFException e) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(4);
                }
                e.printStackTrace();
            } catch (IOException e) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }
                e.printStackTrace();
            } finally {
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(null);
                }
            }
        }
        return xpr != null ? xpr.toString() : "";
    }
    
    /**
     * This variant ignores the login method and always uses a 10000 ms connect timeout and a 15000
     * ms read timeout. It returns xml_temp, which is "", when there is no body.
     */
    public String setRequest(String strURL, boolean isHttp, QBW_CommandResultController qbw_CommandResultColtroller) {
        URL url = null;
        HttpURLConnection httpURLConnection = null;
        HttpsURLConnection httpsURLConnection = null;
        BufferedReader buffer = null;
        StringBuilder xpr = null;
        String xml_temp = "";
        // Unlike the four-argument overload, here a true isHttp selects plain HttpURLConnection.
        if (isHttp) {
            try {
                url = new URL(strURL);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(false);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");        
                httpURLConnection.setConnectTimeout(10000);
                httpURLConnection.setReadTimeout(15000);
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(httpURLConnection);            
                }                
                httpURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;
                
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultColtroller != null && qbw_CommandResultColtroller.isCancelled()) {
                        httpURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }
                
                buffer.close();
                
            } catch(SocketTimeoutException e1) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }                
                e1.printStackTrace();
                // a timeout discards any partially read response
                xpr = null;
            } catch (IOException e) {     
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }                
                e.printStackTrace();
            } finally {        
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(null);
                }                
            }
        } else {
                try {
                url = new URL(strURL);
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setUseCaches(false);
                httpsURLConnection.setDoOutput(false);
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setRequestMethod("GET");        
                httpsURLConnection.setConnectTimeout(10000);
                httpsURLConnection.setReadTimeout(15000);
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(httpsURLConnection);            
                }                
                httpsURLConnection.connect();
                buffer = new BufferedReader(new InputStreamReader(
                        httpsURLConnection.getInputStream()));
                xpr = new StringBuilder();
                String line;
                
                while ((line = buffer.readLine()) != null) {
                    xpr.append(line + "\n");
                    if (qbw_CommandResultColtroller != null && qbw_CommandResultColtroller.isCancelled()) {
                        httpsURLConnection.disconnect();
                        xpr = null;
                        break;
                    }
                }
                
                buffer.close();
                
            } catch(SocketTimeoutException e1) {
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }                
                e1.printStackTrace();
                // a timeout discards any partially read response
                xpr = null;
            } catch (IOException e) {     
                if (qbw_CommandResultColtroller != null && !qbw_CommandResultColtroller.isCancelled()) {
                    qbw_CommandResultColtroller.setErrorCode(2);
                }                
                e.printStackTrace();
            } finally {        
                if (qbw_CommandResultColtroller != null) {
                    qbw_CommandResultColtroller.setHttpUrlConnection(null);
                }                
            }
        }
        return xpr != null ? xpr.toString() : xml_temp;
    }  
    
    /**
     * Lists photos, videos or albums and reports the result to eventObjListener. Code 1 comes with
     * an XMLGetListData. Code 7 means the response had no QDocRoot, 9 means a non-"0" status, and
     * 8 means the request failed or threw.
     */
    @Deprecated
    public void searchFile(QCL_Session session,
            ResultEventObjectListener eventObjListener, String type, String todo,
            String caseformat, int showall, String CreateDate,
            String hash, QBW_CommandResultController qbw_CommandResultColtroller) {
        
        if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled())
            return;

        try {
            // The date is encoded with UTF-8 before it goes into the query. replaceBlank then
            // turns the "+" for a space into "%20".
            CreateDate = URLEncoder.encode(CreateDate, ENC);
            CreateDate = replaceBlank(CreateDate);
            boolean isHttps = session.getSSL().equals("https://");
            String CommandStr = "";
            if (type.equals("photo")) {
                // The URL starts at "://" with no scheme; the scheme choice travels separately as
                // isHttps. CreateDate is appended directly after the count 99 with no separator of
                // its own.
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=photos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s", 
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                todo, caseformat, showall, CreateDate, hash);
            } else if (type.equals("video")) {
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=videos&sid=%s&s=%s&sd=%s&p=%d&c=99%s&from=gphone&h=%s", 
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                todo, caseformat, showall, CreateDate, hash);
            } else {
                // This branch passes 99 through %d, so it builds the same count segment as the
                // literal "c=99" in the other two branches.
                CommandStr = String
                        .format("://%s:%s/photo/api/list.php?t=albums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s",  
                        		session.getServerHost(), 
                                session.getPortInt(), 
                                session.getSid(),
                                todo, caseformat, showall, 99, CreateDate, hash);
            }   

            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
        		return;
            }

            // The TV remote server gets show_all=1 appended after the hash parameter.
            if(isTVRemoteServer) {
            	CommandStr += "&show_all=1"; 
            }
         
            // The last argument is true only when the host equals QCL_Server.QTS_HOST and this
            // instance is marked as a TV remote server.
            String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultColtroller, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            // Cancellation is checked again after the blocking call. A cancelled request never
            // reaches the listener.
            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
            	return;
            }            
            if (commandPlace != null) {
                // Only error code 81 leads on to parsing. Any other code reports 8.
                if (qbw_CommandResultColtroller.getErrorCode() == 81) {

                    // A response without the QDocRoot element is not parsed and reports 7.
                    if ((commandPlace[0] == null || !commandPlace[0]
                            .contains("QDocRoot"))) {
                        eventObjListener.executeFinished(7, null);
                       return;
                    } else {

                        // getBytes() uses the platform default charset, and the parser then reads
                        // those raw bytes.
                        ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(
                                commandPlace[0].getBytes());

						XMLGetListData XMLListData = new XMLGetListData();
                        XMLHandlerListV3 XMLListHandler = new XMLHandlerListV3();

                        try {
                            XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser()
                                    .getXMLReader();
                            if (xmlReader == null) {
                                eventObjListener.executeFinished(6, null);
                                return;
                            }
                            // Turning off external general and parameter entities stops the parser
                            // from resolving external references in the response.
                            try {
                                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                            } catch (SAXException e) {
                                // the parser does not support these features; parse with its defaults
                            }
                            xmlReader.setContentHandler(XMLListHandler);

                            InputSource inStream = new InputSource();
                            inStream.setByteStream(xmlInputStream);

                            xmlReader.parse(inStream);
                                                        
						  // The handler's status must be exactly "0". Any other value reports 9
						  // and does not fill the list.
						  if(XMLListHandler.getStatus().equals("0") == false) {
							  eventObjListener.executeFinished(9, null);
							  return;								
						  }  
						 XMLListData.fillItemWith(XMLListHandler); 

                        } catch (ParserConfigurationException e) {                            
                            e.printStackTrace();
                        } catch (SAXException e) {                            
                            e.printStackTrace();
                        } catch (IOException e) {                            
                            e.printStackTrace();
                        }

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
     * URLEncoder encodes a space as "+". This turns every "+" into "%20", for example "a+b"
     * becomes "a%20b". A literal plus was already encoded as "%2B", so it is not affected. A null
     * input throws.
     */
    public static String replaceBlank(String input) {
        String output = input;
        if (output.contains("+"))
                output = output.replace("+", "%20");
        return output;
    }    
    
    /**
     * Creates an album and reports code 1 with an XMLGetAlbumData holding the new album id. It
     * reports 11 when the response has no QDocRoot and 8 on failure or exception.
     */
    public void createAlbum(QCL_Session session,
            ResultEventObjectListener eventObjListener,AlbumConfig albumCfg,
            QBW_CommandResultController qbw_CommandResultColtroller) {	

        if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled())
            return;
        try
        {
             String AlbumName = URLEncoder.encode(albumCfg.getAlbumName(),ENC);
             AlbumName = replaceBlank(AlbumName);
             String ExpireDate = URLEncoder.encode(albumCfg.getExpire(), ENC);
             ExpireDate = replaceBlank(ExpireDate);
             boolean isHttps =  session.getSSL().equals("https://");
                
             String CommandStr = "";
             String version = session.getFirmwareVersion();
             
             // Firmware 4.1.0 and later gets the full parameter set: sharing flags, wall and
             // expiry. Older firmware gets only a public album with a name.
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
            	 // In this branch the expiry date and the sharing flags are computed but not sent.
            	 CommandStr = String.format("://%s:%s/photo/api/album.php?a=createAlbum&sid=%s&type=public&name=%s&h=%s&from=gphone", 
	                        session.getServerHost(), 
	                        session.getPortInt(), 
	                        session.getSid(),
	                        AlbumName,
	                        albumCfg.getH()
	                        );
             }

             if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
             }
                                        
             String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultColtroller, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
             
             if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
             }

             if(commandPlace!=null)
             {
                if(qbw_CommandResultColtroller.getErrorCode() == 81)
                {
                	if (commandPlace[0] == null || !commandPlace[0].contains("QDocRoot")) {
                        eventObjListener.executeFinished(11, null);
                        return;
                     }
                	else{
						XMLGetAlbumData XMLAlbumData = new XMLGetAlbumData();
						// The new album id is read from the "output" tag of the response.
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
	 * Creates a share-link album through a=createLink. Result codes follow createAlbum: 1 with the
	 * album id, 11 without QDocRoot, and 8 on failure.
	 */
	public void createShareLinkAlbum(QCL_Session session, ResultEventObjectListener eventObjListener, AlbumConfig albumConfig, QBW_CommandResultController qbw_CommandResultColtroller) {

        if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled())
            return;
        try {
            String AlbumName = URLEncoder.encode(albumConfig.getAlbumName(),ENC);
            AlbumName = replaceBlank(AlbumName);
            String ExpireDate = URLEncoder.encode(albumConfig.getExpire(), ENC);
            ExpireDate = replaceBlank(ExpireDate);
            boolean isHttps = session.getSSL().equals("https://");

            String CommandStr = "";
            String version = session.getFirmwareVersion();

            // The command is built only when validNASFWversion accepts the version against
            // "4.2.0". Otherwise CommandStr stays "".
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

            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            String commandPlace[] = HelperFunction.Command_Execution(CommandStr, isHttps, context, TIMEOUT, qbw_CommandResultColtroller, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);


            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
                if(qbw_CommandResultColtroller.getErrorCode() == 81)
                {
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
	 * Adds photos to an album and reports code 1 with no data object on success. It reports 11
	 * without QDocRoot and 8 on failure.
	 */
	public void addPhotosToAlbum(QCL_Session session,ResultEventObjectListener eventObjListener,
			AddMediaToAlbumConfig mediaConfig, String hash,
			QBW_CommandResultController qbw_CommandResultColtroller) {
        if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled())
            return;
        try
        {
        	boolean isHttps =  session.getSSL().equals("https://");
            String commandUrl = "";
            // A single photo is sent as f=<id>. Several photos are sent as repeated &f[]=<id>
            // pairs appended after the hash, for example "&f[]=3&f[]=7".
            if(mediaConfig.getPhotoList().size() == 1)
            {
               StringBuilder fileIdbStr = new StringBuilder();
               fileIdbStr.append(mediaConfig.getPhotoList().get(0).getId());
                          
               commandUrl = String.format("://%s:%s/photo/api/photo.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", 
            		        session.getServerHost(), 
                     	    session.getPortInt(), 
                     	    session.getSid(),
                            mediaConfig.getAlbumId(),
                            fileIdbStr,
                            hash                            
                     	  );        
            }else if(mediaConfig.getPhotoList().size() > 1) {
            	StringBuilder fileIdbStr = new StringBuilder();
                for(int i=0; i< mediaConfig.getPhotoList().size(); i++) {
                	fileIdbStr.append(String.format("&f[]=%s", mediaConfig.getPhotoList().get(i).getId()));
                }
              
            	commandUrl = String.format("://%s:%s/photo/api/photo.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s", 
         		        session.getServerHost(), 
                 	    session.getPortInt(), 
                 	    session.getSid(),
                 	    mediaConfig.getAlbumId(),                         
                         hash,
                         fileIdbStr
                 	  );        
            }

            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            // The URL is split at "?" into a path part and a query part, because this call takes
            // them as separate arguments. An empty photo list leaves commandUrl as "", so index 1
            // throws and the catch reports 8.
            String[] commandUrlArray = commandUrl.split("\\?");
            String url = (commandUrlArray[0] != null)? commandUrlArray[0] : "";
            String param = (commandUrlArray[1] != null)?commandUrlArray[1] : ""; 
            
            // This is the class's own Command_Execution, which takes the path and the query
            // separately. The video variant calls HelperFunction.Command_Execution with the whole
            // URL instead.
            String commandPlace[] = Command_Execution(url, param, TIMEOUT, qbw_CommandResultColtroller, isHttps, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            
            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
            	if(qbw_CommandResultColtroller.getErrorCode() == 81)
                {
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
	 * Same flow as addPhotosToAlbum, but it goes through video.php and sends the whole URL in one
	 * piece.
	 */
	public void addVideosToAlbum(QCL_Session session,ResultEventObjectListener eventObjListener,
			AddMediaToAlbumConfig mediaConfig, String hash,
			QBW_CommandResultController qbw_CommandResultColtroller) {
        if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled())
            return;
        try
        {
        	boolean isHttps =  session.getSSL().equals("https://");
            String commandUrl = "";
            // With an empty video list, commandUrl stays "" and is still executed.
            if(mediaConfig.getVideoList().size() == 1)
            {
            	String fileIdbStr = mediaConfig.getVideoList().get(0).getId();
                                          
            	commandUrl = String.format("://%s:%s/photo/api/video.php?a=addToAlbum&sid=%s&album=%s&f=%s&from=gphone&h=%s", 
            		        session.getServerHost(), 
                     	    session.getPortInt(), 
                     	    session.getSid(),
                     	    mediaConfig.getAlbumId(),                         
                     	    fileIdbStr,
                     	    hash
                     	  );        
            }else if(mediaConfig.getVideoList().size() > 1) {
            	String fileIdbStr = "";
                for(int i=0; i< mediaConfig.getVideoList().size(); i++) {
                	// The ids are concatenated as repeated &f[]=<id> pairs that follow the hash
                	// parameter.
                	fileIdbStr += String.format("&f[]=%s", mediaConfig.getVideoList().get(i).getId());
                }
              
            	commandUrl = String.format("://%s:%s/photo/api/video.php?a=addToAlbum&sid=%s&album=%s&from=gphone&h=%s%s", 
         		        session.getServerHost(), 
                 	    session.getPortInt(), 
                 	    session.getSid(),
                 	    mediaConfig.getAlbumId(),                         
                         hash,
                         fileIdbStr
                 	  );        
            }

            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            String commandPlace[] = HelperFunction.Command_Execution(commandUrl, isHttps, context, TIMEOUT, qbw_CommandResultColtroller, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            
            
            if(qbw_CommandResultColtroller!=null && qbw_CommandResultColtroller.isCancelled()){
                return;
            }

            if(commandPlace!=null)
            {
            	if(qbw_CommandResultColtroller.getErrorCode() == 81)
                {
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
}
