/*
 * Holds the connection settings for one device (server info, plain and SSL ports per station,
 * agent name, timeout, forwarded IP and 2-step verification data) and hands them to each HTTP
 * station client when that client is built. A system-level call usually builds a new system client
 * through createHttpSystem. The login dispatcher builds station clients and, when a system client
 * already exists, seeds them with its sid. Callers first log in or initialize a station and then
 * fetch its interface through the matching open method. That method needs the client to exist, to
 * report being logged in (except for system and authenticator) and to have an API version
 * recorded. Close methods log out and drop the reference, and the port, agent, timeout and
 * forwarded-IP setters only affect clients built after they run.
 */
package com.zendavel.qdk.qtshttp;

import android.content.Context;

import com.zendavel.qdk.qtshttp.authenticator.QNAPAuthenticator;
import com.zendavel.qdk.qtshttp.authenticator.QNAPAuthenticatorInterface;
import com.zendavel.qdk.qtshttp.downloadstation.DownloadStation;
import com.zendavel.qdk.qtshttp.downloadstation.DownloadStationApiVersion;
import com.zendavel.qdk.qtshttp.downloadstation.DownloadStationInterface;
import com.zendavel.qdk.qtshttp.exception.QtsHttpException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpNotAuthorizedException;
import com.zendavel.qdk.qtshttp.exception.QtsHttpParameterInvalidException;
import com.zendavel.qdk.qtshttp.filestation.IQtsHttpFileStation;
import com.zendavel.qdk.qtshttp.filestation.QtsHttpFileStation;
import com.zendavel.qdk.qtshttp.filestation.QtsHttpFileStationApiVersion;
import com.zendavel.qdk.qtshttp.hastation.HAStation;
import com.zendavel.qdk.qtshttp.hastation.HAStationApiVersion;
import com.zendavel.qdk.qtshttp.hastation.IHAInterface;
import com.zendavel.qdk.qtshttp.mailstation.MailStation;
import com.zendavel.qdk.qtshttp.mailstation.MailStationApiVersion;
import com.zendavel.qdk.qtshttp.mailstation.MailStationInterface;
import com.zendavel.qdk.qtshttp.photostation.PhotoStation;
import com.zendavel.qdk.qtshttp.photostation.PhotoStationApiVersion;
import com.zendavel.qdk.qtshttp.photostation.PhotoStationInterface;
import com.zendavel.qdk.qtshttp.qairplay.QAirPlay;
import com.zendavel.qdk.qtshttp.qairplay.QAirPlayApiVersion;
import com.zendavel.qdk.qtshttp.qairplay.QAirPlayInterface;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStation;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStationApiVersion;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieStationInterface;
import com.zendavel.qdk.qtshttp.system.IQtsHttpSystem;
import com.zendavel.qdk.qtshttp.system.QtsHttpSystem;
import com.zendavel.qdk.qtshttp.system.QtsHttpSystemApiVersion;
import com.zendavel.qdk.qtshttp.system.QtsHttpSystemQne;
import com.zendavel.qdk.qtshttp.videostationpro.VideoStation;
import com.zendavel.qdk.qtshttp.videostationpro.VideoStationApiVersion;
import com.zendavel.qdk.qtshttp.videostationpro.VideoStationInterface;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

/**
 * Per-station state follows one pattern: a client field that stays null until login, and a version
 * field that login sets once the client is ready.
 */
public class QtsHttpServer {

    /**
     * The same object is passed by reference to every client this class constructs, so setQtoken
     * changes what all of them were given.
     */
    protected QtsHttpServerInfo mServerInfo;
    /**
     * Each pair is the plain port and the SSL port for one station. The constructor fills only the
     * system, file, video and QAirPlay pairs. The mail, photo, QuMagie and download pairs keep
     * Java's default 0 until their setters run.
     */
    protected int mSystemPortNum, mSystemSSLPortNum, mFSPortNum, mFSSSLPortNum, mVSPortNum, mVSSSLPortNum, mQAPortNum, mQASSLPortNum, mMMSPortNum, mMMSSSLPortNum;
    protected int mPSPortNum, mPSSSLPortNum, mQuMagiePortNum, mQuMagieSSLPortNum, mDSPortNum, mDSSSLPortNum;
    protected String mAgentName;
    /**
     * Stored by set2StepVerifyString and read by loginByPasswordLessEmail and loginBy2Step; null
     * if never set.
     */
    protected QtsHttpVerifyType m2stepVerifyType;
    protected String m2stepVerifyString;
    /**
     * Null until setXForwardIp runs; after that it is never null, because the setter turns null
     * into "".
     */
    protected String mXForwardIp;
    /**
     * Starts at QtsHttpConnection.TIMEOUT; setTimeout accepts any value from 0 upward.
     */
    protected int mTimeOutMilliseconds;
    protected Context mContext;

