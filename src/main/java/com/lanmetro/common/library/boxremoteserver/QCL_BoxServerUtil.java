package com.lanmetro.common.library.boxremoteserver;

import android.net.Uri;
import android.os.Build;

import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;

public class QCL_BoxServerUtil {

	//TODO: concurrency issue.
	public static int BOX_SERVER_TYPE_NAS = 0;
	public static int BOX_SERVER_TYPE_TAS = 1;
	/**
	 * Starts as NAS and is switched to TAS only inside initTASInfo; nothing shown switches it
	 * back.
	 */
	public static int boxServerType = BOX_SERVER_TYPE_NAS;

	private static boolean isTASDevice = false;
	
	/**
	 * Set only when initTASInfo finishes without an exception, so a failed check is retried on the
	 * next isTASDevice call.
	 */
	private static boolean inited = false;
	
	/**
	 * Written only by getRemoteDataFromSystem, so it stays null until getTASServer has been called
	 * and isSameBoxServer returns false before then.
	 */
	private static QCL_BoxServerInfo qTASServer = null;
    private static long[] golden_Prime_Key = {1L, 41L, 2377L, 147299L, 9132313L, 566201239L, 35104476161L, 2176477521929L,
                                            134941606358731L, 8366379594239857L, 518715534842869223L};
    private static long[] golden_Prime_Value = {1L, 59L, 1677L, 187507L, 5952585L, 643566407L, 22071637057L,294289236153L,
                                            88879354792675L, 7275288500431249L, 280042546585394647L};
    private static int char62Tranform[] = new int[]{48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75
                                                , 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101
                                                , 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122};
    private static HashMap<Integer, Integer> char62HashMap = null;

    // Maps each base62 digit character ('0'-'9', 'A'-'Z', 'a'-'z') to its digit value
    static {
        char62HashMap = new HashMap<>();
        for (int i = 0; i < char62Tranform.length; i++) {
            // Keys are int character codes, so unbase62 casts each char to int before the lookup;
            // a character missing from the table gives null, and unboxing it throws
            // NullPointerException.
            char62HashMap.put(char62Tranform[i], i);
        }
    }

    /**
     * Loopback address that transferHostNameToIP and transferIPToHost swap with
     * QCL_Server.QTS_HOST.
     */
    public static String QTS_HOSTIP = "127.0.0.1";


	private static String TAS_ANDROID_LOCAL_PATH = "/mnt/sdcard/";
	private static String TAS_LOCAL_PATH = "/storage/QTS/";
	private static String strTASAndroidLocalPath = "";
	private static String strTASLocalPath = "";
	public static final String TAS_MDEIAPLAYER_PACKAGE_NAME = "com.android.gallery3d";
	public static final String TAS_MDEIAPLAYER_PACKAGE_ACTIVITY = "com.android.gallery3d.app.MovieActivity";
	
	public static String TAS_SYSTEMKEY_MODELNAME = "rtk.tas.api.modelname";
	public static String TAS_SYSTEMKEY_PRODUCT_MODELNAME = "ro.product.model";
	public static String TAS_SYSTEMKEY_PORT = "rtk.tas.web.http.port";
	public static String TAS_SYSTEMKEY_SSL_PORT = "rtk.tas.web.https.port";
	public static String TAS_SYSTEMKEY_USERNAME = "rtk.tas.api.username";
	public static String TAS_SYSTEMKEY_PASSWORD = "rtk.tas.api.password";
	public static String TAS_SYSTEMKEY_CIPHER = "rtk.tas.api.cipher";
	public static String TAS_SYSTEMKEY_ANDROIDFOLDER = "persist.android.androidfolder";
	public static String TAS_SYSTEMKEY_QTSFOLDER = "persist.android.qtsfolder";
	
	public static String TAS_DEFAULT_MODULENAME = "TAS-X68";
	public static String TAS_DEFAULT_USER = "admin";
	public static String TAS_DEFAULT_PASSWORD = "admin";
	public static String TAS_DEVICE = "TAS-";
	public static String TAS_DEFAULT_PRE_LOCAL_PATH = "/share/CACHEDEV1_DATA";
	public static String TAS_SHARE_PATH = "/share";

	/**
	 * Prefix for getQsyncLocalPath; setTASpreLocalPath only accepts values that start with
	 * TAS_SHARE_PATH.
	 */
	private static String strTASpreLocalPath = TAS_DEFAULT_PRE_LOCAL_PATH;
	private static String TAS_QSYNC_LOCAL_PATH = "/homes/%s/.Qsync";
	public static String TAS_DOWNLOAD_FOLDER_PATH = "/mnt/media_rw/QTS/Download/";

