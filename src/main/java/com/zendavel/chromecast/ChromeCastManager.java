/*
 * Keeps one process-wide manager that links the app to a Cast receiver through the Cast framework
 * session manager and the media router, and plays a locally stored playlist on that receiver. The
 * full playlist lives in the QueueDataProvider database and the now-playing position in it is kept
 * in SharedPreferences. Only a small window of playable items around that position is loaded into
 * the receiver queue, and neighbours are inserted again as playback moves. Commands first check
 * the connection and a RemoteMediaClient, then use the mOperationReady flag to refuse new requests
 * while one is pending; most result callbacks and showErrorDialog reopen it. Status returns
 * through a one-second poll on the main looper and through queue-change callbacks that compare
 * local and remote metadata, with every outcome forwarded to the registered MediaCastListenerImpl
 * consumers.
 */
package com.zendavel.chromecast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.mediarouter.app.MediaRouteButton;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.RemoteMediaClient.MediaChannelResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.zendavel.chromecast.queue.QueueDataProvider;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements DeviceSelectionListener so the route callback can report device picks and route
 * counts. Instances come only from initialize, since both constructors are private.
 */
public class ChromeCastManager implements DeviceSelectionListener {
	/**
	 * Results of isContentChanged, delivered to listeners through
	 * onRemoteMediaPlayerMetadataUpdated: none when the uuids match or the remote one is empty,
	 * other app when the package names differ, owner app on another device when only the unique
	 * ids differ, and owner app otherwise.
	 */
	public static final int CONTENT_CHANGE_NONE = 0;
	public static final int CONTENT_CHANGE_BY_OTHER_APP = 1;
	public static final int CONTENT_CHANGE_BY_OWNER_APP = 2;
	public static final int CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE = 3;


	/**
	 * Status codes handed to showErrorDialog for local failures; when the receiver answers with a
	 * failed result, its own Cast status code is passed instead.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILURE = 1;
	/**
	 * Operation codes passed as the op argument of onFailed, so a listener can tell which command
	 * failed.
	 */
	public static final int OPERATION_LOAD = 0;
	public static final int OPERATION_PLAY = 1;
	public static final int OPERATION_PAUSE = 2;
	public static final int OPERATION_STOP = 3;
	public static final int OPERATION_SEEK = 4;
	public static final int OPERATION_VOLUME = 5;
	public static final int OPERATION_CHROMECAST_CONNECTION = 6;
	public static final int OPERATION_APPLICATION_CONNECTION = 7;
	public static final int OPERATION_SYNC_MEDIA_STATUS = 8;
	public static final int OPERATION_PREVIOUS = 9;
	public static final int OPERATION_NEXT = 10;
	public static final int OPERATION_JUMP = 11;
	public static final int OPERATION_REMOVE_ITEMS = 12;
	public static final int OPERATION_REORDER_ITEMS = 13;
	public static final int OPERATION_GET_QUEUE_ITEMS = 14;
	public static final int OPERATION_INSERT_ITEMS = 15;
	public static final int OPERATION_UPDATE_NOW_PLAYING_ITEM = 16;
	public static final int OPERATION_APPEND_PRE_NEXT_ITEM = 17;

	// media player state
	public static final int PLAYER_STATE_NONE = 0;
	/**
	 * Local player states stored in mPlaybackState by updatePlayerStatus;
	 * onRemoteMediaPlayerStatusUpdated instead stores the raw MediaStatus state in the same field
	 * without mapping it.
	 */
	public static final int PLAYER_STATE_IDLE = 1;
	public static final int PLAYER_STATE_PLAYING = 2;
	public static final int PLAYER_STATE_PAUSED = 3;
	public static final int PLAYER_STATE_BUFFERING = 4;
	public static final int PLAYER_STATE_STOP = 5;

	/**
	 * Content types; the calls to buildMediaInfo here pass only CONTENT_TYPE_STREAMING.
	 */
	public static final int CONTENT_TYPE_STREAMING = 0;
	public static final int CONTENT_TYPE_LOCAL_FILE = 1;

	public static final String TAG = "[QNAP]--";

	/**
	 * Preferences file and key that hold the now-playing index into the full database playlist;
	 * reads default to 0 when nothing was written yet.
	 */
	private static final String PREFERENCES_NAME = "CHROME_CAST_MANAGER_PREFERENCE";
	private static final String PREFERENCE_KEY_NOW_PLAYING_INDEX = "now_playing_index";

	/**
	 * Singleton set by initialize and cleared by deInitialize.
	 */
	private static ChromeCastManager sInstance = null;

	/**
	 * Friendly name of the selected device, reset to an empty string when the route is unselected
	 * and returned by getConnectDeviceName.
	 */
	private String SELECT_DEVICE_NAME = "";
	private String mApplicationId = "";
	private SessionManagerListener<CastSession> mSessionManagerListener;
	/**
	 * Current session; replaced on session start or resume and fetched lazily by
	 * checkRemoteComponent and isApplicationConnected when missing.
	 */
	private CastSession mCastSession;
	private CastContext mCastContext;
	/**
	 * mHandler drives the refresh poll and the posted connection callbacks, mSlideShowHandler the
	 * slide show timer; both post to the main looper, so their runnables run on the main thread.
	 */
	private Handler mHandler = null;
	private Handler mSlideShowHandler = null;
	private Context mContext = null;


	private MediaRouter mMediaRouter = null;
	private MediaRouteSelector mMediaRouteSelector = null;
	private CastMediaRouterCallback mMediaRouterCallback = null;

	private CastListener mCastListener = null;
	private ConnectionCallbacks mConnectionCallbacks = null;
	private ConnectionFailedListener mConnectionFailedListener = null;
	private GoogleApiClient mApiClient = null;
	private CastDevice mSelectedDevice = null;
	/**
	 * Media client taken from the current session by checkRemoteComponent; most commands read it
	 * only after that refresh.
	 */
	private RemoteMediaClient mRemoteMediaClient = null;
	private ApplicationMetadata mAppMetadata = null;
	private String mSessionId;
	private MediaInfo mSelectedMedia = null;
	private ArrayList<MediaInfo> mAddedMediaList = null;
	private String mUniqueId = "";
	private String mAppPackageName = "";
	private Handler mDeviceSelectedHandler = null;

	/**
	 * Set by onConnectionSuspended and consumed by the next onConnected, which re-attaches only
	 * when a suspension came first.
	 */
	private boolean mWaitingForReconnect = false;
	/**
	 * Whether an unselected route should stop the receiver application; set by setStopOnDisconnect
	 * and passed into setSelectedDevice.
	 */
	private boolean mDestroyOnDisconnect = false;
	/**
	 * When true, showErrorDialog only notifies listeners and shows no dialog; set through
	 * updateFailControl.
	 */
	private boolean mHandleErrorDialogByApp = false;

	/**
	 * Period of the status poll: one second, i.e. 1000 ms.
	 */
	private final static int REFRESH_INTERVAL_MS = (int) TimeUnit.SECONDS.toMillis(1);
	private long mStreamingTime = 0;
	private long mMediaTotalDuration = 0;

	private int mPlaybackState = PLAYER_STATE_NONE;

	/**
	 * While true, the refresh runnable skips seek bar updates but still polls the player state.
	 */
	private boolean mSeeking = false;
	/**
	 * Busy gate for receiver commands: a command sets it to false before sending, and its result
	 * callback or showErrorDialog sets it back to true; onRemoteMediaPlayerStatusUpdated also
	 * reopens it for any state other than idle or loading. A command that finds it false returns,
	 * in several methods without calling its result callback.
	 */
	private boolean mOperationReady = true;

	/**
	 * Database-backed store of the full playlist and the source for counts and item lists; it
	 * stays null when Cast setup failed.
	 */
	private QueueDataProvider mQueueDataProvider = null;

	/**
	 * Working list of CastMediaItem: filled by setPlayMediaContent and setPlayMediaContentList
	 * before loadMedia, replaced with a fresh database copy by jump, reorderItems and
	 * updateNowPlayingItem, and reused as a scratch list by appendPreNexOperation.
	 */
	private ArrayList<CastMediaItem> mCastMediaItemList = new ArrayList<CastMediaItem>();
	/**
	 * Static flag shared by every instance; it starts true and becomes false when Play Services is
	 * unavailable or setup throws, and no code here sets it back.
	 */
	private static boolean supportCast = true;
	/**
	 * Autoplay flag stored by loadMedia and reused for every later queue load and insert.
	 */
	private boolean mIsAutoPlay = true;


	/**
	 * Number of items composeWindowedPlaylist loads into the receiver. initialize can raise it
	 * above 3, but the two derived fields below are computed once at class load from the default
	 * 3, giving middle index 2 and middle size 1.
	 */
	private static int PLAYLIST_WINDOW_SIZE = 3;
	private static int PLAYLIST_WINDOW_MIDDLE_INDEX = (PLAYLIST_WINDOW_SIZE / 2) + 1;
	private static int PLAYLIST_WINDOW_MIDDLE_SIZE = PLAYLIST_WINDOW_SIZE / 2;
	/**
	 * Slide show delay in milliseconds; 0 keeps the timer from starting.
	 */
	private int mSlideShowTransitionTime = 0;
	/**
	 * Outputs of composeWindowedPlaylist: mSkipStartIndex is the full-playlist index of the item
	 * that actually plays after unsupported items are skipped, and mConvertedStartIndex is that
	 * item's position inside the returned window.
	 */
	private int mSkipStartIndex = 0;
	private int mConvertedStartIndex = 0;
	/**
	 * Set by removeItems when the playing item is deleted, so isContentChanged skips its neighbour
	 * append once and then clears it.
	 */
	private boolean mIsManualDeleteNowPlayingItem = false;

	/**
	 * Created once and reused, so cancelSlideShowTimer removes the same runnable that was posted.
	 */
	private Runnable mSlideShowRunnable = null;
	/**
	 * Set when the slide show timer fires on an item whose media type does not advance; while it
	 * is set, isContentChanged restarts the timer after the next owner-app content change.
	 */
	private boolean mNeedResumeSlideShow = false;
	private boolean mIsEnableSlideShow = false;
	/**
	 * Callback given to enableSlideShow; jump and updateNowPlayingItem report each reload result
	 * to it while the slide show is enabled.
	 */
	private CastOperationResultCallback mSlideShowResultCallback = null;


	/**
	 * How jump looks for a playable item: previous searches backward from the index, next searches
	 * forward, assign and other require the item at the index itself; other also reports success
	 * when that item cannot play.
	 */
	private static int JUMP_BY_PREVIOUS = 0;
	private static int JUMP_BY_NEXT = 1;
	private static int JUMP_BY_ASSIGN_INDEX = 2;
	private static int JUMP_BY_OTHER = 3;

	/**
	 * Registered listeners. The set is synchronized, and most loops over it hold its lock because
	 * its iterator is not locked by itself; setSelectedDevice loops over a copy so a listener may
	 * add or remove itself during the callback.
	 */
	private final Set<MediaCastListenerImpl> mMediaConsumers = Collections.synchronizedSet(new HashSet<MediaCastListenerImpl>());

	/**
	 * Uses the current window size, which starts at 3.
	 */
	public static synchronized ChromeCastManager initialize(Context context, String applicationId) {
		return initialize(context, applicationId, PLAYLIST_WINDOW_SIZE);
	}

	/**
	 * The Play Services check runs only when no instance exists yet, but the finally block builds
	 * a new instance on every call, so a second call replaces the singleton. A window size above 3
	 * is applied after construction: 5 gives five-item windows, while 2 or 3 keep the current
	 * size.
	 */
	public static synchronized ChromeCastManager initialize(Context context, String applicationId, int playlistWindowSize) {
		try {
			if (sInstance == null) {
				DebugLog.log(TAG + "New instance of ChromeCastManager is created");
				// Any result other than SUCCESS turns Cast support off for the process, so Cast
				// setup is skipped and isConnected returns false.
				int relut = GoogleApiAvailability.getInstance()
						.isGooglePlayServicesAvailable(context);
				if(relut != ConnectionResult.SUCCESS) {
					DebugLog.log(TAG + "Couldn't find the appropriate version of Google Play Services");
					supportCast = false;
				}
			}
		} catch(Exception e) {
			DebugLog.log(e);
			supportCast = false;
		} finally {
			// Runs even when the check failed; the instance then only sets up its handlers and
			// receiver id.
			sInstance = new ChromeCastManager(context, applicationId);
			if(playlistWindowSize > 3){
				PLAYLIST_WINDOW_SIZE = playlistWindowSize;
			}
		}
		return sInstance;
	}

	/**
	 * Tears down in order: stop the poll, reset the state, detach the player, unhook the device
	 * callback, unregister the router and session listeners, and finally drop the singleton so the
	 * next initialize builds a fresh one.
	 */
	public static synchronized void deInitialize() {
		if (sInstance != null) {
			sInstance.cancelRefreshTimer();
			sInstance.clearMediaState();
			sInstance.detachMediaPlayer();
			if (sInstance.mMediaRouterCallback != null) {
				sInstance.mMediaRouterCallback.setDeviceSelectionListener(null);
			}
			sInstance.releaseListeners();
			sInstance = null;
		}
	}

	/**
	 * Undoes the two registrations made in initChromeCastMgr; each is skipped when setup never
	 * created it.
	 */
	private void releaseListeners() {
		if (mMediaRouter != null && mMediaRouterCallback != null) {
			mMediaRouter.removeCallback(mMediaRouterCallback);
		}
		if (mCastContext != null && mSessionManagerListener != null) {
			mCastContext.getSessionManager().removeSessionManagerListener(mSessionManagerListener, CastSession.class);
		}
	}

	/**
	 * freshServer false is passed on to QueueDataProvider.getInstance.
	 */
	private ChromeCastManager(Context context, String applicationId) {
		this.initChromeCastMgr(context, applicationId, false);
	}

	private ChromeCastManager(Context context, String applicationId, boolean freshServer) {
		this.initChromeCastMgr(context, applicationId, freshServer);
	}

