package com.zendavel.media;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zendavel.media.media.MediaDatabase;
import com.zendavel.media.vlc.AndroidDevices;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;
import org.videolan.medialibrary.Tools;
import org.videolan.medialibrary.media.MediaWrapperImpl;

@SuppressWarnings("FieldCanBeLocal")
public class QnapPlayListPlayerFragment extends Fragment implements
        View.OnTouchListener,
        IPlayerFunc,
        IVLCVout.Callback,
        IVLCVout.OnNewVideoLayoutListener,
        MediaPlayer.EventListener
{
    /**
     * These are static, so a delay set here is shared by every instance.
     */
    private static boolean isRealTimeLocalSubtitleDelay;
    private static long realTimeLocalSubtitleDelayTime;

    /**
     * Layout mode 0..5: best fit, fit screen, fill, 16:9, 4:3, original. Other values change
     * nothing.
     */
    private int mCurrentSize = 0;

    private View mOverlayHeader;
    private View mOverlayHeaderLand;
    private View mOverlayOption;
    private View mOverlayOptionLand;
    private View mOverlayProgress;
    private View mOverlayProgressLand;

    private AudioManager mAudioManager;
    private Map<Integer, String> mSubtitleTracksList;
    private ArrayList<Integer> embeddedSubtitleIdList;
    private ArrayList<String> embeddedSubtitleNameList;
    private boolean isShowPanel;

    private ImageButton mPlayPause;
    private ImageButton mPlayPauseLand;

    private TextView mTime;
    private SeekBar mSeekbar;
    private SeekBar mSeekbarLand;
    private TextView mLength;
    private SeekBar mVolumnSeekbar;
    private SeekBar mVolumnSeekbarLand;

    private TextView mSysTime;
    private int mAudioMax;
    private boolean mCanSeek;

    // Preferences
    private boolean mEnableBrightnessGesture;
    private boolean mEnableJumpButtons;
    private boolean mDisplayRemainingTime = false;
    private boolean mIsLocked = false;
    private int mLastAudioTrack = -1;
    /**
     * -2 means no subtitle track is pending. -1 is a real value that setESTracks passes on.
     */
    private int mLastSpuTrack = -2;
    private boolean mSeekCallback = false;
    private IPlayerCallback playerCb;

    private TextView mTimeLand;
    private TextView mLengthLand;
    private TextView mSysTimeLand;

    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;

    private String mLocation;

    private PlayerPanel panel;
    private MultiZoneParam mMultiZoneParam;

    private AlertDialog volumeDialog;
    private PopupWindow mPopupWindow;

    // Touch gesture state
    private int mSurfaceYDisplayRange;
    private int mTouchAction;
    private int mTouchStartZone = 0;
    private float mTouchX;
    private float mTouchY;
    private float mVol;

    private boolean isMultiZoneMode = false;
    private int multiZoneStatus = 0;
    private long seekOffsetPos = 0L;
    /**
     * Last full length read from the player, used while a callback seek offset is active.
     */
    private int totalLength = 0;
    private boolean isMiniMode = false;
    private boolean isControlBarKeep = false;
    private boolean isListMode = false;
    private boolean AutoShowOverlayAfterOperation = true;

    private final Handler mHandler = new VideoPlayerHandler(this);
    private boolean mShowing;

    ///////////////////////////////////////////////////////////
    /// Size and aspect ratio
    ///////////////////////////////////////////////////////////
    private void changeMediaPlayerLayout(int displayW, int displayH) {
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
                // Without a video track the previous layout is left unchanged.
                if (vtrack == null)
                    return;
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
                    // Correct the width for non-square pixels. For example, 720 wide with SAR
                    // 16:15 gives 768.
                    if (vtrack.sarNum != vtrack.sarDen)
                        videoW = videoW * vtrack.sarNum / vtrack.sarDen;

                    float ar = (float) videoW / (float) videoH;
                    float dar = (float) displayW / (float) displayH;

                    float scale;
                    // If the display is wider than the video, scale by width, otherwise by height,
                    // so the picture covers the screen and the overflow is cropped. For example, a
                    // 1920x1080 display with 768x576 video gives a scale of 2.5 and a height of
                    // 1440.
                    if (dar >= ar)
                        scale = (float) displayW / (float) videoW; /* horizontal */
                    else
                        scale = (float) displayH / (float) videoH; /* vertical */
                    mVLCMediaPlayer.setScale(scale);
                    mVLCMediaPlayer.setAspectRatio(null);
                } else {
                    mVLCMediaPlayer.setScale(0);
                    // The aspect ratio is forced to the display's. Its terms are swapped for
                    // rotated video so that the result matches the screen after rotation.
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
            // Computed once from the shorter screen side. Later rotations do not update it.
            if (mSurfaceYDisplayRange == 0)
                mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);

            // The names are swapped: dx is the vertical movement and dy the horizontal one, both
            // measured from the touch-down point. Before ACTION_DOWN stores the new point, they
            // hold stale values, but the DOWN branch does not use them.
            float dx = event.getRawY() - mTouchY;
            float dy = event.getRawX() - mTouchX;

            // This is the vertical/horizontal ratio. A zero horizontal movement gives Infinity in
            // float maths, not an exception.
            float dydx = Math.abs(dx/dy);
            // Horizontal drag converted to centimetres: pixels / xdpi * 2.54.
            float dist = dy/screen.xdpi*2.54f;

            // touch actions: 0 none, 1 volume, 2 brightness, 3 seek
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mTouchY = event.getRawY();
                    mTouchX = event.getRawX();
                    mVol = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mTouchAction = 0;
                    // initialize the left and right zone sizes here (screen width)
                    if (mEnableBrightnessGesture && mTouchX > (screen.widthPixels * 5 / 9)) {
                        // The zones apply only when the brightness gesture is enabled. The right
                        // 4/9 of the width is volume, the left 4/9 is brightness, and the middle
                        // ninth starts no vertical action.
                        mTouchStartZone = 1; // audio
                    } else
                    if (mEnableBrightnessGesture && mTouchX < (screen.widthPixels * 4 / 9)) {
                        mTouchStartZone = 2; // brightness
                    } else {
                        mTouchStartZone = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A mostly vertical move (more than twice as tall as wide) locks the action to
                    // the start zone. This happens only once per gesture.
                    if (dydx > 2 && mTouchAction == 0) {
                        mTouchAction = mTouchStartZone; // regular movement; set action
                    }

                    if (mTouchAction == 1) {
                        panel.doVolumeTouch(dx);
                    } else
                    if (mTouchAction == 2) {
                        panel.doBrightnessTouch(dx);
                    } else
                    if (dydx < 0.5 && Math.abs(dist)> 1.0f){
                        if(mCanSeek) {
                            // horizontal seeking
                            panel.doSeekTouch(dydx, dist, false);
                            mTouchAction = 3;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // no volume/brightness action took place
                    if (mTouchAction == 0) {
                        if (!mShowing) {
                            showOverlay();
                        } else {
                            // Tap
                            hideOverlay(true);
                        }
                    }
                    if(mTouchAction == 3){
                        panel.doSeekTouch(dydx, dist, true);
                    }
                    mTouchStartZone = 0;
                    break;
            }

        }catch (Exception e){
            DebugLog.log("Exception: "+e.toString());
        }

        // Every event is consumed, including ones whose handling threw.
        return true;
    }

    public void seekFromOutside(long seekValue){
        // Values of 0 or below are ignored, so this cannot seek to the very start.
        if(seekValue>0){
            mVLCMediaPlayer.getLength();
            mVLCMediaPlayer.getTime();
            // In multi-zone mode only the stored item time changes.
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
        long pos = mVLCMediaPlayer.getTime() + seekOffsetPos;
        // coef is not limited to <-1;1>
        float qnapRatio = 4.0f;
        float qnapFixedOffset = 3000.0f;
        // The jump grows with the fourth power of the horizontal drag in centimetres, plus a fixed
        // 3000 ms, so it is never under 3 s. For example, 2 cm gives (0.25^4) * 600000 + 3000 ≈
        // 5344 ms, and 8 cm gives about 603000 ms. The even power drops the sign, which signum
        // restores below.
        double delta = Math.pow(distnace / 8.0f, qnapRatio) * 10000 * 60f + qnapFixedOffset;

        int jump = (int) (Math.signum(distnace) * delta);
        // Clamp the jump so the target stays within 0..length.
        if (jump > 0 && jump + pos > length)
            jump = (int) (length - pos);
        if (jump < 0 && jump + pos < 0)
            jump = (int) -pos;
        if (seek && length > 0) {
            if (mSeekCallback) {
                // In callback mode the target is rounded down to whole seconds (65432 becomes
                // 65000). It is kept as seekOffsetPos, which is added back to the player's time
                // here and in setOverlayProgress.
                seekOffsetPos = (int) ((jump + pos) / 1000) * 1000;
                playerCb.seek(seekOffsetPos);
            } else {
                mVLCMediaPlayer.setTime(jump + pos);
            }
        }
        // Runs on every move as a preview, even when seek is false. The actual seek happens only
        // on release.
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
        if (mTouchAction != 0 && mTouchAction != 1) return;

        // The volume change is the fraction of the display range dragged, times the maximum.
        // Dragging up gives a negative y and raises the volume. For example, with a range of 1080,
        // a maximum of 15 and a drag of -216, the change is +3.
        int delta = -(int) ((y_changed / mSurfaceYDisplayRange) * mAudioMax);
        // The change is applied to the volume read at touch-down, not the current one, then
        // clamped to 0..mAudioMax.
        int vol = (int) Math.min(Math.max(mVol + delta, 0), mAudioMax);
        if (delta != 0) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);
            mTouchAction = 1;
            showInfo(getString(R.string.volume) + "\u00A0" + Integer.toString(vol), 1000);
        }
    }

    private boolean mIsFirstBrightnessGesture = true;

    private void initBrightnessTouch() {
        float brightnessTemp;
        // Initialize the layoutParams screen brightness
        try {
            // System brightness 0..255 becomes the window's 0..1 scale. This runs once so the
            // window override starts at the current system level.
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
        if (mTouchAction != 0 && mTouchAction != 2) return;
        if (mIsFirstBrightnessGesture)
            initBrightnessTouch();
        mTouchAction = 2;
        // Set delta
        float delta = - y_changed / mSurfaceYDisplayRange * 0.07f;

        // Set restrained values
        if(getActivity() != null){
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            // Each call adds its step to the current window brightness. The floor of 0.01 keeps
            // the window from reaching 0.
            layoutParams.screenBrightness = Math.min(Math.max(layoutParams.screenBrightness + delta, 0.01f), 1);
            getActivity().getWindow().setAttributes(layoutParams);
            // Shown on a 0..15 scale, so full brightness reads 15.
            showInfo(getString(R.string.brightness)+"\u00A0"+Math.round(layoutParams.screenBrightness*15), 1000);
        }
    }

    ///////////////////////////////////////////////////////////
    /// UI Title, Subtitle and video options
    //////////////////////////////////////////////////////////
    public void getSpuTrackList() {
        // Subtitles list
        if (mSubtitleTracksList != null && mSubtitleTracksList.size() > 0) {
            panel.setEmbeddedSubtitleInfo(embeddedSubtitleIdList, embeddedSubtitleNameList);
        }
    }

    public int getSpuTrackListCount() {
        return mVLCMediaPlayer.getSpuTracksCount();
    }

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
            // ADJUST_SAME with FLAG_SHOW_UI shows the system volume panel without changing the
            // level.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }

    public void seek(int delta) {
        long length = mVLCMediaPlayer.getLength();

        if (length <= 0 || !mCanSeek)
            return;

        long position = mVLCMediaPlayer.getTime() + delta;
        // Only the lower bound is clamped. A target past the end goes to the player unchanged.
        if (position < 0)
            position = 0;
        mVLCMediaPlayer.setTime(position);
        showOverlay();
    }

    public void updateSurfaceSize() {
        changeSurfaceSize();
    }

    public void showOverlay() {
        if (!isMiniMode) {
            showOverlay(4000);
        }
    }

    private void showOverlay(int timeout) {
        try {
            // Message 2 is sent at once each time, and hideOverlay removes it.
            mHandler.sendEmptyMessage(2);
            if (!mShowing ) {
                mShowing = true;
                if (!mIsLocked) {
                    if(mPlayPause != null) mPlayPause.setVisibility(View.VISIBLE);
                    if(mPlayPauseLand != null)mPlayPauseLand.setVisibility(View.VISIBLE);

                    playerCb.hideActionBar(false);
                    dimStatusBar(false);

                }
                mOverlayProgress.setVisibility(View.VISIBLE);
                mOverlayProgressLand.setVisibility(View.VISIBLE);
            }
            if (!isMultiZoneMode) {
                // message 1 hides the overlay after the timeout
                mHandler.removeMessages(1);
                // In keep or list mode no auto-hide is scheduled.
                if (isControlBarKeep) {
                } else if (isListMode) {
                } else {
                    Message msg = mHandler.obtainMessage(1);
                    // A timeout of 0 leaves the overlay up until hidden explicitly.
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

        if (mShowing&& !isControlBarKeep) {
            Log.i("QNAP","[QNAP]---hideOverlay removeMessage");
            mHandler.removeMessages(2);
            Log.i("QNAP","remove View!");
            // The fade-out runs only for automatic hides while unlocked. A user tap hides at once.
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
            // Both the popup and the dialog must already exist here.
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
        if(mLibVLC == null) return 0;
        if(getActivity() == null) return 0;
        int time = 0;
        int length = 0;
        // Update all view elements

        if (isMultiZoneMode) {
            if (multiZoneStatus == 0) {
                time = -1;
                length = -1;
            } else {
                time = (int) mMultiZoneParam.itemTime;
                length = (int) mMultiZoneParam.itemLength;
            }
        } else {
            // With a callback seek offset the player reports time relative to that offset. The
            // length comes from totalLength, cached on the last read without an offset.
            if (mSeekCallback && seekOffsetPos > 0) {
                length = totalLength;
                time = (int) mVLCMediaPlayer.getTime() + (int) seekOffsetPos;
            } else{
                time = (int) mVLCMediaPlayer.getTime();
                length = (int) mVLCMediaPlayer.getLength();
                totalLength = (int) mVLCMediaPlayer.getLength();
                // A zero length from the player falls back to the length stored in the media
                // database for this location.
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
            // The shown time is capped at the length. These are int milliseconds, so they hold up
            // to about 596 hours.
            int shownTime = time > length ? length : time;
            mTime.setText(Tools.millisToString(shownTime));
            mTimeLand.setText(Tools.millisToString(shownTime));
        }
        if(length >= 0) {
            // Remaining time is shown only for a positive length.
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
        if (isMultiZoneMode) {
            // A multi-zone status of 1 means playing.
            mPlayPause.setBackgroundResource(multiZoneStatus == 1 ? R.drawable.btn_pause : R.drawable.btn_ic_play);
            mPlayPauseLand.setBackgroundResource(multiZoneStatus == 1 ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
        } else {
            if(mLibVLC == null) return;
            mPlayPause.setBackgroundResource(isPlaying() ? R.drawable.btn_pause : R.drawable.btn_ic_play);
            mPlayPauseLand.setBackgroundResource(isPlaying() ? R.drawable.btn_pause_l : R.drawable.btn_ic_play_l);
        }
    }

    private void setESTracks() {
        // A pending track is applied once, then reset to its "none" sentinel.
        if (mLastAudioTrack >= 0) {
            mVLCMediaPlayer.setAudioTrack(mLastAudioTrack);
            mLastAudioTrack = -1;
        }
        // Accepts -1 as well, which libVLC uses to disable subtitles.
        if (mLastSpuTrack >= -1) {
            mVLCMediaPlayer.setSpuTrack(mLastSpuTrack);
            mLastSpuTrack = -2;
        }
    }
}