	private static boolean alreadyGetTASServer = false;

    /**
     * Size codes read by getTasThumbnailLocalTransferPath(srv, path, size): 0 picks the s800
     * prefix, 1 picks default, and any other value picks s100.
     */
    public static int TAS_THUMBNAIL_SIZE_400 = 1;
    public static int TAS_THUMBNAIL_SIZE_100 = 2;
    public static int TAS_THUMBNAIL_SIZE_800 = 0;

	
	public static boolean isTASDevice()
	{
		if(!inited)
		{
			initTASInfo();
		}
		
		return isTASDevice;
	}
	
	public static QCL_BoxServerInfo getTASServer()
	{
        return getRemoteDataFromSystem();
	}

	public static boolean isSameBoxServer(QCL_BoxServerInfo serverNew)
    {
        return isSameBoxServer(serverNew, false);
    }

	/**
	 * Returns true only when password, username and the port chosen by useSSL all match by equals;
	 * address and model name are not compared.
	 */
	public static boolean isSameBoxServer(QCL_BoxServerInfo serverNew, boolean useSSL)
	{
		if(qTASServer != null && serverNew!= null)
		{
			boolean isServer = true;
			
			if(!qTASServer.getPassword().equals(serverNew.getPassword()))
				isServer = false;
			else if(!qTASServer.getUsername().equals(serverNew.getUsername()))
				isServer = false;
			else
			{
				if(useSSL)
				{
					if(!qTASServer.getSslPort().equals(serverNew.getSslPort()))
						isServer = false;	
				}
				else
				{
					if(!qTASServer.getPort().equals(serverNew.getPort()))
						isServer = false;	
				}
			}
			//TODO: what about model name?
			
			return isServer;
		}
		return false;
	}

	public static String transferHostNameToIP(String inputHost) {
		// Only an exact match of QTS_HOST is rewritten; null, empty and other hosts come back as
		// given.
		if (inputHost != null && !inputHost.isEmpty() && inputHost.equals(QCL_Server.QTS_HOST)) {
			return QTS_HOSTIP;
		} else {
			return inputHost;
		}
	}

	public static String transferIPToHost(String inputHost) {
		String result = inputHost;

		// Unlike transferHostNameToIP, there is no null check here, so a null input throws
		// NullPointerException.
		if (inputHost.equals(QTS_HOSTIP)) {
			result = QCL_Server.QTS_HOST;
		}

		return result;
	}

	public static int getBoxServerType()
	{
		return boxServerType;
	}

	private static void setTASServer(QCL_BoxServerInfo server)
	{
		qTASServer = server;
	}
	
	private static void initTASInfo()
	{
		try{
				String brand = Build.BRAND;
			
				String model = Build.MODEL;

				// Both checks ignore case: for example, model "TAS-268" with a matching brand
				// marks the device as TAS, while a matching brand with any other model leaves the
				// NAS defaults in place.
				if( model!=null && !model.isEmpty()
					&& (model.toLowerCase().startsWith("tas-")) 
					&& brand!= null && !brand.isEmpty() && brand.toLowerCase().equalsIgnoreCase("qnap"))
				{
					isTASDevice = true;
					boxServerType = BOX_SERVER_TYPE_TAS;
				}
				
				inited = true;
				
			}catch(Exception ex){
				DebugLog.log("Exception: " + ex.toString());
			}
	}

