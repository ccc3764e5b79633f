package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ResultController {
    private Context context;
    private static boolean isCmdExecutedOnBoxDevices = false;
    private boolean isTVRemoteServer = false;

    /**
     * Lists folder items page by page, 99 per page. The listener receives 1 with the parsed list,
     * 7 for a missing or non-XML body, 6 when no XML reader is available, 9 for a non-zero server
     * status, and 8 for request failures or any other exception. It does nothing if the controller
     * was already cancelled.
     */
    @Deprecated
    public void getFolderViewListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String folderName, String sortBy, String sortAcs, String usedChannelId, int pageNo, String mediaType, QBW_CommandResultController mcr) {
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;

                // The scheme is passed separately as a flag, because every command string starts
                // at "://" without a scheme.
                boolean isSSL = session.getSSL().equals("https://");
                String mediaTypeViewString = "";
                ByteArrayInputStream inputStream = null;
                // An empty media type adds nothing. Otherwise "&mt=" plus the value is appended to
                // the command after it is formatted.
                if (!mediaType.isEmpty()) {
                    mediaTypeViewString = "&mt=" + mediaType;
                }


                String CmdString;
                String directoryEncodeUTF8;                                       //Folder name need to encode.
                String commandString;                                             //String of command.


                if (folderName.isEmpty()) {
                    // With an empty folder name the root listing is requested. Firmware 4.1.0 or
                    // later uses t=folderItems; older firmware uses t=folders.
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) { //"4.1.0" or next one.
                        commandString = "://%s:%s/photo/api/list.php?t=folderItems&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=folders&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    }
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), sortBy, sortAcs, usedChannelId);
                } else {
                    // The folder name is URL-encoded as UTF-8, then passed through replaceBlank
                    // before it goes into the dir parameter.
                    directoryEncodeUTF8 = URLEncoder.encode(folderName, "UTF-8");
                    directoryEncodeUTF8 = replaceBlank(directoryEncodeUTF8);
                    // isCmdExecutedOnBoxDevices is static, so the choice between folderPhotos and
                    // folderItems applies to every instance in the process.
                    if (isCmdExecutedOnBoxDevices) {
                        commandString = "://%s:%s/photo/api/list.php?t=folderPhotos&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=folderItems&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s";
                    }

                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), directoryEncodeUTF8, pageNo, session.getSid(), sortBy, sortAcs, usedChannelId);
                }

                CmdString += mediaTypeViewString;
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                // show_all=1 is appended after the media-type filter, so both parameters end up on
                // the query string when this controller targets a TV remote server.
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, 30000, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                // Cancellation is checked again after the blocking request, so a cancelled call
                // returns without invoking the listener at all. Callers must not wait for a
                // callback after cancelling.
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {

                    // Any error code other than 81 after a non-null result is reported as code 8,
                    // the same as a failed request, so the body is never parsed unless the command
                    // controller marks this outcome.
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

                        // The handler's status must be the string "0" for success. Any other value
                        // reports code 9 with no data, even when items were parsed.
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
                    // Parser exceptions are only printed, so code 1 is still delivered, with an
                    // empty or partly filled list. Callers cannot tell a parse failure from an
                    // empty folder by the code alone.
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
     * Lists all photos, 99 per page, with the same result codes as the folder listing.
     */
    @Deprecated
    public void getAllPhotoListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String sortBy, String sortAcs, String mediaType, String usedChannelId, int pageNo, QBW_CommandResultController mcr) {
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");
                ByteArrayInputStream inputStream = null;
                // The media type is inserted raw right after from=gphone, so it must already carry
                // its own leading "&" or be empty.
                String commandString = "://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
                CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(),  pageNo, session.getSid(), sortBy, sortAcs, mediaType, usedChannelId);

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, 30000, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {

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
     * Chooses the list type by input. A non-empty nodeId gives face photos. Otherwise faceFlag 0
     * gives album photos, 1 gives album videos, and any other value gives all media of the album.
     * Result codes are the same as the folder listing.
     */
    @Deprecated
    public void getAlbumPhotoVideoListXML(QCL_Session session, ResultEventObjectListener resultEventObj, int pageNo, int faceFlag, String albumId, String nodeId, String sortBy, String sortAcs, String mediaTypeViewString, String usedChannelId, QBW_CommandResultController mcr) {
        DebugLog.log("getAlbumPhotoVideoListXML:" + albumId);
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerListV3 handler;
                XMLGetListData tempData;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");
                ByteArrayInputStream inputStream = null;

                String commandString;


                if (!nodeId.isEmpty()) {
                    commandString = "://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&nid=%s&c=99&s=%s&sd=%s&from=gphone&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), pageNo, session.getSid(), nodeId, sortBy, sortAcs, mediaTypeViewString, usedChannelId);
                } else {
                    if (faceFlag == 0) {
                        commandString = "://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, usedChannelId);
                    } else if (faceFlag == 1) {
                        commandString = "://%s:%s/photo/api/list.php?t=albumVideos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, usedChannelId);
                    } else {
                        commandString = "://%s:%s/photo/api/list.php?t=allMedia&a=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s";
                        CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, pageNo, session.getSid(), sortBy, sortAcs, mediaTypeViewString, usedChannelId);
                    }

                    // This cancellation check runs only on the album branch. The face branch goes
                    // straight to the request.
                    if (mcr != null && mcr.isCancelled()) {
                        return;
                    }
                }

                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, 30000, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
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
     * Lists photos of one album with the same result codes as the other list calls.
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

                commandString = "://%s:%s/photo/api/list.php?t=albumPhotos&a=%s&p=%d&c=99&sid=%s&s=%s&sd=%s&from=gphone%s&h=%s";
                CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), albumId, session.getSid(), sortBy, sortAcs);

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (isTVRemoteServer) CmdString += "&show_all=1";
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, 30000, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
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
     * Lists albums or smart albums with a caller-chosen page size. extraParams is inserted raw
     * after the count, so it must begin with "&" or be empty. Unlike the other list calls, it
     * never adds show_all, and the body is not checked for QDocRoot before parsing.
     */
    public void searchAlbumListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String searchString, String sortBy, String sortAcs, int pageNo, int nCountPerPage, String extraParams, boolean isSmartAlbum, String usedChannelId, QBW_CommandResultController mcr) {
        if (mcr == null || !mcr.isCancelled()) {
            try {
                XMLHandlerAlbum handler;
                XMLGetAlbumData tempData = null;
                String CmdString;

                boolean isSSL = session.getSSL().equals("https://");

                String commandString;
                if (isSmartAlbum) {
                    commandString = "://%s:%s/photo/api/list.php?t=smartAlbums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), session.getSid(), sortBy, sortAcs, pageNo, nCountPerPage, extraParams, usedChannelId);
                } else {
                    commandString = "://%s:%s/photo/api/list.php?t=albums&sid=%s&s=%s&sd=%s&p=%d&c=%d%s&from=gphone&h=%s";
                    CmdString = String.format(commandString, session.getServerHost(), session.getPortInt(), session.getSid(), sortBy, sortAcs, pageNo, nCountPerPage, extraParams, usedChannelId);
                }

                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                //Get the source Data
                String[] result = HelperFunction.Command_Execution(CmdString, isSSL, context, 30000, mcr, session.getServer(),session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer ? true: false);
                if (mcr != null && mcr.isCancelled()) {
                    return;
                }
                if (result != null) {
                    ByteArrayInputStream inputStream = null;
                    if (mcr.getErrorCode() != 81) {
                        resultEventObj.executeFinished(8, null);
                        return;
                    }

                    String tempStr = result[0];
                    if (tempStr == null) {
                        resultEventObj.executeFinished(7, null);
                        return;
                    }


                    //Parsing the data
                    inputStream = new ByteArrayInputStream(result[0].getBytes());

                    // tempData is created before parsing, so a parse exception still delivers a
                    // non-null, possibly empty album list with code 1.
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


                        // The album data is read from a static accessor on XMLHandlerAlbum, not
                        // from the handler instance that was just used for parsing.
                        XMLGettersSettersAlbum XMLObj = XMLHandlerAlbum.getXMLData();
                        if (!XMLObj.getStatus().equals("0")) {
                            resultEventObj.executeFinished(9, null);
                            return;
                        }

                        // The loop runs over the reported data count. Each field list is read at
                        // index i only when that list is non-empty; an empty list leaves the field
                        // as "". A non-empty list shorter than the count throws, and that
                        // exception is reported as code 8.
                        int nCount = XMLObj.getDataCount();

                        if (nCount > 0) {
                            for (int i = 0; i < nCount; i++) {
                                if (mcr != null) {
                                    // The cancellation state is read but not acted on, so the loop
                                    // always finishes all items.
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

                                // For plain albums only types "album" and "palbum" are kept.
                                // Smart-album results are all kept.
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
     * Delegates to the overload with an empty search string, keeping the other arguments as given.
     */
    @Deprecated
    public void getAlbumListXML(QCL_Session session, ResultEventObjectListener resultEventObj, String sortBy, int pageNo, int nCountPerPage, boolean isSP, boolean hasDesCendant, QBW_CommandResultController mcr) {
        getAlbumListXML(session, resultEventObj, "", sortBy, pageNo, nCountPerPage, isSP, hasDesCendant, mcr);
    }
}
