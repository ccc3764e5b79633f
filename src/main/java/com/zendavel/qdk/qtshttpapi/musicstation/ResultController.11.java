package com.zendavel.qdk.qtshttpapi.musicstation;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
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
     * The default of -1 is passed on by the overloads that take no timeout.
     */
    private int timeout = -1;

    public boolean addToPlaylist(QCL_Session conn, QBW_CommandResultController controller, String PlaylistID, ArrayList<QCL_AudioEntry> audioItems, ShareLinkConfig config, ArrayList<String> toSharelinkIds, int timeout, boolean isSort) {
        // Error 90 means a required argument is null. The other methods of this class use the same
        // codes: 81 for success, 91 for a bad reply and 88 for an exception.
        if (PlaylistID == null || audioItems == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }
        // songs are sent in chunks of at most 600 per request
        ArrayList<List<QCL_AudioEntry>> splitLists = new ArrayList<>();
        if( audioItems.size() > 600)
        {
            // Ceiling division: 1250 songs gives 1250/600 = 2 plus 1 for the remainder of 50, so 3
            // chunks of 600, 600 and 50.
            int split = audioItems.size() /600;
            if(audioItems.size() % 600 > 0)
                split++;
            // The chunks are copied out of a separate copy, so later changes to the caller's list
            // do not alter what is sent.
            ArrayList<QCL_AudioEntry> sourceList = new ArrayList<>();
            sourceList.addAll(audioItems);
            for(int i = 0 ; i < split ; i++)
            {
                List<QCL_AudioEntry> splitList = new ArrayList<>();
                // Every chunk but the last is exactly 600 entries; the last runs to the end of the
                // list, so it holds between 1 and 600 entries.
                if(i < split-1) {
                    splitList.addAll(sourceList.subList(i * 600, i * 600 + 600));
                }else
                    splitList.addAll(sourceList.subList(i * 600, audioItems.size()));
                splitLists.add(splitList);
            }
        }else
        {
            // At 600 songs or fewer the caller's own list is sent as one chunk, without copying.
            splitLists.add(audioItems);
        }
        // Stays false when no request is sent or no reply comes back, so the method reports
        // failure in those cases too.
        boolean isSucceedForDefaultPlaylist = false;
        for(List<QCL_AudioEntry> listItem: splitLists)
        {
            // The flag is reset per chunk, so the value returned describes the last chunk
            // attempted, not the whole batch.
            isSucceedForDefaultPlaylist = false;
            try {
                // The song list travels as an XML document inside the postxml query parameter, so
                // it must be URL-encoded before it is placed into the command.
                StringBuilder sb = new StringBuilder();
                sb.append("<datas>");
                for (int i = 0; i < listItem.size(); i++) {

                    String filename = listItem.get(i).getFileName();
                    String filetype = listItem.get(i).getFileType();
                    String extension = listItem.get(i).getExtension();
                    String linkid = listItem.get(i).getLinkID();
                    String songid = listItem.get(i).getSongID();
                    String imagepath = listItem.get(i).getImagePath();
                    String audioplaytime = listItem.get(i).getAudioPlayTime();
                    String title = listItem.get(i).getTitle();
                    String artist = listItem.get(i).getArtist();
                    String albumname = listItem.get(i).getAlbum();
                    String tracknumber = listItem.get(i).getTrackNumber();
                    String genre = listItem.get(i).getGenre();
                    String year = listItem.get(i).getYear();
                    String favorite = listItem.get(i).getFavorite();
                    // The return value is discarded; the URL is not sent in the XML.
                    listItem.get(i).getUrl();
                    String formatid = listItem.get(i).getFormatID();
                    String mediatype = listItem.get(i).getMediaType();
                    String albumArtist = listItem.get(i).getAlbumArtist();
                    String filepath = listItem.get(i).getFilePath();
                    String disc = listItem.get(i).getDisc();
                    String usecount = listItem.get(i).getUseCount();

                    sb.append("<data>");

                    sb.append("<FileName>");
                    sb.append("<![CDATA[");
                    // Values are wrapped in CDATA and not escaped; a null field is appended as the
                    // text "null".
                    sb.append(filename);
                    sb.append("]]>");
                    sb.append("</FileName>");

                    sb.append("<FileType>");
                    sb.append("<![CDATA[");
                    sb.append(filetype);
                    sb.append("]]>");
                    sb.append("</FileType>");

                    sb.append("<Extension>");
                    sb.append("<![CDATA[");
                    sb.append(extension);
                    sb.append("]]>");
                    sb.append("</Extension>");

                    sb.append("<SongID>");
                    sb.append("<![CDATA[");
                    sb.append(songid);
                    sb.append("]]>");
                    sb.append("</SongID>");

                    sb.append("<LinkID>");
                    sb.append("<![CDATA[");
                    sb.append(linkid);
                    sb.append("]]>");
                    sb.append("</LinkID>");

                    sb.append("<ImagePath>");
                    sb.append("<![CDATA[");
                    sb.append(imagepath);
                    sb.append("]]>");
                    sb.append("</ImagePath>");

                    sb.append("<audio_playtime>");
                    sb.append("<![CDATA[");
                    sb.append(audioplaytime);
                    sb.append("]]>");
                    sb.append("</audio_playtime>");

                    //title
                    sb.append("<Title>");
                    sb.append("<![CDATA[");
                    sb.append(title);
                    sb.append("]]>");
                    sb.append("</Title>");

                    //Artist
                    sb.append("<Artist>");
                    sb.append("<![CDATA[");
                    sb.append(artist);
                    sb.append("]]>");
                    sb.append("</Artist>");

                    //Album
                    sb.append("<Album>");
                    sb.append("<![CDATA[");
                    sb.append(albumname);
                    sb.append("]]>");
                    sb.append("</Album>");

                    //Album Artist
                    sb.append("<Albumartist>");
                    sb.append("<![CDATA[");
                    sb.append(albumArtist);
                    sb.append("]]>");
                    sb.append("</Albumartist>");


                    //Tracknumber
                    sb.append("<Tracknumber>");
                    sb.append("<![CDATA[");
                    sb.append(tracknumber);
                    sb.append("]]>");
                    sb.append("</Tracknumber>");

                    //Disc
                    sb.append("<Disc>");
                    sb.append("<![CDATA[");
                    sb.append(disc);
                    sb.append("]]>");
                    sb.append("</Disc>");

                    //genre
                    sb.append("<Genre>");
                    sb.append("<![CDATA[");
                    sb.append(genre);
                    sb.append("]]>");
                    sb.append("</Genre>");

                    //Year
                    sb.append("<Year>");
                    sb.append("<![CDATA[");
                    sb.append(year);
                    sb.append("]]>");
                    sb.append("</Year>");

                    //UseCount
                    sb.append("<UseCount>");
                    sb.append("<![CDATA[");
                    sb.append(usecount);
                    sb.append("]]>");
                    sb.append("</UseCount>");

                    //favorite
                    sb.append("<favorite>");
                    sb.append("<![CDATA[");
                    sb.append(favorite);
                    sb.append("]]>");
                    sb.append("</favorite>");

                    //formate id
                    sb.append("<Formatid>");
                    sb.append("<![CDATA[");
                    sb.append(formatid);
                    sb.append("]]>");
                    sb.append("</Formatid>");

                    //file path
                    sb.append("<FilePath>");
                    sb.append("<![CDATA[");
                    sb.append(filepath);
                    sb.append("]]>");
                    sb.append("</FilePath>");

                    //MediaType
                    sb.append("<MediaType>");
                    sb.append("<![CDATA[");
                    sb.append(mediatype);
                    sb.append("]]>");
                    sb.append("</MediaType>");

                    sb.append("</data>");
                }
                sb.append("</datas>");

                String Command = "";
                // Without a share-link config, songs go into the given playlist, either as a sort
                // or as an add. With a config, a new share-link playlist is created and PlaylistID
                // is not used.
                if (config == null) {
                    if(isSort)
                        Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=sort&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone", conn.getServerHost(),
                                conn.getPortInt(),
                                getMathRandom(),
                                PlaylistID,
                                URLEncoder.encode(sb.toString(), "UTF-8"),
                                conn.getSid());
                    else
                        Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&pl_id=%s&postxml=%s&sid=%s&type=playlist_songs&from=gphone", conn.getServerHost(),
                            conn.getPortInt(),
                            getMathRandom(),
                            PlaylistID,
                            URLEncoder.encode(sb.toString(), "UTF-8"),
                            conn.getSid());
                } else {

                    // Free-text config values are URL-encoded, while the spotlight, download and
                    // ssl flags are inserted as they are.
                    Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=add&count=%s&type=playlist&postxml=%s&pl_type=sharelink&playlistname=%s&expire=%s&addtospotlight=%s&allowdownload=%s&pass=%s&ssl=%s&sid=%s",
                            conn.getServerHost(),
                            conn.getPortInt(),
                            getMathRandom(),
                            URLEncoder.encode(sb.toString(), "UTF-8"),
                            URLEncoder.encode(config.getPlaylistName(), "UTF-8"),
                            URLEncoder.encode(config.getExpire(), "UTF-8"),
                            config.getAddToSpotlight(),
                            config.getAllowDownload(),
                            URLEncoder.encode(config.getPassword(), "UTF-8"),
                            config.getSsl(),
                            conn.getSid());
                }
                if (Command != null && !Command.equals("")) {
                    // The command is split at the first "?" into path and query, because this
                    // overload of Command_Execution takes them apart. The encoded XML holds no
                    // literal "?", so index 1 is always the whole query.
                    String[] SplitRS = Command.split("\\?");
                    String apath = SplitRS[0];
                    if (apath == null) {
                        apath = "";
                    }
                    String aargs = SplitRS[1];
                    if (aargs == null) {
                        aargs = "";
                    }
                    boolean isSSL = conn.getSSL().equals("https://");

                    DebugLog.log("Command msg -> " + apath);
                    String[] CommandResult = Command_Execution(apath, aargs, timeout, controller, isSSL, conn.getServer());
                    // A null result skips setting any error code here, leaving whatever
                    // Command_Execution set on the controller.
                    if (CommandResult != null) {
                        DebugLog.log("result[0]: " + CommandResult[0]);

                        // A reply counts as success only if it is a QDocRoot document with status
                        // 1. Anything else in a reply sets error 91.
                        if (CommandResult[0] != null && CommandResult[0].contains("QDocRoot")) {
                            QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                            String status = Parser.getTagValue("status");
                            if (status != null && status.equals("1")) {
                                // In share-link mode, the id of each created playlist is collected
                                // into toSharelinkIds, one entry per successful chunk.
                                if (config != null && toSharelinkIds != null) {
                                    toSharelinkIds.add(Parser.getTagValue("playlistid"));
                                }
                                if (controller != null) {
                                    controller.setErrorCode(81);
                                }
                                isSucceedForDefaultPlaylist = true;
                            }
                        }
                        if (!isSucceedForDefaultPlaylist) {
                            if (controller != null) {
                                controller.setErrorCode(91);
                            }
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Error 99 is set only when UTF-8 encoding is unsupported. Any other exception
                // during a chunk sets error 88. Either one stops the loop.
                DebugLog.log(e);
                if (controller != null) {
                    controller.setErrorCode(99);
                }
                isSucceedForDefaultPlaylist = false;
            } catch (Exception e) {
                DebugLog.log(e);
                if (controller != null) {
                    controller.setErrorCode(88);
                }
                isSucceedForDefaultPlaylist = false;
            }
            // Chunks are sent in order and the first failing chunk stops the loop; earlier chunks
            // have already been applied on the server and are not rolled back.
            if (!isSucceedForDefaultPlaylist) {
                break;
            }
        }
        return isSucceedForDefaultPlaylist;
    }

    /**
     * Same as the overload below, using this instance's default timeout.
     */
    public boolean removePublicPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID) {
        return removePublicPlaylist(conn, controller, audioEntityID, timeout);
    }

    /**
     * The link id is inserted into the query without URL encoding.
     */
    public boolean removePublicPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID, int timeout) {
        if (audioEntityID == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=public_playlist&sid=%s&linkid=%s", conn.getServerHost(),
                    conn.getPortInt(),
                    conn.getSid(),
                    audioEntityID);

            boolean isSucceedForDefaultPlaylist = false;
            boolean isSSL = conn.getSSL().equals("https://");

            DebugLog.log("Command msg -> " + Command);
            // Unlike addToPlaylist, the whole command string is passed without splitting it into
            // path and query.
            String[] CommandResult = Command_Execution(Command, timeout, controller, isSSL, conn.getServer());
            if (CommandResult != null) {
                DebugLog.log("result[0]: " + CommandResult[0]);

                if (CommandResult[0] != null){
                    if(CommandResult[0].contains("QDocRoot")){
                        QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                        String status = Parser.getTagValue("status");
                        // A QDocRoot reply whose status is not 1 returns false without setting any
                        // error code. Only a reply that is not QDocRoot sets 91.
                        if (status != null && status.equals("1")) {
                            if (controller != null) {
                                controller.setErrorCode(81);
                            }
                            isSucceedForDefaultPlaylist = true;
                        }
                    }else{
                        if (controller != null) {
                            controller.setErrorCode(91);
                        }
                    }
                }
            }
            return isSucceedForDefaultPlaylist;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (controller != null) {
            controller.setErrorCode(88);
        }
        return false;
    }

    public boolean removeUserPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID) {
        return removeUserPlaylist(conn, controller, audioEntityID, timeout);
    }

    /**
     * This mirrors removePublicPlaylist, differing only in type=user_playlist.
     */
    public boolean removeUserPlaylist(QCL_Session conn, QBW_CommandResultController controller, String audioEntityID, int timeout) {
        if (audioEntityID == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return false;
        }

        try {
            String Command = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=delete&type=user_playlist&sid=%s&linkid=%s", conn.getServerHost(),
                    conn.getPortInt(),
                    conn.getSid(),
                    audioEntityID);

            boolean isSucceedForDefaultPlaylist = false;
            boolean isSSL = conn.getSSL().equals("https://");

            DebugLog.log("Command msg -> " + Command);
            String[] CommandResult = Command_Execution(Command, timeout, controller, isSSL, conn.getServer());
            if (CommandResult != null) {
                DebugLog.log("result[0]: " + CommandResult[0]);

                if (CommandResult[0] != null){
                    if(CommandResult[0].contains("QDocRoot")){
                        QCL_DocXMLParser Parser = new QCL_DocXMLParser(CommandResult[0].getBytes());
                        String status = Parser.getTagValue("status");
                        if (status != null && status.equals("1")) {
                            if (controller != null) {
                                controller.setErrorCode(81);
                            }
                            isSucceedForDefaultPlaylist = true;
                        }
                    }else{
                        if (controller != null) {
                            controller.setErrorCode(91);
                        }
                    }
                }
            }
            return isSucceedForDefaultPlaylist;
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if (controller != null) {
            controller.setErrorCode(88);
        }
        return false;
    }

    /**
     * Passes this instance's default timeout to the overload that takes a timeout.
     */
    public boolean removePlaylistSongs(QCL_Session conn, QBW_CommandResultController controller,String PlaylistID, ArrayList<QCL_AudioEntry> audioItems) {
        return removePlaylistSongs(conn, controller,PlaylistID,audioItems,timeout);
    }

}