    /**
     * Each client field below is null until its login branch builds it, and a close method sets it
     * back to null.
     */
    protected QtsHttpFileStation mFileStation;
    protected VideoStation mVideoStation;
    protected PhotoStation mPhotoStation;
    protected DownloadStation mDownloadStation;
    protected QAirPlay mQAirPlay;
    protected MailStation mMailStation;
    protected HAStation mHAStation;
    /**
     * Built only by the authenticator login branch; no version field exists for it.
     */
    protected QNAPAuthenticator mAuthenticator;
    protected QtsHttpSystem mSystem;
    protected QuMagieStation      mQuMagieStation;
    /**
     * Passed to the QuMagie client just before it logs in; setQuMagieQPKGVersion turns null into
     * "".
     */
    protected String mQuMagieQPKGVersion;

    /**
     * A version stays null until a login or init path sets it; the open methods treat null as not
     * logged in.
     */
    protected QtsHttpSystemApiVersion mSystemVersion;
    protected QtsHttpFileStationApiVersion mFSVersion;
    protected VideoStationApiVersion   mVSVersion;
    protected PhotoStationApiVersion   mPSVersion;
    protected DownloadStationApiVersion   mDSVersion;
    protected QAirPlayApiVersion       mQAPVersion;
    protected MailStationApiVersion mMMSVersion;
    protected QuMagieStationApiVersion mQuMagieVersion;
    protected HAStationApiVersion mHAVersion;

    /**
     * Does no network work; it only records the info object, the context and the default ports,
     * agent and timeout.
     */
    public QtsHttpServer(QtsHttpServerInfo info, Context context )
    {
        mServerInfo=info;
        mSystemPortNum= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mSystemSSLPortNum=QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
        mFSPortNum=QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mFSSSLPortNum=QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
        mVSPortNum=QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVSSSLPortNum=QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT;
        // QAirPlay gets fixed numbers (80 and 8081) rather than the shared system constants used
        // for the other defaulted pairs.
        mQAPortNum=80;
        mQASSLPortNum=8081;
        mAgentName="QTS_HTTP";
        mTimeOutMilliseconds=QtsHttpConnection.TIMEOUT;
        mContext=context;
    }

    /**
     * Null is rejected with QtsHttpParameterInvalidException; the name is used only by clients
     * built after this call.
     */
    public void setAgentName(String agentName) throws Exception
    {
        if(agentName==null)
            throw new QtsHttpParameterInvalidException();
        mAgentName=agentName;
    }

