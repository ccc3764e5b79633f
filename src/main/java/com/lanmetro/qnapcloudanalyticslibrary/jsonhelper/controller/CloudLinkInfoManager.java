/*
 * Holds one shared link to the cloud service, wrapping a lazily built VlinkController1_1. It signs
 * in with a client_credentials grant when no access token exists, then posts analytics JSON only
 * while the network is available.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.controller;

import android.content.Context;
import android.util.Log;

import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_NetworkCheck;

public class CloudLinkInfoManager {
	public static final int VERIFY_INTERVAL_IN_SECONDS = 600;
	private static CloudLinkInfoManager mThis = null;

	private Context mContext = null;
	
	private VlinkController1_1 vlinkController = null;
	
	private CloudLinkInfoManager(Context context){
		if(context == null) {
			return;
		}
		mContext = context;
	}

	public static CloudLinkInfoManager getInstance(Context context) {
		if (mThis == null) {
			mThis = new CloudLinkInfoManager(context);
		}
		return mThis;
	}

	public void init(Context context) {
		mContext = context;
	}
	
	/**
	 * Returns true if a token already exists; otherwise it returns the sign-in result.
	 */
	public boolean checkToken() {
		if(vlinkController == null) {
			vlinkController = new VlinkController1_1(mContext);
		}

		if(vlinkController.getAccessToken() == null || vlinkController.getAccessToken().isEmpty()) {
			return vlinkController.signIn("client_credentials", "", "", "");
		} else {
			return true;
		}
	}

	public boolean SendAnalyticData(String jsonData) {
		Log.d("test", "log > "+ jsonData);

		// The sign-in result is not checked; the send below runs either way.
		checkToken();

		if (QCA_NetworkCheck.isNetworkAvailable(mContext)) {
			if(vlinkController != null) {
				return vlinkController.SendAnalyticData(jsonData);
			} else {
				return false;
			}
		} else {
			// When offline, this reports true without sending.
			return true;
		}
	}
}
