package com.zendavel.qdk.qtshttpapi.musicstation;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAsLocalPlayback;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAsLogin;
import com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters.XMLGettersSettersAuthLogin;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.datastruct.multizone.QCL_MusicRemotePlaybackStatus;
import com.lanmetro.common.library.parser.QCL_SaxXMLParser;
import com.lanmetro.debugtools.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

public class ResultController {

    private int timeout = -1;

    private boolean canPublicPlaylistManager = false;

    private QTSHttpMusicAPIResult getSystemAuthLoginInfo(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        if(qcl_server == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            String usr = URLEncoder.encode(qcl_server.getUsername(), "UTF-8");
            usr = this.replaceBlank(usr);

            String pwd = new String();
            Base64 decoder = new Base64();
            try {
                pwd = new String(decoder.encode(qcl_server.getPassword().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException exception) {
                DebugLog.log(exception);
            }

            String _realIP = qcl_server.getHost();
            if(ip != null && !ip.equals("")){
                _realIP = ip;
            }
            String strCmd = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi?user=%s&pwd=%s&service=1",_realIP,Integer.parseInt(port),usr,pwd);
            boolean isSsl = qcl_server.getSSL().equals("1");
            String result[] = Command_Execution(strCmd, this.timeout, resultController, isSsl, qcl_server);

            if(result == null) { return null; }

            if(result[0] == null) { return _QTSHttpDiskManagerAPIResult; }

            if(!result[0].contains("QDocRoot"))
            {
                if(resultController != null)
                    resultController.setErrorCode(91);

                return _QTSHttpDiskManagerAPIResult;
            }
            else
            {
                _QTSHttpDiskManagerAPIResult = new QTSHttpMusicAPIResult();
            }

            XMLGettersSettersAuthLogin xmlGettersSettersAuthLogin = new XMLGettersSettersAuthLogin();
            QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAuthLogin);
            XMLGettersSettersAuthLogin XMLGettersSettersResult = (XMLGettersSettersAuthLogin) handler.getParseData();

            SystemAuthLoginResultInfo _SystemAuthLoginResultInfo = new SystemAuthLoginResultInfo();

            String _version = XMLGettersSettersResult.getVersion();
            String _build = XMLGettersSettersResult.getBuild();
            String _webPort = XMLGettersSettersResult.getWebPort();
            String _webSSLPort = XMLGettersSettersResult.getWebSSLPort();
            String _systemPort = XMLGettersSettersResult.getSystemPort();
            String _systemSSLPort = XMLGettersSettersResult.getSystemSSLPort();
            String _msv2WebEnabled = XMLGettersSettersResult.getMsv2WebEnabled();
            String _msv2WebSSLEnabled = XMLGettersSettersResult.getMsv2WebSSLEnabled();
            String _multimediaEnabled = XMLGettersSettersResult.getMultimediaEnabled();
            String _webEnable = XMLGettersSettersResult.getWebEnable();
            String _webSSLEnable = XMLGettersSettersResult.getWebSSLEnable();
            String _musicStationEnable = XMLGettersSettersResult.getMusicStationEnable();
            String _authPassed = XMLGettersSettersResult.getAuthPassed();
            String _authSid = XMLGettersSettersResult.getAuthSid();
            String _isAdmin = XMLGettersSettersResult.getIsAdmin();
            String _errorValue = XMLGettersSettersResult.getErrorValue();
            String _modelName = XMLGettersSettersResult.getModelName();
            String _internalModelName = XMLGettersSettersResult.getInternalModelName();
            String _displayModelName = XMLGettersSettersResult.getDisplayModelName();
            String _deviceModelName = XMLGettersSettersResult.getDeviceModelName();
            String _platform = XMLGettersSettersResult.getPlatform();


            _SystemAuthLoginResultInfo.setVersion(_version);
            _SystemAuthLoginResultInfo.setBuild(_build);
            _SystemAuthLoginResultInfo.setWebPort(_webPort);
            _SystemAuthLoginResultInfo.setWebSSLPort(_webSSLPort);
            _SystemAuthLoginResultInfo.setSystemPort(_systemPort);
            _SystemAuthLoginResultInfo.setSystemSSLPort(_systemSSLPort);
            _SystemAuthLoginResultInfo.setMsv2WebEnabled(_msv2WebEnabled);
            _SystemAuthLoginResultInfo.setMsv2WebSSLEnabled(_msv2WebSSLEnabled);
            _SystemAuthLoginResultInfo.setMultimediaEnabled(_multimediaEnabled);
            _SystemAuthLoginResultInfo.setWebEnable(_webEnable);
            _SystemAuthLoginResultInfo.setWebSSLEnable(_webSSLEnable);
            _SystemAuthLoginResultInfo.setMusicStationEnable(_musicStationEnable);
            _SystemAuthLoginResultInfo.setAuthPassed(_authPassed);
            _SystemAuthLoginResultInfo.setAuthSid(_authSid);
            _SystemAuthLoginResultInfo.setIsAdmin(_isAdmin);
            _SystemAuthLoginResultInfo.setErrorValue(_errorValue);
            _SystemAuthLoginResultInfo.setModelName(_modelName);
            _SystemAuthLoginResultInfo.setInternalModelName(_internalModelName);
            _SystemAuthLoginResultInfo.setDisplayModelName(_displayModelName);
            _SystemAuthLoginResultInfo.setDeviceModelName(_deviceModelName);
            _SystemAuthLoginResultInfo.setPlatform(_platform);

            _QTSHttpDiskManagerAPIResult.setResultData(_SystemAuthLoginResultInfo);

            if(resultController != null)
                resultController.setErrorCode(81);
        }
        catch (Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }

    public boolean isSystemAdmin(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        try
        {
            String _isAdmin = "";
            if(qcl_server.getUsername().equalsIgnoreCase("admin")){ return true; }

            String pwd = new String();
            Base64 decoder = new Base64();
            try {
                pwd = new String(decoder.encode(qcl_server.getPassword().getBytes("UTF-8")));
            } catch (UnsupportedEncodingException exception) {
                DebugLog.log(exception);
            }

            String _realIP = qcl_server.getHost();
            if(ip != null && !ip.equals("")){
                _realIP = ip;
            }

            String strCmd = String.format(Locale.US, "://%s:%d/cgi-bin/authLogin.cgi?user=%s&pwd=%s&service=1",_realIP,Integer.parseInt(port),qcl_server.getUsername(),pwd);
            // the password is masked before the command is logged
            DebugLog.log(("Command msg -> " + strCmd.replace("pwd=" + pwd, "pwd=***")));
            boolean isSsl = qcl_server.getSSL().equals("1");
            String result[] = Command_Execution(strCmd, this.timeout, resultController, isSsl, qcl_server);

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null && result[0].contains("QDocRoot"))
                {
                    XMLGettersSettersAuthLogin xmlGettersSettersAuthLogin = new XMLGettersSettersAuthLogin();
                    QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAuthLogin);
                    XMLGettersSettersAuthLogin XMLGettersSettersResult = (XMLGettersSettersAuthLogin) handler.getParseData();

                    _isAdmin = XMLGettersSettersResult.getIsAdmin();
                }
            }

            if(_isAdmin != null && _isAdmin.equals("1")) { return true; }
            else { return false; }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return false;
    }