	private static String getSystemProp(String key, String def)
	{
		try{
			// The class is reached by reflection because it is not in the public SDK; any failure
			// is caught and "" is returned, so callers test for empty instead of null.
			Class cls = Class.forName("android.os.SystemProperties");
			Object obj = null;
			// A null or empty default selects the one-argument get, so the platform's own
			// empty-string default applies.
			if(def != null && def.length() != 0)
				obj = cls.getDeclaredMethod("get",new Class[]{String.class, String.class}).invoke(cls, key, def);
			else
				obj = cls.getDeclaredMethod("get",new Class[]{String.class}).invoke(cls, key);
			return (String)obj;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return "";

	}
	public static String getQsyncLocalPath()
	{
		// With the default prefix and username "admin" this gives
		// "/share/CACHEDEV1_DATA/homes/admin/.Qsync".
		return strTASpreLocalPath + String.format(TAS_QSYNC_LOCAL_PATH, getSystemProp(TAS_SYSTEMKEY_USERNAME, TAS_DEFAULT_USER));
	}

	public static String getTASpreLocalPath() {
		return strTASpreLocalPath;
	}

	public static void setTASpreLocalPath(String taspreLocalPath) {
		// Null or non-/share values are ignored without notice, and the old prefix stays in use.
		if(taspreLocalPath != null && taspreLocalPath.startsWith(TAS_SHARE_PATH))
			strTASpreLocalPath = taspreLocalPath;
	}

	private static QCL_BoxServerInfo getRemoteDataFromSystem()
	{
		setTASServer(null);
		// Model name falls back in order: TAS API property, then ro.product.model, then
		// Build.MODEL.
		String modelName = getSystemProp(TAS_SYSTEMKEY_MODELNAME,"");
		if (modelName == null || modelName.isEmpty())
			modelName = getSystemProp(TAS_SYSTEMKEY_PRODUCT_MODELNAME,"");
		if (modelName == null || modelName.isEmpty())
			modelName = Build.MODEL;

		// When these properties are unset, the ports fall back to the shared common-resource
		// constants for SSL off and SSL on.
		String port = getSystemProp(TAS_SYSTEMKEY_PORT, QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF);
		String sslPort = getSystemProp(TAS_SYSTEMKEY_SSL_PORT, QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON);

		QCL_BoxServerInfo server = new QCL_BoxServerInfo(getSystemProp(TAS_SYSTEMKEY_USERNAME, TAS_DEFAULT_USER)
															, getPasswordFromSystem());
		server.setAddress(QCL_Server.QTS_HOST);
		server.setPort(port);
		server.setModelName(modelName);
		server.setSslPort(sslPort);
		setTASServer(server);
		alreadyGetTASServer = true;
		return server;

	}

	private static String getPasswordFromSystem() {

		String cipher = getSystemProp(TAS_SYSTEMKEY_CIPHER, "");
		// A non-empty encrypted property takes priority over the plain password property; if
		// decryption fails, the cipher text itself comes back as the password.
		if(cipher != null && !cipher.isEmpty()) {
			return QCL_TasEncryptionUtil.decrypt(cipher);    //decrypt
		} else {
			return getSystemProp(TAS_SYSTEMKEY_PASSWORD, TAS_DEFAULT_PASSWORD);
		}
	}

	public static String getTASLocalPath()
	{
		// Read from the property once and cached; the trailing slash is trimmed so callers can
		// append "/"-prefixed paths, e.g. "/storage/QTS/" becomes "/storage/QTS".
		if(strTASLocalPath == null || strTASLocalPath.isEmpty()) {
			strTASLocalPath = getSystemProp(TAS_SYSTEMKEY_QTSFOLDER, TAS_LOCAL_PATH);
		}
		if(strTASLocalPath != null && strTASLocalPath.endsWith("/")){
			strTASLocalPath = strTASLocalPath.substring(0, strTASLocalPath.length() -1);
		}
	 	return strTASLocalPath;
	}

	public static String getTASAndroidLocalPath()
	{
		// Same caching and slash trimming as getTASLocalPath, but for the Android data folder
		// property.
		if(strTASAndroidLocalPath == null || strTASAndroidLocalPath.isEmpty()) {
			strTASAndroidLocalPath = getSystemProp(TAS_SYSTEMKEY_ANDROIDFOLDER, TAS_ANDROID_LOCAL_PATH);
		}
		if(strTASAndroidLocalPath != null && strTASAndroidLocalPath.endsWith("/")) {
			strTASAndroidLocalPath = strTASAndroidLocalPath.substring(0, strTASAndroidLocalPath.length() -1);
		}
		return strTASAndroidLocalPath;
	}

	public static Uri getTasLocalTransferUri(QCL_Server srv, String path)
	{
		if(isTASDevice() && srv != null)
		{
			if(srv.isTVRemoteByAuto() && path != null && !path.isEmpty())
				return Uri.parse(getTasLocalTransferPath(srv, path));
		}
		return Uri.parse(path);
	}


	/**
	 * realpath takes priority and is mapped through the /share rewriting; displayname is only used
	 * when realpath is empty, and "" comes back if both are empty.
	 */
	public static String getTasLocalTransferPath(QCL_Server srv, String displayname, String realpath, boolean copy)
	{
		if(realpath != null && !realpath.isEmpty()) {
			return getTasLocalRealTransferPath(srv, realpath, copy);
		}
		if(displayname != null && !displayname.isEmpty()) {
			return getTasLocalTransferPath(srv, displayname, copy);
		}

		return "";
	}


	public static String getTasLocalTransferPath(QCL_Server srv, String path)
	{
		return getTasLocalTransferPath(srv, path, true);
	}
	public static String getTasLocalTransferPath(QCL_Server srv, String path, boolean copy)
	{
		String strFile = copy? "file://" : "";
		if(isTASDevice() && srv != null)
		{
			if(srv.isTVRemoteByAuto() && path != null && !path.isEmpty())
			{
				if(path != null && !path.startsWith("/"))
					path = "/" + path;
				return strFile + getTASLocalPath() + path;
			}
		}

		return path;
	}

	private static String getRealTransferLocalPath(String virtualPath)
	{
		String newPath = virtualPath;

		if(newPath != null && !newPath.isEmpty()) {

			if(!newPath.startsWith("/"))
				newPath = "/" + newPath;

			if(newPath.startsWith(TAS_SHARE_PATH)) {

				int pos = -1;

				// Drop the first two path segments (e.g. "/share/<volume>")
				for (int i=0; i<2; i++)
				{
					// Each pass cuts the string at the second slash:
					// "/share/CACHEDEV1_DATA/Public/a.jpg" becomes "/CACHEDEV1_DATA/Public/a.jpg"
					// and then "/Public/a.jpg".
					pos = newPath.indexOf("/", 1);
					if(pos > 0 && pos < newPath.length()){
						newPath = newPath.substring(pos, newPath.length());
					}
				}

				// After the loop, "/androiddata/media/0/DCIM/a.jpg" keeps what follows the first
				// "0" (the prefix holds no other zero), so it maps to the Android local path plus
				// "/DCIM/a.jpg".
				if(newPath.startsWith("/androiddata/media/0")) {
					pos = newPath.indexOf("0");
					if (pos > 0 && pos < newPath.length()) {
						newPath = newPath.substring(pos + 1, newPath.length());
						return getTASAndroidLocalPath() + newPath;
					}
				}
				else
					return getTASLocalPath() + newPath;

			}
		}
		// Paths outside /share come back exactly as passed in, without the leading slash added
		// above.
		return virtualPath;
	}

	public static String getTasLocalRealTransferPath(QCL_Server srv, String path, boolean copy)
	{

		String strFile = copy? "file://" : "";
		if(isTASDevice() && srv != null)
		{
			if(srv.isTVRemoteByAuto() && path != null && !path.isEmpty())
			{
				if(path != null && !path.startsWith("/"))
					path = "/" + path;
				return strFile + getRealTransferLocalPath(path);
			}
		}

		return path;
	}

	/**
	 * A realpath is mapped by getRealTransferLocalPath without the device check; filename is
	 * appended with no separator, and the result then goes through the size-based overload, which
	 * adds the device and isTVRemoteServer checks.
	 */
	public static String getTasThumbnailLocalTransferPath(QCL_Server srv, String displayname, String realpath, String filename, int size)
	{
		String thumbPath = "";

		if(realpath != null && !realpath.isEmpty()) {
			thumbPath = getRealTransferLocalPath(realpath) + filename;
		} else if(displayname != null && !displayname.isEmpty()) {
			thumbPath = getTasLocalTransferPath(srv, displayname, false) + filename;
		}

		if(thumbPath != null && !thumbPath.isEmpty())
			return getTasThumbnailLocalTransferPath(srv, thumbPath, size);
		else
		return "";
	}


	public static String getTasThumbnailLocalTransferPath(QCL_Server srv, String path)
	{
		return getTasThumbnailLocalTransferPath(srv, path, false);
	}


	/**
	 * Tries s800, then default, then s100 names in the ".@__thumb" folder beside the file, and
	 * returns the first that exists on disk; if none exists, it returns the file's own URI only
	 * when defaultSmall is set, and "" otherwise.
	 */
	public static String getTasThumbnailLocalTransferPath(QCL_Server srv, String path, boolean defaultSmall)
	{
		if(isTASDevice() && srv != null)
		{
			if(srv.isTVRemoteByAuto() && path != null && !path.isEmpty())
			{
				if(path != null && !path.startsWith("/"))
					path = "/" + path;

				path = getRealTransferLocalPath(path);

				// For "/storage/QTS/Public/a.jpg", strPath is "/storage/QTS/Public/" and the first
				// probe is "/storage/QTS/Public/.@__thumb/s800a.jpg".
				int pos = path.lastIndexOf("/");
				String strPath = path.substring(0, pos+1);
				String filename = path.substring(pos+1);
				String thumbName = "s800" + filename;
				String thumbpath = "file://" + strPath + ".@__thumb/" + thumbName;
				File pathTest = new File(strPath + ".@__thumb/" + thumbName);
				if(pathTest.exists())
					return thumbpath;

				thumbName = "default" + filename;
				thumbpath = "file://" + strPath + ".@__thumb/" + thumbName;
				pathTest = new File(strPath + ".@__thumb/" + thumbName);
				if(pathTest.exists())
					return thumbpath;

				thumbName = "s100" + filename;
				thumbpath = "file://" + strPath + ".@__thumb/" + thumbName;
				pathTest = new File(strPath + ".@__thumb/" + thumbName);
				if(pathTest.exists())
					return thumbpath;
				else if(defaultSmall)
					return "file://" + strPath + filename;

				return "";
			}
		}

		return path;
	}

	/**
	 * Builds the name without checking that the file exists, uses isTVRemoteServer rather than
	 * isTVRemoteByAuto, and returns "" rather than the input when the checks fail.
	 */
	public static String getTasThumbnailLocalTransferPath(QCL_Server srv, String path, int size)
	{
		if(isTASDevice() && srv != null)
		{
			if(srv.isTVRemoteServer() && path != null && !path.isEmpty())
			{
				if(path != null && !path.startsWith("/"))
					path = "/" + path;
				int pos = path.lastIndexOf("/");
				String strPath = path.substring(0, pos+1);
				String filename = path.substring(pos+1);
				String thumbName = "";
				if(size == TAS_THUMBNAIL_SIZE_800)
				{
					thumbName = "s800" + filename;
				}
				else if(size == TAS_THUMBNAIL_SIZE_400)
				{
					thumbName = "default" + filename;
				}
				else
				{
					thumbName = "s100" + filename;
				}
				String thumbpath = "file://" + strPath + ".@__thumb/" + thumbName;

				return thumbpath;

			}
		}

		return "";
	}

    public static String getTasThumbnailLocalTransferPathByFileID(QCL_Server srv, String fileid, int filetype,int quality){
        String thumbPath = "";
        if(isTASDevice() && srv != null)
        {
            if(srv.isTVRemoteServer() && fileid != null && !fileid.isEmpty())
            {
                long unHashFileId = unHash(fileid);
                String strHex = Long.toHexString(unHashFileId);
				DebugLog.log("hex String : " + strHex);
                // Folder is filetype followed by the last two hex digits of the id, zero-padded
                // when there is only one: id 300 is hex "12c", so filetype 1 with quality 0 gives
                // ".../thumbnail/12c/300.jpg"; quality 1 adds "-1" and any other quality adds
                // "-2".
                thumbPath = "file:///share/CACHEDEV1_DATA/.system/thumbnail/" + filetype +
						(strHex.length() < 2? ("0"+strHex) : strHex.substring(strHex.length() -2, strHex.length())) + "/" +
                        (quality == 0? (unHashFileId + ".jpg")
                        : (quality == 1)? (unHashFileId +"-1.jpg") : (unHashFileId +"-2.jpg")) ;
            }
        }

        DebugLog.log("Thumbpath by ID :" + fileid + " | Path:" + thumbPath);
        return thumbPath;
    }

    // Reverses the base62 id hash: (base62 value * golden prime inverse) mod 62^length
    public static long unHash(String code) {
        // 62^length fits in a long for up to 10 characters; the double-to-long cast saturates at
        // Long.MAX_VALUE for longer codes.
        long A = (long) Math.pow(62.0D, (double)code.length());
        long B = golden_Prime_Value[6];
        long Y = unbase62(code);
        // BigInteger keeps the product Y*B exact before the modulus; the result is below A, so
        // longValue loses nothing.
        BigInteger bigInt = BigInteger.valueOf(B);
        BigInteger bigAnother = BigInteger.valueOf(A);
        BigInteger bigYValue = BigInteger.valueOf(Y);
        BigInteger bigResult =  bigYValue.multiply(bigInt).mod(bigAnother);
        return bigResult.longValue();
    }

    public static long unbase62(String val) {
        long sum = 0;
        // Reversing puts the lowest digit first, so index i is the power of 62: "1A" becomes "A1",
        // giving 10*1 + 1*62 = 72.
        val = new StringBuilder(val).reverse().toString();

        for(int i = 0; i < val.length(); ++i) {
            int c = char62HashMap.get((int)val.charAt(i));
            sum += (long)c * (long)Math.pow(62.0D, (double)i);
        }

        return sum;
    }

	public static String getTASstoragePath(String srcpath)
	{
		if(srcpath.contains("/mnt/media_rw"))
		{
			// Keeps what follows "media_rw" anywhere in the string: "/mnt/media_rw/QTS/Download/x"
			// becomes "/storage/QTS/Download/x".
			int idx = srcpath.indexOf("media_rw") +"media_rw".length();
			String strpath = srcpath.substring(idx,srcpath.length());
			return "/storage" + strpath;
		}
			return srcpath;
	}
}
