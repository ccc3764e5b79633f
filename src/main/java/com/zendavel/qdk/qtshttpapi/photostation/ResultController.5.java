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
import java.util.Collections;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class ResultController {
    private Context context;
    private boolean isTVRemoteServer = false;

    public void searchTimelineCountListXML(
            QCL_Session session,
            ResultEventObjectListener resultListener,
            int cameraType,
            String extraParams,
            String album,
            String face_id,
            String keyword,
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
            if (!face_id.isEmpty()) {
                service_command = String.format("://%s:%s/photo/api/list.php?t=faceTimeline&sid=%s&nid=%s&from=gphone&h=%s",
                        serverName, session.getPortInt(), session.getSid(), face_id, keyword);
            } else {
                if (cameraType == 0) {        // photos
                    if (album.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), keyword);
                    } else if (album.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import-p&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (album.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if( QCL_FirmwareParserUtil.validNASFWversion("4.1.0",session.getFirmwareVersion()) )
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), album, keyword);
                    else
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), album, keyword);
                } else if (cameraType == 1) {        // videos
                    if (album.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), keyword);
                    } else if (album.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import-v&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (album.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), album, keyword);
                    }
                } else {    // photos and videos
                    if (album.isEmpty()) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), keyword);
                    } else if (album.equals("-2")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline-import&a=-2&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else if (album.equals("-3")) {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&a=-3&sid=%s&from=gphone%s",
                                serverName, session.getPortInt(), session.getSid(), "");
                    } else {
                        service_command = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",
                                serverName, session.getPortInt(), session.getSid(), album, keyword);
                    }
                }
            }
            if (!extraParams.isEmpty()) {
                final String endSubCommand;
                endSubCommand = service_command + extraParams;
                service_command = endSubCommand;
            }

            if (isTVRemoteServer) {
                String subCommand;
                subCommand = service_command + "&show_all=1";
                service_command = subCommand;
            }

            if (resultController != null && resultController.isCancelled())
                return;

            final String[] response_data = HelperFunction.Command_Execution(service_command, isHttps, context, 30000, resultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (resultController != null && resultController.isCancelled())
                return;
            if (response_data != null) {
                if (resultController.getErrorCode() == 81) {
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
                                xmlgettersetters = XMLHandlerTimelineList.getXMLData();
                                status = xmlgettersetters.getStatus();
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
                                            if (cameraType == 2)
                                                photoitem.reverseList();
                                            if (!photoitem.getYear().equals("") && !photoitem.getMonth().equals(""))        //ignore xml items whose year or month is empty
                                                photolistdata.setList(photoitem);
                                        }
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

    @Deprecated
    public void searchTimelineItemListXML(
            QCL_Session session,
            ResultEventObjectListener resultListener,
            int j_countings,
            int cameraType,
            String extraParams,
            String album,
            String face_id,
            String dateInfo,
            String keyword,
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
            if (!face_id.isEmpty()) {
                if (dateInfo.isEmpty()) {
                    service_command = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&nid=%s&from=gphone&h=%s",
                            serverName, session.getPortInt(), j_countings, session.getSid(), face_id, keyword);
                } else {
                    final String utf8dateInfo;
                    utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                    service_command = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                            serverName, session.getPortInt(), j_countings, session.getSid(), utf8dateInfo, face_id, keyword);
                }
            } else {
                if (cameraType == 0) {
                    if (album.isEmpty()) {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), utf8dateInfo, keyword);
                        }
                    } else {
                        if (album.equals("-2")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                        } else if (album.equals("-3")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                        } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", session.getFirmwareVersion())) {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, keyword);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, utf8dateInfo, keyword);
                            }
                        } else {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, keyword);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, utf8dateInfo, keyword);
                            }
                        }
                    }
                } else if (cameraType == 1) {
                    if (album.isEmpty()) {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword);
                        } else {
                            if (album.equals("-2")) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                            } else if (album.equals("-3")) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), utf8dateInfo, keyword);
                            }
                        }
                    } else {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), album, keyword);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), album, utf8dateInfo, keyword);
                        }
                    }
                } else {        // photos and videos
                    if (album.isEmpty()) {
                        if (dateInfo.isEmpty()) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword);
                        } else {
                            final String utf8dateInfo;
                            utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), utf8dateInfo, keyword);
                        }
                    } else {
                        if (album.equals("-2")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                        } else if (album.equals("-3")) {
                            service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",
                                    serverName, session.getPortInt(), j_countings, session.getSid(), keyword, "");
                        } else {
                            if (dateInfo.isEmpty()) {
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, keyword);
                            } else {
                                final String utf8dateInfo;
                                utf8dateInfo = replaceBlank(URLEncoder.encode(dateInfo, "UTF-8"));
                                service_command = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",
                                        serverName, session.getPortInt(), j_countings, session.getSid(), album, utf8dateInfo, keyword);
                            }
                        }
                    }
                }
            }

            if (!extraParams.isEmpty()) {
                final String endSubCommand;
                endSubCommand = service_command + extraParams;
                service_command = endSubCommand;
            }

            if (isTVRemoteServer) {
                String subCommand;
                subCommand = service_command + "&show_all=1";
                service_command = subCommand;
            }

            if (resultController != null && resultController.isCancelled())
                return;

            final String[] response_data = HelperFunction.Command_Execution(service_command, isHttps, context, 30000, resultController, session.getServer(), session.getServerHost().equals(QCL_Server.QTS_HOST) && isTVRemoteServer);
            if (resultController != null && resultController.isCancelled())
                return;
            if (response_data != null) {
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
                                status = xmlhandler_newlist.getStatus();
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

}
