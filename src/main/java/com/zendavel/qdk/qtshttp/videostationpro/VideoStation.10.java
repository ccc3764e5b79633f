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
import com.zendavel.qdk.qtshttp.exception.QtsHttpRenderNotFoundException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * Client for the DMC player endpoints of Video Station. Every request goes to /video/api/dmc.php
 * on the session's host, carries the session id as "sid", and names the action in "a".
 */
public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {

    private QtsHttpSession mSession;

    @Override
    public void addPlaylistItemOnDMCPlayer(String playlistTag, ArrayList<VSMediaEntry> itemList, QtsHttpCancelController cancelController) throws Exception {
        // Nothing is sent without a logged-in session. The caller gets an authorization exception
        // instead.
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        // HTTPS with the SSL port is the default. Plain HTTP switches to the ordinary port, so the
        // scheme and the port always agree.
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "batch_append_video";
        destUrl = destUrl + "&a=" + cgiName;
        // The playlist tag is appended as given, without URL encoding.
        destUrl = destUrl + "&t=" + playlistTag;
        String addContentParams = "";
        int counter = 0;
        for (int i = 0; i < itemList.size(); i++) {
            counter++;
            // only video items (media type 2) are appended
            if (itemList.get(i).getMediaType() == 2) {
                // counter always equals i + 1, so this is true for every item but the last. With
                // three video items whose ids are a, b and c, the result is
                // "f[]=video|a&f[]=video|b&f[]=video|c", with no trailing separator.
                if (counter != itemList.size()) {
                    addContentParams += "f[]=video|" + itemList.get(i).getMediaId() + "&";
                } else {
                    addContentParams += "f[]=video|" + itemList.get(i).getMediaId();
                }
            }
        }
        // The item parameters come after the "&t=" tag. If itemList is empty or holds no video
        // items, the URL ends with a bare "&".
        destUrl += "&" + addContentParams;
        // The session id is masked before logging so it does not appear in the debug output.
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "addPlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        // Transport-level codes are mapped to exceptions before the body is read. Any other code
        // falls through to XML parsing.
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "addPlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        // The server's status tag decides success. A non-numeric status makes Integer.parseInt
        // throw NumberFormatException.
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        // Any nonzero status is reported as an invalid parameter, whatever the server's actual
        // reason.
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void removePlaylistItemOnDMCPlayer(String playlistTag, int index, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "removeVideoFromPlaylist";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        // The index is passed through unchanged. Its base and range are whatever the server
        // expects.
        destUrl = destUrl + "&p=" + index;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "removePlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "removePlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void reorderPlaylistItemOnDMCPlayer(String playlistTag, int oldIndex, int newIndex, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "reOrderContentPos";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        // Both positions are sent as given. The server does the move.
        destUrl = destUrl + "&op=" + oldIndex;
        destUrl = destUrl + "&np=" + newIndex;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "reorderPlaylistItemOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "reorderPlaylistItemOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public ArrayList<VSMediaEntry> getPlaylistOnDMCPlayer(String playlistTag, int startIndex, int itemCount, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "list_contents_detail";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&t=" + playlistTag;
        // Together, p and c select a window of the playlist: the start position and the number of
        // items.
        destUrl = destUrl + "&p=" + startIndex;
        destUrl = destUrl + "&c=" + itemCount;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "getPlaylistOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "getPlaylistOnDMCPlayer xmlstring:" + xmlStringDetail);
        // getBytes() uses the platform default charset. The parser then detects the encoding from
        // these bytes.
        ByteArrayInputStream is = new ByteArrayInputStream(xmlStringDetail.getBytes());
        javax.xml.parsers.SAXParserFactory factory = null;
        javax.xml.parsers.SAXParser parser;
        org.xml.sax.XMLReader xmlreader;
        factory = javax.xml.parsers.SAXParserFactory.newInstance();
        parser = factory.newSAXParser();
        xmlreader = parser.getXMLReader();
        ArrayList<VSMediaEntry> mediaEntryList = new ArrayList<VSMediaEntry>();
        // If no reader is available, the method returns an empty list without parsing.
        if (xmlreader != null) {
            // do not resolve external entities from the server response
            try {
                xmlreader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlreader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (org.xml.sax.SAXException ignored) {
            }
            VSXmlMediaListParser mediaListParser = new VSXmlMediaListParser();
            xmlreader.setContentHandler(mediaListParser);
            org.xml.sax.InputSource is1 = new org.xml.sax.InputSource();
            is1.setByteStream(is);
            xmlreader.parse(is1);
            VSXmlMediaListResult maniXmlData = mediaListParser.getXMLData();
            // A status other than "0" gives back an empty list rather than an exception. This is
            // unlike the other calls here, which throw on a nonzero status.
            if (maniXmlData.getStatus().equals("0")) {
                int nSize = maniXmlData.getItemCount();
                if (nSize > 0) {
                    for (int idx = 0; idx < nSize; idx++) {
                        VSMediaEntry entry = new VSMediaEntry();
                        // The size() > 0 guard only covers a tag that is missing from the response
                        // altogether. Once a tag is present, its list must hold an entry for every
                        // index up to getItemCount(), or get(idx) throws.
                        entry.setAddToDbTime(maniXmlData.getAddToDbTime().size() > 0 ? maniXmlData.getAddToDbTime().get(idx) : "");
                        // A numeric field that is present but not an integer makes
                        // Integer.parseInt throw NumberFormatException, which aborts the whole
                        // listing.
                        entry.setColorLevel(maniXmlData.getColorLevel().size() > 0 ? Integer.parseInt(maniXmlData.getColorLevel().get(idx)) : 0);
                        entry.setComment(maniXmlData.getComment().size() > 0 ? maniXmlData.getComment().get(idx) : "");
                        entry.setDateCreated(maniXmlData.getDateCreated().size() > 0 ? maniXmlData.getDateCreated().get(idx) : "");
                        entry.setDateModified(maniXmlData.getDateModified().size() > 0 ? maniXmlData.getDateModified().get(idx) : "");
                        entry.setDateTime(maniXmlData.getDateTime().size() > 0 ? maniXmlData.getDateTime().get(idx) : "");
                        entry.setDuration(maniXmlData.getDuration().size() > 0 ? maniXmlData.getDuration().get(idx) : "");
                        entry.setFilename(maniXmlData.getFileName().size() > 0 ? maniXmlData.getFileName().get(idx) : "");
                        // File size is parsed as a long, so sizes above 2 GiB fit.
                        entry.setFileSize(maniXmlData.getFileSize().size() > 0 ? Long.parseLong(maniXmlData.getFileSize().get(idx)) : 0);
                        entry.setHeight(maniXmlData.getHeight().size() > 0 ? Integer.parseInt(maniXmlData.getHeight().get(idx)) : 0);
                        entry.setMediaId(maniXmlData.getId().size() > 0 ? maniXmlData.getId().get(idx) : "");
                        entry.setImportYearMonthDay(maniXmlData.getImportYearMonthDay().size() > 0 ? maniXmlData.getImportYearMonthDay().get(idx) : "");
                        entry.setKeywords(maniXmlData.getKeywords().size() > 0 ? maniXmlData.getKeywords().get(idx) : "");
                        // Only "folder" (1) and "video" (2) are mapped. Any other value, or a
                        // missing tag, leaves the entry's media type at its default.
                        if (maniXmlData.getMediaType().size() > 0 && maniXmlData.getMediaType().get(idx).equals("folder")) {
                            entry.setMediaType(1);
                        } else if (maniXmlData.getMediaType().size() > 0 && maniXmlData.getMediaType().get(idx).equals("video")) {
                            entry.setMediaType(2);
                        }

                        entry.setMime(maniXmlData.getMime().size() > 0 ? maniXmlData.getMime().get(idx) : "");
                        entry.setOrientation(maniXmlData.getOrientation().size() > 0 ? maniXmlData.getOrientation().get(idx) : "");
                        // The path is built by joining prefix and filename directly, with no
                        // separator added. For example, prefix "/Multimedia/" and filename "a.mp4"
                        // give "/Multimedia/a.mp4". If either list is missing, the path is empty.
                        entry.setPath((maniXmlData.getPrefix().size() > 0 && maniXmlData.getFileName().size() > 0) ? (maniXmlData.getPrefix().get(idx) + maniXmlData.getFileName().get(idx)) : "");
                        entry.setPictureTitle(maniXmlData.getPictureTitle().size() > 0 ? maniXmlData.getPictureTitle().get(idx) : "");
                        entry.setPrefix(maniXmlData.getPrefix().size() > 0 ? maniXmlData.getPrefix().get(idx) : "");
                        // Unlike the other integer fields, an empty rating string is accepted and
                        // becomes 0.
                        entry.setRating(maniXmlData.getRating().size() > 0 && !maniXmlData.getRating().get(idx).equals("") ? Integer.parseInt(maniXmlData.getRating().get(idx)) : 0);
                        entry.setUid(maniXmlData.getUid().size() > 0 ? maniXmlData.getUid().get(idx) : "");
                        entry.setWidth(maniXmlData.getWidth().size() > 0 ? Integer.parseInt(maniXmlData.getWidth().get(idx)) : 0);
                        entry.setYearMonth(maniXmlData.getYearMonth().size() > 0 ? maniXmlData.getYearMonth().get(idx) : "");
                        entry.setYearMonthDay(maniXmlData.getYearMonthDay().size() > 0 ? maniXmlData.getYearMonthDay().get(idx) : "");
                        // A resolution counts as available unless the server sends exactly "0". A
                        // missing tag also counts as available.
                        entry.setHasV240p(maniXmlData.getV240P().size() <= 0 || !maniXmlData.getV240P().get(idx).equals("0"));
                        entry.setHasV240p(maniXmlData.getV360P().size() <= 0 || !maniXmlData.getV360P().get(idx).equals("0"));
                        entry.setHasV240p(maniXmlData.getV480P().size() <= 0 || !maniXmlData.getV480P().get(idx).equals("0"));
                        entry.setHasV240p(maniXmlData.getV720P().size() <= 0 || !maniXmlData.getV720P().get(idx).equals("0"));
                        entry.setHasV240p(maniXmlData.getV1080P().size() <= 0 || !maniXmlData.getV1080P().get(idx).equals("0"));
                        entry.setRealPath(maniXmlData.getRealPath().size() > 0 ? maniXmlData.getRealPath().get(idx) : "");
                        // Projection is true unless the tag is present with the value "0". A
                        // missing tag gives true.
                        entry.setProjectionType(!(maniXmlData.getProjectionType().size() > 0 && maniXmlData.getProjectionType().get(idx).equals("0")));
                        mediaEntryList.add(entry);
                    }
                }
            }
        }
        return mediaEntryList;
    }

    @Override
    public VSDMCPlayerStatusEntry getPlayerStatusOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        VSDMCPlayerStatusEntry endEntry = new VSDMCPlayerStatusEntry();
        // Fetching the response is left to the helper. This method only interprets the XML.
        String xmlStringDetail = getPlayerStatusOnDMCPlayerResponse(dmcEntry, cancelController);
        QCL_CommonFunctions rspXml = null;
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        // -4 is checked before the general nonzero test, so callers can tell a missing renderer
        // apart from other failures.
        if (status == -4) {
            throw new QtsHttpRenderNotFoundException();
        }
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
        endEntry.setDeviceName(rspXml.getTagValue("deviceName"));
        endEntry.setPlayerType(rspXml.getTagValue("playerType"));
        String playerState = rspXml.getTagValue("playerState");
        // Play, stop and pause map to 0, 1 and 2, compared without regard to case. Any other state
        // leaves the entry's default in place.
        if (playerState.toLowerCase().equals("play")) {
            endEntry.setPlayerState(0);
        } else if (playerState.toLowerCase().equals("stop")) {
            endEntry.setPlayerState(1);
        } else if (playerState.toLowerCase().equals("pause")) {
            endEntry.setPlayerState(2);
        }
        String playMode = rspXml.getTagValue("playMode");
        // Only "normal" (0) and "repeat" (1) are recognised. Other modes leave the default.
        if (playMode.toLowerCase().equals("normal")) {
            endEntry.setPlayMode(0);
        } else if (playMode.toLowerCase().equals("repeat")) {
            endEntry.setPlayMode(1);
        }
        endEntry.setPlaylistTitle(rspXml.getTagValue("playlistTitle"));
        endEntry.setAppType(rspXml.getTagValue("appType"));
        endEntry.setTrackType(rspXml.getTagValue("trackType"));
        endEntry.setTrackContent(rspXml.getTagValue("trackContent"));
        endEntry.setTrackContentType(rspXml.getTagValue("trackContentType"));
        endEntry.setCurrTrack(rspXml.getTagValue("currTrack"));
        endEntry.setTotalTracks(rspXml.getTagValue("totalTracks"));
        endEntry.setCurrentTime(rspXml.getTagValue("currTime"));
        endEntry.setTotalTime(rspXml.getTagValue("totalTime"));
        endEntry.setPlaylistOwner(rspXml.getTagValue("playlistOwner"));
        endEntry.setPlaylistTag(rspXml.getTagValue("playlistTag"));
        endEntry.setVolume(rspXml.getTagValue("volume"));
        String mute = rspXml.getTagValue("mute");
        // Mute is set only for "on" or "off". Any other value leaves the default.
        if (mute.toLowerCase().equals("on")) {
            endEntry.setIsMute(true);
        } else if (mute.toLowerCase().equals("off")) {
            endEntry.setIsMute(false);
        }
        endEntry.setCurrentExtSubtitle(rspXml.getTagValue("currentExternalSubtitle"));
        endEntry.setCurrentAutoSubtitle(rspXml.getTagValue("currentAutoSubtitle"));
        String subtitleSize = rspXml.getTagValue("subtitleSize");
        // An absent or empty subtitle size leaves the default. A non-numeric value throws
        // NumberFormatException.
        if (subtitleSize != null && !subtitleSize.isEmpty()) {
            endEntry.setSubtitleSize(Integer.parseInt(subtitleSize));
        }
        endEntry.setSubtitleColor(rspXml.getTagValue("subtitleColor"));
        endEntry.setSubtitleEncoding(rspXml.getTagValue("subtitleEncoding"));
        String subtitleSeek = rspXml.getTagValue("subtitleSeek");
        // This follows the same rule as subtitleSize: empty means unset, and a non-numeric value
        // throws.
        if (subtitleSeek != null && !subtitleSeek.isEmpty()) {
            endEntry.setSubtitleSeek(Integer.parseInt(subtitleSeek));
        }
        return endEntry;
    }

    @Override
    public void stopOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "stop";
        destUrl = destUrl + "&a=" + cgiName;
        // The player is identified by the device id of the DMC entry passed in.
        destUrl = destUrl + "&d=" + dmcEntry.getDeviceID();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "stopOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "stopOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void pauseOnDMCPlayer(VSDMCEntry dmcEntry, QtsHttpCancelController cancelController) throws Exception {
        if (!isLogin()) {
            throw new QtsHttpNotAuthorizedException();
        }
        String urlPrefix = "https://";
        int portNum = mSession.getSSLPortNum();
        if (!mSession.isSecureConnection()) {
            urlPrefix = "http://";
            portNum = mSession.getPortNum();
        }
        String tmpDstUrl = String.format("%s%s:%s", urlPrefix, mSession.getHostName(), portNum);
        tmpDstUrl = String.format("%s/video/api/dmc.php?", tmpDstUrl);
        String destUrl = tmpDstUrl + "sid=" + mSession.getSID();
        String cgiName = "pause";
        destUrl = destUrl + "&a=" + cgiName;
        destUrl = destUrl + "&d=" + dmcEntry.getDeviceID();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "pauseOnDMCPlayer destUrl:" + destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int responseCode = response.getResponseCode();
        if (responseCode == 84 || responseCode == 96) {
            throw new QtsHttpException();
        } else if (responseCode == 101) {
            throw new QtsHttpServerNotExistException();
        } else if (responseCode == 102) {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlStringDetail = response.getContent();
        QCL_CommonFunctions rspXml = null;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] " + "pauseOnDMCPlayer xmlstring:" + xmlStringDetail);
        rspXml = new QCL_CommonFunctions(xmlStringDetail);
        int status = Integer.parseInt(rspXml.getTagValue("status"));
        if (status != 0) {
            throw new QtsHttpParameterInvalidException();
        }
    }
}
