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

/**
 * Builds Photo Station list.php requests from a session, runs them, parses the XML reply and
 * reports through the listener: 1 with data on success, 6 when no XML reader is available, 7 when
 * the reply lacks QDocRoot, 8 on a failed request or any exception, and 9 when the reply status is
 * not "0".
 */
public class ResultController {

    private Context context;
    private boolean isTVRemoteServer  = false;
    
    /**
     * Lists the items of one folder, sorted by fieldName in direction sort, asking for up to 10000
     * entries on page 1.
     */
    @Deprecated
    public void getFileListXML(QCL_Session qcl_session, ResultEventObjectListener listener, String fieldName, String sort, String dir, String request_hash, QBW_CommandResultController controller) {
        if (controller != null && controller.isCancelled())
            return;
        try {
            String xmlURL = "";

            // The folder path is URL-encoded before it is put into the query, so separators and
            // spaces in dir do not split the query string.
            xmlURL = replaceBlank(URLEncoder.encode(dir, "UTF-8")); 

            boolean isSSL;
            if (qcl_session.getSSL().equals("https://")) {
                isSSL = true;
            } else {
                isSSL = false;
            }

            // The URL has no scheme; the leading "://" is completed from isSSL, which is passed
            // separately to Command_Execution.
            xmlURL = String.format("://%s:%s/photo/api/list.php?t=folderItems&sid=%s&s=%s&sd=%s&p=1&dir=%s&from=gphone&h=%s&c=10000",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),fieldName,sort,xmlURL,request_hash);
            if (controller != null && controller.isCancelled())
                return;

            // Appended after formatting so show_all always comes last in the query, after h and c.
            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }

            // The last argument is true only when the session host is QCL_Server.QTS_HOST and this
            // instance targets a TV remote server.
            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, 30000, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;
            if (body != null) {
                // Only error code 81 is accepted as a usable reply here; any other code, even with
                // a body present, is reported as 8.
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
            
            // The QDocRoot check rejects replies such as login pages or HTML errors before
            // parsing, reporting 7 instead of a SAX failure.
            if ((strXML == null) || !strXML.contains("QDocRoot")){
                listener.executeFinished(7, null);
                return;
            }
            
            // The reply is turned back into bytes with the platform default charset before SAX
            // reads it.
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
                    // Each feature is set on its own; if the first throws, the second is never
                    // attempted.
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);

                xmlreader.parse(MyXMLSource);

                // A status other than "0" is treated as a server-side failure and stops before any
                // items are copied.
                String result_code = MyXMLHandler.getStatus();
                
