/*
 * Plays a playlist of photo and video items on a Cast receiver and keeps the local play state, the
 * seek bar and the control lock in step with it. A jump starts a background task that builds a
 * media URL, hands it to the cast manager in onPostExecute, and leaves user controls locked until
 * a callback on the cast listener reports a receiver status that unlocks them. Videos are played,
 * paused and sought on the receiver, while photos run on a local slideshow timer whose finish
 * moves to the next item. prepare must run before the other calls because it creates the manager
 * and timer and registers the listener; reset unregisters it. Locking takes effect at once, but
 * lockControl defers unlocking by 300 ms through a main-looper handler.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.zendavel.chromecast.CastMediaItem;
import com.zendavel.chromecast.ChromeCastManager;
import com.zendavel.chromecast.MediaCastListenerImpl;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.QphotoApplication;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PeriodAsyncCountTimer;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_PhotoUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings({"FieldCanBeLocal", "RedundantIfStatement"})
public class ChromeCastControllerV2 extends BaseController {

    public static final String TAG = "ChromeCastControllerV2";
    // Tick interval in milliseconds used when prepare refreshes the slideshow timer period; the
    // timer constructor and the time picker pass the literal 500 instead.
    private static final long UpdateInterval = 500l;

    // Message code for the delayed unlock; lockControl removes any pending message with this code
    // before posting a new one, so at most one unlock is queued.
    public static final int UNLOCK_DELAY_MSG = 8068;
    private ChromeCastManager mCastManager;
    // Read by canControl; set true only by lockControl(true), and cleared by the delayed handler
    // message or directly by onFailed.
    private volatile boolean isControlLocked = false;
    private PrepareCastMediaTask mLoadContentTask = null;
    private volatile boolean triggerPlayEnd = false;

    // Stays -1 until prepare reads the setting; the first prepare builds the timer with -1 and
    // then replaces the period right after through updateTimePeriod.
    private long slidePeriodFromSetting = -1;

    private PeriodAsyncCountTimer mSlideshowTimer = null;
    // Set by setPlayList so that the next jump reloads the item even when its index equals the
    // current one; jump clears it on its first call.
    private boolean mNewPlayListIncoming = true;
    // Last known receiver volume, seeded in prepare and kept current by onVolumeChanged; it is the
    // starting value of the volume dialog, whose maximum is mVolumeMax.
    private int mVolumeValue = 0;
    private int mVolumeMax = 100;

    private boolean isIdleUnlockMsgFired;
    // Last dialog opened by handleOptionDialog or handleVolumeDialog; reset dismisses it.
    private AlertDialog mActivatedDialog = null;

    // Set when the last video of the list ends; play then replays the current index, and jump
    // treats it as a reason to reload that index.
    private boolean isEndReached = false;
    private int videoIdleUnLockCount = 0;

    public ChromeCastControllerV2(Context context, PlayCtrl.IContentChangeCallback contentCallback, PlayCtrl.IActivityContextCallback contextCallback) {
        super(context, contentCallback, contextCallback);
    }

    // Commands work only when no load is pending and a playlist exists; play, pause, stop, jump,
    // seek and onPlayerUIDetached return silently otherwise.
    private boolean canControl() {
        return !isControlLocked && mPlayList != null;
    }

    @Override
    public boolean prepare() {
        // The manager and timer are created only while mState is -1; later calls skip creation and
        // only refresh the period, listener and volume below.
        if (mState == -1) {
            if (mCastManager == null) {
                mCastManager = QphotoApplication.getCastManager(mContext);
            }
            if (mSlideshowTimer == null) {
                // Counts from 0 to the slideshow period; each tick posts progress to the seek bar,
                // and a finish that was not cancelled advances the list, while a cancelled one
                // resets the seek bar.
                mSlideshowTimer = new PeriodAsyncCountTimer(0, slidePeriodFromSetting, 500) {
                    @Override
                    public void onTick(long currentPeriod, long interPeriod) {
                        postSeekStateEvent((int) currentPeriod, (int) interPeriod, false);

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(boolean isCancel) {
                        if (!isCancel) {
                            // next wraps from the last item back to index 0, so a photo slideshow
                            // keeps looping.
                            next();
                        } else {
                            postRestSeek();
                        }
                    }
                };
            }
        }
        // Read again on each prepare so a changed slideshow duration applies the next time the
        // controller is prepared.
        slidePeriodFromSetting = SystemConfig.getSlideShowDurationBySetting(mContext);
        mSlideshowTimer.updateTimePeriod(0l, slidePeriodFromSetting, UpdateInterval);
        mCastManager.setCastListener(mControllerCastListener);
        mVolumeValue = (int) mCastManager.getDeviceVolume();
        // Unlocking here only posts the delayed message, so canControl stays false for about 300
        // ms after prepare if a lock was set.
        lockControl(false);
        // State 0 is the stopped state that play accepts as a starting point, alongside 5 set by
        // pause.
        mState = 0;
        postStateEvent();
        return true;
    }

    @Override
    public void refreshPlayerUI() {

    }


    @Override
    public void reset() {
        // Dismissing first keeps an open quality, slideshow or volume dialog from calling back
        // into a controller whose listener is removed.
        if (mActivatedDialog != null) {
            mActivatedDialog.dismiss();
            mActivatedDialog = null;
        }
        mCastManager.removeCastListener(mControllerCastListener);
        lockControl(false);
    }

    @Override
    public void release(boolean isComplete) {

    }

    // A pending unlock is not removed by a later lock, so if lockControl(false) is followed within
    // 300 ms by lockControl(true), the queued message still clears the flag when it fires.
    private void lockControl(final boolean isLocked) {
        if (!isLocked) {
            mUnlockDelayHandler.removeMessages(UNLOCK_DELAY_MSG);
            mUnlockDelayHandler.sendEmptyMessageDelayed(UNLOCK_DELAY_MSG, 300);
            // The logged flag is the value before the delayed unlock runs.
            LogInternal("lock Control post unlock to main: " + isControlLocked);
        } else {
            isControlLocked = isLocked;
            LogInternal("lock Control : " + isControlLocked);
        }
    }

    @Override
    public void play() {
        if (!canControl()) {
            return;
        }
        // After the last video ended, play restarts it through jump, which reloads the same index
        // because isEndReached is set.
        if (isEndReached) {
            jump(mIndex);
            return;
        }
        // Videos resume on the receiver and reach state 3 later through updateSeekbar or the
        // metadata callback; photos start the timer and switch to state 3 at once.
        if (mState == 0 || mState == 5) {
            switch (mCurrentMedia.type) {
                case 2:
                    mCastManager.play();
                    break;
                case 1:
                    mSlideshowTimer.start();
                    mState = 3;
                    postStateEvent();
                    break;
            }
        }
    }

    @Override
    public void pause() {
        if (!canControl()) {
            return;
        }
        // Only a running item is paused on the receiver or timer, but state 5 is set and posted in
        // every allowed case.
        if (mState == 3) {
            switch (mCurrentMedia.type) {
                case 2:
                    mCastManager.pause();
                    break;
                case 1:
                    mSlideshowTimer.cancel();
                    break;
            }
        }
        mState = 5;
        postStateEvent();
    }

    @Override
    public void stop() {
        if (!canControl()) {
            return;
        }
        // For videos the manager's refresh timer is stopped before playback stops, and the seek
        // bar is reset; photos only cancel the timer.
        if (mState == 0 || mState == 3 || mState == 5) {
            switch (mCurrentMedia.type) {
                case 2:
                    mCastManager.cancelRefreshTimer();
                    mCastManager.stop();
                    postRestSeek();
                    break;
                case 1:
                    mSlideshowTimer.cancel();
                    break;
            }
        }
        mState = 0;
        postStateEvent();
    }

    @Override
    public void jump(int index) {
        if (!canControl()) {
            return;
        }

        // A reload is forced for a new playlist or for replaying the last item after the end, even
        // though the index does not change.
        boolean needReloadVideo = false;
        if (mNewPlayListIncoming) {
            mNewPlayListIncoming = false;
            needReloadVideo = true;
        }

        // Example: with 5 items, the video at index 4 ends, so isEndReached is true; play calls
        // jump(4), and since index equals mIndex and mIndex equals 4, the item is reloaded.
        if (isEndReached && index == mIndex && mIndex == mPlayList.size() - 1) {
            needReloadVideo = true;
        }

        // Cleared before the range check, so an out-of-range index still drops the end-reached
        // flag without loading anything.
        isEndReached = false;

        if (index != mIndex || needReloadVideo) {
            if (index >= 0 && index < mPlayList.size()) {
                if (mCurrentMedia != null) {
                    // The outgoing item is reset before mCurrentMedia is replaced.
                    mCurrentMedia.reset();
                }
                mIndex = index;
                mCurrentMedia = mPlayList.get(mIndex);
                // A cancelled AsyncTask reports through onCancelled instead of onPostExecute, so
                // only the newest task hands its item to the cast manager.
                if (mLoadContentTask != null) {
                    mLoadContentTask.cancelTask(true);
                }
                mLoadContentTask = new PrepareCastMediaTask();
                mLoadContentTask.execute(mCurrentMedia);
                postStateEvent();
            }
        }

    }

    @Override
    public void setPlayList(MediaPlayListV2 playlist, int index) {
        super.setPlayList(playlist, index);
        // Set after the base call so the next jump reloads even when the new list starts at the
        // current index.
        mNewPlayListIncoming = true;
    }

    @Override
    public void prev() {
        // Wraps to the end of the list; example: mIndex 0 with 4 items gives index 3. The lock
        // check happens inside jump.
        int index = mIndex - 1;
        if (index < 0) {
            index = mPlayList.size() - 1;
        }
        jump(index);
    }

    @Override
    public void next() {
        // Wraps to the start; example: mIndex 3 with 4 items gives index 0.
        int index = mIndex + 1;
        if (index >= mPlayList.size()) {
            index = 0;
        }
        jump(index);
    }

    @Override
    public void seek(int position) {
        if (!canControl()) {
            return;
        }
        if (mCastManager == null) {
            return;
        }
        // The position is passed to the manager unchanged.
        mCastManager.seek(position);
    }

    private void loadMediaToCastManager(CastMediaItem mediaItem, PlayInfo playInfo) {
        if (mCastManager == null) {
            return;
        }
        // The second argument is 1 for a local file served through the transfer HTTP server and 0
        // otherwise.
        mCastManager.setPlayMediaContent(mediaItem, playInfo.isLocalFile() ? 1 : 0);
        switch (playInfo.type) {
            case 2:
                // Videos get their playable duration and resume from the saved vInfo.playTime,
                // which updateSeekbar keeps current, so a quality change continues near the same
                // position.
                Long duration = MediaPlaybackUtils.getPlayableDuration(playInfo.entry);
                mCastManager.setMediaDuration(duration);
                if (mState == 3) {
                    mCastManager.loadMedia(true, playInfo.vInfo.playTime);
                } else {
                    mCastManager.loadMedia(true, playInfo.vInfo.playTime);
                }
                break;
            default:
                // Photos have no duration and load from the start; the slideshow timer restarts
                // only if the controller was in state 3.
                mCastManager.setMediaDuration(0l);
                mCastManager.loadMedia(false, 0l);
                if (mState == 3) {
                    mSlideshowTimer.start();
                }
                break;
        }
    }

    @Override
    public PlayStateEvent getCurrentPlayState() {
        return new PlayStateEvent(mState, mIndex);
    }

    @Override
    public void savePlayInfo() {

    }

    @Override
    public boolean adjustMenuByState(Menu menu, MenuInflater inflater) {
        // The result depends only on the state: true while in state 3.
        return mState == 3;
    }

    @Override
    public boolean handleOptionItemSelect(MenuItem item) {
        return false;
    }

    @Override
    public boolean handleOptionDialog(final int menuId, Activity activity) {
        if (mCurrentMedia == null) {
            return false;
        }
        switch (mCurrentMedia.type) {
            case 2:
                final PlayInfo.VideoInfo info = mCurrentMedia.vInfo;
                int quality = info.quality;
                // A stored quality of 128 is looked up as 64 when choosing the preselected entry
                // of the picker.
                if (quality == 128) {
                    quality = 64;
                }
                int ctrlKey = Utils.findArrayIndex(info.availableQualities, quality);
                // An index at or beyond the array length is clamped to the last available quality.
                if (ctrlKey >= info.availableQualities.length) {
                    ctrlKey = info.availableQualities.length - 1;
                }
                mActivatedDialog = VideoPlayBackUtilV2.showPlayContentOption(activity, VideoPlayBackUtilV2.getStringArrayFromAvailableQuality(activity, info.availableQualities), ctrlKey,
                        null, -1, null, -1, new VideoPlayBackUtilV2.VideoSettingListener() {
                            @Override
                            public void OnSettingSelect(int curOption, int settingItem) {
                                switch (curOption) {
                                    case 0:
                                        // Option 0 stores the chosen quality and restarts
                                        // preparation of the same item, so the new URL is built
                                        // with the new quality while mIndex stays unchanged.
                                        info.quality = info.availableQualities[settingItem];
                                        if (mLoadContentTask != null) {
                                            mLoadContentTask.cancelTask(true);
                                        }
                                        mLoadContentTask = new PrepareCastMediaTask();
                                        mLoadContentTask.execute(mCurrentMedia);
                                        postStateEvent();
                                        break;
                                }
                            }
                        });
                break;
            case 1:
                // A running slideshow is paused first so the new period does not change a timer
                // mid-count.
                if (mState == 3) {
                    pause();
                }
                mActivatedDialog = PhotoDisplayUtil.showSlideshowTimePicker(activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker's which value is passed as the new period, with a 500 ms
                        // tick.
                        mSlideshowTimer.updateTimePeriod(0, which, 500);
                    }
                });
                break;
        }
        // Returns true whenever an item is current, including for item types with no dialog.
        return true;
    }

    @Override
    public boolean handleVolumeDialog(Activity activity) {
        // Each slider change is sent straight to the receiver; mVolumeValue is updated only when
        // onVolumeChanged reports back.
        mActivatedDialog = MediaPlaybackUtils.showVolumeCtrlDialog(activity, mVolumeValue, mVolumeMax, new MediaPlaybackUtils.OnVolumeChaneListener() {
            @Override
            public void onVolumeChange(int progress, int max) {
                if (mCastManager != null) {
                    mCastManager.setVolume(progress);
                }
            }
        });
        return false;
    }

    @Override
    public boolean isEnableVolumeControl() {
        return true;
    }


    // Builds the cast item off the main thread and loads it on the main thread; mCmdResult lets
    // cancelTask abort a pending session request.
    private class PrepareCastMediaTask extends AsyncTask<PlayInfo, Void, CastMediaItem> {

        PlayInfo info;
        QBW_CommandResultController mCmdResult;

        @Override
        protected CastMediaItem doInBackground(PlayInfo... playInfos) {
            // Kept in a field because onPostExecute receives only the item and needs the play info
            // as well.
            info = playInfos[0];
            if (info == null) {
                return null;
            }

            QCL_Server server = QPhotoManager.getInstance().getCurrentServer();
            String photoTitle = info.entry.getPictureTitle();
            String mimeType = info.entry.getMime();

            CastMediaItem mediaItem = new CastMediaItem();
            mediaItem.setTitle(photoTitle);
            mediaItem.setMimeaType(mimeType);
            mediaItem.setImageUrl(info.entry.getImageUrl());
            String localFileUrl = "";

            if (info.isLocalFile()) {
                String localFilePath;
                // Only photos larger than the supported size are swapped for a resized cached
                // copy; videos and smaller photos use their own path.
                if (ChromeCastImageHelper.needResize(info.entry) && info.type == 1) {
                    localFilePath = ChromeCastImageHelper.getResizeImagePath(mContext, info.entry.getPath(), info.entry.getFileName());
                } else {
                    localFilePath = info.entry.getPath();
                }
                // Local files are turned into URLs of the transfer HTTP server, keyed by the
                // server's unique ID, or by a fixed placeholder string when no server is set.
                if (server == null) {
                    localFileUrl = CommonResource.getUrlFromTransferHttpServer(mContext, localFilePath, "No-Server-UID");
                } else {
                    localFileUrl = CommonResource.getUrlFromTransferHttpServer(mContext, localFilePath, server.getUniqueID());
                }
            } else {
                if (server == null) {
                    // A remote item cannot be reached without a server, so null is returned and
                    // onPostExecute ends the load and unlocks.
                    return null;
                }
                mCmdResult = new QBW_CommandResultController();
                // The session request runs here on the worker thread; mCmdResult is kept so
                // cancelTask can cancel it.
                QCL_Session session = QBW_SessionManager.getSingletonObject().acquireSession(server, mCmdResult);
                switch (info.type) {
                    case 1:
                        localFileUrl = PhotoDisplayUtil.getInstance().getImageUrl(session, info.entry, "default", false);
                        break;
                    case 2:
                        localFileUrl = VideoPlayBackUtilV2.getVideoPlayUrl(session, info.entry, info.vInfo.quality);
                        break;
                }
                //process localFileUrl
                if (localFileUrl.contains("https") || localFileUrl.contains("127.0.0.1")) {
                    // URLs containing https or the loopback address are passed through the
                    // transfer HTTP server, so the receiver gets a URL from that server instead;
                    // others are used as they are.
                    localFileUrl = CommonResource.getUrlFromTransferHttpServer(mContext, localFileUrl, server.getUniqueID());
                    DebugLog.log("PrepareCastMediaTask url:" + localFileUrl);
                }
            }
            mediaItem.setFileUrl(localFileUrl);
            return mediaItem;
        }

        /**
         * Controls are locked before loading and stay locked until a receiver status callback
         * unlocks them, or until no item could be made.
         */
        @Override
        protected void onPreExecute() {
            lockControl(true);
            // UI event 2 here is paired with event 3, which is posted whenever loading ends, on
            // success, failure or cancel.
            postUIEvent(2, null);
            postRestSeek();
        }

        @Override
        protected void onPostExecute(CastMediaItem mediaItem) {
            // No item could be made, so loading ends and controls unlock here because no receiver
            // callback will follow.
            if (mediaItem == null) {
                postUIEvent(3, null);
                lockControl(false);
                return;
            }
            // On success controls stay locked; a cast listener callback decides when to unlock.
            loadMediaToCastManager(mediaItem, info);
        }

        @Override
        protected void onCancelled(CastMediaItem mediaItem) {
            // Only the loading UI is ended; the lock is left as it is because the task replacing
            // this one locks again in its onPreExecute.
            postUIEvent(3, null);
        }

        public void cancelTask(boolean isEnableInterrupt) {
            // The pending command is cancelled first so a blocked session request can return, and
            // then the task itself is cancelled, interrupting its thread when the flag is true.
            if (mCmdResult != null) {
                mCmdResult.cancel();
            }
            cancel(isEnableInterrupt);
        }
    }

    private void LogInternal(String msg) {
        Log.i(TAG, msg);
    }

    @Override
    public void onPlayerUIDetached() {
        if (!canControl()) {
            return;
        }
        // Only a running photo slideshow stops when the player UI detaches; it is marked state 5
        // so play can resume it, while a video keeps playing on the receiver.
        if (mState == 3) {
            if (mCurrentMedia.type == 1) {
                mSlideshowTimer.cancel();
                mState = 5;
                postStateEvent();
            }
        }
    }

    @Override
    public void OnUIResponse(final PlayCtrl.UIResponseEvent event) {

    }

    // Receives events from the cast manager; it is registered in prepare and removed in reset.
    protected MediaCastListenerImpl mControllerCastListener = new MediaCastListenerImpl() {
        @Override
        public void onMediaRouterCount(int i) {

        }

        @Override
        public void onApplicationConnected(ApplicationMetadata applicationMetadata, String s, String s1, boolean b) {

        }

        @Override
        public void onApplicationDisconnected(int i) {

        }

        @Override
        public void onVolumeChanged(double value) {
            // The double volume is truncated; example: 42.7 becomes 42.
            mVolumeValue = (int) value;
        }

        @Override
        public void onApplicationStatusChanged() {

        }

        @Override
        public void onApplicationStopFailed(int i) {

        }

        @Override
        public void onFailed(String log, int errorString, int operation) {
            // Clears the lock directly instead of through the 300 ms delayed message, so the skip
            // to the next item below is not blocked by canControl.
            isControlLocked = false;
            Toast.makeText(mContext, R.string.failed_to_load, Toast.LENGTH_SHORT).show();
            LogInternal(String.format("onFailed msg:%s ,statusCode:%d, operation:%d", log, errorString, operation));
            // Skips forward except on the last item; example: with 3 items, a failure at index 2
            // stays there.
            if (mPlayList != null && mIndex < mPlayList.size() - 1) {
                next();
            }
        }

        @Override
        public void updateSeekbar(int position, int duration) {
            if (mCurrentMedia.type == 2) {
                // Saving the position lets a reload of the same video resume there.
                mCurrentMedia.vInfo.playTime = position;
                postSeekStateEvent(position, duration, true);
            }
            // A position of 0 reported while the receiver is neither buffering nor idle is one of
            // the places that marks a video as running in state 3.
            if (position == 0 && mCastManager.getPlayerState() != MediaStatus.PLAYER_STATE_BUFFERING
                    && mCastManager.getPlayerState() != MediaStatus.PLAYER_STATE_IDLE) {
                mState = 3;
                postStateEvent();
            }
        }

        @Override
        public void updateMediaStatus(int mediaStatus) {
            LogInternal("updateMediaStatus mediaStatus:" + getPlayStateString(mediaStatus));
        }

        @Override
        public void onRemoteMediaPlayerStatusUpdated(int mediaStatus) {
            LogInternal("mediaStatus :" + mediaStatus);
        }

        @Override
        public void onMediaPlayEnd() {
            LogInternal("onMediaPlayEnd() called");
            // Only videos end this way; photos advance through the slideshow timer instead.
            if (mCurrentMedia.type == 2) {
                if (mIndex == mPlayList.size() - 1) {
                    // At the last item playback stops instead of wrapping, and the flag set after
                    // it lets play or jump reload the same video.
                    stop();
                    isEndReached = true;
                } else {
                    next();
                }
            }
        }

        @Override
        public void onRemoteMediaPlayerMetadataUpdated(int contentChange) {
            // Controls are locked while a request is pending; this callback decides when to unlock them.
            LogInternal("onRemoteMediaPlayerMetadataUpdated()");
            // With no current item, only the loading UI is ended and controls remain locked.
            if (mCurrentMedia == null) {
                postUIEvent(3, null);
                return;
            }
            int playState = mCastManager.getPlayerState();
            if (mCurrentMedia.type == 2) {
                LogInternal("CompleteVideo");
                LogInternal("contentChange :" + getContentChangeString(contentChange));
                LogInternal("playState :" + getPlayStateString(playState));
                // The cases follow the labels in getContentChangeString: 2 is a change by the
                // owner app, and 1 and 3 are changes by another app or by the owner app on a
                // different device.
                switch (contentChange) {
                    case 2:
                        // A change by this app unlocks only once the receiver reports playing;
                        // other states leave the lock for a later callback.
                        if (playState == MediaStatus.PLAYER_STATE_PLAYING) {
                            postUIEvent(3, null);
                            mCastManager.startRefreshTimer();
                            lockControl(false);
                            LogInternal("Unlock control on self apps interrupt");
                            mState = 3;
                            postStateEvent();
                        }
                        break;
                    case 1:
                    case 3:
                        // When another sender took over and the receiver is not idle, controls
                        // unlock and local playback is stopped.
                        if (playState != MediaStatus.PLAYER_STATE_IDLE) {
                            postUIEvent(3, null);
                            lockControl(false);
                            LogInternal("Unlock control on other apps interrupt");
                            stop();
                        }
                        break;
                    default:
                        // With no content change, an idle reason of interrupted ends the load and
                        // stops; the return skips the state checks below.
                        int idleReason = mCastManager.getRemoteMediaPlayer().getMediaStatus().getIdleReason();
                        if (idleReason == MediaStatus.IDLE_REASON_INTERRUPTED) {
                            LogInternal("MediaStatus.IDLE_REASON_INTERRUPTED");
                            postUIEvent(3, null);
                            lockControl(false);
                            LogInternal("Unlock control on IDLE_REASON_INTERRUPTED interrupt");
                            stop();
                            return;
                        }
                        if (playState == MediaStatus.PLAYER_STATE_PLAYING) {
                            //force start refresh timer
                            mCastManager.startRefreshTimer();
                            mState = 3;
                            postStateEvent();
                            postUIEvent(3, null);
                            lockControl(false);
                            LogInternal("Unlock control on Player_state_playing interrupt");
                        } else if (playState == MediaStatus.PLAYER_STATE_IDLE && !canControl()) {
                            if (!isIdleUnlockMsgFired) {
                                lockControl(false);
                                LogInternal("Unlock control on PLAYER_STATE_IDLE and control not unlock");
                            } else {
                                LogInternal("Unlock control on PLAYER_STATE_IDLE, unlock msg fired");
                            }
                        }
                        // In state 0 or 5 the controls are unlocked whatever the receiver reports.
                        switch (mState) {
                            case 0:
                            case 5:
                                postUIEvent(3, null);
                                lockControl(false);
                                LogInternal("Unlock control on Player_state_stop&pause interrupt");
                                break;
                        }
                        break;
                }
            } else {
                //Photo
                LogInternal("Photo");
                LogInternal("contentChange :" + getContentChangeString(contentChange));
                LogInternal("playState :" + getPlayStateString(playState));
                switch (contentChange) {
                    // A photo replaced by another app or device stops local playback; a change by
                    // this app restarts the slideshow timer if the controller was running.
                    case 1:
                    case 3:
                        stop();
                        break;
                    case 2:
                        if(mState == 3) {
                            mSlideshowTimer.start();
                        }
                        break;
                    default:
                        break;
                }
                // While the receiver is buffering a photo the lock stays; a later callback
                // unlocks.
                if (playState == MediaStatus.PLAYER_STATE_BUFFERING) {
                    LogInternal("Unlock control cancel on buffering");
                    return;
                }
                postUIEvent(3, null);
                lockControl(false);
                LogInternal("Unlock control on photo any case");
            }
        }
    };

    // Runs on the main looper, so the flag is cleared on the main thread; unknown message codes
    // return false and are left to other handling.
    private Handler mUnlockDelayHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UNLOCK_DELAY_MSG:
                    isControlLocked = false;
                    isIdleUnlockMsgFired = false;
                    return true;
            }
            return false;
        }
    });

    // Labels used only in log lines; an unknown value gives an empty string.
    private String getContentChangeString(int contentChange) {
        switch (contentChange) {
            case 0:
                return "CONTENT_CHANGE_NONE";
            case 2:
                return "CONTENT_CHANGE_BY_OWNER_APP";
            case 1:
                return "CONTENT_CHANGE_BY_OTHER_APP";
            case 3:
                return "CONTENT_CHANGE_BY_OWNER_APP_AND_DIFF_DEVICE";
            default:
                return "";
        }
    }

    // Labels used only in log lines for receiver player states; an unknown value gives an empty
    // string.
    private String getPlayStateString(int playState) {
        switch (playState) {
            case 0:
                return "PLAYER_STATE_NONE";
            case 1:
                return "PLAYER_STATE_IDLE";
            case 2:
                return "PLAYER_STATE_PLAYING";
            case 3:
                return "PLAYER_STATE_PAUSED";
            case 4:
                return "PLAYER_STATE_BUFFERING";
            case 5:
                return "PLAYER_STATE_STOP";
            default:
                return "";
        }
    }

    // Photos above 1080 wide or 1920 high are decoded down to fit these bounds and cached as PNG
    // files in the external cache directory.
    private static class ChromeCastImageHelper {
        private static final String QPHOTO_CHROMECAST_LOCAL_IMAGE_CACHE_NAME = "QPHOTO_CHROMECAST_RESIZE_IMAGE__";
        private static final String QPHOTO_CHROMECAST_LOCAL_IMAGE_CACHE_NAME_POSTFIX = "__NOT_A_FILE";
        private static final int CHROME_CAST_SUPPORTED_MAX_WIDTH = 1080;
        private static final int CHROME_CAST_SUPPORTED_MAX_HEIGHT = 1920;

        public static boolean needResize(QCL_MediaEntry entry) {
            boolean needReSize = false;
            // Missing or empty width or height means no resize; Integer.parseInt throws
            // NumberFormatException on non-numeric text, and it is not caught here.
            if (entry.getWidth() != null && !entry.getWidth().isEmpty()
                    && entry.getHeight() != null && !entry.getHeight().isEmpty()) {
                int width = Integer.parseInt(entry.getWidth());
                int height = Integer.parseInt(entry.getHeight());
                // Either side over its limit triggers a resize, and the limits are exclusive;
                // example: 4000x3000 gives true, while 1080x1920 gives false.
                if (width > CHROME_CAST_SUPPORTED_MAX_WIDTH || height > CHROME_CAST_SUPPORTED_MAX_HEIGHT) {
                    needReSize = true;
                }
            }
            return needReSize;
        }

        /*
         * Take care of resize.
         * It will copy a resize photo in external dir if necessary
         */
        public static String getResizeImagePath(Context context, String picturePath, String fileName) {
            // The cache name depends only on fileName, and an existing file with that name is
            // returned as it is, without decoding again.
            String resizePath = context.getExternalCacheDir().getPath() + "/" + QPHOTO_CHROMECAST_LOCAL_IMAGE_CACHE_NAME + fileName + QPHOTO_CHROMECAST_LOCAL_IMAGE_CACHE_NAME_POSTFIX;
            File resizeFile = new File(resizePath);
            if (resizeFile.exists()) {
                return resizePath;
            }
            Bitmap resizeBitMap;
            FileOutputStream out = null;
            try {
                // The bitmap is decoded within the supported bounds and written as PNG; the
                // quality argument of 100 has no effect on PNG, which is lossless.
                resizeBitMap = QCL_PhotoUtil.decodeImageBitmap(picturePath, CHROME_CAST_SUPPORTED_MAX_WIDTH, CHROME_CAST_SUPPORTED_MAX_HEIGHT);
                out = new FileOutputStream(resizePath);
                resizeBitMap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                resizeFile.delete();
                return picturePath;
            } finally {
                // The stream is closed on both the success and the failure path, before the early
                // return in the catch block takes effect.
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // When decoding or writing fails, the partial file is removed and the original path is
            // returned instead.
            return resizePath;
        }
    }

}
