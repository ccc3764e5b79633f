package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersListRenders;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_AudioEntry;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.parser.QCL_DocXMLParser;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ResultController {
    private int timeout=-1;

    /**
     * When isDmcList is true, the local renderer list comes from dmc.php (l=local) and success
     * requires status "0". When it is false, the local-playback device list is used and success
     * requires status "1". The two endpoints use opposite success values.
     */
    public QTSHttpMusicAPIResult getNasAudioOutputList(QCL_Session s, QBW_CommandResultController mc, boolean isDmcList, int connectTimeout)
    {
        if(s == null){
            if(mc != null)
                mc.setErrorCode(90);
            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            if(isDmcList) {
                msg = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listRenderers&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());
                msg += "&l=local";
            }
            else
                msg = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=getdevicelist&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());

            // the query part holds the session id, so only the path is logged
            DebugLog.log("Command msg -> " + msg.split("\\?")[0]);
            boolean isSSL = s.getSSL().equals("https://");
            String[] result_Set = Command_Execution(msg, connectTimeout, mc, isSSL, s.getServer());
            if (result_Set != null) {
                DebugLog.log("result[0]: " + result_Set[0]);
                // 91 is the default once a response has arrived. It stays 91 when the body lacks
                // QDocRoot, and in that case result stays null.
                errorCode = 91;
                if (result_Set[0] != null && result_Set[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersListRenders getSet = new XMLGettersSettersListRenders();
                    QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_Set[0].getBytes(), getSet);
                    getSet = (XMLGettersSettersListRenders) parser.getParseData();
                    // A result object is returned even when the status check fails (89), so a
                    // caller must check mc's code and not only null.
                    if (isDmcList) {
                        if (!getSet.getStatus().equals("0"))
                            errorCode = 89;
                        else {
                            result.renderDeviceCount = getSet.getDeviceCount();
                            result.renderDeviceList.addAll(getSet.getDeviceList());
                            errorCode = 81;
                        }
                    }
                    else {
                        if (!getSet.getStatus().equals("1"))
                            errorCode = 89;
                        else {
                            // This endpoint reports no count field, so the count is taken from the
                            // size of the parsed list.
                            result.renderDeviceCount = Integer.toString(getSet.getDeviceList().size());
                            result.renderDeviceList.addAll(getSet.getDeviceList());
                            errorCode = 81;
                        }
                    }
                }
            } else
                errorCode = 87;
        }catch (Exception e){
            DebugLog.log(e);
            errorCode = 88;
        }

        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getDmcRenderList(QCL_Session s, QBW_CommandResultController mc)
    {
        QTSHttpMusicAPIResult result = null;
        // The field timeout is -1, so this overload always delegates with a negative timeout.
        result = getDmcRenderList(s, mc, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getDmcRenderList(QCL_Session s, QBW_CommandResultController mc, int connectTimeout)
    {
        if(s == null){
            if(mc != null)
                mc.setErrorCode(90);
            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/dmc.php?a=listRenderers&count=%s&sid=%s", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid());
            // This is the same request as the DMC branch of getNasAudioOutputList, but it lists
            // remote renderers (l=remote).
            msg += "&l=remote";
            // the query part holds the session id, so only the path is logged
            DebugLog.log("Command msg -> " + msg.split("\\?")[0]);
            boolean isSSL = s.getSSL().equals("https://");
            String[] result_Set = Command_Execution(msg, connectTimeout, mc, isSSL, s.getServer());
            if (result_Set != null) {
                DebugLog.log("result[0]: " + result_Set[0]);
                errorCode = 91;
                if (result_Set[0] != null && result_Set[0].contains("QDocRoot")) {
                    result = new QTSHttpMusicAPIResult();
                    XMLGettersSettersListRenders getSet = new XMLGettersSettersListRenders();
                    QCL_SaxXMLParser parser = new QCL_SaxXMLParser(result_Set[0].getBytes(), getSet);
                    getSet = (XMLGettersSettersListRenders) parser.getParseData();

                    if (!getSet.getStatus().equals("0"))
                        errorCode = 89;
                    else {
                        result.renderDeviceCount = getSet.getDeviceCount();
                        result.renderDeviceList.addAll(getSet.getDeviceList());
                        errorCode = 81;
                    }
                }
            } else
                errorCode = 87;
        }catch (Exception e){
            DebugLog.log(e);
            errorCode = 88;
        }

        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public boolean setDmcPlaybackList(QCL_Session s, QBW_CommandResultController mc, ArrayList<QCL_AudioEntry> queue, String uuid){
        return setDmcPlaybackList(s, mc, queue, uuid, timeout);
    }

    public boolean setDmcPlaybackList(QCL_Session s, QBW_CommandResultController mc, ArrayList<QCL_AudioEntry> queue, String uuid, int connectTimeout){
        // A null queue is rejected with 90. An empty queue is still sent, as noted below.
        if(s == null || queue == null){
            if(mc != null)
                mc.setErrorCode(90);
            return false;
        }

        ArrayList< List<QCL_AudioEntry> > audioEntryLists = new ArrayList<>();

        // Queues are sent in slices of at most 600 entries. For example, 1,300 entries make
        // 1300/600 = 2 full slices plus a remainder of 100, so there are three requests: [0,600),
        // [600,1200) and [1200,1300).
        final int MAX_SETPLAYBACKQUEUE_SIZE = 600;  // each request carries at most 600 entries

        if (queue.size() > MAX_SETPLAYBACKQUEUE_SIZE) {
            //need to split into multiple data set corresponding to max 600(each set)
            int requestCount = queue.size() / MAX_SETPLAYBACKQUEUE_SIZE;
            if (queue.size() % MAX_SETPLAYBACKQUEUE_SIZE > 0) {
                requestCount += 1;  //due to modulo of actual size is not zero
            }

            List<QCL_AudioEntry> currentShareList;
            // The slices are copied out of a separate snapshot of the queue, so each request list
            // is independent of the caller's list and of the other slices.
            List<QCL_AudioEntry> origShareList = new ArrayList<QCL_AudioEntry>();
            origShareList.addAll(queue);

            int i=0;
            while (i < requestCount) {
                currentShareList = new ArrayList<QCL_AudioEntry>();

                // Every slice but the last spans exactly 600 entries. The last slice runs to
                // queue.size(), so a remainder shorter than 600 is never read past the end.
                if (i < (requestCount-1)) {
                    currentShareList.addAll(origShareList.subList(i * MAX_SETPLAYBACKQUEUE_SIZE, (i + 1) * MAX_SETPLAYBACKQUEUE_SIZE));
                }
                else {
                    currentShareList.addAll(origShareList.subList(i * MAX_SETPLAYBACKQUEUE_SIZE, queue.size()));
                }
                audioEntryLists.add(currentShareList);

                i++;
            }
        }
        else {
            // A queue of 600 or fewer entries, including an empty one, is sent as the caller's own
            // list in a single request. An empty queue still produces one request with an empty
            // <datas/> body.
            audioEntryLists.add(queue);
        }

        boolean isSuccess = false;
        String msg;
        int errorCode = 80;

        // The slices are sent in order, and the loop stops at the first slice that fails. Slices
        // already sent are not undone, so a false return can follow a partial upload. The error
        // code left on mc is the one from the last slice that was attempted.
        for(List<QCL_AudioEntry> tmpAudioEntryList : audioEntryLists) {
            isSuccess = false;

            try {
                //build up xml string first
                StringBuilder sb = new StringBuilder();
                int i = 0;

                sb.append("<datas>");
                for (i = 0; i < tmpAudioEntryList.size(); i++) {
                    final String filename = tmpAudioEntryList.get(i).getFileName();
                    final String filetype = tmpAudioEntryList.get(i).getFileType();
                    final String extension = tmpAudioEntryList.get(i).getExtension();
                    final String linkid = tmpAudioEntryList.get(i).getLinkID();
                    final String songid = tmpAudioEntryList.get(i).getSongID();
                    final String imagepath = tmpAudioEntryList.get(i).getImagePath();
                    final String playtime = tmpAudioEntryList.get(i).getAudioPlayTime();
                    final String title = tmpAudioEntryList.get(i).getTitle();
                    final String artist = tmpAudioEntryList.get(i).getArtist();
                    final String album = tmpAudioEntryList.get(i).getAlbum();
                    final String tracknumber = tmpAudioEntryList.get(i).getTrackNumber();
                    final String genre = tmpAudioEntryList.get(i).getGenre();
                    final String year = tmpAudioEntryList.get(i).getYear();
                    final String favorite = tmpAudioEntryList.get(i).getFavorite();
                    final String url = tmpAudioEntryList.get(i).getUrl();
                    final String formatid = tmpAudioEntryList.get(i).getFormatID();
                    final String mediatype = tmpAudioEntryList.get(i).getMediaType();
                    final String albumartist = tmpAudioEntryList.get(i).getAlbumArtist();
                    final String filepath = tmpAudioEntryList.get(i).getFilePath();

                    sb.append("<data>");

                    sb.append("<FileName>");
                    // Each value is wrapped in CDATA and not escaped. A null getter result is
                    // appended as the text "null".
                    sb.append("<![CDATA[").append(filename).append("]]>");
                    sb.append("</FileName>");

                    sb.append("<FileType>");
                    sb.append("<![CDATA[").append(filetype).append("]]>");
                    sb.append("</FileType>");

                    sb.append("<Extension>");
                    sb.append("<![CDATA[").append(extension).append("]]>");
                    sb.append("</Extension>");

                    sb.append("<SongID>");
                    sb.append("<![CDATA[").append(songid).append("]]>");
                    sb.append("</SongID>");

                    sb.append("<LinkID>");
                    sb.append("<![CDATA[").append(linkid).append("]]>");
                    sb.append("</LinkID>");

                    sb.append("<ImagePath>");
                    sb.append("<![CDATA[").append(imagepath).append("]]>");
                    sb.append("</ImagePath>");

                    sb.append("<audio_playtime>");
                    sb.append("<![CDATA[").append(playtime).append("]]>");
                    sb.append("</audio_playtime>");

                    sb.append("<Title>");
                    sb.append("<![CDATA[").append(title).append("]]>");
                    sb.append("</Title>");

                    sb.append("<Artist>");
                    sb.append("<![CDATA[").append(artist).append("]]>");
                    sb.append("</Artist>");

                    sb.append("<Album>");
                    sb.append("<![CDATA[").append(album).append("]]>");
                    sb.append("</Album>");

                    sb.append("<Albumartist>");
                    sb.append("<![CDATA[").append(albumartist).append("]]>");
                    sb.append("</Albumartist>");

                    sb.append("<Tracknumber>");
                    sb.append("<![CDATA[").append(tracknumber).append("]]>");
                    sb.append("</Tracknumber>");

                    sb.append("<Genre>");
                    sb.append("<![CDATA[").append(genre).append("]]>");
                    sb.append("</Genre>");

                    sb.append("<Year>");
                    sb.append("<![CDATA[").append(year).append("]]>");
                    sb.append("</Year>");

                    sb.append("<favorite>");
                    sb.append("<![CDATA[").append(favorite).append("]]>");
                    sb.append("</favorite>");

                    sb.append("<Formatid>");
                    sb.append("<![CDATA[").append(formatid).append("]]>");
                    sb.append("</Formatid>");

                    sb.append("<FilePath>");
                    sb.append("<![CDATA[").append(filepath).append("]]>");
                    sb.append("</FilePath>");

                    sb.append("<url>");
                    sb.append("<![CDATA[").append(url).append("]]>");
                    sb.append("</url>");

                    sb.append("<MediaType>");
                    sb.append("<![CDATA[").append(mediatype).append("]]>");
                    sb.append("</MediaType>");

                    sb.append("</data>");
                }
                sb.append("</datas>");
                //end of generate xml format string

                msg = String.format(Locale.US, "://%s:%d/musicstation/api/mediatool_api.php?act=save&count=%s&sid=%s&did=%s&postxml=%s&savetoserver=4&type=currplaylist", s.getServerHost(), s.getPortInt(), getMathRandom(), s.getSid(), URLEncoder.encode(uuid, "UTF-8"), URLEncoder.encode(sb.toString(), "UTF-8"));

                if (msg != null && !msg.equals("")) {
                    String [] tmpmsg = msg.split("\\?");
                    String prefixMsg = tmpmsg[0];
                    if(prefixMsg == null){
                        prefixMsg = "";
                    }
                    // Indexing [1] depends on the format string above always containing a '?'. The
                    // query holds the sid, so only prefixMsg is logged.
                    String suffixMsg = tmpmsg[1];
                    if(suffixMsg == null){
                        suffixMsg = "";
                    }

                    DebugLog.log("Command msg -> " + prefixMsg);
                    boolean isSSL = s.getSSL().equals("https://");
                    // An upload with no timeout set (negative) is given 60000 ms. The list
                    // requests pass a negative timeout through unchanged.
                    if(connectTimeout < 0) {
                        connectTimeout = 60000;
                    }
                    String[] result_Set = Command_Execution(prefixMsg, suffixMsg, connectTimeout, mc, isSSL, s.getServer());
                    // When Command_Execution returns null, errorCode stays 80 and isSuccess stays
                    // false, so the method returns false with code 80.
                    if (result_Set != null){
                        DebugLog.log("result[0]: " + result_Set[0]);
                        if (result_Set[0] != null && result_Set[0].contains("QDocRoot")){
                            QCL_DocXMLParser docParser = new QCL_DocXMLParser(result_Set[0].getBytes());
                            String status = docParser.getTagValue("status");
                            // This save call counts as a success only when the status tag is "1".
                            // A response without QDocRoot, or with any other status, is reported
                            // as 91.
                            if(status != null && status.equals("1")) {
                                errorCode = 81;
                                isSuccess = true;
                            }
                        }

                        if(!isSuccess){
                            errorCode = 91;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                DebugLog.log(e);
                // The UTF-8 encoding is always supported, so this branch is not expected to run.
                // It is still kept apart from the general 88 case.
                errorCode = 99;
            } catch (Exception e){
                DebugLog.log(e);
                errorCode = 88;
            }

            if(mc != null)
                mc.setErrorCode(errorCode);

            // return if any queries failed
            if(isSuccess == false)
                return false;
        }

        return isSuccess;
    }

    public QTSHttpMusicAPIResult getDlnaPlaybackList(QCL_Session s, QBW_CommandResultController mc, String dlnaUuid)
    {
        QTSHttpMusicAPIResult result = null;
        result = getDlnaPlaybackList( s,  mc,  dlnaUuid, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getDlnaPlaybackList(QCL_Session s, QBW_CommandResultController mc, String dlnaUuid, int connectTimeout)
    {
        // An empty device id is rejected along with null, since it would produce an empty did
        // parameter.
        if(s == null || dlnaUuid  == null || dlnaUuid.equals("")){
            if(mc != null)
                mc.setErrorCode(90);

            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=%s&type=nowplaying", s.getServerHost(), s.getPortInt(),
                                                                                 getMathRandom(), s.getSid(), URLEncoder.encode(dlnaUuid, "UTF-8"),
                                                                                 "dlna");
            result = getMediaList(msg, s, mc, connectTimeout);
            // 80 means mc is left unchanged, so any code that getMediaList set on mc survives.
            errorCode = 80;
            // The firmware check compares version strings lexicographically, not numerically.
            if (result != null && s.getFirmwareVersion().compareTo("4.0.0") < 0) {
                HashMap<String, ?> temp_localHashMap = (HashMap<String, ?>) result.getResultData();
                HashMap<String, String>[] hashMaps = (HashMap<String, String>[]) temp_localHashMap.get("GetFileList");
                if(hashMaps.length > 0){
                    // This reads only the first entry. A missing FilePath key would throw, and
                    // that exception is not caught here.
                    if(hashMaps[0].get("FilePath").contains("/share/HDA_DATA")){
                        // firmware below 4.0.0 listing a /share/HDA_DATA path gives no usable list
                        result = null;
                    }
                }
            }
        }catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        // Only the encoding failure overwrites mc here. Unlike the AirPlay variant below, the 80
        // case is not written back.
        if(mc != null && errorCode != 80)
        {
            mc.setErrorCode(errorCode);
        }
        return result;
    }

    public QTSHttpMusicAPIResult getAirplayPlaybackList(QCL_Session s, QBW_CommandResultController mc, String airplayUuid)
    {
        QTSHttpMusicAPIResult result = null;
        result = getAirplayPlaybackList( s,  mc,  airplayUuid, timeout);
        return result;
    }

    public QTSHttpMusicAPIResult getAirplayPlaybackList(QCL_Session s, QBW_CommandResultController mc, String airplayUuid, int connectTimeout)
    {
        if(s == null || airplayUuid == null || airplayUuid.equals("")){
            if(mc != null)
                mc.setErrorCode(90);

            return null;
        }

        String msg;
        QTSHttpMusicAPIResult result = null;
        int errorCode;

        try {
            msg = String.format(Locale.US, "://%s:%d/musicstation/api/medialist_api.php?act=list&count=%s&sid=%s&did=%s&source=%s&type=nowplaying", s.getServerHost(), s.getPortInt(),
                    getMathRandom(), s.getSid(), URLEncoder.encode(airplayUuid, "UTF-8"),
                    "airplay");
            result = getMediaList(msg, s, mc, connectTimeout);
            errorCode = 80;
            if (result != null && s.getFirmwareVersion().compareTo("4.0.0") < 0) {
                HashMap<String, ?> temp_localHashMap = (HashMap<String, ?>) result.getResultData();
                HashMap<String, String>[] hashMaps = (HashMap<String, String>[]) temp_localHashMap.get("GetFileList");
                if(hashMaps.length > 0){
                    if(hashMaps[0].get("FilePath").contains("/share/HDA_DATA")){
                        // firmware below 4.0.0 listing a /share/HDA_DATA path gives no usable list
                        result = null;
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            DebugLog.log(e);
            errorCode = 88;
        }

        // This variant always writes errorCode, so the code set by getMediaList is replaced with
        // 80 on the normal path.
        if(mc != null)
        {
            mc.setErrorCode(errorCode);
        }

        return result;
    }

    public QTSHttpMusicAPIResult getDmcPlayerStatus(QCL_Session s, QBW_CommandResultController mc, String dmcDeviceID)
    {
        QTSHttpMusicAPIResult result = null;
        result = getDmcPlayerStatus(s, mc, dmcDeviceID, timeout);
        return result;
    }

}
