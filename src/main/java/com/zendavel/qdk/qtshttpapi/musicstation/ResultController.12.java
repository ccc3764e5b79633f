package com.zendavel.qdk.qtshttpapi.musicstation;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_PercentageListener;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// Music Station calls for playlists, favorites, file transfer and remote playback.
public class ResultController {
    /**
     * This default is passed to the overloads that take no explicit timeout. It is never changed
     * in this class.
     */
    private int timeout = -1;
    private boolean canMusicRemote = false;

    public boolean removePlaylistSongs(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId, ArrayList<QCL_AudioEntry> audioEntryList, int timeoutMs) {
        if(sessionSnapshot == null || linkId == null || audioEntryList == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }

        // Songs are deleted in batches of at most 50 per request. For example, 120 songs give 120
        // / 50 = 2 full pages plus a remainder of 20, so 3 pages of 50, 50 and 20.
        int maxSongCount = 50;//once 50 songs
        ArrayList<ArrayList<QCL_AudioEntry>> splitAudioEntryList = new ArrayList<>();
        if(audioEntryList.size() > maxSongCount) {
            int listSize = audioEntryList.size();
            int totalPages = listSize / maxSongCount;
            if(listSize % maxSongCount > 0) {
                totalPages++;
            }
            // Each page is copied out of a sublist view into its own ArrayList. That way a batch
            // does not stay tied to the backing list.
            ArrayList<QCL_AudioEntry> emulateList = new ArrayList<>();
            emulateList.addAll(audioEntryList);
            for(int splitIdx = 0; splitIdx < totalPages; splitIdx++) {
                List<QCL_AudioEntry> list = new ArrayList<>();
                if(splitIdx < totalPages - 1) {
                    list.addAll(emulateList.subList((splitIdx * maxSongCount), ((splitIdx * maxSongCount) + maxSongCount)));
                }
                else {
                    // The last page runs to the end of the list, so it holds the remainder, which
                    // is 1 to 50 songs.
                    list.addAll(emulateList.subList((splitIdx * maxSongCount), audioEntryList.size()));
                }
                splitAudioEntryList.add((ArrayList<QCL_AudioEntry>) list);
            }
        }
        else {
            // A list of 50 or fewer songs is sent as a single batch, without copying it. An empty
            // list is still sent, as a request whose body is an empty <datas></datas>.
            splitAudioEntryList.add(audioEntryList);
        }
        boolean deleteSuccess = false;
        // Batches are sent in order, and the method returns at the first batch that fails. Batches
        // already sent are not rolled back, so a false result can still mean that earlier songs
        // were removed.
        for(ArrayList<QCL_AudioEntry> deleteAudioEntryList:splitAudioEntryList) {
            // each batch has to succeed on its own
            deleteSuccess = false;

            try {
                //build xml string
                StringBuilder xmlStringBuffer = new StringBuilder();
                xmlStringBuffer.append("<datas>");
                for (int i = 0; i < deleteAudioEntryList.size(); ++i) {
                    String id = deleteAudioEntryList.get(i).getSongID();
                    String ll = deleteAudioEntryList.get(i).getLinkID();
                    String od = deleteAudioEntryList.get(i).getOrder();

                    xmlStringBuffer.append("<data>");
                    xmlStringBuffer.append("<SongID>");
                    // Each value is wrapped in CDATA so that ids containing characters such as <
                    // or & do not need XML escaping.
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(id);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</SongID>");
                    xmlStringBuffer.append("<LinkID>");
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(ll);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</LinkID>");
                    xmlStringBuffer.append("<Order>");
                    xmlStringBuffer.append("<![CDATA[");
                    xmlStringBuffer.append(od);
                    xmlStringBuffer.append("]]>");
                    xmlStringBuffer.append("</Order>");

                    xmlStringBuffer.append("</data>");
                }

                xmlStringBuffer.append("</datas>");
                String xmlString = xmlStringBuffer.toString();

                // The whole XML body is URL-encoded. A literal '?' in it becomes %3F, so the split
                // below sees only the one '?' that comes before the query string.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=playlist_songs&sid=%s&linkid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkId, URLEncoder.encode(xmlString, "UTF-8"));
                if (command_msg == null || command_msg.equals("")) {

                    return false;
                } else {
                    // The message is split at '?' into a path and a query, which are passed
                    // separately to the executor. Index 1 is present because the format string
                    // always contains '?'.
                    String[] split = command_msg.split("\\?");
                    String url = split[0];

                    if(url == null) {
                        url = "";
                    }

                    String query = split[1];

                    if(query == null) {
                        query = "";
                    }

                    boolean isHttps = sessionSnapshot.getSSL().equals("https://");

                    DebugLog.log("Command msg -> " + url);



                    String[] result = Command_Execution(url, query, timeoutMs, commandController, isHttps, sessionSnapshot.getServer());
                    // A null result skips every status check, so deleteSuccess stays false for
                    // this batch.
                    if (result != null) {
                        DebugLog.log("result[0]: " + result[0]);

                        // A batch counts as successful only when the reply is a QDocRoot document
                        // whose status tag is exactly "1".
                        if (result[0] != null && result[0].contains("QDocRoot")) {

                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                if (commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                deleteSuccess = true;
                            }
                        }

                        // When the reply is missing or not successful, code 91 is set here. When
                        // result itself is null, no code is set by this method and the batch is
                        // still treated as failed.
                        if(deleteSuccess == false) {
                            if (commandController != null) {

                                commandController.setErrorCode(91);
                            }
                        }
                    }


                }

            } catch (UnsupportedEncodingException e) {

                DebugLog.log(e);
                deleteSuccess = false;
                if (commandController != null) {
                    commandController.setErrorCode(99);
                }
            } catch (Exception e) {

                DebugLog.log(e);
                deleteSuccess = false;
                if (commandController != null) {
                    commandController.setErrorCode(88);
                }
            }

            // Stopping here means later batches are never sent once one batch fails. The error
            // code from the failing batch is left on the controller.
            if(deleteSuccess == false) {
                return deleteSuccess;
            }
        }
        // This is reached only when every batch succeeded, so it returns true. The one exception
        // is an empty split list, which cannot happen because at least one batch is always added.
        return deleteSuccess;
    }

