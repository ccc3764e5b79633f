package com.zendavel.media;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import com.zendavel.media.util.MediaFormatUtil;
import com.zendavel.media.util.WeakHandler;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;
import java.util.ArrayList;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;
import org.videolan.libvlc.interfaces.IVLCVout;

/**
 * A playlist video player built on libVLC. It draws video and subtitles on two SurfaceViews and
 * reports state through IPlayerCallback.
 */
public class QnapPlayListPlayerFragment extends Fragment implements
        View.OnTouchListener, IPlayerFunc,
        IVLCVout.Callback, IVLCVout.OnNewVideoLayoutListener, MediaPlayer.EventListener {

    private ViewGroup mPanelLayout;

    // media panel
    private ImageButton mVolume;
    private ImageButton mMenu;
    private ImageButton mPlayPause;
    private ImageButton mNext;
    private ImageButton mPrevious;
    private SeekBar mSeekbar;
    private TextView mTitle;
    private View mOverlayProgress;

    // Popup menu
    private TextView mPopSubtitleText;
    private TextView mPopQualityText;
    private TextView mPopAudioLangText;
    private TextView mPopCharacterSetText;
    private View mPopCharacterSet;

    // AV Media
    private FrameLayout mSurfaceFrame;
    private SurfaceView mSubtitleSurface;
    private SurfaceView mSurface;
    private boolean mSurfaceAttached = false;
    private View.OnLayoutChangeListener mOnLayoutChangeListener;

    private boolean mShowing;
    private boolean mCanSeek;

    private LibVLC mLibVLC = null;
    private MediaPlayer mVLCMediaPlayer = null;

    private IPlayerCallback playerCb;
    private boolean mLockSeek = false;
    private boolean mSeekCallback = false;
    private boolean resetPlayback = false;
    private boolean showNextPervious = true;

    private int mQualityIndex;
    private ArrayList<String> mSubtitleSelectedFiles = new ArrayList<>();

    private MultiZoneParam mMultiZoneParam;
    private boolean isMultiZoneMode = false;
    private long seekOffsetPos = 0;
    private boolean isMiniMode = false;
    private boolean isControlBarKeep = false;
    private boolean isListMode = false;
    private boolean enableSubtitle = true;

    private boolean isMultiZoneImgFullScreen = true;
    /**
     * A value of -1 means no seek is waiting for the media to become seekable.
     */
    private long mReadyForSeekPos = -1;
    /**
     * Static, so one pending subtitle-delay request is shared by all instances.
     */
    private static boolean isRealTimeLocalSubtitleDelay;
    private static long realTimeLocalSubtitleDelayTime;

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
        try {
            // A null player throws here, and the catch turns that into false.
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
        this.isMiniMode = isMiniMode;
    }

    public void setMiniMode(boolean isMiniMode) {
        this.isMiniMode = isMiniMode;

        // The overlay is shown only when automatic display after an operation is enabled.
        if (this.AutoShowOverlayAfterOperation){
            showOverlay();
        }
    }

    public void setListMode(boolean isListMode) {
        this.isListMode = isListMode;

        // Leaving list mode resets mShowing to false.
        if (!isListMode) {
            mShowing = false;
        }
    }

    public int getControllBarHeight() {
        int result = 0;
        if (this.mOverlayProgress != null) {
            result = this.mOverlayProgress.getHeight();
        }
        return result;

    }

    @Override
    public void enableNextPrevious(boolean show) {
        this.showNextPervious = show;
        updateNextPrevious(show);
    }

    public void setEnableSubtitle(boolean enable) {
        this.enableSubtitle = enable;
    }

    public void enableVolumeControl(boolean enable) {
        try {
            if (this.mVolume != null) {
                if (this.mVolume.getBackground() != null){
                    // Alpha 100 out of 255 dims the button while it is disabled.
                    this.mVolume.getBackground().setAlpha(enable ? 255 : 100);
                }
                this.mVolume.setEnabled(enable);
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    public void resetQualityToLastSelectValue() {
        // Restores the last confirmed quality choice, discarding an unconfirmed one.
        this.mQualityIndex = this.mLastQualitySelectedItem;
    }

    @Override
    public void updateSeekControl(boolean lockSeek, boolean seekCallback) {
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
        if (enable) {
            if (getResources() != null) {
                // The enable branch recolours all four texts. The disable branch greys only
                // subtitle and character set, leaving quality and audio language as they were.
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
        if (title != null) {
            this.mTitle.setText(title);
        }
    }

    @Override
    public void updateSeekOffset(long offset) {
        // Negative offsets are clamped to 0.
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
        isControlBarKeep = enable;
        // Passing false only clears the flag; it does not hide the bar here.
        if (enable) {
            this.mOverlayProgress.setVisibility(View.VISIBLE);
        }
    }

    public boolean isMultizoneMode() {
        return (this.mMultiZoneParam != null);
    }

    public boolean hasContent(){
        // True only when the bundle has a non-empty "itemLocation".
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
        Log.i("QNAP", "initializePlayer()");

        // An existing player is reused, and only its listener and views are (re)bound.
        if (mVLCMediaPlayer == null)
            mVLCMediaPlayer = new MediaPlayer(mLibVLC);
        mVLCMediaPlayer.setEventListener(this);
        final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
        mVLCMediaPlayer.setEventListener(this);
        // The flag stops the views from being attached twice. detachViews() first drops any views
        // still bound to this vout.
        if (!mSurfaceAttached) {
            if (vlcVout != null) {
                vlcVout.detachViews();
                vlcVout.setVideoView(mSurface);
                vlcVout.setSubtitlesView(mSubtitleSurface);
                mSurfaceAttached = true;
                vlcVout.addCallback(this);
                vlcVout.attachViews(this);
            }

            // View.OnLayoutChangeListener needs API 11. Older versions get only the one-off resize
            // below.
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
                            // Reacts only when the bounds really change. Removing the pending
                            // runnable before posting merges a burst of layout passes into a
                            // single changeSurfaceSize().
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
            changeSurfaceSize();
        }

    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    /**
     * Detaches the surfaces and pauses the current media
     */
    private void stopPlayer() {
        Log.i("QNAP", "stopPlayer()");

        // Assumes initializePlayer() has already created mVLCMediaPlayer. A null player fails
        // here.
        final IVLCVout vlcVout = mVLCMediaPlayer.getVLCVout();
        vlcVout.removeCallback(this);
        if (mSurfaceAttached) {
            vlcVout.detachViews();
            mSurfaceAttached = false;
        }

        // media is still opening
        if (mVLCMediaPlayer.getPlayerState() == 1) {
            // While the state reads 1, pause() is not sent. The flag records that the media was
            // still opening when the surfaces were let go.
            mWaitingForBackgroundMediaOpening = true;
            return;
        }

        Media media = (Media) (mVLCMediaPlayer.getMedia());
        if (media != null) {
            Log.i("QNAP", "Current Playing Media Not null, start StopPlayer!");
            // Listeners are cleared before pausing, so no further media or player events reach
            // this fragment.
            media.setEventListener(null);
            mVLCMediaPlayer.setEventListener(null);
            long time1 = System.currentTimeMillis();
            // pause() is skipped when the state already reads 4.
            if (mVLCMediaPlayer.getPlayerState() != 4)
                mVLCMediaPlayer.pause();
            long time2 = System.currentTimeMillis();
            Log.i("QNAP", " MediaPlayer stop tooks " + (time2 - time1) + " ms");
        }
    }

    private int mLastQualitySelectedItem;

    private boolean AutoShowOverlayAfterOperation = true;

    /**
     * Holds its owner through WeakHandler. Messages that arrive after getOwner() returns null are
     * dropped.
     */
    private static class VideoPlayerHandler extends WeakHandler<QnapPlayListPlayerFragment> {
        public VideoPlayerHandler(QnapPlayListPlayerFragment owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            QnapPlayListPlayerFragment owner = getOwner();
            if (owner == null)
                return;
            // Codes: 1 hides the overlay, 2 updates progress, 3 resizes the surface, 4 fades out
            // the info.
            switch (msg.what) {
                case 1: // fade out
                    owner.hideOverlay(false);
                    break;
                case 4: // fade out info
                    owner.fadeOutInfo();
                    break;
                case 2: // show progress
                    int pos = owner.setOverlayProgress();
                    // The progress loop keeps going only while canShowProgress() allows it. Once
                    // it returns false the chain ends, and something must send message 2 again to
                    // restart it.
                    if (owner.canShowProgress()) {
                        msg = obtainMessage(2);
                        // Reschedules so the next tick lands on the next whole second of position.
                        // For example, pos 3250 gives a delay of 750 ms, so the next update falls
                        // at 4000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                case 3: // surface size
                    owner.changeSurfaceSize();
                    break;
            }
        }
    }

    public void setUIAutoShowAfterOperation(boolean enable) {
        this.AutoShowOverlayAfterOperation = enable;
    }

    private final Handler mHandler = new VideoPlayerHandler(this);

    private boolean mWaitingForBackgroundMediaOpening = false;

    @Override
    public void onSurfacesCreated(IVLCVout vlcVout) {
    }

    @Override
    public void onSurfacesDestroyed(IVLCVout vlcVout) {
    }

    /**
     * Turns player events, forwarded as messages, into UI updates and IPlayerCallback calls on the
     * handler's thread.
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

                // The event id travels in the message bundle under the key "event".
                switch (msg.getData().getInt("event")) {

                    // Falls through into Playing, so a seekable change also refreshes the overlay
                    // and tracks and reports play.
                    case MediaPlayer.Event.SeekableChanged:
                        Log.i("QNAP", "SeekableChanged : " + activity.mVLCMediaPlayer.isSeekable());
                        // Applies a seek that was requested before the media could seek, then
                        // resets it to -1 so it runs only once. Values of 0 or below mean nothing
                        // is pending.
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
                        activity.setESTrackLists(true);
                        activity.setESTracks();

                        activity.playerCb.onPlayerPlay();

                        Media media = (Media) (activity.mVLCMediaPlayer.getMedia());
                        // If getMedia() returns null, this throws. The outer catch then skips the
                        // rest of this event, including updateOverlayPausePlay().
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
                                    // This break leaves only the track loop. The subtitle handling
                                    // below and updateOverlayPausePlay() still run afterwards.
                                    break;
                                }

                                if (track.codec != null && !MediaFormatUtil.VerifyAudioFormatSupport(track.codec)) {
                                    Toast.makeText(activity.getContext(), activity.getString(R.string.unsupported_audio_format), Toast.LENGTH_SHORT).show();
                                    // Passing -1 as the audio track turns audio off, so the video
                                    // keeps playing without sound.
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
                                // The log line divides this by 1,000,000 to print seconds, so the
                                // value passed to setSpuDelay is in microseconds. For example,
                                // 90000 becomes -90,000,000, logged as -90 sec.
                                long realTime = activity.getPlayTimeWithSeekTime() * -1000;
                                activity.mVLCMediaPlayer.setSpuDelay(realTime);
                                DebugLog.log("QNAP (0817)Has Subtitle Seek Delay Time: " + realTime/1000000 + " sec");
                            }
                            else if (activity.seekOffsetPos != 0)
                            {
                                // Gives the same result as the branch above. It is reached only
                                // when no delay was stored but a seek offset is in effect.
                                long realTime = activity.getPlayTimeWithSeekTime() * -1000;
                                activity.mVLCMediaPlayer.setSpuDelay(realTime);
                                DebugLog.log("QNAP (0817)Seek then Add Subtitle Delay Time: " + realTime/1000000 + " sec");
                            }

                            // One-shot: both static flags are cleared here, so this subtitle setup
                            // runs on the first Playing event only. Because they are static, they
                            // are shared by every instance of this fragment.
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
                        // The Stopped event still calls stop() on the player. Black is then shown
                        // until the next PositionChanged clears it.
                        activity.mVLCMediaPlayer.stop();
                        activity.playerCb.onPlayerStop();
                        activity.mSurface.setBackgroundColor(Color.BLACK);

                        break;
                    case MediaPlayer.Event.EndReached:
                        Log.i("QNAP", "MediaPlayerEndReached");
                        // endReached() is skipped while the isMultiZoneMode flag is set. This flag
                        // is separate from isMultizoneMode(), which checks mMultiZoneParam.
                        if (!activity.isMultiZoneMode) {
                            activity.endReached();
                        }

                        // A playback that used a seek offset is flagged to be reset after it ends.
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
                        if (!activity.mCanSeek) {
                            activity.mCanSeek = true;
                        }
                        // The first position update marks the stream seekable and removes the
                        // black background set on Stopped.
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
                // Runs after every event that finished without throwing.
                activity.updateOverlayPausePlay();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void changePrefOrientationType(Context context, int type){
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // commit() writes synchronously. The orientation type is stored as a string.
        prefs.edit().putString("screen_orientation_value", Integer.toString(type)).commit();
    }

    public void setSubtitleCharSetVisible(boolean visible){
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
        if (mPopQualityText != null) {
            if (!visible) {
                mPopQualityText.setVisibility(View.GONE);
            } else {
                mPopQualityText.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface OnQualitySelectListener {
        void onClickConfirm(int dialogQualityItem);
    }
}
