/*
 * Plays a location through LibVLC on a video SurfaceView with a subtitle surface, under a control
 * overlay that has a portrait and a landscape copy wired to the same listeners. Settings travel in
 * the arguments Bundle: newInstance, playLocation, changeLocation and enableMultiZoneMode write
 * them, and load() reads them and starts the player through VlcMediaPlayerImpl.playIndex. VLC
 * events pass onEvent, which drops them while an earlier media is still opening or stopping, then
 * reach VideoPlayerEventHandler; mHandler runs overlay fading, progress refresh and resizing. With
 * a MultiZoneParam, local output pauses and controls go to IPlayerCallback; resume time and
 * subtitle files persist in SharedPreferences.
 */
package com.zendavel.media;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.util.WeakHandler;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.medialibrary.Tools;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.SurfaceHolder;
import com.zendavel.media.media.MediaDatabase;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.playerlibrary.EventHandler;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.widget.Toast;
import com.lanmetro.debugtools.DebugLog;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaList;
import org.videolan.medialibrary.media.MediaWrapperImpl;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.WindowManager;
import com.zendavel.media.vlc.AndroidDevices;
import java.util.Date;
import org.videolan.libvlc.interfaces.IMedia;
import com.zendavel.playerlibrary.VlcMediaPlayerImpl;
import java.util.TreeMap;
import android.content.ContentResolver;
import android.os.ParcelFileDescriptor;
import android.view.Display;
import android.view.Surface;
import com.zendavel.media.vlc.VLCOptions;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import org.videolan.libvlc.util.AndroidUtil;
import org.videolan.medialibrary.interfaces.media.MediaWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.zendavel.media.util.ToolsExt;
import com.zendavel.media.util.MediaFormatUtil;

/**
 * Serves as the container's touch listener for gestures, as the video output callback and layout
 * listener passed to IVLCVout, and as the player's event listener, so onTouch, onNewVideoLayout
 * and onEvent all land on this instance.
 */
