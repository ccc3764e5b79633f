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

public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {
    public final static String TAG = "QNAP";

    public static final String NAME = "VlcSharedPreferences";
    public static final String VIDEO_RESUME_TIME = "VideoResumeTime";
    public static final String VIDEO_SUBTITLE_FILES = "VideoSubtitleFiles";
    public static final String KEY_LAST_STATUS_IS_ERROR = "LastStatusIsError";
    public static final int VALUE_LAST_STATUS_NO_ERROR = 0;
    public static final int VALUE_LAST_STATUS_HAS_ERROR = 1;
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
    private MediaPlayer mVLCMediaPlayer = null;
    /**
     * volatile, so a write from one thread is seen by reads on other threads.
     */
    private volatile boolean mPlayerFragmentDestroyed = false;

    private boolean resetPlayback = false;

    // Volume
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener;
    private int mAudioMax;
    private float mVol;

    private boolean mEndReached;
    private boolean showNextPervious = true;
    private boolean mResumePlayTime = false;
    protected int savedIndexPosition = -1;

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
    private int mAudioTrackSeletedItem;

    // Subtitle
    private Map<Integer, String> mSubtitleTracksList;
    private int mSubtitleSeletedItem;

    private int mLastAudioTrack = -1;
    private int mLastSpuTrack = -2;

    private boolean isShowPanel = false;
    private boolean mLockSeek = false;
    private boolean mSeekCallback= false;

    private int remoteVolume = -1;

    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    // Subtitle select file
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<String>();
    private int mQualitySelectedItem;
    private int mLastQualitySelectedItem;
    private int mQualityIndex;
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
    private int mVideoWidth;
    private int mVideoVisibleHeight;
    private int mVideoVisibleWidth;
    private int mSarNum;
    private int mSarDen;

    private boolean fullscreen = false;
    private boolean isMultiZoneMode = false;

    public final static int PLAYER_STATE_NONE = 0;
    public final static int PLAYER_STATE_IDLE = 1;
    public final static int PLAYER_STATE_PLAYING = 2;
    public final static int PLAYER_STATE_PAUSED = 3;
    public final static int PLAYER_STATE_BUFFERING = 4;
    public final static int PLAYER_STATE_STOP = 5;
    public final static int PLAYER_STATE_AIRPLAY_IDLE = 6;

    private final static int MultiZoneStop = 0;
    private final static int MultiZonePlay = 1;
    private final static int MultiZonePause = 2;
    private final static int MultiZonePlayEnd = 3;

    private int multiZoneStatus = MultiZoneStop;
    private long seekOffsetPos = 0;
    private int totalLength = 0;

    private boolean isMiniMode = false;
    private boolean isControlBarKeep = false;
    private boolean isListMode = false;

    private ImageView mMultiZoneImage = null;

    private String subtitlePath = "";
    private String subtitleDisplayName = "";
    private boolean enableSubtitle = true;
    private boolean enterOnPause = false;

    private int streamingPlayStatus = PLAYER_STATE_IDLE;
    private boolean isStreamingFile = false;
    private boolean isContentUrl = false;

    private boolean isMultiZoneImgFullScreen = true;
    private boolean AutoShowOverlayAfterOperation = true;

    private long mReadyForSeekPos = -1L;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    private Handler mFdDelayWaitingHandler = new Handler(Looper.getMainLooper());
    private static final int FD_DELAY = 500;
    private String mDelayFdUrl = null;
    private boolean mWaitingForBackgroundMediaOpening = false;

    private static boolean isRealTimeLocalSubtitleDelay = false;
    private static long realTimeLocalSubtitleDelayTime = 0;

    private boolean mWaitingForPreviousMediaOpening = false;
    private boolean mWaitingForPreviousMediaStopped = false;

    private MultiZoneParam mMultiZoneParam;

    // SurfaceView
    private final static int SURFACE_BEST_FIT = 0;
    private final static int SURFACE_FIT_SCREEN = 1;
    private final static int SURFACE_FILL = 2;
    private final static int SURFACE_16_9 = 3;
    private final static int SURFACE_4_3 = 4;
    private final static int SURFACE_ORIGINAL = 5;
    private int mCurrentSize = SURFACE_BEST_FIT;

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
    private boolean mDisplayRemainingTime = false;
    private boolean mIsLocked = false;
    private boolean mCanSeek;
    private ImageButton mPrevious;
    private ImageButton mNext;

    private int mScreenOrientation;
    /**
     * Shares the handler's message space with FADE_OUT, SHOW_PROGRESS and FADE_OUT_INFO, so these
     * values must stay distinct.
     */
    private static final int SURFACE_SIZE = 3;

    /**
     * One hour in milliseconds; it keeps the overlay up for as long as a seek or volume drag
     * lasts.
     */
    private static final int OVERLAY_INFINITE = 3600000;
    private static final int FADE_OUT = 1;
    private static final int FADE_OUT_INFO = 4;
    /**
     * Default time in milliseconds before the overlay hides.
     */
    private static final int OVERLAY_TIMEOUT = 4000;
    private static final int SHOW_PROGRESS = 2;

    // touch gesture actions
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;
    private int mTouchAction;
    private int mTouchStartZone = 0;
    private float mTouchX, mTouchY;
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

    private ArrayList<String> embeddedSubtitleNameList;
    private ArrayList<Integer> embeddedSubtitleIdList;

    private static final int VLC_STATE_NOTHING_SPECIAL = 0;
    private static final int VLC_STATE_OPENING = 1;
    @Deprecated
    private static final int VLC_STATE_BUFFERING = 2;
    private static final int VLC_STATE_PLAYING = 3;
    private static final int VLC_STATE_PAUSED = 4;
    private static final int VLC_STATE_STOPPED = 5;
    private static final int VLC_STATE_ENDED = 6;
    private static final int VLC_STATE_ERROR = 7;


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Thresholds are 50 and above green, 30 to 49 yellow, below 30 red. The raw "level"
            // extra is shown as a percent, and a missing extra shows as a red 0%.
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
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
                // The fragment may already be detached when the sleep broadcast arrives.
                if(getActivity()!=null) {
                    getActivity().finish();
                }
            }
        }
    };


    private final Handler eventHandler = new QnapPlayListPlayerFragment.VideoPlayerEventHandler(this);
    private final Handler mHandler = new QnapPlayListPlayerFragment.VideoPlayerHandler(this);

    /**
     * A static nested class holds no implicit reference to the fragment. The owner is looked up
     * per message and may be gone.
     */
    private static class VideoPlayerHandler extends WeakHandler<QnapPlayListPlayerFragment> {
        public VideoPlayerHandler(QnapPlayListPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayListPlayerFragment fragment = getOwner();
            // Messages that arrive after the owner is released are dropped.
            if(fragment == null) return;

            switch (msg.what) {
                case FADE_OUT:
                    fragment.hideOverlay(false);
                    break;
                case SHOW_PROGRESS:
                    int pos = fragment.setOverlayProgress();
                    if (fragment.canShowProgress()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        // Schedules the next tick on the next whole second of playback rather than
                        // a fixed second from now. For example, pos 3250 gives a delay of 750 ms,
                        // so the label next updates at 4000. The loop stops rescheduling as soon
                        // as canShowProgress() returns false.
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

    private View.OnTouchListener controlPanelTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN shows the overlay. Returning true consumes every touch, so nothing
            // under the control panel receives it.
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
            // mDragging is shared with the volume bar listener, and either drag sets it.
            mDragging = true;
            showOverlay(OVERLAY_INFINITE);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Each mode seeks differently when the drag ends. Multi-zone sends the itemTime stored
            // during the drag. Callback mode sends the rounded offset and then pauses. Otherwise
            // the final bar position is sent through playerCb, even though the local player
            // already followed every step of the drag.
            if(isMultiZoneMode){
                playerCb.seek(mMultiZoneParam.itemTime);
            }else if(mSeekCallback){
                playerCb.seek(seekOffsetPos);
                // After a callback-mode seek, playback is left paused.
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
            // Programmatic progress updates, and any drag while seeking is disabled, leave the
            // playback position and labels alone.
            if (fromUser && mCanSeek) {
                if(isMultiZoneMode){
                    mMultiZoneParam.itemTime = progress;
                }else if(mSeekCallback){
                    // round down to whole seconds
                    int iStreamTotalTime =  (progress/1000);
                    // Rounds down to whole seconds: progress 12345 gives seekOffsetPos 12000.
                    // Nothing is sent while dragging; the rounded value is only passed to playerCb
                    // when the drag ends.
                    seekOffsetPos = (iStreamTotalTime * 1000);
                }else{
                    // Seeks the local player on every user step of the drag, so the picture
                    // follows the thumb.
                    mVLCMediaPlayer.setTime(progress);
                }
                setOverlayProgress();
                // The labels show the exact bar position, which can differ from the rounded
                // seekOffsetPos used in callback mode.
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
                // Multi-zone volume is sent once, when the drag ends. Local volume is applied on
                // every step in onProgressChanged instead.
                playerCb.changeVolumn(seekBar.getProgress());
            }
            mDragging = false;
            showOverlay();
            hideInfo();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                if(isMultiZoneMode) {
                    mMultiZoneParam.volume = progress;
                }else{
                    // Flag 0 changes the music stream volume without showing the system volume UI.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }
            // Runs for programmatic changes too, so the mute icon follows the bar whatever moved
            // it.
            mVolumeImg.setImageResource((progress > 0) ? R.drawable.ic_audio_vol_am : R.drawable.ic_audio_vol_mute_am);
        }
    };


    /**
     * click volumn plus button, toggle the volume seek bar
     */
    private final View.OnClickListener mVolumnPlusListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // The target state comes from the portrait overlay alone. The landscape overlay is
                // forced to the same state, so the two cannot drift apart.
                final int visible = (mVolumnSeekBarOverlay.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
                Animation anim;
                if (visible == View.VISIBLE) {
                    // Slides in from the right, and the out animation slides toward the right.
                    // Visibility only changes in onAnimationEnd, after the motion has played.
                    anim = AnimationUtils.makeInAnimation(getActivity(), false);
                }
                else {
                    anim = AnimationUtils.makeOutAnimation(getActivity(), true);
                }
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
                // The same Animation instance is started on both overlays, so its single end
                // listener sets both visibilities.
                mVolumnSeekBarOverlay.startAnimation(anim);
                mVolumnSeekBarOverlayLand.startAnimation(anim);
        }
    };

    /**
     * Shared cancel action for dialogs; it only dismisses the dialog.
     */
    DialogInterface.OnClickListener dlgCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
}
