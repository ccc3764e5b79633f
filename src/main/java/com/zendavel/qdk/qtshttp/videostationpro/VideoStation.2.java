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
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.util.StringTranslator;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Video Station client built on a QtsHttpSession. Requests build their URLs from the session's
 * host, port and SID, while the media URL builders use the separate sid field.
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {

    private String sid;
    private QtsHttpSession mSession;
    private VSStationInfo stationInfo;
    /**
     * Read and written through the interface accessors only. Nothing in this class uses it to
     * change a request.
     */
    private boolean isGetListWithoutThumbIndex = false;

    @Override
    public VSStationInfo getStationInformation() {
        return stationInfo;
    }

    @Override
    public VSStationInfo getStationInformation(QtsHttpCancelController mTaskCtrl) throws Exception {
        String qtsUrlString = "";
        QtsHttpResponse httpResonse;

        // The base URL uses the SSL port for secure sessions and the plain port otherwise. Every
        // request in this class builds it the same way.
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
        // The response codes are checked before the body is read: 84 and 96 throw a generic
        // QtsHttpException, 101 means the server can't be reached and 102 means the SSL
        // certificate was rejected. The other requests below use the same mapping.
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
        // Integer.parseInt throws NumberFormatException if the status tag is missing or not
        // numeric, so a malformed reply fails before any field is read.
        int status = Integer.parseInt(xmlTagResult.getTagValue("status"));
        VSStationInfo videoStationInfo = new VSStationInfo();

        // user.php counts as successful only when status is 1. Anything else throws
        // QtsHttpParameterInvalidException, so callers never get a partly filled VSStationInfo.
        if(status == 1) {
            videoStationInfo.setWritable(xmlTagResult.getTagValue("writable"));
            videoStationInfo.setReadonly(xmlTagResult.getTagValue("readonly"));
            videoStationInfo.setSharedVideosDefaultUpload(xmlTagResult.getTagValue("defaultUpload"));
            // An empty MSP_license tag becomes -1 so it can't be confused with a real license
            // count of 0. A non-empty value that isn't numeric still throws.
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

    @Override
    public String getMediaFileUrl(VSMediaEntry mediaEntry) {
        if(!isLogin() && mediaEntry != null && !mediaEntry.getMediaId().isEmpty()) {
            // Only media of type 2 get a display URL. Other types and null entries give an empty
            // string, never null.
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
        if (!isLogin() && mediaEntry != null && !mediaEntry.getMediaId().isEmpty()) {
            // Type 2 media get t=video added to the thumbnail query. Every other type uses the
            // same URL without t. thumbSize goes in unchecked as the s parameter.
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

    @Override
    public String getPosterUrl(VSMediaEntry mediaEntry) {
        if(isLogin() && mediaEntry != null && mediaEntry.getMediaType() == 2) {
            // The poster URL uses the entry's poster path as f and sends no size parameter.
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

    @Override
    public String getCollectionCoverThumbUrl(VSCollectionEntry collectionEntry, int thumbSize) {
        if(!isLogin() && collectionEntry != null && !collectionEntry.getCollecionId().isEmpty()) {
            // The collection thumbnail is looked up through the collection's cover id, not its own
            // id, and is always requested with t=video.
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
    @Override
    public String getHlsPlayUrl(VSMediaEntry mediaEntry, String streamResolution, long audioTrackID){
        // No checks are made here. A null mediaEntry throws NullPointerException, and the
        // resolution and track id go into the query exactly as given.
        return String.format("%s%s:%s/video/%s.m3u8?sid=%s&tid=%s&s=%s",
                mSession.isSecureConnection() ? "https://" : "http://",
                mSession.getHostName(),
                mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum(),
                mediaEntry.getMediaId(),
                sid,
                audioTrackID,
                streamResolution);
    }

    @Override
    public VSMediaShareUrlList getCollectionShareUrl(VSCollectionEntry collectionEntry, VSNasInfo nasInfo) {
        // Returns null, not an empty list, when the entry is null or has no id. Every host form
        // found in nasInfo gets a plain URL and a second URL built on the HTTPS port.
        if(!isLogin() && collectionEntry != null && !collectionEntry.getCollecionId().isEmpty()) {
            VSMediaShareUrlList shareUrlList = new VSMediaShareUrlList();
            // Each host source is checked on its own, so any combination of the URL fields may
            // stay unset in the returned list.
            if(!nasInfo.getNasLocalIP().isEmpty()) {
                shareUrlList.setNasLocalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                        nasInfo.getNasLocalIP(),
                        nasInfo.getInternalHttpPort(),
                        collectionEntry.getCollecionId()));
                shareUrlList.setSecureNasLocalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                        nasInfo.getNasLocalIP(),
                        nasInfo.getInternalHttpsPort(),
                        collectionEntry.getCollecionId()));
            }
            if(!nasInfo.getNasExternalIP().isEmpty()) {
                    shareUrlList.setNasExternalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getNasExternalIP(),
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId()));
                    shareUrlList.setSecureNasExternalIPUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getNasExternalIP(),
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId()));
            }
            // The DDNS and local-IP lists are only set when the source list is non-null. An empty
            // source list still sets two empty lists.
            if(nasInfo.getDdnsList() != null) {
                ArrayList<String> ddnsUrlList = new ArrayList<>();
                ArrayList<String> securDdnsUrlList = new ArrayList<>();
                for(String ddns : nasInfo.getDdnsList()) {
                    // DDNS names are reached from outside the LAN, so they use the external ports.
                    // Local IPs below use the internal ports.
                    String ddnsUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
                            ddns,
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId());
                    String securDdnsUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
                            ddns,
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId());
                    ddnsUrlList.add(ddnsUrl);
                    securDdnsUrlList.add(securDdnsUrl);
                }
                shareUrlList.setNasDDNSUrlList(ddnsUrlList);
                shareUrlList.setSecureNasDDNSUrlList(securDdnsUrlList);
            }
            // The MyCloud name is paired with the external ports, like the DDNS names.
            if(!nasInfo.getMyCloudNasName().isEmpty()) {
                    shareUrlList.setMyCloudNasNameUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getMyCloudNasName(),
                            nasInfo.getExternalHttpPort(),
                            collectionEntry.getCollecionId()));
                    shareUrlList.setSecureMyCloudNasNameUrl(String.format("http://" + "%s:%s/video/play.php?a=%s",
                            nasInfo.getMyCloudNasName(),
                            nasInfo.getExternalHttpsPort(),
                            collectionEntry.getCollecionId()));
            }
            if(nasInfo.getNasLocalIPList() != null) {
                ArrayList<String> internalUrlList = new ArrayList<>();
                ArrayList<String> securInternalUrlList = new ArrayList<>();
                for(String internalIP : nasInfo.getNasLocalIPList()) {
                    String internalUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
                            internalIP,
                            nasInfo.getInternalHttpPort(),
                            collectionEntry.getCollecionId());
                    String securInternalUrl = String.format("http://" + "%s:%s/video/play.php?a=%s",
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

    @Override
    public VSMediaEntry getMediaInfo(VSMediaEntry mediaEntry, QtsHttpCancelController mTaskCtrl) throws Exception {
        QtsHttpResponse httpResonse;
        String qtsUrlString = "";
        // Unlike the lookup calls above, this one refuses to send the request at all unless
        // isLogin() is true.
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
        // getInfo counts as successful only when status is 0, unlike user.php above, which needs
        // 1. Any other value throws instead of returning a half-filled entry.
        if(status == 0) {
            tempMediaEntry.setAddToDbTime(xmlTagResult.getTagValue("AddToDbTime"));
            // Numeric tags fall back to 0 only when the tag is empty. A present but non-numeric
            // value throws NumberFormatException and aborts the whole call.
            tempMediaEntry.setColorLevel(!xmlTagResult.getTagValue("ColorLevel").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("ColorLevel")) : 0);
            tempMediaEntry.setComment(xmlTagResult.getTagValue("comment"));
            tempMediaEntry.setDateCreated(xmlTagResult.getTagValue("DateCreated"));
            tempMediaEntry.setDateModified(xmlTagResult.getTagValue("DateModified"));
            tempMediaEntry.setDateTime(xmlTagResult.getTagValue("dateTime"));
            tempMediaEntry.setDuration(xmlTagResult.getTagValue("Duration"));
            tempMediaEntry.setFilename(xmlTagResult.getTagValue("cFilename"));
            // File size is parsed as a long because sizes can exceed the int range.
            tempMediaEntry.setFileSize(!xmlTagResult.getTagValue("iFileSize").equals("") ? Long.parseLong(xmlTagResult.getTagValue("iFileSize")) : 0);
            tempMediaEntry.setHeight(!xmlTagResult.getTagValue("iHeight").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("iHeight")) : 0);
            tempMediaEntry.setMediaId(xmlTagResult.getTagValue("id"));
            tempMediaEntry.setImportYearMonthDay(xmlTagResult.getTagValue("ImportYearMonthDay"));
            tempMediaEntry.setKeywords(xmlTagResult.getTagValue("keywords"));
            // Only "folder" (1) and "video" (2) set the media type. Any other value leaves the
            // entry's default type unchanged.
            if(xmlTagResult.getTagValue("MediaType").equals("folder")) {
                tempMediaEntry.setMediaType(1);
            } else if (xmlTagResult.getTagValue("MediaType").equals("video")) {
                tempMediaEntry.setMediaType(2);
            }
            tempMediaEntry.setMime(xmlTagResult.getTagValue("mime"));
            tempMediaEntry.setOrientation(xmlTagResult.getTagValue("Orientation"));
            tempMediaEntry.setMask(!xmlTagResult.getTagValue("mask").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("mask")) : 0);
            // The path is built as prefix plus file name with no separator added, so the prefix
            // must already end where the name begins.
            tempMediaEntry.setPath(xmlTagResult.getTagValue("prefix") + xmlTagResult.getTagValue("cFilename"));
            tempMediaEntry.setPictureTitle(xmlTagResult.getTagValue("cPictureTitle"));
            tempMediaEntry.setPrefix(xmlTagResult.getTagValue("prefix"));
            tempMediaEntry.setRating(!xmlTagResult.getTagValue("rating").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("rating")) : 0);
            tempMediaEntry.setUid(xmlTagResult.getTagValue("uid"));
            tempMediaEntry.setWidth(!xmlTagResult.getTagValue("iWidth").equals("") ? Integer.parseInt(xmlTagResult.getTagValue("iWidth")) : 0);
            tempMediaEntry.setYearMonth(xmlTagResult.getTagValue("YearMonth"));
            tempMediaEntry.setYearMonthDay(xmlTagResult.getTagValue("YearMonthDay"));
            // An empty V240P tag counts as available; only an explicit "0" marks the rendition as
            // missing. The same rule applies to the other renditions and ProjectionType below.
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

    @Override
    public String getMacAddress0(QtsHttpCancelController httpCancelController) throws Exception{
        QtsHttpResponse httpResonse;
        // The user name is URL-encoded as UTF-8 and then passed through replaceBlank before it
        // goes into the query string.
        String encodedUserName = StringTranslator.replaceBlank(URLEncoder.encode(mSession.getUserName(), "UTF-8"));
        String baseUrlString = mSession.isSecureConnection() ? "https" : "http";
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
        // A null body gives an empty string instead of an exception. What the JSON parser returns
        // when MAC0 is absent is left to QCL_JsonParser.
        if (jsonString != null) {
            QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
            return jsonParser.getTagValue("MAC0");
        }else {
            return "";
        }
    }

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
        // getBytes() uses the platform default charset, so non-ASCII text in the reply is decoded
        // by the parser from those bytes.
        InputStream inputStream = new ByteArrayInputStream(xmlstring.getBytes());
        SAXParserFactory mSF = SAXParserFactory.newInstance();
        SAXParser mSP = mSF.newSAXParser();
        XMLReader mXR = mSP.getXMLReader();
        // A parser without an XMLReader gives null, the same result as a non-zero status, so
        // callers can't tell the two apart.
        if(mXR == null)
            return null;
        // Keep external entities in the server response from being resolved, where the parser allows it
        try {
            mXR.setFeature("http://xml.org/sax/features/external-general-entities", false);
            mXR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
        }
        // The parsed result is read back through the static VSXmlTagListParser.getXMLData() rather
        // than through this handler instance, so its value depends on the handler's static state
        // after parse().
        VSXmlTagListParser mXH = new VSXmlTagListParser();
        mXR.setContentHandler(mXH);

        InputSource mIS  = new InputSource();
        mIS.setByteStream(inputStream);
        mXR.parse(mIS);
        VSXmlTagListResult result = VSXmlTagListParser.getXMLData();
        // The keyword list is returned only when the status is the string "0"; every other status
        // gives null.
        if(result.getStatus().equals("0")) {
            return result.getKeyword();
        }
        else {
            return null;
        }
    }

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
        // Both folder names are URL-encoded as UTF-8 so slashes, spaces and other special
        // characters survive in the query string.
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
        // The reply is only logged. No status is checked, so a request that reaches the server
        // returns normally whatever the server reports.
        String xmlstring = httpResonse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] addFolder xmlstring:" + xmlstring);
    }


}
