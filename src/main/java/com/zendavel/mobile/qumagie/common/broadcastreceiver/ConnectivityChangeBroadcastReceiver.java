/*
 * Reacts to connectivity broadcasts by reporting the current connection type to QPhotoManager and,
 * when connected, by moving Qsync tasks between the running and Wi-Fi-only failed states. Only
 * CONNECTIVITY_ACTION intents that carry a NetworkInfo are handled, and a type of 1 or an
 * unconnected network is reported as type 1.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

public class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver implements Handler.Callback {
	private static final String TAG = "ConnectivityChangeBroadcastReceiver - ";
	private static final int MSG_POST = 0x1F84;
	private int mPrevNetworkConnectType = 0; 
	private NetworkInfo mInfo = null;
	private Handler mPostRunHandler = null;
	private static long networkDisconnectTime = -1;
	 
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other or malformed intent is dropped before any state changes.
		if (intent == null || intent.getAction() == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}

		if (mPostRunHandler == null) {
			// The handler is made once per receiver instance on the main looper with this class as
			// its callback; handleMessage returns false, which leaves messages to the handler's
			// default handling.
			mPostRunHandler = new Handler(Looper.getMainLooper(), this);
		}
		final Parcelable p = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
		if (p instanceof NetworkInfo) {
			final NetworkInfo networkInfo = (NetworkInfo)p;
			if (networkInfo != null) {
				final boolean isAvailable = networkInfo.isAvailable();
				final NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
				DebugLog.log(String.format("Network type:%d name:%s, state: %s, isAvailable %s, detailState %s", networkInfo.getType(), networkInfo.getTypeName(), networkInfo.getState().toString(), Boolean.toString(isAvailable), detailedState.toString()));
				// The latest NetworkInfo is kept for this instance even when it reports no
				// connection.
				mInfo = networkInfo;
				final int nCurrentNetworkConnectType = QCL_NetworkCheck.getConnectiveType(context);
				// Both checks must pass: the helper's connective type must not be 1 and the
				// broadcast's network must be connected; otherwise type 1 is sent.
				if ((nCurrentNetworkConnectType != 1) && networkInfo.isConnected()) {
					// Currently network is connected.
					QPhotoManager.getInstance().notifyNetworkChange(nCurrentNetworkConnectType);
					DebugLog.log(TAG + "CONNECTIVITY_TYPE: " + nCurrentNetworkConnectType);
					// Qsync tasks are re-evaluated only when a connection is reported, not when it
					// is lost.
					trackQSyncTasks(context);
				} else {
					QPhotoManager.getInstance().notifyNetworkChange(1);
					DebugLog.log(TAG + "CONNECTIVITY_TYPE: " + 1);
				}
			}
		}
	}
	
	/**
	 * Returns the static disconnect time, which starts at -1.
	 */
	public static long getNetworkDisconnectTime(){
		return networkDisconnectTime;
	}
	
	private void showToast(final Context context, final String message) {
		// Posting to the main looper lets the toast show even when this is called from a worker
		// thread.
		Handler handler = new Handler(context.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// Pauses or resumes Qsync tasks depending on the connection type and the Wi-Fi-only setting.
	private void trackQSyncTasks(Context context) {
		// When the type is 3 and the Wi-Fi-only setting is 1, running tasks are cancelled into the
		// Wi-Fi-only failed state; in every other connected case those failed tasks are restarted,
		// and both branches wait for QsyncService to be ready.
		if(QCL_NetworkCheck.getConnectiveType() == 3 &&
				CommonResource.getAutoWifiOnlyValue(context) == 1) {
			if(QsyncService.isReady()) {
				QsyncService.cancelAllRunningTasksToWifiOnlyFail();
			}
		}else{
			if(QsyncService.isReady()) {
				QsyncService.startAllWifiOnlyFailedTasks();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
