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
import com.zendavel.qdk.qtshttp.exception.QtsHttpPlayOnAirplayException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class VideoStation implements VideoStationInterface, ExtraStationInterface, Parcelable {
    private int mTimeout;

    private QtsHttpSession mSession;

    @Override
    public VSFilterInfo getFilterInfo(int data_source, QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        // The scheme and port follow the session's secure flag, so HTTPS uses the SSL port and
        // HTTP the plain port.
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        String typeString;
        // 0: movies, 1: TV shows
        if(data_source == 0){
            typeString = "movie-v";
        }else if(data_source == 1){
            typeString = "TV-v";
        }else{
            throw new QtsHttpParameterInvalidException();
        }
        String para = String.format("t=%s&sid=%s", typeString, mSession.getSID());
        destUrl = String.format("%s/%s/api/list.php?", destUrl, "video") + para;
        // The session id is masked before logging; every value after "sid=" up to the next '&' is
        // replaced.
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getFilterInfo destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        // Codes 84, 96, 101 and 102 are the only response codes turned into exceptions here; any
        // other code falls through to parsing the content.
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getFilterInfo xmlstring:"+xmlstring);
        VSFilterInfo object = new VSFilterInfo();
        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        // Features are switched off before the handler is attached and the parse starts, so they
        // apply to this whole parse. If the parser rejects them, parsing still goes ahead with its
        // own defaults.
        if (xr != null) {
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features; keep its defaults
            }
            // create handler and set into reader
            VSXmlFilterParser dataparser = new VSXmlFilterParser();
            xr.setContentHandler(dataparser);
            InputSource st = new InputSource();
            // load xml stream
            st.setByteStream(is);
            xr.parse(st);
            VSXmlFilterResult object_VSXmlFilterResult = dataparser.getXMLData();
            // Any status other than "0" returns an empty VSFilterInfo rather than throwing, unlike
            // the other calls in this class.
            if (object_VSXmlFilterResult.getStatus().equals("0")) {
                int iTemp = 0;
                // Each name list is read with the index of its id list, so every name list must be
                // at least as long as its id list, or get() throws.
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getGenreIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getGenreIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getGenreNameList().get(iTemp));
                    object.setGenreList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getYearIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getYearIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getYearNameList().get(iTemp));
                    object.setYearList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getActorIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getActorIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getActorNameList().get(iTemp));
                    object.setActorList(object_VSFilterEntry);
                }
                for(iTemp = 0; iTemp<object_VSXmlFilterResult.getDirectorIdList().size() ; iTemp++){
                    VSFilterEntry object_VSFilterEntry = new VSFilterEntry();
                    object_VSFilterEntry.setId(object_VSXmlFilterResult.getDirectorIdList().get(iTemp));
                    object_VSFilterEntry.setName(object_VSXmlFilterResult.getDirectorNameList().get(iTemp));
                    object.setDirectorList(object_VSFilterEntry);
                }

            }

        }
        return object;
    }

    @Override
    public VSNasInfo getDomainIPList(QtsHttpCancelController cancelcontroller) throws Exception{
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        String para = String.format("a=getAccessList&sid=%s&from=gphone", mSession.getSID());
        destUrl = String.format("%s/%s/api/utility.php?", destUrl, "video") + para;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDomainIPList destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDomainIPList xmlstring:"+xmlstring);
        QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
        String status = object_QCL_CommonFunctions.getTagValue("status");
        // A missing or non-numeric status makes parseInt throw NumberFormatException, which the
        // caller receives as is.
        int result = Integer.parseInt(status);
        VSNasInfo object = new VSNasInfo();
        if (result == 0) {
            object.setNasExternalIP(object_QCL_CommonFunctions.getTagValue("EXTIP"));
            object.setNasLocalIP(object_QCL_CommonFunctions.getTagValue("LANIP"));
            object.setMyCloudNasName(object_QCL_CommonFunctions.getTagValue("MyCloudNAS"));
            object.setSmartShareLink(object_QCL_CommonFunctions.getTagValue("CloudLink"));
            String targetStr = object_QCL_CommonFunctions.getTagValue("LANIP_LIST");
            // When LANIP_LIST is empty, setNasLocalIPList is never called and the VSNasInfo keeps
            // whatever local IP list it starts with.
            if(targetStr.isEmpty()==false){
                ArrayList<String> list_String = new ArrayList<>();
                String[] string_List = targetStr.split(",");
                for (String string_Temp : string_List) {
                    list_String.add(string_Temp);
                }
                object.setNasLocalIPList(list_String);
            }
            // DDNS_LIST takes priority; the single DDNS tag is read only when the list is empty,
            // so at most one of the two sources fills the DDNS list.
            targetStr = object_QCL_CommonFunctions.getTagValue("DDNS_LIST");
            if(targetStr.isEmpty()==false){
                String[] string_List = targetStr.split(",");
                for (String string_Temp : string_List) {
                    object.addDdnsToList(string_Temp);
                }
            }else{
                targetStr = object_QCL_CommonFunctions.getTagValue("DDNS");
                if(targetStr!=null && targetStr.isEmpty()==false){
                    object.addDdnsToList(targetStr);
                }
            }
            // An empty port tag maps to 0; any other non-numeric text makes parseInt throw. For
            // example "8080" gives 8080 and "" gives 0.
            object.setExternalHttpPort(object_QCL_CommonFunctions.getTagValue("EXTPORT").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("EXTPORT")));
            object.setExternalHttpsPort(object_QCL_CommonFunctions.getTagValue("EXTPORT_SSL").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("EXTPORT_SSL")));
            object.setInternalHttpPort(object_QCL_CommonFunctions.getTagValue("INNERPORT").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("INNERPORT")));
            object.setInternalHttpsPort(object_QCL_CommonFunctions.getTagValue("INNERPORT_SSL").equals("")?0:Integer.parseInt(object_QCL_CommonFunctions.getTagValue("INNERPORT_SSL")));
        } else {
            throw new QtsHttpParameterInvalidException();
        }
        return object;
    }

    @Override
    public ArrayList<VSDMCEntry> getDMCRemoteDeviceList(QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
        destUrl += "sid="+mSession.getSID();
        destUrl += "&a=listRenderers";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDMCRemoteDeviceList destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] getDMCRemoteDeviceList xmlstring:"+xmlstring);
        ArrayList<VSDMCEntry> deviceList = new ArrayList<>();

        InputStream is = new ByteArrayInputStream(xmlstring.getBytes());
        XMLReader xr = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
        if (xr != null) {
            try {
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features; keep its defaults
            }
            // create handler and set into reader
            VSXmlDmcRenderListParser dataparser = new VSXmlDmcRenderListParser();
            xr.setContentHandler(dataparser);
            InputSource st = new InputSource();
            // load xml stream
            st.setByteStream(is);
            xr.parse(st);
            VSXmlDmcRenderListResult obj = dataparser.getDeviceList();
            if (obj.getStatus().equals("0")){
                int deviceCount = 0;
                // The loop count comes from the device count tag, not from the parsed list size;
                // an empty count gives zero devices, and a count larger than the list makes get(i)
                // throw.
                if(!obj.getDeviceCount().equals("")){
                    deviceCount = Integer.parseInt(obj.getDeviceCount());
                }
                for(int i=0 ; i<deviceCount ; i++){
                    VSDMCEntry object_VSDMCEntry = new VSDMCEntry();
                    object_VSDMCEntry.setDeviceID(obj.getDeviceList().get(i).getDeviceID());
                    object_VSDMCEntry.setDeviceName(obj.getDeviceList().get(i).getDeviceName());
                    object_VSDMCEntry.setDeviceType(obj.getDeviceList().get(i).getDeviceType());
                    object_VSDMCEntry.setIp(obj.getDeviceList().get(i).getIp());
                    object_VSDMCEntry.setMac(obj.getDeviceList().get(i).getMac());
                    object_VSDMCEntry.setMaxVolume(obj.getDeviceList().get(i).getMaxVolume());
                    object_VSDMCEntry.setModel(obj.getDeviceList().get(i).getModel());
                    object_VSDMCEntry.setAuthMethod(obj.getDeviceList().get(i).getAuthMethod());
                    String typeStringTemp = obj.getDeviceList().get(i).getType();
                    String[] typesArrayTemp;
                    // The type tag is a comma list such as "video,audio"; unknown tokens are
                    // ignored and flags not named are left at the entry's defaults.
                    if(!typeStringTemp.isEmpty()){
                        typesArrayTemp = typeStringTemp.split(",");
                        for(String type : typesArrayTemp){
                            if(type.equals("video")){
                                object_VSDMCEntry.setIsVideoSupported(true);
                            }else if(type.equals("photo")){
                                object_VSDMCEntry.setIsPhotoSupported(true);
                            }else if(type.equals("audio")){
                                object_VSDMCEntry.setIsMusicSupported(true);
                            }
                        }
                    }
                    if(obj.getDeviceList().get(i).getActive().equals("true")){
                        object_VSDMCEntry.setIsActive(true);
                    }else{
                        object_VSDMCEntry.setIsActive(false);
                    }
                    if(obj.getDeviceList().get(i).getInstalled().equals("true")){
                        object_VSDMCEntry.setInstalled(true);
                    }else{
                        object_VSDMCEntry.setInstalled(false);
                    }
                    // Player status is copied only for active devices; inactive ones get no player
                    // status entry set.
                    if(obj.getDeviceList().get(i).getActive().equals("true")){
                        VSDMCPlayerStatusEntry object_VSDMCPlayerStatusEntry = new VSDMCPlayerStatusEntry();
                        object_VSDMCPlayerStatusEntry.setDeviceName(obj.getDeviceList().get(i).getDmcPlayerStatus().getDeviceName());
                        object_VSDMCPlayerStatusEntry.setPlayerType(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayerType());
                        // Matching is case-insensitive; an unrecognised state or mode leaves the
                        // entry's default value unset by this code.
                        String playerStateTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayerState();
                        // player state: 0 play, 1 stop, 2 pause
                        if(playerStateTemp.toLowerCase().equals("play")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(0);
                        }else if(playerStateTemp.toLowerCase().equals("stop")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(1);
                        }else if(playerStateTemp.toLowerCase().equals("pause")){
                            object_VSDMCPlayerStatusEntry.setPlayerState(2);
                        }
                        String playModeTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayMode();
                        // play mode: 0 normal, 1 repeat
                        if(playModeTemp.toLowerCase().equals("normal")){
                            object_VSDMCPlayerStatusEntry.setPlayMode(0);
                        }else if(playModeTemp.toLowerCase().equals("repeat")){
                            object_VSDMCPlayerStatusEntry.setPlayMode(1);
                        }
                        object_VSDMCPlayerStatusEntry.setPlaylistTitle(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlaylistTitle());
                        object_VSDMCPlayerStatusEntry.setAppType(obj.getDeviceList().get(i).getDmcPlayerStatus().getAppType());
                        object_VSDMCPlayerStatusEntry.setTrackType(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackType());
                        object_VSDMCPlayerStatusEntry.setTrackContent(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackContent());
                        object_VSDMCPlayerStatusEntry.setTrackContentType(obj.getDeviceList().get(i).getDmcPlayerStatus().getTrackContentType());
                        object_VSDMCPlayerStatusEntry.setCurrTrack(obj.getDeviceList().get(i).getDmcPlayerStatus().getCurrTrack());
                        object_VSDMCPlayerStatusEntry.setTotalTracks(obj.getDeviceList().get(i).getDmcPlayerStatus().getTotalTracks());
                        object_VSDMCPlayerStatusEntry.setCurrentTime(obj.getDeviceList().get(i).getDmcPlayerStatus().getCurrTime());
                        object_VSDMCPlayerStatusEntry.setTotalTime(obj.getDeviceList().get(i).getDmcPlayerStatus().getTotalTime());
                        object_VSDMCPlayerStatusEntry.setPlaylistOwner(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayListOwner());
                        object_VSDMCPlayerStatusEntry.setPlaylistTag(obj.getDeviceList().get(i).getDmcPlayerStatus().getPlayListTag());
                        object_VSDMCPlayerStatusEntry.setVolume(obj.getDeviceList().get(i).getDmcPlayerStatus().getVolume());
                        String muteTemp = obj.getDeviceList().get(i).getDmcPlayerStatus().getMute();
                        // Mute is set only for "on" or "off"; any other value leaves the entry's
                        // default.
                        if(muteTemp.toLowerCase().equals("on")){
                            object_VSDMCPlayerStatusEntry.setIsMute(true);
                        }else if(muteTemp.toLowerCase().equals("off")){
                            object_VSDMCPlayerStatusEntry.setIsMute(false);
                        }
                        object_VSDMCEntry.setPlayerStatusEntry(object_VSDMCPlayerStatusEntry);
                    }
                    deviceList.add(object_VSDMCEntry);
                }
            }else{
                throw new QtsHttpParameterInvalidException();
            }
        }
        return deviceList;
    }

    @Override
    public String createPlaylistOnDMCPlayer(VSDMCEntry dmcdeviceentry , ArrayList<VSMediaEntry> mediaList, int startPosition, QtsHttpCancelController cancelcontroller) throws Exception {
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        try {
            updateStationInfo(cancelcontroller);
            String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
            int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
            String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
            destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
            destUrl += "sid=" + mSession.getSID();
            destUrl += "&a=playItems";
            destUrl += "&d=" + dmcdeviceentry.getDeviceID();
            String destUrlExtra = "";
            int iTemp = 0;
            String fileStrTemp;
            for (int i = 0; i < mediaList.size(); i++) {
                // iTemp counts every entry, not only videos, so the trailing '&' is dropped only
                // when the last list entry is a video; a trailing non-video entry leaves the extra
                // part ending in '&'.
                iTemp++;
                // media type 2: video
                if (mediaList.get(i).getMediaType() == 2) {
                    // ex:  f[]=video|<media id>

                    if (iTemp == mediaList.size()) { // final
                        fileStrTemp = String.format("f[]=%s|%s", "video", mediaList.get(i).getMediaId());
                    } else {
                        fileStrTemp = String.format("f[]=%s|%s&", "video", mediaList.get(i).getMediaId());
                    }
                    destUrlExtra += fileStrTemp;
                }
            }
            // With no video entries destUrlExtra is empty and the URL ends in a bare '&' before
            // any &t= part.
            destUrl+="&"+destUrlExtra;
            // A negative startPosition leaves out the t parameter; zero is still sent as t=0.
            if( startPosition >= 0 ){
                destUrl += "&t=" + startPosition;
            }
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createPlaylistOnDMCPlayer destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
            // longer timeout for this request; restored in finally
            mSession.setTimeOutMilliseconds(80 * 1000);
            QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
            if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
                throw new QtsHttpException();
            else if (response.getResponseCode() == 101) {
                throw new QtsHttpServerNotExistException();
            } else if (response.getResponseCode() == 102) {
                throw new QtsHttpSSLCertificateException();
            }
            String xmlstring = response.getContent();
            DebugLog.log("[QNAP-QDK]------[QNAP-Video] createPlaylistOnDMCPlayer xmlstring:" + xmlstring);
            QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
            String status = object_QCL_CommonFunctions.getTagValue("status");
            int result = Integer.parseInt(status);
            if (result == 0) { //success;
                // A success status from playItems is not taken as final: the title comes from a
                // second status request, and a non-zero status there fails the whole call.
                xmlstring = getPlayerStatusOnDMCPlayerResponse(dmcdeviceentry, cancelcontroller);
                object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
                result = Integer.parseInt(object_QCL_CommonFunctions.getTagValue("status"));
                if (result != 0) {
                    throw new QtsHttpParameterInvalidException();
                } else {
                    return object_QCL_CommonFunctions.getTagValue("playlistTitle");
                }
            } else {
                // statuses -28 to -22 are passed on as they are, any other failure becomes -1
                if (result >= -28 && result <= -22) {
                    throw new QtsHttpPlayOnAirplayException(result);
                }
                throw new QtsHttpPlayOnAirplayException(-1);
            }
        }catch(Exception e){
            throw e;
        }finally {
            // Runs on every exit path, so a failure in updateStationInfo or in parsing still puts
            // the session timeout back to mTimeout.
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }


    @Override
    public void removePlaylistOnDMCPlayer(String play_list_title, QtsHttpCancelController cancelcontroller) throws Exception{
        if(!isLogin()) throw new QtsHttpNotAuthorizedException();
        String Hostprefix = mSession.isSecureConnection()? "https://" : "http://";
        int Httpport = mSession.isSecureConnection()? mSession.getSSLPortNum() : mSession.getPortNum();
        String destUrl = String.format("%s%s:%s", Hostprefix, mSession.getHostName(), Httpport);
        destUrl = String.format("%s/%s/api/dmc.php?", destUrl, "video");
        destUrl += "sid="+mSession.getSID();
        destUrl += "&a=removePlaylist";
        // The title is appended as given, without encoding, so characters such as '&' or spaces in
        // it change the query.
        destUrl += "&t=" + play_list_title;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] removePlaylistOnDMCPlayer destUrl:"+destUrl.replaceAll("sid=[^&]*", "sid=***"));
        QtsHttpResponse response = QtsHttpConnection.setRequest(mSession, destUrl, cancelcontroller);
        if (response.getResponseCode() == 84 || response.getResponseCode() == 96)
            throw new QtsHttpException();
        else if (response.getResponseCode() == 101){
            throw new QtsHttpServerNotExistException();
        }else if(response.getResponseCode() == 102){
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring = response.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] removePlaylistOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions object_QCL_CommonFunctions = new QCL_CommonFunctions(xmlstring);
        String status = object_QCL_CommonFunctions.getTagValue("status");
        int result = Integer.parseInt(status);
        // Only a status of exactly 0 counts as success; a missing status throws
        // NumberFormatException from parseInt.
        if(result!=0){
            throw new QtsHttpParameterInvalidException();
        }
    }

}