                if (! result_code.equals("0")) {
                    listener.executeFinished(9, null);
                    return;
                }
                MyXMLData.fillItemWith(MyXMLHandler);
                

            } catch (ParserConfigurationException pce) {
                // Parse errors are only printed, so the code still falls through to report 1 with
                // whatever MyXMLData holds, which may be empty.
                pce.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            // Reached on success and after a caught parse error alike; callers cannot tell the two
            // apart by the result code.
            listener.executeFinished(1, MyXMLData);             
            return;

        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

        return;
    }
    
    /**
     * Fetches the month groups for the timeline. A non-empty node_id takes priority over mode and
     * a_id; otherwise mode 0 selects photos, 1 videos, and any other value all media.
     */
    public void getTimelineCountListXML(QCL_Session qcl_session, ResultEventObjectListener listener, int mode, String a_id, String node_id, String request_hash, QBW_CommandResultController controller) {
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
            if(!node_id.isEmpty()){
                xmlURL = String.format("://%s:%s/photo/api/list.php?t=faceTimeline&sid=%s&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), node_id, request_hash);
            } else {
                if ( mode == 0 ) {
                    if(a_id.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), request_hash);
                    } else if (a_id.equals("-2")){
                        // The a_id values "-2" and "-3" use fixed album queries that carry no h
                        // parameter; the trailing "%s" is filled with an empty string.
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import-p&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", qcl_session.getFirmwareVersion())) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-p&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), a_id, request_hash);
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), a_id, request_hash);
                    }
                } else if ( mode == 1 ) {
                    if(a_id.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), request_hash);
                    } else if (a_id.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import-v&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-v&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), a_id, request_hash);
                    }
                } else {
                    if(a_id.isEmpty()){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), request_hash);
                    } else if (a_id.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline-import&a=-2&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&a=-3&sid=%s&from=gphone%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(),"");
                    } else {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=timeline&sid=%s&a=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), qcl_session.getSid(), a_id, request_hash);
                    }
                }
            }
            
            if (controller != null && controller.isCancelled())
                return;

            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }

            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, 30000, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;
            if (body != null) {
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
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);
                xmlreader.parse(MyXMLSource);

                // The parsed data is read through the static XMLHandlerTimelineList.getXMLData(),
                // not through the MyXMLHandler instance.
                XMLGettersSettersTimelineList xmlList = XMLHandlerTimelineList.getXMLData();
                String status = xmlList.getStatus();
                if (! status.equals("0")) {
                    listener.executeFinished(9, null);
                    return;
                }
                int count = xmlList.getTimelinelist().size();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        if((controller != null) && controller.isCancelled()){
                        }
                        XMLTimelineItem empty_item = new XMLTimelineItem();
                        empty_item.clean();
                        XMLTimelineItem item = xmlList.getTimeline(i);
                        // In mode 2 each group's list is reversed before it is sorted by date
                        // below.
                        if ( mode == 2 ) {
                            item.reverseList();
                        }
                        // Spaces are stripped before the emptiness test, so a year or month made
                        // only of spaces counts as missing and that group is dropped.
                        String year = item.getYear().replace(" ","");
                        String month = item.getMonth().replace(" ","");
                        if ( !year.equals("") && !month.equals("") ) {
                            // Each kept group is sorted newest first before it is added.
                            item.sortDateListDsc();
                            MyXMLData.setList(item);
                        }
                    }
                    // Groups are put in the reverse of their natural ordering once all of them
                    // have been added; with no groups the list is left untouched.
                    Collections.sort(MyXMLData.getTimelineList(), Collections.reverseOrder());
                }
            } catch (ParserConfigurationException pce) {
                pce.printStackTrace();
            } catch (SAXException se) {
                se.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            listener.executeFinished(1, MyXMLData);                
            return;

        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }

        return;
    }
    
    /**
     * Fetches one page of timeline items, 99 per page, newest first. A non-empty node_id selects
     * face photos; otherwise mode and a_id choose the query as in getTimelineCountListXML, and a
     * non-empty dir adds a d filter.
     */
    public void getTimelineItemListXML(QCL_Session qcl_session, ResultEventObjectListener listener, int page, int mode, String a_id, String node_id, String dir, String request_hash, QBW_CommandResultController controller) {
        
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
            
            // tmp_dir stays empty when dir is empty; every branch that uses it first checks dir,
            // so an empty d parameter is never sent.
            if(!dir.isEmpty()){
                tmp_dir = replaceBlank(URLEncoder.encode(dir, "UTF-8"));
            }
            if (!node_id.equals("")){
                if(dir.isEmpty()){
                    xmlURL = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), node_id, request_hash);
                } else {
                    xmlURL = String.format("://%s:%s/photo/api/list.php?t=facePhotos&p=%d&sid=%s&sd=DESC&c=99&d=%s&nid=%s&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), tmp_dir, node_id, request_hash); 
                }
            } else {
                if ( mode == 0 ) {
                    if(a_id.isEmpty()){
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=photos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), tmp_dir, request_hash);
                        }        
                    } else if (a_id.equals("-2")){
                        // Album "-2" is sorted by dbtime rather than by timeline, unlike every
                        // other branch.
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else if (QCL_FirmwareParserUtil.validNASFWversion("4.1.0", qcl_session.getFirmwareVersion())) {
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumPhotos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, tmp_dir, request_hash);
                        }
                    } else {
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, tmp_dir, request_hash);
                        }
                    }

                } else if ( mode == 1 ) {
                    if(a_id.isEmpty()){
                        if(dir.isEmpty()){
                            // Mode 1 without an album lists videos only; with an album it uses
                            // albumVideos.
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=videos&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), tmp_dir, request_hash);
                        }
                    } else if (a_id.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else {
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=albumVideos&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, tmp_dir, request_hash);
                        }
                    }
                } else {
                    // Any mode other than 0 or 1 queries allMedia in every branch, changing only
                    // the a, s and d parameters.
                    if(a_id.isEmpty()){
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), tmp_dir, request_hash);
                        }
                    } else if (a_id.equals("-2")){
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-2&p=%d&sid=%s&s=dbtime&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else if (a_id.equals("-3")) {
                        xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&a=-3&p=%d&sid=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), request_hash,"");
                    } else {
                        if(dir.isEmpty()){
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, request_hash);
                        } else {
                            xmlURL = String.format("://%s:%s/photo/api/list.php?t=allMedia&p=%d&sid=%s&a=%s&s=timeline&sd=DESC&d=%s&c=99&from=gphone&h=%s",qcl_session.getServerHost(), qcl_session.getPortInt(), page, qcl_session.getSid(), a_id, tmp_dir, request_hash);
                        }
                    }
                }
            }
            
            if (controller != null && controller.isCancelled())
                return;

            if ( isTVRemoteServer ) {
                xmlURL = xmlURL + "&show_all=1";
            }
                
            String[] body = HelperFunction.Command_Execution(xmlURL, isSSL, context, 30000, controller, qcl_session.getServer(), qcl_session.getServerHost().equals(QCL_Server.QTS_HOST)&&isTVRemoteServer);
            if (controller != null && controller.isCancelled())
                return;

            String strXML = null;  
            if (body != null) {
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
                    xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException fe) {
                    // parser does not support these features
                }
                xmlreader.setContentHandler(MyXMLHandler);
                InputSource MyXMLSource = new InputSource();
                MyXMLSource.setByteStream(bais);
                xmlreader.parse(MyXMLSource);

                // Same status rule as the folder listing: anything but "0" reports 9 and no items.
                String result_code = MyXMLHandler.getStatus();
                        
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

            // As in the folder listing, a caught parse error still ends here and reports 1.
            listener.executeFinished(1, MyXMLData);                
            return;
        } catch (Exception e) {
            DebugLog.log(e);
            listener.executeFinished(8, null);
        }
        return;
    }

   
}
