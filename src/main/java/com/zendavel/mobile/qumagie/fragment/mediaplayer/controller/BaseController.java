/*
 * Abstract base for playback controllers that keeps the state they share: the play list, the
 * current index, the play state, the media last seen at that index, and the auto-play flag.
 * Subclasses change these fields and call the post methods, which send events through the
 * MediaPlayerManagerV2 singleton. State events go out on the caller's thread. UI requests are
 * delivered on the main thread, either at once or through a main-looper Handler.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.PlayState;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo;

public abstract class BaseController implements PlayCtrl {

    protected PlayCtrl.IContentChangeCallback mListCallback;
    protected PlayCtrl.IActivityContextCallback mActivityCallback;
    /**
     * Starts at PlayState.NONE, and postStateEvent sends it together with mIndex.
     */
    protected int mState = PlayState.NONE;
    /**
     * -1 means there is no current item. clearPlayList restores it, and checkListConsistent skips
     * its comparison while it holds.
     */
    protected int mIndex = -1;

    protected MediaPlayListV2 mPlayList = null;
    // media last seen at mIndex, used to detect that the list changed under the index
    protected PlayInfo mCurrentMedia = null;

    protected Context mContext;

    /**
     * Defaults to true and is changed here only through setAutoPlay.
     */
    protected boolean mAutoPlay = true;

    public BaseController(Context context, PlayCtrl.IContentChangeCallback cb,
            PlayCtrl.IActivityContextCallback activitycb) {
        mContext = context;
        mListCallback = cb;
        mActivityCallback = activitycb;
    }

    /**
     * Prefers the activity the player is attached to. It falls back to the constructor's context
     * when there is no callback or the callback returns null.
     */
    protected Context getContext() {
        if (mActivityCallback != null) {
            Context ctx = mActivityCallback.acquirePlayerAttachedActivity();
            if (ctx != null) {
                return ctx;
            }
        }
        return mContext;
    }

    @Override
    public void onPlayerUIAttached() {

    }

    @Override
    public void onPlayerUIDetached() {

    }

    @Override
    public void reset() {
        // Only the list, index and current media are cleared, so mState and mAutoPlay survive a
        // reset.
        clearPlayList();
    }

    protected boolean checkNoContent() {
        return mPlayList == null;
    }

    @Override
    public boolean hasPlayList() {
        return mPlayList != null;
    }

    @Override
    public void setPlayList(MediaPlayListV2 list, int index) {
        // mCurrentMedia is left as is. If it is non-null and the new list holds a different object
        // at index, the next checkListConsistent call returns false once.
        mPlayList = list;
        mIndex = index;
    }

    @Override
    public void clearPlayList() {
        mPlayList = null;
        mIndex = -1;
        mCurrentMedia = null;
    }

    @Override
    public boolean checkListConsistent() {
        if (mPlayList != null && mIndex != -1 && mCurrentMedia != null) {
            PlayInfo curMedia = mPlayList.get(mIndex);
            if (curMedia != mCurrentMedia) {
                mCurrentMedia = curMedia;
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCurrentIndex() {
        return mIndex;
    }

    @Override
    public void setCurrentIndex(int index) {
        mIndex = index;
    }

    /**
     * Posted on the calling thread, unlike the UI requests below.
     */
    public void postStateEvent() {
        MediaPlayerManagerV2.getInstance().postEvent(new PlayStateEvent(mState, mIndex));
    }

    public void postSeekStateEvent(int pos, int dur, boolean sd) {
        postUIEvent(PlayCtrl.UIRequest.UPDATE_SEEK_STATE, new PlayCtrl.SeekState(pos, dur, sd));
    }

    public void postSeekStateEvent(int pos, int dur, int secondaryPosition, boolean sd) {
        postUIEvent(PlayCtrl.UIRequest.UPDATE_SEEK_STATE,
                new PlayCtrl.SeekState(pos, dur, sd, secondaryPosition));
    }

    public void postRestSeek() {
        // A null payload under UPDATE_SEEK_STATE clears the seek state instead of carrying a
        // position.
        postUIEvent(PlayCtrl.UIRequest.UPDATE_SEEK_STATE, null);
    }

    /**
     * On the main thread the event is posted synchronously. From any other thread it is queued on
     * the main looper, so it arrives after this method returns.
     */
    public void postUIEvent(int requestCode, Object payload) {
        //must post in main thread
        Looper currentLooper = Looper.myLooper();
        if (currentLooper == Looper.getMainLooper()) {
            MediaPlayerManagerV2.getInstance().postEvent(
                    new PlayCtrl.UIRequestEvent(requestCode, payload));
        } else {
            final int request = requestCode;
            final Object object = payload;
            new Handler(Looper.getMainLooper()).post(
                    new Runnable() {
                        @Override
                        public void run() {
                            MediaPlayerManagerV2.getInstance().postEvent(
                                    new PlayCtrl.UIRequestEvent(request, object));
                        }
                    }
            );
        }

    }

    // always posts through the main handler; REQUEST_VIDEO_SURFACE_VIEW is also kept on MiniPlayerFragment
    public void postUIEventOnHanler(int requestCode, Object payload) {
        final int request = requestCode;
        final Object object = payload;
        // Unlike postUIEvent, the event is deferred to a later pass of the main loop even when
        // called on the main thread.
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (request
                                == PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW) {
                            // Kept in static fields so MiniPlayerFragment can read the last surface
                            // request even if it was not listening when it was posted.
                            MiniPlayerFragment.UI_REQUEST
                                    = PlayCtrl.UIRequest.REQUEST_VIDEO_SURFACE_VIEW;
                            MiniPlayerFragment.UI_REQUEST_OBJECT = object;
                        }
                        MediaPlayerManagerV2.getInstance().postEvent(
                                new PlayCtrl.UIRequestEvent(request, object));
                    }
                }
        );
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }
}
