/*
 * Coordinates playback of one MediaPlayListV2 through a single active PlayCtrl chosen by play
 * mode: device, Chromecast or multizone (DMC). Each controller is created lazily and cached per
 * mode. An Otto Bus owned by this singleton carries PlayerUIEvent, ModeChangeResponse and
 * UIResponseEvent to the manager's own subscribers, which turn them into controller calls and post
 * PlayListChangeEvent and UIRequestEvent back out. Playing a list goes through prepareToPlay,
 * which hands the list and index to the controller and enters a waiting state. A matching
 * ModeChangeResponse then runs doReadyToPlay, which publishes the list, jumps to the index and
 * marks the manager ready. Cast and multizone listeners call switchPlayMode, which saves the
 * current index, stops and resets the old controller and re-prepares the list on the new one,
 * while extra list pages load on a background handler thread.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.android.gms.cast.CastDevice;
import com.zendavel.chromecast.ChromeCastManager;
import com.zendavel.chromecast.MediaCastListenerImpl;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.QphotoApplication;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.ChromecastControllerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.DevicePlayController;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.DmcControllerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.controller.PlayCtrl;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayListChangeEventForStack;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayerUIEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2;
import com.zendavel.mobile.qumagie.multizone.MultiZoneUtil;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageDataLoader;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_ABI_Helper;
import com.lanmetro.debugtools.DebugLog;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Implements both controller callbacks so every controller it builds can ask for a new list to be
 * played and fetch the attached activity from this same object.
 */
public class MediaPlayerManagerV2ForStack implements PlayCtrl.IContentChangeCallback, PlayCtrl.IActivityContextCallback {
    private static final String TAG = "MediaPlayerManagerV2ForStack";
    /**
     * Created lazily by getInstance and cleared by releaseSource, so the next getInstance builds a
     * fresh manager with a new Bus and empty controller cache.
     */
    private static MediaPlayerManagerV2ForStack mInstance = null;

    private Context mContext = null;
    /**
     * Background thread used only by runOnAsyncThread, which runs the page-loading runnables
     * started for more list content.
     */
    private QCL_EasyHandlerThread mHandlerThread = null;
    /**
     * Bound to the main looper; the cast listener callbacks post through it so mode switches and
     * the resulting UI events run on the main thread.
     */
    private Handler mUiHandler = null;

