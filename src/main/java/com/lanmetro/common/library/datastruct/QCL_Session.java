/*
 * Holds everything known about one login to a server: the host, name and port, credentials,
 * session IDs, OAuth tokens, the login method, and assorted per-server ports and settings. It
 * implements Parcelable so a session can be passed between Android components. Every non-parcel
 * constructor first sets each field to a default, mostly empty strings, and then applies its
 * arguments. writeToParcel and the Parcel constructor must list the fields in the same order.
 * Apart from the synchronized extra-info map accessors, the setters are plain assignments with no
 * validation.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;

/**
 * Instances are rebuilt from a Parcel through CREATOR, which calls the Parcel constructor, so any
 * field added here has to go into writeToParcel and that constructor at the same position.
 */
public class QCL_Session implements Parcelable
{
	/**
	 * useSSL stores one of these two scheme prefixes rather than a flag, so a caller can put
	 * getSSL() directly in front of a host.
	 */
	public final static String SSLON = "https://";
	public final static String SSLOFF = "http://";
	/**
	 * These are the flag strings the ten-argument constructor accepts for useSSL: exactly
	 * requestON selects SSLON, and any other value selects SSLOFF.
	 */
	public final static String requestOFF = "0" ;
	public final static String requestON = "1" ;

    /**
     * These are the values held in apiType through setAPIType. All constructors start with
     * LOGIN_TYPE_SYSTEM.
     */
    public static final Integer LOGIN_TYPE_SYSTEM = 0;
    public static final Integer LOGIN_TYPE_QSYNC = 1;
    public static final Integer LOGIN_TYPE_PHOTO = 2;
    public static final Integer LOGIN_TYPE_VIDEO = 3;
    public static final Integer LOGIN_TYPE_MUSIC = 4;
    public static final Integer LOGIN_TYPE_QSIRCH = 5;

	/**
	 * The stored instance is never handed out directly. getServer and setServer each build a new
	 * QCL_Server from their argument.
	 */
	private QCL_Server mServer;

	private String serverName;//not include port
	private String serverHost;//serverIp, serverDomain
	/**
	 * Holds the port with a leading colon, for example ":8080", while mPort holds the same port as
	 * an int.
	 */
	private String serverPort;
	private String username;
	private String password;
	private String serverWebDavPort;

	/**
	 * Holds SSLON or SSLOFF when set by a constructor or by setSSL(boolean). setSSL(String) can
	 * store any string.
	 */
	private String useSSL;

	private boolean isAdmin;
	private String sid;
	private String qsyncSid;
	private String firmwareVersion;
	/**
	 * setPortInt keeps this field in step with serverPort. The ten-argument constructor leaves it
	 * at the default when its port string does not parse.
	 */
	private int mPort;

	private long mVerifiedPeriod;

	/**
	 * These codes are stored in mLoginMethod through setLoginMethod. Every constructor except the
	 * Parcel one starts with METHOD_HOST.
	 */
	public static final int METHOD_HOST        = 0;
    public static final int METHOD_LOCAL       = 1;
    public static final int METHOD_MYCLOUDNAS  = 2;
    public static final int METHOD_DDNS  = 3;
    public static final int METHOD_EXTERNAL  = 4;

    public static final int
    METHOD_TUTK_TUNNEL = 5, METHOD_TUTK_TUNNEL_RETRY = 6;
	public static final int CLOUDLINK_TIMEOUT = 60000;
    private int mLoginMethod;

    //myQNAPcloud info. parameters.
    private String mVlinkId;
    private String mVlinkHost;

    private String mDeviceIP;

    private String mQWebPort;
    private String mQWebSSLPort;
    private String mWfmPort;
    private String mWfmSSLPort;
    private boolean mIsToGoBox;

    private int mConnectiveType;

    private String mServerUserID;
    private String mNASAppVersion;
    /**
     * Values put here go through Parcel.writeMap, so each one must be a type a Parcel can write,
     * or writeToParcel throws at run time.
     */
    private HashMap<String, Object> mMapExtraInfo ;

