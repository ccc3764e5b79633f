package com.zendavel.qdk.qtshttpapi.musicstation;

import android.content.Context;
import android.text.TextUtils;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaList;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersMediaTool;
import com.zendavel.qdk.qtshttpapi.util.Command;
import com.zendavel.qdk.qtshttpapi.util.Command_SSL;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_AudioListInfo;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.util.QCL_PercentageListener;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Builds Music Station API commands for a session, runs them over HTTP or HTTPS, and reports the
 * outcome both as a return value and as an error code on the optional controller.
 */
public class ResultController {
    /**
     * -1 is the default for the overloads that take no timeout argument.
     */
    private int timeout = -1;
    /**
     * Applied to every command this class builds; it stays empty unless set elsewhere in the
     * class.
     */
    private String mXForwardIp = "";
    private Context context;

    /**
     * Downloads into fileObj over Command_SSL or Command, depending on isHttps, and reports
     * progress to l. It returns whatever getFileExecute returns.
     */
    public int getFile_Execution(String path, int mTimeout, QCL_File fileObj, QCL_PercentageListener l, boolean isHttps, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj);
        } else {
            final Command command_file = new Command(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj);
        }
    }

    /**
     * Unlike the other overloads, this one takes its timeout from the field and always passes true
     * for the challenge flag.
     */
    public int getFile_Execution(String path, QCL_File fileObj, QCL_PercentageListener l, QBW_CommandResultController controller, boolean isHttps, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, timeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, true, controller);
        } else {
            final Command command_file = new Command(context, path, timeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, true, controller);
        }
    }

    /**
     * The fullest overload, in which the caller picks both the timeout and the challenge flag.
     */
    public int getFile_Execution(String path, int mTimeout, QCL_File fileObj, QCL_PercentageListener l, QBW_CommandResultController controller, boolean isHttps, boolean isChallenge, QCL_Server server) {
        if (isHttps) {
            final Command_SSL command_file = new Command_SSL(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command-ssl -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, isChallenge, controller);
        } else {
            final Command command_file = new Command(context, path, mTimeout, server);
            command_file.setXForwardIp(mXForwardIp);
            DebugLog.log("command -> " + command_file.getCommand());
            command_file.setPercentageListener(l);
            return command_file.getFileExecute(fileObj, isChallenge, controller);
        }
    }

    public QTSHttpMusicAPIResult getHostnameAndExternalIpAddress(QCL_Session session, QBW_CommandResultController controller) {
        // Uses the field timeout, which is -1 unless changed.
        return getHostnameAndExternalIpAddress(session, controller, timeout);
    }

    /**
     * Fetches the NAS address details (LAN IPs, cloud name, DDNS, external IP and ports) into a
     * QCL_DomainIPList. The timeout parameter here shadows the field.
     */
    public QTSHttpMusicAPIResult getHostnameAndExternalIpAddress(QCL_Session session, QBW_CommandResultController controller, int timeout) {
        QTSHttpMusicAPIResult result = null;
        int iErrorCode = 80;
        // With no session nothing is sent; the controller gets code 90 and null is returned.
        if (session == null) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }
        try {
            boolean isHttps = session.getSSL().equals("https://");
            // The command string starts at "://" with no scheme in front; whether HTTPS is used is
            // passed separately as isHttps.
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=get_ip_list&sid=%s", session.getServerHost(), session.getPortInt(), session.getSid());
            String[] result_data = Command_Execution(strCmd, timeout, controller, isHttps, session.getServer());
            if (result_data == null || result_data[0] == null) {
                iErrorCode = 80;
            } else {
                // Only a reply containing QDocRoot is parsed. Anything else reports code 91 and
                // returns null.
                if (result_data[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersMediaTool gettersSettersMediaTool = new XMLGettersSettersMediaTool();
                    Object obj = new QCL_SaxXMLParser(result_data[0].getBytes(), gettersSettersMediaTool).getParseData();
                    gettersSettersMediaTool = (XMLGettersSettersMediaTool) obj;
                    QCL_DomainIPList tmpObj = new QCL_DomainIPList();
                    tmpObj.setStatus(gettersSettersMediaTool.getStatus());
                    // A non-empty LAN IP list takes precedence. Otherwise a single non-empty LAN
                    // IP is wrapped in a one-item list. If neither is present, the LAN IPs are
                    // left unset.
                    if (gettersSettersMediaTool.getLanIPs() != null && !gettersSettersMediaTool.getLanIPs().isEmpty()) {
                        tmpObj.setLanIPs(gettersSettersMediaTool.getLanIPs());
                    } else if (!TextUtils.isEmpty(gettersSettersMediaTool.getLanIP())) {
                        final String lanIp = gettersSettersMediaTool.getLanIP();
                        // The double-brace initializer makes an anonymous ArrayList subclass that
                        // captures lanIp, which is why it is final.
                        tmpObj.setLanIPs(new ArrayList<String>() {{
                            add(lanIp);
                        }});
                    }
                    tmpObj.setMyCloudNas(gettersSettersMediaTool.getMyCloudNas());
                    tmpObj.setDdnsList(gettersSettersMediaTool.getDdnsList());
                    tmpObj.setExtIP(gettersSettersMediaTool.getExtIP());
                    tmpObj.setInnerPort(gettersSettersMediaTool.getInnerPort());
                    tmpObj.setInnerPortSsl(gettersSettersMediaTool.getInnerPortSsl());
                    tmpObj.setExternalPort(gettersSettersMediaTool.getExternalPort());
                    tmpObj.setExternalPortSsl(gettersSettersMediaTool.getExternalPortSsl());
                    result.setResultData(tmpObj);
                    iErrorCode = 81;
                }else{
                    iErrorCode = 91;
                }
            }
        } catch (Exception e) {
            // Any exception, including a parse or cast failure, reports code 88. The result may
            // already be non-null with no data set.
            DebugLog.log(e);
            iErrorCode = 88;
        }

        // Code 80 is the starting value and is never passed to the controller, so a missing reply
        // leaves whatever code the controller already holds.
        if (controller != null) {
            if (iErrorCode != 80) {
                controller.setErrorCode(iErrorCode);
            }
        }
        return result;
    }

    /**
     * Passes a null header map, so no extra headers are sent.
     */
    private QTSHttpMusicAPIResult getMediaList(String strCmd, QCL_Session session, QBW_CommandResultController controller, int timeout) {
        return getMediaList(strCmd, null, session, controller, timeout);
    }

    /**
     * Runs a media-list command and turns the XML reply into a QCL_AudioListInfo of QCL_AudioEntry
     * items. The result is null for a missing or non-XML reply. The controller gets 81 on success,
     * 89 for a non-"1" status, 88 on any exception, and 90 or 91 for bad input or a non-XML reply.
     */
    private QTSHttpMusicAPIResult getMediaList(String strCmd, HashMap<String, String> xFor, QCL_Session session, QBW_CommandResultController controller, int timeout) {
        QTSHttpMusicAPIResult result = null;
        int iErrorCode = 80;

        // A null or empty command is rejected like a null session, with code 90.
        if (session == null || strCmd == null || strCmd.equals("")) {
            if (controller != null) {
                controller.setErrorCode(90);
            }
            return null;
        }

        try {
            boolean isHttps = session.getSSL().equals("https://");
            String[] result_data;
            DebugLog.log("Command msg -> " + strCmd);
            result_data = Command_Execution(strCmd, timeout, xFor, controller, isHttps, session.getServer());

            // No reply: no error code is reported
            if (result_data == null) {
                return null;
            }
            DebugLog.log("result[0]: " + result_data[0]);
            if (result_data[0] == null) {
                return null;
            }
            // A reply without QDocRoot is not parsed. It reports code 91 at once and returns null.
            if (!result_data[0].contains("QDocRoot")) {
                if (controller != null) {
                    controller.setErrorCode(91);
                }
                return null;
            }
            result = new QTSHttpMusicAPIResult();

            XMLGettersSettersMediaList gettersSettersMediaList = new XMLGettersSettersMediaList();
            // getBytes() uses the platform default charset to encode the reply before SAX parsing.
            Object obj = new QCL_SaxXMLParser(result_data[0].getBytes(), gettersSettersMediaList).getParseData();
            gettersSettersMediaList = (XMLGettersSettersMediaList) obj;

            // Only status "1" builds the list. Any other status gives code 89, and the result is
            // returned with no data set. A null status throws and ends as code 88.
            if (gettersSettersMediaList.getStatus().equals("1")) {

                int datacount = gettersSettersMediaList.getDataCount();
                int totalCount;
                int pageSize;
                int currentPage;

                QCL_AudioListInfo tmpObj = new QCL_AudioListInfo();
                // Missing counts fall back in a chain: total count comes from the data count, and
                // page size comes from the total. For example, a blank total and page size with a
                // data count of 25 give total 25, page size 25 and page 1.
                if (gettersSettersMediaList.getTotalCounts() != null && !gettersSettersMediaList.getTotalCounts().equals("")) {
                    // A non-numeric count throws NumberFormatException, which is caught below as
                    // code 88. The result object created above is then returned without data.
                    totalCount = Integer.parseInt(gettersSettersMediaList.getTotalCounts());
                } else {
                    totalCount = datacount;
                }
                if (gettersSettersMediaList.getPageSize() != null && !gettersSettersMediaList.getPageSize().equals("")) {
                    pageSize = Integer.parseInt(gettersSettersMediaList.getPageSize());
                } else {
                    pageSize = totalCount;
                }
                if (gettersSettersMediaList.getCurrentPage() != null && !gettersSettersMediaList.getCurrentPage().equals("")) {
                    currentPage = Integer.parseInt(gettersSettersMediaList.getCurrentPage());
                } else {
                    currentPage = 1;
                }
                // A zero page size forces the page to 0. For example, blank page size and total
                // count with a data count of 0 give a page size of 0 and page 0 instead of 1.
                if (pageSize == 0) {
                    currentPage = 0;
                }

                ArrayList<QCL_AudioEntry> audioEntryList = new ArrayList<>();
                // The loop length comes from the data count, not from the sizes of the field
                // lists.
                if (datacount > 0) {
                    for (int i = 0; i < datacount; i++) {
                        String file_name = "";
                        String file_type = "";
                        String file_ext = "";
                        String linkid = "";
                        String songid = "";
                        String coverid = "";
                        String Time = "";
                        String title = "";
                        String artist = "";
                        String album = "";
                        String tracknum = "";
                        String genre = "";
                        String year = "";
                        String favorite = "";
                        String path = "";
                        String albumartist = "";
                        String url = "";
                        String format_id = "";
                        String media_type = "";
                        String filepath = "";
                        String did = "";
                        String rating = "";
                        String iorder_nr = "";
                        String use_count = "";
                        String public_value = "";
                        String disc = "";
                        String order = "";
                        String prefix = "";
                        String filesize = "";
                        String realpath = "";
                        String pl_id = "";

                        if (gettersSettersMediaList.getFileName().size() > 0)
                            file_name = gettersSettersMediaList.getFileName().get(i);

                        if (gettersSettersMediaList.getFileType().size() > 0)
                            file_type = gettersSettersMediaList.getFileType().get(i);

                        if (gettersSettersMediaList.getExtension().size() > 0)
                            file_ext = gettersSettersMediaList.getExtension().get(i);

                        if (gettersSettersMediaList.getLinkID().size() > 0)
                            linkid = gettersSettersMediaList.getLinkID().get(i);

                        if (gettersSettersMediaList.getSongID().size() > 0)
                            songid = gettersSettersMediaList.getSongID().get(i);

                        // An empty image-path list yields "" for every entry.
                        String strTmp = gettersSettersMediaList.getImagePath().size() > 0 ? gettersSettersMediaList.getImagePath().get(i) : "";
                        // The formatted cover URL is not used; the raw image path is kept below
                        String.format(Locale.US, (isHttps ? "https" : "http") + "://%s:%d/musicstation/" + strTmp, session.getServerHost(), session.getPortInt());

                        if (gettersSettersMediaList.getImagePath().size() > 0) {
                            coverid = gettersSettersMediaList.getImagePath().get(i);
                        }
                        if (gettersSettersMediaList.getAudioPlayTime().size() > 0) {
                            Time = gettersSettersMediaList.getAudioPlayTime().get(i);
                        }
                        if (gettersSettersMediaList.getTitle().size() > 0) {
                            title = gettersSettersMediaList.getTitle().get(i);
                        }
                        if (gettersSettersMediaList.getArtist().size() > 0) {
                            artist = gettersSettersMediaList.getArtist().get(i);
                        }
                        if (gettersSettersMediaList.getAlbum().size() > 0) {
                            album = gettersSettersMediaList.getAlbum().get(i);
                        }
                        if (gettersSettersMediaList.getTrackNumber().size() > 0) {
                            tracknum = gettersSettersMediaList.getTrackNumber().get(i);
                        }
                        if (gettersSettersMediaList.getGenre().size() > 0) {
                            genre = gettersSettersMediaList.getGenre().get(i);
                        }
                        if (gettersSettersMediaList.getYear().size() > 0) {
                            year = gettersSettersMediaList.getYear().get(i);
                        }
                        if (gettersSettersMediaList.getFavorite().size() > 0) {
                            favorite = gettersSettersMediaList.getFavorite().get(i);
                        }
                        path = String.format(Locale.US, (isHttps ? "https" : "http") + "://%s:%d/musicstation/api/as_get_file_api.php?sid=%s&f=%s&ext=%s&from=gphone", session.getServerHost(), session.getPortInt(), session.getSid(), linkid, file_ext);
                        if (gettersSettersMediaList.getAlbumArtist().size() > 0) {
                            albumartist = gettersSettersMediaList.getAlbumArtist().get(i);
                        }
                        if (gettersSettersMediaList.getURL().size() > 0) {
                            url = gettersSettersMediaList.getURL().get(i);
                        }
                        if (gettersSettersMediaList.getFormatId().size() > 0) {
                            format_id = gettersSettersMediaList.getFormatId().get(i);
                        }
                        if (gettersSettersMediaList.getMediaType().size() > 0) {
                            media_type = gettersSettersMediaList.getMediaType().get(i);
                        }
                        if (gettersSettersMediaList.getFilePath().size() > 0) {
                            filepath = gettersSettersMediaList.getFilePath().get(i);
                        }
                        // From here on most fields check size() > i, so a list shorter than the
                        // data count leaves "" for the later entries.
                        if (gettersSettersMediaList.getDid().size() > i) {
                            did = gettersSettersMediaList.getDid().get(i);
                        }
                        if (gettersSettersMediaList.getRating().size() > i) {
                            rating = gettersSettersMediaList.getRating().get(i);
                        }
                        if (gettersSettersMediaList.getIOrderNr().size() > i) {
                            iorder_nr = gettersSettersMediaList.getIOrderNr().get(i);
                        }
                        if (gettersSettersMediaList.getUseCount().size() > i) {
                            use_count = gettersSettersMediaList.getUseCount().get(i);
                        }
                        if (gettersSettersMediaList.getPublicValue().size() > 0) {
                            public_value = gettersSettersMediaList.getPublicValue().get(i);
                        }
                        if (gettersSettersMediaList.getDisc().size() > i) {
                            disc = gettersSettersMediaList.getDisc().get(i);
                        }
                        if (gettersSettersMediaList.getOrder().size() > i) {
                            order = gettersSettersMediaList.getOrder().get(i);
                        }
                        if (gettersSettersMediaList.getPrefix().size() > i) {
                            prefix = gettersSettersMediaList.getPrefix().get(i);
                        }
                        if (gettersSettersMediaList.getFileSize().size() > i) {
                            filesize = gettersSettersMediaList.getFileSize().get(i);
                        }
                        if (gettersSettersMediaList.getRealPath().size() > i) {
                            realpath = gettersSettersMediaList.getRealPath().get(i);
                        }
                        if (gettersSettersMediaList.getPlId().size() > i) {
                            pl_id = gettersSettersMediaList.getPlId().get(i);
                        }
                        QCL_AudioEntry audio_entry = new QCL_AudioEntry();

                        audio_entry.setFileName(file_name);
                        audio_entry.setFileType(file_type);
                        audio_entry.setExtension(file_ext);
                        audio_entry.setLinkID(linkid);
                        audio_entry.setSongID(songid);
                        audio_entry.setImagePath(coverid);
                        audio_entry.setAudioPlayTime(Time);
                        audio_entry.setTitle(title);
                        audio_entry.setArtist(artist);
                        audio_entry.setAlbum(album);
                        audio_entry.setTrackNumber(tracknum);
                        audio_entry.setGenre(genre);
                        audio_entry.setYear(year);
                        audio_entry.setFavorite(favorite);
                        audio_entry.setPath(path);
                        audio_entry.setAlbumArtist(albumartist);
                        audio_entry.setUrl(url);
                        audio_entry.setFormatID(format_id);
                        audio_entry.setMediaType(media_type);
                        audio_entry.setFilePath(filepath);
                        audio_entry.setDid(did);
                        audio_entry.setRating(rating);
                        audio_entry.setiOrderNr(iorder_nr);
                        audio_entry.setUseCount(use_count);
                        audio_entry.setPublicValue(public_value);
                        audio_entry.setDisc(disc);
                        audio_entry.setOrder(order);
                        audio_entry.setPrefix(prefix);
                        audio_entry.setFileSize(filesize);
                        audio_entry.setRealPath(realpath);
                        audio_entry.setPlId(pl_id);

                        audioEntryList.add(audio_entry);
                    }
                }
                // A total of 0, whether sent or derived, is replaced by the number of entries
                // actually built.
                if (totalCount == 0) {
                    totalCount = audioEntryList.size();
                }
                tmpObj.setTotalCounts(totalCount);
                tmpObj.setCurPage(currentPage);
                tmpObj.setPageSize(pageSize);
                tmpObj.setAudioEntryList(audioEntryList);
                result.setResultData(tmpObj);
                iErrorCode = 81;
            } else {
                iErrorCode = 89;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            iErrorCode = 88;
        }

        if (controller != null) {
            if (iErrorCode != 80) {
                controller.setErrorCode(iErrorCode);
            }
        }

        return result;
    }

}