    public boolean deletePlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId) {
        return deletePlaylist(sessionSnapshot, commandController, linkId, timeout);
    }

    /**
     * Only linkId is checked up front. A null session throws inside the try block and ends with
     * code 88.
     */
    public boolean deletePlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkId, int tt) {
        if(linkId == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }

        try {

            // linkId is inserted into the URL as given, without encoding. A value holding several
            // ids must already be in the form the linkidlist parameter accepts.
            String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&count=%s&linkidlist=%s&sid=%s&type=playlist&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), getMathRandom(),linkId, sessionSnapshot.getSid());
            boolean isHttps = sessionSnapshot.getSSL().equals("https://");
            DebugLog.log("Command msg -> " + command_msg);
            String[] result = Command_Execution(command_msg, tt, commandController, isHttps, sessionSnapshot.getServer());
            if(result != null) {
                DebugLog.log("result[0]: " + result[0]);
                if(result[0] != null ) {
                    if (result[0].contains("QDocRoot")){
                        QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                        String status = qdxp.getTagValue("status");
                        if(status != null && status.equals("1")) {
                            if(commandController != null) {
                                commandController.setErrorCode(81);
                            }
                            return true;
                        }
                    }
                    else { // response is not a QDocRoot document
                        if(commandController != null) {
                            commandController.setErrorCode(91);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(88);
            }
        }
        return false;
    }

    /**
     * This returns null on any failure and a result holding the new playlist id only when the
     * status is "1".
     */
    public QTSHttpMusicAPIResult newSmartPlaylist(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, SmartPlaylistConfig smartPlaylistConfig) {

        QTSHttpMusicAPIResult apiResult = null;
        if(smartPlaylistConfig == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }

            return apiResult;

        }

        try {

            // Every filter and name passed to URLEncoder.encode must be non-null. A null value
            // throws NullPointerException, which the general catch turns into code 88.
            String command_msg = String.format(Locale.US,
                    "://%s:%d/musicstation/api/mediatool_api.php?act=add"
                            + "&config=%s&count=%s&editbyo=%s&expire=%s&opened=%s&pl_type=%s&playlistname=%s&postxml=%s"
                            + "&qtswall=%s&shared=%s&sid=%s&type=playlist&from=gphone"
                            + "&folder=%s&title=%s&artist=%s&album=%s&genre=%s&rating=%s&rating_operator=%s&year=%s&year_operator=%s",
                    sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(),
                    "", getMathRandom(),
                    smartPlaylistConfig.getEditBy(), URLEncoder.encode(smartPlaylistConfig.getExpire(), "UTF-8"),
                    smartPlaylistConfig.getOpened(), smartPlaylistConfig.getPlayListType(),
                    URLEncoder.encode(smartPlaylistConfig.getPlaylistName(), "UTF-8"),
                    URLEncoder.encode("<datas></datas>", "UTF-8"),
                    smartPlaylistConfig.getQtswall(), smartPlaylistConfig.getShare(),
                    sessionSnapshot.getSid(),smartPlaylistConfig.getFolder(),
                    URLEncoder.encode(smartPlaylistConfig.getTitleFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getArtistFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getAlbumFilter(), "UTF-8"),
                    URLEncoder.encode(smartPlaylistConfig.getGenreFilter(), "UTF-8"),
                    smartPlaylistConfig.getRatingFilter(),
                    URLEncoder.encode(smartPlaylistConfig.getRatingOperator(), "UTF-8"),
                    smartPlaylistConfig.getYearFilter(),
                    URLEncoder.encode(smartPlaylistConfig.getYearOperator(), "UTF-8")

            );
            if(command_msg != null && !command_msg.equals("")) {
                DebugLog.log("Command msg -> " + command_msg);
                String[] split = command_msg.split("\\?");
                String url = split[0];

                if(url == null) {
                    url = "";
                }

                String query = split[1];

                if(query == null) {
                    query = "";
                }
                boolean isHttps = sessionSnapshot.getSSL().equals("https://");
                String[] result = Command_Execution(url, query, timeout, commandController, isHttps, sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {

                       if (result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qcl_docXMLParser = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qcl_docXMLParser.getTagValue("status");

                            if(status != null && status.equals("1")) {
                                apiResult = new QTSHttpMusicAPIResult();
                                String playlistID = qcl_docXMLParser.getTagValue("playlistid");
                                PlaylistResultInfo playlistResultInfo = new PlaylistResultInfo();
                                playlistResultInfo.setStatus(status);
                                playlistResultInfo.setPlaylistID(playlistID);

                                apiResult.setResultData(playlistResultInfo);

                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                            }
                        } else { // response is not a QDocRoot document
                            if (commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
        }
        catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(99);
            }
        }
        catch (Exception e) {
            DebugLog.log(e);
            if(commandController != null) {
                commandController.setErrorCode(88);
            }
        }

        return apiResult;


    }

    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic) {
        return addMyFavorite(sessionSnapshot, commandController, addFavoriteMusic, timeout);
    }

    /**
     * The parameter named timeout here shadows the field of the same name.
     */
    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic, int timeout) {
        if(addFavoriteMusic == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                // The postxml value is inserted exactly as given, with no encoding done here. The
                // caller must pass text that is already encoded for a query string.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), addFavoriteMusic);
                DebugLog.log("Command msg -> " + command_msg);
                if (command_msg == null || command_msg.equals("")) {

                    return false;
                } else {
                    String[] split = command_msg.split("\\?");
                    String url = split[0];

                    if(url == null) {
                        url = "";
                    }

                    String query = split[1];

                    if(query == null) {
                        query = "";
                    }

                    boolean isHttps = sessionSnapshot.getSSL().equals("https://");

                    String[] result = Command_Execution(url, query, timeout, commandController, isHttps, sessionSnapshot.getServer());
                    if (result != null) {
                        DebugLog.log("result[0]: " + result[0]);
                        if (result[0] != null) {
                            if(result[0].contains("QDocRoot")) {
                                QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                                String status = qdxp.getTagValue("status");
                                if(status != null && status.equals("1")) {
                                    if(commandController != null) {
                                        commandController.setErrorCode(81);
                                    }
                                    return true;
                                }
                            }
                            else { // response is not a QDocRoot document
                                if(commandController != null) {
                                    commandController.setErrorCode(91);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean addMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return addMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, timeout);
    }

    /**
     * Ids are sent as a comma-separated linkidlist instead of an XML body.
     */
    public boolean addMyFavoriteMethod2(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray, int timeout) {
        if(linkIdArray == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                String linkIDList = "";
                // The ids are joined with commas, for example {3, 7, 9} becomes "3,7,9". An empty
                // array sends an empty list.
                for (int i = 0; i < linkIdArray.length; i++) {
                    linkIDList += linkIdArray[i];
                    if (i < linkIdArray.length - 1) {
                        linkIDList += ",";
                    }
                }
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&type=myfavorite&sid=%s&linkidlist=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkIDList);
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        }
                        else { // response is not a QDocRoot document
                            if(commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String addFavoriteMusic) {
        return removeMyFavorite(sessionSnapshot, commandController, addFavoriteMusic, timeout);
    }

    /**
     * linkIdList is sent as the postxml value without encoding, so the caller supplies it already
     * encoded.
     */
    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String linkIdList, int timeout) {
        if(linkIdList == null) {
            if(commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        }
        else {
            try {
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&postxml=%s", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), linkIdList);
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if(result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if(status != null && status.equals("1")) {
                                if(commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        }
                        else { // response is not a QDocRoot document
                            if(commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            }
            catch (Exception e) {
                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return false;
        }
    }

    public boolean removeMyFavorite(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return removeMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, false, timeout);
    }

    public boolean removeMyFavoriteRadio(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray) {
        return removeMyFavoriteMethod2(sessionSnapshot, commandController, linkIdArray, true, timeout);
    }

    /**
     * isRadio chooses between the del_radio action with a radio_id parameter and the myfavorite
     * delete with a linkidlist parameter. Both use the same comma-joined ids.
     */
    public boolean removeMyFavoriteMethod2(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, int[] linkIdArray, boolean isRadio, int timeout) {
        if(linkIdArray == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return false;
        } else {
            try {
                String linkIDList = "";
                // The ids are joined as in addMyFavoriteMethod2, for example {4, 5} becomes "4,5".
                for (int i = 0; i < linkIdArray.length; i++) {
                    linkIDList += linkIdArray[i];
                    if (i < linkIdArray.length - 1) {
                        linkIDList += ",";
                    }
                }
                String command_msg;
                if (isRadio) {
                    command_msg = String.format(Locale.US,
                            "://%s:%d/musicstation/api/mediatool_api.php?act=del_radio&sid=%s&radio_id=%s",
                            sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(),
                            linkIDList);
                } else {
                    command_msg = String.format(Locale.US,
                            "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=myfavorite&sid=%s&linkidlist=%s",
                            sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(),
                            linkIDList);
                }
                DebugLog.log("Command msg -> " + command_msg);
                String[] result = Command_Execution(command_msg, timeout, commandController, sessionSnapshot.getSSL().equals("https://"), sessionSnapshot.getServer());
                if (result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null) {
                        if (result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser qdxp = new QCL_DocXMLParser(result[0].getBytes());
                            String status = qdxp.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                if (commandController != null) {
                                    commandController.setErrorCode(81);
                                }
                                return true;
                            }
                        } else { // response is not a QDocRoot document
                            if (commandController != null) {
                                commandController.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            DebugLog.log(e);
            if (commandController != null) {
                commandController.setErrorCode(88);
            }
        }
            return false;
        }
    }

    /**
     * This returns -1 when the input is invalid or an exception is thrown. Otherwise it returns
     * whatever getFile_Execution returns.
     */
    public int getFileFromServer(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, QCL_File outputFile,
                                 String source, String fileName, QCL_PercentageListener percentageListener, boolean usePost) {
        if(sessionSnapshot == null || outputFile == null || source == null || fileName == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return -1;
        }
        else {
            try {
                // fileName and source go into the query unencoded, so they must already be valid
                // query values.
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&mode=dl&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), fileName, source );
                DebugLog.log("Command msg -> " + command_msg);

                // It uses the class default timeout, because this method takes no timeout
                // parameter.
                return getFile_Execution(command_msg, timeout, outputFile, percentageListener, commandController, sessionSnapshot.getSSL().equals("https://"),usePost, sessionSnapshot.getServer());

            }
            catch (Exception e) {

                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return -1;
        }
    }

    /**
     * It uses the same download URL as getFileFromServer and returns -1 on invalid input or an
     * exception.
     */
    public int getFileSizeFromServer(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, String source, String fileName) {
        if(sessionSnapshot == null || source == null || fileName == null) {
            if (commandController != null) {
                commandController.setErrorCode(90);
            }
            return -1;
        }
        else {
            try {
                String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&mode=dl&from=gphone", sessionSnapshot.getServerHost(), sessionSnapshot.getPortInt(), sessionSnapshot.getSid(), fileName, source );
                DebugLog.log("Command msg -> " + command_msg);

                // Unlike the download call, no https flag is passed here.
                return getFileSize(command_msg, timeout, commandController, sessionSnapshot.getServer());

            }
            catch (Exception e) {

                DebugLog.log(e);
                if(commandController != null) {
                    commandController.setErrorCode(88);
                }
            }
            return -1;
        }
    }


    /**
     * This reports the field as it stands.
     */
    public boolean canMusicRemote() {
        return canMusicRemote;
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, QBW_CommandResultController commandController) {
        return getMusicRemotePlaybackList(sessionSnapshot, null, commandController, timeout);
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, String deviceId, QBW_CommandResultController commandController) {
        return getMusicRemotePlaybackList(sessionSnapshot, deviceId, commandController, timeout);
    }

    /**
     * A null or empty deviceId leaves the did parameter off and keeps the usb source.
     */
    public QTSHttpMusicAPIResult getMusicRemotePlaybackList(QCL_Session sessionSnapshot, String deviceId, QBW_CommandResultController commandController, int timeout) {
        // fetch the now playing list of the remote playback device

        String command_msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?&act=list&source=usb&type=nowplaying&sid=%s", sessionSnapshot.getServerHost(),
                sessionSnapshot.getPortInt(), sessionSnapshot.getSid());
        if (deviceId != null && !deviceId.equals("")) {
          command_msg =  command_msg + "&did=" + deviceId;

          // A device id containing "HDMI" switches the source from usb to alsa_hdmi. The replace
          // works because the format string always contains "&source=usb".
          if (deviceId.contains("HDMI")) {
              command_msg = command_msg.replace("&source=usb", "&source=alsa_hdmi");
          }
        }

        QTSHttpMusicAPIResult playbackList = getMediaList(command_msg, sessionSnapshot, commandController, timeout);

        if (playbackList != null) {
            /*
            below firmware 4.0.0 a list whose first entry lies under /share/HDA_DATA is not returned.
             */
            int minusvlue = sessionSnapshot.getFirmwareVersion().compareTo("4.0.0");
            if (minusvlue < 0) { //firmwareversion less than 4.0.0

                // The result data is cast to QCL_AudioListInfo. Any other type throws
                // ClassCastException, which nothing in this method catches.
                QCL_AudioListInfo audioListInfo = (QCL_AudioListInfo) playbackList.getResultData();
                if (audioListInfo != null) {
                    ArrayList<QCL_AudioEntry> audioEntryList = audioListInfo.getAudioEntryList();

                    if (audioEntryList != null && audioEntryList.size() > 0) {

                        QCL_AudioEntry qcl_audioEntry = audioEntryList.get(0);
                        // Only the first entry is checked. A match makes the whole list return as
                        // null, just as it would on a failed request.
                        if (qcl_audioEntry.getFilePath().contains("/share/HDA_DATA")) {
                            return null;
                        }
                    }
                }
            }
        }
        return playbackList;
    }

    public boolean setMusicRemotePlaybackList(QCL_Session sessionSnapshot, QBW_CommandResultController commandController, ArrayList<QCL_AudioEntry> musicList) {
        return setMusicRemotePlaybackList(sessionSnapshot, commandController, musicList, timeout);
    }

}