    private String mWritable;
    private String mDefaultUploadPath;
    private boolean mRtTranscode;

    private String photoShares;
    private String videoShares;


    private String mDeviceModelName;
    private int transcodeServerStatus;
    private String mXForwardIp;

    private String mSystemSid;
    private String mOauth_accessToken;
    private String mOauth_refreshToken;
    private String mOauth_tokenType;

    private int myQNAPcloudLinkVersion;
    private int myQNAPcloudLinkConnectType;

    private Integer apiType;

    /**
     * Gives an empty session: no sid (so isValid() is false), SSL off, the default non-SSL port,
     * and a fresh server and extra-info map.
     */
    public QCL_Session()
    {
        isAdmin = false;
        sid = "";
        qsyncSid = "";
        firmwareVersion= "";
        mPort= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVerifiedPeriod=0;
        mLoginMethod= METHOD_HOST;
        mVlinkId="";
        mVlinkHost="";
        mDeviceIP="";

        mQWebPort="";
        mQWebSSLPort="";
        mWfmPort="";
        mWfmSSLPort="";
        mIsToGoBox=false;
        mConnectiveType = 2;
        mServerUserID="";
        mNASAppVersion="";
        mMapExtraInfo = new HashMap<String, Object>();
        mWritable = "";
        mDefaultUploadPath = "";
        mRtTranscode = false;
        this.mServer = new QCL_Server();
        this.serverName = "";
        this.serverHost = "";
        this.serverPort = "";
        this.username = "";
        this.password = "";
        this.serverWebDavPort = "";
        this.useSSL = SSLOFF;

        photoShares="";
        videoShares="";


        mDeviceModelName="";
        transcodeServerStatus=1;
        mXForwardIp="";

        mSystemSid="";
        mOauth_accessToken="";
        mOauth_refreshToken="";
        mOauth_tokenType="";
        myQNAPcloudLinkVersion=1;//myQNAPcloudLink version, 1 is old cloudlink connect type, 2 is TUTK.
        myQNAPcloudLinkConnectType=-99;
        apiType=LOGIN_TYPE_SYSTEM;
    }

	/**
	 * Resets all fields to the same defaults as the no-argument constructor and then overwrites
	 * the connection and login fields from the arguments. useSSL must be non-null because equals
	 * is called on it.
	 */
	public QCL_Session(String serverName, String serverHost, String username, String password, boolean isAdmin, String sid, String port, String useSSL,
                       String firmwareVersion, String deviceIP)
	{
        this.isAdmin = false;
        this.sid = "";
        qsyncSid = "";
        this.firmwareVersion= "";
        mPort= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVerifiedPeriod=0;
        mLoginMethod= METHOD_HOST;
        mVlinkId="";
        mVlinkHost="";
        mDeviceIP="";

        mQWebPort="";
        mQWebSSLPort="";
        mWfmPort="";
        mWfmSSLPort="";
        mIsToGoBox=false;
        mConnectiveType = 2;
        mServerUserID="";
        mNASAppVersion="";
        mMapExtraInfo = new HashMap<String, Object>();
        mWritable = "";

        this.mDefaultUploadPath = "";
        this.mRtTranscode = false;

        this.mServer = new QCL_Server();
        this.serverName = "";
        this.serverHost = "";
        this.serverPort = "";
        this.username = "";
        this.password = "";
        this.serverWebDavPort = "";
        this.useSSL = SSLOFF;

        photoShares="";
        videoShares="";
        mDeviceModelName="";
        transcodeServerStatus=1;
        mXForwardIp="";
        mSystemSid="";
        mOauth_accessToken="";
        mOauth_refreshToken="";
        mOauth_tokenType="";
        myQNAPcloudLinkVersion=1;
        myQNAPcloudLinkConnectType=-99;
        apiType=LOGIN_TYPE_SYSTEM;

		this.serverName = serverName;
		this.serverHost = serverHost;
		this.username = username;
		this.password = password;
		this.isAdmin = isAdmin;
		this.sid = sid;
		this.firmwareVersion = firmwareVersion;

		// Stored as given with a colon in front. For example, "8080" becomes ":8080", and an empty
		// port becomes ":".
		this.serverPort =":" +port;
		try
		{
			// When parsing fails, mPort keeps SYSTEM_PORT_SSL_OFF_INT. For a port of "abc",
			// getPort() then returns ":abc" while getPortInt() returns the default.
			mPort = Integer.parseInt(port);
		} catch(NumberFormatException e)
		{
			DebugLog.log("port is empty while init session");
		}
		if(useSSL.equals(requestON))
			this.useSSL = SSLON;
		else
			this.useSSL = SSLOFF;
        this.mDeviceIP = deviceIP;
	}

