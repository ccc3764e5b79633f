/*
 * Defines what a media player controller offers its UI: playlist handling, transport calls such as
 * play, pause, seek and jump, slideshow timing, subtitle and audio channel choice, zoom, menus and
 * 360 or cardboard modes. The nested event classes pair an int code from UIRequest or UIResponse
 * with an optional payload. Those two code sets number independently, so a value only means
 * something together with the event type that carries it.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public interface PlayCtrl {
    /**
     * Base for the REQUEST_ codes in UIRequest, which run from 1024 to 1031; every plain code is
     * 45 or lower, so any value at or above this shift is one of that group.
     */
    int UI_REQUEST_SHIFT = 1024;

    /**
     * Both fields are final; response holds a UIResponse code and object an optional payload,
     * which may be null.
     */
    class UIResponseEvent {
        public final int response;
        public final Object object;

        public UIResponseEvent(int tag, Object object) {
            this.response = tag;
            this.object = object;
        }
    }

    /**
     * Unlike request and object, mediaType is not final and stays null unless the three-argument
     * constructor or a later assignment sets it.
     */
    class UIRequestEvent {
        public final int request;
        public final Object object;
        public String mediaType;

        public UIRequestEvent(int tag, Object object) {
            this.request = tag;
            this.object = object;
        }

        public UIRequestEvent(int tag, Object object, String mediaType) {
            this.request = tag;
            this.object = object;
            this.mediaType = mediaType;
        }
    }

    class SeekState {
        public final int progress;
        public final int duration;
        public final boolean allowChange;
        public final int secondaryProgress;
        public final boolean isPostSeekMode;

        /**
         * Defaults everything else, e.g. SeekState(30, 100) yields progress 30, duration 100,
         * allowChange false, isPostSeekMode false, secondaryProgress -1.
         */
        public SeekState(int progress, int duration) {
            this(progress, duration, false, false);
        }

        /**
         * Unlike the two-argument form, this one turns isPostSeekMode on.
         */
        public SeekState(int progress, int duration, boolean allowChange) {
            this(progress, duration, allowChange, true);
        }

        /**
         * Overloads are chosen by the type of the last argument, so SeekState(10, 100, true, 40)
         * lands here with isPostSeekMode true, while SeekState(10, 100, true, false) goes to the
         * next constructor.
         */
        public SeekState(int progress, int duration, boolean allowChange, int secondaryProgress) {
            this(progress, duration, allowChange, true, secondaryProgress);
        }

        /**
         * Stores -1 in secondaryProgress, the value every constructor without that argument ends
         * up with.
         */
        public SeekState(int progress, int duration, boolean allowChange, boolean isPostSeekMode) {
            this(progress, duration, allowChange, isPostSeekMode, -1);
        }

        public SeekState(int progress, int duration, boolean allowChange, boolean isPostSeekMode, int secondaryProgress) {
            this.progress = progress;
            this.duration = duration;
            this.allowChange = allowChange;
            this.isPostSeekMode = isPostSeekMode;
            this.secondaryProgress = secondaryProgress;
        }
    }

    interface IActivityContextCallback {
        Context acquirePlayerAttachedActivity();
    }

    interface IContentChangeCallback {
        void acquireNewList(PlayCtrl playCtrl, MediaPlayListV2 playList, int index);
    }

    /**
     * Source-only retention drops the annotation at compile time, and its members are implicitly
     * public static final ints. The plain codes use each number from 1 to 45 exactly once, though
     * not in declaration order, so a new plain code needs 46 or higher.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface UIRequest {
        int UPDATE_SEEK_STATE = 1;
        int SHOW_PROGRESS = 2;
        int HIDE_PROGRESS = 3;
        int SHOW_COMPONENT_PROGRESS = 4;
        int HIDE_COMPONENT_PROGRESS = 5;
        int UPDATE_ACTIONBAR = 6;
        int DO_OVERLAY_SHOW_HIDE = 9;
        int SHOW_UI_OVERLAY = 7;
        int HIDE_UI_OVERLAY = 8;
        int DO_ROTATE_IMAGE = 10;
        int SHOW_FACE_RECT = 11;
        int HIDE_FACE_RECT = 12;
        int SHOW_REMOTE_DEVICE_TITTLE = 13;
        int SHOW_SEEK_BAR_DRAG_INFO = 14;
        int IMAGE_ROTATE_RESET = 15;
        int STOP_VIDEO_FROM_END = 16;
        int SHOW_NO_NETWORK_SNACKBAR = 17;
        int SHOW_LOAD_MORE_PROGRESS = 18;
        int HIDE_LOAD_MORE_PROGRESS = 19;
        int SHOW_LIVE_PHOTO_OVERLAY = 20;
        int HIDE_LIVE_PHOTO_OVERLAY = 21;
        int UPDATE_FAVORITE_VIEW = 22;
        int SHOW_ERROR_SNACKBAR = 23;
        int STOP_VIDEO_VLC_ERROR = 24;
        int STOP_VIDEO_FORMAT_NOT_SUPPORT = 25;
        int KEEP_PLAYING_WHEN_CHANGE_VIEW = 26;
        int SHOW_PANEL = 27;
        int HIDE_PANEL = 28;
        int STOP_PLAYER_TRANSCODE_ERROR = 29;
        int START_PLAY_VIDEO = 30;
        int SHOW_CENTER_LOADING_PROGRESS = 33;
        int HIDE_CENTER_LOADING_PROGRESS = 31;
        int INVALIDATE_OPTION_MENU = 32;
        int CLOSE_PLAYER = 34;
        int SHOW_TRANSCODE_ERROR_DIALOG = 35;
        int SHOW_CAYIN_PLAYER_LICENSE_DIALOG = 36;
        int UPDATE_PANEL_TITLE = 37;
        int HIDE_SLIDE_SHOW_UI = 38;
        int SHOW_SLIDE_SHOW_UI = 39;
        int UPDATE_SLIDE_SHOW_PLAY_BUTTON = 40;
        int VIDEO_SURFACE_AVAILABLE = 41;
        int VIDEO_OPTION_MENU_CALL_RESET_ZOOM_LEVEL = 43;
        int STOP_VIDEO_HIGH_BITRATE_TRANSCODE = 44;
        int STOP_VIDEO_HTTP_PLAYBACK_ERROR = 45;
        int CHECK_AUTO_HIDE_STATE = 42;

        /**
         * Each is the shift plus an offset, e.g. REQUEST_VR_VIEW_PHOTO is 1024 + 2 = 1026.
         */
        int REQUEST_VIDEO_SURFACE_VIEW = UI_REQUEST_SHIFT;
        int REQUEST_VR_VIEW_VIDEO = UI_REQUEST_SHIFT + 1;
        int REQUEST_VR_VIEW_PHOTO = UI_REQUEST_SHIFT + 2;
        int REQUEST_LEAVE_VR_MODE = UI_REQUEST_SHIFT + 3;
        int REQUEST_VR_VIEW_LIVE_PHOTO = UI_REQUEST_SHIFT + 4;
        int REQUEST_POP_VIDEO_FRAGMENT = UI_REQUEST_SHIFT + 5;
        int REQUEST_ENTER_VR_CARDBOARD_MODE = UI_REQUEST_SHIFT + 6;
        int REQUEST_LEAVE_VR_CARDBOARD_MODE = UI_REQUEST_SHIFT + 7;

    }

    /**
     * These numbers overlap UIRequest: 1 here is VIDEO_SURFACE_AVAILABLE but 1 there is
     * UPDATE_SEEK_STATE, and VIDEO_SURFACE_AVAILABLE is 41 there, so a switch must know which set
     * it reads.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface UIResponse {
        int VIDEO_SURFACE_AVAILABLE = 1;
        int VIDEO_SURFACE_DESTROY = 2;

        int VIDEO_VR_VIEW_AVAILABLE = 3;
        int VIDEO_VR_VIEW_DESTROY = 4;

        int PHOTO_VR_VIEW_AVAILABLE = 5;
        int PHOTO_VR_VIEW_DESTROY = 6;
        int PHOTO_GOT_ROTATE_WHEN_BROWSE = 7;
        int PHOTO_ROTATION_APPLIED = 8;

        int VIDEO_INIT_VLC_PLAYER_CALLBACK = 9;
        int VIDEO_ENABLE_VLC_TOUCH_EVENT = 10;

    }


    boolean hasPlayList();

    boolean checkListConsistent();

    int getCurrentIndex();

    boolean handleOptionItemSelect(MenuItem item);

    void setCurrentIndex(int index);

    void setPlayList(MediaPlayListV2 list, int position);

    int getPlayState();

    int getDuration();

    int getCurrentPosition();

    int getPlayMode();

    void setPlayMode(int mode);

    void setPlayQuality(int mode);

    void reset();

    void clearPlayList();

    void release(boolean force);

    void pauseSlideshow();

    void prev();

    void next();

    void play(boolean showButton);

    void play();

    void stop();

    void pause();

    void seek(int per);

    void resumeSeek(int per, int duration);

    void jump(int position);

    void updateSlideShowTimer(int sec);

    int getSubTitleIndex();

    void setSubtitle(int index);

    void changeAudioChannel(int index);

    String getAudioChannelName(Context activity);

    int getAudioChannelIndex();

    String[] getAudioChannel();

    String[] getSubtitleNameList();

    ArrayList<String> getSubtitle();

    void setTranslation(float panX, float panY);

    void setZoomLevel(float scale);

    void checkAutoHideState();

    void resetPlaySpeed();

    void changePlaySpeed(int speed);

    void videoReachEnd();

    boolean isSlideshowPaused();

    void setAutoPlay(boolean state);

    PlayStateEvent getCurrentPlayState();

    String getSlideShowPlaySequence();

    void setSlideShowPlaySequence(String orderedMode);

    void savePlayInfo();

    void updatePlayListToChromecast(int newIndex);

    void cancelSlideshowTimer(String folderName);

    void refreshPlayerUI();

    void onPlayerUIAttached();

    void onPlayerUIDetached();

    boolean prepare();

    void OnUIResponse(UIResponseEvent response);

    /**
     * Empty default body, so implementers need not override it; invalidateOptionMenu and
     * reAttachVlcSurface below work the same way.
     */
    default void onDeviceRotate() {
    }

    boolean adjustMenuByState(Menu menu, MenuInflater inflater);

    void action360mode();

    void action360Cardboard();

    int get360CardboardMode();

    void changePlayer(int playerType);

    default void invalidateOptionMenu(boolean showZoomUI) {
    }

    boolean handleOptionDialog(int mode, Activity activity);

    boolean handleVolumeDialog(Activity activity);

    boolean isEnableVolumeControl();

    void forcePlayNextSlideShow();

    default void reAttachVlcSurface() {
    }

}
