package com.zendavel.qdk.qtshttp.videostationpro;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.zendavel.qdk.qtshttp.ExtraStationInterface;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.QtsHttpConnection;
import com.zendavel.qdk.qtshttp.QtsHttpResponse;
import com.zendavel.qdk.qtshttp.QtsHttpSession;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkInfo;
import com.zendavel.qdk.qtshttp.videostationpro.definedata.VSSharelinkResponse;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Video Station client that builds request URLs from the session's scheme, host, port and SID,
 * maps transport result codes 84/96, 101 and 102 to typed exceptions, and parses the JSON or XML
 * reply.
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {

    /**
     * Rotation values in a fixed order; they are parcelled as-is.
     */
    private int[] degreeValue = new int[]{-1, 90, 180, 270, 360};
    /**
     * Each bit lines up with the label at the same index in transCodeMaskValue, e.g. 8 is "720P"
     * and 32 is "original".
     */
    private int[] transCodeBitMask = {1, 2, 4, 8, 16, 32};
    private String[] transCodeMaskValue = {"240P", "360P", "480P", "720P", "1080P", "original"};
    private QtsHttpSession mSession;
    private VSStationInfo stationInfo;
    private String sid;
    private int mTimeout;

    private boolean isGetListWithoutThumbIndex = false;

    @Override
    public boolean addShareFolder(String folderName, boolean isCreateOnNAS, int volumeIdOrPoolId, QtsHttpCancelController cancelController) throws Exception {
        if (TextUtils.isEmpty(folderName)) {
            return false;
        } else {
            // The server id must be at least 1, so 0 or a negative value quietly targets id 1 and
            // never reaches the server as given.
            if (volumeIdOrPoolId < 1){
                // set volumeIdOrPoolId to 1 if under 1
                volumeIdOrPoolId=1;
            }
            QtsHttpResponse qsHttpResponse = null;
            boolean isCreateShareFolderSuccess = false;
            String urlPrefix = null;

            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // The name is encoded before it goes into the query, so spaces, '&' and '=' cannot
            // break the parameter list; the logged name is the encoded form.
            folderName = URLEncoder.encode(folderName, "UTF-8");
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder nsfn:" + folderName);
            String params = String.format("a=create_share_folder&sid=%s&nsfn=%s&json=1", mSession.getSID(), folderName);
            // The same number is sent as volumeValue when creating on the NAS and as poolID
            // otherwise.
            if (isCreateOnNAS) {
                params += String.format("&volumeValue=%d", volumeIdOrPoolId);
            } else {
                params += String.format("&poolID=%d", volumeIdOrPoolId);
            }
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            // Codes 84 and 96 give a generic HTTP failure, 101 a missing server and 102 a
            // certificate error; any other code falls through to reading the body.
            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] addShareFolder jsonString:" + jsonString);
            // An empty or missing body, or one without "status", leaves the result false, so false
            // covers both a refusal and an unreadable reply.
            if (!TextUtils.isEmpty(jsonString)) {
                QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
                if (jsonParser.hasTagValue("status")) {
                    // Only the exact string "0" counts as success; any other status value is a
                    // failure.
                    if (jsonParser.getTagValue("status").equals("0")) {
                        isCreateShareFolderSuccess = true;
                    }
                }
            }
            return isCreateShareFolderSuccess;
        }
    }

    @Override
    public boolean setMMCSource(String filePath, QtsHttpCancelController cancelController) throws Exception {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            QtsHttpResponse qsHttpResponse = null;
            boolean isSetMMCSourceSuccess = false;
            String urlPrefix = null;

            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // The path is encoded so that '/' and other reserved characters stay inside the fp
            // value.
            filePath = URLEncoder.encode(filePath, "UTF-8");
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource fp:" + filePath);
            String params = String.format("a=add_mf&sid=%s", mSession.getSID());
            params += String.format("&fp=%s&vt=0&aa=1&json=1", filePath);
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMMCSource jsonString:" + jsonString);
            if (!TextUtils.isEmpty(jsonString)) {
                QCL_JsonParser jsonParser = new QCL_JsonParser(jsonString);
                if (jsonParser.hasTagValue("status")) {
                    if (jsonParser.getTagValue("status").equals("0")) {
                        isSetMMCSourceSuccess = true;
                    }
                }
            }
            return isSetMMCSourceSuccess;
        }
    }

    @Override
    public VSSharelinkResponse createShareLink(VSSharelinkInfo shareLinkInfo, QtsHttpCancelController cancelController) throws Exception {
        VSSharelinkResponse vsSharelinkResponse = null;
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;

        try {
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // Only the name is encoded; expire and config are inserted as given, so they must
            // already be safe for a query string.
            String shareLinkName = URLEncoder.encode(shareLinkInfo.getName(), "UTF-8");
            String params = String.format("a=createLink&sid=%s&json=1&name=%s&expire=%s&config=%s",
                    mSession.getSID(), shareLinkName, shareLinkInfo.getExpire(), shareLinkInfo.getConfig());
            String destFullUrl = urlWithoutParam + "/video/api/" + "album.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }

            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }

            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    vsSharelinkResponse = getConfiguredObjectMapper().readValue(jsonString, VSSharelinkResponse.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] createShareLink vsSharelinkResponse:" + vsSharelinkResponse);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return vsSharelinkResponse;
    }

    @Override
    public VSVolumeInfo getVolumeList(QtsHttpCancelController cancelController) throws Exception {
        VSVolumeInfo vsVolumeInfo = null;
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;

        try {
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            String params = String.format("a=get_volume_info&sid=%s&json=1", mSession.getSID());
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }

            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }

            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    vsVolumeInfo = getConfiguredObjectMapper().readValue(jsonString, VSVolumeInfo.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] getVolumeList vsVolumeInfo:" + vsVolumeInfo);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return vsVolumeInfo;
    }

    @Override
    public VSShareFolderInfo getShareFolderList(QtsHttpCancelController cancelController) throws Exception {
        VSShareFolderInfo vsShareFolderInfo = null;
        QtsHttpResponse qsHttpResponse = null;

        try {
            String urlPrefix = null;
            if (mSession.isSecureConnection()) {
                urlPrefix = "https://";
            } else {
                urlPrefix = "http://";
            }
            String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
            // dir is sent empty on purpose, which asks for the list from the top level.
            String params = String.format("a=get_af&sid=%s&dir=&json=1", mSession.getSID());
            String destFullUrl = urlWithoutParam + "/video/api/" + "utility.php?" + params;
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList destUrl:" + destFullUrl);
            qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
            int ret = qsHttpResponse.getResponseCode();

            if (ret == 84 || ret == 96) {
                throw new QtsHttpException();
            }
            if (ret == 101) {
                throw new QtsHttpServerNotExistException();
            }
            if (ret == 102) {
                throw new QtsHttpSSLCertificateException();
            }

            String jsonString = qsHttpResponse.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList jsonString:" + jsonString);

            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    vsShareFolderInfo = getConfiguredObjectMapper().readValue(jsonString, VSShareFolderInfo.class);
                    DebugLog.log("[QNAP-QDK]------[QNAP-Video] getShareFolderList vsShareFolderInfo:" + vsShareFolderInfo);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(e);
        }

        return vsShareFolderInfo;
    }

    /**
     * This order of fields is the wire format; whatever reads the parcel must read them back in
     * this same order. mSession is not written, so a restored object needs a session set before
     * any request.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeIntArray(degreeValue);
        out.writeIntArray(transCodeBitMask);
        out.writeStringArray(transCodeMaskValue);
        out.writeString(sid);
        out.writeParcelable(stationInfo, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        out.writeByte((byte) (isGetListWithoutThumbIndex ? 1 : 0));
        out.writeInt(mTimeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ArrayList<VSBookmarkEntry> getBookmarkList(VSMediaEntry parentFilter, QtsHttpCancelController cancelController) throws Exception {
        QtsHttpResponse qsHttpResponse = null;
        String urlPrefix = null;
        if (mSession.isSecureConnection()) {
            urlPrefix = "https://";
        } else {
            urlPrefix = "http://";
        }
        String urlWithoutParam = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum());
        // The media id goes in unencoded, and a null parentFilter throws here before any request
        // is sent.
        String params = String.format("a=get_bookmark&sid=%s&f=%s", mSession.getSID(), parentFilter.getMediaId());
        String destFullUrl = urlWithoutParam + "/video/api/" + "video.php?" + params;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getBookmarkList destUrl:" + destFullUrl);
        qsHttpResponse = QtsHttpConnection.setRequest(mSession, destFullUrl, cancelController);
        int ret = qsHttpResponse.getResponseCode();

        if (ret == 84 || ret == 96) {
            throw new QtsHttpException();
        }

        if (ret == 101) {
            throw new QtsHttpServerNotExistException();
        }

        if (ret == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlstring = qsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getBookmarkList xmlstring:" + xmlstring);
        // A null body throws here; the body is turned into bytes with the platform default
        // charset.
        ByteArrayInputStream input = new ByteArrayInputStream(xmlstring.getBytes());
        VSXmlBookmarkListParser mTitleParser = null;
        XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        if (xmlReader != null) {
            // do not resolve external entities from the server response
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            mTitleParser = new VSXmlBookmarkListParser();
            xmlReader.setContentHandler(mTitleParser);
            InputSource is = new InputSource();
            is.setByteStream(input);
            xmlReader.parse(is);
            // The result is read through a static accessor, so it comes from shared parser state
            // rather than from this handler instance.
            VSXmlBookmarkListResult xmlResult = VSXmlBookmarkListParser.getXMLData();

            // Any status other than "0" returns null rather than an empty list.
            if (xmlResult.getStatus().equals("0")) {
                ArrayList<VSBookmarkEntry> bookmarkItemSet = new ArrayList<>();
                int xmlItemCount = xmlResult.getItemCount();
                for (int i = 0; i < xmlItemCount; i++) {
                    VSBookmarkEntry bookmarkEntry = new VSBookmarkEntry();
                    // Each field list is indexed by the item count; an empty list fills every
                    // entry with a default ("" or 0), but a list that is non-empty yet shorter
                    // than the count throws.
                    bookmarkEntry.setBid(xmlResult.getBid().size() > 0 ? (String) xmlResult.getBid().get(i) : "");
                    bookmarkEntry.setPosition(xmlResult.getPosition().size() > 0 ? ((Float) xmlResult.getPosition().get(i)).floatValue() : 0.0F);
                    bookmarkEntry.setMarkName(xmlResult.getMarkName().size() > 0 ? (String) xmlResult.getMarkName().get(i) : "");
                    bookmarkItemSet.add(bookmarkEntry);
                }
                return bookmarkItemSet;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