	/**
	 * Fields are written in a fixed order that the Parcel constructor reads back one by one.
	 * Inserting or reordering a write here without the same change there shifts every later read.
	 */
	public void writeToParcel(Parcel dest, int flags)
	{
		// The server goes first as a nested Parcelable, so the reader has to pass QCL_Server's
		// class loader to unpack it.
		dest.writeParcelable(mServer, flags);
		dest.writeString(this.serverName);
		dest.writeString(this.serverHost);
		dest.writeString(this.serverPort);
		dest.writeString(this.username);
		dest.writeString(this.password);
		dest.writeString(this.serverWebDavPort);

		dest.writeString(this.useSSL);

		// Booleans travel as ints. The reader treats exactly 1 as true and any other value as
		// false.
		dest.writeInt(this.isAdmin ? 1 : 0);
		dest.writeString(this.sid);
		dest.writeString(this.qsyncSid);
		dest.writeString(this.firmwareVersion);

		dest.writeInt(this.mPort);
		dest.writeLong(this.mVerifiedPeriod);
		dest.writeInt(this.mLoginMethod);

        dest.writeString(this.mVlinkId);
        dest.writeString(this.mVlinkHost);
        dest.writeString(this.mDeviceIP);
        dest.writeString(this.mQWebPort);
        dest.writeString(this.mQWebSSLPort);
        dest.writeString(this.mWfmPort);
        dest.writeString(this.mWfmSSLPort);
        dest.writeInt(this.mIsToGoBox ? 1 : 0);
        dest.writeInt(this.mConnectiveType);
        dest.writeString(this.mServerUserID);
        dest.writeString(this.mNASAppVersion);
        // Extra info is written as a generic map, so its values are written by type, and they come
        // back through readHashMap in the Parcel constructor.
        dest.writeMap(this.mMapExtraInfo);

        dest.writeString(this.mWritable);
        dest.writeInt(this.mRtTranscode ? 1 : 0);
        dest.writeString(this.mDefaultUploadPath);

        dest.writeString(this.photoShares);
        dest.writeString(this.videoShares);

        dest.writeString(this.mDeviceModelName);
        dest.writeInt(this.transcodeServerStatus);

        dest.writeString(this.mXForwardIp);

        dest.writeString(this.mSystemSid);
        dest.writeString(this.mOauth_accessToken);
        dest.writeString(this.mOauth_refreshToken);
        dest.writeString(this.mOauth_tokenType);
        dest.writeInt(this.myQNAPcloudLinkVersion);
        dest.writeInt(this.myQNAPcloudLinkConnectType);
        // apiType is an Integer and is unboxed here, so it must be non-null when the session is
        // parcelled. setAPIType only accepts an int.
        dest.writeInt(this.apiType);
	}
	
	public String getWritable() { return mWritable; }
	
	public void setWritable(String writable) { mWritable = writable; }

    public String getDeviceIP() {return mDeviceIP;}
    public void setDeviceIP(String deviceIP) { mDeviceIP =deviceIP;}

