/*
 * Sends one HTTPS GET through HttpsURLConnection and returns the same two-slot result as the plain
 * HTTP command, plus code 16 for certificate failures. execute gets its connection settings from
 * setConnectionInfo, which passes the static serverId and isSslCertificatePass to
 * HttpRequestSSLUtil. The context, serverId, isSslCertificatePass and needCheck fields are all
 * static, so every instance shares them. Callers must therefore set them for the intended server
 * before execute runs.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpStatus;

public class Command_SSL  implements X509TrustManager
{
	public static final int STATE_RESULT_OK 					= 1;
	public static final int STATE_RESULT_ERROR 					= 2;
	public static final int STATE_NETWORK_DISCONNECTED 			= 3;
	public static final int STATE_CONNECTION_TIMEOUT 			= 4;
	public static final int STATE_UNEXCEPTED_EXCEPTION 			= 8;
	/**
	 * Set when the TLS handshake fails, or when an IOException message reports that the host "was
	 * not verified".
	 */
	public static final int STATE_LOGIN_CERTIFICATE_EXCEPTION	= 16;
	
	
	public static final String DEFAULT_COMMANDSSL = "https://127.0.0.1/";
	private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[]{};
	private static TrustManager[] trustManager;
	/**
	 * This field is static, so any constructor call with a non-null context replaces the context
	 * for all instances. A null argument keeps whatever context was stored before.
	 */
	private static Context context = null;

	private int timeout = DEFAULT_TIMEOUT;
	private String commandssl = DEFAULT_COMMANDSSL;
	/**
	 * execute reads both of these on every call and passes them to setConnectionInfo, so they must
	 * describe the server being contacted before execute is called.
	 */
	public static String serverId = "";
	public static boolean isSslCertificatePass = false;
	
	private static boolean needCheck = true;
	
	public static final int DEFAULT_TIMEOUT 					= 30*1000;
	
	public Command_SSL(Context context, String command)
	{
		if( context != null )
			this.context = context;
		if (command != null) {
			this.commandssl = "https" + command;
		}else {
			this.commandssl = DEFAULT_COMMANDSSL;
		}
	}
	
	public Command_SSL(Context context, String command, int timeout)
	{
		this(context, command);
		if( timeout > 0 )
			this.timeout = timeout;
		else
			this.timeout = DEFAULT_TIMEOUT;
	}
	
	public String[] execute() 
	{
		String[] result = new String[2];
		// As in the plain command, clearing needCheck through needCheckNetwork skips the
		// connectivity query altogether.
		if( needCheck && !checkNetworkConnected() )
		{
			result[0] = String.valueOf(STATE_NETWORK_DISCONNECTED);
			result[1] = null;
		}
		else 
		{
			URL url = null;
			HttpsURLConnection httpsClient = null;
			BufferedReader br = null;
			String strUrl = commandssl;
			// Only the exception types caught below are handled. Runtime exceptions from the
			// connection propagate to the caller, and no result array is returned.
			try {
				PackageInfo packageInfo = null;
				try {
					// If the package is not found, the request still goes out, just without a
					// User-Agent header.
					packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				url = new URL(strUrl);
				httpsClient = (HttpsURLConnection) url.openConnection();
				// Passes null as the context argument rather than the stored static context.
				setConnectionInfo(httpsClient, serverId, isSslCertificatePass, null);
				httpsClient.setUseCaches(false);
				httpsClient.setDoOutput(false);
				httpsClient.setDoInput(true);
				httpsClient.setRequestMethod("GET");
				httpsClient.setConnectTimeout(timeout);
				httpsClient.setReadTimeout(timeout);
				if(packageInfo != null)
					httpsClient.setRequestProperty("User-Agent", "QNAP Qmanager for Android "+packageInfo.versionName);
				httpsClient.connect();
				// getResponseCode blocks until the status line arrives, so the connect and read
				// timeouts both apply here.
				int respCode = httpsClient.getResponseCode();
				if (respCode == HttpStatus.SC_OK) 
				{
					// No charset is given to InputStreamReader, so the platform default charset
					// decodes the body.
					br = new BufferedReader( new InputStreamReader(httpsClient.getInputStream()));
						
					String line = new String();
					StringBuilder sb = new StringBuilder();
					// readLine strips line terminators, so each line gets "\n" added back. A
					// non-empty body therefore always ends with a newline, and CRLF lines come
					// back as LF; "a\r\nb" yields "a\nb\n".
					while( (line = br.readLine()) != null )
						sb.append(line + "\n");
					
					result[0] = String.valueOf(STATE_RESULT_OK);
					result[1] = sb.toString();
				}
				else
				{
					result[0] = String.valueOf(STATE_RESULT_ERROR);
					// Non-200 responses report the numeric status, for example {"2", "500"}.
					result[1] = String.valueOf(httpsClient.getResponseCode());
				}				
				httpsClient.disconnect();
			} catch (MalformedURLException e) {
				result[0] = String.valueOf(STATE_UNEXCEPTED_EXCEPTION);
				result[1] = null;
				e.printStackTrace();
			} catch (SSLHandshakeException e) {
				result[0] = String.valueOf(STATE_LOGIN_CERTIFICATE_EXCEPTION);
				result[1] = null;
				e.printStackTrace();
				DebugLog.log(e);
			} catch (IOException e)	{
				// Hostname mismatches arrive as a plain IOException, so the message text is the
				// only sign that separates them from timeouts. Any other IOException maps to
				// STATE_CONNECTION_TIMEOUT.
				if( e.getMessage() != null && e.getMessage().contains("was not verified") ) {
					result[0] = String.valueOf(STATE_LOGIN_CERTIFICATE_EXCEPTION);
				}
				else {
					result[0] = String.valueOf(STATE_CONNECTION_TIMEOUT);
				}
				result[1] = null;
				e.printStackTrace();
			} finally {
				// The reader is closed before disconnect so the response stream is released even
				// when reading failed partway through.
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpsClient != null)
					httpsClient.disconnect();
			}
		}
		return result;
	}
	
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}

	public boolean isClientTrusted(X509Certificate[] chain) {
		return true;
	}

	public boolean isServerTrusted(X509Certificate[] chain) {
		return true;
	}

	public X509Certificate[] getAcceptedIssuers() {
		return _AcceptedIssuers;
	}

	public void allowAllSSL() {
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				return true;
			}
		});

		SSLContext context = null;
		if (trustManager == null) {
			trustManager = new TrustManager[] { this };
		}
		try {
			context = SSLContext.getInstance("TLS");
			context.init(null, trustManager, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
	}
	
	public String getCommand()
	{
		return this.commandssl;
	}
	
	public void setTimeout(int timeout)
	{
		if( timeout > 0 )
			this.timeout = timeout;
		else
			this.timeout = DEFAULT_TIMEOUT;
	}
	
	public boolean checkNetworkConnected()
	{
		 // The static context must have been set by an earlier constructor call with a non-null
		 // context, or this line cannot get the system service.
		 ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo info = cm.getActiveNetworkInfo();
		 if (info != null && info.isConnected())
		        return info.isConnected();
		return false;
	}
	
	/**
	 * Any exception from HttpRequestSSLUtil is logged and swallowed. execute then continues with
	 * whatever configuration was applied before the failure.
	 */
	public static void setConnectionInfo(HttpsURLConnection conn, String serverId, boolean allow, Context context) {
		try {
			DebugLog.log(" 0205 setConnectionHostnameVerifier called");
			DebugLog.log("serverId = " + serverId + ", allow = " + allow);
			HttpRequestSSLUtil mHttpRequestSSLUtil = new HttpRequestSSLUtil(context, serverId, allow);
			mHttpRequestSSLUtil.setConnectionInfo(conn);
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}
	
	/**
	 * This flag is separate from the one in the plain HTTP command, so each class needs its own
	 * needCheckNetwork call.
	 */
	public static boolean needCheckNetwork(QCL_Server server)
	{
		needCheck = true;
		if( server != null && server.isTVRemoteByAuto() && QCL_BoxServerUtil.isTASDevice() )
		{
			needCheck = false;
		}
		return needCheck;
	}
}
