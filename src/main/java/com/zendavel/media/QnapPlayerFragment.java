/*
 * Plays video through a libVLC MediaPlayer on a SurfaceView and draws overlay controls that hide
 * on a timer: seek bar, times, battery, clock and volume, with a portrait and a landscape copy of
 * each. In local mode, buttons and touch gestures act on the libVLC player directly. In multi-zone
 * mode, which is on whenever the arguments hold a MultiZoneParam, play, pause, seek and volume go
 * to the host activity through IPlayerCallback, and the position arrives through
 * updateMultiZonePlayTime. libVLC events reach the UI through VideoPlayerEventHandler, while
 * mHandler runs the overlay fade-out, the info fade-out, the once-a-second progress refresh and
 * surface resizing. The fragment arguments are the shared state: newInstance fills them,
 * changeLocation, playLocation and enableMultiZoneMode rewrite them, and load() reads them again
 * on every resume. The host must implement IPlayerCallback, and onCreateView must run before
 * onViewCreated, which builds the popup from the layout inflated there.
 */
package com.zendavel.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.util.ToolsExt;
import com.zendavel.media.util.WeakHandler;
import com.zendavel.media.vlc.AndroidDevices;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.playerlibrary.EventHandler;
import com.zendavel.playerlibrary.VlcMediaPlayerImpl;
import com.lanmetro.common.library.util.QCL_AndroidVersion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.medialibrary.Tools;
import org.videolan.medialibrary.interfaces.media.MediaWrapper;
import org.videolan.medialibrary.media.MediaWrapperImpl;

