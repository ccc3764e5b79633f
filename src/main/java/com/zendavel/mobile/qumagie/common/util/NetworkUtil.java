/*
 * Keeps a static snapshot of connectivity that updateNetworkInfo refreshes from
 * ConnectivityManager and a reflective WifiManager call, and that getConnectiveType later reads.
 * Nothing refreshes on its own, so updateNetworkInfo must run before the type is trusted; until
 * then every flag is false and the type is CONNECTIVE_TYPE_NO_NETWORK.
 */
package com.zendavel.mobile.qumagie.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.lanmetro.debugtools.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NetworkUtil {
	public static final int CONNECTIVE_TYPE_NONE = 0;
	public static final int CONNECTIVE_TYPE_NO_NETWORK = 1;
	public static final int CONNECTIVE_TYPE_WIFI_ETHERENT = 2;
	public static final int CONNECTIVE_TYPE_3G = 3;
	
	/**
	 * Shared static state: written only by updateNetworkInfo and checkHotSpotIsOn, read by
	 * getConnectiveType, with no synchronization.
	 */
	private static boolean mHas3G = false;
	private static boolean mHasWifi = false;
	private static boolean mHasActiveConnection = false;
	private static boolean mHasHotspot = false;
	
	/**
	 * With a null context nothing is queried, and every flag keeps its previous value.
	 */
	public static void updateNetworkInfo(Context context)
	{
		ConnectivityManager connectivityManager = null;
		NetworkInfo activeInfo = null;
		
		if(context != null)
		{
			connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			activeInfo = connectivityManager.getActiveNetworkInfo();
			
			// The active network may be of any type, so this flag can be true when neither the
			// Wi-Fi nor the mobile flag is.
			if ((activeInfo != null) && (activeInfo.isConnected()))
			{
				mHasActiveConnection = true;
			}
			else
			{
				mHasActiveConnection = false;
			}
			
			if(wifiInfo != null)
			{
				mHasWifi= wifiInfo.isConnected();
			}
			else
			{
				mHasWifi = false;
			}
			
			if(mobileInfo != null)
			{
				mHas3G = mobileInfo.isConnected();
			}
			else
			{
				mHas3G = false;
			}
			
			
		}
		// Hotspot state is refreshed on every call with a context, after the other flags.
		if(context != null)
		{
			checkHotSpotIsOn(context);
		}
	}
	
	/**
	 * Reads the access point state through reflection; if any caught exception occurs, mHasHotspot
	 * keeps its previous value instead of being reset.
	 */
	private static void checkHotSpotIsOn(Context context)
	{
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApState");

			method.setAccessible(true);
			int actualState = (Integer) method.invoke(wifiManager);
			// 13 is the access point "enabled" state
			if(actualState==13){
				mHasHotspot = true;
			}else{
				mHasHotspot = false;
			}
		} catch (SecurityException e) {
			DebugLog.log(e);
		} catch (NoSuchMethodException e) {
			DebugLog.log(e);
		} catch (IllegalArgumentException e) {
			DebugLog.log(e);
		} catch (IllegalAccessException e) {
			DebugLog.log(e);
		} catch (InvocationTargetException e) {
			DebugLog.log(e);
		}
	}
	
	/**
	 * Mobile data wins even when Wi-Fi is also connected; any other connection, including a
	 * hotspot, counts as Wi-Fi/Ethernet.
	 */
	public static int getConnectiveType()
	{	
		if(mHas3G){
			return CONNECTIVE_TYPE_3G;
		}else if(mHasWifi || mHasActiveConnection || mHasHotspot){
			return CONNECTIVE_TYPE_WIFI_ETHERENT;
		}else if(!mHas3G && !mHasWifi && !mHasActiveConnection){
			return CONNECTIVE_TYPE_NO_NETWORK;
		}
		return CONNECTIVE_TYPE_NONE;
	}
	
}