    /**
     * Only the system station type is accepted; any other type throws. A new system client is
     * built and logs in with the stored verification type and string. If the login throws, the
     * version line is never reached.
     */
    public void loginByPasswordLessEmail(QtsHttpStationType ssctype, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.loginByPasswordLessEmail(m2stepVerifyType, m2stepVerifyString, cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }
    /**
     * Same flow as loginByPasswordLessEmail, but the system client is asked for a 2-step login
     * with the stored verification type and string.
     */
    public void loginBy2Step(QtsHttpStationType ssctype, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.loginBy2Step(m2stepVerifyType, m2stepVerifyString, cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Replaces the system client and asks it to send the password-less mail. The version is
     * recorded only after the send returns normally.
     */
    public void sendPasswordLessMail(QtsHttpStationType ssctype, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.sendPasswordLessMail(cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Replaces the system client and asks it to send the 2-step emergency mail; other station
     * types throw.
     */
    public void send2StepEmergencyMail(QtsHttpStationType ssctype, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.send2StepEmergencyMail(cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * The call on the system client returns nothing here. The question text is read back
     * afterwards through getSecurityQuestion, so the two steps must run on the same newly built
     * client.
     */
    public String get2StepSecurityQuestion(QtsHttpStationType ssctype, QtsHttpCancelController cancelController, String question) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.get2StepSecurityQuestion(cancelController,question);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                return mSystem.getSecurityQuestion();
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Unlike the login methods, this sets the version before the remote call. If
     * startSecurityLogin throws, openSystem still returns the new client.
     */
    public QBW_SecurityLoginInfo startSecurityLogin(QtsHttpStationType ssctype, int offset, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                return mSystem.startSecurityLogin(offset, cancelController);
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Arguments are reordered for the system client: authSid first, then offset, then mac.
     */
    public QBW_SecurityLoginInfo getSecurityLoginResult(QtsHttpStationType ssctype, int offset, String authSid, String mac, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                return mSystem.getSecurityLoginResult(authSid, offset, mac, cancelController);
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Like startSecurityLogin, this records the version before calling cancelSecurityLogin on a
     * freshly built system client.
     */
    public QBW_SecurityLoginInfo cancelSecurityLogin(QtsHttpStationType ssctype, int offset, String authSid, QtsHttpCancelController cancelController) throws Exception
    {
        switch (ssctype)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                return mSystem.cancelSecurityLogin(authSid, offset, cancelController);
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Neither value is checked for null. They take effect at the next call to
     * loginByPasswordLessEmail or loginBy2Step.
     */
    public void set2StepVerifyString(QtsHttpVerifyType type,String verifyString)
    {
        m2stepVerifyType=type;
        m2stepVerifyString=verifyString;
    }
    /**
     * Null becomes "" so that every later login passes a non-null value to setXForwardIp; clients
     * already built keep the value they were given.
     */
    public void setXForwardIp(String ip)
    {
        mXForwardIp=ip;
        if(mXForwardIp==null)
        {
            mXForwardIp="";
        }
    }

    /**
     * Stores the QPKG version string despite the parameter name; null becomes "".
     */
    public void setQuMagieQPKGVersion(String ip)
    {
        mQuMagieQPKGVersion=ip;
        if(mQuMagieQPKGVersion==null)
        {
            mQuMagieQPKGVersion="";
        }
    }

    /**
     * Only negatives are rejected. For example, 0 is accepted and passed unchanged to clients
     * built later.
     */
    public void setTimeout(int miliseconds) throws Exception
    {
        if(miliseconds<0)
            throw new QtsHttpParameterInvalidException();
        mTimeOutMilliseconds=miliseconds;
    }

    /**
     * Unlike the other system calls, this reuses the current system client and builds one only
     * when none exists. Any exception is printed and swallowed, so the caller gets no signal that
     * the refresh failed.
     */
    public void refreshSystemInfo(String ssid, QtsHttpCancelController canceller)
    {
        try {
            if (mSystem == null) {
                createHttpSystem();
            }
            mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
            mSystem.updateSystemInfo(ssid, canceller);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Always replaces the system client, but records the version only when the check returns 1.
     * For any other return code mSystemVersion keeps its earlier value, which may be null or V1
     * from a previous client.
     */
    public int loginSystemWithCheckCuid(String cuid, QtsHttpCancelController cancelController) throws Exception
    {
        try {
            createHttpSystem();
            int ret = mSystem.loginWithCheckCuid(cuid, cancelController);
            if (ret == 1)
            {
                mSystemVersion = QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
            }
            return ret;
        }
        catch (Exception e)
        {
            // The exception is printed and then rethrown unchanged, so callers still see the
            // failure.
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Dispatches on the station type. Each branch builds a new client from the current ports,
     * agent name and timeout, applies the forwarded IP and logs in. The version is recorded only
     * after login returns; the authenticator and HA branches differ as noted below.
     */
    public void login(QtsHttpStationType sscType, QtsHttpCancelController cancelController) throws Exception
    {
        switch (sscType)
        {
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystem.login(cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;

            // Builds the Qne subclass into the same mSystem field, so later openSystem calls
            // return it. It logs in through loginByQNE rather than login.
            case QTS_HTTP_STATION_TYPE_QNE:
                createHttpSystemQne();
                mSystem.loginByQNE(cancelController);
                mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                break;
            // The file station gets no context, no cancel controller and no system sid, unlike the
            // other station branches.
            case QTS_HTTP_STATION_TYPE_FILE_STATION:
                mFileStation=new QtsHttpFileStation(mServerInfo, mFSPortNum, mFSSSLPortNum, mAgentName,mTimeOutMilliseconds);
                mFileStation.setXForwardIp(mXForwardIp);
                mFileStation.login();
                mFSVersion=QtsHttpFileStationApiVersion.QTS_HTTP_FILE_STATION_API_V1;
                break;
            // The system sid is copied only if a system client exists at this moment; otherwise
            // the video client logs in without one.
            case QTS_HTTP_STATION_TYPE_VIDEO_STATION:
                mVideoStation=new VideoStation(mServerInfo, mVSPortNum, mVSSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mVideoStation.setSystemSid(mSystem.getSid());
                mVideoStation.setXForwardIp(mXForwardIp);
                mVideoStation.login(cancelController);

                mVSVersion=VideoStationApiVersion.QTS_HTTP_VIDEO_STATION_API_V1;
                break;
            case QTS_HTTP_STATION_TYPE_PHOTO_STATION:
                mPhotoStation=new PhotoStation(mServerInfo, mPSPortNum, mPSSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mPhotoStation.setSystemSid(mSystem.getSid());
                mPhotoStation.setXForwardIp(mXForwardIp);
                mPhotoStation.login(cancelController);

                mPSVersion=PhotoStationApiVersion.QTS_HTTP_PHOTO_STATION_API_V1;
                break;
            case QTS_HTTP_STATION_TYPE_DOWNLOAD_STATION:
                mDownloadStation=new DownloadStation(mServerInfo, mDSPortNum, mDSSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mDownloadStation.setSystemSid(mSystem.getSid());
                mDownloadStation.setXForwardIp(mXForwardIp);
                mDownloadStation.login(cancelController);

                mDSVersion=DownloadStationApiVersion.QTS_HTTP_DOWNLOAD_STATION_API_V1;
                break;
            // QAirPlay is never given a system sid and uses the fixed default ports unless its
            // setters changed them.
            case QTS_HTTP_STATION_TYPE_QAIRPLAY:
                mQAirPlay=new QAirPlay(mServerInfo, mQAPortNum, mQASSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                mQAirPlay.setXForwardIp(mXForwardIp);
                mQAirPlay.login(cancelController);
                mQAPVersion=QAirPlayApiVersion.QTS_HTTP_QAIRPLAY_API_V1;
                break;
            case QTS_HTTP_STATION_TYPE_MAIL_STATION:
                mMailStation=new MailStation(mServerInfo, mMMSPortNum, mMMSSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mMailStation.setSystemSid(mSystem.getSid());
                mMailStation.setXForwardIp(mXForwardIp);
                mMailStation.login(cancelController);
                mMMSVersion=MailStationApiVersion.QTS_HTTP_MAIL_STATION_API_V1;
                break;
            // The authenticator reuses the system ports, not a port pair of its own, and no
            // version is recorded for it.
            case QTS_HTTP_STATION_TYPE_AUTHENTICATOR:
                mAuthenticator=new QNAPAuthenticator(mServerInfo, mSystemPortNum, mSystemSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mAuthenticator.setSystemSid(mSystem.getSid());
                mAuthenticator.setXForwardIp(mXForwardIp);
                mAuthenticator.login(cancelController);
                break;
            // The QPKG version must be set before login, because login is the last step on this
            // client.
            case QTS_HTTP_STATION_TYPE_QUMAGIE_STATION:
                mQuMagieStation=new QuMagieStation(mServerInfo, mQuMagiePortNum, mQuMagieSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                if(mSystem!=null)
                    mQuMagieStation.setSystemSid(mSystem.getSid());
                mQuMagieStation.setXForwardIp(mXForwardIp);
                mQuMagieStation.setQPKGVersion(mQuMagieQPKGVersion);
                mQuMagieStation.login(cancelController);
                mQuMagieVersion=QuMagieStationApiVersion.QTS_HTTP_QUMAGIE_STATION_API_V1;
                break;
            case QTS_HTTP_STATION_TYPE_HA_STATION:
                // HA station reuses the system session instead of logging in itself
                mHAStation=new HAStation(mServerInfo, mSystemPortNum, mSystemSSLPortNum, mAgentName,mTimeOutMilliseconds,mContext);
                mHAStation.setXForwardIp(mXForwardIp);
                // With no system client, neither sid is set here, yet mHAVersion is still recorded
                // because this branch makes no login call that could throw.
                if(mSystem!=null)
                {
                    mHAStation.setSystemSid(mSystem.getSid());
                    mHAStation.setSid(mSystem.getSid());
                }
                mHAVersion=HAStationApiVersion.QTS_HTTP_HA_STATION_API_V1;
                break;
            // Any station type without a branch, including ones handled elsewhere, is rejected
            // here.
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }

    /**
     * Valid ports run from 0 to 65535 inclusive; for example, -1 or 65536 throws. All the other
     * port setters in this class use the same check.
     */
    public void setFileStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mFSPortNum=portnum;
    }

    /**
     * The int field is widened to long; the value always stays within the range the setter
     * allowed.
     */
    public long getFileStationPortNum() throws Exception
    {
        return mFSPortNum;
    }

    public void setFileStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mFSSSLPortNum=portnum;
    }

    public long getFileStationSSLPortNum() throws Exception
    {
        return mFSSSLPortNum;
    }

    /**
     * Every failure is reported as not authorized: a missing client, a client that reports it is
     * not logged in, or a missing version. The three checks run in that order.
     */
    public IQtsHttpFileStation openFileStation() throws Exception
    {
        if(mFileStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mFileStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mFSVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mFSVersion)
        {
            case QTS_HTTP_FILE_STATION_API_V1:
                return (IQtsHttpFileStation)mFileStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * The argument is cast to the concrete class and logged out before the field is cleared. If
     * logout throws, mFileStation keeps its reference. The field is cleared even if the argument
     * is a different instance.
     */
    public void closeFileStation(IQtsHttpFileStation ifs) throws Exception
    {
        ((QtsHttpFileStation)ifs).logout();
        mFileStation=null;
    }

    public void setVideoStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mVSPortNum=portnum;
    }

    public long getVideoStationPortNum() throws Exception
    {
        return mVSPortNum;
    }

    public void setVideoStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mVSSSLPortNum=portnum;
    }

    public long getVideoStationSSLPortNum() throws Exception
    {
        return mVSSSLPortNum;
    }

    /**
     * Same gating as openFileStation: the client must exist, report being logged in and have a
     * recorded version.
     */
    public VideoStationInterface openVideoStation() throws Exception
    {
        if(mVideoStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mVideoStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mVSVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mVSVersion)
        {
            case QTS_HTTP_VIDEO_STATION_API_V1:
                return (VideoStationInterface)mVideoStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Logout runs first; the field is cleared only if it returns normally.
     */
    public void closeVideoStation(VideoStationInterface vsi) throws Exception
    {
        ((VideoStation)vsi).logout();
        mVideoStation=null;
    }

    public void setPhotoStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mPSPortNum=portnum;
    }

    public long getPhotoStationPortNum() throws Exception
    {
        return mPSPortNum;
    }

    public void setPhotoStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mPSSSLPortNum=portnum;
    }

    public long getPhotoStationSSLPortNum() throws Exception
    {
        return mPSSSLPortNum;
    }

    /**
     * Same three checks as the other station open methods, applied to the photo client.
     */
    public PhotoStationInterface openPhotoStation() throws Exception
    {
        if(mPhotoStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mPhotoStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mPSVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mPSVersion)
        {
            case QTS_HTTP_PHOTO_STATION_API_V1:
                return (PhotoStationInterface)mPhotoStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * The argument must be a PhotoStation, or the cast fails before any logout.
     */
    public void closePhotoStation(PhotoStationInterface psi) throws Exception
    {
        ((PhotoStation)psi).logout();
        mPhotoStation=null;
    }

    public void setQuMagieStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mQuMagiePortNum=portnum;
    }

    public long getQuMagieStationPortNum() throws Exception
    {
        return mQuMagiePortNum;
    }

    /**
     * Out-of-range values raise a plain QtsHttpException here, rather than the
     * QtsHttpParameterInvalidException thrown by the other port setters.
     */
    public void setQuMagieStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpException();
        mQuMagieSSLPortNum=portnum;
    }

    public long getQuMagieStationSSLPortNum() throws Exception
    {
        return mQuMagieSSLPortNum;
    }

    /**
     * The QuMagie client must have logged in through the login dispatcher, which also set its QPKG
     * version.
     */
    public QuMagieStationInterface openQuMagieStation() throws Exception
    {
        if(mQuMagieStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mQuMagieStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mQuMagieVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mQuMagieVersion)
        {
            case QTS_HTTP_QUMAGIE_STATION_API_V1:
                return (QuMagieStationInterface)mQuMagieStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Logs out through the concrete class, then drops the reference so openQuMagieStation reports
     * not authorized.
     */
    public void closeQuMagieStation(QuMagieStationInterface qmsi) throws Exception
    {
        ((QuMagieStation)qmsi).logout();
        mQuMagieStation=null;
    }

    /**
     * Affects only system clients built later. Because most system calls rebuild the client, a new
     * port usually takes effect on the next such call.
     */
    public void setSystemPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mSystemPortNum=portnum;
    }

    public long getSystemPortNum() throws Exception
    {
        return mSystemPortNum;
    }

    public void setSystemSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mSystemSSLPortNum=portnum;
    }

    public long getSystemSSLPortNum() throws Exception
    {
        return mSystemSSLPortNum;
    }

    /**
     * Unlike the station open methods, this does not check isLogin. Any built system client with a
     * recorded version is returned, including one from getSystemInformation or a failed
     * security-login call.
     */
    public IQtsHttpSystem openSystem() throws Exception
    {
        if(mSystem==null)
            throw new QtsHttpNotAuthorizedException();
        if(mSystemVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mSystemVersion)
        {
            case QTS_HTTP_SYSTEM_API_V1:
                return (IQtsHttpSystem)mSystem;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Station clients seeded earlier with this client's sid keep that value after the system
     * client is cleared; mSystemVersion is not reset.
     */
    public void closeSystem(IQtsHttpSystem isystem) throws Exception
    {
        ((QtsHttpSystem)isystem).logout();
        mSystem=null;
    }

    public void setDownloadStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mDSPortNum=portnum;
    }

    public long getDownloadStationPortNum() throws Exception
    {
        return mDSPortNum;
    }

    public void setDownloadStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mDSSSLPortNum=portnum;
    }

    public long getDownloadStationSSLPortNum() throws Exception
    {
        return mDSSSLPortNum;
    }

    /**
     * The download ports default to 0, so the download client is built with 0 unless its port
     * setters were called first.
     */
    public DownloadStationInterface openDownloadStation() throws Exception
    {
        if(mDownloadStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mDownloadStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mDSVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mDSVersion)
        {
            case QTS_HTTP_DOWNLOAD_STATION_API_V1:
                return (DownloadStationInterface)mDownloadStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }
    /**
     * The HA client exists and reports being logged in only if the HA branch of login ran; that
     * branch never calls login on it.
     */
    public IHAInterface openHAStation() throws Exception
    {
        if(mHAStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mHAStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mHAStation==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mHAVersion)
        {
            case QTS_HTTP_HA_STATION_API_V1:
                return (IHAInterface)mHAStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Logs out through the concrete class and then clears the field; if logout throws, the field
     * is left as is.
     */
    public void closeDownloadStation(DownloadStationInterface dsi) throws Exception
    {
        ((DownloadStation)dsi).logout();
        mDownloadStation=null;
    }

    public void setQAirPlayPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mQAPortNum=portnum;
    }

    public long getQAirPlayPortNum() throws Exception
    {
        return mQAPortNum;
    }

    public void setQAirPlaySSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mQASSLPortNum=portnum;
    }

    public long getQAirPlaySSLPortNum() throws Exception
    {
        return mQASSLPortNum;
    }

    /**
     * QAirPlay follows the same existence, login and version checks as the other stations.
     */
    public QAirPlayInterface openQAirPlay() throws Exception
    {
        if(mQAirPlay==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mQAirPlay.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mQAPVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mQAPVersion)
        {
            case QTS_HTTP_QAIRPLAY_API_V1:
                return (QAirPlayInterface)mQAirPlay;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * The mail client uses the mail port pair, which has setters but no getters in this class.
     */
    public MailStationInterface openMailStation() throws Exception
    {
        if(mMailStation==null)
            throw new QtsHttpNotAuthorizedException();
        if(!mMailStation.isLogin())
            throw new QtsHttpNotAuthorizedException();
        if(mMMSVersion==null)
            throw new QtsHttpNotAuthorizedException();
        switch(mMMSVersion)
        {
            case QTS_HTTP_MAIL_STATION_API_V1:
                return (MailStationInterface)mMailStation;
            default:
                throw new QtsHttpNotAuthorizedException();
        }
    }

    /**
     * Same 0 to 65535 check as the other port setters; it affects only mail clients built later.
     */
    public void setMailStationSSLPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mMMSSSLPortNum=portnum;
    }

    public void setMailStationPortNum(int portnum) throws Exception
    {
        if(portnum<0||portnum>65535)
            throw new QtsHttpParameterInvalidException();
        mMMSPortNum=portnum;
    }

    /**
     * Checks only that the client exists. No login state or version is checked, since the
     * authenticator branch records none.
     */
    public QNAPAuthenticatorInterface openAuthenticator() throws Exception
    {
        if(mAuthenticator==null)
            throw new QtsHttpNotAuthorizedException();
        return mAuthenticator;
    }

    /**
     * Builds a new system client, fetches the device information into it and returns the concrete
     * client rather than the interface.
     */
    public QtsHttpSystem getSystemInformation(QtsHttpCancelController canceler) throws Exception
    {
        createHttpSystem();
        mSystem.getSystemInformation(canceler);
        mSystemVersion= QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
        return mSystem;
    }

    /**
     * Replaces mSystem on every call without logging out the previous client, using the ports,
     * agent name, timeout and forwarded IP current at call time.
     */
    protected void createHttpSystem()
    {
        mSystem=new QtsHttpSystem(mServerInfo, mSystemPortNum, mSystemSSLPortNum, mAgentName,mTimeOutMilliseconds, mContext);
        mSystem.setXForwardIp(mXForwardIp);
    }

    /**
     * Same construction as createHttpSystem but with the Qne subclass, stored in the same field.
     */
    private void createHttpSystemQne()
    {
        mSystem=new QtsHttpSystemQne(mServerInfo, mSystemPortNum, mSystemSSLPortNum, mAgentName,mTimeOutMilliseconds, mContext);
        mSystem.setXForwardIp(mXForwardIp);
    }

    /**
     * Initializes a QNE system from an existing session.
     * @param _session
     */
    public void initSystemQne(QCL_Session _session) {
        // Failures are only logged, and the previous system client is put back. The version is set
        // only if initSystemInfo returns normally.
        QtsHttpSystem previousSystem = mSystem;
        try {
            createHttpSystemQne();
            mSystem.initSystemInfo(_session);
            mSystemVersion = QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
        } catch (Exception e) {
            // mSystemVersion is left untouched on this path, so it keeps whatever value it held
            // before the attempt.
            mSystem = previousSystem;
            DebugLog.log(e);
        }
    }

    /**
     * Writes into the shared server-info object instead of a field of this class.
     */
    public void setQtoken (String qtoken) {
        mServerInfo.setQtoken(qtoken);
    }
    /**
     * General login method with QID
     * @param sscType
     * @param qnapid
     * @param password
     * @param cancelController
     * @throws Exception
     */
    public void loginWithQnapId(QtsHttpStationType sscType, String qnapid, String password, QtsHttpCancelController cancelController) throws Exception
    {
        // As in the security-login methods, the version is recorded before the remote call, so a
        // failed login still leaves openSystem returning the new client.
        switch (sscType){
            case QTS_HTTP_STATION_TYPE_SYSTEM:
                createHttpSystem();
                mSystemVersion = QtsHttpSystemApiVersion.QTS_HTTP_SYSTEM_API_V1;
                mSystem.loginWithQnapId(qnapid, password, cancelController);
                break;
            default:
                throw new QtsHttpParameterInvalidException();
        }
    }
}