	/**
	 * Setup order matters: the session listener must exist before it is registered, the selector
	 * is built from the application id, and the route callback is added with active scanning. Any
	 * exception turns Cast support off and returns before the unique id, package name and
	 * QueueDataProvider are set, so mQueueDataProvider stays null.
	 */
	private void initChromeCastMgr(Context context, String applicationId,
								   boolean freshServer) {
		DebugLog.log(TAG + "ChromeCastManager is instantiated");
		mContext = context;
		mHandler = new Handler(Looper.getMainLooper());
		mSlideShowHandler = new Handler(Looper.getMainLooper());
		mApplicationId = applicationId;

		DebugLog.log(TAG + "Application ID is: " + mApplicationId);
		// A null or empty id leaves the CastUtils receiver id untouched.
		if((mApplicationId != null) && (!mApplicationId.isEmpty())){
			CastUtils.RECEIVER_APPLICATION_ID = mApplicationId ;
		}


		if (supportCast) {
			try {
				setupCastListener();

				mCastContext = CastContext.getSharedInstance(context);
				// Picks up a session that already exists, so commands can work before any session
				// callback arrives.
				mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
				mCastContext.getSessionManager().addSessionManagerListener(mSessionManagerListener, CastSession.class);

				mMediaRouter = MediaRouter.getInstance(context);
				mMediaRouteSelector = new MediaRouteSelector.Builder()
						.addControlCategory(CastMediaControlIntent
								.categoryForCast(mApplicationId))
						.build();
				mMediaRouterCallback = new CastMediaRouterCallback();
				mMediaRouterCallback.setDeviceSelectionListener(this);

				// Active scanning makes the router look for devices right away;
				// onUiVisibilityChanged removes and adds this callback again.
				mMediaRouter.addCallback(mMediaRouteSelector, mMediaRouterCallback,
						MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);

				mConnectionCallbacks = new ConnectionCallbacks();
				mConnectionFailedListener = new ConnectionFailedListener();
				mCastListener = new CastListener();
			} catch (Exception e) {
				DebugLog.log(TAG + "Error initializing ChromeCastManager: " + e);
				supportCast = false;
				return;
			}

			// Both values are passed to CastUtils.buildMediaInfo for every item, and
			// isContentChanged compares the uniqueID and appPackageName metadata fields to tell
			// this app and device apart from others.
			mUniqueId = CastUtils.getUniqueID(mContext);
			mAppPackageName = mContext.getApplicationContext().getPackageName();

			mQueueDataProvider = QueueDataProvider.getInstance(context,
					freshServer);
			// Queue changes from the provider reach attachMediaPlayer through this listener, the
			// path that detects finished playback and receiver-side item changes.
			mQueueDataProvider
					.setOnQueueDataChangedListener(new MyQueueDataProviderDataChanged());
		}

		DebugLog.log(TAG + "ChromeCastManager deviceId:" + mUniqueId);
		DebugLog.log(TAG + "ChromeCastManager AppPackageName:" + mAppPackageName);
	}

	/**
	 * Session start and resume store the new session and notify listeners; a failed start, failed
	 * resume or ended session marks the player idle and calls disconnect. The remaining callbacks
	 * only log.
	 */
	private void setupCastListener() {
		mSessionManagerListener = new SessionManagerListener<CastSession>() {
			@Override
			public void onSessionResuming(CastSession session, String sessionId) {
				DebugLog.log(TAG + "SessionManagerListener onSessionResuming");

			}

			@Override
			public void onSessionResumed(CastSession session, boolean wasSuspended) {
				DebugLog.log(TAG + "SessionManagerListener onSessionResumed");
				onApplicationConnected(session);
			}

			@Override
			public void onSessionResumeFailed(CastSession session, int statusCode) {
				DebugLog.log(TAG + "SessionManagerListener onSessionResumeFailed");
				onApplicationDisconnected();
			}

			@Override
			public void onSessionEnding(CastSession session) {
				DebugLog.log(TAG + "SessionManagerListener onSessionEnding");
			}

			@Override
			public void onSessionEnded(CastSession session, int error) {
				DebugLog.log(TAG + "SessionManagerListener onSessionEnded");
				onApplicationDisconnected();
			}

			@Override
			public void onSessionStarted(CastSession session, String sessionId) {
				DebugLog.log(TAG + "SessionManagerListener onSessionStarted");
				onApplicationConnected(session);
			}

			@Override
			public void onSessionStartFailed(CastSession session, int error) {
				DebugLog.log(TAG + "SessionManagerListener onSessionStartFailed");
				onApplicationDisconnected();
			}

			@Override
			public void onSessionStarting(CastSession session) {
				DebugLog.log(TAG + "SessionManagerListener onSessionStarting");
			}

			@Override
			public void onSessionSuspended(CastSession session, int reason) {
				DebugLog.log(TAG + "SessionManagerListener onSessionSuspended");
			}

			// Only the session is replaced here; requestMediaStatus then refreshes
			// mRemoteMediaClient from it through checkRemoteComponent.
			private void onApplicationConnected(CastSession castSession) {
				mCastSession = castSession;
				requestMediaStatus();
			}

			// disconnect ends the session only while isConnected is still true, so for a session
			// that already ended it does nothing.
			private void onApplicationDisconnected() {
				mPlaybackState = PLAYER_STATE_IDLE;
				disconnect();
			}
		};
	}

	/**
	 * Delegates to the provider; the initial true is always overwritten by its answer.
	 */
	public boolean isNeedSyncRemoteQueue(String uuidMacAddress,
										 String packageName, String uuid, String remoteUuid) {
		boolean needSync = true;
		QueueDataProvider queueDataProvider = QueueDataProvider
				.getInstance(mContext);
		needSync = queueDataProvider.isNeedSyncQueue(uuidMacAddress,
				packageName, uuid, remoteUuid);
		return needSync;
	}

	/**
	 * Refreshes the remote components, lets the provider fill the callback with the playlist's
	 * custom data and register again, records the receiver's current media as the local selection
	 * so isContentChanged compares against it, and starts the one-second poll.
	 */
	public void startSyncPlaylist(final CastSyncRemoteQueueCallback callback) {
		checkRemoteComponent();

		QueueDataProvider queueDataProvider = QueueDataProvider
				.getInstance(mContext);
		queueDataProvider.getPlaylistCustomData(callback);
		queueDataProvider.registerCallback();

		if(null != mRemoteMediaClient){
			mSelectedMedia = mRemoteMediaClient.getMediaInfo();
		}
		startRefreshTimer();
	}

	/**
	 * Add the default media route button to application's action bar menu
	 * *
	 */
	public MenuItem addMediaRouterButton(Menu menu, int menuItemId) {
		MenuItem mediaRouteMenuItem = menu.findItem(menuItemId);
		CastButtonFactory.setUpMediaRouteButton(mContext, menu, menuItemId);
		return mediaRouteMenuItem;
	}

	/**
	 * The item's action view must be a MediaRouteButton or the cast throws; a missing view is
	 * skipped and the item is returned as it is.
	 */
	public MenuItem addCustomMediaRouterButton(Menu menu, int menuItemId) {
		DebugLog.log(TAG + "addCustomMediaRouterButton");
		MenuItem mediaRouteMenuItem = menu.findItem(menuItemId);
		MediaRouteButton mediaRouteButton = (MediaRouteButton) mediaRouteMenuItem
				.getActionView();
		if (mediaRouteButton != null) {
			mediaRouteButton.setRouteSelector(mMediaRouteSelector);
		}
		return mediaRouteMenuItem;
	}

	/**
	 * Enable/Disable the mediarouter callback
	 *
	 * @param visible
	 */
	public void onUiVisibilityChanged(boolean visible) {
		// The static counter in CastMediaRouterCallback is reset before the callback is added
		// again with active scanning; hiding the UI removes the callback so it receives no route
		// events while hidden.
		if (visible) {
			if (mMediaRouter != null && mMediaRouterCallback != null) {
				DebugLog.log(TAG + "onUiVisibilityChanged() addCallback called");
				CastMediaRouterCallback.resetCount();
				mMediaRouter.addCallback(mMediaRouteSelector,
						mMediaRouterCallback,
						MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN);
			}
		} else {
			if (mMediaRouter != null) {
				DebugLog.log(TAG + "onUiVisibilityChanged() removeCallback called");
				mMediaRouter.removeCallback(mMediaRouterCallback);
			}
		}
	}

	/**
	 * The context serves strings, preferences, toasts and dialogs; showErrorDialog casts it to
	 * Activity, so callers need to pass an Activity.
	 */
	public void setContext(Context context) {
		mContext = context;
	}

	public void clearContext() {
		mContext = null;
	}

	/**
	 * Clears only when the given context is the stored one, so a closing screen cannot drop a
	 * context set later by another screen.
	 */
	public void clearContext(Context context) {
		if (mContext != null && mContext == context) {
			mContext = null;
		}
	}

	/**
	 * This handler receives an empty message with what 0 whenever a non-null device is selected.
	 */
	public void setDeviceSelectedHandler(Handler deviceHandler) {
		mDeviceSelectedHandler = deviceHandler;
	}

	public Handler getDeviceSelectedHandler() {
		return mDeviceSelectedHandler;
	}

	/**
	 * (Part of the DeviceSelection listener interface) is called when a user selects a new device from the MediaRouter list.
	 */
	@Override
	public void onDeviceSelected(CastDevice device) {
		// The handler is told before setSelectedDevice runs, and the stored stop-on-disconnect
		// flag decides whether a null device stops the receiver app.
		DebugLog.log(TAG + "onDeviceSelected() mDestroyOnDisconnect: " + mDestroyOnDisconnect);
		if(device == null){
			DebugLog.log(TAG + "onDeviceSelected() device is null");
		}else{
			DebugLog.log(TAG + "onDeviceSelected() device Not null");
		}
		if (device != null && mDeviceSelectedHandler != null) {
			mDeviceSelectedHandler.sendEmptyMessage(0);
		}
		setSelectedDevice(device, mDestroyOnDisconnect);
	}

