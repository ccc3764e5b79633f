package com.zendavel.qdk.qtshttpapi.musicstation;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Wraps Music Station mediatool_api.php commands. Each method reports success through its boolean
 * result and, when a controller is given, through an error code on it.
 */
public class ResultController {
    /**
     * Default timeout used by the overloads that take no timeout argument. It is passed on to
     * Command_Execution unchanged.
     */
    private int timeout = -1;

    /*!
     * \brief set music remote playback list.
     */
    public boolean setMusicRemotePlaybackList(QCL_Session session, QBW_CommandResultController commandResultController, ArrayList<QCL_AudioEntry> aList, int timeout) {
        // Sends the playlist in chunks of at most 600 entries, one request per chunk. It returns
        // true only when every chunk gets status 1. It stops at the first failing chunk, and
        // chunks already sent are not rolled back.
        String[] result;
        // A null session or list is rejected before any request is built. An empty list is still
        // sent, as a single "<datas></datas>" request.
        if (session == null || aList == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;
        String act;

        // the list is sent in chunks of at most 600 entries
        ArrayList<ArrayList<QCL_AudioEntry>> test = new ArrayList();
        // Example: 1250 entries give 1250 / 600 = 2, and the remainder of 50 raises it to 3
        // chunks: [0,600), [600,1200) and [1200,1250).
        if(aList.size() > 600) {
            int size = aList.size() / 600;
            if(aList.size() % 600 > 0) size++;
            // The entries are copied first, so the subList views are taken from a private copy
            // rather than from the caller's list.
            ArrayList tmpArray = new ArrayList();
            tmpArray.addAll(aList);
            for(int i=0; i<size; i++) {
                ArrayList<QCL_AudioEntry> add = new ArrayList();
                // Every chunk except the last is exactly 600 entries long. The last one ends at
                // the list size, so it holds the remainder, or a full 600 when the size divides
                // evenly.
                if(i<size-1)
                    add.addAll(tmpArray.subList(i*600, i*600+600));
                else
                    add.addAll(tmpArray.subList(i*600, aList.size()));
                test.add(add);
            }
        }
        else {
            // Lists of 600 entries or fewer are sent as they are, in one request.
            test.add(aList);
        }
        for(ArrayList<QCL_AudioEntry> aListTmp : test) {
            // The flag is reset for each chunk, so the returned value reflects only the last chunk
            // that was tried.
            bSet = false;
            try {
                StringBuilder postXML = new StringBuilder();
                postXML.append("<datas>");
                // SongID and LinkID are wrapped in CDATA, so XML markup inside the IDs needs no
                // escaping. A value containing "]]>" would still end the section early.
                for(int j = 0; j < aListTmp.size(); ++j) {
                    DebugLog.log("setMusicRemotePlaybackList: fileName = " + aListTmp.get(j).getFileName());
                    String SongID = aListTmp.get(j).getSongID();
                    String LinkID = aListTmp.get(j).getLinkID();
                    postXML.append("<data><SongID>");
                    postXML.append("<![CDATA[");
                    postXML.append(SongID);
                    postXML.append("]]>");
                    postXML.append("</SongID>");
                    postXML.append("<LinkID>");
                    postXML.append("<![CDATA[");
                    postXML.append(LinkID);
                    postXML.append("]]>");
                    postXML.append("</LinkID></data>");
                }
                postXML.append("</datas>");
                String saveType = "2";
                // Firmware versions are ordered by plain string comparison. Anything that sorts
                // before "4.0.0" uses savetoserver=1, and everything else uses 2.
                if (session.getFirmwareVersion().compareTo("4.0.0") < 0)
                    saveType = "1";
                // The XML is URL-encoded, so it adds no literal '?' or '&' to the query. The '?'
                // in the template therefore separates the path from the parameters.
                String act2 = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&type=currplaylist&sid=%s&usr_id=%s&savetoserver=%s&postxml=%s", session.getServerHost(), session.getPortInt(), session.getSid(), session.getServerUserID(), saveType, URLEncoder.encode(postXML.toString(), "UTF-8"));
                if(act2 != null && !act2.equals("")) {
                    // token[0] is the scheme-less address and path, and token[1] is the query
                    // string. Command_Execution receives the two parts separately.
                    String[] token = act2.split("\\?");
                    if (token[0] == null)
                        act = "";
                    else
                        act = token[0];
                    String params;
                    if (token[1] == null)
                        params = "";
                    else
                        params = token[1];
                    boolean isMtls = session.getSSL().equals("https://");
                    DebugLog.log("Command msg -> " + act);

                    result = Command_Execution(act, params, timeout, commandResultController, isMtls, session.getServer());

                    // A null result sets no error code here, so the controller keeps whatever
                    // Command_Execution left on it.
                    if(result != null) {
                        DebugLog.log("result[0]: " + result[0]);
                        // Success requires a QDocRoot document whose status tag is exactly "1".
                        // Any other reply, including a missing tag, is treated as a failure.
                        if (result[0] != null && result[0].contains("QDocRoot")) {
                            QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                            String resp = parser.getTagValue("status");
                            if (resp != null && resp.equals("1")) {
                                if (commandResultController != null) {
                                    commandResultController.setErrorCode(81);
                                }
                                bSet = true;
                            }
                        }

                        // Code 91 marks a response that arrived but did not report status 1.
                        if (bSet == false){
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if(commandResultController != null) {
                    commandResultController.setErrorCode(99);
                }
                bSet = false;
                break;
            } catch (Exception e) {
                DebugLog.log(e);
                if(commandResultController != null) {
                    commandResultController.setErrorCode(88);
                }
                bSet = false;
                break;
            }
            if (!bSet) {
                break;
            }
        }
        return bSet;
    }

    /*!
     * \brief save ID3 info.
     */
    public boolean saveID3Info(QCL_Session session, QBW_CommandResultController commandResultController, String param, QCL_AudioEntry entry) {
        // Uses the instance default timeout.
        return saveID3Info(session, commandResultController, param, entry, this.timeout);
    }

    /**
     * Saves every tag field of the entry as one ID3 record. param is sent as the SongIDList. The
     * session is not null-checked here, so a null session ends in the generic exception path with
     * code 88.
     */
    public boolean saveID3Info(QCL_Session session, QBW_CommandResultController commandResultController, String param, QCL_AudioEntry entry, int timeout) {
        String[] result;
        if (param == null || entry == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=save&type=id3&count=%s&sid=%s&postxml=%s";
            String postXML;
            String FileName = entry.getFileName();
            String FileType = entry.getFileType();
            String Extension = entry.getExtension();
            String LinkID = entry.getLinkID();
            String SongID = entry.getSongID();
            String ImagePath = entry.getImagePath();
            String audio_playtime = entry.getAudioPlayTime();
            String Title = entry.getTitle();
            String Artist = entry.getArtist();
            String Album = entry.getAlbum();
            String Tracknumber = entry.getTrackNumber();
            String Genre = entry.getGenre();
            String Year = entry.getYear();
            String favorite = entry.getFavorite();
            // The return value of getUrl is not used. The URL is not part of the posted XML.
            entry.getUrl();
            String Formatid = entry.getFormatID();
            String mediaType = entry.getMediaType();
            String Albumartist = entry.getAlbumArtist();
            String FilePath = entry.getFilePath();
            String Disc = entry.getDisc();
            String UseCount = entry.getUseCount();
            String Rating = entry.getRating();
            StringBuilder s = new StringBuilder();
            // Each field goes inside CDATA in this fixed tag order. Null fields are appended as
            // the text "null" by StringBuilder.
            s.append("<datas><data><SongIDList>");
            s.append("<![CDATA[");
            s.append(param);
            s.append("]]>");
            s.append("</SongIDList><FileName>");
            s.append("<![CDATA[");
            s.append(FileName);
            s.append("]]>");
            s.append("</FileName><FileType>");
            s.append("<![CDATA[");
            s.append(FileType);
            s.append("]]>");
            s.append("</FileType><Extension>");
            s.append("<![CDATA[");
            s.append(Extension);
            s.append("]]>");
            s.append("</Extension><SongID>");
            s.append("<![CDATA[");
            s.append(SongID);
            s.append("]]>");
            s.append("</SongID><LinkID>");
            s.append("<![CDATA[");
            s.append(LinkID);
            s.append("]]>");
            s.append("</LinkID><ImagePath>");
            s.append("<![CDATA[");
            s.append(ImagePath);
            s.append("]]>");
            s.append("</ImagePath><audio_playtime>");
            s.append("<![CDATA[");
            s.append(audio_playtime);
            s.append("]]>");
            s.append("</audio_playtime><Title>");
            s.append("<![CDATA[");
            s.append(Title);
            s.append("]]>");
            s.append("</Title><Artist>");
            s.append("<![CDATA[");
            s.append(Artist);
            s.append("]]>");
            s.append("</Artist><Album>");
            s.append("<![CDATA[");
            s.append(Album);
            s.append("]]>");
            s.append("</Album><Albumartist>");
            s.append("<![CDATA[");
            s.append(Albumartist);
            s.append("]]>");
            s.append("</Albumartist><Tracknumber>");
            s.append("<![CDATA[");
            s.append(Tracknumber);
            s.append("]]>");
            s.append("</Tracknumber><Disc>");
            s.append("<![CDATA[");
            s.append(Disc);
            s.append("]]>");
            s.append("</Disc><Genre>");
            s.append("<![CDATA[");
            s.append(Genre);
            s.append("]]>");
            s.append("</Genre><Year>");
            s.append("<![CDATA[");
            s.append(Year);
            s.append("]]>");
            s.append("</Year><UseCount>");
            s.append("<![CDATA[");
            s.append(UseCount);
            s.append("]]>");
            s.append("</UseCount><favorite>");
            s.append("<![CDATA[");
            s.append(favorite);
            s.append("]]>");
            s.append("</favorite><Rating>");
            s.append("<![CDATA[");
            s.append(Rating);
            s.append("]]>");
            s.append("</Rating><Formatid>");
            s.append("<![CDATA[");
            s.append(Formatid);
            s.append("]]>");
            s.append("</Formatid><FilePath>");
            s.append("<![CDATA[");
            s.append(FilePath);
            s.append("]]>");
            s.append("</FilePath><MediaType>");
            s.append("<![CDATA[");

            String act = null;

            s.append(mediaType);

            s.append("]]>");
            s.append("</MediaType></data></datas>");

            postXML = s.toString();

            // The count slot is filled with the value from getMathRandom. The XML travels
            // URL-encoded in the postxml query parameter, split off below just as in the playlist
            // call.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), getMathRandom(), session.getSid(), URLEncoder.encode(postXML, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                String[] token = act2.split("\\?");
                if (token[0] == null)
                    act = "";
                else
                    act = token[0];
                String params;
                if (token[1] == null)
                    params = "";
                else
                    params = token[1];
                boolean isMtls = session.getSSL().equals("https://");
                DebugLog.log("Command msg -> " + act);
                result = Command_Execution(act, params, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    // A reply without status 1 sets 91. A null reply leaves the code untouched.
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(99);
            }
            bSet = false;
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief change star rating.
     */
    public boolean changeRating(QCL_Session session, QBW_CommandResultController commandResultController, String param, String rating, String favorite) {
        // Uses the instance default timeout.
        return changeRating(session, commandResultController, param, rating, favorite, this.timeout);
    }

    /**
     * Sets the rating and favorite flag for the item whose link ID is param. mediatype is always
     * "0". favorite may be null and is then formatted as the text "null".
     */
    public boolean changeRating(QCL_Session session, QBW_CommandResultController commandResultController, String param, String rating, String favorite, int timeout) {
        String[] result;
        if (param == null || rating == null) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;


        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=save&type=rating&count=%s&sid=%s&linkid=%s&rating=%s&favorite=%s&mediatype=%s";
            String random = getMathRandom();
            String mediaType = "0";

            // param, rating and favorite are inserted into the query without URL encoding, so they
            // must already be query-safe.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), param, rating, favorite, mediaType);
            if(act2 != null && !act2.equals("")) {
                // Only the part before '?' is logged, which keeps the sid out of the log.
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // Unlike the playlist and ID3 calls, the full URL goes to the Command_Execution
                // overload that takes no separate parameter string.
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief delete file.
     */
    public boolean deleteFile(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return deleteFile(session, commandResultController, param, this.timeout);
    }

    /**
     * Deletes the files listed in param. A null or empty list is rejected with code 90 and sends
     * no request.
     */
    public boolean deleteFile(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=delete&type=file&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            // The link ID list is URL-encoded, so separators inside it reach the server as a
            // single linkidlist value.
            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief recovery file.
     */
    public boolean recoveryFile(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return recoveryFile(session, commandResultController, param, this.timeout);
    }

    /**
     * Restores the files listed in param. The same empty-input rule and status-1 check as
     * deleteFile apply.
     */
    public boolean recoveryFile(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=recovery&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief clear trash can.
     */
    public boolean clearTrashCan(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return clearTrashCan(session, commandResultController, param, this.timeout);
    }

    /**
     * Permanently cleans the listed files. It follows the same request and result pattern as
     * deleteFile.
     */
    public boolean clearTrashCan(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=clean&type=file&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                result = Command_Execution(act2, timeout, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief move to private collection.
     */
    public boolean moveToPrivateCollection(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return moveToPrivateCollection(session, commandResultController, param, this.timeout);
    }

    /**
     * Moves the listed items with type=home. The timeout grows with the length of the list string.
     */
    public boolean moveToPrivateCollection(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            // timeout scaled by the parameter length in blocks of 10 characters
            int timeoutAdd = param.length() / 10;
            if(param.length()%10 > 0) {
                timeoutAdd++;
            }
            timeoutAdd *= timeout;

            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=move&type=home&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // The scaled timeout is passed here, not the timeout argument.
                result = Command_Execution(act2, timeoutAdd, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
                else {
                    if (commandResultController != null) {
                        commandResultController.setErrorCode(87);
                    }
                    return bSet;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }

    /*!
     * \brief move to public area.
     */
    public boolean moveToPublicArea(QCL_Session session, QBW_CommandResultController commandResultController, String param) {
        // Uses the instance default timeout.
        return moveToPublicArea(session, commandResultController, param, this.timeout);
    }

    /**
     * Moves the listed items with type=multimedia. The timeout scaling and null-reply handling
     * match moveToPrivateCollection.
     */
    public boolean moveToPublicArea(QCL_Session session, QBW_CommandResultController commandResultController, String param, int timeout) {
        String[] result;
        if (param == null || param.equals("")) {
            if (commandResultController != null) {
                commandResultController.setErrorCode(90);
            }
            return false;
        }
        boolean bSet = false;

        try {
            // timeout scaled by the parameter length in blocks of 10 characters
            int timeoutAdd = param.length() / 10;
            if(param.length()%10 > 0) {
                timeoutAdd++;
            }
            timeoutAdd *= timeout;

            Locale US = Locale.US;
            String globalStr = "musicstation/api/mediatool_api.php?act=move&type=multimedia&count=%s&sid=%s&linkidlist=%s";
            String random = getMathRandom();

            String act2 = String.format(US, "://%s:%d/" + globalStr,
                    session.getServerHost(), session.getPortInt(), random, session.getSid(), URLEncoder.encode(param, "UTF-8"));
            if(act2 != null && !act2.equals("")) {
                DebugLog.log("Command msg -> " + act2.split("\\?")[0]);
                boolean isMtls = session.getSSL().equals("https://");
                // The scaled timeout is passed here, not the timeout argument.
                result = Command_Execution(act2, timeoutAdd, commandResultController, isMtls, session.getServer());
                if(result != null) {
                    DebugLog.log("result[0]: " + result[0]);
                    if (result[0] != null && result[0].contains("QDocRoot")) {
                        QCL_DocXMLParser parser = new QCL_DocXMLParser(result[0].getBytes());
                        String resp = parser.getTagValue("status");
                        if (resp != null && resp.equals("1")) {
                            if (commandResultController != null) {
                                commandResultController.setErrorCode(81);
                            }
                            bSet = true;
                        }
                    }
                    if (bSet == false){
                        if (commandResultController != null) {
                            commandResultController.setErrorCode(91);
                        }
                    }
                }
                else {
                    if (commandResultController != null) {
                        commandResultController.setErrorCode(87);
                    }
                    return bSet;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if(commandResultController != null) {
                commandResultController.setErrorCode(88);
            }
            bSet = false;
        }
        return bSet;
    }
}