    /**
     * Builds the session through the ten-argument constructor, so the same port parsing and SSL
     * mapping apply, and then sets the writable value.
     */
    public QCL_Session(String serverName, String serverHost, String username, String password, boolean isAdmin, String sid, String port, String useSSL,
                       String firmwareVersion, String deviceIP, String writable)
	{
        this(serverName, serverHost, username, password, isAdmin, sid, port, useSSL, firmwareVersion, deviceIP);
		mWritable = writable;
	}

    /**
     * The defaults set first are all overwritten by the reads below. The read order must match
     * writeToParcel exactly. Any string written as null comes back as null.
     */
    public QCL_Session(Parcel in)
    {
        isAdmin = false;
        sid = "";
        qsyncSid = "";
        firmwareVersion= "";
        mPort= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVerifiedPeriod=0;
        mLoginMethod= METHOD_HOST;
        mVlinkId="";
        mVlinkHost="";
        mDeviceIP="";

        mQWebPort="";
        mQWebSSLPort="";
        mWfmPort="";
        mWfmSSLPort="";
        mIsToGoBox=false;
        mConnectiveType = 2;
        mServerUserID="";
        mNASAppVersion="";
        mMapExtraInfo = new HashMap<String, Object>();
        mWritable = "";
        mDefaultUploadPath = "";
        mRtTranscode = false;

        // Reads the nested server with QCL_Server's class loader, matching the writeParcelable
        // call at the head of writeToParcel.
        this.mServer = in.readParcelable(QCL_Server.class.getClassLoader());
        this.serverName = in.readString();
	    this.serverHost = in.readString();
	    this.serverPort = in.readString();
	    this.username = in.readString();
	    this.password = in.readString();
	    this.serverWebDavPort = in.readString();
	    this.useSSL = in.readString();
		this.isAdmin = in.readInt() == 1 ? true : false;
		this.sid = in.readString();
		this.qsyncSid = in.readString();
		this.firmwareVersion = in.readString();
		this.mPort = in.readInt();

		this.mVerifiedPeriod = in.readLong();
		this.mLoginMethod = in.readInt();
        this.mVlinkId = in.readString();
        this.mVlinkHost = in.readString();
        this.mDeviceIP = in.readString();
        this.mQWebPort = in.readString();
        this.mQWebSSLPort = in.readString();
        this.mWfmPort = in.readString();
        this.mWfmSSLPort = in.readString();
        this.mIsToGoBox = in.readInt() == 1 ? true : false;
        this.mConnectiveType = in.readInt();
        this.mServerUserID = in.readString();
        this.mNASAppVersion = in.readString();
        // The map comes back as a new HashMap, and its values are resolved with QCL_Server's class
        // loader.
        this.mMapExtraInfo = in.readHashMap(QCL_Server.class.getClassLoader());

        this.mWritable = in.readString();
        this.mRtTranscode = in.readInt() == 1 ? true : false;
        this.mDefaultUploadPath = in.readString();
        this.photoShares = in.readString();
        this.videoShares = in.readString();
        this.mDeviceModelName = in.readString();
        this.transcodeServerStatus = in.readInt();
        this.mXForwardIp = in.readString();

        this.mSystemSid = in.readString();
        this.mOauth_accessToken = in.readString();
        this.mOauth_refreshToken = in.readString();
        this.mOauth_tokenType = in.readString();
        this.myQNAPcloudLinkVersion = in.readInt();
        this.myQNAPcloudLinkConnectType = in.readInt();
        this.apiType = in.readInt();
    }

