/*
 * Sends one HTTP GET through an Apache HttpClient and reports the outcome as a two-element string
 * array. Slot 0 holds a state code and slot 1 holds the response body, the HTTP status code or
 * null. Callers build a Command with the text that follows the scheme, may change the timeout, and
 * then call execute. execute first runs a connectivity check unless needCheckNetwork has cleared
 * the needCheck flag. That flag is static, so one needCheckNetwork call affects every later
 * execute on every instance.
 */
package com.zendavel.qdk.qtshttpapi.nassystem;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Command {
	public static final int STATE_RESULT_OK 				= 1;
	public static final int STATE_RESULT_ERROR 				= 2;
	public static final int STATE_NETWORK_DISCONNECTED 		= 3;
	public static final int STATE_CONNECTION_TIMEOUT 		= 4;
	/**
	 * execute returns these codes as decimal strings in result[0]. Code 8 covers protocol errors
	 * and any non-IO exception, such as a failed package lookup.
	 */
	public static final int STATE_UNEXCEPTED_EXCEPTION 		= 8;
	
	public static final String DEFAULT_COMMAND 				= "http://127.0.0.1/";
	public static final int DEFAULT_TIMEOUT 				= 30*1000;
	//skipped for auto TV remote servers on TAS devices
	private static boolean needCheck = true;

	private int timeout = DEFAULT_TIMEOUT;
	private String command = DEFAULT_COMMAND;
	private Context context = null;

	public Command(Context context, String command)
	{
		if( context != null )
			this.context = context;
		if (command != null) {
			this.command = "http" + command;
		}else {
			this.command = DEFAULT_COMMAND;
		}
	}
	
	public Command(Context context, String command, int timeout)
	{
		this(context, command);
		// A timeout of zero or less falls back to 30000 ms. The same value is used for both the
		// connect timeout and the socket read timeout in execute.
		if( timeout > 0 )
			this.timeout = timeout;
		else
			this.timeout = DEFAULT_TIMEOUT;
	}
	
	public String[] execute()
	{
		String[] result = new String[2];
		// The && short-circuits, so when needCheck is false the ConnectivityManager is never
		// queried and the request is always attempted.
		if( needCheck && !checkNetworkConnected() )
		{
			result[0] = String.valueOf(STATE_NETWORK_DISCONNECTED);
			result[1] = null;
		}
		else 
		{	
			HttpClient httpClient = null;
			try
			{
				HttpGet requestGet = new HttpGet(this.command);
				// If this lookup throws, the generic catch reports STATE_UNEXCEPTED_EXCEPTION and
				// no request is sent.
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				String VerStr = "QNAP Qmanager for Android "+packageInfo.versionName;
				requestGet.addHeader("User-Agent", VerStr);
				
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
				HttpConnectionParams.setSoTimeout(httpParams, timeout);
				// A new client is created for every call, and the finally block shuts down its
				// connection manager, so no connection outlives execute.
				httpClient = new DefaultHttpClient(httpParams);
				
				HttpResponse reponse = httpClient.execute(requestGet);
				if (reponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) 
				{
					// The body is decoded as UTF-8 whatever charset the response declares.
					String strResult = EntityUtils.toString(reponse.getEntity(), "UTF-8");
					result[0] = String.valueOf(STATE_RESULT_OK);
					result[1] = strResult;
				}
				else
				{
					result[0] = String.valueOf(STATE_RESULT_ERROR);
					// Any status other than 200, including other 2xx codes, reports the number
					// itself; a 404 yields {"2", "404"}.
					result[1] = String.valueOf(reponse.getStatusLine().getStatusCode());
				}
								
			} catch (ClientProtocolException e) {
				result[0] = String.valueOf(STATE_UNEXCEPTED_EXCEPTION);
				result[1] = null;
				e.printStackTrace();
			}catch (IOException e) {
				// Every other IOException maps to code 4, including refused connections and
				// unknown hosts as well as real timeouts.
				result[0] = String.valueOf(STATE_CONNECTION_TIMEOUT);
				result[1] = null;
			}catch (Exception e) {
				result[0] = String.valueOf(STATE_UNEXCEPTED_EXCEPTION);
				result[1] = null;
			}finally {
				if (httpClient != null)
					httpClient.getConnectionManager().shutdown();
			}
		}
		return result;
	}
		
	public String getCommand()
	{
		return this.command;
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
		 ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 NetworkInfo info = cm.getActiveNetworkInfo();
		 // Returns true only when an active network exists and reports itself connected; no active
		 // network gives false.
		 if (info != null && info.isConnected())
		        return info.isConnected();
		return false;
	}
	
	public static boolean needCheckNetwork(QCL_Server server)
	{
		// The flag is reset to true on every call, so checks are skipped only while the most
		// recent call matched all three conditions.
		needCheck = true;
		if( server != null && server.isTVRemoteByAuto() && QCL_BoxServerUtil.isTASDevice() )
		{
			needCheck = false;
		}
		return needCheck;
	}
}
