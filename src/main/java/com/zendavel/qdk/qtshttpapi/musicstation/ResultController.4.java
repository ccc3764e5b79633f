package com.zendavel.qdk.qtshttpapi.musicstation;

import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAdvTextSearchList;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds Music Station API request URLs, runs them and maps the XML replies into audio lists. The
 * timeout starts at -1, and mApiVersion starts empty, so the version checks treat the server as
 * older than 2.1 until it is set.
 */
public class ResultController {
    private int timeout = -1;
    private String mApiVersion = "";

    /**
     * Runs an advanced text search for the given type. It sets an error code on the controller
     * when one is given: 81 on success, 88 on exception, 89 on bad status, 90 on an unsupported
     * type, 91 on an unexpected reply. It returns null on request failure, or a result with no
     * data on a parse or status failure.
     */
    public QTSHttpMusicAPIResult getAdvanceTextSearchList(QCL_Session session, QBW_CommandResultController controller, QtsMusicStationDefineValue.AdvancedTextSearchType type, String key, String album_id, String artist_id, int pagesize, int currpage, String sortby, String desc) {
        String target = "";
        String command;
        boolean isSSL;
        String[] ret;
        QTSHttpMusicAPIResult apiresult;
        try {
            switch (type) {
                case KEYWORD:
                    target = "keyword";
                    break;
                case SONGS:
                    target = "songs";
                    break;
                case ALBUM:
                    target = "album";
                    break;
                case ARTIST:
                    target = "artist";
                    break;
                // Before API 2.1, the album and artist detail views use their own list calls
                // instead of the search request.
                case ALBUM_DETAIL:
                    // API 2.1 and later serve the detail views through the search request
                    if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                        target = "songs";
                        break;
                    } else {
                        return getAlbumDetailInfoList(session, controller, album_id, pagesize, currpage, sortby, desc);
                    }
                case ARTIST_DETAIL:
                    if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                        target = "album";
                        break;
                    } else {
                        return getArtistDetailAlbumList(session, controller, artist_id, pagesize, currpage, sortby, desc);
                    }
                case ARTIST_DETAIL_SONGS:
                    target = "songs";
                    break;
            }
            // The command has no scheme; the request helper gets isSSL and the server separately.
            // A null key makes URLEncoder throw, which the catch reports as error 88 with a null
            // result.
            command = String.format(Locale.US, "://%s:%d/musicstation/api/search.php?sid=%s&type=%s&keyword=%s", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid(), target, URLEncoder.encode(key, "UTF-8")});
            // Paging parameters are only added for a positive page size; a negative currpage is
            // clamped to 0.
            if (pagesize > 0) {
                if (pagesize < 0) {
                    pagesize = 0;
                }
                if (currpage < 0) {
                    currpage = 0;
                }
                command = command + "&pagesize=" + pagesize + "&currpage=" + currpage;
            }
            // From API 2.1 on, every search asks for all result categories; the per-category
            // totals read back at lines 198-200 come from this response.
            if (QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                command = command + "&target=all";
            }
            // The list-style types are sent through getMediaList, so they never reach the XML
            // parsing below.
            if (type == QtsMusicStationDefineValue.AdvancedTextSearchType.SONGS || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL_SONGS) {
                // Below API 2.1, ALBUM_DETAIL and ARTIST_DETAIL returned early through the
                // dedicated detail calls, so the id filters only apply from 2.1 on.
                // ARTIST_DETAIL_SONGS has no such fallback and is sent without artistid on older
                // APIs.
                if (type == QtsMusicStationDefineValue.AdvancedTextSearchType.ALBUM_DETAIL && QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                    command = command + "&albumid=" + album_id;
                }
                if ((type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL || type == QtsMusicStationDefineValue.AdvancedTextSearchType.ARTIST_DETAIL_SONGS) && QCL_FirmwareParserUtil.compareAPPversion("2.1", this.mApiVersion) >= 0) {
                    command = command + "&artistid=" + artist_id;
                }
                // Here null and empty sort values are both skipped, while getFolderList skips only
                // null.
                if (sortby != null && !sortby.isEmpty()) {
                    command = command + "&sortBy=" + sortby;
                }
                if (desc != null && !desc.isEmpty()) {
                    command = command + "&desc=" + desc;
                }
                return getMediaList(command, session, controller, this.timeout);
            } else if (type != QtsMusicStationDefineValue.AdvancedTextSearchType.KEYWORD) {
                if (controller != null) {
                    controller.setErrorCode(90);
                }
                return null;
            }
            // Only the KEYWORD type reaches this point; every other type has already returned
            // through getMediaList or with error 90.
            isSSL = session.getSSL().equals("https://");
            DebugLog.log("Command msg -> " + command);
            ret = Command_Execution(command, this.timeout, controller, isSSL, session.getServer());
            if (ret == null) {
                return null;
            }
            DebugLog.log("result[0]: " + ret[0]);
            if (ret[0] == null) {
                return null;
            }
            // A reply without a QDocRoot element is not the expected XML and is reported as error
            // 91.
            if (!ret[0].contains("QDocRoot")) {
                if (controller == null) {
                    return null;
                }
                controller.setErrorCode(91);
                return null;
            }
            apiresult = new QTSHttpMusicAPIResult();
        } catch (Exception e) {
            DebugLog.log(e);
            if (controller != null) {
                controller.setErrorCode(88);
            }
            return null;
        }
        try {
            // This second try block exists so that parse failures still return the non-null
            // apiresult with error 88, while failures before parsing return null.
            XMLGettersSettersAdvTextSearchList xgsList = (XMLGettersSettersAdvTextSearchList) new QCL_SaxXMLParser(ret[0].getBytes(), new XMLGettersSettersAdvTextSearchList()).getParseData();
            // Any status other than "1" returns an empty result object rather than null, with
            // error 89 set.
            if (!xgsList.getStatus().equals("1")) {
                if (controller != null) {
                    controller.setErrorCode(89);
                }
                return apiresult;
            }
            int totalCount = 0;
            QCL_AudioListInfo Info = new QCL_AudioListInfo();
            for (int i = 0; i < xgsList.getDataCountAry().size(); i++) {
                totalCount += ((Integer) xgsList.getDataCountAry().get(i)).intValue();
            }
            ArrayList<QCL_AudioEntry> audioInfoList = new ArrayList<>();
            // The row count is the sum of the per-category data counts, not the length of any one
            // field list. A field list shorter than that count yields "" for the missing rows
            // instead of throwing, e.g. counts 3+2 give 5 entries even if only 4 titles came back.
            for (int i2 = 0; i2 < totalCount; i2++) {
                QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                String newFileName = xgsList.getFileName().size() > i2 ? (String) xgsList.getFileName().get(i2) : "";
                String newFileType = xgsList.getFileType().size() > i2 ? (String) xgsList.getFileType().get(i2) : "";
                String newExtension = xgsList.getExtension().size() > i2 ? (String) xgsList.getExtension().get(i2) : "";
                String newLinkID = xgsList.getLinkID().size() > i2 ? (String) xgsList.getLinkID().get(i2) : "";
                String songID = xgsList.getSongID().size() > i2 ? (String) xgsList.getSongID().get(i2) : "";
                // The image URL is built here but never stored; the entry keeps the raw relative
                // imagePath from line 139.
                String newImagePath = String.format(Locale.US, new StringBuilder().append(isSSL ? "https" : "http").append("://%s:%d/musicstation/").toString() + (xgsList.getImagePath().size() > i2 ? (String) xgsList.getImagePath().get(i2) : ""), new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt())});
                String imagePath = xgsList.getImagePath().size() > i2 ? (String) xgsList.getImagePath().get(i2) : "";
                String audioPlayTime = xgsList.getAudioPlayTime().size() > i2 ? (String) xgsList.getAudioPlayTime().get(i2) : "";
                String title = xgsList.getTitle().size() > i2 ? (String) xgsList.getTitle().get(i2) : "";
                String artist = xgsList.getArtist().size() > i2 ? (String) xgsList.getArtist().get(i2) : "";
                String album = xgsList.getAlbum().size() > i2 ? (String) xgsList.getAlbum().get(i2) : "";
                String trackno = xgsList.getTrackNumber().size() > i2 ? (String) xgsList.getTrackNumber().get(i2) : "";
                String genre = xgsList.getGenre().size() > i2 ? (String) xgsList.getGenre().get(i2) : "";
                String year = xgsList.getYear().size() > i2 ? (String) xgsList.getYear().get(i2) : "";
                String favorite = xgsList.getFavorite().size() > i2 ? (String) xgsList.getFavorite().get(i2) : "";
                // The playable path goes through the file API with the link ID and extension,
                // using the scheme of the session, not the raw file path from the response.
                String newPath = String.format(Locale.US, (isSSL ? "https" : "http") + "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid(), newLinkID, newExtension});
                String albumartist = xgsList.getAlbumArtist().size() > i2 ? (String) xgsList.getAlbumArtist().get(i2) : "";
                String url = xgsList.getURL().size() > i2 ? (String) xgsList.getURL().get(i2) : "";
                String formatID = xgsList.getFormatId().size() > i2 ? (String) xgsList.getFormatId().get(i2) : "";
                String mediatype = xgsList.getMediaType().size() > i2 ? (String) xgsList.getMediaType().get(i2) : "";
                String filepath = xgsList.getFilePath().size() > i2 ? (String) xgsList.getFilePath().get(i2) : "";
                String did = xgsList.getDid().size() > i2 ? (String) xgsList.getDid().get(i2) : "";
                String rating = xgsList.getRating().size() > i2 ? (String) xgsList.getRating().get(i2) : "";
                String iOrderNr = xgsList.getIOrderNr().size() > i2 ? (String) xgsList.getIOrderNr().get(i2) : "";
                String UseCount = xgsList.getUseCount().size() > i2 ? (String) xgsList.getUseCount().get(i2) : "";
                String Public = xgsList.getPublicValue().size() > i2 ? (String) xgsList.getPublicValue().get(i2) : "";
                String Disc = xgsList.getDisc().size() > i2 ? (String) xgsList.getDisc().get(i2) : "";
                String Order = xgsList.getOrder().size() > i2 ? (String) xgsList.getOrder().get(i2) : "";
                String Prefix = xgsList.getPrefix().size() > i2 ? (String) xgsList.getPrefix().get(i2) : "";
                String FileSize = xgsList.getFileSize().size() > i2 ? (String) xgsList.getFileSize().get(i2) : "";
                String RealPath = xgsList.getRealPath().size() > i2 ? (String) xgsList.getRealPath().get(i2) : "";
                audioEntry.setFileName(newFileName);
                audioEntry.setFileType(newFileType);
                audioEntry.setExtension(newExtension);
                audioEntry.setLinkID(newLinkID);
                audioEntry.setSongID(songID);
                audioEntry.setImagePath(imagePath);
                audioEntry.setAudioPlayTime(audioPlayTime);
                audioEntry.setTitle(title);
                audioEntry.setArtist(artist);
                audioEntry.setAlbum(album);
                audioEntry.setTrackNumber(trackno);
                audioEntry.setGenre(genre);
                audioEntry.setYear(year);
                audioEntry.setFavorite(favorite);
                audioEntry.setPath(newPath);
                audioEntry.setAlbumArtist(albumartist);
                audioEntry.setUrl(url);
                audioEntry.setFormatID(formatID);
                audioEntry.setMediaType(mediatype);
                audioEntry.setFilePath(filepath);
                audioEntry.setDid(did);
                audioEntry.setRating(rating);
                audioEntry.setiOrderNr(iOrderNr);
                audioEntry.setUseCount(UseCount);
                audioEntry.setPublicValue(Public);
                audioEntry.setDisc(Disc);
                audioEntry.setOrder(Order);
                audioEntry.setPrefix(Prefix);
                audioEntry.setFileSize(FileSize);
                audioEntry.setRealPath(RealPath);
                audioInfoList.add(audioEntry);
            }
            Info.setTotalCounts(audioInfoList.size());
            Info.setAudioEntryList(audioInfoList);
            // Assumes getTotalCounts holds at least three values, in the order artist, album,
            // songs. A shorter list or a non-numeric value throws and is caught below, giving
            // error 88 with the partly built result.
            Info.setAdvTxtKeySearchArtistTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(0)));
            Info.setAdvTxtKeySearchAlbumTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(1)));
            Info.setAdvTxtKeySearchSongsTotalCounts(Integer.parseInt((String) xgsList.getTotalCounts().get(2)));
            apiresult.setResultData(Info);
            if (controller != null) {
                controller.setErrorCode(81);
            }
            return apiresult;
        } catch (Exception e) {
            DebugLog.log(e);
            if (controller != null) {
                controller.setErrorCode(88);
            }
            return apiresult;
        }
    }

    public QTSHttpMusicAPIResult getFolderList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String sortby, String desc) {
        return getFolderList(session, controller, pagesize, currpage, sortby, desc, this.timeout);
    }

    /**
     * Lists all music folders. A non-positive pagesize disables paging, and a negative currpage is
     * sent as 0.
     */
    public QTSHttpMusicAPIResult getFolderList(QCL_Session session, QBW_CommandResultController controller, int pagesize, int currpage, String sortby, String desc, int TimeOut) {
        String command = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&type=folder&sid=%s&folder=all", new Object[]{session.getServerHost(), Integer.valueOf(session.getPortInt()), session.getSid()});
        if (pagesize > 0) {
            if (currpage < 0) {
                currpage = 0;
            }
            command = command + "&pagesize=" + pagesize + "&currpage=" + currpage;
        }
        if (sortby != null) {
            command = command + "&sortBy=" + sortby;
        }
        if (desc != null) {
            command = command + "&desc=" + desc;
        }
        return getMediaList(command, session, controller, TimeOut);
    }

    public QTSHttpMusicAPIResult getFolderDetailInfoList(QCL_Session session, QBW_CommandResultController controller, String folderId, int pagesize, int currpage, String sortby, String desc) {
        return getFolderDetailInfoList(session, controller, folderId, pagesize, currpage, sortby, desc, this.timeout);
    }
}
