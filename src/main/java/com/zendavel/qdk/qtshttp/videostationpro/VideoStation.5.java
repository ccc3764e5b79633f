package com.zendavel.qdk.qtshttp.videostationpro;
import android.os.Parcelable;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpPermissionDeniedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable{

    private QtsHttpSession mSession;
    private int mTimeout;
    private boolean isGetListWithoutThumbIndex = false;
    
    /**
     * Requests mode 0 (count) from the shared collection query and returns only the data count. A
     * session that is not logged in fails with NotAuthorized before any request is made.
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
                // External general and parameter entities are turned off before parsing the
                // server's XML, so entity declarations in the response cannot pull in outside
                // resources.
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                reader.setContentHandler(new VSXmlCollectionParser());
                InputSource inputSource = new InputSource();
                inputSource.setByteStream(is);
                reader.parse(inputSource);
            } else {
                // If the parser yields no reader, the caller gets an empty count instead of an
                // exception.
                return recordCount;
            }


            // The result is read through a static accessor rather than from the handler instance
            // just created, so it reflects whatever the last parse stored. Concurrent calls can
            // therefore see each other's data.
            collectionResult = VSXmlCollectionParser.getXMLData();
            // Any status other than "0", including a missing one, is reported as an invalid
            // parameter.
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
     * Requests mode 1 (list) from the same query as the count call and builds one entry per
     * reported record. It returns an empty list when dataCount is 0 or no reader is available.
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

                    // Each per-field list is either empty (field absent, default used) or indexed
                    // by position. A non-empty list shorter than dataCount throws IndexOutOfBounds
                    // rather than falling back to the default.
                    collectionItem.setCollecionId(collectionResult.getiVideoAlbumId().size() > 0 ? collectionResult.getiVideoAlbumId().get(index) : "");
                    collectionItem.setCollectionTitle(collectionResult.getcAlbumTitle().size() > 0 ? collectionResult.getcAlbumTitle().get(index) : "");
                    collectionItem.setDateCreated(collectionResult.getDateCreated().size() > 0 ? collectionResult.getDateCreated().get(index) : "");
                    collectionItem.setDateModified(collectionResult.getDateModified().size() > 0 ? collectionResult.getDateModified().get(index) : "");

                    // "album" must match exactly, while any type containing "smart" maps to 1. Any
                    // other type leaves the entry's default collection type unchanged.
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
                    // Empty text maps to 0, but any other non-numeric text makes Integer.parseInt
                    // throw NumberFormatException, which aborts the whole list.
                    collectionItem.setVideoCount(collectionResult.getVideoCount().size() > 0 && collectionResult.getVideoCount().get(index).equals("") == false ? Integer.parseInt(collectionResult.getVideoCount().get(index)) : 0);
                    collectionItem.setCoverWidth(collectionResult.getCoverWidth().size() > 0 && collectionResult.getCoverWidth().get(index).equals("") == false ? Integer.parseInt(collectionResult.getCoverWidth().get(index)) : 0);
                    collectionItem.setCoverHeight(collectionResult.getCoverHeight().size() > 0 && collectionResult.getCoverHeight().get(index).equals("") == false ? Integer.parseInt(collectionResult.getCoverHeight().get(index)) : 0);
                    collectionItem.setCoverCode(collectionResult.getCoverCode().size() > 0 ? collectionResult.getCoverCode().get(index) : "");
                    // The flag is true for any text other than "", "0" or "false", so "1", "true"
                    // and "yes" all count as set.
                    collectionItem.setIsQtsWall(collectionResult.getQts().size() > 0 && collectionResult.getQts().get(index).equals("") == false && collectionResult.getQts().get(index).equals("0") == false && collectionResult.getQts().get(index).equals("false") == false  ? true : false);
                    collectionItem.setIsShared(collectionResult.getShared().size() > 0 && collectionResult.getShared().get(index).equals("") == false && collectionResult.getShared().get(index).equals("0") == false && collectionResult.getShared().get(index).equals("false") == false ? true : false);
                    collectionItem.setIsOpened(collectionResult.getOpened().size() > 0 && collectionResult.getOpened().get(index).equals("") == false && collectionResult.getOpened().get(index).equals("0") == false && collectionResult.getOpened().get(index).equals("false") == false ? true : false);
                    // Only "" and "0" count as false here, so the literal "false" turns this flag
                    // on, unlike the three flags above.
                    collectionItem.setHasEditRightByOwner(collectionResult.getEditbyo().size() > 0 && collectionResult.getEditbyo().get(index).equals("") == false && collectionResult.getEditbyo().get(index).equals("0") == false ? true : false);

                    // Unlike the neighbouring fields, the config list is indexed without a size
                    // check, so it must hold at least dataCount entries or get(index) throws. A
                    // null or empty entry leaves the entry's config at its defaults.
                    if(collectionResult.getConfig().get(index) != null && collectionResult.getConfig().get(index).isEmpty() == false) {

                        QCL_JsonParser jsonParser = new QCL_JsonParser(collectionResult.getConfig().get(index));
                        if(jsonParser.hasTagValue("displayMode")) {
                            String displayMode = jsonParser.getTagValue("displayMode");
                            // An unknown displayMode falls back to 0, the same as "thumb". If the
                            // tag is absent, the existing config value is kept.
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
     * Builds the list.php timeline URL from the session's scheme, host and port. HTTPS uses the
     * SSL port; otherwise the plain port is used.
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
        // A year of "-2" selects the import-timeline listing instead of the regular timeline. For
        // example, year "-2" gives "&t=timeline-import-v".
        if(year.equals(Integer.toString(-2))) {
            srcUrl = srcUrl + "&t=timeline-import-v";
        } else {
            srcUrl = srcUrl+"&t=timeline-v";
        }
        // Types 0 to 2 send h=0..2. Only type 3 sends the year as "a". Any other type adds no
        // selector.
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
        // Search filters are appended only when getAll is true. Types 4 and 5 append the value
        // without URL encoding, so it must already be safe to put in a query string.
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

        // show_all=1 is added only when the instance flag is set. The flag starts out false.
        if (isGetListWithoutThumbIndex){
            srcUrl = srcUrl + "&show_all=1";
        }


        // The sid value is masked with *** in the logged URL.
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getGeneralTimelineListResponse destUrl:"+srcUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse httpResponse = QtsHttpConnection.setRequest(mSession, srcUrl,cancelController);
        int responseCode = httpResponse.getResponseCode();
        // Codes 84/96, 101 and 102 map to distinct exceptions. Any other code falls through, and
        // its content is returned as is.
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
     * Converts the parsed timeline XML into entries with per-date sublists. A non-numeric count or
     * month throws NumberFormatException, while an empty one maps to 0.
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
                    item.setCount(timelineListResult.getTimelinelist().size() > 0 && ((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getCount().equals("") == false ? Integer.parseInt(((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getCount()) :0);
                    item.setMonth(timelineListResult.getTimelinelist().size() > 0 && ((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getMonth().equals("") == false ? Integer.parseInt(((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getMonth()) :0);
                    item.setYear(timelineListResult.getTimelinelist().size() > 0 ?((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getYear():"");
                    item.setYearMonth(timelineListResult.getTimelinelist().size() >0 ? ((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getYearMonth():"");
                    ArrayList<VSTimeLineDateEntry> dateList = new ArrayList<VSTimeLineDateEntry>();
                    // The date sublist is read from the same timeline item, so an item without
                    // dates gets an empty list.
                    int dateCount = ((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().size();
                    for (int number =0 ; number < dateCount ; number++) {
                        VSTimeLineDateEntry dataItem = new VSTimeLineDateEntry();
                        dataItem.setCount(((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().size() >0 && ((VSXmlDateItem)((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().get(number)).getCount().equals("") == false ? Integer.parseInt(((VSXmlDateItem)((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().get(number)).getCount()) : 0);
                        dataItem.setDate(((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().size()>0 ? ((VSXmlDateItem)((VSXmlTimelineItem)timelineListResult.getTimelinelist().get(index)).getList().get(number)).getDate():"");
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
     * Action 0 adds media, 1 removes media, and 2 adds TV entries. Any other value sends no "a"
     * parameter but still sends the media ids.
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

            // The album id is appended without encoding.
            srcUrl = srcUrl +"&album="+collection.getCollecionId();
            String split = "";
            int mediaCount = 0;
            // TV ids go out as repeated e[] parameters and media ids as f[]. For example, ids 5
            // and 7 give "&f[]=5&f[]=7". An empty list leaves a trailing "&".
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
            // The status tag must be numeric, or parseInt throws. A status of -202 means
            // permission was denied, and any other non-zero value is treated as an invalid
            // parameter.
            int collectionStatus = Integer.parseInt(commonFunc.getTagValue("status"));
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

                // Getting the player status can block for a long time, so the session timeout is
                // raised to 80000 ms for this one request.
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
                // The configured timeout is restored in finally, so it is reset even when the
                // request throws or is cancelled.
                mSession.setTimeOutMilliseconds(mTimeout);
            }
        } else {
            throw new QtsHttpNotAuthorizedException();
        }

        return xmlString;
    }

    @Override
    public VSMediaInfo getSystemCollectionMediaListByTimeline(int timelineType, String timelineParamter, int sortDirection, int pageSize, int pageIndex, QtsHttpCancelController cancelController) throws Exception {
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

        // The fixed arguments select timeline filtering, with 7 passed where the mode argument
        // sits and the timeline parameter in the matching slot. Only timeline types 0 to 2 are
        // accepted.
        return getGeneralMediaList(type, 0, true, false, "", "", "", timelineParamter, "", 7, sortDirection, 0, "", "", "", "", "", "", pageSize, pageIndex, cancelController);
    }

    @Override
    public VSMediaCount getSystemCollectionMediaCountByTimeline(int timelineType, String timelineParamter, QtsHttpCancelController cancelController) throws Exception {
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

        // The count variant sends fixed sort and page values of 1, so only the total count comes
        // back.
        return getGeneralMediaCount(type, 0, true, false, "", "", "", timelineParamter, "", 7, 1, 0, "", 1, 1, cancelController);
    }

}
