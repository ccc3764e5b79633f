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
import com.zendavel.qdk.qtshttp.exception.QtsHttpSSLCertificateException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpServerNotExistException;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.debugtools.DebugLog;
import java.net.URLEncoder;

/**
 * Each DMC and AirPlay command builds one dmc.php request on the logged-in session, with the
 * action in "a" and the device id in "d". The command succeeds only when the reply's status tag
 * parses to 0.
 */
public class VideoStation implements VideoStationInterface , ExtraStationInterface, Parcelable
{
    private QtsHttpSession mSession;
    private int mTimeout;

    @Override
    public void playOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=play";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        // the session id is masked in the log
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        // Transport-level codes from QtsHttpConnection are checked before the body is read. 84 and
        // 96 both become a generic QtsHttpException, 101 means the server is not reachable, and
        // 102 is a certificate failure. Any other code falls through to parsing the status tag.
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        // Read the body only after the transport checks have passed. It is expected to be XML
        // carrying a status tag.
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        // Integer.parseInt throws NumberFormatException if the status tag is missing or not
        // numeric. That case reaches the caller as a plain Exception, not as
        // QtsHttpParameterInvalidException.
        int status = Integer.parseInt(returnStatus);
        // Any nonzero status, including a negative one, is reported as invalid parameters. The
        // actual value is not passed on to the caller.
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void jumpToMediaOnDMCPlayer(VSDMCEntry vsDMCEntry, int index, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=jump";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&o=" + String.valueOf(index);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] jumpToMediaOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] jumpToMediaOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Seek the DMC device to the value seek, sent unchanged as the "s" parameter.
     */
    @Override
    public void playSeekOnDMCPlayer(VSDMCEntry vsDMCEntry, int seek, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=seek";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&s=" + String.valueOf(seek);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playSeekOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playSeekOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Set the DMC device volume to the value volume, sent unchanged as "v". No bounds are enforced
     * before sending.
     */
    @Override
    public void setVolumeOnDMCPlayer(VSDMCEntry vsDMCEntry, int volume, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setVolume";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        destUrl += "&v=" + String.valueOf(volume);
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setVolumeOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setVolumeOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Turn mute on or off on the DMC device. The boolean becomes "m=on" or "m=off".
     */
    @Override
    public void setMuteOnDMCPlayer(VSDMCEntry vsDMCEntry, boolean isMute, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setMute";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        if(isMute)
            destUrl += "&m=on";
        else
            destUrl += "&m=off";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMuteOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setMuteOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    @Override
    public void setPlayModeOnDMCPlayer(VSDMCEntry vsDMCEntry, int playMode, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=setPlayMode";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        // play mode 1 is repeat, anything else is normal
        if(playMode == 1)
            destUrl += "&m=REPEAT";
        else
            destUrl += "&m=NORMAL";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayModeOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setPlayModeOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Skip the DMC device to the next item with action "next".
     */
    @Override
    public void playNextOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=next";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playNextOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playNextOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Step the DMC device back one item with action "prev".
     */
    @Override
    public void playPreviousOnDMCPlayer(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=prev";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playPreviousOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] playPreviousOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Start AirPlay pairing on the device, so that a passcode can later be checked by
     * verifyPasscodeOnAirPlay.
     */
    @Override
    public void showPasscodeOnAirPlay(VSDMCEntry vsDMCEntry, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=start_pairing_airplay";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] showPasscodeOnAirPlay destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] showPasscodeOnAirPlay xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Send the pairing code entered for the AirPlay device. A nonzero status, such as a rejected
     * code, surfaces as QtsHttpParameterInvalidException.
     */
    @Override
    public void verifyPasscodeOnAirPlay(VSDMCEntry vsDMCEntry, String randCode, QtsHttpCancelController mCancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=pairing_airplay";
        destUrl += "&d=" + String.valueOf(vsDMCEntry.getDeviceID());
        // randCode is appended without URL encoding, so it must already be safe to place in a
        // query string.
        destUrl += "&code=" + randCode;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] verifyPasscodeOnAirPlay destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, mCancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] verifyPasscodeOnAirPlay xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Turn automatic subtitles on or off for subtitle track trackIndex. This call runs under a
     * longer timeout than the other commands.
     */
    @Override
    public void setAutoSubtitleOnDMCPlayer(VSDMCEntry entry, int trackIndex, boolean isEnableAutoSubtitle, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        // The body sits in try and finally only so that the session timeout can be put back on
        // every exit.
        try{
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=set_auto_caption";
        destUrl += "&d=" + String.valueOf(entry.getDeviceID());
        destUrl += "&s=" + trackIndex;
        if(isEnableAutoSubtitle)
            destUrl += "&auto_caption=1";
        else
            destUrl += "&auto_caption=0";
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setAutoSubtitleOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        // Raise the timeout to 80000 ms only for this request. The finally block sets it back to
        // mTimeout, so the session's normal timeout is untouched afterwards.
        mSession.setTimeOutMilliseconds(80000);
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setAutoSubtitleOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
        }
        catch(Exception e){
            // Rethrow unchanged, so the catch only exists to pair with the finally that puts the
            // timeout back.
            throw e;
        }
        finally {
            // Put the session timeout back even when the request or the status parse throws.
            // mSession is shared, so leaving it at 80000 would stretch every later call on this
            // session.
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }

    /**
     * Select a subtitle file for a media item on the DMC device. The request carries the track,
     * the media id, the file name, the entry index, the encoding, the size, and the value of
     * subtitlePosition, which is sent as "subtitle_color".
     */
    @Override
    public void setSubtitleOnDMCPlayer(VSDMCEntry entry, VSMediaEntry mediaEntry ,VSSubtitleEntry subtitle, int trackIndex, int entryIndex, String encodingText, int subtitleSize, String subtitlePosition, QtsHttpCancelController cancelController) throws Exception {
        if(!isLogin())
            throw new QtsHttpNotAuthorizedException();
        // The try and finally guarantee that the 80000 ms timeout set below does not outlive this
        // call.
        try{
        String hostName, httpName, urlFormat , destUrl;
        int portNum;
        httpName = mSession.isSecureConnection()?"https://":"http://";
        portNum =  mSession.isSecureConnection()?mSession.getSSLPortNum():mSession.getPortNum();
        hostName = String.format("%s%s:%s", httpName, mSession.getHostName(), portNum);
        urlFormat = String.format("%s/video/api/dmc.php?", hostName);
        urlFormat += "sid=" + mSession.getSID();
        destUrl = urlFormat +  "&a=set_caption";
        destUrl += "&d=" + String.valueOf(entry.getDeviceID());
        destUrl += "&s=" + trackIndex;
        destUrl += "&f=" + mediaEntry.getMediaId();
        // Only the file name is URL-encoded, as UTF-8, since it can contain spaces or non-ASCII
        // text. encodingText and subtitlePosition are appended as given.
        destUrl += "&filename=" + URLEncoder.encode(subtitle.getFileName(),"UTF-8");
        destUrl += "&ss=" + entryIndex;
        destUrl += "&e=" + encodingText;
        destUrl += "&subtitle_size=" + subtitleSize;
        destUrl += "&subtitle_color=" + subtitlePosition;
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setSubtitleOnDMCPlayer destUrl:"+destUrl.replace("sid=" + mSession.getSID(), "sid=***"));
        // Raise the timeout to 80000 ms for this request as well. The finally block below puts
        // mTimeout back on every exit path, including a thrown exception.
        mSession.setTimeOutMilliseconds(80000);
        QtsHttpResponse qtsHttpResponse=QtsHttpConnection.setRequest(mSession, destUrl, cancelController);
        int iReturnCode=qtsHttpResponse.getResponseCode();
        if(iReturnCode==84 || iReturnCode==96)
        {
            throw new QtsHttpException();
        }
        else if(iReturnCode==101)
        {
            throw new QtsHttpServerNotExistException();
        }
        else if(iReturnCode==102)
        {
            throw new QtsHttpSSLCertificateException();
        }
        String xmlstring=qtsHttpResponse.getContent();
        DebugLog.log("[QNAP-QDK]------[QNAP-Video] setSubtitleOnDMCPlayer xmlstring:"+xmlstring);
        QCL_CommonFunctions commonFunc = new QCL_CommonFunctions(xmlstring);
        String returnStatus = commonFunc.getTagValue("status");
        int status = Integer.parseInt(returnStatus);
        if(status != 0){
            throw new QtsHttpParameterInvalidException();
        }
        }
        catch(Exception e){
            throw e;
        }
        finally {
            mSession.setTimeOutMilliseconds(mTimeout);
        }
    }
}
