package com.zendavel.qdk.qtshttpapi.musicstation;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ResultController {
    /**
     * Timeout used by the overloads that take none; passed as-is to Command_Execution.
     */
    private int timeout = -1;

    public boolean setBluetoothPlayList(QCL_Session session, ArrayList<QCL_AudioEntry> audioList, String deviceID, QBW_CommandResultController inputController, int timeout) {
        boolean result = false;
        if ((session != null) && (audioList != null)) {
            ArrayList<ArrayList<QCL_AudioEntry>> datas = new ArrayList<ArrayList<QCL_AudioEntry>>();
            int status = 80;
            // Split the list into chunks of 600 entries, one request per chunk.
            if (audioList.size() > 600) {
                // Number of requests is the ceiling of size/600. For example, 1300 entries give 2
                // full chunks plus 1 partial, so 3 chunks: 0-599, 600-1199 and 1200-1299.
                int loopCount = audioList.size() / 600;

                if ((audioList.size() % 600) > 0) {
                    loopCount = loopCount + 1;
                }
                // The chunks are taken as subList views of this separate copy and then copied into
                // their own lists, so each chunk holds its own entries.
                ArrayList<QCL_AudioEntry> srcAudioList = new ArrayList<QCL_AudioEntry>();
                srcAudioList.addAll(audioList);

                for (int index = 0; index < loopCount; index++) {
                    List<QCL_AudioEntry> currentPlayList = new ArrayList<QCL_AudioEntry>();

                    // Every chunk except the last holds exactly 600 entries. The last runs to the
                    // end of the list and holds between 1 and 600.
                    if (index < (loopCount - 1)) {
                        currentPlayList.addAll(srcAudioList.subList(index * 600, (index * 600) + 600));
                    } else {
                        currentPlayList.addAll(srcAudioList.subList(index * 600, audioList.size()));
                    }
                    datas.add((ArrayList<QCL_AudioEntry>) currentPlayList);
                }
            } else {
                // Lists of 600 or fewer entries go out as one request, unchanged. An empty list
                // still sends one request whose body is just "<datas></datas>".
                datas.add(audioList);
            }

            // Each chunk is its own save request. The result and status are reset per chunk, so
            // the controller ends up holding the status of the last chunk attempted. Chunks saved
            // before a failure are not rolled back.
            for (ArrayList<QCL_AudioEntry> data : datas) {
                result = false;
                status = 80;
                try {

                    StringBuilder postXmlSb = new StringBuilder();
                    postXmlSb.append("<datas>");
                    for (int index = 0; index < data.size(); index++) {
                        String fileName = data.get(index).getFileName();
                        String fileType = data.get(index).getFileType();
                        String extension = data.get(index).getExtension();
                        String linkID = data.get(index).getLinkID();
                        String songID = data.get(index).getSongID();
                        String imagePath = data.get(index).getImagePath();
                        String audioPlaytime = data.get(index).getAudioPlayTime();
                        String title = data.get(index).getTitle();
                        String artist = data.get(index).getArtist();
                        String album = data.get(index).getAlbum();
                        String trackNumber = data.get(index).getTrackNumber();
                        String genre = data.get(index).getGenre();
                        String year = data.get(index).getYear();
                        String favorite = data.get(index).getFavorite();
                        String url = data.get(index).getUrl();
                        String formatID = data.get(index).getFormatID();
                        String mediaType = data.get(index).getMediaType();

                        String artist2 = data.get(index).getAlbumArtist();
                        String filePath = data.get(index).getFilePath();

                        postXmlSb.append("<data>");
                        // Each field is wrapped in CDATA, so characters like '<' and '&' in titles
                        // or paths do not break the XML. A null field is appended as the text
                        // "null".
                        postXmlSb.append("<FileName>").append("<![CDATA[").append(fileName).append("]]>").append("</FileName>");
                        postXmlSb.append("<FileType>").append("<![CDATA[").append(fileType).append("]]>").append("</FileType>");
                        postXmlSb.append("<Extension>").append("<![CDATA[").append(extension).append("]]>").append("</Extension>");
                        postXmlSb.append("<SongID>").append("<![CDATA[").append(songID).append("]]>").append("</SongID>");
                        postXmlSb.append("<LinkID>").append("<![CDATA[").append(linkID).append("]]>").append("</LinkID>");
                        postXmlSb.append("<ImagePath>").append("<![CDATA[").append(imagePath).append("]]>").append("</ImagePath>");
                        postXmlSb.append("<audio_playtime>").append("<![CDATA[").append(audioPlaytime).append("]]>").append("</audio_playtime>");
                        postXmlSb.append("<Title>").append("<![CDATA[").append(title).append("]]>").append("</Title>");
                        postXmlSb.append("<Artist>").append("<![CDATA[").append(artist).append("]]>").append("</Artist>");
                        postXmlSb.append("<Album>").append("<![CDATA[").append(album).append("]]>").append("</Album>");
                        postXmlSb.append("<Albumartist>").append("<![CDATA[").append(artist2).append("]]>").append("</Albumartist>");
                        postXmlSb.append("<Tracknumber>").append("<![CDATA[").append(trackNumber).append("]]>").append("</Tracknumber>");
                        postXmlSb.append("<Genre>").append("<![CDATA[").append(genre).append("]]>").append("</Genre>");
                        postXmlSb.append("<Year>").append("<![CDATA[").append(year).append("]]>").append("</Year>");
                        postXmlSb.append("<favorite>").append("<![CDATA[").append(favorite).append("]]>").append("</favorite>");
                        postXmlSb.append("<Formatid>").append("<![CDATA[").append(formatID).append("]]>").append("</Formatid>");
                        postXmlSb.append("<FilePath>").append("<![CDATA[").append(filePath).append("]]>").append("</FilePath>");
                        postXmlSb.append("<url>").append("<![CDATA[").append(url).append("]]>").append("</url>");
                        postXmlSb.append("<MediaType>").append("<![CDATA[").append(mediaType).append("]]>").append("</MediaType>");
                        postXmlSb.append("</data>");
                    }
                    postXmlSb.append("</datas>");
                    // The whole XML body travels URL-encoded in the query string. Locale.US keeps
                    // the port digits ASCII whatever the device locale is.
                    String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=3&type=currplaylist",
                            session.getServerHost(),
                            session.getPortInt(),
                            getMathRandom(),
                            session.getSid(),
                            URLEncoder.encode(deviceID, "UTF-8"),
                            URLEncoder.encode(postXmlSb.toString(), "UTF-8"));
                    if ((cmdStr != null) && (!cmdStr.equals(""))) {
                        // The URL is split at '?' into path and query, because this
                        // Command_Execution overload takes them separately. The encoded XML
                        // contains no raw '?', so only the literal one splits.
                        String[] cmdSet = cmdStr.split("\\?");
                        String cmd = "";
                        String param = "";
                        if (cmdSet[0] != null) {
                            cmd = cmdSet[0];
                        }
                        if (cmdSet[1] != null) {
                            param = cmdSet[1];
                        }
                        DebugLog.log("Command msg -> " + cmd);
                        String[] cmdResult = Command_Execution(cmd, param, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                        if (cmdResult != null) {
                            DebugLog.log("result[0]: " + cmdResult[0]);
                            // The save call counts as successful only for a QDocRoot response with
                            // status "0". The bluetooth controller calls below expect "1" instead.
                            if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                                QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                                String tempStatus = docXMLParser.getTagValue("status");
                                if ((tempStatus != null) && tempStatus.equals("0")) {
                                    result = true;
                                    status = 81;
                                }
                            }
                            // 91 means a response arrived but was not a success. A null response
                            // leaves status at 80.
                            if (!result) {
                                status = 91;
                            }
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    DebugLog.log(e);
                    status = 99;
                    result = false;
                } catch (Exception e) {
                    DebugLog.log(e);
                    status = 88;
                    result = false;
                }
                if (inputController != null) {
                    inputController.setErrorCode(status);
                }
                // break while some data error.
                if (!result) {
                    break;
                }
            }
        } else {
            // A null session or null list sends no request and reports 90.
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
        }
        return result;
    }

    /**
     * Uses the field timeout of -1, which is passed straight through to the request.
     */
    public QTSHttpMusicAPIResult getBluetoothPlaylist(QCL_Session inputSession, String deviceID, QBW_CommandResultController inputController) {
        return getBluetoothPlaylist(inputSession, deviceID, inputController, timeout);
    }

    /**
     * Requires a non-empty deviceID. Otherwise no request is made, 90 is reported and null is
     * returned.
     */
    public QTSHttpMusicAPIResult getBluetoothPlaylist(QCL_Session inputSession, String deviceID, QBW_CommandResultController inputController, int timeout) {
        QTSHttpMusicAPIResult result = null;
        if ((inputSession != null) && (deviceID != null) && (!deviceID.equals(""))) {
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=bluetooth&type=nowplaying",
                        inputSession.getServerHost(),
                        inputSession.getPortInt(),
                        getMathRandom(),
                        inputSession.getSid(),
                        URLEncoder.encode(deviceID, "UTF-8"));
                result = getMediaList(cmdStr, inputSession, inputController, timeout);
                // On firmware older than 4.0.0, compared as strings, a playlist whose first entry
                // lies under /share/HDA_DATA is discarded and null is returned.
                if ((result != null) && (inputSession.getFirmwareVersion().compareTo("4.0.0") < 0)) {
                    QCL_AudioListInfo listInfo = (QCL_AudioListInfo) result.getResultData();
                    if (listInfo != null) {
                        ArrayList<QCL_AudioEntry> list = listInfo.getAudioEntryList();
                        if (list != null && list.size() > 0) {
                            if (list.get(0).getFilePath().contains("/share/HDA_DATA")) {
                                result = null;
                            }
                        }
                    }
                }
                // When a controller is given, it keeps the error code already set during
                // getMediaList.
                if (inputController != null) {
                    inputController.setErrorCode(inputController.getErrorCode());
                } else {
                    int status = 89;
                    if ((result != null) && (result.getResultData() != null)) {
                        status = 81;
                    }
                    if (inputController != null) {
                        inputController.setErrorCode(status);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                if (inputController != null) {
                    inputController.setErrorCode(88);
                }
            }
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
        }
        return result;
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothPlay(QCL_Session session, String audioID, String deviceID, String path, int repeatMode, int sortBy, int volume, int shuffleMode, QBW_CommandResultController inputController) {
        return setBluetoothPlay(session, audioID, deviceID, path, repeatMode, sortBy, volume, shuffleMode, inputController, timeout);
    }

    public boolean setBluetoothPlay(QCL_Session session, String audioID, String deviceID, String path, int repeatMode, int sortBy, int volume, int shuffleMode, QBW_CommandResultController inputController, int timeout) {
        // audioID, deviceID and path must all be non-empty. Otherwise 90 is reported and false is
        // returned without a request.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals("")) &&
                (path != null) && (!path.equals(""))) {
            boolean result = false;
            int status = 80;
            try {
                int tempRepeatMode = repeatMode;
                int tempShuffleMode = shuffleMode;
                // A repeat mode outside 1..3 falls back to 1, and a shuffle mode outside 0/1 falls
                // back to 0. sortBy and volume are sent unchecked.
                if (repeatMode < 1 || repeatMode > 3) {
                    tempRepeatMode = 1;
                }
                if (shuffleMode < 0 || shuffleMode > 1) {
                    tempShuffleMode = 0;
                }
                // Only deviceID is URL-encoded. audioID and path go into the query as given.
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&f=%s&r=%s&s=%s&v=%s&type=play&shuffle=%s",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"),
                        path,
                        tempRepeatMode,
                        sortBy,
                        volume,
                        tempShuffleMode);
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        // Controller calls succeed only for a QDocRoot response with status "1".
                        // Any other response reports 91, and an exception reports 88.
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothStop(QCL_Session session, String audioID, String deviceID, QBW_CommandResultController inputController) {
        return setBluetoothStop(session, audioID, deviceID, inputController, timeout);
    }

    public boolean setBluetoothStop(QCL_Session session, String audioID, String deviceID, QBW_CommandResultController inputController, int timeout) {
        // audioID and deviceID must be non-empty. Otherwise 90 is reported and false is returned
        // without a request.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals(""))) {
            boolean result = false;
            int status = 80;
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&type=stop",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"));
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothVolume(QCL_Session session, String audioID, String deviceID, int volume, QBW_CommandResultController inputController) {
        return setBluetoothVolume(session, audioID, deviceID, volume, inputController, timeout);
    }

    public boolean setBluetoothVolume(QCL_Session session, String audioID, String deviceID, int volume, QBW_CommandResultController inputController, int timeout) {
        // A volume outside 0..100 is rejected here with 90, before any request is made.
        if ((session != null) && (audioID != null) && (!audioID.equals("")) &&
                (deviceID != null) && (!deviceID.equals("")) && volume >= 0 && volume <= 100) {
            boolean result = false;
            int status = 80;
            if (volume < 0) {
                volume = 0;
            } else if (volume > 100) {
                volume = 100;
            }
            try {
                String cmdStr = String.format(Locale.US, "://%s:%d/musicstation/api/bluetooth_api.php?act=controller&count=%s&sid=%s&aid=%s&did=%s&v=%s&type=setvolume",
                        session.getServerHost(),
                        session.getPortInt(),
                        getMathRandom(),
                        session.getSid(),
                        audioID,
                        URLEncoder.encode(deviceID, "UTF-8"),
                        volume);
                DebugLog.log("Command msg -> " + cmdStr);
                String[] cmdResult = Command_Execution(cmdStr, timeout, inputController, session.getSSL().equals("https://"), session.getServer());
                if (cmdResult != null) {
                    DebugLog.log("result[0]: " + cmdResult[0]);
                    if ((cmdResult[0] != null) && cmdResult[0].contains("QDocRoot")) {
                        QCL_DocXMLParser docXMLParser = new QCL_DocXMLParser(cmdResult[0].getBytes());
                        String statusStr = docXMLParser.getTagValue("status");
                        if ((statusStr != null) && statusStr.equals("1")) {
                            result = true;
                            status = 81;
                        }
                    }
                    if (!result) {
                        status = 91;
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
                status = 88;
            }
            if (inputController != null) {
                inputController.setErrorCode(status);
            }
            return result;
        } else {
            if (inputController != null) {
                inputController.setErrorCode(90);
            }
            return false;
        }
    }

    /**
     * Uses the field timeout.
     */
    public boolean setBluetoothRepeatMode(QCL_Session session, String audioID, String deviceID, int playMode, QBW_CommandResultController inputController) {
        return setBluetoothRepeatMode(session, audioID, deviceID, playMode, inputController, timeout);
    }

}
