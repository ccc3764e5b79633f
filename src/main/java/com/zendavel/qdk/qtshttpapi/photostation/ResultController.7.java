package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.debugtools.DebugLog;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Sends Photo Station API requests for the session's server and reports each outcome through the
 * listener as a numeric code plus an optional payload object.
 */
public class ResultController {
    private Context context;
    private boolean isTVRemoteServer = false;

    /**
     * Requests the face, album or smart album list as XML and reports the parsed albums to the listener.
     */
    @Deprecated
    public void getAlbumListXML (QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, String SortDirection, String filter, int iPageIndex, int iItemCount, boolean isSmartACL, boolean isAlbumInFaces, QBW_CommandResultController qbw_commandResultController){
        // Timeouts are in milliseconds: 30000 by default and 300000 for smart album lists, which
        // are requested only when isAlbumInFaces is false.
        int iTimeOut = 30000;
        String destUrl = "";
        if (isSmartACL)
            iTimeOut = 300000;
        // A null controller means no cancellation is possible, so the request always runs; with a
        // controller, an already cancelled request does nothing and reports nothing.
        if(qbw_commandResultController==null || (qbw_commandResultController!=null && !qbw_commandResultController.isCancelled())){
            try {
                boolean thisisSSL = false;
                if(qcl_session.getSSL().equals("https://"))
                    thisisSSL = true;
                // Over SSL the timeout goes back to 30000 ms, even for smart albums, so the 300000
                // ms value applies only to plain HTTP.
                if (thisisSSL)
                    iTimeOut = 30000;


                // The URL is built without a scheme and starts at "://"; Command_Execution
                // receives the SSL flag separately. The face list takes priority over the
                // isSmartACL choice.
                if (isAlbumInFaces) {
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=faces&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, filter);
                } else if (!isSmartACL) {
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=albums&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, filter);
                } else {
                    destUrl = String.format("://%s:%s/photo/api/list.php?t=smartAlbums&sid=%s&p=%d&c=%d&from=gphone&h=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), iPageIndex, iItemCount, filter);
                }

                // the face list is not sorted by name
                if(!isAlbumInFaces && destUrl != null && destUrl.length()>0){
                    destUrl +="&s=name";
                }

                if(destUrl != null && destUrl.length()>0){
                    // A null or empty SortDirection falls back to ascending ("ASC").
                    if(SortDirection!=null && SortDirection.length()>0){
                        destUrl +="&sd="+SortDirection;
                    }else{
                        destUrl +="&sd=ASC";
                    }
                }

                // Cancellation is checked before and after the network call, so a cancelled
                // request returns without calling the listener.
                if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;

                String[] result = null;
                XMLGetAlbumData xmlGetAlbumData = new XMLGetAlbumData();

                // The last argument to Command_Execution is true only when the host equals
                // QCL_Server.QTS_HOST and isTVRemoteServer is set. isTVRemoteServer starts false
                // and is not changed in this class.
                if(qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer){
                    result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), true);
                }else {
                    result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), false);
                }
                if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;

                // A null result and any controller error code other than 81 are both reported as
                // code 8 with no payload.
                if(result == null){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                // This line reads the controller's error code, so it needs a non-null controller
                // here.
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }

                // A reply counts as XML only if it contains "QDocRoot". Anything else, including a
                // null first element, is reported as code 7.
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    // The reply is turned back into bytes with the platform default charset before
                    // SAX parsing.
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    try {
                        SAXParserFactory saxPF = SAXParserFactory.newInstance();
                        SAXParser saxP = saxPF.newSAXParser();
                        xmlReader = saxP.getXMLReader();

                        // If no XMLReader is available, the request is reported as code 6.
                        if (xmlReader != null) {
                            XMLHandlerAlbum myXMLHandler = new XMLHandlerAlbum();
                            xmlReader.setContentHandler(myXMLHandler);

                            InputSource inputSource = new InputSource();
                            inputSource.setByteStream(inputStream);
                            xmlReader.parse(inputSource);

                            // The handler's parsed data is read through a static getter on
                            // XMLHandlerAlbum, not through the myXMLHandler instance.
                            XMLGettersSettersAlbum xmlGetterSetter = XMLHandlerAlbum.getXMLData();
                            String mainStatus = xmlGetterSetter.getStatus();
                            // Only a status of "0" is read as success. Any other status is
                            // reported as code 9, and the album data is dropped.
                            if(mainStatus.equals("0")){
                                int iDataCount = xmlGetterSetter.getDataCount();
                                if(iDataCount > 0){
                                    // getDataCount() sets the loop bound, and each field list is
                                    // indexed by the same i. A field whose list is empty becomes
                                    // "" for every item. A list that is non-empty but shorter than
                                    // the count throws, and the outer catch reports code 8.
                                    for(int i=0; i<iDataCount; i++){
                                        if(qbw_commandResultController!=null)
                                            qbw_commandResultController.isCancelled();
                                        XMLAlbumItem xmlAlbumItem = new XMLAlbumItem();

                                        // retrieve the data from the getters and setters class
                                        String iPhotoAlbumId = "";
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

                                        // For smart albums every item is kept. Otherwise only
                                        // items of type "album" or "palbum" are kept, plus every
                                        // item when faces were requested. Other types are skipped
                                        // without notice.
                                        if(isSmartACL)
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

                // Code 1 carries the XMLGetAlbumData, which may hold no albums when the count was
                // zero or every item was filtered out.
                resultEventObjectListener.executeFinished(1, xmlGetAlbumData);

            } catch (Exception e) {
                DebugLog.log(e);
                resultEventObjectListener.executeFinished(8, null);
            }

        }
    }

    /**
     * Lists the DMC renderers known to the server and reports them as a RenderDevicelist under
     * code 1.
     */
    public void getDmcRenderList(QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = 30000;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            if (qcl_session.getSSL().equals("https://"))
                thisisSSL = true;

            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=listRenderers&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid());
            // The logged URL contains the session id.
            DebugLog.log("getDmcRenderList DestUrl+" + destUrl);
            String[] result = null;
            if(qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer){
                result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), true);
            }else {
                result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(), false);
            }
            // Cancellation is checked only after the call returns, so a cancelled request still
            // performs the network call but reports nothing.
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    // The empty list set here is the payload if parsing throws, so code 1 can
                    // carry an empty renderer list.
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
                            // This replaces the default list with the handler's result, which may
                            // be null if the handler built none.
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
     * Gets the player status of one renderer, identified by renderDeviceID, and reports it as a
     * QCL_DmcPlayerStatus under code 1.
     */
    public void getDmcPlaybackStatus(String renderDeviceID, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = 30000;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            // The timeout is 30000 ms over SSL and 40000 ms over plain HTTP.
            if (qcl_session.getSSL().equals("https://")){
                thisisSSL = true;
                iTimeOut = 30000;
            }else{
                iTimeOut = 40000;
            }
            // renderDeviceID is placed into the query string as given, with no encoding here.
            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=getPlayerStatus&d=%s&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), renderDeviceID, qcl_session.getSid());
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    // The default status object is reported if parsing throws before the handler's
                    // status is read.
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
     * Fetches one page of DMC playable content of the given type. piPageIndex and piItemCount
     * become the p and c query parameters.
     */
    public void getDmcPlayList(String QMediaPlayContenttype, int piPageIndex, int piItemCount, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        int iTimeOut = 30000;
        String destUrl = "";
        boolean thisisSSL = false;
        try{
            if (qcl_session.getSSL().equals("https://"))
                thisisSSL = true;
            // QMediaPlayContenttype is inserted as the t parameter without encoding.
            destUrl = String.format("://%s:%s/photo/api/dmc.php?a=listContents&t=%s&p=%d&c=%d&sid=%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), QMediaPlayContenttype, piPageIndex, piItemCount, qcl_session.getSid());
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, iTimeOut, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (qbw_commandResultController!=null && qbw_commandResultController.isCancelled()) return;
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = null;
                    inputStream = new ByteArrayInputStream(result[0].getBytes());
                    XMLReader xmlReader = null;
                    // The result wrapper is reported even when parsing fails, and then its DMC
                    // content was never set.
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
     * Runs a prebuilt DMC control URL and reports only success or failure: code 1 with no payload
     * for a "QDocRoot" reply, otherwise code 8. The caller must supply destUrl in the same
     * "://host:port/..." form used elsewhere in this class.
     */
    void DmcControllCommandExecute(String destUrl, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        boolean thisisSSL = false;
        if (qcl_session.getSSL().equals("https://"))
            thisisSSL = true;
        try{
            // There is no cancellation check here, so the listener is always called once the
            // command returns.
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, 30000, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if(result != null){
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                // A reply without "QDocRoot" is reported as code 8 here, not code 7 as in the list
                // methods.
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
     * Asks a renderer to play the given paths, starting at playIndex, and reports the returned
     * player status.
     */
    public void dmcSetPlayContent(String renderingDeviceID, String[] willPlayPath, int playIndex, QCL_Session qcl_session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController qbw_commandResultController){
        boolean thisisSSL = false;
        String destUrl = "";
        if (qcl_session.getSSL().equals("https://"))
            thisisSSL = true;
        // Each path becomes its own "&f[]=" parameter in array order, without URL encoding. An
        // empty array sends no f parameters, and a null array throws before the try block, so it
        // reaches the caller.
        StringBuffer strbuf = new StringBuffer();
        for(int tmpI=0;tmpI<willPlayPath.length;tmpI++){
            strbuf.append("&f[]="+willPlayPath[tmpI]);
        }
        // playIndex is sent as t, and the appended path parameters follow the sid.
        destUrl = String.format("://%s:%s/photo/api/dmc.php?a=playItems&d=%s&sid=%s&t=%d%s" , qcl_session.getServerHost(), qcl_session.getPortInt(), renderingDeviceID, qcl_session.getSid(),playIndex,strbuf.toString());

        try{
            // Like the other control command, this has no cancellation check after the call.
            String[] result = HelperFunction.Command_Execution(destUrl, thisisSSL, context, 30000, qbw_commandResultController, qcl_session.getServer(),
                    qcl_session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if(result == null){
                resultEventObjectListener.executeFinished(8, null);
            }else{
                int errorCode = qbw_commandResultController.getErrorCode();
                if(errorCode != 81){
                    resultEventObjectListener.executeFinished(8, null);
                    return;
                }
                if(result[0] != null && result[0].contains("QDocRoot")){
                    ByteArrayInputStream inputStream = new ByteArrayInputStream(result[0].getBytes());

                    XMLReader xmlReader = null;
                    // The default status object is reported if parsing throws.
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


}
