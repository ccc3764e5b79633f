/*
 * Asks a cloud REST service over HTTPS about a named device and keeps the answers for callers to
 * read through getters: a relay id, WAN, gateway and LAN addresses, a device id, and the internal
 * and external HTTP and HTTPS ports. The public constructor reads the app's id, key, name and
 * package from a bundled asset and the app version from the package manager, and stores id, key
 * and name in maps keyed by package name. Each fetch method hashes those values with a timestamp
 * into a checksum header, sends a GET through connector, and parses the JSON reply into fields.
 * fetchServicePorts takes a device id, such as the one fetchDeviceId stores. connector and
 * cancelRequest share mConnection, so a running request can be stopped from elsewhere.
 */
package com.zendavel.tutkcontroller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;

import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class VlinkController {
	private static final String vlinkPort = "443";
	private static final String vlinkInfoPath = "/v1/services/vlink/";
	private static final String vlinkServicePortsPath = "/v1/devices/services/portMapping/";
	private static final String qid_api_device_id_path = "/v1/users/deviceId/";
	private static final String vlinkHost_production_site = "core.api.vendor-cloud.example";
	private static final String vlinkHost_alpha_site = "core.api.alpha-vendor-cloud.example";
	private static final String vlinkHost_production_site_china = "core.api.vendor-cloud-cn.example";
	private static final String vlinkHost_alpha_site_china = "core.api.alpha-vendor-cloud-cn.example";
	private static boolean mUseAlphaSite = false;

	private static final String Requs_Property_AppVer = "X-QNAP-APP-VER";
	private static final String Requs_Property_Checksum = "X-QNAP-CHECK";
	private static final String Requs_Property_Timestamp = "X-QNAP-TIME";;
	private static final String Requs_Property_appID = "X-QNAP-APP-ID";
	private String mVlinkId = "";
	private String mDeviceId = "";
	private String mWanIp = "";
	/**
	 * Each port field holds -1 until fetchServicePorts finds a matching mapping, so -1 means
	 * unknown.
	 */
	private int mHttpInternalServicePort = -1;
	private int mHttpExternalServicePort = -1;
	private int mHttpsInternalServicePort = -1;
	private int mHttpsExternalServicePort = -1;
	/**
	 * The connection of the request now in flight, or null when none; connector sets it and clears
	 * it, and cancelRequest reads it.
	 */
	private HttpURLConnection mConnection;
	/**
	 * Null until the first fetchVlinkInfo that gets past its JSON keys; after that the same map is
	 * cleared and refilled, keyed "0", "1", and so on in reply order.
	 */
	private HashMap<String, String> mVlinkLanIPList = null;
	private String mGatewayIp = "";
	/**
	 * These three maps hold one entry, keyed by mPackageName, and supply the id and key for every
	 * checksum and app-id header.
	 */
	private HashMap<String, String> mAppNameMap = new HashMap<String, String>();
	private HashMap<String, String> mAppIdMap = new HashMap<String, String>();
	private HashMap<String, String> mAppKeyMap = new HashMap<String, String>();
	private String mPackageName = "";
	private Context mContext = null;

	private String mAppVersion = "";
	private String mAppPackageName = "";
	private String mAppName = "";
	private String mAppId = "";
	private String mAppKey = "";

	private VlinkController() {

	}
	
	/**
	 * Reads key=value lines and keeps everything after the first "=": "app_id=abc" has "=" at
	 * index 6, so the value is "abc". A line with no "=" gives indexOf -1 and keeps the whole
	 * line. Keys are matched by contains anywhere in the line and tested in the order shown, so
	 * the first match wins. A repeated key overwrites the earlier value. A missing asset throws
	 * IOException, which is logged, and the fields stay "".
	 */
	private void loadDataFromAsset(Context context){
		AssetManager assetManager = context.getAssets();
		InputStream file_input = null;
		BufferedReader br = null;
		
		try{
			file_input = assetManager.open("Vlink_Info.txt");
			if(file_input != null){
				br = new BufferedReader(new InputStreamReader(file_input));
			
				String line;
				while((line = br.readLine()) != null){
					String useLine = line.substring(line.indexOf("=")+1);
					
					if(line.contains("package_name")){
						mAppPackageName = useLine;
					}else if(line.contains("app_name")){
						mAppName = useLine;
					}else if(line.contains("app_id")){
						mAppId = useLine;
					}else if(line.contains("app_key")){
						mAppKey= useLine;
					}
				}
			}
		} catch (IOException e) {
		     DebugLog.log(e);
		} finally {
			try {
				if(file_input != null)
					file_input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if(br != null)	
					br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * With a null context nothing is loaded, so the maps get "" mapped to "" and every checksum is
	 * built from empty values.
	 */
	public VlinkController(Context context) {
		this();
		mContext = context;
		if(context != null){
			// Both debug helpers are on only when the installed app carries the debuggable flag.
			DebugLog.setEnable(context, (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			DebugToast.setEnable((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
			
			loadDataFromAsset(context);
			
			// The map key comes from the asset's package_name line, not from
			// context.getPackageName(), which is used only to look up the version.
			mPackageName = mAppPackageName;
			PackageManager packageManager = context.getPackageManager();
			try {
				mAppVersion = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (NameNotFoundException e) {
				DebugLog.log(e);
			}
		}
		
		DebugLog.log("App Version: "+mAppVersion);
		DebugLog.log("App Package name: "+ mPackageName);
		DebugLog.log("App Name: " + mAppName);
		mAppNameMap.put(mPackageName, mAppName);
		mAppIdMap.put(mPackageName, mAppId);
		mAppKeyMap.put(mPackageName, mAppKey);
	}

	public static boolean useAlphaSite() {
		return mUseAlphaSite;
	}

	public String getVlinkId() {
		return new String(mVlinkId);
	}

	public String getDeviceId() {
		return new String(mDeviceId);
	}

	public int getHttpInternalServicePort() {
		return mHttpInternalServicePort;
	}

	public int getHttpExternalServicePort() {
		return mHttpExternalServicePort;
	}

	public int getHttpsInternalServicePort() {
		return mHttpsInternalServicePort;
	}

	public int getHttpsExternalServicePort() {
		return mHttpsExternalServicePort;
	}

	public String getWanIp() {
		return new String(mWanIp);
	}

	public String getGatewayIp() {
		return new String(mGatewayIp);
	}

	/**
	 * Returns the live map, not a copy, so a later fetchVlinkInfo clears and refills what the
	 * caller holds.
	 */
	public HashMap<String, String> getLanIPs() {
		return mVlinkLanIPList;
	}
	
	/**
	 * Picks one of four hosts by two tests: the alpha flag, then whether the region helper reports
	 * China for mContext.
	 */
	public String getVlinkConnectDomain(){
		String hostdomain = "";
		
		if(mUseAlphaSite){
			if(QCL_RegionUtil.isInChina(mContext))
				hostdomain = vlinkHost_alpha_site_china;
			else
				hostdomain = vlinkHost_alpha_site;
		}else{
			if(QCL_RegionUtil.isInChina(mContext))
				hostdomain = vlinkHost_production_site_china;
			else
				hostdomain =  vlinkHost_production_site;
		}
		
		return hostdomain;
	}

	/**
	 * Fails at once on null, and throws then returns false when the name has no ".", because
	 * substring(0, -1) is out of range.
	 */
	public boolean fetchVlinkInfo(String myCloudNasName) {
		DebugLog.log("fetchVlinkInfo() called");
		if (myCloudNasName == null)
			return false;

		try {
			// Keeps the label before the first dot, so "abc.host.example" becomes "abc".
			myCloudNasName = myCloudNasName.substring(0,
					myCloudNasName.indexOf("."));
			DebugLog.log("myCloudNasName: " + myCloudNasName);
			if (myCloudNasName == null || myCloudNasName.length() <= 0)
				return false;

			Random ran = new Random();
			int randomNumber = ran.nextInt(10000000);
			// timestamp
			String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
			DebugLog.log("timeStamp: " + timeStamp);
			// calculate checksum
			String sha1outputString = mAppKeyMap.get(mPackageName)
					+ mAppIdMap.get(mPackageName) + timeStamp + mAppVersion;

			MessageDigest sha1m = MessageDigest.getInstance("SHA1");
			sha1m.update(sha1outputString.getBytes());
			byte[] sha1OutputHashByteArray = sha1m.digest();
			Formatter formatter = new Formatter();
			DebugLog.log("sha1OutputHashByteArray.length: "
					+ sha1OutputHashByteArray.length);
			for (byte b : sha1OutputHashByteArray) {
				// For a negative byte, Formatter adds 256 before hex formatting, so -1 prints "ff"
				// and each of the 20 SHA-1 bytes gives exactly two lowercase digits, 40 characters
				// in all.
				formatter.format("%02x", b);
			}
			String sha1OutputHexString = formatter.toString();

			String httpURL = "https://" + getVlinkConnectDomain() + ":"+vlinkPort+vlinkInfoPath + myCloudNasName;
			DebugLog.log("sha1OutputHexString: " + sha1OutputHexString
					+ ", sha1OutputHexString.length(): "
					+ sha1OutputHexString.length());

			DebugLog.log("httpURL = " + httpURL);
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put(Requs_Property_AppVer, mAppVersion);
			headers.put(Requs_Property_Checksum, sha1OutputHexString);
			headers.put(Requs_Property_Timestamp, timeStamp);
			headers.put(Requs_Property_appID, mAppIdMap.get(mPackageName));
			// connector returns the body of a 200, 400 or 500 reply and "" otherwise. An error
			// body is parsed like a success body, so true needs the expected keys.
			String response = connector(httpURL, headers, true);
			DebugLog.log("response: " + response);

			// An empty response returns false and keeps the previous vlink fields; a parse or key
			// failure also returns false.
			if (response == null || response.equals("")) {
				formatter.close();
				return false;
			}
			if (response != null && !response.equals("")) {
				JSONObject j_object = new JSONObject(response);
				String vlinkId = j_object.getString("vlinkId");
				String wanIP = j_object.getString("wanIp");
				String gateWay = j_object.getString("lanGW");

				// These three fields are set before "lanIp" is read, so a reply without "lanIp"
				// returns false after they have changed and after the old LAN map was cleared.
				mVlinkId = vlinkId;
				mWanIp = wanIP;
				mGatewayIp = gateWay;
				DebugLog.log("mVlinkUid = " + mVlinkId);
				DebugLog.log("mWanIp = " + mWanIp);

				if (mVlinkLanIPList != null)
					mVlinkLanIPList.clear();
				else
					mVlinkLanIPList = new HashMap<String, String>();

				String[] lanIpArrayStrings = j_object.getString("lanIp").split(
						",");
				for (int i = 0; i < lanIpArrayStrings.length; ++i) {
					mVlinkLanIPList.put(String.valueOf(i),
							lanIpArrayStrings[i]);
				}

				DebugLog.log("Vlink Lan IP List = "
						+ mVlinkLanIPList.toString());
			}
			formatter.close();
		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		}

		return true;
	}

	/**
	 * Follows the same name and checksum steps as fetchVlinkInfo but calls the device-id path and
	 * stores only "deviceId".
	 */
	public boolean fetchDeviceId(String myCloudNasName) {
		DebugLog.log("fetchDeviceId() called");
		if (myCloudNasName == null)
			return false;

		try {
			myCloudNasName = myCloudNasName.substring(0,
					myCloudNasName.indexOf("."));
			DebugLog.log("myCloudNasName: " + myCloudNasName);
			if (myCloudNasName == null || myCloudNasName.length() <= 0)
				return false;

			Random ran = new Random();
			int randomNumber = ran.nextInt(10000000);
			// timestamp
			String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
			DebugLog.log("timeStamp: " + timeStamp);
			// calculate checksum
			String sha1outputString = mAppKeyMap.get(mPackageName)
					+ mAppIdMap.get(mPackageName) + timeStamp + mAppVersion;

			MessageDigest sha1m = MessageDigest.getInstance("SHA1");
			sha1m.update(sha1outputString.getBytes());
			byte[] sha1OutputHashByteArray = sha1m.digest();
			Formatter formatter = new Formatter();
			DebugLog.log("sha1OutputHashByteArray.length: "
					+ sha1OutputHashByteArray.length);
			for (byte b : sha1OutputHashByteArray) {
				formatter.format("%02x", b);
			}
			String sha1OutputHexString = formatter.toString();

			String httpURL = "https://" + getVlinkConnectDomain() + ":"+vlinkPort+ qid_api_device_id_path + myCloudNasName;
			DebugLog.log("sha1OutputHexString: " + sha1OutputHexString
					+ ", sha1OutputHexString.length(): "
					+ sha1OutputHexString.length());

			DebugLog.log("httpURL = " + httpURL);
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put(Requs_Property_AppVer, mAppVersion);
			headers.put(Requs_Property_Checksum, sha1OutputHexString);
			headers.put(Requs_Property_Timestamp, timeStamp);
			headers.put(Requs_Property_appID, mAppIdMap.get(mPackageName));
			String response = connector(httpURL, headers, true);
			DebugLog.log("response: " + response);

			// There is no empty check here: an empty or non-JSON reply makes the constructor
			// throw, so the method returns false and mDeviceId keeps its old value.
			JSONObject j_object = new JSONObject(response);
			String deviceId = j_object.getString("deviceId");
			mDeviceId = deviceId;
			DebugLog.log("mDeviceId = " + mDeviceId);
			formatter.close();
		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		}

		return true;
	}

	/**
	 * The id goes into the URL path unchanged, and an empty id returns false without a request.
	 */
	public boolean fetchServicePorts(String deviceId) {
		DebugLog.log("fetchServicePorts() called");
		if (deviceId == null)
			return false;

		try {
			if (deviceId.length() <= 0)
				return false;

			DebugLog.log("deviceId: " + deviceId);
			Random ran = new Random();
			int randomNumber = ran.nextInt(10000000);
			// timestamp
			String timeStamp = Long.toString(System.currentTimeMillis() / 1000);
			DebugLog.log("timeStamp: " + timeStamp);
			// calculate checksum
			String sha1outputString = mAppKeyMap.get(mPackageName)
					+ mAppIdMap.get(mPackageName) + timeStamp + mAppVersion;

			MessageDigest sha1m = MessageDigest.getInstance("SHA1");
			sha1m.update(sha1outputString.getBytes());
			byte[] sha1OutputHashByteArray = sha1m.digest();
			Formatter formatter = new Formatter();
			DebugLog.log("sha1OutputHashByteArray.length: "
					+ sha1OutputHashByteArray.length);
			for (byte b : sha1OutputHashByteArray) {
				formatter.format("%02x", b);
			}
			String sha1OutputHexString = formatter.toString();

			String httpURL = "https://" + getVlinkConnectDomain() + ":"+vlinkPort+vlinkServicePortsPath + deviceId;
			DebugLog.log("sha1OutputHexString: " + sha1OutputHexString
					+ ", sha1OutputHexString.length(): "
					+ sha1OutputHexString.length());

			DebugLog.log("httpURL = " + httpURL);
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put(Requs_Property_AppVer, mAppVersion);
			headers.put(Requs_Property_Checksum, sha1OutputHexString);
			headers.put(Requs_Property_Timestamp, timeStamp);
			headers.put(Requs_Property_appID, mAppIdMap.get(mPackageName));
			String response = connector(httpURL, headers, true);
			DebugLog.log("response: " + response);

			// Parsing comes before the reset, so a reply that fails to parse returns false and
			// keeps the previous ports.
			JSONObject j_object = new JSONObject(response);

			mHttpsInternalServicePort = -1;
			mHttpsExternalServicePort = -1;
			mHttpInternalServicePort = -1;
			mHttpExternalServicePort = -1;

			// Without a "portMapping" text in the reply, all four ports stay -1 and the method
			// still returns true.
			if (response.contains("portMapping")) {
				JSONArray array = j_object.getJSONArray("portMapping");
				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); ++i) {
						JSONObject service_info = array.getJSONObject(i);
						if (service_info == null)
							continue;

						String serviceName = service_info.getString("serviceName");
						String proto = service_info.getString("proto");

						// Only TCP entries of these two services count. "Secured" fills the HTTPS
						// pair and any other sub-service fills the HTTP pair, and a later matching
						// entry overwrites an earlier one.
						if (serviceName.equals("WebAdministration") || serviceName.equals("FileServer")) {
							if (proto.equals("TCP")) {
								String subServiceName = service_info.getString("subServiceName");
								if (subServiceName == null)
									continue;

								if (subServiceName.equals("Secured")) {
									mHttpsInternalServicePort = service_info.getInt("internalPort");
									mHttpsExternalServicePort = service_info.getInt("externalPort");
								} else {
									mHttpInternalServicePort = service_info.getInt("internalPort");
									mHttpExternalServicePort = service_info.getInt("externalPort");
								}
							}

						}

						// The scan stops as soon as all four ports are positive; if any entry
						// lacks a key that getString or getInt needs, the method returns false
						// with the ports found up to then.
						if (mHttpInternalServicePort > 0
								&& mHttpExternalServicePort > 0
								&& mHttpsInternalServicePort > 0
								&& mHttpsExternalServicePort > 0)
							break;
					}
				}
			}

			DebugLog.log("mHttpInternalServicePort = " + mHttpInternalServicePort);
			DebugLog.log("mHttpExternalServicePort = " + mHttpExternalServicePort);
			DebugLog.log("mHttpsInternalServicePort = " + mHttpsInternalServicePort);
			DebugLog.log("mHttpsExternalServicePort = " + mHttpsExternalServicePort);
			formatter.close();
		} catch (Exception e) {
			DebugLog.log(e);
			return false;
		}

		return true;
	}

	public void cancelRequest() {
		// A local copy means the null check and disconnect use the same reference even if
		// connector clears the field in between.
		HttpURLConnection connection = mConnection;
		if (connection != null) {
			connection.disconnect();
		}
	}

	/**
	 * With useHttps true, the second openConnection replaces the first, and the cast needs an
	 * https URL.
	 */
	private String connector(String httpURL, HashMap<String, String> headers,
							 boolean useHttps) {
		// Cleared first so cancelRequest does not act on a finished request while this one is
		// being set up.
		mConnection = null;
		StringBuilder stringBuilder = null;

		try {
			BufferedReader bufferedReader = null;
			URL urlConnection = new URL(httpURL);
			mConnection = (HttpURLConnection) urlConnection.openConnection();

			if (useHttps) {
				mConnection = (HttpsURLConnection) urlConnection.openConnection();
			}

			mConnection.setRequestMethod("GET");
			mConnection.setUseCaches(false);
			mConnection.setDoInput(true);
			mConnection.setDoOutput(false);
			// Reading and connecting may each wait up to 120000 ms before an IOException, which is
			// logged and leads to "" or a partial body.
			mConnection.setReadTimeout(2 * 60 * 1000);
			mConnection.setConnectTimeout(2 * 60 * 1000);

			// set headers and its Values
			if (headers != null && headers.size() > 0) {
				// Uses addRequestProperty, so each header name from the map is sent once with its
				// value.
				Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
				Map.Entry<String, String> entry;
				while (iter.hasNext()) {
					entry = iter.next();
					mConnection.addRequestProperty(entry.getKey(),
							entry.getValue());
				}
			}

			int getStatusCode = 0;
			// getInputStream() throws IOException for any status of 400 or above, so the status is
			// read first and the input stream is opened only for a 200 response.
			getStatusCode = mConnection.getResponseCode();
			DebugLog.log("connector response code: " + getStatusCode);
			// Only 400 and 500 return the error body. Any other status but 200, such as 404, falls
			// through with stringBuilder null and returns "".
			if (getStatusCode == HttpURLConnection.HTTP_BAD_REQUEST || getStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
				InputStream error_forUnAuth = mConnection.getErrorStream();
				bufferedReader = new BufferedReader(new InputStreamReader(error_forUnAuth));
				stringBuilder = new StringBuilder();

				String line;
				while ((line = bufferedReader.readLine()) != null) {
					// Each line gets a trailing newline, so a non-empty body always ends in "\n".
					stringBuilder.append(line + "\n");
				}
				DebugLog.log("StringBuilder: " + stringBuilder);
				return stringBuilder.toString();
			} else if (getStatusCode == HttpURLConnection.HTTP_OK) {
				bufferedReader = new BufferedReader(new InputStreamReader(mConnection.getInputStream()));
				stringBuilder = new StringBuilder();

				String line;
				while ((line = bufferedReader.readLine()) != null) {
					stringBuilder.append(line + "\n");
				}
				return stringBuilder.toString();
			}
		} catch (MalformedURLException e) {
			DebugLog.log(e);
		} catch (IOException e) {
			DebugLog.log(e);
		} finally {
			// Runs on every exit, including the early returns, so mConnection is null after each
			// call and a later cancelRequest does nothing.
			if (mConnection != null) {
				mConnection.disconnect();
				mConnection = null;
			}
		}

		if (mConnection != null) {
			mConnection.disconnect();
			mConnection = null;
		}

		// After an IOException partway through reading, whatever text was already appended is
		// returned.
		return stringBuilder != null ? stringBuilder.toString() : "";
	}

}