    private QTSHttpMusicAPIResult getAsLocalPlaybackInfo(String strCmd, QCL_Session session, QBW_CommandResultController resultController, int _timeout)
    {
        if(session == null || strCmd == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, _timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    _QTSHttpDiskManagerAPIResult = new QTSHttpMusicAPIResult();

                    HashMap<String, String> params = new HashMap<String, String>();

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLocalPlayback xmlGettersSettersAsLocalPlayback = new XMLGettersSettersAsLocalPlayback();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLocalPlayback);
                        XMLGettersSettersAsLocalPlayback XMLGettersSettersResult = (XMLGettersSettersAsLocalPlayback) handler.getParseData();

                        String _status = XMLGettersSettersResult.getStatus();
                        String _action = XMLGettersSettersResult.getAction();
                        String _volume = XMLGettersSettersResult.getVolume();
                        String _sourcePath = XMLGettersSettersResult.getSourcePath();
                        String _filePath = XMLGettersSettersResult.getFilePath();
                        String _lastPlayedTime = XMLGettersSettersResult.getLastPlayedTime().equals("") ? "0" : XMLGettersSettersResult.getLastPlayedTime();
                        String _checkSoundEnable = XMLGettersSettersResult.getCheckSoundEnable();
                        String _nextMusic = XMLGettersSettersResult.getNextMusic();
                        String _repeadMode = XMLGettersSettersResult.getRepeatMode();
                        String _pauseTime = XMLGettersSettersResult.getPauseTime().equals("") ? "0" : XMLGettersSettersResult.getPauseTime();
                        String _totalTime = XMLGettersSettersResult.getTotalTime().equals("") ? "0" : XMLGettersSettersResult.getTotalTime();
                        String _errorCode = XMLGettersSettersResult.getErrorCode();

                        params.put("status", _status);
                        params.put("action", _action);
                        params.put("volume", _volume);
                        params.put("sourcepath", _sourcePath);
                        params.put("filepath", _filePath);
                        params.put("lastplayedtime", _lastPlayedTime);
                        params.put("checksoundenable", _checkSoundEnable);
                        params.put("nextmusic", _nextMusic);
                        params.put("repeatmode", _repeadMode);
                        params.put("pausetime", _pauseTime);
                        params.put("totaltime", _totalTime);
                        params.put("errorcode", _errorCode);

                        _QTSHttpDiskManagerAPIResult.setResultData(params);

                        if(resultController != null)
                            resultController.setErrorCode(81);
                    }
                    else
                    {
                        _QTSHttpDiskManagerAPIResult.setResultData(result[0]);

                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }
    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, QBW_CommandResultController resultController){
        return getMusicRemotePlaybackStatus(session, null, resultController, this.timeout);
    } 

    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, String deviceID, QBW_CommandResultController resultController){
        return getMusicRemotePlaybackStatus(session, deviceID, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult getMusicRemotePlaybackStatus(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=checkplaystatus&sid=%s",
                session.getServerHost(),session.getPortInt(), session.getSid());
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController, timeout);
    }


    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus){
        return musicRemotePlay(session, null, resultController, _musicRemoteStatus,this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, String deviceID, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus){
        return musicRemotePlay(session, deviceID, resultController, _musicRemoteStatus,this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemotePlay(QCL_Session session, String deviceID, QBW_CommandResultController resultController, QCL_MusicRemotePlaybackStatus _musicRemoteStatus, int timeout)
    {
        if(_musicRemoteStatus == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        String _lastPlayedTime = String.valueOf(_musicRemoteStatus.getLastPlayedTime());
        String _sourcePath = _musicRemoteStatus.getSourcePath();
        String _volume = String.valueOf(_musicRemoteStatus.getVolume());
        String _repeatMode = String.valueOf(_musicRemoteStatus.getRepeatMode());

        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=play&p=&sid=%s&t=%s&v=%s&f=%s&ss=0&usr_id=%s&repeat=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), _lastPlayedTime, _volume, _sourcePath, session.getServerUserID(), _repeatMode);
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, QBW_CommandResultController resultController){
        return musicRemoteStop(session, null, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, String deviceID, QBW_CommandResultController resultController){
        return musicRemoteStop(session, deviceID, resultController, this.timeout);
    }

    public QTSHttpMusicAPIResult musicRemoteStop(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=stop&sid=%s",
                session.getServerHost(), session.getPortInt(), session.getSid());
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }


    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, QBW_CommandResultController resultController, int volume){
        return setMusicRemoteVolume(session, null, resultController, volume, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int volume){
        return setMusicRemoteVolume(session, deviceID, resultController, volume, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteVolume(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int volume, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=setvolume&sid=%s&v=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), String.valueOf(volume));
        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController, timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session, QBW_CommandResultController resultController, int repeatMode ){
        return setMusicRemoteRepeatMode(session, null, resultController, repeatMode, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session, String deviceID, QBW_CommandResultController resultController, int repeatMode ){
        return setMusicRemoteRepeatMode(session, deviceID, resultController, repeatMode, this.timeout);
    }

    public QTSHttpMusicAPIResult setMusicRemoteRepeatMode(QCL_Session session,  String deviceID,QBW_CommandResultController resultController, int repeatMode, int timeout)
    {
        String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?a=setrepeatmode&sid=%s&repeat=%s",
                session.getServerHost(), session.getPortInt(), session.getSid(), repeatMode);

        if(deviceID != null && !deviceID.equals("")){
            strCmd = strCmd + "&did=" + deviceID;
        }
        return getAsLocalPlaybackInfo(strCmd, session, resultController,timeout);
    }

    public boolean canPublicPlaylistManager(){
        return canPublicPlaylistManager;
    }

    public QTSHttpMusicAPIResult getSystemAuthInfo(String ip, String port, QCL_Server qcl_server, QBW_CommandResultController resultController)
    {
        if(qcl_server == null || ip == null || port == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return null;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = null;

        try
        {
            _QTSHttpDiskManagerAPIResult = this.getSystemAuthLoginInfo(ip, port, qcl_server, resultController);

            if(_QTSHttpDiskManagerAPIResult != null)
            {
                if(resultController != null)
                    resultController.setErrorCode(81);
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);

            return _QTSHttpDiskManagerAPIResult;
        }

        return _QTSHttpDiskManagerAPIResult;
    }

    public boolean logout(QCL_Session session, QBW_CommandResultController resultController)
    {
        if(session == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        try
        {
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_login_api.php?act=logout&sid=%s",
                    session.getServerHost(), session.getPortInt(), session.getSid());

            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, this.timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLogin xmlGettersSettersAsLogin = new XMLGettersSettersAsLogin();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLogin);
                        XMLGettersSettersAsLogin XMLGettersSettersResult = (XMLGettersSettersAsLogin) handler.getParseData();

                        String _status = XMLGettersSettersResult.getStatus();

                        if(_status.equals("1"))
                        {
                            if(resultController != null)
                                resultController.setErrorCode(81);

                            return true;
                        }
                    }
                    else
                    {
                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);
        }

        return false;
    }

    public boolean verifySIDValid(QCL_Session session, QBW_CommandResultController resultController)
    {
        if(session == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        try
        {
            String strCmd = String.format(Locale.US, "://%s:%d/musicstation/api/as_localplayback.php?act=checkstatus&sid=%s",
                    session.getServerHost(), session.getPortInt(), session.getSid());

            DebugLog.log(("Command msg -> " + strCmd));
            String result[] = Command_Execution(strCmd, this.timeout, resultController, session.getSSL().equals("https://"), session.getServer());

            if(result != null)
            {
                DebugLog.log(("result[0]: " + result[0]));

                if(result[0] != null)
                {

                    if(result[0].contains("QDocRoot"))
                    {
                        XMLGettersSettersAsLocalPlayback xmlGettersSettersAsLocalPlayback = new XMLGettersSettersAsLocalPlayback();
                        QCL_SaxXMLParser handler = new QCL_SaxXMLParser(result[0].getBytes(), xmlGettersSettersAsLocalPlayback);
                        XMLGettersSettersAsLocalPlayback XMLGettersSettersResult = (XMLGettersSettersAsLocalPlayback) handler.getParseData();

                        if(XMLGettersSettersResult.getErrorCode().equalsIgnoreCase("NOTLOGIN") || XMLGettersSettersResult.getErrorCode().equalsIgnoreCase("98") || XMLGettersSettersResult.getErrorMsg().equalsIgnoreCase("Not Login"))
                        {
                            return false;
                        }
                        else
                        {
                            if(resultController != null)
                                resultController.setErrorCode(81);

                            return true;
                        }
                    }
                    else
                    {
                        if(resultController != null)
                            resultController.setErrorCode(91);
                    }
                }
            }
        }
        catch(Exception e)
        {
            DebugLog.log(e);

            if(resultController != null)
                resultController.setErrorCode(88);
        }

        return false;
    }

    public boolean updateServerInfo(QCL_Server server, String ip, String port, QBW_CommandResultController resultController)
    {
        if(server == null || ip == null || port == null)
        {
            if(resultController != null)
                resultController.setErrorCode(90);

            return false;
        }

        QTSHttpMusicAPIResult _QTSHttpDiskManagerAPIResult = this.getSystemAuthLoginInfo(ip, port, server, resultController);

        if(_QTSHttpDiskManagerAPIResult != null)
        {
            String _version = ((SystemAuthLoginResultInfo)_QTSHttpDiskManagerAPIResult.getResultData()).getVersion();
            String _systemPort = ((SystemAuthLoginResultInfo)_QTSHttpDiskManagerAPIResult.getResultData()).getSystemPort();
            String _systemSSLPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getSystemSSLPort();
            String _webPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getWebPort();
            String _webSSLPort = ((SystemAuthLoginResultInfo) _QTSHttpDiskManagerAPIResult.getResultData()).getWebSSLPort();

            if(_version != null && !_version.equals("")) { server.setFWversoin(_version); }
            if(_systemPort != null && !_systemPort.equals("")) { server.setSystemPort(_systemPort); }
            if(_systemSSLPort != null && !_systemSSLPort.equals("")) { server.setSystemSSLPort(_systemSSLPort); }
            if(_webPort != null && !_webPort.equals("")) { server.setWebPort(_webPort); }
            if(_webSSLPort != null && !_webSSLPort.equals("")) { server.setWebSSLPort(_webSSLPort); }
            // firmware 4.0.0 and later serves on the system ports, older firmware on the web ports
            if(_version != null)
            {
                if(_version.compareToIgnoreCase("4.0.0") >= 0)
                {
                    if(server.isSSL())
                    {
                        if(_systemSSLPort != null && !_systemSSLPort.equals("")) { server.setPort(_systemSSLPort); }
                    }
                    else
                    {
                        if(_systemPort != null && !_systemPort.equals("")) { server.setPort(_systemPort); }
                    }
                }
                else
                {
                    if(server.isSSL())
                    {
                        if(_webSSLPort != null && !_webSSLPort.equals("")) { server.setPort(_webSSLPort); }
                    }
                    else
                    {
                        if(_webPort != null && !_webPort.equals("")) { server.setPort(_webPort); }
                    }
                }
            }
        }

        return true;
    }

    public QTSHttpMusicAPIResult getNasAudioOutputList(QCL_Session session, QBW_CommandResultController resultController, boolean option){
        return getNasAudioOutputList(session, resultController, option, this.timeout);
    }

}
