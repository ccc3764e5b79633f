package com.zendavel.qdk.qtshttpapi.photostation;

import android.content.Context;
import android.os.SystemClock;

import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.zendavel.qdk.qtshttpapi.util.ResultEventObjectListener;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ResultController {
    private Context context;
    private boolean isTVRemoteServer = false;

    public void dmcPlay(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        // The URL starts with "://" and has no scheme, so the caller's transport layer must
        // prepend one. The guid and sid are inserted without URL encoding.
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=play&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcStop(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=stop&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcPause(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=pause&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcNext(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=next&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcPrevious(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=prev&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcSeek(String guid, long seekPoint, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=seek&d=%s&s=%d&sid=%s", session.getServerHost(), session.getPortInt(), guid, seekPoint, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcJump(String guid, int SkipPhotoNum, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=jump&o=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), SkipPhotoNum, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    /**
     * The mode argument never appears in the request, so this sends the same "play" command as
     * dmcPlay.
     */
    public void dmcPlayMode(String guid, int mode, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=play&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcVolume(String guid, int volume, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=setVolume&v=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), volume, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcRemovePlayList(String guid, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        // Unlike the other DMC calls, the guid goes in the "t" parameter here, not "d".
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=removePlaylist&t=%s&sid=%s", session.getServerHost(), session.getPortInt(), guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }
    public void dmcSetSlideShowInterval(String guid, long milliseconds, QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        // The interval is sent as a raw millisecond count in "i", with no unit conversion.
        String url_Str = String.format("://%s:%s/photo/api/dmc.php?a=setSlideshowInterval&i=%d&d=%s&sid=%s", session.getServerHost(), session.getPortInt(), milliseconds, guid, session.getSid());
        DmcControllCommandExecute(url_Str, session, resultEventObjectListener, commandResultController);
    }

    /**
     * Both overloads always send with the verb "POST", whatever the method argument holds. They
     * choose Command_SSL, which also receives the server, only when isHttps is true.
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
     * This overload is the same as the one above, except that it passes isRemoteServer on to
     * execute.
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
     * This fetches folder settings and reports the writable folder names with code 1. Code 8 is a
     * transport or error-code failure, 7 is a body that is not QDocRoot, 9 is a rejected status,
     * and 6 means no XML reader was available.
     */
    public void getFolderSetting(QCL_Session session, ResultEventObjectListener resultEventObjectListener, QBW_CommandResultController commandResultController) {
        try {
            String url_Str;
            String[] xml_Response_Result = null;
            String xml_String = null;

            boolean boolen_Https_url = session.getSSL().equals("https://");
            url_Str = String.format("://%s:%s/photo/api/user.php?a=getFolderSettings&from=gphone&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());

            // This local copy shadows the field. The context passed to the command is the
            // controller's own context, which may be null here because nothing in this class
            // assigns it.
            Context context = this.context;
            // The remote-server flag is set only when the session host equals QTS_HOST and this
            // controller's isTVRemoteServer is true. isTVRemoteServer starts false and nothing in
            // this class changes it, so here it stays false.
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, boolen_Https_url, context, 30000, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            // Once the request has been cancelled, the method returns without calling the listener
            // at all. Callers must not wait for a callback after cancelling.
            if (commandResultController != null && commandResultController.isCancelled())
                return;

            if (xml_Response_Result == null) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }
            // The error code is read without a null check on the controller, even though it was
            // null-checked just above. A null controller therefore throws here and lands in the
            // outer catch as code 8. Code 81 is the only value treated as a usable response.
            if (commandResultController.getErrorCode() != 81) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }

            xml_String = xml_Response_Result[0];

            // A body without the QDocRoot marker is reported as 7, kept separate from transport
            // failures (8) and from a status rejected by the server (9).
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

                // This handler reports success as status "1". The list handlers in this class
                // expect "0", so the two conventions must not be swapped when code is shared
                // between them.
                if (QphotoListV2Handler.getStatus().equals("1")) {
                    // only folders the user may write to
                    ArrayList<String> fileList = new ArrayList<>();
                    ArrayList<XMLSettingFolderItem> xml_FileList = QphotoListV2Handler.getDataList();
                    for (int i = 0; i < xml_FileList.size(); i++) {
                        // Only items whose rights string contains "W" are kept, and only their
                        // names are stored. Read-only folders are silently dropped.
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
            resultEventObjectListener.executeFinished(1, result);
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }

    }

    @Deprecated
    public void getAllPhotoListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String asc, String extraFolders, String hashProtectedHomeFolder, int startIndex, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean boolen_Https_url;
            boolen_Https_url = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            String url_Str;
            // extraFolders is appended directly after "from=gphone", so it must be either empty or
            // start with "&". Only the sort and paging values are formatted in; none are
            // URL-encoded here.
            url_Str = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone%s&h=%s", session.getServerHost(), session.getPortInt(), startIndex, session.getSid(), sort, asc, extraFolders, hashProtectedHomeFolder);
            xml_Response_Result = null;
            xml_String = null;

            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, boolen_Https_url, context, 30000, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
                // Same rule as in the other fetches: only error code 81 lets the body through. Any
                // other code, or a null response array, reports 8 before any parsing is tried.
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

                    // Parse exceptions are only printed, so a malformed body still reaches
                    // executeFinished(1, result) below with whatever counts were set before the
                    // failure, possibly none.
                    xr.parse(inputsource);

                    // For list responses, any status other than "0" is reported as code 9, and no
                    // counts are read.
                    if (!QphotoListV2Handler.getStatus().equals("0")) {
                        resultEventObjectListener.executeFinished(9, null);
                        return;
                    } else {
                        // Integer.valueOf throws NumberFormatException on a missing or non-numeric
                        // count. That exception is not among the three caught types, so it reaches
                        // the outer catch and is reported as code 8.
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
                        // A data count of 0 is treated as "not supplied", and the total is rebuilt
                        // from the parts. For example, 3 folders, 10 photos and 2 videos give 15.
                        // A listing that really is empty also sums to 0, so the result is the same
                        // either way.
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

    @Deprecated
    public void getFileListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String sort, String asc, String path, String hashProtectedHomeFolder, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean boolen_Https_url;
            // The path is URL-encoded first and then passed through replaceBlank. The order
            // matters: replaceBlank is applied to the already-encoded text.
            path = URLEncoder.encode(path, "UTF-8");
            path = replaceBlank(path);
            boolen_Https_url = session.getSSL().equals("https://");
            String url_Str;
            // c=10000 asks for the whole folder in one page (p=1), unlike the paged lists
            // elsewhere, which use c=99.
            url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&sid=%s&s=%s&sd=%s&p=1&dir=%s&from=gphone&h=%s&c=10000", session.getServerHost(), session.getPortInt(), session.getSid(), sort, asc, path, hashProtectedHomeFolder);
            String[] xml_Response_Result = null;
            String xml_String = null;
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, boolen_Https_url, context, 30000, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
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
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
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

    @Deprecated
    public void getFolderViewListXML_V2(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String path, String sort, String asc, String hashProtectedHomeFolder, int startIndex, String photoOrVideo, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean boolen_Https_url;
            boolen_Https_url = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            String url_Str;
            String type = "";
            // An empty photoOrVideo adds no media-type filter. Anything else is appended as "&mt="
            // after the URL has been built.
            if (!photoOrVideo.isEmpty()) {
                type = "&mt=" + photoOrVideo;
            }
            xml_Response_Result = null;
            xml_String = null;
            // With no path, firmware 4.1.0 and later uses folderItems, and older firmware uses the
            // folders listing. Both are paged by startIndex.
            if (path.isEmpty()) {
                if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) {
                    url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), startIndex, session.getSid(), sort, asc, hashProtectedHomeFolder);
                } else {
                    url_Str = String.format("://%s:%s/photo/api/list.php?t=folders&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), startIndex, session.getSid(), sort, asc, hashProtectedHomeFolder);
                }
            } else {
                path = URLEncoder.encode(path, "UTF-8");
                path = replaceBlank(path);
                url_Str = String.format("://%s:%s/photo/api/list.php?t=folderItems&dir=%s&p=%d&sid=%s&s=%s&sd=%s&c=99&from=gphone&h=%s", session.getServerHost(), session.getPortInt(), path, startIndex, session.getSid(), sort, asc, hashProtectedHomeFolder);
            }

            // The type suffix is added last, so it must stay a complete "&key=value" fragment.
            url_Str += type;
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, boolen_Https_url, context, 30000, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));
            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            if (xml_Response_Result != null) {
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
                    // The uptime value read here is discarded, so this call has no effect on the
                    // request.
                    SystemClock.uptimeMillis();

                    xr.parse(inputsource);

                    if (!QphotoListV2Handler.getStatus().equals("0")) {
                        resultEventObjectListener.executeFinished(9, null);
                        return;
                    } else {
                        int folderCount = Integer.valueOf(QphotoListV2Handler.getFolderCount());
                        int photoCount = Integer.valueOf(QphotoListV2Handler.getPhotoCount());
                        int videoCount = Integer.valueOf(QphotoListV2Handler.getVideoCount());
                        int dataCount = Integer.valueOf(QphotoListV2Handler.getDataCount());
                        result.setFolderCount(folderCount);
                        result.setPhotoCount(photoCount);
                        result.setVideoCount(videoCount);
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
     * This fetches face info for one file id and, on success, delivers the face item list with
     * code 1. Codes 8, 7 and 9 mean a transport error, a body that is not QDocRoot, and a nonzero
     * status, respectively.
     */
    public void getFaceInPhoto(QCL_Session session, ResultEventObjectListener resultEventObjectListener, String clickFileID, QBW_CommandResultController commandResultController) {
        if (commandResultController != null && commandResultController.isCancelled()) {
            return;
        }
        try {
            boolean boolen_Https_url;
            boolen_Https_url = session.getSSL().equals("https://");

            String[] xml_Response_Result;
            String xml_String;
            xml_String = null;
            String url_Str;
            url_Str = String.format("://%s:%s/photo/api/photo.php?a=getFaceInfo&f=%s&sid=%s", session.getServerHost(), session.getPortInt(), clickFileID, session.getSid());

            if (commandResultController != null && commandResultController.isCancelled()) {
                return;
            }
            Context context = this.context;
            // There is no cancellation check after this fetch. A request cancelled while in flight
            // can still report 8 through the listener.
            xml_Response_Result = HelperFunction.Command_Execution(url_Str, boolen_Https_url, context, 30000, commandResultController, session.getServer(), ((session.getServerHost().equals(QCL_Server.QTS_HOST)) && isTVRemoteServer));

            if (xml_Response_Result == null) {
                resultEventObjectListener.executeFinished(8, null);
                return;
            }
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
            resultEventObjectListener.executeFinished(8, null);
        } catch (Exception e) {
            DebugLog.log(e);
            resultEventObjectListener.executeFinished(8, null);
        }
    }
}