    //manage 3 controller state(local/chromeCast/Dmc)
    // user can switch state when playing, only one controller drive at the same time.
    //-----------------------------------------------------------------------------------------------//
    //-----             video Cast Manager
    //-----------------------------------------------------------------------------------------------//
    protected MediaCastListenerImpl mMediaPlayManagerCastListener = new MediaCastListenerImpl() {
        @Override
        public void onDeviceConnected(final CastDevice device) {
            // Connecting only stops whatever is playing; the mode itself changes later, in
            // onRemoteMediaInvoke.
            if (mCtrl != null) {
                mCtrl.stop();
            }
        }

        @Override
        public void onRemoteMediaInvoke() {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The switch and the refresh request (code 6) run together on the main thread,
                    // so subscribers see the request after the new controller is already in place.
                    switchPlayMode(PlayMode.PLAY_TO_CHROMECAST);
                    postEvent(new PlayCtrl.UIRequestEvent(6, null));
                }
            });
        }

        @Override
        public void onDeviceDisconnected() {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // A lost cast device returns playback to the local device, with the same
                    // refresh request as on connect.
                    switchPlayMode(PlayMode.PLAY_TO_DEVICE);
                    postEvent(new PlayCtrl.UIRequestEvent(6, null));
                }
            });
        }
    };

    // play mode
    private int mPlayTo = PlayMode.PLAY_TO_DEVICE;

    //state
    private int mState = STATE_NONE;

    //ui content
    private MiniPlayerViewStateCtrl mMiniPlayerUi = null;

    //Player Controller
    private PlayCtrl mCtrl = null;
    private int mIdx = -1;                // index to play
    /**
     * The list currently shown and handed to the active controller; null means nothing is
     * prepared, and many paths then post the empty-list event with index -1.
     */
    private MediaPlayListV2 mPlayList = null;
    /**
     * Holds the device-mode list while a multizone list is in use; switchPlayMode puts it back
     * only when returning to device mode with mPlayList still null.
     */
    private MediaPlayListV2 mLocalCachePlayList = null; // local copy for transaction

    //notification
    private Bus mBus = null;

    /**
     * Immutable pair of a play mode and an arbitrary payload.
     */
    public static class RequestPlayModeForStack {
        public final int playMode;
        public final Object object;

        public RequestPlayModeForStack(int playMode, Object object) {
            this.playMode = playMode;
            this.object = object;
        }
    }
    /**
     * One controller per play mode, filled by acquireController; a controller is reused whenever
     * its mode is selected again, so whatever state it keeps survives mode switches.
     */
    private HashMap<Integer, PlayCtrl> mControllers = null;

    ChromeCastManager mChromeCastManager = null;
    ///////////////////////////////////////////////////////////////////
    //          Interface Define
    ///////////////////////////////////////////////////////////////////

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayMode {
        int PLAY_TO_DEVICE = 0;
        int PLAY_TO_CHROMECAST = 1;
        int PLAY_TO_MULTIZONE = 2;
        /**
         * createCtrlByPlayMode has no case for this value and returns null for it.
         */
        int PLAY_TO_NONE = -1;
    }


    /**
     * mState moves from NONE to WAIT in prepareToPlay, to CONFIRM and then READY when a matching
     * ModeChangeResponse arrives, and back to NONE in doPlayerClose.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_WAIT_PLAY_MODE_UI_AVAILABLE = 1;
    private static final int STATE_CONFIRM_PLAY_MODE_AVAILABE = 2;
    private static final int STATE_READY_TO_PLAY = 3;
    private static final int STATE_PLAY_MODE_SWITCHING = 4;

    /**
     * Calls release on the current instance and drops it; subscribers registered on the old bus
     * are not carried over to the Bus of the next instance.
     */
    public static synchronized void releaseSource() {
        mInstance.release();
        mInstance = null;
    }

    /**
     * Resets the controller, the cast connection, both lists and the mode on the existing instance
     * without discarding it.
     */
    public static synchronized void resetState() {
        mInstance.reset();
    }

    private synchronized void release() {

    }

    /**
     * Synchronized so concurrent first calls build only one instance, always from the application
     * context.
     */
    public static synchronized MediaPlayerManagerV2ForStack getInstance() {
        if (mInstance == null) {
            Context context = QphotoApplication.getContext();
            mInstance = new MediaPlayerManagerV2ForStack(context);
        }

        return mInstance;
    }

    /**
     * Builds the bus and registers the manager on it before the cast and multizone listeners are
     * installed, because those listeners post events through this bus.
     */
    private MediaPlayerManagerV2ForStack(Context context) {
        mContext = context.getApplicationContext();
        mUiHandler = new Handler(Looper.getMainLooper());
        mBus = new Bus(ThreadEnforcer.ANY);
        mBus.register(this);
        mHandlerThread = new QCL_EasyHandlerThread();
        mChromeCastManager = QphotoApplication.getCastManager(context);
        mChromeCastManager.updateFailControl(true);
        mChromeCastManager.setCastListener(mMediaPlayManagerCastListener);
        MultiZoneManagerV2.init(mContext);
        MultiZoneManagerV2.getInstance().addListeners(mMultizoneListener);
        mControllers = new HashMap<>();
    }

    /**
     * Queues the task on the handler thread's handler; the task runs there later, not on the
     * caller's thread.
     */
    private void runOnAsyncThread(Runnable task) {
        mHandlerThread.useHandler().post(task);
    }

    /**
     * Leaves mState, mIdx and the cached controllers as they are; only the active controller is
     * reset, and the mode returns to device.
     */
    private synchronized void reset() {
        if (mCtrl != null) {
            mCtrl.reset();
        }

        if (mChromeCastManager != null) {
            mChromeCastManager.disconnect();
        }

        mPlayList = null;
        mLocalCachePlayList = null;
        mPlayTo = PlayMode.PLAY_TO_DEVICE;
    }

    /**
     * A new list may be started only when idle or fully ready, not while a mode confirmation is
     * still pending.
     */
    public boolean playNewListCheck() {
        return (mState == STATE_READY_TO_PLAY || mState == STATE_NONE);
    }

    /**
     * Control requests are accepted only after doReadyToPlay has finished.
     */
    public boolean controlStateCheck() {
        return (mState == STATE_READY_TO_PLAY);
    }


    /**
     * A null argument detaches the listener and notifies the controller but keeps the old
     * mMiniPlayerUi reference, so acquirePlayerAttachedActivity can still return its activity; a
     * non-null argument replaces the reference and registers the listener on it.
     */
    public void setPlayerCtrl(MiniPlayerViewStateCtrl ctrl) {
        if (ctrl == null) {
            if (mMiniPlayerUi != null) {
                mMiniPlayerUi.removeListener(mMiniPlayerViewStateListener);

                // notify controller
                if (mCtrl != null) {
                    mCtrl.onPlayerUIDetached();
                }
            }
        } else {
            mMiniPlayerUi = ctrl;
            mMiniPlayerUi.addListener(mMiniPlayerViewStateListener);
        }
    }

    public PlayCtrl getPlayerCtrl() {
        return mCtrl;
    }

    /**
     * The title stays null in device mode and comes from the cast device name or the focused
     * multizone device otherwise; it is always posted as request 13, null included.
     */
    private void updateRemoteDeviceTittle() {
        String title = null;
        switch (mPlayTo) {
            case PlayMode.PLAY_TO_DEVICE:
                break;
            case PlayMode.PLAY_TO_CHROMECAST:
                if (mChromeCastManager != null) {
                    title = mChromeCastManager.getConnectDeviceName();
                }
                break;
            case PlayMode.PLAY_TO_MULTIZONE:
                title = MultiZoneManagerV2.getInstance().getFocusDevice().getDeviceName();
                break;
        }

        postEvent(new PlayCtrl.UIRequestEvent(13, title));
    }

    //receive notification from IController
    @Override
    public void acquireNewList(PlayCtrl controller, MediaPlayListV2 newList, int index) {
        // A controller asking to play a different list goes through the full prepare cycle,
        // including controller selection and the mode confirmation.
        prepareToPlay(newList, index);
    }

    //////////////////////////////////////////////////
    //IActivityContextCallback
    //////////////////////////////////////////////////
    @Override
    public Context acquirePlayerAttachedActivity() {
        // Returns null when no mini player UI has been attached.
        if (mMiniPlayerUi != null) {
            return mMiniPlayerUi.getActivityContext();
        }
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////////////////
    private void runOnUIThread(Runnable task) {
        // Tasks are dropped if the handler is missing; the constructor always creates it.
        if (mUiHandler != null) {
            mUiHandler.post(task);
        }
    }

    /**
     * Choosing the current mode does nothing, except PLAY_TO_MULTIZONE, which reruns the switch
     * every time so the controller and list are set up again for the newly focused device.
     */
    public void switchPlayMode(@PlayMode int mode) {
        if (mode != mPlayTo || mode == PlayMode.PLAY_TO_MULTIZONE) {
            mPlayTo = mode;
            if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
                // Coming back to device mode recovers the list that showListSwitchDialog stashed
                // before a multizone switch, but only if no other list has taken its place.
                if (mLocalCachePlayList != null && mPlayList == null) {
                    //recover local cache play list
                    mPlayList = mLocalCachePlayList;
                    mLocalCachePlayList = null;
                }
            }

            // mCtrl still points at the old controller here; its index is saved so the new
            // controller resumes at the same item (item 4 on the device becomes
            // prepareToPlay(list, 4) on the cast controller), and a DMC controller first removes
            // its list from the remote device.
            if (mCtrl != null) {
                if (mCtrl.hasPlayList()) {
                    mCtrl.savePlayInfo();
                    mIdx = mCtrl.getCurrentIndex();

                    //release list in dmc
                    if (mCtrl instanceof DmcControllerV2) {
                        ((DmcControllerV2) mCtrl).removePlayListOnDmcDevice();
                    }

                    mCtrl.stop();
                    mCtrl.reset();
                } else {
                    //just stop and release player
                    mCtrl.stop();
                    mCtrl.reset();
                }

                // Re-preparing is done only while the mini player is not in view state 0; that
                // path returns early because prepareToPlay has already selected the new controller
                // and posted the refresh.
                if (mPlayList != null) {
                    if (mMiniPlayerUi != null && !mMiniPlayerUi.isState(0)) {
                        prepareToPlay(mPlayList, mIdx);
                        postEvent(new PlayCtrl.UIRequestEvent(6, null));
                        return;
                    }
                } else if (mMiniPlayerUi != null && !mMiniPlayerUi.isState(0)) {
                    prepareToPlay(null, -1);
                    postEvent(new PlayCtrl.UIRequestEvent(6, null));
                    return;
                }
            }
            // Reached when there was no old controller or the mini player is in state 0, so the
            // new controller is selected without being given the list.
            checkController();
            postEvent(new PlayCtrl.UIRequestEvent(6, null));
        }
    }

    /**
     * The controller is stopped before its list is cleared, and subscribers get the empty-list
     * event with index -1.
     */
    public void clearPlayList() {
        if (mCtrl != null) {
            mCtrl.stop();
            mCtrl.clearPlayList();
        }
        mPlayList = null;
        postEvent(new PlayListChangeEvent(0, null, -1));
    }

    ///////////////////////////////////////////////////////////////////
    //              Resource Creator From Outside
    ///////////////////////////////////////////////////////////////////
    public boolean prepareToPlay(final android.content.Context parent, final MediaPlayListV2 list, final int index) {
        PlayInfo info = list.get(index);
        if (info == null) {
            return false;
        }
        switch (info.type) {
            case 1:
                return prepareToPlay(list, index);
            case 2:
                VideoPlayBackUtilV2.QualitySelectListener listener = new VideoPlayBackUtilV2.QualitySelectListener() {
                    @Override
                    public void OnQualitySelect(int quality, boolean useToAll) {
                        // Applying the choice to all videos gives every type 2 item the chosen
                        // quality, so later remote videos skip the dialog unless that quality is
                        // itself 128.
                        if (useToAll) {
                            //reset default all video to new quality
                            for (PlayInfo info : list.getList()) {
                                if (info.type == 2) {
                                    info.vInfo.quality = quality;
                                }
                            }
                        }
                        prepareToPlay(list, index);
                    }
                };
                if (info.isLocalFile()) {
                    return prepareToPlay(list, index);
                } else {
                    // 128: quality not chosen yet, ask the user
                    if (info.vInfo.quality == 128) {
                        VideoPlayBackUtilV2.showVideoQualitySelectDialog(parent, info, listener);
                    } else {
                        prepareToPlay(list, index);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Runs on the main thread and does nothing without both a controller and a list. It appends
     * the entries, clears the updating flag, sets the page total to the new size and reports mIdx
     * as the current index.
     */
    public void updateMediaPlayList(ArrayList<QCL_MediaEntry> listEntry) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mCtrl != null && mPlayList != null) {
                mPlayList.addContent(listEntry);
                mPlayList.setUpdating(false);
                mPlayList.getPageInfo().setTotalItemNumber(mPlayList.size());
                int currentIdx = mIdx;
                postEvent(new PlayListChangeEvent(2, mPlayList, currentIdx));
                mLoadRunnable = null;
            }
        });
    }

    /**
     * The controller for the current mode is chosen before the list is stored, so setPlayList
     * reaches the right one. A null list only sets mIdx to -1 and leaves the controller's own list
     * alone.
     */
    private boolean prepareToPlay(final MediaPlayListV2 list, final int idx) {
        if (!checkController()) {
            return false;
        }

        mPlayList = list;
        if (mPlayList != null) {
            mIdx = idx;
            mCtrl.setPlayList(mPlayList, mIdx);
        } else {
            mIdx = -1;
        }
        // The response is posted with mode 0 (PLAY_TO_DEVICE), so HandlerPlayModeResponse goes on
        // to doReadyToPlay only in device mode; in other modes the state stays at WAIT until a
        // response carrying the current mode is posted.
        mState = STATE_WAIT_PLAY_MODE_UI_AVAILABLE;

        MediaPlayerManagerV2ForStack.getInstance().postEvent(new ModeChangeResponse(0, null));
        return true;
    }

    public MediaPlayListV2 getPlayList() {
        return mPlayList;
    }

    /**
     * Replaces the stored list only; the controller keeps whatever list it was given before.
     */
    public void setPlayList(MediaPlayListV2 list) {
        mPlayList = list;
    }

    //confirm play state after ui response
    public static class ModeChangeResponse {
        public final int playMode;
        public final Object object;

        public ModeChangeResponse(int playMode, Object object) {
            this.playMode = playMode;
            this.object = object;
        }

    }

    //called on play mode response
    private void doReadyToPlay() {
        if (mPlayList != null) {
            postEvent(new PlayListChangeEventForStack(1, mPlayList, mIdx));
        } else {
            postEvent(new PlayListChangeEventForStack(0, null, -1));
        }

        updateRemoteDeviceTittle();

        mCtrl.jump(mIdx);

        mState = STATE_READY_TO_PLAY;
    }


    /**
     * Swaps mCtrl for the controller of the current mode without stopping or resetting the
     * previous one; callers such as switchPlayMode do that first.
     */
    private boolean checkController() {
        DebugLog.log("[checkController]");
        mCtrl = acquireController(mPlayTo);
        return true;
    }


    /**
     * The DMC list is removed from the remote device only while that controller still holds a
     * list. The pending page load, if any, is cancelled before the state returns to NONE.
     */
    private void doPlayerClose() {
        if (mCtrl instanceof DmcControllerV2 && mCtrl.hasPlayList()) {
            ((DmcControllerV2) mCtrl).removePlayListOnDmcDevice();
        }

        mPlayList = null;
        if (mCtrl != null) {
            mCtrl.reset();
        }

        if (mLoadRunnable != null) {
            mLoadRunnable.cancelTask();
        }
        mState = STATE_NONE;
    }

    /**
     * Switches on the mPlayTo field, and every controller gets this manager as both its content
     * and activity callback; an unmatched mode yields null.
     */
    private PlayCtrl createCtrlByPlayMode(@PlayMode int playMode) {
        switch (mPlayTo) {
            case PlayMode.PLAY_TO_DEVICE:
                return new DevicePlayController(mContext, this, this);
            case PlayMode.PLAY_TO_CHROMECAST:
                return new ChromecastControllerV2(mContext, this, this);
            case PlayMode.PLAY_TO_MULTIZONE:
                return new DmcControllerV2(mContext, this, this);
        }

        return null;
    }

    /**
     * Lazily fills the per-mode cache; a null from createCtrlByPlayMode is stored too, so the next
     * lookup tries to create it again.
     */
    private PlayCtrl acquireController(@PlayMode int playMode) {
        PlayCtrl controller = mControllers.get(playMode);
        if (controller == null) {
            controller = createCtrlByPlayMode(playMode);
            mControllers.put(playMode, controller);
        }
        return controller;
    }

    //check list source and playMode is ok to play
    private boolean checkIsPlayAble(MediaPlayListV2 list) {
        // Only multizone rejects anything: a source of type 1 fails there, device and Chromecast
        // accept every type, and an unknown mode returns false.
        int type = list.getSourceType();
        switch (mPlayTo) {
            case PlayMode.PLAY_TO_DEVICE:
            case PlayMode.PLAY_TO_CHROMECAST:

                return true;
            case PlayMode.PLAY_TO_MULTIZONE:
                if (type == 1) {
                    return false;
                }
                return true;
        }
        return false;
    }

    private void handleLisNotPlayable(int type) {
        // Acts only for a type 1 source in multizone mode and only when an activity is available
        // to host the dialog; otherwise nothing happens.
        if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE && type == 1) {

            if (mMiniPlayerUi != null && mMiniPlayerUi.getActivityContext() != null) {
                MediaPlaybackUtils.showCannotPlayLocalFileWithMultizone_LookPlayerStatus(mMiniPlayerUi.getActivityContext(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // list is not playable, clear it
                                mPlayList = null;
                                // Dropping the list and preparing with null makes subscribers
                                // receive the empty-list event after the confirmation round.
                                prepareToPlay(null, -1);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //user choose to release dmc to local device playing
                                switchPlayMode(PlayMode.PLAY_TO_DEVICE);
                                // The switch back to device runs first, and the multizone state is
                                // reset after it.
                                MultiZoneManagerV2.getInstance().resetState();
                                //refresh player UI, ready to play current item
                                postEvent(new PlayCtrl.UIRequestEvent(6, null));
                            }
                        }
                );
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // State Data Get
    ///////////////////////////////////////////////////////////////////////////////////
    public
    @PlayMode
    int getIndex() {
        // mIdx is -1 when no list is prepared and otherwise the last index set by prepareToPlay, a
        // jump request or switchPlayMode.
        return mIdx;
    }

    ////////////////////////////////////////////////////////////////////////////
    public void postEvent(Object event) {
        // Null events and a missing bus are ignored; the bus was built with ThreadEnforcer.ANY, so
        // posts are accepted from any thread, including the background loader.
        if (mBus != null && event != null) {
            mBus.post(event);
        }
    }

    /**
     * Objects registered here receive the manager's events, such as PlayListChangeEvent and
     * UIRequestEvent, on the thread that posts them.
     */
    public void register(Object obj) {
        if (mBus != null && obj != null) {
            mBus.register(obj);
        }
    }

    public void unRegister(Object obj) {
        if (mBus != null && obj != null) {
            mBus.unregister(obj);
        }
    }

    ////////////////////////////////////////////////////////////////
    //       Dispatch player State
    // Note : if media source is dmc which not local player one,
    //        maybe there is no state to dispatch
    ///////////////////////////////////////////////////////////////
    public PlayStateEvent dispatchPlayerState() {
        // Returns null when no controller has been selected yet.
        if (mCtrl != null) {
            return mCtrl.getCurrentPlayState();
        } else {
            return null;
        }
    }


    /////////////////////////////////////////////////////////////////
    //                Event Mapping
    /////////////////////////////////////////////////////////////////
    // Control Event
    ///////////////////////////////////////////////////////////////
    PSPageDataLoader.LoadDataRunnable mLoadRunnable;

    @Subscribe
    public void HandleControlEvent(PlayerUIEvent event) {
        DebugLog.log("[HandleControlEvent] caller class= " + event.callerClass + ", method= " + event.callerMethod);
        // Without a controller every action is ignored, including close (7) and the list actions
        // that do not use the controller.
        if (mCtrl == null) {
            return;
        }
        switch (event.action) {
            case 1:
                mCtrl.play();
                break;
            case 2:
                mCtrl.pause();
                break;
            case 0:
                mCtrl.stop();
                break;
            case 3:
                mCtrl.prev();
                break;
            case 4:
                mCtrl.next();
                break;
            case 5:
                // jump to index
                try {
                    // mIdx is updated only if the payload unboxes to an int; a bad payload is
                    // swallowed and leaves both mIdx and the controller unchanged.
                    int idx = (int) event.object;
                    mIdx = idx;
                    mCtrl.jump(idx);
                } catch (Exception e) {

                }
                break;
            case 6:
                // seek to position
                int pos = (int) event.object;
                // The seek payload must be an Integer; unlike the jump case it is not guarded.
                mCtrl.seek(pos);
                break;
            case 11:
                // The payload must be a Boolean and is passed straight to release.
                boolean isDeviceClose = (boolean) event.object;
                mCtrl.release(isDeviceClose);
                break;

            ///////////// UI Control Event ///////////////////////
            case 7:
                // Closing clears the list and resets the controller but keeps the current play
                // mode and the cached controllers.
                doPlayerClose();
                break;
            case 66:
                mCtrl.handleOptionDialog(0, (Activity) event.object);
                break;
            case 67:
                mCtrl.handleVolumeDialog((Activity) event.object);
                break;
            case 69:
                // show play list
                if (mPlayList != null) {
                    int index = mCtrl.getCurrentIndex();
                    // The index reported with the list comes from the controller rather than mIdx,
                    // so it reflects prev/next moves made by the controller.
                    postEvent(new PlayListChangeEvent(3, mPlayList, index));
                } else {
                    postEvent(new PlayListChangeEvent(0, null, -1));
                }
                break;
            case 73:
                postEvent(new PlayCtrl.UIRequestEvent(15, null));
                break;
            case 64:
                // Both rotation requests use code 10 and differ only in the sign of the 90
                // payload.
                postEvent(new PlayCtrl.UIRequestEvent(10, 90));
                break;
            case 65:
                postEvent(new PlayCtrl.UIRequestEvent(10, -90));
                break;
            case 74:
                // replace play list
                MediaPlayListV2 playListAdd = (MediaPlayListV2) event.object;
                int currentIndexAdd = mCtrl.getCurrentIndex();
                // Only the manager's reference changes; the controller is not handed the new list.
                // The empty event with index 0 is posted before the new list, using the index read
                // before the swap.
                mPlayList = playListAdd;
                postEvent(new PlayListChangeEvent(0, null, 0));
                postEvent(new PlayListChangeEvent(2, mPlayList, currentIndexAdd));
                break;
            case 70:
                // load more content of the play list
                int itemPosition = Integer.valueOf(event.object.toString());
                int needLoadPage = 0;
                if (mPlayList != null) {
                    needLoadPage = mPlayList.needLoadMore(itemPosition);
                }
                if (mPlayList != null && !mPlayList.isContainFullData() && !mPlayList.isUpdating() && needLoadPage != 0) {
                    QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
                    // When there is no current server the method returns before the loading
                    // event (18) is posted.
                    if (server == null) {
                        return;
                    }
                    postEvent(new PlayCtrl.UIRequestEvent(18, null));
                    // The updating flag is raised before the task is queued so further scroll
                    // events fail the isUpdating check; both loader callbacks lower it again.
                    mPlayList.setUpdating(true);
                    PSPageWrapperEntry info = mPlayList.getPageInfo();
                    info.setPage(needLoadPage);
                    mLoadRunnable = PSPageDataLoader.Companion.getRunnable(mContext, mPlayList.getAllContents(), info, server, new PSPageDataLoader.DataLoadListener() {

                        @Override
                        public void onDataLoadEnd(ArrayList<QCL_MediaEntry> list) {
                            if (mCtrl == null || mPlayList == null) {
                                return;
                            }
                            // Prepending shifts every existing item, so the current index moves by
                            // the inserted count: with index 3 and 20 new items it becomes 23 and
                            // the same item stays current.
                            if (itemPosition == -1) {
                                mPlayList.insertContent(list);
                                mCtrl.setCurrentIndex(mCtrl.getCurrentIndex() + list.size());
                            } else {
                                mPlayList.addContent(list);
                            }
                            // Records the loaded page number and keeps the page list in ascending
                            // order.
                            mPlayList.getPageInfo().getCurrentPages().add(Integer.valueOf(info.getPage()));
                            Collections.sort(mPlayList.getPageInfo().getCurrentPages());
                            mPlayList.setUpdating(false);
                            int currentIndex = mCtrl.getCurrentIndex();
                            postEvent(new PlayListChangeEvent(2, mPlayList, currentIndex));
                            postEvent(new PlayCtrl.UIRequestEvent(19, null));
                            mLoadRunnable = null;
                        }

                        @Override
                        public void onDataNoChange() {
                            // A load with no new data still lowers the updating flag so a later
                            // request can try again.
                            if (mPlayList != null) {
                                mPlayList.setUpdating(false);
                            }
                            mLoadRunnable = null;
                            postEvent(new PlayCtrl.UIRequestEvent(19, null));
                        }
                    });
                    // The runnable runs on the background handler thread; the stored reference
                    // lets doPlayerClose cancel it.
                    runOnAsyncThread(mLoadRunnable);
                }
                break;
            case 71:
                // remove item from play list
                if (mPlayList != null) {
                    // Only the first matching uid is removed from the id list, then the item
                    // itself. The reported index is clamped to the new end: removing index 4 from
                    // 5 items leaves 4, so index 3 is reported.
                    int itemIndex = (int) event.object;
                    MediaPlayListV2 playListItemOption = mPlayList;
                    for (String id : playListItemOption.getAllContents()) {
                        if (id.equals(mPlayList.get(itemIndex).entry.getUid())) {
                            mPlayList.getAllContents().remove(id);
                            break;
                        }
                    }
                    mPlayList.remove(itemIndex);
                    if (mPlayList.size() == 0) {
                        postEvent(new PlayListChangeEvent(0, null, -1));
                    } else {
                        if (itemIndex >= mPlayList.size()) {
                            itemIndex = mPlayList.size() - 1;
                        }
                        postEvent(new PlayListChangeEvent(3, mPlayList, itemIndex));
                    }
                    if(null != mCtrl){
                        mCtrl.checkListConsistent();
                    }
                }
                break;

        }
    }


    ///////////////////////////////////////////////////////////////
    // Play Mode Response
    ///////////////////////////////////////////////////////////////
    @Subscribe
    public void HandlerPlayModeResponse(ModeChangeResponse event) {
        // Responses for any other mode are ignored, which leaves the state at WAIT.
        if (event.playMode == mPlayTo) {
            mState = STATE_CONFIRM_PLAY_MODE_AVAILABE;
            doReadyToPlay();
        }
    }

    ///////////////////////////////////////////////////////////////
    // UI Response Event
    ///////////////////////////////////////////////////////////////
    @Subscribe
    public void HandlerUIResponse(PlayCtrl.UIResponseEvent event) {
        // UI answers are forwarded only to the active controller; earlier controllers in the cache
        // never see them.
        if (mCtrl != null) {
            mCtrl.OnUIResponse(event);
        }
    }

    /////////////////////////////////////////////////////////////////////
    //        Option Menu Config
    /////////////////////////////////////////////////////////////////////
    public void prepareOptionMenu(Menu menu, MenuInflater menuInflater) {
        // Source type 1 gets a local menu, with the copy-to-NAS item shown only for the list named
        // MY_PHONE_LIST while a server is connected. Type 1024 returns with the menu left empty
        // and skips all later adjustments, and any other type gets the full player menu.
        menu.clear();
        if (mPlayList == null) {
            menuInflater.inflate(R.menu.fullscreen_empty_content, menu);
        } else {
            if (mPlayList.getSourceType() == 1) {
                if (QPhotoManager.getInstance().getCurrentServer() != null) {
                    menuInflater.inflate(R.menu.fullscreen_player_local, menu);
                    if (mPlayList.getName().equals("MY_PHONE_LIST")) {
                        MenuItem backupItem = menu.findItem(R.id.copy_to_nas);
                        if (backupItem != null) {
                            backupItem.setVisible(true);
                        }
                    }
                } else {
                    menuInflater.inflate(R.menu.fullscreen_player_local_not_logined, menu);
                }
            } else if (mPlayList.getSourceType() == 1024) {
                return;
            } else {
                menuInflater.inflate(R.menu.fullscreen_player_menu, menu);
                // The 360 mode item is hidden when the device ABI is x86_64.
                if (QCL_ABI_Helper.getABI().equalsIgnoreCase("x86_64")) {
                    menu.findItem(R.id.action_360_mode).setVisible(false);
                }
            }
        }
        MenuItem multiZoneItem = menu.findItem(R.id.action_select_multizone_device);
        if (multiZoneItem != null) {
            if (canShowMultiZoneIcon()) {
                multiZoneItem.setVisible(true);
            } else {
                multiZoneItem.setVisible(false);
            }
        }

        MenuItem chromeItem = menu.findItem(R.id.media_route_menu_item);
        if (chromeItem != null) {
            // canShowChromeCastIcon returns false, so this item is hidden and the media route
            // button is not added.
            if (canShowChromeCastIcon()) {
                chromeItem.setVisible(true);
                mChromeCastManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
            } else {
                chromeItem.setVisible(false);
            }
        }

        //let ctrl to adjust menu by play state
        boolean needOverWrite = false;
        if (mCtrl != null) {
            // The controller may change the menu for its play state; when it returns true, most
            // items are then disabled.
            needOverWrite = mCtrl.adjustMenuByState(menu, menuInflater);
        }

        if (needOverWrite) {
            disableOptionMenuItems(menu);
        }
    }

    private void disableOptionMenuItems(Menu menu) {
        if (menu == null) {
            return;
        }
        // Every item is disabled except the 360 mode, cardboard, output-device and media-route
        // items.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            switch (item.getItemId()) {
                case R.id.action_360_mode:
                case R.id.action_360_cardboard:
                case R.id.action_select_output_device:
                case R.id.media_route_menu_item:
                    break;
                default:
                    item.setEnabled(false);
                    break;
            }
        }
    }

    public boolean canShowChromeCastIcon() {
        return false;
    }

    public boolean canShowMultiZoneIcon() {
        boolean bShow = false;
        // Shown in device or multizone mode, and only when the current NAS reports multizone
        // support.
        if (mPlayTo == PlayMode.PLAY_TO_DEVICE || mPlayTo == PlayMode.PLAY_TO_MULTIZONE) {
            bShow = true;
        }

        return bShow && QPhotoManager.getInstance().getNasInfoHelper().isSupportMultiZone();
    }

    public boolean handleOptionsItemSelected(MenuItem menuItem) {
        boolean isHandleByController = false;
        if (mCtrl != null) {
            // Returns the controller's answer, and false when no controller has been selected.
            isHandleByController = mCtrl.handleOptionItemSelect(menuItem);
        }

        if (isHandleByController) {
            return true;
        }
        return false;
    }

    //////////////////////////////////////////////////////
    // MultiZone Manager
    //////////////////////////////////////////////////////
    protected MultiZoneManagerV2.DeviceMultiZoneListener mMultizoneListener = new MultiZoneManagerV2.DeviceMultiZoneListener() {
        @Override
        public void onDeviceSelect(QCL_RenderDeviceInfo deviceInfo) {
            // A local device matters only when leaving multizone. A remote device from device mode
            // switches at once when there is no list and asks first when there is one. A remote
            // device in multizone mode re-acquires the controller only, with no event, when there
            // is no list. Chromecast mode ignores every selection.
            if (MultiZoneUtil.isLocalDevice(deviceInfo)) {
                if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE) {
                    if (mPlayList != null) {
                        showListSwitchDialog(deviceInfo, PlayMode.PLAY_TO_DEVICE);
                    } else {
                        switchPlayMode(PlayMode.PLAY_TO_DEVICE);
                    }
                }
            } else {
                if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
                    if (mPlayList == null) {
                        switchPlayMode(PlayMode.PLAY_TO_MULTIZONE);
                    } else {
                        showListSwitchDialog(deviceInfo, PlayMode.PLAY_TO_MULTIZONE);
                    }
                } else if (mPlayTo == PlayMode.PLAY_TO_MULTIZONE) {
                    if (mPlayList == null) {
                        checkController();
                    } else {
                        showListSwitchDialog(deviceInfo, PlayMode.PLAY_TO_MULTIZONE);
                    }
                }
            }
        }

        @Override
        public void onMenuShowHide(boolean isVisible) {

        }
    };

    private void showListSwitchDialog(QCL_RenderDeviceInfo deviceInfo, @PlayMode int playMode) {
        Context context = null;
        // Without an attached activity no dialog is shown and the mode stays as it is.
        if (mMiniPlayerUi != null) {
            context = mMiniPlayerUi.getActivityContext();
        }
        if (context == null) {
            return;
        }

        MultiZoneUtil.showDeviceSelectConditionDialog(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This choice keeps the current list, so switchPlayMode saves the index and
                // re-prepares the list on the new controller.
                switchPlayMode(playMode);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //some mode switch need new list such as multizone, save oldList and new playlist
                if (mPlayTo == PlayMode.PLAY_TO_DEVICE && playMode == PlayMode.PLAY_TO_MULTIZONE) {
                    //local mode copy to cache and clear list
                    mLocalCachePlayList = mPlayList;
                    // The stash has to happen before clearPlayList nulls mPlayList, so a later
                    // switch back to device mode can restore the local list.
                    clearPlayList();
                } else {
                    //do the normal process
                    clearPlayList();
                }
                // With the list cleared, switchPlayMode prepares an empty list on the new
                // controller whenever the mini player is not in state 0.
                switchPlayMode(playMode);
            }
        });
    }

    public boolean hasLocalCacheList() {
        // In device mode this reports whether the current list exists; in the other modes, whether
        // a device list is stashed.
        if (mPlayTo == PlayMode.PLAY_TO_DEVICE) {
            return mPlayList == null ? false : true;
        } else {
            return mLocalCachePlayList == null ? false : true;
        }
    }

    //////////////////////////////////////////////////////
    // Mini player view state listener
    //////////////////////////////////////////////////////
    private MiniPlayerViewStateCtrl.ViewStateChangeListener mMiniPlayerViewStateListener = new MiniPlayerViewStateCtrl.ViewStateChangeListener() {
        @Override
        public void OnPlayerViewStateChanged(int oldState, int newState) {
            // In device mode, a move of the mini player to view state 1 is immediately changed
            // back to state 0.
            if (newState == 1 && mPlayTo == PlayMode.PLAY_TO_DEVICE) {
                if (mMiniPlayerUi != null) {
                    mMiniPlayerUi.changeViewState(0, null);
                }
            }
        }
    };

}