	@Override
	public void onCastDeviceDetected(MediaRouter.RouteInfo info, int mediaRouterCnt) {
		DebugLog.log(TAG + "onCastDeviceDetected()");
		synchronized (mMediaConsumers) {
			for (MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					listener.onMediaRouterCount(mediaRouterCnt);
				} catch (Exception e) {
					DebugLog.log(TAG + "onMediaRouterCount(): Failed to inform" + e);
				}
			}
		}
	}

	/**
	 * A null device means the route was unselected: the receiver app may be stopped, the name,
	 * metadata and session id are cleared, the poll stops, the default route is selected and
	 * listeners hear onDeviceDisconnected. A device instead stores its name, opens the gate and
	 * calls onDeviceConnected. Both branches stop notifying at the first
	 * ConcurrentModificationException.
	 */
	private void setSelectedDevice(CastDevice device, boolean mStopOnDisconnect) {
		DebugLog.log(TAG + "setSelectedDevice()");
		if(device != null){
			DebugLog.log(TAG + "-----device name:" + device.getFriendlyName());
		}
		mSelectedDevice = device;

		if (mSelectedDevice != null) {
			SELECT_DEVICE_NAME = mSelectedDevice.getFriendlyName();

		}
		// A newly selected or cleared device releases any command still marked pending.
		mOperationReady = true;


		if (mSelectedDevice == null) {
			try {
				if (isConnected() && mStopOnDisconnect) {
					DebugLog.log(TAG + "Calling stopApplication");
					stopApplication();
				}
			} catch (IllegalStateException e) {
				DebugLog.log(TAG + "Failed to stop the application after disconnecting route" + e);
			} catch (Exception e) {
				DebugLog.log(TAG + "Failed to stop the application after disconnecting route" + e);
			}
			SELECT_DEVICE_NAME = "";
			detachMediaPlayer();
			cancelRefreshTimer();

			mAppMetadata = null;
			mSessionId = null;
			if (mMediaRouter != null) {
				// Selecting the default route moves media routing back to the local device.
				mMediaRouter.selectRoute(mMediaRouter.getDefaultRoute());
			}
			synchronized (mMediaConsumers) {
				// Looping over a copy lets a listener register or unregister itself from inside
				// the callback.
				Iterator<MediaCastListenerImpl> tempIter = new HashSet<MediaCastListenerImpl>(mMediaConsumers).iterator();
				while (tempIter.hasNext()) {
					MediaCastListenerImpl listener = tempIter.next();
					try {
						listener.onDeviceDisconnected();
					} catch (ConcurrentModificationException e) {
						break;
					} catch (Exception e) {
						DebugLog.log(TAG + "onDeviceDisconnected(): Failed to inform" + e);
					}
				}
			}

		} else {
			SELECT_DEVICE_NAME = mSelectedDevice.getFriendlyName();
			mOperationReady = true;

			synchronized (mMediaConsumers) {
				Iterator<MediaCastListenerImpl> tempIter = new HashSet<MediaCastListenerImpl>(mMediaConsumers).iterator();
				while (tempIter.hasNext()) {
					MediaCastListenerImpl listener = tempIter.next();
					try {
						listener.onDeviceConnected(device);
					} catch (ConcurrentModificationException e) {
						break;
					} catch (Exception e) {
						DebugLog.log(TAG + "onDeviceConnected(): Failed to inform" + e);
					}
				}
			}
		}
	}

	/**
	 * Refreshes the client and returns when there is none. When the receiver went idle because
	 * playback finished, it resets the state, stops the poll and tells listeners onMediaPlayEnd;
	 * it then calls onRemoteMediaPlayerStatusUpdated, which also runs the content-change check.
	 */
	private void attachMediaPlayer() {
		DebugLog.log(TAG + "attachMediaPlayer()");
		checkRemoteComponent();
		if (mRemoteMediaClient == null) {
			return;
		}

		MediaStatus mediaStatus = mRemoteMediaClient.getMediaStatus();
		if (mediaStatus != null) {
			// getPlayerState is not a plain getter: it runs updatePlayerStatus, which updates
			// mPlaybackState and notifies listeners of it.
			DebugLog.log("attachMediaPlayer() getPlayerState: " + getPlayerState());
			DebugLog.log("attachMediaPlayer() idleReason: " + mediaStatus.getIdleReason());
		}

		// the receiver went idle because playback finished
		if (mediaStatus != null && mediaStatus.getPlayerState() == MediaStatus.PLAYER_STATE_IDLE
				&& mediaStatus.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED) {
			clearMediaState();
			cancelRefreshTimer();
			synchronized (mMediaConsumers) {
				for (MediaCastListenerImpl listener : mMediaConsumers) {
					try {
						DebugLog.log(TAG + "MediaControlChannel attachMediaPlayer onMediaPlayEnd()");
						listener.onMediaPlayEnd();
					} catch (Exception e) {
						DebugLog.log(TAG + "onMediaPlayEnd(): Failed to inform" + e);
					}
				}
			}
		}

		onRemoteMediaPlayerStatusUpdated();
	}


	private void launchApp() {
		DebugLog.log(TAG + "onLaunchAppClicked()");
	}

	private void detachMediaPlayer() {
	}

	public void stopApplication() {
		DebugLog.log(TAG + "stopApplication()");
		if (!isConnected()) {
			DebugLog.log(TAG + "stopApplication() client is not connect");
		}
	}

	/**
	 * Sends nothing to the receiver: once a client exists it calls onRemoteMediaInvoke on each
	 * listener, and an IllegalStateException shows the status-request error.
	 */
	private void requestMediaStatus() {
		DebugLog.log(TAG + "requestMediaStatus()");
		checkRemoteComponent();
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "requestMediaStatus() mRemoteMediaClient == null");
			return;
		}

		try {
			for (final MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					listener.onRemoteMediaInvoke();
				} catch (Exception e) {
					DebugLog.log(TAG + "onRemoteMediaInvoke(): Failed to inform" + e);
				}
			}
		} catch (IllegalStateException e) {
			DebugLog.logE(TAG + "Problem occurred with media during loading e:" + e);
			showErrorDialog(mContext.getString(R.string.failed_status_request),
					STATUS_FAILURE, OPERATION_SYNC_MEDIA_STATUS);
		}
		catch (NullPointerException e) {
			DebugLog.log(TAG + "error null pointer:" + e);
		}
		catch (Exception e) {
			DebugLog.logE(TAG + "Problem opening media during loading e:" + e);
		}
	}

	/**
	 * Marks only the local state idle; the receiver is not touched.
	 */
	public void clearMediaState() {
		mPlaybackState = PLAYER_STATE_IDLE;
	}

	/**
	 * Lazily fills in the Cast context and session, then takes the media client from the session
	 * whenever one exists. With no session the previous client is kept, which is why callers also
	 * check isConnected. Does nothing once Cast support is off.
	 */
	private void checkRemoteComponent() {
		if(supportCast){
			if (mCastContext == null) {
				mCastContext = CastContext.getSharedInstance(mContext);
			}
			if (mCastContext != null) {
				if (mCastSession == null) {
					mCastSession = mCastContext.getSessionManager()
							.getCurrentCastSession();
				}
				if (mCastSession != null) {
					mRemoteMediaClient = mCastSession.getRemoteMediaClient();
				}
			}
		}
	}

	/**
	 * Plays the first item of mCastMediaItemList as a single-item load, i.e. action 0 with index
	 * 0.
	 */
	public void loadMedia(boolean autoplay, long playPosition, CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "loadMedia()");
		loadMedia(autoplay, 0, playPosition, 0, castOperationResultCallback);
	}

	/**
	 * Action 0 loads the first item of mCastMediaItemList, action 1 loads a window of that list
	 * starting at itemIndex, and action 2 adds the list to the stored playlist and rebuilds the
	 * neighbours around the current item. Early exits report false: no connection, no session, no
	 * media client or an unsupported first item. Exceptions show the load error and report false.
	 */
	public void loadMedia(boolean autoplay, int itemIndex, long playPosition, int action, final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "loadMedia()");
		if (!isConnected()) {
			DebugLog.log(TAG + "loadMedia() client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		checkRemoteComponent();

		if (mCastContext == null || mCastSession == null) {
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to play a video with no active media session");
			showErrorDialog(mContext.getString(R.string.failed_to_load), STATUS_FAILURE, OPERATION_LOAD);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}

		mOperationReady = true;
		mOperationReady = false;

		mIsAutoPlay = autoplay;
		try {
			if(action == 0) {
				DebugLog.log(TAG + "loadMedia(): ACTION_PLAY_NOW");
				if (null != mCastMediaItemList && mCastMediaItemList.size() > 0) {
					long pstartPos = playPosition;
					// Negative start positions are clamped to 0, so -5 becomes 0.
					if (pstartPos < 0) {
						pstartPos = 0;
					}
					// Only the first item is checked and sent in this branch; an unsupported type
					// shows the skip toast and reopens the gate.
					if (!CastUtils.isSupportFormat(mCastMediaItemList.get(0).getMimeType())) {
						if (null != castOperationResultCallback) {
							castOperationResultCallback.onResult(false);
						}
						showSkipUnSupportFormatToast();
						mOperationReady = true;
						return;
					}

					// Stored before the load, so the metadata check compares the receiver's media
					// against this item.
					mSelectedMedia = CastUtils.buildMediaInfo(mContext, mCastMediaItemList.get(0), CONTENT_TYPE_STREAMING, mUniqueId, mAppPackageName);
					// The stored index is itemIndex as given, although the item sent is the list's
					// first.
					updateNowPlayingIndex(itemIndex);
					// On success the database playlist is replaced by mCastMediaItemList and the
					// provider registers its callback again; on failure the load error is shown.
					// Either way the caller hears the result and the gate opens.
					boolean ret = CastUtils.addToQueue(mContext, action, new ArrayList<MediaInfo>() {
						{
							add(mSelectedMedia);
						}
					}, autoplay, itemIndex, pstartPos, new ResultCallback<MediaChannelResult>() {
						@Override
						public void onResult(MediaChannelResult result) {
							Status status = result.getStatus();
							if (status.isSuccess()) {
								mQueueDataProvider.clearPlaylistFromDB();
								mQueueDataProvider.addPlaylistItemToDB(mCastMediaItemList);
								mQueueDataProvider.registerCallback();
							} else {
								String operation = mContext.getString(R.string.failed_to_load);
								showErrorDialog(operation, STATUS_FAILURE, OPERATION_LOAD);
							}
							if(null != castOperationResultCallback){
								castOperationResultCallback.onResult(status.isSuccess());
							}
							mOperationReady = true;
						}
					});
					// A false return means the request was not sent, so failure is reported here
					// at once.
					if(!ret && null != castOperationResultCallback){
						castOperationResultCallback.onResult(false);
						mOperationReady = true;
					}
				} else {
					mOperationReady = true;
				}
			} else if(action == 1) {
				DebugLog.log(TAG + "loadMedia(): ACTION_PLAY_LIST_NOW");
				if (null != mCastMediaItemList && mCastMediaItemList.size() > 0) {
					long startPos = playPosition;
					if (startPos < 0) {
						startPos = 0;
					}
					// Builds the receiver window and sets mSkipStartIndex and
					// mConvertedStartIndex. For five playable items and itemIndex 2 the window
					// holds items 1, 2 and 3, the skip index is 2 and the converted start is 1.
					ArrayList<CastMediaItem> selectedItem = composeWindowedPlaylist(mCastMediaItemList, itemIndex);
					if(selectedItem.size() > 0){
						if(null == mAddedMediaList){
							mAddedMediaList = new ArrayList<MediaInfo>();
						} else{
							mAddedMediaList.clear();
						}
						for (CastMediaItem item : selectedItem) {
							mAddedMediaList.add(CastUtils.buildMediaInfo(mContext,item,CONTENT_TYPE_STREAMING,mUniqueId,mAppPackageName));
						}
						// The stored now-playing index is the first playable item at or after
						// itemIndex; with itemIndex 2 unsupported and item 3 playable it becomes 3
						// and the toast tells the user.
						updateNowPlayingIndex(getSkipStartIndex());
						if(itemIndex != getSkipStartIndex()){
							showSkipUnSupportFormatToast();
						}
					} else{
						if (null != castOperationResultCallback) {
							castOperationResultCallback.onResult(false);
						}
						mOperationReady = true;

						showSkipUnSupportFormatToast();
						return;
					}

					final long finalPosition = startPos;
					// Items already on the receiver are removed first and the new window is loaded
					// from the removal callback whatever its result; with an empty receiver queue
					// it loads at once.
					int[] ids = (mRemoteMediaClient.getMediaQueue()).getItemIds();
					if(null != ids && ids.length > 0) {
						mRemoteMediaClient.queueRemoveItems(ids,null)
								.setResultCallback(new ResultCallback<RemoteMediaClient.MediaChannelResult>() {
									@Override
									public void onResult(RemoteMediaClient.MediaChannelResult result) {
										playlistToQueue(finalPosition,castOperationResultCallback);
									}
								});
					} else {
						playlistToQueue(finalPosition,castOperationResultCallback);
					}
				}
			} else if(action == 2) {
				DebugLog.log(TAG + "loadMedia(): ACTION_ADD_TO_QUEUE");
				if (null != mCastMediaItemList && mCastMediaItemList.size() > 0) {
					// The new items are not sent directly: they are appended to the stored
					// playlist, and appendPrevNextItem trims the receiver queue to the current
					// item and adds its neighbours from the stored index.
					mQueueDataProvider.addPlaylistItemToDB(mCastMediaItemList);
					int nowPlayingIndex = getNowPlayingCastItemIndex();
					appendPrevNextItem(nowPlayingIndex, castOperationResultCallback);
				}
			}
		} catch (IllegalStateException e) {
			DebugLog.logE(TAG + "Problem occurred with media during loading e:" + e);
			showErrorDialog(mContext.getString(R.string.failed_to_load), STATUS_FAILURE, OPERATION_LOAD);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
		}
		catch (Exception e) {
			DebugLog.logE(TAG + "Problem opening media during loading e:" + e);
			showErrorDialog(mContext.getString(R.string.failed_to_load), STATUS_FAILURE, OPERATION_LOAD);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
		}
	}

	/**
	 * Passed straight to the provider; ignored when Cast setup never created one.
	 */
	public void switchRepeatMode(int castRepeatMode){
		if(mQueueDataProvider == null){
			return;
		}
		mQueueDataProvider.switchRepeatMode(castRepeatMode);
	}

	/**
	 * Loads mAddedMediaList with action 1, starting at the window position computed by
	 * composeWindowedPlaylist and at startPos. On success the receiver's media becomes the local
	 * selection and the database playlist is replaced by mCastMediaItemList.
	 */
	private void playlistToQueue(long startPos, final CastOperationResultCallback castOperationResultCallback) {
		final boolean ret = CastUtils.addToQueue(mContext, 1, mAddedMediaList, mIsAutoPlay, getConvertedStartIndex(), startPos, new ResultCallback<MediaChannelResult>() {
			@Override
			public void onResult(MediaChannelResult result) {
				Status status = result.getStatus();
				if (status.isSuccess()) {
					mSelectedMedia = mRemoteMediaClient.getMediaInfo();
					mQueueDataProvider.clearPlaylistFromDB();
					mQueueDataProvider.addPlaylistItemToDB(mCastMediaItemList);
					mQueueDataProvider.registerCallback();
				} else {
					String operation = mContext.getString(R.string.failed_to_load);
					showErrorDialog(operation, STATUS_FAILURE, OPERATION_LOAD);
				}
				if(null != castOperationResultCallback){
					castOperationResultCallback.onResult(status.isSuccess());
				}
				mOperationReady = true;
			}
		});
		if(!ret && null != castOperationResultCallback){
			castOperationResultCallback.onResult(false);
			mOperationReady = true;
		}
	}

	private int getSkipStartIndex(){
		DebugLog.log(TAG + "getSkipStartIndex: " + mSkipStartIndex);
		return mSkipStartIndex;
	}

	private int getConvertedStartIndex(){
		DebugLog.log(TAG + "getConvertedStartIndex: " + mConvertedStartIndex);
		return mConvertedStartIndex;
	}

	/**
	 * Picks up to PLAYLIST_WINDOW_SIZE playable items around index and records where playback
	 * starts. The last index walks backward, index 0 walks forward, and any other index takes the
	 * first two playable items at or after it plus the nearest playable one before it. Playability
	 * comes from CastUtils.isSupportFormat, and an empty result means nothing at the requested
	 * place can play.
	 */
	private ArrayList<CastMediaItem> composeWindowedPlaylist(ArrayList<CastMediaItem> wholePlaylist, int index){
		ArrayList<CastMediaItem> windowPlaylist = new ArrayList<CastMediaItem>();
		mConvertedStartIndex = index;
		mSkipStartIndex = mConvertedStartIndex;

		// Last item: walk backward, adding playable items at the front until the window is full.
		// For five playable items and index 4 the window is items 2, 3 and 4, the skip index stays
		// 4 and the converted start becomes 2. When the last item itself cannot play, the loop
		// stops after it and returns an empty window.
		if(index == wholePlaylist.size() - 1){
			boolean skipListEnd = false;

			for(int i = mConvertedStartIndex; i >= 0; i--) {
				if(CastUtils.isSupportFormat(wholePlaylist.get(i).getMimeType())) {
					windowPlaylist.add(0, wholePlaylist.get(i));
				} else if(i != mConvertedStartIndex){
					// NOTE : current playing item support
				} else {
					skipListEnd = true;
				}

				if(windowPlaylist.size() == PLAYLIST_WINDOW_SIZE) {
					break;
				}

				if(skipListEnd){
					break;
				}
			}

			mSkipStartIndex = mConvertedStartIndex;
			// The playing item is the last one added, so its window position is size minus one, or
			// -1 for an empty window.
			mConvertedStartIndex = windowPlaylist.size()-1;
			return windowPlaylist;
		}

		// First item: walk forward until the window is full, counting the run of unsupported items
		// at the start. For items U, U, P, P, P (U unsupported, P playable) the window is items 2,
		// 3 and 4, skipCount is 2, the skip index is 2 and the converted start is 0.
		if(index == 0) {
			int skipCount = 0;
			boolean skipListStart = false;
			for (int i = 0; i < wholePlaylist.size(); i++) {
				if(CastUtils.isSupportFormat(wholePlaylist.get(i).getMimeType())) {
					windowPlaylist.add(wholePlaylist.get(i));
					if(skipListStart){
						skipListStart = false;
					}
				} else {
					if(i == mConvertedStartIndex){
						skipListStart = true;
					}
					if(skipListStart){
						skipCount++;
					}
				}

				if(windowPlaylist.size() == PLAYLIST_WINDOW_SIZE){
					break;
				}
			}

			// Only the leading run counts, since the flag clears at the first playable item; later
			// unsupported items just stay out of the window.
			mSkipStartIndex = mConvertedStartIndex + skipCount;
			mConvertedStartIndex = 0;

			return windowPlaylist;
		}

		// Middle item: collect playable items from index on until the window holds
		// PLAYLIST_WINDOW_MIDDLE_SIZE plus one, which is two; the skipped run is counted as in the
		// index 0 case.
		boolean skipListStart = false;
		int skipCount = 0;

		for(int i = mConvertedStartIndex; i < wholePlaylist.size(); i++) {
			if(CastUtils.isSupportFormat(wholePlaylist.get(i).getMimeType())) {
				windowPlaylist.add(wholePlaylist.get(i));
				if(skipListStart){
					skipListStart = false;
				}
			} else {
				if(i == mConvertedStartIndex){
					skipListStart = true;
				}

				if(skipListStart){
					skipCount++;
				}
			}

			if(windowPlaylist.size() == (PLAYLIST_WINDOW_MIDDLE_SIZE+1)){
				break;
			}
		}

		// Nothing playable from index to the end: the empty window is returned and both indexes
		// stay at index.
		if(windowPlaylist.size() == 0){
			return windowPlaylist;
		}

		mSkipStartIndex = mConvertedStartIndex + skipCount;

		// Adds the nearest playable item before index, not before the skip index, at the front of
		// the window.
		for(int i = mConvertedStartIndex-1; i >= 0; i--) {
			if(CastUtils.isSupportFormat(wholePlaylist.get(i).getMimeType())){
				windowPlaylist.add(0, wholePlaylist.get(i));
				break;
			}
		}

		// Finds the playing item's window position by equals. With index 2 unsupported and items
		// 1, 3 and 4 playable, the window is 1, 3, 4, the skip index is 3 and the converted start
		// is 1.
		if(mSkipStartIndex < wholePlaylist.size()) {
			for (int i = 0; i < windowPlaylist.size(); i++) {
				if (windowPlaylist.get(i).equals(wholePlaylist.get(mSkipStartIndex))) {
					mConvertedStartIndex = i;
					break;
				}
			}
		} else {
			mConvertedStartIndex = 0;
		}

		return windowPlaylist;
	}

	/**
	 * Treats any available status as the end of the current item: resets the state, stops the
	 * poll, tells listeners onMediaPlayEnd and then pushes the status update. It reads
	 * mRemoteMediaClient directly, so a client must already exist.
	 */
	private void onRemotePlayerPreloadStatusUpdated(){

		MediaStatus mediaStatus = mRemoteMediaClient.getMediaStatus();
		if (null == mediaStatus) {
			return;
		}
		clearMediaState();
		cancelRefreshTimer();
		synchronized (mMediaConsumers) {
			for (MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					DebugLog.log(TAG + "attachMediaPlayer onMediaPlayEnd()");
					listener.onMediaPlayEnd();
				} catch (Exception e) {
					DebugLog.log(TAG + "onMediaPlayEnd(): Failed to inform" + e);
				}
			}
		}

		onRemoteMediaPlayerStatusUpdated();

	}

	/**
	 * Skips the request when the receiver already reports playing, and while another command is
	 * pending it only logs. A failed result shows the play error with the receiver's status code.
	 */
	public void play() {
		DebugLog.log(TAG + "play()");
		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to play a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to play a video with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_play), STATUS_FAILURE, OPERATION_PLAY);
			return;
		}
		if(mRemoteMediaClient.getMediaStatus() != null && mRemoteMediaClient.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
			return;
		}
		if(mOperationReady) {
			mOperationReady = false;

			try {
				mRemoteMediaClient.play().setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						DebugLog.log(TAG + "play() onResult");
						Status status = result.getStatus();
						if (!status.isSuccess()) {
							String operation = mContext.getString(R.string.mediaop_play);
							DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
							showErrorDialog(operation, status.getStatusCode(), OPERATION_PLAY);

							
						}
						mOperationReady = true;
					}
				});
			} catch (IllegalStateException e) {
				// Exceptions go through showErrorDialog, which also reopens the gate.
				showErrorDialog(mContext.getString(R.string.mediaop_play), STATUS_FAILURE, OPERATION_PLAY);
			}
			catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.mediaop_play), STATUS_FAILURE, OPERATION_PLAY);
			}
		} else{
			DebugLog.log(TAG + "Play command is processing, wait for status update callback.");
		}
	}

	/**
	 * Same flow as play, skipped when the receiver already reports paused.
	 */
	public void pause() {
		DebugLog.log(TAG + "pause()");
		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to pause a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to pause a video with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_pause), STATUS_FAILURE, OPERATION_PAUSE);
			return;
		}
		if(mRemoteMediaClient.getMediaStatus() != null && mRemoteMediaClient.getMediaStatus().getPlayerState() == MediaStatus.PLAYER_STATE_PAUSED) {
			return;
		}
		DebugLog.log(TAG + "pause() before mOperationReady:" + mOperationReady);
		if(mOperationReady){
			mOperationReady = false;

			try {
				mRemoteMediaClient.pause().setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						DebugLog.log(TAG + "pause() onResult");
						Status status = result.getStatus();
						if (!status.isSuccess()) {
							String operation = mContext.getString(R.string.mediaop_pause);
							DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
							showErrorDialog(operation, status.getStatusCode(), OPERATION_PAUSE);							
						}
						mOperationReady = true;
					}
				});
			} catch (IllegalStateException e) {
				showErrorDialog(mContext.getString(R.string.mediaop_pause), STATUS_FAILURE, OPERATION_PAUSE);
			}
			catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.mediaop_pause), STATUS_FAILURE, OPERATION_PAUSE);
			}
		} else{
			DebugLog.log(TAG + "Pause command is processing, wait for status update callback.");
		}
	}

	/**
	 * Same flow as play but without a state check, so stop is sent whatever the receiver is doing.
	 */
	public void stop() {
		DebugLog.log(TAG + "stop()");
		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to stop a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to stop a video with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_STOP);
			return;
		}
		if(mOperationReady){
			mOperationReady = false;

			try {
				mRemoteMediaClient.stop().setResultCallback(
						new ResultCallback<MediaChannelResult>() {
							@Override
							public void onResult(MediaChannelResult result) {
								Status status = result.getStatus();
								if (!status.isSuccess()) {
									String operation = mContext.getString(R.string.mediaop_stop);
									DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
									showErrorDialog(operation, status.getStatusCode(), OPERATION_STOP);

								}
								mOperationReady = true;
							}
						});
			} catch (IllegalStateException e) {
				showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_STOP);
			}
			catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_STOP);
			}
		} else {
			DebugLog.log(TAG + "Stop command is processing, wait for status update callback.");
		}
	}

	/**
	 * Steps back one place in the stored playlist and wraps from the first item to the last: with
	 * five items and current index 0 it jumps to 4. Connection problems return without calling the
	 * callback; other exceptions show an error.
	 */
	public void previous(final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "previous()");

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to previous a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to previous a video with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_PREVIOUS);
			return;
		}

		try {
			int currentIndex = getNowPlayingCastItemIndex();
			DebugLog.log(TAG + "previous() curr index: " + currentIndex);

			int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();
			int previousIndex = currentIndex - 1;

			if(previousIndex < playlistCount && previousIndex >= 0) {
				jump(JUMP_BY_PREVIOUS, previousIndex, castOperationResultCallback);
			} else {
				// A previous index at or past the count reports failure instead.
				if(previousIndex < 0) {
					jump(JUMP_BY_PREVIOUS, playlistCount - 1, castOperationResultCallback);
				} else if(null != castOperationResultCallback){
					castOperationResultCallback.onResult(false);
				}
			}
		}catch (Exception e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_PREVIOUS);
		}
	}

	/**
	 * Steps forward one place and wraps from the last item to the first: with five items and
	 * current index 4 it jumps to 0. A current index past the end reports failure.
	 */
	public void next(final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "next()");

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to next a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to next a video with no active media session");
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_NEXT);
			return;
		}

		try {
			int currentIndex = getNowPlayingCastItemIndex();
			int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();
			DebugLog.log(TAG + "next() curr index: " + currentIndex);

			int nextIndex = currentIndex + 1;
			if(nextIndex < playlistCount) {
				jump(JUMP_BY_NEXT, nextIndex, castOperationResultCallback);
			} else {
				if(nextIndex == playlistCount){
					jump(JUMP_BY_NEXT, 0, castOperationResultCallback);
				} else if(null != castOperationResultCallback){
					castOperationResultCallback.onResult(false);
				}
			}
		} catch (Exception e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_NEXT);
		}
	}

	/**
	 * Jumps to a full-playlist index; the item there must itself be playable.
	 */
	public void jump(int index, final CastOperationResultCallback castOperationResultCallback) {
		this.jump(JUMP_BY_ASSIGN_INDEX, index, castOperationResultCallback);

	}

	/**
	 * Reloads the full playlist from the database, finds a playable item by jumpAction, builds a
	 * window around it, stores its index and replaces the receiver queue from that item. The slide
	 * show timer is cancelled first so it cannot fire during the jump, and the load result
	 * restarts it while the slide show is on.
	 */
	private void jump(int jumpAction, int index, final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "jump() index: " + index);

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to jump a content but client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to jump a video with no active media session");
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_JUMP);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}

		// While busy, returns without calling the callback.
		if(mOperationReady == false) {
			DebugLog.log(TAG + "Next command is processing, wait for status update callback.");
			return;
		}

		mOperationReady = false;

		try {
			int skipIndex = index;

			if(mIsEnableSlideShow) {
				cancelSlideShowTimer();
			}

			int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();
			// Out-of-range indexes, including any index for an empty playlist, report failure and
			// reopen the gate.
			if((index >= 0 && index < playlistCount) == false){
				if(null != castOperationResultCallback) {
					castOperationResultCallback.onResult(false);
				}
				mOperationReady = true;
				return;
			}

			mCastMediaItemList.clear();

			mCastMediaItemList = mQueueDataProvider.getPlaylistItemFromDB();
			// The previous and next searches do not wrap: with index 1 in next mode, item 2
			// unsupported and item 3 playable, skipIndex becomes 3; with nothing playable in that
			// direction it stays -1.
			if(jumpAction == JUMP_BY_PREVIOUS) {
				skipIndex = -1;

				//search previous the playlist
				for(int i = index; i >= 0; --i) {
					if(CastUtils.isSupportFormat(mCastMediaItemList.get(i).getMimeType())) {
						skipIndex = i;
						break;
					}
				}
			} else if(jumpAction == JUMP_BY_NEXT) {
				skipIndex = -1;

				//search next the playlist
				for(int i = index; i < mCastMediaItemList.size(); ++i) {
					if(CastUtils.isSupportFormat(mCastMediaItemList.get(i).getMimeType())) {
						skipIndex = i;
						break;
					}
				}
			} else if(jumpAction == JUMP_BY_ASSIGN_INDEX || jumpAction == JUMP_BY_OTHER) {
				if(CastUtils.isSupportFormat(mCastMediaItemList.get(index).getMimeType()) == false) {
					skipIndex = -1;
				}
			}

			if(skipIndex == -1) {
				if(null != castOperationResultCallback) {
					// JUMP_BY_OTHER reports success, the other actions report failure
					if(jumpAction == JUMP_BY_OTHER) {
						castOperationResultCallback.onResult(true);
					} else {
						castOperationResultCallback.onResult(false);
					}
				}
				// No load is sent; the toast and the reopened gate apply to every jump action.
				showSkipUnSupportFormatToast();

				mOperationReady = true;
				return;
			}

			// skipIndex is already playable, so the window's skip index equals it and only the
			// converted start position is new.
			ArrayList<CastMediaItem> windowPlaylist = composeWindowedPlaylist(mCastMediaItemList, skipIndex);
			if(windowPlaylist.size() <= 0){
				if(null != castOperationResultCallback) {
					castOperationResultCallback.onResult(false);
				}
				showSkipUnSupportFormatToast();
				mOperationReady = true;

				return;
			} else {
				if(null == mAddedMediaList){
					mAddedMediaList = new ArrayList<MediaInfo>();
				} else{
					mAddedMediaList.clear();
				}
				for (CastMediaItem item : windowPlaylist) {
					mAddedMediaList.add(CastUtils.buildMediaInfo(mContext,item,CONTENT_TYPE_STREAMING,mUniqueId,mAppPackageName));
				}
			}

			// Tells the user that the requested item was replaced by a nearby playable one.
			if(index != skipIndex){
				showSkipUnSupportFormatToast();
			}

			// Stored before the load result arrives, so previous and next already read the new
			// position while the load is pending.
			updateNowPlayingIndex(skipIndex);

			// Unlike loadMedia, a jump starts the new item from position 0, with the stored
			// autoplay flag.
			boolean ret = CastUtils.addToQueue(mContext, 1, mAddedMediaList, mIsAutoPlay, getConvertedStartIndex(),0, new ResultCallback<MediaChannelResult>() {
				@Override
				public void onResult(MediaChannelResult result) {
					Status status = result.getStatus();
					if (status.isSuccess()) {
						mSelectedMedia = mRemoteMediaClient.getMediaInfo();
					} else {
						String operation = mContext.getString(R.string.error_occurred);
						showErrorDialog(operation, STATUS_FAILURE, OPERATION_JUMP);
					}
					if(null != castOperationResultCallback){
						castOperationResultCallback.onResult(status.isSuccess());
					}
					if(mIsEnableSlideShow) {
						if(null != mSlideShowResultCallback){
							mSlideShowResultCallback.onResult(status.isSuccess());
						}

						startSlideShowTimer();
					}
					mOperationReady = true;
				}
			});

			// A false return means no request went out, so failure is reported and the gate opens
			// here.
			if(!ret){
				if(null != castOperationResultCallback){
					castOperationResultCallback.onResult(false);
				}
				showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_JUMP);

				mOperationReady = true;
			}
		} catch (IllegalStateException e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_JUMP);

		}
		catch (Exception e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_JUMP);
		}
	}

	/**
	 * ids are indexes into the stored playlist, not receiver item ids: they are compared with the
	 * now-playing index and removed from dataSet by position, and the caller's array is sorted in
	 * place. Deleting every item clears receiver and database; otherwise the playing item either
	 * stays, with neighbours rebuilt at its shifted index, or is removed, and the receiver queue
	 * is cleared and reloaded at the next playable item.
	 */
	public void removeItems(final int[] ids, final CastOperationResultCallback castOperationResultCallback){
		DebugLog.log(TAG + "removeItems()");

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to removeItems a content but client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to removeItems with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_REMOVE_ITEMS);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		// Null or empty ids report failure without touching the gate.
		if(ids == null || ids.length == 0) {
			if(castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}

		if(mOperationReady == false) {
			DebugLog.log(TAG + "Next command is processing, wait for status update callback.");
			return;
		}

		mOperationReady = false;

		boolean isNowPlayingRemove = false;
		boolean isLastItemRemove = false;
		CastMediaItem nextPlayingItem = null;
		int newJumpIndex = 0;
		int offset = 0;
		int restIndex = 0;
		ArrayList<CastMediaItem> dataSet = mQueueDataProvider.getPlaylistItemFromDB();
		int  nowPlayingIndex = getNowPlayingCastItemIndex();
		int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();
		RemoteMediaClient remoteMediaClient = mRemoteMediaClient;
		// Receiver item ids of the current queue, used below when the whole receiver queue is
		// cleared.
		int[] itemId = (remoteMediaClient.getMediaQueue()).getItemIds();

		// Deleting as many items as the playlist holds counts as deleting all of them: the whole
		// receiver queue goes and, on success, the database rows.
		if(null != ids && ids.length == playlistCount){
			remoteMediaClient.queueRemoveItems(itemId,null).setResultCallback(new ResultCallback<MediaChannelResult>() {
				@Override
				public void onResult(MediaChannelResult result) {
					if(null != castOperationResultCallback){
						castOperationResultCallback.onResult(result.getStatus().isSuccess());
					}
					if(!result.getStatus().isSuccess()){
						String operation = mContext.getString(R.string.mediaop_stop);
						showErrorDialog(operation, STATUS_FAILURE, OPERATION_REMOVE_ITEMS);
					} else{
						mQueueDataProvider.deletePlaylistFromDB(ids);
					}
					mOperationReady = true;
				}
			});
			return;
		}


		// Sorting and walking from the highest index down lets dataSet.remove(int) drop each entry
		// without shifting the lower ones still to be removed.
		Arrays.sort(ids);
		for(int i = ids.length - 1; i >= 0; --i) {
			// When the playing item is also the last one the loop stops here, so dataSet keeps the
			// lower ids, while the database delete below still uses all of them and the later jump
			// goes to index 0.
			if(nowPlayingIndex == ids[i]) {
				if(ids[i] == playlistCount - 1 || ids[i] == dataSet.size() - 1) {
					isNowPlayingRemove = true;
					isLastItemRemove = true;
					break;
				}

				// Remembers the first playable item after the removed one, so its new position can
				// be found after the delete.
				for(int j = ids[i] + 1; j < dataSet.size(); j++) {
					if(CastUtils.isSupportFormat(dataSet.get(j).getMimeType())) {
						nextPlayingItem = dataSet.get(j);
						break;
					}
				}

				isNowPlayingRemove = true;
			} else if(ids[i] < nowPlayingIndex) {
				//offset index to now playing
				offset++;
			}

			dataSet.remove(ids[i]);
		}

		mQueueDataProvider.deletePlaylistFromDB(ids);
		mIsManualDeleteNowPlayingItem = isNowPlayingRemove;
		if(isNowPlayingRemove) {
			if(isNowPlayingRemove && !isLastItemRemove && nextPlayingItem != null) {
				// The reloaded playlist no longer holds the deleted rows, so the uuid match gives
				// the next item's new index; without a match the index stays 0.
				dataSet = mQueueDataProvider.getPlaylistItemFromDB();
				for(int i = 0; i < dataSet.size(); i++) {
					if(nextPlayingItem.getUuid().equalsIgnoreCase(dataSet.get(i).getUuid())) {
						newJumpIndex = i;
						break;
					}
				}
			}
		}


		final int finalNewJumpIndex = newJumpIndex;
		if(isNowPlayingRemove) {
			// The whole receiver queue is removed, then jump with JUMP_BY_OTHER loads a new
			// window; the gate is reopened first because jump refuses to run while it is closed.
			remoteMediaClient.queueRemoveItems(itemId,null).setResultCallback(new ResultCallback<MediaChannelResult>() {
				@Override
				public void onResult(MediaChannelResult result) {
					mOperationReady = true;
					DebugLog.log(TAG + "removeItems() newJumpIndex: " + finalNewJumpIndex);
					jump(JUMP_BY_OTHER, finalNewJumpIndex, castOperationResultCallback);
				}
			});
		} else {
			mOperationReady = true;
			// Each removed item below the playing one moves it up by one place: with playing index
			// 5 and ids 1, 3 and 7, offset is 2 and the new index is 3.
			restIndex = nowPlayingIndex - offset;

			DebugLog.log(TAG + "removeItems() newJumpIndex: " + restIndex);
			appendPrevNextItem(restIndex,castOperationResultCallback);
		}
	}

	/**
	 * Replaces the current item's entry with castItem in a freshly read list and reloads the
	 * window, keeping the playback position. When the stored index is out of range, the cleared
	 * queue is left empty and the callback reports failure.
	 */
	public void updateNowPlayingItem(final CastMediaItem castItem, final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "updateNowPlayingItem");

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to updateNowPlayingItem but client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to updateNowPlayingItem with no active media session");
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_UPDATE_NOW_PLAYING_ITEM);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if(mOperationReady == false) {
			return;
		}

		mOperationReady = false;

		// Clears the whole receiver queue first; the reload runs in the removal callback whatever
		// that result was.
		int[] ids = (mRemoteMediaClient.getMediaQueue()).getItemIds();
		mRemoteMediaClient.queueRemoveItems(ids,null).setResultCallback(new ResultCallback<MediaChannelResult>() {
			@Override
			public void onResult(MediaChannelResult mediaChannelResult) {
				mCastMediaItemList.clear();
				mCastMediaItemList = mQueueDataProvider.getPlaylistItemFromDB();

				int currentIndex = getNowPlayingCastItemIndex();
				int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();

				ArrayList<CastMediaItem> windowPlaylist = new ArrayList<CastMediaItem>();
				if(currentIndex < playlistCount) {
					// The replacement is made in the list read from the database; nothing here
					// writes it back.
					mCastMediaItemList.set(currentIndex, castItem);
					windowPlaylist =composeWindowedPlaylist(mCastMediaItemList,currentIndex);
					if (null == mAddedMediaList) {
						mAddedMediaList = new ArrayList<MediaInfo>();
					} else {
						mAddedMediaList.clear();
					}
					for (CastMediaItem item : windowPlaylist) {
						mAddedMediaList.add(CastUtils.buildMediaInfo(mContext, item, CONTENT_TYPE_STREAMING, mUniqueId, mAppPackageName));
					}
					// The current position in milliseconds is divided by 1000 before being passed,
					// so 65000 ms becomes 65.
					boolean ret = CastUtils.addToQueue(mContext, 1, mAddedMediaList, mIsAutoPlay,
							getConvertedStartIndex(),getCurrentMediaPosition()/1000, new ResultCallback<MediaChannelResult>() {
						@Override
						public void onResult(MediaChannelResult updateResults) {
							Status status = updateResults.getStatus();
							if (status.isSuccess()) {
								mSelectedMedia = mRemoteMediaClient.getMediaInfo();
							} else {
								String operation = mContext.getString(R.string.error_occurred);
								showErrorDialog(operation, STATUS_FAILURE, OPERATION_UPDATE_NOW_PLAYING_ITEM);
							}
							if (null != castOperationResultCallback) {
								castOperationResultCallback.onResult(status.isSuccess());
							}
							if(mIsEnableSlideShow) {
								if(null != mSlideShowResultCallback){
									mSlideShowResultCallback.onResult(status.isSuccess());
								}

								startSlideShowTimer();
							}
							mOperationReady = true;
						}
					});
					if(!ret){
						if(null != castOperationResultCallback){
							castOperationResultCallback.onResult(false);
						}
						showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_UPDATE_NOW_PLAYING_ITEM);

						mOperationReady = true;
					}
				} else {
					if (null != castOperationResultCallback) {
						castOperationResultCallback.onResult(false);
					}
					mOperationReady = true;
				}
			}
		});
	}

	/**
	 * commit writes synchronously, so the next read sees the new index; errors such as a missing
	 * context are only logged.
	 */
	private void updateNowPlayingIndex(int index){
		DebugLog.log(TAG + "updateNowPlayingIndex(): " + index);

		try{
			SharedPreferences mPrefs = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
			mPrefs.edit().putInt(PREFERENCE_KEY_NOW_PLAYING_INDEX, index).commit();
		}catch (Exception e){
			DebugLog.log(e);
		}
	}

	/**
	 * Returns 0 when nothing was stored or the preferences cannot be read, so callers cannot tell
	 * that case from a real index 0.
	 */
	public int getNowPlayingCastItemIndex(){
		int nowPlayingIndex = 0;

		try{
			SharedPreferences mPrefs = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
			nowPlayingIndex = mPrefs.getInt(PREFERENCE_KEY_NOW_PLAYING_INDEX, 0);
			DebugLog.log(TAG + "getNowPlayingCastItemIndex(): " + nowPlayingIndex);
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return nowPlayingIndex;
	}

	/**
	 * Keeps only the current item on the receiver and then adds neighbours again. Nothing is
	 * removed first when the current item is the only one on the receiver. Exceptions are logged
	 * only; the callback is not called.
	 */
	private void appendPrevNextItem(int index, final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "appendPrevNextItem()");

		try {
			MediaQueue mediaQueue = mRemoteMediaClient.getMediaQueue();
			int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();
			int[] allIds = mediaQueue.getItemIds();
			int currentItemId = mRemoteMediaClient.getCurrentItem().getItemId();
			int[] removeItemIds = CastUtils.removeIds(allIds, currentItemId);

			final int tempIndex = index;

			// Stored before any request, so code that reads the index during the pending removal
			// already sees the new one.
			updateNowPlayingIndex(index);

			if(removeItemIds != null && removeItemIds.length > 0) {
				mRemoteMediaClient.queueRemoveItems(removeItemIds,null).setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						// The gate reopens before the append starts, since insertItems only sends
						// while it is open.
						mOperationReady = true;
						Status status = result.getStatus();
						if (!status.isSuccess()) {
							String operation = mContext.getString(R.string.mediaop_stop);
							DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
							showErrorDialog(operation, status.getStatusCode(), OPERATION_APPEND_PRE_NEXT_ITEM);

							if (castOperationResultCallback != null) {
								castOperationResultCallback.onResult(status.isSuccess());
							}
						} else {
							// A playlist of one item has no neighbours to add, so success is
							// reported directly.
							if(playlistCount > 1) {
								appendPreNexOperation(tempIndex, castOperationResultCallback);
							} else {
								if (castOperationResultCallback != null) {
									castOperationResultCallback.onResult(true);
								}
							}
						}
					}
				});
			} else {
				mOperationReady = true;
				if(playlistCount > 1) {
					appendPreNexOperation(tempIndex, castOperationResultCallback);
				} else {
					if (castOperationResultCallback != null) {
						castOperationResultCallback.onResult(true);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	/**
	 * Adds the playing item's neighbours back to the receiver from the stored playlist, using only
	 * playable items. At the first index up to two following items are appended; at the last index
	 * up to two preceding items go before the current receiver item; elsewhere the nearest
	 * preceding item is inserted and the internal callback then gathers the nearest following one.
	 * Without a current receiver item it falls back to jump, which loads a full window.
	 */
	private void appendPreNexOperation(int nowPlayingIndex, CastOperationResultCallback castOperationResultCallback) {
		ArrayList<CastMediaItem> dataSet;
		int playlistCount = mQueueDataProvider.getPlaylistCountFromDB();

		DebugLog.log(TAG + "appendPreNexOperation() playlistCount: " + playlistCount);
		DebugLog.log(TAG + "appendPreNexOperation() nowPlayingIndex: " + nowPlayingIndex);
		// mCastMediaItemList is reused as the list of items to insert, so its previous content is
		// lost.
		mCastMediaItemList.clear();

		dataSet = mQueueDataProvider.getPlaylistItemFromDB();
		if(nowPlayingIndex == 0) {
			DebugLog.log(TAG + "appendPreNexOperation() add two under now playing");

			for(int i = nowPlayingIndex + 1; i < playlistCount; i++) {
				if(true == CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
					mCastMediaItemList.add(dataSet.get(i));
				}

				if(mCastMediaItemList.size() == 2) {
					break;
				}
			}
			// -1 becomes 0 in insertItems, which the Cast queue API reads as an invalid item id,
			// so the items are appended at the end.
			insertItems(mCastMediaItemList, -1, nowPlayingIndex, castOperationResultCallback);
		} else if(nowPlayingIndex == playlistCount - 1) {
			DebugLog.log(TAG + "appendPreNexOperation() add two above now playing");

			for(int i = nowPlayingIndex - 1; i >= 0; i--) {
				if(true == CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
					// Inserting at the front keeps the preceding items in playlist order, e.g.
					// items 3 then 4 before playing item 5.
					mCastMediaItemList.add(0, dataSet.get(i));
				}

				if(mCastMediaItemList.size() == 2) {
					break;
				}
			}

			if(null != mRemoteMediaClient.getCurrentItem()) {
				// The insert position is the current receiver item id, so the items go in just
				// before the playing item.
				int insertIndex = mRemoteMediaClient.getCurrentItem().getItemId();
				insertItems(mCastMediaItemList, insertIndex, nowPlayingIndex, castOperationResultCallback);
			} else {
				jump(nowPlayingIndex, castOperationResultCallback);
			}
		} else {
			DebugLog.log(TAG + "appendPreNexOperation() add one above one under");
			for(int i = nowPlayingIndex - 1; i >= 0; i--) {
				if(true == CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
					mCastMediaItemList.add(dataSet.get(i));
					break;
				}
			}

			if(null != mRemoteMediaClient.getCurrentItem()) {
				// The second step runs from the first insert's callback whatever its result,
				// collects the nearest playable item after the playing one and hands it to
				// insertItems with the outer callback.
				CastOperationResultCallback internalCallback = new CastOperationResultCallback() {
					@Override
					public void onResult(boolean isSuccess) {
						DebugLog.log(TAG + "appendPreNexOperation() add one above one under isSuccess: " + isSuccess);
						mCastMediaItemList.clear();
						for (int i = nowPlayingIndex + 1; i < dataSet.size(); i++) {
							if (true == CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
								mCastMediaItemList.add(dataSet.get(i));
								break;
							}
						}
						insertItems(mCastMediaItemList, -1, nowPlayingIndex, castOperationResultCallback);
					}
				};

				int insertIndex = mRemoteMediaClient.getCurrentItem().getItemId();
				insertItems(mCastMediaItemList, insertIndex, nowPlayingIndex, internalCallback);
			} else {
				jump(nowPlayingIndex, castOperationResultCallback);
			}
		}
	}

	/**
	 * index is a receiver item id to insert before; a negative value becomes 0, which appends. An
	 * empty list reports success without a request. On success the now-playing index is stored
	 * again; while busy it only logs and calls no callback.
	 */
	private void insertItems(ArrayList<CastMediaItem> insertCastItemList, int index, final int nowPlayingIndex,
							 final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "insertItems()");
		DebugLog.log(TAG + "insertItems() nowPlayingIndex: " + nowPlayingIndex);

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to insertItems a content but client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to insertItems with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_REORDER_ITEMS);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}

		if (index < 0) {
			index = 0;
		}

		if(insertCastItemList.size() <= 0){
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(true);
			}
			mOperationReady = true;
			return;
		}

		if(null == mAddedMediaList){
			mAddedMediaList = new ArrayList<MediaInfo>();
		} else{
			mAddedMediaList.clear();
		}

		for (CastMediaItem item : insertCastItemList) {
			mAddedMediaList.add(CastUtils.buildMediaInfo(mContext,item,CONTENT_TYPE_STREAMING,mUniqueId,mAppPackageName));
		}

		// Converts the MediaInfo list into queue items with the stored autoplay flag.
		final MediaQueueItem[] items = CastUtils.convertMediaQueueItems(mAddedMediaList, mIsAutoPlay, 0);

		if (mOperationReady) {
			mOperationReady = false;

			try {
				mRemoteMediaClient.queueInsertItems(items, index, null).setResultCallback(
						new ResultCallback<MediaChannelResult>() {
							@Override
							public void onResult(MediaChannelResult result) {
								Status status = result.getStatus();
								if (!status.isSuccess()) {
									String operation = mContext.getString(R.string.mediaop_stop);
									DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
									showErrorDialog(operation, status.getStatusCode(), OPERATION_INSERT_ITEMS);

								} else {
									updateNowPlayingIndex(nowPlayingIndex);
								}
								if (castOperationResultCallback != null) {
									castOperationResultCallback.onResult(status.isSuccess());
								}
								mOperationReady = true;
							}
						});
			} catch (IllegalStateException e) {
				showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_INSERT_ITEMS);
			} catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_INSERT_ITEMS);
			}

		} else {
			DebugLog.log(TAG + "Next command is processing, wait for status update callback.");
		}
	}

	/**
	 * itemIds are indexes into the stored playlist, sorted in place, and insertBeforeItemId is the
	 * index they move before, -1 meaning the end. The stored playlist is rewritten in the new
	 * order, the playing item's new index is worked out, and appendPrevNextItem rebuilds the
	 * receiver neighbours there.
	 */
	public void reorderItems(int[] itemIds, int insertBeforeItemId, final CastOperationResultCallback castOperationResultCallback) {
		DebugLog.log(TAG + "reorderItems()");

		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to reorderItems a content but client is not connect");
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.logE(TAG + "Trying to reorderItems with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_stop), STATUS_FAILURE, OPERATION_REORDER_ITEMS);
			if (castOperationResultCallback != null) {
				castOperationResultCallback.onResult(false);
			}
			return;
		}
		if(mOperationReady == false) {
			DebugLog.log(TAG + "Next command is processing, wait for status update callback.");
			return;
		}

		mOperationReady = false;

		try {
			Arrays.sort(itemIds);

			int nowPlayingIndex = getNowPlayingCastItemIndex();
			mCastMediaItemList.clear();

			mCastMediaItemList = mQueueDataProvider.getPlaylistItemFromDB();

			ArrayList<CastMediaItem> changeCastItemList = new ArrayList<CastMediaItem>();

			int insertIndex = insertBeforeItemId;
			boolean isNextPlayingItem = true;
			int newPlayingIndex = nowPlayingIndex;

			for(int i = 0; i < itemIds.length; i++) {
				changeCastItemList.add(mCastMediaItemList.get(itemIds[i]));

				// The moved playing item lands at the insert position, one lower when it came from
				// below that position; moving ids 1 and 3 to the end of six items with 3 playing
				// gives 6 - 2 + 1 = 5.
				if(itemIds[i] == nowPlayingIndex) {
					// check insertBeforeIndex
					if(insertBeforeItemId == -1) {
						newPlayingIndex = mCastMediaItemList.size() - itemIds.length + i;
					} else if(insertBeforeItemId == 0){
						newPlayingIndex = 0;
					} else if(insertBeforeItemId > nowPlayingIndex){
						newPlayingIndex = insertBeforeItemId - 1;
					} else {
						newPlayingIndex = insertBeforeItemId;
					}
					isNextPlayingItem = false;
				} else if(isNextPlayingItem){
					// Once the playing item itself has been seen, later ids stop adjusting it.
					// Before that, an item leaving from below to a place above shifts the playing
					// index down, and one coming from above to a place at or below shifts it up:
					// with 3 playing, moving 1 before 5 makes it 2.
					if(itemIds[i] < nowPlayingIndex && (insertBeforeItemId > nowPlayingIndex || insertBeforeItemId == -1)){
						newPlayingIndex--;
					} else if(itemIds[i] > nowPlayingIndex && (insertBeforeItemId <= nowPlayingIndex && insertBeforeItemId != -1)){
						newPlayingIndex++;
					}
				}

				// Every moved item below the insert point shortens the list in front of it: moving
				// 1 before 5 gives insertIndex 4, producing 0, 2, 3, 4, 1, 5.
				if(itemIds[i] < insertBeforeItemId && insertBeforeItemId != -1) {
					insertIndex--;
				}
			}

			// removeAll removes by equals, so the moved items are taken out wherever they sit
			// before being inserted again.
			mCastMediaItemList.removeAll(changeCastItemList);
			if(insertBeforeItemId != -1) {
				mCastMediaItemList.addAll(insertIndex, changeCastItemList);
			} else {
				mCastMediaItemList.addAll(changeCastItemList);
			}

			// The database is rewritten in the new order before the receiver is touched.
			mQueueDataProvider.clearPlaylistFromDB();
			mQueueDataProvider.addPlaylistItemToDB(mCastMediaItemList);

			DebugLog.log(TAG + "reorderItems() new playingIndex: " + newPlayingIndex);
			DebugLog.log(TAG + "reorderItems() new insertIndex: " + insertIndex);

			appendPrevNextItem(newPlayingIndex, castOperationResultCallback);

		} catch (IllegalStateException e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_REORDER_ITEMS);
		} catch (Exception e) {
			showErrorDialog(mContext.getString(R.string.error_occurred), STATUS_FAILURE, OPERATION_REORDER_ITEMS);
		}
	}

	/**
	 * Unlike seek, it does not refresh the remote components first and relies on the client
	 * already held.
	 */
	public void seekAndPlay(long position) {
		DebugLog.log(TAG + "seekAndPlay attempting to seek media");
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to seek And Play a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to seekAndPlay a video with no active media session");
			showErrorDialog(mContext.getString(R.string.mediaop_seek), STATUS_FAILURE, OPERATION_SEEK);
			return;
		}
		if(mOperationReady) {
			mOperationReady = false;

			try {
				mRemoteMediaClient.seek(position).setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						Status status = result.getStatus();
						if (!status.isSuccess()) {
							String operation = mContext.getString(R.string.mediaop_seek);
							DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
							showErrorDialog(operation, status.getStatusCode(), OPERATION_SEEK);
							
						}
					}

				});
			} catch (IllegalStateException e) {
				showErrorDialog(mContext.getString(R.string.mediaop_seek), STATUS_FAILURE, OPERATION_SEEK);
			} 
			catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.mediaop_seek), STATUS_FAILURE, OPERATION_SEEK);
			}
		} else {
			DebugLog.log(TAG + "seekAndPlay command is processing, wait for status update callback.");
		}
	}

	/**
	 * Position is in milliseconds, as RemoteMediaClient.seek takes it. A failed result shows the
	 * seek error; a missing client just returns.
	 */
	public void seek(long position) {
		DebugLog.log(TAG + "seek attempting to seek media");
		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to seek a content but client is not connect");
			return;
		}
		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to seek a video with no active media session");
			return;
		}

		if(mOperationReady) {
			mOperationReady = false;

			try {
				mRemoteMediaClient.seek(position).setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						Status status = result.getStatus();
						if (!status.isSuccess()) {
							String operation = mContext.getString(R.string.mediaop_seek);
							DebugLog.log(TAG + operation + " failed: " + status.getStatusCode());
							showErrorDialog(operation, status.getStatusCode(), OPERATION_SEEK);

						}
						mOperationReady = true;
					}

				});
			} catch (IllegalStateException e) {
				showErrorDialog(mContext.getString(R.string.mediaop_seek), STATUS_FAILURE, OPERATION_SEEK);
			}
			catch (Exception e) {
				showErrorDialog(mContext.getString(R.string.mediaop_seek), STATUS_FAILURE, OPERATION_SEEK);
			}
		} else{
			DebugLog.log(TAG + "seek command is processing, wait for status update callback.");
		}
	}

	/**
	 * Seeks to the stream duration, which is 0 when disconnected or without a client; exceptions
	 * are ignored.
	 */
	public void seekToEnd() {
		DebugLog.log(TAG + "seek attempting to seek media");
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to seek a content but client is not connect");
			return;
		}

		if (mRemoteMediaClient == null) {
			DebugLog.log(TAG + "Trying to seek a video with no active media session");
			return;
		}

		if(mOperationReady) {
			mOperationReady = false;

			try {
				mRemoteMediaClient.seek(getMediaDuration()).setResultCallback(new ResultCallback<MediaChannelResult>() {
					@Override
					public void onResult(MediaChannelResult result) {
						mOperationReady = true;
					}

				});
			} catch (Exception e) {

			}
		} else{
			DebugLog.log(TAG + "seek command is processing, wait for status update callback.");
		}
	}

	/**
	 * The session volume gets volume/100, so a 0 to 100 input becomes 0.0 to 1.0. The stream
	 * volume gets the same scaled value.
	 */
	public void setVolume(double volume) {
		DebugLog.log(TAG + "setVolume() volume:" + volume);
		checkRemoteComponent();
		if (!isConnected()) {
			DebugLog.log(TAG + "Trying to setVolume but client is not connect");
			return;
		}
		try {
			if (mCastSession != null) {
				// CastSession.setVolume changes the device volume and throws IOException on
				// failure, which is only logged; an IllegalStateException shows the volume error
				// with its message.
				mCastSession.setVolume(volume/100);
			}
			mRemoteMediaClient.setStreamVolume(volume/100, null);
		} catch (IOException e) {
			DebugLog.logE(TAG + "Unable to change volume e:" + e);
		} catch (IllegalStateException e) {

			showErrorDialog(e.getMessage(), STATUS_FAILURE, OPERATION_VOLUME);
		}
	}

	/**
	 * Reads the session volume whenever a session object exists, even when not connected; any
	 * failure leaves 0.0.
	 */
	public final double getDeviceVolume() {
		double volume = 0.0;
		try {
			if (isConnected() || mCastSession != null) {
				volume = mCastSession.getVolume();
			}
		} catch(Exception e) {
			DebugLog.log(e);
		}
		return volume;
	}

	/**
	 * Any pending timer is cancelled first so enabling twice does not leave two timers. Seconds
	 * become milliseconds, e.g. 5 gives 5000, and the timer only starts when enabled with a
	 * positive delay.
	 */
	public void enableSlideShow(boolean isEnableSlideShow, int seconds, CastOperationResultCallback castOperationResultCallback) {
		cancelSlideShowTimer();
		mIsEnableSlideShow = isEnableSlideShow;
		mSlideShowResultCallback = castOperationResultCallback;

		if(mIsEnableSlideShow == false) {
			mSlideShowTransitionTime = 0;
		} else {
			mSlideShowTransitionTime = (int)TimeUnit.SECONDS.toMillis(seconds);
		}
		if(mIsEnableSlideShow && mSlideShowTransitionTime > 0) {
			startSlideShowTimer();
		}
	}

	/**
	 * Posts the runnable once per call; jump and updateNowPlayingItem call it again after each
	 * reload so the slide show keeps going.
	 */
	private void startSlideShowTimer() {
		DebugLog.log("startSlideShowTimer transition time: " + mSlideShowTransitionTime);
		if (mSlideShowTransitionTime > 0) {
			DebugLog.log("startSlideShowTimer postDelayed");
			if(mSlideShowRunnable == null){
				mSlideShowRunnable = new SlideShowRunnable();
			}

			mSlideShowHandler.postDelayed(mSlideShowRunnable, mSlideShowTransitionTime);
		}
	}

	private void cancelSlideShowTimer() {
		DebugLog.log("cancelSlideShowTimer()");
		mSlideShowHandler.removeCallbacks(mSlideShowRunnable);
	}

	/**
	 * Each tick polls the player state, updates the seek bar unless seeking, and schedules the
	 * next tick; startRefreshTimer cancels first, so at most one tick is queued.
	 */
	private Runnable mRefreshRunnable = new Runnable() {
		@Override
		public void run() {
			updatePlayerStatus();

			if (!mSeeking) {
				refreshSeekBarStatus();
			}
			startRefreshTimer();
		}
	};

	/**
	 * Skipped while buffering, while disconnected or when the duration is 0. Millisecond values
	 * are cast to int, which holds about 24 days.
	 */
	private void refreshSeekBarStatus() {
		if (mPlaybackState == PLAYER_STATE_BUFFERING) {
			return;
		}
		if (!isConnected()) {
			return;
		}
		int mediaDuration = (int) getMediaDuration();
		if (mediaDuration > 0) {
			try {
				int currentPosition = (int) getCurrentMediaPosition();
				synchronized (mMediaConsumers) {
					for (MediaCastListenerImpl listener : mMediaConsumers) {
						try {
							listener.updateSeekbar(currentPosition, mediaDuration);
						} catch (Exception e) {
							DebugLog.log(TAG + "updateSeekbar(): Failed to inform" + e);
						}
					}
				}
			} catch (Exception e) {
				DebugLog.log(TAG + "Failed to get current media position e:" + e);
			}
		}
	}

	/**
	 * Polls the receiver status and maps its playing, paused, buffering and idle states to the
	 * local constants; any other state keeps the previous value. Listeners get updateMediaStatus
	 * on every tick, changed or not.
	 */
	private void updatePlayerStatus() {
		if (!checkRemoteMediaPlayerAvailable()) {
			return;
		}

		// mSelectedMedia is set by loadMedia, startSyncPlaylist and the reload results; until then
		// the poll does nothing.
		if (mSelectedMedia == null) {
			DebugLog.log(TAG + "media content is null, so will not proceed");
			return;
		}

		MediaStatus mediaStatus = mRemoteMediaClient.getMediaStatus();
		if (mediaStatus == null) {
			DebugLog.log(TAG + "mediaStatus is null, so will not proceed");
			return;
		}

		int state = mediaStatus.getPlayerState();
		switch (state) {
			case MediaStatus.PLAYER_STATE_PLAYING:
				if(mPlaybackState != PLAYER_STATE_PLAYING){
					mPlaybackState = PLAYER_STATE_PLAYING;
				}
				break;
			case MediaStatus.PLAYER_STATE_PAUSED:
				if(mPlaybackState != PLAYER_STATE_PAUSED){
					mPlaybackState = PLAYER_STATE_PAUSED;
				}
				break;
			case MediaStatus.PLAYER_STATE_BUFFERING:
				if (mPlaybackState != PLAYER_STATE_BUFFERING) {
					mPlaybackState = PLAYER_STATE_BUFFERING;
				}
				break;
			case MediaStatus.PLAYER_STATE_IDLE:
				if (mPlaybackState != PLAYER_STATE_IDLE){
					mPlaybackState = PLAYER_STATE_IDLE;
				}
				break;
		}

		synchronized(mMediaConsumers) {
			for (MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					listener.updateMediaStatus(mPlaybackState);
				} catch(Exception e) {
					DebugLog.log(TAG + "updateMediaStatus(): Failed to inform" + e);
				}
			}
		}
	}

	/**
	 * Stores the raw receiver state, opens the gate for any state other than idle or loading,
	 * notifies listeners and then runs the content-change check. A missing status sets the state
	 * to none and skips the rest.
	 */
	private void onRemoteMediaPlayerStatusUpdated() {
		DebugLog.log(TAG+ "onRemoteMediaPlayerStatusUpdated() reached");
		RemoteMediaClient player = mRemoteMediaClient;
		if (player == null) {
			DebugLog.log(TAG+ "RemoteMediaPlayer is null, so will not proceed");
			return;
		}

		if (player.getMediaStatus() == null) {
			DebugLog.log(TAG+ "RemoteMediaPlayer.getMediaStatus() is null, so will not proceed");
			mPlaybackState = PLAYER_STATE_NONE;
			return;
		}

		mPlaybackState = player.getMediaStatus().getPlayerState();
		switch (mPlaybackState) {
			case MediaStatus.PLAYER_STATE_IDLE:
			case MediaStatus.PLAYER_STATE_LOADING:
				break;
			default:
				mOperationReady = true;
				break;
		}

		synchronized(mMediaConsumers) {
			for (MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					listener.onRemoteMediaPlayerStatusUpdated(mPlaybackState);
				} catch(Exception e) {
					DebugLog.log(TAG + "onRemoteMediaPlayerStatusUpdated(): Failed to inform" + e);
				}
			}
		}

		onRemoteMediaPlayerMetadataUpdated();
	}

	/**
	 * Checks whether the remote content changed and notifies the listeners of the result.
	 */
	private void onRemoteMediaPlayerMetadataUpdated() {
		DebugLog.log(TAG+ "onRemoteMediaPlayerMetadataUpdated() reached");


		// The Handler is created on the calling thread's looper, so the result reaches listeners
		// later as a message on that thread, not inside this call.
		isContentChanged(new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				synchronized(mMediaConsumers) {
					for (MediaCastListenerImpl listener : mMediaConsumers) {
						try {
							listener.onRemoteMediaPlayerMetadataUpdated((Integer)msg.obj);
						} catch(Exception e) {
							DebugLog.log(TAG + "onRemoteMediaPlayerMetadataUpdated(): Failed to inform" + e);
						}
					}
					return true;
				}
			}
		}));
	}

	/**
	 * Compares the uuid, package name and unique id of the local and receiver metadata and sends
	 * the result to resultHandler. Fields stay empty strings when media or metadata is missing on
	 * that side. For an owner-app change the receiver media becomes the local selection and
	 * neighbours are rebuilt before the message goes out, so the return value can come before the
	 * message.
	 */
	private int isContentChanged(final Handler resultHandler) {
		String currentUUID = "";
		String remoteUUID = "";
		String currentAppPackageName = "";
		String remoteAppPackageName = "";
		String currentUniqueId = "";
		String remoteUniqueId = "";
		MediaMetadata metadata = null;
		if(mSelectedMedia != null){

			DebugLog.log(TAG + "onMetadataUpdated local media contentId:" + mSelectedMedia.getContentId());
			metadata = mSelectedMedia.getMetadata();
			if (metadata != null) {
				DebugLog.log(TAG + "onMetadataUpdated local media title:" + metadata.getString(MediaMetadata.KEY_TITLE));

				currentUniqueId = metadata.getString("uniqueID");
				DebugLog.log(TAG + "onMetadataUpdated local media uniqueID:" + currentUniqueId);

				currentAppPackageName = metadata.getString("appPackageName");
				DebugLog.log(TAG + "onMetadataUpdated local media appPackageName:" + currentAppPackageName);

				currentUUID = metadata.getString("uuid");
				DebugLog.log(TAG + "onMetadataUpdated local media currentUuid:" + currentUUID);
				DebugLog.log(TAG + "===================================onMetadataUpdated local================================================");
			}
		}


		final MediaInfo remoteMediaInfo = getRemoteMediaInformation();
		if(remoteMediaInfo != null) {
			String contentId = remoteMediaInfo.getContentId();
			DebugLog.log(TAG + "onMetadataUpdated remote media contentId:" + contentId);
			metadata = remoteMediaInfo.getMetadata();

			if (metadata != null) {
				DebugLog.log(TAG + "onMetadataUpdated remote media title:" + metadata.getString(MediaMetadata.KEY_TITLE));
				remoteUniqueId = metadata.getString("uniqueID");
				DebugLog.log(TAG + "onMetadataUpdated remote media uniqueID:" + remoteUniqueId);

				remoteAppPackageName = metadata.getString("appPackageName");
				DebugLog.log(TAG + "onMetadataUpdated remote media appPackageName:" + remoteAppPackageName);

				remoteUUID = metadata.getString("uuid");
				DebugLog.log(TAG+ "onMetadataUpdated remote media remoteUuid:" + remoteUUID);

				// The queue loops below only log item ids and the current item's position; no
				// result is kept.
				List<MediaQueueItem> queueItems = mRemoteMediaClient.getMediaStatus().getQueueItems();
				if(queueItems != null) {
					for(int i = 0; i < queueItems.size(); i++) {
						DebugLog.log(TAG + "onMetadataUpdated remote media queueItems index: " + i + " id: " + queueItems.get(i).getItemId());
					}

					if(mRemoteMediaClient.getCurrentItem() != null) {
						for(int i = 0; i < queueItems.size(); i++) {
							if(queueItems.get(i).getItemId() == mRemoteMediaClient.getCurrentItem().getItemId()) {
								DebugLog.log(TAG + "onMetadataUpdated remote media queueItems match index: " + i + " match id: " + queueItems.get(i).getItemId());
								break;
							}
						}
					}

				}

				DebugLog.log(TAG + "===================================onMetadataUpdated remote===============================================");
			}
		}

		final Message msg = Message.obtain();
		// An empty remote uuid, for example with no receiver media, counts as no change.
		if(currentUUID.equals(remoteUUID) || TextUtils.isEmpty(remoteUUID)){
			DebugLog.log(TAG + "onMetadataUpdated: CONTENT_CHANGE_NONE");
			msg.obj = CONTENT_CHANGE_NONE;
			resultHandler.sendMessage(msg);
			return  CONTENT_CHANGE_NONE;
		}

		// Checked in order, package name first and then unique id: the same package with different
		// unique ids gives CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE.
		if(!currentAppPackageName.equals(remoteAppPackageName)){
			DebugLog.log(TAG + "onMetadataUpdated: CONTENT_CHANGE_BY_OTHER_APP");
			msg.obj = CONTENT_CHANGE_BY_OTHER_APP;
			resultHandler.sendMessage(msg);
			return CONTENT_CHANGE_BY_OTHER_APP;
		} else if(!currentUniqueId.equals(remoteUniqueId)){
			DebugLog.log(TAG + "onMetadataUpdated: CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE");
			msg.obj = CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE;
			resultHandler.sendMessage(msg);
			return CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE;
		}
		DebugLog.log(TAG+ "onMetadataUpdated: CONTENT_CHANGE_BY_OWNER_APP");
		DebugLog.log(TAG+ "onMetadataUpdated: CONTENT_CHANGE_BY_OWNER_APP getPlayerState: " + getPlayerState());

		// update current selected media item
		mSelectedMedia = remoteMediaInfo;

		// the now playing item was removed manually, so no items are appended here
		if(mIsManualDeleteNowPlayingItem) {
			mIsManualDeleteNowPlayingItem = false;
			msg.obj = CONTENT_CHANGE_BY_OWNER_APP;
			resultHandler.sendMessage(msg);

		} else {
			// The message is sent only when contentChangedAppendItems calls back; it returns early
			// without calling back when the gate is closed or no new index is found, and then
			// listeners get no message for this change.
			contentChangedAppendItems(new CastOperationResultCallback() {
				@Override
				public void onResult(boolean isSuccess) {
					msg.obj = CONTENT_CHANGE_BY_OWNER_APP;
					resultHandler.sendMessage(msg);
					if(mNeedResumeSlideShow) {
						startSlideShowTimer();
					}
				}
			});
		}

		return CONTENT_CHANGE_BY_OWNER_APP;
	}

	/**
	 * Works out which item the receiver moved to from the size of its queue and where its current
	 * item sits, then rebuilds the neighbours there. With two items and the second playing it
	 * takes the next playable after the stored index; with the first playing, the previous one;
	 * with three items it takes the next one. For stored index 4 and a three-item queue the search
	 * starts at 5.
	 */
	private void contentChangedAppendItems( final CastOperationResultCallback castOperationResultCallback) {
		if( mOperationReady == false) {
			return;
		}
		try {
			int nowPlayingIndex = getNowPlayingCastItemIndex();
			DebugLog.log(TAG + "contentChangedAppendItems(): nowPlayingIndex: " + nowPlayingIndex);
			ArrayList<CastMediaItem> dataSet = mQueueDataProvider.getPlaylistItemFromDB();
			MediaStatus mediaStatus = mRemoteMediaClient.getMediaStatus();
			List<MediaQueueItem> queueItems = mediaStatus.getQueueItems();
			int updateIndex = -1;
			if(queueItems.size() == 2) {
				if(mRemoteMediaClient.getCurrentItem() == null){
					return;
				}
				int currentItemId = mRemoteMediaClient.getCurrentItem().getItemId();
				if(queueItems.get(1).getItemId() == currentItemId) {
					// item 2 is now playing
					for(int i = nowPlayingIndex + 1; i < dataSet.size(); i++) {
						if(CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
							updateIndex = i;
							break;
						}
					}
				} else if(queueItems.get(0).getItemId() == currentItemId) {
					// item 1 is now playing
					for(int i = nowPlayingIndex - 1; i >= 0; i--) {
						if(CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
							updateIndex = i;
							break;
						}
					}
				}

				DebugLog.log(TAG + "contentChangedAppendItems() item 2 next: update now index: " + updateIndex);
			} else if(queueItems.size() == 3) {
				for(int i = nowPlayingIndex + 1; i < dataSet.size(); i++) {
					if(CastUtils.isSupportFormat(dataSet.get(i).getMimeType())) {
						updateIndex = i;
						break;
					}
				}
				DebugLog.log(TAG + "contentChangedAppendItems() item 3 next: update now index: " + updateIndex);
			}

			// No playable item in that direction leaves everything unchanged and calls no
			// callback.
			if(updateIndex >= 0 && updateIndex < dataSet.size()) {
				appendPrevNextItem(updateIndex, castOperationResultCallback);
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	/**
	 * Returns <code>true</code> if there is a connected device and a valid media session is active.
	 *
	 * @return <code>true</code> if there is a connected device and a valid media session is active, <code>false</code> otherwise.
	 */
	public boolean isConnected() {
		// Also refreshes the session and client through checkRemoteComponent, which is why many
		// commands call it before using mRemoteMediaClient.
		if(supportCast){
			checkRemoteComponent();


			if (mCastSession != null && mCastSession.isConnected()) {
				return true;
			}
		}
		DebugLog.log(TAG+ "isConnected: false");
		return false;
	}

	/**
	 * Returns {@code true} if the cast session is connecting.
	 *
	 * @return {@code true} if the cast session is connecting.
	 */
	public boolean isConnecting() {
		if (supportCast) {
			checkRemoteComponent();


			if (mCastSession != null && mCastSession.isConnecting()) {
				DebugLog.log(TAG+ "isConnecting: true");
				return true;
			}

			DebugLog.log(TAG+ "isConnecting: false");
		}
		return false;
	}

	/**
	 * Check the connection status.
	 */
	public boolean isApplicationConnected() {

		// Re-reads the current session on each call and reports true for any session the manager
		// returns, without checking isConnected.
		if(supportCast){
			if (mCastContext != null) {
				mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
			}
		}
		if (mCastSession == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * endCurrentSession(true) also asks the receiver to stop the application, and the session
	 * listener then receives onSessionEnded. Failures are only logged.
	 */
	public void disconnect() {
		try {
			if (isConnected()) {
				checkRemoteComponent();
				if (mCastContext != null && mCastContext.getSessionManager() != null) {
					mCastContext.getSessionManager().endCurrentSession(true);
				}
			}
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	private boolean checkRemoteMediaPlayerAvailable() {
		if (mRemoteMediaClient == null) {
			return false;
		}
		return true;
	}

	/**
	 * Runs a full poll first, so calling it also notifies listeners of the state.
	 */
	public final int getPlayerState() {
		updatePlayerStatus();
		DebugLog.log("getPlayerState: " + mPlaybackState);
		return mPlaybackState;
	}

	/**
	 * Initialized and starts the refresh timer.
	 *
	 * @see #cancelRefreshTimer()
	 */
	public void startRefreshTimer() {
		// Cancelling first keeps a single pending tick even when called repeatedly.
		cancelRefreshTimer();
		if (mHandler != null) {
			mHandler.postDelayed(mRefreshRunnable, REFRESH_INTERVAL_MS);
		}
	}

	/**
	 * Cancels the seek bar refresh timer.
	 *
	 * @see #startRefreshTimer()
	 */
	public void cancelRefreshTimer() {
		// removeCallbacksAndMessages(null) also drops every other runnable posted to mHandler,
		// including pending connection callbacks.
		if (mHandler != null) {
			mHandler.removeCallbacks(mRefreshRunnable);
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	public String getConnectDeviceName() {
		return SELECT_DEVICE_NAME;
	}

	/**
	 * Stored under mDestroyOnDisconnect and read when a route is unselected.
	 */
	public final void setStopOnDisconnect(boolean mStopOnDisconnect) {
		this.mDestroyOnDisconnect = mStopOnDisconnect;
	}

	/**
	 * Replaces the working list with this single item; contentType is not used here.
	 */
	public void setPlayMediaContent(CastMediaItem mediaContent, int contentType) {
		if (null == mCastMediaItemList) {
			mCastMediaItemList = new ArrayList<CastMediaItem>();
		} else {
			mCastMediaItemList.clear();
		}
		mCastMediaItemList.add(mediaContent);
	}

	/**
	 * A null or empty list leaves the previous working list in place.
	 */
	public void setPlayMediaContentList(ArrayList<CastMediaItem> mediaContents) {
		if (null != mediaContents && mediaContents.size() > 0) {
			if (null == mCastMediaItemList) {
				mCastMediaItemList = new ArrayList<CastMediaItem>();
			} else {
				mCastMediaItemList.clear();
			}
			mCastMediaItemList.addAll(mediaContents);
		}
	}

	public void setMediaDuration(long playTime) {
		mMediaTotalDuration = playTime;
	}

	public void setStreamingTime(long streamingTime) {
		mStreamingTime = streamingTime;
	}

	/**
	 * Stream duration in milliseconds, or 0 without a connection or client.
	 */
	public long getMediaDuration() {
		if (!isConnected()) {
			return 0;
		}
		if (!checkRemoteMediaPlayerAvailable()) {
			return 0;
		}
		
		return mRemoteMediaClient.getStreamDuration();
	}

	public long getCurrentMediaPosition() {
		if (!isConnected()) {
			return 0;
		}
		if (!checkRemoteMediaPlayerAvailable()) {
			return 0;
		}
		return mRemoteMediaClient.getApproximateStreamPosition();
	}

	public MediaInfo getRemoteMediaInformation() {
		if (!isConnected()) {
			return null;
		}
		if (!checkRemoteMediaPlayerAvailable()) {
			return null;
		}
		return mRemoteMediaClient.getMediaInfo();
	}

	/**
	 * Reads the state cached by the last poll or status update, not the receiver.
	 */
	public boolean isRemoteMoviePlaying() {
		if (!isConnected()) {
			return false;
		}
		return mPlaybackState == PLAYER_STATE_PLAYING;
	}

	public boolean isRemoteMovieIdle() {
		if (!isConnected()) {
			return false;
		}
		return mPlaybackState == PLAYER_STATE_IDLE;
	}

	public final RemoteMediaClient getRemoteMediaPlayer() {
		return mRemoteMediaClient;
	}

	public void updateFailControl(boolean failControl) {
		mHandleErrorDialogByApp = failControl;
	}

	/**
	 * Reopens the command gate, notifies every listener of the failure and, unless the app handles
	 * errors itself, shows a dialog on the UI thread. The dialog path casts the context to
	 * Activity, so a non-Activity context throws there.
	 */
	private void showErrorDialog(String message, final int statusCode, final int op) {
		mOperationReady = true;
		synchronized(mMediaConsumers) {
			for (MediaCastListenerImpl listener : mMediaConsumers) {
				try {
					listener.onFailed(message, statusCode, op);
				} catch(Exception e) {
					DebugLog.log(TAG + "showErrorDialog(): Failed to inform" + e);
				}
			}
		}
		// No dialog without a context.
		if(!mHandleErrorDialogByApp && mContext != null) {
			final String errorString = message;
			((Activity)mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						Context applicationContext = mContext;
						AlertDialog.Builder builder = new AlertDialog.Builder(applicationContext);
						builder.setTitle(R.string.error);
						builder.setMessage(errorString);
						builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog dialog = builder.create();
						if(applicationContext instanceof Activity){
							dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
						}else{
							dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
						}
						dialog.show();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Attached only to a connected session; otherwise the listener is dropped silently.
	 */
	public void addCastListener(Cast.Listener listener) {
		if (mCastSession != null && mCastSession.isConnected()) {
			mCastSession.addCastListener(listener);
		}
	}

	public void removeCastListener(Cast.Listener listener) {
		if (mCastSession != null && mCastSession.isConnected()) {
			mCastSession.removeCastListener(listener);
		}
	}

	/**
	 * Reads the static count kept by CastMediaRouterCallback, reset when the UI becomes visible.
	 */
	public int getRouteCount() {
		return CastMediaRouterCallback.getRounterCount();
	}

	public MediaInfo getSelectedMedia(){
		return mSelectedMedia;
	}

	/**
	 * The set ignores a listener added twice; the method also locks the manager, so adds and
	 * removes run one at a time.
	 */
	public synchronized void setCastListener(MediaCastListenerImpl mediaCastListenerImpl) {
		DebugLog.log(TAG + "setCastListener");
		if (mediaCastListenerImpl != null) {
			synchronized (mMediaConsumers)
			{
				mMediaConsumers.add(mediaCastListenerImpl);
			}
			DebugLog.log(TAG + "Successfully added the new CastConsumer, now listener size:" + mMediaConsumers.size());
		}
	}

	public synchronized void removeCastListener(MediaCastListenerImpl mediaCastListenerImpl) {
		DebugLog.log(TAG + "removeCastListener");
		if (mediaCastListenerImpl != null) {
			synchronized (mMediaConsumers)
			{
				mMediaConsumers.remove(mediaCastListenerImpl);
			}
			DebugLog.log(TAG + "Successfully remove CastConsumer, now listener size:" + mMediaConsumers.size());
		}
	}

	/**
	 * Shared by every skipped or unsupported item, using the load-failure text.
	 */
	private void showSkipUnSupportFormatToast(){
		Toast.makeText(mContext, R.string.failed_to_load, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Forwards volume and application changes from the Cast session to the registered listeners.
	 */
	private class CastListener extends Cast.Listener {

		@Override
		public void onVolumeChanged() {
			final double volume = getDeviceVolume();
			DebugLog.log(TAG + "onVolumeChanged() volume:" + volume);
			synchronized(mMediaConsumers) {
				for (MediaCastListenerImpl listener : mMediaConsumers) {
					try {
						listener.onVolumeChanged(volume);
					} catch(Exception e) {
						DebugLog.log(TAG + "onVolumeChanged(): Failed to inform" + e);
					}
				}
			}
		}

		@Override
		public void onApplicationStatusChanged() {
			DebugLog.log(TAG + "onApplicationStatusChanged");
			// Nothing happens without an API client.
			if (Cast.CastApi == null || mApiClient == null) {
				return;
			}
			try {
				String status = Cast.CastApi.getApplicationStatus(mApiClient);

				DebugLog.log(TAG + "onApplicationStatusChanged; status=" + status);
				synchronized(mMediaConsumers) {
					for (MediaCastListenerImpl listener : mMediaConsumers) {
						try {
							listener.onApplicationStatusChanged();
						} catch(Exception e) {
							DebugLog.log(TAG + "onApplicationStatusChanged(): Failed to inform" + e);
						}
					}
				}
			}
			catch (IllegalStateException e) {
				DebugLog.log(TAG + "error IllegalStateException status:" + e);
			}
			catch (NullPointerException e) {
				DebugLog.log(TAG + "error null pointer:" + e);
			}
		}

		@Override
		public void onApplicationDisconnected(int statusCode) {
			DebugLog.log(TAG + "onApplicationDisconnected: statusCode=" + statusCode);
			synchronized(mMediaConsumers) {
				for (MediaCastListenerImpl listener : mMediaConsumers) {
					try {
						listener.onApplicationDisconnected(statusCode);
					} catch(Exception e) {
						DebugLog.log(TAG + "onApplicationDisconnected(): Failed to inform" + e);
					}
				}
			}

			// After listeners hear the disconnect, routing goes back to the local device.
			if (mMediaRouter != null) {
				mMediaRouter.selectRoute(mMediaRouter.getDefaultRoute());
			}
		}
	}

	/**
	 * Both callbacks post their work to the main-looper handler. onConnected acts only after a
	 * suspension: if the hint says the receiver app stopped, local state is cleared; otherwise the
	 * player is attached again, listeners are notified and the poll restarts.
	 */
	private class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {

		@Override
		public void onConnected(final Bundle hint) {
			DebugLog.log(TAG + "ConnectionCallbacks.onConnected");
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (mWaitingForReconnect) {
						mWaitingForReconnect = false;
						if(hint != null && hint.getBoolean(Cast.EXTRA_APP_NO_LONGER_RUNNING)) {
							DebugLog.log(TAG + "App is no longer running");
							detachMediaPlayer();
							mAppMetadata = null;
							clearMediaState();
							cancelRefreshTimer();

						} else {
							attachMediaPlayer();
							requestMediaStatus();
							startRefreshTimer();
						}
					}
				}
			});
		}

		@Override
		public void onConnectionSuspended(int cause) {
			DebugLog.log(TAG + "ConnectionCallbacks.onConnectionSuspended");
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					// Marks a reconnect as pending so the next onConnected restores the player.
					mWaitingForReconnect = true;
					cancelRefreshTimer();
					detachMediaPlayer();
				}
			});
		}
	}

	/**
	 * A Play Services update error shows the standard update dialog with request code 1 when the
	 * context is an Activity; any other error clears the state and shows the no-device error on
	 * the main thread.
	 */
	private class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

		@Override
		public void onConnectionFailed(ConnectionResult result) {
			DebugLog.log(TAG + "onConnectionFailed");

			if(result.getErrorCode() == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
				clearMediaState();
				cancelRefreshTimer();
				if (mContext instanceof Activity) {
					GoogleApiAvailability.getInstance().getErrorDialog((Activity)mContext, result.getErrorCode(), 1).show();
				} else {
					DebugLog.log("onConnectionFailed - mContext is null or not Activity");
				}
				return;
			}

			mHandler.post(new Runnable() {
				@Override
				public void run() {
					clearMediaState();
					cancelRefreshTimer();

					showErrorDialog(mContext.getString(R.string.error_no_device_connection), STATUS_FAILURE, OPERATION_CHROMECAST_CONNECTION);
				}
			});

		}
	}

	/**
	 * Every provider queue change runs attachMediaPlayer, which checks for finished playback and
	 * drives the status and content-change path.
	 */
	private class MyQueueDataProviderDataChanged implements QueueDataProvider.OnQueueDataChangedListener {
		@Override
		public void onQueueDataChanged() {
			DebugLog.log(TAG + "onQueueDataChanged");
			attachMediaPlayer();
		}

		@Override
		public void onQueueDataPreloadStatusUpdated() {
			DebugLog.log(TAG + "onQueueDataPreloadStatusUpdated");
		}
	}

	/**
	 * Fires after the transition delay: at the last stored item it stops; otherwise an item with
	 * media type 4 advances through next(null), and any other type stops the timer and sets
	 * mNeedResumeSlideShow. The timer is not posted again here; jump's result restarts it.
	 */
	private class SlideShowRunnable implements Runnable {
		@Override
		public void run() {
			mNeedResumeSlideShow = false;
			// advance to the next photo when the transition time is over
			if(mSelectedMedia != null) {
				int mediaType = mSelectedMedia.getMetadata().getInt("mediaType");
				DebugLog.log("SlideShowRunnable media type: " + mediaType);

				if(getNowPlayingCastItemIndex() == mQueueDataProvider.getPlaylistCountFromDB() - 1) {
					cancelSlideShowTimer();
				} else {
					if(mediaType == 4) {
						DebugLog.log("SlideShowRunnable next()");
						next(null);
					} else {
						mNeedResumeSlideShow = true;
						cancelSlideShowTimer();
					}
				}
			}
		}
	}
}