public class QnapPlayerFragment extends Fragment implements View.OnTouchListener,
        IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener{
    public final static String TAG = "VLC/VideoPlayerActivity";

    /**
     * Broadcast action handled by mReceiver; when it arrives while the fragment is attached, the
     * host activity is finished.
     */
    public final static String SLEEP_INTENT = "org.videolan.vlc.SleepIntent";

    /**
     * Name of the private SharedPreferences file that holds the two keys below; it carries a
     * pending resume time and the chosen subtitle files between onPause, the control methods and
     * load().
     */
    public static final String NAME = "VlcSharedPreferences";
    /**
     * Pending resume position in milliseconds, where -1 means none pending. load() reads it and
     * writes -1 back, so a stored time is applied only once.
     */
    public static final String VIDEO_RESUME_TIME = "VideoResumeTime";
    /**
     * Base64 text of a Java-serialized ArrayList<String> of subtitle file paths, or null when no
     * files were chosen.
     */
    public static final String VIDEO_SUBTITLE_FILES = "VideoSubtitleFiles";

    /**
     * States the host reports through setPlayerState; only IDLE, PLAYING and PAUSED change
     * anything there.
     */
    public static final int PLAYER_STATE_NONE = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;
    public static final int PLAYER_STATE_STOP = 5;

    /**
     * The host activity, set in onAttach. It receives every player event and, in multi-zone mode,
     * carries out the play, pause, stop, seek and volume commands itself.
     */
    private IPlayerCallback playerCb;

    /* All time values are in milliseconds */
    private final static int OVERLAY_TIMEOUT = 4000;
    /**
     * One hour, used while a seek or volume bar is being dragged so the overlay does not fade out
     * in the middle of the drag.
     */
    private final static int OVERLAY_INFINITE = 3600000;
    /**
     * Message codes (msg.what) handled by VideoPlayerHandler through mHandler.
     */
    private final static int FADE_OUT = 1;
    private final static int SHOW_PROGRESS = 2;
    private final static int SURFACE_SIZE = 3;
    private final static int FADE_OUT_INFO = 4;

    // Multi-zone playback states
    private final static int MultiZoneStop = 0;
    /**
     * Values of multiZoneStatus. It is updated by play, pause and stop, by setPlayerState, and set
     * to the end value by updateMultiZonePlayTime and videoOut.
     */
    private final static int MultiZonePlay = 1;
    private final static int MultiZonePause = 2;
    private final static int MultiZonePlayEnd = 3;


    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;

    /**
     * Stays null when libVLC initialisation throws in onCreateView; updateOverlayPausePlay and
     * setOverlayProgress return early in that case.
     */
    private LibVLC mLibVLC = null;

    private MediaPlayer mVLCMediaPlayer = null;
    /**
     * Playlist handed to VlcMediaPlayerImpl.playIndex together with savedIndexPosition. load()
     * clears it and adds the current location as a single item.
     */
    private MediaWrapperList mVLCMediaList = null;

    private SurfaceView mSurface;
    private SurfaceHolder mSurfaceHolder;
    private FrameLayout mSurfaceFrame;

    // size of the video
    private int mVideoHeight;
    /**
     * Coded size and visible (cropped) size of the video. onNewVideoLayout and setSurfaceSize
     * write them, and changeSurfaceSize reads them.
     */
    private int mVideoWidth;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    /**
     * Sample aspect ratio as numerator and denominator; when either is 0, changeSurfaceSize treats
     * the pixels as square.
     */
    private int mSarNum;
    private int mSarDen;

    // Panels
    private ViewGroup mPanelLayout;
    /**
     * Every overlay element exists twice, as a portrait view and a _Land view, and the update code
     * writes both copies so that whichever layout is active shows current values.
     */
    private ViewGroup mPanelLayoutLand;
    private View mOverlayHeader;
    private View mOverlayProgress;
    private View mOverlayOption;
    private View mOverlayHeaderLand;
    private View mOverlayProgressLand;
    private View mOverlayOptionLand;

    // Top Function Bar
    private TextView mTitle;
    private TextView mSysTime;
    private TextView mBattery;
    private TextView mTitleLand;
    private TextView mSysTimeLand;
    private TextView mBatteryLand;

    // Bottom Function Bar
    private TextView mTime;
    private TextView mLength;
    private TextView mInfo;
    private TextView mTimeLand;
    private TextView mLengthLand;
    private TextView mInfoLand;
    private ImageButton mPlayPause;

    private ImageButton mBackward;
    private ImageButton mForward;
    private ImageButton mStop;
    private ImageButton mVolume;
    private ImageButton mAudioTrack;
    private ImageButton mSubtitle;
    private ImageButton mLock;
    private ImageButton mSize;
    private ImageButton mMenu;
    // Opened Panel Button on Right Side
    private ImageButton mVolumnPlusBtn;
    private ImageButton mPlayPauseLand;
    private ImageButton mBackwardLand;
    private ImageButton mForwardLand;
    private ImageButton mStopLand;
    private ImageButton mMenuLand;
    private ImageButton mVolumnPlusBtnLand;

    // Volume Control
    private ViewGroup mVolumnSeekBarOverlay;
    private ViewGroup mVolumnSeekBarOverlayLand;
    private SeekBar mVolumnSeekbar;
    private SeekBar mVolumnSeekbarLand;

    private View mVolumeCtrl;
    private ImageView mVolumeImg;



    // VLC setting options get from setting options pages
    private boolean mEnableBrightnessGesture;
    /**
     * Parsed from a string preference with default "4"; lockScreen and unlockScreen change the
     * requested orientation only when it is 4.
     */
    private int mScreenOrientation;
    private boolean mEnableJumpButtons;

    // Input Seekbar
    private SeekBar mSeekbar;
    private SeekBar mSeekbarLand;
    /**
     * Maximum STREAM_MUSIC volume index. It scales vertical volume swipes and is the maximum of
     * the local volume seek bars.
     */
    private int mAudioMax;

    /**
     * Choice indexes held between a single-choice click in a dialog and its OK button, which reads
     * them.
     */
    private int mAudioTrackSeletedItem;
    private int mSubtitleSeletedItem;
    private int mQualitySelectedItem;

    /**
     * Maps track id to track name in the order libVLC lists them; setESTrackLists rebuilds both
     * maps on every Playing event.
     */
    private Map<Integer, String> mAudioTracksList;
    private Map<Integer, String> mSubtitleTracksList;
    /**
     * Quality labels and the current index from the arguments; the quality dialog lists the labels
     * and reports the chosen index to the host.
     */
    private String[] mQualityItem;
    private int mQualityIndex;

    private String mLocation;

    /**
     * Width of mPopupWindow in dp; onViewCreated converts it to pixels.
     */
    private static final int mPopWindowWidth = 150;
    
    // Popup Window in Video Player
    private PopupWindow mPopupWindow;

    private AlertDialog volumeDialog;
    private View mPopQuality;
    private View mPopSubtitle;
    private View mPopAudioLang;
    // Popup items
    private View popupView;
    private int popHeight;
    private int popWidth;
    private AlertDialog advDialog;

    /**
     * Toggled by tapping the time or length views; when true, the length view shows the remaining
     * time with a "- " prefix instead of the total.
     */
    private boolean mDisplayRemainingTime = false;
    /**
     * True while the overlay is visible. showOverlay sets it, hideOverlay clears it, and both take
     * their first-show and hide branches from it.
     */
    private boolean mShowing;
    /**
     * True while a seek or volume bar is held, which stops the SHOW_PROGRESS refresh loop from
     * moving the bar under the finger.
     */
    private boolean mDragging;
    /**
     * dimStatusBar does nothing unless showPanel has set this to true.
     */
    private boolean isShowPanel;
    /**
     * Set by endReached; the next play() then starts the item at savedIndexPosition again instead
     * of resuming the stopped player.
     */
    private boolean mEndReached;
    /**
     * Cleared by every load(). It is set by the first PositionChanged event, or at once in
     * multi-zone mode when a location is given. It gates gesture seeks, seek-bar drags, seek() and
     * the saving of a resume time in onPause.
     */
    private boolean mCanSeek;
    private boolean mIsLocked = false;

    /**
     * Track ids to restore after the Playing event, read from the media database in load(). Audio
     * uses -1 and subtitles -2 as "nothing to restore", because setESTracks passes -1 through as a
     * subtitle id.
     */
    private int mLastAudioTrack = -1;
    private int mLastSpuTrack = -2;
    /**
     * Index in mVLCMediaList of the item being played, or -1 for none. With -1, load() builds a
     * new one-item list from mLocation.
     */
    protected int savedIndexPosition = -1;

    // Brightness
    private boolean mIsFirstBrightnessGesture = true;

    // Touch gestures
    private float mTouchY;
    private float mVol;


    // mTouchAction: Do nothing, change volume or seek. Order is important!
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;
    /**
     * Set by the first gesture that acts during a touch. It blocks the other gestures until the
     * next ACTION_DOWN resets it to TOUCH_NONE.
     */
    private int mTouchAction;
    /**
     * The shorter screen side in pixels, computed on the first touch. A vertical swipe of this
     * length changes the volume by the full mAudioMax range.
     */
    private int mSurfaceYDisplayRange;
    private float mTouchX;

    private AudioManager mAudioManager;

    // Tracks & Subtitles
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();

    /**
     * Root view inflated in onCreateView; the private findViewById searches only inside it.
     */
    private View view;
    private View expandFs;
    private boolean fullscreen = false;
    /**
     * Image laid over the surface that is visible only in multi-zone mode; computeSurfaceSize
     * gives it the surface's 16:9 size.
     */
    private ImageView mMultiZoneImage=null;

    /**
     * Read from the arguments by load(). Its presence alone turns on multi-zone mode. It carries
     * the remote item's time, length and volume.
     */
    private MultiZoneParam mMultiZoneParam;
    private boolean isMultiZoneMode = false;
    private int multiZoneStatus = MultiZoneStop;

    /**
     * Kept in a field so that dismissAllSettingDlg can close it.
     */
    private AlertDialog qualityDialog=null;


    /**
     * Returns null while the fragment is detached; initBrightnessTouch passes the result to
     * Settings.System.
     */
    private ContentResolver getContentResolver() {
        if (getActivity() == null) {
            return null;
        } else {
            return getActivity().getContentResolver();
        }
    }


    /**
     * Every caller reads the live arguments Bundle, so values that changeLocation, playLocation or
     * the quality dialog write into it are seen by the next load().
     */
    private Bundle getBundle() {
        return getArguments();
    }

     /**
      * Calls Display.getRotation through reflection and returns one of the Surface.ROTATION_
      * constants. It returns 0 (ROTATION_0) when the fragment is detached or the call throws.
      */
     private int getScreenRotation() {
        Activity a = getActivity();
        if (a == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        try {
            Method mGetRotation = display.getClass().getDeclaredMethod("getRotation");
            return (Integer) mGetRotation.invoke(display);
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Turns the current rotation into an ActivityInfo orientation. The flip for 90 and 270 degrees
     * recovers the device's natural shape. Example: a phone showing 1080x1920 at ROTATION_0 is not
     * wide and returns PORTRAIT. At ROTATION_90 it reports 1920x1080, the flip makes it not wide
     * again, and the non-wide branch returns the LANDSCAPE default.
     */
    private int getScreenOrientation() {
        Activity a = getActivity();
        if (a == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) a.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int rotation = getScreenRotation();

        boolean defaultWide = display.getWidth() > display.getHeight();
        // A rotation by 90 or 270 degrees swaps the natural width and height
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            defaultWide = !defaultWide;

        if (defaultWide) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            switch (rotation) {
                case Surface.ROTATION_0:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        }
    }

    /**
     * Shows the settings dialog built by initAdvSetting; which of its quality, subtitle and audio
     * rows are visible is decided by setESTrackLists and load().
     */
    public void showAdvancedOptions(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        advDialog.show();
    }

    /**
     * Inflates the settings layout once and wraps it in a dialog that closes on an outside touch.
     * popupView is also measured and passed to mPopupWindow in onViewCreated.
     */
    private void initAdvSetting() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        popupView = inflater.inflate(R.layout.adv_setting, null);
        mPopQuality = popupView.findViewById(R.id.quality_layout);
        mPopSubtitle = popupView.findViewById(R.id.subtitle_layout);
        mPopAudioLang = popupView.findViewById(R.id.audio_layout);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.qbu_settings);
        builder.setView(popupView);
        advDialog = builder.create();
        advDialog.setCanceledOnTouchOutside(true);
        advDialog.setOwnerActivity(getActivity());
    }

    /**
     * Builds the volume dialog. mVolumnSeekbar then points at the bar inside this dialog, not at
     * one in the overlay; updateVolumeCtrl later replaces both the dialog and the bar.
     */
    private void initVolumeCtrl() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        mVolumeCtrl = inflater.inflate(R.layout.volume_ctrl, null);
        mVolumeImg = mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = mVolumeCtrl.findViewById(R.id.volumeSeekBar);
        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mVolumeCtrl);
        volumeDialog = builder.create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());
    }

    // Battery life
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                if ((batteryLevel >= 50)) {
                    mBattery.setTextColor(Color.GREEN);
                    mBatteryLand.setTextColor(Color.GREEN);
                } else if (batteryLevel >= 30) {
                    mBattery.setTextColor(Color.YELLOW);
                    mBatteryLand.setTextColor(Color.YELLOW);
                } else {
                    mBattery.setTextColor(Color.RED);
                    mBatteryLand.setTextColor(Color.RED);
                }
                mBattery.setText(String.format("%d%%", batteryLevel));
                mBatteryLand.setText(String.format("%d%%", batteryLevel));

            } else if (action.equalsIgnoreCase(SLEEP_INTENT)) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    };

    /*
     * Handle libvlc asynchronous events
     */

    private final Handler eventHandler = new VideoPlayerEventHandler(this);
    /**
     * Runs libVLC events on the UI thread. handleMessage returns at once when getOwner() gives
     * null, so no view is touched once the fragment is gone.
     */
    private static class VideoPlayerEventHandler extends WeakHandler<QnapPlayerFragment> {
        public VideoPlayerEventHandler(QnapPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayerFragment activity = getOwner();
            if(activity == null) return;

            switch (msg.getData().getInt("event")) {
                case MediaPlayer.Event.Playing:
                    Log.i(TAG, "MediaPlayerPlaying");
                    // A new media is playing: show the controls, rebuild the track lists with
                    // force so the new media's tracks replace the old ones, then restore the
                    // tracks that load() read from the database.
                    activity.showOverlay();
                    activity.setESTrackLists(true);
                    activity.setESTracks();
                    activity.playerCb.onPlayerPlay();
                    break;
                case MediaPlayer.Event.Paused:
                    Log.i(TAG, "MediaPlayerPaused");
                    activity.playerCb.onPlayerPause();
                    break;
                case MediaPlayer.Event.Stopped:
                    Log.i(TAG, "MediaPlayerStopped");
                    activity.playerCb.onPlayerStop();
                    activity.mSurface.setBackgroundColor(Color.BLACK);
                    break;
                case MediaPlayer.Event.EndReached:
                    Log.i(TAG, "MediaPlayerEndReached");
                    // In multi-zone mode the end is reported by updateMultiZonePlayTime or
                    // videoOut, so only the host is told and the local playlist logic is skipped.
                    if( activity.isMultiZoneMode == false)
                        activity.endReached();
                    activity.playerCb.onPlayerEnd();
                    break;
                case MediaPlayer.Event.EncounteredError:
                    Log.i(TAG, "MediaPlayerEncounteredError");
                    activity.encounteredError();
                    activity.playerCb.encounterError();
                    break;
                case MediaPlayer.Event.PositionChanged:
                    // The first position event marks the media as seekable and clears the black
                    // background set on Stopped, so video frames show through.
                    if (!activity.mCanSeek)
                        activity.mCanSeek = true;
                    activity.mSurface.setBackgroundResource(0);
                    break;
                case MediaPlayer.Event.Vout:
                    Log.i(TAG, "MediaPlayerVout");
                    activity.handleVout(msg);
                    activity.playerCb.onVideoOut();
                    break;
                default:
                    Log.e(TAG, String.format("Event not handled (0x%x)",
                            msg.getData().getInt("event")));
                    break;
            }

            // Runs after every event, including unhandled ones, so the play/pause icon follows the
            // player state.
            activity.updateOverlayPausePlay();
        }
    };

    /**
     * Inflates the layout, binds both orientation copies of the controls, reads the gesture and
     * orientation preferences, clears the pending resume data, registers the battery and sleep
     * receiver, and creates the libVLC player. If libVLC initialisation throws, the view is
     * returned with no player and no event wiring.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Log.i(TAG, "onCreateView");
        view = inflater.inflate(R.layout.player, container, false);

        if(QCL_AndroidVersion.isHoneycombOrLater()) {
            // Get notified when the videoView dimensions change.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Any change to the view's bounds re-posts the stored video size. Before the
                    // first video layout those values are all 0, and setSurfaceSize ignores the
                    // call.
                    if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom))
                        setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth, mVideoVisibleHeight, mSarNum, mSarDen);
                }
            });
        }

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        if (QCL_AndroidVersion.isICSOrLater()) {
            view.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (getActivity() == null)
                        return;
                    // mUiVisibility starts at -1, so the first callback is always handled and
                    // repeats of the same value are skipped.
                    if (visibility == mUiVisibility)
                        return;
                    setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth, mVideoVisibleHeight, mSarNum, mSarDen);
                    // If the system bars come back while the controls are hidden, the controls are
                    // shown with them.
                    if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !mShowing && !getActivity().isFinishing())
                        showOverlay();
                    mUiVisibility = visibility;
                }
            });
        }

        mPanelLayout = (ViewGroup) findViewById(R.id.panelLayout);
        mPanelLayoutLand = (ViewGroup) findViewById(R.id.panelLayout_land);
        mOverlayHeader = findViewById(R.id.player_overlay_header);
        mOverlayOption = findViewById(R.id.option_overlay);
        mOverlayProgress = findViewById(R.id.progress_overlay);
        mOverlayHeaderLand = findViewById(R.id.player_overlay_header_land);
        mOverlayOptionLand = findViewById(R.id.option_overlay_land);
        mOverlayProgressLand = findViewById(R.id.progress_overlay_land);

        // Top Function bar
        mTitle = (TextView) findViewById(R.id.player_overlay_title);
        mSysTime = (TextView) findViewById(R.id.player_overlay_systime);
        mBattery = (TextView) findViewById(R.id.player_overlay_battery);
        mTitleLand = (TextView) findViewById(R.id.player_overlay_title_land);
        mSysTimeLand = (TextView) findViewById(R.id.player_overlay_systime_land);
        mBatteryLand = (TextView) findViewById(R.id.player_overlay_battery_land);
        // Bottom View
        mTime = (TextView) findViewById(R.id.player_overlay_time);
        // All four time and length views toggle between total and remaining time.
        mTime.setOnClickListener(mRemainingTimeListener);
        mLength = (TextView) findViewById(R.id.player_overlay_length);
        mLength.setOnClickListener(mRemainingTimeListener);
        mInfo = (TextView) findViewById(R.id.player_overlay_info);
        mTimeLand = (TextView) findViewById(R.id.player_overlay_time_land);
        mTimeLand.setOnClickListener(mRemainingTimeListener);
        mLengthLand = (TextView) findViewById(R.id.player_overlay_length_land);
        mLengthLand.setOnClickListener(mRemainingTimeListener);
        mInfoLand = (TextView) findViewById(R.id.player_overlay_info_land);

        mEnableBrightnessGesture = pref.getBoolean("enable_brightness_gesture", true);
        mScreenOrientation = Integer.valueOf(pref.getString("screen_orientation_value", "4"));

        mEnableJumpButtons = pref.getBoolean("enable_jump_buttons", true);

        mPlayPause = (ImageButton) findViewById(R.id.player_overlay_play);
        mPlayPause.setOnClickListener(mPlayPauseListener);

        mBackward = (ImageButton) findViewById(R.id.player_overlay_backward);
        mBackward.setOnClickListener(mBackwardListener);

        mForward = (ImageButton) findViewById(R.id.player_overlay_forward);
        mForward.setOnClickListener(mForwardListener);

        mStop = (ImageButton) findViewById(R.id.player_overlay_stop);
        mStop.setOnClickListener(mStopListener);

        mVolume = (ImageButton)findViewById(R.id.player_volume_setting);
        mVolume.setOnClickListener(mVolumeSettingListener);

        mAudioTrack = (ImageButton) findViewById(R.id.player_overlay_audio);
        // Audio and subtitle buttons stay hidden until setESTrackLists finds tracks in the playing
        // media.
        mAudioTrack.setVisibility(View.GONE);

        mSubtitle = (ImageButton) findViewById(R.id.player_overlay_subtitle);
        mSubtitle.setVisibility(View.GONE);

        mLock = (ImageButton) findViewById(R.id.lock_overlay_button);
        mLock.setOnClickListener(mLockListener);

        mSize = (ImageButton) findViewById(R.id.player_overlay_size);
        mSize.setOnClickListener(mSizeListener);

        // Volume Control required
        initAdvSetting();
        initVolumeCtrl();

        mMenu = (ImageButton)findViewById(R.id.player_overlay_adv_function);
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvancedOptions(v);
            }
        });
        mMenuLand = (ImageButton)findViewById(R.id.player_overlay_adv_function_land);
        mMenuLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvancedOptions(v);
            }
        });

        // Bottom Function Bar Land
        mPlayPauseLand = (ImageButton) findViewById(R.id.player_overlay_play_land);
        mPlayPauseLand.setOnClickListener(mPlayPauseListener);
        mBackwardLand = (ImageButton) findViewById(R.id.player_overlay_backward_land);
        mBackwardLand.setOnClickListener(mBackwardListener);
        mForwardLand = (ImageButton) findViewById(R.id.player_overlay_forward_land);
        mForwardLand.setOnClickListener(mForwardListener);
        mStopLand = (ImageButton) findViewById(R.id.player_overlay_stop_land);
        mStopLand.setOnClickListener(mStopListener);


        mSurface = (SurfaceView) findViewById(R.id.player_surface);
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
        pref.getString("chroma_format", "");
        // The surface callback only logs the pixel format; the video size comes from
        // onNewVideoLayout.
        mSurfaceHolder.addCallback(mSurfaceCallback);

        mMultiZoneImage = (ImageView)findViewById(R.id.player_overlay_multizone);

        mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekListener);

        mVolumnSeekBarOverlay = (ViewGroup)findViewById(R.id.volumn_seekbar_overlay);
        mVolumnPlusBtn = (ImageButton) findViewById(R.id.volumn_plus);
        mVolumnPlusBtn.setOnClickListener(mVolumnPlusListener);
        // Bottom view
        mSeekbarLand = (SeekBar) findViewById(R.id.player_overlay_seekbar_land);
        mSeekbarLand.setOnSeekBarChangeListener(mSeekListener);

        // Volume control
        mVolumnSeekBarOverlayLand = (ViewGroup)findViewById(R.id.volumn_seekbar_overlay_land);
        mVolumnSeekbarLand = (SeekBar) findViewById(R.id.volumn_seekBar_land);
        mVolumnSeekbarLand.setOnSeekBarChangeListener(mVolumnSeekListener);

        mVolumnPlusBtnLand = (ImageButton) findViewById(R.id.volumn_plus_land);
        mVolumnPlusBtnLand.setOnClickListener(mVolumnPlusListener);

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mEndReached = false;

        // Reset the saved resume time and subtitle files
        SharedPreferences vlcInfoPrefs = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = vlcInfoPrefs.edit();
        // -1 and null are the "nothing pending" values load() checks, so a new view does not
        // resume at a time or with subtitles left by an earlier item.
        editor.putLong(VIDEO_RESUME_TIME, -1);
        editor.putString(VIDEO_SUBTITLE_FILES, null);
        editor.commit();

        // Battery monitor
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(SLEEP_INTENT);

        // From Android 13, a receiver registered at runtime for non-system broadcasts must say
        // whether it is exported. RECEIVER_NOT_EXPORTED stops other apps from sending SLEEP_INTENT
        // to it.
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }

        try {
            // If libVLC cannot start, the early return leaves mVLCMediaPlayer and mVLCMediaList
            // null and registers no event handler.
            mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(getContext());
            mVLCMediaPlayer = new MediaPlayer(mLibVLC);
            mVLCMediaList = new MediaWrapperList();
        } catch (IllegalStateException e) {
            Log.d(TAG, "LibVLC initialisation failed");
            return view;
        }

        // Adds this fragment's handler to the shared EventHandler, which is also set as the
        // player's event listener; onDestroy removes the handler.
        EventHandler.getInstance().addHandler(eventHandler);
        mVLCMediaPlayer.setEventListener(EventHandler.getInstance());

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);


        expandFs = findViewById(R.id.expandFs);
        // Gestures are read on the parent container, so onTouch sees touches anywhere inside it,
        // not only on the video surface.
        container.setOnTouchListener(this);

        return view;
    }

    /**
     * Works only after onCreateView has assigned view.
     */
    private View findViewById(int id) {
        return view.findViewById(id);
    }

    /**
     * Stops playback and saves a resume point 5 seconds before the current time, or 0 when within
     * 5 seconds of the end. Example: time 65 000 of length 600 000 saves 60 000; time 597 000
     * saves 0; time 3 000 gives -2 000, which is not saved. A time is stored only once the media
     * has become seekable.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        long time = mVLCMediaPlayer.getTime();
        long length = mVLCMediaPlayer.getLength();
        if (length - time < 5000) {
            time = 0;
        } else {
            time -= 5000;
        }

        mVLCMediaPlayer.stop();
        mSurface.setKeepScreenOn(false);
        // Save position
        if (getActivity() == null) return;
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (time >= 0 && mCanSeek) {
            // Save the resume time (column 2: last watched time)
            if (MediaDatabase.getInstance(getContext()).mediaItemExists(Uri.parse(mLocation)))
                MediaDatabase.getInstance(getContext()).updateMedia(Uri.parse(mLocation),
                                            2, time);

            editor.putLong(VIDEO_RESUME_TIME, time);
        }

        // Save selected subtitles
        String str = null;
        if (mSubtitleSelectedFiles.size() > 0) {
            Log.d(TAG, "Saving selected subtitle files");
            // The list is written with Java serialization and stored as a Base64 string. load()
            // decodes it and reads it back with ObjectInputStream. If writing fails, str stays null
            // and the key is cleared.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(mSubtitleSelectedFiles);
                oos.flush();
                str = Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) {}
        }
        // With no chosen files, null is written, which clears a list saved earlier.
        editor.putString(VIDEO_SUBTITLE_FILES, str);
        editor.commit();



    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
    }

    /**
     * Unregisters the receiver and the event handler, drops pending handler messages, then
     * releases the player and detaches the panel from this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        // disable all callbacks
        if(getActivity() != null){
            getActivity().unregisterReceiver(mReceiver);
        }
        EventHandler.getInstance().removeHandler(eventHandler);
        // Pending progress and resume messages read the player, so they go before it is released.
        mHandler.removeCallbacksAndMessages(null);
        if (mVLCMediaPlayer != null)
            mVLCMediaPlayer.release();
        mAudioManager = null;

        mVLCMediaList.clear();

        // unregister callbacks in panel (=container)
        panel.setContainer(null);

    }

    /**
     * load() restarts playback from the arguments every time the fragment resumes, because onPause
     * stopped the player.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        load();
        // Pause playback shortly after resuming if the screen is locked
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity a = getActivity();
                if (a == null) return;
                // Half a second after resuming, playback is paused again if the keyguard is still
                // showing, so a video does not play behind the lock screen.
                if (mVLCMediaPlayer != null &&
                        mVLCMediaPlayer.isPlaying() &&
                        ((KeyguardManager) a.getSystemService(a.KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode()) {
                    mVLCMediaPlayer.pause();
                }
            }
        }, 500);

        // The merged subtitle paths are only logged here.
        if (mSubtitleSelectedFiles.size() > 0) {
            for (String file : mSubtitleSelectedFiles)
                Log.i(TAG, "Adding user-selected subtitle " + file);
        }
    }

    /**
     * Adds the path of the picked file to the subtitle list that onPause saves; a result with no
     * Intent or no Uri leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if( data != null ) {
            if (data.getDataString() == null) {
                Log.d(TAG, "Subtitle selection dialog was cancelled");
            }
            if( data.getData() != null ){
                mSubtitleSelectedFiles.add(data.getData().getPath());
            }
        }
    }

    /**
     * In multi-zone mode the surface is first resized to 16:9 for the new screen width; then the
     * stored video size is posted again so the local layout is recomputed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        computeSurfaceSize();
        setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth, mVideoVisibleHeight, mSarNum, mSarDen);


        super.onConfigurationChanged(newConfig);
    }



    /**
     * Stores the video geometry and posts SURFACE_SIZE, so changeSurfaceSize runs later from
     * mHandler. A zero width or height returns early and keeps the previous values.
     */
    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        if(width * height == 0){
            return;
        }

        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth  = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;
        Message msg = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(msg);
    }

    /** OnSystemUiVisibilityChange callback on ICS+ */
    private int mUiVisibility = -1;

    /**
     * Locks the requested orientation (only when the preference value is 4), disables the seek
     * bars, volume bars, time and length toggles and menu in both orientation copies, and hides
     * the overlay at once. While locked, onTouch only shows or hides the overlay.
     */
    private void lockScreen() {
        if (getActivity() != null && mScreenOrientation == 4) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        showInfo(R.string.locked, 1000);
        mLock.setBackgroundResource(R.drawable.locked);

        mTime.setEnabled(false);
        mSeekbar.setEnabled(false);
        mVolumnSeekbar.setEnabled(false);
        mLength.setEnabled(false);
        mMenu.setEnabled(false);

        mTimeLand.setEnabled(false);
        mSeekbarLand.setEnabled(false);
        mVolumnSeekbarLand.setEnabled(false);
        mLengthLand.setEnabled(false);
        mMenuLand.setEnabled(false);
        hideOverlay(true);
    }

    /**
     * Reverses lockScreen. Clearing mShowing forces showOverlay through its first-show branch, so
     * the play buttons and the progress panel become visible again.
     */
    private void unlockScreen() {
        if (getActivity() != null && mScreenOrientation == 4) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        showInfo(R.string.unlocked, 1000);
        mLock.setBackgroundResource(R.drawable.lock);

        mTime.setEnabled(true);
        mSeekbar.setEnabled(true);
        mVolumnSeekbar.setEnabled(true);
        mLength.setEnabled(true);
        mMenu.setEnabled(true);

        mTimeLand.setEnabled(true);
        mSeekbarLand.setEnabled(true);
        mVolumnSeekbarLand.setEnabled(true);
        mLengthLand.setEnabled(true);
        mMenuLand.setEnabled(true);

        // reload overlay
        mShowing = false;
        showOverlay();
    }

    /**
     * Shows text in both info views. Removing the pending FADE_OUT_INFO first gives the newest
     * message its full duration instead of letting an older timer hide it early.
     */
    private void showInfo(String text, int duration)
    {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    private void showInfo(int textid, int duration)
    {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(textid);
        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(textid);
        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    /**
     * Without a duration the text stays until hideInfo runs; the seek and volume bar listeners
     * call hideInfo when the drag ends.
     */
    private void showInfo(String text)
    {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        mHandler.removeMessages(FADE_OUT_INFO);
    }

    private void hideInfo() { hideInfo(0); }

    /**
     * Posts the fade-out even with a 0 delay, so it runs through the handler after the current UI
     * work.
     */
    private void hideInfo(int delay) {
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, delay);
    }

    /**
     * Fades out only the info views that are visible, then makes both invisible so later checks
     * see the hidden state.
     */
    private void fadeOutInfo() {
        if (getActivity() == null)
            return;
        if (mInfo.getVisibility() == View.VISIBLE)
            mInfo.startAnimation(AnimationUtils.loadAnimation( getActivity(),
                        android.R.anim.fade_out));
        mInfo.setVisibility(View.INVISIBLE);

        if (mInfoLand.getVisibility() == View.VISIBLE)
            mInfoLand.startAnimation(AnimationUtils.loadAnimation( getActivity(),
                    android.R.anim.fade_out));
        mInfoLand.setVisibility(View.INVISIBLE);
    }

    // Brightness
    private void initBrightnessTouch() {

        float brightnesstemp = 0.01f;
        // Initialize the layoutParams screen brightness
        try {
            brightnesstemp = Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (getActivity() != null) {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = brightnesstemp;
            getActivity().getWindow().setAttributes(lp);
        }
        mIsFirstBrightnessGesture = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mIsLocked) {
            // locked: only handle show/hide & ignore all actions
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!mShowing) {
                    showOverlay();
                } else {
                    hideOverlay(true);
                }
            }
            return false; // So that we catch only the initial DOWN event.
        }
        DisplayMetrics screen = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(screen);

        // Computed only once, from whichever orientation the screen had at the first touch.
        if (mSurfaceYDisplayRange == 0)
            mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);

        // Measured from the ACTION_DOWN position. On ACTION_DOWN itself these use the previous
        // touch's origin, but the DOWN branch does not read them.
        float y_changed = event.getRawY() - mTouchY;
        float x_changed = event.getRawX() - mTouchX;
        // Ratio of vertical to horizontal movement. A purely vertical move divides by 0 and gives
        // Infinity, which counts as vertical.
        float coef = Math.abs (y_changed / x_changed);
        // Horizontal distance in centimetres: pixels divided by the pixel density per inch, times
        // 2.54. For example, 320 px at an xdpi of 320 is 2.54 cm.
        float xgesturesize = ((x_changed / screen.xdpi) * 2.54f);

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // Audio
            mTouchY = event.getRawY();
            mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            mTouchAction = TOUCH_NONE;

            // Seek
            mTouchX = event.getRawX();
            break;
            case MotionEvent.ACTION_UP:
            // A touch that triggered no gesture acts as a tap and toggles the overlay.
            if (mTouchAction == TOUCH_NONE) {
                if (!mShowing) {
                    showOverlay();
                } else {
                    hideOverlay(true);
                }
            }
            // Only release seeks (seek = true); the move events call the same method with false,
            // which shows the target time without jumping.
            panel.doSeekTouch(coef, xgesturesize, true);
            break;
        case MotionEvent.ACTION_MOVE:
            // No volume/brightness action if coef <= 2
            if (coef > 2)
            {
                // Swipes that start on the right half change the volume, and so does every swipe
                // when the brightness gesture is off; swipes on the left half change brightness. A
                // touch exactly at the centre with brightness enabled does neither.
                if (!mEnableBrightnessGesture || mTouchX > screen.widthPixels/2)
                    panel.doVolumeTouch(y_changed);
                if (mEnableBrightnessGesture && mTouchX < screen.widthPixels/2) {
                    panel.doBrightnessTouch(y_changed);
                }
                showOverlay();
            }

            // Seek (Right or Left move)
            panel.doSeekTouch(coef, xgesturesize, false);
            break;
        }
        // Returning true keeps the MOVE and UP events of this touch coming to this listener.
        return true;
    }

    /**
     * Acts only on near-horizontal swipes, with a vertical-to-horizontal ratio of 0.5 or less,
     * that are at least 1 cm long, and only once the media is seekable. The first qualifying call
     * claims the touch for seeking.
     */
    protected void doSeekTouch(float coef, float gesturesize, boolean seek) {
        // No seek action if coef > 0.5 and gesturesize < 1cm
        if (coef > 0.5 || Math.abs(gesturesize) < 1 )
            return;

        if (!mCanSeek)
            return;

        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK)
            return;
        mTouchAction = TOUCH_SEEK;

        if (!mShowing) {
            showOverlay();
        }

        long length = mVLCMediaPlayer.getLength();
        long time = mVLCMediaPlayer.getTime();

        // Size of the jump, growing with the fourth power of the swipe length
        int jump = (int) (Math.signum(gesturesize) * ((600000 * Math.pow((gesturesize / 8), 4)) + 3000));
        // Adjust the jump
        if ((jump > 0) && ((time + jump) > length))
            jump = (int) (length - time);
        if ((jump < 0) && ((time + jump) < 0))
            jump = (int) -time;

        //Jump !
        if (seek && length > 0)
            mVLCMediaPlayer.setTime(time + jump);

        // Shows the signed jump and the target time, or an unseekable message when the length is
        // unknown (0 or less).
        if (length > 0)
            //Show the jump's size
            showInfo(String.format("%s%s (%s)", (jump >= 0 ? "+" : ""),
                            Tools.millisToString(jump),
                            Tools.millisToString(time + jump)),
                            1000);
        else
            showInfo(R.string.unseekable_stream, 1000);
    }

    /**
     * Sets an absolute volume relative to the volume at ACTION_DOWN. Example: with a range of 1080
     * px and a maximum of 15, a 360 px swipe up gives a delta of +5. The result is clamped to
     * 0..mAudioMax, and the touch is claimed only once the delta is nonzero.
     */
    protected void doVolumeTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME)
            return;
        int delta = -(int) ((y_changed / mSurfaceYDisplayRange) * mAudioMax);
        int vol = (int) Math.min(Math.max(mVol + delta, 0), mAudioMax);
        if (delta != 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            mTouchAction = TOUCH_VOLUME;
            showInfo(getString(R.string.volume) + "\u00A0" + Integer.toString(vol), 1000);
        }
    }

    /**
     * Adds a step to the current window brightness on every move event, where y_changed is the
     * total offset from ACTION_DOWN. For example, a 540 px upward offset on a 1080 px range adds
     * 0.035 each time. The result is clamped to 0.01..1 and shown on a 0–15 scale: 0.5 shows as 8.
     */
    protected void doBrightnessTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
            return;

        // Initialize the layoutParams screen brightness
        if (mIsFirstBrightnessGesture) initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;

        // Set delta
        float delta = - y_changed / (mSurfaceYDisplayRange) * 0.07f;

        if (getActivity() != null) {
            // Estimate and adjust Brightness
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1f);

            // Set Brightness
            getActivity().getWindow().setAttributes(lp);
            showInfo(getString(R.string.brightness) + "\u00A0" + Math.round(lp.screenBrightness * 15), 1000);
        }
    }

    /**
     * Relative seek used by the forward and backward buttons. It does nothing until the media is
     * seekable and its length is known, and it clamps the target at 0.
     */
    public void seek(int delta) {
        // unseekable stream
        if(mVLCMediaPlayer.getLength() <= 0 || !mCanSeek) return;

        long position = mVLCMediaPlayer.getTime() + delta;
        if (position < 0) position = 0;
        mVLCMediaPlayer.setTime(position);
        showOverlay();
    }

    // Surface sizes
    private static final int SURFACE_BEST_FIT = 0;
    private static final int SURFACE_FIT_HORIZONTAL = 1;
    private static final int SURFACE_FIT_VERTICAL = 2;
    private static final int SURFACE_FILL = 3;
    private static final int SURFACE_16_9 = 4;
    private static final int SURFACE_4_3 = 5;
    private static final int SURFACE_ORIGINAL = 6;
    private int mCurrentSize = SURFACE_BEST_FIT;

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {

        }

        @Override
        public void surfaceCreated(SurfaceHolder arg0) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            if (format == PixelFormat.RGBX_8888)
                Log.d(TAG, "Pixel format is RGBX_8888");
            else if (format == PixelFormat.RGB_565)
                Log.d(TAG, "Pixel format is RGB_565");
            else if (format == ImageFormat.YV12)
                Log.d(TAG, "Pixel format is YV12");
            else
                Log.d(TAG, "Pixel format is other/unknown");
        }
    };


    /**
     * Drives all overlay timing: fade-out, info fade-out, the progress refresh loop and surface
     * resizing.
     */
    private final Handler mHandler = new VideoPlayerHandler(this);
    private static class VideoPlayerHandler extends WeakHandler<QnapPlayerFragment> {
        public VideoPlayerHandler(QnapPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayerFragment activity = getOwner();
            if(activity == null) return;

            int i = -1;
            switch (msg.what) {
                case FADE_OUT:
                    activity.hideOverlay(false);
                    break;
                case FADE_OUT_INFO:
                    activity.fadeOutInfo();
                    break;
                // Refreshes the progress views and reschedules itself for the next whole second of
                // playback time. For example, at time 12 345 the next refresh comes 655 ms later.
                // The loop stops once canShowProgress is false, and showOverlay restarts it.
                case SHOW_PROGRESS:
                    i = activity.setOverlayProgress();
                    if (activity.canShowProgress()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (i % 1000));
                    }
                    break;
                case SURFACE_SIZE:
                    activity.changeSurfaceSize();
                    break;
            }
        }
    };

    private void showOverlay() {
        showOverlay(OVERLAY_TIMEOUT);
    }
    /**
     * Always starts a progress refresh. The fade-out is scheduled only outside multi-zone mode,
     * when isControlBarKeep is off and the timeout is nonzero, so in those cases the controls stay
     * until hidden some other way.
     */
    private void showOverlay(int timeout) {
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        if (!mShowing) {
            mShowing = true;
            // When locked, only the progress panel is shown; the play buttons stay hidden and the
            // action bar is left as it is.
            if (!mIsLocked) {
                // Hide the status bar if we can
                mPlayPause.setVisibility(View.VISIBLE);
                mPlayPauseLand.setVisibility(View.VISIBLE);
                playerCb.hideActionBar(false);
                dimStatusBar(false);
            }

            mOverlayProgress.setVisibility(View.VISIBLE);
            mOverlayProgressLand.setVisibility(View.VISIBLE);
        }
        if( isMultiZoneMode == false && isControlBarKeep == false) {
            Message msg = mHandler.obtainMessage(FADE_OUT);
            if (timeout != 0) {
                mHandler.removeMessages(FADE_OUT);
                mHandler.sendMessageDelayed(msg, timeout);
            }
        }
        updateOverlayPausePlay();
    }

    /**
     * Hides both orientation copies of the header, options, progress and play button, restores the
     * dimmed system UI, and closes the popup and the volume dialog. Fading out is animated only
     * for timer-driven hides when not locked.
     */
    private void hideOverlay(boolean fromUser) {
        if( getActivity() == null) return;
        if (mShowing) {
            mHandler.removeMessages(FADE_OUT);
            Log.i(TAG, "remove View!");
            if (!fromUser && !mIsLocked) {
                // Fade out
                mOverlayProgress.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                mPlayPause.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));

                mOverlayProgressLand.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
                mPlayPauseLand.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
            }
            mOverlayHeader.setVisibility(View.INVISIBLE);
            mOverlayOption.setVisibility(View.INVISIBLE);
            mOverlayProgress.setVisibility(View.INVISIBLE);
            mPlayPause.setVisibility(View.INVISIBLE);

            mOverlayHeaderLand.setVisibility(View.INVISIBLE);
            mOverlayOptionLand.setVisibility(View.INVISIBLE);
            mOverlayProgressLand.setVisibility(View.INVISIBLE);
            mPlayPauseLand.setVisibility(View.INVISIBLE);

            mShowing = false;
            dimStatusBar(true);
            playerCb.hideActionBar(true);
            mPopupWindow.dismiss();
            volumeDialog.dismiss();
        }
    }

    public void showPanel(boolean show) {
        isShowPanel = show;
        if (mPanelLayout != null) {
            mPanelLayout.setVisibility(isShowPanel ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the navigation bar when dim is true, on devices that have one. It is used only while
     * the panel is shown.
     */
    private void dimStatusBar(boolean dim) {
        if(getActivity() == null)
            return;
        if (!isShowPanel) {
            return;
        }

        if (QCL_AndroidVersion.isHoneycombOrLater() && AndroidDevices.hasNavBar) {
            int visibility = 0;
            if (QCL_AndroidVersion.isJellyBeanOrLater()) {
                // The LAYOUT_ flags keep content laid out as if the navigation bar were hidden, so
                // showing or hiding the bar does not resize the surface.
                visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (dim) {
                visibility |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            mSurface.setSystemUiVisibility(visibility);
        }
    }

    /**
     * In multi-zone mode the icon follows multiZoneStatus, because the local libVLC player is
     * paused; otherwise it follows the libVLC player.
     */
    private void updateOverlayPausePlay() {
        if (isMultiZoneMode){
            if (multiZoneStatus == MultiZonePlay) {
                mPlayPause.setBackgroundResource(
                        multiZoneStatus == MultiZonePlay ? R.drawable.btn_pause : R.drawable.btn_ic_play);
                mPlayPauseLand.setBackgroundResource(
                        multiZoneStatus == MultiZonePlay ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
            } else {
                mPlayPause.setBackgroundResource(
                        multiZoneStatus == MultiZonePlay ? R.drawable.btn_pause : R.drawable.btn_ic_play);
                mPlayPauseLand.setBackgroundResource(
                        multiZoneStatus == MultiZonePlay ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
            }
            return;
        }
        if (mLibVLC == null)
            return;
            mPlayPause.setBackgroundResource(
                    mVLCMediaPlayer.isPlaying() ? R.drawable.btn_pause : R.drawable.btn_ic_play);
            mPlayPauseLand.setBackgroundResource(
                    mVLCMediaPlayer.isPlaying() ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);

    }

    /**
     * Loop condition for SHOW_PROGRESS. Because it checks the local libVLC player, the loop stops
     * in multi-zone mode, where updateMultiZonePlayTime calls showOverlay to refresh instead.
     */
    private boolean canShowProgress() {
        return !mDragging && mShowing && mVLCMediaPlayer.isPlaying();
    }

    /**
     * Returns the time it displayed, which the SHOW_PROGRESS loop uses to align the next tick. A
     * stopped multi-zone item gives -1, which leaves the time and length text unchanged. A libVLC
     * length of 0 falls back to the length stored in the media database.
     */
    private int setOverlayProgress() {
        if (mLibVLC == null)
            return 0;
        if (getActivity() == null)
            return 0;
        int time = 0;
        int length = 0;
        if( isMultiZoneMode == true) {
            if (multiZoneStatus == MultiZoneStop) {
                time = -1;
                length = -1;
            }else {
                time = (int) mMultiZoneParam.itemTime;
                length = (int) mMultiZoneParam.itemLength;
            }
        } else {
            time = (int) mVLCMediaPlayer.getTime();
            length = (int) mVLCMediaPlayer.getLength();
            if (length == 0) {
                MediaWrapper mw = MediaDatabase.getInstance(getContext()).getMedia(Uri.parse(mLocation));
                if (mw != null)
                    length = (int) mw.getLength();
            }
        }

        // Update all view elements
        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);

        if (isMultiZoneMode) {
            // The multi-zone volume bar uses a 0–100 scale, while the local bar uses the device's
            // music stream range.
            mVolumnSeekbar.setMax(100);
            mVolumnSeekbar.setProgress(mMultiZoneParam.volume);
        } else {
            mVolumnSeekbar.setMax(mAudioMax);
            mVolumnSeekbar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }


        java.text.DateFormat dateFormat = DateFormat.getTimeFormat(getActivity());
        mSysTime.setText(dateFormat.format(new Date(System.currentTimeMillis())));


        if (time >= 0) {
            mTime.setText(Tools.millisToString(time));
            mTimeLand.setText(Tools.millisToString(time));
        }
        if (length >= 0) {
            // Example: with length 600 000 and time 65 000, remaining mode shows "- " and then 535
            // 000 ms formatted.
            mLength.setText(mDisplayRemainingTime && length > 0
                    ? "- "+Tools.millisToString(length - time) : Tools.millisToString(length));
            mLengthLand.setText(mDisplayRemainingTime && length > 0
                    ? "- "+Tools.millisToString(length - time) : Tools.millisToString(length));
        }


        // Update all view elements
        mSeekbarLand.setMax(length);
        mSeekbarLand.setProgress(time);
        if (isMultiZoneMode) {
            mVolumnSeekbarLand.setMax(100);
            mVolumnSeekbarLand.setProgress(mMultiZoneParam.volume);
        } else {
            mVolumnSeekbarLand.setMax(mAudioMax);
            mVolumnSeekbarLand.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
        mSysTimeLand.setText(dateFormat.format(new Date(System.currentTimeMillis())));
        return time;
    }

    /**
     * Applies, once, the track ids that load() read from the database, then resets them to their
     * "nothing to restore" values so a later Playing event does not apply them again.
     */
    private void setESTracks() {
        if (mLastAudioTrack >= 0) {
            mVLCMediaPlayer.setAudioTrack(mLastAudioTrack);
            mLastAudioTrack = -1;
        }
        if (mLastSpuTrack >= -1) {
            mVLCMediaPlayer.setSpuTrack(mLastSpuTrack);
            mLastSpuTrack = -2;
        }
    }

    /**
     * Shows the audio button and row only when libVLC reports more than two audio tracks, and the
     * subtitle controls when it reports any. popupView is measured again at the end because its
     * rows may have changed visibility.
     */
    private void setESTrackLists(boolean force) {
        if (mAudioTracksList == null || force) {
            mAudioTracksList = toTrackMap(mVLCMediaPlayer.getAudioTracks());
            if (mVLCMediaPlayer.getAudioTracksCount() > 2) {
                mAudioTrack.setOnClickListener(mAudioTrackListener);
                mAudioTrack.setVisibility(View.VISIBLE);
                mPopAudioLang.setOnClickListener(mAudioTrackListener);
                mPopAudioLang.setVisibility(View.VISIBLE);
            } else {
                mAudioTrack.setVisibility(View.GONE);
                mAudioTrack.setOnClickListener(null);

                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
            }
        }

        if (mSubtitleTracksList == null || force) {
            mSubtitleTracksList = toTrackMap(mVLCMediaPlayer.getSpuTracks());
            if (mVLCMediaPlayer.getSpuTracksCount() > 0) {
                mSubtitle.setOnClickListener(mSubtitlesListener);
                mSubtitle.setVisibility(View.VISIBLE);
                mPopSubtitle.setOnClickListener(mSubtitlesListener);
                mPopSubtitle.setVisibility(View.VISIBLE);
            } else {
                mSubtitle.setVisibility(View.GONE);
                mSubtitle.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);
            }
        }

        mPopQuality.setOnClickListener(mQualityListener);

        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(spec, spec);
        popWidth = popupView.getMeasuredWidth();
        popHeight = popupView.getMeasuredHeight();
    }

    /**
     * LinkedHashMap keeps libVLC's order for the dialogs; a null array gives an empty map, and a
     * repeated id keeps its first position but the last name.
     */
    private Map<Integer, String> toTrackMap(MediaPlayer.TrackDescription[] tracks) {
        Map<Integer, String> map = new LinkedHashMap<Integer, String>();
        if (tracks != null) {
            for (MediaPlayer.TrackDescription track : tracks)
                map.put(track.id, track.name);
        }
        return map;
    }

    /**
     * In multi-zone mode the host plays. After the end was reached, the saved playlist index
     * starts again; otherwise the paused local player resumes. In every case the screen is kept
     * on.
     */
    public void play() {

        if( isMultiZoneMode == true) {
            playerCb.play();
            multiZoneStatus = MultiZonePlay;
        }
        else if (mEndReached) {
            mEndReached = false;
            VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition);
        }
        else {
            mVLCMediaPlayer.play();
        }

        mSurface.setKeepScreenOn(true);
    }

    /**
     * Pauses through the host or the local player, shows the controls and lets the screen turn
     * off.
     */
    public void pause() {
        if( isMultiZoneMode == true){
            playerCb.pause();
            multiZoneStatus = MultiZonePause;
        }
        else {
            mVLCMediaPlayer.pause();
        }
        showOverlay();
        mSurface.setKeepScreenOn(false);
    }

    public void stop() {
        if( isMultiZoneMode == true) {
            playerCb.stop();
            multiZoneStatus = MultiZoneStop;
        }
        else {
            mVLCMediaPlayer.stop();
        }
        showOverlay();
        mSurface.setKeepScreenOn(false);
    }

    /**
     * Jumps 10 seconds through seek(), or lets the host handle it in multi-zone mode.
     */
    public void forward(){
        if( isMultiZoneMode == true){
            playerCb.forward();
            return;
        }

        seek(10000);
    }

    public void backward(){
        if( isMultiZoneMode == true) {
            playerCb.backward();
            return;
        }

        seek(-10000);
    }

    /**
     * Rebuilds the player state from the arguments; it is called on every resume and by each
     * control method that changes them. It sets up either multi-zone controls or local playback,
     * applies a pending or stored resume time, merges saved subtitle files, and sets the title.
     */
    private void load() {
        if (getActivity() == null) return;
        mLocation = null;
        String title = getResources().getString(R.string.title);
        String itemTitle = null;
        int itemPosition = -1;
        boolean dontParse = false;
        boolean fromStart = false;
        if (getBundle() != null) {
            if (getBundle().getString("itemLocation") != null)
                mLocation = AndroidUtil.PathToUri(getBundle().getString("itemLocation")).toString();
            itemTitle = getBundle().getString("itemTitle");
            dontParse = getBundle().getBoolean("dontParse");
            fromStart = getBundle().getBoolean("fromStart");
            itemPosition = getBundle().getInt("itemPosition", -1);

            mMultiZoneParam = (MultiZoneParam) getBundle().getSerializable("multiZoneParam");
            mQualityItem = getBundle().getStringArray("qualityItem");
            mQualityIndex = getBundle().getInt("qualityIndex");
        }

        mSurface.setKeepScreenOn(true);
        // The mode comes only from the arguments, so enableMultiZoneMode and playLocation change
        // it by writing "multiZoneParam" and calling load().
        isMultiZoneMode = mMultiZoneParam!=null? true:false;
        if( isMultiZoneMode == true ) {
            computeSurfaceSize();
            mMultiZoneImage.setVisibility(View.VISIBLE);

            // The local player is paused while the remote zone plays, and the seek, audio and
            // subtitle controls that act on it are disabled.
            if (mVLCMediaPlayer.isPlaying()) {
                mVLCMediaPlayer.pause();
            }
            mPopAudioLang.setVisibility(View.GONE);
            mPopAudioLang.setOnClickListener(null);
            mPopSubtitle.setVisibility(View.GONE);
            mPopSubtitle.setOnClickListener(null);

            if( mBackward!= null) {
                mBackward.setEnabled(false);
                mBackward.getBackground().setAlpha(100);
            }
            if( mForward!= null) {
                mForward.setEnabled(false);
                mForward.getBackground().setAlpha(100);
            }
            if ( mMenu!= null) {
                mMenu.setEnabled(false);
            }

            if( mPopQuality!= null) {
                mPopQuality.setOnClickListener(mQualityListener);
            }
        }
        else {
            mMultiZoneImage.setVisibility(View.INVISIBLE);
            playerCb.pause();

            /* Start / resume playback */
            if (dontParse && itemPosition >= 0) {
                // Provided externally from AudioService
                Log.d(TAG, "Continuing playback from AudioService at index " + itemPosition);
                savedIndexPosition = itemPosition;
                if (!mVLCMediaPlayer.isPlaying()) {
                    VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList,
                            savedIndexPosition);
                    dontParse = false;
                }
            } else if (savedIndexPosition > -1) {
                VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition);
            } else if (mLocation != null && mLocation.length() > 0 && !dontParse) {
                mVLCMediaList.clear();
                mVLCMediaList.add(new MediaWrapperImpl(Uri.parse(mLocation)));
                savedIndexPosition = mVLCMediaList.size() - 1;
                VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition);
            }

            if( mBackward!= null) {
                mBackward.setEnabled(true);
                mBackward.getBackground().setAlpha(255);
            }
            if( mForward!= null) {
                mForward.setEnabled(true);
                mForward.getBackground().setAlpha(255);
            }
            if ( mMenu!= null) {
                mMenu.setEnabled(true);
            }
        }

        // Seeking stays disabled until the new media reports a position.
        mCanSeek = false;
        mSurface.invalidate();

        if (mLocation != null && mLocation.length() > 0 && !dontParse) {
            // Start / resume playback
            if( isMultiZoneMode == false) {
                SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);

                long lastWatchedTime = 0;

                MediaWrapper mw = MediaDatabase.getInstance(getContext()).getMedia(Uri.parse(mLocation));
                if (mw != null) {
                    // A pending resume time from the preference is used first; otherwise the
                    // media database time is used unless fromStart is set. newInstance sets
                    // fromStart to true, so the first load of a fragment starts from 0.
                    lastWatchedTime = preferences.getLong(VIDEO_RESUME_TIME, -1);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong(VIDEO_RESUME_TIME, -1);
                    editor.commit();
                    // A stored position in the database is skipped when fromStart is true, but a
                    // pending preference time is applied either way.
                    if (lastWatchedTime > 0)
                        mVLCMediaPlayer.setTime(lastWatchedTime);
                    else if (mw.getTime() > 0 && !fromStart)
                        mVLCMediaPlayer.setTime(mw.getTime());
                    // Saved for setESTracks, which applies them after the Playing event.
                    mLastAudioTrack = mw.getAudioTrack();
                    mLastSpuTrack = mw.getSpuTrack();
                } else {
                    // An item not in the database can only resume from the pending preference
                    // time.
                    lastWatchedTime = preferences.getLong(VIDEO_RESUME_TIME, -1);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong(VIDEO_RESUME_TIME, -1);
                    editor.commit();
                    if (lastWatchedTime > 0) {
                        mVLCMediaPlayer.setTime(lastWatchedTime);
                    }
                }

                // Extract subtitles info for new file and assign saved file to ArrayList
                ArrayList<String> loadedSubtitles = new ArrayList<String>();

                String savedSubtitles = preferences.getString(VIDEO_SUBTITLE_FILES, null);

                // If the stored text cannot be decoded or read, the loaded list stays empty and
                // the in-memory list is left as it is.
                if (savedSubtitles != null) {
                    try {
                        ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(savedSubtitles, Base64.DEFAULT));
                        ObjectInputStream in = new ObjectInputStream(bis);
                        loadedSubtitles = (ArrayList<String>) in.readObject();
                    } catch (IOException e2) {
                    } catch (ClassNotFoundException e2) {
                    } catch (IllegalArgumentException e2) {
                    }
                }
                // Merges without duplicates, so restoring the same saved list twice adds nothing.
                for (String cpy : loadedSubtitles) {
                    if (!mSubtitleSelectedFiles.contains(cpy))
                        mSubtitleSelectedFiles.add(cpy);
                }

                try {
                    // On a decoding failure the title stays as the default resource string.
                    title = URLDecoder.decode(mLocation, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                } catch (IllegalArgumentException e) {
                }
            }
            else {
                // The remote item has no libVLC position events, so seeking is allowed at once.
                mCanSeek = true;
            }

            if (itemTitle == null) {
                // Get the title from MRL
                if (title.startsWith("file:")) {
                    String name = new File(title).getName();
                    int end = name.lastIndexOf('.');
                    title = end != -1 ? name.substring(0, end) : name;
                }
            } else
                title = itemTitle;
        } else if (itemTitle != null)
            title = itemTitle;

        mTitle.setText(title);
        mTitleLand.setText(title);
    }

    /**
     * In multi-zone mode the surface and overlay image fill the screen width at 16:9; for example,
     * a width of 1080 gives a height of 607 after integer division.
     */
    private void computeSurfaceSize() {
        if (isMultiZoneMode) {
            DisplayMetrics screen = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(screen);
            int width = screen.widthPixels;
            Log.i(TAG, "computeSurfaceSize vWidth:" + width);
            // Fill the screen width with a 16:9 surface
            ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
            lp.width = width;
            lp.height = width * 9 / 16;
            mSurface.setLayoutParams(lp);
            mMultiZoneImage.setLayoutParams(lp);
            mMultiZoneImage.invalidate();
            mSurface.invalidate();
        }
    }

    /**
     * Shows a dialog that cannot be cancelled; only its OK button hands the error to the host.
     */
    private void encounteredError() {
        if (getActivity() == null) return;
        /* Encountered Error, exit player with a message */
         AlertDialog dialog =  new AlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (playerCb!= null )
                        playerCb.handlePlayError();
                    }
                })
                .setTitle(R.string.encountered_error_title)
                .setMessage(R.string.encountered_error)
                .setCancelable(false)
                .create();

        dialog.show();

    }

    /**
     * With the one-item list built by load(), the index is 0 and the size is 1, so the else branch
     * marks the end and the next play() restarts that item.
     */
    private void endReached() {
        if (mVLCMediaList.size() == savedIndexPosition) {
            Log.d(TAG, "Found a video playlist, expanding it");
            eventHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    load();
                }
            }, 1000);
        } else {
            mEndReached = true;
        }
    }

    /**
     * Data 0 means the video output was lost; this case is only logged.
     */
    private void handleVout(Message msg) {
        if (msg.getData().getInt("data") == 0 && !mEndReached) {
            Log.i(TAG, "Video track lost, switching to audio");
        }
    }

    /**
     * Fits the video into the fragment view for the current size mode. It passes the view size to
     * libVLC's video output, corrects the aspect ratio for non-square pixels, then sizes the
     * surface at the coded size so that the frame crops any coded padding. Example: in a 1920x1080
     * view, 640x496 coded and 640x480 visible video at SAR 1 in best-fit mode gives a 1440x1080
     * frame and a 1440x1116 surface.
     */
    private void changeSurfaceSize() {
        if (getView() == null)
            return;
        int sw = getView().getWidth();
        int sh = getView().getHeight();

        Log.e(TAG, "sw, sh: " + sw + ", " + sh);

        if (mVLCMediaPlayer != null) {
            IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
            if (vlcVout != null)
                vlcVout.setWindowSize(sw, sh);
        }

        double dw = (double) sw;
        double dh = (double) sh;
        boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The view size is swapped when it disagrees with the configured orientation, so the fit
        // is computed for the orientation the screen is in.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = (double) sh;
            dh = (double) sw;
        }

        // sanity check
        if(dw * dh == 0 || mVideoWidth * mVideoHeight == 0) {
            Log.e(TAG, "Invalid surface size");
            return;
        }


        Log.e(TAG, "mVideoWidth, mVideoHeight: " + mVideoWidth + ", " + mVideoHeight);
        // compute the aspect ratio
        double ar = 0;
        double vw = 0;
        double sar = (mSarNum == 0 || mSarDen == 0) ? 1.0 : (double) mSarNum / mSarDen;
        // Example: 720x576 visible with a SAR of 16:15 gives a display width of 768 and an aspect
        // ratio of 768/576 ≈ 1.333.
        if (sar == 1.0) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double)mVideoVisibleWidth / (double)mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * sar;
            ar = vw / mVideoVisibleHeight;
        }
        Log.e(TAG, "mVideoVisibleWidth, mVideoVisibleHeight, ar: " + mVideoVisibleWidth + ", " + mVideoVisibleHeight + ", " + ar);
        // compute the display aspect ratio
        double dar = dw / dh;

        switch (mCurrentSize) {
        case SURFACE_BEST_FIT:
            if (dar < ar)
                dh = dw / ar;
            else
                dw = dh * ar;
            break;
        case SURFACE_FIT_HORIZONTAL:
            dh = dw / ar;
            break;
        case SURFACE_FIT_VERTICAL:
            dw = dh * ar;
            break;
        case SURFACE_FILL:
            break;
        case SURFACE_16_9:
            ar = 16.0 / 9.0;
            if (dar < ar)
                dh = dw / ar;
            else
                dw = dh * ar;
            break;
        case SURFACE_4_3:
            ar = 4.0 / 3.0;
            if (dar < ar)
                dh = dw / ar;
            else
                dw = dh * ar;
            break;
        case SURFACE_ORIGINAL:
            dh = mVideoVisibleHeight;
            dw = vw;
            break;
        }

        // set display size
        mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
        // Scales the visible size up to the coded size, so the visible region fills the frame and
        // the padding falls outside it.
        lp.width  = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        lp.height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);
        mSurface.setLayoutParams(lp);
        Log.e(TAG, "mSurface LayoutParams: " + lp.width + ", " + lp.height);

        // set frame size (crop if necessary)
        lp = mSurfaceFrame.getLayoutParams();
        // Rounding down keeps the frame no larger than the computed size, and the larger surface
        // is cropped to it.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        mSurfaceFrame.setLayoutParams(lp);
        Log.e(TAG, "mSurfaceFrame LayoutParams: " + lp.width + ", " + lp.height);

        mSurface.invalidate();
    }

    /**
     * Both play buttons toggle playback through panel rather than calling play() or pause()
     * directly.
     */
    private final OnClickListener mPlayPauseListener = new OnClickListener() {
        public void onClick(View v) {
            if(isMultiZoneMode == true){
                if (multiZoneStatus == MultiZonePlay)
                    panel.pause();
                else
                    panel.play();
            }
            else if (mVLCMediaPlayer.isPlaying())
                panel.pause();
            else
                panel.play();

            showOverlay();
        }
    };

    private final OnClickListener mBackwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.backward();
        }
    };

    private final OnClickListener mForwardListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.forward();
        }
    };

    private final OnClickListener mStopListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.stop();
        }
    };

    /**
     * In multi-zone mode a new volume dialog is built with the remote volume. Locally the system
     * volume UI is shown without changing the volume (ADJUST_SAME with FLAG_SHOW_UI).
     */
    private final OnClickListener mVolumeSettingListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isMultiZoneMode == true){
                updateVolumeCtrl();
            } else {
                AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            }
        }
    };

    private final OnClickListener mLockListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsLocked) {
                mIsLocked = false;
                unlockScreen();
            } else {
                mIsLocked = true;
                lockScreen();
            }
        }
    };

    /**
     * Moves to the next size mode and wraps from SURFACE_ORIGINAL (6) back to SURFACE_BEST_FIT
     * (0), then relayouts at once and names the new mode.
     */
    private final OnClickListener mSizeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mCurrentSize < SURFACE_ORIGINAL) {
                mCurrentSize++;
            } else {
                mCurrentSize = 0;
            }
            changeSurfaceSize();
            switch (mCurrentSize) {
            case SURFACE_BEST_FIT:
                showInfo(R.string.surface_best_fit, 1000);
                break;
            case SURFACE_FIT_HORIZONTAL:
                showInfo(R.string.surface_fit_horizontal, 1000);
                break;
            case SURFACE_FIT_VERTICAL:
                showInfo(R.string.surface_fit_vertical, 1000);
                break;
            case SURFACE_FILL:
                showInfo(R.string.surface_fill, 1000);
                break;
            case SURFACE_16_9:
                showInfo("16:9", 1000);
                break;
            case SURFACE_4_3:
                showInfo("4:3", 1000);
                break;
            case SURFACE_ORIGINAL:
                showInfo(R.string.surface_original, 1000);
                break;
            }
            showOverlay();
        }
    };

    /**
     * The portrait overlay's visibility decides the direction for both copies, and the new
     * visibility is applied only when the animation ends.
     */
    private final OnClickListener mVolumnPlusListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int currentVisible = (mVolumnSeekBarOverlay.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
            final Animation animation = currentVisible == View.VISIBLE ?
                    AnimationUtils.makeInAnimation(getActivity(), false) : AnimationUtils.makeOutAnimation(getActivity(), true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mVolumnSeekBarOverlay.setVisibility(currentVisible);
                    mVolumnSeekBarOverlayLand.setVisibility(currentVisible);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            mVolumnSeekBarOverlay.startAnimation(animation);
            mVolumnSeekBarOverlayLand.startAnimation(animation);
        }
    };

    /**
     * Holds the overlay open during a drag. Local playback seeks on every change, while multi-zone
     * sends only the final position to the host on release.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            if( isMultiZoneMode == true ) {
                playerCb.seek(seekBar.getProgress());
            }
            mDragging = false;
            showOverlay();
            hideInfo();
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Ignores programmatic updates from setOverlayProgress and drags before the media is
            // seekable.
            if (fromUser && mCanSeek) {
                if (isMultiZoneMode == true ){
                    mMultiZoneParam.itemTime = progress;
                }
                else
                    mVLCMediaPlayer.setTime(progress);
                setOverlayProgress();
                mTime.setText(Tools.millisToString(progress));
                mTimeLand.setText(Tools.millisToString(progress));

                showInfo(Tools.millisToString(progress));
            }
        }
    };

    /**
     * Local volume changes as the bar moves; the multi-zone volume is sent to the host only on
     * release. The mute icon also follows programmatic progress changes.
     */
    private final SeekBar.OnSeekBarChangeListener mVolumnSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {

            if( isMultiZoneMode == true ) {
                playerCb.changeVolumn(seekBar.getProgress());
            }

            mDragging = false;
            showOverlay();
            hideInfo();
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            if (fromUser) {
                if ( isMultiZoneMode == true ){
                    mMultiZoneParam.volume = progress;
                }
                else
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
            mVolumeImg.setImageResource(progress > 0 ? R.drawable.ic_audio_vol_am : R.drawable.ic_audio_vol_mute_am);
        }
    };

    DialogInterface.OnClickListener dlgCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Lists the quality labels, or one default entry when there are none, with the current index
     * checked. OK stores the choice in the arguments and passes it to the host with the current
     * position in milliseconds, remote or local.
     */
    private final OnClickListener mQualityListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            advDialog.dismiss();
            mPopupWindow.dismiss();
            final String[] list;
            int cnt = 0;
            int checkedItem = -1;

            if (mQualityItem != null) {
                list = new String[mQualityItem.length];
            }
            else {
                list = new String[] {getActivity().getString(R.string.quality_default)};
            }

            mQualitySelectedItem = mQualityIndex;
            checkedItem = mQualityIndex;
            if (mQualityItem != null) {
                for (String video : mQualityItem) {
                    list[cnt] = video;
                    cnt++;
                }
            }

            if(getActivity() == null) return;

             qualityDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.quality)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        long  plahMSec = isMultiZoneMode==true? mMultiZoneParam.itemTime : mVLCMediaPlayer.getTime();
                        mQualityIndex = mQualitySelectedItem;
                        getBundle().putInt("qualityIndex", mQualityIndex);
                        playerCb.onSelectQualityItem(mQualityIndex, plahMSec);
                    }
                })
                .setNegativeButton(R.string.cancel, dlgCancelListener)
                .setSingleChoiceItems(list, checkedItem,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mQualitySelectedItem = which;
                            }
                        }).create();

            qualityDialog.setCanceledOnTouchOutside(true);
            qualityDialog.setOwnerActivity(getActivity());
            qualityDialog.show();
        }
    };

    /**
     * Handle audio track
     */
    private final OnClickListener mAudioTrackListener = new OnClickListener() {
        // Lists the audio track names with the current track checked. OK maps the chosen name back
        // to its id, so when two tracks share a name the first one is used. The id is stored in
        // the media database and applied to the player.
        @Override
        public void onClick(View v) {

            mPopupWindow.dismiss();
            advDialog.dismiss();
            final String[] arrList = new String[mAudioTracksList.size()];
            int i = 0, listPosition = 0;
            for (Map.Entry<Integer, String> entry : mAudioTracksList.entrySet()) {
                arrList[i] = entry.getValue();
                if (entry.getKey() == mVLCMediaPlayer.getAudioTrack())
                    listPosition = i;
                i++;
            }
            if(getActivity() == null) return;
            mAudioTrackSeletedItem = listPosition;

            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.track_audio)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    int index = -1;
                                    for (Map.Entry<Integer, String> entry : mAudioTracksList
                                            .entrySet()) {
                                        if (arrList[mAudioTrackSeletedItem]
                                                .equals(entry.getValue())) {
                                            index = entry.getKey();
                                            break;
                                        }
                                    }
                                    if (index < 0)
                                        return;

                                    // column 14: audio track
                                    MediaDatabase.getInstance(getContext()).updateMedia(Uri.parse(mLocation),
                                            14, index);
                                    mVLCMediaPlayer.setAudioTrack(index);
                                    return;
                                }

                            }).setNegativeButton(R.string.cancel, dlgCancelListener)
                    .setSingleChoiceItems(arrList, listPosition, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mAudioTrackSeletedItem = which;

                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOwnerActivity(getActivity());
            dialog.show();
        }
    };

    /**
     * Handle subtitles
     */
    private final OnClickListener mSubtitlesListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            mPopupWindow.dismiss();
            advDialog.dismiss();
            final String[] arrList = new String[mSubtitleTracksList.size()];
            int i = 0, listPosition = 0;
            for (Map.Entry<Integer, String> entry : mSubtitleTracksList.entrySet()) {
                arrList[i] = entry.getValue();
                if (entry.getKey() == mVLCMediaPlayer.getSpuTrack())
                    listPosition = i;
                i++;
            }
            if(getActivity() == null) return;
            mSubtitleSeletedItem = listPosition;
            AlertDialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.track_text)
                    .setPositiveButton(R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                        int whichButton) {
                                    // -2 marks "not found", because -1 is a subtitle id that is
                                    // passed on to the player.
                                    int index = -2;
                                    for (Map.Entry<Integer, String> entry : mSubtitleTracksList
                                            .entrySet()) {
                                        if (arrList[mSubtitleSeletedItem]
                                                .equals(entry.getValue())) {
                                            index = entry.getKey();
                                            break;
                                        }

                                    }
                                    if (index < -1)
                                        return;
                                    // column 15: subtitle track
                                    MediaDatabase.getInstance(getContext()).updateMedia(Uri.parse(mLocation),
                                            15, index);
                                    mVLCMediaPlayer.setSpuTrack(index);
                                    return;
                                }

                            }).setNegativeButton(R.string.cancel, dlgCancelListener)
                    .setSingleChoiceItems(arrList, listPosition, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            mSubtitleSeletedItem = which;

                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOwnerActivity(getActivity());
            dialog.show();
        }
    };

    /**
     * Shared by all four time and length views; showOverlay redraws them in the new mode.
     */
    private final OnClickListener mRemainingTimeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mDisplayRemainingTime = !mDisplayRemainingTime;
            showOverlay();
        }
    };

    /**
     * libVLC reports the coded and visible video size; unlike setSurfaceSize, this relayouts at
     * once instead of posting. A zero width or height is ignored.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {

        if(width * height == 0 ){
            return;
        }

        // store video size
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth  = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mSarNum = sarNum;
        mSarDen = sarDen;
        changeSurfaceSize();
        Log.d("DevTest", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {

    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {

    }

    /**
     * Fails fast with ClassCastException when the host activity does not implement
     * IPlayerCallback, since playerCb is used without null checks.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof IPlayerCallback)) {
            throw new ClassCastException(activity.toString() + " must implement IPlayerCallback");
        }
        playerCb = (IPlayerCallback) activity;
    }

    /**
     * Builds the popup window from popupView, which onCreateView has already inflated. The empty
     * background drawable lets touches outside the popup dismiss it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(spec, spec);
        popWidth = popupView.getMeasuredWidth();
        popHeight = popupView.getMeasuredHeight();
        final Context context = getContext();
        final int popupWindowWidth = ToolsExt.convertDpToPx(context, mPopWindowWidth);
        mPopupWindow = new PopupWindow(popupView, popupWindowWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    /**
     *
     * @param param the null is on demand player mode, else is multiple zone mode
     */
    @Override
    public void enableMultiZoneMode(MultiZoneParam param) {
        Bundle b= getArguments();
        if( b!= null) {
            if(param!= null) {
                mSurface.setKeepScreenOn(true);
                param.itemTime = mVLCMediaPlayer.getTime();
                if(mMultiZoneImage!= null) {
                    mMultiZoneImage.setVisibility(View.VISIBLE);
                }

                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);
                if( mBackward!= null) {
                    mBackward.setEnabled(false);
                    mBackward.getBackground().setAlpha(100);
                }
                if( mForward!= null) {
                    mForward.setEnabled(false);
                    mForward.getBackground().setAlpha(100);
                }
                if ( mMenu!= null) {
                    mMenu.setEnabled(false);
                }


            }
            else {
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
                if( mMultiZoneParam!=null ) {
                    editor.putLong(VIDEO_RESUME_TIME, mMultiZoneParam.itemTime);
                }
                else{
                    editor.putLong(VIDEO_RESUME_TIME, 0);
                }

                editor.commit();

                if (mMultiZoneImage != null) {
                    mMultiZoneImage.setVisibility(View.INVISIBLE);
                }

                if (mBackward != null) {
                    mBackward.setEnabled(true);
                    mBackward.getBackground().setAlpha(255);
                }
                if (mForward != null) {
                    mForward.setEnabled(true);
                    mForward.getBackground().setAlpha(255);
                }
                if (mMenu != null) {
                    mMenu.setEnabled(true);
                }

                // Passing false re-enables stop, menu and the portrait seek bar.
                updateChromecastUIStatus(false);
            }

            b.putSerializable("multiZoneParam", param);

        }

        load();
    }
    @Override
    public void disableMultiZoneMode() {
        enableMultiZoneMode(null);
    }
    @Override
    public void dismissAllSettingDlg() {
        if(advDialog!= null)
            advDialog.dismiss();
        if(mPopupWindow!= null)
            mPopupWindow.dismiss();
        if(qualityDialog!= null) {
            qualityDialog.dismiss();
        }
    }

    /**
     * Keeps the current position, so the new location resumes where the old one was.
     */
    @Override
    public void changeLocation(String location) {
        changeLocation(location, getPlayTime(), true);
    }
    /**
     * In multi-zone mode the time goes into the remote param. Locally it becomes the pending
     * resume time, or -1 when startTime is false, and the playlist is reset so load() builds a new
     * one-item list for the new location.
     */
    @Override
    public void changeLocation(String location, long time, boolean startTime) {
        Bundle b= getArguments();
        if( b!= null) {
            b.putString("itemLocation", location);

            if( isMultiZoneMode == true){
                mMultiZoneParam.itemTime = time;
                b.putSerializable("multiZoneParam", mMultiZoneParam);
            }
            else{
                SharedPreferences.Editor editor = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
                editor.putLong(VIDEO_RESUME_TIME, startTime? time:-1);
                editor.commit();
                // reset the playlist index
                savedIndexPosition = -1;
                mVLCMediaList.clear();
            }
        }
        load();
    }

    @Override
    public void setImportSubtitle(String subtitleUrl, String subTitleLang, boolean onload) {

    }

    /**
     * The host pushes the remote position here. Reaching the length posts a synthetic EndReached
     * through eventHandler, the same path libVLC events take, where multi-zone mode only notifies
     * the host.
     */
    @Override
    public void updateMultiZonePlayTime(long playTime) {
        if( mMultiZoneParam!= null) {
            mMultiZoneParam.itemTime = playTime;
            if (mMultiZoneParam.itemTime >= mMultiZoneParam.itemLength) {
                multiZoneStatus = MultiZonePlayEnd;
                Message msg = eventHandler.obtainMessage();
                msg.getData().putInt("event", MediaPlayer.Event.EndReached);
                eventHandler.sendMessage(msg);
            }
            showOverlay();
        }
    }

    /**
     * Remote item time in multi-zone mode, otherwise the local libVLC time, in milliseconds.
     */
    @Override
    public long getPlayTime() {
        if( isMultiZoneMode == true){
            return mMultiZoneParam.itemTime;
        }
        return mVLCMediaPlayer.getTime();
    }

    /**
     * Replaces location, title, mode and quality in the arguments, clears the pending resume time
     * and the playlist, then loads. The "fromStart" flag set by newInstance stays, so the database
     * position is not used.
     */
    @Override
    public void playLocation(String url, String title, String[] qualityList, int qualityIndex, MultiZoneParam param) {
        Bundle b= getArguments();
        if( b!= null) {
            b.putString("itemLocation", url);
            b.putString("itemTitle", title);

            b.putSerializable("multiZoneParam", param);
            b.putStringArray("qualityItem", qualityList);
            b.putInt("qualityIndex", qualityIndex);
        }
        SharedPreferences.Editor editor = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(VIDEO_RESUME_TIME, -1);
        editor.commit();
        // reset the playlist index
        savedIndexPosition = -1;
        mVLCMediaList.clear();
        load();
    }

    @Override
    public void playLocation(String url, String title, String[] qualityList, int qualityIndex,
                             MultiZoneParam param, long strPlayMSec) {

    }


    /*-- Main UI container --------------------------------------------------*/
    private PlayerPanel panel;
    /**
     * Ties the panel and this fragment to each other and fills the arguments that load() reads.
     * fromStart is true, and itemPosition 0 with dontParse false does not trigger the
     * continue-at-index path.
     */
    public static QnapPlayerFragment newInstance(PlayerPanel panel,
                                                 String url, String title, String[] qualityList, int qualityIndex, MultiZoneParam param) {
        QnapPlayerFragment fmRender = new QnapPlayerFragment();
        panel.setContainer(fmRender);
        fmRender.panel = panel;
        Bundle args = new Bundle();
        args.putString("itemLocation", url);
        args.putString("itemTitle", title);
        args.putBoolean("dontParse", false);
        args.putBoolean("fromStart", true);
        args.putInt("itemPosition", 0);
        args.putSerializable("multiZoneParam", param);
        args.putStringArray("qualityItem", qualityList);
        args.putInt("qualityIndex", qualityIndex);
        fmRender.setArguments(args);

        return fmRender;
    }

    /**
     * Uses a DefaultPlayerPanel and local mode (no MultiZoneParam).
     */
    public static QnapPlayerFragment newInstance(String url, String title, String[] qualityList, int qualityIndex) {
        return newInstance(new DefaultPlayerPanel(), url, title, qualityList, qualityIndex, null);
    }

    public static QnapPlayerFragment newInstance(String url, String title) {
        return newInstance(url, title, null, 0);
    }
    /*----------------------------------------------------------------*/

    private void updateVolumeCtrl() {
        volumeDialog = null;

        LayoutInflater inflater = getActivity().getLayoutInflater();
        mVolumeCtrl = inflater.inflate(R.layout.volume_ctrl, null);
        mVolumeImg = mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = mVolumeCtrl.findViewById(R.id.volumeSeekBar);

        if (mMultiZoneParam != null) {
            mMultiZoneParam.volume = remoteVolume;
        }
        mVolumnSeekbar.setProgress(mMultiZoneParam.volume);

        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mVolumeCtrl);
        volumeDialog = builder.create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());
        volumeDialog.show();

    }
    /**
     * Last volume pushed by the host through setVolumeSeekBarValue; -1 until the first call.
     */
    private int remoteVolume = -1;
    public void setVolumeSeekBarValue(int vol) {
        remoteVolume = vol;
    }
    /**
     * While true, showOverlay schedules no fade-out, so the controls stay visible.
     */
    private boolean isControlBarKeep = false;
    public void showControlBarLayout(boolean showit) {
        isControlBarKeep = showit;
    }
    @Override
    public void enableNextPrevious(boolean showit) {

    }

    @Override
    public void updateSeekControl(boolean seekable, boolean pausable) {

    }

    @Override
    public void updateSeekOffset(long offset) {

    }

    /**
     * Posts the same synthetic end event as updateMultiZonePlayTime and marks the multi-zone item
     * as ended.
     */
    public void videoOut() {
        multiZoneStatus = MultiZonePlayEnd;
        Message msg = eventHandler.obtainMessage();
        msg.getData().putInt("event", MediaPlayer.Event.EndReached);
        eventHandler.sendMessage(msg);
    }

    /**
     * IDLE disables stop and the seek bar and shows a zero time. PLAYING re-enables them and shows
     * the controls. PAUSED only records the state and refreshes the overlay. The multi-zone status
     * set here drives the play/pause icon.
     */
    public void setPlayerState(int playerState){
        Log.i("Player", "[Player]---setPlayerState playerState:" + playerState);
        // Only idle, playing and paused change the UI.
        switch (playerState){
            case PLAYER_STATE_IDLE:
                if( mStop!= null) {
                    mStop.setEnabled(false);
                    mStop.getBackground().setAlpha(100);
                    mTime.setText(Tools.millisToString(0));
                }
                if( mSeekbar!= null) {
                    mSeekbar.setEnabled(false);
                }
                break;
            case PLAYER_STATE_PLAYING:
                multiZoneStatus = MultiZonePlay;
                if( mStop!= null) {
                    mStop.setEnabled(true);
                    mStop.getBackground().setAlpha(255);
                }
                if( mSeekbar!= null) {
                    mSeekbar.setEnabled(true);
                }
                showOverlay();
                break;
            case PLAYER_STATE_PAUSED:
                multiZoneStatus = MultiZonePause;
                showOverlay();
                break;
            case PLAYER_STATE_BUFFERING:
                break;
            case PLAYER_STATE_STOP:

                break;
        }
    }

    /**
     * Connected disables stop, menu and the portrait seek bar and shows a zero time; disconnected
     * re-enables stop, menu and the seek bar.
     */
    public void updateChromecastUIStatus(boolean isConnected){
        if (isConnected){
            if( mStop!= null) {
                mStop.setEnabled(false);
                mStop.getBackground().setAlpha(100);
            }
            if( mMenu!= null) {
                mMenu.setEnabled(false);
            }
            if( mSeekbar != null ){
                mSeekbar.setEnabled(false);
                mTime.setText(Tools.millisToString(0));
            }
        } else {
            if( mStop!= null) {
                mStop.setEnabled(true);
                mStop.getBackground().setAlpha(255);
            }
            if( mMenu!= null) {
                mMenu.setEnabled(true);
            }
            if( mSeekbar != null ){
                mSeekbar.setEnabled(true);
            }
        }
    }
}