    /**
     * Unlike the ten-argument constructor, this one takes the port as an int and leaves SSL off.
     * The server name, host and credentials come straight from the arguments.
     */
    public QCL_Session(String serverName, String serverHost, int port, String username, String password)
    {
        isAdmin = false;
        sid = "";
        qsyncSid = "";
        firmwareVersion= "";
        mPort= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVerifiedPeriod=0;
        mLoginMethod= METHOD_HOST;
        mVlinkId="";
        mVlinkHost="";
        mDeviceIP="";

        mQWebPort="";
        mQWebSSLPort="";
        mWfmPort="";
        mWfmSSLPort="";
        mIsToGoBox=false;
        mConnectiveType = 2;
        mServerUserID="";
        mNASAppVersion="";
        mMapExtraInfo = new HashMap<String, Object>();
        mWritable = "";
        mDefaultUploadPath = "";
        mRtTranscode = false;

        this.mServer = new QCL_Server();
        this.serverWebDavPort = "";
        this.useSSL = SSLOFF;

        photoShares="";
        videoShares="";
        mDeviceModelName="";
        transcodeServerStatus=1;
        mXForwardIp="";
        mSystemSid="";
        mOauth_accessToken="";
        mOauth_refreshToken="";
        mOauth_tokenType="";
        myQNAPcloudLinkVersion=1;
        myQNAPcloudLinkConnectType=-99;
        apiType=LOGIN_TYPE_SYSTEM;

        this.serverName = serverName;
        this.serverHost = serverHost;
        // Goes through setPortInt so that mPort and the ":"-prefixed serverPort are set together.
        // For example, 443 gives 443 and ":443".
        this.setPortInt(port);
        this.username = username;
        this.password = password;
    }
    /**
     * Copies another session field by field. A null source leaves the defaults set above.
     */
    public QCL_Session(QCL_Session user)
	{
        isAdmin = false;
        sid = "";
        qsyncSid = "";
        firmwareVersion= "";
        mPort= QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT;
        mVerifiedPeriod=0;
        mLoginMethod= METHOD_HOST;
        mVlinkId="";
        mVlinkHost="";
        mDeviceIP="";

        mQWebPort="";
        mQWebSSLPort="";
        mWfmPort="";
        mWfmSSLPort="";
        mIsToGoBox=false;
        mConnectiveType = 2;
        mServerUserID="";
        mNASAppVersion="";
        mMapExtraInfo = new HashMap<String, Object>();
	    mWritable = "";
	    mDefaultUploadPath = "";
	    mRtTranscode = false;

	    this.mServer = new QCL_Server();
	    this.serverName = "";
	    this.serverHost = "";
	    this.serverPort = "";
	    this.username = "";
	    this.password = "";
	    this.serverWebDavPort = "";
	    this.useSSL = SSLOFF;

        photoShares="";
        videoShares="";
        mDeviceModelName="";
        transcodeServerStatus=1;
        mXForwardIp="";
        mSystemSid="";
        mOauth_accessToken="";
        mOauth_refreshToken="";
        mOauth_tokenType="";
        myQNAPcloudLinkVersion=1;
        myQNAPcloudLinkConnectType=-99;
        apiType=LOGIN_TYPE_SYSTEM;
        if (user != null)
        {
        	// getServer already returns a new QCL_Server, and this wraps it once more, so the copy
        	// does not hold the source's instance.
        	this.mServer = new QCL_Server(user.getServer());
        	// These fields are passed to new String(...), so the source must have non-null values
        	// in each of them, or the copy throws NullPointerException.
        	this.serverName = new String(user.serverName);
		    this.serverHost = new String(user.serverHost);
		    this.isAdmin = user.isAdmin;
		    this.sid = new String(user.sid);
		    // From here on, fields are assigned directly. For strings this is enough because they
		    // are immutable.
		    this.qsyncSid = user.qsyncSid;
		    this.serverPort = new String(user.serverPort);
		    this.useSSL = new String(user.useSSL);
		    this.username = new String(user.username);
		    this.password = new String(user.password);
		    this.firmwareVersion = new String(user.firmwareVersion);

		    this.mPort = user.mPort;
		    this.mVerifiedPeriod = user.mVerifiedPeriod;
		    this.mLoginMethod = user.mLoginMethod;

            this.mVlinkId = user.mVlinkId;
            this.mVlinkHost = user.mVlinkHost;
            this.mDeviceIP = user.mDeviceIP;
            this.mQWebPort = user.mQWebPort;
            this.mQWebSSLPort = user.mQWebSSLPort;
            this.mWfmPort = user.mWfmPort;
            this.mWfmSSLPort = user.mWfmSSLPort;
            this.mIsToGoBox = user.mIsToGoBox;
            this.mConnectiveType = user.mConnectiveType;
            this.mServerUserID = user.mServerUserID;
            this.mNASAppVersion = user.mNASAppVersion;
            // The extra-info map is the same object in both sessions, so setExtraInfo on the copy
            // is visible through the source, and the reverse is also true.
            this.mMapExtraInfo = user.mMapExtraInfo;

            this.mWritable = user.mWritable;
            this.mRtTranscode = user.mRtTranscode;
            this.mDefaultUploadPath = user.mDefaultUploadPath;
            this.photoShares = user.photoShares;
            this.videoShares = user.videoShares;

            this.mDeviceModelName = user.mDeviceModelName;
            this.transcodeServerStatus = user.transcodeServerStatus;
            this.mXForwardIp = user.mXForwardIp;

            this.mSystemSid = user.mSystemSid;
            this.mOauth_accessToken = user.mOauth_accessToken;
            this.mOauth_refreshToken = user.mOauth_refreshToken;
            this.mOauth_tokenType = user.mOauth_tokenType;
            this.myQNAPcloudLinkVersion = user.myQNAPcloudLinkVersion;
            this.myQNAPcloudLinkConnectType = user.myQNAPcloudLinkConnectType;
            this.apiType = user.apiType;
        }
	}
	
