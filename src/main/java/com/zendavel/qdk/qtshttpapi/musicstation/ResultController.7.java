package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaList_Playlist;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Builds Music Station API requests from a session, sends them, and maps each outcome to an error
 * code on the optional controller: 90 bad input, 81 success, 89 status not "1", 91 reply not XML,
 * 88 exception, 99 encoding failure.
 */
public class ResultController
{
    /**
     * -1 is passed through as the timeout whenever a caller does not give one.
     */
    private int timeout = -1;

    /**
     * Returns null on failure; on success the result holds a QCL_AudioListInfo built from the
     * playlist list reply.
     */
    public QTSHttpMusicAPIResult getAllPlaylist(QCL_Session session, QBW_CommandResultController controller, int curPage, int pageSize, String sortBy, String truth)
    {
        int errCode;
        if(session == null) {
            if(controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }
        QTSHttpMusicAPIResult result = null;
        // Non-positive page numbers are sent as empty parameters, for example curPage 0 gives
        // "currpage=" and leaves paging to the server.
        String currpage = (curPage > 0) ? Integer.toString(curPage): "";
        String pagesize = (pageSize > 0) ? Integer.toString(pageSize): "";
        // The string starts at "://" with no scheme; the isSSL flag passed to Command_Execution
        // decides it. Locale.US keeps the port formatted with ASCII digits.
        String getCommand = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=&pagesize=%s&sid=%s&type=allplaylist&from=gphone",
                session.getServerHost(), session.getPortInt(), getMathRandom(), currpage, pagesize, session.getSid());
        if(sortBy != null) {
            getCommand += "&sortBy=" + sortBy;
        }

        if(truth != null) {
            getCommand += "&desc=" + truth;
        }

        getCommand += "&pl_type=all";

        try {
            boolean isSSL = session.getSSL().equals("https://");
            DebugLog.log("Command msg -> "+getCommand);
            String result_data[] = Command_Execution(getCommand, timeout, controller, isSSL, session.getServer());
            if(result_data != null) {
                DebugLog.log("result[0]: " + result_data[0]);
                if(result_data[0] != null) {
                    // A reply without the QDocRoot element is treated as not being the expected
                    // XML and reported as 91 with a null result.
                    if(result_data[0].contains("QDocRoot")) {
                        result = new QTSHttpMusicAPIResult();
                        XMLGettersSettersMediaList_Playlist getxmlvalue = new XMLGettersSettersMediaList_Playlist();
                        QCL_SaxXMLParser parser_sax = new QCL_SaxXMLParser(result_data[0].getBytes(),getxmlvalue);
                        getxmlvalue = (XMLGettersSettersMediaList_Playlist) parser_sax.getParseData();
                        // Only a status of "1" counts as success; any other status yields error 89
                        // while still returning the empty result object created above.
                        if(getxmlvalue.getStatus().equals("1")) {
                            //**** Get XML value ****
                            int dataCount = getxmlvalue.getDataCount();
                            QCL_AudioListInfo audioInfo = new QCL_AudioListInfo();
                            // With dataCount of 0 the info object is still attached but has no
                            // entry list and zero paging values, and the call still reports 81.
                            if(dataCount > 0) {
                                // Paging fields default to 0 when missing or empty, but a
                                // non-numeric value throws NumberFormatException and the whole
                                // call reports 88.
                                int totalCount = (getxmlvalue.getTotalCounts() != null && !getxmlvalue.getTotalCounts().equals("")) ? Integer.parseInt(getxmlvalue.getTotalCounts()) : 0;
                                int curPageNum = (getxmlvalue.getCurrentPage() != null && !getxmlvalue.getCurrentPage().equals("")) ? Integer.parseInt(getxmlvalue.getCurrentPage()): 0;
                                int pageSizeNum = (getxmlvalue.getPageSize() != null && !getxmlvalue.getPageSize().equals("")) ? Integer.parseInt(getxmlvalue.getPageSize()): 0;
                                ArrayList<QCL_AudioEntry> audioEntryList = new ArrayList<QCL_AudioEntry>();
                                for(int i = 0; i < dataCount; i++) {
                                    // Each field list is read at index i only when non-empty; a
                                    // list that is non-empty but shorter than dataCount throws
                                    // IndexOutOfBoundsException, which the outer catch turns into
                                    // error 88 and a null result.
                                    String fileName = (getxmlvalue.getFileName().size() > 0)? getxmlvalue.getFileName().get(i):"";
                                    String fileType = (getxmlvalue.getFileType().size() > 0)?getxmlvalue.getFileType().get(i):"";
                                    String title = (getxmlvalue.getTitle().size() > 0)?getxmlvalue.getTitle().get(i):"";
                                    String linkID = (getxmlvalue.getLinkID().size() > 0)?getxmlvalue.getLinkID().get(i):"";
                                    String imagePath = (getxmlvalue.getImagePath().size() > 0)?getxmlvalue.getImagePath().get(i):"";
                                    imagePath = String.format(Locale.US, (isSSL ? "https" : "http") + "://%s:%d/musicstation/"+imagePath, session.getServerHost(), session.getPortInt());
                                    // imagePath is reassigned to the raw server value here, so the
                                    // absolute URL built on the previous line is discarded and the
                                    // entry keeps the relative path.
                                    imagePath = (getxmlvalue.getImagePath().size() > 0)?getxmlvalue.getImagePath().get(i):"";
                                    String expiration = (getxmlvalue.getExpiration().size() > 0)?getxmlvalue.getExpiration().get(i):"";
                                    String isExpired = (getxmlvalue.getIsExpired().size() > 0)?getxmlvalue.getIsExpired().get(i):"";
                                    String owner = (getxmlvalue.getOwner().size() > 0)?getxmlvalue.getOwner().get(i):"";
                                    String shared = (getxmlvalue.getShared().size() > 0)?getxmlvalue.getShared().get(i):"";
                                    String publicValue = (getxmlvalue.getPublicValue().size() > 0)?getxmlvalue.getPublicValue().get(i):"";
                                    String editbyo = (getxmlvalue.getEditbyo().size() > 0)?getxmlvalue.getEditbyo().get(i):"";
                                    String pl_type = (getxmlvalue.getPlType().size() > 0)?getxmlvalue.getPlType().get(i):"";

                                    String dateCreated = (getxmlvalue.getDateCreated().size() > 0)?getxmlvalue.getDateCreated().get(i):"";

                                    QCL_AudioEntry audioEntry = new QCL_AudioEntry();
                                    audioEntry.setFileName(fileName);
                                    audioEntry.setFileType(fileType);
                                    audioEntry.setTitle(title);
                                    audioEntry.setLinkID(linkID);
                                    audioEntry.setImagePath(imagePath);
                                    audioEntry.setExpiration(expiration);
                                    audioEntry.setIsExpired(isExpired);
                                    audioEntry.setOwner(owner);
                                    audioEntry.setShared(shared);
                                    audioEntry.setPublicValue(publicValue);
                                    audioEntry.setEditbyo(editbyo);
                                    audioEntry.setPlType(pl_type);
                                    audioEntry.setDateCreated(dateCreated);

                                    String filterFolder = (getxmlvalue.getFilterFolder().size() > 0)?getxmlvalue.getFilterFolder().get(i):"";
                                    String filterTitle = (getxmlvalue.getFilterTitle().size() > 0)?getxmlvalue.getFilterTitle().get(i):"";
                                    String filterArtist = (getxmlvalue.getFilterArtist().size() > 0)?getxmlvalue.getFilterArtist().get(i):"";
                                    String filterAlbum = (getxmlvalue.getFilterAlbum().size() > 0)?getxmlvalue.getFilterAlbum().get(i):"";
                                    String filterGenre = (getxmlvalue.getFilterGenre().size() > 0)?getxmlvalue.getFilterGenre().get(i):"";
                                    String filterYear = (getxmlvalue.getFilterYear().size() > 0)?getxmlvalue.getFilterYear().get(i):"";
                                    String filterRating = (getxmlvalue.getFilterRating().size() > 0)?getxmlvalue.getFilterRating().get(i):"";
                                    // Both comparison operators fall back to "=" rather than an
                                    // empty string, unlike every other field.
                                    String filterYearOperator = (getxmlvalue.getFilterYearOperator().size() > 0)?getxmlvalue.getFilterYearOperator().get(i):"=";
                                    String filterRatingOperator = (getxmlvalue.getFilterRatiogOperator().size() > 0)?getxmlvalue.getFilterRatiogOperator().get(i):"=";

                                    audioEntry.setFilterFolder(filterFolder);
                                    audioEntry.setFilterTitle(filterTitle);
                                    audioEntry.setFilterArtist(filterArtist);
                                    audioEntry.setFilterAlbum(filterAlbum);
                                    audioEntry.setFilterGenre(filterGenre);
                                    audioEntry.setFilterYear(filterYear);
                                    audioEntry.setFilterRating(filterRating);
                                    audioEntry.setFilterYearOperator(filterYearOperator);
                                    audioEntry.setFilterRatingOperator(filterRatingOperator);

                                    audioEntryList.add(audioEntry);
                                }
                                audioInfo.setTotalCounts(totalCount);
                                audioInfo.setCurPage(curPageNum);
                                audioInfo.setPageSize(pageSizeNum);
                                audioInfo.setAudioEntryList(audioEntryList);
                            }
                            result.setResultData(audioInfo);
                            errCode = 81;
                        } else {
                            errCode = 89;
                        }
                    } else {
                        errCode = 91;
                    }
                } else {
                    errCode = 80;
                }
            } else {
                errCode = 80;
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            errCode = 88;
        }
        // Code 80 is never written to the controller, so when Command_Execution returns null or an
        // empty first element, the code it set itself stays in place.
        if(controller != null && errCode != 80) {
            controller.setErrorCode(errCode);
        }
        return result;
    }

    /**
     * Plain playlists send no pl_type parameter; the share link variant adds pl_type=sharelink.
     */
    public QTSHttpMusicAPIResult getPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth)
    {
        return getPlaylistDetail(session,controller,linkID,pageSize,curPage,sortBy,truth,false,timeout);
    }