public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {
    public final static String TAG = "QNAP";

    /**
     * Name of the private SharedPreferences store used by onCreateView, onStop, load and the
     * resume-time setters. VIDEO_RESUME_TIME holds milliseconds with -1 meaning none;
     * VIDEO_SUBTITLE_FILES holds an encoded list or null.
     */
    public static final String NAME = "VlcSharedPreferences";
    public static final String VIDEO_RESUME_TIME = "VideoResumeTime";
    public static final String VIDEO_SUBTITLE_FILES = "VideoSubtitleFiles";
    /**
     * Argument key written through updateLastErrorStatusValue. load() reads it and, when it is
     * anything but VALUE_LAST_STATUS_NO_ERROR, passes playNow false to playIndex, then sets it
     * back to no error.
     */
    public static final String KEY_LAST_STATUS_IS_ERROR = "LastStatusIsError";
    public static final int VALUE_LAST_STATUS_NO_ERROR = 0;
    public static final int VALUE_LAST_STATUS_HAS_ERROR = 1;
    /**
     * True while the surfaces are attached to the player's video output; initializePlayer sets it
     * and stopPlayer clears it, so onStart reattaches only after an onStop.
     */
    private boolean mSurfaceAttached = false;
    private SurfaceView mSurface;
    private SurfaceView mSubtitleSurface;
    private FrameLayout mSurfaceFrame;
    private String mLocation;
    private FileDescriptor mFd;
    private boolean mEnableJumpButtons;
    private boolean mEnableBrightnessGesture;
    private View view;
    private View expandFs;
    private AlertDialog volumeDialog;
    private AlertDialog qualityDialog = null;
    private AlertDialog advDialog;
    private IPlayerCallback playerCb;
    private PlayerPanel panel;

    // VLC
    private LibVLC mLibVLC = null;
    /**
     * Created in initializePlayer or restart and released in destroyVLC; most methods call it
     * without a null check, so they rely on onCreateView having created it.
     */
    private MediaPlayer mVLCMediaPlayer = null;
    /**
     * Set in onDestroy; canShowProgress checks it so the once-a-second progress loop stops
     * rescheduling itself once the player is being released.
     */
    private volatile boolean mPlayerFragmentDestroyed = false;

    /**
     * Set by the EndReached event when a seek offset is in use. play() then asks the callback to
     * start again and zeroes the offset instead of replaying the local list, and clears this flag.
     */
    private boolean resetPlayback = false;

    // Volume
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private int mAudioMax;
    private float mVol;

    /**
     * Set by endReached when the finished media had no sub-items to expand; play() then restarts
     * from savedIndexPosition through playIndex, and load() clears it.
     */
    private boolean mEndReached;
    /**
     * Whether previous and next buttons are shown; load() reapplies it through updateNextPrevious
     * on every pass.
     */
    private boolean showNextPervious = true;
    /**
     * Armed by setResumeTime with a positive time so that the next playLocation keeps the stored
     * resume time instead of clearing it; playLocation disarms it again, so it covers one call.
     */
    private boolean mResumePlayTime = false;
    /**
     * Index in mVLCMediaList of the current entry, -1 for none. load() replays it when set;
     * setLocation, changeLocation, playLocation and clearPlaylistData reset it so that load builds
     * a fresh one-item list.
     */
    protected int savedIndexPosition = -1;

    /**
     * Broadcast action that makes mReceiver finish the hosting activity.
     */
    public static final String SLEEP_INTENT = "org.videolan.vlc.SleepIntent";

    // Playlist
    private MediaWrapperList mVLCMediaList = null;

    /* root of the UI */
    private ViewGroup mPanelLayout;
    private ViewGroup mPanelLayoutLand;

    /* hide the views */
    private View mOverlayHeader;
    private View mOverlayHeaderLand;
    private View mOverlayOption;
    private View mOverlayOptionLand;
    private View mOverlayProgress;
    private View mOverlayProgressLand;
    /**
     * True while the overlay is up. showOverlay changes visibility only on the false-to-true step,
     * so unlockScreen and setListMode clear it to force that step to run again.
     */
    private boolean mShowing;

    /* Popup window */
    private PopupWindow mPopupWindow;
    private View popupView;
    private View mPopQuality, mPopSubtitle, mPopAudioLang, mPopCharacterSet;
    private TextView mPopQualityText, mPopSubtitleText, mPopAudioLangText, mPopCharacterSetText;
    private int popHeight;
    private int popWidth;
    private static final int mPopWindowWidth = 150;

    // Audio
    private Map<Integer, String> mAudioTracksList;
    /**
     * Row, within the audio dialog's arrays, highlighted in the open dialog; the OK button maps it
     * back to a track id by name.
     */
    private int mAudioTrackSeletedItem;

    // Subtitle
    private Map<Integer, String> mSubtitleTracksList;
    /**
     * Row highlighted in the built-in subtitle dialog; mapped back to a track id by name on OK.
     */
    private int mSubtitleSeletedItem;

    /**
     * Audio and subtitle track ids read from the media library by load() and applied by
     * setESTracks at the next Playing event. -1 and -2 mean nothing pending; the subtitle sentinel
     * is -2 because -1 is itself a value setSpuTrack accepts.
     */
    private int mLastAudioTrack = -1;
    private int mLastSpuTrack = -2;

    private boolean isShowPanel = false;
    /**
     * mLockSeek detaches the portrait seek bar's listener on the next load. mSeekCallback makes
     * seeks go to IPlayerCallback and shows position as the player's time plus seekOffsetPos. Both
     * are set by updateSeekControl and reset by changeLocation.
     */
    private boolean mLockSeek = false;
    private boolean mSeekCallback= false;

    /**
     * Volume reported from outside through setVolumeSeekBarValue; updateVolumeCtrl copies it into
     * the multi-zone parameters and the rebuilt volume dialog. It stays -1 until first set.
     */
    private int remoteVolume = -1;

    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    // Subtitle select file
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();
    /**
     * mQualityIndex is the applied index read from the arguments, mQualitySelectedItem the row
     * highlighted in the quality dialog, and mLastQualitySelectedItem the value
     * resetQualityToLastSelectValue goes back to.
     */
    private int mQualitySelectedItem;
    private int mLastQualitySelectedItem;
    private int mQualityIndex;
    /**
     * Quality labels from the arguments; when null the quality dialog offers a single default
     * entry.
     */
    private String[] mQualityItem;
    private SeekBar mSeekbarLand;
    private TextView mTitleLand;
    private TextView mBatteryLand;
    private TextView mSysTimeLand;
    private TextView mTimeLand;
    private TextView mLengthLand;
    private ImageButton mPlayPauseLand;
    private ImageButton mBackwardLand;
    private ImageButton mForwardLand;
    private ImageButton mStopLand;
    private ImageButton mMenuLand;
    private ImageButton mVolumnPlusBtnLand;
    private ViewGroup mVolumnSeekBarOverlayLand;
    private SeekBar mVolumnSeekbarLand;

    // size of the video
    private int mVideoHeight;
    /**
     * Last video geometry reported by VLC, in pixels, with the sample aspect ratio as numerator
     * and denominator. changeSurfaceSize treats a zero width or height as no size known yet.
     */
    private int mVideoWidth;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;
    private int mSarDen;

    private boolean fullscreen = false;
    /**
     * Recomputed by every load() as whether the arguments carry a MultiZoneParam; most controls
     * branch on it.
     */
    private boolean isMultiZoneMode = false;

    /**
     * setPlayerState switches on these same numbers, and streamingPlayStatus stores PLAYING,
     * PAUSED and STOP as the literals 2, 3 and 5.
     */
    public final static int PLAYER_STATE_NONE = 0;
    public final static int PLAYER_STATE_IDLE = 1;
    public final static int PLAYER_STATE_PLAYING = 2;
    public final static int PLAYER_STATE_PAUSED = 3;
    public final static int PLAYER_STATE_BUFFERING = 4;
    public final static int PLAYER_STATE_STOP = 5;
    public final static int PLAYER_STATE_AIRPLAY_IDLE = 6;

    /**
     * Values of multiZoneStatus; the code writes them as the literals 0 to 3, so changing a value
     * here does not change those writes.
     */
    private final static int MultiZoneStop = 0;
    private final static int MultiZonePlay = 1;
    private final static int MultiZonePause = 2;
    private final static int MultiZonePlayEnd = 3;

    /**
     * Remote playback state in multi-zone mode. The play/pause icon shows pause only at 1, and
     * setOverlayProgress shows no time at 0.
     */
    private int multiZoneStatus = MultiZoneStop;
    /**
     * Milliseconds between the true start of the media and where the current stream begins, used
     * in seek-callback mode: shown time is player time plus this. Its setters keep it at 0 or
     * above.
     */
    private long seekOffsetPos = 0;
    /**
     * Full length shown in seek-callback mode. setOverlayProgress refreshes it from the player
     * only while no offset is in use; the seven-argument playLocation sets it directly.
     */
    private int totalLength = 0;

    /**
     * In mini mode the portrait panel is hidden at creation and showOverlay() does nothing.
     */
    private boolean isMiniMode = false;
    /**
     * While set, showOverlay schedules no fade-out and hideOverlay leaves the overlay up.
     */
    private boolean isControlBarKeep = false;
    /**
     * While set, showOverlay schedules no fade-out either.
     */
    private boolean isListMode = false;

    private ImageView mMultiZoneImage = null;

    /**
     * Last path and display name passed to setImportSubtitle or setAdvancedSubtitle.
     */
    private String subtitlePath = "";
    private String subtitleDisplayName = "";
    /**
     * Whether the subtitle and character-set options are enabled when setESTrackLists shows them;
     * load() sets it false in multi-zone mode and true otherwise, overriding setEnableSubtitle.
     */
    private boolean enableSubtitle = true;
    /**
     * Set in onStop and cleared in onStart. While set, getPlayTime reports the resume time saved
     * by onStop instead of asking the stopped player.
     */
    private boolean enterOnPause = false;

    private int streamingPlayStatus = PLAYER_STATE_IDLE;
    private boolean isStreamingFile = false;
    private boolean isContentUrl = false;

    /**
     * Chooses whether updateMultiZoneImg makes the multi-zone image fill its parent or sizes it
     * 16:9 across the screen width.
     */
    private boolean isMultiZoneImgFullScreen = true;
    /**
     * When false, seek gestures, setMiniMode and the Playing event do not bring the overlay up on
     * their own.
     */
    private boolean AutoShowOverlayAfterOperation = true;

    /**
     * Resume time waiting for the media to become seekable; the SeekableChanged event applies it
     * and sets it back to -1.
     */
    private long mReadyForSeekPos = -1L;
    private Handler mFdDelayWaitingHandler = new Handler(Looper.getMainLooper());
    private static final int FD_DELAY = 500;
    private String mDelayFdUrl = null;
    /**
     * Set by stopPlayer when the surfaces were released while the media was still opening. onEvent
     * then drops every event and stops the player at the first one outside the opening state; the
     * next load() clears the flag.
     */
    private boolean mWaitingForBackgroundMediaOpening = false;

    /**
     * Static, so shared by every instance. setRealTimeLocalSubtitleDelayTime sets both, and the
     * next Playing event consumes them once to re-add subtitle files and set the subtitle delay.
     */
    private static boolean isRealTimeLocalSubtitleDelay = false;
    private static long realTimeLocalSubtitleDelayTime = 0;

    /**
     * Set by waitingForPreviousMediaStopped when load() finds the player still opening or busy.
     * onEvent drops events meanwhile and runs load() again once the player leaves opening or
     * reports Stopped.
     */
    private boolean mWaitingForPreviousMediaOpening = false;
    private boolean mWaitingForPreviousMediaStopped = false;

    /**
     * Multi-zone parameters read from the arguments by load(); remote item time, length and volume
     * in it take the place of the local player for seeking, volume and progress.
     */
    private MultiZoneParam mMultiZoneParam;

    // SurfaceView
    private final static int SURFACE_BEST_FIT = 0;
    private final static int SURFACE_FIT_SCREEN = 1;
    private final static int SURFACE_FILL = 2;
    private final static int SURFACE_16_9 = 3;
    private final static int SURFACE_4_3 = 4;
    private final static int SURFACE_ORIGINAL = 5;
    /**
     * Display mode 0 to 5 matching the SURFACE_ constants; the size button cycles it and both
     * changeSurfaceSize and changeMediaPlayerLayout switch on the literal numbers.
     */
    private int mCurrentSize = SURFACE_BEST_FIT;

    /**
     * Shorter and longer display sides in pixels, taken at creation; vertical volume and
     * brightness gestures are scaled by the shorter one.
     */
    private int mSurfaceYDisplayRange;
    private int mSurfaceXDisplayRange;
    private int mUiVisibility = -1;
    private TextView mTitle;
    private TextView mTime;
    private TextView mLength;
    private TextView mInfo, mInfoLand;
    private TextView mBattery;
    private ImageButton mSize;
    private ImageButton mLock;
    private TextView mSysTime;
    private SeekBar mSeekbar;
    private boolean mDragging;
    private ImageButton mPlayPause;
    private ImageButton mStop;
    /**
     * Toggled by tapping a time label; setOverlayProgress then shows "- " plus the remaining time
     * instead of the length.
     */
    private boolean mDisplayRemainingTime = false;
    /**
     * While locked, showOverlay keeps the play buttons, action bar and status bar hidden, and
     * lockScreen disables seek, volume and menu controls.
     */
    private boolean mIsLocked = false;
    /**
     * False after each load until a PositionChanged event, or the multi-zone path in load, sets
     * it. Seek bar moves and seek gestures act only when it is true, and onStop saves a resume
     * position only then.
     */
    private boolean mCanSeek;
    private ImageButton mPrevious;
    private ImageButton mNext;

    /**
     * Orientation preference as an ActivityInfo value, parsed from a string preference; lockScreen
     * and unlockScreen act only when it equals SCREEN_ORIENTATION_SENSOR.
     */
    private int mScreenOrientation;
    /**
     * Message code for mHandler; it shares numbering with FADE_OUT, SHOW_PROGRESS and
     * FADE_OUT_INFO, so the four must stay distinct.
     */
    private static final int SURFACE_SIZE = 3;

    /**
     * One hour in milliseconds, passed as the fade-out delay while a seek bar is dragged so the
     * overlay stays up until release.
     */
    private static final int OVERLAY_INFINITE = 3600000;
    private static final int FADE_OUT = 1;
    private static final int FADE_OUT_INFO = 4;
    /**
     * Default overlay lifetime: four seconds after the last showOverlay() call.
     */
    private static final int OVERLAY_TIMEOUT = 4000;
    private static final int SHOW_PROGRESS = 2;

    // touch gesture actions
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;
    /**
     * Gesture chosen for the current touch. Once it is volume, brightness or seek, the other
     * gesture handlers leave it alone until the next ACTION_DOWN resets it.
     */
    private int mTouchAction;
    /**
     * Zone where the finger went down, decided from the horizontal position; it becomes the action
     * when the drag turns out to be vertical.
     */
    private int mTouchStartZone = TOUCH_NONE;
    /**
     * Raw position at ACTION_DOWN. Each move is measured from here, not from the previous event,
     * so every move carries the whole displacement.
     */
    private float mTouchX, mTouchY;
    /**
     * The first brightness gesture copies the system brightness into the window before changing
     * it; later gestures start from the window value.
     */
    private boolean mIsFirstBrightnessGesture = true;

    private ImageButton mSubtitle;
    private ImageButton mAudioTrack;
    private ImageButton mVolume;
    private ImageButton mMenu;
    private ImageButton mVolumnPlusBtn;
    private ViewGroup mVolumnSeekBarOverlay;
    private SeekBar mVolumnSeekbar;
    private ImageView mVolumeImg;
    private View mVolumeCtrl;

    /**
     * Parallel id and name lists of the player's subtitle tracks, rebuilt by setESTrackLists and
     * handed to the panel by getSpuTrackList.
     */
    private ArrayList<String> embeddedSubtitleNameList;
    private ArrayList<Integer> embeddedSubtitleIdList;

    /**
     * Values compared with getPlayerState(); they follow libvlc's player state numbering.
     */
    private static final int VLC_STATE_NOTHING_SPECIAL = 0;
    private static final int VLC_STATE_OPENING = 1;
    @Deprecated
    private static final int VLC_STATE_BUFFERING = 2;
    private static final int VLC_STATE_PLAYING = 3;
    private static final int VLC_STATE_PAUSED = 4;
    private static final int VLC_STATE_STOPPED = 5;
    private static final int VLC_STATE_ENDED = 6;
    private static final int VLC_STATE_ERROR = 7;


    /**
     * Registered in onCreateView and unregistered in onDestroy. Battery broadcasts color and label
     * the battery text in both layouts; the sleep broadcast finishes the hosting activity.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
                // A missing level extra reads as 0 and shows red. Thresholds: 50 and up green, 30
                // to 49 yellow, below red; for example 42 shows "42%" in yellow.
                int batteryLevel = intent.getIntExtra("level", 0);
                if (batteryLevel >= 50) {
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
                if(getActivity()!=null) {
                    getActivity().finish();
                }
            }
        }
    };


    /**
     * eventHandler receives VLC events re-posted by onEvent and the synthetic EndReached messages;
     * mHandler runs the overlay timers and resizing. Both are built with this fragment as owner.
     */
    private final Handler eventHandler = new QnapPlayListPlayerFragment.VideoPlayerEventHandler(this);
    private final Handler mHandler = new QnapPlayListPlayerFragment.VideoPlayerHandler(this);

    /**
     * Timer messages for the overlay and surface. getOwner() may return null, and then the message
     * is dropped.
     */
    private static class VideoPlayerHandler extends WeakHandler<QnapPlayListPlayerFragment> {
        public VideoPlayerHandler(QnapPlayListPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayListPlayerFragment fragment = getOwner();
            if(fragment == null) return;

            switch (msg.what) {
                case FADE_OUT:
                    fragment.hideOverlay(false);
                    break;
                case SHOW_PROGRESS:
                    // The progress loop: each pass redraws, then, while canShowProgress holds,
                    // schedules itself for the next whole second. For pos 12345 the delay is 655
                    // ms, landing at 13000; for pos -1 Java's remainder gives a 1001 ms delay.
                    int pos = fragment.setOverlayProgress();
                    if (fragment.canShowProgress()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }

                    break;
                case SURFACE_SIZE:
                    fragment.changeSurfaceSize();
                    break;
                case FADE_OUT_INFO:
                    fragment.fadeOutInfo();
                    break;
            }
        }
    }

    /**
     * Consumes every touch on the portrait progress area; only a press brings the overlay back.
     */
    private View.OnTouchListener controlPanelTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                showOverlay();
            return true;
        }
    };

    /**
     * handle changes of the seekbar (slicer)
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // While dragging, the progress loop stops so it does not move the thumb under the
            // finger, and the one-hour timeout keeps the overlay up until release.
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // On release the seek goes to the callback: multi-zone sends the stored item time,
            // seek-callback mode sends the whole-second offset and then pauses, and normal mode
            // sends the bar's progress.
            if(isMultiZoneMode){
                playerCb.seek(mMultiZoneParam.itemTime);
            }else if(mSeekCallback){
                playerCb.seek(seekOffsetPos);
                pause();
            }else {
                playerCb.seek(seekBar.getProgress());
            }
            mDragging = false;
            showOverlay();
            hideInfo();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Moves only count when they come from the user and the media can seek; programmatic
            // setProgress calls from the progress loop fall through without seeking.
            if (fromUser && mCanSeek) {
                if(isMultiZoneMode){
                    mMultiZoneParam.itemTime = progress;
                }else if(mSeekCallback){
                    // round down to whole seconds
                    int iStreamTotalTime =  (progress/1000);
                    // For progress 65432 this stores 65000; nothing is sent until release.
                    seekOffsetPos = (iStreamTotalTime * 1000);
                }else{
                    // Normal mode seeks the player live while dragging, and the release also
                    // passes the final progress to playerCb.seek.
                    mVLCMediaPlayer.setTime(progress);
                }
                // Time labels and the info text follow the dragged position; the info text stays
                // until release calls hideInfo.
                setOverlayProgress();
                mTime.setText(Tools.millisToString(progress));
                mTimeLand.setText(Tools.millisToString(progress));
                showInfo(Tools.millisToString(progress));
            }
        }
    };

    /**
     * handle changes of the volume seekbar
     */
    private final SeekBar.OnSeekBarChangeListener mVolumnSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            //if multizoneMode, send volumne
            if(isMultiZoneMode){
                playerCb.changeVolumn(seekBar.getProgress());
            }
            mDragging = false;
            showOverlay();
            hideInfo();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Local mode applies each step to the music stream at once; multi-zone mode only
            // records the value, which is sent on release.
            if (fromUser) {
                if(isMultiZoneMode) {
                    mMultiZoneParam.volume = progress;
                }else{
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }
            // Runs for programmatic updates too, so the mute icon follows the bar even when the
            // progress loop sets it.
            mVolumeImg.setImageResource((progress > 0) ? R.drawable.ic_audio_vol_am : R.drawable.ic_audio_vol_mute_am);
        }
    };


    /**
     * click volumn plus button, toggle the volume seek bar
     */
    private final View.OnClickListener mVolumnPlusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The next state is taken from the portrait overlay and applied to both overlays,
                // so the two stay in step even if only one is on screen.
                final int visible = (mVolumnSeekBarOverlay.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
                Animation anim;
                if (visible == View.VISIBLE) {
                    anim = AnimationUtils.makeInAnimation(getActivity(), false);
                }
                else {
                    anim = AnimationUtils.makeOutAnimation(getActivity(), true);
                }
                // Visibility changes only when the animation ends, so a slide-out plays on a view
                // that is still visible. The same animation object runs on both overlays.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }
                    public void onAnimationRepeat(Animation animation) {
                    }
                    public void onAnimationEnd(Animation animation) {
                        mVolumnSeekBarOverlay.setVisibility(visible);
                        mVolumnSeekBarOverlayLand.setVisibility(visible);
                    }
                });
                mVolumnSeekBarOverlay.startAnimation(anim);
                mVolumnSeekBarOverlayLand.startAnimation(anim);
        }
    };

    /**
     * Shared cancel action for the quality, audio and subtitle dialogs; it only closes the dialog.
     */
    DialogInterface.OnClickListener dlgCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Passed to the panel's own quality picker; onClickConfirm receives the chosen row index.
     */
    public interface OnQualitySelectListener {
        public void onClickConfirm(int position);
    }

    /**
     * playerCb set here is replaced in onAttach when the activity or a parent fragment implements
     * IPlayerCallback; otherwise it is kept and onAttach does not throw.
     */
    public static QnapPlayListPlayerFragment newInstance(IPlayerCallback cb, PlayerPanel panel, String location,
                                                         String title, String[] qualityStrParam, int qualityIndex,
                                                         MultiZoneParam multiZoneParam) {
        QnapPlayListPlayerFragment newPlayer = newInstance(panel, location, title, qualityStrParam, qualityIndex,
                multiZoneParam);
        newPlayer.playerCb = cb;
        return newPlayer;
    }

    private final View.OnClickListener mQualityListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both settings menus close before the quality choice opens.
            advDialog.dismiss();
            mPopupWindow.dismiss();

            String[] tmpQualityItem;
            // Labels are copied into a fresh array; with no labels the dialog offers the single
            // default entry and its row 0.
            if (mQualityItem != null) {
                tmpQualityItem = new String[mQualityItem.length];
            } else {
                tmpQualityItem = new String[1];
                tmpQualityItem[0] = getActivity().getString(R.string.str_video_resolution_default);
            }

            // The highlighted row starts at the applied index, and the previous highlight is
            // remembered for resetQualityToLastSelectValue.
            mLastQualitySelectedItem = mQualitySelectedItem;
            mQualitySelectedItem = mQualityIndex;
            int tmpSelectedItem = mQualityIndex;

            int idx = 0;
            if (mQualityItem != null) {
                for (String item : mQualityItem) {
                    tmpQualityItem[idx] = item;
                    idx++;
                }
            }

            if (getActivity() == null) {
                return;
            }

            if (panel != null) {
                // The first call only asks whether the panel has its own picker; the second opens
                // it with the confirm listener, and the built-in dialog is skipped.
                if (panel.isShowCustomizeQuality(false, mQualityItem, mQualityIndex, null)) {
                    mLastQualitySelectedItem = mQualityIndex;
                    panel.isShowCustomizeQuality(true, mQualityItem, mQualityIndex, new OnQualitySelectListener() {
                        @Override
                        public void onClickConfirm(int position) {
                            // The restart position is the remote item time in multi-zone mode,
                            // otherwise the player time; in seek-callback mode the offset is
                            // added, so player 30000 plus offset 600000 gives 630000.
                            long itemTime;
                            if (isMultiZoneMode) {
                                itemTime = mMultiZoneParam.itemTime;
                            } else {
                                itemTime = mVLCMediaPlayer.getTime();
                            }

                            mQualitySelectedItem = position;
                            mQualityIndex = position;
                            // Writing the index into the arguments makes the next load() read the
                            // new quality.
                            getBundle().putInt("qualityIndex", mQualityIndex);

                            if (mSeekCallback && seekOffsetPos > 0)
                                itemTime += seekOffsetPos;

                            playerCb.onSelectQualityItem(mQualityIndex, itemTime);
                        }
                    });

                    return;
                }
            }
            // The built-in dialog applies the highlighted row only on OK, through the same
            // position rule as the panel path.
            qualityDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style
                    .Theme_AppCompat_Light)).setTitle(R.string.choose_video_quality)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            long itemTime;
                            if (isMultiZoneMode) {
                                itemTime = mMultiZoneParam.itemTime;
                            } else {
                                itemTime = mVLCMediaPlayer.getTime();
                            }

                            mQualityIndex = mQualitySelectedItem;
                            getBundle().putInt("qualityIndex", mQualityIndex);

                            if (mSeekCallback && seekOffsetPos > 0)
                                itemTime += seekOffsetPos;

                            playerCb.onSelectQualityItem(mQualityIndex, itemTime);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(tmpQualityItem,
                            tmpSelectedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only records the highlighted row; nothing is applied until OK.
                            mLastQualitySelectedItem = mQualitySelectedItem;
                            mQualitySelectedItem = which;
                        }
                    }).create();
            qualityDialog.setCanceledOnTouchOutside(true);
            qualityDialog.setOwnerActivity(getActivity());
            qualityDialog.show();
        }
    };
    private final View.OnClickListener mAudioTrackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();
            // Both arrays follow the TreeMap's ascending track-id order, so dialog row i is the
            // i-th entry of mAudioTracksList.
            final String[] audioTracksValues = new String[mAudioTracksList.size()];
            String[] audioTracksShowString = new String[mAudioTracksList.size()];
            int i = 0;
            int audioTrackCheckedItem = 0;
            for (Map.Entry<Integer, String> tracks : mAudioTracksList.entrySet()) {
                audioTracksValues[i] = tracks.getValue();
                // A track named "Disable" is shown with the localized label, while its raw name
                // stays in audioTracksValues for matching.
                if ((tracks.getValue() != null) && (!tracks.getValue().isEmpty()) && (tracks.getValue().equals
                        ("Disable"))) {
                    audioTracksShowString[i] = getString(R.string.disable);
                } else {
                    audioTracksShowString[i] = tracks.getValue();
                }
                // The row of the player's current track starts highlighted; if none matches, row 0
                // is.
                if (tracks.getKey() == mVLCMediaPlayer.getAudioTrack()) {
                    audioTrackCheckedItem = i;
                }
                i++;
            }

            if (getActivity() == null) {
                return;
            }
            mAudioTrackSeletedItem = audioTrackCheckedItem;
            AlertDialog.Builder dlgAudioTrackBuilder = null;
            if ((panel != null) && panel.isShowDarkThemeSetting()) {
                dlgAudioTrackBuilder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK);
            } else {
                dlgAudioTrackBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),
                        R.style.Theme_AppCompat_Light));
            }
            dlgAudioTrackBuilder.setTitle(R.string.track_audio)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Maps the picked row back to an id by name: with two tracks of the
                            // same name the lower id wins, and -1 is applied if nothing matches.
                            // The id is passed to MediaDatabase.updateMedia for this location
                            // before the player switches.
                            int trackNumber = -1;
                            for (Map.Entry<Integer, String> tracks : mAudioTracksList.entrySet()) {
                                if (audioTracksValues[mAudioTrackSeletedItem].equals(tracks.getValue())) {
                                    trackNumber = tracks.getKey();
                                    break;
                                }
                            }
                            MediaDatabase.getInstance(QnapPlayListPlayerFragment.this.getContext()).updateMedia
                                    (Uri.parse(mLocation), 14, trackNumber);
                            mVLCMediaPlayer.setAudioTrack(trackNumber);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(audioTracksShowString,
                            audioTrackCheckedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAudioTrackSeletedItem = which;
                        }
                    });
            AlertDialog dlgAudioTrack = dlgAudioTrackBuilder.create();
            dlgAudioTrack.setCanceledOnTouchOutside(true);
            dlgAudioTrack.setOwnerActivity(getActivity());
            dlgAudioTrack.show();
        }
    };
    private final View.OnClickListener mSubtitlesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();
            // When the panel has its own subtitle screen, it gets the embedded track lists and
            // opens instead of the built-in dialog.
            if (panel.isShowAdvancedSubtitle(false)) {
                getSpuTrackList();
                panel.isShowAdvancedSubtitle(true);
                return;
            }

            // Same layout as the audio dialog: rows in ascending track-id order, "Disable" shown
            // localized, the current track highlighted.
            final String[] subtitlesValues = new String[mSubtitleTracksList.size()];
            String[] subtitlesShowString = new String[mSubtitleTracksList.size()];
            int i = 0;
            int subtitleCheckedItem = 0;
            for (Map.Entry<Integer, String> tracks : mSubtitleTracksList.entrySet()) {
                subtitlesValues[i] = tracks.getValue();
                Log.i("TAG", "Sub" + i + " getValue :" + tracks.getValue());

                if ((tracks.getValue() != null) && (!tracks.getValue().isEmpty()) && (tracks.getValue().equals
                        ("Disable"))) {
                    subtitlesShowString[i] = getString(R.string.disable);
                } else {
                    subtitlesShowString[i] = tracks.getValue();
                }
                if (tracks.getKey() == mVLCMediaPlayer.getSpuTrack())
                    subtitleCheckedItem = i;

                i++;
            }

            if (getActivity() == null) {
                return;
            }

            mSubtitleSeletedItem = subtitleCheckedItem;
            AlertDialog dlgSubtitleBuilder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style
                    .Theme_AppCompat_Light)).setTitle(R.string.track_text)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // -2 marks no match. -1 is a value the player accepts, so only values
                            // below it are skipped before saving and applying.
                            int trackNumber = -2;
                            //find the track id of the selected subtitle
                            for (Map.Entry<Integer, String> tracks : mSubtitleTracksList.entrySet()) {
                                if (subtitlesValues[mSubtitleSeletedItem].equals(tracks.getValue())) {
                                    trackNumber = tracks.getKey();
                                    break;
                                }
                            }

                            //skipping invalid set
                            if (trackNumber < -1)
                                return;

                            MediaDatabase.getInstance(QnapPlayListPlayerFragment.this.getContext()).updateMedia
                                    (Uri.parse(mLocation), 15, trackNumber);
                            mVLCMediaPlayer.setSpuTrack(trackNumber);
                        }
                    }).setNegativeButton(R.string.cancel, dlgCancelListener).setSingleChoiceItems(subtitlesShowString,
                            subtitleCheckedItem, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mSubtitleSeletedItem = which;
                        }
                    }).create();
            dlgSubtitleBuilder.setCanceledOnTouchOutside(true);
            dlgSubtitleBuilder.setOwnerActivity(getActivity());
            dlgSubtitleBuilder.show();
        }
    };
    private final View.OnClickListener mCharacterSetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mPopupWindow.dismiss();
            advDialog.dismiss();

            // Only the panel offers a character-set choice; without a panel this just closes the
            // menus.
            if (panel != null) {
                panel.isShowSubtitleCharacterSet(true);
            }
        }
    };
    private final View.OnClickListener mPlayPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clears any stored error flag first so the next load() plays at once, then goes
            // through the panel rather than calling play() or pause() directly.
            updateLastErrorStatusValue(VALUE_LAST_STATUS_NO_ERROR);
            if (panel != null) {
                if (isMultiZoneMode) {
                    // In multi-zone mode status 1 means the remote side is playing, so the button
                    // pauses it.
                    if (multiZoneStatus == 1) {
                        panel.pause();
                    } else {
                        panel.play();
                    }
                } else {
                    if (mVLCMediaPlayer.isPlaying()) {
                        panel.pause();
                    } else {
                        panel.play();
                    }
                }
            }
            showOverlay();
        }
    };
    private final View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Next, previous, backward, forward and stop buttons are forwarded to the panel
            // unchanged.
            panel.next();
        }
    };
    private final View.OnClickListener mPreviousListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            panel.previous();
        }
    };
    private final View.OnClickListener mBackwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.backward();
        }
    };

    private final View.OnClickListener mForwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.forward();
        }
    };
    private final View.OnClickListener mStopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.stop();
        }
    };
    private final View.OnClickListener mVolumeSettingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Multi-zone mode opens the rebuilt remote volume dialog; otherwise the system volume
            // panel is shown without changing the level.
            triggerVolumeCtrl();
        }
    };
    private final View.OnClickListener mLockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag flips before the call, so unlockScreen's showOverlay already sees the
            // screen unlocked and shows the play buttons.
            if (mIsLocked) {
                // unlock
                mIsLocked = false;
                unlockScreen();
            } else {
                // lock
                mIsLocked = true;
                lockScreen();
            }
        }
    };
    private final View.OnClickListener mSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cycles 0, 1, 2, 3, 4, 5 and back to 0, then resizes and names the new mode for one
            // second; from 5 it wraps to 0, best fit.
            if (mCurrentSize < 5) {
                mCurrentSize++;
            } else {
                mCurrentSize = 0;
            }
            changeSurfaceSize();
            switch (mCurrentSize) {
                case 0:
                    showInfo(R.string.surface_best_fit, 1000);
                    break;
                case 1:
                    showInfo(R.string.surface_fit_vertical, 1000);
                    break;
                case 2:
                    showInfo(R.string.surface_fill, 1000);
                    break;
                case 3:
                    showInfo("16:9", 1000);
                    break;
                case 4:
                    showInfo("4:3", 1000);
                    break;
                case 5:
                    showInfo(R.string.surface_original, 1000);
                    break;
            }
            showOverlay();
        }
    };
    private final View.OnClickListener mRemainingTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label changes on the next progress refresh, which showOverlay triggers.
            mDisplayRemainingTime = !mDisplayRemainingTime;
            showOverlay();
        }
    };
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (format == PixelFormat.RGBX_8888)
                Log.d("VideoPlayer", "Pixel format is RGBX_8888");
            else if (format == PixelFormat.RGB_565)
                Log.d("VideoPlayer", "Pixel format is RGB_565");
            else if (format == ImageFormat.YV12)
                Log.d("VideoPlayer", "Pixel format is YV12");
            else
                Log.d("VideoPlayer", "Pixel format is other/unknown");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // When the video surface goes away, this fragment is removed as output callback and
            // the views are detached from the player's output.
            if (mVLCMediaPlayer != null) {
                final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
                if (vlcVout != null) {
                    vlcVout.removeCallback(QnapPlayListPlayerFragment.this);
                    vlcVout.detachViews();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("QNAP", "onCreateView");
        // Every control below is looked up in this layout; findViewById works only after this
        // line.
        view = inflater.inflate(R.layout.playlist_player, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        mPanelLayout = (ViewGroup) findViewById(R.id.panelLayout);
        // Mini mode starts with the portrait panel hidden.
        if(isMiniMode) mPanelLayout.setVisibility(View.GONE);
        mPanelLayoutLand = (ViewGroup) findViewById(R.id.panelLayout_land);
        mOverlayHeader = findViewById(R.id.player_overlay_header);
        mOverlayOption = findViewById(R.id.option_overlay);
        mOverlayProgress = findViewById(R.id.progress_overlay);
        // Touches on the progress area are consumed here, and a press only re-shows the overlay.
        mOverlayProgress.setOnTouchListener(controlPanelTouch);
        mOverlayProgress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mOverlayHeaderLand = findViewById(R.id.player_overlay_header_land);
        mOverlayOptionLand = findViewById(R.id.option_overlay_land);
        mOverlayProgressLand = findViewById(R.id.progress_overlay_land);
        mOverlayProgressLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mTitle = (TextView) findViewById(R.id.player_overlay_title);
        mSysTime = (TextView) findViewById(R.id.player_overlay_systime);
        mBattery = (TextView) findViewById(R.id.player_overlay_battery);
        mTitleLand = (TextView) findViewById(R.id.player_overlay_title_land);
        mSysTimeLand = (TextView) findViewById(R.id.player_overlay_systime_land);
        mBatteryLand = (TextView) findViewById(R.id.player_overlay_battery_land);
        mTime = (TextView) findViewById(R.id.player_overlay_time);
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
        // Default "4" is SCREEN_ORIENTATION_SENSOR; the value is stored as a string and parsed
        // here, and 100 is handled where the orientation is requested.
        mScreenOrientation = Integer.valueOf(pref.getString("screen_orientation_value", "4"));
        mEnableJumpButtons = pref.getBoolean("enable_jump_buttons", true);

        mPlayPause = (ImageButton) findViewById(R.id.player_overlay_play);
        mPlayPause.setOnClickListener(mPlayPauseListener);
        mPlayPause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mNext = (ImageButton) findViewById(R.id.player_overlay_next);
        mNext.setOnClickListener(mNextListener);
        mNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mPrevious = (ImageButton) findViewById(R.id.player_overlay_previous);
        mPrevious.setOnClickListener(mPreviousListener);
        mPrevious.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mStop = (ImageButton) findViewById(R.id.player_overlay_stop);
        mStop.setOnClickListener(mStopListener);
        mStop.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mVolume = (ImageButton) findViewById(R.id.player_volume_setting);
        mVolume.setOnClickListener(mVolumeSettingListener);
        mVolume.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        // Audio and subtitle buttons start hidden; setESTrackLists shows them once the player
        // reports tracks.
        mAudioTrack = (ImageButton) findViewById(R.id.player_overlay_audio);
        mAudioTrack.setVisibility(View.GONE);
        mSubtitle = (ImageButton) findViewById(R.id.player_overlay_subtitle);
        mSubtitle.setVisibility(View.GONE);
        mLock = (ImageButton) findViewById(R.id.lock_overlay_button);
        mLock.setOnClickListener(mLockListener);

        mSize = (ImageButton) findViewById(R.id.player_overlay_size);
        mSize.setOnClickListener(mSizeListener);

        // These build the settings dialog with popupView and the volume dialog with
        // mVolumnSeekbar; onViewCreated, lockScreen and hideOverlay use them later.
        initAdvSetting();
        initVolumeCtrl();

        mMenu = (ImageButton) findViewById(R.id.player_overlay_adv_function);
        mMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvancedOptions(v);
            }
        });
        mMenu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mMenuLand = (ImageButton) findViewById(R.id.player_overlay_adv_function_land);
        mMenuLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAdvancedOptions(v);
            }
        });
        mMenuLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mPlayPauseLand = (ImageButton) findViewById(R.id.player_overlay_play_land);
        mPlayPauseLand.setOnClickListener(mPlayPauseListener);
        mPlayPauseLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mBackwardLand = (ImageButton) findViewById(R.id.player_overlay_backward_land);
        mBackwardLand.setOnClickListener(mBackwardListener);
        mBackwardLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mForwardLand = (ImageButton) findViewById(R.id.player_overlay_forward_land);
        mForwardLand.setOnClickListener(mForwardListener);
        mForwardLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mStopLand = (ImageButton) findViewById(R.id.player_overlay_stop_land);
        mStopLand.setOnClickListener(mStopListener);
        mStopLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mSurface = (SurfaceView) findViewById(R.id.player_surface);
        mSubtitleSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        // The subtitle surface is drawn above the video surface with a translucent format, so only
        // subtitle pixels cover the picture.
        mSubtitleSurface.setZOrderMediaOverlay(true);
        mSubtitleSurface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceFrame = (FrameLayout) findViewById(R.id.player_surface_frame);
        mMultiZoneImage = (ImageView) findViewById(R.id.player_overlay_multizone);

        mSeekbar = (SeekBar) findViewById(R.id.player_overlay_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekListener);
        mSeekbar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mVolumnSeekBarOverlay = (ViewGroup) findViewById(R.id.volumn_seekbar_overlay);
        mVolumnPlusBtn = (ImageButton) findViewById(R.id.volumn_plus);
        mVolumnPlusBtn.setOnClickListener(mVolumnPlusListener);
        mVolumnPlusBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mSeekbarLand = (SeekBar) findViewById(R.id.player_overlay_seekbar_land);
        mSeekbarLand.setOnSeekBarChangeListener(mSeekListener);
        mSeekbarLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mVolumnSeekBarOverlayLand = (ViewGroup) findViewById(R.id.volumn_seekbar_overlay_land);
        mVolumnSeekbarLand = (SeekBar) findViewById(R.id.volumn_seekBar_land);
        mVolumnSeekbarLand.setOnSeekBarChangeListener(mVolumnSeekListener);
        mVolumnSeekbarLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });
        mVolumnPlusBtnLand = (ImageButton) findViewById(R.id.volumn_plus_land);
        mVolumnPlusBtnLand.setOnClickListener(mVolumnPlusListener);
        mVolumnPlusBtnLand.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showOverlay();
            }
        });

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The music stream's maximum step sets the local volume bar's range and scales volume
        // gestures.
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mEndReached = false;

        // Clear the saved resume time and subtitle files
        SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // A new fragment starts with no stored resume time and no stored subtitle list; onStop
        // writes them again.
        editor.putLong(VIDEO_RESUME_TIME, -1);
        editor.putString(VIDEO_SUBTITLE_FILES, null);
        editor.commit();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(SLEEP_INTENT);
        // On Android 13 and later the receiver is registered as not exported.
        if (QCL_AndroidVersion.isTiramisuOrLatter())
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(mReceiver, filter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The shorter side is the range for vertical gestures; both are kept in pixels.
        mSurfaceYDisplayRange = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mSurfaceXDisplayRange = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // If LibVLC cannot start, the view is returned without a player, list or event handler,
        // and without setting the orientation.
        try {
            mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(getContext());
            initializePlayer();
            mVLCMediaList = new MediaWrapperList();
        } catch (IllegalStateException e) {
            Log.d("QNAP","LibVLC initialisation failed");
            return view;
        }
        // Registered with the shared EventHandler here and removed in onDestroy.
        EventHandler.getInstance().addHandler(eventHandler);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 100 means the orientation follows the media
        getActivity().setRequestedOrientation(mScreenOrientation == 100 ? getScreenOrientation() : mScreenOrientation);
        expandFs = findViewById(R.id.expandFs);
        // Gestures are read on the container, so they cover the whole player area; onTouch
        // consumes them all.
        container.setOnTouchListener(this);
        return view;
    }
    private View findViewById(int id) {
        // Looks up inside the inflated layout; it works only after onCreateView has set view.
        return view.findViewById(id);
    }

    public static QnapPlayListPlayerFragment newInstance(PlayerPanel panel, String location, String title,
                                                         String[] qualityItem, int qualityIndex,
                                                         MultiZoneParam multiZoneParam) {
        // The panel learns about this fragment before attachment, and playerCb is left for
        // onAttach.
        QnapPlayListPlayerFragment f = new QnapPlayListPlayerFragment();
        panel.setPlayListContainer(f);
        f.panel = panel;
        Bundle args = new Bundle();
        args.putString("itemLocation", location);
        args.putString("itemTitle", title);
        // Defaults for a fresh item: parse the location, start from the beginning (fromStart skips
        // the media-library resume time), item 0, no error flag.
        args.putBoolean("dontParse", false);
        args.putBoolean("fromStart", true);
        args.putInt("itemPosition", 0);
        args.putSerializable("multiZoneParam", multiZoneParam);
        args.putStringArray("qualityItem", qualityItem);
        args.putInt("qualityIndex", qualityIndex);
        f.setArguments(args);
        return f;
    }

    public static QnapPlayListPlayerFragment newInstance(String location, String title,
                                                         String[] qualityItem, int qualityIndex) {
        // Uses the default panel; the shorter overload also passes no quality labels and index 0.
        return newInstance(new DefaultPlayListPlayerPanel(), location, title, qualityItem, qualityIndex, null);
    }

    public static QnapPlayListPlayerFragment newInstance(String location, String title) {
        return newInstance(location, title, null, 0);
    }

    public void setTitle(String title) {
        // Only changes the arguments; the label changes on the next load().
        Bundle arg = getArguments();
        if (arg != null) arg.putString("itemTitle", title);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("QNAP", "onStop");
        // From here until onStart, getPlayTime reports the saved resume time.
        enterOnPause = true;
        mFdDelayWaitingHandler.removeCallbacksAndMessages(null);
        // Save position
        long time  = mVLCMediaPlayer.getTime();
        // Saves five seconds before the current time, or 0 within five seconds of the end: length
        // 600000 at 120000 gives 115000, at 598000 gives 0. Below 5000 the value is negative and
        // is not saved.
        long resume = (mVLCMediaPlayer.getLength() - time < 5000) ? 0 : time - 5000;
        // Detaches the surfaces and pauses; the player is kept, so onStart can attach and load
        // again.
        stopPlayer();
        mSurface.setKeepScreenOn(false);
        // When the activity is finishing or gone, nothing is saved.
        if (getActivity() == null || getActivity().isFinishing()) return;
        SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long lastTime = preferences.getLong(VIDEO_RESUME_TIME, -1);

        // Near the end, fall back to the last saved position
        if (resume == 0 && lastTime > 0) resume = lastTime;

        // Save position only if the media is seekable
        if (resume >= 0 && mCanSeek) {
            // The media library entry is updated only if it exists; the preference is written
            // either way.
            if (MediaDatabase.getInstance(getContext())
                    .mediaItemExists(Uri.parse(mLocation))) {
                MediaDatabase.getInstance(getContext())
                        .updateMedia(Uri.parse(mLocation), 2, resume);
            }
            editor.putLong(VIDEO_RESUME_TIME, resume);
        }
        //store subtitle file
        String subtitleSelectedFiles = null;

        // The subtitle list is stored as its Java-serialized form, Base64-encoded into a String. An empty
        // list, or an IOException while writing, leaves it null.
        if (mSubtitleSelectedFiles.size() > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(mSubtitleSelectedFiles);
                subtitleSelectedFiles = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } catch (IOException e) { }
        }
        // A null value clears the stored list when no subtitles were chosen.
        editor.putString(VIDEO_SUBTITLE_FILES, subtitleSelectedFiles);
        editor.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("QNAP", "onPause");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.i("QNAP", "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("QNAP", "onDestroy");
        // The receiver is unregistered first; a failure there is only printed, so release still
        // goes on.
        if (getActivity() != null)
        {
            try
            {
                getActivity().unregisterReceiver(mReceiver);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        // The handler leaves the shared EventHandler and the panel drops its container reference
        // before the player is released.
        try {
            EventHandler em = EventHandler.getInstance();
            em.removeHandler(eventHandler);
            mAudioManager = null;
            if (panel!=null)
                panel.setContainer(null);
        }
        catch (Exception e)
        {
            DebugLog.log("Exception: "+e.toString());
        }
        // Set before releasing so a late SHOW_PROGRESS message stops at canShowProgress instead of
        // using the released player.
        mPlayerFragmentDestroyed = true;
        destroyVLC();

    }

    private boolean waitingForPreviousMediaStopped() {

        // Returns true while load() must wait. On a repeat call during a wait, a player that
        // reports stopped clears only the stop-wait flag and lets load go ahead; otherwise load
        // stays blocked.
        if (mWaitingForPreviousMediaOpening || mWaitingForPreviousMediaStopped) {
            Log.i("QNAP", "!!!!! current playerState is stop, reset mWaitingForPreviousMediaStopped !!!!!");
            if (mVLCMediaPlayer.getPlayerState() == VLC_STATE_STOPPED) {
                mWaitingForPreviousMediaStopped = false;
                return false;
            }
            return true;
        }

        if (mVLCMediaPlayer == null)
            return false;

        int state = mVLCMediaPlayer.getPlayerState();

        // A load after stopPlayer left the media opening just clears that flag and continues.
        if(mWaitingForBackgroundMediaOpening)
        {
            Log.i("QNAP", "!!!!! waiting ==> Background Opening !!!!!");
            mWaitingForBackgroundMediaOpening = false;
        }
        
        // Still opening: load is blocked, and onEvent runs it again once the player leaves the
        // opening state.
        if (state == VLC_STATE_OPENING) {
            Log.i("QNAP", "!!!!! waiting ==> Opening !!!!!");
            mWaitingForPreviousMediaOpening = true;

            return true;
        }
        else if (state == VLC_STATE_BUFFERING || state == VLC_STATE_PLAYING || state == VLC_STATE_PAUSED){
            // Busy: the player is stopped and load blocked; the Stopped event makes onEvent run
            // load again.
            Log.i("TAG","!!!!! waiting ==> Stop !!!!!");
            mWaitingForPreviousMediaStopped = true;

            mVLCMediaPlayer.stop();
            return true;
        }

        return false;
    }

    public void restart() {

        // Replaces the player: the old one is released, the shared VLC instance restarted, LibVLC
        // created again if missing, and a new MediaPlayer built on it.
        if (mVLCMediaPlayer != null) mVLCMediaPlayer.release();
        VLCInstance.INSTANCE.restart();
        if (mLibVLC == null) mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(getContext());
        mVLCMediaPlayer = new MediaPlayer(mLibVLC);
    }

    public void destroyVLC() {

        // MediaPlayer
        if (mVLCMediaPlayer != null) {

            // Releases the current media before the player, then empties the list.
            Log.i("QNAP","destroyVLC() PlayerState:" + mVLCMediaPlayer.getPlayerState() + " !");
            if (mVLCMediaPlayer.getMedia() != null) ((Media) mVLCMediaPlayer.getMedia()).release();
            mVLCMediaPlayer.release();
        }

        // MediaList
        if (mVLCMediaList != null) mVLCMediaList.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("QNAP","onStart");
        // Set before load so getPlayTime asks the player again.
        enterOnPause = false;
        // Reattaches the surfaces after an onStop; on first start onCreateView has already
        // attached them.
        if (!mSurfaceAttached)
        {
            initializePlayer();
        }

        load();
        // Half a second after loading, a playing media is paused if the lock screen is up.
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Activity activity = getActivity();
                if (activity != null)
                {
                    if (mVLCMediaPlayer != null && isPlaying())
                    {
                        KeyguardManager kgm = ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE));
                        if (kgm.inKeyguardRestrictedInputMode() && mVLCMediaPlayer.getPlayerState() != VLC_STATE_PAUSED)
                            mVLCMediaPlayer.pause();
                    }
                }
            }
        }, 500);

        // Re-adds chosen subtitle files to the media just loaded.
        addSubtitleToVLC();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.i("QNAP","onResume");


    }

    private void addSubtitleToVLC(){

        DebugLog.log("QNAP 1223 addSubtitleTrack");

        try {

            // Each stored path is added as a subtitle slave, the last argument as true; a failure
            // is only logged.
            if (mVLCMediaPlayer != null &&
                    mSubtitleSelectedFiles != null &&
                    mSubtitleSelectedFiles.size() > 0) {
                for (String subtitle : mSubtitleSelectedFiles) {
                    DebugLog.log("QNAP 1223 Adding user-selected subtitle: " + subtitle);
                    mVLCMediaPlayer.addSlave(Media.Slave.Type.Subtitle, subtitle, true);
                }
            }
        } catch (Exception e){
            DebugLog.log(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A returned path is only stored; it takes effect at the next addSubtitleToVLC and is
        // saved in onStop.
        if( data != null ) {

            if( data.getDataString() == null)
                Log.d("QNAP", "Subtitle selection dialog was cancelled");
            if ( data.getData() != null ) {
                mSubtitleSelectedFiles.add(data.getData().getPath());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // computeSurfaceSize resizes only in multi-zone mode; setSurfaceSize then re-posts the
        // stored video size so the layout follows the new screen shape.
        computeSurfaceSize();
        setSurfaceSize(mVideoWidth, mVideoHeight, mVideoVisibleWidth,
                mVideoVisibleHeight, mSarNum, mSarDen);
        super.onConfigurationChanged(newConfig);
    }



    public void setSurfaceSize(int width, int height, int visible_width, int visible_height, int sar_num, int sar_den) {
        // Sizes with zero area are ignored, so unlike onNewVideoLayout this never clears the
        // stored geometry.
        if (width * height == 0)
            return;

        // store video size
        mVideoHeight = height;
        mVideoWidth = width;
        mVideoVisibleHeight = visible_height;
        mVideoVisibleWidth = visible_width;
        mSarNum = sar_num;
        mSarDen = sar_den;

        // The resize runs through mHandler, so it happens on that handler's thread after this
        // returns.
        Message msg = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(msg);

    }

    private void lockScreen() {
        // Rotation is locked only when the orientation preference is the sensor; the time labels,
        // seek and volume bars and the menu are then disabled in both layouts.
        if (getActivity() != null) {
            if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            }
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
        // Hidden as if by the user, so without the fade animation.
        hideOverlay(true);
    }



    private void unlockScreen() {
        // Mirrors lockScreen, restoring the sensor orientation and enabling the same controls.
        if (getActivity() != null) {
            if (mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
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
        // Forces showOverlay through its visibility step even if the overlay was still marked as
        // showing.
        mShowing = false;
        showOverlay();
    }



    // message 4 fades the info text out
    private void showInfo(String text, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);

        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        // The old fade is removed first so a shorter earlier timer cannot hide the new text early.
        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    private void showInfo(int textid, int duration) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(textid);

        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(textid);

        mHandler.removeMessages(FADE_OUT_INFO);
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    /**
     * No fade is scheduled, so the text stays until hideInfo; seek bar dragging uses this.
     */
    private void showInfo(String text) {
        mInfo.setVisibility(View.VISIBLE);
        mInfo.setText(text);
        mInfoLand.setVisibility(View.VISIBLE);
        mInfoLand.setText(text);
        mHandler.removeMessages(FADE_OUT_INFO);
    }

    /**
     * Schedules the fade without removing an earlier pending one.
     */
    private void hideInfo(int duration) {
        mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
    }

    private void hideInfo() {
        hideInfo(0);
    }

    private void fadeOutInfo() {
        // Animation only runs on text that is visible; the text ends invisible either way.
        if (getActivity() == null) return;
        if (mInfo.getVisibility() == View.VISIBLE)
            mInfo.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mInfo.setVisibility(View.INVISIBLE);

        if (mInfoLand.getVisibility() == View.VISIBLE)
            mInfoLand.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
        mInfoLand.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onNewVideoLayout(IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        // Unlike setSurfaceSize, zero sizes are stored too, and changeSurfaceSize then fills the
        // view.
        mVideoWidth = width;
        mVideoHeight = height;
        mVideoVisibleWidth = visibleWidth;
        mVideoVisibleHeight = visibleHeight;
        mSarNum = sarNum;
        mSarDen = sarDen;

        Message msg = mHandler.obtainMessage(SURFACE_SIZE);
        mHandler.sendMessage(msg);

    }

    private void endReached() {
        Log.i("QNAP","endReached");

        // If the current media had sub-items, expand returns 0 and they replace it in the list;
        // load runs again after one second and plays the first one through savedIndexPosition. An
        // empty list skips expand.
        if (mVLCMediaList.size() > 0 && expand() == 0) {
            Log.d("QNAP", "Found a video playlist, expanding it");
            eventHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            load();
                            addSubtitleToVLC();
                        }
                    }, 1000);
        } else {

            // Marks the end so the next play() restarts the saved entry.
            mEndReached = true;
        }
    }

    @Override
    public void onEvent(MediaPlayer.Event event) {

        // Vout events end here and never reach the handler's Vout case from this path.
        if (event.type == MediaPlayer.Event.Vout)
            return;

        // While the surfaces were released during opening, every event is dropped and the player
        // is stopped once it leaves the opening state.
        if(mWaitingForBackgroundMediaOpening)
        {
            if(mVLCMediaPlayer.getPlayerState() != VLC_STATE_OPENING) {
                Log.d("QNAP", "!!!!! wait to Background Opening !!!!!");
                mVLCMediaPlayer.stop();
            }
            return;
        }
        else if(mWaitingForPreviousMediaOpening){
            // The earlier media has finished opening, so the blocked load runs now.
            if(mVLCMediaPlayer.getPlayerState() != VLC_STATE_OPENING) {
                Log.d("QNAP","!!!!! wait to Opening !!!!!");
                mWaitingForPreviousMediaOpening = false;
                load();
                addSubtitleToVLC();
            }
            return;
        }
        else if(mWaitingForPreviousMediaStopped){

            Log.d("QNAP","!!!!! wait to Stop !!!!!");
            // Only Stopped releases the blocked load; other events are dropped.
            if (event.type == MediaPlayer.Event.Stopped) {
                mWaitingForPreviousMediaStopped = false;
                load();
                addSubtitleToVLC();

            }
            // other events are thrown away
            return;
        }

        // Each Playing event asks for music focus without a listener.
        if (event.type == MediaPlayer.Event.Playing) {
            Log.d("BenTest", "audioManager.requestAudioFocus !!!!!");
            AudioManager audioManager =(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        }
        // The type is copied into a Bundle because the handler switches on
        // getData().getInt("event"), not on what, which is set to -1.
        Bundle b = new Bundle();
        b.putInt("event", event.type);
        Message msg = Message.obtain();
        msg.what = -1;
        msg.setData(b);

        eventHandler.sendMessage(msg);
    }

    ///////////////////////////////////////////////////////////////
    // Methods


    private boolean canShowProgress() {
        // The progress loop keeps running only while the fragment lives, no bar is dragged, the
        // overlay is up and the player plays; any exception counts as false.
        try {
            return !mPlayerFragmentDestroyed
                    && !mDragging
                    && mShowing
                    && mVLCMediaPlayer.isPlaying();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return  false;
    }

    public int expand() {
        // Returns 0 when the current media had sub-items and they were spliced in, -1 otherwise,
        // including when there is no media.
        Media currentItem = (Media) mVLCMediaPlayer.getMedia();

        if (currentItem == null)
            return -1;
        MediaList expanded = currentItem.subItems();
        // The current media is released as soon as its sub-items are taken; each sub-item is
        // parsed, wrapped and released in turn.
        currentItem.release();
        int ret = -1;
        if (expanded.getCount() > 0) {
            mVLCMediaList.remove(savedIndexPosition);
            // Inserting backwards at one index keeps the order: for sub-items A, B, C inserted as
            // C, then B, then A at index i, the list reads A, B, C from i.
            for (int i = expanded.getCount() - 1; i >= 0; i--) {
                Media media = (Media) expanded.getMediaAt(i);
                media.parse();
                mVLCMediaList.insert(savedIndexPosition, new MediaWrapperImpl(media));
                media.release();
            }
            ret = 0;
        }
        expanded.release();
        return ret;
    }


    private void encounteredError() {

        if (getActivity() != null) {
            // When the callback shows its own error, only the error flag is stored; the next
            // load() then prepares the media without playing it.
            if (playerCb != null && playerCb.showCustomError()) {
                // let the app show its own error dialog
                updateLastErrorStatusValue(VALUE_LAST_STATUS_HAS_ERROR);
            } else {
                String msg = getString(R.string.this_video_doesnt_support_playback_or_not_exist) + "\n" + getString(R.string.transcoding_and_playing_video_on_the_fly_requires_video_station);
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                if(playerCb != null)
                    playerCb.handlePlayError();
            }
        }
    }

    private void handleVout(Message msg) {
        // Only logs when the video track count drops to 0 before the end.
        if (msg.getData().getInt("data") == 0 && !mEndReached) {
            // Video track lost, audio should be playing
            Log.i("QNAP", "Video track lost, switching to audio");
        }
    }

    private void changeSurfaceSize() {
        DebugLog.log("0710 changeSurfaceSize");
        // Uses the fragment's view size, so nothing happens before it is laid out.
        if(getView() == null)
            return;

        // get screen size
        int sw = getView().getWidth();
        int sh = getView().getHeight();

        if (sw * sh == 0) {
            Log.e("QNAP", "Invalid surface size");
            return;
        }

        // VLC gets the window size too, before the views are resized.
        if (mVLCMediaPlayer != null)
            mVLCMediaPlayer.getVLCVout().setWindowSize(sw, sh);
        SurfaceView surface;
        SurfaceView subtitlesSurface;
        FrameLayout surfaceFrame;
        surface = mSurface;
        subtitlesSurface = mSubtitleSurface;

        surfaceFrame = mSurfaceFrame;

        ViewGroup.LayoutParams lp = surface.getLayoutParams();

        // no video size yet: fill the view
        if (mVideoWidth * mVideoHeight == 0) {
            // No video size yet: both surfaces fill the view, the frame takes the view size, and
            // the player's own scaling is set for the chosen mode.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            surface.setLayoutParams(lp);
            subtitlesSurface.setLayoutParams(lp);

            lp = surfaceFrame.getLayoutParams();
            lp.width = sw;
            lp.height = sh;
            surfaceFrame.setLayoutParams(lp);
            surfaceFrame.requestLayout();
            changeMediaPlayerLayout(sw, sh);
            // After the end of a media the calling thread sleeps 50 ms here before returning.
            if (mEndReached) {
                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        // Layout params still at MATCH_PARENT from the branch above mean VLC's own aspect and
        // scale are reset, since sizing is done by the views from here on.
        if (lp.width == lp.height && lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            mVLCMediaPlayer.setAspectRatio(null);
            mVLCMediaPlayer.setScale(0);
        }

        double dw = sw, dh = sh;
        boolean isPortrait;

        // the view size doesn't always take orientation into account, we have to correct the values
        isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        // The view size can lag the rotation; a portrait screen reporting 1920 wide and 1080 high
        // gets dw 1080 and dh 1920.
        if (sw > sh && isPortrait || sw < sh && !isPortrait) {
            dw = sh;
            dh = sw;
        }

        // compute the aspect ratio
        double ar, vw;
        // With a non-square pixel ratio the width is scaled: visible 720x576 at 16:15 gives vw 768
        // and ar 768/576 = 1.333.
        if (mSarDen == mSarNum) {
            /* No indication about the density, assuming 1:1 */
            vw = mVideoVisibleWidth;
            ar = (double)mVideoVisibleWidth / (double)mVideoVisibleHeight;
        } else {
            /* Use the specified aspect ratio */
            vw = mVideoVisibleWidth * (double)mSarNum / mSarDen;
            ar = vw / mVideoVisibleHeight;
        }

        // compute the display aspect ratio
        double dar = dw / dh;

        switch (mCurrentSize) {
            case 0: // best fit
                // Best fit keeps the whole picture: 1920x1080 screen (dar 1.778) with a 4:3 video
                // gives dw = 1080 x 1.333 = 1440, bars left and right.
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 1: // fit screen
                // Fit screen fills one side fully and overflows the other: the same 4:3 video gets
                // dh = 1920 / 1.333 = 1440, and the frame crops it.
                if (dar >= ar)
                    dh = dw / ar; /* horizontal */
                else
                    dw = dh * ar; /* vertical */
                break;
            // Fill keeps the screen size, stretching the picture.
            case 2: // fill
                break;
            case 3: // 16:9
                // Fixed 16:9 and 4:3 modes fit like best fit but with the given ratio instead of
                // the video's.
                ar = 16.0 / 9.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 4: // 4:3
                ar = 4.0 / 3.0;
                if (dar < ar)
                    dh = dw / ar;
                else
                    dw = dh * ar;
                break;
            case 5: // original
                // Original draws at the video's visible size, corrected for pixel ratio.
                dh = mVideoVisibleHeight;
                dw = vw;
                break;
        }


        // set display size
        int width = (int) Math.ceil(dw * mVideoWidth / mVideoVisibleWidth);
        int height = (int) Math.ceil(dh * mVideoHeight / mVideoVisibleHeight);

        // The surface covers the whole coded picture scaled like the visible part: 1920x1088
        // coded, 1920x1080 visible at 1920x1080 gives a 1920x1088 surface, and the 1920x1080 frame
        // below crops the extra rows.
        lp.width = width;
        lp.height = height;
        surface.setLayoutParams(lp);
        subtitlesSurface.setLayoutParams(lp);

        // set frame size (crop if necessary)
        lp = surfaceFrame.getLayoutParams();
        // The frame is floored to the display size, so it crops the ceiled surface.
        lp.width = (int) Math.floor(dw);
        lp.height = (int) Math.floor(dh);
        surfaceFrame.setLayoutParams(lp);

        surface.invalidate();
        subtitlesSurface.invalidate();
    }

    ///////////////////////////////////////////////////////////
    /// Size and aspect ratio
    ///////////////////////////////////////////////////////////
    private void changeMediaPlayerLayout(int displayW, int displayH) {
        // Here VLC scales inside the full-size surface; used only while no video size is known.
        DebugLog.log("0710 changeMediaPlayerLayout");
        /* Change the video placement using the MediaPlayer API */
        switch (mCurrentSize) {
            case 0: // best fit
                mVLCMediaPlayer.setAspectRatio(null);
                mVLCMediaPlayer.setScale(0);
                break;
            case 1: // fit screen
            case 2: { // fill
                IMedia.VideoTrack vtrack = mVLCMediaPlayer.getCurrentVideoTrack();
                if (vtrack == null)
                    return;
                // A video turned a quarter turn swaps width and height for the ratio math.
                final boolean videoSwapped = vtrack.orientation == IMedia.VideoTrack.Orientation.LeftBottom
                        || vtrack.orientation == IMedia.VideoTrack.Orientation.RightTop;
                if (mCurrentSize == 1) {
                    int videoW = vtrack.width;
                    int videoH = vtrack.height;

                    if (videoSwapped) {
                        int swap = videoW;
                        videoW = videoH;
                        videoH = swap;
                    }
                    // Pixel ratio widens or narrows the width with integer math: 720 at 16:15
                    // gives 768.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = (float) videoW / (float) videoH;
                    float dar = (float) displayW / (float) displayH;

                    float scale;
                    // Scale fills the wider dimension: a 1280x720 video on a 1080x1920 display has
                    // ar 1.778 above dar 0.5625, so scale = 1920 / 720 = 2.67.
                    if (dar >= ar)
                        scale = (float) displayW / (float) videoW; /* horizontal */
                    else
                        scale = (float) displayH / (float) videoH; /* vertical */
                    mVLCMediaPlayer.setScale(scale);
                    mVLCMediaPlayer.setAspectRatio(null);
                } else {
                    mVLCMediaPlayer.setScale(0);
                    // Fill stretches to the display's own ratio, written height-first for a
                    // quarter-turned video.
                    mVLCMediaPlayer.setAspectRatio(!videoSwapped ? "" + displayW + ":"
                            + displayH : "" + displayH + ":" + displayW);
                }
                break;
            }
            case 3: // 16:9
                mVLCMediaPlayer.setAspectRatio("16:9");
                mVLCMediaPlayer.setScale(0);
                break;
            case 4: // 4:3
                mVLCMediaPlayer.setAspectRatio("4:3");
                mVLCMediaPlayer.setScale(0);
                break;
            // Original sets scale 1 so VLC draws pixel for pixel.
            case 5: // original
                mVLCMediaPlayer.setAspectRatio(null);
                mVLCMediaPlayer.setScale(1);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try{
            DisplayMetrics screen = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(screen);
            // The range is filled in here too in case it was still 0.
            if (mSurfaceYDisplayRange == 0)
                mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);

            // dx holds the vertical and dy the horizontal movement since touch-down, both in raw
            // screen pixels.
            float dx = event.getRawY() - mTouchY;
            float dy = event.getRawX() - mTouchX;

            // Vertical over horizontal: above 2 counts as a vertical drag, below 0.5 as
            // horizontal. No horizontal movement gives infinity (vertical), and no movement at all
            // gives NaN, which matches neither.
            float dydx = Math.abs(dx/dy);
            // Horizontal movement in centimeters: 320 px at 160 dpi gives 5.08 cm.
            float dist = dy/screen.xdpi*2.54f;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchY = event.getRawY();
                    mTouchX = event.getRawX();
                    mVol = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    // On a 1080 px wide screen the right zone starts past 600 px (volume) and the
                    // left ends before 480 px (brightness); both need the brightness gesture
                    // preference, otherwise no zone is set.
                    mTouchAction = TOUCH_NONE;
                    // initialize the left and right zone sizes here (screen width)
                    if (mEnableBrightnessGesture && mTouchX > (screen.widthPixels * 5 / 9)) {
                        mTouchStartZone = TOUCH_VOLUME;
                    } else
                    if (mEnableBrightnessGesture && mTouchX < (screen.widthPixels * 4 / 9)) {
                        mTouchStartZone = TOUCH_BRIGHTNESS;
                    } else {
                        mTouchStartZone = TOUCH_NONE;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A vertical drag takes the zone's action once; later moves keep it.
                    if (dydx > 2 && mTouchAction == TOUCH_NONE) {
                        mTouchAction = mTouchStartZone; // regular movement; set action
                    }

                    // The panel gets the total vertical movement since touch-down on every move.
                    if (mTouchAction == TOUCH_VOLUME) {
                        panel.doVolumeTouch(dx);
                    } else
                    if (mTouchAction == TOUCH_BRIGHTNESS) {
                        panel.doBrightnessTouch(dx);
                    } else
                    if (dydx < 0.5 && Math.abs(dist)> 1.0f){
                        // A horizontal drag over 1 cm seeks only when the media can seek; the
                        // panel gets false while moving.
                        if(mCanSeek) {
                            // horizontal seeking
                            panel.doSeekTouch(dydx, dist, false);
                            mTouchAction = TOUCH_SEEK;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // no volume/brightness action took place
                    if (mTouchAction == TOUCH_NONE) {
                        // A touch with no gesture toggles the overlay.
                        if (!mShowing) {
                            showOverlay();
                        } else {
                            // Tap
                            hideOverlay(true);
                        }
                    }
                    // A seek gesture is completed on release with true.
                    if(mTouchAction == TOUCH_SEEK){
                        panel.doSeekTouch(dydx, dist, true);
                    }
                    mTouchStartZone = TOUCH_NONE;
                    break;
            }

        }catch (Exception e){
            DebugLog.log("Exception: "+e.toString());
        }

        return true;
    }

    /**
     * Values of 0 or less are ignored. Multi-zone mode only records the time, seek-callback mode
     * hands it to the callback, and normal mode seeks the player.
     */
    public void seekFromOutside(long seekValue){
        if(seekValue>0){
            mVLCMediaPlayer.getLength();
            mVLCMediaPlayer.getTime();
            if(isMultiZoneMode){
                mMultiZoneParam.itemTime = seekValue;
            }else {
                if (mSeekCallback) {
                    long seek1000 = seekValue ;
                    playerCb.seek(seek1000);
                } else {
                    mVLCMediaPlayer.setTime(seekValue);
                }
            }
            setOverlayProgress();
            mTime.setText(Tools.millisToString(seekValue));
            mTimeLand.setText(Tools.millisToString(seekValue));
        }
    }

    protected void doSeekTouch(float coef, float distnace, boolean seek) {
        if (!mShowing && AutoShowOverlayAfterOperation)
            showOverlay();

        long length = mVLCMediaPlayer.getLength();
        // The position includes seekOffsetPos, so in seek-callback mode it is measured in the full
        // stream.
        long pos = mVLCMediaPlayer.getTime() + seekOffsetPos;
        // coef is not limited to <-1;1>
        float qnapRatio = 4.0f;
        float qnapFixedOffset = 3000.0f;
        // The jump grows with the fourth power of distance plus three seconds: 2 cm gives 0.25^4 x
        // 600000 + 3000 = 5343 ms, and 4 cm gives 40500 ms; the sign comes from the direction.
        double delta = Math.pow(distnace / 8.0f, qnapRatio) * 10000 * 60f + qnapFixedOffset;

        int jump = (int) (Math.signum(distnace) * delta);
        // The target is kept inside the media: a jump past the end stops at the length, one before
        // the start at 0.
        if (jump > 0 && jump + pos > length)
            jump = (int) (length - pos);
        if (jump < 0 && jump + pos < 0)
            jump = (int) -pos;
        if (seek && length > 0) {
            if (mSeekCallback) {
                // In seek-callback mode the target is rounded down to whole seconds and becomes
                // the new offset: 125730 gives 125000.
                seekOffsetPos = (int) ((jump + pos) / 1000) * 1000;
                playerCb.seek(seekOffsetPos);
            } else {
                mVLCMediaPlayer.setTime(jump + pos);
            }
        }
        // Unknown length shows the unseekable notice instead of the jump.
        if (length > 0)
            showInfo(String.format("%s%s (%s)",
                    (jump >= 0 ? "+" : ""),
                    Tools.millisToString(jump),
                    Tools.millisToString(jump + pos)),
                    1000);
        else
            showInfo(R.string.unseekable_stream, 1000);
    }

    protected void doVolumeTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME) return;

        // Moving up 216 px on a 1080 px range with 15 steps gives delta +3 from the volume at
        // touch-down, clamped to 0..15.
        int delta = -(int) ((y_changed / mSurfaceYDisplayRange) * mAudioMax);
        int vol = (int) Math.min(Math.max(mVol + delta, 0), mAudioMax);
        // Volume is set and the gesture claimed only once the delta is non-zero, so tiny moves
        // leave brightness or seek still possible.
        if (delta != 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            mTouchAction = TOUCH_VOLUME;
            showInfo(getString(R.string.volume) + "\u00A0" + Integer.toString(vol), 1000);
        }
    }

    private void initBrightnessTouch() {
        float brightnessTemp;
        // Initialize the layoutParams screen brightness
        try {
            // System brightness 0..255 becomes the window's 0..1; 128 gives about 0.502, and a
            // missing setting gives 0.01.
            brightnessTemp = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            brightnessTemp = 0.01f;
        }
        if(getActivity() != null){
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.screenBrightness = brightnessTemp;
            getActivity().getWindow().setAttributes(lp);
        }
        mIsFirstBrightnessGesture = false;
    }
    protected void doBrightnessTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS) return;
        if (mIsFirstBrightnessGesture)
            initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;
        // Set delta
        float delta = - y_changed / mSurfaceYDisplayRange * 0.07f;

        // Set restrained values
        if(getActivity() != null){
            // Each move adds to the current brightness an amount from the total movement since
            // touch-down: 540 px up on a 1080 px range adds 0.035 per event, clamped to 0.01..1.
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.screenBrightness = Math.min(Math.max(layoutParams.screenBrightness + delta, 0.01f), 1);
            getActivity().getWindow().setAttributes(layoutParams);
            // Shown as 0 to 15: 0.5 shows 8.
            showInfo(getString(R.string.brightness)+"\u00A0"+Math.round(layoutParams.screenBrightness*15), 1000);
        }
    }

    ///////////////////////////////////////////////////////////
    /// UI Title, Subtitle and video options
    //////////////////////////////////////////////////////////
    public void getSpuTrackList() {
        // Subtitles list
        if (mSubtitleTracksList != null && mSubtitleTracksList.size() > 0) {
            // The panel gets the lists only when the player reported subtitle tracks.
            panel.setEmbeddedSubtitleInfo(embeddedSubtitleIdList, embeddedSubtitleNameList);
        }
    }

    public int getSpuTrackListCount() {
        return mVLCMediaPlayer.getSpuTracksCount();
    }

    /**
     * The delay is applied at the next Playing event.
     */
    public void setRealTimeLocalSubtitleDelayTime(long delayTime) {
        realTimeLocalSubtitleDelayTime = delayTime;
        isRealTimeLocalSubtitleDelay = true;
    }

    public void triggerVolumeCtrl() {
        if (isMultiZoneMode) {
            updateVolumeCtrl();
        } else {
            AudioManager audioManager =
                    (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void seek(int delta) {
        long length = mVLCMediaPlayer.getLength();

        // Only seekable media with a known length moves.
        if (length <= 0 || !mCanSeek)
            return;

        long position = mVLCMediaPlayer.getTime() + delta;
        // Clamped below at 0 only: time 5000 with delta -10000 seeks to 0.
        if (position < 0)
            position = 0;
        mVLCMediaPlayer.setTime(position);
        showOverlay();
    }

    public void updateSurfaceSize() {
        changeSurfaceSize();
    }

    /**
     * Mini mode never shows the overlay.
     */
    public void showOverlay() {
        if (!isMiniMode) {
            showOverlay(OVERLAY_TIMEOUT);
        }
    }

    private void showOverlay(int timeout) {
        try {
            // SHOW_PROGRESS is sent at once each time, and hideOverlay removes it.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            // Visibility is set only on the hidden-to-shown step.
            if (!mShowing ) {
                mShowing = true;
                if (!mIsLocked) {
                    if(mPlayPause != null) mPlayPause.setVisibility(View.VISIBLE);
                    if(mPlayPauseLand != null)mPlayPauseLand.setVisibility(View.VISIBLE);

                    // Play buttons, action bar and status bar come back only while unlocked.
                    playerCb.hideActionBar(false);
                    dimStatusBar(false);

                }
                mOverlayProgress.setVisibility(View.VISIBLE);
                mOverlayProgressLand.setVisibility(View.VISIBLE);
            }
            // Multi-zone mode schedules no fade, and neither do a kept control bar or list mode.
            if (!isMultiZoneMode) {
                mHandler.removeMessages(FADE_OUT);
                if (isControlBarKeep) {
                } else if (isListMode) {
                } else {
                    Message msg = mHandler.obtainMessage(FADE_OUT);
                    // A timeout of 0 schedules no fade.
                    if (timeout != 0) {
                        mHandler.sendMessageDelayed(msg, timeout);
                    }
                }
            }
            updateOverlayPausePlay();
        }catch (Exception e){
            DebugLog.log("Exception: "+e.toString());
        }

    }

    private void hideOverlay(boolean fromUser) {
        Log.i("QNAP","[QNAP]---hideOverlay fromUser:"+fromUser);
        if(getActivity()==null) return;

        // A kept control bar is never hidden here.
        if (mShowing&& !isControlBarKeep) {
            Log.i("QNAP","[QNAP]---hideOverlay removeMessage");
            // Stops the progress loop while hidden.
            mHandler.removeMessages(SHOW_PROGRESS);
            Log.i("QNAP","remove View!");
            // Fades run only for automatic hides while unlocked; user hides switch at once.
            if (!fromUser && !mIsLocked) {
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
            // Closing the menus and volume dialog too means they never outlive the overlay.
            mPopupWindow.dismiss();
            volumeDialog.dismiss();
        }
    }


    public void dimStatusBar(boolean dim) {
        Log.i("QNAP","[QNAP]---dimStatusBar dim:"+dim);
        if(getActivity()==null) return;

        if(isShowPanel) {
            if (QCL_AndroidVersion.isHoneycombOrLater() && AndroidDevices.hasNavBar) {
                QCL_AndroidVersion.isJellyBeanOrLater();
                Log.i("QNAP", "[QNAP]---dimStatusBar setSystemUiVisibility:" + dim);
            }
        }
    }

    private int setOverlayProgress() {
        // Returns 0 without touching views before LibVLC exists or after detachment.
        if(mLibVLC == null) return 0;
        if(getActivity() == null) return 0;
        int time = 0;
        int length = 0;
        // Update all view elements

        if (isMultiZoneMode) {
            // A stopped multi-zone item gives -1 for both, so the time and length labels keep
            // their text.
            if (multiZoneStatus == 0) {
                time = -1;
                length = -1;
            } else {
                time = (int) mMultiZoneParam.itemTime;
                length = (int) mMultiZoneParam.itemLength;
            }
        } else {
            // With an offset, time is player time plus offset against the stored full length:
            // 30000 plus 600000 shows 630000.
            if (mSeekCallback && seekOffsetPos > 0) {
                length = totalLength;
                time = (int) mVLCMediaPlayer.getTime() + (int) seekOffsetPos;
            } else{
                time = (int) mVLCMediaPlayer.getTime();
                length = (int) mVLCMediaPlayer.getLength();
                totalLength = (int) mVLCMediaPlayer.getLength();
                // Length 0 falls back to the media library's stored length for this location.
                if (length == 0) {
                    MediaDatabase mLocalDB = MediaDatabase.getInstance(getContext());
                    Uri uri = Uri.parse(mLocation);
                    MediaWrapperImpl mMedia = mLocalDB.getMedia(uri);
                    if (mMedia != null) {
                        length = (int) mMedia.getLength();
                    }
                }
            }
        }

        mSeekbar.setMax(length);
        mSeekbar.setProgress(time);
        // Multi-zone volume is on a 0..100 scale, local volume on the music stream's steps.
        if (isMultiZoneMode && mMultiZoneParam != null) {
            mVolumnSeekbar.setMax(100);
            mVolumnSeekbar.setProgress(mMultiZoneParam.volume);
        } else {
            mVolumnSeekbar.setMax(mAudioMax);
            mVolumnSeekbar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }

        //get current System Time
        mSysTime.setText(DateFormat.getTimeFormat(getActivity()).format(new Date(System.currentTimeMillis())));

        if(time >= 0) {
            // Time is clamped to the length for display: 61000 against 60000 shows 60000.
            int shownTime = time > length ? length : time;
            mTime.setText(Tools.millisToString(shownTime));
            mTimeLand.setText(Tools.millisToString(shownTime));
        }
        if(length >= 0) {
            // Remaining time is length minus time, shown only when the length is known.
            mLength.setText(mDisplayRemainingTime && length > 0
                    ? "- " + Tools.millisToString(length - time)
                    : Tools.millisToString(length));
            mLengthLand.setText(mDisplayRemainingTime && length > 0
                    ? "- " + Tools.millisToString(length - time)
                    : Tools.millisToString(length));
        }

        mSeekbarLand.setMax(length);
        mSeekbarLand.setProgress(time);

        if (isMultiZoneMode && mMultiZoneParam != null) {
            mVolumnSeekbarLand.setMax(100);
            mVolumnSeekbarLand.setProgress(mMultiZoneParam.volume);
        } else {
            mVolumnSeekbarLand.setMax(mAudioMax);
            mVolumnSeekbarLand.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }

        //get current System Time
        mSysTimeLand.setText(DateFormat.getTimeFormat(getActivity()).format(new Date(System.currentTimeMillis())));
        // return the current time (or -1)
        return time;
    }

    /**
     * update the overlay
     */
    private void updateOverlayPausePlay() {
        // Multi-zone shows pause only at status 1; local shows pause while the player plays.
        if (isMultiZoneMode) {
            mPlayPause.setBackgroundResource(multiZoneStatus == 1 ? R.drawable.btn_pause : R.drawable.btn_ic_play);
            mPlayPauseLand.setBackgroundResource(multiZoneStatus == 1 ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
        } else {
            if(mLibVLC == null) return;
            mPlayPause.setBackgroundResource(isPlaying() ? R.drawable.btn_pause : R.drawable.btn_ic_play);
            mPlayPauseLand.setBackgroundResource(isPlaying() ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
        }
    }

    private void setESTracks() {
        // Applies the tracks read by load() once, then resets them to their sentinels.
        if (mLastAudioTrack >= 0) {
            mVLCMediaPlayer.setAudioTrack(mLastAudioTrack);
            mLastAudioTrack = -1;
        }
        if (mLastSpuTrack >= -1) {
            mVLCMediaPlayer.setSpuTrack(mLastSpuTrack);
            mLastSpuTrack = -2;
        }
    }

    private void setESTrackLists(boolean force) {
        try {
            // Lists are rebuilt when missing or when forced; Playing events and the settings menu
            // always force.
            if (mAudioTracksList == null || force) {
                // The audio option appears only when the player reports more than two audio
                // tracks.
                if (mVLCMediaPlayer.getAudioTracksCount() > 2) {
                    if (mAudioTracksList != null)
                        mAudioTracksList.clear();
                    else
                        mAudioTracksList = new TreeMap<Integer, String>();
                    // A TreeMap keeps track ids sorted, which sets the dialogs' row order.
                    MediaPlayer.TrackDescription[] audioTracksDesp = mVLCMediaPlayer.getAudioTracks();
                    if (audioTracksDesp != null && audioTracksDesp.length > 0) {
                        for (int i = 0; i < audioTracksDesp.length; i++)
                            mAudioTracksList.put(audioTracksDesp[i].id, audioTracksDesp[i].name);
                    }
                    if (mAudioTrack != null) {
                        mAudioTrack.setOnClickListener(mAudioTrackListener);
                        mAudioTrack.setVisibility(View.VISIBLE);
                    }
                    if (mPopAudioLang != null) {
                        mPopAudioLang.setOnClickListener(mAudioTrackListener);
                        mPopAudioLang.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mAudioTrack != null) {
                        mAudioTrack.setVisibility(View.GONE);
                        mAudioTrack.setOnClickListener(null);
                    }
                    if (mPopAudioLang != null) {
                        mPopAudioLang.setVisibility(View.GONE);
                        mPopAudioLang.setOnClickListener(null);
                    }
                }
            }
            if (mSubtitleTracksList == null || force) {
                // The subtitle option also appears when the panel has its own subtitle screen,
                // even with no tracks.
                if (mVLCMediaPlayer.getSpuTracksCount() > 0
                        || (panel != null && panel.isShowAdvancedSubtitle(false))) {
                    DebugLog.log("QNAP 1223 getSpuTracksCount: " + mVLCMediaPlayer.getSpuTracksCount());
                    if (mSubtitleTracksList != null)
                        mSubtitleTracksList.clear();
                    else
                        mSubtitleTracksList = new TreeMap<Integer, String>();
                    MediaPlayer.TrackDescription[] spuTracksDesp = mVLCMediaPlayer.getSpuTracks();

                    // The embedded lists are refilled only when the player returned tracks;
                    // otherwise they keep their old content.
                    if (spuTracksDesp != null && spuTracksDesp.length > 0) {
                        if (embeddedSubtitleIdList == null) {
                            embeddedSubtitleIdList = new ArrayList<Integer>();
                        } else {
                            embeddedSubtitleIdList.clear();
                        }
                        if (embeddedSubtitleNameList == null) {
                            embeddedSubtitleNameList = new ArrayList<String>();
                        } else {
                            embeddedSubtitleNameList.clear();
                        }
                        for (int i = 0; i < spuTracksDesp.length; i++) {
                            mSubtitleTracksList.put(spuTracksDesp[i].id, spuTracksDesp[i].name);
                            embeddedSubtitleIdList.add(spuTracksDesp[i].id);
                            embeddedSubtitleNameList.add(spuTracksDesp[i].name);
                        }
                    }
                    if (mSubtitle != null) {
                        mSubtitle.setVisibility(View.VISIBLE);
                        mSubtitle.setOnClickListener(mSubtitlesListener);
                    }
                    if (mPopSubtitle != null) {
                        mPopSubtitle.setVisibility(View.VISIBLE);
                        mPopSubtitle.setOnClickListener(mSubtitlesListener);
                    }
                    if (mPopCharacterSet != null) {
                        mPopCharacterSet.setVisibility(View.VISIBLE);
                        mPopCharacterSet.setOnClickListener(mCharacterSetListener);
                    }
                    // Options are shown but disabled while subtitles are disabled, as in
                    // multi-zone mode.
                    if (enableSubtitle) {
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(true);
                        }
                        if (mPopSubtitle != null) {
                            mPopSubtitle.setEnabled(true);
                        }
                        if (mPopSubtitleText != null) {
                            mPopSubtitleText.setEnabled(true);
                        }
                        if (mPopCharacterSet != null) {
                            mPopCharacterSet.setEnabled(true);
                        }
                        if (mPopCharacterSetText != null) {
                            mPopCharacterSetText.setEnabled(true);
                        }
                    } else {
                        if (mSubtitle != null) {
                            mSubtitle.setEnabled(false);
                        }
                        if (mPopSubtitle != null) {
                            mPopSubtitle.setEnabled(false);
                        }
                        if (mPopSubtitleText != null) {
                            mPopSubtitleText.setEnabled(false);
                        }
                        if (mPopCharacterSet != null) {
                            mPopCharacterSet.setEnabled(false);
                        }
                        if (mPopCharacterSetText != null) {
                            mPopCharacterSetText.setEnabled(false);
                        }
                    }
                } else {
                    DebugLog.log("QNAP 1223 getSpuTracksCount = 0 ");
                    if (mSubtitle != null) {
                        mSubtitle.setVisibility(View.GONE);
                        mSubtitle.setOnClickListener(null);
                    }
                    if (mPopSubtitle != null) {
                        mPopSubtitle.setVisibility(View.GONE);
                        mPopSubtitle.setOnClickListener(null);
                    }
                    if (mPopCharacterSet != null) {
                        mPopCharacterSet.setVisibility(View.GONE);
                        mPopCharacterSet.setOnClickListener(null);
                    }
                }
            }
            // The quality option is always wired here.
            if (mPopQuality != null) {
                mPopQuality.setOnClickListener(mQualityListener);
            }
            // The popup is re-measured because visibilities above may have changed its size.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            if (popupView != null) {
                popupView.measure(w, h);
                popWidth = popupView.getMeasuredWidth();
                popHeight = popupView.getMeasuredHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateLastErrorStatusValue(int value) {
        // Only stored when the fragment has arguments.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            bundle.putInt(KEY_LAST_STATUS_IS_ERROR, value);
        }
    }

    public void play() {
        android.util.Log.i("QNAP", "play media");
        // Clears any stored error so a later load() plays at once.
        updateLastErrorStatusValue(VALUE_LAST_STATUS_NO_ERROR);
        // Multi-zone play goes to the callback and sets status 1.
        if (isMultiZoneMode) {
            multiZoneStatus = 1;
            playerCb.play();
        }else {
            // After the end, play restarts: with an offset after an end the callback starts again
            // and the offset is zeroed, otherwise the saved entry replays through playIndex.
            if (mEndReached) {
                mEndReached = false;
                if (seekOffsetPos > 0 && resetPlayback) {
                    playerCb.play();
                    seekOffsetPos = 0;
                } else
                    VlcMediaPlayerImpl.playIndex(getActivity() , mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition);

            } else
                mVLCMediaPlayer.play();
            // 2 is PLAYER_STATE_PLAYING; resetPlayback is cleared after any local play.
            streamingPlayStatus = 2;
            if (resetPlayback) {
                resetPlayback = false;
            }
        }
        mSurface.setKeepScreenOn(true);
    }

    public void pause() {
        android.util.Log.i("QNAP", "pause media");
        try {
            // Multi-zone pause goes to the callback and sets status 2; local pause is skipped when
            // already paused.
            if (isMultiZoneMode) {
                playerCb.pause();
                multiZoneStatus = 2;
            } else {
                if (mVLCMediaPlayer.getPlayerState() != VLC_STATE_PAUSED)
                    mVLCMediaPlayer.pause();
                streamingPlayStatus = 3;
            }
            showOverlay();
            mSurface.setKeepScreenOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        android.util.Log.i("QNAP", "stop media");
        try {
            // Multi-zone stop goes to the callback and sets status 0; both branches refresh the
            // overlay and let the screen sleep.
            if (isMultiZoneMode) {
                playerCb.stop();
                multiZoneStatus = 0;
            } else {
                // The local player is stopped only when it is playing or paused, but the status is set to
                // stopped either way.
                if (isPlaying() || mVLCMediaPlayer.getPlayerState() == VLC_STATE_PAUSED)
                    mVLCMediaPlayer.stop();
                streamingPlayStatus = 5;
            }
            showOverlay();
            mSurface.setKeepScreenOn(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void forward() {
        // Multi-zone mode asks the callback; local mode seeks ten seconds.
        if (isMultiZoneMode)
            playerCb.forward();
        else
            seek(10000);
    }

    public void backward() {
        if (isMultiZoneMode)
            playerCb.backward();
        else
            seek(-10000);
    }

    /**
     * Always through the callback, in both modes.
     */
    protected void next() {
        playerCb.next();
    }

    protected void previous() {
        playerCb.previous();
    }

    private void load() {
        Log.i("QNAP", "load() called");
        // Returns without touching the player when detached.
        if (getActivity() == null) {
            Log.i("QNAP","load getActivity() == null");
            return;
        }

        // Blocked while an earlier media is opening or being stopped; onEvent runs load again.
        if(waitingForPreviousMediaStopped()){
            Log.i("QNAP","load() blocked ,WaitingForPreviousMediaOpening:" + mWaitingForPreviousMediaOpening + " WaitingForPreviousMediaStopped:" + mWaitingForPreviousMediaStopped);
            return;
        }
        // A new load clears the end state, so play() resumes instead of replaying.
        mEndReached = false;
        try {
            mLocation = null;

            // fallback title, replaced by the decoded location when possible
            String locationTitle = getResources().getString(R.string.title);
            String title = null;
            boolean dontParse = false;
            boolean fromStart = false;
            int itemPosition = -1;
            boolean playNow = true;

            if(getBundle() != null) {
                mLocation = getBundle().getString("itemLocation");
                Log.i("QNAP", "load media mLocation:" + mLocation);
                // An empty location, as left by clearPlaylistData, loads nothing; a null one goes
                // on.
                if(mLocation != null && mLocation.length() == 0){
                    Log.i("QNAP", "mLocation null or empty, don't load media");
                    return;
                }
                isStreamingFile = false;
                isContentUrl = false;
                if (getBundle().getString("itemLocation") != null) {
                    String itemLocation = getBundle().getString("itemLocation");
                    if (itemLocation.startsWith("http://") || itemLocation.startsWith("https://")) {
                        isStreamingFile = true;
                        isContentUrl = false;
                    } else if(itemLocation.startsWith("content://")){
                        isContentUrl = true;
                        isStreamingFile = false;
                    }

                    mFdDelayWaitingHandler.removeCallbacksAndMessages(null);

                    if( isContentUrl){
                        mLocation = itemLocation;
                        if(mFd == null) {
                            final ParcelFileDescriptor pfd = getActivity().getContentResolver().openFileDescriptor(Uri.parse(itemLocation), "r");
                            if( pfd != null){
                                mFd = pfd.getFileDescriptor();
                                pfd.close();
                            }
                            mFdDelayWaitingHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    load();
                                }
                            } , 500);
                            return;
                        }
                    }else {
                        // http, https and file locations are converted with LocationToUri;
                        // anything else is treated as a path: "/videos/clip.mkv" goes through
                        // PathToUri.
                        mLocation = itemLocation.startsWith("http://") || itemLocation.startsWith("https://") || itemLocation.startsWith("file://") ?
                                AndroidUtil.LocationToUri(itemLocation).toString()
                                : AndroidUtil.PathToUri(itemLocation).toString();
                        mFd = null;
                    }

                }

                Log.i("QNAP","Location After Util parsed : " + mLocation);
                // For content locations the title comes from the content provider's file info.
                if(isContentUrl && mFd != null){
                    String[] fileInfo = QCL_Uri.getFileInfoFromContentUri(getActivity(), Uri.parse(mLocation));
                    title = fileInfo[0];
                }else {
                    title = getBundle().getString("itemTitle");
                }
                dontParse = getBundle().getBoolean("dontParse");
                fromStart = getBundle().getBoolean("fromStart");
                itemPosition = getBundle().getInt("itemPosition", -1);
                mMultiZoneParam = (MultiZoneParam) getBundle().getSerializable("multiZoneParam");
                mQualityItem = getBundle().getStringArray("qualityItem");
                mQualityIndex = getBundle().getInt("qualityIndex");
                mLastQualitySelectedItem = mQualityIndex;
                // A stored error flag means the media is prepared without playing.
                if(getBundle().getInt(KEY_LAST_STATUS_IS_ERROR) != VALUE_LAST_STATUS_NO_ERROR )
                {
                    playNow=false;
                }
            }
            DebugLog.log("QNAP load () playNow: "+ playNow);
            // The flag is reset so the next load plays again.
            updateLastErrorStatusValue(VALUE_LAST_STATUS_NO_ERROR);
            mSurface.setKeepScreenOn(true);

            DebugLog.log("QNAP load () itemTitle: "+ title);
            DebugLog.log("QNAP load () mLocation: "+ mLocation);
            isMultiZoneMode = mMultiZoneParam != null;
            DebugLog.log("QNAP load () isMultiZoneMode: "+ isMultiZoneMode);

            // Multi-zone: the image replaces both surfaces, local playback pauses, and the audio,
            // subtitle and character-set options are hidden and disabled.
            if (isMultiZoneMode) {
                enableSubtitle = false;
                computeSurfaceSize();
                mMultiZoneImage.setVisibility(View.VISIBLE);
                mSurface.setVisibility(View.INVISIBLE);
                mSubtitleSurface.setVisibility(View.INVISIBLE);
                if(isPlaying()) {
                    mVLCMediaPlayer.pause();
                }
                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);

                mPopCharacterSet.setVisibility(View.GONE);
                mPopCharacterSet.setOnClickListener(null);
                if( mSubtitle!= null ){
                    mSubtitle.setEnabled(false);
                }

                if(mPopSubtitle != null) {
                    mPopSubtitle.setEnabled(false);
                }
                if(mPopCharacterSet != null) {
                    mPopCharacterSet.setEnabled(false);
                }
                if(mPopQuality != null) {
                    mPopQuality.setOnClickListener(mQualityListener);
                }
            } else {
                enableSubtitle = true;
                mMultiZoneImage.setVisibility(View.INVISIBLE);

                // Returning from multi-zone, the surfaces are shown again and reattached to the
                // player's output.
                if(mSurface.getVisibility() == View.INVISIBLE || mSubtitleSurface.getVisibility() == View.INVISIBLE) {
                    mSurface.setVisibility(View.VISIBLE);
                    mSubtitleSurface.setVisibility(View.VISIBLE);
                    IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
                    if(vlcVout != null) {
                        vlcVout.detachViews();
                        vlcVout.setVideoView(mSurface);
                        vlcVout.setSubtitlesView(mSubtitleSurface);
                        vlcVout.attachViews(this);
                    }
                }
                // dontParse with a position plays that entry from the existing list if the player
                // is idle.
                if (dontParse && itemPosition >= 0) {
                    Log.i("QNAP","load media itemPosition >= 0");
                    Log.d("QNAP", "Continuing playback from AudioService at index "
                            + itemPosition);
                    savedIndexPosition = itemPosition;
                    if( !mVLCMediaPlayer.isPlaying()) {
                        VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                        dontParse = false;
                    }
                } else if (savedIndexPosition > -1) {
                    // An existing entry replays at its index.
                    Log.i("QNAP","load media savedIndexPosition > -1");
                    VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                } else if (mLocation != null && mLocation.length() > 0 && !dontParse) {
                    // Otherwise a one-item list is built from the location as a video, with
                    // hardware decoding turned off when VLCOptions says so.
                    mVLCMediaList.clear();
                    final MediaWrapperImpl media = new MediaWrapperImpl(Uri.parse(mLocation));
                    media.setType(MediaWrapper.TYPE_VIDEO);
                    media.addFlags(MediaWrapper.MEDIA_VIDEO);
                    if (!VLCOptions.getHareWareAccelerated())
                        media.addFlags(MediaWrapper.MEDIA_NO_HWACCEL);
                    mVLCMediaList.add(media);

                    // The list was cleared, so this is 0.
                    savedIndexPosition = mVLCMediaList.size() - 1;
                    Log.i("QNAP","load media savedIndexPosition :" + savedIndexPosition);
                    VlcMediaPlayerImpl.playIndex(getActivity(), mLibVLC, mVLCMediaPlayer, mVLCMediaList, savedIndexPosition, 0, playNow);
                } else{
                    Log.i("QNAP", "load media---location is empty!!");
                }
                Log.i("QNAP","After load media savedIndexPosition");


                if (mMenu != null)
                    mMenu.setEnabled(true);

            }

            // Seeking stays off until the PositionChanged event.
            mCanSeek = false;

            mSurface.invalidate();

            if (mLocation != null && mLocation.length() > 0 && !dontParse) {
                if (!isMultiZoneMode) {
                    final SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);

                    // Resume and subtitle restore run only for local media with a parsed location.
                    MediaWrapper mediaWrapper = MediaDatabase.getInstance(getContext()).getMedia(Uri.parse(mLocation));
                    // The stored resume time is used once: it is reset to -1 as soon as it is
                    // read. It goes before the media library time, which fromStart skips.
                    final long rTime = preferences.getLong(VIDEO_RESUME_TIME, -1) ;
                    // The stored time is read once and reset to -1; it wins over the media library
                    // time, which fromStart also skips.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong(VIDEO_RESUME_TIME, -1);
                    editor.commit();
                    if (mediaWrapper != null) {
                        Log.i("QNAP","load media in media library");
                        // in media library
                        if (rTime <= 0 && mediaWrapper.getTime() > 0 && !fromStart)
                            mVLCMediaPlayer.setTime(mediaWrapper.getTime());
                        // Tracks are only recorded here; setESTracks applies them at the next
                        // Playing event.
                        mLastAudioTrack = mediaWrapper.getAudioTrack();
                        mLastSpuTrack = mediaWrapper.getSpuTrack();
                    } else {
                        Log.i("QNAP","load media not in media library");
                    }
                    DebugLog.log("QNAP-----rTime:" + rTime);
                    Log.i("QNAP","[QNAP]---rTime :" + rTime);
                    if(rTime > 0){
                        // A media not yet seekable keeps the time for the SeekableChanged event
                        // and writes it back, so getPlayTime still reports it.
                        if(!mVLCMediaPlayer.isSeekable()) {
                            mReadyForSeekPos = rTime;
                            editor.putLong(VIDEO_RESUME_TIME, rTime);
                            editor.commit();
                        }else{
                            mReadyForSeekPos = -1;
                            mVLCMediaPlayer.setTime(rTime);
                        }
                    }

                    // The preference holds a Java-serialized ArrayList<String>, Base64-encoded in a
                    // String. Anything that fails to decode or deserialize is treated as an empty list.
                    final String subtitleUri = preferences.getString(VIDEO_SUBTITLE_FILES, null);
                    ArrayList<String> subtitlesSelected = new ArrayList();
                    if (subtitleUri != null) {
                        ObjectInputStream in = null;
                        try {
                            final ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(subtitleUri, Base64.DEFAULT));
                            in = new ObjectInputStream(bis);
                            subtitlesSelected = (ArrayList<String>) in.readObject();
                        } catch (ClassNotFoundException | IOException | IllegalArgumentException e) {
                            subtitlesSelected = new ArrayList();
                        }
                    }
                    // Merged into the chosen list without duplicates.
                    for (String x: subtitlesSelected) {
                        if(!mSubtitleSelectedFiles.contains(x)){
                            DebugLog.log("QNAP 1223 load():mSubtitleSelectedFiles.add(x)");
                            mSubtitleSelectedFiles.add(x);
                        }
                    }
                    // The decoded location becomes the fallback title; decoding errors leave the
                    // resource title.
                    try {
                        locationTitle = URLDecoder.decode(mLocation, "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    } catch (IllegalArgumentException ignored) {
                    }
                }else{
                    // Multi-zone seeks through the callback, so seeking is allowed at once.
                    mCanSeek = true;
                }
                if( title == null ){
                    if (locationTitle.startsWith("file:")) {
                        locationTitle = new File(locationTitle).getName();
                        final int dotIndex = locationTitle.lastIndexOf('.');
                        if (dotIndex != -1)
                            locationTitle = locationTitle.substring(0, dotIndex);
                    }
                    title = locationTitle;
                }
            } else if (title == null) {
                title = locationTitle;
            }

            // Only the portrait seek bar is locked; the landscape one keeps its listener.
            if (mLockSeek) {
                mSeekbar.setOnSeekBarChangeListener(null);
            } else {
                mSeekbar.setOnSeekBarChangeListener(mSeekListener);
            }
            mTitle.setText(title);
            mTitleLand.setText(title);

            // Any exception in load is only logged, leaving whatever was set so far.
            updateNextPrevious(showNextPervious);

        } catch (Exception e) {
            DebugLog.log("Exception: " + e.toString());
        }
    }

    private void computeSurfaceSize()
    {
        // Multi-zone only: the surfaces take the screen width and a 16:9 height, 1080 giving 607,
        // then the image is resized.
        if(isMultiZoneMode) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int vWidth = metrics.widthPixels;
            int vHeight = metrics.heightPixels;
            Log.i("QNAP", "computeSurfaceSize vWidth:" + vWidth);
            ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
            lp.width = vWidth;
            lp.height = (vWidth * 9) / 16;
            Log.i("QNAP","computeSurfaceSize lp.width:" + lp.width);
            Log.i("QNAP","computeSurfaceSize lp.height:" + lp.height);

            mSurface.setLayoutParams(lp);
            mSubtitleSurface.setLayoutParams(lp);
            mSurface.invalidate();
            updateMultiZoneImg();
        }
    }

    private void updateMultiZoneImg(){
        if(mMultiZoneImage != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int vWidth = metrics.widthPixels;
            ViewGroup.LayoutParams lp = mMultiZoneImage.getLayoutParams();
            // Full screen fills the parent; otherwise the same 16:9 box as the surfaces.
            if (isMultiZoneImgFullScreen) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = vWidth;
                lp.height = (vWidth * 9) / 16;
            }
            mMultiZoneImage.setLayoutParams(lp);
            mMultiZoneImage.invalidate();
        }
    }

    public ImageView getMultiZoneImg(){
        return mMultiZoneImage;
    }

    private ContentResolver getContentResolver() {
        // Null when detached.
        if (getActivity() == null)
            return null;
        return getActivity().getContentResolver();
    }

    private Bundle getBundle(){
        return getArguments();
    }

    private int getScreenRotation(){
        Activity activity = getActivity();
        if( activity == null ){
            return 0;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation;
        try {
            // Reads Display.getRotation by reflection and falls back to 0, ROTATION_0, on any
            // failure.
            rotation = (Integer) display.getClass().getDeclaredMethod("getRotation").invoke(display);
        } catch (Exception ex) {
            rotation=0;
        }

        return rotation;
    }


    private int getScreenOrientation() {
        Activity activity = getActivity();
        if( activity == null ){
            return 0;
        }
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = getScreenRotation();
        // Current shape, flipped for a quarter turn, gives the device's natural shape.
        boolean isLandscape = display.getWidth() > display.getHeight();
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
            isLandscape = !isLandscape;
        // A natural portrait phone at ROTATION_90 is landscape now, becomes natural portrait after
        // the flip, and maps to SCREEN_ORIENTATION_LANDSCAPE.
        if (isLandscape)
            return rotation == Surface.ROTATION_90 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : rotation == Surface.ROTATION_180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        else
            return rotation == Surface.ROTATION_0 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : rotation == Surface.ROTATION_180 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : rotation == Surface.ROTATION_270 ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity's callback wins, then a parent fragment's, then one set by newInstance;
        // with none the attach fails.
        if (activity instanceof IPlayerCallback) {
            playerCb = (IPlayerCallback) activity;
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof IPlayerCallback) {
                playerCb = (IPlayerCallback) getParentFragment();
            }

            if (playerCb == null) {
                throw new ClassCastException(activity.toString() + " must implement IPlayerCallback");
            }
        }
    }




    public void showAdvancedOptions(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // Track lists are rebuilt before the settings dialog opens, so it reflects the current
        // media.
        setESTrackLists(true);
        advDialog.show();
    }



    private void initAdvSetting(){

        // The settings menu is built once per view; setESTrackLists and load later show or hide
        // its rows.
        popupView = getActivity().getLayoutInflater().inflate(R.layout.adv_setting, null);

        mPopQuality = popupView.findViewById(R.id.quality_layout);
        mPopQualityText = (TextView)popupView.findViewById(R.id.quality_tv);

        mPopSubtitle = popupView.findViewById(R.id.subtitle_layout);
        mPopSubtitleText = (TextView)popupView.findViewById(R.id.subtitle_tv);

        mPopAudioLang = popupView.findViewById(R.id.audio_layout);
        mPopAudioLangText = (TextView)popupView.findViewById(R.id.audio_lang_tv);

        mPopCharacterSet = popupView.findViewById(R.id.character_set_layout);
        mPopCharacterSetText = (TextView) popupView.findViewById(R.id.character_set_tv);
        // The character-set row is hidden when the panel does not offer it.
        if(panel != null && !panel.isShowSubtitleCharacterSet(false)) {
            mPopCharacterSet.setVisibility(View.GONE);
            mPopCharacterSetText.setVisibility(View.GONE);
        }

        // The dark theme adds a cancel button; the light dialog has none and closes by outside
        // touch.
        if(panel != null && panel.isShowDarkThemeSetting()) {
            advDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                    .setTitle(R.string.qbu_settings)
                    .setView(popupView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        else {
            advDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(getActivity(), R.style.Theme_AppCompat_Light))
                    .setTitle(R.string.qbu_settings)
                    .setView(popupView)
                    .create();
        }
        advDialog.setCanceledOnTouchOutside(true);
        advDialog.setOwnerActivity(getActivity());


    }

    private void initVolumeCtrl(){
        // Built once; in multi-zone mode updateVolumeCtrl replaces it.
        mVolumeCtrl = getActivity().getLayoutInflater().inflate(R.layout.volume_ctrl, null);
        mVolumeImg = (ImageView) mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = (SeekBar) mVolumeCtrl.findViewById(R.id.volumeSeekBar);
        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);
        volumeDialog = new AlertDialog.Builder(getActivity()).setView(mVolumeCtrl).create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The menu is measured once its views exist, for popWidth and popHeight.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        popupView.measure(w, h);
        popWidth = popupView.getMeasuredWidth();
        popHeight = popupView.getMeasuredHeight();
        int width = ToolsExt.convertDpToPx(getContext(), 150);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is 150 dp wide, focusable and closes on outside touches.
        mPopupWindow = new PopupWindow(popupView, width, height, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
    }

    @Override
    public void enableMultiZoneMode(MultiZoneParam multiZoneParam) {
        // Only changes state when the fragment has arguments; load, resize and subtitles run
        // either way.
        Bundle args = getArguments();
        if (args != null) {
            if (multiZoneParam != null) {
                Log.i("QNAP", "[QNAP]---enableMultiZoneMode true");
                mSurface.setKeepScreenOn(true);
                // The current local time becomes the remote start time.
                multiZoneParam.itemTime = mVLCMediaPlayer.getTime();
                if (mMultiZoneImage != null) {
                    mMultiZoneImage.setVisibility(View.VISIBLE);
                    updateMultiZoneImg();
                }
                mPopAudioLang.setVisibility(View.GONE);
                mPopAudioLang.setOnClickListener(null);
                mPopSubtitle.setVisibility(View.GONE);
                mPopSubtitle.setOnClickListener(null);
                mPopCharacterSet.setVisibility(View.GONE);
                mPopCharacterSet.setOnClickListener(null);
                if (mSubtitle != null) {
                    mSubtitle.setEnabled(false);
                }
                if (mPopSubtitle != null) {
                    mPopSubtitle.setEnabled(false);
                }
                if (mPopCharacterSet != null) {
                    mPopCharacterSet.setEnabled(false);
                }
            } else {
                Log.i("QNAP", "[QNAP]---enableMultiZoneMode false");
                if (getActivity() != null) {
                    // Leaving multi-zone stores the remote item time, or 0, as the resume time, so
                    // the following load continues locally from there.
                    SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    if (mMultiZoneParam != null) {
                        editor.putLong(VIDEO_RESUME_TIME, mMultiZoneParam.itemTime);
                    } else {
                        editor.putLong(VIDEO_RESUME_TIME, 0);
                    }
                    editor.commit();
                }
                if (mMultiZoneImage != null) {
                    mMultiZoneImage.setVisibility(View.INVISIBLE);
                }
                if (mMenu != null) {
                    mMenu.setEnabled(true);
                }
                updateChromecastUIStatus(false);
            }
            // The next load reads this to decide the mode.
            args.putSerializable("multiZoneParam", multiZoneParam);
        }
        load();
        changeSurfaceSize();
        addSubtitleToVLC();
    }

    @Override
    public void disableMultiZoneMode() {
        // Releases the kept control bar before leaving multi-zone.
        showControlBarLayout(false);
        enableMultiZoneMode(null);
    }



    @Override
    public void dismissAllSettingDlg() {
        // Each is closed only if it was created.
        if (advDialog != null) {
            advDialog.dismiss();
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        if (qualityDialog != null) {
            qualityDialog.dismiss();
        }
    }

    public void setLocation(String location) {
        // Only stores the location and empties the list; nothing plays until the next load.
        Bundle args = getArguments();
        if (args != null) {
            args.putString("itemLocation", location);
        }
        savedIndexPosition = -1;
        mVLCMediaList.clear();
    }

    @Override
    public void changeLocation(String location) {
        // Keeps the current position as resume time.
        changeLocation(location, getPlayTime(), true);
    }

    @Override
    public void changeLocation(String location, long resumeTime, boolean keepResumeTime) {
        Bundle args = getArguments();
        if (args != null) {
            args.putString("itemLocation", location);
            // Multi-zone stores the time in the parameters; local mode stores it, or -1, as the
            // resume time and empties the list so load builds a new one.
            if (isMultiZoneMode && mMultiZoneParam != null) {
                mMultiZoneParam.itemTime = resumeTime;
                args.putSerializable("multiZoneParam", mMultiZoneParam);
            } else {
                SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(VIDEO_RESUME_TIME, keepResumeTime ? resumeTime : -1);
                editor.commit();

                savedIndexPosition = -1;
                mVLCMediaList.clear();
            }
        }
        // A new location starts without seek lock, seek callback, offset or reset state.
        mSeekCallback = false;
        mLockSeek = false;
        resetPlayback = false;
        seekOffsetPos = 0;
        load();
        addSubtitleToVLC();
    }

    @Override
    public void updateMultiZonePlayTime(long itemTime) {
        if (mMultiZoneParam != null) {
            mMultiZoneParam.itemTime = itemTime;
            // Reaching the length marks status 3 and sends a synthetic EndReached; the handler
            // skips endReached in multi-zone mode but still calls onPlayerEnd.
            if (mMultiZoneParam.itemTime >= mMultiZoneParam.itemLength) {
                multiZoneStatus = 3;
                Message msg = eventHandler.obtainMessage();
                Bundle data = msg.getData();
                data.putInt("event", MediaPlayer.Event.EndReached);
                eventHandler.sendMessage(msg);
            }
            showOverlay();
        }
    }

    public void updateMultiZonePlayTime(long itemTime, long itemLength) {
        // Same as above but also updates the length first.
        if (mMultiZoneParam != null) {
            mMultiZoneParam.itemTime = itemTime;
            mMultiZoneParam.itemLength = itemLength;
            if (mMultiZoneParam.itemTime >= mMultiZoneParam.itemLength) {
                multiZoneStatus = 3;
                Message msg = eventHandler.obtainMessage();
                Bundle data = msg.getData();
                data.putInt("event", MediaPlayer.Event.EndReached);
                eventHandler.sendMessage(msg);
            }
            showOverlay();
        }
    }

    @Override
    public long getPlayTime() {
        try {
            // Multi-zone reports the remote time, a stopped fragment the saved resume time, and
            // otherwise the player; 0 before LibVLC exists and -1 on an exception.
            if (isMultiZoneMode && mMultiZoneParam != null) {
                return mMultiZoneParam.itemTime;
            } else if (enterOnPause && getActivity() != null) {
                SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
                return preferences.getLong(VIDEO_RESUME_TIME, -1);
            } else {
                if (mLibVLC != null) {
                    return mVLCMediaPlayer.getTime();
                } else {
                    return 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public long getPlayTimeWithSeekTime() {
        try {
            // Always adds the offset; the subtitle delay uses this.
            if (mLibVLC != null && mVLCMediaPlayer != null) {
                return mVLCMediaPlayer.getTime() + seekOffsetPos;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return 0;
    }

    public long getPlayTimeWithAppendOffset() {
        // Adds the offset only in seek-callback mode.
        if (mLibVLC == null || mVLCMediaPlayer == null) {
            return 0;
        }

        long time = getPlayTime();

        if (mSeekCallback && seekOffsetPos > 0) {
            time += seekOffsetPos;
        }
        return time;
    }

    public long getDurationWithAppendOffset() {
        // Length plus offset in seek-callback mode.
        if (mLibVLC == null || mVLCMediaPlayer == null) {
            return 0;
        }
        long length = getDuration();
        if (mSeekCallback && seekOffsetPos > 0) {
            length += seekOffsetPos;
        }
        return length;
    }

    public long getDuration() {
        // 0 when no player exists.
        if (mLibVLC != null && mVLCMediaPlayer != null) {
            return mVLCMediaPlayer.getLength();
        }
        return 0;
    }

    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam, long itemOffset, long itemLength) {
        // Offsets of 0 or less become 0; the length is stored as an int for progress display.
        if (itemOffset <= 0) {
            seekOffsetPos = 0;
        } else {
            seekOffsetPos = itemOffset;
        }
        totalLength = (int) itemLength;
        playLocation(location, itemTitle, multiFileItem, qualityItemMode, multiZoneParam);
    }

    @Override
    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam, long itemOffset) {
        if (itemOffset <= 0) {
            seekOffsetPos = 0;
        } else {
            seekOffsetPos = itemOffset;
        }
        playLocation(location, itemTitle, multiFileItem, qualityItemMode, multiZoneParam);
    }

    @Override
    public void playLocation(String location, String itemTitle, String[] multiFileItem, int qualityItemMode, MultiZoneParam multiZoneParam) {
        // The arguments are created if missing; the label, location, quality and mode are all
        // written before loading.
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        Log.i("QNAP", "[QNAP]---playLocation location:" + location);
        Log.i("QNAP", "[QNAP]---playLocation title:" + itemTitle);
        args.putString("itemLocation", location);
        args.putString("itemTitle", itemTitle);
        args.putSerializable("multiZoneParam", multiZoneParam);
        args.putStringArray("qualityItem", multiFileItem);
        args.putInt("qualityIndex", qualityItemMode);
        // The resume time is cleared unless setResumeTime armed it just before.
        if (!mResumePlayTime && getActivity() != null) {
            SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(VIDEO_RESUME_TIME, -1);
            editor.commit();
        }
        mResumePlayTime = false;
        // Empties the list so load builds a new one from the location.
        savedIndexPosition = -1;
        mVLCMediaList.clear();
        load();

        addSubtitleToVLC();
    }

    public void clearPlaylistData() {
        Bundle args = getArguments();
        if (args != null) {
            // The empty location makes load return early and hasContent report false.
            args.putString("itemLocation", "");
            args.putString("itemTitle", "");
            args.putSerializable("multiZoneParam", null);
            args.putStringArray("qualityItem", null);
            args.putInt("qualityIndex", 0);
            updateLastErrorStatusValue(VALUE_LAST_STATUS_NO_ERROR);
        }
        if (mTime != null) {
            mTime.setText(Tools.millisToString(0));
        }
        if (mLength != null) {
            mLength.setText(Tools.millisToString(0));
        }

        // Detaches the media from the player without releasing it.
        if (mVLCMediaPlayer != null) {
            mVLCMediaPlayer.setMedia(null);
        }
        savedIndexPosition = -1;
        mVLCMediaList.clear();
    }

    public void setResumeTime(long resumeTime) {
        try {
            // Positive times are stored and arm the next playLocation to keep them; others only
            // disarm.
            if (resumeTime <= 0) {
                mResumePlayTime = false;
                return;
            } else {
                mResumePlayTime = true;
            }

            SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(VIDEO_RESUME_TIME, resumeTime);
            editor.commit();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void setResumeTime(long resumeTime, boolean isResetResumeTime) {
        try {
            // Stores the time, or -1 when resetting.
            SharedPreferences preferences = getActivity().getSharedPreferences(NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(VIDEO_RESUME_TIME, isResetResumeTime ? -1 : resumeTime);
            editor.commit();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void showPanel(boolean show) {
        // The panel follows at once; isShowPanel also gates dimStatusBar.
        isShowPanel = show;
        if (mPanelLayout != null) {
            mPanelLayout.setVisibility(isShowPanel ? View.VISIBLE : View.GONE);
        }
    }

    public void setVolumeSeekBarValue(int volume) {
        // Only stored; used by the next updateVolumeCtrl.
        remoteVolume = volume;
    }

    private void updateVolumeCtrl() {
        // A new dialog is built every time with the remote volume; without parameters it starts at
        // 0.
        volumeDialog = null;
        mVolumeCtrl = getActivity().getLayoutInflater().inflate(R.layout.volume_ctrl, null);
        mVolumeImg = (ImageView) mVolumeCtrl.findViewById(R.id.volume_img);
        mVolumnSeekbar = (SeekBar) mVolumeCtrl.findViewById(R.id.volumeSeekBar);

        int progress = 0;
        if (mMultiZoneParam != null) {
            mMultiZoneParam.volume = remoteVolume;
            progress = remoteVolume;
        }
        mVolumnSeekbar.setProgress(progress);
        mVolumnSeekbar.setOnSeekBarChangeListener(mVolumnSeekListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(mVolumeCtrl);
        volumeDialog = builder.create();
        volumeDialog.setCanceledOnTouchOutside(true);
        volumeDialog.setOwnerActivity(getActivity());
        volumeDialog.show();
    }

    public void showControlBarLayout(boolean visible) {
        // Showing the bar keeps it up; hiding only clears the flag.
        isControlBarKeep = visible;
        if (mOverlayProgress != null && isControlBarKeep) {
            mOverlayProgress.setVisibility(View.VISIBLE);
        }
    }

    public void videoOut() {
        // Marks the remote item finished and sends a synthetic EndReached.
        DebugLog.log("QNAPvideoOut");
        multiZoneStatus = 3;
        Message msg = eventHandler.obtainMessage();
        Bundle data = msg.getData();
        data.putInt("event", MediaPlayer.Event.EndReached);
        eventHandler.sendMessage(msg);
    }

    public void setPlayerState(int state) {
        Log.i("QNAP", "[QNAP]---setPlayerState playerState:" + state);
        // Numbers follow the PLAYER_STATE_ constants: idle resets and disables the bar, playing
        // and paused set status 1 and 2, and state 6 stops via the callback.
        switch (state) {
            case 1:
                if (mTime != null) {
                    mTime.setText(Tools.millisToString(0));
                }
                if (mSeekbar != null) {
                    mSeekbar.setProgress(0);
                    mSeekbar.setEnabled(false);
                }
                break;
            case 2:
                multiZoneStatus = 1;
                if (mSeekbar != null) {
                    mSeekbar.setEnabled(true);
                }
                showOverlay();
                break;
            case 3:
                multiZoneStatus = 2;
                showOverlay();
                break;
            case 6:
                multiZoneStatus = 0;
                playerCb.stop();
                showOverlay();
                break;
            default:
                break;
        }
    }

    public void updateChromecastUIStatus(boolean isConnected) {
        // While connected, subtitles and seek bar are disabled and time shows 0; disconnecting
        // re-enables menu and seek bar.
        if (isConnected) {
            if (mSubtitle != null) {
                mSubtitle.setEnabled(false);
            }
            if (mPopSubtitle != null) {
                mPopSubtitle.setEnabled(false);
            }
            if (mPopCharacterSet != null) {
                mPopCharacterSet.setEnabled(false);
            }
            if (mSeekbar != null) {
                mSeekbar.setEnabled(false);
                mTime.setText(Tools.millisToString(0));
            }
        } else {
            if (mMenu != null) {
                mMenu.setEnabled(true);
            }
            if (mSeekbar != null) {
                mSeekbar.setEnabled(true);
            }
        }
    }

    @Override
    public void setImportSubtitle(String path, String displayName, boolean isOverride) {
        DebugLog.log("QNAP 1223 setImportSubtitle " + path);
        // Override clears the list first; a non-empty path is added and used at the next
        // addSubtitleToVLC.
        if (isOverride) {
            mSubtitleSelectedFiles.clear();
        }
        subtitlePath = path;
        subtitleDisplayName = displayName;
        if (subtitlePath != null && !subtitlePath.isEmpty()) {
            mSubtitleSelectedFiles.add(subtitlePath);
        }
    }

    public void setAdvancedSubtitle(String path, String displayName, boolean isOverride) {
        // Like setImportSubtitle, but every chosen file is added to the player right away,
        // including earlier ones.
        DebugLog.log("QNAP(0728)setAdvancedSubtitle " + path);
        if (isOverride) {
            mSubtitleSelectedFiles.clear();
        }
        subtitlePath = path;
        subtitleDisplayName = displayName;
        if (subtitlePath != null && !subtitlePath.isEmpty()) {
            DebugLog.log("QNAP (0728)1223 setAdvancedSubtitle add");
            mSubtitleSelectedFiles.add(subtitlePath);
        }

        if (mSubtitleSelectedFiles.size() > 0) {
            for (String subtitle : mSubtitleSelectedFiles) {
                DebugLog.log("QNAP(0728)setAdvancedSubtitle user-selected subtitle: " + subtitle);
                // slave type 0: subtitle
                mVLCMediaPlayer.addSlave(0, subtitle, true);
            }
        }else {
            DebugLog.log("QNAP(0728)setAdvancedSubtitle user-selected subtitle: ");
        }
    }

    public void setEmbeddedSubtitle(int trackId) {
        // -1 and above are stored and applied; lower values are ignored.
        if (trackId >= -1) {
            MediaDatabase.getInstance(getContext()).updateMedia(Uri.parse(mLocation), 15, trackId);
            if (mVLCMediaPlayer != null) {
                mVLCMediaPlayer.setSpuTrack(trackId);
            }
        }
    }

    public void setPreviousBtnStatus(boolean enabled) {
        // Each setter changes enabled and focus together, so a disabled button cannot take remote
        // focus.
        if (mPrevious != null) {
            mPrevious.setEnabled(enabled);
            mPrevious.setFocusable(enabled);
        }
    }

    public void setNextBtnStatus(boolean enabled) {
        if (mNext != null) {
            mNext.setEnabled(enabled);
            mNext.setFocusable(enabled);
        }
    }

    public void setPlayPauseBtnStatus(boolean enable) {
        if (mPlayPause != null) {
            mPlayPause.setEnabled(enable);
            mPlayPause.setFocusable(enable);
        }
    }

    public void setSettingBtnStatus(boolean enable) {
        if (mMenu != null) {
            mMenu.setEnabled(enable);
            mMenu.setFocusable(enable);
        }
    }

    public void setSeekBarStatus(boolean enable) {
        if (mSeekbar != null) {
            mSeekbar.setEnabled(enable);
            mSeekbar.setFocusable(enable);
        }
    }

    public boolean isPlaying() {
        // False when no media is set or on any exception.
        try {
            if (mVLCMediaPlayer.getMedia() == null)
                return false;
            return this.mVLCMediaPlayer.isPlaying();
        } catch (Exception e) {

        }
        return false;
    }

    public boolean isMultiZoneImgFullScreen() {
        return isMultiZoneImgFullScreen;
    }

    public void setMultiZoneImgFullScreen(boolean isMultiZoneImgFullScreen) {
        this.isMultiZoneImgFullScreen = isMultiZoneImgFullScreen;
    }

    public boolean isMiniMode() {
        return isMiniMode;
    }

    public void setStartWithMiniMode(boolean isMiniMode) {
        // Stored only; mini mode takes effect at the next view creation and showOverlay.
        this.isMiniMode = isMiniMode;
    }

    public void setMiniMode(boolean isMiniMode) {
        // Also refreshes the overlay if auto-show is on.
        this.isMiniMode = isMiniMode;

        if (this.AutoShowOverlayAfterOperation){
            showOverlay();
        }
    }

    public void setListMode(boolean isListMode) {
        this.isListMode = isListMode;

        // Leaving list mode clears the showing flag so showOverlay runs its visibility step again.
        if (!isListMode) {
            mShowing = false;
        }
    }

    public int getControllBarHeight() {
        // 0 when no layout exists.
        int result = 0;
        if (this.mOverlayProgress != null) {
            result = this.mOverlayProgress.getHeight();
        }
        return result;

    }

    @Override
    public void enableNextPrevious(boolean show) {
        // Stored for load and applied at once.
        this.showNextPervious = show;
        updateNextPrevious(show);
    }

    public void setEnableSubtitle(boolean enable) {
        // load overrides this for each media.
        this.enableSubtitle = enable;
    }

    public void enableVolumeControl(boolean enable) {
        try {
            // Disabled looks faded to alpha 100.
            if (this.mVolume != null) {
                if (this.mVolume.getBackground() != null){
                    this.mVolume.getBackground().setAlpha(enable ? 255 : 100);
                }
                this.mVolume.setEnabled(enable);
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void resetQualityToLastSelectValue() {
        // Restores the index before the last quality dialog.
        this.mQualityIndex = this.mLastQualitySelectedItem;
    }

    @Override
    public void updateSeekControl(boolean lockSeek, boolean seekCallback) {
        // Takes effect on the next load for the seek lock.
        this.mLockSeek = lockSeek;
        this.mSeekCallback = seekCallback;
    }

    private void updateNextPrevious(boolean enable) {
        if (!enable) {
            if (mPrevious != null) {
                mPrevious.setVisibility(View.GONE);
            }
            if (mNext != null){
                mNext.setVisibility(View.GONE);
            }

        } else {
            if (mPrevious != null) {
                mPrevious.setVisibility(View.VISIBLE);
            }

            if (mNext != null){
                mNext.setVisibility(View.VISIBLE);
            }

        }
    }

    public void updateAdvOptionStyle(boolean enable) {
        // Enabled colors all four rows; disabled greys only subtitle and character set.
        if (enable) {
            if (getResources() != null) {
                mPopQualityText.setTextColor(getResources().getColor(R.color.black));
                mPopSubtitleText.setTextColor(getResources().getColor(R.color.black));
                mPopAudioLangText.setTextColor(getResources().getColor(R.color.black));
                mPopCharacterSetText.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            mPopSubtitleText.setTextColor(getResources().getColor(R.color.text_color_disable));
            mPopCharacterSetText.setTextColor(getResources().getColor(R.color.text_color_disable));
        }
    }

    public void updatePlayerTitle(String title) {
        // Null titles are ignored; only the portrait label changes.
        if (title != null) {
            this.mTitle.setText(title);
        }
    }

    @Override
    public void updateSeekOffset(long offset) {
        // Negative offsets become 0.
        if (offset <= 0) {
            this.seekOffsetPos = 0;
        } else {
            this.seekOffsetPos = offset;
        }
    }

    public View getPanelView() {
        return this.mPanelLayout;
    }

    public void keepControlPanelDisplay(boolean enable) {
        // Same as showControlBarLayout.
        isControlBarKeep = enable;
        if (enable) {
            this.mOverlayProgress.setVisibility(View.VISIBLE);
        }
    }

    public boolean isMultizoneMode() {
        // Reads the parameters, not the flag set by load.
        return (this.mMultiZoneParam != null);
    }

    public boolean hasContent(){
        // True only for a non-empty stored location.
        if (getBundle() != null){
            return ((getBundle().getString("itemLocation")!= null) && (!getBundle().getString("itemLocation").isEmpty()));
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    /**
     * Creates the player and attaches the video and subtitle surfaces
     */
    private void initializePlayer() {
        // Creates the player if missing and sets this fragment as its event listener, since
        // stopPlayer may have removed it.
        Log.i("QNAP", "initializePlayer()");

        if (mVLCMediaPlayer == null)
            mVLCMediaPlayer = new MediaPlayer(mLibVLC);
        mVLCMediaPlayer.setEventListener(this);
        final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
        mVLCMediaPlayer.setEventListener(this);
        // Surfaces are attached only once; layout changes of the frame then post a resize,
        // dropping any pending one so bursts collapse into a single resize.
        if (!mSurfaceAttached) {
            if (vlcVout != null) {
                vlcVout.detachViews();
                vlcVout.setVideoView(mSurface);
                vlcVout.setSubtitlesView(mSubtitleSurface);
                mSurfaceAttached = true;
                vlcVout.addCallback(this);
                vlcVout.attachViews(this);
            }

            if (QCL_AndroidVersion.isHoneycombOrLater()) {
                if (mOnLayoutChangeListener == null) {
                    mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
                        private final Runnable mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                QnapPlayListPlayerFragment.this.changeSurfaceSize();
                            }
                        };

                        @Override
                        public void onLayoutChange(View v, int left, int top, int right,
                                                   int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            if (left != oldLeft || top != oldTop || right != oldRight
                                    || bottom != oldBottom) {
                                mHandler.removeCallbacks(mRunnable);
                                mHandler.post(mRunnable);
                            }
                        }
                    };
                }
                mSurfaceFrame.addOnLayoutChangeListener(mOnLayoutChangeListener);
            }
            // Sizes the surfaces right after attaching.
            changeSurfaceSize();
        }

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    /**
     * Detaches the surfaces and pauses the current media
     */
    private void stopPlayer() {
        // Detaches the surfaces and pauses; the player and media are not released.
        Log.i("QNAP", "stopPlayer()");

        final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        // Views detach only if attached, so a second call is harmless.
        if (mSurfaceAttached) {
            vlcVout.detachViews();
            mSurfaceAttached = false;
        }

        // media is still opening
        if (mVLCMediaPlayer.getPlayerState() == VLC_STATE_OPENING) {
            // While the media is opening, pause() is not sent. The flag records that the media was
            // still opening when the surfaces were let go.
            mWaitingForBackgroundMediaOpening = true;
            return;
        }

        Media media = (Media) (mVLCMediaPlayer.getMedia());
        if (media != null) {
            Log.i("QNAP", "Current Playing Media Not null, start StopPlayer!");
            // Listeners are removed before pausing, so the pause produces no handled events;
            // initializePlayer sets the player listener again.
            media.setEventListener(null);
            mVLCMediaPlayer.setEventListener(null);
            long time1 = System.currentTimeMillis();
            // pause() is skipped when the player is already paused.
            if (mVLCMediaPlayer.getPlayerState() != VLC_STATE_PAUSED)
                mVLCMediaPlayer.pause();
            long time2 = System.currentTimeMillis();
            Log.i("QNAP", " MediaPlayer stop tooks " + (time2 - time1) + " ms");
        }
    }

    public void setUIAutoShowAfterOperation(boolean enable) {
        // Controls whether operations bring the overlay up on their own.
        this.AutoShowOverlayAfterOperation = enable;
    }

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {
    }

    /**
     * Handles player events re-posted by onEvent and synthetic end messages, keyed on the "event"
     * Bundle value; a null owner drops the message.
     */
    private static class VideoPlayerEventHandler extends WeakHandler<QnapPlayListPlayerFragment> {

        public VideoPlayerEventHandler(QnapPlayListPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayListPlayerFragment activity = getOwner();
            if (activity == null)
                return;
            try {

                switch (msg.getData().getInt("event")) {

                    case MediaPlayer.Event.SeekableChanged:
                        Log.i("QNAP", "SeekableChanged : " + activity.mVLCMediaPlayer.isSeekable());
                        // A resume time held for an unseekable media is applied as soon as seeking
                        // works.
                        if (activity.mVLCMediaPlayer.isSeekable() && activity.mReadyForSeekPos > 0) {
                            Log.i("QNAP", "SeekableChanged : settime" + activity.mReadyForSeekPos);
                            activity.mVLCMediaPlayer.setTime(activity.mReadyForSeekPos);
                            activity.mReadyForSeekPos = -1;
                        }
                        // continues with the playing handling
                    case MediaPlayer.Event.Playing:

                        Log.i("QNAP", "MediaPlayerPlaying");

                        if (activity.AutoShowOverlayAfterOperation) {
                            activity.showOverlay();
                        }
                        // Track lists and stored tracks are refreshed at every Playing event.
                        activity.setESTrackLists(true);
                        activity.setESTracks();

                        activity.playerCb.onPlayerPlay();

                        // Unsupported video codecs stop playback and report an error; unsupported
                        // audio shows a notice and turns audio off.
                        Media media = (Media) (activity.mVLCMediaPlayer.getMedia());
                        for (int index = 0; index < media.getTrackCount(); index++) {
                            try {
                                final IMedia.Track track = media.getTrack(index);
                                if (track == null)
                                    continue;
                                Log.i("QNAP",  "----- Current MediaTrack info" + index + "-----");
                                Log.i("QNAP", "Codec: " + (track.codec != null ? track.codec : "null"));

                                if (track.codec != null && !MediaFormatUtil.VerifyVideoFormatSupport(track.codec)) {
                                    activity.stop();
                                    activity.encounteredError();
                                    activity.playerCb.encounterError();
                                    break;
                                }

                                if (track.codec != null && !MediaFormatUtil.VerifyAudioFormatSupport(track.codec)) {
                                    Toast.makeText(activity.getContext(), activity.getString(R.string.unsupported_audio_format), Toast.LENGTH_SHORT).show();
                                    activity.mVLCMediaPlayer.setAudioTrack(-1);
                                }

                                Log.i("QNAP", "originalCodec: " + (track.originalCodec != null ? track.originalCodec : "null"));
                                Log.i("QNAP", "id: " + track.id);
                                Log.i("QNAP", "level): " + track.level);
                                Log.i("QNAP", "bitrate: " + track.bitrate);
                                Log.i("QNAP", "language: " + (track.language != null ? track.language : "null"));
                                Log.i("QNAP", "description: " + (track.description != null ? track.description : "null"));
                                Log.i("QNAP", "----- End MediaTrack info" + index + "-----");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        if (activity.mVLCMediaPlayer != null)
                            DebugLog.log("QNAP (0817)MediaPlayerPlaying vlc time: " +
                                    activity.mVLCMediaPlayer.getTime());
                        DebugLog.log("QNAP (0817)MediaPlayerPlaying seek: " + activity.seekOffsetPos);

                        // Re-set user-selected subtitle settings
                        if (isRealTimeLocalSubtitleDelay) {

                            // A pending subtitle delay re-adds chosen files and shifts subtitles
                            // back by the full play time: 90000 ms gives -90000000, logged as -90
                            // sec.
                            if (activity.mSubtitleSelectedFiles.size() > 0) {
                                for (String filePath : activity.mSubtitleSelectedFiles) {
                                    DebugLog.log("QNAP(0817)setAdvancedSubtitle user-selected subtitle: " + filePath);
                                    activity.mVLCMediaPlayer.addSlave(
                                            IMedia.Slave.Type.Subtitle, filePath , true);
                                }
                            }
                            DebugLog.log("QNAP (0817)Current Subtitle Delay Time: " + activity.mVLCMediaPlayer.getSpuDelay());
                            if (realTimeLocalSubtitleDelayTime != 0)
                            {
                                long realTime = activity.getPlayTimeWithSeekTime() * -1000;
                                activity.mVLCMediaPlayer.setSpuDelay(realTime);
                                DebugLog.log("QNAP (0817)Has Subtitle Seek Delay Time: " + realTime/1000000 + " sec");
                            }
                            else if (activity.seekOffsetPos != 0)
                            {
                                long realTime = activity.getPlayTimeWithSeekTime() * -1000;
                                activity.mVLCMediaPlayer.setSpuDelay(realTime);
                                DebugLog.log("QNAP (0817)Seek then Add Subtitle Delay Time: " + realTime/1000000 + " sec");
                            }

                            // The delay request is consumed here for all instances.
                            isRealTimeLocalSubtitleDelay = false;
                            realTimeLocalSubtitleDelayTime = 0;
                        }

                        break;
                    case MediaPlayer.Event.Paused:
                        Log.i("QNAP", "MediaPlayerPaused");
                        activity.playerCb.onPlayerPause();
                        break;
                    case MediaPlayer.Event.Stopped:
                        Log.i("QNAP", "MediaPlayerStopped");
                        // Each Stopped event also stops the player, tells the callback and blacks
                        // the surface.
                        activity.mVLCMediaPlayer.stop();
                        activity.playerCb.onPlayerStop();
                        activity.mSurface.setBackgroundColor(Color.BLACK);

                        break;
                    case MediaPlayer.Event.EndReached:
                        Log.i("QNAP", "MediaPlayerEndReached");
                        // Local ends may expand a playlist; an offset marks the next play to
                        // restart through the callback.
                        if (!activity.isMultiZoneMode) {
                            activity.endReached();
                        }

                        if (activity.seekOffsetPos > 0) {
                            activity.resetPlayback = true;
                        }

                        activity.playerCb.onPlayerEnd();

                        break;
                    case MediaPlayer.Event.EncounteredError:
                        Log.i("QNAP", "MediaPlayerEncounteredError");
                        activity.encounteredError();
                        activity.playerCb.encounterError();
                        break;
                    case MediaPlayer.Event.TimeChanged:
                        break;
                    case MediaPlayer.Event.PositionChanged:
                        // First position event enables seeking and clears the black background.
                        if (!activity.mCanSeek) {
                            activity.mCanSeek = true;
                        }
                        activity.mSurface.setBackgroundResource(0);
                        break;
                    case MediaPlayer.Event.Vout:
                        Log.i("QNAP", "MediaPlayerVout");
                        activity.handleVout(msg);
                        activity.playerCb.onVideoOut();
                        break;
                    default:
                        Log.e("QNAP", String.format("Event not handled (0x%x)",
                                msg.getData().getInt("event")));
                        break;
                }
                // The icon is refreshed after every event.
                activity.updateOverlayPausePlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void changePrefOrientationType(Context context, int type){
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Stored as a string because onCreateView reads it with getString and parses it.
        prefs.edit().putString("screen_orientation_value", Integer.toString(type)).commit();
    }

    public void setSubtitleCharSetVisible(boolean visible){
        // Hides or shows both the character-set row and its label.
        if (mPopCharacterSet != null && mPopCharacterSetText != null) {
            if (!visible) {
                mPopCharacterSet.setVisibility(View.GONE);
                mPopCharacterSetText.setVisibility(View.GONE);
            } else {
                mPopCharacterSet.setVisibility(View.VISIBLE);
                mPopCharacterSetText.setVisibility(View.VISIBLE);

            }
        }
    }

    public void setQuailtyVisible(boolean visible){
        // Hides only the quality label, not its row.
        if (mPopQualityText != null) {
            if (!visible) {
                mPopQualityText.setVisibility(View.GONE);
            } else {
                mPopQualityText.setVisibility(View.VISIBLE);
            }
        }
    }
}