	/**
	 * Returns a new QCL_Server built from the stored one. Callers have to pass changes back
	 * through setServer.
	 */
	public QCL_Server getServer()
	{
		return new QCL_Server(mServer);
	}
	/**
	 * Stores a new QCL_Server built from the argument rather than the argument itself, so later
	 * changes the caller makes to its own object are not picked up.
	 */
	public void setServer(QCL_Server server)
	{
		mServer = new QCL_Server(server);
	}
	
	public String getUsername()
	{
		return this.username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return this.password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public boolean isAdmin()
	{
		return this.isAdmin;
	}

	public void setAdmin(boolean isAdmin)
	{
		this.isAdmin = isAdmin;
	}

	public String getSid()
	{
		return this.sid;	
	}

	/**
	 * A null sid is ignored and the previous value is kept. This keeps isValid(), which calls
	 * sid.isEmpty(), from hitting a null set through this setter.
	 */
	public void setSid(String sid)
	{
		if(sid == null)return;
		this.sid = sid;
	}

	public String getQsyncSid()
	{
		return this.qsyncSid;
	}

	public void setQsyncSid(String sid)
	{
		this.qsyncSid = sid;
	}

	public String getFirmwareVersion()
	{
		return this.firmwareVersion;
	}

	public void setFirmwareVersion(String version)
	{
		this.firmwareVersion = version;
	}

	public String getSSL()
	{
		return this.useSSL;
	}

	/**
	 * Stores the string as given, with none of the requestON/requestOFF mapping the constructor
	 * applies, so getSSL returns exactly this value.
	 */
	public void setSSL(String isSSL)
	{
		this.useSSL = isSSL;
	}
	/**
	 * Maps true to SSLON and false to SSLOFF, the same values the constructor produces.
	 */
	public void setSSL(boolean isSSl)
	{
		if(isSSl)
		{
			useSSL = SSLON;		
		}
		else
		{
			useSSL = SSLOFF; 
		}
	}

	/**
	 * Returns the colon-prefixed form, such as ":8080", ready to be appended to a host.
	 */
	public String getPort()
	{
		return this.serverPort;
	}

	/**
	 * The only setter that updates both port fields. For example, 5000 gives mPort 5000 and
	 * serverPort ":5000".
	 */
	public void setPortInt(int port)
	{
		mPort = port;
		serverPort = ":" + port;
	}
	public int getPortInt()
	{
		return mPort;
	}
	/**
	 * Built from mPort, without the colon. After setPortInt(5000) this returns "5000" while
	 * getPort() returns ":5000".
	 */
	public String getPortString()
	{
		return Integer.toString(mPort);
	}

	public void setServerHost(String serverHost)
	{
		this.serverHost = serverHost;
	}
	public boolean isConnectByCloudlink()
    {
        if( TextUtils.isEmpty(serverHost) ) return false;

        return serverHost.equals("127.0.0.1") && !QCL_BoxServerUtil.isTASDevice();
    }
	public String getServerHost()
	{
		return this.serverHost;
	}
	
	/**
	 * Returns true for null. Otherwise the regex must match the whole string from \A to \z, with
	 * every character in the ASCII range, so an empty string also returns true.
	 */
	private boolean isASCII(String str)
	{
		if(str == null) return true;
	    return str.matches("\\A\\p{ASCII}*\\z");
	}

	public void setServerName(String serverName)
	{
		this.serverName = serverName;
	}

	public String getServerName()
	{
		return this.serverName;
	}

	public void setWebDavPort(String port)
	{
		this.serverWebDavPort = port;
	}

	public String getWebDavPort()
	{
		return this.serverWebDavPort;
	}

	/**
	 * The value is stored and returned unchanged. It starts at 0 and is copied and parcelled with
	 * the rest of the session.
	 */
	public long getVerifiedPeriod()
	{
		return mVerifiedPeriod;
	}

	public void setVerifiedPeriod(long timeInMS)
	{
		mVerifiedPeriod = timeInMS;
	}
	public void setLoginMethod(int method)
	{
		mLoginMethod = method;
	}
	public int getLoginMethod()
	{
		return mLoginMethod;
	}
    public void setVlinkId(String vlinkid)
    {
        mVlinkId = vlinkid;
    }
    public String getVlinkId()
    {
        return mVlinkId;
    }
    public void setVlinkHost(String vlinkHost)
    {
        mVlinkHost = vlinkHost;
    }
    public String getVlinkHost()
    {
        return mVlinkHost;
    }

    public void setServerUserID(String userid)
    {
        mServerUserID = userid;
    }
    public String getServerUserID()
    {
        return mServerUserID;
    }
    public String getNASAppVersion()
    {
        return mNASAppVersion;
    }
    public void setNASAppVersion(String version)
    {
    	mNASAppVersion =  version;
    }
    public boolean isRtTranscode()
    {
    	return mRtTranscode;
    }
    public void setRtTranscode(boolean enable)
    {
    	mRtTranscode = enable;
    }
    /**
     * This method and setExtraInfo lock on the session itself. A copy made with the copy
     * constructor shares the same map but not the same lock.
     */
    public synchronized Object getExtraInfo(String key) 
    {
    	return mMapExtraInfo.get(key);
    }
    public synchronized void setExtraInfo(String key,Object obj)
    {
    	mMapExtraInfo.put(key, obj);
    }
    public String getQWebPort()
    {
        return mQWebPort;
    }
    public void setQWebPort(String port)
    {
        mQWebPort = port;
    }
    public String getQWebSSLPort()
    {
        return mQWebSSLPort;
    }
    public void setQWebSSLPort(String port)
    {
        mQWebSSLPort = port;
    }
    public String getWfmPort()
    {
        return mWfmPort;
    }
    public void setWfmPort(String port)
    {
        mWfmPort = port;
    }
    public String getWfmSSLPort()
    {
        return mWfmSSLPort;
    }
    public void setWfmSSLPort(String port)
    {
        mWfmSSLPort = port;
    }
    public boolean isToGoBox()
    {
        return mIsToGoBox;
    }
    public void setIsToGoBox(boolean isToGoBox)
    {
        mIsToGoBox = isToGoBox;
    }
    public int getConnectiveType()
    {
        return mConnectiveType;
    }
    /**
     * Stores the int as given. Every constructor except the Parcel one starts it at 2.
     */
    public void setConnectiveType(int isCloudlink)
    {
        mConnectiveType = isCloudlink;
    }

    public String getDefaultUploadPath() { return  mDefaultUploadPath;}
    public void setDefaultUploadPath(String defaultupload) {  mDefaultUploadPath = defaultupload;}

    public String getDeviceModelName() {return mDeviceModelName;}
    public void setDeviceModelName(String devicemodelname) {mDeviceModelName = devicemodelname;}


    public int getTranscodeServerStatus() {return transcodeServerStatus;}
    public void setTranscodeServerStatus(int status) {transcodeServerStatus = status;}

    public String getPhotoShares() { return photoShares;}
    public void setPhotoShares(String s) {  photoShares = s;}
    public String getVideoShares() { return videoShares;}
    public void setVideoShares(String s) {  videoShares = s;}


    /**
     * True when the sid is non-empty, so a freshly built default session is not valid until a sid
     * has been set.
     */
    public boolean isValid()
    {
        return !sid.isEmpty();
    }

    public String getXForwardIp() { return mXForwardIp;}
    public void setXForwardIp(String  ip) {mXForwardIp = ip;}

    public String getSystemSid() { return mSystemSid;}
    public void setSystemSid(String sid) {mSystemSid = sid;}

    public String getOauth_accessToken() { return mOauth_accessToken;}
    public void setOauth_accessToken(String token ) {mOauth_accessToken = token;}

    public String getOauth_refreshToken() { return mOauth_refreshToken;}
    public void setOauth_refreshToken(String token) {mOauth_refreshToken = token;}

    public String getOauth_tokenType() { return mOauth_tokenType;}
    public void setOauth_tokenType(String type) {mOauth_tokenType = type;}

    /**
     * Joins the token type and access token with a single space. For example, "Bearer" and "abc"
     * give "Bearer abc". After resetOauth() the result is just " ".
     */
    public String getOauthSid() { return mOauth_tokenType+" "+mOauth_accessToken;}

    public int getMyQNAPcloudLinkVersion() { return myQNAPcloudLinkVersion;}
    public void setMyQNAPcloudLinkVersion(int myQNAPcloudLinkVersion) { this.myQNAPcloudLinkVersion = myQNAPcloudLinkVersion; }

    public int getMyQNAPcloudLinkConnectType() { return myQNAPcloudLinkConnectType;}
    public void setMyQNAPcloudLinkConnectType(int myQNAPcloudLinkConnectType) { this.myQNAPcloudLinkConnectType = myQNAPcloudLinkConnectType; }


    /**
     * True only when the link version is exactly 2. Every constructor except the Parcel one starts
     * it at 1, so the result is false unless the version has been set.
     */
    public boolean isConnectWithQUTK() {
        return myQNAPcloudLinkVersion == 2 ? true : false;
    }


    /**
     * Clears only the three OAuth fields. sid, qsyncSid and mSystemSid are left as they are.
     */
    public void resetOauth()
    {
        mOauth_accessToken="";
        mOauth_refreshToken="";
        mOauth_tokenType="";
    }

    /**
     * Returns the boxed value. It is LOGIN_TYPE_SYSTEM unless setAPIType or a parcel has changed
     * it.
     */
    public Integer getAPIType() {
        return apiType;
    }

    public void setAPIType(int apiType) {
        this.apiType = apiType;
    }

    /**
     * Returns 0 because nothing written in writeToParcel is a file descriptor.
     */
    @Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android uses this Creator to rebuild sessions. createFromParcel hands the parcel to the
	 * Parcel constructor, which reads fields in writeToParcel's order.
	 */
	public static final Parcelable.Creator<QCL_Session> CREATOR
	= new Parcelable.Creator<QCL_Session>()
	{
	    public QCL_Session createFromParcel(Parcel in)
	    {
	        return new QCL_Session(in);
	    }
	
	    public QCL_Session[] newArray(int size)
	    {
	    	return new QCL_Session[size];
	    }
	};
}