    public QTSHttpMusicAPIResult getShareLinkListDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth)
    {
        return getPlaylistDetail(session,controller,linkID,pageSize,curPage,sortBy,truth,true,timeout);
    }

    /**
     * A null or empty linkID sets code 90 and returns null without contacting the server. The
     * session is not null-checked here, so a null session throws.
     */
    public QTSHttpMusicAPIResult getPlaylistDetail(QCL_Session session, QBW_CommandResultController controller, String linkID, int pageSize, int curPage, String sortBy, String truth, boolean isShareLink, int timeout)
    {
        if(linkID != null) {
            if(!linkID.equals("")) {
                String currpage = (curPage > 0) ? Integer.toString(curPage): "";
                String pagesize = (pageSize > 0) ? Integer.toString(pageSize): "";
                {
                    String getCommand = String.format(Locale.US,"://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&currpage=%s&linkid=%s&pagesize=%s&sid=%s&type=allplaylist",
                            session.getServerHost(), session.getPortInt(), getMathRandom(), currpage, linkID, pagesize, session.getSid());
                    if(sortBy != null) {
                        getCommand += "&sortBy=" + sortBy;
                    }
                    if(truth != null) {
                        getCommand += "&desc=" + truth;
                    }
                    if(isShareLink){
                        getCommand += "&pl_type=sharelink";
                    }
                    // Parsing and error codes for the detail reply are left to getMediaList.
                    return getMediaList(getCommand, session,controller,timeout);
                }
            }
        }
        if(controller != null) {
            controller.setErrorCode(90);
        }
        return null;
    }

    public boolean savePlaylist(QCL_Session session, QBW_CommandResultController controller, String playlist_id, PlaylistConfig playlist_config){
        return savePlaylist(session,controller,playlist_id,playlist_config,timeout);
    }

    /**
     * Returns true only when the reply is XML with status "1". A non-XML reply sets 91, but a
     * parsed reply with another status returns false without setting any code.
     */
    public boolean savePlaylist(QCL_Session session, QBW_CommandResultController controller, String playlist_id, PlaylistConfig playlist_config, int timeout) {
        if(session == null || playlist_id == null || playlist_config == null ) {
            if(controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String playlist_name = playlist_config.getPlaylistName();
            String playlist_edit_by= playlist_config.getEditBy();
            String playlist_share= playlist_config.getShare();
            String playlist_expire= playlist_config.getExpire();
            String playlist_qtswall = playlist_config.getQtswall();
            String playlist_opened = playlist_config.getOpened();
            String playlist_pl_type = playlist_config.getPlayListType();
            // Only the expiry and the trimmed name are URL-encoded; the other config values are
            // inserted as given, so they must already be safe as query text. A null name or expiry
            // throws and is reported as 88.
            String URL = String.format(Locale.US,"://%s:%d/musicstation/api/mediatool_api.php?act=save&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_id=%s&pl_type=%s&playlistname=%s&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone",
                    session.getServerHost(), session.getPortInt(), "", getMathRandom(), playlist_edit_by, java.net.URLEncoder.encode(playlist_expire, "UTF-8"), playlist_opened, playlist_id, playlist_pl_type, java.net.URLEncoder.encode(playlist_name.trim(), "UTF-8"), playlist_qtswall, playlist_share, session.getSid());
            if( URL != null && !URL.equals("")) {
                DebugLog.log("Command msg -> "+URL);
                // The URL is split at the first "?" so the path and the query can be passed
                // separately to Command_Execution. This relies on the query containing no further
                // unencoded "?".
                String[] split = URL.split("\\?");
                String cmd = split[0];
                String ctt = split[1];
                if(cmd == null) {
                    cmd = "";
                }
                if(ctt == null) {
                    ctt = "";
                }
                boolean isSSL = session.getSSL().equals("https://");
                String result[] = Command_Execution(cmd, ctt, timeout, controller, isSSL, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if(result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            // Only the status tag is read from a save reply; no other content is
                            // used.
                            QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                            String status = parser.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(controller != null) {
                                    controller.setErrorCode(81);
                                }
                                return true;
                            }
                        } else {
                            if(controller != null) {
                                controller.setErrorCode(91);
                            }
                        }
                    }
                }
            }

        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(controller != null) {
                controller.setErrorCode(99);
            }
        }catch (Exception e){
            DebugLog.log(e);
            if(controller != null) {
                controller.setErrorCode(88);
            }
        }
        return false;
    }

}
