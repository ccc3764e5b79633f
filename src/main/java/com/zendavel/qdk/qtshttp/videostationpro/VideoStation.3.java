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
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * The VideoStation implementation
 * 
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {

    private QtsHttpSession mSession = null;

    // degree mask
    private int degreeValue[] = {-1, 90, 180, 270, 360};

    // transcode bit mask
    private int transCodeBitMask[] = {1, 2, 4, 8, 16, 32};

    private String transCodeMaskValue[] = {"240P", "360P", "480P", "720P", "1080P", "original"};

    @Override
    public VSUserQuota getUserQuota(String serialNumber, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String userQuotaUrl = "%s/video/api/user.php?";
        String formatString = "a=query_user_quota&sid=%s&sn=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), serialNumber);
        String destUrl = String.format("%s%s", String.format(userQuotaUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getUserQuota destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getUserQuota xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        VSUserQuota object = new VSUserQuota();

        if (status == 1) {
            object.setQuotaUsed(commonFunctions.getTagValue("quota_used") != null && !commonFunctions.getTagValue("quota_used").equals("") ? Integer.parseInt(commonFunctions.getTagValue("quota_used")) : -1);
            object.setQuotaLimit(commonFunctions.getTagValue("quota_limit") != null && !commonFunctions.getTagValue("quota_limit").equals("") ? Integer.parseInt(commonFunctions.getTagValue("quota_limit")) : -1);
        } else
            throw new QtsHttpParameterInvalidException();

        return object;
    }

    @Override
    public void setTitle(VSMediaEntry mediaEntry, String title, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setTitle&sid=%s&f=%s&title=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(title, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setTitle destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setTitle xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    @Override
    public void setRating(VSMediaEntry mediaEntry, String rating, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setRatings&sid=%s&f=%s&rating=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), rating);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setRating destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setRating xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    @Override
    public void setComment(VSMediaEntry mediaEntry, String comment, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setComment&sid=%s&f=%s&comment=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(comment, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setComment destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setComment xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    @Override
    public void setKeyword(VSMediaEntry mediaEntry, String keyword, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setKeyword&sid=%s&f=%s&keyword=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), URLEncoder.encode(keyword, "UTF-8"));
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setKeyword destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setKeyword xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();
    }

    @Override
    public void setColorLabel(VSMediaEntry mediaEntry, int colorLabelIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setColorLabel&sid=%s&f=%s&color=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), mediaEntry.getMediaId(), colorLabelIndex);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setColorLabel destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setColorLabel xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    @Override
    public void setClassification(VSMediaEntry vsMediaEntry, int classificationIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=setvideotype&sid=%s&f=%s&vt=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), classificationIndex);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setClassification destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setClassification xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    @Override
    public void addVideoTranscode(VSMediaEntry vsMediaEntry, int degreeIndex, int transCodeIndex, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);

        int degreeMask = degreeValue[degreeIndex];

        StringBuilder transCodeMask = new StringBuilder();
        for (int i = 0; i < transCodeBitMask.length; i++) {
            if ((transCodeBitMask[i] & transCodeIndex) > 0)
                transCodeMask.append(transCodeMaskValue[i] + "|");
        }
        // remove the last "|"
        transCodeMask.deleteCharAt(transCodeMask.length() - 1);

        String formatString = "a=transcode&sid=%s&f=%s&degree=%s&mask=%s";
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), degreeMask, transCodeMask.toString());
        String destUrl = String.format(videoUrl, baseUrl) + parameter;

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] videoTransCode destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] videoTransCode xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));

        if (status != 0)
            throw new QtsHttpParameterInvalidException();

    }

    @Override
    public long getSeekStartTime(VSMediaEntry vsMediaEntry, long seekSecond, QtsHttpCancelController cancelController) throws Exception {

        if (!isLogin())
            throw new QtsHttpNotAuthorizedException();

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/video.php?";
        String formatString = "a=get_start_second&sid=%s&f=%s&ss=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID(), vsMediaEntry.getMediaId(), seekSecond);
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSeekStartTime destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getSeekStartTime xmlstring:" + xmlString);

        QCL_CommonFunctions commonFunctions = new QCL_CommonFunctions(xmlString);

        int status = Integer.parseInt(commonFunctions.getTagValue("status"));
        if (status != 0)
            throw new QtsHttpParameterInvalidException();

        String secondString = commonFunctions.getTagValue("second");
        if (secondString.contains("."))
            return Math.round(Float.parseFloat(secondString));
        else
            return Long.parseLong(secondString);
    }

    @Override
    public ArrayList<VSClassificationEntry> getClassificationList(QtsHttpCancelController cancelController) throws Exception {

        String sslSymbol = mSession.isSecureConnection() ? "https://" : "http://";
        int portNum = mSession.isSecureConnection() ? mSession.getSSLPortNum() : mSession.getPortNum();
        String videoUrl = "%s/video/api/utility.php?";
        String formatString = "a=get_full_subtype_list&sid=%s";
        String baseUrl = String.format("%s%s:%s", sslSymbol, mSession.getHostName(), portNum);
        String parameter = String.format(formatString, mSession.getSID());
        String destUrl = String.format("%s%s", String.format(videoUrl, baseUrl), parameter);

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getClassificationList destUrl:" + destUrl);

        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int errorCode = response.getResponseCode();

        if (errorCode == 84 || errorCode == 96) {
            throw new QtsHttpException();
        } else if (errorCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (errorCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }

        String xmlString = response.getContent();

        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getClassificationList xmlstring:" + xmlString);

        InputStream stream = new ByteArrayInputStream(xmlString.getBytes());

        SAXParserFactory sx = SAXParserFactory.newInstance();
        SAXParser sp = sx.newSAXParser();
        XMLReader xr = sp.getXMLReader();

        VSXmlClassificationListParser xmlHandler;
        VSXmlClassificationListResult xmlData;

        if (xr != null) {
            xmlHandler = new VSXmlClassificationListParser();
            xr.setContentHandler(xmlHandler);
            InputSource data = new InputSource();
            data.setByteStream(stream);
            xr.parse(data);
        } else
            return null;

        xmlData = VSXmlClassificationListParser.getXMLData();
        if (xmlData.getStatus().equals("0")) {
            int arrayItemCount = xmlData.getItemCount();
            ArrayList<VSClassificationEntry> vsCollarArrayList = new ArrayList<>();
            for (int i = 0; i < arrayItemCount; i++) {
                VSClassificationEntry object = new VSClassificationEntry();
                if (!xmlData.getId().get(i).isEmpty()) {

                    object.setId(xmlData.getId().size() > 0 ? xmlData.getId().get(i) : "");
                    object.setName(xmlData.getName().size() > 0 ? xmlData.getName().get(i) : "");
                    object.setDisplayOrder(xmlData.getDisplayOrder().size() > 0 ? xmlData.getDisplayOrder().get(i) : "");
                    object.setIsHidden(xmlData.getIsHidden().size() > 0 ? xmlData.getIsHidden().get(i) : "");
                    object.setDbSource(xmlData.getDbSource().size() > 0 ? xmlData.getDbSource().get(i) : "");
                    object.setDbLang(xmlData.getDbLang().size() > 0 ? xmlData.getDbLang().get(i) : "");
                    object.setInternalSubType(xmlData.getInternalSubType().size() > 0 ? xmlData.getInternalSubType().get(i) : "");

                    vsCollarArrayList.add(object);
                }
            }
            return vsCollarArrayList;
        }
        return null;
    }

    /**
     * Compares two firmware versions.
     * 1) If the firmware version of the NAS is lower than the one we want to check, return -1.
     * 2) If they have the same firmware version, return 0.
     * 3) If the firmware version of the NAS is higher than the one we want to check, return 1.
     * 4) If input variables are wrong, It will return -2.
     *
     * @param FWVersionCheck The firmware version that we want to check. ex: "2.3"
     * @param FWVersionNAS The firmware version that retrieve from the NAS
     * @return the comparison result described above
     */
    public static int compareNASFWversion(String FWVersionCheck, String FWVersionNAS) {
        try {
            String extractCheckFWvalue = extractNumericNASFirmwareVersion(FWVersionCheck);
            String extractNasFWvalue = extractNumericNASFirmwareVersion(FWVersionNAS);
            DebugLog.log("extracted Check FW: " + extractCheckFWvalue);
            DebugLog.log("extracted Nas FW: " + extractNasFWvalue);

            if (extractCheckFWvalue.equals("") || extractNasFWvalue.equals(""))
                return -2;

            String buildFWCheckValue = extractCheckFWvalue.replace(".", "0");
            String buildFWNAsValue = extractNasFWvalue.replace(".", "0");
            int FWCheckValue = Integer.valueOf(buildFWCheckValue);
            int FWNasValue = Integer.valueOf(buildFWNAsValue);

            if (FWNasValue < FWCheckValue)
                return -1;
            else if (FWNasValue > FWCheckValue)
                return 1;
            else
                return 0;
        } catch (Exception e) {
            DebugLog.log(e);
            return -2;
        }
    }

    /**
     * This function will extract the first three numeric parts from the String value.
     * It stops at the first part that is not a number.
     * For example: It will get "2.3.10" from "2.3.10.1"
     *
     * @param FWVersion The firmware version that obtaining from the NAS or from the input value
     * @return the version value (ex. "2.3.1")
     */
    private static String extractNumericNASFirmwareVersion(String FWVersion) {
        String FWValue = "";
        if (FWVersion == null || FWVersion.equals(""))
            return FWValue;

        String tempFWValue[] = FWVersion.split("\\.");
        for (int i = 0; i < 3; i++) {
            try {
                if (i < tempFWValue.length && Integer.valueOf(tempFWValue[i]) > -1) {
                    FWValue = FWValue + tempFWValue[i];
                    if (i < 2)
                        FWValue = FWValue + ".";
                }
            } catch (Exception nbe) {
                DebugLog.log(nbe);
                break;
            }
        }
        return FWValue;
    }

}
