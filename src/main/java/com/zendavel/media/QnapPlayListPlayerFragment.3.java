package com.zendavel.media;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import com.zendavel.media.media.MediaWrapperList;
import com.zendavel.media.vlc.VLCInstance;
import com.zendavel.playerlibrary.EventHandler;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class QnapPlayListPlayerFragment extends Fragment implements View.OnTouchListener, IPlayerFunc, IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;
    private MediaWrapperList mVLCMediaList = null;
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<>();

    private SurfaceView mSubtitleSurface;

    /* TouchScreen Gesture Adjustment Limit Value */
    private int mSurfaceYDisplayRange;
    private int mSurfaceXDisplayRange;

    private ViewGroup mPanelLayout;
    private ViewGroup mPanelLayoutLand;
    private SeekBar mSeekbar;
    private TextView mTitle;
    private TextView mSysTime;
    private TextView mBattery;
    private TextView   mLength;
    private TextView mTime;
    private TextView mInfo;
    private ImageButton mLock;
    private View mOverlayHeader;
    private View mOverlayProgress;
    private View mOverlayOption;
    private ImageButton mBackwardLand;
    private ImageButton mPlayPauseLand;
    private ImageButton mForwardLand;
    private ImageButton mStopLand;
    private SeekBar mSeekbarLand;
    private TextView mTitleLand;
    private TextView mSysTimeLand;
    private TextView mBatteryLand;
    private TextView mLengthLand;
    private TextView mTimeLand;
    private TextView mInfoLand;
    private View mOverlayHeaderLand;
    private View mOverlayProgressLand;
    private View mOverlayOptionLand;
    private FrameLayout mSurfaceFrame;
    private ImageButton mSize;
    private ImageView mMultiZoneImage = null;
    private ImageButton mPlayPause;
    private ImageButton mNext;
    private ImageButton mPrevious;
    private ImageButton mStop;
    private ImageButton mVolume;
    private ViewGroup mVolumnSeekBarOverlay;
    private ViewGroup mVolumnSeekBarOverlayLand;
    private ImageButton mAudioTrack;
    private ImageButton mSubtitle;
    private ImageButton mMenu;
    private ImageButton mMenuLand;

    private ImageButton mVolumnPlusBtnLand;
    private ImageButton mVolumnPlusBtn;
    private SeekBar mVolumnSeekbarLand;
    private AudioManager mAudioManager;
    private int mAudioMax;
    private SurfaceView mSurface;
    private String mLocation;
    private View expandFs;
    private boolean mEnableBrightnessGesture;
    private int mScreenOrientation;
    private boolean mEnableJumpButtons;

    private boolean isMiniMode = false;
    private boolean mEndReached;
    private boolean mCanSeek;

    private PlayerPanel panel;
    private boolean enterOnPause = false;
    private Handler mFdDelayWaitingHandler = new Handler(Looper.getMainLooper());
    private final Handler eventHandler = new VideoPlayerEventHandler(this);

    private View.OnTouchListener controlPanelTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event on the progress overlay is consumed, and only ACTION_DOWN re-shows the
            // overlay. This keeps touches from reaching views behind it.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showOverlay();
            }
            return true;
        }
    };

    private final View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            panel.next();
        }
    };

    private final View.OnClickListener mPreviousListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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
            triggerVolumeCtrl();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("QNAP", "onCreateView");
        view = inflater.inflate(R.layout.playlist_player, container, false);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        mPanelLayout = (ViewGroup) findViewById(R.id.panelLayout);
        // isMiniMode must be set before the view is created, because it is read only here.
        if(isMiniMode) mPanelLayout.setVisibility(View.GONE);
        mPanelLayoutLand = (ViewGroup) findViewById(R.id.panelLayout_land);
        mOverlayHeader = findViewById(R.id.player_overlay_header);
        mOverlayOption = findViewById(R.id.option_overlay);
        mOverlayProgress = findViewById(R.id.progress_overlay);
        mOverlayProgress.setOnTouchListener(controlPanelTouch);
        mOverlayProgress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The overlay is shown whether focus is gained or lost, so moving focus between
                // controls with a D-pad keeps it visible.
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
        // The orientation is stored as a string preference and parsed here. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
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

        mAudioTrack = (ImageButton) findViewById(R.id.player_overlay_audio);
        mAudioTrack.setVisibility(View.GONE);
        mSubtitle = (ImageButton) findViewById(R.id.player_overlay_subtitle);
        mSubtitle.setVisibility(View.GONE);
        mLock = (ImageButton) findViewById(R.id.lock_overlay_button);
        mLock.setOnClickListener(mLockListener);

        mSize = (ImageButton) findViewById(R.id.player_overlay_size);
        mSize.setOnClickListener(mSizeListener);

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
        // The subtitle surface is drawn above the video surface. The translucent format lets the
        // video show through where no subtitle is drawn.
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
        // The maximum is read from the same STREAM_MUSIC stream that the hardware volume keys are
        // bound to below.
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mEndReached = false;

        // Clear the saved resume time and subtitle files
        SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // -1 marks "no saved position". onStop only falls back to a saved time when it is greater
        // than 0, so this reset stops a previous item's position leaking into this one.
        editor.putLong("VideoResumeTime", -1);
        editor.putString("VideoSubtitleFiles", null);
        editor.commit();

        // Battery updates and the sleep intent are both handled by mReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("org.videolan.vlc.SleepIntent");
        // From Android 13 a receiver registered at runtime is declared not exported. System
        // broadcasts such as ACTION_BATTERY_CHANGED are still delivered to it.
        if (QCL_AndroidVersion.isTiramisuOrLatter())
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(mReceiver, filter);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Min and max make the gesture ranges independent of the current orientation. Example: a
        // 1080x1920 display gives Y range 1080 and X range 1920 in portrait and in landscape.
        mSurfaceYDisplayRange = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        mSurfaceXDisplayRange = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // If LibVLC cannot be initialised, the view is returned early. The event handler, volume
        // stream, orientation, expandFs and container touch routing are then never set up.
        try {
            mLibVLC = (LibVLC) VLCInstance.INSTANCE.init(getContext());
            initializePlayer();
            mVLCMediaList = new MediaWrapperList();
        } catch (IllegalStateException e) {
            Log.d("QNAP","LibVLC initialisation failed");
            return view;
        }
        // Registration happens only after the player is created, so events never reach the handler
        // without a player.
        EventHandler.getInstance().addHandler(eventHandler);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 100 means the orientation follows the media
        getActivity().setRequestedOrientation(mScreenOrientation == 100 ? getScreenOrientation() : mScreenOrientation);
        expandFs = findViewById(R.id.expandFs);
        // Touches on the parent container are routed to this fragment's onTouch.
        container.setOnTouchListener(this);
        return view;
    }

    private View view;
    private View findViewById(int id) {
        // This is valid only after onCreateView has inflated the layout. Before that, view is
        // null.
        return view.findViewById(id);
    }

    public static QnapPlayListPlayerFragment newInstance(PlayerPanel panel, String location, String title,
                                                         String[] qualityItem, int qualityIndex,
                                                         MultiZoneParam multiZoneParam) {
        // The panel and the fragment are linked both ways, so panel actions and fragment callbacks
        // reach each other.
        QnapPlayListPlayerFragment f = new QnapPlayListPlayerFragment();
        panel.setPlayListContainer(f);
        f.panel = panel;
        Bundle args = new Bundle();
        args.putString("itemLocation", location);
        args.putString("itemTitle", title);
        // New instances always start from the beginning of the item, at position 0, with parsing
        // enabled.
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
        // Without a panel, a DefaultPlayListPlayerPanel is used and no multi-zone parameter is
        // passed.
        return newInstance(new DefaultPlayListPlayerPanel(), location, title, qualityItem, qualityIndex, null);
    }

    public static QnapPlayListPlayerFragment newInstance(String location, String title) {
        return newInstance(location, title, null, 0);
    }

    public void setTitle(String title) {
        Bundle arg = getArguments();
        // This only changes the arguments bundle and does nothing when no arguments were set.
        // Views that already show the title are not updated here.
        if (arg != null) arg.putString("itemTitle", title);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("QNAP", "onStop");
        // Marks that the fragment went through onStop. Every pending callback on the delayed
        // handler is then dropped so none runs against the stopped player.
        enterOnPause = true;
        mFdDelayWaitingHandler.removeCallbacksAndMessages(null);
        // Save position
        long time  = mVLCMediaPlayer.getTime();
        // Saves 5 s before the current position so playback resumes with a little overlap.
        // Example: length 60000, time 30000 gives 25000. Within 5 s of the end, e.g. time 57000,
        // it gives 0, and a time under 5000 gives a negative value that is not stored.
        long resume = (mVLCMediaPlayer.getLength() - time < 5000) ? 0 : time - 5000;
        // The time and length are read above, before stopPlayer(), so they describe the media that
        // was playing.
        stopPlayer();
        mSurface.setKeepScreenOn(false);
        // Once the activity is finishing or detached, the player is still stopped but nothing is
        // saved. The preferences keep the values cleared in onCreateView.
        if (getActivity() == null || getActivity().isFinishing()) return;
        SharedPreferences preferences = getActivity().getSharedPreferences("VlcSharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long lastTime = preferences.getLong("VideoResumeTime", -1);

        // Near the end, fall back to the last saved position
        if (resume == 0 && lastTime > 0) resume = lastTime;

        // Save position only if the media is seekable
        if (resume >= 0 && mCanSeek) {
            // The media database is updated only when a row for this location already exists. The
            // resume time still goes into preferences either way.
            if (MediaDatabase.getInstance(getContext())
                    .mediaItemExists(Uri.parse(mLocation))) {
                MediaDatabase.getInstance(getContext())
                        .updateMedia(Uri.parse(mLocation), 2, resume);
            }
            editor.putLong("VideoResumeTime", resume);
        }
        //store subtitle file
        String subtitleSelectedFiles = null;

        // The subtitle list is stored as its Java-serialized form turned into a String. An empty
        // list, or an IOException while writing, leaves it null.
        if (mSubtitleSelectedFiles.size() > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(mSubtitleSelectedFiles);
                subtitleSelectedFiles = baos.toString();
            } catch (IOException e) { }
        }
        // Writing null removes the key, so an earlier subtitle selection does not carry over.
        // commit() writes synchronously before onStop returns.
        editor.putString("VideoSubtitleFiles", subtitleSelectedFiles);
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
}
